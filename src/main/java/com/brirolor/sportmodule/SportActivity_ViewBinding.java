/*
 * Binds fields of a SportActivity to views found under a root view, routes taps on six views to
 * the activity's onClick, and undoes both in unbind. The constructor performs every lookup at
 * once, so the layout must already be in place. A missing id or a wrong view type stops
 * construction with an IllegalStateException, and the message names the field or method from the
 * description string. The binding keeps the activity and the six clickable views so that unbind
 * can null the activity's fields and detach each listener once.
 */
package com.brirolor.sportmodule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.ys.module.view.MarqueeTextView;

public class SportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private SportActivity target;

  /**
   * Kept so that unbind can remove this view's click listener; the activity also holds the same
   * view as countDownFl.
   */
  private View countDownFlView;

  private View pauseTvView;

  private View showMapTvView;

  private View hideMapImgView;

  /**
   * endTv and continueTv have no field on the activity. These two references are therefore the
   * only handle unbind has for detaching their listeners.
   */
  private View endTvView;

  private View continueTvView;

  /**
   * Searches from the window's decor view, which contains the content only after the activity has
   * set its layout. Calling this constructor earlier makes the first required lookup fail.
   */
  public SportActivity_ViewBinding(SportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view under source can be matched, so source must contain every id used below, or
   * construction throws.
   */
  public SportActivity_ViewBinding(final SportActivity target, View source) {
    this.target = target;

    View view;
    target.keepScreenOnRl = Utils.findRequiredViewAsType(source, R.id.sport_keep_on_rl, "field 'keepScreenOnRl'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.sport_mapView, "field 'mMapView'", MapView.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.sport_count_down_tv, "field 'countDownTv'", TextView.class);
    // Found as a plain View so the same reference can be stored for unbind and given a listener.
    // castView then checks that the view is a FrameLayout before assigning it to the activity
    // field.
    view = Utils.findRequiredView(source, R.id.sport_count_down_fl, "field 'countDownFl' and method 'onClick'");
    target.countDownFl = Utils.castView(view, R.id.sport_count_down_fl, "field 'countDownFl'", FrameLayout.class);
    countDownFlView = view;
    // Every clickable view forwards to the same onClick, which must tell the views apart by the
    // view passed in. The debouncing base class ignores a tap that arrives before the re-enable
    // posted by an earlier tap has run, and that gate is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound without a type check, so any kind of view with this id is accepted.
    target.statusView = Utils.findRequiredView(source, R.id.sport_status_view, "field 'statusView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.sport_title_tv, "field 'titleTv'", TextView.class);
    target.gpsStatusImg = Utils.findRequiredViewAsType(source, R.id.sport_gps_img, "field 'gpsStatusImg'", ImageView.class);
    target.gpsTv = Utils.findRequiredViewAsType(source, R.id.sport_gps_tv, "field 'gpsTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.sport_distance_tv, "field 'distanceTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.sport_duration_tv, "field 'durationTv'", TextView.class);
    target.burnedTv = Utils.findRequiredViewAsType(source, R.id.sport_burned_tv, "field 'burnedTv'", TextView.class);
    target.dataRightDesTv = Utils.findRequiredViewAsType(source, R.id.sport_data_right_description_tv, "field 'dataRightDesTv'", MarqueeTextView.class);
    target.dataRightTv = Utils.findRequiredViewAsType(source, R.id.sport_data_right_tv, "field 'dataRightTv'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.sport_pause_tv, "field 'pauseTv' and method 'onClick'");
    target.pauseTv = Utils.castView(view, R.id.sport_pause_tv, "field 'pauseTv'", TextView.class);
    pauseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.pauseViewLl = Utils.findRequiredViewAsType(source, R.id.sport_pause_view_ll, "field 'pauseViewLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sport_show_map_tv, "field 'showMapTv' and method 'onClick'");
    target.showMapTv = Utils.castView(view, R.id.sport_show_map_tv, "field 'showMapTv'", TextView.class);
    showMapTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_hide_map_img, "field 'sportHideMapImg' and method 'onClick'");
    target.sportHideMapImg = Utils.castView(view, R.id.sport_hide_map_img, "field 'sportHideMapImg'", ImageView.class);
    hideMapImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.sportMapDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_map_distance_tv, "field 'sportMapDistanceTv'", TextView.class);
    target.sportMapBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_map_burned_tv, "field 'sportMapBurnedTv'", TextView.class);
    target.sportMapDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_map_duration_tv, "field 'sportMapDurationTv'", TextView.class);
    target.sportMapDataRl = Utils.findRequiredViewAsType(source, R.id.sport_map_data_rl, "field 'sportMapDataRl'", RelativeLayout.class);
    // Checked as a ScrollView, so changing this view's type in the layout also requires changing
    // the field type.
    target.sportDataRl = Utils.findRequiredViewAsType(source, R.id.sport_data_rl, "field 'sportDataRl'", ScrollView.class);
    target.sportMapAverageSpeedTv = Utils.findRequiredViewAsType(source, R.id.sport_map_average_speed_tv, "field 'sportMapAverageSpeedTv'", TextView.class);
    target.sportAverageSpeedTv = Utils.findRequiredViewAsType(source, R.id.sport_average_speed_tv, "field 'sportAverageSpeedTv'", TextView.class);
    target.gpsLl = Utils.findRequiredViewAsType(source, R.id.sport_gps_ll, "field 'gpsLl'", LinearLayout.class);
    target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
    target.mapDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_map_distance_unit_tv, "field 'mapDistanceUnitTv'", TextView.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.llVersion, "field 'llVersion'", LinearLayout.class);
    // The description names only the method, because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.sport_end_tv, "method 'onClick'");
    endTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_continue_tv, "method 'onClick'");
    continueTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SportActivity target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset; the local copy keeps the activity reachable for the
    // rest of this method.
    this.target = null;

    // Nulling each bound field drops the activity's references to the view tree.
    target.keepScreenOnRl = null;
    target.mMapView = null;
    target.countDownTv = null;
    target.countDownFl = null;
    target.statusView = null;
    target.titleTv = null;
    target.gpsStatusImg = null;
    target.gpsTv = null;
    target.distanceTv = null;
    target.durationTv = null;
    target.burnedTv = null;
    target.dataRightDesTv = null;
    target.dataRightTv = null;
    target.pauseTv = null;
    target.pauseViewLl = null;
    target.showMapTv = null;
    target.sportHideMapImg = null;
    target.sportMapDistanceTv = null;
    target.sportMapBurnedTv = null;
    target.sportMapDurationTv = null;
    target.sportMapDataRl = null;
    target.sportDataRl = null;
    target.sportMapAverageSpeedTv = null;
    target.sportAverageSpeedTv = null;
    target.gpsLl = null;
    target.distanceUnitTv = null;
    target.mapDistanceUnitTv = null;
    target.llVersion = null;

    // Each listener captures the activity, so leaving it attached would keep the activity
    // reachable through the view. The stored view reference is cleared right after its listener is
    // removed.
    countDownFlView.setOnClickListener(null);
    countDownFlView = null;
    pauseTvView.setOnClickListener(null);
    pauseTvView = null;
    showMapTvView.setOnClickListener(null);
    showMapTvView = null;
    hideMapImgView.setOnClickListener(null);
    hideMapImgView = null;
    endTvView.setOnClickListener(null);
    endTvView = null;
    continueTvView.setOnClickListener(null);
    continueTvView = null;
  }
}
