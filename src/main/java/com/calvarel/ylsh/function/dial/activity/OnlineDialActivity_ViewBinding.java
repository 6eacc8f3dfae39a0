/*
 * Finds OnlineDialActivity's title bar, points text, tabs, pager and earn-points row in its
 * window's view tree and stores them in the activity's fields. Clicks on the row go to the
 * activity's onClick through a debouncing listener. unbind clears those fields and removes the
 * row's listener, and a second unbind throws.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds OnlineDialActivity's views and click handlers, and releases them again in unbind.
 */
public class OnlineDialActivity_ViewBinding implements Unbinder {
  private OnlineDialActivity target;

  /**
   * Held so unbind can still reach the row to remove its listener after the activity's field is
   * nulled.
   */
  private View onlineDialToEarnPointsRlView;

  public OnlineDialActivity_ViewBinding(OnlineDialActivity target) {
    // The decor view is the search root, so the layout must be set first; a missing required view
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineDialActivity_ViewBinding(final OnlineDialActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.online_dial_points_tv, "field 'balanceTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.online_dial_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.online_dial_vp, "field 'viewPager'", ViewPager.class);
    // Looked up as a View and then cast, so a missing or wrongly typed view fails with a message
    // naming both the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.online_dial_to_earn_points_rl, "field 'earnPointsRl' and method 'onClick'");
    target.earnPointsRl = Utils.castView(view, R.id.online_dial_to_earn_points_rl, "field 'earnPointsRl'", RelativeLayout.class);
    onlineDialToEarnPointsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineDialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.balanceTv = null;
    target.earnPointsRl = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener ends the view's reference to the activity.
    onlineDialToEarnPointsRlView.setOnClickListener(null);
    onlineDialToEarnPointsRlView = null;
  }
}
