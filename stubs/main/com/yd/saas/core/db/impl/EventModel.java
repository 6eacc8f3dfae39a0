/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.db.impl.EventModel, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core.db.impl;

/** A cached event of the Stars SDK. */
public class EventModel {

    public final long id;
    public final String action;
    public final String event;
    public final String date;

    public EventModel(long id, String action, String event, String date) {
        this.id = id;
        this.action = action;
        this.event = event;
        this.date = date;
    }
}
