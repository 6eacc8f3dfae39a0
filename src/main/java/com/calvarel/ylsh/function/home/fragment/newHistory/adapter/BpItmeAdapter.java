/*
 * Lists blood pressure readings from the base adapter's list. Each row shows the reading's time of
 * day in the 12-hour or 24-hour mode and its two pressure values.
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
import com.calvarel.ylsh.ble.bean.DevBloodBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.DateShowUtils;

/**
 * Recycler adapter listing blood pressure readings (systolic/diastolic) with their time of day,
 * reusing the heart-rate row layout.
 */
public class BpItmeAdapter extends BaseRecylerAdapter<DevBloodBean> {
    public BpItmeAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row is passed to the holder, which binds its two text views.
        return new ViewHolder(createView(parent, R.layout.item_hr_info));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows read from the base adapter's current list by position.
        DevBloodBean bloodBean = getList().get(position);
        ViewHolder vHolder = (ViewHolder) holder;
        // The stored time is "yyyy-MM-dd HH:mm:ss"; the clock part from index 10 on is shown.
        String time = bloodBean.getDateTimeStr().substring(10).trim();
        if (BleDataUtils.isHour24) {
            vHolder.tvLeftTime.setText(time);
        } else {
            String[] timeStr = time.split(":");
            int timeHourValue = Integer.parseInt(timeStr[0]);
            // Only the hour and minute are passed here, so the seconds are dropped in 12-hour
            // mode. For 14:30 the flag is 1.
            vHolder.tvLeftTime.setText(DateShowUtils.show12Time(mContext, timeHourValue, Integer.parseInt(timeStr[1]), timeHourValue >= 12 ? 1 : 0));
        }
        // Systolic and diastolic values are joined with a slash, so 120 and 80 show as
        // "120/80mmHg".
        vHolder.tvValue.setText(bloodBean.getBpH() + "/" + bloodBean.getBpL() + "mmHg");
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_time)
        TextView tvLeftTime;
        @BindView(R.id.right_value)
        TextView tvValue;

        public ViewHolder(View view) {
            super(view);
            // Binds the annotated fields through the generated holder binding.
            ButterKnife.bind(this, view);
        }
    }
}
