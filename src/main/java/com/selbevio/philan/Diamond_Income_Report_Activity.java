/*
 * Shows the signed-in member's diamond income report as a table built in code, next to a
 * navigation drawer whose menu comes from server JSON. On creation the screen first re-checks the
 * stored user ID and password with the server. Only a successful answer goes on to load the
 * report, build the drawer menu and fill the drawer header. A failed answer clears the stored
 * session and sends the user to the login screen. Every server call runs in an AsyncTask on the
 * thread pool, and its result is parsed and applied on the main thread in onPostExecute. The
 * drawer lists, the menu JSON and the last expanded group are fields shared by the list builder,
 * the menu fetch and the click listeners.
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
 * Hosts the report table and the drawer. Most view fields are assigned in onCreate, and some are
 * filled later by async callbacks, so they are null until onCreate has run.
 */
public class Diamond_Income_Report_Activity extends AppCompatActivity {

    /**
     * Context for intents, dialogs and web calls. It is set at the top of onCreate, before any
     * request starts, because every AsyncTask here reads it.
     */
    Activity act;
    /**
     * Log tag passed to every web service call, so its logging is attributed to this screen.
     */
    private String TAG = "Diamond_Income_Report_Activity";

    private DrawerLayout drawer;
    private NavigationView navigationView;

    private TextView txt_welcome_name, txt_available_wb, txt_id_number;
    private CircularImageView profileImage;
    ImageView img_nav_back, img_login_logout;

    /**
     * Drawer menu view. The adapter set in enableExpandableList reads listDataHeader and
     * listDataChild, so later menu fills must change those same collections and then notify the
     * adapter.
     */
    private ExpandableListView expListView;
    /**
     * Group titles in display order. The position of a title here is the group position the list
     * listeners receive.
     */
    private ArrayList<String> listDataHeader;
    /**
     * Maps each group title to its child titles. It is keyed by the exact title string, so two
     * groups with the same title would share one entry.
     */
    private HashMap<String, List<String>> listDataChild;

    // last expanded group position
    private int lastExpandedPosition = -1;
    /**
     * Menu definition: a JSON array of objects with MenuId, ParentId and MenuName. It is taken
     * from Splash_Activity at startup and replaced by the server's Data array when it has to be
     * fetched here.
     */
    private JSONArray HeadingJarray;
    /**
     * Table that WriteValues appends the report rows to.
     */
    private TableLayout displayLinear;

    /**
     * Wires the toolbar's drawer toggle and login/logout button. It runs in onCreate before drawer
     * and navigationView are assigned. That works because the listeners read those fields only
     * when tapped, which can only happen after onCreate has finished.
     */
    public void SetupToolbar() {
        //Toolbar
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is swapped before the drawer moves. The drawer listener set in onCreate
                // sets the same icons again when the slide finishes, so the two stay consistent.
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
                // The login flag is read at tap time, so the button follows the current session
                // rather than the state when the icon was chosen.
                boolean isLogin = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false);
                if (!isLogin) {
                    Intent intent = new Intent(act, Login_New_Activity.class);
                    startActivity(intent);
                } else {
                    // Signed-in users get the sign-out confirmation from AppUtils rather than an
                    // immediate logout.
                    AppUtils.showDialogSignOut(act);
                }
            }
        });

        // The button icon is picked once, here, from the stored login flag. It is not refreshed
        // later if the session changes while the screen stays open.
        boolean isLogin = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false);
        if (isLogin) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    /**
     * Builds the screen and starts the login check. All setup is inside one try, so any failure
     * ends setup early and shows the generic exception dialog over whatever views were already
     * set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the layout named for the leadership income report. The heading text is overwritten
        // further down so that it names this report.
        setContentView(R.layout.activity_leadership_income_report);
        try {
            act = Diamond_Income_Report_Activity.this;
            // Lets AppCompat inflate vector drawables from resources, such as the toolbar icons
            // set below.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The toolbar title is left blank because the layout's own heading TextView shows the
            // screen name.
            getSupportActionBar().setTitle("");
            SetupToolbar();
            // Keeps the soft keyboard hidden when the screen opens, since the screen has no text
            // entry.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            displayLinear = findViewById(R.id.displayLinear);

            // Starts the login check before the drawer views are looked up. Its onPostExecute runs
            // on the main thread, which stays busy with onCreate until it returns, so the drawer,
            // header and list fields below are set before continueapp uses them. Without network
            // only an alert appears, and neither the report nor the drawer menu is loaded.
            if (AppUtils.isNetworkAvailable(this)) {
                executeLoginRequest();
            } else {
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }

            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
            // The drawer header is the NavigationView's first header view. Its name, ID, wallet
            // and image views are filled by LoadNavigationHeaderItems.
            View headerView = navigationView.getHeaderView(0);
            txt_welcome_name = headerView.findViewById(R.id.txt_welcome_name);
            txt_available_wb = headerView.findViewById(R.id.txt_available_wb);
            txt_id_number = headerView.findViewById(R.id.txt_id_number);
            profileImage = headerView.findViewById(R.id.iv_Profile_Pic);
            LinearLayout LL_Nav = headerView.findViewById(R.id.LL_Nav);

            // get the listview
            expListView = findViewById(R.id.left_drawer);

            TextView txt_heading = findViewById(R.id.txt_heading);
            txt_heading.setText("Diamond Income Report");

            // preparing list data
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            // Reuses the menu JSON that Splash_Activity already holds, so no menu request is
            // needed when it is present. If it is null or empty, enableExpandableList fetches it
            // instead.
            HeadingJarray = Splash_Activity.HeadingJarray;

            // A header tap acts only when the stored user type equals DISTRIBUTOR, ignoring case.
            // For any other type, including an empty one, the tap does nothing and the drawer
            // stays open.
            LL_Nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String UserType = AppController.getSpUserInfo().getString(SPUtils.USER_TYPE, "");
                    if (UserType.equalsIgnoreCase("DISTRIBUTOR")) {
                        boolean isLogin = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false);
                        if (isLogin) {
                            Intent intent = new Intent(act, Profile_View_Activity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(act, Login_New_Activity.class);
                            startActivity(intent);
                        }
                        // The drawer is closed after the next screen starts, so it is shut when
                        // the user comes back.
                        if (drawer.isDrawerOpen(Gravity.START)) {
                            drawer.closeDrawer(Gravity.START);
                        }
                    }
                }
            });

            // Keeps the toolbar toggle icon matched to the drawer's final state however it was
            // moved, including by swipe. The slide and state callbacks need no action.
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
            // Setup failures are logged and the generic exception dialog is shown. The activity is
            // not finished, so it stays in whatever state it reached.
            e.printStackTrace();
            AppUtils.showExceptionDialog(Diamond_Income_Report_Activity.this);
        }
    }

    /**
     * Re-validates the stored credentials with the member login web method before anything else
     * loads. It sends UserID and Password from the user-info preferences, with UserType fixed to
     * "D". An empty string is sent for any value that was never stored. If the network is gone,
     * the method does nothing and the screen stays empty without a message.
     */
    private void executeLoginRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    protected void onPreExecute() {
                        // The progress dialog opened here is dismissed first thing in
                        // onPostExecute, before the response is parsed.
                        AppUtils.showProgressDialog(act);
                    }

                    protected String doInBackground(Void[] param) {
                        // The response starts empty, so a failed call hands "" to onPostExecute.
                        // There new JSONObject("") throws, and the exception dialog is shown
                        // instead of logging the user out.
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            nameValuePairs.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            nameValuePairs.add(new BasicNameValuePair("UserType", "D"));
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodMemberLoginOnPortal, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    protected void onPostExecute(String result) {
                        try {
                            AppUtils.dismissProgressDialog();
                            JSONObject jsonObj = new JSONObject(result);
                            String status = jsonObj.getString("Status");
                            // Only a Status of "True", in any case, counts as success. Any other
                            // value logs the user out. A missing Status key throws and shows the
                            // exception dialog.
                            if (status.equalsIgnoreCase("True")) {
                                continueapp();
                            } else {
                                Toast.makeText(act, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                //This code for delete data in sharedReference..
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                //start login screen..
                                Intent intent = new Intent(act, Login_New_Activity.class);
                                // The task is cleared so Back cannot return to this screen or to
                                // earlier signed-in screens. The SendToHome extra is read by the
                                // login screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("SendToHome", true);
                                startActivity(intent);
                                // This activity ends as well, so it is not left behind the login
                                // screen.
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Runs only after the login check has succeeded. It starts the report request, builds the
     * drawer menu and fills the header. The report, any menu fetch and the wallet request then run
     * side by side, and their results can arrive in any order.
     */
    public void continueapp() {
        executeMonthlyIncentiveRequest();
        enableExpandableList();
        LoadNavigationHeaderItems();
    }

    /**
     * Fetches the report rows for the stored form number, sent as FormNo, and passes them to
     * WriteValues. If there is no network, nothing is requested and no message appears.
     */
    private void executeMonthlyIncentiveRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    protected void onPreExecute() {
                        // The login request's dialog has already been dismissed by now, so this
                        // opens a fresh one for the report fetch.
                        AppUtils.showProgressDialog(act);
                    }

                    protected String doInBackground(Void[] param) {
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodToDiamondIncomeReport, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    protected void onPostExecute(String result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            String Status = jsonObj.getString("Status");
                            if (Status.equalsIgnoreCase("True")) {
                                // Both Report and ReportSum must be present as arrays. If either
                                // is missing, getJSONArray throws and the exception dialog appears
                                // instead of the table.
                                JSONArray dataarray = jsonObj.getJSONArray("Report");
                                JSONArray dataarraySUM = jsonObj.getJSONArray("ReportSum");

                                WriteValues(dataarray, dataarraySUM);
                            } else {
                                // On a non-True status the server's Message is shown in an alert.
                                // A missing Message key throws and gives the exception dialog
                                // instead.
                                String Message = jsonObj.getString("Message");
                                AppUtils.dismissProgressDialog();
                                AppUtils.alertDialog(act, Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Appends a header row, one row per report record, and a totals row when the sum array is not
     * empty. Nothing clears the table first, so a second call would add another header and more
     * rows below the first set. TableLayout lines up cells by index, so the header, data and total
     * rows must add their cells in the same column order.
     */
    private void WriteValues(JSONArray Jarray, JSONArray JarraySUM) {
        String payoutNo, fromDate, toDate, powerSideUpDatedBV, weakSideUpDatedBV, powerSideBV, weakSideBV, totalPairs, actualUptoDatePaidPair, actualPdPair, actualPaidPair, pairDeductCount, BonusWithoutCapping, diamondBonus;
        // "#.###" keeps at most three decimals and drops trailing zeros. For example, 1234.56789
        // prints as 1234.568 and 1500.0 prints as 1500.
        DecimalFormat df = new DecimalFormat("#.###");

        int pixels = 10;
        float scale = getResources().getDisplayMetrics().scaledDensity;
        // Ten units scaled by the font scale factor, then truncated. At scaledDensity 2.0 this is
        // 20 px; at 2.75 it is 27.5, cut to 27. Because scaledDensity follows the user's font-size
        // setting, the padding grows with larger text.
        final int padding_10dp = (int) (pixels * scale);

        // This is the same table as displayLinear, looked up again by id.
        TableLayout tl = findViewById(R.id.displayLinear);

        // The roboto font is loaded once and applied to every cell built below.
        Typeface typfont = ResourcesCompat.getFont(this, R.font.roboto);

        // Header row: centred white 14sp labels on the color_136D98 background, each padded on all
        // sides.
        TableRow tr_head = new TableRow(this);
        tr_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
        tr_head.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        TextView label_payoutNo = new TextView(this);
        TextView label_fromDate = new TextView(this);
        TextView label_toDate = new TextView(this);
        TextView label_powerSideUpDatedBV = new TextView(this);
        TextView label_weakSideUpDatedBV = new TextView(this);
        TextView label_powerSideBV = new TextView(this);
        TextView label_weakSideBV = new TextView(this);
        TextView label_totalPairs = new TextView(this);
        TextView label_actualUptoDatePaidPair = new TextView(this);
        TextView label_actualPdPair = new TextView(this);
        TextView label_actualPaidPair = new TextView(this);
        TextView label_pairDeductCount = new TextView(this);
        TextView label_BonusWithoutCapping = new TextView(this);
        TextView label_diamondBonus = new TextView(this);
        TextView label_Spare14 = new TextView(this);
        TextView label_Spare15 = new TextView(this);
        TextView label_Spare16 = new TextView(this);
        TextView label_Spare17 = new TextView(this);

        // The labels contain explicit line breaks so long column names wrap into narrow columns.
        // Each label corresponds to a JSON key read in the record loop below.
        label_payoutNo.setText("Payout\nNo");
        label_fromDate.setText("From\nDate");
        label_toDate.setText("To\nDate");
        label_powerSideUpDatedBV.setText("Power Side\nUp-to-dated\nBV");
        label_weakSideUpDatedBV.setText("Weaker Side\nup-to-dated\nBV");
        label_powerSideBV.setText("Power\nSide BV");
        label_weakSideBV.setText("Weaker\nSide BV");
        label_totalPairs.setText("Up-to-Dated\nTotal Pairs\nPaid(After\nCapping/ before\nPair Deduct)");
        label_actualUptoDatePaidPair.setText("Actual\nup-to-dated\nPaid Pairs");
        label_actualPdPair.setText("Current Paid\nPair(After Capping/\nbefore Pair\nDeduct)");
        label_actualPaidPair.setText("Actual\nPaid Pair");
        label_pairDeductCount.setText("Pair Deduct\nCount");
        label_BonusWithoutCapping.setText("Diamond Bonus\n(without Capping/Pair\nDeduction)");
        label_diamondBonus.setText("Diamond\nBonus");

        label_payoutNo.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_fromDate.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_toDate.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_powerSideUpDatedBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_weakSideUpDatedBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_powerSideBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_weakSideBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_totalPairs.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_actualUptoDatePaidPair.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_actualPdPair.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_actualPaidPair.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_pairDeductCount.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_BonusWithoutCapping.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_diamondBonus.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_Spare14.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_Spare15.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_Spare16.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        label_Spare17.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);

        label_payoutNo.setTypeface(typfont);
        label_fromDate.setTypeface(typfont);
        label_toDate.setTypeface(typfont);
        label_powerSideUpDatedBV.setTypeface(typfont);
        label_weakSideUpDatedBV.setTypeface(typfont);
        label_powerSideBV.setTypeface(typfont);
        label_weakSideBV.setTypeface(typfont);
        label_totalPairs.setTypeface(typfont);
        label_actualUptoDatePaidPair.setTypeface(typfont);
        label_actualPdPair.setTypeface(typfont);
        label_actualPaidPair.setTypeface(typfont);
        label_pairDeductCount.setTypeface(typfont);
        label_BonusWithoutCapping.setTypeface(typfont);
        label_diamondBonus.setTypeface(typfont);
        label_Spare14.setTypeface(typfont);
        label_Spare15.setTypeface(typfont);
        label_Spare16.setTypeface(typfont);
        label_Spare17.setTypeface(typfont);

        label_payoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_fromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_toDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_powerSideUpDatedBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_weakSideUpDatedBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_powerSideBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_weakSideBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_totalPairs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_actualUptoDatePaidPair.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_actualPdPair.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_actualPaidPair.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_pairDeductCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_BonusWithoutCapping.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_diamondBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_Spare14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_Spare15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_Spare16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        label_Spare17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        label_payoutNo.setGravity(Gravity.CENTER);
        label_fromDate.setGravity(Gravity.CENTER);
        label_toDate.setGravity(Gravity.CENTER);
        label_powerSideUpDatedBV.setGravity(Gravity.CENTER);
        label_weakSideUpDatedBV.setGravity(Gravity.CENTER);
        label_powerSideBV.setGravity(Gravity.CENTER);
        label_weakSideBV.setGravity(Gravity.CENTER);
        label_totalPairs.setGravity(Gravity.CENTER);
        label_actualUptoDatePaidPair.setGravity(Gravity.CENTER);
        label_actualPdPair.setGravity(Gravity.CENTER);
        label_actualPaidPair.setGravity(Gravity.CENTER);
        label_pairDeductCount.setGravity(Gravity.CENTER);
        label_BonusWithoutCapping.setGravity(Gravity.CENTER);
        label_diamondBonus.setGravity(Gravity.CENTER);
        label_Spare14.setGravity(Gravity.CENTER);
        label_Spare15.setGravity(Gravity.CENTER);
        label_Spare16.setGravity(Gravity.CENTER);
        label_Spare17.setGravity(Gravity.CENTER);

        label_payoutNo.setTextColor(Color.WHITE);
        label_fromDate.setTextColor(Color.WHITE);
        label_toDate.setTextColor(Color.WHITE);
        label_powerSideUpDatedBV.setTextColor(Color.WHITE);
        label_weakSideUpDatedBV.setTextColor(Color.WHITE);
        label_powerSideBV.setTextColor(Color.WHITE);
        label_weakSideBV.setTextColor(Color.WHITE);
        label_totalPairs.setTextColor(Color.WHITE);
        label_actualUptoDatePaidPair.setTextColor(Color.WHITE);
        label_actualPdPair.setTextColor(Color.WHITE);
        label_actualPaidPair.setTextColor(Color.WHITE);
        label_pairDeductCount.setTextColor(Color.WHITE);
        label_BonusWithoutCapping.setTextColor(Color.WHITE);
        label_diamondBonus.setTextColor(Color.WHITE);
        label_Spare14.setTextColor(Color.WHITE);
        label_Spare15.setTextColor(Color.WHITE);
        label_Spare16.setTextColor(Color.WHITE);
        label_Spare17.setTextColor(Color.WHITE);

        // Fourteen header cells, in the order the data rows add theirs. Reordering a column means
        // changing both lists together.
        tr_head.addView(label_payoutNo);
        tr_head.addView(label_fromDate);
        tr_head.addView(label_toDate);
        tr_head.addView(label_powerSideUpDatedBV);
        tr_head.addView(label_weakSideUpDatedBV);
        tr_head.addView(label_powerSideBV);
        tr_head.addView(label_weakSideBV);
        tr_head.addView(label_totalPairs);
        tr_head.addView(label_actualUptoDatePaidPair);
        tr_head.addView(label_actualPdPair);
        tr_head.addView(label_actualPaidPair);
        tr_head.addView(label_pairDeductCount);
        tr_head.addView(label_BonusWithoutCapping);
        tr_head.addView(label_diamondBonus);

        // A one-pixel grey line. It is not a TableRow, so the TableLayout lays it out as a
        // full-width divider below the header.
        View v = new View(this);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        v.setBackgroundColor(Color.parseColor("#cccccc"));

        tl.addView(tr_head);
        tl.addView(v);

        // Each record has its own try, so a bad record drops only its own row. A missing key or a
        // non-numeric "Payout No" throws before anything is added, and the loop continues with the
        // next record. An empty Report array leaves just the header.
        for (int i = 0; i < Jarray.length(); i++) {
            try {
                JSONObject json_data = Jarray.getJSONObject(i);
                // Payout No is read as an int and turned into text. The other fields use
                // getString, which also gives text for numeric JSON values, so they display as the
                // server sent them.
                payoutNo = json_data.getInt("Payout No") + "";
                // Every key must match the report JSON's field name exactly, including spaces,
                // case, slashes and brackets, or the whole row is skipped.
                fromDate = json_data.getString("From Date") + "";
                toDate = json_data.getString("To Date") + "";
                powerSideUpDatedBV = json_data.getString("Power Side Up-to-dated BV") + "";
                weakSideUpDatedBV = json_data.getString("Weaker Side up-to-dated BV") + "";
                powerSideBV = json_data.getString("Power Side BV") + "";
                weakSideBV = json_data.getString("Weaker Side BV") + "";
                totalPairs = json_data.getString("Up-to-Dated Total Pairs Paid(After Capping/ before Pair Deduct)") + "";
                actualUptoDatePaidPair = json_data.getString("Actual up-to-dated Paid Pairs") + "";
                actualPdPair = json_data.getString("Current Paid Pair(After Capping/ before Pair Deduct)") + "";
                actualPaidPair = json_data.getString("Actual Paid Pair") + "";
                pairDeductCount = json_data.getString("Pair Deduct Count") + "";
                BonusWithoutCapping = json_data.getString("Diamond Bonus (without Capping/Pair Deduction)") + "";
                diamondBonus = json_data.getString("Diamond Bonus") + "";

                // break the date text onto a new line at spaces every 11 characters
                StringBuilder builder = new StringBuilder(fromDate);
                int index = 0;
                // Each search starts 11 characters after the previous break. For a text with
                // spaces at positions 4, 9, 14 and 19, the first search starts at 11 and finds 14,
                // which becomes a line break. The next search starts at 25, finds nothing and ends
                // the loop, so the text is split once, at 14. A text with no space at or beyond
                // position 11 is unchanged.
                while (true) {
                    index = index + 11;
                    index = builder.indexOf(" ", index);
                    if (index != -1) {
                        builder.replace(index, index + 1, "\n");
                    } else {
                        break;
                    }
                }

                // To Date gets the same wrapping, with its own builder and search index.
                StringBuilder builder1 = new StringBuilder(toDate);
                int index1 = 0;
                while (true) {
                    index1 = index1 + 11;
                    index1 = builder1.indexOf(" ", index1);
                    if (index1 != -1) {
                        builder1.replace(index1, index1 + 1, "\n");
                    } else {
                        break;
                    }
                }

                TableRow tr = new TableRow(this);
                tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));

                // Vertical row padding adds to the padding each cell sets for itself.
                tr.setPadding(0, padding_10dp, 0, padding_10dp);

                // Stripes by record index: even indexes (the first, third and so on) are white,
                // odd ones light grey. A skipped record still uses up its index, so two
                // neighbouring rows can end up the same colour.
                if (i % 2 == 0) {
                    tr.setBackgroundColor(Color.WHITE);
                } else {
                    tr.setBackgroundColor(Color.parseColor("#dddddd"));
                }

                TextView txt_payoutNo = new TextView(this);
                TextView txt_fromDate = new TextView(this);
                TextView txt_toDate = new TextView(this);
                TextView txt_powerSideUpToDatedBV = new TextView(this);
                TextView txt_weakSideUpToDatedBV = new TextView(this);
                TextView txt_powerSideBV = new TextView(this);
                TextView txt_weakSideBV = new TextView(this);
                TextView txt_totalPairs = new TextView(this);
                TextView txt_actualUptoDatePaidPair = new TextView(this);
                TextView txt_actualPdPair = new TextView(this);
                TextView txt_actualPaidPair = new TextView(this);
                TextView txt_pairDeductCount = new TextView(this);
                TextView txt_BonusWithoutCapping = new TextView(this);
                TextView txt_diamondBonus = new TextView(this);
                TextView txt_Spare14 = new TextView(this);
                TextView txt_Spare15 = new TextView(this);
                TextView txt_Spare16 = new TextView(this);
                TextView txt_Spare17 = new TextView(this);

                // Date cells show the wrapped builder text; all other cells show the raw strings.
                // The data cells use 13sp, one size below the header, and keep the default text
                // colour.
                txt_payoutNo.setText("" + payoutNo);
                txt_fromDate.setText(builder.toString());
                txt_toDate.setText(builder1.toString());
                txt_powerSideUpToDatedBV.setText(powerSideUpDatedBV);
                txt_weakSideUpToDatedBV.setText(weakSideUpDatedBV);
                txt_powerSideBV.setText(powerSideBV);
                txt_weakSideBV.setText(weakSideBV);
                txt_totalPairs.setText(totalPairs);
                txt_actualUptoDatePaidPair.setText(actualUptoDatePaidPair);
                txt_actualPdPair.setText(actualPdPair);
                txt_actualPaidPair.setText(actualPaidPair);
                txt_pairDeductCount.setText(pairDeductCount);
                txt_BonusWithoutCapping.setText(BonusWithoutCapping);
                txt_diamondBonus.setText(diamondBonus);

                txt_payoutNo.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_fromDate.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_toDate.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_powerSideUpToDatedBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_weakSideUpToDatedBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_powerSideBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_weakSideBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_totalPairs.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_actualUptoDatePaidPair.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_actualPdPair.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_actualPaidPair.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_pairDeductCount.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_BonusWithoutCapping.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_diamondBonus.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_Spare14.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_Spare15.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_Spare16.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_Spare17.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);

                txt_payoutNo.setTypeface(typfont);
                txt_fromDate.setTypeface(typfont);
                txt_toDate.setTypeface(typfont);
                txt_powerSideUpToDatedBV.setTypeface(typfont);
                txt_weakSideUpToDatedBV.setTypeface(typfont);
                txt_powerSideBV.setTypeface(typfont);
                txt_weakSideBV.setTypeface(typfont);
                txt_totalPairs.setTypeface(typfont);
                txt_actualUptoDatePaidPair.setTypeface(typfont);
                txt_actualPdPair.setTypeface(typfont);
                txt_actualPaidPair.setTypeface(typfont);
                txt_pairDeductCount.setTypeface(typfont);
                txt_BonusWithoutCapping.setTypeface(typfont);
                txt_diamondBonus.setTypeface(typfont);
                txt_Spare14.setTypeface(typfont);
                txt_Spare15.setTypeface(typfont);
                txt_Spare16.setTypeface(typfont);
                txt_Spare17.setTypeface(typfont);

                txt_payoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_fromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_toDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_powerSideUpToDatedBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_weakSideUpToDatedBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_powerSideBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_weakSideBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_totalPairs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_actualUptoDatePaidPair.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_actualPdPair.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_actualPaidPair.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_pairDeductCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_BonusWithoutCapping.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_diamondBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_Spare14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_Spare15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_Spare16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                txt_Spare17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);

                txt_payoutNo.setGravity(Gravity.CENTER);
                txt_fromDate.setGravity(Gravity.CENTER);
                txt_toDate.setGravity(Gravity.CENTER);
                txt_powerSideUpToDatedBV.setGravity(Gravity.CENTER);
                txt_weakSideUpToDatedBV.setGravity(Gravity.CENTER);
                txt_powerSideBV.setGravity(Gravity.CENTER);
                txt_weakSideBV.setGravity(Gravity.CENTER);
                txt_totalPairs.setGravity(Gravity.CENTER);
                txt_actualUptoDatePaidPair.setGravity(Gravity.CENTER);
                txt_actualPdPair.setGravity(Gravity.CENTER);
                txt_actualPaidPair.setGravity(Gravity.CENTER);
                txt_pairDeductCount.setGravity(Gravity.CENTER);
                txt_BonusWithoutCapping.setGravity(Gravity.CENTER);
                txt_diamondBonus.setGravity(Gravity.CENTER);
                txt_Spare14.setGravity(Gravity.CENTER);
                txt_Spare15.setGravity(Gravity.CENTER);
                txt_Spare16.setGravity(Gravity.CENTER);
                txt_Spare17.setGravity(Gravity.CENTER);

                // Same fourteen-cell column order as the header row.
                tr.addView(txt_payoutNo);
                tr.addView(txt_fromDate);
                tr.addView(txt_toDate);
                tr.addView(txt_powerSideUpToDatedBV);
                tr.addView(txt_weakSideUpToDatedBV);
                tr.addView(txt_powerSideBV);
                tr.addView(txt_weakSideBV);
                tr.addView(txt_totalPairs);
                tr.addView(txt_actualUptoDatePaidPair);
                tr.addView(txt_actualPdPair);
                tr.addView(txt_actualPaidPair);
                tr.addView(txt_pairDeductCount);
                tr.addView(txt_BonusWithoutCapping);
                tr.addView(txt_diamondBonus);

                View v2 = new View(this);
                v2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                v2.setBackgroundColor(Color.parseColor("#cccccc"));

                // The row and its divider are added only after every field was read, because any
                // exception above jumps to the catch before reaching here.
                tl.addView(tr);
                tl.addView(v2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The totals row is built only when ReportSum has at least one element, and only its first
        // object is read.
        if (JarraySUM.length() > 0) {
            try {
                TableRow tr = new TableRow(this);
                tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));

                // The totals row uses the color_eeeeee background, with black 14sp text set below.
                tr.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));

                TextView txt_payoutNo = new TextView(this);
                TextView txt_fromDate = new TextView(this);
                TextView txt_toDate = new TextView(this);
                TextView txt_powerSideUpToDatedBV = new TextView(this);
                TextView txt_weakSideUpToDatedBV = new TextView(this);
                TextView txt_powerSideBV = new TextView(this);
                TextView txt_weakSideBV = new TextView(this);
                TextView txt_totalPairs = new TextView(this);
                TextView txt_actualUptoDatePaidPair = new TextView(this);
                TextView txt_actualPdPair = new TextView(this);
                TextView txt_actualPaidPair = new TextView(this);
                TextView txt_pairDeductCount = new TextView(this);
                TextView txt_BonusWithoutCapping = new TextView(this);
                TextView txt_diamondBonus = new TextView(this);
                TextView txt_Spare14 = new TextView(this);
                TextView txt_Spare15 = new TextView(this);
                TextView txt_Spare16 = new TextView(this);
                TextView txt_Spare17 = new TextView(this);

                // Blank cells push the total into the last columns. "Total : " lands in the
                // thirteenth cell, under the bonus-without-capping header, and the sum lands in
                // the fourteenth, under Diamond Bonus.
                txt_payoutNo.setText("");
                txt_fromDate.setText("");
                txt_toDate.setText("");
                txt_powerSideUpToDatedBV.setText("");
                txt_weakSideUpToDatedBV.setText("");
                txt_powerSideBV.setText("");
                txt_weakSideBV.setText("");
                txt_totalPairs.setText("");
                txt_actualUptoDatePaidPair.setText("");
                txt_actualPdPair.setText("");
                txt_actualPaidPair.setText("");
                txt_pairDeductCount.setText("");
                txt_BonusWithoutCapping.setText("Total : ");
                // DiamondIncome from the first sum object, formatted with df; for example,
                // 98765.4321 shows as 98765.432. If the key is missing or not numeric, getDouble
                // throws. Nothing has been added to the table yet at that point, so the totals row
                // is left out entirely.
                txt_diamondBonus.setText(df.format(JarraySUM.getJSONObject(0).getDouble("DiamondIncome")));
                txt_Spare14.setText("");
                txt_Spare15.setText("");
                txt_Spare16.setText("");
                txt_Spare17.setText("");

                txt_payoutNo.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_fromDate.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_toDate.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_powerSideUpToDatedBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_weakSideUpToDatedBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_powerSideBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_weakSideBV.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_totalPairs.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_actualUptoDatePaidPair.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_actualPdPair.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_actualPaidPair.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_pairDeductCount.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_BonusWithoutCapping.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_diamondBonus.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_Spare14.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_Spare15.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_Spare16.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                txt_Spare17.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);

                label_payoutNo.setTypeface(typfont);
                label_fromDate.setTypeface(typfont);
                label_toDate.setTypeface(typfont);
                label_powerSideUpDatedBV.setTypeface(typfont);
                label_weakSideUpDatedBV.setTypeface(typfont);
                label_powerSideBV.setTypeface(typfont);
                label_weakSideBV.setTypeface(typfont);
                label_totalPairs.setTypeface(typfont);
                label_actualUptoDatePaidPair.setTypeface(typfont);
                label_actualPdPair.setTypeface(typfont);
                label_actualPaidPair.setTypeface(typfont);
                label_pairDeductCount.setTypeface(typfont);
                label_BonusWithoutCapping.setTypeface(typfont);
                label_diamondBonus.setTypeface(typfont);
                label_Spare14.setTypeface(typfont);
                label_Spare15.setTypeface(typfont);
                label_Spare16.setTypeface(typfont);
                label_Spare17.setTypeface(typfont);

                // Totals text is 14sp, matching the header rather than the 13sp data rows.
                txt_payoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_fromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_toDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_powerSideUpToDatedBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_weakSideUpToDatedBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_powerSideBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_weakSideBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_totalPairs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_actualUptoDatePaidPair.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_actualPdPair.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_actualPaidPair.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_pairDeductCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_BonusWithoutCapping.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_diamondBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_Spare14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_Spare15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_Spare16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                txt_Spare17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

                txt_payoutNo.setGravity(Gravity.CENTER);
                txt_fromDate.setGravity(Gravity.CENTER);
                txt_toDate.setGravity(Gravity.CENTER);
                txt_powerSideUpToDatedBV.setGravity(Gravity.CENTER);
                txt_weakSideUpToDatedBV.setGravity(Gravity.CENTER);
                txt_powerSideBV.setGravity(Gravity.CENTER);
                txt_weakSideBV.setGravity(Gravity.CENTER);
                txt_totalPairs.setGravity(Gravity.CENTER);
                txt_actualUptoDatePaidPair.setGravity(Gravity.CENTER);
                txt_actualPdPair.setGravity(Gravity.CENTER);
                txt_actualPaidPair.setGravity(Gravity.CENTER);
                txt_pairDeductCount.setGravity(Gravity.CENTER);
                txt_BonusWithoutCapping.setGravity(Gravity.CENTER);
                txt_diamondBonus.setGravity(Gravity.CENTER);
                txt_Spare14.setGravity(Gravity.CENTER);
                txt_Spare15.setGravity(Gravity.CENTER);
                txt_Spare16.setGravity(Gravity.CENTER);
                txt_Spare17.setGravity(Gravity.CENTER);

                txt_payoutNo.setTextColor(Color.BLACK);
                txt_fromDate.setTextColor(Color.BLACK);
                txt_toDate.setTextColor(Color.BLACK);
                txt_powerSideUpToDatedBV.setTextColor(Color.BLACK);
                txt_weakSideUpToDatedBV.setTextColor(Color.BLACK);
                txt_powerSideBV.setTextColor(Color.BLACK);
                txt_weakSideBV.setTextColor(Color.BLACK);
                txt_totalPairs.setTextColor(Color.BLACK);
                txt_actualUptoDatePaidPair.setTextColor(Color.BLACK);
                txt_actualPdPair.setTextColor(Color.BLACK);
                txt_actualPaidPair.setTextColor(Color.BLACK);
                txt_pairDeductCount.setTextColor(Color.BLACK);
                txt_BonusWithoutCapping.setTextColor(Color.BLACK);
                txt_diamondBonus.setTextColor(Color.BLACK);
                txt_Spare14.setTextColor(Color.BLACK);
                txt_Spare15.setTextColor(Color.BLACK);
                txt_Spare16.setTextColor(Color.BLACK);
                txt_Spare17.setTextColor(Color.BLACK);

                tr.addView(txt_payoutNo);
                tr.addView(txt_fromDate);
                tr.addView(txt_toDate);
                tr.addView(txt_powerSideUpToDatedBV);
                tr.addView(txt_weakSideUpToDatedBV);
                tr.addView(txt_powerSideBV);
                tr.addView(txt_weakSideBV);
                tr.addView(txt_totalPairs);
                tr.addView(txt_actualUptoDatePaidPair);
                tr.addView(txt_actualPdPair);
                tr.addView(txt_actualPaidPair);
                tr.addView(txt_pairDeductCount);
                tr.addView(txt_BonusWithoutCapping);
                tr.addView(txt_diamondBonus);
                tr.addView(txt_Spare14);
                tr.addView(txt_Spare15);
                tr.addView(txt_Spare16);
                tr.addView(txt_Spare17);

                View v1 = new View(this);
                v1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                v1.setBackgroundColor(Color.parseColor("#cccccc"));

                // The totals row and its divider are added last, so they always sit below every
                // data row.
                tl.addView(tr);
                tl.addView(v1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses any progress dialog a still-running request left open when the screen is
     * destroyed. The request's own dismiss call in onPostExecute would otherwise only come after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Builds the drawer menu and attaches its listeners. Fresh lists are created and handed to a
     * new adapter. When signed in, the lists are filled at once from HeadingJarray, or later by
     * executeTogetDrawerMenuItems, which fills these same objects and notifies the adapter. When
     * signed out, the menu stays empty.
     */
    private void enableExpandableList() {
        // preparing list data
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        boolean isLogin = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false);
        if (isLogin) {
            // A null or empty menu JSON triggers a fetch. The adapter below is attached to the
            // still-empty lists and refreshed when the fetch returns.
            if (HeadingJarray == null || HeadingJarray.length() <= 0) {
                executeTogetDrawerMenuItems();
            } else {
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            }
        }
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Group titles are compared trimmed and case-insensitively against the dashboard
                // string resource or fixed names. A group that matches none of them only expands
                // or collapses.
                String groupName = listDataHeader.get(groupPosition);
                if (groupName.trim().equalsIgnoreCase((getResources().getString(R.string.dashboard)))) {
                    Intent intent = new Intent(act, DashBoard_Activity.class);
                    startActivity(intent);
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }

                } else if (groupName.trim().equalsIgnoreCase(("Logout"))) {
                    AppUtils.showDialogSignOut(act);
                } else if (groupName.trim().equalsIgnoreCase(("New Joining"))) {
                    Intent in = new Intent(act, Register_Free_Activity.class);
                    startActivity(in);
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                }else if (groupName.trim().equalsIgnoreCase(("Franchisee List"))) {
                    Intent in = new Intent(act, Franchisee_List_Activity.class);
                    startActivity(in);
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                }  else if (groupName.trim().equalsIgnoreCase(("Enquiry"))) {
                    Intent in = new Intent(act, Register_Complaint_Activity.class);
                    startActivity(in);
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                }
                // Returning false lets the list run its default expand or collapse for the tapped
                // group, so groups that also start a screen still toggle.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps only one group open at a time. Expanding group 2 sets lastExpandedPosition
                // to 2. Expanding group 5 next collapses group 2 and stores 5. Collapsing a group
                // by hand does not reset the stored value, so re-expanding that same group makes
                // no collapse call.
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

                // The child list is found through the group's title string. This relies on
                // listDataChild holding a list under exactly that title, as
                // prepareListDataDistributor stores it. Child names are compared trimmed and
                // case-insensitively, and the first matching branch wins.
                String childName = listDataChild.get(
                        listDataHeader.get(groupPosition)).get(
                        childPosition);

                if (childName.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    Intent in = new Intent(act, Profile_View_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Update Profile"))) {
                    Intent intent = new Intent(act, Profile_Update_Activity.class);
                    startActivity(intent);
                } else if (childName.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    Intent in = new Intent(act, Change_Password_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
                    Intent in = new Intent(act, Register_Free_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Binary Genealogy"))) {
                    // The binary genealogy entry opens the genealogy screen with a URL built by
                    // QueryUtils. The generation structure entry below opens the same screen with
                    // a different URL.
                    String url = QueryUtils.getViewBinarygenealogyURL(act);
                    Intent intentGenealogy = new Intent(act, Sponsor_genealogy_Activity.class);
                    intentGenealogy.putExtra("URL", url);
                    startActivity(intentGenealogy);
                } else if (childName.trim().equalsIgnoreCase(("Downline Team Detail"))) {
                    Intent in = new Intent(act, Downline_Team_Details_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
                    String url = QueryUtils.getViewgenealogyURL(act);
                    Intent intentGenealogy = new Intent(act, Sponsor_genealogy_Activity.class);
                    intentGenealogy.putExtra("URL", url);
                    startActivity(intentGenealogy);
                } else if (childName.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
                    Intent in = new Intent(act, Sponsor_team_details_Activity.class);
                    // The Action extra picks the list the team details screen shows: "Sponsor"
                    // here, and "Direct" for the BV detail report entry below.
                    in.putExtra("Action", "Sponsor");
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(getResources().getString(R.string.bv_detail_report))) {
                    Intent in = new Intent(act, Sponsor_team_details_Activity.class);
                    in.putExtra("Action", "Direct");
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase("Gold Downline Team Detaill")) {
                    Intent in = new Intent(act, Gold_Downline_Team_Details_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Diamond Downline Team Detail"))) {
                    Intent in = new Intent(act, Diamond_Downline_Team_Details_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(getResources().getString(R.string.welcome_letter))) {
                    Intent in = new Intent(act, WelcomeLetter_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(getResources().getString(R.string.upload_kyc))) {
                    Intent in = new Intent(act, KYCUploadDocument_Activity.class);
                    // The KYC screen receives HEADING "Update" as an extra.
                    in.putExtra("HEADING", "Update");
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("ID Card"))) {
                    Intent in = new Intent(act, ID_card_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Auto Pool Details"))) {
                    Intent in = new Intent(act, Auto_Growth_Pool_Details_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Downline Team Auto Pool Inc."))) {
                    Intent in = new Intent(act, Downline_Team_Auto_Growth_Incentive_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Repurchase Bill Summary"))) {
                    Intent in = new Intent(act, Repurchase_Bill_Summary.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(getResources().getString(R.string.purchase_reports))) {
                    Intent in = new Intent(act, Repurchase_BV_Detail.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase("Team Repurchase BV Summary")) {
                    Intent in = new Intent(act, Repurchase_BV_Summary_Team_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Daily Payout"))) {
                    Intent in = new Intent(act, Daily_Payout_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Matching Income Report"))) {
                    Intent in = new Intent(act, Matching_Income_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Gold Income Report"))) {
                    Intent in = new Intent(act, Gold_Income_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Diamond Income Report"))) {
                    Intent in = new Intent(act, Diamond_Income_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Daily Single Closing Incentive"))) {
                    Intent in = new Intent(act, Daily_Single_Closing_Incentive_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Direct Sponsor Bonus Detail"))) {
                    Intent in = new Intent(act, Direct_Sponsor_Bonus_Detail_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Leadership Income Report"))) {
                    Intent in = new Intent(act, Leadership_Income_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Repurchase Income"))) {
                    Intent in = new Intent(act, Repurchase_BV_Summary_Team_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Generated/Issued Pin Details"))) {
                    // The pin and E-Pin entries all go through Transaction_login_Activity. Each
                    // passes a fixed SEND_TO string that tells that screen which page to continue
                    // to.
                    Intent in = new Intent(act, Transaction_login_Activity.class);
                    in.putExtra("SEND_TO", "Generated/Issue Pin Details");
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Topup/E-Pin Detail"))) {
                    Intent in = new Intent(act, Transaction_login_Activity.class);
                    in.putExtra("SEND_TO", "Topup/E-Pin Detail");
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("E-Pin Transfer"))) {
                    Intent in = new Intent(act, Transaction_login_Activity.class);
                    in.putExtra("SEND_TO", "E-Pin Transfer");
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("E-Pin Transfer Detail"))) {
                    Intent in = new Intent(act, Transaction_login_Activity.class);
                    in.putExtra("SEND_TO", "E-Pin Transfer Detail");
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("E-Pin Recieved Detail"))) {
                    Intent in = new Intent(act, Transaction_login_Activity.class);
                    in.putExtra("SEND_TO", "E-Pin Received Detail");
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("E-Pin Request"))) {
                    Intent in = new Intent(act, Transaction_login_Activity.class);
                    in.putExtra("SEND_TO", "E-Pin Request");
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("E-Pin Request Detail"))) {
                    Intent in = new Intent(act, Transaction_login_Activity.class);
                    in.putExtra("SEND_TO", "E-Pin Request Detail");
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Product Wallet"))) {
                    Intent in = new Intent(act, Wallet_Summary_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Product Dispatch Report"))) {
                    Intent in = new Intent(act, Product_Dispatch_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Other Dispatch Report"))) {
                    Intent in = new Intent(act, Other_Dispatch_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Place Repurchase Order"))) {
                    Intent in = new Intent(act, PlaceOrderActivity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Order Details"))) {
                    Intent in = new Intent(act, MyOrders_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase("Order Details")) {
                    Intent in = new Intent(act, MyOrders_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Monthly Repurchase Payout Report"))) {
                    Intent in = new Intent(act, Monthly_Repurchase_Payout_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Monthly Repurchase Payout Detail Report"))) {
                    Intent in = new Intent(act, Monthly_Repurchase_Payout_Detail_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("New Repurchase Incentive - July 2020"))) {
                    Intent in = new Intent(act, New_Repurchase_Incentive_Report_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("New R.I. Detail Report - July 2020"))) {
                    Intent in = new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class);
                    startActivity(in);
                }  else if (childName.trim().equalsIgnoreCase(("New Repurchase Incentive - Feb 2021"))) {
                    Intent in = new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class);
                    startActivity(in);
                }  else if (childName.trim().equalsIgnoreCase(("New R.I. Detail Report - Feb 2021"))) {
                    Intent in = new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class);
                    startActivity(in);
                } else if (childName.trim().equalsIgnoreCase(("Closing Repurchase BV Detail"))) {
                    Intent in = new Intent(act, Closing_Repurchase_BV_Summery_Activity.class);
                    startActivity(in);
                }
                // The drawer closes after any child tap, even one that matched no entry.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                // Returning false leaves the list's default child-click handling in place.
                return false;
            }
        });
    }

    /**
     * Resets the drawer header to a guest state, then fills it in for a signed-in user. The
     * default user icon is set before the stored picture is checked, so a missing picture leaves
     * the default. The wallet line stays hidden until its own request succeeds.
     */
    private void LoadNavigationHeaderItems() {
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);

        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);

        txt_welcome_name.setText("Guest");
        boolean isLogin = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false);
        if (isLogin) {
            // capitalizeFully lowercases each word and then capitalizes its first letter, so "aBC
            // dEF" becomes "Abc Def". An empty stored name replaces "Guest" with an empty line.
            String welcome_msg = WordUtils.capitalizeFully(AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));
            txt_welcome_name.setText(welcome_msg);

            Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(icon);

            String idnum = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");
            txt_id_number.setText(idnum);
            txt_id_number.setVisibility(View.VISIBLE);

            // Starts the wallet request without waiting for it. The rest of the header shows at
            // once, and the balance appears when the response arrives.
            executeWalletBalanceRequest();

            String profile_pic_bytecode = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
            // A non-empty stored picture string is decoded by AppUtils into a bitmap that replaces
            // the default icon.
            if (!profile_pic_bytecode.equalsIgnoreCase("")) {
                profileImage.setImageBitmap(AppUtils.getBitmapFromString(profile_pic_bytecode));
            }
        }
    }

    /**
     * Fetches the wallet balance for the stored form number, sent as Formno. No progress dialog is
     * shown, and every failure is only logged, so the header simply keeps the balance line hidden.
     */
    private void executeWalletBalanceRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    protected String doInBackground(Void[] param) {
                        String result = "";
                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().
                                    getString(SPUtils.USER_FORM_NUMBER, "")));
                            result = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodToGetWalletBalance, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    protected void onPostExecute(String result) {
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            // Data is read before Status is checked, so a response without a Data
                            // array throws and shows nothing, whatever its status.
                            JSONArray dataarray = jsonObj.getJSONArray("Data");
                            String Status = jsonObj.getString("Status");
                            String Message = jsonObj.getString("Message");
                            // Needs both Status "True" and Message "Successfully.!", each compared
                            // ignoring case. Any other combination leaves the balance hidden.
                            if (Status.equalsIgnoreCase("True") && Message.equalsIgnoreCase("Successfully.!")) {
                                // The balance is the first Data object's WBalance, shown after the
                                // rupee sign.
                                String wallet_balance = "Wallet Balance : \u20B9 " + dataarray.getJSONObject(0).getString("WBalance");
                                txt_available_wb.setText(wallet_balance);
                                txt_available_wb.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the flat menu JSON into groups and child lists. The first pass keeps top-level entries
     * (ParentId 0) as group names, with their MenuIds in a parallel list. The second pass scans
     * every entry for each group and collects those whose ParentId equals that group's MenuId, in
     * JSON order. For example, entries {MenuId 3, ParentId 0}, {MenuId 9, ParentId 3} and {MenuId
     * 10, ParentId 3} give one group whose children are 9 then 10. Only two levels appear: an
     * entry whose parent is itself a child is not placed anywhere.
     */
    private void prepareListDataDistributor(List<String> listDataHeader, Map<String, List<String>> listDataChild, JSONArray heading) {
        // Adding child data
        ArrayList<String> noheadings = new ArrayList<String>();
        try {
            ArrayList<String> headings = new ArrayList<String>();
            List<Integer> groupMenuIds = new ArrayList<>();
            for (int i = 0; i < heading.length(); i++) {
                if (heading.getJSONObject(i).getInt("ParentId") == 0) {
                    headings.add(heading.getJSONObject(i).getString("MenuName"));
                    groupMenuIds.add(heading.getJSONObject(i).getInt("MenuId"));
                }
            }
            for (int i = 0; i < headings.size(); i++) {
                ArrayList<String> subheadings1 = new ArrayList<String>();
                for (int j = 0; j < heading.length(); j++) {
                    // The Integer from groupMenuIds is unboxed because the other side is an int,
                    // so the ids are compared by value.
                    if (groupMenuIds.get(i) == heading.getJSONObject(j).getInt("ParentId")) {
                        subheadings1.add(AppUtils.CapsFirstLetterString(heading.getJSONObject(j).getString("MenuName")));
                    }
                }
                // Child lists are keyed by listDataHeader.get(i), so the header list must be empty
                // on entry. Both callers pass the lists freshly created in enableExpandableList,
                // which are still empty at that point.
                listDataHeader.add(AppUtils.CapsFirstLetterString(headings.get(i)));
                listDataChild.put(listDataHeader.get(i), subheadings1);
            }
            // Logout is always the last group and has no children. It is appended only if both
            // loops finish; an exception part-way leaves the groups built so far without Logout.
            listDataHeader.add("Logout");
            listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), noheadings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the menu definition with an empty parameter list. There is no network check here,
     * and a failed call is only logged, leaving the drawer menu empty.
     */
    private void executeTogetDrawerMenuItems() {
        new AsyncTask<Void, Void, String>() {

            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            protected String doInBackground(Void[] param) {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

                String result = "";
                try {
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    result = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodtoGetDrawerMenuItems, TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();

                    JSONObject jsonObj = new JSONObject(result);
                    String status = jsonObj.getString("Status");

                    if (status.equalsIgnoreCase("True")) {
                        // The fetched menu is stored in this activity's field only.
                        // Splash_Activity's copy is not updated, so a new instance of this screen
                        // fetches again if that copy was empty.
                        HeadingJarray = jsonObj.getJSONArray("Data");
                        prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
                        ((ExpandableListAdapter) expListView.getExpandableListAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Second step of opening an incentive statement. It encrypts the stored USER_ID_NUMBER, sent
     * under the BillNo key, through the web encryption method. It then builds the statement URL
     * from the already encrypted payout number and this result, and opens
     * Incentive_Statement_Activity with that URL.
     */
    private void executeEncryptFormNoRequest(final String enc_Payoutno) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    protected String doInBackground(Void[] param) {
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("BillNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return response;
                    }

                    protected void onPostExecute(String result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            String Status = jsonObj.getString("Status");
                            if (Status.equalsIgnoreCase("True")) {
                                // The encrypted value is returned in the response's Message field.
                                String enc_Formno = jsonObj.getString("Message");
                                // The URL is AppUtils' daily incentive base, then the encrypted
                                // payout number, then "&FNo=" and the encrypted value from this
                                // response, in that order.
                                String url = AppUtils.ViewDailyincentiveURL() + enc_Payoutno + "&FNo=" + enc_Formno;
                                // The full URL is logged under the tag "Path".
                                Log.e("Path", url);
                                Intent in = new Intent(act, Incentive_Statement_Activity.class);
                                in.putExtra("URL", url);
                                startActivity(in);
                            } else {
                                String Message = jsonObj.getString("Message");
                                AppUtils.alertDialog(act, Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * First step of opening an incentive statement. It encrypts the given payout number, sent as
     * BillNo, through the web encryption method and, on success, passes the encrypted Message to
     * executeEncryptFormNoRequest. The two requests therefore run one after the other, each with
     * its own progress dialog.
     */
    private void executeEncryptPayoutNoRequest(final String payoutNo) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    protected String doInBackground(Void[] param) {
                        String response = "";

                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("BillNo", payoutNo));
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return response;
                    }

                    protected void onPostExecute(String result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            String Status = jsonObj.getString("Status");
                            if (Status.equalsIgnoreCase("True")) {
                                // The encrypted payout number arrives in Message and becomes the
                                // argument of the second request.
                                executeEncryptFormNoRequest(jsonObj.getString("Message"));
                            } else {
                                String Message = jsonObj.getString("Message");
                                AppUtils.alertDialog(act, Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

}
