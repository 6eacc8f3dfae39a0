/*
 * Parses one raw device packet into temperature records for a single day. A 4-byte header supplies
 * the date (bytes 0–1) and the record count (byte 3). Each 8-byte record after it supplies seconds
 * since midnight, a type and a temperature. Readings outside 30–50 are dropped.
 */
package com.calvarel.ylsh.databaseMoudle.temp;

import com.calvarel.ylsh.ble.bean.DevBaseDataUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.utils.StringUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TempUtils {

    public static List<DayTempEntity> getTempDataList(byte[] datas) {
        LogUtils.e("getTempDataList: " + HexUtil.encodeHexStr(datas));
        List<DayTempEntity> tempEntities = new ArrayList<>();
        if (datas == null || datas.length < 4) {
            return tempEntities;
        }

        //前两字节为日期，第4字节为记录条数，之后每条记录占8字节
        String tempDateStr = DevBaseDataUtils.getDateBean(new byte[]{datas[0], datas[1]}).getFormatDate();
        int intItemCount = HexUtil.byte2IntLR(datas[3]);
        LogUtils.e("getTempDataList intItemCount == " + intItemCount);
        // Caps the header's count by what the buffer holds, e.g. a count of 10 with 20 bytes after
        // the header gives 20 / 8 = 2 records, so arraycopy never reads past the end.
        intItemCount = Math.min(intItemCount, (datas.length - 4) / 8);
        for (int i = 0; i < intItemCount; i++) {
            DayTempEntity tempEntity = new DayTempEntity();
            tempEntity.setDateStr(tempDateStr);
            byte[] item = new byte[8];
            System.arraycopy(datas, 4 + i * 8, item, 0, item.length);
            // Bytes 0–3 are seconds since midnight, e.g. 3661 becomes 01:01:01, appended to the
            // day's date.
            int intTime = HexUtil.byte2IntLR(item[0], item[1], item[2], item[3]);
            tempEntity.setTime(tempDateStr + " " + StringUtils.formatStr("%02d", intTime / 3600) + ":"
                    + StringUtils.formatStr("%02d", intTime / 60 % 60) + ":"
                    + StringUtils.formatStr("%02d", intTime % 60));
            tempEntity.setType(HexUtil.byte2IntLR(item[4]));
            // Byte 6 gives the whole degrees and byte 7 the tenths, e.g. 36 and 5 give 36.5.
            double intTemp = HexUtil.byte2IntLR(item[6]) + item[7] / 10.0;
            tempEntity.setCount(intTemp);
            // The check runs after the entity is filled, so an out-of-range reading is built but
            // never added.
            if (intTemp > 50 || intTemp < 30) {
                continue;
            }
            tempEntities.add(tempEntity);
        }
        return tempEntities;
    }
}
