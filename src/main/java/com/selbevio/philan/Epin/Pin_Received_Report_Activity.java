/*
 * Shows the E-Pins received by the logged-in member between two dates as a table built in code,
 * and hosts a navigation drawer that leads to the other E-Pin screens. onCreate wires the views,
 * sends a first request at once and then builds the drawer; the Proceed button repeats the request
 * with whatever text the two date views hold. Tapping either date view opens a picker, and the
 * shared whichdate flag tells the date listener which view gets the picked day. The request runs
 * on an AsyncTask whose JSON reply is checked for status and message before WriteValues rebuilds
 * the table, where each row's View Detail cell opens a detail screen for its bill number.
 */
package com.selbevio.philan.Epin;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selbevio.philan.Adapters.ExpandableListAdapter;
import com.selbevio.philan.AppController;
import com.selbevio.philan.DashBoard_Activity;
import com.selbevio.philan.Login_New_Activity;
import com.selbevio.philan.R;
import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.CircularImageView;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below are shared by onCreate, the click listeners and the request callbacks, so
 * onCreate must fill them before any listener can fire.
 */
public class Pin_Received_Report_Activity extends AppCompatActivity {

    /**
     * Passed to the web-service call with every request.
     */
    String TAG = "Pin_Received_Report_Activity";
    TextView txt_from_date, txt_to_date, txt_heading;
    Button btn_proceed;
    ImageView img_nav_back, img_login_logout;

    /**
     * Found in onCreate, but WriteValues looks the same table up again into a local variable of
     * its own.
     */
    TableLayout displayLinear;

    public DrawerLayout drawer;
    public NavigationView navigationView;
    private ExpandableListView expListView;
    private ArrayList<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    private CircularImageView profileImage;
    /**
     * Index of the drawer group now expanded, or -1 before any group has been opened; only the
     * expand listener reads and changes it.
     */
    private int lastExpandedPosition = -1;
    private TextView txt_welcome_name;
    private TextView txt_id_number;

    /**
     * Made once and reused by every date pick, so it keeps the time of day at which onCreate ran;
     * the date listener depends on that to accept today.
     */
    Calendar myCalendar;
    SimpleDateFormat sdf;

    /**
     * Set by the two date views' click listeners just before the picker opens; the date listener
     * compares it, ignoring case, with these exact literals, so the strings in both places must
     * match.
     */
    String whichdate = "";
    DatePickerDialog datePickerDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_received_report);

        // All setup sits in one try block, so a failure at any step skips every later step,
        // including the drawer, and shows the exception dialog.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);

            img_nav_back = findViewById(R.id.img_nav_back);
            // The back icon is hidden on this screen; the second toolbar icon goes to the
            // dashboard and closes this activity instead.
            img_nav_back.setVisibility(View.GONE);
            img_login_logout = findViewById(R.id.img_login_logout);
            img_login_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pin_Received_Report_Activity.this.startActivity(new Intent(Pin_Received_Report_Activity.this, DashBoard_Activity.class));
                    finish();

                }
            });

            txt_from_date = findViewById(R.id.txt_from_date);
            txt_to_date = findViewById(R.id.txt_to_date);
            txt_heading = findViewById(R.id.txt_heading);
            btn_proceed = findViewById(R.id.btn_proceed);
            displayLinear = findViewById(R.id.displayLinear);


            txt_heading.setText("E-Pin Received Report");

            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the current text of both date views with no check that they are set or
                    // that From is not after To.
                    createPinReceivedReportRequest();
                }
            });

            myCalendar = Calendar.getInstance();
            // The month abbreviation is in English, whatever the device language. This text is
            // also what the server receives as FromDate/ToDate.
            sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);


            txt_from_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whichdate = "txt_from_date";
                    showdatePicker();
                }
            });

            txt_to_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whichdate = "txt_to_date";
                    showdatePicker();
                }
            });

            // The first request goes out before the user picks any date, so it carries the date
            // views' initial text; without a network no request is made and only the alert
            // appears.
            if (AppUtils.isNetworkAvailable(this)) {
                createPinReceivedReportRequest();
            } else {
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }

            drawer = findViewById(R.id.drawer_layout);

            navigationView = findViewById(R.id.nav_view);
            // Header view 0 holds the welcome name, id number and profile picture that
            // LoadNavigationHeaderItems fills later.
            View view = navigationView.getHeaderView(0);

            txt_welcome_name = view.findViewById(R.id.txt_welcome_name);
            txt_id_number = view.findViewById(R.id.txt_id_number);

            LinearLayout ll_van_bottom_ttl_income = view.findViewById(R.id.ll_van_bottom_ttl_income);
            ll_van_bottom_ttl_income.setVisibility(View.GONE);

            profileImage = view.findViewById(R.id.iv_Profile_Pic);
            expListView = findViewById(R.id.left_drawer);
            // The toggle ties the toolbar's hamburger icon to the drawer; syncState makes the icon
            // match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            // Context.getColor(int) needs API level 23 or later.
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.colorPrimary));

            // enableExpandableList creates both collections again, so these first instances are
            // replaced; it must run after expListView is found above.
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            enableExpandableList();
            // Must come after the header views are found, since it writes into them.
            LoadNavigationHeaderItems();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Warns again each time the screen comes to the front without a network, but sends no
        // request.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
        }
    }

    /**
     * A field initializer, so the listener exists before onCreate runs. It writes the picked year,
     * month and day into the shared myCalendar while leaving that calendar's hour and minute as
     * they were.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Date now = new Date();
            // The pick is accepted only when it lies before this instant. Because myCalendar keeps
            // the time of day from onCreate, today passes: created at 10:00 and picked at 10:05,
            // the value is today 10:00, which is before now. A later day is refused with an alert.
            if (now.after(myCalendar.getTime())) {
                // An empty or unknown whichdate matches neither branch, and the picked date is
                // dropped without any message.
                if (whichdate.equalsIgnoreCase("txt_from_date")) {
                    txt_from_date.setText(sdf.format(myCalendar.getTime()));
                } else if (whichdate.equalsIgnoreCase("txt_to_date")) {
                    txt_to_date.setText(sdf.format(myCalendar.getTime()));
                }
            } else {
                AppUtils.alertDialog(Pin_Received_Report_Activity.this, "Selected Date Can't be After today");
            }
        }
    };

    private void showdatePicker() {
        // A fresh calendar on each call, so the dialog always opens on today and not on the last
        // date picked.
        Calendar calendar = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The maximum is the current instant, so the picker greys out every day after today.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTime().getTime());
        datePickerDialog.show();


    }

    /**
     * Turns the back icon into a close button that finishes the screen, and makes the second icon
     * open the login screen when no login is stored or ask to sign out when one is. Calling it
     * replaces the dashboard listener set in onCreate.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored login flag and treats a missing flag as logged out.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    startActivity(new Intent(Pin_Received_Report_Activity.this, Login_New_Activity.class));
                } else {
                    AppUtils.showDialogSignOut(Pin_Received_Report_Activity.this);
                }

            }
        });
    }

    private void createPinReceivedReportRequest() {
        // The table is hidden before each request, and only WriteValues shows it again, so after a
        // failure or any non-success reply it stays hidden.
        findViewById(R.id.HSV).setVisibility(View.GONE);

        List<NameValuePair> postparameters2send = new ArrayList<>();
        // The member id comes from stored user info and becomes an empty string when none is
        // stored.
        postparameters2send.add(new BasicNameValuePair("IDNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
        Log.e("IDNUMBER ", "" + AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, ""));
        postparameters2send.add(new BasicNameValuePair("FromDate", "" + txt_from_date.getText().toString()));
        postparameters2send.add(new BasicNameValuePair("ToDate", "" + txt_to_date.getText().toString()));
        executePinReceivedReportRequest(postparameters2send);

    }

    /**
     * Does nothing when there is no network at send time: no alert appears and the table stays
     * hidden.
     */
    private void executePinReceivedReportRequest(final List postparameters) {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                // executeOnExecutor with the thread pool lets this task run alongside other
                // AsyncTasks instead of queuing behind them on the default serial executor.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // Runs on the main thread before the background call; onPostExecute or
                        // onDestroy closes this dialog.
                        AppUtils.showProgressDialog(Pin_Received_Report_Activity.this);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        // Stays empty if the call throws, and an empty string later fails to parse
                        // in onPostExecute, which shows the exception dialog.
                        String responce = "";
                        try {
                            responce = AppUtils.callWebServiceWithMultiParam(Pin_Received_Report_Activity.this, postparameters, QueryUtils.PinReceiveReport, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Pin_Received_Report_Activity.this);
                        }
                        return responce;
                    }

                    @Override
                    protected void onPostExecute(String responce) {
                        // Dismissed first so the dialog closes on every path below, including
                        // parse failures.
                        AppUtils.dismissProgressDialog();
                        try {

                            JSONObject jobject = new JSONObject(responce);
                            // Data is read before Status, so a reply without a Data array lands in
                            // the catch and shows the exception dialog even when Status is false,
                            // rather than the server's Message.
                            JSONArray jsonArray = jobject.getJSONArray("Data");
                            String status = jobject.getString("Status");

                            // Rows are drawn only when Status equals True and Message equals the
                            // exact success text, both compared ignoring case; any other message
                            // goes to an alert and the rows are not drawn, even if Data holds
                            // items.
                            if (status.equalsIgnoreCase("True")) {
                                String msg = jobject.getString("Message");

                                if (msg.equalsIgnoreCase("Successfully.!")) {
                                    WriteValues(jsonArray);
                                } else {
                                    AppUtils.alertDialog(Pin_Received_Report_Activity.this, jobject.getString("Message"));
                                }
                            } else {
                                AppUtils.alertDialog(Pin_Received_Report_Activity.this, jobject.getString("Message"));
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Pin_Received_Report_Activity.this);
                        }

                    }

                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }


    /**
     * Rebuilds the whole table from the Data array: one header row, then for each item a row of
     * eight cells followed by a one-pixel grey line.
     */
    public void WriteValues(JSONArray jsonArray) {
        findViewById(R.id.HSV).setVisibility(View.VISIBLE);
        // scaledDensity turns the dp-like amounts into pixels, and the int cast truncates them: at
        // a scaledDensity of 2.75, pp is 27 and pp_right is 41.
        int pp = (int) (10 * getResources().getDisplayMetrics().scaledDensity);
        int pp_right = (int) (15 * getResources().getDisplayMetrics().scaledDensity);
        TableLayout displayLinear = findViewById(R.id.displayLinear);
        // Removes the previous result first, so each Proceed tap replaces the table instead of
        // adding to it.
        displayLinear.removeAllViews();
        final Typeface typeface = ResourcesCompat.getFont(Pin_Received_Report_Activity.this, R.font.roboto);

        //#region Headers ttl
        TableRow trHeader = new TableRow(Pin_Received_Report_Activity.this);
        trHeader.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
        trHeader.setBackgroundColor(getResources().getColor(R.color.color_136D98));
        TextView txtFromID = new TextView(Pin_Received_Report_Activity.this);
        TextView txtFromMember = new TextView(Pin_Received_Report_Activity.this);
        TextView txtToID = new TextView(Pin_Received_Report_Activity.this);
        TextView txtToMember = new TextView(Pin_Received_Report_Activity.this);
        TextView txtPackage = new TextView(Pin_Received_Report_Activity.this);
        TextView txtBillNo = new TextView(Pin_Received_Report_Activity.this);
        TextView txtDate = new TextView(Pin_Received_Report_Activity.this);
        TextView txtAction = new TextView(Pin_Received_Report_Activity.this);
        txtFromID.setText("Transfer\nFrom ID");
        txtFromMember.setText("Transfer From\nMember");
        txtToID.setText("Transfer To ID");
        txtToMember.setText("Transfer To\nMember");
        txtPackage.setText("Package");
        txtBillNo.setText("Bill No");
        txtDate.setText("Bill Date");
        // The last column has an empty header because its cells hold the View Detail links.
        txtAction.setText("");


        txtFromID.setPadding(pp, pp, pp, pp);
        txtFromMember.setPadding(pp, pp, pp, pp);
        txtToID.setPadding(pp, pp, pp, pp);
        txtToMember.setPadding(pp, pp, pp, pp);
        txtPackage.setPadding(pp, pp, pp, pp);
        txtBillNo.setPadding(pp, pp, pp, pp);
        txtDate.setPadding(pp, pp, pp, pp);
        // The last column gets a wider right padding so its text keeps clear of the table's right
        // edge.
        txtAction.setPadding(pp, pp, pp_right, pp);


        txtFromID.setTypeface(typeface);
        txtFromMember.setTypeface(typeface);
        txtToID.setTypeface(typeface);
        txtToMember.setTypeface(typeface);
        txtPackage.setTypeface(typeface);
        txtBillNo.setTypeface(typeface);
        txtDate.setTypeface(typeface);
        txtAction.setTypeface(typeface);


        // Header cells use 14sp text, while data rows use 13sp.
        txtFromID.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtFromMember.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtToID.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtToMember.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtPackage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtBillNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


        txtFromID.setGravity(Gravity.CENTER);
        txtFromMember.setGravity(Gravity.CENTER);
        txtToID.setGravity(Gravity.CENTER);
        txtToMember.setGravity(Gravity.CENTER);
        txtPackage.setGravity(Gravity.CENTER);
        txtBillNo.setGravity(Gravity.CENTER);
        txtDate.setGravity(Gravity.CENTER);
        txtAction.setGravity(Gravity.CENTER);


        txtFromID.setTextColor(Color.WHITE);
        txtFromMember.setTextColor(Color.WHITE);
        txtToID.setTextColor(Color.WHITE);
        txtToMember.setTextColor(Color.WHITE);
        txtPackage.setTextColor(Color.WHITE);
        txtBillNo.setTextColor(Color.WHITE);
        txtDate.setTextColor(Color.WHITE);
        txtAction.setTextColor(Color.WHITE);


        trHeader.addView(txtFromID);
        trHeader.addView(txtFromMember);
        trHeader.addView(txtToID);
        trHeader.addView(txtToMember);
        trHeader.addView(txtPackage);
        trHeader.addView(txtBillNo);
        trHeader.addView(txtDate);
        trHeader.addView(txtAction);
        //#endregion Headers ttl


        View linehr = new View(Pin_Received_Report_Activity.this);
        linehr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        linehr.setBackgroundColor(Color.BLACK);

        // The header is added first, so it stays on top even when the loop adds no rows.
        displayLinear.addView(trHeader);
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // getString throws when a key is missing, and the catch below then skips only this
                // item. The row's views are attached to the table only at the end of the try, so
                // no half-built row is shown.
                JSONObject obj = jsonArray.getJSONObject(i);

                String FromIdNo = obj.getString("FromIdNo");
                String FromMemName = obj.getString("FromMemName");
                // capitalizeFully lowercases and then capitalizes each word, so JOHN SMITH becomes
                // John Smith; the receiving member's name is shown as the server sent it.
                FromMemName = WordUtils.capitalizeFully(FromMemName);
                String ToIdNo = obj.getString("ToIdNo");

                String ToMemName = obj.getString("ToMemName");


                String KitName = obj.getString("KitName");
                // Declared final because the View Detail click listener below captures it.
                final String BillNo = obj.getString("BillNo");
                String TDate = obj.getString("TDate");


                TableRow tr = new TableRow(Pin_Received_Report_Activity.this);
                tr.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
                tr.setBackgroundColor(Color.WHITE);
                TextView txtFromID1 = new TextView(Pin_Received_Report_Activity.this);
                TextView txtFromMember1 = new TextView(Pin_Received_Report_Activity.this);
                TextView txtToID1 = new TextView(Pin_Received_Report_Activity.this);
                TextView txtToMember1 = new TextView(Pin_Received_Report_Activity.this);
                TextView txtPackage1 = new TextView(Pin_Received_Report_Activity.this);
                TextView txtBillNo1 = new TextView(Pin_Received_Report_Activity.this);
                TextView txtDate1 = new TextView(Pin_Received_Report_Activity.this);
                TextView txtAction1 = new TextView(Pin_Received_Report_Activity.this);

                txtFromID1.setText(FromIdNo);
                txtFromMember1.setText(FromMemName);
                txtToID1.setText(ToIdNo);
                txtToMember1.setText(ToMemName);
                txtPackage1.setText(KitName);
                txtBillNo1.setText(BillNo);

                // Shows the server's TDate after it is converted by the shared AppUtils date
                // helper.
                txtDate1.setText(AppUtils.getDateFromAPIDate(TDate));
                txtAction1.setText("View Detail");

                txtFromID1.setGravity(Gravity.CENTER);
                txtFromMember1.setGravity(Gravity.CENTER);
                txtToID1.setGravity(Gravity.CENTER);
                txtToMember1.setGravity(Gravity.CENTER);
                txtPackage1.setGravity(Gravity.CENTER);
                txtBillNo1.setGravity(Gravity.CENTER);
                txtDate1.setGravity(Gravity.CENTER);
                txtAction1.setGravity(Gravity.CENTER);

                txtFromID1.setPadding(pp, pp, pp, pp);
                txtFromMember1.setPadding(pp, pp, pp, pp);
                txtToID1.setPadding(pp, pp, pp, pp);
                txtToMember1.setPadding(pp, pp, pp, pp);
                txtPackage1.setPadding(pp, pp, pp, pp);
                txtBillNo1.setPadding(pp, pp, pp, pp);
                txtDate1.setPadding(pp, pp, pp, pp);
                txtAction1.setPadding(pp, pp, pp_right, pp);

                txtFromID1.setTypeface(typeface);
                txtFromMember1.setTypeface(typeface);
                txtToID1.setTypeface(typeface);
                txtToMember1.setTypeface(typeface);
                txtPackage1.setTypeface(typeface);
                txtBillNo1.setTypeface(typeface);
                txtDate1.setTypeface(typeface);
                txtAction1.setTypeface(typeface);

                txtFromID1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtFromMember1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtToID1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtToMember1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtPackage1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtBillNo1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtDate1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtAction1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                // Blue text marks the only clickable cell in the row.
                txtAction1.setTextColor(Color.BLUE);

                txtAction1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Pin_Received_Report_Activity.this, Pin_details_for_receive_Activity.class);
                        // The detail screen receives the bill number under the key BillNo, so that
                        // key must match what the detail screen reads.
                        intent.putExtra("BillNo", "" + BillNo);
                        startActivity(intent);
                    }
                });

                tr.addView(txtFromID1);
                tr.addView(txtFromMember1);
                tr.addView(txtToID1);
                tr.addView(txtToMember1);
                tr.addView(txtPackage1);
                tr.addView(txtBillNo1);
                tr.addView(txtDate1);
                tr.addView(txtAction1);

                View linehr1 = new View(Pin_Received_Report_Activity.this);
                linehr1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // The separator goes after every data row, but none is drawn under the header.
                linehr1.setBackgroundColor(Color.parseColor("#dddddd"));

                displayLinear.addView(tr);
                displayLinear.addView(linehr1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        try {
            int id = menuItem.getItemId();

            // The toolbar's home button finishes the screen; the call still falls through to the
            // superclass handler.
            if (id == android.R.id.home) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Closes a progress dialog left open if the activity is destroyed while a request is
            // still running, since otherwise only onPostExecute dismisses it.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    //Navigation menu function
    private void enableExpandableList() {
        // Fresh lists on each call, so calling it again does not repeat the menu entries.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Every group gets an empty child list, so the drawer behaves as a flat menu in which only
        // group clicks navigate.
        prepareListDataDistributor(listDataHeader, listDataChild);
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Navigation depends on the shown header text, so these literals must stay in step
                // with the strings added in prepareListDataDistributor, apart from case and
                // surrounding spaces.
                String selected = listDataHeader.get(groupPosition);
                if (selected.trim().equalsIgnoreCase("Topup/E-Pin Detail")) {
                    startActivity(new Intent(Pin_Received_Report_Activity.this, Pin_details_Activity.class));
                    finish();
                } else if (selected.trim().equalsIgnoreCase("E-pin Transfer")) {
                    startActivity(new Intent(Pin_Received_Report_Activity.this, Pin_transfer_Activity.class));
                    finish();
                } else if (selected.trim().equalsIgnoreCase("E-pin Transfer Detail")) {
                    startActivity(new Intent(Pin_Received_Report_Activity.this, Pin_Transfer_Report_Activity.class));
                    finish();
                } else if (selected.trim().equalsIgnoreCase("Generated/Issued Pin Details")) {
                    startActivity(new Intent(Pin_Received_Report_Activity.this, Pin_Generated_issued_details_Activity.class));
                    finish();
                } else if (selected.trim().equalsIgnoreCase("Logout")) {
                    // The Logout entry opens the dashboard and closes this screen; this listener
                    // does not touch the stored login state.
                    startActivity(new Intent(Pin_Received_Report_Activity.this, DashBoard_Activity.class));
                    finish();
                }
                // The drawer is closed even when no entry matched.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                // Returning false leaves the list's default expand and collapse handling in place,
                // which in turn runs the expand listener below.
                return false;
            }
        });

        // Listview on group expand listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the group opened before, so at most one group is expanded at a time.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Groups have no children, so this listener only closes the drawer.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                return false;
            }
        });
    }

    // Preparing the list data
    private void prepareListDataDistributor(List<String> listDataHeader, Map<String, List<String>> listDataChild) {
        // One empty list is shared as the child list of all five groups.
        ArrayList<String> tempArrayList = new ArrayList<String>();
        try {
            listDataHeader.add("Generated/Issued Pin Details");
            listDataHeader.add("Topup/E-Pin Detail");
            listDataHeader.add("E-pin Transfer");
            listDataHeader.add("E-pin Transfer Detail");
            listDataHeader.add("Logout");

            // Keys are read back from the header list, so the headers must be added before these
            // puts.
            listDataChild.put(listDataHeader.get(0), tempArrayList);
            listDataChild.put(listDataHeader.get(1), tempArrayList);
            listDataChild.put(listDataHeader.get(2), tempArrayList);
            listDataChild.put(listDataHeader.get(3), tempArrayList);
            listDataChild.put(listDataHeader.get(4), tempArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the drawer header and hides the id line first, so a user who is not logged in sees
     * empty fields; it fills them only when the stored login flag is true.
     */
    public void LoadNavigationHeaderItems() {
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);
        txt_welcome_name.setText("");
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            String firstName = AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, "");
            // The stored first name is shown with each word capitalized, as in the table's From
            // Member column.
            firstName = WordUtils.capitalizeFully(firstName);
            txt_welcome_name.setText(firstName);

            // A built-in user icon is set first and then replaced below by whatever bitmap
            // AppUtils builds from the stored profile-picture string.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(bitmap);

            String idNumber = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");
            txt_id_number.setText(idNumber);
            txt_id_number.setVisibility(View.VISIBLE);
            String profile_pic_byte_code = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
            Bitmap responsebmp = AppUtils.getBitmapFromString(profile_pic_byte_code);
            profileImage.setImageBitmap(responsebmp);

        }
    }
}
