/*
 * Makes two calls in sequence. The balance method runs first, and the first row of its Data array
 * fills the balance line. Only after a successful balance reply is the transaction method called,
 * with the same FormNo, and showReport draws its rows in the table. A refused balance call shows
 * the service's Message and skips the transactions.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's product wallet: its balance, then its transactions (credits, and the debits of
 * the orders placed from it).
 */
public class Wallet_Summary_Report_Activity extends AppCompatActivity {
    Activity act;
    TextView txt_wallet_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_summary);
        act = this;
        AppUtils.setupToolbar(this, "Product Wallet");
        txt_wallet_balance = findViewById(R.id.txt_wallet_balance);

        // final so the callback can send the same list, with its FormNo, on the second call.
        final List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToProductWalletBalance, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                // A Status True reply with no Data array or no Balance field throws here.
                // requestWebService then shows the exception dialog, and the transactions are
                // never requested.
                txt_wallet_balance.setText("Balance : " + reply.getJSONArray("Data").getJSONObject(0).getString("Balance"));
                // Started from inside the first callback, so the two requests never overlap and
                // share the single progress dialog in turn.
                AppUtils.showReport(act, findViewById(R.id.displayLinear), nameValuePairs, QueryUtils.methodToGetProductWalletTransactionDetail);
            }
        });
    }
}
