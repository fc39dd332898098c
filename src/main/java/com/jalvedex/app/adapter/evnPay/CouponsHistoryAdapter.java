/*
 * Renders purchased coupons as rows, one per list entry. Each row shows a description, code,
 * expiry, purchase date, pin, price and an image. The list is kept by reference and never copied,
 * so the caller's changes appear only after the caller notifies the adapter. Binding rewrites
 * every view from the model each time, so a recycled row keeps nothing from its previous item.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.CouponSuccessModel;

import java.util.List;

public class CouponsHistoryAdapter extends RecyclerView.Adapter<CouponsHistoryAdapter.CouponsViewHolder> {

    private Context context;
    /**
     * The caller's list, read directly for both the count and each row, so its size must not
     * change without a notify call.
     */
    private List<CouponSuccessModel> couponSuccessModelList;

    public CouponsHistoryAdapter(Context context, List<CouponSuccessModel> couponSuccessModelList) {
        this.context = context;
        this.couponSuccessModelList = couponSuccessModelList;
    }

    @NonNull
    @Override
    public CouponsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon_history, parent, false);
        return new CouponsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponsViewHolder holder, int position) {
        // The position indexes straight into the caller's list, with no filtering or reordering in
        // between.
        CouponSuccessModel couponSuccessModel = couponSuccessModelList.get(position);
        holder.bindData(couponSuccessModel);
    }

    @Override
    public int getItemCount() {
        return couponSuccessModelList.size();
    }

    public class CouponsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_history_image)
        ImageView couponImgView;
        @BindView(R.id.coupon_history_desc)
        TextView couponDescView;
        @BindView(R.id.coupon_pin_view)
        TextView couponPinView;
        @BindView(R.id.coupon_history_card_no)
        TextView couponCardView;
        @BindView(R.id.coupon_expiry_date)
        TextView couponExpiryView;
        @BindView(R.id.coupon_history_date)
        TextView couponPurchasedDateView;
        @BindView(R.id.coupon_history_price)
        TextView couponPriceView;

        public CouponsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(CouponSuccessModel couponSuccessModel) {
            couponDescView.setText(couponSuccessModel.getDescription());
            // Each line wraps one model value in fixed English wording. For example, card number
            // ABC123 shows as "CODE : ABC123".
            couponCardView.setText(String.format("CODE : %s", couponSuccessModel.getCardNo()));
            couponExpiryView.setText(String.format("Expires on %s", couponSuccessModel.getCardExpDate()));
            couponPurchasedDateView.setText(String.format("Bought on %s", couponSuccessModel.getPurchasedDate()));
            couponPinView.setText(String.format("The voucher pin was %s", couponSuccessModel.getPin()));
            couponPriceView.setText(String.format("Voucher price : \u20B9%s/-", couponSuccessModel.getCardPrice()));
            // Glide loads the model's image into this view asynchronously with the adapter's
            // context. A new request on a recycled view replaces the one it had for its earlier
            // item.
            Glide.with(context).load(couponSuccessModel.getImage()).into(couponImgView);
        }
    }

}
