// Stand-in for the OneSignal push SDK's subscription state (not served by any registry): the user
// id is a fixed local one, as no server hands one out.
package com.onesignal;

/**
 * Returned by OSPermissionSubscriptionState.getSubscriptionStatus().
 */
public class OSSubscriptionState {

    public String getUserId() {
        return OneSignal.LOCAL_USER_ID;
    }
}
