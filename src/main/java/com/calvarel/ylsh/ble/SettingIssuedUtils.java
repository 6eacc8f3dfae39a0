/*
 * Builds the byte commands sent to a connected device to set, query or push data: clock, alarms
 * and medicine reminders, user profile and body-fat data, reminder and monitoring windows,
 * notification switches and pushes, weather, watch faces, payment and social codes, and location.
 * Nearly every public method packs its arguments, a bean's values or stored user info into a
 * content array. It then hands that array, with a data type and a command code, to
 * IssuedUtil.getSendByte and returns the result unchanged; most calls use data type 2 with one of
 * the constants below. Multi-byte numbers are written high byte first. Besides their arguments,
 * the methods read only the phone clock, the stored user info and the Viber and Zalo support flags
 * in BleDataUtils, and none needs another to have run first.
 */
package com.calvarel.ylsh.ble;

import android.text.TextUtils;

import com.calvarel.ylsh.bean.LocationBean;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.CustomizeWatchFaceBean;
import com.calvarel.ylsh.ble.bean.DrinkWaterBean;
import com.calvarel.ylsh.ble.bean.HeartAutoTestBean;
import com.calvarel.ylsh.ble.bean.NotifyBean;
import com.calvarel.ylsh.ble.bean.PowerLowerBean;
import com.calvarel.ylsh.ble.bean.SedentaryRemindBean;
import com.calvarel.ylsh.ble.bean.TemperatureAutoTestBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.function.userinfo.util.WeightUtils;
import com.calvarel.ylsh.network.bean.NetWeatherBean;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

/**
 * 设置下发
 */
public class SettingIssuedUtils {
    public static String FRIMWARE_REVISION;
    /**
     * Command codes passed as the second argument of IssuedUtil.getSendByte. Several builders
     * below pass literal codes instead, such as 0x1A, 0x1B, 24, 29 and 0x1f.
     */
    public static final byte KEY_SETTING_SYS_TIME = 0x01;//设置系统时间
    public static final byte KEY_SETTING_SET_ALARM_CLOCK = 0x02;//设置闹钟提醒
    public static final byte KEY_SETTING_SPORT_TARGET = 0x03;//设置用户每日计步完成目标
    public static final byte KEY_SETTING_PROFILE = 0x04;//设置用户基本信息
    public static final byte KEY_SETTING_SEDENTARY_REMIND = 0x05;//设置久坐提醒
    public static final byte KEY_SETTING_WEARING_WAY = 0x06;//设置佩戴方式
    public static final byte KEY_SETTING_NOTIFY_REMIND = 0x07;//设置来电提醒
    public static final byte KEY_SETTING_DEVICE_BASIS = 0x08;//设置基本开关
    public static final byte KEY_SETTING_BASIC_HAND_BRIGHT = 0x09;//基本设置-抬手亮屏
    public static final byte KEY_SETTING_SWITCH_MATCHING = 0x0a;//切换配对
    public static final byte KEY_SETTING_FIND_BRACELET = 0x0b;//手机找手环
    public static final byte KEY_SETTING_SWITCH_PHOTO = 0x0c;//手机启动手环拍照
    public static final byte KEY_SETTING_SWITCH_HEART = 0x0d;//向设备下发心率开启指令
    public static final byte KEY_SETTING_SWITCH_TEMPERATURE = 0x19;//向设备下发体温开关指令
    public static final byte KEY_SETTING_SWITCH_BLOOD_OXYGEN = 0x1C;//下发血氧检测开关状态
    public static final byte KEY_SETTING_SWITCH_BLOOD_PRESSURE = 0x0E;//向设备下发血压开关指令
    public static final byte KEY_SETTING_BASIC_SLEEP_MONITORING = 0x0F;//基本设置-睡眠监测
    public static final byte KEY_SETTING_SWITCH_ANDROD_CALL = 0x11;//安卓手机来电推送
    public static final byte KEY_SETTING_SWITCH_ANDROID_CONTENT = 0x12; // Android通知提醒
    public static final byte KEY_SETTING_SET_WEATHER = 0x13;//设置天气
    public static final byte KEY_SETTING_BASIC_DISTURB_MODE = 0x14;//基本设置-勿扰模式
    public static final byte KEY_SETTING_SET_SPORT_MODEL = 0x14; //设置多运动参数
    public static final byte KEY_SETTING_SET_LANGUAGE = 0x15;//查询/设置连接设备语言
    public static final byte KEY_SETTING_SET_HEART_AUTO = 0x16;//设置自动心率测量

    public static final byte KEY_SETTING_TEMPERATURE_UNIT = 0x1E;//设置温度单位(华氏度,摄氏度)
    public static final byte KEY_SETTING_NEW_REMIND = 0x22; // 新通知提醒
    public static final byte KEY_SETTING_NEW_WEATHER_7 = 0x23;//新天气 一周版本
    public static final byte KEY_SETTING_USER_NAME = 0x24; //绑定用户名称
    public static final byte KEY_SETTING_TAKE_MEDICINE = 0x20; //吃药提醒
    public static final byte KEY_SETTING_DRINK_WATER = 0x21; //喝水提醒
    public static final byte KEY_SETTING_PAYMENT_CODE = 0x26; //支付码
    public static final byte KEY_SETTING_SOCIAL_CODE = 0x27;//社交码
    public static final byte KEY_SETTING_SCREENON_TIME = 0x28;//屏幕常亮
    public static final byte SETTING_FAT_KEY = 0x29;//体脂
    public static final byte KEY_SETTING_ALLDAY_HANDBRIHT = 0x3A;//全天抬手
    public static final byte KEY_SETTING_ALLDAY_DISTURB = 0x3B;//全天勿扰
    public static final byte KEY_REQUEST_BT_CONNECT_STATUS = 0x3C ;//请求蓝牙连接状态

    /**
     * 设置系统时间
     */
    public static byte[] settingSysTime() {
        LogUtils.e("");
        // Reads the phone's local time from the default Calendar. Month gets +1 because Calendar
        // months start at 0.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        byte[] content = new byte[4];
        // The four bytes form one 32-bit big-endian bit field: 6 bits of year offset from 2000,
        // then 4 bits month, 5 bits day, 5 bits hour, 6 bits minute and 6 bits second. The month's
        // top two bits end this byte and its low two bits start the next. Year offsets above 63
        // lose their high bits in the byte cast.
        content[0] = (byte) (((year - 2000) << 2) + ((month & 0xff) >> 2));
        content[1] = (byte) (((month & 0x03) << 6) + (day << 1) + (hour >> 4));
        // Hour and minute are split the same way. For example, 10:25:30 gives byte 2 = (10 << 4) +
        // (25 >> 2) = 160 + 6 = 166 and byte 3 = ((25 & 3) << 6) + 30 = 64 + 30 = 94. Here hour >>
        // 4 = 0, so the hour adds nothing to byte 1.
        content[2] = (byte) (((hour & 0x0f) << 4) + (minute >> 2));
        content[3] = (byte) (((minute & 0x03) << 6) + second);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SYS_TIME, content);
    }

    /**
     * 设置闹钟提醒
     */
    public static byte[] settingAlarmClock( List<AlarmClockBean> list) {
        // A null or empty list sends the command with no payload, through the two-argument
        // getSendByte overload, rather than with an empty content array.
        if (list == null || list.size() == 0) {
            return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SET_ALARM_CLOCK);
        }
        // Five bytes per alarm, placed back to back in list order.
        byte[] content = new byte[list.size() * 5];
        for (int i = 0; i < list.size(); i++) {
            AlarmClockBean alarmClockBean = list.get(i);
            // Bytes 0 to 2 and the top two bits of byte 3 use the same year/month/day/hour/minute
            // bit packing as settingSysTime, except that month is masked with 0x0f here.
            content[i * 5] = (byte) (((alarmClockBean.getYear() - 2000) << 2) + ((alarmClockBean.getMonth() & 0x0f) >> 2));
            content[i * 5 + 1] = (byte) (((alarmClockBean.getMonth() & 0x03) << 6) + (alarmClockBean.getDay() << 1) + (alarmClockBean.getHour() >> 4));
            content[i * 5 + 2] = (byte) (((alarmClockBean.getHour() & 0x0f) << 4) + (alarmClockBean.getMinute() >> 2));
            // In place of seconds, the serial id is shifted to bit 3 and up, and bits 0 to 2 stay
            // zero. Ids 0 to 7 fit beside the two minute bits; an id of 8 or more reaches bit 6
            // and mixes with them.
            content[i * 5 + 3] = (byte) (((alarmClockBean.getMinute() & 0x03) << 6) + (alarmClockBean.getSerialId() << 3));
            // Only the low 8 bits of the repeat value are kept.
            content[i * 5 + 4] = (byte) (alarmClockBean.getRepeat());
        }
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SET_ALARM_CLOCK, content);
    }

    /**
     * 设置用户每日计步完成目标
     */
    public static byte[] setSportTarget(int sportTarget) {
        LogUtils.e("状态：设置用户每日计步完成目标" + sportTarget);
        // The target is written as four bytes, high byte first. For example, 10000 = 0x2710
        // becomes 00 00 27 10.
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SPORT_TARGET, new byte[]{(byte) (sportTarget >> 24), (byte) (sportTarget >> 16), (byte) (sportTarget >> 8), (byte) sportTarget});
    }


    /**
     * 设置用户基本信息
     */
    public static byte[] setProfile() {
        LogUtils.e("状态：设置用户基本信息");
        // The profile comes from the user info stored under key_user_info. When nothing is stored,
        // fixed defaults are sent instead: sex 1, age 22, height 170, weight 55.
        UserInfoBean userInfo = SpUtils.getShareData("key_user_info",UserInfoBean.class);
        if (userInfo == null) {
            return setProfile(1, 22, 170, 55);
        }
        LogUtils.e("institution: " + userInfo.getInstitution());
        // Sex 1 maps to 1 and any other value to 0. Age is parsed from the string DateUtils.getAge
        // returns for the birthday, so a non-numeric result throws NumberFormatException. When
        // institution is 2, stature and weight are converted from inches and pounds: 70 in × 2.54
        // = 177.8 → 178, and 154 lb ÷ 2.20462 ≈ 69.85 → 70.
        return setProfile(userInfo.getSex() == 1 ? 1 : 0, Integer.parseInt(DateUtils.getAge(userInfo.getBirthday())),
                userInfo.getInstitution() == 2 ? (int) Math.round(userInfo.getStature() * 2.54) : userInfo.getStature(),
                userInfo.getInstitution() == 2 ? (int) Math.round(userInfo.getWeight() / 2.20462) : userInfo.getWeight());

    }

    public static byte[]setFatBmiData(){
        // Takes BMI from the stored stature and weight, then body fat from that BMI plus sex and
        // birthday. WeightUtils returns both as strings.
        UserInfoBean userInfo = SpUtils.getShareData("key_user_info",UserInfoBean.class);
        String bmi = WeightUtils.formatBMI(userInfo.getStature(),userInfo.getWeight());
        String fat = WeightUtils.formatBFP(Double.parseDouble(bmi),userInfo.getSex(),userInfo.getBirthday());

        // BMI is split at its decimal point into whole and fractional digits, so the string must
        // contain a '.' or indexing [1] throws. For example, "23.4" gives 23 and 4, and "23.45"
        // would give 23 and 45.
        String bmiAI = bmi.split("\\.")[0];
        String bmiScore = bmi.split("\\.")[1];
        int bmiData = Integer.parseInt(bmiAI);
        int bmiScoreData = Integer.parseInt(bmiScore);
        Double fatNum = Double.parseDouble(fat);
        // Body fat is clamped to 1..50. The byteValue call below then drops the fraction, so 27.8
        // becomes 27.
        if(fatNum < 1) fatNum = 1d;
        if(fatNum > 50) fatNum = 50D;
        Double fatData = fatNum;
        // A BMI above 50 is sent as 50 with fraction 0, and one below 1 as 1 with fraction 0;
        // these replace the split parts.
        if(Double.parseDouble(bmi) > 50){
            bmiData = 50;
            bmiScoreData = 0;
        }
        if(Float.parseFloat(bmi) < 1){
            bmiData = 1;
            bmiScoreData = 0;
        }
        // Payload is three bytes: body fat, BMI whole part, BMI fractional digits.
        return IssuedUtil.getSendByte((byte) 2, SETTING_FAT_KEY,
                new byte[]{fatData.byteValue(), (byte) bmiData,(byte) bmiScoreData});
    }
    /**
     * 设置用户基本信息
     *
     * @param sex
     * @param age
     * @param height
     * @param weight
     */
    public static byte[] setProfile(int sex, int age, int height, int weight) {
        LogUtils.d("height: " + height + " weight: " + weight);
        // Each value is cast to one byte, so only its low 8 bits are sent; a height of 178 becomes
        // 0xB2.
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_PROFILE, new byte[]{(byte) sex, (byte) age, (byte) height, (byte) weight});
    }


    /**
     * 设置久坐提醒
     */
    public static byte[] settingSedentaryRemind( SedentaryRemindBean sedentaryRemindBean) {
        LogUtils.e("" + sedentaryRemindBean.toString());
        // The interval is sent as 15-minute steps above 30 minutes, so 60 → (60 - 30) / 15 = 2 and
        // 30 → 0. Integer division drops remainders, so 50 also gives 1.
        int time = (sedentaryRemindBean.getTime() - 30) / 15;
        byte[] content = new byte[8];
        content[0] = (byte) sedentaryRemindBean.getLunchBreak();
        content[1] = (byte) sedentaryRemindBean.getSwitchCtr();
        // The threshold takes two big-endian bytes. The start and end times below take one byte
        // each, unlike the two-byte minute-of-day values used by the screen, sleep and disturb
        // windows.
        content[2] = (byte) (sedentaryRemindBean.getThreshold() >> 8);
        content[3] = (byte) (sedentaryRemindBean.getThreshold() & 0xff);
        content[4] = (byte) time;
        content[5] = (byte) sedentaryRemindBean.getStartTime();
        content[6] = (byte) sedentaryRemindBean.getEndTime();
        content[7] = (byte) sedentaryRemindBean.getRepeat();
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SEDENTARY_REMIND, content);
    }

    /**
     * 设置佩戴方式
     *
     * @param way true 发送 0x01，false 发送 0x02
     */
    public static byte[] setWearingWay(boolean way) {
        LogUtils.e("");
        byte[] content = new byte[1];
        // true is sent as 0x01 and false as 0x02; no value maps to 0x00.
        content[0] = (byte) (way ? 0x01 : 0x02);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_WEARING_WAY, content);
    }

    /**
     * 设置来电提醒
     */
    public static byte[] settingNotify( NotifyBean notifyBean) {
        LogUtils.e("" + notifyBean.toString());
        // Viber and Zalo slots are added only when the matching static support flags in
        // BleDataUtils are set, so the payload is 11, 12 or 13 bytes long.
        boolean isSupportViber = BleDataUtils.isSupportViber;
        boolean isSupportZalo = BleDataUtils.isSupportZalo;

        int len = 11;
        if (isSupportViber) {
            len +=1;
        }
        if (isSupportZalo) {
            len +=1;
        }

        // index always points at the next free slot, so each optional app shifts whatever comes
        // after it.
        int index = 0;
        byte[] content = new byte[len];
        content[index] = (byte) notifyBean.getTelNotify(); //电话
        index +=1;

        content[index] = (byte) notifyBean.getSmsNotify(); //信息
        index +=1;

        content[index] = (byte) notifyBean.getWechatNotify(); //微信
        index +=1;

        content[index] = (byte) notifyBean.getQqNotify(); //QQ
        index +=1;

        content[index] = (byte) notifyBean.getFacebookNotify(); //Facebook
        index +=1;

        content[index] = (byte) notifyBean.getTwitterNotify(); //Twitter
        index +=1;

        content[index] = (byte) notifyBean.getSkypeNotify(); //Skype
        index +=1;

        content[index] = (byte) notifyBean.getLineNotify(); //LINE
        index +=1;

        content[index] = (byte) notifyBean.getWhatsappNotify(); //WhatsApp
        index +=1;

        content[index] = (byte) notifyBean.getKakaoTalkNotify(); //KakaoTalk
        index +=1;

        content[index] = (byte) notifyBean.getInstagramNotify(); //Instagram
        index +=1;

        if (isSupportViber) { //Viber
            content[index] = (byte) notifyBean.getViberNotify();
            index +=1;
        }

        // When only Zalo is supported, its flag takes byte 11, the slot Viber would otherwise use.
        if (isSupportZalo) { //Zalo
            content[index] = (byte) notifyBean.getZaloNotify();
            index +=1;
        }

        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_NOTIFY_REMIND, content);
    }
    /**
     * 设置来电提醒
     */
    public static byte[] settingNewNotify( NotifyBean notifyBean) {
        LogUtils.e("" + notifyBean.toString());
        // The array is 20 bytes, but only bytes 0 to 11 are filled below. Bytes 12 to 19 stay zero
        // and are still sent.
        int len = 20;
        byte[] content = new byte[len];
        // Each byte carries two apps: the first app's show and switch values go in bits 0 and 1,
        // the second's in bits 4 and 5. Here the pair is phone and SMS.
        content[0] = (byte) subByte(notifyBean.getShowTelNotify(),notifyBean.getTelNotify(),notifyBean.getShowSmsNotify(),notifyBean.getSmsNotify());
        content[1] = (byte) subByte(notifyBean.getShowWechatNotify(),notifyBean.getWechatNotify(),notifyBean.getShowQqNotify(),notifyBean.getQqNotify());
        content[2] = (byte) subByte(notifyBean.getShowDingdingNotify(),notifyBean.getDingdingNotify(),notifyBean.getShowWeiboNotify(),notifyBean.getWeiboNotify());
        content[3] = (byte) subByte(notifyBean.getShowZfbNotify(),notifyBean.getZfbNotify(),notifyBean.getShowTeamsNotify(),notifyBean.getTeamsNotify());
        content[4] = (byte) subByte(notifyBean.getShowFacebookNotify(),notifyBean.getFacebookNotify(),notifyBean.getShowTwitterNotify(),notifyBean.getTwitterNotify());
        content[5] = (byte) subByte(notifyBean.getShowWhatsappNotify(),notifyBean.getWhatsappNotify(),notifyBean.getShowSnapchatNotify(),notifyBean.getSnapchatNotify());
        content[6] = (byte) subByte(notifyBean.getShowInstagramNotify(),notifyBean.getInstagramNotify(),notifyBean.getShowMessengerNotify(),notifyBean.getMessengerNotify());
        content[7] = (byte) subByte(notifyBean.getShowLinkedInNotify(),notifyBean.getLinkedInNotify(),notifyBean.getShowSkypeNotify(),notifyBean.getSkypeNotify());
        content[8] = (byte) subByte(notifyBean.getShowKakaoTalkNotify(),notifyBean.getKakaoTalkNotify(),notifyBean.getShowTelegramNotify(),notifyBean.getTelegramNotify());
        content[9] = (byte) subByte(notifyBean.getShowVkNotify(),notifyBean.getVkNotify(),notifyBean.getShowZaloNotify(),notifyBean.getZaloNotify());
        content[10] = (byte) subByte(notifyBean.getShowViberNotify(),notifyBean.getViberNotify(),notifyBean.getShowLineNotify(),notifyBean.getLineNotify());
        content[11] = (byte) subByte(notifyBean.getShowOtherNotify(),notifyBean.getOtherNotify(),notifyBean.getShowOutlookNotify(),notifyBean.getOutlookNotify());

        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_NEW_REMIND, content);
    }

    // 两个应用的显示/开关位合成一个字节：低四位为第一个，高四位为第二个
    private static int subByte(int a, int b, int c , int d ) {
        // Inputs are expected to be 0 or 1. For example, show 1, on 1, show 1, on 0 gives 1 + 2 +
        // 16 + 0 = 19 (0x13). Values of 2 or more would run into the neighbouring bits.
        return a + (b << 1) + (c << 4) + (d << 5);
    }
    /**
     * 设置基本开关
     *
     * @param basicSwitch
     */
    public static byte[] settingDeviceBasis(boolean basicSwitch) {
        LogUtils.e("" + basicSwitch);
        // true sends 0x01 and false sends 0x00, the same one-byte flag used by the switch commands
        // below.
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_DEVICE_BASIS, new byte[]{(byte) (basicSwitch ? 0x01 : 0x00)});
    }

    /**
     * 基本设置-抬手亮屏
     */
    public static byte[] settingDeviceBasisHandBriht( PowerLowerBean powerLowerBean) {
        LogUtils.e("" + powerLowerBean.toString());
        byte[] content = new byte[5];
        // Times are minutes since midnight, each sent as two big-endian bytes. For example, 22:30
        // → 22 × 60 + 30 = 1350 = 0x0546 → 05 46.
        int startTime = powerLowerBean.getStartHour() * 60 + powerLowerBean.getStartMinute();
        int endTime = powerLowerBean.getEndHour() * 60 + powerLowerBean.getEndMinute();
        content[0] = (byte) powerLowerBean.getPowerSwitch();
        content[1] = (byte) (startTime >> 8);
        content[2] = (byte) (startTime & 0xff);
        content[3] = (byte) (endTime >> 8);
        content[4] = (byte) (endTime & 0xff);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_BASIC_HAND_BRIGHT, content);
    }

    /**
     * 全天抬手亮屏
     *
     * @param mode 模式
     */
    public static byte[] sendAllDayLightup(int mode) {
        byte[] content = new byte[1];
        // The mode is passed through as one raw byte, with no range check.
        content[0] = (byte) mode;
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_ALLDAY_HANDBRIHT, content);
    }

    /**
     * 切换配对
     *
     * @param match
     */
    public static byte[] setMatching(boolean match) {
        LogUtils.e("状态：启动和关闭配对" + match);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SWITCH_MATCHING, new byte[]{(byte) (match ? 0x01 : 0x00)});
    }

    /**
     * 手机找手环
     *
     * @param status
     */
    public static byte[] findBracelet(boolean status) {
        LogUtils.e("状态：手机找手环命令" + status);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_FIND_BRACELET, new byte[]{(byte) (status ? 0x01 : 0x00)});
    }


    /**
     * 手机启动手环拍照
     *
     * @param photo
     */
    public static byte[] switchPhoto(boolean photo) {
        LogUtils.e("状态：手机启动手环拍照功能" + photo);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SWITCH_PHOTO, new byte[]{(byte) (photo ? 0x01 : 0x00)});
    }

    /**
     * 向设备下发心率开启指令
     *
     * @param heart
     */
    public static byte[] switchHeart(boolean heart) {
        LogUtils.e("状态：心率开启与关闭控制命令" + heart);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SWITCH_HEART, new byte[]{(byte) (heart ? 0x01 : 0x00)});
    }

    /**
     * 向设备下发体温开关指令
     *
     * @param temperature
     */
    public static byte[] switchTemperature(boolean temperature) {
        LogUtils.e("" + temperature);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SWITCH_TEMPERATURE, new byte[]{(byte) (temperature ? 0x01 : 0x00)});
    }

    /**
     * 下发血氧检测开关状态(血氧)
     *
     * @param bloodOxygen
     */
    public static byte[] switchBloodOxygen(boolean bloodOxygen) {
        LogUtils.e("" + bloodOxygen);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SWITCH_BLOOD_OXYGEN, new byte[]{(byte) (bloodOxygen ? 0x01 : 0x00)});
    }

    /**
     * 向设备下发血压开关指令
     *
     * @param bloodPressure
     */
    public static byte[] switchBloodPressure(boolean bloodPressure) {
        LogUtils.e("" + bloodPressure);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SWITCH_BLOOD_PRESSURE, new byte[]{(byte) (bloodPressure ? 0x01 : 0x00)});
    }


    /**
     * 睡眠開關
     *
     * @param sleepNonitring
     */
    public static byte[] settingSleepNonitring( PowerLowerBean sleepNonitring) {
        LogUtils.e("状态：睡眠开关" + sleepNonitring.toString());
        byte[] content = new byte[5];
        // Same five-byte layout as settingDeviceBasisHandBriht: a switch byte, then start and end
        // as big-endian minutes since midnight.
        int startTime = sleepNonitring.getStartHour() * 60 + sleepNonitring.getStartMinute();
        int endTime = sleepNonitring.getEndHour() * 60 + sleepNonitring.getEndMinute();
        content[0] = (byte) sleepNonitring.getPowerSwitch();
        content[1] = (byte) (startTime >> 8);
        content[2] = (byte) (startTime & 0xff);
        content[3] = (byte) (endTime >> 8);
        content[4] = (byte) (endTime & 0xff);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_BASIC_SLEEP_MONITORING, content);
    }

    /**
     * 安卓手机来电推送
     */
    public static byte[] androidCall(int incomingState, String number) {
        LogUtils.e("状态：安卓手机来电推送:" + number);
        try {
            // A null number makes getBytes throw a NullPointerException. The catch then sends the
            // same command with no payload.
            byte[] numberbytes = number.getBytes(StandardCharsets.UTF_8);
            // Layout is the state byte, a zero byte, then the number's UTF-8 bytes, with no length
            // prefix.
            byte[] content = new byte[numberbytes.length + 2];
            content[0] = (byte) incomingState;
            content[1] = 0;
            for (int i = 0; i < numberbytes.length; i++) {
                content[i + 2] = numberbytes[i];
            }
            return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SWITCH_ANDROD_CALL, content);
        } catch (Exception e) {
            return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SWITCH_ANDROD_CALL);
        }
    }

    /**
     * 安卓手机通知推送，内容采用UTF8编码，超出部分截断
     */
    private static final int max_notify_size = 196;

    public static byte[] messagePush(int type, String message) {
        LogUtils.e("" + type + ":" + message);
        try {
            // Messages longer than 196 UTF-8 bytes are shortened with Utils.subBytes before
            // framing.
            byte[] messageByte = message.getBytes(StandardCharsets.UTF_8);
            if (messageByte.length > max_notify_size) {
                messageByte = Utils.subBytes(messageByte, 0, 0, max_notify_size);
            }
            LogUtils.e("messagePush contentBytes ==== " + messageByte.length);
            // Byte 0 is the type, bytes 1 and 2 are left zero, and the message bytes start at byte
            // 3.
            byte[] content = new byte[messageByte.length + 3];
            content[0] = (byte) type;
            System.arraycopy(messageByte, 0, content, 3, messageByte.length);
            return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SWITCH_ANDROID_CONTENT, content);
        } catch (Exception e) {
            return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SWITCH_ANDROD_CALL);
        }
    }

    /**
     * 基本设置-勿扰模式
     */
    public static byte[] settingDisturbMode( PowerLowerBean disturbMode) {
        LogUtils.e("状态：勿扰开关" + disturbMode.toString());
        byte[] content = new byte[5];
        // Same five-byte window layout as the screen and sleep settings, sent on the disturb-mode
        // command 0x14.
        int startTime = disturbMode.getStartHour() * 60 + disturbMode.getStartMinute();
        int endTime = disturbMode.getEndHour() * 60 + disturbMode.getEndMinute();
        content[0] = (byte) disturbMode.getPowerSwitch();
        content[1] = (byte) (startTime >> 8);
        content[2] = (byte) (startTime & 0xff);
        content[3] = (byte) (endTime >> 8);
        content[4] = (byte) (endTime & 0xff);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_BASIC_DISTURB_MODE, content);
    }

    /**
     * 全天勿扰
     *
     * @param mode 模式
     */
    public static byte[] sendAllDayDND(int mode) {
        // The mode goes out as one raw byte on command 0x3B.
        byte[] content = new byte[1];
        content[0] = (byte) mode;
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_ALLDAY_DISTURB, content);
    }

    /**
     * 查询/设置连接设备语言
     *
     * @param type
     */
    public static byte[] setLanguage(int type) {
        LogUtils.e("" + type);
        // The type is sent as one byte. This builder always sends a value, never an empty query
        // payload.
        byte[] content = new byte[1];
        content[0] = (byte) type;
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SET_LANGUAGE, content);
    }

    /**
     * 设置自动心率测量
     *
     * @param heart
     */
    public static byte[] setHeartAuto( HeartAutoTestBean heart) {
        LogUtils.e("状态：心率自动测量" + heart.toString());
        byte[] content = new byte[8];
        // Layout: switch, sleep flag, cycle as two big-endian bytes (30 → 00 1E), then start and
        // end as big-endian minutes since midnight.
        content[0] = (byte) heart.getPowerSwitch();
        content[1] = (byte) heart.getHeartSleep();
        content[2] = (byte) (heart.getCycle() >> 8);
        content[3] = (byte) (heart.getCycle() & 0xff);
        int startTime = heart.getStartHour() * 60 + heart.getStartMinute();
        int endTime = heart.getEndHour() * 60 + heart.getEndMinute();
        content[4] = (byte) (startTime >> 8);
        content[5] = (byte) (startTime & 0xff);
        content[6] = (byte) (endTime >> 8);
        content[7] = (byte) (endTime & 0xff);
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SET_HEART_AUTO, content);
    }

    /**
     * 小时制度
     */
    public static byte[] settingHourUnit(boolean isHourUnit) {
        byte[] content = new byte[1];
        // true sends 0x00 and false sends 0x01, on command 0x1A written as a literal.
        content[0] = (byte) (isHourUnit ? 0x00 : 0x01);
        return IssuedUtil.getSendByte((byte) 2, (byte) 0x1A, content);
    }

    /**
     * 设置单位 (公制，英制)
     */
    public static byte[] settingUnit(boolean isUnit) {
        byte[] content = new byte[1];
        // Same inverted encoding on the literal command 0x1B: true → 0x00, false → 0x01.
        content[0] = (byte) (isUnit ? 0x00 : 0x01);
        return IssuedUtil.getSendByte((byte) 2, (byte) 0x1B, content);
    }

    /**
     * 设置温度单位(华氏度,摄氏度)
     */
    public static byte[] settingTemperatureUnit(int set) {
        byte[] content = new byte[1];
        // The unit code is passed through unchanged as one byte.
        content[0] = (byte) set;
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_TEMPERATURE_UNIT, content);
    }


    /**
     * 设置自动体温测量
     *
     * @param temperatureAutoTestBean
     */
    public static byte[] setTemperatureAuto( TemperatureAutoTestBean temperatureAutoTestBean) {
        LogUtils.e("状态：体温自动测量" + temperatureAutoTestBean.toString());
        byte[] content = new byte[7];
        // Like setHeartAuto without the sleep flag, so seven bytes. The literal command 24 (0x18)
        // is used.
        content[0] = (byte) temperatureAutoTestBean.getPowerSwitch();
        content[1] = (byte) (temperatureAutoTestBean.getCycle() >> 8);
        content[2] = (byte) (temperatureAutoTestBean.getCycle() & 0xff);
        int startTime = temperatureAutoTestBean.getStartHour() * 60 + temperatureAutoTestBean.getStartMinute();
        int endTime = temperatureAutoTestBean.getEndHour() * 60 + temperatureAutoTestBean.getEndMinute();
        content[3] = (byte) (startTime >> 8);
        content[4] = (byte) (startTime & 0xff);
        content[5] = (byte) (endTime >> 8);
        content[6] = (byte) (endTime & 0xff);
        return IssuedUtil.getSendByte((byte) 2, (byte) 24, content);
    }

    /**
     * 下发自定义表盘
     *
     * @param code
     */
    public static byte[] setWatchFace(String code) {
        LogUtils.e("");
        // Data type 15 with command 3. The payload is whatever HexUtil.hexStringToBytes returns
        // for the code string.
        return IssuedUtil.getSendByte((byte) 15, (byte) 3, HexUtil.hexStringToBytes(code));
    }

    /**
     * 表盘管理
     *
     * @param customizeWatchFaceBean
     */
    public static byte[] setCustomWatchFace( CustomizeWatchFaceBean customizeWatchFaceBean) {
        LogUtils.e("");
        byte[] content = new byte[11];
        // Only the first two decoded face-code bytes are used. If fewer than two are returned,
        // arraycopy throws.
        System.arraycopy(HexUtil.hexStringToBytes(customizeWatchFaceBean.getFaceCode()), 0, content,0,2);
        // Time X, time Y and color each take two big-endian bytes. The last three bytes carry the
        // above-time, below-time and background-update values, one byte each.
        content[2] = (byte) (customizeWatchFaceBean.getTimeX() >> 8);
        content[3] = (byte) (customizeWatchFaceBean.getTimeX() & 0xff);

        content[4] = (byte) (customizeWatchFaceBean.getTimeY() >> 8);
        content[5] = (byte) (customizeWatchFaceBean.getTimeY() & 0xff);

        content[6] = (byte) (customizeWatchFaceBean.getColor() >> 8);
        content[7] = (byte) (customizeWatchFaceBean.getColor() & 0xff);

        content[8] = (byte) customizeWatchFaceBean.getAboveTime();
        content[9] = (byte) customizeWatchFaceBean.getBelowTime();
        content[10] = (byte) customizeWatchFaceBean.getBgUpdate();
        return IssuedUtil.getSendByte((byte) 15, (byte) 5, content);
    }

    /**
     * 8位表盘管理
     *
     */
    public static byte[] setCustomWatchFace8( CustomizeWatchFaceBean customizeWatchFaceBean) {
        LogUtils.e(""+ JsonUtils.toJson(customizeWatchFaceBean));
        byte[] content = new byte[17];
        // Same layout as setCustomWatchFace but with an 8-byte face code, which moves every later
        // field 6 bytes on, for 17 bytes in total. Both builders send type 15, command 5.
        System.arraycopy(HexUtil.hexStringToBytes(customizeWatchFaceBean.getFaceCode()), 0, content,0,8);
        content[8] = (byte) (customizeWatchFaceBean.getTimeX() >> 8);
        content[9] = (byte) (customizeWatchFaceBean.getTimeX() & 0xff);

        content[10] = (byte) (customizeWatchFaceBean.getTimeY() >> 8);
        content[11] = (byte) (customizeWatchFaceBean.getTimeY() & 0xff);

        content[12] = (byte) (customizeWatchFaceBean.getColor() >> 8);
        content[13] = (byte) (customizeWatchFaceBean.getColor() & 0xff);

        content[14] = (byte) customizeWatchFaceBean.getAboveTime();
        content[15] = (byte) customizeWatchFaceBean.getBelowTime();
        content[16] = (byte) customizeWatchFaceBean.getBgUpdate();
        return IssuedUtil.getSendByte((byte) 15, (byte) 5, content);
    }

    /**
     * 检查表盘是否最新
     *
     * @param code
     */
    public static byte[] setUpdateDialCode(String code) {
        LogUtils.e("");
        // Data type 15 with command 10, carrying the decoded code bytes.
        return IssuedUtil.getSendByte((byte) 15, (byte) 10, HexUtil.hexStringToBytes(code));
    }


    /**
     * 设置天气
     */
    public static byte[] setWeather(NetWeatherBean.DayWeatherBean dayWeatherBean, String cityName) {
        // A null city is sent as an empty name: a zero length byte and no name bytes.
        if (cityName == null) {
            cityName = "";
        }
        byte[] cityNameByte = cityName.getBytes(StandardCharsets.UTF_8);

        // The date string is split on '-' into year, month and day. It needs at least three
        // numeric parts, or indexing or parseInt throws.
        String[] data = dayWeatherBean.getDate().split("-");
        int year = Integer.parseInt(data[0]);
        int month = Integer.parseInt(data[1]);
        int day = Integer.parseInt(data[2]);

        int currentWeatherCode = dayWeatherBean.getWeatherCode();
        // The minimum is rounded down and the maximum up. When they are equal, the minimum is
        // lowered by one, so 20.0 and 20.0 → 19 and 20.
        int min = (int) Math.floor(dayWeatherBean.getTempMin());
        int max = (int) Math.ceil(dayWeatherBean.getTempMax());
        if(min == max)  min -= 1;
        int temperature = dayWeatherBean.getTemperature();


        // Layout: year as two big-endian bytes, month, day, hour fixed at 0, weather code, min,
        // max, name length, name bytes from byte 9, and the current temperature in the last byte.
        // Negative values go in as two's complement, so -5 → 0xFB.
        byte[] content = new byte[cityNameByte.length + 10];
        content[0] = (byte) (year >> 8);
        content[1] = (byte) (year & 0xff);
        content[2] = (byte) (month & 0xff);
        content[3] = (byte) (day & 0xff);
        content[4] = (byte) 0;//时
        content[5] = (byte) currentWeatherCode;
        content[6] = (byte) min;
        content[7] = (byte) max;
        content[8] = (byte) cityNameByte.length;
        // At most 50 name bytes are copied into the payload.
        System.arraycopy(cityNameByte, 0, content, 9, Math.min(cityNameByte.length, 50));
        content[content.length - 1] = (byte) temperature;
        // Sent on type 2 with the literal command 29 (0x1D).
        return IssuedUtil.getSendByte((byte) 2, (byte) 29, content);
    }

    /**
     * 发送SOS信息
     *
     * @param s
     * @param p
     */
    public static byte[] sendSosInfo(String s, String p) {
        // Both strings are length-prefixed: [len s][s][len p][p]. For example, 3 and 11 bytes give
        // a 16-byte payload with p's length at index 4. Each length is one byte, so a length above
        // 255 keeps only its low 8 bits.
        byte[] sByte = s.getBytes(StandardCharsets.UTF_8);
        byte[] pByte = p.getBytes(StandardCharsets.UTF_8);
        byte[] content = new byte[sByte.length + pByte.length + 2];
        int len = sByte.length;
        content[0] = (byte) len;
        System.arraycopy(sByte, 0, content, 1, sByte.length);
        content[1+len] = (byte) pByte.length;
        System.arraycopy(pByte, 0, content, 2+len, pByte.length);
        return IssuedUtil.getSendByte((byte) 2, (byte) 0x1f, content);
    }

    /**
     * @param drinkWaterBean 喝水提醒
     */
    public static byte[] settingDrinkWater( DrinkWaterBean drinkWaterBean) {
        LogUtils.e("" + drinkWaterBean.toString());
        // The interval is sent in 15-minute steps from zero, so 60 → 4. Unlike
        // settingSedentaryRemind, there is no 30-minute offset.
        int time = (drinkWaterBean.getTime() / 15);
        byte[] content = new byte[6];
        content[0] = (byte) drinkWaterBean.getLunchBreak();
        content[1] = (byte) drinkWaterBean.getSwitchCtr();
        content[2] = (byte) time;
        content[3] = (byte) drinkWaterBean.getStartTime();
        content[4] = (byte) drinkWaterBean.getEndTime();
        content[5] = (byte) drinkWaterBean.getRepeat();
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_DRINK_WATER, content);
    }

    /**
     * @param list 吃药提醒
     */
    public static byte[] settingTakeMedicine( List<AlarmClockBean>list) {
        // Same empty-list handling and five-bytes-per-entry packing as settingAlarmClock, sent on
        // the take-medicine command.
        LogUtils.e("" + (list == null ? 0 : list.size()));
        if (list == null || list.size() == 0) {
            return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_TAKE_MEDICINE);
        }
        byte[] content = new byte[list.size() * 5];
        for (int i = 0; i < list.size(); i++) {
            AlarmClockBean alarmClockBean = list.get(i);
            content[i * 5] = (byte) (((alarmClockBean.getYear() - 2000) << 2) + ((alarmClockBean.getMonth() & 0x0f) >> 2));
            content[i * 5 + 1] = (byte) (((alarmClockBean.getMonth() & 0x03) << 6) + (alarmClockBean.getDay() << 1) + (alarmClockBean.getHour() >> 4));
            content[i * 5 + 2] = (byte) (((alarmClockBean.getHour() & 0x0f) << 4) + (alarmClockBean.getMinute() >> 2));
            content[i * 5 + 3] = (byte) (((alarmClockBean.getMinute() & 0x03) << 6) + (alarmClockBean.getSerialId() << 3));
            content[i * 5 + 4] = (byte) (alarmClockBean.getRepeat());
        }
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_TAKE_MEDICINE, content);
    }

    /**
     * 绑定用户名称
     *
     */
    public static byte[] settingUserName(String name) {
        LogUtils.e("");
        byte[] sByte = name.getBytes(StandardCharsets.UTF_8);
        // One length byte, then the UTF-8 name. A name longer than 255 bytes keeps only the low 8
        // bits of its length.
        byte[] content = new byte[sByte.length + 1];
        int len = sByte.length;
        System.arraycopy(sByte, 0, content, 1, sByte.length);
        content[0] = (byte) (len);
        return IssuedUtil.getSendByte((byte) 2, (byte) KEY_SETTING_USER_NAME, content);
    }

    /**
     * 天气七天
     */
    public static byte[] sendWeather7(List<NetWeatherBean.DayWeatherBean> weatherBeanList) {
        // One count byte, then seven bytes per day in list order: the year offset from 2000 as two
        // big-endian bytes, month, day, weather code, rounded-down minimum and rounded-up maximum.
        byte[] content = new byte[weatherBeanList.size() * 7 + 1];
        int day = weatherBeanList.size();
        content[0] = (byte) day;
        try {
            for (int i = 0; i < weatherBeanList.size(); i++) {
                NetWeatherBean.DayWeatherBean dayWeatherBean = weatherBeanList.get(i);
                byte[] conten1t = new byte[7];
                String[] startDateArray = dayWeatherBean.getDataTime().split("-");
                int year = Integer.parseInt(startDateArray[0]) - 2000;
                conten1t[0] = (byte) ((year & 0xff00) >> 8);
                conten1t[1] = (byte) (year & 0xff);
                conten1t[2] = (byte) Integer.parseInt(startDateArray[1]);
                // Only the first two characters of the third date part are parsed as the day, so
                // any trailing text is ignored. A third part shorter than two characters throws.
                conten1t[3] = (byte) Integer.parseInt(startDateArray[2].substring(0, 2));
                conten1t[4] = (byte) dayWeatherBean.getWeatherCode();
                conten1t[5] = (byte) ((int) Math.floor(dayWeatherBean.getTempMin()));
                conten1t[6] = (byte) ((int) Math.ceil(dayWeatherBean.getTempMax()));
                System.arraycopy(conten1t, 0, content, 1 + i * 7, 7);
            }
        } catch (Exception e) {
            // Any parse error ends the loop. Days already copied are kept, later slots stay zero,
            // and the count byte still holds the full list size.
            e.printStackTrace();
        }

        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_NEW_WEATHER_7, content);
    }
    /**
     * 支付码
     *
     * @param twtichStatus （标记0：不开启，1：开启，2：用户查询标记（后续字节内容无效））
     * @param payMentCiode 支付码
     */
    public static byte[] sendPaymentCode(int twtichStatus, String payMentCiode) {
        // Layout: a status byte, the code length as two big-endian bytes, then the UTF-8 code. An
        // empty or null code sends only the three header bytes with length 0; an 18-byte code
        // gives a length of 00 12.
        byte[] payMentCiodeBytes;
        if(TextUtils.isEmpty(payMentCiode)){
            payMentCiodeBytes = new byte[]{};
        }else{
            payMentCiodeBytes  = payMentCiode.getBytes(StandardCharsets.UTF_8);
        }
        int length = payMentCiodeBytes.length;
        byte[] payMentCiodeByte = new byte[length+3];
        payMentCiodeByte[0] = (byte) twtichStatus;
        payMentCiodeByte[1] = (byte) ((length & 0xFF00) >> 8);
        payMentCiodeByte[2] = (byte) (length & 0xFF);
        if(length > 0) {
            System.arraycopy(payMentCiodeBytes, 0, payMentCiodeByte, 3, length);
        }
        return IssuedUtil.getSendByte((byte) 2, (byte) KEY_SETTING_PAYMENT_CODE, payMentCiodeByte);
    }

    /**
     * 设置扫码和社交码,标记0：不开启，1：开启，2：用户查询标记（后续字节内容无效）,码长度 2 byte 用来表示
     *
     * @param twtichStatus twtichStatus
     * @param socialCode   社交码
     */
    public static byte[] sendSocialCode(int twtichStatus, String socialCode) {
        // Same three-byte header and body as sendPaymentCode, sent on the social-code command.
        byte[] payMentCiodeBytes;
        if(TextUtils.isEmpty(socialCode)){
            payMentCiodeBytes = new byte[]{};
        }else{
            payMentCiodeBytes  = socialCode.getBytes(StandardCharsets.UTF_8);
        }
        int length = payMentCiodeBytes.length;
        byte[] payMentCiodeByte = new byte[length+3];
        payMentCiodeByte[0] = (byte) twtichStatus;
        payMentCiodeByte[1] = (byte) ((length & 0xFF00) >> 8);
        payMentCiodeByte[2] = (byte) (length & 0xFF);
        if(length > 0) {
            System.arraycopy(payMentCiodeBytes, 0, payMentCiodeByte, 3, length);
        }
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SOCIAL_CODE, payMentCiodeByte);
    }

    /**
     * 屏幕常亮时间
     *
     * @param screenOnTime
     */
    public static byte[] sendScreenOnTime(int screenOnTime) {
        // The time is sent as two big-endian bytes, so 300 → 01 2C.
        return IssuedUtil.getSendByte((byte) 2, KEY_SETTING_SCREENON_TIME, new byte[]{(byte) (screenOnTime >> 8), (byte) screenOnTime});
    }

    /**
     * 获取设备各功能特性
     * 发送DataType = 25, DataCmd = 0 的命令，数据包长度为 0
     *
     * @return
     */
    public static byte[] getDeviceFeatures() {
        // Passes an explicit empty array, while requestBtConnectStatus below uses the overload
        // that takes no content.
        byte[] content = new byte[0];
        LogUtils.d("发送获取设备功能指令");
        return IssuedUtil.getSendByte((byte) 25, (byte) 0, content);
    }

    /**
     * 请求蓝牙连接
     * 发送DataType = 2 , DataCmd = 60 的命令，数据包长度 为0。
     * @return
     */
    public static byte[] requestBtConnectStatus() {
        return IssuedUtil.getSendByte((byte) 2, KEY_REQUEST_BT_CONNECT_STATUS);
    }


    /**
     * 安卓推送定位信息
     * DataType = 26  DataCmd = 24，数据包为定位信息的UTF8字节
     *
     * @param mLocationJson
     * @return
     */
    public static byte[] sendLocation(String mLocationJson) {
        // The UTF-8 bytes of the JSON string go out as the whole payload. A null string throws a
        // NullPointerException.
        byte[] content = mLocationJson.getBytes(StandardCharsets.UTF_8);
        return IssuedUtil.getSendByte((byte) 26, (byte) 24, content);
    }

    /**
     * 安卓主动推送定位信息
     * DataType =26(0x1a)    DataCmd = 23(0x17)
     * 数据包内容：[2-5] 大气气压值，[6-7] 海拔，[8-11] 经度 * 1000000，[12-15] 纬度 * 1000000
     *
     * @return
     */
    public static byte[] setAltitudeAtmos(LocationBean locationBean){
        // Bytes 0 and 1 are left zero; the filled fields start at byte 2.
        byte[] content = new byte[16];
        // Pressure is rounded to an int and written to bytes 2 to 5 as four big-endian bytes.
        int pressureAltitude = Math.round((float) locationBean.getPressure());
        // 大气压
        content[2] = (byte) ((pressureAltitude >> 24) & 0xff);
        content[3] = (byte) ((pressureAltitude >> 16) & 0xff);
        content[4] = (byte) ((pressureAltitude >> 8) & 0xff);
        content[5] = (byte) (pressureAltitude & 0xff);
        //拿到海拔
        double altitude = locationBean.getAltitude();
        int aatmosAlitudeHigh;
        // The sign flag is 1 for an altitude at or below zero, so 0 m is flagged the same as a
        // negative value.
        if (altitude > 0) {
            aatmosAlitudeHigh = 0;
        } else {
            aatmosAlitudeHigh = 1;
        }
        // Byte 6 holds the flag in bit 7 with the rounded magnitude's high bits below it, and byte
        // 7 holds its low 8 bits. For example, -300 → 300 gives byte 6 = 128 + 1 = 0x81 and byte 7
        // = 300 & 0xff = 0x2C. Magnitudes of 32768 or more reach bit 7 and mix with the flag.
        int tmp = Math.round((float) Math.abs(locationBean.getAltitude())) >> 8;
        int atmosVal = (aatmosAlitudeHigh << 7) + tmp;
        content[6] = (byte) (atmosVal & 0xff);
        content[7] = (byte) Math.round((float) Math.abs(locationBean.getAltitude()));


        int aatmosLongHigh;
        // Longitude and latitude use the same scheme. The sign flag is 1 at or below zero, and the
        // magnitude is multiplied by 1,000,000 and truncated to an int. The flag goes in bit 7 of
        // the first byte, with the magnitude's bits 24 to 30 below it.
        if (locationBean.getLongitude() > 0) {
            aatmosLongHigh = 0;
        } else {
            aatmosLongHigh = 1;
        }
        // For example, -122.5 → 122500000 = 0x074D33A0, so bytes 8 to 11 become 0x87, 0x4D, 0x33,
        // 0xA0.
        int longitude = (int) (Math.abs(locationBean.getLongitude()) * 1000000);
        int tmpLong = (aatmosLongHigh << 7) + (longitude >> 24);
        content[8] = (byte) (tmpLong & 0xff);
        content[9] = (byte) ((longitude >> 16) & 0xff);
        content[10] = (byte) ((longitude >> 8) & 0xff);
        content[11] = (byte) (longitude & 0xff);
        int aatmosLatHigh;
        if (locationBean.getLatitude() > 0) {
            aatmosLatHigh = 0;
        } else {
            aatmosLatHigh = 1;
        }
        int latitude = (int) (Math.abs(locationBean.getLatitude()) * 1000000);
        int tmpLa = (aatmosLatHigh << 7) + (latitude>>24);
        content[12] = (byte) (tmpLa & 0xff);
        content[13] = (byte) ((latitude >> 16) & 0xff);
        content[14] = (byte) ((latitude >> 8) & 0xff);
        content[15] = (byte) (latitude & 0xff);
        // The location frame goes out on type 26, command 23.
        return IssuedUtil.getSendByte((byte) 26, (byte) 23, content);
    }


    /**
     * 低功耗设置
     *
     * @param percent
     */
    public static byte[] settingPowerSave(int percent) {
        // The percent is sent as one byte on type 26, command 9, and only its low 8 bits are kept.
        return IssuedUtil.getSendByte((byte) 26, (byte) 9, new byte[]{(byte) percent});
    }

    /**
     * 配对状态上报
     */
    public static byte[] pairStatus2device(int status) {
        // The status is sent as one byte on type 31, command 2.
        return IssuedUtil.getSendByte((byte) 31, (byte) 2, new byte[]{(byte) status});
    }


    /**
     * 设置自动升级
     */
    public static byte[] setAutoUpdate(boolean isOpen) {
        byte[] content = new byte[]{};

        return content;
    }
}
