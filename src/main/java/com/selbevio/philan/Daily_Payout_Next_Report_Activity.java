/*
 * Shows one payout session's sponsor bonus details as a table, fetched from a web service for the
 * logged-in user's form number. onCreate sets up the toolbar, reads the session id from the
 * launching Intent and starts an AsyncTask. The task posts the form number and session id in the
 * background. Back on the UI thread it parses the JSON reply and, when Status is True, rebuilds
 * the table through WriteValues1. WriteValues1 adds a styled header row, one striped row per
 * detail object and one row per total object, each followed by a one-pixel divider. The progress
 * dialog opened before the request is closed when the reply arrives and again in onDestroy.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The views found in onCreate and the session id are kept as fields so the background task's
 * callbacks and the table builder, which run later, can reach them.
 */
public class Daily_Payout_Next_Report_Activity extends AppCompatActivity {
    /**
     * The simple class name, passed as the last argument to the web service helper in
     * doInBackground.
     */
    private String TAG = Daily_Payout_Next_Report_Activity.class.getSimpleName();

    //TOOLBAR
    ImageView img_nav_back, img_login_logout;

    //VARIABLES
    String IncomeName, IncomeType, Sessid = "0";
    /**
     * Holds this activity so the anonymous click listeners and the AsyncTask can pass it as a
     * Context; inside those inner classes, this refers to the inner object instead.
     */
    Activity act;
    Button btn_submit;
    TextView txt_heading;
    /**
     * The table that WriteValues1 clears and refills. It is looked up from the layout id
     * displayLinear, shown when detail rows arrive, and hidden when the service returns a status
     * other than True.
     */
    TableLayout ll;
    /**
     * Must run after setContentView, because it finds the toolbar icons in the inflated layout; if
     * it ran earlier, both lookups would return null and the first setImageDrawable would throw.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        // Replaces the back arrow's image with a close icon; the click action below still only
        // goes back.
        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));

        img_nav_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity does not override back handling, so the default behaviour closes
                // this screen and returns to the caller.
                onBackPressed();
            }
        });

        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag is read again at click time, so the action follows the current
                // state even if the icon is out of date. A missing flag counts as logged out.
                if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    AppUtils.showDialogSignOut(act);
                }
                else {
                      // Logged-out users are sent to the login screen. This screen stays on the
                      // back stack underneath it.
                      Intent in_login=   new Intent(act,Login_New_Activity.class);
                    startActivity(in_login);

                }
            }
        });

        // The icon is picked once, from the flag's value when SetupToolbar runs, and is not
        // updated by the click handler above.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        }
        else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, including the ones
        // inside SetupToolbar.
        setContentView(R.layout.activity_new_ri_ince_next_report);

        try {
            // Set before SetupToolbar and the request, because both use act, for example in the
            // network check.
            act = this;

            // Lets vector drawables from resources load through AppCompat on older platform
            // versions, for the icons set in SetupToolbar.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Empties the action bar title, so the toolbar shows only its own views.
            getSupportActionBar().setTitle("");

            SetupToolbar();

            // Keeps the soft keyboard hidden when the screen opens, since this screen has no text
            // input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            txt_heading = findViewById(R.id.txt_heading);
            // The heading and table must be found before the request starts, because onPostExecute
            // writes to both.
            ll = findViewById(R.id.displayLinear);

            // Replaces the field's default of "0". If the Intent has no Sessid extra,
            // getStringExtra returns null, and the concatenation in doInBackground then sends the
            // four-letter text null as SessID.
            Sessid = getIntent().getStringExtra("Sessid");


            // Runs last, after every field the task reads has been set.
            executeSponsorBonusDetailsRequest();


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup, such as a missing view id, is logged and reported through
            // the app's generic exception dialog instead of crashing the activity.
            AppUtils.showExceptionDialog(this);
        }
    }
    private void executeSponsorBonusDetailsRequest() {
        try {
            // When no network is available, nothing is requested and this method shows no message.
            if (AppUtils.isNetworkAvailable(act)) {
                // Sent to AsyncTask.THREAD_POOL_EXECUTOR, so this request can run in parallel with
                // other tasks instead of waiting in the default serial queue. onPreExecute and
                // onPostExecute run on the UI thread, and doInBackground runs on a pool thread.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        // Opened on the UI thread before the background work starts; it is closed
                        // either in onPostExecute or in onDestroy.
                        AppUtils.showProgressDialog(act);
                    }


                    @Override
                    protected String doInBackground(Void... voids) {
                        // Stays empty if the call throws. The JSON parse in onPostExecute then
                        // fails, and the user sees the exception dialog.
                        String response = "";
                        try {
                            List<NameValuePair> nameValuePairList = new ArrayList<>();
                            // The form number comes from the stored user info. It falls back to an
                            // empty value when the key is missing, for example when nobody is
                            // logged in.
                            nameValuePairList.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
                            nameValuePairList.add(new BasicNameValuePair("SessID", Sessid + ""));

                            // Blocking network call on the background thread. It posts both
                            // name-value pairs to the sponsor bonus details method and returns the
                            // raw response text.
                            response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairList, QueryUtils.methodSponsorBonusDetailsNew, TAG);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }


                    @Override
                    protected void onPostExecute(String response) {
                        // Closes the dialog before parsing, so it disappears even when the reply
                        // cannot be parsed.
                        AppUtils.dismissProgressDialog();
                        try {
                            // Throws for an empty or non-JSON reply; the catch below then shows
                            // the exception dialog.
                            JSONObject jsonObject = new JSONObject(response);
                            // Both arrays are read before Status is checked. If either key is
                            // missing, even in an error reply, getJSONArray throws and the
                            // exception dialog appears instead of the server's Message.
                            JSONArray jsonArray_total = jsonObject.getJSONArray("Total");
                            JSONArray jsonArray_dtl = jsonObject.getJSONArray("SponsorBonusDetails");

                            // The comparison ignores case, so True, true and TRUE are all
                            // accepted. Any other value is treated as failure.
                            if(jsonObject.getString("Status").equalsIgnoreCase("True")){
                                // With no detail rows, the table is neither filled nor made
                                // visible, and the totals are not drawn either. The heading is
                                // still set below.
                                if (jsonArray_dtl.length() > 0) {
                                    ll.setVisibility(View.VISIBLE);
                                    WriteValues1(jsonArray_dtl,jsonArray_total);
                                }

                                txt_heading.setText("Direct Sponsor Bonus Detail");
                            }
                            else{
                                // On failure the table is hidden, and the server's Message text is
                                // shown in an alert.
                                ll.setVisibility(View.GONE);
                                AppUtils.alertDialog(act,jsonObject.getString("Message"));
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
    private void WriteValues1(JSONArray jsonArray_Dtl,JSONArray jsonArray_Total) {
        // Clears any earlier content, so calling this method again replaces the table instead of
        // adding a second header and repeated rows.
        ll.removeAllViews();
        TextView txt_FromDate,txt_ToDate,txt_MatchingBonusTotal,txt_S_No, txt_PayoutNo, txt_IDNo, txt_MemberName, txt_PackageName,txt_MobileNo,
                txt_Bonus,txt_MatchingBonusBF, txt_MatchingBonusNew, txt_CF,txt_spare1, txt_spare2,txt_spare3,txt_spare4,txt_spare5;
        // Base padding in scaled pixels, turned into real pixels below. It is used around every
        // cell and above and below each body row.
        int patting=10;
        // scaledDensity includes the user's font-size setting. At a value of 2.0, padding becomes
        // 20 px; at 2.75 it becomes 27 px, because the int cast drops the fraction.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // Convert the padding to pixels, based on the scaled density
        patting = (int) (patting * scale);
        // Loaded once and shared by every cell in the header, body and totals rows.
        Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto);

        // The header row uses a fixed colour resource as its background; its cells get white text
        // further down.
        TableRow row_header = new TableRow(this);
        row_header.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));

        row_header.setBackgroundColor(getResources().getColor(R.color.color_136D98));
        // The header cells are created in the same order and number as the body cells. TableLayout
        // lines up columns by each child's position in its row.
        txt_S_No = new TextView(this);
        txt_PayoutNo = new TextView(this);
        txt_FromDate = new TextView(this);
        txt_ToDate = new TextView(this);
        txt_IDNo = new TextView(this);
        txt_MemberName = new TextView(this);
        txt_PackageName = new TextView(this);
        txt_MobileNo = new TextView(this);
        txt_Bonus = new TextView(this);
        txt_MatchingBonusBF = new TextView(this);
        txt_MatchingBonusNew = new TextView(this);
        txt_MatchingBonusTotal = new TextView(this);
        txt_CF = new TextView(this);



        txt_spare1 = new TextView(this);
        txt_spare2 = new TextView(this);
        txt_spare3 = new TextView(this);
        txt_spare4 = new TextView(this);
        txt_spare5 = new TextView(this);

        txt_S_No.setText("S. No.");
        txt_PayoutNo.setText("Payout No.");
        txt_FromDate.setText("From Date");
        txt_ToDate.setText("To Date");

        txt_IDNo.setText("ID Number");
        txt_MemberName.setText("Member Name");
        txt_PackageName.setText("Package Name");
        txt_MobileNo.setText("Mobile No.");
        txt_Bonus.setText("Bonus");
        // Embedded newlines stack the long headings across several lines. This makes the header
        // row taller, but keeps these columns narrower than the text on one line would.
        txt_MatchingBonusBF.setText("Brought Forward\nMatching Bonus\nBenefit for\nSponsors");
        txt_MatchingBonusNew.setText("Current Session\nNew Matching Bonus\nBenefit for\nSponsors");
        txt_MatchingBonusTotal.setText("Total Matching\n" +
                "Bonus Benefit for\n" +
                "Sponsors");
        txt_CF.setText("Carry Forward\n" +
                "Matching Bonus\n" +
                "Benefit for\n" +
                "Sponsors");


        // Every header cell gets the same padding on all four sides; the body rows use the same
        // value, so columns stay evenly spaced.
        txt_S_No.setPadding(patting,patting,patting,patting);
        txt_PayoutNo.setPadding(patting,patting,patting,patting);
        txt_FromDate.setPadding(patting,patting,patting,patting);
        txt_ToDate.setPadding(patting,patting,patting,patting);
        txt_IDNo.setPadding(patting,patting,patting,patting);
        txt_MemberName.setPadding(patting,patting,patting,patting);
        txt_PackageName.setPadding(patting,patting,patting,patting);
        txt_MobileNo.setPadding(patting,patting,patting,patting);
        txt_Bonus.setPadding(patting,patting,patting,patting);
        txt_MatchingBonusBF.setPadding(patting,patting,patting,patting);
        txt_MatchingBonusNew.setPadding(patting,patting,patting,patting);
        txt_MatchingBonusTotal.setPadding(patting,patting,patting,patting);
        txt_CF.setPadding(patting,patting,patting,patting);



        txt_spare1.setPadding(patting,patting,patting,patting);
        txt_spare2.setPadding(patting,patting,patting,patting);
        txt_spare3.setPadding(patting,patting,patting,patting);
        txt_spare4.setPadding(patting,patting,patting,patting);
        txt_spare5.setPadding(patting,patting,patting,patting);

        //SET FONT FAMILY
        txt_S_No.setTypeface(typeface);
        txt_PayoutNo.setTypeface(typeface);
        txt_FromDate.setTypeface(typeface);
        txt_ToDate.setTypeface(typeface);
        txt_IDNo.setTypeface(typeface);
        txt_MemberName.setTypeface(typeface);
        txt_PackageName.setTypeface(typeface);
        txt_MobileNo.setTypeface(typeface);
        txt_Bonus.setTypeface(typeface);
        txt_MatchingBonusBF.setTypeface(typeface);
        txt_MatchingBonusNew.setTypeface(typeface);
        txt_MatchingBonusTotal.setTypeface(typeface);
        txt_CF.setTypeface(typeface);


        txt_spare1.setTypeface(typeface);
        txt_spare2.setTypeface(typeface);
        txt_spare3.setTypeface(typeface);
        txt_spare4.setTypeface(typeface);
        txt_spare5.setTypeface(typeface);

        //SET FONT SIZE
        txt_S_No.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_PayoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_FromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_ToDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_PackageName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MobileNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_Bonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MatchingBonusBF.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MatchingBonusNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_MatchingBonusTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_CF.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);


        txt_spare1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_spare2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_spare3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_spare4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txt_spare5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        //SET GRAVITY
        txt_S_No.setGravity(Gravity.CENTER);
        txt_PayoutNo.setGravity(Gravity.CENTER);
        txt_FromDate.setGravity(Gravity.CENTER);
        txt_ToDate.setGravity(Gravity.CENTER);
        txt_IDNo.setGravity(Gravity.CENTER);
        txt_MemberName.setGravity(Gravity.CENTER);
        txt_PackageName.setGravity(Gravity.CENTER);
        txt_MobileNo.setGravity(Gravity.CENTER);
        txt_Bonus.setGravity(Gravity.CENTER);
        txt_MatchingBonusBF.setGravity(Gravity.CENTER);
        txt_MatchingBonusNew.setGravity(Gravity.CENTER);
        txt_MatchingBonusTotal.setGravity(Gravity.CENTER);
        txt_CF.setGravity(Gravity.CENTER);


        txt_spare1.setGravity(Gravity.CENTER);
        txt_spare2.setGravity(Gravity.CENTER);
        txt_spare3.setGravity(Gravity.CENTER);
        txt_spare4.setGravity(Gravity.CENTER);
        txt_spare5.setGravity(Gravity.CENTER);

        //SET FONT COLOR
        txt_S_No.setTextColor(Color.WHITE);
        txt_PayoutNo.setTextColor(Color.WHITE);
        txt_FromDate.setTextColor(Color.WHITE);
        txt_ToDate.setTextColor(Color.WHITE);
        txt_IDNo.setTextColor(Color.WHITE);
        txt_MemberName.setTextColor(Color.WHITE);
        txt_PackageName.setTextColor(Color.WHITE);
        txt_MobileNo.setTextColor(Color.WHITE);
        txt_Bonus.setTextColor(Color.WHITE);
        txt_MatchingBonusBF.setTextColor(Color.WHITE);
        txt_MatchingBonusNew.setTextColor(Color.WHITE);
        txt_MatchingBonusTotal.setTextColor(Color.WHITE);
        txt_CF.setTextColor(Color.WHITE);


        txt_spare1.setTextColor(Color.WHITE);
        txt_spare2.setTextColor(Color.WHITE);
        txt_spare3.setTextColor(Color.WHITE);
        txt_spare4.setTextColor(Color.WHITE);
        txt_spare5.setTextColor(Color.WHITE);

        // Thirteen columns are added in this order. The body and totals rows must add their cells
        // in exactly the same order, or values appear under the wrong headings.
        row_header.addView(txt_S_No);
        row_header.addView(txt_PayoutNo);
        row_header.addView(txt_FromDate);
        row_header.addView(txt_ToDate);
        row_header.addView(txt_IDNo);
        row_header.addView(txt_MemberName);
        row_header.addView(txt_PackageName);
        row_header.addView(txt_MobileNo);
        row_header.addView(txt_Bonus);
        row_header.addView(txt_MatchingBonusBF);
        row_header.addView(txt_MatchingBonusNew);
        row_header.addView(txt_MatchingBonusTotal);
        row_header.addView(txt_CF);


        // Horizontal Line
        View view1 = new View(this);
        // A divider with a height of 1 px, not 1 dp, so it stays a single device pixel on every
        // screen density.
        view1.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view1.setBackgroundColor(Color.parseColor("#cccccc"));

        //ADD VIEWS TO PARENT LAYOUT
        ll.addView(row_header);
        // The header and its divider are added before any data, so they stay at the top of the
        // table.
        ll.addView(view1);

        // Each detail object becomes one row plus one divider. The try block is inside the loop,
        // so a bad object only drops its own row and the loop goes on.
        for (int i = 0; i < jsonArray_Dtl.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray_Dtl.getJSONObject(i);
                // The serial number counts from 1 by position in the array: i = 0 shows 1, i = 4
                // shows 5. Skipped rows still use up a number.
                String s_no = i + 1 + "";
                // getString throws if a key is absent. Since all keys are read before any view is
                // added, a row with a missing key leaves nothing behind in the table.
                String payoutNo = jsonObject.getString("SessId");
                String fromdt = jsonObject.getString("FromDate");
                String todt = jsonObject.getString("ToDate");
                String idNo = jsonObject.getString("idNo");
                String memName = jsonObject.getString("MemName");
                String kitName = jsonObject.getString("Kitname");
                String mobile = jsonObject.getString("Mobl");
                String bonus = jsonObject.getString("Bonus");
                String MatchingBonusBF = jsonObject.getString("MatchingBonusBF");
                String MatchingBonusNew = jsonObject.getString("MatchingBonusNew");
                String MatchingBonusTotal = jsonObject.getString("MatchingBonusTotal");
                String MatchingBonusCF = jsonObject.getString("MatchingBonusCF");



                // Each row also gets vertical padding, on top of the padding of its cells.
                TableRow row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setPadding(0,patting,0,patting);
                // Alternates the row colours by index: even indexes, starting with the first row,
                // are white, and odd indexes are light grey.
                if (i % 2 == 0)
                    row.setBackgroundColor(Color.WHITE);
                else
                    row.setBackgroundColor(Color.parseColor("#dddddd"));

                // New cells are made for every row because a View can have only one parent.
                // Reusing the header's TextViews would throw when they are added to a second row.
                txt_S_No = new TextView(this);
                txt_PayoutNo = new TextView(this);
                txt_FromDate = new TextView(this);
                txt_ToDate = new TextView(this);
                txt_IDNo = new TextView(this);
                txt_MemberName = new TextView(this);
                txt_PackageName = new TextView(this);
                txt_MobileNo = new TextView(this);
                txt_Bonus = new TextView(this);
                txt_MatchingBonusBF = new TextView(this);
                txt_MatchingBonusNew = new TextView(this);
                txt_MatchingBonusTotal = new TextView(this);
                txt_CF = new TextView(this);



                txt_spare1 = new TextView(this);
                txt_spare2 = new TextView(this);
                txt_spare3 = new TextView(this);
                txt_spare4 = new TextView(this);
                txt_spare5 = new TextView(this);

                // Body cells keep the default text colour from the theme, unlike the white header
                // cells and the black totals cells.
                txt_S_No.setText(s_no + "");
                txt_PayoutNo.setText(payoutNo + "");
                txt_FromDate.setText(fromdt + "");
                txt_ToDate.setText(todt + "");
                txt_IDNo.setText(idNo + "");
                txt_MemberName.setText(memName + "");
                txt_PackageName.setText(kitName + "");
                txt_MobileNo.setText(mobile + "");
                txt_Bonus.setText(bonus+ "");
                txt_MatchingBonusBF.setText(MatchingBonusBF+ "");
                txt_MatchingBonusNew.setText(MatchingBonusNew+ "");
                txt_MatchingBonusTotal.setText(MatchingBonusTotal+ "");
                txt_CF.setText(MatchingBonusCF+ "");

                //SET PADDING
                txt_S_No.setPadding(patting,patting,patting,patting);
                txt_PayoutNo.setPadding(patting,patting,patting,patting);
                txt_FromDate.setPadding(patting,patting,patting,patting);
                txt_ToDate.setPadding(patting,patting,patting,patting);
                txt_IDNo.setPadding(patting,patting,patting,patting);
                txt_MemberName.setPadding(patting,patting,patting,patting);
                txt_PackageName.setPadding(patting,patting,patting,patting);
                txt_MobileNo.setPadding(patting,patting,patting,patting);
                txt_Bonus.setPadding(patting,patting,patting,patting);
                txt_MatchingBonusBF.setPadding(patting,patting,patting,patting);
                txt_MatchingBonusNew.setPadding(patting,patting,patting,patting);
                txt_MatchingBonusTotal.setPadding(patting,patting,patting,patting);
                txt_CF.setPadding(patting,patting,patting,patting);



                txt_spare1.setPadding(patting,patting,patting,patting);
                txt_spare2.setPadding(patting,patting,patting,patting);
                txt_spare3.setPadding(patting,patting,patting,patting);
                txt_spare4.setPadding(patting,patting,patting,patting);
                txt_spare5.setPadding(patting,patting,patting,patting);

                //SET FONT FAMILY
                txt_S_No.setTypeface(typeface);
                txt_PayoutNo.setTypeface(typeface);
                txt_FromDate.setTypeface(typeface);
                txt_ToDate.setTypeface(typeface);
                txt_IDNo.setTypeface(typeface);
                txt_MemberName.setTypeface(typeface);
                txt_PackageName.setTypeface(typeface);
                txt_MobileNo.setTypeface(typeface);
                txt_Bonus.setTypeface(typeface);
                txt_MatchingBonusBF.setTypeface(typeface);
                txt_MatchingBonusNew.setTypeface(typeface);
                txt_MatchingBonusTotal.setTypeface(typeface);
                txt_CF.setTypeface(typeface);


                txt_spare1.setTypeface(typeface);
                txt_spare2.setTypeface(typeface);
                txt_spare3.setTypeface(typeface);
                txt_spare4.setTypeface(typeface);
                txt_spare5.setTypeface(typeface);

                //SET FONT SIZE
                txt_S_No.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_PayoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_FromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_ToDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_PackageName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_MobileNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_Bonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_MatchingBonusBF.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_MatchingBonusNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_MatchingBonusTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_CF.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);


                txt_spare1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_spare2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_spare3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_spare4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_spare5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                // GRAVITY
                txt_S_No.setGravity(Gravity.CENTER);
                txt_PayoutNo.setGravity(Gravity.CENTER);
                txt_FromDate.setGravity(Gravity.CENTER);
                txt_ToDate.setGravity(Gravity.CENTER);
                txt_IDNo.setGravity(Gravity.CENTER);
                txt_MemberName.setGravity(Gravity.CENTER);
                txt_PackageName.setGravity(Gravity.CENTER);
                txt_MobileNo.setGravity(Gravity.CENTER);
                txt_Bonus.setGravity(Gravity.CENTER);
                txt_MatchingBonusBF.setGravity(Gravity.CENTER);
                txt_MatchingBonusNew.setGravity(Gravity.CENTER);
                txt_MatchingBonusTotal.setGravity(Gravity.CENTER);
                txt_CF.setGravity(Gravity.CENTER);


                txt_spare1.setGravity(Gravity.CENTER);
                txt_spare2.setGravity(Gravity.CENTER);
                txt_spare3.setGravity(Gravity.CENTER);
                txt_spare4.setGravity(Gravity.CENTER);
                txt_spare5.setGravity(Gravity.CENTER);


                // The same thirteen-column order as the header row.
                row.addView(txt_S_No);
                row.addView(txt_PayoutNo);
                row.addView(txt_FromDate);
                row.addView(txt_ToDate);
                row.addView(txt_IDNo);
                row.addView(txt_MemberName);
                row.addView(txt_PackageName);
                row.addView(txt_MobileNo);
                row.addView(txt_Bonus);
                row.addView(txt_MatchingBonusBF);
                row.addView(txt_MatchingBonusNew);
                row.addView(txt_MatchingBonusTotal);
                row.addView(txt_CF);



                // Horizontal Line
                View view2 = new View(this);
                // Each row gets its own new divider, for the same single-parent reason as the
                // cells.
                view2.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view2.setBackgroundColor(Color.parseColor("#cccccc"));

                //ADD VIEWS TO PARENT LAYOUT
                ll.addView(row);
                // The row is added first and then its divider, so each divider sits below the row
                // it belongs to.
                ll.addView(view2);

            } catch (Exception e) {
                // The failure is only logged; the user is not told that a row was left out.
                e.printStackTrace();
            }


        }

        // Each total object adds one summary row after all detail rows. The index starts again at
        // 0, so the first totals row is always white, whatever colour the last detail row had.
        for (int i = 0; i < jsonArray_Total.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray_Total.getJSONObject(i);

                // Only the five amount fields are read here. If one is missing, this totals row is
                // skipped, like a bad detail row above.
                String bonus = jsonObject.getString("Bonus");
                String MatchingBonusBF = jsonObject.getString("MatchingBonusBF");
                String MatchingBonusNew = jsonObject.getString("MatchingBonusNew");
                String MatchingBonusTotal = jsonObject.getString("MatchingBonusTotal");
                String MatchingBonusCF = jsonObject.getString("MatchingBonusCF");



                // Built with the same padding and column count as the body rows, so the amounts
                // line up under their headings.
                TableRow row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setPadding(0,patting,0,patting);
                if (i % 2 == 0)
                    row.setBackgroundColor(Color.WHITE);
                else
                    row.setBackgroundColor(Color.parseColor("#dddddd"));

                txt_S_No = new TextView(this);
                txt_PayoutNo = new TextView(this);
                txt_FromDate = new TextView(this);
                txt_ToDate = new TextView(this);
                txt_IDNo = new TextView(this);
                txt_MemberName = new TextView(this);
                txt_PackageName = new TextView(this);
                txt_MobileNo = new TextView(this);
                txt_Bonus = new TextView(this);
                txt_MatchingBonusBF = new TextView(this);
                txt_MatchingBonusNew = new TextView(this);
                txt_MatchingBonusTotal = new TextView(this);
                txt_CF = new TextView(this);



                txt_spare1 = new TextView(this);
                txt_spare2 = new TextView(this);
                txt_spare3 = new TextView(this);
                txt_spare4 = new TextView(this);
                txt_spare5 = new TextView(this);

                // The first seven columns are left blank, so this row has no serial number,
                // payout, dates or member details.
                txt_S_No.setText("" + "");
                txt_PayoutNo.setText("" + "");
                txt_FromDate.setText("" + "");
                txt_ToDate.setText("" + "");
                txt_IDNo.setText("" + "");

                txt_MemberName.setText("" + "");
                txt_PackageName.setText("" + "");
                // The label sits in the mobile number column, directly to the left of the first
                // amount column, Bonus.
                txt_MobileNo.setText("Total -> ");
                txt_Bonus.setText(bonus+ "");
                txt_MatchingBonusBF.setText(MatchingBonusBF+ "");
                txt_MatchingBonusNew.setText(MatchingBonusNew+ "");
                txt_MatchingBonusTotal.setText(MatchingBonusTotal+ "");
                txt_CF.setText(MatchingBonusCF+ "");






                // Only the label and the five amount cells are set to black; the blank cells keep
                // the default colour.
                txt_MobileNo.setTextColor(Color.BLACK);
                txt_Bonus.setTextColor(Color.BLACK);

                txt_MatchingBonusBF.setTextColor(Color.BLACK);
                txt_MatchingBonusNew.setTextColor(Color.BLACK);

                txt_MatchingBonusTotal.setTextColor(Color.BLACK);

                txt_CF.setTextColor(Color.BLACK);

                //SET PADDING
                txt_S_No.setPadding(patting,patting,patting,patting);
                txt_PayoutNo.setPadding(patting,patting,patting,patting);
                txt_FromDate.setPadding(patting,patting,patting,patting);
                txt_ToDate.setPadding(patting,patting,patting,patting);
                txt_IDNo.setPadding(patting,patting,patting,patting);
                txt_MemberName.setPadding(patting,patting,patting,patting);
                txt_PackageName.setPadding(patting,patting,patting,patting);
                txt_MobileNo.setPadding(patting,patting,patting,patting);
                txt_Bonus.setPadding(patting,patting,patting,patting);
                txt_MatchingBonusBF.setPadding(patting,patting,patting,patting);
                txt_MatchingBonusNew.setPadding(patting,patting,patting,patting);
                txt_MatchingBonusTotal.setPadding(patting,patting,patting,patting);
                txt_CF.setPadding(patting,patting,patting,patting);



                txt_spare1.setPadding(patting,patting,patting,patting);
                txt_spare2.setPadding(patting,patting,patting,patting);
                txt_spare3.setPadding(patting,patting,patting,patting);
                txt_spare4.setPadding(patting,patting,patting,patting);
                txt_spare5.setPadding(patting,patting,patting,patting);

                //SET FONT FAMILY
                txt_S_No.setTypeface(typeface);
                txt_PayoutNo.setTypeface(typeface);
                txt_FromDate.setTypeface(typeface);
                txt_ToDate.setTypeface(typeface);
                txt_IDNo.setTypeface(typeface);
                txt_MemberName.setTypeface(typeface);
                txt_PackageName.setTypeface(typeface);
                txt_MobileNo.setTypeface(typeface);
                txt_Bonus.setTypeface(typeface);
                txt_MatchingBonusBF.setTypeface(typeface);
                txt_MatchingBonusNew.setTypeface(typeface);
                txt_MatchingBonusTotal.setTypeface(typeface);
                txt_CF.setTypeface(typeface);


                txt_spare1.setTypeface(typeface);
                txt_spare2.setTypeface(typeface);
                txt_spare3.setTypeface(typeface);
                txt_spare4.setTypeface(typeface);
                txt_spare5.setTypeface(typeface);

                //SET FONT SIZE
                txt_S_No.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_PayoutNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_FromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_ToDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_IDNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_MemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_PackageName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_MobileNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_Bonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_MatchingBonusBF.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_MatchingBonusNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_MatchingBonusTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_CF.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);


                txt_spare1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_spare2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_spare3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_spare4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                txt_spare5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                // GRAVITY
                txt_S_No.setGravity(Gravity.CENTER);
                txt_PayoutNo.setGravity(Gravity.CENTER);
                txt_FromDate.setGravity(Gravity.CENTER);
                txt_ToDate.setGravity(Gravity.CENTER);
                txt_IDNo.setGravity(Gravity.CENTER);
                txt_MemberName.setGravity(Gravity.CENTER);
                txt_PackageName.setGravity(Gravity.CENTER);
                txt_MobileNo.setGravity(Gravity.CENTER);
                txt_Bonus.setGravity(Gravity.CENTER);
                txt_MatchingBonusBF.setGravity(Gravity.CENTER);
                txt_MatchingBonusNew.setGravity(Gravity.CENTER);
                txt_MatchingBonusTotal.setGravity(Gravity.CENTER);
                txt_CF.setGravity(Gravity.CENTER);


                txt_spare1.setGravity(Gravity.CENTER);
                txt_spare2.setGravity(Gravity.CENTER);
                txt_spare3.setGravity(Gravity.CENTER);
                txt_spare4.setGravity(Gravity.CENTER);
                txt_spare5.setGravity(Gravity.CENTER);


                // The same column order again, so each total appears under the matching heading.
                row.addView(txt_S_No);
                row.addView(txt_PayoutNo);
                row.addView(txt_FromDate);
                row.addView(txt_ToDate);
                row.addView(txt_IDNo);
                row.addView(txt_MemberName);
                row.addView(txt_PackageName);
                row.addView(txt_MobileNo);
                row.addView(txt_Bonus);
                row.addView(txt_MatchingBonusBF);
                row.addView(txt_MatchingBonusNew);
                row.addView(txt_MatchingBonusTotal);
                row.addView(txt_CF);


                // Horizontal Line
                View view2 = new View(this);
                view2.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view2.setBackgroundColor(Color.parseColor("#cccccc"));

                //ADD VIEWS TO PARENT LAYOUT
                ll.addView(row);
                // A divider is added after each totals row too, matching the body rows.
                ll.addView(view2);

            } catch (Exception e) {
                // Like the body loop, a bad totals object is only logged and the loop continues.
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onDestroy() {
        // The parent class runs its teardown first. The dialog is dismissed afterwards in case the
        // activity is destroyed while the request is still running and onPostExecute has not yet
        // closed it.
        super.onDestroy();
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while dismissing is logged and then reported through the exception dialog,
            // using the stored activity reference.
            AppUtils.showExceptionDialog(act);
        }
    }


}
