/*
 * Binds MyFragment's views and attaches one DebouncingOnClickListener per clickable view, each
 * forwarding to the same click(View). That method must tell the rows apart by the passed view's
 * id. Some views become fields only, some only get a listener, and five get both. Each clicked
 * view is also kept in a private field, so unbind can detach its listener after the fragment's
 * fields are nulled.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment_ViewBinding;

import me.panpf.sketch.SketchImageView;

/**
 * Binds the views of MyFragment and routes its rows (device, profile, step target, points, skin,
 * units, permissions, watch faces, manual, about, call reminder, auto start, the notice bar) to
 * click(View).
 * <p>
 * Every view is required: both fragment_my and fragment_my_dark must contain all of these ids.
 */
public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyFragment target;

  /**
   * Nineteen clicked views, held only so unbind can remove their listeners; a view bound only for
   * clicks has no other reference here.
   */
  private View view_fragmentMyScanDeviceRl;
  private View view_fragmentMyUserRl;
  private View view_fragmentMySetStepTarget;
  private View view_fragmentMyPointsLl;
  private View view_fragmentMyEarnPointsImg;
  private View view_fragmentMyMsgPermissionSetRl;
  private View view_myPermissionRl;
  private View view_fragmentMySkinSettingRl;
  private View view_fragmentMyUnitSettingRl;
  private View view_myNotificationRl;
  private View view_myWatchFaceRl;
  private View view_rlUserManual;
  private View view_fragmentMyAboutRl;
  private View view_fragmentMyAddDeviceRl;
  private View view_fragmentMyCallReminderRl;
  private View view_rlDeviceState;
  private View view_fragmentSelfStartCb;
  private View view_ivClose;
  private View view_tvGoSee;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for every view that is both looked up and given a click listener.
    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_head_img, "field 'headImg'", SketchImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.fragment_my_nickname_tv, "field 'tv_nick_name'", TextView.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_tv, "field 'deviceTv'", TextView.class);
    target.item_tv_step_target = Utils.findRequiredViewAsType(source, R.id.fragment_my_step_target_tv, "field 'item_tv_step_target'", TextView.class);
    target.deviceIconImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_icon_img, "field 'deviceIconImg'", ImageView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_search_tv, "field 'searchTv'", TextView.class);
    target.deviceInfoLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_info_ll, "field 'deviceInfoLl'", LinearLayout.class);
    // findRequiredView then castView: the same view becomes the addDeviceRl field and a click
    // source, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.fragment_my_add_device_rl, "field 'addDeviceRl' and method 'click'");
    target.addDeviceRl = Utils.castView(view, R.id.fragment_my_add_device_rl, "field 'addDeviceRl'", RelativeLayout.class);
    view_fragmentMyAddDeviceRl = view;
    // ButterKnife's debouncing state is shared by all its listeners, so after one tap other
    // debounced taps are ignored until the main thread runs the re-enable it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.connectStatesImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_connect_states_img, "field 'connectStatesImg'", ImageView.class);
    target.connectStatesTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_connect_states_tv, "field 'connectStatesTv'", TextView.class);
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_device_battery_img, "field 'batteryImg'", ImageView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_points_tv, "field 'pointsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_points_ll, "field 'pointsLl' and method 'click'");
    target.pointsLl = Utils.castView(view, R.id.fragment_my_points_ll, "field 'pointsLl'", LinearLayout.class);
    view_fragmentMyPointsLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.earnPointsRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_earn_points_rl, "field 'earnPointsRl'", RelativeLayout.class);
    target.decorationView = Utils.findRequiredView(source, R.id.fragment_my_top_decoration_view, "field 'decorationView'");
    target.connectStatusTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_connect_status_tv, "field 'connectStatusTv'", TextView.class);
    // The watch-face row is both a field and a click source, like the add-device row and the
    // points row.
    view = Utils.findRequiredView(source, R.id.my_watch_face_rl, "field 'watchFaceRl' and method 'click'");
    target.watchFaceRl = Utils.castView(view, R.id.my_watch_face_rl, "field 'watchFaceRl'", RelativeLayout.class);
    view_myWatchFaceRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_call_reminder_rl, "field 'callReminderRl' and method 'click'");
    target.callReminderRl = Utils.castView(view, R.id.fragment_my_call_reminder_rl, "field 'callReminderRl'", RelativeLayout.class);
    view_fragmentMyCallReminderRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // A CheckBox toggles its checked state before its click listener runs, so click sees the new
    // state of selfStartCb.
    view = Utils.findRequiredView(source, R.id.fragment_self_start_cb, "field 'selfStartCb' and method 'click'");
    target.selfStartCb = Utils.castView(view, R.id.fragment_self_start_cb, "field 'selfStartCb'", CheckBox.class);
    view_fragmentSelfStartCb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // rlManual and etInput are fields only and get no listener; the manual row that is clicked is
    // the separate rlUserManual.
    target.rlManual = Utils.findRequiredViewAsType(source, R.id.rlManual, "field 'rlManual'", RelativeLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.teInput, "field 'etInput'", EditText.class);
    // From here on, the views get a listener but no field on the fragment; only the private field
    // below keeps them.
    view = Utils.findRequiredView(source, R.id.fragment_my_scan_device_rl, "method 'click'");
    view_fragmentMyScanDeviceRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_user_rl, "method 'click'");
    view_fragmentMyUserRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_set_step_target, "method 'click'");
    view_fragmentMySetStepTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_earn_points_img, "method 'click'");
    view_fragmentMyEarnPointsImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_msg_permission_set_rl, "method 'click'");
    view_fragmentMyMsgPermissionSetRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_permission_rl, "method 'click'");
    view_myPermissionRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_skin_setting_rl, "method 'click'");
    view_fragmentMySkinSettingRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_unit_setting_rl, "method 'click'");
    view_fragmentMyUnitSettingRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_notification_rl, "method 'click'");
    view_myNotificationRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserManual, "method 'click'");
    view_rlUserManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_about_rl, "method 'click'");
    view_fragmentMyAboutRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_state, "method 'click'");
    view_rlDeviceState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'click'");
    view_ivClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoSee, "method 'click'");
    view_tvGoSee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of detaching listeners from views already released.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first, including the five that also have listeners; their
    // listeners are removed below through the private fields.
    target.headImg = null;
    target.tv_nick_name = null;
    target.deviceTv = null;
    target.item_tv_step_target = null;
    target.deviceIconImg = null;
    target.searchTv = null;
    target.deviceInfoLl = null;
    target.addDeviceRl = null;
    target.connectStatesImg = null;
    target.connectStatesTv = null;
    target.batteryImg = null;
    target.pointsTv = null;
    target.pointsLl = null;
    target.earnPointsRl = null;
    target.decorationView = null;
    target.connectStatusTv = null;
    target.watchFaceRl = null;
    target.callReminderRl = null;
    target.selfStartCb = null;
    target.rlManual = null;
    target.etInput = null;

    // Detaching each listener stops a late tap on a retained view from calling click on a fragment
    // whose fields are now null.
    view_fragmentMyScanDeviceRl.setOnClickListener(null);
    view_fragmentMyScanDeviceRl = null;
    view_fragmentMyUserRl.setOnClickListener(null);
    view_fragmentMyUserRl = null;
    view_fragmentMySetStepTarget.setOnClickListener(null);
    view_fragmentMySetStepTarget = null;
    view_fragmentMyPointsLl.setOnClickListener(null);
    view_fragmentMyPointsLl = null;
    view_fragmentMyEarnPointsImg.setOnClickListener(null);
    view_fragmentMyEarnPointsImg = null;
    view_fragmentMyMsgPermissionSetRl.setOnClickListener(null);
    view_fragmentMyMsgPermissionSetRl = null;
    view_myPermissionRl.setOnClickListener(null);
    view_myPermissionRl = null;
    view_fragmentMySkinSettingRl.setOnClickListener(null);
    view_fragmentMySkinSettingRl = null;
    view_fragmentMyUnitSettingRl.setOnClickListener(null);
    view_fragmentMyUnitSettingRl = null;
    view_myNotificationRl.setOnClickListener(null);
    view_myNotificationRl = null;
    view_myWatchFaceRl.setOnClickListener(null);
    view_myWatchFaceRl = null;
    view_rlUserManual.setOnClickListener(null);
    view_rlUserManual = null;
    view_fragmentMyAboutRl.setOnClickListener(null);
    view_fragmentMyAboutRl = null;
    view_fragmentMyAddDeviceRl.setOnClickListener(null);
    view_fragmentMyAddDeviceRl = null;
    view_fragmentMyCallReminderRl.setOnClickListener(null);
    view_fragmentMyCallReminderRl = null;
    view_rlDeviceState.setOnClickListener(null);
    view_rlDeviceState = null;
    view_fragmentSelfStartCb.setOnClickListener(null);
    view_fragmentSelfStartCb = null;
    view_ivClose.setOnClickListener(null);
    view_ivClose = null;
    view_tvGoSee.setOnClickListener(null);
    view_tvGoSee = null;

    // The base binding is cleared last, after every listener has been removed.
    super.unbind();
  }
}
