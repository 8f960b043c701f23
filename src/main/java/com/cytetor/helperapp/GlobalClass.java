/*
 * Keeps the logged-in session in a private shared-preferences file, reached through the
 * application context so that any context gives the same store. Writes use commit, which saves
 * before returning, and missing keys read as 0 or an empty string.
 */
package com.cytetor.helperapp;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalClass {
    private SharedPreferences prefs;

    public GlobalClass(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("help_helper_session", Context.MODE_PRIVATE);
    }

    public int getUserId() { return prefs.getInt("userid", 0); }
    public void setUserId(int userid) { prefs.edit().putInt("userid", userid).commit(); }

    public String getAuthKey() { return prefs.getString("authkey", ""); }
    public void setAuthKey(String authkey) { prefs.edit().putString("authkey", authkey).commit(); }

    public String getUserName() { return prefs.getString("username", ""); }
    public void setUserName(String username) { prefs.edit().putString("username", username).commit(); }

    // the password stays in memory only: it is never written to the preferences
    private static String password = "";
    public String getPassword() { return password; }
    /**
     * The field is static, so every GlobalClass instance shares this one value for the life of the
     * process.
     */
    public void setPassword(String password) { GlobalClass.password = password; }

    public String getFCMToken() { return prefs.getString("fcmtoken", ""); }
    public void setFCMToken(String token) { prefs.edit().putString("fcmtoken", token).commit(); }
}
