/*
 * Decodes a settings report from the device into shared state on BleDataUtils. The report is a run
 * of tagged records that starts at byte 14, and each record is one tag byte followed by a payload
 * whose length the tag fixes. The parser walks the records in order and keeps a single index for
 * the whole pass. Most records replace one bean or flag on BleDataUtils, and several also post a
 * string event on EventBus. Notification switches from several tags are gathered into one
 * NotifyBean, which is published and saved only after the whole report has been read; the final
 * step calls BleDataUtils.setSettingUpdate.
 */
package com.calvarel.ylsh.ble.utils;

import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.ble.bean.HeartAutoTestBean;
import com.calvarel.ylsh.ble.bean.NotifyBean;
import com.calvarel.ylsh.ble.bean.PowerLowerBean;
import com.calvarel.ylsh.ble.bean.SedentaryRemindBean;
import com.calvarel.ylsh.ble.bean.TemperatureAutoTestBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceNotify;
import com.ys.module.log.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 解析设备上报的用户信息与提醒设置
 */
public class UserInfoAndRemindUtils {
    /**
     * 解析参数设置的更新数据
     *
     * @return 解析成功返回true，出现异常返回false
     */
    public static boolean parsingUseInfoAndRemind(byte[] b) {
        // Scratch value shared by the time-window records. It holds a big-endian 16-bit count of
        // minutes from midnight, which is then split into hour and minute; for example, bytes 0x01
        // 0xE0 give 480, which becomes 8:00.
        int l = 0;
        LogUtils.e("blue用户信息：" + HexUtil.encodeHexStr(b));
        // Created fresh on each call, so any notification field whose tag is missing from this
        // report keeps the bean's default value, not its previous value.
        NotifyBean notifyBean = new NotifyBean();
        // Records start at offset 14, and bytes before it are never read. If the array has 14
        // bytes or fewer, the loop is skipped and the method goes straight to the final publish
        // step.
        int i = 14;
        try {
            while (i < b.length) {
                // The tag is read as a signed byte, so tag bytes of 0x80 and above become negative
                // and fall to default. Any unrecognised tag consumes only its own byte, and
                // parsing resumes at the next byte as a new tag.
                int type = b[i++];
                switch (type) {
                    case 6: {
                        /*第一个字节bit1：左右手，1右手  0左手
                          第二个字节bit1：是否安卓，1安卓  0非安卓  */
                        BleDataUtils.isLeft = (b[i++] & 0x02) != 0x02;
                        // The language byte is stored without masking, so values above 0x7F arrive
                        // as negative numbers.
                        BleDataUtils.isAndroid = (b[i++] & 0x02) == 0x02;
                        BleDataUtils.languageCode = b[i++];
                        BleDataUtils.isVibration = (b[i++] & 0x01) == 0x01;
                        LogUtils.e("左右手：" + BleDataUtils.isLeft + "是否安卓：" + BleDataUtils.isAndroid + "语言：" + BleDataUtils.languageCode + "是否节电：" + BleDataUtils.isVibration);
                        // The event is posted while the loop is still running, so subscribers see
                        // these fields before later records are parsed and before setSettingUpdate
                        // runs.
                        EventBus.getDefault().post("event_update_languageCode");
                        break;
                    }
                    case 2: {
                        // The four bytes are read big-endian and only logged. They still have to
                        // be consumed so that the index lands on the next tag.
                        long val = 0;
                        val |= (long) (b[i++] & 0xff) << 24;
                        val |= (b[i++] & 0xff) << 16;
                        val |= (b[i++] & 0xff) << 8;
                        val |= (b[i++] & 0xff);
                        LogUtils.e("目标值" + val);
                        break;
                    }
                    case 3: {
                        SedentaryRemindBean sedentaryRemindBean = new SedentaryRemindBean();
                        sedentaryRemindBean.setLunchBreak(b[i++] & 0xff);
                        sedentaryRemindBean.setSwitchCtr(b[i++] & 0xff);
                        sedentaryRemindBean.setThreshold((b[i++] & 0xff) << 8 | (b[i++] & 0xff));
                        // The stored time is raw * 15 + 30, so a raw byte of 2 gives 60.
                        sedentaryRemindBean.setTime((b[i++] & 0xff) * 15 + 30);
                        sedentaryRemindBean.setStartTime(b[i++] & 0xff);
                        sedentaryRemindBean.setEndTime(b[i++] & 0xff);
                        // Only the low 7 bits of the repeat byte are kept, so 0xFF becomes 127.
                        sedentaryRemindBean.setRepeat(b[i++] & 0x7f);
                        BleDataUtils.remindBean = sedentaryRemindBean;
                        LogUtils.e("久坐信息" + BleDataUtils.remindBean.toString());
                        break;
                    }
                    case 4: {
                        // Eleven one-byte switches are read in this fixed order. Tags 13 and 15
                        // add further switches to the same bean later in the loop.
                        notifyBean.setTelNotify(b[i++] & 0xff);
                        notifyBean.setSmsNotify(b[i++] & 0xff);
                        notifyBean.setWechatNotify(b[i++] & 0xff);
                        notifyBean.setQqNotify(b[i++] & 0xff);
                        notifyBean.setFacebookNotify(b[i++] & 0xff);
                        notifyBean.setTwitterNotify(b[i++] & 0xff);
                        notifyBean.setSkypeNotify(b[i++] & 0xff);
                        notifyBean.setLineNotify(b[i++] & 0xff);
                        notifyBean.setWhatsappNotify(b[i++] & 0xff);
                        notifyBean.setKakaoTalkNotify(b[i++] & 0xff);
                        notifyBean.setInstagramNotify(b[i++] & 0xff);
                        // 紧随其后的字节为0或1时跳过
                        if (i < b.length && ((b[i] & 0xff) == 0 || (b[i] & 0xff) == 1)) {
                            i++;
                        }
                        break;
                    }
                    case 5: {
                        PowerLowerBean sleepNonitringBean = new PowerLowerBean();
                        // Tags 5, 7 and 9 share one 5-byte layout: a switch byte, a start time and
                        // an end time, each time as a 16-bit minute count.
                        sleepNonitringBean.setPowerSwitch(b[i++] & 0xff);
                        l = (b[i++] & 0xff) << 8 | (b[i++] & 0xff);
                        sleepNonitringBean.setStartHour(l / 60);
                        sleepNonitringBean.setStartMinute(l % 60);
                        l = (b[i++] & 0xff) << 8 | (b[i++] & 0xff);
                        sleepNonitringBean.setEndHour(l / 60);
                        sleepNonitringBean.setEndMinute(l % 60);
                        BleDataUtils.sleepNonitringBean = sleepNonitringBean;
                        LogUtils.e("睡眠监测：" + BleDataUtils.sleepNonitringBean.toString());
                        EventBus.getDefault().post("event_update_sleepNonitringBean");
                        break;
                    }
                    case 7: {
                        PowerLowerBean handBrightBean = new PowerLowerBean();
                        handBrightBean.setPowerSwitch(b[i++] & 0xff);
                        l = (b[i++] & 0xff) << 8 | (b[i++] & 0xff);
                        handBrightBean.setStartHour(l / 60);
                        handBrightBean.setStartMinute(l % 60);
                        l = (b[i++] & 0xff) << 8 | (b[i++] & 0xff);
                        handBrightBean.setEndHour(l / 60);
                        handBrightBean.setEndMinute(l % 60);
                        BleDataUtils.handBrightBean = handBrightBean;
                        LogUtils.e("翻腕亮屏" + BleDataUtils.handBrightBean.toString());
                        // When the device supports all-day light-up and wrist-raise is on, the
                        // all-day switch is cleared. A tag 17 record later in the same report
                        // overwrites that value, so record order decides the result.
                        if (BleDataUtils.supportAllDayLightUp) {
                            if (handBrightBean.getPowerSwitch() == 1) {
                                BleDataUtils.allDayLightUpSwitch = 0;
                            }
                        }
                        EventBus.getDefault().post("event_update_handBrightBean");
                        break;
                    }
                    case 8: {
                        HeartAutoTestBean autoBean = new HeartAutoTestBean();
                        // Tag 8 has a 9-byte payload. It differs from the 5-byte window layout by
                        // one sleep byte and a 16-bit cycle that come before the two times.
                        autoBean.setPowerSwitch(b[i++] & 0xff);
                        autoBean.setHeartSleep(b[i++] & 0xff);
                        autoBean.setCycle((b[i++] & 0xff) << 8 | (b[i++] & 0xff));
                        l = (b[i++] & 0xff) << 8 | (b[i++] & 0xff);
                        autoBean.setStartHour(l / 60);
                        autoBean.setStartMinute(l % 60);
                        l = (b[i++] & 0xff) << 8 | (b[i++] & 0xff);
                        autoBean.setEndHour(l / 60);
                        autoBean.setEndMinute(l % 60);
                        BleDataUtils.autoBean = autoBean;
                        LogUtils.e("心率自动测量" + BleDataUtils.autoBean.toString());
                        break;
                    }
                    case 9: {
                        PowerLowerBean disturbModeBean = new PowerLowerBean();
                        disturbModeBean.setPowerSwitch(b[i++] & 0xff);
                        l = (b[i++] & 0xff) << 8 | (b[i++] & 0xff);
                        disturbModeBean.setStartHour(l / 60);
                        disturbModeBean.setStartMinute(l % 60);
                        l = (b[i++] & 0xff) << 8 | (b[i++] & 0xff);
                        disturbModeBean.setEndHour(l / 60);
                        disturbModeBean.setEndMinute(l % 60);
                        BleDataUtils.DisturbModeBean = disturbModeBean;
                        LogUtils.e("勿扰模式" + BleDataUtils.DisturbModeBean.toString());
                        // This mirrors the tag 7 rule for do-not-disturb. A later tag 18 record
                        // overwrites allDayDisturbSwitch in the same way.
                        if (BleDataUtils.supportAllDayNotDisturbMode) {
                            if (BleDataUtils.DisturbModeBean.getPowerSwitch() == 1) {
                                BleDataUtils.allDayDisturbSwitch = 0;
                            }
                        }
                        EventBus.getDefault().post("event_update_DisturbModeBean");
                        break;
                    }
                    case 10: {
                        TemperatureAutoTestBean temperatureAutoBean = new TemperatureAutoTestBean();
                        temperatureAutoBean.setPowerSwitch(b[i++] & 0xff);
                        // Tag 10 has a 7-byte payload: a switch byte, a 16-bit big-endian cycle,
                        // then the two minute-count times.
                        temperatureAutoBean.setCycle((b[i++] & 0xff) << 8 | (b[i++] & 0xff));
                        l = (b[i++] & 0xff) << 8 | (b[i++] & 0xff);
                        temperatureAutoBean.setStartHour(l / 60);
                        temperatureAutoBean.setStartMinute(l % 60);
                        l = (b[i++] & 0xff) << 8 | (b[i++] & 0xff);
                        temperatureAutoBean.setEndHour(l / 60);
                        temperatureAutoBean.setEndMinute(l % 60);
                        BleDataUtils.temperatureAutoBean = temperatureAutoBean;
                        LogUtils.e("体温自动测量" + BleDataUtils.temperatureAutoBean.toString());
                        break;
                    }
                    case 11: {
                        // The 24-hour flag is true when bit 0 is clear and false when it is set.
                        BleDataUtils.isHour24 = ((b[i++] & 0x01) == 1) ? false : true;
                        LogUtils.e("isHour24: " + BleDataUtils.isHour24);
                        break;
                    }
                    case 12: {
                        // 该项数据占一个字节，不解析
                        i++;
                        break;
                    }
                    case 13: {
                        notifyBean.setViberNotify(b[i++] & 0xff);
                        break;
                    }
                    case 14: {
                        BleDataUtils.temperatureUnit = b[i++] & 0xff;
                        break;
                    }
                    case 15: {
                        notifyBean.setZaloNotify(b[i++] & 0xff);
                        break;
                    }
                    case 16: {
                        // The list is cleared first so that a repeated report replaces the old
                        // options instead of adding to them.
                        BleDataUtils.screenOnTimeList.clear();
                        // The payload is a 2-byte current value, a 1-byte count, then count
                        // two-byte entries, for 3 + 2 * count bytes in all. A count byte of 3
                        // therefore consumes 9 bytes after the tag.
                        BleDataUtils.curScreenOnTime = HexUtil.byte2IntLR(new byte[]{b[i++], b[i++]});
                        LogUtils.d("curScreenOnTime: " + BleDataUtils.curScreenOnTime);
                        // The count is read as unsigned, so it ranges from 0 to 255. A count of 0
                        // leaves the list empty.
                        int size = b[i++] & 0xFF;
                        for (int j = 0; j < size; j++) {
                            List<Integer> screenOnTimeList = BleDataUtils.screenOnTimeList;
                            screenOnTimeList.add(HexUtil.byte2IntLR(new byte[]{b[i++], b[i++]}));
                        }
                        LogUtils.e("screenOnTimeList: " + BleDataUtils.screenOnTimeList);
                        break;
                    }
                    case 17: {
                        BleDataUtils.allDayLightUpSwitch = b[i++] & 0xff;
                        LogUtils.e("全天亮屏：" + BleDataUtils.allDayLightUpSwitch);
                        break;
                    }
                    case 18: {
                        BleDataUtils.allDayDisturbSwitch = b[i++] & 0xff;
                        LogUtils.e("全天勿扰：" + BleDataUtils.allDayDisturbSwitch);
                        break;
                    }
                    default:
                        break;
                }
            }
            // The collected notification switches are stored and persisted only while the newer
            // message-push setting is not in use. Otherwise the NotifyBean filled in above is
            // dropped.
            if (!BleDataUtils.isNewMsgPushSetting) {
                BleDataUtils.notifyBean = notifyBean;
                SharePreferenceNotify.saveShareNotify(MyApp.getApplication(), notifyBean);
                LogUtils.e("消息提醒" + BleDataUtils.notifyBean.toString());
            }
            // This runs only after every record has been read without an exception.
            BleDataUtils.setSettingUpdate();
        } catch (Exception ex) {
            // A truncated payload makes b[i++] throw an index exception, which is caught here.
            // Records decoded before the failure stay written to BleDataUtils and their events
            // stay posted, but the NotifyBean is not stored and setSettingUpdate is not called.
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
