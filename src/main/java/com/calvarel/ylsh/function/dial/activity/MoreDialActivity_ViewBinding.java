/*
 * Finds MoreDialActivity's title bar, empty view and list in its window's view tree and stores
 * them in the activity's fields. unbind sets those fields back to null.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * Binds MoreDialActivity's views and click handlers, and releases them again in unbind.
 */
public class MoreDialActivity_ViewBinding implements Unbinder {
  private MoreDialActivity target;

  public MoreDialActivity_ViewBinding(MoreDialActivity target) {
    // Searches from the decor view, so the activity's layout must already be set; a required view
    // that is missing throws.
    this(target, target.getWindow().getDecorView());
  }

  public MoreDialActivity_ViewBinding(final MoreDialActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.more_dial_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more_dial_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreDialActivity target = this.target;
    // The first call clears target, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.emptyView = null;
    target.recyclerView = null;
  }
}
