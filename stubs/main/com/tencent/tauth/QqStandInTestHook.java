/*
 * Stand-in for the QQ OpenSDK (com.tencent.tauth / com.tencent.connect), written for this project.
 * TEST-ONLY HOOK: the real QQ sign-in service is not part of this build, so a login can never
 * succeed on its own. Tests may inject the answers the service would give; production code must
 * never call this class.
 */
package com.tencent.tauth;

import org.json.JSONObject;

/** Answers injected by tests for the QQ stand-in. Cleared by {@link #reset()}. */
public final class QqStandInTestHook {

    static volatile JSONObject loginAnswer;
    static volatile JSONObject userInfoAnswer;

    private QqStandInTestHook() {
    }

    /** The JSON (openid, access_token, expires_in, ...) the next login reports through onComplete. */
    public static void answerLogin(JSONObject answer) {
        loginAnswer = answer;
    }

    /** The JSON (nickname, figureurl_qq_2, ...) that UserInfo.getUserInfo reports through onComplete. */
    public static void answerUserInfo(JSONObject answer) {
        userInfoAnswer = answer;
    }

    /** Takes the injected login answer (one use). */
    static JSONObject takeLoginAnswer() {
        JSONObject answer = loginAnswer;
        loginAnswer = null;
        return answer;
    }

    public static JSONObject peekUserInfoAnswer() {
        return userInfoAnswer;
    }

    public static void reset() {
        loginAnswer = null;
        userInfoAnswer = null;
    }
}
