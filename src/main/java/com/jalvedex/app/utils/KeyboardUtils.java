/*
 * Hides, shows or toggles the on-screen keyboard from an Activity or any Context. Each method
 * looks up InputMethodManager itself and does nothing when that lookup returns null. None of the
 * methods needs setup, and they can be called in any order.
 */
package com.jalvedex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        final View view = activity.getCurrentFocus();
        // When nothing has focus, a new View that was never attached stands in, so there is still
        // a View to ask for a window token.
        final View noFocusView = (view != null) ? view : new View(activity);
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(noFocusView.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(final EditText editText, Context context) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // The field is made focusable and given focus before the show request, because the input
        // method shows for the focused view.
        editText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flips the keyboard between shown and hidden; SHOW_FORCED asks for it to stay up
            // until it is hidden explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
