/*
 * Shows a web page inside the screen. The address comes from the launching intent's "URL" extra
 * and is loaded into the layout's WebView under the common toolbar.
 */
package com.selbevio.philan;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;

/**
 * Shows the genealogy page at the URL extra (the generation or the binary tree) in the WebView.
 */
public class Sponsor_genealogy_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_genealogy);
        AppUtils.setupToolbar(this, "Genealogy");

        WebView webView_viewGenealogy = findViewById(R.id.webView_viewGenealogy);
        // With a plain WebViewClient set, links the page follows load inside this WebView rather
        // than being handed to another app.
        webView_viewGenealogy.setWebViewClient(new WebViewClient());
        webView_viewGenealogy.loadUrl(getIntent().getStringExtra("URL"));
    }
}
