/*
 * Binds the fragment's annotated view fields to views in its inflated layout and releases them
 * again. The constructor runs the base binder, then looks up each view by id and stores it in the
 * matching fragment field. unbind is allowed once; it drops the reference to the fragment, nulls
 * every field, then lets the base binder release its own fields.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment_ViewBinding;

import me.panpf.sketch.SketchImageView;

public class LoopMyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks that the bindings are cleared.
   */
  private LoopMyFragment target;

  public LoopMyFragment_ViewBinding(LoopMyFragment target, View source) {
    // The base fragment's fields are bound before this class's.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.fragment_my_head_img, "field 'iv_head'", SketchImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.fragment_my_nickname_tv, "field 'tv_nick_name'", TextView.class);
    target.item_tv_step_target = Utils.findRequiredViewAsType(source, R.id.fragment_my_step_target_tv, "field 'item_tv_step_target'", TextView.class);
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_battery_img, "field 'batteryImg'", ImageView.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_tv, "field 'deviceTv'", TextView.class);
    target.watchFaceRl = Utils.findRequiredViewAsType(source, R.id.my_watch_face_rl, "field 'watchFaceRl'", RelativeLayout.class);
    target.addDeviceRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_add_device_rl, "field 'addDeviceRl'", RelativeLayout.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_tv, "field 'pointsTv'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_search_tv, "field 'searchTv'", TextView.class);
    target.deviceInfoLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_ll, "field 'deviceInfoLl'", LinearLayout.class);
    target.connectStatusTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_connect_status_tv, "field 'connectStatusTv'", TextView.class);
    target.callReminderRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_call_reminder_rl, "field 'callReminderRl'", RelativeLayout.class);
    // The field is a plain View, so no type check or cast is needed.
    target.decorationView = Utils.findRequiredView(source, R.id.fragment_my_top_decoration_view, "field 'decorationView'");
    target.earnPointsRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_earn_points_rl, "field 'earnPointsRl'", RelativeLayout.class);
    target.pointsLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_ll, "field 'pointsLl'", LinearLayout.class);
    target.deviceIconImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_icon_img, "field 'deviceIconImg'", ImageView.class);
    target.connectStatesImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_connect_states_img, "field 'connectStatesImg'", ImageView.class);
    target.connectStatesTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_connect_states_tv, "field 'connectStatesTv'", TextView.class);
    target.selfStartCb = Utils.findRequiredViewAsType(source, R.id.fragment_self_start_cb, "field 'selfStartCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoopMyFragment target = this.target;
    // A second unbind fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields let the fragment's null checks, such as those in onResume and setConnect,
    // detect that the views are gone.
    target.iv_head = null;
    target.tv_nick_name = null;
    target.item_tv_step_target = null;
    target.batteryImg = null;
    target.deviceTv = null;
    target.watchFaceRl = null;
    target.addDeviceRl = null;
    target.pointsTv = null;
    target.searchTv = null;
    target.deviceInfoLl = null;
    target.connectStatusTv = null;
    target.callReminderRl = null;
    target.decorationView = null;
    target.earnPointsRl = null;
    target.pointsLl = null;
    target.deviceIconImg = null;
    target.connectStatesImg = null;
    target.connectStatesTv = null;
    target.selfStartCb = null;

    // The base binder is released last, in reverse order of binding.
    super.unbind();
  }
}
