// Stand-in for the OneSignal push SDK's open result (not served by any registry).
package com.onesignal;

/**
 * Passed to the opened handler: the notification and the action that opened it.
 */
public class OSNotificationOpenResult {

    public OSNotification notification;
    public OSNotificationAction action;
}
