/*
 * Lists the member's pins and their use through AppUtils.showMemberReport, given only the title
 * and the detail query; the activity itself holds no state.
 */
package com.selbevio.philan.Epin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The e-pins the member holds, each with its state (Used/Unused) and whom it was used for.
 */
public class Pin_details_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "Topup/E-Pin Detail",
                QueryUtils.methodToEPinDetail);
    }
}
