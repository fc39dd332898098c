/*
 * Shows an array of denomination strings as tappable rows, each prefixed with the rupee sign, and
 * tracks a single selected position. A tap stores that row's position, redraws all rows so only
 * the matching row gets the selected background, and then tells an optional listener. Callers read
 * the choice through getSelectedPos.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedex.app.R;

public class DenominationsAdapter extends RecyclerView.Adapter<DenominationsAdapter.DenominationsViewHolder> {

    private Context context;
    private String[] denominations;
    /**
     * -1 means nothing is selected yet. It never equals a real position, so every row draws
     * unselected until the first tap.
     */
    private int selectedPos = -1;
    private DenominationsClickListener denominationsClickListener;

    public DenominationsAdapter(Context context, String[] denominations) {
        this.context = context;
        this.denominations = denominations;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setDenominationsClickListener(DenominationsClickListener denominationsClickListener) {
        this.denominationsClickListener = denominationsClickListener;
    }

    @NonNull
    @Override
    public DenominationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_denomination, parent, false);
        return new DenominationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DenominationsViewHolder holder, int position) {
        String denomination = denominations[position];
        holder.bindData(denomination);
    }

    @Override
    public int getItemCount() {
        // The count is fixed by the array given to the constructor. Nothing here replaces it.
        return denominations.length;
    }

    class DenominationsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.denomination_txt_view)
        TextView textView;

        public DenominationsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                // The selection is stored before the redraw, because bindData compares each row
                // against this value.
                selectedPos = getAdapterPosition();
                // Redrawing every row clears the highlight on the previously chosen row without
                // having to remember which row that was.
                notifyDataSetChanged();
                if (denominationsClickListener != null) {
                    denominationsClickListener.onDenominationClick(selectedPos);
                }
            });
        }

        public void bindData(String denomination) {
            // A value of "100" displays as "₹100".
            textView.setText(String.format("\u20B9%s", denomination));
            // Both branches set a background, because a recycled view may still carry the selected
            // drawable from another row.
            if (selectedPos == getAdapterPosition()) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.denomination_selected));
            } else {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.denomination_un_selected));
            }
        }
    }

    public interface DenominationsClickListener {
        void onDenominationClick(int pos);
    }

}
