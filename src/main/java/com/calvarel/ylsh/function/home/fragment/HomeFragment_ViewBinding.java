/*
 * Binds a HomeFragment to its inflated layout. The constructor fills fragment fields with required
 * children of source and attaches debounced listeners that forward taps to the fragment's click
 * method. Some views are both a field and a click target. For those, one lookup feeds the typed
 * field and the listener, and the raw View is also kept here for unbind. unbind nulls every
 * fragment field, detaches the four listeners and then calls the base unbind. A second call
 * throws, because target is already null.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment_ViewBinding;
import com.calvarel.ylsh.view.CircleProgressView;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private HomeFragment target;

  /**
   * The view keeps its listener reference here so unbind can clear it even after the fragment
   * field is nulled.
   */
  private View deviceStatusView;

  private View workoutView;

  private View scanConnectView;

  private View editCardView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The base binding runs before any of this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw; the quoted text names the
    // field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvTotalStep = Utils.findRequiredViewAsType(source, R.id.total_step_tv, "field 'tvTotalStep'", TextView.class);
    target.tvStepDistance = Utils.findRequiredViewAsType(source, R.id.home_distance_tv, "field 'tvStepDistance'", TextView.class);
    target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.home_distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
    target.tvStepCalorie = Utils.findRequiredViewAsType(source, R.id.home_calorie_tv, "field 'tvStepCalorie'", TextView.class);
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.home_step_progress, "field 'stepProgressBar'", CircleProgressView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.home_target_step_tv, "field 'targetTv'", TextView.class);
    target.bottomTabRecycler = Utils.findRequiredViewAsType(source, R.id.home_bottom_tab_recycler, "field 'bottomTabRecycler'", RecyclerView.class);
    // One findRequiredView call serves both uses. castView then checks that same view against
    // ImageView for the field, so the field and the listener always refer to one object.
    view = Utils.findRequiredView(source, R.id.home_device_status_img, "field 'deviceStatusImg' and method 'click'");
    target.deviceStatusImg = Utils.castView(view, R.id.home_device_status_img, "field 'deviceStatusImg'", ImageView.class);
    deviceStatusView = view;
    // The listener captures target, which is final for this reason, and debounces rapid repeat
    // taps before calling click with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.weatherIconImg = Utils.findRequiredViewAsType(source, R.id.home_weather_icon_img, "field 'weatherIconImg'", ImageView.class);
    target.weatherTv = Utils.findRequiredViewAsType(source, R.id.home_weather_city_temp_tv, "field 'weatherTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_nested_scroll, "field 'scrollView'", NestedScrollView.class);
    target.weatherContainerLl = Utils.findRequiredViewAsType(source, R.id.home_weather_container_ll, "field 'weatherContainerLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_device_workout_rl, "field 'workoutRl' and method 'click'");
    target.workoutRl = Utils.castView(view, R.id.home_device_workout_rl, "field 'workoutRl'", RelativeLayout.class);
    workoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recordCardTv = Utils.findRequiredViewAsType(source, R.id.record_card_tv, "field 'recordCardTv'", TextView.class);
    // The field name home_scan_connect_img is used as it is in the error text, so a failure
    // message matches the fragment's field.
    view = Utils.findRequiredView(source, R.id.home_scan_connect_img, "field 'home_scan_connect_img' and method 'click'");
    target.home_scan_connect_img = Utils.castView(view, R.id.home_scan_connect_img, "field 'home_scan_connect_img'", ImageView.class);
    scanConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view is only a click target, so it is neither cast nor assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.home_edit_card_tv, "method 'click'");
    editCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the later lines reach the fragment after this.target is
    // nulled.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Clearing the listeners breaks each anonymous class's hold on the fragment, so views that are
    // still alive do not keep it reachable.
    deviceStatusView.setOnClickListener(null);
    deviceStatusView = null;
    workoutView.setOnClickListener(null);
    workoutView = null;
    scanConnectView.setOnClickListener(null);
    scanConnectView = null;
    editCardView.setOnClickListener(null);
    editCardView = null;

    // The base unbind runs last, which mirrors the constructor's order.
    super.unbind();
  }
}
