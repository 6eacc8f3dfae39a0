/*
 * Takes a face id from the intent and requests that face's detail. Once the detail arrives, the
 * screen fills its preview, name and size, and starts getting the face at once. Getting the face
 * checks the stored face codes and the watch state, downloads the file into the dial directory,
 * then decodes it and trims it. OTAUtils pushes the result, and the ring, percent text and cover
 * follow both stages. Every failure, and a finished push, goes through resetBtn, which puts the
 * button back and releases the back key.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.ota.OTAUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.OwnerDialDetailBean;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.CoverView;
import com.calvarel.ylsh.view.DialDownloadProgress;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

/**
 * 已拥有表盘详情：取得自己表盘的文件（order/get_owner_detail），下载后推送到手表。
 * The "value" extra is the face's id, or the id of the order that bought it (the wide detail screen
 * and the wide list pass that). The screen is opened to push, so the push starts as soon as the
 * detail has loaded; the button retries after a failure. Download fills 0–30% of the ring,
 * the push 30–100%.
 */
public class OwnerDialDetailActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.owner_dial_detail_title_tv)
    TextView titleTv;
    @BindView(R.id.owner_dial_detail_id_img)
    ImageView idImg;
    @BindView(R.id.owner_dial_detail_preview_img)
    QMUIRadiusImageView2 previewImg;
    @BindView(R.id.owner_dial_detail_size_tv)
    TextView dialSizeTv;
    @BindView(R.id.owner_dial_detail_get_btn)
    Button getBtn;
    @BindView(R.id.owner_dial_detail_empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.owner_dial_detail_download_progress)
    DialDownloadProgress downloadProgress;
    @BindView(R.id.owner_dial_detail_progress_cover_view)
    CoverView coverView;
    @BindView(R.id.owner_dial_detail_progress_tv)
    TextView progressTv;

    /**
     * Taken from the "value" extra; an empty or missing value means no request is made.
     */
    private String dialId = "";
    /**
     * Lower-cased server title of the face. The duplicate check compares the stored codes against
     * it, and a successful push writes it into the stored list.
     */
    private String dialTitle = "";
    /**
     * Null until the detail request succeeds, so the button does nothing before then.
     */
    private OwnerDialDetailBean detail;
    /**
     * Set when a download starts and cleared only by resetBtn; while true, the back key is
     * swallowed.
     */
    private boolean isGettingDial = false;
    private DownloadTask downloadTask;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_owner_dial_detail;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(Color.WHITE);
        titleBar.setTitle(R.string.text_detail, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // Shape 2 is the round screen.
        if (BleDataUtils.deviceScreenShape == 2) {
            coverView.setCircle(true);
            idImg.setImageResource(R.mipmap.watch_id_no_border_round);
            previewImg.setCircle(true);
            previewImg.postInvalidate();
        }
        getBtn.setText(R.string.text_use_now);
        // The cover and percent text appear only once a download begins.
        coverView.setVisibility(View.INVISIBLE);
        progressTv.setVisibility(View.INVISIBLE);

        // getStringExtra returns null when the extra is absent; getDetail's isEmpty check covers
        // that case.
        dialId = getIntent().getStringExtra("value");
        emptyView.show(true);
        getDetail();
    }

    private void getDetail() {
        // Without an id the loading view is hidden and the screen stays blank with no request.
        if (TextUtils.isEmpty(dialId)) {
            emptyView.hide();
            return;
        }
        Map<String, String> map = Constans.getPubQueryMap();
        // The server spells this key "dail_id", as in DialDetailActivity.
        map.put("dail_id", dialId);
        map.put("sign", SignUtils.getSign(map, true));
        // Success fills the screen and then calls startGetDial directly, so opening the screen
        // starts the push without a tap.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerDetail(map), data -> {
            emptyView.hide();
            detail = data;
            Glide.with(this).load(data.getThumb()).into(previewImg);
            // A system language containing "zh" shows alias; any other language shows alias_en.
            if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
                titleTv.setText(data.getAlias());
            } else {
                titleTv.setText(data.getAlias_en());
            }
            // bin_size is in bytes; 1572864 shows as 1.50MB.
            dialSizeTv.setText(Utils.getDecimalFormat("0.00").format(data.getBin_size() / 1024d / 1024d) + "MB");
            // The title is lower-cased because the joined codes are lower-cased before comparing.
            dialTitle = data.getTitle().toLowerCase();
            startGetDial();
        }, throwable -> emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
            emptyView.show(true);
            getDetail();
        }));
    }

    @OnClick({R.id.owner_dial_detail_get_btn})
    public void click(View view) {
        // Taps before the detail has loaded are ignored, because downloadDial reads the title and
        // file address from detail.
        if (view.getId() == R.id.owner_dial_detail_get_btn && detail != null) {
            startGetDial();
        }
    }

    /**
     * Pushes only to a connected watch outside a data sync, and never a face the watch already
     * holds (the stored codes are compared with the face's title, as the other dial screens do).
     */
    private void startGetDial() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null && watchFaceBean.getWatchFaceCodeArr() != null) {
            // The codes are joined with spaces and searched for the title as a substring; for
            // example, title "a12" matches stored codes "a12 b07".
            StringBuilder builder = new StringBuilder();
            for (String code : watchFaceBean.getWatchFaceCodeArr()) {
                builder.append(code).append(" ");
            }
            if (!TextUtils.isEmpty(dialTitle) && builder.toString().trim().toLowerCase().contains(dialTitle)) {
                ToastTool.showNormalLong(this, R.string.dial_already_pushed);
                return;
            }
        }
        // If the watch is not connected or is syncing, the method returns with the button
        // untouched; the failing check decides any message.
        if (!isConnect() || !isSync()) {
            return;
        }
        // The button is hidden and isGettingDial is set before the download, so neither a second
        // tap nor back can interrupt.
        getBtn.setEnabled(false);
        getBtn.setVisibility(View.GONE);
        isGettingDial = true;
        downloadProgress.setProgress(0);
        progressTv.setText("0%");
        downloadDial(detail.getTitle(), detail.getBin_file());
    }

    private void downloadDial(String title, String url) {
        progressTv.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        titleBar.setVis(false);

        // Downloaded faces go to the "dial" directory under the app's files directory, named after
        // the server title.
        File saveDirFile = new File(getFilesDir() + "/dial/");
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
        }
        // The file name comes from the server title; a title that would leave the dial directory
        // (for example one containing "../") is refused.
        File file = new File(saveDirFile, title + ".bin");
        try {
            if (TextUtils.isEmpty(url) || !file.getCanonicalPath().startsWith(saveDirFile.getCanonicalPath() + File.separator)) {
                ToastTool.showNormalLong(this, R.string.net_error);
                // An empty address or an escaping name puts the screen back to idle, so the button
                // can be used again.
                resetBtn();
                return;
            }
        } catch (IOException e) {
            resetBtn();
            return;
        }
        // A file left from an earlier download is removed so the new one starts from zero.
        if (file.exists()) {
            file.delete();
        }
        downloadTask = new DownloadTask.Builder(url, saveDirFile)
                .setFilename(file.getName())
                .setPassIfAlreadyCompleted(false)
                .setMinIntervalMillisCallbackProcess(100)
                .build();
        downloadTask.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
            }

            @Override
            public void retry(DownloadTask task, ResumeFailedCause cause) {
            }

            @Override
            public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                // When the server gives no length, the ring stays where it is, because no fraction
                // can be computed.
                if (totalLength <= 0) {
                    return;
                }
                // The download is the first 30% of the ring: half downloaded shows 15%.
                int total = (int) (currentOffset * 30 / totalLength);
                downloadProgress.setProgress(total);
                progressTv.setText(total + "%");
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (cause == EndCause.COMPLETED) {
                    // The completed download is reported with dialId before pushing; the push then
                    // reads the saved file.
                    RequestUtils.postDialDown(dialId);
                    startPush(file);
                } else {
                    LogUtils.e("owner dial download end: " + cause + " " + realCause);
                    ToastTool.showNormalLong(OwnerDialDetailActivity.this, R.string.net_error);
                    resetBtn();
                }
            }
        });
    }

    private void startPush(File file) {
        // The watch state is checked again because it may have changed during the download.
        if (!isConnect() || !isSync()) {
            resetBtn();
            return;
        }
        StringBuilder buffer = new StringBuilder();
        // The file is read as text, with the platform default charset, and the lines are joined
        // for decoding.
        try (InputStream input = new FileInputStream(file);
             BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
            String line;
            // The file is encoded text; its lines are joined without the line breaks.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            LogUtils.d(e.toString());
            ToastTool.showNormalLong(this, R.string.contact_synchronize_fail);
            resetBtn();
            return;
        }
        byte[] fileBuffer = getFileBuffer(buffer.toString());
        // A file that decodes to nothing is treated like a read failure: a failure toast, then
        // back to idle.
        if (fileBuffer == null || fileBuffer.length == 0) {
            ToastTool.showNormalLong(this, R.string.contact_synchronize_fail);
            resetBtn();
            return;
        }

        // The OTA callbacks switch to the UI thread with runOnUiThread before touching any view.
        OTAUtils otaUtils = new OTAUtils(this, (byte) 5, (byte) 1, fileBuffer, "", false);
        otaUtils.setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
                runOnUiThread(() -> {
                    // The push is the remaining 70%: push progress 50 shows 65.
                    int total = (int) (30.0f + 0.7f * progress);
                    downloadProgress.setProgress(total);
                    progressTv.setText(total + "%");
                });
            }

            @Override
            public void OTAFinish() {
                WatchFaceBean watchFaceBean = SpUtils.getShareData("key_watch_face_setting", WatchFaceBean.class);
                // When the stored list is missing or empty, nothing is saved; the success message
                // is still shown.
                if (watchFaceBean != null && watchFaceBean.getWatchFaceCodeArr() != null
                        && watchFaceBean.getWatchFaceCodeArr().length > 0) {
                    // As in DialDetailActivity, the pushed face takes the last slot of the stored
                    // list, which the duplicate check reads.
                    String[] watchFaceCodeArr = watchFaceBean.getWatchFaceCodeArr();
                    watchFaceCodeArr[watchFaceCodeArr.length - 1] = dialTitle;
                    SpUtils.saveJsonData("key_watch_face_setting", watchFaceBean);
                }
                runOnUiThread(() -> {
                    ToastTool.showNormalLong(OwnerDialDetailActivity.this, R.string.contact_synchronize_success);
                    resetBtn();
                });
            }

            @Override
            public void OTAError() {
                runOnUiThread(() -> {
                    ToastTool.showNormalLong(OwnerDialDetailActivity.this, R.string.contact_synchronize_fail);
                    resetBtn();
                });
            }
        });
    }

    /**
     * Decodes the downloaded text. Unless the watch takes the file with its preview
     * (binPreviewFlag), the file is cut at the length its header gives, as DialDetailActivity does.
     */
    private byte[] getFileBuffer(String text) {
        byte[] fileBuffer = StringUtils.decodeInfoToBytes(text);
        if (fileBuffer == null) {
            return null;
        }
        if (!BleDataUtils.binPreviewFlag) {
            try {
                int p = (fileBuffer[16] & 0xff) - (fileBuffer[17] & 0xff) - 1;
                int location = 22 + p * 20;
                int len = HexUtil.byte2IntLR(fileBuffer[location + 3], fileBuffer[location + 2], fileBuffer[location + 1], fileBuffer[location]);
                // A length of zero or less, or one not below the buffer size, leaves the buffer
                // whole.
                if (len > 0 && len < fileBuffer.length) {
                    fileBuffer = Arrays.copyOfRange(fileBuffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileBuffer;
    }

    /**
     * Returns the screen to idle: the cover and percent are hidden, the ring shows 0, and the
     * title bar and button come back. It is called on every failure and after a finished push.
     */
    private void resetBtn() {
        coverView.setVisibility(View.INVISIBLE);
        progressTv.setVisibility(View.INVISIBLE);
        downloadProgress.setProgress(0);
        progressTv.setText("0%");
        titleBar.setVis(true);
        getBtn.setVisibility(View.VISIBLE);
        getBtn.setEnabled(true);
        isGettingDial = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored while the face is downloaded or pushed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isGettingDial) {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels an unfinished download when the screen closes; a push already handed to OTAUtils
        // is not stopped here.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        super.onDestroy();
    }
}
