/*
 * Inflates news rows for a RecyclerView and looks up each row's banner, date, title and ad-label
 * views once per row. Binding reads the model at the given position from the list passed to the
 * constructor. Item count follows that list's size, so changes to the list show only after the
 * adapter is notified.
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

import com.jalvedex.app.R;
import com.jalvedex.app.models.NewsList_Model;

import java.util.List;

public class NewsList_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private onNewsItemClick onNewsItemClickListener;

    private int LIST_AD_DELTA = 2;

    //Context & List
    private Context context;
    private List<NewsList_Model> list;

    //View Type
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;



    public NewsList_Adapter(Context context, List<NewsList_Model> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnNewsItemClickListener(onNewsItemClick onNewsItemClickListener) {
        this.onNewsItemClickListener = onNewsItemClickListener;
    }

    @NonNull
    @Override
    public NewsList_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one; attachToRoot is false
        // because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // list.get throws if the position is outside the list, so the list must not shrink without
        // notifying the adapter.
        NewsList_Model model = list.get(position);



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static final int ADMIN_ADD = 2;

    /**
     * Keeps direct references to the row's views so binding does not repeat findViewById; any id
     * missing from the layout leaves its field null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView date, title, ad_attribution;
        ImageView banner;

        ViewHolder(View itemView) {
            super(itemView);

            banner = itemView.findViewById(R.id.newsBanner);
            date = itemView.findViewById(R.id.newsDate);
            title = itemView.findViewById(R.id.newsTitle);
            ad_attribution = itemView.findViewById(R.id.ad_attribution);
        }

    }

    public interface onNewsItemClick {
        void onNewsClick(int position);
    }
}
