/*
 * Lists the members of one team position and lets the user search them by name. The position title
 * and key come from the launching intent and are sent, with the user id, to TeamView_Controller,
 * whose onSuccessResponse builds the model list, shows the total and attaches the adapter. Typing
 * in the search box passes the text to filter, which hands the adapter a narrowed copy; tapping a
 * row opens TeamBusinessMember_View with that member's details. A connectivity receiver runs while
 * the screen is resumed and opens NetworkConnection when the network is lost.
 */
package com.jalvedex.app.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.myBusiness.team_status.TeamView_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.TeamBusinessDetails_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.TeamBusinessDetails_Model;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.TeamBusinessMember_View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamBusinessDetails_Activity extends AppCompatActivity implements TeamBusinessDetails_Adapter.onItemClick, TeamView_Controller.teamViewListener, MyReceiver.MyReceiverListener {
  RecyclerView recyclerView;
  TeamBusinessDetails_Adapter adapter;
  List<TeamBusinessDetails_Model> list;
  TextView teamID, sponsorName;
  EditText searchFilter;
  /**
   * Holds the rows the adapter currently shows, so that click positions can be mapped back to
   * models; it starts out as the same list object as list.
   */
  private List<TeamBusinessDetails_Model> searchList;
  String keyValue,title;
    private BroadcastReceiver myReceiver = null;
    String Tag="teamBusinessMember_view";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_business_details);

        // The title serves as both the toolbar title and the team_position request value.
        title = getIntent().getStringExtra("teamView_title");
        keyValue = getIntent().getStringExtra("id");
        myReceiver = new MyReceiver();
        // toolbar
        Toolbar toolbar = findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        searchFilter = findViewById(R.id.searchFilter);
        sponsorName = findViewById(R.id.sponsorName);
        teamID = findViewById(R.id.teamID);

        recyclerView = findViewById(R.id.teamBusinessList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // search listener
        searchFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke, using the whole current text.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // api call
        Map<String, String> map = new HashMap<>();
        map.put("user_id", Preference.getInstance().getUserId(this));
        map.put("team_position",  title);
        map.put("key_value", keyValue);
        TeamView_Controller.getTeamViewInstance().user_team_members_details(map);
        TeamView_Controller.getTeamViewInstance().setTeamViewListener(this);
        sponsorName.setText("Total Business- EVN :");

    }

    // search filter
    private void filter(String s) {
        // Typing before the response arrives does nothing, because list and adapter are still
        // null.
        if (list == null || adapter == null) {
            return;
        }
        searchList = new ArrayList<>();
        for (TeamBusinessDetails_Model item : list) {
            // The match is a case-insensitive substring: "ra" matches "Ravi" and "Kiran". An empty
            // query matches every row, which restores the full list. The full list itself is never
            // changed, because each pass fills a fresh list.
            if (item.getName().toLowerCase().contains(s.toLowerCase())) {
                searchList.add(item);
            }
        }
        adapter.filterList(searchList);
    }
    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        // Registered here and unregistered in onPause, so the receiver lives only while the screen
        // is resumed.
        broadcastIntent();
        MyApplication.getInstance().setConnectivityListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }

    // get back arrow
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onItemClick(int position) {
     Bundle  args = new Bundle();
        // Positions index searchList, the rows actually on screen, so a tap after filtering opens
        // the right member.
        args.putString("name", searchList.get(position).getName());
        args.putString("packageName", searchList.get(position).getPackage());
        args.putString("keyValue", searchList.get(position).getKeyValue());
        args.putString("title", title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TeamBusinessMember_View teamBusinessMember_view = new TeamBusinessMember_View();
        teamBusinessMember_view.setArguments(args);
        teamBusinessMember_view.show(transaction,Tag);

    }

    @Override
    public void onSuccessResponse(JSONObject object) {
        try {
            // A missing "total" or "data" key leaves the previous list and adapter in place and
            // only prints the exception.
            String total = object.getString("total");
            teamID.setText(total);
            list = new ArrayList<>();
            JSONArray array = object.getJSONArray("data");
            String[] strings = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                strings[i] = array.getString(i);

                // Each data entry must be a string with at least three comma-separated parts; a
                // shorter entry makes the index access throw, and that exception is not caught
                // here.
                String[] strSplit = strings[i].split(",");
                list.add(new TeamBusinessDetails_Model(strSplit[0], strSplit[1], strSplit[2]));
            }
            searchList = new ArrayList<>();
            // Aliasing searchList to list lets clicks resolve correctly before any search has run.
            searchList = list;
            adapter = new TeamBusinessDetails_Adapter(this, list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(TeamBusinessDetails_Activity.this);
            Log.d("dataResponse", "onSuccessResponse: " + Arrays.toString(strings));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // network connection
        if (!isConnected) {
            // Only a lost connection reacts; regaining it does nothing here.
            Intent i = new Intent(this, NetworkConnection.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        }
    }

    @Override
    public void onFailureResponse(String msg) {

    }
}
