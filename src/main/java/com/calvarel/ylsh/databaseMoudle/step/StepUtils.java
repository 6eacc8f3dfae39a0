/*
 * Turns raw byte payloads from the device into step entities. The hourly parser splits a date and
 * 24 fixed-size records into slot entities. It pairs them with a day total recomputed from what
 * the database already holds and leaves saving to the caller. The total parser reads three 4-byte
 * counters for today. For one device name it also saves a single slot and a day row itself, then
 * notifies the sync and step listeners.
 */
package com.calvarel.ylsh.databaseMoudle.step;

import com.google.gson.reflect.TypeToken;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.bean.DevBaseDataUtils;
import com.calvarel.ylsh.ble.bean.DevDateBean;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.observerModule.DataSyncHelper;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.UserUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepUtils {
    private static final StepServiceImpl stepService = StepServiceImpl.getInstance();
    public static Type type = new TypeToken<List<DayMinuteStepEntity>>() {
    }.getType();

    /**
     * Expects at least 194 bytes: 2 for the date, then 24 records of 8 bytes each. Each record
     * holds 2 bytes for steps, 2 for distance and 4 for calorie, read with HexUtil.byte2IntLR.
     */
    public static StepBean getSportBy1Hour(byte[] value) {
            StepBean bean = new StepBean();
            DevDateBean dateBean = DevBaseDataUtils.getDateBean(new byte[]{value[0], value[1]});
            bean.setTime(dateBean.getFormatDate());
            List<DayMinuteStepEntity> data = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                DayMinuteStepEntity minuteEntity = new DayMinuteStepEntity();
                byte[] newValue = new byte[8];
                // Record i starts at byte 2 + i*8, e.g. record 3 at byte 26.
                System.arraycopy(value, 2 + i * 8, newValue, 0, 8);
                int step = HexUtil.byte2IntLR(newValue[0], newValue[1]);
                int distance = HexUtil.byte2IntLR(newValue[2], newValue[3]);
                int calorie = HexUtil.byte2IntLR(newValue[4], newValue[5], newValue[6], newValue[7]);
                // 0xFFFF steps marks an empty record. It is stored as -1 in all three fields so
                // that the day sums and the ascending slot query skip it.
                if (step == 0xFFFF) {
                    step = -1;
                    calorie = -1;
                    distance = -1;
                } else if (step > 20000) {
                    step = 20000;
                    distance = 20000;
                    calorie = 20000 * 20;
                }
                minuteEntity.setSteps(step);
                minuteEntity.setUserId(UserUtils.getUserId());
                minuteEntity.setDistance(distance);
                // Offsets rise in fours, e.g. record 5 gets offset 20, which
                // getTimeByOffset15Minute turns into the slot's time of day.
                int timeOffset = i * 4;
                minuteEntity.setTimeOffset(timeOffset);
                minuteEntity.setTime(dateBean.getFormatDate() + " " + DevBaseDataUtils.getTimeByOffset15Minute(timeOffset));
                // The id combines the time and the user id, so a re-sent record for the same slot
                // gets the same id.
                minuteEntity.setDataId(minuteEntity.getTime() + "_" + minuteEntity.getUserId());
                minuteEntity.setMode(1);
                minuteEntity.setCalorie(calorie);
                data.add(minuteEntity);
                LogUtils.e("debug==1小时的数据:" + JsonUtils.toJson(minuteEntity));
            }
            // This total is summed from slot rows already in the database, because this method
            // saves nothing. The entities built above are not included unless they were stored
            // earlier.
            DayStepEntity totalData = stepService.totalDataByMinuteData(dateBean.getFormatDate());
            totalData.setUserId(UserUtils.getUserId());
            totalData.setDateStr(dateBean.getFormatDate());
            totalData.setDataId(totalData.getDateStr() + "_" + totalData.getUserId());
            // The aim is reset from the preference, replacing the one totalDataByMinuteData chose.
            totalData.setAim((String) SpUtils.getData("key_step_aim", "5000"));
            totalData.setSync(false);
            bean.setDayStepEntity(totalData);
            bean.setDayMinuteStepEntityList(data);
        return bean;
    }

    public static DayStepEntity getTotalStepData(byte[] value) {
        DayStepEntity data = new DayStepEntity();
        data.setDateStr(DateUtils.YYYY_MM_DD_DATA.format(new Date()));
        // The payload holds three 4-byte counters: steps at bytes 0-3, distance at 4-7 and calorie
        // at 8-11. The date is today's date on the phone clock.
        int stepCunt = HexUtil.byte2IntLR(value[0], value[1], value[2], value[3]);
        int mileage = HexUtil.byte2IntLR(value[4], value[5], value[6], value[7]);
        int calorie = HexUtil.byte2IntLR(value[8], value[9], value[10], value[11]);
        // If any one counter exceeds its limit, all three are zeroed together.
        if(stepCunt > 240000||mileage > 192000||calorie > 4464000){
            stepCunt = 0;
            mileage = 0;
            calorie = 0;
        }
        data.setSteps("" + stepCunt);
        data.setDistance("" + mileage);
        data.setCalorie("" + calorie);
        // For this one device name, the day total is also stored as a single slot at offset 0 plus
        // a day row. Then notifySyncSuccess is called with 1 and step listeners are told the slot
        // data changed. For other devices nothing is saved here.
        if (MBleManager.getInstance().getDeviceName().equals("HIGH X8")) {
            List<DayMinuteStepEntity> data1 = new ArrayList<>();
            DayMinuteStepEntity minuteEntity = new DayMinuteStepEntity();
            minuteEntity.setSteps(stepCunt);
            minuteEntity.setUserId(UserUtils.getUserId());
            minuteEntity.setDistance(mileage);
            int timeOffset = 0;
            minuteEntity.setTimeOffset(timeOffset);
            minuteEntity.setTime(data.getDateStr() + " " + DevBaseDataUtils.getTimeByOffset15Minute(timeOffset));
            minuteEntity.setDataId(minuteEntity.getTime() + "_" + minuteEntity.getUserId());
            minuteEntity.setMode(1);
            minuteEntity.setCalorie(calorie);
            data1.add(minuteEntity);
            LogUtils.e("天统计数据:" + JsonUtils.toJson(data1));
            DayStepEntity dayData = new DayStepEntity();
            dayData.setSteps(String.valueOf(stepCunt));
            dayData.setDuration("0");
            dayData.setCalorie(String.valueOf(calorie));
            dayData.setDistance(String.valueOf(mileage));
            dayData.setUserId(UserUtils.getUserId());
            dayData.setDateStr(data.getDateStr());
            dayData.setDataId(dayData.getDateStr() + "_" + dayData.getUserId());
            dayData.setAim((String) SpUtils.getData("key_step_aim", "5000"));
            dayData.setSync(false);
            StepServiceImpl.getInstance().saveDayStep(dayData);
            StepServiceImpl.getInstance().saveDayMinuteStep(data1);
            DataSyncHelper.getInstance().notifySyncSuccess(1);
            StepDataHelper.getInstance().notify15MinuteData();
        }
        return data;
    }
}
