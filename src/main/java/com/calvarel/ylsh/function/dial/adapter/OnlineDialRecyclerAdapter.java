/*
 * Binds online dial entries to list rows: a preview image, a name chosen by system language, a
 * struck-through market price, a price or free label, and an owned badge. The loading placeholder
 * is fixed in the constructor, while screen shape, paper mode and firmware config are read again
 * on every bind. updateData replaces the list, updateStatus marks one entry owned, and row taps go
 * to an OnItemClickListener.
 */
package com.calvarel.ylsh.function.dial.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.network.bean.DialListBean;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;

import java.util.List;

/**
 * 在线表盘 - 适配器
 */
public class OnlineDialRecyclerAdapter extends BaseQuickAdapter<DialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    private RequestOptions options;

    // 当前适配器的OnItemClickListener
    private OnItemClickListener onItemClickListener;

    /**
     * 你的适配器的构造方法
     **/
    public OnlineDialRecyclerAdapter(int layoutResId, List<DialListBean.DataBean> data) {
        super(layoutResId, data);
        // The ratio is read only here, so a later change to BleDataUtils.deviceResolutionRatio
        // does not affect this adapter; ratios 4, 2 and 7 have their own loading image and any
        // other value uses the default.
        if (BleDataUtils.deviceResolutionRatio == 4) {
            options = new RequestOptions().placeholder(R.mipmap.default_dial_loading_4);
        } else if (BleDataUtils.deviceResolutionRatio == 2) {
            options = new RequestOptions().placeholder(R.mipmap.default_dial_loading_80);
        } else if (BleDataUtils.deviceResolutionRatio == 7) {
            options = new RequestOptions().placeholder(R.mipmap.default_dial_loading_7);
        } else {
            options = new RequestOptions().placeholder(R.mipmap.default_dial_loading);
        }
    }

    /**
     * 在适配器类中定义一个公共的update方法，用于更新数据
     **/
    public void updateData(List<DialListBean.DataBean> data) {
        // The list is cleared in place before appending, so passing the very list returned by
        // getData() would leave the adapter empty.
        getData().clear();
        addData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, DialListBean.DataBean bean) {
        QMUIRadiusImageView2 bg1 = (QMUIRadiusImageView2) holder.getView(R.id.item_face_list_img);
        if (BleDataUtils.deviceScreenShape == 2) {
            //圆屏
            bg1.setCircle(true);
            bg1.postInvalidate();
        }
        bg1.setRadius(QMUIDisplayHelper.dp2px(getContext(), 15), 3);
        // Paper mode loads the thumb URL; otherwise the preview URL is loaded.
        Glide.with(getContext()).setDefaultRequestOptions(options).load(BleDataUtils.isChoosePaper?bean.getThumb():bean.getPreview()).into(bg1);
        // Any language string containing "zh" shows alias; every other language shows alias_en.
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")){
            holder.setText(R.id.item_face_list_name_tv,bean.getAlias());
        }else {
            holder.setText(R.id.item_face_list_name_tv,bean.getAlias_en());
        }


        TextView mTvMarketPrice = holder.getView(R.id.item_dial_mall_points_market_price_tv);
        //关闭市场价功能
        if (AppConfig.getInstance().getFirmwareConfigBean()!= null && AppConfig.getInstance().getFirmwareConfigBean().getOffList().contains("1")){
            mTvMarketPrice.setVisibility(View.GONE);
        }else {
            // 删除线；setFlags 会覆盖抗锯齿标志，下一行重新开启
            mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvMarketPrice.getPaint().setAntiAlias(true);
            mTvMarketPrice.setText(String.valueOf(bean.getMarket_price()));
        }
        // A price of exactly 0 shows the free text without the price icon; any other value, such
        // as 30, shows the icon and "30".
        if (bean.getPrice() == 0) {
            holder.getView(R.id.item_dial_mall_points_price_img).setVisibility(View.GONE);
            holder.setText(R.id.item_dial_mall_points_price_tv,getContext().getString(R.string.text_price_free));
        } else {
            holder.getView(R.id.item_dial_mall_points_price_img).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_dial_mall_points_price_tv, String.valueOf(bean.getPrice()));
        }
        TextView view = holder.getView(R.id.item_dial_mall_points_is_have_tv);
        // An is_onwer of 0 means not owned and shows the view text in white on cyan; any other
        // value, such as the 1 set by updateStatus, shows bought in gray.
        view.setText(bean.getIs_onwer() == 0? getContext().getString(R.string.text_view):getContext().getString(R.string.text_bought));
        view.setBackground(bean.getIs_onwer() == 0? getContext().getDrawable(R.drawable.shape_cyan4_corner45): getContext().getDrawable(R.drawable.shape_gray_corner45));
        view.setTextColor(bean.getIs_onwer() == 0? Color.WHITE:ContextCompat.getColor(getContext(),R.color.color_gray_9));
        // A handler is attached only if a listener exists at bind time; rows bound earlier get one
        // only when they are bound again.
        if (onItemClickListener!= null){
            holder.itemView.setOnClickListener(it -> {
                onItemClickListener.onItemClick(it,bean);
            });
        }

    }

    /**
     * 在适配器类中定义一个公共的updateStatus方法，用于更新item status
     **/
    public void updateStatus(int id) {
        // Marks the first entry with the given id as owned and redraws only that row; an unknown
        // id changes nothing. With ids 5, 8 and 9, updateStatus(8) redraws position 1.
        List<DialListBean.DataBean> data = getData();
        int position = -1;
        for (DialListBean.DataBean bean : data) {
            if (bean.getId() == id) {
                position = data.indexOf(bean);
                bean.setIs_onwer(1L);
                break;
            }
        }
        if (position == -1) {
            return;
        }
        notifyItemChanged(position);
    }

    /**
     * 本Adapter的OnItemClickListener
     */
    public interface OnItemClickListener{
        void onItemClick(View itemView, DialListBean.DataBean bean);
    }
    /**
     * 对外的方法用于设置
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // The attached handler reads this field when tapped, so rows already bound use whichever
        // listener is stored at that moment.
        this.onItemClickListener = onItemClickListener;
    }
}
