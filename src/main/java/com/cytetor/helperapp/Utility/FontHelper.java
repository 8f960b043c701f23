/*
 * Applies the bundled sansation_font to a text view or edit text. Any loading failure is ignored
 * and the view keeps its current typeface.
 */
package com.cytetor.helperapp.Utility;

import android.app.Activity;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetor.helperapp.R;

public class FontHelper {
    public static void setFont(Activity context, TextView textview) {
        try {
            Typeface tf = ResourcesCompat.getFont(context, R.font.sansation_font);
            textview.setTypeface(tf);
        } catch (Exception e) {
        }
    }
    /**
     * EditText is a TextView, so this overload only picks a more specific type and does the same
     * as the one above.
     */
    public static void setFont(Activity context, EditText textview) {
        try {
            Typeface tf = ResourcesCompat.getFont(context, R.font.sansation_font);
            textview.setTypeface(tf);
        } catch (Exception e) {
        }
    }
}
