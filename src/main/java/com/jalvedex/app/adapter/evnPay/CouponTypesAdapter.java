/*
 * Shows coupon types as rows that display each item's brand type, reports row taps by position to
 * an optional listener, and narrows the rows with a text query. The constructor keeps the caller's
 * list as the displayed list and copies it once as the full set to search. The filter builds its
 * matches from that copy off the UI thread, then refills the displayed list in place on the UI
 * thread and redraws every row. Positions given to the listener refer to the displayed list, which
 * may be filtered at that moment.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.CouponTypeModel;

import java.util.ArrayList;
import java.util.List;

public class CouponTypesAdapter extends RecyclerView.Adapter<CouponTypesAdapter.CouponTypesViewHolder> implements Filterable {
    private Context context;
    /**
     * Displayed rows, which are also what getItemCount and onBindViewHolder read. This is the
     * caller's own list object, so publishing a filter result also changes the list the caller
     * holds.
     */
    private List<CouponTypeModel> couponTypeModelList;
    /**
     * Snapshot taken at construction, and every filter pass searches it. Items the caller adds to
     * its list later never reach it.
     */
    private List<CouponTypeModel> couponTypeModelListFull;
    private CouponTypeItemClickListener couponTypeItemClickListener;

    public CouponTypesAdapter(Context context, List<CouponTypeModel> couponTypeModelList) {
        this.context = context;
        this.couponTypeModelList = couponTypeModelList;
        couponTypeModelListFull = new ArrayList<>(couponTypeModelList);
    }

    public void setCouponTypeItemClickListener(CouponTypeItemClickListener couponTypeItemClickListener) {
        this.couponTypeItemClickListener = couponTypeItemClickListener;
    }

    @NonNull
    @Override
    public CouponTypesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_utility_provider, parent, false);
        return new CouponTypesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponTypesViewHolder holder, int position) {
        CouponTypeModel couponTypeModel = couponTypeModelList.get(position);
        holder.bindData(couponTypeModel);
    }

    @Override
    public int getItemCount() {
        return couponTypeModelList.size();
    }

    @Override
    public Filter getFilter() {
        return qualityFilter;
    }

    class CouponTypesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.provider_name_text_view)
        TextView providerNameView;

        CouponTypesViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Passes the row's current adapter position. Taps before a listener is set are
            // dropped.
            itemView.setOnClickListener(view -> {
                if (couponTypeItemClickListener != null) {
                    couponTypeItemClickListener.onProviderItemClick(getAdapterPosition());
                }
            });
        }

        public void bindData(CouponTypeModel couponTypeModel) {
            providerNameView.setText(couponTypeModel.getBrandType());
        }
    }

    public interface CouponTypeItemClickListener {
        void onProviderItemClick(int pos);
    }

    /**
     * Returned by getFilter, so each filter call on this adapter goes through this one instance
     * and its two steps.
     */
    private Filter qualityFilter = new Filter() {
        //Automatic on background thread
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<CouponTypeModel> filteredList = new ArrayList<>();

            // A null or empty query restores every item from the snapshot. A query of only spaces
            // has length above zero, trims to "", and also matches every item, because any string
            // contains "".
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(couponTypeModelListFull);
            } else {
                // For example "  Gold " becomes "gold".
                String filterPattern = charSequence.toString().toLowerCase().trim();

                for (CouponTypeModel item : couponTypeModelListFull) {
                    // An item matches when its lowercased brand type contains the pattern
                    // anywhere. With "gold", both "gold card" and "rose gold" are kept, in
                    // snapshot order.
                    if (item.getBrandType().toLowerCase().startsWith(filterPattern)
                            | item.getBrandType().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        //runs on a ui thread
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clears and refills the displayed list rather than swapping the reference, so it
            // stays the same object shared with the caller. The whole view is then redrawn because
            // no per-item changes are worked out.
            couponTypeModelList.clear();
            couponTypeModelList.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };
}
