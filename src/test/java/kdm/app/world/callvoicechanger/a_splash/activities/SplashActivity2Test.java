/*
 * Robolectric tests for SplashActivity2: the permission request at launch, and what each button
 * starts or shows with and without a network. They also cover the interstitial's show-and-reload
 * cycle, the share intent, the back button, the ad refresh task after destroy, and which
 * permission denials close the screen. The shadow activity's queue of started intents is read in
 * order, so each check takes the intent the step before it started.
 */
package kdm.app.world.callvoicechanger.a_splash.activities;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.ads.AdLoader;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;
import kdm.app.world.callvoicechanger.voice_changer.FirstScreenActivity_2;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {

    private static final String AC = "market://search?q=pub:Someone";

    @Before
    public void reset() {
        // Static state is reset before each test: the ad list is emptied and the links are fixed,
        // so the my-work check can compare against AC.
        AdLoader.ads = new ArrayList<>();
        AppConfig.acLink = AC;
        AppConfig.privacyLink = "http://localhost/privacy.html";
    }

    private SplashActivity2 launch() {
        SplashActivity2 a = Robolectric.buildActivity(SplashActivity2.class, new Intent(
                RuntimeEnvironment.getApplication(), SplashActivity2.class)).setup().get();
        // Runs what the launch posted to the main looper before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void click(SplashActivity2 a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void homeActions() throws Exception {
        Host.network(false);
        SplashActivity2 a = launch();
        ShadowActivity s = shadowOf(a);

        ShadowActivity.PermissionsRequest asked = s.getLastRequestedPermission();
        assertEquals(124, asked.requestCode);
        assertEquals(Arrays.asList(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO,
                CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        // Takes the permission request's intent off the queue, so later checks see only the
        // buttons' intents.
        s.getNextStartedActivity(); // the permission dialog

        click(a, R.id.iv_privacy);
        // Offline, privacy only shows a toast and starts nothing; once online it opens
        // WebActivity.
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(s.getNextStartedActivity());
        Host.network(true);
        click(a, R.id.iv_privacy);
        assertEquals(WebActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());

        // The interstitial is a private field, so it is read through reflection to watch it load
        // and show.
        Field f = SplashActivity2.class.getDeclaredField("adMobInterstitial");
        f.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) f.get(a);
        assertTrue(ad.isLoaded());
        // Create starts FirstScreenActivity_2 for result 111 and shows the ad, which leaves it not
        // loaded; running the looper closes it and the next one loads, ready for iv_ad to show.
        click(a, R.id.iv_create);
        ShadowActivity.IntentForResult create = s.getNextStartedActivityForResult();
        assertEquals(FirstScreenActivity_2.class.getName(), create.intent.getComponent().getClassName());
        assertEquals(111, create.requestCode);
        assertFalse(ad.isLoaded()); // shown
        shadowOf(Looper.getMainLooper()).idle(); // closed: the next one loads
        assertTrue(ad.isLoaded());
        click(a, R.id.iv_ad);
        assertFalse(ad.isLoaded());

        click(a, R.id.iv_mywok);
        assertEquals(Uri.parse(AC), s.getNextStartedActivity().getData());
        click(a, R.id.iv_rate);
        assertEquals("market://details?id=" + a.getPackageName(), s.getNextStartedActivity().getDataString());

        click(a, R.id.iv_share);
        // Share first writes image.png into the external cache, then sends it through a chooser as
        // a content URI from the app's provider.
        File png = new File(a.getExternalCacheDir(), "image.png");
        assertTrue(png.length() > 0);
        Intent chooser = s.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("kdm.app.world.callvoicechanger.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("image.png"));

        // Back opens ExitActivity for result 1010 and leaves this screen running.
        a.onBackPressed();
        ShadowActivity.IntentForResult exit = s.getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(1010, exit.requestCode);
        assertFalse(a.isFinishing());
    }

    @Test
    public void adRefreshEndsWithTheScreen() {
        SplashActivity2 a = Robolectric.buildActivity(SplashActivity2.class).setup().destroy().get();
        // After destroy, the refresh task must no longer be queued on the handler.
        assertFalse(a.handler.hasCallbacks(a.adRefreshTask));
    }

    @Test
    public void onlyStorageDenialCloses() {
        SplashActivity2 a = launch();
        // Storage granted with audio and phone denied keeps the screen open; the second result,
        // with write storage denied, finishes it.
        a.onRequestPermissionsResult(124, new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
                RECORD_AUDIO, CALL_PHONE}, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED,
                PERMISSION_DENIED, PERMISSION_DENIED});
        assertFalse(a.isFinishing());
        a.onRequestPermissionsResult(124, new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertTrue(a.isFinishing());
    }
}
