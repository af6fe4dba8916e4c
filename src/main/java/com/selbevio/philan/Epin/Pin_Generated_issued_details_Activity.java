package com.selbevio.philan.Epin;

import android.os.Bundle;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.AppController;
import com.selbevio.philan.R;
import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The e-pins the company generated and issued to the member, and who holds each now.
 */
public class Pin_Generated_issued_details_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        AppUtils.setupToolbar(this, "Generated/Issued Pin Details");

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.showReport(this, (TableLayout) findViewById(R.id.displayLinear), nameValuePairs, QueryUtils.methodtoGenerated_IssuedPinDetails);
    }
}
