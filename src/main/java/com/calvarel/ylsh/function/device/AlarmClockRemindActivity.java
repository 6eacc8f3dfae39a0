/*
 * Shows the device's alarm clock list, or its medication reminder list when the "medicine" extra
 * is true, and keeps it in step with a BLE device. init themes the title bar, fills the list from
 * a static list in BleDataUtils, asks the device for fresh data and registers for BLE callbacks;
 * callAlarmclock then redraws the list. Tapping add or an item opens AlarmclocktimeSetingActivity,
 * while deleting sends the remaining list to the device and waits on a dialog until
 * callSettingSuccess confirms, re-requests the list and closes the screen. The isMedicine flag
 * picks the list, command and preference key at every step.
 */
package com.calvarel.ylsh.function.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.adapter.BaseRecylerAdapter;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.GeneralUtils;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.function.device.adapter.AlarmClockRemindAdapter;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

/**
 * 闹钟提醒
 */
public class AlarmClockRemindActivity extends BaseActivity implements BleInfoCallback{

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.rv_alarm_remind_list)
    RecyclerView rv_alarm_remind_list;
    /**
     * Created in initRecycler, which init calls before initShow or any title bar click can use it.
     */
    private AlarmClockRemindAdapter mAdapter;
    // 是否为服药提醒
    private boolean isMedicine = false;
    
    /**
     * Picks the theme from the current skin: the light skin gets BlueWhiteTheme and any other skin
     * gets BlackGoldTheme; setTheme only affects views inflated afterwards, so this has to happen
     * before the layout is inflated.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT){
            setTheme(R.style.BlueWhiteTheme);
        }else {
            setTheme(R.style.BlackGoldTheme);
        }
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT){
            // With the light skin the layout draws under the status bar and asks for dark status
            // bar icons so they stay visible on the light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Defaults to false, so without the extra the screen handles alarm clocks.
        isMedicine = getIntent().getBooleanExtra("medicine",false);
        BleDataUtils.addCallBack(this);
        // Title, back arrow, background and right button text all switch on the same light skin
        // check.
        tb_title.setTitle(isMedicine?R.string.tv_take_medicine_remind:R.string.tv_alarm_remind,SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT?ContextCompat.getColor(this, R.color.color_xt_text_page_light):ContextCompat.getColor(this, R.color.color_xt_text_page_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT?R.mipmap.icon_left_arrow_grey:R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT?com.brirolor.skin.R.color.color_bg_page:com.brirolor.skin.R.color.color_bg_page_dark);
        tb_title.setRightBtnText(isMedicine?R.string.text_add:R.string.add_alarm_clock_text,SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT?ContextCompat.getColor(this, R.color.color_xt_text_page_light):ContextCompat.getColor(this, R.color.color_xt_text_page_dark));
        // The right button adds a new entry: the check size() < 5 allows at most five, e.g. with 4
        // entries the add screen opens and with 5 a toast is shown instead. Only the medicine flag
        // is passed, without the value and position extras that the item tap sends.
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // 1.判断数据 最大只能设置5组
                if (mAdapter.getList().size() < 5){
                    Intent intent = new Intent(AlarmClockRemindActivity.this,AlarmclocktimeSetingActivity.class);
                    intent.putExtra("medicine",isMedicine);
                    startActivity(intent);
                } else {
                    ToastTool.showNormalShort(AlarmClockRemindActivity.this,R.string.max_alarm_clock_text);
                }

            }
        });
        initRecycler();
        // The device is asked for its current list only when isConnectForNull() is true; a reply
        // that reaches callAlarmclock redraws the list.
        if (isConnectForNull()){
            if (!isMedicine){
                NotifyWriteUtils.getInstance().write(GeneralUtils.requsetAlarmClockInfo());
            }else {
                NotifyWriteUtils.getInstance().write(GeneralUtils.requestMedicationReminder());
            }
        }

        // Shows what the static list already holds, so the screen is filled before any device
        // reply.
        initShow();

        BleDataUtils.addCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so BleDataUtils stops calling back into this activity once it is destroyed.
        BleDataUtils.removeCallBack(this);
    }

    /**
     * Reassigns the adapter's list from the static list chosen by isMedicine; callAlarmclock calls
     * this again to pick up new data.
     */
    private void initShow(){
        // 2.根据进来的数据展示状态
            if (!isMedicine){
                mAdapter.setList((BleDataUtils.alarmClockBeanList));
            }else {
                mAdapter.setList(BleDataUtils.takeMedicineBeanList);
            }


    }

    private void initRecycler() {
        // 1.设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(AlarmClockRemindActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_alarm_remind_list.setLayoutManager(manager);
        // 2.展示数据
        mAdapter = new AlarmClockRemindAdapter(AlarmClockRemindActivity.this);
        rv_alarm_remind_list.setAdapter(mAdapter);
        if (!isMedicine){
            mAdapter.setList(BleDataUtils.alarmClockBeanList);
        }else {
            mAdapter.setList(BleDataUtils.takeMedicineBeanList);
        }
        // Tapping an item opens the same screen as add, but passes the tapped entry as "value" and
        // its index as "position".
        mAdapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                Intent intent = new Intent(AlarmClockRemindActivity.this,AlarmclocktimeSetingActivity.class);
                intent.putExtra("value",(AlarmClockBean)item);
                intent.putExtra("position",position);
                intent.putExtra("medicine",isMedicine);
                startActivity(intent);
            }

        });
        // Deletes only when isConnect() is true, otherwise the tap does nothing. The entry is
        // removed from the adapter's list, the remaining list is encoded into one command, stored
        // as hex under "alarm_clock" or "take_medicine", logged and written to the device. The
        // loading dialog stays open until callSettingSuccess reports the matching success.
        mAdapter.setCallback(new AlarmClockRemindAdapter.DeleteCallback() {
            @Override
            public void delete(int position) {
                if (isConnect()){
                    dialog.show("");
                    // 1.把原始数据减少一个，即通知设备删除
                    mAdapter.getList().remove(position);
                    mAdapter.notifyDataSetChanged();
                    if (!isMedicine){
                        // Both the stored hex string and the written command are built from the
                        // list after the removal, so the device receives the full set of remaining
                        // entries rather than a single delete.
                        SpUtils.saveData("alarm_clock", HexUtil.encodeHex(SettingIssuedUtils.settingAlarmClock(mAdapter.getList())));
                        LogUtils.e("alarmClockRemind == "+ SpUtils.getData("alarm_clock",""));
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingAlarmClock(mAdapter.getList()));
                    }else {
                        SpUtils.saveData("take_medicine",HexUtil.encodeHex(SettingIssuedUtils.settingTakeMedicine(mAdapter.getList())));
                        LogUtils.e("alarmClockRemind == "+ SpUtils.getData("take_medicine",""));
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingTakeMedicine(mAdapter.getList()));
                    }
                }
            }
        });
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {
        // The list argument is not used; initShow reloads from the static list, and runOnUiThread
        // moves it to the main thread because it updates the adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initShow();
            }
        });

    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSettingSuccess) {
        runOnUiThread(new Runnable() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void run() {
                // Only the two reminder success types are handled, and the isSettingSuccess flag
                // is not checked; each closes the dialog, asks the device for the updated list of
                // its own kind when isConnectForNull() is true, and finishes the screen. Any other
                // SettingSuccess value is ignored.
                if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_SET_ALARM_CLOCK){
                    // 闹钟提醒
                    dialog.cancel();
                    if (isConnectForNull()){
                        NotifyWriteUtils.getInstance().write(GeneralUtils.requsetAlarmClockInfo());
                    }
                    finish();
                }else if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_SET_TAKE_MEDICINE){
                    // 服药提醒
                    dialog.cancel();
                    if (isConnectForNull()){
                        NotifyWriteUtils.getInstance().write(GeneralUtils.requestMedicationReminder());
                    }
                    finish();
                }
            }
        });
    }

    /**
     * User update, device control and setting update events have no effect on this screen;
     * callUserUpdate only posts an empty task.
     */
    @Override
    public void callUserUpdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void callDeviceContro(DeviceContro type) {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    protected int setLayoutId() {
        // Layout holding tb_title and rv_alarm_remind_list, the two views the binding class looks
        // up.
        return R.layout.activity_alarm_clock_remind;
    }
}
