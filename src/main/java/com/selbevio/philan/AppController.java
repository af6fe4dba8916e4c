/*
 * Keeps the running Application in a static field so any code can reach two private preference
 * files: one holding only the login flag, the other holding the member's stored details.
 */
package com.selbevio.philan;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: holds the two preference files, the login flag and the member's details.
 */
public class AppController extends Application {

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static getters below read instance, so they work only after this has run; before
        // that they would dereference null.
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /** Holds SPUtils.IS_LOGIN. */
    public static SharedPreferences getSpIsLogin() {
        return instance.getSharedPreferences("PhilanIsLogin", Context.MODE_PRIVATE);
    }

    /** Holds the member's details stored at login (SPUtils.USER_...). */
    public static SharedPreferences getSpUserInfo() {
        return instance.getSharedPreferences("PhilanUserInfo", Context.MODE_PRIVATE);
    }
}
