/*
 * Sets a view's background from a drawable resource, choosing the drawable lookup and setter by
 * API level. The ImageView variant also sets the background, not the image content.
 */
package com.cytetor.helperapp.Utility;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

public class ImageUtility {
    public static void SetDrawable(Activity context, ImageView view, int id)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            // From Lollipop on, the context's own getDrawable is used. Below that, ContextCompat
            // loads the drawable.
            view.setBackground(context.getDrawable(id));
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            view.setBackground(ContextCompat.getDrawable(context,id));
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context,id));
        }
        else
        {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context,id));
        }
    }
    public static void SetBackground(Activity context, View view, int id)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            view.setBackground(context.getDrawable(id));
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            view.setBackground(ContextCompat.getDrawable(context,id));
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context,id));
        }
        else
        {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context,id));
        }
    }
}
