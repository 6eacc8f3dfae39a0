/*
 * Lists the watch's landscape dial slots as single-choice rows labelled by position, and shows a
 * picture for each slot's dial code. It looks for the picture first among bundled images named
 * after the code, and otherwise fetches the code's thumbnail from the server once, caching the
 * result on the bean. The selected slot is held here and changed through setSelectedPosition,
 * which redraws every row's radio button.
 */
package com.calvarel.ylsh.function.dial.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.function.dial.bean.HorizontalBuiltInBean;
import com.calvarel.ylsh.network.request.RequestUtils;

import java.util.List;

/**
 * 横屏内置表盘位 - 适配器：手表上的表盘位（代号），单选
 */
public class MyDialHorizontalBuiltInAdapter extends BaseQuickAdapter<HorizontalBuiltInBean, BaseViewHolder> {

    /**
     * The landscape loading image serves both as Glide's placeholder and as the picture shown
     * while nothing is resolved.
     */
    private final RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_dial_loading_7);

    /**
     * The slot that a push or code switch replaces; the screens read it back through
     * getSelectedPosition.
     */
    private int selectedPosition = 0;

    public MyDialHorizontalBuiltInAdapter(int layoutResId, List<HorizontalBuiltInBean> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row, so the old and the new slot both update their radio button.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, HorizontalBuiltInBean bean) {
        // The position comes from the data list by equals, not from the holder, so two equal beans
        // would both get the first index.
        int position = getData().indexOf(bean);
        // Labels count from 1, so the slot at position 0 reads as the watch-face text followed by
        // 1.
        holder.setText(R.id.item_my_dial_built_in_name_tv, getContext().getString(R.string.text_watch_face) + (position + 1));
        RadioButton selectRb = holder.getView(R.id.item_my_dial_built_in_select_rb);
        selectRb.setChecked(position == selectedPosition);

        ImageView img = holder.getView(R.id.item_my_dial_built_in_img);
        // Lookup runs only for an untouched bean: no resource yet, no URL (not even the "" marker)
        // and a non-empty code.
        if (bean.getPicResId() == -1 && bean.getPicUrl() == null && !TextUtils.isEmpty(bean.getDialId())) {
            // A bundled landscape preview named after the code comes first; otherwise the
            // server's thumbnail of that code is fetched once ("" marks the request as made).
            int resId = getContext().getResources().getIdentifier("watch_face_7_" + bean.getDialId(), "mipmap", getContext().getPackageName());
            // getIdentifier returns 0 when no bundled image of that name exists.
            if (resId != 0) {
                bean.setPicResId(resId);
            } else {
                bean.setPicUrl("");
                RequestUtils.getDialDetail(bean.getDialId(), dialDetailBean -> {
                    if (dialDetailBean == null || TextUtils.isEmpty(dialDetailBean.getThumb())) {
                        return;
                    }
                    bean.setPicUrl(dialDetailBean.getThumb());
                    // The reply can arrive after the list changed, so the index is looked up again
                    // and a removed bean is skipped.
                    int index = getData().indexOf(bean);
                    if (index != -1) {
                        // notifyItemChanged takes adapter positions, which count header rows, so
                        // the header count is added.
                        notifyItemChanged(index + getHeaderLayoutCount());
                    }
                });
            }
        }
        // Order of preference: bundled image, then a non-empty URL, then the loading image.
        if (bean.getPicResId() != -1) {
            img.setImageResource(bean.getPicResId());
        } else if (!TextUtils.isEmpty(bean.getPicUrl())) {
            Glide.with(getContext()).setDefaultRequestOptions(options).load(bean.getPicUrl()).into(img);
        } else {
            // Reached while the request is pending ("" URL) or when the server gave no thumbnail.
            img.setImageResource(R.mipmap.default_dial_loading_7);
        }
    }
}
