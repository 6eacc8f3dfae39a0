/*
 * Stand-in for the QQ OpenSDK (com.tencent.tauth / com.tencent.connect), written for this project;
 * only the members the app calls. Not the original SDK.
 */
package com.tencent.connect.auth;

/** App id, open id and access token of a QQ sign-in. */
public class QQToken {

    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTimeMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresIn: seconds from now as a decimal string; an unparsable value leaves no expiry. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long expire = 0;
        try {
            expire = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        this.expireTimeMillis = expire;
    }

    /** True when an access token and open id are set and the token has not expired. */
    public boolean isSessionValid() {
        return accessToken != null && !accessToken.isEmpty() && openId != null && !openId.isEmpty()
                && (expireTimeMillis == 0 || System.currentTimeMillis() < expireTimeMillis);
    }
}
