/*
 * Process-wide broadcaster for user-info changes: screens register a UserListener on the single
 * instance from init(), and updateUserInfo calls update on each registered listener, synchronously
 * on the caller's thread. The copy-on-write set ignores duplicate registrations.
 */
package com.calvarel.ylsh.function.userinfo.update;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Singleton that notifies registered listeners when the user info changes
 */

public class UpdateInfoUtils {
    private Set<UserListener> infoSet;

    private static UpdateInfoUtils utils;

    private UpdateInfoUtils() {
        infoSet =new CopyOnWriteArraySet<>();
    }

    /**
     * Synchronized so that two threads calling init for the first time still share one instance.
     */
    public static synchronized UpdateInfoUtils init() {
        if (utils == null) {
            utils = new UpdateInfoUtils();
        }
        return utils;
    }

    public void addListener(UserListener listener) {
        infoSet.add(listener);
    }

    public void removeListener(UserListener listener) {
        infoSet.remove(listener);
    }

    public void updateUserInfo() {
        if (infoSet == null) {
            return;
        }
        // Iterates a snapshot, so a listener added or removed inside update only affects the next
        // call.
        for (UserListener listener : infoSet) {
            listener.update();
        }
    }
}
