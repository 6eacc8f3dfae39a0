/*
 * Fills in the drink-water hooks of RemindSettingActivity. load hands the base class a copy of the
 * shared bean to edit, share replaces the shared bean with a copy of the accepted one, and frame
 * builds the bytes to write. Copying both ways keeps the edited bean and the shared bean as
 * separate objects.
 */
package com.calvarel.ylsh.function.device;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.DrinkWaterBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;

/**
 * Drink-water reminder of the watch, on BleDataUtils.waterBean; the interval runs from 15 minutes
 * and the written frame is kept as "key_drink_water_remind".
 */
public class DrinkWaterSettingActivity extends RemindSettingActivity<DrinkWaterBean> {

    public DrinkWaterSettingActivity() {
        super(R.string.text_drink_water_remind, SettingIssuedUtils.KEY_SETTING_DRINK_WATER, "key_drink_water_remind", 15, 16);
    }

    private static DrinkWaterBean copy(DrinkWaterBean bean) {
        return new DrinkWaterBean(bean.getLunchBreak(), bean.getSwitchCtr(), bean.getTime(), bean.getStartTime(),
                bean.getEndTime(), bean.getRepeat());
    }

    @Override
    protected DrinkWaterBean load() {
        return copy(BleDataUtils.waterBean);
    }

    @Override
    protected void share(DrinkWaterBean accepted) {
        BleDataUtils.waterBean = copy(accepted);
    }

    @Override
    protected byte[] frame(DrinkWaterBean bean) {
        return SettingIssuedUtils.settingDrinkWater(bean);
    }
}
