/*
 * Shows the user's profile (nickname and avatar), step target, points balance, and the bound
 * device's name, connection state and battery level. init reads stored values, draws the profile,
 * registers a broadcast receiver, EventBus and four listeners, then draws the device state;
 * onDestroy removes all of them. Device-state changes from the broadcast, the bind event and each
 * connection callback all end in setConnect, which re-reads the stored device and redraws on the
 * UI thread. Feature-flag visibility is applied in onResume and again 1500 ms after a notify
 * succeeds; battery bytes update a shared value that initBattery draws.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleDataListener;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.event.BindSuccessEvent;
import com.calvarel.ylsh.function.device.utils.BatteryUtils;
import com.calvarel.ylsh.function.userinfo.update.UpdateInfoUtils;
import com.calvarel.ylsh.function.userinfo.update.UserListener;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.observerModule.TargetHelper;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.utils.ImageUtils;
import com.ys.module.utils.StringUtils;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoopMyFragment extends BaseFragment implements UserListener, BleDataListener
        , TargetHelper.TargetListener,BleStateListener {

    /**
     * Bound to the main looper so the delayed visibility refresh in onNotifySuccess runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @BindView(R.id.fragment_my_head_img)
    SketchImageView iv_head;
    @BindView(R.id.fragment_my_nickname_tv)
    TextView tv_nick_name;
    @BindView(R.id.fragment_my_step_target_tv)
    TextView item_tv_step_target;
    @BindView(R.id.fragment_my_device_battery_img)
    ImageView batteryImg;
    @BindView(R.id.fragment_my_device_info_tv)
    TextView deviceTv;
    @BindView(R.id.my_watch_face_rl)
    RelativeLayout watchFaceRl;
    @BindView(R.id.fragment_my_add_device_rl)
    RelativeLayout addDeviceRl;
    @BindView(R.id.fragment_my_points_tv)
    TextView pointsTv;
    @BindView(R.id.fragment_my_device_search_tv)
    TextView searchTv;
    @BindView(R.id.fragment_my_device_info_ll)
    LinearLayout deviceInfoLl;
    @BindView(R.id.fragment_my_connect_status_tv)
    TextView connectStatusTv;
    @BindView(R.id.fragment_my_call_reminder_rl)
    RelativeLayout callReminderRl;
    @BindView(R.id.fragment_my_top_decoration_view)
    View decorationView;
    @BindView(R.id.fragment_my_earn_points_rl)
    RelativeLayout earnPointsRl;
    @BindView(R.id.fragment_my_points_ll)
    LinearLayout pointsLl;
    @BindView(R.id.fragment_my_device_icon_img)
    ImageView deviceIconImg;
    @BindView(R.id.fragment_my_device_connect_states_img)
    ImageView connectStatesImg;
    @BindView(R.id.fragment_my_device_connect_states_tv)
    TextView connectStatesTv;
    @BindView(R.id.fragment_self_start_cb)
    CheckBox selfStartCb;
    /**
     * The initial value is replaced in the constructor, so it only matters if that assignment is
     * removed.
     */
    private int layoutId = R.layout.fragment_my;
    /**
     * Latest step target text; starts at the same "5000" that init uses as the stored default and
     * is overwritten by onCurrentTarget.
     */
    private String strTargetValue = "5000";

    public LoopMyFragment() {
        // Any skin other than SKIN_LIST_LIGHT gets the dark layout; the skin is read once here, so
        // a later skin change does not affect this instance.
        layoutId = SkinManager.getInstance().getCurSkinType() != SkinType.SKIN_LIST_LIGHT ? R.layout.fragment_my_dark : R.layout.fragment_my;
    }

    /**
     * Reacts only to the action string it is registered for, redrawing device state so a device no
     * longer marked bound takes the unbound branch of setConnect.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null or empty action returns early, which also keeps equals from running on null.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals("com.calvarel.ylsh.unbandle_device")) {
                setConnect();
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return layoutId;
    }

    @Override
    protected void init() {

        EventBus.getDefault().register(this);
        // Falls back to "5000" when nothing is stored; the cast requires the stored value to be a
        // String.
        strTargetValue = (String) SpUtils.getData("key_step_aim", "5000");
        // A stored "8000" is shown as "8000" followed by the step unit string.
        item_tv_step_target.setText(strTargetValue + getResources().getString(R.string.unit_step));
        selfStartCb.setChecked((Boolean) SpUtils.getData("key_self_start", false));
        initView();
        // The broadcast comes from this app, so the receiver is not exported.
        ContextCompat.registerReceiver(mActivity, receiver, new IntentFilter("com.calvarel.ylsh.unbandle_device"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Every listener added here is removed in onDestroy. The receiver and EventBus are
        // released there too.
        MBleManager.getInstance().addConnectStateListener(this);
        MBleManager.getInstance().addBleDataListener(this);
        UpdateInfoUtils.init().addListener(this);
        TargetHelper.getInstance().registerListener(this);
        // Runs after the views are filled and the listeners are added, so the first device-state
        // drawing is not missed.
        setConnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns without changes when the view bindings are absent; the other bound views are
        // assumed present whenever this one is.
        if (watchFaceRl == null) {
            return;
        }
        watchFaceRl.setVisibility(BleDataUtils.isSupportWatchFaceSet ? View.VISIBLE : View.GONE);
        pointsLl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);

        earnPointsRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);
        // The decoration view is shown exactly when the earn-points row is hidden.
        decorationView.setVisibility(earnPointsRl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        // The call-reminder row is shown only when a device is connected and isBLE3 is false.
        callReminderRl.setVisibility(!MBleManager.getInstance().isConnect() || BleDataUtils.isBLE3 ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMemberCash(MemberCashBean memberCashBean) {
        // The int cast drops any fraction, so an amount of 12.9 is shown as "12".
        pointsTv.setText(String.valueOf((int) memberCashBean.getCashMoney()));
    }

    @Override
    public void onDestroy() {
        // Each registration made in init is undone here, before super.onDestroy.
        mActivity.unregisterReceiver(receiver);
        UpdateInfoUtils.init().removeListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        MBleManager.getInstance().removeBleDataListener(this);
        TargetHelper.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // With no stored user info the nickname and avatar keep their layout defaults.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) {
            return;
        }
        /**
         * 加载用户信息数据
         */
        if (!StringUtils.isEmpty(userInfoBean.getNickname())) {
            tv_nick_name.setText(userInfoBean.getNickname());
        }

        String headLocalPath = (String) SpUtils.getData("key_user_head_path", "");

        // An empty stored path skips loading and keeps the existing avatar.
        if (!TextUtils.isEmpty(headLocalPath)) {
            ImageUtils.loadHead(headLocalPath, iv_head, 2131624151);
        }
    }

    @Override
    public void update() {
        // initView writes to views, so it is posted through runOnUiThread.
        mActivity.runOnUiThread(() -> initView());
    }

    @Override
    public void onCurrentTarget(String strTargetValue) {
        // Returns when the fragment has no activity or its views are unbound; the new target is
        // then not stored either.
        if (getActivity() == null) {
            return;
        }
        if (item_tv_step_target == null) {
            return;
        }
        this.strTargetValue = strTargetValue;
        getActivity().runOnUiThread(() -> item_tv_step_target.setText(strTargetValue + getResources().getString(R.string.unit_step)));
    }

    /**
     * 该方法只负责处理设备连接状态
     */
    private void setConnect() {
        // The whole body runs on the UI thread, and the stored device is read again on each call,
        // so the latest bind state is always used.
        mActivity.runOnUiThread(() -> {
            DeviceBean mDeviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
            if (mDeviceBean != null && mDeviceBean.isBandle()) {
                searchTv.setVisibility(View.GONE);
                deviceInfoLl.setVisibility(View.VISIBLE);
                // The live name from the BLE manager wins; the stored key_device_name is used only
                // when that name is empty.
                String deviceName = TextUtils.isEmpty(MBleManager.getInstance().getDeviceName())
                        ? (String) SpUtils.getData("key_device_name", "") : MBleManager.getInstance().getDeviceName();
                // The stored MAC wins; the manager's current address is used only when the stored
                // one is empty.
                String mMac = TextUtils.isEmpty(mDeviceBean.getmMac())
                        ? MBleManager.getInstance().getDeviceAddress() : mDeviceBean.getmMac();
                // Only the last five characters of the MAC are shown, so "AA:BB:CC:DD:EE:FF" with
                // name "Watch" gives "Watch | EE:FF".
                deviceTv.setText(String.format("%s | %s", deviceName, !TextUtils.isEmpty(mMac) ? mMac.substring(mMac.length() - 5) : ""));
                if (MBleManager.getInstance().isConnect()) {
                    addDeviceRl.setVisibility(View.GONE);
                    batteryImg.setVisibility(View.VISIBLE);
                    connectStatesTv.setText(R.string.connected_text);
                    deviceIconImg.setImageResource(R.mipmap.icon_fragment_my_device);
                    connectStatesImg.setImageResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_fragment_my_states_connect : R.mipmap.icon_fragment_my_states_connect_dark);
                    // The status drawable is set only in the light skin; the dark skin keeps
                    // whatever the layout provides.
                    if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                        Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_connected);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            connectStatusTv.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                    connectStatusTv.setText(R.string.connected_text);
                } else {
                    // Bound but not connected: the add-device row is shown and the battery icon
                    // hidden.
                    addDeviceRl.setVisibility(View.VISIBLE);
                    batteryImg.setVisibility(View.GONE);
                    connectStatesTv.setText(R.string.disconnect_text);
                    deviceIconImg.setImageResource(R.mipmap.icon_fragment_my_device_disconnect);
                    connectStatesImg.setImageResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_fragment_my_states_disconnect : R.mipmap.icon_fragment_my_states_disconnect_dark);
                    if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                        Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_disconnect);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            connectStatusTv.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                    connectStatusTv.setText(R.string.disconnect_text);
                }
            } else {
                // Only the unbound branch checks for cleared bindings; it returns without touching
                // views if any listed view is null.
                if (searchTv == null || addDeviceRl == null || batteryImg == null || deviceInfoLl == null) {
                    return;
                }
                searchTv.setVisibility(View.VISIBLE);
                addDeviceRl.setVisibility(View.GONE);
                batteryImg.setVisibility(View.GONE);
                deviceInfoLl.setVisibility(View.GONE);
                if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
                    Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_fragment_my_disconnect);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        connectStatusTv.setCompoundDrawables(drawable, null, null, null);
                    }
                }
                connectStatusTv.setText(R.string.disconnect_text);
            }
        });
    }

    /**
     * No threadMode is given, so this runs on the posting thread; setConnect moves the drawing to
     * the UI thread itself.
     */
    @Subscribe
    public void receiveEvent(BindSuccessEvent bindSuccessEvent) {
        setConnect();
    }


    private void initBattery() {
        // Draws from the shared BleConstants.battery, which onChange updates.
        BatteryUtils.setBattery(batteryImg, BleConstants.battery);
    }

    @Override
    public void onChange(String uuid, byte[] value) {
        mActivity.runOnUiThread(() -> {
            // The literal is the standard Bluetooth Battery Level characteristic UUID; data from
            // any other characteristic is ignored here.
            if (uuid.equals("00002A19-0000-1000-8000-00805F9B34FB")) {
                // Masking reads the first byte as unsigned, so 0x64 gives 100 and a byte of -1
                // gives 255 instead of -1.
                BleConstants.battery = value[0] & 0xFF;
                initBattery();
            }
        });
    }

    @Override
    public void onWrite(String uuid, boolean result) {

    }

    @Override
    public void onStartConnect() {
        // Every connection callback redraws the whole device state through setConnect rather than
        // applying the change itself.
        setConnect();
    }

    @Override
    public void onConnectSuccess() {
        setConnect();
    }

    @Override
    public void onConnectFail(String state) {
        setConnect();
    }

    @Override
    public void onDisConnected(String state) {
        setConnect();
    }

    @Override
    public void onNotifyFail(String address) {

    }

    @Override
    public void onNotifySuccess(String uuid) {
        // Waits 1500 ms, then applies the same visibility rules as onResume, reading the flags at
        // run time rather than at notify time.
        handler.postDelayed(() -> {
            watchFaceRl.setVisibility(BleDataUtils.isSupportWatchFaceSet ? View.VISIBLE : View.GONE);
            pointsLl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);

            earnPointsRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);
            decorationView.setVisibility(earnPointsRl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            callReminderRl.setVisibility(!MBleManager.getInstance().isConnect() || BleDataUtils.isBLE3 ? View.GONE : View.VISIBLE);
        }, 1500);
    }
}
