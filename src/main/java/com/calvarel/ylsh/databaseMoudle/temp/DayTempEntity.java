/*
 * Holds one body-temperature reading as a LiteOrm row with an app-assigned dataId key. The reading
 * is a double in count with the device's measurement type beside it, and dateStr and time place it
 * on a day and a moment.
 */
package com.calvarel.ylsh.databaseMoudle.temp;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 体温数据（0x05/0x0D），每条一次测量。
 */
public class DayTempEntity implements Serializable {

    /**
     * time_userId
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 日期 yyyy-MM-dd
     */
    private String dateStr;
    /**
     * 测量时间 yyyy-MM-dd HH:mm:ss
     */
    private String time;
    /**
     * 测量类型（设备上报）
     */
    private int type;
    /**
     * 体温（摄氏度）
     */
    private double count;
    /**
     * 是否已同步
     */
    private boolean sync;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Stored exactly as the device sent it; this class gives the numbers no meaning.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A double, unlike the int count of DayHrEntity, so a value such as 36.5 keeps its decimal
     * part.
     */
    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public String toString() {
        return "DayTempEntity{" +
                "dataId='" + dataId + '\'' +
                ", userId='" + userId + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", time='" + time + '\'' +
                ", type=" + type +
                ", count=" + count +
                ", sync=" + sync +
                '}';
    }
}
