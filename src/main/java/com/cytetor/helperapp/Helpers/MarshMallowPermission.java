/*
 * checkAllPermissions is true only when every one of the five permissions is granted.
 * requestALLPermissions asks only for those still missing, under PERMISSION_REQUEST_CODE, and the
 * user's answer arrives in the activity's onRequestPermissionsResult with that code. Both methods
 * recompute the missing list at the moment they are called, so a permission granted since the last
 * call is not asked for again.
 */
package com.cytetor.helperapp.Helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

// The run-time permissions the app needs from Android M on: camera, storage and location
public class MarshMallowPermission {
    public static final int PERMISSION_REQUEST_CODE = 100;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the PERMISSIONS order. For example, with only CAMERA granted, the four others are
     * returned in array order.
     */
    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public boolean checkAllPermissions() {
        return missingPermissions().isEmpty();
    }

    public void requestALLPermissions() {
        ActivityCompat.requestPermissions(activity, missingPermissions().toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }
}
