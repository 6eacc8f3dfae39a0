/*
 * Database row for one blood glucose measurement. LiteOrm uses dataId as the primary key and the
 * other fields as columns, and the service sorts rows by dateStr and then timeSeconds.
 * Implementing Serializable lets a whole record go through standard Java serialization.
 */
package com.calvarel.ylsh.databaseMoudle.glu;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 血糖记录。
 */
public class GlucoseEntity implements Serializable {

    /**
     * dateStr_timeSeconds_userId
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
     * 测量时间 yyyy-MM-dd HH:mm
     */
    private String time;
    /**
     * 测量时间（当天秒数）
     */
    private int timeSeconds;
    /**
     * 状态：0 空腹，其它为餐后
     */
    private int status;
    /**
     * 血糖值（mmol/L）
     */
    private float gluValues;

    public String getDataId() {
        return dataId;
    }

    /**
     * The key is assigned by the caller (AssignType.BY_MYSELF), so it must be set before saving;
     * two readings with the same date, second and user share one key.
     */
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

    public int getTimeSeconds() {
        return timeSeconds;
    }

    /**
     * The service orders records within a day by this value, so it must agree with time; 08:30 is
     * 30600.
     */
    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Queries that filter on status match the exact value, so different non-zero codes are not
     * grouped together there.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public float getGluValues() {
        return gluValues;
    }

    public void setGluValues(float gluValues) {
        this.gluValues = gluValues;
    }

    @Override
    public String toString() {
        // Lists every field, for logging.
        return "GlucoseEntity{" +
                "dataId='" + dataId + '\'' +
                ", userId='" + userId + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", time='" + time + '\'' +
                ", timeSeconds=" + timeSeconds +
                ", status=" + status +
                ", gluValues=" + gluValues +
                '}';
    }
}
