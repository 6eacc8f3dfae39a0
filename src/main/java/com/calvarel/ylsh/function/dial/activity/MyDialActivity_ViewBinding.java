/*
 * Connects MyDialActivity's view fields and click handling to views found by id under a source
 * view, and clears them again in unbind. Lookups are required, so a missing id or a wrong view
 * type fails at construction. Both clickable views forward to target.onClick, which tells them
 * apart by id.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class MyDialActivity_ViewBinding implements Unbinder {
  private MyDialActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View earnPointsView;

  private View toMallView;

  public MyDialActivity_ViewBinding(MyDialActivity target) {
    // Uses the window's decor view as the source, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MyDialActivity_ViewBinding(final MyDialActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.my_dial_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.my_dial_preview_img, "field 'previewImg'", QMUIRadiusImageView2.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.my_dial_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_dial_recycler, "field 'recyclerView'", RecyclerView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.my_dial_points_tv, "field 'pointsTv'", TextView.class);
    // Fetched as a plain View first so the same view gets both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.my_dial_earn_points_ll, "field 'earnPointsLl' and method 'onClick'");
    target.earnPointsLl = Utils.castView(view, R.id.my_dial_earn_points_ll, "field 'earnPointsLl'", LinearLayout.class);
    earnPointsView = view;
    // The debouncing listener drops clicks that follow one another in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_dial_to_mall, "method 'onClick'");
    toMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyDialActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.idImg = null;
    target.previewImg = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.pointsTv = null;
    target.earnPointsLl = null;

    // Removing the listeners drops their references to the activity.
    earnPointsView.setOnClickListener(null);
    earnPointsView = null;
    toMallView.setOnClickListener(null);
    toMallView = null;
  }
}
