/*
 * Lets the user place and color the time readout of a watch face over a scaled preview, and in
 * push mode sends the face background to the watch while showing progress. init sizes the preview
 * from the screen width and the device resolution code. It then derives two scale factors between
 * device pixels and preview pixels, and uses them to turn the incoming time position into margins
 * for the draggable area. The area is laid out from timeX and timeY on resume and read back on
 * pause. On save its position is divided back into device pixels, clamped per resolution code and
 * returned to the caller with the chosen color. A bottom sheet of nine radio groups acts as one
 * palette whose flat index selects from a color array.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.bean.CustomizeWatchFaceBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.ota.OTAUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.ImageTintUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.view.CoverView;
import com.calvarel.ylsh.view.DialDownloadProgress;
import com.calvarel.ylsh.view.DragView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WatchFaceTimeEditActivity extends BaseActivity {

    @BindView(R.id.watch_face_time_edit_preview_container_rl)
    CoverView coverView;

    @BindView(R.id.watch_face_time_edit_preview_img)
    ImageView previewImg;

    @BindView(R.id.watch_face_time_edit_id_img)
    ImageView idImg;

    @BindView(R.id.watch_face_time_edit_time_area_view)
    DragView dragView;

    @BindView(R.id.watch_face_time_edit_color_img)
    ImageView editColorImg;

    @BindView(R.id.watch_face_time_edit_back_img)
    ImageView backImg;

    @BindView(R.id.watch_face_time_edit_time_img)
    ImageView timeImg;

    @BindView(R.id.watch_face_time_edit_time_above_img)
    ImageView timeAboveImg;

    @BindView(R.id.watch_face_time_edit_time_below_img)
    ImageView timeBelowImg;

    @BindView(R.id.watch_face_time_edit_save_img)
    ImageView saveImg;

    @BindView(R.id.watch_face_time_edit_progress_tv)
    TextView progressTv;

    @BindView(R.id.watch_face_time_edit_progress)
    DialDownloadProgress progressView;

    @BindView(R.id.watch_face_time_edit_guide_rl)
    RelativeLayout guideRl;

    private View bottomSheetView;
    private BottomSheetDialog swatchesDialog;
    /**
     * Palette rows in the order that defines the flat color index: a group's position in this list
     * times 13, plus the checked button's position within the group. Reordering the list changes
     * which color every saved index means.
     */
    private List<RadioGroup> swatchesRgs = new ArrayList<>();
    /**
     * Re-entry guard for selected(): while it is false, checked-change callbacks fired by
     * clearCheck or setChecked are ignored, so clearing rows does not recompute the index or
     * recurse.
     */
    private boolean isSwatchesClear = true;
    /**
     * Flat palette index into swatchesColors, for example row 2, button 4 gives 2 * 13 + 4 = 30.
     * init resets it to 0 unless the caller passed selectedColor 9.
     */
    private int swatchesSelectColor = 0;
    private int[] swatchesColors;
    /**
     * One listener shared by all nine groups; it forwards to selected(), which tells the rows
     * apart by the group argument.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            selected(group, checkedId);
        }
    };

    /**
     * 时间位置
     */
    private int timeX, timeY;

    /**
     * 文字选择
     */
    private int selectedColor;

    /**
     * 上方和下方显示
     */
    private int aboveTime = 4, belowTime = 1;

    /**
     * 是否选择了文字颜色
     */
    private boolean isSelected = false;

    /**
     * 是否推送界面
     */
    private boolean isPush = false;

    /**
     * Stored watch face settings, loaded from shared preferences only in push mode. The upload
     * callbacks and paperError change its bgUpdate value and write it back.
     */
    private CustomizeWatchFaceBean customizeBean;

    /**
     * 缩放适配
     */
    private double coefficientWidth, coefficientHeight;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_time_edit;
    }

    @Override
    protected void beforeContent() {
        // Adds the fullscreen window flag on top of the base class setup.
        super.beforeContent();
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds the screen state from the launching intent: icon rows, preview image and size, scale
     * factors, time area position, palette selection, and then either push mode or the one-time
     * guide. The size and coefficient switches must run before timeX and timeY are scaled, since
     * that scaling uses them.
     */
    @Override
    protected void init() {
        //设置状态栏为浅色模式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(this, 2131100153));
        ImageTintUtils.changeImageTint(this, saveImg, com.kwad.sdk.R.color.black);
        ImageTintUtils.changeImageTint(this, backImg, com.kwad.sdk.R.color.black);
        // Colors indexed by swatchesSelectColor; loaded before anything can read it through
        // setOtherItemImg.
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
        // Item codes for above and below the time: 0 hides the image and 1 to 4 pick an icon in
        // setOtherItemImg. The defaults match the field initializers.
        aboveTime = getIntent().getIntExtra("aboveTime", 4);
        belowTime = getIntent().getIntExtra("belowTime", 1);
        setOtherItemImg(timeAboveImg, aboveTime);
        setOtherItemImg(timeBelowImg, belowTime);
        // The frame image height follows a 720:960 ratio against the screen width, e.g. a 1080 px
        // wide screen gives 1080 / 720 * 960 = 1440 px. Resolution code 9 later shrinks it by 1.5.
        int idHeight = (int) ((double)QMUIDisplayHelper.getScreenWidth(this) / 720 * 960);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, idHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        idImg.setLayoutParams(params);
        // Shape code 2 swaps in the round frame and makes the cover view circular.
        if (BleDataUtils.deviceScreenShape == 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_round);
            coverView.setCircle(true);
        }

        //自定义表盘则生成样式
        String paperTemp = (String) SpUtils.getData("key_watch_face_paper_temp", "");
        // Preview source: 1 reads the temporary paper bitmap and 0 reads the saved paper bitmap,
        // both from the app files directory. Any other value, including the default 2, falls back
        // to a bundled mipmap named after the resolution code.
        int watchFaceCode = getIntent().getIntExtra("watchFaceCode", 2);
        if (watchFaceCode == 1) {
            //自定义表盘
            previewImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + paperTemp + ".bmp"));
        } else if (watchFaceCode == 0) {
            //设备表盘
            previewImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + SpUtils.getData("key_watch_face_paper", "") + ".bmp"));
        } else {
            String imgMipmap = "watch_face_" + BleDataUtils.deviceResolutionRatio + "_8000";
            int resId = getResources().getIdentifier(imgMipmap, "mipmap", getPackageName());
            // getIdentifier returns 0 when no mipmap of that name exists, and in that case the
            // preview keeps the image the layout gave it.
            if (resId != 0) {
                previewImg.setImageResource (resId);
            }
        }
        // The preview is square by default at 590/1080 of the screen width, so 590 px on a 1080 px
        // screen. Several resolution codes narrow only the width, so the height stays at 590/1080
        // in every case.
        int previewWidth = (int) ((double)QMUIDisplayHelper.getScreenWidth(this) / 1080 * 590);
        int previewHeight = (int) ((double)QMUIDisplayHelper.getScreenWidth(this) / 1080 * 590);
        switch (BleDataUtils.deviceResolutionRatio) {
            case 4:
                previewWidth = (int) ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080 * 506);
                break;
            case 8:
                previewWidth = (int) ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080 * 472);
                break;
            case 9:
                // Code 9 also swaps the frame image and cuts its height to two thirds, e.g. 1440
                // px becomes 960 px.
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float) idHeight / 1.5f));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                idImg.setLayoutParams(params);
                idImg.setImageResource(R.mipmap.watch_id_no_border_9);
                previewWidth = (int) ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080 * 317);
                break;
            case 10:
                previewWidth = (int) ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080 * 495);
                break;
            case 11:
                previewWidth = (int) ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080 * 499);
                break;
            case 12:
                previewWidth = (int) ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080 * 500);
                break;
            case 13:
            case 16:
                previewWidth = (int) ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080 * 477);
                break;
            case 14:
                previewWidth = (int) ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080 * 492);
                break;
            case 15:
                previewWidth = (int) ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080 * 485);
                break;
            case 17:
            case 18:
                previewWidth = (int) ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080 * 610);
                break;
        }
        // The same params object goes to both the preview and the progress view, so the progress
        // overlay matches the preview's size and centering.
        params = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImg.setLayoutParams(params);
        progressView.setLayoutParams(params);
        // Scale factors from device pixels to preview pixels. The default assumes a 240 x 240
        // face, so on a 1080 px screen the factor is 590 / 240 ≈ 2.458. The switch below replaces
        // one or both divisors per resolution code.
        coefficientWidth = (double)previewWidth / 240;
        coefficientHeight = (double)previewHeight / 240;
        switch (BleDataUtils.deviceResolutionRatio) {
            case 3:
                coefficientWidth = (double)previewWidth / 128;
                coefficientHeight = (double)previewHeight / 128;
                break;
            case 4:
                coefficientHeight = (double)previewHeight / 280;
                break;
            case 6:
                coefficientHeight = (double)previewHeight / 295;
                break;
            case 8:
                coefficientWidth = (double)previewWidth / 128;
                coefficientHeight = (double)previewHeight / 160;
                break;
            case 9:
                coefficientWidth = (double)previewWidth / 172;
                coefficientHeight = (double)previewHeight / 320;
                break;
            case 10:
                coefficientHeight = (double)previewHeight / 286;
                break;
            case 11:
                coefficientHeight = (double)previewHeight / 284;
                break;
            case 12:
                coefficientHeight = (double)previewHeight / 283;
                break;
            case 13:
                coefficientHeight = (double)previewHeight / 297;
                break;
            case 14:
                coefficientHeight = (double)previewHeight / 288;
                break;
            case 15:
                coefficientHeight = (double)previewHeight / 292;
                break;
            case 16:
                coefficientHeight = (double)previewHeight / 298;
                break;
            case 17:
                coefficientWidth = (double)previewWidth / 360;
                coefficientHeight = (double)previewHeight / 360;
                break;
            case 18:
                coefficientWidth = (double)previewWidth / 386;
                coefficientHeight = (double)previewHeight / 320;
                break;
        }
        // Device coordinates from the caller become preview pixels, e.g. timeX 50 becomes (int)(50
        // * 2.458) = 122. onResume applies them as the drag area's margins.
        timeX = (int)(getIntent().getIntExtra("timeX", 0) * coefficientWidth);
        timeY = (int)(getIntent().getIntExtra("timeY", 0) * coefficientHeight);
        // The bounds given to the drag view are the preview size computed above, not the screen
        // size.
        dragView.setScreenWidth(previewWidth);
        dragView.setScreenHeight(previewHeight);
        // The palette sheet is built once and reused on each color tap. initBottomSheet needs
        // bottomSheetView to exist, and the restore step below needs swatchesRgs filled by it.
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(this);
        swatchesDialog.setContentView(bottomSheetView);
        initBottomSheet();
        selectedColor = getIntent().getIntExtra("selectedColor", 0);
        swatchesSelectColor = getIntent().getIntExtra("swatchesSelectColor", 0);
        LogUtils.e("swatchesSelectColor: " + swatchesSelectColor);
        // selectedColor 9 marks a palette color. The guard is lowered while clearing and checking,
        // so selected() ignores the resulting callbacks and keeps the incoming index. The index is
        // split back into row and button, e.g. 30 gives row 30 / 13 = 2 and button 30 % 13 = 4.
        if (selectedColor == 9) {
            isSwatchesClear = false;
            for (RadioGroup rg : swatchesRgs) {
                rg.clearCheck();
            }
            ((RadioButton) swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13)).setChecked(true);
            isSwatchesClear = true;
        } else {
            // Any other color choice drops the incoming palette index, so a later save returns 0
            // unless the user picks a swatch.
            swatchesSelectColor = 0;
        }
        // Push mode makes the screen a read-only upload view: editing controls are hidden,
        // dragging is off, and the background transfer is prepared at once.
        isPush = getIntent().getBooleanExtra("isPush", false);
        if (isPush) {
            //推送
            progressView.setVisibility(View.VISIBLE);
            progressTv.setVisibility(View.VISIBLE);
            saveImg.setVisibility(View.GONE);
            backImg.setVisibility(View.GONE);
            editColorImg.setVisibility(View.GONE);
            dragView.setDragAble(false);
            customizeBean = SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class);
            updateFaceBg(getIntent().getIntExtra("paperCode", 0), getIntent().getStringExtra("filePath"));
        } else {
            //显示引导
            if ((boolean) SpUtils.getData("key_time_edit_guide_show", true)) {
                SpUtils.saveData("key_time_edit_guide_show", false);
                guideRl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Prepares the background transfer. paperCode 0 passes the file path for a device face. Any
     * other value reads watchBg.bin as text, joins its lines and decodes the result to bytes; a
     * read exception, or a null or empty decode result, calls paperError. The callbacks post to
     * the UI thread, and both the finish and error paths save customizeBean and close the screen.
     */
    private void updateFaceBg(int paperCode, String filePath) {
        progressView.setProgress(0);
        OTAUtils ota;
        if (paperCode == 0) {
            //设备表盘背景
            ota = new OTAUtils(this, (byte) 2, (byte) 1, filePath, getString(R.string.device_synchronous_text), false);
        } else {
            //自定义表盘背景
            StringBuilder infoBuilder = new StringBuilder();
            try {
                File info = new File(MyApp.getApplication().getFilesDir() + "/watch face/watchBg.bin");
                InputStream instream = new FileInputStream(info);
                InputStreamReader inputReader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputReader);
                String line;
                // readLine strips line endings, so the decoder gets one continuous string.
                while ((line = buffreader.readLine()) != null) {
                    infoBuilder.append(line);
                }
                instream.close();
            } catch (Exception e) {
                paperError();
            }
            byte[] array = StringUtils.decodeInfoToBytes(infoBuilder.toString());
            if (array == null || array.length == 0) {
                paperError();
                return;
            }
            ota = new OTAUtils(this, (byte) 2, (byte) 1, array, "", false);
        }
        ota.setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
                // The progress value is shown both as a percentage label and on the progress view,
                // and both updates are posted to the UI thread because they touch views.
                runOnUiThread(() -> {
                    progressTv.setText(progress + "%");
                    progressView.setProgress(progress);
                });
            }

            @Override
            public void OTAFinish() {
                runOnUiThread(() -> {
                    // Task "5" is set to "1" only when isTaskReceive reports it for that key.
                    if (AppConfig.getInstance().isTaskReceive("5")) {
                        AppConfig.getInstance().setTask("5", "1");
                    }
                    // Success writes bgUpdate 0 and saves the bean, then notifies listeners with
                    // the EventBus string and returns RESULT_OK to the caller.
                    customizeBean.setBgUpdate(0);
                    SpUtils.saveJsonData("key_customize_watch_face_setting", customizeBean);
                    ToastTool.showNormalLong(WatchFaceTimeEditActivity.this, R.string.contact_synchronize_success);
                    EventBus.getDefault().post("watch_update_success");
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void OTAError() {
                runOnUiThread(() -> {
                    // A bgUpdate already at 2 is kept and any other value becomes 1 before saving.
                    // No result is set, so the caller gets the default canceled result.
                    if (customizeBean.getBgUpdate() != 2) {
                        customizeBean.setBgUpdate(1);
                    }
                    SpUtils.saveJsonData("key_customize_watch_face_setting", customizeBean);
                    ToastTool.showNormalLong(WatchFaceTimeEditActivity.this, R.string.contact_synchronize_fail);
                    finish();
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. Outside push mode it closes the screen; in push mode it does
        // nothing, so the transfer screen cannot be left with back. Other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键
            if (!isPush) {
                finish();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Failure path for the custom background. Unlike OTAError it also disconnects the BLE link,
     * then applies the same bgUpdate rule, saves, shows the failure toast and closes.
     */
    private void paperError() {
        runOnUiThread(() -> {
            MBleManager.getInstance().disconnect();
            if (customizeBean.getBgUpdate() != 2) {
                customizeBean.setBgUpdate(1);
            }
            SpUtils.saveJsonData("key_customize_watch_face_setting", customizeBean);
            ToastTool.showNormalLong(this, R.string.contact_synchronize_fail);
            finish();
        });
    }

    @OnClick({R.id.watch_face_time_edit_save_img, R.id.watch_face_time_edit_color_img, R.id.watch_face_time_edit_back_img, R.id.watch_face_time_edit_guide_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.watch_face_time_edit_save_img:
                //确认保存
                Intent intent = new Intent();
                // Reverses the init scaling: the drag view's left and top in preview pixels are
                // divided by the coefficients and truncated. For example, left 122 / 2.458 ≈ 49.6
                // gives 49, so a round trip can lose one device pixel.
                int movedTimeX = (int)((double)dragView.getLeft() / coefficientWidth);
                int movedTimeY = (int)((double)dragView.getTop() / coefficientHeight);
                // 140 is the horizontal cap for every code. Each resolution code may then lower it
                // and set its own vertical cap; only upper bounds are applied.
                if (movedTimeX > 140) {
                    movedTimeX = 140;
                }
                switch (BleDataUtils.deviceResolutionRatio) {
                    case 3:
                        if (movedTimeX > 63) {
                            movedTimeX = 63;
                        }
                        // Vertical caps for these codes drop by getOffsetY, e.g. code 4 with
                        // is565Bmp allows at most 170 - 20 = 150.
                        if (movedTimeY > 71 - getOffsetY()) {
                            movedTimeY = 71 - getOffsetY();
                        }
                        break;
                    case 4:
                        if (movedTimeY > 170 - getOffsetY()) {
                            movedTimeY = 170 - getOffsetY();
                        }
                        break;
                    case 6:
                        if (movedTimeY > 215 - getOffsetY()) {
                            movedTimeY = 215 - getOffsetY();
                        }
                        break;
                    case 8:
                        if (movedTimeX > 60) {
                            movedTimeX = 60;
                        }
                        if (movedTimeY > 112 - getOffsetY()) {
                            movedTimeY = 112 - getOffsetY();
                        }
                        break;
                    case 9:
                        if (movedTimeX > 72) {
                            movedTimeX = 72;
                        }
                        if (movedTimeY > 240 - getOffsetY()) {
                            movedTimeY = 240 - getOffsetY();
                        }
                        break;
                    case 10:
                        if (movedTimeY > 206 - getOffsetY()) {
                            movedTimeY = 206 - getOffsetY();
                        }
                        break;
                    case 11:
                        if (movedTimeY > 204 - getOffsetY()) {
                            movedTimeY = 204 - getOffsetY();
                        }
                        break;
                    case 12:
                        if (movedTimeY > 203 - getOffsetY()) {
                            movedTimeY = 203 - getOffsetY();
                        }
                        break;
                    case 13:
                        if (movedTimeY > 217 - getOffsetY()) {
                            movedTimeY = 217 - getOffsetY();
                        }
                        break;
                    case 14:
                        if (movedTimeY > 208 - getOffsetY()) {
                            movedTimeY = 208 - getOffsetY();
                        }
                        break;
                    case 15:
                        if (movedTimeY > 212 - getOffsetY()) {
                            movedTimeY = 212 - getOffsetY();
                        }
                        break;
                    case 16:
                    case 17:
                    case 18:
                        // Codes 16 to 18 and the default use fixed vertical caps with no offset.
                        if (movedTimeY > 198) {
                            movedTimeY = 198;
                        }
                        break;
                    default:
                        if (movedTimeY > 160) {
                            movedTimeY = 160;
                        }
                        break;
                }
                intent.putExtra("movedTimeX", movedTimeX);
                intent.putExtra("movedTimeY", movedTimeY);
                // Opening the palette at any point turns the color choice into 9, even if the
                // sheet is dismissed without a pick. swatchesSelectColor then holds either the
                // intent value or the last pick.
                if (isSelected) {
                    selectedColor = 9;
                }
                intent.putExtra("selectedColor", selectedColor);
                intent.putExtra("swatchesSelectColor", swatchesSelectColor);
                // The caller reads movedTimeX, movedTimeY, selectedColor and swatchesSelectColor
                // from this result intent.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.watch_face_time_edit_back_img:
                //放弃操作
                finish();
                break;
            case R.id.watch_face_time_edit_color_img:
                //文字设置颜色
                timeX = dragView.getLeft();
                timeY = dragView.getTop();
                // Time area size in device pixels, scaled to the preview: 100 x 80 by default,
                // e.g. 245 x 196 px at a factor of 2.458. Codes 2, 7, 3 and 8 use smaller blocks.
                int width = (int) (100 * coefficientWidth);
                int height = (int) (80 * coefficientHeight);
                switch (BleDataUtils.deviceResolutionRatio) {
                    case 2:
                    case 7:
                        width = (int) (70 * coefficientWidth);
                        height = (int) (48 * coefficientHeight);
                        break;
                    case 3:
                        width = (int) (68 * coefficientWidth);
                        height = (int) (45 * coefficientHeight);
                        break;
                    case 8:
                        width = (int) (65 * coefficientWidth);
                        height = (int) (55 * coefficientHeight);
                        break;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                // The position is carried by margins inside the preview container: start for X and
                // top for Y.
                params.setMarginStart(timeX);
                params.setMargins(0, timeY, 0, 0);
                dragView.setLayoutParams(params);
                isSelected = true;
                setOtherItemImg(timeAboveImg, aboveTime);
                setOtherItemImg(timeBelowImg, belowTime);
                swatchesDialog.show();
                break;
            case R.id.watch_face_time_edit_guide_rl:
                //取消引导
                guideRl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 20 device pixels are removed from the vertical save caps when BleDataUtils.is565Bmp is set,
     * and 0 otherwise.
     */
    private int getOffsetY() {
        return BleDataUtils.is565Bmp ? 20 : 0;
    }

    /**
     * Shows the icon for one item code: 0 hides it but keeps its space, and 1 to 4 set the
     * watch_face_date, watch_face_sleep, watch_face_hr or watch_face_step mipmap. Any other code
     * leaves the view as it was. Once a palette color is in use, every call re-tints all three
     * images, which is why callers run it after the color index changes.
     */
    private void setOtherItemImg(ImageView imageView, int showType) {
        switch (showType) {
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
        if (!isSelected) return;
        setTimeTextColor(swatchesColors[swatchesSelectColor]);
    }

    /**
     * Turns the color int into a hex string for the tint helper, left-padded to six digits:
     * 0x00FF00 gives "ff00", padded to "00ff00". An opaque color keeps its alpha byte, so
     * 0xFF00FF00 yields the eight-digit "ff00ff00" unchanged.
     */
    private void setTimeTextColor(int color) {
        String colorHex = Integer.toHexString(color);
        StringBuilder colorBuilder = new StringBuilder();
        if (colorHex.length() < 6) {
            for (int i = 0; i < 6 - colorHex.length(); i++) {
                colorBuilder.append("0");
            }
        }
        colorBuilder.append(colorHex);
        ImageTintUtils.changeImageTintRGB(timeImg, colorBuilder.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg, colorBuilder.toString());
        ImageTintUtils.changeImageTintRGB(timeBelowImg, colorBuilder.toString());
    }

    /**
     * Wires the nine palette rows to the shared listener and records them in swatchesRgs. The add
     * order fixes each row's part of the flat color index. The hide icon only dismisses the sheet
     * and keeps the current pick.
     */
    private void initBottomSheet() {
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(v -> swatchesDialog.dismiss());
        RadioGroup rg1 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup rg2 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup rg3 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup rg4 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup rg5 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup rg6 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup rg7 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup rg8 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup rg9 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);
        rg1.setOnCheckedChangeListener(checkedChangeListener);
        rg2.setOnCheckedChangeListener(checkedChangeListener);
        rg3.setOnCheckedChangeListener(checkedChangeListener);
        rg4.setOnCheckedChangeListener(checkedChangeListener);
        rg5.setOnCheckedChangeListener(checkedChangeListener);
        rg6.setOnCheckedChangeListener(checkedChangeListener);
        rg7.setOnCheckedChangeListener(checkedChangeListener);
        rg8.setOnCheckedChangeListener(checkedChangeListener);
        rg9.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRgs.add(rg1);
        swatchesRgs.add(rg2);
        swatchesRgs.add(rg3);
        swatchesRgs.add(rg4);
        swatchesRgs.add(rg5);
        swatchesRgs.add(rg6);
        swatchesRgs.add(rg7);
        swatchesRgs.add(rg8);
        swatchesRgs.add(rg9);
    }

    /**
     * Makes the nine groups act as one radio set. The first callback clears every other group with
     * the guard lowered, so the callbacks from those clears are ignored. It then rebuilds the flat
     * index and re-tints the images. The index uses indexOfChild of the checked button, so each
     * group's buttons must be its direct children.
     */
    private void selected(RadioGroup group, int checkId) {
        if (isSwatchesClear) {
            isSwatchesClear = false;
            for (RadioGroup rg : swatchesRgs) {
                if (rg != group) {
                    rg.clearCheck();
                }
            }
            isSwatchesClear = true;
            swatchesSelectColor = swatchesRgs.indexOf(group) * 13 + group.indexOfChild(group.findViewById(checkId));
            setOtherItemImg(timeAboveImg, aboveTime);
            setOtherItemImg(timeBelowImg, belowTime);
        }
    }

    @Override
    protected void onResume() {
        // Re-applies the drag area's size and position each time the screen resumes, using timeX
        // and timeY as set in init or saved by onPause.
        super.onResume();
        int width = (int) (100 * coefficientWidth);
        int height = (int) (80 * coefficientHeight);
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
            case 7:
                width = (int) (70 * coefficientWidth);
                height = (int) (48 * coefficientHeight);
                break;
            case 3:
                width = (int) (68 * coefficientWidth);
                height = (int) (45 * coefficientHeight);
                break;
            case 8:
                width = (int) (65 * coefficientWidth);
                height = (int) (55 * coefficientHeight);
                break;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMarginStart(timeX);
        params.setMargins(0, timeY, 0, 0);
        dragView.setLayoutParams(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the drag area's current left and top in preview pixels, so onResume can put it
        // back when it rebuilds the layout params.
        timeX = dragView.getLeft();
        timeY = dragView.getTop();
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        // Adds setDisableStatusBar(true) on top of the base class setup.
        setDisableStatusBar(true);
    }
}
