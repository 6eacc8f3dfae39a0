/*
 * Unpacks the five-byte reminder records of a device answer into AlarmClockBean objects, and
 * rejects frames whose declared length does not fit.
 */
package com.calvarel.ylsh.ble.utils;

import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟/吃药提醒数据解析（设备应答 0x08、0x10）。
 */
public class AlarmClockUtils {

    /**
     * 解析整帧数据（帧头 9 字节，之后为数据）。每条提醒 5 字节，与
     * SettingIssuedUtils.settingAlarmClock 的下发格式相同：
     * 年偏移 6 位、月 4 位、日 5 位、时 5 位、分 6 位、序号 3 位（空 3 位），最后一字节为重复。
     *
     * @return 提醒列表（可修改）；数据长度不是 5 的整数倍时返回 null，需重新下发
     */
    public static List<AlarmClockBean> parsingAlarmClockForFive(byte[] bytes) {
        if (bytes == null || bytes.length < 9) {
            return null;
        }
        // The length field minus the five fixed bytes gives the record bytes after the nine-byte
        // head; a length of 15 gives 10 bytes, which is two reminders.
        int length = HexUtil.byte2IntLR(bytes[1], bytes[2]) - 5;
        // Rejects a declared length that is negative, longer than the frame, or not a whole number
        // of records; zero gives an empty list.
        if (length < 0 || length > bytes.length - 9 || length % 5 != 0) {
            LogUtils.e("parsingAlarmClockForFive: invalid length " + length);
            return null;
        }
        List<AlarmClockBean> list = new ArrayList<>();
        for (int i = 0; i < length / 5; i++) {
            int index = 9 + i * 5;
            int b0 = bytes[index] & 0xff;
            int b1 = bytes[index + 1] & 0xff;
            int b2 = bytes[index + 2] & 0xff;
            int b3 = bytes[index + 3] & 0xff;
            AlarmClockBean bean = new AlarmClockBean();
            bean.setYear((b0 >> 2) + 2000);
            bean.setMonth(((b0 & 0x03) << 2) | (b1 >> 6));
            bean.setDay((b1 >> 1) & 0x1f);
            bean.setHour(((b1 & 0x01) << 4) | (b2 >> 4));
            // Worked case: b2 0x93 and b3 0x40 give minute (3 << 2) | 1 = 13 and serial 0, and
            // hour 9 when bit 0 of b1 is clear.
            bean.setMinute(((b2 & 0x0f) << 2) | (b3 >> 6));
            bean.setSerialId((b3 >> 3) & 0x07);
            // The top bit of the repeat byte is dropped, leaving the seven weekday bits.
            bean.setRepeat(bytes[index + 4] & 0x7f);
            list.add(bean);
        }
        return list;
    }
}
