/*
 * Shows the auto pool details report by handing this activity, its heading and the service method
 * to AppUtils.showMemberReport; no layout is set here.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The auto growth pools the member has entered.
 */
public class Auto_Growth_Pool_Details_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "Auto Pool Details",
                QueryUtils.methodtoAutoGrowthpoolDetails);
    }
}
