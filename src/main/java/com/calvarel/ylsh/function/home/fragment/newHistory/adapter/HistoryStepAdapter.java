/*
 * Fills a plain ListView with one row per hourly step record, showing the step count, the hour's
 * time span, and distance plus calories. updateData replaces the whole list and asks the list to
 * redraw, and getView then reads each record by position, reusing the holder of a recycled row
 * when one is given. The unit choice is read from preferences only once, in the constructor, while
 * the 12- or 24-hour choice is read from a shared flag on each bind, so a unit change only shows
 * up in a new adapter.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.databaseMoudle.step.DayMinuteStepEntity;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HistoryStepAdapter extends BaseAdapter {
    private List<DayMinuteStepEntity> dayStepEntityList;
    private Context mContext;
    private LayoutInflater inflater;
    private boolean  isMetric;

    public HistoryStepAdapter(Context context) {
        dayStepEntityList = new ArrayList<>();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // 1 means metric units
        int stepUnit = (Integer) SpUtils.getData("key_device_unit", Integer.valueOf(1));
        isMetric = stepUnit == 1;
    }

    @Override
    public int getCount() {
        return dayStepEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return dayStepEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its holder stored as the view tag only when no recycled view is
        // given; a recycled row still carries the holder from its first inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_history_step_hour, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DayMinuteStepEntity data = (DayMinuteStepEntity) getItem(position);
        viewHolder.stepCountTv.setText(String.format("%s%s", String.valueOf(data.getSteps()), mContext.getString(R.string.unit_step)));
        if (BleDataUtils.isHour24) {
            // Drops the first ten characters of the time and ends the span at minute 59, second 59
            // of the same hour. A remainder of " 08:00:00" gives " 08:00:00- 08:59:59", since its
            // first four characters " 08:" keep the leading space.
            viewHolder.timeTv.setText(String.format("%s-%s", data.getTime().substring(10), data.getTime().substring(10).substring(0, 4) + "59:59"));
        } else {
            String time = data.getTime().substring(10);
            String minTime = time.split(":")[1];
            String secondTime = time.split(":")[2];
            // The first three characters hold a leading space and the two-digit hour, so trimming
            // them gives the 24-hour value: " 13" becomes 13.
            int hour24 = Integer.parseInt(time.substring(0, 3).trim());
            // Hours from 12 on show PM, so hour 12 itself is labelled PM.
            String hStartValue = DateShowUtils.hourValue(hour24) + ":" + minTime + ":" + secondTime + (hour24 >= 12 ? " " + "PM" : " " + "AM");
            String hEndValue = DateShowUtils.hourValue(hour24) + ":59:59" + (hour24 >= 12 ? " " + "PM" : " " + "AM");
            viewHolder.timeTv.setText(String.format("%s-%s", hStartValue, hEndValue));
        }

        float distance = data.getDistance() / 1000F;
        String distanceStr = "0";
        // A zero distance stays as the plain "0" rather than "0.00"; calories below follow the
        // same rule.
        if (distance != 0.0f) {
            if (isMetric) {
                distanceStr = Utils.getDecimalFormat("0.00").format(distance);
            } else {
                // kilometres to miles
                distanceStr = Utils.getDecimalFormat("0.00").format(distance * 0.621);
            }
        }

        float calories = data.getCalorie() / 1000F;
        String caloriesStr = "0";
        if (calories != 0.0f) {
            caloriesStr = StringUtils.formatStr("%.2f", calories);
        }
        // Distance, distance unit, calories and the kcal unit are joined with no separator added
        // here, and the unit string follows the metric flag read at construction.
        viewHolder.distanceCalorieTv.setText(distanceStr + (isMetric ? mContext.getString(R.string.unit_distance) : mContext.getString(R.string.step_distance_unit_mile)) + caloriesStr + mContext.getString(R.string.unit_kcal));

        return convertView;
    }

    public void updateData(List<DayMinuteStepEntity> dayStepEntityList) {
        this.dayStepEntityList.clear();
        this.dayStepEntityList.addAll(dayStepEntityList);
        this.notifyDataSetChanged();
    }


    class ViewHolder {
        @BindView(R.id.step_hour_count_tv)
        TextView stepCountTv;
        @BindView(R.id.step_hour_time_tv)
        TextView timeTv;
        @BindView(R.id.step_hour_distance_calorie_tv)
        TextView distanceCalorieTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
