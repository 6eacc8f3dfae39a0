/*
 * Application class that runs the app's start-up. It publishes itself as a static singleton. In
 * onCreate it initialises storage, networking, Bluetooth, logging, notification channels, fonts,
 * sport settings, the download engine, skins and a native library, and it registers receivers for
 * camera state, locale and screen changes. Saved settings decide whether push starts at once and
 * whether the background job is scheduled. configurationInit holds the ad, crash-report and push
 * set-up that WelcomeActivity runs from its start step. The remaining members expose shared state:
 * cached screen metrics, fonts, screen and power-saving flags, and the top activity.
 */
package com.calvarel.ylsh;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.brirolor.advert.AdSdkManager;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.SportConfigure;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;
import com.tencent.bugly.crashreport.CrashReport;
import com.calvarel.ylsh.aider.PushAiderHelper;
import com.calvarel.ylsh.appstatus.ActivityLifecycleListener;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.MsgPushHelper;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.ble.utils.SoundPlayUtil;
import com.calvarel.ylsh.cameraModule.CameraSateReceiver;
import com.calvarel.ylsh.databaseMoudle.DbCfgUtil;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.receiver.LocaleChangeReceiver;
import com.calvarel.ylsh.receiver.ScreenStateReceiver;
import com.calvarel.ylsh.service.JobSchedulerManager;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.MobileInfoUtils;
import com.calvarel.ylsh.utils.SensitiveUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.log.WriteLogUtils;

public class MyApp extends Application {

    /**
     * Set in onCreate, so getApplication returns null before onCreate has run.
     */
    private static MyApp instance;
    /**
     * Registered early in onCreate so it sees every activity created afterwards; getTopActivity
     * reads from it.
     */
    private ActivityLifecycleListener lifecycleListener;
    //获取屏幕密度信息
    private DisplayMetrics displayMetrics = null;
    /**
     * Both typefaces are loaded from assets in onCreate and handed to SportConfigure; they stay
     * null until then.
     */
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;
    /**
     * Constant false, so setLog always turns LogUtils output off.
     */
    private final boolean isDebug = false;
    /**
     * Starts as on and changes only through setScreenOn.
     */
    private boolean isScreenOn = true;
    /**
     * Seeded from key_power_saving in onCreate; setPowerSavingOn changes only this in-memory copy.
     */
    private boolean isPowerSavingOn = false;

    public static MyApp getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else is set up, so later code in onCreate that calls
        // getApplication, such as the sensitive-word thread, gets this object.
        instance = this;
        AppConfig.getInstance();
        lifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(lifecycleListener);
        DbCfgUtil.getDbCfgUtil().init(this);
        NetWorkManager.getInstance().init();
        CameraSateReceiver cameraSateReceiver = new CameraSateReceiver();
        cameraSateReceiver.initSelf();
        // The registerReceiver overload that takes flags exists from API 26; older releases use
        // the two-argument form. The same split repeats for the locale and screen receivers below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(cameraSateReceiver, CameraSateReceiver.createIntentFilter(), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(cameraSateReceiver, CameraSateReceiver.createIntentFilter());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(new LocaleChangeReceiver(), new IntentFilter(Intent.ACTION_LOCALE_CHANGED), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(new LocaleChangeReceiver(), new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }

        setLog();
        initBle();
        SoundPlayUtil.init(instance);

        // key_privacy_show defaults to true and is cleared when the privacy dialog is accepted, so
        // push starts here only on launches after that; configurationInit also starts it.
        if (!(boolean) SpUtils.getData("key_privacy_show", true)) {
            PushAiderHelper.getAiderHelper().start(instance);
            PushAiderHelper.getAiderHelper().setMsgReceiveCallback(MsgPushHelper.getMsgPushHelper());
        }

        initNotification();
        // The fonts must be loaded before initSportConfig, which passes them on; in the other
        // order SportConfigure would receive null.
        numberTypeface = Typeface.createFromAsset(getAssets(), "BebasNeue.otf");
        pingFangBoldTypeface = Typeface.createFromAsset(getAssets(), "PingFangBold.ttf");
        initSportConfig();
        isPowerSavingOn = (boolean) SpUtils.getData("key_power_saving", false);
        // Both timeouts are 60 * 1000 = 60000 ms, which gives one minute to connect and one minute
        // for each read.
        DownloadUrlConnection.Factory factory = new DownloadUrlConnection.Factory(
                new DownloadUrlConnection.Configuration()
                        .connectTimeout(60 * 1000)
                        .readTimeout(60 * 1000)
        );
        OkDownload.Builder builder = new OkDownload.Builder(getApplicationContext()).connectionFactory(factory);
        // Installs this configured engine as the OkDownload singleton. It must run before the
        // first OkDownload.with() call, which would otherwise build a default instance.
        OkDownload.setSingletonInstance(builder.build());
        // 监听屏幕开关
        IntentFilter filter = new IntentFilter();
        // Listens for the screen turning off and for the user unlocking (USER_PRESENT), not for
        // SCREEN_ON.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(new ScreenStateReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(new ScreenStateReceiver(), filter);
        }
        // 换肤
        SkinManager.getInstance().setContext(this);
        // The stored skin code defaults to 0 and is mapped to a skin through SkinType.valueOf.
        SkinManager.getInstance().setCurSkinType(SkinType.valueOf((Integer) SpUtils.getData("key_skin_code", 0)));
        // If the native library is missing, this throws UnsatisfiedLinkError and start-up fails.
        System.loadLibrary("hello-libs");
        // The background job is scheduled only when key_self_start was saved as true.
        boolean isSelfStart = (boolean) SpUtils.getData("key_self_start", false);
        if (isSelfStart) {
            startJob();
        }
        // Sensitive-word loading runs on a plain background thread so that onCreate does not wait
        // for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //加载敏感词
                SensitiveUtils.getSensitive(getApplication());
            }
        }).start();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so classes in secondary dex files can
        // be found by the start-up code.
        MultiDex.install(this);
    }

    private void initBle() {
        MBleManager.getInstance().init(this);
        // getInstance is called only to create the singleton eagerly; its result is discarded.
        NotifyWriteUtils.getInstance();
    }

    private void initSportConfig() {
        SportConfigure sportConfigure = SportConfigure.getInstance();
        sportConfigure.init(this);
        sportConfigure.setNotificationIconId(R.mipmap.notification_logo);
        // Must match the id of the low-importance channel created in initNotification.
        sportConfigure.setChannelId("com.calvarel.ylsh.notification.sport");
        sportConfigure.setNumberTypeface(numberTypeface);
        sportConfigure.setPingFangBoldTypeface(pingFangBoldTypeface);
        // Units are metric only when the stored unit is 1, which is also the default.
        sportConfigure.setMetric((int) SpUtils.getData("key_device_unit", 1) == 1);
    }

    private void setLog() {
        WriteLogUtils.init(instance);
        LogUtils.setLog(isDebug());
    }

    private void initNotification() {
        // Notification channels exist only from API 26; on older releases nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) {
                return;
            }
            NotificationChannel mChannel = new NotificationChannel("com.calvarel.ylsh.notification",
                    "HryFine",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // The pattern waits 500 ms, vibrates for 500 ms, then pauses 500 ms.
            mChannel.setVibrationPattern(new long[]{500, 500, 500});
            // 创建通道
            mNotificationManager.createNotificationChannel(mChannel);

            // Second channel, for sport notifications: low importance, with no lights and no
            // vibration.
            NotificationChannel sportNotificationChannel = new NotificationChannel("com.calvarel.ylsh.notification.sport",
                    "HryFine",
                    NotificationManager.IMPORTANCE_LOW);
            sportNotificationChannel.setDescription("");
            sportNotificationChannel.enableLights(false);
            sportNotificationChannel.setLightColor(Color.RED);
            sportNotificationChannel.enableVibration(false);
            sportNotificationChannel.setVibrationPattern(new long[]{0});
            // 创建通道
            mNotificationManager.createNotificationChannel(sportNotificationChannel);
        }
    }

    /**
     * Called from WelcomeActivity.start. It sets up ads, sets up crash reporting with debug mode
     * off, and starts push.
     */
    public void configurationInit() {
        AdSdkManager.getInstance().init(instance);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        PushAiderHelper.getAiderHelper().start(instance);
        PushAiderHelper.getAiderHelper().setMsgReceiveCallback(MsgPushHelper.getMsgPushHelper());
    }

    public void startJob() {
        LogUtils.w("startJob =============== startJob");
        JobSchedulerManager.getJobSchedulerInstance(this).startJobScheduler();
    }

    public String getFilesDirPath() {
        return getFilesDir().getAbsolutePath();
    }

    public String getCacheDirPath() {
        return getCacheDir().getAbsolutePath();
    }

    /**
     * The resource display metrics are cached on first use. Later calls return the cached object
     * unless setDisplayMetrics replaces it, and getScreenWidth does the same.
     */
    public int getScreenHeight() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.widthPixels;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    public Typeface getPingFangBoldTypeface() {
        return pingFangBoldTypeface;
    }

    public boolean isScreenOn() {
        return isScreenOn;
    }

    public void setScreenOn(boolean screenOn) {
        isScreenOn = screenOn;
    }

    public boolean isPowerSavingOn() {
        return isPowerSavingOn;
    }

    public void setPowerSavingOn(boolean powerSavingOn) {
        isPowerSavingOn = powerSavingOn;
    }

    public Activity getTopActivity() {
        // Returns null if called before onCreate has created the listener.
        return lifecycleListener != null ? lifecycleListener.getTopActivity() : null;
    }

    public boolean isLoadAd() {
        // Ads are loaded only when MobileInfoUtils does not report an emulator.
        return !MobileInfoUtils.isEmulator(this);
    }
}
