// Stand-in for the OneSignal push SDK (not served by any registry): start-up as the app calls it,
// a fixed local user id, and deliverNotification to hand a notification to the app's handlers.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * No server is reached. init() keeps the handlers, and deliverNotification passes a notification
 * to them as if it had arrived and been tapped.
 */
public class OneSignal {

    static final String LOCAL_USER_ID = "local-onesignal-user";

    private static NotificationReceivedHandler notificationReceivedHandler;
    private static NotificationOpenedHandler notificationOpenedHandler;

    public enum OSInFocusDisplayOption {
        Notification
    }

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState();
    }

    /**
     * Delivers one notification given as JSON with "title", "body" and "additionalData": the
     * received handler is called first, then the opened handler, as a tap on it would.
     */
    public static void deliverNotification(JSONObject notificationJson) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = notificationJson.optString("title", null);
        payload.body = notificationJson.optString("body", null);
        payload.additionalData = notificationJson.optJSONObject("additionalData");
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        if (notificationReceivedHandler != null) {
            notificationReceivedHandler.notificationReceived(notification);
        }
        if (notificationOpenedHandler != null) {
            OSNotificationAction action = new OSNotificationAction();
            action.type = OSNotificationAction.ActionType.Opened;
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.notification = notification;
            result.action = action;
            notificationOpenedHandler.notificationOpened(result);
        }
    }

    public static class Builder {

        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder filterOtherGCMReceivers(boolean filter) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            notificationReceivedHandler = receivedHandler;
            notificationOpenedHandler = openedHandler;
        }
    }
}
