/*
 * Loads the member's profile by FormNo into seven text fields and lets the member edit them and
 * send them all back. The button checks name, mobile, e-mail and address for non-blank input in
 * that order, and stops at the first blank one with that field's message; city, state and pin code
 * may be left blank. Every value sent is trimmed. The update reply's Message is shown whatever its
 * Status, so success and refusal reach the member the same way.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's contact details, filled from the profile and saved back; name, mobile, e-mail and
 * address are required.
 */
public class Profile_Update_Activity extends AppCompatActivity {
    Activity act;
    EditText edtxt_name, edtxt_mobile, edtxt_email, edtxt_address, edtxt_city, edtxt_state, edtxt_pincode;
    Button btn_update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        act = this;
        AppUtils.setupToolbar(this, "Update Profile");
        edtxt_name = findViewById(R.id.edtxt_name);
        edtxt_mobile = findViewById(R.id.edtxt_mobile);
        edtxt_email = findViewById(R.id.edtxt_email);
        edtxt_address = findViewById(R.id.edtxt_address);
        edtxt_city = findViewById(R.id.edtxt_city);
        edtxt_state = findViewById(R.id.edtxt_state);
        edtxt_pincode = findViewById(R.id.edtxt_pincode);
        btn_update = findViewById(R.id.btn_update);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardOnClick(act, v);
                // Only the first blank field is reported: with both name and address blank, only
                // the name message appears.
                if (edtxt_name.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter your Name.");
                } else if (edtxt_mobile.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter your Mobile No.");
                } else if (edtxt_email.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter your E-mail ID.");
                } else if (edtxt_address.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter your Address.");
                } else {
                    executeUpdateProfileRequest();
                }
            }
        });
        // Started after the listener is set, so the button can be pressed before the reply fills
        // the fields; the required-field checks then refuse blank input.
        executeGetProfileRequest();
    }

    private void executeGetProfileRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToGetUserProfile, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                // A failed load leaves every field empty, and the member may still type the
                // details in by hand.
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                // Only the first Data row is read. The fields are filled one by one, so a missing
                // key throws part-way and leaves the later fields unset.
                JSONObject profile = reply.getJSONArray("Data").getJSONObject(0);
                edtxt_name.setText(profile.getString("MemberName"));
                edtxt_mobile.setText(profile.getString("Mobile"));
                edtxt_email.setText(profile.getString("Email"));
                edtxt_address.setText(profile.getString("Address"));
                edtxt_city.setText(profile.getString("City"));
                edtxt_state.setText(profile.getString("State"));
                edtxt_pincode.setText(profile.getString("PinCode"));
            }
        });
    }

    private void executeUpdateProfileRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // FormNo comes from the stored user info rather than from the loaded profile, so the
        // update always targets the logged-in member.
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        nameValuePairs.add(new BasicNameValuePair("MemberName", edtxt_name.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("Mobile", edtxt_mobile.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("Email", edtxt_email.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("Address", edtxt_address.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("City", edtxt_city.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("State", edtxt_state.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("PinCode", edtxt_pincode.getText().toString().trim()));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToUpdateUserProfile, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                // The same Message display serves both outcomes; the form keeps its values either
                // way.
                AppUtils.alertDialog(act, reply.getString("Message"));
            }
        });
    }
}
