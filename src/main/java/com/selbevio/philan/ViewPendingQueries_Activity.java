/*
 * Shows the signed-in member's support queries as a table, either open/pending or closed/rejected
 * depending on the HEADING extra. onCreate picks the mode and heading, then re-checks the stored
 * user ID and password against the member login service on a background thread. If the check
 * succeeds, continueapp builds the IDNO parameter and executeOpenReportRequest calls the open or
 * closed report service. WriteValues then rebuilds the table from the returned Data array. If the
 * check fails, both preference stores are cleared and the user is sent to the login screen with a
 * fresh task. The Type field is written once in onCreate and later read on the background thread,
 * so it must be set before any request starts.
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
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each View cell in the table opens the conversation screen for that row's ticket number.
 */
public class ViewPendingQueries_Activity extends AppCompatActivity {
    // Current Activity
    Activity act = ViewPendingQueries_Activity.this;
    /**
     * Passed with every web service call along with the method name.
     */
    private String TAG = "ViewPendingQueries_Activity";
    /**
     * Defaults to "Open" but is overwritten by the HEADING extra; any value other than "Open"
     * (ignoring case) selects the closed report.
     */
    String Type = "Open";

    // Toolbar
    ImageView img_login_logout, img_nav_back;
    TextView txt_heading;
    /**
     * WriteValues looks up the same table again into a local variable of the same name and does
     * not read this field.
     */
    private TableLayout displayLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_pending_queries);


        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            // Setup Toolbar
            setSupportActionBar(findViewById(R.id.toolbar));
            // The title is blanked so only the custom heading TextView shows text.
            getSupportActionBar().setTitle("");
            SetupToolbar();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);



            // All TextViews
            txt_heading = findViewById(R.id.txt_heading);

            // All LinearLayouts
            displayLinear     = findViewById(R.id.displayLinear);

            // If the HEADING extra is absent, Type becomes null, equalsIgnoreCase throws inside
            // this try, and the exception dialog appears instead of any request.
            Type = getIntent().getStringExtra("HEADING");
            if (Type.equalsIgnoreCase("Open")) {
                txt_heading.setText("View Open/Pending Queries");

            }
            else{
                txt_heading.setText("View Closed/Rejected Queries");
            }

            // check network connection
            if (AppUtils.isNetworkAvailable(this)) {
                // The data panel stays hidden until WriteValues fills it, so an empty table is not
                // shown while loading or when no records come back.
                findViewById(R.id.ll_showData).setVisibility(View.GONE);
                // Despite the name, this re-validates the stored credentials and, only on success,
                // goes on to fetch the report.
                executeLoginRequest();
            } else {
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();

            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Wires the close and login/logout icons; the icon is chosen from the login flag once, when
     * this runs, and is not refreshed later.
     */
    public void SetupToolbar() {
        // instantiate all components
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        // Set Images to ImageView
        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));

        // Set Events for all Menu Items
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close behaves exactly like the system back action.
                onBackPressed();
            }
        });

        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users go to the login screen; logged-in users get the sign-out
                // confirmation.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    startActivity(new Intent(act, Login_New_Activity.class));
                } else {
                    AppUtils.showDialogSignOut(act);
                }
            }
        });

        // Set Images to ImageView
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false))
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        else
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
    }

    /**
     * Posts the stored user ID, password and a fixed UserType to the member login service on the
     * thread pool; a JSON Status of "True" (ignoring case) continues to the report, anything else
     * logs out locally. When offline it does nothing, since onCreate already alerted.
     */
    private void executeLoginRequest() {
        try {
            // check network connection
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // show Progress Bar
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        // On any failure the empty string reaches onPostExecute, where new
                        // JSONObject("") throws and the exception dialog is shown.
                        String response = "";
                        try {
                            List<NameValuePair> multiParam = new ArrayList<NameValuePair>();
                            // Missing preferences send empty strings rather than failing.
                            multiParam.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            multiParam.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            multiParam.add(new BasicNameValuePair("UserType", "D"));

                            response = AppUtils.callWebServiceWithMultiParam(act, multiParam, QueryUtils.methodMemberLoginOnPortal, TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            // dismiss Progress Bar
                            AppUtils.dismissProgressDialog();

                            // The progress dialog is dismissed before parsing, so it closes even
                            // when the response cannot be parsed.
                            JSONObject jsonObjectResponse        = new JSONObject(result);
                            String     jsonObjectResponseStatus  = jsonObjectResponse.getString("Status");

                            if(jsonObjectResponseStatus.equalsIgnoreCase("True")) {
                             continueapp();
                            }
                            else
                            {
                                Toast.makeText(act, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                // commit writes synchronously, so both stores are already empty
                                // when the login screen starts.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                Intent intent= new Intent(act, Login_New_Activity.class);
                                // These flags clear the task, so pressing back from the login
                                // screen cannot return to this table.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // Passed on for the login screen to read.
                                intent.putExtra("SendToHome",true);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }


    /**
     * Runs only after the login check succeeds.
     */
    public void continueapp(){
        createOpenQueryReportRequest();
    }


    /**
     * Sends a single IDNO parameter holding the stored user ID, or an empty string if none is
     * stored.
     */
    private void createOpenQueryReportRequest() {
        List<NameValuePair> postparameters = new ArrayList<NameValuePair>();
        postparameters.add(new BasicNameValuePair("IDNO",AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER,"")));
        executeOpenReportRequest(postparameters);

    }


    /**
     * Calls the open or closed report service and expects JSON with Status, Data (an array) and
     * Message. The parameter list is passed through unchanged.
     */
    private void executeOpenReportRequest(final List postparameters) {
        try {
            // check network connection
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // show Progress Bar
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            // Type was fixed in onCreate before this task was created, so the
                            // branch matches the heading shown.
                            if(Type.equalsIgnoreCase("Open")) {
                                response = AppUtils.callWebServiceWithMultiParam(act, postparameters, QueryUtils.methodToOpenQueriesReport, TAG);
                            }
                            else{
                                response = AppUtils.callWebServiceWithMultiParam(act, postparameters, QueryUtils.methodToClosedQueriesReport, TAG);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // dismiss Progress Bar
                        AppUtils.dismissProgressDialog();
                        try {


                            JSONObject jsonObjectResponse = new JSONObject(result);
                            // Data is read before Status, so a response without a Data array
                            // throws here and shows the exception dialog instead of the server's
                            // Message, even when Status is false.
                            JSONArray jsonArrayData = jsonObjectResponse.getJSONArray("Data");
                            if (jsonObjectResponse.getString("Status").equalsIgnoreCase("True")) {
                                // An empty array shows the server's Message and leaves the panel
                                // hidden rather than drawing a header-only table.
                                if(jsonArrayData.length() > 0) {
                                    WriteValues(jsonArrayData);
                                }
                                else
                                {
                                    AppUtils.alertDialog(act, jsonObjectResponse.getString("Message"));
                                }

                            } else {
                                AppUtils.alertDialog(act, jsonObjectResponse.getString("Message"));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }


    /**
     * Clears the table and rebuilds it as a blue header row, then one row per record. Each row is
     * followed by a 1-pixel line, and the data panel is made visible.
     */
    private void WriteValues(JSONArray jsonArrayData){
        findViewById(R.id.ll_showData).setVisibility(View.VISIBLE);

        // scaledDensity includes the user's font scale, so padding grows with text size; for
        // example, 3.0 × 8 = 24 px, and the int cast truncates fractions.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        final int padding = (int) (scale * 8.0F);

        TableLayout displayLinear   = findViewById(R.id.displayLinear);

        // Clearing first keeps repeated calls from stacking a second header and duplicate rows.
        displayLinear.removeAllViews();

        Typeface myTypeFace = ResourcesCompat.getFont(this, R.font.roboto);

        TableRow row          = new TableRow(this);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);
        row.setBackgroundColor(getResources().getColor(R.color.color_136D98));


        // Seven header cells; their order must match the seven cells added to each data row in the
        // loop.
        TextView txt_customerid = new TextView(this);
        TextView txt_customername         = new TextView(this);
        TextView txt_ticket    = new TextView(this);
        TextView txt_query      = new TextView(this);
        TextView txt_querystatus       = new TextView(this);
        TextView txt_dateofquery       = new TextView(this);
        TextView txt_viewcoversation    = new TextView(this);

        txt_customerid.setText("Customer ID");
        txt_customername.setText("Customer Name");
        txt_ticket.setText("Ticket No.");
        txt_query.setText("Query");
        txt_querystatus.setText("Query Status");
        txt_dateofquery.setText("Date Of Query");
        txt_viewcoversation.setText("Conversation");

        txt_customerid.setPadding(padding, padding, padding, padding);
        txt_customername.setPadding(padding, padding, padding, padding);
        txt_ticket.setPadding(padding, padding, padding, padding);
        txt_query.setPadding(padding, padding, padding, padding);
        txt_querystatus.setPadding(padding, padding, padding, padding);
        txt_dateofquery.setPadding(padding, padding, padding, padding);
        txt_viewcoversation.setPadding(padding, padding, padding, padding);


        txt_customerid.setTypeface(myTypeFace);
        txt_customername.setTypeface(myTypeFace);
        txt_ticket.setTypeface(myTypeFace);
        txt_query.setTypeface(myTypeFace);
        txt_querystatus.setTypeface(myTypeFace);
        txt_dateofquery.setTypeface(myTypeFace);
        txt_viewcoversation.setTypeface(myTypeFace);


        txt_customerid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_customername.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_ticket.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_query.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_querystatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_dateofquery.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_viewcoversation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


        txt_customerid.setGravity(Gravity.CENTER);
        txt_customername.setGravity(Gravity.CENTER);
        txt_ticket.setGravity(Gravity.CENTER);
        txt_query.setGravity(Gravity.CENTER);
        txt_querystatus.setGravity(Gravity.CENTER);
        txt_dateofquery.setGravity(Gravity.CENTER);
        txt_viewcoversation.setGravity(Gravity.CENTER);


        txt_customerid.setTextColor(Color.WHITE);
        txt_customername.setTextColor(Color.WHITE);
        txt_ticket.setTextColor(Color.WHITE);
        txt_query.setTextColor(Color.WHITE);
        txt_querystatus.setTextColor(Color.WHITE);
        txt_dateofquery.setTextColor(Color.WHITE);
        txt_viewcoversation.setTextColor(Color.WHITE);



        //Standard for the tablelayout column heading end here

        row.addView(txt_customerid);
        // Column order here is the table's column order for every data row below.
        row.addView(txt_customername);
        row.addView(txt_ticket);
        row.addView(txt_query);
        row.addView(txt_querystatus);
        row.addView(txt_dateofquery);
        row.addView(txt_viewcoversation);

        //Add Horizontal line

        View separatere = new View(this);
        // Full width and exactly 1 px tall, in the same color as the lines between data rows.
        separatere.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        separatere.setBackgroundColor(Color.parseColor("#cccccc"));

        displayLinear.addView(row);
        displayLinear.addView(separatere);
        // Each record has its own try, so a record with a missing or mistyped key is skipped and
        // printed while the remaining records still render.
        for (int i = 0; i < jsonArrayData.length(); i++) {
            try {
                JSONObject jsonObject = jsonArrayData.getJSONObject(i);

                String queryDate = jsonObject.getString("QueryDate");
                String customerid = jsonObject.getString("CodeNo");
                // capitalizeFully lowercases and then capitalizes each word, for example "OPEN
                // QUERY" becomes "Open Query". QueryDate and CodeNo are shown as received.
                String customername = WordUtils.capitalizeFully(jsonObject.getString("CName"));

                // The ticket must be an integer because it becomes the View button's id; a value
                // getInt cannot read throws and skips this record.
                int ticket = jsonObject.getInt("ComplainNo");
                String query = WordUtils.capitalizeFully(jsonObject.getString("Complain"));
                String querystatus = WordUtils.capitalizeFully(jsonObject.getString("Status"));



                TableRow rows = new TableRow(this);
                TableRow.LayoutParams lps = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
                rows.setLayoutParams(lps);

                // Rows alternate by array index: i=0 white, i=1 shaded, i=2 white. A skipped
                // record does not shift the pattern of later rows.
                if (i % 2 != 0)
                    rows.setBackgroundColor(Color.parseColor("#dddddd"));
                else
                    rows.setBackgroundColor(Color.WHITE);

                final TextView tvCustomerId = new TextView(this);
                TextView tvCustomerName     = new TextView(this);
                TextView tvTicket     = new TextView(this);
                TextView tvQuery   = new TextView(this);
                TextView tvQueryStatus = new TextView(this);
                TextView tvQueryDate = new TextView(this);
                // Declared final so the click listener can read its id.
                final TextView viewButton = new TextView(this);

                tvCustomerId.setText(customerid);
                tvCustomerName.setText(customername);
                tvTicket.setText(ticket+ "");
                tvQuery.setText(query);
                tvQueryStatus.setText(querystatus);
                tvQueryDate.setText(queryDate);
                viewButton.setText("View");
                // For example, ticket 1052 becomes id 1052, and the click handler sends "1052" as
                // the TicketNo extra.
                viewButton.setId(ticket);

                tvCustomerId.setGravity(Gravity.CENTER);
                tvCustomerName.setGravity(Gravity.CENTER);
                tvTicket.setGravity(Gravity.CENTER);
                tvQuery.setGravity(Gravity.CENTER);
                tvQueryStatus.setGravity(Gravity.CENTER);
                tvQueryDate.setGravity(Gravity.CENTER);
                viewButton.setGravity(Gravity.CENTER);

                tvCustomerId.setPadding(padding, padding, padding, padding);
                tvCustomerName.setPadding(padding, padding, padding, padding);
                tvTicket.setPadding(padding, padding, padding, padding);
                tvQuery.setPadding(padding, padding, padding, padding);
                tvQueryStatus.setPadding(padding, padding, padding, padding);
                tvQueryDate.setPadding(padding, padding, padding, padding);
                viewButton.setPadding(padding, padding, padding, padding);

                tvCustomerId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvCustomerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvTicket.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvQuery.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvQueryStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvQueryDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                viewButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                // Only the View cell is colored, which marks it apart from the plain data cells.
                viewButton.setTextColor(Color.BLUE);

                rows.addView(tvCustomerId);
                rows.addView(tvCustomerName);
                rows.addView(tvTicket);
                rows.addView(tvQuery);
                rows.addView(tvQueryStatus);
                rows.addView(tvQueryDate);
                rows.addView(viewButton);

                // The ticket number is carried in the view id
                viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // getId()+"" turns the stored id back into the string form the
                            // conversation screen receives.
                            startActivity(new Intent(act, ViewCompleteConversation_Activity.class).putExtra("TicketNo",(viewButton.getId()+"")));
                    }
                });

                //Line
                View separator = new View(this);
                separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                separator.setBackgroundColor(Color.parseColor("#cccccc"));

                // Adding the row before its separator keeps each line directly under its row.
                displayLinear.addView(rows);
                displayLinear.addView(separator);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }



    /**
     * Dismisses a progress dialog left open by a request still running when the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // The dialog is dismissed after super.onDestroy, and any failure is printed and shown
            // as the exception dialog.
            AppUtils.dismissProgressDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

}
