/*
 * Lists commission records, one row per model showing a short name, description, date and amount.
 * Each bind copies the four values into the row's text views and prefixes the amount with its
 * currency label. Rows have no click handling.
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
import com.jalvedex.app.models.CommissionRecordDetails_Model;

import java.util.List;

public class RecordDetails_Adapter extends RecyclerView.Adapter<RecordDetails_Adapter.ViewHolder> {

    Context context;
    List<CommissionRecordDetails_Model> list;

    public RecordDetails_Adapter(Context context, List<CommissionRecordDetails_Model> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.commission_record_details,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommissionRecordDetails_Model model = list.get(position);

        holder.shortName.setText(model.getShortName());
        holder.commissionDesc.setText(model.getCommissionDesc());
        holder.commissionDate.setText(model.getCommissionDate());
        // The value is joined as it is, with no number formatting, e.g. an amount "12.5" is shown
        // as "EVN 12.5".
        holder.evnAmount.setText("EVN "+model.getCommissionAmount());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView shortName,commissionDesc,commissionDate,evnAmount;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            shortName = itemView.findViewById(R.id.shortName);
            commissionDesc = itemView.findViewById(R.id.commissionDesc);
            commissionDate = itemView.findViewById(R.id.commissionDate);
            evnAmount = itemView.findViewById(R.id.evnAmount);
        }
    }
}
