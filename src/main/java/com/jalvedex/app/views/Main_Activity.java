/*
 * Hosts the app's home screen: a toolbar with a navigation drawer, a row of tab buttons that swap
 * fragments inside homeContainer, and drawer entries that open other activities or dialogs.
 * onCreate binds every view, routes all clicks to the single onClick dispatcher and starts on
 * JalveDex_Fragment. Both onCreate and onResume request user details from the shared
 * UserDetails_Controller, and onUserDetailsSuccessResponse writes the reply into Preference and
 * then refreshes name, avatar and the royalty tab from those stored values. onResume registers a
 * connectivity receiver that onPause unregisters. onResume also shows any pending notification or
 * image pop-ups.
 */
package com.jalvedex.app.views;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedex.app.Controllers.UserDetails_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.HomeMenuCategory_Adapter;
import com.jalvedex.app.fragments.CurrencyConverter_Fragment;
import com.jalvedex.app.fragments.JalveDex_Fragment;
import com.jalvedex.app.fragments.Entertainment_Fragment;
import com.jalvedex.app.fragments.Loyalty_Fragment;
import com.jalvedex.app.fragments.News_Fragment;
import com.jalvedex.app.fragments.Royalty_Fragment;
import com.jalvedex.app.fragments.Subscribe_Fragment;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.HomeMenuCategory_Model;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.views.evnPay.CustomerCareActivity;
import com.jalvedex.app.widgets.Ad_Free_Purchase_Dialog;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_Activity extends AppCompatActivity implements View.OnClickListener, HomeMenuCategory_Adapter.categoryItem,
        ProfileSelection_Dialog.OnDialogdismissListener, UserDetails_Controller.userDetailsListener, MyReceiver.MyReceiverListener {

    TextView evnPay, loyalty, entertainmentBtn, newsBtn, royaltyBtn, subscribeNowBtn, converterBtn, profileName, navUserName, menu_home, menu_ContactUs,
            coupons, menu_aboutUs, menu_TC, menu_RateUs, menu_Myorders, menu_appVersion, menu_Viewership, menu_legality, menu_Bonanza, menu_Ad_free,
            menu_CL, menu_customer_care, menu_Privacy;

    RecyclerView homeMenuList;
    Button menu_LogoutBtn;
    CircleImageView navUserProfile;
    LinearLayout profileUpdate;

    /**
     * from becomes "newsLoad" when the launching intent carries a "from" extra, otherwise the
     * empty string; onResume compares it with equals, so it must be set before the first resume.
     */
    String name, from;
    /**
     * Fragment tag used every time ProfileSelection_Dialog is shown, from the profile row or after
     * a reply with an empty name.
     */
    String Tag = "Profile_Selection_Dialog";
    List<HomeMenuCategory_Model> list;
    boolean checkSubscription = true;
    /**
     * Holds the "from_notify" intent extra; it is never cleared, so the notification dialog
     * reappears on each resume while it equals "home_notify".
     */
    String notification = "";

    /**
     * Created in onCreate and registered or unregistered with each resume/pause cycle; registering
     * needs the instance to exist, so it must be built before onResume.
     */
    private BroadcastReceiver myReceiver = null;

    String versionName = "1.4.9";
    /**
     * Instance flag set to "yes" once the image pop-up is closed or tapped; a new activity
     * instance starts at "no" and shows the pop-up again.
     */
    String popUp_seen = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        myReceiver = new MyReceiver();

        converterBtn = findViewById(R.id.converter);
        // The converter tab starts hidden; onResume and the details callback keep it GONE whatever
        // the royalty value is.
        converterBtn.setVisibility(View.GONE);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button; syncState draws the indicator for
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = findViewById(R.id.nav_view);

        // Header views are looked up on the NavigationView, not the activity, because they live in
        // the drawer's header layout.
        navUserName = navigationView.findViewById(R.id.navHeadUserName);
        navUserProfile = navigationView.findViewById(R.id.navHeadUserProfile);

        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);

        name = Preference.getInstance().getUserName(this);
        // The title is built from the stored name at creation; an empty name gives "Hi, " until
        // the next creation, because later refreshes update only profileName and navUserName.
        getSupportActionBar().setTitle("Hi, " + name);

        if (!name.isEmpty()) {
            profileName.setText(name);
            navUserName.setText(name);
        }

        String profile_pic = Preference.getInstance().getProfileImage(this);
        // The menu icon and avatar are set only when a stored image path exists; Glide shows the
        // placeholder while the image loads.
        if (profile_pic != null) {
            toolbar.setNavigationIcon(R.drawable.ic_menu);
            Glide.with(this).load(profile_pic).placeholder(R.drawable.ic_dummy_user).optionalFitCenter().into(navUserProfile);
        }

        evnPay = findViewById(R.id.evnPay);
        entertainmentBtn = findViewById(R.id.entertainment);
        newsBtn = findViewById(R.id.news);
        royaltyBtn = findViewById(R.id.royalty);
        loyalty = findViewById(R.id.loyalty);
        subscribeNowBtn = findViewById(R.id.subscribeNow);
        coupons = findViewById(R.id.coupons);

        menu_home = findViewById(R.id.menu_home);
        menu_aboutUs = findViewById(R.id.menu_aboutUs);
        menu_TC = findViewById(R.id.menu_TC);
        menu_RateUs = findViewById(R.id.menu_RateUs);
        menu_Myorders = findViewById(R.id.menu_Myorders);
        menu_ContactUs = findViewById(R.id.menu_ContactUs);
        menu_appVersion = findViewById(R.id.menu_appVersion);
        menu_legality = findViewById(R.id.menu_legality);
        menu_Ad_free = findViewById(R.id.menu_Ad_free);
        menu_LogoutBtn = findViewById(R.id.menu_Logout);
        menu_customer_care = findViewById(R.id.menu_customer_care);
        menu_Privacy = findViewById(R.id.menu_Privacy);


        menu_appVersion.setText(versionName);
        // News and My Orders start hidden; newsBtn can still be fired from code through
        // performClick.
        newsBtn.setVisibility(View.GONE);
        menu_Myorders.setVisibility(View.GONE);
        menu_RateUs.setVisibility(View.VISIBLE);

        // The profile row stays hidden even though it has a click listener; the profile dialog is
        // then reached only through the empty-name check in the details callback.
        profileUpdate.setVisibility(View.GONE);

        menu_home.setOnClickListener(this);
        menu_aboutUs.setOnClickListener(this);
        menu_TC.setOnClickListener(this);
        menu_RateUs.setOnClickListener(this);
        menu_Myorders.setOnClickListener(this);
        menu_ContactUs.setOnClickListener(this);
        menu_LogoutBtn.setOnClickListener(this);
        profileUpdate.setOnClickListener(this);
        menu_legality.setOnClickListener(this);
        menu_Ad_free.setOnClickListener(this);
        menu_customer_care.setOnClickListener(this);
        menu_Privacy.setOnClickListener(this);

        evnPay.setOnClickListener(this);
        entertainmentBtn.setOnClickListener(this);
        newsBtn.setOnClickListener(this);
        royaltyBtn.setOnClickListener(this);
        loyalty.setOnClickListener(this);
        subscribeNowBtn.setOnClickListener(this);
        converterBtn.setOnClickListener(this);
        coupons.setOnClickListener(this);

        // Any value of the "from" extra is mapped to "newsLoad"; the value itself is not read.
        if (getIntent().hasExtra("from")) {
            from = "newsLoad";
        } else {
            from = "";
        }

        if (getIntent().hasExtra("from_notify")) {
            notification = getIntent().getStringExtra("from_notify");
        }

        // The default tab's fragment is loaded directly, without changeBG, so tab tints come from
        // the layout until the first tab click.
        loadFragment(new JalveDex_Fragment());

        // Details are fetched here and again in the onResume that follows, so a fresh start sends
        // two requests.
        getUserDetails();
        checkPermission();
    }

    /**
     * Replaces whatever is in homeContainer without adding to the back stack, so Back never
     * returns to an earlier tab.
     */
    public void loadFragment(Fragment newFragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.homeContainer, newFragment);
        fragmentTransaction.commit();
    }

    /**
     * Sends a request for the stored user id and registers this activity for the reply through the
     * controller's shared instance.
     */
    private void getUserDetails() {
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().getUserId(this));
        UserDetails_Controller.getUserDetailsInstance().setUserDetailsListener(this);
    }

    /**
     * Receives system connectivity broadcasts; each call must be balanced by the
     * unregisterReceiver in onPause, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {

        broadcastIntent();
        // Also registers this activity with the application object for connection changes, which
        // reach onNetworkConnectionChanged.
        MyApplication.getInstance().setConnectivityListener(this);

        getUserDetails();

        // performClick runs the news branch of onClick even though newsBtn is GONE; from is not
        // reset, so this repeats on every resume.
        if (from.equals("newsLoad")) {
            newsBtn.performClick();
        }

        if (notification.equals("home_notify")) {
            AlertNotificationPop_Up(getIntent().getStringExtra("header"), getIntent().getStringExtra("content"));
        }

        // The image pop-up needs both an unseen flag and a non-empty stored image; for example, a
        // stored path with popUp_seen "yes" shows nothing.
        if (popUp_seen.equals("no") && !Preference.getInstance().getPopUpImage(this).isEmpty()) {
            ImagePopUpAlert();
        }

        if (!name.isEmpty()) {
            profileName.setText(name);
            navUserName.setText(name);
        }

        // Royalty tab visibility follows the stored value: only the exact string "1" shows it, and
        // any other value hides it.
        if (Preference.getInstance().getRoyality(this).equals("1")) {
            royaltyBtn.setVisibility(View.VISIBLE);
            converterBtn.setVisibility(View.GONE);
        } else {
            converterBtn.setVisibility(View.GONE);
            royaltyBtn.setVisibility(View.GONE);
        }

        // Reloads the avatar on each resume so a picture changed in another screen shows up when
        // the user returns.
        String profile_pic = Preference.getInstance().getProfileImage(this);
        if (profile_pic != null) {
            Glide.with(this).load(profile_pic).placeholder(R.drawable.ic_dummy_user).optionalFitCenter().into(navUserProfile);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with broadcastIntent in onResume so the receiver is registered only while the
        // activity is in the foreground.
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {

        // Checked in a separate if so it runs before the tab and drawer chain; the listener is
        // attached after show, and its dismiss callback refetches user details.
        if (v == profileUpdate) {
            FragmentManager fm = getSupportFragmentManager();
            ProfileSelection_Dialog profileSelection_dialog = new ProfileSelection_Dialog();
            profileSelection_dialog.show(fm, Tag);
            profileSelection_dialog.setOnDialogdismissListener(this);
        }

        if (v == evnPay) {

            Fragment checkfrag = getSupportFragmentManager().findFragmentById(R.id.homeContainer);
            // Returns early if the home fragment is already showing, which avoids rebuilding it
            // and leaves tints unchanged; for example, Home in the drawer on the home tab only
            // closes the drawer.
            if (checkfrag instanceof JalveDex_Fragment) return;

            loadFragment(new JalveDex_Fragment());
            // Each changeBG call passes all eight tab views with the clicked one first, so exactly
            // one tab is tinted as selected.
            changeBG(evnPay, entertainmentBtn, newsBtn, royaltyBtn, subscribeNowBtn, converterBtn, loyalty, coupons);

        } else if (v == entertainmentBtn) {
            loadFragment(new Entertainment_Fragment());
            changeBG(entertainmentBtn, newsBtn, royaltyBtn, subscribeNowBtn, converterBtn, loyalty, coupons, evnPay);

        } else if (v == newsBtn) {
            loadFragment(new News_Fragment());
            changeBG(newsBtn, entertainmentBtn, royaltyBtn, subscribeNowBtn, converterBtn, loyalty, coupons, evnPay);


        } else if (v == coupons) {
            // Coupons open a separate activity instead of a fragment, but the coupons tab is still
            // tinted as selected.
            startActivity(new Intent(this, SubscriptionCoupons_Activity.class));
            changeBG(coupons, newsBtn, entertainmentBtn, royaltyBtn, subscribeNowBtn, converterBtn, loyalty, evnPay);


        } else if (v == loyalty) {
            loadFragment(new Loyalty_Fragment());
            changeBG(loyalty, entertainmentBtn, royaltyBtn, subscribeNowBtn, converterBtn, newsBtn, coupons, evnPay);


        } else if (v == royaltyBtn) {
            changeBG(royaltyBtn, entertainmentBtn, newsBtn, subscribeNowBtn, converterBtn, loyalty, coupons, evnPay);
            loadFragment(new Royalty_Fragment());

        } else if (v == subscribeNowBtn) {
            loadFragment(new Subscribe_Fragment());
            changeBG(subscribeNowBtn, entertainmentBtn, newsBtn, royaltyBtn, converterBtn, loyalty, coupons, evnPay);


        } else if (v == converterBtn) {
            loadFragment(new CurrencyConverter_Fragment());
            changeBG(converterBtn, entertainmentBtn, newsBtn, royaltyBtn, subscribeNowBtn, loyalty, coupons, evnPay);


        } else if (v == menu_RateUs) {
            // Drawer actions close the drawer after starting their target.
            launchMarket();
            closeNavigation();

        } else if (v == menu_ContactUs) {
            startActivity(new Intent(this, ContactUs_Activity.class));
            closeNavigation();

        } else if (v == menu_customer_care) {
            startActivity(new Intent(this, CustomerCareActivity.class));
            closeNavigation();

        } else if (v == menu_aboutUs) {
            Intent intent = new Intent(this, AboutUs_Activity.class);
            intent.putExtra("from", "about");
            startActivity(intent);
            closeNavigation();


        } else if (v == menu_TC) {
            Intent intent = new Intent(this, AboutUs_Activity.class);
            intent.putExtra("from", "terms");
            startActivity(intent);
            closeNavigation();

        } else if (v == menu_Privacy) {
            Intent intent = new Intent(this, AboutUs_Activity.class);
            intent.putExtra("from", "privacy");
            startActivity(intent);
            closeNavigation();

        } else if (v == menu_Ad_free) {
            closeNavigation();
            FragmentManager fm = getSupportFragmentManager();
            Ad_Free_Purchase_Dialog adFree_purchase_dialog = new Ad_Free_Purchase_Dialog();
            adFree_purchase_dialog.show(fm, "Dialog");

        } else if (v == menu_LogoutBtn) {
            // Clears the logged-in flag before opening login; finishAffinity then finishes this
            // activity and those below it in the same task, so Back cannot return here.
            Preference.getInstance().setLoggedIn(this, false);
            Intent i = new Intent(this, Login_Activity.class);
            startActivity(i);
            finishAffinity();
        } else if (v == menu_legality) {
            startActivity(new Intent(this, Legality_Activity.class));
            closeNavigation();


        } else if (v == menu_home) {
            // Reuses the evnPay branch, including its early return when the home fragment is
            // already showing.
            evnPay.performClick();
            closeNavigation();
        }

    }

    private void closeNavigation() {
        // Looks up the drawer again each time because onCreate keeps it only in a local variable.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Tints the selected tab's background with colorPrimary and the other seven with darkGrey;
     * callers must pass all tab views, or an omitted one keeps its old tint.
     */
    private void changeBG(TextView clicking, TextView not1, TextView not2, TextView not3, TextView not4, TextView not5, TextView not6, TextView not7) {
        ViewCompat.setBackgroundTintList(clicking, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));

        ViewCompat.setBackgroundTintList(not1, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.darkGrey)));
        ViewCompat.setBackgroundTintList(not2, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.darkGrey)));
        ViewCompat.setBackgroundTintList(not3, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.darkGrey)));
        ViewCompat.setBackgroundTintList(not4, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.darkGrey)));
        ViewCompat.setBackgroundTintList(not5, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.darkGrey)));
        ViewCompat.setBackgroundTintList(not6, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.darkGrey)));
        ViewCompat.setBackgroundTintList(not7, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.darkGrey)));


    }

    @Override
    public void onCategoryClick(int position) {
        // Indexes the list field; the position comes from the category adapter's callback.
        list.get(position).getCategory();
        categoryItem_Selection(position);

    }

    @Override
    public void getCategoryItemPosition(int postion) {
    }

    /**
     * Maps adapter positions to fragments: 0 entertainment, 1 news, 2 subscribe, 3 converter. Any
     * other position loads nothing, and tab tints are not updated on this path.
     */
    private void categoryItem_Selection(int position) {
        if (position == 0) {
            Entertainment_Fragment fragment = new Entertainment_Fragment();
            loadFragment(fragment);
        }
        if (position == 1) {
            News_Fragment fragment = new News_Fragment();
            loadFragment(fragment);
        }
        if (position == 2) {
            Subscribe_Fragment fragment = new Subscribe_Fragment();
            loadFragment(fragment);
        }
        if (position == 3) {
            CurrencyConverter_Fragment fragment = new CurrencyConverter_Fragment();
            loadFragment(fragment);
        }
    }

    @Override
    public void OnDismissListener() {
        // Called when the profile dialog closes, so details saved in it are fetched and shown
        // again.
        getUserDetails();
    }

    @Override
    public void onUserDetailsSuccessResponse(JSONObject jsonObject) {

        try {

            // Profile fields come from the nested "user_data" object, while Wallet_balance is read
            // from the top-level reply. getString throws on a missing key, so fields stored before
            // it stay saved and the rest, including the view refresh, is skipped.
            JSONObject jsonObject1 = jsonObject.getJSONObject("user_data");
            Preference.getInstance().setUserID(this, jsonObject1.getString("user_id"));
            Preference.getInstance().setUsername(this, jsonObject1.getString("name"));
            Preference.getInstance().setGender(this, jsonObject1.getString("gender"));
            Preference.getInstance().setDOB(this, jsonObject1.getString("dob"));
            Preference.getInstance().setTpin(this, jsonObject1.getString("tpin"));
            Preference.getInstance().setEmailId(this, jsonObject1.getString("email"));
            Preference.getInstance().setMobileNumber(this, jsonObject1.getString("mobile"));
            Preference.getInstance().setProfileImage(this, jsonObject1.getString("profile_image"));
            Preference.getInstance().setRoyality(this, jsonObject1.getString("royality"));
            Preference.getInstance().setWalletBalance(this, jsonObject.getString("Wallet_balance"));
            Preference.getInstance().setAd_Plan1(this, jsonObject1.getString("3_months_cost"));
            Preference.getInstance().setAd_Plan2(this, jsonObject1.getString("6_months_cost"));
            Preference.getInstance().setAd_Plan3(this, jsonObject1.getString("12_months_cost"));
            Preference.getInstance().setCheckUserAd_Purchase(this, jsonObject1.getString("ad_purchase"));

            // An empty name in the reply opens the profile dialog; its dismissal triggers another
            // fetch, so the dialog can reappear until a name is saved.
            if (jsonObject1.getString("name").isEmpty()) {
                FragmentManager fm = getSupportFragmentManager();
                ProfileSelection_Dialog profileSelection_dialog = new ProfileSelection_Dialog();
                profileSelection_dialog.show(fm, Tag);
                profileSelection_dialog.setOnDialogdismissListener(this);
            }

            // Name, royalty and avatar are refreshed from Preference, not read straight from JSON,
            // so the screen shows exactly what was stored.
            name = Preference.getInstance().getUserName(this);
            if (!name.isEmpty()) {
                profileName.setText(name);
                navUserName.setText(name);
            }

            if (Preference.getInstance().getRoyality(this).equals("1")) {
                royaltyBtn.setVisibility(View.VISIBLE);
                converterBtn.setVisibility(View.GONE);
            } else {
                converterBtn.setVisibility(View.GONE);
                royaltyBtn.setVisibility(View.GONE);
            }

            String profile_pic = Preference.getInstance().getProfileImage(this);
            if (profile_pic != null) {
                Glide.with(this).load(profile_pic).placeholder(R.drawable.ic_dummy_user).optionalFitCenter().into(navUserProfile);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserDetailsFailureResponse(String responseFromServer) {
    }

    /************************
     * Allow App Permission:
     ******************************/
    private static final int MY_PERMISSIONS_REQUEST_CODE = 123;

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all three are
     * granted; for example, denied camera and granted others gives -1 and leads to a request.
     */
    protected void checkPermission() {
        int a = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int b = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int c = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (a + b + c != PackageManager.PERMISSION_GRANTED) {
            // A rationale dialog is shown first when the system reports that any of the four
            // permissions needs an explanation; otherwise the request is made directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setMessage("Camera, Read Contacts and Write External" +
                        " Storage permissions are required to do the task.");
                alertBuilder.setTitle("Please grant those permissions");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Four permissions are requested together under one request code, in this
                        // order: camera, contacts, storage, phone.
                        ActivityCompat.requestPermissions(
                                Main_Activity.this,
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_CONTACTS,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CALL_PHONE
                                },
                                MY_PERMISSIONS_REQUEST_CODE
                        );
                    }
                });

                // Cancel only closes the dialog; no request is made and the check runs again on
                // the next creation.
                alertBuilder.setNeutralButton("Cancel", null);
                AlertDialog alert = alertBuilder.create();
                alert.show();

            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CALL_PHONE
                        },
                        MY_PERMISSIONS_REQUEST_CODE
                );
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults follows the order of the requested array, so index 0 is CAMERA, index 1
        // READ_CONTACTS and index 2 WRITE_EXTERNAL_STORAGE.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    int cameraPermission = grantResults[0];
                    int locationPermission = grantResults[1];
                    int storagePersmission = grantResults[2];
                }

            }
            break;
        }
    }

    @Override
    public void onBackPressed() {

        // Back never goes straight to the default behavior; it always asks for confirmation first.
        AlertMessage();
    }


    private void AlertMessage() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // Not cancelable, so tapping outside or pressing Back again cannot dismiss it; only the
        // two buttons can.
        builder.setCancelable(false);
        builder.setTitle("EVN");
        builder.setMessage("Are you sure you want to exit!");
        builder.setPositiveButton("Okay", (dialog, which) -> {
            dialog.dismiss();
            // finishAffinity closes this activity and the ones below it in the task, exiting the
            // app's stack instead of only this screen.
            finishAffinity();

        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Shows a push notification's header and content from the launching intent; the title gets a
     * leading space to separate it from the icon, and only Okay can close the dialog.
     */
    private void AlertNotificationPop_Up(String title, String content) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(" " + title);
        builder.setIcon(R.drawable.share_logo);
        builder.setMessage(content);
        builder.setPositiveButton("Okay", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    private void ImagePopUpAlert() {
        // Inflated with a null parent because the view is attached to the dialog later through
        // setView.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_up_alert_dialog, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        ImageView closeBtn = view.findViewById(R.id.close);
        ImageView popUpImage = view.findViewById(R.id.popUp_Image);

        // Tapping the image opens Bonanza_Activity, closes the pop-up and marks it seen, so the
        // next resume does not show it again.
        popUpImage.setOnClickListener(v -> {
            startActivity(new Intent(this, Bonanza_Activity.class));
            alertDialog.dismiss();
            popUp_seen = "yes";
        });

        Glide.with(this).load(Preference.getInstance().getPopUpImage(this)).placeholder(R.drawable.dummy_placeholder).into(popUpImage);
        // Closing also marks the pop-up seen; either exit sets the flag.
        closeBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            popUp_seen = "yes";
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            startActivity(new Intent(this, NetworkConnection.class));
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        }
    }
}
