/*
 * Shows the About screen, with its theme and title bar following the current skin (light or dark)
 * and the app version shown. Taps on its rows go to update checks, web pages, account
 * cancellation, feedback, or a privacy-revocation bottom sheet. Confirming revocation runs
 * performUnbind, which then broadcasts a no-login intent and closes the screen. performUnbind
 * tells a connected watch to unbind, or else disconnects and broadcasts an unbind. It then removes
 * system Bluetooth pairings and resets stored device, login and profile data. The theme is chosen
 * in beforeContent because Android applies setTheme only to views created after the call.
 */
package com.calvarel.ylsh.function.setting.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.GeneralUtils;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.AppUpdateUtils;
import com.calvarel.ylsh.utils.BitmapUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.AppUtils;

import java.lang.reflect.Method;
import java.util.UUID;

import cn.brasavik.sdk.R.id;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.setting_version_name_tv)
    TextView versionNameTv;
    /**
     * Created once in init and reused for every revoke tap; each tap replaces its content view.
     */
    private BottomSheetDialog bottomSheetDialog;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Both branches pick a theme resource by skin type, so a skin change takes effect only
        // when the activity is recreated.
        if(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT){
            setTheme(2131886661);
        }else{
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {

        if(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT){

            // In the light skin this asks for dark status bar icons and lets content draw under
            // the status bar. The dark skin keeps the default flags.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Title color, back arrow and background all use the same skin test, so they stay
        // consistent with the theme chosen in beforeContent.
        tb_title.setTitle(R.string.text_about, ContextCompat.getColor(this,SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?2131099910 :2131099911));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?R.mipmap.icon_left_arrow_grey :R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?com.brirolor.skin.R.color.color_bg_page :com.brirolor.skin.R.color.color_bg_page_dark);

        versionNameTv.setText(getString(R.string.text_app_version) + ": " + AppUtils.getVersion(this));
        bottomSheetDialog = new BottomSheetDialog(this);
        // Back presses and outside touches do not close the sheet, so it can be left only through
        // its cancel or confirm buttons.
        bottomSheetDialog.setCancelable(false);

    }

    @OnClick({R.id.rl_vesion, R.id.setting_privacy_rl, R.id.setting_feedback_rl, R.id.icp_code_tv, R.id.setting_cancel_account_rl,R.id.setting_collect_msg_rl,R.id.setting_collect_third_msg_rl, R.id.setting_revoke_rl})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_vesion:
                // The instance is not stored, so any effect comes from its constructor.
                new AppUpdateUtils(this, true);
                break;
            case R.id.icp_code_tv:
                showActivityForWebView("ICP/IP地址/域名信息备案管理系统","https://beian.miit.gov.cn");
                break;
            case R.id.setting_privacy_rl:
                String url;
                String language = PhoneDeviceUtil.getSystemLanguage();
                // Any language string containing "zh" selects the Chinese page; every other
                // language gets the English one.
                if (language.contains("zh")){
                    url = "https://privacy.vendor.example/static/pro/privacypolicy_cn.html";
                } else{
                    url = "https://privacy.vendor.example/static/main/privacypolicy_en.html";
                }
                showActivityForWebView(getString(R.string.user_privacy),url);
                break;
            case R.id.setting_cancel_account_rl:
                showActivity(CancelAccountActivity.class);
                break;
            case R.id.setting_collect_msg_rl:
                String language1 = PhoneDeviceUtil.getSystemLanguage();
                if (language1.contains("zh")){
                    url = "https://privacy.vendor.example/static/lite/personal_info_collection.html";
                } else{
                    url = "https://privacy.vendor.example/static/lite/personal_info_collection.html";
                }
                showActivityForWebView(getString(R.string.personal_info_collection),url);
                break;
            case R.id.setting_collect_third_msg_rl:
                String language2 = PhoneDeviceUtil.getSystemLanguage();
                if (language2.contains("zh")){
                    url = "https://privacy.vendor.example/static/lite/third_party_sharing_list.html";
                } else{
                    url = "https://privacy.vendor.example/static/lite/third_party_sharing_list.html";
                }
                showActivityForWebView(getString(R.string.third_party_sharing_lis),url);
                break;
            case R.id.setting_feedback_rl:
                startActivity(new Intent(this,FeedbackActivity.class));
                break;
            case R.id.setting_revoke_rl:

                // A fresh view is inflated on every tap, with no parent, so the listeners below
                // always belong to the sheet's current content.
                View contentView = getLayoutInflater().inflate(R.layout.bottom_revoke_privacy_view, null);
                TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);

                tvCancel.setOnClickListener(v1 -> bottomSheetDialog.dismiss());
                // Local and device state is cleared first, then other screens are told the user is
                // logged out, and only then does this screen finish.
                tvConfirm.setOnClickListener(v2 -> {
                    performUnbind();
                    bottomSheetDialog.dismiss();
                    MyApp.getApplication().sendBroadcast(new Intent("com.calvarel.ylsh.no_login"));
                    finish();
                });

                bottomSheetDialog.setContentView(contentView);
                // The Material library's sheet container is made transparent so only the inflated
                // layout's own background is visible.
                View view = bottomSheetDialog.getWindow().findViewById(id.design_bottom_sheet);
                view.setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();

                break;
        }
    }

    /**
     * Unbinds the watch and returns the app to a logged-out, device-less state. It must run before
     * the no-login broadcast so receivers see already cleared preferences.
     */
    private void performUnbind() {
        String btMac = SpUtils.getString("key_bt_mac");
        LogUtils.d("btMac: " + btMac);
        // When connected, only the unbind command is sent. Disconnecting, clearing the watch-face
        // flag and the unbind broadcast happen only in the not-connected branch.
        if (MBleManager.getInstance().isConnect()) {
            //发送解绑命令
            NotifyWriteUtils.getInstance().write(GeneralUtils.unbandleDevice());
        } else {
            MBleManager.getInstance().disconnect();
            BleDataUtils.isSupportWatchFacePush = false;
            Intent intentBle = new Intent("com.calvarel.ylsh.unbandle_device");
            MyApp.getApplication().sendBroadcast(intentBle);
        }

        // removeBond is not in the public SDK, so it is called by reflection. A missing adapter, a
        // malformed address or a missing method ends in the catch and is only printed.
        if (!TextUtils.isEmpty(btMac)) {
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(btMac);
                Method method = BluetoothDevice.class.getMethod("removeBond");
                method.invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(this);
        // The saved device's pairing is removed 200 ms later on the main thread through hidRun
        // rather than immediately.
        if (null != deviceBean && !TextUtils.isEmpty(deviceBean.getmMac())) {
            //延迟解除已保存设备的系统配对
            handler.postDelayed(hidRun, 200);
        }

        // Wipes the stored device record and resets language and time-based preferences to their
        // defaults.
        SharePreferenceDevice.clearAll(this);
        SpUtils.saveData("key_language_auto", true);
        SpUtils.saveData("key_limit_time", 0L);
        SpUtils.saveData("KEY_LAST_REQUEST_GET_UPDATE", 0L);
        AppConfig.getInstance().clearBmiFat();
        BitmapUtils.setBmp565Bytes(null);
        // A random UUID has 32 hex digits once dashes are removed; the first 8 become the new
        // anonymous user id.
        String userId = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        SpUtils.saveData("userid_code", userId);
        SpUtils.saveData("key_is_login", false);
        AppConfig.getInstance().setPerformUnbind(true);

    }

    /**
     * Bound to the main looper, so hidRun runs on the UI thread even if posted elsewhere.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable hidRun = new Runnable() {
        @Override
        public void run() {
            // The device record is read when the runnable fires, not when it was posted. Any
            // failure in the lookup or unpairing, including a null record, is caught and only
            // printed.
            DeviceBean bean = SharePreferenceDevice.readShareDevice(SettingActivity.this);
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(bean.getmMac());
                Method method = BluetoothDevice.class.getMethod("removeBond");
                method.invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending hidRun so it cannot run against a destroyed activity.
        handler.removeCallbacks(hidRun);
    }

}
