/*
 * Binds dial entries to list rows that show only an image and a name chosen by system language,
 * with optional tap handling. The loading placeholder is picked once in the constructor, and on
 * each bind, ratios 7 and 9 also hide the border image. updateData replaces the list, and an
 * OnItemClickListener receives row taps.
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
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.network.bean.DialListBean;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;

import java.util.List;

public class OnlinePaperRecyclerAdapter extends BaseQuickAdapter<DialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    private RequestOptions options;

    // 当前适配器的OnItemClickListener
    private OnItemClickListener onItemClickListener;

    /**
     * 你的适配器的构造方法
     **/
    public OnlinePaperRecyclerAdapter(int layoutResId, List<DialListBean.DataBean> data) {
        super(layoutResId, data);
        // Ratios 4, 2 and 9 have their own loading image, and any other value, including 7, uses
        // the default. A later change to the ratio does not affect an adapter that already exists.
        if (BleDataUtils.deviceResolutionRatio == 4) {
            options = new RequestOptions().placeholder(R.mipmap.default_dial_loading_4);
        } else if (BleDataUtils.deviceResolutionRatio == 2) {
            options = new RequestOptions().placeholder(R.mipmap.default_dial_loading_80);
        } else if (BleDataUtils.deviceResolutionRatio == 9) {
            options = new RequestOptions().placeholder(R.mipmap.default_dial_loading_9);
        } else {
            options = new RequestOptions().placeholder(R.mipmap.default_dial_loading);
        }
    }

    /**
     * 在适配器类中定义一个公共的update方法，用于更新数据
     **/
    public void updateData(List<DialListBean.DataBean> data) {
        // The list is cleared in place, so passing the list returned by getData() would empty it
        // before it is added.
        getData().clear();
        addData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, DialListBean.DataBean dialBean) {
        // Ratios 7 and 9 hide the border image; other ratios leave it as the layout sets it.
        if (BleDataUtils.deviceResolutionRatio == 7 || BleDataUtils.deviceResolutionRatio == 9){
            holder.getView(R.id.item_face_list_border_img).setVisibility(View.GONE);
        }
        // Paper mode loads the thumb URL, otherwise the preview URL, with the ratio-based
        // placeholder as the default.
        Glide.with(this.getContext()).setDefaultRequestOptions(options)
                .load(BleDataUtils.isChoosePaper?dialBean.getThumb():dialBean.getPreview())
                .into((ImageView) holder.getView(R.id.item_face_list_img));
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")){
            holder.setText(R.id.item_face_list_name_tv,dialBean.getAlias());
        }else {
            holder.setText(R.id.item_face_list_name_tv,dialBean.getAlias_en());
        }
        // Rows bound before a listener is set get no handler until they are bound again; once
        // attached, the handler reads the current listener field at tap time.
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener((View view) ->{
                onItemClickListener.onItemClick(view,dialBean);
            });
        }
    }

    /**
     * 本Adapter的OnItemClickListener
     */
    public interface OnItemClickListener{
        void onItemClick(View view, DialListBean.DataBean bean);
    }
    /**
     * 对外的方法用于设置
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
