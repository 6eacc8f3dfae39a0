/*
 * Shows dial rows from a list of HorizontalDialBean in the same row layout as WatchFaceAdapter,
 * but each preview is a fixed 100 by 50 dp, and the time area and edit entry are always hidden.
 * The adapter owns a copy of the list and the selected index. updateData fills both, setData and
 * setThumbUrl change one entry's dial code or preview URL, and each of these calls redraws every
 * row. Tapping a row's radio button moves the selection, reports the position to the listener and
 * refreshes.
 */
package com.calvarel.ylsh.function.device.adapter;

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
import com.calvarel.ylsh.function.device.bean.HorizontalDialBean;

import java.util.ArrayList;
import java.util.List;

public class WatchFaceHorizontalAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    private OnWatchFaceSelectedListener listener;
    /**
     * Filled only by copying in updateData; setData and setThumbUrl index into it, so their
     * position must be below its size.
     */
    private List<HorizontalDialBean> dataList = new ArrayList<>();
    /**
     * Index of the checked row; nothing checks it against the list size, so an out-of-range value
     * leaves every row unchecked.
     */
    private int selectPosition = 0;

    public WatchFaceHorizontalAdapter(Activity mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated and its holder stored as the tag; a recycled row reuses that
            // holder.
            convertView = inflater.inflate(R.layout.item_watch_face, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置预览区域大小
        LinearLayout.LayoutParams ll7 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 50));
        holder.previewRl.setLayoutParams(ll7);

        // An empty or null URL falls back to the bundled loading image, also loaded through Glide,
        // so it replaces any earlier Glide load into the recycled image view.
        if (!TextUtils.isEmpty(dataList.get(position).getPreviewUrl())) {
            Glide.with(mContext).load(dataList.get(position).getPreviewUrl()).into(holder.watchFaceImg);
        } else {
            Glide.with(mContext).load(R.mipmap.default_dial_loading_7).into(holder.watchFaceImg);
        }
        // Both are hidden on every bind because this adapter never shows them.
        holder.timeAreaLl.setVisibility(View.GONE);
        holder.editTv.setVisibility(View.GONE);

        // Names are one-based: position 0 shows the watch-face string followed by 1.
        holder.watchFaceNameTv.setText(mContext.getString(R.string.text_watch_face) + (position + 1));
        holder.selectRb.setChecked(position == selectPosition);
        // The listener is set on each bind so the captured position is the row's current one; the
        // refresh unchecks the previously selected row.
        holder.selectRb.setOnClickListener(view -> {
            selectPosition = position;
            if (listener != null)
                listener.onSelected(position);
            notifyDataSetChanged();
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_watch_face_preview_rl)
        RelativeLayout previewRl;//预览
        @BindView(R.id.item_watch_face_img)
        ImageView watchFaceImg;
        @BindView(R.id.item_watch_face_select_rb)
        RadioButton selectRb;
        @BindView(R.id.item_watch_face_name_tv)
        TextView watchFaceNameTv;
        @BindView(R.id.item_watch_face_customize_edit_tv)
        TextView editTv;//编辑或我的更多

        @BindView(R.id.item_watch_face_time_area_ll)
        LinearLayout timeAreaLl;//时间区域

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen, and defaultSelect
     * becomes the checked row.
     */
    public void updateData(List<HorizontalDialBean> list, int defaultSelect) {
        dataList.clear();
        dataList.addAll(list);
        selectPosition = defaultSelect;
        notifyDataSetChanged();
    }

    public void setData(int position, int dialCode) {
        dataList.get(position).setDialCode(dialCode);
        // Clearing the URL makes the row show the loading image until setThumbUrl supplies a new
        // preview for that position.
        dataList.get(position).setPreviewUrl("");
        notifyDataSetChanged();
    }

    public void setThumbUrl(int position, String url) {
        dataList.get(position).setPreviewUrl(url);
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns reporting off.
     */
    public void setOnWatchFaceSelected(OnWatchFaceSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnWatchFaceSelectedListener {
        void onSelected(int position);
    }
}
