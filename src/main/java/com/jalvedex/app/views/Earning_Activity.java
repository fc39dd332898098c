/*
 * Hosts Earning_Fragment under a toolbar titled Earnings, with a header showing the stored user
 * name that opens ProfileSelection_Dialog when tapped. A MyReceiver instance watches connectivity
 * broadcasts only while the activity is resumed. onResume registers it and makes this activity the
 * connectivity listener of MyApplication, and onPause unregisters it. When a change reports no
 * connection, the activity opens the NetworkConnection screen.
 */
package com.jalvedex.app.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.R;
import com.jalvedex.app.fragments.Earning_Fragment;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

public class Earning_Activity extends AppCompatActivity implements View.OnClickListener, ProfileSelection_Dialog.OnDialogdismissListener, MyReceiver.MyReceiverListener {
    TextView profileName;
    LinearLayout profileUpdate;
    String Tag = "Profile_Selection_Dialog";
    /**
     * Created once in onCreate and reused by every onResume/onPause pair, so register and
     * unregister act on the same object.
     */
    private BroadcastReceiver myReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);
        myReceiver = new MyReceiver();
        setSupportActionBar(findViewById(R.id.mlm_Toolbar));
        getSupportActionBar().setTitle("Earnings");
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate  = findViewById(R.id.profileUpdate);
        profileName    = findViewById(R.id.profileName);

        String name =  Preference.getInstance().getUserName(this);
        // An empty stored name leaves the text from the layout in place.
        if (!name.equals("")){
            profileName.setText(name);
        }
        profileUpdate.setOnClickListener(this);

        loadFragment(new Earning_Fragment());
    }

    public void broadcastIntent() {
        // Must be balanced by the unregisterReceiver call in onPause, since registering is
        // repeated on every resume.
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        broadcastIntent();
        MyApplication.getInstance().setConnectivityListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }

    public void onClick(View view) {
        if (view == profileUpdate){
            FragmentManager fm = getSupportFragmentManager();
            ProfileSelection_Dialog dialog = new ProfileSelection_Dialog();
            // The dismiss listener is attached after show, once the dialog has been handed to the
            // fragment manager under the tag "Profile_Selection_Dialog".
            dialog.show(fm, Tag);
            dialog.setOnDialogdismissListener(this);
        }
    }

    private void loadFragment(Fragment fragment) {
        // replace removes whatever fragment is already in earning_Container before adding the new
        // one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.earning_Container, fragment)
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Dismissal of the profile dialog triggers no action in this activity.
     */
    @Override
    public void OnDismissListener() {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is acted on; a restored connection is ignored here.
        if (!isConnected){
            startActivity(new Intent(this, NetworkConnection.class));
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        }
    }
}
