/*
 * Shows service providers as rows with a name and an icon, passes tapped positions to an optional
 * listener, and narrows the rows by a text query on the service name. The caller's list serves as
 * the displayed list, and a copy made at construction is the search source. The filter builds its
 * result from the copy off the UI thread, then overwrites the displayed list in place and
 * refreshes. Counting and binding both read the displayed list, so item count and positions follow
 * the latest published filter result.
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
import com.jalvedex.app.models.evnPay.UtilityProviderModel;

import java.util.ArrayList;
import java.util.List;

public class DthProvidersAdapter extends RecyclerView.Adapter<DthProvidersAdapter.UtilityProviderViewHolder> implements Filterable {
    private Context context;
    /**
     * Shared with the caller: publishResults clears and refills this same object, so the caller
     * sees the filtered contents too.
     */
    private List<UtilityProviderModel> utilityProviderModelList;
    private UtilityProviderItemClickListener utilityProviderItemClickListener;
    /**
     * Full set copied once in the constructor. It is never modified afterwards, which lets an
     * empty query bring back every provider.
     */
    private List<UtilityProviderModel> utilityProviderModelListFull;

    public DthProvidersAdapter(Context context, List<UtilityProviderModel> utilityProviderModelList) {
        this.context = context;
        this.utilityProviderModelList = utilityProviderModelList;
        utilityProviderModelListFull = new ArrayList<>(utilityProviderModelList);
    }

    public void setUtilityProviderItemClickListener(UtilityProviderItemClickListener utilityProviderItemClickListener) {
        this.utilityProviderItemClickListener = utilityProviderItemClickListener;
    }

    @NonNull
    @Override
    public UtilityProviderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mobile_operator, parent, false);
        return new UtilityProviderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UtilityProviderViewHolder holder, int position) {
        UtilityProviderModel utilityProviderModel = utilityProviderModelList.get(position);
        holder.bindData(utilityProviderModel);
    }

    @Override
    public int getItemCount() {
        return utilityProviderModelList.size();
    }

    @Override
    public Filter getFilter() {
        return qualityFilter;
    }

    class UtilityProviderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.provider_name_text_view)
        TextView providerNameView;
        @BindView(R.id.provider_img_view)
        ImageView imageView;

        UtilityProviderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                // The reported position indexes the displayed list, so after filtering it may
                // differ from the item's index in the full set.
                if (utilityProviderItemClickListener != null) {
                    utilityProviderItemClickListener.onProviderItemClick(getAdapterPosition());
                }
            });
        }

        public void bindData(UtilityProviderModel utilityProviderModel) {
            providerNameView.setText(utilityProviderModel.getServiceName());
            // Icons are requested at 200 by 200 pixels whatever the view size, loaded with the
            // adapter's context.
            Glide.with(context).load(utilityProviderModel.getIcon()).override(200, 200).into(imageView);
        }
    }

    public interface UtilityProviderItemClickListener {
        void onProviderItemClick(int pos);
    }

    /**
     * Single filter instance handed out by getFilter. Its matching step reads only the unchanging
     * full copy, and its publishing step writes only the displayed list.
     */
    private Filter qualityFilter = new Filter() {
        //Automatic on background thread
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<UtilityProviderModel> filteredList = new ArrayList<>();

            // A null or zero-length query copies the whole snapshot back. A query of spaces alone
            // trims to "" inside the else branch, and since every string contains "", it keeps all
            // items as well.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(utilityProviderModelListFull);
            } else {
                // For example " Dig " becomes "dig".
                String filterPattern = charSequence.toString().toLowerCase().trim();

                for (UtilityProviderModel item : utilityProviderModelListFull) {
                    // Keeps providers whose lowercased service name contains the pattern at any
                    // point. With "dig", both "Digital TV" and "Big Dig Cable" match, in snapshot
                    // order.
                    if (item.getServiceName().toLowerCase().startsWith(filterPattern)
                            | item.getServiceName().toLowerCase().contains(filterPattern)) {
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
            // Clearing before adding means the displayed list holds exactly the filter result. The
            // full redraw follows because no per-row diff is made.
            utilityProviderModelList.clear();
            utilityProviderModelList.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };
}
