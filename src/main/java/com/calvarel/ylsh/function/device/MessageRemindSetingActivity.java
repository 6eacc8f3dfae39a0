/*
 * Shows a screen of call, SMS and per-app notification switches for a connected BLE device, filled
 * from the shared BleDataUtils.notifyBean and sent back as a device command.
 * BleDataUtils.isNewMsgPushSetting picks one of two modes. In the newer mode the screen asks the
 * device for its settings and waits for a NotifyBean event, then fills every box and hides the
 * rows the device does not offer. In the older mode it fills a fixed subset at once. Confirm
 * copies the boxes into bean and writes the command, and callSettingSuccess closes the dialog,
 * stores the command and publishes bean back.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.GeneralUtils;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.NotifyBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceNotify;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description消息提醒设置界面
 */
public class MessageRemindSetingActivity extends BaseActivity implements BleInfoCallback {

    /**
     * Title bar whose right-hand button runs confirm; init sets its colors and back icon from the
     * current skin.
     */
    @BindView(R.id.tb_title)
    TitleBar tb_title;


    /**
     * Rows that wrap each item's box. initShow hides a fixed set, and initShowNew hides each row
     * whose show flag in bean is not 1. Neither method ever makes a row visible again, so a row
     * hidden once stays hidden for the life of the activity.
     */
    @BindView(R.id.rl_sms_remind)
    RelativeLayout smsRl;
    @BindView(R.id.rl_wechat_remind_set)
    RelativeLayout wechatRl;
    @BindView(R.id.rl_qq_remind_set)
    RelativeLayout qqRl;

    @BindView(R.id.rl_dingding_remind_set)
    RelativeLayout dingdingRl;

    @BindView(R.id.rl_weibo_remind_set)
    RelativeLayout weiboRl;
    @BindView(R.id.rl_zfb_remind_set)
    RelativeLayout zfbRl;
    @BindView(R.id.rl_teams_remind_set)
    RelativeLayout teamsRl;

    @BindView(R.id.rl_facebook_remind_set)
    RelativeLayout facebookRl;
    @BindView(R.id.rl_twitter_remind_set)
    RelativeLayout twitterRl;
    @BindView(R.id.rl_whatsapp_remind_set)
    RelativeLayout whatsappRl;
    @BindView(R.id.rl_snapchat_remind_set)
    RelativeLayout snapchatRl;
    @BindView(R.id.rl_instagram_remind_set)
    RelativeLayout instagramRl;
    @BindView(R.id.rl_messenger_remind_set)
    RelativeLayout messengerRl;

    @BindView(R.id.rl_linkedin_remind_set)
    RelativeLayout linkedinRl;
    @BindView(R.id.rl_skype_remind_set)
    RelativeLayout skypeRl;
    @BindView(R.id.rl_kakaotalk_remind_set)
    RelativeLayout kakaoRl;
    @BindView(R.id.rl_telegram_remind_set)
    RelativeLayout telegramRl;
    @BindView(R.id.rl_vk_remind_set)
    RelativeLayout vkRl;

    @BindView(R.id.rl_zalo_remind_set)
    RelativeLayout zaloRl;
    @BindView(R.id.rl_viber_remind_set)
    RelativeLayout viberRl;
    @BindView(R.id.rl_line_remind_set)
    RelativeLayout lineRl;
    @BindView(R.id.rl_other_remind_set)
    RelativeLayout otherRl;
    @BindView(R.id.rl_outlook_remind_set)
    RelativeLayout outlookRl;

    /**
     * Row for the call item; it is hidden only in the newer mode, when the device's tel show flag
     * is not 1.
     */
    @BindView(R.id.rl_contact_remind)
    RelativeLayout callRl;
    /**
     * Row of the all box; initShow hides it, so the older mode offers no select-all.
     */
    @BindView(R.id.rl_all_remind)
    RelativeLayout allRl;

    /**
     * Each box stands for one 0/1 field of bean. initShow and initShowNew set it from that field,
     * confirm writes it back, and setCb and setAllCb keep it in step with the all box.
     */
    @BindView(R.id.cb_contact)
    CheckBox cb_call;
    /**
     * Master box. Clicking it pushes its state to every shown item through setCb, and setAllCb
     * recomputes it after any other click.
     */
    @BindView(R.id.cb_all)
    CheckBox allCb;
    @BindView(R.id.cb_sms)
    CheckBox cb_sms;
    @BindView(R.id.cb_wechat)
    CheckBox cb_wechat;
    @BindView(R.id.cb_qq)
    CheckBox cb_qq;
    @BindView(R.id.cb_dingding)
    CheckBox dingdingCb;
    @BindView(R.id.cb_weibo)
    CheckBox weiboCb;
    @BindView(R.id.cb_zfb)
    CheckBox zfbCb;
    @BindView(R.id.cb_teams)
    CheckBox teamsCb;

    @BindView(R.id.cb_facebook)
    CheckBox cb_facebook;
    @BindView(R.id.cb_twitter)
    CheckBox cb_twitter;
    @BindView(R.id.cb_whatspp)
    CheckBox cb_whatsapp;
    @BindView(R.id.cb_snapchat)
    CheckBox snapchatCb;
    @BindView(R.id.cb_instagram)
    CheckBox cb_instagram;
    @BindView(R.id.cb_messenger)
    CheckBox messengerCb;

    @BindView(R.id.cb_linkedin)
    CheckBox linkedinCb;
    @BindView(R.id.cb_skype)
    CheckBox cb_skype;
    @BindView(R.id.cb_kakao_talk)
    CheckBox cb_kakao_talk;
    @BindView(R.id.cb_telegram)
    CheckBox telegramCb;
    @BindView(R.id.cb_vk)
    CheckBox vkCb;

    @BindView(R.id.cb_zalo)
    CheckBox zaloCb;
    @BindView(R.id.cb_viber)
    CheckBox cb_viber;
    @BindView(R.id.cb_line)
    CheckBox cb_line;
    @BindView(R.id.cb_other)
    CheckBox otherCb;
    @BindView(R.id.cb_outlook)
    CheckBox outlookCb;


    /**
     * Settings being edited, null until initShow or initShowNew assigns BleDataUtils.notifyBean.
     * It holds that same object reference, so the setters in confirm change the shared object
     * directly, before the device has accepted anything.
     */
    private NotifyBean bean;
    /**
     * Loading view, shown in the newer mode while the screen waits for the device to answer the
     * settings request.
     */
    @BindView(R.id.message_remind_empty_view)
    QMUIEmptyView emptyView;

    /**
     * Layout resource that must contain every bound row and box above.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_remind_seting;
    }

    /**
     * Picks one of two themes from the current skin type: the light skin gets the first, any other
     * skin the second. Android applies setTheme only to views inflated after the call.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }

    }

    /**
     * Styles the title bar by skin and wires confirm. It then hides rows for one firmware and
     * registers for BLE callbacks. Last, it either requests settings from the device or renders
     * the stored ones.
     */
    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            // Light skin only: lays content under the status bar and asks for dark status-bar
            // icons so they stay readable on a light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Registered before the request below is written, so the subscription already exists when
        // the reply event is posted.
        EventBus.getDefault().register(this);
        tb_title.setTitle(R.string.tv_message_remind, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_tab : com.brirolor.skin.R.color.color_bg_tab_dark);

        // The confirm text uses the same light/dark color choice as the title.
        tb_title.setRightBtnText(R.string.text_confirm, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        // The dialog is shown after confirm has returned, and only when a command was written.
        // Only a notify-remind setting result in callSettingSuccess closes it.
        tb_title.setRightCallback(view -> {
            confirm();
            if (bean != null && isConnect())
                dialog.show("");
        });


        // For one exact firmware name, four rows are hidden here before either render path runs.
        // Later renders only hide rows, so these stay hidden even if the device reports them as
        // offered.
        if ("B0615ZK_X28_HX[Chumbak Squad 3.0]_X28_SSSmooth_240x284_HryFine".equals(AppConfig.getInstance().getFirmwareName())) {
            wechatRl.setVisibility(View.GONE);
            qqRl.setVisibility(View.GONE);
            lineRl.setVisibility(View.GONE);
            kakaoRl.setVisibility(View.GONE);
        }

        // Adds this activity to the BleDataUtils callbacks so that callUserUpdate and
        // callSettingSuccess reach it; onDestroy removes it.
        BleDataUtils.addCallBack(this);
        // Newer mode: show the loading view and ask the device for its current settings; the boxes
        // are filled only when receiveNotify fires. Older mode: render BleDataUtils.notifyBean at
        // once.
        if (BleDataUtils.isNewMsgPushSetting) {
            emptyView.show(true);
            NotifyWriteUtils.getInstance().write(GeneralUtils.requestNewMessageRemindSetting());
        } else {
            emptyView.hide();
            initShow();
        }
    }

    /**
     * Runs on the main thread for each posted NotifyBean. The event's own bean is not used,
     * because initShowNew reads BleDataUtils.notifyBean instead. That field must therefore already
     * hold the new values when the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotify(NotifyBean bean) {
        emptyView.hide();
        initShowNew();
    }

    /**
     * Unregisters from EventBus and from BleDataUtils so that no NotifyBean event or BLE callback
     * reaches the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }

    /**
     * bean is set only by initShow or initShowNew. Before that, pressing confirm returns here with
     * no write, and the title callback shows no loading dialog.
     */
    private void confirm() {
        if (bean == null)
            return;
        // Every box is read, including those on rows hidden by initShow or initShowNew, so hidden
        // items are written with whatever state their box holds. Checked maps to 1 and unchecked
        // to 0.
        bean.setTelNotify(cb_call.isChecked() ? 1 : 0);
        bean.setSmsNotify(cb_sms.isChecked() ? 1 : 0);
        bean.setWechatNotify(cb_wechat.isChecked() ? 1 : 0);
        bean.setQqNotify(cb_qq.isChecked() ? 1 : 0);
        bean.setFacebookNotify(cb_facebook.isChecked() ? 1 : 0);
        bean.setTwitterNotify(cb_twitter.isChecked() ? 1 : 0);
        bean.setWhatsappNotify(cb_whatsapp.isChecked() ? 1 : 0);
        bean.setViberNotify(cb_viber.isChecked() ? 1 : 0);
        bean.setSkypeNotify(cb_skype.isChecked() ? 1 : 0);
        bean.setLineNotify(cb_line.isChecked() ? 1 : 0);
        bean.setKakaoTalkNotify(cb_kakao_talk.isChecked() ? 1 : 0);
        bean.setInstagramNotify(cb_instagram.isChecked() ? 1 : 0);
        bean.setZaloNotify(zaloCb.isChecked() ? 1 : 0);
        bean.setDingdingNotify(dingdingCb.isChecked() ? 1 : 0);
        bean.setWeiboNotify(weiboCb.isChecked() ? 1 : 0);
        bean.setZfbNotify(zfbCb.isChecked() ? 1 : 0);
        bean.setTeamsNotify(teamsCb.isChecked() ? 1 : 0);
        bean.setSnapchatNotify(snapchatCb.isChecked() ? 1 : 0);
        bean.setMessengerNotify(messengerCb.isChecked() ? 1 : 0);
        bean.setLinkedInNotify(linkedinCb.isChecked() ? 1 : 0);
        bean.setTelegramNotify(telegramCb.isChecked() ? 1 : 0);
        bean.setVkNotify(vkCb.isChecked() ? 1 : 0);
        bean.setOtherNotify(otherCb.isChecked() ? 1 : 0);
        bean.setOutlookNotify(outlookCb.isChecked() ? 1 : 0);
        // While disconnected nothing is written or saved, yet the edits are already in bean and so
        // in the shared object.
        if (isConnect()) {
            // The command builder follows the same mode flag that chose how the screen was filled.
            if (BleDataUtils.isNewMsgPushSetting)
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingNewNotify(bean));
            else
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingNotify(bean));

            // Saved right after the write, before any reply arrives; on success callSettingSuccess
            // later stores the command itself as hex.
            SharePreferenceNotify.saveShareNotify(this, bean);
        }
    }

    /**
     * Older-mode render. It hides the all row, the two rows gated by BleDataUtils support flags
     * when those are off, and eleven more rows always. It then fills the 13 boxes whose rows can
     * stay visible; boxes on the always-hidden rows keep their layout state.
     */
    private void initShow() {
        allRl.setVisibility(View.GONE);
        if (!BleDataUtils.isSupportViber) {
            viberRl.setVisibility(View.GONE);
        }
        if (!BleDataUtils.isSupportZalo) {
            zaloRl.setVisibility(View.GONE);
        }
        dingdingRl.setVisibility(View.GONE);
        weiboRl.setVisibility(View.GONE);
        zfbRl.setVisibility(View.GONE);
        teamsRl.setVisibility(View.GONE);
        snapchatRl.setVisibility(View.GONE);
        messengerRl.setVisibility(View.GONE);
        linkedinRl.setVisibility(View.GONE);
        telegramRl.setVisibility(View.GONE);
        vkRl.setVisibility(View.GONE);
        otherRl.setVisibility(View.GONE);
        outlookRl.setVisibility(View.GONE);
        // BleDataUtils.notifyBean must be non-null here, because its getters are called right
        // away.
        bean = BleDataUtils.notifyBean;
        cb_call.setChecked(bean.getTelNotify() == 1);
        cb_sms.setChecked(bean.getSmsNotify() == 1);
        cb_wechat.setChecked(bean.getWechatNotify() == 1);
        cb_qq.setChecked(bean.getQqNotify() == 1);
        cb_facebook.setChecked(bean.getFacebookNotify() == 1);
        cb_twitter.setChecked(bean.getTwitterNotify() == 1);
        cb_whatsapp.setChecked(bean.getWhatsappNotify() == 1);
        cb_viber.setChecked(bean.getViberNotify() == 1);
        cb_skype.setChecked(bean.getSkypeNotify() == 1);
        cb_line.setChecked(bean.getLineNotify() == 1);
        cb_kakao_talk.setChecked(bean.getKakaoTalkNotify() == 1);
        cb_instagram.setChecked(bean.getInstagramNotify() == 1);
        zaloCb.setChecked(bean.getZaloNotify() == 1);
    }

    /**
     * Newer-mode render. It fills all 24 boxes from bean, hides each row whose show flag is not 1,
     * and then derives the all box.
     */
    private void initShowNew() {

        bean = BleDataUtils.notifyBean;
        cb_call.setChecked(bean.getTelNotify() == 1);
        cb_sms.setChecked(bean.getSmsNotify() == 1);
        cb_wechat.setChecked(bean.getWechatNotify() == 1);
        cb_qq.setChecked(bean.getQqNotify() == 1);
        cb_facebook.setChecked(bean.getFacebookNotify() == 1);
        cb_twitter.setChecked(bean.getTwitterNotify() == 1);
        cb_whatsapp.setChecked(bean.getWhatsappNotify() == 1);
        cb_viber.setChecked(bean.getViberNotify() == 1);
        cb_skype.setChecked(bean.getSkypeNotify() == 1);
        cb_line.setChecked(bean.getLineNotify() == 1);
        cb_kakao_talk.setChecked(bean.getKakaoTalkNotify() == 1);
        cb_instagram.setChecked(bean.getInstagramNotify() == 1);
        zaloCb.setChecked(bean.getZaloNotify() == 1);
        dingdingCb.setChecked(bean.getDingdingNotify() == 1);
        weiboCb.setChecked(bean.getWeiboNotify() == 1);
        zfbCb.setChecked(bean.getZfbNotify() == 1);
        teamsCb.setChecked(bean.getTeamsNotify() == 1);
        snapchatCb.setChecked(bean.getSnapchatNotify() == 1);
        messengerCb.setChecked(bean.getMessengerNotify() == 1);
        linkedinCb.setChecked(bean.getLinkedInNotify() == 1);
        telegramCb.setChecked(bean.getTelegramNotify() == 1);
        vkCb.setChecked(bean.getVkNotify() == 1);
        otherCb.setChecked(bean.getOtherNotify() == 1);
        outlookCb.setChecked(bean.getOutlookNotify() == 1);

        // A show flag of 1 means the device offers the item; any other value, including 0, hides
        // its row. The same flags decide which boxes setCb and setAllCb touch.
        if (bean.getShowTelNotify() != 1) {
            callRl.setVisibility(View.GONE);
        }
        if (bean.getShowSmsNotify() != 1) {
            smsRl.setVisibility(View.GONE);
        }
        if (bean.getShowWechatNotify() != 1) {
            wechatRl.setVisibility(View.GONE);
        }
        if (bean.getShowQqNotify() != 1) {
            qqRl.setVisibility(View.GONE);
        }
        if (bean.getShowFacebookNotify() != 1) {
            facebookRl.setVisibility(View.GONE);
        }
        if (bean.getShowTwitterNotify() != 1) {
            twitterRl.setVisibility(View.GONE);
        }
        if (bean.getShowSkypeNotify() != 1) {
            skypeRl.setVisibility(View.GONE);
        }
        if (bean.getShowLineNotify() != 1) {
            lineRl.setVisibility(View.GONE);
        }
        if (bean.getShowWhatsappNotify() != 1) {
            whatsappRl.setVisibility(View.GONE);
        }
        if (bean.getShowKakaoTalkNotify() != 1) {
            kakaoRl.setVisibility(View.GONE);
        }
        if (bean.getShowInstagramNotify() != 1) {
            instagramRl.setVisibility(View.GONE);
        }
        if (bean.getShowViberNotify() != 1) {
            viberRl.setVisibility(View.GONE);
        }
        if (bean.getShowZaloNotify() != 1) {
            zaloRl.setVisibility(View.GONE);
        }
        if (bean.getShowDingdingNotify() != 1) {
            dingdingRl.setVisibility(View.GONE);
        }
        if (bean.getShowWeiboNotify() != 1) {
            weiboRl.setVisibility(View.GONE);
        }
        if (bean.getShowZfbNotify() != 1) {
            zfbRl.setVisibility(View.GONE);
        }
        if (bean.getShowTeamsNotify() != 1) {
            teamsRl.setVisibility(View.GONE);
        }
        if (bean.getShowSnapchatNotify() != 1) {
            snapchatRl.setVisibility(View.GONE);
        }
        if (bean.getShowMessengerNotify() != 1) {
            messengerRl.setVisibility(View.GONE);
        }
        if (bean.getShowLinkedInNotify() != 1) {
            linkedinRl.setVisibility(View.GONE);
        }
        if (bean.getShowTelegramNotify() != 1) {
            telegramRl.setVisibility(View.GONE);
        }
        if (bean.getShowVkNotify() != 1) {
            vkRl.setVisibility(View.GONE);
        }
        if (bean.getShowOtherNotify() !=1){
            otherRl.setVisibility(View.GONE);
        }
        if (bean.getShowOutlookNotify() !=1){
            outlookRl.setVisibility(View.GONE);
        }

        // Must run after the boxes are set, because it reads their state. Example: two shown
        // items, one checked and one not, leave the all box unchecked.
        setAllCb();
    }

    /**
     * Rendering touches views, so it is posted to the UI thread. It re-renders through the path
     * the mode flag selects, which overwrites any box changes not yet sent with confirm.
     */
    @Override
    public void callUserUpdate() {
        MessageRemindSetingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BleDataUtils.isNewMsgPushSetting)
                    initShowNew();
                else
                    initShow();
            }
        });
    }

    /**
     * Alarm-clock data is not used on this screen.
     */
    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    /**
     * Only the two notify-remind keys are handled, and other setting results are ignored. Either
     * outcome cancels the loading dialog shown after confirm.
     */
    @Override
    public void callSettingSuccess(SettingSuccess success, boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success == SettingSuccess.SUCCESS_KEY_SETTING_NOTIFY_REMIND || success == SettingSuccess.SUCCESS_KEY_SETTING_NEW_NOTIFY_REMIND) {
                    if (isSuccess) {
                        dialog.cancel();
                        // On success the command is rebuilt from bean in the same format confirm
                        // used and kept as a hex string under key_notify_remind. Bean is then
                        // published back to BleDataUtils.
                        if (BleDataUtils.isNewMsgPushSetting)
                            SpUtils.saveData("key_notify_remind", HexUtil.encodeHexStr(SettingIssuedUtils.settingNewNotify(bean)));
                        else
                            SpUtils.saveData("key_notify_remind", HexUtil.encodeHexStr(SettingIssuedUtils.settingNotify(bean)));
                        BleDataUtils.notifyBean = bean;
                        ToastTool.showNormalShort(MessageRemindSetingActivity.this, R.string.setting_success_text);
                    } else {
                        // On failure nothing is rolled back, so bean keeps the values confirm set
                        // into it.
                        dialog.cancel();
                        ToastTool.showNormalShort(MessageRemindSetingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    /**
     * No-op: general setting updates do not change this screen.
     */
    @Override
    public void callSettingUpdate() {

    }

    /**
     * No-op: device control events do not affect this screen.
     */
    @Override
    public void callDeviceContro(DeviceContro contro) {

    }

    /**
     * Each listed id is a bound row or box. The all box runs setCb, and every other id recomputes
     * the all box. A CheckBox toggles itself before its click listener runs, so isChecked already
     * holds the new state here.
     */
    @OnClick({2131297246, 2131297258, 2131297240, 2131297225, 2131297253, 2131297245, 2131297260, 2131297255,
            2131297232, 2131297231, 2131297230, 2131297261, 2131297224, 2131297259, 2131297262, 2131297250, 2131297247,
            2131297234, 2131297233, 2131297251, 2131297257, 2131297238, 2131297222})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_all:
                setCb();
                break;
            default:
                setAllCb();
                break;
        }
    }

    /**
     * Copies the all box's new state into each item whose show flag is 1 and leaves items the
     * device does not offer unchanged. Example: with the all box now checked, a shown item becomes
     * checked, while an item with flag 0 keeps its old state. Bean must already be set.
     */
    private void setCb() {

        if (bean.getShowTelNotify() == 1) {
            cb_call.setChecked(allCb.isChecked());
        }
        if (bean.getShowSmsNotify() == 1) {
            cb_sms.setChecked(allCb.isChecked());
        }
        if (bean.getShowWechatNotify() == 1) {
            cb_wechat.setChecked(allCb.isChecked());
        }
        if (bean.getShowQqNotify() == 1) {
            cb_qq.setChecked(allCb.isChecked());
        }
        if (bean.getShowDingdingNotify() == 1) {
            dingdingCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowWeiboNotify() == 1) {
            weiboCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowZfbNotify() == 1) {
            zfbCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowTeamsNotify() == 1) {
            teamsCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowFacebookNotify() == 1) {
            cb_facebook.setChecked(allCb.isChecked());
        }
        if (bean.getShowTwitterNotify() == 1) {
            cb_twitter.setChecked(allCb.isChecked());
        }
        if (bean.getShowWhatsappNotify() == 1) {
            cb_whatsapp.setChecked(allCb.isChecked());
        }
        if (bean.getShowSnapchatNotify() == 1) {
            snapchatCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowInstagramNotify() == 1) {
            cb_instagram.setChecked(allCb.isChecked());
        }
        if (bean.getShowMessengerNotify() == 1) {
            messengerCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowLinkedInNotify() == 1) {
            linkedinCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowSkypeNotify() == 1) {
            cb_skype.setChecked(allCb.isChecked());
        }
        if (bean.getShowKakaoTalkNotify() == 1) {
            cb_kakao_talk.setChecked(allCb.isChecked());
        }
        if (bean.getShowTelegramNotify() == 1) {
            telegramCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowVkNotify() == 1) {
            vkCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowZaloNotify() == 1) {
            zaloCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowViberNotify() == 1) {
            cb_viber.setChecked(allCb.isChecked());
        }
        if (bean.getShowLineNotify() == 1) {
            cb_line.setChecked(allCb.isChecked());
        }
        if (bean.getShowOtherNotify() == 1) {
            otherCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowOutlookNotify() == 1) {
            outlookCb.setChecked(allCb.isChecked());
        }
    }

    // The "all" box is checked only when every shown item is checked
    private void setAllCb() {
        // Starts true, so with no shown items the all box ends up checked. The first test assigns
        // instead of ANDing, which gives the same result because isCheck is still true there.
        // Example: a shown, checked call box gives true, then a shown, unchecked SMS box gives
        // false, and false stays false for the rest.
        boolean isCheck = true;
        if (bean.getShowTelNotify() == 1) {
            isCheck = cb_call.isChecked();
        }
        if (bean.getShowSmsNotify() == 1) {
            isCheck = isCheck && cb_sms.isChecked();
        }
        if (bean.getShowWechatNotify() == 1) {
            isCheck = isCheck && cb_wechat.isChecked();
        }
        if (bean.getShowQqNotify() == 1) {
            isCheck = isCheck && cb_qq.isChecked();
        }
        if (bean.getShowDingdingNotify() == 1) {
            isCheck = isCheck && dingdingCb.isChecked();
        }
        if (bean.getShowWeiboNotify() == 1) {
            isCheck = isCheck && weiboCb.isChecked();
        }
        if (bean.getShowZfbNotify() == 1) {
            isCheck = isCheck && zfbCb.isChecked();
        }
        if (bean.getShowTeamsNotify() == 1) {
            isCheck = isCheck && teamsCb.isChecked();
        }
        if (bean.getShowFacebookNotify() == 1) {
            isCheck = isCheck && cb_facebook.isChecked();
        }
        if (bean.getShowTwitterNotify() == 1) {
            isCheck = isCheck && cb_twitter.isChecked();
        }
        if (bean.getShowWhatsappNotify() == 1) {
            isCheck = isCheck && cb_whatsapp.isChecked();
        }
        if (bean.getShowSnapchatNotify() == 1) {
            isCheck = isCheck && snapchatCb.isChecked();
        }
        if (bean.getShowInstagramNotify() == 1) {
            isCheck = isCheck && cb_instagram.isChecked();
        }
        if (bean.getShowMessengerNotify() == 1) {
            isCheck = isCheck && messengerCb.isChecked();
        }
        if (bean.getShowLinkedInNotify() == 1) {
            isCheck = isCheck && linkedinCb.isChecked();
        }
        if (bean.getShowSkypeNotify() == 1) {
            isCheck = isCheck && cb_skype.isChecked();
        }
        if (bean.getShowKakaoTalkNotify() == 1) {
            isCheck = isCheck && cb_kakao_talk.isChecked();
        }
        if (bean.getShowTelegramNotify() == 1) {
            isCheck = isCheck && telegramCb.isChecked();
        }
        if (bean.getShowVkNotify() == 1) {
            isCheck = isCheck && vkCb.isChecked();
        }
        if (bean.getShowZaloNotify() == 1) {
            isCheck = isCheck && zaloCb.isChecked();
        }
        if (bean.getShowViberNotify() == 1) {
            isCheck = isCheck && cb_viber.isChecked();
        }
        if (bean.getShowLineNotify() == 1) {
            isCheck = isCheck && cb_line.isChecked();
        }

        if (bean.getShowOtherNotify() == 1) {
            isCheck = isCheck && otherCb.isChecked();
        }
        if (bean.getShowOutlookNotify() == 1) {
            isCheck = isCheck && outlookCb.isChecked();
        }
        // Set in code, so it fires no click and cannot loop back into setCb.
        allCb.setChecked(isCheck);
    }

}
