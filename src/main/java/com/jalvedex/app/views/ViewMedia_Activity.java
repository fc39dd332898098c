/*
 * Plays a video inside a WebView: onCreate picks the URL to load, the lifecycle overrides pass
 * pause, resume and destroy on to the WebView, and Up closes the screen. The webView field stays
 * null when onCreate ends early, so each later callback checks it first.
 */
package com.jalvedex.app.views;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import com.jalvedex.app.R;

/**
 * Plays the video named by the "video" extra, the videos API "code": a video id shown on its embed
 * page, or a full URL loaded as it is. Without the extra there is nothing to play.
 */
public class ViewMedia_Activity extends AppCompatActivity {

    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_media);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Videos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String video = getIntent().getStringExtra("video");
        // An absent or empty extra ends the screen before the WebView is looked up, which is why
        // webView can still be null in the callbacks below.
        if (video == null || video.isEmpty()) {
            Toast.makeText(this, "No video to play", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        webView = findViewById(R.id.mediaWebView);
        // Embed players need JavaScript; with a WebViewClient set, page loads stay in this WebView
        // instead of going to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // The "http" prefix also matches "https", so any full URL loads unchanged; anything else,
        // an id v, is loaded as EMBED_URL + v.
        webView.loadUrl(video.startsWith("http") ? video : EMBED_URL + video);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Lets the WebView pause what processing it can while the screen is hidden; onResume
            // restarts it.
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy, while the activity that holds the WebView is still
            // being torn down.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
