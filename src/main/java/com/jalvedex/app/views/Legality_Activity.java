/*
 * Fetches legality entries through the singleton Legalities_Controller and lists them in a
 * RecyclerView, each as a name and an image value. onCreate starts the request, and the activity
 * then registers as the controller's listener. The success callback builds the list and attaches a
 * new adapter.
 */
package com.jalvedex.app.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.Legalities_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.Legalities_Adapter;
import com.jalvedex.app.models.Legalities_Model;
import com.jalvedex.app.widgets.CustomLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Legality_Activity extends AppCompatActivity implements Legalities_Controller.Legalities_Listener {

    RecyclerView recyclerView;
    List<Legalities_Model> list;
    Legalities_Adapter adapter;
    CustomLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legality);
        setSupportActionBar(findViewById(R.id.L_toolbar));
        getSupportActionBar().setTitle(getString(R.string.legality));
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadingDialog  = new CustomLoadingDialog(this);
        recyclerView   = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // The listener is registered on the shared controller right after the request starts; the
        // activity implements only the success callback.
        Legalities_Controller.getLegalities_Instance().getLegalities_Api();
        Legalities_Controller.getLegalities_Instance().setLegalities_listener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onLegalitiesSuccessResponse(JSONArray data) {
        try {
            list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++){
                JSONObject  object = data.getJSONObject(i);
                // Entries lacking either key are skipped instead of throwing; for example, an
                // object with only "name" is left out.
                if (!object.has("name") || !object.has("image")) continue;
                String name        = object.getString("name");
                String image       = object.getString("image");
                list.add(new Legalities_Model(name, image));
            }
            // A JSONException, such as an array element that is not an object, jumps past this
            // step and leaves any earlier adapter in place.
            adapter = new Legalities_Adapter(this, list);
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
