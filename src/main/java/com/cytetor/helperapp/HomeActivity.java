/*
 * Hosts the app shell: a header with a title, a logo or back arrow and an unread count, three
 * bottom tabs, and a frame that shows one screen at a time. OpenFragment maps a numeric screen id
 * to a fragment and a title. Tab ids 0 to 2 clear the back stack and replace the frame, while
 * detail screens 11, 20 and 21 are added on top. Replies for the unread count, the location update
 * and the profile picture upload return through AfterAsync by tag. Picked or captured images are
 * checked, reduced and uploaded through a progress dialog.
 */
package com.cytetor.helperapp;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytetor.helperapp.Entity.home;
import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.GPSTracker;
import com.cytetor.helperapp.Helpers.HTTPHandler;
import com.cytetor.helperapp.Utility.ActivityUtility;
import com.cytetor.helperapp.Utility.AnimateUtility;
import com.cytetor.helperapp.Utility.CameraUtility;
import com.cytetor.helperapp.Utility.CastUtility;
import com.cytetor.helperapp.Utility.ColorUtility;
import com.cytetor.helperapp.Utility.CommonUtility;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity implements AfterAsyncMethod {
    /**
     * tabs holds the three tab views in screen-id order, and tabid is the index of the highlighted
     * one; it starts at 1, so the first tab switch recolours tabs[1] to inactive before
     * highlighting the new tab.
     */
    View[] tabs = new View[3];
    int tabid = 1;
    /**
     * The fragment most recently opened by OpenFragment; it is told about back presses.
     */
    BaseFragment activeFragment = null;
    /**
     * Maps screen ids to header titles: ids below 10 are tabs, 11 is help details, and 20 and 21
     * are profile screens.
     */
    Map<Integer, String> fragmentpagename = new HashMap<Integer, String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        act = this;
        gc = new GlobalClass(act);

        TextView t = null;
        t = (TextView)findViewById(R.id.pagename);
        setFont(t);

        t = (TextView)findViewById(R.id.tab_home);
        setFont(t);

        t = (TextView)findViewById(R.id.tab_helps);
        setFont(t);

        t = (TextView)findViewById(R.id.tab_profile);
        setFont(t);

        fragmentpagename.put(0, getResources().getString(R.string.common_tab_home));
        fragmentpagename.put(1, getResources().getString(R.string.common_tab_helps));
        fragmentpagename.put(2, getResources().getString(R.string.common_tab_profile));
        fragmentpagename.put(11, getResources().getString(R.string.help_details_screen_name));
        fragmentpagename.put(20, getResources().getString(R.string.update_profile_screen_name));
        fragmentpagename.put(21, getResources().getString(R.string.change_password_screen_name));

        tabs[0] = findViewById(R.id.home);
        tabs[1] = findViewById(R.id.helps);
        tabs[2] = findViewById(R.id.settings);

        tabs[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimateUtility.AnimateView(act, view);
                OpenFragment(0);
            }
        });

        tabs[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimateUtility.AnimateView(act, view);
                OpenFragment(1);
            }
        });

        tabs[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimateUtility.AnimateView(act, view);
                OpenFragment(2);
            }
        });

        findViewById(R.id.rel_notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimateUtility.AnimateView(act, view);
                Intent intent = new Intent(act, NotificationsActivity.class);
                ActivityUtility.OpenActivity(act, intent);
            }
        });

        // The unread count and the location are requested only for a stored user id above 0; a
        // first screen is opened in either case.
        if (gc.getUserId() > 0) {
            showHome();
            UpdateLocation();
        }

        // The screen id comes from the nextpage extra and defaults to 0, home.
        int loadpage = getIntent().getIntExtra("nextpage", 0);
        OpenFragment(loadpage);
    }

    @Override
    public void AfterAsync(String result, String tag, String userMsg, View targetview, Object context_view) {
        try {
            // Replies are matched by the tag given to the handler that made the request; any
            // exception, for instance from a malformed home reply, is shown as an error message.
            if(tag == "Update_ProfilePicture") {
                // A finished profile picture upload reopens the update profile screen (20) and
                // shows userMsg.
                OpenFragment(20);
                CommonUtility.ShowMessage(act, userMsg);
            }
            else if(tag == "home") {
                TextView noteCount = (TextView) findViewById(R.id.note_count);
                Gson gson = new Gson();
                home h = gson.fromJson(result, home.class);
                // The unread count from the home reply is written as text into the header badge.
                noteCount.setText(CastUtility.CastAsString(h.getunread()));
            }
            else if (tag == "updatelocation"){
                Log.d("Location", "Updated");
            }
        }
        catch (Exception ex) {
            CommonUtility.ShowMessage(act, act.getResources().getString(R.string.common_caption_error) + " : " + ex.getMessage());
        }
    }

    public void clearBackstack(){
        try {
            // Pops up to and including the oldest entry, emptying the back stack, and
            // executePendingTransactions finishes the pops before OpenFragment commits its
            // replace. On an empty stack getBackStackEntryAt throws and the catch ignores it.
            FragmentManager.BackStackEntry first = getSupportFragmentManager().getBackStackEntryAt(0);
            getSupportFragmentManager().popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

            getSupportFragmentManager().executePendingTransactions();
        }
        catch (Exception ex) {}
    }

    /**
     * true shows the logo and hides the back arrow; false does the reverse.
     */
    public void SetHeaderIcon(boolean flag) {
        ImageView imgLogo = (ImageView)findViewById(R.id.img_logo);
        ImageView imgBack = (ImageView)findViewById(R.id.img_back);
        if (flag) {
            imgLogo.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.GONE);
        }
        else {
            imgLogo.setVisibility(View.GONE);
            imgBack.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void OpenFragment(int gotoFragment, Bundle args, boolean addToStack){
        ((ImageView)findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act.getSupportFragmentManager().popBackStack();
                SetHeaderIcon(true);
            }
        });
        ((TextView)findViewById(R.id.pagename)).setText(fragmentpagename.get(gotoFragment));

        // Only tab ids move the highlight: with tabid 1, OpenFragment(2) paints tabs[1] with the
        // inactive colour and tabs[2] with the app colour, while opening 11 keeps tab 1
        // highlighted.
        if (gotoFragment < 10) {
            ColorUtility.SetBackgroundColor(this, tabs[tabid], R.color.inactive_tab_color);
            tabid = gotoFragment;
            ColorUtility.SetBackgroundColor(this, tabs[tabid], R.color.app_color);
        }
        int userid = gc.getUserId();
        if (gotoFragment == 0) {  // Home
            SetHeaderIcon(true);
            BaseFragment f = new DashboardFragment();
            FragmentTransaction transaction = null;
            if (args != null) {
                f.setArguments(args);
            }
            // Clearing before the replace means each tab starts from an empty back stack, so
            // detail screens opened earlier are dropped rather than left under the new tab.
            clearBackstack();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, f);
            transaction.commit();
            activeFragment = f;
        }
        else if (gotoFragment == 1) {  // Helps
            SetHeaderIcon(true);
            BaseFragment f = new HelpsFragment();
            FragmentTransaction transaction = null;
            if (args != null) {
                f.setArguments(args);
            }
            clearBackstack();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, f);
            transaction.commit();
            activeFragment = f;
        }
        else if (gotoFragment == 2) {  // Profile
            SetHeaderIcon(true);
            BaseFragment f = new SettingsFragment();
            FragmentTransaction transaction = null;
            if (args != null) {
                f.setArguments(args);
            }
            clearBackstack();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, f);
            transaction.commit();
            activeFragment = f;
        }
        else if (gotoFragment == 11) {  // Help Details
            SetHeaderIcon(false);
            BaseFragment f = new HelpsDetailsFragment();
            FragmentTransaction transaction = null;
            if (args != null) {
                f.setArguments(args);
            }
            transaction = getSupportFragmentManager().beginTransaction();
            // Detail screens are added over the current screen instead of replacing it, so the tab
            // fragment below stays in place; with addToStack, a back stack pop, for example from
            // the back arrow, removes the screen again.
            transaction.add(R.id.frame, f);
            if(addToStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
            activeFragment = f;
        }
        else if (gotoFragment == 20) {  // Update Profile
            SetHeaderIcon(false);
            BaseFragment f = new SettingsUpdateFragment();
            FragmentTransaction transaction = null;
            if (args != null) {
                f.setArguments(args);
            }
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame, f);
            if(addToStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
            activeFragment = f;
        }
        else if (gotoFragment == 21) {  // Change Password
            SetHeaderIcon(false);
            BaseFragment f = new SettingsUpdatePassFragment();
            FragmentTransaction transaction = null;
            if (args != null) {
                f.setArguments(args);
            }
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame, f);
            if(addToStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
            activeFragment = f;
        }
    }

    public void UpdateLocation(){
        // Location is sent only for a logged-in user and only when GPSTracker reports tracking
        // enabled; otherwise its settings alert is shown.
        if (gc.getUserId() > 0) {
            GPSTracker gpsTracker = new GPSTracker(this);
            if(gpsTracker.getIsGPSTrackingEnabled())
            {
                String stringLatitude = String.valueOf(gpsTracker.latitude);

                String stringLongitude = String.valueOf(gpsTracker.longitude);

                String country = gpsTracker.getCountryName(this);

                String city = gpsTracker.getLocality(this);

                String postalCode = gpsTracker.getPostalCode(this);

                String addressLine = gpsTracker.getAddressLine(this);

                // Any exception in this block is ignored, so a failed location update stays
                // silent.
                try {
                    Log.d("Lattitude", stringLatitude);
                    Log.d("Longitude", stringLongitude);
                    Log.d("Country", country);
                    Log.d("City", city);
                    Log.d("Address", addressLine);

                    // Latitude and longitude go out as JSON strings, while the address parts pass
                    // through JSONObject.quote, which escapes quotes and backslashes and wraps the
                    // text in quotes so it stays valid inside the body.
                    String jdata = "{\"requestmodal\":{" +
                            "\"userid\":\"" + gc.getUserId() + "\"," +
                            "\"authkey\":\"" + gc.getAuthKey() + "\"," +
                            "\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\"," +
                            "\"pushid\":\"" + gc.getFCMToken() + "\"," +
                            "\"devicename\":\"android\"," +
                            "\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"" +
                            "},\"pos_lat\":\"" + stringLatitude + "\"" +
                            ",\"pos_long\":\"" + stringLongitude + "\"" +
                            ",\"pos_address\":" + JSONObject.quote(addressLine) +
                            ",\"pos_city\":" + JSONObject.quote(city) +
                            ",\"pos_pincode\":" + JSONObject.quote(postalCode) +
                            ",\"pos_country\":" + JSONObject.quote(country) + "}";
                    new HTTPHandler(act, "updatelocation", jdata, "updatelocation", null, false).execute();
                }
                catch (Exception ex) {

                }

            }
            else
            {
                gpsTracker.showSettingsAlert();
            }
        }
    }

    public void showHome(){
        // Requests the home summary under tag home; AfterAsync reads the unread count from the
        // reply.
        String jsonData = "{\"requestmodal\":{" +
                "\"userid\":\"" + gc.getUserId() + "\"," +
                "\"authkey\":\"" + gc.getAuthKey() + "\"," +
                "\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\"," +
                "\"pushid\":\"" + gc.getFCMToken() + "\"," +
                "\"devicename\":\"android\"," +
                "\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"" +
                "}}";
        new HTTPHandler(act, "home", jsonData, "home", null).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is a camera capture read from photoFile and 1 is a gallery pick; results
        // other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) { //Take Camera Image
                String picturePath = photoFile.getAbsolutePath();
                try {
                    Compress_UploadImage(picturePath);
                }
                catch (Exception ex) {
                    CommonUtility.ShowMessage(act, act.getResources().getString(R.string.common_caption_error) + " : " + ex.getMessage());
                }
            }
            else if (requestCode == 1) {  // Choose from Gallery
                if (null != data && null != data.getData()) {
                    String filename = getPath(data.getData());
                    // The path is lowercased before matching, so IMG.JPEG and a.png pass, while
                    // a.gif or an unresolved null path shows the only-images message.
                    if (filename == null || !filename.toLowerCase().matches(".*\\.(jpe?g|png)")) {
                        CommonUtility.ShowMessage(this, getResources().getString(R.string.common_message_only_image_files_are_allowed));
                    }
                    else {
                        Compress_UploadImage(filename);
                    }
                }
            }
        }
    }

    public void Compress_UploadImage(String imgSrc){
        // The upload goes ahead only when ReduceFile_Profile returns true and compressfile is set;
        // otherwise nothing is shown.
        boolean rdflag = CameraUtility.ReduceFile_Profile(this, imgSrc, compressfile);
        if (rdflag) {
            if (compressfile != null) {
                String datatoupload = "{\"requestmodal\":{" +
                        "\"userid\":\"" + CastUtility.CastAsString(gc.getUserId()) + "\"," +
                        "\"authkey\":\"" + gc.getAuthKey() + "\"," +
                        "\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\"," +
                        "\"pushid\":\"" + gc.getFCMToken() + "\"," +
                        "\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"," +
                        "\"devicename\":\"android\"" +
                        "}}";
                // The progress dialog is given the reduced file's path and name and the request
                // body before it is shown.
                Dialog_Upload_Progress dlg = new Dialog_Upload_Progress();
                dlg.mCurrentPhotoPath = compressfile.getAbsolutePath();
                dlg.mCurrentFileName = compressfile.getName();
                dlg.JSONData = datatoupload;
                dlg.show(getSupportFragmentManager(), "ss");
            }
        }
    }

    @Override
    public void onBackPressed(){
        // The activity handles the back press first, then the last opened fragment is told;
        // HelpsDetailsFragment, for example, restores the header logo.
        super.onBackPressed();
        activeFragment.onBackPressed();
    }
}
