/*
 * Binds temperature records to RecyclerView rows that use the same item_hr_info layout as the
 * heart-rate list. Each row reads its record from the base adapter's getList by position and shows
 * a time and a value.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.adapter.BaseRecylerAdapter;
import com.calvarel.ylsh.databaseMoudle.temp.DayTempEntity;

public class TempItemAdapter extends BaseRecylerAdapter<DayTempEntity> {
    public TempItemAdapter(BaseActivity activity) {
        super(activity);
}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_hr_info));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DayTempEntity hrEntity = getList().get(position);
        ViewHolder vHolder = (ViewHolder) holder;
        // Unlike the heart-rate rows, the time is always the text after the first ten characters,
        // with no 12-hour conversion.
        vHolder.tvLeftTime.setText(hrEntity.getTime().substring(10));
        // The count is shown as plain text with no unit appended.
        vHolder.tvValue.setText(hrEntity.getCount() + "");
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_time)
        TextView tvLeftTime;
        @BindView(R.id.right_value)
        TextView tvValue;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
