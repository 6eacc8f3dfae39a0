/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.mobi.media.ContextStore, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;

/** The cache journal of a context (kept in memory for the process). */
public class ContextStore extends MemoryStore {

    private final Context context;

    public ContextStore(Context context) {
        this.context = context;
    }
}
