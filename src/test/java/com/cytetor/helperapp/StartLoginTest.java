package com.cytetor.helperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;


import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest extends ServerTestBase {
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private Intent splashNext() {
        SplashActivity splash = start(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return nextStarted(splash);
    }

    @Test
    public void splashOpensLoginAfterDelay_orHomeForSavedUser() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertEquals(LoginActivity.class.getName(), splashNext().getComponent().getClassName());

        new GlobalClass(app).setUserId(1);
        assertEquals(HomeActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void splashAsksMissingPermissions_andDenialShowsMessage() {
        SplashActivity splash = start(SplashActivity.class, null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked));

        splash.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, 0, 0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(splash.getString(R.string.common_message_permission_all_required), ShadowToast.getTextOfLatestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(splash).getAction());
        assertNull(nextStarted(splash));
    }

    private LoginActivity loginWith(String user, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        return login;
    }

    @Test
    public void loginChecksTheFormBeforeAsking() {
        loginWith(" ", "helper123");
        assertEquals("Please enter your user name", ShadowToast.getTextOfLatestToast());
        loginWith("helper@example.com", "");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        loginWith("helper", "helper123");
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = loginWith("helper@example.com", "wrong-password");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error : Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
        assertEquals(0, new GlobalClass(login).getUserId());
    }

    @Test
    public void goodLoginOpensHome_keepsSession_andPrefillsUserNameOnly() {
        LoginActivity login = loginWith("helper@example.com", "helper123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        GlobalClass gc = new GlobalClass(login);
        assertEquals(1, gc.getUserId());
        assertEquals(server.data().getAsJsonArray("helpers").get(0).getAsJsonObject().get("authkey").getAsString(), gc.getAuthKey());
        assertEquals("helper@example.com", gc.getUserName());

        LoginActivity again = start(LoginActivity.class, null);
        assertEquals("helper@example.com", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
        for (String prefs : new String[]{"help_helper_loginPrefs", "help_helper_session"}) {
            assertFalse(login.getSharedPreferences(prefs, 0).getAll().containsValue("helper123"));
        }
    }

    @Test
    public void forgotPasswordPostsTheEmail() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.forgotpass).performClick();
        Intent intent = nextStarted(login);
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());

        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, intent);
        ((EditText) forgot.findViewById(R.id.email)).setText("nobody");
        forgot.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());

        ((EditText) forgot.findViewById(R.id.email)).setText("helper@example.com");
        forgot.findViewById(R.id.btnsubmit).performClick();
        waitFor(forgot::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("helper@example.com"));
    }
}
