/*
 * Shows one watch face's details from the server and gets that face onto the connected watch. An
 * unowned face is ordered and paid for with points, and an owned one has its file link fetched.
 * The file is then streamed into app storage and pushed to the watch, with one progress ring
 * covering both steps: 0–30% for the download and 30–100% for the push. When points run short, a
 * rewarded video can be offered, subject to a cooldown and daily counters; afterwards the balance
 * is fetched again and the gain shown. Shared fields carry state between these callbacks: the
 * cached link lets a retry skip ordering, isGettingDial blocks the back key, and three flags hold
 * back the reward dialog until all three are set.
 */
package com.calvarel.ylsh.function.device;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.advert.AdHelper;
import com.calvarel.ylsh.advert.listener.AdvertListener;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.ota.OTAUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.network.NetWorkManager;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.calvarel.ylsh.network.bean.InsufficientBean;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.network.schedulers.SchedulerProvider;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.DialogUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.DialDownloadProgress;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * 表盘详情页
 */

public class DialDetailActivity extends BaseActivity {

    //titleBar
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.dial_detail_title)
    LinearLayout titleLl;
    @BindView(R.id.dial_detail_points_img)
    ImageView pointsImg;
    @BindView(R.id.dial_detail_price_tv)
    TextView priceTv;
    @BindView(R.id.dial_detail_market_price_tv)
    TextView marketPriceTv;
    @BindView(R.id.dial_detail_empty_view)
    QMUIEmptyView emptyView;
    //pic
    @BindView(R.id.dial_detail_id_img)
    ImageView idImg;
    @BindView(R.id.dial_detail_id_rl)
    RelativeLayout detailIdRl;
    @BindView(R.id.dial_detail_preview_img)
    ImageView previewImg;
    /**
     * Main-thread handler; onResume uses it to re-check the reward dialog one second after the
     * page returns.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    //加载广告
    private String posId = "";
    private int codeId = 32;
    private int itemId = 23;
    /**
     * Set true only in onAdLoaded and false when a load starts or the ad is dismissed; together
     * with isShowAd it decides whether showAD runs at once or from onAdLoaded.
     */
    private boolean mIsLoaded = false;
    /**
     * Marks a pending request to play the ad once it loads; it is cleared as soon as showAD is
     * called.
     */
    private boolean isShowAd = false;
    private RewardVideoAD rewardVideoAd;//激励视频广告
    /**
     * Set in onReward and cleared in showDialog(boolean, int); it is one of the three flags that
     * showRewardDialog requires.
     */
    private boolean isShowRewardDialog = false;//是否发放过积分
    /**
     * Taken in onAdExposure; onAdDismissed reports the watched time as whole seconds rounded up,
     * e.g. 15.2 s is sent as 16.
     */
    private long startPlayTime = 0;//视频开始播放的时间
    //积分
    private int lastPoints = 0;//上一次积分
    private int getPoints = 0;//新获得的积分
    private boolean isGetPoints = false;//是否获得过积分
    private boolean isInPage = false;//当前页面是否可见（用于广告返回）
    //文字
    @BindView(R.id.dial_detail_title_tv)
    TextView titleTv;
    @BindView(R.id.dial_detail_size_tv)
    TextView dialSizeTv;
    //下载按钮
    @BindView(R.id.dial_detail_get_btn)
    Button getBtn;
    //下载圈
    @BindView(R.id.dial_detail_download_progress)
    DialDownloadProgress downloadProgress;
    @BindView(R.id.dial_detail_progress_tv)
    TextView progressTv;
    //表盘id
    private String dialId = "";
    /**
     * Non-zero after getDetail means the face is already owned, and getDial then fetches the file
     * link instead of creating an order.
     */
    private long isOwner = 0;
    /**
     * Lowercased so it can match Integer.toHexString output in click; OTAFinish also parses it as
     * hex to get the code it stores.
     */
    private String dialTitle = "";//表盘推送别名
    //提示加载中
    private QMUITipDialog mTipDialog;
    //下载中
    private boolean isGettingDial = false;
    //下载链接HTTP
    private Disposable downloadDisposable;

    /**
     * Filled by the success dialog and by downloadDial; once non-empty, getDial goes straight to
     * the download and skips ordering and paying.
     */
    private String downloadUrl = "";
    private String downloadTitle = "";

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体黑色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //设置状态栏背景色
        view.setBackgroundColor(Color.WHITE);
        titleBar.setTitle(R.string.text_detail, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        // Sizes are scaled from a 1080-wide design and later passed through dp2px, so they act as
        // dp values; e.g. a 1080 px screen with scale 1 gives 350 × 263 with a 140 button.
        float scale = Utils.fitWithScreenHeight(this);
        int height = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 350 * scale);
        int width = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 263 * scale);
        int btnSize = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 140 * scale);
        // If the converted width would overflow the screen, the sizes are recomputed without the
        // scale factor; on very wide screens the fixed design sizes are used instead, e.g. a 1440
        // px screen gives width 350, and 1440 / 4 = 360 > 350, so 263 is used.
        if (QMUIDisplayHelper.dp2px(this, width) > QMUIDisplayHelper.getScreenWidth(this)) {
            height = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 350);
            width = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 263);
            btnSize = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 140 * 1f);
        } else if (QMUIDisplayHelper.getScreenWidth(this) / 4f > width) {
            height = 350;
            width = 263;
            btnSize = 140;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, width), QMUIDisplayHelper.dp2px(this, height));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        detailIdRl.setLayoutParams(params);
        RelativeLayout.LayoutParams idParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, width), QMUIDisplayHelper.dp2px(this, height));
        idImg.setLayoutParams(idParams);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, btnSize), QMUIDisplayHelper.dp2px(this, btnSize));
        previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImg.setLayoutParams(previewParams);
        // The ring reuses the preview's params, so it sits over the preview at the same size,
        // centred; it stays invisible until a transfer starts.
        downloadProgress.setLayoutParams(previewParams);
        downloadProgress.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The percentage text is placed under the ring, which is why the ring needs its own id in
        // the layout.
        progressParams.addRule(RelativeLayout.BELOW, R.id.dial_detail_download_progress);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressTv.setLayoutParams(progressParams);
        progressTv.setVisibility(View.INVISIBLE);
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        marketPriceTv.getPaint().setAntiAlias(true);//抗锯齿
        // Shows the loading state until getDetail hides the view or replaces it with a retry
        // prompt.
        emptyView.show(true);
        // The face id comes from the "value" extra; if it is empty, getDetail and getOwnerDetail
        // return without sending anything, and the loading state stays.
        dialId = getIntent().getStringExtra("value");
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // This first balance becomes the baseline that setReward subtracts from after an ad.
        getMemberCash(memberCashDTO -> lastPoints = (int) memberCashDTO.getCashMoney());
        getDetail();
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }
        // The sign is computed over the map after every other entry is added, so new parameters
        // must be put in before it.
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("id", dialId);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), dialDetailBean -> {
            Glide.with(this).load(dialDetailBean.getThumb()).into(previewImg);
            String language = PhoneDeviceUtil.getSystemLanguage();
            // Any system language containing "zh" shows the Chinese alias; every other language
            // shows the English alias.
            if (language.contains("zh")) {//中文
                titleTv.setText(dialDetailBean.getAlias());
            } else {
                titleTv.setText(dialDetailBean.getAlias_en());
            }
            // Converts bytes to megabytes with two decimals, e.g. 1572864 bytes shows as 1.50MB.
            dialSizeTv.setText(Utils.getDecimalFormat("0.00").format((double) dialDetailBean.getBin_size() / 1024.0 / 1024.0) + "MB");
            dialTitle = dialDetailBean.getTitle().toLowerCase();
            marketPriceTv.setText(dialDetailBean.getMarket_price());
            priceTv.setText(dialDetailBean.getPrice());
            emptyView.hide();
            this.isOwner = dialDetailBean.getIs_onwer();
            // For an owned face the button switches to "use now" and all price views are hidden.
            if (isOwner != 0) {
                //已下载
                getBtn.setText(R.string.text_use_now);
                pointsImg.setVisibility(View.GONE);
                marketPriceTv.setVisibility(View.GONE);
                priceTv.setVisibility(View.GONE);
            }
        }, exception -> emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
            emptyView.show(true);
            getDetail();
        }));
    }

    @OnClick(R.id.dial_detail_get_btn)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.dial_detail_get_btn:
                // Builds a space-separated hex string from the stored watch-face codes and
                // compares it with this face's title; the test is a substring match, e.g. codes
                // {0x1a2b, 0xff} give "1a2b ff", which contains "1a2b".
                WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
                if (watchFaceBean != null) {
                    StringBuilder allCode = new StringBuilder();
                    int[] codes = watchFaceBean.getWatchFaceCodeArr();
                    for (int code : codes) {
                        allCode.append(Integer.toHexString(code)).append(" ");
                    }
                    if (allCode.toString().trim().contains(dialTitle)) {
                        ToastTool.showNormalLong(this, R.string.dial_already_pushed);
                        return;
                    }
                }
                // The button is hidden and the back key locked before any request starts; every
                // failure path below calls resetBtn to undo this.
                getBtn.setEnabled(false);
                getBtn.setVisibility(View.GONE);
                isGettingDial = true;
                downloadProgress.setProgress(0);
                progressTv.setText("0%");
                getDial();
                break;
        }
    }

    /**
     * Picks the cheapest route to the file: a link cached earlier, then owned-face details, then a
     * new order.
     */
    private void getDial() {
        //已获取下载url，无需再次请求创建订单
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadDial(downloadTitle, downloadUrl);
            return;
        }

        if (isOwner == 0) {//未购买，创建订单
            createOrder();
        } else {//已购买，直接获取url
            getOwnerDetail();
        }
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("buy_num", "1");
        map.put("dial_id", dialId);

        // Sends the connected device's name as the client, or an empty string when there is none.
        map.put("client", TextUtils.isEmpty(MBleManager.getInstance().getDeviceName()) ? "" : MBleManager.getInstance().getDeviceName());

        map.put("sign", SignUtils.getSign(map, true));

        // A created order goes straight to payment with the returned order id.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postCreateOrder(map), orderBean -> payOrder(orderBean.getOrder_id()), exception -> {
            resetBtn();
            ApiException apiException = (ApiException) exception;
            LogUtils.e("dial detail exception: " + apiException.getCode());
            // Code "1002" gets the network-error toast, and "error" leads to a fetch of the
            // owned-face details; any other code shows the server's message.
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(DialDetailActivity.this, R.string.net_error);
            } else if ("error".equals(apiException.getCode())) {
                //重新请求已购表盘详情
                getOwnerDetail();
            } else {
                ToastTool.showNormalLong(DialDetailActivity.this, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * 获取已购表盘详情
     */
    private void getOwnerDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("dail_id", dialId);
        map.put("sign", SignUtils.getSign(map, true));
        // The owned-face details supply both the file name and the file link for downloadDial.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerDetail(map), ownerDialDetailDTO -> {
            downloadDial(ownerDialDetailDTO.getTitle(), ownerDialDetailDTO.getBin_file());
        }, exception -> {
            resetBtn();
            ApiException apiException = (ApiException) exception;
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(DialDetailActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(DialDetailActivity.this, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * 支付订单
     *
     * @param orderId
     */
    private void payOrder(String orderId) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("order_id", orderId);
        map.put("sign", SignUtils.getSign(map, true));

        // Subscribed directly rather than through toSubscribe, so the raw response's data list is
        // available; the work runs on a new thread and the results arrive on the main thread.
        NetWorkManager.getRequest().postPayOrder(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ownerDialDetailBeanMyBaseResponse -> {
                    // The button is restored first, and the success dialog's own button hides it
                    // again when the download starts.
                    resetBtn();
                    // Only a non-empty data list counts as success, and its first entry supplies
                    // the title and the file link; an empty list just leaves the page idle.
                    if (ownerDialDetailBeanMyBaseResponse.getData() != null && ownerDialDetailBeanMyBaseResponse.getData().size() > 0) {
                        getBtn.setText(R.string.text_use_now);
                        // Returns RESULT_OK with the face id to the calling screen, so it can see
                        // the purchase.
                        setResult(RESULT_OK, new Intent().putExtra("dialId", dialId));
                        showDialog(true, ownerDialDetailBeanMyBaseResponse.getData().get(0).getTitle(), ownerDialDetailBeanMyBaseResponse.getData().get(0).getBin_file());
                        //拉新任务
                        if (AppConfig.getInstance().isTaskReceive("4")) {
                            AppConfig.getInstance().setTask("4", "1");
                        }
                    }
                }, throwable -> {
                    resetBtn();
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(DialDetailActivity.this, R.string.net_error);
                    } else if ("insufficient".equals(apiException.getCode())) {
                        // For "insufficient", the error detail is parsed as InsufficientBean, and
                        // the balance and fee are passed in the title and price slots of
                        // showDialog.
                        InsufficientBean insufficientBean = JsonUtils.fromJson(apiException.getDetail(), InsufficientBean.class);
                        showDialog(false, insufficientBean.getData().getBalance(), insufficientBean.getData().getPayFee());
                    } else {
                        ToastTool.showNormalLong(DialDetailActivity.this, apiException.getDisplayMessage());
                    }
                });
    }

    /**
     * 显示弹出框
     *
     * @param isSufficient
     * @param title
     * @param price
     */
    private void showDialog(boolean isSufficient, String title, String price) {
        // The argument meanings depend on the first flag: on success title and price are the file
        // name and download link, and on failure they carry the balance and the fee.
        if (isSufficient) {
            // Caching these lets a later button press download the file again without paying
            // again.
            downloadTitle = title;
            downloadUrl = price;
            View viewSuccess = getLayoutInflater().inflate(R.layout.dialog_dial_exchange_success, null);
            Dialog dialogSuccess = DialogUtils.getDialog(this, viewSuccess);
            // Repeats the same preparation as click before downloading, so resetBtn can undo it in
            // the same way.
            viewSuccess.findViewById(R.id.dialog_dial_exchange_success_btn_tv).setOnClickListener(v -> {
                getBtn.setEnabled(false);
                getBtn.setVisibility(View.GONE);
                isGettingDial = true;
                downloadProgress.setProgress(0);
                progressTv.setText("0%");
                downloadDial(title, price);
                dialogSuccess.dismiss();
            });
            dialogSuccess.show();
        } else {//余额不足
            View viewFail = getLayoutInflater().inflate(R.layout.dialog_dial_exchange_fail, null);
            Dialog dialogFail = DialogUtils.showExchangeFailDialog(this, viewFail, price, title);
            LinearLayout btnLl = viewFail.findViewById(R.id.dialog_dial_exchange_fail_btn_ll);
            TextView btnTv = viewFail.findViewById(R.id.dialog_dial_exchange_fail_countdown_tv);
            viewFail.findViewById(R.id.dialog_dial_exchange_fail_video_tv).setOnClickListener(v -> {
                //检测是否可展示广告
                if (AppConfig.getInstance().isShowAd("5") && MyApp.getApplication().isLoadAd()) {
                    //取得下次倒计时
                    long nextTimeSeconds = AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds();

                    if (nextTimeSeconds > 0) {//未到下次时间
                        btnLl.setVisibility(View.GONE);
                        btnTv.setVisibility(View.VISIBLE);
                        //未到时间，开启倒计时
                        new CountDownTimer(nextTimeSeconds * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int second = (int) (millisUntilFinished / 1000);
                                btnTv.setText(getString(R.string.text_please_wait) + " " + second);
                            }

                            @Override
                            public void onFinish() {
                                btnLl.setVisibility(View.VISIBLE);
                                btnTv.setVisibility(View.GONE);
                                btnTv.setText(R.string.text_please_wait);
                            }
                        }.start();
                    } else {//到时间
                        AdvertConfigBean advertConfigBean = AppConfig.getInstance().getAdvertConfigBean();
                        // If the config or this position's item is missing, the config is
                        // requested again and the dialog closes with a network-error toast.
                        if (advertConfigBean == null || advertConfigBean.getConfig_item().get_$5() == null) {
                            RequestUtils.getAdvertConfig();
                            ToastTool.showNormalShort(DialDetailActivity.this, getString(R.string.net_error));
                            dialogFail.dismiss();
                            return;
                        }

                        // Fetches today's counters; a video may play while finish < limit + added,
                        // e.g. finish 3, limit 3 and added 2 gives 3 < 5, so the prompt is shown.
                        RequestUtils.getAdvertDaily(String.valueOf(advertConfigBean.getConfig().getConfigId()), String.valueOf(advertConfigBean.getConfig_item().get_$5().getUnion_id()), advertDailyBean -> {
                            AppConfig.getInstance().setAdvertDailyBean(advertDailyBean);
                            int finish = advertDailyBean.getRewardShow().getFinish();
                            int limit = advertDailyBean.getRewardShow().getLimit();
                            int addFinish = advertDailyBean.getRewardShow().getAdded();
                            mTipDialog.dismiss();
                            if (finish < (limit + addFinish)) {//观看视频
                                mTipDialog.show();
                                // Calls the int overload, which shows the "watch an ad" prompt
                                // rather than the reward dialog.
                                showDialog(false, 0);
                            } else {//超过次数
                                ToastTool.showNormalShort(DialDetailActivity.this, getString(R.string.text_video_limit));
                            }
                            dialogFail.dismiss();
                        }, exception -> {
                            mTipDialog.dismiss();
                            dialogFail.dismiss();
                            ApiException apiException = (ApiException) exception;
                            if (apiException.getCode().equals("1002")) {//网络异常
                                ToastTool.showNormalLong(DialDetailActivity.this, R.string.net_error);
                            } else {
                                ToastTool.showNormalLong(DialDetailActivity.this, apiException.getDisplayMessage());
                            }
                        });
                    }
                } else {
                    mTipDialog.dismiss();
                    ToastTool.showNormalShort(DialDetailActivity.this, getString(R.string.advert_too_frequently));
                    dialogFail.dismiss();
                }
            });
            dialogFail.show();
        }
    }

    /**
     * 下载表盘
     *
     * @param title
     * @param price
     */
    private void downloadDial(final String title, String price) {
        // Shows the ring and its text and hides the title bar, leaving only the progress on
        // screen.
        progressTv.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);
        titleBar.setVis(false);

        downloadTitle = title;
        downloadUrl = price;

        // The response body is streamed inside Flowable.create into filesDir/dial/<title>.bin, and
        // each 1 KB chunk emits the overall percentage.
        Flowable<Integer> downloadFile = NetWorkManager.getRequest().download(price)
                .flatMap((Function<ResponseBody, Flowable<Integer>>) responseBody -> Flowable.create((FlowableOnSubscribe<Integer>) emitter -> {
                    File futureStudioIconFile = null;
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    //创建存放目录
                    File bleDir = new File(getFilesDir() + "/dial/");
                    if (!bleDir.exists()) {
                        bleDir.mkdirs();
                    }
                    // Any earlier file with the same name is deleted, so the write starts from an
                    // empty file.
                    futureStudioIconFile = new File(bleDir, title + ".bin");
                    if (futureStudioIconFile.exists()) {
                        futureStudioIconFile.delete();
                    }
                    try {
                        try {
                            int i = 0;
                            byte[] buff = new byte[1024];
                            inputStream = responseBody.byteStream();
                            outputStream = new FileOutputStream(futureStudioIconFile);
                            long contentLength = responseBody.contentLength();
                            int len;
                            while ((len = inputStream.read(buff)) != -1) {
                                // Cancellation is checked before each chunk is written, so
                                // disposing in onDestroy ends the loop at the next chunk.
                                if (!emitter.isCancelled()) {
                                    outputStream.write(buff, 0, len);
                                    i += len;
                                    // The percentage is bytes so far over the content length, e.g.
                                    // 512000 of 1024000 gives 50.
                                    emitter.onNext((int) ((i / (float) contentLength) * 100));
                                } else {
                                    break;
                                }
                            }
                            outputStream.flush();
                            emitter.onComplete();
                        } finally {
                            // Closes both streams and the body whether the copy finished or threw;
                            // close errors are only printed.
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                responseBody.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // An error is forwarded only while the subscriber is still attached.
                        if (!emitter.isCancelled()) {
                            emitter.onError(e);
                        }
                    }
                }, BackpressureStrategy.LATEST));
        downloadDisposable = downloadFile.toObservable()
                .debounce(500, TimeUnit.MICROSECONDS)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(integer -> {
                    // The download fills only the first 30% of the ring, e.g. 50% downloaded shows
                    // 15.
                    int process = (int) (integer * 0.3f);
                    downloadProgress.setProgress(process);
                    progressTv.setText(process + "%");
                }, throwable -> {
                    ToastTool.showNormalLong(DialDetailActivity.this, R.string.net_error);
                    resetBtn();
                }, () -> {
                    // When the download completes, it is reported to the server and the saved file
                    // is pushed to the watch.
                    RequestUtils.postDialDown(dialId);
                    startPush(getFilesDir() + "/dial/" + title + ".bin");
                });

    }

    private void startPush(String path) {
        // When either isConnect or isSync is false, the page returns to idle and nothing is
        // pushed.
        if (!isConnect() || !isSync()) {
            resetBtn();
            return;
        }
        try {
            // The file is read as text line by line, with line breaks dropped, and the joined text
            // is decoded into the bytes handed to OTAUtils.
            StringBuilder stringBuilder = new StringBuilder();
            File file = new File(path);
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            // 分行读取
            while ((line = buffreader.readLine()) != null) {
                stringBuilder.append(line);
            }
            instream.close();
            OTAUtils ota = new OTAUtils(this, (byte) 5, (byte) 1, StringUtils.decodeInfoToBytes(stringBuilder.toString()), "", false);
            // OTAUtils callbacks wrap their view changes in runOnUiThread, so they can safely be
            // invoked off the main thread.
            ota.setCallback(new OTAUtils.Callback() {
                @Override
                public void progress(int pro) {
                    runOnUiThread(() -> {
                        // The push fills the remaining 70%, e.g. push progress 50 shows 35 + 30 =
                        // 65.
                        int process = (int) (pro * 0.7f + 30);
                        downloadProgress.setProgress(process);
                        progressTv.setText(process + "%");
                    });
                }

                @Override
                public void OTAFinish() {
                    //保存自定义表盘号
                    WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
                    if (watchFaceBean != null) {
                        int[] watchFaceCodeArr = watchFaceBean.getWatchFaceCodeArr();
                        int pushCode = 0;
                        try {
                            byte[] codeBytes = HexUtil.hexStringToBytes(dialTitle);
                            for (int i = 0; i < codeBytes.length; i++) {
                                pushCode += ((codeBytes[i] & 0xff) << ((codeBytes.length - i - 1) * 8));
                            }
                        } catch (Exception e) {
                            // 解析失败时保留已累加的表盘号
                        }
                        LogUtils.e("OTAFinish pushCode: " + pushCode);
                        watchFaceCodeArr[watchFaceCodeArr.length - 1] = pushCode;
                        SpUtils.saveJsonData("key_watch_face_setting", watchFaceBean);
                    }
                    runOnUiThread(() -> {
                        ToastTool.showNormalLong(DialDetailActivity.this, R.string.contact_synchronize_success);
                        resetBtn();
                    });
                }

                @Override
                public void OTAError() {
                    runOnUiThread(() -> {
                        ToastTool.showNormalLong(DialDetailActivity.this, R.string.contact_synchronize_fail);
                        resetBtn();
                    });
                }
            });
        } catch (FileNotFoundException e) {
            LogUtils.d("The File doesn't not exist.");
        } catch (IOException e) {
            LogUtils.d(e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the download loop at its next cancellation check.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns the page to idle: ring and text hidden and zeroed, title bar and button shown, and
     * the back key released.
     */
    private void resetBtn() {
        downloadProgress.setVisibility(View.INVISIBLE);
        progressTv.setVisibility(View.INVISIBLE);
        downloadProgress.setProgress(0);
        progressTv.setText("0%");
        titleBar.setVis(true);
        getBtn.setVisibility(View.VISIBLE);
        getBtn.setEnabled(true);
        isGettingDial = false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial_detail;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, and it closes the page only when no transfer is running; other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isGettingDial) {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * 获取会员信息
     */
    private void getMemberCash(Consumer<MemberCashBean> onSuccess) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(map), onSuccess, exception -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) exception;
            if (apiException.getCode().equals("1002")) {//网络异常
                ToastTool.showNormalLong(DialDetailActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(DialDetailActivity.this, apiException.getDisplayMessage());
            }
        });
    }

    //广告
    private void loadAd() {
        // Expects the ad config and its item to be present; the path that reaches this method
        // checks both for null first.
        AdvertConfigBean.ConfigItemBean.Bean advertBean = AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5();
        codeId = advertBean.getCode_id();
        itemId = advertBean.getItem_id();
        posId = advertBean.getPosid();

        mIsLoaded = false;

        //限制
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limit = AppConfig.getInstance().getAdvertLimit(1, "5");
        // A limit is handed to AdHelper only when it exists and has an affected position.
        if (limit != null && limit.getAffectPosition() != null) {
            AdHelper.getInstance().setNextLimit(limit);
        }

        //上报广告请求
        RequestUtils.postAdvertLoad(itemId, codeId, "5", "2", posId);
        //广告
        rewardVideoAd = AdHelper.getInstance().getRewardVideoAd(this, posId, JsonUtils.toJson(advertBean), "5", new AdvertListener() {
            @Override
            public void onAdLoaded() {//广告加载成功
                // If the user already asked to watch, the loading dialog is closed and the ad
                // plays as soon as it loads.
                mIsLoaded = true;
                if (isShowAd) {//视频广告显示状态
                    mTipDialog.dismiss();
                    isShowAd = false;
                    rewardVideoAd.showAD();
                }
            }

            @Override
            public void onAdError(AdError error) {
                //上报广告失败
                RequestUtils.postAdvertError(itemId, codeId, "5", "2",
                        posId, "code: " + error.getErrorCode() + " msg: " + error.getErrorMsg());
                mTipDialog.dismiss();
                ToastTool.showNormalLong(DialDetailActivity.this, R.string.load_more_fail);
            }

            @Override
            public void onAdDismissed() {
                //上报广告播放
                RequestUtils.postAdvertPlayed(itemId, codeId, "5", "2",
                        posId, (int) Math.ceil((System.currentTimeMillis() - startPlayTime) / 1000.0));
                // After dismissal, the loading dialog stays up while getReward fetches the new
                // balance.
                mIsLoaded = false;
                mTipDialog.show();
                getReward();
            }

            @Override
            public void onAdExposure() {//广告在屏幕中曝光
                //增加广告完成量
                AppConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinishAdd();
                startPlayTime = System.currentTimeMillis();
                RequestUtils.postAdvertShow(itemId, codeId, "5", "2", posId);
            }

            @Override
            public void onAdClicked() {//广告点击
                //上报广告点击
                RequestUtils.postAdvertClick(itemId, codeId, "5", "2", posId);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onReward(Map<String, Object> map) {//关闭广告页面后，回调验证信息
                // Only sets a flag; the reward dialog waits for the balance refresh and for the
                // page to be visible.
                isShowRewardDialog = true;
            }
        });

        // Loading is asynchronous, and the ad is shown from onAdLoaded or from the caller in
        // showDialog.
        rewardVideoAd.loadAD();
    }

    private void getReward() {
        //获取积分
        getMemberCash(memberCashDTO -> {
            setReward((int) memberCashDTO.getCashMoney());
        });
    }


    private void setReward(int currentPoints) {
        // E.g. a baseline of 100 and a new balance of 130 give a reward of 30 and a new baseline
        // of 130.
        getPoints = currentPoints - lastPoints;
        lastPoints = currentPoints;
        isGetPoints = true;

        showRewardDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInPage = false;
    }

    /**
     * 显示积分奖励弹出框
     */
    private void showRewardDialog() {
        // Called both after the balance refresh and one second after onResume, so the dialog
        // appears whichever of the two comes last once all three flags are set.
        mTipDialog.dismiss();
        if (isShowRewardDialog && isGetPoints && isInPage) {
            showDialog(true, getPoints);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInPage = true;
        mHandler.postDelayed(() -> showRewardDialog(), 1000);
    }

    /**
     * @param isAd   true 显示积分奖励弹窗，false 显示观看广告提示弹窗
     * @param points 奖励积分
     */
    private void showDialog(boolean isAd, int points) {
        // Clearing both flags here means each reward is shown at most once.
        isShowRewardDialog = false;
        isGetPoints = false;

        if (isAd) {
            // A reward of zero or less shows nothing.
            if (points > 0) {
                DialogUtils.showRewardDialog(DialDetailActivity.this, points, lastPoints);
            }
        } else {
            DialogUtils.showRewardPromptDialog(DialDetailActivity.this, v -> {
                //点击确定
                mTipDialog.show();
                isShowAd = true;
                // loadAd sets mIsLoaded to false before loading, so this branch runs only if
                // onAdLoaded already fired during loadAD; otherwise onAdLoaded shows the ad,
                // because isShowAd is set.
                loadAd();
                if (rewardVideoAd != null && mIsLoaded) {
                    mTipDialog.dismiss();
                    isShowAd = false;
                    rewardVideoAd.showAD();
                }
            });
        }
    }
}
