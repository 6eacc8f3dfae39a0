/*
 * Holds two ints for each of 24 message sources: an on/off switch for its message reminders and a
 * flag for whether that source is shown on the settings page. The class has only plain getters and
 * setters. Nothing limits a value to 0 or 1, and nothing keeps a switch consistent with its show
 * flag, so both are stored exactly as given. A new instance starts with every switch off and every
 * source hidden, because Java zero-initializes int fields. toString prints every field in
 * declaration order.
 */
package com.calvarel.ylsh.ble.bean;

/**
 * 消息提醒开关：每个应用一个开关（xxxNotify，1 开 0 关）和一个是否在设置页显示的标记
 * （showXxxNotify，1 显示，新消息提醒设置 0x12 上报）。
 */
public class NotifyBean {

    //电话
    private int telNotify;
    /**
     * Show flag paired with telNotify. 1 means the phone entry is displayed, and the default 0
     * keeps it hidden until a value is set.
     */
    private int showTelNotify;
    //短信
    private int smsNotify;
    /**
     * Independent of smsNotify. The bean never ties a switch to its show flag, so a hidden source
     * can still hold a switch value of 1.
     */
    private int showSmsNotify;
    //微信
    private int wechatNotify;
    /**
     * WeChat show flag, stored exactly as passed with no check that it is 0 or 1.
     */
    private int showWechatNotify;
    //QQ
    private int qqNotify;
    /**
     * QQ show flag. Only its own setter changes it; no other setter touches it.
     */
    private int showQqNotify;
    //Facebook
    private int facebookNotify;
    /**
     * Facebook show flag; it stays 0 (hidden) in a fresh instance until setShowFacebookNotify is
     * called.
     */
    private int showFacebookNotify;
    //Twitter
    private int twitterNotify;
    /**
     * Twitter show flag; like all the show flags, it is a plain int rather than a boolean, so
     * values other than 0 and 1 are kept.
     */
    private int showTwitterNotify;
    //Skype
    private int skypeNotify;
    /**
     * Skype show flag, read back unchanged by getShowSkypeNotify.
     */
    private int showSkypeNotify;
    //LINE
    private int lineNotify;
    /**
     * LINE show flag, paired with lineNotify just above it.
     */
    private int showLineNotify;
    //WhatsApp
    private int whatsappNotify;
    /**
     * WhatsApp show flag; it defaults to hidden.
     */
    private int showWhatsappNotify;
    //KakaoTalk
    private int kakaoTalkNotify;
    /**
     * KakaoTalk show flag, stored without range checking.
     */
    private int showKakaoTalkNotify;
    //Instagram
    private int instagramNotify;
    /**
     * Instagram show flag, independent of instagramNotify.
     */
    private int showInstagramNotify;
    //Viber
    private int viberNotify;
    /**
     * Viber show flag; it is 0 until set.
     */
    private int showViberNotify;
    //Zalo
    private int zaloNotify;
    /**
     * Zalo show flag, paired with zaloNotify.
     */
    private int showZaloNotify;
    //钉钉
    private int dingdingNotify;
    /**
     * Show flag for dingdingNotify, stored as given.
     */
    private int showDingdingNotify;
    //微博
    private int weiboNotify;
    /**
     * Show flag for weiboNotify; it defaults to 0.
     */
    private int showWeiboNotify;
    //支付宝
    private int zfbNotify;
    /**
     * Show flag for zfbNotify, paired with it in toString output.
     */
    private int showZfbNotify;
    //Teams
    private int teamsNotify;
    /**
     * Teams show flag, stored without validation.
     */
    private int showTeamsNotify;
    //Snapchat
    private int snapchatNotify;
    /**
     * Snapchat show flag; it is 0 in a fresh instance.
     */
    private int showSnapchatNotify;
    //Messenger
    private int messengerNotify;
    /**
     * Messenger show flag, independent of messengerNotify.
     */
    private int showMessengerNotify;
    //LinkedIn
    private int linkedInNotify;
    /**
     * LinkedIn show flag, read and written only through its own accessors.
     */
    private int showLinkedInNotify;
    //Telegram
    private int telegramNotify;
    /**
     * Telegram show flag; it is stored exactly as passed.
     */
    private int showTelegramNotify;
    //VK
    private int vkNotify;
    /**
     * VK show flag; VK is the last named app declared before the catch-all entry.
     */
    private int showVkNotify;
    //其它应用
    private int otherNotify;
    /**
     * Show flag for the catch-all other-apps entry, which sits between VK and Outlook in field
     * order.
     */
    private int showOtherNotify;
    //Outlook
    private int outlookNotify;
    /**
     * Outlook show flag. It is declared last, so it is also the last pair that toString prints.
     */
    private int showOutlookNotify;

    /**
     * Returns the raw switch value. No conversion to boolean happens here, so a stored 2 or -1
     * comes back unchanged.
     */
    public int getTelNotify() {
        return telNotify;
    }

    /**
     * Stores the value without validation and touches only telNotify; the show flag must be set
     * separately.
     */
    public void setTelNotify(int telNotify) {
        this.telNotify = telNotify;
    }

    /**
     * Returns 1 when the phone entry is to be shown and 0 otherwise, provided only those values
     * were ever set.
     */
    public int getShowTelNotify() {
        return showTelNotify;
    }

    /**
     * Every setter in this class follows the same pattern, so it accepts any int, and a later call
     * simply overwrites the earlier one.
     */
    public void setShowTelNotify(int showTelNotify) {
        this.showTelNotify = showTelNotify;
    }

    public int getSmsNotify() {
        return smsNotify;
    }

    public void setSmsNotify(int smsNotify) {
        this.smsNotify = smsNotify;
    }

    public int getShowSmsNotify() {
        return showSmsNotify;
    }

    public void setShowSmsNotify(int showSmsNotify) {
        this.showSmsNotify = showSmsNotify;
    }

    public int getWechatNotify() {
        return wechatNotify;
    }

    public void setWechatNotify(int wechatNotify) {
        this.wechatNotify = wechatNotify;
    }

    public int getShowWechatNotify() {
        return showWechatNotify;
    }

    public void setShowWechatNotify(int showWechatNotify) {
        this.showWechatNotify = showWechatNotify;
    }

    public int getQqNotify() {
        return qqNotify;
    }

    public void setQqNotify(int qqNotify) {
        this.qqNotify = qqNotify;
    }

    public int getShowQqNotify() {
        return showQqNotify;
    }

    public void setShowQqNotify(int showQqNotify) {
        this.showQqNotify = showQqNotify;
    }

    public int getFacebookNotify() {
        return facebookNotify;
    }

    public void setFacebookNotify(int facebookNotify) {
        this.facebookNotify = facebookNotify;
    }

    public int getShowFacebookNotify() {
        return showFacebookNotify;
    }

    public void setShowFacebookNotify(int showFacebookNotify) {
        this.showFacebookNotify = showFacebookNotify;
    }

    public int getTwitterNotify() {
        return twitterNotify;
    }

    public void setTwitterNotify(int twitterNotify) {
        this.twitterNotify = twitterNotify;
    }

    public int getShowTwitterNotify() {
        return showTwitterNotify;
    }

    public void setShowTwitterNotify(int showTwitterNotify) {
        this.showTwitterNotify = showTwitterNotify;
    }

    public int getSkypeNotify() {
        return skypeNotify;
    }

    public void setSkypeNotify(int skypeNotify) {
        this.skypeNotify = skypeNotify;
    }

    public int getShowSkypeNotify() {
        return showSkypeNotify;
    }

    public void setShowSkypeNotify(int showSkypeNotify) {
        this.showSkypeNotify = showSkypeNotify;
    }

    public int getLineNotify() {
        return lineNotify;
    }

    public void setLineNotify(int lineNotify) {
        this.lineNotify = lineNotify;
    }

    public int getShowLineNotify() {
        return showLineNotify;
    }

    public void setShowLineNotify(int showLineNotify) {
        this.showLineNotify = showLineNotify;
    }

    public int getWhatsappNotify() {
        return whatsappNotify;
    }

    public void setWhatsappNotify(int whatsappNotify) {
        this.whatsappNotify = whatsappNotify;
    }

    public int getShowWhatsappNotify() {
        return showWhatsappNotify;
    }

    public void setShowWhatsappNotify(int showWhatsappNotify) {
        this.showWhatsappNotify = showWhatsappNotify;
    }

    public int getKakaoTalkNotify() {
        return kakaoTalkNotify;
    }

    public void setKakaoTalkNotify(int kakaoTalkNotify) {
        this.kakaoTalkNotify = kakaoTalkNotify;
    }

    public int getShowKakaoTalkNotify() {
        return showKakaoTalkNotify;
    }

    public void setShowKakaoTalkNotify(int showKakaoTalkNotify) {
        this.showKakaoTalkNotify = showKakaoTalkNotify;
    }

    public int getInstagramNotify() {
        return instagramNotify;
    }

    public void setInstagramNotify(int instagramNotify) {
        this.instagramNotify = instagramNotify;
    }

    public int getShowInstagramNotify() {
        return showInstagramNotify;
    }

    public void setShowInstagramNotify(int showInstagramNotify) {
        this.showInstagramNotify = showInstagramNotify;
    }

    public int getViberNotify() {
        return viberNotify;
    }

    public void setViberNotify(int viberNotify) {
        this.viberNotify = viberNotify;
    }

    public int getShowViberNotify() {
        return showViberNotify;
    }

    public void setShowViberNotify(int showViberNotify) {
        this.showViberNotify = showViberNotify;
    }

    public int getZaloNotify() {
        return zaloNotify;
    }

    public void setZaloNotify(int zaloNotify) {
        this.zaloNotify = zaloNotify;
    }

    public int getShowZaloNotify() {
        return showZaloNotify;
    }

    public void setShowZaloNotify(int showZaloNotify) {
        this.showZaloNotify = showZaloNotify;
    }

    public int getDingdingNotify() {
        return dingdingNotify;
    }

    public void setDingdingNotify(int dingdingNotify) {
        this.dingdingNotify = dingdingNotify;
    }

    public int getShowDingdingNotify() {
        return showDingdingNotify;
    }

    public void setShowDingdingNotify(int showDingdingNotify) {
        this.showDingdingNotify = showDingdingNotify;
    }

    public int getWeiboNotify() {
        return weiboNotify;
    }

    public void setWeiboNotify(int weiboNotify) {
        this.weiboNotify = weiboNotify;
    }

    public int getShowWeiboNotify() {
        return showWeiboNotify;
    }

    public void setShowWeiboNotify(int showWeiboNotify) {
        this.showWeiboNotify = showWeiboNotify;
    }

    public int getZfbNotify() {
        return zfbNotify;
    }

    public void setZfbNotify(int zfbNotify) {
        this.zfbNotify = zfbNotify;
    }

    public int getShowZfbNotify() {
        return showZfbNotify;
    }

    public void setShowZfbNotify(int showZfbNotify) {
        this.showZfbNotify = showZfbNotify;
    }

    public int getTeamsNotify() {
        return teamsNotify;
    }

    public void setTeamsNotify(int teamsNotify) {
        this.teamsNotify = teamsNotify;
    }

    public int getShowTeamsNotify() {
        return showTeamsNotify;
    }

    public void setShowTeamsNotify(int showTeamsNotify) {
        this.showTeamsNotify = showTeamsNotify;
    }

    public int getSnapchatNotify() {
        return snapchatNotify;
    }

    public void setSnapchatNotify(int snapchatNotify) {
        this.snapchatNotify = snapchatNotify;
    }

    public int getShowSnapchatNotify() {
        return showSnapchatNotify;
    }

    public void setShowSnapchatNotify(int showSnapchatNotify) {
        this.showSnapchatNotify = showSnapchatNotify;
    }

    public int getMessengerNotify() {
        return messengerNotify;
    }

    public void setMessengerNotify(int messengerNotify) {
        this.messengerNotify = messengerNotify;
    }

    public int getShowMessengerNotify() {
        return showMessengerNotify;
    }

    public void setShowMessengerNotify(int showMessengerNotify) {
        this.showMessengerNotify = showMessengerNotify;
    }

    public int getLinkedInNotify() {
        return linkedInNotify;
    }

    public void setLinkedInNotify(int linkedInNotify) {
        this.linkedInNotify = linkedInNotify;
    }

    public int getShowLinkedInNotify() {
        return showLinkedInNotify;
    }

    public void setShowLinkedInNotify(int showLinkedInNotify) {
        this.showLinkedInNotify = showLinkedInNotify;
    }

    public int getTelegramNotify() {
        return telegramNotify;
    }

    public void setTelegramNotify(int telegramNotify) {
        this.telegramNotify = telegramNotify;
    }

    public int getShowTelegramNotify() {
        return showTelegramNotify;
    }

    public void setShowTelegramNotify(int showTelegramNotify) {
        this.showTelegramNotify = showTelegramNotify;
    }

    public int getVkNotify() {
        return vkNotify;
    }

    public void setVkNotify(int vkNotify) {
        this.vkNotify = vkNotify;
    }

    public int getShowVkNotify() {
        return showVkNotify;
    }

    public void setShowVkNotify(int showVkNotify) {
        this.showVkNotify = showVkNotify;
    }

    public int getOtherNotify() {
        return otherNotify;
    }

    public void setOtherNotify(int otherNotify) {
        this.otherNotify = otherNotify;
    }

    public int getShowOtherNotify() {
        return showOtherNotify;
    }

    public void setShowOtherNotify(int showOtherNotify) {
        this.showOtherNotify = showOtherNotify;
    }

    public int getOutlookNotify() {
        return outlookNotify;
    }

    public void setOutlookNotify(int outlookNotify) {
        this.outlookNotify = outlookNotify;
    }

    public int getShowOutlookNotify() {
        return showOutlookNotify;
    }

    public void setShowOutlookNotify(int showOutlookNotify) {
        this.showOutlookNotify = showOutlookNotify;
    }

    @Override
    public String toString() {
        // Prints all 48 fields in declaration order, each switch followed by its show flag, with
        // "other" and then Outlook last. An unset field appears as 0.
        return "NotifyBean{" +
                "telNotify=" + telNotify +
                ", showTelNotify=" + showTelNotify +
                ", smsNotify=" + smsNotify +
                ", showSmsNotify=" + showSmsNotify +
                ", wechatNotify=" + wechatNotify +
                ", showWechatNotify=" + showWechatNotify +
                ", qqNotify=" + qqNotify +
                ", showQqNotify=" + showQqNotify +
                ", facebookNotify=" + facebookNotify +
                ", showFacebookNotify=" + showFacebookNotify +
                ", twitterNotify=" + twitterNotify +
                ", showTwitterNotify=" + showTwitterNotify +
                ", skypeNotify=" + skypeNotify +
                ", showSkypeNotify=" + showSkypeNotify +
                ", lineNotify=" + lineNotify +
                ", showLineNotify=" + showLineNotify +
                ", whatsappNotify=" + whatsappNotify +
                ", showWhatsappNotify=" + showWhatsappNotify +
                ", kakaoTalkNotify=" + kakaoTalkNotify +
                ", showKakaoTalkNotify=" + showKakaoTalkNotify +
                ", instagramNotify=" + instagramNotify +
                ", showInstagramNotify=" + showInstagramNotify +
                ", viberNotify=" + viberNotify +
                ", showViberNotify=" + showViberNotify +
                ", zaloNotify=" + zaloNotify +
                ", showZaloNotify=" + showZaloNotify +
                ", dingdingNotify=" + dingdingNotify +
                ", showDingdingNotify=" + showDingdingNotify +
                ", weiboNotify=" + weiboNotify +
                ", showWeiboNotify=" + showWeiboNotify +
                ", zfbNotify=" + zfbNotify +
                ", showZfbNotify=" + showZfbNotify +
                ", teamsNotify=" + teamsNotify +
                ", showTeamsNotify=" + showTeamsNotify +
                ", snapchatNotify=" + snapchatNotify +
                ", showSnapchatNotify=" + showSnapchatNotify +
                ", messengerNotify=" + messengerNotify +
                ", showMessengerNotify=" + showMessengerNotify +
                ", linkedInNotify=" + linkedInNotify +
                ", showLinkedInNotify=" + showLinkedInNotify +
                ", telegramNotify=" + telegramNotify +
                ", showTelegramNotify=" + showTelegramNotify +
                ", vkNotify=" + vkNotify +
                ", showVkNotify=" + showVkNotify +
                ", otherNotify=" + otherNotify +
                ", showOtherNotify=" + showOtherNotify +
                ", outlookNotify=" + outlookNotify +
                ", showOutlookNotify=" + showOutlookNotify +
                '}';
    }
}
