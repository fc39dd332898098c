// Stand-in for the OneSignal push SDK's notification action (not served by any registry).
package com.onesignal;

/**
 * How a notification was opened: a tap on it (Opened) or on one of its buttons (ActionTaken).
 */
public class OSNotificationAction {

    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
    public String actionID;
}
