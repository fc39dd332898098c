/*
 * Shows entertainment shows as cards with a banner image, title and language, and reports taps on
 * each card's play button through an onPlay listener. Glide loads the banner from the model's
 * image value and shows a placeholder while it loads. filterList swaps in a new list, such as
 * search results, and redraws every row. Positions reported to the listener then index into that
 * new list.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.EntertainmentShows_Model;

import java.util.List;

public class EntertainmentCatalog_Adapter extends RecyclerView.Adapter<EntertainmentCatalog_Adapter.ViewHolder> {

    Context context;
    List<EntertainmentShows_Model> list;
    /**
     * Optional; set through setOnPlayListener and checked for null at tap time.
     */
    private onPlay onPlayListener;

    public EntertainmentCatalog_Adapter(Context context, List<EntertainmentShows_Model> list) {

        this.context = context;
        this.list = list;

    }

    public void setOnPlayListener(onPlay playListener) {
        this.onPlayListener = playListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.entertainment_shows_lists, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        EntertainmentShows_Model entertainmentShowsModel = list.get(position);

        holder.title.setText(entertainmentShowsModel.getShowTitle());
        holder.language.setText(entertainmentShowsModel.getShowLanguage());
        // Glide ties the load to the adapter's context, and loading into a recycled ImageView
        // replaces any earlier request for that view.
        Glide.with(context)
                .load(entertainmentShowsModel.getImage())
                .placeholder(R.drawable.dummy_placeholder)
                .into(holder.showBanner);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView showBanner, play;
        TextView title, language;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            showBanner = itemView.findViewById(R.id.showBanner);
            play = itemView.findViewById(R.id.play);
            title = itemView.findViewById(R.id.title);
            language = itemView.findViewById(R.id.language);

            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onPlayListener != null) {

                        // The position is resolved at tap time and dropped when it is NO_POSITION,
                        // such as during a data refresh.
                        int index = getAdapterPosition();
                        if (index != RecyclerView.NO_POSITION) {
                            onPlayListener.onPlayClick(index);
                        }
                    }
                }
            });
        }
    }

    /**
     * The reference is replaced, not copied, so later changes the caller makes to filteredList
     * show up on the next bind; notifyDataSetChanged rebinds every row.
     */
    public void filterList(List<EntertainmentShows_Model> filteredList) {
        list = filteredList;
        notifyDataSetChanged();
    }

    public interface onPlay {
        void onPlayClick(int position);
    }
}
