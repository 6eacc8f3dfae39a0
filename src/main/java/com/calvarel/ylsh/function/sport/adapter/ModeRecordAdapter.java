/*
 * Supplies a list with one row per sport record and groups the rows by month. The first row of
 * each month also shows a header with that month's workout count and total distance. updateData
 * replaces both the record list and the per-month summary map, and getView then reads both of
 * them. Each header lookup relies on monthMap holding a key for every month that occurs in the
 * records. Distances and speeds are shown as metric values or, when isMetric is false, multiplied
 * by 0.621.
 */
package com.calvarel.ylsh.function.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.utils.SportUtils;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.function.sport.bean.SportMonthDataBean;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.TypefaceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModeRecordAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<SportDataBean> dataList = new ArrayList<>();
    private Map<String,SportMonthDataBean> monthMap = new HashMap<>();
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private boolean isMetric;

    public ModeRecordAdapter(Context context){
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The stored unit defaults to 1 when absent, so the adapter starts metric unless another
        // value was saved.
        isMetric = (int)SpUtils.getData("key_device_unit",1) == 1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Rows are recycled. A row is inflated and its holder stored as the tag only when
        // convertView is null; otherwise the holder is read back from the tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_mode_record,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        SportDataBean bean = dataList.get(position);
        // Drops the last three characters of the date, so a value of the form yyyy-MM-dd yields
        // the key yyyy-MM. That key must match the keys in monthMap, and a date shorter than three
        // characters throws here.
        String month = bean.getDate().substring(0,bean.getDate().length() - 3);
        int firstIndex = getPositionForSection(month);
        // The header shows only on the first row in list order whose date contains this month, so
        // rows of one month need to be contiguous for the grouping to read correctly.
        if (position == firstIndex) {
            holder.monthHeaderRl.setVisibility(View.VISIBLE);
            holder.monthTitleTv.setText(month);
            // monthMap.get(month) must not be null here or this line throws.
            holder.monthTimesTv.setText(monthMap.get(month).getTimes() + " " + mContext.getString(R.string.text_exercise_times));
            // Distance is read as metres: 10000 gives 10.00, or 10000 / 1000 * 0.621 = 6.21 when
            // not metric, and the unit string changes with it.
            holder.monthDistanceTv.setText(decimalFormat.format(isMetric ? monthMap.get(month).getDistance() / 1000d : monthMap.get(month).getDistance() / 1000d * 0.621) + " " + (isMetric ? mContext.getString(2131822081) :
                    mContext.getString(R.string.step_distance_unit_mile)));
        }else {
            // Hiding is explicit because a recycled row may still show a header from an earlier
            // position.
            holder.monthHeaderRl.setVisibility(View.GONE);
        }
        holder.dateTv.setText(StringUtils.yyyy_MM_ddHHmm.format(bean.getStartTime()));
        holder.recordDistanceTv.setText(decimalFormat.format(isMetric ? bean.getDistance() / 1000d : bean.getDistance() / 1000d * 0.621));
        holder.durationTv.setText(SportUtils.formatDuration(bean.getDuration()));
        holder.paceTv.setText(SportUtils.formatMinuteSecond((float) bean.getPace()));
        if (isMetric) {
            // Metric speed is formatted as stored; otherwise it is multiplied by 0.621, so 10
            // becomes 6.21, and a different suffix string is used.
            holder.speedTv.setText(decimalFormat.format(bean.getSpeed()) + mContext.getString(2131822169));
        }else {
            holder.speedTv.setText(decimalFormat.format(bean.getSpeed() * 0.621) + mContext.getString(2131822170));
        }
        // This passes a string resource id, which setText resolves to text.
        holder.unitTv.setText(isMetric ? 2131822081 : R.string.step_distance_unit_mile);
        return view;
    }

    /**
     * Copies both inputs into the adapter's own collections, so adding or removing items in the
     * caller's list or map later has no effect until the next call. notifyDataSetChanged then
     * redraws the list.
     */
    public void updateData(List<SportDataBean> list,Map<String,SportMonthDataBean> monthList) {
        dataList.clear();
        dataList.addAll(list);
        monthMap.clear();
        monthMap.putAll(monthList);
        notifyDataSetChanged();
    }


    /**
     * Linear scan on every getView call, so binding cost grows with list length. It matches by
     * substring containment, not equality, and returns -1 when no date contains the month.
     */
    private int getPositionForSection(String month) {
        for (int i = 0; i < getCount(); i++) {
            if (dataList.get(i).getDate().indexOf(month) != -1) {//匹配数据
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the row's views so getView need not look them up on each bind.
     */
    static  class ViewHolder{
        @BindView(R.id.item_mode_record_month_header_rl)
        RelativeLayout monthHeaderRl;
        @BindView(R.id.item_mode_record_month_title_tv)
        TextView monthTitleTv;
        @BindView(R.id.item_mode_record_month_distance_tv)
        TextView monthDistanceTv;
        @BindView(R.id.item_mode_record_month_times_tv)
        TextView monthTimesTv;
        @BindView(R.id.item_mode_record_date_tv)
        TextView dateTv;
        @BindView(R.id.item_mode_record_distance_tv)
        TextView recordDistanceTv;
        @BindView(R.id.item_mode_record_duration_tv)
        TextView durationTv;
        @BindView(R.id.item_mode_record_pace_tv)
        TextView paceTv;
        @BindView(R.id.item_mode_record_speed_tv)
        TextView speedTv;
        @BindView(R.id.distance_unit_tv)
        TextView unitTv;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
            // Only the record distance view gets the number typeface.
            TypefaceUtils.setNumTypeface(recordDistanceTv);
        }
    }

    public boolean isMetric() {
        return isMetric;
    }

    /**
     * Only stores the flag. Visible rows show the new unit only when getView next runs for them.
     */
    public void setMetric(boolean metric) {
        isMetric = metric;
    }
}
