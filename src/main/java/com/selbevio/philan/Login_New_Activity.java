/*
 * Logs the member in with ID and password. On a successful reply the first "Data" row and the
 * typed password are saved to the user preferences, then the login flag is set in a second store;
 * screens that read either store depend on this order of writes before finish.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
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
 * The member's login. On success it stores the member's details and the login flag; with the
 * "SendToHome" extra it then opens the dashboard, else it returns to the screen that asked.
 */
public class Login_New_Activity extends AppCompatActivity {
    Activity act;
    EditText edtxt_user_id, edtxt_password;
    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        act = this;
        edtxt_user_id = findViewById(R.id.edtxt_user_id);
        edtxt_password = findViewById(R.id.edtxt_password);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardOnClick(act, v);
                // The ID is checked before the password, so only the first empty field is
                // reported.
                if (edtxt_user_id.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter your Member ID.");
                } else if (edtxt_password.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter your Password.");
                } else {
                    executeLoginRequest(edtxt_user_id.getText().toString().trim(), edtxt_password.getText().toString().trim());
                }
            }
        });
    }

    /**
     * password is final because the reply handler saves the typed value, not one from the reply.
     */
    private void executeLoginRequest(String userId, final String password) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("UserID", userId));
        nameValuePairs.add(new BasicNameValuePair("Password", password));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToLoginMember, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                JSONObject member = reply.getJSONArray("Data").getJSONObject(0);
                // commit writes at once, so the details are on disk before the flag is set and
                // before the next screen reads them.
                AppController.getSpUserInfo().edit()
                        .putString(SPUtils.USER_ID_NUMBER, member.getString("IDNo"))
                        .putString(SPUtils.USER_PASSWORD, password)
                        .putString(SPUtils.USER_FORM_NUMBER, member.getString("FormNo"))
                        .putString(SPUtils.USER_FIRST_NAME, member.getString("MemberName"))
                        .putString(SPUtils.USER_TYPE, "DISTRIBUTOR")
                        .putString(SPUtils.USER_profile_pic_byte_code, member.getString("ProfilePic"))
                        .commit();
                // The login flag lives in its own preferences and is set only after the details
                // are stored.
                AppController.getSpIsLogin().edit().putBoolean(SPUtils.IS_LOGIN, true).commit();
                // Without the extra (default false) nothing new is started and finish alone ends
                // the screen.
                if (getIntent().getBooleanExtra("SendToHome", false)) {
                    startActivity(new Intent(act, DashBoard_Activity.class));
                }
                finish();
            }
        });
    }
}
