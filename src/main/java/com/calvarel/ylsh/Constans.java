/*
 * Gathers constants shared across the app: a WeChat key, a contact file path, a unit factor,
 * broadcast action names, event names, and the SharedPreferences file name and keys. It also
 * provides two helpers that build a query parameter map with an app id, a bundle id, the system
 * language and a random nonce. The string values act as identifiers. Stored data, broadcasts and
 * events are matched by the exact text, so changing a value breaks the link to anything saved or
 * sent under the old one. Keys are case-sensitive, and the keys use mixed case styles.
 */
package com.calvarel.ylsh;

import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Constans {


    //WxKey
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Computed once when the class is first loaded, from the application's files directory, so the
     * application object must already exist before any Constans field is used.
     */
    public final static String CONTACT_FILE_PATH = MyApp.getApplication().getFilesDirPath() + File.separator + "HryFine/contact/contact.bin";

    /**
     * A compile-time constant, so code that checks it is fixed when compiled rather than at run
     * time.
     */
    public final static boolean GOLD_BEAN_VISIBLE = false;

    public static final String SECRET_STRING = "YOUR_SECRET_STRING";

    /**
     * Multiply kilometres by this to get miles. For example, 10 km gives 6.21 miles.
     */
    public static final double KM_TO_MILE = 0.621;

    /**
     * Holds the same text as SHAREDPREFERENCES_KEY_UPDATE_INFO, so the two names refer to the same
     * stored entry.
     */
    public static final String KEY_UPDATE_INFO = "key_update_info";

    public static final String KEY_USER_MANUAL_URL = "key_user_manual_url";

    /**
     * Read and written through this key, so the first-bind state is remembered across restarts.
     */
    public static final String KEY_IS_FIRST_BIND = "key_is_first_bind";// 第一次绑定设备
    public static final String KEY_LAST_DIY_BYTE = "key_last_diy_byte";

    /**
     * Broadcast action names carry the package prefix; the sender and the receiver must use the
     * same constant for the intent to match.
     */
    public static final String ACTION_NO_LOGIN = "com.calvarel.ylsh.no_login";

    public static final String ACTION_CALL_PHONE = "com.calvarel.ylsh.call_phone";
    public static final String ACTION_CREATE_BOND = "com.calvarel.ylsh.createBond";

    public static final String ACTION_WECHAT_LOGIN_CODE = "com.calvarel.ylsh.wechat_login_code";

    public static final String ACTION_DIAL_PUSH_SUCCESS = "com.calvarel.ylsh.dial_push_success";

    public static final String ACTION_FIND_DEVICE = "com.calvarel.ylsh.findDevice";
    /**
     * The text differs from the constant name, and receivers match on the text.
     */
    public static final String ACTION_FIND_NOTIFICATION_DELETE = "com.calvarel.ylsh.notification_delete";

    public static final String ACTION_EXIT_FIND_DEVICE = "com.calvarel.ylsh.exitFindDevice";

    public static final String ACTION_HOME_VIEW_UPDATE = "com.calvarel.ylsh.home_view_update";

    public static final String ACTION_CUSTOM_WATCH_FACE_UPDATE = "com.calvarel.ylsh.custom_watch_face_update";
    public static final String ACTION_WATCH_FACE_UPDATE = "com.calvarel.ylsh.watch_face_update";
    public static final String ACTION_WATCH_FACE_PIC_TOO_LARGE = "com.calvarel.ylsh.watch_face_pic_too_large";

    public static final String ACTION_SYNC_CONTACT = "com.calvarel.ylsh.syncContact";

    public static final String ACTION_CUSTOM_WATCH_FACE_ACK = "com.calvarel.ylsh.custom_watch_face_ack";

    public static final String ACTION_CUSTOM_DIAL_UPDATE = "com.calvarel.ylsh.custom_dial_update";

    /**
     * Receivers match on the string itself, so its spelling must stay as it is.
     */
    public static final String ACTION_UNBANDLE_DEVICE = "com.calvarel.ylsh.unbandle_device";

    /**
     * Event names start here; a publisher and a subscriber match on these exact strings, and this
     * value differs from its constant name.
     */
    public static final String EVENT_GET_UPDATE = "event_get_updatev3";

    public static final String EVENT_UPDATE_SEDENTARYREMINDBEAN = "event_update_sedentaryremindbean";

    public static final String EVENT_UPDATE_LANGUAGECODE = "event_update_languageCode";

    public static final String EVENT_UPDATE_DISTURBMODEBEAN = "event_update_DisturbModeBean";

    public static final String EVENT_UPDATE_SLEEPNONITRINGBEAN = "event_update_sleepNonitringBean";

    public static final String EVENT_UPDATE_HANDBRIGHTBEAN = "event_update_handBrightBean";

    public final static String EVENT_CUSTOM_ID_PIC_UPDATE = "event_custom_id_pic_update";


    /**
     * SharedPreferences keys start here. Renaming a value makes data saved under the old text
     * unreachable.
     */
    public static final String SHAREDPREFERENCES_KEY_USER_INFO = "key_user_info";

    public static final String SHAREDPREFERENCES_KEY_USER_ACCOUNT = "key_user_account";

    public static final String SHAREDPREFERENCES_KEY_BT_MAC = "key_bt_mac";
    public static final String SHAREDPREFERENCES_KEY_SKIN_CODE = "key_skin_code";
    public static final String SHAREDPREFERENCES_KEY_HEART_AUTO = "key_heart_auto";
    public static final String SHAREDPREFERENCES_KEY_SELF_START = "key_self_start";

    public static final String SHAREDPREFERENCES_KEY_IS_LOGIN = "key_is_login";
    public static final String SHAREDPREFERENCES_KEY_USER_HEAD_PATH = "key_user_head_path";
    public static final String SHAREDPREFERENCES_KEY_USER_ID = "key_user_id";
    public static final String SHAREDPREFERENCES_KEY_PLATFORM_CODE = "key_platform_code";
    public static final String SHAREDPREFERENCES_KEY_DRINK_WATER = "key_drink_water_remind";
    public static final String SHAREDPREFERENCES_KEY_CHECK_UPDATE_DATE = "key_check_update_date";
    public static final String SHAREDPREFERENCES_KEY_NET_LOG_TIME = "key_net_log_time";
    public static final String SHAREDPREFERENCES_KEY_SLEEP_MONITORING = "key_sleep_monitoring";
    //温度单位设置
    public static final String SHAREDPREFERENCES_KEY_DEVICE_TEMPERATURE_UNIT = "key_device_temperature_unit";

    public final static String SHAREDPREFERENCES_KEY_LAST_SLEEP_DATA = "key_last_sleep_data";
    public final static String SHAREDPREFERENCES_KEY_LAST_HEART_RATE = "key_last_heart_rate";
    public final static String SHAREDPREFERENCES_KEY_LAST_GLU_DATA = "key_last_glu_data"; //血糖
    public final static String SHAREDPREFERENCES_KEY_LAST_TEMPERATURE_DATA = "key_last_temperature_data";
    public final static String SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME = "key_last_login_time";
    public final static String SHAREDPREFERENCES_KEY_LAST_BLOOD_PRESSURE = "key_last_blood_pressure";   // 血压
    public final static String SHAREDPREFERENCES_KEY_LAST_RUN_DATA = "key_last_run_data";
    public final static String SHAREDPREFERENCES_KEY_LAST_SITUP_DATA = "key_last_situp_data";// 仰卧起坐
    public final static String SHAREDPREFERENCES_KEY_LAST_ROPE_SKIPPING_DATA = "key_last_rope_skipping_data";// 跳绳
    public final static String SHAREDPREFERENCES_KEY_LAST_CYCLING_DATA = "key_last_cycling_data";// 骑行

    public static final String SHAREDPREFERENCES_KEY_LOGIN_UUID = "key_login_uuid";
    public static final String SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME = "key_login_expire_time";
    public static final String SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE = "key_login_authcode";
    public static final String SHAREDPREFERENCES_KEY_DEVICE_UNIT = "key_device_unit";
    public static final String SHAREDPREFERENCES_KEY_STEP_AIM = "key_step_aim";
    public static final String SHAREDPREFERENCES_KEY_TIME_EDIT_GUIDE_SHOW = "key_time_edit_guide_show";
    public static final String SHAREDPREFERENCES_KEY_SHOW_HOUR_STEP_DATA = "key_show_hour_step_data";
    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_PAPER_TEMP = "key_watch_face_paper_temp";
    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_PAPER = "key_watch_face_paper";
    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_SETTING = "key_watch_face_setting";

    public static final String SHAREDPREFERENCES_KEY_DISTURB_MODE = "key_disturb_mode";//勿扰模式
    public static final String SHAREDPREFERENCES_KEY_HAND_BRIGHT = "key_hand_bright";
    public static final String SHAREDPREFERENCES_KEY_SEDENTARY_REMIND = "key_sedentary_remind";

    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_UPDATE_INFO = "key_last_request_update_info";
    /**
     * Unlike most neighbouring keys, this value is upper case, and lookups need the exact case.
     */
    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_GET_UPDATE = "KEY_LAST_REQUEST_GET_UPDATE";
    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_PERMISSION = "key_last_request_permission";
    /**
     * Same text as KEY_UPDATE_INFO, so both constants read and write one entry.
     */
    public static final String SHAREDPREFERENCES_KEY_UPDATE_INFO = "key_update_info";

    public static final String SHAREDPREFERENCES_KEY_NOTIFY_REMIND = "key_notify_remind";
    public static final String SHAREDPREFERENCES_KEY_DEVICE_NAME = "key_device_name";

    public static final String SHAREDPREFERENCES_SETTING_DEVICE_BASIS = "setting_device_basis";

    public static final String SHAREDPREFERENCES_KEY_OTA_UNIQUECODE = "key_ota_uniquecode";

    /**
     * Name of the preferences file itself, not a key inside it.
     */
    public static final String SHAREDPREFERENCES_FILENAME = "app_small_shar";
    public static final String SHAREDPREFERENCES_KEY_SHOW_INCOMING_CALL_INFO = "key_show_incoming_call_info";

    public static final String SHAREDPREFERENCES_KEY_CALL_REMINDER = "key_call_reminder";

    public static final String SHAREDPREFERENCES_KEY_LANGUAGE_AUTO = "key_language_auto";

    public static final String SHAREDPREFERENCES_KEY_UNIT_AUTO = "key_unit_auto";

    public static final String SHAREDPREFERENCES_KEY_LAST_WEATHER = "key_last_weather";

    public static final String SHAREDPREFERENCES_KEY_PRIVACY_SHOW = "key_privacy_show";

    public static final String SHAREDPREFERENCES_WEARING_WAY = "wearing_way";//佩戴方式

    public static final String SHAREDPREFERENCES_WATCH_FACE_PAPER = "watch_face_paper";//last watch face

    /**
     * AppConfig stores its task-name-to-state map here as JSON.
     */
    public static final String SHAREDPREFERENCES_KEY_TASK_STATE_MAP = "key_task_state_map";

    public static final String SHAREDPREFERENCES_KEY_LANGUAGE_LIST = "key_language_list";
    public static final String SHAREDPREFERENCES_KEY_SET_LANGUAGE = "key_set_language";
    /**
     * AppConfig persists the active limit timestamp here and restores it at startup.
     */
    public static final String SHAREDPREFERENCES_KEY_LIMIT_TIME = "key_limit_time";//限流时间
    /**
     * AppConfig saves its rolling list of recorded timestamps here as JSON after each addLimitTime
     * call.
     */
    public static final String SHAREDPREFERENCES_KEY_LIMIT_LIST = "key_limit_list";
    /**
     * AppConfig loads a cached FirmwareConfigBean from this key and clears it in
     * setNotSupportFirmwareConfig.
     */
    public static final String SHAREDPREFERENCES_KEY_FIRMWARE_CONFIG = "key_firmware_config";
    public static final String SHAREDPREFERENCES_KEY_LOCATION_CITY = "key_location_city";
    public static final String SHAREDPREFERENCES_KEY_CUSTOMIZE_WATCH_FACE_SETTING = "key_customize_watch_face_setting";

    public static final String SHAREDPREFERENCES_KEY_CONTACT_MD5 = "key_contact_md5";
    public static final String SHAREDPREFERENCES_KEY_SELECT_CONTACT = "key_select_contact";
    public static final String SHAREDPREFERENCES_KEY_CUSTOM_ID_PIC = "key_custom_id_pic";
    /**
     * AppConfig reads a cached NetWeatherBean from this key on first access.
     */
    public static final String SHAREDPREFERENCES_KEY_7_DAYS_WEATHER = "key_7_days_weather";
    public static final String SHAREDPREFERENCES_KEY_TENCENT_LOCATAION = "key_tencent_locataion";
    //卡片顺序
    public static final String SHAREDPREFERENCES_KEY_CARD_ORDER = "key_card_order";

    /**
     * AppConfig persists the separate seven-day limit time here.
     */
    public static final String SHAREDPREFERENCES_KEY_LIMIT_TIME_7WEATHER = "key_limit_time_7weather";
    /**
     * Both limit setters in AppConfig write the next-day seconds value here.
     */
    public static final String SHAREDPREFERENCES_KEY_LIMIT_TIME_NEWDAY = "key_limit_time_newday";

    public static final String SHAREDPREFERENCES_KEY_BLOOD_OXYGEN_TODAY= "key_blood_oxygen_today";   // 当天血氧
    public static final String SHAREDPREFERENCES_KEY_POWER_SAVING = "key_power_saving";
    public static final String SHAREDPREFERENCES_TAKE_MEDICINE = "take_medicine";
    public static final String SHAREDPREFERENCES_USERID_CODE = "userid_code";
    public static final String SHAREDPREFERENCES_ALARM_CLOCK = "alarm_clock";
    /**
     * AppConfig stores the MTU here; when the key is absent, its default of 29 is used.
     */
    public static final String SHAREDPREFERENCES_KEY_MAX_MTU = "key_max_mtu";//最大的MTU

    /**
     * Builds the shared query map with a fixed app id constant.
     */
    public static Map<String, String> getPubQueryMap() {
        return getQueryMap("YOUR_APP_ID");
    }

    /**
     * Returns a new mutable HashMap on each call, so callers can add entries without affecting
     * others. The nonce comes from StringUtils and the language from PhoneDeviceUtil, both read at
     * call time.
     */
    public static Map<String, String> getQueryMap(String appid) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        map.put("bundle_id", "1");
        map.put("lang", PhoneDeviceUtil.getSystemLanguage());
        map.put("nonce", StringUtils.getRandomNum());
        return map;
    }


}
