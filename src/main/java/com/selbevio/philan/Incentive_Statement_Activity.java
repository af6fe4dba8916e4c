/*
 * Opens the page named by the "URL" extra inside a WebView in the genealogy layout, with a plain
 * WebViewClient.
 */
package com.selbevio.philan;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;

/**
 * A payout statement: the page at the "URL" extra, in a WebView.
 */
public class Incentive_Statement_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the genealogy layout for its WebView; the view id keeps that layout's name.
        setContentView(R.layout.activity_sponsor_genealogy);
        AppUtils.setupToolbar(this, "Incentive Statement");
        WebView webView_viewGenealogy = findViewById(R.id.webView_viewGenealogy);
        // With a WebViewClient set, links followed on the page open inside this view instead of
        // going to an outside browser.
        webView_viewGenealogy.setWebViewClient(new WebViewClient());
        webView_viewGenealogy.loadUrl(getIntent().getStringExtra("URL"));
    }
}
