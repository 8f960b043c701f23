/*
 * Tests the profile page of HomeActivity against StubServer. Before each test it logs in, opens
 * HomeActivity with the nextpage extra 2, and waits for the helper's name. Taps and typed text go
 * to views of the page on top, answers are read from toasts, and the server's data or a direct
 * HTTP request confirms what reached it. The picture tests write real JPEG files, return them as
 * the gallery or camera result, and compare the stored bytes.
 */
package com.cytetor.helperapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cytetor.helperapp.Helpers.HTTPHandler;
import com.cytetor.helperapp.Helpers.MySettings;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends ServerTestBase {
    /**
     * The controller is kept so a test can recreate the activity; after that, home must be read
     * from it again.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity home;

    @Before
    public void session() throws Exception {
        logIn();
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("nextpage", 2)).setup();
        home = controller.get();
        waitFor(() -> "Hana Putri".equals(text(R.id.helpername)));
    }

    @After
    public void clearFileProviderCache() throws Exception {
        // FileProvider caches its path setup in the static sCache map, and clearing it by
        // reflection means the next test's FileProvider lookups start with no entries from this
        // one.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private JsonObject helper() {
        return server.data().getAsJsonArray("helpers").get(0).getAsJsonObject();
    }

    // A view of the page on top (the pages under it stay in the frame)
    private View view(int id) {
        // Searching only the active fragment avoids matching a view with the same id on a page
        // below; a missing page or view gives null.
        View page = home.activeFragment.getView();
        return page == null ? null : page.findViewById(id);
    }

    private String text(int id) {
        View view = view(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) view(id)).setText(value);
    }

    /**
     * Clearing toasts first means the returned text answers this click; a click that shows no
     * toast makes waitFor time out.
     */
    private String submit(int button) {
        ShadowToast.reset();
        view(button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private void openPage(int button, int pageField) {
        view(button).performClick();
        // The page counts as open once the given field exists on the top page and is visible.
        waitFor(() -> view(pageField) != null && view(pageField).getVisibility() == View.VISIBLE);
    }

    @Test
    public void profileShowsTheServersHelper() {
        assertEquals("helper@example.com", text(R.id.email));
        // The city is checked only as part of the address text, through contains.
        assertTrue(text(R.id.address).contains(helper().get("city").getAsString()));
        assertEquals(helper().get("contactno").getAsString(), text(R.id.mobile));
    }

    @Test
    public void updateChecksFields_andReachesTheServer() {
        // Each rule shows its own message in turn: an empty first name, then a malformed alternate
        // email. An empty alternate email passes, and the new city and first name then come back
        // from the server.
        openPage(R.id.btnupdate, R.id.btnsubmitrequest);
        assertEquals("Hana", text(R.id.firstname));
        type(R.id.firstname, "");
        assertEquals(home.getString(R.string.common_message_please_enter_first_name), submit(R.id.btnsubmitrequest));
        type(R.id.firstname, "Hani");
        type(R.id.altemail, "not-an-email");
        assertEquals(home.getString(R.string.common_message_please_enter_valid_email_address), submit(R.id.btnsubmitrequest));
        type(R.id.altemail, "");
        type(R.id.city, "Bandung");
        assertEquals("Profile updated", submit(R.id.btnsubmitrequest));
        assertEquals("Bandung", helper().get("city").getAsString());
        waitFor(() -> "Hani Putri".equals(text(R.id.helpername)));
    }

    @Test
    public void updatePageSaysWhenItCannotShowTheProfile() {
        // Once email1 is removed from the server's helper, the update button must answer with a
        // toast that starts with the error caption.
        helper().remove("email1");
        assertTrue(submit(R.id.btnupdate).startsWith(home.getString(R.string.common_caption_error) + " : "));
    }

    private byte[] jpeg(File file, int color) throws Exception {
        // Writes a 300 by 200 bitmap of one color as a JPEG at quality 90; different colors give
        // different bytes, which lets the camera upload be told apart from the gallery one.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Files.readAllBytes(file.toPath());
    }

    private byte[] profilePicture() throws Exception {
        GlobalClass gc = new GlobalClass(home);
        // Fetches the stored picture straight from the server's ProfilePicture endpoint with the
        // session's auth key and user id; any status other than 200 gives null, as when nothing
        // was uploaded.
        HttpURLConnection c = (HttpURLConnection) new URL(MySettings.POST_URL + "ProfilePicture?authkey=" + gc.getAuthKey() + "&userid=" + gc.getUserId()).openConnection();
        if (c.getResponseCode() != 200) return null;
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    // Picks a picture as the gallery would answer, and waits for the upload to reopen the update page
    private void pick(int layout, Intent answer) {
        openPage(R.id.btnupdate, R.id.btnsubmitrequest);
        view(R.id.imgedit).performClick();
        view(layout).performClick();
        // The request started by the imgedit tap and the chosen row is answered directly through
        // the shadow, since no real picker runs.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        ShadowToast.reset();
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, answer);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void picturesFromGalleryAndCameraReachTheServer() throws Exception {
        File picked = new File(home.getCacheDir(), "Picked.JPEG");
        jpeg(picked, Color.RED);
        pick(R.id.layout_gallery, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("Profile picture updated", ShadowToast.getTextOfLatestToast());
        byte[] fromGallery = profilePicture();
        // Every JPEG file opens with the bytes 0xFF 0xD8, so the stored bytes are a JPEG.
        assertEquals((byte) 0xFF, fromGallery[0]);
        assertEquals((byte) 0xD8, fromGallery[1]);

        view(R.id.imgedit).performClick();
        view(R.id.layout_camera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera gets a content URI, not a file path; since no camera runs, the test writes
        // the photo into home.photoFile itself.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        jpeg(home.photoFile, Color.BLUE);
        ShadowToast.reset();
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        byte[] fromCamera = profilePicture();
        // The camera upload must replace the gallery one, and the stored bytes must equal the file
        // that home.compressfile holds.
        assertTrue(fromCamera.length > 0 && !Arrays.equals(fromGallery, fromCamera));
        assertArrayEquals(Files.readAllBytes(home.compressfile.toPath()), fromCamera);
    }

    @Test
    public void uploadGoesOnWhenTheScreenIsRecreated() throws Exception {
        File picked = new File(home.getCacheDir(), "picked.jpg");
        jpeg(picked, Color.GREEN);
        openPage(R.id.btnupdate, R.id.btnsubmitrequest);
        view(R.id.imgedit).performClick();
        view(R.id.layout_gallery).performClick();
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        // Background tasks are collected in this list instead of running, so the upload is still
        // pending when the activity is recreated. They run only afterwards, and then the executor
        // override is removed.
        List<Runnable> requests = new ArrayList<>(); // held until the screen is recreated
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        controller.recreate();
        home = controller.get();
        ShadowToast.reset();
        requests.forEach(Runnable::run);
        ShadowPausedAsyncTask.overrideExecutor(null);
        waitFor(() -> "Profile picture updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profilePicture().length > 0);
    }

    @Test
    public void nonImageFileIsRefused() throws Exception {
        // A text file picked from the gallery must be refused with the images-only message, and
        // the server must then have no picture.
        File notes = new File(home.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "text".getBytes());
        pick(R.id.layout_gallery, new Intent().setData(Uri.fromFile(notes)));
        assertEquals(home.getString(R.string.common_message_only_image_files_are_allowed), ShadowToast.getTextOfLatestToast());
        assertEquals(null, profilePicture());
    }

    @Test
    public void passwordChecks() {
        // Each correction brings up the next rule: current password, new password, length ("short"
        // fails, "newsecret1" passes), confirm password, then a matching confirmation.
        openPage(R.id.btnupdatepass, R.id.btnsubmitrequest);
        assertEquals(home.getString(R.string.common_message_please_enter_current_password), submit(R.id.btnsubmitrequest));
        type(R.id.currpass, "helper123");
        assertEquals(home.getString(R.string.common_message_please_enter_new_password), submit(R.id.btnsubmitrequest));
        type(R.id.newpass, "short");
        assertEquals(home.getString(R.string.common_message_password_length_must_be_more_than_8_digits), submit(R.id.btnsubmitrequest));
        type(R.id.newpass, "newsecret1");
        assertEquals(home.getString(R.string.common_message_please_enter_confirm_password), submit(R.id.btnsubmitrequest));
        type(R.id.newpass1, "newsecret2");
        assertEquals(home.getString(R.string.common_message_confirm_password_is_not_matching), submit(R.id.btnsubmitrequest));
    }

    @Test
    public void passwordChangeIsCheckedByTheServer_andLoginTakesTheNewOne() throws Exception {
        openPage(R.id.btnupdatepass, R.id.btnsubmitrequest);
        type(R.id.currpass, "wrong-password");
        type(R.id.newpass, "newsecret1");
        type(R.id.newpass1, "newsecret1");
        // A wrong current password passes the app's checks and is refused by the server. The same
        // form then succeeds with the right one, and a direct login with newsecret1 shows the
        // server stored it.
        assertEquals("Error : Current password is wrong", submit(R.id.btnsubmitrequest));
        type(R.id.currpass, "helper123");
        assertEquals("Password changed", submit(R.id.btnsubmitrequest));
        waitFor(() -> "Hana Putri".equals(text(R.id.helpername)));
        assertEquals("success", HTTPHandler.Post("login", "{\"loginmodal\":{\"username\":\"helper@example.com\",\"password\":\"newsecret1\"}}").getString("result"));
    }

    @Test
    public void logoutClearsTheSession() {
        view(R.id.btnlogout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        GlobalClass gc = new GlobalClass(home);
        assertEquals(0, gc.getUserId());
        assertEquals("", gc.getAuthKey());
        // The saved login username in help_helper_loginPrefs must be emptied too, not only the
        // session store.
        assertEquals("", home.getSharedPreferences("help_helper_loginPrefs", 0).getString("username", null));
    }
}
