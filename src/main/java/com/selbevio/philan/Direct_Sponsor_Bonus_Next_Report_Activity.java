/*
 * Fetches one direct sponsor bonus report and shows it as a table built in code. onCreate inflates
 * the layout, wires the toolbar icons, reads the session id from the launching intent and starts
 * one background request that carries that session id and the stored form number. The reply is
 * handled on the main thread, where its Status decides between drawing the table through
 * WriteValues1 and showing the server's Message. WriteValues1 adds a header row, one row per
 * detail entry and one totals row per entry of the Total array. The progress dialog opened before
 * the request closes when the reply is handled or when the activity is destroyed.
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

/**
 * Fields are filled in onCreate before the request starts, because the request's callbacks and the
 * table builder read act, table and txt_heading.
 */
public class Direct_Sponsor_Bonus_Next_Report_Activity extends AppCompatActivity{

    String IncomeType,IncomeName;
    /**
     * Simple class name, passed with each web service call made from this screen.
     */
    private String TAG = Direct_Sponsor_Bonus_Next_Report_Activity.class.getSimpleName();
    /**
     * Context for dialogs, the network check, the web call and the login intent. It is set to this
     * at the start of onCreate, so anything that uses it must run after that assignment.
     */
    Activity act;
    Button btn_submit;
    TableLayout table;
    TextView txt_heading;
    ImageView img_nav_back,img_login_logout;
    /**
     * Starts as "0", but onCreate overwrites it with the intent extra. If the extra is absent,
     * getStringExtra returns null and the request later sends the text "null", because
     * concatenating null with "" gives that string.
     */
    String Sessid = "0";

    /**
     * Sets up the two toolbar icons. The close icon goes back, and the login/logout icon either
     * signs out or opens the login screen. The icon image reflects the login flag as read at setup
     * time, while the click handler reads the flag again when tapped. If the state changes while
     * this screen is open, the picture and the action can differ until SetupToolbar runs again.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        // The back icon is swapped for a close image, but tapping it still takes the normal back
        // path through onBackPressed.
        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, with false as the default when the key is
                // missing, so a user with no stored flag is treated as logged out and sent to the
                // login screen.
                if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    AppUtils.showDialogSignOut(act);
                } else {

                    startActivity(new Intent(act, Login_New_Activity.class));
                }
            }
        });
        // Same login flag and default as the click handler: the logout image when logged in,
        // otherwise the distributor login image.
        if(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)){
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        }else{
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups would return
        // null.
        setContentView(R.layout.activity_new_ri_ince_next_report);

        try {
            // Assigned first, because executeSponsorBonusDetailsRequest passes act to the network
            // check and the progress dialog, and it would be null otherwise.
            act = this;

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            // setSupportActionBar must run before getSupportActionBar, which returns the bar
            // installed here. The title is blanked so only the layout's own heading shows.
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            SetupToolbar();
            // Keeps the soft keyboard hidden whenever this window takes focus, since the screen
            // has no text entry.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            txt_heading = findViewById(R.id.txt_heading);
            // Both views are looked up before the request starts, because onPostExecute writes the
            // heading and toggles the table's visibility.
            table = findViewById(R.id.displayLinear);
            Sessid=getIntent().getStringExtra("Sessid");
            // Starts the one network load for this screen. Any exception thrown while setting up
            // in this try block ends in the generic exception dialog instead of a crash.
            executeSponsorBonusDetailsRequest();


        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }
    /**
     * Runs the sponsor bonus details request off the main thread and renders its reply. When the
     * network check fails, nothing is sent, no dialog is shown and the screen stays as the layout
     * defines it. onPreExecute shows the progress dialog, doInBackground makes the web call, and
     * onPostExecute closes the dialog, then parses the reply and either fills the table or alerts
     * with the server's message.
     */
    private void executeSponsorBonusDetailsRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {

                AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... param) {
                        // Starts empty so that a failed call still returns a string. new
                        // JSONObject("") then throws in onPostExecute, and the user sees the
                        // exception dialog.
                        String result = "";
                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            // The member's form number comes from stored user info and falls back
                            // to an empty string when none is stored. The request is still sent in
                            // that case.
                            nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            nameValuePairs.add(new BasicNameValuePair("SessID", Sessid+""));
                            // Runs on a worker thread, so it must not touch views. Only the
                            // returned string is passed on to onPostExecute.
                            result = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodSponsorBonusDetailsNew, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // Dismissed first so the dialog closes on every path below, including a
                        // parse failure.
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            // Both arrays are read before Status is checked. A reply lacking
                            // either key throws here, goes to the catch and shows the exception
                            // dialog instead of the Message alert, even when Status is False.
                            JSONArray totalArray = jsonObj.getJSONArray("Total");
                            JSONArray detailArray = jsonObj.getJSONArray("SponsorBonusDetails");

                            // The comparison ignores case, so "True", "true" and "TRUE" all count
                            // as success. Any other value, including an empty one, takes the
                            // failure branch.
                            if (jsonObj.getString("Status").equalsIgnoreCase("True")){

                                // With an empty detail array, the table is neither built nor made
                                // visible, so no totals row is drawn even if Total has entries.
                                // The heading is still set below.
                                if (detailArray.length()>0){
                                    table.setVisibility(View.VISIBLE);
                                    WriteValues1(detailArray,totalArray);
                                }


                                // The heading is set on every successful reply, whether or not any
                                // rows were drawn.
                                txt_heading.setText("Direct Sponsor Bonus Detail");
                            }else {
                                // On a failed status, the table is hidden and the server's Message
                                // text is shown. If Message is missing, getString throws and the
                                // exception dialog appears instead.
                                table.setVisibility(View.GONE);
                                AppUtils.alertDialog(act,jsonObj.getString("Message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                };

                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // queueing behind them on the default serial executor.
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }// net check end
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Rebuilds the table from scratch. The first array supplies one data row per element and the
     * second supplies the totals rows. Each row is followed by a one-pixel grey divider. The
     * header has thirteen columns, and every data and totals row adds thirteen cells in the same
     * order, so the values line up under their headings.
     */
    private void WriteValues1(JSONArray array,JSONArray array2){
        // Clears any earlier header and rows so that a repeated call replaces the table instead of
        // appending a second copy.
        table.removeAllViews();
        // Ten scaled pixels converted to device pixels and truncated by the int cast. For example,
        // a scaledDensity of 2.0 gives 20 and 2.625 gives 26.25, which becomes 26. The same value
        // pads every cell and the top and bottom of each row.
        int padding = (int) (10 * (getResources().getDisplayMetrics().scaledDensity));
        // The font resource is loaded once and shared by every cell in the header, data and totals
        // rows.
        Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto);

        TableRow headerTableRow = new TableRow(this);
        headerTableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
        // The header uses the app's blue background with white 14sp text, set further down. Data
        // rows use 13sp text on alternating backgrounds.
        headerTableRow.setBackgroundColor(getResources().getColor(R.color.color_136D98));
        TextView textName0 = new TextView(this);
        TextView textName1 = new TextView(this);
        TextView textName2 = new TextView(this);
        TextView textName3 = new TextView(this);
        TextView textName4 = new TextView(this);
        TextView textName5 = new TextView(this);
        TextView textName6 = new TextView(this);
        TextView textName7 = new TextView(this);
        TextView textName8 = new TextView(this);
        TextView textName9 = new TextView(this);
        TextView textName10 = new TextView(this);
        TextView textName11 = new TextView(this);
        TextView textName12 = new TextView(this);
        TextView textName13 = new TextView(this);
        TextView textName14 = new TextView(this);
        TextView textName15 = new TextView(this);
        TextView textName16 = new TextView(this);
        TextView textName17 = new TextView(this);



        // These thirteen labels fix the column order. Each data row below must set its cells in
        // the same sequence: serial, session, from date, to date, id, name, package, mobile,
        // bonus, then the four matching bonus amounts.
        textName0.setText("S. No.");
        textName1.setText("Payout No.");
        textName2.setText("From Date");
        textName3.setText("To Date");
        textName4.setText("ID Number");
        textName5.setText("Member Name");
        textName6.setText("Package Name");
        textName7.setText("Mobile No.");
        textName8.setText("Bonus");
        // The embedded newlines wrap the four long matching bonus headings onto several lines
        // each, which keeps those columns narrower than a single-line label would.
        textName9.setText("Brought Forward\nMatching Bonus\nBenefit for\nSponsors");
        textName10.setText("Current Session\nNew Matching Bonus\nBenefit for\nSponsors");
        textName11.setText("Total Matching\nBonus Benefit for\nSponsors");
        textName12.setText("Carry Forward\nMatching Bonus\nBenefit for\nSponsors");


        textName0.setPadding(padding, padding, padding, padding);
        textName1.setPadding(padding, padding, padding, padding);
        textName2.setPadding(padding, padding, padding, padding);
        textName3.setPadding(padding, padding, padding, padding);
        textName4.setPadding(padding, padding, padding, padding);
        textName5.setPadding(padding, padding, padding, padding);
        textName6.setPadding(padding, padding, padding, padding);
        textName7.setPadding(padding, padding, padding, padding);
        textName8.setPadding(padding, padding, padding, padding);
        textName9.setPadding(padding, padding, padding, padding);
        textName10.setPadding(padding, padding, padding, padding);
        textName11.setPadding(padding, padding, padding, padding);
        textName12.setPadding(padding, padding, padding, padding);
        textName13.setPadding(padding, padding, padding, padding);
        textName14.setPadding(padding, padding, padding, padding);
        textName15.setPadding(padding, padding, padding, padding);
        textName16.setPadding(padding, padding, padding, padding);
        textName17.setPadding(padding, padding, padding, padding);


        textName0.setTypeface(typeface);
        textName1.setTypeface(typeface);
        textName2.setTypeface(typeface);
        textName3.setTypeface(typeface);
        textName4.setTypeface(typeface);
        textName5.setTypeface(typeface);
        textName6.setTypeface(typeface);
        textName7.setTypeface(typeface);
        textName8.setTypeface(typeface);
        textName9.setTypeface(typeface);
        textName10.setTypeface(typeface);
        textName11.setTypeface(typeface);
        textName12.setTypeface(typeface);
        textName13.setTypeface(typeface);
        textName14.setTypeface(typeface);
        textName15.setTypeface(typeface);
        textName16.setTypeface(typeface);
        textName17.setTypeface(typeface);

        textName0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textName17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        textName0.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName4.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName5.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName6.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName7.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName8.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName9.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName10.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName11.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName12.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName13.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName14.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName15.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName16.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textName17.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);


        textName0.setTextColor(Color.WHITE);
        textName1.setTextColor(Color.WHITE);
        textName2.setTextColor(Color.WHITE);
        textName3.setTextColor(Color.WHITE);
        textName4.setTextColor(Color.WHITE);
        textName5.setTextColor(Color.WHITE);
        textName6.setTextColor(Color.WHITE);
        textName7.setTextColor(Color.WHITE);
        textName8.setTextColor(Color.WHITE);
        textName9.setTextColor(Color.WHITE);
        textName10.setTextColor(Color.WHITE);
        textName11.setTextColor(Color.WHITE);
        textName12.setTextColor(Color.WHITE);
        textName13.setTextColor(Color.WHITE);
        textName14.setTextColor(Color.WHITE);
        textName15.setTextColor(Color.WHITE);
        textName16.setTextColor(Color.WHITE);
        textName17.setTextColor(Color.WHITE);


        // Only cells 0 through 12 are attached, so the header has exactly thirteen columns and the
        // rows below attach the same range.
        headerTableRow.addView(textName0);
        headerTableRow.addView(textName1);
        headerTableRow.addView(textName2);
        headerTableRow.addView(textName3);
        headerTableRow.addView(textName4);
        headerTableRow.addView(textName5);
        headerTableRow.addView(textName6);
        headerTableRow.addView(textName7);
        headerTableRow.addView(textName8);
        headerTableRow.addView(textName9);
        headerTableRow.addView(textName10);
        headerTableRow.addView(textName11);
        headerTableRow.addView(textName12);

        View viewHeaderBottom = new View(this);
        // Height 1 is in raw pixels, not dp, so the divider is one device pixel thick at every
        // density.
        viewHeaderBottom.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1));
        viewHeaderBottom.setBackgroundColor(Color.parseColor("#cccccc"));
        // The header is added before its divider so the line sits directly under it.
        table.addView(headerTableRow);
        table.addView(viewHeaderBottom);

        // Builds one row per detail element. A failure while reading one element is caught inside
        // the loop, so that row is skipped and the rest still draw.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject c = array.getJSONObject(i);
                // The serial number comes from the array index, not from a count of drawn rows. If
                // the element at index 1 fails to parse, the visible rows read 1 then 3.
                String SNo = (i + 1) + "";
                // Each getString throws when its key is missing. Because this happens before any
                // view is added, a bad element adds neither a row nor a divider.
                String SessId = c.getString("SessId");
                String FromDate = c.getString("FromDate");
                String ToDate = c.getString("ToDate");
                String idNo = c.getString("idNo");
                String MemName = c.getString("MemName");
                // The Kitname value goes under the Package Name heading, and SessId goes under
                // Payout No.
                String Kitname = c.getString("Kitname");
                String Mobl = c.getString("Mobl");

                String Bonus = c.getString("Bonus");
                String MatchingBonusBF = c.getString("MatchingBonusBF");
                String MatchingBonusNew = c.getString("MatchingBonusNew");
                String MatchingBonusTotal = c.getString("MatchingBonusTotal");
                String MatchingBonusCF = c.getString("MatchingBonusCF");


                TableRow tableRow = new TableRow(this);
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                tableRow.setPadding(0, padding, 0, padding);

                // Striping follows the array index: index 0 is white, index 1 is light grey, index
                // 2 is white again. When a row is skipped, two neighbouring visible rows can have
                // the same colour.
                if (i % 2 == 0) {
                    tableRow.setBackgroundColor(Color.WHITE);
                } else {
                    tableRow.setBackgroundColor(Color.parseColor("#dddddd"));
                }
                TextView textNo0 = new TextView(this);
                TextView textNo1 = new TextView(this);
                TextView textNo2 = new TextView(this);
                TextView textNo3 = new TextView(this);
                TextView textNo4 = new TextView(this);
                TextView textNo5 = new TextView(this);
                TextView textNo6 = new TextView(this);
                TextView textNo7 = new TextView(this);
                TextView textNo8 = new TextView(this);
                TextView textNo9 = new TextView(this);
                TextView textNo10 = new TextView(this);
                TextView textNo11 = new TextView(this);
                TextView textNo12 = new TextView(this);
                TextView textNo13 = new TextView(this);
                TextView textNo14 = new TextView(this);
                TextView textNo15 = new TextView(this);
                TextView textNo16 = new TextView(this);
                TextView textNo17 = new TextView(this);

                // Each value is set in column order to match the header labels. Cell 0 holds the
                // one-based serial and cells 9 to 12 hold the brought forward, new, total and
                // carry forward amounts.
                textNo0.setText("" + SNo);
                textNo1.setText(SessId);
                textNo2.setText(FromDate);
                textNo3.setText(ToDate);
                textNo4.setText(idNo);
                textNo5.setText(MemName);
                textNo6.setText(Kitname);
                textNo7.setText(Mobl);
                textNo8.setText(Bonus);
                textNo9.setText(MatchingBonusBF);
                textNo10.setText(MatchingBonusNew);
                textNo11.setText(MatchingBonusTotal);
                textNo12.setText(MatchingBonusCF);


                textNo0.setPadding(padding, padding, padding, padding);
                textNo1.setPadding(padding, padding, padding, padding);
                textNo2.setPadding(padding, padding, padding, padding);
                textNo3.setPadding(padding, padding, padding, padding);
                textNo4.setPadding(padding, padding, padding, padding);
                textNo5.setPadding(padding, padding, padding, padding);
                textNo6.setPadding(padding, padding, padding, padding);
                textNo7.setPadding(padding, padding, padding, padding);
                textNo8.setPadding(padding, padding, padding, padding);
                textNo9.setPadding(padding, padding, padding, padding);
                textNo10.setPadding(padding, padding, padding, padding);
                textNo11.setPadding(padding, padding, padding, padding);
                textNo12.setPadding(padding, padding, padding, padding);
                textNo13.setPadding(padding, padding, padding, padding);
                textNo14.setPadding(padding, padding, padding, padding);
                textNo15.setPadding(padding, padding, padding, padding);
                textNo16.setPadding(padding, padding, padding, padding);
                textNo17.setPadding(padding, padding, padding, padding);


                textNo0.setTypeface(typeface);
                textNo1.setTypeface(typeface);
                textNo2.setTypeface(typeface);
                textNo3.setTypeface(typeface);
                textNo4.setTypeface(typeface);
                textNo5.setTypeface(typeface);
                textNo6.setTypeface(typeface);
                textNo7.setTypeface(typeface);
                textNo8.setTypeface(typeface);
                textNo9.setTypeface(typeface);
                textNo10.setTypeface(typeface);
                textNo11.setTypeface(typeface);
                textNo12.setTypeface(typeface);
                textNo13.setTypeface(typeface);
                textNo14.setTypeface(typeface);
                textNo15.setTypeface(typeface);
                textNo16.setTypeface(typeface);
                textNo17.setTypeface(typeface);

                textNo0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                textNo0.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo4.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo5.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo6.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo7.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo8.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo9.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo10.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo11.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo12.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo13.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo14.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo15.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo16.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo17.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                // Cells 0 to 12 are attached in the same order as the header, which keeps each
                // value under its heading.
                tableRow.addView(textNo0);
                tableRow.addView(textNo1);
                tableRow.addView(textNo2);
                tableRow.addView(textNo3);
                tableRow.addView(textNo4);
                tableRow.addView(textNo5);
                tableRow.addView(textNo6);
                tableRow.addView(textNo7);
                tableRow.addView(textNo8);
                tableRow.addView(textNo9);
                tableRow.addView(textNo10);
                tableRow.addView(textNo11);
                tableRow.addView(textNo12);

                View view = new View(this);
                // Same one-pixel divider as under the header, added after each data row.
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1));
                view.setBackgroundColor(Color.parseColor("#cccccc"));
                table.addView(tableRow);
                table.addView(view);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }



        // Adds the totals rows after all data rows. The index restarts at 0, so the first totals
        // row is always white whatever colour the last data row had. Missing keys skip that totals
        // row in the same way as in the data loop.
        for (int i = 0; i < array2.length(); i++) {
            try {
                JSONObject c = array2.getJSONObject(i);

                // Only the five amount fields are read here. A totals element does not need the
                // identifying fields that detail rows require.
                String Bonus = c.getString("Bonus");
                String MatchingBonusBF = c.getString("MatchingBonusBF");
                String MatchingBonusNew = c.getString("MatchingBonusNew");
                String MatchingBonusTotal = c.getString("MatchingBonusTotal");
                String MatchingBonusCF = c.getString("MatchingBonusCF");


                TableRow tableRow = new TableRow(this);
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                tableRow.setPadding(0, padding, 0, padding);

                if (i % 2 == 0) {
                    tableRow.setBackgroundColor(Color.WHITE);
                } else {
                    tableRow.setBackgroundColor(Color.parseColor("#dddddd"));
                }
                TextView textNo0 = new TextView(this);
                TextView textNo1 = new TextView(this);
                TextView textNo2 = new TextView(this);
                TextView textNo3 = new TextView(this);
                TextView textNo4 = new TextView(this);
                TextView textNo5 = new TextView(this);
                TextView textNo6 = new TextView(this);
                TextView textNo7 = new TextView(this);
                TextView textNo8 = new TextView(this);
                TextView textNo9 = new TextView(this);
                TextView textNo10 = new TextView(this);
                TextView textNo11 = new TextView(this);
                TextView textNo12 = new TextView(this);
                TextView textNo13 = new TextView(this);
                TextView textNo14 = new TextView(this);
                TextView textNo15 = new TextView(this);
                TextView textNo16 = new TextView(this);
                TextView textNo17 = new TextView(this);

                // Columns 0 to 6 are left blank and column 7 holds the "Total -> " label, so the
                // five amounts land under Bonus and the four matching bonus headings.
                textNo0.setText("");
                textNo1.setText("");
                textNo2.setText("");
                textNo3.setText("");
                textNo4.setText("");
                textNo5.setText("");
                textNo6.setText("");
                textNo7.setText("Total -> ");
                // Adding "" to a String leaves a non-null value unchanged, so this shows the same
                // text as the value alone.
                textNo8.setText(Bonus+"");
                textNo9.setText(MatchingBonusBF+"");
                textNo10.setText(MatchingBonusNew);
                textNo11.setText(MatchingBonusTotal);
                textNo12.setText(MatchingBonusCF);

                // Only the label and the amount cells get an explicit black colour. The blank
                // cells keep the default colour, which does not matter since they show no text.
                textNo7.setTextColor(Color.BLACK);
                textNo8.setTextColor(Color.BLACK);
                textNo9.setTextColor(Color.BLACK);
                textNo10.setTextColor(Color.BLACK);
                textNo11.setTextColor(Color.BLACK);
                textNo12.setTextColor(Color.BLACK);


                textNo0.setPadding(padding, padding, padding, padding);
                textNo1.setPadding(padding, padding, padding, padding);
                textNo2.setPadding(padding, padding, padding, padding);
                textNo3.setPadding(padding, padding, padding, padding);
                textNo4.setPadding(padding, padding, padding, padding);
                textNo5.setPadding(padding, padding, padding, padding);
                textNo6.setPadding(padding, padding, padding, padding);
                textNo7.setPadding(padding, padding, padding, padding);
                textNo8.setPadding(padding, padding, padding, padding);
                textNo9.setPadding(padding, padding, padding, padding);
                textNo10.setPadding(padding, padding, padding, padding);
                textNo11.setPadding(padding, padding, padding, padding);
                textNo12.setPadding(padding, padding, padding, padding);
                textNo13.setPadding(padding, padding, padding, padding);
                textNo14.setPadding(padding, padding, padding, padding);
                textNo15.setPadding(padding, padding, padding, padding);
                textNo16.setPadding(padding, padding, padding, padding);
                textNo17.setPadding(padding, padding, padding, padding);


                textNo0.setTypeface(typeface);
                textNo1.setTypeface(typeface);
                textNo2.setTypeface(typeface);
                textNo3.setTypeface(typeface);
                textNo4.setTypeface(typeface);
                textNo5.setTypeface(typeface);
                textNo6.setTypeface(typeface);
                textNo7.setTypeface(typeface);
                textNo8.setTypeface(typeface);
                textNo9.setTypeface(typeface);
                textNo10.setTypeface(typeface);
                textNo11.setTypeface(typeface);
                textNo12.setTypeface(typeface);
                textNo13.setTypeface(typeface);
                textNo14.setTypeface(typeface);
                textNo15.setTypeface(typeface);
                textNo16.setTypeface(typeface);
                textNo17.setTypeface(typeface);

                textNo0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textNo17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                textNo0.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo4.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo5.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo6.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo7.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo8.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo9.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo10.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo11.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo12.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo13.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo14.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo15.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo16.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textNo17.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                // The totals row also attaches cells 0 to 12, so it has as many columns as the
                // header and the data rows.
                tableRow.addView(textNo0);
                tableRow.addView(textNo1);
                tableRow.addView(textNo2);
                tableRow.addView(textNo3);
                tableRow.addView(textNo4);
                tableRow.addView(textNo5);
                tableRow.addView(textNo6);
                tableRow.addView(textNo7);
                tableRow.addView(textNo8);
                tableRow.addView(textNo9);
                tableRow.addView(textNo10);
                tableRow.addView(textNo11);
                tableRow.addView(textNo12);

                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1));
                view.setBackgroundColor(Color.parseColor("#cccccc"));
                // Each totals row gets the same divider as the data rows.
                table.addView(tableRow);
                table.addView(view);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Safe to reach when no request was made, such as after a failed network check. Any
            // exception here is caught and reported through the exception dialog, using act as the
            // context.
            AppUtils.dismissProgressDialog();
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

}
