package com.calvarel.ylsh.function.points.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.network.bean.PointsRecordBean;
import com.calvarel.ylsh.utils.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 积分明细 - 适配器
 */
public class PointsRecordAdapter extends BaseQuickAdapter<PointsRecordBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public PointsRecordAdapter(int layoutResId, @Nullable List<PointsRecordBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PointsRecordBean.DataBean bean) {
        holder.setText(R.id.item_points_record_title_tv, bean.getTitle());
        // add_time is in seconds.
        holder.setText(R.id.item_points_record_time_tv, StringUtils.yyyy_MM_ddHHmm.format(new Date(bean.getAddTime() * 1000)));
        // Earnings show with a plus sign in the points colour, spending with its minus sign; the
        // fraction is cut off as on the points page, so 5.0 shows as +5.
        TextView pointsTv = holder.getView(R.id.item_points_record_points_tv);
        int points = (int) bean.getCashMoney();
        if (bean.getCashMoney() >= 0) {
            pointsTv.setText("+" + points);
            pointsTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_points_sign_in));
        } else {
            pointsTv.setText(String.valueOf(points));
            pointsTv.setTextColor(0xff999999);
        }
    }

    /**
     * Replaces the whole list (the first page).
     */
    public void updateData(List<PointsRecordBean.DataBean> list) {
        getData().clear();
        if (list != null) {
            getData().addAll(list);
        }
        notifyDataSetChanged();
    }
}
