/*
 * Gson model for a daily "reward_show" record: five int fields, each defaulting to 0 when missing,
 * plus an in-memory counter step.
 */
package com.brirolor.advert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The single "reward_show" object; stays null if the key is missing.
 */
public class AdvertDailyBean {
    @SerializedName("reward_show")
    private RewardShowDTO rewardShow;

    public RewardShowDTO getRewardShow() {
        return rewardShow;
    }

    public void setRewardShow(RewardShowDTO rewardShow) {
        this.rewardShow = rewardShow;
    }

    public static class RewardShowDTO {
        @SerializedName("finish")
        private int finish;

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        /**
         * Adds one to finish on this object only, for example 2 becomes 3. Integer overflow wraps,
         * so at Integer.MAX_VALUE the next call gives Integer.MIN_VALUE.
         */
        public void setFinishAdd() {
            this.finish = finish + 1;
        }

        @SerializedName("added")
        private int added;

        public int getAdded() {
            return added;
        }

        public void setAdded(int added) {
            this.added = added;
        }

        @SerializedName("time")
        private int time;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        @SerializedName("limit")
        private int limit;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        /**
         * Same key name, "hide_time", as in the config's TypeDTO and in AdvertReportBean, here
         * held as an int.
         */
        @SerializedName("hide_time")
        private int hideTime;

        public int getHideTime() {
            return hideTime;
        }

        public void setHideTime(int hideTime) {
            this.hideTime = hideTime;
        }
    }
}
