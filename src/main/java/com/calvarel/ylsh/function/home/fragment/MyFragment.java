/*
 * Runs the "my" tab: it shows the stored user profile, the bound wearable's connection and battery
 * state, and the daily step target, and it opens the device, theme, permission, manual and
 * settings screens. init registers the fragment with the singleton BLE, profile, target and
 * app-status helpers, with EventBus and with an unbind broadcast, and onDestroy removes every one
 * of them again. Callbacks from those sources funnel into setConnect, initView or the step-target
 * text, and each moves to the UI thread before touching views. Choice dialogs report back through
 * the main-thread Handler with a message code and the picked index. Opening device settings may
 * first go through an interstitial ad, whose load, error, dismissal and 7-second fallback paths
 * lead on to DeviceSettingActivity.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdSdkManager;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.listener.AdvertListener;
import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.aider.PushAiderHelper;
import com.calvarel.ylsh.appstatus.AppStatusHelper;
import com.calvarel.ylsh.base.activity.AppInstructionsActivity;
import com.calvarel.ylsh.base.fragment.BaseFragment;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleDataListener;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.event.BindSuccessEvent;
import com.calvarel.ylsh.function.contact.ContactActivity;
import com.calvarel.ylsh.function.device.BleScanActivity;
import com.calvarel.ylsh.function.device.CallReminderActivity;
import com.calvarel.ylsh.function.device.DeviceSettingActivity;
import com.calvarel.ylsh.function.device.utils.BatteryUtils;
import com.calvarel.ylsh.function.dial.activity.NewDialActivity;
import com.calvarel.ylsh.function.home.activity.SetUnitActivity;
import com.calvarel.ylsh.function.points.activity.MyPointsActivity;
import com.calvarel.ylsh.function.setting.activity.PermissionActivity;
import com.calvarel.ylsh.function.setting.activity.SettingActivity;
import com.calvarel.ylsh.function.userinfo.activity.AccountActivity;
import com.calvarel.ylsh.function.userinfo.update.UpdateInfoUtils;
import com.calvarel.ylsh.function.userinfo.update.UserListener;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.FirmwareConfigBean;
import com.calvarel.ylsh.network.bean.GeneralBean;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.network.request.listener.RequestCallbackListener;
import com.calvarel.ylsh.observerModule.TargetHelper;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.ChooserUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.CusPermissionPop;
import com.calvarel.ylsh.view.MsgBottomDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.ImageUtils;
import com.ys.module.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to profile updates, BLE characteristic changes, step-target changes, connection state
 * and app foreground state, and redraws the matching part of the screen for each.
 */
public class MyFragment extends BaseFragment implements
        UserListener, BleDataListener,
        TargetHelper.TargetListener, BleStateListener, AppStatusHelper.AppStatusListener {

    /**
     * Handler message codes passed to ChooserUtils.showSingleDialog; the Handler tells the two
     * dialogs apart only by these values, so they must stay distinct.
     */
    private final int SELECT_STEP_TARGET_CODE = 1002;
    private final int SELECT_SKIN_CODE = 1003;
    /**
     * Picked once in the constructor from the skin active at that moment, so a later skin change
     * does not alter the layout of an instance that already exists.
     */
    private int layoutId;
    /**
     * Backing list shared by the step-target and skin dialogs. Each click clears and refills it
     * before showing a dialog, and the Handler indexes into whatever it holds at that point.
     */
    private List<String> itemMyFragmentDatas = new ArrayList<>();

    @BindView(R.id.fragment_my_head_img)
    SketchImageView headImg;
    @BindView(R.id.fragment_my_nickname_tv)
    TextView tv_nick_name;
    @BindView(R.id.fragment_my_device_info_tv)
    TextView deviceTv;
    @BindView(R.id.fragment_my_step_target_tv)
    TextView item_tv_step_target;
    @BindView(R.id.fragment_my_device_icon_img)
    ImageView deviceIconImg;
    @BindView(R.id.fragment_my_device_search_tv)
    TextView searchTv;
    @BindView(R.id.fragment_my_device_info_ll)
    LinearLayout deviceInfoLl;
    @BindView(R.id.fragment_my_add_device_rl)
    RelativeLayout addDeviceRl;
    @BindView(R.id.fragment_my_device_connect_states_img)
    ImageView connectStatesImg;
    @BindView(R.id.fragment_my_device_connect_states_tv)
    TextView connectStatesTv;
    @BindView(R.id.fragment_my_device_battery_img)
    ImageView batteryImg;
    @BindView(R.id.fragment_my_points_tv)
    TextView pointsTv;
    @BindView(R.id.fragment_my_points_ll)
    LinearLayout pointsLl;
    @BindView(R.id.fragment_my_earn_points_rl)
    RelativeLayout earnPointsRl;
    @BindView(R.id.fragment_my_top_decoration_view)
    View decorationView;
    @BindView(R.id.fragment_my_connect_status_tv)
    TextView connectStatusTv;
    @BindView(R.id.my_watch_face_rl)
    RelativeLayout watchFaceRl;//表盘设置
    @BindView(R.id.fragment_my_call_reminder_rl)
    RelativeLayout callReminderRl;
    @BindView(R.id.fragment_self_start_cb)
    CheckBox selfStartCb;
    @BindView(R.id.rlManual)
    RelativeLayout rlManual;
    @BindView(R.id.teInput)
    EditText etInput;

    /**
     * Loading spinner shown while an interstitial ad is being fetched. It is built in init, so the
     * ad methods depend on init having run first.
     */
    private QMUITipDialog tipDialog;

    /**
     * Created lazily on the first Allow tap and then reused. onRequestPermissionsResult dismisses
     * it for every request code.
     */
    private CusPermissionPop cusPermissionPop;
    /**
     * True once the manual URL has been fetched by this instance. It is reset in init and set only
     * in the success callback, so each onResume retries until a fetch succeeds.
     */
    private boolean isManual;
    /**
     * Visibility of the manual banner; ivClose flips it and init applies it.
     */
    private boolean isShowManual = true;

    public MyFragment() {
        // A light skin selects fragment_my; every other skin type falls back to the dark layout.
        layoutId = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                R.layout.fragment_my : R.layout.fragment_my_dark;
    }

    @Override
    protected int setLayoutId() {
        return layoutId;
    }

    @Override
    protected void init() {
        // Needed for the @Subscribe methods receiveFirmwareConfig and receiveEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        isManual = false;
        // The stored target is a bare number string, "5000" when nothing is saved, and the unit
        // string is appended only for display.
        strTargetValue = (String) SpUtils.getData("key_step_aim", "5000");
        item_tv_step_target.setText(strTargetValue + getResources().getString(R.string.unit_step));
        initView();
        // The broadcast comes from this app, so the receiver is not exported.
        ContextCompat.registerReceiver(mActivity, receiver, new IntentFilter("com.calvarel.ylsh.unbandle_device"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Each listener added here must be taken out again, because these managers are singletons
        // that outlive the fragment. onDestroy removes them all, with EventBus.
        MBleManager.getInstance().addConnectStateListener(this);
        MBleManager.getInstance().addBleDataListener(this);
        UpdateInfoUtils.init().addListener(this);
        TargetHelper.getInstance().registerListener(this);

        // Draws the device card once from stored and live state, so it is correct before any BLE
        // callback arrives.
        setConnect();
        tipDialog = new QMUITipDialog.Builder(mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(true);

        // Restores the self-start switch from the stored flag, which defaults to false.
        selfStartCb.setChecked((Boolean) SpUtils.getData("key_self_start", false));
        AppStatusHelper.getInstance().registerAppStatusListener(this);
        rlManual.setVisibility(isShowManual ? View.VISIBLE : View.GONE);
        // The field cannot be edited, so the tvGoSee branch normally falls back to the saved
        // manual URL.
        etInput.setEnabled(false);
    }

    private void getManual() {
        // Only success is overridden, so on failure isManual stays false and the next onResume
        // asks again.
        RequestUtils.getManual(new RequestCallbackListener<GeneralBean>() {
            @Override
            public void success(GeneralBean generalBean) {
                SpUtils.saveData("key_user_manual_url", generalBean.getManual_url());
                isManual = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("MyFragment ------ onResume");
        if (!isManual) {
            getManual();
        }
        // The battery is read from the device only when it is connected and the link is idle in
        // GENERAL mode. Otherwise the last cached level is drawn.
        if (mActivity.isConnectForNull() &&
                NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
            // The one-second delay means the throttle check runs when the runnable fires, not at
            // resume time.
            handler.postDelayed(() -> {
                // Throttles reads to one per 10 seconds. lastBattery starts at 0, so the first
                // read always passes. For example, a read at t=0 s blocks one at t=4 s, and one at
                // t=12 s goes through.
                if ((System.currentTimeMillis() - lastBattery) > 10000) {
                    lastBattery = System.currentTimeMillis();
                    // The reply arrives through onChange, which caches the level in
                    // BleConstants.battery and redraws the icon.
                    NotifyWriteUtils.getInstance().readData(
                            "0000180F-0000-1000-8000-00805F9B34FB",
                            "00002A19-0000-1000-8000-00805F9B34FB");
                }
            }, 1000);
        } else {
            initBattery();
        }
        //表盘设置
        watchFaceRl.setVisibility(BleDataUtils.isSupportWatchFaceSet ? View.VISIBLE : View.GONE);
        // Shown only while connected and not for a BLE3 device without call push. For example, a
        // connected BLE3 device with call push shows it, a BLE3 device without call push hides it,
        // and a non-BLE3 device shows it whenever it is connected.
        callReminderRl.setVisibility(MBleManager.getInstance().isConnect() &&
                    !(BleDataUtils.isBLE3 && !BleDataUtils.isPushCall) ? View.VISIBLE : View.GONE);
        setPointsView();
    }

    @Override
    public void onDestroy() {
        // Mirrors each registration made in init, because the helpers are long-lived singletons
        // that would otherwise keep calling into a destroyed fragment.
        mActivity.unregisterReceiver(receiver);
        UpdateInfoUtils.init().removeListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        MBleManager.getInstance().removeBleDataListener(this);
        TargetHelper.getInstance().unRegisterListener(this);
        AppStatusHelper.getInstance().unRegisterAppStatusListener(this);
        EventBus.getDefault().unregister(this);
        // Drops any pending battery read, capability refresh, ad display or fallback runnable, so
        // none of them runs against this fragment after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFirmwareConfig(FirmwareConfigBean bean) {
        setPointsView();
    }

    /**
     * In every branch the points and earn-points rows end up hidden, and only the decoration view
     * differs. The member cash fetch happens only when watch-face push is supported and the
     * config's off list lacks "1".
     */
    private void setPointsView() {
        if (BleDataUtils.isSupportWatchFacePush) {
            if (AppConfig.getInstance().getFirmwareConfigBean() != null &&
                    AppConfig.getInstance().getFirmwareConfigBean().getOffList().contains("1")) {
                pointsLl.setVisibility(View.GONE);
                earnPointsRl.setVisibility(View.GONE);
                decorationView.setVisibility(View.VISIBLE);
            } else {
                pointsLl.setVisibility(View.GONE);
                earnPointsRl.setVisibility(View.GONE);
                decorationView.setVisibility(View.GONE);
                // The result is reposted on EventBus for other subscribers, and the cast to int
                // drops any fraction, so 12.9 shows as "12".
                getMemberCash(bean -> {
                    EventBus.getDefault().post(bean);
                    pointsTv.setText(String.valueOf((int) bean.getCashMoney()));
                });
            }
        } else {
            pointsLl.setVisibility(View.GONE);
            earnPointsRl.setVisibility(View.GONE);
            decorationView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // With no stored profile, the nickname and avatar keep whatever they already show.
        UserInfoBean user = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (null == user) {
            return;
        }
        // An empty nickname leaves the previous text in place instead of clearing it.
        if (!StringUtils.isEmpty(user.getNickname())) {
            tv_nick_name.setText(user.getNickname());
        }
        String headPath = (String) SpUtils.getData("key_user_head_path", "");

        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, headImg, 2131624151);
        }
    }

    /**
     * Defaults for the advert ids. loadAd overwrites them from the config for position "3", and
     * every RequestUtils advert report sends them.
     */
    private int settingCodeId = 25;
    private int settingItemId = 22;
    /**
     * True while the user is waiting for an ad after tapping the device state row. The ad
     * callbacks clear it once they show an ad or give up, and onAdLoaded uses it to choose between
     * showing the ad and opening settings.
     */
    private boolean isShowAd = false;
    private String posId;
    private boolean isNeedLoadAd = true;

    @Override
    public void update() {
        // The profile listener may be called off the main thread, so the redraw is posted to the
        // UI thread.
        mActivity.runOnUiThread(this::initView);
    }

    /**
     * Current step target as a bare number string; it preselects the dialog entry and is parsed to
     * an int for the device write.
     */
    private String strTargetValue = "5000";

    @Override
    public void onCurrentTarget(String s) {
        // The callback can arrive while the fragment is detached or before its views are bound,
        // and then it is ignored.
        if (getActivity() == null) {
            return;
        }
        if (item_tv_step_target == null) {
            return;
        }
        strTargetValue = s;
        getActivity().runOnUiThread(() -> {
            item_tv_step_target.setText(s + getResources().getString(R.string.unit_step));
        });
    }



    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_STEP_TARGET_CODE) {
                int position = (int) msg.obj;
                // The index is checked against the shared list, which holds 20 entries after the
                // step dialog and 2 after the skin dialog. For example, a position of 5 against 2
                // entries is ignored.
                if (position >= itemMyFragmentDatas.size()) {
                    return;
                }
                strTargetValue = itemMyFragmentDatas.get(position);
                item_tv_step_target.setText(strTargetValue);
                // The new target goes to the device only while connected, but it is always saved
                // and announced through TargetHelper. The entries are "1000" to "20000", so
                // parseInt always sees digits.
                if (mActivity.isConnectForNull()) {
                    int target = Integer.parseInt(strTargetValue);
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setSportTarget(target));
                }
                SpUtils.saveData("key_step_aim", strTargetValue);
                TargetHelper.getInstance().notify(strTargetValue);
            } else if (msg.what == SELECT_SKIN_CODE) {
                int position = (int) msg.obj;
                // Maps the index back through SkinType.valueOf. The dialog entries must therefore
                // stay in the same order as the attr types used to preselect in the click handler.
                SkinType skinType = SkinType.valueOf(position);
                // Picking the skin that is already active does nothing.
                if (SkinManager.getInstance().getCurSkinType() != skinType) {
                    SpUtils.saveData("key_skin_code", skinType.getAttrType());
                    // An empty skin name is passed for light and "dark" for dark; SkinChangeHelper
                    // then tells its listeners that the skin changed.
                    String skin = "";
                    if (skinType == SkinType.SKIN_LIST_DARK) {
                        skin = "dark";
                        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_DARK);
                    } else {
                        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_LIGHT);
                    }
                    SkinManager.getInstance().changeSkin(MyFragment.this.getActivity(), skin);
                    SkinChangeHelper.getInstance().notifySkinChange();
                }
            }
        }
    };

    /**
     * Returns false and shows a toast while either sync mode is running, and true in every other
     * data state. It gates the watch-face screen.
     */
    private boolean isSync() {
        if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS ||
                NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS_SPORT) {
            ToastTool.showNormalShort(mActivity, R.string.wait_sync_finish_text);
            return false;
        }
        return true;
    }


    private void setConnect() {
        // Called from BLE, broadcast and EventBus callbacks on unknown threads, so every view
        // change runs on the UI thread.
        mActivity.runOnUiThread(() -> {
            DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
            // Three states: no bound device shows the search prompt, and a bound device shows its
            // card styled for either connected or disconnected.
            if (deviceBean != null && deviceBean.isBandle()) {
                searchTv.setVisibility(View.GONE);
                deviceInfoLl.setVisibility(View.VISIBLE);
                // Prefers the live device name from the manager and falls back to the stored name.
                String name = TextUtils.isEmpty(MBleManager.getInstance().getDeviceName()) ?
                        (String) SpUtils.getData("key_device_name", "") :
                        MBleManager.getInstance().getDeviceName();
                // Prefers the stored MAC and falls back to the live address.
                String mac = TextUtils.isEmpty(deviceBean.getmMac()) ?
                        MBleManager.getInstance().getDeviceAddress() : deviceBean.getmMac();
                // Only the last five characters of the address are shown. For example, name "Band"
                // with address "AA:BB:CC:DD:EE:FF" becomes "Band | EE:FF". A non-empty address
                // shorter than five characters would make substring throw.
                deviceTv.setText(String.format("%s | %s",
                        name, TextUtils.isEmpty(mac) ? "" : mac.substring(mac.length() - 5)));

                if (MBleManager.getInstance().isConnect()) {
                    addDeviceRl.setVisibility(View.GONE);
                    batteryImg.setVisibility(View.VISIBLE);
                    connectStatesTv.setText(R.string.connected_text);
                    deviceIconImg.setImageResource(R.mipmap.icon_fragment_my_device);
                    connectStatesImg.setImageResource(
                            SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                                    R.mipmap.icon_fragment_my_states_connect :
                                    R.mipmap.icon_fragment_my_states_connect_dark);
                    // The leading status icon is set only in the light skin. setCompoundDrawables
                    // draws a drawable with the bounds it already has, so the bounds are set to
                    // its minimum size first.
                    if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                        Drawable first = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_connected);
                        if (first != null) {
                            first.setBounds(0, 0, first.getMinimumWidth(), first.getMinimumHeight());
                            connectStatusTv.setCompoundDrawables(first, null, null, null);
                        }
                    }
                    connectStatusTv.setText(R.string.connected_text);
                    String name1 = TextUtils.isEmpty(MBleManager.getInstance().getDeviceName()) ?
                            (String) SpUtils.getData("key_device_name", "") :
                            MBleManager.getInstance().getDeviceName();
                    String mac1 = TextUtils.isEmpty(deviceBean.getmMac()) ?
                            MBleManager.getInstance().getDeviceAddress() : deviceBean.getmMac();
                    deviceTv.setText(String.format("%s | %s",
                            name1, TextUtils.isEmpty(mac1) ? "" :
                                    mac.substring(mac.length() - 5)));
                } else {
                    addDeviceRl.setVisibility(View.VISIBLE);
                    batteryImg.setVisibility(View.GONE);
                    connectStatesTv.setText(R.string.disconnect_text);
                    deviceIconImg.setImageResource(R.mipmap.icon_fragment_my_device_disconnect);
                    connectStatesImg.setImageResource(
                            SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                                    R.mipmap.icon_fragment_my_states_disconnect :
                                    R.mipmap.icon_fragment_my_states_disconnect_dark);
                    if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                        Drawable first = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_disconnect);
                        if (first != null) {
                            first.setBounds(0, 0, first.getMinimumWidth(), first.getMinimumHeight());
                            connectStatusTv.setCompoundDrawables(first, null, null, null);
                        }
                    }
                    connectStatusTv.setText(R.string.disconnect_text);
                }
            } else {
                // With no bound device, the card, battery icon and add-device row are all hidden,
                // and only the search entry stays visible.
                searchTv.setVisibility(View.VISIBLE);
                addDeviceRl.setVisibility(View.GONE);
                batteryImg.setVisibility(View.GONE);
                deviceInfoLl.setVisibility(View.GONE);

                if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                    Drawable first = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_disconnect);
                    if (first != null) {
                        first.setBounds(0, 0, first.getMinimumWidth(), first.getMinimumHeight());
                        connectStatusTv.setCompoundDrawables(first, null, null, null);
                    }
                }
                connectStatusTv.setText(R.string.disconnect_text);
            }
        });
    }


    /**
     * Reacts only to the unbind action and redraws the card from storage, which then shows the
     * unbound state.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("com.calvarel.ylsh.unbandle_device")) {
                setConnect();
            }
        }
    };

    /**
     * Uses EventBus's default posting thread mode, so it runs on whichever thread posted the
     * event, and setConnect moves the work to the UI thread.
     */
    @Subscribe
    public void receiveEvent(BindSuccessEvent bindSuccessEvent) {
        setConnect();
    }

    /**
     * Time in milliseconds of the last battery read request, used by the throttle in onResume.
     */
    private long lastBattery = 0;

    private void initBattery() {
        // BleConstants.battery is a shared static cache, so the icon shows the last level any
        // reader stored.
        BatteryUtils.setBattery(batteryImg, BleConstants.battery);
    }


    @Override
    public void onChange(String characteristic, byte[] value) {
        // Only the battery characteristic is handled. The first byte is read as unsigned, so &
        // 0xFF turns 0x55 into 85 and a byte of -1 into 255. An empty value array would throw.
        mActivity.runOnUiThread(() -> {
            if (characteristic.equals("00002A19-0000-1000-8000-00805F9B34FB")) {
                BleConstants.battery = value[0] & 0xFF;
                initBattery();
            }
        });
    }

    @Override
    public void onStartConnect() {
        setConnect();
    }

    @Override
    public void onConnectSuccess() {
        setConnect();
    }

    @Override
    public void onConnectFail(String s) {
        setConnect();
    }

    @Override
    public void onDisConnected(String s) {
        setConnect();
    }

    @Override
    public void onNotifySuccess(String s) {
        // After notifications are enabled, the capability flags are read again 1500 ms later with
        // the same visibility rules used in onResume.
        handler.postDelayed(() -> {
            watchFaceRl.setVisibility(BleDataUtils.isSupportWatchFaceSet ? View.VISIBLE : View.GONE);
            callReminderRl.setVisibility(MBleManager.getInstance().isConnect() &&
                    !(BleDataUtils.isBLE3 && !BleDataUtils.isPushCall) ? View.VISIBLE : View.GONE);
            setPointsView();
        }, 1500);
    }

    @Override
    public void onNotifyFail(String s) {
    }

    @Override
    public void onWrite(String s, boolean b) {
    }


    @OnClick({R.id.fragment_my_scan_device_rl, R.id.fragment_my_user_rl, R.id.fragment_my_set_step_target,
            R.id.fragment_my_points_ll, R.id.fragment_my_earn_points_img,
            R.id.fragment_my_msg_permission_set_rl, R.id.my_permission_rl, R.id.fragment_my_skin_setting_rl,
            R.id.fragment_my_unit_setting_rl, R.id.my_notification_rl, R.id.my_watch_face_rl,
            R.id.rlUserManual, R.id.fragment_my_about_rl, R.id.fragment_my_add_device_rl,
            R.id.fragment_my_call_reminder_rl, R.id.rl_device_state, R.id.fragment_self_start_cb,
            R.id.ivClose, R.id.tvGoSee})
    void click(View view) {
        // Butter Knife routes every listed view id here, and the switch below picks the action.
        switch (view.getId()) {
            case R.id.fragment_my_add_device_rl:
                // Fine location is always required, and on Android 12 and later Bluetooth scan and
                // connect are required as well.
                boolean isLocation;
                isLocation = ActivityCompat.checkSelfPermission(mActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    isLocation = isLocation && ActivityCompat.checkSelfPermission(mActivity,
                            "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mActivity,
                                    "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;

                }
                if (!isLocation) {
                    String msg = getString(R.string.dialog_msg_permission_ble);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        msg = getString(R.string.dialog_msg_permission_ble_android12);
                    }
                    // Deny just closes the sheet. Allow shows an explanation popup at the top and
                    // requests the missing permissions under code 1001, and
                    // onRequestPermissionsResult picks up the result.
                    new MsgBottomDialog.Builder(getActivity())
                            .setTitle(getString(R.string.dialog_title_permission))
                            .setMsg(msg)
                            .setDes(getString(R.string.dialog_des_permission))
                            .setOnCancelClickListener(getString(R.string.text_deny), null)
                            .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                if (cusPermissionPop == null) {
                                    cusPermissionPop = new CusPermissionPop(getContext());
                                }
                                cusPermissionPop.showAtLocation(view_status_bar, Gravity.TOP, 0, 0);
                                String content = getString(R.string.permission_loaction_tip);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    content = getString(R.string.permission_location_scan_connnect_tip);
                                }
                                cusPermissionPop.setContent(content);
                                List<String> permissionsHint = new ArrayList<>();
                                permissionsHint.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    permissionsHint.add("android.permission.BLUETOOTH_SCAN");
                                    permissionsHint.add("android.permission.BLUETOOTH_CONNECT");
                                }
                                // The array holds one permission below Android 12 and three from
                                // Android 12 on.
                                String[] permissionsStr = new String[permissionsHint.size()];
                                for (int i = 0; i < permissionsHint.size(); i++) {
                                    permissionsStr[i] = permissionsHint.get(i);
                                }
                                requestPermissions(permissionsStr, 1001);
                            })
                            .build()
                            .show();
                    return;
                }
                // This path drops any current connection before opening the scanner, even while
                // connected; the scan tile instead goes through startSearch.
                MBleManager.getInstance().disconnect();
                showActivity(BleScanActivity.class);
                break;
            case R.id.rl_device_state:
                // The ad path is taken only when the app allows ads and the config enables
                // position "3". The spinner stays up until one of the ad callbacks or the fallback
                // resolves it.
                if ((MyApp.getApplication().isLoadAd()) &&
                        (AdvertConfig.getInstance().isShowAd("3"))) {
                    tipDialog.show();
                    isShowAd = true;
                    loadAd();
                } else {
                    showActivity(DeviceSettingActivity.class);
                }
                break;
            case R.id.fragment_my_call_reminder_rl:
                showActivity(CallReminderActivity.class);
                break;
            case R.id.fragment_my_scan_device_rl:
                // The scan tile acts only when no device is bound; with a bound device the tap
                // does nothing.
                DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
                if (deviceBean == null || !deviceBean.isBandle()) {
                    boolean isLocation1;
                    isLocation1 = ActivityCompat.checkSelfPermission(mActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        isLocation1 = isLocation1 && ActivityCompat.checkSelfPermission(mActivity,
                                "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(mActivity,
                                        "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;

                    }
                    if (isLocation1) {
                        startSearch();
                    } else {
                        String msg = getString(R.string.dialog_msg_permission_ble);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            msg = getString(R.string.dialog_msg_permission_ble_android12);
                        }
                        new MsgBottomDialog.Builder(getActivity())
                                .setTitle(getString(R.string.dialog_title_permission))
                                .setMsg(msg)
                                .setDes(getString(R.string.dialog_des_permission))
                                .setOnCancelClickListener(getString(R.string.text_deny), null)
                                .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                    if (cusPermissionPop == null) {
                                        cusPermissionPop = new CusPermissionPop(getContext());
                                    }
                                    cusPermissionPop.showAtLocation(view_status_bar, Gravity.TOP, 0, 0);
                                    String content = getString(R.string.permission_loaction_tip);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        content = getString(R.string.permission_location_scan_connnect_tip);
                                    }
                                    cusPermissionPop.setContent(content);
                                    List<String> permissionsHint = new ArrayList<>();
                                    permissionsHint.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        permissionsHint.add("android.permission.BLUETOOTH_SCAN");
                                        permissionsHint.add("android.permission.BLUETOOTH_CONNECT");
                                    }
                                    String[] permissionsStr = new String[permissionsHint.size()];
                                    for (int i = 0; i < permissionsHint.size(); i++) {
                                        permissionsStr[i] = permissionsHint.get(i);
                                    }
                                    requestPermissions(permissionsStr, 1001);
                                })
                                .build()
                                .show();
                    }
                }
                break;

            case R.id.fragment_my_user_rl:
                showActivity(AccountActivity.class);
                break;

            case R.id.fragment_my_points_ll:
                // In the dark skin this row does nothing.
                if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                    showActivity(AccountActivity.class);
                }
                break;

            case R.id.fragment_my_set_step_target:
                //还没连上呢，先不让设置目标
                if (!mActivity.isConnect()) {
                    return;
                }
                // Targets can be changed only when the link is idle, and a sync in progress shows
                // a toast instead.
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                    itemMyFragmentDatas.clear();
                    // Fills "1000" to "20000" in steps of 1000, so position 0 is 1000 and position
                    // 19 is 20000.
                    for (int i = 1; i <= 20; i++) {
                        itemMyFragmentDatas.add(i * 1000 + "");
                    }
                    ChooserUtils.showSingleDialog(getActivity(), getString(R.string.step_target_text),
                            SELECT_STEP_TARGET_CODE, handler, strTargetValue, itemMyFragmentDatas);
                } else {
                    ToastTool.showNormalShort(getActivity(), getString(R.string.device_synchronous_text));
                }
                break;
            case R.id.fragment_my_skin_setting_rl://更换皮肤
                itemMyFragmentDatas.clear();
                itemMyFragmentDatas.add(getString(R.string.text_theme_one));
                itemMyFragmentDatas.add(getString(R.string.text_theme_two));
                // The current skin's attr type is used as an index into the two entries, so it
                // must be 0 or 1 for the preselection to work.
                int index = SkinManager.getInstance().getCurSkinType().getAttrType();
                ChooserUtils.showSingleDialog(getActivity(), getString(R.string.setting_switch_theme),
                        SELECT_SKIN_CODE, handler, itemMyFragmentDatas.get(index), itemMyFragmentDatas);
                break;
            case R.id.fragment_my_unit_setting_rl:
                //单位设置
                showActivity(SetUnitActivity.class);
                break;
            case R.id.fragment_my_earn_points_img:
                showActivity(MyPointsActivity.class);
                break;
            case R.id.fragment_my_msg_permission_set_rl: //打开通知栏消息权限设置界面
                PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                break;
            case R.id.my_notification_rl://应用保活说明
                // The keep-alive guide page is opened in a web view with the phone language and
                // system code filled into its address.
                String url = com.calvarel.ylsh.utils.StringUtils.formatStr(
                        "https://app.example/web/runset/index?lang=%s&sys_code=%s",
                        PhoneDeviceUtil.getSystemLanguage(),
                        Utils.getSysCode());
                mActivity.showActivityForWebView(getString(R.string.keep_alive_title), url);
                break;
            case R.id.my_permission_rl:
                //其他权限开启引导
                showActivity(PermissionActivity.class);
                break;
            case R.id.my_watch_face_rl:
                //表盘设置
                if (mActivity.isConnect() && isSync()) {
                    showActivity(NewDialActivity.class);
                }

                break;
            case R.id.fragment_my_about_rl:
                mActivity.showActivity(SettingActivity.class);
                break;
            case R.id.rlUserManual:
                // The URL comes from getManual; until a fetch has succeeded it is empty and the
                // tap does nothing.
                String url1 = (String) SpUtils.getData("key_user_manual_url", "");
                if (!TextUtils.isEmpty(url1)) {
                    Intent intent = new Intent(mActivity, AppInstructionsActivity.class);
                    intent.putExtra("url", url1);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_self_start_cb:
                // Checking the box asks for confirmation in a dialog that cannot be cancelled by
                // other means. Cancel unchecks the box without saving, Confirm saves true, and
                // unchecking saves false straight away.
                if (selfStartCb.isChecked()) {
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(getString(R.string.hint_text))
                            .setMessage(getString(R.string.self_start_tip))
                            .addAction(getString(R.string.cancenl), (dialog1, index1) -> {
                                dialog1.dismiss();
                                selfStartCb.setChecked(false);
                            })
                            .addAction(getString(R.string.text_confirm), (dialog12, index12) -> {
                                dialog12.dismiss();
                                SpUtils.saveData("key_self_start",
                                        selfStartCb.isChecked());
                            })
                            .create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    SpUtils.saveData("key_self_start", selfStartCb.isChecked());
                }
                break;
            case R.id.ivClose: {
                isShowManual = !isShowManual;
                rlManual.setVisibility(isShowManual ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.tvGoSee: {
                // A typed URL takes priority; otherwise the saved manual URL is opened, and
                // nothing happens if both are empty.
                String manualUrl = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(manualUrl)) {
                    Intent intent = new Intent(mActivity, AppInstructionsActivity.class);
                    intent.putExtra("url", manualUrl);
                    startActivity(intent);
                } else {
                    String savedUrl = (String) SpUtils.getData("key_user_manual_url", "");
                    if (!TextUtils.isEmpty(savedUrl)) {
                        Intent intent = new Intent(mActivity, AppInstructionsActivity.class);
                        intent.putExtra("url", savedUrl);
                        startActivity(intent);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Opens the system details page for this app's package, where the user can grant the denied
     * permissions by hand.
     */
    private void goSetPermission() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package",
                mActivity.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whichever request finished, the explanation popup shown before the request is closed.
        if (this.cusPermissionPop != null) {
            this.cusPermissionPop.dismiss();
        }
        boolean isGranted = true;
        // Any single denied permission makes the whole request count as denied.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        // Code 1001 comes from both Bluetooth permission sheets. On success the scan starts; on
        // denial a dialog that cannot be cancelled offers the app settings page.
        if (requestCode == 1001) {

            if (isGranted) {
                startSearch();
            } else {
                //提示去设置
                String hint = getString(R.string.dialog_msg_permission_ble);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    hint = getString(R.string.dialog_msg_permission_ble_android12);
                }
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(R.string.hint_text)
                        .setMessage(hint)
                        .addAction(getString(R.string.cancenl),
                                (dialog1, index) -> dialog1.dismiss())
                        .addAction(getString(R.string.go_set),
                                (dialog1, index) -> {
                                    dialog1.dismiss();
                                    goSetPermission();
                                })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showActivity(ContactActivity.class);
            }

        }
    }

    /**
     * While connecting it only shows a toast, and while connected it does nothing. Otherwise it
     * clears any stale connection and opens the scanner.
     */
    private void startSearch() {
        if (MBleManager.getInstance().isConnecting()) {
            ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
        } else if (!MBleManager.getInstance().isConnect()) {
            MBleManager.getInstance().disconnect();
            showActivity(BleScanActivity.class);
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Uses the ad only when the config for position "3" exists with status 1, and copies its
        // ids into the fields used by every report.
        AdvertConfigBean advertConfigBean = AdvertConfig.getInstance().getAdvertConfigBean();
        if ((advertConfigBean != null) && advertConfigBean.getConfig_item() != null &&
                advertConfigBean.getConfig_item().get_$3() != null &&
                advertConfigBean.getConfig_item().get_$3().getStatus() == 1) {
            settingCodeId = advertConfigBean.getConfig_item().get_$3().getCode_id();
            settingItemId = advertConfigBean.getConfig_item().get_$3().getItem_id();
            posId = advertConfigBean.getConfig_item().get_$3().getPosid();
            LogUtils.d("DateUtils.getCurrentTimeSeconds() - AdHelper.getInstance().getInterstitialNextTime(): " +
                    (DateUtils.getCurrentTimeSeconds() - AdHelper.getInstance().getInterstitialNextTime()));
            // The ad can show only after the next-allowed time. For example, with a next time of
            // 1000 s and a current time of 1005 s, the difference of 5 is greater than 0 and the
            // ad may show; otherwise settings open right away.
            if ((DateUtils.getCurrentTimeSeconds() - AdHelper.getInstance().getInterstitialNextTime()) > 0L) {
                // A preloaded ad is shown at once when preloading is enabled and the SDK has one
                // ready. The 7-second runnable opens settings in case no exposure or click cancels
                // it.
                if (advertConfigBean != null && advertConfigBean.getConfig() != null
                        && advertConfigBean.getConfig().getAdvertLimit() != null
                        && advertConfigBean.getConfig().getAdvertLimit().getOnLoad() != null
                        && advertConfigBean.getConfig().getAdvertLimit().getOnLoad().get$3() != null
                        && advertConfigBean.getConfig().getAdvertLimit().getOnLoad().get$3().getIs_preload() == 1
                        && advertConfigBean.getConfig_item() != null
                        && advertConfigBean.getConfig_item().get_$3() != null
                        && AdSdkManager.with().isInterstitialAdAvailable()) {
                    LogUtils.d("AdSdkManager.with().isInterstitialAdAvailable");
                    isShowAd = false;
                    AdSdkManager.with().showInterstitialAd();
                    handler.removeCallbacks(showInterstitialAdRun);
                    handler.postDelayed(showInterstitialAdRun, 7000L);
                } else {
                    // Without a ready preloaded ad, one is fetched now, and onAdLoaded shows it
                    // when it arrives.
                    loadSettingUnifiedAd(false);
                }
            } else {
                tipDialog.dismiss();
                showActivity(DeviceSettingActivity.class);
            }
        } else {
            // When the config has no entry for position "3", the config is requested again only if
            // this is not the first bind and the hide time has passed. Settings then open without
            // an ad.
            if (!(boolean) SpUtils.getData("key_is_first_bind", false) &&
                    advertConfigBean != null && advertConfigBean.getConfig_item() != null &&
                    advertConfigBean.getConfig_item().get_$3() == null) {
                if ((DateUtils.getCurrentTimeSeconds() - AdvertConfig.getInstance().getAdvertHideTime()) > 0L) {
                    RequestUtils.getAdvertConfig(true);
                }
            }
            tipDialog.dismiss();
            showActivity(DeviceSettingActivity.class);
        }
    }

    /**
     * Fallback after showing a preloaded ad: it closes the spinner if it is still up and opens
     * settings. Exposure and click callbacks cancel it.
     */
    private Runnable showInterstitialAdRun = new Runnable() {
        @Override
        public void run() {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            showActivity(DeviceSettingActivity.class);
        }
    };

    /**
     * Reports the load request, applies the next display limit for position "3", and asks the SDK
     * for an interstitial. With preload true the result is only cached, and no dialog or
     * navigation follows.
     */
    private void loadSettingUnifiedAd(boolean preload) {
        // The start time lets onAdError report how long the failed load took.
        long showAdStartTime = System.currentTimeMillis();
        isNeedLoadAd = false;
        RequestUtils.postAdvertLoad(settingItemId, settingCodeId, "3", 5, posId);
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItemDTO =
                AdvertConfig.getInstance().getAdvertLimit(1, "3");
        if (limitItemDTO != null && limitItemDTO.getAffectPosition() != null) {
            AdHelper.getInstance().setNextLimit(limitItemDTO, "3");
        }
        AdSdkManager.with().getInterstitialAd(mActivity, posId, "3", new AdvertListener() {
            @Override
            public void onAdLoaded(long showAdTime) {
                RequestUtils.postAdvertLoaded(settingItemId, settingCodeId, "3", 5, posId, showAdTime);
                if (preload) {
                    return;
                }
                // After 500 ms the ad is shown if the user is still waiting. If not, settings open
                // instead.
                handler.postDelayed(() -> {
                    if (isShowAd) {
                        tipDialog.dismiss();
                        isShowAd = false;
                        AdHelper.getInstance().setShowingInterstitialAd(false);
                        AdSdkManager.with().showInterstitialAd();
                    } else {
                        showActivity(DeviceSettingActivity.class);
                    }
                }, 500);
            }

            @Override
            public void onAdError(int code, String message) {
                // The elapsed time since the request started is sent with the error, and the
                // failed ad is released.
                long showAdTime = System.currentTimeMillis() - showAdStartTime;
                RequestUtils.postAdvertError(settingItemId, settingCodeId, "3",
                        5, posId, message, code, showAdTime);
                AdSdkManager.with().releaseInterstitialAd();
                if (preload) {
                    return;
                }
                tipDialog.dismiss();
                // Settings open only if the user was still waiting; for a preload, the earlier
                // return skips all of this.
                if (isShowAd) {
                    isShowAd = false;
                    showActivity(DeviceSettingActivity.class);
                }
            }

            @Override
            public void onVideoComplete(long showAdTime) {

            }

            @Override
            public void onAdExposure(long showAdTime) {
                // Once the ad is on screen, the fallback runnable is cancelled, so settings wait
                // for onAdDismissed.
                tipDialog.dismiss();
                RequestUtils.postAdvertShow(settingItemId, settingCodeId, "3",
                        5, posId, showAdTime + "ms");
                handler.removeCallbacks(showInterstitialAdRun);
                AdHelper.getInstance().setShowingInterstitialAd(true);
            }

            @Override
            public void onAdClicked() {
                // Reports the click and cancels the fallback runnable, so it cannot open settings
                // while the ad is still up.
                RequestUtils.postAdvertClick(settingItemId, settingCodeId, "3", 5, posId);
                handler.removeCallbacks(showInterstitialAdRun);
            }

            @Override
            public void onReward(Object o) {

            }

            @Override
            public void onAdDismissed() {
                // Closing the ad opens settings, releases that ad, and may start preloading the
                // next one.
                tipDialog.dismiss();
                showActivity(DeviceSettingActivity.class);
                AdSdkManager.with().releaseInterstitialAd();
                preloadAd();
            }

            // Preloads only when the onLoad limit for position "3" has is_preload equal to 1, and
            // calls loadSettingUnifiedAd with preload true so nothing is shown.
            private void preloadAd() {
                if (AdvertConfig.getInstance().getAdvertConfigBean() != null &&
                        AdvertConfig.getInstance().getAdvertConfigBean().getConfig() != null &&
                        AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null &&
                        AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null &&
                        AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$3() != null &&
                        AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$3().getIs_preload() == 1) {
                    loadSettingUnifiedAd(true);
                }
            }
        });
    }

    private void getMemberCash(Consumer<MemberCashBean> onNext) {
        Map<String, String> pubQueryMap = Constans.getPubQueryMap();
        // The signature is computed over the shared public parameters and then added to the same
        // map before the request is sent.
        pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, true));
        // On error nothing happens, so the points text keeps its previous value.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(pubQueryMap),
                onNext, throwable -> {

                });
    }

    @Override
    public void onStatusChange(boolean isForeground) {
        // Coming back to the foreground marks that an ad may be loaded again; going to the
        // background leaves the flag unchanged.
        if (isForeground) {
            isNeedLoadAd = true;
        }
    }
}
