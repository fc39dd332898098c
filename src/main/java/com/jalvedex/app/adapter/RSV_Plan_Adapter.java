/*
 * Lists selectable plans with title and cost and keeps at most one marked with a tick. The
 * selected index lives in currentPosition and starts at the first row. A tap stores the new index,
 * rebinds every row so only that one shows the tick, and reports the index to an optional
 * listener. Binding the selected row also reports it, so the listener hears of row 0 when the list
 * first appears and may hear of the same selection more than once.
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

import com.jalvedex.app.R;
import com.jalvedex.app.models.RSV_Plan_Model;

import java.util.List;

public class RSV_Plan_Adapter extends RecyclerView.Adapter<RSV_Plan_Adapter.ViewHolder> {

    private OnPlanSelectListener onPlanSelectListener;

    Context context;
    List<RSV_Plan_Model> list;

    public RSV_Plan_Adapter(Context context, List<RSV_Plan_Model> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnPlanSelectListener(OnPlanSelectListener onPlanSelectListener) {
        this.onPlanSelectListener = onPlanSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rsv_plan_view,
                parent, false));
    }

    //global position
    private int currentPosition = 0;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RSV_Plan_Model model = list.get(position);

        holder.planName1.setText(model.getTitle());
        // Amount and unit are joined with no space, e.g. 50 becomes "50EVN".
        holder.planCost1.setText(model.getAmount() + "EVN");

        // The captured position is the index at bind time; every tap calls notifyDataSetChanged,
        // which rebinds rows, so the captured index is refreshed.
        holder.itemView.setOnClickListener(it -> {
            currentPosition = position;
            // Rebinding all rows is what hides the tick on the previously selected row.
            notifyDataSetChanged();
            if (onPlanSelectListener != null) {
                onPlanSelectListener.onPlanSelected(position);
            }
        });

        // Each row is set one way or the other because a recycled row may still show a tick from
        // an earlier bind.
        if (currentPosition == position) {
            holder.tick1.setVisibility(View.VISIBLE);
            if (onPlanSelectListener != null) {
                onPlanSelectListener.onPlanSelected(position);
            }
        } else {
            holder.tick1.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView planName1, planCost1;
        ImageView tick1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            planName1 = itemView.findViewById(R.id.planName1);
            planCost1 = itemView.findViewById(R.id.planCost1);
            tick1 = itemView.findViewById(R.id.tick1);
        }
    }

    public interface OnPlanSelectListener {
        void onPlanSelected(int position);
    }
}
