/*
 * Shows the signed-in helper's profile. The picture is loaded with Glide from MySettings.POST_URL,
 * with credentials as query parameters and no caching. The profile data is fetched through
 * FragmentHTTPHandler under "userprofile" and written into the text views by AfterAsync. The views
 * are looked up in onCreateView and used in onViewCreated and AfterAsync, so that order matters.
 * Logout clears GlobalClass and the login preferences, then restarts at LoginActivity as a new
 * task.
 */
package com.cytetor.helperapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.cytetor.helperapp.Entity.helper;
import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.FragmentHTTPHandler;
import com.cytetor.helperapp.Helpers.MySettings;
import com.cytetor.helperapp.Utility.ActivityUtility;
import com.cytetor.helperapp.Utility.CastUtility;
import com.cytetor.helperapp.Utility.CommonUtility;

public class SettingsFragment extends BaseFragment implements AfterAsyncMethod {


    TextView helpername;
    TextView email;
    TextView address;
    TextView mobile;
    TextView altmobile;
    TextView altemail;
    TextView btnupdate;
    TextView btnupdatepass;
    TextView btnlogout;
    ImageView imghelper;
    /**
     * The system needs a public no-argument constructor to recreate the fragment.
     */
    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // self, rootview, act and gc are inherited fields; the later lifecycle code and the HTTP
        // callback read rootview, act and gc.
        self = this;
        rootview = v;
        act = (BaseActivity) getActivity();
        gc = new GlobalClass(act);

        helpername = (TextView) rootview.findViewById(R.id.helpername);
        email = (TextView) rootview.findViewById(R.id.email);
        address = (TextView) rootview.findViewById(R.id.address);
        mobile = (TextView) rootview.findViewById(R.id.mobile);
        altmobile = (TextView) rootview.findViewById(R.id.altmobile);
        altemail = (TextView) rootview.findViewById(R.id.altemail);
        btnupdate = (TextView) rootview.findViewById(R.id.btnupdate);
        btnupdatepass = (TextView) rootview.findViewById(R.id.btnupdatepass);
        btnlogout = (TextView) rootview.findViewById(R.id.btnlogout);




        return v;
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        TextView heading2 = (TextView) rootview.findViewById(R.id.heading2);
        setFont(heading2);
        setFont(helpername);
        setFont(email);
        setFont(address);
        setFont(mobile);
        setFont(altmobile);
        setFont(altemail);
        setFont(btnupdate);
        setFont(btnupdatepass);
        setFont(btnlogout);

        imghelper = (ImageView) (rootview.findViewById(R.id.imghelper));

        // The auth key, device details, push token, app version and user id all travel as query
        // parameters; the id is first turned into text with CastUtility.CastAsString.
        String url = MySettings.POST_URL + "ProfilePicture?authkey=" + gc.getAuthKey() + "&deviceid=" + CommonUtility.getDeviceId(act) + "&devicename=android&pushid=" + gc.getFCMToken() + "&appversion=" + CommonUtility.getAppVersion(act) + "&userid="+ CastUtility.CastAsString(gc.getUserId());
        Glide
                .with(act)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imghelper);

        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenFragment(20, true);
            }
        });
        btnupdatepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenFragment(21, true);
            }
        });

        btnlogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(act)
                        .setTitle(getResources().getString(R.string.common_caption_please_confirm))
                        .setMessage(getResources().getString(R.string.common_message_are_you_sure_to_logout))
                        .setIcon(R.drawable.logo_icon)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // Resets GlobalClass to user id 0 with empty strings, then blanks both
                            // saved login keys. Here "password" is set to "" rather than removed
                            // as LoginActivity does.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                GlobalClass gc = new GlobalClass(act);
                                gc.setUserId(0);
                                gc.setAuthKey("");
                                gc.setUserName("");
                                gc.setPassword("");
                                SharedPreferences.Editor loginPrefsEditor;
                                SharedPreferences loginPreferences =  act.getSharedPreferences("help_helper_loginPrefs", act.MODE_PRIVATE);
                                loginPrefsEditor = loginPreferences.edit();
                                loginPrefsEditor.putString("username", "");
                                loginPrefsEditor.putString("password", "");
                                // commit writes synchronously before LoginActivity starts and
                                // reads these keys, so its fields open empty.
                                loginPrefsEditor.commit();
                                Intent intent = new Intent(act, LoginActivity.class);
                                // Clearing the task stops Back from reaching screens of the
                                // logged-out session.
                                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK);
                                ActivityUtility.OpenActivity(act, intent);
                            }})
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });

        Log.i("helper profile request", "");
        // Sent every time the view is created; the reply reaches AfterAsync with the tag
        // "userprofile".
        new FragmentHTTPHandler(this, "userprofile", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"}}", "userprofile").execute();
    }

    /**
     * Only "userprofile" is handled. If a field calls toString on null, it throws; the views after
     * it stay unfilled and an error message is shown.
     */
    public void AfterAsync(String result, String callfrom,String Message, View vw,Object modaldata){
        try {
            if (callfrom == "userprofile") {
                Log.i("helper profile response", result);
                Gson gson = new Gson();
                helper h = gson.fromJson(result, helper.class);

                helpername.setText(h.getHelperName().toString());
                email.setText(h.getEmail().toString());
                // Joins address, city, state and country with commas. Empty parts leave doubled
                // commas: address "A", city "", state "", country "C" gives "A,,,C", which the
                // next replace turns into "A,C".
                String add=h.getAddress().toString()+","+h.getCity()+","+h.getState()+","+h.getCountry_Name();
                add=add.replace(",,,",",");
                add=add.replace(",,",",");
                add=add.trim();
                // Strips commas left by an empty first or last part, e.g. address "" with the rest
                // "B","S","C" gives ",B,S,C", which becomes "B,S,C".
                if (add.startsWith(",")) {
                    add= add.substring(1);
                }
                if (add.endsWith(",")){
                    add=add.substring(0, add.length() - 1);
                }
                // Adds the pin with a dash when there is address text, or alone when there is
                // none; "A,C" with pin "123" becomes "A,C-123".
                String pin=h.getPinCode();
                if(!pin.trim().equals("")) {
                    if (add.trim().equals("")) {
                        add = add + pin;
                    } else {
                        add = add + "-" + pin;
                    }
                }
                // Adds a space after each comma only at the end, so "A,C-123" shows as "A, C-123"
                // and the earlier comma cleanup is unaffected.
                add=add.replace(",", ", ");
                address.setText(add);
                mobile.setText(h.getContactno().toString());
                altmobile.setText(h.getContactno1().toString());
                altemail.setText(h.getEmail1().toString());

            }
        } catch (Exception ex) {
            CommonUtility.ShowMessage(act, act.getResources().getString(R.string.common_caption_error) + " : " + ex.getMessage());
        }

    }
}
