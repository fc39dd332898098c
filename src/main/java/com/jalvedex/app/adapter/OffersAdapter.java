/*
 * Shows a list of offer types, each with a title and icon, and opens Dummy_Activity when one is
 * tapped. The tap passes the chosen type along with a tag naming where the request came from. Each
 * bind sets the text, starts an icon load through Glide and replaces the card's click listener.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.OffersModel;
import com.jalvedex.app.views.evnPay.Dummy_Activity;

import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {

    private Context context;
    private List<OffersModel> dataSet;

    public OffersAdapter(Context context, List<OffersModel> list){
        this.context = context;
        this.dataSet = list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.offer_item_view,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OffersModel model = dataSet.get(position);

        // The model's type serves both as the shown title and as the value passed on tap.
        holder.offerTitle.setText(model.getType());
        Glide.with(context).load(model.getIcon()).into(holder.offerImg);

        // The model is captured at bind time. A recycled card gets a new listener on its next
        // bind, so a tap always carries the offer the card currently shows.
        holder.offerView.setOnClickListener(it -> {
            Intent i = new Intent(context, Dummy_Activity.class);
            // Dummy_Activity receives three extras: "from" is fixed to "offerDetailTag", while
            // "type" and "title" both carry the offer's type.
            i.putExtra("from","offerDetailTag");
            i.putExtra("type",model.getType());
            i.putExtra("title",model.getType());
            context.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView offerImg;
        TextView offerTitle;
        CardView offerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            offerImg = itemView.findViewById(R.id.offerImg);
            offerTitle = itemView.findViewById(R.id.offerTitle);
            offerView = itemView.findViewById(R.id.offerView);
        }
    }
}
