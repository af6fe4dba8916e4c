/*
 * Shows the Gold members of the downline by passing a title and the Gold downline query to
 * AppUtils.showMemberReport, which builds and fills the screen.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The members of the member's binary downline team who have reached the Gold rank.
 */
public class Gold_Downline_Team_Details_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "Gold Downline Team Detail",
                QueryUtils.methodtoGoldDownlineTeamDetail);
    }
}
