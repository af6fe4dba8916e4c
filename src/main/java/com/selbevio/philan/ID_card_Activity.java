/*
 * Fills an ID card layout from one service call keyed by the stored FormNo. The reply's first row
 * gives the photo and the text fields, and a failed status shows the service message and leaves
 * the card blank.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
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
 * The member's ID card: photo, name, ID, mobile, address and joining date.
 */
public class ID_card_Activity extends AppCompatActivity {
    Activity act;
    ImageView img_profile_pic;
    TextView txt_member_name, txt_member_id, txt_mobile, txt_address, txt_joining_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card);
        act = this;
        AppUtils.setupToolbar(this, "ID Card");
        img_profile_pic = findViewById(R.id.img_profile_pic);
        txt_member_name = findViewById(R.id.txt_member_name);
        txt_member_id = findViewById(R.id.txt_member_id);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_address = findViewById(R.id.txt_address);
        txt_joining_date = findViewById(R.id.txt_joining_date);

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The card is looked up by FormNo, the key saved at login.
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToBuniessCard, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                // Only the first row of "Data" is read; if the array is empty getJSONObject throws
                // inside the callback.
                JSONObject card = reply.getJSONArray("Data").getJSONObject(0);
                // The photo arrives as a string and is turned into a bitmap by
                // AppUtils.getBitmapFromString, the same helper the other screens use for stored
                // pictures.
                img_profile_pic.setImageBitmap(AppUtils.getBitmapFromString(card.getString("ProfilePic")));
                txt_member_name.setText(card.getString("MemberName"));
                txt_member_id.setText("ID : " + card.getString("IDNo"));
                txt_mobile.setText("Mobile : " + card.getString("Mobile"));
                // Address and city are joined into one line with a comma between them.
                txt_address.setText("Address : " + card.getString("Address") + ", " + card.getString("City"));
                txt_joining_date.setText("Joining Date : " + card.getString("DOJ"));
            }
        });
    }
}
