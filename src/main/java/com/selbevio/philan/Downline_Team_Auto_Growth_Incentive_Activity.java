/*
 * Shows the downline team auto pool income report by handing this activity, its heading and the
 * service method to AppUtils.showMemberReport; no layout or request is set up here.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The auto pool incomes of the member's downline team.
 */
public class Downline_Team_Auto_Growth_Incentive_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "Downline Team Auto Pool Income",
                QueryUtils.methodToDownlineTeamAutoPoolIncomeDetail);
    }
}
