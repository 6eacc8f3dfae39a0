/*
 * Turns one device history packet into heart-rate entities, one for each record with a nonzero
 * rate. The date read from the first two bytes is shared by every record, and each record's
 * seconds of the day become the clock part of time. dataId and userId are left unset here.
 */
package com.calvarel.ylsh.databaseMoudle.hr;

import com.calvarel.ylsh.ble.bean.DevBaseDataUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.utils.StringUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率历史数据解析（0x05/0x04）。
 */
public class HrUtils {

    /**
     * 数据格式与血压、体温相同：前两字节为日期，第4字节为记录条数，之后每条记录占8字节，
     * 记录的前4字节为当天秒数（大端），第8字节为心率。心率为0的记录（未测到）丢弃。
     *
     * @return 心率列表，数据不足时为空列表
     */
    public static List<DayHrEntity> getHrDataList(byte[] datas) {
        List<DayHrEntity> hrEntities = new ArrayList<>();
        if (datas == null || datas.length < 4) {
            return hrEntities;
        }
        String dateStr = DevBaseDataUtils.getDateBean(new byte[]{datas[0], datas[1]}).getFormatDate();
        // The count is capped by the bytes actually present.
        int itemCount = Math.min(HexUtil.byte2IntLR(datas[3]), (datas.length - 4) / 8);
        LogUtils.e("getHrDataList itemCount == " + itemCount);
        for (int i = 0; i < itemCount; i++) {
            byte[] item = new byte[8];
            // Record i starts at byte 4 + i * 8, so i = 2 covers bytes 20 to 27.
            System.arraycopy(datas, 4 + i * 8, item, 0, item.length);
            int seconds = HexUtil.byte2IntLR(item[0], item[1], item[2], item[3]);
            int hr = item[7] & 0xff;
            if (hr == 0) {
                continue;
            }
            DayHrEntity hrEntity = new DayHrEntity();
            hrEntity.setDateStr(dateStr);
            // 37230 seconds gives 10:20:30, because 37230 / 3600 = 10, 37230 / 60 % 60 = 20 and
            // 37230 % 60 = 30.
            hrEntity.setTime(dateStr + " " + StringUtils.formatStr("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            hrEntity.setCount(hr);
            hrEntities.add(hrEntity);
        }
        return hrEntities;
    }
}
