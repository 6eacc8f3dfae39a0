/*
 * Shows the online watch-face catalogue in two swipeable pages, a recommended list and a
 * newest-first list. Each page is a two-column grid with pull-to-refresh and paged load-more,
 * filled from a signed query. The screen also offers a rewarded-video flow for earning points.
 * init builds the pages, attaches them to the ViewPager and requests page 1 of the recommended
 * list; the newest list is fetched the first time its tab is selected. Each list keeps its own
 * current page and last page, which the load-more callback, the refresh callback and the response
 * handler read and write. Tapping a dial opens a detail screen with request code 31000, and its
 * result refreshes the points balance and that dial's status in each existing adapter.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.PlatformUtils;
import com.calvarel.ylsh.function.dial.adapter.OnlineDialRecyclerAdapter;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.DialListBean;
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
 * Description: 在线表盘列表，ViewPager配合TabLayout分页展示
 */
public class OnlineDialActivity extends BaseActivity {
	@BindView(R.id.tb_title)
	TitleBar titleBar;
	@BindView(R.id.online_dial_points_tv)
	TextView balanceTv;
	@BindView(R.id.online_dial_to_earn_points_rl)
	RelativeLayout earnPointsRl;
	@BindView(R.id.online_dial_tab)
	TabLayout tabLayout;
	@BindView(R.id.online_dial_vp)
	ViewPager viewPager;

	/**
	 * Root views of the page layouts, each inflated from view_online_dial_list and holding its own
	 * refresh layout, empty view and grid.
	 */
	private View listPageView;
	private View newPageView;
	private View hotPageView;
	private SwipeRefreshLayout refreshLayout;
	private SwipeRefreshLayout newRefreshLayout;
	private SwipeRefreshLayout hotRefreshLayout;
	private QMUIEmptyView emptyView;
	private QMUIEmptyView newEmptyView;
	private QMUIEmptyView hotEmptyView;
	/**
	 * One adapter per page; hotAdapter stays null until initHotPage runs, which is why
	 * onActivityResult checks it before use.
	 */
	private OnlineDialRecyclerAdapter adapter;
	private OnlineDialRecyclerAdapter newAdapter;
	private OnlineDialRecyclerAdapter hotAdapter;
	/**
	 * Main-looper handler for the delayed load-more state update after each list response and for
	 * the delayed reward check in onResume.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Loading spinner shown while ad configuration, ad loading or the balance after a reward is
	 * pending; each exit of the reward flow is expected to dismiss it.
	 */
	private QMUITipDialog mTipDialog;
	/**
	 * Pages in ViewPager order: the recommended page at index 0, the newest page at index 1,
	 * matching the title array built in init.
	 */
	private List<View> views = new ArrayList<>();
	/**
	 * Ad placement id, code id and item id for slot "5"; getVideoConfigAndShow overwrites them
	 * from the ad config, and loadAd reports load, show, click, error and playback with them.
	 */
	private String posId = "";
	private int codeId = 32;
	private int itemId = 23;
	/**
	 * mIsLoaded is true from onAdLoaded until onAdDismissed or the next loadAd; isShowAd marks
	 * that the user asked to watch, so onAdLoaded shows the ad at once.
	 */
	private boolean mIsLoaded = false;
	private boolean isShowAd = false;
	/**
	 * Reward state: isShowRewardDialog is set by onReward, isGetPoints by setReward, and isInPage
	 * follows resume and pause; showRewardDialog needs all three to be true.
	 */
	private boolean isShowRewardDialog = false;
	private long startPlayTime = 0;
	/**
	 * lastPoints is the last known balance and getPoints the gain from the latest reward, e.g. a
	 * balance of 100 before and 130 after gives 30.
	 */
	private int lastPoints = 0;
	private int getPoints = 0;
	private boolean isGetPoints = false;
	private boolean isInPage = false;
	/**
	 * Default dial size from the saved watch-face settings, sent as binsize in every list query;
	 * stays 0 when no settings are saved.
	 */
	private long binSize = 0;

	/**
	 * Per-list paging: the current page starts at 1 and the last page comes from each response's
	 * last_page; a load-more listener requests a page only while current is below last.
	 */
	private int page = 1;
	private int lastPage = 1;
	private int hotPage = 1;
	private int hotLastPage = 1;
	private boolean isHotLoad = false;
	private int newPage = 1;
	private int newLastPage = 1;
	/**
	 * Set on the first switch to the newest tab so later switches don't refetch; pull-to-refresh
	 * and retry reload that list instead.
	 */
	private boolean isNewLoad = false;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_online_dial;
	}

	/**
	 * Setup order matters: initListPage must run before initNewPage, because initNewPage looks up
	 * the search views inside listPageView and would fail on a null root.
	 */
	@Override
	protected void init() {
		getWindow().getDecorView().setSystemUiVisibility(
			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		view.setBackgroundColor(ContextCompat.getColor(this, 2131100153));
		titleBar.setTitle(R.string.text_dial_mall, Color.BLACK);
		titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
		titleBar.setTitleBg(com.ys.module.R.color.trans);
		// Reads the saved watch-face settings; binSize keeps 0 when none exist.
		final WatchFaceBean bean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
		if (bean != null) {
			binSize = bean.getDefaultDialSize();
		}
		// The balance is fetched only when the device supports watch-face push and the firmware
		// config's off-list lacks "1".
		if (BleDataUtils.isSupportWatchFacePush) {
			if (AppConfig.getInstance().getFirmwareConfigBean() != null && AppConfig.getInstance().getFirmwareConfigBean().getOffList().contains(
				"1")) {
				earnPointsRl.setVisibility(View.GONE);
			} else {
				earnPointsRl.setVisibility(View.GONE);
				getMemberCash(response -> {
					lastPoints = (int) response.getCashMoney();
					balanceTv.setText(String.valueOf(lastPoints));
				});
			}
		} else {
			earnPointsRl.setVisibility(View.GONE);
		}


		// Built once and reused across the reward flow; onDestroy dismisses it if it is still
		// showing.
		mTipDialog = new QMUITipDialog.Builder(this)
			.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
			.create();
		initListPage();
		initNewPage();
		tabLayout.addTab(tabLayout.newTab());
		tabLayout.addTab(tabLayout.newTab());
		tabLayout.addTab(tabLayout.newTab());
		final String[] title = {getString(R.string.text_recommend), getString(R.string.online_dial_new)};
		// Tab titles come from the adapter's getPageTitle; with autoRefresh off, the tabs are not
		// rebuilt when the adapter is replaced.
		tabLayout.setupWithViewPager(viewPager, false);
		views.add(listPageView);
		views.add(newPageView);
		// Fixed adapter over views: instantiateItem adds the stored page view to the container and
		// destroyItem removes it, so each page view is reused rather than re-inflated; position
		// indexes both views and title.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View itemView = views.get(position);
				container.addView(itemView);
				return itemView;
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
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {
				// 0： listPage, 1： newPage，首次切到最新页时才加载
				if (position == 1) {
					if (!isNewLoad) {
						isNewLoad = true;
						getNewList("");
					}
				}
			}
		});
		// Only the recommended list is requested at start, with page still at 1.
		getDialList("");
	}

	/**
	 * Builds the newest page and wires refresh, load-more, item click and search; refresh resets
	 * newPage to 1 so the response replaces the whole list.
	 */
	private void initNewPage() {
		newPageView = getLayoutInflater().inflate(R.layout.view_online_dial_list, null);
		final RecyclerView recyclerView = newPageView.findViewById(R.id.online_dial_recycler);
		newRefreshLayout = newPageView.findViewById(R.id.online_dial_refresh_view);
		newEmptyView = newPageView.findViewById(R.id.online_dial_empty_view);
		// The search bar lives in listPageView and is shown only in debug builds; this sets its
		// click listener after initListPage did, so this listener replaces the earlier one and a
		// search runs getNewList.
		final LinearLayout searchLl = listPageView.findViewById(R.id.online_dial_search_ll);
		searchLl.setVisibility(MyApp.getApplication().isDebug() ? View.VISIBLE : View.GONE);
		final EditText inputEt = listPageView.findViewById(R.id.online_dial_input_et);
		final TextView searchTv = listPageView.findViewById(R.id.online_dial_search_tv);
		newRefreshLayout.setOnRefreshListener(() -> {
			newPage = 1;
			getNewList("");
		});
		newAdapter = new OnlineDialRecyclerAdapter(R.layout.item_dial_mall_points, new ArrayList<>());
		// When deviceResolutionRatio is 7 the horizontal detail screen opens, otherwise the
		// standard one; request code 31000 is what onActivityResult matches.
		newAdapter.setOnItemClickListener((adapter, dataBean) -> {
			if (BleDataUtils.deviceResolutionRatio == 7) {
				showActivityForResult(HorizontalDialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
			} else {
				showActivityForResult(DialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
			}
		});
		newAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
		// With load-more disabled while the grid doesn't fill the screen, a short first page
		// doesn't trigger an immediate request for the next page.
		newAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
		newAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
			// The next page is requested only while pages remain. The page counter goes up before
			// the request and is rolled back if the request fails.
			if (newPage < newLastPage) {
				newPage++;
				getNewList("");
			}
		});
		searchTv.setOnClickListener(v -> {
			String input = inputEt.getText().toString();
			if (TextUtils.isEmpty(input)) {
				ToastTool.showNormalLong(this, "请输入表盘编码");
				return;
			}
			emptyView.show();
			page = 1;
			getNewList(input);
		});
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		recyclerView.setAdapter(newAdapter);
		// Starts the empty view in its loading state; the error handler uses isShowing() to tell a
		// failed first load from a failed load-more.
		newEmptyView.show(true);
	}

	/**
	 * Builds the newest-list query with the same device filters as the recommended list, sorted by
	 * add_time and with format_id always from PlatformUtils; a non-empty input adds a title
	 * filter.
	 */
	private void getNewList(String input) {
		Map<String, String> map = Constans.getPubQueryMap();
		map.put("binsize", String.valueOf(binSize));
		map.put("feature", BleDataUtils.isShowTemperature ? "3F" : "1F");
		map.put("is_payment", "0");
		map.put("limit", "10");
		map.put("sort", "add_time");
		map.put("page", String.valueOf(newPage));
		map.put("format_id", PlatformUtils.getFormatId());
		map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
		map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));

		if (!TextUtils.isEmpty(input)) {
			map.put("title", input);
		}

		// The sign is computed from the map once every other parameter is in it, so a parameter
		// added after this line would not be part of what getSign saw.
		map.put("sign", SignUtils.getSign(map, true));
		NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialList(map), response -> {

			// A success hides the empty view and ends the current load-more cycle before the list
			// is updated.
			newEmptyView.hide();
			newAdapter.getLoadMoreModule().loadMoreComplete();
			newLastPage = response.getLast_page();
			// 刷新
			if (newRefreshLayout.isRefreshing()) {
				newRefreshLayout.setRefreshing(false);
			}

			// 初始化数据
			if (newPage == 1) {
				// Page 1, from the first load or a refresh, replaces the whole list.
				newAdapter.updateData(response.getData());
			} else {
				// 加载更多
				final List<DialListBean.DataBean> oldList = newAdapter.getData();
				final List<DialListBean.DataBean> tmpList = response.getData();
				final List<DialListBean.DataBean> appendList = new ArrayList<>();
				// Appends only items whose id isn't already shown, comparing each new item with
				// each old one; e.g. shown ids 1, 2, 3 and page ids 3, 4 append just 4. A null
				// page appends nothing.
				if (tmpList != null) {
					for (int i = 0; i < tmpList.size(); i++) {
						final DialListBean.DataBean tmpBean = tmpList.get(i);
						boolean isExist = false;
						for (int j = 0; j < oldList.size(); j++) {
							final DialListBean.DataBean oldBean = oldList.get(j);
							if (tmpBean.getId() == oldBean.getId()) {
								isExist = true;
								break;
							}
						}
						if (!isExist) {
							appendList.add(tmpBean);
						}
					}
				}
				newAdapter.addData(appendList);
			}
			// 加载更多
			mHandler.postDelayed(() -> {
				// Runs 200 ms later: a current page equal to the last page ends load-more, e.g.
				// newPage 3 and newLastPage 3; otherwise the loader is re-armed for the next page.
				if (newPage == newLastPage) {
					newAdapter.getLoadMoreModule().loadMoreEnd();
				} else {
					newAdapter.getLoadMoreModule().loadMoreToLoading();
				}
			}, 200L);
		}, (Throwable throwable) -> {
			// A still-visible empty view means no page has loaded yet, so it offers a retry that
			// restarts at page 1; otherwise the failed load-more steps newPage back so the next
			// attempt asks for the same page.
			if (newEmptyView.isShowing()) {
				newEmptyView.show(false, getString(R.string.load_more_fail), null,
					getString(R.string.text_click_retry), v -> {
						newEmptyView.show(true);
						newPage = 1;
						getNewList("");
					});
			} else {
				if (newPage > 1) {
					newPage--;
				}
				final ApiException exception = (ApiException) throwable;
				// Code "1002" shows the generic network-error text; any other code shows the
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
			// The load-more footer is marked failed in both branches.
			newAdapter.getLoadMoreModule().loadMoreFail();
		});
	}

	/**
	 * Builds a ranking list page in the same shape as the others, paged by hotPage and
	 * hotLastPage; its search setup also targets the views inside listPageView.
	 */
	private void initHotPage() {
		hotPageView = getLayoutInflater().inflate(R.layout.view_online_dial_list, null);
		final RecyclerView recyclerView = hotPageView.findViewById(R.id.online_dial_recycler);
		final LinearLayout searchLl = listPageView.findViewById(R.id.online_dial_search_ll);
		searchLl.setVisibility(MyApp.getApplication().isDebug() ? View.VISIBLE : View.GONE);
		final EditText inputEt = listPageView.findViewById(R.id.online_dial_input_et);
		final TextView searchTv = listPageView.findViewById(R.id.online_dial_search_tv);
		hotRefreshLayout = hotPageView.findViewById(R.id.online_dial_refresh_view);
		hotEmptyView = hotPageView.findViewById(R.id.online_dial_empty_view);
		hotRefreshLayout.setOnRefreshListener(() -> {
			hotPage = 1;
			getHotList("");
		});
		hotAdapter = new OnlineDialRecyclerAdapter(R.layout.item_dial_mall_points, new ArrayList<>());
		hotAdapter.setOnItemClickListener((adapter, dataBean) -> {
			if (BleDataUtils.deviceResolutionRatio == 7) {
				showActivityForResult(HorizontalDialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
			} else {
				showActivityForResult(DialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
			}
		});
		hotAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
		hotAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
		hotAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
			if (hotPage < hotLastPage) {
				hotPage++;
				getHotList("");
			}
		});
		searchTv.setOnClickListener(v -> {
			String input = inputEt.getText().toString();
			if (TextUtils.isEmpty(input)) {
				ToastTool.showNormalLong(this, "请输入表盘编码");
				return;
			}
			emptyView.show();
			page = 1;
			getHotList(input);
		});
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		recyclerView.setAdapter(hotAdapter);
		hotEmptyView.show(true);
	}

	/**
	 * Requests the ranking endpoint getOrderRanking with the same device filters and no sort
	 * parameter; later pages are appended as returned, without the id check used by the other two
	 * lists.
	 */
	private void getHotList(String input) {
		Map<String, String> map = Constans.getPubQueryMap();
		map.put("binsize", String.valueOf(binSize));
		map.put("feature", BleDataUtils.isShowTemperature ? "3F" : "1F");
		map.put("is_payment", "0");
		map.put("limit", "10");
		map.put("page", String.valueOf(hotPage));
		map.put("format_id", PlatformUtils.getFormatId());
		map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
		map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));

		if (!TextUtils.isEmpty(input)) {
			map.put("title", input);
		}

		map.put("sign", SignUtils.getSign(map, true));
		NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOrderRanking(map), response -> {

			hotEmptyView.hide();
			hotAdapter.getLoadMoreModule().loadMoreComplete();
			hotLastPage = response.getLast_page();
			// 刷新
			if (hotRefreshLayout.isRefreshing()) {
				hotRefreshLayout.setRefreshing(false);
			}

			// 初始化数据
			if (hotPage == 1) {
				hotAdapter.updateData(response.getData());
			} else {
				// 加载更多
				hotAdapter.addData(response.getData());
			}
			// 加载更多
			mHandler.postDelayed(() -> {
				if (hotPage == hotLastPage) {
					hotAdapter.getLoadMoreModule().loadMoreEnd();
				} else {
					hotAdapter.getLoadMoreModule().loadMoreToLoading();
				}
			}, 200L);
		}, (Throwable throwable) -> {
			// Same split as the other lists: a retry from page 1 while the empty view shows, a
			// toast otherwise.
			if (hotEmptyView.isShowing()) {
				hotEmptyView.show(false, getString(R.string.load_more_fail), null,
					getString(R.string.text_click_retry), v -> {
						hotEmptyView.show(true);
						hotPage = 1;
						getHotList("");
					});
			} else {
				final ApiException exception = (ApiException) throwable;
				if (exception.getCode().equals("1002")) {
					ToastTool.showNormalLong(this, R.string.net_error);
				} else {
					ToastTool.showNormalLong(this, exception.getDisplayMessage());
				}
			}
			if (hotRefreshLayout.isRefreshing()) {
				hotRefreshLayout.setRefreshing(false);
			}
			hotAdapter.getLoadMoreModule().loadMoreFail();
		});
	}

	/**
	 * Builds the recommended page; its search bar, shown only in debug builds, is also looked up
	 * by initNewPage and initHotPage.
	 */
	private void initListPage() {
		listPageView = getLayoutInflater().inflate(R.layout.view_online_dial_list, null);
		final RecyclerView recyclerView = listPageView.findViewById(R.id.online_dial_recycler);
		refreshLayout = listPageView.findViewById(R.id.online_dial_refresh_view);
		emptyView = listPageView.findViewById(R.id.online_dial_empty_view);
		final LinearLayout searchLl = listPageView.findViewById(R.id.online_dial_search_ll);
		searchLl.setVisibility(MyApp.getApplication().isDebug() ? View.VISIBLE : View.GONE);
		final EditText inputEt = listPageView.findViewById(R.id.online_dial_input_et);
		final TextView searchTv = listPageView.findViewById(R.id.online_dial_search_tv);
		refreshLayout.setOnRefreshListener(() -> {
			page = 1;
			getDialList("");
		});
		adapter = new OnlineDialRecyclerAdapter(R.layout.item_dial_mall_points, new ArrayList<>());
		adapter.setOnItemClickListener((adapter, dataBean) -> {
			if (BleDataUtils.deviceResolutionRatio == 7) {
				showActivityForResult(HorizontalDialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
			} else {
				showActivityForResult(DialDetailActivity.class, 31000, String.valueOf(dataBean.getId()));
			}
		});
		adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
		adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
		// Requests the next recommended page only while page is below lastPage; page is
		// incremented before the call, and getDialList's error path steps it back.
		adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
			LogUtils.e("onLoadMore ----- onLoadMore");
			if (page < lastPage) {
				page++;
				getDialList("");
			}
		});
		searchTv.setOnClickListener(v -> {
			String input = inputEt.getText().toString();
			if (TextUtils.isEmpty(input)) {
				ToastTool.showNormalLong(this, "请输入表盘编码");
				return;
			}
			emptyView.show();
			newPage = 1;
			getDialList(input);
		});
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		recyclerView.setAdapter(adapter);
		emptyView.show(true);
	}

	/**
	 * Builds the recommended-list query from the device filters and the current page, then applies
	 * the same response handling as getNewList.
	 */
	private void getDialList(String input) {
		Map<String, String> map = Constans.getPubQueryMap();
		map.put("binsize", String.valueOf(binSize));
		map.put("feature", BleDataUtils.isShowTemperature ? "3F" : "1F");
		map.put("is_payment", "0");
		map.put("limit", "10");
		map.put("page", String.valueOf(page));
		// Resolution ratios of 0x10 (16) and above send BleDataUtils.codeFormat as format_id;
		// below that, e.g. 7, PlatformUtils supplies it.
		map.put("format_id", BleDataUtils.deviceResolutionRatio >= 0x10 ? String.valueOf(BleDataUtils.codeFormat) : PlatformUtils.getFormatId());
		map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
		map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));

		if (!TextUtils.isEmpty(input)) {
			map.put("title", input);
		}

		map.put("sign", SignUtils.getSign(map, true));
		NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialList(map), response -> {

			// lastPage is refreshed from every successful response, so the load-more bound follows
			// the server's current page count.
			emptyView.hide();
			adapter.getLoadMoreModule().loadMoreComplete();
			lastPage = response.getLast_page();
			// 刷新
			if (refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(false);
			}

			// 初始化数据
			if (page == 1) {
				// Page 1 replaces the list; later pages append only ids not already shown, as in
				// getNewList.
				adapter.updateData(response.getData());
			} else {
				// 加载更多
				final List<DialListBean.DataBean> oldList = adapter.getData();
				final List<DialListBean.DataBean> tmpList = response.getData();
				final List<DialListBean.DataBean> appendList = new ArrayList<>();
				if (tmpList != null) {
					for (int i = 0; i < tmpList.size(); i++) {
						final DialListBean.DataBean tmpBean = tmpList.get(i);
						boolean isExist = false;
						for (int j = 0; j < oldList.size(); j++) {
							final DialListBean.DataBean oldBean = oldList.get(j);
							if (tmpBean.getId() == oldBean.getId()) {
								isExist = true;
								break;
							}
						}
						if (!isExist) {
							appendList.add(tmpBean);
						}
					}
				}
				adapter.addData(appendList);
			}
			// 加载更多
			mHandler.postDelayed(() -> {
				// e.g. after a refresh on a one-page catalogue, page and lastPage are both 1, so
				// load-more ends at once.
				if (page == lastPage) {
					adapter.getLoadMoreModule().loadMoreEnd();
				} else {
					adapter.getLoadMoreModule().loadMoreToLoading();
				}
			}, 200L);
		}, (Throwable throwable) -> {
			// A first load that fails offers a retry from page 1; a failed later page rolls page
			// back by one, never below 1.
			if (emptyView.isShowing()) {
				emptyView.show(false, getString(R.string.load_more_fail), null,
					getString(R.string.text_click_retry), v -> {
						emptyView.show(true);
						page = 1;
						getDialList("");
					});
			} else {
				if (page > 1) {
					page--;
				}
				final ApiException exception = (ApiException) throwable;
				if (exception.getCode().equals("1002")) {
					ToastTool.showNormalLong(this, R.string.net_error);
				} else {
					ToastTool.showNormalLong(this, exception.getDisplayMessage());
				}
			}
			if (refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(false);
			}
			adapter.getLoadMoreModule().loadMoreFail();
		});
	}

	/**
	 * The earn-points row starts the reward flow with the spinner showing.
	 */
	@OnClick(R.id.online_dial_to_earn_points_rl)
	public void onClick(View view) {
		if (view.getId() == R.id.online_dial_to_earn_points_rl) {
			mTipDialog.show();
			getVideoConfigAndShow();
		}
	}

	/**
	 * 获取广告配置数据并显示激励广告
	 */
	private void getVideoConfigAndShow() {
		// Checks run in order, and each failure dismisses the spinner and shows a toast: ads
		// enabled for slot "5" and allowed by the app, the cool-down passed, and the slot "5"
		// config present.
		if (!AdvertConfig.getInstance().isShowAd("5") || !MyApp.getApplication().isLoadAd()) {
			mTipDialog.dismiss();
			ToastTool.showNormalShort(this, getString(R.string.advert_too_frequently));
			return;
		}
		// Compared against the current time in seconds; a current time still below rewardNextTime
		// means the cool-down hasn't ended.
		long rewardNextTime = AdHelper.getInstance().getRewardNextTime();
		// 每隔一段时间显示
		if (DateUtils.getCurrentTimeSeconds() - rewardNextTime < 0) {
			mTipDialog.dismiss();
			ToastTool.showNormalShort(this, getString(R.string.text_advert_video_hide));
			return;
		}
		// 先获取广告配置数据
		AdvertConfigBean advertBean = AdvertConfig.getInstance().getAdvertConfigBean();
		if (advertBean == null || advertBean.getConfig_item().get_$5() == null) {
			// Missing config triggers RequestUtils.getAdvertConfig() and ends this attempt.
			RequestUtils.getAdvertConfig();
			mTipDialog.dismiss();
			ToastTool.showNormalShort(this, getString(R.string.net_error));
			return;
		}
		codeId = advertBean.getConfig_item().get_$5().getCode_id();
		itemId = advertBean.getConfig_item().get_$5().getItem_id();
		// 平台广告位id
		posId = advertBean.getConfig_item().get_$5().getPosid();
		// With cached daily counts, the allowed number of shows is limit plus added: e.g. limit 5
		// and added 1 allow 6, so finish 6 blocks and finish 5 opens the prompt. Without a cache,
		// the counts are fetched first.
		if (AdvertConfig.getInstance().getAdvertDailyBean() != null) {
			int finish = AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish();
			int limit = AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit();
			int added = AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded();
			mTipDialog.dismiss();
			if (finish >= (limit + added)) {
				ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
			} else {
				showDialog(false, 0);
			}
		} else {
			// 获取当日激励广告次数
			getAdvertDaily();
		}
	}

	/**
	 * 获取当日激励广告次数，未达到上限时显示激励广告弹窗
	 */
	private void getAdvertDaily() {
		// Relies on the slot "5" config that getVideoConfigAndShow checked; the response is cached
		// in AdvertConfig so later taps take the cached branch, and onAdExposure increments its
		// finish count.
		RequestUtils.getAdvertDaily(
			String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()),
			String.valueOf(AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5().getUnion_id()),
			response -> {
				AdvertConfig.getInstance().setAdvertDailyBean(response);
				int finish = response.getRewardShow().getFinish();
				int limit = response.getRewardShow().getLimit();
				int added = response.getRewardShow().getAdded();
				mTipDialog.dismiss();
				if (finish >= (limit + added)) {
					ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
				} else {
					// 显示激励广告弹窗
					showDialog(false, 0);
				}
			}, throwable -> {
				mTipDialog.dismiss();
				final ApiException exception = (ApiException) throwable;
				if (exception.getCode().equals("1002")) {
					ToastTool.showNormalLong(OnlineDialActivity.this, R.string.net_error);
				} else {
					ToastTool.showNormalLong(OnlineDialActivity.this, exception.getDisplayMessage());
				}
			});
	}

	/**
	 * Fetches the points balance with a signed query holding only the public parameters; the
	 * caller's consumer handles success, while a failure dismisses the spinner and shows a toast.
	 */
	private void getMemberCash(Consumer<MemberCashBean> consumer) {
		Map<String, String> map = Constans.getPubQueryMap();
		map.put("sign", SignUtils.getSign(map, true));
		NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(map), consumer, (Throwable throwable) -> {
			mTipDialog.dismiss();
			final ApiException exception = (ApiException) throwable;
			if (exception.getCode().equals("1002")) {
				ToastTool.showNormalLong(this, R.string.net_error);
			} else {
				ToastTool.showNormalLong(this, exception.getDisplayMessage());
			}
		});
	}

	/**
	 * 加载广告
	 */
	private void loadAd() {
		// Records the start time for the load duration in the error report, and clears mIsLoaded
		// before a new request.
		final long startLoadTime = System.currentTimeMillis();
		mIsLoaded = false;

		final AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO item =
			AdvertConfig.getInstance().getAdvertLimit(1, "5");
		if (item != null && item.getAffectPosition() != null) {
			AdHelper.getInstance().setNextLimit(item, "5");
		}

		// Reports the load to the server before asking the SDK for the rewarded video, using
		// placement posId and the slot "5" config serialized as JSON.
		RequestUtils.postAdvertLoad(itemId, codeId, "5", 5, posId);
		AdSdkManager.with().getRewardVideoAd(this, posId,
			JsonUtils.toJson(AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5()),
			"5", new AdvertListener() {

				@Override
				public void onAdLoaded(long originId) {
					// If the user already tapped the prompt, the ad is shown as soon as it loads;
					// otherwise mIsLoaded lets showDialog's click show it.
					mIsLoaded = true;
					if (isShowAd) {
						mTipDialog.dismiss();
						isShowAd = false;
						AdSdkManager.with().showRewardVideoAd();
					}
				}

				@Override
				public void onAdExposure(long originId) {
					// Counts this show in the cached daily counts so the next limit check sees it
					// without refetching; the cache exists here because the prompt is reached only
					// after it is set. startPlayTime anchors the play-time report.
					AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinishAdd();
					startPlayTime = System.currentTimeMillis();
					RequestUtils.postAdvertShow(itemId, codeId, "5", 5, posId);
				}

				@Override
				public void onAdClicked() {
					RequestUtils.postAdvertClick(itemId, codeId, "5", 5, posId);
				}

				@Override
				public void onAdError(int code, String msg) {
					long loadTime = System.currentTimeMillis() - startLoadTime;
					RequestUtils.postAdvertError(itemId, codeId, "5", 5, posId, msg, code, loadTime);
					mTipDialog.dismiss();
					ToastTool.showNormalLong(OnlineDialActivity.this, R.string.load_more_fail);
				}

				@Override
				public void onAdDismissed() {
					// Play time in whole seconds, rounded up: 15,200 ms gives 16. Afterwards
					// mIsLoaded is cleared so a new ad must load, and the spinner shows while
					// getReward fetches the new balance.
					int playTime = (int) Math.ceil((System.currentTimeMillis() - startPlayTime) / 1000.0);
					RequestUtils.postAdvertPlayed(itemId, codeId, "5", 5, posId, playTime);
					mIsLoaded = false;
					mTipDialog.show();
					// 激励广告关闭后，获取积分
					getReward();
				}

				@Override
				public void onReward(Object result) {
					// Only sets the flag; the points dialog waits for setReward and for the
					// activity to be in front.
					isShowRewardDialog = true;
				}

				@Override
				public void onVideoComplete(long originId) {

				}
			});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared here so showRewardDialog does not open a dialog while the activity is not in
		// front.
		isInPage = false;
	}

	/**
	 * Called from setReward and, 1 s after each resume, from onResume; the points dialog opens
	 * only when a reward was granted, the new balance arrived and the activity is in front, so
	 * whichever of these happens last opens it.
	 */
	private void showRewardDialog() {
		mTipDialog.dismiss();
		if (isShowRewardDialog && isGetPoints && isInPage) {
			showDialog(true, getPoints);
		}
	}

	/**
	 * Clears both reward flags first, so one reward opens at most one dialog, and a gain of 0 or
	 * less shows nothing. With false it shows the prompt instead, and the prompt's click loads the
	 * ad.
	 */
	private void showDialog(boolean isShowRewardDialog, int points) {
		this.isShowRewardDialog = false;
		this.isGetPoints = false;
		if (isShowRewardDialog) {
			if (points <= 0) {
				return;
			}
			DialogUtils.showRewardDialog(this, points, lastPoints);
		} else {
			DialogUtils.showRewardPromptDialog(this, v -> {
				mTipDialog.show();
				isShowAd = true;
				loadAd();
				// loadAd has just cleared mIsLoaded, so this branch runs only if onAdLoaded fired
				// before loadAd returned; otherwise onAdLoaded shows the ad when it arrives.
				if (mIsLoaded) {
					mTipDialog.dismiss();
					isShowAd = false;
					AdSdkManager.with().showRewardVideoAd();
				}
			});
		}
	}

	/**
	 * Fetches the balance after the ad closes and passes the integer part of the cash value to
	 * setReward.
	 */
	private void getReward() {
		getMemberCash(response -> setReward((int) response.getCashMoney()));
	}

	private void setReward(int memberCash) {
		// Gain is the new balance minus the previous one, e.g. 130 - 100 = 30; lastPoints then
		// becomes the new balance, so the next reward is measured from it.
		getPoints = memberCash - lastPoints;
		lastPoints = memberCash;
		balanceTv.setText(String.valueOf(lastPoints));
		isGetPoints = true;
		showRewardDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isInPage = true;
		// Delayed re-check that shows a reward earned while the activity was paused.
		mHandler.postDelayed(this::showRewardDialog, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 表盘详情页返回
		if (requestCode == 31000) {
			// Any return from a detail screen reloads the balance, whatever the result code.
			getMemberCash(response -> {
				lastPoints = (int) response.getCashMoney();
				balanceTv.setText(String.valueOf(lastPoints));
			});
			LogUtils.e("onActivityResult resultCode: " + resultCode);
			// -1 is Activity.RESULT_OK; the detail screen's dialId extra is parsed as an int and
			// passed to updateStatus on each existing adapter.
			if (resultCode == -1) {
				final String dialId = data.getStringExtra("dialId");
				if (!TextUtils.isEmpty(dialId)) {
					int id = Integer.parseInt(dialId);
					adapter.updateStatus(id);
					newAdapter.updateStatus(id);
					if (hotAdapter != null) {
						hotAdapter.updateStatus(id);
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the spinner before the activity is torn down.
		if (mTipDialog.isShowing()) {
			mTipDialog.dismiss();
		}
		super.onDestroy();
	}
}
