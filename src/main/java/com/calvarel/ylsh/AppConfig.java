/*
 * Holds app-wide settings in one lazily created instance, keeping some values only in memory and
 * backing others with SpUtils storage. The constructor reads the call-reminder flags and both
 * limit times from storage. The task map, the rate-limit list, the firmware config and the weather
 * bean are loaded on first use and cached in fields. Setters for persisted values write to storage
 * and update the field, so a later process restores the same value. addLimitTime and setLimitTime
 * share limitTime: once it is non-zero, addLimitTime stops recording timestamps.
 */
package com.calvarel.ylsh;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.bean.AdvertDailyBean;
import com.calvarel.ylsh.network.bean.FirmwareConfigBean;
import com.calvarel.ylsh.network.bean.NetWeatherBean;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {


    /**
     * The one shared instance, created by the first getInstance call and reused afterwards.
     */
    private static AppConfig appConfig;

    //来电提醒开关
    private boolean isPushCallReminder;

    //来电信息推送
    private boolean isPushIncomingInfo;


    //任务
    private Map<String, String> taskMap;
    /**
     * The list object is never replaced: setters clear and refill it in place, so a list already
     * returned by getDeviceLanguageList shows later changes.
     */
    private List<String> deviceLanguageList;

    /**
     * Always eight bytes long; setDeviceSupportLanguageBytes copies into this array instead of
     * replacing it.
     */
    private byte[] deviceSupportLanguageBytes;

    //限流时间
    private long limitTime;
    /**
     * Stored under its own key, separate from limitTime, and restored in the constructor.
     */
    private long limitTime7Days;
    /**
     * Timestamps recorded by addLimitTime; null until first use, then loaded from storage or
     * created empty.
     */
    private List<Long> limitList;

    private String firmwareName;            //最新版本名称

    private String firmwareVersion;            //最新版本版本

    /**
     * Kept only in memory, so it is an empty string again whenever the instance is rebuilt.
     */
    private String otaUniqueCode;

    private boolean otaHasNewVersion;

    private int show_tips;//是否展示提示

    private boolean is5610TypeAndDFU = false;//是否是5610类型设备,并且在OTA的DFU界面

    private boolean performUnbind = false;//是否在解绑中

    /**
     * Public, but isBmiFat() reloads it from storage on every call, so reading the field directly
     * gives only the last value set or read.
     */
    public boolean isBmiFat = false;

    /**
     * Fallback returned by getMaxMtu when no MTU is stored; setMaxMtu writes only to storage and
     * leaves this field unchanged.
     */
    private int maxMtu = 29;

    //是否强制更新固件
    private boolean forceUpdate2026 = false;

    /**
     * Creating the instance reads several stored values, so the first call does storage work.
     */
    public static AppConfig getInstance() {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    private AppConfig() {
        isPushCallReminder = (boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_CALL_REMINDER, false);
        isPushIncomingInfo = (boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_SHOW_INCOMING_CALL_INFO, false);
        taskMap = null;
        deviceLanguageList = new ArrayList<>();
        deviceSupportLanguageBytes = new byte[]{(byte) 0xC0, 0, 0, 0, 0, 0, 0, 0};
        limitTime = (long) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME, (long) 0);
        limitTime7Days = (long) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME_7WEATHER, (long) 0);
        limitList = null;
        firmwareName = "";
        firmwareVersion = "";
        otaUniqueCode = "";
        otaHasNewVersion = false;
        is5610TypeAndDFU = false;
        performUnbind = false;
        isBmiFat = false;
        maxMtu = 29;
        forceUpdate2026 = false;
    }


    public boolean isPushCallReminder() {
        return isPushCallReminder;
    }

    public void setPushCallReminder(boolean pushCallReminder) {
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_CALL_REMINDER, pushCallReminder);
        isPushCallReminder = pushCallReminder;
    }

    public boolean isPushIncomingInfo() {
        return isPushIncomingInfo;
    }

    public void setPushIncomingInfo(boolean pushIncomingInfo) {
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_SHOW_INCOMING_CALL_INFO, pushIncomingInfo);
        isPushIncomingInfo = pushIncomingInfo;
    }

    /**
     * Returns true when the task has any recorded state, including an empty string; isTaskFinish
     * checks the state itself.
     */
    public boolean isTaskReceive(String t) {


        // The map stays null if nothing is stored, so every call tries the load again until
        // setTask creates and saves a map.
        if (taskMap == null) {
            taskMap = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_TASK_STATE_MAP, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        if (taskMap == null) {
            return false;
        }
        return taskMap.containsKey(t);
    }

    /**
     * Returns true only when the stored state is exactly "1"; a missing key, "0" or an empty value
     * gives false, and the result is never null.
     */
    public Boolean isTaskFinish(String t) {
        if (taskMap == null) {
            taskMap = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_TASK_STATE_MAP, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        if (taskMap == null) {
            return false;
        }
        String s = taskMap.get(t);

        // The isEmpty check covers the null that a missing key returns, before equals is called.
        return !TextUtils.isEmpty(s) && s.equals("1");
    }

    /**
     * Creates an empty map when none is stored, then saves the whole map as JSON on every call.
     */
    public synchronized void setTask(String taskName, String state) {
        if (taskMap == null) {
            taskMap = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_TASK_STATE_MAP, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        if (taskMap == null) {
            taskMap = new HashMap<>();
        }
        taskMap.put(taskName, state);
        SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_TASK_STATE_MAP, taskMap);
    }

    /**
     * Does nothing when no map is loaded or stored; otherwise it removes the key and saves the map
     * again.
     */
    public synchronized void clearTask(String taskName) {
        if (taskMap == null) {
            taskMap = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_TASK_STATE_MAP, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        if (taskMap != null) {
            taskMap.remove(taskName);
            SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_TASK_STATE_MAP, taskMap);
        }
    }

    public List<String> getDeviceLanguageList() {
        return deviceLanguageList;
    }

    /**
     * Copies the entries into the kept list; passing null leaves it empty.
     */
    public void setDeviceLanguageList(List<String> deviceLanguageList) {
        this.deviceLanguageList.clear();
        if (deviceLanguageList != null) {
            this.deviceLanguageList.addAll(deviceLanguageList);
        }
    }

    /**
     * Replaces the list with two entries taken from the app's string resources.
     */
    public void setDefaultDeviceLanguageList() {
        deviceLanguageList.clear();
        deviceLanguageList.add(MyApp.getApplication().getString(R.string.set_format_language_en));
        deviceLanguageList.add(MyApp.getApplication().getString(R.string.text_simple_chinese));
    }

    public byte[] getDeviceSupportLanguageBytes() {
        return deviceSupportLanguageBytes;
    }

    /**
     * Copies at most eight bytes and zero-fills the rest; extra input bytes are ignored. For
     * example, three input bytes set indices 0–2, and indices 3–7 become 0.
     */
    public void setDeviceSupportLanguageBytes(byte... deviceSupportLanguageBytes) {
        for (int i = 0; i < this.deviceSupportLanguageBytes.length; i++) {
            if (deviceSupportLanguageBytes.length > i) {
                this.deviceSupportLanguageBytes[i] = deviceSupportLanguageBytes[i];
            } else {
                this.deviceSupportLanguageBytes[i] = 0;
            }
        }
    }

    /**
     * Records a timestamp unless a limit is already active. When the list reaches 100 entries and
     * the first and last are less than 3,600,000 apart (one hour if the keys are milliseconds),
     * this stores the key as limitTime and starts a new empty list. Otherwise it drops the oldest
     * entry so the window holds 99. For example, 100 calls within 30 minutes set the limit.
     */
    public synchronized void addLimitTime(long key) {
        if (limitTime != 0) {
            return;
        }
        if (limitList == null) {
            limitList = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_LIMIT_LIST, new TypeToken<List<Long>>() {
            }.getType());
            if (limitList == null) {
                limitList = new ArrayList<>();
            }
        }
        limitList.add(key);
        // Size reaches 100 only here, because each earlier pass either removed an entry or reset
        // the list.
        if (limitList.size() == 100) {
            if (limitList.get(limitList.size() - 1) - limitList.get(0) < 3600 * 1000) {
                limitTime = key;
                SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME, limitTime);
                limitList = new ArrayList<>();
            } else {
                limitList.remove(0);
            }
        }
        // Saved after every recorded call, including right after the reset to an empty list.
        SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_LIMIT_LIST, limitList);
    }

    public long getLimitTime() {
        // Logs the stored time and how long ago it was.
        LogUtils.d("limitTime: " + limitTime + " " + (System.currentTimeMillis() - limitTime));
        return limitTime;
    }

    /**
     * Besides limitTime, it saves DateUtils' next-day seconds under the new-day key;
     * setLimitTime7Days writes that same key.
     */
    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
        LogUtils.d("limitTime: " + limitTime);
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME, limitTime);
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME_NEWDAY, DateUtils.getNextDayTimeSeconds());
    }

    public long getLimitTime7Days() {
        LogUtils.d("limitTime7Days: " + limitTime7Days + " " + (System.currentTimeMillis() - limitTime7Days));
        return limitTime7Days;
    }

    public void setLimitTime7Days(long limitTime7Days) {
        this.limitTime7Days = limitTime7Days;
        LogUtils.d("limitTime: " + limitTime);
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME_7WEATHER, limitTime7Days);
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LIMIT_TIME_NEWDAY, DateUtils.getNextDayTimeSeconds());
    }

    private FirmwareConfigBean firmwareConfigBean;

    /**
     * Loaded from storage on first call; the setter changes only the field, so a value set there
     * is not stored.
     */
    public FirmwareConfigBean getFirmwareConfigBean() {
        if (firmwareConfigBean == null) {
            firmwareConfigBean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_FIRMWARE_CONFIG, FirmwareConfigBean.class);
        }
        return firmwareConfigBean;
    }

    public void setFirmwareConfigBean(FirmwareConfigBean firmwareConfigBean) {
        this.firmwareConfigBean = firmwareConfigBean;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Clears the cached config, its stored copy and both firmware name strings together.
     */
    public void setNotSupportFirmwareConfig() {
        firmwareConfigBean = null;
        SpUtils.clearShareData(Constans.SHAREDPREFERENCES_KEY_FIRMWARE_CONFIG);
        firmwareName = "";
        firmwareVersion = "";
    }

    //七日天气
    private NetWeatherBean netWeatherBean;

    /**
     * Loaded from storage on first call; the setter does not write to storage.
     */
    public NetWeatherBean getNetWeatherBean() {
        if (netWeatherBean == null) {
            netWeatherBean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_7_DAYS_WEATHER, NetWeatherBean.class);
        }
        return netWeatherBean;
    }

    public void setNetWeatherBean(NetWeatherBean netWeatherBean) {
        this.netWeatherBean = netWeatherBean;
    }

    public String getOtaUniqueCode() {
        return otaUniqueCode;
    }

    public void setOtaUniqueCode(String otaUniqueCode) {
        this.otaUniqueCode = otaUniqueCode;
    }

    public boolean isOtaHasNewVersion() {
        return otaHasNewVersion;
    }

    public void setOtaHasNewVersion(boolean otaHasNewVersion) {
        this.otaHasNewVersion = otaHasNewVersion;
    }

    private AdvertConfigBean advertConfigBean;

    public int getShow_tips() {
        return show_tips;
    }

    public void setShow_tips(int show_tips) {
        this.show_tips = show_tips;
    }

    public boolean isIs5610TypeAndDFU() {
        return is5610TypeAndDFU;
    }

    public void setIs5610TypeAndDFU(boolean is5610TypeAndDFU) {
        this.is5610TypeAndDFU = is5610TypeAndDFU;
    }

    public boolean isPerformUnbind() {
        return performUnbind;
    }

    public void setPerformUnbind(boolean preformUnbind) {
        this.performUnbind = preformUnbind;
    }

    private AdvertDailyBean advertDailyBean;

    /**
     * Reads the stored flag on every call and copies it into the public field before returning it.
     */
    public boolean isBmiFat() {
        isBmiFat = (boolean) SpUtils.getData("bmiFat", false);
        return isBmiFat;
    }

    public void setBmiFat(boolean bmiFat) {
        SpUtils.saveData("bmiFat", bmiFat);
        isBmiFat = bmiFat;
    }

    /**
     * Removes only the stored value; the field keeps its value until the next isBmiFat call, which
     * then returns the default false.
     */
    public void clearBmiFat() {
        SpUtils.clearShareData("bmiFat");
    }

    public int getMaxMtu() {
        int maxMtu;
        // Uses the stored MTU, or the field's default 29 when none is stored.
        maxMtu = (int) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_MAX_MTU, this.maxMtu);
        return maxMtu;
    }

    /**
     * Persists only; getMaxMtu reads the new value from storage on its next call.
     */
    public void setMaxMtu(int maxMtu) {
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_MAX_MTU, maxMtu);
    }

    /**
     * Memory only, and false whenever the instance is created.
     */
    public boolean isForceUpdate2026() {
        return forceUpdate2026;
    }

    public void setForceUpdate2026(boolean forceUpdate2026) {
        this.forceUpdate2026 = forceUpdate2026;
    }


}
