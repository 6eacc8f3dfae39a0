/*
 * Creates a Journal, either a MemoryStore or a ContextStore bound to a Context.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;

public abstract class StoreFactory {

    public static Journal createDefault() {
        return new MemoryStore();
    }
    public static Journal createForContext(Context context) {
        return new ContextStore(context);
    }
}
