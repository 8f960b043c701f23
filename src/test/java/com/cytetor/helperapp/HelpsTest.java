/*
 * Drives HomeActivity against a StubServer loaded from stubs/helper-data.json and checks the help
 * screens and actions from end to end. Each test logs in first, starts the home screen, then uses
 * waitFor until the lists, pages or toasts from the app's background requests appear. The help and
 * helper lookups read the server's in-memory data, so a test can confirm that a tap changed the
 * help there. The asserted row counts, such as 4 open and 5 in all, depend on that data file.
 */
package com.cytetor.helperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytetor.helperapp.Helpers.MySettings;
import com.cytetor.helperapp.Utility.CastUtility;
import com.cytetor.helperapp.stubs.StubServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class HelpsTest extends ServerTestBase {

    @Before
    public void session() throws Exception {
        logIn();
    }

    /**
     * Reads the server's live record, so a test can check what an action changed or, as
     * rejectReleasesTheHelp does, change a help behind the app's back; an unknown id fails the
     * test.
     */
    private JsonObject help(int helpid) {
        for (var h : server.data().getAsJsonArray("helps")) {
            if (h.getAsJsonObject().get("helpid").getAsInt() == helpid) return h.getAsJsonObject();
        }
        throw new AssertionError("no help " + helpid);
    }

    /**
     * The first entry in helpers is taken as the logged-in helper.
     */
    private JsonObject helper() {
        return server.data().getAsJsonArray("helpers").get(0).getAsJsonObject();
    }

    /**
     * Waits until the list's adapter holds exactly that many rows, then looks the list up again,
     * since the lambda keeps no reference; a list that settles at another count times out.
     */
    private static RecyclerView list(HomeActivity home, int id, int rows) {
        waitFor(() -> {
            RecyclerView list = home.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        return home.findViewById(id);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    // Waits for the details' page of that kind to list that many rows
    private static void page(HomeActivity home, Class<?> kind, int rows) {
        // The details pages are children of the active fragment, so the search runs in its child
        // manager; a page whose view is not created yet is skipped until a later poll.
        waitFor(() -> home.activeFragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> kind.isInstance(f) && f.getView() != null
                && ((RecyclerView) f.getView().findViewById(R.id.list)).getAdapter().getItemCount() == rows));
    }

    // Opens a help's details as a row's tap does (leaving the details open before) and waits for them
    private HelpsDetailsFragment details(HomeActivity home, int helpid) {
        // Backing out first keeps only one details screen open, so activeFragment ends up as the
        // new one.
        if (home.activeFragment instanceof HelpsDetailsFragment) {
            home.onBackPressed();
        }
        Bundle args = new Bundle();
        args.putInt("helpid", helpid);
        home.OpenFragment(11, args, true);
        // The details count as ready once their view has an orderno field; the cast below fails if
        // OpenFragment opened a different page.
        waitFor(() -> home.activeFragment.getView() != null && ((TextView) home.activeFragment.getView().findViewById(R.id.orderno)) != null);
        return (HelpsDetailsFragment) home.activeFragment;
    }

    // Taps a summary button, confirms its dialog when there is one, and waits for the server's reply
    private String tap(HomeActivity home, int button) {
        // Clearing toasts first means the wait below ends only on the reply to this tap, not on an
        // earlier toast.
        ShadowToast.reset();
        home.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Checking for a showing dialog lets the same helper serve buttons with and without a
        // confirmation.
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void homeShowsUnreadCount_openHelps_andSendsLocation() {
        // A GPS fix at -6.2, 106.8 is set before the screen starts; the test later waits until the
        // server's helper record gains pos_lat and checks that it reads -6.2.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-6.2);
        location.setLongitude(106.8);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(location);

        HomeActivity home = start(HomeActivity.class, null);
        list(home, R.id.helps_list, 4); // the open ones: the completed HLP-0105 is only on the Helps tab
        assertEquals(home.getString(R.string.common_tab_home), text(home, R.id.pagename));
        waitFor(() -> text(home, R.id.note_count).equals("3"));
        waitFor(() -> helper().has("pos_lat"));
        assertEquals("-6.2", helper().get("pos_lat").getAsString());
    }

    @Test
    public void gpsOffShowsSettingsAlert() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and network providers off, the screen must show the alert asking to
        // enable location.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeActivity home = start(HomeActivity.class, null);
        assertEquals(home.getString(R.string.gps_message_enable), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void helpsTabListsAll_rowOpensDetailsPages_andBackRestoresHeader() {
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.helps).performClick();
        RecyclerView all = list(home, R.id.helps_list, 5);
        assertEquals(home.getString(R.string.common_tab_helps), text(home, R.id.pagename));

        // The list is measured and laid out by hand at 1000 by 2000 so that row 0 has a view
        // holder to click.
        all.measure(0, 0);
        all.layout(0, 0, 1000, 2000);
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.helprow).performClick();
        waitFor(() -> home.activeFragment instanceof HelpsDetailsFragment && home.findViewById(R.id.viewpager) != null
                && ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_back).getVisibility());
        assertEquals(home.getString(R.string.help_details_screen_name), text(home, R.id.pagename));
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        waitFor(() -> "HLP-0105".equals(text(home, R.id.orderno)));

        // Each button moves the pager at once, but the page rows come from the server, so the test
        // waits for the row count: 5 history rows and 1 extension.
        home.findViewById(R.id.btnhistory).performClick();
        assertEquals(1, pager.getCurrentItem());
        page(home, HelpHistoryFragment.class, 5);
        home.findViewById(R.id.addon).performClick();
        assertEquals(2, pager.getCurrentItem());
        page(home, HelpExtensionsFragment.class, 1);

        // Going back from the details must bring the logo back and hide the back arrow.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_logo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.img_back).getVisibility());
    }

    @Test
    public void closedDetailsLeaveNoPages_whenTheScreenIsRecreated() {
        // A controller is built here instead of calling start, so the same activity can be
        // recreated after the details are opened and closed.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        details(controller.get(), 101);
        controller.get().onBackPressed();
        ShadowToast.reset();
        controller.recreate();
        list(controller.get(), R.id.helps_list, 4);
        assertNull(ShadowToast.getTextOfLatestToast()); // no page of the closed details came back
    }

    @Test
    public void castsKeepLargeDecimalNumbers() {
        // Decimal strings are cast in full: 1700000000123.0 becomes a long and 123456789.0 an int,
        // with every digit kept.
        assertEquals(1700000000123L, CastUtility.CastAsLong("1700000000123.0"));
        assertEquals(123456789, CastUtility.CastAsInt("123456789.0"));
    }

    @Test
    public void actionsMoveTheHelpOnTheServer() {
        HomeActivity home = start(HomeActivity.class, null);
        // Each step opens one help and presses the button its status offers. The server's statusid
        // then reads 20, 40 and 60 for accept, start and complete, and cancel sets helperid to 0
        // and returns to the dashboard.
        details(home, 101);
        assertEquals("Help request accepted", tap(home, R.id.btnsubmit));
        assertEquals(20, help(101).get("statusid").getAsInt());
        waitFor(() -> "Accepted".equals(text(home, R.id.status)));

        details(home, 103);
        assertEquals("Help started", tap(home, R.id.btnsubmit));
        assertEquals(40, help(103).get("statusid").getAsInt());

        details(home, 104);
        assertEquals("Help completed", tap(home, R.id.btnsubmit));
        assertEquals(60, help(104).get("statusid").getAsInt());
        waitFor(() -> home.findViewById(R.id.ratingsbox).getVisibility() == View.VISIBLE);

        details(home, 102);
        assertEquals("Help request cancelled", tap(home, R.id.btncancel));
        assertEquals("0", help(102).get("helperid").getAsString());
        waitFor(() -> home.activeFragment instanceof DashboardFragment);
    }

    @Test
    public void rejectReleasesTheHelp_andWrongMoveShowsError() {
        HomeActivity home = start(HomeActivity.class, null);
        details(home, 104);
        // The status changes only on the server, so the app still offers completion and shows the
        // server's refusal as its error toast.
        help(104).addProperty("statusid", 60); // completed meanwhile elsewhere
        assertEquals("Error : This action is not allowed in the help's current status", tap(home, R.id.btnsubmit));

        details(home, 101);
        assertEquals("Help request rejected", tap(home, R.id.btncancel));
        assertEquals("0", help(101).get("helperid").getAsString());
        list(home, R.id.helps_list, 2); // back home: 102 and 103 are still open
    }

    @Test
    public void noAnswerShowsErrorPage_andTryAgainRecovers() throws Exception {
        // The port is kept so the restarted server listens where MySettings.POST_URL already
        // points.
        int port = new URL(MySettings.POST_URL).getPort();
        server.stop();
        HomeActivity home = start(HomeActivity.class, null);
        waitFor(() -> home.findViewById(R.id.server_response_error_try_again) != null);
        assertEquals(home.getString(R.string.commmn_message_internet_connection_not_found), ShadowToast.getTextOfLatestToast());

        // The restarted server is a new StubServer, so logIn runs again before Try again is
        // pressed.
        server = new StubServer("stubs/helper-data.json");
        server.start(port);
        logIn();
        home.findViewById(R.id.server_response_error_try_again).performClick();
        list(home, R.id.helps_list, 4);
        // Try again must put the dashboard back into the frame in place of the error page.
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(page instanceof DashboardFragment);
    }
}
