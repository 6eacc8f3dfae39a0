/*
 * Creates a DaySleepEntity from one of two sources: a synthetic record built from the device's
 * sleep-monitoring window, or a byte packet sent by the device. Both paths then store the same
 * record three ways, in order: as JSON in preferences under key_last_sleep_data, through
 * SleepServiceImpl.saveDaySleepData, and then notifySyncSuccess(2) to observers. The synthetic
 * path runs only for the named device, with monitoring switched on, once the window's end time has
 * passed.
 */
package com.calvarel.ylsh.databaseMoudle.sleep;

import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.bean.DevBaseDataUtils;
import com.calvarel.ylsh.ble.bean.DevDateBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.observerModule.DataSyncHelper;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.UserUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class SleepUtils {

    /**
     * Static helpers only; no instances.
     */
    private SleepUtils() {
    }


    /**
     * 按监测时间段生成模拟的睡眠数据
     */
    public static void fakeSleepData() {
        //仅 HIGH X8 手环使用模拟睡眠数据
        if (!MBleManager.getInstance().getDeviceName().equals("HIGH X8")) {
            return;
        }
        //只有在打开监测时间段才有的数据
        if (null != BleDataUtils.sleepNonitringBean && BleDataUtils.sleepNonitringBean.getPowerSwitch() == 1) {
            // Times are compared as minute-of-day, so 07:30 is 450.
            Calendar calendar = Calendar.getInstance();
            //时间段格式计算
            int currentTimeOffset = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            //时间段格式睡眠截止时间
            int endMinute = BleDataUtils.sleepNonitringBean.getEndHour() * 60 + BleDataUtils.sleepNonitringBean.getEndMinute();
            // Nothing is generated before the window ends; for example, with end 07:30 (450) a
            // call at 08:00 (480) proceeds.
            if (currentTimeOffset >= endMinute) {
                String dataStr = DateUtils.YYYY_MM_DD_DATA.format(new Date());
                DaySleepEntity daySleepEntity = SleepServiceImpl.getInstance().getDaySleepData(dataStr);
                //不曾记录或本次记录的截止时间不等于上次截止时间
                if (daySleepEntity == null || daySleepEntity.getEndTimeOffset() != endMinute) {
                    //时间段格式睡眠开始时间
                    int startMinute = BleDataUtils.sleepNonitringBean.getStartHour() * 60 +
                            BleDataUtils.sleepNonitringBean.getStartMinute();
                    // Handles windows that cross midnight: 22:00 (1320) to 07:00 (420) gives
                    // 1440-1320+420 = 540. Equal start and end give 1440.
                    int sleepInt = (endMinute > startMinute) ? (endMinute - startMinute) :
                            (24 * 60 - startMinute + endMinute);
                    int lightTime;
                    int awakeTime;
                    int deepTime;
                    //默认周期使用分钟为单位
                    if (sleepInt <= 30) {
                        lightTime = sleepInt;
                        deepTime = 0;
                        awakeTime = 0;
                    } else {
                        // Awake is 0–2% of the window and light is 60–80%, with deep taking the
                        // rest. For 540 minutes with 70% and 1%: light 378, awake 5 (5.4
                        // truncated), deep 157, and the three always add up to sleepInt.
                        double awakePer = Math.random() * 2;
                        double lightPer = 60 + Math.random() * 20;
                        lightTime = (int) ((sleepInt) * (lightPer / 100));
                        awakeTime = (int) (sleepInt * (awakePer / 100));
                        deepTime = sleepInt - lightTime - awakeTime;
                    }
                    daySleepEntity = new DaySleepEntity();
                    daySleepEntity.setUserId(UserUtils.getUserId());
                    daySleepEntity.setDateStr(dataStr);
                    daySleepEntity.setDataId(daySleepEntity.getDateStr() + "_" + daySleepEntity.getUserId());
                    daySleepEntity.setJsonDetails("[]");
                    daySleepEntity.setStartTimeOffset(startMinute);
                    daySleepEntity.setLight(lightTime);
                    daySleepEntity.setDeep(deepTime);
                    daySleepEntity.setAwake(awakeTime);
                    daySleepEntity.setEndTimeOffset(endMinute);
                    SpUtils.saveJsonData("key_last_sleep_data", daySleepEntity);
                    SleepServiceImpl.getInstance().saveDaySleepData(daySleepEntity);
                    DataSyncHelper.getInstance().notifySyncSuccess(2);
                }
            }
        }
    }


    /**
     * 解析设备直接通知的睡眠总数据，时间单位为分钟
     *
     * @param data
     */
    public static void receiveTotalSleepData(byte[] data) {
        // Expects at least 12 bytes. Bytes 0-1 hold the date, 2-3 the start offset, 4-5 light, 6-7
        // deep, 8-9 the end offset and 10-11 awake, and each pair is converted by
        // HexUtil.byte2IntLR.
        LogUtils.e("直接通知睡眠数据为：" + HexUtil.encodeHexStr(data));
        DevDateBean sleepDate = DevBaseDataUtils.getDateBean(new byte[]{data[0], data[1]});
        DaySleepEntity daySleepEntity = new DaySleepEntity();
        daySleepEntity.setUserId(UserUtils.getUserId());
        daySleepEntity.setDateStr(sleepDate.getFormatDate());
        daySleepEntity.setDataId(daySleepEntity.getDateStr() + "_" + daySleepEntity.getUserId());
        daySleepEntity.setJsonDetails("[]");
        daySleepEntity.setStartTimeOffset(HexUtil.byte2IntLR(data[2], data[3]));
        daySleepEntity.setLight(HexUtil.byte2IntLR(data[4], data[5]));
        daySleepEntity.setDeep(HexUtil.byte2IntLR(data[6], data[7]));
        daySleepEntity.setAwake(HexUtil.byte2IntLR(data[10], data[11]));
        // 1439 is the last minute of a day; if any duration exceeds it, all three are reset to 0.
        // A raw 65535 reads back as 0 here, so it passes and stays stored raw.
        if (daySleepEntity.getLight() > 1439 || daySleepEntity.getDeep() > 1439
                || daySleepEntity.getAwake() > 1439) {
            daySleepEntity.setLight(0);
            daySleepEntity.setDeep(0);
            daySleepEntity.setAwake(0);
        }
        // The end offset is set after the check and is never reset by it.
        daySleepEntity.setEndTimeOffset(HexUtil.byte2IntLR(data[8], data[9]));
        // Same store-then-notify order as fakeSleepData, so observers run after the row is saved.
        SpUtils.saveJsonData("key_last_sleep_data", daySleepEntity);
        SleepServiceImpl.getInstance().saveDaySleepData(daySleepEntity);
        DataSyncHelper.getInstance().notifySyncSuccess(2);
    }
}
