/*
 * A screen that shows one watch dial's details and lets the user get it and push it into one of
 * the watch's face slots. init reads the stored face settings to build the slot list, loads the
 * dial detail from the server and loads the user's points balance. The get button leads through
 * getDial to one of three paths: a direct update write, a purchase through createOrder and
 * payOrder, or, for an owned dial, getOwnerDetail followed by the update write. An EventBus string
 * event then saves the new slot code and refreshes that row. When payment fails for lack of
 * points, a rewarded-video path earns points, with several boolean fields deciding when the ad and
 * the reward dialog appear.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdSdkManager;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.listener.AdvertListener;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.function.dial.adapter.MyDialHorizontalBuiltInAdapter;
import com.calvarel.ylsh.function.dial.bean.HorizontalBuiltInBean;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.InsufficientBean;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.DialogUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HorizontalDialDetailActivity extends BaseActivity {
    @BindView(R.id.horizontal_dial_detail_id_rl)
    RelativeLayout detailIdRl;
    @BindView(R.id.horizontal_dial_detail_id_img)
    ImageView idImg;
    @BindView(R.id.horizontal_dial_detail_preview_img)
    ImageView previewImg;
    @BindView(R.id.horizontal_dial_detail_size_tv)
    TextView dialSizeTv;
    @BindView(R.id.horizontal_dial_detail_market_price_tv)
    TextView marketPriceTv;
    @BindView(R.id.horizontal_dial_detail_get_btn)
    Button getBtn;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.horizontal_dial_detail_points_img)
    ImageView pointsImg;
    @BindView(R.id.horizontal_dial_detail_price_tv)
    TextView priceTv;
    /**
     * Main-looper handler that onResume uses to run showRewardDialog one second later.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @BindView(R.id.horizontal_dial_detail_title_tv)
    TextView titleTv;
    @BindView(R.id.horizontal_dial_detail_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.horizontal_dial_detail_empty_view)
    QMUIEmptyView emptyView;
    private MyDialHorizontalBuiltInAdapter builtInAdapter;
    /**
     * The slot currently selected in the list. It is set by getData's preselection and by item
     * taps, its dial id goes into every update command, and handleAction rewrites it after a push.
     */
    private HorizontalBuiltInBean horizontalBuiltInBean;
    private QMUITipDialog mTipDialog;
    /**
     * Snapshot of the stored face settings, read once in init for getData. click and handleAction
     * read a fresh copy each time instead.
     */
    private WatchFaceBean watchFaceBean;
    private String posId = "";
    /**
     * Defaults that loadAd replaces with values from the ad config before any ad reporting call
     * uses them.
     */
    private int codeId = 32;
    private int itemId = 23;
    /**
     * True from onAdLoaded until onAdDismissed. loadAd resets it to false before each new request.
     */
    private boolean mIsLoaded = false;
    /**
     * Set when the user has asked to watch a video. onAdLoaded shows the ad at once only while
     * this is true, then clears it.
     */
    private boolean isShowAd = false;
    /**
     * Set by onReward. Together with isGetPoints and isInPage it gates showRewardDialog, and
     * showDialog(boolean, int) clears it.
     */
    private boolean isShowRewardDialog = false;
    /**
     * Set on ad exposure. On dismissal the play time is sent in whole seconds, rounded up, so
     * 15200 ms is reported as 16.
     */
    private long startPlayTime = 0;
    /**
     * Balance baseline for working out a reward. setReward subtracts it from the new total and
     * then replaces it: with 100 stored and 130 fetched, the gain is 30 and the baseline becomes
     * 130.
     */
    private int lastPoints = 0;
    private int getPoints = 0;
    /**
     * Set once the post-ad balance has arrived and getPoints holds the gain.
     */
    private boolean isGetPoints = false;
    /**
     * True only between onResume and onPause, so the reward dialog is shown only while this screen
     * is in front.
     */
    private boolean isInPage = false;
    private String dialId = "";
    /**
     * Non-zero when the detail response says the user already owns the dial. getDial then skips
     * purchase, and the price views are hidden.
     */
    private long isOwner = 0;
    private String dialTitle = "";
    /**
     * True from a get-button press until resetBtn. While it is set, onKeyDown swallows the back
     * key so the flow cannot be left halfway.
     */
    private boolean isGettingDial = false;
    private String downloadUrl = "";
    /**
     * When false, slot taps are ignored. resetBtn restores it to true.
     */
    private boolean isRecyclerCanClick = true;
    private String previewUrl = "";
    /**
     * Lets the global-layout listener resize the views once, even though the listener stays
     * registered and fires on every layout pass.
     */
    private boolean isViewLoaded = false;
    /**
     * Order id from createOrder. handleAction passes it to OwnerDialDetailActivity when the
     * custom-dial event arrives.
     */
    private String orderId = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_horizontal_dial_detail;
    }

    @Override
    protected void init() {
        // Lets the content extend under the status bar and asks for dark status icons, which fit
        // the white background set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(Color.WHITE);
        titleBar.setTitle(R.string.text_detail, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // Needed for handleAction to receive String events. onDestroy unregisters, so every
        // registration is paired.
        EventBus.getDefault().register(this);

        watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        //中间画一条删除线
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 消除画线的锯齿
        marketPriceTv.getPaint().setAntiAlias(true);
        // Shows the loading state until getDetail either hides the view or turns it into a retry
        // prompt.
        emptyView.show(true);
        // The dial id comes from the "value" extra. If it is empty, getDetail and getOwnerDetail
        // return without sending a request.
        dialId = getIntent().getStringExtra("value");
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        builtInAdapter = new MyDialHorizontalBuiltInAdapter(R.layout.item_my_dial_horitonzal_built_in, new ArrayList<>());
        // A tap selects a slot both in the field and in the adapter's highlight, so the next push
        // targets the row the user sees marked.
        builtInAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!isRecyclerCanClick) {
                return;
            }
            horizontalBuiltInBean = builtInAdapter.getItem(position);
            builtInAdapter.setSelectedPosition(position);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(builtInAdapter);
        // Sizes the frame only after layout, once idImg has real dimensions. The preview's width
        // is the image width divided by 2.05 and centred, so a 410 px image gives a 200 px
        // preview.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isViewLoaded) {
                return;
            }
            isViewLoaded = true;
            LogUtils.w("idImg Width == " + idImg.getWidth() + "  Height == " + idImg.getHeight());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(idImg.getWidth(),
                    idImg.getHeight());
            detailIdRl.setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 2.05), ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewImg.setLayoutParams(params1);
        });
        // Records the starting balance as the baseline for the reward difference. The cast drops
        // any fractional part of the amount.
        getMemberCash(memberCashBean -> lastPoints = (int) memberCashBean.getCashMoney());
        // The network detail load is asynchronous, while getData below runs at once from local
        // storage, so the slot list can appear before the dial detail.
        getDetail();
        getData();
    }

    /**
     * Rebuilds the slot list from the stored face codes, one row per code. Nothing happens when no
     * settings or no code array are stored.
     */
    private void getData() {
        if (watchFaceBean != null) {
            String[] watchFaceCodeArr = watchFaceBean.getWatchFaceCodeArr();
            if (watchFaceCodeArr != null) {
                List<HorizontalBuiltInBean> mList = new ArrayList<>();
                int position = 0;
                // A later match overrides the slot-0 default. With codes [A, B, C] and current
                // code B, position 1 is selected, and if several codes match, the last one wins.
                for (int i = 0; i < watchFaceCodeArr.length; i++) {
                    String item = watchFaceCodeArr[i];
                    HorizontalBuiltInBean builtInBean = new HorizontalBuiltInBean(item);
                    // Preselects the slot whose code matches the watch's current face. If none
                    // match, slot 0 and its bean are selected.
                    if (i == 0 || item.equals(watchFaceBean.getCurrentCode())) {
                        horizontalBuiltInBean = builtInBean;
                        position = i;
                    }
                    mList.add(builtInBean);
                }
                // Clearing first makes the list an exact copy of the stored codes rather than
                // appending to earlier rows.
                builtInAdapter.getData().clear();
                builtInAdapter.addData(mList);
                builtInAdapter.setSelectedPosition(position);
            }

        }
    }

    /**
     * Loads the dial's detail using signed public query parameters and fills the views. On failure
     * it turns the empty view into a retry prompt.
     */
    private void getDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("id", dialId);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(queryMap),
                dialDetailBean -> {
                    previewUrl = dialDetailBean.getThumb();
                    Glide.with(HorizontalDialDetailActivity.this)
                            .load(previewUrl)
                            .into(previewImg);
                    // Any system language string containing "zh" gets the alias field, and every
                    // other language gets alias_en.
                    if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
                        titleTv.setText(dialDetailBean.getAlias());
                    } else {
                        titleTv.setText(dialDetailBean.getAlias_en());
                    }
                    // bin_size is in bytes and is shown in megabytes with two decimals, so 3145728
                    // bytes becomes "3.00MB".
                    dialSizeTv.setText(Utils.getDecimalFormat("0.00").format((double) dialDetailBean.getBin_size() / 1024 / 1024)
                            + "MB");
                    dialTitle = dialDetailBean.getTitle();
                    marketPriceTv.setText(dialDetailBean.getMarket_price());
                    priceTv.setText(dialDetailBean.getPrice());
                    emptyView.hide();
                    isOwner = dialDetailBean.getIs_onwer();
                    // For an owned dial the button reads "use now" and the points icon and both
                    // prices are hidden, since no purchase follows.
                    if (isOwner != 0) {
                        getBtn.setText(R.string.text_use_now);
                        pointsImg.setVisibility(View.GONE);
                        marketPriceTv.setVisibility(View.GONE);
                        priceTv.setVisibility(View.GONE);

                    }

                }, throwable -> emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                    emptyView.show(true);
                    getDetail();
                })
        );
    }

    /**
     * Before any request, checks whether this dial is already in one of the watch's slots, and if
     * so only shows a toast.
     */
    @OnClick({R.id.horizontal_dial_detail_get_btn})
    public void click(View v) {
        if (v.getId() == R.id.horizontal_dial_detail_get_btn) {
            WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
            if (watchFaceBean != null) {
                StringBuilder pushCode = new StringBuilder();
                String[] watchFaceCodeArr = watchFaceBean.getWatchFaceCodeArr();
                // The stored code array may be null even when the settings object exists. It is
                // then treated as empty, as in init's getData.
                if (watchFaceCodeArr != null) {
                    for (String s : watchFaceCodeArr) {
                        pushCode.append(s).append(" ");
                    }
                }
                // Joins the codes with spaces and lowercases both sides, so codes "ab" and "cd"
                // against the title "CD" count as already pushed. This is a containment test over
                // the joined text, not an exact per-code comparison.
                if (pushCode.toString().trim().toLowerCase().contains(dialTitle.toLowerCase())) {
                    ToastTool.showNormalLong(this, R.string.dial_already_pushed);
                    return;
                }
            }

            //获取表盘
            getBtn.setEnabled(false);
            getBtn.setVisibility(View.GONE);
            isGettingDial = true;
            getDial();
        }
    }

    /**
     * Picks the path: write the update command directly when downloadUrl is set, otherwise buy the
     * dial if it is not owned, or look up the owned dial first.
     */
    private void getDial() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setUpdateDialCode(horizontalBuiltInBean.getDialId()));
        } else {
            if (isOwner == 0) {
                createOrder();
            } else {
                getOwnerDetail();
            }
        }
    }

    /**
     * Creates a one-unit order for this dial, with the connected device's name as client or an
     * empty string when there is none. On success the order is paid at once.
     */
    private void createOrder() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("buy_num", "1");
        queryMap.put("dial_id", dialId);
        queryMap.put("client", TextUtils.isEmpty(MBleManager.getInstance().getDeviceName()) ? "" : MBleManager.getInstance().getDeviceName());
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postCreateOrder(queryMap),
                orderBean -> {
                    orderId = orderBean.getOrder_id();
                    payOrder(orderBean.getOrder_id());
                }, throwable -> {
                    // The button is restored before the error is handled, because the "error"
                    // branch starts a new request that resets it again on failure.
                    resetBtn();
                    ApiException exception = (ApiException) throwable;
                    LogUtils.e("dial detail exception: " + exception.getCode());
                    // "1002" is shown as a network error, and "error" is treated as an
                    // already-owned dial, going on to getOwnerDetail. Other codes show the
                    // server's message.
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else if ("error".equals(exception.getCode())) {
                        getOwnerDetail();

                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                });
    }

    /**
     * Fetches the owned-dial record under the "dail_id" key. Success leads straight to writing the
     * update command for the selected slot.
     */
    private void getOwnerDetail() {
        LogUtils.i("dial detail getOwnerDetail");
        if (TextUtils.isEmpty(dialId)) {
            return;
        }
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("dail_id", dialId);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerDetail(queryMap),
                DialDetailBean -> NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setUpdateDialCode(horizontalBuiltInBean.getDialId())), throwable -> {
                    resetBtn();
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                });
    }

    /**
     * Pays the order through its own Rx chain rather than toSubscribe, so the raw response and its
     * data list can be read. Work runs on a new thread and results come back on the main thread.
     */
    private void payOrder(String orderId) {
        LogUtils.i("dial detail payOrder");
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("order_id", orderId);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.getRequest().postPayOrder(queryMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderBeanResponse -> {
                    // Only a non-empty data list counts as paid. The result intent tells the
                    // caller which dial was obtained, and task "4" is marked done if it was
                    // pending.
                    if (orderBeanResponse.getData() != null && orderBeanResponse.getData().size() > 0) {
                        getBtn.setText(R.string.text_use_now);
                        setResult(RESULT_OK, new Intent().putExtra("dialId", dialId));
                        showDialog(true, orderBeanResponse.getData().get(0).getTitle(), orderBeanResponse.getData().get(0).getBin_file());
                        resetBtn();
                        if (AppConfig.getInstance().isTaskReceive("4")) {
                            AppConfig.getInstance().setTask("4", "1");
                        }

                    } else {
                        resetBtn();
                    }
                }, throwable -> {
                    resetBtn();
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else if ("insufficient".equals(apiException.getCode())) {
                        InsufficientBean insufficientBean = JsonUtils.fromJson(apiException.getDetail(), InsufficientBean.class);
                        showDialog(false, insufficientBean.getData().getBalance(), insufficientBean.getData().getPayFee());
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                });
    }

    /**
     * The success dialog's button writes the update command for the selected slot. The failure
     * dialog offers a rewarded video, limited by a cooldown, position "5" settings and a daily
     * count.
     */
    private void showDialog(boolean success, String deviceName, String fileUrl) {
        if (success) {
            View inflate = getLayoutInflater().inflate(R.layout.dialog_dial_exchange_success, null);
            Dialog dialog = DialogUtils.getDialog(this, inflate);
            inflate.findViewById(R.id.dialog_dial_exchange_success_btn_tv).setOnClickListener(v -> {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setUpdateDialCode(horizontalBuiltInBean.getDialId()));

                dialog.dismiss();
            });
            dialog.show();
        } else {
            View inflate = getLayoutInflater().inflate(R.layout.dialog_dial_exchange_fail, null);
            Dialog dialog = DialogUtils.showExchangeFailDialog(this, inflate, fileUrl, deviceName);
            LinearLayout linearLayout = inflate.findViewById(R.id.dialog_dial_exchange_fail_btn_ll);
            TextView waitTv = inflate.findViewById(R.id.dialog_dial_exchange_fail_countdown_tv);
            inflate.findViewById(R.id.dialog_dial_exchange_fail_video_tv).setOnClickListener(v -> {
                if (AdvertConfig.getInstance().isShowAd("5") && MyApp.getApplication().isLoadAd()) {
                    // Seconds until the next reward video is allowed. While this is positive, the
                    // buttons are replaced by a countdown: 30 s gives a 30000 ms timer ticking
                    // each second, and integer division shows 29 when 29999 ms remain.
                    long rewardLimit = AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds();
                    if (rewardLimit > 0) {
                        linearLayout.setVisibility(View.GONE);
                        waitTv.setVisibility(View.VISIBLE);
                        new CountDownTimer(rewardLimit * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int count = (int) (millisUntilFinished / 1000);
                                waitTv.setText(getString(R.string.text_please_wait) + " " + count);
                            }

                            @Override
                            public void onFinish() {
                                // When the cooldown ends, the buttons come back and the text is
                                // reset for the next countdown.
                                linearLayout.setVisibility(View.VISIBLE);
                                waitTv.setVisibility(View.GONE);
                                waitTv.setText(R.string.text_please_wait);
                            }
                        }.start();
                    } else {
                        // With no cooldown, the daily ad counts are fetched. With limit 5 and 1
                        // added, a finish count of 6 reaches the limit and only a toast appears,
                        // otherwise the reward prompt opens.
                        AdvertConfigBean advertConfigBean = AdvertConfig.getInstance().getAdvertConfigBean();
                        if (advertConfigBean != null && advertConfigBean.getConfig_item().get_$5() != null) {
                            RequestUtils.getAdvertDaily(String.valueOf(advertConfigBean.getConfig().getConfigId()),
                                    String.valueOf(advertConfigBean.getConfig_item().get_$5().getUnion_id()), bean -> {
                                        AdvertConfig.getInstance().setAdvertDailyBean(bean);
                                        int finish = bean.getRewardShow().getFinish();
                                        int limit = bean.getRewardShow().getLimit();
                                        int added = bean.getRewardShow().getAdded();
                                        mTipDialog.dismiss();
                                        if (finish >= (limit + added)) {
                                            ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
                                        } else {
                                            mTipDialog.show();
                                            showDialog(false, 0);
                                        }
                                        dialog.dismiss();
                                    }, throwable -> {
                                        mTipDialog.dismiss();
                                        dialog.dismiss();
                                        ApiException apiException = (ApiException) throwable;
                                        if (apiException.getCode().equals("1002")) {
                                            ToastTool.showNormalLong(this, R.string.net_error);
                                        } else {
                                            ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                                        }
                                    }
                            );
                        } else {
                            // When no position "5" config is loaded, a config reload is started
                            // and the user sees a network error.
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
     * Events arrive as plain action strings on the main thread. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAction(String action) {
        if (action.equals("com.calvarel.ylsh.custom_dial_update")) {
            // After a custom-dial update, the owner detail for the stored order opens and the
            // button is restored.
            showActivity(OwnerDialDetailActivity.class, String.valueOf(orderId));
            resetBtn();
        } else if (action.equals("com.calvarel.ylsh.watch_face_update")) {
            try {
                String pushCode = dialTitle;
                WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
                if (watchFaceBean != null) {
                    String[] watchFaceCodeArr = watchFaceBean.getWatchFaceCodeArr();
                    LogUtils.e("OTAFinish pushCode: " + pushCode + "  position == " + builtInAdapter.getData().indexOf(horizontalBuiltInBean));

                    // Writes the dial title into the stored code array at the selected slot and
                    // points that slot's bean at the network preview (picResId -1), then saves.
                    // This lets a later click detect the dial as already pushed.
                    watchFaceCodeArr[builtInAdapter.getSelectedPosition()] = pushCode;
                    horizontalBuiltInBean.setDialId(pushCode);
                    horizontalBuiltInBean.setPicResId(-1);
                    horizontalBuiltInBean.setPicUrl(previewUrl);
                    SpUtils.saveJsonData("key_watch_face_setting", watchFaceBean);
                }
                // Puts the updated bean back at the selected position and redraws only that row.
                // Any exception in these steps is caught and ignored.
                runOnUiThread(() -> {
                    builtInAdapter.getData().set(builtInAdapter.getSelectedPosition(), horizontalBuiltInBean);
                    builtInAdapter.notifyItemChanged(builtInAdapter.getSelectedPosition());
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the window goes away, so it does not outlive the
        // activity.
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns the screen to idle after each end of a get flow, whether it succeeded or failed: the
     * title bar is shown, slot taps and the button are enabled, and back is allowed again.
     */
    private void resetBtn() {
        titleBar.setVis(true);
        isRecyclerCanClick = true;
        getBtn.setVisibility(View.VISIBLE);
        getBtn.setEnabled(true);
        isGettingDial = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It closes the screen only when no get flow is running,
        // so pressing back mid-flow does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isGettingDial) {
                finish();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests the balance using only the signed public parameters and hands the result to the
     * caller's consumer. On error it dismisses the loading dialog and shows a toast.
     */
    private void getMemberCash(Consumer<MemberCashBean> consumer) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(queryMap),
                consumer, throwable -> {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                });
    }

    /**
     * Loads a position "5" reward video. The ad ids are taken from the config first, since every
     * reporting call below uses them, and the next-limit rule is applied when the config has one.
     */
    private void loadAd() {
        long startLoadTime = System.currentTimeMillis();
        AdvertConfigBean.ConfigItemBean.Bean adBean = AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5();
        codeId = adBean.getCode_id();
        itemId = adBean.getItem_id();
        posId = adBean.getPosid();
        mIsLoaded = false;
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItem = AdvertConfig
                .getInstance().getAdvertLimit(1, "5");
        if (limitItem != null && limitItem.getAffectPosition() != null) {
            AdHelper.getInstance().setNextLimit(limitItem, "5");
        }
        RequestUtils.postAdvertLoad(itemId, codeId, "5",
                5, posId);
        AdSdkManager.with().getRewardVideoAd(this, posId,
                JsonUtils.toJson(adBean), "5", new AdvertListener() {
                    @Override
                    public void onAdLoaded(long advertId) {
                        // If the user is already waiting (isShowAd), the ad is shown as soon as it
                        // loads.
                        mIsLoaded = true;
                        if (isShowAd) {
                            mTipDialog.dismiss();
                            isShowAd = false;
                            AdSdkManager.with().showRewardVideoAd();
                        }
                    }

                    @Override
                    public void onAdError(int code, String error) {
                        RequestUtils.postAdvertError(itemId, codeId, "5",
                                5, posId, error, code, System.currentTimeMillis() - startLoadTime);
                        mTipDialog.dismiss();
                        ToastTool.showNormalLong(HorizontalDialDetailActivity.this, R.string.load_more_fail);
                    }

                    @Override
                    public void onAdDismissed() {
                        RequestUtils.postAdvertPlayed(itemId, codeId, "5",
                                5, posId, (int) Math.ceil((System.currentTimeMillis() - startPlayTime) / 1000.0));
                        // Closing the ad starts a balance refresh behind a loading dialog, and the
                        // reward is the difference from lastPoints.
                        mIsLoaded = false;
                        mTipDialog.show();
                        getReward();
                    }

                    @Override
                    public void onAdExposure(long advertId) {
                        // Counts the view in the local daily stats right away, so the next
                        // finish-versus-limit check includes it without another fetch.
                        AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinishAdd();
                        startPlayTime = System.currentTimeMillis();
                        RequestUtils.postAdvertShow(itemId, codeId, "5",
                                5, posId);
                    }

                    @Override
                    public void onAdClicked() {
                        RequestUtils.postAdvertClick(itemId, codeId, "5",
                                5, posId);
                    }

                    @Override
                    public void onVideoComplete(long advertId) {
                    }

                    @Override
                    public void onReward(Object bundle) {
                        isShowRewardDialog = true;
                    }
                });
    }

    /**
     * Fetches the new total once the ad is closed and passes it to setReward.
     */
    private void getReward() {
        getMemberCash(memberCashBean -> {
            setReward((int) memberCashBean.getCashMoney());

        });
    }

    /**
     * Works out the gain against the old baseline, stores the new total, and marks the points as
     * known.
     */
    private void setReward(int totalPoints) {
        getPoints = totalPoints - lastPoints;
        lastPoints = totalPoints;
        isGetPoints = true;
        showRewardDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInPage = false;
    }

    /**
     * Called after the balance refresh and one second after each resume, because the balance and
     * the return to this screen can arrive in either order. The flags make sure it shows only once
     * every condition is met.
     */
    private void showRewardDialog() {
        mTipDialog.dismiss();
        if (isShowRewardDialog && isGetPoints && isInPage) {
            showDialog(true, getPoints);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInPage = true;
        mHandler.postDelayed(this::showRewardDialog, 1000);
    }

    /**
     * Clears both flags first, so a pending delayed call does nothing. A gain of zero or less
     * shows nothing.
     */
    private void showDialog(boolean success, int points) {
        isShowRewardDialog = false;
        isGetPoints = false;
        if (success) {
            if (points <= 0){
                return;
            }
            DialogUtils.showRewardDialog(this, points, lastPoints);
        } else {
            // The prompt's confirm action shows a loader and starts loading the ad. If loading has
            // already finished by the time loadAd returns, the ad is shown here and isShowAd is
            // cleared so onAdLoaded does not show it a second time.
            DialogUtils.showRewardPromptDialog(this, v -> {
                mTipDialog.show();
                isShowAd = true;
                loadAd();
                if (mIsLoaded) {
                    mTipDialog.dismiss();
                    isShowAd = false;
                    AdSdkManager.with().showRewardVideoAd();
                }
            });
        }
    }
}
