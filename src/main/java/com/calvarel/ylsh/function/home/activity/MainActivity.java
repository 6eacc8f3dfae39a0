/*
 * Hosts the app's main screen: a six-page looping ViewPager behind a four-tab bottom bar, plus
 * handling for broadcasts sent by the Bluetooth device layer. onCreateMap builds the fragment
 * list, and init registers the receivers and listeners that onDestroy later unregisters.
 * mStateReceiver handles the find-phone, bonding, contact-sync, camera, bind-success and
 * call-reject actions, and mHandler delays bond retries, update checks and reads from the device.
 * Login renewal runs on every onResume, and tokenReceiver clears the stored login and switches to
 * the login screen. The BLE, permission and skin callbacks feed the same pager, dialogs and
 * notification state.
 */
package com.calvarel.ylsh.function.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.utils.SpAdUtils;
import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.SportConfigure;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.aider.NPNotificationService;
import com.calvarel.ylsh.aider.NotificationMsgUtil;
import com.calvarel.ylsh.aider.PushAiderHelper;
import com.calvarel.ylsh.appstatus.AppStatusHelper;
import com.calvarel.ylsh.base.activity.BaseReconnectBlueActivity;
import com.calvarel.ylsh.ble.HealthUtils;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.MsgPushHelper;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.ota.OTANotifyWriteUtils;
import com.calvarel.ylsh.ble.ota.OTAUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.ble.utils.SoundPlayUtil;
import com.calvarel.ylsh.function.camera.activity.BaseCameraTakePhotoActivity;
import com.calvarel.ylsh.function.home.fragment.DataFragment;
import com.calvarel.ylsh.function.home.fragment.HomeFragment;
import com.calvarel.ylsh.function.home.fragment.LoopHomeFragment;
import com.calvarel.ylsh.function.home.fragment.LoopMyFragment;
import com.calvarel.ylsh.function.home.fragment.MyFragment;
import com.calvarel.ylsh.function.home.fragment.SportFragment;
import com.calvarel.ylsh.function.login.activity.LoginActivity;
import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.function.userinfo.update.UpdateInfoUtils;
import com.calvarel.ylsh.function.userinfo.update.UserListener;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.receiver.NotificationDeleteReceiver;
import com.calvarel.ylsh.service.MsgPushService;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.AppUpdateUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.CusPermissionPop;
import com.calvarel.ylsh.view.MsgBottomDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Acts as the BLE info, permission, user-update and skin-change listener at once, so the callbacks
 * below arrive from several helpers, and some may come off the main thread.
 */
public class MainActivity extends BaseReconnectBlueActivity implements BleInfoCallback, PermissionCallback, UserListener, SkinChangeHelper.SkinChangeListener {

    @BindView(R.id.main_bottom_navigator_rg)
    RadioGroup navigatorRg;
    @BindView(R.id.main_container_vp)
    ViewPager containerVp;

    /**
     * Begun in onCreateMap and again in each tab click, then used by hideAll to queue hide
     * operations for the fragments.
     */
    private FragmentTransaction transaction;

    private MyFragment myFragment;
    private HomeFragment homeFragment;

    private SportFragment sportFragment;
    private DataFragment dataFragment;

    private NotificationManager notificationManager;
    private Notification findPhoneNotification;
    /**
     * Raw address bytes taken from the createBond broadcast and read later by connectRun; a null
     * or empty array makes connectRun do nothing.
     */
    private byte[] bluetoothDeviceMac;
    private QMUIDialog findPhoneDialog, mNoticeDialog;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    private AppUpdateUtils appUpdateUtils;
    private LoopHomeFragment loopHomeFragment;
    private LoopMyFragment loopMyFragment;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * SharedPreferences key, not a flag: the stored value under it decides whether the
     * first-launch prompts in init run.
     */
    private final String isFirst = "isFirst";
    /**
     * Page order is [loopMy, home, data, sport, my, loopHome]. The first and last entries mirror
     * "my" and "home", so swiping past either end wraps around.
     */
    private List<Fragment> fragments = new ArrayList<>();


    /**
     * Chooses the day or night theme from the current skin before the layout is set, since
     * setTheme only takes effect if it runs before the content view is created. It also records
     * privacy consent for the map and location SDKs before any screen uses them.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.MainAppThemeDay);
        } else {
            setTheme(R.style.MainAppTheme);
        }
        TencentLocationManager.setUserAgreePrivacy(true);
        TencentMapInitializer.setAgreePrivacy(true);
    }

    /**
     * Reached when the activity is already running and is started again. An int extra
     * "mission_sport" equal to 1 jumps to page 3, the sport page; a missing extra reads as 0 and
     * changes nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int missionSport = intent.getIntExtra("mission_sport", 0);
        if (1 == missionSport) {
            containerVp.setCurrentItem(3);
        }
    }

    /**
     * Builds the six fragments, puts them in order in the list and wires the looping pager to the
     * bottom RadioGroup. Both branches end with six non-null fragments, so the list always has
     * exactly six entries before the adapter is set.
     */
    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        // With no device connected, the stored BMI and fat values are cleared so stale readings
        // are not shown.
        if (!MBleManager.getInstance().isConnect()) {
            AppConfig.getInstance().clearBmiFat();
        }
        transaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState == null) {
            loopMyFragment = new LoopMyFragment();
            homeFragment = new HomeFragment();
            sportFragment = new SportFragment();
            dataFragment = new DataFragment();
            myFragment = new MyFragment();
            loopHomeFragment = new LoopHomeFragment();
        } else {
            if (loopMyFragment == null) {
                loopMyFragment = new LoopMyFragment();
            }
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            if (dataFragment == null) {
                dataFragment = new DataFragment();
            }
            if (sportFragment == null) {
                sportFragment = new SportFragment();
            }
            if (myFragment == null) {
                myFragment = new MyFragment();
            }
            if (loopHomeFragment == null) {
                loopHomeFragment = new LoopHomeFragment();
            }
        }
        fragments.add(loopMyFragment);
        fragments.add(homeFragment);
        fragments.add(dataFragment);
        fragments.add(sportFragment);
        fragments.add(myFragment);
        fragments.add(loopHomeFragment);
        // A limit of 6 covers every page, so no fragment is destroyed while swiping between pages.
        containerVp.setOffscreenPageLimit(6);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, which is why
        // onPageSelected calls onResume on the loop fragments itself.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // FragmentPagerAdapter builds each fragment's tag from this id. Using the instance
            // hash means the fresh MyFragment and LoopMyFragment made in onSkinChange get new tags
            // and are added, instead of the old instances being reused.
            @Override
            public long getItemId(int position) {
                return fragments.get(position).hashCode();
            }

            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which
            // onSkinChange needs to swap in new fragments.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };
        containerVp.setAdapter(pagerAdapter);
        // Starts on page 1, the real home page, so page 0 (the mirror of "my") sits to its left
        // for wrapping.
        containerVp.setCurrentItem(1, false);
        containerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Once a scroll settles (offset 0) on a mirror page, it jumps to the real page without
            // animation. Example with 6 pages: settling on 0 jumps to 6 - 2 = 4 (my), and settling
            // on 5 jumps to 1 (home), so the user sees an endless ring.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset == 0) {
                    if (position == 0) {
                        containerVp.setCurrentItem(fragments.size() - 2, false);
                    } else if (position == fragments.size() - 1) {
                        containerVp.setCurrentItem(1, false);
                    }
                }
            }

            // Keeps the bottom tab in step with the page. Pages 0 and 4 both select the "my" tab,
            // and pages 1 and 5 both select the health tab. Page 2 also calls setShow on the data
            // fragment.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                    case 4:
                        if (loopMyFragment != null) {
                            loopMyFragment.onResume();
                        }
                        navigatorRg.check(R.id.main_tab_my_rbtn);
                        break;
                    case 1:
                    case 5:
                        if (loopHomeFragment != null) {
                            loopHomeFragment.onResume();
                        }
                        navigatorRg.check(R.id.main_tab_health_rbtn);
                        break;
                    case 2:
                        if (dataFragment != null) {
                            dataFragment.setShow();
                        }
                        navigatorRg.check(R.id.main_tab_data_rbtn);
                        break;
                    case 3:
                        navigatorRg.check(R.id.main_tab_sport_rbtn);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    /**
     * Called once when the activity is set up. Registers the listeners and receivers that
     * onDestroy releases, builds the find-phone notification, runs the first-launch prompts and
     * starts the background work.
     */
    @Override
    protected void init() {
        super.init();
        AppStatusHelper.getInstance().registerAppStatusListener(this);
        SkinChangeHelper.getInstance().registerListener(this);
        setStatusBar();
        // If notification access is on, it checks again after 60000 ms (one minute) that the
        // notification listener service is running. When it is not, it shows a dialog that cannot
        // be cancelled and offers to open the access settings.
        if (PushAiderHelper.getAiderHelper().isNotifyEnable(MyApp.getApplication())) {
            mHandler.postDelayed(() -> {
                if (!NotificationMsgUtil.isServiceExisted(MainActivity.this, NPNotificationService.class)) {
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(MainActivity.this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.open_notification_fail)
                            .addAction(R.string.cancenl, (dialog1, index) -> dialog1.dismiss())
                            .addAction(R.string.text_confirm, (dialog12, index) -> {
                                PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                                dialog12.dismiss();
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }, 60000);
        }
        // These actions are only accepted from this app's own package.
        ContextCompat.registerReceiver(this, tokenReceiver, new IntentFilter("com.calvarel.ylsh.no_login"), ContextCompat.RECEIVER_NOT_EXPORTED);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        initFindPhoneNotification();

        IntentFilter filter = new IntentFilter("com.calvarel.ylsh.msg_push_complete");
        filter.addAction("com.calvarel.ylsh.setting_sync_success");
        filter.addAction("HryFine.com.simpleCamera.enterCamera_for_app");
        filter.addAction("com.calvarel.ylsh.createBond");
        filter.addAction("com.calvarel.ylsh.syncContact");
        filter.addAction("com.calvarel.ylsh.findDevice");
        filter.addAction("com.calvarel.ylsh.notification_delete");
        filter.addAction("com.calvarel.ylsh.exitFindDevice");
        filter.addAction("com.calvarel.ylsh.home_view_update");
        filter.addAction("com.calvarel.ylsh.bandle_success");
        filter.addAction("com.calvarel.ylsh.call_phone");
        ContextCompat.registerReceiver(this, mStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        UpdateInfoUtils.init().addListener(this);
        update();
        appUpdateUtils = new AppUpdateUtils(this);

        // On first launch only: asks for notification access if it is off, stores false under the
        // key so this never runs again, then opens the keep-alive settings page in a web view.
        if ((boolean) SpUtils.getData(isFirst,true)){
            if (!PushAiderHelper.getAiderHelper().isNotifyEnable(MyApp.getApplication())) {
                showOpenNotificationAccess();
            }
            SpUtils.saveData(isFirst,false);
            showActivityForWebView(getString(R.string.keep_alive_title), StringUtils.formatStr("https://app.vendor.example/web/runset/index?lang=%s&sys_code=%s", PhoneDeviceUtil.getSystemLanguage(), Utils.getSysCode()));
        }
        // When a device is already connected and no sync is in progress, the notify/write state is
        // reset after 3 seconds and a read is issued for the given service and characteristic.
        if (MBleManager.getInstance().isConnect()) {
            mHandler.postDelayed(() -> {
                if (NotifyWriteUtils.getInstance().getDataStatus() != DataType.SYNCHRONOUS) {
                    NotifyWriteUtils.getInstance().restAll();
                    NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");
                }
            }, 3000);
        }

        // The sign must be computed last, because it is derived from every entry already in the
        // map; adding a parameter after this line would leave it out of the signature.
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("app_type", "2");
        map.put("app_version", AppUtils.getVersion(this));
        map.put("package_name", getPackageName());
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAddMemberLife(map), s -> {
        }, error -> {

        });
        // Default 0 means the first run always passes. Example: last request at T, then 8 * 60 *
        // 60 * 1000 = 28,800,000 ms later the next check succeeds, stores the new time and creates
        // an AppUpdateUtils.
        long key_last_request_updatev3 = (long) SpUtils.getData("key_last_request_update_info", 0L);
        if (System.currentTimeMillis() - key_last_request_updatev3 > 8 * 60 * 60 * 1000) {
            SpUtils.saveData("key_last_request_update_info", System.currentTimeMillis());
            //每八小时请求一次
            new AppUpdateUtils(this);
        }
        startService(new Intent(this, MsgPushService.class));
        if (AdvertConfig.getInstance().isLoadAdConfig()) {
            RequestUtils.getAdvertConfig(true);
        }
    }

    private MsgBottomDialog firstBindDialog = null;
    /**
     * Built once per first launch from init. It cannot be cancelled, so only the two buttons close
     * it.
     */
    private void showOpenNotificationAccess() {
        mNoticeDialog = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.hint_text)
                .setMessage(getString(R.string.open_notification_access))
                .addAction(getString(R.string.cancenl), (dialog, index) -> dialog.dismiss())
                .addAction(getString(R.string.go_set), (dialog, index) -> {
                    PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                    dialog.dismiss();
                }).create();
        mNoticeDialog.setCancelable(false);
        if (!mNoticeDialog.isShowing()) {
            mNoticeDialog.show();
        }
    }

    /**
     * Shared id for the find-phone notification, so posting replaces the previous one and cancel
     * removes it.
     */
    private int notificationId = 10011;
    /**
     * Dispatches on the broadcast action. A null action returns at once, and actions with no
     * matching case are ignored.
     */
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "HryFine.com.simpleCamera.enterCamera_for_app"://开启拍照界面
                    // The camera page is opened only while BaseReconnectBlueActivity.isNeedSync is
                    // true.
                    if (BaseReconnectBlueActivity.isNeedSync) {
                        requestCameraPermission();
                    }
                    break;
                case "com.calvarel.ylsh.setting_sync_success":
                    // While syncing, acknowledgements are rate-limited. Otherwise the pending
                    // message push is submitted. Example: with syncAllMillis at 0 the first
                    // broadcast passes and stores the current time, and any further ones within
                    // 5000 ms are dropped.
                    if (BaseReconnectBlueActivity.isNeedSync) {
                        if ((System.currentTimeMillis() - syncAllMillis) > 5000) {
                            syncAllMillis = System.currentTimeMillis();
                            byte commandKey = intent.getByteExtra("commandKey", (byte) 0x00);
                            byte aByte = intent.getByteExtra("success", (byte) 0x00);
                            HealthUtils.sportAckSuccess(commandKey, aByte);
                        }
                    } else {
                        //设备同步完成，提交消息推送
                        MsgPushHelper.getMsgPushHelper().pushMsg();
                    }
                    break;
                case "com.calvarel.ylsh.msg_push_complete":
                    break;
                // Stores the device address, resets the retry count and starts bonding after 3
                // seconds through connectRun.
                case "com.calvarel.ylsh.createBond":
                    bluetoothDeviceMac = intent.getByteArrayExtra("remoteDeviceMac");
                    connectTimes = 0;
                    mHandler.postDelayed(connectRun, 3000);
                    break;

                case "com.calvarel.ylsh.syncContact":
                    //同步联系人
                    mHandler.postDelayed(() -> {
                        // Sends the contact file to the device 5 seconds after the broadcast,
                        // showing a toast for success or failure. Progress updates are ignored.
                        OTAUtils otaUtils = new OTAUtils(MainActivity.this, (byte) 4, (byte) 1, Constans.CONTACT_FILE_PATH, getString(R.string.hint_syncing_contacts), true);
                        otaUtils.setCallback(new OTAUtils.Callback() {
                            @Override
                            public void OTAFinish() {
                                ToastTool.showNormalLong(MyApp.getApplication(), MainActivity.this.getString(R.string.toast_sync_contacts_success));
                            }


                            @Override
                            public void OTAError() {
                                ToastTool.showNormalLong(MyApp.getApplication(), MainActivity.this.getString(R.string.toast_sync_contacts_fail));
                            }

                            @Override
                            public void progress(int progress) {

                            }
                        });
                    }, 5000);
                    break;

                // isFinding is set before any early return, so statusChange can still show the
                // dialog later even if there is no top activity now.
                case "com.calvarel.ylsh.findDevice":
                    LogUtils.e("ACTION_FIND_DEVICE ----- ACTION_FIND_DEVICE");
                    isFinding = true;
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                        findPhoneDialog.dismiss();
                    }
                    if (MyApp.getApplication().getTopActivity() == null) {
                        return;
                    }
                    SoundPlayUtil.getLostPlayUtil().play();
                    // The notification is rebuilt before posting so that its content intent opens
                    // whichever activity is currently on top.
                    initFindPhoneNotification();
                    notificationManager.notify(notificationId, findPhoneNotification);
                    // The cancel button clears isFinding, removes the notification and messages
                    // mHandler with 101, which is the same cleanup the notification-delete and
                    // exit broadcasts do.
                    if (BaseReconnectBlueActivity.isNeedSync) {
                        findPhoneDialog = new QMUIDialog.MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                                .setMessage(getString(R.string.text_phone_found))
                                .addAction(getString(R.string.cancenl), (dialog1, index) -> {
                                    isFinding = false;
                                    notificationManager.cancel(notificationId);
                                    mHandler.sendEmptyMessage(101);
                                    dialog1.dismiss();
                                }).create();
                        findPhoneDialog.setCancelable(false);
                        findPhoneDialog.show();
                    }
                    break;
                // Sent when the user swipes the notification away. The notification is already
                // gone, so only the flag, the dialog and the handler message are handled here.
                case "com.calvarel.ylsh.notification_delete":
                    isFinding = false;
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                        findPhoneDialog.dismiss();
                    }
                    mHandler.sendEmptyMessage(101);
                    break;
                case "com.calvarel.ylsh.exitFindDevice":
                    isFinding = false;
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                        findPhoneDialog.dismiss();
                    }
                    notificationManager.cancel(notificationId);
                    mHandler.sendEmptyMessage(101);
                    break;
                case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED://模式改变
                    LogUtils.e("ACTION_DEVICE_IDLE_MODE_CHANGED ----- ACTION_DEVICE_IDLE_MODE_CHANGED");
                    break;
                case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED://节省模式改变
                    LogUtils.e("ACTION_POWER_SAVE_MODE_CHANGED ----- ACTION_POWER_SAVE_MODE_CHANGED");

                    break;
                // Refreshes the home fragment's bottom grid, and only once the fragment exists.
                case "com.calvarel.ylsh.home_view_update":
                    if (homeFragment != null) {
                        homeFragment.setBottomGrid();
                    }
                    break;
                // On a first bind, shows a bottom dialog once per activity, reusing the same
                // instance and never showing it twice. Every bind-success broadcast plays the home
                // success animation.
                case "com.calvarel.ylsh.bandle_success":
                    if (intent.getBooleanExtra("isFirstBind", false)) {
                        if (firstBindDialog == null) {
                            firstBindDialog = new MsgBottomDialog.Builder(MainActivity.this)
                                    .setTitle(getString(R.string.text_attention))
                                    .setMsg(getString(R.string.dialog_msg_back_set))
                                    .setDes(getString(R.string.dialog_des_back_set))
                                    .setLineSpacing(3)
                                    .setOnCancelClickListener(getString(R.string.cancenl), null)
                                    .setOnConfirmClickListener(getString(R.string.text_view), view -> {
                                        showActivityForWebView(getString(R.string.keep_alive_title), StringUtils.formatStr("https://app.vendor.example/web/runset/index?lang=%s&sys_code=%s", PhoneDeviceUtil.getSystemLanguage(), Utils.getSysCode()));
                                    }).build();
                        }

                        if (!firstBindDialog.isShowing()) {
                            firstBindDialog.show();
                        }
                    }
                    if (homeFragment != null) {
                        homeFragment.showSuccessAnt();
                    }
                    break;
                // Ends the current call if ANSWER_PHONE_CALLS is granted. If the system would show
                // a rationale, it asks again with request code 1001. Otherwise it sends the user
                // to the app's settings page.
                case "com.calvarel.ylsh.call_phone":
                    if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                        Utils.killPhoneCall(MainActivity.this);
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ANSWER_PHONE_CALLS)) {
                            List<String> mRequestPermissionList = new ArrayList<>();
                            mRequestPermissionList.add(Manifest.permission.ANSWER_PHONE_CALLS);
                            requestPermissions(mRequestPermissionList.toArray(new String[mRequestPermissionList.size()]), 1001);
                        } else {
                            QMUIDialog mNoticeDialog = new QMUIDialog.MessageDialogBuilder(MainActivity.this)
                                    .setTitle(R.string.hint_text)
                                    .setMessage("请开启接听挂断电话权限，否则无法使用该功能！")
                                    .addAction(getString(R.string.cancenl), (dialog, index) -> dialog.dismiss())
                                    .addAction(getString(R.string.go_set), (dialog, index) -> {
                                        goSettingPage();
                                        dialog.dismiss();
                                    }).create();
                            mNoticeDialog.show();
                            mNoticeDialog.setCancelable(false);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Counts createBond calls for the current broadcast. It is reset to 0 each time a createBond
     * action arrives.
     */
    private int connectTimes = 0;
    /**
     * Runs on mHandler first 3 seconds after the bond broadcast, then reschedules itself every 35
     * seconds while the device is still unbonded.
     */
    private final Runnable connectRun = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            // From Android 12 (S) on, bonding needs BLUETOOTH_CONNECT, and on VANILLA_ICE_CREAM
            // and later BLUETOOTH must also be granted. Without them nothing happens and no retry
            // is scheduled.
            if (bluetoothDeviceMac != null && bluetoothDeviceMac.length > 0) {
                BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothDeviceMac);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED)) {
                        createBond(bluetoothDevice);
                    }
                } else {
                    createBond(bluetoothDevice);
                }
            }

        }

        @SuppressLint("MissingPermission")
        private void createBond(BluetoothDevice bluetoothDevice) {
            LogUtils.e(
                    "ACTION_CREATE_BOND: mac== " + HexUtil.encodeHexStr(bluetoothDeviceMac) + " BondState == " + bluetoothDevice.getBondState());
            // Only an unbonded device starts bonding and adds to the count. A device already
            // bonding keeps retrying without using up an attempt.
            if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                connectTimes++;
                bluetoothDevice.createBond();
            }
            // Trace: the first run gives count 1 and a retry, the second gives 2 and a retry, the
            // third gives 3 and stops. So at most three bond attempts happen while the state stays
            // BOND_NONE. removeCallbacks first keeps only one pending retry.
            if (!isConnectForNull() && bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED
                    && connectTimes < 3) {//绑定失败35秒后重试，最大次数3
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 35000);
            }
        }
    };

    /**
     * Maps each tab to its real page: health to 1, data to 2, sport to 3, my to 4. The mirror
     * pages 0 and 5 are never chosen by a tap.
     */
    @OnClick({R.id.main_tab_health_rbtn, R.id.main_tab_sport_rbtn, R.id.main_tab_data_rbtn, R.id.main_tab_my_rbtn})
    public void click(View view) {
        transaction = getSupportFragmentManager().beginTransaction();
        hideAll();
        switch (view.getId()) {
            case R.id.main_tab_health_rbtn:
                navigatorRg.check(R.id.main_tab_health_rbtn);
                containerVp.setCurrentItem(1);

                break;
            case R.id.main_tab_data_rbtn:
                navigatorRg.check(R.id.main_tab_data_rbtn);
                containerVp.setCurrentItem(2);
                break;
            case R.id.main_tab_my_rbtn:
                navigatorRg.check(R.id.main_tab_my_rbtn);
                containerVp.setCurrentItem(4);
                break;
            case R.id.main_tab_sport_rbtn:
                navigatorRg.check(R.id.main_tab_sport_rbtn);
                containerVp.setCurrentItem(3);
                break;
            default:
                break;
        }

    }

    /**
     * Queues hides for the four main fragments on the transaction begun just before in click.
     */
    private void hideAll() {
        transaction.hide(sportFragment);
        transaction.hide(dataFragment);
        transaction.hide(myFragment);
        transaction.hide(homeFragment);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the settings screen even when called from a receiver
     * callback.
     */
    private void goSettingPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * When the app comes to the foreground (isOn), it records the time and shows the find-phone
     * dialog again if a search is still active and no dialog is showing.
     */
    @Override
    protected void statusChange(boolean isOn) {
        super.statusChange(isOn);
        if (isOn) {
            AppConfig.getInstance().addLimitTime(System.currentTimeMillis());
            if (isFinding && (findPhoneDialog == null || !findPhoneDialog.isShowing())) {
                findPhoneDialog = new QMUIDialog.MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                        .setMessage(getString(R.string.text_phone_found))
                        .addAction(getString(R.string.cancenl), (dialog1, index) -> {
                            isFinding = false;
                            notificationManager.cancel(notificationId);
                            mHandler.sendEmptyMessage(101);
                            dialog1.dismiss();
                        }).create();
                findPhoneDialog.setCancelable(false);
                // show is wrapped because the top activity may be finishing, and showing a window
                // on it can throw.
                try {
                    findPhoneDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Back does not finish this activity; it moves the task to the background so connections and
     * receivers stay alive. Every other key returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.e("keyCode: KEYCODE_BACK");
            moveTaskToBack(true);
            return true;
        }

        return false;
    }

    /**
     * Login renewal is checked on every return to the foreground, not only at creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        login();
    }


    /**
     * Dialogs are dismissed before the window goes away to avoid leaked-window errors. The two
     * receivers and two listeners registered in init are released here. The stored limit time is
     * reset to 0 and auto-language is turned back on.
     */
    @Override
    protected void onDestroy() {
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
        }
        if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
            findPhoneDialog.dismiss();
        }
        if (firstBindDialog != null && firstBindDialog.isShowing()) {
            firstBindDialog.dismiss();
        }
        MBleManager.getInstance().disconnect();
        unregisterReceiver(tokenReceiver);
        unregisterReceiver(mStateReceiver);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        AppStatusHelper.getInstance().unRegisterAppStatusListener(this);
        SpUtils.saveData("key_language_auto", true);
        SpUtils.saveData("key_limit_time", 0L);
        super.onDestroy();
    }

    public MainActivity() {
        super();
    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeans) {

    }

    private boolean isFinding = false;

    @Override
    public void callSettingSuccess(SettingSuccess type, boolean success) {

    }

    @Override
    public void callSettingUpdate() {

    }

    /**
     * data is the UUID whose notifications were just enabled. The main notify UUID switches to
     * normal mode, resets state and reads from the device; the OTA notify UUID switches to OTA
     * mode and marks OTA ready.
     */
    @Override
    public void onNotifySuccess(String data) {
        LogUtils.e("mainActivity onNotifySuccess----" + data);
        if (data.equalsIgnoreCase("6E400003-B5A3-F393-E0A9-E50E24DCCA9F")) {
            NotifyWriteUtils.getInstance().setOTA(false);
            LogUtils.e("通知开启");
            NotifyWriteUtils.getInstance().restAll();
            NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");
        } else if (data.equalsIgnoreCase(BleConstants.OTANotifyUuid)) {
            NotifyWriteUtils.getInstance().setOTA(true);
            NotifyWriteUtils.getInstance().restAll();
            OTANotifyWriteUtils.getInstance().setOTAReady();
        } else if (data.equalsIgnoreCase(BleConstants.OTANotifyUuid5610)) {
        }
    }

    @Override
    public void onNotifyFail(String errorMsg) {

    }

    @Override
    public void onStartConnect() {

    }

    /**
     * Runs on the UI thread because the permission checks and starting an activity must happen
     * there.
     */
    @Override
    public void callDeviceContro(DeviceContro data) {
        runOnUiThread(() -> {
            if (data == DeviceContro.DEVICE_OPEN_PHOTO) {
                boolean cameraGranted = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean writeGranted = cameraGranted;
                // Storage needs depend on the API level: up to P (28) also need
                // WRITE_EXTERNAL_STORAGE, 29 and 30 need READ_EXTERNAL_STORAGE (P itself is caught
                // by the first branch), and S and later need only the camera. writeGranted starts
                // equal to cameraGranted so that S+ passes on camera alone.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    writeGranted = cameraGranted && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    writeGranted = cameraGranted && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }
                if (writeGranted && cameraGranted) {
                    showActivity(BaseCameraTakePhotoActivity.class);
                } else {
                    requestCameraPermission();
                }
            }
        });
    }

    /**
     * Created on the first requestPermission call and kept afterwards, holding the permission info
     * it was first built with.
     */
    private YCPermissionRequester ycPermissionRequester = null;
    private CusPermissionPop cusPermissionPop;

    /**
     * Shows an explanation popup at the top of the root layout, then asks for the same
     * per-API-level permission set that callDeviceContro checks, under request code 1002.
     * onRequestPermissionsResult dismisses the popup.
     */
    public void requestCameraPermission() {
        if (cusPermissionPop == null) {
            cusPermissionPop = new CusPermissionPop(this);
        }
        cusPermissionPop.showAtLocation(rlRoot, Gravity.TOP, 0, 0);
        cusPermissionPop.setContent(getResources().getString(R.string.permission_camera_tip));
        String[] permission = new String[]{Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        ActivityCompat.requestPermissions(this, permission, 1002);
    }

    /**
     * A null info is logged and ignored. Results come back through onGetAllPermission,
     * onPermissionsGranted and onPermissionsDenied.
     */
    public void requestPermission(RequestPermissionInfo permissionInfo) {
        if (null == permissionInfo) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        if (null == ycPermissionRequester) {
            ycPermissionRequester = new YCPermissionRequester(permissionInfo);
        }
        ycPermissionRequester.requestPermission(this, this);
    }


    /**
     * Opens the camera page only while the device is connected, so a grant after a disconnect
     * opens nothing.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onGetAllPermission() {
        LogUtils.e("有权限，打开相机");
        if (MBleManager.getInstance().isConnect()) {
            showActivity(BaseCameraTakePhotoActivity.class);
        }
    }

    /**
     * Only when the info has a non-empty follow-up message does it check for permissions denied
     * with "never ask again".
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        RequestPermissionInfo permissionInfo = ycPermissionRequester.getPermissionInfo();
        if (null != permissionInfo && !TextUtils.isEmpty(permissionInfo.getAgainPermissionMessage())) {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, list);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    /**
     * Every result is first passed to the permission library, if one exists, and then the camera
     * popup is hidden. For code 1002 only CAMERA is checked again: if granted the camera opens,
     * otherwise a dialog that cannot be cancelled offers the settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != ycPermissionRequester) {
            ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
        }
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        if (requestCode == 1002) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                onGetAllPermission();
            } else {
                QMUIDialog mNoticeDialog = new QMUIDialog.MessageDialogBuilder(MainActivity.this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getResources().getString(R.string.take_photo_message))
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(getString(R.string.go_set), (dialog, index) -> {
                            dialog.dismiss();
                            goSetPermission();
                        }).create();
                mNoticeDialog.setCancelable(false);
                mNoticeDialog.show();
            }
        }
    }

    /**
     * Opens this app's details page in system settings, where the user can grant the camera
     * permission by hand.
     */
    private void goSetPermission() {
        Intent intent = new Intent();
        //将这个intent的处理动作定位系统的 设置界面 设置界面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        //设置 Data (根据Data 来跳转)
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        //启动 setting
        this.startActivity(intent);
    }

    /**
     * Copies the stored user profile (name, sex, height, weight) and the saved head-image path
     * into the sport module's user info. Nothing is sent when no profile is stored, and the path
     * defaults to an empty string.
     */
    @Override
    public void update() {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String headerPath = (String) SpUtils.getData("key_user_head_path", "");
        if (null == userInfoBean) {
            return;
        }
        com.brirolor.sportmodule.bean.UserInfoBean sportUserInfoBean = new com.brirolor.sportmodule.bean.UserInfoBean();
        sportUserInfoBean.setUserName(userInfoBean.getNickname());
        sportUserInfoBean.setHeadImgPath(headerPath);
        sportUserInfoBean.setGender(userInfoBean.getSex());
        sportUserInfoBean.setHeight(userInfoBean.getStature());
        sportUserInfoBean.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(sportUserInfoBean);
    }

    /**
     * Builds, but does not post, the find-phone notification. With no top activity it returns
     * early and keeps the previous notification object. Tapping it opens the top activity's class,
     * and dismissing it sends "notification_cancelled" to NotificationDeleteReceiver.
     */
    private void initFindPhoneNotification() {
        if (MyApp.getApplication().getTopActivity() == null) {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0,
                new Intent(this, MyApp.getApplication().getTopActivity().getClass()), PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent deleteIntent;
        Intent intent = new Intent(MainActivity.this, NotificationDeleteReceiver.class);
        intent.setAction("notification_cancelled");
        deleteIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = null;
        // From Android O, a notification needs a channel id, so the channel-aware builder is used
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(MainActivity.this, "com.calvarel.ylsh.notification");
        } else {
            builder = new Notification.Builder(MainActivity.this);
        }
        builder.setContentIntent(pendingIntent).setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.device_is_found_phone))
                .setSmallIcon(R.mipmap.notification_logo).setDeleteIntent(deleteIntent);
        findPhoneNotification = builder.build();
    }

    /**
     * Retries the update check by creating a fresh AppUpdateUtils and replacing the field.
     */
    private final Runnable appV3Run = new Runnable() {
        @Override
        public void run() {
            appUpdateUtils = new AppUpdateUtils(MainActivity.this);
        }
    };

    /**
     * Receives EventBus string events on the main thread. "event_get_updatev3" schedules a retry
     * in 10 seconds while the current check has not succeeded, and removeCallbacks keeps only one
     * retry pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        if ("event_get_updatev3".equals(event) && !appUpdateUtils.isSuccess()) {
            mHandler.removeCallbacks(appV3Run);
            mHandler.postDelayed(appV3Run, 10000);
        }
    }


    /**
     * Renews the login once half the expiry period has passed. Example: last login at 1,000,000 s
     * with expires 7200 s renews after 1,000,000 + 3600 = 1,003,600 s. Defaults of 0 make the
     * first check always renew.
     */
    private void login() {
        long key_last_login_time = (long) SpUtils.getData("key_last_login_time", 0L);
        int key_login_expire_time = (int) SpUtils.getData("key_login_expire_time", 0);
        String key_user_id = (String) SpUtils.getData("key_user_id", "");
        if ((System.currentTimeMillis() / 1000) > (key_last_login_time / 1000 + key_login_expire_time / 2)) {//登录有效时间失效
            Map<String, String> map = Constans.getPubQueryMap();
            map.put("sign", SignUtils.getSign(map, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginRenew(map), loginBean -> {
                SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
                SpUtils.saveData("key_login_authcode", loginBean.getAuthcode());
                SpUtils.saveData("key_login_expire_time", loginBean.getExpires_in());
                SpUtils.saveData("key_user_id", loginBean.getUid());
                SpAdUtils.saveData("key_user_id", loginBean.getUid());
            }, error -> {

            });
            // After a renewal is started, the expiry and missing-user-id checks are skipped for
            // this call.
            return;
        }
        // Otherwise an expired login opens the login screen with no back button, and a missing
        // user id renews the login so the id is stored again.
        if (Utils.isLoginExpire()) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.putExtra("showBackBtn", false);
            startActivity(intent);
        } else if (TextUtils.isEmpty(key_user_id)) {
            Map<String, String> map = Constans.getPubQueryMap();
            map.put("sign", SignUtils.getSign(map, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginRenew(map), loginBean -> {
                SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
                SpUtils.saveData("key_login_authcode", loginBean.getAuthcode());
                SpUtils.saveData("key_login_expire_time", loginBean.getExpires_in());
                SpUtils.saveData("key_user_id", loginBean.getUid());
                SpAdUtils.saveData("key_user_id", loginBean.getUid());
            }, error -> {

            });
        }
    }

    /**
     * Fired by the no_login broadcast. It clears every stored login and profile key, including the
     * ad module's copy of the user id, then opens NewLoginActivity with no back button. It
     * finishes the other activities and this one, so the user cannot return without logging in
     * again.
     */
    private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SpUtils.clearShareData("key_user_account");
            SpUtils.clearShareData("key_login_uuid");
            SpUtils.clearShareData("key_login_authcode");
            SpUtils.clearShareData("key_last_login_time");
            SpUtils.clearShareData("key_login_expire_time");
            SpUtils.clearShareData("key_user_id");
            SpAdUtils.clearShareData("key_user_id");
            SpUtils.clearShareData("key_user_info");
            SpUtils.clearShareData("key_user_head_path");
            Intent intent1 = new Intent(MainActivity.this, NewLoginActivity.class);
            intent1.putExtra("showBackBtn", false);
            startActivity(intent1);
            ActivityCollectorUtils.finishOther(NewLoginActivity.class);
            finish();
        }
    };


    /**
     * 主题切换
     */
    @Override
    public void onSkinChange() {
        // Replaces the two "my" fragments so they pick up the new skin. Trace: remove(0) leaves
        // [home, data, sport, my, loopHome], remove(3) removes my, and then adding at 0 and 4
        // gives [loopMy, home, data, sport, my, loopHome] again.
        fragments.remove(0);
        fragments.remove(3);
        myFragment = new MyFragment();
        loopMyFragment = new LoopMyFragment();
        fragments.add(0, loopMyFragment);
        fragments.add(4, myFragment);
        // Works together with getItemPosition and getItemId so the pager drops the old instances
        // and shows the new ones, then returns to the home page.
        pagerAdapter.notifyDataSetChanged();
        setStatusBar();
        containerVp.setCurrentItem(1, false);
    }

    /**
     * A dark skin leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, giving light status icons. A light
     * skin sets it, giving dark icons. Both lay out under the status bar.
     */
    private void setStatusBar() {
        View decorView = getWindow().getDecorView();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * Time of the last accepted sync acknowledgement, used for the 5000 ms rate limit in
     * mStateReceiver.
     */
    private long syncAllMillis = 0;
}
