/*
 * Connects MyDialHorizontalActivity's annotated view fields to views found by id under a root
 * view, and sends clicks on the market image and the earn-points row to the activity's onClick.
 * The one-argument constructor uses the window's decor view as the root. Each required lookup
 * throws if its id is missing, naming the field or method in the message. unbind clears the fields
 * and detaches both listeners, and may be called only once.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class MyDialHorizontalActivity_ViewBinding implements Unbinder {
  private MyDialHorizontalActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from these views.
   */
  private View goMarketImgView;

  private View earnPointsView;

  @UiThread
  public MyDialHorizontalActivity_ViewBinding(MyDialHorizontalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDialHorizontalActivity_ViewBinding(final MyDialHorizontalActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.my_dial_horizontal_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.my_dial_horizontal_preview_img, "field 'previewImg'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.my_dial_horizontal_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_dial_horizontal_recycler, "field 'recyclerView'", RecyclerView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.my_dial_horizontal_points_tv, "field 'pointsTv'", TextView.class);
    target.dialRecycler = Utils.findRequiredViewAsType(source, R.id.my_dial_horizontal_dial_recycler, "field 'dialRecycler'", RecyclerView.class);
    // A single lookup serves both the goMarketImg field and its click binding, so the message
    // names both.
    view = Utils.findRequiredView(source, R.id.my_dial_horizontal_go_market_img, "field 'goMarketImg' and method 'onClick'");
    target.goMarketImg = Utils.castView(view, R.id.my_dial_horizontal_go_market_img, "field 'goMarketImg'", ImageView.class);
    goMarketImgView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The earn-points row is bound for clicks only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.my_dial_horizontal_earn_points_rl, "method 'onClick'");
    earnPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDialHorizontalActivity target = this.target;
    // A second unbind throws instead of clearing again, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.idImg = null;
    target.previewImg = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.pointsTv = null;
    target.dialRecycler = null;
    target.goMarketImg = null;

    goMarketImgView.setOnClickListener(null);
    goMarketImgView = null;
    earnPointsView.setOnClickListener(null);
    earnPointsView = null;
  }
}
