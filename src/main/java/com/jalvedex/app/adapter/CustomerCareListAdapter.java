/*
 * Lists customer care contacts as name and number pairs in customer_care_list_adpter rows and
 * forwards taps on a row's card to a CustomerCareListener. The listener is a public field that can
 * also be set through setCustomerCareListener, and taps are ignored while it is null. Binding only
 * fills the two text views, so the click handler, fixed once per holder, is what links a card to
 * its current position.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.CustomerCareModelList;

import java.util.List;

public class CustomerCareListAdapter extends RecyclerView.Adapter<CustomerCareListAdapter.ViewHolder> {
    /**
     * Public and mutable; it is read at tap time, so replacing it also takes effect for holders
     * already on screen.
     */
    public CustomerCareListener customerCareListener;
    private Context mContext;
    private List<CustomerCareModelList> customerCareModelList ;

    public CustomerCareListAdapter(Context mContext, List<CustomerCareModelList> customerCareModelList) {
        this.mContext = mContext;
        this.customerCareModelList = customerCareModelList;
    }

    public void setCustomerCareListener(CustomerCareListener onItemClik) {
        this.customerCareListener = onItemClik;
    }

    public CustomerCareListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.customer_care_list_adpter, parent, false);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerCareModelList customerCareList = this.customerCareModelList.get(position);
        holder.tv_support.setText(customerCareList.getCareName());
        holder.support_number.setText(customerCareList.getCareNumber());
    }

    @Override
    public int getItemCount() {
        return this.customerCareModelList.size();
    }

    public interface CustomerCareListener {
        void onCustomerClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_support, support_number;
        private CardView card_care;


        public ViewHolder(View view) {
            super(view);

            tv_support = view.findViewById(R.id.tv_support);
            support_number = view.findViewById(R.id.support_number);
            card_care = view.findViewById(R.id.card_care);
            // Registered on the card rather than the whole row, so only taps inside card_care are
            // reported.
            card_care.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (CustomerCareListAdapter.this.customerCareListener != null) {
                        // The position is read when the tap happens, so it reflects moves made
                        // since the holder was bound.
                        CustomerCareListAdapter.this.customerCareListener.onCustomerClick(ViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }
}
