/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static volatile int channel;

    private GlobalSetting() {
    }

    public static void setChannel(int value) {
        channel = value;
    }

    public static int getChannel() {
        return channel;
    }
}
