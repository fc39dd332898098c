/*
 * Shows a fixed playlist of five video entries in a RecyclerView through an inner adapter. The
 * entries are built in onCreate from a drawable, a title and a date label, with no network or
 * intent data. Tapping any row starts ViewMedia_Activity without extras, so every row leads to the
 * same screen.
 */
package com.jalvedex.app.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.PlayList_Model;

import java.util.ArrayList;
import java.util.List;

public class EntertainmentCatalog_Details_Activity extends AppCompatActivity {
    TextView profileName;
    RecyclerView recyclerView;
    PlayList_Adapter adapter;
    List<PlayList_Model> list_models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entertainment_catalog_details);
        setSupportActionBar(findViewById(R.id.ECD_Toolbar));
        getSupportActionBar().setTitle("Videos");
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileName = findViewById(R.id.profileName);
        recyclerView = findViewById(R.id.playList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Five identical entries, so every row renders the same banner, title and date.
        list_models = new ArrayList<>();
        list_models.add(new PlayList_Model(R.drawable.show_image, "Your Favourite Hero Latest Video Title Here", "05 Dec"));
        list_models.add(new PlayList_Model(R.drawable.show_image, "Your Favourite Hero Latest Video Title Here", "05 Dec"));
        list_models.add(new PlayList_Model(R.drawable.show_image, "Your Favourite Hero Latest Video Title Here", "05 Dec"));
        list_models.add(new PlayList_Model(R.drawable.show_image, "Your Favourite Hero Latest Video Title Here", "05 Dec"));
        list_models.add(new PlayList_Model(R.drawable.show_image, "Your Favourite Hero Latest Video Title Here", "05 Dec"));

        adapter = new PlayList_Adapter(this, list_models);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * A non-static inner class, so its view holders can call the enclosing activity's
     * startActivity directly. It stores the given list reference, so later changes to list_models
     * are seen on the next bind.
     */
    public class PlayList_Adapter extends RecyclerView.Adapter<PlayList_Adapter.ViewHolder>{
        Context context;
        List<PlayList_Model> list;

        PlayList_Adapter(Context context, List<PlayList_Model> list){
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself; the parent is
            // still passed so layout params from play_list_layout are applied.
            View view = LayoutInflater.from(context).inflate(R.layout.play_list_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // position indexes the list directly and runs from 0 to getItemCount() - 1.
            final PlayList_Model model = list.get(position);

            // getShowBanner yields the drawable resource id given to the model, such as
            // R.drawable.show_image.
            holder.showBanner.setImageResource(model.getShowBanner());
            holder.title.setText(model.getShowTitle());
            holder.date.setText(model.getUploadDate());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            ImageView showBanner;
            TextView title;
            TextView date;
            public ViewHolder(View itemView) {
                super(itemView);

                showBanner  = itemView.findViewById(R.id.showBanner);
                title       = itemView.findViewById(R.id.showTitle);
                date        = itemView.findViewById(R.id.uploadDate);

                // The listener is set once per holder at creation rather than on each bind,
                // because it does not depend on the row's data.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the Intent with the adapter's context but launches it with the
                        // outer activity's startActivity.
                        startActivity(new Intent(context, ViewMedia_Activity.class));
                    }
                });

            }
        }
    }
}
