/*
 * Lists used coupons, each row showing a coupon number and a name taken from UsedCoupons_Model. It
 * has no click handling and no method to replace the list. Changes the caller makes to the
 * passed-in list show up only after the caller notifies the adapter.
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
import com.jalvedex.app.models.UsedCoupons_Model;

import java.util.List;

public class UsedCoupons_Adapter extends RecyclerView.Adapter<UsedCoupons_Adapter.ViewHolder> {

    List<UsedCoupons_Model> list;
    Context context;

    public UsedCoupons_Adapter(Context context, List<UsedCoupons_Model> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public UsedCoupons_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.used_coupons_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UsedCoupons_Adapter.ViewHolder holder, int position) {
        UsedCoupons_Model amodel = list.get(position);

        // Each bind overwrites both texts, so a recycled row never keeps the previous coupon's
        // values.
        holder.couponNumber.setText(amodel.getCouponNumber());
        holder.name.setText(amodel.getName());
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must be non-null before the
        // RecyclerView asks for a count.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView couponNumber, name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            couponNumber = itemView.findViewById(R.id.couponNumber);
            name = itemView.findViewById(R.id.name);
        }
    }
}
