package com.selbevio.philan;

import android.os.Bundle;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's sponsor team by generation (extra Action "Sponsor") or direct members (Action "Direct").
 */
public class Sponsor_team_details_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        boolean direct = "Direct".equals(getIntent().getStringExtra("Action"));
        AppUtils.setupToolbar(this, direct ? "Direct Members" : "Sponsor Team Detail");

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.showReport(this, (TableLayout) findViewById(R.id.displayLinear), nameValuePairs,
                direct ? QueryUtils.methodToGetMyDirectMembers : QueryUtils.methodToGetSponsorTeamDetail);
    }
}
