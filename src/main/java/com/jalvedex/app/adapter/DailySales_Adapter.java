/*
 * Renders a daily sales table in which each daily_sales_list_view row shows a serial number, a
 * date and the sales counts for team A and team B from one model entry. It has no click handling
 * or shared state beyond the list handed to the constructor, and that list's size sets the row
 * count.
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
import com.jalvedex.app.models.DailySales_Model;

import java.util.List;

public class DailySales_Adapter extends RecyclerView.Adapter<DailySales_Adapter.ViewHolder> {

    Context context;
    List<DailySales_Model> list;

    public DailySales_Adapter(Context context, List<DailySales_Model> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.daily_sales_list_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each column is shown exactly as the model's getter supplies it, with no formatting here.
        DailySales_Model dailySalesModel = list.get(position);

        holder.sno.setText(dailySalesModel.getsNo());
        holder.date.setText(dailySalesModel.getDate());
        holder.teamASales.setText(dailySalesModel.getTeamACount());
        holder.teamBSales.setText(dailySalesModel.getTeamBCount());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * One field per column, matched to the layout by id in the constructor so that binding
         * needs no view lookups.
         */
        TextView sno, date, teamASales, teamBSales;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            sno = itemView.findViewById(R.id.sno);
            date = itemView.findViewById(R.id.date);
            teamASales = itemView.findViewById(R.id.teamASales);
            teamBSales = itemView.findViewById(R.id.teamBSales);
        }
    }
}
