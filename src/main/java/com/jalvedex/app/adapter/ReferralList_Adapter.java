/*
 * Lists referrals as rows of name and mobile number, each shown after a fixed label. Rows have no
 * click handling.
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
import com.jalvedex.app.models.Referral_Model;

import java.util.List;

public class ReferralList_Adapter extends RecyclerView.Adapter<ReferralList_Adapter.ViewHolder>{

    Context context;
    List<Referral_Model> list;

    public ReferralList_Adapter(Context context, List<Referral_Model> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ReferralList_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.referral_list_view,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ReferralList_Adapter.ViewHolder holder, int position) {
        Referral_Model model = list.get(position);
        // Java string joining turns a null value into the text "null", so a missing name shows as
        // "Name : null".
        holder.name.setText("Name : " + model.getName());
        holder.number.setText("Number : " + model.getMobile());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name, number;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
        }
    }
}
