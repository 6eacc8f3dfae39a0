/*
 * Binds CallReminderActivity's views and clicks. The constructor finds the title bar and both
 * checkboxes by id, assigns them into the activity's fields and routes clicks on either checkbox
 * to its onClick through a debounced listener. unbind reverses this by clearing the fields and
 * listeners, and it works only once.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class CallReminderActivity_ViewBinding implements Unbinder {
    private CallReminderActivity target;

    private View view7f0903b6;
    private View view7f0903b7;

    /**
     * Uses the window's decor view as the lookup root, so the activity's layout must already be in
     * place; the required lookups fail on a missing view.
     */
    public CallReminderActivity_ViewBinding(CallReminderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CallReminderActivity_ViewBinding(final CallReminderActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.call_reminder_open_cb, "field 'openCb' and method 'onClick'");
        target.openCb = Utils.castView(view, R.id.call_reminder_open_cb, "field 'openCb'", CheckBox.class);
        // Each checkbox is kept so that unbind can detach its listener.
        view7f0903b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_reminder_show_contact_cb, "field 'showContactCb' and method 'onClick'");
        target.showContactCb = Utils.castView(view, R.id.call_reminder_show_contact_cb, "field 'showContactCb'", CheckBox.class);
        view7f0903b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CallReminderActivity target = this.target;
        // Clearing target on the first call makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.openCb = null;
        target.showContactCb = null;

        view7f0903b6.setOnClickListener(null);
        view7f0903b6 = null;
        view7f0903b7.setOnClickListener(null);
        view7f0903b7 = null;
    }
}
