/*
 * Serializes user identity into JSON: null ids become empty strings, and isNewUser is omitted when
 * null. If a JSONException occurs, toJson returns an empty object rather than a partial one.
 */
package com.yd.saas.core;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo2 {
    public String  uId;
    public String  userId;
    public Boolean isNewUser;

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("uId",       uId    != null ? uId    : "");
            json.put("userId",    userId != null ? userId : "");
            if (isNewUser != null) json.put("isNewUser", isNewUser);
            return json;
        } catch (JSONException e) { e.printStackTrace(); return new JSONObject(); }
    }

    public void setUId      (String uId)       { this.uId       = uId; }
    public void setUserId   (String userId)    { this.userId    = userId; }
    public void setNewUser  (Boolean isNew)    { this.isNewUser = isNew; }
}
