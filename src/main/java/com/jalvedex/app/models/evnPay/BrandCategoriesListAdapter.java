/*
 * Binds a list of GiftBrandModel items to RecyclerView rows, each showing the brand type as text
 * and the icon as a circular image loaded by Glide. A tap on a row is forwarded to a
 * BandCategoryClickListener with that row's brand type. The adapter keeps the list it was given,
 * so a caller that changes the list must notify the adapter before the rows update.
 */
package com.jalvedex.app.models.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;

import java.util.List;

public class BrandCategoriesListAdapter extends RecyclerView.Adapter<BrandCategoriesListAdapter.ViewHolder> {

    private Context mContext;
    private List<GiftBrandModel> brandCategoriesModelList;

    /**
     * Stays null until set here or through setCategoryClickListener, and a row tap while it is
     * null throws NullPointerException, so it must be set before rows can be tapped.
     */
    public BandCategoryClickListener categoryClickListener;

    public BrandCategoriesListAdapter(Context mContext, List<GiftBrandModel> brandCategoriesModelList) {
        this.mContext = mContext;
        this.brandCategoriesModelList = brandCategoriesModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.brand_categories_list,parent,false);
        return new ViewHolder(view);
    }

    public void setCategoryClickListener(BandCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GiftBrandModel brandCategoriesModel = brandCategoriesModelList.get(position);
        holder.tv_brand_name.setText(brandCategoriesModel.getBrand_type());
        // centerInside scales the icon to fit the view and circleCrop then cuts it to a circle;
        // Glide ties the load to mContext.
        Glide.with(mContext).load(brandCategoriesModel.getIcon()).centerInside().circleCrop().into(holder.circular_brand);

        // The lambda captures the model bound at this position, so the tap reports the brand type
        // from the row's latest bind.
        holder.itemView.setOnClickListener(view -> {
            categoryClickListener.onCategoryClick(brandCategoriesModel.brand_type);
        });
    }

    @Override
    public int getItemCount() {
        return brandCategoriesModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView circular_brand;
        private TextView tv_brand_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looks the views up once per holder, so rebinding does not search the layout again.
            circular_brand = itemView.findViewById(R.id.circular_brand);
            tv_brand_name = itemView.findViewById(R.id.tv_brand_name);

        }
    }

    /**
     * Receives the brand_type string of the tapped row.
     */
    public interface BandCategoryClickListener {
        void onCategoryClick(String category);
    }
}
