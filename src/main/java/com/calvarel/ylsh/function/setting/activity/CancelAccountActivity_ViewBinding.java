/*
 * Links CancelAccountActivity's annotated fields and click method to its views. The constructor
 * finds the title bar, the id text and the submit button under the source view, and fails if one
 * is missing or has the wrong type. It routes submit clicks to onClick through a debouncing
 * listener and keeps the button so unbind can detach it. unbind nulls those references, and it may
 * run only once.
 */
package com.calvarel.ylsh.function.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class CancelAccountActivity_ViewBinding implements Unbinder {
    private CancelAccountActivity target;

    private View view7f0903bd;

    /**
     * Uses the window's decor view as the root when searching for views.
     */
    public CancelAccountActivity_ViewBinding(CancelAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CancelAccountActivity_ViewBinding(final CancelAccountActivity target, View source) {
        this.target = target;

        View view;
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.idTv = Utils.findRequiredViewAsType(source, R.id.cancel_account_id_tv, "field 'idTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_account_submit_btn, "method 'onClick'");
        view7f0903bd = view;
        // A debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CancelAccountActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
        target.idTv = null;

        view7f0903bd.setOnClickListener(null);
        view7f0903bd = null;
    }
}
