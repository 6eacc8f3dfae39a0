/*
 * Holds one blood-pressure reading and is also a LiteOrm entity, so each instance maps to one row
 * keyed by dataId; besides accessors it only has toString for logging.
 */
package com.calvarel.ylsh.ble.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 设备血压数据（0x05/0x05），也是数据库表 com_calvarel_ylsh_ble_bean_DevBloodBean。
 */
public class DevBloodBean implements Serializable {

    /**
     * dateTimeStr_userId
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
    private String dateTimeStr;
    /**
     * 收缩压（高压）
     */
    private int bpH;
    /**
     * 舒张压（低压）
     */
    private int bpL;

    public String getDataId() {
        return dataId;
    }

    /**
     * BY_MYSELF means LiteOrm does not generate the key, so dataId must be filled before saving;
     * combining time and user keeps two users' readings at the same moment on separate keys, while
     * one user's repeat of a reading gets the same key.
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

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public int getBpH() {
        return bpH;
    }

    /**
     * Setters do no checks; a reading with bpH below bpL is stored as given.
     */
    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    public int getBpL() {
        return bpL;
    }

    public void setBpL(int bpL) {
        this.bpL = bpL;
    }

    @Override
    public String toString() {
        return "DevBloodBean{" +
                "dataId='" + dataId + '\'' +
                ", userId='" + userId + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", dateTimeStr='" + dateTimeStr + '\'' +
                ", bpH=" + bpH +
                ", bpL=" + bpL +
                '}';
    }
}
