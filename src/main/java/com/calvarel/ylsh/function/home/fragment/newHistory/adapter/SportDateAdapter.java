/*
 * Shows the days of a calendar grid. Each cell shows its day number, a dimmed colour for days
 * outside the current month, a filled background when selected and a marker when the day has data.
 * UpdateData swaps in a new day list and redraws every cell, and a tap on a cell goes to the
 * optional listener with that day and its position.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.function.home.fragment.newHistory.bean.DateItemBean;

import java.util.List;

public class SportDateAdapter extends BaseQuickAdapter<DateItemBean, BaseViewHolder> {
    public interface CalendarItemListener{
        void onItemClicked(DateItemBean data, int position);
    }
    private CalendarItemListener calendarItemListener;
    public SportDateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateItemBean item) {
        TextView dateTv = (TextView) helper.getView(R.id.calendar_day_tv);
        LinearLayout dayView = (LinearLayout) helper.getView(R.id.day_bg_ll);
        View signView = helper.getView(R.id.calendar_sign_view);
        // The day label is the date text from index 8 onward.
        dateTv.setText(item.getDate().substring(8));
        if (!item.isNowMonth()) {
            dateTv.setTextColor(Color.parseColor("#999999"));
        } else {
            dateTv.setTextColor(Color.BLACK);
        }
        // This runs after the month colour is set, so a selected day always shows white text,
        // whether or not it is in the current month.
        if (!item.isSelect()) {
            dayView.setBackgroundResource(com.ys.module.R.color.trans);
        } else {
            dayView.setBackgroundResource(R.drawable.shape_record_sign);
            dateTv.setTextColor(Color.WHITE);
        }

        if (!item.isData()){
            signView.setVisibility(View.INVISIBLE);
        }else {
            signView.setVisibility(View.VISIBLE);
        }
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps. The position is looked up from the item at that moment rather than fixed now.
        dayView.setOnClickListener(v -> {
            if(null != calendarItemListener){
                calendarItemListener.onItemClicked(item, getItemPosition(item));
            }
        });
    }

    public void UpdateData(List<DateItemBean> datas) {
        getData().clear();
        addData(datas);
        notifyDataSetChanged();
    }

    public CalendarItemListener getCalendarItemListener() {
        return calendarItemListener;
    }

    public void setCalendarItemListener(CalendarItemListener calendarItemListener) {
        this.calendarItemListener = calendarItemListener;
    }
}
