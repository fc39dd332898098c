/*
 * Shows gift brand vouchers as a list of banner images loaded with Glide from each GiftBrandModel.
 * Tapping a row passes that row's banner code to the VoucherClickListener given to
 * setVoucherClickListener, so a listener must be set before rows can be tapped. The holder finds
 * its single ImageView with findViewById instead of ButterKnife.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.GiftBrandModel;

import java.util.List;

public class GiftBrandVouchersAdapter extends RecyclerView.Adapter<GiftBrandVouchersAdapter.ViewHolder> {
        private Context mContext;
        private List<GiftBrandModel> brandVoucherModelList;

        public VoucherClickListener voucherClickListener;
        public void setVoucherClickListener(VoucherClickListener voucherClickListener) {
            this.voucherClickListener = voucherClickListener;
        }

        public GiftBrandVouchersAdapter(Context mContext, List<GiftBrandModel> brandVoucherModelList) {
            this.mContext = mContext;
            this.brandVoucherModelList = brandVoucherModelList;
        }

        @Override
        public GiftBrandVouchersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.brand_voucher_list ,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GiftBrandVouchersAdapter.ViewHolder holder, int position) {

            GiftBrandModel brandVoucherModel=brandVoucherModelList.get(position);

            // centerInside scales the banner down to fit the ImageView without cropping and keeps
            // its aspect ratio.
            Glide.with(mContext).load(brandVoucherModel.getBanner_icon()).centerInside().into(holder.img_voucher);

            // The lambda captures this position's model, and each bind replaces the previous
            // listener. A recycled row therefore reports the code of the item it now shows.
            holder.itemView.setOnClickListener(view ->
                    voucherClickListener.onVoucherClick(brandVoucherModel.getBanner_code()));
        }

        @Override
        public int getItemCount() {
            return brandVoucherModelList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_voucher;
            public ViewHolder(View itemView) {
                super( itemView );
                img_voucher=itemView.findViewById(R.id.img_voucher);
            }
        }
        public interface VoucherClickListener{
            void onVoucherClick(String voucherCode);
        }


}
