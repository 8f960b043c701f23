/*
 * Shows the sign-in screen and fills its fields from the "help_helper_loginPrefs" preferences. It
 * checks the entered values, then posts them as a hand-built JSON body through HTTPHandler under
 * the tag "login". The reply comes back through AfterAsync, which parses it into a login object
 * and keeps only the username in the preferences. It also copies the user id, auth key, username
 * and password into GlobalClass and opens HomeActivity as a fresh task. Tapping the
 * forgot-password link opens ForgotPasswordActivity instead.
 */
package com.cytetor.helperapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cytetor.helperapp.Entity.login;
import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.HTTPHandler;
import com.cytetor.helperapp.Utility.ActivityUtility;
import com.cytetor.helperapp.Utility.AnimateUtility;
import com.cytetor.helperapp.Utility.CastUtility;
import com.cytetor.helperapp.Utility.CommonUtility;
import com.cytetor.helperapp.Utility.FileUtility;
import com.cytetor.helperapp.Utility.Validator;

public class LoginActivity extends BaseActivity implements AfterAsyncMethod {

    EditText username;
    EditText password;
    TextView btnlogin;
    TextView forgotpass;
    /**
     * Same preferences file that SettingsFragment blanks on logout, so both screens must agree on
     * this name and its keys.
     */
    private SharedPreferences loginPreferences;
    /**
     * Kept as a field so AfterAsync can reuse it; its edits only persist once commit is called.
     */
    private SharedPreferences.Editor loginPrefsEditor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // act and gc are inherited fields that the click listeners and AfterAsync read later, so
        // they must be set before any listener can fire.
        act = this;
        gc = new GlobalClass(act);
        username=(EditText)findViewById(R.id.username);
        password=(EditText)findViewById(R.id.password);
        btnlogin=(TextView)findViewById(R.id.btnlogin);
        forgotpass=(TextView)findViewById(R.id.forgotpass);
        ImageView imgbg=(ImageView)findViewById(R.id.image_background);
        Glide
                .with(act)
                .load(R.drawable.background_g)
                .into(imgbg);
        ImageView imglogo=(ImageView)findViewById(R.id.logo_splash);
        Glide
                .with(act)
                .load(R.drawable.logo)
                .into(imglogo);
        setFont(username);
        setFont(password);
        setFont(btnlogin);
        setFont(forgotpass);
        loginPreferences = getSharedPreferences("help_helper_loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        username.setText(loginPreferences.getString("username", ""));
        // A "password" entry is read here, but AfterAsync removes it after each successful login,
        // so this field usually starts empty.
        password.setText(loginPreferences.getString("password", ""));
        forgotpass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, ForgotPasswordActivity.class);
                AnimateUtility.AnimateView(act, v);
                ActivityUtility.OpenActivity(act, intent);
            }
        });
        btnlogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimateUtility.AnimateView(act, v);
                // Blank or whitespace-only input stops before any network call; for example "   "
                // trims to "" and shows the username prompt.
                if(username.getText().toString().trim().equals("")){
                    CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_username));
                    return;
                }
                if(password.getText().toString().trim().equals("")){
                    CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_password));
                    return;
                }
                // Logs whatever user id GlobalClass holds before this login sets a new one.
                Log.i("login", "login " + CastUtility.CastAsString(gc.getUserId()));

                // Blank usernames were already rejected above, so in practice this only gates the
                // email-format check.
                if(!username.getText().toString().trim().equals("")) {
                    if (!Validator.isValidEmail(username.getText().toString().trim())) {
                        CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_valid_email_address));
                        return;
                    }
                }
                // escape the password so it cannot break out of the JSON string
                String escapedPassword = password.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"");
                // All fields nest under "loginmodal", and authkey is sent empty. The trailing
                // "login" argument is the tag AfterAsync receives as callfrom. The username goes
                // in as the raw EditText text, untrimmed.
                HTTPHandler his = new HTTPHandler(act, "login", "{\"loginmodal\":{\"username\":\"" + username.getText() + "\",\"password\":\"" + escapedPassword + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"devicename\":\"android\",\"pushid\":\"" + gc.getFCMToken() + "\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\",\"authkey\":\"\"}}", "login", null);
                his.execute();

            }
        });
    }
    /**
     * Only the "login" tag is acted on; any other tag does nothing. A parse or navigation failure
     * is caught and shown as common_caption_error followed by the exception message.
     */
    public void AfterAsync(String result, String callfrom,String Message, View vw,Object modaldata){
        try {
            if(callfrom=="login"){
                GsonBuilder gsonb = new GsonBuilder();
                // Timestamps in the JSON are expected as ISO-style text with milliseconds and a
                // literal Z suffix.
                gsonb.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                Gson gson = gsonb.create();
                login logindet = gson.fromJson(result,login.class);
                FileUtility.Init(act);
                loginPrefsEditor.putString("username", username.getText().toString());
                // Only the username is remembered, so the next launch fills in just the username.
                loginPrefsEditor.remove("password");
                // commit writes synchronously, so the saved username is on disk before the screen
                // changes.
                loginPrefsEditor.commit();
                gc.setUserId(logindet.getUserid());
                gc.setAuthKey(logindet.getAuthkey());
                gc.setUserName(username.getText().toString());
                gc.setPassword(password.getText().toString());
                Intent intent = new Intent(act, HomeActivity.class);
                // CLEAR_TASK with NEW_TASK drops the login screen from the back stack, so Back
                // from HomeActivity does not return here.
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtility.OpenActivity(act, intent);
            }
        }catch(Exception ex){
            CommonUtility.ShowMessage(act, act.getResources().getString(R.string.common_caption_error) + " : " + ex.getMessage());
        }
    }
}
