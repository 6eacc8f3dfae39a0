/*
 * Binds an EditCardRecyclerAdapter.ViewHolder to the three views in its row layout and later
 * releases them. ButterKnife.bind in the holder's constructor creates it, and unbind may be called
 * only once.
 */
package com.calvarel.ylsh.function.home.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class EditCardRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EditCardRecyclerAdapter.ViewHolder target;

    public EditCardRecyclerAdapter$ViewHolder_ViewBinding(EditCardRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another class, so the holder
        // never starts with a null field.
        target.iconImg = Utils.findRequiredViewAsType(source, R.id.item_edit_card_img, "field 'iconImg'", ImageView.class);
        target.dragImg = Utils.findRequiredViewAsType(source, R.id.item_edit_card_drag_img, "field 'dragImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_edit_card_name_tv, "field 'nameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        EditCardRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call fails the check above.
        this.target = null;

        target.iconImg = null;
        target.dragImg = null;
        target.nameTv = null;
    }
}
