/*
 * Checks the My Business summary and each screen its tiles lead to: the two team views, a package
 * category's member list with its search and member dialog, the ESP invoices, daily sales, and the
 * contacts with their placement dialog. Each test starts from myBusiness(), then opens a tile with
 * open() or reads the intent a tap started. Rows are compared as flat text lists through
 * rowsShow() and texts(). The placement tests finish by reading backend.data to confirm what the
 * app's request changed or left unchanged.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.views.DailySales_Activity;
import com.jalvedex.app.views.ESP_Invoice_Activity;
import com.jalvedex.app.views.MyBusinessTeamView_Activity;
import com.jalvedex.app.views.MyReferrals_Activity;
import com.jalvedex.app.views.Promoter_Activity;
import com.jalvedex.app.views.SubscriptionCoupons_Activity;
import com.jalvedex.app.views.TeamBusinessDetails_Activity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** My business: the summary, the teams and their members, the invoices, daily sales and contacts. */
public class BusinessTest extends BusinessHarness {

    @Test
    public void theSummaryShowsTheSevenTilesEachLeadingToItsScreen() throws Exception {
        Activity business = myBusiness();
        List<String> tiles = texts(business.findViewById(R.id.myBusinessItems));
        // Each tile contributes a title and a value; text 11 is the Coupons tile's second text,
        // which is skipped, and texts 12 and 13 belong to Promote.
        assertEquals(Arrays.asList("Team A", "3", "Team B", "2", "My Contacts", "3", "ESP", "2", "Daily Sales", "View", "Coupons"),
                tiles.subList(0, 11));
        assertEquals(Arrays.asList("Promote", "View"), tiles.subList(12, 14));
        assertEquals(View.GONE, business.findViewById(R.id.progressBar).getVisibility());

        List<Class<?>> screens = Arrays.asList(MyBusinessTeamView_Activity.class, MyBusinessTeamView_Activity.class,
                MyReferrals_Activity.class, ESP_Invoice_Activity.class, DailySales_Activity.class,
                SubscriptionCoupons_Activity.class, Promoter_Activity.class);
        // Screens started before the loop are cleared, so each getNextStartedActivity call below
        // returns the screen started by that tap.
        skipStartedScreens();
        for (int tile = 0; tile < 7; tile++) {
            tap(business, R.id.myBusinessItems, tile);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens.get(tile).getName(), started.getComponent().getClassName());
            // Only the two team tiles pass teamView_title; the other five carry no such extra.
            assertEquals(tile == 0 ? "Team A" : tile == 1 ? "Team B" : null, started.getStringExtra("teamView_title"));
        }
    }

    @Test
    public void eachTeamShowsItsMembersCountedByPackageAndItsBusiness() throws Exception {
        Activity business = myBusiness();
        Activity teamA = open(business, 0, MyBusinessTeamView_Activity.class);
        rowsShow(teamA, R.id.teamTypesList, "Basic", "1", "Silver", "2");
        assertEquals("Total Team A", text(teamA, R.id.teamName));
        // Team A's 1100 equals one Basic at 100 plus two Silver at 500 each.
        assertEquals(" -    EVN : 1100", text(teamA, R.id.evnID));

        Activity teamB = open(business, 1, MyBusinessTeamView_Activity.class);
        rowsShow(teamB, R.id.teamTypesList, "Bronze", "1", "Gold", "1");
        // Team B's 1250 equals one Bronze at 250 plus one Gold at 1000.
        assertEquals(" -    EVN : 1250", text(teamB, R.id.evnID));
    }

    @Test
    public void aCategoryListsItsMembersAndTheSearchFiltersThemByName() throws Exception {
        Activity teamA = open(myBusiness(), 0, MyBusinessTeamView_Activity.class);
        // Row 1 of team A is the Silver category.
        tap(teamA, R.id.teamTypesList, 1);
        Activity silver = next(TeamBusinessDetails_Activity.class);
        rowsShow(silver, R.id.teamBusinessList, "Meena Iyer", "Silver", "Kavya Nair", "Silver");
        // Two Silver members at 500 each give 1000.
        assertEquals("1000", text(silver, R.id.teamID));

        // Uppercase input still matches, so the filter ignores case.
        type(silver, R.id.searchFilter, "KAV");
        rowsShow(silver, R.id.teamBusinessList, "Kavya Nair", "Silver");
        // the row tapped is the one shown after the search
        tap(silver, R.id.teamBusinessList, 0);
        // The member view is a dialog fragment found by its tag.
        View member = shown(silver, "teamBusinessMember_view");
        // The dialog opens for the filtered member, whose sponsor is the first Silver member.
        waitFor(() -> ((TextView) member.findViewById(R.id.sponsorName)).getText().toString().equals("Meena Iyer"));
        assertEquals("Kavya Nair", ((TextView) member.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aMembersBusinessFiguresShowInTheirDialog() throws Exception {
        Activity teamA = open(myBusiness(), 0, MyBusinessTeamView_Activity.class);
        tap(teamA, R.id.teamTypesList, 1);
        Activity silver = next(TeamBusinessDetails_Activity.class);
        tap(silver, R.id.teamBusinessList, 0);
        View member = shown(silver, "teamBusinessMember_view");
        // The business figures arrive after the dialog opens, so the test waits for them before
        // reading every field.
        waitFor(() -> ((TextView) member.findViewById(R.id.teamATotalBusiness)).getText().toString().equals("500"));
        assertEquals(Arrays.asList("Team A", "Meena Iyer", "Silver", "Asha Rao", "1", "1", "500", "100"),
                Arrays.asList(R.id.title, R.id.name, R.id.packageName, R.id.sponsorName, R.id.teamACount, R.id.teamBCount,
                        R.id.teamATotalBusiness, R.id.teamBTotalBusiness).stream()
                        .map(id -> ((TextView) member.findViewById(id)).getText().toString()).collect(Collectors.toList()));
        member.findViewById(R.id.back).performClick();
        // Back dismisses the dialog, so its tag disappears from the fragment manager.
        waitFor(() -> ((FragmentActivity) silver).getSupportFragmentManager().findFragmentByTag("teamBusinessMember_view") == null);
    }

    @Test
    public void invoicesShowYesInGreenAndOtherwiseRed() throws Exception {
        Activity invoices = open(myBusiness(), 3, ESP_Invoice_Activity.class);
        // Invoices load only on the connectivity broadcast, so it is sent once the screen exists.
        connected();
        RecyclerView rows = invoices.findViewById(R.id.espInvoice);
        waitFor(() -> rows.getChildCount() == 2);
        View first = rows.getChildAt(0);
        assertEquals(Arrays.asList("Date: 2024-03-02",
                "Received a sum of 500ED from Meena Iyer.9000000001 towards annual subscription of EVN.",
                "Received from: Meena Iyer", "2x: ", "yes", "4x: ", "no"), texts(first));
        int green = ContextCompat.getColor(app, R.color.green);
        int red = ContextCompat.getColor(app, R.color.red);
        // The 2x and 4x flags are coloured separately: green for "yes" and red for any other
        // value, as the second invoice's 2x shows.
        assertEquals(green, ((TextView) first.findViewById(R.id.two_times)).getCurrentTextColor());
        assertEquals(red, ((TextView) first.findViewById(R.id.four_times)).getCurrentTextColor());
        assertEquals(red, ((TextView) rows.getChildAt(1).findViewById(R.id.two_times)).getCurrentTextColor());
    }

    @Test
    public void dailySalesShowEachDaysTeamBusinessNewestFirst() throws Exception {
        Activity sales = open(myBusiness(), 4, DailySales_Activity.class);
        // Rows run serial, date, then two business figures, with the newest date first.
        rowsShow(sales, R.id.dailySalesList, "1", "2024-03-07", "100", "1000", "2", "2024-03-05", "500", "0",
                "3", "2024-03-02", "500", "250");
        assertEquals("Total", text(sales, R.id.teamName));
        // The total equals the sum of all six figures: 100 + 1000 + 500 + 0 + 500 + 250 = 2350.
        assertEquals("EVN : 2350", text(sales, R.id.evnID));
        assertEquals(View.GONE, sales.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void aContactIsCalledMessagedAndPlacedInATeam() throws Exception {
        Activity contacts = open(myBusiness(), 2, MyReferrals_Activity.class);
        rowsShow(contacts, R.id.referralList, "Ravi Kumar", "Not placed", "Meena Iyer", "Team A", "Arjun Das", "Team B");
        RecyclerView rows = contacts.findViewById(R.id.referralList);

        rows.getChildAt(0).findViewById(R.id.call).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Call opens the dialer with the contact's number, without placing the call.
        assertEquals("tel:9123456780", call.getDataString());
        rows.getChildAt(0).findViewById(R.id.whatsApp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=9123456780", shadowOf(app).getNextStartedActivity().getDataString());

        // Tapping a row, not its buttons, opens the placement dialog for that contact.
        tap(contacts, R.id.referralList, 0);
        View placement = shown(contacts, "Add_Placement_Alert");
        assertEquals("Selected Contact Name: Ravi Kumar", ((TextView) placement.findViewById(R.id.name)).getText().toString());
        placement.findViewById(R.id.teamA_Radio).performClick();
        placement.findViewById(R.id.submit).performClick();
        // the dialog closes and the list reloads
        rowsShow(contacts, R.id.referralList, "Ravi Kumar", "Team A", "Meena Iyer", "Team A", "Arjun Das", "Team B");
        // The team chosen in the dialog is stored for the contact in the backend as "teamA".
        assertEquals("teamA", backend.data.getJSONObject("business_members").getJSONObject("JD1000002").getString("placement"));
    }

    @Test
    public void placingNeedsATeamAndOnlyAnUnplacedContact() throws Exception {
        Activity contacts = open(myBusiness(), 2, MyReferrals_Activity.class);
        tap(contacts, R.id.referralList, 0);
        View placement = shown(contacts, "Add_Placement_Alert");
        // Submitting with no radio button chosen is refused with a dialog.
        placement.findViewById(R.id.submit).performClick();
        dialogShows("Select team position");

        FragmentManager fragments = ((FragmentActivity) contacts).getSupportFragmentManager();
        ((DialogFragment) fragments.findFragmentByTag("Add_Placement_Alert")).dismiss();
        // Pending transactions are run so the first dialog is fully gone before another one with
        // the same tag is looked up.
        fragments.executePendingTransactions();
        // Row 1 is already placed in Team A.
        tap(contacts, R.id.referralList, 1);
        View placed = shown(contacts, "Add_Placement_Alert");
        placed.findViewById(R.id.teamB_Radio).performClick();
        placed.findViewById(R.id.submit).performClick();
        assertEquals("Team position already set", toast());
        // The refused change leaves the stored placement as it was.
        assertEquals("teamA", backend.data.getJSONObject("business_members").getJSONObject("JD2000001").getString("placement"));
    }
}
