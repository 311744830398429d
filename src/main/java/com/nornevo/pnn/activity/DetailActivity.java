package com.nornevo.pnn.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The older version's post and page screen (absent from the tree), written from its callers: they
 * start it with the extras post_link, post_ID, post_title, post_TYPE ("POST", "NOT_POST" or
 * "MFTC") and PnnApplication.POST_TAG_CATEGORY. It shows the page of post_link.
 */
public class DetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("post_title"));
        String link = getIntent().getStringExtra("post_link");
        // Without post_link the web view stays blank. post_ID, post_TYPE and the category extra
        // are not read here.
        if (link != null) webView.loadUrl(link);
    }
}
