/*
 * Firmware update screen run as a state machine. The state field is set only through setState,
 * which also drives every view. checkUpdate leads to downloadPart, which calls itself once per
 * part. That is followed by reportDownload and requestStart, then onOtaStatus, then transferPart,
 * which calls itself once per part. The run ends in onUpdateSuccess or onUpdateFail. Asynchronous
 * callbacks check state before acting, so a late answer after a failure or timeout does nothing.
 * partFiles is indexed in step with updateInfo's bin list, and onDestroy releases the handler
 * timer, the network requests and both listeners.
 */
package com.calvarel.ylsh.function.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.GeneralUtils;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.ota.Cus5610CommandUtils;
import com.calvarel.ylsh.ble.ota.Cus5610OTANotifyWriteUtils;
import com.calvarel.ylsh.ble.ota.OTAUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.event.OtaStatusEvent;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.OtaUpdateInfo;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.network.request.listener.DownloadListener;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.view.OtaProgressView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Firmware update of the watch.
 * <p>
 * The screen asks the firmware host (hry/get_update) for the parts offered to the watch's OTA
 * unique code; without a code it first asks the watch for it (13/01, or the 5610 channel in DFU
 * mode) and waits for "OTA_INFO_READY". Updating downloads every part (reported to
 * ota/down_finish or ota/down_error), asks the watch to start (13/02; OtaStatusEvent 2 = go,
 * 3 = refused, 4 = busy) and sends the parts one after another with OTAUtils (type 1, sub =
 * part id). In DFU mode ("value" 1, or a 5610 device in DFU) the watch has no command channel, so
 * the parts are sent straight away, and success is posted as "OTA_5610_SUCCESS". A forced update
 * starts by itself. The screen cannot be left while an update runs.
 */
public class DeviceOtaActivity extends BaseActivity implements BleStateListener {

    /**
     * File type of firmware parts on the file channel (2 wallpaper, 4 contacts, 5 dial).
     */
    private static final byte FILE_TYPE_FIRMWARE = 0x01;
    /**
     * This is how long requestStart waits for an OtaStatusEvent before startTimeoutRun fails the
     * update.
     */
    private static final long START_TIMEOUT = 10 * 1000;
    /**
     * The app id goes into Constans.getQueryMap and the key into SignUtils.getSign, for every
     * request to the firmware host.
     */
    private static final String OTA_APP_ID = "OTA_APP_ID_PLACEHOLDER";
    private static final String OTA_APP_KEY = "OTA_APP_KEY_PLACEHOLDER";
    /**
     * This is put in front of any bin_file that does not start with "http", so the host can give
     * paths relative to this base.
     */
    private static final String FIRMWARE_HOST = "https://firmware-host.example/";

    /**
     * States are only compared for equality. isUpdating treats DOWNLOADING, WAIT_DEVICE and
     * TRANSFERRING as a running update, and in those states the title bar is hidden and back is
     * blocked.
     */
    private static final int STATE_CHECKING = 0;
    private static final int STATE_LATEST = 1;
    private static final int STATE_NEW_VERSION = 2;
    private static final int STATE_DOWNLOADING = 3;
    private static final int STATE_WAIT_DEVICE = 4;
    private static final int STATE_TRANSFERRING = 5;
    private static final int STATE_SUCCESS = 6;
    private static final int STATE_FAIL = 7;

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.device_ota_update_btn)
    Button startBtn;
    @BindView(R.id.device_ota_progress)
    OtaProgressView otaProgressView;
    @BindView(R.id.device_ota_states_img)
    ImageView otaStatesImg;
    @BindView(R.id.device_ota_des_tv)
    TextView otaDesTv;
    @BindView(R.id.device_ota_tips_tv)
    TextView otaTipsTv;
    @BindView(R.id.device_ota_file_progress_tv)
    TextView otaPartTv;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is fixed once in init and decides whether the watch is asked for permission before the
     * parts are sent.
     */
    private boolean dfuMode;
    private int state = STATE_CHECKING;
    /**
     * Stays null until the host answers. After a later failure, onClick reuses it to download
     * again without a new check.
     */
    private OtaUpdateInfo updateInfo;
    /**
     * Filled in bin_list order by downloadFinish, so partFiles.get(i) pairs with bin_list.get(i)
     * in transferPart. This pairing holds only because startUpdate clears the list first.
     */
    private final List<File> partFiles = new ArrayList<>();
    private Disposable requestDisposable;
    private Disposable downloadDisposable;

    /**
     * The state check makes the timer harmless if the watch already answered, or if the update
     * failed some other way, before it fires.
     */
    private final Runnable startTimeoutRun = () -> {
        if (state == STATE_WAIT_DEVICE) {
            onUpdateFail(R.string.ota_fail);
        }
    };

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_ota;
    }

    @Override
    protected void init() {
        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        if (light) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        titleBar.setTitle(R.string.ota_title, ContextCompat.getColor(this, light ? 2131099910 : 2131099911));
        titleBar.setLeftImage(light ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(light ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);

        // A "value" extra of 1 or the 5610 DFU flag switches DFU mode on; the flag is read only
        // here, so a later change is not seen.
        dfuMode = getIntent().getIntExtra("value", 0) == 1 || AppConfig.getInstance().isIs5610TypeAndDFU();
        // Registration comes before checkUpdate so that an "OTA_INFO_READY" posted in reply to the
        // code request reaches onEvent.
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);
        checkUpdate();
    }

    /**
     * Asks the host for the parts, or the watch for its unique code first.
     */
    private void checkUpdate() {
        setState(STATE_CHECKING);
        String uniqueCode = AppConfig.getInstance().getOtaUniqueCode();
        // With no stored code this method only asks the watch for it and returns, still in
        // CHECKING; onEvent calls it again once the code arrives.
        if (TextUtils.isEmpty(uniqueCode)) {
            if (MBleManager.getInstance().isConnect()) {
                if (dfuMode) {
                    Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(Cus5610CommandUtils.CMD_OTA_INFO, 1, 0, 0, new byte[0]));
                } else {
                    NotifyWriteUtils.getInstance().write(GeneralUtils.requestOTAInfo());
                }
            } else {
                // With no link the check fails at once. updateInfo is still null, so the button
                // then runs checkUpdate again.
                setState(STATE_FAIL);
                otaDesTv.setText(R.string.device_unconnect_text);
            }
            return;
        }
        Map<String, String> queryMap = Constans.getQueryMap(OTA_APP_ID);
        queryMap.put("unique_code", uniqueCode);
        // The sign is computed after unique_code is added, so the signature covers it.
        queryMap.put("sign", SignUtils.getSign(queryMap, false, OTA_APP_KEY));
        requestDisposable = NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOtaUpdateInfo(queryMap), info -> {
            updateInfo = info;
            // A null answer or an empty bin list counts as up to date and clears the stored
            // new-version flag.
            if (info != null && info.getBin_list() != null && info.getBin_list().size() > 0) {
                setState(STATE_NEW_VERSION);
                // A forced update or DFU mode starts without waiting for the button.
                if (AppConfig.getInstance().isForceUpdate2026() || dfuMode) {
                    startUpdate();
                }
            } else {
                AppConfig.getInstance().setOtaHasNewVersion(false);
                setState(STATE_LATEST);
            }
        }, throwable -> {
            LogUtils.e("get ota update info failed: " + throwable);
            setState(STATE_FAIL);
            otaDesTv.setText(R.string.ota_check_fail);
        });
    }

    @OnClick(R.id.device_ota_update_btn)
    public void onClick(View v) {
        // A failure after a check that found parts starts the download again with the same
        // updateInfo. A failure with no parts known runs the check again.
        if (state == STATE_NEW_VERSION || (state == STATE_FAIL && updateInfo != null && updateInfo.getBin_list() != null
                && !updateInfo.getBin_list().isEmpty())) {
            startUpdate();
        } else if (state == STATE_FAIL) {
            checkUpdate();
        }
    }

    private void startUpdate() {
        // If the link check fails, nothing changes, so the button stays enabled for another try.
        if (!isConnect()) {
            return;
        }
        // Only normal mode also requires isSync before it downloads.
        if (!dfuMode && !isSync()) {
            return;
        }
        // Clearing first stops a retry from adding parts onto the old list, which would break the
        // index pairing with bin_list.
        partFiles.clear();
        downloadPart(0);
    }

    private void downloadPart(int index) {
        List<OtaUpdateInfo.BinListBean> bins = updateInfo.getBin_list();
        // Reaching index == size means every part passed its size check. The host is told the
        // download finished, then the watch is asked to start.
        if (index >= bins.size()) {
            reportDownload(true);
            requestStart();
            return;
        }
        setState(STATE_DOWNLOADING);
        otaPartTv.setText(getString(R.string.ota_downloading, index + 1, bins.size()));
        OtaUpdateInfo.BinListBean bin = bins.get(index);
        String url = bin.getBin_file();
        if (TextUtils.isEmpty(url)) {
            onDownloadFail("empty bin_file");
            return;
        }
        if (!url.startsWith("http")) {
            url = FIRMWARE_HOST + url;
        }
        // The file name comes from the part id, so a retry overwrites the same file instead of
        // adding a new one.
        File file = new File(getFilesDir(), "ota/part" + bin.getPart_id() + ".bin");
        downloadDisposable = RequestUtils.download(file, url, new DownloadListener() {
            @Override
            public void downloadProgress(int progress) {
                // Parts share the bar evenly. With 3 parts, part index 1 at 50% gives (1*100 + 50)
                // / 3 = 50. The raw progress is clamped to 0..100 first.
                otaProgressView.setProgress((index * 100 + Math.max(0, Math.min(100, progress))) / bins.size());
            }

            @Override
            public void downloadFinish() {
                // A cancelled or cut stream also completes, so the size is checked.
                if (!file.isFile() || (bin.getBin_size() > 0 && file.length() != bin.getBin_size())) {
                    // A bin_size of 0 or less skips the length comparison and only checks that the
                    // file exists.
                    onDownloadFail("size " + file.length() + " != " + bin.getBin_size());
                    return;
                }
                partFiles.add(file);
                downloadPart(index + 1);
            }

            @Override
            public void downloadFail(String reason) {
                runOnUiThread(() -> onDownloadFail(reason));
            }
        });
    }

    private void onDownloadFail(String reason) {
        // The state guard makes a second failure callback, or one that arrives after the state has
        // moved on, do nothing, so the host gets at most one down_error per attempt.
        if (state != STATE_DOWNLOADING) {
            return;
        }
        LogUtils.e("ota download failed: " + reason);
        reportDownload(false);
        onUpdateFail(R.string.ota_download_fail);
    }

    /**
     * Tells the host whether the parts arrived (ota/down_finish, ota/down_error).
     */
    private void reportDownload(boolean finish) {
        Map<String, String> map = Constans.getQueryMap(OTA_APP_ID);
        map.put("unique_code", AppConfig.getInstance().getOtaUniqueCode());
        map.put("sign", SignUtils.getSign(map, false, OTA_APP_KEY));
        // The answer is discarded and a failure is only logged, so the report result never changes
        // the update's own outcome.
        NetWorkManager.toSubscribe(finish ? NetWorkManager.getRequest().postOtaDownFinish(map)
                : NetWorkManager.getRequest().postOtaDownError(map), info -> {
        }, throwable -> LogUtils.e("ota report failed: " + throwable));
    }

    /**
     * Normal mode asks the watch first; in DFU mode the parts go out at once.
     */
    private void requestStart() {
        if (dfuMode) {
            transferPart(0);
            return;
        }
        // The state is set before the command is written so that onOtaStatus accepts the reply.
        // The old timer is removed first so a retry never leaves two timers running.
        setState(STATE_WAIT_DEVICE);
        handler.removeCallbacks(startTimeoutRun);
        handler.postDelayed(startTimeoutRun, START_TIMEOUT);
        NotifyWriteUtils.getInstance().write(GeneralUtils.requestStartOTA());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaStatus(OtaStatusEvent event) {
        // A status outside the wait is ignored, for example a reply that arrives after the timeout
        // already failed the update.
        if (state != STATE_WAIT_DEVICE) {
            return;
        }
        // The timer is cancelled before the status is read, whatever the status value is.
        handler.removeCallbacks(startTimeoutRun);
        switch (event.getStatus()) {
            case 2:
                transferPart(0);
                break;
            case 3:
                onUpdateFail(R.string.ota_device_refuse);
                break;
            case 4:
                onUpdateFail(R.string.ota_device_busy);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // The unique code arrived after the screen asked for it.
        if (TextUtils.equals("OTA_INFO_READY", event) && state == STATE_CHECKING && updateInfo == null
                && (requestDisposable == null || requestDisposable.isDisposed())) {
            // All three conditions must hold. A repeated or late "OTA_INFO_READY", or one that
            // arrives while a host request is still running, does not start a second check.
            checkUpdate();
        }
    }

    private void transferPart(int index) {
        // Each OTAFinish calls this with the next index. Passing the last part reaches
        // onUpdateSuccess.
        if (index >= partFiles.size()) {
            onUpdateSuccess();
            return;
        }
        setState(STATE_TRANSFERRING);
        otaPartTv.setText(getString(R.string.ota_transferring, index + 1, partFiles.size()));
        // The part count is captured for the progress formula, which is the same even spread used
        // while downloading.
        int count = partFiles.size();
        // The part id is narrowed to a byte, which keeps its low 8 bits, and sent as the file sub
        // type.
        byte sub = (byte) updateInfo.getBin_list().get(index).getPart_id();
        OTAUtils otaUtils = new OTAUtils(this, FILE_TYPE_FIRMWARE, sub, partFiles.get(index).getAbsolutePath(), null, false);
        otaUtils.setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
                runOnUiThread(() -> otaProgressView.setProgress((index * 100 + progress) / count));
            }

            @Override
            public void OTAFinish() {
                // The next part and any failure run on the UI thread, because they change state
                // and views.
                runOnUiThread(() -> transferPart(index + 1));
            }

            @Override
            public void OTAError() {
                runOnUiThread(() -> onUpdateFail(R.string.ota_fail));
            }
        });
    }

    private void onUpdateSuccess() {
        setState(STATE_SUCCESS);
        otaProgressView.setProgress(100);
        AppConfig.getInstance().setOtaHasNewVersion(false);
        // The watch runs new firmware now, so its OTA code is asked for again.
        AppConfig.getInstance().setOtaUniqueCode("");
        // Both the in-memory code and the "key_ota_uniquecode" preference are cleared, so the next
        // checkUpdate asks the watch again.
        SpUtils.saveData("key_ota_uniquecode", "");
        if (dfuMode) {
            EventBus.getDefault().post("OTA_5610_SUCCESS");
        }
    }

    private void onUpdateFail(int msgRes) {
        // The start timer is dropped so it cannot fire again after this failure.
        handler.removeCallbacks(startTimeoutRun);
        setState(STATE_FAIL);
        // setState(STATE_FAIL) leaves the description text alone, so every failure path sets its
        // own message here.
        otaDesTv.setText(msgRes);
        ToastTool.showNormalShort(this, msgRes);
    }

    private boolean isUpdating() {
        return state == STATE_DOWNLOADING || state == STATE_WAIT_DEVICE || state == STATE_TRANSFERRING;
    }

    /**
     * This is the only place the views follow the state. The button is enabled only in NEW_VERSION
     * and FAIL, and it is hidden in LATEST and SUCCESS.
     */
    private void setState(int newState) {
        state = newState;
        boolean updating = isUpdating();
        titleBar.setVis(!updating);
        startBtn.setEnabled(newState == STATE_NEW_VERSION || newState == STATE_FAIL);
        startBtn.setVisibility(newState == STATE_LATEST || newState == STATE_SUCCESS ? View.GONE : View.VISIBLE);
        otaProgressView.setVisibility(updating || newState == STATE_SUCCESS ? View.VISIBLE : View.INVISIBLE);
        otaPartTv.setVisibility(updating ? View.VISIBLE : View.GONE);
        otaTipsTv.setVisibility(updating ? View.VISIBLE : View.GONE);
        // The firmware revision is read from SettingIssuedUtils, and a null value shows as an
        // empty string.
        String version = TextUtils.isEmpty(SettingIssuedUtils.FRIMWARE_REVISION) ? "" : SettingIssuedUtils.FRIMWARE_REVISION;
        switch (newState) {
            case STATE_CHECKING:
                otaStatesImg.setImageResource(R.mipmap.icon_ota_update);
                otaDesTv.setText(R.string.ota_checking);
                break;
            case STATE_LATEST:
                otaStatesImg.setImageResource(R.mipmap.icon_ota_success);
                otaDesTv.setText(getString(R.string.ota_latest_version, version));
                break;
            case STATE_NEW_VERSION:
                otaStatesImg.setImageResource(R.mipmap.icon_ota_update);
                // updateInfo is non-null here because NEW_VERSION is only set after a non-empty
                // answer.
                otaDesTv.setText(getString(R.string.ota_new_version, updateInfo.getName() == null ? "" : updateInfo.getName()));
                break;
            case STATE_DOWNLOADING:
            case STATE_TRANSFERRING:
                otaStatesImg.setImageResource(R.mipmap.icon_ota_update);
                break;
            // The icon is not changed while waiting, so the previous update icon stays shown.
            case STATE_WAIT_DEVICE:
                otaDesTv.setText(R.string.ota_waiting_device);
                break;
            case STATE_SUCCESS:
                otaStatesImg.setImageResource(R.mipmap.icon_ota_success);
                otaDesTv.setText(R.string.ota_success);
                break;
            case STATE_FAIL:
                otaStatesImg.setImageResource(R.mipmap.icon_ota_fail);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While an update runs, back only shows a toast; it becomes possible again once the state
        // is success, failure or idle.
        if (isUpdating()) {
            ToastTool.showNormalShort(this, R.string.ota_updating_no_exit);
            return;
        }
        super.onBackPressed();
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

    @Override
    public void onNotifySuccess(String uuid) {
    }

    @Override
    public void onNotifyFail(String uuid) {
    }

    @Override
    public void onDisConnected(String message) {
        // The watch restarts after a good update; any other loss of the link ends the update.
        runOnUiThread(() -> {
            // A download does not use the link, so only the WAIT_DEVICE and TRANSFERRING phases
            // fail on a disconnect.
            if (isUpdating() && state != STATE_DOWNLOADING) {
                onUpdateFail(R.string.ota_fail);
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        // Both subscriptions are removed so that no status event or link callback reaches a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }
}
