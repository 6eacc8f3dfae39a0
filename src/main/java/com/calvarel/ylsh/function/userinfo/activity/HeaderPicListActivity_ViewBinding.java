/*
 * Fills HeaderPicListActivity's title bar and grid fields from a view tree and clears them on
 * unbind. The one-argument constructor binds against the activity's window decor view. The first
 * unbind sets the target to null, so a second call throws IllegalStateException.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class HeaderPicListActivity_ViewBinding implements Unbinder {
  private HeaderPicListActivity target;

  public HeaderPicListActivity_ViewBinding(HeaderPicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeaderPicListActivity_ViewBinding(HeaderPicListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HeaderPicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rcv = null;
  }
}
