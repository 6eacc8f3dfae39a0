/*
 * Binds the watch face time edit screen: nine views are stored into activity fields, and four
 * further views are stored and wired as click sources. The save, colour, back and guide views all
 * call the same activity onClick, which tells them apart by view id. Construction needs the layout
 * already set, because every lookup is required. unbind clears all thirteen fields, detaches the
 * four listeners and may run only once.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.view.CoverView;
import com.calvarel.ylsh.view.DialDownloadProgress;
import com.calvarel.ylsh.view.DragView;

/**
 * Binds WatchFaceTimeEditActivity's views and click handlers, and releases them again in unbind.
 */
public class WatchFaceTimeEditActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks that bindings are gone.
   */
  private WatchFaceTimeEditActivity target;

  /**
   * The four view fields below keep the click sources so unbind can detach their listeners after
   * the activity fields are cleared.
   */
  private View watchFaceTimeEditSaveImgView;

  private View watchFaceTimeEditColorImgView;

  private View watchFaceTimeEditBackImgView;

  private View watchFaceTimeEditGuideRlView;

  public WatchFaceTimeEditActivity_ViewBinding(WatchFaceTimeEditActivity target) {
    // Needs the activity's content already inflated, since the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public WatchFaceTimeEditActivity_ViewBinding(final WatchFaceTimeEditActivity target, View source) {
    this.target = target;

    View view;
    // The coverView field is bound to the preview container id, so it is the container and not a
    // view inside it.
    target.coverView = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_preview_container_rl, "field 'coverView'", CoverView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_preview_img, "field 'previewImg'", ImageView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_id_img, "field 'idImg'", ImageView.class);
    // The time area is a DragView; the time images below are bound as separate fields.
    target.dragView = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_area_view, "field 'dragView'", DragView.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_img, "field 'timeImg'", ImageView.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_time_below_img, "field 'timeBelowImg'", ImageView.class);
    // The progress text and progress bar are plain fields with no click handling.
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_progress_tv, "field 'progressTv'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.watch_face_time_edit_progress, "field 'progressView'", DialDownloadProgress.class);
    // Each of the four click views is also an activity field, so each is found once and cast.
    view = Utils.findRequiredView(source, R.id.watch_face_time_edit_save_img, "field 'saveImg' and method 'onClick'");
    target.saveImg = Utils.castView(view, R.id.watch_face_time_edit_save_img, "field 'saveImg'", ImageView.class);
    watchFaceTimeEditSaveImgView = view;
    // The debouncing listener turns a burst of taps on save into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The colour view shares onClick with save, back and guide; only its id sets it apart.
    view = Utils.findRequiredView(source, R.id.watch_face_time_edit_color_img, "field 'editColorImg' and method 'onClick'");
    target.editColorImg = Utils.castView(view, R.id.watch_face_time_edit_color_img, "field 'editColorImg'", ImageView.class);
    watchFaceTimeEditColorImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view also goes through onClick, not through a title bar.
    view = Utils.findRequiredView(source, R.id.watch_face_time_edit_back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.watch_face_time_edit_back_img, "field 'backImg'", ImageView.class);
    watchFaceTimeEditBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The guide row is a RelativeLayout and is clickable in the same way as the image buttons.
    view = Utils.findRequiredView(source, R.id.watch_face_time_edit_guide_rl, "field 'guideRl' and method 'onClick'");
    target.guideRl = Utils.castView(view, R.id.watch_face_time_edit_guide_rl, "field 'guideRl'", RelativeLayout.class);
    watchFaceTimeEditGuideRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WatchFaceTimeEditActivity target = this.target;
    // A repeat unbind throws instead of clearing an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.previewImg = null;
    target.idImg = null;
    target.dragView = null;
    target.editColorImg = null;
    target.backImg = null;
    target.timeImg = null;
    target.timeAboveImg = null;
    target.timeBelowImg = null;
    target.saveImg = null;
    target.progressTv = null;
    target.progressView = null;
    target.guideRl = null;

    // The listeners capture the activity, so detaching them releases the views' references to it.
    watchFaceTimeEditSaveImgView.setOnClickListener(null);
    watchFaceTimeEditSaveImgView = null;
    watchFaceTimeEditColorImgView.setOnClickListener(null);
    watchFaceTimeEditColorImgView = null;
    watchFaceTimeEditBackImgView.setOnClickListener(null);
    watchFaceTimeEditBackImgView = null;
    watchFaceTimeEditGuideRlView.setOnClickListener(null);
    watchFaceTimeEditGuideRlView = null;
  }
}
