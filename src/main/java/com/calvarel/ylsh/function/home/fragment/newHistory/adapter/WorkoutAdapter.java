/*
 * Lists recorded workouts, each row showing the sport's name and icon, the formatted duration and
 * the calories. UpdateData replaces the backing list and redraws every row. A tap on a row goes to
 * the optional listener with the workout and its current position. One DecimalFormat instance is
 * shared by every bind.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.sportmodule.utils.SportUtils;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.databaseMoudle.workout.WorkoutEntity;
import com.calvarel.ylsh.function.home.fragment.newHistory.bean.SportTypeBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class WorkoutAdapter extends BaseQuickAdapter<WorkoutEntity, BaseViewHolder> {
    public interface SportItemListener{
        void onItemClicked(WorkoutEntity data, int position);
    }
    private SportItemListener sportItemListener;
    private DecimalFormat fnum = new DecimalFormat("0.0");
    public WorkoutAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkoutEntity item) {
        RelativeLayout rl = (RelativeLayout) helper.findView(R.id.item_sport_rl);
        ImageView ivType = (ImageView) helper.findView(R.id.sport_type_img);
        TextView tvTypeName = (TextView) helper.findView(R.id.sport_type_name_tv);
        TextView tvTime = (TextView) helper.findView(R.id.sport_duration_tv);
        TextView tvCalories = (TextView) helper.findView(R.id.sport_calorie_tv);
        tvTypeName.setText(SportTypeBean.getSportName(item));
        ivType.setImageResource(SportTypeBean.getSportType(item));
        tvTime.setText(SportUtils.formatDuration(item.getDuration()));
        // Rounding down truncates rather than rounds: a calorie value of 12399 divides to 12.399
        // and shows as 12.3, and 12999 shows as 12.9, not 13.0.
        fnum.setRoundingMode(RoundingMode.DOWN);
        tvCalories.setText(fnum.format(item.getCalorie() / 1000.0));
        // The listener field is read at tap time, so a listener set after rows are bound still
        // takes effect. The position comes from the item at that moment.
        rl.setOnClickListener(v -> {
            if(null != sportItemListener){
                sportItemListener.onItemClicked(item, getItemPosition(item));
            }
        });
    }

    public void UpdateData(List<WorkoutEntity> data) {
        getData().clear();
        addData(data);
        notifyDataSetChanged();
    }

    public void setSportItemListener(SportItemListener sportItemListener) {
        this.sportItemListener = sportItemListener;
    }
}
