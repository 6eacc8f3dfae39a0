/*
 * Shows the user's points balance, a daily reward-video counter with a cooldown countdown, a
 * seven-day check-in grid, a scrolling banner of recent exchanges and a new-user task list, each
 * filled from signed network requests. init loads the balance, check-in list and banner, and
 * onResume reads or fetches the daily video limits. Watching a video runs getVideoConfigAndShow,
 * then getAdvertDaily, a prompt dialog and loadAd. When the ad closes, getReward refetches the
 * balance and shows the gain over lastPoints. That reward dialog appears only once onReward has
 * fired, the new balance has arrived and the page is in front.
 */
package com.calvarel.ylsh.function.points.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdSdkManager;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.listener.AdvertListener;
import com.brirolor.sportmodule.view.NestedListView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.superluo.textbannerlibrary.TextBannerView;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.dial.activity.OnlineDialActivity;
import com.calvarel.ylsh.function.points.adapter.NewUserTaskAdapter;
import com.calvarel.ylsh.function.points.adapter.SignInAdapter;
import com.calvarel.ylsh.function.points.bean.SignInBean;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.ClockInListBean;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.utils.DialogUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.view.CircleProgressView;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * des:积分相关页面
 */
public class MyPointsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.my_points_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.my_points_balance_tv)
    TextView balanceTv;

    @BindView(R.id.my_points_video_limit_img)
    ImageView limitImg;
    @BindView(R.id.my_points_video_num_tv)
    TextView videoNumTv;
    @BindView(R.id.my_points_video_timer_progress)
    CircleProgressView videoTimerProgress;
    @BindView(R.id.my_points_watch_video_tv)
    TextView watchVideoTv;

    @BindView(R.id.my_points_text_banner)
    TextBannerView textBanner;

    @BindView(R.id.my_points_new_user_task_ll)
    LinearLayout newUserTaskLl;
    @BindView(R.id.my_points_new_user_task_list)
    NestedListView taskList;

    @BindView(R.id.points_sign_in_continuous_day_tv)
    TextView continuousDayTv;
    @BindView(R.id.points_sign_in_last_rl)
    RelativeLayout signInLastRl;
    @BindView(R.id.points_sign_in_last_badge_tv)
    TextView lastBadgeTv;
    @BindView(R.id.points_sign_award_last_tv)
    TextView signCashAwardTv;
    @BindView(R.id.points_sign_award_video_last_tv)
    TextView signVideoAwardTv;
    @BindView(R.id.points_sign_in_recycler)
    RecyclerView signInRecycler;
    @BindView(R.id.points_sign_in_tv)
    TextView signInTv;

    /**
     * Task list adapter; a click on a task starts the same reward-video flow as the watch button.
     */
    private NewUserTaskAdapter adapter;

    /**
     * Main-thread handler used for the delayed reward dialog after resume and the five-second
     * refresh stop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Loading dialog shown in init, after the ad prompt and after an ad closes; it is dismissed by
     * showRewardDialog, ad load results and request errors.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Digit font loaded in init and applied to the watch button only while the cooldown countdown
     * runs.
     */
    private Typeface typeface;
    /**
     * Colors the "+added" part of the video counter in setVideoNumText.
     */
    private final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#52D2AF"));
    private final ForegroundColorSpan signInSpan = new ForegroundColorSpan(Color.parseColor("#00886D"));
    /**
     * Size 50 (pixels, per the int constructor), shared by every streak number built in
     * setContinuousDay.
     */
    private final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(50);
    private SignInAdapter signInAdapter;
    /**
     * Copy of the last check-in list from the server, replaced on each getClockInList success.
     */
    private List<ClockInListBean.ListDTO> awardList = new ArrayList<>();

    /**
     * Ad identifiers; loadAd overwrites all three from the config item, and every ad report call
     * sends them.
     */
    private String posId = "";
    private int codeId = 32, itemId = 23;
    /**
     * Set by onAdLoaded, cleared when a load starts and when the ad is dismissed.
     */
    private boolean mIsLoaded = false;
    /**
     * Set when the user confirmed the prompt before the ad finished loading, so onAdLoaded shows
     * the ad as soon as it arrives.
     */
    private boolean isShowAd = false;
    /**
     * Set by onReward; the reward dialog needs this flag together with isGetPoints and isInPage.
     */
    private boolean isShowRewardDialog = false;
    /**
     * Time of ad exposure in ms; onAdDismissed uses it to report the played seconds.
     */
    private long startPlayTime = 0;
    /**
     * Balance last shown, the baseline that setReward subtracts to get the points an ad earned.
     */
    private int lastPoints = 0;

    private int getPoints = 0;
    private boolean isGetPoints = false;
    /**
     * True between onResume and onPause, so a reward dialog is only shown while the page is
     * visible.
     */
    private boolean isInPage = false;
    /**
     * Daily videos watched, base limit, and extra views granted by check-in; the user may watch
     * while videoFinish < videoLimit + videoAdded.
     */
    private int videoFinish = 0, videoLimit = 0, videoAdded = 0;
    private CountDownTimer videoTimer;

    /**
     * Sets up the title bar, adapters and placeholders, then starts the balance, check-in and
     * exchange requests in parallel. The balance success callback does not dismiss the loading
     * dialog; the showRewardDialog posted in onResume does, one second later, or the error path of
     * getMemberCash does.
     */
    @Override
    protected void init() {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_points_title));
        titleBar.setTitle(R.string.text_my_points);
        titleBar.setTitleBg(R.color.color_points_title);
        titleBar.setRightBtnText(R.string.text_rule);
        // The rules page link is chosen by system language: "zh" gets the Chinese page, any other
        // language the English one.
        titleBar.setRightBtnCallback(view -> showActivityForWebView(getString(R.string.points_rules_title), PhoneDeviceUtil.getSystemLanguage().equals("zh") ? "https://points.example/web/gold_rule/index?lang=zh-cn" : "https://points.example/web/gold_rule/index?lang=en"));
        typeface = Typeface.createFromAsset(getAssets(), "DSDIGIT.TTF");
        refreshLayout.setOnRefreshListener(this);

        adapter = new NewUserTaskAdapter(this);
        adapter.setOnClickListener(this::getVideoConfigAndShow);
        taskList.setAdapter(adapter);

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.show();

        getMemberCash(memberCashBean -> {
            lastPoints = (int) memberCashBean.getCashMoney();
            balanceTv.setText(String.valueOf(lastPoints));
        });

        // A three-column grid for days 1 to 6; day 7 has its own separate view group.
        signInAdapter = new SignInAdapter(R.layout.item_sign_in, new ArrayList<>());
        signInRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        signInRecycler.setAdapter(signInAdapter);
        initSignIn();

        getClockInList();
        getExchange();
    }

    /**
     * Lets another screen reopen this one with the "showRewardVideo" extra set to true, which
     * starts the video flow at once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("showRewardVideo", false)) {
            getVideoConfigAndShow();
        }
    }

    /**
     * Builds "(finish/limit" plus an optional colored "+added" and a closing ")". Example: finish
     * 3, limit 5, added 2 gives "(3/5+2)". num is "(3/5" with length 4, so the span covers indexes
     * 4 to 6, which is "+2". Since 3 < 7 the watch button is shown. At finish 7 the limit image
     * replaces it.
     */
    private void setVideoNumText() {
        videoNumTv.setVisibility(View.VISIBLE);
        String num = "(" + videoFinish + "/" + videoLimit;
        if (videoFinish >= videoLimit + videoAdded) {
            limitImg.setVisibility(View.VISIBLE);
            watchVideoTv.setVisibility(View.GONE);
        } else {
            limitImg.setVisibility(View.GONE);
            watchVideoTv.setVisibility(View.VISIBLE);
        }
        if (videoAdded > 0) {
            String text = "+" + videoAdded;
            SpannableString spannableString = new SpannableString(num + text + ")");
            spannableString.setSpan(span, num.length(), num.length() + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            videoNumTv.setText(spannableString);
        } else {
            videoNumTv.setText(num + ")");
        }
    }

    /**
     * Restarts the banner and posts the delayed reward check. It then loads the video counter from
     * the cached daily limits, or fetches them when none are cached yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        textBanner.startViewAnimator();

        isInPage = true;
        // The one-second delay lets a reward earned while the ad covered the screen appear after
        // returning; it also closes the loading dialog opened in init.
        handler.postDelayed(this::showRewardDialog, 1000);

        if (AdvertConfig.getInstance().getAdvertDailyBean() != null) {
            if (AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow() != null) {
                videoFinish = AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish();
                videoLimit = AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit();
                videoAdded = AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded();

                if (videoFinish < videoLimit + videoAdded) {
                    //本轮还有次数
                    long time = AdHelper.getInstance().getRewardNextTime() - DateUtils.getCurrentTimeSeconds();
                    if (time > 0) {
                        startTimer(time);
                    }
                }
                setVideoNumText();
            } else {
                videoNumTv.setVisibility(View.GONE);
            }
        } else {
            AdvertConfigBean advertConfigBean = AdvertConfig.getInstance().getAdvertConfigBean();
            // Without the ad config or its reward-video item no limit can be fetched, so the
            // counter is hidden.
            if (advertConfigBean == null || advertConfigBean.getConfig_item().get_$5() == null) {
                videoNumTv.setVisibility(View.GONE);
                return;
            }

            //获取激励视频限制情况
            RequestUtils.getAdvertDaily(String.valueOf(advertConfigBean.getConfig().getConfigId()), String.valueOf(advertConfigBean.getConfig_item().get_$5().getUnion_id()), bean -> {
                AdvertConfig.getInstance().setAdvertDailyBean(bean);

                videoFinish = bean.getRewardShow().getFinish();
                videoLimit = bean.getRewardShow().getLimit();
                videoAdded = bean.getRewardShow().getAdded();

                setVideoNumText();
            }, error -> videoNumTv.setVisibility(View.GONE));
        }
    }

    /**
     * Turns the watch button into a non-clickable digit countdown with a ring progress, and
     * restores it when the countdown ends. onPause also calls onFinish directly to restore it
     * early.
     */
    private void startTimer(long time) {
        watchVideoTv.setClickable(false);
        watchVideoTv.setBackground(null);
        watchVideoTv.setTypeface(typeface);
        watchVideoTv.setText(String.valueOf(time));
        watchVideoTv.setTextColor(ContextCompat.getColor(this, R.color.color_points_video_countdown_inner));
        videoTimerProgress.setVisibility(View.VISIBLE);
        videoTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds left, rounded down. Example: time 30 and 29500 ms left gives l = 29, so
                // the ring gets total 30 and elapsed 1.
                int l = (int) (millisUntilFinished / 1000);
                watchVideoTv.setText(String.valueOf(l));
                videoTimerProgress.setData((int) time, (int) time - l);
            }

            @Override
            public void onFinish() {
                videoTimerProgress.setVisibility(View.GONE);
                watchVideoTv.setClickable(true);
                watchVideoTv.setBackground(AppCompatResources.getDrawable(MyPointsActivity.this, R.drawable.shape_points_watch_video_btn_bg));
                watchVideoTv.setTypeface(null);
                watchVideoTv.setText("GO");
                watchVideoTv.setTextColor(Color.WHITE);
            }
        }.start();
    }

    /**
     * Fills the grid with six numbered placeholder days so it has content before getClockInList
     * returns.
     */
    private void initSignIn() {
        List<SignInBean> beans = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            beans.add(new SignInBean(i + 1));
        }
        signInAdapter.updateData(beans);
    }

    /**
     * Reads the check-in state. Each signed request in this class adds "sign" last, computed over
     * the other query entries, so any extra parameter must be put before it.
     */
    private void getClockInList() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getClockInList(queryMap), clockInListBean -> {
            setContinuousDay(clockInListBean.getStatus().getFinishDays());
            // An isClockin of 1 means today is already done, so the button is dimmed and made
            // unclickable.
            if (clockInListBean.getStatus().getIsClockin() == 1) {
                signInTv.setText(R.string.text_checked_in);
                signInTv.setClickable(false);
                signInTv.setAlpha(0.5f);
            } else {
                signInTv.setText(R.string.points_click_sign_in);
                signInTv.setClickable(true);
                signInTv.setAlpha(1f);
            }

            if (clockInListBean.getList() != null) {
                awardList.clear();
                awardList.addAll(clockInListBean.getList());
                List<SignInBean> beans = new ArrayList<>();
                for (ClockInListBean.ListDTO bean : clockInListBean.getList()) {
                    // Days 1 to 6 go into the grid; day 7 fills the separate reward texts and gets
                    // the checked style once finished.
                    if (bean.getWhatDay() != 7) {
                        // The cash reward arrives as a decimal string and is truncated, so "12.5"
                        // becomes 12.
                        beans.add(new SignInBean(bean.getWhatDay(), (int) Float.parseFloat(bean.getRewardCash()), bean.getRewardVideo(), bean.getIsFinish() == 1));
                    } else {
                        signCashAwardTv.setText("+" + (int) Float.parseFloat(bean.getRewardCash()));
                        signVideoAwardTv.setText("+" + bean.getRewardVideo());
                        if (bean.getIsFinish() == 1) {
                            signInLastRl.setBackgroundResource(R.drawable.shape_sign_in_check_extra);
                            lastBadgeTv.setBackgroundResource(R.mipmap.points_sign_in_badge7_check);
                        }
                    }
                }
                signInAdapter.updateData(beans);
            }
        }, error -> {
        });
    }

    /**
     * 0 shows a fixed "none" text. 1 uses the checked-in text, and any other count uses the hint
     * text. Both then append the number in a larger colored span and the day word. Example: 4
     * gives the hint text, then a large "4", then the day text.
     */
    private void setContinuousDay(int continuousDay) {
        if (continuousDay == 0) {
            continuousDayTv.setText(R.string.points_sign_in_none);
        } else if (continuousDay == 1) {
            continuousDayTv.setText(getString(R.string.text_checked_in));
            SpannableString spannableString = new SpannableString("1");
            spannableString.setSpan(signInSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            continuousDayTv.append(spannableString);
            continuousDayTv.append(getString(R.string.text_day));
        } else {
            continuousDayTv.setText(getString(R.string.points_sign_in_hint2));
            SpannableString spannableString = new SpannableString(String.valueOf(continuousDay));
            spannableString.setSpan(signInSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            continuousDayTv.append(spannableString);
            continuousDayTv.append(getString(R.string.text_day));
        }
    }

    /**
     * Shared balance request; callers pass their own success handler. On failure the loading
     * dialog is closed and a toast shows either the generic network-error string for code "1002"
     * or the server's display message.
     */
    private void getMemberCash(Consumer<MemberCashBean> onResult) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(queryMap),
                onResult,
                error -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) error;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                });
    }

    /**
     * Requests the first page of 16 recent exchanges for the text banner; errors leave the banner
     * as it was.
     */
    private void getExchange() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("limit", "16"); //每次请求的项目明细数
        queryMap.put("page", "1"); //获取项目明细的分页
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getExchange(queryMap), exchangeBean -> {
            List<String> text = new ArrayList<>();
            if (exchangeBean.getData() != null && exchangeBean.getData().size() > 0) {
                boolean second = false;
                for (int j = 0; j < exchangeBean.getData().size(); j++) {
                    // Unmasked prefix length: a quarter of the name, at least 1. Example: an
                    // 8-character name gives start 2, and 6 is passed as the masked length.
                    int start = Math.max(1, exchangeBean.getData().get(j).getPayerName().length() / 4);
                    String a;
                    // Even entries alternate between the two banner phrasings; odd entries use the
                    // earn phrasing. Indexes 0 to 4 give: banner, earn, astronaut, earn, banner.
                    if (j % 2 == 0) {
                        a = getString(second ? R.string.my_points_text_banner_astronaut : R.string.my_points_text_banner);
                        second = !second;
                    } else {
                        a = getString(R.string.my_points_text_banner_earn);
                    }
                    text.add(StringUtils.getStarString(exchangeBean.getData().get(j).getPayerName(), start, exchangeBean.getData().get(j).getPayerName().length() - start) + a);
                }
                textBanner.setDatas(text);
            }
        }, error -> {
        });
    }

    /**
     * Pull-to-refresh only refetches the balance. The success callback does not stop the spinner,
     * so it is cleared after five seconds if still running.
     */
    @Override
    public void onRefresh() {
        getMemberCash(memberCashBean -> {
            lastPoints = (int) memberCashBean.getCashMoney();
            balanceTv.setText(String.valueOf(lastPoints));
        });
        handler.postDelayed(() -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }, 5000);
    }

    /**
     * Requests a reward video for ad position "5" and reports load, error, click, show and play
     * events with the identifiers read here. Callers reach this only after checking that the
     * config and its reward item exist.
     */
    private void loadAd() {
        // Start time in ms; onAdError uses it for the elapsed load time, since its own callbacks
        // take a separate duration parameter.
        long duration = System.currentTimeMillis();
        AdvertConfigBean.ConfigItemBean.Bean configBean = AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5();
        codeId = configBean.getCode_id();
        itemId = configBean.getItem_id();
        posId = configBean.getPosid();
        mIsLoaded = false;
        RequestUtils.postAdvertLoad(itemId, codeId, "5", 5, posId);

        // When a limit entry with an affected position exists for this position, it is handed to
        // AdHelper before the ad is requested.
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO bean = AdvertConfig.getInstance().getAdvertLimit(1, "5");
        if (bean != null && bean.getAffectPosition() != null) {
            AdHelper.getInstance().setNextLimit(bean, "5");
        }

        AdSdkManager.with().getRewardVideoAd(this, posId, JsonUtils.toJson(configBean), "5", new AdvertListener() {
            @Override
            public void onAdLoaded(long duration) {
                // If the user is already waiting behind the loading dialog, the ad is shown right
                // away.
                mIsLoaded = true;
                if (isShowAd) {
                    mTipDialog.dismiss();
                    isShowAd = false;
                    AdSdkManager.with().showRewardVideoAd();
                }
            }

            @Override
            public void onAdError(int code, String msg) {
                RequestUtils.postAdvertError(itemId, codeId, "5", 5, posId, msg, code, System.currentTimeMillis() - duration);
                mTipDialog.dismiss();
                ToastTool.showNormalLong(MyPointsActivity.this, R.string.load_more_fail);
            }

            @Override
            public void onAdClicked() {
                RequestUtils.postAdvertClick(itemId, codeId, "5", 5, posId);
            }

            @Override
            public void onAdExposure(long duration) {
                // Counts the view locally and writes it into the cached daily limits, so the next
                // onResume reads the new count.
                videoFinish++;
                AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinish(videoFinish);
                startPlayTime = System.currentTimeMillis();
                RequestUtils.postAdvertShow(itemId, codeId, "5", 5, posId);
            }

            @Override
            public void onVideoComplete(long duration) {

            }

            @Override
            public void onReward(Object obj) {
                isShowRewardDialog = true;
            }

            @Override
            public void onAdDismissed() {
                // Each of tasks "1" and "3" is set to "1" only when isTaskReceive returns true for
                // it.
                if (AppConfig.getInstance().isTaskReceive("1")) {
                    AppConfig.getInstance().setTask("1", "1");
                }

                if (AppConfig.getInstance().isTaskReceive("3")) {
                    AppConfig.getInstance().setTask("3", "1");
                }

                // Played time is rounded up to whole seconds. Example: 15200 ms gives 16.
                RequestUtils.postAdvertPlayed(itemId, codeId, "5", 5, posId, (int) Math.ceil((System.currentTimeMillis() - startPlayTime) / 1000.0));
                mIsLoaded = false;
                mTipDialog.show();
                // Shows the loading dialog and refetches the balance; setReward then decides
                // whether a reward dialog appears.
                getReward();
            }
        });
    }

    /**
     * The balance returned after the ad becomes the new lastPoints via setReward.
     */
    private void getReward() {
        getMemberCash(memberCashBean -> setReward((int) memberCashBean.getCashMoney()));
    }

    /**
     * Example: lastPoints 100 and a new balance of 130 give getPoints 30. showRewardDialog then
     * needs onReward to have fired and the page to be in front.
     */
    private void setReward(int newLastPoints) {
        getPoints = newLastPoints - lastPoints;
        lastPoints = newLastPoints;
        balanceTv.setText(String.valueOf(newLastPoints));
        isGetPoints = true;
        showRewardDialog();
    }

    @OnClick({R.id.my_points_detail_tv,
            R.id.my_points_earn_tv,
            R.id.my_points_strategy_img,
            R.id.my_points_video_limit_img,
            R.id.my_points_watch_video_tv,
            R.id.my_points_mall_tv,
            R.id.points_go_exchange_tv,
            R.id.points_sign_in_tv})
    public void onClick(View view) {
        // Each result-starting screen uses request code 11000 or 11001. onActivityResult refreshes
        // the balance for any code.
        switch (view.getId()) {
            case R.id.my_points_detail_tv:
                showActivityForResult(PointsDetailActivity.class, 11000);
                break;
            case R.id.my_points_earn_tv:
                showActivityForResult(PointsMissionActivity.class, 11001);
                break;
            case R.id.points_go_exchange_tv:
            case R.id.my_points_mall_tv:
                // The mall and exchange screen opens only when both isConnect and isSync pass.
                if (isConnect() && isSync()) {
                    showActivityForResult(OnlineDialActivity.class, 11000);
                }
                break;
            case R.id.my_points_strategy_img:
                showActivityForResult(StrategyActivity.class, 11000);
                break;
            case R.id.my_points_video_limit_img:
                ToastTool.showNormalLong(this, getString(R.string.text_video_limit) + "," + getString(R.string.text_video_limit1));
                break;
            case R.id.my_points_watch_video_tv:
                // Disabled so a second tap cannot start a parallel flow; each outcome of
                // getVideoConfigAndShow and getAdvertDaily makes it clickable again.
                watchVideoTv.setClickable(false);
                getVideoConfigAndShow();
                break;
            case R.id.points_sign_in_tv:
                // Disabled during the request. On success it stays unclickable; a zero reward or
                // an error enables it again.
                signInTv.setClickable(false);
                Map<String, String> queryMap = Constans.getPubQueryMap();
                queryMap.put("sign", SignUtils.getSign(queryMap, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postClockInFinish(queryMap), finishBean -> {
                    // A reply with zero cash and zero video reward is treated as no check-in, so
                    // the user can try again.
                    if (finishBean.getRewardCash() == 0 && finishBean.getRewardVideo() == 0) {
                        signInTv.setClickable(true);
                    } else {
                        signInTv.setAlpha(0.5f);
                        signInTv.setText(R.string.text_checked_in);

                        // Extra videos from the check-in raise the allowed total at once, in both
                        // the field and the cached limits.
                        videoAdded += finishBean.getRewardVideo();
                        if (AdvertConfig.getInstance().getAdvertDailyBean() != null) {
                            AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().setAdded(videoAdded);
                        }
                        setVideoNumText();
                        setContinuousDay(finishBean.getFinishDay());
                        signInAdapter.updateFinishDay(finishBean.getFinishDay());
                        if (finishBean.getFinishDay() == 7) {
                            signInLastRl.setBackgroundResource(R.drawable.shape_sign_in_check_extra);
                            lastBadgeTv.setBackgroundResource(R.mipmap.points_sign_in_badge7_check);
                        }

                        DialogUtils.showSignInDialog(this, finishBean.getFinishDay(), finishBean.getRewardCash(), finishBean.getRewardVideo());
                    }
                }, error -> {
                    signInTv.setClickable(true);
                    if (error != null && error instanceof ApiException) {
                        ApiException exception = (ApiException) error;
                        if (exception.getCode().equals("1002")) {
                            ToastTool.showNormalLong(this, R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(this, exception.getDisplayMessage());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Gate for the video flow. The ad position must be enabled and ads loaded, the config and its
     * reward item must exist, and the next allowed time must have passed. Only then are fresh
     * limits fetched; every other branch shows a toast and enables the button again.
     */
    private void getVideoConfigAndShow() {
        if (AdvertConfig.getInstance().isShowAd("5") && MyApp.getApplication().isLoadAd()) {
            AdvertConfigBean advertConfigBean = AdvertConfig.getInstance().getAdvertConfigBean();
            if (advertConfigBean != null && advertConfigBean.getConfig_item().get_$5() != null) {
                if (AdvertConfig.getInstance().getAdvertDailyBean() != null) {
                    //限制接口下载成功
                    long time = DateUtils.getCurrentTimeSeconds() - AdHelper.getInstance().getRewardNextTime();
                    if (time > 0) {
                        //没有限制
                        getAdvertDaily();
                    } else {
                        //限制激励视频
                        ToastTool.showNormalShort(this, getString(R.string.text_advert_video_hide));
                        watchVideoTv.setClickable(true);
                    }
                } else {
                    //限制接口尚未获取成功
                    getAdvertDaily();
                }
            } else {
                //获取配置文件
                RequestUtils.getAdvertConfig();
                ToastTool.showNormalShort(this, getString(R.string.net_error));
                watchVideoTv.setClickable(true);
            }
        } else {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.advert_too_frequently));
            watchVideoTv.setClickable(true);
        }
    }

    /**
     * Refreshes and caches the daily limits before each watch. Then it either reports the cap or
     * shows the prompt that leads to loadAd.
     */
    private void getAdvertDaily() {
        RequestUtils.getAdvertDaily(String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()), String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5().getUnion_id()), bean -> {
            AdvertConfig.getInstance().setAdvertDailyBean(bean);
            watchVideoTv.setClickable(true);
            videoFinish = bean.getRewardShow().getFinish();
            videoLimit = bean.getRewardShow().getLimit();
            videoAdded = bean.getRewardShow().getAdded();
            setVideoNumText();

            if (videoFinish >= videoLimit + videoAdded) {
                ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
            } else {
                showDialog(false, 0);
            }
        }, error -> {
            watchVideoTv.setClickable(true);
            ApiException exception = (ApiException) error;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    /**
     * Always closes the loading dialog, and shows the reward dialog only when all three flags are
     * true. It is called both after resume and when the post-ad balance arrives, whichever comes
     * last with every flag set.
     */
    private void showRewardDialog() {
        mTipDialog.dismiss();
        if (isShowRewardDialog && isGetPoints && isInPage) {
            showDialog(true, getPoints);
        }
    }

    /**
     * Clears both reward flags first so one reward produces at most one dialog. A reward call with
     * a gain of zero or less shows nothing.
     */
    private void showDialog(boolean isRewarded, int getPoints) {
        isShowRewardDialog = false;
        isGetPoints = false;
        if (isRewarded) {
            if (getPoints <= 0) {
                return;
            }
            setVideoNumText();
            DialogUtils.showRewardDialog(this, getPoints, lastPoints);
        } else {
            // Confirming the prompt shows the loading dialog, marks the user as waiting and starts
            // loadAd.
            DialogUtils.showRewardPromptDialog(this, view -> {
                mTipDialog.show();
                isShowAd = true;
                loadAd();
                // loadAd clears mIsLoaded before requesting, so this branch runs only if
                // onAdLoaded fired before loadAd returned.
                if (mIsLoaded) {
                    mTipDialog.dismiss();
                    isShowAd = false;
                    AdSdkManager.with().showRewardVideoAd();
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_points;
    }

    /**
     * The balance is refetched after any started screen returns, whatever the request or result
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getMemberCash(memberCashBean -> {
            lastPoints = (int) memberCashBean.getCashMoney();
            balanceTv.setText(String.valueOf(lastPoints));
        });
    }

    /**
     * Stops reward dialogs and the banner while hidden. Cancelling the timer and then calling
     * onFinish returns the button to "GO"; the next onResume starts a new countdown from the time
     * that remains.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isInPage = false;
        textBanner.stopViewAnimator();
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog before the activity goes away so it is not left attached to a
        // destroyed window.
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }
}
