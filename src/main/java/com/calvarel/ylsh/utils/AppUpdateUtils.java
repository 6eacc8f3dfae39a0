/*
 * Runs the in-app update flow as soon as an instance is constructed: it asks the server for the
 * latest version, compares it with the installed version code, decides whether the update is
 * forced, looks up the caller's IP region, then shows a dialog that either opens an app market or
 * downloads the APK into internal storage and launches the installer. Each asynchronous response
 * triggers the next step, and the fields apkUrl, isForce, upgradeType, apkPath and fileName carry
 * state between callbacks. Per-version download info lives in SpUtils under "key_update_info", and
 * the once-a-day prompt date under "key_check_update_date".
 */
package com.calvarel.ylsh.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.bean.AppUpdateBean;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.network.request.listener.DownloadListener;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateUtils {
    /**
     * Main-thread handler that moves work out of OkHttp's background callback and back onto the UI
     * thread before any dialog is touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Context mContext;
    private boolean isShowTip;
    private QMUITipDialog mTipDialog;

    private AlertDialog mDownloadDialog;
    private QMUIProgressBar mProgress;
    private String apkPath = "", fileName = "";

    private int forceVersion;

    private boolean isForce = false;
    private int progress = 0;
    private long curLength = 0, totalLength = 0;

    private int retryTimes = 0;

    /**
     * Handle of the running download, kept so that a new download can cancel the previous one.
     */
    private Disposable downloadDisposable;
    private String apkUrl = "";

    /**
     * Server-chosen route for domestic users: 0 allows market redirection for certain
     * manufacturers, and any other value downloads directly.
     */
    private int upgradeType;

    public AppUpdateUtils(Context context, boolean isTip) {
        mContext = context;
        isShowTip = isTip;
        // The constructor itself starts the network check, so creating an instance is enough to
        // run the whole flow.
        checkNetVersion();
    }

    /**
     * Static, so the flag is shared by every instance: it is cleared when a check starts and set
     * when the version response arrives, whichever instance made the request.
     */
    private static boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success1) {
        success = success1;
    }

    public AppUpdateUtils(Context context) {
        this(context, false);
    }


    private void checkNetVersion() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        // A new loading dialog replaces the previous one on each check; it is always created but
        // shown only when isShowTip is set, and later steps still call isShowing and dismiss on
        // it.
        mTipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(mContext.getString(R.string.load_more_loading)).create();
        if (isShowTip) {
            mTipDialog.show();
        }

        Map<String, String> map = Constans.getPubQueryMap();
        map.put("system", "1");
        map.put("type", "2");
        map.put("version", String.valueOf(AppUtils.getVersionCode(mContext)));
        map.put("package_name", MyApp.getApplication().getPackageName());
        map.put("region", "cn");
        // The sign is computed from the map as filled so far, before the sign entry itself is
        // added.
        map.put("sign", SignUtils.getSign(map, false));
        setSuccess(false);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUpdateV3(map), updateBean -> {
            setSuccess(true);
            forceVersion = updateBean.getCompel_version();
            // Forced when the server flags it, or when the installed version is below the
            // compulsory one: compel_version 12 with installed code 10 forces, while 10 with 10
            // does not unless is_compel is 1.
            isForce = updateBean.getIs_compel() == 1 || forceVersion > AppUtils.getVersionCode(mContext);
            apkUrl = updateBean.getBase_url();
            upgradeType = updateBean.getUpgrade_type();
            checkIsNewVersion(updateBean.getBase_version());
            // Posted on both success and failure, so listeners waiting for the check always hear
            // back.
            EventBus.getDefault().post("event_get_updatev3");
        }, throwable -> {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            EventBus.getDefault().post("event_get_updatev3");
        });
    }

    /**
     * 检查是否有新版本
     *
     * @param version: 当前升级的版本号
     */
    private void checkIsNewVersion(int version) {
        if (mContext == null) return;
        int vCode = AppUtils.getVersionCode(mContext);
        // Only a strictly higher server version counts as new; an equal or lower one shows the
        // up-to-date toast, but only on a user-triggered check.
        if (version > vCode) {
            AppUpdateBean bean = SpUtils.getShareData("key_update_info", AppUpdateBean.class);
            //同一版本沿用已保存的下载地址
            if (bean != null && bean.getBase_version() == version) {
                apkUrl = bean.getUrl();
            } else {
                // A different or missing saved version starts a fresh record with a zero download
                // count and the server URL.
                bean = new AppUpdateBean();
                bean.setBase_version(version);
                bean.setDownloadTimes(0);
                bean.setUrl(apkUrl);
                SpUtils.saveJsonData("key_update_info", bean);
            }
            getIpHome();
        } else {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            if (isShowTip) {
                ToastTool.showNormalShort(mContext, com.ys.module.R.string.text_current_version_new);
            }
        }
    }


    /**
     * 获取IP所在地区
     */
    private void getIpHome() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getIpHome(map), ipHomeBean -> {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            //国外版本为true 反之为false
            boolean isOverseas = !ipHomeBean.getCountry_id().equalsIgnoreCase("CN");
            //获取到当前地区是国内还是国外
            isShow(isOverseas);
        }, throwable -> {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            // For code "1002" only a network-error toast is shown and no dialog appears; any other
            // failure carries on as if the user were overseas, which means a direct download.
            if (((ApiException) throwable).getCode().equals("1002")) {
                ToastTool.showNormalLong(mContext, R.string.net_error);
            } else {
                isShow(true);
            }
        });
    }


    /**
     * 是否可以显示
     *
     * @param isOverseas: 国内还是国外，true,国外版本,false,国内版本
     */
    private void isShow(boolean isOverseas) {
        // Forced updates and user-triggered checks always prompt; silent checks prompt at most
        // once a day, and today's date is recorded before showing so a later launch the same day
        // stays quiet.
        if (isForce || isShowTip) {
            showNewVersionDialog(apkUrl, isOverseas);
        } else {
            String updateDate = (String) SpUtils.getData("key_check_update_date", "");
            if (TextUtils.isEmpty(updateDate) || !StringUtils.yyyy_MM_dd.format(new Date()).equals(updateDate)) {
                SpUtils.saveData("key_check_update_date", StringUtils.yyyy_MM_dd.format(new Date()));
                showNewVersionDialog(apkUrl, isOverseas);
            }
        }
    }


    /**
     * 显示是否更新的弹窗
     *
     * @param url:         更新链接
     * @param isOverseas： 国内还是国外，true,国外版本,false,国内版本
     */
    private void showNewVersionDialog(String url, boolean isOverseas) {
        if (mContext == null) return;

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext).setTitle(com.ys.module.R.string.text_version_update);
        LogUtils.d("isForce: " + isForce);
        // Without the "later" action, a forced dialog can only be left by updating, since it is
        // also made non-cancelable below.
        if (!isForce) {
            builder.addAction(com.ys.module.R.string.text_after_update, (dialog, index) -> dialog.dismiss());
        }
        builder.addAction(com.ys.module.R.string.text_now_update, (dialog, index) -> {
            if (!isNetWorkConnected(mContext)) {
                ToastTool.showNormalLong(mContext, R.string.net_error);
                return;
            }
            // Resets the interruption count that updateLog reports for this attempt.
            retryTimes = 0;
            //点击现在更新时，关闭当前更新提示弹窗
            if (!isForce) {
                // A forced dialog stays open so the user cannot get back into the app while the
                // update runs.
                dialog.dismiss();
            }
            if (isOverseas) {
                //国外版本
                if (url.contains(".apk")) {
                    // URLs that already name an .apk are downloaded directly; any other URL is
                    // treated as a resolver endpoint whose JSON response gives the real link.
                    downApkFile(url);
                } else {
                    getRealUrlAndDown(url);
                }
            } else {
                //国内版本
                String type = MobileInfoUtils.getMobileType();
                // With upgradeType 0, the listed manufacturers are sent to the market page; if no
                // activity handles the market intent, startActivity throws and the code falls back
                // to resolving and downloading.
                if (upgradeType == 0) {
                    if ("Xiaomi".equalsIgnoreCase(type) || "HONOR".equalsIgnoreCase(type)
                            || "HUAWEI".equalsIgnoreCase(type) || "vivo".equalsIgnoreCase(type)
                            || "OPPO".equalsIgnoreCase(type)) {
                        try {
                            Intent uriIntent = new Intent(Intent.ACTION_VIEW);
                            uriIntent.setData(Uri.parse("market://details?id=com.calvarel.ylsh"));
                            mContext.startActivity(uriIntent);
                        } catch (Exception e) {
                            getRealUrlAndDown(url);
                        }
                    } else {
                        //不是以上厂商的话走原方式
                        if (url.contains(".apk")) {
                            downApkFile(url);
                        } else {
                            getRealUrlAndDown(url);
                        }
                    }
                } else {//走原方式
                    if (url.contains(".apk")) {
                        downApkFile(url);
                    } else {
                        getRealUrlAndDown(url);
                    }
                }
            }
        });
        QMUIDialog dialog = builder.create();
        dialog.setCancelable(false);
        // A failed show is only printed, leaving no prompt on screen.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取真正下载地址然后进行应用下载
     *
     * @param url:下载链接
     */
    private void getRealUrlAndDown(String url) {
        LogUtils.d("getRealUrlAndDown url: " + url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        OkHttpClient.Builder client = mOkHttpClient.newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        Request request = new Request.Builder().url(url).build();
        Call newCall = mOkHttpClient.newCall(request);
        // Runs asynchronously on OkHttp's thread; failures are only logged and non-2xx responses
        // are ignored, so the user sees nothing further.
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    try {
                        // Expects a body like {"data":{"down_url":"..."}}; a missing data object
                        // or an empty down_url ends the flow silently.
                        JSONObject json = new JSONObject(body);
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            String down_url = data.optString("down_url");
                            if (!TextUtils.isEmpty(down_url)) {
                                apkUrl = down_url;
                                // Downloading shows a dialog, so it is posted to the main looper
                                // instead of running on this callback thread.
                                handler.post(() -> downApkFile(down_url));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 下载APK文件
     */
    private void downApkFile(String downloadUrl) {
        // The progress dialog is built once and reused for later downloads from the same instance.
        if (mDownloadDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_progress, null, false);
            mProgress = view.findViewById(R.id.update_progress_bar);
            mProgress.setQMUIProgressBarTextGenerator((progressBar, value, maxValue) -> value + "/100%");
            mDownloadDialog = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.download_update_file)
                    .setView(view).setCancelable(false).create();
            progress = 0;
        }
        if (!mDownloadDialog.isShowing()) {
            mDownloadDialog.show();
        }
        File desDir = new File(mContext.getFilesDir() + "/updateFile/");
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        // Takes the last path segment as the file name: ".../app-v2.apk" keeps "app-v2.apk", while
        // ".../download?id=5" has no ".apk" and becomes "<current millis>.apk".
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        if (!fileName.contains(".apk")) {
            fileName = System.currentTimeMillis() + ".apk";
        }
        // apkPath and fileName must be set before downloadTask, because installApk later rebuilds
        // the same file path from them.
        apkPath = desDir.getAbsolutePath();
        downloadTask(downloadUrl);
    }

    /**
     * 开始下载，下载完毕自动调用安装
     */
    private void downloadTask(String url) {
        // Cancels any download still running, so this instance never has two transfers writing at
        // once.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        mProgress.setProgress(0, false);
        downloadDisposable = RequestUtils.download(new File(apkPath + "/" + fileName), url, new DownloadListener() {
            @Override
            public void downloadProgress(int pProgress) {
                mProgress.setProgress(pProgress);
            }

            @Override
            public void downloadFail(String reason) {
                LogUtils.d("downloadFail: " + reason);
                if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                    mDownloadDialog.dismiss();
                }
                int downloadTimes = 0;
                AppUpdateBean bean = SpUtils.getShareData("key_update_info", AppUpdateBean.class);
                if (bean != null) {
                    // Each failure increments the persisted count for this version; when no record
                    // is stored, the log reports zero.
                    downloadTimes = bean.getDownloadTimes() + 1;
                    bean.setDownloadTimes(downloadTimes);
                    SpUtils.saveJsonData("key_update_info", bean);
                }
                int finalDownloadTimes = downloadTimes;
                updateLog(-5, url, finalDownloadTimes);
            }

            @Override
            public void downloadFinish() {
                if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                    mDownloadDialog.dismiss();
                }
                int downloadTimes = 0;
                AppUpdateBean bean = SpUtils.getShareData("key_update_info", AppUpdateBean.class);
                if (bean != null) {
                    downloadTimes = bean.getDownloadTimes();
                    // Clearing the record after a success means the next version starts counting
                    // from zero.
                    SpUtils.clearShareData("key_update_info");
                }
                int finalDownloadTimes = downloadTimes;
                updateLog(-6, url, finalDownloadTimes);
                installApk();
            }

        });
    }


    /**
     * 安装APK文件
     */
    private void installApk() {
        if (TextUtils.isEmpty(apkPath)) return;
        File apkFile = new File(apkPath + "/" + fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work from a non-activity context; the read grant lets the
        // package installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri;
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match the FileProvider declared in the manifest, and its paths must
        // cover filesDir/updateFile, or getUriForFile throws IllegalArgumentException.
        fileUri = FileProvider.getUriForFile(mContext, "com.calvarel.ylsh.fileprovider", apkFile);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * 记录错误日志、上传更新日志
     *
     * @param type:         -5：下载失败，-6：下载结束
     * @param downloadUrl:  下载链接
     * @param downloadTimes: 下载次数
     */
    private void updateLog(int type, String downloadUrl, int downloadTimes) {
        String account = (String) SpUtils.getData("key_user_account", "");
        // Identifies the user by the saved account, falling back to the login UUID when no account
        // is stored.
        String userId = TextUtils.isEmpty(account) ? (String) SpUtils.getData("key_login_uuid", "") : account;
        String log = "当前版本：" + AppUtils.getVersion(mContext) + " 下载" + (type == -5 ? "失败" :
                "成功") + "，进度：" + progress + "，下载链接：" + downloadUrl + "，失败次数：" + downloadTimes + "，中断次数：" + retryTimes;
        RequestUtils.postErrorLog(type, log, "Download", userId);
    }


    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    // wifi
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    }
                    // cellular
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        return false;
    }

    //下载失败时的处理
    private Runnable errorRun = () -> {
        //下载失败
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        // Resets the bar so the reused dialog starts from zero on the next attempt; the failure
        // count below is bumped the same way downloadFail does it.
        mProgress.setProgress(0);
        AppUpdateBean bean = SpUtils.getShareData("key_update_info", AppUpdateBean.class);
        ToastTool.showNormalLong(mContext, R.string.net_download_fail);
        if (bean != null) {
            bean.setDownloadTimes(bean.getDownloadTimes() + 1);
            SpUtils.saveJsonData("key_update_info", bean);
        }
    };
}
