package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the member's figures from the service, and the way into the downloads and the
 * products. Leaving it closes the app.
 */
public class DashBoard_Activity extends AppCompatActivity {
    Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        act = this;
        AppUtils.setupToolbar(this, "Welcome " + AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));

        findViewById(R.id.btn_downloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, DownloadsActivity.class));
            }
        });
        findViewById(R.id.btn_products).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, ProductListActivity.class));
            }
        });

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.showReport(act, (TableLayout) findViewById(R.id.displayLinear), nameValuePairs, QueryUtils.methodToGetDashboardDetail);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(act, CloseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
