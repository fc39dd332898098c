/*
 * Checks the offers area reached from the home screen's bottom navigation: the offer type cards, a
 * type's codes and commissions, and the empty message for a type that has none. Both the list
 * screen and the detail screen are Dummy_Activity instances, told apart by their toolbar titles.
 * The rows helper waits until a list has an adapter and exactly the expected number of laid-out
 * children, and the tests then read rows by child index.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvedex.app.views.evnPay.Dummy_Activity;

import org.junit.Test;

import java.util.List;

public class OffersTest extends AppHarness {

    /** Home, then the bottom bar's offers item: the offer cards once they show. */
    private RecyclerView offers() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        // The bottom bar may not be present yet right after login, so the test waits for it before
        // selecting the offers item.
        waitFor(() -> home.findViewById(R.id.ePayBottomNav) != null);
        ((BottomNavigationView) home.findViewById(R.id.ePayBottomNav)).setSelectedItemId(R.id.nav_offers);
        Activity offers = next(Dummy_Activity.class);
        assertEquals("Offers", ((Toolbar) offers.findViewById(R.id.Toolbar)).getTitle().toString());
        return rows(offers, R.id.offers_recycler_view, 3);
    }

    /**
     * getChildCount counts laid-out child views, not adapter items, so count must be the number of
     * rows on screen; the tests read rows by that same child index.
     */
    private RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    @Test
    public void offersListTheirTypesAndATypeItsCodesAndCommissions() throws Exception {
        RecyclerView offers = offers();
        assertEquals(List.of("Mobile Recharge"), texts(offers.getChildAt(0)));
        assertEquals(List.of("Electricity Bill"), texts(offers.getChildAt(2)));
        // Opening the first card, Mobile Recharge, starts another Dummy_Activity titled with that
        // type.
        offers.getChildAt(0).findViewById(R.id.offerView).performClick();
        Activity detail = next(Dummy_Activity.class);
        assertEquals("Mobile Recharge", ((Toolbar) detail.findViewById(R.id.Toolbar)).getTitle().toString());
        RecyclerView codes = rows(detail, R.id.offer_detail_recycler_view, 2);
        assertEquals(List.of("Code: MOB5", "Commission: 5%"), texts(codes.getChildAt(0)));
        assertEquals(List.of("Code: MOBFIRST", "Commission: 10%"), texts(codes.getChildAt(1)));
    }

    @Test
    public void aTypeWithNoCodesSaysSo() throws Exception {
        // Child 2 is Electricity Bill, a type with no codes.
        offers().getChildAt(2).findViewById(R.id.offerView).performClick();
        Activity detail = next(Dummy_Activity.class);
        waitFor(() -> text(detail, R.id.offer_detail_empty_view).equals("No offers available"));
    }
}
