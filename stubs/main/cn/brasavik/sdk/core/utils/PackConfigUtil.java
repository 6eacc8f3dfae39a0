/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls.
 */
package cn.brasavik.sdk.core.utils;

import java.util.List;

/** Settings the SDK takes from its packaged configuration. */
public final class PackConfigUtil {
    /**
     * URL schemes that a landing page may open only once; null when the configuration names none
     * (the stand-in has no packaged configuration).
     */
    public static volatile List<String> blackSchemeList;

    private PackConfigUtil() {
    }
}
