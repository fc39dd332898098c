/*
 * Requests the stored user's complaints through PreviousComplaints_Controller when created, maps
 * each item of the reply's data array to a PreviousComplaints_Model, and shows them with
 * ComplaintsAdapter, or an empty-state text when there are none. The "from" extra, kept in a
 * field, decides where Back leads, and the toolbar up arrow goes through the same onBackPressed.
 */
package com.jalvedex.app.views;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.subscribe_now.PreviousComplaints_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.ComplaintsAdapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.PreviousComplaints_Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the stored user's earlier complaints and their replies. Opened from ContactUs_Activity,
 * or from a notification with from="notify", in which case Back goes to Main_Activity.
 */
public class PreviousComplaints_Activity extends AppCompatActivity implements PreviousComplaints_Controller.previousComplaintsListener {

    RecyclerView complaintsList;
    TextView noComplaints;
    List<PreviousComplaints_Model> list;
    /**
     * Read once in onCreate and checked in onBackPressed; null when the extra is missing.
     */
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_complaints);
        getSupportActionBar().setTitle("Previous Complaints");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        from = getIntent().getStringExtra("from");

        complaintsList = findViewById(R.id.complaintsList);
        noComplaints   = findViewById(R.id.noComplaints);
        complaintsList.setLayoutManager(new LinearLayoutManager(this));

        PreviousComplaints_Controller.getPreviousComplaints_Instance().getPreviousComplaintApi(Preference.getInstance().getUserId(this));
        PreviousComplaints_Controller.getPreviousComplaints_Instance().setPreviousComplaintsListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // The constant is compared first, so a null "from" safely takes the normal back path.
        if ("notify".equals(from)) {
            startActivity(new Intent(this, Main_Activity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads "data", an array of {title, description, reply}; reply is "" or null while unanswered.
     */
    @Override
    public void onSuccessResponse(JSONObject object) {
        try {
            list = new ArrayList<>();
            JSONArray data = object.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject complaint = data.getJSONObject(i);
                String title       = complaint.getString("title");
                String description = complaint.getString("description");
                // isNull is true for an absent key and for JSON null, so both become ""; getString
                // alone would turn a JSON null into the text "null".
                String reply       = complaint.isNull("reply") ? "" : complaint.getString("reply");
                list.add(new PreviousComplaints_Model(title, description, reply));
            }
            // The adapter is set even for an empty list, so earlier rows are replaced and only the
            // empty-state text shows.
            complaintsList.setAdapter(new ComplaintsAdapter(this, list));
            noComplaints.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            // A bad "data" array leaves the list and the empty-state text as they were, with no
            // toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResposne(String message) {
        // Only a toast; the empty-state text is not shown on failure.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
