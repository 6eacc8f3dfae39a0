package com.calvarel.ylsh.function.device;

import android.text.TextUtils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.SedentaryRemindBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sedentary reminder of the watch, on BleDataUtils.remindBean; the interval runs from 30 minutes,
 * the step threshold is kept as the watch reported it and the written frame is kept as
 * "key_sedentary_remind". A new reading from the watch reloads the screen.
 */
public class SedentaryRemindSettingActivity extends RemindSettingActivity<SedentaryRemindBean> {

    public SedentaryRemindSettingActivity() {
        super(R.string.text_sedentary_remind, SettingIssuedUtils.KEY_SETTING_SEDENTARY_REMIND, "key_sedentary_remind", 30, 15);
    }

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
    }

    /**
     * The watch sent its sedentary setting (0x14): unsent edits give way to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (TextUtils.equals("event_update_sedentaryremindbean", event)) {
            bean = load();
            initShow();
        }
    }

    private static SedentaryRemindBean copy(SedentaryRemindBean bean) {
        return new SedentaryRemindBean(bean.getLunchBreak(), bean.getSwitchCtr(), bean.getThreshold(), bean.getTime(),
                bean.getStartTime(), bean.getEndTime(), bean.getRepeat());
    }

    @Override
    protected SedentaryRemindBean load() {
        return copy(BleDataUtils.remindBean);
    }

    @Override
    protected void share(SedentaryRemindBean accepted) {
        BleDataUtils.remindBean = copy(accepted);
    }

    @Override
    protected byte[] frame(SedentaryRemindBean bean) {
        return SettingIssuedUtils.settingSedentaryRemind(bean);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
