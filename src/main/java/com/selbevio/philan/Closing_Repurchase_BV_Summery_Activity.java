/*
 * Shows the logged-in member's business figures for a chosen closing session, as two tables. On
 * create, one background request fetches the list of closing sessions. spinState turns that list
 * into spinner items. Each spinner selection stores the session code in Code and starts a second
 * request for the stored form number and that code. The reply holds two arrays: a five-column
 * summary drawn into ll by WriteValues and a seven-column member table drawn into ll2 by
 * WriteValues2. Both requests run on the AsyncTask thread pool and show a progress dialog, which
 * onPostExecute or onDestroy dismisses.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;
import com.selbevio.philan.model.StackHelperClosingSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Closing_Repurchase_BV_Summery_Activity extends AppCompatActivity {

    /**
     * Holds StackHelperClosingSession items built by spinState; its selection listener is the
     * usual trigger for the summary request.
     */
    Spinner spinner_selectclosingmonth;
    /**
     * Hidden in onCreate, but its click still runs the same summary request as a spinner
     * selection.
     */
    Button btn_submit;
    /**
     * Set at the start of onCreate and used as the context by the listeners, dialogs and both
     * async tasks, so it must be assigned before any of them run.
     */
    Activity act;
    /**
     * Starts as an empty array in onCreate, so the spinner listener does nothing until the session
     * list arrives; it is later replaced by the server's list or by a one-item placeholder.
     */
    JSONArray jsonarray_closingsessionslist;
    /**
     * ll receives the five-column table from WriteValues and ll2 the seven-column table from
     * WriteValues2; both are cleared and rebuilt on each successful response.
     */
    TableLayout ll, ll2;

    /**
     * Passed as the tag argument to every web service call in this class.
     */
    private String TAG = Closing_Repurchase_BV_Summery_Activity.class.getSimpleName();

    /**
     * Replaced by a new list on each spinState call rather than cleared, so an adapter built
     * earlier never sees its data change underneath it.
     */
    List<StackHelperClosingSession> stackHelperList = new ArrayList<StackHelperClosingSession>();//maintains the closing session list
    /**
     * Code is sent as the Session parameter and defaults to "0". Name takes the selected session's
     * display text and is blanked whenever Code is "0". For example, the placeholder item gives
     * Code "0" and Name "".
     */
    String Code = "0", Name = "";

    /**
     * Toolbar icons wired in SetupToolbar: a close button and a login or logout button.
     */
    ImageView img_nav_back,img_login_logout;

    /**
     * Must run after setSupportActionBar in onCreate, because it looks up views inside the toolbar
     * layout. It reads the IS_LOGIN flag once to pick the second icon.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);
        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
        // The nav icon is swapped to a close drawable, and it simply finishes through the normal
        // back handling.
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time. A member who is not logged in goes to the
                // login screen, and one who is logged in gets the sign-out dialog, even if the
                // icon drawn earlier is out of date.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    startActivity(new Intent(act, Login_New_Activity.class));
                } else {
                    AppUtils.showDialogSignOut(act);
                }
            }
        });

        // The icon reflects the login state only at setup time; it is not refreshed later by this
        // class.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_closingrepurchasebvsummery);
        // Any exception during setup is caught and shown through the shared exception dialog.
        try {
            act = this;
            // Lets vector drawables from resources be used by the compat widgets on this screen.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The blank title leaves the toolbar showing only the custom icons set up next.
            getSupportActionBar().setTitle("");
            SetupToolbar();
            // Keeps the soft keyboard hidden when the screen opens; the screen has no field that
            // needs typing.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ll = findViewById(R.id.displayLinear);
            ll2 = findViewById(R.id.displayLinear2);
            spinner_selectclosingmonth = findViewById(R.id.spinner_selectclosingmonth);
            btn_submit = findViewById(R.id.btn_submit);
            // An empty array here keeps the listener's length check false until
            // executeClosingSessionRequest has filled the list.
            jsonarray_closingsessionslist = new JSONArray();
            // The button is hidden, so in practice summary requests come from spinner selections.
            btn_submit.setVisibility(View.GONE);

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard before starting the request, in case it is showing.
                    AppUtils.hideKeyboardOnClick(act, v);
                    executeClosingRepurchaseBVSummeryRequest();
                }
            });

            // Setting the adapter in spinState typically makes the Spinner report its first item
            // as selected, so the first session's summary loads without user action.
            spinner_selectclosingmonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Guards against selection events that arrive before the session list has been
                    // loaded.
                    if (jsonarray_closingsessionslist.length() > 0) {
                        // getStateName holds the DisplaySession text and getCode holds the SessID,
                        // both as set by spinState.
                        Name = ((StackHelperClosingSession) spinner_selectclosingmonth.getSelectedItem()).getStateName();
                        Code = ((StackHelperClosingSession) spinner_selectclosingmonth.getSelectedItem()).getCode();
                        // Code "0" comes from the placeholder entry, so the name is cleared. The
                        // request below still goes out, with Session "0".
                        if (Code.equalsIgnoreCase("0")) {
                            Name = "";
                        }
                        executeClosingRepurchaseBVSummeryRequest();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            // Started last, after the selection listener is in place, so the adapter that
            // spinState sets can trigger the first summary load.
            executeClosingSessionRequest();

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(Closing_Repurchase_BV_Summery_Activity.this);
        }
    }

    /**
     * Fetches the self and team figures for the member's form number and the current Code. With no
     * network connection it does nothing and shows no message.
     */
    private void executeClosingRepurchaseBVSummeryRequest() {

        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    // Starts as an empty string, so a failed call returns "". new JSONObject("")
                    // then throws in onPostExecute, and the exception dialog is shown.
                    String responceStr = "";

                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    protected String doInBackground(Void... unused) {
                        try {
                            // Code is read here on the background thread, so the session used is
                            // whatever was selected when the task ran. The form number falls back
                            // to "" if it is not stored.
                            List<NameValuePair> params = new ArrayList<>();
                            params.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            params.add(new BasicNameValuePair("Session", Code + ""));
                            responceStr = AppUtils.callWebServiceWithMultiParam(act, params, QueryUtils.methodClosingRepurchaseBVSummery, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return responceStr;
                    }

                    protected void onPostExecute(String result) {
                        // Dismissed before parsing, so the dialog closes even when the response
                        // cannot be parsed.
                        AppUtils.dismissProgressDialog();

                        try {
                            // Both arrays are read before Status is checked. If either key is
                            // missing, getJSONArray throws and the exception dialog appears
                            // instead of the server's Message.
                            JSONObject obj = new JSONObject(result);
                            JSONArray selfbvjarray = obj.getJSONArray("FillSelfBVDetail");
                            JSONArray teambvjarray = obj.getJSONArray("FillTeamBVDetail");
                            // Status is compared to "True" case-insensitively, so "true" also
                            // counts as success.
                            if (obj.getString("Status").equalsIgnoreCase("True")) {
                                // An empty array hides that table, so no rows of the previous
                                // session stay in view.
                                ll.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                // For example, one self object and an empty team array leave only
                                // ll visible, holding a header, a divider, one data row and one
                                // line.
                                if (selfbvjarray.length() > 0) {
                                    ll.setVisibility(View.VISIBLE);
                                    WriteValues(selfbvjarray);
                                }
                                if (teambvjarray.length() > 0) {
                                    ll2.setVisibility(View.VISIBLE);
                                    WriteValues2(teambvjarray);
                                }
                            } else {
                                // On a non-success status both tables are hidden and the server's
                                // Message text is shown in an alert.
                                ll.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                AppUtils.alertDialog(act, obj.getString("Message"));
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
     * Rebuilds ll from scratch: a header row, a divider, then one row and one divider per object.
     * An array of 3 objects gives 2 + 3 * 2 = 8 children. Must run on the UI thread, as it does
     * here from onPostExecute.
     */
    private void WriteValues(JSONArray jArray) {
        // Clearing first stops a second response from stacking a new table under the old one.
        ll.removeAllViews();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The padding is 10 scaled pixels truncated to an int. A scaledDensity of 2.0 gives 20,
        // and 2.625 gives 26.25, which becomes 26.
        int pixels = (int) (10 * metrics.scaledDensity);       // set the padding for each items
        // The same font object is applied to every header and cell below.
        Typeface myfont = ResourcesCompat.getFont(Closing_Repurchase_BV_Summery_Activity.this, R.font.roboto);

        //creating the header
        TableRow header = new TableRow(Closing_Repurchase_BV_Summery_Activity.this);
        header.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
        // Header colour comes from a color resource; the data rows get their colours in the loop.
        header.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        //creating textviews for headers
        TextView hSelectedSelf = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView hSelectedTeam = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView hSelectedTotal = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView hTotalTillDate = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView hCommissionSlab = new TextView(Closing_Repurchase_BV_Summery_Activity.this);

        TextView tSelectedSelf = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView tSelectedTeam = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView tSelectedTotal = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView tTotalTillDate = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView cSelectedSelf = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView cSelectedTeam = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView cSelectedTotal = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView cTotalTillDate = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView cCommissionSlab = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView tCommissionSlab = new TextView(Closing_Repurchase_BV_Summery_Activity.this);

        // The \n splits each header label over two lines to keep columns narrow.
        hSelectedSelf.setText("Selected Closing\nSelf Business");
        hSelectedTeam.setText("Selected Closing\nTeam Business");
        hSelectedTotal.setText("Selected Closing\nTotal Business");
        hTotalTillDate.setText("Total Business\nTill Date");
        hCommissionSlab.setText("Current Commission\n% Slab");

        // set padding for header textviews
        hSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
        hSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
        hSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
        hTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
        hCommissionSlab.setPadding(pixels, pixels, pixels, pixels);

        tSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
        tSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
        tSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
        tTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
        cSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
        cSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
        cSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
        cTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
        cCommissionSlab.setPadding(pixels, pixels, pixels, pixels);
        tCommissionSlab.setPadding(pixels, pixels, pixels, pixels);

        // set textfont
        hSelectedSelf.setTypeface(myfont);
        hSelectedTeam.setTypeface(myfont);
        hSelectedTotal.setTypeface(myfont);
        hTotalTillDate.setTypeface(myfont);
        hCommissionSlab.setTypeface(myfont);

        tSelectedSelf.setTypeface(myfont);
        tSelectedTeam.setTypeface(myfont);
        tSelectedTotal.setTypeface(myfont);
        tTotalTillDate.setTypeface(myfont);
        cSelectedSelf.setTypeface(myfont);
        cSelectedTeam.setTypeface(myfont);
        cSelectedTotal.setTypeface(myfont);
        cTotalTillDate.setTypeface(myfont);
        cCommissionSlab.setTypeface(myfont);
        tCommissionSlab.setTypeface(myfont);

        // set textsize
        hSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        tSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // set gravity
        hSelectedSelf.setGravity(Gravity.CENTER);
        hSelectedTeam.setGravity(Gravity.CENTER);
        hSelectedTotal.setGravity(Gravity.CENTER);
        hTotalTillDate.setGravity(Gravity.CENTER);
        hCommissionSlab.setGravity(Gravity.CENTER);

        tSelectedSelf.setGravity(Gravity.CENTER);
        tSelectedTeam.setGravity(Gravity.CENTER);
        tSelectedTotal.setGravity(Gravity.CENTER);
        tTotalTillDate.setGravity(Gravity.CENTER);
        cSelectedSelf.setGravity(Gravity.CENTER);
        cSelectedTeam.setGravity(Gravity.CENTER);
        cSelectedTotal.setGravity(Gravity.CENTER);
        cTotalTillDate.setGravity(Gravity.CENTER);
        cCommissionSlab.setGravity(Gravity.CENTER);
        tCommissionSlab.setGravity(Gravity.CENTER);

        // set textcolor
        hSelectedSelf.setTextColor(Color.WHITE);
        hSelectedTeam.setTextColor(Color.WHITE);
        hSelectedTotal.setTextColor(Color.WHITE);
        hTotalTillDate.setTextColor(Color.WHITE);
        hCommissionSlab.setTextColor(Color.WHITE);

        tSelectedSelf.setTextColor(Color.WHITE);
        tSelectedTeam.setTextColor(Color.WHITE);
        tSelectedTotal.setTextColor(Color.WHITE);
        tTotalTillDate.setTextColor(Color.WHITE);
        cSelectedSelf.setTextColor(Color.WHITE);
        cSelectedTeam.setTextColor(Color.WHITE);
        cSelectedTotal.setTextColor(Color.WHITE);
        cTotalTillDate.setTextColor(Color.WHITE);
        cCommissionSlab.setTextColor(Color.WHITE);
        tCommissionSlab.setTextColor(Color.WHITE);

        // The order of these addView calls sets the column order, and it must match the order of
        // the data cells added in the loop.
        header.addView(hSelectedSelf); // add the column to the table row here
        header.addView(hSelectedTeam);
        header.addView(hSelectedTotal);
        header.addView(hTotalTillDate);
        header.addView(hCommissionSlab);

        // creating divider
        View headerline = new View(Closing_Repurchase_BV_Summery_Activity.this);
        headerline.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        headerline.setBackgroundColor(Color.parseColor("#cccccc"));
        ll.addView(header); // add headers
        ll.addView(headerline);// add divider for headers

        // Each JSON object becomes one table row. An empty array leaves just the header and
        // divider, though onPostExecute only calls this when the array is non-empty.
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jobj;
            try {
                // storing textviews values
                jobj = jArray.getJSONObject(i);
                // The keys contain spaces and a % sign and must match the server exactly.
                // getString throws if a key is missing, and all five values are read before
                // anything is added for this row.
                String SelectedSelf = jobj.getString("Selected Closing Self Business");
                String SelectedTeam = jobj.getString("Selected Closing Team Business");
                String SelectedTotal = jobj.getString("Selected Closing Total Business");
                String TillDate = jobj.getString("Total Business Till Date");
                String CurCommissionSlab = jobj.getString("Current Commission % Slab");

                TableRow tableRow = new TableRow(Closing_Repurchase_BV_Summery_Activity.this);
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                tableRow.setPadding(0, pixels, 0, pixels);

                // Rows alternate colours by index: i = 0 is white, i = 1 is light grey, i = 2 is
                // white again.
                if (i % 2 == 0)
                    tableRow.setBackgroundColor(Color.WHITE);
                else
                    tableRow.setBackgroundColor(Color.parseColor("#dddddd"));

                // instantiating textviews for data
                cSelectedSelf = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                cSelectedTeam = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                cSelectedTotal = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                cTotalTillDate = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                cCommissionSlab = new TextView(Closing_Repurchase_BV_Summery_Activity.this);

                // Concatenating with "" has no effect here, since getString already returns a
                // String.
                cSelectedSelf.setText("" + SelectedSelf);
                cSelectedTeam.setText(SelectedTeam);
                cSelectedTotal.setText(SelectedTotal);
                cTotalTillDate.setText(TillDate);
                cCommissionSlab.setText(CurCommissionSlab);

                // Setting padding for row textviews values
                cSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
                cSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
                cSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
                cTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
                cCommissionSlab.setPadding(pixels, pixels, pixels, pixels);

                tSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
                tSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
                tSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
                tTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
                cSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
                cSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
                cSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
                cTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
                cCommissionSlab.setPadding(pixels, pixels, pixels, pixels);
                tCommissionSlab.setPadding(pixels, pixels, pixels, pixels);

                // Setting font for row textviews values
                cSelectedSelf.setTypeface(myfont);
                cSelectedTeam.setTypeface(myfont);
                cSelectedTotal.setTypeface(myfont);
                cTotalTillDate.setTypeface(myfont);
                cCommissionSlab.setTypeface(myfont);

                tSelectedSelf.setTypeface(myfont);
                tSelectedTeam.setTypeface(myfont);
                tSelectedTotal.setTypeface(myfont);
                tTotalTillDate.setTypeface(myfont);
                cSelectedSelf.setTypeface(myfont);
                cSelectedTeam.setTypeface(myfont);
                cSelectedTotal.setTypeface(myfont);
                cTotalTillDate.setTypeface(myfont);
                cCommissionSlab.setTypeface(myfont);
                tCommissionSlab.setTypeface(myfont);

                // Setting font size for row textviews values
                cSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                // Setting gravity for row textviews values
                cSelectedSelf.setGravity(Gravity.CENTER);
                cSelectedTeam.setGravity(Gravity.CENTER);
                cSelectedTotal.setGravity(Gravity.CENTER);
                cTotalTillDate.setGravity(Gravity.CENTER);
                cCommissionSlab.setGravity(Gravity.CENTER);

                tSelectedSelf.setGravity(Gravity.CENTER);
                tSelectedTeam.setGravity(Gravity.CENTER);
                tSelectedTotal.setGravity(Gravity.CENTER);
                tTotalTillDate.setGravity(Gravity.CENTER);
                cSelectedSelf.setGravity(Gravity.CENTER);
                cSelectedTeam.setGravity(Gravity.CENTER);
                cSelectedTotal.setGravity(Gravity.CENTER);
                cTotalTillDate.setGravity(Gravity.CENTER);
                cCommissionSlab.setGravity(Gravity.CENTER);
                tCommissionSlab.setGravity(Gravity.CENTER);

                // Cells are added in the header's column order: self, team, total, till date,
                // slab.
                tableRow.addView(cSelectedSelf);//adding values to the textview and converting to a row
                tableRow.addView(cSelectedTeam);
                tableRow.addView(cSelectedTotal);
                tableRow.addView(cTotalTillDate);
                tableRow.addView(cCommissionSlab);

                //adds horizontal line after every item
                View line = new View(Closing_Repurchase_BV_Summery_Activity.this);
                line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(Color.parseColor("#cccccc"));

                // The row and its line are added only after every value was read, so a bad object
                // adds nothing.
                ll.addView(tableRow); // add row
                ll.addView(line);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds ll2 the same way as WriteValues, but with seven columns: member ID and member name,
     * then the same five figures. The view variable names do not match the columns they hold, so
     * the column order is set by the addView sequence alone.
     */
    private void WriteValues2(JSONArray jArray) {
        ll2.removeAllViews();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int pixels = (int) (10 * metrics.scaledDensity);
        Typeface myfont = ResourcesCompat.getFont(Closing_Repurchase_BV_Summery_Activity.this, R.font.roboto);

        //creating the header
        TableRow header = new TableRow(Closing_Repurchase_BV_Summery_Activity.this);
        header.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
        header.setBackgroundColor(getResources().getColor(R.color.color_136D98));

        //creating textviews for headers
        TextView hSelectedSelf = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView hSelectedTeam = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView hSelectedTotal = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView hTotalTillDate = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView hCommissionSlab = new TextView(Closing_Repurchase_BV_Summery_Activity.this);

        TextView tSelectedSelf = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView tSelectedTeam = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView tSelectedTotal = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView tTotalTillDate = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView cSelectedSelf = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView cSelectedTeam = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView cSelectedTotal = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView cTotalTillDate = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView cCommissionSlab = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
        TextView tCommissionSlab = new TextView(Closing_Repurchase_BV_Summery_Activity.this);

        // Column labels in display order. The fourth through seventh labels sit in views named
        // after other figures: hTotalTillDate holds team business, and tSelectedSelf holds the
        // till-date total.
        hSelectedSelf.setText("Member ID");
        hSelectedTeam.setText("Member Name");
        hSelectedTotal.setText("Selected Closing\nSelf Business");
        hTotalTillDate.setText("Selected Closing\nTeam Business");
        hCommissionSlab.setText("Selected Closing\nTotal Business");
        tSelectedSelf.setText("Total Business\nTill Date");
        tSelectedTeam.setText("Current Commission\n% Slab");

        // set padding for header textviews
        hSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
        hSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
        hSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
        hTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
        hCommissionSlab.setPadding(pixels, pixels, pixels, pixels);

        tSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
        tSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
        tSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
        tTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
        cSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
        cSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
        cSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
        cTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
        cCommissionSlab.setPadding(pixels, pixels, pixels, pixels);
        tCommissionSlab.setPadding(pixels, pixels, pixels, pixels);

        // set textfont
        hSelectedSelf.setTypeface(myfont);
        hSelectedTeam.setTypeface(myfont);
        hSelectedTotal.setTypeface(myfont);
        hTotalTillDate.setTypeface(myfont);
        hCommissionSlab.setTypeface(myfont);

        tSelectedSelf.setTypeface(myfont);
        tSelectedTeam.setTypeface(myfont);
        tSelectedTotal.setTypeface(myfont);
        tTotalTillDate.setTypeface(myfont);
        cSelectedSelf.setTypeface(myfont);
        cSelectedTeam.setTypeface(myfont);
        cSelectedTotal.setTypeface(myfont);
        cTotalTillDate.setTypeface(myfont);
        cCommissionSlab.setTypeface(myfont);
        tCommissionSlab.setTypeface(myfont);

        // set textsize
        hSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        tSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // set gravity
        hSelectedSelf.setGravity(Gravity.CENTER);
        hSelectedTeam.setGravity(Gravity.CENTER);
        hSelectedTotal.setGravity(Gravity.CENTER);
        hTotalTillDate.setGravity(Gravity.CENTER);
        hCommissionSlab.setGravity(Gravity.CENTER);

        tSelectedSelf.setGravity(Gravity.CENTER);
        tSelectedTeam.setGravity(Gravity.CENTER);
        tSelectedTotal.setGravity(Gravity.CENTER);
        tTotalTillDate.setGravity(Gravity.CENTER);
        cSelectedSelf.setGravity(Gravity.CENTER);
        cSelectedTeam.setGravity(Gravity.CENTER);
        cSelectedTotal.setGravity(Gravity.CENTER);
        cTotalTillDate.setGravity(Gravity.CENTER);
        cCommissionSlab.setGravity(Gravity.CENTER);
        tCommissionSlab.setGravity(Gravity.CENTER);

        // set textcolor
        hSelectedSelf.setTextColor(Color.WHITE);
        hSelectedTeam.setTextColor(Color.WHITE);
        hSelectedTotal.setTextColor(Color.WHITE);
        hTotalTillDate.setTextColor(Color.WHITE);
        hCommissionSlab.setTextColor(Color.WHITE);

        tSelectedSelf.setTextColor(Color.WHITE);
        tSelectedTeam.setTextColor(Color.WHITE);
        tSelectedTotal.setTextColor(Color.WHITE);
        tTotalTillDate.setTextColor(Color.WHITE);
        cSelectedSelf.setTextColor(Color.WHITE);
        cSelectedTeam.setTextColor(Color.WHITE);
        cSelectedTotal.setTextColor(Color.WHITE);
        cTotalTillDate.setTextColor(Color.WHITE);
        cCommissionSlab.setTextColor(Color.WHITE);
        tCommissionSlab.setTextColor(Color.WHITE);

        header.addView(hSelectedSelf); // add the column to the table row here
        header.addView(hSelectedTeam);
        header.addView(hSelectedTotal);
        header.addView(hTotalTillDate);
        header.addView(hCommissionSlab);

        // Columns 6 and 7 (till date and commission slab) reuse two of the t-prefixed views as
        // header cells.
        header.addView(tSelectedSelf);
        header.addView(tSelectedTeam);

        // creating divider
        View headerline = new View(Closing_Repurchase_BV_Summery_Activity.this);
        headerline.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        headerline.setBackgroundColor(Color.parseColor("#cccccc"));
        ll2.addView(header); // add headers
        ll2.addView(headerline);// add divider for headers

        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jobj;
            try {
                // storing textviews values
                jobj = jArray.getJSONObject(i);
                // Seven keys are read for each object, and all of them must be present before the
                // row is built.
                String MemberID = jobj.getString("Member ID");
                String MemberName = jobj.getString("Member Name");
                String SelectedSelf = jobj.getString("Selected Closing Self Business");
                String SelectedTeam = jobj.getString("Selected Closing Team Business");
                String SelectedTotal = jobj.getString("Selected Closing Total Business");
                String TillDate = jobj.getString("Total Business Till Date");
                String CurCommissionSlab = jobj.getString("Current Commission % Slab");

                TableRow tableRow = new TableRow(Closing_Repurchase_BV_Summery_Activity.this);
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                tableRow.setPadding(0, pixels, 0, pixels);

                // Same alternating colours as the first table, starting with white at index 0.
                if (i % 2 == 0)
                    tableRow.setBackgroundColor(Color.WHITE);
                else
                    tableRow.setBackgroundColor(Color.parseColor("#dddddd"));

                // instantiating textviews for data
                cSelectedSelf = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                cSelectedTeam = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                cSelectedTotal = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                cTotalTillDate = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                cCommissionSlab = new TextView(Closing_Repurchase_BV_Summery_Activity.this);

                tSelectedSelf = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                tSelectedTeam = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                tSelectedTotal = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                tTotalTillDate = new TextView(Closing_Repurchase_BV_Summery_Activity.this);
                tCommissionSlab = new TextView(Closing_Repurchase_BV_Summery_Activity.this);

                // Mapping by position: cSelectedSelf holds the member ID, cSelectedTotal holds
                // self business, tSelectedSelf holds the till-date total and tSelectedTeam holds
                // the slab. This matches the header order.
                cSelectedSelf.setText("" + MemberID);
                cSelectedTeam.setText(MemberName);
                cSelectedTotal.setText(SelectedSelf);
                cTotalTillDate.setText(SelectedTeam);
                cCommissionSlab.setText(SelectedTotal);
                tSelectedSelf.setText(TillDate);
                tSelectedTeam.setText(CurCommissionSlab);

                // Setting padding for row textviews values
                cSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
                cSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
                cSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
                cTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
                cCommissionSlab.setPadding(pixels, pixels, pixels, pixels);

                tSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
                tSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
                tSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
                tTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
                cSelectedSelf.setPadding(pixels, pixels, pixels, pixels);
                cSelectedTeam.setPadding(pixels, pixels, pixels, pixels);
                cSelectedTotal.setPadding(pixels, pixels, pixels, pixels);
                cTotalTillDate.setPadding(pixels, pixels, pixels, pixels);
                cCommissionSlab.setPadding(pixels, pixels, pixels, pixels);
                tCommissionSlab.setPadding(pixels, pixels, pixels, pixels);

                // Setting font for row textviews values
                cSelectedSelf.setTypeface(myfont);
                cSelectedTeam.setTypeface(myfont);
                cSelectedTotal.setTypeface(myfont);
                cTotalTillDate.setTypeface(myfont);
                cCommissionSlab.setTypeface(myfont);

                tSelectedSelf.setTypeface(myfont);
                tSelectedTeam.setTypeface(myfont);
                tSelectedTotal.setTypeface(myfont);
                tTotalTillDate.setTypeface(myfont);
                cSelectedSelf.setTypeface(myfont);
                cSelectedTeam.setTypeface(myfont);
                cSelectedTotal.setTypeface(myfont);
                cTotalTillDate.setTypeface(myfont);
                cCommissionSlab.setTypeface(myfont);
                tCommissionSlab.setTypeface(myfont);

                // Setting font size for row textviews values
                cSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cSelectedSelf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cSelectedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cTotalTillDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tCommissionSlab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                // Setting gravity for row textviews values
                cSelectedSelf.setGravity(Gravity.CENTER);
                cSelectedTeam.setGravity(Gravity.CENTER);
                cSelectedTotal.setGravity(Gravity.CENTER);
                cTotalTillDate.setGravity(Gravity.CENTER);
                cCommissionSlab.setGravity(Gravity.CENTER);

                tSelectedSelf.setGravity(Gravity.CENTER);
                tSelectedTeam.setGravity(Gravity.CENTER);
                tSelectedTotal.setGravity(Gravity.CENTER);
                tTotalTillDate.setGravity(Gravity.CENTER);
                cSelectedSelf.setGravity(Gravity.CENTER);
                cSelectedTeam.setGravity(Gravity.CENTER);
                cSelectedTotal.setGravity(Gravity.CENTER);
                cTotalTillDate.setGravity(Gravity.CENTER);
                cCommissionSlab.setGravity(Gravity.CENTER);
                tCommissionSlab.setGravity(Gravity.CENTER);

                // This add order gives the seven data columns and must stay aligned with the
                // header addView sequence above.
                tableRow.addView(cSelectedSelf);//adding values to the textview and converting to a row
                tableRow.addView(cSelectedTeam);
                tableRow.addView(cSelectedTotal);
                tableRow.addView(cTotalTillDate);
                tableRow.addView(cCommissionSlab);
                tableRow.addView(tSelectedSelf);
                tableRow.addView(tSelectedTeam);

                //adds horizontal line after every item
                View line = new View(Closing_Repurchase_BV_Summery_Activity.this);
                line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(Color.parseColor("#cccccc"));

                // As in the first table, the row is added only after all seven values were read,
                // so a failing object leaves no partial row.
                ll2.addView(tableRow); // add row
                ll2.addView(line);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    

    /**
     * Closes any progress dialog still showing from a pending request when the activity is
     * destroyed.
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

    // getting closing session list
    private void executeClosingSessionRequest() {
        // Unlike the summary request, this runs without a network check and sends an empty
        // parameter list.
        new AsyncTask<Void, Void, String>() {
            String responceStr = "";

            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            protected String doInBackground(Void... unused) {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    responceStr = AppUtils.callWebServiceWithMultiParam(act, params, QueryUtils.methodClosingRepurchaseSession, TAG);

                } catch (Exception e) {

                }
                return responceStr;
            }

            protected void onPostExecute(String result) {
                try {
                    // Dismissed inside the try, before parsing, so the dialog closes on both the
                    // success and the failure paths.
                    AppUtils.dismissProgressDialog();
                    JSONObject obj = new JSONObject(result);
                    // Data is read before Status, so a reply without a Data array goes straight to
                    // the catch block.
                    JSONArray jarray = obj.getJSONArray("Data");
                    if (obj.getString("Status").equalsIgnoreCase("True")) {
                        // A non-empty Data array becomes the spinner source as is; each entry must
                        // carry SessID and DisplaySession.
                        if (jarray.length() != 0) {
                            jsonarray_closingsessionslist = jarray;
                            spinState();
                        } else {
                            // An empty list is replaced by one placeholder item with SessID 0.
                            // When it is selected, Code becomes "0" and a summary request goes out
                            // with Session "0".
                            jsonarray_closingsessionslist = new JSONArray("[{\"SessID\":0,\"DisplaySession\":\"-- No Session Found --\"}]");
                            spinState();
                        }
                    } else {
                        // A non-success status uses the same placeholder, so the spinner always
                        // gets at least one item whenever the reply parses.
                        jsonarray_closingsessionslist = new JSONArray("[{\"SessID\":0,\"DisplaySession\":\"-- No Session Found --\"}]");
                        spinState();
                    }
                } catch (Exception e) {
                    // The spinner stays without items, so no summary request is ever made; the
                    // exception dialog tells the user.
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(act);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    // enters the data into the list
    private void spinState() {
        // Built fresh each call; the adapter created below wraps this new list.
        stackHelperList = new ArrayList<StackHelperClosingSession>();
        try {
            for (int i = 0; i < jsonarray_closingsessionslist.length(); i++) {
                JSONObject c = jsonarray_closingsessionslist.getJSONObject(i);
                // getString also accepts a numeric SessID and returns its text form, so the
                // placeholder's 0 becomes "0" and matches the check in the selection listener.
                String code = (c.getString("SessID"));
                String name = (c.getString("DisplaySession"));

                StackHelperClosingSession session = new StackHelperClosingSession();
                session.setCode(code);
                session.setStateName(name);

                stackHelperList.add(session);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ArrayAdapter shows each item using its toString() text, and the same row layout is used
        // for the closed spinner and its dropdown.
        ArrayAdapter<StackHelperClosingSession> adp = new ArrayAdapter<StackHelperClosingSession>
                (Closing_Repurchase_BV_Summery_Activity.this, R.layout.sppiner_item, stackHelperList);
        adp.setDropDownViewResource(R.layout.sppiner_item);
        // Setting the adapter is what leads to the first onItemSelected call, which starts the
        // first summary request.
        spinner_selectclosingmonth.setAdapter(adp);
    }
}
