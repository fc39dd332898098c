/*
 * Tests the account dialog, opened from the home screen's bottom navigation, and the profile form
 * it leads to. profileForm logs in, stores the home activity in the home field, opens the account
 * dialog and clicks its edit button, then returns the UpdateProfile_Activity that starts. The
 * profile tests fill fields and submit, then check both the confirmation and the user record held
 * by the backend. The two photo tests first register a camera activity or a media content
 * provider, so that the picker's intents resolve and the image can be read and uploaded.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.views.UpdateProfile_Activity;
import com.jalvedex.app.views.evnPay.CustomerCareActivity;
import com.jalvedex.app.views.evnPay.Dummy_Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class HomeAccountTest extends AppHarness {

    /** Home, then the bottom bar's account item; returns the account dialog's name view once filled. */
    private TextView accountDialog(Activity home) {
        waitFor(() -> home.findViewById(R.id.ePayBottomNav) != null);
        ((BottomNavigationView) home.findViewById(R.id.ePayBottomNav)).setSelectedItemId(R.id.nav_account);
        TextView name = inDialog(R.id.tvAccountName);
        // An empty name means the user's details have not arrived yet, so callers get the view
        // only after it has text.
        waitFor(() -> name.getText().length() > 0);
        return name;
    }

    /**
     * Set by profileForm, so that a test can return to the same home screen after the form
     * finishes; it stays null in tests that never call profileForm.
     */
    private Activity home;

    /**
     * Logs in with the given mobile and opens the account dialog. Then clicks its edit button and
     * returns the profile form that starts; each call replaces the home field.
     */
    private UpdateProfile_Activity profileForm(String mobile) throws Exception {
        home = loginAs("+91", mobile);
        accountDialog(home);
        inDialog(R.id.editAccount).performClick();
        return next(UpdateProfile_Activity.class);
    }

    @Test
    public void theAccountDialogShowsTheUserAndLeadsOn() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        assertEquals("Asha Rao", accountDialog(home).getText().toString());
        assertEquals("9876543210", ((TextView) inDialog(R.id.tvNumber)).getText().toString());
        assertEquals("asha@example.com", ((TextView) inDialog(R.id.tvEmailID)).getText().toString());
        assertEquals("Inactive", ((TextView) inDialog(R.id.kycStatus)).getText().toString());
        // The wallet balance is shown with a rupee sign and two decimals.
        assertEquals("₹1500.00", ((TextView) inDialog(R.id.tvBalance)).getText().toString());

        assertEquals(UpdateProfile_Activity.class.getName(), opens(inDialog(R.id.editAccount)).getComponent().getClassName());
        assertEquals(CustomerCareActivity.class.getName(), opens(inDialog(R.id.help)).getComponent().getClassName());
        Intent kyc = opens(inDialog(R.id.kycUpdate));
        assertEquals(Dummy_Activity.class.getName(), kyc.getComponent().getClassName());
        // Both KYC and transactions start Dummy_Activity; only the "from" extra tells the two
        // apart.
        assertEquals("manageKycTag", kyc.getStringExtra("from"));
        assertEquals("ACCOUNT_TRANSACTION", opens(inDialog(R.id.accountTransactions)).getStringExtra("from"));
        // The share button starts a chooser, so the real send intent is nested under EXTRA_INTENT;
        // its text ends with the store-listing path for this package.
        Intent share = opens(inDialog(R.id.shareBtn)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.jalvedex.app"));

        inDialog(R.id.back).performClick();
        // Back dismisses the account dialog, which is the latest dialog ShadowDialog knows of.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theProfileIsUpdated() throws Exception {
        UpdateProfile_Activity form = profileForm("9876543210");
        assertEquals("Asha Rao", text(form, R.id.userName));
        type(form, R.id.userName, "Asha R Rao");
        form.findViewById(R.id.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1991, 0, 5) is 5 January, which the form writes as
        // 1991-01-05.
        picker.updateDate(1991, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(form, R.id.dob).equals("1991-01-05"));
        // The gender1 choice is saved as "male", as the backend check below shows.
        form.findViewById(R.id.gender1).performClick();
        form.findViewById(R.id.updateProfile).performClick();
        dialogShows("Your Profile has been updated");

        JSONObject user = backend.user("JD1000001");
        assertEquals("Asha R Rao", user.getString("name"));
        assertEquals("1991-01-05", user.getString("dob"));
        assertEquals("male", user.getString("gender"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the form.
        waitFor(form::isFinishing);
    }

    @Test
    public void theProfileNeedsANameAndAGender() throws Exception {
        // Blanking this user's gender makes the form open with no gender chosen, so the gender
        // check can fail.
        backend.user("JD1000002").put("gender", "");
        UpdateProfile_Activity form = profileForm("9123456780");
        // A name of only a space is refused just like an empty one, and the refusal shows as an
        // error on the field.
        type(form, R.id.userName, " ");
        form.findViewById(R.id.updateProfile).performClick();
        assertEquals("Please enter your name", ((EditText) form.findViewById(R.id.userName)).getError().toString());
        type(form, R.id.userName, "Ravi K");
        form.findViewById(R.id.updateProfile).performClick();
        // With the name now valid, the missing gender stops the submit with a toast.
        assertEquals("Select gender", toast());
        // The stored name is unchanged, so neither refused submit reached the backend.
        assertEquals("Ravi Kumar", backend.user("JD1000002").getString("name"));
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheProfilePhoto() throws Exception {
        // Camera and storage permissions are granted in advance so the form can go on to start the
        // camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // An activity with an IMAGE_CAPTURE filter in the DEFAULT category gives the capture
        // intent a target in Robolectric's package manager.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);

        UpdateProfile_Activity form = profileForm("9876543210");
        form.findViewById(R.id.imagePicker).performClick();
        androidx.appcompat.app.AlertDialog addPhoto = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the add-photo list is the camera choice; item 1, used in the next test, is the
        // gallery.
        addPhoto.getListView().performItemClick(null, 0, 0);
        Intent takePicture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, takePicture.getAction());

        // the camera writes its photo into the file the app made for it
        File[] photos = form.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is expected: the capture target the form created before starting the
        // camera.
        assertEquals(1, photos.length);
        try (FileOutputStream out = new FileOutputStream(photos[0])) {
            // Writing a 40 by 30 JPEG into that file plays the camera's part.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering RESULT_OK to the form's capture request makes it read that file and upload
        // it.
        shadowOf(form).receiveResult(takePicture, Activity.RESULT_OK, new Intent());
        assertEquals("Image uploaded successfully", toast());
        String stored = Preference.getInstance().getProfileImage(form);
        // The stored photo address is the server base, taken from the jalvedex.server system
        // property, followed by /uploads/img1_ and a suffix.
        assertTrue(stored.startsWith(System.getProperty("jalvedex.server") + "/uploads/img1_"));

        form.findViewById(R.id.updateProfile).performClick();
        dialogShows("Your Profile has been updated");
        // Submitting the profile saves the same uploaded address as profile_image.
        assertEquals(stored, backend.user("JD1000001").getString("profile_image"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);
        // Reopening the account dialog on the home screen kept by profileForm shows whether the
        // new photo is displayed.
        accountDialog(home);
        showsPicture(inDialog(R.id.imgAccount), R.id.imgAccount);
    }

    @Test
    public void aPhotoFromTheGalleryIsUploaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file set in MediaStoreStandIn.photo holds the image that the provider registered
        // below serves for the picked item.
        MediaStoreStandIn.photo = new File(app.getCacheDir(), "holiday.jpg");
        try (FileOutputStream out = new FileOutputStream(MediaStoreStandIn.photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);

        UpdateProfile_Activity form = profileForm("9876543210");
        form.findViewById(R.id.imagePicker).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("Image uploaded successfully", toast());
        // The stored name keeps the picked file's name after an underscore, here _holiday.jpg.
        assertTrue(Preference.getInstance().getProfileImage(form).endsWith("_holiday.jpg"));
    }
}
