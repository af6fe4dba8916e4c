/*
 * Shows the signed-in member's leadership income payouts as a table built in code, alongside the
 * navigation drawer used across the app. onCreate wires the toolbar and drawer, then, if the
 * network is up, re-checks the stored credentials with the server. Only when that check passes
 * does continueapp fetch the payout rows, build the drawer menu and fill the drawer header. Each
 * row's View button runs two requests in sequence to the encryption endpoint and opens an
 * incentive statement page whose URL combines both results. Every request runs on an AsyncTask
 * pool thread, and views are touched only in onPostExecute on the main thread.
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
import android.view.ViewGroup.LayoutParams;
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
 * Holds the drawer views, menu lists and payout table that onCreate, the listeners and the async
 * callbacks all share. The callbacks rely on onCreate having finished assigning these fields,
 * which holds because onPostExecute runs on the main thread only after onCreate has returned.
 */
public class Leadership_Income_Report_Activity extends AppCompatActivity {
    /**
     * Set as the first step of onCreate's try block and then used as the context for dialogs,
     * intents and web calls from listeners and tasks, all of which run later than that assignment.
     */
    Activity act;
    /**
     * Resolves to this class's simple name and is passed as the tag argument of every
     * AppUtils.callWebServiceWithMultiParam call in this class.
     */
    private String TAG = Leadership_Income_Report_Activity.this.getClass().getSimpleName();

    /**
     * The table that WriteValues fills: one header row, then one row and a one-pixel divider per
     * payout. Views are only appended and never removed, so each call to WriteValues adds below
     * whatever the table already holds.
     */
    private TableLayout displayLinear;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private ExpandableListView expListView;
    /**
     * Group titles in display order. enableExpandableList replaces this list, and the adapter is
     * built on that new list object, so later additions followed by notifyDataSetChanged show up
     * in the drawer.
     */
    private List<String> listDataHeader;
    /**
     * Maps each group title to its child titles; the key must equal the title string stored in
     * listDataHeader, because the child click listener looks children up by that exact title.
     */
    private HashMap<String, List<String>> listDataChild;
    /**
     * Position of the group expanded most recently, with -1 meaning none yet; the expand listener
     * uses it to keep at most one group open.
     */
    private int lastExpandedPosition = -1;
    ImageView img_nav_back, img_login_logout;

    /*Nav Bar XML components*/
    private TextView txt_available_wb, txt_id_number, txt_welcome_name;
    private CircularImageView profileImage;
    /**
     * Menu rows, each read for MenuId, ParentId and MenuName; a ParentId of 0 marks a top-level
     * group and any other value names the MenuId of the group the row belongs to.
     */
    private JSONArray HeadingJarray;

    /**
     * Attaches the toolbar click handlers and picks the login/logout icon. onCreate calls it
     * before drawer and navigationView are assigned; the menu handler reads them only when
     * clicked, by which time onCreate has set them. The login icon reflects the login flag only as
     * it stands when this method runs.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer and swaps the icon at once; the drawer listener set in
                // onCreate swaps it again on the open or close callback, so both paths end with
                // the same icon.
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
                // A missing login flag counts as logged out, so the button opens the login screen;
                // otherwise it asks AppUtils to show the sign-out dialog.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    act.startActivity(new Intent(act, Login_New_Activity.class));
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
     * Builds the screen and starts the login check, which must finish before any report data is
     * requested. Every step sits in one try block, so an exception at any point skips the
     * remaining setup and shows the exception dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadership_income_report);

        try {
            act = this;
            // Lets vector drawables be loaded from resources on older platform versions through
            // the AppCompat delegate; it is a process-wide setting, not one tied to this activity.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            /*Initialize Toolbar and Set actionbar title */
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            SetupToolbar();

            // Keeps the soft keyboard hidden when the screen opens; the screen has no text input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            displayLinear = findViewById(R.id.displayLinear);

            // The login request starts here, before drawer, navigationView and expListView are
            // assigned below. Its onPostExecute, and so continueapp, cannot run until onCreate
            // returns, so those fields are set by then. Without a network, only the alert is shown
            // and no data is ever loaded on this screen.
            if (AppUtils.isNetworkAvailable(Leadership_Income_Report_Activity.this)) {
                executeLoginRequest();
            } else {
                AppUtils.alertDialog(Leadership_Income_Report_Activity.this, getResources().getString(R.string.txt_networkAlert));
            }
            /*Initialize view */

            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);

            // Index 0 is the first header view attached to the NavigationView; the name, ID,
            // wallet balance and profile picture views all live inside it.
            View headerView = navigationView.getHeaderView(0);

            txt_welcome_name = headerView.findViewById(R.id.txt_welcome_name);
            txt_available_wb = headerView.findViewById(R.id.txt_available_wb);
            txt_id_number = headerView.findViewById(R.id.txt_id_number);
            profileImage = headerView.findViewById(R.id.iv_Profile_Pic);

            LinearLayout navLayout = headerView.findViewById(R.id.LL_Nav);

            /*Initialize expandable list view on Drawer*/
            expListView = findViewById(R.id.left_drawer);


            // preparing list data
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();

            // Takes the menu rows loaded by Splash_Activity. When that static field is null or
            // empty, enableExpandableList fetches the rows from the server instead and stores them
            // only in this activity's field.
            HeadingJarray = Splash_Activity.HeadingJarray;

            navLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a user type equal to DISTRIBUTOR, in any letter case, reacts to a tap
                    // on the header; for any other type, including the empty default, the tap does
                    // nothing.
                    if (AppController.getSpUserInfo().getString(SPUtils.USER_TYPE, "").equalsIgnoreCase("DISTRIBUTOR")) {
                        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                            startActivity(new Intent(act, Profile_View_Activity.class));
                        } else {
                            startActivity(new Intent(act, Login_New_Activity.class));
                        }

                        if (drawer.isDrawerOpen(Gravity.START))
                            drawer.closeDrawer(Gravity.START);
                    }


                }
            });

            // Keeps the toolbar icon in step with the drawer when the user opens or closes it by
            // swiping rather than through the toolbar button.
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerOpened(View arg0) {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
                }

                @Override
                public void onDrawerSlide(View arg0, float arg1) {
                }

                @Override
                public void onDrawerStateChanged(int arg0) {

                }

                @Override
                public void onDrawerClosed(View arg0) {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar));
                }
            });


        } catch (Exception e) {
            // Reached for any exception thrown during setup, for example a missing view making a
            // later call throw NullPointerException.
            e.printStackTrace();
            AppUtils.showExceptionDialog(Leadership_Income_Report_Activity.this);

        }
    }

    /**
     * Sends the stored user ID and password to the member login method with user type "D". On a
     * True status the report loads through continueapp; on any other status the stored session is
     * wiped and the login screen replaces this one. With no network the method does nothing at
     * all.
     */
    private void executeLoginRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairList = new ArrayList<>();
                            // Both values come from the user-info preferences and default to empty
                            // strings, so a member who never logged in is checked with empty
                            // credentials.
                            nameValuePairList.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            nameValuePairList.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            nameValuePairList.add(new BasicNameValuePair("UserType", "D"));

                            // If the call throws, the exception is printed and response stays
                            // empty, which onPostExecute then fails to parse.
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairList, QueryUtils.methodMemberLoginOnPortal, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        try {
                            AppUtils.dismissProgressDialog();

                            // An empty or non-JSON response makes the JSONObject constructor
                            // throw, which ends in the exception dialog rather than the logout
                            // path.
                            JSONObject obj = new JSONObject(s);
                            if (obj.getString("Status").equalsIgnoreCase("True")) {
                                continueapp();

                            } else {
                                Toast.makeText(act, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                // Both preference stores are cleared with commit, which writes
                                // before returning, so the login screen started next already reads
                                // a logged-out state.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                Intent intent = new Intent(act, Login_New_Activity.class);
                                // These flags clear the whole task, so Back from the login screen
                                // cannot return here. The SendToHome extra is handed to
                                // Login_New_Activity for its own use.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("SendToHome", true);
                                startActivity(intent);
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
     * Runs only after the server has accepted the stored login. The payout request goes first so
     * its progress dialog shows while the drawer menu and header are filled; the menu and wallet
     * requests it may start run alongside it on the thread pool.
     */
    public void continueapp() {
        executeMonthlyIncentiveRequest();
        enableExpandableList();
        LoadNavigationHeaderItems();
    }


    /**
     * Fetches this member's payout rows by form number and hands the Data array to WriteValues
     * when the status is True; any other status shows the server's Message in an alert.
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
                    protected String doInBackground(Void... voids) {
                        String response = "";
                        try {

                            List<NameValuePair> nameValuePairList = new ArrayList<>();
                            // The form number defaults to an empty string when it has not been
                            // stored, and it is sent as is.
                            nameValuePairList.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));

                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairList, QueryUtils.methodToGetMonthlyIncentive, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        // Dismissed before parsing, so the dialog closes even when the response
                        // cannot be parsed and the exception dialog follows.
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject ob = new JSONObject(s);

                            // Data is read before Status is checked, so a response that has no
                            // Data array goes to the exception dialog instead of the Message
                            // alert.
                            JSONArray jArray = ob.getJSONArray("Data");

                            if (ob.getString("Status").equalsIgnoreCase("True")) {
                                WriteValues(jArray);
                            } else {
                                AppUtils.dismissProgressDialog();
                                AppUtils.alertDialog(act, ob.getString("Message"));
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
     * Builds the payout table in code: one dark header row, then for each JSON object a striped
     * row of seventeen cells, each followed by a one-pixel divider. Header labels and data cells
     * are added in the same column order, so a new column must be added at the same place in both
     * sequences.
     */
    private void WriteValues(JSONArray jArray) {

        // scaledDensity also scales with the user's font size setting, so the padding grows with
        // larger system text as well as with screen density.
        float scale = getResources().getDisplayMetrics().scaledDensity;
        TableRow row;
        // For example, with scaledDensity 2.625, 10 × 2.625 = 26.25, cast down to 26 pixels. The
        // same value pads every cell, sets the vertical padding of data rows and the side margins
        // of the View button.
        int padding = (int) (10 * scale);

        // Looks the table up again rather than relying on the field set in onCreate, so rows land
        // in the table of the current layout.
        displayLinear = findViewById(R.id.displayLinear);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto);

        // Header row, built once per call; all its cells get white text on the header colour and a
        // 14sp size, one step larger than the 13sp data cells.
        row = new TableRow(this);
        TableRow.LayoutParams lp;

        lp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);
        row.setBackgroundColor(getResources().getColor(R.color.color_136D98));


        TextView tv_PayoutNo = new TextView(this);
        TextView tv_FromDate = new TextView(this);
        TextView tv_ToDate = new TextView(this);
        TextView tv_LeaderShipBonus = new TextView(this);
        TextView tv_GrossIncentive = new TextView(this);
        TextView tv_AdminCharge = new TextView(this);
        TextView tv_TDSAmount = new TextView(this);
        TextView tv_RepurchaseCharge = new TextView(this);
        TextView tv_PreviousBalance = new TextView(this);
        TextView tv_NetIncentive = new TextView(this);
        TextView tv_ClosingBalance = new TextView(this);
        TextView tv_ClosingBalanceReason = new TextView(this);
        TextView tv_PaymentStatus = new TextView(this);
        TextView tv_PaymentDate = new TextView(this);
        TextView tv_TransactionNo = new TextView(this);
        TextView tv_PaymentRemarks = new TextView(this);
        TextView tv_Extra = new TextView(this);
        TextView tv_Statement = new TextView(this);

        // The line breaks split each label over two lines, keeping the header columns narrow.
        tv_PayoutNo.setText("Payout\nNo");
        tv_FromDate.setText("From\nDate");
        tv_ToDate.setText("To\nDate");
        tv_LeaderShipBonus.setText("Leadership\nBonus");
        tv_GrossIncentive.setText("Gross\nIncentive");
        tv_AdminCharge.setText("Admin\nCharge");
        tv_TDSAmount.setText("TDS\nAmount");
        tv_RepurchaseCharge.setText("Repurchase\nCharge");
        tv_PreviousBalance.setText("Previous\nBalance");
        tv_NetIncentive.setText("Net\nIncentive");
        tv_ClosingBalance.setText("Closing\nBalance");
        tv_ClosingBalanceReason.setText("Closing\nBalance Reason");
        tv_PaymentStatus.setText("Payment\nStatus");
        tv_PaymentDate.setText("Payment\nDate");
        tv_TransactionNo.setText("Transaction\nNo.");
        tv_PaymentRemarks.setText("Payment\nRemarks");
        tv_Statement.setText("Statement");

        /*Set padding*/
        tv_PayoutNo.setPadding(padding, padding, padding, padding);
        tv_FromDate.setPadding(padding, padding, padding, padding);
        tv_ToDate.setPadding(padding, padding, padding, padding);
        tv_LeaderShipBonus.setPadding(padding, padding, padding, padding);
        tv_GrossIncentive.setPadding(padding, padding, padding, padding);
        tv_AdminCharge.setPadding(padding, padding, padding, padding);
        tv_TDSAmount.setPadding(padding, padding, padding, padding);
        tv_RepurchaseCharge.setPadding(padding, padding, padding, padding);
        tv_PreviousBalance.setPadding(padding, padding, padding, padding);
        tv_NetIncentive.setPadding(padding, padding, padding, padding);
        tv_ClosingBalance.setPadding(padding, padding, padding, padding);
        tv_ClosingBalanceReason.setPadding(padding, padding, padding, padding);
        tv_PaymentStatus.setPadding(padding, padding, padding, padding);
        tv_PaymentDate.setPadding(padding, padding, padding, padding);
        tv_TransactionNo.setPadding(padding, padding, padding, padding);
        tv_PaymentRemarks.setPadding(padding, padding, padding, padding);
        tv_Extra.setPadding(padding, padding, padding, padding);
        tv_Statement.setPadding(padding, padding, padding, padding);

        /*Font*/
        tv_PayoutNo.setTypeface(typeface);
        tv_FromDate.setTypeface(typeface);
        tv_ToDate.setTypeface(typeface);
        tv_LeaderShipBonus.setTypeface(typeface);
        tv_GrossIncentive.setTypeface(typeface);
        tv_AdminCharge.setTypeface(typeface);
        tv_TDSAmount.setTypeface(typeface);
        tv_RepurchaseCharge.setTypeface(typeface);
        tv_PreviousBalance.setTypeface(typeface);
        tv_NetIncentive.setTypeface(typeface);
        tv_ClosingBalance.setTypeface(typeface);
        tv_ClosingBalanceReason.setTypeface(typeface);
        tv_PaymentStatus.setTypeface(typeface);
        tv_PaymentDate.setTypeface(typeface);
        tv_TransactionNo.setTypeface(typeface);
        tv_PaymentRemarks.setTypeface(typeface);
        tv_Extra.setTypeface(typeface);
        tv_Statement.setTypeface(typeface);

        /*Text Size*/
        tv_PayoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_FromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_ToDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_LeaderShipBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_GrossIncentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_AdminCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_TDSAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_RepurchaseCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_PreviousBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_NetIncentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_ClosingBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_ClosingBalanceReason.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_PaymentStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_PaymentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_TransactionNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_PaymentRemarks.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_Extra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_Statement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        /*Text Gravity*/
        tv_PayoutNo.setGravity(Gravity.CENTER);
        tv_FromDate.setGravity(Gravity.CENTER);
        tv_ToDate.setGravity(Gravity.CENTER);
        tv_LeaderShipBonus.setGravity(Gravity.CENTER);
        tv_GrossIncentive.setGravity(Gravity.CENTER);
        tv_AdminCharge.setGravity(Gravity.CENTER);
        tv_TDSAmount.setGravity(Gravity.CENTER);
        tv_RepurchaseCharge.setGravity(Gravity.CENTER);
        tv_PreviousBalance.setGravity(Gravity.CENTER);
        tv_NetIncentive.setGravity(Gravity.CENTER);
        tv_ClosingBalance.setGravity(Gravity.CENTER);
        tv_ClosingBalanceReason.setGravity(Gravity.CENTER);
        tv_PaymentStatus.setGravity(Gravity.CENTER);
        tv_PaymentDate.setGravity(Gravity.CENTER);
        tv_TransactionNo.setGravity(Gravity.CENTER);
        tv_PaymentRemarks.setGravity(Gravity.CENTER);
        tv_Extra.setGravity(Gravity.CENTER);
        tv_Statement.setGravity(Gravity.CENTER);

        /*TextColor*/
        tv_PayoutNo.setTextColor(Color.WHITE);
        tv_FromDate.setTextColor(Color.WHITE);
        tv_ToDate.setTextColor(Color.WHITE);
        tv_LeaderShipBonus.setTextColor(Color.WHITE);
        tv_GrossIncentive.setTextColor(Color.WHITE);
        tv_AdminCharge.setTextColor(Color.WHITE);
        tv_TDSAmount.setTextColor(Color.WHITE);
        tv_RepurchaseCharge.setTextColor(Color.WHITE);
        tv_PreviousBalance.setTextColor(Color.WHITE);
        tv_NetIncentive.setTextColor(Color.WHITE);
        tv_ClosingBalance.setTextColor(Color.WHITE);
        tv_ClosingBalanceReason.setTextColor(Color.WHITE);
        tv_PaymentStatus.setTextColor(Color.WHITE);
        tv_PaymentDate.setTextColor(Color.WHITE);
        tv_TransactionNo.setTextColor(Color.WHITE);
        tv_PaymentRemarks.setTextColor(Color.WHITE);
        tv_Extra.setTextColor(Color.WHITE);
        tv_Statement.setTextColor(Color.WHITE);

        // The Statement label goes first because each data row puts its View button in the first
        // cell.
        row.addView(tv_Statement);
        row.addView(tv_PayoutNo);
        row.addView(tv_FromDate);
        row.addView(tv_ToDate);
        row.addView(tv_LeaderShipBonus);
        row.addView(tv_GrossIncentive);
        row.addView(tv_AdminCharge);
        row.addView(tv_TDSAmount);
        row.addView(tv_RepurchaseCharge);
        row.addView(tv_PreviousBalance);
        row.addView(tv_NetIncentive);
        row.addView(tv_ClosingBalance);
        row.addView(tv_ClosingBalanceReason);
        row.addView(tv_PaymentStatus);
        row.addView(tv_PaymentDate);
        row.addView(tv_TransactionNo);
        row.addView(tv_PaymentRemarks);


        // A full-width view one pixel tall, used as the line between rows; each divider is a
        // separate child of the table after its row.
        View vv = new View(this);
        vv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        vv.setBackgroundColor(Color.parseColor("#cccccc"));

        displayLinear.addView((row));
        displayLinear.addView(vv);

        // An empty array leaves only the header row and its divider in the table.
        for (int j = 0; j < jArray.length(); j++) {

            final int PayoutNo;
            String FromDate;
            String ToDate;
            String LeaderShipBonus;
            String GrossIncentive;
            String AdminCharge;
            String TDSAmount;
            String RepurchaseCharge;
            String PreviousBalance;
            String NetIncentive;
            String ClosingBalance;
            String ClosingBalanceReason;
            String PaymentStatus;
            String PaymentDate;
            String TransactionNo;
            String PaymentRemarks;

            // Each row has its own try block, so an object missing any of the keys below is
            // skipped, printed, and the loop carries on with the next one; the skipped object
            // still uses up an index, which can put two rows of the same stripe colour next to
            // each other.
            try {
                JSONObject json_data = jArray.getJSONObject(j);
                // SessId is read as an int because it also becomes the View button's view ID and
                // is later sent back as the payout number.
                PayoutNo = json_data.getInt("SessId");
                FromDate = json_data.getString("FromDate");
                ToDate = json_data.getString("ToDate");
                LeaderShipBonus = json_data.getString("LeaderShipBonus");
                // The server keys do not match the column labels: Gross Incentive shows NetIncome,
                // Net Incentive shows ChqAmt, Previous Balance shows Prevbal and Payment Remarks
                // shows Narration.
                GrossIncentive = json_data.getString("NetIncome");
                AdminCharge = json_data.getString("AdminCharge");
                TDSAmount = json_data.getString("TdsAmount");
                RepurchaseCharge = json_data.getString("RepurchaseCharge");
                PreviousBalance = json_data.getString("Prevbal");
                NetIncentive = json_data.getString("ChqAmt");
                ClosingBalance = json_data.getString("ClosingBalance");
                ClosingBalanceReason = json_data.getString("ClsBalReason");
                PaymentStatus = json_data.getString("PayStatus");
                PaymentDate = json_data.getString("TransDate");
                TransactionNo = json_data.getString("TransNo");
                PaymentRemarks = json_data.getString("Narration");

                row = new TableRow(this);
                lp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(lp);

                row.setPadding(0, padding, 0, padding);

                // Zebra striping by array index: j = 0 is white, j = 1 is gray, j = 2 is white
                // again, and so on.
                if (j % 2 != 0)
                    row.setBackgroundColor(Color.parseColor("#dddddd"));
                else
                    row.setBackgroundColor(Color.WHITE);


                TextView tv1 = new TextView(this);
                TextView tv2 = new TextView(this);
                TextView tv3 = new TextView(this);
                TextView tv4 = new TextView(this);
                TextView tv5 = new TextView(this);
                TextView tv6 = new TextView(this);
                TextView tv7 = new TextView(this);
                TextView tv8 = new TextView(this);
                TextView tv9 = new TextView(this);
                TextView tv10 = new TextView(this);
                TextView tv11 = new TextView(this);
                TextView tv12 = new TextView(this);
                TextView tv13 = new TextView(this);
                TextView tv14 = new TextView(this);
                TextView tv15 = new TextView(this);
                TextView tv16 = new TextView(this);
                TextView tv17 = new TextView(this);
                TextView tv18 = new TextView(this);

                // Concatenating with an empty string turns the int into text, for example 37
                // becomes "37".
                tv1.setText(PayoutNo + "");
                tv2.setText(FromDate);
                tv3.setText(ToDate);
                tv4.setText(LeaderShipBonus);
                tv5.setText(GrossIncentive);
                tv6.setText(AdminCharge);
                tv7.setText(TDSAmount);
                tv8.setText(RepurchaseCharge);
                tv9.setText(PreviousBalance);
                tv10.setText(NetIncentive);
                tv11.setText(ClosingBalance);
                tv12.setText(ClosingBalanceReason);
                tv13.setText(PaymentStatus);
                tv14.setText(PaymentDate);
                tv15.setText(TransactionNo);
                tv16.setText(PaymentRemarks);
                tv18.setText("View");
                // Storing the payout number as the view ID lets the click handler read it back
                // with getId, so no separate map from button to row is kept.
                tv18.setId(PayoutNo);


                /*Set padding*/
                tv1.setPadding(padding, padding, padding, padding);
                tv2.setPadding(padding, padding, padding, padding);
                tv3.setPadding(padding, padding, padding, padding);
                tv4.setPadding(padding, padding, padding, padding);
                tv5.setPadding(padding, padding, padding, padding);
                tv6.setPadding(padding, padding, padding, padding);
                tv7.setPadding(padding, padding, padding, padding);
                tv8.setPadding(padding, padding, padding, padding);
                tv9.setPadding(padding, padding, padding, padding);
                tv10.setPadding(padding, padding, padding, padding);
                tv11.setPadding(padding, padding, padding, padding);
                tv12.setPadding(padding, padding, padding, padding);
                tv13.setPadding(padding, padding, padding, padding);
                tv14.setPadding(padding, padding, padding, padding);
                tv15.setPadding(padding, padding, padding, padding);
                tv16.setPadding(padding, padding, padding, padding);
                tv17.setPadding(padding, padding, padding, padding);
                tv18.setPadding(padding, padding, padding, padding);


                /*Font*/
                tv1.setTypeface(typeface);
                tv2.setTypeface(typeface);
                tv3.setTypeface(typeface);
                tv4.setTypeface(typeface);
                tv5.setTypeface(typeface);
                tv6.setTypeface(typeface);
                tv7.setTypeface(typeface);
                tv8.setTypeface(typeface);
                tv9.setTypeface(typeface);
                tv10.setTypeface(typeface);
                tv11.setTypeface(typeface);
                tv12.setTypeface(typeface);
                tv13.setTypeface(typeface);
                tv14.setTypeface(typeface);
                tv15.setTypeface(typeface);
                tv16.setTypeface(typeface);
                tv17.setTypeface(typeface);
                tv18.setTypeface(typeface);


                /*Text Size*/
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv18.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                /*Text Gravity*/
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                tv4.setGravity(Gravity.CENTER);
                tv5.setGravity(Gravity.CENTER);
                tv6.setGravity(Gravity.CENTER);
                tv7.setGravity(Gravity.CENTER);
                tv8.setGravity(Gravity.CENTER);
                tv9.setGravity(Gravity.CENTER);
                tv10.setGravity(Gravity.CENTER);
                tv11.setGravity(Gravity.CENTER);
                tv12.setGravity(Gravity.CENTER);
                tv13.setGravity(Gravity.CENTER);
                tv14.setGravity(Gravity.CENTER);
                tv15.setGravity(Gravity.CENTER);
                tv16.setGravity(Gravity.CENTER);
                tv17.setGravity(Gravity.CENTER);
                tv18.setGravity(Gravity.CENTER);

                // The View cell alone gets black text, a rounded gray background and side margins
                // so it looks like a button; the other data cells keep the default text colour.
                tv18.setTextColor(getResources().getColor(R.color.black));

                TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(padding, 0, padding, 0);
                tv18.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_gray));
                tv18.setLayoutParams(params);

                // Tapping starts the two-step request chain with this row's payout number, for
                // example "37" for SessId 37.
                tv18.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executeEncryptPayoutNoRequest(tv18.getId() + "");
                    }
                });

                // Same order as the header: the View button first, then the sixteen data columns
                // from payout number to payment remarks.
                row.addView(tv18);
                row.addView(tv1);
                row.addView(tv2);
                row.addView(tv3);
                row.addView(tv4);
                row.addView(tv5);
                row.addView(tv6);
                row.addView(tv7);
                row.addView(tv8);
                row.addView(tv9);
                row.addView(tv10);
                row.addView(tv11);
                row.addView(tv12);
                row.addView(tv13);
                row.addView(tv14);
                row.addView(tv15);
                row.addView(tv16);

                View v2 = new View(this);
                v2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                v2.setBackgroundColor(Color.parseColor("#cccccc"));

                // add table row
                displayLinear.addView((row));
                displayLinear.addView(v2);

            } catch (Exception e) {
                // Only printed; nothing on screen tells the user that a row was skipped.
                e.printStackTrace();
            }
        }

    }

    /**
     * Dismisses any progress dialog still shown by a running request so it is not left tied to
     * this activity after it is gone; the tasks themselves are not cancelled.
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

    /*
                 * Preparing the list data
                 */
    private void enableExpandableList() {

        // preparing list data
        listDataHeader = new ArrayList<String>();
        // Starts from fresh lists on every call. A logged-out user gets no groups at all, not even
        // Logout, because nothing is added unless the login flag is set.
        listDataChild = new HashMap<String, List<String>>();

        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            // Uses the cached menu rows when present; otherwise the request fills the same two
            // lists later and notifies the adapter, so the drawer is empty until that response
            // arrives.
            if (HeadingJarray != null && HeadingJarray.length() > 0) {
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            } else {
                executeTogetDrawerMenuItems();
            }
        }

        // The adapter is built on the list objects created above; replacing those fields with new
        // lists later would leave the adapter showing the old ones.
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Titles are compared after trim and without regard to case, against both a string
                // resource and fixed text, so the server's menu names must match these spellings
                // for a tap to do anything.
                String GroupName = listDataHeader.get(groupPosition);

                if (GroupName.trim().equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    startActivity(new Intent(act, DashBoard_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START))
                        drawer.closeDrawer(Gravity.START);

                } else if (GroupName.trim().equalsIgnoreCase("Logout")) {
                    AppUtils.showDialogSignOut(act);
                } else if (GroupName.trim().equalsIgnoreCase("New Joining")) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START))
                        drawer.closeDrawer(Gravity.START);
                } else if (GroupName.trim().equalsIgnoreCase("Franchisee List")) {
                    startActivity(new Intent(act, Franchisee_List_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START))
                        drawer.closeDrawer(Gravity.START);
                } else if (GroupName.trim().equalsIgnoreCase("Enquiry")) {
                    startActivity(new Intent(act, Register_Complaint_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START))
                        drawer.closeDrawer(Gravity.START);
                }

                // Returning false leaves the default expand and collapse behaviour in place, so
                // groups with children still open when tapped.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, expanding group 2 stores 2; expanding group 4 next collapses group
                // 2 and stores 4. Expanding the same group again collapses nothing.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks up the tapped child's title through its group title; this relies on every
                // group title being a key in listDataChild, which prepareListDataDistributor makes
                // sure of.
                String ChildName = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);

                // Each branch compares the trimmed title without regard to case, either to a
                // string resource or to fixed text; a title that matches no branch opens nothing
                // but still closes the drawer below.
                if (ChildName.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    startActivity(new Intent(act, Profile_View_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Update Profile")) {
                    startActivity(new Intent(act, Profile_Update_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    startActivity(new Intent(act, Change_Password_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Binary Genealogy")) {
                    // The binary and generation genealogy entries both open
                    // Sponsor_genealogy_Activity and differ only in the URL extra that QueryUtils
                    // builds from the context.
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewBinarygenealogyURL(act)));
                } else if (ChildName.trim().equalsIgnoreCase("Downline Team Detail")) {
                    startActivity(new Intent(act, Downline_Team_Details_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewgenealogyURL(act)));
                } else if (ChildName.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Sponsor"));
                } else if (ChildName.trim().equalsIgnoreCase(getResources().getString(R.string.bv_detail_report))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Direct"));
                } else if (ChildName.trim().equalsIgnoreCase("Gold Downline Team Detaill")) {
                    startActivity(new Intent(act, Gold_Downline_Team_Details_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Diamond Downline Team Detail")) {
                    startActivity(new Intent(act, Diamond_Downline_Team_Details_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase(getResources().getString(R.string.welcome_letter))) {
                    startActivity(new Intent(act, WelcomeLetter_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase(getResources().getString(R.string.upload_kyc))) {
                    startActivity(new Intent(act, KYCUploadDocument_Activity.class).putExtra("HEADING", "Update"));
                } else if (ChildName.trim().equalsIgnoreCase("ID Card")) {
                    startActivity(new Intent(act, ID_card_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Auto Pool Details")) {
                    startActivity(new Intent(act, Auto_Growth_Pool_Details_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Downline Team Auto Pool Inc.")) {
                    startActivity(new Intent(act, Downline_Team_Auto_Growth_Incentive_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Repurchase Bill Summary")) {
                    startActivity(new Intent(act, Repurchase_Bill_Summary.class));
                } else if (ChildName.trim().equalsIgnoreCase(getResources().getString(R.string.purchase_reports))) {
                    startActivity(new Intent(act, Repurchase_BV_Detail.class));
                } else if (ChildName.trim().equalsIgnoreCase("Team Repurchase BV Summary")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Daily Payout")) {
                    startActivity(new Intent(act, Daily_Payout_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Matching Income Report")) {
                    startActivity(new Intent(act, Matching_Income_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Gold Income Report")) {
                    startActivity(new Intent(act, Gold_Income_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Diamond Income Report")) {
                    startActivity(new Intent(act, Diamond_Income_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Daily Single Closing Incentive")) {
                    startActivity(new Intent(act, Daily_Single_Closing_Incentive_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Direct Sponsor Bonus Detail")) {
                    startActivity(new Intent(act, Direct_Sponsor_Bonus_Detail_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Leadership Income Report")) {
                    // Selecting this report from its own drawer starts a new instance of this
                    // activity on top, which repeats the login check and the requests.
                    startActivity(new Intent(act, Leadership_Income_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Repurchase Income")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Generated/Issued Pin Details")) {
                    // All E-Pin entries go through Transaction_login_Activity, and the SEND_TO
                    // extra tells it which screen to open next; the extra text does not always
                    // equal the menu title, as in the received-detail entry.
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Generated/Issue Pin Details"));
                } else if (ChildName.trim().equalsIgnoreCase("Topup/E-Pin Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Topup/E-Pin Detail"));
                } else if (ChildName.trim().equalsIgnoreCase("E-Pin Transfer")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer"));
                } else if (ChildName.trim().equalsIgnoreCase("E-Pin Transfer Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer Detail"));
                } else if (ChildName.trim().equalsIgnoreCase("E-Pin Recieved Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Received Detail"));
                } else if (ChildName.trim().equalsIgnoreCase("E-Pin Request")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request"));
                } else if (ChildName.trim().equalsIgnoreCase("E-Pin Request Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request Detail"));
                } else if (ChildName.trim().equalsIgnoreCase("Product Wallet")) {
                    startActivity(new Intent(act, Wallet_Summary_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Product Dispatch Report")) {
                    startActivity(new Intent(act, Product_Dispatch_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Other Dispatch Report")) {
                    startActivity(new Intent(act, Other_Dispatch_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Place Repurchase Order")) {
                    startActivity(new Intent(act, PlaceOrderActivity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Order Details")) {
                    startActivity(new Intent(act, MyOrders_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Monthly Repurchase Payout Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Monthly Repurchase Payout Detail Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Detail_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("New Repurchase Incentive - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("New R.I. Detail Report - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("New Repurchase Incentive - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("New R.I. Detail Report - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class));
                } else if (ChildName.trim().equalsIgnoreCase("Closing Repurchase BV Detail")) {
                    startActivity(new Intent(act, Closing_Repurchase_BV_Summery_Activity.class));
                }

                // Runs for every child tap, matched or not, so the drawer always closes after a
                // child is chosen.
                if (drawer.isDrawerOpen(Gravity.START))
                    drawer.closeDrawer(Gravity.START);

                return false;
            }
        });

    }

    /**
     * Resets the drawer header to a guest state first, then fills it when the login flag is set.
     * The wallet line stays hidden until its request succeeds, and a stored profile picture
     * replaces the default icon only when one is saved.
     */
    private void LoadNavigationHeaderItems() {
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);
        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);
        txt_welcome_name.setText("Guest");

        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            String UpdatedfirstName = WordUtils.capitalizeFully(AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));

            txt_welcome_name.setText(UpdatedfirstName);
            // The default icon is set first so the header shows a picture even when no profile
            // picture string has been stored.
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(bm);
            String ID_number = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");
            txt_id_number.setText(ID_number);
            txt_id_number.setVisibility(View.VISIBLE);

            // Runs in the background; the header shows the name and ID right away and the wallet
            // line appears later, if at all.
            executeWalletBalanceRequest();

            // A non-empty stored string is turned into a bitmap by AppUtils.getBitmapFromString;
            // an empty string leaves the default icon.
            String userImageResponse = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");

            if (!userImageResponse.equalsIgnoreCase("")) {
                profileImage.setImageBitmap(AppUtils.getBitmapFromString(userImageResponse));
            }
        }
    }


    /**
     * Fetches the wallet balance by form number and shows it in the drawer header. Any failure,
     * including no network or an unparsable reply, is only printed, so the wallet line simply
     * stays hidden.
     */
    private void executeWalletBalanceRequest() {
        try {
            if (AppUtils.isNetworkAvailable(Leadership_Income_Report_Activity.this)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... voids) {
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairList = new ArrayList<>();
                            // This request spells the key "Formno", while the payout request uses
                            // "FormNo"; each is sent exactly as written.
                            nameValuePairList.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));

                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairList, QueryUtils.methodToGetWalletBalance, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return response;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        try {
                            JSONObject ob = new JSONObject(s);
                            JSONArray jData = ob.getJSONArray("Data");

                            // Both the True status and the exact message text, ignoring case, are
                            // required; any other message leaves the wallet line hidden even when
                            // the status is True.
                            if (ob.getString("Status").equalsIgnoreCase("True") && ob.getString("Message").equalsIgnoreCase("Successfully.!")) {
                                // Only the first Data entry is read; an empty Data array throws
                                // here and is caught, leaving the line hidden.
                                String walletBalance = "Wallet Balance : \u20b9 " + jData.getJSONObject(0).getString("WBalance");
                                txt_available_wb.setText(walletBalance);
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
     * Turns the flat menu array into drawer groups in two passes: first the rows with ParentId 0
     * become groups in array order, then each group collects, in array order, the rows whose
     * ParentId equals its MenuId. A fixed Logout group with no children is appended last. An
     * exception partway keeps the groups already added and skips Logout.
     */
    private void prepareListDataDistributor(List<String> listDataHeader, Map<String, List<String>> listDataChild, JSONArray HeadingJarray) {

        // Stays empty; it becomes the child list of the Logout group, so that group has nothing to
        // expand.
        List<String> item = new ArrayList<>();

        try {
            List<String> ParentPath = new ArrayList<>();

            List<Integer> groupMenuIds = new ArrayList<>();
            // For example, rows {MenuId 5, ParentId 0, "Reports"} and {MenuId 9, ParentId 5,
            // "Daily Payout"} make 5 a group ID; the second row is picked up in the next pass.
            for (int i = 0; i < HeadingJarray.length(); i++) {
                if (HeadingJarray.getJSONObject(i).getInt("ParentId") == 0) {
                    ParentPath.add(HeadingJarray.getJSONObject(i).getString("MenuName"));
                    groupMenuIds.add(HeadingJarray.getJSONObject(i).getInt("MenuId"));
                }
            }


            // For every group the whole array is scanned again, so the work is the number of
            // groups times the number of rows. A row whose ParentId matches no group is never
            // shown.
            for (int l = 0; l < ParentPath.size(); l++) {
                List<String> ChildPath = new ArrayList<>();

                for (int m = 0; m < HeadingJarray.length(); m++) {
                    // The Integer from the list is unboxed before comparing with the int, so this
                    // is a numeric comparison and not a reference check.
                    if (groupMenuIds.get(l) == HeadingJarray.getJSONObject(m).getInt("ParentId")) {
                        ChildPath.add(AppUtils.CapsFirstLetterString(HeadingJarray.getJSONObject(m).getString("MenuName")));
                    }
                }
                // Titles go through AppUtils.CapsFirstLetterString before being stored, so the
                // click listeners see the converted text, not the raw MenuName.
                listDataHeader.add(AppUtils.CapsFirstLetterString(ParentPath.get(l)));
                // The map is keyed by the converted title; two groups with the same title keep
                // both headers, but the second child list overwrites the first, so both groups
                // show the later children.
                listDataChild.put(listDataHeader.get(l), ChildPath);

            }

            // Logout is always the last group; its title matches the Logout branch of the group
            // click listener.
            listDataHeader.add("Logout");
            listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the menu rows when no cached copy exists. It relies on enableExpandableList having set
     * the adapter before onPostExecute runs, which holds because both run on the main thread and
     * this callback cannot run until the current one returns.
     */
    private void executeTogetDrawerMenuItems() {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... voids) {
                String response = "";
                // Raises the priority of the pool thread running this request; the thread is
                // shared by later tasks on the same executor.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                try {
                    List<NameValuePair> nameValuePairList = new ArrayList<>();

                    // No parameters are sent; the server answers with the same kind of menu rows
                    // Splash_Activity loads.
                    response = AppUtils.callWebServiceWithMultiParam(Leadership_Income_Report_Activity.this, nameValuePairList, QueryUtils.methodtoGetDrawerMenuItems, TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject ob = new JSONObject(s);
                    // On a non-True status or an unparsable reply the drawer stays empty and
                    // nothing is shown to the user.
                    if (ob.getString("Status").equalsIgnoreCase("True")) {
                        HeadingJarray = ob.getJSONArray("Data");
                        // Fills the lists the adapter already holds and then notifies it, so the
                        // drawer redraws without building a new adapter.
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
     * Second step of the View-button chain. It receives the value returned by the first step, asks
     * the encryption endpoint for a second value, and opens Incentive_Statement_Activity with a
     * URL built from both. A non-True status shows the server's Message instead.
     */
    private void executeEncryptFormNoRequest(final String encryptedpayoutno) {

        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String response = "";
                        try {

                            List<NameValuePair> nameValuePairList = new ArrayList<>();
                            // The BillNo key here carries the member's stored ID number, not a
                            // bill number; the Message returned for it becomes the FNo query
                            // value.
                            nameValuePairList.add(new BasicNameValuePair("BillNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));

                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairList, QueryUtils.methodToWebEncryption, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        AppUtils.dismissProgressDialog();
                        try {

                            JSONObject ob = new JSONObject(s);

                            if (ob.getString("Status").equalsIgnoreCase("True")) {
                                String formNumber = ob.getString("Message");
                                // For example, if the first step returned "abc" and this one
                                // "xyz", the URL is AppUtils.ViewincentiveURL() followed by
                                // "abc&FNo=xyz"; the base URL is expected to end where the first
                                // value belongs.
                                String mUrl = AppUtils.ViewincentiveURL() + encryptedpayoutno + "&FNo=" + formNumber;

                                Log.e("Path", mUrl);
                                startActivity(new Intent(act, Incentive_Statement_Activity.class).putExtra("URL", mUrl));
                            } else {
                                AppUtils.alertDialog(act, ob.getString("Message"));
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
     * First step of the View-button chain, started with a row's payout number as text. On a True
     * status the reply's Message is passed on to executeEncryptFormNoRequest; otherwise that
     * Message is shown in an alert and the chain stops.
     */
    private void executeEncryptPayoutNoRequest(final String PayoutNo) {

        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String response = "";
                        try {

                            List<NameValuePair> nameValuePairList = new ArrayList<>();
                            // The payout number is sent under the key BillNo, the same key the
                            // second step uses for the member's ID number.
                            nameValuePairList.add(new BasicNameValuePair("BillNo", PayoutNo));

                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairList, QueryUtils.methodToWebEncryption, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject ob = new JSONObject(s);

                            if (ob.getString("Status").equalsIgnoreCase("True")) {
                                // Each step shows and dismisses its own progress dialog, so the
                                // dialog closes briefly between the two requests.
                                executeEncryptFormNoRequest(ob.getString("Message"));
                            } else {
                                AppUtils.alertDialog(act, ob.getString("Message"));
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
