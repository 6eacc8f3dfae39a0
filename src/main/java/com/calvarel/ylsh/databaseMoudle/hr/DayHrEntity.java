/*
 * Holds one heart-rate reading as a LiteOrm row; the dataId primary key is assigned by the app
 * rather than the database, so it must be set before saving. HrUtils fills dateStr, time and count
 * from device bytes, and HrServiceImpl selects rows by the day in dateStr and orders them by the
 * time text.
 */
package com.calvarel.ylsh.databaseMoudle.hr;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 心率数据（0x05/0x04），每条一次测量。
 */
public class DayHrEntity implements Serializable {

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
     * 心率（次/分）
     */
    private int count;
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

    /**
     * The fixed-width text form makes ordering by this column chronological, which the
     * newest-first queries in HrServiceImpl rely on.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * HrUtils never produces a reading of 0, and the max, average and min statistics leave out any
     * row whose count is not above 0.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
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
        return "DayHrEntity{" +
                "dataId='" + dataId + '\'' +
                ", userId='" + userId + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", time='" + time + '\'' +
                ", count=" + count +
                ", sync=" + sync +
                '}';
    }
}
