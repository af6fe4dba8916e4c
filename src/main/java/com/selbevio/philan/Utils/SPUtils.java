/*
 * Names the preference keys for sign-in state and member details. AppUtils reads IS_LOGIN from the
 * login preferences and USER_FORM_NUMBER from the user-info preferences.
 */
package com.selbevio.philan.Utils;

/**
 * Keys of the values kept in AppController's preferences.
 */
public class SPUtils {
    public static final String IS_LOGIN = "IS_LOGIN";
    public static final String USER_ID_NUMBER = "USER_ID_NUMBER";
    public static final String USER_PASSWORD = "USER_PASSWORD";
    public static final String USER_FORM_NUMBER = "USER_FORM_NUMBER";
    public static final String USER_FIRST_NAME = "USER_FIRST_NAME";
    public static final String USER_TYPE = "USER_TYPE";
    public static final String USER_profile_pic_byte_code = "USER_profile_pic_byte_code";
}
