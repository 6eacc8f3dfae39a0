/*
 * Shows one watch face, looked up by the id passed in the intent, and lets the user obtain it and
 * push it to the connected watch. A tap on the get button picks one of three paths: reuse a cached
 * download URL, create and pay an order with points, or fetch the owner detail for an owned face.
 * Each path ends in downloadDial. That method saves the binary under the app's files folder and
 * drives the first 30% of the progress ring. startPush then hands the decoded bytes to OTAUtils,
 * which fills the remaining 70%. When payment fails for lack of balance, a dialog offers a
 * rewarded video; after it closes, the balance is fetched again and the gain is shown once the
 * page is visible. The flags isGettingDial, downloadUrl and the reward flags are shared across
 * these asynchronous callbacks, and most end paths call resetBtn to restore the button and title
 * bar.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdSdkManager;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.listener.AdvertListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.ota.OTAUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.network.NetWorkManager;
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
import com.calvarel.ylsh.view.CoverView;
import com.calvarel.ylsh.view.DialDownloadProgress;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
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
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class DialDetailActivity extends BaseActivity {
    //激励视频
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Loading spinner shared by the reward-video flow and the balance refresh. It must exist
     * before getMemberCash is first called, because that method's error handler dismisses it.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Defaults for the ad request; loadAd overwrites all three from config item "5" before any ad
     * report uses them.
     */
    private String posId = "";
    private int codeId = 32;
    private int itemId = 23;
    /**
     * Set by onAdLoaded and cleared at the start of loadAd and on dismissal. Together with
     * isShowAd it decides whether the prompt click or onAdLoaded shows the ad.
     */
    private boolean mIsLoaded = false;
    private boolean isShowAd = false;
    /**
     * Set by onReward. showRewardDialog needs this, isGetPoints and isInPage all true, so the
     * dialog appears whichever of the reward, the balance refresh or the resume happens last.
     */
    private boolean isShowRewardDialog = false;
    /**
     * Set when the ad is exposed; onAdDismissed subtracts it to report whole seconds watched.
     */
    private long startPlayTime = 0;
    /**
     * Balance baseline for the reward dialog. The gain is the new balance minus this value, e.g.
     * 120 before and 150 after gives 30.
     */
    private int lastPoints = 0;
    private int getPoints = 0;
    private boolean isGetPoints = false;
    private boolean isInPage = false;

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.dial_detail_title)
    LinearLayout titleLl;
    @BindView(R.id.dial_detail_title_tv)
    TextView titleTv;
    @BindView(R.id.dial_detail_preview_img)
    QMUIRadiusImageView2 previewImg;
    @BindView(R.id.dial_detail_id_rl)
    RelativeLayout detailIdRl;
    @BindView(R.id.dial_detail_id_img)
    ImageView idImg;
    @BindView(R.id.dial_detail_market_price_tv)
    TextView marketPriceTv;
    @BindView(R.id.dial_detail_price_tv)
    TextView priceTv;
    @BindView(R.id.dial_detail_size_tv)
    TextView dialSizeTv;
    @BindView(R.id.dial_detail_get_btn)
    Button getBtn;
    @BindView(R.id.dial_detail_empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.dial_detail_download_progress)
    DialDownloadProgress downloadProgress;
    @BindView(R.id.dial_detail_progress_cover_view)
    CoverView coverView;
    @BindView(R.id.dial_detail_progress_tv)
    TextView progressTv;
    @BindView(R.id.dial_detail_points_img)
    ImageView pointsImg;
    /**
     * Filled from the intent extra "value"; if it is empty, getDetail and getOwnerDetail send
     * nothing.
     */
    private String dialId = "";
    /**
     * Non-zero when the detail response marks the face as owned. getDial then fetches owner detail
     * instead of creating an order.
     */
    private long isOwner = 0;
    /**
     * Lower-cased server title, used as the face code. It is matched against the stored code list
     * before pushing and written into that list after a successful push.
     */
    private String dialTitle = "";
    /**
     * True from a get tap until resetBtn; while true the back key is swallowed.
     */
    private boolean isGettingDial = false;
    /**
     * Cached by a successful payment or by any download start. When non-empty, getDial downloads
     * directly without another order.
     */
    private String downloadUrl = "";
    private String downloadTitle = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial_detail;
    }

    @Override
    protected void init() {
        // Lets the layout draw behind the status bar and asks for dark status icons on the white
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(Color.WHITE);
        titleBar.setTitle(R.string.text_detail, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // A shape value of 2 switches the cover, preview and frame image to circular drawing.
        if (BleDataUtils.deviceScreenShape == 2) {
            coverView.setCircle(true);
            idImg.setImageResource(R.mipmap.watch_id_no_border_round);
            previewImg.setCircle(true);
            previewImg.postInvalidate();
        }

        // A global layout listener fires on every layout pass and is never removed, so isLoadView
        // limits the sizing to the first pass.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!isLoadView) {
                isLoadView = true;
                float fitRatio = Utils.fitWithScreenHeight(this);

                // Sizes are scaled from a 1080-wide design (frame 263 by 350, preview 140) and
                // then used as dp. Example: a 1080 px screen with fitRatio 1 gives 263, 350 and
                // 140.
                int detailHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 350.0 * fitRatio);
                int detailWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 263.0 * fitRatio);
                int previewWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 140.0 * fitRatio);

                // When the width in pixels after dp conversion would exceed the screen, the
                // fitRatio scaling is dropped.
                if (QMUIDisplayHelper.dp2px(this, detailWidth) > QMUIDisplayHelper.getScreenWidth(this)) {
                    detailHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 350.0);
                    detailWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 263.0);
                    previewWidth = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080.0 * 140.0 * 1.0f);
                } else {
                    // Otherwise, if a quarter of the screen width is larger than the computed
                    // width, fixed design values are used. Example: at 1080 px, 1080 / 4 = 270 >
                    // 263, so the values become 263, 350 and 140 exactly.
                    if (QMUIDisplayHelper.getScreenWidth(this) / 4f > detailWidth) {
                        detailHeight = 350;
                        detailWidth = 263;
                        previewWidth = 140;
                    }
                }

                // The frame container and its image get the same size, so the frame fills the
                // container.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        QMUIDisplayHelper.dp2px(this, detailWidth), QMUIDisplayHelper.dp2px(this, detailHeight));
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                detailIdRl.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
                        QMUIDisplayHelper.dp2px(this, detailWidth), QMUIDisplayHelper.dp2px(this, detailHeight));
                idImg.setLayoutParams(rlParam);

                // Preview, cover and progress ring share one centered square, so they stack
                // exactly over each other.
                RelativeLayout.LayoutParams rlParam2 = new RelativeLayout.LayoutParams(
                        QMUIDisplayHelper.dp2px(this, previewWidth), QMUIDisplayHelper.dp2px(this, previewWidth));
                rlParam2.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewImg.setLayoutParams(rlParam2);
                coverView.setLayoutParams(rlParam2);
                downloadProgress.setLayoutParams(rlParam2);
                // The cover and percent text stay hidden until a download starts; resetBtn hides
                // them again.
                coverView.setVisibility(View.INVISIBLE);

                RelativeLayout.LayoutParams rlParam3 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Places the percent text just under the cover view.
                rlParam3.addRule(RelativeLayout.BELOW, R.id.dial_detail_progress_cover_view);
                rlParam3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressTv.setLayoutParams(rlParam3);
                progressTv.setVisibility(View.INVISIBLE);
            }
        });

        // The market price is drawn struck through next to the real price.
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        marketPriceTv.getPaint().setAntiAlias(true);
        // Loading state stays visible until the detail arrives or fails.
        emptyView.show(true);
        dialId = getIntent().getStringExtra("value");
        // Created before getMemberCash runs, because that call's error path dismisses this dialog.
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();

        // Stores the starting balance so a later reward can be shown as a difference.
        getMemberCash(data -> lastPoints = (int) data.getCashMoney());

        getDetail();
    }

    private void getDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }

        // The sign is computed from the map after every other entry is added, which is why it is
        // put last here and in the other requests.
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("id", dialId);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), data -> {
            Glide.with(this).load(data.getThumb()).into(previewImg);

            // Any system language containing "zh" shows the Chinese alias; all others show the
            // English alias.
            if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
                titleTv.setText(data.getAlias());
            } else {
                titleTv.setText(data.getAlias_en());
            }
            DecimalFormat df = Utils.getDecimalFormat("0.00");
            // Converts bytes to MB with two decimals, e.g. 1572864 gives "1.50MB".
            dialSizeTv.setText(df.format(data.getBin_size() / 1024d / 1024d) + "MB");
            dialTitle = data.getTitle().toLowerCase();
            marketPriceTv.setText(data.getMarket_price());
            priceTv.setText(data.getPrice());
            emptyView.hide();
            isOwner = data.getIs_onwer();
            // For an owned face the button reads "use now" and the price views are hidden.
            if (isOwner != 0) {
                getBtn.setText(R.string.text_use_now);
                pointsImg.setVisibility(View.GONE);
                marketPriceTv.setVisibility(View.GONE);
                priceTv.setVisibility(View.GONE);
            }
        }, throwable -> emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
            // Retry puts the loading state back and repeats the whole request.
            emptyView.show(true);
            getDetail();
        }));
    }

    @OnClick({R.id.dial_detail_get_btn})
    public void click(View view) {
        if (view.getId() == R.id.dial_detail_get_btn) {
            // The stored codes are joined with spaces and checked for containment of dialTitle, so
            // the match is by substring. A hit stops the push with a toast.
            WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
            if (watchFaceBean != null) {
                StringBuilder stringBuilder=new StringBuilder();
                String[] watchFaceCodeArr = watchFaceBean.getWatchFaceCodeArr();
                for (String code : watchFaceCodeArr) {
                    stringBuilder.append(code).append(" ");
                }
                if (stringBuilder.toString().trim().toLowerCase().contains(dialTitle.toLowerCase())){
                    ToastTool.showNormalLong(DialDetailActivity.this, R.string.dial_already_pushed);
                    return;
                }
            }
            // Hiding and disabling the button blocks repeat taps until resetBtn. The ring and text
            // restart at 0 for this attempt.
            getBtn.setEnabled(false);
            getBtn.setVisibility(View.GONE);

            isGettingDial = true;
            downloadProgress.setProgress(0);
            progressTv.setText("0%");
            getDial();
        }
    }

    private void getDial() {
        // Order matters: a cached URL wins over ownership, so a face just paid for is not ordered
        // twice.
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadDial(downloadTitle, downloadUrl);
        } else if (isOwner == 0) {
            createOrder();
        } else {
            getOwnerDetail();
        }
    }

    private void createOrder() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("buy_num", "1");
        map.put("dial_id", dialId);
        // An empty string is sent when no device name is known.
        map.put("client", TextUtils.isEmpty(MBleManager.getInstance().getDeviceName()) ? "" : MBleManager.getInstance().getDeviceName());
        map.put("sign", SignUtils.getSign(map, true));
        // A created order goes straight to payment with its id.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postCreateOrder(map), data -> payOrder(data.getOrder_id()), throwable -> {
            resetBtn();
            ApiException exception = (ApiException) throwable;
            LogUtils.e("dial detail exception: " + exception.getCode());
            // Code "1002" is shown as a network error. Code "error" is treated as already owned
            // and continues to the owner download after the UI is reset.
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else if ("error".equals(exception.getCode())) {
                getOwnerDetail();
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    private void getOwnerDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }

        Map<String, String> map = Constans.getPubQueryMap();
        map.put("dail_id", dialId);
        map.put("sign", SignUtils.getSign(map, true));
        // The owner detail supplies the file name and binary URL directly to downloadDial.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerDetail(map), data -> downloadDial(data.getTitle(), data.getBin_file()), throwable -> {
            resetBtn();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    private void payOrder(String orderId) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("order_id", orderId);
        map.put("sign", SignUtils.getSign(map, true));
        // Subscribed directly instead of through toSubscribe, so the raw response list can be
        // checked and error codes handled below.
        NetWorkManager.getRequest().postPayOrder(map).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            resetBtn();
            // Only a non-empty data list counts as paid. The caller gets RESULT_OK with the dial
            // id, and the success dialog carries the first item's title and file.
            if (response.getData() != null && response.getData().size() > 0) {
                getBtn.setText(R.string.text_use_now);
                setResult(RESULT_OK, new Intent().putExtra("dialId", dialId));
                showDialog(true, response.getData().get(0).getTitle(), response.getData().get(0).getBin_file());

                // Task "4" is set to "1" only while isTaskReceive reports it can be received.
                if (AppConfig.getInstance().isTaskReceive("4")) {
                    AppConfig.getInstance().setTask("4", "1");
                }
            }
        }, throwable -> {
            resetBtn();
            // The try block covers the cast and the JSON parse, so a bad error body is only
            // printed.
            try {
                ApiException exception = (ApiException) throwable;
                if (exception.getCode().equals("1002")) {
                    ToastTool.showNormalLong(this, R.string.net_error);
                } else if ("insufficient".equals(exception.getCode())) {
                    // Code "insufficient" carries a JSON detail. Balance and fee are passed in
                    // that order, and the fail dialog receives them as fee then balance.
                    InsufficientBean insufficientBean = JsonUtils.fromJson(exception.getDetail(), InsufficientBean.class);
                    showDialog(false, insufficientBean.getData().getBalance(), insufficientBean.getData().getPayFee());
                } else {
                    ToastTool.showNormalLong(this, exception.getDisplayMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * In success mode the title and URL are cached first, so even if the dialog is closed without
     * its button, the next get tap downloads directly.
     */
    private void showDialog(boolean isSuccess, String data1, String data2) {
        if (isSuccess) {
            downloadTitle = data1;
            downloadUrl = data2;

            View contentView = getLayoutInflater().inflate(R.layout.dialog_dial_exchange_success, null);
            Dialog dialog = DialogUtils.getDialog(this, contentView);
            contentView.findViewById(R.id.dialog_dial_exchange_success_btn_tv).setOnClickListener(v -> {
                getBtn.setEnabled(false);
                getBtn.setVisibility(View.GONE);

                isGettingDial = true;
                downloadProgress.setProgress(0);
                progressTv.setText("0%");

                downloadDial(data1, data2);
                dialog.dismiss();
            });
            dialog.show();
        } else {
            View contentView = getLayoutInflater().inflate(R.layout.dialog_dial_exchange_fail, null);
            Dialog dialog = DialogUtils.showExchangeFailDialog(this, contentView, data2, data1);
            LinearLayout linearLayout = contentView.findViewById(R.id.dialog_dial_exchange_fail_btn_ll);
            TextView tvCountdown = contentView.findViewById(R.id.dialog_dial_exchange_fail_countdown_tv);
            contentView.findViewById(R.id.dialog_dial_exchange_fail_video_tv).setOnClickListener(v -> {
                // The video option needs ad slot "5" enabled and ad loading allowed; otherwise it
                // falls through to the too-frequent toast.
                if (AdvertConfig.getInstance().isShowAd("5") && MyApp.getApplication().isLoadAd()) {
                    // Seconds until the next reward is allowed. Example: next time 1000 and now
                    // 970 gives a 30 s countdown, during which the buttons are hidden and then
                    // restored in onFinish.
                    long countTime = AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds();
                    if (countTime > 0) {
                        linearLayout.setVisibility(View.GONE);
                        tvCountdown.setVisibility(View.VISIBLE);
                        new CountDownTimer(countTime * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int seconds = (int) (millisUntilFinished / 1000);
                                tvCountdown.setText(getString(R.string.text_please_wait) + " " + seconds);
                            }

                            @Override
                            public void onFinish() {
                                linearLayout.setVisibility(View.VISIBLE);
                                tvCountdown.setVisibility(View.GONE);
                                tvCountdown.setText(R.string.text_please_wait);
                            }
                        }.start();
                    } else {
                        AdvertConfigBean advertConfigBean = AdvertConfig.getInstance().getAdvertConfigBean();
                        if (advertConfigBean != null && advertConfigBean.getConfig_item().get_$5() != null) {
                            // Fetches today's reward counters and stores them for onAdExposure to
                            // increment.
                            RequestUtils.getAdvertDaily(String.valueOf(advertConfigBean.getConfig().getConfigId()), String.valueOf(advertConfigBean.getConfig_item().get_$5().getUnion_id()), result -> {
                                AdvertConfig.getInstance().setAdvertDailyBean(result);
                                int finish = result.getRewardShow().getFinish();
                                int limit = result.getRewardShow().getLimit();
                                int added = result.getRewardShow().getAdded();
                                mTipDialog.dismiss();
                                // Allowed while watched count is below limit plus added, e.g.
                                // limit 5, added 1, finish 5 gives 5 < 6, so the prompt opens.
                                if (finish < limit + added) {
                                    mTipDialog.show();
                                    showDialog(false, 0);
                                } else {
                                    ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
                                }
                                dialog.dismiss();
                            }, throwable -> {
                                mTipDialog.dismiss();
                                dialog.dismiss();
                                ApiException e = (ApiException) throwable;
                                if (e.getCode().equals("1002")) {
                                    ToastTool.showNormalLong(this, R.string.net_error);
                                } else {
                                    ToastTool.showNormalLong(this, e.getDisplayMessage());
                                }
                            });
                        } else {
                            // With no slot-5 config, the config is requested again and the user
                            // sees a network error.
                            RequestUtils.getAdvertConfig();
                            ToastTool.showNormalShort(this, getString(R.string.net_error));
                            dialog.dismiss();
                        }
                    }
                } else {
                    mTipDialog.dismiss();
                    ToastTool.showNormalShort(this, getString(R.string.advert_too_frequently));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Kept so onDestroy can cancel a running download.
     */
    private Disposable downloadDisposable;

    /**
     * Emits the download percent through an RxJava Flowable. On completion it reports the download
     * and starts the push using the same file path it wrote.
     */
    private void downloadDial(String title, String url) {
        progressTv.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        titleBar.setVis(false);

        downloadTitle = title;
        downloadUrl = url;

        downloadDisposable = NetWorkManager.getRequest().download(url).flatMap((Function<ResponseBody, Flowable<Integer>>) body -> Flowable.create(emitter -> {
            // Files go to the app's private "dial" folder, which is created if missing.
            File saveDirFile = new File(getFilesDir() + "/dial/");
            if (!saveDirFile.exists()) {
                saveDirFile.mkdirs();
            }

            // A title such as "../x" would resolve outside the folder. The canonical-path prefix
            // check reports an error instead of writing there.
            File file = new File(saveDirFile, title + ".bin");
            String dirPath = saveDirFile.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(dirPath)) {
                body.close();
                emitter.onError(new IOException("Invalid dial file name"));
                return;
            }
            // Any earlier file with the same name is removed before writing.
            if (file.exists()) {
                file.delete();
            }

            OutputStream os = null;
            InputStream is = null;
            try {
                byte[] tempBytes = new byte[1024];
                int len;
                int writeLen = 0;
                is = body.byteStream();
                os = new FileOutputStream(file);
                long totalLen = body.contentLength();
                while ((len = is.read(tempBytes)) != -1) {
                    // Disposing the subscription marks the emitter cancelled, which ends the copy
                    // loop early.
                    if (emitter.isCancelled()) {
                        break;
                    }
                    os.write(tempBytes, 0, len);
                    writeLen += len;

                    // Percent of bytes written, e.g. 512000 of 1024000 gives 50.
                    float prg = writeLen / (float) totalLen * 100;

                    // One value per 1 KB chunk. The LATEST strategy keeps only the newest value
                    // when the consumer lags.
                    emitter.onNext((int) prg);
                }
                os.flush();
                emitter.onComplete();
            } catch (Exception e) {
                // Errors after cancellation are dropped because nobody is subscribed any more.
                if (!emitter.isCancelled()) {
                    emitter.onError(e);
                }
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                    body.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, BackpressureStrategy.LATEST)).toObservable().debounce(500, TimeUnit.MICROSECONDS).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(integer -> {
            // Download covers the first 30% of the ring, e.g. 50% downloaded shows 15.
            int total = (int) (integer * 0.3f);
            downloadProgress.setProgress(total);
            progressTv.setText(total + "%");
        }, throwable -> {
            // Every download error, including a rejected file name, shows a network error and
            // restores the button.
            ToastTool.showNormalLong(this, R.string.net_error);
            resetBtn();
        }, () -> {
            // The path here matches the one written in the emitter, so startPush reads the saved
            // file.
            RequestUtils.postDialDown(dialId);
            String fileAdd = getFilesDir() + "/dial/" + title + ".bin";
            startPush(fileAdd);
        });
    }

    private void startPush(String fileAdd) {
        // Without a connected and synced watch, the UI is restored and nothing is pushed.
        if (!isConnect() || !isSync()) {
            resetBtn();
            return;
        }
        try {
            // Reads the file line by line and joins the lines without separators.
            // StringUtils.decodeInfoToBytes then turns the joined text into bytes.
            StringBuilder buffer = new StringBuilder();
            File file = new File(fileAdd);
            InputStream input = new FileInputStream(file);//文件不存在时会抛出此异常
            InputStreamReader reader = new InputStreamReader(input);
            BufferedReader buffReader = new BufferedReader(reader);//用于包装InputStreamReader,提高处理性能。因为BufferdReader有缓冲的，而InputStreamReader没有。
            String temp;
            while ((temp = buffReader.readLine()) != null) {
                buffer.append(temp);
            }
            input.close();//用完流之后一定要关闭

            //此处是开始更新的逻辑
            OTAUtils otaUtils = new OTAUtils(this, (byte) 5, (byte) 1, getFileBuffer(buffer), "", false);
            // Push progress 0–100 is mapped onto 30–100 of the ring, e.g. 50 gives 65.
            otaUtils.setCallback(new OTAUtils.Callback() {
                @Override
                public void progress(int progress) {
                    runOnUiThread(() -> {
                        int total = (int) (30.0f + 0.7f * progress);
                        downloadProgress.setProgress(total);
                        progressTv.setText(total + "%");
                    });
                }

                @Override
                public void OTAFinish() {
                    // After a push, the last slot of the stored code list is replaced with this
                    // face's code and saved, so a later tap is caught by the check in click.
                    WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
                    if (watchFaceBean != null) {
                        String[] watchFaceCodeArr = watchFaceBean.getWatchFaceCodeArr();
                        String pushCode = dialTitle;
                        LogUtils.e("OTAFinish pushCode: " + pushCode);
                        watchFaceCodeArr[watchFaceCodeArr.length - 1] = pushCode;
                        SpUtils.saveJsonData("key_watch_face_setting", watchFaceBean);
                    }
                    // Callbacks update views through runOnUiThread because the OTA code may not
                    // call back on the main thread.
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
            // A missing file is only logged here.
            LogUtils.d("The File doesn't not exist.");
        } catch (IOException e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * When binPreviewFlag is false, the buffer is cut to a length read from its own header. p is
     * byte 16 minus byte 17 minus 1, and the 4-byte length sits at 22 + 20p. Example: bytes 3 and
     * 1 give p = 1 and location 42.
     */
    private byte[] getFileBuffer(StringBuilder buffer) {
        byte[] fileBuffer = StringUtils.decodeInfoToBytes(buffer.toString());
        LogUtils.d("File length: " + fileBuffer.length);

        if (!BleDataUtils.binPreviewFlag) {
            try {
                int p1 = fileBuffer[16] & 0xff;
                int p2 = fileBuffer[17] & 0xff;
                int p = p1 - p2 - 1;
                int location = 22 + p * 20;
                int len = HexUtil.byte2IntLR(fileBuffer[location + 3], fileBuffer[location + 2], fileBuffer[location + 1], fileBuffer[location]);
                int outLen = fileBuffer.length;
                // Only a length between 1 and the buffer size trims it. Any index error in the try
                // block leaves the full buffer unchanged.
                if (len < outLen && len > 0) {
                    outLen = len;
                }
                fileBuffer = Arrays.copyOfRange(fileBuffer, 0, outLen);
                LogUtils.d("File2 length: " + fileBuffer.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileBuffer;
    }

    @Override
    protected void onDestroy() {
        // Disposal stops the copy loop through isCancelled, so no file writing continues after the
        // page closes.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Undoes the busy state set by a get tap: hides the cover and text, zeroes the ring, shows the
     * title bar and button, and clears isGettingDial.
     */
    private void resetBtn() {
        coverView.setVisibility(View.INVISIBLE);
        progressTv.setVisibility(View.INVISIBLE);
        downloadProgress.setProgress(0);
        progressTv.setText("0%");
        titleBar.setVis(true);
        getBtn.setVisibility(View.VISIBLE);
        getBtn.setEnabled(true);
        isGettingDial = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It closes the page only when no download or push is
        // running; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isGettingDial) {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Shared balance query. The caller chooses what to do with the value; errors dismiss the
     * spinner and show a toast.
     */
    private void getMemberCash(Consumer<MemberCashBean> onNext) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(map), onNext, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }

    /**
     * Reads slot "5" settings, applies any limit, reports the load request and asks the SDK for a
     * rewarded video.
     */
    private void loadAd() {
        long startTime = System.currentTimeMillis();

        AdvertConfigBean.ConfigItemBean.Bean configItem = AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5();
        codeId = configItem.getCode_id();
        itemId = configItem.getItem_id();
        posId = configItem.getPosid();
        mIsLoaded = false;

        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItemDTO = AdvertConfig.getInstance().getAdvertLimit(1, "5");
        if (limitItemDTO != null && limitItemDTO.getAffectPosition() != null) {
            AdHelper.getInstance().setNextLimit(limitItemDTO, "5");
        }
        RequestUtils.postAdvertLoad(itemId, codeId, "5", 5, posId);

        AdSdkManager.with().getRewardVideoAd(this, posId, JsonUtils.toJson(configItem), "5", new AdvertListener() {
            @Override
            public void onAdLoaded(long cost) {
                // If the prompt click is still waiting, the ad is shown as soon as it loads.
                mIsLoaded = true;
                if (isShowAd) {//如果等待时点了按钮
                    mTipDialog.dismiss();
                    isShowAd = false;
                    AdSdkManager.with().showRewardVideoAd();
                }

            }

            @Override
            public void onAdError(int code, String message) {
                RequestUtils.postAdvertError(itemId, codeId, "5", 5, posId, message, code, (System.currentTimeMillis() - startTime));
                mTipDialog.dismiss();
                ToastTool.showNormalLong(DialDetailActivity.this, R.string.load_more_fail);
            }

            @Override
            public void onAdDismissed() {
                // Seconds watched are rounded up, e.g. 12.3 s is reported as 13.
                RequestUtils.postAdvertPlayed(itemId, codeId, "5", 5, posId, (int) Math.ceil((System.currentTimeMillis() - startPlayTime) / 1000d));
                mIsLoaded = false;
                // The spinner stays up while the balance is fetched; getReward computes the gain
                // from it.
                mTipDialog.show();
                //领取积分
                getReward();
            }

            @Override
            public void onAdExposure(long cost) {
                // Adds one to the local daily watch count that the quota check in showDialog
                // reads.
                AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinishAdd();
                startPlayTime = System.currentTimeMillis();
                RequestUtils.postAdvertShow(itemId, codeId, "5", 5, posId);
            }

            @Override
            public void onAdClicked() {
                RequestUtils.postAdvertClick(itemId, codeId, "5", 5, posId);
            }

            @Override
            public void onReward(Object data) {
                // Only marks the reward; the dialog waits for the new balance and the page being
                // visible.
                isShowRewardDialog = true;
            }

            @Override
            public void onVideoComplete(long time) {
            }
        });
    }

    private void getReward() {
        // Fetches the new balance and passes it to setReward.
        getMemberCash(data -> setReward((int) data.getCashMoney()));
    }

    private void setReward(int points) {
        // The gain is computed before the baseline moves, so the next reward is measured from this
        // balance.
        getPoints = points - lastPoints;
        lastPoints = points;
        isGetPoints = true;

        showRewardDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks the reward dialog while another screen, such as the ad, is on top.
        isInPage = false;
    }

    private void showRewardDialog() {
        mTipDialog.dismiss();
        // The spinner is dismissed even when the dialog is not shown yet. A later call shows the
        // dialog once all three flags are true.
        if (isShowRewardDialog && isGetPoints && isInPage) {
            showDialog(true, getPoints);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInPage = true;
        // Checks again one second after returning, covering a balance refresh that finished while
        // the page was paused.
        mHandler.postDelayed(this::showRewardDialog, 1000);
    }

    private void showDialog(boolean isSuccess, int points) {
        // Both flags are cleared first, so one reward shows at most one dialog. A gain of zero or
        // less shows nothing.
        isShowRewardDialog = false;
        isGetPoints = false;
        if (isSuccess) {
            if (points <= 0) {
                return;
            }
            DialogUtils.showRewardDialog(this, points, lastPoints);
        } else {
            //激励视频提示语
            DialogUtils.showRewardPromptDialog(this, v -> {
                // isShowAd is set before loading so that onAdLoaded shows the ad if it loads
                // later.
                mTipDialog.show();
                isShowAd = true;
                loadAd();

                // loadAd clears mIsLoaded, so this branch runs only if onAdLoaded was delivered
                // during the loadAd call itself.
                if (mIsLoaded) {
                    mTipDialog.dismiss();
                    isShowAd = false;
                    AdSdkManager.with().showRewardVideoAd();
                }
            });
        }
    }

    /**
     * Guards the layout listener in init so the view sizes are set only once.
     */
    private boolean isLoadView = false;
}
