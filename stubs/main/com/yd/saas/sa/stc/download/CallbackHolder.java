// Stand-in for the Stars ad engine's download CallbackHolder: does no network or tracking.
package com.yd.saas.sa.stc.download;

public class CallbackHolder {

    public void release() {
    }
}
