/*
 * Robolectric tests for ExitActivity's two grids of promoted apps and its buttons. Each test
 * launches the activity and waits frame by frame until a grid has laid out the expected rows, then
 * reads their names. The apps come from the app-list service when the network is up, from the
 * cached "exit_json" preference when it is down, or straight from onAppsLoaded. The first three
 * apps fill the top grid and the rest go to the lower list.
 */
package kdm.app.world.callvoicechanger.a_splash.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appservice.AppListService;
import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.model.AppInfo;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppListService service;

    @Before
    public void reset() {
        // AppConfig.exitAppList is static, so it is emptied before each test to keep one test's
        // apps out of the next.
        AppConfig.exitAppList = new ArrayList<>();
    }

    @After
    public void stop() {
        // Only the online test starts the service; the others leave it null.
        if (service != null) service.stop();
    }

    private ExitActivity launch() {
        // setup() takes the activity through create, start and resume, so its views exist when it
        // returns.
        return Robolectric.buildActivity(ExitActivity.class, new Intent(app, ExitActivity.class))
                .setup().get();
    }

    /** The names the grid shows, once it has laid out count of them (a frame at a time). */
    private static List<String> names(RecyclerView list, int count) throws Exception {
        // Each poll moves the main clock on one 16 ms frame so RecyclerView can lay out; the
        // assertion fails unless exactly count children appear within Host.waitFor's 300 polls.
        assertTrue(Host.waitFor(() -> {
            Host.advance(16);
            return list.getChildCount() == count;
        }));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_explore_app_name))
                    .getText().toString());
        }
        return names;
    }

    private static int span(RecyclerView list) {
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    private static String market(Activity a) {
        return "market://details?id=" + a.getPackageName();
    }

    @Test
    public void onlineListYesAndExit() throws Exception {
        service = Host.startService();
        Host.network(true);
        ExitActivity a = launch();
        RecyclerView top = a.findViewById(R.id.rvAppList_top);
        RecyclerView rest = a.findViewById(R.id.rvAppList);
        assertEquals(Arrays.asList("QR Scanner", "Wallpaper Maker", "Habit Tracker"), names(top, 3));
        assertEquals(Arrays.asList("Voice Memo", "Compass Pro"), names(rest, 2));
        assertTrue(AppConfig.getPreference(a, "exit_json").contains("Compass Pro"));

        a.findViewById(R.id.txtYes).performClick();
        // Yes shows the interstitial first; the exit dialog appears only after the main looper
        // runs the queued work.
        assertNull(ShadowDialog.getLatestDialog()); // the interstitial shows first
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ncavAd).getVisibility());

        // The feedback button opens the store page but leaves the activity open; only the exit
        // text ends it with RESULT_OK and closes the dialog.
        dialog.findViewById(R.id.send_feedback).performClick();
        assertEquals(market(a), shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(a.isFinishing());
        dialog.findViewById(R.id.exit_dialogtext).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineFromCacheRateAndNo() throws Exception {
        Host.network(false);
        // With no network the cached JSON is read: four apps, so A, B and C fill the top grid and
        // D the lower list.
        AppConfig.savePreference(app, "exit_json", "{\"status\":true,\"data\":["
                + "{\"application_name\":\"A\",\"application_link\":\"l\",\"icon_link\":\"i\"},"
                + "{\"application_name\":\"B\",\"application_link\":\"l\",\"icon_link\":\"i\"},"
                + "{\"application_name\":\"C\",\"application_link\":\"l\",\"icon_link\":\"i\"},"
                + "{\"application_name\":\"D\",\"application_link\":\"l\",\"icon_link\":\"i\"}]}");
        ExitActivity a = launch();
        assertEquals(Arrays.asList("A", "B", "C"), names(a.findViewById(R.id.rvAppList_top), 3));
        assertEquals(Arrays.asList("D"), names(a.findViewById(R.id.rvAppList), 1));

        a.findViewById(R.id.llRateUs).performClick();
        assertEquals(market(a), shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.txtNo).performClick();
        Intent splash = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Masking with both flags checks that each is set, whatever other flags the intent
        // carries.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, splash.getFlags() & flags);
        assertTrue(a.isFinishing());
    }

    private static ArrayList<AppInfo> apps(int n) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            AppInfo app = new AppInfo();
            // Named "App 0" to "App n-1" so the test can tell which grid shows which app.
            app.setAppName("App " + i);
            app.setAppLink("l");
            app.setIconLink("i");
            apps.add(app);
        }
        return apps;
    }

    @Test
    public void topGridFitsOneTwoOrThreeApps() throws Exception {
        Host.network(false);
        ExitActivity a = launch();
        RecyclerView top = a.findViewById(R.id.rvAppList_top);
        RecyclerView rest = a.findViewById(R.id.rvAppList);
        // Each row is the apps given, the expected top-grid span and the items left for the lower
        // list; for {5, 3, 2} the span is 3, the top grid shows App 0 to App 2, and App 3 and App
        // 4 go below.
        int[][] cases = {{1, 1, 0}, {2, 2, 0}, {5, 3, 2}}; // apps, span, rest
        for (int[] c : cases) {
            a.onAppsLoaded(apps(c[0]), true);
            assertEquals(c[1], span(top));
            // The last top row must be "App " + (span - 1); for example, "App 2" when the span is
            // 3.
            assertEquals("App " + (c[1] - 1), names(top, c[1]).get(c[1] - 1));
            assertEquals(c[2], rest.getAdapter().getItemCount());
        }
        assertEquals(Arrays.asList("App 3", "App 4"), names(rest, 2));
    }
}
