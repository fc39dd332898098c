/*
 * Video browsing screen with a horizontal strip of categories, a vertical list of videos for the
 * selected category, and a title search. When the view is created it requests the categories from
 * VideoCategories_Controller. That callback builds the category adapter and loads the videos for
 * position 0 through VideosList_Controller. Each videos response replaces videos_List and
 * searchList, and typing filters videos_List by title into searchList. Play taps read the video
 * code from searchList, so positions match the rows currently shown. Both controllers are shared
 * instances, and the fragment registers itself as listener right after each request.
 */
package com.jalvedex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.entertainment.VideoCategories_Controller;
import com.jalvedex.app.Controllers.entertainment.VideosList_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.EntertainmentCatalog_Adapter;
import com.jalvedex.app.adapter.EntertainmentCategory_Adapter;
import com.jalvedex.app.models.EntertainmentCategory_Model;
import com.jalvedex.app.models.EntertainmentShows_Model;
import com.jalvedex.app.views.ViewMedia_Activity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Entertainment_Fragment extends Fragment implements EntertainmentCatalog_Adapter.onPlay,
        EntertainmentCategory_Adapter.onCategoryItemClick,
        VideoCategories_Controller.VideoCategoryListener,
        VideosList_Controller.VideoListListener {

    private RecyclerView VideoList, entertainmentCategoryView;
    private EntertainmentCategory_Adapter category_adapter;
    private EntertainmentCatalog_Adapter videosAdapter;
    private List<EntertainmentCategory_Model> entertainmentCategory_List;
    /**
     * Holds the full result for the current category; the search filter reads this list and never
     * changes it.
     */
    private List<EntertainmentShows_Model> videos_List;
    EditText searchFilter;
    /**
     * Holds the rows currently shown, so that play positions can be mapped back to videos.
     */
    private List<EntertainmentShows_Model> searchList;
    private String categoryId;
    FloatingActionButton floating_search;
    RelativeLayout searchLayout;
    ProgressBar progressBar;

    public Entertainment_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_entertainment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchFilter = view.findViewById(R.id.searchFilter);
        entertainmentCategoryView = view.findViewById(R.id.entertainmentCategory);
        VideoList = view.findViewById(R.id.VideoList);
        ImageView closeFilter = view.findViewById(R.id.closeFiler);
        searchLayout = view.findViewById(R.id.searchLayout);
        progressBar = view.findViewById(R.id.progressBar1);

        // The search bar and progress spinner stay hidden until the FAB is tapped or a video load
        // starts.
        searchLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        VideoList.setHasFixedSize(true);
        VideoList.setLayoutManager(new LinearLayoutManager(getActivity()));

        floating_search = view.findViewById(R.id.floating_search);

        floating_search.setOnClickListener(view1->{
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setAnimation(AnimationUtils.loadAnimation(
                    getActivity().getApplicationContext(), android.R.anim.slide_in_left));
            floating_search.setVisibility(View.GONE);
            floating_search.setAnimation(AnimationUtils.loadAnimation(
                    getActivity().getApplicationContext(), android.R.anim.slide_out_right));
        });

        // Clearing the text first fires onTextChanged with "", which matches every title and
        // restores the full list before the bar is hidden.
        closeFilter.setOnClickListener(view12 -> {
            searchFilter.getText().clear();
            searchLayout.setVisibility(View.GONE);
            searchFilter.setAnimation(AnimationUtils.loadAnimation(
                    getActivity().getApplicationContext(), android.R.anim.slide_out_right));
            floating_search.setVisibility(View.VISIBLE);
            floating_search.setAnimation(AnimationUtils.loadAnimation(
                    getActivity().getApplicationContext(), android.R.anim.slide_in_left));

        });

        searchFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters again on every text change, including deletions.
                filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Videos Categories List
        EntertainmentCategoryList();
    }

    /**
     * Returns early until the first video list has loaded. Matching is a case-insensitive
     * substring test, so "mat" matches "The Matrix", and an empty query matches every video.
     */
    private void filter(String charText) {
        if (videos_List == null || videosAdapter == null) {
            return;
        }
        // A new list is built on each call, so searchList never changes videos_List.
        searchList = new ArrayList<>();
        for (EntertainmentShows_Model list : videos_List) {
            if (list.getShowTitle().toLowerCase().contains(charText.toLowerCase())) {
                searchList.add(list);
            }
        }
        videosAdapter.filterList(searchList);
    }

    private void EntertainmentCategoryList() {
        entertainmentCategoryView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        entertainmentCategoryView.setLayoutManager(layoutManager);

        // Requests the categories and then registers this fragment to receive the result.
        VideoCategories_Controller.videoCategories_Instance(getActivity()).getVideoCategoryApi();
        VideoCategories_Controller.videoCategories_Instance(getActivity()).setVideoCategoryListener(this);
    }

    private void VideosShowList(int position) {
        progressBar.setVisibility(View.VISIBLE);
        // The spinner stays visible until one of the two video callbacks hides it; the category id
        // is read from entertainmentCategory_List at the given position.
        VideosList_Controller.getVideosListInstance(getActivity()).getVideoList(entertainmentCategory_List.get(position).getId());
        VideosList_Controller.getVideosListInstance(getActivity()).setVideoListListener(this);
    }

    @Override
    public void onVideoCategorySuccessResponse(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("data");
            entertainmentCategory_List = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject catalog = jsonArray.getJSONObject(i);

                String id = catalog.getString("category_id");
                String title = catalog.getString("title");

                entertainmentCategory_List.add(new EntertainmentCategory_Model(id, title));
            }

            category_adapter = new EntertainmentCategory_Adapter(getActivity(), entertainmentCategory_List);
            entertainmentCategoryView.setAdapter(category_adapter);

            // The list is reversed after it is handed to the adapter, so index 0 below and the
            // positions later read in onCategoryItem use the reversed order. For a response [A, B,
            // C], the first videos loaded are C's.
            Collections.reverse(entertainmentCategory_List);
            category_adapter.setCategoryItemClickListener(this);

            // When there are no categories, no video request is made and the video list stays
            // empty.
            if (!entertainmentCategory_List.isEmpty()) {
                VideosShowList(0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoCategoryFailureResponse(String errorMessage) {
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCategoryItem(int item_position) {
        // Loads the tapped category and resets the search controls to their closed state; the
        // search text itself is not cleared.
        categoryId = entertainmentCategory_List.get(item_position).getId();
        VideosShowList(item_position);
        searchLayout.setVisibility(View.GONE);
        floating_search.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoListSuccessResponse(JSONObject response) {
        // Shows the list again, because the failure path hides it.
        VideoList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        try {
            JSONArray jsonArray = response.getJSONArray("data");
            videos_List = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject video = jsonArray.getJSONObject(i);

                String title = video.getString("title");
                String code = video.getString("code");
                String language = video.getString("language");
                String image = video.getString("image");

                // The model takes the image, title, language and code, in that order.
                videos_List.add(new EntertainmentShows_Model(image, title, language, code));
            }

            // An empty result keeps the previous adapter but clears its rows and searchList.
            if (!videos_List.isEmpty()) {
                // searchList refers to the same object as videos_List, so play positions match the
                // unfiltered rows. A new adapter shows the full list even if the search field
                // still holds text.
                searchList = new ArrayList<>();
                searchList = videos_List;

                videosAdapter = new EntertainmentCatalog_Adapter(getActivity(), videos_List);
                VideoList.setAdapter(videosAdapter);

                videosAdapter.setOnPlayListener(this);
            } else if (videosAdapter != null) {
                searchList = videos_List;
                videosAdapter.filterList(searchList);
            }

        } catch (JSONException e) {
            // A missing field aborts the whole list; the adapter is not replaced and the list is hidden.
            e.printStackTrace();
            // Reuses the failure path to hide the list and the spinner and to show the parse error
            // message.
            onVideoListFailureResponse(e.getMessage());
        }

    }

    @Override
    public void onVideoListFailureResponse(String errorMessage) {
        VideoList.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlayClick(int item_position) {
        Intent intent = new Intent(getActivity(), ViewMedia_Activity.class);
        // Indexes searchList, which matches the adapter's rows after filtering.
        intent.putExtra("video", searchList.get(item_position).getVideoCode());
        startActivity(intent);

    }
}
