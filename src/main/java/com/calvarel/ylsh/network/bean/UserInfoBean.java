package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The user's profile. It is cached as JSON under "key_user_info" and rebuilt from the server's
 * encoded copy by UserInfoEncodeBean.getDecodeInfo().
 */
public class UserInfoBean {

    /**
     * uid : 1
     * nickname : name shown in the app and written to the watch
     * email : bound e-mail address, may be empty
     * sex : 1 male, 2 female, 0 not set
     * birthday : yyyy-MM-dd
     * stature : height, cm when institution is 1, inches when it is 2
     * weight : kg when institution is 1, lb when it is 2
     * institution : 1 metric, 2 imperial
     * temp_unit : 1 Celsius, 2 Fahrenheit
     */

    /**
     * A String, so callers can tell a missing id (null) from a real one.
     */
    private String uid;
    private String nickname;
    private String email;
    private int sex;
    private String birthday;
    private int stature;
    private int weight;
    private int institution;
    @SerializedName("temp_unit")
    private int temperature;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getInstitution() {
        return institution;
    }

    public void setInstitution(int institution) {
        this.institution = institution;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
