/*
 * Call_Setting_Activity shows a native content ad right away and a rate prompt one second later,
 * because randomNumber is 3 and the app is not yet rated. Its two text views open the
 * incoming-call and outgoing-call screens. Clicking the control beside the ad slot finishes it.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class Call_Setting_ActivityTest {

    @Test
    public void opensCallScreensShowsAdAndRatePromptAndGoesBack() {
        // Both statics gate the rate prompt, so they are set before the screen is built.
        AppConfig.enabled = false;
        FirstScreenActivity_2.randomNumber = 3;
        Call_Setting_Activity screen = Robolectric.buildActivity(Call_Setting_Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // Advancing zero time runs the tasks already posted, which inflates the ad.
        Host.advance(0);
        FrameLayout ad = screen.findViewById(R.id.fl_adplaceholder);
        assertTrue(ad.getChildAt(0) instanceof NativeContentAdView);
        // The prompt is not yet up at time zero; it appears after the one-second delay.
        assertNull(ShadowDialog.getLatestDialog());
        Host.advance(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.textView2).performClick();
        assertEquals(Set_Incoming_Call_Activity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.TextView02).performClick();
        assertEquals(Set_Outgoing_Call_Activity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) ad.getParent()).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
