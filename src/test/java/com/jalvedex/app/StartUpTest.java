/*
 * Robolectric tests of where the app lands at start. start() launches it and returns the first
 * screen, which depends on login, the version check reply, the backend's latest_version setting
 * and the network state. Each test sets the backend or logs in before start() to force one path,
 * then follows that screen's button where there is one.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.views.Login_Activity;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.VersionUpdate_Activity;
import com.jalvedex.app.views.Welcome_Activity;

import org.json.JSONObject;
import org.junit.Test;

public class StartUpTest extends AppHarness {

    @Test
    public void aNewDeviceIsWelcomedAndLedToLogin() {
        Activity welcome = start();
        assertEquals(Welcome_Activity.class, welcome.getClass());
        // The welcome screen is recognised by its "Get Started" text, and its button leads to
        // login.
        assertTrue(texts(welcome.getWindow().getDecorView()).contains("Get Started"));
        welcome.findViewById(R.id.getStarted).performClick();
        next(Login_Activity.class);
    }

    @Test
    public void anUnreadableVersionReplyStillLeadsToWelcome() {
        // A version reply whose status is "invalid" must not block start-up; the app still lands
        // on welcome.
        backend.route("check_for_update", fields -> new JSONObject().put("status", "invalid"));
        assertEquals(Welcome_Activity.class, start().getClass());
    }

    @Test
    public void aKnownDeviceThatIsLoggedInGoesHome() throws Exception {
        loginAs("+91", "9876543210");
        // After loginAs() the device holds a session, so a fresh start goes straight home.
        assertEquals(Main_Activity.class, start().getClass());
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdate() throws Exception {
        // Raising the backend's latest_version makes start() land on the update screen instead of
        // welcome.
        backend.data.getJSONObject("settings").put("latest_version", 50);
        Activity update = start();
        assertEquals(VersionUpdate_Activity.class, update.getClass());
        update.findViewById(R.id.update).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button opens the APK link on the server named by the jalvedex.server system
        // property.
        assertEquals(System.getProperty("jalvedex.server") + "/jalvedex-latest.apk", store.getDataString());
    }

    @Test
    public void withoutANetworkTheNoInternetScreenShowsUntilRetryFindsOne() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is saved so it can be restored for the retry that succeeds.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = start();
        assertEquals(NetworkConnection.class, offline.getClass());

        offline.findViewById(R.id.retry).performClick();
        // Each retry is followed by a connectivity broadcast. With no active network, the answer
        // is the "not able" toast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("Internet not able", toast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        offline.findViewById(R.id.retry).performClick();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With the network back, the offline screen finishes itself, and that is awaited before
        // the toast is read.
        waitFor(offline::isFinishing);
        assertEquals("Internet able", toast());
    }

    @Test
    public void loggingOutLeadsToLoginAndTheNextStartToWelcome() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.menu_Logout).performClick();
        next(Login_Activity.class);
        // After logout, a new start shows welcome again, not login or home.
        assertEquals(Welcome_Activity.class, start().getClass());
    }
}
