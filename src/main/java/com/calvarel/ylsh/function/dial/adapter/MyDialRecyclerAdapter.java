/*
 * Shows owned dials as thumbnails with names, shaped to match the watch screen and with a
 * placeholder chosen by resolution. In edit mode, set through setShowDelete, every row shows a
 * delete button. Taps on a row and on its delete button go to two methods of one listener, each
 * with the row's bean.
 */
package com.calvarel.ylsh.function.dial.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.network.bean.MyDialListBean;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;

import java.util.List;

/**
 * 我的表盘 - 适配器：已拥有的表盘缩略图与名称，编辑状态下显示删除按钮
 */
public class MyDialRecyclerAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Placeholder while Glide loads; resolution 4 has its own loading image, every other value
     * uses the default one.
     */
    private RequestOptions options;

    /**
     * May be null; both row taps and delete taps are then ignored.
     */
    private OnClickListener onClickListener;

    /**
     * While true every row shows its delete button.
     */
    private boolean isShowDelete = false;

    public MyDialRecyclerAdapter(int layoutResId, List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);
        // The resolution is read once here, so a later change does not alter an adapter that
        // already exists.
        if (BleDataUtils.deviceResolutionRatio == 4) {
            options = new RequestOptions().placeholder(R.mipmap.default_dial_loading_4);
        } else {
            options = new RequestOptions().placeholder(R.mipmap.default_dial_loading);
        }
    }

    /**
     * 替换全部数据
     **/
    public void updateData(List<MyDialListBean.DataBean> data) {
        // Clears the list in place and appends the new items before refreshing all rows.
        getData().clear();
        addData(data);
        notifyDataSetChanged();
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        // Redraws every row so each delete button shows or hides at once.
        notifyDataSetChanged();
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyDialListBean.DataBean bean) {
        QMUIRadiusImageView2 img = holder.getView(R.id.item_my_dial_img);
        // Shape 2 is the round screen.
        img.setCircle(BleDataUtils.deviceScreenShape == 2);
        img.setRadius(QMUIDisplayHelper.dp2px(getContext(), 10), 3);
        // Glide shows the placeholder picked in the constructor until the thumbnail loads.
        Glide.with(getContext()).setDefaultRequestOptions(options).load(bean.getThumb()).into(img);
        // System languages containing "zh" get the alias; every other language gets alias_en.
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            holder.setText(R.id.item_my_dial_name_tv, bean.getAlias());
        } else {
            holder.setText(R.id.item_my_dial_name_tv, bean.getAlias_en());
        }
        View deleteView = holder.getView(R.id.item_my_dial_delete_img);
        // GONE removes the button from layout, so it takes no taps while hidden even though its
        // listener stays set.
        deleteView.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onDeleteClick(view, bean);
            }
        });
        // Both listeners read onClickListener when tapped, so setting it after binding still
        // works.
        holder.itemView.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onItemClick(view, bean);
            }
        });
    }

    public interface OnClickListener {
        void onItemClick(View view, MyDialListBean.DataBean bean);

        void onDeleteClick(View view, MyDialListBean.DataBean bean);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
