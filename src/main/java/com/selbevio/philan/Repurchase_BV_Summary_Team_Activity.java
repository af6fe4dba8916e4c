/*
 * Shows the repurchase BV of each member of the member's downline team. It hands its toolbar title
 * and query method to AppUtils.showMemberReport, which builds the whole screen.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The repurchase BV of each member of the member's downline team.
 */
public class Repurchase_BV_Summary_Team_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "Team Repurchase BV Summary",
                QueryUtils.methodToGetTeamRepurchaseSummary);
    }
}
