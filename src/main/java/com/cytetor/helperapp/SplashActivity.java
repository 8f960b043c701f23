/*
 * Launch screen. It draws the background and logo, prepares a broadcast PendingIntent for
 * FirebaseDataReceiver, and initialises the image map in MySettings. On API 23 and above it asks
 * for any missing permissions and continues only once all are granted. After a 1.5-second delay it
 * opens HomeActivity when a stored user id exists, or LoginActivity otherwise, and finishes itself
 * either way.
 */
package com.cytetor.helperapp;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytetor.helperapp.Helpers.FirebaseDataReceiver;
import com.cytetor.helperapp.Helpers.MarshMallowPermission;
import com.cytetor.helperapp.Helpers.MySettings;
import com.cytetor.helperapp.Utility.ActivityUtility;
import com.cytetor.helperapp.Utility.CommonUtility;

public class SplashActivity extends BaseActivity {

    /**
     * Set to 1 while a permission request is pending, and back to 0 once every permission is
     * granted.
     */
    int PermissionDenied = 0;
    private PendingIntent pendingIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //Set Activity
        act = this;
        //Set Global Data
        gc = new GlobalClass(act);

        Glide.with(act)
                .load(R.drawable.background_g)
                .into((ImageView) findViewById(R.id.image_background));

        Glide.with(act)
                .load(R.drawable.logo)
                .into((ImageView) findViewById(R.id.logo_splash));

        Intent alarmIntent = new Intent(this, FirebaseDataReceiver.class);
        // Uses request code 0 and no flags, for a broadcast aimed at FirebaseDataReceiver.
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

        MySettings.InitImagesMap();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
            //check Permissions
            if (!marshMallowPermission.checkAllPermissions()) {
                // gotologin is not called here. It runs from onRequestPermissionsResult once the
                // user has granted everything.
                PermissionDenied = 1;
                marshMallowPermission.requestALLPermissions();
            } else {
                gotologin();
            }
        } else {
            gotologin();
        }
    }

    public void gotologin() {
        // A Handler created on the UI thread runs the navigation after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                if(gc.getUserId() > 0) {
                    Intent iHome = new Intent(act, HomeActivity.class);
                    ActivityUtility.OpenActivity(act, iHome);
                    finish();
                } else {
                    Intent iLogin = new Intent(act, LoginActivity.class);
                    ActivityUtility.OpenActivity(act, iLogin);
                    finish();
                }
            }
        }, 1500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Starts as true and ANDs in every result, so a single denial makes it false. An empty
        // result array leaves it true, and navigation proceeds.
        Boolean isgranted = true;
        for (int i = 0; i <= grantResults.length - 1; i++) {
            isgranted = isgranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);

        }

        if (isgranted) {
            PermissionDenied = 0;
            gotologin();
        } else {
            // On any denial the app stays on the splash screen with a message, and no further
            // request is made here.
            CommonUtility.ShowMessage(this, getResources().getString(R.string.common_message_permission_all_required));
        }
    }
}
