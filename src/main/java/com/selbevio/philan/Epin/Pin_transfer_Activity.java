/*
 * Transfers pins of one package to another member in three steps: check the receiving ID, load the
 * member's packages with their unused counts, then send the transfer. The checked ID and the
 * package array are kept in fields and read by the transfer button. Before any call the count is
 * checked against the loaded stock, and after a successful transfer the stock in memory is
 * lowered, so later transfers in the same visit are checked against what is left.
 */
package com.selbevio.philan.Epin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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
 * Transfers the member's unused e-pins of one package to another member, whose ID is first
 * checked (his name is shown). The packages list how many unused pins the member holds of each.
 */
public class Pin_transfer_Activity extends AppCompatActivity {
    Activity act;
    EditText edtxt_member_id, edtxt_no_of_pins;
    TextView txt_member_name;
    Spinner spinner_package;
    /**
     * Empty until the package list loads; each row carries KitId, KitName and AvailablePins, read
     * by spinner position.
     */
    JSONArray packages = new JSONArray();
    /**
     * The IDNo the last successful check returned; empty means no member has been confirmed yet.
     */
    String checkedIdNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_transfer);
        act = this;
        AppUtils.setupToolbar(this, "E-Pin Transfer");
        edtxt_member_id = findViewById(R.id.edtxt_member_id);
        edtxt_no_of_pins = findViewById(R.id.edtxt_no_of_pins);
        txt_member_name = findViewById(R.id.txt_member_name);
        spinner_package = findViewById(R.id.spinner_package);

        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardOnClick(act, v);
                executeCheckMemberRequest(edtxt_member_id.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardOnClick(act, v);
                String pins = edtxt_no_of_pins.getText().toString().trim();
                // An empty field counts as 0 and so falls into the "enter the number of pins"
                // branch below.
                int count = pins.isEmpty() ? 0 : Integer.parseInt(pins);
                JSONObject kit = packages.optJSONObject(spinner_package.getSelectedItemPosition());
                // The ID in the field must still equal the checked one (ignoring case), so editing
                // the ID after a check forces a new check before any transfer.
                if (checkedIdNo.isEmpty() || !checkedIdNo.equalsIgnoreCase(edtxt_member_id.getText().toString().trim())) {
                    AppUtils.alertDialog(act, "Please check the Member ID.");
                } else if (kit == null) {
                    AppUtils.alertDialog(act, "Please select a package.");
                } else if (count == 0) {
                    AppUtils.alertDialog(act, "Please enter the number of pins.");
                } else if (count > kit.optInt("AvailablePins")) {
                    AppUtils.alertDialog(act, "You have only " + kit.optInt("AvailablePins") + " unused E-Pins of " + kit.optString("KitName") + ".");
                } else {
                    executeTransferRequest(kit, count);
                }
            }
        });

        executeLoadPackageRequest();
    }

    private void executeCheckMemberRequest(String idNo) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("IDNo", idNo));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodCheckEPinTransferMember, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                // Both are cleared before the status is read, so a failed check also undoes an
                // earlier successful one.
                checkedIdNo = "";
                txt_member_name.setText("");
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                JSONObject member = reply.getJSONArray("Data").getJSONObject(0);
                // The service's own IDNo is stored, and the transfer compares it to the field
                // ignoring case.
                checkedIdNo = member.getString("IDNo");
                txt_member_name.setText(member.getString("MemberName"));
            }
        });
    }

    private void executeLoadPackageRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Unlike the request screen, this package list is asked for by the member's FormNo, since
        // the counts are the member's own stock.
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.EPinTransferLoadPackage, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                packages = reply.getJSONArray("Data");
                AppUtils.fillSpinner(act, spinner_package, packages, "KitName");
            }
        });
    }

    /**
     * kit is the very object held in packages, and final so the reply handler can lower its count
     * in place.
     */
    private void executeTransferRequest(final JSONObject kit, final int count) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        // The receiver is taken from checkedIdNo, which the button handler has just matched to the
        // field.
        nameValuePairs.add(new BasicNameValuePair("ToIDNo", checkedIdNo));
        nameValuePairs.add(new BasicNameValuePair("KitId", kit.optString("KitId")));
        nameValuePairs.add(new BasicNameValuePair("NoOfPins", "" + count));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodEPinTransfer, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                // Lowers the stock in memory without a reload, for example 5 available less 2 sent
                // leaves 3, so the next transfer on this screen is checked against 3.
                kit.put("AvailablePins", kit.getInt("AvailablePins") - count);
                edtxt_no_of_pins.setText("");
                AppUtils.alertDialog(act, "E-Pins transferred. Bill No: " + reply.getJSONArray("Data").getJSONObject(0).getString("BillNo"));
            }
        });
    }
}
