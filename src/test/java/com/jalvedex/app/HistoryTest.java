/*
 * Tests the history screen, which is reached through the logged-in app. One test records a bill
 * payment in the backend and reads it back from the Bill Payments page. The other opens the
 * history from the account dialog, then checks the tab titles and the message shown on a tab with
 * no entries. Each test waits for views to fill in before asserting on them.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jalvedex.app.views.evnPay.Dummy_Activity;

import org.json.JSONObject;
import org.junit.Test;

public class HistoryTest extends AppHarness {

    @Test
    public void billPaymentsAreListedWithTheirBillNumbers() throws Exception {
        // A bill payment, as the recharge and bill-payment jobs record it.
        backend.record("JD1000001", "payments", new JSONObject().put("description", "Electricity bill, City Power")
                .put("type", "electricity").put("date", "2026-12-01 10:15:00").put("service_no", "9876501234")
                .put("amount", "1240.00").put("image", ""));
        // Index 1 is the second history tab, which the other test confirms is titled Bill
        // Payments.
        View payments = historyTab(loginAs("+91", "9876543210"), 1);
        // Waiting for the bill-number text first keeps the exact-list assertion from running
        // before the rows are filled; the payment's service_no is shown after the prefix "BILL NO
        // : ".
        waitFor(() -> texts(payments).contains("BILL NO : 9876501234"));
        // Row texts come out in view order: description, date, bill line, then amount. The amount
        // is wrapped with a rupee sign in front and "/-" after, so the recorded 1240.00 reads
        // ₹1240.00/-.
        assertEquals("[Electricity bill, City Power, 2026-12-01 10:15:00, BILL NO : 9876501234, ₹1240.00/-]",
                texts(payments.findViewById(R.id.payment_history_recycler_view)).toString());
    }

    @Test
    public void theAccountDialogsTransactionsLinkOpensTheHistoryWhichSaysWhenATabIsEmpty() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        waitFor(() -> home.findViewById(R.id.ePayBottomNav) != null);
        ((BottomNavigationView) home.findViewById(R.id.ePayBottomNav)).setSelectedItemId(R.id.nav_account);
        click(inDialog(R.id.accountTransactions));
        // The transactions link starts Dummy_Activity, which hosts the history pager and its tabs.
        Activity transactions = next(Dummy_Activity.class);
        waitFor(() -> transactions.findViewById(R.id.history_viewpager) != null);
        TabLayout tabs = transactions.findViewById(R.id.history_tabs_layout);
        assertEquals("Transactions", tabs.getTabAt(0).getText().toString());
        assertEquals("Bill Payments", tabs.getTabAt(1).getText().toString());
        assertEquals("E-Vouchers", tabs.getTabAt(2).getText().toString());
        // Page 2 is the E-Vouchers tab, which this test expects to show the empty-history message.
        View vouchers = page(transactions.findViewById(R.id.history_viewpager), 2);
        waitFor(() -> texts(vouchers).contains("No history found"));
    }
}
