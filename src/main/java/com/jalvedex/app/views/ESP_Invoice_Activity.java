/*
 * Lists ESP invoice records for the stored user, fetched when the connectivity listener reports a
 * connection. Each object in the response's "data" array becomes an ESP_Invoice_Model. The inner
 * ESPInvoiceAdapter turns each model into a receipt sentence and colours its two_times and
 * four_times flags. A connectivity receiver is registered in onResume and unregistered in onPause.
 * While offline, the NetworkConnection screen is opened instead of making a request.
 */
package com.jalvedex.app.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.myBusiness.ESP_Invoice_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.ESP_Invoice_Model;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ESP_Invoice_Activity extends AppCompatActivity implements ESP_Invoice_Controller.ESP_InvoiceListener,
        View.OnClickListener,
        ProfileSelection_Dialog.OnDialogdismissListener,
        MyReceiver.MyReceiverListener{
    RecyclerView recyclerView;
    TextView profileName;
    LinearLayout profileUpdate;
    /**
     * An instance of the inner adapter, replaced on each successful response.
     */
    ESPInvoiceAdapter adapter;
    String Tag = "Profile_Selection_Dialog";
    List<ESP_Invoice_Model> list;
    private BroadcastReceiver myReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esp__invoice);
        // Created here so that onResume has an instance to register.
        myReceiver = new MyReceiver();
        Toolbar toolbar = findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("ESP");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);

        String UserName = Preference.getInstance().getUserName(this);
        if (!UserName.equals("")) {
            profileName.setText(UserName);
        }
        profileUpdate.setOnClickListener(this);
        recyclerView = findViewById(R.id.espInvoice);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void onResume() {
        broadcastIntent();
        // register network connectivity listener to listen for network change
        MyApplication.getInstance().setConnectivityListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }


    @Override
    public void onSuccessResponse(JSONObject response) {
        try {
            // If "data" or any key below is missing, the JSONException skips the rest and the
            // previous adapter stays on screen.
            JSONArray array = response.getJSONArray("data");
            list = new ArrayList<>();
            for (int j = 0; j < array.length(); j++) {
                JSONObject object = array.getJSONObject(j);
                String pkg = object.getString("package");
                String amount = object.getString("amount");
                String nm = object.getString("name");
                String tNo = object.getString("mobile");
                // The key is read as "reciept_date", spelled as the response provides it.
                String date = object.getString("reciept_date");
                String two_times = object.getString("two_times");
                String four_times = object.getString("four_times");

                // The constructor order differs from the read order: date, amount, name, mobile,
                // package, then the two flags.
                list.add(new ESP_Invoice_Model(date, amount, nm, tNo, pkg,two_times,four_times));

            }
            // A new adapter over the new list replaces the previous one on each successful
            // response.
            adapter = new ESPInvoiceAdapter(this, list);
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(String errorResponse) {
        Toast.makeText(ESP_Invoice_Activity.this, errorResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        if (view == profileUpdate) {
            FragmentManager fm = getSupportFragmentManager();
            ProfileSelection_Dialog profileSelection_dialog = new ProfileSelection_Dialog();
            profileSelection_dialog.show(fm, Tag);
            profileSelection_dialog.setOnDialogdismissListener(this);
        }
    }

    @Override
    public void OnDismissListener() {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override

    public void onNetworkConnectionChanged(boolean isConnected) {
        // Offline opens the NetworkConnection screen with a slide animation. Online requests the
        // invoices for the stored user id and then registers this activity as the listener.
        if (isConnected == false) {
            startActivity(new Intent(ESP_Invoice_Activity.this, NetworkConnection.class));
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        } else {
            String userId = Preference.getInstance().getUserId(this);
            ESP_Invoice_Controller.getEspInvoiceInstance().getESP_Invoice(userId);
            ESP_Invoice_Controller.getEspInvoiceInstance().setEsp_invoiceListener(this);
        }

    }

    /**
     * Keeps the context used for inflating and for colours, and keeps the list it is given; the
     * item count is that list's size.
     */
    public class ESPInvoiceAdapter extends RecyclerView.Adapter<ESPInvoiceAdapter.ViewHolder> {

        Context context;
        List<ESP_Invoice_Model> list;

        ESPInvoiceAdapter(Context context, List<ESP_Invoice_Model> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.esp_invoice, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final ESP_Invoice_Model model = list.get(position);

            holder.invoiceDate.setText("Date: " + model.getDate());
            // Builds the receipt text; with amount 500, a name N and a mobile 123 it reads
            // "Received a sum of 500ED from N.123 towards annual subscription of EVN.".
            holder.invoiceContent.setText("Received a sum of " + model.getSumAmount() + "ED from " + model.getName() + "." + model.getToNumber() + " towards annual subscription of EVN.");
            holder.invoiceReceivedBy.setText("Received from: " + model.getName());
            // Recycled rows are bound again, so visibility is set on every bind.
            holder.invoiceDate.setVisibility(View.VISIBLE);
            holder.two_times.setText(model.getTwo_times());
            holder.four_times.setText(model.getFour_times());

            // A value equal to "yes" in any case turns green; anything else, such as "no" or an
            // empty string, turns red. Setting a colour in both branches keeps a recycled row from
            // showing the previous row's colour.
            if (model.getTwo_times().equalsIgnoreCase("yes")){
                holder.two_times.setTextColor(context.getResources().getColor(R.color.green));
            }else {
                holder.two_times.setTextColor(context.getResources().getColor(R.color.red));
            }

            if (model.getFour_times().equalsIgnoreCase("yes")){
                holder.four_times.setTextColor(context.getResources().getColor(R.color.green));
            }else {
                holder.four_times.setTextColor(context.getResources().getColor(R.color.red));
            }



        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the row's text views once, when the row is created, so binding reuses them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView invoiceDate;
            TextView invoiceContent;
            TextView invoiceReceivedBy;
            TextView two_times,four_times;

            public ViewHolder(View itemView) {
                super(itemView);

                invoiceDate = itemView.findViewById(R.id.invoiceDate);
                invoiceContent = itemView.findViewById(R.id.invoiceContent);
                invoiceReceivedBy = itemView.findViewById(R.id.invoiceReceivedBy);
                two_times=itemView.findViewById(R.id.two_times);
                four_times=itemView.findViewById(R.id.four_times);

            }
        }
    }
}
