/*
 * Shows the pins of one received bill: it builds the request from the stored member ID and the
 * "BillNo" extra and hands it to AppUtils.showReport, which fills the table in the report layout.
 */
package com.selbevio.philan.Epin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.AppController;
import com.selbevio.philan.R;
import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The pins of one bill the member received; the received report opens it with the "BillNo" extra.
 */
public class Pin_details_for_receive_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        AppUtils.setupToolbar(this, "E-Pin Received Detail");

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // This report keys on the member's IDNo, not the FormNo used by the other pin screens.
        nameValuePairs.add(new BasicNameValuePair("IDNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
        // getStringExtra gives null if the extra is missing; the value goes to the service as it
        // is.
        nameValuePairs.add(new BasicNameValuePair("BillNo", getIntent().getStringExtra("BillNo")));
        AppUtils.showReport(this, findViewById(R.id.displayLinear), nameValuePairs, QueryUtils.PinReceiveReportDetails);
    }
}
