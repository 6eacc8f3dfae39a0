/*
 * Pages the user's glucose history from the server into recordList and shows it in a RecyclerView,
 * with an empty-state text when there are no rows. init installs the adapter and a scroll
 * listener. Both call loadPage, which uses page, lastPage and loading so that each page is
 * requested once and in order. A long press on a row opens sureDelete. On confirm, delete removes
 * the record on the server, and only after that succeeds does deleteLocal remove the matching
 * local GlucoseEntity and the row leave the list.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.adapter.BaseRecylerAdapter;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.databaseMoudle.DbCfgUtil;
import com.calvarel.ylsh.databaseMoudle.glu.GlucoseEntity;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.GlucoseHistoryBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The uploaded blood-glucose records (health_glucose/get_history), newest first, a page of 20 at a
 * time as the list scrolls to its end. A long press deletes a record on the server
 * (health_glucose/del_record) and the local record of the same time.
 */
public class GluRecordActivity extends BaseActivity {

    /**
     * Sent as the limit on every page request.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.glu_record_recyclerView)
    RecyclerView recordRecyclerView;
    @BindView(R.id.glu_record_empty_tv)
    TextView emptyTv;

    /**
     * Formats each row's insert time, given in seconds, in the device's default time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private RecordAdapter recordAdapter;
    /**
     * Grows with each loaded page and shrinks on delete; showList hands this same list to the
     * adapter.
     */
    private final List<GlucoseHistoryBean.DataBean> recordList = new ArrayList<>();
    /**
     * The last page loaded, 0 before any; lastPage starts at 1 so the first request passes the
     * check in loadPage, then takes the server's value.
     */
    private int page = 0;
    private int lastPage = 1;
    /**
     * True while a page request is in flight, so further scroll events do not start a second one.
     */
    private boolean loading = false;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.Theme_History_White);
        } else {
            setTheme(R.style.Theme_History_Dark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_glu_record;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.glu_record_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recordRecyclerView.setLayoutManager(layoutManager);
        recordAdapter = new RecordAdapter(this);
        recordRecyclerView.setAdapter(recordAdapter);
        recordRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll that brings the last row into view asks for more; e.g.
                // with 20 rows, a last visible position of 19 calls loadPage.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= recordAdapter.getItemCount() - 1) {
                    loadPage();
                }
            }
        });
        // Loads page 1; later pages come from the scroll listener.
        loadPage();
    }

    /**
     * Loads the next page unless one is loading or the last page is in.
     */
    private void loadPage() {
        // e.g. once page 3 of 3 is in, page equals lastPage and nothing is sent.
        if (loading || page >= lastPage) {
            return;
        }
        loading = true;
        // page advances only in the success handler, so after a failure the next scroll asks for
        // the same page number again.
        int nextPage = page + 1;
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("page", String.valueOf(nextPage));
        queryMap.put("limit", String.valueOf(PAGE_SIZE));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        dialog.show();
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluGetHistory(queryMap), (GlucoseHistoryBean bean) -> {
            dialog.dismiss();
            loading = false;
            page = nextPage;
            if (bean != null) {
                // lastPage is updated from each response, even one with no data, so paging ends
                // when the server says so.
                lastPage = bean.getLastPage();
                if (bean.getData() != null) {
                    recordList.addAll(bean.getData());
                }
            } else {
                // A null body ends paging at the page just counted.
                lastPage = page;
            }
            showList();
        }, throwable -> {
            dialog.dismiss();
            loading = false;
            showError(throwable);
            // showList also runs after an error, so the empty text matches the list as it stands.
            showList();
        });
    }

    private void showList() {
        // The empty text shows only when nothing has been loaded, or when every row has been
        // deleted.
        emptyTv.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
        recordAdapter.setList(recordList);
    }

    private void showError(Throwable throwable) {
        // An ApiException with any code other than "1002" shows the server's message; anything
        // else shows the generic network error.
        if (throwable instanceof ApiException && !"1002".equals(((ApiException) throwable).getCode())) {
            ToastTool.showNormalLong(this, ((ApiException) throwable).getDisplayMessage());
        } else {
            ToastTool.showNormalLong(this, R.string.net_error);
        }
    }

    /**
     * 删除数据dialog
     */
    private void sureDelete(GlucoseHistoryBean.DataBean record) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(getString(R.string.sure_delete_this_data))
                .addAction(getString(R.string.text_cancel), (dialog, index) -> dialog.dismiss())
                .addAction(0, getString(R.string.text_confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    delete(record);
                }).create().show();
    }

    private void delete(GlucoseHistoryBean.DataBean record) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        // The server deletes by its own record id.
        queryMap.put("id", String.valueOf(record.getId()));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        dialog.show();
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluDelete(queryMap), (String s) -> {
            dialog.dismiss();
            // Local and list removal run only after the server confirms; on failure the row and
            // the local record both stay.
            deleteLocal(record.getInsertTime());
            recordList.remove(record);
            showList();
        }, throwable -> {
            dialog.dismiss();
            showError(throwable);
        });
    }

    /**
     * Removes the local record measured at the same minute, so the history charts drop it too.
     */
    private void deleteLocal(long insertTimeSeconds) {
        LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
        // With no database available, the local step is skipped; the server record is already
        // gone.
        if (liteOrm == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // insertTime is in seconds. It is turned back into the date string and seconds of day that
        // GluInputActivity.save wrote; e.g. 08:30:15 gives 30600, the seconds dropped as save
        // drops them.
        calendar.setTimeInMillis(insertTimeSeconds * 1000);
        String dateStr = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        int timeSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
        String userId = String.valueOf(SpUtils.getData("key_user_id", ""));
        // Matches the three fields that save joins into dataId, for the current user only.
        liteOrm.delete(WhereBuilder.create(GlucoseEntity.class)
                .where("dateStr=?", dateStr)
                .and("timeSeconds=?", timeSeconds)
                .and("userId=?", userId));
    }

    /**
     * One row per record: its time and value, reusing the heart-rate row layout.
     */
    private class RecordAdapter extends BaseRecylerAdapter<GlucoseHistoryBean.DataBean> {

        RecordAdapter(BaseActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // item_hr_info supplies the left_time and right_value views that ViewHolder looks up.
            return new ViewHolder(createView(parent, R.layout.item_hr_info));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            GlucoseHistoryBean.DataBean record = getList().get(position);
            ViewHolder vHolder = (ViewHolder) holder;
            // Seconds times 1000 give the milliseconds Date needs.
            vHolder.tvLeftTime.setText(timeFormat.format(new Date(record.getInsertTime() * 1000)));
            vHolder.tvValue.setText(record.getGluValue() + getString(R.string.glu_unit_mmol));
            // The listener is replaced on every bind, so a recycled row always deletes the record
            // now shown in it.
            holder.itemView.setOnLongClickListener(v -> {
                sureDelete(record);
                return true;
            });
        }
    }

    /**
     * Static, so it holds no reference to the activity; its two text views are looked up once,
     * when the row is created.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLeftTime;
        final TextView tvValue;

        ViewHolder(View view) {
            super(view);
            tvLeftTime = view.findViewById(R.id.left_time);
            tvValue = view.findViewById(R.id.right_value);
        }
    }
}
