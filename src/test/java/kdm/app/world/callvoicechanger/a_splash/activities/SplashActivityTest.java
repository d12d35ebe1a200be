/*
 * Drives SplashActivity under Robolectric against the local app-list service, or with the network
 * off. Online, the promoted-app grid, the exit list and the "splash_json" cache fill in
 * asynchronously, and tapping a row opens its market link. Offline, the grid is rebuilt from the
 * cached JSON. The start button opens SplashActivity2 for result 1010, whose reply decides whether
 * the splash closes. The shared statics in AppConfig and AdLoader are reset before each test so
 * lists filled by one test cannot leak into the next.
 */
package kdm.app.world.callvoicechanger.a_splash.activities;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import appservice.AppListService;
import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.ads.AdLoader;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Only the online tests start the service; the offline tests leave this null.
     */
    private AppListService service;

    @Before
    public void reset() {
        // The activity appends to these static lists, so without fresh lists a second test would
        // see the first test's rows and counts such as five would fail.
        AppConfig.appList = new ArrayList<>();
        AppConfig.exitAppList = new ArrayList<>();
        AppConfig.privacyLink = null;
        AdLoader.ads = new ArrayList<>();
    }

    @After
    public void stop() {
        // The null check lets the offline tests, which never start the service, share this
        // teardown.
        if (service != null) service.stop();
    }

    /**
     * setup() runs create, start, resume and visible, so the views exist and the load has been
     * kicked off before the caller looks anything up.
     */
    static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup().get();
    }

    /**
     * Joins the name text of each attached grid row, ending each with ';'. Five rows give five
     * ';', and an empty grid gives "", which keeps the order checkable in one string compare.
     */
    static String names(RecyclerView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            b.append(((TextView) grid.getChildAt(i).findViewById(R.id.txt_explore_app_name)).getText()).append(';');
        }
        return b.toString();
    }

    /**
     * Opens the same preferences file the app uses, named by the app_name string, in mode 0
     * (private). The tests read the "token" and "splash_json" keys through it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getString(R.string.app_name), 0);
    }

    @Test
    public void onlineShowsPromotedAppsAndOpensTheTappedOne() throws Exception {
        service = Host.startService();
        Host.network(true);
        SplashActivity a = launch();
        RecyclerView grid = a.findViewById(R.id.recycler_all_apps);
        // Each of the three results arrives on its own, so the wait covers all of them: five grid
        // rows, the token flag set, and five exit-list entries.
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 5 && prefs().getBoolean("token", false)
                && AppConfig.exitAppList.size() == 5));
        assertEquals("Photo Frames;Drum Pads;Night Torch;Word Puzzle;Step Counter;", names(grid));
        assertTrue(prefs().getString("splash_json", "").contains("Step Counter"));
        // The exit list is filled separately from the grid; its first entry is not one of the five
        // grid names.
        assertEquals("Sketch Pad", AppConfig.exitAppList.get(0).getAppName());
        // Child 2 is the third row, "Night Torch", so the started intent must carry that app's
        // market link.
        grid.getChildAt(2).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.nighttorch", open.getDataString());
    }

    @Test
    public void offlineRebuildsGridFromCacheAndToastsWhenNothingOpensALink() throws Exception {
        // The cache is written before launch so the offline path has something to read; commit()
        // writes synchronously, so the value is there when the activity starts.
        prefs().edit().putString("splash_json", "{\"privacy_link\":\"p\",\"data\":[{\"application_name\":"
                + "\"Cached\",\"application_link\":\"market://details?id=c\",\"icon_link\":\"\"}]}").commit();
        Host.network(false);
        // With activity checking on, startActivity throws when nothing resolves the intent, which
        // is what sends the click into the toast branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SplashActivity a = launch();
        RecyclerView grid = a.findViewById(R.id.recycler_all_apps);
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 1));
        assertEquals("Cached;", names(grid));
        assertEquals("p", AppConfig.privacyLink);
        grid.getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsNativeAdAndStartOpensHomeWhoseExitClosesSplash() throws Exception {
        service = Host.startService();
        Host.network(true);
        SplashActivity a = launch();
        ViewGroup ad = a.findViewById(R.id.native_ad_container);
        // The native ad is inflated into the container asynchronously; one child means it has
        // arrived.
        assertTrue(Host.waitFor(() -> ad.getChildCount() == 1));
        assertEquals("Sample ad", ((TextView) ad.findViewById(R.id.native_ad_title)).getText());
        a.findViewById(R.id.ll_start).performClick();
        ShadowActivity.IntentForResult home = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SplashActivity2.class.getName(), home.intent.getComponent().getClassName());
        // 1010 is the request code the splash matches in onActivityResult to react to the home
        // screen's reply.
        assertEquals(1010, home.requestCode);
        // An "isExit" extra of true makes the splash finish and pass RESULT_OK on to its own
        // caller.
        shadowOf(a).receiveResult(home.intent, RESULT_OK, new Intent().putExtra("isExit", true));
        assertTrue(a.isFinishing());
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void responseLayoutAndResultRules() {
        Host.network(false);
        SplashActivity a = launch();
        View response = a.findViewById(R.id.ll_response);
        // A null list shows the ll_response layout, while an empty but non-null list hides it, so
        // the two cases must not be merged.
        a.onAppsLoaded(null, false);
        assertEquals(View.VISIBLE, response.getVisibility());
        a.onAppsLoaded(new ArrayList<>(), false);
        assertEquals(View.GONE, response.getVisibility());

        // Request codes 3 and 111 are ignored by the splash, and a cancelled 1010 is ignored as
        // well; none of them finishes it.
        for (int code : new int[] {3, 111}) a.onActivityResult(code, RESULT_OK, null);
        a.onActivityResult(1010, RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        a.onActivityResult(1010, RESULT_OK, new Intent()); // no "isExit": closes, passes nothing
        assertTrue(a.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(a).getResultCode());

        // SplashActivity2 has its own rules. Code 111 and a cancelled 1010 keep it open, code 3
        // finishes it with the default RESULT_CANCELED, and 1010 with RESULT_OK finishes it
        // passing RESULT_OK.
        SplashActivity2 home = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        home.onActivityResult(111, RESULT_OK, null);
        home.onActivityResult(1010, RESULT_CANCELED, null);
        assertFalse(home.isFinishing());
        home.onActivityResult(3, RESULT_OK, null);
        assertTrue(home.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(home).getResultCode());
        // A new instance is needed because the previous one is already finishing.
        home = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        home.onActivityResult(1010, RESULT_OK, null);
        assertTrue(home.isFinishing());
        assertEquals(RESULT_OK, shadowOf(home).getResultCode());
    }
}
