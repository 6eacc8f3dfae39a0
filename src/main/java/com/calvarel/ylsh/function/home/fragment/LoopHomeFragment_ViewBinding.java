/*
 * Looks up each field of LoopHomeFragment under the given root by id and class, after the base
 * binding has bound its own fields. Unbind nulls every one of them and then clears the base
 * binding. The null checks in LoopHomeFragment rely on these fields being nulled here.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment_ViewBinding;
import com.calvarel.ylsh.view.CircleProgressView;

/**
 * Binds the views of LoopHomeFragment (the fragment_home layout) and clears them again on unbind.
 * The copy handles no taps, so no listeners are set.
 */
public class LoopHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoopHomeFragment target;

  public LoopHomeFragment_ViewBinding(LoopHomeFragment target, View source) {
    // The base binding runs first, so its fields are set before this class's.
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another class, so
    // fragment_home must contain all sixteen.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvTotalStep = Utils.findRequiredViewAsType(source, R.id.total_step_tv, "field 'tvTotalStep'", TextView.class);
    target.tvStepDistance = Utils.findRequiredViewAsType(source, R.id.home_distance_tv, "field 'tvStepDistance'", TextView.class);
    target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.home_distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
    target.tvStepCalorie = Utils.findRequiredViewAsType(source, R.id.home_calorie_tv, "field 'tvStepCalorie'", TextView.class);
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.home_step_progress, "field 'stepProgressBar'", CircleProgressView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.home_target_step_tv, "field 'targetTv'", TextView.class);
    target.bottomTabRecycler = Utils.findRequiredViewAsType(source, R.id.home_bottom_tab_recycler, "field 'bottomTabRecycler'", RecyclerView.class);
    target.deviceStatusImg = Utils.findRequiredViewAsType(source, R.id.home_device_status_img, "field 'deviceStatusImg'", ImageView.class);
    target.weatherIconImg = Utils.findRequiredViewAsType(source, R.id.home_weather_icon_img, "field 'weatherIconImg'", ImageView.class);
    target.weatherTv = Utils.findRequiredViewAsType(source, R.id.home_weather_city_temp_tv, "field 'weatherTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_nested_scroll, "field 'scrollView'", NestedScrollView.class);
    target.weatherContainerLl = Utils.findRequiredViewAsType(source, R.id.home_weather_container_ll, "field 'weatherContainerLl'", LinearLayout.class);
    target.workoutRl = Utils.findRequiredViewAsType(source, R.id.home_device_workout_rl, "field 'workoutRl'", RelativeLayout.class);
    target.recordCardTv = Utils.findRequiredViewAsType(source, R.id.record_card_tv, "field 'recordCardTv'", TextView.class);
    target.home_scan_connect_img = Utils.findRequiredViewAsType(source, R.id.home_scan_connect_img, "field 'home_scan_connect_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoopHomeFragment target = this.target;
    // A second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's callbacks see the views as gone and return early.
    target.refreshLayout = null;
    target.tvTotalStep = null;
    target.tvStepDistance = null;
    target.distanceUnitTv = null;
    target.tvStepCalorie = null;
    target.stepProgressBar = null;
    target.targetTv = null;
    target.bottomTabRecycler = null;
    target.deviceStatusImg = null;
    target.weatherIconImg = null;
    target.weatherTv = null;
    target.scrollView = null;
    target.weatherContainerLl = null;
    target.workoutRl = null;
    target.recordCardTv = null;
    target.home_scan_connect_img = null;

    // The base binding is cleared last, after this class's fields.
    super.unbind();
  }
}
