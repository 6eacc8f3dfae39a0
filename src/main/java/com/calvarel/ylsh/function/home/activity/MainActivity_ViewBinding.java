/*
 * Connects MainActivity's view pager, bottom radio group and root layout fields to their views by
 * id, and wires the four bottom tab buttons to MainActivity.click. Each tab view is kept in a
 * field so that unbind can detach its listener. unbind then clears every field and rejects a
 * second call.
 */
package com.calvarel.ylsh.function.home.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    /**
     * Held only so that unbind can remove the click listeners set in the constructor.
     */
    private View healthTabView;
    private View dataTabView;
    private View sportTabView;
    private View myTabView;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.containerVp = Utils.findRequiredViewAsType(source, R.id.main_container_vp, "field 'containerVp'", ViewPager.class);
        target.navigatorRg = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigator_rg, "field 'navigatorRg'", RadioGroup.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
        View view;
        // findRequiredView fails if the tab is missing from the layout, and its message names the
        // click method that the tab backs.
        view = Utils.findRequiredView(source, R.id.main_tab_health_rbtn, "method 'click'");
        healthTabView = view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding the tapped view.
        // The same click method receives the view for each of the four tabs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_tab_data_rbtn, "method 'click'");
        dataTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_tab_sport_rbtn, "method 'click'");
        sportTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_tab_my_rbtn, "method 'click'");
        myTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerVp = null;
        target.navigatorRg = null;
        target.rlRoot = null;

        // The listeners are removed before the references are dropped, so these views no longer
        // call into the released activity.
        healthTabView.setOnClickListener(null);
        healthTabView = null;
        dataTabView.setOnClickListener(null);
        dataTabView = null;
        sportTabView.setOnClickListener(null);
        sportTabView = null;
        myTabView.setOnClickListener(null);
        myTabView = null;
    }
}
