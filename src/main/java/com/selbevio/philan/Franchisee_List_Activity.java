/*
 * Shows a searchable table of franchisees, filtered by party name and state, inside a screen with
 * a navigation drawer built from a server menu. On create it re-checks the stored login with the
 * server; only on success does continueapp load the state list, build the drawer and fill the
 * drawer header. Spinner selections and the Submit button both call executeFranchiseelistRequest,
 * whose JSON "Data" array WriteValues turns into table rows. All network work runs in AsyncTasks
 * on the thread pool, and the results are applied to shared fields and views in onPostExecute on
 * the main thread. A failed login clears the stored user data and sends the user to the login
 * screen.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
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
 * Holds the views, the drawer menu data and the current state selection as fields, so that
 * listeners and async callbacks created in onCreate can read and change them after onCreate
 * returns.
 */
public class Franchisee_List_Activity extends AppCompatActivity {

    /**
     * Passed as the last argument to every AppUtils.callWebServiceWithMultiParam call in this
     * class.
     */
    private String TAG = "Franchisee_List_Activity";

    /**
     * Set first thing inside onCreate's try block; every listener and async task uses it as the
     * Context, so nothing that reads it may run before that assignment.
     */
    Activity act;

    /**
     * img_nav_back switches between the open-menu and close-menu drawables; both its own click
     * handler and the drawer listener set it, so it stays in step however the drawer moves.
     */
    ImageView img_nav_back, img_login_logout;

    private DrawerLayout drawer;
    private NavigationView navigationView;

    private CircularImageView profileImage;
    private TextView txt_welcome_name, txt_id_number, txt_available_wb;
    private ExpandableListView expListView;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    /**
     * Index of the drawer group expanded last, or -1 when no group has been expanded; only the
     * group-expand listener updates it.
     */
    private int lastExpandedPosition = -1;

    /**
     * Bound to the same view id as displayLinear; the request callbacks and WriteValues use this
     * field to show, hide and refill the table.
     */
    TableLayout ll;

    /**
     * Bound to the table view but not read anywhere else in this class; ll refers to the same
     * view.
     */
    private TableLayout displayLinear;

    /**
     * Starts as the array Splash_Activity holds; it is replaced by the drawer-menu response when
     * that array was null or empty at the time the drawer was built.
     */
    private JSONArray HeadingJarray;

    TextInputEditText edtxt_search_keyword;
    Spinner spinner_selectstate;
    Button btn_submit;

    /**
     * Stays empty until executeStateRequest completes, and the spinner listener ignores selections
     * while it is empty.
     */
    JSONArray jsonarray_statelist;

    /**
     * Rebuilt on every spinState call; the spinner adapter displays these objects.
     */
    List<StackHelperState> stackHelperList = new ArrayList<>();
    /**
     * A code of "0" makes the spinner listener blank Statename, so the franchisee request is sent
     * with an empty statename.
     */
    String Statecode = "0";
    String Statename = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_franchisee_list);

        try {
            act = Franchisee_List_Activity.this;
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because setSupportActionBar has just installed
            // the toolbar.
            getSupportActionBar().setTitle("");
            // Assigns img_nav_back and img_login_logout, which the drawer listener registered
            // further down dereferences.
            SetupToolbar();

            // Keeps the soft keyboard closed on entry even though the screen has a search field.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            displayLinear = findViewById(R.id.displayLinear);

            // The login check starts before the drawer, spinner and header views are bound further
            // down; this works because onPostExecute can only run on the main thread after
            // onCreate returns. Without a network, continueapp is never called, so the state list,
            // drawer menu and header stay empty until the activity is created again.
            if (AppUtils.isNetworkAvailable(Franchisee_List_Activity.this)) {
                executeLoginRequest();
            } else
                AppUtils.alertDialog(Franchisee_List_Activity.this, getResources().getString(R.string.txt_networkAlert));

            ll = findViewById(R.id.displayLinear);

            drawer = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);

            // The navigation view's first header view holds the name, ID, balance and profile
            // picture views.
            View view = navigationView.getHeaderView(0);
            txt_welcome_name = view.findViewById(R.id.txt_welcome_name);
            txt_available_wb = view.findViewById(R.id.txt_available_wb);
            txt_id_number = view.findViewById(R.id.txt_id_number);
            profileImage = view.findViewById(R.id.iv_Profile_Pic);
            final LinearLayout LL_header = view.findViewById(R.id.LL_Nav);
            expListView = findViewById(R.id.left_drawer);

            spinner_selectstate = findViewById(R.id.spinner_selectstate);
            edtxt_search_keyword = findViewById(R.id.edtxt_search_keyword);
            btn_submit = findViewById(R.id.btn_submit);

            // An empty array keeps the spinner listener inactive until real states, or the single
            // fallback entry, are loaded.
            jsonarray_statelist = new JSONArray();

            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            // Copies the reference only; enableExpandableList decides whether this cached menu can
            // be used or must be fetched.
            HeadingJarray = Splash_Activity.HeadingJarray;

            LL_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // USER_TYPE is read from preferences on every tap; only "DISTRIBUTOR" in any
                    // letter case reacts, and taps from other user types do nothing.
                    String USER_TYPE = AppController.getSpUserInfo().getString(SPUtils.USER_TYPE, "");

                    if (USER_TYPE.equalsIgnoreCase("DISTRIBUTOR")) {
                        // A logged-in distributor goes to the profile screen, anyone else to the
                        // login screen.
                        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false))
                            startActivity(new Intent(act, Profile_View_Activity.class));
                        else
                            startActivity(new Intent(act, Login_New_Activity.class));

                        // The drawer is closed after the launch so it is shut when the user comes
                        // back.
                        if (drawer.isDrawerOpen(Gravity.START))
                            drawer.closeDrawer(Gravity.START);
                    }
                }
            });

            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Keeps the toolbar icon correct when the drawer is opened by a swipe rather
                    // than by the toolbar button.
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

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is hidden before the request so it does not cover the progress
                    // dialog or the table.
                    AppUtils.hideKeyboardOnClick(act, view);

                    // Sends whatever text is in the search field together with the current
                    // Statename, which is empty when the selected state has code "0".
                    executeFranchiseelistRequest(edtxt_search_keyword.getText().toString(), Statename);
                }
            });

            spinner_selectstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Runs on user selections and also once after spinState sets a new adapter,
                // because Android reports the initial selection, so the table loads without a tap.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Ignores callbacks that arrive before the state list has loaded.
                    if (jsonarray_statelist.length() > 0) {

                        Statename = ((StackHelperState) spinner_selectstate.getSelectedItem()).getStateName();

                        Statecode = ((StackHelperState) spinner_selectstate.getSelectedItem()).getCode();

                        // Code "0" marks the fallback entry built in executeStateRequest, so its
                        // display text is never sent as a filter.
                        if (Statecode.equalsIgnoreCase("0"))
                            Statename = "";

                        executeFranchiseelistRequest(edtxt_search_keyword.getText().toString(), Statename);
                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } catch (Exception e) {
            // Any exception skips the rest of the setup and shows the generic exception dialog, so
            // listeners registered after the failing step are never attached.
            e.printStackTrace();
            AppUtils.showExceptionDialog(Franchisee_List_Activity.this);
        }
    }

    /**
     * Binds the two toolbar icons, wires their clicks and picks the login/logout icon from the
     * stored login flag; onCreate calls it before the drawer listener that uses img_nav_back.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the drawer; the icon changes right away, and the drawer listener sets the
                // same icon again when the open or close finishes.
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

                // A logged-out user goes to the login screen; a logged-in user gets the sign-out
                // dialog instead.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false))
                    startActivity(new Intent(act, Login_New_Activity.class));
                else
                    AppUtils.showDialogSignOut(act);
            }
        });

        // The icon is chosen once at setup and is not updated if the login flag changes while this
        // activity is alive.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false))
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        else
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
    }

    /**
     * Logs in again with the user ID and password stored in preferences, and either continues
     * loading the screen or forces a new login.
     */
    private void executeLoginRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // Shown on the main thread before doInBackground starts; onPostExecute
                        // dismisses it before parsing.
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {

                        // Stays empty if the call throws; new JSONObject("") then throws in
                        // onPostExecute and the exception dialog is shown.
                        String result = "";

                        try {
                            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                            nameValuePair.add(new BasicNameValuePair("UserID", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
                            nameValuePair.add(new BasicNameValuePair("Password", AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD, "")));
                            // The user type is always sent as "D", whatever USER_TYPE holds in
                            // preferences.
                            nameValuePair.add(new BasicNameValuePair("UserType", "D"));
                            result = AppUtils.callWebServiceWithMultiParam(act, nameValuePair, QueryUtils.methodMemberLoginOnPortal, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            AppUtils.dismissProgressDialog();
                            JSONObject jsonobject = new JSONObject(result);
                            // Status is compared with "True" ignoring case; a missing Status key
                            // throws and ends in the exception dialog rather than the logout
                            // branch.
                            if (jsonobject.getString("Status").equalsIgnoreCase("True")) {

                                // Only a confirmed login loads the states, the drawer menu and the
                                // header.
                                continueapp();

                            } else {
                                Toast.makeText(act, "Please Login to continue..", Toast.LENGTH_SHORT).show();
                                // Both preference stores are cleared, so IS_LOGIN reads false
                                // everywhere; commit writes synchronously, so the login screen
                                // never sees the old values.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                Intent Home = new Intent(act, Login_New_Activity.class);
                                // The flags clear the whole task, so Back from the login screen
                                // cannot return to this or any earlier screen.
                                Home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                Home.putExtra("SendToHome", true);
                                startActivity(Home);

                                // Closes this screen as well, since its drawer and header were
                                // built for the old session.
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
     * Starts the state request, builds the drawer and fills the header one after another; each of
     * these may start its own async request, so up to three requests can be running at once and
     * they may finish in any order.
     */
    public void continueapp() {

        executeStateRequest();

        enableExpandableList();
        LoadNavigationHeaderItems();
    }

    /**
     * Fetches franchisees matching partyname and statename and either redraws the table or hides
     * it with the server's message; called from both the Submit button and the spinner.
     */
    private void executeFranchiseelistRequest(final String partyname, final String statename) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {

                        String result = "";

                        try {
                            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                            // Both parameters are always sent, even when empty, so an empty party
                            // name or state is passed to the server as an empty string.
                            nameValuePair.add(new BasicNameValuePair("PartyName", "" + partyname));
                            nameValuePair.add(new BasicNameValuePair("statename", "" + statename));
                            result = AppUtils.callWebServiceWithMultiParam(act, nameValuePair, QueryUtils.methodToFranchiseList, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonobject = new JSONObject(result);
                            // Data is read before Status is checked, so a response without a Data
                            // array goes to the exception dialog rather than the Message alert.
                            JSONArray jsonarray = jsonobject.getJSONArray("Data");
                            if (jsonobject.getString("Status").equalsIgnoreCase("True")) {

                                // A successful response with an empty Data array still shows the
                                // table, holding only its header row.
                                ll.setVisibility(View.VISIBLE);
                                WriteValues(jsonarray);

                            } else {

                                // Hiding the table clears any rows left from an earlier successful
                                // search from view.
                                ll.setVisibility(View.GONE);
                                AppUtils.alertDialog(act, jsonobject.getString("Message"));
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
     * Rebuilds the table from the response: one header row and divider, then one row and divider
     * for each record, each row holding six cells styled in code.
     */
    private void WriteValues(JSONArray jsonarray) {

        // Old rows are removed first so repeated searches replace the table instead of adding to
        // it.
        ll.removeAllViews();

        // scaledDensity is the sp scale factor, so the padding also grows with the user's
        // font-size setting; with a factor of 2.0, padding_10dp is (int)(10 * 2.0) = 20 pixels.
        float scale = getResources().getDisplayMetrics().scaledDensity;
        final int padding_10dp = (int) (10 * scale);

        // The font is loaded once per call and shared by every cell in the table.
        Typeface tf = ResourcesCompat.getFont(Franchisee_List_Activity.this, R.font.roboto);

        TableRow row0 = new TableRow(this);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
        row0.setLayoutParams(lp);
        // Only the header row gets this colour; data rows get white or grey below.
        row0.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        TextView txt_rn = new TextView(this);
        TextView txt_partyname = new TextView(this);
        TextView txt_address = new TextView(this);
        TextView txt_city = new TextView(this);
        TextView txt_state = new TextView(this);
        TextView txt_pinno = new TextView(this);
        TextView txt5 = new TextView(this);
        TextView txt6 = new TextView(this);
        TextView txt7 = new TextView(this);
        TextView txt8 = new TextView(this);
        TextView txt9 = new TextView(this);
        TextView txt10 = new TextView(this);
        TextView txt11 = new TextView(this);
        TextView txt12 = new TextView(this);
        TextView txt13 = new TextView(this);
        TextView txt14 = new TextView(this);
        TextView txt15 = new TextView(this);
        TextView txt16 = new TextView(this);

        // Header labels, in the same order as the six data cells added to each row in the loop.
        txt_rn.setText("S. No.");
        txt_partyname.setText("Party Name");
        txt_address.setText("Address");
        txt_city.setText("City");
        txt_state.setText("State");
        txt_pinno.setText("PinCode");

        txt_rn.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt_partyname.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt_address.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt_city.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt_state.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt_pinno.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt5.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt6.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt7.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt8.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt9.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt10.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt11.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt12.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt13.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt14.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt15.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        txt16.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);

        txt_rn.setTypeface(tf);
        txt_partyname.setTypeface(tf);
        txt_address.setTypeface(tf);
        txt_city.setTypeface(tf);
        txt_state.setTypeface(tf);
        txt_pinno.setTypeface(tf);
        txt5.setTypeface(tf);
        txt6.setTypeface(tf);
        txt7.setTypeface(tf);
        txt8.setTypeface(tf);
        txt9.setTypeface(tf);
        txt10.setTypeface(tf);
        txt11.setTypeface(tf);
        txt12.setTypeface(tf);
        txt13.setTypeface(tf);
        txt14.setTypeface(tf);
        txt15.setTypeface(tf);
        txt16.setTypeface(tf);

        txt_rn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_partyname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_pinno.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        txt_rn.setGravity(Gravity.CENTER);
        txt_partyname.setGravity(Gravity.CENTER);
        txt_address.setGravity(Gravity.CENTER);
        txt_city.setGravity(Gravity.CENTER);
        txt_state.setGravity(Gravity.CENTER);
        txt_pinno.setGravity(Gravity.CENTER);
        txt5.setGravity(Gravity.CENTER);
        txt6.setGravity(Gravity.CENTER);
        txt7.setGravity(Gravity.CENTER);
        txt8.setGravity(Gravity.CENTER);
        txt9.setGravity(Gravity.CENTER);
        txt10.setGravity(Gravity.CENTER);
        txt11.setGravity(Gravity.CENTER);
        txt12.setGravity(Gravity.CENTER);
        txt13.setGravity(Gravity.CENTER);
        txt14.setGravity(Gravity.CENTER);
        txt15.setGravity(Gravity.CENTER);
        txt16.setGravity(Gravity.CENTER);

        txt_rn.setTextColor(Color.WHITE);
        txt_partyname.setTextColor(Color.WHITE);
        txt_address.setTextColor(Color.WHITE);
        txt_city.setTextColor(Color.WHITE);
        txt_state.setTextColor(Color.WHITE);
        txt_pinno.setTextColor(Color.WHITE);
        txt5.setTextColor(Color.WHITE);
        txt6.setTextColor(Color.WHITE);
        txt7.setTextColor(Color.WHITE);
        txt8.setTextColor(Color.WHITE);
        txt9.setTextColor(Color.WHITE);
        txt10.setTextColor(Color.WHITE);
        txt11.setTextColor(Color.WHITE);
        txt12.setTextColor(Color.WHITE);
        txt13.setTextColor(Color.WHITE);
        txt14.setTextColor(Color.WHITE);
        txt15.setTextColor(Color.WHITE);
        txt16.setTextColor(Color.WHITE);

        // Only these six cells are added to the header row, giving the table its six columns.
        row0.addView(txt_rn);
        row0.addView(txt_partyname);
        row0.addView(txt_address);
        row0.addView(txt_city);
        row0.addView(txt_state);
        row0.addView(txt_pinno);

        // A one-pixel-high, full-width view added after each row serves as a divider line.
        View v = new View(Franchisee_List_Activity.this);
        v.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        v.setBackgroundColor(Color.parseColor("#cccccc"));
        ll.addView(row0);
        ll.addView(v);

        // Records are drawn in the order the server returned them; the "Rn" field is shown as
        // given and not counted here.
        for (int i = 0; i < jsonarray.length(); i++) {

            try {
                JSONObject jsonObj = jsonarray.getJSONObject(i);
                // getString throws when a key is missing, which sends this record to the catch at
                // the end of the loop body.
                String RN = jsonObj.getString("Rn");
                String PartyName = jsonObj.getString("PartyName");
                String Address = jsonObj.getString("Address");
                String CityName = jsonObj.getString("CityName");
                String StateName = jsonObj.getString("StateName");
                String PinCode = jsonObj.getString("PinCode");

                // Wrap long text: replace the first space after every 15 characters with a line break
                StringBuilder strb_Address = new StringBuilder(Address);
                // offset is always 0, so both wrapping loops begin checking at index 15.
                int offset = 0;
                // The condition uses Address.length(), which still equals the builder's length
                // because each replacement swaps one character for one. Example: a 16-letter word,
                // a space, a 15-letter word, a space, "cc" (35 chars): j=15 finds the space at 16,
                // j=31 finds the space at 32, then j=47 ends the loop, leaving three lines.
                for (int j = offset + 15; j < Address.length(); j += 15) {
                    // j jumps to the space it found, so the next check starts 15 characters after
                    // the last break rather than after the last 15-character mark.
                    j = strb_Address.indexOf(" ", j);
                    // With no space at or after j, the rest of the text stays on one line however
                    // long it is.
                    if (j == -1)
                        break;
                    strb_Address.replace(j, j + 1, "\n");
                }

                // Party names are wrapped by the same rule as addresses, breaking at the first
                // space at or after every 15 characters.
                StringBuilder strb_PartyName = new StringBuilder(PartyName);
                for (int j = offset + 15; j < PartyName.length(); j += 15) {
                    j = strb_PartyName.indexOf(" ", j);
                    if (j == -1)
                        break;
                    strb_PartyName.replace(j, j + 1, "\n");
                }

                TableRow row = new TableRow(this);
                TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(lp1);
                // Vertical padding on the row comes on top of each cell's own padding.
                row.setPadding(0, padding_10dp, 0, padding_10dp);

                // Alternating backgrounds: i = 0 is white, i = 1 grey, i = 2 white again, counting
                // every record, including one that fails parsing further down.
                if ((i % 2) == 0)
                    row.setBackgroundColor(Color.WHITE);
                else
                    row.setBackgroundColor(Color.parseColor("#dddddd"));

                TextView Textview_RN = new TextView(this);
                TextView Textview_PartyName = new TextView(this);
                TextView Textview_Address = new TextView(this);
                TextView Textview_CityName = new TextView(this);
                TextView Textview_StateName = new TextView(this);
                TextView Textview_PinCode = new TextView(this);
                TextView Textview4 = new TextView(this);
                TextView Textview5 = new TextView(this);
                TextView Textview6 = new TextView(this);
                TextView Textview7 = new TextView(this);
                TextView Textview8 = new TextView(this);
                TextView Textview9 = new TextView(this);
                TextView Textview10 = new TextView(this);
                TextView Textview11 = new TextView(this);
                TextView Textview12 = new TextView(this);
                TextView Textview13 = new TextView(this);
                TextView Textview14 = new TextView(this);
                TextView Textview15 = new TextView(this);

                // Party name and address show the wrapped text; city, state and PIN code are shown
                // exactly as received.
                Textview_RN.setText("" + RN);
                Textview_PartyName.setText("" + strb_PartyName.toString());
                Textview_Address.setText("" + strb_Address.toString());
                Textview_CityName.setText("" + CityName);
                Textview_StateName.setText("" + StateName);
                Textview_PinCode.setText(PinCode);

                Textview_RN.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview_PartyName.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview_Address.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview_CityName.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview_StateName.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview_PinCode.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview4.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview5.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview6.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview7.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview8.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview9.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview10.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview11.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview12.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview13.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview14.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                Textview15.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);

                Textview_RN.setTypeface(tf);
                Textview_PartyName.setTypeface(tf);
                Textview_Address.setTypeface(tf);
                Textview_CityName.setTypeface(tf);
                Textview_StateName.setTypeface(tf);
                Textview_PinCode.setTypeface(tf);
                Textview4.setTypeface(tf);
                Textview5.setTypeface(tf);
                Textview6.setTypeface(tf);
                Textview7.setTypeface(tf);
                Textview8.setTypeface(tf);
                Textview9.setTypeface(tf);
                Textview10.setTypeface(tf);
                Textview11.setTypeface(tf);
                Textview12.setTypeface(tf);
                Textview13.setTypeface(tf);
                Textview14.setTypeface(tf);
                Textview15.setTypeface(tf);

                Textview_RN.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview_PartyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview_Address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview_CityName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview_StateName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview_PinCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Textview15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                Textview_RN.setGravity(Gravity.CENTER);
                Textview_PartyName.setGravity(Gravity.CENTER);
                Textview_Address.setGravity(Gravity.CENTER);
                Textview_CityName.setGravity(Gravity.CENTER);
                Textview_StateName.setGravity(Gravity.CENTER);
                Textview_PinCode.setGravity(Gravity.CENTER);
                Textview4.setGravity(Gravity.CENTER);
                Textview5.setGravity(Gravity.CENTER);
                Textview6.setGravity(Gravity.CENTER);
                Textview7.setGravity(Gravity.CENTER);
                Textview8.setGravity(Gravity.CENTER);
                Textview9.setGravity(Gravity.CENTER);
                Textview10.setGravity(Gravity.CENTER);
                Textview11.setGravity(Gravity.CENTER);
                Textview12.setGravity(Gravity.CENTER);
                Textview13.setGravity(Gravity.CENTER);
                Textview14.setGravity(Gravity.CENTER);
                Textview15.setGravity(Gravity.CENTER);

                // The cells are added in the same order as the header labels, so each value falls
                // under its column.
                row.addView(Textview_RN);
                row.addView(Textview_PartyName);
                row.addView(Textview_Address);
                row.addView(Textview_CityName);
                row.addView(Textview_StateName);
                row.addView(Textview_PinCode);

                // Each data row gets its own divider, matching the one after the header.
                View v1 = new View(Franchisee_List_Activity.this);
                v1.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                v1.setBackgroundColor(Color.parseColor("#cccccc"));
                ll.addView(row);
                ll.addView(v1);
            } catch (Exception e) {
                // A failing record is skipped whole, with neither its row nor its divider added,
                // and the loop moves on to the next record.
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismissing here keeps a progress dialog shown by a still-running request from outliving this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Called even when no dialog is showing; any exception is caught and reported with the
            // exception dialog.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Rebuilds the drawer menu lists and wires the group, expand and child listeners; a logged-out
     * user gets an adapter over empty lists and so an empty drawer.
     */
    private void enableExpandableList() {

        // Fresh lists are created, and the adapter below keeps these same instances;
        // executeTogetDrawerMenuItems later fills them in place, which is why it must never
        // replace them.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            // The cached menu is used when it has entries; otherwise the menu is fetched and the
            // drawer stays empty until that request finishes.
            if (HeadingJarray != null && HeadingJarray.length() > 0) {
                prepareListDataDistributor(listDataHeader, listDataChild, HeadingJarray);
            } else
                executeTogetDrawerMenuItems();
        }
        // The adapter is created at once, even when its lists are still waiting for the fetched
        // menu.
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Headings are matched after trimming and ignoring case, some against string
                // resources and some against literal text; a heading that matches nothing only
                // expands or collapses.
                String Heading = listDataHeader.get(groupPosition);
                if (Heading.trim().equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    startActivity(new Intent(act, DashBoard_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START))
                        drawer.closeDrawer(Gravity.START);
                } else if (Heading.trim().equalsIgnoreCase("Logout")) {
                    // Logout shows the sign-out dialog and leaves the drawer open.
                    AppUtils.showDialogSignOut(act);
                } else if (Heading.trim().equalsIgnoreCase("New Joining")) {
                    startActivity(new Intent(act, Register_Free_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START))
                        drawer.closeDrawer(Gravity.START);
                } else if (Heading.trim().equalsIgnoreCase("Franchisee List")) {
                    // Opens another instance of this same screen on top of the current one.
                    startActivity(new Intent(act, Franchisee_List_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START))
                        drawer.closeDrawer(Gravity.START);
                } else if (Heading.trim().equalsIgnoreCase("Enquiry")) {
                    startActivity(new Intent(act, Register_Complaint_Activity.class));
                    if (drawer.isDrawerOpen(Gravity.START))
                        drawer.closeDrawer(Gravity.START);
                }
                // Returning false lets ExpandableListView expand or collapse the group as it
                // normally does.
                return false;
            }
        });
        // Keep only one group expanded at a time
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps only one group open: with group 0 open, expanding group 2 collapses 0 and
                // records 2; expanding a group that is already recorded collapses nothing.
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
                // The child label is found through the group's heading text, so the map keys must
                // match listDataHeader exactly as prepareListDataDistributor stored them.
                String ChildHeading = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);

                // Each label is trimmed and compared ignoring case against a string resource or a
                // literal, in order; the first match starts its screen, and some targets get
                // extras such as a URL, an action name or a SEND_TO label.
                if (ChildHeading.trim().equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
                    startActivity(new Intent(act, Profile_View_Activity.class));
                } else if (ChildHeading.trim().equalsIgnoreCase("Update Profile")) {
                    startActivity(new Intent(act, Profile_Update_Activity.class));
                } else if (ChildHeading.trim().equalsIgnoreCase(getResources().getString(R.string.change_password))) {
                    startActivity(new Intent(act, Change_Password_Activity.class));
                } else if (ChildHeading.trim().equalsIgnoreCase(getResources().getString(R.string.new_joining)))
                    startActivity(new Intent(act, Register_Free_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Binary Genealogy"))
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewBinarygenealogyURL(act)));
                else if (ChildHeading.trim().equalsIgnoreCase("Downline Team Detail"))
                    startActivity(new Intent(act, Downline_Team_Details_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase(getResources().getString(R.string.generation_structure)))
                    startActivity(new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewgenealogyURL(act)));
                else if (ChildHeading.trim().equalsIgnoreCase(getResources().getString(R.string.sponsor_downline)))
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Sponsor"));
                else if (ChildHeading.trim().equalsIgnoreCase(getResources().getString(R.string.bv_detail_report)))
                    startActivity(new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Direct"));
                else if (ChildHeading.trim().equalsIgnoreCase("Gold Downline Team Detaill"))
                    startActivity(new Intent(act, Gold_Downline_Team_Details_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Diamond Downline Team Detail"))
                    startActivity(new Intent(act, Diamond_Downline_Team_Details_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase(getResources().getString(R.string.welcome_letter)))
                    startActivity(new Intent(act, WelcomeLetter_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase(getResources().getString(R.string.upload_kyc)))
                    startActivity(new Intent(act, KYCUploadDocument_Activity.class).putExtra("HEADING", "Update"));
                else if (ChildHeading.trim().equalsIgnoreCase("ID Card"))
                    startActivity(new Intent(act, ID_card_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Auto Pool Details"))
                    startActivity(new Intent(act, Auto_Growth_Pool_Details_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Downline Team Auto Pool Inc."))
                    startActivity(new Intent(act, Downline_Team_Auto_Growth_Incentive_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Repurchase Bill Summary"))
                    startActivity(new Intent(act, Repurchase_Bill_Summary.class));
                else if (ChildHeading.trim().equalsIgnoreCase(getResources().getString(R.string.purchase_reports)))
                    startActivity(new Intent(act, Repurchase_BV_Detail.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Team Repurchase BV Summary"))
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Daily Payout"))
                    startActivity(new Intent(act, Daily_Payout_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Matching Income Report"))
                    startActivity(new Intent(act, Matching_Income_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Gold Income Report"))
                    startActivity(new Intent(act, Gold_Income_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Diamond Income Report"))
                    startActivity(new Intent(act, Diamond_Income_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Daily Single Closing Incentive"))
                    startActivity(new Intent(act, Daily_Single_Closing_Incentive_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Direct Sponsor Bonus Detail"))
                    startActivity(new Intent(act, Direct_Sponsor_Bonus_Detail_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Leadership Income Report"))
                    startActivity(new Intent(act, Leadership_Income_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Repurchase Income"))
                    startActivity(new Intent(act, Repurchase_BV_Summary_Team_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Generated/Issued Pin Details"))
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Generated/Issue Pin Details"));
                else if (ChildHeading.trim().equalsIgnoreCase("Topup/E-Pin Detail"))
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Topup/E-Pin Detail"));
                else if (ChildHeading.trim().equalsIgnoreCase("E-Pin Transfer"))
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer"));
                else if (ChildHeading.trim().equalsIgnoreCase("E-Pin Transfer Detail"))
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer Detail"));
                else if (ChildHeading.trim().equalsIgnoreCase("E-Pin Recieved Detail"))
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Received Detail"));
                else if (ChildHeading.trim().equalsIgnoreCase("E-Pin Request"))
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request"));
                else if (ChildHeading.trim().equalsIgnoreCase("E-Pin Request Detail"))
                    startActivity(new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request Detail"));
                else if (ChildHeading.trim().equalsIgnoreCase("Product Wallet"))
                    startActivity(new Intent(act, Wallet_Summary_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Product Dispatch Report"))
                    startActivity(new Intent(act, Product_Dispatch_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Other Dispatch Report"))
                    startActivity(new Intent(act, Other_Dispatch_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Place Repurchase Order"))
                    startActivity(new Intent(act, PlaceOrderActivity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Order Details"))
                    startActivity(new Intent(act, MyOrders_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Monthly Repurchase Payout Report"))
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Monthly Repurchase Payout Detail Report"))
                    startActivity(new Intent(act, Monthly_Repurchase_Payout_Detail_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("New Repurchase Incentive - July 2020"))
                    startActivity(new Intent(act, New_Repurchase_Incentive_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("New R.I. Detail Report - July 2020"))
                    startActivity(new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("New Repurchase Incentive - Feb 2021"))
                    startActivity(new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("New R.I. Detail Report - Feb 2021"))
                    startActivity(new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class));
                else if (ChildHeading.trim().equalsIgnoreCase("Closing Repurchase BV Detail"))
                    startActivity(new Intent(act, Closing_Repurchase_BV_Summery_Activity.class));

                // The drawer is closed after every child tap, including one whose label matched
                // nothing.
                if (drawer.isDrawerOpen(Gravity.START))
                    drawer.closeDrawer(Gravity.START);
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

    /**
     * Resets the header to guest defaults, then fills it from preferences only when the login flag
     * is set.
     */
    private void LoadNavigationHeaderItems() {
        // The reset comes first so a logged-out user sees "Guest" with the ID and balance hidden.
        txt_id_number.setText("");
        txt_id_number.setVisibility(View.GONE);
        txt_available_wb.setText("");
        txt_available_wb.setVisibility(View.GONE);
        txt_welcome_name.setText("Guest");

        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            String firstName = AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, "");
            // capitalizeFully lower-cases the rest of each word, so "GUEST USER" becomes "Guest
            // User".
            firstName = WordUtils.capitalizeFully(firstName);
            txt_welcome_name.setText(firstName);

            // The default user icon is set first and replaced below only when a stored picture
            // exists.
            Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            profileImage.setImageBitmap(bMap);

            String id_number = AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "");
            txt_id_number.setText("" + id_number);
            txt_id_number.setVisibility(View.VISIBLE);

            // Runs asynchronously; the balance line stays hidden until a successful response
            // arrives.
            executeWalletBalanceRequest();

            String profile_code = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
            // An empty stored picture string keeps the default icon.
            if (!profile_code.equalsIgnoreCase("")) {
                profileImage.setImageBitmap(AppUtils.getBitmapFromString(profile_code));
            }
        }
    }

    /**
     * Fetches the wallet balance for the stored form number and shows it in the drawer header; no
     * progress dialog is shown and every failure is silent.
     */
    private void executeWalletBalanceRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {

                        String result = "";

                        try {
                            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                            // Sent as "Formno" with the USER_FORM_NUMBER preference, which is
                            // empty when that key is missing.
                            nameValuePair.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            result = AppUtils.callWebServiceWithMultiParam(act, nameValuePair, QueryUtils.methodToGetWalletBalance, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            JSONObject jsonobject = new JSONObject(result);
                            JSONArray jsonarray = jsonobject.getJSONArray("Data");
                            // Both conditions must hold: Status must be "True" and Message
                            // "Successfully.!", each ignoring case; any other message leaves the
                            // balance hidden.
                            if (jsonobject.getString("Status").equalsIgnoreCase("True")
                                    && jsonobject.getString("Message").equalsIgnoreCase("Successfully.!")) {
                                // Only the first record is read; an empty Data array throws here,
                                // is caught, and the balance stays hidden.
                                JSONObject jsonobj = jsonarray.getJSONObject(0);

                                String Balance = jsonobj.getString("WBalance");

                                // The balance text is shown exactly as the server sent it, after a
                                // fixed label and a currency symbol.
                                txt_available_wb.setText("Wallet Balance : \u20B9 " + Balance);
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
     * Turns a flat menu array into group headings and child lists in two passes. Example: items
     * {MenuId 1, ParentId 0}, {MenuId 7, ParentId 1}, {MenuId 9, ParentId 1} give one group whose
     * children are items 7 and 9 in array order, followed by "Logout".
     */
    private void prepareListDataDistributor(List<String> listDataHeader,
                                            Map<String, List<String>> listDataChild, JSONArray HeadingArray) {

        String MenuName = "";
        List<String> HeadingList = new ArrayList<>();

        try {
            // Kept parallel to HeadingList, so index i of each describes the same group.
            List<Integer> groupMenuIds = new ArrayList<>();
            for (int i = 0; i < HeadingArray.length(); i++) {
                int ParentId = HeadingArray.getJSONObject(i).getInt("ParentId");
                // ParentId 0 marks a top-level group; every other item is looked up as a child in
                // the second pass.
                if (ParentId == 0) {
                    MenuName = HeadingArray.getJSONObject(i).getString("MenuName");
                    HeadingList.add(MenuName);
                    groupMenuIds.add(HeadingArray.getJSONObject(i).getInt("MenuId"));
                }
            }

            for (int i = 0; i < HeadingList.size(); i++) {
                List<String> subHeadingList = new ArrayList<>();

                // The whole array is scanned for every group, so the work grows as groups × items;
                // an item whose ParentId is neither 0 nor a group's MenuId, such as a child of a
                // child, never appears.
                for (int j = 0; j < HeadingArray.length(); j++) {
                    // Reading the group's MenuId inside the inner loop gives the same value for
                    // every j.
                    int MenuId = groupMenuIds.get(i);
                    int ParentId = HeadingArray.getJSONObject(j).getInt("ParentId");
                    if (MenuId == ParentId) {
                        MenuName = HeadingArray.getJSONObject(j).getString("MenuName");
                        MenuName = AppUtils.CapsFirstLetterString(MenuName);
                        subHeadingList.add(MenuName);
                    }
                }
                // The heading is capitalised after its children are collected and before it is
                // used as the map key.
                HeadingList.set(i, AppUtils.CapsFirstLetterString(HeadingList.get(i)));
                listDataHeader.add(HeadingList.get(i));
                // Using listDataHeader.get(i) as the key assumes listDataHeader was empty on
                // entry; both callers pass the freshly created lists. Two groups with the same
                // capitalised heading share one key, so the later child list replaces the earlier
                // one.
                listDataChild.put(listDataHeader.get(i), subHeadingList);
            }

            // Logout is always the last group, with an empty child list, so tapping it goes only
            // through the group click handler.
            listDataHeader.add("Logout");
            List<String> emptyList = new ArrayList<>();
            listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), emptyList);
        } catch (Exception e) {
            // An exception part-way leaves the lists partly filled and without the Logout entry,
            // and the drawer shows whatever was added so far.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the drawer menu when no cached menu was available, then fills the adapter's lists in
     * place.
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

                String result = "";

                try {
                    List<NameValuePair> nameValuePair = new ArrayList<>();
                    // The request is sent with no parameters.
                    result = AppUtils.callWebServiceWithMultiParam(act, nameValuePair, QueryUtils.methodtoGetDrawerMenuItems, TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonobject = new JSONObject(result);
                    if (jsonobject.getString("Status").equalsIgnoreCase("True")) {
                        // Storing the array in the field makes a later enableExpandableList call
                        // use it without fetching again.
                        HeadingJarray = jsonobject.getJSONArray("Data");
                        // Fills the same list and map instances the adapter holds and then
                        // notifies it; on a non-"True" status the drawer stays empty.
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
     * Loads the state list for the spinner, substituting a single code-0 entry when the server
     * returns none or reports failure.
     */
    private void executeStateRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... params) {

                String result = "";
                try {
                    List<NameValuePair> nameValuePair = new ArrayList<>();
                    // Any exception is swallowed, leaving an empty result that makes new
                    // JSONObject throw in onPostExecute and show the exception dialog.
                    result = AppUtils.callWebServiceWithMultiParam(act, nameValuePair, QueryUtils.methodMaster_FillState, TAG);
                } catch (Exception ignored) {
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonobject = new JSONObject(result);
                    // Data is read before Status, so a failure response without a Data array ends
                    // in the exception dialog rather than the fallback entry.
                    JSONArray jsonarray = jsonobject.getJSONArray("Data");
                    if (jsonobject.getString("Status").equalsIgnoreCase("True")) {
                        if (jsonarray.length() != 0) {
                            // A non-empty list replaces the empty initial array, which also allows
                            // the spinner listener to act.
                            jsonarray_statelist = jsonarray;
                            spinState();
                        } else {
                            // The fallback entry has STATECODE 0, so the spinner still has one
                            // item and choosing it sends an empty statename.
                            jsonarray_statelist = new JSONArray("[{\"STATECODE\":0,\"State\":\"-- No State Found --\"}]");
                            spinState();
                        }
                    } else {
                        jsonarray_statelist = new JSONArray("[{\"STATECODE\":0,\"State\":\"-- No State Found --\"}]");
                        spinState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(act);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds one StackHelperState for each state JSON object and installs a new adapter on the
     * spinner.
     */
    private void spinState() {
        JSONObject jsonObject;
        stackHelperList = new ArrayList<>();

        try {
            for (int i = 0; i < jsonarray_statelist.length(); i++) {
                jsonObject = jsonarray_statelist.getJSONObject(i);

                // getString turns a numeric STATECODE into text, so a code of 0 becomes "0", which
                // is what the spinner listener tests for.
                Statecode = jsonObject.getString("STATECODE");
                // These fields are overwritten on every pass, so after the loop they hold the last
                // state's values until the spinner listener sets them again.
                Statename = jsonObject.getString("State");

                StackHelperState stackHelperState = new StackHelperState();

                stackHelperState.setStateName(Statename);
                stackHelperState.setCode(Statecode);

                stackHelperList.add(stackHelperState);
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop, but the entries built before it still go into the
            // adapter.
            e.printStackTrace();
        }

        // ArrayAdapter shows each StackHelperState using its toString() in the sppiner_item
        // layout, for both the closed spinner and the drop-down.
        ArrayAdapter<StackHelperState> arrayAdapter = new ArrayAdapter<StackHelperState>(this, R.layout.sppiner_item, stackHelperList);
        arrayAdapter.setDropDownViewResource(R.layout.sppiner_item);
        // Setting the adapter makes the spinner report its initial selection, which starts a
        // franchisee request for the first state.
        spinner_selectstate.setAdapter(arrayAdapter);
    }

}
