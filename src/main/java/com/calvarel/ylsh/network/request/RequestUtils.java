/*
 * Builds signed parameter maps for the app's backend calls and sends them through NetWorkManager,
 * handling each reply in callbacks. Most request methods start from Constans.getPubQueryMap, or
 * getQueryMap with its own app id for OTA and manual lookups, add their fields, and put "sign"
 * last so the signature covers every other field. Ad event reports pass replies to setAdvertLimit,
 * which can broadcast a logout or update limit state in AdvertConfig and AdHelper; the load and
 * loaded reports share one retry counter. Other calls update AppConfig, SharedPreferences and
 * EventBus so screens elsewhere react, and download streams a response body to a file while
 * reporting percent progress.
 */
package com.calvarel.ylsh.network.request;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdSdkManager;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.bean.AdvertDailyBean;
import com.brirolor.advert.bean.AdvertReportBean;
import com.brirolor.advert.listener.AdvertListener;
import com.brirolor.advert.utils.SpAdUtils;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.databaseMoudle.workout.WorkoutEntity;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.DialDetailBean;
import com.calvarel.ylsh.network.bean.FirmwareConfigBean;
import com.calvarel.ylsh.network.bean.GeneralBean;
import com.calvarel.ylsh.network.bean.IdPicBean;
import com.calvarel.ylsh.network.bean.TaskFinishBean;
import com.calvarel.ylsh.network.bean.UUIDLoginBean;
import com.calvarel.ylsh.network.bean.VerifyCodeBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.listener.DownloadListener;
import com.calvarel.ylsh.network.request.listener.RequestCallbackListener;
import com.calvarel.ylsh.network.response.Response;
import com.calvarel.ylsh.network.schedulers.SchedulerProvider;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.DateUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 请求工具类
 */
public class RequestUtils {

    /**
     * Reads the saved login uuid, which falls back to an empty string when none was stored, and
     * sends pid as an empty value. The Observable is returned unsubscribed, so the caller chooses
     * the scheduling and handles the reply.
     */
    public static Observable<Response<UUIDLoginBean>> getUUIDLoginRequest() {
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("uuid", uuid);
        queryMap.put("pid", "");
        // Signed after uuid and pid are in the map so both are covered, with false as the second
        // argument, as in the verification-code request, while the logged-in calls below pass
        // true.
        queryMap.put("sign", SignUtils.getSign(queryMap, false));
        
        return NetWorkManager.getRequest().postUUIDLogin(queryMap);
    }
    
    /**
     * Sends the email and the numeric type as a string; the caller subscribes to the returned
     * Observable.
     */
    public static Observable<Response<VerifyCodeBean>> getVerifyCodeRequest(String email, int type) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("type", String.valueOf(type));
        queryMap.put("email", email);
        queryMap.put("sign", SignUtils.getSign(queryMap, false));
        return NetWorkManager.getRequest().getMailCode(queryMap);
    }
    
    
    /**
     * 记录表盘下载事件到服务器
     */
    public static void postDialDown(String dialId) {
        // The auth code serves only as a logged-in check here and is not added to the map.
        String authCode = (String) SpUtils.getData("key_login_authcode", "");
        //未登录时不上报
        if (TextUtils.isEmpty(authCode)) return;
    
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("dial_id", dialId);
        queryMap.put("sign",SignUtils.getSign(queryMap, true));
        
        // Subscribes directly on a new thread with empty handlers instead of going through
        // NetWorkManager.toSubscribe, so neither the reply nor an error reaches the caller.
        NetWorkManager.getRequest().postDialDown(queryMap).subscribeOn(Schedulers.newThread())
                .subscribe(voidResponse -> {
                
                }, throwable -> {
                
                });
    }
    
    /**
     * 上传发生错误的日志
     */
    public static void postErrorLog(int code, String errorMsg, String deviceModel, String email) {
        if (!TextUtils.isEmpty(email)) {
            errorMsg += " email: " + email;
        }
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("device_model", deviceModel);
        queryMap.put("error_code", String.valueOf(code));
        queryMap.put("error_msg", errorMsg);
        // Phone model and OS release identify the handset, while device_model names the peripheral
        // or, for scan reports, the kind of event.
        queryMap.put("phone_model", Build.MODEL);
        queryMap.put("system", Build.VERSION.RELEASE);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postPushLog(queryMap), response -> {
            //bug日志上报成功
        }, throwable -> {
            //bug日志上报失败
        });
    }
    
    /**
     * 上传未扫描到设备的日志，附带扫描到的其它蓝牙设备数量
     */
    public static void postScanNoDevice(int otherDeviceCount, String email) {
        // With 3 other devices found this sends error_code 0, device_model "ScanNoDevice" and
        // error_msg "未扫描到设备 other devices: 3", plus the email suffix when one is given.
        postErrorLog(0, "未扫描到设备 other devices: " + otherDeviceCount, "ScanNoDevice", email);
    }
    
    /**
     * 绑定设备MAC地址,同时上传设备特征数据
     */
    public static void postBindMac(String feature) {
        // Falls back to "deviceName" when no name is stored; the same value is sent as both model
        // and name.
        String name = (String) SpUtils.getData("key_device_name", "deviceName");
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
        // Binds only when a saved device exists and its update flag is still false. Success sets
        // the flag, so later calls skip the request; a failure leaves it false, so the next call
        // tries again.
        if (deviceBean != null && !deviceBean.isUpdate()) {
            Map<String, String> queryMap = Constans.getPubQueryMap();
            queryMap.put("mac", deviceBean.getmMac());
            queryMap.put("model", name);
            queryMap.put("name", name);
            queryMap.put("feature", feature);
            queryMap.put("sign", SignUtils.getSign(queryMap, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBindMac(queryMap), response -> {
                // Re-reads the device from preferences instead of reusing the captured bean, so
                // anything saved in the meantime is kept and only the update flag changes.
                DeviceBean savedBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
                savedBean.setUpdate(true);
                SharePreferenceDevice.saveShareDevice(MyApp.getApplication(), savedBean);
            }, throwable -> {
            
            });
        }
    }
    
    /**
     * 上报广告展示
     */
    public static void postAdvertShow(int itemId, int codeId, String positionId, int unionId, String posId) {
        // Same report with an empty msg field.
        postAdvertShow(itemId, codeId, positionId, unionId, posId, "");
    }
    
    /**
     * 上报广告展示
     */
    public static void postAdvertShow(int itemId, int codeId, String positionId, int unionId, String posId, String content) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("app_version", AppUtils.getVersion(MyApp.getApplication()));
        // AdvertConfig must already hold a loaded config, since its config id is read here without
        // a null check; the same holds for every ad report below.
        queryMap.put("config_id", String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()));
        queryMap.put("code_id", String.valueOf(codeId));
        queryMap.put("item_id", String.valueOf(itemId));
        queryMap.put("posid", posId);
        queryMap.put("msg", content);
        queryMap.put("position_id", positionId);
        // String concatenation turns the union id into its decimal text, e.g. 5 becomes "5".
        queryMap.put("union_id", unionId + "");
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        // The server's reply may carry logout and limit flags, so it goes to setAdvertLimit.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAdvertShow(queryMap),
                bean -> {
                    //请求成功
                    setAdvertLimit(bean);
                }, throwable -> {
                    //请求失败
                });
    }
    
    /**
     * 上传广告点击事件
     */
    public static void postAdvertClick(int itemId, int codeId, String positionId, int unionId, String posId) {
        // Same fields as the show report without msg.
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("app_version", AppUtils.getVersion(MyApp.getApplication()));
        queryMap.put("config_id", String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()));
        queryMap.put("code_id", String.valueOf(codeId));
        queryMap.put("item_id", String.valueOf(itemId));
        queryMap.put("posid", posId);
        queryMap.put("position_id", positionId);
        queryMap.put("union_id", unionId + "");
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAdvertClick(queryMap),
                bean -> {
                    //请求成功
                    setAdvertLimit(bean);
                }, throwable -> {
                    //请求失败
                });
    }
    
    /**
     * 上传广告错误事件
     */
    public static void postAdvertError(int itemId, int codeId, String positionId, int unionId, String posId, String errorMsg, int code, long loadTime) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("app_version", AppUtils.getVersion(MyApp.getApplication()));
        queryMap.put("config_id", String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()));
        queryMap.put("code_id", String.valueOf(codeId));
        queryMap.put("item_id", String.valueOf(itemId));
        // Packs the SDK error, detail code and load time into one message, e.g. "no fill", 3 and
        // 1200 become "no fill 详细码： 3 加载时间: 1200".
        queryMap.put("msg", errorMsg + " 详细码： " + code + " 加载时间: " + loadTime);
        queryMap.put("posid", posId);
        queryMap.put("position_id", positionId);
        queryMap.put("union_id", unionId + "");
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAdvertError(queryMap),
                bean -> {
                    //请求成功
                    setAdvertLimit(bean);
                }, throwable -> {
                    //请求失败
                });
    }
    
    /**
     * 上传广告播放时间
     */
    public static void postAdvertPlayed(int itemId, int codeId, String positionId, int unionId, String posId, int playTime) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("app_version", AppUtils.getVersion(MyApp.getApplication()));
        queryMap.put("config_id", String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()));
        queryMap.put("code_id", String.valueOf(codeId));
        queryMap.put("item_id", String.valueOf(itemId));
        // Play time is sent as given; its unit is whatever the ad SDK callback reported.
        queryMap.put("play_time", String.valueOf(playTime));
        queryMap.put("posid", posId);
        queryMap.put("position_id", positionId);
        queryMap.put("union_id", unionId + "");
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAdvertPlayed(queryMap),
                bean -> {
                    //请求成功
                    setAdvertLimit(bean);
                }, throwable -> {
                    //请求失败
                });
    }
    
    /**
     * 广告拉取上报失败后的重试计数
     */
    private static int advertRetryNum;

    /**
     * 上传广告拉取事件
     */
    public static void postAdvertLoad(int itemId, int codeId, String positionId, int unionId, String posId) {
        // The error handler uses advertRetryNum, which it shares with postAdvertLoaded.
        postAdvertLoad(itemId, codeId, positionId, unionId, posId, bean -> {
            //请求成功
            setAdvertLimit(bean);
        }, throwable -> {
            //请求失败
            LogUtils.e("postAdvertLoad-error");
            // Only a zero counter triggers a resend, e.g. first failure: counter 0, resend,
            // counter becomes 1; a later failure only increments. Because the counter is shared,
            // after a failure of either report neither retries again until postAdvertLoaded
            // succeeds.
            if (advertRetryNum == 0) {
                postAdvertLoad(itemId , codeId , positionId , unionId, posId);
            }
            // The resend is issued before the increment, and the counter is never reset on this
            // path, only in postAdvertLoaded's success handler.
            advertRetryNum++;
        });
    }
    
    /**
     * 上传广告拉取事件
     */
    public static Disposable postAdvertLoad(int itemId, int codeId, String positionId, int unionId, String posId, Consumer<AdvertReportBean> consumer, Consumer throwableConsumer) {
        // Variant that takes the reply and error consumers from the caller and returns the
        // Disposable so it can be cancelled; it also sends the package name, which the other ad
        // reports do not.
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("app_version", AppUtils.getVersion(MyApp.getApplication()));
        queryMap.put("config_id", String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()));
        queryMap.put("code_id", String.valueOf(codeId));
        queryMap.put("item_id", String.valueOf(itemId));
        queryMap.put("posid", posId);
        queryMap.put("position_id", positionId);
        queryMap.put("union_id", unionId + "");
        queryMap.put("package_name", MyApp.getApplication().getPackageName());
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        return  NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAdvertLoad(queryMap),
                consumer, throwableConsumer);
    }

    /**
     * 上传广告拉取成功事件
     */
    public static void postAdvertLoaded(int itemId, int codeId, String positionId, int unionId, String posId, long loadTime) {
        // The loaded time is sent as load_time; String.valueOf turns a null positionId into the
        // text "null".
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("app_version", AppUtils.getVersion(MyApp.getApplication()));
        queryMap.put("config_id", String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()));
        queryMap.put("code_id", String.valueOf(codeId));
        queryMap.put("item_id", String.valueOf(itemId));
        queryMap.put("load_time", String.valueOf(loadTime));
        queryMap.put("posid", posId);
        queryMap.put("position_id", String.valueOf(positionId));
        queryMap.put("union_id", String.valueOf(unionId));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAdvertLoaded(queryMap),
                bean -> {
                    //请求成功
                    advertRetryNum = 0;
                    // A success clears the shared retry counter, allowing one resend again for
                    // both load and loaded reports.
                    setAdvertLimit(bean);
                }, throwable -> {
                    //请求失败
                    LogUtils.d("postAdvertLoaded: " + (throwable != null ? throwable.toString() : ""));
                    // Same one-resend rule as postAdvertLoad, driven by the same counter.
                    if (advertRetryNum == 0) {
                        postAdvertLoaded(itemId, codeId, positionId, unionId, posId, loadTime);
                    }
                    advertRetryNum++;
                });
    }
    
    // The function.device screens pass the union id as a String and the error as one message.
    public static void postAdvertLoad(int itemId, int codeId, String positionId, String unionId, String posId) {
        // Integer.parseInt throws NumberFormatException for a union id that is not a decimal
        // integer, e.g. "5" gives 5 but "" throws before any request is made.
        postAdvertLoad(itemId, codeId, positionId, Integer.parseInt(unionId), posId);
    }
    
    public static void postAdvertShow(int itemId, int codeId, String positionId, String unionId, String posId) {
        // Same parsing rule as the load overload.
        postAdvertShow(itemId, codeId, positionId, Integer.parseInt(unionId), posId);
    }
    
    public static void postAdvertClick(int itemId, int codeId, String positionId, String unionId, String posId) {
        // Same parsing rule as the load overload.
        postAdvertClick(itemId, codeId, positionId, Integer.parseInt(unionId), posId);
    }
    
    public static void postAdvertPlayed(int itemId, int codeId, String positionId, String unionId, String posId, int playTime) {
        // Same parsing rule; the play time is passed unchanged.
        postAdvertPlayed(itemId, codeId, positionId, Integer.parseInt(unionId), posId, playTime);
    }
    
    public static void postAdvertError(int itemId, int codeId, String positionId, String unionId, String posId, String errorMsg) {
        // Detail code and load time are sent as 0, so msg reads "<errorMsg> 详细码： 0 加载时间: 0".
        postAdvertError(itemId, codeId, positionId, Integer.parseInt(unionId), posId, errorMsg, 0, 0);
    }
    
    //根据上报结果处理登出，并记录广告是否受到限制
    private static void setAdvertLimit(AdvertReportBean bean) {
        // A logout flag of 1 broadcasts the no-login action and returns early, so limit state is
        // left unchanged for that reply.
        if (bean.getIsLogout() == 1) {
            MyApp.getApplication().sendBroadcast(new Intent("com.calvarel.ylsh.no_login"));
            return;
        }
        
        // AdvertConfig gets the bean only when the reply is limited, whereas AdHelper gets the
        // flag on every reply, so an unlimited reply sets AdHelper to false without this method
        // touching AdvertConfig.
        if (bean.getIsLimit() == 1) {
            AdvertConfig.getInstance().setAdvertLimit(bean);
        }
        AdHelper.getInstance().setLimit(bean.getIsLimit() == 1);
    }
    
    /**
     * 获取表盘的详细信息
     */
    public static void getDialDetail(String title, Consumer<DialDetailBean> consumer) {
        // The dial is looked up by title and the device resolution id from BleDataUtils; errors
        // are dropped, so the consumer runs only on success.
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("title", title);
        queryMap.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(queryMap),
                consumer, throwable -> {
                
                });
    }
    
    
    
    
    /**
     * 上报任务完成
     */
    public static void postTaskFinish(String taskId, Consumer<TaskFinishBean> consumer, Consumer throwableConsumer) {
        // Both outcomes go to the caller's consumers unchanged.
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("task_id", taskId);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postTaskFinish(queryMap),
                consumer, throwableConsumer);
    }
    
    /**
     * 获取广告每日点击，展示，次数
     */
    public static void getAdvertDaily(String configId, String unionId, Consumer<AdvertDailyBean> consumer, Consumer throwableConsumer) {
        // Config id and union id are passed through as strings; the caller handles both outcomes.
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("config_id", configId);
        queryMap.put("union_id", unionId);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAdvertDaily(queryMap),
                consumer, throwableConsumer);
        
    }
    
    
    /**
     * 获取广告配置
     */
    public static void getAdvertConfig(boolean isPreLoad) {
        //如果固件控制关闭了广告，不请求广告相关接口
        FirmwareConfigBean firmwareConfigBean = AppConfig.getInstance().getFirmwareConfigBean();
        // An off list containing "1" stops all ad config requests; getFirmwareConfig also clears
        // the stored ad config in that case.
        if (firmwareConfigBean != null && firmwareConfigBean.getOffList().contains("1")) {
            return;
        }
        
        // Stores the new config first, so the preload checks below read the fresh values.
        Consumer<AdvertConfigBean> consumer = advertConfigBean -> {
            //请求广告配置成功
            AdvertConfig.getInstance().setAdvertConfigBean(advertConfigBean);
            // Preloads slot "2" only when preloading was requested, every nested config level
            // exists, the server marks the slot as preloadable, and isShowAd allows it.
            if (isPreLoad &&  AdvertConfig.getInstance().getAdvertConfigBean() != null
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig() != null
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$2() != null
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$2().getIs_preload() == 1
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item() != null && AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$2() != null && AdvertConfig.getInstance().isShowAd("2")) {
                //开屏广告已经预加载了的
                if (AdSdkManager.with().isSplashBackAdAvailable()) return;
                // If a splash ad is already available, the return above exits the whole consumer,
                // so the interstitial check below is skipped too.
                final int splashItemId = AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$2().getItem_id();
                final int splashCodeId = AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$2().getCode_id();
                final String splashPosId = AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$2().getPosid();
                //预先拉取开屏广告
                AdSdkManager.with().loadSplashAd(MyApp.getApplication().getTopActivity(), splashPosId, "2", new AdvertListener() {
                    @Override
                    public void onAdLoaded(long times) {
                        // Reports a successful splash load with the SDK's load time, using
                        // position "2" and union id 5.
                        postAdvertLoaded(splashItemId, splashCodeId, "2", 5, splashPosId, times);
                    }

                    // The remaining callbacks are empty, so errors, clicks, exposures and
                    // dismissals during preloading send no report.
                    @Override
                    public void onAdError(int code, String errorMsg) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdExposure(long times) {

                    }

                    @Override
                    public void onVideoComplete(long times) {

                    }

                    @Override
                    public void onReward(Object reward) {

                    }

                    @Override
                    public void onAdDismissed() {

                    }
                });
                // The load report is sent right after asking the SDK to load, without waiting for
                // onAdLoaded.
                postAdvertLoad(splashItemId, splashCodeId, "2", 5, splashPosId);
            }
            
            // Same checks for slot "3"; this load uses ActivityCollectorUtils.getLastActivity,
            // while the splash load uses MyApp's top activity.
            if (isPreLoad &&  AdvertConfig.getInstance().getAdvertConfigBean() != null 
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig() != null 
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$3() != null 
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$3().getIs_preload() == 1
                    && AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item() != null && AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$3() != null && AdvertConfig.getInstance().isShowAd("3")) {
                //插屏广告已经预加载了的
                if (AdSdkManager.with().isInterstitialAdAvailable()) return;
                // This block is last, so its early return skips nothing else.
                final int interstitialItemId = AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$3().getItem_id();
                final int interstitialCodeId = AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$3().getCode_id();
                final String interstitialPosId = AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$3().getPosid();
                //预先拉取插屏广告
                AdSdkManager.with().getInterstitialAd(ActivityCollectorUtils.getLastActivity(), interstitialPosId, "3", new AdvertListener() {
                    @Override
                    public void onAdLoaded(long times) {
                        // Reports a successful interstitial load with position "3" and union id 5.
                        postAdvertLoaded(interstitialItemId, interstitialCodeId, "3", 5, interstitialPosId, times);
                    }

                    @Override
                    public void onAdError(int code, String errorMsg) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdExposure(long times) {

                    }

                    @Override
                    public void onVideoComplete(long times) {

                    }

                    @Override
                    public void onReward(Object reward) {

                    }

                    @Override
                    public void onAdDismissed() {

                    }
                });
                // As with the splash slot, the load report goes out before the SDK finishes.
                postAdvertLoad(interstitialItemId, interstitialCodeId, "3", 5, interstitialPosId);
            }



        };
        // A failed config request is ignored, and AdvertConfig keeps whatever config it held
        // before.
        Consumer<Throwable> throwableConsumer = throwable -> {
            //请求广告配置失败
        };
        getAdvertConfig(consumer, throwableConsumer);
    }
    
    public static void getAdvertConfig() {
        // Fetches the config without preloading any ads.
        getAdvertConfig(false);
    }
    
    /**
     * 获取广告配置
     */
    public static Disposable getAdvertConfig(Consumer<AdvertConfigBean> consumer, Consumer throwableConsumer) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        // Sends the id of the config already held, or "0" when none is loaded yet.
        if (AdvertConfig.getInstance().getAdvertConfigBean() != null) {
            queryMap.put("config_id", String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()));
        } else {
            queryMap.put("config_id", "0");
        }
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        // Returns the Disposable so the caller can cancel the request.
        return NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAdvertConfig(queryMap),
                consumer, throwableConsumer);
    }
    
    
    /**
     * Takes firmware version and name, unlike the one-argument overload below that fetches OTA
     * packages.
     */
    public static void getFirmwareConfig(String firmwareVersion, String firmwareName) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("firmware_version", firmwareVersion);
        queryMap.put("firmware_name", firmwareName);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getFirmwareConfig(queryMap),
                bean -> {
                    // When the firmware disables ads, the stored ad config is cleared. The bean is
                    // then saved, placed in AppConfig for getAdvertConfig's check and posted on
                    // EventBus.
                    if (bean.getOffList().contains("1")) {
                        //关闭了广告
                        SpAdUtils.clearShareData("key_advert_config");
                    }
                    SpUtils.saveJsonData("key_firmware_config", bean);
                    AppConfig.getInstance().setFirmwareConfigBean(bean);
                    EventBus.getDefault().post(bean);
                }, throwable -> {
                
                });
    }
    
    /**
     * 上报单次运动数据
     */
    public static void deviceSportPost(WorkoutEntity workoutEntity) {
        // The saved device supplies mac and name below, so one must be stored before reporting.
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
        long millis;
        try {
            // Start time = parsed date + startTime seconds, e.g. startTime 3600 adds 3,600,000 ms,
            // one hour after the parsed date. Multiplying by 1000L keeps the product in long
            // arithmetic.
            millis = DateUtils.YYYY_MM_DD_DATA.parse(workoutEntity.getDateStr()).getTime() + workoutEntity.getStartTime() * 1000L;
        } catch (ParseException e) {
            // A date that fails to parse becomes an unchecked exception, and no report is sent.
            throw new RuntimeException(e);
        }
        String bpmStr = workoutEntity.getHeartRate();
        // Splits the comma-separated heart rates into a JSONArray of strings, e.g. "72,75,80"
        // becomes ["72","75","80"].
        String[] split = bpmStr.split(",");
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < split.length; i++) {
            jsonArray.put(split[i]);
        }
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("sport_type", String.valueOf(workoutEntity.getMode()));
        queryMap.put("duration", String.valueOf(workoutEntity.getDuration()));
        queryMap.put("calorie", String.valueOf(workoutEntity.getCalorie()));
        queryMap.put("step", String.valueOf(workoutEntity.getStep()));
        queryMap.put("distance", String.valueOf(workoutEntity.getDistance()));
        // Removing the quotes turns ["72","75","80"] into [72,75,80]; an empty heart-rate string
        // splits into one empty element and ends up as [].
        queryMap.put("bpm_list", jsonArray.toString().replace("\"", ""));
        queryMap.put("device_mac", deviceBean.getmMac());//设备mac
        queryMap.put("device_name", deviceBean.getmName());//设备name
        // Seconds since the epoch, from the millisecond value computed above.
        queryMap.put("insert_time", String.valueOf(millis / 1000));//运动开始时间（秒）
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDeviceSportAdd(queryMap), result ->
                LogUtils.e("上报成功"), throwable -> {
            // Failures are only logged; the caller is not told.
            LogUtils.e("设备运动上报失败");
            ApiException e = (ApiException) throwable;
            LogUtils.e(e.getDisplayMessage());
        });
        
    }
    
    /**
     * 获取自定义ID图片
     */
    public static void getDeviceIdImg() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        // Resolution id and screen shape from BleDataUtils pick the matching picture.
        queryMap.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        queryMap.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getIdPic(queryMap),
                bean -> {
                    IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
                    LogUtils.e("id图--------->" + bean.getThumb());
                    // Saves and announces the picture only when nothing is cached or the thumb
                    // differs, so an unchanged thumb posts no event. On failure the error handler
                    // schedules this method again on the main looper 15 s later, and keeps doing
                    // so while requests fail.
                    if (idPicBean == null || !idPicBean.getThumb().equals(bean.getThumb())) {
                        SpUtils.saveJsonData("key_custom_id_pic", bean);
                        EventBus.getDefault().post("event_custom_id_pic_update");
                    }
                }, throwable -> {
                    //失败后15秒重试
                    new Handler(Looper.getMainLooper()).postDelayed(RequestUtils::getDeviceIdImg, 15000);
                });
    }
    
    /**
     * 获取OTA升级包
     */
    public static void getFirmwareConfig(String uniqueCode) {
        // Clears the new-version flag and show_tips before asking, so a failed or empty reply
        // leaves both cleared.
        AppConfig.getInstance().setOtaHasNewVersion(false);
        AppConfig.getInstance().setShow_tips(0);
        String app_id = "OTA_APP_ID_PLACEHOLDER";
        String app_key = "OTA_APP_KEY_PLACEHOLDER";
        // OTA lookups use their own app id in getQueryMap and sign with the matching key through
        // the three-argument getSign.
        Map<String, String> queryMap = Constans.getQueryMap(app_id);
        queryMap.put("unique_code", uniqueCode);
        queryMap.put("sign", SignUtils.getSign(queryMap, false, app_key));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOtaUpdateInfo(queryMap),
                info -> {
                    //获取OTA升级信息成功
                    if (info != null && info.getBin_list() != null && info.getBin_list().size() > 0) {
                        // show_tips is stored only when the reply lists at least one package.
                        AppConfig.getInstance().setShow_tips(info.getShow_tips());
                        //判断当前页面是否正在OTA升级页面
                        if (BleDataUtils.isOTA && info.getShow_tips() >= 1) {
                            //OTA升级页面弹框提示
                            EventBus.getDefault().post("OTA_HAS_NEW_VERSION");
                        }
                        
                        // The flag is set only while BleDataUtils.isOTA is true; the event
                        // additionally needs show_tips of 1 or more, e.g. isOTA true with
                        // show_tips 0 sets the flag but posts nothing.
                        if (BleDataUtils.isOTA) {
                            //标记有新版本升级包
                            AppConfig.getInstance().setOtaHasNewVersion(true);
                        }
                    }
                }, throwable -> {
                    //获取OTA升级失败
                });
    }
    
    /**
     * 强制更新
     */
    public static void getForceUpdate(String uniqueCode) {
        String app_id = "OTA_APP_ID_PLACEHOLDER";
        String app_key = "OTA_APP_KEY_PLACEHOLDER";
        Map<String, String> queryMap = Constans.getQueryMap(app_id);
        queryMap.put("unique_code", uniqueCode);
        queryMap.put("sign", SignUtils.getSign(queryMap, false, app_key));
        // Cleared before the request, so a failure or a null reply leaves force update off.
        AppConfig.getInstance().setForceUpdate2026(false);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getForceUpdate(queryMap),
                info -> {
                    if (info != null) {
                        AppConfig.getInstance().setForceUpdate2026(info.isForce_update());
                    }
                }, throwable -> {
                    
                });
    }
    
    /**
     * 下载文件
     */
    public static Disposable download(File file,String url, DownloadListener loadListener) {
        // Turns the response body into a Flowable of integer percentages written to the file on
        // the way.
        return NetWorkManager.getRequest().download(url).flatMap(responseBody -> Flowable.create(emitter -> {
            if (!file.getParentFile().exists())
                file.mkdirs();
            // An existing file is deleted before writing, so no earlier content remains.
            if (file.exists()) {
                file.delete();
            }
            
            InputStream is = null;
            OutputStream fileOutputStream = null;
            
            try {
                try {
                    //每次读写的缓冲区
                    byte[] bytes = new byte[1024];
                    //已读写的总长度
                    int hasRead = 0;
                    //获取到输入流
                    is = responseBody.byteStream();
                    // Overwrites the target file in 1024-byte chunks.
                    fileOutputStream = new FileOutputStream(file);
                    //每次读取的长度
                    int len = 0;
                    //文件总长度
                    long total = responseBody.contentLength();
                    // Progress is bytes read over content length, e.g. a 2048-byte body gives 50
                    // after the first chunk and 100 after the second.
                    while ((len = is.read(bytes)) != -1) {
                        // Breaking out on cancellation still reaches flush and the finally block,
                        // so both streams and the body are closed.
                        if (emitter.isCancelled()) break;
                        fileOutputStream.write(bytes, 0, len);
                        hasRead = hasRead + len;
                        float progress = ((float) hasRead / total) * 100;
                        emitter.onNext((int) progress);
                    }
                    fileOutputStream.flush();
                    emitter.onComplete();
                } finally {
                    // Close failures go straight to the listener and are not rethrown, so they
                    // never reach the emitter.
                    try {
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                        if (is != null) is.close();
                        responseBody.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        loadListener.downloadFail(e.toString());
                    }
                }
            } catch (Exception throwable) {
                LogUtils.w("throwable ------ " + throwable.toString());
                // Read and write errors go to the subscriber only while it is still subscribed.
                // LATEST keeps just the newest progress value when the subscriber falls behind.
                if (!emitter.isCancelled()) emitter.onError(throwable);
            }

        }, BackpressureStrategy.LATEST)).toObservable().debounce(500, TimeUnit.MICROSECONDS)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(progress -> loadListener.downloadProgress((int)progress), throwable -> {
                    //异常
                    LogUtils.w("throwable ------ " + throwable.toString());
                    // Errors from the emitter reach the listener here, and completion triggers
                    // downloadFinish.
                    loadListener.downloadFail(throwable.toString());
                }, () -> {
                    //完成
                    loadListener.downloadFinish();
                });
    
    }
    
    /**
     * 使用手册
     */
    public static void getManual(RequestCallbackListener<GeneralBean> requestCallbackListener) {
        // Also clears the OTA new-version flag and show_tips, as the OTA request does.
        AppConfig.getInstance().setOtaHasNewVersion(false);
        AppConfig.getInstance().setShow_tips(0);
        String app_id = "MANUAL_APP_ID_PLACEHOLDER";
        String app_key = "MANUAL_APP_KEY_PLACEHOLDER";
        // Uses its own app id and key in the same way as the OTA lookup.
        Map<String, String> queryMap = Constans.getQueryMap(app_id);
        queryMap.put("package_name", MyApp.getApplication().getPackageName());
        queryMap.put("sign", SignUtils.getSign(queryMap, false, app_key));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getManual(queryMap),
                bean -> {
                    // The listener may be null; failures are only logged, so it never hears of
                    // them.
                    if (requestCallbackListener != null) {
                        requestCallbackListener.success(bean);
                    }
                    
                }, throwable -> {
                    LogUtils.e("使用手册请求出错:" + throwable.toString());
                });
    }
    
    
    /**
     * 网络连接检测
     */
    public static void runNetDetection(String url) {
        
    }
    
    
    
    
}
