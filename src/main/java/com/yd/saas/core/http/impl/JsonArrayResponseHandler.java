/*
 * Parses response text as a JSONArray for the abstract onSuccess(JSONArray); a JSONException from
 * malformed text goes to onFailure instead.
 */
package com.yd.saas.core.http.impl;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class JsonArrayResponseHandler extends TextResponseHandler {

    public abstract void onSuccess(JSONArray response);

    @Override
    public void onSuccess(String string) {
        try {
            JSONArray jsonArray = new JSONArray(string);

            onSuccess(jsonArray);

        } catch (JSONException e) {
            onFailure(e);
        }

    }

}
