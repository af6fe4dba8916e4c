/*
 * Opens one query's conversation as a report table. The "TicketNo" extra titles the toolbar; it is
 * posted to the conversation method together with the signed-in member's ID number from
 * preferences, and AppUtils.showReport draws the rows of the reply.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one of the member's queries (the TicketNo extra).
 */
public class ViewCompleteConversation_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_report supplies the toolbar views that setupToolbar expects and the
        // displayLinear table that showReport fills.
        setContentView(R.layout.activity_report);
        AppUtils.setupToolbar(this, "Ticket No. " + getIntent().getStringExtra("TicketNo"));

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("TicketNo", getIntent().getStringExtra("TicketNo")));
        // The ID number, not the form number, is what this call sends, read from the user-info
        // preferences saved at sign-in.
        nameValuePairs.add(new BasicNameValuePair("IDNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
        AppUtils.showReport(this, findViewById(R.id.displayLinear), nameValuePairs, QueryUtils.methodToOpenQuerieConversation);
    }
}
