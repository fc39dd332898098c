/*
 * Lets the signed-in user edit name, birth date, gender, email and profile photo. When the intent
 * has no "from" extra, the form is pre-filled from Preference values, and every create also
 * requests fresh user details from UserDetails_Controller. A camera or gallery photo is resolved
 * to a local file path in mediaPath and uploaded through FileUpload_Controller; the image name
 * returned by that upload is kept so the later profile submit can include it. Submitting sends a
 * field map to UploadProfile_Controller, and on success the details are fetched again and written
 * back to Preference. A connectivity receiver is registered in onResume and unregistered in
 * onPause, and a lost connection opens NetworkConnection.
 */
package com.jalvedex.app.views;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.jalvedex.app.Controllers.FileUpload_Controller;
import com.jalvedex.app.Controllers.UserDetails_Controller;
import com.jalvedex.app.Controllers.my_account.UploadProfile_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, file upload, profile update, user details and
 * connectivity changes, so every controller response lands in one of the callbacks below.
 */
public class UpdateProfile_Activity extends AppCompatActivity implements View.OnClickListener,
        FileUpload_Controller.fileUploadListener, UploadProfile_Controller.uploadProfileListener,
        UserDetails_Controller.userDetailsListener,
        MyReceiver.MyReceiverListener
{
    //initialize image source variables
    ImageView imagePicker, maleTick, femaleTick;
    CircleImageView profileImg;
    TextView male, female;
    LinearLayout gender1, gender2, pan_esp, sponsorDetail_Layout;
    /**
     * An empty string means no gender is chosen, and verify() blocks the submit while it stays
     * empty; the gender rows or the stored preference set it to "male" or "female".
     */
    String genderType = "";
    /**
     * Request code passed to requestPermissions when any of appPermissions is still missing.
     */
    private static final int Permission_Request_Code = 1024;
    /**
     * CheckPermissions checks each of these before the image chooser opens, and requests only the
     * ones not yet granted.
     */
    String[] appPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    Button updateProfile;

    //intialize imagePath, imageName, imageUpload variable
    String imagePath, imageName, mediaPath;
    /**
     * Becomes true only in onFileUploadSuccessResponse, and only then does the submit map carry
     * image_name.
     */
    Boolean imageUploadCheck = false;

    //initialize edit text fields
    EditText userName, phoneNumber, emailId, dob, sponsorID, sponsorName, panNumber, espNumber;

    //Date picker Variable
    Calendar calendar;
    SimpleDateFormat sdf;

    //initialize progressDialog
    ProgressDialog progressDialog;

    /**
     * Holds the "from" extra, or "" when it is absent; only "" triggers the pre-fill from
     * Preference.
     */
    String from, userImage;

    /**
     * Created here, registered in onResume and unregistered in onPause, so the two lifecycle calls
     * must stay paired.
     */
    private BroadcastReceiver myReceiver = null;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);

        myReceiver = new MyReceiver();

        // The presence of "from" also changes where back and up navigation go.
        if (getIntent().hasExtra("from"))
        {
            from = getIntent().getStringExtra("from");
        }else {
            from = "";
        }
        setSupportActionBar(findViewById(R.id.UP_Toolbar));
        getSupportActionBar().setTitle("Update Profile");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialize Profile view
        profileImg = findViewById(R.id.profileImg);
        imagePicker = findViewById(R.id.imagePicker);
        updateProfile = findViewById(R.id.updateProfile);
        gender1 = findViewById(R.id.gender1);
        gender2 = findViewById(R.id.gender2);
        maleTick = findViewById(R.id.maleTick);
        femaleTick = findViewById(R.id.femaleTick);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);

        //Initialize edit text fields
        userName = findViewById(R.id.userName);
        phoneNumber = findViewById(R.id.phoneNumber);
        emailId = findViewById(R.id.emailAddress);
        sponsorID = findViewById(R.id.sponsorID);
        sponsorName = findViewById(R.id.sponsorName);
        dob = findViewById(R.id.dob);
        panNumber = findViewById(R.id.PanNumber);
        espNumber = findViewById(R.id.espNumber);
        pan_esp = findViewById(R.id.pan_esp);
        sponsorDetail_Layout = findViewById(R.id.sponsorDetail_Layout);

        //Initialize progress dialog

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait while uploading");
        progressDialog.setCancelable(false);


        // The sponsor and PAN/ESP sections stay hidden on this screen.
        pan_esp.setVisibility(View.GONE);
        sponsorDetail_Layout.setVisibility(View.GONE);

        imagePicker.setOnClickListener(this);
        maleTick.setOnClickListener(this);
        femaleTick.setOnClickListener(this);
        gender1.setOnClickListener(this);
        gender2.setOnClickListener(this);
        // DatePicker() below calls setOnClickListener on dob again, and a view keeps only its last
        // listener, so dob taps open the date dialog rather than reaching onClick.
        dob.setOnClickListener(this);
        updateProfile.setOnClickListener(this);


        //without a "from" extra, fill the form from the data saved in shared preference
       if (from.equals("")) {
           String email = Preference.getInstance().getEmailId(this);
           String name = Preference.getInstance().getUserName(this);
           String userDOB = Preference.getInstance().getDOB(this);
           String userGender = Preference.getInstance().getGender(this);
           if (!name.isEmpty())
           {
               userName.setText(name);
           }
           if (!email.isEmpty()) {
               emailId.setText(email);
               // A stored email is shown read-only but is still sent with the profile update.
               emailId.setFocusable(false);
           }

           // The all-zero date is treated as unset, so the field stays empty instead of showing
           // it.
           if (!userDOB.equalsIgnoreCase("0000-00-00")) {
               dob.setText(userDOB);
           }

           // Adopting the stored gender lets verify() pass without a fresh tap on a gender row.
           if (!userGender.isEmpty()) {
               genderType = userGender;
           }

           phoneNumber.setText(Preference.getInstance().getMobileNumber(this));
           userImage = Preference.getInstance().getProfileImage(this);
           if (userImage != null)
           {
               Glide.with(this).load(userImage)
                       .placeholder(R.drawable.ic_dummy_user).into(profileImg);
           }

           // ellipse_1 marks the selected gender and ellipse_3 the other one, matching what
           // onClick sets.
           if (userGender.equals("male")) {
               maleTick.setImageResource(R.drawable.ellipse_1);
               femaleTick.setImageResource(R.drawable.ellipse_3);
           } else if (userGender.equals("female")) {
               maleTick.setImageResource(R.drawable.ellipse_3);
               femaleTick.setImageResource(R.drawable.ellipse_1);
           }
       }


       // Runs whether or not "from" is set, so Preference is refreshed each time the screen opens;
       // the response does not refill the visible form.
       getUserDetails();

        //call date picker method
        DatePicker();
    }

    //call user detail api; also called again after the update profile api call succeeds
    private void getUserDetails() {
        // Results reach this activity through onUserDetailsSuccessResponse or
        // onUserDetailsFailureResponse once the listener is set on the shared controller instance.
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().getUserId(this));
        UserDetails_Controller.getUserDetailsInstance().setUserDetailsListener(this);
    }


    ///call broadcast receiver methods
    public void broadcastIntent() {
        // Listens for connectivity change broadcasts through MyReceiver.
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        broadcastIntent();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);

        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onResume having registered it.
        unregisterReceiver(myReceiver);
    }


    //Built alert dialog for Profile image listener
    private void selectImage() {
        // The click handler compares the chosen item by its text, so these labels and the checks
        // below must match exactly.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The camera flow starts only when some app can handle the capture intent.
                    if (takePicture.resolveActivity(getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            // captureImageFile also stores the new file's path in mediaPath, which
                            // the request-code-1 branch uploads; an IOException leaves photoFile
                            // null and no camera is started.
                            photoFile = captureImageFile();
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // The authority must match a FileProvider declared for the app, or
                            // getUriForFile throws.
                            Uri photoURI = FileProvider.getUriForFile(UpdateProfile_Activity.this,
                                    "com.jalvedex.app.fileprovider",
                                    photoFile);
                            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            // Request code 1 means camera and 2 means gallery, as onActivityResult
                            // expects.
                            startActivityForResult(takePicture, 1);
                        }
                    }

                } else if (options[item].equals("Choose from Gallery")) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 2);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Creates an empty .jpg in the app's external Pictures folder, named like Img_yyyyMMdd_<random
     * digits>.jpg, because createTempFile inserts a unique part between prefix and suffix; the
     * path is saved in mediaPath for the upload.
     */
    private File captureImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String imageFileName = "Img_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mediaPath = null;
        mediaPath = image.getAbsolutePath();
        return image;
    }


    // rename or creating file for image by their timeStamp.

    private File createImageFile() throws IOException {
        // Uses the same naming scheme as captureImageFile; this one receives the re-encoded copy
        // made by createImageFromPhotosUri.
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String imageFileName = "Img_" + timeStamp + "_";

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mediaPath = null;
        mediaPath = image.getAbsolutePath();
        return image;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through with nothing shown or uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                // With EXTRA_OUTPUT the camera writes into the file at mediaPath, so the upload
                // starts from that path without reading the result intent.
                progressDialog.show();
                // The listener is set on the shared controller before the upload so the response
                // reaches this activity.
                FileUpload_Controller.getFileUploadInstance(this).setFileUploadListener(this);
                FileUpload_Controller.getFileUploadInstance(this).uploadFile(this,mediaPath);
            }
            else if (requestCode == 2) {

                progressDialog.show();
                Uri imageuri = data.getData();
                // Google Photos content URIs are not looked up through the DATA column; the image
                // is copied into a local file instead.
                if (imageuri != null && imageuri.toString()
                        .startsWith("content://com.google.android.apps.photos.content")) {
                    // Photos shared by Google Photos
                    if (imageuri.toString().contains("video")) {
                        return;
                    }
                    createImageFromPhotosUri(imageuri);
                    // A null mediaPath here means the stream could not be opened or the copy
                    // failed, so the dialog is closed and nothing is uploaded.
                    if (mediaPath == null) {
                        progressDialog.dismiss();
                        return;
                    }
                } else { // Other cases like all other apps and google drive
                    // For other providers the DATA column is queried to get the picked image's
                    // absolute file path.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver()
                            .query(imageuri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    mediaPath = cursor.getString(columnIndex);
                    cursor.close();
                }
                // The gallery branch previews the decoded file right away; the camera branch gets
                // its preview from Glide after the upload succeeds.
                Bitmap bitmap = BitmapFactory.decodeFile(mediaPath);
                Log.w("path_of_image", mediaPath + "");
                profileImg.setImageBitmap(bitmap);


                FileUpload_Controller.getFileUploadInstance(this).setFileUploadListener(this);
                FileUpload_Controller.getFileUploadInstance(this).uploadFile(this,mediaPath);


            }
        }
    }

    /**
     * Reads the picked image, decodes it, re-encodes it as JPEG at quality 70 into memory, shows
     * it as the preview and writes the bytes to a new file from createImageFile. mediaPath ends up
     * holding that file's path, or null when opening, creating or writing fails.
     */
    private void createImageFromPhotosUri(Uri imageuri)
    {
        // Reset first so a failure before createImageFile assigns a path leaves null, which the
        // caller checks.
        mediaPath = null;
        try {
            InputStream fileInputStream = getContentResolver().openInputStream(imageuri);
            if (fileInputStream != null)
            {
                Bitmap imageBitmap = BitmapFactory.decodeStream(fileInputStream);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);

                profileImg.setImageBitmap(imageBitmap);

                File file = createImageFile();
                // try-with-resources closes the output stream even when the write throws.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(stream.toByteArray());
                    fileOutputStream.flush();
                }
                catch (IOException e)
                {
                    Log.w("TAG", "Error saving image file: " + e.getMessage());
                    // Clearing the path stops the caller from uploading a partly written file.
                    mediaPath = null;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //Run time permission CheckPermissions methods


    private boolean CheckPermissions() {
        // Collects each permission in appPermissions that is not granted and requests only those,
        // returning false so the chooser does not open on this tap. For example, with camera
        // granted but storage not, the two storage permissions are requested and the method
        // returns false; it returns true only when all three are granted.
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : appPermissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Permission_Request_Code);
            return false;
        }
        return true;
    }





    //================method for open device calendar for selection date===============
    private void DatePicker() {
        // Shared by the dialog and the listener: it starts at today's date and afterwards reopens
        // at the last picked date.
        calendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so the values pass through
                // unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        // Replaces the click listener set on dob in onCreate.
        dob.setOnClickListener(v -> {

            new DatePickerDialog(UpdateProfile_Activity.this, date, calendar
                    .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        });

    }

    private void updateLabel() {

        // Locale.US keeps the digits ASCII whatever the device locale is; month index 0 is written
        // as "01".
        String myFormat = "yyyy-MM-dd";
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        dob.setText(sdf.format(calendar.getTime()));
    }


    @Override
    public void onClick(View view) {


        // When permissions are missing they are requested and the user has to tap again after
        // granting them.
        if (view == imagePicker) {
            if (CheckPermissions()){
                selectImage();
            }

        }

        // gender1 is the male row and gender2 the female row.
        if (view == gender1) {
            maleTick.setImageResource(R.drawable.ellipse_1);
            femaleTick.setImageResource(R.drawable.ellipse_3);
            genderType = "male";
        }
        if (view == gender2) {
            maleTick.setImageResource(R.drawable.ellipse_3);
            femaleTick.setImageResource(R.drawable.ellipse_1);
            genderType = "female";
        }


        if (view == updateProfile) {

            if (verify() == false) {
                return;
            }
            // Keys are the request field names; dob is sent as "" when no date was set.
            Map<String, String> auth = new HashMap<>();
            auth.put("user_id", Preference.getInstance().getUserId(this));
            auth.put("name",  userName.getText().toString());
            auth.put("dob",dob.getText().toString());
            auth.put("gender", genderType);
            auth.put("email", emailId.getText().toString());
            // image_name is added only after an upload succeeded while this activity instance was
            // open.
            if (imageUploadCheck)
            {
                auth.put("image_name", imageName);
            }
            // The request is sent first and the listener registered on the shared instance after
            // it.
            UploadProfile_Controller.uploadProfileInstance(this).UploadProfileApiCall(auth);
            UploadProfile_Controller.uploadProfileInstance(this).setUploadProfileListener(this);

        }
    }


    //  check name and gender fields
    private boolean verify()   {

        // Whitespace-only names are rejected, but the untrimmed text is what gets sent.
        if (userName.getText().toString().trim().isEmpty()) {
            userName.setError("Please enter your name");
            return false;
        }
        if (genderType.equals("")) {
            Toast.makeText(this,"Select gender",Toast.LENGTH_SHORT).show();
            return false;
        }

        // Clears an error shown by an earlier failed attempt.
        userName.setError(null);

        return true;
    }


    // method for go back to previous screen

    @Override
    public boolean onSupportNavigateUp() {
        // With a "from" extra, up starts Main_Activity and finishAffinity closes this task's
        // activities; without it, up behaves like back.
        if (getIntent().hasExtra("from")) {
            startActivity(new Intent(this,Main_Activity.class));
            finishAffinity();
        }
        else {
            onBackPressed();
        }

        return super.onSupportNavigateUp();

    }


    @Override
    public void onBackPressed()
    {
        // Same rule as up navigation, so both exits agree.
        if (getIntent().hasExtra("from")) {
            startActivity(new Intent(this,Main_Activity.class));
            finishAffinity();
        }else {
            super.onBackPressed();
        }

    }



    //on file upload successful response
    @Override
    public void onFileUploadSuccessResponse(JSONObject response) {

        try
        {
            // The flag is set and the dialog closed before parsing, so both happen even if a JSON
            // key is missing.
            imageUploadCheck = true;
            progressDialog.dismiss();
            Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
            // data.image_name is sent later with the profile submit; data.file_path is saved as
            // the profile image and loaded into the preview.
            JSONObject object = response.getJSONObject("data");
            imageName = object.getString("image_name");
            imagePath = object.getString("file_path");
            Preference.getInstance().setProfileImage(this,imagePath);
            Glide.with(this).load(imagePath).placeholder(R.drawable.ic_dummy_user).into(profileImg);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }



    }


    //on file uploaded failure response
    @Override
    public void onFileUploadFailureResponse(String errorMsg) {
        // Closes the dialog shown when the upload began, so the screen is usable again.
        progressDialog.dismiss();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();

    }


    //on successful update profile with success response
    @Override
    public void onProfileSuccessResponse(JSONObject response) {
        try
        {
            // Refreshes Preference with the updated values before the user leaves through the
            // alert.
            getUserDetails();
            AlertMessage("Your Profile has been updated");

            // The alert is already shown when this is read, so a missing "message" key only logs a
            // stack trace.
            response.getString("message");


        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    //on failure response for profile upload
    @Override
    public void onProfileFailureResponse(String errorMsg) {
        // The profile submit shows no progress dialog, so there is nothing to dismiss here.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }


    //on user detail successful response
    @Override
    public void onUserDetailsSuccessResponse(JSONObject response) {
        try
        {
            // getString throws for a missing key, so any fields after it are not stored; stored
            // values appear in the form the next time it is pre-filled.
            JSONObject object = response.getJSONObject("user_data");

            Preference.getInstance().setUsername(this, object.getString("name"));
            Preference.getInstance().setGender(this, object.getString("gender"));
            Preference.getInstance().setDOB(this, object.getString("dob"));
            Preference.getInstance().setMobileNumber(this, object.getString("mobile"));
            Preference.getInstance().setEmailId(this, object.getString("email"));
            Preference.getInstance().setProfileImage(this, object.getString("profile_image"));


        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    //on user detail failure response
    @Override
    public void onUserDetailsFailureResponse(String errMsg) {

    }


    //alert message shown after a successful profile update; Okay goes back

    private void AlertMessage(String msg)
    {
        // Not cancelable, so only Okay closes it; Okay calls onBackPressed, which goes to
        // Main_Activity when the "from" extra is present.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("EVN");
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton("Okay", (dialog, which) -> {
            dialog.dismiss();
            onBackPressed();
        });

        alertDialog.show();
    }


    //open the network error screen when connection is lost
    @Override
    public void onNetworkConnectionChanged(boolean isConnected)
    {
        // Only a lost connection triggers anything here.
        if (!isConnected)
        {
            Intent intent = new Intent(this, NetworkConnection.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_enter,R.anim.right_out);
        }
    }
}
