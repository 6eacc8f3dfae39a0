/*
 * Shows the owned landscape dials in a horizontal list, each with its thumbnail and a name picked
 * by system language. Taps on a row are passed to a listener that the screen sets, together with
 * that row's bean.
 */
package com.calvarel.ylsh.function.dial.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.network.bean.MyDialListBean;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;

import java.util.List;

/**
 * 横屏我的表盘 - 适配器：横向列表中的已拥有表盘
 */
public class MyDialHorizontalRecyclerAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Landscape faces always use the landscape loading image.
     */
    private final RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_dial_loading_7);

    /**
     * May be null; taps are then ignored.
     */
    private OnClickListener onClickListener;

    public MyDialHorizontalRecyclerAdapter(int layoutResId, List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * 替换全部数据
     **/
    public void updateData(List<MyDialListBean.DataBean> data) {
        // Clears the list in place and adds the new items, then refreshes every row.
        getData().clear();
        addData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, MyDialListBean.DataBean bean) {
        Glide.with(getContext()).setDefaultRequestOptions(options).load(bean.getThumb())
                .into((ImageView) holder.getView(R.id.item_my_dial_7_img));
        // Any system language code containing "zh" shows the alias; every other language shows
        // alias_en.
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            holder.setText(R.id.item_my_dial_7_name_tv, bean.getAlias());
        } else {
            holder.setText(R.id.item_my_dial_7_name_tv, bean.getAlias_en());
        }
        // The lambda reads the listener at tap time, so a listener set after binding still
        // receives the tap.
        holder.itemView.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onItemClick(view, bean);
            }
        });
    }

    public interface OnClickListener {
        void onItemClick(View view, MyDialListBean.DataBean bean);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
