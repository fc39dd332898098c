/*
 * Lists six promoter packages fetched through PromoterOpportunity_Controller and shows the
 * server's opportunity text. Tapping a package opens PromoterDetails_Activity with that package's
 * fields. On resume the activity registers a connectivity receiver and itself as MyApplication's
 * connectivity listener. A connected report triggers getOpportunityApi, and a successful response
 * is parsed into promoterData and used to label the six package views. The click handler reads
 * promoterData by fixed position 0 to 5 and stores the chosen package ID in Preference before
 * starting the details screen, so promoterData is the state linking the network response to the
 * taps. A fixed three-entry description list is bound through an inner RecyclerView adapter.
 */
package com.jalvedex.app.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.myBusiness.Promoters.PromoterOpportunity_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.PromoterData_Model;
import com.jalvedex.app.models.PromoterDesc_Model;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.utils.HtmlTagHelper;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Promoter_Activity extends AppCompatActivity implements View.OnClickListener, PromoterOpportunity_Controller.OpportunityListener, ProfileSelection_Dialog.OnDialogdismissListener, MyReceiver.MyReceiverListener {

    private BroadcastReceiver myReceiver = null;
    /**
     * The six package views map in order to promoterData positions 0 through 5, from promoterBasic
     * to promoterDiamond.
     */
    TextView profileName, promoter_opportunity, promoterBasic, promoterBronze, promoterSliver, promoterGold, promoterPlatinum, promoterDiamond;
    LinearLayout profileUpdate;
    String Tag = "Profile_Selection_Dialog";
    RecyclerView recyclerView;
    /**
     * Filled once in onCreate; the adapter keeps this same list object, not a copy.
     */
    List<PromoterDesc_Model> modelList = new ArrayList<>();
    PromoterDesc_Adapter adapter;
    /**
     * Written only by onOpportunitySuccessResponse and read by onClick, so it stays empty until
     * the first successful response.
     */
    List<PromoterData_Model> promoterData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promoter);

        myReceiver = new MyReceiver();

        Toolbar toolbar = findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Promoter");

        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);
        promoter_opportunity = findViewById(R.id.promoter_opportunity);

        promoterBasic = findViewById(R.id.promoterBasic);
        promoterBronze = findViewById(R.id.promoterBronze);
        promoterSliver = findViewById(R.id.promoterSliver);
        promoterGold = findViewById(R.id.promoterGold);
        promoterPlatinum = findViewById(R.id.promoterPlatinum);
        promoterDiamond = findViewById(R.id.promoterDiamond);

        String inputString = Preference.getInstance().getUserName(Promoter_Activity.this);
        if (!inputString.equals("")) {
            profileName.setText(inputString);
        }


        //Calling Recycler View
        recyclerView = findViewById(R.id.promoterList);
        // The list is built and bound but starts as GONE; no code in this class changes its
        // visibility.
        recyclerView.setVisibility(View.GONE);
        // Tells RecyclerView that adapter content changes do not alter its own size, which lets it
        // skip relayouts.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Three identical description entries are added, so the list shows three rows.
        modelList.add(new PromoterDesc_Model("If you look around, you\u2019ll see many businesses having a great fall or loss, many job opportunities being stolen, salaries being cut etc."));
        modelList.add(new PromoterDesc_Model("If you look around, you\u2019ll see many businesses having a great fall or loss, many job opportunities being stolen, salaries being cut etc."));
        modelList.add(new PromoterDesc_Model("If you look around, you\u2019ll see many businesses having a great fall or loss, many job opportunities being stolen, salaries being cut etc."));

        // The adapter is given this activity as Context for inflating rows.
        adapter = new PromoterDesc_Adapter(this, modelList);
        recyclerView.setAdapter(adapter);


        // All seven views share this activity as listener; onClick tells them apart by identity.
        profileUpdate.setOnClickListener(this);

        promoterBasic.setOnClickListener(this);
        promoterBronze.setOnClickListener(this);
        promoterSliver.setOnClickListener(this);
        promoterGold.setOnClickListener(this);
        promoterPlatinum.setOnClickListener(this);
        promoterDiamond.setOnClickListener(this);
    }

    /**
     * Same connectivity registration as the details screen; it is balanced by unregisterReceiver
     * in onPause.
     */
    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        // The receiver is registered before the listener is set, and both happen on every resume.
        broadcastIntent();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(Promoter_Activity.this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registerReceiver call in broadcastIntent from onResume.
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View view) {
        if (view == profileUpdate) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProfileSelection_Dialog profileSelection_dialog = new ProfileSelection_Dialog();
            profileSelection_dialog.show(fragmentManager, Tag);

            profileSelection_dialog.setOnDialogdismissListener(this);
        }

        // Each package handler needs promoterData to already hold its index. Before a successful
        // response the list is empty, and the handler does nothing.
        if (view == promoterBasic && promoterData.size() > 0) {

            // The package ID is saved before the details screen starts. Tapping Basic after a
            // response with six packages stores promoterData.get(0)'s ID and passes that entry's
            // five fields as extras.
            Preference.getInstance().setPackageID(Promoter_Activity.this, promoterData.get(0).getPackage_id());

            Intent intent = new Intent(Promoter_Activity.this, PromoterDetails_Activity.class);
            intent.putExtra("title", promoterData.get(0).getTitle());
            intent.putExtra("subscribe_for", promoterData.get(0).getSubscribe_for());
            intent.putExtra("referral_amount", promoterData.get(0).getReferral_amount());
            intent.putExtra("binary_amount", promoterData.get(0).getBinary_amount());
            intent.putExtra("ceiling", promoterData.get(0).getCeiling());
            startActivity(intent);
        }


        // The size check guarantees that index 1 exists. With only one package loaded, tapping
        // Bronze does nothing.
        if (view == promoterBronze && promoterData.size() > 1) {
            Preference.getInstance().setPackageID(Promoter_Activity.this, promoterData.get(1).getPackage_id());

            Intent intent = new Intent(Promoter_Activity.this, PromoterDetails_Activity.class);
            intent.putExtra("title", promoterData.get(1).getTitle());
            intent.putExtra("subscribe_for", promoterData.get(1).getSubscribe_for());
            intent.putExtra("referral_amount", promoterData.get(1).getReferral_amount());
            intent.putExtra("binary_amount", promoterData.get(1).getBinary_amount());
            intent.putExtra("ceiling", promoterData.get(1).getCeiling());
            startActivity(intent);
        }

        // Index 2 needs at least three loaded packages.
        if (view == promoterSliver && promoterData.size() > 2) {
            Preference.getInstance().setPackageID(Promoter_Activity.this, promoterData.get(2).getPackage_id());

            Intent intent = new Intent(Promoter_Activity.this, PromoterDetails_Activity.class);
            intent.putExtra("title", promoterData.get(2).getTitle());
            intent.putExtra("subscribe_for", promoterData.get(2).getSubscribe_for());
            intent.putExtra("referral_amount", promoterData.get(2).getReferral_amount());
            intent.putExtra("binary_amount", promoterData.get(2).getBinary_amount());
            intent.putExtra("ceiling", promoterData.get(2).getCeiling());
            startActivity(intent);
        }

        // Index 3 needs at least four loaded packages.
        if (view == promoterGold && promoterData.size() > 3) {
            Preference.getInstance().setPackageID(Promoter_Activity.this, promoterData.get(3).getPackage_id());

            Intent intent = new Intent(Promoter_Activity.this, PromoterDetails_Activity.class);
            intent.putExtra("title", promoterData.get(3).getTitle());
            intent.putExtra("subscribe_for", promoterData.get(3).getSubscribe_for());
            intent.putExtra("referral_amount", promoterData.get(3).getReferral_amount());
            intent.putExtra("binary_amount", promoterData.get(3).getBinary_amount());
            intent.putExtra("ceiling", promoterData.get(3).getCeiling());
            startActivity(intent);
        }

        // Index 4 needs at least five loaded packages.
        if (view == promoterPlatinum && promoterData.size() > 4) {
            Preference.getInstance().setPackageID(Promoter_Activity.this, promoterData.get(4).getPackage_id());

            Intent intent = new Intent(Promoter_Activity.this, PromoterDetails_Activity.class);
            intent.putExtra("title", promoterData.get(4).getTitle());
            intent.putExtra("subscribe_for", promoterData.get(4).getSubscribe_for());
            intent.putExtra("referral_amount", promoterData.get(4).getReferral_amount());
            intent.putExtra("binary_amount", promoterData.get(4).getBinary_amount());
            intent.putExtra("ceiling", promoterData.get(4).getCeiling());
            startActivity(intent);
        }

        // Index 5 needs all six packages loaded.
        if (view == promoterDiamond && promoterData.size() > 5) {
            Preference.getInstance().setPackageID(Promoter_Activity.this, promoterData.get(5).getPackage_id());

            Intent intent = new Intent(Promoter_Activity.this, PromoterDetails_Activity.class);
            intent.putExtra("title", promoterData.get(5).getTitle());
            intent.putExtra("subscribe_for", promoterData.get(5).getSubscribe_for());
            intent.putExtra("referral_amount", promoterData.get(5).getReferral_amount());
            intent.putExtra("binary_amount", promoterData.get(5).getBinary_amount());
            intent.putExtra("ceiling", promoterData.get(5).getCeiling());
            startActivity(intent);
        }

    }

    @Override
    public void OnDismissListener() {
    }

    /**
     * Binds each PromoterDesc_Model's text into a promoter_desc_layout row. As a non-static inner
     * class it holds a reference to the enclosing activity.
     */
    class PromoterDesc_Adapter extends RecyclerView.Adapter<PromoterDesc_Adapter.ViewHolder> {

        Context context;
        List<PromoterDesc_Model> list;

        PromoterDesc_Adapter(Context context, List<PromoterDesc_Model> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //Getting the layout
            View v = LayoutInflater.from(context).inflate(R.layout.promoter_desc_layout, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The position is always within 0 to getItemCount() minus one, so the get call stays
            // in range.
            PromoterDesc_Model model = list.get(position);

            holder.promoterDesc.setText(model.getDesc());
        }

        @Override
        public int getItemCount() {
            // Reads the shared modelList live, so the row count follows that list's current size.
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView promoterDesc;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                // The TextView lookup happens once per created holder, not on every bind.
                promoterDesc = itemView.findViewById(R.id.promoterDesc);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back and leaves this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            // Each connected report starts a new request, and every success replaces the packages
            // in promoterData.
            PromoterOpportunity_Controller.getOpportunityInstance().getOpportunityApi();
            // Directs both the success and the failure callbacks of the controller to this
            // activity.
            PromoterOpportunity_Controller.getOpportunityInstance().setOpportunityListener(this);

        } else {
            // The package list is not requested while disconnected; the user is sent to
            // NetworkConnection instead.
            startActivity(new Intent(Promoter_Activity.this, NetworkConnection.class));
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);

        }
    }

    @Override
    public void onOpportunitySuccessResponse(JSONObject jsonObject) {
        try {
            // The key is read exactly as spelled here. The text is parsed as HTML with no image
            // getter and HtmlTagHelper as the tag handler. String.valueOf then turns the Spanned
            // into plain text, so any styling spans are dropped.
            String opportunityText = jsonObject.getString("promoter_oppurtunity");
            promoter_opportunity.setText(String.valueOf(Html.fromHtml(opportunityText, null, new HtmlTagHelper())));

            JSONArray packages = jsonObject.getJSONArray("packages");
            // The list is cleared first so that a repeated success replaces the packages instead
            // of appending. If an entry throws partway, the entries already parsed stay in the
            // list.
            promoterData.clear();
            for (int i = 0; i < packages.length(); i++) {
                JSONObject object = packages.getJSONObject(i);
                // Each getString throws JSONException when a key is missing. Numeric values are
                // returned as their string form, so 10 becomes "10".
                String packageId = object.getString("package_id");
                String title = object.getString("title");
                String subscribe_for = object.getString("subscribe_for");
                String referral_amount = object.getString("referral_amount");
                String binary_amount = object.getString("binary_amount");
                String ceiling = object.getString("ceiling");

                promoterData.add(new PromoterData_Model(packageId, title, subscribe_for, referral_amount, binary_amount, ceiling));
            }

            // Labels are assigned by array position, not by title. Each label is title plus
            // subscribe_for with no separator, so "Gold" and "X" read "GoldX". Every get here
            // needs its index to exist.
            promoterBasic.setText(promoterData.get(0).getTitle() + promoterData.get(0).getSubscribe_for());
            promoterBronze.setText(promoterData.get(1).getTitle() + promoterData.get(1).getSubscribe_for());
            promoterSliver.setText(promoterData.get(2).getTitle() + promoterData.get(2).getSubscribe_for());
            promoterGold.setText(promoterData.get(3).getTitle() + promoterData.get(3).getSubscribe_for());
            promoterPlatinum.setText(promoterData.get(4).getTitle() + promoterData.get(4).getSubscribe_for());
            promoterDiamond.setText(promoterData.get(5).getTitle() + promoterData.get(5).getSubscribe_for());


        } catch (JSONException e) {
            // A JSON error is only printed; views and list entries set before the error keep their
            // values.
            e.printStackTrace();
        }

    }

    @Override
    public void onOpportunityFailureResponse(String message) {

    }
}
