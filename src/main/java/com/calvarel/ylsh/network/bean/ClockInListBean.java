/*
 * Holds the parsed sign-in table. Gson fills status and list from the keys named in the
 * SerializedName annotations, and callers read them back through the getters. StatusDTO carries
 * the running streak and today's flag, and each ListDTO is one row of the table. The flags are
 * ints rather than booleans (is_clockin uses 1 for already signed), so a caller compares them with
 * 1.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The 7-day sign-in table (task_clockin/get_list): today's state and the reward of each day.
 */
public class ClockInListBean {

    /**
     * status : {"finish_days":2,"is_clockin":0}
     * list : [{"what_day":1,"reward_cash":"5.00","reward_video":1,"is_finish":1}]
     */

    @SerializedName("status")
    private StatusDTO status;
    /**
     * Null when the answer has no list key, because Gson leaves object fields unset, so check it
     * before iterating the rows.
     */
    @SerializedName("list")
    private List<ListDTO> list;

    public StatusDTO getStatus() {
        return status;
    }

    public void setStatus(StatusDTO status) {
        this.status = status;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * Days signed in a row, and whether today is already signed (1).
     */
    public static class StatusDTO {
        /**
         * An int, so a missing finish_days key reads as 0 days rather than failing.
         */
        @SerializedName("finish_days")
        private int finishDays;
        @SerializedName("is_clockin")
        private int isClockin;

        public int getFinishDays() {
            return finishDays;
        }

        public void setFinishDays(int finishDays) {
            this.finishDays = finishDays;
        }

        public int getIsClockin() {
            return isClockin;
        }

        public void setIsClockin(int isClockin) {
            this.isClockin = isClockin;
        }
    }

    /**
     * One day of the table. The cash reward is text such as "5.00".
     */
    public static class ListDTO {
        /**
         * The day number of the row, 1 for the first row in the sample; rows come in the order the
         * server lists them.
         */
        @SerializedName("what_day")
        private int whatDay;
        @SerializedName("reward_cash")
        private String rewardCash;
        @SerializedName("reward_video")
        private int rewardVideo;
        /**
         * An int flag like isClockin, 1 in the sample row; a missing key becomes 0.
         */
        @SerializedName("is_finish")
        private int isFinish;

        public int getWhatDay() {
            return whatDay;
        }

        public void setWhatDay(int whatDay) {
            this.whatDay = whatDay;
        }

        public String getRewardCash() {
            return rewardCash;
        }

        public void setRewardCash(String rewardCash) {
            this.rewardCash = rewardCash;
        }

        public int getRewardVideo() {
            return rewardVideo;
        }

        public void setRewardVideo(int rewardVideo) {
            this.rewardVideo = rewardVideo;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }
    }
}
