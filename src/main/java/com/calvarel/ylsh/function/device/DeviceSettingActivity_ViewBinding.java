/*
 * Binds a DeviceSettingActivity's view fields to views in its layout and sends taps on twenty-four
 * rows and labels to the activity's single click(View) method. The constructor looks up each view
 * by resource id and stores it in an activity field where one exists. For every clickable view it
 * also keeps its own reference and attaches a debouncing listener. unbind reverses this by nulling
 * the 27 activity fields, then clearing each retained view's listener. unbind must follow
 * construction exactly once, because a second call throws.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so a null value means the bindings are
   * already cleared.
   */
  private DeviceSettingActivity target;

  /**
   * Each of the view fields from here down holds one click source for unbind. Fourteen of them
   * share their view with an activity field, and the last ten declared have no activity field, so
   * these are their only references.
   */
  private View viewUnbindDevice;

  private View viewUnit;

  private View viewTemperatureTest;

  private View viewTemperatureUnit;

  private View viewHrAuto;

  private View viewRaiseToWake;

  private View viewTakeMedicine;

  private View viewDrinkWater;

  private View viewOta;

  private View viewPhoneBook;

  private View viewPayment;

  private View viewSocial;

  private View viewSleepMonitoring;

  private View viewSedentaryRemind;

  private View viewMessageRemind;

  private View viewAlarmRemind;

  private View viewRemoteControl;

  private View viewDisturbMode;

  private View viewFindDevice;

  private View viewRestoreFactory;

  private View viewEquipmentUpdate;

  private View viewLanguage;

  private View viewWearingWay;

  private View viewSystemTime;

  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor,
    // or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable lookup. Each is found, cast into the activity
    // field where there is one, copied into its own view field, and then given a listener.
    View view;
    // Lookups without listeners: findRequiredViewAsType throws with the quoted description if the
    // id is absent or the view is not of the given class. If any lookup throws, the views bound
    // before it keep their fields and listeners, because nothing is rolled back.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_setting_language2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_language2, "field 'tv_setting_language2'", TextView.class);
    target.tv_setting_wearing_way2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_wearing_way2, "field 'tv_setting_wearing_way2'", TextView.class);
    target.cb_vibration = Utils.findRequiredViewAsType(source, R.id.cb_vibration, "field 'cb_vibration'", CheckBox.class);
    // Two-step form for a view that is both a field and a click source; the description names both
    // so a failure message points at each.
    view = Utils.findRequiredView(source, R.id.tv_unbandle_device, "field 'unbindDeviceSkinTv' and method 'click'");
    target.unbindDeviceSkinTv = Utils.castView(view, R.id.tv_unbandle_device, "field 'unbindDeviceSkinTv'", TextView.class);
    viewUnbindDevice = view;
    // Every listener in this constructor calls the same click(View), so the activity tells the
    // sources apart by v's id. For example, a tap on tv_unbandle_device arrives as click(v) with v
    // being that TextView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The image, checkboxes and hour-unit row below get no listener from this binding; only the
    // views later stored in a view field are click sources.
    target.mBandImg = Utils.findRequiredViewAsType(source, R.id.iv_band, "field 'mBandImg'", ImageView.class);
    target.powerSavingCb = Utils.findRequiredViewAsType(source, R.id.device_setting_power_saving_cb, "field 'powerSavingCb'", CheckBox.class);
    target.hourUnitRl = Utils.findRequiredViewAsType(source, R.id.rl_setting_hour_unit, "field 'hourUnitRl'", RelativeLayout.class);
    target.hourUnitCb = Utils.findRequiredViewAsType(source, R.id.cb_setting_hour_unit, "field 'hourUnitCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_unit, "field 'unitRl' and method 'click'");
    target.unitRl = Utils.castView(view, R.id.rl_setting_unit, "field 'unitRl'", RelativeLayout.class);
    viewUnit = view;
    // Same dispatch as the other listeners: the tap reaches click with v being unitRl.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // unitTv is bound only as a field; taps on it get no listener here.
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.tv_setting_unit, "field 'unitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_setting_temperature_test_rl, "field 'temperatureTestRl' and method 'click'");
    target.temperatureTestRl = Utils.castView(view, R.id.device_setting_temperature_test_rl, "field 'temperatureTestRl'", RelativeLayout.class);
    viewTemperatureTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The temperature-unit row is clickable, but its label temperatureUnitTv, bound next, is not.
    view = Utils.findRequiredView(source, R.id.rl_setting_temperature_unit, "field 'temperatureUnitRl' and method 'click'");
    target.temperatureUnitRl = Utils.castView(view, R.id.rl_setting_temperature_unit, "field 'temperatureUnitRl'", RelativeLayout.class);
    viewTemperatureUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.temperatureUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_setting_temperature_unit, "field 'temperatureUnitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_heart_rate_switch, "field 'hrAutoRl' and method 'click'");
    target.hrAutoRl = Utils.castView(view, R.id.rl_heart_rate_switch, "field 'hrAutoRl'", RelativeLayout.class);
    viewHrAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hand_bright_switch, "field 'raiseToWakeRl' and method 'click'");
    target.raiseToWakeRl = Utils.castView(view, R.id.rl_hand_bright_switch, "field 'raiseToWakeRl'", RelativeLayout.class);
    viewRaiseToWake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_take_medicine, "field 'takeMedicineRl' and method 'click'");
    target.takeMedicineRl = Utils.castView(view, R.id.rl_take_medicine, "field 'takeMedicineRl'", RelativeLayout.class);
    viewTakeMedicine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_drink_water, "field 'drinkWaterRl' and method 'click'");
    target.drinkWaterRl = Utils.castView(view, R.id.rl_drink_water, "field 'drinkWaterRl'", RelativeLayout.class);
    viewDrinkWater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Listener dispatch is identical for all rows, so click alone decides what each row does.
    view = Utils.findRequiredView(source, R.id.fragment_my_ota_rl, "field 'fragment_my_ota_rl' and method 'click'");
    target.fragment_my_ota_rl = Utils.castView(view, R.id.fragment_my_ota_rl, "field 'fragment_my_ota_rl'", RelativeLayout.class);
    viewOta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_phone_book_rl, "field 'phoneBookRl' and method 'click'");
    target.phoneBookRl = Utils.castView(view, R.id.my_phone_book_rl, "field 'phoneBookRl'", RelativeLayout.class);
    viewPhoneBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_payment_rl, "field 'paymentRl' and method 'click'");
    target.paymentRl = Utils.castView(view, R.id.my_payment_rl, "field 'paymentRl'", RelativeLayout.class);
    viewPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_social_rl, "field 'socialRl' and method 'click'");
    target.socialRl = Utils.castView(view, R.id.my_social_rl, "field 'socialRl'", RelativeLayout.class);
    viewSocial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // vibrationSwitchRl is bound without a listener, unlike the switch rows on either side of it.
    target.vibrationSwitchRl = Utils.findRequiredViewAsType(source, R.id.rl_vibration_switch, "field 'vibrationSwitchRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_sleep_monitoring_switch, "field 'rlSleepMonitoringSwitch' and method 'click'");
    target.rlSleepMonitoringSwitch = Utils.castView(view, R.id.rl_sleep_monitoring_switch, "field 'rlSleepMonitoringSwitch'", RelativeLayout.class);
    viewSleepMonitoring = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sedentary_remind, "field 'rlSedentaryRemind' and method 'click'");
    target.rlSedentaryRemind = Utils.castView(view, R.id.rl_sedentary_remind, "field 'rlSedentaryRemind'", RelativeLayout.class);
    viewSedentaryRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // settingPowerSavingrl is likewise a field only, with no listener here.
    target.settingPowerSavingrl = Utils.findRequiredViewAsType(source, R.id.device_setting_power_saving_rl, "field 'settingPowerSavingrl'", RelativeLayout.class);
    // From here on, each row is a click source only: "method 'click'" marks that no activity field
    // receives it. The view field is the sole reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_message_remind, "method 'click'");
    viewMessageRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm_remind, "method 'click'");
    viewAlarmRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remote_control, "method 'click'");
    viewRemoteControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disturb_mode, "method 'click'");
    viewDisturbMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Still fails the whole bind if rl_set_find_device is missing, even though no field depends on
    // it.
    view = Utils.findRequiredView(source, R.id.rl_set_find_device, "method 'click'");
    viewFindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_restore_factory, "method 'click'");
    viewRestoreFactory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_equipment_update, "method 'click'");
    viewEquipmentUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_language, "method 'click'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_wearing_way, "method 'click'");
    viewWearingWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Last of the twenty-four click sources; unbind clears them in the same order they are bound.
    view = Utils.findRequiredView(source, R.id.rl_setting_system_time, "method 'click'");
    viewSystemTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before clearing the field, so the nulling below still reaches the activity
    // after this.target becomes null.
    DeviceSettingActivity target = this.target;
    // Guards against a double unbind, where the target fields were already nulled and the view
    // fields would be null too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 27 activity fields that the constructor set, so the activity holds no views after
    // unbinding.
    target.tb_title = null;
    target.tv_device_name = null;
    target.tv_setting_language2 = null;
    target.tv_setting_wearing_way2 = null;
    target.cb_vibration = null;
    target.unbindDeviceSkinTv = null;
    target.mBandImg = null;
    target.powerSavingCb = null;
    target.hourUnitRl = null;
    target.hourUnitCb = null;
    target.unitRl = null;
    target.unitTv = null;
    target.temperatureTestRl = null;
    target.temperatureUnitRl = null;
    target.temperatureUnitTv = null;
    target.hrAutoRl = null;
    target.raiseToWakeRl = null;
    target.takeMedicineRl = null;
    target.drinkWaterRl = null;
    target.fragment_my_ota_rl = null;
    target.phoneBookRl = null;
    target.paymentRl = null;
    target.socialRl = null;
    target.vibrationSwitchRl = null;
    target.rlSleepMonitoringSwitch = null;
    target.rlSedentaryRemind = null;
    target.settingPowerSavingrl = null;

    // Listeners are cleared through the retained view fields rather than the activity fields.
    // Those were just nulled, and ten of these views never had one.
    viewUnbindDevice.setOnClickListener(null);
    viewUnbindDevice = null;
    viewUnit.setOnClickListener(null);
    viewUnit = null;
    viewTemperatureTest.setOnClickListener(null);
    viewTemperatureTest = null;
    viewTemperatureUnit.setOnClickListener(null);
    viewTemperatureUnit = null;
    viewHrAuto.setOnClickListener(null);
    viewHrAuto = null;
    viewRaiseToWake.setOnClickListener(null);
    viewRaiseToWake = null;
    viewTakeMedicine.setOnClickListener(null);
    viewTakeMedicine = null;
    viewDrinkWater.setOnClickListener(null);
    viewDrinkWater = null;
    viewOta.setOnClickListener(null);
    viewOta = null;
    viewPhoneBook.setOnClickListener(null);
    viewPhoneBook = null;
    viewPayment.setOnClickListener(null);
    viewPayment = null;
    viewSocial.setOnClickListener(null);
    viewSocial = null;
    viewSleepMonitoring.setOnClickListener(null);
    viewSleepMonitoring = null;
    viewSedentaryRemind.setOnClickListener(null);
    viewSedentaryRemind = null;
    viewMessageRemind.setOnClickListener(null);
    viewMessageRemind = null;
    viewAlarmRemind.setOnClickListener(null);
    viewAlarmRemind = null;
    viewRemoteControl.setOnClickListener(null);
    viewRemoteControl = null;
    viewDisturbMode.setOnClickListener(null);
    viewDisturbMode = null;
    viewFindDevice.setOnClickListener(null);
    viewFindDevice = null;
    viewRestoreFactory.setOnClickListener(null);
    viewRestoreFactory = null;
    viewEquipmentUpdate.setOnClickListener(null);
    viewEquipmentUpdate = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewWearingWay.setOnClickListener(null);
    viewWearingWay = null;
    // Each setOnClickListener(null) drops the anonymous listener and its captured reference to the
    // activity.
    viewSystemTime.setOnClickListener(null);
    // With every view field nulled, this binding keeps no reference to the layout.
    viewSystemTime = null;
  }
}
