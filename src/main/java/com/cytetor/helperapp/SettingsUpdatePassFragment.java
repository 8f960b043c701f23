/*
 * A change-password screen. onCreateView binds the three password fields and the button.
 * onViewCreated sets fonts and attaches a click handler that validates the input and sends a
 * "changepassword" request. AfterAsync shows the server's message and opens fragment 2.
 */
package com.cytetor.helperapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.FragmentHTTPHandler;
import com.cytetor.helperapp.Utility.CommonUtility;

import org.json.JSONObject;

public class SettingsUpdatePassFragment extends BaseFragment implements AfterAsyncMethod {

    EditText currpass, newpass, newpass1;
    public TextView btnsubmitrequest;
    public View rootview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(
                R.layout.fragment_settings_updatepass, container, false);
        self = this;
        act  = (BaseActivity)getActivity();
        gc = new GlobalClass(act);
        currpass = (EditText)rootview.findViewById(R.id.currpass);
        newpass = (EditText)rootview.findViewById(R.id.newpass);
        newpass1 = (EditText)rootview.findViewById(R.id.newpass1);
        btnsubmitrequest = (TextView)rootview.findViewById(R.id.btnsubmitrequest);     // Button

        return rootview;
    }

    // Escapes a value for use inside a JSON string literal
    private static String jsonValue(String value) {
        // Escapes text for use inside a JSON string. quote adds surrounding quotes and escapes
        // special characters, and substring removes those quotes again.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFont((TextView)rootview.findViewById(R.id.heading6));
        setFont((TextView)rootview.findViewById(R.id.heading7));
        setFont((TextView)rootview.findViewById(R.id.heading8));
        setFont(currpass);
        setFont(newpass);
        setFont(newpass1);
        setFont(btnsubmitrequest);

        btnsubmitrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and only the first failing one shows a toast.
                if(currpass.getText().toString().trim().equals("")){
                    CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_current_password));
                }
                else if(newpass.getText().toString().trim().equals("")){
                    CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_new_password));
                }
                else if(newpass.getText().toString().trim().length() < 8){
                    CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_password_length_must_be_more_than_8_digits));
                }
                else if(newpass1.getText().toString().trim().equals("")){
                    CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_confirm_password));
                }
                else {
                    // The two new-password fields are compared untrimmed, even though the trimmed
                    // value is sent. So "abcd1234 " against "abcd1234" counts as a mismatch.
                    if (newpass.getText().toString().equals(newpass1.getText().toString())){
                        // Sends the trimmed old and new passwords with the session fields. The
                        // reply returns with the tag "changepassword".
                        new FragmentHTTPHandler(self, "changepassword", "{\"requestmodal\":{\"userid\":\"" + gc.getUserId() + "\",\"authkey\":\"" + gc.getAuthKey() + "\",\"deviceid\":\"" + CommonUtility.getDeviceId(act) + "\",\"pushid\":\"" + gc.getFCMToken() + "\",\"devicename\":\"android\",\"appversion\":\"" + CommonUtility.getAppVersion(act) + "\"},\"oldpassword\":\"" + jsonValue(currpass.getText().toString().trim()) + "\",\"password\":\"" + jsonValue(newpass.getText().toString().trim()) + "\"}", "changepassword").execute();
                    }
                    else{
                        CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_confirm_password_is_not_matching));
                    }
                }
            }
        });
    }

    @Override
    public void AfterAsync(String response, String ReturnTag,String message,View view,Object object) {
        try{
            // This is the only tag handled here. Any exception in this block is swallowed without
            // a message.
            if(ReturnTag=="changepassword"){
                CommonUtility.ShowToast(act, message);
                act.OpenFragment(2);
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Restores the header icon on back navigation. The cast requires the host to be a
     * HomeActivity.
     */
    @Override
    public void onBackPressed() {
        ((HomeActivity) act).SetHeaderIcon(true);
    }
}
