/*
 * Exercises the document-verification screen against the backend's ekyc data. The screen is
 * reached from the pay tab's Kyc Update tile or from the account dialog's KYC link. Helpers find
 * the host's first fragment, wait for its document list, and feed a gallery image back through the
 * pending activity result. They then wait for the upload dialog held in that fragment's child
 * fragment manager. The first user starts with an approved Aadhaar card, a rejected PAN card and
 * no GST certificate. The tests check which rows allow an upload, what one upload changes in the
 * list and the stored statuses, and that cancelling sends nothing.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvedex.app.views.evnPay.Dummy_Activity;
import com.jalvedex.app.views.evnPay.EvnPayWithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class EkycTest extends AppHarness {

    /** The pay tab's "Kyc Update" tile. */
    private FragmentActivity kycFromThePayTab() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        waitFor(() -> home.findViewById(R.id.home_payments_buttons_rv_view) != null);
        // The tile is found by its label in the payments list, and the KYC screen opens inside
        // EvnPayWithdrawActivity.
        click(row(home.findViewById(R.id.home_payments_buttons_rv_view), "Kyc Update"));
        return next(EvnPayWithdrawActivity.class);
    }

    private static Fragment kycScreen(FragmentActivity screen) {
        // The KYC screen is the first fragment the host activity holds. The upload and viewer
        // dialogs live in that fragment's child fragment manager.
        return screen.getSupportFragmentManager().getFragments().get(0);
    }

    private RecyclerView documents(FragmentActivity screen) {
        waitFor(() -> screen.findViewById(R.id.manage_kyc_recycler_view) != null);
        RecyclerView documents = screen.findViewById(R.id.manage_kyc_recycler_view);
        // Finding the GST row by label confirms the list has bound that row before a caller reads
        // it.
        row(documents, "GST Certificate");
        return documents;
    }

    /** Picks an image from the gallery for the document whose Upload was tapped. */
    private void pickImage(FragmentActivity screen) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        // The Upload tap must already have asked for a gallery image, and the request is checked
        // to ask for images.
        ShadowActivity.IntentForResult pick = galleryOpened(screen);
        assertEquals("image/*", pick.intent.getType());
        File image = new File(app.getCacheDir(), "gallery-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 40 × 30 bitmap compressed to JPEG at quality 90 gives the screen a real image file
            // to read.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers that request as the gallery would, with the file's uri, which leads to the
        // upload dialog.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** The gallery request the screen made, or null. */
    private static ShadowActivity.IntentForResult galleryOpened(FragmentActivity screen) {
        ShadowActivity.IntentForResult started;
        // Consumes started-for-result intents up to the first GET_CONTENT and drops any others.
        // Null means no gallery was opened.
        while ((started = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (Intent.ACTION_GET_CONTENT.equals(started.intent.getAction())) {
                return started;
            }
        }
        return null;
    }

    private View uploadDialog(FragmentActivity screen) {
        // The dialog's view exists only after the fragment is added and created, so both
        // conditions are waited on.
        waitFor(() -> kycScreen(screen).getChildFragmentManager().findFragmentByTag("ekycUploadDialog") != null
                && kycScreen(screen).getChildFragmentManager().findFragmentByTag("ekycUploadDialog").getView() != null);
        return kycScreen(screen).getChildFragmentManager().findFragmentByTag("ekycUploadDialog").getView();
    }

    @Test
    public void aGstCertificateIsUploadedAndThenAwaitsReview() throws Exception {
        FragmentActivity screen = kycFromThePayTab();
        RecyclerView documents = documents(screen);
        assertEquals(List.of("Aadhaar Card", "Upload a clear photo of your Aadhaar card", "View Docs", "Approved"),
                texts(row(documents, "Aadhaar Card")));
        assertEquals(List.of("PAN Card", "Upload a clear photo of your PAN card", "Rejected", "View Docs", "Re-Upload"),
                texts(row(documents, "PAN Card")));
        View gst = row(documents, "GST Certificate");
        // A GST row without a document has only title, hint and Upload, three texts in all.
        assertEquals("Upload", texts(gst).get(2));
        assertEquals(3, texts(gst).size());

        click(gst.findViewById(R.id.kyc_upload_btn));
        pickImage(screen);
        click(uploadDialog(screen).findViewById(R.id.ekyc_upload_btn));
        // After a successful upload the row swaps Upload for View Docs and Pending, and the stored
        // gst_status becomes 1.
        assertEquals("Document uploaded successfully", toast());
        assertEquals(List.of("GST Certificate", "Upload a clear photo of your GST registration certificate", "View Docs", "Pending"),
                texts(row(documents, "GST Certificate")));
        assertEquals("1", backend.data.getJSONObject("ekyc").getJSONObject("JD1000001").getString("gst_status"));
    }

    @Test
    public void theAccountDialogsKycLinkShowsAnUploadedDocument() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        waitFor(() -> home.findViewById(R.id.ePayBottomNav) != null);
        ((BottomNavigationView) home.findViewById(R.id.ePayBottomNav)).setSelectedItemId(R.id.nav_account);
        // The account item opens a dialog, and its KYC link opens the same document list inside
        // Dummy_Activity.
        click(inDialog(R.id.kycUpdate));
        FragmentActivity screen = next(Dummy_Activity.class);
        click(row(documents(screen), "Aadhaar Card").findViewById(R.id.kyc_view_docs_btn));
        DialogFragment viewer = (DialogFragment) kycScreen(screen).getChildFragmentManager().findFragmentByTag("fullScreenDialog");
        // The viewer receives the Aadhaar image's full address, built from the server system
        // property and the user's upload path.
        assertEquals(System.getProperty("jalvedex.server") + "/uploads/ekyc/JD1000001-adar.jpg", viewer.requireArguments().getString("image"));
        waitFor(() -> viewer.getDialog() != null && viewer.getDialog().isShowing());
    }

    @Test
    public void onlyAMissingOrRejectedDocumentIsUploadedAndCancelSendsNothing() throws Exception {
        FragmentActivity screen = kycFromThePayTab();
        RecyclerView documents = documents(screen);
        click(row(documents, "Aadhaar Card").findViewById(R.id.kyc_upload_btn));
        // An approved document's Upload button opens no gallery.
        assertNull(galleryOpened(screen));

        click(row(documents, "PAN Card").findViewById(R.id.kyc_upload_btn));
        pickImage(screen);
        // Cancelling the dialog after an image is picked closes it without an upload. The uploads
        // list stays empty and pan_status keeps its value of 3.
        click(uploadDialog(screen).findViewById(R.id.ekyc_cancel_btn));
        waitFor(() -> kycScreen(screen).getChildFragmentManager().findFragmentByTag("ekycUploadDialog") == null);
        assertEquals(0, backend.list("uploads").length());
        assertEquals("3", backend.data.getJSONObject("ekyc").getJSONObject("JD1000001").getString("pan_status"));
    }
}
