/*
 * Fetches the member's new repurchase incentive by IDNo and rebuilds each row to hold only the
 * columns listed in RepurchaseColumnName, in that list's order. The rebuilt rows are then drawn as
 * a table. A Status other than True, or an empty row set, shows the service's Message instead.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.os.Bundle;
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
 * The member's new repurchase incentive (Feb 2021 plan): the columns the service names, in its
 * order, over its rows.
 */
public class New_RepurchaseI_Report_Feb2021_Activity extends AppCompatActivity {
    Activity act;
    TableLayout displayLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        act = this;
        AppUtils.setupToolbar(this, "New Repurchase Incentive - Feb 2021");
        displayLinear = findViewById(R.id.displayLinear);
        executeNewRepurchaseIncentiveRequest();
    }

    private void executeNewRepurchaseIncentiveRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("IDNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodNewPayout, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                // Both arrays are read with getJSONArray before Status is checked, so a reply
                // lacking either one throws out of onResponse instead of reaching the Message
                // branch.
                JSONArray rows = reply.getJSONArray("NewRepurchaseIncentive");
                JSONArray columns = reply.getJSONArray("RepurchaseColumnName");
                if (reply.getString("Status").equalsIgnoreCase("True") && rows.length() > 0) {
                    JSONArray shown = new JSONArray();
                    for (int i = 0; i < rows.length(); i++) {
                        // A fresh object for each row keeps only the listed columns: with columns
                        // [A, B], a row {A:1, B:2, C:3} becomes {A:1, B:2}, with keys put in
                        // column-list order.
                        JSONObject row = new JSONObject();
                        for (int j = 0; j < columns.length(); j++) {
                            String column = columns.getJSONObject(j).getString("ColumnName");
                            // getString throws if a listed column is absent from a row, which
                            // stops the whole table from being built.
                            row.put(column, rows.getJSONObject(i).getString(column));
                        }
                        shown.put(row);
                    }
                    AppUtils.drawTable(act, displayLinear, shown);
                } else {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                }
            }
        });
    }
}
