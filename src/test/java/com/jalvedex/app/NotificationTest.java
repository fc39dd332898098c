package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.views.BankWallet_Activity;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.PreviousComplaints_Activity;
import com.jalvedex.app.views.SplashScreen_Activity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;

public class NotificationTest extends AppHarness {

    private Intent open(String type) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started before the notification
        }
        OneSignal.deliverNotification(new JSONObject().put("title", "Hello").put("body", "News for you")
                .put("additionalData", new JSONObject().put("type", type)));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachTypeOpensItsScreenWhenLoggedIn() throws Exception {
        loginAs("+91", "9876543210");
        // a new process start reads the login again
        ((MyApplication) app).onCreate();

        assertEquals(PreviousComplaints_Activity.class.getName(), open("contactus").getComponent().getClassName());
        Intent home = open("home");
        assertEquals(Main_Activity.class.getName(), home.getComponent().getClassName());
        assertEquals("Hello", home.getStringExtra("header"));
        assertEquals("News for you", home.getStringExtra("content"));
        assertEquals(BankWallet_Activity.class.getName(), open("payments").getComponent().getClassName());
        Intent withdrawals = open("withdrawls");
        assertEquals(Main_Activity.class.getName(), withdrawals.getComponent().getClassName());
        assertEquals("notify", withdrawals.getStringExtra("from"));
    }

    @Test
    public void aLoggedOutUserIsTakenToTheSplash() throws Exception {
        assertEquals(SplashScreen_Activity.class.getName(), open("payments").getComponent().getClassName());
    }
}
