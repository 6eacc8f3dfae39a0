/*
 * Serializable holder for one parsed device upload: a day's totals, the per-slot step entities
 * behind them, and the date string the device reported. The hourly parser in StepUtils fills it
 * in.
 */
package com.calvarel.ylsh.databaseMoudle.step;

import java.io.Serializable;
import java.util.List;

public class StepBean implements Serializable {
    private DayStepEntity dayStepEntity;
    /**
     * This stays null, not an empty list, until the setter supplies one.
     */
    private List<DayMinuteStepEntity> dayMinuteStepEntityList = null;
    public DayStepEntity getDayStepEntity() {
        return dayStepEntity;
    }
    public void setDayStepEntity(DayStepEntity dayStepEntity) {
        this.dayStepEntity = dayStepEntity;
    }
    public List<DayMinuteStepEntity> getDayMinuteStepEntityList() {
        return dayMinuteStepEntityList;
    }
    public void setDayMinuteStepEntityList(List<DayMinuteStepEntity> dayMinuteStepEntityList) {
        this.dayMinuteStepEntityList = dayMinuteStepEntityList;
    }
    @Override
    public String toString() {
        return "StepBean{" +
                "dayStepEntity=" + dayStepEntity +
                ", dayMinuteStepEntityList=" + dayMinuteStepEntityList +
                '}';
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Holds the formatted date from the device record. toString leaves it out.
     */
    private String time;
}
