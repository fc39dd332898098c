/*
 * Shows one news page in a WebView with a progress bar that is visible while a page loads, and
 * makes Back step through the pages visited here before it leaves the screen.
 */
package com.jalvedex.app.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import com.jalvedex.app.R;

/**
 * Shows the news article at the "link" extra in a WebView; links opened from it stay here.
 */
public class WebNewsPortal extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_news_portal);
        Objects.requireNonNull(getSupportActionBar()).setTitle("News");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.webProgress);
        webView = findViewById(R.id.newsWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With this client set, links tapped in the page load in this same WebView; its callbacks
        // show the bar as each page starts and hide it as each one finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The "link" extra is loaded as the first page; every later page comes from the user
        // following links.
        webView.loadUrl(getIntent().getStringExtra("link"));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history; only when there is no earlier page does it
        // close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
