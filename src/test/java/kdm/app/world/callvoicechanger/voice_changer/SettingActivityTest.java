/*
 * Tests that SettingActivity checks the radio button for the stored gender, that a new choice
 * survives rebuilding the screen, and that StartRecordingActivity then follows it in its switch
 * icon and in the voice screen it starts after a recording. Each call to genders builds a fresh
 * activity, so every check reads stored state.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ImageView;
import android.widget.RadioGroup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static RadioGroup genders() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.gender_group);
    }

    @Test
    public void chosenGenderIsShownAndPicksTheVoiceScreen() throws Exception {
        // Set before any activity is built, as in StartRecordingActivityTest and Voices.open.
        FirstScreenActivity_2.randomNumber = 0;
        RadioGroup group = genders();
        // With nothing chosen yet, the male button is checked.
        assertEquals(R.id.radio_male, group.getCheckedRadioButtonId());
        group.findViewById(R.id.radio_female).performClick();
        assertEquals(R.id.radio_female, genders().getCheckedRadioButtonId());

        StartRecordingActivity record = Robolectric.buildActivity(StartRecordingActivity.class).setup().get();
        ImageView genderSwitch = record.findViewById(R.id.imageView1);
        // With female chosen, the recording screen shows switch_icon_1.
        assertEquals(R.drawable.switch_icon_1, shadowOf(genderSwitch.getDrawable()).getCreatedFromResId());

        ShadowAudioRecord.setSource(new Voices.Mic());
        File raw = new File(Environment.getExternalStorageDirectory(), "AudioRecorder/record_temp.raw");
        record.findViewById(R.id.textView2).performClick();
        // The first click starts recording, and the wait makes sure the raw file has data before
        // the second click stops it; a female choice then leads to the male-voice screen.
        assertTrue(Host.waitFor(() -> raw.length() > 0));
        record.findViewById(R.id.textView2).performClick();
        assertEquals(Change_To_MaleVoice_Activity.class.getName(),
                shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }
}
