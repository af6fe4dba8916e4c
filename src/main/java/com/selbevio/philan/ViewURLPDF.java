/*
 * Shows a remote document inside a WebView through an online viewer page. onCreate sets up the
 * toolbar, builds the viewer address from the encoded URL extra, and loads it. A non-cancelable
 * progress dialog stays up while the page loads.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.SPUtils;

public class ViewURLPDF extends AppCompatActivity {
    // Current Activity
    Activity act = ViewURLPDF.this;

    // Toolbar
    ImageView img_login_logout, img_nav_back;

    /**
     * Close here finishes the screen directly, and the logged-out icon is a different drawable
     * than the query table's.
     */
    public void SetupToolbar() {
        // instantiate all components
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        // Set Images to ImageView
        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));

        // Set Events for all Menu Items
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    startActivity(new Intent(act, Login_New_Activity.class));
                } else {
                    AppUtils.showDialogSignOut(act);
                }
            }
        });

        // Set Images to ImageView
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false))
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        else
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.ic_contact_user_pdf));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses an existing layout; only its toolbar and WebView ids are used.
        setContentView(R.layout.activity_sponsor_genealogy);

        // Setup Toolbar
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        SetupToolbar();

        final ProgressDialog progress_Bar = new ProgressDialog(this);
        progress_Bar.setMessage("Loading Data...");
        // Not cancelable, so back cannot dismiss it; only a progress value of 100 closes it.
        progress_Bar.setCancelable(false);

        WebView webViewDataReport =  findViewById(R.id.webView_viewGenealogy);
        webViewDataReport.requestFocus();
        // JavaScript is turned on for the embedded viewer page.
        webViewDataReport.getSettings().setJavaScriptEnabled(true);

        // The URL extra is encoded as the url parameter. With no extras the url parameter is empty.
        // With extras but no URL key, the string concatenation appends "null".
        String url =  "https://docs.google.com/gview?embedded=true&url=" + ((getIntent().getExtras() != null) ? Uri.encode(getIntent().getStringExtra("URL")) : "");
        // Logs the full address at error level on every open.
        Log.e("webview_URL", url);

        // The clients are attached after loadUrl, and both still take effect for this load's
        // callbacks.
        webViewDataReport.loadUrl(url);

        // Returning true after loading the address here keeps followed links inside this WebView
        // instead of handing them to another app.
        webViewDataReport.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webViewDataReport.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // show runs on every progress update below 100; repeated calls leave the one
                // dialog showing.
                if (progress < 100) {
                    progress_Bar.show();
                }
                if (progress == 100) {
                    progress_Bar.dismiss();
                }
            }
        });
    }
}
