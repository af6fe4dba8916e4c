/*
 * Shows the member's downline team as a report: onCreate passes a title and the downline query to
 * AppUtils.showMemberReport and sets no layout itself, so the screen, the request and its rows are
 * all left to that helper.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The member's binary downline team, a row each member.
 */
public class Downline_Team_Details_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "Downline Team Detail",
                QueryUtils.methodToGetDownlineTeamDetail);
    }
}
