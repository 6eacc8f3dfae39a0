/*
 * Lets code read and write any reminder setting through one type. Each implementing class stores
 * the values, and the interface adds no behaviour or defaults.
 */
package com.calvarel.ylsh.ble.bean;

/**
 * 提醒设置（喝水、久坐）共有的字段：开关、午休免打扰、间隔（分钟）、起止整点和星期重复位。
 */
public interface RemindBean {

    int getLunchBreak();

    void setLunchBreak(int lunchBreak);

    int getSwitchCtr();

    void setSwitchCtr(int switchCtr);

    int getTime();

    void setTime(int time);

    int getStartTime();

    void setStartTime(int startTime);

    int getEndTime();

    void setEndTime(int endTime);

    int getRepeat();

    void setRepeat(int repeat);
}
