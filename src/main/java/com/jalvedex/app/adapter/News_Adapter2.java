/*
 * Shows a mixed feed of news items and ad banners from one list, picking the row style from each
 * model's news type. Ad rows show only the banner image and an ad label, and tapping the banner
 * opens the ad's URL in whatever app handles it. News rows show image, title and date, and tapping
 * the row opens the article link in WebNewsPortal. Holders are recycled between both kinds, so
 * each branch resets every visibility, enabled state and click setting the other may have left.
 */
package com.jalvedex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.NewsList_Model;
import com.jalvedex.app.views.WebNewsPortal;

import java.util.List;

public class News_Adapter2 extends RecyclerView.Adapter<News_Adapter2.viewHolder>{

    private Context context;
    private List<NewsList_Model> list;

    public News_Adapter2(Context context, List<NewsList_Model> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public News_Adapter2.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.news_list_layout,parent,false);
        return new viewHolder(v);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull News_Adapter2.viewHolder holder, int position) {
        NewsList_Model model = list.get(position);

        // Matched case-insensitively, so "ADS" or "Ads" also gives an ad row; any other value is
        // treated as news.
        if(model.getNews_type().equalsIgnoreCase("ads")){
            //Tag as Ad Banner
            Glide.with(context).load(model.getImage())
                    .placeholder(R.drawable.dummy_news)
                    .into(holder.banner);

            holder.title.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
            holder.ad_attribution.setVisibility(View.VISIBLE);
            // A recycled holder may still carry a news click listener on the row; a disabled view
            // does not fire its click listener, so only the banner stays tappable.
            holder.itemView.setEnabled(false);

            holder.banner.setOnClickListener(it ->{
                // An empty URL makes the banner tap do nothing.
                if(!model.getAd_url().equals("")){
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getAd_url()));
                    context.startActivity(i);
                }

            });

        }else {
            holder.ad_attribution.setVisibility(View.GONE);

            Glide.with(context).load(model.getImage())
                    .placeholder(R.drawable.dummy_news)
                    .into(holder.banner);

            holder.title.setText(model.getTitle());
            holder.date.setText(model.getDate());

            holder.title.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
            // setOnClickListener(null) still marks the view clickable, so setClickable(false) must
            // follow it; otherwise the banner would take taps meant for the row.
            holder.banner.setOnClickListener(null);
            holder.banner.setClickable(false);

            holder.itemView.setOnClickListener(it ->{
                Intent intent = new Intent(context, WebNewsPortal.class);
                // The article address travels to WebNewsPortal in the "link" extra.
                intent.putExtra("link",model.getLink());
                context.startActivity(intent);
            });
        }



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        TextView date, title, ad_attribution;
        ImageView banner;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            banner = itemView.findViewById(R.id.newsBanner);
            date = itemView.findViewById(R.id.newsDate);
            title = itemView.findViewById(R.id.newsTitle);
            ad_attribution = itemView.findViewById(R.id.ad_attribution);
        }
    }
}
