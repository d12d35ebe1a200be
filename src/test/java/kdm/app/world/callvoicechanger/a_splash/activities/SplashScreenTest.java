/*
 * Checks that SplashScreen hands off to SplashActivity exactly once. It does so after the
 * interstitial loads and closes, and three seconds after a failed load. It never hands off when
 * back is pressed before the ad shows. Advancing the clock 15 s past each hand-off proves that no
 * later delayed start fires a second time.
 */
package kdm.app.world.callvoicechanger.a_splash.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import kdm.app.world.callvoicechanger.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private static ActivityController<SplashScreen> build() {
        // An ACTION_MAIN intent launches the screen as the launcher would.
        return Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
    }

    private static void assertSplashStarted(ShadowActivity s) {
        assertEquals(SplashActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adLoadedAndClosedHandsOffOnce() {
        SplashScreen a = build().setup().get(); // the ad loads, shows and closes
        ShadowActivity s = shadowOf(a);
        assertSplashStarted(s);
        assertTrue(a.isFinishing());
        // Moving 15 s ahead runs any delayed task still queued; a null next activity shows that no
        // second start happened.
        Host.advance(15000);
        assertNull(s.getNextStartedActivity());
    }

    @Test
    public void backBeforeTheAdNeverHandsOff() {
        ActivityController<SplashScreen> c = build().create();
        c.get().onBackPressed();
        c.destroy();
        Host.advance(15000);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // The ad still loaded, but because the screen was left first it was never shown and
        // nothing was started.
        assertTrue(c.get().adMobInterstitial.isLoaded()); // loaded, never shown
    }

    @Test
    public void failedLoadHandsOffAfterThreeSecondsOnce() {
        ActivityController<SplashScreen> c = build().create();
        SplashScreen a = c.get();
        // The listener is read reflectively before it is detached, so the test can fire the
        // failure itself without a success callback competing.
        AdListener listener = ReflectionHelpers.getField(a.adMobInterstitial, "listener");
        a.adMobInterstitial.setAdListener(null); // the stand-in's success goes unheard
        c.start().resume().visible();
        listener.onAdFailedToLoad(3);
        // At 2999 ms nothing has started; one more millisecond reaches the 3000 ms delay and the
        // hand-off runs.
        Host.advance(2999);
        assertNull(shadowOf(a).getNextStartedActivity());
        Host.advance(1);
        assertSplashStarted(shadowOf(a));
        assertTrue(a.isFinishing());
        Host.advance(15000); // the fallback finds the hand-off done
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
