/*
 * Connects ThirdPartyBindActivity's annotated fields to views in a view tree and routes bind_btn
 * clicks to onClickBind. The constructor looks up each view by id and assigns it to the activity.
 * unbind reverses this by clearing every field and the click listener, and it may run only once.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.calvarel.ylsh.R;

import me.panpf.sketch.SketchImageView;

public class ThirdPartyBindActivity_ViewBinding implements Unbinder {
  private ThirdPartyBindActivity target;

  private View bindBtnView;

  public ThirdPartyBindActivity_ViewBinding(ThirdPartyBindActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ThirdPartyBindActivity_ViewBinding(final ThirdPartyBindActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.bindBgRl = Utils.findRequiredViewAsType(source, R.id.bind_text_rl, "field 'bindBgRl'", RelativeLayout.class);
    target.bindImg = Utils.findRequiredViewAsType(source, R.id.bind_true_img, "field 'bindImg'", ImageView.class);
    target.bindText = Utils.findRequiredViewAsType(source, R.id.bind_text, "field 'bindText'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.my_head_img, "field 'headImg'", SketchImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.my_nickname_tv, "field 'nickNameTv'", TextView.class);
    target.boundStatusImg = Utils.findRequiredViewAsType(source, R.id.bound_status_img, "field 'boundStatusImg'", ImageView.class);
    target.boundStatusTv = Utils.findRequiredViewAsType(source, R.id.bound_status_tv, "field 'boundStatusTv'", TextView.class);
    target.boundHeadImg = Utils.findRequiredViewAsType(source, R.id.third_party_head_img, "field 'boundHeadImg'", SketchImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bind_btn, "field 'bindBtn' and method 'onClickBind'");
    target.bindBtn = Utils.castView(view, R.id.bind_btn, "field 'bindBtn'", Button.class);
    // Kept so that unbind can remove the click listener from the same view.
    bindBtnView = view;
    // The debouncing listener filters out rapid repeat clicks before calling onClickBind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBind(clicked);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.account_bind_empty_view, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    ThirdPartyBindActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.backImg = null;
    target.bindBgRl = null;
    target.bindImg = null;
    target.bindText = null;
    target.headImg = null;
    target.nickNameTv = null;
    target.boundStatusImg = null;
    target.boundStatusTv = null;
    target.boundHeadImg = null;
    target.bindBtn = null;
    target.emptyView = null;

    // Removing the listener drops the reference the anonymous listener holds to the activity.
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;
  }
}
