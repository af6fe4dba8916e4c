/*
 * Shows the signed-in member's matching income report as a table built in code, on a screen that
 * also hosts the app's navigation drawer. When the screen is created, it first checks the stored
 * credentials with the server. Only a successful check reaches continueapp, which requests the
 * report, builds the drawer menu and fills the drawer header. WriteValues turns the report
 * response into a caption row, one row per payout and an optional totals row, all appended to the
 * displayLinear table. Every network call runs as an AsyncTask on the thread pool and handles its
 * result on the main thread. Two chained encryption requests can build a statement URL and open it
 * in another screen.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selbevio.philan.Adapters.ExpandableListAdapter;
import com.selbevio.philan.Epin.Transaction_login_Activity;
import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.CircularImageView;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Matching_Income_Report_Activity extends AppCompatActivity {
    private String TAG = "Matching_Income_Report_Activity";
    /**
     * Toolbar icons wired by SetupToolbar. img_nav_back also changes its picture whenever the
     * drawer opens or closes.
     */
    ImageView img_nav_back;
    ImageView img_login_logout;
    /**
     * Assigned in onCreate after SetupToolbar has run. The listeners that read these fields only
     * fire after onCreate returns, so they always see them set.
     */
    private DrawerLayout drawer;
    private NavigationView navigationView;
    /**
     * Set to this activity at the very start of onCreate. The anonymous listeners and AsyncTasks
     * use it as their Context, so it must be assigned before any of them can run.
     */
    Activity act;
    private CircularImageView profileImage;
    /**
     * Views inside the NavigationView header. LoadNavigationHeaderItems resets them to a guest
     * state and then fills them from the stored user info and the balance request.
     */
    private TextView txt_welcome_name, txt_available_wb, txt_id_number;

    /**
     * Drawer menu list. Its adapter, group and child handlers are attached in
     * enableExpandableList, not in onCreate.
     */
    private ExpandableListView expListView;
    /**
     * Group labels of the drawer menu, plus each group's child labels keyed by those exact labels.
     * The child click handler finds a child through its group's text, so the two must stay in
     * step.
     */
    private ArrayList<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    /**
     * -1 means no group has been expanded yet. Otherwise it holds the position of the group the
     * accordion handler opened last.
     */
    private int lastExpandedPosition = -1;
    /**
     * Menu rows, each an object with MenuId, ParentId and MenuName. They are copied from
     * Splash_Activity in onCreate, or replaced by the server's Data array when
     * executeTogetDrawerMenuItems has to fetch them.
     */
    private JSONArray HeadingJarray;

    /**
     * Table that WriteValues appends rows to. Each row is followed by a one-pixel divider view.
     */
    private TableLayout displayLinear;

    /**
     * Wires the two toolbar icons. The drawer toggle reads drawer and navigationView, which
     * onCreate assigns after this method returns. A click can only be handled once onCreate has
     * finished on the main thread, so both fields are set by then.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the icon for the state the drawer is about to enter. The drawer listener
                // in onCreate sets the same icons again when the slide finishes, which also covers
                // swipe gestures that never pass through this click.
                if (drawer.isDrawerOpen(navigationView)) {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar));
                    drawer.closeDrawer(navigationView);
                } else {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
                    drawer.openDrawer(navigationView);
                }
            }
        });

        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read at click time, so the action follows the current session.
                // The icon below, by contrast, is chosen only once.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    Intent intent = new Intent(act, Login_New_Activity.class);
                    startActivity(intent);
                } else {
                    AppUtils.showDialogSignOut(act);
                }
            }
        });

        // The icon is picked once, from the flag's value when the toolbar is set up. It is not
        // refreshed when the session changes later.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below. Everything after it sits in
        // one try, so any failure during setup ends in the exception dialog instead of a crash.
        setContentView(R.layout.activity_leadership_income_report);
        try {
            act = this;
            // Lets AppCompat load vector drawables referenced through other drawable resources on
            // older Android versions. It runs before any drawable is fetched below.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Leaves the action bar title blank, so the txt_heading view set further down is the
            // visible heading.
            getSupportActionBar().setTitle("");
            // SetupToolbar needs the toolbar's icons in the inflated layout, so it runs after
            // setContentView and setSupportActionBar.
            SetupToolbar();
            // Keeps the soft keyboard hidden when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            displayLinear = findViewById(R.id.displayLinear);

            // The credential check starts before the drawer views are looked up below. Its
            // onPostExecute runs on the main thread, which is busy with onCreate until it returns.
            // So drawer, expListView and the header views are always assigned before continueapp
            // uses them. Without a network only the alert appears, and neither the report nor the
            // drawer menu is ever loaded.
            if (AppUtils.isNetworkAvailable(Matching_Income_Report_Activity.this)) {
                executeLoginRequest();
            } else {
                AppUtils.alertDialog(Matching_Income_Report_Activity.this, getResources().getString(R.string.txt_networkAlert));
            }


            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
            // The header views live in the NavigationView's first header, not in the activity
            // layout, so they are found through headerview.
            View headerview = navigationView.getHeaderView(0);
            txt_welcome_name = headerview.findViewById(R.id.txt_welcome_name);
            txt_available_wb = headerview.findViewById(R.id.txt_available_wb);
            txt_id_number = headerview.findViewById(R.id.txt_id_number);
            profileImage = headerview.findViewById(R.id.iv_Profile_Pic);
            LinearLayout linearLayout = headerview.findViewById(R.id.LL_Nav);
            expListView = findViewById(R.id.left_drawer);
            TextView txt_heading = findViewById(R.id.txt_heading);
            txt_heading.setText("Matching Income Report");

            // These are placeholders. enableExpandableList replaces both with new objects before
            // any adapter sees them.
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();

            // Read after the login request has started but before any of its results can be
            // handled, so enableExpandableList sees this value.
            HeadingJarray = Splash_Activity.HeadingJarray;

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only DISTRIBUTOR users (case ignored) react to a header tap: if logged in
                    // they go to the profile, otherwise to login. Other user types get no
                    // response, and the drawer stays open.
                    if (AppController.getSpUserInfo().getString(SPUtils.USER_TYPE, "").equalsIgnoreCase("DISTRIBUTOR")) {
                        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                            startActivity(new Intent(act, Profile_View_Activity.class));
                        } else {
                            startActivity(new Intent(act, Login_New_Activity.class));
                        }
                        // Closes the drawer so it is not still open when the user returns from the
                        // started screen.
                        if (drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    }
                }
            });

            // Keeps the toolbar icon in step with the drawer however it was opened or closed,
            // including by swipe.
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    // Runs after the open animation ends, so the close icon shows even when the
                    // drawer was opened by a gesture.
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar));
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    /**
     * Checks the stored user ID and password with the server before anything else is loaded.
     * Success continues to continueapp. A refusal wipes the stored session and sends the user to
     * the login screen.
     */
    private void executeLoginRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> loginRequest = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // The progress dialog shown here is dismissed first thing in
                        // onPostExecute, whatever the outcome.
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        // Stays empty if the call throws. new JSONObject("") then fails in
                        // onPostExecute, so a failed request ends in the exception dialog.
                        String response = "";
                        try {
                            List<NameValuePair> urlParameter = new ArrayList<NameValuePair>();
                            // Both credentials come from the user-info preferences and default to
                            // empty strings. The user type is always sent as the fixed value "D".
                            urlParameter.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            urlParameter.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            urlParameter.add(new BasicNameValuePair("UserType", "D"));
                            response = AppUtils.callWebServiceWithMultiParam(act, urlParameter, QueryUtils.methodMemberLoginOnPortal, TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String _result) {
                        try {
                            AppUtils.dismissProgressDialog();
                            // A missing Status key throws here, and the catch below handles it
                            // like any parse failure.
                            JSONObject jsonObject = new JSONObject(_result);
                            // The status text is compared ignoring case, so True, true and TRUE
                            // all continue.
                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                                continueapp();
                            } else {
                                Toast.makeText(act, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                // commit writes synchronously, so both preference stores are empty
                                // before the login screen starts and reads them.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();

                                Intent intent = new Intent(act, Login_New_Activity.class);
                                // NEW_TASK together with CLEAR_TASK removes every activity in the
                                // task, so Back cannot return to this report. finish() below also
                                // ends this one explicitly.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("SendToHome", true);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                };
                // THREAD_POOL_EXECUTOR lets this task run in parallel with the other AsyncTasks
                // here, instead of queueing behind them on the default serial executor.
                loginRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Runs only after the server has accepted the stored credentials. The report request is
     * asynchronous, so the drawer menu and header are built while it is still in flight. Neither
     * step depends on the other's result.
     */
    public void continueapp() {
        executeMonthlyIncentiveRequest();

        enableExpandableList();
        LoadNavigationHeaderItems();
    }

    /**
     * Fetches the matching income report for the stored form number and passes its Report and
     * ReportSum arrays to WriteValues. A Status other than True shows the server's Message in an
     * alert. A parse failure or a missing array shows the exception dialog and draws nothing.
     */
    private void executeMonthlyIncentiveRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> incomeReportRequest = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // The dialog stays up until onPostExecute dismisses it. This covers the
                        // time between the login check's dialog closing and the report arriving.
                        AppUtils.showProgressDialog(act);

                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> urlParameter = new ArrayList<NameValuePair>();
                            // If no form number is stored, the request is still sent with an empty
                            // FormNo.
                            urlParameter.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, urlParameter, QueryUtils.methodToMatchingIncomeReport, TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String _result) {
                        // Dismissed before parsing, so the dialog closes even when the response
                        // cannot be read.
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(_result);
                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                                // Both arrays must be present. If either key is missing,
                                // getJSONArray throws before WriteValues runs, so not even the
                                // caption row is drawn.
                                JSONArray array = jsonObject.getJSONArray("Report");
                                JSONArray arraySum = jsonObject.getJSONArray("ReportSum");
                                WriteValues(array, arraySum);
                            } else {
                                AppUtils.dismissProgressDialog();
                                // The server's Message text is shown as it is. No rows are added
                                // in this case.
                                AppUtils.alertDialog(act, jsonObject.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                };
                incomeReportRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Appends the report to the displayLinear table. It adds one caption row of 18 columns, one
     * row per Report element and, when ReportSum is non-empty, one totals row built from its first
     * element. Rows are only appended, never cleared, so a second call would show the report twice
     * below the first.
     */
    private void WriteValues(JSONArray array, JSONArray arraySum) {
        // #.### keeps up to three decimals and drops trailing zeros: 3.14159 becomes 3.142, 12.50
        // becomes 12.5 and 7.0 becomes 7. It is used only for the totals row; data cells show the
        // server's strings unchanged.
        DecimalFormat df = new DecimalFormat("#.###");
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Ten scaled pixels converted to raw pixels and truncated. With a scaledDensity of 2.625
        // this gives 26.25, so 26 px. The value is used for all cell padding and for the data
        // rows' vertical padding.
        int padding = (int) (10 * metrics.scaledDensity);
        displayLinear = findViewById(R.id.displayLinear);

        // Loaded once and shared by every caption and data cell.
        Typeface font = ResourcesCompat.getFont(this, R.font.roboto);

        TableRow row = new TableRow(this);
        TableRow.LayoutParams layoutRow = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(layoutRow);
        // The caption row gets the dark colour resource so the white caption text below stays
        // readable.
        row.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        TextView txt_view1 = new TextView(this);
        TextView txt_view2 = new TextView(this);
        TextView txt_view3 = new TextView(this);
        TextView txt_view4 = new TextView(this);
        TextView txt_view5 = new TextView(this);
        TextView txt_view6 = new TextView(this);
        TextView txt_view7 = new TextView(this);
        TextView txt_view8 = new TextView(this);
        TextView txt_view9 = new TextView(this);
        TextView txt_view10 = new TextView(this);
        TextView txt_view11 = new TextView(this);
        TextView txt_view12 = new TextView(this);
        TextView txt_view13 = new TextView(this);
        TextView txt_view14 = new TextView(this);
        TextView txt_view15 = new TextView(this);
        TextView txt_view16 = new TextView(this);
        TextView txt_view17 = new TextView(this);
        TextView txt_view18 = new TextView(this);

        // Column captions, left to right. Each data row must add its cells in the same order for
        // values to sit under the right caption. The explicit line breaks keep the long captions
        // narrow.
        txt_view1.setText("Payout\nNo");
        txt_view2.setText("From\nDate");
        txt_view3.setText("To\nDate");
        txt_view4.setText("Left New\nBusiness");
        txt_view5.setText("Right New\nBusiness");
        txt_view6.setText("Left Total\nBusiness");
        txt_view7.setText("Right Total\nBusiness");
        txt_view8.setText("Power Side\nBusiness");
        txt_view9.setText("Weaker Side\nBusiness");
        txt_view10.setText("Matched\nBusiness");
        txt_view11.setText("Up-to-Dated\nTotal Pairs\nPaid(After Capping/ before\nPair Deduct)");
        txt_view12.setText("Actual up-to-dated\nPaid Pairs");
        txt_view13.setText("Current \nClosing Paid Pair\n(After Capping/ before\nPair Deduct)");
        txt_view14.setText("Actual\nPaid Pair");
        txt_view15.setText("Pair Deduct\nCount");
        txt_view16.setText("Matching\nBonus");
        txt_view17.setText("Pair Cut\nBonus");
        txt_view18.setText("Direct\nSponsor Bonus");

        // This block and the next four give every caption the same padding, font, 14sp size,
        // centring and white text. A new column needs its line in each block and in the addView
        // list.
        txt_view1.setPadding(padding, padding, padding, padding);
        txt_view2.setPadding(padding, padding, padding, padding);
        txt_view3.setPadding(padding, padding, padding, padding);
        txt_view4.setPadding(padding, padding, padding, padding);
        txt_view5.setPadding(padding, padding, padding, padding);
        txt_view6.setPadding(padding, padding, padding, padding);
        txt_view7.setPadding(padding, padding, padding, padding);
        txt_view8.setPadding(padding, padding, padding, padding);
        txt_view9.setPadding(padding, padding, padding, padding);
        txt_view10.setPadding(padding, padding, padding, padding);
        txt_view11.setPadding(padding, padding, padding, padding);
        txt_view12.setPadding(padding, padding, padding, padding);
        txt_view13.setPadding(padding, padding, padding, padding);
        txt_view14.setPadding(padding, padding, padding, padding);
        txt_view15.setPadding(padding, padding, padding, padding);
        txt_view16.setPadding(padding, padding, padding, padding);
        txt_view17.setPadding(padding, padding, padding, padding);
        txt_view18.setPadding(padding, padding, padding, padding);

        txt_view1.setTypeface(font);
        txt_view2.setTypeface(font);
        txt_view3.setTypeface(font);
        txt_view4.setTypeface(font);
        txt_view5.setTypeface(font);
        txt_view6.setTypeface(font);
        txt_view7.setTypeface(font);
        txt_view8.setTypeface(font);
        txt_view9.setTypeface(font);
        txt_view10.setTypeface(font);
        txt_view11.setTypeface(font);
        txt_view12.setTypeface(font);
        txt_view13.setTypeface(font);
        txt_view14.setTypeface(font);
        txt_view15.setTypeface(font);
        txt_view16.setTypeface(font);
        txt_view17.setTypeface(font);
        txt_view18.setTypeface(font);

        txt_view1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_view18.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        txt_view1.setGravity(Gravity.CENTER);
        txt_view2.setGravity(Gravity.CENTER);
        txt_view3.setGravity(Gravity.CENTER);
        txt_view4.setGravity(Gravity.CENTER);
        txt_view5.setGravity(Gravity.CENTER);
        txt_view6.setGravity(Gravity.CENTER);
        txt_view7.setGravity(Gravity.CENTER);
        txt_view8.setGravity(Gravity.CENTER);
        txt_view9.setGravity(Gravity.CENTER);
        txt_view10.setGravity(Gravity.CENTER);
        txt_view11.setGravity(Gravity.CENTER);
        txt_view12.setGravity(Gravity.CENTER);
        txt_view13.setGravity(Gravity.CENTER);
        txt_view14.setGravity(Gravity.CENTER);
        txt_view15.setGravity(Gravity.CENTER);
        txt_view16.setGravity(Gravity.CENTER);
        txt_view17.setGravity(Gravity.CENTER);
        txt_view18.setGravity(Gravity.CENTER);

        txt_view1.setTextColor(Color.WHITE);
        txt_view2.setTextColor(Color.WHITE);
        txt_view3.setTextColor(Color.WHITE);
        txt_view4.setTextColor(Color.WHITE);
        txt_view5.setTextColor(Color.WHITE);
        txt_view6.setTextColor(Color.WHITE);
        txt_view7.setTextColor(Color.WHITE);
        txt_view8.setTextColor(Color.WHITE);
        txt_view9.setTextColor(Color.WHITE);
        txt_view10.setTextColor(Color.WHITE);
        txt_view11.setTextColor(Color.WHITE);
        txt_view12.setTextColor(Color.WHITE);
        txt_view13.setTextColor(Color.WHITE);
        txt_view14.setTextColor(Color.WHITE);
        txt_view15.setTextColor(Color.WHITE);
        txt_view16.setTextColor(Color.WHITE);
        txt_view17.setTextColor(Color.WHITE);
        txt_view18.setTextColor(Color.WHITE);

        // The addView order sets the column order for the whole table, because TableLayout aligns
        // cells by their index across all rows.
        row.addView(txt_view1);
        row.addView(txt_view2);
        row.addView(txt_view3);
        row.addView(txt_view4);
        row.addView(txt_view5);
        row.addView(txt_view6);
        row.addView(txt_view7);
        row.addView(txt_view8);
        row.addView(txt_view9);
        row.addView(txt_view10);
        row.addView(txt_view11);
        row.addView(txt_view12);
        row.addView(txt_view13);
        row.addView(txt_view14);
        row.addView(txt_view15);
        row.addView(txt_view16);
        row.addView(txt_view17);
        row.addView(txt_view18);

        // A plain one-pixel-high View spanning the table width serves as the line under the
        // caption row. It is not a TableRow, so it takes no part in the column layout.
        View row_line = new View(this);
        ViewGroup.LayoutParams layoutrow_line = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        row_line.setLayoutParams(layoutrow_line);
        row_line.setBackgroundColor(Color.parseColor("#cccccc"));

        // The caption row and its divider are added before any data row, so they always stay on
        // top.
        displayLinear.addView(row);
        displayLinear.addView(row_line);

        // Each report element becomes one row, inside its own try. The row is added to the table
        // only at the end, so an element with a missing key or a Payout No that cannot be read as
        // an int is skipped entirely. The loop then moves on to the next element.
        for (int j = 0; j < array.length(); j++) {
            try {
                JSONObject jsonObject = array.getJSONObject(j);

                // This is the only field read as a number. Every other field is read as a string
                // and shown exactly as the server sends it.
                int PayoutNo = jsonObject.getInt("Payout No");
                String FromDate = jsonObject.getString("From Date");
                String ToDate = jsonObject.getString("To Date");
                String LeftNewBusiness = jsonObject.getString("Left New Business");
                String RightNewBusiness = jsonObject.getString("Right New Business");
                String LeftTotalBusiness = jsonObject.getString("Left Total Business");
                String RightTotalBusiness = jsonObject.getString("Right Total Business");
                String PowerSideBusiness = jsonObject.getString("Power Side Business");
                String WeakerSideBusiness = jsonObject.getString("Weaker Side Business");
                String MatchedBusiness = jsonObject.getString("Matched Business");

                String UpToDatedTotalPairsPaid = jsonObject.getString("Up-to-Dated Total Pairs Paid(After Capping/ before Pair Deduct)");
                String ActualUpToDatedPaidPairs = jsonObject.getString("Actual up-to-dated Paid Pairs");
                String CurrentClosingPaidPair = jsonObject.getString("Current Closing Paid Pair(After Capping/ before Pair Deduct)");
                String ActualPaidPair = jsonObject.getString("Actual Paid Pair");
                String PairDeductCount = jsonObject.getString("Pair Deduct Count");
                String MatchingBonus = jsonObject.getString("Matching Bonus");
                String PairCutBonus = jsonObject.getString("Pair Cut Bonus");
                String DirectSponsorBonus = jsonObject.getString("Direct Sponsor Bonus");

                // break the dates onto new lines at spaces found 11 or more characters further on
                StringBuilder builder = new StringBuilder(FromDate);
                // Example: for "12 Jan 2020 10:30:00 AM" the first search starts at index 11 and
                // finds the space there, giving "12 Jan 2020\n10:30:00 AM". The next search starts
                // at 22, past the last space at 20, so the loop stops. Replacing one character
                // with one keeps later indexes valid. A date of 11 characters or fewer is left
                // untouched.
                int i = 0;
                while ((i = builder.indexOf(" ", i + 11)) != -1) {
                    builder.replace(i, i + 1, "\n");
                }

                // The To Date gets the same breaking rule, with its own index.
                StringBuilder builder1 = new StringBuilder(ToDate);
                int i1 = 0;
                while ((i1 = builder1.indexOf(" ", i1 + 11)) != -1) {
                    builder1.replace(i1, i1 + 1, "\n");
                }

                // Rows alternate white for even j and light grey for odd j, so the first data row
                // (j = 0) is white.
                TableRow tr = new TableRow(this);
                TableRow.LayoutParams layoutTr = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
                tr.setLayoutParams(layoutTr);
                // The vertical padding on the row comes on top of each cell's own padding, which
                // makes data rows taller than the caption row.
                tr.setPadding(0, padding, 0, padding);
                if (j % 2 == 0) {
                    tr.setBackgroundColor(Color.WHITE);
                } else {
                    tr.setBackgroundColor(Color.parseColor("#dddddd"));
                }
                // The Q numbers are offset from the captions. Q18 holds the payout number and is
                // added first. Q1 (from date) through Q17 (direct sponsor bonus) then follow in
                // caption order, filling the 18 columns.
                TextView txt_viewQ1 = new TextView(this);
                TextView txt_viewQ2 = new TextView(this);
                TextView txt_viewQ3 = new TextView(this);
                TextView txt_viewQ4 = new TextView(this);
                TextView txt_viewQ5 = new TextView(this);
                TextView txt_viewQ6 = new TextView(this);
                TextView txt_viewQ7 = new TextView(this);
                TextView txt_viewQ8 = new TextView(this);
                TextView txt_viewQ9 = new TextView(this);
                TextView txt_viewQ10 = new TextView(this);
                TextView txt_viewQ11 = new TextView(this);
                TextView txt_viewQ12 = new TextView(this);
                TextView txt_viewQ13 = new TextView(this);
                TextView txt_viewQ14 = new TextView(this);
                TextView txt_viewQ15 = new TextView(this);
                TextView txt_viewQ16 = new TextView(this);
                TextView txt_viewQ17 = new TextView(this);
                TextView txt_viewQ18 = new TextView(this);

                // The date strings carry the line breaks inserted above, so each date shows on two
                // lines when it is long enough.
                txt_viewQ1.setText("" + builder.toString());
                txt_viewQ2.setText(builder1.toString());
                txt_viewQ3.setText(LeftNewBusiness);
                txt_viewQ4.setText(RightNewBusiness);
                txt_viewQ5.setText(LeftTotalBusiness);
                txt_viewQ6.setText(RightTotalBusiness);
                txt_viewQ7.setText(PowerSideBusiness);
                txt_viewQ8.setText(WeakerSideBusiness);
                txt_viewQ9.setText(MatchedBusiness);
                txt_viewQ10.setText(UpToDatedTotalPairsPaid);
                txt_viewQ11.setText(ActualUpToDatedPaidPairs);
                txt_viewQ12.setText(CurrentClosingPaidPair);
                txt_viewQ13.setText(ActualPaidPair);
                txt_viewQ14.setText(PairDeductCount);
                txt_viewQ15.setText(MatchingBonus);
                txt_viewQ16.setText(PairCutBonus);
                txt_viewQ17.setText(DirectSponsorBonus);

                // String concatenation turns the int into its decimal text, for example 7 shows as
                // "7".
                txt_viewQ18.setText("" + PayoutNo);


                // The same per-cell styling as the captions, but at 13sp and in the default text
                // colour over the striped background.
                txt_viewQ1.setPadding(padding, padding, padding, padding);
                txt_viewQ2.setPadding(padding, padding, padding, padding);
                txt_viewQ3.setPadding(padding, padding, padding, padding);
                txt_viewQ4.setPadding(padding, padding, padding, padding);
                txt_viewQ5.setPadding(padding, padding, padding, padding);
                txt_viewQ6.setPadding(padding, padding, padding, padding);
                txt_viewQ7.setPadding(padding, padding, padding, padding);
                txt_viewQ8.setPadding(padding, padding, padding, padding);
                txt_viewQ9.setPadding(padding, padding, padding, padding);
                txt_viewQ10.setPadding(padding, padding, padding, padding);
                txt_viewQ11.setPadding(padding, padding, padding, padding);
                txt_viewQ12.setPadding(padding, padding, padding, padding);
                txt_viewQ13.setPadding(padding, padding, padding, padding);
                txt_viewQ14.setPadding(padding, padding, padding, padding);
                txt_viewQ15.setPadding(padding, padding, padding, padding);
                txt_viewQ16.setPadding(padding, padding, padding, padding);
                txt_viewQ17.setPadding(padding, padding, padding, padding);
                txt_viewQ18.setPadding(padding, padding, padding, padding);

                txt_viewQ1.setTypeface(font);
                txt_viewQ2.setTypeface(font);
                txt_viewQ3.setTypeface(font);
                txt_viewQ4.setTypeface(font);
                txt_viewQ5.setTypeface(font);
                txt_viewQ6.setTypeface(font);
                txt_viewQ7.setTypeface(font);
                txt_viewQ8.setTypeface(font);
                txt_viewQ9.setTypeface(font);
                txt_viewQ10.setTypeface(font);
                txt_viewQ11.setTypeface(font);
                txt_viewQ12.setTypeface(font);
                txt_viewQ13.setTypeface(font);
                txt_viewQ14.setTypeface(font);
                txt_viewQ15.setTypeface(font);
                txt_viewQ16.setTypeface(font);
                txt_viewQ17.setTypeface(font);
                txt_viewQ18.setTypeface(font);

                txt_viewQ1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_viewQ18.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                txt_viewQ1.setGravity(Gravity.CENTER);
                txt_viewQ2.setGravity(Gravity.CENTER);
                txt_viewQ3.setGravity(Gravity.CENTER);
                txt_viewQ4.setGravity(Gravity.CENTER);
                txt_viewQ5.setGravity(Gravity.CENTER);
                txt_viewQ6.setGravity(Gravity.CENTER);
                txt_viewQ7.setGravity(Gravity.CENTER);
                txt_viewQ8.setGravity(Gravity.CENTER);
                txt_viewQ9.setGravity(Gravity.CENTER);
                txt_viewQ10.setGravity(Gravity.CENTER);
                txt_viewQ11.setGravity(Gravity.CENTER);
                txt_viewQ12.setGravity(Gravity.CENTER);
                txt_viewQ13.setGravity(Gravity.CENTER);
                txt_viewQ14.setGravity(Gravity.CENTER);
                txt_viewQ15.setGravity(Gravity.CENTER);
                txt_viewQ16.setGravity(Gravity.CENTER);
                txt_viewQ17.setGravity(Gravity.CENTER);
                txt_viewQ18.setGravity(Gravity.CENTER);

                // The payout number goes first so it lines up under the Payout No caption. The
                // remaining cells follow in caption order.
                tr.addView(txt_viewQ18);
                tr.addView(txt_viewQ1);
                tr.addView(txt_viewQ2);
                tr.addView(txt_viewQ3);
                tr.addView(txt_viewQ4);
                tr.addView(txt_viewQ5);
                tr.addView(txt_viewQ6);
                tr.addView(txt_viewQ7);
                tr.addView(txt_viewQ8);
                tr.addView(txt_viewQ9);
                tr.addView(txt_viewQ10);
                tr.addView(txt_viewQ11);
                tr.addView(txt_viewQ12);
                tr.addView(txt_viewQ13);
                tr.addView(txt_viewQ14);
                tr.addView(txt_viewQ15);
                tr.addView(txt_viewQ16);
                tr.addView(txt_viewQ17);

                View tr_line = new View(this);
                ViewGroup.LayoutParams layoutTr_line = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                tr_line.setLayoutParams(layoutTr_line);
                tr_line.setBackgroundColor(Color.parseColor("#cccccc"));

                // The row and its divider are added together at the end, so a failure earlier in
                // this iteration adds neither.
                displayLinear.addView(tr);
                displayLinear.addView(tr_line);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the first ReportSum element is read. The totals row is fully built before it is
        // added, so a missing or non-numeric key throws and is caught below. The table is then
        // left without a totals row.
        if (arraySum.length() > 0) {
            try {
                TableRow row1 = new TableRow(this);
                TableRow.LayoutParams layoutRow1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
                row1.setLayoutParams(layoutRow1);
                row1.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));

                // Eighteen cells match the column count. The first eleven stay blank and the Total
                // label sits in column 12, so the six sums land under the last six captions, from
                // Current Closing Paid Pair to Direct Sponsor Bonus.
                TextView txt_view20 = new TextView(this);
                TextView txt_view21 = new TextView(this);
                TextView txt_view22 = new TextView(this);
                TextView txt_view23 = new TextView(this);
                TextView txt_view24 = new TextView(this);
                TextView txt_view25 = new TextView(this);
                TextView txt_view26 = new TextView(this);
                TextView txt_view27 = new TextView(this);
                TextView txt_view28 = new TextView(this);
                TextView txt_view29 = new TextView(this);
                TextView txt_view210 = new TextView(this);
                TextView txt_view211 = new TextView(this);
                TextView txt_view212 = new TextView(this);
                TextView txt_view213 = new TextView(this);
                TextView txt_view214 = new TextView(this);
                TextView txt_view216 = new TextView(this);
                TextView txt_view217 = new TextView(this);
                TextView txt_view218 = new TextView(this);

                txt_view20.setText("");
                txt_view21.setText("");
                txt_view22.setText("");
                txt_view23.setText("");
                txt_view24.setText("");
                txt_view25.setText("");
                txt_view26.setText("");
                txt_view27.setText("");
                txt_view28.setText("");
                txt_view29.setText("");
                txt_view210.setText("");
                txt_view211.setText("Total : ");
                // Each sum is read with getDouble and formatted with df, so a PairDeductCount of
                // 4.0 shows as 4. binaryincome fills the Matching Bonus column and SLIIncome the
                // Direct Sponsor Bonus column.
                txt_view212.setText(df.format(arraySum.getJSONObject(0).getDouble("CurrentClosingPaidPair")));
                txt_view213.setText(df.format(arraySum.getJSONObject(0).getDouble("ActualPaidPair")));
                txt_view214.setText(df.format(arraySum.getJSONObject(0).getDouble("PairDeductCount")));
                txt_view216.setText(df.format(arraySum.getJSONObject(0).getDouble("binaryincome")));
                txt_view217.setText(df.format(arraySum.getJSONObject(0).getDouble("PairCutIncome")));
                txt_view218.setText(df.format(arraySum.getJSONObject(0).getDouble("SLIIncome")));

                txt_view21.setPadding(padding, padding, padding, padding);
                txt_view22.setPadding(padding, padding, padding, padding);
                txt_view23.setPadding(padding, padding, padding, padding);
                txt_view24.setPadding(padding, padding, padding, padding);
                txt_view25.setPadding(padding, padding, padding, padding);
                txt_view26.setPadding(padding, padding, padding, padding);
                txt_view27.setPadding(padding, padding, padding, padding);
                txt_view28.setPadding(padding, padding, padding, padding);
                txt_view29.setPadding(padding, padding, padding, padding);
                txt_view210.setPadding(padding, padding, padding, padding);
                txt_view211.setPadding(padding, padding, padding, padding);
                txt_view212.setPadding(padding, padding, padding, padding);
                txt_view213.setPadding(padding, padding, padding, padding);
                txt_view214.setPadding(padding, padding, padding, padding);
                txt_view216.setPadding(padding, padding, padding, padding);
                txt_view217.setPadding(padding, padding, padding, padding);
                txt_view218.setPadding(padding, padding, padding, padding);
                txt_view20.setPadding(padding, padding, padding, padding);

                txt_view1.setTypeface(font);
                txt_view2.setTypeface(font);
                txt_view3.setTypeface(font);
                txt_view4.setTypeface(font);
                txt_view5.setTypeface(font);
                txt_view6.setTypeface(font);
                txt_view7.setTypeface(font);
                txt_view8.setTypeface(font);
                txt_view9.setTypeface(font);
                txt_view10.setTypeface(font);
                txt_view11.setTypeface(font);
                txt_view12.setTypeface(font);
                txt_view13.setTypeface(font);
                txt_view14.setTypeface(font);
                txt_view15.setTypeface(font);
                txt_view16.setTypeface(font);
                txt_view17.setTypeface(font);
                txt_view18.setTypeface(font);

                // The totals use 14sp black text, centred on the light background set for row1.
                txt_view21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view22.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view23.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view24.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view25.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view26.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view27.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view28.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view29.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view210.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view211.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view212.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view213.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view214.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view216.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view217.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view218.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt_view20.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                txt_view21.setGravity(Gravity.CENTER);
                txt_view22.setGravity(Gravity.CENTER);
                txt_view23.setGravity(Gravity.CENTER);
                txt_view24.setGravity(Gravity.CENTER);
                txt_view25.setGravity(Gravity.CENTER);
                txt_view26.setGravity(Gravity.CENTER);
                txt_view27.setGravity(Gravity.CENTER);
                txt_view28.setGravity(Gravity.CENTER);
                txt_view29.setGravity(Gravity.CENTER);
                txt_view210.setGravity(Gravity.CENTER);
                txt_view211.setGravity(Gravity.CENTER);
                txt_view212.setGravity(Gravity.CENTER);
                txt_view213.setGravity(Gravity.CENTER);
                txt_view214.setGravity(Gravity.CENTER);
                txt_view216.setGravity(Gravity.CENTER);
                txt_view217.setGravity(Gravity.CENTER);
                txt_view218.setGravity(Gravity.CENTER);
                txt_view20.setGravity(Gravity.CENTER);

                txt_view21.setTextColor(Color.BLACK);
                txt_view22.setTextColor(Color.BLACK);
                txt_view23.setTextColor(Color.BLACK);
                txt_view24.setTextColor(Color.BLACK);
                txt_view25.setTextColor(Color.BLACK);
                txt_view26.setTextColor(Color.BLACK);
                txt_view27.setTextColor(Color.BLACK);
                txt_view28.setTextColor(Color.BLACK);
                txt_view29.setTextColor(Color.BLACK);
                txt_view210.setTextColor(Color.BLACK);
                txt_view211.setTextColor(Color.BLACK);
                txt_view212.setTextColor(Color.BLACK);
                txt_view213.setTextColor(Color.BLACK);
                txt_view214.setTextColor(Color.BLACK);
                txt_view216.setTextColor(Color.BLACK);
                txt_view217.setTextColor(Color.BLACK);
                txt_view218.setTextColor(Color.BLACK);
                txt_view20.setTextColor(Color.BLACK);

                // The add order follows the caption columns, so the blank cells come first and the
                // sums last.
                row1.addView(txt_view20);
                row1.addView(txt_view21);
                row1.addView(txt_view22);
                row1.addView(txt_view23);
                row1.addView(txt_view24);
                row1.addView(txt_view25);
                row1.addView(txt_view26);
                row1.addView(txt_view27);
                row1.addView(txt_view28);
                row1.addView(txt_view29);
                row1.addView(txt_view210);
                row1.addView(txt_view211);
                row1.addView(txt_view212);
                row1.addView(txt_view213);
                row1.addView(txt_view214);
                row1.addView(txt_view216);
                row1.addView(txt_view217);
                row1.addView(txt_view218);

                View row1_line = new View(this);
                ViewGroup.LayoutParams layoutrow1_line = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                row1_line.setLayoutParams(layoutrow1_line);
                row1_line.setBackgroundColor(Color.parseColor("#cccccc"));

                // The totals row and its divider are added together as the last rows, below all
                // data rows.
                displayLinear.addView(row1);
                displayLinear.addView(row1_line);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // After the base class has run, any progress dialog still open is closed. That happens,
        // for example, when the screen finishes while a request is running, and it keeps the
        // dialog from staying attached to a destroyed window.
        super.onDestroy();
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Builds the drawer menu and its click handling. The lists are recreated empty on each call.
     * When logged in, they are filled at once from HeadingJarray if it has rows; otherwise a
     * server request fills these same objects later. When not logged in, the adapter gets empty
     * lists.
     */
    private void enableExpandableList() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            if (HeadingJarray != null && HeadingJarray.length() > 0) {
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            } else {
                // The request starts before the adapter is set below. Its onPostExecute cannot run
                // until this main-thread method returns, so expListView already has the adapter it
                // casts and notifies.
                executeTogetDrawerMenuItems();
            }
        }

        // The adapter is given the very list and map objects that executeTogetDrawerMenuItems
        // later fills in place, before it calls notifyDataSetChanged.
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group labels are compared after trimming and ignoring case. Only the labels
                // listed here start anything. Logout opens the sign-out dialog without closing the
                // drawer. Returning false lets the list also do its default expand or collapse, so
                // groups with children still open.
                String group = listDataHeader.get(groupPosition);
                if (group.trim().equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    startActivity(new Intent(act, DashBoard_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START))
                        drawer.closeDrawer(GravityCompat.START);
                } else if (group.trim().equalsIgnoreCase("Logout")) {
                    AppUtils.showDialogSignOut(act);
                } else if (group.trim().equalsIgnoreCase("New Joining")) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START))
                        drawer.closeDrawer(GravityCompat.START);
                } else if (group.trim().equalsIgnoreCase("Franchisee List")) {
                    startActivity(new Intent(act, Franchisee_List_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START))
                        drawer.closeDrawer(GravityCompat.START);
                } else if (group.trim().equalsIgnoreCase("Enquiry")) {
                    startActivity(new Intent(act, Register_Complaint_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START))
                        drawer.closeDrawer(GravityCompat.START);
                }
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Accordion behaviour: opening a different group collapses the one opened last.
                // Example: with group 2 open, expanding group 5 collapses 2 and stores 5, and
                // expanding 2 again collapses 5. Re-expanding the group stored last collapses
                // nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child text is found through its group's header text, used as the map key.
                // The map must therefore hold an entry for every header, or this lookup throws.
                String msg = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                // Some labels come from string resources and others are literal text. All are
                // compared trimmed and ignoring case, so a menu name from the server must match
                // one of them letter for letter to do anything. An unmatched label starts nothing,
                // but the drawer still closes below.
                if (msg.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    startActivity(new Intent(act, Profile_View_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Update Profile")) {
                    startActivity(new Intent(act, Profile_Update_Activity.class));
                } else if (msg.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    startActivity(new Intent(act, Change_Password_Activity.class));
                } else if (msg.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Binary Genealogy")) {
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewBinarygenealogyURL(act)));
                } else if (msg.trim().equalsIgnoreCase("Downline Team Detail")) {
                    startActivity(new Intent(act, Downline_Team_Details_Activity.class));
                } else if (msg.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewgenealogyURL(act)));
                } else if (msg.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Sponsor"));
                } else if (msg.trim().equalsIgnoreCase(getResources().getString(R.string.bv_detail_report))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Direct"));
                } else if (msg.trim().equalsIgnoreCase("Gold Downline Team Detaill")) {
                    startActivity(new Intent(act, Gold_Downline_Team_Details_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Diamond Downline Team Detail")) {
                    startActivity(new Intent(act, Diamond_Downline_Team_Details_Activity.class));
                } else if (msg.trim().equalsIgnoreCase(getResources().getString(R.string.welcome_letter))) {
                    startActivity(new Intent(act, WelcomeLetter_Activity.class));
                } else if (msg.trim().equalsIgnoreCase(getResources().getString(R.string.upload_kyc))) {
                    startActivity(new Intent(act, KYCUploadDocument_Activity.class).putExtra("HEADING", "Update"));
                } else if (msg.trim().equalsIgnoreCase("ID Card")) {
                    startActivity(new Intent(act, ID_card_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Auto Pool Details")) {
                    startActivity(new Intent(act, Auto_Growth_Pool_Details_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Downline Team Auto Pool Inc.")) {
                    startActivity(new Intent(act, Downline_Team_Auto_Growth_Incentive_Activity.class));
                }  else if (msg.trim().equalsIgnoreCase("Repurchase Bill Summary")) {
                    startActivity(new Intent(act, Repurchase_Bill_Summary.class));
                } else if (msg.trim().equalsIgnoreCase(getResources().getString(R.string.purchase_reports))) {
                    startActivity(new Intent(act, Repurchase_BV_Detail.class));
                } else if (msg.trim().equalsIgnoreCase("Team Repurchase BV Summary")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Daily Payout")) {
                    startActivity(new Intent(act, Daily_Payout_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Matching Income Report")) {
                    // Matching this screen's own label starts a new instance on top of this one.
                    // That instance repeats the login check and the report request.
                    startActivity(new Intent(act, Matching_Income_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Gold Income Report")) {
                    startActivity(new Intent(act, Gold_Income_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Diamond Income Report")) {
                    startActivity(new Intent(act, Diamond_Income_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Daily Single Closing Incentive")) {
                    startActivity(new Intent(act, Daily_Single_Closing_Incentive_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Direct Sponsor Bonus Detail")) {
                    startActivity(new Intent(act, Direct_Sponsor_Bonus_Detail_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Leadership Income Report")) {
                    startActivity(new Intent(act, Leadership_Income_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Repurchase Income")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Generated/Issued Pin Details")) {
                    // All the E-Pin entries go through Transaction_login_Activity, and the SEND_TO
                    // extra names the destination passed to it.
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Generated/Issue Pin Details"));
                } else if (msg.trim().equalsIgnoreCase("Topup/E-Pin Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Topup/E-Pin Detail"));
                } else if (msg.trim().equalsIgnoreCase("E-Pin Transfer")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer"));
                } else if (msg.trim().equalsIgnoreCase("E-Pin Transfer Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer Detail"));
                } else if (msg.trim().equalsIgnoreCase("E-Pin Recieved Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Received Detail"));
                } else if (msg.trim().equalsIgnoreCase("E-Pin Request")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request"));
                } else if (msg.trim().equalsIgnoreCase("E-Pin Request Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request Detail"));
                } else if (msg.trim().equalsIgnoreCase("Product Wallet")) {
                    startActivity(new Intent(act, Wallet_Summary_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Product Dispatch Report")) {
                    startActivity(new Intent(act, Product_Dispatch_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Other Dispatch Report")) {
                    startActivity(new Intent(act, Other_Dispatch_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Place Repurchase Order")) {
                    startActivity(new Intent(act, PlaceOrderActivity.class));
                } else if (msg.trim().equalsIgnoreCase("Order Details")) {
                    startActivity(new Intent(act, MyOrders_Activity.class));
                }  else if (msg.trim().equalsIgnoreCase("Monthly Repurchase Payout Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Report_Activity.class));
                }  else if (msg.trim().equalsIgnoreCase("Monthly Repurchase Payout Detail Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Detail_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("New Repurchase Incentive - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("New R.I. Detail Report - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("New Repurchase Incentive - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("New R.I. Detail Report - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class));
                } else if (msg.trim().equalsIgnoreCase("Closing Repurchase BV Detail")) {
                    startActivity(new Intent(act, Closing_Repurchase_BV_Summery_Activity.class));
                }

                // The drawer closes after every child click, whether or not a screen was started.
                if (drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
                return false;
            }

        });
    }

    /**
     * Resets the drawer header to a guest state: ID and balance hidden, name Guest. If logged in,
     * it then fills the name, ID and picture and starts the balance request. Resetting first means
     * a logged-out user never sees values from an earlier fill.
     */
    private void LoadNavigationHeaderItems() {
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);
        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);
        txt_welcome_name.setText("Guest");
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            // capitalizeFully lowercases each word and capitalises its first letter, so "aBC dEF"
            // becomes "Abc Def". A missing name gives an empty welcome line.
            String NameCap = WordUtils.capitalizeFully(AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));
            txt_welcome_name.setText(NameCap);
            // The default user icon is set first and replaced only when a stored picture string
            // exists.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(icon);
            String Id = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");
            txt_id_number.setText(Id);
            txt_id_number.setVisibility(View.VISIBLE);

            // The balance line stays hidden until this request succeeds.
            executeWalletBalanceRequest();

            String base = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
            if (!base.equalsIgnoreCase("")) {
                // The stored picture string is turned into a bitmap by
                // AppUtils.getBitmapFromString. An empty string keeps the default icon.
                profileImage.setImageBitmap(AppUtils.getBitmapFromString(base));
            }
        }
    }

    /**
     * Fetches the wallet balance for the stored form number and shows it in the drawer header. Any
     * failure is swallowed and leaves the balance line hidden: no network, bad JSON, missing Data,
     * or a status or message that does not match. No progress dialog is shown for this request.
     */
    private void executeWalletBalanceRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> walletBalanceRequest = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> urlParameter = new ArrayList<NameValuePair>();
                            // The key is spelled Formno here, unlike FormNo in the report request.
                            // Each server method reads its own key.
                            urlParameter.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, urlParameter, QueryUtils.methodToGetWalletBalance, TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String _result) {
                        try {
                            JSONObject jsonObject = new JSONObject(_result);
                            // Data is read before the status check, so a response without it
                            // throws and is silently ignored, even when its Status is False.
                            JSONArray jarray = jsonObject.getJSONArray("Data");
                            // Both checks must pass: Status must be True and Message must be
                            // exactly Successfully.! (case ignored).
                            if (jsonObject.getString("Status").equalsIgnoreCase("True") && jsonObject.getString("Message").equalsIgnoreCase("Successfully.!")) {
                                // Only the first Data element is used. Its WBalance is shown as
                                // the server sends it, after the Indian rupee sign.
                                String text = "Wallet Balance : \u20B9 " + jarray.getJSONObject(0).getString("WBalance");
                                txt_available_wb.setText(text);
                                txt_available_wb.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                walletBalanceRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the flat menu array into groups and children. The first pass keeps rows with ParentId
     * 0 as groups, in array order, with their MenuId. The second pass gives each group every row
     * whose ParentId equals that MenuId, also in array order. A fixed Logout group with no
     * children is appended last.
     */
    private void prepareListDataDistributor(List<String> listDataHeader, Map<String, List<String>> listDataChild, JSONArray headingJarray) {

        ArrayList<String> emptyList = new ArrayList<String>();

        try {
            ArrayList<String> parentHeaders = new ArrayList<String>();
            List<Integer> groupMenuIds = new ArrayList<>();
            for (int i = 0; i < headingJarray.length(); i++) {
                // Example: rows {MenuId 5, ParentId 0, Reports}, {9, 5, Daily Payout} and {12, 5,
                // Matching Income Report} make one group, Reports, with those two children in that
                // order. Both names first pass through CapsFirstLetterString.
                if (headingJarray.getJSONObject(i).getInt("ParentId") == 0) {
                    parentHeaders.add(headingJarray.getJSONObject(i).getString("MenuName"));
                    groupMenuIds.add(headingJarray.getJSONObject(i).getInt("MenuId"));
                }
            }

            for (int i = 0; i < parentHeaders.size(); i++) {
                ArrayList<String> childItems = new ArrayList<String>();
                for (int j = 0; j < headingJarray.length(); j++) {
                    // groupMenuIds.get(i) is unboxed to int for this comparison, so equal ids
                    // always match. A row whose ParentId names no group is never added anywhere.
                    // The scan repeats over the whole array for each group.
                    if (groupMenuIds.get(i) == headingJarray.getJSONObject(j).getInt("ParentId")) {
                        childItems.add(AppUtils.CapsFirstLetterString(headingJarray.getJSONObject(j).getString("MenuName")));
                    }
                }
                // The child map is keyed by the header text after CapsFirstLetterString, the same
                // text the click handlers look up. If two group names end up equal, they share one
                // key and the later group's children replace the earlier's.
                listDataHeader.add(AppUtils.CapsFirstLetterString(parentHeaders.get(i)));
                // get(i) assumes listDataHeader was empty on entry, so position i is the header
                // just added. Both shown callers pass the fresh lists created in
                // enableExpandableList.
                listDataChild.put(listDataHeader.get(i), childItems);
            }

            // Logout is appended even when the array produced no groups, so a logged-in user
            // always has that entry.
            listDataHeader.add("Logout");
            listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), emptyList);

        } catch (Exception e) {
            // A failure part way through leaves the groups added so far and no Logout entry.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the menu array when no cached one was available. It stores the array in
     * HeadingJarray, fills the current drawer lists and refreshes the adapter. There is no network
     * check here; an empty or unreadable response ends in the silent catch, and the menu stays
     * empty.
     */
    private void executeTogetDrawerMenuItems() {

        AsyncTask<Void, Void, String> menuItemsRequest = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... params) {
                // The raised priority applies to the pool thread that runs this task.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                String response = "";
                try {
                    List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
                    // The request sends no parameters; the menu does not depend on the user.
                    response = AppUtils.callWebServiceWithMultiParam(act, urlParameters, QueryUtils.methodtoGetDrawerMenuItems, TAG);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String _result) {
                try {
                    // Dismissed before parsing, so the dialog closes whatever the response holds.
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(_result);
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        // Stored in this activity's field only; Splash_Activity.HeadingJarray
                        // keeps its old value.
                        HeadingJarray = jsonObject.getJSONArray("Data");
                        prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
                        ((ExpandableListAdapter) expListView.getExpandableListAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        menuItemsRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Second step of building the statement link. It sends the stored user ID number to the
     * encryption method under the BillNo key. It then joins AppUtils.ViewDailyincentiveURL(), the
     * encrypted payout number and the value returned here, and opens the result in
     * Incentive_Statement_Activity.
     */
    private void executeEncryptFormNoRequest(final String encryptedpayoutno) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> encryptFormNoRequest = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> urlParameter = new ArrayList<NameValuePair>();
                            urlParameter.add(new BasicNameValuePair("BillNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, urlParameter, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String _result) {
                        // This closes the second progress dialog in the chain. The first one was
                        // closed when the payout-number step finished.
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(_result);
                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                                // The encrypted value comes back in the Message field, not in a
                                // data array.
                                String encryptedFormno = jsonObject.getString("Message");
                                // The encrypted payout number is appended directly after the base,
                                // with no separator added here. The encrypted ID follows as the
                                // FNo parameter.
                                String URL = AppUtils.ViewDailyincentiveURL() + encryptedpayoutno + "&FNo=" + encryptedFormno;
                                Log.e("Path", URL);
                                startActivity(new Intent(act, Incentive_Statement_Activity.class).putExtra("URL", URL));
                            } else {
                                // On a Status other than True the link is not built, and the
                                // server's message is shown.
                                AppUtils.alertDialog(act, jsonObject.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                };
                encryptFormNoRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * First step of building the statement link. It encrypts the given payout number through the
     * same encryption method and, on success, hands the returned Message to
     * executeEncryptFormNoRequest. Each step shows and dismisses its own progress dialog, so the
     * user sees two in turn. A Status other than True stops the chain with the server's message.
     */
    private void executeEncryptPayoutNoRequest(final String payoutno) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> encryptPayoutNoRequest = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> urlParameter = new ArrayList<NameValuePair>();
                            // Here the BillNo key carries the payout number itself, while the
                            // second step sends the user ID under the same key.
                            urlParameter.add(new BasicNameValuePair("BillNo", payoutno));
                            response = AppUtils.callWebServiceWithMultiParam(act, urlParameter, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String _result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(_result);
                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                                // This value is passed on unchanged and appended to the statement
                                // URL in the second step.
                                String encryptedPayoutno = jsonObject.getString("Message");
                                executeEncryptFormNoRequest(encryptedPayoutno);
                            } else {
                                AppUtils.alertDialog(act, jsonObject.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                };
                encryptPayoutNoRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }
}
