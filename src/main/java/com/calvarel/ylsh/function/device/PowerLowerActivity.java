/*
 * Edits one of three time-window settings on a connected BLE device, picked by the integer "value"
 * intent extra held in model: 1 for the hand-bright screen, 2 for sleep monitoring, 3 for
 * do-not-disturb. The activity copies the matching shared bean from BleDataUtils into the local
 * working bean plBean. The user then edits the switch and the start and end times, through either
 * a ChooserUtils dialog or a 12-hour bottom sheet, and both deliver their result as a Message to
 * handler. The title-bar confirm encodes plBean with SettingIssuedUtils and writes it through
 * NotifyWriteUtils. The device's answer reaches callSettingSuccess, which stores the hex-encoded
 * bytes with SpUtils, publishes plBean back into BleDataUtils and closes the screen, while
 * EventBus strings and BleInfoCallback updates reload plBean and redraw it through initShow.
 */
package com.calvarel.ylsh.function.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.PowerLowerBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.ChooserUtils;
import com.calvarel.ylsh.utils.TimeSelectBean;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens both for BLE data replies (BleInfoCallback) and for link state (BleStateListener); init
 * registers both and onDestroy removes them.
 */
public class PowerLowerActivity extends BaseActivity implements BleInfoCallback, BleStateListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    /**
     * Selects the setting being edited; a value other than 1, 2 or 3 matches no switch case, so no
     * bean is loaded, no title is set and confirm writes nothing.
     */
    private int model = 1;

    @BindView(R.id.cb_switch)
    CheckBox cb_switch;
    @BindView(R.id.pw_time_layout)
    View pw_time_layout;

    @BindView(R.id.item_tv_sedentary_start_time)
    TextView item_tv_sedentary_start_time;
    @BindView(R.id.item_tv_sedentary_end_time)
    TextView item_tv_sedentary_end_time;
    @BindView(R.id.rl_hand_bright_time)
    RelativeLayout rl_hand_bright_time;
    @BindView(R.id.item_tv_hand_bright_time)
    TextView  item_tv_hand_bright_time;
    @BindView(R.id.rl_no_allday_switch)
    View rl_no_allday_switch;
    @BindView(R.id.cb_switch_allday)
    CheckBox cb_switch_allday;
    /**
     * Working copy that every picker and checkbox edits; after a successful write this same object
     * is assigned into the matching BleDataUtils field.
     */
    private PowerLowerBean plBean = new PowerLowerBean();

    /**
     * Message.what codes that route picker results inside handler; ChooserUtils and bottom12Time
     * both send them.
     */
    private static final int SELECT_SEDENTARY_START_TIME_CODE = 1003;
    private static final int SELECT_SEDENTARY_END_TIME_CODE = 1004;
    private static final int SELECT_HAND_BRIGHT_TIME_CODE = 1005;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme resource depends on whether the light list skin is active.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @OnClick({R.id.rl_sedentary_start_time, R.id.rl_sedentary_end_time, R.id.rl_hand_bright_time})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_sedentary_start_time:
                // In 24-hour mode the ChooserUtils dialog posts its result to handler with the
                // given code; otherwise bottom12Time shows the 12-hour am/pm sheet, which posts
                // the same kind of message.
                if (BleDataUtils.isHour24) {
                    ChooserUtils.showDialog(PowerLowerActivity.this, getString(R.string.date_select_text), SELECT_SEDENTARY_START_TIME_CODE, handler, new TimeSelectBean(0,plBean.getStartHour(), plBean.getStartMinute()), false);
                } else {
                    bottom12Time(plBean.getStartHour(), plBean.getStartMinute(), SELECT_SEDENTARY_START_TIME_CODE);
                }
                break;
            case R.id.rl_sedentary_end_time:
                if (BleDataUtils.isHour24) {
                    ChooserUtils.showDialog(PowerLowerActivity.this, getString(R.string.date_select_text), SELECT_SEDENTARY_END_TIME_CODE, handler, new TimeSelectBean(0,plBean.getEndHour(), plBean.getEndMinute()), false);
                } else {
                    bottom12Time(plBean.getEndHour(), plBean.getEndMinute(), SELECT_SEDENTARY_END_TIME_CODE);
                }
                break;
            case R.id.rl_hand_bright_time:
                // The option list is filled only after the device has synced; a null or empty list
                // shows a wait-for-sync toast instead of a dialog.
                if (BleDataUtils.screenOnTimeList!=null&&BleDataUtils.screenOnTimeList.size()>0){
                    itemScreenOnList.clear();
                    for (Integer integer:BleDataUtils.screenOnTimeList){
                        // Rebuilt on every open so its indices line up with screenOnTimeList;
                        // 65535 becomes the always-on label and every other entry becomes its
                        // number as text, because handler later reads the label back by index.
                        itemScreenOnList.add(integer==65535?getResources().getString(R.string.always_on_screen):String.valueOf(integer));
                    }
                    String checkTimeStr;
                    int checkTime = BleDataUtils.curScreenOnTime;
                    // A current value of 0 preselects the first option, e.g. list [5, 10, 65535]
                    // with curScreenOnTime 0 preselects "5"; any other value is preselected by its
                    // own text.
                    if (checkTime==0){
                        checkTimeStr=itemScreenOnList.size()>0?itemScreenOnList.get(0):String.valueOf(checkTime);
                    }else {
                        checkTimeStr=String.valueOf(checkTime);
                    }
                    // "65535" is swapped for the always-on label so the preselection matches an
                    // item in itemScreenOnList.
                    ChooserUtils.showSingleDialog(PowerLowerActivity.this,getString(R.string.tv_hand_bright_time),SELECT_HAND_BRIGHT_TIME_CODE,handler,
                            TextUtils.equals("65535",checkTimeStr)?
                                    getString(R.string.always_on_screen):checkTimeStr,itemScreenOnList);
                }else {
                    ToastTool.showNormalLong(PowerLowerActivity.this,R.string.wait_sync_finish_text);
                }
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_power_lower;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy; onEvent reloads plBean when shared beans
        // change.
        EventBus.getDefault().register(this);
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        Intent mIntent = getIntent();
        // A missing extra falls back to model 1.
        model = mIntent.getIntExtra("value", 1);
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);

        initClick();
        // Both listeners are removed again in onDestroy.
        MBleManager.getInstance().addConnectStateListener(PowerLowerActivity.this);
        BleDataUtils.addCallBack(this);
        switch (model) {
            case 1:
                tb_title.setTitle(R.string.set_basic_hand_bright, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
                // The screen-on-time row appears only when the device reports support for it, and
                // it shows either the always-on label or the current seconds.
                setWidget(BleDataUtils.handBrightBean);
                rl_hand_bright_time.setVisibility(BleDataUtils.supportScreenOnTimeSet?View.VISIBLE:View.GONE);
                if (BleDataUtils.supportScreenOnTimeSet){
                    item_tv_hand_bright_time.setText(BleDataUtils.curScreenOnTime==65535?getString(R.string.always_on_screen):getString(R.string.seconds,BleDataUtils.curScreenOnTime));
                }
                break;
            case 2:
                tb_title.setTitle(R.string.set_basic_sleep_monitoring, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
                setWidget(BleDataUtils.sleepNonitringBean);
                break;
            case 3:
                tb_title.setTitle(R.string.disturb_mode_text, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
                setWidget(BleDataUtils.DisturbModeBean);
                break;
        }
        tb_title.setRightBtnText(R.string.text_confirm, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // Nothing is written while disconnected; the wait dialog shown here is closed by
                // callSettingSuccess or onDisConnected.
                if (PowerLowerActivity.this.isConnect()) {
                    PowerLowerActivity.this.dialog.show("");
                    switch (model) {
                        case 1:
                            // Model 1 sends the time window and then, if all-day light-up is
                            // supported, a second command carrying the all-day checkbox as 1 or 0;
                            // callSettingSuccess handles the two replies separately.
                            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingDeviceBasisHandBriht(plBean));
                            if (BleDataUtils.supportAllDayLightUp){
                                int cbAllDayLightup= cb_switch_allday.isChecked()?1:0;
                                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendAllDayLightup(cbAllDayLightup));
                            }
                            break;
                        case 2:
                            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingSleepNonitring(plBean));
                            break;
                        case 3:
                            // Same two-command pattern for do-not-disturb: the window first, then
                            // the all-day flag when supported.
                            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingDisturbMode(plBean));
                            if (BleDataUtils.supportAllDayNotDisturbMode){
                                int cbAllDayLightup= cb_switch_allday.isChecked()?1:0;
                                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendAllDayDND(cbAllDayLightup));
                            }
                            break;
                    }
                }

            }
        });
        // Picker lists: hours "01" to "12", minutes "00" to "59", and am/pm at indexes 0 and 1;
        // bottom12Time relies on these positions and formats.
        for (int i = 1; i <= 12; i++) {
            hour.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            min.add(String.format("%02d", i));
        }
        amList.add("am");
        amList.add("pm");
        // A single sheet is reused for every 12-hour pick; because it can't be cancelled, only its
        // cancel and confirm buttons close it.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);
        // Must run after the switch above so the bean loaded for the current model is drawn.
        initShow();
    }

    /**
     * Copies the shared bean field by field into plBean, mapping hour 24 to 0 so later pickers and
     * comparisons use 0–23, e.g. a start of 24:30 becomes 0:30.
     */
    private void setWidget(PowerLowerBean bean) {
        plBean.setPowerSwitch(bean.getPowerSwitch());
        plBean.setStartHour(bean.getStartHour()==24?0:bean.getStartHour());
        plBean.setStartMinute(bean.getStartMinute());
        plBean.setEndHour(bean.getEndHour()==24?0:bean.getEndHour());
        plBean.setEndMinute(bean.getEndMinute());
    }

    private void initClick() {
        // Checking the main switch sets powerSwitch to 1, shows the time rows and clears the
        // all-day box; unchecking sets 0 and hides the rows but leaves the all-day box as it is.
        cb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                plBean.setPowerSwitch(isChecked ? 1 : 0);
                pw_time_layout.setVisibility(isChecked ? View.VISIBLE:View.GONE);
                if (isChecked) setAllDaySwitch(false);
            }
        });

        // A click listener, not a checked-change listener, so the setChecked calls in
        // setAllDaySwitch don't re-enter here; checking forces powerSwitch to 0, while unchecking
        // changes nothing else, so both switches can end up off.
        cb_switch_allday.setOnClickListener(view -> {
            boolean isChecked = cb_switch_allday.isChecked();
            if (isChecked){
                plBean.setPowerSwitch(0);
                setAllDaySwitch(isChecked);
            }
        });
    }

    /**
     * Keeps the two switches exclusive: turning all-day on hides the time rows and unchecks
     * cb_switch, whose listener then also sets powerSwitch to 0; passing false only unchecks the
     * all-day box.
     */
    private void setAllDaySwitch(boolean isChecked) {
        cb_switch_allday.setChecked(isChecked);
        if (isChecked){
            pw_time_layout.setVisibility(View.GONE);
            cb_switch.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in init so this activity no longer receives BLE or
        // EventBus calls.
        MBleManager.getInstance().removeConnectStateListener(PowerLowerActivity.this);
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws every control from plBean; setting cb_switch first can fire its listener, so the
     * all-day state is applied after it.
     */
    private void initShow() {
        cb_switch.setChecked(plBean.getPowerSwitch() == 1);
        // The 12-hour text gets an am/pm flag of 1 when the hour is 12 or more, e.g. 13:05 passes
        // flag 1 and 9:40 passes flag 0; in 24-hour mode a stored hour of 24 is shown as 12.
        item_tv_sedentary_start_time.setText(BleDataUtils.isHour24 ? DateShowUtils.show24Time(this, plBean.getStartHour()==24?12:plBean.getStartHour(), plBean.getStartMinute()) : DateShowUtils.show12Time(this, plBean.getStartHour(), plBean.getStartMinute(), plBean.getStartHour() >= 12 ? 1 : 0));
        item_tv_sedentary_end_time.setText(BleDataUtils.isHour24 ? DateShowUtils.show24Time(this, plBean.getEndHour()==24?12:plBean.getEndHour(), plBean.getEndMinute()) : DateShowUtils.show12Time(this, plBean.getEndHour(), plBean.getEndMinute(), plBean.getEndHour() >= 12 ? 1 : 0));
        // For hand-bright the all-day row exists only with device support; its box is checked only
        // when the main switch is off and the device's all-day flag is 1.
        if (model==1){
            rl_no_allday_switch.setVisibility(BleDataUtils.supportAllDayLightUp?View.VISIBLE:View.GONE);
            if (BleDataUtils.supportAllDayLightUp){
                pw_time_layout.setVisibility(plBean.getPowerSwitch()==1 ? View.VISIBLE:View.GONE);
                setAllDaySwitch(plBean.getPowerSwitch()!=1&&BleDataUtils.allDayLightUpSwitch==1);
            }
        }
        // Same rule for do-not-disturb, using the device's all-day DND flag.
        if (model==3){
            rl_no_allday_switch.setVisibility(BleDataUtils.supportAllDayNotDisturbMode?View.VISIBLE:View.GONE);
            if (BleDataUtils.supportAllDayNotDisturbMode){
                pw_time_layout.setVisibility(plBean.getPowerSwitch()==1 ? View.VISIBLE:View.GONE);
                setAllDaySwitch(plBean.getPowerSwitch()!=1&&BleDataUtils.allDayDisturbSwitch==1);
            }
        }
    }

    /**
     * Item lists for the three LoopViews in the 12-hour sheet, filled once in init.
     */
    private List<String> hour = new ArrayList<>(),
            min = new ArrayList<>(), amList = new ArrayList<>();
    /**
     * Labels for the screen-on options; handler maps a chosen index back to a value through this
     * list.
     */
    private List<String> itemScreenOnList = new ArrayList<>();
    /**
     * Index into amList for the sheet being opened: 0 for am and 1 for pm.
     */
    private int isAM;

    private BottomSheetDialog bottomSheetDialog;

    /**
     * Builds the 12-hour picker from a 24-hour default; for example defHour 0 and defMin 7 give
     * am, hour "12" at index 11 and minute "07" at index 7, while 15 gives pm and hour "03".
     */
    private void bottom12Time(int defHour, int defMin, int code) {
        @SuppressLint("InflateParams") View bottomView = getLayoutInflater().inflate(R.layout.bottom_time_select_view, null);
        LoopView hourLoopView, minLoopView, amLoopView;
        TextView cancel_btn, confirm_btn, title_name;

        hourLoopView = bottomView.findViewById(R.id.hour_loop_view);
        minLoopView = bottomView.findViewById(R.id.min_loop_view);
        amLoopView = bottomView.findViewById(R.id.morning_afternoon);
        title_name = bottomView.findViewById(R.id.title_name);
        cancel_btn = bottomView.findViewById(R.id.cancel_btn);
        confirm_btn = bottomView.findViewById(R.id.confirm_btn);

        title_name.setText(R.string.date_select_text);
        hourLoopView.setItems(hour);
        minLoopView.setItems(min);
        amLoopView.setItems(amList);
        if (defHour >= 12) {
            isAM = 1;
        } else {
            isAM = 0;
        }
        // Midnight shows as 12 am and afternoon hours drop by 12; noon stays 12 and is marked pm
        // by the check above.
        if (defHour == 0) {
            defHour += 12;
        } else if (defHour > 12) {
            defHour -= 12;
        }
        int hourPosition = hour.indexOf(String.format("%02d", defHour));
        int minPosition = min.indexOf(String.format("%02d", defMin));
        hourLoopView.setCurrentPosition(hourPosition);
        minLoopView.setCurrentPosition(minPosition);
        amLoopView.setCurrentPosition(isAM);
        cancel_btn.setOnClickListener((View v) -> bottomSheetDialog.dismiss());
        // Converts the pick back to 24-hour: pm adds 12, so 3 pm gives 15 and 12 pm gives 24,
        // which the next step maps to 12, while 12 am becomes 0; the result goes to handler like a
        // ChooserUtils result.
        confirm_btn.setOnClickListener((View v) -> {
            bottomSheetDialog.dismiss();
            int hour = Integer.parseInt(this.hour.get(hourLoopView.getSelectedItem()));
            int min = Integer.parseInt(this.min.get(minLoopView.getSelectedItem()));
            int amSelect = amLoopView.getSelectedItem();
            if (amSelect == 1) {
                hour = hour <= 12 ? hour + 12 : hour;
            } else {
                hour = hour == 12 ? 0 : hour;
            }
            hour=hour==24?12:hour;
             Message msg = new Message();
            msg.obj = new TimeSelectBean(amLoopView.getSelectedItem(), hour, min);
            msg.what = code;
            handler.sendMessage(msg);
        });
        bottomSheetDialog.setContentView(bottomView);
        // Makes the sheet's container background transparent so only the inflated layout's own
        // background shows.
        bottomSheetDialog.getWindow().findViewById(cn.brasavik.sdk.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    /**
     * Bound to the main looper, so every picker result updates views and plBean on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_HAND_BRIGHT_TIME_CODE:
                    // For this code msg.obj is an index into itemScreenOnList; the label maps back
                    // to 65535 or its number, and the value is written at once rather than on
                    // confirm.
                    int index = (int) msg.obj;
                    String curScreenOnTimeStr = itemScreenOnList.get(index);
                    boolean isAlwaysOn = TextUtils.equals(getString(R.string.always_on_screen),curScreenOnTimeStr);
                    item_tv_hand_bright_time.setText(isAlwaysOn?getString(R.string.always_on_screen):getString(R.string.seconds,Integer.parseInt(curScreenOnTimeStr)));
                    // Held until the device replies; callSettingSuccess copies it into
                    // BleDataUtils only on success.
                    curScreenOnTime=isAlwaysOn?65535:Integer.parseInt(curScreenOnTimeStr);
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendScreenOnTime(curScreenOnTime));
                    break;
                case SELECT_SEDENTARY_START_TIME_CODE:
                    TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                    LogUtils.e("time select start == " + timeSelectBean.getHour() + ":" + timeSelectBean.getMinutes());
                    if (timeSelectBean.getHour() == plBean.getEndHour() && timeSelectBean.getMinutes() == plBean.getEndMinute()) {
                        //与上次选择结束时间选择一致
                        ToastTool.showNormalLong(PowerLowerActivity.this, getString(R.string.same_start_end_time));
                        // A start equal to the current end is moved one minute later, wrapping
                        // past midnight, e.g. end 8:59 picked as start gives 9:00, and 23:59 gives
                        // 0:00.
                        if (timeSelectBean.getMinutes() == 59) {
                            plBean.setStartHour(timeSelectBean.getHour() + 1 == 24 ? 0 : timeSelectBean.getHour() + 1);
                            plBean.setStartMinute(0);
                        } else {
                            plBean.setStartHour(timeSelectBean.getHour());
                            plBean.setStartMinute(timeSelectBean.getMinutes() + 1);
                        }
                    } else {
                        plBean.setStartHour(timeSelectBean.getHour());
                        plBean.setStartMinute(timeSelectBean.getMinutes());
                    }
                    initShow();
                    break;
                case SELECT_SEDENTARY_END_TIME_CODE:
                    TimeSelectBean timeSelectBean2 = (TimeSelectBean) msg.obj;
                    LogUtils.e("time select end == " + timeSelectBean2.getHour() + ":" + timeSelectBean2.getMinutes());
                    if (timeSelectBean2.getHour() == plBean.getStartHour() && timeSelectBean2.getMinutes() == plBean.getStartMinute()) {
                        ToastTool.showNormalLong(PowerLowerActivity.this, getString(R.string.same_start_end_time));
                        // An end equal to the current start is moved one minute earlier, e.g.
                        // start 7:30 picked as end gives 7:29, and 0:00 gives 23:59.
                        if (timeSelectBean2.getMinutes() == 0) {
                            plBean.setEndHour(timeSelectBean2.getHour() - 1 == -1 ? 23 : timeSelectBean2.getHour() - 1);
                            plBean.setEndMinute(59);
                        } else {
                            plBean.setEndHour(timeSelectBean2.getHour());
                            plBean.setEndMinute(timeSelectBean2.getMinutes() - 1);
                        }
                    } else {
                        plBean.setEndHour(timeSelectBean2.getHour());
                        plBean.setEndMinute(timeSelectBean2.getMinutes());
                    }
                    initShow();
                    break;
            }
        }
    };
    @Override
    public void callDeviceContro(DeviceContro contro) {

    }
    /**
     * Screen-on value that is pending until the device confirms it.
     */
    private int curScreenOnTime;
    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_BASIC_HAND_BRIGHT && model == 1) {
                    dialog.cancel();
                    if (isSuccess) {
                        // The saved value is the hex of plBean re-encoded the same way it was
                        // written; the activity's own bean object then becomes the shared one.
                        SpUtils.saveData("key_hand_bright", HexUtil.encodeHexStr(SettingIssuedUtils.settingDeviceBasisHandBriht(plBean)));
                        BleDataUtils.handBrightBean = plBean;
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_success_text);
                        finish();
                    } else
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_fail_text);
                } else if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_BASIC_SLEEP_MONITORING && model == 2) {
                    dialog.cancel();
                    if (isSuccess) {
                        SpUtils.saveData("key_sleep_monitoring", HexUtil.encodeHexStr(SettingIssuedUtils.settingSleepNonitring(plBean)));
                        BleDataUtils.sleepNonitringBean = plBean;
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_success_text);
                        finish();
                    } else
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_fail_text);
                } else if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_BASIC_DISTURB_MODE && model == 3) {
                    dialog.cancel();
                    if (isSuccess) {
                        SpUtils.saveData("key_disturb_mode", HexUtil.encodeHexStr(SettingIssuedUtils.settingDisturbMode(plBean)));
                        BleDataUtils.DisturbModeBean = plBean;
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_success_text);
                        finish();
                    } else
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_fail_text);
                }else if (settingSuccess == SettingSuccess.SUCCESS_SETTING_SCREENON_TIME) {
                    // This branch doesn't touch the wait dialog, because the screen-on write in
                    // handler never shows it.
                    if (isSuccess){
                        BleDataUtils.curScreenOnTime = curScreenOnTime;
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_success_text);
                    }else {
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_fail_text);
                    }
                }else if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_HANDBRIHT) {
                    dialog.cancel();
                    if (isSuccess) {
                        SpUtils.saveData("key_hand_bright", HexUtil.encodeHexStr(SettingIssuedUtils.settingDeviceBasisHandBriht(plBean)));
                        BleDataUtils.handBrightBean = plBean;
                        BleDataUtils.allDayLightUpSwitch=cb_switch_allday.isChecked()?1:0;
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_success_text);
                    } else
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_fail_text);
                }else if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_DISTURB) {
                    dialog.cancel();
                    if (isSuccess) {
                        BleDataUtils.allDayDisturbSwitch=cb_switch_allday.isChecked()?1:0;
                        SpUtils.saveData("key_disturb_mode", HexUtil.encodeHexStr(SettingIssuedUtils.settingDisturbMode(plBean)));
                        BleDataUtils.DisturbModeBean = plBean;
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_success_text);
                    } else
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_fail_text);
                }
            }
        });
    }

    @Override
    public void callUserUpdate() {
        // Both update callbacks reload plBean from the shared bean for the current model through
        // showUpdateData.
        showUpdateData();
    }

    @Override
    public void callSettingUpdate() {
        showUpdateData();
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeanList) {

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
    public void onNotifySuccess(String mac) {

    }

    @Override
    public void onNotifyFail(String message) {

    }

    @Override
    public void onDisConnected(String ex) {
        // Closes the wait dialog when the link drops, since no setting reply can arrive after
        // that.
        if (dialog.isShowing()) dialog.cancel();
    }

    /**
     * Runs on the main thread; each recognised string reloads plBean from its named shared bean
     * with setWidget and then redraws, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String data) {
        if (TextUtils.equals("event_update_handBrightBean", data)) {
            setWidget(BleDataUtils.handBrightBean);
            initShow();
        } else if (TextUtils.equals("event_update_sleepNonitringBean", data)) {
            setWidget(BleDataUtils.sleepNonitringBean);
            initShow();
        } else if (TextUtils.equals("event_update_DisturbModeBean", data)) {
            setWidget(BleDataUtils.DisturbModeBean);
            initShow();
        }

    }

    /**
     * Unlike setWidget, this copies start and end hours unchanged, so an hour of 24 reaches plBean
     * as 24; it also resets the title for the model.
     */
    private void showUpdateData() {
        runOnUiThread(() -> {
            switch (model) {
                case 1:
                    tb_title.setTitle(R.string.set_basic_hand_bright, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(PowerLowerActivity.this, 2131099910) : ContextCompat.getColor(PowerLowerActivity.this, 2131099911));
                    plBean.setPowerSwitch(BleDataUtils.handBrightBean.getPowerSwitch());
                    plBean.setStartHour(BleDataUtils.handBrightBean.getStartHour());
                    plBean.setStartMinute(BleDataUtils.handBrightBean.getStartMinute());
                    plBean.setEndHour(BleDataUtils.handBrightBean.getEndHour());
                    plBean.setEndMinute(BleDataUtils.handBrightBean.getEndMinute());
                    break;
                case 2:
                    tb_title.setTitle(R.string.set_basic_sleep_monitoring, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(PowerLowerActivity.this, 2131099910) : ContextCompat.getColor(PowerLowerActivity.this, 2131099911));
                    plBean.setPowerSwitch(BleDataUtils.sleepNonitringBean.getPowerSwitch());
                    plBean.setStartHour(BleDataUtils.sleepNonitringBean.getStartHour());
                    plBean.setStartMinute(BleDataUtils.sleepNonitringBean.getStartMinute());
                    plBean.setEndHour(BleDataUtils.sleepNonitringBean.getEndHour());
                    plBean.setEndMinute(BleDataUtils.sleepNonitringBean.getEndMinute());
                    break;
                case 3:
                    tb_title.setTitle(R.string.disturb_mode_text, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(PowerLowerActivity.this, 2131099910) : ContextCompat.getColor(PowerLowerActivity.this, 2131099911));
                    plBean.setPowerSwitch(BleDataUtils.DisturbModeBean.getPowerSwitch());
                    plBean.setStartHour(BleDataUtils.DisturbModeBean.getStartHour());
                    plBean.setStartMinute(BleDataUtils.DisturbModeBean.getStartMinute());
                    plBean.setEndHour(BleDataUtils.DisturbModeBean.getEndHour());
                    plBean.setEndMinute(BleDataUtils.DisturbModeBean.getEndMinute());
                    break;
            }
            initShow();
        });
    }
}
