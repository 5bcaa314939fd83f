/*
 * Keeps account settings and update details in one private SharedPreferences file behind static
 * getters and setters. initManager must run first: it sets the shared pref and editor that every
 * other method uses, and any call before it throws a NullPointerException. Each setter writes
 * through that one editor and commits at once on the calling thread. Getters return "", 0 or false
 * when a key was never written.
 */
package com.evrelia.dangerous.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference Manager
 */
public class PrefManager {

    private static final String PHONE = "phone";
    private static final String PASSWORD = "password";
    private static final String AUTO_LOGIN = "auto_login";
    private static final String SGID = "sgid";
    private static final String ACCOUNT_FROM = "account_from";
    private static final String ACCOUNT_TYPE = "account_type";
    private static final String HANDLER_ADDRESS = "handler_address";
    private static final String COMPANY_DATA = "company_data";
    private static final String UPDATE_VERSIONNAME = "update_versionname";
    private static final String UPDATE_URL = "update_url";

    /**
     * Static, so one initManager call serves the whole process; calling it again replaces both
     * with a fresh handle to the same named file.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    private PrefManager() {
    }

    /**
     * Any Context will do, since the file name and private mode are fixed here.
     */
    public static void initManager(Context context) {
        pref = context.getSharedPreferences("idriver_pref", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Returns the raw preferences for reading keys that have no typed accessor here; null until
     * initManager runs.
     */
    public static SharedPreferences getInstance() {
        return pref;
    }

    public static String getPhone() {
        return pref.getString(PHONE, "");
    }

    public static void setPhone(String phone) {
        // commit blocks until the write finishes and returns whether it succeeded, which is
        // ignored here as in the other setters.
        editor.putString(PHONE, phone).commit();
    }

    public static String getPassword() {
        return pref.getString(PASSWORD, "");
    }

    public static void setPassword(String passW) {
        editor.putString(PASSWORD, passW).commit();
    }

    public static boolean getAutoLogin() {
        return pref.getBoolean(AUTO_LOGIN, false);
    }

    public static void setAutoLogin(boolean isAuto) {
        editor.putBoolean(AUTO_LOGIN, isAuto).commit();
    }

    /**
     * A missing sgid reads as 0, so callers can't tell it from a stored 0.
     */
    public static int getSgid() {
        return pref.getInt(SGID, 0);
    }

    public static void setSgid(int sgid) {
        editor.putInt(SGID, sgid).commit();
    }

    public static int getAccountFrom() {
        return pref.getInt(ACCOUNT_FROM, 0);
    }

    public static void setAccountFrom(int accountFrom) {
        editor.putInt(ACCOUNT_FROM, accountFrom).commit();
    }

    public static int getAccountType() {
        return pref.getInt(ACCOUNT_TYPE, 0);
    }

    public static void setAccountType(int accountType) {
        editor.putInt(ACCOUNT_TYPE, accountType).commit();
    }

    public static String getHandlerAddress() {
        return pref.getString(HANDLER_ADDRESS, "");
    }

    public static void setHandlerAddress(String address) {
        editor.putString(HANDLER_ADDRESS, address).commit();
    }

    public static String getCompanyData(){
        return pref.getString(COMPANY_DATA,"");
    }

    public static void setCompanyData(String json){
        editor.putString(COMPANY_DATA, json).commit();
    }

    public static String getVersionName(){
        return pref.getString(UPDATE_VERSIONNAME,"");
    }

    public static void setVersionName(String versionName){
        editor.putString(UPDATE_VERSIONNAME, versionName).commit();
    }

    public static String getDownLoadUrl(){
        return pref.getString(UPDATE_URL,"");
    }

    public static void setDownLoadUrl(String downLoadUrl){
        editor.putString(UPDATE_URL, downLoadUrl).commit();
    }

}
