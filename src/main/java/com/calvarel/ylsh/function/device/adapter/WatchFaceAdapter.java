/*
 * Feeds watch-face rows from a FaceManagementBean, one per entry in its data list, and lets the
 * user pick one with a radio button. getView reuses each row's ViewHolder and sizes the preview by
 * BleDataUtils.deviceResolutionRatio. It then draws one of three row kinds: the custom dial at the
 * bean's custom position with a scaled, tinted time overlay; an optional last row that opens a
 * my-more screen; or a plain row whose preview URL is looked up by dial title. updateData and
 * setPreviewImgMap replace the shared state and redraw every row, while a selection is written
 * back into the bean and reported to the listener.
 */
package com.calvarel.ylsh.function.device.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.function.device.MyDialActivity;
import com.calvarel.ylsh.function.device.MyDialHorizontalActivity;
import com.calvarel.ylsh.function.device.WatchFaceEditActivity;
import com.calvarel.ylsh.function.device.bean.FaceManagementBean;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.ImageTintUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 表盘管理适配器
 */
public class WatchFaceAdapter extends BaseAdapter {

    /**
     * An Activity is kept because rows start activities, resolve strings and read the app's files
     * directory through it.
     */
    private Activity mContext;
    private LayoutInflater inflater;
    private OnWatchFaceSelectedListener listener;
    /**
     * Starts as an empty bean so getCount works before updateData; updateData swaps in the
     * caller's bean itself, so selections made here write into that same object.
     */
    private FaceManagementBean managementBean = new FaceManagementBean();
    /**
     * A missing or empty URL for a title makes the row show the default loading image instead.
     */
    private Map<String, String> previewImgMap = new HashMap<>();//预览图<表盘标题，表盘预览图地址>

    public WatchFaceAdapter(Activity mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return managementBean.getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        return managementBean.getDataList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes order or length.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder kept as the tag; a recycled row reuses its holder,
        // so each branch below must reset the views other branches change.
        if (convertView == null) {
            // Inflating with a null parent means the root's XML layout params are not applied.
            convertView = inflater.inflate(R.layout.item_watch_face, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置预览区域大小
        setPreviewSize(holder.previewRl);

        // The custom dial row shows the edit entry and the overlaid time area; every other row
        // hides the time area.
        if (position == managementBean.getCustomPosition()) {
            holder.editTv.setVisibility(View.VISIBLE);// 编辑
            holder.editTv.setText(R.string.text_edit);
            holder.editTv.setOnClickListener(view -> {
                //自定义
                mContext.startActivity(new Intent(mContext, WatchFaceEditActivity.class));
            });
            //设置时间区域
            setTimeArea(holder.timeAreaLl);
            holder.timeAreaLl.setVisibility(View.VISIBLE);
            holder.timeImg.setImageResource(R.mipmap.watch_face_time);//时间
            //设置日期\心率\睡眠\步数
            setOtherItemImg(holder.timeAboveImg, managementBean.getAboveTime());
            setOtherItemImg(holder.timeBelowImg, managementBean.getBelowTime());
            // In base-color mode the color goes to changeImageTint as is, and -1 means leave the
            // three images untinted; otherwise it is turned into a hex RGB string.
            if (managementBean.isBaseColor()) {
                if (managementBean.getTimeTextColor() != -1) {
                    ImageTintUtils.changeImageTint(mContext, holder.timeImg, managementBean.getTimeTextColor());
                    ImageTintUtils.changeImageTint(mContext, holder.timeAboveImg, managementBean.getTimeTextColor());
                    ImageTintUtils.changeImageTint(mContext, holder.timeBelowImg, managementBean.getTimeTextColor());
                }
            } else {
                // Example: 0x00FF00 gives "ff00", which is padded to "00ff00"; a negative int
                // gives eight hex digits and gets no padding.
                String hexString = Integer.toHexString(managementBean.getTimeTextColor());
                StringBuilder sb = new StringBuilder();
                if (hexString.length() < 6) {
                    for (int i = 0; i < 6 - hexString.length(); i++) {
                        sb.append("0");
                    }
                }
                sb.append(hexString);
                ImageTintUtils.changeImageTintRGB(holder.timeImg, sb.toString());
                ImageTintUtils.changeImageTintRGB(holder.timeAboveImg, sb.toString());
                ImageTintUtils.changeImageTintRGB(holder.timeBelowImg, sb.toString());
            }

            // Unless bgUpdate is 2, the background is a .bmp in the files directory under "watch
            // face", named by the stored key_watch_face_paper value; if that file is absent the
            // image is left as it was.
            if (managementBean.getBgUpdate() != 2) {
                //本地自定义背景
                File file = new File(mContext.getFilesDir() + "/watch face/" + SpUtils.getData("key_watch_face_paper", "") + ".bmp");
                if (file.exists()) {
                    holder.watchFaceImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            } else {
                holder.watchFaceImg.setImageResource(managementBean.getDataList().get(position).getDefaultCustomId());
            }
        } else if (managementBean.isLastPush() && position == managementBean.getDataList().size() - 1) {//最后自定义推送过“我的更多”
            if (!TextUtils.isEmpty(previewImgMap.get(managementBean.getDataList().get(position).getDialTitle())))
                Glide.with(holder.watchFaceImg).load(previewImgMap.get(managementBean.getDataList().get(position).getDialTitle())).into(holder.watchFaceImg);
            else holder.watchFaceImg.setImageResource(R.mipmap.default_dial_loading);
            holder.editTv.setVisibility(View.VISIBLE);//我的更多
            holder.timeAreaLl.setVisibility(View.GONE);
            holder.editTv.setText(R.string.my_more);
            holder.editTv.setOnClickListener(view -> {
                //我的更多
                if (BleDataUtils.deviceResolutionRatio == 7) {
                    mContext.startActivity(new Intent(mContext, MyDialHorizontalActivity.class));

                } else {
                    mContext.startActivity(new Intent(mContext, MyDialActivity.class));
                }
            });
        } else {
            if (!TextUtils.isEmpty(previewImgMap.get(managementBean.getDataList().get(position).getDialTitle())))
                Glide.with(holder.watchFaceImg).load(previewImgMap.get(managementBean.getDataList().get(position).getDialTitle())).into(holder.watchFaceImg);
            else holder.watchFaceImg.setImageResource(R.mipmap.default_dial_loading);
            // Plain rows hide both the edit entry and the time area, so a recycled custom or
            // my-more row does not carry them over.
            holder.editTv.setVisibility(View.GONE);
            holder.timeAreaLl.setVisibility(View.GONE);
        }
        // Names are one-based: position 0 shows the watch-face string followed by 1.
        holder.watchFaceNameTv.setText(mContext.getString(R.string.text_watch_face) + (position + 1));
        // The checked state comes only from the bean, so after a refresh only the row at
        // selectPosition is checked.
        holder.selectRb.setChecked(position == managementBean.getSelectPosition());
        // The click listener is set on each bind, so the captured position always matches the
        // row's current position; the refresh then unchecks the old row.
        holder.selectRb.setOnClickListener(view -> {
            managementBean.setSelectPosition(position);
            if (listener != null)
                listener.onSelected(managementBean.getSelectPosition());
            notifyDataSetChanged();
        });

        return convertView;
    }

    /**
     * The fields are package-private so that the binding class can assign them when
     * ButterKnife.bind runs.
     */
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
        @BindView(R.id.item_watch_face_time_above_img)
        ImageView timeAboveImg;//上方图标区域
        @BindView(R.id.item_watch_face_time_below_img)
        ImageView timeBelowImg;//下方图标区域
        @BindView(R.id.item_watch_face_time_img)
        ImageView timeImg;//时间位图

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the given bean rather than a copy and redraws every row, so a later change to that
     * bean shows on the next refresh.
     */
    public void updateData(FaceManagementBean bean) {
        managementBean = bean;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own map, so later changes to the caller's map are not
     * seen until this is called again.
     */
    public void setPreviewImgMap(Map<String, String> previewImgMap) {
        this.previewImgMap.clear();
        this.previewImgMap.putAll(previewImgMap);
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

    /**
     * 设置预览区域大小
     */
    private void setPreviewSize(View view) {
        // Ratios 0, 3 and 6, and any value not listed, keep the preview's current size; the rest
        // set a dp size converted with dp2px into LinearLayout params, which must match the
        // preview's parent type.
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2: //50*100
                LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 50), QMUIDisplayHelper.dp2px(mContext, 100));
                view.setLayoutParams(ll2);
                break;
            case 4://86*100
                LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 86), QMUIDisplayHelper.dp2px(mContext, 100));
                view.setLayoutParams(ll4);
                break;
            case 5: //67*120
                LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 67), QMUIDisplayHelper.dp2px(mContext, 120));
                view.setLayoutParams(ll5);
                break;
            case 6:
            case 3:
            case 0:
                break;
            case 7://100*50
                LinearLayout.LayoutParams ll7 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 50));
                view.setLayoutParams(ll7);
                break;
            case 8://128*160
                LinearLayout.LayoutParams ll8 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 128), QMUIDisplayHelper.dp2px(mContext, 160));
                view.setLayoutParams(ll8);
                break;
            case 9://86*160
                LinearLayout.LayoutParams ll9 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 86), QMUIDisplayHelper.dp2px(mContext, 160));
                view.setLayoutParams(ll9);
                break;
        }
    }

    /**
     * 设置时间区域大小及位置
     */
    private void setTimeArea(View v) {
        int width;
        int height;
        int screenWidth;//屏幕宽
        int screenHeight;//屏幕高
        int defaultWidth;
        int defaultHeight;
        int defaultImgWidth;
        int defaultImgHeight;
        // width and height are the preview size in dp, and screen sizes are in device pixels.
        // default sizes give the time area on the device screen.
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2: //50*100
                width = 50;
                height = 100;
                screenWidth = 80;
                screenHeight = 160;
                defaultWidth = 70;
                defaultHeight = 48;
                break;
            case 3:
                width = 128;
                height = 100;
                screenWidth = 128;
                screenHeight = 128;
                defaultWidth = 68;
                defaultHeight = 45;
                break;
            case 4://86*100
                width = 86;
                height = 100;
                screenWidth = 240;
                screenHeight = 280;
                defaultWidth = 100;
                defaultHeight = 80;
                break;
            case 5: //67*120
            case 6:
                width = 100;
                height = 100;
                screenWidth = 240;
                screenHeight = 240;
                defaultWidth = 100;
                defaultHeight = 80;
                break;
            case 0:
                width = 100;
                height = 100;
                screenWidth = 240;
                screenHeight = 240;
                defaultWidth = 100;
                defaultHeight = 80;
                break;
            case 7://100*50
                width = 100;
                height = 50;
                screenWidth = 160;
                screenHeight = 80;
                defaultWidth = 70;
                defaultHeight = 48;
                break;
            case 8://128*160
                width = 128;
                height = 160;
                screenWidth = 128;
                screenHeight = 160;
                defaultWidth = 100;
                defaultHeight = 80;
                break;
            case 9://86*160
                width = 86;
                height = 160;
                screenWidth = 172;
                screenHeight = 320;
                defaultWidth = 100;
                defaultHeight = 80;
                break;
            // Unlisted ratios use the same numbers as case 0.
            default:
                width = 100;
                height = 100;
                screenWidth = 240;
                screenHeight = 240;
                defaultWidth = 100;
                defaultHeight = 80;
                break;
        }
        // With the preview in pixels, previewPx divided by screenPx maps device-screen pixels onto
        // the preview.
        int previewWidth = QMUIDisplayHelper.dp2px(mContext, width);
        int previewHeight = QMUIDisplayHelper.dp2px(mContext, height);

        //按预览区域与屏幕的比例缩放时间区域
        defaultImgWidth = (int) (previewWidth / (double) screenWidth * defaultWidth);
        defaultImgHeight = (int) (previewHeight / (double) screenHeight * defaultHeight);

        // The bean's time position is in device-screen pixels and is scaled by the same ratios; in
        // the case 2 example, timeY 40 gives a top margin of (int)(40*1.25)=50.
        int topMargin = (int) (managementBean.getTimeY() * (previewHeight / (double) screenHeight));
        int leftMargin = (int) (managementBean.getTimeX() * (previewWidth / (double) screenWidth));

        // RelativeLayout params mean the time area must sit directly in a RelativeLayout for this
        // size and these margins to take effect.
        RelativeLayout.LayoutParams relativelayoutparams = new RelativeLayout.LayoutParams(defaultImgWidth, defaultImgHeight);
        relativelayoutparams.setMargins(0, topMargin, 0, 0);
        // The left offset is set as a start margin, so it follows the layout direction.
        relativelayoutparams.setMarginStart(leftMargin);
        v.setLayoutParams(relativelayoutparams);
    }

    private void setOtherItemImg(ImageView imageView, int value) {
        // Values 1 to 4 show an icon, 0 hides the view with INVISIBLE so it keeps its space, and
        // any other value leaves the view unchanged.
        switch (value) {
            case 0://无
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 1://日期
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2://程序表盘睡眠
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3://最近一次心率
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4://程序表盘步数
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_step);
                break;
        }

    }
}
