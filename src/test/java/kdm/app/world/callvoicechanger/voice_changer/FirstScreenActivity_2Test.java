/*
 * FirstScreenActivity_2 shows a native ad headline in fl_adplaceholder. Its four tiles start the
 * recording, saved-list, call-setting and settings screens, and its back icon finishes it.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kdm.app.world.callvoicechanger.R;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivity_2Test {

    @Test
    public void tilesOpenTheirScreensBackClosesAndAdShows() {
        FirstScreenActivity_2 a = Robolectric.buildActivity(FirstScreenActivity_2.class,
                new Intent(RuntimeEnvironment.getApplication(), FirstScreenActivity_2.class)).setup().get();
        // Idling the main looper runs the posted ad load so the slot has its child.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout ad = a.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, ad.getChildCount());
        assertEquals("Sample ad", ((TextView) ad.findViewById(R.id.contentad_headline)).getText().toString());

        // Tiles and the screens they start are matched by index.
        int[] tiles = {R.id.RelativeLayout03, R.id.RelativeLayout02, R.id.RelativeLayout05, R.id.RelativeLayout09};
        Class<?>[] screens = {StartRecordingActivity.class, SavedVoiceList.class, Call_Setting_Activity.class,
                SettingActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        a.findViewById(R.id.ic_back).performClick();
        assertTrue(a.isFinishing());
    }
}
