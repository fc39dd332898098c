package com.jalvedex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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

    /** The row that shows the given text, of a list with the given id (the first such row of any). */
    protected View row(View parent, int listId, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = rowIn(parent, listId, text)) != null);
        return found[0];
    }

    private static View rowIn(View view, int listId, String text) {
        if (view instanceof RecyclerView && view.getId() == listId) {
            RecyclerView rows = (RecyclerView) view;
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 5000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(text)) {
                    return rows.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowIn(((ViewGroup) view).getChildAt(i), listId, text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Taps a home utility tile and runs the screen it opens. */
    protected <T extends Activity> T openTile(Activity home, String title, Class<T> screen) {
        click(row(home.findViewById(android.R.id.content), R.id.UtilityList, title));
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

    /** Hands a screen's result back to the one that started it for a result, as the system does. */
    protected void returnResult(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    /**
     * On the amount screen, changes the operator and circle in SelectOperatorActivity, which then
     * closes as the system closes a finished screen.
     */
    protected void changeOperator(Activity flow, View amount, String operator, String circle) {
        click(amount.findViewById(R.id.rec_amount_change_operator_btn));
        Intent started = shadowOf(app).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.jalvedex.app.views.evnPay.SelectOperatorActivity> select =
                org.robolectric.Robolectric.buildActivity(com.jalvedex.app.views.evnPay.SelectOperatorActivity.class, started).setup();
        View operators = screen(select.get(), com.jalvedex.app.fragments.evnPay.SelectOperatorFragment.class);
        click(row(operators, R.id.operators_recycler_view, operator));
        View circles = screen(select.get(), com.jalvedex.app.fragments.evnPay.SelectStateFragment.class);
        click(row(circles, R.id.circles_recycler_view, circle));
        returnResult(select.get(), flow, started);
        select.pause().stop().destroy();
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

    /** Taps a home utility tile and runs the screen it opens, kept in its controller for the system's part. */
    protected <T extends Activity> ActivityController<T> tileScreen(Activity home, String title, Class<T> screen) {
        click(row(home.findViewById(android.R.id.content), R.id.UtilityList, title));
        return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup();
    }
}
