/*
 * Binds the user-info screen's views into fields of UserInfoActivity and routes taps on six row
 * views to the activity's onClick, then undoes all of this on unbind. The constructor finds each
 * view by resource id under a source view and checks it against the declared class. It keeps the
 * six clickable rows in its own fields, because the activity holds no reference to them and unbind
 * must reach them. unbind may run once per binding.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a later call knows the bindings are already
   * cleared.
   */
  private UserInfoActivity target;

  /**
   * Kept only so unbind can detach this row's listener; the activity has no field for the row.
   */
  private View sexView;

  private View heightView;

  private View weightView;

  private View birthdayView;

  private View nickView;

  private View unitView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window, so the layout must already be set on the activity or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // A required lookup throws at bind time, with a message naming the field, if the id is missing
    // or the view is not of the given class; the field is never left null.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.user_info_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.user_info_nick_Tv, "field 'nickTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.user_info_sex_tv, "field 'sexTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.user_info_birthday_tv, "field 'birthdayTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.user_info_height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.user_info_weight_tv, "field 'weightTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.user_info_unit_tv, "field 'unitTv'", TextView.class);
    target.bodyFatLayout = Utils.findRequiredViewAsType(source, R.id.body_fat_ly, "field 'bodyFatLayout'", LinearLayout.class);
    target.bmiTextTv = Utils.findRequiredViewAsType(source, R.id.bmi_text_tv, "field 'bmiTextTv'", TextView.class);
    target.fatTextTv = Utils.findRequiredViewAsType(source, R.id.fat_text_tv, "field 'fatTextTv'", TextView.class);
    // The description string names the handler method for the error message if this row is
    // missing.
    sexView = Utils.findRequiredView(source, R.id.user_info_sex_rl, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    sexView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six rows share one handler, so the activity must tell them apart by the id of v.
        target.onClick(v);
      }
    });
    heightView = Utils.findRequiredView(source, R.id.user_info_height_rl, "method 'onClick'");
    heightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    weightView = Utils.findRequiredView(source, R.id.user_info_weight_rl, "method 'onClick'");
    weightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    birthdayView = Utils.findRequiredView(source, R.id.user_info_birthday_rl, "method 'onClick'");
    birthdayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    nickView = Utils.findRequiredView(source, R.id.user_info_nick_rl, "method 'onClick'");
    nickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    unitView = Utils.findRequiredView(source, R.id.user_info_unit_rl, "method 'onClick'");
    unitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    // Drops the activity's references to the bound views so they are not reachable through it
    // after teardown.
    target.titleLl = null;
    target.titleBar = null;
    target.nickTv = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.unitTv = null;
    target.bodyFatLayout = null;
    target.bmiTextTv = null;
    target.fatTextTv = null;

    // Removed before the reference is dropped, because the anonymous listener captures target and
    // would otherwise keep calling into the activity.
    sexView.setOnClickListener(null);
    sexView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    unitView.setOnClickListener(null);
    unitView = null;
  }
}
