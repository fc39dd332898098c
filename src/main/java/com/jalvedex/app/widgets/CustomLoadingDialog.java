/*
 * Wraps a title-less Dialog showing dialog_progress_layout, centered on a transparent window;
 * callers build it with a Context and toggle it with showDialog and hideDialog.
 */
package com.jalvedex.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

import com.jalvedex.app.R;

import java.util.Objects;

/**
 * Custom progress bar
 */
public class CustomLoadingDialog {
    private Dialog dialog;
    private Context context;


    public CustomLoadingDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress_layout);
        // Throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close it; only hideDialog does.
        dialog.setCancelable(false);
    }

    public void showDialog() {
        if (dialog != null)
            dialog.show();
    }

    public void hideDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

}
