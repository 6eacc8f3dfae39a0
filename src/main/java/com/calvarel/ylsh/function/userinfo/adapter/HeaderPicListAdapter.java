/*
 * Fills a list of header pictures: for each HeaderPicBean, BaseQuickAdapter inflates the given
 * item layout and calls convert, which loads that bean's resource id into the item's rounded image
 * view through Glide.
 */
package com.calvarel.ylsh.function.userinfo.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.network.bean.HeaderPicBean;

import java.util.List;

public class HeaderPicListAdapter extends BaseQuickAdapter<HeaderPicBean, BaseViewHolder> {
    public HeaderPicListAdapter(int layoutResId, List<HeaderPicBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HeaderPicBean item) {
        QMUIRadiusImageView2 face = helper.getView(R.id.item_face_list_img);
        // Glide replaces any earlier request on this recycled view, so a reused row does not show
        // the previous item's picture.
        Glide.with(getContext()).load(item.getResId()).into(face);
    }
}
