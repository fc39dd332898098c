/*
 * Serves as the process-wide Application: on start it stores itself in a static instance, reads
 * the saved login flag and sets up OneSignal push notifications with a received handler and an
 * opened handler. It then saves the device's OneSignal user id through Preference. When a
 * notification is opened, the opened handler reads the payload's type, title and body. For a
 * logged-in user it starts the screen matching the type; otherwise it starts the splash screen.
 * setConnectivityListener writes the static listener that MyReceiver calls, which is how
 * NetworkConnection hears about network changes.
 */
package com.jalvedex.app.network_check;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.views.BankWallet_Activity;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.PreviousComplaints_Activity;
import com.jalvedex.app.views.SplashScreen_Activity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    private Application application;
    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    public static MyApplication mInstance = null;
    Context context = null;


    public static synchronized MyApplication getInstance() {
        return mInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Login state is read at process start. The open handler reads it again each time a
        // notification is opened.
        isLogged = Preference.getInstance().getLogged(this);

        // Both handlers are attached before init(); the in-focus option Notification shows pushes
        // in the tray even while the app is open.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .filterOtherGCMReceivers(true)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OSPermissionSubscriptionState device = OneSignal.getPermissionSubscriptionState();
        String userId = device.getSubscriptionStatus().getUserId();
        // getInstance() returns this same object, set a few lines above, so it serves as the
        // Context for the preference write.
        Preference.getInstance().setOneSignalID(getInstance(), userId);
    }


    /**
     * Writes a static field on MyReceiver, so only one listener is active at a time, and passing
     * null stops delivery.
     */
    public void setConnectivityListener(MyReceiver.MyReceiverListener listener) {
        MyReceiver.myReceiverListener = listener;
    }

    private boolean isLogged = false;

    class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        @SuppressLint("LongLogTag")
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            Log.i("OSNotificationPayload", "result:: " + result.notification.payload.toJSONObject().toString());
            Log.i("NotificationCheck", "result:: " + data);
            JSONObject jsonObject = result.notification.payload.toJSONObject();
            try {
                // When additionalData is missing, an empty object is used, so getString throws
                // JSONException, the catch below logs it and no screen is opened; the same happens
                // when title or body is absent.
                String customKey = (data != null ? data : new JSONObject()).getString("type");
                String head = jsonObject.getString("title");

                String desc = jsonObject.getString("body");

                isLogged = Preference.getInstance().getLogged(getApplicationContext());
                // Type values are matched exactly: contactus opens previous complaints, home opens
                // the main screen with the title and body as extras, payments opens the bank
                // wallet and withdrawls opens the main screen with from=notify; any other value
                // opens nothing.
                if (isLogged) {
                    if (customKey.equals("contactus")) {
                        Intent intent = new Intent(getApplicationContext(), PreviousComplaints_Activity.class);
                        intent.putExtra("from", "notify");
                        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
                        // application context, not from an activity; REORDER_TO_FRONT brings an
                        // existing instance forward instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                    if (customKey.equals("home")) {
                        Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
                        intent.putExtra("from_notify", "home_notify");
                        intent.putExtra("header", head);
                        intent.putExtra("content", desc);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                    if (customKey.equals("payments")) {
                        Intent intent = new Intent(getApplicationContext(), BankWallet_Activity.class);
                        intent.putExtra("from", "notify");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                    if (customKey.equals("withdrawls")) {
                        Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
                        intent.putExtra("from", "notify");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), SplashScreen_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This logging runs whether or not the navigation above succeeded, and it reads the
            // separate customkey entry rather than type.
            if (data != null) {
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignal_notify", "customkey set with value: " + customKey);
            }

            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignal_notify", "Button pressed with id: " + result.action.actionID);

        }
    }

    class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
        @SuppressLint("LongLogTag")
        @Override
        public void notificationReceived(OSNotification notification) {
            // Only logs the customkey entry on arrival; it starts nothing and changes no state.
            JSONObject data = notification.payload.additionalData;
            if (data != null) {
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.d("OneSignal_notify", "customkey set with value: " + customKey);
            }
        }
    }
}
