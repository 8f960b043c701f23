/*
 * Screen for asking the server to reset a password. The typed email is trimmed and checked
 * locally, and then posted as a "forgotpassword" request through HTTPHandler. On a success reply,
 * HTTPHandler calls back AfterAsync with that tag, which shows the server's message and closes the
 * screen. On no reply or an error reply, HTTPHandler shows its own message and the screen stays
 * open for another try.
 */
package com.cytetor.helperapp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetor.helperapp.Helpers.AfterAsyncMethod;
import com.cytetor.helperapp.Helpers.HTTPHandler;
import com.cytetor.helperapp.Utility.AnimateUtility;
import com.cytetor.helperapp.Utility.CommonUtility;
import com.cytetor.helperapp.Utility.Validator;

public class ForgotPasswordActivity extends BaseActivity implements AfterAsyncMethod {

    EditText email;
    TextView btnsubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        act = this;
        // Both fields are inherited from BaseActivity and must be set here, since BaseActivity
        // leaves them null.
        gc = new GlobalClass(act);
        email = (EditText) findViewById(R.id.email);
        btnsubmit = (TextView) findViewById(R.id.btnsubmit);
        setFont((TextView) findViewById(R.id.pagename));
        setFont(email);
        setFont(btnsubmit);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click animation runs before validation, so it plays even when the input is
                // rejected.
                AnimateUtility.AnimateView(act, v);
                String username = email.getText().toString().trim();
                // Empty input and a malformed address get different toasts, and neither sends a
                // request.
                if (username.equals("")) {
                    CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_email_address));
                } else if (!Validator.isValidEmail(username)) {
                    CommonUtility.ShowToast(act, getResources().getString(R.string.common_message_please_enter_valid_email_address));
                } else {
                    // The fourth argument is the tag returned to AfterAsync. No view is passed
                    // because the reply updates nothing on screen.
                    new HTTPHandler(act, "forgotpassword", "{\"forgotpasswordmodal\":{\"username\":\"" + username + "\"}}", "forgotpassword", null).execute();
                }
            }
        });
    }

    public void AfterAsync(String result, String callfrom, String Message, View vw, Object modaldata) {
        // Reference comparison works here because the same string literal passed to HTTPHandler
        // comes back as the tag, and Java interns literals.
        if (callfrom == "forgotpassword") {
            CommonUtility.ShowMessage(act, Message);
            finish();
        }
    }
}
