/*
 * Shows coupons with one check box per row and keeps each model's selected flag in step with the
 * box the user presses. Callers read the choices back through getTransferCouponModel, which
 * returns the same list the adapter changes. Each bind first sets the box from the model and then
 * attaches a listener that writes back only on user presses.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.TransferCouponListModel;

import java.util.ArrayList;
import java.util.List;

public class TransferCouponListAdapter extends RecyclerView.Adapter<TransferCouponListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller by reference; setSelected calls from the check listener change the
     * caller's objects directly.
     */
    private List<TransferCouponListModel> transferCouponModel;
    public CouponCheckInterface couponCheckInterface;
    ArrayList<String> couponNameArray = new ArrayList<>();
    String selectedCoupons;


    public TransferCouponListAdapter(Context context, List<TransferCouponListModel> transferCouponModel) {
        this.mContext = context;
        this.transferCouponModel = transferCouponModel;
    }

    /**
     * Returns the same list object the adapter writes to, so choices made in rows reach the caller
     * without a callback.
     */
    public List<TransferCouponListModel> getTransferCouponModel(){
        return transferCouponModel;
    }

    public void setCouponCheckInterface(CouponCheckInterface c){
        couponCheckInterface = c;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_transfer_coupon_list_adapter, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_coupon;
        private CheckBox check_box;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_coupon = itemView.findViewById(R.id.tv_coupon);
            check_box = itemView.findViewById(R.id.check_coupon);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull TransferCouponListAdapter.ViewHolder holder, int position) {

        TransferCouponListModel model = transferCouponModel.get(position);
        holder.tv_coupon.setText(model.getCouponName());
        // A recycled holder still carries the previous row's listener when setChecked runs here;
        // the isPressed test in that listener stops this programmatic change from writing into any
        // model.
        holder.check_box.setChecked(model.isSelected());

        holder.check_box.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only while a user's touch is causing the change, so setChecked
            // calls made during binding never alter a model.
            if (buttonView.isPressed()) {
                // Set the new value in the model
                transferCouponModel.get(position).setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return transferCouponModel.size();
    }


    public interface CouponCheckInterface {
        void onCheckCouponListerner(String coupons);
    }
}
