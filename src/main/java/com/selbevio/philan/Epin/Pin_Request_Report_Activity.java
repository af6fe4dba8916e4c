/*
 * Shows the member's pin request report for a date range held as text in two TextViews. The range
 * starts at today and one month back, both pickers write back through the same formatter, and the
 * report request reads the text straight from the views. The report loads once on open and again
 * on each press of Proceed.
 */
package com.selbevio.philan.Epin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.AppController;
import com.selbevio.philan.R;
import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The member's e-pin requests between two dates (dd-MMM-yyyy, as the received report sends them);
 * it opens on the last month.
 */
public class Pin_Request_Report_Activity extends AppCompatActivity {
    Activity act;
    TextView txt_from_date, txt_to_date;
    /**
     * Locale.ENGLISH keeps the month abbreviation in English on every device, so the text sent as
     * FromDate and ToDate has the same form whatever language the phone uses.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_request_report);
        act = this;
        AppUtils.setupToolbar(this, "E-Pin Request Detail");
        txt_from_date = findViewById(R.id.txt_from_date);
        txt_to_date = findViewById(R.id.txt_to_date);

        // One Calendar gives both ends: it is formatted for the end date first and only then moved
        // back a month, so the order of these lines matters.
        Calendar calendar = Calendar.getInstance();
        txt_to_date.setText(sdf.format(calendar.getTime()));
        // Calendar.add clamps the day of month, so day 31 moves back to the last day of a shorter
        // previous month rather than spilling into the next one.
        calendar.add(Calendar.MONTH, -1);
        txt_from_date.setText(sdf.format(calendar.getTime()));

        txt_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(txt_from_date);
            }
        });
        txt_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(txt_to_date);
            }
        });
        findViewById(R.id.btn_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeRequestReportRequest();
            }
        });

        // Loads the report at once with the default one-month range, so the screen is never empty
        // before the member presses Proceed.
        executeRequestReportRequest();
    }

    /** Opens on today; later days can't be picked. */
    private void showDatePicker(final TextView txt_date) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(act, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar keeps today's time of day, but only the date reaches the text,
                // since the format has no time fields.
                Calendar picked = Calendar.getInstance();
                // monthOfYear from the picker is zero-based, like Calendar.MONTH, so it is passed
                // through as it is.
                picked.set(year, monthOfYear, dayOfMonth);
                txt_date.setText(sdf.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The limit is the moment the dialog opens, which caps both fields at today; the two
        // fields are not compared with each other here.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    private void executeRequestReportRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        // The dates go as the text shown in the views, so whatever the defaults or the pickers
        // last wrote is what the report gets.
        nameValuePairs.add(new BasicNameValuePair("FromDate", txt_from_date.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("ToDate", txt_to_date.getText().toString()));
        AppUtils.showReport(act, findViewById(R.id.displayLinear), nameValuePairs, QueryUtils.methodToGetEpinRequestReport);
    }
}
