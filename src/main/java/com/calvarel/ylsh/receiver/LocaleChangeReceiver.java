package com.calvarel.ylsh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.utils.DeviceLanguageUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.ys.module.log.LogUtils;

/**
 * Registered at run time by MyApp for ACTION_LOCALE_CHANGED. After the phone's language changes,
 * the watch is to follow it again: "key_language_auto" is set, so the next handshake sends the
 * phone language, and a connected, idle watch is sent it at once (the flag is then cleared, as the
 * handshake does).
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }
        SpUtils.saveData("key_language_auto", true);
        if (!MBleManager.getInstance().isConnect()
                || NotifyWriteUtils.getInstance().getDataStatus() != DataType.GENERAL) {
            return;
        }
        int languageCode = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
        LogUtils.e("locale changed, language code: " + languageCode);
        if (DeviceLanguageUtils.isSupportLanguage(languageCode)) {
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setLanguage(languageCode));
            SpUtils.saveData("key_language_auto", false);
        }
    }
}
