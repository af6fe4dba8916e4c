/*
 * Checks the saved user ID and password against the login service, then downloads repurchase
 * detail data and draws it as a table. Control runs onCreate → SetupToolbar → executeLoginRequest
 * → continueapp → executeMonthlyIncentiveDetailRequest → WriteValues. Each network call runs on a
 * background AsyncTask, and only its result handler starts the next step. Login state and
 * credentials come from shared preferences reached through AppController. The header row and the
 * data rows go into two separate TableLayouts, and they line up only because every cell in both
 * gets the same fixed width.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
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

public class New_RepurchaseI_DetailReport_Feb2021_Activity extends AppCompatActivity {

    /**
     * Passed to every web-service call as its tag, so both requests from this screen are logged
     * under this name.
     */
    private String TAG = "New_Payout_Detail_Activity";
    /**
     * Kept as a field so the anonymous listeners and AsyncTasks can reach the Activity for
     * dialogs, toasts and intents.
     */
    Activity act = this;
    ImageView img_nav_back, img_login_logout;

    /**
     * Must run after setContentView, because it looks up both toolbar icons from that layout.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);

        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The same icon opens the login screen when no one is logged in and the sign-out dialog
        // otherwise, with IS_LOGIN defaulting to false when unset.
        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    Intent intent = new Intent(act, Login_New_Activity.class);
                    startActivity(intent);
                } else {
                    AppUtils.showDialogSignOut(act);
                }
            }
        });

        // The icon is chosen once, here, so it shows the login state at setup time only.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(
                    getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(
                    getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payout_detail);

        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setTitle("");

            SetupToolbar();

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // When there is no network, only an alert is shown and neither request is made, so the
            // tables stay empty.
            if (AppUtils.isNetworkAvailable(this)) {
                executeLoginRequest();
            } else {
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    private void executeLoginRequest() {
        try {
            // Checked again here; if the network is gone by now, nothing runs and no message
            // appears.
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        // Stays empty if the call throws, and new JSONObject("") in onPostExecute
                        // then fails, ending in the exception dialog.
                        String result = "";
                        try {
                            List<NameValuePair> param = new ArrayList<>();
                            // Both credentials default to empty strings when missing, so the
                            // service receives blanks rather than null values.
                            param.add(new BasicNameValuePair("UserID",
                                    AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER,
                                            "")));
                            param.add(new BasicNameValuePair("Password",
                                    AppController.getSpUserInfo().getString(SPUtils.USER_PASSWORD,
                                            "")));
                            param.add(new BasicNameValuePair("UserType", "D"));
                            result =
                                    AppUtils.callWebServiceWithMultiParam(act, param,
                                            QueryUtils.methodMemberLoginOnPortal,
                                            TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            AppUtils.dismissProgressDialog();
                            JSONObject json = new JSONObject(result);
                            String strStatus = json.getString("Status");
                            // Only a Status of "True", in any letter case, lets the detail request
                            // run.
                            if (strStatus.equalsIgnoreCase("True")) {
                                continueapp();
                            } else {
                                Toast.makeText(act, "Please Login to continue..",
                                        Toast.LENGTH_SHORT).show();
                                // Both preference stores are cleared, so the user is logged out
                                // everywhere before being sent to the login screen.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();

                                Intent intentl = new Intent(act, Login_New_Activity.class);
                                // These flags clear the task, so the login screen becomes its only
                                // activity and Back cannot return here.
                                intentl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intentl.putExtra("SendToHome", true);
                                startActivity(intentl);
                                finish();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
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
     * Called only from the login handler, after the service has accepted the stored credentials.
     */
    public void continueapp() {
        executeMonthlyIncentiveDetailRequest();
    }

    // <editor-fold defaultstate="collapsed" desc="executeMonthlyIncentiveDetailRequest();">
    private void executeMonthlyIncentiveDetailRequest() {
        try {
            // If the network drops between the two requests, this request is skipped silently
            // after the login dialog has already closed.
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String result = "";
                        try {
                            List<NameValuePair> param = new ArrayList<>();
                            // This request identifies the user by the stored ID number alone, with
                            // no password.
                            param.add(new BasicNameValuePair("IDNo",
                                    AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER,
                                            "")));

                            result =
                                    AppUtils.callWebServiceWithMultiParam(act, param,
                                            QueryUtils.methodNewPayoutDetail, TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        AppUtils.dismissProgressDialog();
                        try {
                            JSONObject json = new JSONObject(result);
                            // Both arrays are read before Status is checked, so a response that
                            // lacks either one goes to the catch block and the generic exception
                            // dialog, not to the Message alert.
                            JSONArray details = json.getJSONArray("NewRepurchaseIncentivDetails");
                            JSONArray columns = json.getJSONArray("RepurchaseDetailsColumnName");
                            String strStatus = json.getString("Status");
                            if (strStatus.equalsIgnoreCase("True")) {
                                WriteValues(details, columns);
                            } else {
                                AppUtils.dismissProgressDialog();
                                AppUtils.alertDialog(act, json.getString("Message"));
                            }
                        } catch (Exception ex) {

                            ex.printStackTrace();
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
    // </editor-fold>

    private void WriteValues(JSONArray details, JSONArray columns) {
        try {
            // Padding is 8 scaled pixels; for example, a scaledDensity of 2.0 gives 16 px on every
            // side of each cell.
            final float scale = getResources().getDisplayMetrics().scaledDensity;
            int padding_in_px = (int) (8 * scale);

            TableLayout tbl = findViewById(R.id.displayLinear);
            // Clearing first means a second render replaces the header instead of adding another
            // one below it.
            tbl.removeAllViews();

            Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto);

            TableRow row_h = new TableRow(this);
            TableRow.LayoutParams lp_h = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
            row_h.setLayoutParams(lp_h);
            row_h.setBackgroundColor(getResources().getColor(R.color.table_Heading_Columns));

            // One header TextView per entry in columns, in array order; the body cells use the
            // same order, so cell j sits under header j.
            TextView[] colC_h = new TextView[columns.length()];
            for (int i = 0; i < columns.length(); i++) {
                colC_h[i] = new TextView(this);
                colC_h[i].setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                colC_h[i].setTypeface(typeface);
                colC_h[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                colC_h[i].setGravity(Gravity.CENTER);
                colC_h[i].setTextColor(Color.BLACK);
                // setWidth takes pixels, not dp, and the body cells use the same 250 so the two
                // separate tables keep their columns aligned.
                colC_h[i].setWidth(250);
                colC_h[i].setLayoutParams(lp_h);
                StringBuilder stringBuilder_h = new StringBuilder(columns.getJSONObject(i).getString("ColumnName"));
                // wrap long text: replace the first space at least 15 chars further on with a line break
                int j = 0;
                // With j starting at 0, the first search begins at index 15. For "Total Repurchase
                // Business Value" it finds the space at 16 and changes it to a newline. The next
                // search starts at 31, past the end of the string, so the result is "Total
                // Repurchase\nBusiness Value".
                while ((j = stringBuilder_h.indexOf(" ", j + 15)) != -1) {
                    stringBuilder_h.replace(j, j + 1, "\n");
                }

                colC_h[i].setText(stringBuilder_h.toString());
                row_h.addView(colC_h[i]);
            }
            tbl.addView(row_h);

            TableLayout tbl1 = findViewById(R.id.displayLinear1);
            // The body table is cleared on its own, so the header and the data rows are always
            // rebuilt together in this method.
            tbl1.removeAllViews();

            // Each entry in details becomes one row, and each of its cells is looked up by column
            // name, not by position.
            for (int i = 0; i < details.length(); i++) {
                TableRow row = new TableRow(this);
                TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(lp);
                for (int j = 0; j < columns.length(); j++) {

                    Log.e("Length", columns.length() + " " + details.length() + " " + i + " " + j);

                    final float scale1 = getResources().getDisplayMetrics().scaledDensity;
                    int padding_in_px1 = (int) (8 * scale1);
                    Typeface typeface1 = ResourcesCompat.getFont(this, R.font.roboto);
                    // A new single-slot array is made for each cell, and only index j is filled
                    // before the view is added to the row.
                    TextView[] colC = new TextView[columns.length()];
                    colC[j] = new TextView(this);
                    colC[j].setPadding(padding_in_px1, padding_in_px1, padding_in_px1, padding_in_px1);
                    colC[j].setTypeface(typeface1);
                    colC[j].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    colC[j].setGravity(Gravity.CENTER);
                    colC[j].setTextColor(Color.BLACK);
                    colC[j].setLayoutParams(lp);
                    colC[j].setWidth(250);

                    Log.e("str_detail", "" + details.getJSONObject(i).getString(columns.getJSONObject(j).getString("ColumnName")));

                    // getString throws when a detail object has no key with this column name. The
                    // catch below then shows the exception dialog, and any rows already added stay
                    // on screen.
                    StringBuilder stringBuilder = new StringBuilder(details.getJSONObject(i).getString(columns.getJSONObject(j).getString("ColumnName")));
                    // Cell text is wrapped by the same rule as the headers: the first space at or
                    // after index k+15 becomes a newline, and the search repeats from there.
                    int k = 0;
                    while ((k = stringBuilder.indexOf(" ", k + 15)) != -1) {
                        stringBuilder.replace(k, k + 1, "\n");
                    }

                    colC[j].setText(stringBuilder.toString());
                    row.addView(colC[j]);
                }
                // A row is added only after all its cells are built, so a failure partway through
                // a row adds none of that row.
                tbl1.addView(row);
            }
        } catch (Exception ex) {
            Log.e("Error : ", ex.getMessage());
            AppUtils.showExceptionDialog(act);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Closes any progress dialog still open when the Activity is destroyed, for example
            // when it closes while a request is still running.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

}
