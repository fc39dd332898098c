/*
 * Shows the stored user's contacts in a list fetched through MyReferralContact_Controller, with
 * per-row actions to place a contact in a team, open a WhatsApp chat or dial the number. The
 * controller is reached through a shared instance, so this activity sets itself as its listener
 * before each request. While resumed it registers a connectivity receiver and becomes the app-wide
 * connectivity listener, and a lost connection opens NetworkConnection. Closing the placement
 * dialog reloads the list so new placements show.
 */
package com.jalvedex.app.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.myBusiness.referrals.MyReferralContact_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.MyReferrals_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.MyReferral_Model;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.Add_Placement_Alert;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My Contacts: the user's contacts from my_contacts ("data" items with name, placement, mobile,
 * product and change_status). A row tap places the contact in Team A or B; the list reloads when
 * that dialog closes.
 */
public class MyReferrals_Activity extends AppCompatActivity implements View.OnClickListener, MyReferrals_Adapter.onItemClick, MyReferralContact_Controller.MyReferralListener, Add_Placement_Alert.OnAddPlaceMentDismisssListener, ProfileSelection_Dialog.OnDialogdismissListener, MyReceiver.MyReceiverListener {

    LinearLayout profileUpdate;
    TextView profileName;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    List<MyReferral_Model> list;
    MyReferrals_Adapter adapter;
    /**
     * Fragment tag under which the profile selection dialog is shown.
     */
    String Tag = "Profile_Selection_Dialog";
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it is registered
     * only while the screen is in the foreground.
     */
    private BroadcastReceiver myReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referrals);

        myReceiver = new MyReceiver();

        Toolbar toolbar = findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Contacts");
        //change back press drawable
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);
        progressBar = findViewById(R.id.progressBar);
        String userName = Preference.getInstance().getUserName(MyReferrals_Activity.this);
        // An empty stored name leaves the layout's default text in place.
        if (!userName.equals("")) {
            profileName.setText(userName);
        }
        profileUpdate.setOnClickListener(this);

        recyclerView = findViewById(R.id.referralList);
        // Declares that adapter content changes do not alter the RecyclerView's own size, so it
        // need not re-measure itself when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyReferrals_Activity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration(MyReferrals_Activity.this, DividerItemDecoration.VERTICAL));

        // First load; later loads come only from OnAppPlacementDismissListener, not from onResume.
        getReferralList();
    }

    /**
     * Shows the spinner and asks the controller for this user's contacts; the reply arrives in
     * onReferralListSuccessResponse or onReferralListFailureResponse, both of which hide the
     * spinner.
     */
    private void getReferralList() {
        progressBar.setVisibility(View.VISIBLE);
        // The listener is set before the request starts, so the reply reaches this activity even
        // if another screen set itself on the shared controller earlier.
        MyReferralContact_Controller.getMyReferralContactInstance().setMyReferralListener(this);
        MyReferralContact_Controller.getMyReferralContactInstance().getReferralList(Preference.getInstance().getUserId(MyReferrals_Activity.this));
    }

    /**
     * Registers for the system connectivity broadcast; each registration must be matched by the
     * unregister in onPause.
     */
    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        // Registered on every resume and unregistered on every pause, so the receiver is never
        // registered twice.
        broadcastIntent();
        // Makes this screen the target of the receiver's callbacks, which arrive in
        // onNetworkConnectionChanged.
        MyApplication.getInstance().setConnectivityListener(MyReferrals_Activity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }

    //check internet connection
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection reacts; regaining it does nothing here and does not reload the
        // list.
        if (!isConnected) {
            Intent i = new Intent(MyReferrals_Activity.this, NetworkConnection.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity; profileUpdate is the one view given this listener in
        // onCreate.
        if (v == profileUpdate) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProfileSelection_Dialog dialogFragment = new ProfileSelection_Dialog();
            dialogFragment.show(fragmentManager, Tag);
            // Dismissal comes back through OnDismissListener, whose body is empty, so closing this
            // dialog changes nothing on this screen.
            dialogFragment.setOnDialogdismissListener(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onReferralListSuccessResponse(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        try {
            // A missing or non-array "data" throws; the spinner is already hidden and the list
            // stays as it was.
            JSONArray jsonArray = response.getJSONArray("data");
            // A new list and adapter replace the old ones on every load, so the positions passed
            // to the row callbacks always index the current list.
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                list.add(new MyReferral_Model(jsonObject.getString("name"), jsonObject.getString("placement"),
                        jsonObject.getString("mobile"), jsonObject.getString("product"), jsonObject.getString("change_status")));
            }
            adapter = new MyReferrals_Adapter(MyReferrals_Activity.this, list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(MyReferrals_Activity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReferralListFailureResponse(String error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(MyReferrals_Activity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTeamClick(int position) {
        // Passes the tapped contact's name and mobile to Add_Placement_Alert through its
        // arguments; this activity receives the dismiss callback and reloads then.
        Bundle bundle = new Bundle();
        bundle.putString("name", list.get(position).getName());
        bundle.putString("mobile", list.get(position).getMobile());
        Add_Placement_Alert placementAlert = new Add_Placement_Alert();
        placementAlert.setArguments(bundle);
        placementAlert.setOnDialogDismissListener(this);
        placementAlert.show(getSupportFragmentManager(), "Add_Placement_Alert");
    }

    @Override
    public void onWhatsAppClick(int position) {
        // The stored mobile string is appended as it is, so the WhatsApp link carries exactly what
        // the server sent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + list.get(position).getMobile())));
    }

    @Override
    public void onCallClick(int position) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getMobile())));
    }

    @Override
    public void OnAppPlacementDismissListener() {
        // Reloads whenever the placement dialog reports its dismissal, so a new Team A or B
        // placement appears in the list.
        getReferralList();
    }

    @Override
    public void OnDismissListener() {

    }
}
