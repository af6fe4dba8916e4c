/*
 * Runs a free joining through three service calls: a sponsor check that shows the sponsor's name,
 * an OTP sent to the typed mobile, and the joining itself with sponsor, name, mobile, password and
 * OTP. Each call is on its own button, so the joining needs neither a prior sponsor check nor an
 * OTP request from this screen, only every field non-blank. At start it asks for the RECEIVE_SMS
 * permission if it is missing. It also binds an SMS listener that writes the received text into
 * the OTP box.
 */
package com.selbevio.philan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SmsListener;
import com.selbevio.philan.Utils.SmsReceiver;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * New joining: the sponsor (checked, its name shown), the new member's name, mobile and password,
 * and the OTP sent to the mobile, which the SMS fills in. Shows the new member's ID.
 */
public class Register_Free_Activity extends AppCompatActivity {
    Activity act;
    EditText edtxt_sponsor_id, edtxt_name, edtxt_mobile, edtxt_password, edtxt_otp;
    TextView txt_sponsor_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_free);
        act = this;
        AppUtils.setupToolbar(this, "New Joining");
        edtxt_sponsor_id = findViewById(R.id.edtxt_sponsor_id);
        edtxt_name = findViewById(R.id.edtxt_name);
        edtxt_mobile = findViewById(R.id.edtxt_mobile);
        edtxt_password = findViewById(R.id.edtxt_password);
        edtxt_otp = findViewById(R.id.edtxt_otp);
        txt_sponsor_name = findViewById(R.id.txt_sponsor_name);

        // Asked only when not yet granted. The request does not block, so the listener below is
        // bound whatever the member answers.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }
        // Whatever text the receiver passes replaces the OTP box's content, overwriting anything
        // already typed there.
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                edtxt_otp.setText(messageText);
            }
        });

        findViewById(R.id.btn_check_sponsor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blankness is tested here; whether the ID exists is left to the service.
                if (edtxt_sponsor_id.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter the Sponsor ID.");
                } else {
                    executeCheckSponsorRequest();
                }
            }
        });
        findViewById(R.id.btn_send_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtxt_mobile.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter the Mobile No.");
                } else {
                    executeSendOTPRequest();
                }
            }
        });
        findViewById(R.id.txt_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, SampleActivity.class));
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardOnClick(act, v);
                // Fields are tested in screen order and only the first blank one is reported: with
                // the name and the OTP both blank, only the name message appears.
                if (edtxt_sponsor_id.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter the Sponsor ID.");
                } else if (edtxt_name.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter the Name.");
                } else if (edtxt_mobile.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter the Mobile No.");
                } else if (edtxt_password.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter the Password.");
                } else if (edtxt_otp.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter the OTP.");
                } else {
                    executeJoiningRequest();
                }
            }
        });
    }

    private void executeCheckSponsorRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("SponsorID", edtxt_sponsor_id.getText().toString().trim()));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodCheckSponsor, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (reply.getString("Status").equalsIgnoreCase("True")) {
                    // Only the name from the first Data row is shown; the checked ID is not
                    // stored, and the joining sends whatever is in the box at submit.
                    txt_sponsor_name.setText(reply.getJSONArray("Data").getJSONObject(0).getString("MemberName"));
                } else {
                    // Clears any name from an earlier successful check, so it is not left beside
                    // an ID the service refused.
                    txt_sponsor_name.setText("");
                    AppUtils.alertDialog(act, reply.getString("Message"));
                }
            }
        });
    }

    private void executeSendOTPRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("MobileNo", edtxt_mobile.getText().toString().trim()));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodtoSendJoiningOTP, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                AppUtils.alertDialog(act, reply.getString("Status").equalsIgnoreCase("True")
                        ? "OTP sent to " + edtxt_mobile.getText().toString().trim() + "." : reply.getString("Message"));
            }
        });
    }

    private void executeJoiningRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("SponsorID", edtxt_sponsor_id.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("MemberName", edtxt_name.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("MobileNo", edtxt_mobile.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("Password", edtxt_password.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("OTP", edtxt_otp.getText().toString().trim()));
        // Every value is trimmed before sending, and the new member's ID is read from the first
        // Data row of a successful reply.
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.NewJoiningFree2022, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, "Joining successful. Your Member ID is "
                            + reply.getJSONArray("Data").getJSONObject(0).getString("IDNo") + ".");
                } else {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                }
            }
        });
    }
}
