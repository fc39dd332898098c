// Stand-in for the OneSignal push SDK's notification payload (not served by any registry).
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The title, body and custom data of a notification. additionalData is null when it has none.
 */
public class OSNotificationPayload {

    public String title;
    public String body;
    public JSONObject additionalData;

    /** The payload as JSON with the keys "title", "body" and "additionalData" (absent when null). */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("body", body);
            json.put("additionalData", additionalData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
