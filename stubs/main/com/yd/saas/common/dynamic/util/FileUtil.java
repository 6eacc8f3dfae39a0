/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.dynamic.util.FileUtil, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.dynamic.util;

import java.io.File;

/** File helpers of the plugin store. */
public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes the directory and everything in it. */
    public static void deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }
}
