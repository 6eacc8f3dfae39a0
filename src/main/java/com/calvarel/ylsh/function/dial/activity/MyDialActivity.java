/*
 * Shows the user's owned watch faces in a horizontal list, a preview of the face currently on the
 * watch or of the one tapped, and a title-bar confirm button that opens the detail screen for the
 * previewed face. After the id image's first layout, the preview is sized from it, and both the
 * current face's detail and the owned list are loaded; onResume repeats the load from then on.
 * dialId and dialTitle are shared by the list click, the detail response and the confirm callback.
 * The confirm callback does nothing while dialId is -1, and shows a toast instead of navigating
 * when the saved watch-face codes already contain the title.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.PlatformUtils;
import com.calvarel.ylsh.function.dial.adapter.MyDialRecyclerAdapter;
import com.calvarel.ylsh.function.points.activity.MyPointsActivity;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.bean.MyDialListBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public class MyDialActivity extends BaseActivity {

    @BindView(R.id.my_dial_earn_points_ll)
    LinearLayout earnPointsLl;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.my_dial_id_img)
    ImageView idImg;
    @BindView(R.id.my_dial_preview_img)
    QMUIRadiusImageView2 previewImg;
    @BindView(R.id.my_dial_empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.my_dial_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.my_dial_points_tv)
    TextView pointsTv;

    private MyDialRecyclerAdapter adapter;

    /**
     * Bound to the main looper so the delayed load-more updates in getOwnerList run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the first global-layout callback so initShow and getData run only once from layout,
     * and so onResume reloads only after that first load.
     */
    private boolean isLoadView = false;
    /**
     * -1 means no face chosen yet, so the confirm button returns early.
     */
    private long dialId = -1;
    private String dialTitle = "";

    /**
     * Page 1 replaces the adapter data and any other page appends to it; lastPage starts equal to
     * page.
     */
    private int page = 1;
    private int lastPage = page;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_dial;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(this, 2131100153));
        titleBar.setTitle(R.string.dial_mall_my_dial, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setRightImage(R.mipmap.icon_my_dial_confirm);
        titleBar.setRightCallback(view -> {
            if (dialId == -1) {
                return;
            }
            WatchFaceBean setting = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
            if (setting != null && setting.getWatchFaceCodeArr() != null) {
                StringBuilder watchFaceBuilder = new StringBuilder();
                String[] watchFaceCodes = setting.getWatchFaceCodeArr();
                // A saved setting with a null code array skips this check, as getData does.
                for (String s : watchFaceCodes) {
                    watchFaceBuilder.append(s).append(" ");
                }
                String watchFaceStr = watchFaceBuilder.toString().trim();
                // Codes are joined with spaces and matched case-insensitively as a substring, e.g.
                // codes {"A1","B2"} give "A1 B2", and a title "b2" is found.
                if (watchFaceStr.toLowerCase().contains(dialTitle.toLowerCase())) {
                    //当前表盘已推送过
                    ToastTool.showNormalLong(this, R.string.dial_already_pushed);
                    return;
                }
            }
            showActivity(OwnerDialDetailActivity.class, String.valueOf(dialId));
        });
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        // A shape value of 2 switches to the round id image and makes the preview circular.
        if (BleDataUtils.deviceScreenShape == 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_round);
            previewImg.setCircle(true);
            previewImg.postInvalidate();
        }
        // The listener fires on every layout pass; idImg's width is only known after layout, which
        // is why initShow waits for this callback.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) {
                return;
            }
            isLoadView = true;
            initShow();
            getData();
        });

        // A resolution value of 4 selects the item_my_dial_4 item layout.
        if (BleDataUtils.deviceResolutionRatio == 4) {
            adapter = new MyDialRecyclerAdapter(R.layout.item_my_dial_4, new ArrayList<>());
        } else {
            adapter = new MyDialRecyclerAdapter(R.layout.item_my_dial, new ArrayList<>());
        }
        adapter.setOnClickListener(new MyDialRecyclerAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, MyDialListBean.DataBean bean) {
                dialId = bean.getId();
                // Stored lowercased here but unchanged in getDetail; the confirm check lowercases
                // both sides, so either form matches.
                dialTitle = bean.getTitle().toLowerCase();
                Glide.with(MyDialActivity.this).load(bean.getThumb()).into(previewImg);
            }

            @Override
            public void onDeleteClick(View view, MyDialListBean.DataBean bean) {

            }
        });
        //设置footer
        View footView = LayoutInflater.from(this).inflate(R.layout.foot_more_view, null);
        adapter.addFooterView(footView);
        // Wrap-content params keep the footer from stretching across the horizontal list.
        adapter.getFooterLayout().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footView.setOnClickListener(view -> showActivity(MoreDialActivity.class));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        // The points balance is requested only when watch-face push is supported and the firmware
        // off list does not contain "1".
        if (BleDataUtils.isSupportWatchFacePush) {
            if (AppConfig.getInstance().getFirmwareConfigBean() != null
                    && AppConfig.getInstance().getFirmwareConfigBean().getOffList().contains("1")) {
                earnPointsLl.setVisibility(View.GONE);
            } else {
                // the points entry stays hidden here too; the balance is still loaded
                earnPointsLl.setVisibility(View.GONE);
                getMemberCash(mMemberCashBean -> {
                    // The balance is truncated to a whole number, e.g. 12.9 shows as "12".
                    pointsTv.setText(String.valueOf((int) mMemberCashBean.getCashMoney()));
                });
            }
        }

        // Shows loading until getOwnerList either hides it on success or replaces it with a retry
        // prompt on failure.
        emptyView.show(true);
    }

    /**
     * Signs the public query map and requests the member balance; on error it shows a
     * network-error toast for code "1002", otherwise the error's display message.
     */
    private void getMemberCash(Consumer<MemberCashBean> success) {
        Map<String, String> map = Constans.getPubQueryMap();
        // The sign is added last so it is computed over every other parameter in the map.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(map), success, e -> {
            ApiException error = (ApiException) e;
            if (error.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, error.getDisplayMessage());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the layout callback has not run yet, so that callback makes the
        // initial load and this branch skips it.
        if (isLoadView) {
            getData();
        }
    }

    private void getData() {
        WatchFaceBean bean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        if (bean != null) {
            String[] watchFaceArr = bean.getWatchFaceCodeArr();
            if (watchFaceArr != null) {
                // The last saved code is taken as the face currently on the watch.
                String watchFace = watchFaceArr[watchFaceArr.length - 1];
                if (watchFace != null) {
                    getDetail(watchFace);
                }
            }
        }
        getOwnerList();
    }

    private void initShow() {
        // The preview side is two-thirds of the id image width, e.g. 300 px gives a centred 200 px
        // square.
        int w = (int) (idImg.getWidth() / 1.5f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImg.setLayoutParams(params);
    }

    /**
     * Looks up a face by title and resolution and makes it the previewed, confirmable face; a null
     * response and any error leave the current choice unchanged.
     */
    private void getDetail(String title) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("title", title);
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), dialDetailBean -> {
            if (dialDetailBean == null) {
                return;
            }
            dialId = dialDetailBean.getId();
            dialTitle = dialDetailBean.getTitle();
            Glide.with(this).load(dialDetailBean.getThumb()).into(previewImg);
        }, e -> {
        });
    }

    private void getOwnerList() {
        Map<String, String> map = Constans.getPubQueryMap();
        int limit = 9;
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        // Feature "3F" is sent when temperature is shown, otherwise "1F".
        map.put("feature", BleDataUtils.isShowTemperature ? "3F" : "1F");
        map.put("format_id", PlatformUtils.getFormatId());
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerList(map), myDialListBean -> {
            emptyView.hide();
            adapter.getLoadMoreModule().loadMoreComplete();
            if (myDialListBean.getData() != null) {
                if (page == 1) {
                    adapter.updateData(myDialListBean.getData());
                } else {
                    adapter.addData(myDialListBean.getData());
                }
            }
            // After 200 ms, when page equals lastPage, loading more ends; the footer shows only if
            // a full page came back, e.g. 9 items show it and 5 hide it.
            mHandler.postDelayed(() -> {
                if (page == lastPage) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                    if (myDialListBean.getData() != null && myDialListBean.getData().size() >= limit) {
                        Objects.requireNonNull(adapter.getFooterLayout()).setVisibility(View.VISIBLE);
                    } else {
                        Objects.requireNonNull(adapter.getFooterLayout()).setVisibility(View.GONE);
                    }
                } else {
                    adapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200);
        }, e -> {
            // A retry is offered only while the empty view is still showing; once a load has
            // hidden it, later failures change nothing on screen.
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                    emptyView.show(true);
                    getOwnerList();
                });
            }
        });
    }

    @OnClick({R.id.my_dial_to_mall,
            R.id.my_dial_earn_points_ll})
    public void onClick(View view) {
        if (view.getId() == R.id.my_dial_to_mall) {
            // The mall opens only when both isConnect and isSync return true.
            if (isConnect() && isSync()) {
                showActivity(OnlineDialActivity.class);
            }
        } else if (view.getId() == R.id.my_dial_earn_points_ll) {
            showActivity(MyPointsActivity.class);
        }
    }

}
