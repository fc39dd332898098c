// Stand-in for the KAlertDialog library's progress helper (not served by any registry): holds the
// bar colour the app sets; the stand-in dialog shows no progress wheel.
package com.kinda.alert;

/**
 * Returned by KAlertDialog.getProgressHelper().
 */
public class ProgressHelper {

    private int barColor;

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }
}
