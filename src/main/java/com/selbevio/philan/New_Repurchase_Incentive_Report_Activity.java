/*
 * Shows a signed-in distributor's repurchase incentive records as a wide table, next to a
 * navigation drawer built from a menu supplied by the server. On creation the stored ID and
 * password are checked again; only a True status reaches continueapp, which fetches the records,
 * builds the drawer lists and fills the drawer header. Any other status wipes the stored session
 * and restarts at login. Each web call runs in an AsyncTask on the thread pool, and all parsing
 * and view changes happen in onPostExecute on the main thread. WriteValues turns each record into
 * a table row whose View cell opens a statement page.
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
import android.util.Base64;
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

import java.io.UnsupportedEncodingException;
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

import static com.selbevio.philan.Utils.SPUtils.IS_LOGIN;
import static com.selbevio.philan.Utils.SPUtils.USER_FIRST_NAME;
import static com.selbevio.philan.Utils.SPUtils.USER_FORM_NUMBER;
import static com.selbevio.philan.Utils.SPUtils.USER_ID_NUMBER;
import static com.selbevio.philan.Utils.SPUtils.USER_PASSWORD;
import static com.selbevio.philan.Utils.SPUtils.USER_TYPE;
import static com.selbevio.philan.Utils.SPUtils.USER_profile_pic_byte_code;

/**
 * Extends AppCompatActivity so the Toolbar can act as the support action bar. Every request made
 * here reads the signed-in user's values from AppController's shared preferences at the moment the
 * request runs, not when the screen opens.
 */
public class New_Repurchase_Incentive_Report_Activity extends AppCompatActivity {
    /**
     * Holds this activity as the context for dialogs, intents and web calls made from the
     * anonymous listeners and AsyncTasks below. It is set at the top of onCreate, so anything that
     * uses it has to run after that point.
     */
    Activity act;
    /**
     * Passed as the tag argument to every AppUtils.callWebServiceWithMultiParam call made from
     * this screen.
     */
    private String TAG = New_Repurchase_Incentive_Report_Activity.class.getSimpleName();
    /**
     * The drawer opens and closes both through the toolbar button and by swipe. The DrawerListener
     * added in onCreate keeps the toolbar icon in step in either case.
     */
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private ExpandableListView expListView;
    private ArrayList<String> listDataHeader;// header titles
    /**
     * Both lists are replaced in enableExpandableList and filled in place by
     * prepareListDataDistributor. onChildClick finds children through the header text at a group
     * position, so two groups with the same text share whichever child list was put into the map
     * last.
     */
    private HashMap<String, List<String>> listDataChild;// child data in format of header title, child title
    // last expanded position
    private int lastExpandedPosition = -1;
    /**
     * Drawer-header views filled by LoadNavigationHeaderItems. The wallet line stays hidden and
     * empty until the balance request returns a success.
     */
    private TextView txt_welcome_name, txt_available_wb, txt_id_number;
    ImageView img_nav_back, img_login_logout;
    /**
     * Flat menu rows with MenuId, ParentId and MenuName. It starts as the array held by
     * Splash_Activity and is replaced by the server's Data array when that array is null or empty
     * and the menu is fetched here instead.
     */
    private JSONArray HeadingJarray;
    private CircularImageView profileImage;
    /**
     * The table that WriteValues appends the header row, data rows and one-pixel rulers to.
     * WriteValues looks the table up again by the same id rather than reading this field.
     */
    private TableLayout displayLinear;

    /**
     * Wires the two toolbar buttons. The menu button toggles the drawer and swaps its own icon at
     * once. The account button signs out or opens login, depending on the stored IS_LOGIN flag
     * read at click time. The account icon itself is chosen only here, from the flag as it stands
     * when the toolbar is set up.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer state is checked before the call, so the icon matches where the
                // drawer is heading. The DrawerListener in onCreate sets the same icons again when
                // the slide finishes.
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
                // Read at click time rather than captured, so the action follows the login state
                // stored at that moment.
                if (AppController.getSpIsLogin().getBoolean(IS_LOGIN, false)) {
                    //Logout
                    AppUtils.showDialogSignOut(act);
                } else {
                    //login
                    startActivity(new Intent(act, Login_New_Activity.class));
                }
            }
        });
        // The icon is picked once from the flag as it stands now: the logout icon when signed in,
        // the distributor login icon otherwise.
        if (AppController.getSpIsLogin().getBoolean(IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }


    /**
     * Sets up the screen in a fixed order: layout, toolbar, login check, then the drawer and
     * header views with their listeners. The report table and the drawer contents are filled in
     * only after the login check returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before any findViewById below; looking views up without it would
        // return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_repurchase_payout_report);
        // Any exception during setup is caught as a whole and reported through
        // AppUtils.showExceptionDialog. A view that cannot be found therefore leaves the screen
        // half built instead of ending the activity.
        try {
            act = this;
            // Lets AppCompat use vector drawables from resources on older platforms. This is a
            // process-wide static switch, not a setting for this screen alone.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The empty title keeps the action bar from showing a label; the visible heading is
            // set on txt_heading further down.
            getSupportActionBar().setTitle("");
            SetupToolbar();


            // Keeps the soft keyboard closed when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            displayLinear = findViewById(R.id.displayLinear);

            // The login check starts before the drawer views below are looked up. That order works
            // only because the task's onPostExecute, which leads to continueapp and uses the
            // drawer, list and header views, is posted to the main thread and cannot run until
            // onCreate has returned. Without a network only an alert is shown, and the table and
            // drawer stay empty.
            if (AppUtils.isNetworkAvailable(this)) {
                executeLoginRequest();
            } else {
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }

            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
            // The header is index 0 of the navigation view's header views. The name, wallet, ID
            // and picture views live inside it rather than in the activity layout, so they must be
            // found through headerView.
            View headerView = navigationView.getHeaderView(0);
            txt_welcome_name = headerView.findViewById(R.id.txt_welcome_name);
            txt_available_wb = headerView.findViewById(R.id.txt_available_wb);
            txt_id_number = headerView.findViewById(R.id.txt_id_number);
            profileImage = headerView.findViewById(R.id.iv_Profile_Pic);
            LinearLayout LL_Nav = headerView.findViewById(R.id.LL_Nav);
            // get the listview
            expListView = findViewById(R.id.left_drawer);
            TextView txt_heading = findViewById(R.id.txt_heading);
            txt_heading.setText("New Repurchase Incentive - July 2020 Onwards");
            // Placeholder lists, so the fields are not null before continueapp runs;
            // enableExpandableList replaces them with fresh ones.
            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();

            // Uses the menu already held by Splash_Activity when there is one. If it is null or
            // empty, enableExpandableList fetches the menu from the server instead.
            HeadingJarray = Splash_Activity.HeadingJarray;

            // A tap on the drawer header does something only for the DISTRIBUTOR user type,
            // compared ignoring case. Such a user goes to the profile when signed in and to the
            // login screen otherwise, and the drawer is then closed. Other user types get no
            // response.
            LL_Nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppController.getSpUserInfo().getString(USER_TYPE, "").equalsIgnoreCase("DISTRIBUTOR")) {
                        if (AppController.getSpIsLogin().getBoolean(IS_LOGIN, false)) {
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
            // Keeps the toolbar icon in step when the drawer is opened or closed by a swipe or by
            // a menu tap, not only by the toolbar button. Slide and state changes need no
            // handling.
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
     * Checks the saved ID and password again against the portal login before anything else loads,
     * with UserType fixed to D. A True status continues through continueapp. Any other status
     * clears both shared-preference stores and restarts at the login screen in a new task,
     * finishing this activity so Back cannot return to it. If the network is down at this point,
     * the method does nothing.
     */
    private void executeLoginRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                // THREAD_POOL_EXECUTOR lets this task run alongside the screen's other requests
                // instead of queuing behind them on AsyncTask's default serial executor. All the
                // tasks here are started the same way.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        // Starts empty, so a failed call returns an empty string. The JSONObject
                        // constructor rejects that in onPostExecute, which shows the exception
                        // dialog rather than taking the logout branch.
                        String response = "";
                        try {
                            List<NameValuePair> param = new ArrayList<>();
                            // The values are read from preferences on the worker thread when the
                            // task runs; a missing value is sent as an empty string.
                            param.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(USER_ID_NUMBER, "")));
                            param.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(USER_PASSWORD, "")));
                            param.add(new BasicNameValuePair("UserType", "D"));
                            response = AppUtils.callWebServiceWithMultiParam(act, param, QueryUtils.methodMemberLoginOnPortal, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        try {
                            // Dismissed before parsing, so the dialog closes even when the
                            // response is not valid JSON.
                            AppUtils.dismissProgressDialog();
                            JSONObject jsonObj = new JSONObject(response);
                            String Status = jsonObj.getString("Status");
                            // The comparison ignores case: "true" and "TRUE" continue, while
                            // "False" logs out. A response with no Status key throws and shows the
                            // exception dialog instead.
                            if (Status.equalsIgnoreCase("True")) {
                                continueapp();
                            } else {
                                Toast.makeText(act, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                // Both stores are cleared with commit, which writes synchronously.
                                // The login screen started next therefore already sees a
                                // signed-out state.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                Intent in = new Intent(act, Login_New_Activity.class);
                                // CLEAR_TASK together with NEW_TASK empties the back stack, so
                                // every earlier screen goes along with this one. SendToHome is
                                // passed as true for the login screen to read.
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                in.putExtra("SendToHome", true);
                                startActivity(in);
                                finish();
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
     * Runs only after the login check has succeeded. It starts the incentive request, then builds
     * the drawer, which may start a menu request, then fills the header, which starts the wallet
     * request. The three requests run at the same time, and their results arrive in whatever order
     * the server answers them.
     */
    public void continueapp() {
        executeMonthlyIncentiveRequest();
        enableExpandableList();
        LoadNavigationHeaderItems();
    }

    /**
     * Fetches the incentive records for the stored ID number and hands the Data array to
     * WriteValues. A status other than True shows the server's Message in an alert instead. No
     * request is made when the network is down.
     */
    private void executeMonthlyIncentiveRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> param = new ArrayList<>();
                            // IDNo is the same stored ID number that the login check sends as
                            // UserID.
                            param.add(new BasicNameValuePair("IDNo", AppController.getSpUserInfo().getString(USER_ID_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, param, QueryUtils.methodMonthlyIncentiveNewPlan, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        // Dismissed first, so the dialog closes on every path, including a parse
                        // failure.
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String Status = jsonObj.getString("Status");
                            if (Status.equalsIgnoreCase("True")) {
                                // Data must be a JSON array. An empty array still draws the header
                                // row, with no records under it.
                                JSONArray jarray_GetDetails = jsonObj.getJSONArray("Data");
                                WriteValues(jarray_GetDetails);
                            } else {
                                AppUtils.dismissProgressDialog();
                                // A status other than True that comes without a Message key throws
                                // here and ends in the exception dialog.
                                String message = jsonObj.getString("Message");
                                AppUtils.alertDialog(act, message);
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
     * Builds the whole report table in code. It adds one header row of 21 column titles and a
     * one-pixel grey ruler, then a data row of 21 cells for each record, each followed by its own
     * ruler. TableLayout aligns cells only by position, so the header titles and the tr.addView
     * calls must stay in the same order. Rows are appended, so a second call would stack a second
     * header and another copy of the data below the first.
     */
    private void WriteValues(JSONArray jarray) {
        DecimalFormat format = new DecimalFormat("#.###");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float scaledDensity = dm.scaledDensity;
        // Padding in pixels: 10 times the scaled density, truncated. For example, a scaledDensity
        // of 2.625 gives (int) 26.25 = 26 px. scaledDensity includes the user's font scale, so the
        // padding grows with larger system text.
        final int PS_10_DP = (int) (10 * scaledDensity);
        TableLayout tl = findViewById(R.id.displayLinear);
        // ResourcesCompat.getFont loads the bundled Roboto font synchronously; every header and
        // data cell shares this one Typeface.
        Typeface typeface_roboto = ResourcesCompat.getFont(this, R.font.roboto);
        // The header row uses white, centred 14 sp titles on color_136D98. The embedded line
        // breaks keep the long titles narrow.
        TableRow tr_head = new TableRow(this);
        tr_head.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT));
        tr_head.setBackgroundColor(getResources().getColor(R.color.color_136D98));
        TextView label_statement = new TextView(this);
        TextView label_payoutno = new TextView(this);
        TextView label_monthname = new TextView(this);
        TextView label_fromdate = new TextView(this);
        TextView label_todate = new TextView(this);
        TextView label_performancebonus = new TextView(this);
        TextView label_dsbonusonperformancebonus = new TextView(this);
        TextView label_gapcommissionbonus = new TextView(this);
        TextView label_dsbonusongapcommissionbonus = new TextView(this);
        TextView label_managerleadershipbonus = new TextView(this);
        TextView label_dsbonusonmanagerleadershipbonus = new TextView(this);
        TextView label_nonmanagerleadershipbonus = new TextView(this);
        TextView label_dsbonusonnonmanagerleadershipbonus = new TextView(this);
        TextView label_grossincentive = new TextView(this);
        TextView label_tdsamount = new TextView(this);
        TextView label_admincharge = new TextView(this);
        TextView label_repurchasecharge = new TextView(this);
        TextView label_previousbalance = new TextView(this);
        TextView label_netincentive = new TextView(this);
        TextView label_closingbalance = new TextView(this);
        TextView label_closingbalancereason = new TextView(this);

        // The first title heads the View link cells and the second heads the payout numbers. Each
        // title's position must match the position of the matching cell in the data rows below.
        label_statement.setText("Statement");
        label_payoutno.setText("Payout No");
        label_monthname.setText("Month\nName");
        label_fromdate.setText("From Date");
        label_todate.setText("To Date");
        label_performancebonus.setText("Performance\nBonus");
        label_dsbonusonperformancebonus.setText("Direct Sponsor\nBonus on\nPerformance Bonus");
        label_gapcommissionbonus.setText("GAP Commission\nBonus");
        label_dsbonusongapcommissionbonus.setText("Direct Sponsor\nBonus on GAP\nCommission Bonus");
        label_managerleadershipbonus.setText("Manager Leadership\nBonus");
        label_dsbonusonmanagerleadershipbonus.setText("Direct Sponsor\nBonus on Manager\nLeadership Bonus");
        label_nonmanagerleadershipbonus.setText("Non Manager\nLeadership Bonus");
        label_dsbonusonnonmanagerleadershipbonus.setText("Direct Sponsor\nBonus on Non Manager\nLeadership Bonus");
        label_grossincentive.setText("Gross\nIncentive");
        label_tdsamount.setText("TDS Amount");
        label_admincharge.setText("Admin\nCharge");
        label_repurchasecharge.setText("Repurchase\nCharge");
        label_previousbalance.setText("Previous\nBalance");
        label_netincentive.setText("Net\nIncentive");
        label_closingbalance.setText("Closing\nBalance");
        label_closingbalancereason.setText("Closing\nBalance Reason");

        label_statement.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_payoutno.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_monthname.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_fromdate.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_todate.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_performancebonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_dsbonusonperformancebonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_gapcommissionbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_dsbonusongapcommissionbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_managerleadershipbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_dsbonusonmanagerleadershipbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_nonmanagerleadershipbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_dsbonusonnonmanagerleadershipbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_grossincentive.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_tdsamount.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_admincharge.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_repurchasecharge.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_previousbalance.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_netincentive.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_closingbalance.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
        label_closingbalancereason.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);

        label_statement.setTypeface(typeface_roboto);
        label_payoutno.setTypeface(typeface_roboto);
        label_monthname.setTypeface(typeface_roboto);
        label_fromdate.setTypeface(typeface_roboto);
        label_todate.setTypeface(typeface_roboto);
        label_performancebonus.setTypeface(typeface_roboto);
        label_dsbonusonperformancebonus.setTypeface(typeface_roboto);
        label_gapcommissionbonus.setTypeface(typeface_roboto);
        label_dsbonusongapcommissionbonus.setTypeface(typeface_roboto);
        label_managerleadershipbonus.setTypeface(typeface_roboto);
        label_dsbonusonmanagerleadershipbonus.setTypeface(typeface_roboto);
        label_nonmanagerleadershipbonus.setTypeface(typeface_roboto);
        label_dsbonusonnonmanagerleadershipbonus.setTypeface(typeface_roboto);
        label_grossincentive.setTypeface(typeface_roboto);
        label_tdsamount.setTypeface(typeface_roboto);
        label_admincharge.setTypeface(typeface_roboto);
        label_repurchasecharge.setTypeface(typeface_roboto);
        label_previousbalance.setTypeface(typeface_roboto);
        label_netincentive.setTypeface(typeface_roboto);
        label_closingbalance.setTypeface(typeface_roboto);
        label_closingbalancereason.setTypeface(typeface_roboto);

        // Headers use 14 sp against 13 sp for the data cells. Both are sp units, so they follow
        // the user's font size setting.
        label_statement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_payoutno.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_monthname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_fromdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_todate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_performancebonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_dsbonusonperformancebonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_gapcommissionbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_dsbonusongapcommissionbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_managerleadershipbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_dsbonusonmanagerleadershipbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_nonmanagerleadershipbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_dsbonusonnonmanagerleadershipbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_grossincentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_tdsamount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_admincharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_repurchasecharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_previousbalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_netincentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_closingbalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label_closingbalancereason.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        label_statement.setGravity(Gravity.CENTER);
        label_payoutno.setGravity(Gravity.CENTER);
        label_monthname.setGravity(Gravity.CENTER);
        label_fromdate.setGravity(Gravity.CENTER);
        label_todate.setGravity(Gravity.CENTER);
        label_performancebonus.setGravity(Gravity.CENTER);
        label_dsbonusonperformancebonus.setGravity(Gravity.CENTER);
        label_gapcommissionbonus.setGravity(Gravity.CENTER);
        label_dsbonusongapcommissionbonus.setGravity(Gravity.CENTER);
        label_managerleadershipbonus.setGravity(Gravity.CENTER);
        label_dsbonusonmanagerleadershipbonus.setGravity(Gravity.CENTER);
        label_nonmanagerleadershipbonus.setGravity(Gravity.CENTER);
        label_dsbonusonnonmanagerleadershipbonus.setGravity(Gravity.CENTER);
        label_grossincentive.setGravity(Gravity.CENTER);
        label_tdsamount.setGravity(Gravity.CENTER);
        label_admincharge.setGravity(Gravity.CENTER);
        label_repurchasecharge.setGravity(Gravity.CENTER);
        label_previousbalance.setGravity(Gravity.CENTER);
        label_netincentive.setGravity(Gravity.CENTER);
        label_closingbalance.setGravity(Gravity.CENTER);
        label_closingbalancereason.setGravity(Gravity.CENTER);

        label_statement.setTextColor(Color.WHITE);
        label_payoutno.setTextColor(Color.WHITE);
        label_monthname.setTextColor(Color.WHITE);
        label_fromdate.setTextColor(Color.WHITE);
        label_todate.setTextColor(Color.WHITE);
        label_performancebonus.setTextColor(Color.WHITE);
        label_dsbonusonperformancebonus.setTextColor(Color.WHITE);
        label_gapcommissionbonus.setTextColor(Color.WHITE);
        label_dsbonusongapcommissionbonus.setTextColor(Color.WHITE);
        label_managerleadershipbonus.setTextColor(Color.WHITE);
        label_dsbonusonmanagerleadershipbonus.setTextColor(Color.WHITE);
        label_nonmanagerleadershipbonus.setTextColor(Color.WHITE);
        label_dsbonusonnonmanagerleadershipbonus.setTextColor(Color.WHITE);
        label_grossincentive.setTextColor(Color.WHITE);
        label_tdsamount.setTextColor(Color.WHITE);
        label_admincharge.setTextColor(Color.WHITE);
        label_repurchasecharge.setTextColor(Color.WHITE);
        label_previousbalance.setTextColor(Color.WHITE);
        label_netincentive.setTextColor(Color.WHITE);
        label_closingbalance.setTextColor(Color.WHITE);
        label_closingbalancereason.setTextColor(Color.WHITE);

        // The order of these calls fixes the column order. Data rows add their cells in the same
        // sequence, starting with the View link.
        tr_head.addView(label_statement);
        tr_head.addView(label_payoutno);
        tr_head.addView(label_monthname);
        tr_head.addView(label_fromdate);
        tr_head.addView(label_todate);
        tr_head.addView(label_performancebonus);
        tr_head.addView(label_dsbonusonperformancebonus);
        tr_head.addView(label_gapcommissionbonus);
        tr_head.addView(label_dsbonusongapcommissionbonus);
        tr_head.addView(label_managerleadershipbonus);
        tr_head.addView(label_dsbonusonmanagerleadershipbonus);
        tr_head.addView(label_nonmanagerleadershipbonus);
        tr_head.addView(label_dsbonusonnonmanagerleadershipbonus);
        tr_head.addView(label_grossincentive);
        tr_head.addView(label_tdsamount);
        tr_head.addView(label_admincharge);
        tr_head.addView(label_repurchasecharge);
        tr_head.addView(label_previousbalance);
        tr_head.addView(label_netincentive);
        tr_head.addView(label_closingbalance);
        tr_head.addView(label_closingbalancereason);
        // Each one-pixel #cccccc line is a separate child of the table, added after its row. A
        // table whose records all parse therefore holds 2 + 2 × records children; for example, 3
        // records give 8.
        View ruler = new View(this);
        ruler.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        ruler.setBackgroundColor(Color.parseColor("#cccccc"));
        tl.addView(tr_head);
        tl.addView(ruler);

        // Each record is parsed and built inside its own try. A record with a missing key or a
        // non-integer Payout No is skipped whole, because its row is added only at the end, while
        // the other records still appear.
        for (int x = 0; x < jarray.length(); x++) {
            try {
                JSONObject objList = jarray.getJSONObject(x);
                // Android's getInt also accepts a number sent as a numeric string such as "12".
                // Any other value throws and drops the record.
                int payoutno = objList.getInt("Payout No");
                // getString returns numbers and other values converted to text; it throws when the
                // key is absent, which drops the record.
                String monthname = objList.getString("Month Name");
                String fromdate = objList.getString("From Date");
                String todate = objList.getString("To Date");
                String performancebonus = objList.getString("Performance Bonus");
                String dsbonusonperformancebonus = objList.getString("Direct Sponsor Bonus on Performance Bonus");
                String gapcommissionbonus = objList.getString("GAP Commission Bonus");
                String dsbonusongapcommissionbonus = objList.getString("Direct Sponsor Bonus on GAP Commission Bonus");
                String managerleadershipbonus = objList.getString("Manager Leadership Bonus");
                String dsbonusonmanagerleadershipbonus = objList.getString("Direct Sponsor Bonus on Manager Leadership Bonus");
                String nonmanagerleadershipbonus = objList.getString("Non Manager Leadership Bonus");
                String dsbonusonnonmanagerleadershipbonus = objList.getString("Direct Sponsor Bonus on Non Manager Leadership Bonus");
                String grossincentive = objList.getString("Gross Incentive");
                String tdsamount = objList.getString("TDS Amount");
                String admincharge = objList.getString("Admin Charge");
                String repurchasecharge = objList.getString("Repurchase Charge");
                String previousbalance = objList.getString("Previous Balance");
                String netincentive = objList.getString("Net Incentive");
                String closingbalance = objList.getString("Closing Balance");
                String closingbalancereason = objList.getString("Closing Balance Reason");
                StringBuilder sb = new StringBuilder(payoutno);
                int pos = 0;
                while ((pos = sb.indexOf(" ", pos + 11)) != -1) {
                    sb.replace(pos, pos + 1, "\n");
                }
                StringBuilder sb1 = new StringBuilder(monthname);
                int pos1 = 0;
                while ((pos1 = sb1.indexOf(" ", pos1 + 11)) != -1) {
                    sb1.replace(pos1, pos1 + 1, "\n");
                }
                // Each record gets its own row. Colours alternate by source index x, so x = 0, 2,
                // 4 are white and 1, 3, 5 are #dddddd. A skipped record leaves two neighbouring
                // rows in the same colour.
                TableRow tr = new TableRow(this);
                tr.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT));
                tr.setPadding(0, PS_10_DP, 0, PS_10_DP);
                if (x % 2 == 0) {
                    tr.setBackgroundColor(Color.WHITE);
                } else {
                    tr.setBackgroundColor(Color.parseColor("#dddddd"));
                }
                // The cells are declared inside the loop, so each click listener below captures
                // this row's txt_payoutno and not the last row's.
                TextView view, txt_payoutno, txt_monthname, txt_fromdate, txt_todate, txt_performancebonus, txt_dsbonusonperformancebonus, txt_gapcommissionbonus, txt_dsbonusongapcommissionbonus, txt_managerleadershipbonus, txt_dsbonusonmanagerleadershipbonus, txt_nonmanagerleadershipbonus, txt_dsbonusonnonmanagerleadershipbonus, txt_grossincentive, txt_tdsamount, txt_admincharge, txt_repurchasecharge, txt_previousbalance, txt_netincentive, txt_closingbalance, txt_closingbalancereason;

                view = new TextView(this);
                txt_payoutno = new TextView(this);
                txt_monthname = new TextView(this);
                txt_fromdate = new TextView(this);
                txt_todate = new TextView(this);
                txt_performancebonus = new TextView(this);
                txt_dsbonusonperformancebonus = new TextView(this);
                txt_gapcommissionbonus = new TextView(this);
                txt_dsbonusongapcommissionbonus = new TextView(this);
                txt_managerleadershipbonus = new TextView(this);
                txt_dsbonusonmanagerleadershipbonus = new TextView(this);
                txt_nonmanagerleadershipbonus = new TextView(this);
                txt_dsbonusonnonmanagerleadershipbonus = new TextView(this);
                txt_grossincentive = new TextView(this);
                txt_tdsamount = new TextView(this);
                txt_admincharge = new TextView(this);
                txt_repurchasecharge = new TextView(this);
                txt_previousbalance = new TextView(this);
                txt_netincentive = new TextView(this);
                txt_closingbalance = new TextView(this);
                txt_closingbalancereason = new TextView(this);

                // The first cell is a fixed View link rather than data, and it is the only cell
                // with a click listener.
                view.setText("View");
                // Joined with an empty string so the int is shown as text. Passing the int alone
                // to setText would make it be read as a string resource id.
                txt_payoutno.setText("" + payoutno);
                // the payout number is kept as the view id for the statement link
                txt_payoutno.setId(payoutno);
                txt_monthname.setText(monthname);
                txt_fromdate.setText(fromdate);
                txt_todate.setText(todate);
                txt_performancebonus.setText(performancebonus);
                txt_dsbonusonperformancebonus.setText(dsbonusonperformancebonus);
                txt_gapcommissionbonus.setText(gapcommissionbonus);
                txt_dsbonusongapcommissionbonus.setText(dsbonusongapcommissionbonus);
                txt_managerleadershipbonus.setText(managerleadershipbonus);
                txt_dsbonusonmanagerleadershipbonus.setText(dsbonusonmanagerleadershipbonus);
                txt_nonmanagerleadershipbonus.setText(nonmanagerleadershipbonus);
                txt_dsbonusonnonmanagerleadershipbonus.setText(dsbonusonnonmanagerleadershipbonus);
                txt_grossincentive.setText(grossincentive);
                txt_tdsamount.setText(tdsamount);
                txt_admincharge.setText(admincharge);
                txt_repurchasecharge.setText(repurchasecharge);
                txt_previousbalance.setText(previousbalance);
                txt_netincentive.setText(netincentive);
                txt_closingbalance.setText(closingbalance);
                txt_closingbalancereason.setText(closingbalancereason);

                view.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_payoutno.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_monthname.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_fromdate.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_todate.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_performancebonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_dsbonusonperformancebonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_gapcommissionbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_dsbonusongapcommissionbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_managerleadershipbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_dsbonusonmanagerleadershipbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_nonmanagerleadershipbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_dsbonusonnonmanagerleadershipbonus.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_grossincentive.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_tdsamount.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_admincharge.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_repurchasecharge.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_previousbalance.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_netincentive.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_closingbalance.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);
                txt_closingbalancereason.setPadding(PS_10_DP, PS_10_DP, PS_10_DP, PS_10_DP);

                view.setTypeface(typeface_roboto);
                txt_payoutno.setTypeface(typeface_roboto);
                txt_monthname.setTypeface(typeface_roboto);
                txt_fromdate.setTypeface(typeface_roboto);
                txt_todate.setTypeface(typeface_roboto);
                txt_performancebonus.setTypeface(typeface_roboto);
                txt_dsbonusonperformancebonus.setTypeface(typeface_roboto);
                txt_gapcommissionbonus.setTypeface(typeface_roboto);
                txt_dsbonusongapcommissionbonus.setTypeface(typeface_roboto);
                txt_managerleadershipbonus.setTypeface(typeface_roboto);
                txt_dsbonusonmanagerleadershipbonus.setTypeface(typeface_roboto);
                txt_nonmanagerleadershipbonus.setTypeface(typeface_roboto);
                txt_dsbonusonnonmanagerleadershipbonus.setTypeface(typeface_roboto);
                txt_grossincentive.setTypeface(typeface_roboto);
                txt_tdsamount.setTypeface(typeface_roboto);
                txt_admincharge.setTypeface(typeface_roboto);
                txt_repurchasecharge.setTypeface(typeface_roboto);
                txt_previousbalance.setTypeface(typeface_roboto);
                txt_netincentive.setTypeface(typeface_roboto);
                txt_closingbalance.setTypeface(typeface_roboto);
                txt_closingbalancereason.setTypeface(typeface_roboto);

                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_payoutno.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_monthname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_fromdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_todate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_performancebonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_dsbonusonperformancebonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_gapcommissionbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_dsbonusongapcommissionbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_managerleadershipbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_dsbonusonmanagerleadershipbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_nonmanagerleadershipbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_dsbonusonnonmanagerleadershipbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_grossincentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_tdsamount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_admincharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_repurchasecharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_previousbalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_netincentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_closingbalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_closingbalancereason.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                view.setGravity(Gravity.CENTER);
                txt_payoutno.setGravity(Gravity.CENTER);
                txt_monthname.setGravity(Gravity.CENTER);
                txt_fromdate.setGravity(Gravity.CENTER);
                txt_todate.setGravity(Gravity.CENTER);
                txt_performancebonus.setGravity(Gravity.CENTER);
                txt_dsbonusonperformancebonus.setGravity(Gravity.CENTER);
                txt_gapcommissionbonus.setGravity(Gravity.CENTER);
                txt_dsbonusongapcommissionbonus.setGravity(Gravity.CENTER);
                txt_managerleadershipbonus.setGravity(Gravity.CENTER);
                txt_dsbonusonmanagerleadershipbonus.setGravity(Gravity.CENTER);
                txt_nonmanagerleadershipbonus.setGravity(Gravity.CENTER);
                txt_dsbonusonnonmanagerleadershipbonus.setGravity(Gravity.CENTER);
                txt_grossincentive.setGravity(Gravity.CENTER);
                txt_tdsamount.setGravity(Gravity.CENTER);
                txt_admincharge.setGravity(Gravity.CENTER);
                txt_repurchasecharge.setGravity(Gravity.CENTER);
                txt_previousbalance.setGravity(Gravity.CENTER);
                txt_netincentive.setGravity(Gravity.CENTER);
                txt_closingbalance.setGravity(Gravity.CENTER);
                txt_closingbalancereason.setGravity(Gravity.CENTER);

                // opens the statement, passing payout and form number Base64-encoded
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The payout is read back from this row's cell id, so it is this record's
                        // Payout No; for example, 12 becomes the text "12".
                        String payoutId = txt_payoutno.getId() + "";
                        byte[] data = new byte[0];
                        try {
                            // UTF-8 support is required on every Java platform, so in practice
                            // this catch does not fire.
                            data = payoutId.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Base64.DEFAULT turns "12" (bytes 0x31 0x32) into "MTI=". Because DEFAULT
                        // does not set NO_WRAP, the output ends with a line break.
                        String encrypted_payoutno = Base64.encodeToString(data, Base64.DEFAULT);
                        byte[] formNoData = new byte[0];
                        try {
                            formNoData = AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "").getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String encrypted_formnumber = Base64.encodeToString(formNoData, Base64.DEFAULT);

                        // The encoded payout is appended directly to the AppUtils base, followed
                        // by &FNo= and the encoded form number. Incentive_Statement_Activity
                        // receives the whole string as its URL extra.
                        String Path = AppUtils.ViewNewRepurchashMontlyStatementURL() + encrypted_payoutno + "&FNo=" + encrypted_formnumber;
                        Log.e("Path", Path);
                        startActivity(new Intent(act, Incentive_Statement_Activity.class).putExtra("URL", Path));
                    }
                });
                // Cells are added in header order, starting with the View link, giving 21 cells to
                // match the 21 header titles.
                tr.addView(view);
                tr.addView(txt_payoutno);
                tr.addView(txt_monthname);
                tr.addView(txt_fromdate);
                tr.addView(txt_todate);
                tr.addView(txt_performancebonus);
                tr.addView(txt_dsbonusonperformancebonus);
                tr.addView(txt_gapcommissionbonus);
                tr.addView(txt_dsbonusongapcommissionbonus);
                tr.addView(txt_managerleadershipbonus);
                tr.addView(txt_dsbonusonmanagerleadershipbonus);
                tr.addView(txt_nonmanagerleadershipbonus);
                tr.addView(txt_dsbonusonnonmanagerleadershipbonus);
                tr.addView(txt_grossincentive);
                tr.addView(txt_tdsamount);
                tr.addView(txt_admincharge);
                tr.addView(txt_repurchasecharge);
                tr.addView(txt_previousbalance);
                tr.addView(txt_netincentive);
                tr.addView(txt_closingbalance);
                tr.addView(txt_closingbalancereason);
                // A new ruler is made for each row because a View can have only one parent; adding
                // the header's ruler again would throw.
                ruler = new View(this);
                ruler.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                ruler.setBackgroundColor(Color.parseColor("#cccccc"));
                // The row and its ruler are added last, so a record that threw earlier adds
                // nothing to the table.
                tl.addView(tr);
                tl.addView(ruler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses any progress dialog still showing, so it does not outlive the activity's window,
     * for example when the user leaves while a request is still pending.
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
     * Builds the drawer's expandable menu and its click handling. For a signed-in user it fills
     * fresh header and child lists from HeadingJarray when that holds rows; otherwise it starts
     * executeTogetDrawerMenuItems to fetch and fill them later. A guest gets an empty menu. The
     * adapter is created at once either way. The fetch path writes into these same list objects
     * and then calls notifyDataSetChanged, so the fields must not be reassigned while that request
     * is pending.
     */
    private void enableExpandableList() {
        // The lists must start empty. prepareListDataDistributor pairs headers with children by
        // index from 0, which only lines up when listDataHeader is empty at the start.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        if (AppController.getSpIsLogin().getBoolean(IS_LOGIN, false)) {
            // Adding child data
            if (HeadingJarray != null && HeadingJarray.length() > 0) {
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            } else {
                executeTogetDrawerMenuItems();
            }
        }
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        // Tapping Dashboard, New Joining, Franchisee List or Enquiry opens that screen and closes
        // the drawer, and tapping Logout asks the user to sign out. Labels are matched on trimmed
        // text ignoring case; only Dashboard's label comes from a string resource. Returning false
        // keeps the list's own expand and collapse handling, so groups with children still open.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                String selectedItem = (listDataHeader.get(groupPosition));
                if ((selectedItem.trim()).equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    startActivity(new Intent(act, DashBoard_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else if (selectedItem.trim().equalsIgnoreCase("Logout")) {
                    AppUtils.showDialogSignOut(act);
                } else if (selectedItem.trim().equalsIgnoreCase("New Joining")) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }

                }  else if (selectedItem.trim().equalsIgnoreCase("Franchisee List")) {
                    startActivity(new Intent(act, Franchisee_List_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }

                } else if (selectedItem.trim().equalsIgnoreCase("Enquiry")) {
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
                // Only one group stays expanded. For example, opening group 2 and then group 5
                // collapses 2 and records 5. The starting value of -1 means nothing is collapsed
                // on the first expansion, and expanding the recorded group again collapses
                // nothing.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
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
                // The child label is found through the header text at groupPosition, so this
                // relies on header strings being unique keys in listDataChild.
                String selectedItem = listDataChild.get(listDataHeader.get(groupPosition)).get(
                        childPosition);
                // Each branch compares the trimmed label, ignoring case, with a string resource or
                // a literal. Labels come from the server's MenuName after
                // AppUtils.CapsFirstLetterString, so an entry opens a screen only when its text
                // matches one of these apart from case and surrounding spaces. An unmatched label
                // only closes the drawer.
                if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    startActivity(new Intent(act, Profile_View_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Update Profile")) {
                    startActivity(new Intent(act, Profile_Update_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    startActivity(new Intent(act, Change_Password_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                }  else if (selectedItem.trim().equalsIgnoreCase("Binary Genealogy")) {
                    // Both genealogy items open the same screen, each with its own URL from
                    // QueryUtils.
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewBinarygenealogyURL(act)));
                } else if (selectedItem.trim().equalsIgnoreCase("Downline Team Detail")) {
                    startActivity(new Intent(act, Downline_Team_Details_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewgenealogyURL(act)));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
                    // The same team-details screen serves two items, told apart by the Action
                    // extra: Sponsor or Direct.
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Sponsor"));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.bv_detail_report))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Direct"));
                } else if (selectedItem.trim().equalsIgnoreCase("Gold Downline Team Detaill")) {
                    startActivity(new Intent(act, Gold_Downline_Team_Details_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Diamond Downline Team Detail")) {
                    startActivity(new Intent(act, Diamond_Downline_Team_Details_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.welcome_letter))) {
                    startActivity(new Intent(act, WelcomeLetter_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.upload_kyc))) {
                    startActivity(new Intent(act, KYCUploadDocument_Activity.class).putExtra("HEADING", "Update"));
                } else if (selectedItem.trim().equalsIgnoreCase("ID Card")) {
                    startActivity(new Intent(act, ID_card_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Auto Pool Details")) {
                    startActivity(new Intent(act, Auto_Growth_Pool_Details_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Downline Team Auto Pool Inc.")) {
                    startActivity(new Intent(act, Downline_Team_Auto_Growth_Incentive_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Repurchase Bill Summary")) {
                    startActivity(new Intent(act, Repurchase_Bill_Summary.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.purchase_reports))) {
                    startActivity(new Intent(act, Repurchase_BV_Detail.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Team Repurchase BV Summary")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Daily Payout")) {
                    startActivity(new Intent(act, Daily_Payout_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Matching Income Report")) {
                    startActivity(new Intent(act, Matching_Income_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Gold Income Report")) {
                    startActivity(new Intent(act, Gold_Income_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Diamond Income Report")) {
                    startActivity(new Intent(act, Diamond_Income_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Daily Single Closing Incentive")) {
                    startActivity(new Intent(act, Daily_Single_Closing_Incentive_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Direct Sponsor Bonus Detail")) {
                    startActivity(new Intent(act, Direct_Sponsor_Bonus_Detail_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Leadership Income Report")) {
                    startActivity(new Intent(act, Leadership_Income_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Repurchase Income")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Generated/Issued Pin Details")) {
                    // Every E-Pin item opens Transaction_login_Activity with a SEND_TO extra
                    // naming a page. For the received-detail item, the label matched here is
                    // spelled Recieved while the extra sends Received.
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Generated/Issue Pin Details"));
                } else if (selectedItem.trim().equalsIgnoreCase("Topup/E-Pin Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Topup/E-Pin Detail"));
                } else if (selectedItem.trim().equalsIgnoreCase("E-Pin Transfer")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer"));
                } else if (selectedItem.trim().equalsIgnoreCase("E-Pin Transfer Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer Detail"));
                } else if (selectedItem.trim().equalsIgnoreCase("E-Pin Recieved Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Received Detail"));
                } else if (selectedItem.trim().equalsIgnoreCase("E-Pin Request")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request"));
                } else if (selectedItem.trim().equalsIgnoreCase("E-Pin Request Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request Detail"));
                } else if (selectedItem.trim().equalsIgnoreCase("Product Wallet")) {
                    startActivity(new Intent(act, Wallet_Summary_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Product Dispatch Report")) {
                    startActivity(new Intent(act, Product_Dispatch_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Other Dispatch Report")) {
                    startActivity(new Intent(act, Other_Dispatch_Report_Activity.class));
                } else if ((selectedItem.trim()).equalsIgnoreCase("Place Repurchase Order")) {
                    startActivity(new Intent(act, PlaceOrderActivity.class));
                } else if ((selectedItem.trim()).equalsIgnoreCase("Order Details")) {
                    startActivity(new Intent(act, MyOrders_Activity.class));
                } else if ((selectedItem.trim()).equalsIgnoreCase("Monthly Repurchase Payout Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Report_Activity.class));
                } else if ((selectedItem.trim()).equalsIgnoreCase("Monthly Repurchase Payout Detail Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Detail_Report_Activity.class));
                } else if ((selectedItem.trim()).equalsIgnoreCase("New Repurchase Incentive - July 2020")) {
                    // Choosing this screen's own item starts a new copy of it on top of the
                    // current one.
                    startActivity(new Intent(act, New_Repurchase_Incentive_Report_Activity.class));
                } else if ((selectedItem.trim()).equalsIgnoreCase("New R.I. Detail Report - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class));
                } else if ((selectedItem.trim()).equalsIgnoreCase("New Repurchase Incentive - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class));
                } else if ((selectedItem.trim()).equalsIgnoreCase("New R.I. Detail Report - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class));
                } else if ((selectedItem.trim()).equalsIgnoreCase("Closing Repurchase BV Detail")) {
                    startActivity(new Intent(act, Closing_Repurchase_BV_Summery_Activity.class));
                }
                // Every child tap closes the drawer, whether or not its label matched. Returning
                // false lets the list's default child handling run.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                return false;
            }
        });
    }

    /**
     * First resets the drawer header to a guest state: the name reads Guest and the ID and wallet
     * lines are cleared and hidden. For a signed-in user it then shows the stored first name, the
     * ID number and either the default or the stored picture. It also starts the wallet balance
     * request, which may reveal the wallet line later.
     */
    private void LoadNavigationHeaderItems() {
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);
        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);
        txt_welcome_name.setText("Guest");
        if (AppController.getSpIsLogin().getBoolean(IS_LOGIN, false)) {
            String name = AppController.getSpUserInfo().getString(USER_FIRST_NAME, "");
            // capitalizeFully upper-cases the first letter of each word and lower-cases the rest;
            // for example, "aBC dEF" becomes "Abc Def".
            name= WordUtils.capitalizeFully(name);

            txt_welcome_name.setText(name);
            // The default picture is set first, so it stays in place whenever no stored picture
            // exists.
            Bitmap bitmap_default_contact_image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(bitmap_default_contact_image);
            String id = AppController.getSpUserInfo().getString(USER_ID_NUMBER, "");
            txt_id_number.setText(id);
            txt_id_number.setVisibility(View.VISIBLE);
            // Started before the picture is decoded; its result updates the wallet line on its own
            // when it arrives.
            executeWalletBalanceRequest();

            String byteStringProfilePic = AppController.getSpUserInfo().getString(USER_profile_pic_byte_code, "");
            // A picture is decoded through AppUtils.getBitmapFromString only when the stored value
            // is not blank.
            if (!byteStringProfilePic.equalsIgnoreCase("")) {
                Bitmap bitmap_profile_pic = AppUtils.getBitmapFromString(byteStringProfilePic);
                profileImage.setImageBitmap(bitmap_profile_pic);
            }
        }
    }

    /**
     * Fetches the wallet balance for the stored form number without a progress dialog, and fails
     * silently. The wallet line appears only when Status is True and Message is Successfully.! in
     * any letter case, using WBalance from the first Data element. Every other outcome, including
     * an empty response, leaves the line hidden.
     */
    private void executeWalletBalanceRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> param = new ArrayList<>();
                            // The wallet call is keyed by the form number, not the ID number used
                            // by the login and incentive requests.
                            param.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(USER_FORM_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, param, QueryUtils.methodToGetWalletBalance, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // Data is read before Status, so a reply without a Data array throws
                            // here and is ignored even when Status is True.
                            JSONArray array_result = jsonObj.getJSONArray("Data");
                            String Status = jsonObj.getString("Status");
                            String Message = jsonObj.getString("Message");
                            if (Status.equalsIgnoreCase("True")) {
                                // The success test also requires this exact message text, so any
                                // other wording from the server keeps the balance hidden.
                                if (Message.equalsIgnoreCase("Successfully.!")) {
                                    JSONObject jobj = array_result.getJSONObject(0);
                                    String WBalance = jobj.getString("WBalance");
                                    // For example, a WBalance of "250.00" is shown as Wallet
                                    // Balance : ₹ 250.00. The value is displayed as received,
                                    // without formatting.
                                    WBalance = "Wallet Balance : ₹ " + WBalance;
                                    txt_available_wb.setText(WBalance);
                                    txt_available_wb.setVisibility(View.VISIBLE);
                                }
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
     * Turns the flat menu rows into a two-level drawer menu and appends a Logout group with no
     * children. Rows with ParentId 0 become groups in source order. Each row whose ParentId equals
     * a group's MenuId becomes a child of that group, also in source order. Rows nested more than
     * one level deep, or pointing at a parent that does not exist, are not shown. The lists passed
     * in are filled in place and must start empty.
     */
    private void prepareListDataDistributor(List<String> listDataHeader, Map<String, List<String>> listDataChild, JSONArray heading) {
        List<String> logoutChildren = new ArrayList<>();
        try {
            List<String> parentList = new ArrayList<>();
            // Kept parallel to parentList: index i holds the MenuId of the i-th group, which the
            // second pass uses to collect that group's children.
            List<Integer> groupMenuIds = new ArrayList<>();
            for (int i = 0; i <= heading.length() - 1; i++) {
                JSONObject jsonObj = heading.getJSONObject(i);
                int ParentId = jsonObj.getInt("ParentId");
                if (ParentId == 0) {
                    String ParentName = jsonObj.getString("MenuName");
                    parentList.add(ParentName);
                    groupMenuIds.add(jsonObj.getInt("MenuId"));
                }
            }

            // Every row is scanned once for each group, so the work is groups × rows. For example,
            // rows (1, ParentId 0, Reports), (7, ParentId 1, Daily Payout), (4, ParentId 0, E-Pin)
            // and (9, ParentId 4, E-Pin Request) give groups Reports and E-Pin, with children
            // [Daily Payout] and [E-Pin Request] before AppUtils.CapsFirstLetterString is applied.
            for (int i = 0; i < parentList.size(); i++) {
                List<String> childrens = new ArrayList<>();
                for (int j = 0; j <= heading.length() - 1; j++) {
                    int MenuId = groupMenuIds.get(i);

                    JSONObject jsonObj_child1 = heading.getJSONObject(j);
                    int ParentId1 = jsonObj_child1.getInt("ParentId");
                    if (MenuId == ParentId1) {
                        String MenuName = jsonObj_child1.getString("MenuName");
                        MenuName = AppUtils.CapsFirstLetterString(MenuName);
                        childrens.add(MenuName);
                    }
                }
                // The group name goes through AppUtils.CapsFirstLetterString once. It is then
                // stored both as the visible header and, through listDataHeader.get(i), as the key
                // for the child map. get(i) returns the name just added only because
                // listDataHeader started empty.
                parentList.set(i, AppUtils.CapsFirstLetterString(parentList.get(i)));
                listDataHeader.add(parentList.get(i));
                // A repeated group name overwrites the earlier child list in the map while both
                // headers stay. Both groups then show the later group's children.
                listDataChild.put(listDataHeader.get(i), childrens);
            }
            // Logout is added after all the groups, with an empty child list, so tapping it goes
            // to onGroupClick. An exception part way through, such as a row without ParentId,
            // leaves the groups built so far and no Logout entry.
            listDataHeader.add("Logout");
            listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), logoutChildren);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the full menu, sending no parameters, when Splash_Activity supplied none. On a True
     * status it stores Data in HeadingJarray, fills the current header and child lists, and
     * notifies the adapter so the drawer redraws. Any other outcome leaves the drawer empty
     * without a message. Unlike the other requests here, it runs without checking the network
     * first.
     */
    private void executeTogetDrawerMenuItems() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... params) {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                String response = "";
                try {
                    List<NameValuePair> param = new ArrayList<>();
                    response = AppUtils.callWebServiceWithMultiParam(act, param, QueryUtils.methodtoGetDrawerMenuItems, TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                try {
                    // Dismissed before parsing, so the dialog closes even for an empty or invalid
                    // response.
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObj = new JSONObject(response);
                    String Status = jsonObj.getString("Status");
                    if (Status.equalsIgnoreCase("True")) {
                        HeadingJarray = jsonObj.getJSONArray("Data");
                        // Writes into the current listDataHeader and listDataChild, which are
                        // still the empty lists created in enableExpandableList, and then tells
                        // the adapter to redraw.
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
     * Second step of a two-request statement link. It sends the stored ID number as BillNo to the
     * web-encryption method and uses the returned Message as the FNo value. It then opens
     * Incentive_Statement_Activity at the daily incentive base URL, followed by the already
     * encrypted payout and &FNo=. A status other than True shows the server's message instead.
     */
    private void executeEncryptFormNoRequest(String encryptedpayoutno) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> param = new ArrayList<>();
                            param.add(new BasicNameValuePair("BillNo", AppController.getSpUserInfo().getString(USER_ID_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, param, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        // Dismissed on the main thread before parsing, so every outcome closes the
                        // dialog.
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String Status = jsonObj.getString("Status");
                            if (Status.equalsIgnoreCase("True")) {
                                String fnnumber = jsonObj.getString("Message");
                                // Both encrypted values are used exactly as the server returned
                                // them and joined straight onto the base URL.
                                String Path = AppUtils.ViewDailyincentiveURL() + encryptedpayoutno + "&FNo=" + fnnumber;
                                Log.e("Path", Path);
                                startActivity(new Intent(act, Incentive_Statement_Activity.class).putExtra("URL", Path));
                            } else {
                                String message = jsonObj.getString("Message");
                                AppUtils.alertDialog(act, message);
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
     * First step of that link. It sends the payout number as BillNo to the same web-encryption
     * method and, on a True status, passes the returned Message to executeEncryptFormNoRequest.
     * The two requests therefore always run one after the other, and each step shows and dismisses
     * its own progress dialog.
     */
    private void executeEncryptPayoutNoRequest(String payoutno) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String response = "";
                        try {
                            List<NameValuePair> param = new ArrayList<>();
                            param.add(new BasicNameValuePair("BillNo", payoutno));
                            response = AppUtils.callWebServiceWithMultiParam(act, param, QueryUtils.methodToWebEncryption, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String Status = jsonObj.getString("Status");
                            if (Status.equalsIgnoreCase("True")) {
                                String encryID = jsonObj.getString("Message");
                                // Started from onPostExecute, so the form-number request begins
                                // only after this one has finished and its dialog has closed.
                                executeEncryptFormNoRequest(encryID);
                            } else {
                                String message = jsonObj.getString("Message");
                                AppUtils.alertDialog(act, message);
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
