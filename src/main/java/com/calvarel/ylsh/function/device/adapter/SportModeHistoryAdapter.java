/*
 * Fills a list widget with sport mode history entries, each shown with an icon, a label, a value,
 * a unit and a start time. updateData replaces the contents of the adapter's own list and asks the
 * widget to redraw. getView reuses row views through a holder stored in each view's tag. Metric or
 * imperial units are read from shared preferences only once, in the constructor. A unit change
 * made later takes effect only in a new adapter.
 */
package com.calvarel.ylsh.function.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.databaseMoudle.sportmode.SportModeEntity;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SportModeHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private boolean isMetric;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter and only changed through updateData, so the caller's list can change
     * later without affecting the rows.
     */
    private List<SportModeEntity> sportModeEntityList = new ArrayList<>();

    public SportModeHistoryAdapter(Context context) {

        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        // A stored value of 1 means metric, and 1 is also the default when nothing is stored.
        isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
    }

    @Override
    public int getCount() {
        return sportModeEntityList.size();
    }

    @Override
    public Object getItem(int position) {

        return sportModeEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with an entry after updateData
        // reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view gets a holder stored in its tag; a recycled row reuses that holder and
        // skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sport_mode_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SportModeEntity sportModeEntity = sportModeEntityList.get(position);
        // Modes 0 and 3 show a distance from getModeData2. Modes 1 and 2 show the getModeData1
        // count with no unit. Any other mode sets none of these four views, so a recycled row
        // keeps what it showed before.
        switch (sportModeEntity.getMode()) {
            case 0://跑步
                holder.iconImg.setImageResource(R.mipmap.icon_sport_mode_run);
                holder.desTv.setText(R.string.text_run);
                // The stored distance is divided by 1000 and shown with two decimals, e.g. 5234
                // becomes "5.23"; imperial converts it to miles first.
                holder.valueTv.setText(Utils.getDecimalFormat("0.00").format((isMetric ? sportModeEntity.getModeData2() : sportModeEntity.getModeData2() * 0.621f) / 1000));
                // Distance modes show a distance unit; counting modes clear the unit text.
                holder.unitTv.setText(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile);
                break;
            case 1://跳绳
                holder.iconImg.setImageResource(R.mipmap.icon_sport_mode_rope_skipping);
                holder.desTv.setText(R.string.text_rope_skipping);
                // The count is shown as a plain integer with no formatting.
                holder.valueTv.setText(String.valueOf(sportModeEntity.getModeData1()));
                holder.unitTv.setText("");
                break;
            case 2://仰卧起坐
                holder.iconImg.setImageResource(R.mipmap.icon_sport_mode_situp);
                holder.desTv.setText(R.string.text_situp);
                holder.valueTv.setText(String.valueOf(sportModeEntity.getModeData1()));
                holder.unitTv.setText("");
                break;
            case 3://骑行
                holder.iconImg.setImageResource(R.mipmap.icon_sport_mode_cycling);
                holder.desTv.setText(R.string.text_cycling);
                // Same distance handling as running: a stored 1000 gives "1.00" km in metric, or
                // "0.62" mile in imperial.
                holder.valueTv.setText(Utils.getDecimalFormat("0.00").format((isMetric ? sportModeEntity.getModeData2() : sportModeEntity.getModeData2() * 0.621f) / 1000));
                holder.unitTv.setText(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile);
                break;
        }
        // The start time is treated as seconds of the day: 29700 gives 29700 / 60 = 495, and 495 %
        // 60 = 15 minutes.
        int min = sportModeEntity.getStartTime() / 60 % 60;
        // The hour is not padded but the minute is, so 29700 shows "8:15" and 29100 shows "8:05".
        holder.startTimeTv.setText(sportModeEntity.getStartTime() / 3600 + ":" + (min < 10 ? "0" + min : min));
        return convertView;
    }

    /**
     * Static, so the holder keeps no reference to the adapter; the views are filled by the
     * matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.item_sport_mode_history_icon_img)
        ImageView iconImg;
        @BindView(R.id.item_sport_mode_history_des_tv)
        TextView desTv;
        @BindView(R.id.item_sport_mode_history_value_tv)
        TextView valueTv;
        @BindView(R.id.item_sport_mode_history_unit_tv)
        TextView unitTv;
        @BindView(R.id.item_sport_mode_history_start_time_tv)
        TextView startTimeTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void updateData(List<SportModeEntity> sportModeEntityList) {
        // Clears and refills the list rather than keeping the caller's instance; passing null
        // throws at addAll after the list has already been cleared.
        this.sportModeEntityList.clear();
        this.sportModeEntityList.addAll(sportModeEntityList);
        this.notifyDataSetChanged();
    }
}
