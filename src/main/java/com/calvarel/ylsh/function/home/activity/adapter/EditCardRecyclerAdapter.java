/*
 * Shows a list of EditCardBean rows, each with an icon and a name, and reports long presses to an
 * optional listener. updateData replaces the contents and redraws every row. getDataList hands out
 * the live backing list so other code can reorder it in place.
 */
package com.calvarel.ylsh.function.home.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.bean.EditCardBean;

import java.util.ArrayList;
import java.util.List;

public class EditCardRecyclerAdapter extends RecyclerView.Adapter<EditCardRecyclerAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Owned by the adapter; updateData copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private List<EditCardBean> dataList;

    public OnItemClickListener mOnItemClickListener;

    public EditCardRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        dataList = new ArrayList<>();
    }

    @Override
    public EditCardRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_edit_card, parent, false));
    }

    @Override
    public void onBindViewHolder(EditCardRecyclerAdapter.ViewHolder holder, final int position) {
        holder.iconImg.setImageResource(dataList.get(position).getIconId());
        holder.nameTv.setText(dataList.get(position).getItem());

        // The long-press handler is attached only when a listener exists at bind time, so a
        // listener set later reaches only rows bound after that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnLongClickListener(view -> {
                // Passes the row's current adapter position, along with the bean at that position.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    // Returning false leaves the long press unconsumed when the row has been
                    // removed or is not yet laid out.
                    return false;
                }
                mOnItemClickListener.onItemLongClick(holder.itemView, dataList.get(currentPosition), currentPosition);
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<EditCardBean> getDataList() {
        // Changes made through this reference are not followed by any notify call here, so the
        // caller must notify the adapter itself.
        return dataList;
    }

    public void updateData(List<EditCardBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_edit_card_img)
        ImageView iconImg;
        @BindView(R.id.item_edit_card_drag_img)
        ImageView dragImg;
        @BindView(R.id.item_edit_card_name_tv)
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemLongClick(View view, Object data, int position);
    }
}
