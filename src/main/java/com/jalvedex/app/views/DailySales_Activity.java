/*
 * Shows a daily sales list for the stored user. The request is sent once from onCreate, and a
 * progress bar stays visible until either callback hides it. On success the "total" value is shown
 * in the EVN label. Each string in the "data" array is split on commas into a DailySales_Model
 * row. The team name label is fixed to "Total".
 */
package com.jalvedex.app.views;

import android.graphics.drawable.Drawable;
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

import com.jalvedex.app.Controllers.myBusiness.DailySales_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.DailySales_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.DailySales_Model;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailySales_Activity extends AppCompatActivity implements
        View.OnClickListener,
        ProfileSelection_Dialog.OnDialogdismissListener,
        DailySales_Controller.dailySalesListener{
    TextView profileName;
    LinearLayout profileUpdate;
    DailySales_Adapter adapter;
    RecyclerView recyclerView;
    List<DailySales_Model> list;
    String Tag = "Profile_Selection_Dialog";
    TextView evnID;
    TextView teamName;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_sales);
        Toolbar toolbar = findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Daily Sales");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);
        progressBar = findViewById(R.id.progressBar1);
        // Stays visible until a response hides it.
        progressBar.setVisibility(View.VISIBLE);
        String UserName = Preference.getInstance().getUserName(this);
        if (!UserName.equals("")) {
            profileName.setText(UserName);
        }
        profileUpdate.setOnClickListener(this);

        teamName = findViewById(R.id.teamName);
        evnID = findViewById(R.id.evnID);
        recyclerView = findViewById(R.id.dailySalesList);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Sends the request with the stored user id; the listener is registered on the next line.
        DailySales_Controller.getDailySales_Instance().dailySalesApi(Preference.getInstance().getUserId(DailySales_Activity.this));
        DailySales_Controller.getDailySales_Instance().setDailySalesListener(this);
        teamName.setText("Total");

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
    public void onDailySalesSuccessListener(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        try {
            // Adds a prefix to the total; a total of "12" shows as "EVN : 12".
            evnID.setText("EVN : " + response.getString("total"));
            list = new ArrayList<>();
            JSONArray array = response.getJSONArray("data");

            // Holds every raw entry at the same index as in "data"; each loop pass reads only its
            // own index.
            String[] dailySales = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                dailySales[i] = array.getString(i);
                // Each entry needs at least four comma-separated parts, e.g. "a,b,c,d". Parts
                // after the fourth are ignored. Trailing empty parts are kept, so "a,b,c,"
                // yields four parts. Entries with fewer than four parts are skipped.
                String[] content = dailySales[i].split(",", -1);
                if (content.length < 4) {
                    continue;
                }
                // The first four parts go to the model in their split order.
                list.add(new DailySales_Model(content[0], content[1],content[2],content[3]));
            }
            adapter = new DailySales_Adapter(DailySales_Activity.this, list);
            recyclerView.setAdapter(adapter);
            // Adds a vertical divider decoration each time a successful response arrives.
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDailySalesFailureResponse(String errorResponse) {
        // Hides the progress bar on failure as well, then shows the error text.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, errorResponse, Toast.LENGTH_SHORT).show();
    }
}
