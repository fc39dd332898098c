/*
 * Lists legal documents by name and opens ImagePreview_Activity for one when its view control is
 * tapped. The activity receives the document's image value in the "image" extra, and this adapter
 * does not load the image itself.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.Legalities_Model;
import com.jalvedex.app.views.ImagePreview_Activity;

import java.util.List;

public class Legalities_Adapter extends RecyclerView.Adapter<Legalities_Adapter.ViewHolder> {

    Context context;
    List<Legalities_Model> list;

    public Legalities_Adapter(Context context, List<Legalities_Model> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, because RecyclerView
        // adds the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.legality_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Legalities_Model legalityModel = list.get(position);

        holder.name.setText(legalityModel.getName());

        // Set on every bind because the handler closes over this row's model; the new listener
        // replaces the one a recycled holder carried.
        holder.view_legality.setOnClickListener(view -> {

            Intent intent = new Intent(context, ImagePreview_Activity.class);
            // The key "image" ties this call to the receiving activity, so renaming it on only one
            // side would leave the preview without its value.
            intent.putExtra("image", legalityModel.getImage());
            context.startActivity(intent);

        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, view_legality;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            view_legality = itemView.findViewById(R.id.view_legality);

        }
    }
}
