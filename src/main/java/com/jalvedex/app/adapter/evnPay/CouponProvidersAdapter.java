/*
 * Shows BrandVoucherDetailModel providers with a name and an icon loaded by Glide, and supports
 * text search through getFilter. The constructor copies the given list into
 * couponProviderModelListFull, which is the search source. couponProviderModelList is the
 * displayed list, and publishResults clears and refills it in place. Because that list is the
 * caller's own object, the caller sees the filtered contents too. A tap reports an adapter
 * position, which indexes the filtered list.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.BrandVoucherDetailModel;

import java.util.ArrayList;
import java.util.List;

public class CouponProvidersAdapter
        extends RecyclerView.Adapter<CouponProvidersAdapter.CouponProviderViewHolder>
        implements Filterable {

    private Context context;
    /**
     * The rows on screen; the same object the caller passed, rewritten in place by each filter
     * result.
     */
    private List<BrandVoucherDetailModel> couponProviderModelList;
    /**
     * A snapshot taken at construction, so searches do not see later changes to the caller's list.
     */
    private List<BrandVoucherDetailModel> couponProviderModelListFull;
    private CouponProviderItemClickListener couponProviderItemClickListener;
    public CouponProvidersAdapter(Context context, List<BrandVoucherDetailModel> couponProviderModelList) {
        this.context = context;
        this.couponProviderModelList = couponProviderModelList;
        this.couponProviderModelListFull = new ArrayList<>(couponProviderModelList);
    }

    public void setCouponProviderItemClickListener(CouponProviderItemClickListener couponProviderItemClickListener) {
        this.couponProviderItemClickListener = couponProviderItemClickListener;
    }

    @NonNull
    @Override
    public CouponProviderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.voucher_provider_view, parent, false);
        return new CouponProviderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponProviderViewHolder holder, int position) {
        holder.bindData(couponProviderModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return couponProviderModelList.size();
    }

    @Override
    public Filter getFilter() {
        return qualityFilter;
    }

    private Filter qualityFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<BrandVoucherDetailModel> filteredList = new ArrayList<>();
            // A null or empty query restores every item from the snapshot.
            if(charSequence == null || charSequence.length() ==0){
                filteredList.addAll(couponProviderModelListFull);
            }else{
                // The query is lowercased and trimmed, but provider names are only lowercased. For
                // example, the query " ab " becomes "ab" and matches the provider "Cab Co".
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for(BrandVoucherDetailModel couponProviderModel : couponProviderModelListFull){
                    // A provider matches when the lowercased query occurs anywhere in its
                    // lowercased name; getProvider must not return null.
                    if(couponProviderModel.getProvider().toLowerCase().startsWith(filterPattern) |
                            couponProviderModel.getProvider().toLowerCase().contains(filterPattern)){
                        filteredList.add(couponProviderModel);
                    }

                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clearing and refilling the same list, then calling notifyDataSetChanged, keeps
            // getItemCount and the RecyclerView in step.
            couponProviderModelList.clear();
            couponProviderModelList.addAll((List) filterResults.values);
            CouponProvidersAdapter.this.notifyDataSetChanged();
        }
    };

    class CouponProviderViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.itemName)
        TextView itemName;
        @BindView(R.id.itemImage)
        ImageView itemImage;
        CouponProviderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            view.setOnClickListener(v -> {
                if(couponProviderItemClickListener !=null){
                    // The position indexes couponProviderModelList as filtered at tap time, so the
                    // listener must look up the model in that list, not in the snapshot.
                    couponProviderItemClickListener.onProviderItemClick(getAdapterPosition());
                }
            });
        }

        public void bindData(BrandVoucherDetailModel couponProviderModel){
            itemName.setText(couponProviderModel.getProvider());
            // Glide ties the load to the context's lifecycle, and into() replaces any load still
            // pending for this recycled ImageView.
            Glide.with(context).load(couponProviderModel.getIcon()).into(itemImage);
        }
    }

        public interface CouponProviderItemClickListener{
            void onProviderItemClick(int position);
        }
}
