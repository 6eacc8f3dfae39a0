/*
 * Stateless helpers for workout numbers and text: distance between coordinates, unit conversion,
 * pace, speed, calorie and stride estimates, duration and pace formatting, and map marker setup.
 * Computations guard zero or invalid input by returning 0 or by using the default weight and
 * height, instead of dividing by zero.
 */
package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.Locale;

/**
 * 运动计算和格式化：两点距离、配速、速度、卡路里、步幅、公英制换算、时长显示。
 * 距离一律以米、时长一律以秒传入。
 */
public class SportUtils {
    /**
     * 公里转英里
     */
    public static final double KM_TO_MILE = 0.621;
    /**
     * 地球半径(m)
     */
    private static final double EARTH_RADIUS = 6371008.8;
    /**
     * 没有用户资料时用的体重(kg)和身高(cm)
     */
    public static final int DEFAULT_WEIGHT = 60;
    public static final int DEFAULT_HEIGHT = 170;

    /**
     * 时长(s)显示为 时:分:秒，例如 3725 显示 "01:02:05"
     */
    public static String formatDuration(long seconds) {
        // Negative input shows as 00:00:00; hours are not wrapped, so 90000 s shows 25:00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 分钟显示为 分'秒"，例如 5.5 显示 5'30"
     */
    public static String formatMinuteSecond(float minutes) {
        if (Float.isNaN(minutes) || Float.isInfinite(minutes) || minutes < 0) {
            minutes = 0;
        }
        // Rounding to whole seconds before splitting turns 5.999 minutes into 360 s and so 6'00",
        // never 5'60".
        long totalSeconds = Math.round(minutes * 60);
        return String.format(Locale.US, "%d'%02d\"", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * 地图上的开始点、结束点
     */
    public static MarkerOptions getMarkerOptions(LatLng latLng, Bitmap bitmap) {
        // The anchor (0.5, 0.5) puts the icon's centre on the coordinate.
        return new MarkerOptions(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(0.5f, 0.5f);
    }

    /**
     * 定位服务（GPS 或网络定位）是否打开
     */
    public static boolean isLocationOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Either provider being enabled counts as on; a missing LocationManager counts as off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 两点之间的球面距离(m)
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double deltaLat = radLat2 - radLat1;
        double deltaLng = Math.toRadians(lng2 - lng1);
        // Haversine form; one degree of latitude along a meridian gives 6371008.8 × π / 180 ≈
        // 111195 m.
        double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(deltaLng / 2) * Math.sin(deltaLng / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * 米转成公里或英里
     */
    public static double meterToUnit(double meter, boolean isMetric) {
        // Example: 5000 m gives 5.0 km, or 5 × 0.621 = 3.105 miles.
        return isMetric ? meter / 1000d : meter / 1000d * KM_TO_MILE;
    }

    /**
     * 配速(分钟/公里，英制时分钟/英里)，没有距离时为 0
     */
    public static double getPace(double meter, long seconds, boolean isMetric) {
        double unitDistance = meterToUnit(meter, isMetric);
        if (unitDistance <= 0) {
            return 0;
        }
        // Example: 1800 s over 3.105 miles gives 30 / 3.105 ≈ 9.66 min/mile.
        return seconds / 60d / unitDistance;
    }

    /**
     * 平均速度(km/h)，没有时长时为 0
     */
    public static double getSpeed(double meter, long seconds) {
        if (seconds <= 0) {
            return 0;
        }
        // Example: 3000 m in 900 s gives 3 / 0.25 = 12 km/h.
        return meter / 1000d / (seconds / 3600d);
    }

    /**
     * 卡路里(kcal) = 体重(kg) × 距离(km) × 运动系数
     */
    public static int getCalorie(int sportMode, int weight, double meter) {
        if (weight <= 0) {
            weight = DEFAULT_WEIGHT;
        }
        double factor;
        switch (sportMode) {
            case 0://健走
                factor = 0.8214;
                break;
            case 2://骑行
                factor = 0.6142;
                break;
            default://跑步、室内跑步
                factor = 1.036;
                break;
        }
        // Example: walking 3000 m at 60 kg gives 60 × 3 × 0.8214 = 147.85, rounded to 148; a
        // missing or zero weight uses 60.
        return (int) Math.round(weight * meter / 1000d * factor);
    }

    /**
     * 按身高估算的步幅(cm)：健走为身高的 0.415 倍，跑步为 0.45 倍
     */
    public static int getStride(int sportMode, int height) {
        if (height <= 0) {
            height = DEFAULT_HEIGHT;
        }
        // Any mode but 0, cycling included, uses the 0.45 factor.
        return (int) Math.round(height * (sportMode == 0 ? 0.415 : 0.45));
    }
}
