/*
 * Loads the departments into a spinner, then sends the member's IDNo, the selected department's
 * DepartmentId and the trimmed query text as a new query. The departments array is shared by the
 * load and submit paths: spinner positions index into it, so it must be filled before a valid
 * selection can exist. Two more buttons open ViewPendingQueries_Activity with a HEADING extra of
 * "Open" or "Closed", and that screen lists the queries.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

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
 * Enquiry: a query to one of the departments, and the way into the member's open and closed
 * queries.
 */
public class Register_Complaint_Activity extends AppCompatActivity {
    Activity act;
    Spinner spinner_department;
    EditText edtxt_query;
    /**
     * Starts as an empty array rather than null, and the department reply replaces it whole.
     */
    JSONArray departments = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complaint);
        act = this;
        AppUtils.setupToolbar(this, "Enquiry");
        spinner_department = findViewById(R.id.spinner_department);
        edtxt_query = findViewById(R.id.edtxt_query);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardOnClick(act, v);
                // INVALID_POSITION holds while the spinner has no departments, for example before
                // the load reply or after a failed one.
                if (spinner_department.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                    AppUtils.alertDialog(act, "Please select a Department.");
                } else if (edtxt_query.getText().toString().trim().isEmpty()) {
                    AppUtils.alertDialog(act, "Please enter your Query.");
                } else {
                    executeSubmitQueryRequest();
                }
            }
        });
        findViewById(R.id.btn_open_queries).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, ViewPendingQueries_Activity.class).putExtra("HEADING", "Open"));
            }
        });
        findViewById(R.id.btn_closed_queries).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, ViewPendingQueries_Activity.class).putExtra("HEADING", "Closed"));
            }
        });

        executeDepartmentRequest();
    }

    private void executeDepartmentRequest() {
        AppUtils.requestWebService(act, new ArrayList<NameValuePair>(), QueryUtils.methodMaster_FillDepartmentQuery, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                // The array kept here must be the one given to the spinner, so the submit can map
                // a spinner position back to its DepartmentId.
                departments = reply.getJSONArray("Data");
                AppUtils.fillSpinner(act, spinner_department, departments, "Department");
            }
        });
    }

    private void executeSubmitQueryRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("IDNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
        nameValuePairs.add(new BasicNameValuePair("DepartmentId",
                departments.optJSONObject(spinner_department.getSelectedItemPosition()).optString("DepartmentId")));
        nameValuePairs.add(new BasicNameValuePair("Query", edtxt_query.getText().toString().trim()));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToSubmitQuery, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (reply.getString("Status").equalsIgnoreCase("True")) {
                    // Cleared only on success, so a refused query keeps its text for another try.
                    edtxt_query.setText("");
                    AppUtils.alertDialog(act, "Your query is registered. Ticket No. "
                            + reply.getJSONArray("Data").getJSONObject(0).getInt("ComplainNo") + ".");
                } else {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                }
            }
        });
    }
}
