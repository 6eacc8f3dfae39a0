// Stand-in for the Stars ad engine's AdTimer (its show-report timer): counts nothing, does no network or tracking.
package com.yd.saas.sa.stc.manager;

public class AdTimer {

    public AdTimer(long millis) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void cancel() {
    }
}
