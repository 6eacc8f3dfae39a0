/*
 * Attaches the status-bar view of a BaseFragment to its field when constructed and clears it again
 * on unbind, holding the fragment only until that first unbind.
 */
package com.calvarel.ylsh.base.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

/**
 * Binds view_status_bar of BaseFragment; the page bindings extend this class and call unbind
 * last.
 */
public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    @UiThread
    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the inflated layout has no view_status_bar, so every page
        // layout needs one.
        target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_status_bar = null;
    }
}
