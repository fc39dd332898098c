package com.jalvedex.app;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.views.MyBusiness_Activity;

import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * My business lies behind the royalty tab, which no user of the stand-in sees: its tests log in,
 * start MyBusiness_Activity (or another screen of the tab) and go on through the app's own screens.
 */
public abstract class BusinessHarness extends AppHarness {

    /** Logs Asha in, starts My Business and waits for its seven tiles. */
    protected Activity myBusiness() throws Exception {
        loginAs("+91", "9876543210");
        Activity business = Robolectric.buildActivity(MyBusiness_Activity.class).setup().get();
        connected();
        RecyclerView tiles = business.findViewById(R.id.myBusinessItems);
        waitFor(() -> tiles.getAdapter() != null && tiles.getChildCount() == 7);
        return business;
    }

    /** The system's report that the network is up, which the screens that load on it wait for. */
    protected void connected() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Taps a list's row once it shows. */
    protected void tap(Activity screen, int list, int position) {
        RecyclerView rows = screen.findViewById(list);
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits for a list to show these texts. */
    protected void rowsShow(Activity screen, int list, String... texts) {
        waitFor(() -> texts(screen.findViewById(list)).equals(Arrays.asList(texts)));
    }

    protected Activity open(Activity business, int tile, Class<? extends Activity> screen) {
        tap(business, R.id.myBusinessItems, tile);
        return next(screen);
    }
}
