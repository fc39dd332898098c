/*
 * Lists offer details, one row per model showing its code, commission and icon. Each bind writes
 * the two values with fixed labels and starts an image load for the icon. Rows have no click
 * handling.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.OfferDetailModel;

import java.util.List;

public class OfferDetailsAdapter extends RecyclerView.Adapter<OfferDetailsAdapter.ViewHolder> {

    Context context;
    List<OfferDetailModel> list;

    public OfferDetailsAdapter(Context context, List<OfferDetailModel> list){
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.offerdetail_item_view,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OfferDetailModel model = list.get(position);

        // The labels are added here, so a code "X1" is shown as "Code: X1" and the commission
        // likewise after "Commission: ".
        holder.offerCode.setText("Code: "+model.getCode());
        holder.offerCommission.setText("Commission: "+model.getCommission());
        // Glide cancels any earlier request on a recycled ImageView before starting this one, so a
        // fast scroll does not leave another row's icon in place.
        Glide.with(context).load(model.getIcon()).into(holder.offerImg);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once when a row is inflated, so later binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView offerImg;
        TextView offerCode,offerCommission;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            offerImg = itemView.findViewById(R.id.offerImg);
            offerCode = itemView.findViewById(R.id.offerCode);
            offerCommission = itemView.findViewById(R.id.offerCommission);
        }
    }
}
