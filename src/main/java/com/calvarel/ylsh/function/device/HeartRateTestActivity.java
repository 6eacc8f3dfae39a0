/*
 * Screen for the watch's automatic heart rate test. init copies BleDataUtils.autoBean into a local
 * bean, and the checkboxes and pickers edit only that copy. Picker results come back as handler
 * messages tagged with request codes. The confirm button writes the setHeartAuto frame and shows a
 * progress dialog. callSettingSuccess waits for the reply with the matching key. On success it
 * caches the frame, publishes the bean and closes the screen.
 */
package com.calvarel.ylsh.function.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.HeartAutoTestBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.utils.ChooserUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.TimeSelectBean;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the device's automatic heart rate test: switch, measuring during sleep, start and end time
 * and repeat cycle; the values are only sent on confirm.
 */
public class HeartRateTestActivity extends BaseActivity implements BleInfoCallback {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.heart_rate_test_cb)
    CheckBox switchCb;
    @BindView(R.id.heart_rate_test_sleep_cb)
    CheckBox sleepCb;
    @BindView(R.id.heart_rate_test_start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.heart_rate_test_end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.heart_rate_test_repeat_cyc_tv)
    TextView repeatCycTv;

    /**
     * These request codes go to ChooserUtils and come back as msg.what, which tells the handler
     * which picker answered.
     */
    private static final int SELECT_HEART_START_TIME_CODE = 1003;
    private static final int SELECT_HEART_END_TIME_CODE = 1004;
    private static final int SELECT_HEART_REPEAT_CYC_CODE = 1005;

    /**
     * The cycle options in minutes. The picker reports an index into this list, so its order must
     * match what the picker shows.
     */
    private List<String> heartCycList=new ArrayList<>();
    /**
     * A separate bean so edits do not touch BleDataUtils.autoBean until the device confirms the
     * setting.
     */
    private HeartAutoTestBean autoBean=new HeartAutoTestBean();

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        }else{
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        titleBar.setTitle(R.string.heart_rate_auto_test, SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT?ContextCompat.getColor(this,2131099910):ContextCompat.getColor(this,2131099911));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT?R.mipmap.icon_left_arrow_grey:R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType()== SkinType.SKIN_LIST_LIGHT? com.brirolor.skin.R.color.color_bg_page:com.brirolor.skin.R.color.color_bg_page_dark);

        titleBar.setRightBtnText(R.string.text_confirm,SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT?ContextCompat.getColor(this,2131099910):ContextCompat.getColor(this,2131099911));
        titleBar.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                // With no link, nothing is sent and no dialog is shown.
                if (isConnect()){
                    // The dialog stays open until callSettingSuccess sees the heart-auto key; this
                    // screen sets no timeout.
                    dialog.show("");
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setHeartAuto(autoBean));
                }
            }
        });
        // Registered before anything is sent so that the reply reaches callSettingSuccess;
        // onDestroy removes it.
        BleDataUtils.addCallBack(this);
        // setChecked in initShow also fires these listeners, which write the same 0 or 1 back into
        // autoBean.
        switchCb.setOnCheckedChangeListener((compoundButton, isChecked) -> autoBean.setPowerSwitch(isChecked?1:0));
        sleepCb.setOnCheckedChangeListener((compoundButton, isChecked) -> autoBean.setHeartSleep(isChecked?1:0));
        heartCycList.add("10");
        heartCycList.add("30");
        heartCycList.add("60");
        heartCycList.add("120");
        // The fields are copied one by one, so the local bean stays a separate object from
        // BleDataUtils.autoBean until the watch accepts the setting.
        autoBean.setPowerSwitch(BleDataUtils.autoBean.getPowerSwitch());
        autoBean.setHeartSleep(BleDataUtils.autoBean.getHeartSleep());
        autoBean.setStartHour(BleDataUtils.autoBean.getStartHour());
        autoBean.setStartMinute(BleDataUtils.autoBean.getStartMinute());
        autoBean.setEndHour(BleDataUtils.autoBean.getEndHour());
        autoBean.setEndMinute(BleDataUtils.autoBean.getEndMinute());
        autoBean.setCycle(BleDataUtils.autoBean.getCycle());
        initShow();
    }

    private void initShow(){
        // Only 1 means on; any other stored value shows as unchecked.
        switchCb.setChecked(autoBean.getPowerSwitch()==1);
        sleepCb.setChecked(autoBean.getHeartSleep()==1);
        startTimeTv.setText(DateShowUtils.show24Time(this,autoBean.getStartHour(),autoBean.getStartMinute()));
        endTimeTv.setText(DateShowUtils.show24Time(this,autoBean.getEndHour(),autoBean.getEndMinute()));
        // The cycle is shown as its number followed by the minutes text, for example 30 gives "30"
        // plus that text.
        repeatCycTv.setText(autoBean.getCycle()+getString(R.string.minutes_text));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }

    @OnClick({R.id.heart_rate_test_start_time_rl,R.id.heart_rate_test_end_time_rl,R.id.heart_rate_test_cyc_rl})
    public void click(View view){
        switch (view.getId()){
            case R.id.heart_rate_test_start_time_rl:
                // The picker opens at the current start time and answers on handler with
                // SELECT_HEART_START_TIME_CODE.
                ChooserUtils.showDialog(this,getString(R.string.date_select_text),SELECT_HEART_START_TIME_CODE,handler,new TimeSelectBean(0,autoBean.getStartHour(),autoBean.getStartMinute()),false);
                break;
            case R.id.heart_rate_test_end_time_rl:
                ChooserUtils.showDialog(this,getString(R.string.date_select_text),SELECT_HEART_END_TIME_CODE,handler,new TimeSelectBean(0,autoBean.getEndHour(),autoBean.getEndMinute()),false);
                break;
            case R.id.heart_rate_test_cyc_rl:
                // The current cycle is passed as a string so the picker can match it against
                // heartCycList.
                ChooserUtils.showSingleDialog(this,getString(R.string.date_select_text),SELECT_HEART_REPEAT_CYC_CODE,handler,""+autoBean.getCycle(),heartCycList);
                break;
        }
    }

    /**
     * This is an instance field created at construction, so it already exists when click passes it
     * to the pickers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_HEART_START_TIME_CODE:
                    TimeSelectBean timeSelectBean1=(TimeSelectBean)msg.obj;
                    if (timeSelectBean1.getHour()==autoBean.getEndHour()&&timeSelectBean1.getMinutes()==autoBean.getEndMinute()){
                        // start equals end: move the start one minute later
                        ToastTool.showNormalLong(HeartRateTestActivity.this,getString(R.string.same_start_end_time));
                        // Moving one minute later wraps the hour: a start of 08:59 becomes 09:00,
                        // and 23:59 becomes 00:00.
                        if (timeSelectBean1.getMinutes()==59){
                            int startHour=timeSelectBean1.getHour()+1;
                            autoBean.setStartHour(startHour==24?0:startHour);
                            autoBean.setStartMinute(0);
                        }else{
                            autoBean.setStartHour(timeSelectBean1.getHour());
                            autoBean.setStartMinute(timeSelectBean1.getMinutes()+1);
                        }
                    }else{
                        autoBean.setStartHour(timeSelectBean1.getHour());
                        autoBean.setStartMinute(timeSelectBean1.getMinutes());
                    }
                    initShow();
                    break;
                case SELECT_HEART_END_TIME_CODE:
                    TimeSelectBean timeSelectBean=(TimeSelectBean)msg.obj;
                    if (timeSelectBean.getHour()==autoBean.getStartHour()&&timeSelectBean.getMinutes()==autoBean.getStartMinute()){
                        // end equals start: move the end one minute earlier
                        ToastTool.showNormalLong(HeartRateTestActivity.this,getString(R.string.same_start_end_time));
                        // Moving one minute earlier wraps back: an end of 09:00 becomes 08:59, and
                        // 00:00 becomes 23:59.
                        if (timeSelectBean.getMinutes()==0){
                            int endHour=timeSelectBean.getHour()-1;
                            autoBean.setEndHour(endHour==-1?23:endHour);
                            autoBean.setEndMinute(59);
                        }else{
                            autoBean.setEndHour(timeSelectBean.getHour());
                            autoBean.setEndMinute(timeSelectBean.getMinutes()-1);
                        }
                    }else{
                        autoBean.setEndHour(timeSelectBean.getHour());
                        autoBean.setEndMinute(timeSelectBean.getMinutes());
                    }
                    initShow();
                    break;
                case SELECT_HEART_REPEAT_CYC_CODE:
                    // msg.obj holds the chosen index, not the value; it must stay within
                    // heartCycList.
                    int pos=(int) msg.obj;
                    // For example, index 2 gives 60 minutes.
                    autoBean.setCycle(Integer.parseInt(heartCycList.get(pos)));
                    initShow();
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_heart_rate_test;
    }

    /**
     * Only callSettingSuccess does any work for this screen; the other BleInfoCallback methods are
     * left empty.
     */
    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Other settings' results are ignored, so a setting sent elsewhere does not close
                // this screen.
                // Matched by the command key of setHeartAuto (0x16).
                if (settingSuccess!=null&&settingSuccess.getKey()==SettingIssuedUtils.KEY_SETTING_SET_HEART_AUTO){
                    // The dialog closes on both success and failure of the matching setting.
                    dialog.cancel();
                    if (isSuccess){
                        ToastTool.showNormalShort(HeartRateTestActivity.this,R.string.setting_success_text);
                        // The written command is cached as hex; it is sent again after the next
                        // handshake.
                        SpUtils.saveData("key_heart_auto", HexUtil.encodeHexStr(SettingIssuedUtils.setHeartAuto(autoBean)));
                        // The shared bean changes only now, after the watch accepted the setting.
                        // Leaving without confirming keeps it untouched.
                        BleDataUtils.autoBean=autoBean;
                        finish();
                    }else{
                        // On failure the screen stays open with the edits kept, so confirm can be
                        // pressed again.
                        ToastTool.showNormalShort(HeartRateTestActivity.this,R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    @Override
    public void callSettingUpdate() {

    }
}
