/*
 * Binds a DeviceOtaActivity's view fields to views in its layout and sends taps on the update
 * button to the activity's onClick. The constructor looks up each view by resource id and fails if
 * one is missing or of the wrong class. It keeps the button so that unbind can later detach its
 * listener. unbind is meant to run once after binding, and a second call throws.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.OtaProgressView;

public class DeviceOtaActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the sign that bindings were
   * already cleared.
   */
  private DeviceOtaActivity target;

  private View viewStartBtn;

  public DeviceOtaActivity_ViewBinding(DeviceOtaActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOtaActivity_ViewBinding(final DeviceOtaActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.device_ota_update_btn, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view, R.id.device_ota_update_btn, "field 'startBtn'", Button.class);
    // Kept apart from target.startBtn because unbind nulls that field first and still needs the
    // view to remove its listener.
    viewStartBtn = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous tap has been
    // re-enabled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.otaProgressView = Utils.findRequiredViewAsType(source, R.id.device_ota_progress, "field 'otaProgressView'", OtaProgressView.class);
    target.otaStatesImg = Utils.findRequiredViewAsType(source, R.id.device_ota_states_img, "field 'otaStatesImg'", ImageView.class);
    target.otaDesTv = Utils.findRequiredViewAsType(source, R.id.device_ota_des_tv, "field 'otaDesTv'", TextView.class);
    target.otaTipsTv = Utils.findRequiredViewAsType(source, R.id.device_ota_tips_tv, "field 'otaTipsTv'", TextView.class);
    target.otaPartTv = Utils.findRequiredViewAsType(source, R.id.device_ota_file_progress_tv, "field 'otaPartTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceOtaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.startBtn = null;
    target.otaProgressView = null;
    target.otaStatesImg = null;
    target.otaDesTv = null;
    target.otaTipsTv = null;
    target.otaPartTv = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps it reachable.
    viewStartBtn.setOnClickListener(null);
    viewStartBtn = null;
  }
}
