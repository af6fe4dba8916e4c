/*
 * Picks one of two member reports from the "Action" extra and lets AppUtils.showMemberReport build
 * the whole screen: layout, toolbar, FormNo request and table.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The member's sponsor team by generation (extra Action "Sponsor") or direct members (Action "Direct").
 */
public class Sponsor_team_details_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact text "Direct" picks the direct-members method. Any other value, or no
        // extra at all, falls back to the sponsor team detail.
        boolean direct = "Direct".equals(getIntent().getStringExtra("Action"));
        AppUtils.showMemberReport(this, direct ? "Direct Members" : "Sponsor Team Detail",
                direct ? QueryUtils.methodToGetMyDirectMembers : QueryUtils.methodToGetSponsorTeamDetail);
    }
}
