/*
 * Binds the activity's views by ID and sends clicks on its four rows to click(View), following the
 * ButterKnife binding pattern. The constructors look up each required view in the window's decor
 * view, or in a given root, and assign it to the target's fields. The four clickable rows are also
 * kept here so that unbind can detach their listeners. unbind clears the target's fields and
 * listeners, and it throws if it is called a second time.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class AlarmclocktimeSetingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value means the bindings are already
     * cleared.
     */
    private AlarmclocktimeSetingActivity target;

    private View viewStartTime;
    private View viewWarnTime;
    private View viewRepeatTime;
    private View viewNotRepeat;

    public AlarmclocktimeSetingActivity_ViewBinding(AlarmclocktimeSetingActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AlarmclocktimeSetingActivity_ViewBinding(final AlarmclocktimeSetingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the ID is missing or the view has another type, and the
        // text names the field in that error.
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.tv_alarmset_start_time = Utils.findRequiredViewAsType(source, R.id.tv_alarmset_start_time, "field 'tv_alarmset_start_time'", TextView.class);
        target.tv_alarmset_warn_time = Utils.findRequiredViewAsType(source, R.id.tv_alarmset_warn_time, "field 'tv_alarmset_warn_time'", TextView.class);
        target.tv_report_value = Utils.findRequiredViewAsType(source, R.id.tv_report_value, "field 'tv_report_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_alarmset_start_time, "method 'click'");
        viewStartTime = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one another. All
        // four rows call the same click method, which switches on the view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alarmset_warn_time, "method 'click'");
        viewWarnTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alarmset_repeat_time, "method 'click'");
        viewRepeatTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alarmnot_repeat, "method 'click'");
        viewNotRepeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        AlarmclocktimeSetingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tb_title = null;
        target.tv_alarmset_start_time = null;
        target.tv_alarmset_warn_time = null;
        target.tv_report_value = null;

        // Listeners are removed so that the rows no longer hold references back to the target.
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewWarnTime.setOnClickListener(null);
        viewWarnTime = null;
        viewRepeatTime.setOnClickListener(null);
        viewRepeatTime = null;
        viewNotRepeat.setOnClickListener(null);
        viewNotRepeat = null;
    }
}
