/*
 * Decodes frames reported by the device and routes each payload, by its sub-command byte, to a
 * parser, then to storage, preferences and change helpers. analusis checks the declared length,
 * copies the payload from index 9 and switches on value[6]. List records get the current user id,
 * a time-plus-user data id and a synced flag before a batch save, and in most list cases the
 * newest record is cached and passed on. sportAckSuccess answers an acknowledgement by writing the
 * full history sync request back to the device.
 */
package com.calvarel.ylsh.ble;

import com.calvarel.ylsh.ble.bean.DevBaseDataUtils;
import com.calvarel.ylsh.ble.bean.DevBloodBean;
import com.calvarel.ylsh.ble.bean.DevDateBean;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.databaseMoudle.bo.BoDataHelper;
import com.calvarel.ylsh.databaseMoudle.bo.DayBoEntity;
import com.calvarel.ylsh.databaseMoudle.bp.BpDataHelper;
import com.calvarel.ylsh.databaseMoudle.bp.BpServiceImpl;
import com.calvarel.ylsh.databaseMoudle.hr.DayHrEntity;
import com.calvarel.ylsh.databaseMoudle.hr.HrDataHelper;
import com.calvarel.ylsh.databaseMoudle.hr.HrServiceImpl;
import com.calvarel.ylsh.databaseMoudle.hr.HrUtils;
import com.calvarel.ylsh.databaseMoudle.sleep.SleepUtils;
import com.calvarel.ylsh.databaseMoudle.sportmode.SportModeEntity;
import com.calvarel.ylsh.databaseMoudle.sportmode.SportModeServiceImpl;
import com.calvarel.ylsh.databaseMoudle.step.DayStepEntity;
import com.calvarel.ylsh.databaseMoudle.step.StepBean;
import com.calvarel.ylsh.databaseMoudle.step.StepDataHelper;
import com.calvarel.ylsh.databaseMoudle.step.StepServiceImpl;
import com.calvarel.ylsh.databaseMoudle.step.StepUtils;
import com.calvarel.ylsh.databaseMoudle.temp.DayTempEntity;
import com.calvarel.ylsh.databaseMoudle.temp.TempDataHelper;
import com.calvarel.ylsh.databaseMoudle.temp.TempServiceImpl;
import com.calvarel.ylsh.databaseMoudle.temp.TempUtils;
import com.calvarel.ylsh.databaseMoudle.workout.WorkoutEntity;
import com.calvarel.ylsh.databaseMoudle.workout.WorkoutServiceImpl;
import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.observerModule.DataSyncHelper;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.UserUtils;
import com.ys.module.log.LogUtils;

import java.util.List;

public class HealthUtils {

    //步数管理类
    private static final StepDataHelper sportDataHelper = StepDataHelper.getInstance();

    public static void analusis(byte[] value) {
        // The nine bytes before the payload are fixed, so null and shorter frames are dropped
        // without notice.
        if (value == null || value.length < 9) {
            return;
        }
        byte[] byte2= new byte[2];
        byte2[0]=value[1];
        byte2[1]=value[2];
        // The declared length in bytes 1 and 2, minus 5, is the payload length; for example, a
        // 20-byte frame whose length field decodes to 16 gives len 11, exactly the 11 bytes after
        // index 9.
        int len=HexUtil.byte2IntLR(byte2)-5;
        // Rejects a negative length or one that reaches past the received bytes, either of which
        // would make the arraycopy below throw.
        if (len < 0 || len > value.length - 9) {
            LogUtils.e("debug==数据长度无效: " + len);
            return;
        }
        // Masking keeps the sub-command unsigned, so values from 128 to 255 stay positive instead
        // of turning negative and missing every case.
        int sub_cmd=value[6]& 0xff;
        byte[] byte_dat=new byte[len];
        System.arraycopy(value,9,byte_dat,0,len);
        switch (sub_cmd) {
            case 12:
                // The live total is not written to the database; the step aim comes from
                // preferences with "5000" as the fallback, and the entity goes to
                // sportDataHelper.notifyCurrentTotalData.
                DayStepEntity dayStep = StepUtils.getTotalStepData(byte_dat);
                LogUtils.e("debug==一总步数 只显示用: " + dayStep.toString());
                dayStep.setUserId(UserUtils.getUserId());
                dayStep.setAim((String) SpUtils.getData("key_step_aim","5000"));
                sportDataHelper.notifyCurrentTotalData(dayStep);
                break;
            case 7:
                LogUtils.e("debug==历史数据开始同步");
                break;
            case 8:
                // 同步完成
                LogUtils.e("debug==历史数据同步完成");
                // The end of the history sync puts the write helper back into the GENERAL data
                // state.
                NotifyWriteUtils.getInstance().setDataStatus(DataType.GENERAL);
                break;
            case 5:
                List<DevBloodBean> bloodBean = DevBaseDataUtils.getBloodBean(byte_dat);

                LogUtils.e("debug==血压数据" + JsonUtils.toJson(bloodBean));
                // An empty parse result skips saving, caching and notification.
                if (bloodBean.size() > 0) {
                    for (int i = 0; i < bloodBean.size(); i++) {
                        DevBloodBean item = bloodBean.get(i);
                        item.setDateStr(item.getDateStr());
                        item.setUserId(UserUtils.getUserId());
                        // The data id joins the record's date-time string and the user id, so the
                        // same reading received twice gets the same id.
                        item.setDataId(item.getDateTimeStr() + "_" + UserUtils.getUserId());
                    }
                    LogUtils.e("debug==血压数据 === " + JsonUtils.toJson(bloodBean));
                    BpServiceImpl.getInstance().saveOrUpdate(bloodBean);
                    // The last list element is kept in preferences as the latest reading and
                    // passed to BpDataHelper, and notifySyncSuccess gets code 5 here while each
                    // other case passes its own code.
                    DevBloodBean bloodBean1 = bloodBean.get(bloodBean.size() - 1);
                    SpUtils.saveJsonData("key_last_blood_pressure", bloodBean1);
                    DataSyncHelper.getInstance().notifySyncSuccess(5);
                    BpDataHelper.getInstance().notify(bloodBean1);
                }
                break;
            case 4:
                List<DayHrEntity> hrDataList = HrUtils.getHrDataList(byte_dat);
                LogUtils.e("debug==心率数据" + JsonUtils.toJson(hrDataList));

                if (hrDataList.size() > 0) {
                    for (int i = 0; i < hrDataList.size(); i++) {
                        DayHrEntity item = hrDataList.get(i);
                        item.setUserId(UserUtils.getUserId());
                        // Heart rate follows the blood pressure pattern but keys on the record
                        // time and marks each record synced, and the last entry is cached and
                        // reported with code 3.
                        item.setDataId(item.getTime() + "_" + item.getUserId());
                        item.setSync(true);
                    }
                    HrServiceImpl.getInstance().saveOrUpdate(hrDataList);
                    DayHrEntity dayHrEntity = hrDataList.get(hrDataList.size() - 1);
                    SpUtils.saveJsonData("key_last_heart_rate", dayHrEntity);
                    DataSyncHelper.getInstance().notifySyncSuccess(3);
                    HrDataHelper.getInstance().notify(dayHrEntity);
                }
                break;
            case 2:
                // 1小时的运动数据
                if (MBleManager.getInstance().getDeviceName().equals("HIGH X8")) {
                    return;
                }
                StepBean byHour = StepUtils.getSportBy1Hour(byte_dat);
                LogUtils.e("debug==1小时的数据:" + JsonUtils.toJson(byHour));

                // Saves the hour's day total and its minute-level list, then reports sync code 1
                // and asks the step helper to refresh the 15-minute data.
                StepServiceImpl.getInstance().saveDayStep(byHour.getDayStepEntity());
                StepServiceImpl.getInstance().saveDayMinuteStep(byHour.getDayMinuteStepEntityList());
                DataSyncHelper.getInstance().notifySyncSuccess(1);
                StepDataHelper.getInstance().notify15MinuteData();
                break;
            case 14:
                // 血氧
                if (byte_dat.length < 12) {
                    break;
                }
                String formatDate = DevBaseDataUtils.getDateBean(new byte[]{byte_dat[0], byte_dat[1]}).getFormatDate();
                DayBoEntity boEntity = new DayBoEntity();
                boEntity.setDateStr(formatDate);
                // Bytes 4 to 7 hold seconds into the day, formatted as hh:mm:ss; for example, 3725
                // gives 01:02:05.
                int allTime = HexUtil.byte2IntLR(byte_dat[4], byte_dat[5], byte_dat[6], byte_dat[7]);
                String time = formatDate + " " + StringUtils.formatStr("%02d", allTime / 3600) + ":"
                        + StringUtils.formatStr("%02d", allTime / 60 % 60) + ":" + StringUtils.formatStr("%02d", allTime % 60);
                boEntity.setTime(time);
                boEntity.setBo(byte_dat[11]);
                // Only today's latest value is kept, in preferences rather than the database,
                // before the blood oxygen helper is notified.
                SpUtils.saveJsonData("key_blood_oxygen_today", boEntity);
                DataSyncHelper.getInstance().notifySyncSuccess(8);
                LogUtils.e("debug==血氧数据" + JsonUtils.toJson(boEntity));
                BoDataHelper.getInstance().notify(boEntity);

                break;
            case 9:
                // All handling of the sleep payload, including any saving, happens inside
                // SleepUtils.
                SleepUtils.receiveTotalSleepData(byte_dat);
                break;
            case 13:
                // 体温
                List<DayTempEntity> tempDataList = TempUtils.getTempDataList(byte_dat);
                LogUtils.e("debug==体温数据" + JsonUtils.toJson(tempDataList));

                // Temperature follows the heart rate pattern: synced flag, time-based data id,
                // batch save, and the last entry cached and reported with code 7.
                if (tempDataList.size() > 0) {
                    for (int i = 0; i < tempDataList.size(); i++) {
                        DayTempEntity item = tempDataList.get(i);
                        item.setUserId(UserUtils.getUserId());
                        item.setDataId(item.getTime() + "_" + item.getUserId());
                        item.setSync(true);
                    }
                    TempServiceImpl.getInstance().saveOrUpdate(tempDataList);
                    DayTempEntity dayTempEntity = tempDataList.get(tempDataList.size() - 1);
                    SpUtils.saveJsonData("key_last_temperature_data", dayTempEntity);
                    DataSyncHelper.getInstance().notifySyncSuccess(7);
                    TempDataHelper.getInstance().notify(dayTempEntity);
                }
                break;
            case 15:
                // 运动数据
                List<SportModeEntity> sportModeData = DevBaseDataUtils.getSportModeData(byte_dat);
                // Sport-mode records get the same id and sync treatment and a batch save with code
                // 9, but no latest-value cache or helper notification.
                if (sportModeData.size() > 0) {
                    for (int i = 0; i < sportModeData.size(); i++) {
                        SportModeEntity sportModeEntity = sportModeData.get(i);
                        sportModeEntity.setUserId(UserUtils.getUserId());
                        sportModeEntity.setDataId(sportModeEntity.getTime() + "_" + sportModeEntity.getUserId());
                        sportModeEntity.setSync(true);
                    }
                    SportModeServiceImpl.getInstance().saveOrUpdate(sportModeData);
                    DataSyncHelper.getInstance().notifySyncSuccess(9);
                }
                break;
            case 16:
                // The start time and duration need the first 10 payload bytes, so a shorter
                // payload is skipped.
                if (byte_dat.length < 10) {
                    break;
                }
                DevDateBean dateBean = DevBaseDataUtils.getDateBean(new byte[]{byte_dat[0], byte_dat[1]});
                WorkoutEntity workoutEntity = new WorkoutEntity();
                workoutEntity.setUserId(UserUtils.getUserId());
                workoutEntity.setDateStr(dateBean.getFormatDate());
                workoutEntity.setStartTime(HexUtil.byte2IntLR(byte_dat[2], byte_dat[3], byte_dat[4], byte_dat[5]));
                // The data id uses the raw start time from bytes 2 to 5 plus the user id.
                workoutEntity.setDataId(workoutEntity.getStartTime() + "_" + workoutEntity.getUserId());
                workoutEntity.setDuration(HexUtil.byte2IntLR(byte_dat[6], byte_dat[7], byte_dat[8], byte_dat[9]));

                // A full record needs a positive duration and at least 29 bytes; without both,
                // nothing is saved or posted.
                if (workoutEntity.getDuration() > 0 && byte_dat.length >= 29) {
                    workoutEntity.setMode(byte_dat[10] & 0xff);

                    StringBuilder heartRateStringBuffer = new StringBuilder();
                    // Five heart-rate bytes at indexes 12 to 16 are read unsigned and joined with
                    // commas, and the trailing comma is then cut off, giving, for example,
                    // 80,95,110,102,90.
                    for (int i = 0; i < 5; i++) {
                        heartRateStringBuffer.append(byte_dat[i + 12] & 0xff).append(",");
                    }
                    String heartRateString = heartRateStringBuffer.toString();
                    workoutEntity.setHeartRate(heartRateString.substring(0, heartRateString.length() - 1));

                    // Calorie, distance and step are four bytes each, starting at indexes 17, 21
                    // and 25, and are decoded the same way as the time fields.
                    workoutEntity.setCalorie(HexUtil.byte2IntLR(byte_dat[17], byte_dat[18], byte_dat[19], byte_dat[20]));
                    workoutEntity.setDistance(HexUtil.byte2IntLR(byte_dat[21], byte_dat[22], byte_dat[23], byte_dat[24]));
                    workoutEntity.setStep(HexUtil.byte2IntLR(byte_dat[25], byte_dat[26], byte_dat[27], byte_dat[28]));

                    // The workout is saved locally first and then posted to the server through
                    // RequestUtils.
                    WorkoutServiceImpl.getInstance().saveOrUpdate(workoutEntity);
                    RequestUtils.deviceSportPost(workoutEntity);
                }

                break;
            default:
                break;
        }
    }


    public static void sportAckSuccess(byte cmdId, int subId) {
        // Only an acknowledgement with command byte 6, while MainActivity.isNeedSync is set,
        // triggers the full history request.
        if (cmdId == 6 && MainActivity.isNeedSync) {
            byte[] bytes = SportIssuedUtil.syncAllHistory();
            NotifyWriteUtils.getInstance().write(bytes);
        }
    }

}
