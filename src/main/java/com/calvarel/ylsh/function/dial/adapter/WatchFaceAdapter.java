/*
 * Feeds a list of watch faces for the connected device, drawing each row from a FaceManagementBean
 * and a title-to-preview-URL map that callers replace through updateData and setPreviewImgMap.
 * getView reuses rows through a tagged ViewHolder and sizes each preview from
 * BleDataUtils.deviceResolutionRatio. It then picks one of three row styles. The custom face at
 * getCustomPosition() is editable and shows a scaled time overlay with its add-on icons and tint.
 * When isLastPush() holds, the final item shows a "more" link into the dial list. Every other item
 * shows only its preview. Tapping a row's radio button writes the position back into the shared
 * bean, notifies the listener and redraws the list so only one button stays checked.
 */
package com.calvarel.ylsh.function.dial.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.function.dial.activity.MyDialActivity;
import com.calvarel.ylsh.function.dial.activity.MyDialHorizontalActivity;
import com.calvarel.ylsh.function.dial.activity.WatchFaceEditActivity;
import com.calvarel.ylsh.function.dial.bean.FaceManagementBean;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.ImageTintUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Description 表盘管理适配器
 */
public class WatchFaceAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to start the edit and dial-list activities, so it must be an
     * Activity.
     */
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Starts as an empty bean so getCount() works before updateData is called; updateData swaps in
     * the caller's instance, and selection clicks write into that same instance.
     */
    private FaceManagementBean managementBean = new FaceManagementBean();
    /**
     * Looked up by each item's getDialTitle(); a missing or empty URL falls back to the loading
     * placeholder image.
     */
    private Map<String, String> previewImgMap = new HashMap<>();//表盘预览图  Map<表盘标题,预览图地址>
    /**
     * Optional; selection still updates the bean and redraws when it is null.
     */
    private OnWatchFaceSelectedListener listener;

    public WatchFaceAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return managementBean.getDataList().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean's list entry directly, so an index outside the list throws as List.get
        // does.
        return managementBean.getDataList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Row views are recycled, so every branch below must set each view it uses; anything left
        // unset keeps the state of the item the row last showed.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_watch_face, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //自定义表盘图片框的形状
        if (BleDataUtils.deviceScreenShape == 2) {
            holder.watchFaceImg.setCircle(true);
            holder.watchFaceImg.postInvalidate();
        }
        setPreviewSize(holder.previewRl);

        //自定义表盘
        if (position == managementBean.getCustomPosition()) {
            holder.editTv.setVisibility(View.VISIBLE);
            holder.editTv.setText(R.string.text_edit);
            holder.editTv.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, WatchFaceEditActivity.class));
            });

            // Must run before the overlay is shown so its size and margins match this device's
            // preview scale.
            setTimeArea(holder.timeAreaLl);
            holder.timeAreaLl.setVisibility(View.VISIBLE);
            holder.timeImg.setImageResource(R.mipmap.watch_face_time);
            setOtherItemImg(holder.timeAboveImg, managementBean.getAboveTime());
            setOtherItemImg(holder.timeBelowImg, managementBean.getBelowTime());
            //将时间控件颜色同步修改
            if (managementBean.isBaseColor()) {
                if (managementBean.getTimeTextColor() != -1) {
                    ImageTintUtils.changeImageTint(mContext, holder.timeImg, managementBean.getTimeTextColor());
                    ImageTintUtils.changeImageTint(mContext, holder.timeAboveImg, managementBean.getTimeTextColor());
                    ImageTintUtils.changeImageTint(mContext, holder.timeBelowImg, managementBean.getTimeTextColor());
                }
            } else {
                // The hex string is left-padded with zeros to six digits, e.g. 0xFF gives "ff",
                // which has length 2, so four zeros are added to give "0000ff"; a value already
                // eight digits long, such as -1 ("ffffffff"), gets no padding.
                String colorString = Integer.toHexString(managementBean.getTimeTextColor());
                StringBuilder builder = new StringBuilder();
                if (colorString.length() < 6) {
                    for (int i = 0; i < 6 - colorString.length(); i++)
                        builder.append("0");
                }
                builder.append(colorString);
                ImageTintUtils.changeImageTintRGB(holder.timeImg, builder.toString());
                ImageTintUtils.changeImageTintRGB(holder.timeAboveImg, builder.toString());
                ImageTintUtils.changeImageTintRGB(holder.timeBelowImg, builder.toString());
            }

            //背景为本地保存的图片
            if (managementBean.getBgUpdate() != 2) {
                File imgFile = new File(mContext.getFilesDir() + "/watch face/" +
                        SpUtils.getData("key_watch_face_paper", "") + ".bmp");
                if (imgFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    holder.watchFaceImg.setImageBitmap(bitmap); //加载本地图片
                }
            } else {
                // A default resource id of 0 means none, so the image view is left as it is.
                if (managementBean.getDataList().get(position).getDefaultCustomId() != 0) { //使用默认图片
                    holder.watchFaceImg.setImageResource(managementBean.getDataList().get(position).getDefaultCustomId());
                }
            }
        } else {
            //最后下发的表盘显示在末尾，不可编辑，点击进入表盘列表
            if (managementBean.isLastPush() && position == managementBean.getDataList().size() - 1) {
                if (!TextUtils.isEmpty(previewImgMap.get(managementBean.getDataList().get(position).getDialTitle()))) {
                    Glide.with(holder.watchFaceImg).load(previewImgMap.get(managementBean.getDataList().get(position).getDialTitle())).into(holder.watchFaceImg);
                } else {
                    holder.watchFaceImg.setImageResource(R.mipmap.default_dial_loading);
                }
                holder.editTv.setVisibility(View.VISIBLE);
                holder.editTv.setText(R.string.my_more);
                holder.timeAreaLl.setVisibility(View.GONE);
                holder.editTv.setOnClickListener(v -> {
                    // Resolution ratio 7 is the horizontal layout (100x50 dp preview), so it opens
                    // the horizontal dial list.
                    if (BleDataUtils.deviceResolutionRatio == 7) {
                        mContext.startActivity(new Intent(mContext, MyDialHorizontalActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, MyDialActivity.class));
                    }
                });
            } else {
                if (!TextUtils.isEmpty(previewImgMap.get(managementBean.getDataList().get(position).getDialTitle()))) {
                    Glide.with(holder.watchFaceImg).load(previewImgMap.get(managementBean.getDataList().get(position).getDialTitle())).into(holder.watchFaceImg);
                } else {
                    holder.watchFaceImg.setImageResource(R.mipmap.default_dial_loading);
                }
                holder.editTv.setVisibility(View.GONE);
                holder.timeAreaLl.setVisibility(View.GONE);
            }
        }
        // Names are 1-based, so position 0 shows the watch-face text followed by 1.
        holder.watchFaceNameTv.setText(mContext.getString(R.string.text_watch_face) + (position + 1));
        holder.selectRb.setChecked(position == managementBean.getSelectPosition());
        // The lambda captures this row's position; the full redraw is what unchecks the previously
        // selected radio button.
        holder.selectRb.setOnClickListener(view -> {
            managementBean.setSelectPosition(position);
            if (listener != null) listener.onSelected(managementBean.getSelectPosition());
            notifyDataSetChanged();
        });
        return convertView;
    }

    /**
     * Keeps the given bean itself rather than a copy, so later changes the caller makes to it show
     * up on the next redraw.
     */
    public void updateData(FaceManagementBean faceManagementBean) {
        this.managementBean = faceManagementBean;
        notifyDataSetChanged();
    }

    /**
     * Copies entries into the adapter's own map, so the caller may reuse or change its map
     * afterwards.
     */
    public void setPreviewImgMap(Map<String, String> map) {
        previewImgMap.clear();
        previewImgMap.putAll(map);
        notifyDataSetChanged();
    }

    public void setOnWatchFaceSelected(OnWatchFaceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Stored as the row view's tag; fields are filled by ButterKnife.bind from the row layout's
     * ids.
     */
    static class ViewHolder {
        @BindView(R.id.item_watch_face_preview_rl)
        RelativeLayout previewRl;
        @BindView(R.id.item_watch_face_img)
        QMUIRadiusImageView2 watchFaceImg;
        @BindView(R.id.item_watch_face_select_rb)
        RadioButton selectRb;
        @BindView(R.id.item_watch_face_name_tv)
        TextView watchFaceNameTv;
        @BindView(R.id.item_watch_face_customize_edit_tv)
        TextView editTv;
        @BindView(R.id.item_watch_face_time_area_ll)
        LinearLayout timeAreaLl;
        @BindView(R.id.item_watch_face_time_above_img)
        ImageView timeAboveImg;
        @BindView(R.id.item_watch_face_time_below_img)
        ImageView timeBelowImg;
        @BindView(R.id.item_watch_face_time_img)
        ImageView timeImg;//本体时间文字

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sets preview width and height in dp per resolution ratio, with height 100 except ratio 2
     * (50x100) and ratio 7 (100x50). Ratios 1, 3 and any unlisted value keep the layout's own
     * size. The params are LinearLayout ones, so the preview's parent must be a LinearLayout.
     */
    private void setPreviewSize(View itemView) {
        //设置预览图尺寸
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 50), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 3:
                break;
            case 4:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 86), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 5:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 56), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 6:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 81), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 7:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 50)));
                break;
            case 8:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 80), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 9:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 54), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 10:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 84), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 11:
            case 12:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 85), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 13:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 81), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 14:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 83), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 15:
                itemView.setLayoutParams(new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 82), QMUIDisplayHelper.dp2px(mContext, 100)));
                break;
            case 1:
            default:
                break;
        }
    }

    //按预览图与表盘图片的比例设置时间控件的尺寸和位置
    private void setTimeArea(View timeAreaView) {
        int textWidth = 70;//文字控件宽高
        int textHeight = 48;
        double imgWidth = 80;//图片宽高
        double imgHeight = 160;
        int scaleWidth = 85;//实际预览图宽高
        int scaleHeight = 50;
        // Cases only override some of the starting values. Case 2 keeps the 80x160 image and the
        // 70x48 text box. Case 7 keeps a scaleHeight of 50 and the text box. Case 8 keeps an
        // imgHeight of 160. Ratios 5 and 6 are not listed and fall into default.
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                scaleWidth = 50;
                scaleHeight = 100;
                break;
            case 3://128*128
                scaleWidth = 100;
                scaleHeight = 100;
                textWidth = 68;
                textHeight = 45;
                imgWidth = 128;
                imgHeight = 128;
                break;
            case 4://240*280
                scaleWidth = 86;
                scaleHeight = 100;
                textWidth = 100;
                textHeight = 80;
                imgWidth = 240;
                imgHeight = 280;
                break;
            case 7://160*80
                scaleWidth = 100;
                imgWidth = 160;
                imgHeight = 80;
                break;
            case 8:
                scaleWidth = 75;
                scaleHeight = 100;
                textWidth = 100;
                textHeight = 80;
                imgWidth = 128;
                break;
            case 9://172*320
                scaleWidth = 54;
                scaleHeight = 100;
                textWidth = 100;
                textHeight = 80;
                imgWidth = 172;
                imgHeight = 320;
                break;
            case 10://240*286
                scaleWidth = 84;
                scaleHeight = 100;
                textWidth = 100;
                textHeight = 80;
                imgWidth = 240;
                imgHeight = 286;
                break;
            case 11://240*284
                scaleWidth = 85;
                scaleHeight = 100;
                textWidth = 100;
                textHeight = 80;
                imgWidth = 240;
                imgHeight = 284;
                break;
            case 12://240*283
                scaleWidth = 85;
                scaleHeight = 100;
                textWidth = 100;
                textHeight = 80;
                imgWidth = 240;
                imgHeight = 283;
                break;
            case 13://240*297
                scaleWidth = 81;
                scaleHeight = 100;
                textWidth = 100;
                textHeight = 80;
                imgWidth = 240;
                imgHeight = 297;
                break;
            case 14: //240*288
                scaleWidth = 83;
                scaleHeight = 100;
                textWidth = 100;
                textHeight = 80;
                imgWidth = 240;
                imgHeight = 288;
                break;
            case 15://240*292
                scaleWidth = 82;
                scaleHeight = 100;
                textWidth = 100;
                textHeight = 80;
                imgWidth = 240;
                imgHeight = 292;
                break;
            case 1:
            default://240*240
                scaleWidth = 100;
                scaleHeight = 100;
                textWidth = 100;
                textHeight = 80;
                imgWidth = 240;
                imgHeight = 240;
                break;
        }

        int realWidth = QMUIDisplayHelper.dp2px(mContext, scaleWidth);
        int realHeight = QMUIDisplayHelper.dp2px(mContext, scaleHeight);
        // imgWidth and imgHeight are doubles, so this is a floating division rather than an
        // integer one that would truncate to 0 or 1.
        double realWidthProportion = (realWidth) / imgWidth;
        double realHeightProportion = (realHeight) / imgHeight;
        // Casts truncate toward zero, so sizes and margins may be up to one pixel short.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(textWidth * realWidthProportion), (int)(textHeight * realHeightProportion));
        // Both offsets come from the bean in watch-image pixels; the time area's parent must be a
        // RelativeLayout for these params.
        params.setMargins(0,(int)(managementBean.getTimeY() * realHeightProportion),0,0); //设置表盘控件y轴
        params.setMarginStart((int)(managementBean.getTimeX() * realWidthProportion));

        timeAreaView.setLayoutParams(params);
    }

    /**
     * Type 0 hides the icon but keeps its space, and 1 to 4 show the date, sleep, heart-rate or
     * step icon. Any other value leaves the view as it was, which on a recycled row may be the
     * previous item's icon.
     */
    private void setOtherItemImg(ImageView imageView, int type) {
        switch (type) {
            case 0:
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_step);
                break;
        }
    }

    /**
     * Receives the newly selected position after the bean has been updated and before the list
     * redraws.
     */
    public interface OnWatchFaceSelectedListener {
        void onSelected(int position);
    }

}
