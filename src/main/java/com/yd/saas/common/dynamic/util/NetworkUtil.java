package com.yd.saas.common.dynamic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * 网络可用性检测工具
 */
public class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * 当前设备是否有可用网络
     * @param context - Context
     * @return true = 有网络，false = 无网络或检测失败
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // A null manager is treated as no network rather than an error.
        if (cm == null) {
            return false;
        }

        // Use the current active network
        final Network network = cm.getActiveNetwork();
        // No active network means offline even if other networks are known.
        if (network == null) {
            return false;
        }
        final NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        // NET_CAPABILITY_INTERNET: the network is meant to reach the Internet
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
