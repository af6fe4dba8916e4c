/*
 * Shows the member's repurchase BV, one row for each product of each bill. It passes its toolbar
 * title and query method to AppUtils.showMemberReport, which builds the whole screen.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The member's repurchase BV, a row for each product of each bill.
 */
public class Repurchase_BV_Detail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "Repurchase BV Detail",
                QueryUtils.methodToGetMyRepurchaseBVDetail);
    }
}
