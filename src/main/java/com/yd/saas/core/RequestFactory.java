/*
 * Builds the JSON bodies the SDK posts to its servers and wraps a body in a POST request.
 * getInitParamsJson collects app and device details for initialisation. getRequestParamsJson
 * assembles an ad bid request from AdParams plus session, user, location, device, slot and app
 * data. getRtaParamsJson produces a smaller device body keyed by a request id.
 * createNetworkRequest takes such a body in data[0] and the app id in data[1]. Values come from
 * SdkManager, DeviceInfoManager, DeviceInfoManager2 and DevicePackagesManager, and each builder
 * logs through SurfLog and returns null when an exception reaches its outer catch.
 */
package com.yd.saas.core;

import android.text.TextUtils;

import com.yd.saas.sd.api.FlowNetAdSdk;
import com.yd.saas.sd.api.enums.RenderType;
import com.yd.saas.sd.api.param.AdParams;
import com.yd.saas.sd.net.NetworkRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestFactory {

    /**
     * Single shared instance, created on the first getInstance call and returned on every later
     * call. The field is public, so other code can also set it.
     */
    public static RequestFactory instance;

    public static RequestFactory getInstance() {
        if (instance == null) {
            instance = new RequestFactory();
        }
        return instance;
    }

    /**
     * data must hold at least two entries: data[0] is the JSON body, and data[1] is the app id,
     * which is sent in a header named key. A null or too-short array throws inside the try. The
     * method then logs, reports a warning through ErrorReporter and returns null, so callers must
     * check for null before sending.
     */
    public static NetworkRequest createNetworkRequest(String url, String[] data) {
        try {
            String requestBody = data[0];
            String appId = data[1];
            Map<String, String> headers = new HashMap<>();
            headers.put("key", appId);
            headers.put("Content-Type", "application/json; charset=utf-8");
            SurfLog.log("request", "ParamsManager", "请求域名：" + url);
            SurfLog.log("request", "ParamsManager", "请求头：" + headers);
            SurfLog.log("request", "ParamsManager", "请求体：" + requestBody);
            return new NetworkRequest(url)
                    .setMethod(NetworkRequest.Method.POST)
                    .setHeaders(headers)
                    .setRequestBody(requestBody);
        } catch (Exception e) {
            SurfLog.log("load", "ParamsManager", "createNetworkRequest：" + e.getMessage());
            ErrorReporter.reportWarning(e, "ParamsManager", "createNetworkRequest");
        }
        return null;
    }

    // ==================== 初始化参数 ====================
    public String getInitParamsJson() {
        // Returns the device JSON string, or null if any step throws. Unlike getRequestParamsJson,
        // there is no per-section protection here, so one failing lookup loses the whole body.
        try {
            // 1. 创建初始化参数对象
            DeviceInfo2 device = new DeviceInfo2();
            // 2. 设置字段
            device.setAppId(SdkManager.getInstance().getAppId());
            device.setPackageName(DeviceInfoManager.getPackageName());
            device.setOsType(DeviceInfoManager.getOsType());
            device.setSdkVersion(FlowNetAdSdk.getVersion());
            device.setSdkType("1");
            String memoryStr = DeviceInfoManager.getMemory();
            // A null or empty memory string becomes 0, and "4096" is stored as 4096. A non-numeric
            // string makes parseLong throw, and the method returns null; free disk below works the
            // same way.
            long memory = TextUtils.isEmpty(memoryStr) ? 0 : Long.parseLong(memoryStr);
            device.setMemory(memory);
            String freeDiskStr = DeviceInfoManager.getFreeDisk();
            long freeDisk = TextUtils.isEmpty(freeDiskStr) ? 0 : Long.parseLong(freeDiskStr);
            device.setFreeDisk(freeDisk);
            device.setHardware(DeviceInfoManager.getHardware());
            device.setLanguage(DeviceInfoManager.getLanguage());
            device.setUserId(SdkManager.getInstance().getUserId());
            device.setManufacturer(DeviceInfoManager.getManufacturer());
            device.setDidMd5(DeviceInfoManager2.getInstance().getDidMd5());
            // 3. 输出JSON
            return device.toJson().toString();
        } catch (Exception e) {
            SurfLog.logErrorDetail("request", "ParamsManager", "getInitParamsJson error", e.getMessage());
            return null;
        }
    }

    // ==================== 广告请求参数 ====================
    public String getRequestParamsJson(AdParams params) {
        // A null params gives an empty string, while a failure in the outer try gives null, so
        // callers can see two different empty results.
        if (params == null) return "";
        // Each section below has its own try block. An exception there is logged, and that object
        // keeps whatever was set before the failing line, while later sections and the final JSON
        // are still built. For example, if getDeviceType returns "x", parseInt throws, so device
        // keeps geo, available, caid and boot time but none of the later fields.
        try {
            // 1. 设置 sdk 字段
            SdkInfo sdk = new SdkInfo();
            try {
                SdkManager.SessionInfo sessionInfo = SdkManager.getInstance().getSession();
                // When there is no session, the session id is sent as an empty string and its
                // timestamp as 0.
                sdk.setSession(sessionInfo == null ? "" : sessionInfo.getSessionId());
                sdk.setSessionTs(sessionInfo == null ? 0L : sessionInfo.getStartTime());
                sdk.setSdkVersion(FlowNetAdSdk.getVersion());
            } catch (Exception e) {
                SurfLog.logErrorDetail("param", "ParamsManager", "getRequestParamsJson-sdkInfo", e.getMessage());
            }

            // 2. 设置 user 字段
            UserInfo2 user = new UserInfo2();
            try {
                user.setUid(SdkManager.getInstance().getUid());
                user.setUserId(params.getUserId());
                // The limit flag is true only when the stored value is exactly "1". A null value
                // throws here, which leaves uid and userId set but the flag unset.
                user.setLimitDid(DeviceInfoManager.getLimitDid().equals("1"));
            } catch (Exception e) {
                SurfLog.logErrorDetail("param", "ParamsManager", "getRequestParamsJson-user", e.getMessage());
            }

            // 3. 设置 geo 字段
            GeoLocation geo = new GeoLocation();
            try {
                double[] location = DeviceInfoManager2.getInstance().getLocation();
                if (location != null && location.length == 2) {
                    geo.setLatitude(location[0]);
                    geo.setLongitude(location[1]);
                }
            } catch (Exception e) {
                SurfLog.logErrorDetail("param", "ParamsManager", "getRequestParamsJson-geo", e.getMessage());
            }

            // 4. 设置 device 字段
            DeviceInfo device = new DeviceInfo();
            try {
                device.setGeo(geo);
                device.setAvailable("1");
                device.setCaid(DeviceInfoManager.getCaid());
                device.setBootTime(DeviceInfoManager.getBootTime());
                String deviceType = DeviceInfoManager.getDeviceType();
                // An empty device type defaults to 1, while an empty network type or timezone
                // offset below defaults to 0.
                device.setDeviceType(TextUtils.isEmpty(deviceType) ? 1 : Integer.parseInt(deviceType));
                device.setDid(DeviceInfoManager2.getInstance().getDid());
                device.setDidMd5(DeviceInfoManager2.getInstance().getDidMd5());
                device.setDpa("");
                device.setDpid("");
                device.setAndroidId(DeviceInfoManager.getAndroidId());
                device.setDidSha1(DeviceInfoManager.getDidSha1());
                device.setHardwareVersion(DeviceInfoManager.getHardwareVersion());
                device.setIfa(DeviceInfoManager.getIfa());
                device.setLan(DeviceInfoManager.getLan());
                device.setBrand(DeviceInfoManager.getBrand());
                int[] screenSize = DeviceInfoManager.getScreenSize();
                if (screenSize != null && screenSize.length == 2) {
                    // Screen size is read as height at index 0 and width at index 1, the reverse
                    // of the display size used for the impression below.
                    device.setScreenHeight(screenSize[0]);
                    device.setScreenWidth(screenSize[1]);
                }
                device.setModel(DeviceInfoManager.getModel());
                device.setOs(DeviceInfoManager.getOs());
                String networkType = DeviceInfoManager.getNetworkType();
                device.setNetworkType(TextUtils.isEmpty(networkType) ? 0 : Integer.parseInt(networkType));
                device.setSightStatus(DeviceInfoManager2.getInstance().getSightStatus());
                device.setOsVersion(DeviceInfoManager.getOsVersion());
                device.setIp(DeviceInfoManager2.getInstance().getIp());
                device.setGeoInfo(DeviceInfoManager.getGeoInfo());
                device.setUserAgent(DeviceInfoManager.getUserAgent());
                device.setHardware(DeviceInfoManager.getHardware());
                device.setManufacturer(DeviceInfoManager.getManufacturer());
                device.setLanguage(DeviceInfoManager.getLanguage());
                device.setOrientation(DeviceInfoManager.getOrientation());
                String timezoneOffset = DeviceInfoManager.getTimezoneOffset();
                device.setTimezoneOffset(TextUtils.isEmpty(timezoneOffset) ? 0 : Integer.parseInt(timezoneOffset));
                String freeDiskStr = DeviceInfoManager.getFreeDisk();
                long freeDisk = TextUtils.isEmpty(freeDiskStr) ? 0 : Long.parseLong(freeDiskStr);
                device.setFreeDisk(freeDisk);
                String memoryStr = DeviceInfoManager.getMemory();
                long memory = TextUtils.isEmpty(memoryStr) ? 0 : Long.parseLong(memoryStr);
                device.setMemory(memory);
                device.setGpsUpdateTime(DeviceInfoManager.getGpsUpdateTime());
                device.setKeyOaid(DeviceInfoManager.getKeyOaid());
                device.setKeyDid(DeviceInfoManager.getKeyDid());
                device.setAppList(DevicePackagesManager.getAppList());
            } catch (Exception e) {
                SurfLog.logErrorDetail("param", "ParamsManager", "getRequestParamsJson-device", e.getMessage());
            }

            // 5. 设置 imp 字段
            AdReportInfo adReportInfo = new AdReportInfo();
            try {
                adReportInfo.setSlotId(params.getSlotId());
                // The ad type code and the display width and height are sent as strings, made by
                // concatenating with an empty string. Display index 0 is width and index 1 is
                // height.
                adReportInfo.setAdType("" + params.getAdTypeCode());
                int[] displaySize = DeviceInfoManager.getDisplaySize();
                if (displaySize != null && displaySize.length == 2) {
                    adReportInfo.setWidth("" + displaySize[0]);
                    adReportInfo.setHeight("" + displaySize[1]);
                }
                // 自渲染为 1，其余为 0
                if (params.getRenderType() == RenderType.SELF_RENDER) {
                    adReportInfo.setRenderType(1);
                } else {
                    adReportInfo.setRenderType(0);
                }
                adReportInfo.setPreinstalledApps("");
            } catch (Exception e) {
                SurfLog.logErrorDetail("param", "ParamsManager", "getRequestParamsJson-imp", e.getMessage());
            }

            // 6. 设置 app 字段
            AppInfo app = new AppInfo();
            try {
                app.setAppId(SdkManager.getInstance().getAppId());
                app.setPackageName(DeviceInfoManager.getPackageName());
                app.setAppName(DeviceInfoManager.getAppName());
                app.setAppVersion(DeviceInfoManager.getAppVersion());
                app.setChannel("funlink");
            } catch (Exception e) {
                SurfLog.logErrorDetail("param", "ParamsManager", "getRequestParamsJson-app", e.getMessage());
            }

            // 7. 创建 BidRequest 对象并设置字段
            BidRequest bidRequest = new BidRequest();
            try {
                // The request carries exactly one impression, and List.of makes that list
                // immutable. ext is sent as an empty map.
                bidRequest.setRequestId(params.getRequestId());
                bidRequest.setTimestamp(params.getTimestamp());
                bidRequest.setCount(params.getCount());
                bidRequest.setApp(app);
                bidRequest.setImps(List.of(adReportInfo));
                bidRequest.setUser(user);
                bidRequest.setDevice(device);
                bidRequest.setSdk(sdk);
                Map<String, Object> extMap = new HashMap<>();
                bidRequest.setExt(extMap);
            } catch (Exception e) {
                SurfLog.logErrorDetail("param", "ParamsManager", "getRequestParamsJson-bidRequest", e.getMessage());
            }

            // 8. 输出 JSON
            return bidRequest.toJson().toString();
        } catch (Exception e) {
            // Reached when a section object's constructor or the final toJson throws, because each
            // section catches its own exceptions; the method then returns null.
            SurfLog.logErrorDetail("request", "ParamsManager", "getRequestParamsJson error", e.getMessage());
            return null;
        }
    }

    // ==================== RTA参数 ====================
    public String getRtaParamsJson(String requestId) {
        // Any exception in this method, including one from a lookup, aborts the whole body and
        // returns null. Location is added only when getLocation returns two values, latitude
        // first.
        try {
            RtaGeoLocation geo = new RtaGeoLocation();
            double[] location = DeviceInfoManager2.getInstance().getLocation();
            if (location != null && location.length == 2) {
                geo.setLatitude(location[0]);
                geo.setLongitude(location[1]);
            }
            // 1. 创建请求体对象
            DeviceRequestBody requestBody = new DeviceRequestBody();
            // 2. 设置字段
            requestBody.setRequestId(requestId);
            requestBody.setAppId(SdkManager.getInstance().getAppId());
            requestBody.setDid(DeviceInfoManager2.getInstance().getDid());
            requestBody.setDidMd5(DeviceInfoManager2.getInstance().getDidMd5());
            requestBody.setOsVersion(DeviceInfoManager.getOsVersion());
            requestBody.setSdkVersion(FlowNetAdSdk.getVersion());
            requestBody.setGeo(geo);
            requestBody.setUid(SdkManager.getInstance().getUid());
            requestBody.setExtraInfo(DeviceInfoManager.getExtraInfo());
            requestBody.setAppList(DevicePackagesManager.getAppList());
            // 3. 输出 JSON
            return requestBody.toJson().toString();
        } catch (Exception e) {
            SurfLog.logErrorDetail("request", "ParamsManager", "getRtaParamsJson error", e.getMessage());
            return null;
        }
    }
}
