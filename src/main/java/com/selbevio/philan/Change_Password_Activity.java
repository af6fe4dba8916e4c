/*
 * Validates the old, new and confirmation fields, then sends the stored user id with the old and
 * new passwords to the change-password service method. Nothing is sent until every check passes.
 * When the reply's Status is True, the new password replaces the one saved in the member
 * preferences. The service's Message is shown in a dialog whatever the outcome.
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
 * Changes the member's login password; the stored one follows, so the screens' login check keeps
 * passing.
 */
public class Change_Password_Activity extends AppCompatActivity {
    Activity act;
    EditText edtxt_old_password, edtxt_new_password, edtxt_confirm_password;
    Button btn_change_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        act = this;
        AppUtils.setupToolbar(this, "Change Password");
        edtxt_old_password = findViewById(R.id.edtxt_old_password);
        edtxt_new_password = findViewById(R.id.edtxt_new_password);
        edtxt_confirm_password = findViewById(R.id.edtxt_confirm_password);
        btn_change_password = findViewById(R.id.btn_change_password);
        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any dialog can appear.
                AppUtils.hideKeyboardOnClick(act, v);
                String newPassword = edtxt_new_password.getText().toString().trim();
                // Checks run in this order and only the first failure is reported. Every field is
                // compared after trimming, so a password of only spaces counts as empty and
                // surrounding spaces are never sent.
                if (edtxt_old_password.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter your Old Password.");
                } else if (newPassword.isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter the New Password.");
                } else if (edtxt_confirm_password.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please confirm the New Password.");
                } else if (!newPassword.equals(edtxt_confirm_password.getText().toString().trim())) {
                    AppUtils.alertDialog(act, "New Password and Confirm Password do not match.");
                } else {
                    executeChangePasswordRequest(edtxt_old_password.getText().toString().trim(), newPassword);
                }
            }
        });
    }

    private void executeChangePasswordRequest(String oldPassword, final String newPassword) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The id comes from the stored member details; if none is stored, an empty string is sent.
        nameValuePairs.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
        nameValuePairs.add(new BasicNameValuePair("OldPassword", oldPassword));
        nameValuePairs.add(new BasicNameValuePair("NewPassword", newPassword));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToChangePassword, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                // Status is compared ignoring case, so 'true' also counts as success; getString
                // throws if Status or Message is missing from the reply.
                if (reply.getString("Status").equalsIgnoreCase("True")) {
                    // commit writes synchronously, so the stored password is updated before the
                    // dialog appears; on any other status it is left unchanged.
                    AppController.getSpUserInfo().edit().putString(SPUtils.USER_PASSWORD, newPassword).commit();
                }
                AppUtils.alertDialog(act, reply.getString("Message"));
            }
        });
    }
}
