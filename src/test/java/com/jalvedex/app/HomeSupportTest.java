/*
 * Tests the support screens reached from home. These are the loyalty tab's referral code and list,
 * the legal documents with their image preview, the Contact Us complaint form and earlier
 * complaints, and the customer care contacts. shows gathers the texts from an activity's whole
 * window, and row fetches the laid-out view at one position of a RecyclerView. Together they let
 * tests assert on text and click inside a chosen row. One test swaps the backend's complaint route
 * to feed the form an unreadable reply.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.views.ContactUs_Activity;
import com.jalvedex.app.views.ImagePreview_Activity;
import com.jalvedex.app.views.Legality_Activity;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.PreviousComplaints_Activity;
import com.jalvedex.app.views.evnPay.CustomerCareActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class HomeSupportTest extends AppHarness {

    private static List<String> shows(Activity screen) {
        // Texts come from the whole decor view, so contains checks see everything in the
        // activity's window.
        return texts(screen.getWindow().getDecorView());
    }

    private static View row(Activity screen, int list, int position) {
        // findViewByPosition returns null for a position that is not laid out, so callers use
        // positions on screen.
        return ((RecyclerView) screen.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void theLoyaltyTabSharesMyCodeAndListsWhomIReferred() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.loyalty).performClick();
        // The referral code and the referred list fill in after the tab appears, so the wait
        // covers both.
        waitFor(() -> home.findViewById(R.id.referralCode) != null && text(home, R.id.referralCode).equals("JD1000001")
                && shows(home).contains("Name : Ravi Kumar"));
        assertTrue(shows(home).contains("Number : 9123456780"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.refertitle).getVisibility());
        Intent share = opens(home.findViewById(R.id.share)).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share button starts a chooser; the nested send intent carries the code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code: JD1000001"));
    }

    @Test
    public void theLegalDocumentsAreListedAndPreviewed() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.menu_legality).performClick();
        Legality_Activity legal = next(Legality_Activity.class);
        waitFor(() -> shows(legal).contains("GST registration"));
        // Row 1 is the second document; its preview is given the server base plus /legal/gst.png
        // as the image extra.
        row(legal, R.id.recyclerView, 1).findViewById(R.id.view_legality).performClick();
        ImagePreview_Activity preview = next(ImagePreview_Activity.class);
        assertEquals(System.getProperty("jalvedex.server") + "/legal/gst.png", preview.getIntent().getStringExtra("image"));
        preview.findViewById(R.id.close).performClick();
        // Close finishes the preview.
        assertTrue(preview.isFinishing());
    }

    /** Contact Us from the drawer, with a title and a description sent. */
    private ContactUs_Activity submitComplaint(Activity home) {
        home.findViewById(R.id.menu_ContactUs).performClick();
        ContactUs_Activity contact = next(ContactUs_Activity.class);
        type(contact, R.id.contentTitle, "Wrong balance");
        type(contact, R.id.contentDesc, "My wallet shows less than it should.");
        contact.findViewById(R.id.submit).performClick();
        return contact;
    }

    @Test
    public void aComplaintIsSubmittedAndListedWithTheEarlierOnes() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        ContactUs_Activity contact = submitComplaint(home);
        assertEquals("Your complaint has been registered", toast());
        // A successful submit clears the title field.
        assertEquals("", text(contact, R.id.contentTitle));

        contact.findViewById(R.id.previousComplaints).performClick();
        PreviousComplaints_Activity complaints = next(PreviousComplaints_Activity.class);
        waitFor(() -> shows(complaints).contains("Wrong balance"));
        // The new complaint is listed before the earlier one, whose reply follows it as a "Reply"
        // heading and then the reply text.
        assertEquals(List.of("Wrong balance", "My wallet shows less than it should.", "Recharge pending",
                "My recharge of 199 is still pending.", "Reply", "It has been completed now."),
                texts(complaints.findViewById(R.id.complaintsList)));
    }

    @Test
    public void anUnreadableComplaintReplyClosesTheLoadingDialog() throws Exception {
        // An empty JSON object gives the screen a reply without any of the fields it reads.
        backend.route("add_complaint", fields -> new JSONObject());
        Activity home = loginAs("+91", "9876543210");
        // Closing the pop-up means the zero-dialog check below concerns the loading dialog alone.
        closePopUp();
        submitComplaint(home);
        assertEquals("Try after some time", toast());
        onlyDialogsShowing(0);
    }

    @Test
    public void aComplaintNeedsATitleAndADescription() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.menu_ContactUs).performClick();
        ContactUs_Activity contact = next(ContactUs_Activity.class);
        contact.findViewById(R.id.submit).performClick();
        // Each empty field is reported in turn; the title message has two spaces, as written.
        assertEquals("please enter the  title", ((EditText) contact.findViewById(R.id.contentTitle)).getError().toString());
        type(contact, R.id.contentTitle, "Wrong balance");
        contact.findViewById(R.id.submit).performClick();
        assertEquals("Please enter your complaint", ((EditText) contact.findViewById(R.id.contentDesc)).getError().toString());
        // blanks pass the screen's check; the backend refuses them
        type(contact, R.id.contentDesc, "   ");
        contact.findViewById(R.id.submit).performClick();
        assertEquals("Enter the title and your complaint", toast());
        // The complaints list still holds one entry, so none of the three refused attempts added
        // to it.
        assertEquals(1, backend.list("complaints").length());
    }

    @Test
    public void aContactUsNotificationOpensTheComplaintsAndBackGoesHome() throws Exception {
        openNotification("contactus", "Complaint answered", "We replied");
        // The notification's intent starts PreviousComplaints_Activity directly.
        Activity complaints = Robolectric.buildActivity(PreviousComplaints_Activity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(complaints).contains("It has been completed now."));
        complaints.onBackPressed();
        // Back from this screen leads on to Main_Activity.
        next(Main_Activity.class);
    }

    @Test
    public void customerCareListsTheContactsAndDialsOne() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.menu_customer_care).performClick();
        CustomerCareActivity care = next(CustomerCareActivity.class);
        waitFor(() -> shows(care).contains("Recharges and bills"));
        assertTrue(shows(care).contains("+91 80 4000 1002"));
        // Row 1 is the second contact; tapping its card starts a dial intent with tel: followed by
        // the number as displayed, spaces included.
        Intent dial = opens(row(care, R.id.customer_care_list, 1).findViewById(R.id.card_care));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+91 80 4000 1002", dial.getDataString());
    }
}
