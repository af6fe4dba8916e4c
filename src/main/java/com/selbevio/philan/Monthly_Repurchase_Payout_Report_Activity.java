/*
 * Shows the logged-in distributor's monthly repurchase payouts as a table, one row per payout, and
 * hosts the app's navigation drawer. onCreate wires up the toolbar and drawer and starts a portal
 * login check with the stored credentials. Only a "True" status reaches continueapp, which loads
 * the payout rows, builds the drawer menu and fills the drawer header; any other status wipes the
 * stored session and restarts at login. Every request runs as an AsyncTask on the thread pool and
 * touches views only in onPostExecute, on the main thread.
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

public class Monthly_Repurchase_Payout_Report_Activity extends AppCompatActivity {
    /**
     * img_nav_back doubles as the drawer toggle, and its icon shows whether the drawer is open.
     * Both its own click handler and the drawer listener set that icon.
     */
    ImageView img_nav_back, img_login_logout;
    /**
     * Set to this activity as the first step of onCreate's try block. Listeners and AsyncTask
     * callbacks use it as their Context, so nothing that reads it may run before that assignment.
     */
    Activity act;
    private TextView txt_welcome_name, txt_available_wb, txt_id_number;
    /**
     * Drawer menu definition: a flat array whose entries carry MenuId, ParentId and MenuName.
     * onCreate takes it from Splash_Activity, and executeTogetDrawerMenuItems replaces it with the
     * fetched Data array.
     */
    private JSONArray HeadingJarray;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private CircularImageView profileImage;
    private ExpandableListView expListView;
    /**
     * Group titles in drawer order; listDataChild maps each title to its child titles. The adapter
     * and both click listeners index these by group position, so they must stay in step with what
     * the adapter was given.
     */
    private ArrayList<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    private String TAG = Monthly_Repurchase_Payout_Report_Activity.class.getSimpleName();
    /**
     * The table that WriteValues fills; WriteValues looks the same view up again by id.
     */
    private TableLayout displayLinear;
    /**
     * Index of the drawer group last expanded, -1 before any expansion. The expand listener uses
     * it to keep only one group open.
     */
    private int lastExpandedPosition = -1;

    /**
     * Attaches the two toolbar buttons and must run after setContentView. The nav button handler
     * reads drawer and navigationView, which are assigned later in onCreate; that is fine because
     * no tap can be delivered before onCreate returns.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing shows the menu icon and opening shows the close icon. The drawer
                // listener sets the same icons, so the two paths agree.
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
                // Logged-out users are sent to the login screen, and logged-in users get AppUtils'
                // sign-out dialog instead. The stored flag is read at tap time.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    startActivity(new Intent(act, Login_New_Activity.class));
                } else {
                    AppUtils.showDialogSignOut(act);
                }
            }
        });

        // The icon is picked once, at setup, from the stored login flag; nothing else in this
        // activity changes it afterwards.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any of the findViewById calls below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_repurchase_payout_report);
        // Everything after the layout sits in one try. An exception shows the generic exception
        // dialog, and whatever setup comes after the failing step is skipped.
        try {
            act = this;
            // Lets compat widgets inflate vector drawables from resources, which the icons set
            // below may rely on.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The title is left blank; the screen heading is written into txt_heading further
            // down.
            getSupportActionBar().setTitle("");
            SetupToolbar();

            // Keeps the soft keyboard hidden when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


            displayLinear = findViewById(R.id.displayLinear);

            // The login check starts before the drawer views, header views and HeadingJarray are
            // assigned below. This works because onPostExecute is posted to the main thread and
            // runs only after onCreate returns. When offline, only an alert is shown: the table
            // stays empty and the drawer menu is never built.
            if (AppUtils.isNetworkAvailable(this)) {
                executeLoginRequest();
            } else {
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }


            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
            // Header view 0 holds the name, wallet, ID and picture views that
            // LoadNavigationHeaderItems fills.
            View headerLayout = navigationView.getHeaderView(0); // 0-index header

            txt_welcome_name = headerLayout.findViewById(R.id.txt_welcome_name);
            txt_available_wb = headerLayout.findViewById(R.id.txt_available_wb);
            txt_id_number = headerLayout.findViewById(R.id.txt_id_number);
            profileImage = headerLayout.findViewById(R.id.iv_Profile_Pic);
            LinearLayout LL_Nav = headerLayout.findViewById(R.id.LL_Nav);

            expListView = findViewById(R.id.left_drawer);

            TextView txt_heading = findViewById(R.id.txt_heading);
            txt_heading.setText("Monthly Repurchase Payout Report");

            // These are empty placeholders only; enableExpandableList swaps in new instances
            // before the adapter is made.
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();

            // Reads the menu array that Splash_Activity holds statically. It may be null or empty,
            // in which case enableExpandableList fetches the menu instead.
            HeadingJarray = Splash_Activity.HeadingJarray;

            // The header responds only when USER_TYPE is "DISTRIBUTOR", compared
            // case-insensitively; other user types get no response. A logged-in user opens the
            // profile, anyone else the login screen, and the drawer closes in both cases.
            LL_Nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppController.getSpUserInfo().getString(SPUtils.USER_TYPE, "").equalsIgnoreCase("DISTRIBUTOR")) {
                        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                            startActivity(new Intent(act, Profile_View_Activity.class));
                        } else {
                            startActivity(new Intent(act, Login_New_Activity.class));
                        }
                        if (drawer.isDrawerOpen(Gravity.START)) {
                            drawer.closeDrawer(Gravity.START);
                        }
                    }
                }
            });


            // Keeps the nav icon in sync when the drawer is opened or closed by a swipe rather
            // than the toolbar button.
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
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    /**
     * Checks the stored credentials against the portal login method before any report data is
     * shown. The network check is repeated here, and if it fails nothing happens at all.
     */
    private void executeLoginRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> objAsyncTask = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // Runs on the main thread before the request starts; onPostExecute
                        // dismisses the dialog.
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... param) {
                        // Stays "" if the call throws, and onPostExecute then fails to parse it.
                        String response = "";
                        try {
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            // Sends the stored ID number and password, plus the fixed UserType
                            // "D". Missing preferences are sent as empty strings.
                            params.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            params.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            params.add(new BasicNameValuePair("UserType", "D"));
                            response = AppUtils.callWebServiceWithMultiParam(act, params, QueryUtils.methodMemberLoginOnPortal, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            AppUtils.dismissProgressDialog();
                            // An empty or non-JSON result, or a response without Status, makes
                            // this throw. The catch then shows the exception dialog rather than
                            // redirecting to login.
                            JSONObject mainobj = new JSONObject(result);
                            String Status = mainobj.getString("Status");
                            // Only "True", in any letter case, counts as a valid session; every
                            // other value logs the user out.
                            if (Status.equalsIgnoreCase("True")) {
                                continueapp();
                            } else {
                                Toast.makeText(act, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                // Both preference stores are cleared with commit, which writes
                                // synchronously. The login screen therefore starts from a cleared
                                // state.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                Intent intent = new Intent(act, Login_New_Activity.class);
                                // The task-clearing flags remove this activity and any beneath it,
                                // and finish() ends this one as well. Login_New_Activity receives
                                // the SendToHome extra set to true.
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
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting in the default serial queue.
                objAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Runs only after a successful login check. It starts the payout request, builds the drawer
     * menu (which may start a menu request) and fills the drawer header (which starts a wallet
     * request when logged in). None of these waits for another, so their callbacks can arrive in
     * any order.
     */
    public void continueapp() {
        executeMonthlyIncentiveRequest();
        enableExpandableList();
        LoadNavigationHeaderItems();
    }


    /**
     * Fetches the payout rows for the stored form number through methodMonthlyRepurchasePayout and
     * hands the Data array to WriteValues. Non-True statuses show the server's Message instead.
     */
    private void executeMonthlyIncentiveRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> objAsyncTask = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... param) {
                        String response = "";
                        try {
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            // FormNo comes from USER_FORM_NUMBER; if it is missing, an empty
                            // string is sent.
                            params.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, params, QueryUtils.methodMonthlyRepurchasePayout, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // The dialog is dismissed before parsing, so it clears even when the
                        // response cannot be read.
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject mainobj = new JSONObject(result);
                            String Status = mainobj.getString("Status");
                            if (Status.equalsIgnoreCase("True")) {
                                // A "True" status with no Data array throws here; the catch shows
                                // the exception dialog and the table stays untouched.
                                JSONArray dataArray = mainobj.getJSONArray("Data");
                                WriteValues(dataArray);
                            } else {
                                AppUtils.dismissProgressDialog();
                                // The server's Message text is shown as it arrives.
                                AppUtils.alertDialog(act, mainobj.getString("Message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }

                    }
                };
                objAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }


    /**
     * Appends a header row and a 1-pixel divider, then a data row and divider for each JSON
     * object, all to the displayLinear table. Nothing is removed first, so a second call would
     * stack another header and set of rows. An empty array leaves just the header and its divider.
     */
    private void WriteValues(JSONArray dataArray) {
        DecimalFormat df = new DecimalFormat("#.###");

        // Padding in pixels equal to 10 scaled pixels. For example, scaledDensity 2.0 gives 20 px
        // and 3.0 gives 30 px. It is used for every cell's padding and each data row's vertical
        // padding.
        int sdp = (int) (getResources().getDisplayMetrics().scaledDensity * 10);

        // The same TableLayout as the displayLinear field, looked up again by id.
        TableLayout tableLayout = findViewById(R.id.displayLinear);


        // The roboto font resource is loaded once and shared by every header and data cell.
        Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto);


        // The header row uses a dark background with white, centred, 14sp text. TableLayout lines
        // columns up by child position, so the order of cells added here fixes the column order.
        final TableRow row = new TableRow(this);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);
        row.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        final TextView txt_Statement_h = new TextView(this);
        final TextView txt_PayoutNo_h = new TextView(this);
        final TextView txt_MonthName_h = new TextView(this);
        final TextView txt_FromDate_h = new TextView(this);
        final TextView txt_ToDate_h = new TextView(this);
        final TextView txt_MatchingBonus_h = new TextView(this);
        final TextView txt_DirectSponsorBonus_h = new TextView(this);
        final TextView txt_PhilanNewCommerRoyalty_h = new TextView(this);
        final TextView txt_GrossIncentive_h = new TextView(this);
        final TextView txt_TDSAmount_h = new TextView(this);
        final TextView txt_AdminCharge_h = new TextView(this);
        final TextView txt_RepurchaseCharge_h = new TextView(this);
        final TextView txt_PreviousBalance_h = new TextView(this);
        final TextView txt_NetIncentive_h = new TextView(this);
        final TextView txt_ClosingBalance_h = new TextView(this);
        final TextView txt_Spare_h1 = new TextView(this);
        final TextView txt_Spare_h2 = new TextView(this);
        final TextView txt_Spare_h3 = new TextView(this);

        // Several titles contain a newline so they break over two lines, which keeps those header
        // cells narrower.
        txt_Statement_h.setText("Statement");
        txt_PayoutNo_h.setText("Payout No");
        txt_MonthName_h.setText("Month\nName");
        txt_FromDate_h.setText("From Date");
        txt_ToDate_h.setText("To Date");
        txt_MatchingBonus_h.setText("Matching\nBonus");
        txt_DirectSponsorBonus_h.setText("Direct\nSponsor Bonus");
        txt_PhilanNewCommerRoyalty_h.setText("Philan New\nCommer Royalty");
        txt_GrossIncentive_h.setText("Gross\nIncentive");
        txt_TDSAmount_h.setText("TDS Amount");
        txt_AdminCharge_h.setText("Admin\nCharge");
        txt_RepurchaseCharge_h.setText("Repurchase\nCharge");
        txt_PreviousBalance_h.setText("Previous\nBalance");
        txt_NetIncentive_h.setText("Net\nIncentive");
        txt_ClosingBalance_h.setText("Closing\nBalance");

        txt_Statement_h.setPadding(sdp, sdp, sdp, sdp);
        txt_PayoutNo_h.setPadding(sdp, sdp, sdp, sdp);
        txt_MonthName_h.setPadding(sdp, sdp, sdp, sdp);
        txt_FromDate_h.setPadding(sdp, sdp, sdp, sdp);
        txt_ToDate_h.setPadding(sdp, sdp, sdp, sdp);
        txt_MatchingBonus_h.setPadding(sdp, sdp, sdp, sdp);
        txt_DirectSponsorBonus_h.setPadding(sdp, sdp, sdp, sdp);
        txt_PhilanNewCommerRoyalty_h.setPadding(sdp, sdp, sdp, sdp);
        txt_GrossIncentive_h.setPadding(sdp, sdp, sdp, sdp);
        txt_TDSAmount_h.setPadding(sdp, sdp, sdp, sdp);
        txt_AdminCharge_h.setPadding(sdp, sdp, sdp, sdp);
        txt_RepurchaseCharge_h.setPadding(sdp, sdp, sdp, sdp);
        txt_PreviousBalance_h.setPadding(sdp, sdp, sdp, sdp);
        txt_NetIncentive_h.setPadding(sdp, sdp, sdp, sdp);
        txt_ClosingBalance_h.setPadding(sdp, sdp, sdp, sdp);
        txt_Spare_h1.setPadding(sdp, sdp, sdp, sdp);
        txt_Spare_h2.setPadding(sdp, sdp, sdp, sdp);
        txt_Spare_h3.setPadding(sdp, sdp, sdp, sdp);

        txt_Statement_h.setTypeface(typeface);
        txt_PayoutNo_h.setTypeface(typeface);
        txt_MonthName_h.setTypeface(typeface);
        txt_FromDate_h.setTypeface(typeface);
        txt_ToDate_h.setTypeface(typeface);
        txt_MatchingBonus_h.setTypeface(typeface);
        txt_DirectSponsorBonus_h.setTypeface(typeface);
        txt_PhilanNewCommerRoyalty_h.setTypeface(typeface);
        txt_GrossIncentive_h.setTypeface(typeface);
        txt_TDSAmount_h.setTypeface(typeface);
        txt_AdminCharge_h.setTypeface(typeface);
        txt_RepurchaseCharge_h.setTypeface(typeface);
        txt_PreviousBalance_h.setTypeface(typeface);
        txt_NetIncentive_h.setTypeface(typeface);
        txt_ClosingBalance_h.setTypeface(typeface);
        txt_Spare_h1.setTypeface(typeface);
        txt_Spare_h2.setTypeface(typeface);
        txt_Spare_h3.setTypeface(typeface);


        txt_Statement_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_PayoutNo_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_MonthName_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_FromDate_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_ToDate_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_MatchingBonus_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_DirectSponsorBonus_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_PhilanNewCommerRoyalty_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_GrossIncentive_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_TDSAmount_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_AdminCharge_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_RepurchaseCharge_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_PreviousBalance_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_NetIncentive_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_ClosingBalance_h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Spare_h1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Spare_h2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Spare_h3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        txt_Statement_h.setGravity(Gravity.CENTER);
        txt_PayoutNo_h.setGravity(Gravity.CENTER);
        txt_MonthName_h.setGravity(Gravity.CENTER);
        txt_FromDate_h.setGravity(Gravity.CENTER);
        txt_ToDate_h.setGravity(Gravity.CENTER);
        txt_MatchingBonus_h.setGravity(Gravity.CENTER);
        txt_DirectSponsorBonus_h.setGravity(Gravity.CENTER);
        txt_PhilanNewCommerRoyalty_h.setGravity(Gravity.CENTER);
        txt_GrossIncentive_h.setGravity(Gravity.CENTER);
        txt_TDSAmount_h.setGravity(Gravity.CENTER);
        txt_AdminCharge_h.setGravity(Gravity.CENTER);
        txt_RepurchaseCharge_h.setGravity(Gravity.CENTER);
        txt_PreviousBalance_h.setGravity(Gravity.CENTER);
        txt_NetIncentive_h.setGravity(Gravity.CENTER);
        txt_ClosingBalance_h.setGravity(Gravity.CENTER);
        txt_Spare_h1.setGravity(Gravity.CENTER);
        txt_Spare_h2.setGravity(Gravity.CENTER);
        txt_Spare_h3.setGravity(Gravity.CENTER);

        txt_Statement_h.setTextColor(Color.WHITE);
        txt_PayoutNo_h.setTextColor(Color.WHITE);
        txt_MonthName_h.setTextColor(Color.WHITE);
        txt_FromDate_h.setTextColor(Color.WHITE);
        txt_ToDate_h.setTextColor(Color.WHITE);
        txt_MatchingBonus_h.setTextColor(Color.WHITE);
        txt_DirectSponsorBonus_h.setTextColor(Color.WHITE);
        txt_PhilanNewCommerRoyalty_h.setTextColor(Color.WHITE);
        txt_GrossIncentive_h.setTextColor(Color.WHITE);
        txt_TDSAmount_h.setTextColor(Color.WHITE);
        txt_AdminCharge_h.setTextColor(Color.WHITE);
        txt_RepurchaseCharge_h.setTextColor(Color.WHITE);
        txt_PreviousBalance_h.setTextColor(Color.WHITE);
        txt_NetIncentive_h.setTextColor(Color.WHITE);
        txt_ClosingBalance_h.setTextColor(Color.WHITE);
        txt_Spare_h1.setTextColor(Color.WHITE);
        txt_Spare_h2.setTextColor(Color.WHITE);
        txt_Spare_h3.setTextColor(Color.WHITE);


        // These are the fifteen header cells in column order. Each data row below must add its
        // cells in exactly this order for values to sit under the right titles.
        row.addView(txt_Statement_h);
        row.addView(txt_PayoutNo_h);
        row.addView(txt_MonthName_h);
        row.addView(txt_FromDate_h);
        row.addView(txt_ToDate_h);
        row.addView(txt_MatchingBonus_h);
        row.addView(txt_DirectSponsorBonus_h);
        row.addView(txt_PhilanNewCommerRoyalty_h);
        row.addView(txt_GrossIncentive_h);
        row.addView(txt_TDSAmount_h);
        row.addView(txt_AdminCharge_h);
        row.addView(txt_RepurchaseCharge_h);
        row.addView(txt_PreviousBalance_h);
        row.addView(txt_NetIncentive_h);
        row.addView(txt_ClosingBalance_h);


        // A full-width, 1-pixel-tall grey line placed under the header; the same kind of line
        // follows every data row.
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1)); //1 is height
        view.setBackgroundColor(Color.parseColor("#cccccc"));

        tableLayout.addView(row);
        tableLayout.addView(view);


        // Each JSON object is handled in its own try. A missing key or a non-integer "Payout No"
        // throws before the row is built, so that entry is skipped whole and later entries still
        // appear.
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                JSONObject dataObj = dataArray.getJSONObject(i);

                // Payout No is read as an int because it later becomes the view id behind the
                // statement link. The other fields are read as strings and shown exactly as the
                // server sent them.
                int PayoutNo = dataObj.getInt("Payout No");
                String MonthName = dataObj.getString("Month Name");
                String FromDate = dataObj.getString("From Date");
                String ToDate = dataObj.getString("To Date");
                String MatchingBonus = dataObj.getString("Matching Bonus");
                String DirectSponsorBonus = dataObj.getString("Direct Sponsor Bonus");
                String PhilanNewCommerRoyalty = dataObj.getString("Philan New Commer Royalty");
                String GrossIncentive = dataObj.getString("Gross Incentive");
                String TDSAmount = dataObj.getString("TDS Amount");
                String AdminCharge = dataObj.getString("Admin Charge");
                String RepurchaseCharge = dataObj.getString("Repurchase Charge");
                String PreviousBalance = dataObj.getString("Previous Balance");
                String NetIncentive = dataObj.getString("Net Incentive");
                String ClosingBalance = dataObj.getString("Closing Balance");

                StringBuilder formatDate_PayoutNo = new StringBuilder(PayoutNo);
                int i_PayoutNo = 0;
                while ((i_PayoutNo = formatDate_PayoutNo.indexOf(" ", i_PayoutNo + 11)) != -1) {
                    formatDate_PayoutNo.replace(i_PayoutNo, i_PayoutNo + 1, "\n");
                }

                StringBuilder formatDate_MonthName = new StringBuilder(MonthName);
                int i_MonthName = 0;
                while ((i_MonthName = formatDate_MonthName.indexOf(" ", i_MonthName + 11)) != -1) {
                    formatDate_MonthName.replace(i_MonthName, i_MonthName + 1, "\n");
                }


                //create a new row in the table
                final TableRow tableRow = new TableRow(this);
                // Each data row gets its own layout params and vertical padding of sdp, top and
                // bottom.
                TableRow.LayoutParams lp2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
                tableRow.setLayoutParams(lp2);
                tableRow.setPadding(0, sdp, 0, sdp);

                //alternate row colours
                if (i % 2 != 0) {
                    tableRow.setBackgroundColor(Color.parseColor("#dddddd"));
                } else {
                    tableRow.setBackgroundColor(Color.WHITE);
                }

                final TextView cell_Statement = new TextView(this);
                final TextView cell_PayoutNo = new TextView(this);
                final TextView cell_MonthName = new TextView(this);
                final TextView cell_FromDate = new TextView(this);
                final TextView cell_ToDate = new TextView(this);
                final TextView cell_MatchingBonus = new TextView(this);
                final TextView cell_DirectSponsorBonus = new TextView(this);
                final TextView cell_PhilanNewCommerRoyalty = new TextView(this);
                final TextView cell_GrossIncentive = new TextView(this);
                final TextView cell_TDSAmount = new TextView(this);
                final TextView cell_AdminCharge = new TextView(this);
                final TextView cell_RepurchaseCharge = new TextView(this);
                final TextView cell_PreviousBalance = new TextView(this);
                final TextView cell_NetIncentive = new TextView(this);
                final TextView cell_ClosingBalance = new TextView(this);
                final TextView cell_Spare1 = new TextView(this);
                final TextView cell_Spare2 = new TextView(this);
                final TextView cell_Spare3 = new TextView(this);

                // The first column always reads "View" and is the only cell with a click listener;
                // it opens this payout's statement.
                cell_Statement.setText("View");
                cell_PayoutNo.setText("" + PayoutNo);
                cell_MonthName.setText("" + MonthName);
                cell_FromDate.setText("" + FromDate);
                cell_ToDate.setText("" + ToDate);
                cell_MatchingBonus.setText("" + MatchingBonus);
                cell_DirectSponsorBonus.setText("" + DirectSponsorBonus);
                cell_PhilanNewCommerRoyalty.setText("" + PhilanNewCommerRoyalty);
                cell_GrossIncentive.setText("" + GrossIncentive);
                cell_TDSAmount.setText("" + TDSAmount);
                cell_AdminCharge.setText("" + AdminCharge);
                cell_RepurchaseCharge.setText("" + RepurchaseCharge);
                cell_PreviousBalance.setText("" + PreviousBalance);
                cell_NetIncentive.setText("" + NetIncentive);
                cell_ClosingBalance.setText("" + ClosingBalance);
                // The payout number is stored as the cell's view id, and the Statement listener
                // reads it back with getId().
                cell_PayoutNo.setId(PayoutNo);

                cell_Statement.setPadding(sdp, sdp, sdp, sdp);
                cell_PayoutNo.setPadding(sdp, sdp, sdp, sdp);
                cell_MonthName.setPadding(sdp, sdp, sdp, sdp);
                cell_FromDate.setPadding(sdp, sdp, sdp, sdp);
                cell_ToDate.setPadding(sdp, sdp, sdp, sdp);
                cell_MatchingBonus.setPadding(sdp, sdp, sdp, sdp);
                cell_DirectSponsorBonus.setPadding(sdp, sdp, sdp, sdp);
                cell_PhilanNewCommerRoyalty.setPadding(sdp, sdp, sdp, sdp);
                cell_GrossIncentive.setPadding(sdp, sdp, sdp, sdp);
                cell_TDSAmount.setPadding(sdp, sdp, sdp, sdp);
                cell_AdminCharge.setPadding(sdp, sdp, sdp, sdp);
                cell_RepurchaseCharge.setPadding(sdp, sdp, sdp, sdp);
                cell_PreviousBalance.setPadding(sdp, sdp, sdp, sdp);
                cell_NetIncentive.setPadding(sdp, sdp, sdp, sdp);
                cell_ClosingBalance.setPadding(sdp, sdp, sdp, sdp);
                cell_Spare1.setPadding(sdp, sdp, sdp, sdp);
                cell_Spare2.setPadding(sdp, sdp, sdp, sdp);
                cell_Spare3.setPadding(sdp, sdp, sdp, sdp);


                cell_Statement.setTypeface(typeface);
                cell_PayoutNo.setTypeface(typeface);
                cell_MonthName.setTypeface(typeface);
                cell_FromDate.setTypeface(typeface);
                cell_ToDate.setTypeface(typeface);
                cell_MatchingBonus.setTypeface(typeface);
                cell_DirectSponsorBonus.setTypeface(typeface);
                cell_PhilanNewCommerRoyalty.setTypeface(typeface);
                cell_GrossIncentive.setTypeface(typeface);
                cell_TDSAmount.setTypeface(typeface);
                cell_AdminCharge.setTypeface(typeface);
                cell_RepurchaseCharge.setTypeface(typeface);
                cell_PreviousBalance.setTypeface(typeface);
                cell_NetIncentive.setTypeface(typeface);
                cell_ClosingBalance.setTypeface(typeface);
                cell_Spare1.setTypeface(typeface);
                cell_Spare2.setTypeface(typeface);
                cell_Spare3.setTypeface(typeface);

                // Data cells use 13sp, one step smaller than the 14sp header text.
                cell_Statement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_PayoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_MonthName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_FromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_ToDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_MatchingBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_DirectSponsorBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_PhilanNewCommerRoyalty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_GrossIncentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_TDSAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_AdminCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_RepurchaseCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_PreviousBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_NetIncentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_ClosingBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_Spare1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_Spare2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell_Spare3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                cell_Statement.setGravity(Gravity.CENTER);
                cell_PayoutNo.setGravity(Gravity.CENTER);
                cell_MonthName.setGravity(Gravity.CENTER);
                cell_FromDate.setGravity(Gravity.CENTER);
                cell_ToDate.setGravity(Gravity.CENTER);
                cell_MatchingBonus.setGravity(Gravity.CENTER);
                cell_DirectSponsorBonus.setGravity(Gravity.CENTER);
                cell_PhilanNewCommerRoyalty.setGravity(Gravity.CENTER);
                cell_GrossIncentive.setGravity(Gravity.CENTER);
                cell_TDSAmount.setGravity(Gravity.CENTER);
                cell_AdminCharge.setGravity(Gravity.CENTER);
                cell_RepurchaseCharge.setGravity(Gravity.CENTER);
                cell_PreviousBalance.setGravity(Gravity.CENTER);
                cell_NetIncentive.setGravity(Gravity.CENTER);
                cell_ClosingBalance.setGravity(Gravity.CENTER);
                cell_Spare1.setGravity(Gravity.CENTER);
                cell_Spare2.setGravity(Gravity.CENTER);
                cell_Spare3.setGravity(Gravity.CENTER);

                // Turns the row's payout number into text and Base64-encodes its UTF-8 bytes, then
                // does the same for the stored ID number. It builds the statement URL and opens
                // Incentive_Statement_Activity with that URL as the "URL" extra. For example,
                // payout 12 becomes "12", which encodes as "MTI=".
                cell_Statement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String Payoutid = cell_PayoutNo.getId() + "";

                        // Starts as an empty array, so an encoding failure produces an empty
                        // Base64 string rather than a null.
                        byte[] data_PayoutNo = new byte[0];
                        try {
                            data_PayoutNo = Payoutid.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String base64PayoutNo = Base64.encodeToString(data_PayoutNo, Base64.DEFAULT);

                        byte[] data_FormNo = new byte[0];
                        try {
                            // The FNo value comes from USER_ID_NUMBER, not from the form number
                            // that the payout request sent.
                            data_FormNo = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "").getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String base64FormNo = Base64.encodeToString(data_FormNo, Base64.DEFAULT);

                        // The encoded payout number is appended straight after the string from
                        // AppUtils.ViewMonthlyRepurchseStatementURL(), followed by "&FNo=" and the
                        // encoded ID number.
                        String path = AppUtils.ViewMonthlyRepurchseStatementURL() + base64PayoutNo + "&FNo=" + base64FormNo;

                        // The full URL is logged at error level under the tag "Path".
                        Log.e("Path", path);

                        startActivity(new Intent(act, Incentive_Statement_Activity.class).putExtra("URL", path));

                    }
                });


                // Same fifteen cells, in the same order as the header row, so each value lands in
                // its titled column.
                tableRow.addView(cell_Statement);
                tableRow.addView(cell_PayoutNo);
                tableRow.addView(cell_MonthName);
                tableRow.addView(cell_FromDate);
                tableRow.addView(cell_ToDate);
                tableRow.addView(cell_MatchingBonus);
                tableRow.addView(cell_DirectSponsorBonus);
                tableRow.addView(cell_PhilanNewCommerRoyalty);
                tableRow.addView(cell_GrossIncentive);
                tableRow.addView(cell_TDSAmount);
                tableRow.addView(cell_AdminCharge);
                tableRow.addView(cell_RepurchaseCharge);
                tableRow.addView(cell_PreviousBalance);
                tableRow.addView(cell_NetIncentive);
                tableRow.addView(cell_ClosingBalance);


                // A 1-pixel grey divider is added after every data row, just like the one under
                // the header.
                View view2 = new View(this);
                view2.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1)); //1 is height
                view2.setBackgroundColor(Color.parseColor("#cccccc"));

                //add the row and its divider to the table
                tableLayout.addView(tableRow);
                tableLayout.addView(view2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Dismisses any progress dialog still showing from an unfinished request, so it does not
     * outlive this activity's window.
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
     * Builds the drawer menu and installs its listeners, creating fresh list instances on every
     * call. A logged-in user with a cached non-empty menu gets it built at once. A logged-in user
     * without one gets a fetch, and the adapter starts empty until the response arrives. A
     * logged-out user gets an empty menu.
     */
    private void enableExpandableList() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            if (HeadingJarray != null && HeadingJarray.length() > 0)
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            else
                executeTogetDrawerMenuItems();
        }
        // The adapter receives these same list instances. executeTogetDrawerMenuItems later fills
        // them in place and then calls notifyDataSetChanged.
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        // Titles are trimmed and compared case-insensitively; the dashboard entry is matched
        // against a string resource, the others against literal text. The drawer is closed only
        // after a navigation, not after Logout.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                String selectedItem = listDataHeader.get(groupPosition);
                if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    startActivity(new Intent(act, DashBoard_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                } else if (selectedItem.trim().equalsIgnoreCase("Logout")) {
                    AppUtils.showDialogSignOut(act);
                } else if (selectedItem.trim().equalsIgnoreCase("New Joining")) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                } else if (selectedItem.trim().equalsIgnoreCase("Franchisee List")) {
                    startActivity(new Intent(act, Franchisee_List_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                } else if (selectedItem.trim().equalsIgnoreCase("Enquiry")) {
                    startActivity(new Intent(act, Register_Complaint_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                }
                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group itself.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Finds the tapped title by group title, then child position, and opens the matching
        // screen. Because listDataChild is keyed by title, two groups with the same title share
        // whichever child list was stored last.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String selectedItem = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                // Some labels are compared with string resources and others with literal text. A
                // menu label must match one of these strings, after trimming and ignoring case, or
                // the tap only closes the drawer.
                if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    startActivity(new Intent(act, Profile_View_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Update Profile")) {
                    startActivity(new Intent(act, Profile_Update_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    startActivity(new Intent(act, Change_Password_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Binary Genealogy")) {
                    // Binary and generation genealogy both open Sponsor_genealogy_Activity and
                    // differ only in the URL passed from QueryUtils.
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewBinarygenealogyURL(act)));
                } else if (selectedItem.trim().equalsIgnoreCase("Downline Team Detail")) {
                    startActivity(new Intent(act, Downline_Team_Details_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewgenealogyURL(act)));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
                    // The sponsor downline and BV detail entries share
                    // Sponsor_team_details_Activity; the "Action" extra tells it which list to
                    // show.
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
                    // All E-Pin entries go through Transaction_login_Activity, with the target
                    // screen named in the SEND_TO text. That text is passed exactly as written
                    // here and is not always identical to the menu label.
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
                } else if (selectedItem.trim().equalsIgnoreCase("Place Repurchase Order")) {
                    startActivity(new Intent(act, PlaceOrderActivity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Order Details")) {
                    startActivity(new Intent(act, MyOrders_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Monthly Repurchase Payout Report")) {
                    // Choosing this report from the drawer starts a new instance of this same
                    // activity on top of the current one.
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Monthly Repurchase Payout Detail Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Detail_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("New Repurchase Incentive - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("New R.I. Detail Report - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("New Repurchase Incentive - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("New R.I. Detail Report - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Closing Repurchase BV Detail")) {
                    startActivity(new Intent(act, Closing_Repurchase_BV_Summery_Activity.class));
                }
                // The drawer closes after every child tap, even one that matched no entry.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }

                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

    /**
     * Resets the drawer header to the guest state first: "Guest", with the ID and wallet labels
     * hidden. A logged-in user then gets the stored first name fully capitalised, so "aBC dEF"
     * becomes "Abc Def", plus the ID number and the wallet request.
     */
    private void LoadNavigationHeaderItems() {
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);

        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);

        txt_welcome_name.setText("Guest");

        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            String name = WordUtils.capitalizeFully(AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));
            txt_welcome_name.setText(name);
            // The bundled user icon is set first so a picture is shown even when no stored one
            // exists.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(icon);

            String id_number = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");
            txt_id_number.setText(id_number);
            txt_id_number.setVisibility(View.VISIBLE);

            executeWalletBalanceRequest();

            // A non-empty stored string replaces the default icon; it is turned into a bitmap by
            // AppUtils.getBitmapFromString.
            String ImageBytes = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
            if (!ImageBytes.equalsIgnoreCase("")) {
                profileImage.setImageBitmap(AppUtils.getBitmapFromString(ImageBytes));
            }
        }
    }

    /**
     * Fetches the wallet balance for the stored form number with no progress dialog. Every failure
     * is silent, and the wallet label simply stays hidden.
     */
    private void executeWalletBalanceRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> objAsyncTask = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... param) {
                        String response = "";
                        try {
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            params.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, params, QueryUtils.methodToGetWalletBalance, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            JSONObject mainobj = new JSONObject(result);
                            // Data is read before Status is checked, so a response without Data
                            // throws and is ignored even when its status is an error.
                            JSONArray Data = mainobj.getJSONArray("Data");
                            String Status = mainobj.getString("Status");
                            String Message = mainobj.getString("Message");
                            // Status must be "True" and Message must be "Successfully.!", both
                            // compared ignoring case; any other message leaves the label hidden.
                            if (Status.equalsIgnoreCase("True") && Message.equalsIgnoreCase("Successfully.!")) {
                                // Shows the first entry's WBalance verbatim after a fixed label.
                                // An empty Data array throws here and is ignored.
                                String wallet = Data.getJSONObject(0).getString("WBalance");
                                txt_available_wb.setText("Wallet Balance : \u20B9 " + wallet);
                                txt_available_wb.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                objAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works in two passes over the flat array. The first collects top-level names and MenuIds in
     * array order; the second gathers each group's children by ParentId. For example, {MenuId 5,
     * ParentId 0, "Reports"} and {MenuId 9, ParentId 5, "Daily Payout"} give one group whose
     * single child is "Daily Payout".
     */
    private void prepareListDataDistributor(List<String> listDataHeader, Map<String, List<String>> listDataChild, JSONArray mJSONArray) {
        ArrayList<String> dummy_list_child = new ArrayList<String>();
        try {
            ArrayList<String> mainParentMenu = new ArrayList<String>();
            List<Integer> groupMenuIds = new ArrayList<>();
            for (int i = 0; i < mJSONArray.length(); i++) {
                // ParentId 0 marks a top-level group. Names and ids are added in lock-step, so
                // index i refers to the same group in both lists.
                if (mJSONArray.getJSONObject(i).getInt("ParentId") == 0) {
                    mainParentMenu.add(mJSONArray.getJSONObject(i).getString("MenuName"));
                    groupMenuIds.add(mJSONArray.getJSONObject(i).getInt("MenuId"));
                }
            }


            // Both lists must be empty on entry, because the put below keys by
            // listDataHeader.get(i). Two groups with the same title share one map entry, and the
            // later child list wins. An exception part-way keeps what was built and skips the
            // Logout entry.
            for (int i = 0; i < mainParentMenu.size(); i++) {
                ArrayList<String> subMenuList = new ArrayList<String>();
                for (int j = 0; j < mJSONArray.length(); j++) {
                    // The Integer is unboxed against the int, so ids are compared by value.
                    if (groupMenuIds.get(i) == mJSONArray.getJSONObject(j).getInt("ParentId")) {
                        // Child names pass through AppUtils.CapsFirstLetterString, and so do group
                        // titles below.
                        subMenuList.add(AppUtils.CapsFirstLetterString(mJSONArray.getJSONObject(j).getString("MenuName")));
                    }
                }
                listDataHeader.add(AppUtils.CapsFirstLetterString(mainParentMenu.get(i)));
                listDataChild.put(listDataHeader.get(i), subMenuList);
            }
            // Logout is always appended last, with an empty child list; the group click handler
            // answers it with the sign-out dialog.
            listDataHeader.add("Logout");
            listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), dummy_list_child);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the whole drawer menu from methodtoGetDrawerMenuItems with no parameters and no
     * network check of its own. It builds the groups into the lists the adapter already holds.
     */
    private void executeTogetDrawerMenuItems() {
        AsyncTask<Void, Void, String> objAsyncTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... param) {
                // Raises the Java priority of the pool thread that runs this request.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                String response = "";
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    response = AppUtils.callWebServiceWithMultiParam(act, params, QueryUtils.methodtoGetDrawerMenuItems, TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject mainobj = new JSONObject(result);
                    String Status = mainobj.getString("Status");
                    if (Status.equalsIgnoreCase("True")) {
                        // Only this activity's field is replaced; Splash_Activity's static array
                        // is left as it was. If the status is not "True", the menu stays empty
                        // apart from what was already there.
                        HeadingJarray = mainobj.getJSONArray("Data");
                        // The cast holds because enableExpandableList set an ExpandableListAdapter
                        // on expListView before starting this request.
                        prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
                        ((ExpandableListAdapter) expListView.getExpandableListAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        objAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Second step of a two-request chain started by executeEncryptPayoutNoRequest. It sends the
     * stored ID number as BillNo to methodToWebEncryption. On "True" it builds a URL from
     * AppUtils.ViewDailyincentiveURL(), the encrypted payout passed in and the encrypted value
     * returned in Message, then opens Incentive_Statement_Activity with it.
     */
    private void executeEncryptFormNoRequest(final String encryptedpayoutno) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> objAsyncTask = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... param) {
                        String response = "";
                        try {
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            params.add(new BasicNameValuePair("BillNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            response = AppUtils.callWebServiceWithMultiParam(act, params, QueryUtils.methodToWebEncryption, TAG);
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
                            JSONObject mainobj = new JSONObject(result);
                            if (mainobj.getString("Status").equalsIgnoreCase("True")) {
                                // On success the Message field carries the encrypted value, not a
                                // human-readable message.
                                String encrypted_FormNo = mainobj.getString("Message");
                                String path = AppUtils.ViewDailyincentiveURL() + encryptedpayoutno + "&FNo=" + encrypted_FormNo;
                                Log.e("Path", path);
                                startActivity(new Intent(act, Incentive_Statement_Activity.class).putExtra("URL", path));
                            } else {
                                AppUtils.alertDialog(act, mainobj.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }

                    }
                };
                objAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * First step of the chain: sends the payout id as BillNo to methodToWebEncryption. On "True"
     * it treats Message as the encrypted payout and passes it to executeEncryptFormNoRequest. Each
     * step shows and dismisses its own progress dialog, and a non-"True" status shows the server's
     * Message and ends the chain.
     */
    private void executeEncryptPayoutNoRequest(final String Payoutid) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                AsyncTask<Void, Void, String> objAsyncTask = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... param) {
                        String response = "";
                        try {
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            params.add(new BasicNameValuePair("BillNo", Payoutid));
                            response = AppUtils.callWebServiceWithMultiParam(act, params, QueryUtils.methodToWebEncryption, TAG);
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
                            JSONObject mainobj = new JSONObject(result);
                            if (mainobj.getString("Status").equalsIgnoreCase("True")) {
                                String encrypted_PayoutNo = mainobj.getString("Message");
                                executeEncryptFormNoRequest(encrypted_PayoutNo);
                            } else {
                                AppUtils.alertDialog(act, mainobj.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }

                    }
                };
                objAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

}
