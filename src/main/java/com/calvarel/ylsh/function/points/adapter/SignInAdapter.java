/*
 * Renders one row per sign-in day of a points list and updates that list in place. convert fills
 * each reused row from a SignInBean: the points and video counts appear as "+N" text, the day
 * number sits on a badge, and the row gets a finished or unfinished look. Day index 3 gets its own
 * award icon. updateData replaces the whole list and updateFinishDay flags the leading days as
 * finished; both end with a full redraw.
 */
package com.calvarel.ylsh.function.points.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.function.points.bean.SignInBean;

import java.util.List;

/**
 * 签到
 */
public class SignInAdapter extends BaseQuickAdapter<SignInBean, BaseViewHolder> {

    public SignInAdapter(int layoutResId, @Nullable List<SignInBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, SignInBean signInBean) {
        // Reset to the normal background first because rows are reused; otherwise a row that last
        // showed a finished day would keep its checked background when bound to an unfinished one.
        holder.getView(R.id.item_sign_in_container_rl).setBackgroundResource(R.drawable.shape_sign_in_normal);

        TextView pointsTv = holder.getView(R.id.item_sign_in_cash_award_tv);
        pointsTv.setText("+" + signInBean.getPointsAward());
        TextView indexTv = holder.getView(R.id.item_sign_in_index_tv);
        indexTv.setText(String.valueOf(signInBean.getIndex()));
        if (signInBean.isFinish()) {
            pointsTv.setTextColor(0xffffffff);
            indexTv.setBackgroundResource(R.mipmap.points_sign_in_badge_check);
        } else {
            pointsTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_points_sign_in));
            indexTv.setBackgroundResource(R.mipmap.points_sign_in_badge);
        }
        //视频广告几次
        TextView videoTv = holder.getView(R.id.item_sign_in_video_award);
        videoTv.setText("+" + signInBean.getVideoTimes());

        Drawable ableDrawable;

        //第3天使用特殊的奖励图标和背景
        if (signInBean.getIndex() == 3) {
            ableDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_points_sign_in_award3);
            if (signInBean.isFinish()) {
                holder.getView(R.id.item_sign_in_container_rl).setBackgroundResource(R.drawable.shape_sign_in_check_extra);
            }
        } else if (signInBean.isFinish()) {
            // Every finished day other than 3 gets both the check icon and the check background.
            ableDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_points_sign_in_award_check);
            holder.getView(R.id.item_sign_in_container_rl).setBackgroundResource(R.drawable.shape_sign_in_check);
        } else {
            ableDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_points_sign_in_award);
        }

        // 这一步必须要做,否则不会显示.
        ableDrawable.setBounds(0, 0, ableDrawable.getMinimumWidth(), ableDrawable.getMinimumHeight());
        TextView vcoinTv = holder.getView(R.id.item_sign_in_cash_award_tv);
        // The icon goes in the top slot, so it is drawn above the "+N" points text of the same
        // view fetched earlier.
        vcoinTv.setCompoundDrawables(null, ableDrawable, null, null);

    }

    /**
     * Empties the adapter's own list before adding the new items, so the result holds exactly the
     * given days in order.
     */
    public void updateData(List<SignInBean> list) {
        getData().clear();
        addData(list);
        notifyDataSetChanged();
    }

    /**
     * Flags indices 0 to continuousDay-1; for example, 5 with seven days marks the first five.
     * Counts past the list size are skipped, zero or a negative count marks nothing, and days
     * already flagged are never cleared.
     */
    public void updateFinishDay(int continuousDay) {
        //将前 continuousDay 项标记为已完成
        for (int i = 0; i < continuousDay; i++) {
            if (i < getData().size()) {
                getData().get(i).setFinish(true);
            }
        }
        notifyDataSetChanged();
    }
}
