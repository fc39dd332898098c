/*
 * Lists utility providers by service name, filters them with a typed query, and reports taps to an
 * optional listener. A snapshot of the full list is copied at construction; each filter pass
 * searches that snapshot, then rewrites the displayed list, which is the same object the caller
 * passed in, and refreshes every row. Tap positions refer to the currently filtered list.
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
import com.jalvedex.app.models.evnPay.UtilityProviderModel;

import java.util.ArrayList;
import java.util.List;

public class UtilityProvidersAdapter extends RecyclerView.Adapter<UtilityProvidersAdapter.UtilityProviderViewHolder> implements Filterable {

    private Context context;
    private List<UtilityProviderModel> utilityProviderModelList;
    /**
     * Taken once in the constructor, so items added to the caller's list afterwards never appear
     * in filter results, and an empty query restores exactly this snapshot.
     */
    private List<UtilityProviderModel> utilityProviderModelListFull;
    private UtilityProviderItemClickListener utilityProviderItemClickListener;

    public UtilityProvidersAdapter(Context context, List<UtilityProviderModel> utilityProviderModelList) {
        this.context = context;
        this.utilityProviderModelList = utilityProviderModelList;
        utilityProviderModelListFull = new ArrayList<>(utilityProviderModelList);
    }

    public void setUtilityProviderItemClickListener(UtilityProviderItemClickListener utilityProviderItemClickListener) {
        this.utilityProviderItemClickListener = utilityProviderItemClickListener;
    }

    @NonNull
    @Override
    public UtilityProviderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_utility_provider, viewGroup, false);
        return new UtilityProviderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UtilityProviderViewHolder holder, int position) {
        holder.bindData(utilityProviderModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return utilityProviderModelList.size();
    }

    @Override
    public Filter getFilter() {
        return qualityFilter;
    }

    /**
     * Per android.widget.Filter, performFiltering runs on a worker thread and publishResults on
     * the main thread, so only publishResults changes the displayed list.
     */
    private Filter qualityFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<UtilityProviderModel> filteredQualityList = new ArrayList<>();

            // Null or empty returns every provider; a query of spaces is not empty here but trims
            // to an empty pattern, which every name contains, so it also returns all.
            if (constraint == null || constraint.length() == 0) {
                filteredQualityList.addAll(utilityProviderModelListFull);
            } else {
                // Both sides are lowercased with the default locale, so "ELE" matches
                // "Electricity" because "electricity" contains "ele".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (UtilityProviderModel providerModel : utilityProviderModelListFull) {
                    // Any name that starts with the pattern also contains it, so the contains test
                    // alone decides each match.
                    if (providerModel.getServiceName().toLowerCase().startsWith(filterPattern) |
                            providerModel.getServiceName().toLowerCase().contains(filterPattern))
                        filteredQualityList.add(providerModel);
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredQualityList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears and refills the constructor's list in place, so the caller's list changes
            // too.
            utilityProviderModelList.clear();
            utilityProviderModelList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    class UtilityProviderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.provider_name_text_view)
        TextView providerNameView;

        UtilityProviderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position is within the filtered list, so the listener must look it up there, not
            // in the full list.
            itemView.setOnClickListener(v -> {
                if (utilityProviderItemClickListener != null)
                    utilityProviderItemClickListener.onProviderItemClick(getAdapterPosition());
            });
        }

        public void bindData(UtilityProviderModel utilityProviderModel) {
            providerNameView.setText(utilityProviderModel.getServiceName());
        }
    }

    public interface UtilityProviderItemClickListener {
        void onProviderItemClick(int position);
    }
}
