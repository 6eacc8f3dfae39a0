/*
 * ButterKnife binder that fills tb_title on a BaseTitleWithSkinActivity from a view tree and
 * clears it again in unbind. Binding fails with an exception naming the field if no TitleBar with
 * that id exists.
 */
package com.calvarel.ylsh.base.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class BaseTitleWithSkinActivity_ViewBinding implements Unbinder {
    private BaseTitleWithSkinActivity target;

    @UiThread
    public BaseTitleWithSkinActivity_ViewBinding(BaseTitleWithSkinActivity target) {
        // Searches the activity's whole window decor view for the title bar.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseTitleWithSkinActivity_ViewBinding(BaseTitleWithSkinActivity target, View source) {
        this.target = target;
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'",
                TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseTitleWithSkinActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
    }
}
