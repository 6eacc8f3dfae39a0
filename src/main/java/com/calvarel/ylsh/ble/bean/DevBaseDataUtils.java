/*
 * Static decoders that turn raw byte buffers read from the device into beans. Every list parser
 * reads the same layout: bytes 0-1 hold a packed date decoded by getDateBean, byte 3 holds the
 * record count, and fixed-size records start at offset 4. A buffer must therefore hold at least 4
 * plus count times record size bytes, or System.arraycopy throws. getSportModeData also writes the
 * latest record of each known mode to SpUtils as a side effect.
 */
package com.calvarel.ylsh.ble.bean;

import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.databaseMoudle.sportmode.SportModeEntity;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DevBaseDataUtils {

    /**
     * Private so the class is only used through its static methods.
     */
    private DevBaseDataUtils() {
    }



    /**
     * 获取一个设备日期
     *
     * @param bytes 2位
     */
    public static DevDateBean getDateBean(byte[] bytes) {
        DevDateBean devDateBean = new DevDateBean();
        // The date is packed in 16 bits: year in bits 6-1 of byte 0, month as bit 0 of byte 0
        // followed by bits 7-5 of byte 1, and day in bits 4-0 of byte 1. Bit 7 of byte 0 is
        // ignored. Example: 0x30, 0xA5 gives year 24, month 5, day 5. The year is an offset, and
        // getSleepBean adds 2000 to it.
        int maxBit8 = bytes[0] & 0xff;
        int min = bytes[1] & 0xff;
        min = ((maxBit8 & 0x01) << 3) + ((min & 0xe0) >> 5);
        maxBit8 = (maxBit8 & 0x7f) >> 1;
        devDateBean.setYear(maxBit8);
        devDateBean.setMonth(min);
        devDateBean.setDay((int) (bytes[1] & 0x1f));
        return devDateBean;
    }


    /**
     * 以每15分钟为一个数据，得出第多少个15分钟对应的时间。 0对应0:00，依次类推
     *
     * @param num 多少个15分钟
     */
    public static String getTimeByOffset15Minute(int num) {
        // Example: num 5 gives 75 minutes, hour 1 and minute 15, so "01:15:00". Hours do not wrap,
        // so num 96 gives "24:00:00".
        num=num*15;
        int hour = num / 60;
        int min = (num - (hour * 60)) % 60;
        String str = StringUtils.formatStr("%02d:%02d:00", hour, min);
        return str;
    }

    /**
     * 获取睡眠数据
     *
     * @param bytes 2位日期+2位头部+每条4位
     */
    @Deprecated
    public static List<DevSleepBean> getSleepBean(byte[] bytes) {
        List<DevSleepBean> list = new ArrayList<>();
        // The date string is built as yyyy-MM-dd from the year offset plus 2000 and is shared by
        // every record in the buffer.
        DevDateBean devDateBean = getDateBean(new byte[]{bytes[0], bytes[1]});
        StringBuilder sb = new StringBuilder();
        sb.append(devDateBean.getYear() + 2000).append("-");
        sb.append(StringUtils.formatStr("%02d", devDateBean.getMonth())).append("-");
        sb.append(StringUtils.formatStr("%02d", devDateBean.getDay())).append("");
        int num = HexUtil.byte2IntLR(bytes[3]);
        for (int i = 0; i < num; i++) {
            DevSleepBean bean = new DevSleepBean();
            bean.setDateTimeStr(sb.toString());
            byte[] byteSleep = new byte[4];
            System.arraycopy(bytes, 4 + (i * 4), byteSleep, 0, 4);
            // Each 4-byte record holds minutes in bytes 0-1 and the type in the low nibble of byte
            // 3; byte 2 is not read.
            int min = HexUtil.byte2IntLR(byteSleep[0], byteSleep[1]);
            int type = HexUtil.byte2IntLR(byteSleep[3]) & 0x0F;
            // Type 1 sets deep, 2 light and 3 wake minutes; any other type still adds a bean with
            // all minute counts left at 0.
            if (type == 1 || type == 2 || type == 3) {
                if (type == 1) {
                    bean.setDeepMinute(min);
                } else if (type == 2) {
                    bean.setLightMinute(min);
                } else if (type == 3) {
                    bean.setWakeMinute(min);
                }
                LogUtils.e("debug===睡眠数据==>" + bean.toString());
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * 获取血压数据
     *
     * @param bytes 2位日期+2位头部+每条8位
     */
    public static List<DevBloodBean> getBloodBean(byte[] bytes) {
        List<DevBloodBean> list = new ArrayList<>();
        int num = HexUtil.byte2IntLR(bytes[3]);//获取有多少个数据包
        for (int i = 0; i < num; i++) {
            DevBloodBean devBean = new DevBloodBean();
            // Decoded again for each record from the same two bytes, so every bean gets the same
            // date.
            DevDateBean devDateBean = getDateBean(new byte[]{bytes[0], bytes[1]});
            String dateStr = devDateBean.getFormatDate();
            devBean.setDateStr(dateStr);
            StringBuilder sb = new StringBuilder();
            sb.append(dateStr);
            byte[] bytesOneData = new byte[8];//一条数据
            System.arraycopy(bytes, 4 + (i * 8), bytesOneData, 0, 8);
            // Bytes 0-3 hold seconds since midnight, despite the variable name; 3725 formats as
            // 01:02:05. Bytes 4 and 5 are not read.
            int offsetMinute = HexUtil.byte2IntLR(bytesOneData[0], bytesOneData[1], bytesOneData[2], bytesOneData[3]);//时间（秒数）
            sb.append(" ").append(StringUtils.formatStr("%02d", offsetMinute / 3600)).append(":");
            sb.append(StringUtils.formatStr("%02d", (offsetMinute / 60) % 60)).append(":");
            sb.append(StringUtils.formatStr("%02d", offsetMinute % 60));
            devBean.setDateTimeStr(sb.toString());
            int bpH = HexUtil.byte2IntLR(bytesOneData[6]);
            int bpL = HexUtil.byte2IntLR(bytesOneData[7]);
            devBean.setBpH(bpH);
            devBean.setBpL(bpL);
            //   只有这个范围内的才显示出来，不然就不是正常的血压范围了
            if (bpH <= 300 && bpH >= 50 && bpL <= 200 && bpL >= 30) {
                list.add(devBean);
            }
        }
        return list;
    }
    /**
     * 获取运动模式历史数据，并保存每种模式的最后一条
     *
     * @param bytes 2位日期+2位头部+每条30位
     */
    public static List<SportModeEntity> getSportModeData(byte[] bytes) {
        List<SportModeEntity> list = new ArrayList<>();
        int num = HexUtil.byte2IntLR(bytes[3]);//获取有多少个数据包
        // These hold the latest record of each mode 0 to 3 in buffer order; later records of the
        // same mode replace earlier ones.
        SportModeEntity lastRun = null;
        SportModeEntity lastRope= null;
        SportModeEntity lastSitup= null;
        SportModeEntity lastBike= null;
        for (int i = 0; i < num; i++) {
            SportModeEntity bean = new SportModeEntity();
            DevDateBean devDateBean = getDateBean(new byte[]{bytes[0], bytes[1]});
            String dateStr = devDateBean.getFormatDate();
            bean.setDateStr(dateStr);
            byte[] bytesOneData = new byte[30];//一条数据
            System.arraycopy(bytes, 4 + (i * 30), bytesOneData, 0, 30);
            // Record layout: start, end and duration in seconds at bytes 0-11, mode at 12, heart
            // rate at 13, calorie at 14-17, then three mode-specific values at 18-29.
            int startTime = HexUtil.byte2IntLR(bytesOneData[0], bytesOneData[1], bytesOneData[2], bytesOneData[3]);
            StringBuilder builder=new StringBuilder();
            builder.append(dateStr).append(" ").append(StringUtils.formatStr("%02d", startTime / 3600)).append(":");
            builder.append(StringUtils.formatStr("%02d", (startTime / 60) % 60)).append(":");
            builder.append(StringUtils.formatStr("%02d", startTime % 60));
            bean.setTime(builder.toString());
            bean.setStartTime(startTime);//开始时间（秒数）
            int endTime = HexUtil.byte2IntLR(bytesOneData[4], bytesOneData[5], bytesOneData[6], bytesOneData[7]);
            bean.setEndTime(endTime);//结束秒数
            int duration = HexUtil.byte2IntLR(bytesOneData[8], bytesOneData[9], bytesOneData[10], bytesOneData[11]);
            bean.setDuration(duration);//持续秒数 duration
            // The mode is a raw signed byte (the modes are small numbers); the heart rate is unsigned.
            bean.setMode(bytesOneData[12]);//运动模式
            bean.setHeartRate(bytesOneData[13] & 0xFF);//心率
            int calorie = HexUtil.byte2IntLR(bytesOneData[14], bytesOneData[15], bytesOneData[16], bytesOneData[17]);
            bean.setCalorie(calorie);//热量

            int data1 = HexUtil.byte2IntLR(bytesOneData[18], bytesOneData[19], bytesOneData[20], bytesOneData[21]);
            bean.setModeData1(data1);
            int data2 = HexUtil.byte2IntLR(bytesOneData[22], bytesOneData[23], bytesOneData[24], bytesOneData[25]);
            bean.setModeData2(data2);
            int data3 = HexUtil.byte2IntLR(bytesOneData[26], bytesOneData[27], bytesOneData[28], bytesOneData[29]);
            bean.setModeData3(data3);

            list.add(bean);
            // Modes other than 0 to 3 stay in the returned list but are not tracked as latest.
            switch (bean.getMode()){
                case 0://跑步
                    lastRun=bean;
                    break;
                case 1://跳绳
                    lastRope=bean;
                    break;
                case 2://仰卧起坐
                    lastSitup=bean;
                    break;
                case 3://骑行
                    lastBike=bean;
                    break;
            }
        }

        // Only modes present in this buffer overwrite their stored entry; others keep whatever was
        // saved before.
        if(lastRun!=null) SpUtils.saveJsonData("key_last_run_data",lastRun);
        if(lastRope!=null) SpUtils.saveJsonData("key_last_rope_skipping_data",lastRope);
        if(lastSitup!=null) SpUtils.saveJsonData("key_last_situp_data",lastSitup);
        if(lastBike!=null) SpUtils.saveJsonData("key_last_cycling_data",lastBike);
        return list;
    }

}
