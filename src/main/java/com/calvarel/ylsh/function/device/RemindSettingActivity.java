/*
 * Edits one watch reminder and writes it to the watch over Bluetooth. init builds the interval and
 * hour choice lists, loads a working copy of the bean through load(), and wires each row either to
 * a chooser dialog, whose pick comes back through the handler, or to the repeat screen, whose
 * result comes back in onActivityResult. Each change updates the bean, and initShow then redraws
 * the screen. confirm writes frame(bean) and starts a 5-second timeout. The progress dialog is
 * closed by callSettingSuccess, by the timeout or by a disconnect, and only an accepted write
 * saves the frame under replayKey and calls share; subclasses supply load, share and frame.
 */
package com.calvarel.ylsh.function.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.RemindBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.ble.utils.ReportUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.ChooserUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A reminder of the watch (drink water, sedentary): on/off, lunch-break quiet time, the interval
 * (15-minute steps), the hours it runs between and the weekdays. Edits are kept in a copy of the
 * shared bean and written on confirm; the shared bean and the replay copy (sent again after each
 * handshake) change only when the watch accepts.
 */
public abstract class RemindSettingActivity<B extends RemindBean> extends BaseActivity implements BleInfoCallback, BleStateListener {

    /**
     * These three are the message codes for the chooser dialogs, each passed as the dialog's what
     * value. REQUEST_REPEAT_CODE is instead the request code for the repeat screen.
     */
    private static final int SELECT_INTERVAL_CODE = 1001;
    private static final int SELECT_START_TIME_CODE = 1002;
    private static final int SELECT_END_TIME_CODE = 1003;
    private static final int REQUEST_REPEAT_CODE = 1004;
    /**
     * The dialog gives up when the watch does not answer in this time.
     */
    private static final long ACK_TIMEOUT = 5000;

    /**
     * These views are looked up in init, which must run before initShow or any listener touches
     * them.
     */
    private CheckBox switchCb;
    private CheckBox lunchBreakCb;
    private View settingLl;
    private TextView intervalTv;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView repeatTv;

    /**
     * The subclass constructor supplies these. settingKey is matched against
     * SettingSuccess.getKey() to pick this screen's answers out of all setting answers.
     * intervalCount is how many 15-minute choices the interval list offers.
     */
    private final int titleRes;
    private final int settingKey;
    private final String replayKey;
    private final int firstInterval;
    private final int intervalCount;

    /**
     * The working copy under edit, set by load() in init and replaced by subclasses when the watch
     * reports a new value. Only share() copies it back to the shared bean.
     */
    protected B bean;
    /**
     * Display strings for the choosers. A chooser index maps back to minutes as firstInterval +
     * index * 15, and to the hour directly.
     */
    private final List<String> intervalList = new ArrayList<>();
    private final List<String> hourList = new ArrayList<>();

    /**
     * Runs ACK_TIMEOUT after confirm. If the dialog is still up, no answer came, so it closes the
     * dialog and shows the fail toast. The isShowing check stops a run after an answer from
     * showing a second toast.
     */
    private final Runnable ackTimeoutRun = () -> {
        if (dialog.isShowing()) {
            dialog.cancel();
            ToastTool.showNormalShort(this, R.string.setting_fail_text);
        }
    };

    /**
     * Receives the chooser picks on the main thread, with msg.obj holding the chosen index in the
     * list shown. Example: with firstInterval 30, index 2 gives 30 + 2 * 15 = 60 minutes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int index = (int) msg.obj;
            switch (msg.what) {
                case SELECT_INTERVAL_CODE:
                    bean.setTime(firstInterval + index * 15);
                    break;
                case SELECT_START_TIME_CODE:
                    // Start and end hour may not be equal. Such a pick is refused with a toast,
                    // and the bean and screen stay as they were.
                    if (index == bean.getEndTime()) {
                        ToastTool.showNormalLong(RemindSettingActivity.this, R.string.same_start_end_time);
                        return;
                    }
                    bean.setStartTime(index);
                    break;
                case SELECT_END_TIME_CODE:
                    if (index == bean.getStartTime()) {
                        ToastTool.showNormalLong(RemindSettingActivity.this, R.string.same_start_end_time);
                        return;
                    }
                    bean.setEndTime(index);
                    break;
                // Unknown codes return without a redraw.
                default:
                    return;
            }
            // Redraws from the bean after an accepted change.
            initShow();
        }
    };

    /**
     * @param replayKey     the preference that keeps the written frame, sent again after each handshake
     * @param firstInterval the shortest interval in minutes; each choice adds 15
     */
    protected RemindSettingActivity(int titleRes, int settingKey, String replayKey, int firstInterval, int intervalCount) {
        this.titleRes = titleRes;
        this.settingKey = settingKey;
        this.replayKey = replayKey;
        this.firstInterval = firstInterval;
        this.intervalCount = intervalCount;
    }

    /**
     * A copy of the shared bean, the one the watch last accepted or reported.
     */
    protected abstract B load();

    /**
     * Makes a copy of the accepted bean the shared one.
     */
    protected abstract void share(B accepted);

    /**
     * The frame that writes the bean to the watch.
     */
    protected abstract byte[] frame(B bean);

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme is chosen before the content view is set, so the light skin and the other
        // skins get different theme resources.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_remind_setting;
    }

    @Override
    protected void init() {
        // Under the light skin, the layout draws under the status bar and asks for dark status-bar
        // icons.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        TitleBar titleBar = findViewById(R.id.tb_title);
        switchCb = findViewById(R.id.remind_switch_cb);
        lunchBreakCb = findViewById(R.id.remind_lunch_break_cb);
        settingLl = findViewById(R.id.remind_setting_ll);
        intervalTv = findViewById(R.id.remind_interval_tv);
        startTimeTv = findViewById(R.id.remind_start_time_tv);
        endTimeTv = findViewById(R.id.remind_end_time_tv);
        repeatTv = findViewById(R.id.remind_repeat_tv);

        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        // The title and the confirm text share one color, chosen by skin.
        int textColor = ContextCompat.getColor(this, light ? 2131099910 : 2131099911);
        titleBar.setTitle(titleRes, textColor);
        titleBar.setLeftImage(light ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(light ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setRightBtnText(R.string.text_confirm, textColor);
        // Confirm is the only path that writes to the watch; toggling or picking changes only the
        // local copy.
        titleBar.setRightBtnCallback(v -> confirm());

        // Example: with firstInterval 30 and intervalCount 15, the entries run 30, 45, and so on
        // up to 30 + 14 * 15 = 240 minutes.
        for (int i = 0; i < intervalCount; i++) {
            intervalList.add(getString(R.string.text_minutes, firstInterval + i * 15));
        }
        // Builds 24 entries, "00:00" to "23:00". Locale.ENGLISH keeps Western digits whatever the
        // device locale.
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format(Locale.ENGLISH, "%02d:00", i));
        }

        // load must come before the listeners below, which write into bean.
        bean = load();
        // The switch and lunch-break boxes write 1 or 0 straight into the bean, and the settings
        // block is hidden while the reminder is off. setChecked in initShow also fires these
        // listeners, which write back the same value.
        switchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bean.setSwitchCtr(isChecked ? 1 : 0);
            settingLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        lunchBreakCb.setOnCheckedChangeListener((buttonView, isChecked) -> bean.setLunchBreak(isChecked ? 1 : 0));
        // The current value is passed as the preselected text, formatted the same way as the list
        // entries.
        findViewById(R.id.remind_interval_ll).setOnClickListener(v ->
                ChooserUtils.showSingleDialog(this, getString(R.string.text_remind_interval), SELECT_INTERVAL_CODE, handler,
                        intervalText(bean.getTime()), intervalList));
        findViewById(R.id.remind_start_time_ll).setOnClickListener(v ->
                ChooserUtils.showSingleDialog(this, getString(R.string.text_start_time), SELECT_START_TIME_CODE, handler,
                        hourList.get(bean.getStartTime() % 24), hourList));
        findViewById(R.id.remind_end_time_ll).setOnClickListener(v ->
                ChooserUtils.showSingleDialog(this, getString(R.string.text_end_time), SELECT_END_TIME_CODE, handler,
                        hourList.get(bean.getEndTime() % 24), hourList));
        // Passes the current repeat value to the repeat screen; the result returns under
        // REQUEST_REPEAT_CODE.
        findViewById(R.id.remind_repeat_ll).setOnClickListener(v ->
                showActivityForResult(BasicRepetitionPeriodActivity.class, REQUEST_REPEAT_CODE, bean.getRepeat()));

        // Registers for watch answers and link state; onDestroy removes both.
        BleDataUtils.addCallBack(this);
        MBleManager.getInstance().addConnectStateListener(this);
        initShow();
    }

    private String intervalText(int minutes) {
        return getString(R.string.text_minutes, minutes);
    }

    protected void initShow() {
        // Redraws every row from bean. It is called after each change, and by subclasses after
        // reloading the bean.
        switchCb.setChecked(bean.getSwitchCtr() == 1);
        settingLl.setVisibility(bean.getSwitchCtr() == 1 ? View.VISIBLE : View.GONE);
        lunchBreakCb.setChecked(bean.getLunchBreak() == 1);
        intervalTv.setText(intervalText(bean.getTime()));
        startTimeTv.setText(hourList.get(bean.getStartTime() % 24));
        endTimeTv.setText(hourList.get(bean.getEndTime() % 24));
        // ReportUtils turns the repeat value into its display text.
        repeatTv.setText(ReportUtils.getReport(this, bean.getRepeat()));
    }

    private void confirm() {
        // When not connected or not synced, confirm returns without writing.
        if (!isConnect() || !isSync()) {
            return;
        }
        dialog.show("");
        // Removing any pending timeout first makes a second confirm restart the 5-second window
        // rather than queue a second run.
        handler.removeCallbacks(ackTimeoutRun);
        handler.postDelayed(ackTimeoutRun, ACK_TIMEOUT);
        // The frame is built from the edited copy; the shared bean is untouched until the watch
        // answers.
        NotifyWriteUtils.getInstance().write(frame(bean));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only the repeat screen's own result code with data. If "report" is missing, the
        // old repeat value is kept.
        if (requestCode == REQUEST_REPEAT_CODE && resultCode == BasicRepetitionPeriodActivity.RESULT_REPETITION && data != null) {
            bean.setRepeat(data.getIntExtra("report", bean.getRepeat()));
            initShow();
        }
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        // The callback is shared by all settings, so a null answer or one for another key is
        // ignored.
        if (settingSuccess == null || settingSuccess.getKey() != settingKey) {
            return;
        }
        runOnUiThread(() -> {
            // No dialog means the wait already ended by timeout or disconnect, so a late answer is
            // dropped.
            if (!dialog.isShowing()) {
                return;
            }
            handler.removeCallbacks(ackTimeoutRun);
            dialog.cancel();
            if (isSuccess) {
                // On acceptance, the frame is rebuilt from the same bean and saved as hex under
                // replayKey; then the bean is shared and the screen closes. On refusal, the edits
                // stay for another try.
                SpUtils.saveData(replayKey, HexUtil.encodeHexStr(frame(bean)));
                share(bean);
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                finish();
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        });
    }

    /**
     * The remaining watch callbacks are not used by this screen.
     */
    @Override
    public void callUserUpdate() {
    }

    @Override
    public void callSettingUpdate() {
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {
    }

    /**
     * Connection events other than a disconnect need nothing here.
     */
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
    public void onNotifySuccess(String mac) {
    }

    @Override
    public void onNotifyFail(String message) {
    }

    @Override
    public void onDisConnected(String message) {
        // No answer comes once the link is down.
        runOnUiThread(() -> {
            // Cancels the timeout as well, so no fail toast follows the disconnect.
            handler.removeCallbacks(ackTimeoutRun);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout and any chooser message so nothing runs on a destroyed
        // activity, then unregisters both listeners.
        handler.removeCallbacksAndMessages(null);
        MBleManager.getInstance().removeConnectStateListener(this);
        BleDataUtils.removeCallBack(this);
        super.onDestroy();
    }
}
