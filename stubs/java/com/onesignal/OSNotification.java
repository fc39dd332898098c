// Stand-in for the OneSignal push SDK's notification (not served by any registry).
package com.onesignal;

/**
 * A delivered notification; the app reads its payload.
 */
public class OSNotification {

    public OSNotificationPayload payload;
}
