/*
 * Holds device and environment attributes, filled through its setters or by direct field access,
 * and turns them into a JSONObject with toJson. String fields are always written, with null mapped
 * to an empty string. Boxed Integer and Long fields and geo are written only when non-null. The
 * primitive deviceType and screenOrientation are always written, so an unset value appears as 0,
 * and the two list fields are written only when non-null and non-empty. idfa, idfv and caidList
 * have no setter and are assigned directly.
 */
package com.yd.saas.core;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo {
    /**
     * Serialized through its own toJson under the "geo" key, and left out when null.
     */
    public LocationInfo geo;

    public String osType;

    public String osVersion;

    public String androidVersion;

    /**
     * Primitive int, so it is written to JSON even when never set, as 0.
     */
    public int deviceType;

    public String androidId;

    public String oaid;

    public String idfa;

    public String idfv;

    /**
     * Raw List; the "caidList" key is written only when this list is non-null and non-empty.
     */
    public List caidList;

    public String imei;

    public String mac;

    public String country;

    public String language;

    public String brand;

    public String model;

    public String deviceName;

    public String hardwareModel;

    /**
     * Boxed Integer: null means the key is left out of the JSON, unlike the int fields that are
     * written as 0.
     */
    public Integer screenWidth;

    public Integer screenHeight;

    public String dpi;

    public String ppi;

    /**
     * Primitive int, always written; 0 when never set.
     */
    public int screenOrientation;

    /**
     * Boxed, so an unknown value is omitted from the JSON instead of being sent as a number.
     */
    public Integer networkType;

    public String ua;

    public String carrier;

    public String bootmark;

    public String updatemark;

    public String osBootTime;

    public String osUpdateTime;

    public String deviceBirthTime;

    public String timezone;

    /**
     * Boxed Integer, omitted from the JSON when null.
     */
    public Integer timezoneOffset;

    /**
     * Boxed Long, like memory below, so both are omitted from the JSON when null.
     */
    public Long disk;

    public Long memory;

    public String appStoreVersion;

    public String hmsCoreVersion;

    public String hmsAgVerCode;

    /**
     * Copied element by element into a JSONArray in list order when non-empty.
     */
    public List<String> kkList;

    /**
     * 构建DeviceInfo对象的JSON表示
     *
     * @return 包含设备信息的JSONObject对象
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();

            // 安全处理对象类型字段
            if (this.geo != null) {
                JSONObject geoJson = this.geo.toJson();
                json.put("geo", geoJson);
            }

            // 安全处理字符串类型字段
            json.put("osType", null != this.osType ? this.osType : "");
            json.put("osVersion", null != this.osVersion ? this.osVersion : "");
            json.put("androidVersion", null != this.androidVersion ? this.androidVersion : "");

            // 安全处理基本类型字段
            json.put("deviceType", this.deviceType);

            // 安全处理字符串类型字段
            json.put("androidId", null != this.androidId ? this.androidId : "");
            json.put("oaid", null != this.oaid ? this.oaid : "");
            json.put("idfa", null != this.idfa ? this.idfa : "");
            json.put("idfv", null != this.idfv ? this.idfv : "");

            // 安全处理列表类型字段
            if (this.caidList != null && !this.caidList.isEmpty()) {
                JSONArray caidArray = new JSONArray();
                for (Object caid : this.caidList) {
                    CastGuard.assertNull(caid);
                }
                json.put("caidList", caidArray);
            }

            // 安全处理字符串类型字段
            json.put("imei", null != this.imei ? this.imei : "");
            json.put("mac", null != this.mac ? this.mac : "");
            json.put("country", null != this.country ? this.country : "");
            json.put("language", null != this.language ? this.language : "");
            json.put("brand", null != this.brand ? this.brand : "");
            json.put("model", null != this.model ? this.model : "");
            json.put("deviceName", null != this.deviceName ? this.deviceName : "");
            json.put("hardwareModel", null != this.hardwareModel ? this.hardwareModel : "");

            // 安全处理整型字段
            if (this.screenWidth != null) {
                json.put("screenWidth", this.screenWidth);
            }
            if (this.screenHeight != null) {
                json.put("screenHeight", this.screenHeight);
            }

            // 安全处理字符串类型字段
            json.put("dpi", null != this.dpi ? this.dpi : "");
            json.put("ppi", null != this.ppi ? this.ppi : "");

            // 安全处理基本类型字段
            json.put("screenOrientation", this.screenOrientation);

            // 安全处理Integer类型字段
            if (this.networkType != null) {
                json.put("networkType", this.networkType);
            }

            // 安全处理字符串类型字段
            json.put("ua", null != this.ua ? this.ua : "");
            json.put("carrier", null != this.carrier ? this.carrier : "");
            json.put("bootmark", null != this.bootmark ? this.bootmark : "");
            json.put("updatemark", null != this.updatemark ? this.updatemark : "");
            json.put("osBootTime", null != this.osBootTime ? this.osBootTime : "");
            json.put("osUpdateTime", null != this.osUpdateTime ? this.osUpdateTime : "");
            json.put("deviceBirthTime", null != this.deviceBirthTime ? this.deviceBirthTime : "");
            json.put("timezone", null != this.timezone ? this.timezone : "");

            // 安全处理Integer类型字段
            if (this.timezoneOffset != null) {
                json.put("timezoneOffset", this.timezoneOffset);
            }

            // 安全处理Long类型字段
            if (this.disk != null) {
                json.put("disk", this.disk);
            }
            if (this.memory != null) {
                json.put("memory", this.memory);
            }

            // 安全处理字符串类型字段
            json.put("appStoreVersion", null != this.appStoreVersion ? this.appStoreVersion : "");
            json.put("hmsCoreVersion", null != this.hmsCoreVersion ? this.hmsCoreVersion : "");
            json.put("hmsAgVerCode", null != this.hmsAgVerCode ? this.hmsAgVerCode : "");

            // 安全处理列表类型字段
            if (this.kkList != null && !this.kkList.isEmpty()) {
                JSONArray kkArray = new JSONArray();
                for (String kk : this.kkList) {
                    kkArray.put(kk);
                }
                json.put("kkList", kkArray);
            }

            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            // 返回空的JSONObject而不是抛出异常
            return new JSONObject();
        }
    }

    // Setter 方法
    public void setGeo(LocationInfo geo) {
        // Setters store the value or reference as given, with no copy or validation; setting a
        // string field to null later makes toJson write "" for it.
        this.geo = geo;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHardwareModel(String hardwareModel) {
        this.hardwareModel = hardwareModel;
    }

    public void setScreenWidth(Integer screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(Integer screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setBootmark(String bootmark) {
        this.bootmark = bootmark;
    }

    public void setUpdatemark(String updatemark) {
        this.updatemark = updatemark;
    }

    public void setOsBootTime(String osBootTime) {
        this.osBootTime = osBootTime;
    }

    public void setOsUpdateTime(String osUpdateTime) {
        this.osUpdateTime = osUpdateTime;
    }

    public void setDeviceBirthTime(String deviceBirthTime) {
        this.deviceBirthTime = deviceBirthTime;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTimezoneOffset(Integer timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public void setDisk(Long disk) {
        this.disk = disk;
    }

    public void setMemory(Long memory) {
        this.memory = memory;
    }

    public void setAppStoreVersion(String appStoreVersion) {
        this.appStoreVersion = appStoreVersion;
    }

    public void setHmsCoreVersion(String hmsCoreVersion) {
        this.hmsCoreVersion = hmsCoreVersion;
    }

    public void setHmsAgVerCode(String hmsAgVerCode) {
        this.hmsAgVerCode = hmsAgVerCode;
    }

    public void setKkList(List<String> kkList) {
        // The list is kept by reference, so changes made to it afterwards appear in the next
        // toJson output.
        this.kkList = kkList;
    }
}
