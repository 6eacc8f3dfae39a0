/*
 * Lists horizontal-screen watch faces from its own list of HorizontalDialBean, shown with a fixed
 * 100x50 dp preview and no edit link or time overlay. Selection is kept in this adapter, not in a
 * bean. updateData replaces the list and selection, setData and setThumbUrl change one entry, and
 * each call triggers a redraw. A radio-button tap stores the position, tells the listener and
 * redraws so only one row stays checked.
 */
package com.calvarel.ylsh.function.dial.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.function.dial.bean.HorizontalDialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 横屏表盘管理列表适配器
 */
public class WatchFaceHorizontalAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter; updateData copies entries into it rather than keeping the caller's
     * list.
     */
    private List<HorizontalDialBean> dataList = new ArrayList<>();
    private OnWatchFaceSelectedListener listener;
    /**
     * Not range-checked against the list; an index outside it leaves no row checked.
     */
    private int selectPosition = 0;

    public WatchFaceHorizontalAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_watch_face, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置预览图尺寸
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 50));
        holder.previewRl.setLayoutParams(previewParams);

        // An empty or null preview URL, for example right after setData, shows the horizontal
        // loading placeholder instead.
        if (!TextUtils.isEmpty(dataList.get(position).getPreviewUrl())) {
            Glide.with(mContext).load(dataList.get(position).getPreviewUrl()).into(holder.watchFaceImg);
        } else {
            holder.watchFaceImg.setImageResource(R.mipmap.default_dial_loading_7);
        }

        // The shared row layout includes the time overlay and edit link, so both are hidden on
        // every bind.
        holder.timeAreaLl.setVisibility(View.GONE);
        holder.editTv.setVisibility(View.GONE);

        holder.watchFaceNameTv.setText(mContext.getString(R.string.text_watch_face) + (position + 1));
        holder.selectRb.setChecked(position == selectPosition);
        holder.selectRb.setOnClickListener(view -> {
            selectPosition = position;
            if (listener != null) listener.onSelected(position);
            notifyDataSetChanged();
        });
        return convertView;
    }

    /**
     * Clearing and then adding keeps this adapter's own list instance.
     */
    public void updateData(List<HorizontalDialBean> data, int selectIndex) {
        dataList.clear();
        dataList.addAll(data);
        selectPosition = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * Clears the preview URL along with the code change, so the row shows the placeholder until
     * setThumbUrl supplies a new image. An index outside the list throws from List.get.
     */
    public void setData(int dataIndex, String dialCode) {
        dataList.get(dataIndex).setDialCode(dialCode);
        dataList.get(dataIndex).setPreviewUrl("");
        notifyDataSetChanged();
    }

    /**
     * Replaces only the preview of the entry at dataIndex and redraws; the index must lie inside
     * the list.
     */
    public void setThumbUrl(int dataIndex, String thumbUrl) {
        dataList.get(dataIndex).setPreviewUrl(thumbUrl);
        notifyDataSetChanged();
    }

    public void setOnWatchFaceSelected(OnWatchFaceSelectedListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        @BindView(R.id.item_watch_face_preview_rl)
        RelativeLayout previewRl;
        @BindView(R.id.item_watch_face_img)
        ImageView watchFaceImg;
        @BindView(R.id.item_watch_face_select_rb)
        RadioButton selectRb;
        @BindView(R.id.item_watch_face_name_tv)
        TextView watchFaceNameTv;
        @BindView(R.id.item_watch_face_customize_edit_tv)
        TextView editTv;
        @BindView(R.id.item_watch_face_time_area_ll)
        LinearLayout timeAreaLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the tapped position, after selectPosition has been updated and before the
     * redraw.
     */
    public interface OnWatchFaceSelectedListener {
        void onSelected(int position);
    }
}
