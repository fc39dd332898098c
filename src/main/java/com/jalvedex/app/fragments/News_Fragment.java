/*
 * Shows a paged feed of news items mixed with ads, plus a banner ad. onCreateView sends the first
 * page request to the shared news controller and registers this fragment as listener.
 * onViewCreated binds an empty list to News_Adapter2 and loads the banner. Each success response
 * appends its items to that same list and refreshes the adapter, and scroll tracking asks for the
 * next page once the last row is in view. pageLimit, startCount and languageType are the request
 * state that fetchData reads after a two-second delay.
 */
package com.jalvedex.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.news.NewsFeeds_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.NewsList_Adapter;
import com.jalvedex.app.adapter.News_Adapter2;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.Admin_Ads_Model;
import com.jalvedex.app.models.NewsList_Model;
import com.jalvedex.app.utils.HtmlTagHelper;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News_Fragment extends Fragment implements NewsList_Adapter.onNewsItemClick, NewsFeeds_Controller.newsFeedsListener {

    private String Tag="News_View";
    private RecyclerView recyclerView;
    private News_Adapter2 adapter;
    private List<NewsList_Model> list;
    private ProgressBar progressBar;
    private LinearLayoutManager linearLayoutManager;
    private String languageType;
    CustomLoadingDialog loadingDialog;
    /**
     * Set when the user starts a touch scroll and cleared when a page is requested, so each
     * further page needs a fresh drag.
     */
    private Boolean isScrolling=false;
    private int currentItems,scrollOutItems,totalItems;
    /**
     * Start at limit 11 and start 1 and grow by ten per page request, so the second request sends
     * start 11 and limit 21.
     */
    private int pageLimit=11,startCount=1;
    AdLoader adLoader;
    private static final int No_of_Ads = 2;
    private List<Admin_Ads_Model> mNativeAds = new ArrayList<>();


    public News_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireNonNull throws at once if the fragment has no activity at this point.
        languageType= Preference.getInstance().getLanguageType(Objects.requireNonNull(getActivity()));
        // Reset each time the view is created, so returning to the screen starts again from the
        // first page.
        pageLimit=11;
        startCount=1;
        Map<String,String> map=new HashMap<>();
        map.put("start",String.valueOf(startCount));
        map.put("limit",String.valueOf(pageLimit));
        // An empty stored language sends language_id 2; any other value is passed unchanged.
        // fetchData applies the same rule.
        if (languageType.equals("")){
            map.put("language_id","2");
        }else {
            map.put("language_id",languageType);
        }
        loadingDialog=new CustomLoadingDialog(getActivity());
        NewsFeeds_Controller.newsFeeds_Instance(getActivity()).getNewsFeeds(map);
        NewsFeeds_Controller.newsFeeds_Instance(getActivity()).setNewsFeedsListener(this);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(R.id.newsList);
        progressBar=view.findViewById(R.id.progressBar1);
        // Hidden by the first success response; a failure only shows a toast and leaves it
        // visible.
        progressBar.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps this list; responses add to it in place and call notifyDataSetChanged,
        // so it must not be replaced by a new list.
        list=new ArrayList<>();
        adapter=new News_Adapter2(getActivity(),list);
        recyclerView.setAdapter(adapter);
        // Initializes Mobile Ads with the banner id string resource before the banner loads its
        // first request.
        MobileAds.initialize(getActivity(), getString(R.string.Admob_BannerId));
        // Get the banner ad view and load an ad into it.
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * Set only in onViewCreated, so the pause, resume and destroy calls each check it for null
     * first.
     */
    AdView mAdView;
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onNewsClick(int position) {

    }

    @Override
    public void onNewsFeedSuccessResponse(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        try {

            JSONArray newsFeedArray=response.getJSONArray("news");
            for(int i = 0; i< newsFeedArray.length(); i++){
                JSONObject object=newsFeedArray.getJSONObject(i);

                // A "news" row needs id, title, description, date, image_path and link, and an
                // "ads" row needs image_path and ad_url; any other news_type is skipped. Title and
                // description arrive as HTML and are turned into plain text through HtmlTagHelper.
                String news_type=object.getString("news_type");
                if (news_type.equalsIgnoreCase("news")){
                    String id=object.getString("id");
                    String title=object.getString("title");
                    String description=object.getString("description");
                    String date=object.getString("date");
                    String image_path=object.getString("image_path");
                    String link=object.getString("link");
                    String s = String.valueOf(Html.fromHtml(description, null, new HtmlTagHelper()));
                    String newsTitle = String.valueOf(Html.fromHtml(title, null, new HtmlTagHelper()));
                    list.add(new NewsList_Model(id,newsTitle,s,date,image_path,link,"",news_type));
                }
                else if (news_type.equalsIgnoreCase("ads")){
                    String image_path=object.getString("image_path");
                    String ad_url=object.getString("ad_url");
                    // Ad rows keep only the image and ad URL and leave every text field empty,
                    // while news rows pass an empty ad URL.
                    list.add(new NewsList_Model("","","","",image_path,"",ad_url,news_type));
                }
            }

            // New rows are appended after the ones from earlier pages, so the feed grows page by
            // page.
            adapter.notifyDataSetChanged();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only a finger drag marks scrolling; a fling or programmatic scroll alone
                    // does not set the flag.
                    if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        isScrolling = true;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    currentItems = linearLayoutManager.getChildCount();
                    totalItems = linearLayoutManager.getItemCount();
                    scrollOutItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // The last row is in view when visible count plus first visible position
                    // equals the total; for example, 6 visible rows starting at position 15 of 21
                    // gives 6 + 15 = 21, so the next page is requested.
                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        // Cleared before the request so further onScrolled calls during the same
                        // drag do not queue more requests.
                        isScrolling = false;
                        pageLimit += 10;
                        startCount += 10;

                        fetchData();
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewsFeedFailureResponse(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
    private void fetchData() {

        // The request is posted two seconds later on a Handler for the calling thread, the main
        // thread here since onScrolled calls it, and reads startCount and pageLimit as they are at
        // that moment.
        new Handler().postDelayed(() -> {
            Map<String,String> map=new HashMap<>();
            map.put("start",String.valueOf(startCount));
            map.put("limit",String.valueOf(pageLimit));
            if (languageType.equals("")){
                map.put("language_id","2");
            }else {
                map.put("language_id",languageType);
            }
            NewsFeeds_Controller.newsFeeds_Instance(getActivity()).getNewsFeeds(map);

        }, 2000);


    }
}
