/*
 * Reads and writes string, boolean and int values in a single private SharedPreferences file.
 * Every call opens the file by name and writes with commit, so a value is stored on disk before a
 * put returns.
 */
package com.fd.eo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    /**
     * This is the preferences file name. It is public and not final, so reassigning it makes later
     * calls use a different file.
     */
    public static String EO = "eo_pre";

    public static void putSharePre(Context mContext, String field, String value) {
        SharedPreferences sp = mContext.getSharedPreferences(EO,
                Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, so calling this on the UI thread
        // blocks until the disk write finishes.
        sp.edit().putString(field, value).commit();
    }

    public static String getSharePreStr(Context mContext, String field) {
        SharedPreferences sp = mContext.getSharedPreferences(EO,
                Context.MODE_PRIVATE);
        // A missing key returns an empty string. Reading a key that was stored with a different
        // type throws ClassCastException.
        return sp.getString(field, "");
    }

    /**
     * The value is boxed, so passing null fails with NullPointerException when it is unboxed for
     * putBoolean.
     */
    public static void putSharePre(Context mContext, String field, Boolean value) {
        SharedPreferences sp = mContext.getSharedPreferences(EO,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(field, value).commit();
    }

    public static boolean getSharePreBoolean(Context mContext, String field) {
        SharedPreferences sp = mContext.getSharedPreferences(EO,
                Context.MODE_PRIVATE);
        // Returns false if the key is missing.
        return sp.getBoolean(field, false);
    }
    public static void putSharePre(Context mContext, String field, int value) {
        SharedPreferences sp = mContext.getSharedPreferences(EO,
                Context.MODE_PRIVATE);
        sp.edit().putInt(field, value).commit();
    }

    public static int getSharePreInt(Context mContext, String field) {
        SharedPreferences sp = mContext.getSharedPreferences(EO,
                Context.MODE_PRIVATE);
        // Returns 0 if the key is missing, which cannot be told apart from a stored 0.
        return sp.getInt(field, 0);
    }
}
