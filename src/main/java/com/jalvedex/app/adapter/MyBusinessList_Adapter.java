/*
 * Shows business entries as title and data pairs in mybusiness_list_layout rows and reports taps
 * on a whole row through onItemClick. The click handler is attached once per holder and looks up
 * the position at tap time, so it stays correct after rows are recycled. Taps do nothing until
 * setOnItemClickListener supplies a listener.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.MyBusinessList_Model;

import java.util.List;

public class MyBusinessList_Adapter extends RecyclerView.Adapter<MyBusinessList_Adapter.ViewHolder> {

    Context context;
    List<MyBusinessList_Model> list;
    private onItemClick onItemClickListener;

    public MyBusinessList_Adapter(Context context, List<MyBusinessList_Model> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClick itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.mybusiness_list_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        MyBusinessList_Model myBusinessListModel = list.get(position);

        holder.title.setText(myBusinessListModel.getTitle());
        holder.data.setText(myBusinessListModel.getData());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, data;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The view ids differ from the field names: businessTitle feeds title and businessData
            // feeds data.
            title = itemView.findViewById(R.id.businessTitle);
            data = itemView.findViewById(R.id.businessData);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        int index = getAdapterPosition();
                        // NO_POSITION means the holder is no longer tied to an item, such as
                        // during a refresh, so the tap is dropped.
                        if (index != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(index);
                        }
                    }
                }
            });
        }
    }

    /**
     * The host receives an index into the list given to the constructor and looks up the entry
     * itself.
     */
    public interface onItemClick {
        void onItemClick(int position);
    }
}
