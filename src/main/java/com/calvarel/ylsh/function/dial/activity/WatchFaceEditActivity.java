/*
 * Builds a custom watch face for the connected device: the user picks a background from the
 * gallery or the online wallpaper screen, a text color, the items shown above and below the time,
 * and where the time block sits. The settings live in a CustomizeWatchFaceBean loaded from shared
 * preferences, drawn by initShow, and changed by the click handlers and activity results. Save
 * writes them over BLE; broadcast replies then store the bean and, on an update broadcast, push
 * the background either here through OTAUtils or through WatchFaceTimeEditActivity. Sizes, crops
 * and layout branch on BleDataUtils.deviceResolutionRatio, whose cases map to screen sizes, for
 * example 1 → 240x240, 2 → 80x160 and 9 → 172x320.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.CustomizeWatchFaceBean;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.ota.OTAUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.BitmapUtils;
import com.calvarel.ylsh.utils.GlideEngine;
import com.calvarel.ylsh.utils.ImageTintUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.MarqueeTextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 *  表盘编辑界面
 */
public class WatchFaceEditActivity extends BaseActivity implements BleStateListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    /**
     * Visible only when deviceResolutionRatio is 2; the one-shot layout listener in init then
     * makes it visible and sizes it to 1.8 times the preview.
     */
    @BindView(R.id.watch_face_edit_id_img)
    ImageView idImg;
    @BindView(R.id.watch_face_edit_title)
    LinearLayout titleLl;

    @BindView(R.id.watch_face_edit_preview_rl)
    RelativeLayout previewRl;

    /**
     * Sized and positioned from the bean's timeX/timeY by setTimeArea, scaled from device pixels
     * to preview pixels.
     */
    @BindView(R.id.watch_face_edit_time_area_ll)
    LinearLayout timeAreaLl;

    @BindView(R.id.watch_face_edit_selected_img)
    ImageView selectedImg;
    @BindView(R.id.watch_face_edit_time_img)
    ImageView timeImg;
    @BindView(R.id.watch_face_edit_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.watch_face_edit_time_below_img)
    ImageView timeBelowImg;

    @BindView(R.id.watch_face_edit_time_above_tv)
    MarqueeTextView timeAboveTv;
    @BindView(R.id.watch_face_edit_time_below_tv)
    MarqueeTextView timeBelowTv;

    /**
     * Hidden by initShow when deviceResolutionRatio is 7, so the time position cannot be changed
     * on that screen.
     */
    @BindView(R.id.watch_face_edit_time_position_rl)
    RelativeLayout timePositionRl;
    @BindView(R.id.watch_face_edit_time_position_tv)
    TextView timePositionTv;

    /**
     * The code treats child i as color index i: children 0–8 pair with colorValues and colors, and
     * child 9 is the swatches button, so the layout order must match.
     */
    @BindView(R.id.watch_face_edit_text_color_rg)
    RadioGroup textColorRg;

    // 时间位置选择界面请求码
    private final int TIME_POSITION_REQUEST_CODE = 1000;
    // 在线壁纸选择界面请求码
    private final int PAPER_REQUEST_CODE = 1001;

    /**
     * Non-cancelable loading dialog shown while a settings write waits for a broadcast reply; only
     * the receiver, onDisConnected and onDestroy dismiss it.
     */
    private QMUITipDialog tipDialog;
    private ProgressBar progressBar;
    /**
     * Non-cancelable dialog holding progressBar (max 100), fed by the OTA progress callback and
     * closed on finish, error, disconnect or too-large result.
     */
    private AlertDialog progressDialog;
    private View bottomSheetView;

    /**
     * An otherItems index (0 hide … 4 step) is the value stored in aboveTime/belowTime and the
     * case handled by setOtherItemImg; a positionItems index equals timePosition.
     */
    private String[] positionItems,otherItems;

    private CustomizeWatchFaceBean customizeBean;
    private BottomSheetDialog swatchesDialog;
    /**
     * Color resource IDs, index-aligned with colorValues and with the first nine radio buttons in
     * textColorRg.
     */
    private int[] colors;
    /**
     * Palette for the swatches sheet, read from a resource array; a flat swatchesSelectColor index
     * selects from it.
     */
    private int[] swatchesColors;
    /**
     * The nine swatch radio groups in row order, filled by initBottomSheet; a group's position in
     * this list forms the row part of the flat swatch index.
     */
    private List<RadioGroup> swatchesRgs = new ArrayList<>();

    private int timePosition = 0;   // 时间所在区域 顶部 0 中间 1 底部 2
    private int paperCode = 0;   // 壁纸来源 0 本地图片 1 在线壁纸
    /**
     * Preset colors as raw RGB ints; they are converted with Utils.getRGB565 before being compared
     * with or stored in the bean's color.
     */
    private int[] colorValues = new int[]{0xffffff,0x080808,0xf7d717,0xf78f4f,0xf76f7f,0xb787e7,0x67a7f7,0x7fe7df,0x7fe797};

    /**
     * -1 until a color is known, 0–8 for a preset from colorValues, 9 when the swatches palette is
     * in use.
     */
    private int selectedColor = -1;
    /**
     * Flat palette index computed as group position * 13 + child position; for example 30 means
     * group 2 (the third), child 4.
     */
    private int swatchesSelectColor = 0;
    /**
     * While false, selected() ignores radio changes, so calls to clearCheck and setChecked made by
     * the code do not re-enter the swatch logic.
     */
    private boolean isSwatchesClear = true;
    /**
     * Guards the global-layout listener, which stays registered and fires on every layout pass, so
     * its body runs only on the first pass.
     */
    private boolean isViewLoaded = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_edit;
    }

    /**
     * Sets up views, dialogs and listeners in an order that matters: the swatch sheet must exist
     * before initShow restores a swatch color, and the receiver and BLE listener registered here
     * are removed in onDestroy.
     */
    @Override
    protected void init() {

        Window window=getWindow();
        View decorView = window.getDecorView();
        // 设置SYSTEM_UI_FLAG_LIGHT_STATUS_BAR时显示字体为黑色，不设置则显示字体为白色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int option=View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.page_bg_color));

        titleBar.setTitle(R.string.text_diy_dial, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        colors = new int[]{R.color.watch_face_text_white,R.color.watch_face_text_black,
                R.color.watch_face_text_yellow,R.color.watch_face_text_orange,R.color.watch_face_text_red,
                R.color.watch_face_text_purple,R.color.watch_face_text_blue,R.color.watch_face_text_indigo,
                R.color.watch_face_text_green};

        // Indexed by swatchesSelectColor; initShow and the save path both read it, so it must be
        // loaded before initShow runs.
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        otherItems = new String[]{
                getString(R.string.watch_face_time_other_hide),
                getString(R.string.watch_face_time_other_date),
                getString(R.string.watch_face_time_other_sleep),
                getString(R.string.watch_face_time_other_hr),
                getString(R.string.watch_face_time_other_step)
        };
        positionItems = new String[]{
                getString(R.string.watch_face_time_top),
                getString(R.string.watch_face_time_center),
                getString(R.string.watch_face_time_bottom)
        };

        bottomSheetView = this.getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(this);
        swatchesDialog.setContentView(bottomSheetView);
        // Must run before initShow, because initShow indexes swatchesRgs when the stored color is
        // not a preset; with the list still empty that lookup would throw.
        initBottomSheet();

        // Null on first use; initShow then creates a fresh bean, so every later method can use
        // customizeBean without a null check.
        customizeBean = SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class);
        initShow();

        // Turns the checked button ID into the index kept in selectedColor; each preset case pairs
        // with the same index in colors and colorValues.
        textColorRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.watch_face_edit_text_white_rb:
                    selectedColor = 0;break;
                case R.id.watch_face_edit_text_black_rb:
                    selectedColor = 1;break;
                case R.id.watch_face_edit_text_yellow_rb:
                    selectedColor = 2;break;
                case R.id.watch_face_edit_text_orange_rb:
                    selectedColor = 3;break;
                case R.id.watch_face_edit_text_red_rb:
                    selectedColor = 4;break;
                case R.id.watch_face_edit_text_purple_rb:
                    selectedColor = 5;break;
                case R.id.watch_face_edit_text_blue_rb:
                    selectedColor = 6;break;
                case R.id.watch_face_edit_text_indigo_rb:
                    selectedColor = 7;break;
                case R.id.watch_face_edit_text_green_rb:
                    selectedColor = 8;break;
                case R.id.watch_face_edit_text_swatches_rb:
                    selectedColor = 9;break;
            }

            // Presets tint the time image here at once; for the swatches button (9) the tint comes
            // from the swatch selection through setOtherItemImg and setTimeTextColor.
            if(selectedColor < 9) {
                ImageTintUtils.changeImageTint(this,timeImg, colors[selectedColor]);
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
            }
        });

        // 表盘设置 应答、推送通知、表盘图片超过范围
        IntentFilter intentFilter = new IntentFilter("com.calvarel.ylsh.custom_watch_face_ack");
        intentFilter.addAction("com.calvarel.ylsh.custom_watch_face_update");
        intentFilter.addAction("com.calvarel.ylsh.watch_face_pic_too_large");
        // Unregistered in onDestroy, and this must stay paired with it. The broadcasts come from
        // this app, so the receiver is not exported.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);

        // Runs once the preview has been measured, because previewRl's width and height are still
        // 0 during init; for example, a 160x320 px preview gives idImg 288x576 px on ratio 2.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if(!isViewLoaded) {
                isViewLoaded = true;
                if(BleDataUtils.deviceResolutionRatio == 2){
                    idImg.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(previewRl.getWidth()*1.8f),(int)(previewRl.getHeight()*1.8f));
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    idImg.setLayoutParams(lp);
                }
            }
        });

        View progressView = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        progressBar = progressView.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        // Built once and reused for every background push; updateFaceBg resets the bar to 0 before
        // each push.
        progressDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.watch_face_pushing)
                .setView(progressView).setCancelable(false).create();

        // Lets onDisConnected close the two non-cancelable dialogs so they do not stay on screen
        // after the link drops; removed again in onDestroy.
        MBleManager.getInstance().addConnectStateListener(this);
    }

    /**
     * Draws the stored bean into the preview: labels and icons for the above/below items, the time
     * position, the text color radio state, and the background, which is either the saved BMP or a
     * bundled mipmap chosen by bgUpdate and faceCode. It is also called again after reset and
     * after a too-large picture, so it must tolerate being run more than once.
     */
    private void initShow(){
        if(customizeBean != null){
            // Stored values above 4 fall back to index 0, keeping the otherItems lookup in range.
            timeAboveTv.setText(otherItems[customizeBean.getAboveTime() > 4 ? 0 : customizeBean.getAboveTime()]);
            timeBelowTv.setText(otherItems[customizeBean.getBelowTime() > 4 ? 0 : customizeBean.getBelowTime()]);

            // Maps the three timeY values written by the position dialog (20 top, 57 center, 92
            // bottom) back to timePosition; any other Y leaves the label and timePosition
            // unchanged.
            if(BleDataUtils.deviceResolutionRatio == 2) {
                switch (customizeBean.getTimeY()) {
                    case 20:
                        timePosition = 0;
                        timePositionTv.setText(getString(R.string.watch_face_time_top));
                        break;
                    case 57:
                        timePosition = 1;
                        timePositionTv.setText(getString(R.string.watch_face_time_center));
                        break;
                    case 92:
                        timePosition = 2;
                        timePositionTv.setText(getString(R.string.watch_face_time_bottom));
                        break;
                }
            }else if(BleDataUtils.deviceResolutionRatio == 7){
                timePositionRl.setVisibility(View.GONE);
            }

            // Looks for a preset whose RGB565 form equals the stored color; the first match sets
            // selectedColor, checks radio child i, and tints the preview.
            for (int i = 0;i < colorValues.length;i++){
                if(customizeBean.getColor() == Utils.getRGB565(colorValues[i])){
                    selectedColor = i;

                    RadioButton rb = (RadioButton)textColorRg.getChildAt(i);
                    rb.setChecked(true);

                    ImageTintUtils.changeImageTint(this,timeImg, colors[i]);
                    setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                    setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());

                    break;
                }
            }

            // No preset matched, so the stored color is treated as a palette swatch: radio child 9
            // is checked and the matching palette index is looked up; if nothing matches,
            // swatchesSelectColor keeps its current value, 0 on first load.
            if(selectedColor == -1){
                selectedColor = 9;

                RadioButton rb = (RadioButton)textColorRg.getChildAt(9);
                rb.setChecked(true);

                for (int i = 0;i < swatchesColors.length;i++){
                    if(customizeBean.getColor() == Utils.getRGB565(swatchesColors[i])){
                        swatchesSelectColor = i;
                        setTimeTextColor(swatchesColors[i]);
                        break;
                    }
                }

                LogUtils.e("swatchesSelectColor == " + swatchesSelectColor);

                // All nine groups are cleared with isSwatchesClear false, so selected() skips
                // these changes and the swatch index just found is not recomputed.
                isSwatchesClear = false;
                for (RadioGroup rg : swatchesRgs){
                    rg.clearCheck();
                }

                // Flat index back to group and child; for example 30 → group 30 / 13 = 2, child 30
                // % 13 = 4.
                RadioButton radioButton = (RadioButton) swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13);
                radioButton.setChecked(true);

                isSwatchesClear = true;
            }

            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());

            // bgUpdate 2 means a bundled face is shown; any other value shows the last pushed
            // wallpaper BMP named by key_watch_face_paper, if that file exists.
            if(customizeBean.getBgUpdate() != 2){
                File file=new File(getFilesDir()+"/watch face/" + SpUtils.getData("key_watch_face_paper","") + ".bmp");
                if (file.exists()){
                    selectedImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }else{
                // Resource name by resolution: ratio 1 gives "watch_face_<faceCode>", ratio 2
                // gives "watch_face_80_<faceCode>", and others give
                // "watch_face_<ratio>_<faceCode>", e.g. ratio 4 with faceCode 3 →
                // "watch_face_4_3".
                String resName = "";
                switch (BleDataUtils.deviceResolutionRatio){
                    case 1 :
                        resName = "watch_face_" + customizeBean.getFaceCode();
                        break;
                    case 2 :
                        resName = "watch_face_80_" + customizeBean.getFaceCode();
                        break;
                    default:resName = "watch_face_" + BleDataUtils.deviceResolutionRatio + "_" + customizeBean.getFaceCode();
                        break;
                }

                // getIdentifier returns 0 when no mipmap has that name, which selects the fixed
                // fallback image below.
                int watchFaceId = getResources().getIdentifier(resName, "mipmap", this.getPackageName());
                LogUtils.w("watchFaceId: " + watchFaceId);
                if(watchFaceId != 0){
                    selectedImg.setImageResource(watchFaceId);
                }else {
                    selectedImg.setImageResource(R.mipmap.watch_face_8000);
                }
            }


        }else {
            customizeBean = new CustomizeWatchFaceBean();
        }

        // Runs in both branches, so a fresh bean is also laid out using its default timeX/timeY.
        setTimeArea();
    }

    /**
     * Turns a wallpaper BMP into the device's binary background file: it lowers compression
     * quality until the size from getBufferLength fits the device limit, fills an int buffer
     * through native getPicData, unpacks it into bytes, and writes watchBg.bin under the app's
     * "watch face" directory. It returns that file's path, or null when the image cannot fit even
     * at the lowest quality tried.
     */
    private String getFaceFilePath(String filePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Gets, decodes, and returns the bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        // 有表盘配置时取其默认壁纸空间(KB)，否则按分辨率取固定上限
        int maxFileSize = (int)(watchFaceBean != null ? watchFaceBean.getDefaultPaperSize()/1024 :
                (BleDataUtils.deviceResolutionRatio == 1 ? 116 :
                        ( BleDataUtils.deviceResolutionRatio == 2 ? 32 : 30)));
        int quality = 100;

        // Quality goes 100, 95, … in steps of 5 and stops once the size fits or quality reaches
        // 20, so 20 is the lowest quality tried.
        while (getBufferLength(bitmap, quality) / 1024 > maxFileSize && quality > 20){
            quality -= 5;
        }

        int bufferLen = getBufferLength(bitmap, quality);
        // Checked again because the loop can also end at quality 20 while still over the limit;
        // callers show the "picture too large" dialog on null.
        if(bufferLen / 1024 > maxFileSize)
            return null;

        LogUtils.e("bufferLen == " + bufferLen);
        // One int per output byte is allocated, but each int supplies four bytes below, so only
        // the first quarter of the array is read.
        int[] writeBuffer = new int[bufferLen];
        getPicData(writeBuffer, bufferLen);
        byte[] bytes = new byte[bufferLen];
        for (int j = 0; j < bufferLen; ) {
            // j always advances by 4, so j % 4 is 0 and index equals j / 4; for example j = 8
            // reads writeBuffer[2] into bytes 8–11, lowest byte first.
            int index = j % 4 + j / 4;
            if (j + 4 <= bufferLen) {
                int value0 = writeBuffer[index] & 0x000000ff;   // B
                int value1 = writeBuffer[index] & 0x0000ff00;   // G
                int value2 = writeBuffer[index] & 0x00ff0000;   // R
                int value3 = writeBuffer[index] & 0xff000000;   // A
                bytes[j] = (byte) value0;
                bytes[j + 1] = (byte) (value1 >> 8);
                bytes[j + 2] = (byte) (value2 >> 16);
                bytes[j + 3] = (byte) (value3 >> 24);
                j += 4;
            } else {
                int cl = bufferLen % 4;
                switch (cl) {
                    case 0:
                        break;
                    case 1:
                        int value00 = writeBuffer[index] & 0x000000ff;   // B
                        bytes[j] = (byte) (value00);
                        break;
                    case 2:
                        int value11 = writeBuffer[index] & 0x000000ff;   // B
                        bytes[j] = (byte) (value11);
                        int value12 = writeBuffer[index] & 0x0000ff00;   // G
                        bytes[j + 1] = (byte) (value12 >> 8);
                        break;
                    case 3:
                        int value22 = writeBuffer[index] & 0x000000ff;   // B
                        bytes[j] = (byte) (value22);
                        int value21 = writeBuffer[index] & 0x0000ff00;   // G
                        bytes[j + 1] = (byte) (value21 >> 8);
                        int value20 = writeBuffer[index] & 0x00ff0000;   // R
                        bytes[j + 2] = (byte) (value20 >> 16);
                        break;
                }
                break;
            }
        }

        // Any earlier watchBg.bin is deleted first, and "rwd" mode writes content synchronously to
        // storage.
        File newFile=new File(MyApp.getApplication().getFilesDir()+"/watch face","watchBg.bin");
        if(newFile.exists())
            newFile.delete();
        // A write failure is only printed, and the path is still returned to the caller.
        try{
            RandomAccessFile raFile=new RandomAccessFile(newFile, "rwd");
            raFile.write(bytes);
            raFile.close();
        }catch (IOException e){
            e.printStackTrace();
        }

        return newFile.getAbsolutePath();
    }

    /**
     * Pushes the background to the device with OTAUtils and shows progress. For a local picture
     * (paperCode 0) the BMP at filePath is converted by getFaceFilePath; for an online wallpaper
     * (paperCode 1) watchBg.bin is read as text and decoded with StringUtils.decodeInfoToBytes.
     * The result is written to bgUpdate and saved to preferences in the callbacks.
     */
    private void updateFaceBg(String filePath){
        progressBar.setProgress(0);

        OTAUtils ota;
        LogUtils.e("updateFaceBg paperCode == " + paperCode);
        if(paperCode == 0){
            String path=getFaceFilePath(filePath);
            // Too large even at the lowest quality: the push is abandoned, and confirming the
            // dialog switches the bean back to a bundled face (bgUpdate 2) and redraws with
            // initShow.
            if(path == null){
                progressDialog.dismiss();
                new QMUIDialog.MessageDialogBuilder(WatchFaceEditActivity.this)
                        .setTitle(R.string.text_pic_too_large)
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            customizeBean.setBgUpdate(2);
                            initShow();

                            dialog.dismiss();
                        })
                        .create().show();
                return;
            }
            ota = new OTAUtils(this, (byte) 2, (byte) 1, path, getString(R.string.device_synchronous_text), false);
        }else{
            // The online path reads watchBg.bin line by line, dropping line breaks, and passes the
            // joined text to StringUtils.decodeInfoToBytes.
            StringBuilder builder = new StringBuilder();
            try {
                File file = new File(getFilesDir()+"/watch face/"+"watchBg.bin");
                InputStream inputStream = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(inputStream);
                BufferedReader br = new BufferedReader(isr);
                String mimeTypeLine;
                while ((mimeTypeLine = br.readLine()) != null) {
                    builder.append(mimeTypeLine);
                }
                inputStream.close();
            }catch (Exception e){
                paperError();
            }

            byte[] btArr = StringUtils.decodeInfoToBytes(builder.toString());

            // A null or empty decode result stops the push through paperError, before any OTAUtils
            // instance is created.
            if(btArr == null || btArr.length == 0){
                paperError();
                return;
            }

            ota = new OTAUtils(this, (byte) 2, (byte) 1, btArr, "", false);
        }

        // Callbacks touch views and the bean only inside runOnUiThread, so they work from whatever
        // thread OTAUtils calls them on.
        ota.setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int p) {
                runOnUiThread(() -> progressBar.setProgress(p));
            }

            @Override
            public void OTAFinish() {
                runOnUiThread(() -> {
                    // Task "5" is set to "1" only when AppConfig.isTaskReceive("5") reports it.
                    if(AppConfig.getInstance().isTaskReceive("5"))
                        AppConfig.getInstance().setTask("5","1");
                    // bgUpdate 0 records that the current background reached the device; the bean
                    // is saved so the next initShow shows the pushed BMP.
                    customizeBean.setBgUpdate(0);

                    SpUtils.saveJsonData("key_customize_watch_face_setting",customizeBean);
                    progressDialog.dismiss();
                    ToastTool.showNormalLong(WatchFaceEditActivity.this,R.string.contact_synchronize_success);
                });
            }

            @Override
            public void OTAError() {
                runOnUiThread(() -> {
                    // Failure marks the background as pending (1), but keeps 2 so a bundled-face
                    // choice is not overwritten.
                    if(customizeBean.getBgUpdate() != 2)
                        customizeBean.setBgUpdate(1);
                    SpUtils.saveJsonData("key_customize_watch_face_setting",customizeBean);
                    progressDialog.dismiss();
                    ToastTool.showNormalLong(WatchFaceEditActivity.this,R.string.contact_synchronize_fail);
                });
            }
        });
    }

    /**
     * Shared failure handling for the online wallpaper path: it disconnects BLE, marks the
     * background pending unless a bundled face is set, saves the bean, closes the progress dialog
     * and shows the failure toast, all on the UI thread.
     */
    private void paperError(){
        runOnUiThread(() -> {
            MBleManager.getInstance().disconnect();
            if(customizeBean.getBgUpdate() != 2)
                customizeBean.setBgUpdate(1);

            SpUtils.saveJsonData("key_customize_watch_face_setting",customizeBean);
            progressDialog.dismiss();
            ToastTool.showNormalLong(WatchFaceEditActivity.this,R.string.contact_synchronize_fail);
        });
    }

    /**
     * Compresses the bitmap at the given quality, reads its pixels, and asks native getPicLen for
     * the byte length at the device's picture size; the size defaults to 240x240, which covers
     * ratio 1 and any ratio not listed.
     */
    private int getBufferLength(Bitmap bitmap, int quality){
        int[] widthHeight;
        int picWidth = 240;
        int picHeight = 240;
        switch (BleDataUtils.deviceResolutionRatio){
            case 2:
                picWidth = 80;
                picHeight = 160;
                break;
            case 3:
                picWidth = 128;
                picHeight = 128;
                break;
            case 4:
                picWidth = 240;
                picHeight = 280;
                break;
            case 7:
                picWidth = 160;
                picHeight = 80;
                break;
            case 8:
                picWidth = 128;
                picHeight = 160;
                break;
            case 9:
                picWidth = 172;
                picHeight = 320;
                break;
        }

        // getPicLen receives the pixel array of the compressed bitmap, so the returned length
        // depends on quality; getFaceFilePath relies on this when it lowers quality.
        widthHeight = BitmapUtils.getPicturePixel(BitmapUtils.compressImage(bitmap, quality));
        return getPicLen(widthHeight, picWidth, picHeight);
    }

    /**
     * Handles every click on this screen: edits to the above/below items, reset, save, wallpaper
     * selection, time position, and opening the swatch sheet.
     */
    @OnClick({R.id.watch_face_edit_reset_tv,
            R.id.watch_face_edit_save_tv,
            R.id.watch_face_edit_select_tv,
            R.id.watch_face_edit_time_position_rl,
            R.id.watch_face_edit_text_swatches_rb,
            R.id.watch_face_edit_above_time_rl,
            R.id.watch_face_edit_below_time_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_face_edit_above_time_rl:
                // The chosen index is stored as aboveTime and drives both the label and the icon;
                // the same pattern follows for belowTime.
                new QMUIDialog.CheckableDialogBuilder(this)
                        .setCheckedIndex(customizeBean.getAboveTime())
                        .addItems(otherItems, (dialog, which) -> {
                            LogUtils.e("which : " + otherItems[which]);
                            timeAboveTv.setText(otherItems[which]);
                            customizeBean.setAboveTime(which);

                            setOtherItemImg(timeAboveImg, which);

                            dialog.dismiss();
                        }).create().show();
                break;
            case R.id.watch_face_edit_below_time_rl:
                new QMUIDialog.CheckableDialogBuilder(this)
                        .setCheckedIndex(customizeBean.getBelowTime())
                        .addItems(otherItems, (dialog, which) -> {
                            LogUtils.e("which : " + otherItems[which]);
                            timeBelowTv.setText(otherItems[which]);
                            customizeBean.setBelowTime(which);

                            setOtherItemImg(timeBelowImg, which);

                            dialog.dismiss();
                        }).create().show();
                break;
            case R.id.watch_face_edit_reset_tv:
                // Ratio 7 keeps its time position; other ratios move the time back to Y 20, and
                // ratios 1 and 3 also move it back to X 20.
                if(BleDataUtils.deviceResolutionRatio != 7){
                    if(BleDataUtils.deviceResolutionRatio == 1 ||
                            BleDataUtils.deviceResolutionRatio == 3)
                        customizeBean.setTimeX(20);
                    customizeBean.setTimeY(20);
                }
                customizeBean.setAboveTime(1);
                customizeBean.setBelowTime(4);
                customizeBean.setBgUpdate(2);
                // Reset returns to preset index 0, item 1 above, item 4 below and a bundled face
                // (bgUpdate 2); initShow then redraws and re-matches the color radio.
                customizeBean.setColor(Utils.getRGB565(colorValues[0]));

                initShow();
                break;
            case R.id.watch_face_edit_save_tv:
                // Runs only when the BaseActivity checks isConnect() and isSync() both pass; the
                // loading dialog then stays until the receiver gets a reply or the link drops.
                if(isConnect() && isSync()){
                    tipDialog.show();

                    // Copies the current UI color into the bean as RGB565; with selectedColor -1
                    // the bean keeps its stored color.
                    if(selectedColor >= 0 && selectedColor < 9)
                        customizeBean.setColor(Utils.getRGB565(colorValues[selectedColor]));
                    else if(selectedColor == 9)
                        customizeBean.setColor(Utils.getRGB565(swatchesColors[swatchesSelectColor]));

                    // Only the settings are written here; the background push starts later, when
                    // the update broadcast arrives in the receiver.
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setCustomWatchFace(customizeBean));
                }
                break;
            case R.id.watch_face_edit_select_tv:
                // When BleDataUtils.isChoosePaper is true, a menu offers the gallery or online
                // wallpapers; the break inside this block skips the direct online launch below.
                if(BleDataUtils.isChoosePaper) {
                    String[] items = new String[]{getString(R.string.watch_face_edit_select_pic),getString(R.string.text_online_wallpaper)};
                    new QMUIDialog.MenuDialogBuilder(this)
                            .addItems(items, (dialog, which) -> {
                                if(which == 0)
                                    gallery();
                                else{
                                    // 打开在线图片资源
                                    Intent intent = new Intent(this, OnlinePaperActivity.class);
                                    startActivityForResult(intent,PAPER_REQUEST_CODE);
                                }

                                dialog.dismiss();
                            })
                            .create().show();
                    break;
                }

                // 打开在线图片资源
                Intent intent = new Intent(this, OnlinePaperActivity.class);
                startActivityForResult(intent,PAPER_REQUEST_CODE);
                break;
            case R.id.watch_face_edit_time_position_rl:
                // Ratios 1, 3, 4 and 9 use the drag editor, which returns movedTimeX/movedTimeY;
                // other ratios choose among three fixed Y positions in a dialog.
                if(BleDataUtils.deviceResolutionRatio == 1 ||
                        BleDataUtils.deviceResolutionRatio == 4 ||
                        BleDataUtils.deviceResolutionRatio == 3 ||
                        BleDataUtils.deviceResolutionRatio == 9 ){
                    Intent intent1 = new Intent(this, WatchFaceTimeEditActivity.class);
                    intent1.putExtra("aboveTime",customizeBean.getAboveTime());
                    intent1.putExtra("belowTime",customizeBean.getBelowTime());
                    intent1.putExtra("timeX",customizeBean.getTimeX());
                    intent1.putExtra("timeY",customizeBean.getTimeY());
                    intent1.putExtra("watchFaceCode",customizeBean.getBgUpdate());
                    intent1.putExtra("selectedColor",selectedColor);
                    intent1.putExtra("swatchesSelectColor",swatchesSelectColor);
                    startActivityForResult(intent1, TIME_POSITION_REQUEST_CODE);
                }else {
                    new QMUIDialog.CheckableDialogBuilder(this)
                            .setCheckedIndex(timePosition)
                            .addItems(positionItems, (dialog, which) -> {
                                timePositionTv.setText(positionItems[which]);
                                timePosition = which;

                                // Position index to device Y: 0 → 20, 1 → 57, 2 → 92, the same
                                // values initShow maps back for ratio 2.
                                if (which == 0)
                                    customizeBean.setTimeY(20);
                                else if (which == 1)
                                    customizeBean.setTimeY(57);
                                else if (which == 2)
                                    customizeBean.setTimeY(92);

                                setTimeArea();

                                dialog.dismiss();
                            }).create().show();
                }
                break;
            case R.id.watch_face_edit_text_swatches_rb:
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                swatchesDialog.show();
                break;
        }
    }

    /**
     * Applies results only for RESULT_OK: a cropped gallery image is scaled and saved as a
     * temporary BMP, an online wallpaper marks the background pending, and the time editor returns
     * color and position.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(requestCode == PictureConfig.CHOOSE_REQUEST){
                paperCode = 0;
                customizeBean.setBgUpdate(1);
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);

                // Uses the cropped file path, so the image already has the aspect ratio set in
                // gallery().
                Bitmap bitmap = BitmapFactory.decodeFile(localMediaList.get(0).getCutPath());

                // Scales to the exact device size unless it already matches; ratio 1 checks only
                // the width, and unlisted ratios keep the bitmap as decoded.
                switch (BleDataUtils.deviceResolutionRatio){
                    case 1:
                        if(bitmap.getWidth() != 240)
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 240);
                        break;
                    case 2:
                        if(bitmap.getWidth() != 80 || bitmap.getHeight() != 160)
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 80, 160);
                        break;
                    case 3:
                        if(bitmap.getWidth() != 128 || bitmap.getHeight() != 128)
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 128, 128);
                        break;
                    case 4:
                        if(bitmap.getWidth() != 240 || bitmap.getHeight() != 280)
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 280);
                        break;
                    case 7:
                        if(bitmap.getWidth() != 160 || bitmap.getHeight() != 80)
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 160, 80);
                        break;
                    case 8:
                        if(bitmap.getWidth() != 128 || bitmap.getHeight() != 160)
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 128, 160);
                        break;
                    case 9:
                        if(bitmap.getWidth() != 172 || bitmap.getHeight() != 320)
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 172, 320);
                        break;
                }

                int[] pixel = BitmapUtils.getPicturePixel(bitmap);

                // Builds a BMP in memory: a 14-byte file header at offset 0, a 40-byte info header
                // at offset 14, and pixel data at offset 54, so the total size is pixel bytes +
                // 54.
                byte[] rgbBytes = BitmapUtils.addBMP_RGB_888(pixel,bitmap.getWidth(), bitmap.getHeight());
                byte[] header = BitmapUtils.addBMPImageHeader(rgbBytes.length + 54);
                byte[] infosHeader = BitmapUtils.addBMPImageInfosHeader(bitmap.getWidth(), bitmap.getHeight(),rgbBytes.length);
                byte[] buffer = new byte[rgbBytes.length + 54];
                System.arraycopy(header, 0, buffer, 0, header.length);
                System.arraycopy(infosHeader, 0, buffer, 14, infosHeader.length);
                System.arraycopy(rgbBytes, 0, buffer, 54, rgbBytes.length);

                // Name is the epoch time in seconds plus "Temp"; the receiver later copies this
                // file to the same name without "Temp" once the device asks for the background.
                String fileName =  (System.currentTimeMillis()/1000) + "Temp";
                SpUtils.saveData("key_watch_face_paper_temp", fileName);
                BitmapUtils.saveAsBmpPic(buffer, getFilesDir() + "/watch face", fileName);

                setImgAndShow();
            }else if(requestCode == PAPER_REQUEST_CODE) {
                paperCode = 1;
                customizeBean.setBgUpdate(1);

                setImgAndShow();
            }else if(requestCode == TIME_POSITION_REQUEST_CODE && data != null){
                selectedColor = data.getIntExtra("selectedColor",selectedColor);
                if(selectedColor == 9){
                    swatchesSelectColor = data.getIntExtra("swatchesSelectColor",swatchesSelectColor);

                    isSwatchesClear = false;
                    for (RadioGroup rg : swatchesRgs){
                        rg.clearCheck();
                    }

                    RadioButton radioButton = (RadioButton) swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13);
                    radioButton.setChecked(true);
                    isSwatchesClear = true;

                    timeImg.setImageResource(R.mipmap.watch_face_time);
                    setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                    setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                }

                // Missing extras fall back to 20, the same default position used by reset.
                customizeBean.setTimeX(data.getIntExtra("movedTimeX",20));
                customizeBean.setTimeY(data.getIntExtra("movedTimeY",20));
                setTimeArea();
            }
        }
    }

    /**
     * Shows the temporary BMP in the preview; for every ratio except 2 and 7, it then opens the
     * time editor so the user can place the time over the new background.
     */
    private void setImgAndShow(){
        selectedImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/"
                + SpUtils.getData("key_watch_face_paper_temp","") + ".bmp"));
        // Ratios 2 and 7 use the fixed-position dialog, or have no position row, so no editor is
        // opened here.
        if(BleDataUtils.deviceResolutionRatio != 2 && BleDataUtils.deviceResolutionRatio != 7){
            Intent intent1 = new Intent(this, WatchFaceTimeEditActivity.class);
            intent1.putExtra("aboveTime",customizeBean.getAboveTime());
            intent1.putExtra("belowTime",customizeBean.getBelowTime());
            intent1.putExtra("timeX",customizeBean.getTimeX());
            intent1.putExtra("timeY",customizeBean.getTimeY());
            intent1.putExtra("watchFaceCode",customizeBean.getBgUpdate());
            intent1.putExtra("selectedColor",selectedColor);
            intent1.putExtra("swatchesSelectColor",swatchesSelectColor);
            startActivityForResult(intent1, TIME_POSITION_REQUEST_CODE);
        }
    }

    /**
     * which follows the otherItems order: 0 hides the icon but keeps its space (INVISIBLE), 1–4
     * show the date, sleep, heart-rate or step icon, and other values leave the icon as it is. The
     * icon is then tinted with the current preset or swatch color, and the swatch path also
     * retints timeImg.
     */
    private void setOtherItemImg(ImageView imageView, int which){
        switch (which){
            case 0:imageView.setVisibility(View.INVISIBLE);break;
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

        if(selectedColor >= 0 && selectedColor < 9)
            ImageTintUtils.changeImageTint(this,imageView, colors[selectedColor]);
        else if(selectedColor == 9)
            setTimeTextColor(swatchesColors[swatchesSelectColor]);
    }

    /**
     * Positions the time block in the preview by scaling device pixels to preview pixels. For
     * example, ratio 1 at density 2: the 160 dp preview is 320 px, scale 320/240 ≈ 1.333, the
     * 100x80 area becomes 133x106 px, and timeY 20 gives a 26 px top margin.
     */
    private void setTimeArea(){
        // 设备屏幕像素宽高
        int width=240;
        int height=240;
        // 预览区域 dp 宽高
        int previewWidthDp = 160;
        int previewHeightDp = 160;
        // 时间区域在设备上的像素宽高
        int timeAreaWHDp = 100;
        int timeAreaHeightDp = 80;
        // Ratios 1 and 3 leave previewRl's layout params as they are; the other cases resize the
        // preview to their own dp size, centered.
        switch (BleDataUtils.deviceResolutionRatio) {
            case 4:
                width = 240;
                height = 280;
                previewWidthDp = 137;
                timeAreaHeightDp = 110;

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewWidthDp), QMUIDisplayHelper.dp2px(this,previewHeightDp));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(lp);
                break;
            case 1:
                width = 240;
                height = 240;
                break;
            case 9:
                width = 172;
                height = 320;
                previewWidthDp = 86;

                lp = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewWidthDp), QMUIDisplayHelper.dp2px(this,previewHeightDp));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(lp);
                break;
            case 3:
                width = 128;
                height = 128;
                timeAreaWHDp = 68;
                timeAreaHeightDp = 45;
                break;
            case 2:
                width = 80;
                height = 160;
                previewWidthDp = 80;
                timeAreaWHDp = 70;
                timeAreaHeightDp = 48;

                lp = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewWidthDp), QMUIDisplayHelper.dp2px(this,previewHeightDp));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(lp);
                break;
            case 7:
                width = 160;
                height = 80;
                previewWidthDp = 160;
                previewHeightDp = 80;
                timeAreaWHDp = 70;
                timeAreaHeightDp = 48;

                lp = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewWidthDp), QMUIDisplayHelper.dp2px(this,previewHeightDp));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(lp);
                break;
            case 8:
                width = 128;
                height = 160;
                previewWidthDp = 128;

                lp = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewWidthDp), QMUIDisplayHelper.dp2px(this,previewHeightDp));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(lp);
                break;
        }

        int realWHDp = QMUIDisplayHelper.dp2px(this, previewWidthDp);
        int realHeightDp = QMUIDisplayHelper.dp2px(this, previewHeightDp);
        double scaleX = (double) realWHDp / width;
        double scaleY = (double) realHeightDp / height;

        // Scaled values are truncated by the int casts, so the area and its margins can be one
        // pixel short.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (timeAreaWHDp * scaleX),(int) (timeAreaHeightDp * scaleY));
        lp.setMargins(0, (int) (customizeBean.getTimeY() * scaleY),0,0);
        lp.setMarginStart((int) (customizeBean.getTimeX() * scaleX));
        timeAreaLl.setLayoutParams(lp);
    }

    /**
     * Opens the picture selector with a single selection and a fixed crop of the device's pixel
     * size, at the reduced aspect ratio of that size, e.g. 172x320 → 43:80 and 240x280 → 6:7; the
     * result arrives in onActivityResult as CHOOSE_REQUEST.
     */
    private void gallery() {
        int height = 240;
        int width  = 240;
        int ax = 1;
        int ay = 1;
        switch (BleDataUtils.deviceResolutionRatio) {
            case 4:
                height = 280;
                width = 240;
                ax=6;
                ay=7;
                break;
            case 9:
                height = 320;
                width = 172;
                ax=43;
                ay=80;
                break;
            case 3:
                height = 128;
                width = 128;
                break;
            case 8:
                height = 160;
                width = 128;
                ax=4;
                ay=5;
                break;
            case 2:
                height = 160;
                width = 80;
                ax=1;
                ay=2;
                break;
            case 7:
                height = 80;
                width = 160;
                ax=2;
                ay=1;
                break;
        }

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .isPreviewImage(true)
                .isCamera(false)
                .isEnableCrop(true)//裁剪
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .rotateEnabled(false)// 裁剪是否可旋转图片
                .cropImageWideHigh(width,height)// 裁剪宽高
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .selectionMode(PictureConfig.SINGLE)// 单选
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .withAspectRatio(ax,ay)// x:y 的值
                .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
    }

    /**
     * Handles the three device replies registered in init; each non-null action first closes the
     * loading dialog.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) return;

            LogUtils.e("receiver isSetSuccess == true");
            tipDialog.dismiss();
            switch (action) {
                case "com.calvarel.ylsh.custom_watch_face_ack":
                    // The acknowledgment saves the bean; the success toast is skipped when
                    // bgUpdate is 1, since the push paths show their own result toast.
                    SpUtils.saveJsonData("key_customize_watch_face_setting",customizeBean);
                    if(customizeBean.getBgUpdate() != 1)
                        ToastTool.showNormalLong(WatchFaceEditActivity.this,getString(R.string.setting_success_text));
                    break;
                case "com.calvarel.ylsh.watch_face_pic_too_large":
                    new QMUIDialog.MessageDialogBuilder(WatchFaceEditActivity.this)
                            .setTitle(R.string.text_pic_too_large)
                            .addAction(R.string.text_confirm, (dialog, index) ->
                                    dialog.dismiss())
                            .create().show();
                    break;
                case "com.calvarel.ylsh.custom_watch_face_update":
                    // Copies the temporary BMP to its final name, e.g. "123Temp.bmp" → "123.bmp",
                    // and records that name in key_watch_face_paper, which initShow reads.
                    String paperTemp = (String) SpUtils.getData("key_watch_face_paper_temp", "");
                    String paper = paperTemp.replace("Temp","");
                    String filePath = getFilesDir()+ "/watch face/" + paperTemp + ".bmp";
                    File fileFrom = new File(filePath);

                    filePath = getFilesDir() +  "/watch face/" + paper + ".bmp";
                    File fileTo = new File(filePath);

                    SpUtils.saveData("key_watch_face_paper", paper);

                    // The target is deleted first so the copy starts from an empty file; a copy
                    // failure is only printed, and the push below still goes ahead.
                    if(fileTo.exists())
                        fileTo.delete();

                    FileInputStream fileInputStream;
                    FileOutputStream fileOutputStream;
                    FileChannel inputChannel,outputChannel;
                    try {
                        fileInputStream = new FileInputStream(fileFrom);
                        fileOutputStream = new FileOutputStream(fileTo);

                        inputChannel = fileInputStream.getChannel();
                        outputChannel = fileOutputStream.getChannel();

                        inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                        fileInputStream.close();
                        inputChannel.close();

                        fileOutputStream.flush();
                        fileOutputStream.close();
                        outputChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Ratios 2, 7 and 8 push from this screen; the others hand over to
                    // WatchFaceTimeEditActivity with isPush true, passing a converted file only
                    // for local pictures.
                    if(BleDataUtils.deviceResolutionRatio == 2 ||
                            BleDataUtils.deviceResolutionRatio == 7 ||
                            BleDataUtils.deviceResolutionRatio == 8){
                        progressDialog.show();
                        updateFaceBg(fileTo.getAbsolutePath());
                    }else{
                        String newDownFile = null;
                        if(paperCode == 0){
                            newDownFile = getFaceFilePath(fileTo.getAbsolutePath());
                            // Same too-large handling as in updateFaceBg: confirming the dialog
                            // falls back to a bundled face and redraws.
                            if(newDownFile == null){
                                progressDialog.dismiss();
                                new QMUIDialog.MessageDialogBuilder(WatchFaceEditActivity.this)
                                        .setTitle(R.string.text_pic_too_large)
                                        .addAction(R.string.text_confirm, (dialog, index) -> {

                                            customizeBean.setBgUpdate(2);
                                            initShow();

                                            dialog.dismiss();
                                        })
                                        .create().show();
                                return;
                            }
                        }

                        Intent intent_ = new Intent(WatchFaceEditActivity.this,WatchFaceTimeEditActivity.class);
                        intent_.putExtra("isPush",true);
                        intent_.putExtra("paperCode",paperCode);
                        if(paperCode == 0)
                            intent_.putExtra("filePath",newDownFile);

                        intent_.putExtra("aboveTime",customizeBean.getAboveTime());
                        intent_.putExtra("belowTime",customizeBean.getBelowTime());
                        intent_.putExtra("timeX",customizeBean.getTimeX());
                        intent_.putExtra("timeY",customizeBean.getTimeY());
                        intent_.putExtra("watchFaceCode",customizeBean.getBgUpdate());
                        intent_.putExtra("selectedColor",selectedColor);
                        intent_.putExtra("swatchesSelectColor",swatchesSelectColor);
                        startActivity(intent_);
                    }
                    break;
            }
        }
    };

    /**
     * Undoes what init registered (receiver and BLE listener) and closes both dialogs before the
     * window goes away.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        progressDialog.dismiss();
        tipDialog.dismiss();
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    /**
     * Native helpers: getPicLen returns the byte length that getFaceFilePath compares in KB, and
     * getPicData fills the int buffer that getFaceFilePath unpacks, called with the array and that
     * byte length.
     */
    public native int getPicLen(int[] datas, int width, int height);
    public native int getPicData(int[] datas, int width);

    /**
     * Wires the nine swatch groups to one shared listener and adds them to swatchesRgs in row
     * order; that order defines the group part of the flat index, so changing it changes which
     * palette entry each button picks.
     */
    private void initBottomSheet(){
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(v -> swatchesDialog.dismiss());

        RadioGroup rg_1 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup rg_2 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup rg_3 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup rg_4 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup rg_5 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup rg_6 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup rg_7 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup rg_8 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup rg_9 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);

        rg_1.setOnCheckedChangeListener(checkedChangeListener);
        rg_2.setOnCheckedChangeListener(checkedChangeListener);
        rg_3.setOnCheckedChangeListener(checkedChangeListener);
        rg_4.setOnCheckedChangeListener(checkedChangeListener);
        rg_5.setOnCheckedChangeListener(checkedChangeListener);
        rg_6.setOnCheckedChangeListener(checkedChangeListener);
        rg_7.setOnCheckedChangeListener(checkedChangeListener);
        rg_8.setOnCheckedChangeListener(checkedChangeListener);
        rg_9.setOnCheckedChangeListener(checkedChangeListener);

        swatchesRgs.add(rg_1);
        swatchesRgs.add(rg_2);
        swatchesRgs.add(rg_3);
        swatchesRgs.add(rg_4);
        swatchesRgs.add(rg_5);
        swatchesRgs.add(rg_6);
        swatchesRgs.add(rg_7);
        swatchesRgs.add(rg_8);
        swatchesRgs.add(rg_9);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener= new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            selected(group, checkedId);
        }
    };

    /**
     * Makes the nine groups act as one radio set: checking a button clears the other groups, with
     * the flag muting the listener calls that clearCheck causes. It then recomputes the flat index
     * and retints the preview. Example: the third child of the second group gives 1 * 13 + 2 = 15.
     */
    private void selected(RadioGroup radioGroup, int checkedId) {
        if(isSwatchesClear){
            isSwatchesClear = false;
            for (RadioGroup rg : swatchesRgs){
                if(rg != radioGroup)
                    rg.clearCheck();
            }
            isSwatchesClear = true;

            swatchesSelectColor = swatchesRgs.indexOf(radioGroup) * 13 + radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
        }
    }

    /**
     * Pads the hex form to six digits before tinting; for example 0x00ff00 gives "ff00", which
     * becomes "00ff00". Values that already have six or more hex digits are used unchanged.
     */
    private void setTimeTextColor(int colorValue){
        String hexValue = Integer.toHexString(colorValue);
        StringBuilder colorBuild = new StringBuilder();
        if (hexValue.length() < 6) {
            for (int j = 0; j < 6 - hexValue.length(); j++) {
                colorBuild.append("0");
            }
        }
        colorBuild.append(hexValue);

        ImageTintUtils.changeImageTintRGB(timeImg,colorBuild.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg,colorBuild.toString());
        ImageTintUtils.changeImageTintRGB(timeBelowImg,colorBuild.toString());
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail(String message) {

    }

    @Override
    public void onConnectSuccess() {

    }

    /**
     * Both dialogs are non-cancelable, so closing them here keeps the screen usable after the link
     * drops; the null checks cover calls before init has created them.
     */
    @Override
    public void onDisConnected(String message) {
        if(tipDialog != null)
            tipDialog.dismiss();
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onNotifySuccess(String message) {

    }

    @Override
    public void onNotifyFail(String message) {

    }
}
