/*
 * Loads the packages the member may order pins of into a spinner, then sends a request for a count
 * of pins of the chosen package. The package array from the first call is kept in a field, and the
 * button handler reads it by spinner position. Input is checked locally before the second call,
 * and each call's reply is read by its "Status" field before "Data" is used.
 */
package com.selbevio.philan.Epin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.AppController;
import com.selbevio.philan.R;
import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member requests a number of e-pins of one package.
 */
public class Pin_Request_Activity extends AppCompatActivity {
    Activity act;
    EditText edtxt_no_of_pins;
    Spinner spinner_package;
    /**
     * Starts empty so the button handler works before the package list arrives; it is replaced
     * whole when the list loads, so index i here is always row i of the spinner.
     */
    JSONArray packages = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_request);
        act = this;
        AppUtils.setupToolbar(this, "E-Pin Request");
        edtxt_no_of_pins = findViewById(R.id.edtxt_no_of_pins);
        spinner_package = findViewById(R.id.spinner_package);

        findViewById(R.id.btn_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardOnClick(act, v);
                String pins = edtxt_no_of_pins.getText().toString().trim();
                // With no packages loaded the spinner reports position -1, and optJSONObject
                // returns null for any index outside the array, so this falls into the "select a
                // package" branch instead of throwing.
                JSONObject kit = packages.optJSONObject(spinner_package.getSelectedItemPosition());
                if (kit == null) {
                    AppUtils.alertDialog(act, "Please select a package.");
                } else if (pins.isEmpty() || Integer.parseInt(pins) == 0) {
                    AppUtils.alertDialog(act, "Please enter the number of pins.");
                } else {
                    // KitId comes from the selected row of the loaded array, not from the spinner
                    // label, so the label can be any display text.
                    executeRequestEpinRequest(kit.optString("KitId"), Integer.parseInt(pins));
                }
            }
        });

        executeLoadPackageRequest();
    }

    private void executeLoadPackageRequest() {
        AppUtils.requestWebService(act, new ArrayList<NameValuePair>(), QueryUtils.methodToPinRequestPackage, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                // Any "Status" other than "True" (compared ignoring case) is taken as failure, and
                // the service's own "Message" is shown to the member.
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                packages = reply.getJSONArray("Data");
                // The spinner is filled from the same array kept in packages, with "KitName" as
                // the label, so positions line up with the lookup in the click handler.
                AppUtils.fillSpinner(act, spinner_package, packages, "KitName");
            }
        });
    }

    private void executeRequestEpinRequest(String kitId, int count) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        nameValuePairs.add(new BasicNameValuePair("KitId", kitId));
        nameValuePairs.add(new BasicNameValuePair("NoOfPins", "" + count));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToRequestEpin, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                // The count is cleared only after success, so a failed request leaves it for
                // another try; the request number is read from the first row of "Data".
                edtxt_no_of_pins.setText("");
                AppUtils.alertDialog(act, "E-Pin request sent. Request No: " + reply.getJSONArray("Data").getJSONObject(0).getString("RequestNo"));
            }
        });
    }
}
