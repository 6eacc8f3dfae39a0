/*
 * Turns phone notifications, incoming calls and SMS reported through MsgCallback into watch
 * packets built by SettingIssuedUtils and written through NotifyWriteUtils. onAppMsgReceive maps
 * the message kind to a numeric push type using the stored NotifyBean switches and filters some
 * Viber and Zalo cases. It then either writes the packet at once or, when the link is down and
 * MainActivity is absent, keeps it in msgList. pushMsg later drains msgList on the main looper
 * through pushRun, one packet per run with 100 ms between runs. The direct notification and SMS
 * writes need a connection and a GENERAL data status, are skipped while the OTA read reports true,
 * and under power saving happen only while the screen is off.
 */
package com.calvarel.ylsh.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.aider.MsgType;
import com.calvarel.ylsh.aider.callback.MsgCallback;
import com.calvarel.ylsh.ble.bean.NotifyBean;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.service.MsgPushService;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceNotify;
import com.calvarel.ylsh.utils.JsonUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgPushHelper implements MsgCallback {

    /**
     * Single shared instance, created lazily by getMsgPushHelper.
     */
    private static MsgPushHelper msgPushHelper;
    /**
     * Packets held while the watch is disconnected; index 0 is the oldest and is sent first by
     * pushRun. onAppMsgReceive caps it at five entries. It is emptied by a disconnected
     * notification while MainActivity is open, or by a divideType 1 call while disconnected.
     */
    private List<byte[]> msgList = new ArrayList<>();
    public static final String MSG_PUSH_COMPLETE = "com.calvarel.ylsh.msg_push_complete";
    /**
     * Main-looper handler, so pushRun and its 100 ms reposts all run on the UI thread one after
     * another.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Matches a parenthesised pair of up to three digits, a colon and any digits, such as
     * "(3:12)"; onAppMsgReceive drops Viber content that contains one anywhere.
     */
    private final Pattern pattern = Pattern.compile("[(][0-9]{0,3}:[0-9]*[)]");

    private MsgPushHelper() {

    }

    /**
     * Creates the instance on the first call while holding the lock on Void.class, so concurrent
     * first calls still produce one object; later calls return that same object.
     */
    public static MsgPushHelper getMsgPushHelper() {
        synchronized (Void.class) {
            if (msgPushHelper == null) {
                synchronized (Void.class) {
                    msgPushHelper = new MsgPushHelper();
                }
            }
        }
        return msgPushHelper;
    }

    /**
     * Decides whether an app notification goes to the watch and how. Switches come from
     * SharePreferenceNotify, with a default NotifyBean when nothing is saved. Example: a WhatsApp
     * message under the new scheme with both WhatsApp switches at 1 gets type 8. If the watch is
     * connected with GENERAL status and no OTA block, it is written as messagePush(8,
     * "Title:Body").
     */
    @Override
    public void onAppMsgReceive(Context context, String packageName, MsgType msgType, String title, String content) {
        NotifyBean notifyBean = SharePreferenceNotify.readShareNotify(MyApp.getApplication());
        if (notifyBean == null) {
            notifyBean = new NotifyBean();
        }

        // A switch on a null enum would throw, so a null kind is dropped before the type lookup.
        if (msgType == null)
            return;


        int type;
        LogUtils.e("onAppMsgReceive  "+ BleDataUtils.isNewMsgPushSetting +"\n"+ JsonUtils.toJson(notifyBean));
        // The flag picks the mapping: getNewType needs both the show and the enable switch and
        // knows more apps, while getType checks only the enable switch.
        if (BleDataUtils.isNewMsgPushSetting) {
            type = getNewType(notifyBean, msgType);
        } else {
            type = getType(notifyBean, msgType);
        }
        LogUtils.e(msgType +"/"+title+"/"+content + "   type: "+ type);
        // Type -1 means the kind is switched off or unmapped, and nothing is sent or queued.
        if (type != -1) {
            // Viber (11) also needs isSupportViber under the old scheme. Under either scheme,
            // content in which find() locates the pattern is skipped.
            if (type == 11) {
                if (!BleDataUtils.isNewMsgPushSetting) {
                    if (!BleDataUtils.isSupportViber) {
                        return;
                    }
                }
                Matcher matcher = pattern.matcher(content);
                boolean isViber = matcher.find();
                if (isViber)
                    return;
            }

            // Under the old scheme, Zalo (12) is sent only when isSupportZalo is set; the new
            // scheme adds no extra check.
            if (type == 12) {
                if (!BleDataUtils.isNewMsgPushSetting) {
                    if (!BleDataUtils.isSupportZalo) {
                        return;
                    }
                }
            }

            LogUtils.e("is match type: " + type + "  content: " + content);

            // With MainActivity alive, a disconnected link discards the whole backlog instead of
            // queueing. Without it, MsgPushService is started and the message may be queued below.
            if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                if (!MBleManager.getInstance().isConnect()) {
                    if (msgList != null && msgList.size() > 0)
                        msgList.clear();
                    return;
                }
            } else {
                Intent intent = new Intent(context, MsgPushService.class);
                context.startService(intent);
            }

            // Reached when disconnected only if MainActivity is absent. The cap keeps five
            // packets: with five queued, the oldest is removed and the new one appended, leaving
            // five.
            if (!MBleManager.getInstance().isConnect()) {
                if (msgList.size() > 4)
                    msgList.remove(0);

                msgList.add(SettingIssuedUtils.messagePush(type, title + ":" + content));
            } else {
                // Any other data status drops the message without queueing, as does a true OTA
                // read below.
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                    //绑定成有的手表，OTA时候，ota有任务情况下不允许重试任务
                    boolean isForce = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
                    LogUtils.d("onAppMsgReceive: " + isForce);
                    if (isForce) return;

                    // Under power saving the packet is written only while the screen is off; with
                    // the screen on it is dropped, not queued.
                    if (MyApp.getApplication().isPowerSavingOn()) {
                        if (!MyApp.getApplication().isScreenOn()) {
                            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.messagePush(type, title + ":" + content));
                        }
                    } else {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.messagePush(type, title + ":" + content));
                    }
                }
            }
        }
    }

    /**
     * Older mapping: returns -1 when the enable switch is not 1 or the kind has no case, for
     * example Telegram. FACEBOOK and Messenger share type 4 and the Facebook switch.
     */
    private int getType(NotifyBean notifyBean, MsgType msgType) {
        int type = -1;
        switch (msgType) {
            case SMS:
                if (notifyBean.getSmsNotify() == 1) {
                    type = 1;
                }
                break;
            case QQ:
                if (notifyBean.getQqNotify() == 1) {
                    type = 2;
                }
                break;
            case FACEBOOK:
            case Messenger:
                if (notifyBean.getFacebookNotify() == 1) {
                    type = 4;
                }
                break;
            case WHATSAPP:
                if (notifyBean.getWhatsappNotify() == 1) {
                    type = 8;
                }
                break;
            case WECHAT:
                if (notifyBean.getWechatNotify() == 1) {
                    type = 3;
                }
                break;
            case TWITTER:
                if (notifyBean.getTwitterNotify() == 1) {
                    type = 5;
                }
                break;
            case SKPE:
                if (notifyBean.getSkypeNotify() == 1) {
                    type = 6;
                }
                break;
            case LINE:
                if (notifyBean.getLineNotify() == 1) {
                    type = 7;
                }
                break;
            case KaKaoTalk:
                if (notifyBean.getKakaoTalkNotify() == 1) {
                    type = 9;
                }
                break;
            case Instagram:
                if (notifyBean.getInstagramNotify() == 1) {
                    type = 10;
                }
                break;
            case Viber:
                if (notifyBean.getViberNotify() == 1) {
                    type = 11;
                }
                break;
            case Zalo:
                if (notifyBean.getZaloNotify() == 1) {
                    type = 12;
                }
                break;
        }
        return type;
    }

    /**
     * Newer mapping: a kind gets its type only when both its show switch and its enable switch
     * equal 1, otherwise -1. Messenger has its own type 19. Any kind without a case falls to
     * default and uses the other switches with type 13.
     */
    private int getNewType(NotifyBean notifyBean, MsgType msgType) {
        int type = -1;
        switch (msgType) {
            case SMS:
                if (notifyBean.getShowSmsNotify() == 1 && notifyBean.getSmsNotify() == 1) {
                    type = 1;
                }
                break;
            case QQ:
                LogUtils.e("getShowQqNotify: " + notifyBean.getShowQqNotify() + "  getQqNotify: " + notifyBean.getQqNotify());
                if (notifyBean.getShowQqNotify() == 1 && notifyBean.getQqNotify() == 1) {
                    type = 2;
                }
                break;
            case FACEBOOK:
                if (notifyBean.getShowFacebookNotify() == 1 && notifyBean.getFacebookNotify() == 1) {
                    type = 4;
                }
                break;
            case Messenger:
                if (notifyBean.getShowMessengerNotify() == 1 && notifyBean.getMessengerNotify() == 1) {
                    type = 19;
                }
                break;
            case WHATSAPP:
                if (notifyBean.getShowWhatsappNotify() == 1 && notifyBean.getWhatsappNotify() == 1) {
                    type = 8;
                }
                break;
            case WECHAT:
                if (notifyBean.getShowWechatNotify() == 1 && notifyBean.getWechatNotify() == 1) {
                    type = 3;
                }
                break;
            case TWITTER:
                if (notifyBean.getShowTwitterNotify() == 1 && notifyBean.getTwitterNotify() == 1) {
                    type = 5;
                }
                break;
            case SKPE:
                if (notifyBean.getShowSkypeNotify() == 1 && notifyBean.getSkypeNotify() == 1) {
                    type = 6;
                }
                break;
            case LINE:
                if (notifyBean.getShowLineNotify() == 1 && notifyBean.getLineNotify() == 1) {
                    type = 7;
                }
                break;
            case KaKaoTalk:
                if (notifyBean.getShowKakaoTalkNotify() == 1 && notifyBean.getKakaoTalkNotify() == 1) {
                    type = 9;
                }
                break;
            case Instagram:
                if (notifyBean.getShowInstagramNotify() == 1 && notifyBean.getInstagramNotify() == 1) {
                    type = 10;
                }
                break;
            case Viber:
                if (notifyBean.getShowViberNotify() == 1 && notifyBean.getViberNotify() == 1) {
                    type = 11;
                }
                break;
            case Zalo:
                if (notifyBean.getShowZaloNotify() == 1 && notifyBean.getZaloNotify() == 1) {
                    type = 12;
                }
                break;
            case DingDind:
                if (notifyBean.getShowDingdingNotify() == 1 && notifyBean.getDingdingNotify() == 1) {
                    type = 14;
                }
                break;
            case SINA_WEIBO:
                if (notifyBean.getShowWeiboNotify() == 1 && notifyBean.getWeiboNotify() == 1) {
                    type = 15;
                }
                break;
            case Alipay:
                if (notifyBean.getShowZfbNotify() == 1 && notifyBean.getZfbNotify() == 1) {
                    type = 16;
                }
                break;
            case Teams:
                if (notifyBean.getShowTeamsNotify() == 1 && notifyBean.getTeamsNotify() == 1) {
                    type = 17;
                }
                break;
            case Snapchat:
                if (notifyBean.getShowSnapchatNotify() == 1 && notifyBean.getSnapchatNotify() == 1) {
                    type = 18;
                }
                break;
            case LinkedIn:
                if (notifyBean.getShowLinkedInNotify() == 1 && notifyBean.getLinkedInNotify() == 1) {
                    type = 20;
                }
                break;
            case Telegram:
                if (notifyBean.getShowTelegramNotify() == 1 && notifyBean.getTelegramNotify() == 1) {
                    type = 21;
                }
                break;
            case VK:
                if (notifyBean.getShowVkNotify() == 1 && notifyBean.getVkNotify() == 1) {
                    type = 22;
                }
                break;
            case Outlook:
                if (notifyBean.getShowOutlookNotify() == 1 && notifyBean.getOutlookNotify() == 1) {
                    type = 23;
                }
                break;
            default:
                if (notifyBean.getShowOtherNotify() == 1 && notifyBean.getOtherNotify() == 1) {
                    type = 13;
                }
                break;
        }
        return type;
    }

    /**
     * Starts draining msgList. Removing a pending pushRun first keeps a single send chain even
     * when this is called repeatedly. Under power saving with the screen on, nothing is posted and
     * the queue waits for a later call.
     */
    public void pushMsg() {
        if (msgList != null && msgList.size() == 0) {
            return;
        }

        mHandler.removeCallbacks(pushRun);

        if (MyApp.getApplication().isPowerSavingOn()) {
            if (!MyApp.getApplication().isScreenOn()) {
                mHandler.post(pushRun);
            }
        } else {
            mHandler.post(pushRun);
        }
    }

    /**
     * Sends one queued packet per run and reposts itself after 100 ms while more remain, so five
     * queued packets finish about 400 ms after the first. If the link drops or the status leaves
     * GENERAL, the chain stops and the remaining packets wait for the next pushMsg.
     */
    private final Runnable pushRun = new Runnable() {
        @Override
        public void run() {
            if (MBleManager.getInstance().isConnect()) {
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                    if (msgList != null && msgList.size() != 0) {
                        NotifyWriteUtils.getInstance().write(msgList.get(0));
                        // The packet is removed only after write returns, so index 0 is always the
                        // next one to send.
                        msgList.remove(0);
                        if (msgList.size() > 0) {
                            mHandler.postDelayed(this, 100);
                        }
                    }
                }
            }
        }
    };

    /**
     * Sends call events as SettingIssuedUtils.androidCall(divideType, name); number is only
     * logged. A true OTA read stops everything. For divideType 1, a disconnected link clears the
     * backlog and returns; otherwise the packet is sent unless the watch is BLE3 without
     * isPushCall. Any other divideType is sent only when isPushCall is set, with no connection,
     * status or power-saving check.
     */
    @Override
    public void onPhoneInComing(String number, String name, int divideType) {
        LogUtils.e("debug=onPhoneInComing===>" + number + "  userHandResult == " + divideType);
        //绑定成有的手表，OTA时候，ota有任务情况下不允许重试任务
        boolean isForce = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
        LogUtils.d("onAppMsgReceive: " + isForce);
        if (isForce) return;

        if (divideType == 1) {
            if (!MBleManager.getInstance().isConnect()) {
                if (msgList != null && msgList.size() > 0)
                    msgList.clear();
                return;
            }
            if (!BleDataUtils.isBLE3 || BleDataUtils.isPushCall) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.androidCall(divideType, name));
            }
        } else {
            if (BleDataUtils.isPushCall) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.androidCall(divideType, name));
            }
        }
    }

    /**
     * Forwards an SMS as type 1 carrying only content; number and name are unused. Only the SMS
     * enable switch is checked, not the show switch or isNewMsgPushSetting. When the link is down
     * or the status is not GENERAL, the message is dropped rather than queued.
     */
    @Override
    public void onMessageReceive(String number, String name, String content) {
        NotifyBean notifyBean = SharePreferenceNotify.readShareNotify(MyApp.getApplication());
        if (notifyBean == null) {
            notifyBean = new NotifyBean();
        }
        if (notifyBean.getSmsNotify() == 1) {
            if (MBleManager.getInstance().isConnect()) {
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                    //绑定成有的手表，OTA时候，ota有任务情况下不允许重试任务
                    boolean isForce = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
                    LogUtils.d("onMessageReceive: " + isForce);
                    if (isForce) return;

                    if (MyApp.getApplication().isPowerSavingOn()) {
                        if (!MyApp.getApplication().isScreenOn()) {
                            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.messagePush(1, content));
                        }
                    } else {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.messagePush(1, content));
                    }
                }
            }
        }
    }
}
