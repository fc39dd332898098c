/*
 * Shows a list of commission records for the stored user, fetched through the singleton
 * E_Points_Controller. onCreate picks one of two requests from the launching intent: the
 * level-income request when a "from" extra exists, otherwise the E Points request. The activity
 * registers itself as the matching listener. The controller's success callback turns each JSON
 * record into a CommissionRecordDetails_Model, fills a new adapter and toggles the empty-state
 * message. Both callbacks rebuild the shared list field from scratch, so the screen reflects only
 * the latest response.
 */
package com.jalvedex.app.views;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.earnings.E_Points_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.RecordDetails_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.CommissionRecordDetails_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class E_Points_Activity extends AppCompatActivity implements E_Points_Controller.E_Points_Listener, E_Points_Controller.OnLevelIncome_Listener {
    TextView errorMsg;
    RecyclerView recyclerView;
    RecordDetails_Adapter adapter;
    /**
     * Replaced with a new list on every success response; the adapter built in the same call
     * receives this list.
     */
    List<CommissionRecordDetails_Model> list;
    Button promoteBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_points);
        setSupportActionBar(findViewById(R.id.Toolbar));
        getSupportActionBar().setTitle("E Points");
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        errorMsg = findViewById(R.id.errorMsg);
        promoteBtn = findViewById(R.id.promoteBtn);
        recyclerView = findViewById(R.id.e_PointsRecords);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Hidden until a response arrives, so no empty-state message shows while the request is
        // pending.
        errorMsg.setVisibility(View.GONE);

        promoteBtn.setOnClickListener(v -> startActivity(new Intent(this, Promoter_Activity.class)));

        // Only the presence of the extra matters; its value is never read. The title set inside
        // this branch replaces the "E Points" title set above.
        if (getIntent().hasExtra("from")){
            getLevelIncome();
            getSupportActionBar().setTitle("RSP Income");
        }else {
            getE_Points();
        }

    }

    private void getE_Points() {
        // The request is started before the listener is registered on the shared controller
        // instance; the user id comes from Preference.
        E_Points_Controller.getE_points_Instance().getE_Points(Preference.getInstance().getUserId(this));
        E_Points_Controller.getE_points_Instance().setE_points_listener(this);
    }

    private void getLevelIncome() {
        E_Points_Controller.getE_points_Instance().getLevelIncome(Preference.getInstance().getUserId(this));
        E_Points_Controller.getE_points_Instance().setLevelIncome_listener(this);
    }

    /**
     * Up navigation behaves like Back: onBackPressed runs first, then the default handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onE_PointsSuccessResponse(JSONArray data) {
        try {
            list = new ArrayList<>();
            // getString throws JSONException when any of the four keys is missing, which ends the
            // loop; the catch then leaves the adapter unset and the message visibility as it was.
            for (int i = 0; i < data.length(); i++){
                JSONObject object = data.getJSONObject(i);
                String points     = object.getString("amount");
                String details    = object.getString("details");
                String description= object.getString("description");
                String date       = object.getString("date");

                // Keeps only the first two characters of details. A details value shorter than two
                // characters is taken whole.
                String subStri = details.substring(0, Math.min(2, details.length()));
                list.add(new CommissionRecordDetails_Model(subStri, description, date, points));
            }
            // An empty array such as [] gives an empty list, so the message is shown and an empty
            // adapter is still attached.
            if (list.isEmpty()){
                errorMsg.setVisibility(View.VISIBLE);
            }else {
                errorMsg.setVisibility(View.GONE);
            }
            adapter = new RecordDetails_Adapter(this, list);
            recyclerView.setAdapter(adapter);
            // Reverses the list in place after the adapter has been given it, so the last record
            // of the JSON array comes first; records A, B, C become C, B, A.
            Collections.reverse(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as onE_PointsSuccessResponse but fed by the level-income request, with details
     * cut to its first two characters the same way.
     */
    @Override
    public void onLevelIncomeSuccessResponse(JSONArray data) {
        try {
            list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++){
                JSONObject object  = data.getJSONObject(i);
                String points      = object.getString("amount");
                String details     = object.getString("details");
                String description = object.getString("description");
                String date        = object.getString("date");

                String subStri = details.substring(0, Math.min(2, details.length()));
                list.add(new CommissionRecordDetails_Model(subStri, description, date, points));
            }
            if (list.isEmpty()){
                errorMsg.setVisibility(View.VISIBLE);
            }else {
                errorMsg.setVisibility(View.GONE);
            }
            adapter = new RecordDetails_Adapter(this, list);
            recyclerView.setAdapter(adapter);
            Collections.reverse(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
