/*
 * Shows a signed-in member's repurchase incentive detail as a wide table built in code, on a
 * screen that also has the app's navigation drawer. On create, the stored credentials are checked
 * again with the login web method. Only a success reply leads to continueapp, which fetches the
 * report, builds the drawer menu and fills the drawer header. A failed check wipes the saved
 * session and sends the user to the login screen. Each network call runs in its own AsyncTask on
 * the thread pool and touches views only in onPostExecute, on the main thread. Every JSON report
 * record becomes one TableRow, and five bonus cells open a per-payout breakdown screen.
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

public class New_Repurchase_Incentive_Detail_Report_Activity extends AppCompatActivity {
    /**
     * Log tag, also passed as the last argument of every AppUtils.callWebServiceWithMultiParam
     * call in this class.
     */
    private String TAG = New_Repurchase_Incentive_Detail_Report_Activity.class.getSimpleName();
    /**
     * Set to this in onCreate so the anonymous listeners and AsyncTask callbacks can start
     * activities and show dialogs without qualifying the outer instance. It is null until onCreate
     * runs.
     */
    Activity act;
    ImageView img_nav_back, img_login_logout;
    private NavigationView navigationView;

    private TextView txt_available_wb, txt_id_number, txt_welcome_name;
    private CircularImageView profileImage;

    private DrawerLayout drawer;
    /**
     * Flat menu list from which prepareListDataDistributor builds the drawer. Each element carries
     * MenuId, ParentId and MenuName. It starts as the array cached on Splash_Activity and is
     * replaced by the drawer-menu web reply when that cache is null or empty.
     */
    private JSONArray HeadingJarray;

    private ExpandableListView expListView;
    /**
     * Group titles of the drawer list, in display order, with "Logout" always last once
     * prepareListDataDistributor has run. Its entries are also the keys into listDataChild.
     */
    private ArrayList<String> listDataHeader;
    /**
     * Maps each group title in listDataHeader to its child titles. Group click handlers read the
     * title and child click handlers read the child list through the same title key.
     */
    private HashMap<String, List<String>> listDataChild;
    /**
     * Index of the group that is currently expanded in the drawer list, or -1 before any group has
     * been opened. The expand listener reads and updates it so that only one group stays open.
     */
    private int lastExpandedPosition = -1;
    /**
     * Looked up in onCreate. WriteValues fetches the same TableLayout again by its id and appends
     * rows to that local reference instead.
     */
    private TableLayout displayLinear;

    /**
     * Wires the two toolbar buttons. Their click handlers use drawer and navigationView, which
     * onCreate assigns only after this method returns. That works because no click can be
     * delivered before onCreate has finished on the main thread.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer and swaps the icon to match the new state. The DrawerLayout
                // listener set in onCreate also updates this icon, so it stays correct when the
                // drawer is swiped open or shut instead of tapped.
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
                // The same button logs in or logs out, depending on the saved login flag at the
                // moment of the tap. AppUtils.showDialogSignOut decides what signing out does.
                boolean loginstatus = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false);
                if (!loginstatus) {
                    // If not logged in then go to login screen
                    startActivity(new Intent(act, Login_New_Activity.class));
                } else {
                    // If logged in then logout
                    AppUtils.showDialogSignOut(act);
                }
            }
        });


        // The icon is picked once, from the flag as stored when the toolbar is set up. It is not
        // refreshed if the login state changes while this activity stays alive.
        boolean loginstatus = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false);
        if (loginstatus) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    /**
     * Builds the screen, starts the credential check and wires the drawer. The network request is
     * started before drawer, navigationView, expListView and the header views are looked up. Its
     * onPostExecute, which uses them through continueapp, can only run after onCreate returns on
     * the main thread, so those fields are set by then. Turning that request into a synchronous
     * call would break this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_repurchase_payout_report);
        // Any exception during setup is printed and turned into the generic exception dialog, so a
        // view id missing from the layout shows a dialog instead of a crash.
        try {
            act = this;
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Clears the action bar title so that only the toolbar's own views and the txt_heading
            // text below are shown.
            getSupportActionBar().setTitle("");
            SetupToolbar();
            // Keeps the soft keyboard hidden when the screen opens, because this screen has no
            // input fields.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            displayLinear = findViewById(R.id.displayLinear);
            // Without a connection the user only gets an alert. The credential check, the report,
            // the drawer menu and the header details are never loaded, and nothing retries them
            // later.
            if (AppUtils.isNetworkAvailable(this)) {
                executeLoginRequest();
            } else {
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }

            // The drawer header is the first header view of the NavigationView. The name, wallet
            // and ID text views and the profile image found below all belong to it, not to the
            // main layout.
            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
            View header = navigationView.getHeaderView(0);

            txt_welcome_name = header.findViewById(R.id.txt_welcome_name);
            txt_available_wb = header.findViewById(R.id.txt_available_wb);
            txt_id_number = header.findViewById(R.id.txt_id_number);
            profileImage = header.findViewById(R.id.iv_Profile_Pic);
            LinearLayout LL_Nav = header.findViewById(R.id.LL_Nav);
            expListView = findViewById(R.id.left_drawer);

            TextView txt_heading = findViewById(R.id.txt_heading);
            txt_heading.setText("New Repurchase Incentive Detailed Report - July 2020 Onwards");
            // These lists are created empty here so the fields are never null.
            // enableExpandableList replaces both with new instances before it builds the adapter.
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            // Copies the reference to the menu array cached by Splash_Activity, which may be null
            // or empty. In that case enableExpandableList fetches the menu instead.
            HeadingJarray = Splash_Activity.HeadingJarray;


            // Tapping the header opens the profile for a logged-in distributor and the login
            // screen otherwise. For any other USER_TYPE the tap does nothing, and the drawer is
            // not closed either.
            LL_Nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((AppController.getSpUserInfo().getString(SPUtils.USER_TYPE, "")).equalsIgnoreCase("DISTRIBUTOR")) {
                        // distributor login
                        boolean loginstatus = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false);
                        if (loginstatus) {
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

            // Only open and close matter here. They reset the toolbar icon so it agrees with the
            // drawer however it was moved, including by swipe or back press.
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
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
     * Re-authenticates with the saved ID and password before any report data is shown. The outcome
     * decides between continueapp and a forced logout. A reply that is empty because the call
     * failed cannot be parsed as a JSONObject, so it ends in the exception dialog, not in either
     * branch.
     */
    private void executeLoginRequest() {
        try {
            //check network
            boolean is_network_available = AppUtils.isNetworkAvailable(act);
            // The connection is checked again here because this method does not rely on its caller
            // having done so. Without a connection it quietly does nothing.
            if (is_network_available) {
                @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> execute_login_request = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairs;
                            nameValuePairs = new ArrayList<>();
                            // Both values come from the user-info preferences written at login,
                            // with an empty-string default when they are absent.
                            nameValuePairs.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            nameValuePairs.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            // A fixed "D" user type is sent, so this check always treats the
                            // member as a distributor whatever USER_TYPE is stored.
                            nameValuePairs.add(new BasicNameValuePair("UserType", "D"));
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodMemberLoginOnPortal, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            AppUtils.dismissProgressDialog();
                            // The dialog is dismissed before parsing, so it closes even when the
                            // reply is malformed and the catch below shows the exception dialog.
                            JSONObject jobj = new JSONObject(result);
                            // Status is compared case-insensitively against "True". Any other
                            // value, including "False", takes the logout path.
                            if (jobj.getString("Status").equalsIgnoreCase("True")) {

                                continueapp();
                            } else {
                                // Clears both preference stores with commit, which writes
                                // synchronously, so the login screen cannot read stale session
                                // values. The clear-task flags then drop every activity in the
                                // back stack before this one finishes.
                                Toast.makeText(act, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();

                                Intent intent = new Intent(act, Login_New_Activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // The login screen receives SendToHome=true. What it does with
                                // that flag is decided there.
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
                // Each request in this class runs on the shared thread pool instead of the default
                // serial executor, so this call does not wait behind other AsyncTasks in the app.
                execute_login_request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }


    /**
     * Runs only after a successful credential check. The three steps are independent: the report
     * request runs in the background, the drawer list is built at once or after its own fetch, and
     * the header is filled at once with the wallet balance added later. Each can finish in any
     * order.
     */
    public void continueapp() {
        executeMonthlyIncentiveRequest();
        enableExpandableList();
        LoadNavigationHeaderItems();
    }

    /**
     * Fetches every payout record for the logged-in ID and passes the Data array to WriteValues. A
     * Status other than True shows the server's Message in an alert. A parse failure, including an
     * empty reply after a failed call, shows the exception dialog.
     */
    private void executeMonthlyIncentiveRequest() {
        try {
            //check network
            boolean is_network_available = AppUtils.isNetworkAvailable(act);
            if (is_network_available) {
                @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> execute_monthly_incentive_request = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairs;
                            nameValuePairs = new ArrayList<>();
                            // The report is keyed only by the member's ID number. No date range or
                            // payout filter is sent, so the table shows whatever set the server
                            // returns.
                            nameValuePairs.add(new BasicNameValuePair("IDNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodMonthlyIncentiveDetailReportNewPlan, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jobject = new JSONObject(result);

                            if (jobject.getString("Status").equalsIgnoreCase("True")) {
                                JSONArray jarray = jobject.getJSONArray("Data");
                                // WriteValues only appends to the table. Calling this request a
                                // second time would add a second header row and repeat every
                                // payout row.
                                WriteValues(jarray);
                            } else {
                                AppUtils.dismissProgressDialog();
                                AppUtils.alertDialog(act, jobject.getString("Message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                };
                execute_monthly_incentive_request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Builds the whole table in code: one header row of 36 titled columns, then one row per JSON
     * record with the cells in the same order. TableLayout lines up cells by their index in each
     * row, so the header labels, the JSON reads and the addView calls must stay in step. Changing
     * one column means changing all of its matching blocks.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void WriteValues(JSONArray jarray) {
        DecimalFormat format_DecimalFormat = new DecimalFormat("#.###");

        // Padding scales with the font scale density, not with the plain screen density, so cells
        // grow when the user picks larger text. For example, a scaledDensity of 2.75 gives 27 px,
        // because the cast truncates 27.5.
        float scale = getResources().getDisplayMetrics().scaledDensity;
        int padding = (int) (10 * scale);

        // Table that holds the report rows
        TableLayout tl = findViewById(R.id.displayLinear);

        // Loaded once and shared by every header and data cell. Five data cells later replace it
        // with a default bold face.
        Typeface TF = ResourcesCompat.getFont(this, R.font.roboto);

        // Initialize a new TableRow to add views
        TableRow trhead = new TableRow(this);
        // The header row gets a fixed background color, so the white label text set further down
        // stays readable.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
        trhead.setLayoutParams(layoutParams);
        trhead.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        // Create a TextView to put column header data
        final TextView label_Payoutno = new TextView(this);
        final TextView label_MonthName = new TextView(this);
        final TextView label_FromDate = new TextView(this);
        final TextView label_ToDate = new TextView(this);

        final TextView label_CM_SelfBusiness = new TextView(this);
        final TextView label_CM_TeamBusiness = new TextView(this);
        final TextView label_CM_TotalBusiness = new TextView(this);

        final TextView label_UpToDated_SelfBusiness = new TextView(this);
        final TextView label_UpToDated_TeamBusiness = new TextView(this);
        final TextView label_UpToDated_TotalBusiness = new TextView(this);

        final TextView label_Commission_Slab = new TextView(this);
        final TextView label_Level = new TextView(this);
        final TextView label_Rank = new TextView(this);
        final TextView label_PerformanceBonus = new TextView(this);
        final TextView label_DirectSponsorBonus_onPerformanceBonus = new TextView(this);
        final TextView label_GAPCommissionBonus = new TextView(this);
        final TextView label_DirectSponsorBonus_onGapCommission = new TextView(this);

        final TextView label_Managerleg_Count = new TextView(this);
        final TextView label_Managerleg_IDs = new TextView(this);
        final TextView label_Managerleg_BV = new TextView(this);
        final TextView label_SideLeg_BV = new TextView(this);
        final TextView label_Self_SideLeg_BV = new TextView(this);

        final TextView label_ManagerBonus_Qualification_Status = new TextView(this);
        final TextView label_Manager_LeadershipBonus = new TextView(this);
        final TextView label_DirectSponsorBonus_onManagerLeadershipBonus = new TextView(this);

        final TextView label_NonManagerBonus_Qualification_Status = new TextView(this);
        final TextView label_NonManager_LeadershipBonus = new TextView(this);
        final TextView label_DirectSponsorBonus_onNonManagerLeadershipBonus = new TextView(this);
        final TextView label_GrossIncentive = new TextView(this);

        final TextView label_TDSAmount = new TextView(this);
        final TextView label_AdminCharge = new TextView(this);
        final TextView label_RepurchaseCharge = new TextView(this);
        final TextView label_PreviousBalance = new TextView(this);
        final TextView label_NetIncentive = new TextView(this);
        final TextView label_ClosingBalance = new TextView(this);
        final TextView label_ClosingBalanceReason = new TextView(this);

        // A newline inside a title wraps it onto two or more lines, which keeps the header cells
        // narrower than the single-line text would be.
        label_Payoutno.setText("Payout No");
        label_MonthName.setText("Month\nName");
        label_FromDate.setText("From Date");
        label_ToDate.setText("To Date");

        label_CM_SelfBusiness.setText("Current Month\nSelf Business");
        label_CM_TeamBusiness.setText("Current Month\nTeam Business");
        label_CM_TotalBusiness.setText("Current Month\nTotal Business");

        label_UpToDated_SelfBusiness.setText("Up-to-dated\nSelf Business");
        label_UpToDated_TeamBusiness.setText("Up-to-dated\nTeam Business");
        label_UpToDated_TotalBusiness.setText("Up-to-dated\nTotal Business");

        label_Commission_Slab.setText("Commission\n% Slab");
        label_Level.setText("Level");
        label_Rank.setText("Rank");
        label_PerformanceBonus.setText("Performance\nBonus");
        label_DirectSponsorBonus_onPerformanceBonus.setText("Direct Sponsor\nBonus on\nPerformance Bonus");
        label_GAPCommissionBonus.setText("GAP Commission\nBonus");
        label_DirectSponsorBonus_onGapCommission.setText("Direct Sponsor\nBonus on GAP\nCommission Bonus");

        label_Managerleg_Count.setText("Manager\nLeg(s) Count");
        label_Managerleg_IDs.setText("Manager\nLeg(s) IDs");
        label_Managerleg_BV.setText("Manager\nLeg(s) BV");
        label_SideLeg_BV.setText("Side Leg\nBV");
        label_Self_SideLeg_BV.setText("Self+Side\nLeg BV");

        label_ManagerBonus_Qualification_Status.setText("Manager Bonus\nQualification Status");
        label_Manager_LeadershipBonus.setText("Manager\nLeadership\nBonus");
        label_DirectSponsorBonus_onManagerLeadershipBonus.setText("Direct Sponsor\nBonus on Manager\nLeadership Bonus");

        label_NonManagerBonus_Qualification_Status.setText("Non Manager Bonus\nQualification Status");
        label_NonManager_LeadershipBonus.setText("Non Manager\nLeadership Bonus");
        label_DirectSponsorBonus_onNonManagerLeadershipBonus.setText("Direct Sponsor\nBonus on Non\nManager Leadership\nBonus");
        label_GrossIncentive.setText("Gross\nIncentive");

        label_TDSAmount.setText("TDS Amount");
        label_AdminCharge.setText("Admin\nCharge");
        label_RepurchaseCharge.setText("Repurchase\nCharge");
        label_PreviousBalance.setText("Previous\nBalance");
        label_NetIncentive.setText("Net\nIncentive");
        label_ClosingBalance.setText("Closing\nBalance");
        label_ClosingBalanceReason.setText("Closing\nBalance\nReason");

        // Header and data cells get the same padding on every side. This is what keeps the column
        // widths and the text inside each column in line.
        label_Payoutno.setPadding(padding, padding, padding, padding);
        label_MonthName.setPadding(padding, padding, padding, padding);
        label_FromDate.setPadding(padding, padding, padding, padding);
        label_ToDate.setPadding(padding, padding, padding, padding);
        label_CM_SelfBusiness.setPadding(padding, padding, padding, padding);
        label_CM_TeamBusiness.setPadding(padding, padding, padding, padding);
        label_CM_TotalBusiness.setPadding(padding, padding, padding, padding);
        label_UpToDated_SelfBusiness.setPadding(padding, padding, padding, padding);
        label_UpToDated_TeamBusiness.setPadding(padding, padding, padding, padding);
        label_UpToDated_TotalBusiness.setPadding(padding, padding, padding, padding);
        label_Commission_Slab.setPadding(padding, padding, padding, padding);
        label_Level.setPadding(padding, padding, padding, padding);
        label_Rank.setPadding(padding, padding, padding, padding);
        label_PerformanceBonus.setPadding(padding, padding, padding, padding);
        label_DirectSponsorBonus_onPerformanceBonus.setPadding(padding, padding, padding, padding);
        label_GAPCommissionBonus.setPadding(padding, padding, padding, padding);
        label_DirectSponsorBonus_onGapCommission.setPadding(padding, padding, padding, padding);
        label_Managerleg_Count.setPadding(padding, padding, padding, padding);
        label_Managerleg_IDs.setPadding(padding, padding, padding, padding);
        label_Managerleg_BV.setPadding(padding, padding, padding, padding);
        label_SideLeg_BV.setPadding(padding, padding, padding, padding);
        label_Self_SideLeg_BV.setPadding(padding, padding, padding, padding);
        label_ManagerBonus_Qualification_Status.setPadding(padding, padding, padding, padding);
        label_Manager_LeadershipBonus.setPadding(padding, padding, padding, padding);
        label_DirectSponsorBonus_onManagerLeadershipBonus.setPadding(padding, padding, padding, padding);
        label_NonManagerBonus_Qualification_Status.setPadding(padding, padding, padding, padding);
        label_NonManager_LeadershipBonus.setPadding(padding, padding, padding, padding);
        label_DirectSponsorBonus_onNonManagerLeadershipBonus.setPadding(padding, padding, padding, padding);
        label_GrossIncentive.setPadding(padding, padding, padding, padding);
        label_TDSAmount.setPadding(padding, padding, padding, padding);
        label_AdminCharge.setPadding(padding, padding, padding, padding);
        label_RepurchaseCharge.setPadding(padding, padding, padding, padding);
        label_PreviousBalance.setPadding(padding, padding, padding, padding);
        label_NetIncentive.setPadding(padding, padding, padding, padding);
        label_ClosingBalance.setPadding(padding, padding, padding, padding);
        label_ClosingBalanceReason.setPadding(padding, padding, padding, padding);

        label_Payoutno.setTypeface(TF);
        label_MonthName.setTypeface(TF);
        label_FromDate.setTypeface(TF);
        label_ToDate.setTypeface(TF);
        label_CM_SelfBusiness.setTypeface(TF);
        label_CM_TeamBusiness.setTypeface(TF);
        label_CM_TotalBusiness.setTypeface(TF);
        label_UpToDated_SelfBusiness.setTypeface(TF);
        label_UpToDated_TeamBusiness.setTypeface(TF);
        label_UpToDated_TotalBusiness.setTypeface(TF);
        label_Commission_Slab.setTypeface(TF);
        label_Level.setTypeface(TF);
        label_Rank.setTypeface(TF);
        label_PerformanceBonus.setTypeface(TF);
        label_DirectSponsorBonus_onPerformanceBonus.setTypeface(TF);
        label_GAPCommissionBonus.setTypeface(TF);
        label_DirectSponsorBonus_onGapCommission.setTypeface(TF);
        label_Managerleg_Count.setTypeface(TF);
        label_Managerleg_IDs.setTypeface(TF);
        label_Managerleg_BV.setTypeface(TF);
        label_SideLeg_BV.setTypeface(TF);
        label_Self_SideLeg_BV.setTypeface(TF);
        label_ManagerBonus_Qualification_Status.setTypeface(TF);
        label_Manager_LeadershipBonus.setTypeface(TF);
        label_DirectSponsorBonus_onManagerLeadershipBonus.setTypeface(TF);
        label_NonManagerBonus_Qualification_Status.setTypeface(TF);
        label_NonManager_LeadershipBonus.setTypeface(TF);
        label_DirectSponsorBonus_onNonManagerLeadershipBonus.setTypeface(TF);
        label_GrossIncentive.setTypeface(TF);
        label_TDSAmount.setTypeface(TF);
        label_AdminCharge.setTypeface(TF);
        label_RepurchaseCharge.setTypeface(TF);
        label_PreviousBalance.setTypeface(TF);
        label_NetIncentive.setTypeface(TF);
        label_ClosingBalance.setTypeface(TF);
        label_ClosingBalanceReason.setTypeface(TF);


        // Header text is 14sp and data text is 13sp, so the header stands out even though all
        // cells share one typeface.
        label_Payoutno.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_MonthName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_FromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_ToDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_CM_SelfBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_CM_TeamBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_CM_TotalBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_UpToDated_SelfBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_UpToDated_TeamBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_UpToDated_TotalBusiness.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_Commission_Slab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_Level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_Rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_PerformanceBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_DirectSponsorBonus_onPerformanceBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_GAPCommissionBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_DirectSponsorBonus_onGapCommission.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_Managerleg_Count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_Managerleg_IDs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_Managerleg_BV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_SideLeg_BV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_Self_SideLeg_BV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_ManagerBonus_Qualification_Status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_Manager_LeadershipBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_DirectSponsorBonus_onManagerLeadershipBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_NonManagerBonus_Qualification_Status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_NonManager_LeadershipBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_DirectSponsorBonus_onNonManagerLeadershipBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_GrossIncentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_TDSAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_AdminCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_RepurchaseCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_PreviousBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_NetIncentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_ClosingBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_ClosingBalanceReason.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        label_Payoutno.setGravity(Gravity.CENTER);
        label_MonthName.setGravity(Gravity.CENTER);
        label_FromDate.setGravity(Gravity.CENTER);
        label_ToDate.setGravity(Gravity.CENTER);
        label_CM_SelfBusiness.setGravity(Gravity.CENTER);
        label_CM_TeamBusiness.setGravity(Gravity.CENTER);
        label_CM_TotalBusiness.setGravity(Gravity.CENTER);
        label_UpToDated_SelfBusiness.setGravity(Gravity.CENTER);
        label_UpToDated_TeamBusiness.setGravity(Gravity.CENTER);
        label_UpToDated_TotalBusiness.setGravity(Gravity.CENTER);
        label_Commission_Slab.setGravity(Gravity.CENTER);
        label_Level.setGravity(Gravity.CENTER);
        label_Rank.setGravity(Gravity.CENTER);
        label_PerformanceBonus.setGravity(Gravity.CENTER);
        label_DirectSponsorBonus_onPerformanceBonus.setGravity(Gravity.CENTER);
        label_GAPCommissionBonus.setGravity(Gravity.CENTER);
        label_DirectSponsorBonus_onGapCommission.setGravity(Gravity.CENTER);
        label_Managerleg_Count.setGravity(Gravity.CENTER);
        label_Managerleg_IDs.setGravity(Gravity.CENTER);
        label_Managerleg_BV.setGravity(Gravity.CENTER);
        label_SideLeg_BV.setGravity(Gravity.CENTER);
        label_Self_SideLeg_BV.setGravity(Gravity.CENTER);
        label_ManagerBonus_Qualification_Status.setGravity(Gravity.CENTER);
        label_Manager_LeadershipBonus.setGravity(Gravity.CENTER);
        label_DirectSponsorBonus_onManagerLeadershipBonus.setGravity(Gravity.CENTER);
        label_NonManagerBonus_Qualification_Status.setGravity(Gravity.CENTER);
        label_NonManager_LeadershipBonus.setGravity(Gravity.CENTER);
        label_DirectSponsorBonus_onNonManagerLeadershipBonus.setGravity(Gravity.CENTER);
        label_GrossIncentive.setGravity(Gravity.CENTER);
        label_TDSAmount.setGravity(Gravity.CENTER);
        label_AdminCharge.setGravity(Gravity.CENTER);
        label_RepurchaseCharge.setGravity(Gravity.CENTER);
        label_PreviousBalance.setGravity(Gravity.CENTER);
        label_NetIncentive.setGravity(Gravity.CENTER);
        label_ClosingBalance.setGravity(Gravity.CENTER);
        label_ClosingBalanceReason.setGravity(Gravity.CENTER);

        label_Payoutno.setTextColor(Color.WHITE);
        label_MonthName.setTextColor(Color.WHITE);
        label_FromDate.setTextColor(Color.WHITE);
        label_ToDate.setTextColor(Color.WHITE);
        label_CM_SelfBusiness.setTextColor(Color.WHITE);
        label_CM_TeamBusiness.setTextColor(Color.WHITE);
        label_CM_TotalBusiness.setTextColor(Color.WHITE);
        label_UpToDated_SelfBusiness.setTextColor(Color.WHITE);
        label_UpToDated_TeamBusiness.setTextColor(Color.WHITE);
        label_UpToDated_TotalBusiness.setTextColor(Color.WHITE);
        label_Commission_Slab.setTextColor(Color.WHITE);
        label_Level.setTextColor(Color.WHITE);
        label_Rank.setTextColor(Color.WHITE);
        label_PerformanceBonus.setTextColor(Color.WHITE);
        label_DirectSponsorBonus_onPerformanceBonus.setTextColor(Color.WHITE);
        label_GAPCommissionBonus.setTextColor(Color.WHITE);
        label_DirectSponsorBonus_onGapCommission.setTextColor(Color.WHITE);
        label_Managerleg_Count.setTextColor(Color.WHITE);
        label_Managerleg_IDs.setTextColor(Color.WHITE);
        label_Managerleg_BV.setTextColor(Color.WHITE);
        label_SideLeg_BV.setTextColor(Color.WHITE);
        label_Self_SideLeg_BV.setTextColor(Color.WHITE);
        label_ManagerBonus_Qualification_Status.setTextColor(Color.WHITE);
        label_Manager_LeadershipBonus.setTextColor(Color.WHITE);
        label_DirectSponsorBonus_onManagerLeadershipBonus.setTextColor(Color.WHITE);
        label_NonManagerBonus_Qualification_Status.setTextColor(Color.WHITE);
        label_NonManager_LeadershipBonus.setTextColor(Color.WHITE);
        label_DirectSponsorBonus_onNonManagerLeadershipBonus.setTextColor(Color.WHITE);
        label_GrossIncentive.setTextColor(Color.WHITE);
        label_TDSAmount.setTextColor(Color.WHITE);
        label_AdminCharge.setTextColor(Color.WHITE);
        label_RepurchaseCharge.setTextColor(Color.WHITE);
        label_PreviousBalance.setTextColor(Color.WHITE);
        label_NetIncentive.setTextColor(Color.WHITE);
        label_ClosingBalance.setTextColor(Color.WHITE);
        label_ClosingBalanceReason.setTextColor(Color.WHITE);

        // Add the views to the TableRow
        trhead.addView(label_Payoutno);
        // The order of these addView calls sets the column order. It must match the order of the
        // payoutRow.addView calls in the loop below.
        trhead.addView(label_MonthName);
        trhead.addView(label_FromDate);
        trhead.addView(label_ToDate);
        trhead.addView(label_CM_SelfBusiness);
        trhead.addView(label_CM_TeamBusiness);
        trhead.addView(label_CM_TotalBusiness);
        trhead.addView(label_UpToDated_SelfBusiness);
        trhead.addView(label_UpToDated_TeamBusiness);
        trhead.addView(label_UpToDated_TotalBusiness);
        trhead.addView(label_Commission_Slab);
        trhead.addView(label_Level);
        trhead.addView(label_Rank);
        trhead.addView(label_PerformanceBonus);
        trhead.addView(label_DirectSponsorBonus_onPerformanceBonus);
        trhead.addView(label_GAPCommissionBonus);
        trhead.addView(label_DirectSponsorBonus_onGapCommission);
        trhead.addView(label_Managerleg_Count);
        trhead.addView(label_Managerleg_IDs);
        trhead.addView(label_Managerleg_BV);
        trhead.addView(label_SideLeg_BV);
        trhead.addView(label_Self_SideLeg_BV);
        trhead.addView(label_ManagerBonus_Qualification_Status);
        trhead.addView(label_Manager_LeadershipBonus);
        trhead.addView(label_DirectSponsorBonus_onManagerLeadershipBonus);
        trhead.addView(label_NonManagerBonus_Qualification_Status);
        trhead.addView(label_NonManager_LeadershipBonus);
        trhead.addView(label_DirectSponsorBonus_onNonManagerLeadershipBonus);
        trhead.addView(label_GrossIncentive);
        trhead.addView(label_TDSAmount);
        trhead.addView(label_AdminCharge);
        trhead.addView(label_RepurchaseCharge);
        trhead.addView(label_PreviousBalance);
        trhead.addView(label_NetIncentive);
        trhead.addView(label_ClosingBalance);
        trhead.addView(label_ClosingBalanceReason);

        // A 1-pixel-high, full-width gray view is added after the header and after every data row
        // to draw the horizontal rule.
        View view_header_divider = new View(this);
        view_header_divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view_header_divider.setBackgroundColor(Color.parseColor("#cccccc"));

        tl.addView(trhead);
        tl.addView(view_header_divider);


        // An empty Data array leaves just the header and its divider. Each record is handled
        // inside its own try, so one bad record does not stop the rest.
        for (int i = 0; i < jarray.length(); i++) {
            try {

                JSONObject row = jarray.getJSONObject(i);

                // Payout No must be readable as an int. It is shown in the first column and passed
                // as the Sessid extra when a bonus cell is tapped.
                final int Payoutno = row.getInt("Payout No");
                String MonthName = row.getString("Month Name");
                String FromDate = row.getString("From Date");
                String ToDate = row.getString("To Date");
                // Every other column is read with getString, so numbers arrive as the server
                // formatted them and are shown unchanged. Any missing key throws and skips the
                // whole record.
                String CM_SelfBV = row.getString("Current Month Self Business");
                String CM_TeamBV = row.getString("Current Month Team Business");
                String CM_TotalBV = row.getString("Current Month Total Business");
                String UpToDated_SelfBV = row.getString("Up-to-dated Self Business");
                String UpToDated_TeamBV = row.getString("Up-to-dated Team Business");
                String UpToDated_TotalBV = row.getString("Up-to-dated Total Business");
                String Commission_Slab = row.getString("Commission % Slab");
                String Level = row.getString("Level");
                String Rank = row.getString("Rank");
                String PerformanceBonus = row.getString("Performance Bonus");
                String DirectSponsorBonus_onPerformanceBonus = row.getString("Direct Sponsor Bonus on Performance Bonus");
                String GAPCommissionBonus = row.getString("GAP Commission Bonus");
                String DirectSponsorBonus_onGapCommission = row.getString("Direct Sponsor Bonus on GAP Commission Bonus");
                String Managerleg_Count = row.getString("Manager Leg(s) Count");
                String Managerleg_IDs = row.getString("Manager Leg(s) IDs");
                String Managerleg_BV = row.getString("Manager Leg(s) BV");
                String SideLeg_BV = row.getString("Side Leg BV");
                String Self_SideLeg_BV = row.getString("Self+Side Leg BV");
                String ManagerBonus_Qualification_Status = row.getString("Manager Bonus Qualification Status");
                String Manager_LeadershipBonus = row.getString("Manager Leadership Bonus");
                String DirectSponsorBonus_onManagerLeadershipBonus = row.getString("Direct Sponsor Bonus on Manager Leadership Bonus");
                String NonManagerBonus_Qualification_Status = row.getString("Non Manager Bonus Qualification Status");
                String NonManager_LeadershipBonus = row.getString("Non Manager Leadership Bonus");
                String DirectSponsorBonus_onNonManagerLeadershipBonus = row.getString("Direct Sponsor Bonus on Non Manager Leadership Bonus");
                String GrossIncentive = row.getString("Gross Incentive");
                String TDSAmount = row.getString("TDS Amount");
                String AdminCharge = row.getString("Admin Charge");
                String RepurchaseCharge = row.getString("Repurchase Charge");
                String PreviousBalance = row.getString("Previous Balance");
                String NetIncentive = row.getString("Net Incentive");
                String ClosingBalance = row.getString("Closing Balance");
                String ClosingBalanceReason = row.getString("Closing Balance Reason");


                StringBuilder Payout_str = new StringBuilder(Payoutno);
                int position = 0;
                while (true) {
                    position = Payout_str.indexOf(" ", position + 11);
                    if (position == -1) {
                        break;
                    }
                    Payout_str.replace(position, position + 1, "\n");
                }

                StringBuilder monthName_str = new StringBuilder(MonthName);
                int monthNamePosition = 0;
                while (true) {
                    monthNamePosition = monthName_str.indexOf(" ", monthNamePosition + 11);
                    if (monthNamePosition == -1) {
                        break;
                    }
                    monthName_str.replace(monthNamePosition, monthNamePosition + 1, "\n");
                }

                // Rows get vertical padding only, because the cells already supply their own
                // horizontal padding.
                final TableRow payoutRow = new TableRow(this);
                TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
                payoutRow.setLayoutParams(layoutParams1);
                payoutRow.setPadding(0, padding, 0, padding);
                // Rows alternate between white and light gray by index. The first data row, i = 0,
                // is white, i = 1 is gray, and so on.
                if (i % 2 != 0)
                    payoutRow.setBackgroundColor(Color.parseColor("#dddddd"));
                else
                    payoutRow.setBackgroundColor(Color.WHITE);


                // A new set of 36 TextViews is made for every record. A view can have only one
                // parent, so the header labels or the previous row's cells cannot be reused.
                final TextView label_Payoutno1 = new TextView(this);
                final TextView label_MonthName1 = new TextView(this);
                final TextView label_FromDate1 = new TextView(this);
                final TextView label_ToDate1 = new TextView(this);
                final TextView label_CM_SelfBusiness1 = new TextView(this);
                final TextView label_CM_TeamBusiness1 = new TextView(this);
                final TextView label_CM_TotalBusiness1 = new TextView(this);
                final TextView label_UpToDated_SelfBusiness1 = new TextView(this);
                final TextView label_UpToDated_TeamBusiness1 = new TextView(this);
                final TextView label_UpToDated_TotalBusiness1 = new TextView(this);
                final TextView label_Commission_Slab1 = new TextView(this);
                final TextView label_Level1 = new TextView(this);
                final TextView label_Rank1 = new TextView(this);
                final TextView label_PerformanceBonus1 = new TextView(this);
                final TextView label_DirectSponsorBonus_onPerformanceBonus1 = new TextView(this);
                final TextView label_GAPCommissionBonus1 = new TextView(this);
                final TextView label_DirectSponsorBonus_onGapCommission1 = new TextView(this);
                final TextView label_Managerleg_Count1 = new TextView(this);
                final TextView label_Managerleg_IDs1 = new TextView(this);
                final TextView label_Managerleg_BV1 = new TextView(this);
                final TextView label_SideLeg_BV1 = new TextView(this);
                final TextView label_Self_SideLeg_BV1 = new TextView(this);
                final TextView label_ManagerBonus_Qualification_Status1 = new TextView(this);
                final TextView label_Manager_LeadershipBonus1 = new TextView(this);
                final TextView label_DirectSponsorBonus_onManagerLeadershipBonus1 = new TextView(this);
                final TextView label_NonManagerBonus_Qualification_Status1 = new TextView(this);
                final TextView label_NonManager_LeadershipBonus1 = new TextView(this);
                final TextView label_DirectSponsorBonus_onNonManagerLeadershipBonus1 = new TextView(this);
                final TextView label_GrossIncentive1 = new TextView(this);
                final TextView label_TDSAmount1 = new TextView(this);
                final TextView label_AdminCharge1 = new TextView(this);
                final TextView label_RepurchaseCharge1 = new TextView(this);
                final TextView label_PreviousBalance1 = new TextView(this);
                final TextView label_NetIncentive1 = new TextView(this);
                final TextView label_ClosingBalance1 = new TextView(this);
                final TextView label_ClosingBalanceReason1 = new TextView(this);

                // Appending an empty string turns the int payout number into text, for example 12
                // becomes "12".
                label_Payoutno1.setText(Payoutno + "");
                label_MonthName1.setText(MonthName);
                label_FromDate1.setText(FromDate);
                label_ToDate1.setText(ToDate);
                label_CM_SelfBusiness1.setText(CM_SelfBV);
                label_CM_TeamBusiness1.setText(CM_TeamBV);
                label_CM_TotalBusiness1.setText(CM_TotalBV);
                label_UpToDated_SelfBusiness1.setText(UpToDated_SelfBV);
                label_UpToDated_TeamBusiness1.setText(UpToDated_TeamBV);
                label_UpToDated_TotalBusiness1.setText(UpToDated_TotalBV);
                label_Commission_Slab1.setText(Commission_Slab);
                label_Level1.setText(Level);
                label_Rank1.setText(Rank);
                label_PerformanceBonus1.setText(PerformanceBonus);
                label_DirectSponsorBonus_onPerformanceBonus1.setText(DirectSponsorBonus_onPerformanceBonus);
                label_GAPCommissionBonus1.setText(GAPCommissionBonus);
                label_DirectSponsorBonus_onGapCommission1.setText(DirectSponsorBonus_onGapCommission);
                label_Managerleg_Count1.setText(Managerleg_Count);
                label_Managerleg_IDs1.setText(Managerleg_IDs);
                label_Managerleg_BV1.setText(Managerleg_BV);
                label_SideLeg_BV1.setText(SideLeg_BV);
                label_Self_SideLeg_BV1.setText(Self_SideLeg_BV);
                label_ManagerBonus_Qualification_Status1.setText(ManagerBonus_Qualification_Status);
                label_Manager_LeadershipBonus1.setText(Manager_LeadershipBonus);
                label_DirectSponsorBonus_onManagerLeadershipBonus1.setText(DirectSponsorBonus_onManagerLeadershipBonus);
                label_NonManagerBonus_Qualification_Status1.setText(NonManagerBonus_Qualification_Status);
                label_NonManager_LeadershipBonus1.setText(NonManager_LeadershipBonus);
                label_DirectSponsorBonus_onNonManagerLeadershipBonus1.setText(DirectSponsorBonus_onNonManagerLeadershipBonus);
                label_GrossIncentive1.setText(GrossIncentive);
                label_TDSAmount1.setText(TDSAmount);
                label_AdminCharge1.setText(AdminCharge);
                label_RepurchaseCharge1.setText(RepurchaseCharge);
                label_PreviousBalance1.setText(PreviousBalance);
                label_NetIncentive1.setText(NetIncentive);
                label_ClosingBalance1.setText(ClosingBalance);
                label_ClosingBalanceReason1.setText(ClosingBalanceReason);

                label_Payoutno1.setPadding(padding, padding, padding, padding);
                label_MonthName1.setPadding(padding, padding, padding, padding);
                label_FromDate1.setPadding(padding, padding, padding, padding);
                label_ToDate1.setPadding(padding, padding, padding, padding);
                label_CM_SelfBusiness1.setPadding(padding, padding, padding, padding);
                label_CM_TeamBusiness1.setPadding(padding, padding, padding, padding);
                label_CM_TotalBusiness1.setPadding(padding, padding, padding, padding);
                label_UpToDated_SelfBusiness1.setPadding(padding, padding, padding, padding);
                label_UpToDated_TeamBusiness1.setPadding(padding, padding, padding, padding);
                label_UpToDated_TotalBusiness1.setPadding(padding, padding, padding, padding);
                label_Commission_Slab1.setPadding(padding, padding, padding, padding);
                label_Level1.setPadding(padding, padding, padding, padding);
                label_Rank1.setPadding(padding, padding, padding, padding);
                label_PerformanceBonus1.setPadding(padding, padding, padding, padding);
                label_DirectSponsorBonus_onPerformanceBonus1.setPadding(padding, padding, padding, padding);
                label_GAPCommissionBonus1.setPadding(padding, padding, padding, padding);
                label_DirectSponsorBonus_onGapCommission1.setPadding(padding, padding, padding, padding);
                label_Managerleg_Count1.setPadding(padding, padding, padding, padding);
                label_Managerleg_IDs1.setPadding(padding, padding, padding, padding);
                label_Managerleg_BV1.setPadding(padding, padding, padding, padding);
                label_SideLeg_BV1.setPadding(padding, padding, padding, padding);
                label_Self_SideLeg_BV1.setPadding(padding, padding, padding, padding);
                label_ManagerBonus_Qualification_Status1.setPadding(padding, padding, padding, padding);
                label_Manager_LeadershipBonus1.setPadding(padding, padding, padding, padding);
                label_DirectSponsorBonus_onManagerLeadershipBonus1.setPadding(padding, padding, padding, padding);
                label_NonManagerBonus_Qualification_Status1.setPadding(padding, padding, padding, padding);
                label_NonManager_LeadershipBonus1.setPadding(padding, padding, padding, padding);
                label_DirectSponsorBonus_onNonManagerLeadershipBonus1.setPadding(padding, padding, padding, padding);
                label_GrossIncentive1.setPadding(padding, padding, padding, padding);
                label_TDSAmount1.setPadding(padding, padding, padding, padding);
                label_AdminCharge1.setPadding(padding, padding, padding, padding);
                label_RepurchaseCharge1.setPadding(padding, padding, padding, padding);
                label_PreviousBalance1.setPadding(padding, padding, padding, padding);
                label_NetIncentive1.setPadding(padding, padding, padding, padding);
                label_ClosingBalance1.setPadding(padding, padding, padding, padding);
                label_ClosingBalanceReason1.setPadding(padding, padding, padding, padding);


                label_Payoutno1.setTypeface(TF);
                label_MonthName1.setTypeface(TF);
                label_FromDate1.setTypeface(TF);
                label_ToDate1.setTypeface(TF);
                label_CM_SelfBusiness1.setTypeface(TF);
                label_CM_TeamBusiness1.setTypeface(TF);
                label_CM_TotalBusiness1.setTypeface(TF);
                label_UpToDated_SelfBusiness1.setTypeface(TF);
                label_UpToDated_TeamBusiness1.setTypeface(TF);
                label_UpToDated_TotalBusiness1.setTypeface(TF);
                label_Commission_Slab1.setTypeface(TF);
                label_Level1.setTypeface(TF);
                label_Rank1.setTypeface(TF);
                label_PerformanceBonus1.setTypeface(TF);
                label_DirectSponsorBonus_onPerformanceBonus1.setTypeface(TF);
                label_GAPCommissionBonus1.setTypeface(TF);
                label_DirectSponsorBonus_onGapCommission1.setTypeface(TF);
                label_Managerleg_Count1.setTypeface(TF);
                label_Managerleg_IDs1.setTypeface(TF);
                label_Managerleg_BV1.setTypeface(TF);
                label_SideLeg_BV1.setTypeface(TF);
                label_Self_SideLeg_BV1.setTypeface(TF);
                label_ManagerBonus_Qualification_Status1.setTypeface(TF);
                label_Manager_LeadershipBonus1.setTypeface(TF);
                label_DirectSponsorBonus_onManagerLeadershipBonus1.setTypeface(TF);
                label_NonManagerBonus_Qualification_Status1.setTypeface(TF);
                label_NonManager_LeadershipBonus1.setTypeface(TF);
                label_DirectSponsorBonus_onNonManagerLeadershipBonus1.setTypeface(TF);
                label_GrossIncentive1.setTypeface(TF);
                label_TDSAmount1.setTypeface(TF);
                label_AdminCharge1.setTypeface(TF);
                label_RepurchaseCharge1.setTypeface(TF);
                label_PreviousBalance1.setTypeface(TF);
                label_NetIncentive1.setTypeface(TF);
                label_ClosingBalance1.setTypeface(TF);
                label_ClosingBalanceReason1.setTypeface(TF);


                label_Payoutno1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_MonthName1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_FromDate1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_ToDate1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_CM_SelfBusiness1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_CM_TeamBusiness1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_CM_TotalBusiness1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_UpToDated_SelfBusiness1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_UpToDated_TeamBusiness1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_UpToDated_TotalBusiness1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_Commission_Slab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_Level1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_Rank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_PerformanceBonus1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_DirectSponsorBonus_onPerformanceBonus1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_GAPCommissionBonus1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_DirectSponsorBonus_onGapCommission1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_Managerleg_Count1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_Managerleg_IDs1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_Managerleg_BV1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_SideLeg_BV1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_Self_SideLeg_BV1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_ManagerBonus_Qualification_Status1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_Manager_LeadershipBonus1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_DirectSponsorBonus_onManagerLeadershipBonus1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_NonManagerBonus_Qualification_Status1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_NonManager_LeadershipBonus1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_DirectSponsorBonus_onNonManagerLeadershipBonus1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_GrossIncentive1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_TDSAmount1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_AdminCharge1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_RepurchaseCharge1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_PreviousBalance1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_NetIncentive1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_ClosingBalance1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label_ClosingBalanceReason1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                label_Payoutno1.setGravity(Gravity.CENTER);
                label_MonthName1.setGravity(Gravity.CENTER);
                label_FromDate1.setGravity(Gravity.CENTER);
                label_ToDate1.setGravity(Gravity.CENTER);
                label_CM_SelfBusiness1.setGravity(Gravity.CENTER);
                label_CM_TeamBusiness1.setGravity(Gravity.CENTER);
                label_CM_TotalBusiness1.setGravity(Gravity.CENTER);
                label_UpToDated_SelfBusiness1.setGravity(Gravity.CENTER);
                label_UpToDated_TeamBusiness1.setGravity(Gravity.CENTER);
                label_UpToDated_TotalBusiness1.setGravity(Gravity.CENTER);
                label_Commission_Slab1.setGravity(Gravity.CENTER);
                label_Level1.setGravity(Gravity.CENTER);
                label_Rank1.setGravity(Gravity.CENTER);
                label_PerformanceBonus1.setGravity(Gravity.CENTER);
                label_DirectSponsorBonus_onPerformanceBonus1.setGravity(Gravity.CENTER);
                label_GAPCommissionBonus1.setGravity(Gravity.CENTER);
                label_DirectSponsorBonus_onGapCommission1.setGravity(Gravity.CENTER);
                label_Managerleg_Count1.setGravity(Gravity.CENTER);
                label_Managerleg_IDs1.setGravity(Gravity.CENTER);
                label_Managerleg_BV1.setGravity(Gravity.CENTER);
                label_SideLeg_BV1.setGravity(Gravity.CENTER);
                label_Self_SideLeg_BV1.setGravity(Gravity.CENTER);
                label_ManagerBonus_Qualification_Status1.setGravity(Gravity.CENTER);
                label_Manager_LeadershipBonus1.setGravity(Gravity.CENTER);
                label_DirectSponsorBonus_onManagerLeadershipBonus1.setGravity(Gravity.CENTER);
                label_NonManagerBonus_Qualification_Status1.setGravity(Gravity.CENTER);
                label_NonManager_LeadershipBonus1.setGravity(Gravity.CENTER);
                label_DirectSponsorBonus_onNonManagerLeadershipBonus1.setGravity(Gravity.CENTER);
                label_GrossIncentive1.setGravity(Gravity.CENTER);
                label_TDSAmount1.setGravity(Gravity.CENTER);
                label_AdminCharge1.setGravity(Gravity.CENTER);
                label_RepurchaseCharge1.setGravity(Gravity.CENTER);
                label_PreviousBalance1.setGravity(Gravity.CENTER);
                label_NetIncentive1.setGravity(Gravity.CENTER);
                label_ClosingBalance1.setGravity(Gravity.CENTER);
                label_ClosingBalanceReason1.setGravity(Gravity.CENTER);


                // These five cells are the ones with click handlers, shown in blue bold so they
                // look tappable. The other bonus columns stay plain text.
                label_DirectSponsorBonus_onPerformanceBonus1.setTextColor(Color.BLUE);
                // A null family with Typeface.BOLD makes TextView use the platform's default bold
                // typeface, so these cells no longer show the Roboto font set earlier.
                label_DirectSponsorBonus_onPerformanceBonus1.setTypeface(null, Typeface.BOLD);
                label_GAPCommissionBonus1.setTextColor(Color.BLUE);
                label_GAPCommissionBonus1.setTypeface(null, Typeface.BOLD);

                label_DirectSponsorBonus_onGapCommission1.setTextColor(Color.BLUE);
                label_DirectSponsorBonus_onGapCommission1.setTypeface(null, Typeface.BOLD);
                label_DirectSponsorBonus_onManagerLeadershipBonus1.setTextColor(Color.BLUE);
                label_DirectSponsorBonus_onManagerLeadershipBonus1.setTypeface(null, Typeface.BOLD);

                label_DirectSponsorBonus_onNonManagerLeadershipBonus1.setTextColor(Color.BLUE);
                label_DirectSponsorBonus_onNonManagerLeadershipBonus1.setTypeface(null, Typeface.BOLD);

                // Only the direct-sponsor-on-performance cell gets these side margins, which
                // widens that one column by twice the padding beyond its content.
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                params.setMargins(padding, 0, padding, 0);
                label_DirectSponsorBonus_onPerformanceBonus1.setLayoutParams(params);

                // Each handler reads the row's own final Payoutno, so a tap opens the breakdown
                // for the payout in that row, not the last row built.
                label_DirectSponsorBonus_onPerformanceBonus1.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The breakdown screen gets three extras: Sessid holds the payout
                                // number as text, IncomeType holds a short income code and
                                // IncomeName holds a label. Each clickable column sends its own
                                // fixed pair of IncomeType and IncomeName.
                                startActivity(new Intent(act, New_RI_Incen_Next_Report_Activity.class).putExtra("Sessid", Payoutno + "").putExtra("IncomeType", "D1").putExtra("IncomeName", "DirectSponsor1"));
                            }
                        });
                // The GAP commission column opens the same breakdown screen with the GC code,
                // unlike the other four clickable cells, which are all direct-sponsor columns.
                label_GAPCommissionBonus1.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(act, New_RI_Incen_Next_Report_Activity.class).putExtra("Sessid", Payoutno + "").putExtra("IncomeType", "GC").putExtra("IncomeName", "GAPCommission"));
                            }
                        });

                // The three remaining direct-sponsor columns follow the same pattern with codes
                // D2, D3 and D4, so the breakdown screen serves all of them.
                label_DirectSponsorBonus_onGapCommission1.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(act, New_RI_Incen_Next_Report_Activity.class).putExtra("Sessid", Payoutno + "").putExtra("IncomeType", "D2").putExtra("IncomeName", "DirectSponsor2"));
                            }
                        });
                label_DirectSponsorBonus_onManagerLeadershipBonus1.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(act, New_RI_Incen_Next_Report_Activity.class).putExtra("Sessid", Payoutno + "").putExtra("IncomeType", "D3").putExtra("IncomeName", "DirectSponsor3"));
                            }
                        });


                label_DirectSponsorBonus_onNonManagerLeadershipBonus1.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(act, New_RI_Incen_Next_Report_Activity.class).putExtra("Sessid", Payoutno + "").putExtra("IncomeType", "D4").putExtra("IncomeName", "DirectSponsor4"));
                            }
                        });


                // Add the TextView to the TableRow
                payoutRow.addView(label_Payoutno1);
                // These addView calls must follow the header's order, one for one, or values will
                // appear under the wrong titles.
                payoutRow.addView(label_MonthName1);
                payoutRow.addView(label_FromDate1);
                payoutRow.addView(label_ToDate1);
                payoutRow.addView(label_CM_SelfBusiness1);
                payoutRow.addView(label_CM_TeamBusiness1);
                payoutRow.addView(label_CM_TotalBusiness1);
                payoutRow.addView(label_UpToDated_SelfBusiness1);
                payoutRow.addView(label_UpToDated_TeamBusiness1);
                payoutRow.addView(label_UpToDated_TotalBusiness1);
                payoutRow.addView(label_Commission_Slab1);
                payoutRow.addView(label_Level1);
                payoutRow.addView(label_Rank1);
                payoutRow.addView(label_PerformanceBonus1);
                payoutRow.addView(label_DirectSponsorBonus_onPerformanceBonus1);
                payoutRow.addView(label_GAPCommissionBonus1);
                payoutRow.addView(label_DirectSponsorBonus_onGapCommission1);
                payoutRow.addView(label_Managerleg_Count1);
                payoutRow.addView(label_Managerleg_IDs1);
                payoutRow.addView(label_Managerleg_BV1);
                payoutRow.addView(label_SideLeg_BV1);
                payoutRow.addView(label_Self_SideLeg_BV1);
                payoutRow.addView(label_ManagerBonus_Qualification_Status1);
                payoutRow.addView(label_Manager_LeadershipBonus1);
                payoutRow.addView(label_DirectSponsorBonus_onManagerLeadershipBonus1);
                payoutRow.addView(label_NonManagerBonus_Qualification_Status1);
                payoutRow.addView(label_NonManager_LeadershipBonus1);
                payoutRow.addView(label_DirectSponsorBonus_onNonManagerLeadershipBonus1);
                payoutRow.addView(label_GrossIncentive1);
                payoutRow.addView(label_TDSAmount1);
                payoutRow.addView(label_AdminCharge1);
                payoutRow.addView(label_RepurchaseCharge1);
                payoutRow.addView(label_PreviousBalance1);
                payoutRow.addView(label_NetIncentive1);
                payoutRow.addView(label_ClosingBalance1);
                payoutRow.addView(label_ClosingBalanceReason1);


                View view_row = new View(this);
                view_row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view_row.setBackgroundColor(Color.parseColor("#cccccc"));
                // The row and its divider are added to the table only after every field has been
                // read and every cell built. A record that throws earlier leaves no partial row
                // behind.
                tl.addView(payoutRow);
                tl.addView(view_row);


            } catch (Exception e) {
                // A failed record is only printed to the log. The user sees one row fewer, and no
                // message explains why.
                e.printStackTrace();
            }
        }


    }

    /**
     * Closes any progress dialog a pending request may still have open, so it is not left behind
     * when this activity goes away. A request that completes later will still try to dismiss it
     * again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            //Dismiss progress dialog
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }


    /**
     * Builds the drawer's expandable list. When logged in, it uses the cached menu array or
     * fetches one. When logged out, it leaves both lists empty, so the drawer shows nothing. The
     * adapter is created right away with the current lists, which executeTogetDrawerMenuItems may
     * fill later.
     */
    private void enableExpandableList() {
        // Fresh lists are required here. prepareListDataDistributor only appends and uses index i
        // as the key lookup, which assumes the header list starts empty.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        boolean loginstatus = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false);
        if (loginstatus) {
            if (HeadingJarray != null && HeadingJarray.length() > 0) {
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            } else {
                executeTogetDrawerMenuItems();
            }
        }

        // The adapter receives the same list and map objects that the menu fetch later fills,
        // before it calls notifyDataSetChanged.
        final ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Some groups act as direct links, matched by their trimmed title with case ignored.
            // Any other group just expands or collapses.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                String selected = listDataHeader.get(groupPosition);
                if (selected.trim().equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    startActivity(new Intent(act, DashBoard_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else if (selected.trim().equalsIgnoreCase("Logout")) {
                    AppUtils.showDialogSignOut(act);
                } else if (selected.trim().equalsIgnoreCase("New Joining")) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else if (selected.trim().equalsIgnoreCase("Franchisee List")) {
                    startActivity(new Intent(act, Franchisee_List_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else if (selected.trim().equalsIgnoreCase("Enquiry")) {
                    startActivity(new Intent(act, Register_Complaint_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }

                // Returning false leaves the click to ExpandableListView's default handling, so
                // groups with children still expand or collapse after any navigation above.
                return false;
            }
        });


        // Listview Group expand listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Makes the list behave as an accordion. Opening a new group collapses the group
            // opened before it. Reopening the same group, or the first expand while
            // lastExpandedPosition is -1, collapses nothing.
            @Override
            public void onGroupExpand(int groupPosition) {
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child title is found through the group title. The Logout group has an empty
                // child list, so no child click can come from it.
                String selected = (listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));

                // The screen is chosen by comparing the trimmed title, with case ignored, against
                // fixed text or string resources. A menu name from the server that matches none of
                // these does nothing except close the drawer.
                if (selected.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    startActivity(new Intent(act, Profile_View_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Update Profile")) {
                    startActivity(new Intent(act, Profile_Update_Activity.class));
                } else if (selected.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    startActivity(new Intent(act, Change_Password_Activity.class));
                } else if (selected.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Binary Genealogy")) {
                    // Both genealogy entries open the same web-view activity and differ only in
                    // the URL that QueryUtils builds for the current context.
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewBinarygenealogyURL(act)));
                } else if (selected.trim().equalsIgnoreCase("Downline Team Detail")) {
                    startActivity(new Intent(act, Downline_Team_Details_Activity.class));
                } else if (selected.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewgenealogyURL(act)));
                } else if (selected.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Sponsor"));
                } else if (selected.trim().equalsIgnoreCase(getResources().getString(R.string.bv_detail_report))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Direct"));
                } else if (selected.trim().equalsIgnoreCase("Gold Downline Team Detaill")) {
                    startActivity(new Intent(act, Gold_Downline_Team_Details_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Diamond Downline Team Detail")) {
                    startActivity(new Intent(act, Diamond_Downline_Team_Details_Activity.class));
                } else if (selected.trim().equalsIgnoreCase(getResources().getString(R.string.welcome_letter))) {
                    startActivity(new Intent(act, WelcomeLetter_Activity.class));
                } else if (selected.trim().equalsIgnoreCase(getResources().getString(R.string.upload_kyc))) {
                    startActivity(new Intent(act, KYCUploadDocument_Activity.class).putExtra("HEADING", "Update"));
                } else if (selected.trim().equalsIgnoreCase("ID Card")) {
                    startActivity(new Intent(act, ID_card_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Auto Pool Details")) {
                    startActivity(new Intent(act, Auto_Growth_Pool_Details_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Downline Team Auto Pool Inc.")) {
                    startActivity(new Intent(act, Downline_Team_Auto_Growth_Incentive_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Repurchase Bill Summary")) {
                    startActivity(new Intent(act, Repurchase_Bill_Summary.class));
                } else if (selected.trim().equalsIgnoreCase(getResources().getString(R.string.purchase_reports))) {
                    startActivity(new Intent(act, Repurchase_BV_Detail.class));
                } else if (selected.trim().equalsIgnoreCase("Team Repurchase BV Summary")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Daily Payout")) {
                    startActivity(new Intent(act, Daily_Payout_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Matching Income Report")) {
                    startActivity(new Intent(act, Matching_Income_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Gold Income Report")) {
                    startActivity(new Intent(act, Gold_Income_Report_Activity.class));

                } else if (selected.trim().equalsIgnoreCase("Diamond Income Report")) {
                    startActivity(new Intent(act, Diamond_Income_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Daily Single Closing Incentive")) {
                    startActivity(new Intent(act, Daily_Single_Closing_Incentive_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Direct Sponsor Bonus Detail")) {
                    startActivity(new Intent(act, Direct_Sponsor_Bonus_Detail_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Leadership Income Report")) {
                    startActivity(new Intent(act, Leadership_Income_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Repurchase Income")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Generated/Issued Pin Details")) {
                    // All the E-Pin entries go through Transaction_login_Activity first, with
                    // SEND_TO naming the screen to open after that step. Some SEND_TO values
                    // differ from the matched menu text, so the two must be kept separately.
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Generated/Issue Pin Details"));
                } else if (selected.trim().equalsIgnoreCase("Topup/E-Pin Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Topup/E-Pin Detail"));
                } else if (selected.trim().equalsIgnoreCase("E-Pin Transfer")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer"));
                } else if (selected.trim().equalsIgnoreCase("E-Pin Transfer Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer Detail"));
                } else if (selected.trim().equalsIgnoreCase("E-Pin Recieved Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Received Detail"));
                } else if (selected.trim().equalsIgnoreCase("E-Pin Request")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request"));
                } else if (selected.trim().equalsIgnoreCase("E-Pin Request Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request Detail"));
                } else if (selected.trim().equalsIgnoreCase("Product Wallet")) {
                    startActivity(new Intent(act, Wallet_Summary_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Product Dispatch Report")) {
                    startActivity(new Intent(act, Product_Dispatch_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Other Dispatch Report")) {
                    startActivity(new Intent(act, Other_Dispatch_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Place Repurchase Order")) {
                    startActivity(new Intent(act, PlaceOrderActivity.class));
                } else if (selected.trim().equalsIgnoreCase("Order Details")) {
                    startActivity(new Intent(act, MyOrders_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Monthly Repurchase Payout Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Monthly Repurchase Payout Detail Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Detail_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("New Repurchase Incentive - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("New R.I. Detail Report - July 2020")) {
                    // This entry starts a new copy of this same activity on top of the current
                    // one, which then repeats the credential check and report load.
                    startActivity(new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("New Repurchase Incentive - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("New R.I. Detail Report - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class));
                } else if (selected.trim().equalsIgnoreCase("Closing Repurchase BV Detail")) {
                    startActivity(new Intent(act, Closing_Repurchase_BV_Summery_Activity.class));
                }
                // The drawer closes after every child tap, including taps that matched no entry.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }

                // Returning false leaves any default child-click handling in place.
                return false;
            }
        });
    }

    /**
     * Fills the drawer header. It first resets everything to the guest state: no ID, no wallet and
     * the name "Guest". Only then does it add the member's details when the login flag is set, so
     * a logged-out user never sees the previous member's values.
     */
    private void LoadNavigationHeaderItems() {
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);
        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);
        txt_welcome_name.setText("Guest");
        boolean loginstatus = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false);
        if (loginstatus) {
            // WordUtils.capitalizeFully lower-cases each word and capitalizes its first letter, so
            // "JOHN SMITH" shows as "John Smith".
            String name = WordUtils.capitalizeFully(AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));
            txt_welcome_name.setText(name);
            // The default user icon is shown first and stays unless a stored profile picture
            // string exists and is decoded below.
            Bitmap defaoultimage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(defaoultimage);
            String id_number = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");
            txt_id_number.setText(id_number);
            txt_id_number.setVisibility(View.VISIBLE);

            // The balance line stays hidden, from the reset above, until this request returns a
            // usable reply.
            executeWalletBalanceRequest();

            String baseimg = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
            if (!baseimg.equalsIgnoreCase("")) {
                Bitmap b = AppUtils.getBitmapFromString(baseimg);
                profileImage.setImageBitmap(b);
            }
        }

    }

    /**
     * Fetches the wallet balance for the drawer header using the stored form number. No progress
     * dialog is shown, and every failure is silent, so the balance line simply stays hidden.
     */
    private void executeWalletBalanceRequest() {

        try {
            //check network
            boolean is_network_available = AppUtils.isNetworkAvailable(act);
            if (is_network_available) {
                @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> execute_wallet_balance_request = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairs;
                            nameValuePairs = new ArrayList<>();
                            // Uses the form number, not the ID number that the report and login
                            // calls send.
                            nameValuePairs.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodToGetWalletBalance, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            JSONObject jobj = new JSONObject(result);
                            // Data is read before Status is checked, so a reply without a Data
                            // array throws and is swallowed even when Status is True.
                            JSONArray jarray = jobj.getJSONArray("Data");
                            if (jobj.getString("Status").equalsIgnoreCase("True")) {

                                // Both Status True and a Message of "Successfully.!", with case
                                // ignored, are required. Only then is the first element's WBalance
                                // shown.
                                if (jobj.getString("Message").equalsIgnoreCase("Successfully.!")) {
                                    JSONObject ob;
                                    ob = jarray.getJSONObject(0);

                                    String wb = "Wallet Balance : \u20B9 " + ob.getString("WBalance");
                                    txt_available_wb.setText(wb);
                                    txt_available_wb.setVisibility(View.VISIBLE);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                execute_wallet_balance_request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Preparing the list data Distributor
    private void prepareListDataDistributor(List<String> listDataHeader, Map<String, List<String>> listDataChild, JSONArray HeadingJarray) {
        // Turns the flat menu array into groups and children in two passes. The first pass
        // collects the top-level entries (ParentId 0) in array order, with their MenuIds. The
        // second pass gathers, for each group, every entry whose ParentId equals that group's
        // MenuId. For example, a group with MenuId 7 gets every entry with ParentId 7 as a child,
        // in array order. The cost is groups times entries.
        List<String> child = new ArrayList<>();
        try {
            ArrayList<String> header = new ArrayList<>();
            List<Integer> groupMenuIds = new ArrayList<>();
            for (int i = 0; i < HeadingJarray.length(); i++) {
                if (HeadingJarray.getJSONObject(i).getInt("ParentId") == 0) {
                    header.add(HeadingJarray.getJSONObject(i).getString("MenuName"));
                    groupMenuIds.add(HeadingJarray.getJSONObject(i).getInt("MenuId"));
                }
            }

            for (int i = 0; i < header.size(); i++) {
                List<String> childlist = new ArrayList<>();
                for (int j = 0; j < HeadingJarray.length(); j++) {
                    // groupMenuIds holds Integer values. They are unboxed here because the other
                    // side is an int, so this compares numbers, not object references.
                    if (groupMenuIds.get(i) == HeadingJarray.getJSONObject(j).getInt("ParentId")) {
                        childlist.add(AppUtils.CapsFirstLetterString(HeadingJarray.getJSONObject(j).getString("MenuName")));
                    }
                }
                // Assumes the header list started empty, so get(i) returns the title just added.
                // If two groups capitalize to the same title, the later put replaces the earlier
                // group's children while both titles stay in the list.
                listDataHeader.add(AppUtils.CapsFirstLetterString(header.get(i)));
                listDataChild.put(listDataHeader.get(i), childlist);
            }
            // A Logout group with an empty child list is always appended last. The group click
            // handler catches it by title to show the sign-out dialog.
            listDataHeader.add("Logout");
            listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), child);
        } catch (Exception e) {
            // A malformed entry stops the build part-way. The lists keep whatever groups were
            // added before the exception, and no Logout group is appended.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the menu when no cached array was available. This is the only request here that does
     * not check the network first, and it sends no parameters. On success it stores the array in
     * this activity's field, not the one on Splash_Activity, and rebuilds the lists in place.
     */
    private void executeTogetDrawerMenuItems() {

        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> execute_drawer_menu_request = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... params) {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                String response = "";
                try {
                    List<NameValuePair> nameValuePairs;
                    nameValuePairs = new ArrayList<>();

                    response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodtoGetDrawerMenuItems, TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("Status").equalsIgnoreCase("True")) {
                        HeadingJarray = jobj.getJSONArray("Data");
                        // This call appends to the lists created by enableExpandableList, which
                        // are still empty on this path because the cached array was missing.
                        prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
                        ((ExpandableListAdapter) expListView.getExpandableListAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        execute_drawer_menu_request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Final step of a two-request chain. It sends the stored ID number to the encryption method as
     * BillNo, then opens Incentive_Statement_Activity. The URL is AppUtils.ViewDailyincentiveURL()
     * followed by the already-encrypted payout number, then "&FNo=" and the encrypted ID taken
     * from the reply's Message.
     */
    private void executeEncryptFormNoRequest(final String encryptedpayoutno) {
        try {
            //check network
            boolean is_network_available = AppUtils.isNetworkAvailable(act);
            if (is_network_available) {
                @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> execute_encrypt_formno_request = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairs;
                            nameValuePairs = new ArrayList<>();
                            nameValuePairs.add(new BasicNameValuePair("BillNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jobj = new JSONObject(result);
                            if (jobj.getString("Status").equalsIgnoreCase("True")) {
                                String encryptedid = jobj.getString("Message");
                                // The URL is built by string concatenation. It relies on
                                // ViewDailyincentiveURL ending where the payout value belongs, and
                                // on the encrypted values being safe to place in a URL as they
                                // are.
                                String path = AppUtils.ViewDailyincentiveURL() + encryptedpayoutno + "&FNo=" + encryptedid;
                                Log.e("Path", path);
                                startActivity(new Intent(act, Incentive_Statement_Activity.class).putExtra("URL", path));

                            } else {
                                AppUtils.alertDialog(act, jobj.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                };

                execute_encrypt_formno_request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * First step of the chain. It sends the given bill number to the same encryption method. On
     * success it passes the Message text, the encrypted value, to executeEncryptFormNoRequest,
     * which finishes the URL. A Status other than True shows the Message in an alert and stops the
     * chain.
     */
    private void executeEncryptPayoutNoRequest(final String billno) {
        try {
            //check network
            boolean is_network_available = AppUtils.isNetworkAvailable(act);
            if (is_network_available) {
                @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> execute_encrypt_payoutno_request = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairs;
                            nameValuePairs = new ArrayList<>();
                            nameValuePairs.add(new BasicNameValuePair("BillNo", billno));
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jobj = new JSONObject(result);
                            if (jobj.getString("Status").equalsIgnoreCase("True")) {
                                String encryptedid = jobj.getString("Message");

                                // The second request starts only after this one has succeeded.
                                // Each step shows and dismisses its own progress dialog, so the
                                // dialog briefly closes and reopens between the two calls.
                                executeEncryptFormNoRequest(encryptedid);

                            } else {
                                AppUtils.alertDialog(act, jobj.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                };

                execute_encrypt_payoutno_request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

}
