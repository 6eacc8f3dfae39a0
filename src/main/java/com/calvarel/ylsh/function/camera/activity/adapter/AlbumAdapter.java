package com.calvarel.ylsh.function.camera.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.function.camera.activity.model.PhotoItem;

import java.io.File;

/**
 * Grid of the camera album. In edit mode every photo shows a check box; ticking one reports it
 * through the OnSelectClickListener, the album keeps the set of ticked photos itself.
 */
public class AlbumAdapter extends BaseQuickAdapter<PhotoItem, BaseViewHolder> {

    public interface OnSelectClickListener {
        void onClick(boolean isSelected, PhotoItem photoItem);
    }

    private final Context context;
    private boolean isEdit = false;
    private OnSelectClickListener onSelectClickListener;

    public AlbumAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoItem item) {
        ImageView imageView = helper.getView(R.id.item_album_img);
        CheckBox selectCb = helper.getView(R.id.item_album_cb);
        Glide.with(context).load(new File(item.getImageUri())).into(imageView);
        selectCb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        selectCb.setChecked(item.isSelected());
        selectCb.setOnClickListener(v -> {
            item.setSelected(selectCb.isChecked());
            if (onSelectClickListener != null) {
                onSelectClickListener.onClick(selectCb.isChecked(), item);
            }
        });
        // In edit mode a tap on the photo toggles it like a tap on its box.
        helper.itemView.setOnClickListener(isEdit ? v -> selectCb.performClick() : null);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Ticks or clears every photo; the listener is not called.
     */
    public void setAllSelect(boolean select) {
        for (PhotoItem item : getData()) {
            item.setSelected(select);
        }
        notifyDataSetChanged();
    }

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }
}
