/*
 * Shows the languages returned by Languages_Controller in a two-column grid. On a tap it stores
 * the chosen language id and opens Main_Activity with "from" set to "news". It also watches
 * connectivity while in the foreground: the receiver is registered in onResume and removed in
 * onPause. A lost connection opens the NetworkConnection screen.
 */
package com.jalvedex.app.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.news.Languages_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.Languages_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.Language_Model;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.network_check.MyReceiver;
import com.jalvedex.app.network_check.NetworkConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Select_Language_Activity extends AppCompatActivity implements Languages_Adapter.onLanguageClick,
        Languages_Controller.languageListener, MyReceiver.MyReceiverListener {

    RecyclerView recyclerView;
    List<Language_Model> list;
    Languages_Adapter adapter;
    /**
     * Created once in onCreate and reused for each resume and pause pair.
     */
    private BroadcastReceiver myReceiver = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        myReceiver = new MyReceiver();
        //Toolbar
        Toolbar toolbar = findViewById(R.id.SL_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Language");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter is attached only when the response arrives; until then the grid has just its
        // layout manager.
        Languages_Controller.languages_Instance(Select_Language_Activity.this).getLanguageList();
        Languages_Controller.languages_Instance(Select_Language_Activity.this).setLanguageListener(this);


        recyclerView = findViewById(R.id.languageList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

    }

    //Broadcast intent for internet connection
    public void broadcastIntent() {
        // Must stay paired with unregisterReceiver in onPause; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        broadcastIntent();
        // Points the application-wide connectivity callback at this screen each time it returns to
        // the foreground.
        MyApplication.getInstance().setConnectivityListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void getSelectedLanguage(int position) {
        // Reads from the list after the reverse in the success callback, so position is matched
        // against the reversed order.
        String language = list.get(position).getId();
        Preference.getInstance().setLanguageType(Select_Language_Activity.this, language);

        // finish is not called, so this screen stays on the back stack behind Main_Activity.
        Intent i = new Intent(new Intent(this, Main_Activity.class));
        i.putExtra("from","news");
        startActivity(i);
    }


    /*
     * Languages API
     */

    @Override
    public void onLanguageSuccessResponse(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("languages");
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String id = object.getString("id");
                String language = object.getString("language");
                // The constructor takes the language name first, then its id.
                list.add(new Language_Model(language, id));
            }
            adapter = new Languages_Adapter(Select_Language_Activity.this, list);
            recyclerView.setAdapter(adapter);

            // Reverses in place the same list object the adapter was just given.
            Collections.reverse(list);

            adapter.setOnLanguageClickListener(Select_Language_Activity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLanguageFailureResponse(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection triggers navigation; regaining it does nothing here.
        if (!isConnected) {
            Intent i = new Intent(this, NetworkConnection.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        }
    }
}
