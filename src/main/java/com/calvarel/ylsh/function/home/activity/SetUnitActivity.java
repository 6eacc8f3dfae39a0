/*
 * Lets the user choose metric or imperial units for length and weight, and Celsius or Fahrenheit
 * for temperature, and shows the current choice. On each change it saves the choice to shared
 * preferences, sends it to the connected device over BLE when it can, and notifies unit observers.
 * init loads the saved user info, then showView checks the radio buttons and only afterwards
 * attaches the listeners, so restoring the saved state writes and broadcasts nothing. The activity
 * registers itself with BleDataUtils in init and removes itself in onDestroy; of its callbacks,
 * only callSettingSuccess acts, showing a toast for each unit-setting reply.
 */
package com.calvarel.ylsh.function.home.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.observerModule.UnitChangeHelper;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

public class SetUnitActivity extends BaseActivity implements BleInfoCallback {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.unit_system_rg)
    RadioGroup unitSystemRg;
    @BindView(R.id.temperature_unit_rg)
    RadioGroup temperatureUnitRg;
    @BindView(R.id.unit_metric_rb)
    RadioButton metricRb;
    @BindView(R.id.unit_imperial_rb)
    RadioButton imperialRb;
    @BindView(R.id.unit_celsius_rb)
    RadioButton celsiusRb;
    @BindView(R.id.unit_fahrenheit_rb)
    RadioButton fahrenheitRb;

    /**
     * Saved profile read from "key_user_info", or a new empty one when none is stored. The
     * listeners change its institution field (1 metric, 2 imperial) and temperature field (1
     * Celsius, 2 Fahrenheit) and then write the whole object back.
     */
    private UserInfoBean userInfoBean;
    /**
     * Read only by showView to pick the checked button; it stays true when no profile is saved and
     * is set only once, in init.
     */
    private boolean isMetric = true;
    /**
     * Code sent to the device and saved in preferences: 0 for Celsius, 1 for Fahrenheit. This
     * differs from the 1/2 codes held in the profile.
     */
    private int temperatureUnit = 0;

    /**
     * 设置皮肤样式
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Runs before the layout is set, which is when setTheme must be called to take effect. The
        // light skin gets one theme and every other skin gets the other.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_unit;
    }

    @Override
    protected void init() {
        // Pairs with removeCallBack in onDestroy; while registered, device replies to unit writes
        // reach callSettingSuccess.
        BleDataUtils.addCallBack(this);
        // The title colour, back arrow and title background each follow the skin: one choice for
        // the light skin, another for all others.
        titleBar.setTitle(R.string.setting_switch_unit, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? 2131099910 : 2131099911));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        //获取用户信息
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        } else {
            // Only institution 1 counts as metric; a stored 2, or any other value, shows imperial.
            isMetric = userInfoBean.getInstitution() == 1;
        }
        showView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }

    private void showView() {
        // Listeners are detached first so the setChecked calls below do not fire them. Otherwise
        // opening the screen would rewrite preferences, send BLE commands and notify observers.
        unitSystemRg.setOnCheckedChangeListener(null);
        temperatureUnitRg.setOnCheckedChangeListener(null);
        // The temperature choice comes from the static BleDataUtils.temperatureUnit, not from the
        // profile: 0 checks Celsius and any other value checks Fahrenheit.
        if (BleDataUtils.temperatureUnit == 0) {
            celsiusRb.setChecked(true);
        } else {
            fahrenheitRb.setChecked(true);
        }
        if (isMetric) {
            metricRb.setChecked(true);
        } else {
            imperialRb.setChecked(true);
        }

        // Each label is built at runtime as the unit system name followed by sample unit strings
        // in parentheses, joined with 、 and /.
        metricRb.setText(getString(R.string.metric_unit_text) + "(" + getString(R.string.cm_text) + "、m、" + getString(2131822081) + "/" + getString(R.string.kg_text) + ")");
        imperialRb.setText(getString(R.string.setting_unit_imperial_units) + "(" + getString(R.string.unit_inch) + "、ft、" + getString(2131822087) + "/" + getString(R.string.unit_lb) + ")");
        celsiusRb.setText(getString(R.string.text_celsius) + "(℃)");
        fahrenheitRb.setText(getString(R.string.text_fahrenheit) + "(℉)");

        unitSystemRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Metric stores institution 1 and imperial stores 2. Any other id leaves the
                // profile as it was, but the saving and notifying below still run.
                if (checkedId == R.id.unit_metric_rb) {//公制
                    userInfoBean.setInstitution(1);
                } else if (checkedId == R.id.unit_imperial_rb) {//英制
                    userInfoBean.setInstitution(2);
                }
                // The device write happens only when the unit switch is enabled, isConnectForNull
                // returns true and the write channel is in GENERAL mode; otherwise the change is
                // kept locally only.
                if (BleDataUtils.isShowUnitSwitch && isConnectForNull() && (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL)) {//通用
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingUnit(userInfoBean.getInstitution() == 1));
                }
                // Saved whether or not a write was sent. The unit is stored both inside the
                // profile JSON and on its own under "key_device_unit".
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                SpUtils.saveData("key_device_unit", userInfoBean.getInstitution());
                //通知刷新
                UnitChangeHelper.getInstance().notifyUnitChange();
            }
        });

        temperatureUnitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Celsius gives device code 0 and profile code 1; Fahrenheit gives 1 and 2. For
                // example, choosing Fahrenheit sends settingTemperatureUnit(1) and stores
                // temperature 2 in the profile.
                if (checkedId == R.id.unit_celsius_rb) {//摄氏
                    temperatureUnit = 0;
                    userInfoBean.setTemperature(1);
                } else if (checkedId == R.id.unit_fahrenheit_rb) {//华氏
                    temperatureUnit = 1;
                    userInfoBean.setTemperature(2);
                }
                if (BleDataUtils.isShowUnitSwitch && isConnectForNull() && (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL)) {//通用
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingTemperatureUnit(temperatureUnit));
                }
                // Updating the shared static field keeps the value that showView reads in step
                // with the choice, and the same code is also saved under
                // "key_device_temperature_unit".
                BleDataUtils.temperatureUnit = temperatureUnit;
                SpUtils.saveData("key_device_temperature_unit", temperatureUnit);
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                //通知刷新
                UnitChangeHelper.getInstance().notifyUnitChange();
            }
        });
    }

    /**
     * Required by BleInfoCallback; this screen reacts only to setting results, so these callbacks
     * do nothing.
     */
    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    @Override
    public void callSettingSuccess(final SettingSuccess success, final boolean isSuccess) {
        // The toast is shown through runOnUiThread, so this callback may be invoked from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the temperature-unit and metric/imperial results give a toast; every other
                // SettingSuccess value is ignored here.
                if (success == SettingSuccess.SUCCESS_KEY_SETTING_TEMPERATURE_UNIT) {//温度
                    if (isSuccess) {
                        ToastTool.showNormalShort(SetUnitActivity.this, R.string.setting_success_text);
                    } else {
                        ToastTool.showNormalShort(SetUnitActivity.this, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SET_UNIT) {//公制、英制
                    if (isSuccess) {
                        ToastTool.showNormalShort(SetUnitActivity.this, R.string.setting_success_text);
                    } else {
                        ToastTool.showNormalShort(SetUnitActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });

    }
}
