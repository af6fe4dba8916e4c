/*
 * Asks for the member's transaction password before opening a pin screen. The "SEND_TO" extra is
 * both the toolbar title and the key that picks the next screen; after the service accepts the
 * password, the matching activity is started and this one closes.
 */
package com.selbevio.philan.Epin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.AppController;
import com.selbevio.philan.R;
import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The gate of the e-pin screens: checks the member's transaction password, then opens the screen
 * the "SEND_TO" extra names.
 */
public class Transaction_login_Activity extends AppCompatActivity {
    Activity act;
    EditText edtxt_transaction_password;
    /**
     * Read once in onCreate and used again by screenToSend after the password is accepted.
     */
    String SEND_TO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_login);
        act = this;
        SEND_TO = getIntent().getStringExtra("SEND_TO");
        AppUtils.setupToolbar(this, SEND_TO);
        edtxt_transaction_password = findViewById(R.id.edtxt_transaction_password);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardOnClick(act, v);
                // An empty or all-space password is refused locally, so no request is sent for it.
                if (edtxt_transaction_password.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter your Transaction Password.");
                } else {
                    executeTransactionLoginRequest(edtxt_transaction_password.getText().toString().trim());
                }
            }
        });
    }

    private void executeTransactionLoginRequest(String password) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The stored member ID is sent with the typed password; nothing is stored from the reply.
        nameValuePairs.add(new BasicNameValuePair("IDNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
        nameValuePairs.add(new BasicNameValuePair("Password", password));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodTransactionLogin, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (reply.getString("Status").equalsIgnoreCase("True")) {
                    // The target is started before finish, and finishing removes this screen from
                    // the back stack, so Back from the pin screen skips the password step.
                    startActivity(new Intent(act, screenToSend()));
                    finish();
                } else {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                }
            }
        });
    }

    /**
     * Matches the title ignoring case against six fixed strings; any other value, including a
     * missing match, falls to the request report at the end.
     */
    private Class<? extends Activity> screenToSend() {
        if (SEND_TO.equalsIgnoreCase("Generated/Issue Pin Details")) {
            return Pin_Generated_issued_details_Activity.class;
        } else if (SEND_TO.equalsIgnoreCase("Topup/E-Pin Detail")) {
            return Pin_details_Activity.class;
        } else if (SEND_TO.equalsIgnoreCase("E-Pin Transfer")) {
            return Pin_transfer_Activity.class;
        } else if (SEND_TO.equalsIgnoreCase("E-Pin Transfer Detail")) {
            return Pin_Transfer_Report_Activity.class;
        } else if (SEND_TO.equalsIgnoreCase("E-Pin Received Detail")) {
            return Pin_Received_Report_Activity.class;
        } else if (SEND_TO.equalsIgnoreCase("E-Pin Request")) {
            return Pin_Request_Activity.class;
        }
        // "E-Pin Request Detail"
        return Pin_Request_Report_Activity.class;
    }
}
