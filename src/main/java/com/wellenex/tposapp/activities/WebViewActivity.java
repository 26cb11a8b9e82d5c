package com.wellenex.tposapp.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseActivity;

/**
 * Shows a web page (a remote URL or a file:///android_asset/ page) under the given title.
 */
public class WebViewActivity extends BaseActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The keys "title" and "url" must match the reads in onCreate.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        showTitle(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.web_view);
        // Pages loaded here, including links followed inside the view, run JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of handing over to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Loads whatever URL the starter passed, remote or from the app's assets.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
