/*
 * Drives the settings screen for a paired Bluetooth band: it shows the device's cached settings,
 * lets the user change them, and sends each change as a command through NotifyWriteUtils. init
 * registers this screen with EventBus, BleDataUtils and MBleManager, and onDestroy removes all
 * three registrations. initShow fills the toggles and labels from the static BleDataUtils cache
 * and the SpUtils preferences, and hides rows for features the device does not report. Chooser
 * dialogs return the picked index as a Message to handler, which updates local state and writes
 * the command. The device's reply arrives in callSettingSuccess, which saves the new value or
 * rolls it back.
 */
package com.calvarel.ylsh.function.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdSdkManager;
import com.brirolor.advert.listener.AdvertListener;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.GeneralUtils;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.PowerLowerBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.ota.Cus5610CommandUtils;
import com.calvarel.ylsh.ble.ota.Cus5610OTANotifyWriteUtils;
import com.calvarel.ylsh.ble.utils.DeviceLanguageUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.function.camera.activity.BaseCameraTakePhotoActivity;
import com.calvarel.ylsh.function.camera.cfg.CameraSateHelper;
import com.calvarel.ylsh.function.contact.ContactActivity;
import com.calvarel.ylsh.function.qrcode.activity.DeviceQrCodeActivity;
import com.calvarel.ylsh.function.qrcode.strcode.DeviceStrQrCodeActivity;
import com.calvarel.ylsh.observerModule.UnitChangeHelper;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.BitmapUtils;
import com.calvarel.ylsh.utils.ChooserUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.view.CusPermissionPop;
import com.calvarel.ylsh.view.MsgBottomDialog;
import com.ys.module.dialog.ConfigDialogUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * 设备设置
 */

public class DeviceSettingActivity extends BaseActivity implements BleInfoCallback, PermissionCallback, CameraSateHelper.CameraCallback, BleStateListener {

    /**
     * Firmware upgrade row; initShow shows it when BleDataUtils.isOTA or the 5610/DFU flag from
     * AppConfig is set.
     */
    @BindView(R.id.fragment_my_ota_rl)
    RelativeLayout fragment_my_ota_rl;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    /**
     * The listener writes the vibration command when connected; callSettingSuccess saves the value
     * only after the device confirms it.
     */
    @BindView(R.id.cb_vibration)
    CheckBox cb_vibration;//震动
    @BindView(R.id.tv_setting_wearing_way2)
    TextView tv_setting_wearing_way2;//佩戴方式
    @BindView(R.id.tv_setting_language2)
    TextView tv_setting_language2;//语言
    @BindView(R.id.tv_setting_unit)
    TextView unitTv;//单位
    @BindView(R.id.rl_setting_unit)
    RelativeLayout unitRl;
    @BindView(R.id.rl_setting_hour_unit)
    RelativeLayout hourUnitRl;
    @BindView(R.id.cb_setting_hour_unit)
    CheckBox hourUnitCb;
    /**
     * Created on the first requestPermission call from the info passed then; later calls reuse it,
     * so a later RequestPermissionInfo does not replace the first one.
     */
    private YCPermissionRequester ycPermissionRequester = null;
    /**
     * Set only by a user tap on the system-time row, so a success toast appears only for that tap;
     * a failed time sync shows a toast whether or not this is set.
     */
    private boolean needSetTimeShow = false;//是否同步系统时间是需要显示成功的结果
    /**
     * 按滚动器的数据进行显示
     */
    private List<String> itemMoreSettingDatas = new ArrayList<>();

    /**
     * Working copy of the wearing hand; handler changes it before the device answers, and
     * callSettingSuccess copies it to BleDataUtils.isLeft or flips it back.
     */
    private boolean isLeft = true;
    /**
     * Working copy of the device language code, an index into languageList; it is committed to
     * BleDataUtils.languageCode only when the device confirms.
     */
    private int languageCode = 0;//当前语言
    /**
     * Comes from the "key_device_unit" preference, where 1 means metric; callSettingSuccess stores
     * 1 or 2, and any value other than 1 reads as imperial.
     */
    private boolean isMetric = true;//当前单位  true 公制  false 英制

    @BindView(R.id.iv_band)
    ImageView mBandImg;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    /**
     * Message code that handler uses to clear isFindBracelet 5 seconds after a find command is
     * sent.
     */
    private static final int FIND_BRACELET_TIMEOUT = 1007;

    /**
     * Loaded from R.array.language_arr; the position of a name is the language code, so
     * initLanguage reads names with get(code) and handler turns a name back into a code with
     * indexOf.
     */
    private List<String> languageList;
    /**
     * Chooser request codes; they come back as msg.what on handler together with
     * FIND_BRACELET_TIMEOUT, so all of these codes must stay distinct.
     */
    private static final int SELECT_LANGUAGE_CODE = 1004;
    private static final int SELECT_WEAR_WAY_CODE = 1005;
    private static final int SELECT_UNIT_CODE = 1006;
    private static final int SELECT_TEMPERATURE_UNIT = 1008;//温度单位
    /**
     * Debounce flag for the find-device command; handler's timeout, the device's reply and any
     * connection-state refresh each clear it.
     */
    private boolean isFindBracelet = false;

    /**
     * Unbind button; onResume shows it only when a bound device is stored, and hidRun hides it
     * after the stored device is cleared.
     */
    @BindView(R.id.tv_unbandle_device)
    TextView unbindDeviceSkinTv;

    @BindView(R.id.rl_vibration_switch)
    RelativeLayout vibrationSwitchRl;

    @BindView(R.id.rl_hand_bright_switch)
    RelativeLayout raiseToWakeRl;
    @BindView(R.id.rl_drink_water)
    RelativeLayout drinkWaterRl;
    @BindView(R.id.rl_take_medicine)
    RelativeLayout takeMedicineRl;

    @BindView(R.id.rl_sleep_monitoring_switch)
    RelativeLayout rlSleepMonitoringSwitch;
    @BindView(R.id.rl_sedentary_remind)
    RelativeLayout rlSedentaryRemind;
    @BindView(R.id.rl_heart_rate_switch)
    RelativeLayout hrAutoRl;

    /**
     * Power-saving row, shown only when BleDataUtils.isShowPowerSaveMode is set.
     */
    @BindView(R.id.device_setting_power_saving_rl)
    RelativeLayout settingPowerSavingrl;

    @BindView(R.id.device_setting_power_saving_cb)
    CheckBox powerSavingCb;
    @BindView(R.id.rl_setting_temperature_unit)
    RelativeLayout temperatureUnitRl;
    @BindView(R.id.tv_setting_temperature_unit)
    TextView temperatureUnitTv;
    @BindView(R.id.device_setting_temperature_test_rl)
    RelativeLayout temperatureTestRl;

    @BindView(R.id.my_phone_book_rl)
    RelativeLayout phoneBookRl;
    @BindView(R.id.my_payment_rl)
    RelativeLayout paymentRl;
    @BindView(R.id.my_social_rl)
    RelativeLayout socialRl;
    /**
     * Matches the chooser order built in click, Celsius first, so the picked index is used
     * directly as the unit code.
     */
    private int temperatureUnit = 0; //0：摄氏度 1：华氏度
    /**
     * Hint popup shown at the top of the screen while the system permission dialog is open; it is
     * built on first use and dismissed in onRequestPermissionsResult.
     */
    private CusPermissionPop cusPermissionPop;
    /**
     * Static, so the 30-second limit on settings reads in init covers every opening of this screen
     * in the process, not just one instance.
     */
    private static long LAST_READ_SETTING_TIME = 0;
    /**
     * Set while callSettingSuccess flips the 24-hour checkbox back, so the checkbox listener does
     * not send a second command.
     */
    private boolean revertingHourUnit = false;

    @Override
    protected void init() {
        // Needed for onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Status-bar style, title colour, back icon and title background all follow the active
        // skin.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            tb_title.setTitle(R.string.text_bracelet_setting, ContextCompat.getColor(this, 2131099910));
            tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
            tb_title.setTitleBg(com.brirolor.skin.R.color.color_bg_page);
        } else {
            tb_title.setTitle(R.string.text_bracelet_setting, ContextCompat.getColor(this, 2131099911));
            tb_title.setLeftImage(R.mipmap.icon_back);
            tb_title.setTitleBg(com.brirolor.skin.R.color.color_bg_page_dark);
        }

        // Asks the device for its settings at most once every 30 seconds, and not while a data
        // sync is running. If it opened at t=0, a reopen at t=20s sends nothing and a reopen at
        // t=31s sends a request. The timestamp changes only when a request is actually sent.
        if (isConnectForNull()) {
            if (System.currentTimeMillis() - LAST_READ_SETTING_TIME > 30 * 1000) {
                if (NotifyWriteUtils.getInstance().getDataStatus() != DataType.SYNCHRONOUS) {
                    LAST_READ_SETTING_TIME = System.currentTimeMillis();
                    NotifyWriteUtils.getInstance().write(GeneralUtils.requsetSettingInfo());
                }
            }
        }

        // Must be loaded before initShow, because initLanguage indexes into this list.
        languageList = Arrays.asList(getResources().getStringArray(R.array.language_arr));
        initShow();
        if (isConnectForNull()) {
            // Falls back to the saved "key_device_name" when the manager has no name, and shows
            // the name as name(address).
            String deviceName = MBleManager.getInstance().getDeviceName();
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = (String) SpUtils.getData("key_device_name", "");
            }
            tv_device_name.setText(String.format("%s(%s)", deviceName, MBleManager.getInstance().getDeviceAddress()));
        }
        // Runs after initShow, so setting the checkboxes for the first time does not fire their
        // listeners or send commands.
        initClick();
        // Settings replies and connection events reach this screen through these two
        // registrations; onDestroy removes both.
        BleDataUtils.addCallBack(this);
        MBleManager.getInstance().addConnectStateListener(this);
        requestOTAInfo();
        // Resets the shared interstitial-ad showing flag each time this screen starts.
        AdHelper.getInstance().setShowingInterstitialAd(false);
    }

    /**
     * Asks for OTA information only when connected and no OTA unique code is stored yet; otherwise
     * it does nothing.
     */
    private void requestOTAInfo() {
        if (MBleManager.getInstance().isConnect() && TextUtils.isEmpty(AppConfig.getInstance().getOtaUniqueCode())) {
            NotifyWriteUtils.getInstance().write(GeneralUtils.requestOTAInfo());
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_setting;
    }

    /**
     * The theme has to be set here, before the layout is inflated, for it to apply to this screen;
     * the choice follows the skin type.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        //设置主题
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending find timeout, the delayed hidRun and the delayed row refresh from
        // onNotifySuccess, so none of them touch views after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        BleDataUtils.removeCallBack(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called from init and, on the UI thread, from callSettingUpdate whenever the device reports
     * new settings. On later calls the listeners are already attached, so any checkbox whose state
     * changes here fires its listener and may send a command.
     */
    private void initShow() {

        cb_vibration.setChecked(BleDataUtils.isVibration);

        isLeft = BleDataUtils.isLeft;

        languageCode = BleDataUtils.languageCode;

        // When no unit has been saved, the default 1 means metric.
        int unit = (int) SpUtils.getData("key_device_unit", 1);
        isMetric = unit == 1;

        //省电模式
        boolean powerSave = (boolean) SpUtils.getData("key_power_saving", false);
        // Starts from the local preference. If the device supports the power-save switch, the
        // value it reported wins: a saved true with a reported powerSwitch of 0 leaves the box
        // unchecked. If nothing was reported, the saved value stays.
        powerSavingCb.setChecked(powerSave);
        if (BleDataUtils.isSupportPowerSaveSwitch) {
            PowerLowerBean powerLowBean = BleDataUtils.powerSave;
            boolean devicePowerSave = powerSavingCb.isChecked();
            int powerSwitch = devicePowerSave ? 1 : 0;
            if (powerLowBean != null) {
                powerSwitch = powerLowBean.getPowerSwitch();
            }
            powerSavingCb.setChecked(powerSwitch == 1);
        }
        hrAutoRl.setVisibility(BleDataUtils.isShowHeartRate ? View.VISIBLE : View.GONE);
        hourUnitRl.setVisibility(BleDataUtils.isShowHourUnitSwitch ? View.VISIBLE : View.GONE);
        temperatureTestRl.setVisibility(BleDataUtils.isShowTemperature ? View.VISIBLE : View.GONE);
        raiseToWakeRl.setVisibility(BleDataUtils.isSupportRaiseWake ? View.VISIBLE : View.GONE);
        takeMedicineRl.setVisibility(BleDataUtils.isTakeMedicine ? View.VISIBLE : View.GONE);
        drinkWaterRl.setVisibility(BleDataUtils.isDrinkWater ? View.VISIBLE : View.GONE);
        fragment_my_ota_rl.setVisibility(BleDataUtils.isOTA || AppConfig.getInstance().isIs5610TypeAndDFU() ? View.VISIBLE : View.GONE);
        phoneBookRl.setVisibility(BleDataUtils.isShowContact ? View.VISIBLE : View.GONE);
        paymentRl.setVisibility(BleDataUtils.supportPaymentCode ? View.VISIBLE : View.GONE);
        socialRl.setVisibility(BleDataUtils.supportSocialCode ? View.VISIBLE : View.GONE);
        // Inverted on purpose: the vibration row is hidden when supportVibrateDis is set.
        vibrationSwitchRl.setVisibility(BleDataUtils.supportVibrateDis ? View.GONE : View.VISIBLE);
        rlSleepMonitoringSwitch.setVisibility(BleDataUtils.isShowSleep ? View.VISIBLE : View.GONE);
        rlSedentaryRemind.setVisibility(BleDataUtils.supportSedentaryRemind ? View.VISIBLE : View.GONE);

        settingPowerSavingrl.setVisibility(BleDataUtils.isShowPowerSaveMode ? View.VISIBLE : View.GONE);

        // Shows the cached 24-hour setting; the row itself is hidden unless isShowHourUnitSwitch
        // is set.
        hourUnitCb.setChecked(BleDataUtils.isHour24);
        unitTv.setText(getString(isMetric ? R.string.setting_unit_metric : R.string.setting_unit_imperial_units));

        //温度单位
        temperatureUnitTv.setText(getString(BleDataUtils.temperatureUnit == 0 ? R.string.text_celsius : R.string.text_fahrenheit));

        // Both labels come from fields set just above, so these calls must stay after those
        // assignments.
        initWearing();
        initLanguage();

        // Refreshes the header image and device name for the current connection state.
        setConnectShow();
    }

    private void initWearing() {
        tv_setting_wearing_way2.setText(isLeft ? R.string.set_basic_left_hand : R.string.set_basic_right_hand);
    }

    /**
     * With follow-system on and the phone's language supported by the device, the label reads
     * "follow system". Otherwise it shows the name at the cached code; a code of 2, for example,
     * shows the third entry of language_arr.
     */
    private void initLanguage() {
        languageCode = BleDataUtils.languageCode;
        int systemLanguage = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
        boolean followSystem = (boolean) SpUtils.getData("key_language_auto", true);
        if (followSystem) {
            boolean supportSysLanguage = DeviceLanguageUtils.isSupportLanguage(systemLanguage);
            if (supportSysLanguage) {
                tv_setting_language2.setText(getString(R.string.text_follow_system));
            } else {
                tv_setting_language2.setText(languageList.get(languageCode));
            }
        } else {
            // Logs only; it has no effect on the label.
            LogUtils.e("follow_system: " + (systemLanguage == languageCode));
            tv_setting_language2.setText(languageList.get(languageCode));
        }
    }

    /**
     * Runs on the main thread. The "event_update_languageCode" event means the language was set
     * elsewhere, so follow-system is turned off and the label is rebuilt from the cached code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String name) {
        if (TextUtils.equals("event_update_languageCode", name)) {
            SpUtils.saveData("key_language_auto", false);
            initLanguage();
        }
    }

    private void initClick() {
        //震动监听
        cb_vibration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // When disconnected the change is undone at once, so the box keeps showing the
            // device's state.
            if (isConnect()) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingDeviceBasis(cb_vibration.isChecked()));
            } else {
                cb_vibration.setChecked(!cb_vibration.isChecked());
            }
        });
        // Saved locally and passed to the application even when nothing is sent; the command is
        // written only if the device supports the power-save switch.
        powerSavingCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtils.saveData("key_power_saving", isChecked);
            MyApp.getApplication().setPowerSavingOn(isChecked);
            if (BleDataUtils.isSupportPowerSaveSwitch) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingPowerSave(isChecked ? 1 : 0));
            }
        });
        hourUnitCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Skips the programmatic revert done in callSettingSuccess, which would otherwise send
            // the opposite value back to the device.
            if (revertingHourUnit) {
                return;
            }
            // Needs both a connection and a finished sync; otherwise the box flips back to its
            // previous state.
            if (isConnect() && isSync()) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingHourUnit(isChecked));
            } else {
                hourUnitCb.setChecked(!isChecked);
            }
        });
    }

    @OnClick({R.id.rl_setting_wearing_way,
            R.id.rl_setting_hour_unit,
            R.id.rl_setting_language,
            R.id.rl_setting_system_time,
            R.id.rl_setting_unit,
            R.id.fragment_my_ota_rl,
            R.id.rl_alarm_remind,
            R.id.rl_remote_control,
            R.id.rl_setting_restore_factory,
            R.id.rl_sedentary_remind,
            R.id.rl_heart_rate_switch,
            R.id.rl_drink_water,
            R.id.rl_take_medicine,
            R.id.rl_message_remind,
            R.id.rl_set_find_device,
            R.id.rl_hand_bright_switch,
            R.id.rl_sleep_monitoring_switch,
            R.id.device_setting_temperature_test_rl,
            R.id.rl_setting_temperature_unit,
            R.id.rl_disturb_mode,
            R.id.tv_unbandle_device,
            R.id.my_phone_book_rl,
            R.id.my_payment_rl,
            R.id.my_social_rl})
    void click(View view) {
        // Most branches need isConnect() and isSync() and do nothing otherwise; the payment and
        // social rows have no check, and unbind uses its own rule.
        switch (view.getId()) {
            case R.id.rl_setting_wearing_way:
                if (isConnect() && isSync()) {
                    // The shared list is rebuilt for every dialog; handler reads the picked index
                    // from this same list, so it must not change between showing the dialog and
                    // the selection.
                    itemMoreSettingDatas.clear();
                    itemMoreSettingDatas.add(getString(R.string.set_basic_left_hand));
                    itemMoreSettingDatas.add(getString(R.string.set_basic_right_hand));
                    ChooserUtils.showSingleDialog(this, getString(R.string.set_basic_wearing_way),
                            SELECT_WEAR_WAY_CODE, handler, isLeft ? itemMoreSettingDatas.get(0) : itemMoreSettingDatas.get(1), itemMoreSettingDatas);
                }
                break;
            case R.id.rl_setting_language:
                if (isConnect() && isSync()) {
                    itemMoreSettingDatas.clear();
                    // The optional "follow system" entry comes first, so when it is present,
                    // dialog indexes sit one above the device list. handler therefore turns the
                    // picked name into a code with languageList.indexOf instead of using the
                    // index.
                    boolean supportSysLanguage = DeviceLanguageUtils.isSupportLanguage(DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage()));
                    if (supportSysLanguage) {
                        itemMoreSettingDatas.add(getString(R.string.text_follow_system));
                    }
                    itemMoreSettingDatas.addAll(AppConfig.getInstance().getDeviceLanguageList());
                    // The current label is passed as the preselected item, which covers both the
                    // follow-system text and a language name.
                    ChooserUtils.showSingleDialog(this, getString(R.string.set_format_language), SELECT_LANGUAGE_CODE, handler, tv_setting_language2.getText().toString(), itemMoreSettingDatas);
                }
                break;
            case R.id.rl_setting_unit:
                if (isConnect()) {
                    if (isSync()) {
                        itemMoreSettingDatas.clear();
                        itemMoreSettingDatas.add(getString(R.string.setting_unit_metric));
                        itemMoreSettingDatas.add(getString(R.string.setting_unit_imperial_units));
                        ChooserUtils.showSingleDialog(this, getString(R.string.setting_unit), SELECT_UNIT_CODE, handler,
                                isMetric ? itemMoreSettingDatas.get(0) : itemMoreSettingDatas.get(1), itemMoreSettingDatas);
                    }
                }
                break;

            // needSetTimeShow is set before the write, so the reply can tell that a user asked for
            // this sync.
            case R.id.rl_setting_system_time:
                if (isConnect()) {
                    if (isSync()) {
                        needSetTimeShow = true;
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingSysTime());
                    }
                }
                break;

            case R.id.rl_setting_restore_factory:
                if (isConnect()) {
                    if (isSync()) {
                        // The connection is checked again inside the confirm callback, because the
                        // link may drop while the dialog is open.
                        new ConfigDialogUtils(this).builder()
                                .setTitle(R.string.hint_text)
                                .setContent(R.string.restore_factory_text)
                                .setRightBack(new ConfigDialogUtils.RightCallBack() {
                                    @Override
                                    public void rightBtn(int i) {
                                        if (isConnect()) {
                                            NotifyWriteUtils.getInstance().write(GeneralUtils.restoreFactory());
                                        }
                                    }
                                }).show();
                    }
                }
                break;
            case R.id.rl_message_remind:
                if (isConnect() && isSync()) {
                    showActivity(MessageRemindSetingActivity.class);
                }

                break;

            case R.id.rl_alarm_remind:
                if (isConnect()) {
                    if (isSync()) {
                        showActivity(AlarmClockRemindActivity.class);
                    }
                }

                break;

            case R.id.rl_heart_rate_switch:
                if (isConnect() && isSync()) {
                    showActivity(HeartRateTestActivity.class);
                }
                break;
            case R.id.device_setting_temperature_test_rl:
                if (isConnect() && isSync()) {
                    showActivity(TemperatureTestActivity.class);
                }
                break;
            case R.id.rl_hand_bright_switch:
                //抬手亮屏
                if (isConnect() && isSync()) {
                    // PowerLowerActivity edits several settings; 1 selects raise-to-wake here,
                    // while sleep monitoring passes 2 and do-not-disturb passes 3.
                    showActivity(PowerLowerActivity.class, 1);
                }
                break;
            case R.id.rl_sleep_monitoring_switch:
                //睡眠监测
                LogUtils.e("睡眠开关" + BleDataUtils.sleepNonitringBean.toString());
                if (isConnect() && isSync()) {
                    showActivity(PowerLowerActivity.class, 2);
                }
                break;
            case R.id.rl_disturb_mode:
                //请勿打扰
                if (isConnect() && isSync()) {
                    showActivity(PowerLowerActivity.class, 3);
                }
                break;
            case R.id.rl_set_find_device:
                //查找设备
                LogUtils.e("isSysn:" + isSync() + "  isFindBracelet:" + isFindBracelet);
                // A second tap within 5 seconds is ignored: a tap at t=0 sends the command, one at
                // t=3s does nothing, one at t=6s sends again. A device reply or a connection
                // change can clear the flag sooner.
                if (isConnect() && isSync()) {
                    if (!isFindBracelet) {//防止频繁点击
                        isFindBracelet = true;
                        handler.sendEmptyMessageDelayed(FIND_BRACELET_TIMEOUT, 5000);
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.findBracelet(true));
                    }
                }
                break;

            case R.id.fragment_my_ota_rl:
                // On 5610/DFU devices the upgrade screen opens without waiting for sync.
                if (isConnect() && AppConfig.getInstance().isIs5610TypeAndDFU()) {
                    showActivity(DeviceOtaActivity.class);
                    return;
                }
                if (isConnect() && isSync()) {
                    // A stored unique code means OTA information is already known, so the upgrade
                    // screen opens at once.
                    if (!TextUtils.isEmpty(AppConfig.getInstance().getOtaUniqueCode())) {
                        showActivity(DeviceOtaActivity.class);
                    } else {

                        // Otherwise it tries to enable the 5610 OTA notify characteristic and send
                        // the command built by generalSendBytes; if that fails it falls back to
                        // the general OTA info request. In both cases the user is asked to wait
                        // for sync.
                        boolean notifySuccess = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
                        LogUtils.d("DeviceSettingActivity-click(): " + notifySuccess);
                        if (notifySuccess) {
                            byte[] setBytes = Cus5610CommandUtils.generalSendBytes((byte) 0x1, 1, 0, 0, new byte[0]);
                            Cus5610OTANotifyWriteUtils.getInstance().write(setBytes);
                        } else {
                            requestOTAInfo();
                        }
                        ToastTool.showNormalShort(this, R.string.wait_sync_finish_text);
                    }
                }
                break;
            case R.id.rl_remote_control:
                if (isConnect() && isSync()) {
                    // Despite its name, isNeedStoragePermission ends up true only when every
                    // permission this Android version needs is already granted. On API 28 and
                    // below that is camera plus write storage, on 29–30 camera plus read storage,
                    // and on 31+ camera alone.
                    boolean isNeedStoragePermission = false;
                    boolean permissionCamera = false;
                    boolean permissionWrite = false;
                    boolean permissionRead = false;
                    permissionCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {//9.0及以下
                        if (permissionCamera) {
                            permissionWrite = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            isNeedStoragePermission = permissionWrite;
                        }
                    } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {//10-11
                        if (permissionCamera) {
                            permissionRead = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            isNeedStoragePermission = permissionRead;
                        }
                    } else {
                        isNeedStoragePermission = permissionCamera;
                    }
                    // With everything granted the camera opens at once; otherwise an explanation
                    // dialog comes first, and only Allow starts the system request.
                    if (isNeedStoragePermission) {
                        onGetAllPermission();
                    } else {
                        new MsgBottomDialog.Builder(this)
                                .setTitle(getString(R.string.dialog_title_permission))
                                .setMsg(getString(R.string.take_photo_message))
                                .setDes(getString(R.string.dialog_des_permission))
                                .setOnCancelClickListener(getString(R.string.text_deny), null)
                                .setOnConfirmClickListener(getString(R.string.text_allow), (dialog) -> {
                                    if (cusPermissionPop == null) {
                                        cusPermissionPop = new CusPermissionPop(this);
                                    }
                                    cusPermissionPop.showAtLocation(tb_title, Gravity.TOP, 0, 0);
                                    cusPermissionPop.setContent(getResources().getString(R.string.permission_camera_tip));
                                    // Asks for the same set the check above used, under request
                                    // code 1003, which onRequestPermissionsResult handles.
                                    String[] permission = new String[]{Manifest.permission.CAMERA};
                                    if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                        permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    } else {
                                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {//10-11
                                            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
                                        }
                                    }
                                    ActivityCompat.requestPermissions(this, permission, 1003);
                                }).build().show();
                    }
                }
                break;

            case R.id.rl_drink_water:
                if (isConnect()) {
                    if (isSync()) {
                        showActivity(DrinkWaterSettingActivity.class);
                    }
                }
                break;

            case R.id.rl_take_medicine:
                if (isConnect()) {
                    if (isSync()) {
                        // Reuses the alarm screen, with the "medicine" extra set to true.
                        Intent intent = new Intent(this, AlarmClockRemindActivity.class);
                        intent.putExtra("medicine", true);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.rl_setting_temperature_unit:
                //温度单位设置
                if (isConnect() && isSync()) {
                    itemMoreSettingDatas.clear();
                    itemMoreSettingDatas.add(getString(R.string.text_celsius));
                    itemMoreSettingDatas.add(getString(R.string.text_fahrenheit));
                    ChooserUtils.showSingleDialog(this, getString(R.string.setting_unit), SELECT_TEMPERATURE_UNIT, handler,
                            BleDataUtils.temperatureUnit == 0 ? itemMoreSettingDatas.get(0) : itemMoreSettingDatas.get(1), itemMoreSettingDatas);
                }
                break;
            case R.id.rl_sedentary_remind:
                if (isConnect() && isSync()) {
                    showActivity(SedentaryRemindSettingActivity.class);
                }
                break;
            case R.id.tv_unbandle_device:
                // Blocked only while a device is connected but not yet synced; with no connection
                // the user may always unbind. The header is reset right after performUnbind,
                // without waiting for the device to answer.
                if (!MBleManager.getInstance().isConnect() || isSync()) {
                    new ConfigDialogUtils(this).builder()
                            .setTitle(R.string.hint_text)
                            .setContent(R.string.unbind_device_text)
                            .setRightBack(i -> {
                                performUnbind();
                                mBandImg.setImageResource(R.mipmap.icon_device_unbind_large);
                                tv_device_name.setText("");
                                tv_device_name.setVisibility(View.VISIBLE);
                            }).show();
                }
                break;
            case R.id.my_phone_book_rl:
                if (isConnect() && isSync()) {
                    // Opens contacts at once if the permission is held; otherwise it explains
                    // first and then requests under code 1002.
                    boolean permissionContact = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                    if (permissionContact) {
                        showActivity(ContactActivity.class);
                    } else {
                        new MsgBottomDialog.Builder(this)
                                .setTitle(getString(R.string.dialog_title_permission))
                                .setMsg(getString(R.string.permission_no_contact_msg))
                                .setDes(getString(R.string.dialog_des_permission))
                                .setOnCancelClickListener(getString(R.string.text_deny), null)
                                .setOnConfirmClickListener(getString(R.string.text_allow), (dialog) -> {
                                    if (cusPermissionPop == null) {
                                        cusPermissionPop = new CusPermissionPop(this);
                                    }
                                    cusPermissionPop.showAtLocation(tb_title, Gravity.TOP, 0, 0);
                                    cusPermissionPop.setContent(getString(R.string.permission_contact_tip));
                                    String[] permission = new String[]{Manifest.permission.READ_CONTACTS};
                                    ActivityCompat.requestPermissions(this, permission, 1002);
                                }).build().show();
                    }
                }
                break;
            case R.id.my_payment_rl:
                // The type flag chooses between the string QR screen and the image QR screen; both
                // get the "payment" key.
                if (BleDataUtils.supportPaymentType) {
                    showActivity(DeviceStrQrCodeActivity.class, "payment");
                } else {
                    showActivity(DeviceQrCodeActivity.class, "payment");
                }
                break;
            case R.id.my_social_rl:
                if (BleDataUtils.supportSocialType) {
                    showActivity(DeviceStrQrCodeActivity.class, "social");
                } else {
                    showActivity(DeviceQrCodeActivity.class, "social");
                }
                break;
        }
    }

    /**
     * When connected, the device is sent the unbind command; when not, the link is closed locally
     * and the unbind broadcast goes out. In both cases the classic-Bluetooth bond for "key_bt_mac"
     * is removed through the hidden removeBond method, called by reflection, and any failure is
     * only printed. Clearing the stored device is left to hidRun.
     */
    private void performUnbind() {
        String btMac = SpUtils.getString("key_bt_mac");
        LogUtils.d("btMac: " + btMac);
        if (MBleManager.getInstance().isConnect()) {
            NotifyWriteUtils.getInstance().write(GeneralUtils.unbandleDevice());
        } else {
            MBleManager.getInstance().disconnect();
            BleDataUtils.isSupportWatchFacePush = false;
            Intent intent = new Intent("com.calvarel.ylsh.unbandle_device");
            MyApp.getApplication().sendBroadcast(intent);
        }
        if (!TextUtils.isEmpty(btMac)) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice remoteDevice = adapter.getRemoteDevice(btMac);
                Method m = BluetoothDevice.class.getMethod("removeBond");
                m.invoke(remoteDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DeviceBean bean = SharePreferenceDevice.readShareDevice(this);
        // hidRun is scheduled only when a stored device with a MAC exists; otherwise the stored
        // device data is not cleared here.
        if (bean != null && !TextUtils.isEmpty(bean.getmMac())) {
            handler.postDelayed(hidRun, 200);
        }
        AppConfig.getInstance().setPerformUnbind(true);
    }

    /**
     * Runs 200 ms after performUnbind on the main-looper handler. It removes the bond for the
     * stored device's MAC, clears the stored device, and resets the per-device preferences:
     * follow-system language back on, both timestamps back to 0, BMI fat data and the cached
     * bitmap bytes cleared.
     */
    private Runnable hidRun = new Runnable() {
        @Override
        public void run() {
            DeviceBean bean = SharePreferenceDevice.readShareDevice(DeviceSettingActivity.this);
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice remoteDevice = adapter.getRemoteDevice(bean.getmMac());
                Method m = BluetoothDevice.class.getMethod("removeBond");
                m.invoke(remoteDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharePreferenceDevice.clearAll(DeviceSettingActivity.this);
            SpUtils.saveData("key_language_auto", true);
            SpUtils.saveData("key_limit_time", 0L);
            SpUtils.saveData("KEY_LAST_REQUEST_GET_UPDATE", 0L);
            AppConfig.getInstance().clearBmiFat();
            BitmapUtils.setBmp565Bytes(null);
            // A fresh 8-character user code is made from a random UUID with the dashes removed;
            // for example, "123e4567-e89b-…" becomes "123e4567".
            SpUtils.saveData("userid_code", UUID.randomUUID().toString().replace("-", "").substring(0, 8));
            ToastTool.showNormalLong(DeviceSettingActivity.this, getString(R.string.text_unbind_bluetooth_3));
            unbindDeviceSkinTv.setVisibility(View.GONE);
        }
    };

    /**
     * Bound to the main looper, so selections and the timeout are handled on the UI thread. For
     * chooser codes, msg.obj is the picked index in itemMoreSettingDatas. Each case updates the
     * label and local state at once, then writes the command only if connected.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_LANGUAGE_CODE:
                    int position = (int) msg.obj;
                    // If the list is ["Follow system", "English", "中文"] and index 2 is picked, the
                    // name "中文" is found in languageList and its position becomes the code. For
                    // follow-system, the code comes from the phone language instead.
                    String language = itemMoreSettingDatas.get(position);
                    tv_setting_language2.setText(language);
                    if (language.equals(getString(R.string.text_follow_system))) {
                        SpUtils.saveData("key_language_auto", true);
                        languageCode = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
                    } else {
                        SpUtils.saveData("key_language_auto", false);
                        languageCode = languageList.indexOf(language);
                    }
                    if (isConnect()) {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setLanguage(languageCode));
                    }

                    break;

                case SELECT_WEAR_WAY_CODE:
                    int wearPosition = (int) msg.obj;

                    tv_setting_wearing_way2.setText(itemMoreSettingDatas.get(wearPosition));
                    // Compares against the left-hand text, so any other entry counts as
                    // right-handed.
                    isLeft = itemMoreSettingDatas.get(wearPosition).equals(getString(R.string.set_basic_left_hand));
                    if (isConnect()) {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setWearingWay(isLeft));
                    }

                    break;
                case SELECT_UNIT_CODE:
                    int unitPosition = (int) msg.obj;
                    unitTv.setText(itemMoreSettingDatas.get(unitPosition));
                    // Metric only when the picked text matches the metric string; the value is
                    // saved in callSettingSuccess after the device confirms.
                    isMetric = itemMoreSettingDatas.get(unitPosition).equals(getString(R.string.setting_unit_metric));

                    if (isConnect()) {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingUnit(isMetric));
                    }

                    break;
                case FIND_BRACELET_TIMEOUT:
                    // Lets the find-device row be tapped again once the 5-second window ends.
                    isFindBracelet = false;
                    break;

                case SELECT_TEMPERATURE_UNIT:
                    //温度单位 0-摄氏度 1-华氏度
                    temperatureUnit = (int) msg.obj;
                    temperatureUnitTv.setText(itemMoreSettingDatas.get(temperatureUnit));
                    if (isConnect()) {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingTemperatureUnit(temperatureUnit));
                    }
                    break;

            }
        }
    };


    /**
     * Requests an interstitial ad with the arguments as given and shows it as soon as it loads;
     * errors are logged and shown as a toast, and the other callbacks only log.
     */
    private void testAdvert2() {
        AdSdkManager.with().getInterstitialAd(this, "", "3", new AdvertListener() {
            @Override
            public void onAdLoaded(long pid) {
                Log.i("11111", "onAdLoaded");
                AdSdkManager.with().showInterstitialAd();
            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {
                Log.i("11111", "errorCode:" + errorCode + " errorMessage:" + errorMessage);
                ToastTool.showNormalLong(DeviceSettingActivity.this, "errorCode:" + errorCode + " errorMessage:" + errorMessage);
            }

            @Override
            public void onAdDismissed() {
                Log.i("11111", "onAdDismissed");
            }

            @Override
            public void onAdExposure(long id) {
                Log.i("11111", "onAdExposure");
            }

            @Override
            public void onAdClicked() {
                Log.i("11111", "onAdClicked");
            }

            @Override
            public void onReward(Object o) {
                Log.i("11111", "onReward");
            }

            @Override
            public void onVideoComplete(long seconds) {
                Log.i("11111", "onVideoComplete");
            }
        });
    }

    /**
     * Opens the system app-details page for this package so the user can grant a permission that
     * was refused; used by the permission-denied dialogs.
     */
    private void goSetPermission() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        // Re-read on every resume, so the unbind button matches the stored bind state after
        // returning from other screens.
        super.onResume();
        DeviceBean bean = SharePreferenceDevice.readShareDevice(this);
        if (bean != null && bean.isBandle()) {
            unbindDeviceSkinTv.setVisibility(View.VISIBLE);
        } else {
            unbindDeviceSkinTv.setVisibility(View.GONE);
        }
    }

    /**
     * Required by BleInfoCallback; this screen does not react to device control events.
     */
    @Override
    public void callDeviceContro(DeviceContro control) {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClock) {

    }

    /**
     * May be called off the main thread, so initShow is posted to the UI thread.
     */
    @Override
    public void callSettingUpdate() {
        runOnUiThread(this::initShow);
    }

    /**
     * Handles the device's answer to each command this screen sent. On success it shows a toast
     * and commits the working value to preferences or BleDataUtils; on failure some branches roll
     * back and others only show a toast. It runs on the UI thread because it touches views.
     */
    @Override
    public void callSettingSuccess(SettingSuccess success, boolean isSuccess) {
        runOnUiThread(() -> {
            LogUtils.e("callSettingSuccess  success == " + success);
            if (success == SettingSuccess.SUCCESS_KEY_SETTING_DEVICE_BASIS) {
                if (isSuccess) {
                    // Stores the hex form of the command bytes rebuilt from the current checkbox;
                    // on failure the checkbox keeps the unconfirmed value.
                    SpUtils.saveData("setting_device_basis", HexUtil.encodeHexStr(SettingIssuedUtils.settingDeviceBasis(cb_vibration.isChecked())));
                    BleDataUtils.isVibration = cb_vibration.isChecked();
                    ToastTool.showNormalShort(this, R.string.setting_success_text);
                } else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_WEARING_WAY) {
                if (isSuccess) {
                    ToastTool.showNormalShort(this, R.string.setting_success_text);
                    SpUtils.saveData("wearing_way", HexUtil.encodeHexStr(SettingIssuedUtils.setWearingWay(isLeft)));
                    BleDataUtils.isLeft = isLeft;
                } else {
                    // The rejected change was one left/right flip, so flipping once more restores
                    // the earlier hand in both the cache and the label.
                    isLeft = !isLeft;
                    BleDataUtils.isLeft = isLeft;
                    initWearing();
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SET_LANGUAGE) {
                if (isSuccess) {
                    ToastTool.showNormalShort(this, R.string.setting_success_text);
                    // Stores the hex form of the language command; on failure the label keeps the
                    // chosen name.
                    SpUtils.saveData("key_set_language", HexUtil.encodeHexStr(SettingIssuedUtils.setLanguage(languageCode)));
                    BleDataUtils.languageCode = languageCode;
                } else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SYS_TIME) {
                if (isSuccess) {
                    if (needSetTimeShow) {
                        needSetTimeShow = false;
                        ToastTool.showNormalShort(this, R.string.setting_success_text);
                    }
                } else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_FIND_BRACELET) {
                // Cleared on any reply, success or not, so the row can be used before the 5-second
                // timeout.
                isFindBracelet = false;
            } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SET_HOUR_UNIT) {
                if (isSuccess) {
                    ToastTool.showNormalShort(this, R.string.setting_success_text);
                    BleDataUtils.isHour24 = hourUnitCb.isChecked();
                } else {
                    // Without the flag, this setChecked would fire the listener and send the
                    // reverted value to the device.
                    revertingHourUnit = true;
                    hourUnitCb.setChecked(!hourUnitCb.isChecked());
                    revertingHourUnit = false;
                    BleDataUtils.isHour24 = hourUnitCb.isChecked();
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SET_UNIT) {
                if (isSuccess) {
                    ToastTool.showNormalShort(this, R.string.setting_success_text);
                    // Saved as 1 for metric and 2 for imperial, then unit observers are told to
                    // refresh.
                    SpUtils.saveData("key_device_unit", isMetric ? 1 : 2);
                    UnitChangeHelper.getInstance().notifyUnitChange();
                } else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_TEMPERATURE_UNIT) {
                if (isSuccess) {
                    ToastTool.showNormalShort(this, R.string.setting_success_text);
                    // Committed to both the cache and preferences only on success; on failure the
                    // label keeps the picked unit.
                    BleDataUtils.temperatureUnit = temperatureUnit;
                    SpUtils.saveData("key_device_temperature_unit", temperatureUnit);
                    UnitChangeHelper.getInstance().notifyUnitChange();
                } else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            }
        });
    }

    @Override
    public void callUserUpdate() {

    }

    /**
     * On API 28 and below it asks for camera plus write storage, otherwise camera only; the
     * strings fill the first prompt and the never-ask-again prompt.
     */
    public void requestCameraPermission() {
        RequestPermissionInfo permissionInfo = new RequestPermissionInfo();
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissionInfo.setPermissionArr(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            permissionInfo.setPermissionArr(new String[]{Manifest.permission.CAMERA});
        }
        permissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        permissionInfo.setPermissionMessage(getString(R.string.take_photo_message));
        permissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        permissionInfo.setPermissionSureText(getString(android.R.string.ok));
        permissionInfo.setAgainPermissionMessage(getString(R.string.take_photo_message));
        permissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        permissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(permissionInfo);
    }

    public void requestPermission(RequestPermissionInfo permissionInfo) {
        // A null info means nothing is requested, and the method returns after logging.
        if (permissionInfo == null) {
            //如果传入的权限列表为空，则不请求
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        if (ycPermissionRequester == null) {
            ycPermissionRequester = new YCPermissionRequester(permissionInfo);
        }
        ycPermissionRequester.requestPermission(this, this);
    }

    /**
     * Switches the device into photo mode, then opens the camera screen. It runs from click when
     * everything is granted, from the 1003 result, and from the requester's callback.
     */
    @Override
    public void onGetAllPermission() {
        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchPhoto(true));
        showActivity(BaseCameraTakePhotoActivity.class);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissionList) {

        // The never-ask-again check runs only when an again-message was configured.
        RequestPermissionInfo permissionInfo = ycPermissionRequester.getPermissionInfo();
        if (permissionInfo != null && !TextUtils.isEmpty(permissionInfo.getAgainPermissionMessage())) {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, deniedPermissionList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The hint popup is closed for every request code.
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        // Contacts request. grantResults can be empty if the request was interrupted, so a
        // non-grant is checked again against the live permission before the go-to-settings dialog
        // appears.
        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showActivity(ContactActivity.class);
            } else {
                boolean permissionContact = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                if (!permissionContact) {
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage("该操作需要访问通讯录权限，用于添加联系人功能！")
                            .addAction(R.string.cancenl, (dialog1, which) -> dialog1.dismiss())
                            .addAction(getString(R.string.go_set), (dialog1, which) -> {
                                dialog1.dismiss();
                                goSetPermission();
                            })
                            .create();
                    // Not cancelable, so the user must choose cancel or go to settings.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
            return;
        }

        // Camera request. Only the camera permission is checked here, not the storage permission
        // requested with it.
        if (requestCode == 1003) {
            boolean permissionCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (permissionCamera) {
                onGetAllPermission();
            } else {
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getResources().getString(R.string.take_photo_message))
                        .addAction(R.string.cancenl, (dialog1, which) -> dialog1.dismiss())
                        .addAction(getString(R.string.go_set), (dialog1, which) -> {
                            dialog1.dismiss();
                            goSetPermission();
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
        // Every code except 1002, which returned above, is also passed to the requester.
        if (ycPermissionRequester != null) {
            ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onTakePhotoSuccess(String photoPath) {
        // Returns without doing anything when the bound views are gone.
        if (cb_vibration == null) {
            return;
        }
        runOnUiThread(() -> {
            ToastTool.showNormalShort(DeviceSettingActivity.this, getString(R.string.camera_save_success) + photoPath);
            // The media-scan broadcast makes the saved photo appear in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photoPath))));
        });
    }

    @Override
    public void onTakePhotoFailure(int errorCode) {

    }

    /**
     * Posted to the UI thread because the connection callbacks may arrive on another thread.
     * Connected shows name(address) with the saved name as fallback; disconnected but bound shows
     * the disconnected image and hides the name; not bound shows the unbind image with an empty
     * name. Every branch clears isFindBracelet.
     */
    private void setConnectShow() {
        runOnUiThread(() -> {
            if (MBleManager.getInstance().isConnect()) {
                isFindBracelet = false;
                String deviceName = MBleManager.getInstance().getDeviceName();
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = (String) SpUtils.getData("key_device_name", "");
                }
                tv_device_name.setText(String.format("%s(%s)", deviceName, MBleManager.getInstance().getDeviceAddress()));
                tv_device_name.setVisibility(View.VISIBLE);
                mBandImg.setImageResource(R.mipmap.icon_device_connect_large);
            } else {
                isFindBracelet = false;
                DeviceBean bean = SharePreferenceDevice.readShareDevice(this);
                if (bean != null && bean.isBandle()) {
                    mBandImg.setImageResource(R.mipmap.icon_device_unconnect_large);
                    tv_device_name.setVisibility(View.GONE);
                } else {
                    mBandImg.setImageResource(R.mipmap.icon_device_unbind_large);
                    tv_device_name.setText("");
                    tv_device_name.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Each connection callback only refreshes the header through setConnectShow.
     */
    @Override
    public void onStartConnect() {
        setConnectShow();
    }

    @Override
    public void onConnectSuccess() {
        setConnectShow();
    }

    @Override
    public void onConnectFail(String message) {
        setConnectShow();
    }

    @Override
    public void onDisConnected(String address) {
        setConnectShow();
    }

    @Override
    public void onNotifySuccess(String address) {
        // Waits one second, presumably for the device's capability data to arrive, then updates
        // the visibility of only these seven rows; the other rows are updated in initShow. It runs
        // on the main looper and is removed in onDestroy.
        handler.postDelayed(() -> {
            hrAutoRl.setVisibility(BleDataUtils.isShowHeartRate ? View.VISIBLE : View.GONE);
            hourUnitRl.setVisibility(BleDataUtils.isShowHourUnitSwitch ? View.VISIBLE : View.GONE);
            temperatureTestRl.setVisibility(BleDataUtils.isShowTemperature ? View.VISIBLE : View.GONE);
            raiseToWakeRl.setVisibility(BleDataUtils.isSupportRaiseWake ? View.VISIBLE : View.GONE);
            takeMedicineRl.setVisibility(BleDataUtils.isTakeMedicine ? View.VISIBLE : View.GONE);
            drinkWaterRl.setVisibility(BleDataUtils.isDrinkWater ? View.VISIBLE : View.GONE);
            phoneBookRl.setVisibility(BleDataUtils.isShowContact ? View.VISIBLE : View.GONE);
        }, 1000);
    }

    /**
     * Required by BleStateListener; a notify failure changes nothing on this screen.
     */
    @Override
    public void onNotifyFail(String address) {

    }
}
