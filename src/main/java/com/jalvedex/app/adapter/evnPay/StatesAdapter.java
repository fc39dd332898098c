/*
 * Renders state models as rows showing each model's state text and forwards row taps, as adapter
 * positions, to an optional listener. The list passed in is kept by reference, so later changes to
 * it show only after the adapter is notified.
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
import com.jalvedex.app.models.evnPay.StateModel;

import java.util.List;

public class StatesAdapter extends RecyclerView.Adapter<StatesAdapter.StatesViewHolder> {
    private Context context;

    public void setStatesItemClickListener(StatesItemClickListener statesItemClickListener) {
        this.statesItemClickListener = statesItemClickListener;
    }

    /**
     * Read at tap time rather than when rows are built, so a listener set after rows exist still
     * gets taps; null makes taps do nothing.
     */
    private StatesItemClickListener statesItemClickListener;
    private List<StateModel> stateModelList;

    public StatesAdapter(List<StateModel> stateModelList, Context context) {
        this.stateModelList = stateModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public StatesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_utility_provider, viewGroup, false);
        return new StatesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatesViewHolder holder, int position) {
        holder.bindData(stateModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return stateModelList.size();
    }

    /**
     * Inner, not static, so the click handler can read the adapter's current listener.
     */
    public class StatesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.provider_name_text_view)
        TextView nameTextView;

        public StatesViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getAdapterPosition is read at tap time, so the reported index is the row's current
            // place; it can be RecyclerView.NO_POSITION (-1) while an update is pending.
            itemView.setOnClickListener(v -> {
                if (statesItemClickListener != null)
                    statesItemClickListener.onStateItemClick(getAdapterPosition());
            });
        }

        public void bindData(StateModel stateModel){
            nameTextView.setText(stateModel.getState());
        }
    }

    public interface StatesItemClickListener {
        void onStateItemClick(int position);
    }
}
