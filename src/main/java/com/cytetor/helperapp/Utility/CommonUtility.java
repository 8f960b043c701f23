/*
 * Gathers small Activity-bound helpers: a network check, dp-to-pixel conversion, long toasts, the
 * ANDROID_ID setting and the app's version code.
 */
package com.cytetor.helperapp.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import com.cytetor.helperapp.R;

public class CommonUtility {
    public static boolean CheckInternet(Activity context){
        boolean ConnectionAvailable=false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A toast appears only when there is no active network at all. An active but unconnected
        // network returns false without any message.
        if (activeNetwork != null) {
            if (activeNetwork.isConnected()) {
                ConnectionAvailable=true;
            }
        } else {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.commmn_message_internet_connection_not_found), Toast.LENGTH_LONG).show();
            ConnectionAvailable=false;
        }

        return ConnectionAvailable;
    }
    public static int dpToPx(Context context, int DP) {
        // Multiplies by the display density and rounds, so 10dp at density 2.75 gives 27.5, which
        // rounds to 28 px.
        float px = (float) DP * context.getResources().getDisplayMetrics().density;
        return Math.round(px);
    }
    public static void ShowToast(Activity context, String message)
    {
        Toast.makeText(context,message, Toast.LENGTH_LONG).show();
    }
    /**
     * Unlike ShowToast, this uses the application context and swallows any exception, so a failing
     * toast is silently skipped.
     */
    public static void ShowMessage(Activity context,String message)
    {
        try {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }catch(Exception ex){}
    }
    public static String getDeviceId(Activity context){
        String deviceId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId;
    }
    public static String getAppVersion(Activity context)
    {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns versionCode as text, not versionName. If the package lookup fails, the
            // result is "".
            return String.valueOf(info.versionCode);
        }catch(Exception ex)
        {
            return "";
        }
    }
}
