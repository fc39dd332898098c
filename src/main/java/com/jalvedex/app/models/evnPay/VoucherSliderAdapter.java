/*
 * Feeds a ViewPager2 banner slider from a list of GiftBrandModel items, loading each banner image
 * with Glide into a RoundedImage from the slider_list layout. When the second-to-last item is
 * bound, a runnable posted to the pager appends the list to itself and refreshes, so the pager
 * keeps finding pages ahead. A tap on a page reports that item's banner code to the listener set
 * through setVoucherSliderClickListener.
 */
package com.jalvedex.app.models.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jackandphantom.circularimageview.RoundedImage;

import java.util.List;

public class VoucherSliderAdapter extends RecyclerView.Adapter<VoucherSliderAdapter.sliderViewHolder> {

    //init components
    List<GiftBrandModel> sliderViewPagerModelList;
    ViewPager2 viewPager2;
    Context context;
    public VoucherSliderClickListener voucherSliderClickListener;

    /**
     * The list is stored as the same object the caller passed, and the runnable grows it in place,
     * so the caller's list grows as well.
     */
    public VoucherSliderAdapter(List<GiftBrandModel> sliderViewPagerModelList, ViewPager2 viewPager2, Context context) {
        this.sliderViewPagerModelList = sliderViewPagerModelList;
        this.viewPager2 = viewPager2;
        this.context = context;
    }

    public void setVoucherSliderClickListener(VoucherSliderClickListener voucherSliderClickListener) {
        this.voucherSliderClickListener = voucherSliderClickListener;
    }

    public interface VoucherSliderClickListener {
        void onVoucherSliderClick(String voucherCode);
    }

    @NonNull
    @Override
    public sliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflate slider_list layout
        return new sliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull sliderViewHolder holder, int position) {
        GiftBrandModel model = sliderViewPagerModelList.get(position);
        Glide.with(context).load(model.banner_icon).into(holder.imgSlider);
        // With 4 items, binding position 2 posts the growth and the list reaches 8; position 6
        // triggers it next, then position 14 once there are 16. The post delays the change until
        // after the current bind and layout pass, when RecyclerView accepts data change notices.
        if (position == sliderViewPagerModelList.size() - 2) {
            viewPager2.post(runnable);
        }
        holder.itemView.setOnClickListener(l -> voucherSliderClickListener.onVoucherSliderClick(model.banner_code));
    }

    @Override
    public int getItemCount() {
        return sliderViewPagerModelList.size();
    }

    public class sliderViewHolder extends RecyclerView.ViewHolder {

        //init components
        private RoundedImage imgSlider;

        public sliderViewHolder(@NonNull View itemView) {
            super(itemView);
            imgSlider = itemView.findViewById(R.id.imgSlider);
        }
    }

    // Duplicates the list near its end so the slider keeps going
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sliderViewPagerModelList.addAll(sliderViewPagerModelList);
            notifyDataSetChanged();
        }
    };
}
