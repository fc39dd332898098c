/*
 * Renders withdrawal requests as rows showing bank name, date with requested currency type,
 * status, amount and TDS, each with a fixed text label. The status line is colored by its value.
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
import com.jalvedex.app.models.WithdrawalReport_Model;

import java.util.List;

public class WithdrawalReport_Adapter extends RecyclerView.Adapter<WithdrawalReport_Adapter.ViewHolder> {

    List<WithdrawalReport_Model> list;
    Context context;

    public WithdrawalReport_Adapter(Context context, List<WithdrawalReport_Model> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public WithdrawalReport_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.withdrawal_report_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawalReport_Adapter.ViewHolder holder, int position) {
        WithdrawalReport_Model amodel = list.get(position);

        holder.title.setText("Bank Name: "+amodel.getTitle());
        // Date and currency share one TextView over three lines: date "D" and currency "C" give
        // "D\nRequested Currency Type :\nC".
        holder.date.setText((amodel.getDate())+"\nRequested Currency Type :\n"+amodel.getCurrency());
        holder.desc.setText("Status: "+amodel.getDesc());
        holder.amount.setText("EVN "+amodel.getAmount());
        holder.tds.setText("TDS "+amodel.getTds());

        // Only "rejected" and "pending", in any letter case, make the status red; every other
        // value is green. For example "Approved" is green and "PENDING" is red. getDesc must not
        // be null, or the equalsIgnoreCase call throws.
        if (amodel.getDesc().equalsIgnoreCase("rejected")!=true && amodel.getDesc().equalsIgnoreCase("pending")!=true){
            holder.desc.setTextColor(context.getResources().getColor(R.color.green));
        }else{
            holder.desc.setTextColor(context.getResources().getColor(R.color.red));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, date, desc, amount, tds;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            desc = itemView.findViewById(R.id.desc);
            amount = itemView.findViewById(R.id.amount);
            tds = itemView.findViewById(R.id.tds);
        }
    }
}
