/*
 * Fills a list of pace segments, each row showing a distance label, a formatted pace, a bar drawn
 * by SummaryItemPaceView and a segment time. updateData supplies the segments together with the
 * fastest and slowest pace. getView sizes each bar as pace divided by the slowest pace and passes
 * a different second argument for the fastest and slowest rows. Rows are matched to the extremes
 * by exact equality, so those must be values taken from the list itself.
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
import com.brirolor.sportmodule.database.converter.bean.SportPaceBean;
import com.brirolor.sportmodule.utils.SportUtils;
import com.brirolor.sportmodule.view.SummaryItemPaceView;

import java.util.ArrayList;
import java.util.List;

public class SummaryPaceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SportPaceBean> paceList = new ArrayList<>();
    /**
     * Set only by updateData. Compared with == against each row's pace, so only an exact match
     * marks a row as fastest or slowest.
     */
    private double paceFastest;
    private double paceSlowest;

    /**
     * Only the inflater is kept; the context itself is not stored.
     */
    public SummaryPaceAdapter(Context context) {
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return paceList.size();
    }

    @Override
    public Object getItem(int position) {
        return paceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Same recycling scheme as the history list: a new row gets its holder as the tag, and
            // a reused row reads it back.
            convertView = inflater.inflate(R.layout.item_summary_pace_info, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SportPaceBean pace = paceList.get(position);
        // A segment not marked complete shows "<1" instead of its distance; its pace text is
        // formatted the same way either way.
        if (!pace.isComplete()) {
            viewHolder.kmTv.setText("<1");
            viewHolder.paceTv.setText(SportUtils.formatMinuteSecond((float) pace.getPace()));
        } else {
            viewHolder.kmTv.setText(String.valueOf(pace.getDistance()));
            viewHolder.paceTv.setText(SportUtils.formatMinuteSecond((float) pace.getPace()));
        }
        // With a single row there is nothing to compare against, so its bar is drawn full with
        // second argument 0.
        if (getCount() == 1) {
            viewHolder.paceView.setItemProgress(1, 0);
        } else {
            // Fastest is checked before slowest, so when all paces are equal and both extremes
            // hold that value, each row takes the fastest branch. Bars scale against the slowest
            // pace: with slowest 400 and pace 300 the bar is 0.75, and the slowest row is fixed at
            // 1.
            if (pace.getPace() == paceFastest) {
                //最快配速
                viewHolder.paceView.setItemProgress((float) (pace.getPace() / paceSlowest), 1);
            } else if (pace.getPace() == paceSlowest) {
                //最慢配速
                viewHolder.paceView.setItemProgress(1, 2);
            } else {
                //正常配速
                viewHolder.paceView.setItemProgress((float) (pace.getPace() / paceSlowest), 0);
            }
        }

        // The segment time is shown with the same duration formatter the history list uses.
        viewHolder.time_tv.setText(SportUtils.formatDuration(pace.getTime()));
        return convertView;
    }

    /**
     * Rows and extremes are replaced together before the redraw, so getView never pairs new rows
     * with old extremes.
     */
    public void updateData(List<SportPaceBean> paceList, double paceFastest, double paceSlowest) {
        this.paceList.clear();
        this.paceList.addAll(paceList);
        this.paceFastest = paceFastest;
        this.paceSlowest = paceSlowest;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.item_summary_pace_km_tv)
        TextView kmTv;

        @BindView(R.id.item_summary_pace_view)
        SummaryItemPaceView paceView;

        @BindView(R.id.item_summary_pace_time_tv)
        TextView time_tv;

        @BindView(R.id.item_summary_pace_pace_tv)
        TextView paceTv;

        /**
         * The row layout must contain all four ids, including a SummaryItemPaceView under the pace
         * view id.
         */
        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
