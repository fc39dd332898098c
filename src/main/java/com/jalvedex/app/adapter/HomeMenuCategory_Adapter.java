/*
 * Shows home menu categories as tinted text chips: the chip at checkedPosition is tinted in the
 * primary color and the others in dark grey. A categoryItem listener gets onCategoryClick when a
 * chip is tapped, after the selection moves and all rows redraw, and gets getCategoryItemPosition
 * from binding. checkedPosition starts at 0, so the first chip is selected at first. Tinting runs
 * only on API level 23 (M) and above; on older devices neither branch applies a tint.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.HomeMenuCategory_Model;

import java.util.List;

public class HomeMenuCategory_Adapter extends RecyclerView.Adapter<HomeMenuCategory_Adapter.ViewHolder> {

    Context context;
    List<HomeMenuCategory_Model> list;
    /**
     * Index of the selected chip; only a tap made while a listener is set changes it.
     */
    int checkedPosition = 0;
    private categoryItem categoryItemListener;

    public HomeMenuCategory_Adapter(Context context, List<HomeMenuCategory_Model> list) {
        this.context = context;
        this.list = list;
    }

    public void setCategoryItemListener(categoryItem listener) {
        this.categoryItemListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.home_category_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HomeMenuCategory_Model homeMenuCategoryModel = list.get(position);

        holder.category.setText(homeMenuCategoryModel.getCategory());

        if (categoryItemListener != null) {
            // This also fires on the rebinds that notifyDataSetChanged triggers after a tap, so
            // one tap can produce a call for every visible row.
            categoryItemListener.getCategoryItemPosition(position);
        }

        // Both branches set a tint because holders are recycled; for example, after a tap on index
        // 2, index 0's chip is rebound and turns dark grey.
        if (checkedPosition == position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ViewCompat.setBackgroundTintList(holder.category, ColorStateList.valueOf(ContextCompat.getColor
                        (context, R.color.colorPrimary)));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ViewCompat.setBackgroundTintList(holder.category, ColorStateList.valueOf(ContextCompat.getColor
                        (context, R.color.darkGrey)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView category;

        public ViewHolder(View itemView) {
            super(itemView);

            category = itemView.findViewById(R.id.category);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (categoryItemListener != null) {
                        int index = getAdapterPosition();
                        if (index != RecyclerView.NO_POSITION) {
                            // checkedPosition is updated before notifyDataSetChanged so that the
                            // rebind paints the new selection, and the listener runs last.
                            checkedPosition = index;
                            notifyDataSetChanged();
                            categoryItemListener.onCategoryClick(index);
                        }
                    }
                }
            });
            // Reports from the constructor only when a listener is already set and the holder
            // resolves to a real position.
            if (categoryItemListener != null) {
                int index = getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    categoryItemListener.getCategoryItemPosition(index);
                }
            }
        }
    }

    public interface categoryItem {

        void onCategoryClick(int position);

        /**
         * Meant to report a holder's position. It is called each time a holder is bound, when a
         * listener is set.
         */
        void getCategoryItemPosition(int position);
    }
}
