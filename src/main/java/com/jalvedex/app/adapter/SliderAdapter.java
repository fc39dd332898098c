/*
 * Supplies the pages of a ViewPager slider, each showing an image, title and description from one
 * model. The pager asks for a page with instantiateItem, which adds the view to the container and
 * returns that same view as the page's key. isViewFromObject matches the two by identity, and
 * destroyItem removes the view when the pager drops the page.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalvedex.app.R;
import com.jalvedex.app.models.Slider_Model;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    private Context context;
    private List<Slider_Model> list;

    public SliderAdapter(Context context, List<Slider_Model> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false and the view is added below instead, since instantiateItem itself
        // must add the page to the container.
        View view = inflater.inflate(R.layout.slider_view,container,false);

        ImageView sl_image = view.findViewById(R.id.sliderImage);
        TextView sl_title = view.findViewById(R.id.sliderTitle);
        TextView sl_desc = view.findViewById(R.id.sliderDesc);

        Slider_Model model = list.get(position);

        // getImage must return a drawable resource id, as setImageResource takes an int.
        sl_image.setImageResource(model.getImage());
        sl_title.setText(model.getTitle());
        sl_desc.setText(model.getDesc());

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so it can be cast and removed
        // directly.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
