/*
 * Holds one day's sleep totals for one user: the deep, light and awake minutes, the start and end
 * minute offsets, and per-minute details kept as a JSON string. Callers build dataId from the date
 * and user id before saving, because the key is not generated. A stored value of 65535 in a
 * duration field is reported as 0 by its getter, so getSleepTime and any caller reading through
 * getters never see it. toString prints the raw fields instead.
 */
package com.calvarel.ylsh.databaseMoudle.sleep;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * Description: 每天的睡眠总数据
 */
public class DaySleepEntity implements Serializable {

    /**
     * YYYY-MM-DD_userid
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    /**
     * 例如2019-05-01类似格式
     */
    private String dateStr;


    /**
     * 用户id
     */
    private String userId;
    /**
     * 数据是否已同步
     */
    private boolean isSync;

    /**
     * Durations in minutes; the raw value may be 65535, which the matching getter masks to 0.
     */
    private int deep;
    private int light;
    private int awake;

    /**
     * Minute-of-day offsets, hour*60+minute, as SleepUtils builds them; for example, 22:30 gives
     * 1350.
     */
    private int startTimeOffset;
    private int endTimeOffset;
    private int itemCount;

    /**
     * 每分钟的睡眠数据
     */
    private String jsonDetails;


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

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public int getDeep() {
        // Masks the 65535 value to 0 so sums and charts do not add 65535 minutes.
        if (deep == 65535) {
            return 0;
        }
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getLight() {
        if (light == 65535) {
            return 0;
        }
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getAwake() {
        if (awake == 65535) {
            return 0;
        }
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getJsonDetails() {
        return jsonDetails;
    }

    public void setJsonDetails(String jsonDetails) {
        this.jsonDetails = jsonDetails;
    }

    /**
     * Sums through the masking getters: deep 120, light 300 and awake 65535 give 120+300+0 = 420.
     */
    public int getSleepTime() {
        return getDeep() + getAwake() + getLight();
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a 65535 stored in a duration appears here unmasked.
        return "DaySleepEntity{" +
                "dataId='" + dataId + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", userId='" + userId + '\'' +
                ", isSync=" + isSync +
                ", deep=" + deep +
                ", light=" + light +
                ", awake=" + awake +
                ", itemCount=" + itemCount +
                ", jsonDetails='" + jsonDetails + '\'' +
                '}';
    }

    public int getStartTimeOffset() {
        return startTimeOffset;
    }

    public void setStartTimeOffset(int startTimeOffset) {
        this.startTimeOffset = startTimeOffset;
    }

    public int getEndTimeOffset() {
        return endTimeOffset;
    }

    public void setEndTimeOffset(int endTimeOffset) {
        this.endTimeOffset = endTimeOffset;
    }
}
