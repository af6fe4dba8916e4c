/*
 * Fetches the signed-in member's welcome letter by FormNo and shows the Letter field of the first
 * Data row in one text view. A refused reply shows the service's Message instead.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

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
 * The member's welcome letter, as the service writes it.
 */
public class WelcomeLetter_Activity extends AppCompatActivity {
    Activity act;
    TextView txt_welcome_letter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_letter);
        act = this;
        AppUtils.setupToolbar(this, "Welcome Letter");
        // Looked up before the request starts, because the callback writes to it later on the UI
        // thread.
        txt_welcome_letter = findViewById(R.id.txt_welcome_letter);

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodWelcomeLetter, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (reply.getString("Status").equalsIgnoreCase("True")) {
                    // Only the first row is read. A missing Data array or Letter field throws,
                    // which requestWebService turns into the generic exception dialog.
                    txt_welcome_letter.setText(reply.getJSONArray("Data").getJSONObject(0).getString("Letter"));
                } else {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                }
            }
        });
    }
}
