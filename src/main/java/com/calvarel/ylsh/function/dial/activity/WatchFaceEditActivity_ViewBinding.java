/*
 * Binds the watch face edit screen: thirteen views are stored straight into the activity's fields,
 * and seven more views are wired as click sources. Every click source calls the same activity
 * onClick, so that method has to tell them apart by the id of the view it receives. Only the time
 * position row is both a stored field and a click source; the other six click views live only in
 * this binding. unbind clears the fields, detaches all seven listeners and may run only once.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.ys.module.view.MarqueeTextView;

/**
 * Binds WatchFaceEditActivity's views and click handlers, and releases them again in unbind.
 */
public class WatchFaceEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null to reject a repeat call.
   */
  private WatchFaceEditActivity target;

  /**
   * The seven view fields below exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View watchFaceEditResetTvView;

  private View watchFaceEditSaveTvView;

  private View watchFaceEditSelectTvView;

  private View watchFaceEditTimePositionRlView;

  private View watchFaceEditTextSwatchesRbView;

  private View watchFaceEditAboveTimeRlView;

  private View watchFaceEditBelowTimeRlView;

  public WatchFaceEditActivity_ViewBinding(WatchFaceEditActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WatchFaceEditActivity_ViewBinding(final WatchFaceEditActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these lookups throw, with the quoted field
    // name in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_id_img, "field 'idImg'", ImageView.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_title, "field 'titleLl'", LinearLayout.class);
    target.previewRl = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_preview_rl, "field 'previewRl'", RelativeLayout.class);
    target.timeAreaLl = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_area_ll, "field 'timeAreaLl'", LinearLayout.class);
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_selected_img, "field 'selectedImg'", ImageView.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_img, "field 'timeImg'", ImageView.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.timeAboveTv = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_above_tv, "field 'timeAboveTv'", MarqueeTextView.class);
    target.timeBelowTv = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_below_tv, "field 'timeBelowTv'", MarqueeTextView.class);
    target.timePositionTv = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_time_position_tv, "field 'timePositionTv'", TextView.class);
    target.textColorRg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_text_color_rg, "field 'textColorRg'", RadioGroup.class);
    // The reset view is only a click source, so it is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.watch_face_edit_reset_tv, "method 'onClick'");
    watchFaceEditResetTvView = view;
    // Every listener here is a debouncing one, so a double tap on any of the seven views calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save view also routes to onClick, and the activity tells it apart from reset by its id.
    view = Utils.findRequiredView(source, R.id.watch_face_edit_save_tv, "method 'onClick'");
    watchFaceEditSaveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The select view is click-only, like reset and save.
    view = Utils.findRequiredView(source, R.id.watch_face_edit_select_tv, "method 'onClick'");
    watchFaceEditSelectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row is the one view that is both a stored field and a click source, so it is found once
    // and cast for the field.
    view = Utils.findRequiredView(source, R.id.watch_face_edit_time_position_rl, "field 'timePositionRl' and method 'onClick'");
    target.timePositionRl = Utils.castView(view, R.id.watch_face_edit_time_position_rl, "field 'timePositionRl'", RelativeLayout.class);
    watchFaceEditTimePositionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view sits apart from the textColorRg field; its taps go to onClick and are not read
    // through the group.
    view = Utils.findRequiredView(source, R.id.watch_face_edit_text_swatches_rb, "method 'onClick'");
    watchFaceEditTextSwatchesRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The above-time row is a click source only; the image and text above the time are bound as
    // separate fields.
    view = Utils.findRequiredView(source, R.id.watch_face_edit_above_time_rl, "method 'onClick'");
    watchFaceEditAboveTimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Mirrors the above-time row for the area below the time.
    view = Utils.findRequiredView(source, R.id.watch_face_edit_below_time_rl, "method 'onClick'");
    watchFaceEditBelowTimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WatchFaceEditActivity target = this.target;
    // A second call throws rather than clearing an already released activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.titleBar = null;
    target.idImg = null;
    target.titleLl = null;
    target.previewRl = null;
    target.timeAreaLl = null;
    target.selectedImg = null;
    target.timeImg = null;
    target.timeAboveImg = null;
    target.timeBelowImg = null;
    target.timeAboveTv = null;
    target.timeBelowTv = null;
    // The shared row is cleared here with the other fields; its listener goes through the separate
    // view field below.
    target.timePositionRl = null;
    target.timePositionTv = null;
    target.textColorRg = null;

    // Each captured listener holds the activity, so all seven are detached before the views are
    // dropped.
    watchFaceEditResetTvView.setOnClickListener(null);
    watchFaceEditResetTvView = null;
    watchFaceEditSaveTvView.setOnClickListener(null);
    watchFaceEditSaveTvView = null;
    watchFaceEditSelectTvView.setOnClickListener(null);
    watchFaceEditSelectTvView = null;
    watchFaceEditTimePositionRlView.setOnClickListener(null);
    watchFaceEditTimePositionRlView = null;
    watchFaceEditTextSwatchesRbView.setOnClickListener(null);
    watchFaceEditTextSwatchesRbView = null;
    watchFaceEditAboveTimeRlView.setOnClickListener(null);
    watchFaceEditAboveTimeRlView = null;
    watchFaceEditBelowTimeRlView.setOnClickListener(null);
    watchFaceEditBelowTimeRlView = null;
  }
}
