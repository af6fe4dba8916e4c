/*
 * Lists the generated and issued pins through AppUtils.showMemberReport, which receives the screen
 * title and the query and does all the work, so this activity keeps no fields and makes no calls
 * of its own.
 */
package com.selbevio.philan.Epin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;

/**
 * The e-pins the company generated and issued to the member, and who holds each now.
 */
public class Pin_Generated_issued_details_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.showMemberReport(this, "Generated/Issued Pin Details",
                QueryUtils.methodtoGenerated_IssuedPinDetails);
    }
}
