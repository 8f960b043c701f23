/*
 * Checks whether a string looks like an email address, using Android's built-in address pattern.
 */
package com.cytetor.helperapp.Utility;

import android.util.Patterns;

public class Validator {
    public static final boolean isValidEmail(String target) {
        if (target == "") {
            return false;
        }
        // matches() requires the whole string to fit the pattern, not just part of it.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
