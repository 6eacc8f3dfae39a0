/*
 * Links FeedbackActivity's annotated title bar and text field, and its click method, to the views
 * under the source view. The constructor fails if a view is missing or has the wrong type. Submit
 * clicks reach onClick through a debouncing listener, and the button is kept so unbind can detach
 * it. unbind clears the references and the listener and throws if called a second time.
 */
package com.calvarel.ylsh.function.setting.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View view7f090537;

    /**
     * Searches for views from the window's decor view.
     */
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.feedback_submit_btn, "method 'onClick'");
        view7f090537 = view;
        // Clicks that come in quick succession are filtered out, so a double tap does not submit
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // The null target marks bindings that are already cleared, so a repeated unbind fails
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
        target.et = null;

        view7f090537.setOnClickListener(null);
        view7f090537 = null;
    }
}
