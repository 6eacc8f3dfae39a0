/*
 * Parses response text into a JSONObject for onSuccess(JSONObject) and sends parse errors to
 * onFailure; both hooks do nothing unless a subclass overrides them.
 */
package com.yd.saas.core.http.impl;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectResponseHandler extends TextResponseHandler {
    @Override
    public void onSuccess(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            onSuccess(jsonObject);
        } catch (JSONException e) {
            onFailure(e);
        }
    }

    public void onSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onFailure(Throwable e) {

    }
}
