/*
 * Shows one server-side watch dial, lets the user pick which built-in dial slot on the watch it
 * should replace, then buys it and sends it to the watch. init reads the stored watch face
 * settings into the slot list (getData), loads the dial detail (getDetail) and records the current
 * points balance. The get button runs getDial: a dial not yet owned goes through createOrder and
 * then payOrder, and an owned one goes through getOwnerDetail. Both paths end by writing the
 * update-dial command for the selected slot through NotifyWriteUtils. An EventBus string action
 * then reports the result, and the chosen slot's code is stored back into shared preferences. When
 * payment fails for lack of balance, the user can watch a reward video; the points gained are
 * shown once the page is in the foreground again.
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
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.function.device.adapter.MyDialHorizontalBuiltInAdapter;
import com.calvarel.ylsh.function.device.bean.HorizontalBuiltInBean;
import com.calvarel.ylsh.network.NetWorkManager;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.bean.AdvertDailyBean;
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
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.horizontal_dial_detail_title_tv)
    TextView titleTv;
    @BindView(R.id.horizontal_dial_detail_size_tv)
    TextView dialSizeTv;
    @BindView(R.id.horizontal_dial_detail_id_img)
    ImageView idImg;
    @BindView(R.id.horizontal_dial_detail_id_rl)
    RelativeLayout detailIdRl;
    @BindView(R.id.horizontal_dial_detail_preview_img)
    ImageView previewImg;
    @BindView(R.id.horizontal_dial_detail_market_price_tv)
    TextView marketPriceTv;
    @BindView(R.id.horizontal_dial_detail_price_tv)
    TextView priceTv;
    @BindView(R.id.horizontal_dial_detail_points_img)
    ImageView pointsImg;
    @BindView(R.id.horizontal_dial_detail_get_btn)
    Button getBtn;
    @BindView(R.id.horizontal_dial_detail_empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.horizontal_dial_detail_title)
    LinearLayout titleLl;
    @BindView(R.id.horizontal_dial_detail_recycler)
    RecyclerView recyclerView;


    /**
     * Adapter over one HorizontalBuiltInBean per dial code in the stored watch face settings; its
     * selected position is the slot that handleAction overwrites.
     */
    private MyDialHorizontalBuiltInAdapter builtInAdapter;
    /**
     * Currently selected slot; getDial, getOwnerDetail, the success dialog and handleAction all
     * read its dial id or update it in place.
     */
    private HorizontalBuiltInBean horizontalBuiltInBean;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private QMUITipDialog mTipDialog;
    /**
     * dialId comes from the launching intent; previewUrl is the thumbnail from getDetail, later
     * stored as the slot's picture; orderId is set by createOrder and handed to
     * OwnerDialDetailActivity.
     */
    private String posId = "", dialId = "", downloadUrl = "", previewUrl = "", orderId = "";
    private RewardVideoAD rewardVideoAd;
    private WatchFaceBean watchFaceBean;
    /**
     * codeId, itemId and posId are replaced from the advert config in loadAd before any ad report
     * is sent; lastPoints is the balance baseline that setReward subtracts from.
     */
    private int codeId = 32, itemId = 23, lastPoints = 0, getPoints = 0;
    /**
     * isShowAd means the user asked for an ad before it finished loading. isShowRewardDialog (set
     * by onReward), isGetPoints (set by setReward) and isInPage (onResume/onPause) must all be
     * true before the reward dialog appears. isGettingDial blocks the back key, and isViewLoaded
     * limits the layout fix to one run.
     */
    private boolean mIsLoaded = false, isShowAd = false, isShowRewardDialog = false, isGetPoints = false,
            isInPage = false, isGettingDial = false, isRecyclerCanClick = true, isViewLoaded = false;
    /**
     * startPlayTime is set when the ad is exposed, to report seconds played; isOwner is non-zero
     * when the server says the user already owns the dial.
     */
    private long startPlayTime = 0, isOwner = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_horizontal_dial_detail;
    }

    @Override
    protected void init() {
        // Content is laid out under the status bar, with dark status bar icons, on API 23 and
        // later only.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        view.setBackgroundColor(Color.WHITE);
        titleBar.setTitle(R.string.text_detail, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        // Must be paired with the unregister in onDestroy; handleAction receives the posted string
        // actions.
        EventBus.getDefault().register(this);
        // Snapshot used only to build the slot list; click and handleAction read the settings
        // afresh each time.
        watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        marketPriceTv.getPaint().setAntiAlias(true);
        // Loading state stays until getDetail either hides it on success or replaces it with a
        // retry prompt.
        emptyView.show(true);

        // An empty or missing extra makes getDetail and getOwnerDetail return without a request.
        dialId = getIntent().getStringExtra("value");

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

        builtInAdapter = new MyDialHorizontalBuiltInAdapter(R.layout.item_my_dial_horitonzal_built_in, new ArrayList<>());
        // Taps are ignored while isRecyclerCanClick is false; otherwise the tapped slot becomes
        // the target of the next push.
        builtInAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!isRecyclerCanClick) {
                return;
            }
            horizontalBuiltInBean = builtInAdapter.getItem(position);
            builtInAdapter.setSelectedPosition(position);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(builtInAdapter);

        // Global layout callbacks fire repeatedly, so isViewLoaded keeps this to the first pass
        // once idImg has a real size. The container takes idImg's size and the preview is centred
        // at width / 2.05, e.g. a 410 px image gives a 200 px preview.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isViewLoaded) {
                return;
            }
            isViewLoaded = true;
            LogUtils.w("idImg Width == " + idImg.getWidth() + "  Height == " + idImg.getHeight());
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(idImg.getWidth(), idImg.getHeight());
            detailIdRl.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 2.05), ViewGroup.LayoutParams.WRAP_CONTENT);
            previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewImg.setLayoutParams(previewParams);
        });

        // Only records the starting balance, so that a later reward can be shown as a difference.
        getMemberCash(responseBody -> {
            int responseCash = (int) responseBody.getCashMoney();
            lastPoints = responseCash;
        });

        getDetail();

        getData();
    }

    /**
     * Builds one list entry per dial code on the watch and selects the one whose code equals the
     * watch's current code. With no match the first entry is selected and becomes
     * horizontalBuiltInBean.
     */
    private void getData() {
        if (watchFaceBean != null) {
            int[] watchFaceCodeArr = watchFaceBean.getWatchFaceCodeArr();
            if (watchFaceCodeArr != null) {
                List<HorizontalBuiltInBean> builtInBeanList = new ArrayList<>();
                int position = 0;
                for (int i = 0; i < watchFaceCodeArr.length; i++) {
                    HorizontalBuiltInBean builtInBean = new HorizontalBuiltInBean(watchFaceCodeArr[i]);
                    // Entry 0 is the default pick and any entry equal to the current code
                    // overrides it; if several codes match, the last one wins. For codes {a, b, c}
                    // with current code b, position becomes 1.
                    if (i == 0 || watchFaceCodeArr[i] == watchFaceBean.getCurrentCode()) {
                        horizontalBuiltInBean = builtInBean;
                        position = i;
                    }
                    builtInBeanList.add(builtInBean);
                }
                // Clearing before adding replaces the list rather than appending to it when
                // getData runs again.
                builtInAdapter.getData().clear();
                builtInAdapter.addData(builtInBeanList);
                builtInAdapter.setSelectedPosition(position);
            }
        }
    }

    private void getDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("id", dialId);
        // The sign is computed over every entry already in the map, so it has to be added after
        // all other parameters.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), response -> {
            previewUrl = response.getThumb();
            Glide.with(this)
                    .load(previewUrl)
                    .into(previewImg);
            // Chinese system languages get the alias; every other language gets the English alias.
            if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
                titleTv.setText(response.getAlias());
            } else {
                titleTv.setText(response.getAlias_en());
            }
            // Bin size is in bytes and shown in MB with two decimals, e.g. 1572864 bytes gives
            // 1.50MB.
            dialSizeTv.setText(Utils.getDecimalFormat("0.00").format(response.getBin_size() / 1024.0 / 1024.0) + "MB");
            // dialTitle is compared with the watch's codes in click and parsed as hex into the new
            // slot code in handleAction.
            dialTitle = response.getTitle();
            marketPriceTv.setText(response.getMarket_price());
            priceTv.setText(response.getPrice());
            emptyView.hide();
            isOwner = response.getIs_onwer();

            // An owned dial shows the use-now label and hides all price views; getDial later skips
            // ordering for it.
            if (isOwner != 0) {
                getBtn.setText(R.string.text_use_now);
                pointsImg.setVisibility(View.GONE);
                marketPriceTv.setVisibility(View.GONE);
                priceTv.setVisibility(View.GONE);
            }
        }, throwable -> {
            // The retry action shows the loading state again and repeats the whole detail request.
            emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                emptyView.show(true);
                getDetail();
            });
        });
    }

    @OnClick({R.id.horizontal_dial_detail_get_btn})
    public void click(View view) {
        if (view.getId() == R.id.horizontal_dial_detail_get_btn) {
            WatchFaceBean shareData = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
            if (shareData != null) {
                StringBuilder stringBuilder = new StringBuilder();
                int[] watchFaceCodeArr = shareData.getWatchFaceCodeArr();
                // Each dial code is written as its high byte then its low byte in hex, with codes
                // separated by spaces, so the text can be searched for the dial's title.
                for (int j : watchFaceCodeArr) {
                    stringBuilder.append(HexUtil.formatHexString(j >> 8))
                            .append(HexUtil.formatHexString(j & 0xFF))
                            .append(" ");
                }
                String codeArrStr = stringBuilder.toString().trim();
                LogUtils.i("codeArrStr: " + codeArrStr + "  title: " + dialTitle);
                // Both sides are lowercased so hex letter case does not matter; a match means the
                // dial is already on the watch and nothing is requested.
                if (codeArrStr.toLowerCase().contains(dialTitle.toLowerCase())) {
                    ToastTool.showNormalLong(this, R.string.dial_already_pushed);
                    return;
                }
            }
            // Button hidden and disabled and back key blocked until resetBtn runs on failure or on
            // the custom_dial_update event.
            getBtn.setEnabled(false);
            getBtn.setVisibility(View.GONE);
            isGettingDial = true;
            getDial();
        }
    }

    private String dialTitle = "";

    private void getDial() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            byte[] setDialInstall = SettingIssuedUtils.setUpdateDialCode(horizontalBuiltInBean.getDialId());
            NotifyWriteUtils.getInstance().write(setDialInstall);
            return;
        }
        // Unowned dials are bought first; owned ones only need the ownership check before the
        // push.
        if (isOwner == 0) {
            createOrder();
        } else {
            getOwnerDetail();
        }
    }

    private void createOrder() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("buy_num", "1");
        map.put("dial_id", dialId);
        // An empty device name is sent as an empty client value.
        map.put("client", TextUtils.isEmpty(MBleManager.getInstance().getDeviceName()) ? "" : MBleManager.getInstance().getDeviceName());
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postCreateOrder(map), response -> {
            orderId = response.getOrder_id();
            payOrder(response.getOrder_id());
        }, throwable -> {
            resetBtn();
            ApiException apiException = (ApiException) throwable;
            LogUtils.e("dial detail exception: " + apiException.getCode());
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else if ("error".equals(apiException.getCode())) {
                getOwnerDetail();
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }

    private void getOwnerDetail() {
        LogUtils.i("dial detail getOwnerDetail");
        if (TextUtils.isEmpty(dialId)) {
            return;
        }
        Map<String, String> ownerMap = Constans.getPubQueryMap();
        ownerMap.put("dail_id", dialId);
        ownerMap.put("sign", SignUtils.getSign(ownerMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerDetail(ownerMap), responseBody -> {
            // Without a selected slot nothing can be pushed, so the button is restored instead.
            if (horizontalBuiltInBean == null) {
                resetBtn();
                return;
            }
            byte[] setDialInstall = SettingIssuedUtils.setUpdateDialCode(horizontalBuiltInBean.getDialId());
            NotifyWriteUtils.getInstance().write(setDialInstall);
        }, throwable -> {
            resetBtn();
            ApiException apiException = (ApiException) throwable;
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }

    private void payOrder(String orderId) {
        LogUtils.i("dial detail payOrder");
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("order_id", orderId);
        map.put("sign", SignUtils.getSign(map, true));
        // Subscribed directly rather than through toSubscribe: the request runs on a new thread
        // and results are handled on the main thread so the views can be updated.
        NetWorkManager.getRequest().postPayOrder(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
            // A non-empty data list counts as paid: the caller gets RESULT_OK with the dialId, and
            // the success dialog offers the push. An empty list just restores the button.
            if (response.getData() != null && response.getData().size() > 0) {
                getBtn.setText(R.string.text_use_now);
                setResult(RESULT_OK, new Intent().putExtra("dialId", dialId));
                showDialog(true, response.getData().get(0).getTitle(), response.getData().get(0).getBin_file());

                if (AppConfig.getInstance().isTaskReceive("4")) {
                    AppConfig.getInstance().setTask("4", "1");
                }
            } else {
                resetBtn();
            }
        }, throwable -> {
            resetBtn();
            ApiException apiException = (ApiException) throwable;
            LogUtils.e("dial detail exception: " + JsonUtils.toJson(apiException));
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

    private void showDialog(boolean success, String balance, String payFee) {
        if (success) {
            View contentSite = getLayoutInflater().inflate(R.layout.dialog_dial_exchange_success, null);
            Dialog dialog = DialogUtils.getDialog(this, contentSite);

            TextView tvGoSee = contentSite.findViewById(R.id.dialog_dial_exchange_success_btn_tv);

            // The success dialog's button writes the update-dial command for the currently
            // selected slot, then closes.
            tvGoSee.setOnClickListener(view -> {
                byte[] setDialInstall = SettingIssuedUtils.setUpdateDialCode(horizontalBuiltInBean.getDialId());
                NotifyWriteUtils.getInstance().write(setDialInstall);
                dialog.dismiss();
            });
            dialog.show();
        } else {
            View contentSite = getLayoutInflater().inflate(R.layout.dialog_dial_exchange_fail, null);
            Dialog dialog = DialogUtils.showExchangeFailDialog(this, contentSite, payFee, balance);

            LinearLayout linearLayout = contentSite.findViewById(R.id.dialog_dial_exchange_fail_btn_ll);
            TextView tvGoGetMoney = contentSite.findViewById(R.id.dialog_dial_exchange_fail_countdown_tv);
            TextView tvVideoGetMoney = contentSite.findViewById(R.id.dialog_dial_exchange_fail_video_tv);

            tvVideoGetMoney.setOnClickListener(view -> {
                // With the ad entry disabled or ads not loaded, the user only gets a toast and the
                // dialog closes.
                if (!AppConfig.getInstance().isShowAd("5") || !MyApp.getApplication().isLoadAd()) {
                    mTipDialog.dismiss();
                    ToastTool.showNormalShort(this, getString(R.string.advert_too_frequently));
                    dialog.dismiss();
                    return;
                }

                // Seconds until the next reward video is allowed. If positive, the buttons are
                // swapped for a countdown, e.g. 12 seconds runs a 12000 ms timer ticking every
                // second, and the buttons come back when it finishes.
                long rewardNextTime = AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds();
                if (rewardNextTime > 0) {
                    linearLayout.setVisibility(View.GONE);
                    tvGoGetMoney.setVisibility(View.VISIBLE);
                    CountDownTimer countDownTimer = new CountDownTimer(rewardNextTime * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int second = (int) (millisUntilFinished / 1000);
                            tvGoGetMoney.setText(getString(R.string.text_please_wait) + " " + second);
                        }

                        @Override
                        public void onFinish() {
                            linearLayout.setVisibility(View.VISIBLE);
                            tvGoGetMoney.setVisibility(View.GONE);
                            tvGoGetMoney.setText(R.string.text_please_wait);
                        }
                    };
                    countDownTimer.start();
                } else {
                    AdvertConfigBean advertConfigBean = AppConfig.getInstance().getAdvertConfigBean();
                    // The daily quota is checked against the server first: a video is allowed
                    // while finish < limit + added, e.g. finish 3, limit 3, added 1 gives 3 < 4,
                    // so it is allowed.
                    if (advertConfigBean != null && advertConfigBean.getConfig_item().get_$5() != null) {
                        RequestUtils.getAdvertDaily(String.valueOf(advertConfigBean.getConfig().getConfigId()),
                                String.valueOf(advertConfigBean.getConfig_item().get_$5().getUnion_id()), (AdvertDailyBean bean) -> {
                                    AppConfig.getInstance().setAdvertDailyBean(bean);
                                    int finish = bean.getRewardShow().getFinish();
                                    int limit = bean.getRewardShow().getLimit();
                                    int added = bean.getRewardShow().getAdded();
                                    mTipDialog.dismiss();
                                    if (finish < (limit + added)) {
                                        mTipDialog.show();
                                        showDialog(false, 0);
                                    } else {
                                        ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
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
                                });
                    } else {
                        // With no config entry for the reward slot, the config is requested again
                        // for next time and the user sees a network error.
                        RequestUtils.getAdvertConfig();
                        ToastTool.showNormalShort(this, getString(R.string.net_error));
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAction(String action) {
        // This action opens OwnerDialDetailActivity with the order id and gives the button back.
        if (action.equals("com.calvarel.ylsh.custom_dial_update")) {
            showActivity(OwnerDialDetailActivity.class, orderId + "");
            resetBtn();
        } else if (action.equals("com.calvarel.ylsh.watch_face_update")) {
            try {
                // dialTitle's hex bytes are folded big-endian into one int, e.g. "0102" gives
                // bytes {1, 2} and pushCode 258.
                byte[] bytes = HexUtil.hexStringToBytes(dialTitle);
                int pushCode = 0;
                for (int i = 0; i < bytes.length; i++) {
                    pushCode += ((bytes[i] & 0xFF) << ((bytes.length - i - 1) * 8));
                }
                WatchFaceBean shareData = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
                if (shareData != null) {
                    int[] watchFaceCodeArr = shareData.getWatchFaceCodeArr();
                    LogUtils.e("OTAFinish pushCode: " + pushCode + "  position == " + builtInAdapter.getData().indexOf(horizontalBuiltInBean));
                    // The new code overwrites the selected slot in freshly read settings, and the
                    // selected bean switches from a resource picture (-1) to the preview URL
                    // before the settings are saved.
                    watchFaceCodeArr[builtInAdapter.getSelectedPosition()] = pushCode;
                    horizontalBuiltInBean.setDialId(pushCode);
                    horizontalBuiltInBean.setPicResId(-1);
                    horizontalBuiltInBean.setPicUrl(previewUrl);
                    SpUtils.saveJsonData("key_watch_face_setting", shareData);
                }
                // Replacing the item and notifying only that position redraws the changed slot.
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
        // The loading dialog is closed before the activity goes away; EventBus must be
        // unregistered to match init.
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reverses everything click does before a request, so the user can pick a slot, retry and
     * leave the page again.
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
        // Back is always consumed; it closes the page only when no dial request is in progress.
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
     * The caller supplies the success handler. Every failure closes the loading dialog and shows
     * either the network error text for code "1002" or the server message.
     */
    private void getMemberCash(Consumer<MemberCashBean> responseConsumer) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(map), responseConsumer, throwable -> {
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
     * Reads the ids of the reward ad entry from the advert config before creating the ad, so every
     * report below carries those ids. mIsLoaded is reset because a new ad object is about to load.
     */
    private void loadAd() {
        AdvertConfigBean.ConfigItemBean.Bean advertConfigBean5 = AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5();
        codeId = advertConfigBean5.getCode_id();
        itemId = advertConfigBean5.getItem_id();
        posId = advertConfigBean5.getPosid();
        mIsLoaded = false;

        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItemDTO = AppConfig.getInstance().getAdvertLimit(1, "5");
        if (limitItemDTO != null && limitItemDTO.getAffectPosition() != null) {
            // The limit item, if present, is handed to AdHelper, which supplies the wait time read
            // in the fail dialog.
            AdHelper.getInstance().setNextLimit(limitItemDTO);
        }

        //上报广告请求
        RequestUtils.postAdvertLoad(itemId, codeId, "5", "2", posId);
        rewardVideoAd = AdHelper.getInstance().getRewardVideoAd(this, posId, JsonUtils.toJson(advertConfigBean5), "5", new AdvertListener() {

            @Override
            public void onReward(Map<String, Object> map) {
                // Marks that a reward was earned; showRewardDialog needs this flag as well as the
                // new balance.
                isShowRewardDialog = true;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdLoaded() {
                // If the user is already waiting (isShowAd), the ad is shown as soon as it loads.
                mIsLoaded = true;
                if (isShowAd) {
                    mTipDialog.dismiss();
                    isShowAd = false;
                    rewardVideoAd.showAD();
                }
            }

            @Override
            public void onAdError(AdError error) {
                //上报广告错误信息
                RequestUtils.postAdvertError(itemId, codeId, "5", "2", posId, "code: " + error.getErrorCode() + " msg: " + error.getErrorMsg());
                mTipDialog.dismiss();
                ToastTool.showNormalLong(HorizontalDialDetailActivity.this, R.string.load_more_fail);
            }

            @Override
            public void onAdDismissed() {
                //上报广告播放完成
                RequestUtils.postAdvertPlayed(itemId, codeId, "5", "2", posId, (int) Math.ceil((System.currentTimeMillis() - startPlayTime) / 1000d));
                mIsLoaded = false;
                mTipDialog.show();
                getReward();
            }

            @Override
            public void onAdExposure() {
                // Counts the exposure against the daily quota checked before the next video.
                AppConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinishAdd();
                startPlayTime = System.currentTimeMillis();
                //上报广告展示
                RequestUtils.postAdvertShow(itemId, codeId, "5", "2", posId);
            }

            @Override
            public void onAdClicked() {
                //上报广告点击
                RequestUtils.postAdvertClick(itemId, codeId, "5", "2", posId);
            }
        });
        rewardVideoAd.loadAD();
    }

    private void getReward() {
        // A fresh balance replaces the baseline by way of setReward.
        getMemberCash(responseBody -> {
            int responseCash = (int) responseBody.getCashMoney();
            setReward(responseCash);
        });
    }

    private void setReward(int points) {
        // Reward is the change in balance, e.g. a baseline of 100 and a new balance of 130 give 30
        // points, and 130 becomes the new baseline.
        getPoints = points - lastPoints;
        lastPoints = points;
        isGetPoints = true;
        showRewardDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing this keeps the reward dialog from showing while the page is in the background.
        isInPage = false;
    }

    private void showRewardDialog() {
        mTipDialog.dismiss();
        // Runs both right after the balance arrives and one second after every resume, so a reward
        // fetched while the page was hidden is shown on return.
        if (isShowRewardDialog && isGetPoints && isInPage) {
            showDialog(true, getPoints);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInPage = true;
        // The delay lets the page settle after returning from the ad before the reward dialog is
        // tried.
        mHandler.postDelayed(this::showRewardDialog, 1000);
    }

    private void showDialog(boolean success, int points) {
        // Both flags are cleared first, so each reward is shown at most once; zero or negative
        // points show nothing.
        isShowRewardDialog = false;
        isGetPoints = false;
        if (success) {
            if (points <= 0) {
                return;
            }
            DialogUtils.showRewardDialog(this, points, lastPoints);
        } else {
            // The prompt's action shows loading and starts an ad load with isShowAd set, so
            // onAdLoaded shows it. The check below shows it at once when it is already loaded.
            DialogUtils.showRewardPromptDialog(this, view -> {
                mTipDialog.show();
                isShowAd = true;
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
