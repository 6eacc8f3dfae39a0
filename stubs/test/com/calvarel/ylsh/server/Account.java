/*
 * Stand-in for the app's API server, written for this project: one user account as the server
 * keeps it in memory. Tests read it through the getters; the server changes it.
 */
package com.calvarel.ylsh.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Account {

    final String uid;
    /**
     * Login name: a generated number for guest and third-party accounts, the address for e-mail
     * accounts.
     */
    final String account;
    /**
     * Upper-case hex MD5 of the password, as the app sends it (StringUtils.md5Encode32).
     */
    String passwordMd5;
    String email = "";
    /**
     * Device uuid a guest account was made for ("" when the app sent none).
     */
    String uuid = "";
    String wechatOpenid = "";
    String wechatName = "";
    String qqOpenid = "";
    String qqName = "";

    String nickname = "";
    String avatarUrl = "";
    int sex;
    String birthday = "";
    int stature;
    int weight;
    int institution = 1;
    int tempUnit = 1;

    /**
     * Points balance.
     */
    double cash;
    /**
     * Points spent so far.
     */
    double usedCash;

    final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    final List<String> firmwareQueries = new ArrayList<>();

    Account(String uid, String account) {
        this.uid = uid;
        this.account = account;
    }

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getPasswordMd5() {
        return passwordMd5;
    }

    public String getEmail() {
        return email;
    }

    public String getWechatOpenid() {
        return wechatOpenid;
    }

    public String getQqOpenid() {
        return qqOpenid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getStature() {
        return stature;
    }

    public int getWeight() {
        return weight;
    }

    public int getInstitution() {
        return institution;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public double getCash() {
        return cash;
    }

    /**
     * Bound watches by MAC address: model, name, feature, bind_time (seconds).
     */
    public Map<String, Map<String, String>> getDevices() {
        Map<String, Map<String, String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, String>> e : devices.entrySet()) {
            copy.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
        }
        return copy;
    }

    /**
     * "name version" of every firmware/get_configs query made for this account.
     */
    public List<String> getFirmwareQueries() {
        return new ArrayList<>(firmwareQueries);
    }

    /**
     * True when the given plain password is this account's password.
     */
    public boolean hasPassword(String plain) {
        return passwordMd5 != null && passwordMd5.equalsIgnoreCase(ApiServer.md5(plain));
    }
}
