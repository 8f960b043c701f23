/*
 * Sets a view's background from a color resource, choosing the theme-aware lookup on API 23 and
 * later and the older single-argument lookup before that.
 */
package com.cytetor.helperapp.Utility;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ColorUtility {
    public static void SetBackgroundColor(Activity context, View view, int id)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBackgroundColor(context.getResources().getColor(id,context.getTheme()));
        } else {
            view.setBackgroundColor((context.getResources().getColor(id)));
        }
    }
}
