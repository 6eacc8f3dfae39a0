package com.calvarel.ylsh.network.bean;

import java.util.List;

/**
 * Workouts of one device within a time range (sport_device/get_history).
 */
public class WorkoutListBean {

    private List<WorkoutBean> data;

    public List<WorkoutBean> getData() {
        return data;
    }

    public void setData(List<WorkoutBean> data) {
        this.data = data;
    }
}
