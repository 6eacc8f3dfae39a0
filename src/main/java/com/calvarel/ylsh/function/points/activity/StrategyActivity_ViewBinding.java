/*
 * Holds the one lookup the strategy page needs and undoes it. The constructor must run before the
 * activity touches titleBar.
 */
package com.calvarel.ylsh.function.points.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

/**
 * Binds the title bar of StrategyActivity; the page has no click bindings.
 */
public class StrategyActivity_ViewBinding implements Unbinder {
  private StrategyActivity target;

  public StrategyActivity_ViewBinding(StrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StrategyActivity_ViewBinding(StrategyActivity target, View source) {
    this.target = target;

    // Throws if the layout has no TitleBar under tb_title.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    StrategyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means a second call throws at the check above rather than nulling
    // titleBar again.
    this.target = null;

    target.titleBar = null;
  }
}
