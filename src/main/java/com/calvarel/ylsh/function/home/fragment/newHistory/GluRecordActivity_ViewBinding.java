/*
 * Fills GluRecordActivity's title bar, record list and empty-state text from the given root view,
 * and unbind clears them again. No click listeners are attached here; the rows' long-press
 * listeners are set by the activity's adapter.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class GluRecordActivity_ViewBinding implements Unbinder {
  private GluRecordActivity target;

  public GluRecordActivity_ViewBinding(GluRecordActivity target) {
    // With no root view given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GluRecordActivity_ViewBinding(GluRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another class, naming the field
    // in its message.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.glu_record_recyclerView, "field 'recordRecyclerView'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.glu_record_empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GluRecordActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.recordRecyclerView = null;
    target.emptyTv = null;
  }
}
