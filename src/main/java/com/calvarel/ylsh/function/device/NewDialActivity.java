/*
 * Shows a preview of the watch face currently set on the device, the user's point balance, and
 * entry points to the other dial screens, and runs a reward video flow that earns points. On first
 * layout, initSize sizes the preview from the measured frame image and initShow reads the saved
 * watch-face settings; onResume calls initShow again after that first pass. The reward path is
 * getVideoConfigAndShow, then showDialog(false, 0), then loadAd and its ad callbacks, then
 * getReward, setReward and showRewardDialog. lastPoints holds the balance that each new balance is
 * compared against. The earned-points dialog appears only once the reward callback has fired, the
 * new balance has arrived and the page is in the foreground, in whichever order these happen.
 */
package com.calvarel.ylsh.function.device;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.advert.AdHelper;
import com.calvarel.ylsh.advert.listener.AdvertListener;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.bean.CustomizeWatchFaceBean;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.network.NetWorkManager;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.DialogUtils;
import com.calvarel.ylsh.utils.ImageTintUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.Utils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Map;

public class NewDialActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.new_dial_id_img)
    ImageView idImg;
    @BindView(R.id.new_dial_preview_img)
    ImageView previewImg;
    @BindView(R.id.new_dial_time_area_ll)
    LinearLayout timeAreaLl;
    @BindView(R.id.new_dial_time_img)
    ImageView timeImg;
    @BindView(R.id.new_dial_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.new_dial_time_below_img)
    ImageView timeBelowImg;
    @BindView(R.id.new_dial_preview_rl)
    RelativeLayout previewRl;
    @BindView(R.id.new_dial_my_rl)
    RelativeLayout myRl;
    @BindView(R.id.new_dial_local_rl)
    RelativeLayout localRl;
    @BindView(R.id.new_dial_mall_rl)
    RelativeLayout mallRl;
    @BindView(R.id.new_dial_gallery_rl)
    RelativeLayout galleryRl;
    @BindView(R.id.new_dial_points_tv)
    TextView balanceTv;
    @BindView(R.id.new_dial_to_earn_points_rl)
    RelativeLayout earnPointsRl;

    /**
     * A new instance is built on each loadAd call, and onAdLoaded calls showAD on whichever
     * instance the field holds at that time.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Bound to the main looper so that the delayed showRewardDialog call posted in onResume
     * touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * posId, codeId and itemId are replaced from the advert config in getVideoConfigAndShow and
     * then passed to every RequestUtils.postAdvert* report in loadAd.
     */
    private String posId = "";
    private int codeId = 32;
    private int itemId = 23;
    private QMUITipDialog mTipDialog;
    /**
     * Set true only in onAdLoaded; loadAd and onAdDismissed reset it, so a dismissed ad is never
     * shown again.
     */
    private boolean mIsLoaded = false;
    /**
     * Records that the user has asked to watch, so that an ad finishing its load later is shown
     * straight from onAdLoaded.
     */
    private boolean isShowAd = false;
    /**
     * Set by onReward and cleared by showDialog, so each reward opens at most one earned-points
     * dialog.
     */
    private boolean isShowRewardDialog = false;
    /**
     * Set on exposure; onAdDismissed subtracts it from the current time to report how many seconds
     * were played.
     */
    private long startPlayTime = 0;
    private int previewWidth, previewHeight;
    /**
     * lastPoints is the balance baseline and getPoints is the difference computed in setReward.
     */
    private int lastPoints = 0;
    private int getPoints = 0;
    /**
     * Becomes true once the balance has been fetched again after an ad was dismissed; this is one
     * of the three conditions checked by showRewardDialog.
     */
    private boolean isGetPoints = false;
    /**
     * True between onResume and onPause, so the reward dialog never opens over another screen.
     */
    private boolean isInPage = false;
    private int[] colors, swatchesColors;
    /**
     * Parallel to colors: entry i is the plain RGB value of resource colors[i], and both arrays
     * have nine entries in the same order.
     */
    private final int[] colorValues = {0xffffff, 0x080808, 0xf7d717, 0xf78f4f, 0xf76f7f, 0xb787e7,
            0x67a7f7, 0x7fe7df, 0x7fe797};
    /**
     * Thumbnail URL for the pushed face named by pushDialTitle; initShow reuses it while the title
     * stays the same instead of requesting it again.
     */
    private String url;
    private String pushDialTitle = "";
    /**
     * Guards the global layout listener, and tells onResume whether the views have been measured
     * yet.
     */
    private boolean isLoadView = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_dial;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Draw behind the status bar with dark status bar icons
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.page_bg_color));
        titleBar.setTitle(R.string.text_watch_face_setting, 0xff000000);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        // The order must match colorValues, because initShow tints with colors[i] after matching
        // colorValues[i].
        colors = new int[]{R.color.watch_face_text_white, R.color.watch_face_text_black,
                R.color.watch_face_text_yellow,
                R.color.watch_face_text_orange, R.color.watch_face_text_red,
                R.color.watch_face_text_purple, R.color.watch_face_text_blue,
                R.color.watch_face_text_indigo, R.color.watch_face_text_green};
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);


        // Only values 7, 2 and 9 swap in a specific frame and loading placeholder; any other value
        // keeps the images set in the layout.
        if (BleDataUtils.deviceResolutionRatio == 7) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_7);
            previewImg.setImageResource(R.mipmap.default_dial_loading_7);
        } else if (BleDataUtils.deviceResolutionRatio == 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_2);
            previewImg.setImageResource(R.mipmap.default_dial_loading_80);
        } else if (BleDataUtils.deviceResolutionRatio == 9) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_9);
            previewImg.setImageResource(R.mipmap.default_dial_loading_9);
        }

        // The listener runs on every layout pass, but idImg has no width before the first one; the
        // flag makes sizing and the first preview run exactly once, after real sizes exist.
        previewImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) return;
            isLoadView = true;
            initSize();
            initShow();
        });

        // Sets the baseline balance; on failure getMemberCash dismisses the loading dialog and
        // shows an error toast.
        getMemberCash(bean -> {
            lastPoints = (int) bean.getCashMoney();
            balanceTv.setText(String.valueOf(lastPoints));
        });
        // Watch-face push support controls the my, mall and earn-points entries, while customize
        // support controls only the gallery entry.
        myRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);
        mallRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);
        earnPointsRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);
        galleryRl.setVisibility(BleDataUtils.isSupportWatchFaceCustomize ? View.VISIBLE : View.GONE);
        // One loading dialog is shared by the ad flow and the balance refresh, and nearly every
        // path in those flows dismisses it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the saved settings again so that a face changed on another screen shows on return;
        // it is skipped before the first layout because the preview sizes would still be zero.
        if (isLoadView)
            initShow();
        isInPage = true;
        // Gives a reward earned while the ad covered this page one second to show once the page is
        // back in front; showRewardDialog checks the flags again at that time.
        handler.postDelayed(this::showRewardDialog, 1000);
    }

    // Sizes the preview area relative to the watch frame image
    private void initSize() {
        // Starts from two thirds of the frame width, for example 600 px becomes 400 x 400; for
        // value 7 the compound division truncates the width to 296 px.
        previewHeight = previewWidth = (int) (idImg.getWidth() / 1.5f);
        if (BleDataUtils.deviceResolutionRatio == 7) {
            previewWidth /= 1.35;
        } else if (BleDataUtils.deviceResolutionRatio == 2) {
            // For value 2 the frame is shrunk to two thirds, but getWidth still reports the width
            // measured before these params take effect, so a 600 px frame gives a 222 x 444 px
            // preview.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5f),
                    (int) (idImg.getHeight() / 1.5f));
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);
            previewHeight = previewWidth = (int) (idImg.getWidth() / 2.7);
            previewHeight *= 2;
        } else if (BleDataUtils.deviceResolutionRatio == 9) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5f),
                    (int) (idImg.getHeight() / 1.5f));
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);
            // For value 9 a 600 px frame gives a width of 240 and a height of 408.
            previewWidth = (int) (idImg.getWidth() / 2.5f);
            previewHeight = (int) (previewWidth * 1.7f);
        }

        // The time overlay stays hidden until initShow finds a custom face.
        timeAreaLl.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewRl.setLayoutParams(params);
    }

    // Shows the preview of the current watch face
    private void initShow() {
        // Either bean may be null; without a saved WatchFaceBean the preview keeps its placeholder
        // and the time area stays hidden.
        WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        CustomizeWatchFaceBean faceBean = SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class);
        timeAreaLl.setVisibility(View.GONE);
        if (watchFaceBean != null) {
            String name = "";
            // Builds the bundled image name from the resolution value and the lowercase hex face
            // code; code 0x1a gives "watch_face_1a" for value 1, "watch_face_80_1a" for value 2
            // and "watch_face_9_1a" for value 9.
            switch (BleDataUtils.deviceResolutionRatio) {
                case 1:
                    name = "watch_face_" + Integer.toHexString(watchFaceBean.getCurrentCode());
                    break;
                case 2:
                    name = "watch_face_80_" + Integer.toHexString(watchFaceBean.getCurrentCode());
                    break;
                default:
                    name = "watch_face_" + BleDataUtils.deviceResolutionRatio + "_" + Integer.toHexString(watchFaceBean.getCurrentCode());
                    break;
            }
            // getIdentifier returns 0 when no mipmap has that name, and in that case the preview
            // keeps its current image.
            int resId = getResources().getIdentifier(name, "mipmap", getPackageName());
            if (resId != 0)
                previewImg.setImageResource(resId);
            // For value 7 the only step is a server thumbnail when no bundled image exists; the
            // custom and pushed branches below are never taken.
            if (BleDataUtils.deviceResolutionRatio == 7) {
                // No bundled image, load the thumbnail from the server
                if (resId == 0)
                    RequestUtils.getDialDetail(Integer.toHexString(watchFaceBean.getCurrentCode()), bean -> Glide.with(this).setDefaultRequestOptions(new RequestOptions()).load(bean.getThumb()).into(previewImg));
            } else {
                // The last element is read directly, so the code array must hold at least one
                // entry whenever this branch runs.
                int lastCode = watchFaceBean.getWatchFaceCodeArr()[watchFaceBean.getWatchFaceCodeArr().length - 1];
                // A face counts as custom when the device's current code equals the code stored
                // with the saved custom face.
                if (BleDataUtils.isSupportWatchFaceCustomize && faceBean != null && watchFaceBean.getCurrentCode() == faceBean.getFaceCode()) {
                    // Custom watch face
                    timeAreaLl.setVisibility(View.VISIBLE);
                    timeImg.setImageResource(R.mipmap.watch_face_time);
                    setOtherItemImg(timeAboveImg, faceBean.getAboveTime());
                    setOtherItemImg(timeBelowImg, faceBean.getBelowTime());

                    // The saved color is in RGB565, so each preset RGB value is converted before
                    // it is compared; the first match tints all three time images with the
                    // matching resource color.
                    int tempColor = -1;
                    for (int i = 0; i < colorValues.length; i++) {
                        if (faceBean.getColor() == Utils.getRGB565(colorValues[i])) {
                            tempColor = colors[i];
                            ImageTintUtils.changeImageTint(this, timeImg, colors[i]);
                            ImageTintUtils.changeImageTint(this, timeAboveImg, colors[i]);
                            ImageTintUtils.changeImageTint(this, timeBelowImg, colors[i]);
                            break;
                        }
                    }
                    // Not one of the preset colors, look it up in the swatches
                    if (tempColor == -1) {
                        // In the fallback each swatch is compared the same way; when nothing
                        // matches, the images keep their previous tint.
                        for (int i = 0; i < swatchesColors.length; i++) {
                            if (faceBean.getColor() == Utils.getRGB565(swatchesColors[i])) {
                                String hexStr = Integer.toHexString(swatchesColors[i]);
                                StringBuilder temp = new StringBuilder();
                                // Left-pads the hex string to six digits, so swatch 0x0000ff gives
                                // "ff", which becomes "0000ff"; longer strings are passed on
                                // unchanged.
                                if (hexStr.length() < 6) {
                                    for (int j = 0; j < (6 - hexStr.length()); j++) {
                                        temp.append("0");
                                    }
                                }
                                temp.append(hexStr);
                                ImageTintUtils.changeImageTintRGB(timeImg, temp.toString());
                                ImageTintUtils.changeImageTintRGB(timeAboveImg, temp.toString());
                                ImageTintUtils.changeImageTintRGB(timeBelowImg, temp.toString());
                                break;
                            }
                        }
                    }
                    setTimeArea(previewWidth, faceBean.getTimeX(), faceBean.getTimeY());
                    // Unless bgUpdate is 2, the wallpaper saved under the "watch face" folder in
                    // the app files directory replaces the preview, but only if that file exists.
                    if (faceBean.getBgUpdate() != 2) {
                        File currentFile = new File(getFilesDir() + "/watch face/" + SpUtils.getData("key_watch_face_paper", "") + ".bmp");
                        if (currentFile.exists())
                            previewImg.setImageBitmap(BitmapFactory.decodeFile(currentFile.getAbsolutePath()));
                    }
                } else if (BleDataUtils.isSupportWatchFacePush && lastCode != 0 && lastCode == watchFaceBean.getCurrentCode()) {
                    // Pushed watch face
                    String title = Integer.toHexString(lastCode).toUpperCase();
                    // The title is the uppercase hex code, so 0x1a gives "1A"; the cached URL is
                    // reused only for the same title.
                    if (!TextUtils.isEmpty(url) && pushDialTitle.equals(title)) {
                        Glide.with(this).load(url).into(previewImg);
                    } else {
                        pushDialTitle = title;
                        getDetail(title);
                    }
                }

            }
        }
    }

    /**
     * Fetches the thumbnail of a pushed face by title and resolution value, stores its URL for
     * initShow's cache, and loads it into the preview.
     */
    private void getDetail(String title) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("title", title);
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        // The signature is added last so that it covers the title and rid entries already in the
        // map.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), bean -> {
            url = bean.getThumb();
            Glide.with(this).load(url).into(previewImg);
        }, e -> {
        });
    }

    /**
     * Shows the icon for the item displayed above or below the time; 0 hides it.
     */
    private void setOtherItemImg(ImageView view, int data) {
        // Values 1 to 4 choose an icon; 0 uses INVISIBLE so the layout keeps the space; any other
        // value leaves the view as it is.
        switch (data) {
            case 1:
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.mipmap.watch_face_step);
                break;
            case 0:
                view.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * Positions the time area on the preview, scaling device pixel coordinates to the preview size.
     */
    private void setTimeArea(int previewWidth, int x, int y) {
        // Defaults describe a 240 x 240 device with a 100 x 80 time area drawn 160 dp wide; values
        // without a case, such as 1, use them, and cases without new params keep the preview
        // container set in initSize.
        int dialWidth = 160;
        int resolutionWidth = 240;
        int resolutionHeight = 240;

        int areaWidth = 100;
        int areaHeight = 80;

        switch (BleDataUtils.deviceResolutionRatio) {
            case 2: {
                dialWidth = 80;
                resolutionWidth = 80;
                resolutionHeight = 160;

                areaWidth = 70;
                areaHeight = 48;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 80),
                        QMUIDisplayHelper.dp2px(this, 160));
                params.setMarginStart(QMUIDisplayHelper.dp2px(this, 70));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(params);
                break;
            }
            case 3: {
                resolutionWidth = 128;
                resolutionHeight = 128;

                areaWidth = 68;
                areaHeight = 45;
                break;
            }
            case 4: {
                dialWidth = 137;
                resolutionHeight = 280;

                areaHeight = 110;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 137),
                        QMUIDisplayHelper.dp2px(this, 160));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params);
                break;
            }
            case 7: {
                resolutionWidth = 160;
                resolutionHeight = 80;

                areaWidth = 70;
                areaHeight = 48;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160),
                        QMUIDisplayHelper.dp2px(this, 80));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(params);
                break;
            }
            case 8: {
                dialWidth = 128;
                resolutionWidth = 128;
                resolutionHeight = 160;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 128),
                        QMUIDisplayHelper.dp2px(this, 160));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(params);
                break;
            }
            case 9: {
                dialWidth = 86;
                resolutionWidth = 172;
                resolutionHeight = 320;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 86),
                        QMUIDisplayHelper.dp2px(this, 160));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(params);
                break;
            }
        }
        // The drawn dial is always 160 dp tall, and only its width depends on the resolution
        // value.
        int realDialWidth = QMUIDisplayHelper.dp2px(this, dialWidth);
        int realDialHeight = QMUIDisplayHelper.dp2px(this, 160);

        // Device pixels are scaled to screen pixels on each axis; with the defaults at density 2
        // the ratio is 320 / 240, so the area becomes about 133 x 106 px and x = 30 becomes a
        // start margin of 40 px.
        double ratioWidth = realDialWidth / (double) resolutionWidth;
        double ratioHeight = realDialHeight / (double) resolutionHeight;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (areaWidth * ratioWidth),
                (int) (areaHeight * ratioHeight));
        params.setMargins(0, (int) (y * ratioHeight), 0, 0);
        // Set after setMargins, so this start margin takes the place of the left margin passed
        // there.
        params.setMarginStart((int) (x * ratioWidth));
        timeAreaLl.setLayoutParams(params);
    }

    @OnClick({R.id.new_dial_to_earn_points_rl, R.id.new_dial_mall_rl,
            R.id.new_dial_local_rl, R.id.new_dial_my_rl, R.id.new_dial_gallery_rl})
    public void onClick(View view) {
        // The mall screen is opened for a result with code 41000, which onActivityResult matches
        // to refresh the balance.
        switch (view.getId()) {
            case R.id.new_dial_local_rl:
                showActivity(WatchFaceActivity.class);
                break;
            case R.id.new_dial_gallery_rl:
                showActivity(WatchFaceEditActivity.class);
                break;
            case R.id.new_dial_to_earn_points_rl:
                // The loading dialog shown here is dismissed inside getVideoConfigAndShow or in
                // the callbacks of getAdvertDaily.
                mTipDialog.show();
                getVideoConfigAndShow();
                break;
            case R.id.new_dial_mall_rl:
                showActivityForResult(OnlineDialActivity.class, 41000);
                break;
            case R.id.new_dial_my_rl:
                if (BleDataUtils.deviceResolutionRatio == 7)
                    showActivity(MyDialHorizontalActivity.class);
                else
                    showActivity(MyDialActivity.class);
                break;
        }
    }

    // Checks the advert configuration and daily limit before offering a reward video
    private void getVideoConfigAndShow() {
        // If ads are off for position "5" or are not loaded, the user gets a too-frequent message
        // instead.
        if (AppConfig.getInstance().isShowAd("5") && MyApp.getApplication().isLoadAd()) {
            // A negative difference means the next allowed time is still ahead; for example, now
            // 1000 and next 1060 gives -60, so the video is refused.
            if (DateUtils.getCurrentTimeSeconds() - AdHelper.getInstance().getRewardNextTime() < 0) {
                mTipDialog.dismiss();
                ToastTool.showNormalShort(this, getString(R.string.text_advert_video_hide));
                return;
            }
            AdvertConfigBean advertConfigBean = AppConfig.getInstance().getAdvertConfigBean();
            // Without a position "5" config, the config is requested again so that a later tap can
            // find it.
            if (advertConfigBean != null && advertConfigBean.getConfig_item().get_$5() != null) {
                codeId = advertConfigBean.getConfig_item().get_$5().getCode_id();
                itemId = advertConfigBean.getConfig_item().get_$5().getItem_id();
                posId = advertConfigBean.getConfig_item().get_$5().getPosid();

                if (AppConfig.getInstance().getAdvertDailyBean() != null) {
                    int finish = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getFinish();
                    int limit = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getLimit();
                    int added = AppConfig.getInstance().getAdvertDailyBean().getRewardShow().getAdded();
                    mTipDialog.dismiss();
                    // The cap is limit plus added, so with limit 5 and added 2 a seventh view is
                    // still allowed and an eighth is refused.
                    if (finish >= limit + added) {
                        ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
                    } else {
                        showDialog(false, 0);
                    }
                } else {
                    // Without cached daily counts they are fetched first; getAdvertDaily then
                    // makes the same limit decision.
                    getAdvertDaily();
                }
            } else {
                RequestUtils.getAdvertConfig();
                mTipDialog.dismiss();
                ToastTool.showNormalShort(this, getString(R.string.net_error));
            }
        } else {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.advert_too_frequently));
        }
    }

    /**
     * Fetches the daily view counts for the configured union, caches them in AppConfig so later
     * taps skip this request, and either prompts for a video or reports that the limit is reached.
     */
    private void getAdvertDaily() {
        RequestUtils.getAdvertDaily(String.valueOf(AppConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()),
                String.valueOf(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5().getUnion_id()),
                bean -> {
                    AppConfig.getInstance().setAdvertDailyBean(bean);
                    int finish = bean.getRewardShow().getFinish();
                    int limit = bean.getRewardShow().getLimit();
                    int added = bean.getRewardShow().getAdded();
                    mTipDialog.dismiss();
                    if (finish >= limit + added) {
                        ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
                    } else {
                        showDialog(false, 0);
                    }
                }, e -> {
                    mTipDialog.dismiss();
                    // The error is cast straight to ApiException; code "1002" shows the generic
                    // network message, and any other code shows the server's own message.
                    ApiException exception = (ApiException) e;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                });
    }

    /**
     * Requests the signed member balance and passes it to the given consumer; init, getReward and
     * onActivityResult each decide what the balance updates.
     */
    private void getMemberCash(Consumer<MemberCashBean> cashBeanConsumer) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(map), cashBeanConsumer, e -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) e;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    private void loadAd() {
        // Reset first so that the check in showDialog only passes if the ad reports loaded while
        // loadAD is running.
        mIsLoaded = false;
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AppConfig.getInstance().getAdvertLimit(1, "5");
        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
            // Stores the next allowed reward time, which is later read as getRewardNextTime in
            // getVideoConfigAndShow.
            AdHelper.getInstance().setNextLimit(advertLimit);
        }
        RequestUtils.postAdvertLoad(itemId, codeId, "5", "2", posId);

        rewardVideoAd = AdHelper.getInstance().getRewardVideoAd(this, posId,
                JsonUtils.toJson(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5()), "5",
                new AdvertListener() {
                    @Override
                    public void onAdLoaded() {
                        mIsLoaded = true;
                        if (isShowAd) {
                            mTipDialog.dismiss();
                            isShowAd = false;
                            rewardVideoAd.showAD();
                        }
                    }

                    @Override
                    public void onAdError(AdError error) {
                        RequestUtils.postAdvertError(itemId, codeId, "5", "2", posId, "code: " + error.getErrorCode() + " msg: " + error.getErrorMsg());
                        mTipDialog.dismiss();
                        ToastTool.showNormalLong(NewDialActivity.this, R.string.load_more_fail);
                    }

                    @Override
                    public void onAdExposure() {
                        // Counts this view in the cached daily counts; the cache exists here
                        // because the prompt is only reached after it was filled.
                        AppConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinishAdd();
                        startPlayTime = System.currentTimeMillis();
                        RequestUtils.postAdvertShow(itemId, codeId, "5", "2", posId);
                    }

                    @Override
                    public void onAdClicked() {
                        RequestUtils.postAdvertClick(itemId, codeId, "5", "2", posId);
                    }

                    @Override
                    public void onAdDismissed() {
                        // Play time is rounded up to whole seconds, so 12.3 s is reported as 13.
                        RequestUtils.postAdvertPlayed(itemId, codeId, "5", "2", posId, (int) Math.ceil((System.currentTimeMillis() - startPlayTime) / 1000.0));
                        mIsLoaded = false;
                        mTipDialog.show();
                        // Fetches the new balance to compute the earned points, while the loading
                        // dialog covers the wait.
                        getReward();
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        isShowRewardDialog = true;
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                });
        rewardVideoAd.loadAD();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInPage = false;
    }

    private void showRewardDialog() {
        // Called from the delayed post in onResume and from setReward; if the page is not in front
        // yet, the later onResume post tries again.
        mTipDialog.dismiss();
        if (isShowRewardDialog && isGetPoints && isInPage) {
            showDialog(true, getPoints);
        }
    }


    /**
     * @param isRewardDialog true for the earned points dialog, false for the prompt to watch a video
     * @param getPoints      points earned
     */
    private void showDialog(boolean isRewardDialog, int getPoints) {
        // Clearing both flags first makes each reward open its dialog at most once.
        isShowRewardDialog = false;
        isGetPoints = false;

        if (isRewardDialog) {
            // A zero or negative difference, such as a balance that has not changed yet, shows
            // nothing.
            if (getPoints <= 0)
                return;
            DialogUtils.showRewardDialog(this, getPoints, lastPoints);
        } else {
            DialogUtils.showRewardPromptDialog(this, v -> {
                mTipDialog.show();
                isShowAd = true;
                loadAd();
                // This only passes when onAdLoaded ran during loadAD; otherwise isShowAd stays set
                // and onAdLoaded shows the ad.
                if (rewardVideoAd != null && mIsLoaded) {
                    mTipDialog.dismiss();
                    isShowAd = false;
                    rewardVideoAd.showAD();
                }
            });
        }
    }

    private void getReward() {
        getMemberCash(bean -> setReward((int) bean.getCashMoney()));
    }

    private void setReward(int cash) {
        // With a baseline of 120 and a new balance of 150, the user earned 30 points and the
        // baseline becomes 150.
        getPoints = cash - lastPoints;
        lastPoints = cash;
        balanceTv.setText(String.valueOf(lastPoints));
        isGetPoints = true;
        showRewardDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored; returning from the mall always refreshes the
        // balance, since points may have been spent there.
        if (requestCode == 41000) {
            getMemberCash(bean -> {
                lastPoints = (int) bean.getCashMoney();
                balanceTv.setText(String.valueOf(lastPoints));
            });


        }
    }

    @Override
    protected void onDestroy() {
        // The dialog belongs to this activity's window, so it is closed before destruction to
        // avoid leaking that window.
        if (mTipDialog.isShowing())
            mTipDialog.dismiss();
        super.onDestroy();
    }
}
