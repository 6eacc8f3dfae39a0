package com.calvarel.ylsh.function.points.activity;

import android.content.Intent;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.points.adapter.NewUserTaskAdapter;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.utils.SignUtils;

import java.util.Map;

/**
 * des:赚积分 - 积分任务列表（task_config/get_list）
 * <p>
 * Tasks are taken, done in the screens they name (those mark them in AppConfig's task map) and
 * claimed here. The "GO" of a video task goes back to MyPointsActivity, which plays the reward
 * video (its onNewIntent reads showRewardVideo).
 */
public class PointsMissionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.points_mission_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.points_mission_list)
    ListView taskList;
    @BindView(R.id.points_mission_empty_view)
    QMUIEmptyView emptyView;

    private NewUserTaskAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_points_mission;
    }

    @Override
    protected void init() {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_points_title));
        titleBar.setTitle(R.string.points_mission_title);
        titleBar.setTitleBg(R.color.color_points_title);
        refreshLayout.setOnRefreshListener(this);

        adapter = new NewUserTaskAdapter(this);
        adapter.setOnClickListener(this::showRewardVideo);
        taskList.setAdapter(adapter);

        emptyView.show(true);
        getTaskList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tasks done in other screens while this one was in the back only changed the local task
        // map, so redrawing the rows is enough.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        getTaskList();
    }

    private void getTaskList() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getTaskList(queryMap), list -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            adapter.updateData(list);
            if (list == null || list.isEmpty()) {
                emptyView.show(getString(R.string.points_mission_empty), null);
            } else {
                emptyView.hide();
            }
        }, error -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                emptyView.show(true);
                getTaskList();
            });
        });
    }

    /**
     * Back to the points page below this one (it opened this page), which starts the reward video.
     */
    private void showRewardVideo() {
        Intent intent = new Intent(this, MyPointsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("showRewardVideo", true);
        startActivity(intent);
        finish();
    }
}
