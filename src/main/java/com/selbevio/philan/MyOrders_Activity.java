/*
 * Shows either the member's order list or, when started with an "OrderNo" extra, the lines of that
 * one order. Both requests carry the member's FormNo from the stored user info. In list mode the
 * reply's rows are drawn as a table, and each drawn row gets a click listener that starts this
 * same activity again with its order number. The list and the detail are therefore the same screen
 * entered twice. Detail mode hands its request straight to AppUtils.showReport.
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
 * The member's orders; tapping one opens this screen again with its "OrderNo", which shows the
 * order's lines.
 */
public class MyOrders_Activity extends AppCompatActivity {
    Activity act;
    TableLayout displayLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        act = this;
        displayLinear = findViewById(R.id.displayLinear);
        // Null when the screen is opened without the extra, which selects list mode below.
        String orderNo = getIntent().getStringExtra("OrderNo");

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // An empty FormNo is sent when no member number is stored; what that returns is left to
        // the service.
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        if (orderNo != null) {
            AppUtils.setupToolbar(this, "Order " + orderNo);
            nameValuePairs.add(new BasicNameValuePair("OrderNo", orderNo));
            AppUtils.showReport(act, displayLinear, nameValuePairs, QueryUtils.methodToGetViewOrdersDetails);
        } else {
            AppUtils.setupToolbar(this, "My Orders");
            executeMyOrdersRequest(nameValuePairs);
        }
    }

    private void executeMyOrdersRequest(List<NameValuePair> nameValuePairs) {
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToGetViewOrdersList, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                JSONArray rows = reply.optJSONArray("Data");
                // A Status other than True, a missing Data array or an empty one all end in the
                // service's Message, so no empty table is ever drawn.
                if (!reply.getString("Status").equalsIgnoreCase("True") || rows == null || rows.length() == 0) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                AppUtils.drawTable(act, displayLinear, rows);
                for (int i = 0; i < rows.length(); i++) {
                    // Held in a final local for each pass, so every listener keeps its own row's
                    // number rather than sharing one variable.
                    final String orderNo = rows.getJSONObject(i).getString("Order No");
                    // The offset of one skips the table's first child, so reply row i pairs with
                    // child i + 1; three orders bind children 1, 2 and 3.
                    displayLinear.getChildAt(i + 1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(act, MyOrders_Activity.class).putExtra("OrderNo", orderNo));
                        }
                    });
                }
            }
        });
    }
}
