/*
 * Shows each dial's thumbnail in the bottom strip of the preview screen, with the default loading
 * image while Glide fetches it.
 */
package com.calvarel.ylsh.function.dial.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.network.bean.MyDialListBean;

/**
 * 表盘预览 - 底部缩略图适配器
 */
public class MyPreviewAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> {

    private final RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_dial_loading);

    public MyPreviewAdapter(int layoutResId) {
        // No initial list is passed here, so the screen has to supply the items later.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyDialListBean.DataBean bean) {
        Glide.with(getContext()).setDefaultRequestOptions(options).load(bean.getThumb())
                .into((ImageView) holder.getView(R.id.item_dial_mall_preview_img));
    }
}
