/*
 * Looks up HorizontalDialDetailActivity's views under the given root, including its RecyclerView
 * and empty view, and assigns them to its fields. It also wires the get button to target.click
 * through a debouncing listener. unbind nulls each field, removes that listener, and throws if
 * called again.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * Binds HorizontalDialDetailActivity's views and click handlers, and releases them again in unbind.
 */
public class HorizontalDialDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private HorizontalDialDetailActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View horizontalDialDetailGetBtnView;

  public HorizontalDialDetailActivity_ViewBinding(HorizontalDialDetailActivity target) {
    // Without a root, the window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HorizontalDialDetailActivity_ViewBinding(final HorizontalDialDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws with the field name, so every view must exist in
    // the layout.
    target.detailIdRl = Utils.findRequiredViewAsType(source, R.id.horizontal_dial_detail_id_rl, "field 'detailIdRl'", RelativeLayout.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.horizontal_dial_detail_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.horizontal_dial_detail_preview_img, "field 'previewImg'", ImageView.class);
    target.dialSizeTv = Utils.findRequiredViewAsType(source, R.id.horizontal_dial_detail_size_tv, "field 'dialSizeTv'", TextView.class);
    target.marketPriceTv = Utils.findRequiredViewAsType(source, R.id.horizontal_dial_detail_market_price_tv, "field 'marketPriceTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.pointsImg = Utils.findRequiredViewAsType(source, R.id.horizontal_dial_detail_points_img, "field 'pointsImg'", ImageView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.horizontal_dial_detail_price_tv, "field 'priceTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.horizontal_dial_detail_title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_dial_detail_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.horizontal_dial_detail_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    // One lookup serves both the listener and the Button field.
    view = Utils.findRequiredView(source, R.id.horizontal_dial_detail_get_btn, "field 'getBtn' and method 'click'");
    target.getBtn = Utils.castView(view, R.id.horizontal_dial_detail_get_btn, "field 'getBtn'", Button.class);
    horizontalDialDetailGetBtnView = view;
    // Rapid repeat taps are dropped before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HorizontalDialDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailIdRl = null;
    target.idImg = null;
    target.previewImg = null;
    target.dialSizeTv = null;
    target.marketPriceTv = null;
    target.getBtn = null;
    target.titleBar = null;
    target.pointsImg = null;
    target.priceTv = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Clears the listener so it no longer holds the activity.
    horizontalDialDetailGetBtnView.setOnClickListener(null);
    horizontalDialDetailGetBtnView = null;
  }
}
