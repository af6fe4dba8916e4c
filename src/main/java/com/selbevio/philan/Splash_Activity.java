/*
 * Requests the drawer menu in the background, then opens the dashboard if the stored login flag is
 * true, or the login screen otherwise. It then finishes itself, so Back does not return to it. The
 * menu is stored in the static HeadingJarray only when the reply's Status is True; a failed or
 * unreadable reply leaves that field as it was, and routing still happens. With no network,
 * routing never runs and only the alert shows.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: loads the drawer menu the service sends, then opens the dashboard for a member
 * who is logged in, else the login screen.
 */
public class Splash_Activity extends AppCompatActivity {
    /** The drawer menu (MenuId, ParentId, MenuName), read by every screen with a drawer. */
    public static JSONArray HeadingJarray;

    Activity act;
    private String TAG = "Splash_Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        act = this;
        if (AppUtils.isNetworkAvailable(act)) {
            executeTogetDrawerMenuItems();
        } else {
            AppUtils.alertDialog(act, getResources().getString(R.string.txt_networkAlert));
        }
    }

    private void executeTogetDrawerMenuItems() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // Runs on a pool thread; the reply is handled in onPostExecute back on the main
                // thread, where starting activities is allowed.
                return AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, QueryUtils.methodtoGetDrawerMenuItems, TAG);
            }

            @Override
            protected void onPostExecute(String response) {
                try {
                    // Any parse failure, such as an empty or non-JSON response, falls through to
                    // the catch below without storing a menu.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        HeadingJarray = jsonObject.getJSONArray("Data");
                    }
                } catch (Exception e) {
                    // The screens with a drawer ask for the menu themselves while it is missing.
                    e.printStackTrace();
                }
                // Called after the try block, so the member moves on whether or not the menu
                // loaded.
                continueapp();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void continueapp() {
        // The login flag defaults to false, so a missing preference sends the member to the login
        // screen.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            startActivity(new Intent(act, DashBoard_Activity.class));
        } else {
            startActivity(new Intent(act, Login_New_Activity.class).putExtra("SendToHome", true));
        }
        // Finishing removes the splash from the back stack, so Back from the next screen leaves
        // the app instead of reloading the menu.
        finish();
    }
}
