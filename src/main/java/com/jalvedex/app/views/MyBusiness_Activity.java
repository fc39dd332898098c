/*
 * Shows the business dashboard, a two-column grid of seven tiles whose counts come from
 * MyBusinessDetails_Controller, and each tile opens another screen. The request is not sent in
 * onCreate; onNetworkConnectionChanged(true) sends it, registers this activity as the listener and
 * shows the progress bar, which both response callbacks hide again. When the stored ad-purchase
 * flag is "0", five of the tiles also ask the rewarded-ad loader to load a video before
 * navigating. The connectivity receiver is registered in onResume and unregistered in onPause.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.myBusiness.MyBusinessDetails_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.MyBusinessList_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.helper.RewardAds_Loader;
import com.jalvedex.app.models.MyBusinessList_Model;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBusiness_Activity extends AppCompatActivity implements MyBusinessList_Adapter.onItemClick, View.OnClickListener, MyBusinessDetails_Controller.businessDetailsLister, ProfileSelection_Dialog.OnDialogdismissListener, MyReceiver.MyReceiverListener {

    RecyclerView recyclerView;
    List<MyBusinessList_Model> list_models;
    LinearLayout profileUpdate;
    TextView profileName;
    ProgressBar progressBar;
    String Tag = "Profile_Selection_Dialog";
    MyBusinessList_Adapter adapter;
    /**
     * Created in onCreate and registered only between onResume and onPause.
     */
    private BroadcastReceiver myReceiver = null;

    /**
     * Built in onCreate before any tile exists, so onItemClick can always use it.
     */
    RewardAds_Loader rewardAds_loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business);

        myReceiver = new MyReceiver();
        //google ads initialize
        rewardAds_loader = new RewardAds_Loader(MyBusiness_Activity.this);
        // Called once right after the loader is built, before any tile can be tapped.
        rewardAds_loader.onRewardedVideoAdLoaded();

        Toolbar toolbar=findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Business");
        //change back press drawable
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate=findViewById(R.id.profileUpdate);
        profileName=findViewById(R.id.profileName);
        // Made visible only when a request is sent, and hidden by either response callback.
        progressBar=findViewById(R.id.progressBar);

        String userName = Preference.getInstance().getUserName(MyBusiness_Activity.this);
        if(!userName.equals("")){
            profileName.setText(userName);
        }

        profileUpdate.setOnClickListener(this);

        recyclerView=findViewById(R.id.myBusinessItems);
        recyclerView.setHasFixedSize(true);
        // With two columns, the seven tiles fill rows of 2, 2, 2 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(MyBusiness_Activity.this,2));
    }
    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    protected void onResume() {
        broadcastIntent();
        MyApplication.getInstance().setConnectivityListener(MyBusiness_Activity.this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }
    @Override
    public void onItemClick(int position) {
        // Positions follow the order of list_models in onSuccessResponse: 0 Team A, 1 Team B, 2 My
        // Contacts, 3 ESP, 4 Daily Sales, 5 Coupons, 6 Promote; reordering that list needs the
        // same change here.
        if(position==0){
            // The ad is requested only when the flag is exactly "0"; any other value goes straight
            // to the next screen.
            String ads = Preference.getInstance().getCheckUserAd_Purchase(MyBusiness_Activity.this);
            if(ads.equals("0")){
                rewardAds_loader.loadRewardedVideoAd();
            }
            Intent i=new Intent(MyBusiness_Activity.this,MyBusinessTeamView_Activity.class);
            // "Team A" becomes the next screen's title and its team_position request value;
            // position 1 passes "Team B" the same way.
            i.putExtra("teamView_title","Team A");
            startActivity(i);
        }
        if(position==1){
            String ads = Preference.getInstance().getCheckUserAd_Purchase(MyBusiness_Activity.this);
            if(ads.equals("0")){
                rewardAds_loader.loadRewardedVideoAd();
            }
            Intent i=new Intent(MyBusiness_Activity.this,MyBusinessTeamView_Activity.class);
            i.putExtra("teamView_title","Team B");
            startActivity(i);
        }
        // The contacts tile opens the referrals screen with no ad check; the Promote tile at
        // position 6 also skips it.
        if (position==2){
            Intent i=new Intent(MyBusiness_Activity.this,MyReferrals_Activity.class);
            startActivity(i);
        }

        if (position==3){
            String ads = Preference.getInstance().getCheckUserAd_Purchase(MyBusiness_Activity.this);
            if(ads.equals("0")){
                rewardAds_loader.loadRewardedVideoAd();
            }
            Intent i=new Intent(MyBusiness_Activity.this,ESP_Invoice_Activity.class);
            startActivity(i);
        }

        if(position==4){
            String ads = Preference.getInstance().getCheckUserAd_Purchase(MyBusiness_Activity.this);
            if(ads.equals("0")){
                rewardAds_loader.loadRewardedVideoAd();
            }
            Intent i=new Intent(MyBusiness_Activity.this,DailySales_Activity.class);
            startActivity(i);
        }

        if(position==5){
            String ads = Preference.getInstance().getCheckUserAd_Purchase(MyBusiness_Activity.this);
            if(ads.equals("0")){
                rewardAds_loader.loadRewardedVideoAd();
            }
            Intent i=new Intent(MyBusiness_Activity.this,SubscriptionCoupons_Activity.class);
            startActivity(i);
        }

        if(position==6){
            Intent i=new Intent(MyBusiness_Activity.this,Promoter_Activity.class);
            startActivity(i);
        }
    }
    @Override
    public void onClick(View v) {
        if(v==profileUpdate){
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProfileSelection_Dialog dialogFragment = new ProfileSelection_Dialog();
            dialogFragment.show(fragmentManager, Tag);
            dialogFragment.setOnDialogdismissListener(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    public void onSuccessResponse(JSONObject response) {
        try {
            // Hidden first, so the bar disappears even if a key below is missing and parsing
            // stops.
            progressBar.setVisibility(View.GONE);

            // Any missing key throws a JSONException that is only logged, so no new grid adapter
            // is set for that reply.
            String team_a=response.getString("team_a");
            String team_b=response.getString("team_b");
            String my_contacts=response.getString("my_contacts");
            String esp=response.getString("esp");
            String coupons=response.getString("coupons");
            response.getString("promoters");

            // A new list and adapter are built on every reply, since each connected callback
            // requests the data again.
            list_models=new ArrayList<>();
            list_models.add(new MyBusinessList_Model("Team A",team_a));
            list_models.add(new MyBusinessList_Model("Team B",team_b));
            list_models.add(new MyBusinessList_Model("My Contacts",my_contacts));
            list_models.add(new MyBusinessList_Model("ESP",esp));
            // Daily Sales and Promote have no count in the reply and show the fixed label "View".
            list_models.add(new MyBusinessList_Model("Daily Sales","View"));
            list_models.add(new MyBusinessList_Model("Coupons",coupons));
            list_models.add(new MyBusinessList_Model("Promote","View"));

            adapter=new MyBusinessList_Adapter(MyBusiness_Activity.this,list_models);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(MyBusiness_Activity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(String message) {
        progressBar.setVisibility(View.GONE);
        // Shows the controller's message and leaves any earlier grid in place.
        Toast.makeText(MyBusiness_Activity.this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnDismissListener() {

    }

    //check internet connection
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // A lost connection opens the NetworkConnection screen with a slide animation instead of
        // loading data.
        if(!isConnected){
            Intent i=new Intent(MyBusiness_Activity.this,NetworkConnection.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_enter,R.anim.right_out);
        }else {
            // Each report of a working connection sends a fresh request for the stored user id and
            // shows the progress bar until a reply arrives.
            String user_id = Preference.getInstance().getUserId(MyBusiness_Activity.this);
            MyBusinessDetails_Controller.getMyBusinessDetailsInstance().MyBusinessApi(user_id);
            MyBusinessDetails_Controller.getMyBusinessDetailsInstance().setBusinessDetailsLister(MyBusiness_Activity.this);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
