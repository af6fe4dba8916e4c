/*
 * Shows the signed-in member's direct sponsor bonus report as a table that is built in code, with
 * a session spinner and a keyword search that both query the server again. onCreate wires up the
 * views and first checks the stored credentials with a login call. Only a successful answer runs
 * continueapp, which loads the session list, builds the drawer menu and fills the drawer header.
 * Choosing a session or pressing submit calls executeDirectSponsorBonusRequest, and WriteValues
 * turns its response into heading, data and total rows. Every network call runs in an AsyncTask
 * whose result arrives on the main thread and updates shared fields such as SessionId,
 * jsonarray_sessionlist and HeadingJarray.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.google.android.material.textfield.TextInputEditText;
import com.selbevio.philan.Adapters.ExpandableListAdapter;
import com.selbevio.philan.Epin.Transaction_login_Activity;
import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.CircularImageView;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;
import com.selbevio.philan.model.StackHelperState;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the report screen's view references and the state its AsyncTask callbacks share. Network
 * results always reach these fields through onPostExecute on the main thread, so no field is
 * written from a background thread.
 */
public class Direct_Sponsor_Bonus_Detail_Activity extends AppCompatActivity {

    /**
     * The simple class name, passed as the last argument to every
     * AppUtils.callWebServiceWithMultiParam call in this class.
     */
    private String TAG = Direct_Sponsor_Bonus_Detail_Activity.class.getSimpleName();
    private DrawerLayout drawer;
    /**
     * -1 means no drawer group has been expanded yet. onGroupExpand stores each newly opened group
     * here so it can collapse that group when a different one opens, which keeps at most one group
     * open at a time.
     */
    private int lastExpandedPosition = -1;

    private NavigationView navigationView;

    private TextView txt_welcome_name, txt_available_wb, txt_id_number;
    private CircularImageView profileImage;

    private ExpandableListAdapter listAdapter;
    private ExpandableListView expListView;

    /**
     * Top-level drawer menu names, in display order. prepareListDataDistributor fills this same
     * list object in place, and the drawer adapter is built from it, so the list should not be
     * swapped for a new one after the adapter exists.
     */
    private ArrayList<String> listDataHeader;
    /**
     * Maps each drawer header name to its child menu names. It is keyed by the text stored in
     * listDataHeader, so two headers with equal text share one entry, and the later child list
     * replaces the earlier one.
     */
    private HashMap<String, List<String>> listDataChild;

    /**
     * Raw drawer menu rows, each with MenuId, ParentId and MenuName. It starts as the array held
     * by Splash_Activity and is replaced by the fetched array when executeTogetDrawerMenuItems
     * succeeds.
     */
    private JSONArray HeadingJarray;

    Spinner spinner_selectstate;
    TextInputEditText edtxt_search_keyword;
    Button btn_submit;
    ImageView img_nav_back, img_login_logout;
    /**
     * The activity itself, stored so anonymous listeners and AsyncTasks can pass it as a Context
     * without qualifying this.
     */
    Activity act;
    /**
     * Session rows from the server, each with SessID and SessnName. The array stays empty until
     * executeSessionRequest answers, and the spinner listener ignores selections while it is
     * empty.
     */
    JSONArray jsonarray_sessionlist;
    /**
     * Spinner entries: a fixed "-- All --" entry with code "0", followed by one entry per session
     * row. spinSession rebuilds it from scratch each time.
     */
    List<StackHelperState> stackHelperList = new ArrayList<>();
    /**
     * Session code sent as Sessid with every report request. "0" matches the code of the "-- All
     * --" entry. spinSession and the spinner listener both overwrite it.
     */
    String SessionId = "0";
    /**
     * Display name of the selected session. The listener and spinSession set it, but the report
     * request never sends it.
     */
    String SessionName = "";

    /**
     * Wires the two toolbar images. One toggles the navigation drawer, and the other either opens
     * the login screen or asks to sign out, depending on the stored login flag.
     */
    public void SetupToolbar() {

        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        img_nav_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View view) {
                // Toggles the drawer and swaps the icon to match its new state. The drawer
                // listener added in onCreate also swaps the icon, which covers the drawer being
                // opened or closed by a swipe instead of this button.
                if (drawer.isDrawerOpen(navigationView)) {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar));
                    drawer.closeDrawer(navigationView);
                } else {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
                    drawer.openDrawer(navigationView);
                }
            }
        });

        img_login_logout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The login flag is read again on every tap, so a sign-in or sign-out that
                // happened since setup still picks the right action.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    Intent intent = new Intent(act, Login_New_Activity.class);
                    startActivity(intent);
                } else {
                    AppUtils.showDialogSignOut(act);
                }
            }
        });

        // The icon is chosen only once, when the toolbar is set up. It does not change on its own
        // if the login state changes while this screen stays open.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_direct_sponsor_bonus_detail);

        // Any exception thrown during view setup is caught here, printed, and reported with the
        // generic exception dialog instead of crashing the activity.
        try {

            // Assigned first because SetupToolbar's listeners and every AsyncTask started from
            // this class use act as their Context.
            act = this;
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            SetupToolbar();
            // Keeps the soft keyboard closed when the screen opens, even though the layout
            // contains the search field.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // displayLinear and ll below are both looked up with R.id.displayLinear, so they refer
            // to the same TableLayout. The report code writes through ll.
            displayLinear = findViewById(R.id.displayLinear);

            // The login task only starts here. Its onPostExecute is posted to the main thread and
            // runs after onCreate returns, so continueapp finds drawer, navigationView and the
            // header views already assigned by the lines below. Without a network connection only
            // an alert is shown, continueapp never runs, and the drawer and session spinner stay
            // empty.
            if (AppUtils.isNetworkAvailable(this)) {
                executeLoginRequest();
            } else {
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }

            ll = findViewById(R.id.displayLinear);
            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
            View headerview = navigationView.getHeaderView(0);

            txt_welcome_name = headerview.findViewById(R.id.txt_welcome_name);
            txt_available_wb = headerview.findViewById(R.id.txt_available_wb);
            txt_id_number = headerview.findViewById(R.id.txt_id_number);
            profileImage = headerview.findViewById(R.id.iv_Profile_Pic);

            LinearLayout LL_Nav = headerview.findViewById(R.id.LL_Nav);

            expListView = findViewById(R.id.left_drawer);

            spinner_selectstate = findViewById(R.id.spinner_selectstate);
            edtxt_search_keyword = findViewById(R.id.edtxt_search_keyword);
            btn_submit = findViewById(R.id.btn_submit);

            jsonarray_sessionlist = new JSONArray();
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            // Reuses the menu array already loaded by Splash_Activity. If it is null or empty,
            // enableExpandableList fetches it again.
            HeadingJarray = Splash_Activity.HeadingJarray;

            LL_Nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header tap only reacts for the DISTRIBUTOR user type, compared ignoring
                    // case. A logged-in user sees the profile and anyone else the login screen.
                    // For any other user type the tap does nothing and the drawer stays open.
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

            // Keeps the toolbar icon in step with the drawer when it is opened or closed by a
            // swipe, not only through img_nav_back.
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerStateChanged(int i) {
                }

                @Override
                public void onDrawerSlide(View view, float v) {
                }

                @Override
                public void onDrawerOpened(View view) {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
                }

                @Override
                public void onDrawerClosed(View view) {
                    img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar));
                }
            });

            // Hides the keyboard, then searches with the current keyword text and whatever
            // SessionId currently holds. An empty keyword is sent as an empty IdNoOrName.
            btn_submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.hideKeyboardOnClick(act, v);
                    executeDirectSponsorBonusRequest(edtxt_search_keyword.getText().toString(), SessionId);
                }
            });

            // Reads the code and name of the chosen StackHelperState and runs the report for that
            // session, keeping the keyword currently typed in the search field.
            spinner_selectstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Before the session list has loaded, jsonarray_sessionlist is empty, so
                    // selections are ignored and no request goes out. Once a response, or the
                    // placeholder row, fills the array, every selection triggers a request.
                    if (jsonarray_sessionlist.length() > 0) {
                        SessionName = ((StackHelperState) spinner_selectstate.getSelectedItem()).getStateName();
                        SessionId = ((StackHelperState) spinner_selectstate.getSelectedItem()).getCode();
                        executeDirectSponsorBonusRequest(edtxt_search_keyword.getText().toString(), SessionId);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }

    /**
     * Both fields hold the TableLayout with id displayLinear. They are declared here, after
     * onCreate, but are ordinary instance fields.
     */
    private TableLayout displayLinear;
    TableLayout ll;

    /**
     * Asks the server to log in again with the user ID and password stored in preferences. On
     * success the rest of the screen loads through continueapp. On a false status the stored
     * session is wiped and the user is sent to login. Nothing happens if the network is
     * unavailable at this point.
     */
    private void executeLoginRequest() {
        try {

            if (AppUtils.isNetworkAvailable(act)) {

                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    protected String doInBackground(Void... params) {

                        String responseString = "";

                        try {

                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            // Empty strings are sent when nothing is stored, and the server is
                            // left to reject them through its Status field.
                            nameValuePairs.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            nameValuePairs.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            // UserType is always "D" for this call.
                            nameValuePairs.add(new BasicNameValuePair("UserType", "D"));
                            responseString = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodMemberLoginOnPortal, TAG);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return responseString;
                    }

                    @Override
                    protected void onPostExecute(String result) {



                        try {
                            // The progress dialog is dismissed before parsing. If the call failed
                            // in the background, result is "" and new JSONObject throws, which
                            // leads to the exception dialog instead of the login redirect.
                            AppUtils.dismissProgressDialog();

                            JSONObject json = new JSONObject(result);
                            // Status is compared ignoring case, so "True" and "true" both count as
                            // success. Any other value, or a missing key (which throws), does not.
                            if (json.getString("Status").equalsIgnoreCase("True")) {
                                continueapp();
                            } else {
                                Toast.makeText(act, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                // Both preference stores are cleared and committed synchronously,
                                // so the login screen starts with no stored user or login flag.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                Intent intent = new Intent(act, Login_New_Activity.class);
                                // CLEAR_TASK together with NEW_TASK starts the login screen as the
                                // only activity in a fresh task. finish() then ends this screen as
                                // well.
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
     * Runs only after the credentials have been accepted. The session list request starts first
     * and fills the spinner later. The drawer menu and header are built at once from stored data,
     * with extra requests started only for the menu, when no cached array exists, and for the
     * wallet balance.
     */
    public void continueapp() {

        executeSessionRequest();
        enableExpandableList();
        LoadNavigationHeaderItems();

    }


    /**
     * Posts Formno from preferences together with the given session code and keyword to the bonus
     * detail method. On success it shows the table and redraws it from the Report and ReportSum
     * arrays. Otherwise it hides the table and shows the server's Message. The call is skipped
     * silently when there is no network.
     */
    private void executeDirectSponsorBonusRequest(final String idNoOrName, final String sessid) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {

                // Async network call started
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String responseString = "";
                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            // Concatenating with "" turns a null argument into the text "null"
                            // instead of throwing.
                            nameValuePairs.add(new BasicNameValuePair("Sessid", "" + sessid));
                            nameValuePairs.add(new BasicNameValuePair("IdNoOrName", "" + idNoOrName));
                            responseString = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodToDirectSponsorBonusDetail, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return responseString;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            // A failed call returns "", so this constructor throws and the
                            // exception dialog is shown while the table keeps its previous
                            // contents and visibility. A true Status without Report or ReportSum
                            // also throws, before the table is shown.
                            JSONObject IncomeReportMain = new JSONObject(result);
                            if (IncomeReportMain.getString("Status").equalsIgnoreCase("True")) {
                                JSONArray ReportArray = IncomeReportMain.getJSONArray("Report");
                                JSONArray ReportSumArray = IncomeReportMain.getJSONArray("ReportSum");
                                ll.setVisibility(View.VISIBLE);
                                WriteValues(ReportArray, ReportSumArray);
                            } else {
                                // Hiding the table on a false status keeps rows from an earlier
                                // search from appearing under a new error message.
                                ll.setVisibility(View.GONE);
                                AppUtils.alertDialog(act, IncomeReportMain.getString("Message"));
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
     * Rebuilds the whole table: one heading row of thirteen labels, one striped row per Report
     * entry, and, when ReportSum has an entry, a totals row from its first object. Each row is
     * followed by a one-pixel grey divider. jsonarray and jsonarraySum must be non-null.
     */
    private void WriteValues(JSONArray jsonarray, JSONArray jsonarraySum) {

        // Formats the totals with at most three decimals and no trailing zeros. For example,
        // 1234.5678 becomes "1234.568" and 12.0 becomes "12".
        DecimalFormat df = new DecimalFormat("#.###");

        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);

        // Clears the previous result first. Without this, each search would add its rows below the
        // earlier ones.
        ll.removeAllViews();

        // Padding is 10 scaled pixels, truncated to an int. For example, a scaledDensity of 2.625
        // gives (int) 26.25 = 26 px on every side of each cell.
        float pixel = getResources().getDisplayMetrics().scaledDensity;
        int padding = (int) (10 * pixel);

        Typeface typeface = ResourcesCompat.getFont(Direct_Sponsor_Bonus_Detail_Activity.this, R.font.roboto);

        /*[ Heading start]******************************************************************************************************/

        TableRow HeadingRow = new TableRow(this);
        HeadingRow.setLayoutParams(params);
        HeadingRow.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        TextView headingSr = new TextView(this);
        TextView headingPayoutNo = new TextView(this);
        TextView headingfromdate = new TextView(this);
        TextView headingtodate = new TextView(this);
        TextView headingidnumber = new TextView(this);
        TextView headingmembername = new TextView(this);
        TextView headingpackagename = new TextView(this);
        TextView headingmobileno = new TextView(this);
        TextView headingbonus = new TextView(this);
        TextView headingBFbonus = new TextView(this);
        TextView headingNewbonus = new TextView(this);
        TextView headingtotalbonus = new TextView(this);
        TextView headingCFbonus = new TextView(this);
        TextView headingPlaceholder = new TextView(this);
        TextView headingPlaceholder2 = new TextView(this);
        TextView headingPlaceholder3 = new TextView(this);
        TextView headingPlaceholder4 = new TextView(this);
        TextView headingPlaceholder5 = new TextView(this);


        // The embedded "\n" characters split long labels over several lines, which keeps the
        // columns narrow.
        headingSr.setText("S. No.");
        headingPayoutNo.setText("Payout\nNo.");
        headingfromdate.setText("From\nDate");
        headingtodate.setText("To Date");
        headingidnumber.setText("ID\nNumber");
        headingmembername.setText("Member\nName");
        headingpackagename.setText("Package\nName");
        headingmobileno.setText("Mobile\nNo.");
        headingbonus.setText("Bonus");
        headingBFbonus.setText("Brought Forward\nMatching Bonus\nBenefit for\nSponsors");
        headingNewbonus.setText("Current Session\nNew Matching\nBonus Benefit\nfor Sponsors");
        headingtotalbonus.setText("Total Matching\nBonus Benefit\nfor Sponsors");
        headingCFbonus.setText("Carry Forward\nMatching Bonus\nBenefit for\nSponsors");

        headingSr.setPadding(padding, padding, padding, padding);
        headingPayoutNo.setPadding(padding, padding, padding, padding);
        headingfromdate.setPadding(padding, padding, padding, padding);
        headingtodate.setPadding(padding, padding, padding, padding);
        headingidnumber.setPadding(padding, padding, padding, padding);
        headingmembername.setPadding(padding, padding, padding, padding);
        headingpackagename.setPadding(padding, padding, padding, padding);
        headingmobileno.setPadding(padding, padding, padding, padding);
        headingbonus.setPadding(padding, padding, padding, padding);
        headingBFbonus.setPadding(padding, padding, padding, padding);
        headingNewbonus.setPadding(padding, padding, padding, padding);
        headingtotalbonus.setPadding(padding, padding, padding, padding);
        headingCFbonus.setPadding(padding, padding, padding, padding);
        headingPlaceholder.setPadding(padding, padding, padding, padding);
        headingPlaceholder2.setPadding(padding, padding, padding, padding);
        headingPlaceholder3.setPadding(padding, padding, padding, padding);
        headingPlaceholder4.setPadding(padding, padding, padding, padding);
        headingPlaceholder5.setPadding(padding, padding, padding, padding);

        headingSr.setTypeface(typeface);
        headingPayoutNo.setTypeface(typeface);
        headingfromdate.setTypeface(typeface);
        headingtodate.setTypeface(typeface);
        headingidnumber.setTypeface(typeface);
        headingmembername.setTypeface(typeface);
        headingpackagename.setTypeface(typeface);
        headingmobileno.setTypeface(typeface);
        headingbonus.setTypeface(typeface);
        headingBFbonus.setTypeface(typeface);
        headingNewbonus.setTypeface(typeface);
        headingtotalbonus.setTypeface(typeface);
        headingCFbonus.setTypeface(typeface);
        headingPlaceholder.setTypeface(typeface);
        headingPlaceholder2.setTypeface(typeface);
        headingPlaceholder3.setTypeface(typeface);
        headingPlaceholder4.setTypeface(typeface);
        headingPlaceholder5.setTypeface(typeface);

        headingSr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingPayoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingfromdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingtodate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingidnumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingmembername.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingpackagename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingmobileno.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingBFbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingNewbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingtotalbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingCFbonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingPlaceholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingPlaceholder2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingPlaceholder3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingPlaceholder4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headingPlaceholder5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        headingSr.setGravity(Gravity.CENTER);
        headingPayoutNo.setGravity(Gravity.CENTER);
        headingfromdate.setGravity(Gravity.CENTER);
        headingtodate.setGravity(Gravity.CENTER);
        headingidnumber.setGravity(Gravity.CENTER);
        headingmembername.setGravity(Gravity.CENTER);
        headingpackagename.setGravity(Gravity.CENTER);
        headingmobileno.setGravity(Gravity.CENTER);
        headingbonus.setGravity(Gravity.CENTER);
        headingBFbonus.setGravity(Gravity.CENTER);
        headingNewbonus.setGravity(Gravity.CENTER);
        headingtotalbonus.setGravity(Gravity.CENTER);
        headingCFbonus.setGravity(Gravity.CENTER);
        headingPlaceholder.setGravity(Gravity.CENTER);
        headingPlaceholder2.setGravity(Gravity.CENTER);
        headingPlaceholder3.setGravity(Gravity.CENTER);
        headingPlaceholder4.setGravity(Gravity.CENTER);
        headingPlaceholder5.setGravity(Gravity.CENTER);

        headingSr.setTextColor(Color.WHITE);
        headingPayoutNo.setTextColor(Color.WHITE);
        headingfromdate.setTextColor(Color.WHITE);
        headingtodate.setTextColor(Color.WHITE);
        headingidnumber.setTextColor(Color.WHITE);
        headingmembername.setTextColor(Color.WHITE);
        headingpackagename.setTextColor(Color.WHITE);
        headingmobileno.setTextColor(Color.WHITE);
        headingbonus.setTextColor(Color.WHITE);
        headingBFbonus.setTextColor(Color.WHITE);
        headingNewbonus.setTextColor(Color.WHITE);
        headingtotalbonus.setTextColor(Color.WHITE);
        headingCFbonus.setTextColor(Color.WHITE);
        headingPlaceholder.setTextColor(Color.WHITE);
        headingPlaceholder2.setTextColor(Color.WHITE);
        headingPlaceholder3.setTextColor(Color.WHITE);
        headingPlaceholder4.setTextColor(Color.WHITE);
        headingPlaceholder5.setTextColor(Color.WHITE);

        // Heading order defines the columns: serial, payout, from, to, ID, name, package, mobile,
        // bonus, then the four matching-bonus columns. Data rows must add their cells in the same
        // order for values to line up under the right labels.
        HeadingRow.addView(headingSr);
        HeadingRow.addView(headingPayoutNo);
        HeadingRow.addView(headingfromdate);
        HeadingRow.addView(headingtodate);
        HeadingRow.addView(headingidnumber);
        HeadingRow.addView(headingmembername);
        HeadingRow.addView(headingpackagename);
        HeadingRow.addView(headingmobileno);
        HeadingRow.addView(headingbonus);
        HeadingRow.addView(headingBFbonus);
        HeadingRow.addView(headingNewbonus);
        HeadingRow.addView(headingtotalbonus);
        HeadingRow.addView(headingCFbonus);

        // The divider's height is a literal 1, which is one physical pixel rather than a
        // density-scaled value.
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(Color.parseColor("#cccccc"));

        ll.addView(HeadingRow);
        ll.addView(view);


        /*[End]****************************************************************************************************************/

        /*[ Data start]********************************************************************************************************/

        for (int i = 0; i < jsonarray.length(); i++) {
            // Each row has its own try, so a Report entry missing any key throws at getString and
            // only that row is left out. The serial number still comes from i, so skipping the
            // entry at i = 2 makes the visible numbers go 1, 2, 4.
            try {

                // getString also accepts numeric JSON values and returns their text form, so
                // numbers are shown exactly as the server sends them, without the DecimalFormat
                // used for totals.
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                String stringpayoutno = jsonobject.getString("SessId");
                String stringfrmdt = jsonobject.getString("FromDate");
                String stringtodt = jsonobject.getString("ToDate");
                String stringidno = jsonobject.getString("idNo");
                String stringmembername = jsonobject.getString("MemName");
                String stringpackage = jsonobject.getString("Kitname");
                String stringmobileno = jsonobject.getString("Mobl");
                String stringbonus = jsonobject.getString("Bonus");
                String stringBFbonus = jsonobject.getString("MatchingBonusBF");
                String stringnewbonus = jsonobject.getString("MatchingBonusNew");
                String stringtotalbonus = jsonobject.getString("MatchingBonusTotal");
                String stringCFbonus = jsonobject.getString("MatchingBonusCF");

                // Replaces spaces with line breaks, but only from index 11 onward, and each later
                // break must come at least 11 characters after the previous one. For "abcdefghijk
                // lmnop qrs", the search from 11 finds the space at 11 and breaks it. The next
                // search starts at 22, past the end, so the space at 17 stays and the text becomes
                // "abcdefghijk\nlmnop qrs".
                StringBuilder str = new StringBuilder(stringfrmdt);
                int j = 0;
                while ((j = str.indexOf(" ", j + 11)) != -1) {
                    str.replace(j, j + 1, "\n");
                }

                StringBuilder str2 = new StringBuilder(stringtodt);
                int k = 0;
                while ((k = str2.indexOf(" ", k + 11)) != -1) {
                    str2.replace(k, k + 1, "\n");
                }

                TableRow DataRow = new TableRow(this);
                DataRow.setLayoutParams(params);
                DataRow.setPadding(0, padding, 0, padding);

                // Alternates row colours starting from white: i = 0 is white, i = 1 is grey, i = 2
                // is white again. A skipped entry therefore puts two rows of the same colour next
                // to each other.
                if (i % 2 == 0) {
                    DataRow.setBackgroundColor(Color.WHITE);
                } else {
                    DataRow.setBackgroundColor(Color.parseColor("#dddddd"));
                }

                TextView DataSr = new TextView(this);
                TextView DataPayOutNo = new TextView(this);
                TextView DataFrmDate = new TextView(this);
                TextView DataToDate = new TextView(this);
                TextView DataIdNo = new TextView(this);
                TextView DataMemName = new TextView(this);
                TextView DataPackage = new TextView(this);
                TextView DataMobNo = new TextView(this);
                TextView DataBonus = new TextView(this);
                TextView DataBFBonus = new TextView(this);
                TextView DataNewBonus = new TextView(this);
                TextView DataTotalBonus = new TextView(this);
                TextView DataCFBonus = new TextView(this);
                TextView DataPlaceholder = new TextView(this);
                TextView DataPlaceholder2 = new TextView(this);
                TextView DataPlaceholder3 = new TextView(this);
                TextView DataPlaceholder4 = new TextView(this);
                TextView DataPlaceholder5 = new TextView(this);


                // The serial number is 1-based. i + 1 is evaluated before the string
                // concatenation, so i = 0 gives "1", not "01".
                DataSr.setText(i + 1 + "");
                DataPayOutNo.setText(stringpayoutno);
                DataFrmDate.setText(str.toString());
                DataToDate.setText(str2.toString());
                DataIdNo.setText(stringidno);
                DataMemName.setText(stringmembername);
                DataPackage.setText(stringpackage);
                DataMobNo.setText(stringmobileno);
                DataBonus.setText(stringbonus);
                DataBFBonus.setText(stringBFbonus);
                DataNewBonus.setText(stringnewbonus);
                DataTotalBonus.setText(stringtotalbonus);
                DataCFBonus.setText(stringCFbonus);

                DataSr.setPadding(padding, padding, padding, padding);
                DataPayOutNo.setPadding(padding, padding, padding, padding);
                DataFrmDate.setPadding(padding, padding, padding, padding);
                DataToDate.setPadding(padding, padding, padding, padding);
                DataIdNo.setPadding(padding, padding, padding, padding);
                DataMemName.setPadding(padding, padding, padding, padding);
                DataPackage.setPadding(padding, padding, padding, padding);
                DataMobNo.setPadding(padding, padding, padding, padding);
                DataBonus.setPadding(padding, padding, padding, padding);
                DataBFBonus.setPadding(padding, padding, padding, padding);
                DataNewBonus.setPadding(padding, padding, padding, padding);
                DataTotalBonus.setPadding(padding, padding, padding, padding);
                DataCFBonus.setPadding(padding, padding, padding, padding);
                DataPlaceholder.setPadding(padding, padding, padding, padding);
                DataPlaceholder2.setPadding(padding, padding, padding, padding);
                DataPlaceholder3.setPadding(padding, padding, padding, padding);
                DataPlaceholder4.setPadding(padding, padding, padding, padding);
                DataPlaceholder5.setPadding(padding, padding, padding, padding);

                DataSr.setTypeface(typeface);
                DataPayOutNo.setTypeface(typeface);
                DataFrmDate.setTypeface(typeface);
                DataToDate.setTypeface(typeface);
                DataIdNo.setTypeface(typeface);
                DataMemName.setTypeface(typeface);
                DataPackage.setTypeface(typeface);
                DataMobNo.setTypeface(typeface);
                DataBonus.setTypeface(typeface);
                DataBFBonus.setTypeface(typeface);
                DataNewBonus.setTypeface(typeface);
                DataTotalBonus.setTypeface(typeface);
                DataCFBonus.setTypeface(typeface);
                DataPlaceholder.setTypeface(typeface);
                DataPlaceholder2.setTypeface(typeface);
                DataPlaceholder3.setTypeface(typeface);
                DataPlaceholder4.setTypeface(typeface);
                DataPlaceholder5.setTypeface(typeface);

                DataSr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataPayOutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataFrmDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataToDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataIdNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataMemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataPackage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataMobNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataBFBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataNewBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataTotalBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataCFBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataPlaceholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataPlaceholder2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataPlaceholder3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataPlaceholder4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                DataPlaceholder5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                DataSr.setGravity(Gravity.CENTER);
                DataPayOutNo.setGravity(Gravity.CENTER);
                DataFrmDate.setGravity(Gravity.CENTER);
                DataToDate.setGravity(Gravity.CENTER);
                DataIdNo.setGravity(Gravity.CENTER);
                DataMemName.setGravity(Gravity.CENTER);
                DataPackage.setGravity(Gravity.CENTER);
                DataMobNo.setGravity(Gravity.CENTER);
                DataBonus.setGravity(Gravity.CENTER);
                DataBFBonus.setGravity(Gravity.CENTER);
                DataNewBonus.setGravity(Gravity.CENTER);
                DataTotalBonus.setGravity(Gravity.CENTER);
                DataCFBonus.setGravity(Gravity.CENTER);
                DataPlaceholder.setGravity(Gravity.CENTER);
                DataPlaceholder2.setGravity(Gravity.CENTER);
                DataPlaceholder3.setGravity(Gravity.CENTER);
                DataPlaceholder4.setGravity(Gravity.CENTER);
                DataPlaceholder5.setGravity(Gravity.CENTER);


                // Added in the same order as the thirteen heading cells, so each value lands under
                // its label. Adding, removing or reordering a column here must be matched in the
                // heading row.
                DataRow.addView(DataSr);
                DataRow.addView(DataPayOutNo);
                DataRow.addView(DataFrmDate);
                DataRow.addView(DataToDate);
                DataRow.addView(DataIdNo);
                DataRow.addView(DataMemName);
                DataRow.addView(DataPackage);
                DataRow.addView(DataMobNo);
                DataRow.addView(DataBonus);
                DataRow.addView(DataBFBonus);
                DataRow.addView(DataNewBonus);
                DataRow.addView(DataTotalBonus);
                DataRow.addView(DataCFBonus);

                View view2 = new View(this);
                view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view2.setBackgroundColor(Color.parseColor("#cccccc"));

                ll.addView(DataRow);
                ll.addView(view2);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        /*[end]*********************************************************************************************************/

        /*[Data Summary start]*********************************************************************************************/

        if (jsonarraySum.length() > 0) {
            // The totals row is built only when ReportSum has at least one object, and only index
            // 0 is read. A missing or non-numeric total makes getDouble throw, and because the row
            // is added to the table only at the end, the whole totals row is then left out.
            try {
                TableRow SumRow = new TableRow(this);
                SumRow.setLayoutParams(params);
                SumRow.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                TextView t1 = new TextView(this);
                TextView t2 = new TextView(this);
                TextView t3 = new TextView(this);
                TextView t4 = new TextView(this);
                TextView t5 = new TextView(this);
                TextView t6 = new TextView(this);
                TextView t7 = new TextView(this);
                TextView t8 = new TextView(this);
                TextView t9 = new TextView(this);
                TextView t10 = new TextView(this);
                TextView t11 = new TextView(this);
                TextView t12 = new TextView(this);
                TextView t13 = new TextView(this);
                TextView t14 = new TextView(this);
                TextView t15 = new TextView(this);
                TextView t16 = new TextView(this);
                TextView t17 = new TextView(this);
                TextView t18 = new TextView(this);

                t18.setText("");
                t1.setText("");
                t2.setText("");
                t3.setText("");
                t4.setText("");
                t5.setText("");
                t6.setText("");
                t7.setText("");
                // The eight leading cells fill the serial to mobile columns, so "Total : " sits in
                // the mobile column and t9 to t13 land under bonus and the four matching-bonus
                // headings.
                t8.setText("Total : ");
                // Totals are parsed as doubles and formatted with df. For example, a Bonus of
                // 500.25 shows as "500.25" and 700 shows as "700".
                t9.setText(df.format(jsonarraySum.getJSONObject(0).getDouble("Bonus")));
                t10.setText(df.format(jsonarraySum.getJSONObject(0).getDouble("MatchingBonusBF")));
                t11.setText(df.format(jsonarraySum.getJSONObject(0).getDouble("MatchingBonusNew")));
                t12.setText(df.format(jsonarraySum.getJSONObject(0).getDouble("MatchingBonusTotal")));
                t13.setText(df.format(jsonarraySum.getJSONObject(0).getDouble("MatchingBonusCF")));
                t14.setText("");
                t15.setText("");
                t16.setText("");
                t17.setText("");

                t1.setPadding(padding, padding, padding, padding);
                t2.setPadding(padding, padding, padding, padding);
                t3.setPadding(padding, padding, padding, padding);
                t4.setPadding(padding, padding, padding, padding);
                t5.setPadding(padding, padding, padding, padding);
                t6.setPadding(padding, padding, padding, padding);
                t7.setPadding(padding, padding, padding, padding);
                t8.setPadding(padding, padding, padding, padding);
                t9.setPadding(padding, padding, padding, padding);
                t10.setPadding(padding, padding, padding, padding);
                t11.setPadding(padding, padding, padding, padding);
                t12.setPadding(padding, padding, padding, padding);
                t13.setPadding(padding, padding, padding, padding);
                t14.setPadding(padding, padding, padding, padding);
                t15.setPadding(padding, padding, padding, padding);
                t16.setPadding(padding, padding, padding, padding);
                t17.setPadding(padding, padding, padding, padding);
                t18.setPadding(padding, padding, padding, padding);

                headingSr.setTypeface(typeface);
                headingPayoutNo.setTypeface(typeface);
                headingfromdate.setTypeface(typeface);
                headingtodate.setTypeface(typeface);
                headingidnumber.setTypeface(typeface);
                headingmembername.setTypeface(typeface);
                headingpackagename.setTypeface(typeface);
                headingmobileno.setTypeface(typeface);
                headingbonus.setTypeface(typeface);
                headingBFbonus.setTypeface(typeface);
                headingNewbonus.setTypeface(typeface);
                headingtotalbonus.setTypeface(typeface);
                headingCFbonus.setTypeface(typeface);
                headingPlaceholder.setTypeface(typeface);
                headingPlaceholder2.setTypeface(typeface);
                headingPlaceholder3.setTypeface(typeface);
                headingPlaceholder4.setTypeface(typeface);
                headingPlaceholder5.setTypeface(typeface);

                t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t18.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                t1.setGravity(Gravity.CENTER);
                t2.setGravity(Gravity.CENTER);
                t3.setGravity(Gravity.CENTER);
                t4.setGravity(Gravity.CENTER);
                t5.setGravity(Gravity.CENTER);
                t6.setGravity(Gravity.CENTER);
                t7.setGravity(Gravity.CENTER);
                t8.setGravity(Gravity.CENTER);
                t9.setGravity(Gravity.CENTER);
                t10.setGravity(Gravity.CENTER);
                t11.setGravity(Gravity.CENTER);
                t12.setGravity(Gravity.CENTER);
                t13.setGravity(Gravity.CENTER);
                t14.setGravity(Gravity.CENTER);
                t15.setGravity(Gravity.CENTER);
                t16.setGravity(Gravity.CENTER);
                t17.setGravity(Gravity.CENTER);
                t18.setGravity(Gravity.CENTER);

                t1.setTextColor(Color.BLACK);
                t2.setTextColor(Color.BLACK);
                t3.setTextColor(Color.BLACK);
                t4.setTextColor(Color.BLACK);
                t5.setTextColor(Color.BLACK);
                t6.setTextColor(Color.BLACK);
                t7.setTextColor(Color.BLACK);
                t8.setTextColor(Color.BLACK);
                t9.setTextColor(Color.BLACK);
                t10.setTextColor(Color.BLACK);
                t11.setTextColor(Color.BLACK);
                t12.setTextColor(Color.BLACK);
                t13.setTextColor(Color.BLACK);
                t14.setTextColor(Color.BLACK);
                t15.setTextColor(Color.BLACK);
                t16.setTextColor(Color.BLACK);
                t17.setTextColor(Color.BLACK);
                t18.setTextColor(Color.BLACK);

                SumRow.addView(t1);
                SumRow.addView(t2);
                SumRow.addView(t3);
                SumRow.addView(t4);
                SumRow.addView(t5);
                SumRow.addView(t6);
                SumRow.addView(t7);
                SumRow.addView(t8);
                SumRow.addView(t9);
                SumRow.addView(t10);
                SumRow.addView(t11);
                SumRow.addView(t12);
                SumRow.addView(t13);
                SumRow.addView(t14);
                SumRow.addView(t15);
                SumRow.addView(t16);
                SumRow.addView(t17);

                View view1 = new View(this);
                view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view1.setBackgroundColor(Color.parseColor("#cccccc"));

                // The totals row and its divider come last, after all data rows.
                ll.addView(SumRow);
                ll.addView(view1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /*[end]*************************************************************************************************************/

    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared progress dialog so that a task still running does not leave its
        // dialog attached to this activity's window after it is gone.
        super.onDestroy();
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Builds the drawer from fresh, empty lists. Logged-in users get the menu built from
     * HeadingJarray at once, or later through executeTogetDrawerMenuItems when no cached array
     * exists. Guests get an empty drawer. It then installs listeners that map header and child
     * names to screens.
     */
    private void enableExpandableList() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // While not logged in, both lists stay empty and no menu request is made, so the adapter
        // below shows nothing.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            if (HeadingJarray == null || HeadingJarray.length() <= 0) {
                executeTogetDrawerMenuItems();
            } else {
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            }
        }

        // The adapter is created from the list objects just assigned. A later menu fetch fills
        // those same objects and then calls notifyDataSetChanged on this adapter.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        // Looks up the tapped header name and opens the screen for the few headers that act
        // directly. Names are matched after trimming and ignoring case, against a resource string
        // for the dashboard and fixed literals for the rest. Other headers only expand or
        // collapse.
        expListView.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                String headingName = listDataHeader.get(groupPosition);
                if (headingName.trim().equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    startActivity(new Intent(act, DashBoard_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                } else if (headingName.trim().equalsIgnoreCase("Logout")) {
                    AppUtils.showDialogSignOut(act);
                } else if (headingName.trim().equalsIgnoreCase("New Joining")) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                } else if (headingName.trim().equalsIgnoreCase("Franchisee List")) {
                    startActivity(new Intent(act, Franchisee_List_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                } else if (headingName.trim().equalsIgnoreCase("Enquiry")) {
                    startActivity(new Intent(act, Register_Complaint_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                }

                // Returning false lets ExpandableListView carry on with its default expand or
                // collapse after the actions above.
                return false;
            }
        });

        // When group 2 is open and group 5 expands, group 2 is collapsed and 5 is remembered.
        // Expanding the remembered group again collapses nothing.
        expListView.setOnGroupExpandListener(new OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {

                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Turns the tapped child's name into a target screen. Some names are compared with string
        // resources and others with fixed literals, always after trimming and ignoring case. A
        // name that matches nothing starts no screen, but the drawer is still closed.
        expListView.setOnChildClickListener(new OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                String headingName = listDataHeader.get(groupPosition);
                // The child list is found through the header's display text, the same key
                // prepareListDataDistributor used with put.
                String menuitems = listDataChild.get(headingName).get(childPosition);

                if (menuitems.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    startActivity(new Intent(act, Profile_View_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Update Profile")) {
                    startActivity(new Intent(act, Profile_Update_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    startActivity(new Intent(act, Change_Password_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Binary Genealogy")) {
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewBinarygenealogyURL(act)));
                } else if (menuitems.trim().equalsIgnoreCase("Downline Team Detail")) {
                    startActivity(new Intent(act, Downline_Team_Details_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewgenealogyURL(act)));
                } else if (menuitems.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Sponsor"));
                } else if (menuitems.trim().equalsIgnoreCase(getResources().getString(R.string.bv_detail_report))) {
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Direct"));
                } else if (menuitems.trim().equalsIgnoreCase("Gold Downline Team Detaill")) {
                    startActivity(new Intent(act, Gold_Downline_Team_Details_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Diamond Downline Team Detail")) {
                    startActivity(new Intent(act, Diamond_Downline_Team_Details_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase(getResources().getString(R.string.welcome_letter))) {
                    startActivity(new Intent(act, WelcomeLetter_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase(getResources().getString(R.string.upload_kyc))) {
                    startActivity(new Intent(act, KYCUploadDocument_Activity.class).putExtra("HEADING", "Update"));
                } else if (menuitems.trim().equalsIgnoreCase("ID Card")) {
                    startActivity(new Intent(act, ID_card_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Auto Pool Details")) {
                    startActivity(new Intent(act, Auto_Growth_Pool_Details_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Downline Team Auto Pool Inc.")) {
                    startActivity(new Intent(act, Downline_Team_Auto_Growth_Incentive_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Repurchase Bill Summary")) {
                    startActivity(new Intent(act, Repurchase_Bill_Summary.class));
                } else if (menuitems.trim().equalsIgnoreCase(getResources().getString(R.string.purchase_reports))) {
                    startActivity(new Intent(act, Repurchase_BV_Detail.class));
                } else if (menuitems.trim().equalsIgnoreCase("Team Repurchase BV Summary")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Daily Payout")) {
                    startActivity(new Intent(act, Daily_Payout_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Matching Income Report")) {
                    startActivity(new Intent(act, Matching_Income_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Gold Income Report")) {
                    startActivity(new Intent(act, Gold_Income_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Diamond Income Report")) {
                    startActivity(new Intent(act, Diamond_Income_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Daily Single Closing Incentive")) {
                    startActivity(new Intent(act, Daily_Single_Closing_Incentive_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Direct Sponsor Bonus Detail")) {
                    startActivity(new Intent(act, Direct_Sponsor_Bonus_Detail_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Leadership Income Report")) {
                    startActivity(new Intent(act, Leadership_Income_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Repurchase Income")) {
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Generated/Issued Pin Details")) {
                    // The E-Pin entries all open the transaction login screen first, passing the
                    // requested destination in SEND_TO. For the received-detail entry, the text
                    // passed differs from the menu name it was matched on.
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Generated/Issue Pin Details"));
                } else if (menuitems.trim().equalsIgnoreCase("Topup/E-Pin Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Topup/E-Pin Detail"));
                } else if (menuitems.trim().equalsIgnoreCase("E-Pin Transfer")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer"));
                } else if (menuitems.trim().equalsIgnoreCase("E-Pin Transfer Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer Detail"));
                } else if (menuitems.trim().equalsIgnoreCase("E-Pin Recieved Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Received Detail"));
                } else if (menuitems.trim().equalsIgnoreCase("E-Pin Request")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request"));
                } else if (menuitems.trim().equalsIgnoreCase("E-Pin Request Detail")) {
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request Detail"));
                } else if (menuitems.trim().equalsIgnoreCase("Product Wallet")) {
                    startActivity(new Intent(act, Wallet_Summary_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Product Dispatch Report")) {
                    startActivity(new Intent(act, Product_Dispatch_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Other Dispatch Report")) {
                    startActivity(new Intent(act, Other_Dispatch_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Place Repurchase Order")) {
                    startActivity(new Intent(act, PlaceOrderActivity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Order Details")) {
                    startActivity(new Intent(act, MyOrders_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Monthly Repurchase Payout Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Monthly Repurchase Payout Detail Report")) {
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Detail_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("New Repurchase Incentive - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("New R.I. Detail Report - July 2020")) {
                    startActivity(new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("New Repurchase Incentive - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("New R.I. Detail Report - Feb 2021")) {
                    startActivity(new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class));
                } else if (menuitems.trim().equalsIgnoreCase("Closing Repurchase BV Detail")) {
                    startActivity(new Intent(act, Closing_Repurchase_BV_Summery_Activity.class));
                }
                // Closes the drawer after every child tap, whether or not a screen was started.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                // Returning false leaves the tap to ExpandableListView's default handling.
                return false;
            }
        });
    }

    /**
     * Fills the drawer header. Everything is first reset to the guest state so no values from an
     * earlier user remain. A logged-in user then gets the capitalised first name, the ID number, a
     * default avatar replaced by the stored picture when one exists, and a wallet balance request.
     */
    private void LoadNavigationHeaderItems() {
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);
        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);
        txt_welcome_name.setText("Guest");

        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {

            // WordUtils.capitalizeFully makes the first letter of each word upper case and the
            // rest lower case. An empty stored name shows as an empty string, not "Guest".
            String stringnavname = WordUtils.capitalizeFully(AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, ""));
            txt_welcome_name.setText(stringnavname);

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(bitmap);

            String idnumber = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");
            txt_id_number.setText(idnumber);
            txt_id_number.setVisibility(View.VISIBLE);
            // The balance line stays hidden until this request answers successfully. On any
            // failure it simply remains hidden.
            executeWalletBalanceRequest();

            // A stored picture is used only when the stored string is non-empty. Otherwise the
            // default avatar set above stays.
            String ProfilePicCode = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
            if (!ProfilePicCode.equalsIgnoreCase("")) {
                Bitmap bitmnew = AppUtils.getBitmapFromString(ProfilePicCode);
                profileImage.setImageBitmap(bitmnew);
            }
        }
    }

    /**
     * Fetches the wallet balance for the stored Formno without a progress dialog. All errors are
     * only printed, so a failure never shows a dialog and leaves the balance line hidden.
     */
    private void executeWalletBalanceRequest() {
        try {

            if (AppUtils.isNetworkAvailable(act)) {

                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(Void... params) {
                        String responseString = "";

                        try {

                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            responseString = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodToGetWalletBalance, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return responseString;
                    }

                    protected void onPostExecute(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // Data is read before Status is checked, so a response without a Data
                            // array throws even when Status is true. The exception is swallowed,
                            // and the balance is not shown.
                            JSONArray jsonarray = json.getJSONArray("Data");

                            // Both the status and the exact message text, compared ignoring case,
                            // must match before the first Data object's WBalance is shown.
                            if (json.getString("Status").equalsIgnoreCase("True") && json.getString("Message").equalsIgnoreCase("Successfully.!")) {
                                JSONObject jsonobject = jsonarray.getJSONObject(0);
                                String walletbalancenew = "Wallet Balance : ₹ " + jsonobject.getString("WBalance");
                                txt_available_wb.setText(walletbalancenew);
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
     * Turns flat menu rows into a two-level menu. Rows with ParentId 0 become headers in array
     * order, and each header gets the rows whose ParentId equals its MenuId. Rows whose parent is
     * not a top-level row appear nowhere. A "Logout" header with no children is always appended
     * last when no exception occurs.
     */
    private void prepareListDataDistributor(List<String> listDataHeader, Map<String, List<String>> listDataChild, JSONArray jsonArray) {
        
        ArrayList<String> categories = new ArrayList<>();
        try {
            List<Integer> groupMenuIds = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // First pass: for example, rows {MenuId 1, ParentId 0}, {MenuId 5, ParentId 1} and
                // {MenuId 2, ParentId 0} give two headers with ids [1, 2].
                if (jsonArray.getJSONObject(i).getInt("ParentId") == 0) {
                    categories.add(jsonArray.getJSONObject(i).getString("MenuName"));
                    groupMenuIds.add(jsonArray.getJSONObject(i).getInt("MenuId"));
                }
            }
            // Second pass: each header scans the whole array again, so in the example the header
            // with id 1 gets the row with MenuId 5 and the header with id 2 gets no children. The
            // work grows with headers times rows.
            for (int i = 0; i < categories.size(); i++) {

                List<String> single_category = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    // groupMenuIds.get(i) is an Integer compared with the int from getInt, so it
                    // is unboxed and the values are compared, not object references.
                    if (groupMenuIds.get(i) == (jsonArray.getJSONObject(j).getInt("ParentId"))) {
                        single_category.add(AppUtils.CapsFirstLetterString(jsonArray.getJSONObject(j).getString("MenuName")));
                    }
                }
                listDataHeader.add(AppUtils.CapsFirstLetterString(categories.get(i)));
                // get(i) returns the header just added only because listDataHeader was empty on
                // entry. Both callers pass the lists that enableExpandableList had just created,
                // and nothing was added to them in between.
                listDataChild.put(listDataHeader.get(i), single_category);
            }
            // If an exception stops the loops, the lists keep the headers added so far and no
            // Logout entry is added.
            List<String> single_category = new ArrayList<>();
            listDataHeader.add("Logout");
            listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), single_category);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the drawer menu from the server when no cached array exists. On a true Status it
     * stores the Data array in HeadingJarray, fills the existing lists and tells the adapter to
     * refresh. Any other outcome is only printed, leaving the drawer empty.
     */
    private void executeTogetDrawerMenuItems() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... params) {
                // Raises the priority of the pool thread running this task while it is in
                // progress.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                String responseString = "";

                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    responseString = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodtoGetDrawerMenuItems, TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return responseString;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject json = new JSONObject(result);

                    if (json.getString("Status").equalsIgnoreCase("True")) {
                        // The freshly loaded array replaces HeadingJarray for this activity only.
                        // The array held by Splash_Activity is not changed here.
                        HeadingJarray = json.getJSONArray("Data");
                        prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
                        listAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the session list with no parameters and always ends by filling the spinner. An empty
     * Data array or a false Status is replaced by a single placeholder row with SessID 0. That row
     * makes jsonarray_sessionlist non-empty, so spinner selections start sending requests.
     */
    private void executeSessionRequest() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            protected String doInBackground(Void... params) {

                String responseString = "";

                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    responseString = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodToFillKitMaster, TAG);
                } catch (Exception e) {
                }

                return responseString;
            }

            @Override
            protected void onPostExecute(String result) {

                try {
                    AppUtils.dismissProgressDialog();
                    // A failed call returns "", and a response without Data throws here before
                    // Status is checked. Both cases show the exception dialog, and the spinner is
                    // not filled.
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonarray = json.getJSONArray("Data");

                    if (json.getString("Status").equalsIgnoreCase("True")) {
                        if (jsonarray.length() != 0) {
                            jsonarray_sessionlist = jsonarray;
                            spinSession();
                        } else {
                            // The placeholder row uses the same keys spinSession reads, SessID and
                            // SessnName, so it becomes an ordinary spinner entry with code "0".
                            jsonarray_sessionlist = new JSONArray("[{\"SessID\":0,\"SessnName\":\"-- No Session Found --\"}]");
                            spinSession();
                        }
                    } else {
                        jsonarray_sessionlist = new JSONArray("[{\"SessID\":0,\"SessnName\":\"-- No Session Found --\"}]");
                        spinSession();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(act);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds the spinner entries: "-- All --" with code "0" first, then one entry per row of
     * jsonarray_sessionlist, read through its SessID and SessnName keys. The new adapter replaces
     * the old one, and the spinner listener can then report a selection and run the report.
     */
    private void spinSession() {
        stackHelperList = new ArrayList<>();
        try {
            // Because this entry is always first, the spinner is never empty, even when the
            // session array is empty.
            StackHelperState stackHelper1 = new StackHelperState();
            stackHelper1.setStateName("-- All --");
            stackHelper1.setCode("0");
            stackHelperList.add(stackHelper1);

            for (int i = 0; i < jsonarray_sessionlist.length(); i++) {

                JSONObject jsonobject = jsonarray_sessionlist.getJSONObject(i);

                // SessionId and SessionName double as loop variables, so after the loop they hold
                // the last session's values. Submit sends that code until the spinner listener
                // sets the selected entry's values.
                SessionId = jsonobject.getString("SessID");
                SessionName = jsonobject.getString("SessnName");

                StackHelperState stackHelper = new StackHelperState();
                stackHelper.setStateName(SessionName);
                stackHelper.setCode(SessionId);
                stackHelperList.add(stackHelper);
            }
        } catch (JSONException e) {
            // If a row lacks a key, the loop stops there, but the entries collected so far are
            // still placed in the spinner below.
            e.printStackTrace();
        }
        // The same row layout is used for the closed spinner and for its drop-down list.
        ArrayAdapter<StackHelperState> adapter = new ArrayAdapter<StackHelperState>(act, R.layout.sppiner_item, stackHelperList);
        adapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectstate.setAdapter(adapter);
    }
}
