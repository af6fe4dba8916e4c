/*
 * Shows the member's pin transfer report by passing a title and the transfer query to
 * AppUtils.showMemberReport, which runs the whole screen.
 */
package com.selbevio.philan.Epin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The member's e-pin transfers: one row a bill.
 */
public class Pin_Transfer_Report_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "E-Pin Transfer Detail",
                QueryUtils.methodPinTransferReport);
    }
}
