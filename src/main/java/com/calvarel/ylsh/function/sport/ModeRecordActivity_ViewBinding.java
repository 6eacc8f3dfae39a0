/*
 * Finds the title bar and list view of a ModeRecordActivity in a view tree and assigns them to its
 * fields. unbind clears them again.
 */
package com.calvarel.ylsh.function.sport;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class ModeRecordActivity_ViewBinding implements Unbinder {
  private ModeRecordActivity target;

  public ModeRecordActivity_ViewBinding(ModeRecordActivity target) {
    // The window's decor view is used as the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ModeRecordActivity_ViewBinding(ModeRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.mode_record_list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ModeRecordActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
  }
}
