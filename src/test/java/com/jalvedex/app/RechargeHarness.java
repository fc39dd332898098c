package com.jalvedex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** What the wallet home, recharge, bill and add money tests share: the home, its tiles and the flows' screens. */
public abstract class RechargeHarness extends AppHarness {

    /** Logs in as Asha Rao and waits for the wallet home to show her details. */
    protected Activity home() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        waitFor(() -> text(home, R.id.walletAmount).equals("INR 1500.0"));
        ShadowToast.reset();
        return home;
    }

    /** The row of a list that shows the given text. */
    protected View row(View list, int listId, String text) {
        RecyclerView rows = list.findViewById(listId);
        View[] found = new View[1];
        waitFor(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 5000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(text)) {
                    found[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps a home utility tile and runs the screen it opens. */
    protected <T extends Activity> T openTile(Activity home, String title, Class<T> screen) {
        row(home.findViewById(android.R.id.content), R.id.UtilityList, title).performClick();
        return next(screen);
    }

    /** The view of the newest fragment of the given class on a screen, once it shows. */
    protected View screen(Activity activity, Class<? extends Fragment> type) {
        View[] view = new View[1];
        waitFor(() -> {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (type.isInstance(fragments.get(i)) && fragments.get(i).getView() != null) {
                    view[0] = fragments.get(i).getView();
                    return true;
                }
            }
            return false;
        });
        return view[0];
    }

    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F fragment(Activity activity, Class<F> type) {
        screen(activity, type);
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i))) {
                return (F) fragments.get(i);
            }
        }
        return null;
    }

    protected static void type(View screen, int id, String text) {
        TextInputLayout layout = screen.findViewById(id);
        layout.getEditText().setText(text);
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String error(View screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Hands a screen's result back to the one that started it for a result, as the system does. */
    protected void returnResult(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    /**
     * The payment gateway confirms a transaction, as a paid order does: the backend learns of it,
     * then the app's Paytm callback gets the success.
     */
    protected void gatewayPays(PaytmPaymentTransactionCallback callback, String amount) throws Exception {
        backend.list("gateway_payments").put(new JSONObject().put("order_id", "ORDER-1").put("txn_id", "TXN-1")
                .put("amount", amount).put("status", "TXN_SUCCESS"));
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_SUCCESS");
        response.putString("ORDERID", "ORDER-1");
        response.putString("TXNID", "TXN-1");
        callback.onTransactionResponse(response);
    }

    /** The history entries the backend recorded for a user, of the given type. */
    protected List<JSONObject> history(String userId, String type) throws Exception {
        java.util.List<JSONObject> entries = new java.util.ArrayList<>();
        for (int i = 0; i < backend.list("history").length(); i++) {
            JSONObject entry = backend.list("history").getJSONObject(i);
            if (entry.getString("user_id").equals(userId) && entry.getString("history_type").equals(type)) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
