// Stand-in for the OneSignal push SDK's permission and subscription state (not served by any
// registry).
package com.onesignal;

/**
 * Returned by OneSignal.getPermissionSubscriptionState().
 */
public class OSPermissionSubscriptionState {

    public OSSubscriptionState getSubscriptionStatus() {
        return new OSSubscriptionState();
    }
}
