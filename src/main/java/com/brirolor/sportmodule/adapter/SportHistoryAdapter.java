/*
 * Feeds a list view with past sport records, one row per record showing distance in kilometres,
 * duration and start date-time. updateData replaces the whole backing list and asks the list to
 * redraw. getView then reads the record at each position and fills a recycled or freshly inflated
 * row through its ViewHolder.
 */
package com.brirolor.sportmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.sportmodule.R;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.utils.SportUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SportHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The adapter's own list: updateData copies elements into it, so later changes to the caller's
     * list do not show here.
     */
    private List<SportDataBean> dataBeans = new ArrayList<>();
    /**
     * Always prints two decimal places, so 3.5 shows as 3.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public SportHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so a given record's id can change after updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated with no parent and store their holder as the view tag. Recycled
        // rows read that tag back, so every row this adapter hands out carries a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sport_history, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SportDataBean sportDataBean = dataBeans.get(position);
        //distance
        double distance = sportDataBean.getDistance();
        // The stored distance is divided by 1000 and shown with a km suffix; for example 5234
        // becomes 5.234 and is displayed as 5.23km.
        distance = distance / 1000;
        viewHolder.distanceTv.setText(decimalFormat.format(distance) + "km");
        //duration
        viewHolder.durationTv.setText(SportUtils.formatDuration(sportDataBean.getDuration()));
        //date
        viewHolder.dateTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sportDataBean.getStartTime()));

        return convertView;
    }

    /**
     * Clears first, then copies, so a null list throws from addAll after the old records are
     * already gone.
     */
    public void updateData(List<SportDataBean> dataList) {
        dataBeans.clear();
        dataBeans.addAll(dataList);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.item_sport_history_distance_tv)
        TextView distanceTv;
        @BindView(R.id.item_sport_history_duration_tv)
        TextView durationTv;
        @BindView(R.id.item_sport_history_date_tv)
        TextView dateTv;

        /**
         * The row layout must contain all three ids, or binding fails here.
         */
        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
