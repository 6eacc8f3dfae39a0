/*
 * Runs the watch face settings screen: it draws a preview of the face saved in SpUtils, sized to
 * the connected device's resolution code, and links to the my-dials, online mall and editor
 * screens. After the first layout pass, initSize sizes the preview and initShow fills it with a
 * bundled mipmap, a network thumbnail from getDetail, or a composited custom face placed by
 * setTimeArea. It also runs a points flow: getMemberCash reads the balance, getVideoConfigAndShow
 * checks the advert config and daily limits, loadAd plays a reward video, and setReward re-reads
 * the balance to report the gain. The flags isShowAd, mIsLoaded, isShowRewardDialog, isGetPoints
 * and isInPage tie the ad callbacks, the network callbacks and the lifecycle together.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdSdkManager;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.listener.AdvertListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.bean.CustomizeWatchFaceBean;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.DialogUtils;
import com.calvarel.ylsh.utils.ImageTintUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.CoverView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 表盘设置
 */
public class NewDialActivity extends BaseActivity {


    @BindView(R.id.tb_title)
    TitleBar titleBar;

    /**
     * Size reference for the preview: initSize derives previewWidth from this view's measured
     * width, so it must have been laid out first.
     */
    @BindView(R.id.new_dial_id_img)
    ImageView idImg;
    /**
     * Container whose layout params are rewritten by initSize, getDetail and setTimeArea; it is
     * clipped to a circle when the screen shape is 2.
     */
    @BindView(R.id.new_dial_preview_rl)
    CoverView previewRl;
    @BindView(R.id.new_dial_preview_img)
    QMUIRadiusImageView2 previewImg;
    /**
     * Overlay shown only for a customized face; setTimeArea positions and sizes it, and initSize
     * hides it again.
     */
    @BindView(R.id.new_dial_time_area_ll)
    LinearLayout timeAreaLl;
    @BindView(R.id.new_dial_time_img)
    ImageView timeImg;
    @BindView(R.id.new_dial_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.new_dial_time_below_img)
    ImageView timeBelowImg;

    @BindView(R.id.new_dial_my_rl)
    RelativeLayout myRl;
    @BindView(R.id.new_dial_mall_rl)
    RelativeLayout mallRl;
    @BindView(R.id.new_dial_gallery_rl)
    RelativeLayout galleryRl;


    @BindView(R.id.new_dial_to_earn_points_rl)
    RelativeLayout earnPointsRl;
    /**
     * Shows lastPoints, updated each time getMemberCash succeeds.
     */
    @BindView(R.id.new_dial_points_tv)
    TextView balanceTv;

    /**
     * Loading dialog shown around network and ad steps; each outcome of the ad flow dismisses it,
     * and onDestroy dismisses it if still showing.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Preview size in pixels set by initSize; getDetail reuses both fields to reset previewRl.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Colour resource ids matched to colorValues by index; both arrays have nine entries, so an
     * index found in one is valid in the other.
     */
    private int[] colors;
    /**
     * Fallback palette, read only when no colorValues entry matches the saved custom colour.
     */
    private int[] swatchesColors;
    /**
     * Main-thread handler used to post the delayed showRewardDialog call from onResume.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Ad placement identifiers sent with every advert report; getVideoConfigAndShow replaces these
     * defaults from the config's reward entry before loadAd runs.
     */
    private String posId = "";
    private int codeId = 32;
    private int itemId = 23;
    /**
     * True from onAdLoaded until onAdDismissed; showDialog checks it right after starting a load.
     */
    private boolean mIsLoaded = false;
    /**
     * Request to play the video as soon as it loads; it is cleared once playback is started.
     */
    private boolean isShowAd = false;
    /**
     * Set by the ad's onReward callback; showRewardDialog also requires isGetPoints and isInPage
     * before it shows the gain.
     */
    private boolean isShowRewardDialog = false;
    /**
     * Set when the ad is exposed; onAdDismissed uses it to report how long the video played.
     */
    private long startPlayTime = 0;
    /**
     * Last known balance, used as the baseline for the points gained after a video.
     */
    private int lastPoints = 0;
    /**
     * Points gained from the last video, computed in setReward.
     */
    private int getPoints = 0;

    /**
     * Set once the balance has been re-read after a video, so the reward dialog never shows a
     * stale difference.
     */
    private boolean isGetPoints = false;
    /**
     * True between onResume and onPause, so the reward dialog is not shown while the ad or another
     * screen covers this one.
     */
    private boolean isInPage = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_dial;
    }

    /**
     * Configures the title, palettes and device-specific placeholder images, hooks the one-shot
     * sizing pass, shows entries according to device capabilities, and fetches the balance when
     * pushing faces is supported.
     */
    @Override
    protected void init() {
        // Lets the content draw under a light status bar, which is why the title bar background is
        // made transparent below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        titleBar.setTitle(R.string.text_watch_face_setting, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        colors = new int[]{
                R.color.watch_face_text_white,
                R.color.watch_face_text_black,
                R.color.watch_face_text_yellow,
                R.color.watch_face_text_orange,
                R.color.watch_face_text_red,
                R.color.watch_face_text_purple,
                R.color.watch_face_text_blue,
                R.color.watch_face_text_indigo,
                R.color.watch_face_text_green
        };
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        // Shape code 2 clips both the container and the image to a circle; postInvalidate redraws
        // the image with the new clip.
        if (BleDataUtils.deviceScreenShape == 2) {
            previewRl.setCircle(true);
            idImg.setImageResource(R.mipmap.watch_id_no_border_round);

            previewImg.setCircle(true);
            previewImg.postInvalidate();
        }
        // Placeholder images per resolution code, shown until initShow finds the real preview;
        // other codes keep the layout's defaults.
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

        // The global layout listener fires on every layout pass and is never removed, so
        // isLoadView makes initSize and initShow run once, after idImg has a non-zero measured
        // width.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) {
                return;
            }
            isLoadView = true;
            initSize();
            initShow();
        });


        // Pushing faces enables the my and mall entries; customization separately enables the
        // gallery entry.
        myRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);
        mallRl.setVisibility(BleDataUtils.isSupportWatchFacePush ? View.VISIBLE : View.GONE);

        galleryRl.setVisibility(BleDataUtils.isSupportWatchFaceCustomize ? View.VISIBLE : View.GONE);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // earnPointsRl is set GONE on every branch here; the branches differ only in whether the
        // balance is fetched into balanceTv.
        if (BleDataUtils.isSupportWatchFacePush) {
            if (AppConfig.getInstance().getFirmwareConfigBean() != null && AppConfig.getInstance().getFirmwareConfigBean().getOffList().contains("1")) {
                //屏蔽广告
                earnPointsRl.setVisibility(View.GONE);
            } else {
                earnPointsRl.setVisibility(View.GONE);

                // The balance arrives as a number and the int cast truncates it, e.g. 150.9
                // becomes 150.
                getMemberCash(info -> {
                    lastPoints = (int) info.getCashMoney();
                    balanceTv.setText(String.valueOf(lastPoints));
                });

            }
        } else {
            earnPointsRl.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the preview from the stored settings on each return, but only after the first
     * layout, because initShow depends on the sizes set by initSize; the delayed call gives the
     * reward dialog a chance to appear after the ad closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isLoadView) {
            initShow();
        }
        isInPage = true;

        handler.postDelayed(this::showRewardDialog, 1000);
    }

    /**
     * One-shot guard for the layout listener in init; onResume also reads it to avoid drawing
     * before sizing.
     */
    private boolean isLoadView = false;

    /**
     * Sets the preview width from idImg's measured width divided by 1.5, then scales only the
     * width by a per-resolution factor while the height stays at the base value. Example: idImg
     * 900 px wide gives a 600 px base; code 4 makes it 516 wide and 600 high, with a 30 dp start
     * margin.
     */
    private void initSize() {
        previewWidth = (int) (idImg.getWidth() / 1.5f);

        // For codes 2 and 9, idImg is shrunk to two thirds with a 30 dp top margin, and
        // previewWidth is taken from its pre-shrink width. Example: 900 / 2.9 gives 310, then case
        // 2 halves the width to 155 with a height of 310.
        if (BleDataUtils.deviceResolutionRatio == 2) {
            //80*80
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5f), (int) (idImg.getHeight() / 1.5f));
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);

            // getWidth still returns the width measured before setLayoutParams, because the new
            // params only apply on the next layout pass.
            previewWidth = (int) (idImg.getWidth() / 2.9);
        } else if (BleDataUtils.deviceResolutionRatio == 9) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5f), (int) (idImg.getHeight() / 1.5f));
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);

            previewWidth = (int) (idImg.getWidth() / 2.5f);
        }


        // The height is fixed before the switch, so each factor below sets the preview's
        // width-to-height ratio.
        previewHeight = previewWidth;
        // Hidden until initShow finds a customized face.
        timeAreaLl.setVisibility(View.GONE);
        RelativeLayout.LayoutParams previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        // Codes not listed here, such as 1 or 3, keep the square params built above.
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                //80*80
                previewWidth = (int) (previewWidth * 0.5f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 4:
                previewWidth = (int) (previewWidth * 0.86f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                previewRlLayoutParams.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                break;
            case 7:
                previewWidth = (int) (previewWidth * 2f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 8:
                previewWidth = (int) (previewWidth * 0.8f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 9:
                previewWidth = (int) (previewWidth * 0.53f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 10:
            case 12:
                previewWidth = (int) (previewWidth * 0.84f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 11:
                previewWidth = (int) (previewWidth * 0.85f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 13:
            case 14:
                previewWidth = (int) (previewWidth * 0.81f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 15:
                previewWidth = (int) (previewWidth * 0.82f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 16:
                previewWidth = (int) (previewWidth * 0.81f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 17:
                previewWidth = (int) (previewWidth * 1f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
            case 18:
                previewWidth = (int) (previewWidth * 0.81f);
                previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                break;
        }

        previewRlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewRl.setLayoutParams(previewRlLayoutParams);
    }

    /**
     * Does nothing when no face has been saved. Otherwise it builds a mipmap name from the
     * resolution code and the face code; for example code 9 with face code X gives watch_face_9_X,
     * code 1 omits the resolution part, and code 2 uses the 80 prefix. A local match is shown at
     * once.
     */
    private void initShow() {
        WatchFaceBean bean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        CustomizeWatchFaceBean customizeBean = SpUtils.getShareData("key_customize_watch_face_setting", CustomizeWatchFaceBean.class);
        if (bean != null) {
            String imageName;
            switch (BleDataUtils.deviceResolutionRatio) {
                case 2:
                    //80*80
                    imageName = "watch_face_80_" + bean.getCurrentCode();
                    break;
                case 1:
                    imageName = "watch_face_" + bean.getCurrentCode();
                    break;
                default:
                    imageName = "watch_face_" + BleDataUtils.deviceResolutionRatio + "_" + bean.getCurrentCode();
                    break;
            }

            LogUtils.d("initShow: " + imageName);
            // getIdentifier returns 0 when no resource has that name, and in that case the
            // placeholder stays.
            int id = getResources().getIdentifier(imageName, "mipmap", getPackageName());
            if (id != 0) {
                previewImg.setImageResource(id);
            }

            // On code 7 a network thumbnail is requested only when no local image exists, and the
            // custom layout is never used. On other codes getDetail runs even after a local image
            // was set, and its thumbnail replaces that image when it arrives.
            if (BleDataUtils.deviceResolutionRatio == 7) {
                //横屏
                if (id == 0) {
                    //如果本地没有,网络获取
                    RequestUtils.getDialDetail(bean.getCurrentCode(), info -> {
                        if (!TextUtils.isEmpty(info.getThumb())) {
                            // Glide bound to the activity ties the load to this screen's
                            // lifecycle; an empty thumb URL falls back to the default dial image.
                            Glide.with(this)
                                    .setDefaultRequestOptions(new RequestOptions())
                                    .load(info.getThumb())
                                    .into(previewImg);
                        } else {
                            previewImg.setImageResource(R.mipmap.img_default_dial);
                        }
                    });
                }
            } else {
                // A face counts as customized only when the device supports customization, a
                // custom setting is saved, and the codes are equal.
                if (BleDataUtils.isSupportWatchFaceCustomize && customizeBean != null && bean.getCurrentCode().equals(customizeBean.getFaceCode())) {
                    //是自定义表盘
                    timeAreaLl.setVisibility(View.VISIBLE);
                    timeImg.setImageResource(R.mipmap.watch_face_time);

                    setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                    setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());

                    // -1 means no preset matched; each preset is passed through Utils.getRGB565
                    // before it is compared with the saved colour.
                    int colorResId = -1;
                    for (int i = 0; i < colorValues.length; i++) {
                        if (customizeBean.getColor() == Utils.getRGB565(colorValues[i])) {
                            colorResId = colors[i];
                            ImageTintUtils.changeImageTint(this, timeImg, colorResId);
                            ImageTintUtils.changeImageTint(this, timeAboveImg, colorResId);
                            ImageTintUtils.changeImageTint(this, timeBelowImg, colorResId);
                            break;
                        }
                    }
                    // Fallback to the swatch palette, tinted from a hex string.
                    // Integer.toHexString drops leading zeros, so the string is left-padded to six
                    // digits, e.g. 0x0000ff gives ff and then 0000ff; values with alpha bits
                    // already yield eight digits and are not padded.
                    if (colorResId == -1) {
                        String hex = null;
                        StringBuilder colorBuilder;
                        for (int colorValue : swatchesColors) {
                            if (customizeBean.getColor() == Utils.getRGB565(colorValue)) {
                                hex = Integer.toHexString(colorValue);
                                colorBuilder = new StringBuilder();
                                if (hex.length() < 6) {
                                    for (int i = 0; i < (6 - hex.length()); i++) {
                                        colorBuilder.append("0");
                                    }
                                }
                                colorBuilder.append(hex);
                                ImageTintUtils.changeImageTintRGB(timeImg, colorBuilder.toString());
                                ImageTintUtils.changeImageTintRGB(timeAboveImg, colorBuilder.toString());
                                ImageTintUtils.changeImageTintRGB(timeBelowImg, colorBuilder.toString());
                                break;
                            }
                        }
                    }

                    // Positions the time overlay using the coordinates saved with the custom face.
                    setTimeArea(customizeBean.getTimeX(), customizeBean.getTimeY());

                } else {
                    // The upper-cased face code is sent as the title that the server looks up.
                    getDetail(bean.getCurrentCode().toUpperCase());
                }
            }
        }
    }

    /**
     * Builds the public query map and adds the title and resolution; from code 16 it also adds the
     * format and screen shape. It signs the finished map, then on success resets previewRl to the
     * sizes from initSize, undoing any setTimeArea resize, and loads the thumbnail; a failed
     * request shows the default dial image.
     */
    private void getDetail(String title) {
        Map<String, String> hashMap = Constans.getPubQueryMap();
        hashMap.put("title", title);
        hashMap.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        if (BleDataUtils.deviceResolutionRatio >= 16) {
            hashMap.put("format_id", String.valueOf(BleDataUtils.codeFormat));
            hashMap.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        }
        // The signature covers only the entries already in the map, so any parameter must be added
        // before this line.
        String sign = SignUtils.getSign(hashMap, true);
        hashMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(hashMap),
                info -> {
                    RelativeLayout.LayoutParams previewRlLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                    previewRlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    previewRl.setLayoutParams(previewRlLayoutParams);

                    if (!TextUtils.isEmpty(info.getThumb())) {
                        Glide.with(this)
                                .load(info.getThumb())
                                .into(previewImg);
                    } else {
                        previewImg.setImageResource(R.mipmap.img_default_dial);
                    }
                },
                throwable -> previewImg.setImageResource(R.mipmap.img_default_dial));
    }


    /**
     * Preset colours as 24-bit RGB values, matched by index to the colors resources.
     */
    private final int[] colorValues = new int[]{
            0xffffff,
            0x080808,
            0xf7d717,
            0xf78f4f,
            0xf76f7f,
            0xb787e7,
            0x67a7f7,
            0x7fe7df,
            0x7fe797
    };

    //表盘其它项,0不显示,1显示日期,2显示睡眠，3显示心率,4显示运动
    private void setOtherItemImg(ImageView imageView, int otherData) {
        // 0 uses INVISIBLE rather than GONE, so the slot keeps its space in timeAreaLl; values
        // outside 0 to 4 leave the view unchanged.
        switch (otherData) {
            case 4:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_step);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_date);
                break;
            case 0:
                imageView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the saved time coordinates into the preview. Each code sets reference sizes and, for
     * most codes, resizes previewRl from its current height using the same width factors as
     * initSize. Default example at 3 px per dp: the preview is 480 by 480, both scales are 2.0,
     * the area is 200 by 160, and timeX 70 becomes a 140 px start margin.
     */
    private void setTimeArea(int timeX, int timeY) {
        int areaW = 70;
        int areaH = 48;
        int parentH = 132;
        double parentW;
        double parentH2 = 240;
        switch (BleDataUtils.deviceResolutionRatio) {
            case 18:
                parentW = 386;
                areaW = 100;
                areaH = 80;
                parentH2 = 320;
                // previewRl.getHeight() is the laid-out height, so codes 17 and 18 make the
                // container square at that height.
                RelativeLayout.LayoutParams timeAreaRlLp = new RelativeLayout.LayoutParams(previewRl.getHeight(), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 17:
                parentW = 360;
                parentH2 = 360;
                areaW = 100;
                areaH = 80;
                timeAreaRlLp = new RelativeLayout.LayoutParams(previewRl.getHeight(), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 15:
                parentW = 292;
                areaW = 100;
                areaH = 80;
                timeAreaRlLp = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.82f), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 14:
                parentH = 133;
                parentW = 288;
                areaW = 100;
                areaH = 80;
                timeAreaRlLp = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.81f), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 13:
                parentH = 129;
                parentW = 297;
                areaW = 100;
                areaH = 80;
                timeAreaRlLp = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.81f), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 12:
                parentH = 136;
                parentW = 283;
                areaW = 100;
                areaH = 80;
                timeAreaRlLp = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.84f), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 11:
                parentH = 135;
                parentW = 284;
                areaW = 100;
                areaH = 80;
                timeAreaRlLp = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.85f), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 10:
                parentH = 134;
                parentW = 286;
                areaW = 100;
                areaH = 80;
                timeAreaRlLp = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.84f), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 9:
                parentH = 86;
                parentH2 = 172;
                areaW = 100;
                areaH = 80;
                parentW = 320;
                timeAreaRlLp = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.53f), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 8:
                parentH = 128;
                areaW = 65;
                areaH = 55;
                parentH2 = 128;
                parentW = 160;
                timeAreaRlLp = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.8f), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 7:
                parentH = 160;
                parentW = 80;
                parentH2 = 160;
                timeAreaRlLp = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 2f), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            case 4:
                parentH = 137;
                parentW = 280;
                areaH = 110;
                areaW = 100;
                timeAreaRlLp = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.86f), previewRl.getHeight());
                timeAreaRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                timeAreaRlLp.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(timeAreaRlLp);
                break;
            // Code 3 changes only the reference sizes and leaves previewRl as initSize set it.
            case 3:
                areaW = 68;
                areaH = 45;
                parentH = 160;
                parentW = 128;
                parentH2 = 128;
                break;
            case 2:
                //80*80
                RelativeLayout.LayoutParams previewRlLayoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.5f), previewRl.getHeight());
                previewRlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewRlLayoutParams);
                parentH2 = 80;
                parentW = 160;
                parentH = 80;
                break;
            default:
                parentH = 160;
                areaW = 100;
                parentW = 240;
                areaH = 80;
                break;
        }
        // These locals shadow the fields of the same name; the fields set by initSize are left
        // unchanged.
        int previewHeight = QMUIDisplayHelper.dp2px(this, parentH);
        int previewWidth = QMUIDisplayHelper.dp2px(this, 160);

        // Dividing an int by a double gives a floating-point result, so the scales are not
        // truncated to whole numbers.
        double parentHScale = previewHeight / parentH2;
        double parentWScale = previewWidth / parentW;
        // Width and the start margin use parentHScale, while height and the top margin use
        // parentWScale, so changing parentH2 changes the horizontal sizes and parentW changes the
        // vertical ones.
        int width = (int) (areaW * parentHScale);
        int height = (int) (areaH * parentWScale);

        RelativeLayout.LayoutParams timeAreaLlLayoutParams = new RelativeLayout.LayoutParams(width, height);
        timeAreaLlLayoutParams.setMargins(0, (int) (timeY * parentWScale), 0, 0);
        timeAreaLlLayoutParams.setMarginStart((int) (timeX * parentHScale));
        timeAreaLl.setLayoutParams(timeAreaLlLayoutParams);
    }

    /**
     * The earn entry starts the reward flow behind the loading dialog. The my entry opens the
     * horizontal variant on code 7. The mall is opened for result 41000 so that onActivityResult
     * refreshes the balance.
     */
    @OnClick({R.id.new_dial_my_rl,R.id.new_dial_mall_rl, R.id.new_dial_gallery_rl,R.id.new_dial_to_earn_points_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_dial_to_earn_points_rl:
                mTipDialog.show();
                getVideoConfigAndShow();
                break;
            case R.id.new_dial_my_rl:
                if (BleDataUtils.deviceResolutionRatio == 7) {
                    showActivity(MyDialHorizontalActivity.class);
                }else {
                    showActivity(MyDialActivity.class);
                }

                break;
            case R.id.new_dial_mall_rl:
                showActivityForResult(OnlineDialActivity.class, 41000);
                break;
            case R.id.new_dial_gallery_rl:
                showActivity(WatchFaceEditActivity.class);
                break;
        }
    }
    /**
     * Checks, in order: that the reward ad is enabled and ads are loaded, the cooldown, the config
     * entry, and the daily quota. Example: with limit 5 and added 2, finish 7 shows the limit
     * toast and finish 6 shows the prompt. Each branch dismisses mTipDialog except the
     * getAdvertDaily path, whose callbacks do it.
     */
    private void getVideoConfigAndShow(){
        //赚取积分，观看视频
        if (AdvertConfig.getInstance().isShowAd("5") && MyApp.getApplication().isLoadAd()) {
            long nextTime = AdHelper.getInstance().getRewardNextTime();
            // A negative difference means the next allowed time, in seconds, is still in the
            // future.
            if (DateUtils.getCurrentTimeSeconds() - nextTime < 0) {
                mTipDialog.dismiss();
                ToastTool.showNormalShort(this, getString(R.string.text_advert_video_hide));
            } else {
                AdvertConfigBean advertConfigBean = AdvertConfig.getInstance()
                        .getAdvertConfigBean();
                if (advertConfigBean != null && advertConfigBean.getConfig_item().get_$5() != null) {
                    codeId = advertConfigBean.getConfig_item().get_$5().getCode_id();
                    itemId = advertConfigBean.getConfig_item().get_$5().getItem_id();
                    posId = advertConfigBean.getConfig_item().get_$5().getPosid();
                    if (AdvertConfig.getInstance().getAdvertDailyBean() != null) {
                        int finish = AdvertConfig.getInstance().getAdvertDailyBean()
                                .getRewardShow().getFinish();
                        int limit = AdvertConfig.getInstance().getAdvertDailyBean()
                                .getRewardShow().getLimit();
                        int added = AdvertConfig.getInstance().getAdvertDailyBean()
                                .getRewardShow().getAdded();
                        mTipDialog.dismiss();
                        if (finish >= limit + added) {
                            ToastTool.showNormalShort(this,
                                    getString(R.string.text_video_limit));
                        } else {
                            showDialog(false, 0);
                        }
                    } else {
                        getAdvertDaily();
                    }

                } else {
                    // With no reward entry in the config, a refresh of the advert config is
                    // requested and the user sees a network error, so the next tap can find the
                    // entry.
                    RequestUtils.getAdvertConfig();
                    mTipDialog.dismiss();
                    ToastTool.showNormalShort(this, getString(R.string.net_error));
                }

            }

        } else {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.advert_too_frequently));
        }
    }
    //获取广告当天剩余次数
    private void getAdvertDaily() {
        RequestUtils.getAdvertDaily(String.valueOf(AdvertConfig.getInstance()
                        .getAdvertConfigBean().getConfig().getConfigId())
                , String.valueOf(AdvertConfig.getInstance()
                        .getAdvertConfigBean()
                        .getConfig_item().get_$5().getUnion_id()),
                advertDailyBean -> {
                    AdvertConfig.getInstance().setAdvertDailyBean(advertDailyBean);
                    int finish = advertDailyBean.getRewardShow().getFinish();
                    int limit = advertDailyBean.getRewardShow().getLimit();
                    int added = advertDailyBean.getRewardShow().getAdded();
                    mTipDialog.dismiss();
                    if (finish >= limit + added) {
                        ToastTool.showNormalShort(this,
                                getString(R.string.text_video_limit));
                    } else {
                        showDialog(false, 0);
                    }
                }, throwable -> {
                    mTipDialog.dismiss();
                    ApiException ex = (ApiException) throwable;
                    if (ex.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, ex.getDisplayMessage());
                    }
                });
    }
    /**
     * Signs the public query map without adding parameters and hands the balance to the caller's
     * consumer. This serves init, the post-video refresh and the return from the mall; on failure
     * it dismisses the loading dialog and shows a toast.
     */
    private void getMemberCash(Consumer<MemberCashBean> consumer) {
        Map<String, String> hashMap = Constans.getPubQueryMap();
        String sign = SignUtils.getSign(hashMap, true);
        hashMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(hashMap),
                consumer,
                throwable -> {
                    mTipDialog.dismiss();
                    ApiException ex = (ApiException) throwable;
                    if (ex.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, ex.getDisplayMessage());
                    }
                });

    }


    /**
     * Records the start time for error latency, clears mIsLoaded, applies any limit item for the
     * reward position to AdHelper, reports the load, and requests the video with the reward entry
     * serialized to JSON.
     */
    private void loadAd() {

        long loadTime = System.currentTimeMillis();
        mIsLoaded = false;
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItemDTO =
                AdvertConfig.getInstance()
                        .getAdvertLimit(1, "5");
        if (limitItemDTO != null && limitItemDTO.getAffectPosition() != null) {
            AdHelper.getInstance().setNextLimit(limitItemDTO, "5");
        }
        RequestUtils.postAdvertLoad(itemId, codeId, "5",
                5, posId);
        AdSdkManager.with().getRewardVideoAd(this, posId, JsonUtils.toJson(AdvertConfig
                        .getInstance()
                        .getAdvertConfigBean()
                        .getConfig_item().get_$5()),
                "5", new AdvertListener() {
                    @Override
                    public void onAdLoaded(long cacheTime) {
                        // Plays immediately only if a play was requested through showDialog;
                        // otherwise the loaded ad waits for that request.
                        mIsLoaded = true;
                        if (isShowAd) {
                            mTipDialog.dismiss();
                            isShowAd = false;
                            AdSdkManager.with().showRewardVideoAd();
                        }
                    }

                    @Override
                    public void onAdError(int adCode, String message) {
                        // The last argument is the time in milliseconds from the start of loadAd
                        // to the failure.
                        RequestUtils.postAdvertError(itemId, codeId,
                                "5",
                                5,
                                posId, message, adCode, System.currentTimeMillis()
                                        - loadTime);
                        mTipDialog.dismiss();
                        ToastTool.showNormalLong(NewDialActivity.this,
                                R.string.load_more_fail);
                    }

                    @Override
                    public void onAdExposure(long cacheTime) {
                        // Increments the cached daily count, so the finish >= limit + added check
                        // on the next tap counts this view without a new request; the daily bean
                        // is always cached before the prompt can start an ad.
                        AdvertConfig.getInstance().getAdvertDailyBean().getRewardShow().setFinishAdd();
                        startPlayTime = System.currentTimeMillis();
                        RequestUtils.postAdvertShow(itemId, codeId,
                                "5", 5,
                                posId);
                    }

                    @Override
                    public void onVideoComplete(long cacheTime) {

                    }

                    @Override
                    public void onReward(Object o) {
                        isShowRewardDialog = true;
                    }

                    @Override
                    public void onAdDismissed() {
                        // The played time is rounded up to whole seconds, e.g. 12.3 s is reported
                        // as 13.
                        RequestUtils.postAdvertPlayed(itemId, codeId,
                                "5",
                                5,
                                posId, (int) Math.ceil((System.currentTimeMillis() -
                                        startPlayTime) / 1000.
                                        ));
                        mIsLoaded = false;

                        // The loading dialog stays up until showRewardDialog, reached through
                        // getReward and setReward, dismisses it.
                        mTipDialog.show();
                        getReward();
                    }

                    @Override
                    public void onAdClicked() {
                        RequestUtils.postAdvertClick(itemId, codeId,
                                "5",
                                5, posId);
                    }
                });

    }

    /**
     * Clearing isInPage stops the reward dialog while another window covers this screen;
     * onResume's delayed call shows it later if the flags are still set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isInPage = false;

    }

    /**
     * Always dismisses the loading dialog. setReward and onResume's delayed post both call this,
     * so the dialog appears once the reward, the new balance and a visible page are all present.
     */
    private void showRewardDialog() {
        mTipDialog.dismiss();
        if (isShowRewardDialog && isGetPoints && isInPage) {
            showDialog(true, getPoints);
        }
    }

    /**
     * Clears both flags first, so each reward is consumed once, even when the gain is zero or
     * negative and no dialog is shown. The prompt's confirm button starts a load with isShowAd
     * set.
     */
    private void showDialog(boolean isReward, int points) {
        isShowRewardDialog = false;
        isGetPoints = false;
        if (isReward) {
            if (points <= 0) {
                return;
            }
            DialogUtils.showRewardDialog(this, points, lastPoints);
        } else {
            DialogUtils.showRewardPromptDialog(this, v -> {
                mTipDialog.show();
                isShowAd = true;
                loadAd();
                // loadAd clears mIsLoaded on entry, so this branch is reached only when onAdLoaded
                // already ran during the loadAd call.
                if (mIsLoaded) {
                    mTipDialog.dismiss();
                    isShowAd = false;
                    AdSdkManager.with().showRewardVideoAd();
                }
            });
        }
    }

    /**
     * Re-reads the balance after the video closes; setReward derives the gain from it.
     */
    private void getReward() {
        getMemberCash(this::setReward);
    }

    /**
     * The gain is the new balance minus the previous one, e.g. 150 - 120 = 30, and the dialog
     * shows 30 with a balance of 150; the int cast truncates fractions.
     */
    private void setReward(MemberCashBean info) {
        int lastPoint = (int) info.getCashMoney();
        getPoints = lastPoint - lastPoints;
        lastPoints = lastPoint;
        balanceTv.setText(String.valueOf(lastPoints));
        isGetPoints = true;
        showRewardDialog();
    }

    /**
     * 41000 matches the mall request in onClick, and the balance is refreshed whatever resultCode
     * the mall returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 41000) {
            getMemberCash(info -> {
                lastPoints = (int) info.getCashMoney();
                balanceTv.setText(String.valueOf(lastPoints));
            });
        }
    }

    /**
     * Dismisses the loading dialog so its window is not left attached after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }

}
