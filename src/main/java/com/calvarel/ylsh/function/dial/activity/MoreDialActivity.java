/*
 * Lists the user's owned watch faces in a three-column grid, loading 12 at a time as the user
 * scrolls. getOwnerList fetches the page held in page, filtered by the watch's feature, format,
 * resolution and shape. The first page replaces the list and later pages add to it, while the
 * lastPage from each answer decides when loading ends. The title button toggles the delete
 * buttons; a confirmed delete calls the server and removes the item only on success.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.PlatformUtils;
import com.calvarel.ylsh.function.dial.adapter.MyDialRecyclerAdapter;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.MyDialListBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Map;

/**
 * 更多我的表盘：全部已拥有表盘（分页网格），点按预览，编辑状态下可删除
 */
public class MoreDialActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.more_dial_empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.more_dial_recycler)
    RecyclerView recyclerView;

    /**
     * Created in init before the title callback or the loader can use it.
     */
    private MyDialRecyclerAdapter adapter;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * page is the page being loaded or last loaded. lastPage comes from each answer and stops
     * load-more once reached.
     */
    private int page = 1;
    private int lastPage = 1;
    /**
     * Page size of the owned list.
     */
    private final int limit = 12;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_more_dial;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.page_bg_color));
        titleBar.setTitle(R.string.dial_mall_my_dial, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // The right text switches the delete buttons on and off.
        titleBar.setRightBtnText(R.string.text_edit, Color.BLACK);
        titleBar.setRightBtnCallback(v -> {
            // Each press flips the delete buttons, and the text reads confirm while they are
            // shown.
            adapter.setShowDelete(!adapter.isShowDelete());
            titleBar.setRightBtnText(adapter.isShowDelete() ? R.string.text_confirm : R.string.text_edit, Color.BLACK);
        });

        // Same item layouts as the my-dial row: resolution 4 has its own.
        if (BleDataUtils.deviceResolutionRatio == 4) {
            adapter = new MyDialRecyclerAdapter(R.layout.item_my_dial_4, new ArrayList<>());
        } else {
            adapter = new MyDialRecyclerAdapter(R.layout.item_my_dial, new ArrayList<>());
        }
        adapter.setOnClickListener(new MyDialRecyclerAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, MyDialListBean.DataBean bean) {
                // The preview screen gets the loaded list as JSON and the tapped position.
                Intent intent = new Intent(MoreDialActivity.this, MyDialPreviewActivity.class);
                intent.putExtra("value", JsonUtils.toJson(adapter.getData()));
                // The preview gets the whole loaded list, so its position is the tapped item's
                // index in that list.
                intent.putExtra("selectPosition", adapter.getData().indexOf(bean));
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(View view, MyDialListBean.DataBean bean) {
                new QMUIDialog.MessageDialogBuilder(MoreDialActivity.this)
                        .setMessage(R.string.sure_delete_this_data)
                        .addAction(R.string.text_cancel, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            dialog.dismiss();
                            deleteDial(bean);
                        })
                        .create().show();
            }
        });
        // Load-more does not start on its own when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Example: at page 2 with lastPage 3, the next scroll loads page 3; at page 3, the
            // module is told loading has ended.
            if (page < lastPage) {
                page++;
                getOwnerList();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        // The loading state shows until the first answer.
        emptyView.show(true);
        getOwnerList();
    }

    private void getOwnerList() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        // Same filter as the my-dial row.
        map.put("feature", BleDataUtils.isShowTemperature ? "3F" : "1F");
        map.put("format_id", PlatformUtils.getFormatId());
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        // The sign covers every parameter put before it, so it must be added last.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerList(map), myDialListBean -> {
            adapter.getLoadMoreModule().loadMoreComplete();
            lastPage = myDialListBean.getLast_page();
            if (myDialListBean.getData() != null) {
                // Page 1 replaces the data, so a reload of the first page does not duplicate
                // items.
                if (page == 1) {
                    adapter.updateData(myDialListBean.getData());
                } else {
                    adapter.addData(myDialListBean.getData());
                }
            }
            if (adapter.getData().size() == 0) {
                emptyView.show(false, getString(R.string.more_dial_empty), null, null, null);
            } else {
                emptyView.hide();
            }
            // After 200 ms, marks loading as ended if the page just loaded was the last.
            mHandler.postDelayed(() -> {
                if (page >= lastPage) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }, 200);
        }, e -> {
            adapter.getLoadMoreModule().loadMoreFail();
            // A failed later page steps page back so the next scroll asks for it again; page 1
            // stays.
            if (page > 1) {
                page--;
            }
            // Only the first load shows the retry view; a failed later page can be retried by
            // scrolling.
            if (emptyView.isShowing()) {
                // Retry shows the loading state again and requests the same page.
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                    emptyView.show(true);
                    getOwnerList();
                });
            }
        });
    }

    /**
     * Removes an owned face from the account (order/del_owner), then from the list.
     */
    private void deleteDial(MyDialListBean.DataBean bean) {
        Map<String, String> map = Constans.getPubQueryMap();
        // Only the face id is sent, signed like the list request.
        map.put("dial_id", String.valueOf(bean.getId()));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDeleteDial(map), s -> {
            // The item leaves the list only after the server accepts; the empty view returns when
            // the last item is removed.
            adapter.remove(bean);
            if (adapter.getData().size() == 0) {
                emptyView.show(false, getString(R.string.more_dial_empty), null, null, null);
            }
        }, e -> {
            // The error is read as an ApiException. Code "1002" shows the network error text, and
            // any other code shows the server's message.
            ApiException error = (ApiException) e;
            if ("1002".equals(error.getCode())) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, error.getDisplayMessage());
            }
        });
    }
}
