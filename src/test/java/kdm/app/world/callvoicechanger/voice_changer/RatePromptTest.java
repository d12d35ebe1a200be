/*
 * Drives the rate prompt on StartRecordingActivity and Call_Setting_Activity. "Later" and "No
 * thanks" only dismiss it. "Rate now" sets AppConfig.enabled and opens the app's own market page.
 * The prompt never appears once the screen is left, for the other screen's number, or once the app
 * is rated. AppConfig.enabled is reset first because the rated flag is static.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;

/** The rate prompt of StartRecordingActivity (randomNumber 1) and Call_Setting_Activity (3). */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * The market intent goes through the application, so its shadow is where the started intent is
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        AppConfig.enabled = false;
    }

    /**
     * randomNumber must be set before the build, and the clock is moved 1000 ms, which is when the
     * prompt appears.
     */
    private static void open(Class<? extends Activity> screen, int randomNumber) {
        FirstScreenActivity_2.randomNumber = randomNumber;
        Robolectric.buildActivity(screen).setup();
        Host.advance(1000);
    }

    /**
     * Opens the screen, clicks the given prompt button, and requires the prompt to close.
     */
    private static void answer(Class<? extends Activity> screen, int randomNumber, int button) {
        open(screen, randomNumber);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(button).performClick();
        assertFalse(prompt.isShowing());
    }

    /**
     * Consumes the started intent, so each rate-now must be checked right after it happens.
     */
    private void assertRated() {
        assertTrue(AppConfig.enabled);
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterAndNoThanksDismissRateNowOpensMarket() {
        answer(StartRecordingActivity.class, 1, R.id.remind);
        answer(Call_Setting_Activity.class, 3, R.id.nothanks);
        assertFalse(AppConfig.enabled);
        assertNull(shadowOf(app).getNextStartedActivity());
        answer(StartRecordingActivity.class, 1, R.id.ratenow);
        assertRated();
        // Cleared so the second screen's prompt can appear again.
        AppConfig.enabled = false;
        answer(Call_Setting_Activity.class, 3, R.id.ratenow);
        assertRated();
    }

    @Test
    public void noPromptOnceTheScreenIsLeft() {
        FirstScreenActivity_2.randomNumber = 1;
        // Each screen is left before its 1000 ms delay, so no prompt may appear.
        Robolectric.buildActivity(StartRecordingActivity.class).setup().get().onBackPressed();
        FirstScreenActivity_2.randomNumber = 3;
        Robolectric.buildActivity(Call_Setting_Activity.class).setup().get().finish();
        Host.advance(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noPromptOnOtherNumbersOrOnceRated() {
        // The numbers are swapped here, and neither screen prompts; after that the rated flag
        // blocks both.
        open(StartRecordingActivity.class, 3);
        open(Call_Setting_Activity.class, 1);
        AppConfig.enabled = true;
        open(StartRecordingActivity.class, 1);
        open(Call_Setting_Activity.class, 3);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
