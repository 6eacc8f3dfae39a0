/*
 * Binds SettingActivity's views to its fields and click handler. The constructor looks up the
 * title bar and version text, then attaches a debounced listener to each of the eight clickable
 * rows, and each listener forwards to target.click. Every clicked view is kept in a field so
 * unbind can detach its listener and drop the reference, letting the activity and its views be
 * released. A binding is single-use: unbind clears target, and calling it again throws.
 */
package com.calvarel.ylsh.function.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlVersionView;

  private View privacyRlView;

  private View feedbackRlView;

  private View icpCodeTvView;

  private View cancelAccountRlView;

  private View collectMsgRlView;

  private View collectThirdMsgRlView;

  private View revokeRlView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail fast with an exception naming the quoted field or method if the id is
    // missing. The typed variant also fails if the view has the wrong class.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.setting_version_name_tv, "field 'versionNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_vesion, "method 'click'");
    rlVersionView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not, for example,
    // open the same web page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_rl, "method 'click'");
    privacyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback_rl, "method 'click'");
    feedbackRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icp_code_tv, "method 'click'");
    icpCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_cancel_account_rl, "method 'click'");
    cancelAccountRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_collect_msg_rl, "method 'click'");
    collectMsgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_collect_third_msg_rl, "method 'click'");
    collectThirdMsgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_revoke_rl, "method 'click'");
    revokeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, because target and the view fields are already null after
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops them from pointing at views of a layout that is being
    // torn down.
    target.tb_title = null;
    target.versionNameTv = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity through target.
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    privacyRlView.setOnClickListener(null);
    privacyRlView = null;
    feedbackRlView.setOnClickListener(null);
    feedbackRlView = null;
    icpCodeTvView.setOnClickListener(null);
    icpCodeTvView = null;
    cancelAccountRlView.setOnClickListener(null);
    cancelAccountRlView = null;
    collectMsgRlView.setOnClickListener(null);
    collectMsgRlView = null;
    collectThirdMsgRlView.setOnClickListener(null);
    collectThirdMsgRlView = null;
    revokeRlView.setOnClickListener(null);
    revokeRlView = null;
  }
}
