/*
 * Pairs a time string with one day's DaySleepEntity totals and a list of per-minute samples.
 * Accessors exist only for the time and the day totals, while toString prints all three fields.
 */
package com.calvarel.ylsh.databaseMoudle.sleep;

import java.io.Serializable;
import java.util.List;

public class SleepBean implements Serializable {
    private String time;
    private DaySleepEntity daySleepEntity;
    /**
     * Starts null and no method here sets it, so toString prints "null" for it.
     */
    private List<DayMinuteSleepEntity> dayMinuteSleepEntityList = null;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DaySleepEntity getDaySleepEntity() {
        return daySleepEntity;
    }

    public void setDaySleepEntity(DaySleepEntity daySleepEntity) {
        this.daySleepEntity = daySleepEntity;
    }


    @Override
    public String toString() {
        return "SleepBean{" +
                "time='" + time + '\'' +
                ", daySleepEntity=" + daySleepEntity +
                ", dayMinuteSleepEntityList=" + dayMinuteSleepEntityList +
                '}';
    }
}
