/*
 * Reads a glucose value, one of four states and a measurement time from the screen, checks the
 * value, stores it locally as a GlucoseEntity and then posts it to the server. Taps on the time
 * label run pickDate and then pickTime. These edit measureTime in place and keep previousTime, so
 * a cancelled time picker can put the old value back. showTime redraws the label after each
 * change. The save button runs save, which builds the record from measureTime and getStatus and
 * hands the same entity to upload, which closes the screen on success and on failure alike.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.databaseMoudle.glu.GlucoseEntity;
import com.calvarel.ylsh.databaseMoudle.glu.GlucoseServiceImpl;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.util.Calendar;
import java.util.Map;

/**
 * Manual blood-glucose entry: the value in mmol/L, the state (fasting or one of the three
 * after-meal times) and the time of the measurement, now by default. The record is saved in the
 * local database, which the glucose history charts read, and uploaded to health_glucose/add.
 */
public class GluInputActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.glu_input_value_et)
    EditText valueEt;
    @BindView(R.id.glu_input_status_rg)
    RadioGroup statusRg;
    @BindView(R.id.glu_input_time_tv)
    TextView timeTv;

    /**
     * save hands each record it builds to this instance's saveOrUpdate.
     */
    private final GlucoseServiceImpl glucoseService = GlucoseServiceImpl.getInstance();
    /**
     * The measurement time, to the minute.
     */
    private final Calendar measureTime = Calendar.getInstance();
    /**
     * The measurement time before the date was picked, kept until the time of day is chosen.
     */
    private final Calendar previousTime = Calendar.getInstance();
    /**
     * Set to true before the record is written and not reset in this class, so once a save has
     * begun, further taps on the save button return at once while upload runs.
     */
    private boolean saving = false;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Picks the light or dark history theme from the current skin type.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.Theme_History_White);
        } else {
            setTheme(R.style.Theme_History_Dark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_glu_input;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.glu_text);
        // Seconds and milliseconds are zeroed so the stored time matches the minute on screen;
        // e.g. 08:30:47.512 becomes 08:30:00.000, and insert_time in upload is then a whole
        // minute.
        measureTime.set(Calendar.SECOND, 0);
        measureTime.set(Calendar.MILLISECOND, 0);
        // Fasting is preselected, so getStatus gives 0 unless another button is chosen.
        statusRg.check(R.id.glu_input_fasting_rb);
        showTime();
    }

    @OnClick({R.id.glu_input_time_tv, R.id.glu_input_save_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.glu_input_time_tv:
                pickDate();
                break;
            case R.id.glu_input_save_btn:
                save();
                break;
        }
    }

    /**
     * Date first, then the time of day; neither may lie in the future.
     */
    private void pickDate() {
        // The full prior value is copied before the date changes, so pickTime's cancel handler can
        // restore it; the time picker then opens as the second step of the same pick.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            previousTime.setTimeInMillis(measureTime.getTimeInMillis());
            // Only year, month and day change here, with the 0-based month DatePickerDialog
            // reports; hour and minute keep their old values until pickTime sets them.
            measureTime.set(year, month, dayOfMonth);
            pickTime();
        }, measureTime.get(Calendar.YEAR), measureTime.get(Calendar.MONTH), measureTime.get(Calendar.DAY_OF_MONTH));
        // Future dates cannot be chosen; a future time on today's date is caught in pickTime
        // instead.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    private void pickTime() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            measureTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            measureTime.set(Calendar.MINUTE, minute);
            // A time later than now is clamped to the current minute; e.g. picking 23:00 today at
            // 14:05:33 stores 14:05:00.
            if (measureTime.getTimeInMillis() > System.currentTimeMillis()) {
                measureTime.setTimeInMillis(System.currentTimeMillis());
                measureTime.set(Calendar.SECOND, 0);
                measureTime.set(Calendar.MILLISECOND, 0);
            }
            showTime();
        }, measureTime.get(Calendar.HOUR_OF_DAY), measureTime.get(Calendar.MINUTE), BleDataUtils.isHour24);
        // Cancelling here restores the value from before the date was picked, so a new date chosen
        // without a time is not kept.
        timePickerDialog.setOnCancelListener(d -> measureTime.setTimeInMillis(previousTime.getTimeInMillis()));
        timePickerDialog.show();
    }

    private void showTime() {
        // The label shows the date in DateUtils' display format, followed by the zero-padded hour
        // and minute.
        timeTv.setText(StringUtils.formatStr("%s %02d:%02d", DateUtils.YYYY_MM_DD_SHOW.format(measureTime.getTime()),
                measureTime.get(Calendar.HOUR_OF_DAY), measureTime.get(Calendar.MINUTE)));
    }

    /**
     * The selected state: 0 fasting, 1 to 3 the after-meal times, as the history screen reads it.
     */
    private int getStatus() {
        // Any other id, including the fasting button or -1 when nothing is checked, falls through
        // to 0.
        int checkedId = statusRg.getCheckedRadioButtonId();
        if (checkedId == R.id.glu_input_after_meal1_rb) {
            return 1;
        } else if (checkedId == R.id.glu_input_after_meal2_rb) {
            return 2;
        } else if (checkedId == R.id.glu_input_after_meal3_rb) {
            return 3;
        }
        return 0;
    }

    private void save() {
        // A save already in progress ignores this tap.
        if (saving) {
            return;
        }
        float value;
        try {
            // Empty or non-numeric text throws; the catch sets 0, which the range check below
            // rejects.
            value = Float.parseFloat(valueEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        // The server takes values above 0 and up to 50 mmol/L.
        if (value <= 0 || value > 50) {
            // An out-of-range value leaves saving false, so the user can correct it and tap save
            // again.
            ToastTool.showNormalShort(this, R.string.glu_value_error);
            return;
        }
        saving = true;
        // The user id comes from shared preferences as a string, with the given default when none
        // is stored; it goes into both userId and dataId.
        String userId = String.valueOf(SpUtils.getData("key_user_id", ""));
        String dateStr = DateUtils.YYYY_MM_DD_DATA.format(measureTime.getTime());
        // Seconds since midnight at minute precision; e.g. 08:30 gives 8 * 3600 + 30 * 60 = 30600.
        int timeSeconds = measureTime.get(Calendar.HOUR_OF_DAY) * 3600 + measureTime.get(Calendar.MINUTE) * 60;
        GlucoseEntity entity = new GlucoseEntity();
        entity.setUserId(userId);
        entity.setDateStr(dateStr);
        entity.setTime(StringUtils.formatStr("%s %02d:%02d", dateStr, measureTime.get(Calendar.HOUR_OF_DAY), measureTime.get(Calendar.MINUTE)));
        entity.setTimeSeconds(timeSeconds);
        entity.setStatus(getStatus());
        entity.setGluValues(value);
        // dataId joins date, seconds of day and user id, so two entries by one user at the same
        // minute get the same id; GluRecordActivity.deleteLocal matches on these same three
        // fields.
        entity.setDataId(dateStr + "_" + timeSeconds + "_" + userId);
        glucoseService.saveOrUpdate(entity);
        LogUtils.e("glucose saved: " + entity);
        // The upload starts only after the local save, so the record stays on the device even if
        // the upload fails.
        upload(entity);
    }

    /**
     * Uploads the record; the page closes either way, since the local record is already saved.
     */
    private void upload(GlucoseEntity entity) {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("glu_value", String.valueOf(entity.getGluValues()));
        // Epoch seconds of measureTime, a whole minute because init and pickTime zero the seconds.
        queryMap.put("insert_time", String.valueOf(measureTime.getTimeInMillis() / 1000));
        // The sign is computed last, over a map that already holds glu_value and insert_time.
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        dialog.show();
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthGluAdd(queryMap), (String s) -> {
            dialog.dismiss();
            ToastTool.showNormalShort(GluInputActivity.this, R.string.glu_save_success);
            finish();
        }, throwable -> {
            dialog.dismiss();
            // An ApiException with any code other than "1002" shows the server's message; that
            // code and every other kind of failure show the generic network error.
            if (throwable instanceof ApiException && !"1002".equals(((ApiException) throwable).getCode())) {
                ToastTool.showNormalLong(GluInputActivity.this, ((ApiException) throwable).getDisplayMessage());
            } else {
                ToastTool.showNormalLong(GluInputActivity.this, R.string.net_error);
            }
            // The screen closes on failure too, leaving the local record in place.
            finish();
        });
    }
}
