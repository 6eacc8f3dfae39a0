/*
 * Connects MyDialPreviewActivity's four annotated view fields to views found by id under a root
 * view, and sends clicks on the back image to the activity's onClick. The one-argument constructor
 * uses the window's decor view as the root. Each required lookup throws if its id is missing.
 * unbind nulls the fields, detaches the listener, and throws if it is called a second time.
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

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.calvarel.ylsh.R;

public class MyDialPreviewActivity_ViewBinding implements Unbinder {
  private MyDialPreviewActivity target;

  /**
   * Kept so that unbind can remove the back image's click listener.
   */
  private View backImgView;

  @UiThread
  public MyDialPreviewActivity_ViewBinding(MyDialPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDialPreviewActivity_ViewBinding(final MyDialPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.dial_preview_title_tv, "field 'titleTv'", TextView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.dial_preview_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.dial_preview_img, "field 'previewImg'", QMUIRadiusImageView2.class);
    target.previewRecycler = Utils.findRequiredViewAsType(source, R.id.dial_preview_recycler, "field 'previewRecycler'", RecyclerView.class);
    // The back image has no field in the activity and is looked up only to attach the debounced
    // click listener.
    view = Utils.findRequiredView(source, R.id.dial_preview_back_img, "method 'onClick'");
    backImgView = view;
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
    MyDialPreviewActivity target = this.target;
    // target is set to null by the first unbind, so a repeated call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.idImg = null;
    target.previewImg = null;
    target.previewRecycler = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
