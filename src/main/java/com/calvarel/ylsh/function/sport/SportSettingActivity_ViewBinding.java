/*
 * Copies SportSettingActivity's two views from a view tree into its fields and clears them again
 * in unbind. Both lookups are required, so the layout must hold both ids with views of those
 * classes.
 */
package com.calvarel.ylsh.function.sport;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

/**
 * Binds SportSettingActivity's title bar and keep-screen-on switch; both are required.
 */
public class SportSettingActivity_ViewBinding implements Unbinder {
  private SportSettingActivity target;

  public SportSettingActivity_ViewBinding(SportSettingActivity target) {
    // Searches the window's decor view, which holds the layout only once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SportSettingActivity_ViewBinding(SportSettingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.keepScreenCb = Utils.findRequiredViewAsType(source, R.id.sport_setting_keep_screen_cb, "field 'keepScreenCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SportSettingActivity target = this.target;
    // unbind works once only; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.keepScreenCb = null;
  }
}
