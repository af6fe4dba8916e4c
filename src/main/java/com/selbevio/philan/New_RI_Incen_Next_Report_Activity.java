/*
 * Fetches one income-detail report from a web service and shows it as a table built in code.
 * onCreate reads a session id, an income type and an income name from the launching Intent.
 * executeIncomeDetailRequest posts those three values, plus the stored form number, from a
 * background task. The reply is handled on the UI thread. When Status is true, the income type
 * code picks one of five table writers. Each writer clears the shared TableLayout and refills it
 * with a header row and one striped row per record, and the first IncomeType entry sets the
 * heading. Any other Status hides the table and shows the server's message.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class New_RI_Incen_Next_Report_Activity extends AppCompatActivity {
    /**
     * Passed as the last argument of the web-service call in doInBackground, together with the
     * request parameters and the method name.
     */
    private String TAG = "New_RI_Incen_Next_Report_Activity";
    /**
     * Set to this activity at the very start of onCreate, before SetupToolbar and the request run.
     * The toolbar listeners, the progress and alert dialogs and the web-service call all use it as
     * their Context, so it must be assigned before any of them can fire.
     */
    Activity act;
    ImageView img_nav_back, img_login_logout;
    /**
     * The TableLayout with id displayLinear, shared by every WriteValues method and by
     * onPostExecute. Each writer empties and refills it, and onPostExecute changes its visibility,
     * so it only ever holds the most recently drawn report.
     */
    TableLayout ll;
    Button btn_submit;
    TextView txt_heading;
    /**
     * Sessid starts as "0", but onCreate overwrites all three fields with Intent extras before the
     * request is built, so that default only lasts until then. getStringExtra returns null for an
     * absent extra, and "" + null later sends the four-letter text "null". IncomeType also decides
     * which table layout is drawn when the reply arrives.
     */
    String Sessid = "0", IncomeType, IncomeName;

    /**
     * Wires the two toolbar icons. The left icon is replaced with a close drawable and closes the
     * screen. The right icon logs in or signs out, depending on the stored login flag. It must run
     * after setContentView, because both icons are looked up in the inflated layout and would
     * otherwise be null.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        // The close drawable replaces whatever icon the layout gave this view, so the left toolbar
        // button reads as closing the report rather than navigating back.
        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));

        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing the click through onBackPressed makes the close icon behave exactly like
                // the system Back key for this activity.
                onBackPressed();
            }
        });
        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag is reread on every click, with false as the default, so a missing
                // preference counts as logged out. In that case the login screen opens. When the
                // flag is true, the sign-out dialog is shown instead.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    // The login screen starts on top of this one without finishing it, so this
                    // report stays in the back stack underneath.
                    startActivity(new Intent(act, Login_New_Activity.class));
                } else {
                    AppUtils.showDialogSignOut(act);
                }
            }
        });
        // The icon is chosen from the same flag, but only once, at setup. The click handler reads
        // the flag afresh each time, so the action taken follows the current login state even if
        // the icon was chosen earlier.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before the try block so that every findViewById below, including
        // those inside SetupToolbar, has views to find.
        setContentView(R.layout.activity_new_ri_ince_next_report);
        try {
            // Assigned first because SetupToolbar's listeners and the request's dialogs take act
            // as their Context.
            act = this;
            // Turns on AppCompat's loading of vector drawables referenced from resources, before
            // any toolbar icons are assigned below.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            // Makes the layout's Toolbar the action bar. getSupportActionBar on the next line
            // depends on this call having been made.
            setSupportActionBar(toolbar);
            // Clears the default action-bar title, so only the layout's own heading text names the
            // report. onPostExecute fills that heading from the response.
            getSupportActionBar().setTitle("");
            SetupToolbar();
            // Keeps the soft keyboard hidden when the screen opens, since the screen only displays
            // data and has no text input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            txt_heading = findViewById(R.id.txt_heading);
            // Both txt_heading and ll are looked up before the request starts, because
            // onPostExecute writes into both of them and runs only after the reply comes back.
            ll = findViewById(R.id.displayLinear);
            // The three extras are copied into fields before executeIncomeDetailRequest runs. The
            // background task reads these fields when it builds the request parameters, so
            // reordering these lines after the call would send stale values.
            Sessid = getIntent().getStringExtra("Sessid");
            IncomeType = getIntent().getStringExtra("IncomeType");
            IncomeName = getIntent().getStringExtra("IncomeName");
            executeIncomeDetailRequest();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    /**
     * Sends the report request only when AppUtils reports a network. When there is none, nothing
     * is sent, no dialog appears and the screen keeps its layout defaults. The AsyncTask shows a
     * progress dialog, performs the call on a worker thread, then handles the reply on the UI
     * thread, where views may be changed.
     */
    private void executeIncomeDetailRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                // The task is started with executeOnExecutor on THREAD_POOL_EXECUTOR, so it runs
                // in parallel with other AsyncTasks rather than queuing behind them on the default
                // serial executor.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // Runs on the UI thread before doInBackground, so the progress dialog is
                        // up before the network call starts. onPostExecute dismisses it, and so
                        // does onDestroy.
                        AppUtils.showProgressDialog(act);
                    }

                    // Runs on a worker thread and touches no views. It only reads fields and
                    // stored preferences to build the parameters, then returns the raw response
                    // text.
                    @Override
                    protected String doInBackground(Void... voids) {
                        // Starts as the empty string and is returned unchanged if the call throws.
                        // onPostExecute then fails to parse "" as a JSON object and shows the
                        // exception dialog.
                        String data = "";
                        try {
                            List<NameValuePair> params = new ArrayList<>();
                            // FormNo comes from the stored user info, with "" as the default. A
                            // user with no stored form number therefore sends an empty FormNo
                            // rather than failing here.
                            params.add(new BasicNameValuePair("FormNo",
                                    AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            // The "" + prefix turns each field into a String for the pair. A null
                            // field becomes the text "null" rather than a null value.
                            params.add(new BasicNameValuePair("Sessid", "" + Sessid));
                            params.add(new BasicNameValuePair("IncomeType", "" + IncomeType));
                            params.add(new BasicNameValuePair("IncomeName", "" + IncomeName));
                            // The four pairs go to the web method named by
                            // QueryUtils.methodIncomeDetailData, along with TAG. Whatever text
                            // comes back is handed to onPostExecute as its argument.
                            data = AppUtils.callWebServiceWithMultiParam(act, params, QueryUtils.methodIncomeDetailData, TAG);
                        } catch (Exception e) {
                            // Failures while building or sending the request are only printed
                            // here. The unchanged empty data string carries the failure on to
                            // onPostExecute.
                            e.printStackTrace();
                        }
                        return data;
                    }

                    // Receives the string doInBackground returned and runs on the UI thread. That
                    // is why every view change in this flow happens here and not in the background
                    // method.
                    @Override
                    protected void onPostExecute(String data) {
                        // The dialog is dismissed before parsing, so it closes on every path,
                        // including parse errors that end in the catch below.
                        AppUtils.dismissProgressDialog();
                        try {
                            // The reply must be a JSON object with Status, IncomeDetailData and
                            // IncomeType. Both arrays are read before Status is checked, so a
                            // reply lacking either array goes to the catch and shows the exception
                            // dialog rather than the Message text.
                            JSONObject jsonObject = new JSONObject(data);
                            JSONArray arrayIncActData = jsonObject.getJSONArray("IncomeDetailData");
                            JSONArray arrayIncType = jsonObject.getJSONArray("IncomeType");
                            // Status is compared case-insensitively, so "True", "true" and "TRUE"
                            // all count as success. Any other value, such as "False", takes the
                            // else branch and hides the table.
                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                                // If the record list is empty, the table is neither cleared nor
                                // made visible. It keeps whatever visibility and rows the layout
                                // or an earlier reply left it with; only the heading is still
                                // updated below.
                                if (arrayIncActData.length() > 0) {
                                    // Made visible before the type check. An IncomeType that
                                    // matches none of the five codes, say "D5", therefore leaves a
                                    // visible table that this reply did not fill.
                                    ll.setVisibility(View.VISIBLE);
                                    // IncomeType picks the column set. D1 and GC get ten-column
                                    // tables; D2, D3 and D4 get seven-column tables that differ
                                    // only in their last bonus column. Matching ignores case, so
                                    // "d1" selects the D1 table as well.
                                    if(IncomeType.equalsIgnoreCase("D1")){
                                        WriteValues1(arrayIncActData);
                                    }else if(IncomeType.equalsIgnoreCase("GC")){
                                        WriteValues2(arrayIncActData);
                                    }else if(IncomeType.equalsIgnoreCase("D2")){
                                        WriteValues3(arrayIncActData);
                                    }else if(IncomeType.equalsIgnoreCase("D3")){
                                        WriteValues4(arrayIncActData);
                                    }else if(IncomeType.equalsIgnoreCase("D4")){
                                        WriteValues5(arrayIncActData);
                                    }
                                }
                                // Only the first object of the IncomeType array is used, and its
                                // InComeTytle value becomes the heading. The key must be spelled
                                // exactly as written here. An empty array leaves the heading text
                                // as it was.
                                if(arrayIncType.length() > 0){
                                    txt_heading.setText(""+arrayIncType.getJSONObject(0).getString("InComeTytle"));
                                }
                            } else {
                                // On a non-true Status the table is hidden, so rows from an
                                // earlier report do not stay on screen beside the server's
                                // Message. If the Message key is absent, getString throws and the
                                // catch shows the exception dialog instead.
                                ll.setVisibility(View.GONE);
                                // The server's Message text is shown as an alert on this screen,
                                // using act as the Context.
                                AppUtils.alertDialog(act, jsonObject.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors, missing keys and the empty string left by a failed
                            // call all end here, after the progress dialog has already been
                            // dismissed.
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            // Catches failures while checking the network or creating and starting the task.
            // Errors inside the task are handled by the task's own try blocks and never reach this
            // one.
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Rebuilds the table for D1 records. It adds a header of ten labels on the header colour and a
     * one-pixel divider, then for each record a row with the matching ten values in the same
     * order, followed by its own divider. Columns line up only because header and data rows add
     * cells in identical order. A new column therefore needs a label, a JSON key and a data cell,
     * all at the same position.
     */
    private void WriteValues1(JSONArray jarray) {
        // Clearing first makes a second call replace the table rather than append a second header
        // and duplicate rows beneath the first.
        ll.removeAllViews();
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // The padding is ten scaled pixels. scaledDensity includes the user's font-size setting,
        // so at density 2.625 with normal font scale it is (int) 26.25 = 26 px, and it grows if
        // the user picks larger text. The cast truncates rather than rounds.
        int dpAsPixels = (int) (10 * scale);
        // The Roboto font resource is loaded once per table and shared by every header and data
        // cell built below.
        Typeface font = ResourcesCompat.getFont(this, R.font.roboto);

        TableRow row_head = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT);
        row_head.setLayoutParams(params);
        // The header row takes its background from the color_136D98 resource and gets white text
        // below. This sets it apart from the white and light-grey data rows.
        row_head.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        TextView txt_SNo = new TextView(this);
        TextView txt_IDNo = new TextView(this);
        TextView txt_MemberName = new TextView(this);
        TextView txt_Commission = new TextView(this);
        TextView txt_Level = new TextView(this);
        TextView txt_Rank = new TextView(this);
        TextView txt_CurrentMonthSelfBusiness = new TextView(this);
        TextView txt_CurrentMonthTeamBusiness = new TextView(this);
        TextView txt_CurrentMonthTotalBusiness = new TextView(this);
        TextView txt_PerformanceBonus = new TextView(this);

        TextView money_head = new TextView(this);
        TextView type_head = new TextView(this);
        TextView type_head1 = new TextView(this);
        TextView user_head = new TextView(this);
        TextView mobile_head = new TextView(this);
        TextView status_head = new TextView(this);
        TextView pin_head = new TextView(this);
        TextView wallet_head = new TextView(this);
        // Header labels use \n to break onto two lines, while the JSON keys read in the loop use a
        // plain space. For example, the label "Commission\n% Slab" pairs with the key "Commission
        // % Slab", so editing one string does not change the other.
        txt_SNo.setText("S. No.");
        txt_IDNo.setText("ID No.");
        txt_MemberName.setText("Member Name");
        txt_Commission.setText("Commission\n% Slab");
        txt_Level.setText("Level");
        txt_Rank.setText("Rank");
        // The three business labels share "Current Month" on their first line and differ in the
        // second: Self, Team and Total Business.
        txt_CurrentMonthSelfBusiness.setText("Current Month\nSelf Business");
        txt_CurrentMonthTeamBusiness.setText("Current Month\nTeam Business");
        txt_CurrentMonthTotalBusiness.setText("Current Month\nTotal Business");
        txt_PerformanceBonus.setText("Performance\nBonus");

        // Each header cell gets the same padding on all four sides, for example 26 px around the
        // text in the 2.625 density case.
        txt_SNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_IDNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_MemberName.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Commission.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Level.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Rank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_CurrentMonthSelfBusiness.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_CurrentMonthTeamBusiness.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_CurrentMonthTotalBusiness.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_PerformanceBonus.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        money_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        type_head1.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        type_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        mobile_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        status_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        pin_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        wallet_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        user_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        txt_SNo.setTypeface(font);
        txt_IDNo.setTypeface(font);
        txt_MemberName.setTypeface(font);
        txt_Commission.setTypeface(font);
        txt_Level.setTypeface(font);
        txt_Rank.setTypeface(font);
        txt_CurrentMonthSelfBusiness.setTypeface(font);
        txt_CurrentMonthTeamBusiness.setTypeface(font);
        txt_CurrentMonthTotalBusiness.setTypeface(font);
        txt_PerformanceBonus.setTypeface(font);

        money_head.setTypeface(font);
        type_head1.setTypeface(font);
        type_head.setTypeface(font);
        user_head.setTypeface(font);
        mobile_head.setTypeface(font);
        status_head.setTypeface(font);
        pin_head.setTypeface(font);
        wallet_head.setTypeface(font);

        // Header text is 14sp and data text is 13sp. Both use scaled pixels, so they follow the
        // user's font-size setting just as the padding does.
        txt_SNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Commission.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_CurrentMonthSelfBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_CurrentMonthTeamBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_CurrentMonthTotalBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_PerformanceBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        money_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        type_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        type_head1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        mobile_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        status_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        pin_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        wallet_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        user_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        // Gravity CENTER centres each label both horizontally and vertically in its cell. This
        // keeps the two-line labels balanced when a column widens to fit wider data below.
        txt_SNo.setGravity(Gravity.CENTER);
        txt_IDNo.setGravity(Gravity.CENTER);
        txt_MemberName.setGravity(Gravity.CENTER);
        txt_Commission.setGravity(Gravity.CENTER);
        txt_Level.setGravity(Gravity.CENTER);
        txt_Rank.setGravity(Gravity.CENTER);
        txt_CurrentMonthSelfBusiness.setGravity(Gravity.CENTER);
        txt_CurrentMonthTeamBusiness.setGravity(Gravity.CENTER);
        txt_CurrentMonthTotalBusiness.setGravity(Gravity.CENTER);
        txt_PerformanceBonus.setGravity(Gravity.CENTER);

        money_head.setGravity(Gravity.CENTER);
        type_head1.setGravity(Gravity.CENTER);
        type_head.setGravity(Gravity.CENTER);
        mobile_head.setGravity(Gravity.CENTER);
        status_head.setGravity(Gravity.CENTER);
        pin_head.setGravity(Gravity.CENTER);
        wallet_head.setGravity(Gravity.CENTER);
        user_head.setGravity(Gravity.CENTER);

        txt_SNo.setTextColor(Color.WHITE);
        txt_IDNo.setTextColor(Color.WHITE);
        txt_MemberName.setTextColor(Color.WHITE);
        txt_Commission.setTextColor(Color.WHITE);
        txt_Level.setTextColor(Color.WHITE);
        txt_Rank.setTextColor(Color.WHITE);
        txt_CurrentMonthSelfBusiness.setTextColor(Color.WHITE);
        txt_CurrentMonthTeamBusiness.setTextColor(Color.WHITE);
        txt_CurrentMonthTotalBusiness.setTextColor(Color.WHITE);
        txt_PerformanceBonus.setTextColor(Color.WHITE);

        money_head.setTextColor(Color.WHITE);
        type_head1.setTextColor(Color.WHITE);
        type_head.setTextColor(Color.WHITE);
        mobile_head.setTextColor(Color.WHITE);
        status_head.setTextColor(Color.WHITE);
        pin_head.setTextColor(Color.WHITE);
        wallet_head.setTextColor(Color.WHITE);
        user_head.setTextColor(Color.WHITE);

        // The order of these addView calls fixes column positions 0 to 9. The data loop must add
        // its cells in the same order for each label to sit over its values.
        row_head.addView(txt_SNo);
        row_head.addView(txt_IDNo);
        row_head.addView(txt_MemberName);
        row_head.addView(txt_Commission);
        row_head.addView(txt_Level);
        row_head.addView(txt_Rank);
        row_head.addView(txt_CurrentMonthSelfBusiness);
        row_head.addView(txt_CurrentMonthTeamBusiness);
        row_head.addView(txt_CurrentMonthTotalBusiness);
        row_head.addView(txt_PerformanceBonus);

        View lineLayoutHead = new View(this);
        ViewGroup.LayoutParams lineLayoutHeadParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLayoutHead.setLayoutParams(lineLayoutHeadParams);

        // A light-grey hex colour, reused for the header divider and for every row divider in the
        // loop.
        String delimiterHead = "#cccccc";
        lineLayoutHead.setBackgroundColor(Color.parseColor(delimiterHead));
        // ll's children are the header row and its divider, then a row and a divider for each
        // record. n drawn records therefore give 2 + 2n children, for example 8 for three records.
        ll.addView(row_head);
        ll.addView(lineLayoutHead);

        // Each record has its own try block. A record missing any of the ten keys is skipped with
        // a printed stack trace while the others still draw. The header stays in place even if
        // every record fails.
        for (int i = 0; i < jarray.length(); i++) {
            try {

                // getString throws when a key is absent. Android's org.json also coerces numeric
                // values to text here, so amounts may arrive from the server either as numbers or
                // as strings.
                JSONObject json = jarray.getJSONObject(i);
                String strSNo = json.getString("S. No.");
                String strIDNo = json.getString("ID No.");
                String strMemberName = json.getString("Member Name");
                String strCommission = json.getString("Commission % Slab");
                String strLevel = json.getString("Level");
                String strRank = json.getString("Rank");
                // These three keys follow their labels word for word, with a space where the label
                // has a line break.
                String strCurrentMonthSelfBusiness = json.getString("Current Month Self Business");
                String strCurrentMonthTeamBusiness = json.getString("Current Month Team Business");
                String strCurrentMonthTotalBusiness = json.getString("Current Month Total Business");
                String strPerformanceBonus = json.getString("Performance Bonus");

                TableRow row = new TableRow(this);
                TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(rowParams);
                // Row padding adds dpAsPixels above and below, on top of each cell's own padding.
                // At 26 px a data row has 52 px of padding above its text, against 26 px for a
                // header cell.
                row.setPadding(0, dpAsPixels, 0, dpAsPixels);

                // Stripes follow the JSON index, not the number of rows drawn: index 0 is white, 1
                // is #dddddd, 2 is white again. If record 1 is skipped by the catch, records 0 and
                // 2 are both white and sit next to each other.
                if (i % 2 == 0) {
                    row.setBackgroundColor(Color.WHITE);
                } else {
                    row.setBackgroundColor(Color.parseColor("#dddddd"));
                }

                TextView col_SNo = new TextView(this);
                TextView col_IDNo = new TextView(this);
                TextView col_MemberName = new TextView(this);
                TextView col_Commission = new TextView(this);
                TextView col_Level = new TextView(this);
                TextView col_Rank = new TextView(this);
                TextView col_CurrentMonthSelfBusiness = new TextView(this);
                TextView col_CurrentMonthTeamBusiness = new TextView(this);
                TextView col_CurrentMonthTotalBusiness = new TextView(this);
                TextView col_PerformanceBonus = new TextView(this);

                TextView col_amount = new TextView(this);
                TextView col_receipt_no = new TextView(this);
                TextView col_payment_mode = new TextView(this);
                TextView col_payment_remove = new TextView(this);
                TextView col_trmid = new TextView(this);
                TextView col_user = new TextView(this);
                TextView col_mobile = new TextView(this);
                TextView col_sent_date = new TextView(this);

                // strSNo is already a String, so the "" + only converts. The serial number is
                // shown exactly as the server sent it; it is not renumbered from i.
                col_SNo.setText("" + strSNo);
                col_IDNo.setText(strIDNo);
                col_MemberName.setText(strMemberName);
                col_Commission.setText(strCommission);
                col_Level.setText(strLevel);
                col_Rank.setText(strRank);
                col_CurrentMonthSelfBusiness.setText(strCurrentMonthSelfBusiness);
                col_CurrentMonthTeamBusiness.setText(strCurrentMonthTeamBusiness);
                col_CurrentMonthTotalBusiness.setText(strCurrentMonthTotalBusiness);
                col_PerformanceBonus.setText(strPerformanceBonus);

                col_SNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_IDNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_MemberName.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Commission.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Level.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Rank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_CurrentMonthSelfBusiness.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_CurrentMonthTeamBusiness.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_CurrentMonthTotalBusiness.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_PerformanceBonus.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                col_amount.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_receipt_no.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_payment_mode.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_payment_remove.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_trmid.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_user.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_mobile.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_sent_date.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                col_SNo.setTypeface(font);
                col_IDNo.setTypeface(font);
                col_MemberName.setTypeface(font);
                col_Commission.setTypeface(font);
                col_Level.setTypeface(font);
                col_Rank.setTypeface(font);
                col_CurrentMonthSelfBusiness.setTypeface(font);
                col_CurrentMonthTeamBusiness.setTypeface(font);
                col_CurrentMonthTotalBusiness.setTypeface(font);
                col_PerformanceBonus.setTypeface(font);

                col_amount.setTypeface(font);
                col_receipt_no.setTypeface(font);
                col_payment_mode.setTypeface(font);
                col_trmid.setTypeface(font);
                col_mobile.setTypeface(font);
                col_sent_date.setTypeface(font);
                col_payment_remove.setTypeface(font);
                col_user.setTypeface(font);

                col_SNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Commission.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_CurrentMonthSelfBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_CurrentMonthTeamBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_CurrentMonthTotalBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_PerformanceBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                col_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_receipt_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_payment_mode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_trmid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_mobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_sent_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_payment_remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_user.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                col_SNo.setGravity(Gravity.CENTER);
                col_IDNo.setGravity(Gravity.CENTER);
                col_MemberName.setGravity(Gravity.CENTER);
                col_Commission.setGravity(Gravity.CENTER);
                col_Level.setGravity(Gravity.CENTER);
                col_Rank.setGravity(Gravity.CENTER);
                col_CurrentMonthSelfBusiness.setGravity(Gravity.CENTER);
                col_CurrentMonthTeamBusiness.setGravity(Gravity.CENTER);
                col_CurrentMonthTotalBusiness.setGravity(Gravity.CENTER);
                col_PerformanceBonus.setGravity(Gravity.CENTER);

                col_amount.setGravity(Gravity.CENTER);
                col_receipt_no.setGravity(Gravity.CENTER);
                col_payment_mode.setGravity(Gravity.CENTER);
                col_trmid.setGravity(Gravity.CENTER);
                col_mobile.setGravity(Gravity.CENTER);
                col_sent_date.setGravity(Gravity.CENTER);
                col_payment_remove.setGravity(Gravity.CENTER);
                col_user.setGravity(Gravity.CENTER);

                // Same ten-cell order as the header row. A cell added out of order would shift
                // every later value under the wrong label.
                row.addView(col_SNo);
                row.addView(col_IDNo);
                row.addView(col_MemberName);
                row.addView(col_Commission);
                row.addView(col_Level);
                row.addView(col_Rank);
                row.addView(col_CurrentMonthSelfBusiness);
                row.addView(col_CurrentMonthTeamBusiness);
                row.addView(col_CurrentMonthTotalBusiness);
                row.addView(col_PerformanceBonus);

                View lineLayout = new View(this);
                ViewGroup.LayoutParams lineLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lineLayout.setLayoutParams(lineLayoutParams);

                String delimiter = "#cccccc";
                lineLayout.setBackgroundColor(Color.parseColor(delimiter));

                // The row and its divider are added only after all ten values were read. A record
                // that throws partway adds nothing to the table.
                ll.addView(row);

                ll.addView(lineLayout);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the table for GC records, listing for each member the user's own commission slab and
     * rank beside the member's ID, name, slab, rank and current-month total business, then the
     * slab difference and difference amount. That is ten columns in all. Padding, fonts, striping
     * and dividers are built exactly as in the D1 table; only the labels and JSON keys differ.
     */
    private void WriteValues2(JSONArray jarray) {
        // Clearing first lets the GC column set fully replace any earlier report, rather than
        // mixing ten-column and seven-column rows in one TableLayout.
        ll.removeAllViews();
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // Same padding rule as the other tables, 10 × scaledDensity truncated. For example, 10 ×
        // 3.0 = 30 px at density 3 with normal font scale.
        int dpAsPixels = (int) (10 * scale);
        Typeface font = ResourcesCompat.getFont(this, R.font.roboto);

        TableRow row_head = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT);
        row_head.setLayoutParams(params);
        row_head.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        TextView txt_SNo = new TextView(this);
        TextView txt_MyCommissionSlab = new TextView(this);
        TextView txt_MyRank = new TextView(this);
        TextView txt_MemberID = new TextView(this);
        TextView txt_MemberName = new TextView(this);
        TextView txt_MemberCommissionSlab = new TextView(this);
        TextView txt_MemberRank = new TextView(this);
        TextView txt_CurrentMonthTotalBusiness = new TextView(this);
        TextView txt_SlabDifference = new TextView(this);
        TextView txt_DifferenceAmount = new TextView(this);

        TextView money_head = new TextView(this);
        TextView type_head = new TextView(this);
        TextView type_head1 = new TextView(this);
        TextView user_head = new TextView(this);
        TextView mobile_head = new TextView(this);
        TextView status_head = new TextView(this);
        TextView pin_head = new TextView(this);
        TextView wallet_head = new TextView(this);
        txt_SNo.setText("S. No.");
        // Labels break onto two lines with \n, while the matching JSON keys in the loop use
        // spaces. For example, "Difference\nAmount" pairs with "Difference Amount".
        txt_MyCommissionSlab.setText("My Commission\n% Slab");
        txt_MyRank.setText("My Rank");
        txt_MemberID.setText("Member ID No.");
        txt_MemberName.setText("Member Name");
        txt_MemberCommissionSlab.setText("Member Commission\n% Slab");
        txt_MemberRank.setText("Member Rank");
        txt_CurrentMonthTotalBusiness.setText("Member Current\nMonth Total Business");
        txt_SlabDifference.setText("Difference\nSlab %");
        txt_DifferenceAmount.setText("Difference\nAmount");

        txt_SNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_MyCommissionSlab.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_MyRank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_MemberID.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_MemberName.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_MemberCommissionSlab.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_MemberRank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_CurrentMonthTotalBusiness.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_SlabDifference.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_DifferenceAmount.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        money_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        type_head1.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        type_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        mobile_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        status_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        pin_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        wallet_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        user_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        txt_SNo.setTypeface(font);
        txt_MyCommissionSlab.setTypeface(font);
        txt_MyRank.setTypeface(font);
        txt_MemberID.setTypeface(font);
        txt_MemberName.setTypeface(font);
        txt_MemberCommissionSlab.setTypeface(font);
        txt_MemberRank.setTypeface(font);
        txt_CurrentMonthTotalBusiness.setTypeface(font);
        txt_SlabDifference.setTypeface(font);
        txt_DifferenceAmount.setTypeface(font);

        money_head.setTypeface(font);
        type_head1.setTypeface(font);
        type_head.setTypeface(font);
        user_head.setTypeface(font);
        mobile_head.setTypeface(font);
        status_head.setTypeface(font);
        pin_head.setTypeface(font);
        wallet_head.setTypeface(font);

        txt_SNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MyCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MyRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MemberID.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MemberCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MemberRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_CurrentMonthTotalBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_SlabDifference.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_DifferenceAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        money_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        type_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        type_head1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        mobile_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        status_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        pin_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        wallet_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        user_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        txt_SNo.setGravity(Gravity.CENTER);
        txt_MyCommissionSlab.setGravity(Gravity.CENTER);
        txt_MyRank.setGravity(Gravity.CENTER);
        txt_MemberID.setGravity(Gravity.CENTER);
        txt_MemberName.setGravity(Gravity.CENTER);
        txt_MemberCommissionSlab.setGravity(Gravity.CENTER);
        txt_MemberRank.setGravity(Gravity.CENTER);
        txt_CurrentMonthTotalBusiness.setGravity(Gravity.CENTER);
        txt_SlabDifference.setGravity(Gravity.CENTER);
        txt_DifferenceAmount.setGravity(Gravity.CENTER);

        money_head.setGravity(Gravity.CENTER);
        type_head1.setGravity(Gravity.CENTER);
        type_head.setGravity(Gravity.CENTER);
        mobile_head.setGravity(Gravity.CENTER);
        status_head.setGravity(Gravity.CENTER);
        pin_head.setGravity(Gravity.CENTER);
        wallet_head.setGravity(Gravity.CENTER);
        user_head.setGravity(Gravity.CENTER);

        txt_SNo.setTextColor(Color.WHITE);
        txt_MyCommissionSlab.setTextColor(Color.WHITE);
        txt_MyRank.setTextColor(Color.WHITE);
        txt_MemberID.setTextColor(Color.WHITE);
        txt_MemberName.setTextColor(Color.WHITE);
        txt_MemberCommissionSlab.setTextColor(Color.WHITE);
        txt_MemberRank.setTextColor(Color.WHITE);
        txt_CurrentMonthTotalBusiness.setTextColor(Color.WHITE);
        txt_SlabDifference.setTextColor(Color.WHITE);
        txt_DifferenceAmount.setTextColor(Color.WHITE);

        money_head.setTextColor(Color.WHITE);
        type_head1.setTextColor(Color.WHITE);
        type_head.setTextColor(Color.WHITE);
        mobile_head.setTextColor(Color.WHITE);
        status_head.setTextColor(Color.WHITE);
        pin_head.setTextColor(Color.WHITE);
        wallet_head.setTextColor(Color.WHITE);
        user_head.setTextColor(Color.WHITE);

        // Column order here, from S. No. to Difference Amount, must match the order of the ten
        // addView calls in the loop.
        row_head.addView(txt_SNo);
        row_head.addView(txt_MyCommissionSlab);
        row_head.addView(txt_MyRank);
        row_head.addView(txt_MemberID);
        row_head.addView(txt_MemberName);
        row_head.addView(txt_MemberCommissionSlab);
        row_head.addView(txt_MemberRank);
        row_head.addView(txt_CurrentMonthTotalBusiness);
        row_head.addView(txt_SlabDifference);
        row_head.addView(txt_DifferenceAmount);

        View lineLayoutHead = new View(this);
        ViewGroup.LayoutParams lineLayoutHeadParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLayoutHead.setLayoutParams(lineLayoutHeadParams);

        String delimiterHead = "#cccccc";
        lineLayoutHead.setBackgroundColor(Color.parseColor(delimiterHead));
        // The header and its divider go in before the loop, so they show even if every record
        // fails. The caller only gets here when the array has at least one record.
        ll.addView(row_head);
        ll.addView(lineLayoutHead);

        // One try per record. A record lacking any of the ten keys is dropped on its own, and its
        // index still advances the white and grey striping.
        for (int i = 0; i < jarray.length(); i++) {
            try {

                JSONObject json = jarray.getJSONObject(i);
                String strSNo = json.getString("S. No.");
                // Keys must match the server's field names character for character, including
                // spaces and the % sign. getString throws on any difference and the whole record
                // is skipped.
                String strMyCommissionSlab = json.getString("My Commission % Slab");
                String strMyRank = json.getString("My Rank");
                String strMemberID = json.getString("Member ID No.");
                String strMemberName = json.getString("Member Name");
                String strMemberCommissionSlab = json.getString(" Member Commission % Slab");
                String strMemberRank = json.getString("Member Rank");
                String strCurrentMonthTotalBusiness = json.getString("Member Current Month Total Business");
                String strSlabDifference = json.getString("Difference Slab %");
                String strDifferenceAmount = json.getString("Difference Amount");

                TableRow row = new TableRow(this);
                TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(rowParams);
                row.setPadding(0, dpAsPixels, 0, dpAsPixels);

                // Even indices are white and odd ones are #dddddd. Records 0, 1, 2 and 3 draw
                // white, grey, white, grey when none is skipped.
                if (i % 2 == 0) {
                    row.setBackgroundColor(Color.WHITE);
                } else {
                    row.setBackgroundColor(Color.parseColor("#dddddd"));
                }

                TextView col_SNo = new TextView(this);
                TextView col_MyCommissionSlab = new TextView(this);
                TextView col_MyRank = new TextView(this);
                TextView col_MemberID = new TextView(this);
                TextView col_MemberName = new TextView(this);
                TextView col_MemberCommissionSlab = new TextView(this);
                TextView col_MemberRank = new TextView(this);
                TextView col_CurrentMonthTotalBusiness = new TextView(this);
                TextView col_SlabDifference = new TextView(this);
                TextView col_DifferenceAmount = new TextView(this);

                TextView col_amount = new TextView(this);
                TextView col_receipt_no = new TextView(this);
                TextView col_payment_mode = new TextView(this);
                TextView col_payment_remove = new TextView(this);
                TextView col_trmid = new TextView(this);
                TextView col_user = new TextView(this);
                TextView col_mobile = new TextView(this);
                TextView col_sent_date = new TextView(this);

                col_SNo.setText("" + strSNo);
                col_MyCommissionSlab.setText(strMyCommissionSlab);
                col_MyRank.setText(strMyRank);
                col_MemberID.setText(strMemberID);
                col_MemberName.setText(strMemberName);
                col_MemberCommissionSlab.setText(strMemberCommissionSlab);
                col_MemberRank.setText(strMemberRank);
                col_CurrentMonthTotalBusiness.setText(strCurrentMonthTotalBusiness);
                col_SlabDifference.setText(strSlabDifference);
                col_DifferenceAmount.setText(strDifferenceAmount);

                col_SNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_MyCommissionSlab.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_MyRank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_MemberID.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_MemberName.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_MemberCommissionSlab.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_MemberRank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_CurrentMonthTotalBusiness.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_SlabDifference.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_DifferenceAmount.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                col_amount.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_receipt_no.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_payment_mode.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_payment_remove.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_trmid.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_user.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_mobile.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_sent_date.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                col_SNo.setTypeface(font);
                col_MyCommissionSlab.setTypeface(font);
                col_MyRank.setTypeface(font);
                col_MemberID.setTypeface(font);
                col_MemberName.setTypeface(font);
                col_MemberCommissionSlab.setTypeface(font);
                col_MemberRank.setTypeface(font);
                col_CurrentMonthTotalBusiness.setTypeface(font);
                col_SlabDifference.setTypeface(font);
                col_DifferenceAmount.setTypeface(font);

                col_amount.setTypeface(font);
                col_receipt_no.setTypeface(font);
                col_payment_mode.setTypeface(font);
                col_trmid.setTypeface(font);
                col_mobile.setTypeface(font);
                col_sent_date.setTypeface(font);
                col_payment_remove.setTypeface(font);
                col_user.setTypeface(font);

                col_SNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_MyCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_MyRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_MemberID.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_MemberCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_MemberRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_CurrentMonthTotalBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_SlabDifference.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_DifferenceAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                col_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_receipt_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_payment_mode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_trmid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_mobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_sent_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_payment_remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_user.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                col_SNo.setGravity(Gravity.CENTER);
                col_MyCommissionSlab.setGravity(Gravity.CENTER);
                col_MyRank.setGravity(Gravity.CENTER);
                col_MemberID.setGravity(Gravity.CENTER);
                col_MemberName.setGravity(Gravity.CENTER);
                col_MemberCommissionSlab.setGravity(Gravity.CENTER);
                col_MemberRank.setGravity(Gravity.CENTER);
                col_CurrentMonthTotalBusiness.setGravity(Gravity.CENTER);
                col_SlabDifference.setGravity(Gravity.CENTER);
                col_DifferenceAmount.setGravity(Gravity.CENTER);

                col_amount.setGravity(Gravity.CENTER);
                col_receipt_no.setGravity(Gravity.CENTER);
                col_payment_mode.setGravity(Gravity.CENTER);
                col_trmid.setGravity(Gravity.CENTER);
                col_mobile.setGravity(Gravity.CENTER);
                col_sent_date.setGravity(Gravity.CENTER);
                col_payment_remove.setGravity(Gravity.CENTER);
                col_user.setGravity(Gravity.CENTER);

                // Ten cells in header order. TableLayout sizes each column to the widest cell
                // among the header and all rows, so one long member name widens that whole column.
                row.addView(col_SNo);
                row.addView(col_MyCommissionSlab);
                row.addView(col_MyRank);
                row.addView(col_MemberID);
                row.addView(col_MemberName);
                row.addView(col_MemberCommissionSlab);
                row.addView(col_MemberRank);
                row.addView(col_CurrentMonthTotalBusiness);
                row.addView(col_SlabDifference);
                row.addView(col_DifferenceAmount);

                View lineLayout = new View(this);
                ViewGroup.LayoutParams lineLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lineLayout.setLayoutParams(lineLayoutParams);

                String delimiter = "#cccccc";
                lineLayout.setBackgroundColor(Color.parseColor(delimiter));

                // Nothing is added for a record until all its keys were read, so partial rows
                // never appear; the divider follows the row.
                ll.addView(row);

                ll.addView(lineLayout);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the D2 table of seven columns. The first six (serial, ID, name, commission slab,
     * level, rank) are shared with the D3 and D4 tables, followed by the GAP Commission Bonus.
     * Labels here fit on one line, unlike the two-line labels of the ten-column tables, and each
     * JSON key is the same string as its label.
     */
    private void WriteValues3(JSONArray jarray) {
        // Clearing matters here too: after a ten-column report, leftover rows would otherwise keep
        // extra columns in the TableLayout.
        ll.removeAllViews();
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // Same padding rule of ten scaled pixels. scaledDensity is read on each call rather than
        // cached.
        int dpAsPixels = (int) (10 * scale);
        Typeface font = ResourcesCompat.getFont(this, R.font.roboto);

        TableRow row_head = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT);
        row_head.setLayoutParams(params);
        row_head.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        TextView txt_SNo = new TextView(this);
        TextView txt_IDNo = new TextView(this);
        TextView txt_MemberName = new TextView(this);
        TextView txt_Commission = new TextView(this);
        TextView txt_Level = new TextView(this);
        TextView txt_Rank = new TextView(this);
        TextView txt_GAPCommissionBonus = new TextView(this);

        TextView money_head = new TextView(this);
        TextView type_head = new TextView(this);
        TextView type_head1 = new TextView(this);
        TextView user_head = new TextView(this);
        TextView mobile_head = new TextView(this);
        TextView status_head = new TextView(this);
        TextView pin_head = new TextView(this);
        TextView wallet_head = new TextView(this);
        TextView narration_head = new TextView(this);
        TextView narration_remove = new TextView(this);
        TextView changed_date_head = new TextView(this);
        // Because label and key are identical strings here, for example "GAP Commission Bonus",
        // renaming a field means changing both the setText text and the matching getString key.
        txt_SNo.setText("S. No.");
        txt_IDNo.setText("ID No.");
        txt_MemberName.setText("Member Name");
        txt_Commission.setText("Commission % Slab");
        txt_Level.setText("Level");
        txt_Rank.setText("Rank");
        txt_GAPCommissionBonus.setText("GAP Commission Bonus");

        txt_SNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_IDNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_MemberName.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Commission.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Level.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Rank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_GAPCommissionBonus.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        money_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        type_head1.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        type_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        mobile_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        status_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        pin_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        wallet_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        narration_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        narration_remove.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        user_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        changed_date_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        txt_SNo.setTypeface(font);
        txt_IDNo.setTypeface(font);
        txt_MemberName.setTypeface(font);
        txt_Commission.setTypeface(font);
        txt_Level.setTypeface(font);
        txt_Rank.setTypeface(font);
        txt_GAPCommissionBonus.setTypeface(font);

        money_head.setTypeface(font);
        type_head1.setTypeface(font);
        type_head.setTypeface(font);
        user_head.setTypeface(font);
        mobile_head.setTypeface(font);
        status_head.setTypeface(font);
        pin_head.setTypeface(font);
        wallet_head.setTypeface(font);
        narration_head.setTypeface(font);
        narration_remove.setTypeface(font);
        changed_date_head.setTypeface(font);

        txt_SNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Commission.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_GAPCommissionBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        money_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        type_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        type_head1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        mobile_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        status_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        pin_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        wallet_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        narration_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        narration_remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        user_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        changed_date_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        txt_SNo.setGravity(Gravity.CENTER);
        txt_IDNo.setGravity(Gravity.CENTER);
        txt_MemberName.setGravity(Gravity.CENTER);
        txt_Commission.setGravity(Gravity.CENTER);
        txt_Level.setGravity(Gravity.CENTER);
        txt_Rank.setGravity(Gravity.CENTER);
        txt_GAPCommissionBonus.setGravity(Gravity.CENTER);

        money_head.setGravity(Gravity.CENTER);
        type_head1.setGravity(Gravity.CENTER);
        type_head.setGravity(Gravity.CENTER);
        mobile_head.setGravity(Gravity.CENTER);
        status_head.setGravity(Gravity.CENTER);
        pin_head.setGravity(Gravity.CENTER);
        wallet_head.setGravity(Gravity.CENTER);
        narration_head.setGravity(Gravity.CENTER);
        narration_remove.setGravity(Gravity.CENTER);
        user_head.setGravity(Gravity.CENTER);
        changed_date_head.setGravity(Gravity.CENTER);

        txt_SNo.setTextColor(Color.WHITE);
        txt_IDNo.setTextColor(Color.WHITE);
        txt_MemberName.setTextColor(Color.WHITE);
        txt_Commission.setTextColor(Color.WHITE);
        txt_Level.setTextColor(Color.WHITE);
        txt_Rank.setTextColor(Color.WHITE);
        txt_GAPCommissionBonus.setTextColor(Color.WHITE);

        money_head.setTextColor(Color.WHITE);
        type_head1.setTextColor(Color.WHITE);
        type_head.setTextColor(Color.WHITE);
        mobile_head.setTextColor(Color.WHITE);
        status_head.setTextColor(Color.WHITE);
        pin_head.setTextColor(Color.WHITE);
        wallet_head.setTextColor(Color.WHITE);
        narration_head.setTextColor(Color.WHITE);
        narration_remove.setTextColor(Color.WHITE);
        user_head.setTextColor(Color.WHITE);
        changed_date_head.setTextColor(Color.WHITE);

        // Seven header cells at positions 0 to 6, in the order the loop adds its data cells.
        row_head.addView(txt_SNo);
        row_head.addView(txt_IDNo);
        row_head.addView(txt_MemberName);
        row_head.addView(txt_Commission);
        row_head.addView(txt_Level);
        row_head.addView(txt_Rank);
        row_head.addView(txt_GAPCommissionBonus);

        View lineLayoutHead = new View(this);
        ViewGroup.LayoutParams lineLayoutHeadParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLayoutHead.setLayoutParams(lineLayoutHeadParams);

        String delimiterHead = "#cccccc";
        lineLayoutHead.setBackgroundColor(Color.parseColor(delimiterHead));
        // Header first, then its divider, then a row and a divider per record. Three records give
        // 2 + 2 × 3 = 8 children.
        ll.addView(row_head);
        ll.addView(lineLayoutHead);

        // A record lacking any of the seven keys throws inside its own try and is skipped, and the
        // loop moves on to the next index.
        for (int i = 0; i < jarray.length(); i++) {
            try {

                JSONObject json = jarray.getJSONObject(i);
                String strSNo = json.getString("S. No.");
                String strIDNo = json.getString("ID No.");
                String strMemberName = json.getString("Member Name");
                String strCommission = json.getString("Commission % Slab");
                String strLevel = json.getString("Level");
                String strRank = json.getString("Rank");
                // The last key is the only one that differs between the seven-column tables: GAP
                // Commission Bonus here, Manager Leadership Bonus for D3 and Non Manager
                // Leadership Bonus for D4.
                String strGAPCommissionBonus = json.getString("GAP Commission Bonus");

                TableRow row = new TableRow(this);
                TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(rowParams);
                // Row padding on top of cell padding makes data rows taller than the header. For
                // example, 26 + 26 = 52 px sit above the text in the 26 px case.
                row.setPadding(0, dpAsPixels, 0, dpAsPixels);

                // Striping uses index i: i = 4 draws white, i = 5 draws #dddddd.
                if (i % 2 == 0) {
                    row.setBackgroundColor(Color.WHITE);
                } else {
                    row.setBackgroundColor(Color.parseColor("#dddddd"));
                }

                TextView col_SNo = new TextView(this);
                TextView col_IDNo = new TextView(this);
                TextView col_MemberName = new TextView(this);
                TextView col_Commission = new TextView(this);
                TextView col_Level = new TextView(this);
                TextView col_Rank = new TextView(this);
                TextView col_GAPCommissionBonus = new TextView(this);

                TextView col_amount = new TextView(this);
                TextView col_receipt_no = new TextView(this);
                TextView col_payment_mode = new TextView(this);
                TextView col_payment_remove = new TextView(this);
                TextView col_trmid = new TextView(this);
                TextView col_user = new TextView(this);
                TextView col_mobile = new TextView(this);
                TextView col_sent_date = new TextView(this);
                TextView col_pin = new TextView(this);
                TextView col_wallet = new TextView(this);
                TextView col_narrations = new TextView(this);

                // The serial number is shown as sent, so any gaps or ordering in S. No. come from
                // the server, not from i.
                col_SNo.setText("" + strSNo);
                col_IDNo.setText(strIDNo);
                col_MemberName.setText(strMemberName);
                col_Commission.setText(strCommission);
                col_Level.setText(strLevel);
                col_Rank.setText(strRank);
                col_GAPCommissionBonus.setText(strGAPCommissionBonus);

                col_SNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_IDNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_MemberName.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Commission.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Level.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Rank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_GAPCommissionBonus.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                col_amount.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_receipt_no.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_payment_mode.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_payment_remove.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_trmid.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_user.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_mobile.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_sent_date.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_pin.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_wallet.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_narrations.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                col_SNo.setTypeface(font);
                col_IDNo.setTypeface(font);
                col_MemberName.setTypeface(font);
                col_Commission.setTypeface(font);
                col_Level.setTypeface(font);
                col_Rank.setTypeface(font);
                col_GAPCommissionBonus.setTypeface(font);

                col_amount.setTypeface(font);
                col_receipt_no.setTypeface(font);
                col_payment_mode.setTypeface(font);
                col_trmid.setTypeface(font);
                col_mobile.setTypeface(font);
                col_sent_date.setTypeface(font);
                col_pin.setTypeface(font);
                col_wallet.setTypeface(font);
                col_narrations.setTypeface(font);
                col_payment_remove.setTypeface(font);
                col_user.setTypeface(font);

                col_SNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Commission.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_GAPCommissionBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                col_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_receipt_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_payment_mode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_trmid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_mobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_sent_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_pin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_wallet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_narrations.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_payment_remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_user.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                col_SNo.setGravity(Gravity.CENTER);
                col_IDNo.setGravity(Gravity.CENTER);
                col_MemberName.setGravity(Gravity.CENTER);
                col_Commission.setGravity(Gravity.CENTER);
                col_Level.setGravity(Gravity.CENTER);
                col_Rank.setGravity(Gravity.CENTER);
                col_GAPCommissionBonus.setGravity(Gravity.CENTER);

                col_amount.setGravity(Gravity.CENTER);
                col_receipt_no.setGravity(Gravity.CENTER);
                col_payment_mode.setGravity(Gravity.CENTER);
                col_trmid.setGravity(Gravity.CENTER);
                col_mobile.setGravity(Gravity.CENTER);
                col_sent_date.setGravity(Gravity.CENTER);
                col_pin.setGravity(Gravity.CENTER);
                col_wallet.setGravity(Gravity.CENTER);
                col_narrations.setGravity(Gravity.CENTER);
                col_payment_remove.setGravity(Gravity.CENTER);
                col_user.setGravity(Gravity.CENTER);

                // Seven data cells in header order. The first six also match the shared columns of
                // the D3 and D4 tables.
                row.addView(col_SNo);
                row.addView(col_IDNo);
                row.addView(col_MemberName);
                row.addView(col_Commission);
                row.addView(col_Level);
                row.addView(col_Rank);
                row.addView(col_GAPCommissionBonus);

                View lineLayout = new View(this);
                ViewGroup.LayoutParams lineLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lineLayout.setLayoutParams(lineLayoutParams);

                String delimiter = "#cccccc";
                lineLayout.setBackgroundColor(Color.parseColor(delimiter));

                // The row is added only after all seven values are set, and its divider follows
                // it.
                ll.addView(row);

                ll.addView(lineLayout);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the D3 table: the six shared member columns plus "Manager Leadership Bonus".
     */
    private void WriteValues4(JSONArray jarray) {
        // Clearing first makes each call redraw from scratch, so running the request again does
        // not stack a second header and duplicate rows under the first.
        ll.removeAllViews();
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // Padding of ten scaled pixels: 20 px at scaledDensity 2.0, and 26 px at 2.625 after
        // truncation.
        int dpAsPixels = (int) (10 * scale);
        Typeface font = ResourcesCompat.getFont(this, R.font.roboto);

        TableRow row_head = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT);
        row_head.setLayoutParams(params);
        // Same header background resource and white text as the other four tables, so every report
        // type looks alike.
        row_head.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        TextView txt_SNo = new TextView(this);
        TextView txt_IDNo = new TextView(this);
        TextView txt_MemberName = new TextView(this);
        TextView txt_Commission = new TextView(this);
        TextView txt_Level = new TextView(this);
        TextView txt_Rank = new TextView(this);
        TextView txt_ManagerLeadershipBonus = new TextView(this);

        TextView money_head = new TextView(this);
        TextView type_head = new TextView(this);
        TextView type_head1 = new TextView(this);
        TextView user_head = new TextView(this);
        TextView mobile_head = new TextView(this);
        TextView status_head = new TextView(this);
        TextView pin_head = new TextView(this);
        TextView wallet_head = new TextView(this);
        TextView narration_head = new TextView(this);
        TextView narration_remove = new TextView(this);
        TextView changed_date_head = new TextView(this);
        // Single-line labels identical to the JSON keys read in the loop. Only the seventh label
        // and key are specific to D3.
        txt_SNo.setText("S. No.");
        txt_IDNo.setText("ID No.");
        txt_MemberName.setText("Member Name");
        txt_Commission.setText("Commission % Slab");
        txt_Level.setText("Level");
        txt_Rank.setText("Rank");
        txt_ManagerLeadershipBonus.setText("Manager Leadership Bonus");

        txt_SNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_IDNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_MemberName.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Commission.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Level.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Rank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_ManagerLeadershipBonus.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        money_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        type_head1.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        type_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        mobile_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        status_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        pin_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        wallet_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        narration_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        narration_remove.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        user_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        changed_date_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        txt_SNo.setTypeface(font);
        txt_IDNo.setTypeface(font);
        txt_MemberName.setTypeface(font);
        txt_Commission.setTypeface(font);
        txt_Level.setTypeface(font);
        txt_Rank.setTypeface(font);
        txt_ManagerLeadershipBonus.setTypeface(font);

        money_head.setTypeface(font);
        type_head1.setTypeface(font);
        type_head.setTypeface(font);
        user_head.setTypeface(font);
        mobile_head.setTypeface(font);
        status_head.setTypeface(font);
        pin_head.setTypeface(font);
        wallet_head.setTypeface(font);
        narration_head.setTypeface(font);
        narration_remove.setTypeface(font);
        changed_date_head.setTypeface(font);

        txt_SNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Commission.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_ManagerLeadershipBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        money_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        type_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        type_head1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        mobile_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        status_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        pin_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        wallet_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        narration_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        narration_remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        user_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        changed_date_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        txt_SNo.setGravity(Gravity.CENTER);
        txt_IDNo.setGravity(Gravity.CENTER);
        txt_MemberName.setGravity(Gravity.CENTER);
        txt_Commission.setGravity(Gravity.CENTER);
        txt_Level.setGravity(Gravity.CENTER);
        txt_Rank.setGravity(Gravity.CENTER);
        txt_ManagerLeadershipBonus.setGravity(Gravity.CENTER);

        money_head.setGravity(Gravity.CENTER);
        type_head1.setGravity(Gravity.CENTER);
        type_head.setGravity(Gravity.CENTER);
        mobile_head.setGravity(Gravity.CENTER);
        status_head.setGravity(Gravity.CENTER);
        pin_head.setGravity(Gravity.CENTER);
        wallet_head.setGravity(Gravity.CENTER);
        narration_head.setGravity(Gravity.CENTER);
        narration_remove.setGravity(Gravity.CENTER);
        user_head.setGravity(Gravity.CENTER);
        changed_date_head.setGravity(Gravity.CENTER);

        txt_SNo.setTextColor(Color.WHITE);
        txt_IDNo.setTextColor(Color.WHITE);
        txt_MemberName.setTextColor(Color.WHITE);
        txt_Commission.setTextColor(Color.WHITE);
        txt_Level.setTextColor(Color.WHITE);
        txt_Rank.setTextColor(Color.WHITE);
        txt_ManagerLeadershipBonus.setTextColor(Color.WHITE);

        money_head.setTextColor(Color.WHITE);
        type_head1.setTextColor(Color.WHITE);
        type_head.setTextColor(Color.WHITE);
        mobile_head.setTextColor(Color.WHITE);
        status_head.setTextColor(Color.WHITE);
        pin_head.setTextColor(Color.WHITE);
        wallet_head.setTextColor(Color.WHITE);
        narration_head.setTextColor(Color.WHITE);
        narration_remove.setTextColor(Color.WHITE);
        user_head.setTextColor(Color.WHITE);
        changed_date_head.setTextColor(Color.WHITE);

        // These seven addView calls fix column positions, and the loop below must add data cells
        // in the same sequence.
        row_head.addView(txt_SNo);
        row_head.addView(txt_IDNo);
        row_head.addView(txt_MemberName);
        row_head.addView(txt_Commission);
        row_head.addView(txt_Level);
        row_head.addView(txt_Rank);
        row_head.addView(txt_ManagerLeadershipBonus);

        View lineLayoutHead = new View(this);
        ViewGroup.LayoutParams lineLayoutHeadParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLayoutHead.setLayoutParams(lineLayoutHeadParams);

        String delimiterHead = "#cccccc";
        lineLayoutHead.setBackgroundColor(Color.parseColor(delimiterHead));
        ll.addView(row_head);
        ll.addView(lineLayoutHead);

        // Each record is read and drawn inside its own try, so one malformed record costs one row,
        // not the whole table.
        for (int i = 0; i < jarray.length(); i++) {
            try {

                JSONObject json = jarray.getJSONObject(i);
                String strSNo = json.getString("S. No.");
                String strIDNo = json.getString("ID No.");
                String strMemberName = json.getString("Member Name");
                String strCommission = json.getString("Commission % Slab");
                String strLevel = json.getString("Level");
                String strRank = json.getString("Rank");
                // Read last. A record without this key throws here and is skipped rather than
                // shown with a blank bonus.
                String strManagerLeadershipBonus = json.getString("Manager Leadership Bonus");

                TableRow row = new TableRow(this);
                TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(rowParams);
                row.setPadding(0, dpAsPixels, 0, dpAsPixels);

                // Row colours alternate by JSON index: 0 white, 1 #dddddd, and so on.
                if (i % 2 == 0) {
                    row.setBackgroundColor(Color.WHITE);
                } else {
                    row.setBackgroundColor(Color.parseColor("#dddddd"));
                }

                TextView col_SNo = new TextView(this);
                TextView col_IDNo = new TextView(this);
                TextView col_MemberName = new TextView(this);
                TextView col_Commission = new TextView(this);
                TextView col_Level = new TextView(this);
                TextView col_Rank = new TextView(this);
                TextView col_ManagerLeadershipBonus = new TextView(this);

                TextView col_amount = new TextView(this);
                TextView col_receipt_no = new TextView(this);
                TextView col_payment_mode = new TextView(this);
                TextView col_payment_remove = new TextView(this);
                TextView col_trmid = new TextView(this);
                TextView col_user = new TextView(this);
                TextView col_mobile = new TextView(this);
                TextView col_sent_date = new TextView(this);
                TextView col_pin = new TextView(this);
                TextView col_wallet = new TextView(this);
                TextView col_narrations = new TextView(this);

                col_SNo.setText("" + strSNo);
                col_IDNo.setText(strIDNo);
                col_MemberName.setText(strMemberName);
                col_Commission.setText(strCommission);
                col_Level.setText(strLevel);
                col_Rank.setText(strRank);
                col_ManagerLeadershipBonus.setText(strManagerLeadershipBonus);

                col_SNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_IDNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_MemberName.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Commission.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Level.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Rank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_ManagerLeadershipBonus.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                col_amount.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_receipt_no.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_payment_mode.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_payment_remove.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_trmid.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_user.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_mobile.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_sent_date.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_pin.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_wallet.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_narrations.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                col_SNo.setTypeface(font);
                col_IDNo.setTypeface(font);
                col_MemberName.setTypeface(font);
                col_Commission.setTypeface(font);
                col_Level.setTypeface(font);
                col_Rank.setTypeface(font);
                col_ManagerLeadershipBonus.setTypeface(font);

                col_amount.setTypeface(font);
                col_receipt_no.setTypeface(font);
                col_payment_mode.setTypeface(font);
                col_trmid.setTypeface(font);
                col_mobile.setTypeface(font);
                col_sent_date.setTypeface(font);
                col_pin.setTypeface(font);
                col_wallet.setTypeface(font);
                col_narrations.setTypeface(font);
                col_payment_remove.setTypeface(font);
                col_user.setTypeface(font);

                col_SNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Commission.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_ManagerLeadershipBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                col_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_receipt_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_payment_mode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_trmid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_mobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_sent_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_pin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_wallet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_narrations.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_payment_remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_user.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                col_SNo.setGravity(Gravity.CENTER);
                col_IDNo.setGravity(Gravity.CENTER);
                col_MemberName.setGravity(Gravity.CENTER);
                col_Commission.setGravity(Gravity.CENTER);
                col_Level.setGravity(Gravity.CENTER);
                col_Rank.setGravity(Gravity.CENTER);
                col_ManagerLeadershipBonus.setGravity(Gravity.CENTER);

                col_amount.setGravity(Gravity.CENTER);
                col_receipt_no.setGravity(Gravity.CENTER);
                col_payment_mode.setGravity(Gravity.CENTER);
                col_trmid.setGravity(Gravity.CENTER);
                col_mobile.setGravity(Gravity.CENTER);
                col_sent_date.setGravity(Gravity.CENTER);
                col_pin.setGravity(Gravity.CENTER);
                col_wallet.setGravity(Gravity.CENTER);
                col_narrations.setGravity(Gravity.CENTER);
                col_payment_remove.setGravity(Gravity.CENTER);
                col_user.setGravity(Gravity.CENTER);

                // Cells go in header order, and the seventh holds the manager leadership bonus
                // value.
                row.addView(col_SNo);
                row.addView(col_IDNo);
                row.addView(col_MemberName);
                row.addView(col_Commission);
                row.addView(col_Level);
                row.addView(col_Rank);
                row.addView(col_ManagerLeadershipBonus);

                View lineLayout = new View(this);
                ViewGroup.LayoutParams lineLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lineLayout.setLayoutParams(lineLayoutParams);

                String delimiter = "#cccccc";
                lineLayout.setBackgroundColor(Color.parseColor(delimiter));

                // Row then divider, matching the header pair, which keeps 2 + 2n children for n
                // drawn records.
                ll.addView(row);

                ll.addView(lineLayout);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the D4 table from the six shared member columns plus "Non Manager Leadership Bonus".
     * Clearing, padding, font, striping and dividers are done in the same steps as the D2 and D3
     * tables.
     */
    private void WriteValues5(JSONArray jarray) {
        // Clearing the TableLayout first means only this report's rows remain after a redraw.
        ll.removeAllViews();
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // 10 × scaledDensity truncated to int, for example 10 × 1.5 = 15 px on a lower-density
        // screen.
        int dpAsPixels = (int) (10 * scale);
        Typeface font = ResourcesCompat.getFont(this, R.font.roboto);

        TableRow row_head = new TableRow(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT);
        row_head.setLayoutParams(params);
        row_head.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        TextView txt_SNo = new TextView(this);
        TextView txt_IDNo = new TextView(this);
        TextView txt_MemberName = new TextView(this);
        TextView txt_Commission = new TextView(this);
        TextView txt_Level = new TextView(this);
        TextView txt_Rank = new TextView(this);
        TextView txt_NonManagerLeadershipBonus = new TextView(this);

        TextView money_head = new TextView(this);
        TextView type_head = new TextView(this);
        TextView type_head1 = new TextView(this);
        TextView user_head = new TextView(this);
        TextView mobile_head = new TextView(this);
        TextView status_head = new TextView(this);
        TextView pin_head = new TextView(this);
        TextView wallet_head = new TextView(this);
        TextView narration_head = new TextView(this);
        TextView narration_remove = new TextView(this);
        TextView changed_date_head = new TextView(this);
        // Labels and JSON keys are the same strings. The seventh differs from D3's only by its
        // leading "Non".
        txt_SNo.setText("S. No.");
        txt_IDNo.setText("ID No.");
        txt_MemberName.setText("Member Name");
        txt_Commission.setText("Commission % Slab");
        txt_Level.setText("Level");
        txt_Rank.setText("Rank");
        txt_NonManagerLeadershipBonus.setText("Non Manager Leadership Bonus");

        txt_SNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_IDNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_MemberName.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Commission.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Level.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_Rank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        txt_NonManagerLeadershipBonus.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        money_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        type_head1.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        type_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        mobile_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        status_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        pin_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        wallet_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        narration_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        narration_remove.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        user_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        changed_date_head.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

        txt_SNo.setTypeface(font);
        txt_IDNo.setTypeface(font);
        txt_MemberName.setTypeface(font);
        txt_Commission.setTypeface(font);
        txt_Level.setTypeface(font);
        txt_Rank.setTypeface(font);
        txt_NonManagerLeadershipBonus.setTypeface(font);

        money_head.setTypeface(font);
        type_head1.setTypeface(font);
        type_head.setTypeface(font);
        user_head.setTypeface(font);
        mobile_head.setTypeface(font);
        status_head.setTypeface(font);
        pin_head.setTypeface(font);
        wallet_head.setTypeface(font);
        narration_head.setTypeface(font);
        narration_remove.setTypeface(font);
        changed_date_head.setTypeface(font);

        txt_SNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Commission.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_NonManagerLeadershipBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        money_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        type_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        type_head1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        mobile_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        status_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        pin_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        wallet_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        narration_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        narration_remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        user_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        changed_date_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        txt_SNo.setGravity(Gravity.CENTER);
        txt_IDNo.setGravity(Gravity.CENTER);
        txt_MemberName.setGravity(Gravity.CENTER);
        txt_Commission.setGravity(Gravity.CENTER);
        txt_Level.setGravity(Gravity.CENTER);
        txt_Rank.setGravity(Gravity.CENTER);
        txt_NonManagerLeadershipBonus.setGravity(Gravity.CENTER);

        money_head.setGravity(Gravity.CENTER);
        type_head1.setGravity(Gravity.CENTER);
        type_head.setGravity(Gravity.CENTER);
        mobile_head.setGravity(Gravity.CENTER);
        status_head.setGravity(Gravity.CENTER);
        pin_head.setGravity(Gravity.CENTER);
        wallet_head.setGravity(Gravity.CENTER);
        narration_head.setGravity(Gravity.CENTER);
        narration_remove.setGravity(Gravity.CENTER);
        user_head.setGravity(Gravity.CENTER);
        changed_date_head.setGravity(Gravity.CENTER);

        txt_SNo.setTextColor(Color.WHITE);
        txt_IDNo.setTextColor(Color.WHITE);
        txt_MemberName.setTextColor(Color.WHITE);
        txt_Commission.setTextColor(Color.WHITE);
        txt_Level.setTextColor(Color.WHITE);
        txt_Rank.setTextColor(Color.WHITE);
        txt_NonManagerLeadershipBonus.setTextColor(Color.WHITE);

        money_head.setTextColor(Color.WHITE);
        type_head1.setTextColor(Color.WHITE);
        type_head.setTextColor(Color.WHITE);
        mobile_head.setTextColor(Color.WHITE);
        status_head.setTextColor(Color.WHITE);
        pin_head.setTextColor(Color.WHITE);
        wallet_head.setTextColor(Color.WHITE);
        narration_head.setTextColor(Color.WHITE);
        narration_remove.setTextColor(Color.WHITE);
        user_head.setTextColor(Color.WHITE);
        changed_date_head.setTextColor(Color.WHITE);

        // Header columns are added in the order the loop adds its data cells, positions 0 to 6.
        row_head.addView(txt_SNo);
        row_head.addView(txt_IDNo);
        row_head.addView(txt_MemberName);
        row_head.addView(txt_Commission);
        row_head.addView(txt_Level);
        row_head.addView(txt_Rank);
        row_head.addView(txt_NonManagerLeadershipBonus);

        View lineLayoutHead = new View(this);
        ViewGroup.LayoutParams lineLayoutHeadParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLayoutHead.setLayoutParams(lineLayoutHeadParams);

        String delimiterHead = "#cccccc";
        lineLayoutHead.setBackgroundColor(Color.parseColor(delimiterHead));
        // The header row and its divider go in before any record is read, so the header shows even
        // when every record fails.
        ll.addView(row_head);
        ll.addView(lineLayoutHead);

        // Per-record try: a missing key skips just that record, and its index still counts toward
        // the striping.
        for (int i = 0; i < jarray.length(); i++) {
            try {

                JSONObject json = jarray.getJSONObject(i);
                String strSNo = json.getString("S. No.");
                String strIDNo = json.getString("ID No.");
                String strMemberName = json.getString("Member Name");
                String strCommission = json.getString("Commission % Slab");
                String strLevel = json.getString("Level");
                String strRank = json.getString("Rank");
                // The only key specific to this table, and every record must carry it to be drawn.
                String strNonManagerLeadershipBonus = json.getString("Non Manager Leadership Bonus");

                TableRow row = new TableRow(this);
                TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(rowParams);
                // Row padding is added on top of cell padding, exactly as in the other four
                // tables.
                row.setPadding(0, dpAsPixels, 0, dpAsPixels);

                // Index parity decides the background: even indices are white, odd ones #dddddd.
                if (i % 2 == 0) {
                    row.setBackgroundColor(Color.WHITE);
                } else {
                    row.setBackgroundColor(Color.parseColor("#dddddd"));
                }

                TextView col_SNo = new TextView(this);
                TextView col_IDNo = new TextView(this);
                TextView col_MemberName = new TextView(this);
                TextView col_Commission = new TextView(this);
                TextView col_Level = new TextView(this);
                TextView col_Rank = new TextView(this);
                TextView col_NonManagerLeadershipBonus = new TextView(this);

                TextView col_amount = new TextView(this);
                TextView col_receipt_no = new TextView(this);
                TextView col_payment_mode = new TextView(this);
                TextView col_payment_remove = new TextView(this);
                TextView col_trmid = new TextView(this);
                TextView col_user = new TextView(this);
                TextView col_mobile = new TextView(this);
                TextView col_sent_date = new TextView(this);
                TextView col_pin = new TextView(this);
                TextView col_wallet = new TextView(this);
                TextView col_narrations = new TextView(this);

                // Values are shown without formatting, exactly as the text taken from the
                // response.
                col_SNo.setText("" + strSNo);
                col_IDNo.setText(strIDNo);
                col_MemberName.setText(strMemberName);
                col_Commission.setText(strCommission);
                col_Level.setText(strLevel);
                col_Rank.setText(strRank);
                col_NonManagerLeadershipBonus.setText(strNonManagerLeadershipBonus);

                col_SNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_IDNo.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_MemberName.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Commission.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Level.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_Rank.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_NonManagerLeadershipBonus.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                col_amount.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_receipt_no.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_payment_mode.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_payment_remove.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_trmid.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_user.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_mobile.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_sent_date.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_pin.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_wallet.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                col_narrations.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                col_SNo.setTypeface(font);
                col_IDNo.setTypeface(font);
                col_MemberName.setTypeface(font);
                col_Commission.setTypeface(font);
                col_Level.setTypeface(font);
                col_Rank.setTypeface(font);
                col_NonManagerLeadershipBonus.setTypeface(font);

                col_amount.setTypeface(font);
                col_receipt_no.setTypeface(font);
                col_payment_mode.setTypeface(font);
                col_trmid.setTypeface(font);
                col_mobile.setTypeface(font);
                col_sent_date.setTypeface(font);
                col_pin.setTypeface(font);
                col_wallet.setTypeface(font);
                col_narrations.setTypeface(font);
                col_payment_remove.setTypeface(font);
                col_user.setTypeface(font);

                col_SNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Commission.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_Rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_NonManagerLeadershipBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                col_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_receipt_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_payment_mode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_trmid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_mobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_sent_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_pin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_wallet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_narrations.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_payment_remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                col_user.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                col_SNo.setGravity(Gravity.CENTER);
                col_IDNo.setGravity(Gravity.CENTER);
                col_MemberName.setGravity(Gravity.CENTER);
                col_Commission.setGravity(Gravity.CENTER);
                col_Level.setGravity(Gravity.CENTER);
                col_Rank.setGravity(Gravity.CENTER);
                col_NonManagerLeadershipBonus.setGravity(Gravity.CENTER);

                col_amount.setGravity(Gravity.CENTER);
                col_receipt_no.setGravity(Gravity.CENTER);
                col_payment_mode.setGravity(Gravity.CENTER);
                col_trmid.setGravity(Gravity.CENTER);
                col_mobile.setGravity(Gravity.CENTER);
                col_sent_date.setGravity(Gravity.CENTER);
                col_pin.setGravity(Gravity.CENTER);
                col_wallet.setGravity(Gravity.CENTER);
                col_narrations.setGravity(Gravity.CENTER);
                col_payment_remove.setGravity(Gravity.CENTER);
                col_user.setGravity(Gravity.CENTER);

                // Seven cells in header order, the last being the non-manager leadership bonus.
                row.addView(col_SNo);
                row.addView(col_IDNo);
                row.addView(col_MemberName);
                row.addView(col_Commission);
                row.addView(col_Level);
                row.addView(col_Rank);
                row.addView(col_NonManagerLeadershipBonus);

                View lineLayout = new View(this);
                ViewGroup.LayoutParams lineLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lineLayout.setLayoutParams(lineLayoutParams);

                String delimiter = "#cccccc";
                lineLayout.setBackgroundColor(Color.parseColor(delimiter));

                // The row is added only after every value was read, and its divider right after
                // it.
                ll.addView(row);

                ll.addView(lineLayout);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog during teardown, so a request still pending when the
        // screen closes does not leave the dialog from onPreExecute showing. Errors here fall back
        // to the exception dialog.
        super.onDestroy();
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }
}
