/*
 * Lets the user create or edit one alarm-clock or take-medicine reminder, then send the whole
 * reminder list to the connected device. init reads the intent extras and fills alarmClockBean,
 * either from the "value" extra or from the current time. It also builds the wheel data and
 * registers for BLE results. The date row, the two time pickers and the repetition screen then
 * change alarmClockBean and refresh the labels. The title bar's confirm button rejects a duplicate
 * hour and minute, puts the bean into the shared list in BleDataUtils and writes the encoded list.
 * callSettingSuccess later closes the progress dialog and, on success, saves the list and
 * finishes.
 */
package com.calvarel.ylsh.function.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.weigan.loopview.LoopView;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.GeneralUtils;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.ble.utils.ReportUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.ChooserUtils;
import com.calvarel.ylsh.utils.TimeSelectBean;
import com.ys.module.log.LogUtils;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmclocktimeSetingActivity extends BaseActivity implements BleInfoCallback, BleStateListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.tv_alarmset_start_time)
    TextView tv_alarmset_start_time;

    @BindView(R.id.tv_alarmset_warn_time)
    TextView tv_alarmset_warn_time;

    @BindView(R.id.tv_report_value)
    TextView tv_report_value;

    /**
     * The reminder being edited. It is replaced by the intent's "value" bean when one is present,
     * and on confirm this same instance is stored in the shared list.
     */
    private AlarmClockBean alarmClockBean = new AlarmClockBean();
    /**
     * Index of the edited entry in the shared list, or -1 when a new reminder is being created.
     */
    private int position = -1;
    /**
     * Chooses between takeMedicineBeanList and alarmClockBeanList, and picks the title, the
     * encoder and the result key that matter.
     */
    private boolean isMedicine = false;
    /**
     * Used as the index into amList, so 0 selects "am" and 1 selects "pm". It is set to 1 whenever
     * the hour is 12 or more.
     */
    private int isAM = 1;

    private BottomSheetDialog bottomSheetDialog;
    /**
     * Wheel items for the 12-hour picker: hours "01" to "12" and minutes "00" to "59". They are
     * filled once in init and looked up by text in bottom12Time.
     */
    private List<String> hour = new ArrayList<>();
    private List<String> min = new ArrayList<>();
    private List<String> amList = new ArrayList<>();

    /**
     * Message code that both time pickers post, so that handleMessage applies their result.
     */
    private static final int SELECT_SEDENTARY_START_TIME_CODE = 1003;

    /**
     * Runs on the main looper, so the bean and labels are updated on the UI thread whichever
     * picker posts the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_SEDENTARY_START_TIME_CODE: {
                    TimeSelectBean bean = (TimeSelectBean) msg.obj;
                    alarmClockBean.setHour(bean.getHour());
                    alarmClockBean.setMinute(bean.getMinutes());
                    // Takes the am/pm index from the picker so that show12Time labels the new hour
                    // correctly.
                    isAM = bean.getAm();
                    initShow();
                }
                break;
            }
        }
    };

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme is chosen here because setTheme only takes effect before the layout is
        // inflated.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.AppThemeFullEn);
        }else {
            setTheme(R.style.AppThemeFullCn);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarmclocktime_seting;
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        isMedicine = getIntent().getBooleanExtra("medicine", false);
        tb_title.setTitle(isMedicine ? R.string.tv_take_medicine_remind : R. string.tv_alarm_remind, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                ContextCompat.getColor(this, R.color.color_text_1) : ContextCompat.getColor(this, R.color.color_text_white));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        position = getIntent().getIntExtra("position", -1);
        if (getIntent().hasExtra("value")) {
            alarmClockBean = (AlarmClockBean) getIntent().getSerializableExtra("value");
            // A bean passed in keeps its hour, and only the am/pm index is derived from it; for
            // example, hour 15 gives 1 ("pm").
            isAM = alarmClockBean.getHour() >= 12 ? 1 : 0;
        } else {
            setTime();
        }
        tb_title.setRightBtnText(R.string.text_confirm, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                ContextCompat.getColor(this, R.color.color_text_1) : ContextCompat.getColor(this, R.color.color_text_white));
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // Nothing is changed or sent unless a device is connected.
                if (isConnect()) {
                    if (position == -1) {
                        // New reminder: any other bean in the target list with the same hour and
                        // minute blocks the save. The identity check skips this bean if it is
                        // already in the list.
                        for (AlarmClockBean bean : isMedicine ? BleDataUtils.takeMedicineBeanList : BleDataUtils.alarmClockBeanList) {
                            if (bean != alarmClockBean && bean.getHour() == alarmClockBean.getHour() && bean.getMinute() == alarmClockBean.getMinute()) {
                                ToastTool.showNormalShort(AlarmclocktimeSetingActivity.this, R.string.repeat_alarm_clock_text);
                                return;
                            }
                        }
                        if (!isMedicine) {
                            // contains keeps the same bean from being added twice when confirm is
                            // pressed again, for example after a failure result.
                            if (!BleDataUtils.alarmClockBeanList.contains(alarmClockBean)) BleDataUtils.alarmClockBeanList.add(alarmClockBean);
                        } else {
                            if (!BleDataUtils.takeMedicineBeanList.contains(alarmClockBean)) BleDataUtils.takeMedicineBeanList.add(alarmClockBean);
                        }
                    } else {
                        // Edit: every other index is compared, and then the entry at position is
                        // overwritten with this bean.
                        List<AlarmClockBean> alarmClockBeans = isMedicine ? BleDataUtils.takeMedicineBeanList : BleDataUtils.alarmClockBeanList;
                        for (int i = 0; i < alarmClockBeans.size(); i++) {
                            AlarmClockBean bean = alarmClockBeans.get(i);
                            if (i != position && (bean.getHour() == alarmClockBean.getHour() && bean.getMinute() == alarmClockBean.getMinute())) {
                                ToastTool.showNormalShort(AlarmclocktimeSetingActivity.this, R.string.repeat_alarm_clock_text);
                                return;
                            }
                        }
                        if (!isMedicine) {
                            BleDataUtils.alarmClockBeanList.set(position, alarmClockBean);
                        } else {
                            BleDataUtils.takeMedicineBeanList.set(position, alarmClockBean);
                        }
                    }
                    // The progress dialog cannot be cancelled by the user. It stays up until
                    // callSettingSuccess or onDisConnected cancels it.
                    dialog.show("");
                    // The whole list is encoded and written, not just this entry, which is why the
                    // list is updated before the write.
                    if (!isMedicine) {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingAlarmClock(BleDataUtils.alarmClockBeanList));
                    } else {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingTakeMedicine(BleDataUtils.takeMedicineBeanList));
                    }
                }
            }
        });
        dialog.setCancelable(false);

        for (int i = 1; i <= 12; i++) {
            hour.add(String.format("%02d", i));
        }

        for (int i = 0; i < 60; i++) {
            min.add(String.format("%02d", i));
        }
        amList.add("am");
        amList.add("pm");

        // A single bottom sheet is reused, and bottom12Time replaces its content on every open.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);

        initShow();
        // Registered here and removed in onDestroy. callSettingSuccess and onDisConnected only
        // fire while these registrations exist.
        BleDataUtils.addCallBack(this);
        MBleManager.getInstance().addConnectStateListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that the shared BLE objects no longer call back into this destroyed
        // activity.
        BleDataUtils.removeCallBack(this);
        MBleManager.getInstance().removeConnectStateListener(this);
    }

    private void initShow() {
        // Joins the raw numbers with "-", so no zero padding is added; month 3 and day 5 show as 3
        // and 5.
        tv_alarmset_start_time.setText(alarmClockBean.getYear() + "-" + alarmClockBean.getMonth() + "-" + alarmClockBean.getDay());
        // In 24-hour mode an hour of 24 is shown as 12. In 12-hour mode, isAM picks the am/pm
        // label.
        tv_alarmset_warn_time.setText(BleDataUtils.isHour24 ? DateShowUtils.show24Time(this, alarmClockBean.getHour() == 24 ? 12 : alarmClockBean.getHour(), alarmClockBean.getMinute()) :
                DateShowUtils.show12Time(this, alarmClockBean.getHour(), alarmClockBean.getMinute(), isAM));
        initReport();
    }

    private void initReport() {
        // ReportUtils turns the repeat value into text. This runs again after the repetition
        // screen returns.
        tv_report_value.setText(ReportUtils.getReport(this, alarmClockBean.getRepeat()));
    }

    @OnClick({R.id.rl_alarmset_start_time, R.id.rl_alarmset_warn_time, R.id.rl_alarmset_repeat_time, R.id.rl_alarmnot_repeat})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_alarmset_start_time:
                pickerDate();
                break;
            case R.id.rl_alarmset_warn_time:
                // 24-hour mode uses the shared chooser with am index 0, and 12-hour mode uses the
                // local bottom sheet. Both report back through handler with
                // SELECT_SEDENTARY_START_TIME_CODE.
                if (BleDataUtils.isHour24) {
                    ChooserUtils.showDialog(AlarmclocktimeSetingActivity.this,
                            getString(R.string.date_select_text),
                            SELECT_SEDENTARY_START_TIME_CODE, handler,
                            new TimeSelectBean(0, alarmClockBean.getHour(), alarmClockBean.getMinute()), false);

                } else {
                    bottom12Time(alarmClockBean.getHour(), alarmClockBean.getMinute());
                }
                break;
            case R.id.rl_alarmset_repeat_time:
                // Request code 1000 and the current repeat value are passed to the repetition
                // screen, and its answer is read in onActivityResult.
                showActivityForResult(BasicRepetitionPeriodActivity.class, 1000, alarmClockBean.getRepeat());
                break;
            case R.id.rl_alarmnot_repeat:
                break;
        }
    }

    /**
     * 选择日期
     */
    private void pickerDate() {

        // The picked date is shown and stored in alarmClockBean's year, month and day.
        UnLimitDatePicker picker = new UnLimitDatePicker(AlarmclocktimeSetingActivity.this, "1994-07-21", (date, v) -> {
            String time = DateUtils.YYYY_MM_DD_SHOW.format(date);
            tv_alarmset_start_time.setText(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            alarmClockBean.setYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so one is added to store a month from 1 to 12.
            alarmClockBean.setMonth(calendar.get(Calendar.MONTH) + 1);
            alarmClockBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000: result code returned by the repetition period screen
        if (resultCode == 2000) {
            // Result code 2000 is accepted whatever the request code. The fallback of 127 matches
            // the default that setTime sets.
            alarmClockBean.setRepeat(data.getIntExtra("report", 127));
            initReport();
        }
    }

    /**
     * Sets a new reminder to the current date, the 24-hour hour and the minute, with repeat 127,
     * and sets isAM from that hour.
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Integer h = calendar.get(Calendar.HOUR);
        int hh1 = calendar.get(Calendar.HOUR_OF_DAY);
        int mm = calendar.get(Calendar.MINUTE);
        Integer ss = calendar.get(Calendar.SECOND);
        if (hh1 >= 12) {
            isAM = 1;
        } else {
            isAM = 0;
        }
        alarmClockBean.setYear(year);
        alarmClockBean.setMonth(month);
        alarmClockBean.setDay(day);
        alarmClockBean.setMinute(mm);
        alarmClockBean.setHour(hh1);
        alarmClockBean.setRepeat(127);
    }

    /**
     * Shows the 12-hour wheel sheet preset to the given 24-hour time. On confirm, it converts the
     * choice back to 0-23 and posts it to handler.
     */
    private void bottom12Time(int hour, int minute) {
        View bottomView = getLayoutInflater().inflate(R.layout.bottom_time_select_view, null);
        LoopView hourView = bottomView.findViewById(R.id.hour_loop_view);
        LoopView minView = bottomView.findViewById(R.id.min_loop_view);
        LoopView am_pmView = bottomView.findViewById(R.id.morning_afternoon);
        TextView nameTitle = bottomView.findViewById(R.id.title_name);
        TextView cancelBtn = bottomView.findViewById(R.id.cancel_btn);
        TextView confirmBtn = bottomView.findViewById(R.id.confirm_btn);
        nameTitle.setText(R.string.date_select_text);

        hourView.setItems(this.hour);
        minView.setItems(this.min);
        am_pmView.setItems(amList);

        // Converts 0-23 to 1-12: 0 becomes 12, 15 becomes 3, 12 stays 12, and 24 also ends as 12.
        // The padded text then finds the wheel position, for example 3 gives "03", which is index
        // 2.
        hour = hour == 0 ? hour + 12 : hour > 12 ? hour - 12 : hour;
        hour = hour == 24 ? 12 : hour;
        int l = this.hour.indexOf(String.format("%02d", hour));
        int p = this.min.indexOf(String.format("%02d", minute));
        hourView.setCurrentPosition(l);
        minView.setCurrentPosition(p);
        // The am/pm wheel uses isAM directly as its index.
        am_pmView.setCurrentPosition(isAM);
        cancelBtn.setOnClickListener((View view) -> {
            this.bottomSheetDialog.dismiss();
        });
        confirmBtn.setOnClickListener((View view) -> {
            this.bottomSheetDialog.dismiss();
            int i = Integer.parseInt(this.hour.get(hourView.getSelectedItem()));
            int j = Integer.parseInt(this.min.get(minView.getSelectedItem()));
            int k = am_pmView.getSelectedItem();
            // Converts back to 0-23. For pm, 12 is added, except that 12 pm stays 12; for am, 12
            // becomes 0. Examples: 3 pm gives 15, 12 pm gives 12, 12 am gives 0, and 7 am gives 7.
            int h = k == 1 ? ((i > 12 ? i : i + 12) == 24 ? 12 : (i > 12 ? i : i + 12))
                    : i == 12 ? 0 : i;
            Message dateMessage = new Message();
            dateMessage.obj = new TimeSelectBean(am_pmView.getSelectedItem(), h, j);
            dateMessage.what = SELECT_SEDENTARY_START_TIME_CODE;
            handler.sendMessage(dateMessage);

        });

        this.bottomSheetDialog.setContentView(bottomView);
        ((View) (this.bottomSheetDialog.getWindow().findViewById(cn.brasavik.sdk.R.id.design_bottom_sheet))).setBackgroundResource(android.R.color.transparent);
        this.bottomSheetDialog.show();
    }

    @Override
    public void callSettingSuccess(SettingSuccess success, boolean isOk) {
        // Posts to the UI thread because the body touches the dialog and toasts and calls finish.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the two reminder keys are handled here; any other setting result is
                // ignored.
                if (success == SettingSuccess.SUCCESS_KEY_SETTING_SET_ALARM_CLOCK) {
                    dialog.cancel();
                    if (isOk) {
                        ToastTool.showNormalShort(AlarmclocktimeSetingActivity.this, R.string.setting_success_text);
                        // Saves the hex of the encoded list under "alarm_clock", then asks the
                        // device for its alarm list again before closing.
                        SpUtils.saveData("alarm_clock", HexUtil.encodeHexStr(SettingIssuedUtils.settingAlarmClock(BleDataUtils.alarmClockBeanList)));
                        LogUtils.e("alarmClockSetting == " + SpUtils.getData("alarm_clock", ""));
                        if (isConnectForNull()) {
                            NotifyWriteUtils.getInstance().write(GeneralUtils.requsetAlarmClockInfo());
                        }
                        finish();
                    } else {
                        ToastTool.showNormalShort(AlarmclocktimeSetingActivity.this, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SET_TAKE_MEDICINE) {
                    dialog.cancel();
                    if (isOk) {
                        ToastTool.showNormalShort(AlarmclocktimeSetingActivity.this, R.string.setting_success_text);
                        // Saved under "take_medicine", then a medication reminder request is sent
                        // before closing.
                        SpUtils.saveData("take_medicine", HexUtil.encodeHexStr(SettingIssuedUtils.settingAlarmClock(BleDataUtils.takeMedicineBeanList)));
                        LogUtils.e("TAKE_MEDICINESetting == " + SpUtils.getData("take_medicine", ""));
                        if (isConnectForNull()) {
                            NotifyWriteUtils.getInstance().write(GeneralUtils.requestMedicationReminder());
                        }
                        finish();
                    } else {
                        ToastTool.showNormalShort(AlarmclocktimeSetingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    @Override
    public void onDisConnected(String reason) {
        // Cancels the progress dialog when the link drops; otherwise only a setting result would
        // close it.
        dialog.cancel();
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail(String reason) {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onNotifySuccess(String reason) {

    }

    @Override
    public void onNotifyFail(String reason) {

    }


    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeanList) {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callUserUpdate() {

    }
}
