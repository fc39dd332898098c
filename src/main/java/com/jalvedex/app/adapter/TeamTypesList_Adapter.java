/*
 * Binds TeamTypeList_Model items to rows showing a team type and a team count, and forwards row
 * taps by adapter position to an optional onItemClick listener. The constructor keeps the list by
 * reference, and no method here replaces it.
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
import com.jalvedex.app.models.TeamTypeList_Model;

import java.util.List;

public class TeamTypesList_Adapter extends RecyclerView.Adapter<TeamTypesList_Adapter.ViewHolder> {

    /**
     * getItemCount calls list.size() with no null check, so the list passed to the constructor
     * must not be null.
     */
    List<TeamTypeList_Model> list;
    Context context;
    private onItemClick onItemClickListener;

    public TeamTypesList_Adapter(Context context, List<TeamTypeList_Model> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClick listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public TeamTypesList_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.team_type_list_layout, parent, false);
        return new TeamTypesList_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamTypesList_Adapter.ViewHolder holder, int position) {
        TeamTypeList_Model amodel = list.get(position);

        holder.teamType.setText(amodel.getTeamType());
        holder.teamCount.setText(amodel.getTeamCount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView teamType, teamCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            teamType = itemView.findViewById(R.id.teamType);
            // The count text goes into the view whose id is teamACount.
            teamCount = itemView.findViewById(R.id.teamACount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read when the tap happens, so a recycled holder reports
                        // its current row; a tap while the holder has no position reaches no
                        // listener.
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(pos);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives an index into the adapter's list; the listener looks up the model itself.
     */
    public interface onItemClick {
        void onItemClick(int v);
    }
}
