/*
 * Shows the signed-in distributor's gold income report as a scrolling table, guarded by a fresh
 * credential check and framed by a navigation drawer. onCreate wires the toolbar, drawer and
 * header views and, when the network is up, starts executeLoginRequest with the stored user id and
 * password. Only a True status reaches continueapp, which requests the report, builds the drawer
 * menu and fills the drawer header; any other status wipes both preference stores and restarts at
 * the login screen with the back stack cleared. The report request hands its Report and ReportSum
 * arrays to WriteValues, which appends a header row, one row per payout and a total row to the
 * displayLinear table. The drawer menu comes from the static array loaded by Splash_Activity or,
 * when that is empty, from a server fetch that fills the same lists the adapter already holds.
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

import static com.selbevio.philan.Utils.AppUtils.CapsFirstLetterString;
import static com.selbevio.philan.Utils.AppUtils.alertDialog;
import static com.selbevio.philan.Utils.AppUtils.callWebServiceWithMultiParam;
import static com.selbevio.philan.Utils.AppUtils.dismissProgressDialog;
import static com.selbevio.philan.Utils.AppUtils.showDialogSignOut;
import static com.selbevio.philan.Utils.AppUtils.showExceptionDialog;
import static com.selbevio.philan.Utils.AppUtils.showProgressDialog;

public class Gold_Income_Report_Activity extends AppCompatActivity {

    /**
     * The activity itself, assigned at the start of onCreate's try block and used as the Context
     * in every listener and AsyncTask callback. Those callbacks run after onCreate returns, so act
     * is set by the time they use it.
     */
    Activity act;
    /**
     * Passed as the last argument of every callWebServiceWithMultiParam call made here, so each
     * request of this screen carries the same label.
     */
    private String TAG = "Gold_Income_Report_Activity";

    /**
     * Group titles of the drawer menu, in display order; index i is the group position the
     * ExpandableListView reports. enableExpandableList replaces this list and the map below before
     * it builds the adapter, so later fills must change these instances in place rather than
     * reassign them, or the adapter keeps showing the old ones.
     */
    private ArrayList<String> listDataHeader;
    /**
     * Maps each group title in listDataHeader to the labels of its child rows. Titles are the
     * keys, so two groups with the same title share one entry and the later group's children win.
     */
    private HashMap<String, List<String>> listDataChild;

    /**
     * Flat menu definition: each object carries MenuId, ParentId and MenuName, and ParentId 0
     * marks a top-level group. It is copied from Splash_Activity in onCreate and replaced by the
     * Data array when executeTogetDrawerMenuItems succeeds.
     */
    private JSONArray HeadingJarray;
    private ExpandableListView expListView;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    ImageView img_nav_back;
    private TextView txt_welcome_name;
    private TextView txt_available_wb;
    private TextView txt_id_number;
    ImageView img_login_logout;
    private CircularImageView profileImage;

    /**
     * Wires the two toolbar images. The left image toggles the drawer and swaps its own icon to
     * match. The right image either opens the login screen or asks AppUtils to confirm sign-out,
     * and its icon is picked from IS_LOGIN at the moment this method runs, so it reflects the
     * login state as it stood when onCreate ran.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is set here and again by the drawer listener registered in onCreate;
                // both paths use the same two drawables, so the icon matches whether the drawer is
                // moved by this button or by a swipe.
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
                // IS_LOGIN defaults to false, so a missing preference counts as logged out and the
                // tap leads to the login screen.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    Intent i = new Intent(act, Login_New_Activity.class);
                    startActivity(i);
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

    /**
     * Position of the group that was expanded last, with -1 meaning none yet. The expand listener
     * uses it to collapse the previous group, so at most one group stays open at a time.
     */
    private int lastExpandedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen shares its layout with the leadership income report; the heading text set
        // further down is what tells the two apart on screen.
        setContentView(R.layout.activity_leadership_income_report);
        try {
            act = Gold_Income_Report_Activity.this;

            // Lets AppCompat load vector drawables from resources on platform versions that lack
            // native support. It is set before any drawable is requested below.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // The bar title is blanked because the report name is shown in txt_heading inside the
            // layout instead.
            getSupportActionBar().setTitle("");

            SetupToolbar();

            //set keyboard completely hide
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Stores the report table in the field. WriteValues looks the same id up again into a
            // local variable, so both refer to the same TableLayout.
            displayLinear = findViewById(R.id.displayLinear);

            // When offline only the alert appears: no credential check runs, so continueapp is
            // never reached and the report, drawer menu and header stay empty until the screen is
            // opened again.
            if (AppUtils.isNetworkAvailable(Gold_Income_Report_Activity.this)) {
                executeLoginRequest();
            } else {
                alertDialog(Gold_Income_Report_Activity.this, getResources().getString(R.string.txt_networkAlert));
            }
            // These lookups come after the login request has started, yet the request's
            // onPostExecute is posted to the main thread and cannot run until onCreate returns, so
            // drawer, expListView and the header views are assigned before continueapp reads them.
            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
            View header = navigationView.getHeaderView(0);
            txt_welcome_name = header.findViewById(R.id.txt_welcome_name);
            txt_available_wb = header.findViewById(R.id.txt_available_wb);
            txt_id_number = header.findViewById(R.id.txt_id_number);
            profileImage = header.findViewById(R.id.iv_Profile_Pic);

            LinearLayout LL_Nav = header.findViewById(R.id.LL_Nav);

            // get the listview
            expListView = findViewById(R.id.left_drawer);
            TextView txt_heading = findViewById(R.id.txt_heading);
            txt_heading.setText("Gold Income Report");

            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();
            // The static array may be null or empty. enableExpandableList checks for both and
            // falls back to a server fetch, storing that result only in this activity's copy.
            HeadingJarray = Splash_Activity.HeadingJarray;

            // A tap on the drawer header does something only for a USER_TYPE of DISTRIBUTOR,
            // compared ignoring case; every other type, including the empty default, gets no
            // response.
            LL_Nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppController.getSpUserInfo().getString(SPUtils.USER_TYPE, "").equalsIgnoreCase("DISTRIBUTOR")) {
                        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                            startActivity(new Intent(act, Profile_View_Activity.class));
                        } else {
                            startActivity(new Intent(act, Login_New_Activity.class));
                        }
                        if (drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    }
                }
            });

            // Keeps the toolbar's nav icon in step with the drawer even when it is opened or
            // closed by a swipe rather than by img_nav_back; slide and state changes need no
            // handling.
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar));
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });
        } catch (Exception e) {
            // Any failure during setup lands here, so the views after the failing line stay
            // unassigned and the generic exception dialog is shown.
            e.printStackTrace();
            showExceptionDialog(this);
        }
    }

    /**
     * Re-checks the stored credentials with the portal before anything else loads. It posts
     * UserID, Password and the fixed UserType "D" to methodMemberLoginOnPortal; a Status of True
     * leads to continueapp, while any other status logs the user out locally. When the network
     * check fails here it does nothing at all.
     */
    private void executeLoginRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        // Stays empty when the call throws, and new JSONObject("") in
                        // onPostExecute then throws, which ends in the exception dialog rather
                        // than in the logout branch.
                        String response = "";
                        try {
                            List<NameValuePair> getValues = new ArrayList<>();
                            getValues.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            getValues.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            getValues.add(new BasicNameValuePair("UserType", "D"));

                            response = callWebServiceWithMultiParam(act, getValues, QueryUtils.methodMemberLoginOnPortal, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        {
                            try {
                                // The dialog is dismissed before parsing so it closes even when
                                // the response cannot be parsed.
                                dismissProgressDialog();

                                JSONObject json = new JSONObject(response);
                                // Status is read as a string and compared ignoring case, so "true"
                                // or "TRUE" also pass. A response without a Status key throws and
                                // shows the exception dialog.
                                if (json.getString("Status").equalsIgnoreCase("True")) {
                                    continueapp();
                                } else {
                                    Toast.makeText(act, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                    // commit() writes synchronously, so both preference stores are
                                    // empty before the login screen starts and reads them.
                                    AppController.getSpUserInfo().edit().clear().commit();
                                    AppController.getSpIsLogin().edit().clear().commit();

                                    Intent intent = new Intent(act, Login_New_Activity.class);
                                    // NEW_TASK together with CLEAR_TASK replaces the whole task,
                                    // so Back from the login screen cannot return to this report;
                                    // finish() then ends this instance as well.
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
                    }
                };
                // THREAD_POOL_EXECUTOR runs this task in parallel with the other requests of the
                // screen instead of queuing them behind one another on the serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showExceptionDialog(act);
        }
    }

    /**
     * Runs only after a successful credential check. The report request is started first and runs
     * in the background while the drawer menu and header are built on the main thread;
     * enableExpandableList may start a menu request of its own, and LoadNavigationHeaderItems may
     * start a wallet request, so up to three requests can be in flight together.
     */
    public void continueapp() {
        executeMonthlyIncentiveRequest();
        enableExpandableList();
        LoadNavigationHeaderItems();
    }

    /**
     * Fetches the gold income report for the stored form number. It posts FormNo to
     * methodToGoldIncomeReport and, when Status is True, hands the Report and ReportSum arrays to
     * WriteValues; otherwise the server's Message is shown in an alert. Nothing is sent when the
     * network check fails.
     */
    private void executeMonthlyIncentiveRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {

                AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        // An empty response makes the JSONObject constructor throw in
                        // onPostExecute, which shows the exception dialog.
                        String response = "";
                        try {
                            List<NameValuePair> getValues = new ArrayList<>();
                            getValues.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));

                            response = callWebServiceWithMultiParam(act, getValues, QueryUtils.methodToGoldIncomeReport, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        dismissProgressDialog();

                        try {
                            JSONObject json = new JSONObject(response);
                            // Both arrays must be present: getJSONArray throws when either key is
                            // missing, and then no table is drawn at all, not even the header row.
                            if (json.getString("Status").equalsIgnoreCase("True")) {
                                //setUpData

                                 JSONArray Report   = json.getJSONArray("Report");
                                 JSONArray ReportSum    = json.getJSONArray("ReportSum");

                                 // Runs on the main thread, as onPostExecute always does, which is
                                 // required because WriteValues creates and adds views.
                                 WriteValues(Report,ReportSum);

                            } else {
                                dismissProgressDialog();
                                alertDialog(act, json.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showExceptionDialog(act);
                        }
                    }
                };
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showExceptionDialog(act);
        }
    }

    private TableLayout displayLinear;

    /**
     * Appends the report to the table. One header row of fourteen labels comes first, then one row
     * per object in array, then a total row when ReportSum is not empty, each followed by a
     * one-pixel divider. Nothing is removed first, so every call adds below whatever the table
     * already holds.
     */
    private void WriteValues(JSONArray array,JSONArray ReportSum) {
        // Formats the total with at most three decimals and no trailing zeros, using
        // DecimalFormat's default half-even rounding: 1234.5 prints as 1234.5, 12.34567 as 12.346
        // and 100.0 as 100.
        DecimalFormat Rs = new DecimalFormat("#.###");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Ten scaled pixels converted to real pixels, with the cast truncating: a scaledDensity of
        // 2.625 gives 26.25, so 26 px. The same value pads every cell and the top and bottom of
        // each data row.
        int padding_in_px = (int) (10 * displayMetrics.scaledDensity);
        // This local shadows the field of the same name; both hold the table found by the same id.
        TableLayout displayLinear = findViewById(R.id.displayLinear);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto);

        // Header row on color_136D98 with white text. Its labels are split with \n so the long
        // titles wrap into several short lines instead of widening their columns.
        TableRow Tr = new TableRow(this);
        Tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
        Tr.setBackgroundColor(getResources().getColor(R.color.color_136D98));
        TextView Col0 = new TextView(this);
        TextView Col1 = new TextView(this);
        TextView Col2 = new TextView(this);
        TextView Col3 = new TextView(this);
        TextView Col4 = new TextView(this);
        TextView Col5 = new TextView(this);
        TextView Col6 = new TextView(this);
        TextView Col7 = new TextView(this);
        TextView Col8 = new TextView(this);
        TextView Col9 = new TextView(this);
        TextView Col10 = new TextView(this);
        TextView Col11 = new TextView(this);
        TextView Col12 = new TextView(this);
        TextView Col13 = new TextView(this);
        TextView Col14 = new TextView(this);

        // The order of these labels must match the order in which the data rows add c0 to c13; a
        // column added or moved in one place has to be added or moved in the other.
        Col0.setText("Payout\nNo");
        Col1.setText("From\nDate");
        Col2.setText("To\nDate");
        Col3.setText("Power Side\nUp-to-dated\nBV");
        Col4.setText("Weaker Side\nup-to-dated\nBV");
        Col5.setText("Power\nSide BV");
        Col6.setText("Weaker\nSide BV");
        Col7.setText("Up-to-Dated\nTotal Pairs\nPaid(After\nCapping/ before\nPair Deduct)");
        Col8.setText("Actual\nup-to-dated\nPaid Pairs");
        Col9.setText("Current Paid\nPair(After Capping/\nbefore Pair\nDeduct)");
        Col10.setText("Actual\nPaid Pair");
        Col11.setText("Pair Deduct\nCount");
        Col12.setText("Gold Bonus\n(without Capping/Pair\nDeduction)");
        Col13.setText("Gold\nBonus");

        Col0.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col1.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col2.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col3.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col4.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col5.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col6.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col7.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col8.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col9.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col10.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col11.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col12.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        Col13.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);

        Col0.setTypeface(typeface);
        Col1.setTypeface(typeface);
        Col2.setTypeface(typeface);
        Col3.setTypeface(typeface);
        Col4.setTypeface(typeface);
        Col5.setTypeface(typeface);
        Col6.setTypeface(typeface);
        Col7.setTypeface(typeface);
        Col8.setTypeface(typeface);
        Col9.setTypeface(typeface);
        Col10.setTypeface(typeface);
        Col11.setTypeface(typeface);
        Col12.setTypeface(typeface);
        Col13.setTypeface(typeface);

        Col0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Col13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        Col0.setGravity(Gravity.CENTER);
        Col1.setGravity(Gravity.CENTER);
        Col2.setGravity(Gravity.CENTER);
        Col3.setGravity(Gravity.CENTER);
        Col4.setGravity(Gravity.CENTER);
        Col5.setGravity(Gravity.CENTER);
        Col6.setGravity(Gravity.CENTER);
        Col7.setGravity(Gravity.CENTER);
        Col8.setGravity(Gravity.CENTER);
        Col9.setGravity(Gravity.CENTER);
        Col10.setGravity(Gravity.CENTER);
        Col11.setGravity(Gravity.CENTER);
        Col12.setGravity(Gravity.CENTER);
        Col13.setGravity(Gravity.CENTER);

        Col0.setTextColor(Color.WHITE);
        Col1.setTextColor(Color.WHITE);
        Col2.setTextColor(Color.WHITE);
        Col3.setTextColor(Color.WHITE);
        Col4.setTextColor(Color.WHITE);
        Col5.setTextColor(Color.WHITE);
        Col6.setTextColor(Color.WHITE);
        Col7.setTextColor(Color.WHITE);
        Col8.setTextColor(Color.WHITE);
        Col9.setTextColor(Color.WHITE);
        Col10.setTextColor(Color.WHITE);
        Col11.setTextColor(Color.WHITE);
        Col12.setTextColor(Color.WHITE);
        Col13.setTextColor(Color.WHITE);

        Tr.addView(Col0);
        Tr.addView(Col1);
        Tr.addView(Col2);
        Tr.addView(Col3);
        Tr.addView(Col4);
        Tr.addView(Col5);
        Tr.addView(Col6);
        Tr.addView(Col7);
        Tr.addView(Col8);
        Tr.addView(Col9);
        Tr.addView(Col10);
        Tr.addView(Col11);
        Tr.addView(Col12);
        Tr.addView(Col13);

        // A view one pixel high that spans the table's width, acting as the line under the header.
        View view1 = new View(this);
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view1.setLayoutParams(params1);
        view1.setBackgroundColor(Color.parseColor("#cccccc"));

        displayLinear.addView(Tr);
        displayLinear.addView(view1);
        // Each object has its own try block, so a row with a missing key or a wrong type is logged
        // and skipped while the remaining rows are still drawn.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);

                // The key strings must match the server's names exactly, spaces and punctuation
                // included. Payout No must hold an integer, while getString turns numbers into
                // text, so the other values appear as sent.
                int PayoutNo = object.getInt("Payout No");
                String FromDate = object.getString("From Date");
                String ToDate = object.getString("To Date");
                String Power_Side_Up_to_dated_BV = object.getString("Power Side Up-to-dated BV");
                String Weaker_Side_up_to_dated_BV = object.getString("Weaker Side up-to-dated BV");
                String Power_Side_BV = object.getString("Power Side BV");
                String Weaker_Side_BV = object.getString("Weaker Side BV");
                String  Up_to_Dated_Total_Pairs_Paid = object.getString("Up-to-Dated Total Pairs Paid(After Capping/ before Pair Deduct)");
                String Actual_up_to_dated_Paid_Pairs = object.getString("Actual up-to-dated Paid Pairs");
                String Current_Paid_Pair = object.getString("Current Paid Pair(After Capping/ before Pair Deduct)");
                String Actual_Paid_Pair = object.getString("Actual Paid Pair");
                String Pair_Deduct_Count = object.getString("Pair Deduct Count");
                String Gold_Bonus_without_Capping_Pair_Deduction = object.getString("Gold Bonus (without Capping/Pair Deduction)");
                String Gold_Bonus = object.getString("Gold Bonus");

                // Turns spaces in the date into line breaks, keeping at least eleven characters on
                // each line. The search starts eleven characters past the last break, so a space
                // before that point stays. In "aaaaaaaaaa bbbbbbbb cc" the space at index 10 lies
                // before 11 and stays; the space at 19 becomes a newline; the next search starts
                // at 30, finds nothing and stops.
                StringBuilder fromDateBuilder = new StringBuilder(FromDate);
                int position = 0;
                while (true) {
                    position += 11;
                    position = fromDateBuilder.indexOf(" ", position);
                    if (position == -1) {
                        break;
                    }
                    fromDateBuilder.replace(position, position + 1, "\n");
                }

                // Same line-breaking rule as for FromDate, applied to ToDate.
                StringBuilder toDateBuilder = new StringBuilder(ToDate);
                int position1 = 0;
                while (true) {
                    position1 += 11;
                    position1 = toDateBuilder.indexOf(" ", position1);
                    if (position1 == -1) {
                        break;
                    }
                    toDateBuilder.replace(position1, position1 + 1, "\n");
                }

                final TableRow tr = new TableRow(this);
                tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                tr.setPadding(0, padding_in_px, 0, padding_in_px);
                // Rows alternate backgrounds by array index: even indexes are white and odd ones
                // get a light grey, so row 0 is white, row 1 grey and row 2 white again.
                if (i % 2 == 0) {
                    tr.setBackgroundColor(Color.WHITE);
                } else {
                    tr.setBackgroundColor(Color.parseColor("#dddddd"));
                }
                TextView c0 = new TextView(this);
                TextView c1 = new TextView(this);
                TextView c2 = new TextView(this);
                TextView c3 = new TextView(this);
                TextView c4 = new TextView(this);
                TextView c5 = new TextView(this);
                TextView c6 = new TextView(this);
                TextView c7 = new TextView(this);
                TextView c8 = new TextView(this);
                TextView c9 = new TextView(this);
                TextView c10 = new TextView(this);
                TextView c11 = new TextView(this);
                TextView c12 = new TextView(this);
                TextView c13 = new TextView(this);
                TextView c14 = new TextView(this);

                // The empty-string prefix turns the int into text; passing the int alone would
                // make setText look it up as a string resource id.
                c0.setText("" + PayoutNo);
                c1.setText(fromDateBuilder.toString());
                c2.setText(toDateBuilder.toString());
                c3.setText(Power_Side_Up_to_dated_BV);
                c4.setText(Weaker_Side_up_to_dated_BV);
                c5.setText(Power_Side_BV);
                c6.setText(Weaker_Side_BV);
                c7.setText(Up_to_Dated_Total_Pairs_Paid);
                c8.setText(Actual_up_to_dated_Paid_Pairs);
                c9.setText(Current_Paid_Pair);
                c10.setText(Actual_Paid_Pair);
                c11.setText(Pair_Deduct_Count);
                c12.setText(Gold_Bonus_without_Capping_Pair_Deduction);
                c13.setText(Gold_Bonus);

                c0.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c1.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c2.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c3.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c4.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c5.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c6.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c7.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c8.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c9.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c10.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c11.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c12.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c13.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);

                c0.setTypeface(typeface);
                c1.setTypeface(typeface);
                c2.setTypeface(typeface);
                c3.setTypeface(typeface);
                c4.setTypeface(typeface);
                c5.setTypeface(typeface);
                c6.setTypeface(typeface);
                c7.setTypeface(typeface);
                c8.setTypeface(typeface);
                c9.setTypeface(typeface);
                c10.setTypeface(typeface);
                c11.setTypeface(typeface);
                c12.setTypeface(typeface);
                c13.setTypeface(typeface);

                // Body cells use 13sp against the header's 14sp, and no text colour is set, so the
                // theme's default colour applies.
                c0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                c13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                c0.setGravity(Gravity.CENTER);
                c1.setGravity(Gravity.CENTER);
                c2.setGravity(Gravity.CENTER);
                c3.setGravity(Gravity.CENTER);
                c4.setGravity(Gravity.CENTER);
                c5.setGravity(Gravity.CENTER);
                c6.setGravity(Gravity.CENTER);
                c7.setGravity(Gravity.CENTER);
                c8.setGravity(Gravity.CENTER);
                c9.setGravity(Gravity.CENTER);
                c10.setGravity(Gravity.CENTER);
                c11.setGravity(Gravity.CENTER);
                c12.setGravity(Gravity.CENTER);
                c13.setGravity(Gravity.CENTER);

                // The add order fixes each value's column under the header labels, so c13, the
                // gold bonus, sits under Col13.
                tr.addView(c0);
                tr.addView(c1);
                tr.addView(c2);
                tr.addView(c3);
                tr.addView(c4);
                tr.addView(c5);
                tr.addView(c6);
                tr.addView(c7);
                tr.addView(c8);
                tr.addView(c9);
                tr.addView(c10);
                tr.addView(c11);
                tr.addView(c12);
                tr.addView(c13);


                View view = new View(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                view.setLayoutParams(params);
                view.setBackgroundColor(Color.parseColor("#cccccc"));

                displayLinear.addView(tr);
                displayLinear.addView(view);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The total row appears only when ReportSum holds at least one object, and only the
        // GoldIncome of its first object is shown. getDouble also accepts a numeric string, so
        // "1500.25" prints as 1500.25.
        if (ReportSum.length() > 0) {
            try {
                final TableRow tr = new TableRow(this);
                tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                tr.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));

                TextView c0 = new TextView(this);
                TextView c1 = new TextView(this);
                TextView c2 = new TextView(this);
                TextView c3 = new TextView(this);
                TextView c4 = new TextView(this);
                TextView c5 = new TextView(this);
                TextView c6 = new TextView(this);
                TextView c7 = new TextView(this);
                TextView c8 = new TextView(this);
                TextView c9 = new TextView(this);
                TextView c10 = new TextView(this);
                TextView c11 = new TextView(this);
                TextView c12 = new TextView(this);
                TextView c13 = new TextView(this);
                TextView c14 = new TextView(this);
                TextView c15 = new TextView(this);
                TextView c16 = new TextView(this);
                TextView c17 = new TextView(this);

                c0.setText("");
                c1.setText("");
                c2.setText("");
                c3.setText("");
                c4.setText("");
                c5.setText("");
                c6.setText("");
                c7.setText("");
                c8.setText("");
                c9.setText("");
                c10.setText("");
                c11.setText("");
                // The label goes in the thirteenth cell so the amount in c13 lands in the Gold
                // Bonus column of the header; moving either cell moves the total to another
                // column.
                c12.setText("Total : ");
                c13.setText(Rs.format(ReportSum.getJSONObject(0).getDouble("GoldIncome")));
                c14.setText("");
                c15.setText("");
                c16.setText("");
                c17.setText("");


                c0.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c1.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c2.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c3.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c4.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c5.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c6.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c7.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c8.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c9.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c10.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c11.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c12.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c13.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c14.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c15.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c16.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                c17.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);

                Col0.setTypeface(typeface);
                Col1.setTypeface(typeface);
                Col2.setTypeface(typeface);
                Col3.setTypeface(typeface);
                Col4.setTypeface(typeface);
                Col5.setTypeface(typeface);
                Col6.setTypeface(typeface);
                Col7.setTypeface(typeface);
                Col8.setTypeface(typeface);
                Col9.setTypeface(typeface);
                Col10.setTypeface(typeface);
                Col11.setTypeface(typeface);
                Col12.setTypeface(typeface);
                Col13.setTypeface(typeface);

                c0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                c17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                c0.setGravity(Gravity.CENTER);
                c1.setGravity(Gravity.CENTER);
                c2.setGravity(Gravity.CENTER);
                c3.setGravity(Gravity.CENTER);
                c4.setGravity(Gravity.CENTER);
                c5.setGravity(Gravity.CENTER);
                c6.setGravity(Gravity.CENTER);
                c7.setGravity(Gravity.CENTER);
                c8.setGravity(Gravity.CENTER);
                c9.setGravity(Gravity.CENTER);
                c10.setGravity(Gravity.CENTER);
                c11.setGravity(Gravity.CENTER);
                c12.setGravity(Gravity.CENTER);
                c13.setGravity(Gravity.CENTER);
                c14.setGravity(Gravity.CENTER);
                c15.setGravity(Gravity.CENTER);
                c16.setGravity(Gravity.CENTER);
                c17.setGravity(Gravity.CENTER);

                // The total row sits on color_eeeeee, so its text is set to black, unlike the
                // header's white.
                c0.setTextColor(Color.BLACK);
                c1.setTextColor(Color.BLACK);
                c2.setTextColor(Color.BLACK);
                c3.setTextColor(Color.BLACK);
                c4.setTextColor(Color.BLACK);
                c5.setTextColor(Color.BLACK);
                c6.setTextColor(Color.BLACK);
                c7.setTextColor(Color.BLACK);
                c8.setTextColor(Color.BLACK);
                c9.setTextColor(Color.BLACK);
                c10.setTextColor(Color.BLACK);
                c11.setTextColor(Color.BLACK);
                c12.setTextColor(Color.BLACK);
                c13.setTextColor(Color.BLACK);
                c14.setTextColor(Color.BLACK);
                c15.setTextColor(Color.BLACK);
                c16.setTextColor(Color.BLACK);
                c17.setTextColor(Color.BLACK);

                tr.addView(c0);
                tr.addView(c1);
                tr.addView(c2);
                tr.addView(c3);
                tr.addView(c4);
                tr.addView(c5);
                tr.addView(c6);
                tr.addView(c7);
                tr.addView(c8);
                tr.addView(c9);
                tr.addView(c10);
                tr.addView(c11);
                tr.addView(c12);
                tr.addView(c13);
                tr.addView(c14);
                tr.addView(c15);
                tr.addView(c16);
                tr.addView(c17);

                View view = new View(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                view.setLayoutParams(params);
                view.setBackgroundColor(Color.parseColor("#cccccc"));

                // Row and divider are added as a pair, in the same order as every other row of the
                // table.
                displayLinear.addView(tr);
                displayLinear.addView(view);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Dismisses any progress dialog a request may still be showing, so it does not outlive the
     * activity that owns its window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            showExceptionDialog(act);
        }
    }

    /**
     * Builds the drawer menu and its click handling. Only a logged-in user gets entries: from
     * HeadingJarray when it has items, otherwise from an asynchronous fetch that fills the same
     * lists later. A logged-out user gets an adapter over empty lists, so the drawer shows no
     * entries.
     */
    private void enableExpandableList() {

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding child data
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            if (HeadingJarray != null && HeadingJarray.length() > 0) {
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            } else {
                executeTogetDrawerMenuItems();
            }
        }

        // The adapter holds the lists created above; executeTogetDrawerMenuItems adds to them
        // later, and notifyDataSetChanged alone then refreshes the drawer.
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);


        // Group taps that navigate directly are handled here. Returning false leaves the tap
        // unconsumed, so the list still expands or collapses the group as usual.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                String heading = listDataHeader.get(groupPosition);

                // Headings are trimmed and compared ignoring case. The dashboard label comes from
                // a string resource; the others are literals that must match the menu text the
                // server sends.
                if (heading.trim().equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    startActivity(new Intent(act, DashBoard_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else if (heading.trim().equalsIgnoreCase("Logout")) {
                    showDialogSignOut(act);
                } else if (heading.trim().equalsIgnoreCase("New Joining")) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else if (heading.trim().equalsIgnoreCase("Franchisee List")) {
                    startActivity(new Intent(act, Franchisee_List_Activity.class));

                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else if (heading.trim().equalsIgnoreCase("Enquiry")) {
                    startActivity(new Intent(act, Register_Complaint_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                return false;
            }
        });


        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps one group open at a time: with group 2 open, expanding group 5 collapses 2
                // and records 5. Expanding the group that is already recorded collapses nothing.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // Looks the child label up through its group's title, so it relies on
                // listDataChild holding a list for every header, which prepareListDataDistributor
                // always provides.
                String heading = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);

                if (heading.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    startActivity(new Intent(act, Profile_View_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Update Profile")) {
                    startActivity(new Intent(act, Profile_Update_Activity.class));
                } else if (heading.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    startActivity(new Intent(act, Change_Password_Activity.class));
                } else if (heading.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Binary Genealogy")) {
                    // Both genealogy entries open the same activity and differ only in the URL
                    // extra built by QueryUtils.
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewBinarygenealogyURL(act)));
                } else if (heading.trim().equalsIgnoreCase("Downline Team Detail")) {
                    startActivity(new Intent(act, Downline_Team_Details_Activity.class));
                } else if (heading.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewgenealogyURL(act)));
                } else if (heading.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Sponsor"));
                } else if (heading.trim().equalsIgnoreCase(getResources().getString(R.string.bv_detail_report))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Direct"));
                } else if (heading.trim().equalsIgnoreCase("Gold Downline Team Detaill")) {
                    startActivity(new Intent(act, Gold_Downline_Team_Details_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Diamond Downline Team Detail")) {
                    startActivity(new Intent(act, Diamond_Downline_Team_Details_Activity.class));
                } else if (heading.trim().equalsIgnoreCase(getResources().getString(R.string.welcome_letter))) {
                    startActivity(new Intent(act, WelcomeLetter_Activity.class));
                } else if (heading.trim().equalsIgnoreCase(getResources().getString(R.string.upload_kyc))) {
                    startActivity(new Intent(act, KYCUploadDocument_Activity.class).putExtra("HEADING", "Update"));
                } else if (heading.trim().equalsIgnoreCase("ID Card")) {
                    startActivity(new Intent(act, ID_card_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Auto Pool Details")) {
                    startActivity(new Intent(act, Auto_Growth_Pool_Details_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Downline Team Auto Pool Inc.")) {
                    startActivity(new Intent(act, Downline_Team_Auto_Growth_Incentive_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Repurchase Bill Summary")) {
                    startActivity(new Intent(act, Repurchase_Bill_Summary.class));
                } else if (heading.trim().equalsIgnoreCase(getResources().getString(R.string.purchase_reports))) {
                    startActivity(new Intent(act, Repurchase_BV_Detail.class));
                } else if (heading.trim().equalsIgnoreCase("Team Repurchase BV Summary")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Daily Payout")) {
                    startActivity(new Intent(act, Daily_Payout_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Matching Income Report")) {
                    startActivity(new Intent(act, Matching_Income_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Gold Income Report")) {
                    // Choosing this report again from the drawer starts a fresh instance on top of
                    // the current one.
                    startActivity(new Intent(act, Gold_Income_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Diamond Income Report")) {
                    startActivity(new Intent(act, Diamond_Income_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Daily Single Closing Incentive")) {
                    startActivity(new Intent(act, Daily_Single_Closing_Incentive_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Direct Sponsor Bonus Detail")) {
                    startActivity(new Intent(act, Direct_Sponsor_Bonus_Detail_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Leadership Income Report")) {
                    startActivity(new Intent(act, Leadership_Income_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Repurchase Income")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Generated/Issued Pin Details")) {
                    // The E-Pin entries all pass through Transaction_login_Activity, and the
                    // SEND_TO extra names the screen to open after that step.
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Generated/Issue Pin Details"));
                } else if (heading.trim().equalsIgnoreCase("Topup/E-Pin Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Topup/E-Pin Detail"));
                } else if (heading.trim().equalsIgnoreCase("E-Pin Transfer")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer"));
                } else if (heading.trim().equalsIgnoreCase("E-Pin Transfer Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer Detail"));
                } else if (heading.trim().equalsIgnoreCase("E-Pin Recieved Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Received Detail"));
                } else if (heading.trim().equalsIgnoreCase("E-Pin Request")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request"));
                } else if (heading.trim().equalsIgnoreCase("E-Pin Request Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request Detail"));
                } else if (heading.trim().equalsIgnoreCase("Product Wallet")) {
                    startActivity(new Intent(act, Wallet_Summary_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Product Dispatch Report")) {
                    startActivity(new Intent(act, Product_Dispatch_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Other Dispatch Report")) {
                    startActivity(new Intent(act, Other_Dispatch_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Place Repurchase Order")) {
                    startActivity(new Intent(act, PlaceOrderActivity.class));
                } else if (heading.trim().equalsIgnoreCase("Order Details")) {
                    startActivity(new Intent(act, MyOrders_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Monthly Repurchase Payout Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Monthly Repurchase Payout Detail Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Detail_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("New Repurchase Incentive - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("New R.I. Detail Report - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("New Repurchase Incentive - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("New R.I. Detail Report - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class));
                } else if (heading.trim().equalsIgnoreCase("Closing Repurchase BV Detail")) {
                    startActivity(new Intent(act, Closing_Repurchase_BV_Summery_Activity.class));
                }

                // The drawer closes after any child tap, including labels that match none of the
                // branches above.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }

                // Returning false leaves the child click unconsumed.
                return false;
            }
        });

    }

    /**
     * Resets the drawer header to a guest state first, so a logged-out user sees "Guest" with the
     * id and wallet lines hidden. A logged-in user gets the capitalised first name, the default
     * user icon, the visible id number and a wallet request whose result appears later; a stored
     * profile picture, when present, replaces the default icon.
     */
    private void LoadNavigationHeaderItems() {
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);
        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);
        txt_welcome_name.setText("Guest");
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {

            // capitalizeFully lowercases the rest of each word, so a stored name in capitals still
            // shows with only its initials upper-cased.
            String firstName = WordUtils.capitalizeFully(AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));
            txt_welcome_name.setText(firstName);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(bitmap);
            String idNumber = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");


            txt_id_number.setText(idNumber);
            txt_id_number.setVisibility(View.VISIBLE);
            executeWalletBalanceRequest();

            //Profile Pic
            String USER_profile_pic_byte_code = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
            // Only a non-empty stored string is decoded; otherwise the default icon set just above
            // remains.
            if (!USER_profile_pic_byte_code.equalsIgnoreCase("")) {
                Bitmap bitmap1 = AppUtils.getBitmapFromString(USER_profile_pic_byte_code);
                profileImage.setImageBitmap(bitmap1);
            }
        }
    }

    /**
     * Fetches the wallet balance for the drawer header without a progress dialog. Every failure is
     * only logged, so the balance line simply stays hidden. It is shown only when Status is True
     * and Message equals "Successfully.!" ignoring case, using WBalance from the first Data
     * object.
     */
    private void executeWalletBalanceRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(Void... voids) {
                        String response = "";
                        try {
                            List<NameValuePair> getValues = new ArrayList<>();
                            getValues.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            response = callWebServiceWithMultiParam(act, getValues, QueryUtils.methodToGetWalletBalance, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Data is read before Status is checked, so a response without a
                                // Data array throws here and the balance stays hidden even if
                                // Status were True.
                                JSONArray array = json.getJSONArray("Data");
                                if (json.getString("Status").equalsIgnoreCase("True") && json.getString("Message").equalsIgnoreCase("Successfully.!")) {

                                    String wallet_balance = "Wallet Balance : ₹ " + array.getJSONObject(0).getString("WBalance");
                                    txt_available_wb.setText(wallet_balance);
                                    txt_available_wb.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the two-level menu from the flat array in two passes. The first collects every item
     * with ParentId 0 as a group, in array order, with its MenuId. The second gives each group the
     * items whose ParentId equals that MenuId. With items A (MenuId 4, ParentId 0), B (ParentId 4)
     * and C (ParentId 9), group A gets child B, and C appears nowhere. Logout is always added as
     * the last group.
     */
    private void prepareListDataDistributor(List<String> listDataHeader, Map<String, List<String>> listDataChild, JSONArray jsonArray) {

        ArrayList<String> group;
        // A single empty list serves as the Logout group's children, so Logout never expands and
        // its tap is handled by the group listener.
        final ArrayList<String> child = new ArrayList<String>();
        try {
            ArrayList<String> Heading = new ArrayList<String>();
            List<Integer> groupMenuIds = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getInt("ParentId") == 0) {
                    Heading.add(jsonArray.getJSONObject(i).getString("MenuName"));
                    groupMenuIds.add(jsonArray.getJSONObject(i).getInt("MenuId"));
                }
            }

            for (int i = 0; i < Heading.size(); i++) {
                group = new ArrayList<String>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    // The Integer from groupMenuIds is unboxed because the other side is an int,
                    // so the ids are compared by value.
                    if (groupMenuIds.get(i) == jsonArray.getJSONObject(j).getInt("ParentId")) {
                        group.add(CapsFirstLetterString(jsonArray.getJSONObject(j).getString("MenuName")));
                    }
                }

                listDataHeader.add(CapsFirstLetterString(Heading.get(i)));
                // listDataHeader.get(i) is the header just added only when the list was empty on
                // entry; enableExpandableList creates fresh lists before the first fill, which
                // keeps the indices aligned.
                listDataChild.put(listDataHeader.get(i), group);
            }
            // Logout is not part of the server menu; the group click handler turns it into the
            // sign-out dialog.
            listDataHeader.add("Logout");
            listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), child);

        } catch (Exception e) {
            // An exception partway through leaves the groups already added in place and no Logout
            // entry at the end.
            e.printStackTrace();
        }
    }

    /**
     * Loads the drawer menu from the server when no menu array was available. The request carries
     * no parameters; on a True status the Data array replaces this activity's HeadingJarray, fills
     * the adapter's lists in place and refreshes the list. Any failure leaves the drawer empty.
     * There is no network check here, so offline calls end in a logged exception.
     */
    private void executeTogetDrawerMenuItems() {
        final AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... voids) {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

                String response = "";
                try {
                    final ArrayList<NameValuePair> getValues = new ArrayList<>();

                    response = callWebServiceWithMultiParam(act, getValues, QueryUtils.methodtoGetDrawerMenuItems, TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }


            @Override
            protected void onPostExecute(String response) {

                try {
                    dismissProgressDialog();
                    JSONObject json = new JSONObject(response);
                    if (json.getString("Status").equalsIgnoreCase("True")) {
                        HeadingJarray = json.getJSONArray("Data");
                        prepareListDataDistributor(listDataHeader,listDataChild,HeadingJarray);
                        ((ExpandableListAdapter) expListView.getExpandableListAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Second step of the incentive-statement path. It sends the stored user id as BillNo to
     * methodToWebEncryption, takes the returned Message as the encoded form number and opens
     * Incentive_Statement_Activity with a URL joining ViewDailyincentiveURL, the PayoutNo passed
     * in, which is already encoded by executeEncryptPayoutNoRequest, and the encoded form number.
     */
    private void executeEncryptFormNoRequest(final String PayoutNo) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String response = "";
                        try {
                            List<NameValuePair> getValues = new ArrayList<>();
                            getValues.add(new BasicNameValuePair("BillNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));

                            response = callWebServiceWithMultiParam(act, getValues, QueryUtils.methodToWebEncryption, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                            showExceptionDialog(act);
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        {
                            dismissProgressDialog();
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.getString("Status").equalsIgnoreCase("True")) {
                                    String FormNo = json.getString("Message");
                                    // With a base B, payout value P and form value F the path is B
                                    // + P + "&FNo=" + F, so the PayoutNo value is appended
                                    // directly after the base string.
                                    String Path = AppUtils.ViewDailyincentiveURL() + PayoutNo + "&FNo=" + FormNo;
                                    Log.e("Path", Path);
                                    startActivity(new Intent(act, Incentive_Statement_Activity.class).putExtra("URL", Path));
                                } else {
                                    alertDialog(act, json.getString("Message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showExceptionDialog(act);
                            }
                        }
                    }
                };
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showExceptionDialog(act);
        }
    }

    /**
     * First step of the incentive-statement path. It sends the payout number as BillNo to
     * methodToWebEncryption and passes the returned Message to executeEncryptFormNoRequest, so the
     * two requests run one after the other, each with its own progress dialog; a False status
     * shows the server's Message and stops the chain.
     */
    private void executeEncryptPayoutNoRequest(final String PayoutNo) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {

                AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String response = "";
                        try {
                            List<NameValuePair> getValues = new ArrayList<>();
                            getValues.add(new BasicNameValuePair("BillNo", PayoutNo));

                            response = callWebServiceWithMultiParam(act, getValues, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showExceptionDialog(act);
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        {
                            dismissProgressDialog();
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.getString("Status").equalsIgnoreCase("True")) {
                                    executeEncryptFormNoRequest(json.getString("Message"));
                                } else {
                                    alertDialog(act, json.getString("Message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showExceptionDialog(act);
                            }
                        }
                    }
                };
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showExceptionDialog(act);
        }
    }
}
