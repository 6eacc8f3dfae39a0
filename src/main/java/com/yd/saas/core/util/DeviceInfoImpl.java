/*
 * Serves SDKHelperInterface queries by delegating to the DeviceInfo and AppInfo singletons. getOs
 * is fixed at 2, the same os value StatisticsImpl sends. setImportantAppList merges new names into
 * the list shared on AppInfo.
 */
package com.yd.saas.core.util;

import com.yd.saas.core.api.SDKHelperInterface;
import com.yd.saas.sa.stu.info.AppInfo;
import com.yd.saas.sa.stu.info.DeviceInfo;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class DeviceInfoImpl implements SDKHelperInterface {
    private DeviceInfoImpl() {
    }

    public static DeviceInfoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final DeviceInfoImpl INSTANCE = new DeviceInfoImpl();
    }

    @Override
    public String getBrand() {
        return DeviceInfo.getInstance().getBrand();
    }

    @Override
    public int getOs() {
       return 2;
    }

    @Override
    public String getOsv() {
        return DeviceInfo.getInstance().getOsv();
    }

    @Override
    public String getM1r() {
        return DeviceInfo.getInstance().getM1r();
    }

    @Override
    public String getM0r() {
        return null;
    }

    @Override
    public String getM2r() {
        return DeviceInfo.getInstance().getM2r();
    }

    @Override
    public String getUa() {
        return DeviceInfo.getInstance().getUserAgent();
    }

    @Override
    public int getDevice_type() {
        return DeviceInfo.getInstance().getDeviceType();
    }

    @Override
    public String getAppVersion() {
        return AppInfo.getInstance().getAppVersion();
    }

    @Override
    public String getPackageName() {
        return AppInfo.getInstance().getPackageName();
    }

    @Override
    public void setImportantAppList(String[] pkgs) {
       // Existing entries keep their order, new ones are appended and duplicates are dropped, so
       // {"a","b"} plus {"b","c"} becomes {"a","b","c"}. Both arrays must be non-null, because
       // Arrays.asList on a null array throws.
       AppInfo appInfo = AppInfo.getInstance();
       // 合并已有列表，去重并保持顺序
       Set<String> set = new LinkedHashSet<>(Arrays.asList(appInfo.importantAppList));
       set.addAll(Arrays.asList(pkgs));
       appInfo.importantAppList = set.toArray(new String[0]);
    }

}
