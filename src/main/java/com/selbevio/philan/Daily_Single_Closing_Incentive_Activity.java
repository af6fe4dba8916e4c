/*
 * Shows a logged-in distributor's payout report as a wide table built in code, with a navigation
 * drawer around it. onCreate wires the toolbar and drawer views, then re-submits the stored
 * credentials. Only after the server accepts them does continueapp fetch the report, build the
 * drawer menu and fill the drawer header. WriteValues turns the report and its totals into a
 * header row, one striped row per payout and a totals row. Tapping a row's View cell runs two
 * encryption requests in sequence and opens the resulting statement URL in another screen. Every
 * network call is an AsyncTask whose result is handled back on the main thread.
 */
package com.selbevio.philan;

import android.annotation.SuppressLint;
import android.app.Activity;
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

/**
 * Fields set in onCreate (drawer, navigationView, expListView and the drawer header views) are
 * read by the request callbacks. Those callbacks run on the main thread after onCreate has
 * returned, so the fields are assigned by the time they are used.
 */
public class Daily_Single_Closing_Incentive_Activity extends AppCompatActivity {

    /**
     * Simple name of the runtime class, passed as the last argument to every
     * AppUtils.callWebServiceWithMultiParam call made from this activity.
     */
    private String TAG = Daily_Single_Closing_Incentive_Activity.this.getClass().getSimpleName();

    //Its Drawers
    private DrawerLayout drawer;
    private NavigationView navigationView;
    /**
     * Views inside the drawer header; LoadNavigationHeaderItems resets them to a guest state and
     * then fills them for a logged-in user.
     */
    private TextView txt_welcome_name, txt_available_wb, txt_id_number;

    //Code For ExpendableListView
    private ExpandableListView expListView;
    /**
     * Group titles of the drawer menu, in display order. The adapter built in enableExpandableList
     * keeps this exact list object, so later fills must add to it rather than assign a new list.
     */
    private List<String> listDataHeader;
    /**
     * Maps each group title in listDataHeader to its child titles. The child click listener looks
     * children up through the group title, so every key must match its header string exactly.
     */
    private HashMap<String, List<String>> listDataChild;

    private CircularImageView profileImage;
    /**
     * Flat menu rows carrying MenuId, ParentId and MenuName. They are taken from Splash_Activity
     * at startup, or replaced by executeTogetDrawerMenuItems when that copy is null or empty.
     */
    private JSONArray HeadingJarray;
    Activity act;
    ImageView img_nav_back, img_login_logout;

    //SetUp ToolBar
    public void SetupToolbar() {
        // Both icons are looked up in the activity layout, so this must run after setContentView;
        // onCreate calls it right after the toolbar is installed.
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {

                // The current drawer state decides the action, and the icon switches to match the
                // state the tap leads to: the close icon when opening, the bars icon when closing.
                // The drawer listener in onCreate sets the same icons, so a swipe keeps them in
                // step as well.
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
            public void onClick(View view) {
                // Without a stored login the icon opens the login screen; with one it asks to sign
                // out. The flag is read at tap time, so it follows changes made by other screens.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Login_New_Activity.class));
                } else {
                    AppUtils.showDialogSignOut(Daily_Single_Closing_Incentive_Activity.this);
                }
            }
        });

        // The icon is chosen once here from the login flag and is not refreshed while this
        // activity stays open.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the leadership income layout; the table container displayLinear, the
        // toolbar, the heading and the drawer ids are all looked up from it.
        setContentView(R.layout.activity_leadership_income_report);

        try {
            act = this;
            // Allows the compat widgets to load vector drawables referenced from resources on
            // older platform levels.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The action bar title is cleared; the screen title is shown in txt_heading instead.
            getSupportActionBar().setTitle("");

            SetupToolbar();

            // Keeps the soft keyboard hidden when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            displayLinear = findViewById(R.id.displayLinear);

            // The login check starts before the drawer views below are looked up. This is fine
            // because its onPostExecute, and so continueapp, is posted to the main thread and
            // cannot run until onCreate has returned.
            if (AppUtils.isNetworkAvailable(this)) {
                executeLoginRequest();
            } else {
                // Offline, nothing is fetched: the table stays empty, the drawer menu stays
                // unbuilt and only the alert is shown.
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }
            //Its Drawers
            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
            // Header index 0 is the drawer's header view, which holds the name, wallet balance, id
            // number and picture views.
            View view = navigationView.getHeaderView(0);
            txt_welcome_name = view.findViewById(R.id.txt_welcome_name);
            txt_available_wb = view.findViewById(R.id.txt_available_wb);
            txt_id_number = view.findViewById(R.id.txt_id_number);
            profileImage = view.findViewById(R.id.iv_Profile_Pic);

            LinearLayout LL_Nav = view.findViewById(R.id.LL_Nav);

            ///Code For ExpendableListView
            expListView = findViewById(R.id.left_drawer);

            TextView txt_heading = findViewById(R.id.txt_heading);
            txt_heading.setText("Daily Single Closing Incentive");
            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();
            // Takes the menu rows cached by Splash_Activity; enableExpandableList falls back to a
            // server request when this is null or empty.
            HeadingJarray = Splash_Activity.HeadingJarray;

            LL_Nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Header taps only react for users whose stored type is DISTRIBUTOR in any
                    // letter case; other user types get no action at all.
                    if (AppController.getSpUserInfo().getString(SPUtils.USER_TYPE, "").equalsIgnoreCase("DISTRIBUTOR")) {
                        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                            startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Profile_View_Activity.class));
                        } else {
                            startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Login_New_Activity.class));
                        }

                        // The drawer is closed after the next screen is started so it is shut if
                        // the user comes back.
                        if (drawer.isDrawerOpen(Gravity.START)) {
                            drawer.closeDrawer(Gravity.START);
                        }
                    }
                }
            });

            // Keeps the toolbar icon in step with the drawer when it is opened or closed by
            // swiping rather than through img_nav_back.
            drawer.addDrawerListener(
                    new DrawerLayout.DrawerListener() {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        @Override
                        public void onDrawerSlide(View drawerView, float slideOffset) {

                        }

                        @SuppressLint("UseCompatLoadingForDrawables")
                        @Override
                        public void onDrawerOpened(View drawerView) {
                            img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
                        }

                        @SuppressLint("UseCompatLoadingForDrawables")
                        @Override
                        public void onDrawerClosed(View drawerView) {
                            img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar));
                        }

                        @Override
                        public void onDrawerStateChanged(int newState) {

                        }
                    });
        } catch (Exception ex) {
            // Any failure during setup shows the generic exception dialog; views assigned before
            // the failure stay wired and the rest stay null.
            ex.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    /**
     * Re-submits the stored user id and password to the portal login method, so the session is
     * confirmed before any report data is loaded. Success leads to continueapp; rejection clears
     * the stored session and sends the user to the login screen.
     */
    private void executeLoginRequest() {
        try {
            // Offline, this method does nothing; onCreate shows the network alert itself in that
            // case.
            if (AppUtils.isNetworkAvailable(this)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // Stays up until onPostExecute; continueapp then shows its own dialog for
                        // the report request.
                        AppUtils.showProgressDialog(Daily_Single_Closing_Incentive_Activity.this);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String output = "";
                        try {
                            List<NameValuePair> param = new ArrayList<>();
                            // Both credentials come from the user preferences and default to empty
                            // strings; UserType is always D here.
                            param.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            param.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            param.add(new BasicNameValuePair("UserType", "D"));
                            // Any exception leaves output empty, so onPostExecute fails to parse
                            // it and shows the exception dialog.
                            output = AppUtils.callWebServiceWithMultiParam(Daily_Single_Closing_Incentive_Activity.this, param, QueryUtils.methodMemberLoginOnPortal, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return output;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            // Dismissed first so the dialog closes on the success branch, the
                            // rejection branch and a parse failure alike.
                            AppUtils.dismissProgressDialog();
                            JSONObject object = new JSONObject(result);
                            // Status is compared ignoring case, so True, true and TRUE all
                            // continue into the report.
                            if (object.getString("Status").equalsIgnoreCase("True")) {
                                continueapp();
                            } else {
                                Toast.makeText(Daily_Single_Closing_Incentive_Activity.this, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                // A rejected login wipes both preference files, so every stored
                                // user detail and the login flag are gone before the login screen
                                // opens. commit writes synchronously, so the cleared state is
                                // stored before the next activity reads it.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();

                                Intent intent = new Intent(Daily_Single_Closing_Incentive_Activity.this, Login_New_Activity.class);
                                // These flags start the login screen as a new task and remove this
                                // activity and the rest of the back stack; SendToHome set to true
                                // is passed as an extra for the login screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("SendToHome", true);
                                startActivity(intent);
                                // finish removes this screen as well, so back cannot return to a
                                // report without a session.
                                finish();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Daily_Single_Closing_Incentive_Activity.this);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    /**
     * Runs once the login is accepted. The report request starts first, then the drawer menu and
     * drawer header are built on the main thread while that request is still in flight, each with
     * its own network call where needed.
     */
    public void continueapp() {
        executeMonthlyIncentiveRequest();
        enableExpandableList();
        LoadNavigationHeaderItems();
    }

    /**
     * Fetches the report rows and their totals for the stored form number and hands both arrays to
     * WriteValues.
     */
    private void executeMonthlyIncentiveRequest() {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(Daily_Single_Closing_Incentive_Activity.this);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String output = "";
                        try {
                            List<NameValuePair> param = new ArrayList<>();
                            // The form number defaults to empty when it is not stored; whatever
                            // the server returns for that value is handled like any other
                            // response.
                            param.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            output = AppUtils.callWebServiceWithMultiParam(Daily_Single_Closing_Incentive_Activity.this, param, QueryUtils.methodToDailySingleClosingIncentive, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return output;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // Dismissed before parsing, so the dialog closes whatever the response
                        // contains.
                        AppUtils.dismissProgressDialog();

                        try {
                            JSONObject object = new JSONObject(result);
                            // Both arrays are read before Status is checked, so a response missing
                            // Report or ReportSum lands in the exception dialog rather than in the
                            // Message alert.
                            JSONArray Jarray = object.getJSONArray("Report");
                            JSONArray reportSum = object.getJSONArray("ReportSum");
                            if (object.getString("Status").equalsIgnoreCase("True")) {
                                // Status True draws the whole table; any other status shows the
                                // server's Message text instead.
                                WriteValues(Jarray, reportSum);
                            } else {
                                AppUtils.dismissProgressDialog();
                                AppUtils.alertDialog(Daily_Single_Closing_Incentive_Activity.this, object.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Daily_Single_Closing_Incentive_Activity.this);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    /**
     * Builds the table inside displayLinear: one header row, a one-pixel grey divider after it,
     * then a data row and divider per payout, and finally a totals row when ReportSum has an
     * entry. Rows are only appended, so a second call would add another copy of the table below
     * the first.
     */
    private void WriteValues(JSONArray Jarray, JSONArray reportSum) {
        // Totals are printed with at most three decimals and no trailing zeros: 1234.5 prints as
        // 1234.5, 10.0 as 10 and 2.34567 as 2.346.
        DecimalFormat formatter = new DecimalFormat("#.###");
        int paddingLeft = 10;
        // Turns 10 sp into pixels with the text scale factor and truncates: a scaledDensity of
        // 2.625 gives 26.25, stored as 26. The one value serves as cell padding, row padding and
        // the View cell's side margins.
        final float scalefonts = getResources().getDisplayMetrics().scaledDensity;
        paddingLeft = (int) (paddingLeft * scalefonts);

        // Same view as the displayLinear field; it is looked up again by id here.
        TableLayout tableLayout = findViewById(R.id.displayLinear);
        // Roboto from the font resources is applied to the header and data cells.
        Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto);
        // Header text is 14 sp; data rows use one size smaller, 13 sp.
        float titleFontSize = 14;
        TableRow Header = new TableRow(this);
        Header.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT));
        Header.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        TextView txt_payoutNo = new TextView(this);
        TextView txt_fromDate = new TextView(this);
        TextView txt_toDate = new TextView(this);
        TextView txt_matchingBonus = new TextView(this);
        TextView txt_directsponsorBonus = new TextView(this);
        TextView txt_goldBonus = new TextView(this);
        TextView txt_diamondBonus = new TextView(this);
        TextView txt_grossIncentive = new TextView(this);
        TextView txt_admincharge = new TextView(this);
        TextView txt_TDSamount = new TextView(this);
        TextView txt_repurhcaseCharge = new TextView(this);
        TextView txt_serviceCharge = new TextView(this);
        TextView txt_previousBalance = new TextView(this);
        TextView txt_netIncentive = new TextView(this);
        TextView txt_closingbalance = new TextView(this);
        TextView txt_closingBalanceReason = new TextView(this);
        TextView txt_paymentStatus = new TextView(this);
        TextView txt_paymentDate = new TextView(this);
        TextView txt_TransactionNo = new TextView(this);
        TextView txt_paymentRemarks = new TextView(this);
        TextView txt_statement = new TextView(this);

        // Line breaks keep the header columns narrow. Each header cell's position in the row, not
        // its text, decides which data column sits beneath it.
        txt_payoutNo.setText("Payout\nNo");
        txt_fromDate.setText("From\nDate");
        txt_toDate.setText("To\nDate");
        txt_matchingBonus.setText("Matching\nBonus");
        txt_directsponsorBonus.setText("Direct Sponsor \nBonus (Inclusive\nPair Cut\nBonus)");
        txt_goldBonus.setText("Gold\nBonus");
        txt_diamondBonus.setText("Diamond\nBonus");
        txt_grossIncentive.setText("Gross\nIncentive");
        txt_admincharge.setText("Admin\nCharge");
        txt_TDSamount.setText("TDS\nAmount");
        txt_repurhcaseCharge.setText("Repurchase\nCharge");
        txt_serviceCharge.setText("Service\nCharge");
        txt_previousBalance.setText("Previous\nBalance");
        txt_netIncentive.setText("Net\nIncentive");
        txt_closingbalance.setText("Closing\nBalance");
        txt_closingBalanceReason.setText("Closing\nBalance\nReason");
        txt_paymentStatus.setText("Payment Status");
        txt_paymentDate.setText("Payment Date");
        txt_TransactionNo.setText("Transaction No.");
        txt_paymentRemarks.setText("Payment Remarks");
        txt_statement.setText("Statement");

        txt_payoutNo.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_fromDate.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_toDate.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_matchingBonus.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_directsponsorBonus.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_goldBonus.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_diamondBonus.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_grossIncentive.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_admincharge.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_TDSamount.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_repurhcaseCharge.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_serviceCharge.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_previousBalance.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_netIncentive.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_closingbalance.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_closingBalanceReason.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_paymentStatus.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_paymentDate.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_TransactionNo.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_paymentRemarks.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
        txt_statement.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);

        txt_payoutNo.setTypeface(typeface);
        txt_fromDate.setTypeface(typeface);
        txt_toDate.setTypeface(typeface);
        txt_matchingBonus.setTypeface(typeface);
        txt_directsponsorBonus.setTypeface(typeface);
        txt_goldBonus.setTypeface(typeface);
        txt_diamondBonus.setTypeface(typeface);
        txt_grossIncentive.setTypeface(typeface);
        txt_admincharge.setTypeface(typeface);
        txt_TDSamount.setTypeface(typeface);
        txt_repurhcaseCharge.setTypeface(typeface);
        txt_serviceCharge.setTypeface(typeface);
        txt_previousBalance.setTypeface(typeface);
        txt_netIncentive.setTypeface(typeface);
        txt_closingbalance.setTypeface(typeface);
        txt_closingBalanceReason.setTypeface(typeface);
        txt_paymentStatus.setTypeface(typeface);
        txt_paymentDate.setTypeface(typeface);
        txt_TransactionNo.setTypeface(typeface);
        txt_paymentRemarks.setTypeface(typeface);
        txt_statement.setTypeface(typeface);

        txt_payoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_fromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_toDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_matchingBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_directsponsorBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_goldBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_diamondBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_grossIncentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_admincharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_TDSamount.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_repurhcaseCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_serviceCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_previousBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_netIncentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_closingbalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_closingBalanceReason.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_paymentStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_paymentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_TransactionNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_paymentRemarks.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        txt_statement.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);

        txt_payoutNo.setGravity(Gravity.CENTER);
        txt_fromDate.setGravity(Gravity.CENTER);
        txt_toDate.setGravity(Gravity.CENTER);
        txt_matchingBonus.setGravity(Gravity.CENTER);
        txt_directsponsorBonus.setGravity(Gravity.CENTER);
        txt_goldBonus.setGravity(Gravity.CENTER);
        txt_diamondBonus.setGravity(Gravity.CENTER);
        txt_grossIncentive.setGravity(Gravity.CENTER);
        txt_admincharge.setGravity(Gravity.CENTER);
        txt_TDSamount.setGravity(Gravity.CENTER);
        txt_repurhcaseCharge.setGravity(Gravity.CENTER);
        txt_serviceCharge.setGravity(Gravity.CENTER);
        txt_previousBalance.setGravity(Gravity.CENTER);
        txt_netIncentive.setGravity(Gravity.CENTER);
        txt_closingbalance.setGravity(Gravity.CENTER);
        txt_closingBalanceReason.setGravity(Gravity.CENTER);
        txt_paymentStatus.setGravity(Gravity.CENTER);
        txt_paymentDate.setGravity(Gravity.CENTER);
        txt_TransactionNo.setGravity(Gravity.CENTER);
        txt_paymentRemarks.setGravity(Gravity.CENTER);
        txt_statement.setGravity(Gravity.CENTER);

        txt_payoutNo.setTextColor(Color.WHITE);
        txt_fromDate.setTextColor(Color.WHITE);
        txt_toDate.setTextColor(Color.WHITE);
        txt_matchingBonus.setTextColor(Color.WHITE);
        txt_directsponsorBonus.setTextColor(Color.WHITE);
        txt_goldBonus.setTextColor(Color.WHITE);
        txt_diamondBonus.setTextColor(Color.WHITE);
        txt_grossIncentive.setTextColor(Color.WHITE);
        txt_admincharge.setTextColor(Color.WHITE);
        txt_TDSamount.setTextColor(Color.WHITE);
        txt_repurhcaseCharge.setTextColor(Color.WHITE);
        txt_serviceCharge.setTextColor(Color.WHITE);
        txt_previousBalance.setTextColor(Color.WHITE);
        txt_netIncentive.setTextColor(Color.WHITE);
        txt_closingbalance.setTextColor(Color.WHITE);
        txt_closingBalanceReason.setTextColor(Color.WHITE);
        txt_paymentStatus.setTextColor(Color.WHITE);
        txt_paymentDate.setTextColor(Color.WHITE);
        txt_TransactionNo.setTextColor(Color.WHITE);
        txt_paymentRemarks.setTextColor(Color.WHITE);
        txt_statement.setTextColor(Color.WHITE);

        // Statement is added first, matching the View cell that each data row adds first; the
        // remaining titles follow the order of the fields read from each report object.
        Header.addView(txt_statement);
        Header.addView(txt_payoutNo);
        Header.addView(txt_fromDate);
        Header.addView(txt_toDate);
        Header.addView(txt_matchingBonus);
        Header.addView(txt_directsponsorBonus);
        Header.addView(txt_goldBonus);
        Header.addView(txt_diamondBonus);
        Header.addView(txt_grossIncentive);
        Header.addView(txt_admincharge);
        Header.addView(txt_TDSamount);
        Header.addView(txt_repurhcaseCharge);
        Header.addView(txt_serviceCharge);
        Header.addView(txt_previousBalance);
        Header.addView(txt_netIncentive);
        Header.addView(txt_closingbalance);
        Header.addView(txt_closingBalanceReason);
        Header.addView(txt_paymentStatus);
        Header.addView(txt_paymentDate);
        Header.addView(txt_TransactionNo);
        Header.addView(txt_paymentRemarks);

        // A one-pixel grey line added as its own child of the table separates the header from the
        // first data row.
        View viewX = new View(this);
        viewX.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1));
        viewX.setBackgroundColor(Color.parseColor("#cccccc"));
        tableLayout.addView(Header);
        tableLayout.addView(viewX);

        // Each report object becomes one row. A row that throws while reading, for example on a
        // missing key or a non-integer Payout No, is skipped and the loop goes on with the next,
        // so no partial row is added.
        for (int i = 0; i < Jarray.length(); i++) {
            try {

                JSONObject jsonObject = Jarray.getJSONObject(i);
                // Payout No must read as an integer; it becomes both the row's payout cell and the
                // id of its View cell.
                int payoutNo = jsonObject.getInt("Payout No");
                String fromDate = jsonObject.getString("From Date");
                String toDate = jsonObject.getString("To Date");
                String matchingBonus = jsonObject.getString("Matching Bonus");
                // The keys are the exact display names sent by the server, spaces and punctuation
                // included; a key that is not found throws and the row is dropped.
                String directsponsorBonus = jsonObject.getString("Direct Sponsor Bonus (Inclusive Pair Cut Bonus)");
                String goldBonus = jsonObject.getString("Gold Bonus");
                String diamondBonus = jsonObject.getString("Diamond Bonus");
                String grossIncentive = jsonObject.getString("Gross Incentive");
                String admincharge = jsonObject.getString("Admin Charge");
                String TDSamount = jsonObject.getString("TDS Amount");
                String repurhcaseCharge = jsonObject.getString("Repurchase Charge");
                String serviceCharge = jsonObject.getString("Service Charge");
                String previousBalance = jsonObject.getString("Previous Balance");
                String netIncentive = jsonObject.getString("Net Incentive");
                String closingbalance = jsonObject.getString("Closing Balance");
                String closingBalanceReason = jsonObject.getString("Closing Balance Reason");
                String paymentStatus = jsonObject.getString("Payment Status");
                String paymentDate = jsonObject.getString("Payment Date");
                String TransactionNo = jsonObject.getString("Transaction No.");
                String paymentRemarks = jsonObject.getString("Payment Remarks");

                // Break long dates onto separate lines at spaces
                StringBuilder st_fromdate = new StringBuilder(fromDate);
                // Replaces a space at offset 11 or later with a line break, then searches again
                // from 11 past that break; swapping one character for one keeps later indexes
                // valid. For 01 Jan 2021 10:30 AM the search from 11 finds the space at 11, giving
                // 01 Jan 2021 and 10:30 AM on two lines; the next search from 22 finds nothing and
                // stops. Text with no space at offset 11 or beyond is left as is.
                int indexD = 0;
                while (true) {
                    indexD = indexD + 11;
                    indexD = st_fromdate.indexOf(" ", indexD);
                    if (indexD == -1) {
                        break;
                    } else {
                        st_fromdate.replace(indexD, indexD + 1, "\n");
                    }
                }
                // The end date gets the same line-breaking rule as the start date.
                StringBuilder st_todate = new StringBuilder(toDate);
                indexD = 0;
                while (true) {
                    indexD = indexD + 11;
                    indexD = st_todate.indexOf(" ", indexD);
                    if (indexD == -1) {
                        break;
                    } else {
                        st_todate.replace(indexD, indexD + 1, "\n");
                    }
                }


                TableRow contentRow = new TableRow(this);
                contentRow.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT));
                // Only vertical padding is set on the row; the horizontal gaps come from each
                // cell's own padding.
                contentRow.setPadding(0, paddingLeft, 0, paddingLeft);
                // Even indexes are white and odd ones light grey, so rows alternate starting with
                // white for index 0.
                if (i % 2 == 0)
                    contentRow.setBackgroundColor(Color.WHITE);
                else {
                    contentRow.setBackgroundColor(Color.parseColor("#dddddd"));
                }

                TextView tv_payoutNo = new TextView(this);
                TextView tv_fromDate = new TextView(this);
                TextView tv_toDate = new TextView(this);
                TextView tv_matchingBonus = new TextView(this);
                TextView tv_directsponsorBonus = new TextView(this);
                TextView tv_goldBonus = new TextView(this);
                TextView tv_diamondBonus = new TextView(this);
                TextView tv_grossIncentive = new TextView(this);
                TextView tv_admincharge = new TextView(this);
                TextView tv_TDSamount = new TextView(this);
                TextView tv_repurhcaseCharge = new TextView(this);
                TextView tv_serviceCharge = new TextView(this);
                TextView tv_previousBalance = new TextView(this);
                TextView tv_netIncentive = new TextView(this);
                TextView tv_closingbalance = new TextView(this);
                TextView tv_closingBalanceReason = new TextView(this);
                TextView tv_paymentStatus = new TextView(this);
                TextView tv_paymentDate = new TextView(this);
                TextView tv_TransactionNo = new TextView(this);
                TextView tv_paymentRemarks = new TextView(this);
                TextView tv_statement = new TextView(this);

                // Data values are shown exactly as the server sent them; only the totals row goes
                // through the decimal formatter.
                tv_payoutNo.setText("" + payoutNo);
                tv_fromDate.setText("" + st_fromdate.toString());
                tv_toDate.setText("" + st_todate.toString());
                tv_matchingBonus.setText("" + matchingBonus);
                tv_directsponsorBonus.setText("" + directsponsorBonus);
                tv_goldBonus.setText("" + goldBonus);
                tv_diamondBonus.setText("" + diamondBonus);
                tv_grossIncentive.setText("" + grossIncentive);
                tv_admincharge.setText("" + admincharge);
                tv_TDSamount.setText("" + TDSamount);
                tv_repurhcaseCharge.setText("" + repurhcaseCharge);
                tv_serviceCharge.setText("" + serviceCharge);
                tv_previousBalance.setText("" + previousBalance);
                tv_netIncentive.setText("" + netIncentive);
                tv_closingbalance.setText("" + closingbalance);
                tv_closingBalanceReason.setText("" + closingBalanceReason);
                tv_paymentStatus.setText("" + paymentStatus);
                tv_paymentDate.setText("" + paymentDate);
                tv_TransactionNo.setText("" + TransactionNo);
                tv_paymentRemarks.setText("" + paymentRemarks);
                // Every data row gets the same View label; rows are told apart by the view id set
                // below.
                tv_statement.setText("View");

                tv_payoutNo.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_fromDate.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_toDate.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_matchingBonus.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_directsponsorBonus.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_goldBonus.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_diamondBonus.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_grossIncentive.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_admincharge.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_TDSamount.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_repurhcaseCharge.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_serviceCharge.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_previousBalance.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_netIncentive.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_closingbalance.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_closingBalanceReason.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_paymentStatus.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_paymentDate.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_TransactionNo.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_paymentRemarks.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                tv_statement.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);

                tv_payoutNo.setTypeface(typeface);
                tv_fromDate.setTypeface(typeface);
                tv_toDate.setTypeface(typeface);
                tv_matchingBonus.setTypeface(typeface);
                tv_directsponsorBonus.setTypeface(typeface);
                tv_goldBonus.setTypeface(typeface);
                tv_diamondBonus.setTypeface(typeface);
                tv_grossIncentive.setTypeface(typeface);
                tv_admincharge.setTypeface(typeface);
                tv_TDSamount.setTypeface(typeface);
                tv_repurhcaseCharge.setTypeface(typeface);
                tv_serviceCharge.setTypeface(typeface);
                tv_previousBalance.setTypeface(typeface);
                tv_netIncentive.setTypeface(typeface);
                tv_closingbalance.setTypeface(typeface);
                tv_closingBalanceReason.setTypeface(typeface);
                tv_paymentStatus.setTypeface(typeface);
                tv_paymentDate.setTypeface(typeface);
                tv_TransactionNo.setTypeface(typeface);
                tv_paymentRemarks.setTypeface(typeface);
                tv_statement.setTypeface(typeface);

                // Content rows use a font one size smaller than the header
                tv_payoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_fromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_toDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_matchingBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_directsponsorBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_goldBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_diamondBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_grossIncentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_admincharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_TDSamount.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_repurhcaseCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_serviceCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_previousBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_netIncentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_closingbalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_closingBalanceReason.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_paymentStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_paymentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_TransactionNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_paymentRemarks.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);
                tv_statement.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize - 1);

                tv_payoutNo.setGravity(Gravity.CENTER);
                tv_fromDate.setGravity(Gravity.CENTER);
                tv_toDate.setGravity(Gravity.CENTER);
                tv_matchingBonus.setGravity(Gravity.CENTER);
                tv_directsponsorBonus.setGravity(Gravity.CENTER);
                tv_goldBonus.setGravity(Gravity.CENTER);
                tv_diamondBonus.setGravity(Gravity.CENTER);
                tv_grossIncentive.setGravity(Gravity.CENTER);
                tv_admincharge.setGravity(Gravity.CENTER);
                tv_TDSamount.setGravity(Gravity.CENTER);
                tv_repurhcaseCharge.setGravity(Gravity.CENTER);
                tv_serviceCharge.setGravity(Gravity.CENTER);
                tv_previousBalance.setGravity(Gravity.CENTER);
                tv_netIncentive.setGravity(Gravity.CENTER);
                tv_closingbalance.setGravity(Gravity.CENTER);
                tv_closingBalanceReason.setGravity(Gravity.CENTER);
                tv_paymentStatus.setGravity(Gravity.CENTER);
                tv_paymentDate.setGravity(Gravity.CENTER);
                tv_TransactionNo.setGravity(Gravity.CENTER);
                tv_paymentRemarks.setGravity(Gravity.CENTER);
                tv_statement.setGravity(Gravity.CENTER);

                // Only the View cell gets layout params with side margins, which set it apart from
                // the payout column next to it.
                TableRow.LayoutParams buttonParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                buttonParams.setMargins(paddingLeft, 0, paddingLeft, 0);
                tv_statement.setLayoutParams(buttonParams);
                // The payout number is kept as the view id for the statement request
                tv_statement.setId(payoutNo);
                // The click reads the id back and turns it into text, so payout 37 sends 37 to the
                // payout encryption request. The id is the only link between the cell and its
                // payout, so two rows with the same payout number send the same value.
                tv_statement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executeEncryptPayoutNoRequest(tv_statement.getId() + "");
                    }
                });


                // Cells are added in the header order, View first, so each value lines up under
                // its title.
                contentRow.addView(tv_statement);
                contentRow.addView(tv_payoutNo);
                contentRow.addView(tv_fromDate);
                contentRow.addView(tv_toDate);
                contentRow.addView(tv_matchingBonus);
                contentRow.addView(tv_directsponsorBonus);
                contentRow.addView(tv_goldBonus);
                contentRow.addView(tv_diamondBonus);
                contentRow.addView(tv_grossIncentive);
                contentRow.addView(tv_admincharge);
                contentRow.addView(tv_TDSamount);
                contentRow.addView(tv_repurhcaseCharge);
                contentRow.addView(tv_serviceCharge);
                contentRow.addView(tv_previousBalance);
                contentRow.addView(tv_netIncentive);
                contentRow.addView(tv_closingbalance);
                contentRow.addView(tv_closingBalanceReason);
                contentRow.addView(tv_paymentStatus);
                contentRow.addView(tv_paymentDate);
                contentRow.addView(tv_TransactionNo);
                contentRow.addView(tv_paymentRemarks);

                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1));
                view.setBackgroundColor(Color.parseColor("#cccccc"));

                // Each data row is followed by its own grey divider line.
                tableLayout.addView(contentRow);
                tableLayout.addView(view);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Only the first ReportSum object is read; an empty array means no totals row is drawn.
        if (reportSum.length() > 0) {
            try {
                TableRow reportRow = new TableRow(this);
                reportRow.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT));
                reportRow.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));

                TextView txtPayout_sum = new TextView(this);
                TextView txtFrmdate_sum = new TextView(this);
                TextView txtTodate_sum = new TextView(this);
                TextView txtTotal_mat_sum = new TextView(this);
                TextView txtTotal_direct_sum = new TextView(this);
                TextView txtTotal_gold_sum = new TextView(this);
                TextView txtTotal_diamond_sum = new TextView(this);
                TextView txtTotal_gross_sum = new TextView(this);
                TextView txtadmin_sum = new TextView(this);
                TextView txtTDS_sum = new TextView(this);
                TextView txtRep_sum = new TextView(this);
                TextView txtService_sum = new TextView(this);
                TextView txtPrevBal_sum = new TextView(this);
                TextView txtNet_sum = new TextView(this);
                TextView txtClosing_sum = new TextView(this);
                TextView txt_reason = new TextView(this);
                TextView txt_Pay_status = new TextView(this);
                TextView txt_pay_date = new TextView(this);
                TextView txt_Trns = new TextView(this);
                TextView txt_remrk = new TextView(this);
                TextView txt_view = new TextView(this);


                // Empty cells keep the totals under the right columns: the Total label sits under
                // To Date and each sum under its own column.
                txt_view.setText("");
                txtPayout_sum.setText("");
                txtFrmdate_sum.setText("");
                txtTodate_sum.setText("Total : ");
                // Every sum must be numeric; one missing or non-numeric key throws and drops the
                // whole totals row. The gross incentive column reads NetIncome, the service charge
                // column reads CappingDeduct and the net incentive column reads ChqAmt.
                txtTotal_mat_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("binaryincome")));
                txtTotal_direct_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("DirectBonus")));
                txtTotal_gold_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("GoldIncome")));
                txtTotal_diamond_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("DiamondIncome")));
                txtTotal_gross_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("NetIncome")));
                txtadmin_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("AdminCharge")));
                txtTDS_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("TdsAmount")));
                txtRep_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("RepurchaseCharge")));
                txtService_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("CappingDeduct")));
                txtPrevBal_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("PrevBal")));
                txtNet_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("ChqAmt")));
                txtClosing_sum.setText(formatter.format(reportSum.getJSONObject(0).getDouble("ClsBal")));
                txt_reason.setText("");
                txt_Pay_status.setText("");
                txt_pay_date.setText("");
                txt_Trns.setText("");
                txt_remrk.setText("");


                txtPayout_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtFrmdate_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtTodate_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtTotal_mat_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtTotal_direct_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtTotal_gold_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtTotal_diamond_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtTotal_gross_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtadmin_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtTDS_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtRep_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtService_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtPrevBal_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtNet_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txtClosing_sum.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txt_reason.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txt_Pay_status.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                txt_pay_date.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);

                txt_payoutNo.setTypeface(typeface);
                txt_fromDate.setTypeface(typeface);
                txt_toDate.setTypeface(typeface);
                txt_matchingBonus.setTypeface(typeface);
                txt_directsponsorBonus.setTypeface(typeface);
                txt_goldBonus.setTypeface(typeface);
                txt_diamondBonus.setTypeface(typeface);
                txt_grossIncentive.setTypeface(typeface);
                txt_admincharge.setTypeface(typeface);
                txt_TDSamount.setTypeface(typeface);
                txt_repurhcaseCharge.setTypeface(typeface);
                txt_serviceCharge.setTypeface(typeface);
                txt_previousBalance.setTypeface(typeface);
                txt_netIncentive.setTypeface(typeface);
                txt_closingbalance.setTypeface(typeface);
                txt_closingBalanceReason.setTypeface(typeface);
                txt_paymentStatus.setTypeface(typeface);
                txt_paymentDate.setTypeface(typeface);

                txtPayout_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtFrmdate_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtTodate_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtTotal_mat_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtTotal_direct_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtTotal_gold_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtTotal_diamond_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtTotal_gross_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtadmin_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtTDS_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtRep_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtService_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtPrevBal_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtNet_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txtClosing_sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txt_reason.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txt_Pay_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                txt_pay_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);

                txtPayout_sum.setGravity(Gravity.CENTER);
                txtFrmdate_sum.setGravity(Gravity.CENTER);
                txtTodate_sum.setGravity(Gravity.CENTER);
                txtTotal_mat_sum.setGravity(Gravity.CENTER);
                txtTotal_direct_sum.setGravity(Gravity.CENTER);
                txtTotal_gold_sum.setGravity(Gravity.CENTER);
                txtTotal_diamond_sum.setGravity(Gravity.CENTER);
                txtTotal_gross_sum.setGravity(Gravity.CENTER);
                txtadmin_sum.setGravity(Gravity.CENTER);
                txtTDS_sum.setGravity(Gravity.CENTER);
                txtRep_sum.setGravity(Gravity.CENTER);
                txtService_sum.setGravity(Gravity.CENTER);
                txtPrevBal_sum.setGravity(Gravity.CENTER);
                txtNet_sum.setGravity(Gravity.CENTER);
                txtClosing_sum.setGravity(Gravity.CENTER);
                txt_reason.setGravity(Gravity.CENTER);
                txt_Pay_status.setGravity(Gravity.CENTER);
                txt_pay_date.setGravity(Gravity.CENTER);

                // Totals text is black on the light grey row, unlike the white text of the header.
                txtPayout_sum.setTextColor(Color.BLACK);
                txtFrmdate_sum.setTextColor(Color.BLACK);
                txtTodate_sum.setTextColor(Color.BLACK);
                txtTotal_mat_sum.setTextColor(Color.BLACK);
                txtTotal_direct_sum.setTextColor(Color.BLACK);
                txtTotal_gold_sum.setTextColor(Color.BLACK);
                txtTotal_diamond_sum.setTextColor(Color.BLACK);
                txtTotal_gross_sum.setTextColor(Color.BLACK);
                txtadmin_sum.setTextColor(Color.BLACK);
                txtTDS_sum.setTextColor(Color.BLACK);
                txtRep_sum.setTextColor(Color.BLACK);
                txtService_sum.setTextColor(Color.BLACK);
                txtPrevBal_sum.setTextColor(Color.BLACK);
                txtNet_sum.setTextColor(Color.BLACK);
                txtClosing_sum.setTextColor(Color.BLACK);
                txt_reason.setTextColor(Color.BLACK);
                txt_Pay_status.setTextColor(Color.BLACK);
                txt_pay_date.setTextColor(Color.BLACK);

                // The 21 cells mirror the header order, so the totals row has the same column
                // count as every other row.
                reportRow.addView(txt_view);
                reportRow.addView(txtPayout_sum);
                reportRow.addView(txtFrmdate_sum);
                reportRow.addView(txtTodate_sum);
                reportRow.addView(txtTotal_mat_sum);
                reportRow.addView(txtTotal_direct_sum);
                reportRow.addView(txtTotal_gold_sum);
                reportRow.addView(txtTotal_diamond_sum);
                reportRow.addView(txtTotal_gross_sum);
                reportRow.addView(txtadmin_sum);
                reportRow.addView(txtTDS_sum);
                reportRow.addView(txtRep_sum);
                reportRow.addView(txtService_sum);
                reportRow.addView(txtPrevBal_sum);
                reportRow.addView(txtNet_sum);
                reportRow.addView(txtClosing_sum);
                reportRow.addView(txt_reason);
                reportRow.addView(txt_Pay_status);
                reportRow.addView(txt_pay_date);
                reportRow.addView(txt_Trns);
                reportRow.addView(txt_remrk);

                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1));
                view.setBackgroundColor(Color.parseColor("#cccccc"));

                tableLayout.addView(reportRow);
                tableLayout.addView(view);
            } catch (Exception ax) {
                ax.printStackTrace();
            }

        }
    }

    /**
     * Closes any progress dialog still showing from an unfinished request when the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    /**
     * Table container looked up in onCreate; WriteValues adds every header, data, divider and
     * totals row to it.
     */
    private TableLayout displayLinear;
    /////////Code for expendable listview
    private int lastExpandedPosition = -1;

    /**
     * Builds the drawer menu from HeadingJarray and attaches its listeners. The lists are
     * recreated first and given to the adapter, so any later fill must change these same objects.
     * When the user is not logged in both lists stay empty and the drawer shows no items.
     */
    private void enableExpandableList() {
        //Prepairing the lsit
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        // With cached menu rows the lists are filled at once; otherwise the adapter starts empty
        // and executeTogetDrawerMenuItems fills the same lists later and notifies it.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            //Then Creating the data
            if (HeadingJarray != null && HeadingJarray.length() > 0) {
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            } else {
                executeTogetDrawerMenuItems();
            }
        }

        //Adapter
        final ExpandableListAdapter adapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        //Seting the adapter to the ExpandablelistViews
        expListView.setAdapter(adapter);

        /** Opens the screen for top-level menu items; groups still expand as usual */
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView groupListView, View v, int groupPosition, long id) {
                // Group titles are trimmed and matched ignoring case, against a string resource
                // for the dashboard and fixed text for the rest; a title that matches none of them
                // does nothing here.
                String strMenuTitle = listDataHeader.get(groupPosition);
                if (strMenuTitle.trim().equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, DashBoard_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }

                } else if (strMenuTitle.trim().equalsIgnoreCase("Logout")) {
                    // Logout leaves the drawer open and only shows the sign-out dialog.
                    AppUtils.showDialogSignOut(Daily_Single_Closing_Incentive_Activity.this);
                } else if (strMenuTitle.trim().equalsIgnoreCase("New Joining")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Register_Free_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else if(strMenuTitle.trim().equalsIgnoreCase("Franchisee List")){
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Franchisee_List_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else if (strMenuTitle.trim().equalsIgnoreCase("Enquiry")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Register_Complaint_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                // Returning false leaves the click to the list, so groups that have children still
                // expand and collapse as usual.
                return false;
            }
        });

        /** Keeps only one group expanded at a time */
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // -1 means no group has been opened yet. Opening group 2 and then group 5
                // collapses 2 and records 5; reopening the same group collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });


        /**
         * Listening to the child selection
         * **/
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView groupListView, View v, int groupPosition, int childPosition, long id) {
                // The child title is found through the group title, so the key in listDataChild
                // must match the header string exactly as it was stored.
                String strMenuTitle = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                // Titles are trimmed and compared ignoring case, some against string resources and
                // some against fixed text; the first match wins and an unmatched title only closes
                // the drawer.
                if (strMenuTitle.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Profile_View_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Update Profile")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Profile_Update_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Change_Password_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Register_Free_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Binary Genealogy")) {
                    // Both genealogy items open the same screen and differ only in the URL extra
                    // taken from QueryUtils.
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewBinarygenealogyURL(Daily_Single_Closing_Incentive_Activity.this)));

                } else if (strMenuTitle.trim().equalsIgnoreCase("Downline Team Detail")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Downline_Team_Details_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewgenealogyURL(Daily_Single_Closing_Incentive_Activity.this)));
                } else if (strMenuTitle.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
                    // Two items share Sponsor_team_details_Activity and are told apart by the
                    // Action extra, Sponsor or Direct.
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Sponsor_team_details_Activity.class).putExtra("Action", "Sponsor"));
                } else if (strMenuTitle.trim().equalsIgnoreCase(getResources().getString(R.string.bv_detail_report))) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Sponsor_team_details_Activity.class).putExtra("Action", "Direct"));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Gold Downline Team Detaill")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Gold_Downline_Team_Details_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Diamond Downline Team Detail")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Diamond_Downline_Team_Details_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase(getResources().getString(R.string.welcome_letter))) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, WelcomeLetter_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase(getResources().getString(R.string.upload_kyc))) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, KYCUploadDocument_Activity.class).putExtra("HEADING", "Update"));
                } else if (strMenuTitle.trim().equalsIgnoreCase("ID Card")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, ID_card_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Auto Pool Details")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Auto_Growth_Pool_Details_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Downline Team Auto Pool Inc.")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Downline_Team_Auto_Growth_Incentive_Activity.class));
                }  else if (strMenuTitle.trim().equalsIgnoreCase("Repurchase Bill Summary")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Repurchase_Bill_Summary.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase(getResources().getString(R.string.purchase_reports))) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Repurchase_BV_Detail.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Team Repurchase BV Summary")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Repurchase_BV_Summary_Team_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Daily Payout")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Daily_Payout_Report_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Matching Income Report")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Matching_Income_Report_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Gold Income Report")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Gold_Income_Report_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Diamond Income Report")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Diamond_Income_Report_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Daily Single Closing Incentive")) {
                    // Picking this screen's own item starts a new instance of it on top of this
                    // one.
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Daily_Single_Closing_Incentive_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Direct Sponsor Bonus Detail")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Direct_Sponsor_Bonus_Detail_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Leadership Income Report")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Leadership_Income_Report_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Repurchase Income")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Repurchase_BV_Summary_Team_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Generated/Issued Pin Details")) {
                    // All E-Pin items go through Transaction_login_Activity, with SEND_TO naming
                    // the screen to reach afterwards; SEND_TO is fixed text and is not always
                    // identical to the menu title it follows.
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "Generated/Issue Pin Details"));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Topup/E-Pin Detail")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "Topup/E-Pin Detail"));
                } else if (strMenuTitle.trim().equalsIgnoreCase("E-Pin Transfer")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer"));
                } else if (strMenuTitle.trim().equalsIgnoreCase("E-Pin Transfer Detail")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer Detail"));
                } else if (strMenuTitle.trim().equalsIgnoreCase("E-Pin Recieved Detail")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Received Detail"));
                } else if (strMenuTitle.trim().equalsIgnoreCase("E-Pin Request")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request"));
                } else if (strMenuTitle.trim().equalsIgnoreCase("E-Pin Request Detail")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request Detail"));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Product Wallet")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Wallet_Summary_Report_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Product Dispatch Report")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Product_Dispatch_Report_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Other Dispatch Report")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Other_Dispatch_Report_Activity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Place Repurchase Order")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, PlaceOrderActivity.class));
                } else if (strMenuTitle.trim().equalsIgnoreCase("Order Details")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, MyOrders_Activity.class));
                }
                else if (strMenuTitle.trim().equalsIgnoreCase("Monthly Repurchase Payout Report")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Monthly_Repurchase_Payout_Report_Activity.class));
                }
                else if (strMenuTitle.trim().equalsIgnoreCase("Monthly Repurchase Payout Detail Report")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Monthly_Repurchase_Payout_Detail_Report_Activity.class));
                }
                else if (strMenuTitle.trim().equalsIgnoreCase("New Repurchase Incentive - July 2020")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, New_Repurchase_Incentive_Report_Activity.class));
                }
                else if (strMenuTitle.trim().equalsIgnoreCase("New R.I. Detail Report - July 2020")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, New_Repurchase_Incentive_Detail_Report_Activity.class));
                }
                else if (strMenuTitle.trim().equalsIgnoreCase("New Repurchase Incentive - Feb 2021")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, New_RepurchaseI_Report_Feb2021_Activity.class));
                }
                else if (strMenuTitle.trim().equalsIgnoreCase("New R.I. Detail Report - Feb 2021")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, New_RepurchaseI_DetailReport_Feb2021_Activity.class));
                }
                else if (strMenuTitle.trim().equalsIgnoreCase("Closing Repurchase BV Detail")) {
                    startActivity(new Intent(Daily_Single_Closing_Incentive_Activity.this, Closing_Repurchase_BV_Summery_Activity.class));
                }
                // Runs after every child click, matched or not, so the drawer always closes.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }

                // Returning false reports the child click as not consumed.
                return false;
            }
        });
    }

    /**
     * Resets the header to a guest state first, then fills the name, id, picture and wallet
     * balance only when the login flag is set; a logged-out user sees Guest with the id and
     * balance hidden.
     */
    private void LoadNavigationHeaderItems() {
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);
        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);
        txt_welcome_name.setText("Guest");
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {

            // The stored first name is shown fully capitalized: each word starts upper case and
            // the rest of it is lower case.
            String strUserName = WordUtils.capitalizeFully(AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));
            txt_welcome_name.setText(strUserName);
            // The default user icon is set first so it stays when no stored picture exists.
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.ic_icon_user);

            profileImage.setImageBitmap(icon);
            String strIdNumber = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");
            txt_id_number.setText(strIdNumber);
            txt_id_number.setVisibility(View.VISIBLE);
            // The balance line stays hidden until this request succeeds; only its callback makes
            // it visible.
            executeWalletBalanceRequest();
            //For Profile IMAGE

            String profilePicCode = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
            // A non-empty stored code is turned into a bitmap by AppUtils and replaces the default
            // icon.
            if (!profilePicCode.equalsIgnoreCase("")) {
                profileImage.setImageBitmap(AppUtils.getBitmapFromString(profilePicCode));
            }
        }
    }

    /**
     * Fetches the wallet balance for the stored form number; failures are only logged, which
     * leaves the balance line hidden.
     */
    private void executeWalletBalanceRequest() {
        try {
            // Offline, no request is made and the balance line stays hidden.
            if (AppUtils.isNetworkAvailable(this)) {
                new AsyncTask<Void, Void, String>() {

                    //perform some work in the background
                    @Override
                    protected String doInBackground(Void... param) {
                        String output = "";
                        try {
                            List<NameValuePair> param_list = new ArrayList<>();
                            param_list.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            output = AppUtils.callWebServiceWithMultiParam(Daily_Single_Closing_Incentive_Activity.this, param_list, QueryUtils.methodToGetWalletBalance, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return output;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // Data is read before Status is checked, so a response without it is
                            // swallowed by the catch and nothing is shown.
                            JSONArray Jarray = object.getJSONArray("Data");
                            // The balance is shown only when Status is True and Message equals
                            // Successfully.! ignoring case; the value comes from WBalance of the
                            // first Data entry, prefixed with the rupee sign.
                            if (object.getString("Status").equalsIgnoreCase("True")) {
                                if (object.getString("Message").equalsIgnoreCase("Successfully.!")) {
                                    txt_available_wb.setText("Wallet Balance : \u20b9 " + Jarray.getJSONObject(0).getString("WBalance"));
                                    txt_available_wb.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns the flat menu rows into groups and children. First pass: rows with ParentId 0 become
     * groups, keeping their MenuId. Second pass, per group: every row whose ParentId equals that
     * MenuId becomes a child, in array order. For example, a row with MenuId 3 and ParentId 0
     * makes a group, and each row with ParentId 3 becomes one of its children. Logout is added
     * last with no children.
     */
    private void prepareListDataDistributor(List<String> HeadingList, Map<String, List<String>> childDataList, JSONArray HeadingJarray) {


        // Child list used for the Logout group, which has no children.
        ArrayList<String> empty_array_list = new ArrayList<>();
        try {
            ArrayList<String> HeadingArrayList = new ArrayList<>();
            List<Integer> groupMenuIds = new ArrayList<>();
            for (int i = 0; i < HeadingJarray.length(); i++) {
                // Group rows are those with ParentId 0; their MenuId is kept at the same index as
                // the title so the second pass can pair them.
                if (HeadingJarray.getJSONObject(i).getInt("ParentId") == 0) {
                    HeadingArrayList.add(HeadingJarray.getJSONObject(i).getString("MenuName"));
                    groupMenuIds.add(HeadingJarray.getJSONObject(i).getInt("MenuId"));
                }
            }
            // HeadingList.get(j) must be the title just added, so the list has to be empty on
            // entry; both callers pass lists that are new and not yet filled.
            for (int j = 0; j < HeadingArrayList.size(); j++) {

                ArrayList<String> SubHeadingArrayList = new ArrayList<>();
                for (int i = 0; i < HeadingJarray.length(); i++) {
                    // The Integer from the list is unboxed before the comparison, so MenuId values
                    // are compared rather than object identity.
                    if (groupMenuIds.get(j) == HeadingJarray.getJSONObject(i).getInt("ParentId")) {
                        SubHeadingArrayList.add(AppUtils.CapsFirstLetterString(HeadingJarray.getJSONObject(i).getString("MenuName")));
                    }

                }

                // Group and child titles go through CapsFirstLetterString before display, and the
                // map is keyed by the converted title. Two groups whose titles convert to the same
                // text share one key, so the later group's children replace the earlier group's.
                HeadingList.add(AppUtils.CapsFirstLetterString(HeadingArrayList.get(j)));
                childDataList.put(HeadingList.get(j), SubHeadingArrayList);
            }

            // A row that fails to parse sends control to the catch, leaving the groups added so
            // far and no Logout entry.
            HeadingList.add("Logout");
            childDataList.put(HeadingList.get(HeadingList.size() - 1), empty_array_list);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the menu rows from the server when none were cached; it makes no network check before
     * the call.
     */
    private void executeTogetDrawerMenuItems() {
        new AsyncTask<Void, Void, String>() {

            //perform some work UI thread
            @Override
            protected void onPreExecute() {
                // onPostExecute dismisses this dialog before parsing, so it closes on every
                // outcome.
                AppUtils.showProgressDialog(Daily_Single_Closing_Incentive_Activity.this);
            }

            //perform some work in the background
            @Override
            protected String doInBackground(Void... param) {
                // Raises the priority of the pool thread that runs this request.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                String output = "";
                try {
                    List<NameValuePair> param_list = new ArrayList<>();
                    // The menu method is called with an empty parameter list.
                    output = AppUtils.callWebServiceWithMultiParam(Daily_Single_Closing_Incentive_Activity.this, param_list, QueryUtils.methodtoGetDrawerMenuItems, TAG);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return output;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject object = new JSONObject(result);
                    if (object.getString("Status").equalsIgnoreCase("True")) {

                        // The fetched rows replace only this activity's HeadingJarray;
                        // Splash_Activity.HeadingJarray is left unchanged.
                        HeadingJarray = object.getJSONArray("Data");
                        // Fills the same lists the adapter already holds, so notifyDataSetChanged
                        // is enough to show the new groups.
                        prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
                        ((ExpandableListAdapter) expListView.getExpandableListAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception ax) {
                    ax.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Second step of opening a statement: gets an encrypted value from the encryption method, then
     * builds the statement URL from it and the encrypted payout number passed in from the first
     * step.
     */
    private void executeEncryptFormNoRequest(String encryptedpayoutno) {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                new AsyncTask<Void, Void, String>() {

                    //perform some work UI thread
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(Daily_Single_Closing_Incentive_Activity.this);
                    }

                    //perform some work in the background
                    @Override
                    protected String doInBackground(Void... param) {
                        String output = "";
                        try {
                            List<NameValuePair> param_list = new ArrayList<>();
                            // The value sent as BillNo here is the stored user id number,
                            // defaulting to empty.
                            param_list.add(new BasicNameValuePair("BillNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            output = AppUtils.callWebServiceWithMultiParam(Daily_Single_Closing_Incentive_Activity.this, param_list, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Daily_Single_Closing_Incentive_Activity.this);
                        }
                        return output;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // Dismissed before parsing so the dialog closes even when the response is
                        // empty or not JSON.
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("Status").equalsIgnoreCase("True")) {
                                String encryptedFormNo = object.getString("Message");
                                // The URL is the base from AppUtils.ViewDailySingleincentiveURL,
                                // then the encrypted payout number, then &FNo= and the second
                                // encrypted value; both values are appended exactly as they
                                // arrived in Message.
                                String Path=AppUtils.ViewDailySingleincentiveURL()+encryptedpayoutno+"&FNo="+encryptedFormNo;
                                // Logs the full statement URL at error level under the tag Path.
                                Log.e("Path",Path);
                                Intent intent = new Intent(Daily_Single_Closing_Incentive_Activity.this, Incentive_Statement_Activity.class);
                                // Incentive_Statement_Activity receives the finished URL in the
                                // URL extra.
                                startActivity(intent.putExtra("URL",Path));

                            } else {
                                AppUtils.alertDialog(Daily_Single_Closing_Incentive_Activity.this, object.getString("Message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Daily_Single_Closing_Incentive_Activity.this);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    /**
     * First step of opening a statement: encrypts the tapped payout number through the encryption
     * method and passes the result on to executeEncryptFormNoRequest. Each step shows and
     * dismisses its own progress dialog.
     */
    private void executeEncryptPayoutNoRequest(String payoutno) {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                new AsyncTask<Void, Void, String>() {

                    //perform some work UI thread
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(Daily_Single_Closing_Incentive_Activity.this);
                    }

                    //perform some work in the background
                    @Override
                    protected String doInBackground(Void... param) {
                        String output = "";
                        try {
                            List<NameValuePair> param_list = new ArrayList<>();
                            // The payout number is sent under the BillNo parameter.
                            param_list.add(new BasicNameValuePair("BillNo",payoutno));
                            output = AppUtils.callWebServiceWithMultiParam(Daily_Single_Closing_Incentive_Activity.this, param_list, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Daily_Single_Closing_Incentive_Activity.this);
                        }
                        return output;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("Status").equalsIgnoreCase("True")) {
                                // On success the Message field carries the encrypted payout number
                                // rather than a readable message.
                                String encryptedpayoutno = object.getString("Message");

                                // The second request starts only after this one succeeds, since it
                                // needs the encrypted payout number.
                                executeEncryptFormNoRequest(encryptedpayoutno);

                            } else {
                                // On failure the server's Message is shown as it is and the chain
                                // stops there.
                                AppUtils.alertDialog(Daily_Single_Closing_Incentive_Activity.this, object.getString("Message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Daily_Single_Closing_Incentive_Activity.this);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

}
