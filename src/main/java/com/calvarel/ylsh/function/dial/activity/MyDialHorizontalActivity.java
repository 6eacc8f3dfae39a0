/*
 * Shows the user's purchased dials in a paged horizontal list loaded from the server, and the
 * watch's built-in dial codes, read from the stored watch-face settings, in a vertical list with
 * one row selected. Tapping a purchased dial shows its thumbnail in the preview. The title-bar
 * confirm button writes the selected built-in dial code to the watch, saves it as the current
 * code, and keeps a loading dialog open until an EventBus string event arrives. The first layout
 * pass sizes the preview and starts both loads, and onResume reloads page one after that. The
 * fields page and lastPage, together with the adapter's load-more module, drive the paging.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.ble.utils.PlatformUtils;
import com.calvarel.ylsh.function.dial.adapter.MyDialHorizontalBuiltInAdapter;
import com.calvarel.ylsh.function.dial.adapter.MyDialHorizontalRecyclerAdapter;
import com.calvarel.ylsh.function.dial.bean.HorizontalBuiltInBean;
import com.calvarel.ylsh.function.points.activity.MyPointsActivity;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.view.LoadMoreHorizontalView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDialHorizontalActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.my_dial_horizontal_id_img)
    ImageView idImg;
    @BindView(R.id.my_dial_horizontal_preview_img)
    ImageView previewImg;
    @BindView(R.id.my_dial_horizontal_empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.my_dial_horizontal_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.my_dial_horizontal_points_tv)
    TextView pointsTv;
    @BindView(R.id.my_dial_horizontal_dial_recycler)
    RecyclerView dialRecycler;
    @BindView(R.id.my_dial_horizontal_go_market_img)
    ImageView goMarketImg;
    /**
     * Bound to the main looper so that the delayed load-more and visibility update posted by
     * getOwnerList runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MyDialHorizontalRecyclerAdapter adapter;
    private MyDialHorizontalBuiltInAdapter builtInAdapter;
    /**
     * Set by the first global-layout callback so that sizing and the first loads happen once;
     * onResume also checks it, so it only reloads after that first load has started.
     */
    private boolean isLoadView = false;
    /**
     * -1 means no purchased dial has been tapped, and the confirm button does nothing until one
     * has.
     */
    private long orderId = -1;
    private String dialTitle = "";
    /**
     * Page last requested from the server; lastPage holds the server's last_page, and load-more
     * only advances while page < lastPage.
     */
    private int page = 1;
    private int lastPage = 1;
    private String codeArrStr = "";
    private QMUITipDialog tipDialog;
    /**
     * Read from shared preferences under "key_watch_face_setting" and may be null, in which case
     * the built-in list stays empty and confirm stops before writing.
     */
    private WatchFaceBean watchFaceBean;
    /**
     * Built-in dial that confirm writes to the watch; getData sets it to the entry matching the
     * current code, and tapping a row replaces it.
     */
    private HorizontalBuiltInBean horizontalBuiltInBean;

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Paired with the unregister call in onDestroy; while registered, String events reach
        // updateDial.
        EventBus.getDefault().register(this);
        watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

        // The "custom_dial_update" event in updateDial closes the loading dialog; the user can
        // cancel it when the watch does not answer.
        tipDialog.setCancelable(true);

        view.setBackgroundColor(ContextCompat.getColor(this, 2131100153));

        titleBar.setTitle(R.string.dial_mall_my_dial, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setRightImage(R.mipmap.icon_my_dial_confirm);
        // Checks run in order: a purchased dial is selected, it is not already among the watch's
        // codes, the watch is connected and synced, and both a built-in selection and the settings
        // exist. Any failed check returns without writing.
        titleBar.setRightCallback(view -> {
            if (orderId == -1) {
                return;
            }

            if (watchFaceBean != null) {
                // Joins the codes with spaces and lowercases them, then does a substring test,
                // e.g. codes ["A1","B2"] give "a1 b2", so a dialTitle of "b2" shows the
                // already-pushed toast.
                StringBuilder builder = new StringBuilder();
                String[] codeArr = watchFaceBean.getWatchFaceCodeArr();
                if (codeArr != null) {
                    for (String s : codeArr) {
                        builder.append(s).append(" ");
                    }
                }
                codeArrStr = builder.toString().trim();
                codeArrStr = codeArrStr.toLowerCase();
                if (codeArrStr.contains(dialTitle.toLowerCase())) {
                    ToastTool.showNormalLong(this, R.string.dial_already_pushed);
                    return;
                }
            }

            if (!isConnect()) {
                return;
            }

            if (!isSync()) {
                return;
            }

            if (horizontalBuiltInBean == null || watchFaceBean == null) {
                return;
            }

            // Shown before the write; updateDial dismisses it when the "custom_dial_update" event
            // arrives.
            tipDialog.show();

            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setUpdateDialCode(horizontalBuiltInBean.getDialId()));
            // The current code is changed and saved right after the write, without waiting for the
            // watch, so later reads of the stored settings already see the new code.
            watchFaceBean.setCurrentCode(horizontalBuiltInBean.getDialId());
            SpUtils.saveJsonData("key_watch_face_setting", watchFaceBean);
        });
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        // Global-layout callbacks fire on every layout pass, and isLoadView lets the body run only
        // once. The preview width is the frame width divided by 2.05, e.g. 820 px gives 400 px,
        // and its height wraps the content.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) {
                return;
            }
            isLoadView = true;

            int width = (int) (idImg.getWidth() / 2.05);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewImg.setLayoutParams(layoutParams);

            getData();
            getOwnerList();
        });

        adapter = new MyDialHorizontalRecyclerAdapter(R.layout.item_my_dial_7, new ArrayList<>());
        // Saves the id and title that the confirm checks use, and loads the dial's thumbnail into
        // the preview.
        adapter.setOnClickListener((view, ownerListItemBean) -> {
            orderId = ownerListItemBean.getId();
            dialTitle = ownerListItemBean.getTitle();

            Glide
                    .with(MyDialHorizontalActivity.this)
                    .setDefaultRequestOptions(new RequestOptions())
                    .load(ownerListItemBean.getThumb())
                    .into(previewImg);

        });
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreHorizontalView());
        // Load-more does not trigger while the first page fails to fill the list; when it does
        // trigger, the listener fetches the next page only if one remains.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            LogUtils.e("onLoadMore ----- onLoadMore");
            if (page < lastPage) {
                page++;
                getOwnerList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);

        builtInAdapter = new MyDialHorizontalBuiltInAdapter(R.layout.item_my_dial_horitonzal_built_in, new ArrayList<>());
        // Tapping a row makes it the built-in dial that confirm will send, and moves the highlight
        // to it.
        builtInAdapter.setOnItemClickListener((adapter, view, position) -> {
            horizontalBuiltInBean = builtInAdapter.getItem(position);
            builtInAdapter.setSelectedPosition(position);
        });

        dialRecycler.setLayoutManager(new LinearLayoutManager(this));
        dialRecycler.setAdapter(builtInAdapter);

        // Starts in the loading state; the success path hides it, and the error path checks
        // isShowing to tell a first-load failure from a load-more failure.
        emptyView.show(true);

        // The cash value is cast to int, so the fraction is dropped, e.g. 12.9 is shown as "12".
        getMemberCash(memberCashBean -> pointsTv.setText(String.valueOf((int)memberCashBean.getCashMoney())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first layout the layout callback does the load, so this step is skipped.
        // Afterwards, resetting page to 1 makes the result replace the list rather than append to
        // it.
        if (isLoadView) {
            page = 1;
            getOwnerList();
        }
    }

    /**
     * Receives every String posted on the default bus, on the main thread, and ignores strings
     * other than the two matched here. "custom_dial_update" opens the dial detail with orderId and
     * closes the loading dialog. "watch_face_update" rereads the settings and rebuilds the
     * built-in list and preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDial(String message) {
        if (message.equals("com.calvarel.ylsh.custom_dial_update")) {
            showActivity(OwnerDialDetailActivity.class,String.valueOf(orderId));
            tipDialog.dismiss();
        } else if (message.equals("com.calvarel.ylsh.watch_face_update")) {
            watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);

            getData();
        }
    }

    /**
     * Signs the shared public query map, then requests the member's cash. On error, code "1002"
     * shows the generic network-error toast and any other code shows the server's display message.
     */
    private void getMemberCash(Consumer<MemberCashBean> consumer) {
        Map<String, String> pubMap = Constans.getPubQueryMap();
        pubMap.put("sign", SignUtils.getSign(pubMap, true));
        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getMemberCash(pubMap),
                consumer, throwable -> {
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_dial_horizontal;
    }

    /**
     * Builds one row per watch code and selects the one equal to the current code, e.g. codes
     * ["a","b","c"] with current "b" select position 1. With no match the selection is 0 and
     * horizontalBuiltInBean keeps its earlier value. Clearing before adding makes each call
     * replace the list rather than extend it.
     */
    private void getData() {
        if (watchFaceBean != null) {
            String[] codeArr = watchFaceBean.getWatchFaceCodeArr();
            if (codeArr != null) {
                List<HorizontalBuiltInBean> horizontalBuiltInBeans = new ArrayList<>();
                int selectPosition = 0;
                for (int i = 0; i < codeArr.length; i++) {
                    String s = codeArr[i];
                    HorizontalBuiltInBean horizontalBuiltInBean = new HorizontalBuiltInBean(s);
                    if (s.equals(watchFaceBean.getCurrentCode())) {
                        this.horizontalBuiltInBean = horizontalBuiltInBean;
                        selectPosition = i;
                    }
                    LogUtils.w("code : " + s);
                    horizontalBuiltInBeans.add(horizontalBuiltInBean);
                }
                builtInAdapter.getData().clear();
                builtInAdapter.addData(horizontalBuiltInBeans);
                builtInAdapter.setSelectedPosition(selectPosition);
            }

            // Prefer the bundled preview image; fall back to the server thumbnail
            String currentCode = watchFaceBean.getCurrentCode();
            // getIdentifier returns 0 when no mipmap named "watch_face_7_" plus the current code
            // exists, and only then is the thumbnail requested from the server.
            int resId = getResources().getIdentifier("watch_face_7_" + currentCode, "mipmap", getPackageName());
            if (resId != 0) {
                previewImg.setImageResource(resId);
            } else {
                RequestUtils.getDialDetail(
                        currentCode,
                        dialDetailBean -> Glide
                                .with(MyDialHorizontalActivity.this)
                                .load(dialDetailBean.getThumb())
                                .into(previewImg));
            }
        }
    }

    /**
     * Requests one page of 10 purchased dials for this device. feature is "3F" when temperature is
     * shown and "1F" otherwise, and rid, format id and screen shape narrow the results. The sign
     * entry is computed over all the entries put before it, so a parameter added after that line
     * would not be covered.
     */
    private void getOwnerList() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("page", String.valueOf(page));
        map.put("limit", "10");
        map.put("feature", BleDataUtils.isShowTemperature ? "3F" : "1F");
        map.put("format_id", PlatformUtils.getFormatId());
        map.put("rid", "7");
        map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getOwnerList(map),
                ownerListBean -> {
                    // Page 1 replaces the adapter data and later pages append to it; a null data
                    // list leaves the current items unchanged.
                    emptyView.hide();
                    adapter.getLoadMoreModule().loadMoreComplete();
                    lastPage = ownerListBean.getLast_page();
                    if (ownerListBean.getData() != null) {
                        if (page == 1) {
                            adapter.updateData(ownerListBean.getData());
                        } else {
                            adapter.addData(ownerListBean.getData());
                        }
                    }

                    // Runs 200 ms later and reads page at that moment: on the last page load-more
                    // is ended, otherwise it is put back into the loading state. An empty list
                    // swaps the recycler for the go-to-market image.
                    mHandler.postDelayed(() -> {
                        if (page == lastPage) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreToLoading();
                        }

                        if (adapter.getData().size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            goMarketImg.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            goMarketImg.setVisibility(View.GONE);
                        }
                    }, 200);
                },
                throwable -> {
                    // The retry view is shown only while the first-load placeholder is still up;
                    // errors after content has loaded mark load-more as failed.
                    if (emptyView.isShowing()) {
                        // The retry action shows the loading state again and requests the same
                        // page.
                        emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                            emptyView.show(true);
                            getOwnerList();
                        });
                    } else {
                        // Steps page back so that the next load-more asks for the failed page
                        // again, e.g. a failure on page 3 leaves page at 2, and the next trigger
                        // requests 3. Page never goes below 1.
                        if (page > 1) {
                            page--;
                        }
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * The market image is the one shown when the purchased list is empty.
     */
    @OnClick({R.id.my_dial_horizontal_earn_points_rl, R.id.my_dial_horizontal_go_market_img})
    public void onClick(View view) {
        if (view.getId() == R.id.my_dial_horizontal_earn_points_rl) {
            showActivity(MyPointsActivity.class);
        } else if (view.getId() == R.id.my_dial_horizontal_go_market_img) {
            showActivity(OnlineDialActivity.class);
        }
    }
}
