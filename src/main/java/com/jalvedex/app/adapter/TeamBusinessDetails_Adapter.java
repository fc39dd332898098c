/*
 * Shows a list of TeamBusinessDetails_Model rows in a RecyclerView, each row filled with the
 * model's name and package text. The caller supplies the context and list when it builds the
 * adapter, may register an onItemClick listener, and can swap in a new list through filterList,
 * which redraws every row. Taps are caught by each holder's click handler, which passes the
 * holder's current adapter position to the listener.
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
import com.jalvedex.app.models.TeamBusinessDetails_Model;

import java.util.List;

public class TeamBusinessDetails_Adapter extends RecyclerView.Adapter<TeamBusinessDetails_Adapter.ViewHolder> {

    /**
     * Backing rows; filterList replaces this reference, so a position sent to the listener indexes
     * whichever list is current at tap time.
     */
    List<TeamBusinessDetails_Model> list;
    Context context;
    private onItemClick onItemClickListener;

    public TeamBusinessDetails_Adapter(Context context, List<TeamBusinessDetails_Model> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClick listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public TeamBusinessDetails_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.team_business_detail_list, parent, false);
        return new TeamBusinessDetails_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamBusinessDetails_Adapter.ViewHolder holder, int position) {
        TeamBusinessDetails_Model amodel = list.get(position);

        holder.name.setText(amodel.getName());
        holder.packageName.setText(amodel.getPackage());
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so the RecyclerView never calls onBindViewHolder
        // and list.get is never reached on a null list.
        if(list != null && !list.isEmpty()){
            return list.size();
        }
        return 0;
    }

    public void filterList(List<TeamBusinessDetails_Model> filterNames) {
        // Keeps the given list by reference without copying it, and notifyDataSetChanged rebinds
        // every visible row because no per-item change is worked out.
        list = filterNames;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, packageName, team_A, team_B;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            packageName = itemView.findViewById(R.id.packageName);
            team_A = itemView.findViewById(R.id.team_A);
            team_B = itemView.findViewById(R.id.team_B);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at tap time, not captured at bind, so a recycled
                        // holder reports its current row; taps while the holder has no position
                        // are dropped.
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(pos);
                        }
                    }
                }
            });
        }
    }

    public interface onItemClick {
        void onItemClick(int i);
    }
}
