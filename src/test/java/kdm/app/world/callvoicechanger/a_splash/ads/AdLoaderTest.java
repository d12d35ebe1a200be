/*
 * Tests how ads reach the home screen's fl_adplaceholder slot. The ads come from the native list
 * that SplashActivity downloads, or offline from the cached "ads_json" preference. The test also
 * checks the order of AdLoader.requestAd's callbacks: no ads, an image that fails, and then a
 * success. The service also serves the ad images, so it runs for every test. The static ad and app
 * lists are cleared first so earlier loads cannot supply ads.
 */
package kdm.app.world.callvoicechanger.a_splash.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appservice.AppListService;
import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.activities.SplashActivity;
import kdm.app.world.callvoicechanger.a_splash.activities.SplashActivity2;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private AppListService service;

    @Before
    public void reset() throws Exception {
        AdLoader.ads = new ArrayList<>();
        AppConfig.appList = new ArrayList<>();
        // Started before each test because even the offline and direct-request tests fetch ad
        // images from it.
        service = Host.startService(); // it serves the ad images too
    }

    @After
    public void stop() {
        service.stop();
    }

    /**
     * Advances 3 s, because the slot fills only after that delay. It then waits until the ad view
     * and its image are both present, clicks the call-to-action, and matches the opened link
     * against a regex in which '?' and '.' are escaped.
     */
    private static void assertAdShownThenOpens(SplashActivity2 home, String link) throws Exception {
        FrameLayout slot = home.findViewById(R.id.fl_adplaceholder);
        Host.advance(3000);
        assertTrue(Host.waitFor(() -> slot.getChildCount() == 1
                && ((ImageView) slot.findViewById(R.id.contentad_image)).getDrawable() != null));
        slot.findViewById(R.id.contentad_call_to_action).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The data string is passed as the failure message so a mismatch shows the actual link.
        assertTrue(open.getDataString(), open.getDataString().matches(link));
    }

    @Test
    public void homeShowsPublisherAdFromNativeListAndOpensItsLink() throws Exception {
        Host.network(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two ads in the downloaded native list means the load has finished before start is
        // pressed.
        assertTrue(Host.waitFor(() -> AdLoader.ads.size() == 2));
        splash.findViewById(R.id.ll_start).performClick();
        // The intent the splash started is reused, so SplashActivity2 gets the same extras it
        // would in the app.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertAdShownThenOpens(Robolectric.buildActivity(SplashActivity2.class, intent).setup().get(),
                "market://details\\?id=com\\.example\\.(photoframes|drumpads)");
    }

    @Test
    public void offlineHomeFeedsAdsFromCachedJson() throws Exception {
        // The cached row carries the interstitial, native and banner image names next to the link,
        // which is the shape the offline path parses.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication()
                .getString(R.string.app_name), 0).edit().putString("ads_json", "{\"status\":true,\"data\":[{"
                + "\"application_name\":\"C\",\"application_link\":\"market://details?id=cached\",\"icon_link\":"
                + "\"\",\"interstitial\":\"i.png\",\"native\":\"n.png\",\"banner\":\"b.png\",\"desc\":\"\"}]}").commit();
        Host.network(false);
        assertAdShownThenOpens(Robolectric.buildActivity(SplashActivity2.class).setup().get(),
                "market://details\\?id=cached");
    }

    @Test
    public void requestAdReportsNoAdsABrokenImageThenALoadedAdOnce() throws Exception {
        Host.network(true);
        List<String> heard = new ArrayList<>();
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication());
        loader.setListener(new AdLoader.AdListener() {
            @Override
            public void onAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onAdFailed(String error) {
                heard.add(error);
            }
        });
        loader.requestAd();
        // With an empty list the failure is reported synchronously, since the assertion follows
        // the request with no wait.
        assertEquals("[No Ads Found]", heard.toString());
        AdData broken = new AdData();
        broken.setImageUrl(service.serviceUrl() + "missing.png"); // answered 404
        broken.setLink("market://details?id=broken");
        AdLoader.ads.add(broken);
        loader.requestAd();
        // The broken image fails asynchronously, so the second message is awaited.
        assertTrue(Host.waitFor(() -> heard.size() == 2));
        AdLoader.ads.clear();
        AdData ad = new AdData();
        ad.setImageUrl(AppConfig.imageUrl + "one.png");
        ad.setLink("market://details?id=one");
        AdLoader.ads.add(ad);
        loader.requestAd();
        assertTrue(Host.waitFor(() -> heard.size() == 3));
        loader.requestAd(); // the image is cached now: it comes back at once
        // Idling the main looper runs the callback posted for the cached image.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[No Ads Found, Can't load ad1 try again, loaded]", heard.toString());
    }
}
