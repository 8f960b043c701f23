/*
 * Starts another activity after tagging the intent with the caller's canonical class name under
 * the "parent" extra.
 */
package com.cytetor.helperapp.Utility;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtility {
    public static void OpenActivity(Activity caller, Intent intent){
        intent.putExtra("parent", caller.getClass().getCanonicalName());
        caller.startActivity(intent);
    }
}
