/*
 * Runs the app's calls to its web service and the screens built on them. requestWebService checks
 * the network, shows the single progress dialog, POSTs the form off the UI thread through
 * callWebServiceWithMultiParam, then passes the parsed JSON to a callback on the UI thread.
 * showReport and showMemberReport stack on that path and turn a reply's "Data" array into table
 * rows with drawTable. All dialog work goes through onUiThread, and the one static progressDialog
 * is shared by every screen, so a new show replaces whatever is showing.
 */
package com.selbevio.philan.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.selbevio.philan.AppController;
import com.selbevio.philan.Login_New_Activity;
import com.selbevio.philan.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: the web-service call, the one progress dialog, alerts, sign-out, images, dates,
 * and the addresses of the pages the app opens in a WebView.
 */
public class AppUtils {

    /**
     * The dialog now showing, or null when there is none. It is only read or replaced inside
     * runnables passed to onUiThread, so every access happens on the main thread.
     */
    private static ProgressDialog progressDialog;

    /** Called with the service's parsed reply, on the UI thread. */
    public interface OnResponse {
        /**
         * Anything this throws, including JSONException for a missing field, is caught in
         * requestWebService and turned into the generic exception dialog.
         */
        void onResponse(JSONObject reply) throws Exception;
    }

    /** The company's web service: R.string.service_address, to which each method name is added. */
    private static String serviceAddress() {
        // Method names and page paths are appended to this text with no separator, so the resource
        // must end exactly where a method name can follow.
        return AppController.getInstance().getString(R.string.service_address);
    }

    /**
     * POSTs the fields as a form to the service address + method and returns the reply's body,
     * or "" when the call fails. Call it off the UI thread.
     */
    public static String callWebServiceWithMultiParam(Context context, List<NameValuePair> params, String method, String tag) {
        HttpURLConnection connection = null;
        try {
            // Builds an x-www-form-urlencoded body. Each name and value is URL-encoded and pairs
            // are joined with '&'; a null value is sent as an empty one. For example
            // ("FormNo","A1") and ("IDNo","x y") give "FormNo=A1&IDNo=x+y".
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(serviceAddress() + method).openConnection();
            // Fifteen seconds to connect and sixty to read. Going past either throws, which the
            // catch below turns into an empty result.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // HttpURLConnection.getInputStream throws for an error status such as 404 or 500, so
            // such replies also end as "" instead of as an error body.
            String response = new String(readAll(connection.getInputStream()), "UTF-8");
            Log.e(tag, method + " : " + response);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get "" rather than an exception. In requestWebService, new JSONObject("")
            // then throws, so the user sees the exception dialog.
            return "";
        } finally {
            // Runs on both the success and the failure path, so the connection is released even
            // when the write or read throws.
            if (connection != null) connection.disconnect();
        }
    }

    /** All the bytes of the stream, which it then closes. */
    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // InputStream.read returns -1 only at the end of the stream. Each chunk is copied up to
        // its actual count, so a short final read adds no stale buffer bytes.
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return bytes.toByteArray();
    }

    /**
     * Calls the method in the background behind the progress dialog, then hands the parsed reply
     * to onResponse; a reply that can't be read shows the exception dialog.
     */
    public static void requestWebService(final Activity act, final List<NameValuePair> params, final String method, final OnResponse onResponse) {
        // Without an active network the call is not attempted at all. The callback is never
        // invoked and only the network alert shows.
        if (!isNetworkAvailable(act)) {
            alertDialog(act, act.getString(R.string.txt_networkAlert));
            return;
        }
        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... voids) {
                // The calling screen's class name becomes the log tag, so each logged reply shows
                // which screen asked.
                return callWebServiceWithMultiParam(act, params, method, act.getClass().getSimpleName());
            }

            @Override
            protected void onPostExecute(String response) {
                // The progress dialog is dismissed before the callback runs, so any alert the
                // callback shows is not left beneath it.
                dismissProgressDialog();
                try {
                    onResponse.onResponse(new JSONObject(response));
                } catch (Exception e) {
                    e.printStackTrace();
                    showExceptionDialog(act);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Calls a report method and draws its "Data" rows in the table; a refusal or no rows shows
     * the service's Message.
     */
    public static void showReport(final Activity act, final TableLayout table, List<NameValuePair> params, String method) {
        requestWebService(act, params, method, new OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                // optJSONArray returns null when "Data" is missing or not an array, hence the null
                // check. getString("Status") still throws when Status is absent, which leads to
                // the exception dialog.
                JSONArray rows = reply.optJSONArray("Data");
                // drawTable reads row 0 for its column names, so the length check is what keeps an
                // empty array away from it.
                if (reply.getString("Status").equalsIgnoreCase("True") && rows != null && rows.length() > 0) {
                    drawTable(act, table, rows);
                } else {
                    // Clearing the table first means rows from an earlier reply never sit under a
                    // refusal message.
                    table.removeAllViews();
                    alertDialog(act, reply.getString("Message"));
                }
            }
        });
    }

    /**
     * Makes the screen one table under the heading: the logged-in member's rows (FormNo) of the
     * report method.
     */
    public static void showMemberReport(AppCompatActivity act, String heading, String method) {
        // Replaces the whole layout. activity_report must hold the toolbar views used by
        // setupToolbar and the displayLinear table used by showReport.
        act.setContentView(R.layout.activity_report);
        setupToolbar(act, heading);
        List<NameValuePair> params = new ArrayList<>();
        // The member is identified only by the form number stored at sign-in in the user-info
        // preferences.
        params.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        showReport(act, act.findViewById(R.id.displayLinear), params, method);
    }

    /**
     * Draws the rows in the table: a heading row with the first row's keys, then one row each.
     */
    public static void drawTable(Context context, TableLayout table, JSONArray rows) throws Exception {
        table.removeAllViews();
        // Eight scaled pixels, converted to real pixels. With a scaledDensity of 2.0 the padding
        // is 16 px on every side of each cell.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().scaledDensity);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto);
        TableRow heading = new TableRow(context);
        heading.setBackgroundColor(context.getResources().getColor(R.color.table_Heading_Columns));
        // Column names come from the first row's keys only. For row 0 with keys IDNo and Name, the
        // heading reads "IDNo" and "Name".
        Iterator<String> keys = rows.getJSONObject(0).keys();
        while (keys.hasNext()) {
            heading.addView(tableCell(context, keys.next(), typeface, padding));
        }
        table.addView(heading);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject json = rows.getJSONObject(i);
            TableRow row = new TableRow(context);
            // Zero-based striping: rows 0, 2, 4 are white and rows 1, 3, 5 are light grey.
            row.setBackgroundColor(i % 2 != 0 ? Color.parseColor("#dddddd") : Color.WHITE);
            // Keys are re-read from row 0 for every row so cells line up under the heading. A
            // later row lacking a key gets "" from optString, and keys only found in later rows
            // are not shown.
            keys = rows.getJSONObject(0).keys();
            while (keys.hasNext()) {
                row.addView(tableCell(context, json.optString(keys.next()), typeface, padding));
            }
            table.addView(row);
        }
    }

    private static TextView tableCell(Context context, String text, Typeface typeface, int padding) {
        TextView cell = new TextView(context);
        cell.setPadding(padding, padding, padding, padding);
        cell.setTypeface(typeface);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        cell.setText(text);
        return cell;
    }

    /** Fills the spinner with each row's value of the key, in the project's spinner row. */
    public static void fillSpinner(Context context, Spinner spinner, JSONArray rows, String key) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            // getString throws when a row lacks the key, so one bad row leaves the spinner without
            // a new adapter.
            names.add(rows.getJSONObject(i).getString(key));
        }
        // The same row layout is used for the closed spinner and for its drop-down list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.sppiner_item, names);
        adapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner.setAdapter(adapter);
    }

    /**
     * The toolbar of the screens without a drawer: the heading, a close icon that finishes the
     * screen, and the login or logout icon.
     */
    public static void setupToolbar(final AppCompatActivity act, String heading) {
        act.setSupportActionBar(act.findViewById(R.id.toolbar));
        // The action bar title is blanked so the txt_heading text is the only heading shown.
        act.getSupportActionBar().setTitle("");
        ((TextView) act.findViewById(R.id.txt_heading)).setText(heading);
        ImageView img_nav_back = act.findViewById(R.id.img_nav_back);
        ImageView img_login_logout = act.findViewById(R.id.img_login_logout);
        img_nav_back.setImageDrawable(act.getResources().getDrawable(R.drawable.icon_nav_bar_close));
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
        // The login flag is read again at click time. The icon below is chosen only once, at
        // setup, so it stays the same until setupToolbar runs again.
        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    act.startActivity(new Intent(act, Login_New_Activity.class));
                } else {
                    showDialogSignOut(act);
                }
            }
        });
        img_login_logout.setImageDrawable(act.getResources().getDrawable(
                AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)
                        ? R.drawable.icon_logout_orange : R.drawable.icon_distributor_login_orange));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Runs on the UI thread, whichever thread calls. */
    private static void onUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread. If so the
        // runnable runs at once; otherwise it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Shows the one progress dialog, in place of any other still showing. */
    public static void showProgressDialog(final Context context) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any earlier dialog is dismissed first, keeping at most one on screen.
                    // Non-cancelable means only dismissProgressDialog removes it.
                    dismissDialog();
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } catch (Exception e) {
                    // Showing can fail, for example when the context's window is already gone. The
                    // failure is only printed, and progressDialog may then hold a dialog that
                    // never showed.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void dismissProgressDialog() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        });
    }

    private static void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when dismiss threw, so the next show starts fresh instead of retrying a
        // broken dialog.
        progressDialog = null;
    }

    public static void alertDialog(final Context context, final String message) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Non-cancelable, so only the OK button closes it. Its null listener just
                    // dismisses the dialog.
                    new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("OK", null)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showExceptionDialog(Context context) {
        alertDialog(context, "Something went wrong. Please try again later.");
    }

    /**
     * Asks, then clears the login and the member's details and returns to the login screen.
     */
    public static void showDialogSignOut(final Context context) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setMessage("Are you sure you want to logout?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // commit writes synchronously, so both preference files are
                                // already empty when the login screen starts and reads them.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                Intent intent = new Intent(context, Login_New_Activity.class);
                                // CLEAR_TASK with NEW_TASK removes the signed-in screens from the
                                // back stack. NEW_TASK also lets this start from a context that is
                                // not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("SendToHome", true);
                                context.startActivity(intent);
                                // Only an Activity can be finished; with any other context the
                                // call simply starts the login screen.
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });
    }

    /** The text with its first letter in capitals. */
    public static String CapsFirstLetterString(String text) {
        // null and "" come back unchanged. Otherwise only the first character changes, in the
        // device's default locale: "member" becomes "Member".
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /** The image whose bytes the string holds in Base64. */
    public static Bitmap getBitmapFromString(String imageString) {
        // Base64.decode throws IllegalArgumentException on malformed text.
        // BitmapFactory.decodeByteArray returns null when the bytes are not an image it can read.
        byte[] bytes = Base64.decode(imageString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** A service date such as 2021-02-15T10:30:00 as 15-Feb-2021; other text is shown as it is. */
    public static String getDateFromAPIDate(String apiDate) {
        try {
            // Parsing reads only as much of the text as the pattern needs, so
            // "2021-02-15T10:30:00.123" also gives 15-Feb-2021. Text that fails to parse, null
            // included, goes to the catch and comes back as it was.
            return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(apiDate));
        } catch (Exception e) {
            return apiDate;
        }
    }

    public static void hideKeyboardOnClick(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the view that was passed in, so the
        // view must be attached to a window.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Fetches the image at the address in the background and shows it in the view. */
    public static void loadProductImage(Context context, final String url, final ImageView imageView) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    // Any failure to fetch or decode gives null, and onPostExecute then leaves the
                    // view's current image in place.
                    return BitmapFactory.decodeStream(new URL(url).openStream());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /* Pages the app opens in a WebView; each address ends where its first value is added. */
    public static String ViewgenealogyURL() {
        // Each address ends with its query name and '=', so the caller appends the member's form
        // number or Pno value directly.
        return serviceAddress() + "Genealogy?FormNo=";
    }

    public static String ViewBinarygenealogyURL() {
        return serviceAddress() + "BinaryGenealogy?FormNo=";
    }

    public static String ViewincentiveURL() {
        return serviceAddress() + "IncentiveStatement?Pno=";
    }

    public static String ViewDailyincentiveURL() {
        return serviceAddress() + "DailyIncentiveStatement?Pno=";
    }

    public static String ViewDailySingleincentiveURL() {
        return serviceAddress() + "DailySingleIncentiveStatement?Pno=";
    }

    public static String ViewMonthlyRepurchseStatementURL() {
        return serviceAddress() + "MonthlyRepurchaseStatement?Pno=";
    }

    public static String ViewNewRepurchashMontlyStatementURL() {
        return serviceAddress() + "NewRepurchaseMonthlyStatement?Pno=";
    }
}
