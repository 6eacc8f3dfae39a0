/*
 * Callback that UpdateInfoUtils invokes, with no arguments, when user info changes.
 */
package com.calvarel.ylsh.function.userinfo.update;

/**
 * update info
 */

public interface UserListener {
    void update();
}
