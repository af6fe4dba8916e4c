/*
 * Requests the member's daily payout rows using the stored form number and draws them as a table
 * through AppUtils.drawTable. Each data row is then made clickable. A click passes that row's
 * Payout No as the Sessid extra to Daily_Payout_Next_Report_Activity. When the status is not True
 * or no rows come back, the service's message is shown instead.
 */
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
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's daily payouts, one row a session; a row opens that session's sponsor bonus detail.
 */
public class Daily_Payout_Report_Activity extends AppCompatActivity {
    Activity act;
    TableLayout displayLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        act = this;
        AppUtils.setupToolbar(this, "Daily Payout");
        displayLinear = findViewById(R.id.displayLinear);
        executeDailyPayoutRequest();
    }

    private void executeDailyPayoutRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The form number comes from the stored member details and is empty if none is stored.
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToGetAddedDailyPayout, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                JSONArray rows = reply.getJSONArray("Data");
                // An empty Data array is treated like a failure: the message is shown rather than
                // a table with only its heading.
                if (reply.getString("Status").equalsIgnoreCase("True") && rows.length() > 0) {
                    AppUtils.drawTable(act, displayLinear, rows);
                    for (int i = 0; i < rows.length(); i++) {
                        // Copied into a final local for each row, so each listener keeps its own
                        // payout number rather than sharing the loop's last one.
                        final String Sessid = rows.getJSONObject(i).getString("Payout No");
                        // the table's first row is the heading
                        displayLinear.getChildAt(i + 1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(act, Daily_Payout_Next_Report_Activity.class).putExtra("Sessid", Sessid));
                            }
                        });
                    }
                } else {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                }
            }
        });
    }
}
