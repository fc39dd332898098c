/*
 * Shows BrowsePlanModel entries as rows with validity, price and description, and reports row taps
 * by adapter position to an optional BrowsePlansItemListener. ButterKnife wires each holder's
 * views in its constructor, and bindData fills them on each bind.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.BrowsePlanModel;

import java.util.List;

public class BrowsePlansAdapter extends RecyclerView.Adapter<BrowsePlansAdapter.BrowsePlansViewHolder> {

    private Context context;
    private List<BrowsePlanModel> browsePlanModelList;
    private BrowsePlansItemListener browsePlansItemListener;
    public BrowsePlansAdapter(Context context, List<BrowsePlanModel> browsePlanModelList) {
        this.context = context;
        this.browsePlanModelList = browsePlanModelList;
    }

    public void setBrowsePlansItemListener(BrowsePlansItemListener browsePlansItemListener) {
        this.browsePlansItemListener = browsePlansItemListener;
    }

    @NonNull
    @Override
    public BrowsePlansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_browse_plan, parent, false);
        return new BrowsePlansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BrowsePlansViewHolder holder, int position) {
        holder.bindData(browsePlanModelList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because size() is called on it
        // directly.
        return browsePlanModelList.size();
    }

    public class BrowsePlansViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.plan_validity_txt_view)
        TextView validityTxtView;
        @BindView(R.id.plan_price_txt_view)
        TextView validityPriceView;
        @BindView(R.id.plan_desc_txt_view)
        TextView validityDescView;
        public BrowsePlansViewHolder(@NonNull View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields before any bindData call; without it the
            // three TextViews would stay null.
            ButterKnife.bind(this,view);
            view.setOnClickListener(v -> {
                if(browsePlansItemListener != null){
                    // The position is read at tap time, so the listener gets the holder's current
                    // index into browsePlanModelList.
                    browsePlansItemListener.onBrowseItemClick(getAdapterPosition());
                }
            });
        }

        public void bindData(BrowsePlanModel browsePlanModel){
            validityTxtView.setText(String.format("Validity : %s",browsePlanModel.getValidity()));
            validityPriceView.setText(String.format("\u20b9 %s",browsePlanModel.getAmount()));
            validityDescView.setText(browsePlanModel.getDescription());
        }
    }

    public interface BrowsePlansItemListener{
        void onBrowseItemClick(int position);
    }
}
