// Stand-in for the KAlertDialog library (not served by any registry): a small alert dialog with a
// type mark, a title, a message and a confirm button, its views built in code.
package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of one type (success or warning). The confirm button calls the listener set with
 * setConfirmClickListener; with no listener it just closes the dialog.
 */
public class KAlertDialog extends Dialog {

    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    private final ProgressHelper progressHelper = new ProgressHelper();
    private final TextView titleView;
    private final TextView contentView;
    private KAlertClickListener confirmClickListener;

    public interface KAlertClickListener {
        void onClick(KAlertDialog kAlertDialog);
    }

    public KAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 20);
        root.setPadding(padding, padding, padding, padding);

        TextView markView = new TextView(context);
        markView.setGravity(Gravity.CENTER);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        // In this stub every type other than SUCCESS_TYPE shows the same static "!" mark, unlike
        // the KAlertDialog library, which draws a separate animated icon for each of its dialog
        // types, such as an error cross.
        if (alertType == SUCCESS_TYPE) {
            markView.setText("\u2713");
            markView.setTextColor(Color.parseColor("#A5DC86"));
        } else {
            markView.setText("!");
            markView.setTextColor(Color.parseColor("#F8BB86"));
        }
        root.addView(markView);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTextColor(Color.parseColor("#575757"));
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.parseColor("#797979"));
        contentView.setPadding(0, dp(context, 10), 0, dp(context, 10));
        contentView.setVisibility(View.GONE);
        root.addView(contentView);

        Button confirmButton = new Button(context);
        confirmButton.setText("OK");
        confirmButton.setOnClickListener(v -> {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(KAlertDialog.this);
            } else {
                dismiss();
            }
        });
        root.addView(confirmButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public KAlertDialog setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public KAlertDialog setConfirmClickListener(KAlertClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
