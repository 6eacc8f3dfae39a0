/*
 * Connects DeviceSportRecordActivity to its layout for Butter Knife. The constructor looks up the
 * title bar, the date label and both lists into the activity's fields, and sends clicks on both
 * month arrows to the activity's onClick. unbind reverses this and may run only once.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DeviceSportRecordActivity_ViewBinding implements Unbinder {
    private DeviceSportRecordActivity target;

    private View viewSwitchLeft;
    private View viewSwitchRight;

    /**
     * Views are searched from the window's decor view, so the activity's layout must already be
     * set.
     */
    public DeviceSportRecordActivity_ViewBinding(DeviceSportRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceSportRecordActivity_ViewBinding(final DeviceSportRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the given field or method, if the id is missing or of another
        // type, so a layout mismatch fails at bind time instead of as a null later.
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.calendar_date_tv, "field 'dateTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.calendar_recycler, "field 'recyclerView'", RecyclerView.class);
        target.sportRecycler = Utils.findRequiredViewAsType(source, R.id.sport_recycler, "field 'sportRecycler'", SwipeMenuRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.switch_left_img, "method 'onClick'");
        viewSwitchLeft = view;
        // Both arrows share onClick, which tells them apart by view id. The debouncing listener
        // ignores further clicks until the main thread has moved past the current one, so a fast
        // double tap does not skip two months.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_right_img, "method 'onClick'");
        viewSwitchRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceSportRecordActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
        target.dateTv = null;
        target.recyclerView = null;
        target.sportRecycler = null;

        // Listeners are detached so the arrow views no longer hold the activity.
        viewSwitchLeft.setOnClickListener(null);
        viewSwitchLeft = null;
        viewSwitchRight.setOnClickListener(null);
        viewSwitchRight = null;
    }
}
