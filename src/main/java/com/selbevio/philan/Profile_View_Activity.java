/*
 * Shows the member's profile by passing its toolbar title and the profile query method to
 * AppUtils.showMemberReport. The screen is built entirely by that call, and this activity sets no
 * layout of its own.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The member's profile, as the service keeps it.
 */
public class Profile_View_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "View Profile",
                QueryUtils.methodToGetUserProfile);
    }
}
