/*
 * Shows the member's repurchase bills with number, date, items, amount and BV. It passes its
 * toolbar title and query method to AppUtils.showMemberReport, which builds the whole screen.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The member's repurchase bills: number, date, items, amount and BV.
 */
public class Repurchase_Bill_Summary extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "Repurchase Bill Summary",
                QueryUtils.methodToGetRepurchaseBillSummary);
    }
}
