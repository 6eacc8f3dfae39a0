package com.calvarel.ylsh.aider;

/**
 * The apps whose notifications can be forwarded to the watch, each with the package names it is
 * known by. MsgPushHelper maps each type to the watch's message type code; OTHER covers every
 * other app and is forwarded only under the "other apps" switch.
 */
public enum MsgType {
    SMS("com.android.mms", "com.google.android.apps.messaging", "com.samsung.android.messaging",
            "com.android.messaging"),
    QQ("com.tencent.mobileqq", "com.tencent.tim"),
    WECHAT("com.tencent.mm"),
    FACEBOOK("com.facebook.katana", "com.facebook.lite"),
    Messenger("com.facebook.orca", "com.facebook.mlite"),
    WHATSAPP("com.whatsapp", "com.whatsapp.w4b"),
    TWITTER("com.twitter.android"),
    SKPE("com.skype.raider", "com.skype.m2", "com.microsoft.office.lync15"),
    LINE("jp.naver.line.android"),
    KaKaoTalk("com.kakao.talk"),
    Instagram("com.instagram.android"),
    Viber("com.viber.voip"),
    Zalo("com.zing.zalo"),
    DingDind("com.alibaba.android.rimet"),
    SINA_WEIBO("com.sina.weibo"),
    Alipay("com.eg.android.AlipayGphone"),
    Teams("com.microsoft.teams"),
    Snapchat("com.snapchat.android"),
    LinkedIn("com.linkedin.android"),
    Telegram("org.telegram.messenger", "org.telegram.messenger.web"),
    VK("com.vkontakte.android"),
    Outlook("com.microsoft.office.outlook"),
    OTHER();

    private final String[] packageNames;

    MsgType(String... packageNames) {
        this.packageNames = packageNames;
    }

    public String[] getPackageNames() {
        return packageNames.clone();
    }

    /**
     * The type of the app with this package name; OTHER for an app not listed, null for no
     * package name.
     */
    public static MsgType getMsgType(String packageName) {
        if (packageName == null) {
            return null;
        }
        for (MsgType type : values()) {
            for (String name : type.packageNames) {
                if (name.equals(packageName)) {
                    return type;
                }
            }
        }
        return OTHER;
    }
}
