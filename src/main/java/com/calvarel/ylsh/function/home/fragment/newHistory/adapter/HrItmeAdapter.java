/*
 * Binds heart-rate records to RecyclerView rows, each showing a time and a reading with a BPM
 * suffix. Records come from the base adapter's getList by position, and every row is inflated from
 * the item_hr_info layout. The time is shown as stored when the shared 24-hour flag is on;
 * otherwise it is rebuilt in 12-hour form with an am or pm marker.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.adapter.BaseRecylerAdapter;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.databaseMoudle.hr.DayHrEntity;

public class HrItmeAdapter extends BaseRecylerAdapter<DayHrEntity> {
    public HrItmeAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_hr_info));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DayHrEntity hrEntity = getList().get(position);
        ViewHolder vHolder = (ViewHolder) holder;
        if (BleDataUtils.isHour24) {
            vHolder.tvLeftTime.setText(hrEntity.getTime().substring(10));
        } else {
            // Trimming removes the space left after dropping ten characters, so the split puts the
            // hour at index 0. "13:05:30" splits into 13, 05 and 30, and the row shows the
            // converted 13 followed by ":05:30 pm".
            String time = hrEntity.getTime().substring(10).trim();
            String[] timeStr = time.split(":");
            int timeHourValue = Integer.parseInt(timeStr[0]);
            // Hours from 12 on get "pm"; seconds are kept, unlike the fixed
            // end time of the step rows.
            String s = DateShowUtils.hourValue(timeHourValue) + ":" + timeStr[1] + ":" + timeStr[2] + " " + (timeHourValue >= 12 ? "pm" : "am");
            vHolder.tvLeftTime.setText(s);
        }
        vHolder.tvValue.setText(hrEntity.getCount()+"BPM");
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_time)
        TextView tvLeftTime;
        @BindView(R.id.right_value)
        TextView tvValue;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
