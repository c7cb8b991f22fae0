/*
 * Keeps small values as Gson-serialized JSON strings in the private "app_prefs" preferences file;
 * for now that is the recent-visit record.
 */
package com.belnenix.yiban.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnenix.yiban.MyApplication;
import com.google.gson.Gson;

/**
 * Values kept in the app's preferences.
 */
public class AppPrefs {
    /**
     * The preference key under which the RecentVisit JSON is stored.
     */
    private static final String RECENT_VISIT = "recent_visit";

    public static class RecentVisit {
        private int count;

        public int getCount() {
            return count;
        }
    }

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Before any value has been stored, the string is null and Gson returns null, so callers must
     * handle a null record.
     */
    public static RecentVisit getRecentVisit() {
        return new Gson().fromJson(prefs().getString(RECENT_VISIT, null), RecentVisit.class);
    }

    public static void setRecentVisit(RecentVisit recentVisit) {
        // apply saves in the background. A null record is stored as "null", which reads back as
        // null.
        prefs().edit().putString(RECENT_VISIT, new Gson().toJson(recentVisit)).apply();
    }
}
