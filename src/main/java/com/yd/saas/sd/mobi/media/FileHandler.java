/*
 * Single-method handler that receives a File to act on.
 */
package com.yd.saas.sd.mobi.media;

import java.io.File;

public interface FileHandler {

    void handle(File file);

}
