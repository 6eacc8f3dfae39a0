/*
 * One saved GPS workout, written as a table row through LiteOrm and read back by SportDataManager,
 * whose queries filter on sportMode and date and sort on startTime.
 * SportStatisticsManager.addSportData folds its distance, calorie, duration and mode into the
 * running totals. The list fields start as empty lists, so a freshly built record returns non-null
 * lists until a setter stores null.
 */
package com.brirolor.sportmodule.database.bean;

import com.brirolor.sportmodule.database.converter.bean.SportChartBean;
import com.brirolor.sportmodule.database.converter.bean.SportPaceBean;
import com.brirolor.sportmodule.database.converter.bean.SportPathLineBean;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次 GPS 运动的记录（数据库表，也以 json 存为"最近一次运动"）。
 * 距离以米存储，时长以秒存储；列表字段以序列化的形式存在同一行里。
 */
public class SportDataBean implements Serializable {
    /**
     * Fixed so that Java serialization keeps accepting records written before compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    // 记录id（自增）
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    // 运动模式（0：健走，1：跑步，2：骑行，3：室内跑步）
    private int sportMode;
    // 日期 yyyy-MM-dd
    private String date;
    // 开始时间(ms)
    private long startTime;
    // 结束时间(ms)
    private long endTime;
    // 运动时长(s)，不含暂停
    private long duration;
    // 距离(m)
    private double distance;
    // 步数
    private int step;
    // 消耗(kcal)
    private int calorie;
    // 平均配速(分钟/公里，英制时分钟/英里)
    private double pace;
    // 最快配速
    private double paceFastest;
    // 最慢配速
    private double paceSlowest;
    // 平均速度(km/h)
    private double speed;
    // 最快速度(m/s)
    private double fastestSpeed;
    // 累计爬升(m)
    private double climb;
    // 平均步频(步/分钟)
    private int averageCadence;
    // 平均步幅(cm)
    private int averageStride;
    // 开始点 "纬度;经度"
    private String startPoint;
    // 结束点 "纬度;经度"
    private String endPoint;
    // 轨迹范围-东北角纬度
    private double northeastLat;
    // 轨迹范围-东北角经度
    private double northeastLng;
    // 轨迹范围-西南角纬度
    private double southwestLat;
    // 轨迹范围-西南角经度
    private double southwestLng;
    // 轨迹：每次开始/继续到暂停为一段
    private List<List<SportPathLineBean>> pathLinePointList = new ArrayList<>();
    // 每公里（英里）配速
    private List<SportPaceBean> paceList = new ArrayList<>();
    // 步频曲线（累计步数）
    private List<SportChartBean> cadenceList = new ArrayList<>();
    // 步幅曲线(cm)
    private List<SportChartBean> strideList = new ArrayList<>();
    // 海拔曲线(m)
    private List<SportChartBean> climbList = new ArrayList<>();
    // 速度曲线(km/h)
    private List<SportChartBean> speedList = new ArrayList<>();

    /**
     * New records leave this at 0; SportDataManager.insert returns this value after a successful
     * save, so the save is expected to fill in the auto-increment key.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * addSportData updates the per-mode totals only for 0 to 3, and SportUtils.getCalorie has its
     * own factor for 0 and 2 while every other value gets the running factor.
     */
    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    /**
     * queryByDate compares this text for equality, so it must be written in exactly the same
     * yyyy-MM-dd form, with two-digit month and day, as the query argument.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Every SportDataManager list query sorts on this column, newest first.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Taken as seconds by SportUtils.getPace and getSpeed, and summed into the statistics
     * duration.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * SportUtils.getCalorie gives, for 60 kg and 5000 m running, 60 × 5 × 1.036 = 310.8, stored as
     * 311.
     */
    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    /**
     * SportUtils.getPace derives this from distance and duration: 5000 m in 1800 s, metric, gives
     * 30 min / 5 km = 6.0, and no distance gives 0. The unit follows the metric flag passed to
     * that call.
     */
    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getPaceFastest() {
        return paceFastest;
    }

    public void setPaceFastest(double paceFastest) {
        this.paceFastest = paceFastest;
    }

    public double getPaceSlowest() {
        return paceSlowest;
    }

    public void setPaceSlowest(double paceSlowest) {
        this.paceSlowest = paceSlowest;
    }

    /**
     * SportUtils.getSpeed turns 5000 m in 1800 s into 5 / 0.5 = 10 km/h; fastestSpeed is kept in
     * m/s instead, so comparing the two needs a factor of 3.6.
     */
    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getFastestSpeed() {
        return fastestSpeed;
    }

    public void setFastestSpeed(double fastestSpeed) {
        this.fastestSpeed = fastestSpeed;
    }

    public double getClimb() {
        return climb;
    }

    public void setClimb(double climb) {
        this.climb = climb;
    }

    public int getAverageCadence() {
        return averageCadence;
    }

    public void setAverageCadence(int averageCadence) {
        this.averageCadence = averageCadence;
    }

    /**
     * SportUtils.getStride estimates it from height: 170 cm running gives 76.5, rounded to 77, and
     * walking gives 70.55, rounded to 71.
     */
    public int getAverageStride() {
        return averageStride;
    }

    public void setAverageStride(int averageStride) {
        this.averageStride = averageStride;
    }

    /**
     * Both coordinates live in one string, latitude first and separated by ';', so readers split
     * it and parse two numbers.
     */
    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public double getNortheastLat() {
        return northeastLat;
    }

    public void setNortheastLat(double northeastLat) {
        this.northeastLat = northeastLat;
    }

    public double getNortheastLng() {
        return northeastLng;
    }

    public void setNortheastLng(double northeastLng) {
        this.northeastLng = northeastLng;
    }

    public double getSouthwestLat() {
        return southwestLat;
    }

    public void setSouthwestLat(double southwestLat) {
        this.southwestLat = southwestLat;
    }

    public double getSouthwestLng() {
        return southwestLng;
    }

    public void setSouthwestLng(double southwestLng) {
        this.southwestLng = southwestLng;
    }

    /**
     * Returns the stored list itself, not a copy, so adding segments through it changes this
     * record.
     */
    public List<List<SportPathLineBean>> getPathLinePointList() {
        return pathLinePointList;
    }

    /**
     * A null stored here replaces the empty default and is what the getter then returns.
     */
    public void setPathLinePointList(List<List<SportPathLineBean>> pathLinePointList) {
        this.pathLinePointList = pathLinePointList;
    }

    public List<SportPaceBean> getPaceList() {
        return paceList;
    }

    public void setPaceList(List<SportPaceBean> paceList) {
        this.paceList = paceList;
    }

    public List<SportChartBean> getCadenceList() {
        return cadenceList;
    }

    public void setCadenceList(List<SportChartBean> cadenceList) {
        this.cadenceList = cadenceList;
    }

    public List<SportChartBean> getStrideList() {
        return strideList;
    }

    public void setStrideList(List<SportChartBean> strideList) {
        this.strideList = strideList;
    }

    public List<SportChartBean> getClimbList() {
        return climbList;
    }

    public void setClimbList(List<SportChartBean> climbList) {
        this.climbList = climbList;
    }

    public List<SportChartBean> getSpeedList() {
        return speedList;
    }

    public void setSpeedList(List<SportChartBean> speedList) {
        this.speedList = speedList;
    }
}
