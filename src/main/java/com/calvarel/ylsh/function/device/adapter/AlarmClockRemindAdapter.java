/*
 * Shows alarm clocks in a RecyclerView, one row each with the alarm time, a text for its repeat
 * setting and a delete button. onBindViewHolder reads the shared 24-hour flag on every bind, so
 * rows bound after that flag changes use the new format. Taps on delete report the row's position
 * to a callback registered through setCallback. If no callback is set, taps do nothing.
 */
package com.calvarel.ylsh.function.device.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.adapter.BaseRecylerAdapter;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.ble.utils.ReportUtils;
import com.calvarel.ylsh.utils.StringUtils;

public class AlarmClockRemindAdapter extends BaseRecylerAdapter<AlarmClockBean> {
    /**
     * Null until setCallback is called; package-visible so the row click listeners can read it.
     */
    DeleteCallback callback;

    public AlarmClockRemindAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createView(parent, R.layout.item_alarm_remind);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_set_alarm_clock_time1)
        TextView tv_set_alarm_clock_time1;
        @BindView(R.id.tv_set_alarm_clock_time2)
        TextView tv_set_alarm_clock_time2;
        @BindView(R.id.tv_delete)
        TextView tv_delete;

        public ViewHolder(View view) {
            super(view);
            // The matching ViewBinding class fills the three fields from the row view.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        super.onBindViewHolder(holder1, position);
        ViewHolder holder = (ViewHolder) holder1;
        // mList comes from the base adapter and is indexed directly by the RecyclerView position.
        AlarmClockBean alarmClock = mList.get(position);
        String time24 = null;
        String time12 = null;
        if (BleDataUtils.isHour24) {
            // Hour 24 is shown as 12, so hour 24 minute 5 gives "12:05", and hour 7 minute 3 gives
            // "07:03".
            time24 = StringUtils.formatStr("%02d:%02d", alarmClock.getHour() != 24?alarmClock.getHour():12, alarmClock.getMinute());
            holder.tv_set_alarm_clock_time1.setText(time24);
        } else {
            // The last argument is 0 for hours below 12 and 1 otherwise, so hour 13 passes 1 and
            // hour 11 passes 0.
            time12 = DateShowUtils.show12Time(mContext, alarmClock.getHour(), alarmClock.getMinute(), alarmClock.getHour() < 12 ? 0 : 1);

            holder.tv_set_alarm_clock_time1.setText(time12);
        }

        String remind = ReportUtils.getReport(mContext, alarmClock.getRepeat());
        holder.tv_set_alarm_clock_time2.setText(remind);
        // A new listener replaces the old one on each bind; it reports the position passed to this
        // bind call.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.delete(position);
                }
            }
        });
    }

    public interface DeleteCallback {
        void delete(int position);
    }

    public DeleteCallback getCallback() {
        return callback;
    }

    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }
}
