package com.yd.saas.open.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.yd.saas.core.bean.BidBean;
import com.yd.saas.core.bean.BuriedDataBuilder;
import com.yd.saas.core.db.impl.DataHelperFactory;
import com.yd.saas.core.db.impl.DownModel;
import com.yd.saas.core.statistics.StatisticsImpl;
import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.open.logging.StarsLog;
import com.yd.saas.open.widget.StarsProgressButton;
import com.yd.saas.open.widget.StarsRoundImageView;
import com.yd.saas.open.widget.video.StarsVideoView;
import com.yd.saas.sa.stc.listener.DownloadListener;
import com.yd.saas.sa.stc.listener.PrivacyPolicySpan;
import com.yd.saas.sa.stc.listener.PermissionSpan;
import com.yd.saas.sa.stc.listener.ViewPreDrawListener;
import com.yd.saas.sa.stc.listener.InstallResultListener;
import com.yd.saas.sa.stc.util.BidUtils;
import com.yd.saas.sa.stc.download.DownloadReceiver;
import com.yd.saas.sa.stc.receiver.InstallHelper;
import com.yd.saas.sa.stc.manager.EventTracker;
import com.yd.saas.sa.stc.manager.ResourceLoader;
import com.yd.saas.sa.stc.manager.ResourceType;
import com.yd.saas.sa.stc.manager.DownloadManager;
import com.yd.saas.sa.stc.reward.VideoPlayerCallback;

import java.io.File;

public class LandingDownLoadActivity extends Activity {
    public static final int DEFAULT_SOURCE_TYPE = 0;
    public LinearLayout rootLayout;
    public FrameLayout downloadFrame;
    public ConstraintLayout videoContainer;
    public StarsVideoView videoView;
    public ImageView closeButton;
    public ScrollView scrollView;
    public ImageView scrollImage;
    public StarsProgressButton scrollDownloadButton;
    public TextView scrollElementText;
    public ImageView scrollDeleteButton;
    public LinearLayout floatLayout;
    public StarsRoundImageView floatIcon;
    public TextView floatAppName;
    public StarsProgressButton floatDownloadButton;
    public TextView floatElementText;
    public ImageView floatDeleteButton;
    public LinearLayout landOperateLayout;
    public ImageView landOperateIcon;
    public TextView landOperateName;
    public StarsProgressButton landOperateButton;
    public LinearLayout landReplayLayout;
    public ImageView landBackButton;
    public LinearLayout landControlLayout;
    public ImageView landPauseButton;
    public ImageView landSoundButton;
    public BidBean bidBean;
    public int currentPosition;
    public String dspType;
    public int playType;
    public String uuid;
    public long mediaId;
    public long slotId;
    public Bundle extras;
    public DownModel downModel;
    public String apkPath;
    public DownloadReceiver downloadReceiver;
    public InstallHelper installWatcher;
    public boolean installResultReceived = false;
    public Bundle pendingExtras;

    public static void updateFloatVisibility(LandingDownLoadActivity activity, View anchor) {
        Rect rect = new Rect();
        int showStatus = 0;
        boolean visible = anchor.getGlobalVisibleRect(rect);
        if (!visible || rect.width() < 0 || rect.height() < 0) {
            showStatus = 1;
        }
        if (showStatus != 0) {
            // 需要显示
            activity.floatLayout.setVisibility(View.VISIBLE);
        } else {
            // 不需要显示
            activity.floatLayout.setVisibility(View.GONE);
        }
    }

    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        return name.replace('/', '_').replace('\\', '_').replace('\u0000', '_');
    }

    public static boolean setInstallResultReceived(LandingDownLoadActivity activity, boolean received) {
        activity.installResultReceived = received;
        return received;
    }

    public final void closeWithResult() {
        videoView.pause(false);
        Intent intent = new Intent();
        intent.putExtra("currentPosition", videoView.getCurrentPosition());
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void bindAdContent() {
        final BidBean.AdsBean.AdAppBean adApp = BidUtils.hasAds(bidBean) ?
                bidBean.getAds().get(0).getAdApp() : null;
        final BidBean.AdsBean.CreativeBean.AdmBean.VideoBean video = BidUtils.hasVideo(bidBean)
                ? bidBean.getAds().get(0).getCreative().getAdm().getVideos().get(0) : null;
        final BidBean.AdsBean.CreativeBean.AdmBean.ImgBean image = BidUtils.hasImage(bidBean)
                ? bidBean.getAds().get(0).getCreative().getAdm().getImgs().get(0) : null;
        if (image == null || adApp == null) {
            finish();
            return;
        }
        String pattern1 = "应用名称: %s | 版本号: %s | 开发者: %s | 隐私政策 | 应用权限";
        String pattern2 = String.format(pattern1, adApp.getAppName(), adApp.getAppVersion(),
                adApp.getDeveloper());
        SpannableStringBuilder builder = new SpannableStringBuilder(pattern2);

        int start1 = -1;
        int count = 0;
        do {
            start1 = pattern2.indexOf("|", start1 + 1);
            if (start1 != -1) {
                count++;
            }
        } while (start1 != -1 && count < 3);
        start1 = ((count == 3) ? start1 : -1) + 1;
        int end1 = pattern2.lastIndexOf("|") - 1;
        int start2 = pattern2.lastIndexOf("|") + 1;
        int end2 = pattern2.length();
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this, adApp);
        PermissionSpan permissionSpan = new PermissionSpan(this, adApp);
        builder.setSpan(privacyPolicySpan, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(permissionSpan, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 播放视频
        if (video != null && playType != DEFAULT_SOURCE_TYPE) {
            videoView.setDataSource(playType, ResourceLoader.getInstance().getFile(video.getUrl()),
                    video.getUrl());
            videoView.setMuted(false);
            videoView.position = currentPosition;
            MediaPlayer mediaPlayer = videoView.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(currentPosition);
            }
            videoView.setAutoPlay(true);
            videoView.setPlayerCallBack(new VideoPlayerCallback() {
                @Override
                public void onStart() {
                    if (bidBean != null) {
                        landBackButton.setVisibility(View.VISIBLE);
                        landControlLayout.setVisibility(View.VISIBLE);
                        landOperateLayout.setVisibility(View.GONE);
                        landReplayLayout.setVisibility(View.GONE);

                        if (BidUtils.hasEvents(bidBean)
                                && BidUtils.isNotEmpty(bidBean.getAds().get(0).getEvents().getVideoStartUrls())) {
                            EventTracker.track(dspType, "VIDEO_START", bidBean.getAds().get(0).getEvents().getVideoStartUrls());
                        }
                    }
                }

                @Override
                public void onFirstQuartile() {
                    if (BidUtils.hasEvents(bidBean)
                            && BidUtils.isNotEmpty(bidBean.getAds().get(0).getEvents().getVideoFirstQuartileUrls())) {
                        EventTracker.track(dspType, "VIDEO_FIRST_QUARTILE", bidBean.getAds().get(0).getEvents().getVideoFirstQuartileUrls());
                    }
                }

                @Override
                public void onMidPoint() {
                    if (BidUtils.hasEvents(bidBean)
                            && BidUtils.isNotEmpty(bidBean.getAds().get(0).getEvents().getVideoMidPointUrls())) {
                        EventTracker.track(dspType, "VIDEO_MID_POINT", bidBean.getAds().get(0).getEvents().getVideoMidPointUrls());
                    }
                }

                @Override
                public void onThirdQuartile() {
                    if (BidUtils.hasEvents(bidBean)
                            && BidUtils.isNotEmpty(bidBean.getAds().get(0).getEvents().getVideoThirdQuartileUrls())) {
                        EventTracker.track(dspType, "VIDEO_THIRD_QUARTILE", bidBean.getAds().get(0).getEvents().getVideoThirdQuartileUrls());
                    }
                }

                @Override
                public void onComplete() {
                    if (bidBean != null) {
                        landControlLayout.setVisibility(View.GONE);
                        landOperateLayout.setVisibility(View.VISIBLE);
                        landReplayLayout.setVisibility(View.VISIBLE);

                        if (BidUtils.hasEvents(bidBean)
                                && BidUtils.isNotEmpty(bidBean.getAds().get(0).getEvents().getVideoCompleteUrls())) {
                            EventTracker.track(dspType, "VIDEO_COMPLETE", bidBean.getAds().get(0).getEvents().getVideoCompleteUrls());
                        }
                    }
                }
            });
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        // 渲染图片
        byte[] imageBytes = ResourceLoader.getInstance().loadBytes(image.getUrl(), ResourceType.IMAGE);
        if (imageBytes != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
            scrollImage.setImageDrawable(drawable);
        }

        scrollElementText.setMovementMethod(LinkMovementMethod.getInstance());
        scrollElementText.setHighlightColor(Color.TRANSPARENT);
        scrollElementText.setText(builder);

        // 渲染图标
        byte[] iconBytes = ResourceLoader.getInstance().loadBytes(adApp.getIconUrl(), ResourceType.ICON);
        if (iconBytes != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length));
            floatIcon.setVisibility(View.VISIBLE);
            landOperateIcon.setVisibility(View.VISIBLE);
            floatIcon.setImageDrawable(drawable);
            landOperateIcon.setImageDrawable(drawable);
        }

        floatAppName.setText(adApp.getAppName());
        landOperateName.setText(adApp.getAppName());
        floatElementText.setMovementMethod(LinkMovementMethod.getInstance());
        floatElementText.setHighlightColor(Color.TRANSPARENT);
        floatElementText.setText(builder);

        String deeplink = bidBean.getAds().get(0).getCreative().getDeeplink();
        if (TextUtils.isEmpty(deeplink)) {
            deeplink = "";
        }
        final Intent deepIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        // 下载安装
        String downloadUrl = adApp.getDownloadUrl();
        String appName = adApp.getAppName();
        apkPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/saas_s/" + toFileName(appName) + ".apk";
        String text = "下载应用";
        if (DownloadManager.getInstance().canOpen(this, deepIntent)) {
            text = "打开应用";
        } else {
            DownModel downModel = DataHelperFactory.getInstance().selectUrl(downloadUrl);
            if (downModel != null && !TextUtils.isEmpty(downModel.getPath())) {
                File file = new File(downModel.getPath());
                if (file.exists()) {
                    // 暂停状态按已下载的文件大小恢复进度
                    if (downModel.getState() == 0) {
                        long downloadBytes = file.length();
                        long totalBytes = downModel.getTotalSize();
                        downModel.setState(1);
                        downModel.setDownSize(downloadBytes);
                        downModel.setPercent(totalBytes > 0 ? (int) (downloadBytes * 100 / totalBytes) : 0);
                    }
                } else {
                    DataHelperFactory.getInstance().delete(downModel.getPath());
                    downModel = null;
                }
            } else {
                downModel = null;
            }
            this.downModel = downModel;
            if (downModel != null && downModel.getState() == 2) {
                scrollDeleteButton.setVisibility(View.VISIBLE);
                floatDeleteButton.setVisibility(View.VISIBLE);
                text = "安装";
            } else {
                if (this.downModel == null) {
                    this.downModel = new DownModel();
                    this.downModel.setPath(apkPath);
                    this.downModel.setUrl(downloadUrl);
                    this.downModel.setDownSize(0);
                    this.downModel.setTotalSize(0);
                    this.downModel.setPercent(0);
                    this.downModel.setState(-1);
                }
                DownloadManager.getInstance().currentModel = this.downModel;
                text = "下载应用";
            }

        }
        scrollDownloadButton.setText(text);
        floatDownloadButton.setText(text);
        landOperateButton.setText(text);

        View.OnClickListener downAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String btnText = scrollDownloadButton.getText().toString();
                if ("安装".equals(btnText)) {
                    if (installWatcher != null) {
                        installWatcher.reset();
                        installResultReceived = false;
                    }
                    installWatcher = new InstallHelper(LandingDownLoadActivity.this);
                    installWatcher.setListener(new InstallResultListener(LandingDownLoadActivity.this));
                    startActivityForResult(BidUtils.getInstallIntent(new File(downModel.getPath()), LandingDownLoadActivity.this), 10001);
                    StatisticsImpl.getInstance().sendBuriedData("download_go_to_install", new BuriedDataBuilder(mediaId, slotId, uuid).setDownloadUrl(downModel != null ? downModel.getUrl() : ""));
                    if (BidUtils.hasEvents(bidBean)
                            && BidUtils.isNotEmpty(bidBean.getAds().get(0).getEvents().getInstallUrls())) {
                        EventTracker.track(dspType, "INSTALL", bidBean.getAds().get(0).getEvents().getInstallUrls());
                    }
                } else {
                    DownloadManager.getInstance().startDownload(LandingDownLoadActivity.this, bidBean, mediaId, slotId, uuid);
                }
            }
        };
        scrollDownloadButton.setOnClickListener(downAction);
        floatDownloadButton.setOnClickListener(downAction);
        landOperateButton.setOnClickListener(downAction);

        landSoundButton.setSelected(true);
        landSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                landSoundButton.setSelected(!landSoundButton.isSelected());
                videoView.toggleMute();
            }
        });
        landPauseButton.setSelected(true);
        landPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (landPauseButton.isSelected()) {
                    videoView.pause(true);
                } else {
                    videoView.play();
                }
                landPauseButton.setSelected(!landPauseButton.isSelected());
            }
        });
        // 删除
        View.OnClickListener deleteAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(apkPath)) {
                    DownloadManager.getInstance().currentModel = null;
                    File file = new File(apkPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    DataHelperFactory.getInstance().delete(apkPath);
                }
                scrollDeleteButton.setVisibility(View.GONE);
                floatDeleteButton.setVisibility(View.GONE);
                String btnText = "下载应用";
                scrollDownloadButton.setText(btnText);
                floatDownloadButton.setText(btnText);
                landOperateButton.setText(btnText);
                scrollDownloadButton.setProgress(100);
                floatDownloadButton.setProgress(100);
                landOperateButton.setProgress(100);
                downModel = new DownModel();
                downModel.setPath(apkPath);
                downModel.setUrl(downloadUrl);
                downModel.setDownSize(0);
                downModel.setTotalSize(0);
                downModel.setPercent(0);
                downModel.setState(-1);
                DownloadManager.getInstance().currentModel = downModel;
                downloadReceiver.reset();
            }
        };
        scrollDeleteButton.setOnClickListener(deleteAction);
        floatDeleteButton.setOnClickListener(deleteAction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId(this, "saas_s_landing_download_layout"));
        try {
            readIntentExtras();
            bindViews();
            extras = getIntent().getBundleExtra("EXTRA");
            videoContainer.getViewTreeObserver().addOnPreDrawListener(new ViewPreDrawListener(this));
            bindAdContent();

            downloadReceiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter("com.yd.saas.open.DOWNLOAD_ACTION");
            LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
            downloadReceiver.listener = new DownloadListener(this);
        } catch (Exception e) {
            StarsLog.e(e);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        DownloadManager.getInstance().currentModel = null;
        if (downloadReceiver != null) {
            downloadReceiver.reset();
            downloadReceiver = null;
        }
        if (installWatcher != null) {
            installWatcher.reset();
            installWatcher = null;
        }
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        if (downModel != null) {
            downModel = null;
        }
        if (bidBean != null) {
            bidBean = null;
        }
        dspType = "";
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause(false);
        }
    }

    public final void readIntentExtras() {
        bidBean = getIntent().getParcelableExtra("adBean");
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        dspType = getIntent().getStringExtra("dspType");
        playType = getIntent().getIntExtra("playType", DEFAULT_SOURCE_TYPE);
        uuid = getIntent().getStringExtra("uuid");
        mediaId = getIntent().getLongExtra("mediaId", 0);
        slotId = getIntent().getLongExtra("slotId", 0);
    }

    public final void bindViews() {
        rootLayout = findViewById(ResourcesUtils.getViewId(this, "root"));
        downloadFrame = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_fl"));
        videoContainer = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video"));
        videoView = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_video"));
        closeButton = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_close"));
        scrollView = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_sv"));
        scrollImage = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_sv_iv"));
        scrollDownloadButton = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_sv_down"));
        scrollElementText = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_sv_element"));
        scrollDeleteButton = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_sv_delete"));
        floatLayout = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_float"));
        floatIcon = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_float_icon"));
        floatAppName = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_float_name"));
        floatDownloadButton = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_float_down"));
        floatElementText = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_float_element"));
        floatDeleteButton = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_float_delete"));
        FrameLayout landFrame = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_land"));
        landOperateLayout = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_land_operate"));
        landOperateIcon = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_land_operate_icon"));
        landOperateName = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_land_operate_name"));
        landOperateButton = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_land_operate_action"));
        landReplayLayout = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_land_replay"));
        landBackButton = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_land_back"));
        landControlLayout = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_land_control"));
        landPauseButton = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_land_control_pause"));
        landSoundButton = findViewById(ResourcesUtils.getViewId(this, "saas_s_download_video_land_control_sound"));

        scrollView.getViewTreeObserver().addOnScrollChangedListener(() ->
                updateFloatVisibility(LandingDownLoadActivity.this, scrollElementText));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult();
            }
        });
        landBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult();
            }
        });
        landReplayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.play();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && !installResultReceived) {
            StatisticsImpl.getInstance().sendBuriedData("download_install_failed", new BuriedDataBuilder(mediaId, slotId, uuid).setDownloadUrl(downModel != null ? downModel.getUrl() : ""));
        }
    }

    @Override
    public void onBackPressed() {
        closeWithResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }
}
