/*
 * Shows the signed-in distributor's monthly repurchase payout history as a table, plus a
 * navigation drawer built from a menu that the server supplies. onCreate wires the toolbar and
 * drawer views and, when the network is up, checks the stored credentials against the login
 * service. Only a successful check runs continueapp, which fetches the payout rows, fills the
 * drawer list and fills the drawer header. Each request runs on AsyncTask's thread pool and
 * reports back on the main thread. There, WriteValues turns each JSON payout entry into a table
 * row whose View cell opens a statement screen. A failed check clears both stored preference sets
 * and restarts at the login screen.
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

/**
 * One screen that combines the payout table, the drawer menu and the account header; all of them
 * share the stored preferences reached through AppController.
 */
public class Monthly_Repurchase_Payout_Detail_Report_Activity extends AppCompatActivity {

    /**
     * Passed as the last argument to every AppUtils.callWebServiceWithMultiParam call made by this
     * screen.
     */
    private String TAG = Monthly_Repurchase_Payout_Detail_Report_Activity.class.getSimpleName();
    /**
     * Assigned in onCreate after SetupToolbar has already installed click handlers that read it;
     * those handlers only run on a later tap, so the field is set by then.
     */
    private DrawerLayout drawer;
    ImageView img_nav_back, img_login_logout;
    private CircularImageView profileImage;
    private TextView txt_welcome_name, txt_id_number, txt_available_wb;
    private NavigationView navigationView;
    /**
     * Holds the payout table; WriteValues looks up the same view by id again rather than reading
     * this field.
     */
    private TableLayout displayLinear;
    /**
     * -1 means no group has been expanded yet; onGroupExpand compares each new expansion against
     * this value and then overwrites it.
     */
    private int lastExpandedPosition = -1;
    private ExpandableListView expListView;
    /**
     * Child labels per group, keyed by the exact header text stored in listDataHeader, so both
     * collections must be filled together and in step.
     */
    private HashMap<String, List<String>> listDataChild;
    /**
     * Group labels in display order; the group click handler and the child lookup both index into
     * this list by position.
     */
    private ArrayList<String> listDataHeader;
    /**
     * Flat menu array where each item carries MenuId, ParentId and MenuName; it starts as the
     * array held by Splash_Activity and is replaced if the menu is fetched here.
     */
    private JSONArray HeadingJarray;
    /**
     * Set to this activity in onCreate; a few child-click branches use it as the Intent context
     * instead of the qualified this.
     */
    Activity act;

    /**
     * Binds the drawer toggle and the login/logout button, and picks the button icon from the
     * login flag as it stands when this method runs.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        img_nav_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the drawer and swaps the icon at the same moment; the drawer listener
                // added in onCreate also swaps it when the drawer is dragged open or shut by hand.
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
            public void onClick(View v) {
                // Reads the login flag at tap time, so a sign-in made after this screen opened
                // still routes the tap to the sign-out dialog.
                if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {

                    AppUtils.showDialogSignOut(Monthly_Repurchase_Payout_Detail_Report_Activity.this);

                } else {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Login_New_Activity.class));
                }
            }
        });

        // The icon is chosen once here and is not refreshed later, so it reflects the login state
        // at setup time.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_repurchase_payout_report);

        // Any failure while wiring views ends setup early and shows the shared exception dialog;
        // views after the failing step stay unbound.
        try {
            act = this;
            // Lets vector drawables from resources be used on older platform versions through the
            // compat library.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The visible title comes from txt_heading set further down, so the action bar title
            // is cleared.
            getSupportActionBar().setTitle("");
            // Runs before drawer and navigationView are assigned; this works because the handlers
            // it installs only read those fields when tapped.
            SetupToolbar();

            // Keeps the soft keyboard closed when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Looked up before the request starts, although WriteValues finds the table again by
            // the same id.
            displayLinear = findViewById(R.id.displayLinear);

            // The login check is started before the drawer views below are bound. Its
            // onPostExecute is posted to the main thread, so it runs only after onCreate has
            // returned and those fields are set.
            if (AppUtils.isNetworkAvailable(this)) {
                executeLoginRequest();
            } else {
                // Without a network nothing is requested, so the table stays empty and the drawer
                // list never gets an adapter.
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }

            //Navigation Drawer
            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
            // Header widgets live inside the navigation view's first header, not in the activity
            // layout, so they are found through this view.
            View header = navigationView.getHeaderView(0);

            txt_welcome_name = header.findViewById(R.id.txt_welcome_name);
            txt_available_wb = header.findViewById(R.id.txt_available_wb);
            txt_id_number = header.findViewById(R.id.txt_id_number);
            profileImage = header.findViewById(R.id.iv_Profile_Pic);
            // The whole header block acts as a shortcut to the profile screen, handled by the
            // listener below.
            LinearLayout LL_Nav = header.findViewById(R.id.LL_Nav);

            expListView = findViewById(R.id.left_drawer);
            TextView txt_heading = findViewById(R.id.txt_heading);
            txt_heading.setText("Monthly Repurchase Payout Detail Report");

            // Empty placeholders; enableExpandableList replaces both with fresh instances before
            // the adapter is built.
            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();

            // May be null or empty if the splash screen did not load the menu;
            // enableExpandableList then fetches it.
            HeadingJarray = Splash_Activity.HeadingJarray;

            // Only a user whose stored USER_TYPE equals DISTRIBUTOR, ignoring case, reacts to the
            // tap. Any other type, including an empty value, does nothing.
            LL_Nav.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (AppController.getSpUserInfo().getString(SPUtils.USER_TYPE, "").equalsIgnoreCase("DISTRIBUTOR")) {
                        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                            startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Profile_View_Activity.class));
                        } else {
                            startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Login_New_Activity.class));
                        }
                        if (drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    }
                }
            });

            // Keeps the toolbar icon in step with the drawer when it is opened or closed by swipe
            // rather than by the toggle button.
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
            // Errors raised during setup are printed and then reported through the shared dialog
            // rather than crashing the activity.
            e.printStackTrace();
            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
        }
    }

    /**
     * Checks the stored user id and password with the login service as user type D, and lets the
     * screen load its data only if the service accepts them.
     */
    private void executeLoginRequest() {

        try {
            // When the network is down, no request is made and nothing happens.
            if (AppUtils.isNetworkAvailable(Monthly_Repurchase_Payout_Detail_Report_Activity.this)) {
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        // The dialog stays up until onPostExecute dismisses it.
                        AppUtils.showProgressDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                    }

                    @Override
                    protected String doInBackground(Void... params) {

                        // Stays empty if the call throws; parsing the empty text in onPostExecute
                        // then fails and the exception dialog is shown.
                        String Response = "";
                        try {

                            List<NameValuePair> nameValuePairs = new ArrayList<>();

                            // Credentials come from the stored user info; missing values are sent
                            // as empty strings.
                            nameValuePairs.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            nameValuePairs.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            nameValuePairs.add(new BasicNameValuePair("UserType", "D"));
                            // Runs on a pool thread, so the blocking web call does not hold up the
                            // main thread.
                            Response = AppUtils.callWebServiceWithMultiParam(Monthly_Repurchase_Payout_Detail_Report_Activity.this, nameValuePairs, QueryUtils.methodMemberLoginOnPortal, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return Response;
                    }

                    @Override
                    protected void onPostExecute(String Response) {

                        try {
                            // Dismissed before parsing so the dialog closes even when the response
                            // cannot be parsed.
                            AppUtils.dismissProgressDialog();
                            JSONObject jsonObject = new JSONObject(Response);

                            // Status is compared case-insensitively with the text True; any other
                            // value, such as False, takes the sign-out path.
                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                                // All report, menu and header loading waits until this point, so a
                                // rejected login shows none of it.
                                continueapp();
                            } else {

                                Toast.makeText(Monthly_Repurchase_Payout_Detail_Report_Activity.this, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                // Both preference sets are wiped; commit writes synchronously, so
                                // the login screen sees the cleared state.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                Intent intent = new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Login_New_Activity.class);
                                // Clearing the task removes this screen and anything under it from
                                // the back stack, so Back cannot return to the report.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // Passed to the login screen; what it does with this flag is
                                // decided there.
                                intent.putExtra("SendToHome", true);
                                startActivity(intent);
                                // Ends this screen, since its data is no longer valid for a
                                // logged-out user.
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                        }


                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
        }
    }

    /**
     * Starts the asynchronous report fetch, then builds the drawer list and header synchronously;
     * the table fills in later when the request returns.
     */
    public void continueapp() {

        executeMonthlyIncentiveRequest();

        enableExpandableList();

        LoadNavigationHeaderItems();
    }

    /**
     * Requests this user's payout entries by stored form number and hands the Data array to
     * WriteValues; a false status shows the server's Message in an alert.
     */
    private void executeMonthlyIncentiveRequest() {

        try {
            if (AppUtils.isNetworkAvailable(Monthly_Repurchase_Payout_Detail_Report_Activity.this)) {
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String Response = "";
                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<>();
                            // An absent form number is sent as an empty string.
                            nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            Response = AppUtils.callWebServiceWithMultiParam(Monthly_Repurchase_Payout_Detail_Report_Activity.this, nameValuePairs, QueryUtils.methodMonthlyRepurchaseDetailsPayout, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return Response;
                    }

                    @Override
                    protected void onPostExecute(String Response) {
                        // Dismissed before parsing so the dialog never outlives the request,
                        // whatever the response.
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {

                                // getJSONArray throws if Data is missing or not an array, which
                                // leads to the exception dialog instead of an empty table.
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                WriteValues(jsonArray);

                            } else {
                                AppUtils.dismissProgressDialog();
                                // Shows the server's own Message text, so the wording comes from
                                // the response.
                                AppUtils.alertDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this, jsonObject.getString("Message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                        }


                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
        }
    }

    /**
     * Builds the payout table: a header row followed by one row per payout entry.
     */
    @SuppressLint("SetTextI18n")
    private void WriteValues(JSONArray jsonArray) {
        DecimalFormat df2 = new DecimalFormat("#.###");

        // Padding is derived from the scaled density, so it follows the user's font scale as well
        // as screen density.
        float density = getResources().getDisplayMetrics().scaledDensity;

        // Ten scaled units truncated to whole pixels; for example, a scaledDensity of 2.625 gives
        // 26.25, which becomes 26 px.
        int mPadding = (int) (density * 10);
        // Rows are added to whatever the table already holds; a second call would append a second
        // header and a second set of rows.
        TableLayout tableLayout = findViewById(R.id.displayLinear);
        // Loads the bundled font once and shares it across every header and row cell.
        Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto);

        // The header row is built once, before the loop, and sits above every data row.
        TableRow rowHeader = new TableRow(this);
        rowHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
        // The header background comes from a color resource, and the header text is set to white
        // further down.
        rowHeader.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        // Header cell with no text that sits above the column of View buttons in the rows.
        TextView txt_empty = new TextView(this);
        TextView txt_Payout_No = new TextView(this);
        TextView txt_month_Name = new TextView(this);
        TextView txt_from_date = new TextView(this);
        TextView txt_to_date = new TextView(this);
        TextView txt_Matching_Bonus = new TextView(this);
        TextView txt_Direct_Sponsor_Bonus = new TextView(this);
        TextView txt_Royalty = new TextView(this);
        TextView txt_Gross_Incentive = new TextView(this);
        TextView txt_TDS_Amount = new TextView(this);
        TextView txt_Admin_Charge = new TextView(this);
        TextView txt_Repurchase_Charge = new TextView(this);
        TextView txt_Previous_Balance = new TextView(this);
        TextView txt_Net_Incentive = new TextView(this);
        TextView txt_Closing_Balance = new TextView(this);
        TextView txt_Bp = new TextView(this);
        TextView txt_Pp = new TextView(this);
        TextView txt_PBV = new TextView(this);

        // Embedded line breaks split the longer labels over two lines so the header columns stay
        // narrow.
        txt_Payout_No.setText("Payout No");
        txt_month_Name.setText("Month\nName");
        txt_from_date.setText("From Date");
        txt_to_date.setText("To Date");
        txt_Matching_Bonus.setText("Matching\nBonus");
        txt_Direct_Sponsor_Bonus.setText("Direct\nSponsor Bonus");
        txt_Royalty.setText("Philan New\nCommer Royalty");
        txt_Gross_Incentive.setText("Gross\nIncentive");
        txt_TDS_Amount.setText("TDS Amount");
        txt_Admin_Charge.setText("Admin\nCharge");
        txt_Repurchase_Charge.setText("Repurchase\nCharge");
        txt_Previous_Balance.setText("Previous\nBalance");
        txt_Net_Incentive.setText("Net\nIncentive");
        txt_Closing_Balance.setText("Closing\nBalance");

        // Every cell gets the same padding as the data cells, which helps the header line up with
        // the row contents.
        txt_empty.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Payout_No.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_month_Name.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_from_date.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_to_date.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Matching_Bonus.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Direct_Sponsor_Bonus.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Royalty.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Gross_Incentive.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_TDS_Amount.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Admin_Charge.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Repurchase_Charge.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Previous_Balance.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Net_Incentive.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Closing_Balance.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Bp.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_Pp.setPadding(mPadding, mPadding, mPadding, mPadding);
        txt_PBV.setPadding(mPadding, mPadding, mPadding, mPadding);

        txt_empty.setTypeface(typeface);
        txt_Payout_No.setTypeface(typeface);
        txt_month_Name.setTypeface(typeface);
        txt_from_date.setTypeface(typeface);
        txt_to_date.setTypeface(typeface);
        txt_Matching_Bonus.setTypeface(typeface);
        txt_Direct_Sponsor_Bonus.setTypeface(typeface);
        txt_Royalty.setTypeface(typeface);
        txt_Gross_Incentive.setTypeface(typeface);
        txt_TDS_Amount.setTypeface(typeface);
        txt_Admin_Charge.setTypeface(typeface);
        txt_Repurchase_Charge.setTypeface(typeface);
        txt_Previous_Balance.setTypeface(typeface);
        txt_Net_Incentive.setTypeface(typeface);
        txt_Closing_Balance.setTypeface(typeface);
        txt_Bp.setTypeface(typeface);
        txt_Pp.setTypeface(typeface);
        txt_PBV.setTypeface(typeface);

        // Header text is 14 sp, one size larger than the 13 sp data cells.
        txt_empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Payout_No.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_month_Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_from_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_to_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Matching_Bonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Direct_Sponsor_Bonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Royalty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Gross_Incentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_TDS_Amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Admin_Charge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Repurchase_Charge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Previous_Balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Net_Incentive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Closing_Balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Bp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_Pp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_PBV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // Centered text in both header and data cells keeps each column aligned.
        txt_empty.setGravity(Gravity.CENTER);
        txt_Payout_No.setGravity(Gravity.CENTER);
        txt_month_Name.setGravity(Gravity.CENTER);
        txt_from_date.setGravity(Gravity.CENTER);
        txt_to_date.setGravity(Gravity.CENTER);
        txt_Matching_Bonus.setGravity(Gravity.CENTER);
        txt_Direct_Sponsor_Bonus.setGravity(Gravity.CENTER);
        txt_Royalty.setGravity(Gravity.CENTER);
        txt_Gross_Incentive.setGravity(Gravity.CENTER);
        txt_TDS_Amount.setGravity(Gravity.CENTER);
        txt_Admin_Charge.setGravity(Gravity.CENTER);
        txt_Repurchase_Charge.setGravity(Gravity.CENTER);
        txt_Previous_Balance.setGravity(Gravity.CENTER);
        txt_Net_Incentive.setGravity(Gravity.CENTER);
        txt_Closing_Balance.setGravity(Gravity.CENTER);
        txt_Bp.setGravity(Gravity.CENTER);
        txt_Pp.setGravity(Gravity.CENTER);
        txt_PBV.setGravity(Gravity.CENTER);

        txt_empty.setTextColor(Color.WHITE);
        txt_Payout_No.setTextColor(Color.WHITE);
        txt_month_Name.setTextColor(Color.WHITE);
        txt_from_date.setTextColor(Color.WHITE);
        txt_to_date.setTextColor(Color.WHITE);
        txt_Matching_Bonus.setTextColor(Color.WHITE);
        txt_Direct_Sponsor_Bonus.setTextColor(Color.WHITE);
        txt_Royalty.setTextColor(Color.WHITE);
        txt_Gross_Incentive.setTextColor(Color.WHITE);
        txt_TDS_Amount.setTextColor(Color.WHITE);
        txt_Admin_Charge.setTextColor(Color.WHITE);
        txt_Repurchase_Charge.setTextColor(Color.WHITE);
        txt_Previous_Balance.setTextColor(Color.WHITE);
        txt_Net_Incentive.setTextColor(Color.WHITE);
        txt_Closing_Balance.setTextColor(Color.WHITE);
        txt_Bp.setTextColor(Color.WHITE);
        txt_Pp.setTextColor(Color.WHITE);
        txt_PBV.setTextColor(Color.WHITE);

        // This add order fixes the column order; the row loop must add its cells in the same
        // sequence, or values land under the wrong headings.
        rowHeader.addView(txt_empty);
        rowHeader.addView(txt_Payout_No);
        rowHeader.addView(txt_month_Name);
        rowHeader.addView(txt_from_date);
        rowHeader.addView(txt_to_date);
        rowHeader.addView(txt_Matching_Bonus);
        rowHeader.addView(txt_Direct_Sponsor_Bonus);
        rowHeader.addView(txt_Royalty);
        rowHeader.addView(txt_Gross_Incentive);
        rowHeader.addView(txt_TDS_Amount);
        rowHeader.addView(txt_Admin_Charge);
        rowHeader.addView(txt_Repurchase_Charge);
        rowHeader.addView(txt_Previous_Balance);
        rowHeader.addView(txt_Net_Incentive);
        rowHeader.addView(txt_Closing_Balance);

        // A divider one raw pixel tall and as wide as the table, added between the header and the
        // first row.
        View headerLine = new View(this);
        headerLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        headerLine.setBackgroundColor(Color.parseColor("#cccccc"));

        // The header and its divider are added before any entry is parsed, so an empty Data array
        // still shows the header.
        tableLayout.addView(rowHeader);
        tableLayout.addView(headerLine);
        JSONObject jsonObject;
        // One row and one divider per array entry; an array of length zero adds nothing more.
        for (int j = 0; j < jsonArray.length(); j++) {
            // a faulty entry is skipped, the remaining rows are still added
            try {
                // getJSONObject throws if the entry is not an object, so that entry is handled by
                // the catch at the bottom of the loop.
                jsonObject = jsonArray.getJSONObject(j);

                // The keys contain spaces and must match the server's field names exactly; getInt
                // throws when the value is missing or not numeric.
                int Payout_No = jsonObject.getInt("Payout No");
                // getString coerces numbers to text, so amounts sent as numbers still display; a
                // missing key throws and that entry is not shown.
                String Month_Name = jsonObject.getString("Month Name");
                String From_Date = jsonObject.getString("From Date");
                String To_Date = jsonObject.getString("To Date");
                String Matching_Bonus = jsonObject.getString("Matching Bonus");
                String Direct_Sponsor_Bonus = jsonObject.getString("Direct Sponsor Bonus");
                String Royalty = jsonObject.getString("Philan New Commer Royalty");
                String Gross_Incentive = jsonObject.getString("Gross Incentive");
                String TDS_Amount = jsonObject.getString("TDS Amount");
                String Admin_Charge = jsonObject.getString("Admin Charge");
                String Repurchase_Charge = jsonObject.getString("Repurchase Charge");
                String Previous_Balance = jsonObject.getString("Previous Balance");
                String Net_Incentive = jsonObject.getString("Net Incentive");
                String Closing_Balance = jsonObject.getString("Closing Balance");

                StringBuilder sb = new StringBuilder(Payout_No);
                int i = 0;
                while ((i = sb.indexOf(" ", i + 11)) != -1) {
                    sb.replace(i, i + 1, "\n");
                }

                StringBuilder sb1 = new StringBuilder(Month_Name);
                int i1 = 0;
                while ((i1 = sb1.indexOf(" ", i1 + 11)) != -1) {
                    sb1.replace(i1, i1 + 1, "\n");
                }

                // Each entry gets its own row and its own set of views; nothing is reused between
                // entries.
                TableRow row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                // Row padding adds vertical space around the cells, which already carry their own
                // padding.
                row.setPadding(0, mPadding, 0, mPadding);

                // Striping uses the array index, so entry 0 is white, entry 1 grey and entry 2
                // white; a skipped entry still uses up its index.
                if (j % 2 != 0) {
                    row.setBackgroundColor(Color.parseColor("#dddddd"));
                } else {
                    row.setBackgroundColor(Color.WHITE);
                }

                TextView txt_empty_R = new TextView(this);
                TextView txt_Payout_No_R = new TextView(this);
                TextView txt_month_Name_R = new TextView(this);
                TextView txt_from_date_R = new TextView(this);
                TextView txt_to_date_R = new TextView(this);
                TextView txt_Matching_Bonus_R = new TextView(this);
                TextView txt_Direct_Sponsor_Bonus_R = new TextView(this);
                TextView txt_Royalty_R = new TextView(this);
                TextView txt_Gross_Incentive_R = new TextView(this);
                TextView txt_TDS_Amount_R = new TextView(this);
                TextView txt_Admin_Charge_R = new TextView(this);
                TextView txt_Repurchase_Charge_R = new TextView(this);
                TextView txt_Previous_Balance_R = new TextView(this);
                TextView txt_Net_Incentive_R = new TextView(this);
                TextView txt_Closing_Balance_R = new TextView(this);
                TextView txt_Bp_R = new TextView(this);
                TextView txt_Pp_R = new TextView(this);
                TextView txt_PBV_R = new TextView(this);

                // The label turns this cell into a tappable button that opens the statement for
                // this payout.
                txt_empty_R.setText("View");
                // Concatenating with an empty string turns the int into display text.
                txt_Payout_No_R.setText("" + Payout_No);
                // The payout number is stored as the view id so the click listener can read it
                // back from the view.
                txt_Payout_No_R.setId(Payout_No);
                // The server values are shown exactly as received, with no formatting applied.
                txt_month_Name_R.setText(Month_Name);
                txt_from_date_R.setText(From_Date);
                txt_to_date_R.setText(To_Date);
                txt_Matching_Bonus_R.setText(Matching_Bonus);
                txt_Direct_Sponsor_Bonus_R.setText(Direct_Sponsor_Bonus);
                txt_Royalty_R.setText(Royalty);
                txt_Gross_Incentive_R.setText(Gross_Incentive);
                txt_TDS_Amount_R.setText(TDS_Amount);
                txt_Admin_Charge_R.setText(Admin_Charge);
                txt_Repurchase_Charge_R.setText(Repurchase_Charge);
                txt_Previous_Balance_R.setText(Previous_Balance);
                txt_Net_Incentive_R.setText(Net_Incentive);
                txt_Closing_Balance_R.setText(Closing_Balance);

                // Same padding as the header cells so the columns line up.
                txt_empty_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Payout_No_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_month_Name_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_from_date_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_to_date_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Matching_Bonus_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Direct_Sponsor_Bonus_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Royalty_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Gross_Incentive_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_TDS_Amount_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Admin_Charge_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Repurchase_Charge_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Previous_Balance_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Net_Incentive_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Closing_Balance_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Bp_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_Pp_R.setPadding(mPadding, mPadding, mPadding, mPadding);
                txt_PBV_R.setPadding(mPadding, mPadding, mPadding, mPadding);

                txt_empty_R.setTypeface(typeface);
                txt_Payout_No_R.setTypeface(typeface);
                txt_month_Name_R.setTypeface(typeface);
                txt_from_date_R.setTypeface(typeface);
                txt_to_date_R.setTypeface(typeface);
                txt_Matching_Bonus_R.setTypeface(typeface);
                txt_Direct_Sponsor_Bonus_R.setTypeface(typeface);
                txt_Royalty_R.setTypeface(typeface);
                txt_Gross_Incentive_R.setTypeface(typeface);
                txt_TDS_Amount_R.setTypeface(typeface);
                txt_Admin_Charge_R.setTypeface(typeface);
                txt_Repurchase_Charge_R.setTypeface(typeface);
                txt_Previous_Balance_R.setTypeface(typeface);
                txt_Net_Incentive_R.setTypeface(typeface);
                txt_Closing_Balance_R.setTypeface(typeface);
                txt_Bp_R.setTypeface(typeface);
                txt_Pp_R.setTypeface(typeface);
                txt_PBV_R.setTypeface(typeface);

                // Data cells use 13 sp, one step below the 14 sp header.
                txt_empty_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Payout_No_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_month_Name_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_from_date_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_to_date_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Matching_Bonus_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Direct_Sponsor_Bonus_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Royalty_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Gross_Incentive_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_TDS_Amount_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Admin_Charge_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Repurchase_Charge_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Previous_Balance_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Net_Incentive_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Closing_Balance_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Bp_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_Pp_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txt_PBV_R.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                // Centered like the header so each value sits under its heading.
                txt_empty_R.setGravity(Gravity.CENTER);
                txt_Payout_No_R.setGravity(Gravity.CENTER);
                txt_month_Name_R.setGravity(Gravity.CENTER);
                txt_from_date_R.setGravity(Gravity.CENTER);
                txt_to_date_R.setGravity(Gravity.CENTER);
                txt_Matching_Bonus_R.setGravity(Gravity.CENTER);
                txt_Direct_Sponsor_Bonus_R.setGravity(Gravity.CENTER);
                txt_Royalty_R.setGravity(Gravity.CENTER);
                txt_Gross_Incentive_R.setGravity(Gravity.CENTER);
                txt_TDS_Amount_R.setGravity(Gravity.CENTER);
                txt_Admin_Charge_R.setGravity(Gravity.CENTER);
                txt_Repurchase_Charge_R.setGravity(Gravity.CENTER);
                txt_Previous_Balance_R.setGravity(Gravity.CENTER);
                txt_Net_Incentive_R.setGravity(Gravity.CENTER);
                txt_Closing_Balance_R.setGravity(Gravity.CENTER);
                txt_Bp_R.setGravity(Gravity.CENTER);
                txt_Pp_R.setGravity(Gravity.CENTER);
                txt_PBV_R.setGravity(Gravity.CENTER);

                // Only the button cell gets an explicit black text color; the other cells keep the
                // default text color.
                txt_empty_R.setTextColor(getResources().getColor(R.color.black));

                // Side margins keep the rounded gray background of the View cell from touching the
                // neighbouring cell.
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(mPadding, 0, mPadding, 0);
                // The rounded rectangle background makes the View cell look like a button.
                txt_empty_R.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_gray));
                txt_empty_R.setLayoutParams(layoutParams);

                // Each row's listener captures that row's own payout cell, so a tap always opens
                // the statement for the row that was tapped.
                txt_empty_R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reads the payout number back from the view id; for example, id 12 gives
                        // the text "12".
                        String payoutId = txt_Payout_No_R.getId() + "";
                        // Starts empty so an encoding failure would encode nothing; UTF-8 is a
                        // charset every Java platform must support.
                        byte[] data = new byte[0];
                        try {
                            data = payoutId.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Base64 of the UTF-8 bytes; the text "12" encodes to MTI=.
                        String encrypPayoutno = Base64.encodeToString(data, Base64.DEFAULT);
                        byte[] formNoData = new byte[0];
                        try {
                            // The stored form number is encoded the same way; an absent value
                            // becomes an empty byte array.
                            formNoData = AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "").getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String encrypFormno = Base64.encodeToString(formNoData, Base64.DEFAULT);
                        // Appends the encoded payout number directly to the base URL from
                        // AppUtils, then adds the FNo parameter holding the encoded form number.
                        String Path = AppUtils.ViewMonthlyRepurchseStatementURL() + encrypPayoutno + "&FNo=" + encrypFormno;
                        // Writes the full statement URL to the log at error level.
                        Log.e("Path", Path);
                        // The statement screen receives the finished URL in the URL extra.
                        startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Incentive_Statement_Activity.class).putExtra("URL", Path));
                    }
                });

                // Cells are added in the same order as the header cells.
                row.addView(txt_empty_R);
                row.addView(txt_Payout_No_R);
                row.addView(txt_month_Name_R);
                row.addView(txt_from_date_R);
                row.addView(txt_to_date_R);
                row.addView(txt_Matching_Bonus_R);
                row.addView(txt_Direct_Sponsor_Bonus_R);
                row.addView(txt_Royalty_R);
                row.addView(txt_Gross_Incentive_R);
                row.addView(txt_TDS_Amount_R);
                row.addView(txt_Admin_Charge_R);
                row.addView(txt_Repurchase_Charge_R);
                row.addView(txt_Previous_Balance_R);
                row.addView(txt_Net_Incentive_R);
                row.addView(txt_Closing_Balance_R);

                // Divider under every row, matching the one under the header.
                View line = new View(this);
                line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(Color.parseColor("#cccccc"));

                // The row and its divider are added only after every field has parsed, so a
                // failing entry adds nothing at all.
                tableLayout.addView(row);
                tableLayout.addView(line);
            } catch (Exception e) {
                // The failure is only printed and the loop moves on to the next entry.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The superclass is called first, then any progress dialog still open from a pending
        // request is closed so it does not outlive the activity.
        super.onDestroy();

        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
        }
    }

    /**
     * Builds the drawer menu from the cached menu array or requests it, then installs click and
     * expand handlers that start other screens by matching the visible labels.
     */
    private void enableExpandableList() {

        // Fresh lists are created here and the adapter below keeps these same instances, which
        // lets a later fill by executeTogetDrawerMenuItems appear after notifyDataSetChanged.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // A logged-out user gets an adapter over empty lists, so the drawer menu shows nothing.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {

            // Uses the menu already held when it has at least one item.
            if (HeadingJarray != null && HeadingJarray.length() > 0) {
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            } else {
                // Returns at once; the adapter below is built on the still-empty lists and is
                // refreshed when the response arrives.
                executeTogetDrawerMenuItems();
            }
        }

        // Built with the same list and map objects that prepareListDataDistributor fills.
        final ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        // Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Groups are recognised by their displayed label, so any change in server menu
                // names or capitalisation helpers affects which branch matches.
                String itemselection = listDataHeader.get(groupPosition);

                // Labels are trimmed and compared ignoring case; a group whose label matches none
                // of these branches only expands or collapses.
                if (itemselection.trim().equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, DashBoard_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else if (itemselection.trim().equalsIgnoreCase("Logout")) {
                    // Logout is the group that prepareListDataDistributor always appends at the
                    // end, and it has no children.
                    AppUtils.showDialogSignOut(Monthly_Repurchase_Payout_Detail_Report_Activity.this);

                } else if (itemselection.trim().equalsIgnoreCase("New Joining")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Register_Free_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                else if (itemselection.trim().equalsIgnoreCase("Franchisee List")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Franchisee_List_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                else if (itemselection.trim().equalsIgnoreCase("Enquiry")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Register_Complaint_Activity.class));
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                // Returning false lets the list carry on with its default expand or collapse for
                // the clicked group.
                return false;
            }
        });

        // Keeps only one group expanded at a time
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding group 2 and then group 5 collapses 2 and records 5; expanding the
                // group already recorded collapses nothing.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;

            }
        });

        // Child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Looks up the children by the group's label text and then takes the tapped index;
                // the map key must be the same text that sits in listDataHeader.
                String selectedItem = listDataChild.get(
                        listDataHeader.get(groupPosition)).get(
                        childPosition);

                // Each branch trims the label and compares it ignoring case; a label that matches
                // no branch starts nothing and only closes the drawer.
                if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Profile_View_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Update Profile")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Profile_Update_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Change_Password_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Register_Free_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Binary Genealogy")) {
                    // The genealogy URL is built by QueryUtils and shown in the genealogy screen
                    // through the URL extra.
                    String Path = QueryUtils.getViewBinarygenealogyURL(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Sponsor_genealogy_Activity.class).putExtra("URL", Path));
                }
                else if (selectedItem.trim().equalsIgnoreCase("Downline Team Detail")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Downline_Team_Details_Activity.class));
                }
                else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
                    String Path = QueryUtils.getViewgenealogyURL(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Sponsor_genealogy_Activity.class).putExtra("URL", Path));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
                    // The same screen serves two reports; the Action extra, Sponsor here and
                    // Direct in the next branch, tells it which one to show.
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Sponsor_team_details_Activity.class).putExtra("Action", "Sponsor"));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.bv_detail_report))) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Sponsor_team_details_Activity.class).putExtra("Action", "Direct"));
                } else if (selectedItem.trim().equalsIgnoreCase("Gold Downline Team Detaill")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Gold_Downline_Team_Details_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Diamond Downline Team Detail")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Diamond_Downline_Team_Details_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.welcome_letter))) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, WelcomeLetter_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.upload_kyc))) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, KYCUploadDocument_Activity.class).putExtra("HEADING", "Update"));
                } else if (selectedItem.trim().equalsIgnoreCase("ID Card")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, ID_card_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Auto Pool Details")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Auto_Growth_Pool_Details_Activity.class));

                } else if (selectedItem.trim().equalsIgnoreCase("Downline Team Auto Pool Inc.")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Downline_Team_Auto_Growth_Incentive_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Repurchase Bill Summary")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Repurchase_Bill_Summary.class));
                } else if (selectedItem.trim().equalsIgnoreCase(getResources().getString(R.string.purchase_reports))) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Repurchase_BV_Detail.class));
                }
                else if (selectedItem.trim().equalsIgnoreCase("Team Repurchase BV Summary")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Repurchase_BV_Summary_Team_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Daily Payout")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Daily_Payout_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Matching Income Report")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Matching_Income_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Gold Income Report")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Gold_Income_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Diamond Income Report")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Diamond_Income_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Daily Single Closing Incentive")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Daily_Single_Closing_Incentive_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Direct Sponsor Bonus Detail")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Direct_Sponsor_Bonus_Detail_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Leadership Income Report")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Leadership_Income_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Repurchase Income")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Repurchase_BV_Summary_Team_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Generated/Issued Pin Details")) {
                    // All e-pin entries go through Transaction_login_Activity, with SEND_TO naming
                    // the screen to open after it.
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "Generated/Issue Pin Details"));
                } else if (selectedItem.trim().equalsIgnoreCase("Topup/E-Pin Detail")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "Topup/E-Pin Detail"));
                } else if (selectedItem.trim().equalsIgnoreCase("E-Pin Transfer")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer"));
                } else if (selectedItem.trim().equalsIgnoreCase("E-Pin Transfer Detail")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer Detail"));
                } else if (selectedItem.trim().equalsIgnoreCase("E-Pin Recieved Detail")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Received Detail"));
                } else if (selectedItem.trim().equalsIgnoreCase("E-Pin Request")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request"));
                } else if (selectedItem.trim().equalsIgnoreCase("E-Pin Request Detail")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request Detail"));
                } else if (selectedItem.trim().equalsIgnoreCase("Product Wallet")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Wallet_Summary_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Product Dispatch Report")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Product_Dispatch_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Other Dispatch Report")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Other_Dispatch_Report_Activity.class));
                }  else if (selectedItem.trim().equalsIgnoreCase("Place Repurchase Order")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, PlaceOrderActivity.class));
                }   else if (selectedItem.trim().equalsIgnoreCase("Order Details")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, MyOrders_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Monthly Repurchase Payout Report")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Monthly_Repurchase_Payout_Report_Activity.class));
                } else if (selectedItem.trim().equalsIgnoreCase("Monthly Repurchase Payout Detail Report")) {
                    // Starts a fresh instance of this same report on top of the current one.
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Monthly_Repurchase_Payout_Detail_Report_Activity.class));
                }
                else if (selectedItem.trim().equalsIgnoreCase("New Repurchase Incentive - July 2020")) {
                    // act refers to this activity, so this works the same as the qualified this
                    // used in the other branches.
                    startActivity(new Intent(act, New_Repurchase_Incentive_Report_Activity.class));
                }
                else if (selectedItem.trim().equalsIgnoreCase("New R.I. Detail Report - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class));
                }
                else if (selectedItem.trim().equalsIgnoreCase("New Repurchase Incentive - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class));
                }
                else if (selectedItem.trim().equalsIgnoreCase("New R.I. Detail Report - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class));
                }
                else if (selectedItem.trim().equalsIgnoreCase("Closing Repurchase BV Detail")) {
                    startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Closing_Repurchase_BV_Summery_Activity.class));
                }
                // Runs after any child tap, matched or not, so the drawer is closed whenever a
                // child is chosen.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                // Returning false leaves the default child-click handling in place.
                return false;
            }
        });
    }

    /**
     * Resets the header to guest values first so nothing shows for a logged-out user, then fills
     * in account details only when the login flag is set.
     */
    private void LoadNavigationHeaderItems() {

        // The id and wallet fields are hidden until there is data for them; the wallet line
        // appears only when its request succeeds.
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);
        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);
        txt_welcome_name.setText("Guest");

        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            // capitalizeFully lowercases the stored first name and then capitalises each word, so
            // ALPHA BETA shows as Alpha Beta.
            String user = WordUtils.capitalizeFully(AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));
            txt_welcome_name.setText(user);
            // A default avatar is set first and replaced only if a stored picture exists.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(icon);
            // Despite the variable name, this shows the stored user id number, not the form
            // number.
            String FormNo = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");
            txt_id_number.setText(FormNo);
            txt_id_number.setVisibility(View.VISIBLE);
            // Asynchronous; the balance line becomes visible later only if the request succeeds.
            executeWalletBalanceRequest();
            final String profilePic = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
            // Only a non-empty stored picture string is decoded; the conversion to a bitmap is
            // done by AppUtils.
            if (!profilePic.equalsIgnoreCase("")) {
                Bitmap profilePhoto = AppUtils.getBitmapFromString(profilePic);
                profileImage.setImageBitmap(profilePhoto);
            }
        }
    }

    /**
     * Fetches the wallet balance for the stored form number without a progress dialog, and shows
     * it in the drawer header only on success; every failure is silent.
     */
    private void executeWalletBalanceRequest() {

        try {
            if (AppUtils.isNetworkAvailable(Monthly_Repurchase_Payout_Detail_Report_Activity.this)) {
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(Void... params) {

                        String Response = "";
                        try {

                            List<NameValuePair> nameValuePairs = new ArrayList<>();
                            // This service expects the key spelled Formno, unlike FormNo in the
                            // payout request.
                            nameValuePairs.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            Response = AppUtils.callWebServiceWithMultiParam(Monthly_Repurchase_Payout_Detail_Report_Activity.this, nameValuePairs, QueryUtils.methodToGetWalletBalance, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return Response;
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onPostExecute(String Response) {
                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            // Data is read before the status check, so a response without a Data
                            // array fails here and the balance stays hidden.
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // Both the status and the exact success message, apart from case, must
                            // match; any other reply leaves the balance hidden.
                            if (jsonObject.getString("Status").equalsIgnoreCase("True") && jsonObject.getString("Message").equalsIgnoreCase("Successfully.!")) {
                                // Only the first Data element is read; its WBalance text is shown
                                // after the label and a currency symbol.
                                String balance = "Wallet Balance : " + "\u20B9 " + jsonArray.getJSONObject(0).getString("WBalance");
                                txt_available_wb.setText(balance);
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

    /*
     * Preparing the list data
     */
    private void prepareListDataDistributor(List<String> listDataHeader, Map<String, List<String>> listDataChild, JSONArray menuArray) {
        // One empty list shared as the children of the Logout group appended at the end.
        ArrayList<String> child = new ArrayList<>();

        try {

            // Group names and their MenuIds are gathered into two parallel lists, so index i in
            // one matches index i in the other.
            ArrayList<String> listHeader = new ArrayList<>();

            List<Integer> groupMenuIds = new ArrayList<>();
            // First pass: items with ParentId 0 are the top-level groups, kept in array order.
            for (int i = 0; i < menuArray.length(); i++) {

                if (menuArray.getJSONObject(i).getInt("ParentId") == 0) {

                    listHeader.add(menuArray.getJSONObject(i).getString("MenuName"));
                    groupMenuIds.add(menuArray.getJSONObject(i).getInt("MenuId"));
                }
            }

            // Second pass scans the whole array once per group; for example, {MenuId 1, ParentId
            // 0, Reports} and {MenuId 5, ParentId 1, Daily Payout} give the group Reports with the
            // single child Daily Payout.
            for (int i = 0; i < listHeader.size(); i++) {

                ArrayList<String> listchild = new ArrayList<>();

                for (int j = 0; j < menuArray.length(); j++) {
                    // The stored Integer is unboxed for this comparison, so ids are compared by
                    // value.
                    if (groupMenuIds.get(i) == menuArray.getJSONObject(j).getInt("ParentId")) {
                        // Child labels go through the same capitalisation helper as the group
                        // names, and onChildClick compares against these converted labels.
                        listchild.add(AppUtils.CapsFirstLetterString(menuArray.getJSONObject(j).getString("MenuName")));
                    }
                }

                // The converted label becomes both the displayed header and the map key, so click
                // lookups must use this form and not the raw MenuName.
                listDataHeader.add(AppUtils.CapsFirstLetterString(listHeader.get(i)));

                // Assumes listDataHeader was empty on entry so that index i is the group just
                // added; enableExpandableList provides fresh lists for this.
                listDataChild.put(listDataHeader.get(i), listchild);
            }


            // Always added last with no children, giving the group click handler its Logout entry.
            listDataHeader.add("Logout");
            listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), child);


        } catch (Exception e) {
            // A malformed item stops the build partway through: groups added so far remain and
            // Logout is not appended.
            e.printStackTrace();
        }

    }

    /**
     * Fetches the menu array with no parameters, stores it in HeadingJarray and fills the lists
     * the adapter already holds, then refreshes the adapter.
     */
    private void executeTogetDrawerMenuItems() {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
            }

            @Override
            protected String doInBackground(Void... params) {
                String Response = "";
                // Raises the priority of the pool thread that runs this request.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                try {

                    List<NameValuePair> nameValuePairs = new ArrayList<>();

                    // The menu service takes no parameters, so an empty list is sent.
                    Response = AppUtils.callWebServiceWithMultiParam(Monthly_Repurchase_Payout_Detail_Report_Activity.this, nameValuePairs, QueryUtils.methodtoGetDrawerMenuItems, TAG);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return Response;
            }

            @Override
            protected void onPostExecute(String Response) {

                try {

                    // Dismissed before parsing so the dialog closes whether or not the response is
                    // usable.
                    AppUtils.dismissProgressDialog();

                    JSONObject jsonObject = new JSONObject(Response);

                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {

                        // Updates only this activity's field; Splash_Activity's array is left as
                        // it was.
                        HeadingJarray = jsonObject.getJSONArray("Data");

                        // Fills the lists the adapter was built with and then tells it to redraw;
                        // the lists must still be the ones enableExpandableList created.
                        prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
                        ((ExpandableListAdapter) expListView.getExpandableListAdapter()).notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // Any failure is only printed, leaving the drawer menu empty.
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void executeEncryptFormNoRequest(final String encryptedpayoutno) {

        try {
            if (AppUtils.isNetworkAvailable(Monthly_Repurchase_Payout_Detail_Report_Activity.this)) {
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                    }

                    @Override
                    protected String doInBackground(Void... params) {

                        String Response = "";
                        try {

                            List<NameValuePair> nameValuePairs = new ArrayList<>();

                            nameValuePairs.add(new BasicNameValuePair("BillNo", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            Response = AppUtils.callWebServiceWithMultiParam(Monthly_Repurchase_Payout_Detail_Report_Activity.this, nameValuePairs, QueryUtils.methodToWebEncryption, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                        }

                        return Response;
                    }

                    @Override
                    protected void onPostExecute(String Response) {
                        AppUtils.dismissProgressDialog();
                        try {

                            JSONObject jsonObject = new JSONObject(Response);

                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {

                                String encrypFormno = jsonObject.getString("Message");

                                String Path = AppUtils.ViewDailyincentiveURL() + encryptedpayoutno + "&FNo=" + encrypFormno;
                                Log.e("Path", Path);
                                startActivity(new Intent(Monthly_Repurchase_Payout_Detail_Report_Activity.this, Incentive_Statement_Activity.class).putExtra("URL", Path));
                            } else {
                                AppUtils.alertDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this, jsonObject.getString("Message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
        }
    }

    private void executeEncryptPayoutNoRequest(final String payoutno) {

        try {
            if (AppUtils.isNetworkAvailable(Monthly_Repurchase_Payout_Detail_Report_Activity.this)) {
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                    }

                    @Override
                    protected String doInBackground(Void... params) {

                        String Response = "";
                        try {

                            List<NameValuePair> nameValuePairs = new ArrayList<>();

                            nameValuePairs.add(new BasicNameValuePair("BillNo", payoutno));
                            Response = AppUtils.callWebServiceWithMultiParam(Monthly_Repurchase_Payout_Detail_Report_Activity.this, nameValuePairs, QueryUtils.methodToWebEncryption, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                        }

                        return Response;
                    }

                    @Override
                    protected void onPostExecute(String Response) {
                        AppUtils.dismissProgressDialog();
                        try {

                            JSONObject jsonObject = new JSONObject(Response);

                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {

                                executeEncryptFormNoRequest(jsonObject.getString("Message"));
                            } else {
                                AppUtils.alertDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this, jsonObject.getString("Message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(Monthly_Repurchase_Payout_Detail_Report_Activity.this);
        }
    }
}
