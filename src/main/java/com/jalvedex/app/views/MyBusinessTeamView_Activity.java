/*
 * Lists the categories of one team, named by the "teamView_title" extra, with their counts.
 * onCreate sends the user id and that title to the shared TeamStatus_Controller and registers this
 * activity as its listener. onSuccessResponse turns the JSON "total" and "data" fields into a
 * header value and TeamTypeList_Model rows for the RecyclerView. A tapped row opens
 * TeamBusinessDetails_Activity with the same title and that row's key_value. The listener is
 * cleared in onDestroy, and the connectivity receiver follows the same onResume/onPause pairing as
 * the other screens.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.myBusiness.team_status.TeamStatus_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.TeamTypesList_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.TeamTypeList_Model;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBusinessTeamView_Activity extends AppCompatActivity implements View.OnClickListener, TeamTypesList_Adapter.onItemClick, ProfileSelection_Dialog.OnDialogdismissListener, TeamStatus_Controller.teamStatusListener , MyReceiver.MyReceiverListener {

    LinearLayout profileUpdate;
    TextView profileName;
    RecyclerView recyclerView;
    /**
     * Built only in onSuccessResponse, in the same order as the adapter rows, so adapter positions
     * index straight into it.
     */
    List<TeamTypeList_Model> list;
    String Tag = "Profile_Selection_Dialog";
    TeamTypesList_Adapter adapter;
    TextView teamName,evnID;
    /**
     * title comes from the launching intent and total from the server reply.
     */
    String title,total;
    private BroadcastReceiver myReceiver=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_team_view);

        myReceiver = new MyReceiver();

        // This one value becomes the toolbar title, the team_position request parameter, the
        // header text and the extra passed to the details screen, so all four always agree.
        title=getIntent().getStringExtra("teamView_title");

        Toolbar toolbar=findViewById(R.id.mlm_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        //change back press drawable
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate=findViewById(R.id.profileUpdate);
        profileName=findViewById(R.id.profileName);
        teamName=findViewById(R.id.teamName);
        evnID=findViewById(R.id.evnID);
        String userName = Preference.getInstance().getUserName(MyBusinessTeamView_Activity.this);
        if(!userName.equals("")){
            profileName.setText(userName);
        }
        recyclerView=findViewById(R.id.teamTypesList);
        // Fixed size is allowed because the list's own size does not change with its contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyBusinessTeamView_Activity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration(MyBusinessTeamView_Activity.this, DividerItemDecoration.VERTICAL));

        // Request body: the stored user id under "user_id" and the team title, such as "Team A",
        // under "team_position".
        Map<String, String> map = new HashMap<>();
        map.put("user_id", Preference.getInstance().getUserId(MyBusinessTeamView_Activity.this));
        map.put("team_position", title);


        TeamStatus_Controller.getTeamStatusInstance().teamStatusApi(map);
        // The controller is a shared instance, so this activity becomes the listener for its next
        // reply.
        TeamStatus_Controller.getTeamStatusInstance().setTeamStatusListener(this);

        // For example, the title "Team B" shows as "Total Team B".
        teamName.setText("Total "+title);

        profileUpdate.setOnClickListener(this);
    }
    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    protected void onResume() {
        broadcastIntent();
        MyApplication.getInstance().setConnectivityListener(MyBusinessTeamView_Activity.this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }

    //check internet connection
    @Override
    protected void onDestroy() {
        // Drops this activity from the shared controller before destruction so the controller no
        // longer holds or calls back into a finished screen.
        TeamStatus_Controller.getTeamStatusInstance().setTeamStatusListener(null);
        super.onDestroy();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection acts, by opening the NetworkConnection screen with a slide
        // animation.
        if(!isConnected){
            Intent i=new Intent(MyBusinessTeamView_Activity.this,NetworkConnection.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_enter,R.anim.right_out);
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
    public void onItemClick(int position) {
        // Row taps can only come from the adapter built in onSuccessResponse, so list is filled by
        // then; tapping row 0 sends data[0].key_value as the "id" extra.
        String key_value=list.get(position).getKey_value();
        Intent intent=new Intent(MyBusinessTeamView_Activity.this,TeamBusinessDetails_Activity.class);
        intent.putExtra("teamView_title",title);
        intent.putExtra("id",key_value);
        startActivity(intent);
    }

    @Override
    public void OnDismissListener() {

    }

    @Override
    public void onSuccessResponse(JSONObject response) {
        try {

            // For example, a total of "12" is shown as " -    EVN : 12", next to the "Total ..."
            // header.
            total=response.getString("total");
            evnID.setText(" -    EVN : "+total);

            JSONArray jsonArray=response.getJSONArray("data");
            // A fresh list and adapter replace any earlier ones on each successful reply.
            list=new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                // The count is read under the key "Key_count" with a capital K, unlike the other
                // two keys; any missing key throws and skips the rest of the method.
                list.add(new TeamTypeList_Model(jsonObject.getString("key_name"),jsonObject.getString("Key_count"),jsonObject.getString("key_value")));
            }
            adapter=new TeamTypesList_Adapter(MyBusinessTeamView_Activity.this,list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(MyBusinessTeamView_Activity.this);

        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure shows this one generic message, even if the total was already
            // displayed before the failure.
            Toast.makeText(MyBusinessTeamView_Activity.this,"Unable to load team details",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureResponse(String message) {
        // The controller's failure message is shown as is; the list keeps whatever it showed
        // before.
        Toast.makeText(MyBusinessTeamView_Activity.this,message,Toast.LENGTH_SHORT).show();
    }

}
