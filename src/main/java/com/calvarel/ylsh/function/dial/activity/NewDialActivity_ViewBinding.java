/*
 * Finds NewDialActivity's title bar, preview and time images, points text and four tappable rows
 * in its window's view tree and stores them in the activity's fields. Each of the four rows also
 * gets a click listener that passes the tapped view to the activity's single onClick method. The
 * rows are also kept in this object's own fields, so unbind can still remove their listeners after
 * it has cleared the activity's fields. unbind works once; a second call throws.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.CoverView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * Binds NewDialActivity's views and click handlers, and releases them again in unbind.
 */
public class NewDialActivity_ViewBinding implements Unbinder {
  private NewDialActivity target;

  /**
   * Kept here as well as in the activity, so unbind can reach the row and remove its listener
   * after the activity's field has been nulled.
   */
  private View newDialMyRlView;

  private View newDialMallRlView;

  private View newDialGalleryRlView;

  private View newDialToEarnPointsRlView;

  public NewDialActivity_ViewBinding(NewDialActivity target) {
    // Searches from the decor view, so the layout must already be set; any required view that is
    // missing throws.
    this(target, target.getWindow().getDecorView());
  }

  public NewDialActivity_ViewBinding(final NewDialActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.new_dial_id_img, "field 'idImg'", ImageView.class);
    target.previewRl = Utils.findRequiredViewAsType(source, R.id.new_dial_preview_rl, "field 'previewRl'", CoverView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.new_dial_preview_img, "field 'previewImg'", QMUIRadiusImageView2.class);
    target.timeAreaLl = Utils.findRequiredViewAsType(source, R.id.new_dial_time_area_ll, "field 'timeAreaLl'", LinearLayout.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.new_dial_time_img, "field 'timeImg'", ImageView.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.new_dial_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.new_dial_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.new_dial_points_tv, "field 'balanceTv'", TextView.class);
    // Found as a plain View first, so one reference feeds both the typed field and the listener; a
    // missing row's error names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.new_dial_my_rl, "field 'myRl' and method 'onClick'");
    target.myRl = Utils.castView(view, R.id.new_dial_my_rl, "field 'myRl'", RelativeLayout.class);
    newDialMyRlView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, then calls onClick with the tapped row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_dial_mall_rl, "field 'mallRl' and method 'onClick'");
    target.mallRl = Utils.castView(view, R.id.new_dial_mall_rl, "field 'mallRl'", RelativeLayout.class);
    newDialMallRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_dial_gallery_rl, "field 'galleryRl' and method 'onClick'");
    target.galleryRl = Utils.castView(view, R.id.new_dial_gallery_rl, "field 'galleryRl'", RelativeLayout.class);
    newDialGalleryRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_dial_to_earn_points_rl, "field 'earnPointsRl' and method 'onClick'");
    target.earnPointsRl = Utils.castView(view, R.id.new_dial_to_earn_points_rl, "field 'earnPointsRl'", RelativeLayout.class);
    newDialToEarnPointsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewDialActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.idImg = null;
    target.previewRl = null;
    target.previewImg = null;
    target.timeAreaLl = null;
    target.timeImg = null;
    target.timeAboveImg = null;
    target.timeBelowImg = null;
    target.myRl = null;
    target.mallRl = null;
    target.galleryRl = null;
    target.earnPointsRl = null;
    target.balanceTv = null;

    // Removing each listener drops the anonymous class's hold on the activity, so the views no
    // longer keep it alive.
    newDialMyRlView.setOnClickListener(null);
    newDialMyRlView = null;
    newDialMallRlView.setOnClickListener(null);
    newDialMallRlView = null;
    newDialGalleryRlView.setOnClickListener(null);
    newDialGalleryRlView = null;
    newDialToEarnPointsRlView.setOnClickListener(null);
    newDialToEarnPointsRlView = null;
  }
}
