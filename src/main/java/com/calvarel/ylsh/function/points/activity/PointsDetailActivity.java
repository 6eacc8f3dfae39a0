/*
 * Shows the user's points history in a paged list that loads 20 records per request. The page
 * field holds the page being requested and lastPage the server's last page. getPointsRecord()
 * sends page, and its success callback replaces or appends data; the load-more listener and
 * pull-to-refresh both work by changing page before calling it. After each answer, a post delayed
 * by 200 ms decides whether load-more ends or shows loading again, and onDestroy() removes that
 * post.
 */
package com.calvarel.ylsh.function.points.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.points.adapter.PointsRecordAdapter;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.PointsRecordBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.view.LoadMoreView;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * des:积分明细（predeposit/get_list），分页加载
 */
public class PointsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.points_detail_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.points_detail_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.points_detail_empty_view)
    QMUIEmptyView emptyView;

    private PointsRecordAdapter adapter;
    /**
     * Main-looper handler for the delayed load-more state change; its callbacks are dropped in
     * onDestroy().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Both start at 1; page moves forward before a later-page request and moves back if that
     * request fails.
     */
    private int page = 1;
    private int lastPage = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_points_detail;
    }

    @Override
    protected void init() {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_points_title));
        titleBar.setTitle(R.string.points_detail_title);
        titleBar.setTitleBg(R.color.color_points_title);
        refreshLayout.setOnRefreshListener(this);

        adapter = new PointsRecordAdapter(R.layout.item_points_record, new ArrayList<>());
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // A first page that does not fill the screen never asks for more.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // For example, with page 2 and lastPage 3, page 3 is requested; at page 3 of 3 the
            // list is marked ended and nothing is sent.
            if (page < lastPage) {
                page++;
                getPointsRecord();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The empty view shows a loading state until the first answer arrives.
        emptyView.show(true);
        getPointsRecord();
    }

    @Override
    public void onRefresh() {
        // lastPage keeps its old value until the answer to this request replaces it.
        page = 1;
        getPointsRecord();
    }

    private void getPointsRecord() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("limit", "20"); //每次请求的明细数
        queryMap.put("page", String.valueOf(page)); //明细的分页
        // The sign is computed after limit and page have been put into the map.
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getPointsRecord(queryMap), recordBean -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // The loading footer is cleared before the list changes.
            adapter.getLoadMoreModule().loadMoreComplete();
            // An answer without data counts as an empty last page.
            lastPage = recordBean != null ? recordBean.getLastPage() : page;
            List<PointsRecordBean.DataBean> records = recordBean != null ? recordBean.getData() : null;
            // Page 1 replaces the list (first load and pull to refresh), later pages append.
            if (page == 1) {
                adapter.updateData(records);
            } else if (records != null) {
                adapter.addData(records);
            }
            // Checked against all the adapter's data, so a later page with no records keeps the
            // existing list visible.
            if (adapter.getData().isEmpty()) {
                emptyView.show(getString(R.string.points_detail_empty), null);
            } else {
                emptyView.hide();
            }
            // Runs 200 ms after the data change: after page 3 with lastPage 3 the list is marked
            // ended, and after page 1 with lastPage 4 load-more returns to its loading state.
            mHandler.postDelayed(() -> {
                if (page >= lastPage) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200);
        }, error -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // The first page offers a retry in the empty view; a later page marks load-more as
            // failed, which lets the user tap to try that page again.
            if (page == 1) {
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                    emptyView.show(true);
                    getPointsRecord();
                });
            } else {
                // Stepping back keeps page at the last page that loaded: a failure on page 3
                // leaves page at 2, and the retry through the load-more listener increments it to
                // 3 again.
                page--;
                adapter.getLoadMoreModule().loadMoreFail();
                // Only an ApiException with a code other than "1002" shows its own message; any
                // other error shows the generic network text.
                if (error instanceof ApiException && !((ApiException) error).getCode().equals("1002")) {
                    ToastTool.showNormalLong(this, ((ApiException) error).getDisplayMessage());
                } else {
                    ToastTool.showNormalLong(this, R.string.net_error);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops a pending load-more post so it does not touch the adapter after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
