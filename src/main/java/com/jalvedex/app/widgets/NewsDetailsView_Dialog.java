/*
 * Shows one news item in a full-screen dialog with no title bar, reading everything from its
 * arguments. Glide loads the banner from the "banner" URL, showing a placeholder until it arrives,
 * and the "date", "title" and "content" strings fill the matching text views. The category label
 * is always set to "Business", and the back arrow dismisses the dialog. The caller supplies the
 * arguments bundle with these keys.
 */
package com.jalvedex.app.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;

public class NewsDetailsView_Dialog extends DialogFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, so it takes the light NoActionBar
        // device theme and has no title.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_deatils_view_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(v -> dismiss());
        ImageView newsBanner = view.findViewById(R.id.newsBanner);
        TextView newsDate = view.findViewById(R.id.newsDate);
        TextView newsCategory = view.findViewById(R.id.newsCategory);
        TextView newsTitle = view.findViewById(R.id.newsTitle);
        TextView newsContent = view.findViewById(R.id.newsContent);

        if (getArguments() != null) {
            // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops
            // when the fragment is destroyed.
            Glide.with(this).load(getArguments().getString("banner")).placeholder(R.drawable.dummy_news).into(newsBanner);
        }

        newsDate.setText(getArguments().getString("date"));
        newsTitle.setText(getArguments().getString("title"));
        newsContent.setText(getArguments().getString("content"));
        // The category is a fixed label; the arguments do not supply it.
        newsCategory.setText("Business");
    }
}
