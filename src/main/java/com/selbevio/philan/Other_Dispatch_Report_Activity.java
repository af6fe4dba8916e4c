/*
 * Shows a date-filtered table of dispatch records for the logged-in user, fetched from a web
 * service and paged locally ten rows at a time. onCreate wires the views, fills both date fields
 * with today's date and sends a first request, and the Proceed button sends another with the
 * current dates and search text. createOtherDispatchReportRequest hides the result area and builds
 * the form parameters, and executeOtherDispatchReportRequest posts them on a background task. On a
 * success reply the task stores the Data array in AllDataArray. WriteValues then rebuilds the
 * table from that array, drawing as many records as TopRows allows, while Load More only raises
 * TopRows and redraws from the stored array without a new request.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Other_Dispatch_Report_Activity extends AppCompatActivity {
    String TAG = Other_Dispatch_Report_Activity.class.getSimpleName();
    ImageView img_nav_back, img_login_logout;
    TextView txt_heading, txt_from_activation, txt_to_activation, txt_count;
    LinearLayout ll_sts_bill_type;
    Button btn_proceed, btn_load_more;
    Activity act;
    TableLayout displayLinear;
    EditText txt_search_keyword;
    Spinner spinner_selectstatus, spinner_selectBillType;
    /**
     * One-letter status code set by spinner_selectstatus. It starts as "A", matching an "All"
     * choice, and keeps its last value if the spinner reports a label the listener does not know.
     */
    String Status = "A";
    String BillType = "A";
    /**
     * Records from the last reply whose Status and Message both marked success, and null until
     * then. A failed or refused request leaves the previous array in place, but the result area
     * stays hidden.
     */
    JSONArray AllDataArray;

    DatePickerDialog datePickerDialog;
    /**
     * Shared by the date listener. Each pick overwrites its year, month and day but keeps the time
     * of day it had when onCreate made it.
     */
    Calendar myCalendar;
    SimpleDateFormat sdf;

    /**
     * whichdate holds the field that opened the picker, as the literal "txt_from_activation" or
     * "txt_to_activation". Any other value makes a picked date go nowhere.
     */
    String selectstatus = "", selectBillType = "", whichdate = "";

    // BillType: "A" for All, "R" for Repurchase Bill, "F" for Pin Bill.

    private void showdatePicker() {
        // Opens the picker on today's date and caps it at the current moment, so later days can't
        // be tapped. Which field receives the result depends on whichdate, which each click
        // handler sets before calling this.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(act, date, year, month, day);
        // setMaxDate takes epoch milliseconds, so the cap is the exact moment the picker opened,
        // not the end of today.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTime().getTime());
        datePickerDialog.show();
    }

    /**
     * Copies the picked day into myCalendar and writes it, formatted by sdf, to the field named by
     * whichdate.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);
            Date now = new Date();
            // The check compares against the current moment, and myCalendar carries the time of
            // day from onCreate, so today passes. For example, if the screen opened at 09:00 and
            // the date is picked at 09:05, myCalendar becomes today at 09:00, which is before now.
            // A future day is refused with an alert and the field keeps its old text. Nothing here
            // checks that the from date is not after the to date.
            if(now.after(myCalendar.getTime())){
                if (whichdate.equalsIgnoreCase("txt_from_activation")) {
                    txt_from_activation.setText(sdf.format(myCalendar.getTime()));
                } else if (whichdate.equalsIgnoreCase("txt_to_activation")) {
                    txt_to_activation.setText(sdf.format(myCalendar.getTime()));
                }
            }else{
                AppUtils.alertDialog(act,"Selected Date Can't be After today");
            }
        }
    };

    /**
     * Turns the back icon into a close button that finishes the activity. It also sets the second
     * icon from the stored login flag: when logged out, a tap opens the login screen, and when
     * logged in, a tap asks to sign out. The icon image is chosen only when this method runs,
     * while the tap reads the flag afresh each time.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);
        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    startActivity(new Intent(act, Login_New_Activity.class));
                } else {
                    AppUtils.showDialogSignOut(act);
                }
            }
        });
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_dispatch_report);
        try {
            act = this;
            // The toolbar becomes the action bar with its title cleared, so txt_heading is the
            // only title shown.
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            SetupToolbar();
            txt_from_activation = findViewById(R.id.txt_from_activation);
            txt_to_activation = findViewById(R.id.txt_to_activation);
            txt_heading = findViewById(R.id.txt_heading);
            txt_count = findViewById(R.id.txt_count);
            btn_proceed = findViewById(R.id.btn_proceed);
            btn_load_more = findViewById(R.id.btn_load_more);
            displayLinear = findViewById(R.id.displayLinear);
            txt_search_keyword = findViewById(R.id.txt_search_keyword);
            spinner_selectstatus = findViewById(R.id.spinner_selectstatus);
            spinner_selectBillType = findViewById(R.id.spinner_selectBillType);

            ll_sts_bill_type = findViewById(R.id.ll_sts_bill_type);
            // The row holding the status and bill type spinners is hidden on this screen.
            ll_sts_bill_type.setVisibility(View.GONE);
            txt_heading.setText("Other Dispatch Report");
            spinner_selectstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the shown label to a one-letter code, ignoring case. Labels other than
                    // All, Pending and Dispatched leave Status as it was.
                    selectstatus = parent.getItemAtPosition(position).toString();
                    if (selectstatus.equalsIgnoreCase("All")) {
                        Status = "A";
                    } else if (selectstatus.equalsIgnoreCase("Pending")) {
                        Status = "P";
                    } else if (selectstatus.equalsIgnoreCase("Dispatched")) {
                        Status = "D";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spinner_selectBillType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same approach for the bill type, using the codes listed above BillType. An
                    // unknown label leaves BillType unchanged.
                    selectBillType = parent.getItemAtPosition(position).toString();
                    if (selectBillType.equalsIgnoreCase("All")) {
                        BillType = "A";
                    } else if (selectBillType.equalsIgnoreCase("Pin Bill")) {
                        BillType = "F";
                    } else if (selectBillType.equalsIgnoreCase("Repurchase Bill")) {
                        BillType = "R";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new search starts again at ten visible rows before fetching, so a larger
                    // page from earlier Load More taps doesn't carry over to the new result.
                    TopRows = 10;
                    createOtherDispatchReportRequest();
                }
            });
            btn_load_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows ten more rows from the stored array without a new request. For 23
                    // records the visible count goes 10, 20, then 23, at which point WriteValues
                    // hides this button.
                    TopRows = TopRows + 10;
                    WriteValues();
                }
            });

            // Made before the fields are filled below, because both date fields start from this
            // calendar and the first request reads their text.
            myCalendar = Calendar.getInstance();
            // The short month name is in English, whatever the device's language, as the
            // server reads FromDate and ToDate.
            sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

            // Both fields start on today, so the first request sends the same day as FromDate and
            // ToDate.
            txt_from_activation.setText(sdf.format(myCalendar.getTime()));
            txt_to_activation.setText(sdf.format(myCalendar.getTime()));

            txt_from_activation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whichdate = "txt_from_activation";
                    showdatePicker();
                }
            });
            txt_to_activation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whichdate = "txt_to_activation";
                    showdatePicker();
                }
            });
            // The first fetch runs only when a network is available. Otherwise the screen shows
            // the alert and waits for Proceed.
            if (AppUtils.isNetworkAvailable(this)) {
                createOtherDispatchReportRequest();
            } else {
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }
        } catch (Exception e) {
            // Any failure while setting up the views stops setup at that point and shows the
            // generic exception dialog.
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only warns when the network is gone on return. It does not fetch again.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, and, like onRestart,
        // only warns.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
        }
    }

    private void createOtherDispatchReportRequest() {
        // Hides the table, its scroll view and the record count first, so an old result isn't
        // shown while the new request is pending or after it fails. Only a success reply brings
        // them back through WriteValues.
        findViewById(R.id.ll_showData).setVisibility(View.GONE);
        findViewById(R.id.HSV).setVisibility(View.GONE);
        findViewById(R.id.txt_count).setVisibility(View.GONE);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // IDNO comes from the stored user info and is an empty string when none is stored. The
        // dates are sent as the dd-MMM-yyyy text shown in the fields, and SearchBy is sent exactly
        // as typed, possibly empty.
        params.add(new BasicNameValuePair("IDNO", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
        params.add(new BasicNameValuePair("FromDate", "" + txt_from_activation.getText().toString()));
        params.add(new BasicNameValuePair("ToDate", "" + txt_to_activation.getText().toString()));
        params.add(new BasicNameValuePair("SearchBy", "" + txt_search_keyword.getText().toString()));
        executeOtherDispatchReportRequest(params);
    }

    private void executeOtherDispatchReportRequest(final List postparameters) {
        try {
            // With no network, this method sends nothing and shows no message. The onCreate path
            // checks and alerts before calling.
            if (AppUtils.isNetworkAvailable(act)) {
                // Local task that shows the progress dialog, calls the service off the main thread
                // in doInBackground, then parses the reply back on the main thread in
                // onPostExecute.
                class AsyncCallWS extends AsyncTask<Void, Void, String> {
                    JSONArray jsonarray;

                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        // Starts empty so that a failed call still returns a string. The empty
                        // reply then fails to parse in onPostExecute, which shows the exception
                        // dialog.
                        String dataReturn = "";
                        try {
                            dataReturn = AppUtils.callWebServiceWithMultiParam(act, postparameters, QueryUtils.methodOtherDispatchReport, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return dataReturn;
                    }

                    @Override
                    protected void onPostExecute(String dataReturn) {
                        AppUtils.dismissProgressDialog();
                        try {
                            // Data is read before Status is checked. A reply without a Data array
                            // therefore goes to the exception dialog, even when it only carries an
                            // error message.
                            JSONObject jsonobject = new JSONObject(dataReturn);
                            jsonarray = jsonobject.getJSONArray("Data");
                            if (jsonobject.getString("Status").equalsIgnoreCase("True")) {
                                // Success needs both Status "True" and the exact Message
                                // "Successfully.!", each compared ignoring case. Any other message
                                // is shown in an alert, and the result area stays hidden.
                                if (jsonobject.getString("Message").equalsIgnoreCase("Successfully.!")) {
                                    AllDataArray = jsonarray;
                                    WriteValues();
                                } else {
                                    AppUtils.alertDialog(act, jsonobject.getString("Message"));
                                }
                            } else {
                                AppUtils.alertDialog(act, jsonobject.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }
                AsyncCallWS runner = new AsyncCallWS();
                // Runs on the shared thread pool instead of the default serial executor. Two quick
                // Proceed taps can therefore be in flight at once, and whichever finishes last
                // sets AllDataArray.
                runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }
    /**
     * How many records WriteValues draws. Proceed resets it to 10, and each Load More tap raises
     * it by 10.
     */
    int TopRows = 10;
    int Count = 0;

    public void WriteValues() {
        // Shown before the emptiness check, so an empty reply leaves this area visible while the
        // table and count stay hidden.
        findViewById(R.id.ll_showData).setVisibility(View.VISIBLE);
        String DocketNo, DispatchDate, DocumentName, CourierName, DispatchRemarks, DispatchNo;

        try {
            // Ten scaled pixels of padding per cell side. With a scaledDensity of 2.0, this gives
            // 20 px.
            int padding_in_px = (int) (10 * getResources().getDisplayMetrics().scaledDensity);
            float ff = getResources().getDisplayMetrics().scaledDensity;
            // If no success reply has set the array yet, length() throws here and the outer catch
            // only logs it. An empty array returns before anything is drawn.
            if (AllDataArray.length() <= 0)
                return;
            findViewById(R.id.HSV).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_count).setVisibility(View.VISIBLE);
            int showCount;
            // showCount is the smaller of TopRows and the record count. For example, TopRows 10
            // with 4 records gives 4. The Load More button hides once every record is drawn.
            if (TopRows <= AllDataArray.length()) {
                showCount = TopRows;
            } else {
                showCount = AllDataArray.length();
            }
            if (showCount == AllDataArray.length()) {
                btn_load_more.setVisibility(View.GONE);
            } else {
                btn_load_more.setVisibility(View.VISIBLE);
            }
            // Gives text such as "(Showing 10 of 23 records)". The total counts every record in
            // the array, including any that fail to draw below.
            String showing = "(Showing " + showCount + " of " + AllDataArray.length() + " records)";
            txt_count.setText(showing);
            displayLinear = findViewById(R.id.displayLinear);
            // Clears the whole table so each call rebuilds it from index 0. Load More therefore
            // redraws the earlier rows instead of appending new ones.
            displayLinear.removeAllViews();
            Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto);

            // Header row with six column titles on a dark background. The title order here must
            // match the order in which cells are added for each record below, or the columns will
            // not line up.
            TableRow rows = new TableRow(this);
            rows.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
            rows.setBackgroundColor(getResources().getColor(R.color.color_136D98));
            TextView dispatchno = new TextView(this);
            TextView dispatchdate = new TextView(this);
            TextView couriername = new TextView(this);
            TextView documentname = new TextView(this);
            TextView docketNo = new TextView(this);
            TextView dispatchRemarks = new TextView(this);
            TextView blank1 = new TextView(this);
            TextView blank2 = new TextView(this);
            TextView blank3 = new TextView(this);
            TextView blank4 = new TextView(this);
            TextView blank5 = new TextView(this);
            TextView blank6 = new TextView(this);
            TextView blank7 = new TextView(this);
            dispatchno.setText("Dispatch No");
            dispatchdate.setText("Dispatch Date");
            couriername.setText("Courier Name");
            documentname.setText("Document Name");
            docketNo.setText("Docket No");
            dispatchRemarks.setText("Dispatch Remarks");
            blank1.setText("");
            blank2.setText("");
            blank3.setText("");
            blank4.setText("");
            blank5.setText("");
            blank6.setText("");
            blank7.setText("");
            dispatchno.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            dispatchdate.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            couriername.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            documentname.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            docketNo.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            dispatchRemarks.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            blank1.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            blank2.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            blank3.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            blank4.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            blank5.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            blank6.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            blank7.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            dispatchno.setTypeface(typeface);
            dispatchdate.setTypeface(typeface);
            couriername.setTypeface(typeface);
            documentname.setTypeface(typeface);
            docketNo.setTypeface(typeface);
            dispatchRemarks.setTypeface(typeface);
            blank1.setTypeface(typeface);
            blank2.setTypeface(typeface);
            blank3.setTypeface(typeface);
            blank4.setTypeface(typeface);
            blank5.setTypeface(typeface);
            blank6.setTypeface(typeface);
            blank7.setTypeface(typeface);
            dispatchno.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            dispatchdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            couriername.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            documentname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            docketNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            dispatchRemarks.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            blank2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            blank3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            blank5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            blank6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            blank7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // Courier and document names sit at the start with vertical centering, while the other
            // columns are centered. The record rows repeat the same layout.
            dispatchno.setGravity(Gravity.CENTER);
            dispatchdate.setGravity(Gravity.CENTER);
            couriername.setGravity(Gravity.CENTER_VERTICAL);
            documentname.setGravity(Gravity.CENTER_VERTICAL);
            docketNo.setGravity(Gravity.CENTER);
            dispatchRemarks.setGravity(Gravity.CENTER);
            blank1.setGravity(Gravity.CENTER);
            blank2.setGravity(Gravity.CENTER);
            blank3.setGravity(Gravity.CENTER);
            blank4.setGravity(Gravity.CENTER);
            blank5.setGravity(Gravity.CENTER);
            blank6.setGravity(Gravity.CENTER);
            blank7.setGravity(Gravity.CENTER);
            dispatchno.setTextColor(Color.WHITE);
            dispatchdate.setTextColor(Color.WHITE);
            couriername.setTextColor(Color.WHITE);
            documentname.setTextColor(Color.WHITE);
            docketNo.setTextColor(Color.WHITE);
            dispatchRemarks.setTextColor(Color.WHITE);
            blank1.setTextColor(Color.WHITE);
            blank2.setTextColor(Color.WHITE);
            blank3.setTextColor(Color.WHITE);
            blank4.setTextColor(Color.WHITE);
            blank5.setTextColor(Color.WHITE);
            blank6.setTextColor(Color.WHITE);
            blank7.setTextColor(Color.WHITE);
            rows.addView(dispatchno);
            rows.addView(dispatchdate);
            rows.addView(couriername);
            rows.addView(documentname);
            rows.addView(docketNo);
            rows.addView(dispatchRemarks);
            displayLinear.addView(rows);
            for (int i = 0; i < showCount; i++) {
                // Each record has its own try, so a record missing any of the six keys is skipped
                // and the loop moves on to the next one. The key names must match the server's
                // keys exactly, spaces included.
                try {
                    JSONObject jsonobject = AllDataArray.getJSONObject(i);
                    DispatchNo = jsonobject.getString("Dispatch No");
                    DispatchDate = jsonobject.getString("Dispatch Date");
                    CourierName = jsonobject.getString("Courier Name");
                    DocumentName = jsonobject.getString("Document Name");
                    DocketNo = jsonobject.getString("Docket No");
                    DispatchRemarks = jsonobject.getString("Dispatch Remarks");
                    StringBuilder wrapped = new StringBuilder(DispatchRemarks);
                    rows = new TableRow(this);
                    rows.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
                    rows.setBackgroundColor(Color.WHITE);
                    dispatchno = new TextView(this);
                    dispatchdate = new TextView(this);
                    couriername = new TextView(this);
                    documentname = new TextView(this);
                    docketNo = new TextView(this);
                    dispatchRemarks = new TextView(this);
                    blank1 = new TextView(this);
                    blank2 = new TextView(this);
                    blank3 = new TextView(this);
                    blank4 = new TextView(this);
                    blank5 = new TextView(this);
                    blank6 = new TextView(this);
                    blank7 = new TextView(this);
                    dispatchno.setText(DispatchNo);
                    dispatchdate.setText(DispatchDate);
                    couriername.setText(CourierName);
                    documentname.setText(DocumentName);
                    docketNo.setText(DocketNo);
                    dispatchRemarks.setText(wrapped.toString());
                    dispatchno.setGravity(Gravity.CENTER);
                    dispatchdate.setGravity(Gravity.CENTER);
                    couriername.setGravity(Gravity.CENTER_VERTICAL);
                    documentname.setGravity(Gravity.CENTER_VERTICAL);
                    docketNo.setGravity(Gravity.CENTER);
                    dispatchRemarks.setGravity(Gravity.CENTER);
                    blank1.setGravity(Gravity.CENTER);
                    blank2.setGravity(Gravity.CENTER);
                    blank3.setGravity(Gravity.CENTER);
                    blank4.setGravity(Gravity.CENTER);
                    blank5.setGravity(Gravity.CENTER);
                    blank6.setGravity(Gravity.CENTER);
                    blank7.setGravity(Gravity.CENTER);
                    dispatchno.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    dispatchdate.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    couriername.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    documentname.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    docketNo.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    dispatchRemarks.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    blank1.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    blank2.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    blank3.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    blank5.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    blank6.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    blank4.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    blank7.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                    dispatchno.setTypeface(typeface);
                    dispatchdate.setTypeface(typeface);
                    couriername.setTypeface(typeface);
                    documentname.setTypeface(typeface);
                    docketNo.setTypeface(typeface);
                    dispatchRemarks.setTypeface(typeface);
                    blank1.setTypeface(typeface);
                    blank2.setTypeface(typeface);
                    blank3.setTypeface(typeface);
                    blank5.setTypeface(typeface);
                    blank6.setTypeface(typeface);
                    blank4.setTypeface(typeface);
                    blank7.setTypeface(typeface);
                    // Record cells use 13 sp, while the header uses 14 sp.
                    dispatchno.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    dispatchdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    couriername.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    documentname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    docketNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    dispatchRemarks.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    blank2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    blank3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    blank5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    blank6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    blank7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                    rows.addView(dispatchno);
                    rows.addView(dispatchdate);
                    rows.addView(couriername);
                    rows.addView(documentname);
                    rows.addView(docketNo);
                    rows.addView(dispatchRemarks);
                    // A 1 px #dddddd line is added after each record row as a divider.
                    View horizontal_line;
                    horizontal_line = new View(this);
                    horizontal_line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    horizontal_line.setBackgroundColor(Color.parseColor("#dddddd"));
                    displayLinear.addView(rows);
                    displayLinear.addView(horizontal_line);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Errors outside the record loop are only logged. The user sees whatever part of the
            // table was built before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // The home item closes the screen. The event is still passed to the superclass,
                // whichever item was chosen.
                case android.R.id.home:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Closes a progress dialog left behind by a request that is still running when the
            // activity ends.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }
}
