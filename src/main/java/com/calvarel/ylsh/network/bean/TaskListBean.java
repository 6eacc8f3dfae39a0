package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One points task (task_config/get_list answers a list of these). The task id is the key the app
 * keeps in its task state map ("2" profile, "4" first face bought), and task_config/finish takes
 * it back as task_id.
 */
public class TaskListBean {

    /**
     * task_id : 2
     * title : 完善个人资料
     * reward_cash : 5
     * is_finish : 0
     */

    @SerializedName("task_id")
    private String taskId;
    @SerializedName("title")
    private String title;
    @SerializedName("reward_cash")
    private int rewardCash;
    @SerializedName("is_finish")
    private int isFinish;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRewardCash() {
        return rewardCash;
    }

    public void setRewardCash(int rewardCash) {
        this.rewardCash = rewardCash;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
}
