/*
 * Displays entertainment categories as text items and marks one as selected in the primary color,
 * with the rest in black. The selection lives in currentPosition, which starts at 0, so the first
 * category shows as selected before any tap. A tap updates currentPosition, redraws all rows so
 * the old highlight reverts, and then tells the onCategoryItemClick listener which index was
 * chosen.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.EntertainmentCategory_Model;

import java.util.List;

public class EntertainmentCategory_Adapter extends RecyclerView.Adapter<EntertainmentCategory_Adapter.ViewHolder> {

    Context context;
    List<EntertainmentCategory_Model> lists;
    /**
     * Index of the highlighted category; it defaults to 0 and changes only through taps handled in
     * ViewHolder.
     */
    int currentPosition;
    private onCategoryItemClick categoryItemClickListener;

    public EntertainmentCategory_Adapter(Context context, List<EntertainmentCategory_Model> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setCategoryItemClickListener(onCategoryItemClick categoryItemClickListener) {
        this.categoryItemClickListener = categoryItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.entertainment_category, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        EntertainmentCategory_Model entertainmentCategoryModel = lists.get(position);

        holder.categoryList.setText(entertainmentCategoryModel.getCategory());

        // Both branches set a color because a recycled holder may still carry the highlight from
        // an earlier position.
        if (currentPosition == position) {
            holder.categoryList.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.categoryList.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView categoryList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            categoryList = itemView.findViewById(R.id.categoryList);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The selection moves only when a listener is set; without one, taps do not
                    // move the highlight either.
                    if (categoryItemClickListener != null) {
                        int index = getAdapterPosition();
                        if (index != RecyclerView.NO_POSITION) {
                            currentPosition = index;
                            // Rebinding every row paints the new choice and repaints the previous
                            // one black; the listener is called afterwards, so it sees the updated
                            // selection.
                            notifyDataSetChanged();
                            categoryItemClickListener.onCategoryItem(index);
                        }
                    }
                }
            });
        }
    }

    public interface onCategoryItemClick {
        void onCategoryItem(int position);
    }
}
