/*
 * Shows a catalog of watch dial faces in three tabs (recommended, hot, new), each a paged
 * two-column grid loaded from the server, and lets the user earn points by watching a reward
 * video. init builds the three list pages, each with its own refresh layout, empty view, adapter
 * and page counters, and wires them into a ViewPager; the first tab loads at once and the other
 * two load the first time they are selected. The points balance is fetched at start, after a dial
 * detail screen returns, and after a video closes. A reward dialog appears only once the reward
 * callback has fired, the new balance has arrived and the activity is resumed.
 */
package com.calvarel.ylsh.function.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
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
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.function.device.adapter.OnlineDialRecyclerAdapter;
import com.calvarel.ylsh.network.NetWorkManager;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.DialogUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.view.LoadMoreView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen that hosts the dial catalog and the "earn points" reward-video flow; the layout comes
 * from setLayoutId and setup runs in init.
 */
public class OnlineDialActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.online_dial_tab)
    TabLayout tabLayout;
    @BindView(R.id.online_dial_vp)
    ViewPager viewPager;

    @BindView(R.id.online_dial_points_tv)
    TextView balanceTv;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout newRefreshLayout;
    private SwipeRefreshLayout hotRefreshLayout;

    private View listPageView;
    private View hotPageView;
    private View newPageView;

    private QMUIEmptyView emptyView;
    private QMUIEmptyView newEmptyView;
    private QMUIEmptyView hotEmptyView;

    private OnlineDialRecyclerAdapter adapter;
    private OnlineDialRecyclerAdapter newAdapter;
    private OnlineDialRecyclerAdapter hotAdapter;

    /**
     * Bound to the main looper so the delayed load-more state updates and the deferred reward
     * dialog run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private RewardVideoAD rewardVideoAd;
    private QMUITipDialog mTipDialog;
    private List<View> views = new ArrayList<>();

    /**
     * Ad slot identifiers; these defaults are overwritten from the advert config in
     * getVideoConfigAndShow before loadAd runs, and all three are sent with every ad report call.
     */
    private String posId = "";
    private int codeId = 32;
    private int itemId = 23;
    /**
     * True only between onAdLoaded and the next loadAd or onAdDismissed.
     */
    private boolean mIsLoaded = false;
    /**
     * Set when the user asked to watch, so onAdLoaded shows the video as soon as it is ready
     * instead of just caching it.
     */
    private boolean isShowAd = false;
    /**
     * Set by the onReward callback; one of the three flags showRewardDialog requires.
     */
    private boolean isShowRewardDialog = false;
    /**
     * Wall-clock millis at exposure, used to report how long the video played.
     */
    private long startPlayTime = 0;

    /**
     * Last known balance; getPoints is computed against it, so it must be refreshed whenever the
     * balance may have changed.
     */
    private int lastPoints = 0;
    private int getPoints = 0;
    /**
     * True once the post-video balance has arrived; cleared in showDialog so a reward is shown
     * only once.
     */
    private boolean isGetPoints = false;
    /**
     * Tracks whether the activity is between onResume and onPause, so the reward dialog is never
     * shown over another screen.
     */
    private boolean isInPage = false;

    /**
     * Default dial size from the saved watch face setting; stays 0 when no setting is stored and
     * is sent as the binsize filter of all three list queries.
     */
    private long binSize = 0;
    /**
     * Recommend-tab paging: page is the next or current page requested, lastPage the server's last
     * page from the latest response.
     */
    private int page = 1;
    private int lastPage = 1;

    private int hotPage = 1;
    private int hotLastPage = 1;
    /**
     * Guards the hot tab's lazy first load; set before the request, so a failed first load is not
     * repeated by re-selecting the tab.
     */
    private boolean isHotLoad = false;

    private int newPage = 1;
    private int newLastPage = 1;
    private boolean isNewLoad = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_online_dial;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // Light status bar icons need API 23, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.page_bg_color));

        titleBar.setTitle(R.string.text_dial_mall, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        // Must run before the list pages request data, because every query reads binSize.
        WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            binSize = watchFaceBean.getDefaultDialSize();
        }

        // Initial balance shown in the header; this also seeds lastPoints for later reward
        // differences.
        getMemberCash(bean -> {
            lastPoints = (int)bean.getCashMoney();
            balanceTv.setText(String.valueOf(lastPoints));
        });

        // One shared loading dialog for the whole ad flow; each branch of that flow ends by
        // dismissing it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The three pages are inflated here, before the pager adapter below reads them from views.
        initListPage();
        initHotPage();
        initNewPage();

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // Title order must match the order of views and the positions tested in onPageSelected: 0
        // recommend, 1 hot, 2 new.
        String[] title = new String[]{getString(R.string.text_recommend), getString(R.string.text_hot_sale), getString(R.string.online_dial_new)};

        tabLayout.setupWithViewPager(viewPager, false);
        views.add(listPageView);
        views.add(hotPageView);
        views.add(newPageView);

        // Pages are pre-inflated views, so instantiateItem just attaches the stored view and
        // destroyItem detaches it; the same view object is later re-attached, which is why
        // isViewFromObject compares identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Position 0 needs no case here because getDialList is called directly at the end of
            // init.
            @Override
            public void onPageSelected(int position) {
                // Hot and new pages are loaded lazily on first visit
                if (position == 1) {
                    if (!isHotLoad) {
                        isHotLoad = true;
                        getHotList();
                    }
                } else if (position == 2) {
                    if (!isNewLoad) {
                        isNewLoad = true;
                        getNewList();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Eager load of the recommend tab; the hot and new tabs wait for onPageSelected.
        getDialList();
    }



    /**
     * Builds the "new" page; the view is inflated without a parent because the pager adapter
     * attaches it later.
     */
    private void initNewPage() {
        newPageView = getLayoutInflater().inflate(R.layout.view_online_dial_list, null);

        RecyclerView recyclerView = newPageView.findViewById(R.id.online_dial_recycler);
        newRefreshLayout = newPageView.findViewById(R.id.online_dial_refresh_view);
        newEmptyView = newPageView.findViewById(R.id.online_dial_empty_view);

        // Pull-to-refresh resets to page 1, so the response replaces the list instead of
        // appending.
        newRefreshLayout.setOnRefreshListener(() -> {
            newPage = 1;
            getNewList();
        });

        newAdapter = new OnlineDialRecyclerAdapter(R.layout.item_dial_mall_points, new ArrayList<>());
        // All three pages open a dial detail screen with request code 31000, which
        // onActivityResult uses to refresh the balance and the dial status; resolution ratio 7
        // picks the horizontal detail screen.
        newAdapter.setOnItemClickListener((view, dataBean) -> {
            if (BleDataUtils.deviceResolutionRatio == 7) {
                showActivityForResult(HorizontalDialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
            } else {
                showActivityForResult(DialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
            }
        });
        newAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        newAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Only requests another page while pages remain, e.g. newPage 2 and newLastPage 3 loads
        // page 3; at newPage 3 nothing is requested.
        newAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (newPage < newLastPage) {
                newPage++;
                getNewList();
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(newAdapter);
        // The empty view starts in its loading state, and whether it is still showing later tells
        // getNewList's error handler that no data has ever loaded.
        newEmptyView.show(true);
    }

    /**
     * Fetches one page of the "new" list, ordered by add_time, which is the only parameter that
     * differs from the recommend query.
     */
    private void getNewList() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("binsize", String.valueOf(binSize));
        // feature is chosen from isShowTemperature.
        map.put("feature", BleDataUtils.isShowTemperature ? "3F" : "1F");

        map.put("is_payment", "1");
        //这个参数用来设定 每页多少项
        map.put("limit", "10");
        map.put("sort", "add_time");
        map.put("page", String.valueOf(newPage));
        map.put("platform", (String) SpUtils.getData("key_platform_code", "0"));
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        // The sign is computed over every parameter put so far, so any new parameter must be added
        // before this call and sign itself must be added last.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialList(map), bean -> {
            newEmptyView.hide();
            LogUtils.e("dial: " + JsonUtils.toJson(bean));
            // Clears the footer's loading state before the new page is applied.
            newAdapter.getLoadMoreModule().loadMoreComplete();
            // last_page from the server bounds the load-more listener and decides the footer state
            // below.
            newLastPage = bean.getLast_page();
            if (newRefreshLayout.isRefreshing()) {
                newRefreshLayout.setRefreshing(false);
            }

            // Page 1 (first load, refresh or retry) replaces the list; later pages are appended.
            if (newPage == 1) {
                newAdapter.updateData(bean.getData());
            } else {
                newAdapter.addData(bean.getData());
            }

            // Footer state is settled after a 200 ms delay: with newPage 3 and newLastPage 3 it
            // shows the end state, otherwise it returns to loading for the next scroll.
            mHandler.postDelayed(() -> {
                if (newPage == newLastPage) {
                    newAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    newAdapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200);

        }, error -> {
            // A still-visible empty view means nothing has loaded yet, so the page shows a retry
            // prompt that restarts from page 1; otherwise the data stays and only a toast reports
            // the error.
            if (newEmptyView.isShowing()) {
                newEmptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                    newEmptyView.show(true);
                    newPage = 1;
                    getNewList();
                });
            } else {
                ApiException exception = (ApiException) error;
                // Error code "1002" shows the generic network-error text; any other code shows the
                // exception's own message.
                if (exception.getCode().equals("1002")) {
                    ToastTool.showNormalLong(this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(this, exception.getDisplayMessage());
                }
            }
            if (newRefreshLayout.isRefreshing()) {
                newRefreshLayout.setRefreshing(false);
            }
            // Rolls back the increment made by the load-more listener, e.g. a failed page 3 sets
            // newPage back to 2 so the next scroll asks for page 3 again.
            if (newPage > 1) newPage--;
            newAdapter.getLoadMoreModule().loadMoreFail();
        });
    }

    /**
     * Builds the "hot" page; same structure as the new page but backed by hotPage, hotLastPage and
     * getHotList.
     */
    private void initHotPage(){
        hotPageView = getLayoutInflater().inflate(R.layout.view_online_dial_list, null);

        RecyclerView recyclerView = hotPageView.findViewById(R.id.online_dial_recycler);
        hotRefreshLayout = hotPageView.findViewById(R.id.online_dial_refresh_view);
        hotEmptyView = hotPageView.findViewById(R.id.online_dial_empty_view);

        hotRefreshLayout.setOnRefreshListener(() -> {
            hotPage = 1;
            getHotList();
        });

        hotAdapter = new OnlineDialRecyclerAdapter(R.layout.item_dial_mall_points, new ArrayList<>());
        hotAdapter.setOnItemClickListener((view, dataBean) -> {
            if (BleDataUtils.deviceResolutionRatio == 7) {
                showActivityForResult(HorizontalDialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
            } else {
                showActivityForResult(DialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
            }
        });
        hotAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        hotAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Requests the next hot page only while hotPage is below the last page from the previous
        // response.
        hotAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (hotPage < hotLastPage) {
                hotPage++;
                getHotList();
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(hotAdapter);
        hotEmptyView.show(true);
    }

    /**
     * Fetches one page of the hot list from the order-ranking endpoint, with no sort parameter;
     * paging, footer and error handling match getNewList.
     */
    private void getHotList(){
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("binsize", String.valueOf(binSize));
        map.put("feature", BleDataUtils.isShowTemperature ? "3F" : "1F");

        map.put("is_payment", "1");
        //这个参数用来设定 每页多少项
        map.put("limit", "10");
        map.put("page", String.valueOf(hotPage));
        map.put("platform", (String) SpUtils.getData("key_platform_code", "0"));
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        // Sign covers all parameters above, so it must stay the last entry added.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOrderRanking(map), bean -> {
            hotEmptyView.hide();
            hotAdapter.getLoadMoreModule().loadMoreComplete();
            hotLastPage = bean.getLast_page();
            if (hotRefreshLayout.isRefreshing()) {
                hotRefreshLayout.setRefreshing(false);
            }

            if (hotPage == 1) {
                hotAdapter.updateData(bean.getData());
            } else {
                hotAdapter.addData(bean.getData());
            }

            mHandler.postDelayed(() -> {
                if (hotPage == hotLastPage) {
                    hotAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    hotAdapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200);

        }, error -> {
            // Retry prompt only when nothing has loaded yet; otherwise a toast, leaving the loaded
            // items in place.
            if (hotEmptyView.isShowing()) {
                hotEmptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                    hotEmptyView.show(true);
                    hotPage = 1;
                    getHotList();
                });
            } else {
                ApiException exception = (ApiException) error;
                if (exception.getCode().equals("1002")) {
                    ToastTool.showNormalLong(this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(this, exception.getDisplayMessage());
                }
            }
            if (hotRefreshLayout.isRefreshing()) {
                hotRefreshLayout.setRefreshing(false);
            }
            // Undo the page increment so a failed hot page is requested again on the next
            // load-more.
            if (hotPage > 1) hotPage--;
            hotAdapter.getLoadMoreModule().loadMoreFail();
        });
    }


    /**
     * Builds the recommend page shown in the first tab, using page, lastPage and getDialList.
     */
    private void initListPage(){
        listPageView = getLayoutInflater().inflate(R.layout.view_online_dial_list, null);

        RecyclerView recyclerView = listPageView.findViewById(R.id.online_dial_recycler);
        refreshLayout = listPageView.findViewById(R.id.online_dial_refresh_view);
        emptyView = listPageView.findViewById(R.id.online_dial_empty_view);

        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getDialList();
        });

        adapter = new OnlineDialRecyclerAdapter(R.layout.item_dial_mall_points, new ArrayList<>());
        adapter.setOnItemClickListener((view, dataBean) -> {
            if (BleDataUtils.deviceResolutionRatio == 7) {
                showActivityForResult(HorizontalDialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
            } else {
                showActivityForResult(DialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
            }
        });
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Advances page only when the previous response reported more pages; the log line runs on
        // every trigger.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            LogUtils.e("onLoadMore ----- onLoadMore");
            if (page < lastPage) {
                page++;
                getDialList();
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        emptyView.show(true);
    }

    /**
     * Fetches one page of the recommend list from the dial list endpoint with no sort parameter,
     * the same endpoint the new tab calls with sort set to add_time.
     */
    private void getDialList() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("binsize", String.valueOf(binSize));
        map.put("feature", BleDataUtils.isShowTemperature ? "3F" : "1F");

        map.put("is_payment", "1");
        //这个参数用来设定 每页多少项
        map.put("limit", "10");
        map.put("page", String.valueOf(page));
        map.put("platform", (String) SpUtils.getData("key_platform_code", "0"));
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        // Sign is computed over the finished map, so parameters must not be added after this
        // point.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialList(map), bean -> {
            emptyView.hide();
            LogUtils.e("dial: " + JsonUtils.toJson(bean));
            adapter.getLoadMoreModule().loadMoreComplete();
            lastPage = bean.getLast_page();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // page 1 replaces the grid's contents, any higher page appends to them.
            if (page == 1) {
                adapter.updateData(bean.getData());
            } else {
                adapter.addData(bean.getData());
            }

            // After 200 ms, page equal to lastPage marks the list as ended, e.g. page 2 of 2;
            // otherwise the footer waits for another load.
            mHandler.postDelayed(() -> {
                if (page == lastPage) {
                    LogUtils.e("page ======== lastPage");
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200);

        }, error -> {
            // First-load failure turns the empty view into a retry prompt that resets to page 1;
            // later failures only toast.
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                    emptyView.show(true);
                    page = 1;
                    getDialList();
                });
            } else {
                ApiException exception = (ApiException) error;
                if (exception.getCode().equals("1002")) {
                    ToastTool.showNormalLong(this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(this, exception.getDisplayMessage());
                }
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Restores page after a failed load-more so the same page is retried.
            if (page > 1) page--;
            adapter.getLoadMoreModule().loadMoreFail();
        });
    }

    /**
     * Shows the loading dialog before the checks because getAdvertDaily may need a network round
     * trip.
     */
    @OnClick(R.id.online_dial_to_earn_points_rl)
    public void onClick(View view) {
        if (view.getId() == R.id.online_dial_to_earn_points_rl) {
            mTipDialog.show();
            getVideoConfigAndShow();
        }
    }

    /**
     * Runs the checks in order: ad slot "5" enabled and ads loaded, cooldown passed, slot config
     * present, then the daily quota; only when all pass is the watch prompt shown.
     */
    private void getVideoConfigAndShow() {
        if (AppConfig.getInstance().isShowAd("5") && MyApp.getApplication().isLoadAd()) {
            long currentSeconds = DateUtils.getCurrentTimeSeconds();
            long nextTime = AdHelper.getInstance().getRewardNextTime();
            // Too early while the current time is before the next allowed time, e.g. current 1000
            // s and next 1060 s gives -60, so the user is told to wait.
            if (currentSeconds - nextTime < 0) {
                mTipDialog.dismiss();
                ToastTool.showNormalShort(this, getString(R.string.text_advert_video_hide));
                return;
            }
            AdvertConfigBean advertConfigBean = AppConfig.getInstance().getAdvertConfigBean();
            // Missing config triggers a config re-request in the background; the user gets a
            // network error and must tap again once it has arrived.
            if (advertConfigBean == null || advertConfigBean.getConfig_item().get_$5() == null) {
                RequestUtils.getAdvertConfig();
                mTipDialog.dismiss();
                ToastTool.showNormalShort(this, getString(R.string.net_error));
                return;
            }
            // Copies the slot's ids into the fields that loadAd and every report call use.
            codeId = advertConfigBean.getConfig_item().get_$5().getCode_id();
            itemId = advertConfigBean.getConfig_item().get_$5().getItem_id();
            posId = advertConfigBean.getConfig_item().get_$5().getPosid();

            // The daily counters are fetched once and cached in AppConfig; later taps check the
            // cached copy, which onAdExposure keeps current.
            if (AppConfig.getInstance().getAdvertDailyBean() == null) {
                getAdvertDaily();
            } else {
                int finish = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish();
                int limit = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit();
                int added = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded();
                mTipDialog.dismiss();
                // The quota is limit plus added, e.g. limit 3 and added 2 allow 5 videos; with
                // finish 5 the limit text is shown, with finish 4 the prompt opens.
                if (finish >= limit + added) {
                    ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
                } else {
                    showDialog(false, 0);
                }
            }

        } else {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.advert_too_frequently));
        }
    }

    /**
     * Fetches today's reward-video counters for the configured slot, caches them for later taps,
     * then applies the same quota check as getVideoConfigAndShow.
     */
    private void getAdvertDaily() {
        String configId = String.valueOf(AppConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId());
        String groupId = String.valueOf(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5().getUnion_id());

        RequestUtils.getAdvertDaily(configId, groupId, bean -> {
            AppConfig.getInstance().setAdvertDailyBean(bean);
            int finish = bean.getRewardShow().getFinish();
            int limit = bean.getRewardShow().getLimit();
            int added = bean.getRewardShow().getAdded();
            mTipDialog.dismiss();
            if (finish >= limit + added) {
                ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
            } else {
                showDialog(false, 0);
            }
        }, error -> {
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
     * Requests the member's balance; the caller's consumer handles success, so init, getReward and
     * onActivityResult each decide what to do with the amount.
     */
    private void getMemberCash(Consumer<MemberCashBean> consumer) {
        Map<String, String> map = Constans.getPubQueryMap();
        // Signed over the public parameters only, since this request adds none of its own.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(map), consumer, error -> {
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
     * Starts loading a fresh reward video; mIsLoaded is reset first so a stale loaded state is not
     * reused.
     */
    private void loadAd() {
        mIsLoaded = false;
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AppConfig.getInstance().getAdvertLimit(1, "5");
        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
            AdHelper.getInstance().setNextLimit(advertLimit);
        }

        // Reports the load attempt before the ad object is created.
        RequestUtils.postAdvertLoad(itemId, codeId, "5", "2", posId);
        // The field is assigned before loadAD runs, so the listener's showAD calls always reach
        // this ad instance.
        rewardVideoAd = AdHelper.getInstance().getRewardVideoAd(this, posId, JsonUtils.toJson(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5()), "5", new AdvertListener() {
            @Override
            public void onAdLoaded() {
                // Marks the ad ready; the user's pending request is honoured here when the ad
                // loads after the prompt was tapped.
                mIsLoaded = true;
                if (isShowAd) {
                    mTipDialog.dismiss();
                    isShowAd = false;
                    rewardVideoAd.showAD();
                }
            }

            @Override
            public void onAdError(AdError error) {
                // Reports the SDK error code and message, then clears the loading dialog.
                RequestUtils.postAdvertError(itemId, codeId, "5", "2", posId,
                        "code: " + error.getErrorCode() + " msg: " + error.getErrorMsg());
                mTipDialog.dismiss();
                ToastTool.showNormalLong(OnlineDialActivity.this, R.string.load_more_fail);
            }

            @Override
            public void onAdDismissed() {
                // Reports play time rounded up to whole seconds, e.g. 15 200 ms gives 15.2 and
                // reports 16.
                RequestUtils.postAdvertPlayed(itemId, codeId, "5", "2", posId, (int) Math.ceil((System.currentTimeMillis() - startPlayTime) / 1000.0));
                mIsLoaded = false;
                // The loading dialog stays up while the new balance is fetched; showRewardDialog
                // dismisses it.
                mTipDialog.show();
                getReward();
            }

            @Override
            public void onAdExposure() {
                // Bumps the cached finish count locally so the next quota check counts this video
                // without refetching the daily data.
                AppConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinishAdd();
                startPlayTime = System.currentTimeMillis();
                RequestUtils.postAdvertShow(itemId, codeId, "5", "2", posId);
            }

            @Override
            public void onAdClicked() {
                RequestUtils.postAdvertClick(itemId, codeId, "5", "2", posId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Only the reward callback enables the reward dialog; closing the video without it
                // leaves the dialog suppressed.
                isShowRewardDialog = true;
            }

            @Override
            public void onVideoComplete() {

            }
        });

        rewardVideoAd.loadAD();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing this keeps a reward that arrives while paused from showing until onResume.
        isInPage = false;
    }

    /**
     * Called after the post-video balance arrives and again from onResume; shows the reward only
     * when the reward fired, the balance arrived and the activity is resumed.
     */
    private void showRewardDialog() {
        mTipDialog.dismiss();
        if (isShowRewardDialog && isGetPoints && isInPage) {
            showDialog(true, getPoints);
        }
    }

    /**
     * Clears both reward flags first, so each reward is displayed at most once even though this is
     * reached from both setReward and onResume.
     */
    private void showDialog(boolean isShowReward, int getPoint) {
        isShowRewardDialog = false;
        isGetPoints = false;
        if (isShowReward) {
            // A zero or negative gain is not shown, e.g. when the balance did not change after the
            // video.
            if (getPoint <= 0) {
                return;
            }
            DialogUtils.showRewardDialog(this, getPoint, lastPoints);
        } else {
            // The prompt's confirm button starts loading; isShowAd is set so onAdLoaded plays the
            // video when it becomes ready.
            DialogUtils.showRewardPromptDialog(this, v -> {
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

    /**
     * Fetches the balance after a video closes and passes the new amount to setReward.
     */
    private void getReward() {
        getMemberCash(bean -> {
            setReward((int)bean.getCashMoney());
        });
    }

    /**
     * The gain is the difference from the previous balance, e.g. 120 before and 150 now gives 30;
     * lastPoints is updated first so the dialog receives the new balance 150.
     */
    private void setReward(int points) {
        getPoints = points - lastPoints;
        lastPoints = points;
        balanceTv.setText(String.valueOf(lastPoints));
        isGetPoints = true;
        showRewardDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInPage = true;
        // The one-second delay gives a reward that completed while the screen was paused a chance
        // to appear after returning.
        mHandler.postDelayed(this::showRewardDialog, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 31000 is the request code used by all three lists when opening a dial detail screen.
        if (requestCode == 31000) {
            // The balance is refreshed whatever the result, since points may have been spent on
            // the detail screen.
            getMemberCash(bean -> {
                lastPoints = (int)bean.getCashMoney();
                balanceTv.setText(String.valueOf(lastPoints));
            });
            LogUtils.e("onActivityResult resultCode: " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                // On success the detail screen returns the dial id as a string; it is applied to
                // all three adapters because the same dial can appear in several tabs.
                String dialId = data.getStringExtra("dialId");
                if (!TextUtils.isEmpty(dialId)) {
                    int dial_id = Integer.parseInt(dialId);
                    adapter.updateStatus(dial_id);
                    newAdapter.updateStatus(dial_id);
                    hotAdapter.updateStatus(dial_id);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }
}
