/*
 * Builds ViewPager pages for the bottom banner list, one page per model. It uses the same banner
 * layout and Glide image load as the top banner. Every page view doubles as its key, so removal
 * and lookup work on the view object directly.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.E_Pay_Banner_Bottom_Model;

import java.util.List;

public class E_Pay_Banner_Bottom extends PagerAdapter {

    Context context;
    List<E_Pay_Banner_Bottom_Model> list;

    public E_Pay_Banner_Bottom(Context context, List<E_Pay_Banner_Bottom_Model> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The size is read from the caller's list at call time, with no copy kept.
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because addView below attaches the page. Attaching in both places
        // would add the view twice.
        View view = layoutInflater.inflate(R.layout.banner_view, container, false);

        ImageView imageView =  view.findViewById(R.id.image);
        E_Pay_Banner_Bottom_Model models = list.get(position);

       // The image load runs asynchronously against the adapter's context, into the page's image
       // view.
       Glide.with(context)
               .load(models.getImage())
               .into(imageView);

        // Adds the page to the container before returning it, as the pager requires of
        // instantiateItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the exact view returned as the key. This works only if the root of banner_view
        // is a LinearLayout, as the cast requires.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity match, since instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
