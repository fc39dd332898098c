package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.jalvedex.app.views.SplashScreen_Activity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;

/** A notification opened by a logged-out user; each type's screen is tested with its own area. */
public class NotificationTest extends AppHarness {

    @Test
    public void aLoggedOutUserIsTakenToTheSplash() throws Exception {
        OneSignal.deliverNotification(new JSONObject().put("title", "Hello").put("body", "News for you")
                .put("additionalData", new JSONObject().put("type", "payments")));
        assertEquals(SplashScreen_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
