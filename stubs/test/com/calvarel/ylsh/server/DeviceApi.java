/*
 * Stand-in for the app's API server, written for this project: watches bound to accounts,
 * firmware configs, feedback, error logs, app releases, IP region, user manual, workouts, OTA
 * packages, weather and blood-glucose records - the non-account, non-store endpoints of Request.
 */
package com.calvarel.ylsh.server;

import com.calvarel.ylsh.server.ApiServer.ApiError;
import com.calvarel.ylsh.server.ApiServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DeviceApi {

    private final ApiServer server;

    private final Map<String, List<String>> firmwareOffLists = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<Map<String, String>> errorLogs = new ArrayList<>();
    private final List<Map<String, String>> memberLife = new ArrayList<>();
    private final Map<String, List<Release>> releases = new HashMap<>();
    private final Map<String, String> countryByIp = new HashMap<>();
    private String defaultCountry = "CN";
    private final Map<String, String> manualUrls = new HashMap<>();
    private final List<Workout> workouts = new ArrayList<>();
    private final Map<String, OtaPackage> otaPackages = new HashMap<>();
    private final Map<String, Boolean> forceUpdates = new HashMap<>();
    private final Map<String, String> idPictures = new HashMap<>();
    private final Map<String, List<WeatherDay>> forecasts = new HashMap<>();
    private final List<Glucose> glucose = new ArrayList<>();
    private long nextGlucoseId = 1;

    /**
     * One feedback message.
     */
    public static final class Feedback {
        public final String uid;
        public final String text;
        public final long time;

        Feedback(String uid, String text, long time) {
            this.uid = uid;
            this.text = text;
            this.time = time;
        }
    }

    private static final class Release {
        final int versionCode;
        final String url;
        final int compelVersion;
        final boolean compel;
        final int upgradeType;

        Release(int versionCode, String url, int compelVersion, boolean compel, int upgradeType) {
            this.versionCode = versionCode;
            this.url = url;
            this.compelVersion = compelVersion;
            this.compel = compel;
            this.upgradeType = upgradeType;
        }
    }

    /**
     * One uploaded workout.
     */
    public static final class Workout {
        public final String uid;
        public final String deviceMac;
        public final String deviceName;
        public final int sportType;
        public final long insertTime;
        public final int duration;
        public final int calorie;
        public final int step;
        public final double distance;
        public final String bpmList;

        Workout(String uid, String deviceMac, String deviceName, int sportType, long insertTime, int duration,
                int calorie, int step, double distance, String bpmList) {
            this.uid = uid;
            this.deviceMac = deviceMac;
            this.deviceName = deviceName;
            this.sportType = sportType;
            this.insertTime = insertTime;
            this.duration = duration;
            this.calorie = calorie;
            this.step = step;
            this.distance = distance;
            this.bpmList = bpmList;
        }
    }

    private static final class OtaPackage {
        final String name;
        final int showTips;
        final List<byte[]> parts;
        final List<String> urls = new ArrayList<>();

        OtaPackage(String name, int showTips, List<byte[]> parts) {
            this.name = name;
            this.showTips = showTips;
            this.parts = parts;
        }
    }

    /**
     * One day of a forecast, in degrees Celsius; the icon is an OpenWeather-style code ("01d").
     */
    public static final class WeatherDay {
        final String date;
        final int weatherCode;
        final String icon;
        final double tempMin;
        final double tempMax;
        final int temperature;
        final double seaLevel;

        public WeatherDay(String date, int weatherCode, String icon, double tempMin, double tempMax, int temperature, double seaLevel) {
            this.date = date;
            this.weatherCode = weatherCode;
            this.icon = icon;
            this.tempMin = tempMin;
            this.tempMax = tempMax;
            this.temperature = temperature;
            this.seaLevel = seaLevel;
        }
    }

    private static final class Glucose {
        final long id;
        final String uid;
        final double value;
        final long insertTime;

        Glucose(long id, String uid, double value, long insertTime) {
            this.id = id;
            this.uid = uid;
            this.value = value;
            this.insertTime = insertTime;
        }
    }

    DeviceApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("member_devices/bind_mac", true, this::bindMac);
        server.route("firmware/get_configs", true, this::firmwareConfig);
        server.route("feedback/add_feedback", true, this::addFeedback);
        // Error logs are taken from anyone: the app also reports before login.
        server.route("log_device/push_log", false, this::pushLog);
        server.route("census/add_member_life", true, this::memberLife);
        server.route("app_version/get_update_v2", false, this::update);
        server.route("app_version/get_update_v3", false, this::update);
        server.route("ip_addr/get_ip_home", false, this::ipHome);
        server.route("instruction/get_manual", false, this::manual);
        server.route("sport_device/add", true, this::addWorkout);
        server.route("sport_device/get_history", true, this::workoutHistory);
        server.route("hry/get_update", false, this::otaUpdate);
        server.route("hry/force_update", false, this::forceUpdate);
        server.route("ota/down_finish", false, this::otaReport);
        server.route("ota/down_error", false, this::otaReport);
        server.route("custom_idpic/get_idpic", true, this::idPicture);
        server.route("weather/get_daily_weather", false, this::dailyWeather);
        server.route("weather/get_current_weather", false, this::currentWeather);
        server.route("health_glucose/add", true, this::addGlucose);
        server.route("health_glucose/get_history", true, this::glucoseHistory);
        server.route("health_glucose/get_chart", true, this::glucoseChart);
        server.route("health_glucose/del_record", true, this::deleteGlucose);
    }

    // ---------------------------------------------------------------- settings for tests

    /**
     * Features switched off for watches with this firmware name ("*" for every other firmware);
     * "1" switches the adverts off.
     */
    public void setFirmwareOffList(String firmwareName, String... off) {
        synchronized (server) {
            firmwareOffLists.put(firmwareName, new ArrayList<>(Arrays.asList(off)));
        }
    }

    /**
     * Publishes an app version for a package: the APK is served by this server, its URL becomes
     * base_url. compelVersion: installs below it must update; compel: every install must.
     */
    public String publishRelease(String packageName, int versionCode, byte[] apk, int compelVersion, boolean compel, int upgradeType) {
        synchronized (server) {
            String url = server.putFile("apk/" + packageName + "-" + versionCode + ".apk", apk);
            releases.computeIfAbsent(packageName, k -> new ArrayList<>())
                    .add(new Release(versionCode, url, compelVersion, compel, upgradeType));
            return url;
        }
    }

    /**
     * Region of requests from this IP ("CN" for China); others get the default region.
     */
    public void setCountry(String ip, String countryId) {
        synchronized (server) {
            countryByIp.put(ip, countryId);
        }
    }

    public void setDefaultCountry(String countryId) {
        synchronized (server) {
            defaultCountry = countryId;
        }
    }

    /**
     * Publishes the user manual of an app package as an HTML page served by this server.
     */
    public String publishManual(String packageName, String html) {
        synchronized (server) {
            String url = server.putFile("manual/" + packageName + ".html", html.getBytes(StandardCharsets.UTF_8));
            manualUrls.put(packageName, url);
            return url;
        }
    }

    /**
     * Offers a firmware update for watches reporting this unique code, one file per part.
     */
    public void publishOta(String uniqueCode, String name, int showTips, byte[]... parts) {
        synchronized (server) {
            OtaPackage pack = new OtaPackage(name, showTips, new ArrayList<>(Arrays.asList(parts)));
            for (int i = 0; i < parts.length; i++) {
                pack.urls.add(server.putFile("ota/" + uniqueCode + "/part" + i + ".bin", parts[i]));
            }
            otaPackages.put(uniqueCode, pack);
        }
    }

    public void setForceUpdate(String uniqueCode, boolean force) {
        synchronized (server) {
            forceUpdates.put(uniqueCode, force);
        }
    }

    /**
     * The custom ID picture for a resolution id and screen shape.
     */
    public String publishIdPicture(int rid, int shape, byte[] png) {
        synchronized (server) {
            String url = server.putFile("idpic/" + rid + "-" + shape + ".png", png);
            idPictures.put(rid + "-" + shape, url);
            return url;
        }
    }

    /**
     * The forecast for a city, today first.
     */
    public void setForecast(String city, WeatherDay... days) {
        synchronized (server) {
            forecasts.put(city, new ArrayList<>(Arrays.asList(days)));
        }
    }

    public List<Feedback> feedback() {
        synchronized (server) {
            return new ArrayList<>(feedback);
        }
    }

    public List<Map<String, String>> errorLogs() {
        synchronized (server) {
            return new ArrayList<>(errorLogs);
        }
    }

    public List<Map<String, String>> memberLifeReports() {
        synchronized (server) {
            return new ArrayList<>(memberLife);
        }
    }

    /** A workout the server already holds for an account's watch, as an earlier sport_device/add left it. */
    public void storeWorkout(String uid, String mac, int sportType, long insertTime, int duration, int calorie,
                             int step, double distance, String bpmList) {
        synchronized (server) {
            workouts.add(new Workout(uid, mac.toUpperCase(Locale.ROOT), "", sportType, insertTime, duration, calorie,
                    step, distance, bpmList));
        }
    }

    public List<Workout> workouts() {
        synchronized (server) {
            return new ArrayList<>(workouts);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonElement bindMac(Call c) throws ApiError {
        String mac = c.required("mac").toUpperCase(Locale.ROOT);
        if (!mac.matches("^([0-9A-F]{2}:){5}[0-9A-F]{2}$")) throw ApiError.error("MAC 地址不正确");
        Map<String, String> device = new LinkedHashMap<>();
        device.put("model", c.param("model"));
        device.put("name", c.param("name"));
        device.put("feature", c.param("feature"));
        device.put("bind_time", String.valueOf(server.now() / 1000));
        c.account.devices.put(mac, device);
        return new JsonPrimitive("");
    }

    private JsonElement firmwareConfig(Call c) {
        String name = c.param("firmware_name");
        c.account.firmwareQueries.add(name + " " + c.param("firmware_version"));
        List<String> off = firmwareOffLists.get(name);
        if (off == null) off = firmwareOffLists.get("*");
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        if (off != null) {
            for (String s : off) list.add(s);
        }
        data.add("off_list", list);
        return data;
    }

    private JsonElement addFeedback(Call c) throws ApiError {
        String text = c.required("feedback");
        if (text.length() > 500) throw ApiError.error("反馈内容过长");
        feedback.add(new Feedback(c.account.uid, text, server.now()));
        return new JsonPrimitive("");
    }

    private JsonElement pushLog(Call c) {
        Map<String, String> log = new LinkedHashMap<>(c.params);
        log.remove("sign");
        log.remove("nonce");
        log.remove("authcode");
        log.put("uid", c.account == null ? "" : c.account.uid);
        errorLogs.add(log);
        return new JsonPrimitive("");
    }

    private JsonElement memberLife(Call c) {
        Map<String, String> report = new LinkedHashMap<>();
        report.put("uid", c.account.uid);
        report.put("app_type", c.param("app_type"));
        report.put("app_version", c.param("app_version"));
        report.put("package_name", c.param("package_name"));
        report.put("time", String.valueOf(server.now() / 1000));
        memberLife.add(report);
        return new JsonPrimitive("");
    }

    private JsonElement update(Call c) throws ApiError {
        int installed = c.intParam("version", 0);
        Release latest = null;
        List<Release> list = releases.get(c.param("package_name"));
        if (list != null) {
            for (Release r : list) {
                if (latest == null || r.versionCode > latest.versionCode) latest = r;
            }
        }
        JsonObject data = new JsonObject();
        if (latest == null) {
            // Nothing published: the installed version is the newest.
            data.addProperty("base_version", installed);
            data.addProperty("base_url", "");
            data.addProperty("compel_version", 0);
            data.addProperty("is_compel", 0);
            data.addProperty("upgrade_type", 0);
        } else {
            data.addProperty("base_version", latest.versionCode);
            data.addProperty("base_url", latest.url);
            data.addProperty("compel_version", latest.compelVersion);
            data.addProperty("is_compel", latest.compel ? 1 : 0);
            data.addProperty("upgrade_type", latest.upgradeType);
        }
        return data;
    }

    private JsonElement ipHome(Call c) {
        String country = countryByIp.get(c.clientIp);
        JsonObject data = new JsonObject();
        data.addProperty("country_id", country == null ? defaultCountry : country);
        return data;
    }

    private JsonElement manual(Call c) throws ApiError {
        String url = manualUrls.get(c.param("package_name"));
        if (url == null) throw ApiError.error("暂无使用手册");
        JsonObject data = new JsonObject();
        data.addProperty("manual_url", url);
        return data;
    }

    private JsonElement addWorkout(Call c) throws ApiError {
        String mac = c.required("device_mac").toUpperCase(Locale.ROOT);
        double distance;
        try {
            distance = Double.parseDouble(c.param("distance").isEmpty() ? "0" : c.param("distance"));
        } catch (NumberFormatException e) {
            throw ApiError.error("参数 distance 不是数字");
        }
        String bpm = c.param("bpm_list").trim();
        if (!bpm.isEmpty() && !bpm.matches("^\\[[0-9,\\s]*\\]$")) throw ApiError.error("心率数据格式不正确");
        workouts.add(new Workout(c.account.uid, mac, c.param("device_name"), c.intParam("sport_type", 0),
                c.longParam("insert_time", server.now() / 1000), c.intParam("duration", 0), c.intParam("calorie", 0),
                c.intParam("step", 0), distance, bpm.isEmpty() ? "[]" : bpm.replace(" ", "")));
        return new JsonPrimitive("");
    }

    private JsonElement workoutHistory(Call c) throws ApiError {
        String mac = c.required("device_mac").toUpperCase(Locale.ROOT);
        long start = c.longParam("start_time", 0);
        long end = c.longParam("end_time", Long.MAX_VALUE);
        JsonArray list = new JsonArray();
        for (Workout w : workouts) {
            if (!w.uid.equals(c.account.uid) || !w.deviceMac.equals(mac)) continue;
            if (w.insertTime < start || w.insertTime > end) continue;
            JsonObject item = new JsonObject();
            item.addProperty("sport_type", w.sportType);
            item.addProperty("insert_time", w.insertTime);
            item.addProperty("duration", w.duration);
            item.addProperty("calorie", w.calorie);
            item.addProperty("step", w.step);
            item.addProperty("distance", String.format(Locale.ROOT, "%.2f", w.distance));
            item.addProperty("bpm_list", w.bpmList);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private JsonElement otaUpdate(Call c) throws ApiError {
        String code = c.required("unique_code");
        OtaPackage pack = otaPackages.get(code);
        JsonObject data = new JsonObject();
        data.addProperty("unique_code", code);
        JsonArray bins = new JsonArray();
        if (pack != null) {
            data.addProperty("name", pack.name);
            data.addProperty("status", 1);
            data.addProperty("show_tips", pack.showTips);
            int address = 0;
            for (int i = 0; i < pack.parts.size(); i++) {
                JsonObject bin = new JsonObject();
                bin.addProperty("id", i + 1);
                bin.addProperty("part_id", i);
                bin.addProperty("part_addr", address);
                bin.addProperty("part_len", pack.parts.get(i).length);
                bin.addProperty("is_force", 1);
                bin.addProperty("bin_file", pack.urls.get(i));
                bin.addProperty("bin_size", pack.parts.get(i).length);
                bin.addProperty("status", 1);
                bins.add(bin);
                address += pack.parts.get(i).length;
            }
        } else {
            data.addProperty("status", 0);
            data.addProperty("show_tips", 0);
        }
        data.add("bin_list", bins);
        return data;
    }

    private JsonElement forceUpdate(Call c) throws ApiError {
        String code = c.required("unique_code");
        JsonObject data = new JsonObject();
        data.addProperty("force_update", Boolean.TRUE.equals(forceUpdates.get(code)));
        return data;
    }

    private JsonElement otaReport(Call c) throws ApiError {
        c.required("unique_code");
        return otaUpdate(c);
    }

    private JsonElement idPicture(Call c) throws ApiError {
        String url = idPictures.get(c.intParam("rid", -1) + "-" + c.intParam("shape", -1));
        if (url == null) throw ApiError.error("暂无该表盘的证件图片");
        JsonObject data = new JsonObject();
        data.addProperty("thumb", url);
        return data;
    }

    private List<WeatherDay> forecastFor(Call c) throws ApiError {
        String city = c.required("city");
        c.required("lat");
        c.required("lon");
        List<WeatherDay> days = forecasts.get(city);
        if (days == null || days.isEmpty()) throw ApiError.error("暂无该城市的天气");
        return days;
    }

    private JsonElement dailyWeather(Call c) throws ApiError {
        JsonArray list = new JsonArray();
        for (WeatherDay day : forecastFor(c)) {
            list.add(dayJson(day));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonElement currentWeather(Call c) throws ApiError {
        List<WeatherDay> days = forecastFor(c);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(server.now()));
        for (WeatherDay day : days) {
            if (day.date.equals(today)) return dayJson(day);
        }
        return dayJson(days.get(0));
    }

    private static JsonObject dayJson(WeatherDay day) {
        JsonObject item = new JsonObject();
        item.addProperty("date", day.date);
        item.addProperty("data_time", day.date + " 00:00:00");
        item.addProperty("weather_code", day.weatherCode);
        item.addProperty("icon", day.icon);
        item.addProperty("temperature", day.temperature);
        item.addProperty("temp_min", day.tempMin);
        item.addProperty("temp_max", day.tempMax);
        item.addProperty("sea_level", day.seaLevel);
        return item;
    }

    private JsonElement addGlucose(Call c) throws ApiError {
        String raw = c.required("glu_value");
        double value;
        try {
            value = Double.parseDouble(raw);
        } catch (NumberFormatException e) {
            throw ApiError.error("血糖值不是数字");
        }
        if (value <= 0 || value > 50) throw ApiError.error("血糖值不正确");
        glucose.add(new Glucose(nextGlucoseId++, c.account.uid, value, c.longParam("insert_time", server.now() / 1000)));
        return new JsonPrimitive("");
    }

    private JsonElement glucoseHistory(Call c) throws ApiError {
        int page = Math.max(1, c.intParam("page", 1));
        int limit = Math.max(1, c.intParam("limit", 20));
        List<Glucose> mine = new ArrayList<>();
        for (int i = glucose.size() - 1; i >= 0; i--) {
            if (glucose.get(i).uid.equals(c.account.uid)) mine.add(glucose.get(i));
        }
        mine.sort((a, b) -> Long.compare(b.insertTime, a.insertTime));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", mine.get(i).id);
            item.addProperty("glu_value", String.format(Locale.ROOT, "%.1f", mine.get(i).value));
            item.addProperty("insert_time", mine.get(i).insertTime);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("last_page", Math.max(1, (mine.size() + limit - 1) / limit));
        data.add("data", list);
        return data;
    }

    /**
     * Chart of the range [start_time, end_time] (seconds). group_type picks the buckets: 1 by hour,
     * 2 by day, 3 by month. chart1/general1 cover the range, chart2/general2 the same span just
     * before it, for comparison.
     */
    private JsonElement glucoseChart(Call c) throws ApiError {
        long start = c.longParam("start_time", 0);
        long end = c.longParam("end_time", server.now() / 1000);
        if (end < start) throw ApiError.error("时间范围不正确");
        int group = c.intParam("group_type", 2);
        long span = end - start + 1;
        JsonObject data = new JsonObject();
        data.add("general1", general(c.account.uid, start, end));
        data.add("general2", general(c.account.uid, start - span, start - 1));
        data.add("chart1", chart(c.account.uid, start, end, group));
        data.add("chart2", chart(c.account.uid, start - span, start - 1, group));
        return data;
    }

    private JsonObject general(String uid, long start, long end) {
        double total = 0;
        int count = 0;
        for (Glucose g : glucose) {
            if (g.uid.equals(uid) && g.insertTime >= start && g.insertTime <= end) {
                total += g.value;
                count++;
            }
        }
        JsonObject general = new JsonObject();
        general.addProperty("glu_avg", count == 0 ? 0 : round1(total / count));
        general.addProperty("glu_total", round1(total));
        return general;
    }

    private JsonArray chart(String uid, long start, long end, int group) {
        int field = group == 1 ? Calendar.HOUR_OF_DAY : group == 3 ? Calendar.MONTH : Calendar.DAY_OF_MONTH;
        String pattern = group == 1 ? "HH:00" : group == 3 ? "MM月" : "MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        JsonArray chart = new JsonArray();
        Calendar cursor = Calendar.getInstance();
        cursor.setTimeInMillis(start * 1000L);
        while (cursor.getTimeInMillis() / 1000 <= end) {
            long bucketStart = cursor.getTimeInMillis() / 1000;
            Calendar next = (Calendar) cursor.clone();
            next.add(field, 1);
            long bucketEnd = Math.min(end, next.getTimeInMillis() / 1000 - 1);
            double total = 0;
            int count = 0;
            for (Glucose g : glucose) {
                if (g.uid.equals(uid) && g.insertTime >= bucketStart && g.insertTime <= bucketEnd) {
                    total += g.value;
                    count++;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("categories", format.format(cursor.getTime()));
            item.addProperty("glu_total", String.valueOf(round1(total)));
            item.addProperty("glu_count", count);
            item.addProperty("glu_avg", count == 0 ? 0 : round1(total / count));
            chart.add(item);
            cursor = next;
        }
        return chart;
    }

    private JsonElement deleteGlucose(Call c) throws ApiError {
        long id = c.longParam("id", -1);
        for (int i = 0; i < glucose.size(); i++) {
            if (glucose.get(i).id == id && glucose.get(i).uid.equals(c.account.uid)) {
                glucose.remove(i);
                return new JsonPrimitive("");
            }
        }
        throw ApiError.error("记录不存在");
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
