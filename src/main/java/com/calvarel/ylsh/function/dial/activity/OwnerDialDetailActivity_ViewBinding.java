/*
 * Looks up the owner dial detail screen's views by id and stores them in the activity's fields,
 * and sends clicks on the get button to the activity's click method. The lookups run in the
 * constructor, so the layout must already be in place when the binding is created. unbind is the
 * reverse step: it clears every stored field, detaches the button listener and may run only once.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.CoverView;
import com.calvarel.ylsh.view.DialDownloadProgress;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * Binds OwnerDialDetailActivity's views and click handlers, and releases them again in unbind.
 */
public class OwnerDialDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; unbind sets it back to null, which is how a second unbind is
   * detected.
   */
  private OwnerDialDetailActivity target;

  /**
   * Kept apart from target.getBtn so unbind can still detach the listener after the activity's
   * fields have been cleared.
   */
  private View ownerDialDetailGetBtnView;

  public OwnerDialDetailActivity_ViewBinding(OwnerDialDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OwnerDialDetailActivity_ViewBinding(final OwnerDialDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.owner_dial_detail_title_tv, "field 'titleTv'", TextView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.owner_dial_detail_id_img, "field 'idImg'", ImageView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.owner_dial_detail_preview_img, "field 'previewImg'", QMUIRadiusImageView2.class);
    target.dialSizeTv = Utils.findRequiredViewAsType(source, R.id.owner_dial_detail_size_tv, "field 'dialSizeTv'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.owner_dial_detail_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.owner_dial_detail_download_progress, "field 'downloadProgress'", DialDownloadProgress.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.owner_dial_detail_progress_cover_view, "field 'coverView'", CoverView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.owner_dial_detail_progress_tv, "field 'progressTv'", TextView.class);
    // The get button is both a field and a click source, so it is found once as a plain View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.owner_dial_detail_get_btn, "field 'getBtn' and method 'click'");
    target.getBtn = Utils.castView(view, R.id.owner_dial_detail_get_btn, "field 'getBtn'", Button.class);
    ownerDialDetailGetBtnView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps reaches the activity's
    // click method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OwnerDialDetailActivity target = this.target;
    // A second unbind fails loudly instead of silently touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.titleTv = null;
    target.idImg = null;
    target.previewImg = null;
    target.dialSizeTv = null;
    target.getBtn = null;
    target.emptyView = null;
    target.downloadProgress = null;
    target.coverView = null;
    target.progressTv = null;

    // The anonymous listener captures the activity, so removing it drops the button's reference
    // back to it.
    ownerDialDetailGetBtnView.setOnClickListener(null);
    ownerDialDetailGetBtnView = null;
  }
}
