/*
 * Drives StartRecordingActivity against a paced fake microphone to check the WAV file it writes,
 * the elapsed-time label, stopping on back, and the gender switch. setUp points every
 * ShadowAudioRecord at this test's Mic, sets randomNumber to 0 and builds the screen; tearDown
 * clears the source so that no later test reads this Mic. The record view toggles: the first click
 * starts recording and the timer, and the second stops both and starts the next screen. Timer
 * ticks are driven with Host.advance instead of real waiting.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingHistory;

@RunWith(RobolectricTestRunner.class)
public class StartRecordingActivityTest {
    private StartRecordingActivity activity;
    private TextView record;
    private TextView timer;
    /**
     * A new Mic for each test instance; its next counter tells how many bytes the activity has
     * read so far.
     */
    private final Voices.Mic mic = new Voices.Mic();

    @Before
    public void setUp() {
        FirstScreenActivity_2.randomNumber = 0;
        // The provider hands the same Mic to every AudioRecord that is created.
        ShadowAudioRecord.setSourceProvider(audioRecord -> mic);
        activity = start();
        record = activity.findViewById(R.id.textView2);
        timer = activity.findViewById(R.id.textView1);
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private static StartRecordingActivity start() {
        return Robolectric.buildActivity(StartRecordingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartRecordingActivity.class)).setup().get();
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void recordingWritesWavOfTheMicrophoneAndOpensVoiceScreen() throws Exception {
        record.performClick();
        // Idling the main looper lets the first tick land, so the label already reads 0:0:1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0:0:1", timer.getText().toString());
        // Gives the recording thread time to read a few buffers.
        Thread.sleep(300);
        File dir = new File(Environment.getExternalStorageDirectory(), "AudioRecorder");
        assertTrue(Host.waitFor(() -> new File(dir, "record_temp.raw").length() > 0));
        mic.hold(); // stopped inside a read: its bytes still reach the file
        record.performClick();

        byte[] wav = Files.readAllBytes(new File(dir, "myvoice.mp3").toPath());
        // The first 44 bytes are the WAV header; the rest is audio data.
        int data = wav.length - 44;
        // Every byte read from the Mic has to reach the file, including the read still under way
        // when stop was clicked.
        assertEquals(mic.next, data);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // Expected header: a RIFF size of data + 36, PCM format 1, one channel, 11025 Hz, a byte
        // rate of 11025 * 2 = 22050, block align 2 and 16 bits, then the data chunk size. For
        // example, 4410 data bytes give a RIFF size of 4446.
        header.put("RIFF".getBytes(US_ASCII)).putInt(data + 36).put("WAVEfmt ".getBytes(US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(11025).putInt(22050)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(US_ASCII)).putInt(data);
        assertArrayEquals(header.array(), Arrays.copyOf(wav, 44));
        // Mic writes byte i as (byte) i, so the data must be one unbroken count that wraps at 256.
        for (int i = 0; i < data; i++) {
            assertEquals((byte) i, wav[44 + i]);
        }
        assertEquals(ChangeVoiceActivity.class.getName(), next(activity));
    }

    @Test
    public void backWhileRecordingStopsTheMicrophoneAndTimer() throws Exception {
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Bytes read so far, taken right after back was pressed.
        int read = mic.next;
        Host.advance(2000);
        Thread.sleep(600); // over two reads' time
        // If the recorder thread were still reading, next would have grown by now.
        assertEquals(read, mic.next);
        // Two seconds of advanced clock leave the label at its first tick, so the timer stopped as
        // well.
        assertEquals("0:0:1", timer.getText().toString());
    }

    @Test
    public void timerRollsOverLikeAClockAndStopsBlank() {
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An hour of ticks through the looper costs ~25 s of animation frames: start near it.
        ReflectionHelpers.setField(activity, "minutes", 59L);
        // From 59 minutes and 58 seconds, the next tick reads 0:59:59, and the one after rolls
        // both over to 1:0:0; no field is zero-padded.
        ReflectionHelpers.setField(activity, "seconds", 58L);
        Host.advance(1000);
        assertEquals("0:59:59", timer.getText().toString());
        Host.advance(1000);
        assertEquals("1:0:0", timer.getText().toString());
        // Stopping blanks the label, and the later ticks leave it blank.
        record.performClick();
        Host.advance(2000);
        assertEquals("", timer.getText().toString());
    }

    @Test
    public void genderSwitchFlipsRemembersAndPicksVoiceScreen() {
        ImageView gender = activity.findViewById(R.id.imageView1);
        RecordingHistory history = new RecordingHistory(activity);
        // One click from the default male switches to female, stores it and shows a toast.
        gender.performClick();
        assertEquals("female", history.getGender());
        assertEquals("You have selected FEMALE as your Gender", ShadowToast.getTextOfLatestToast());
        ImageView reopened = start().findViewById(R.id.imageView1);
        // A newly built screen reads the stored gender and shows the female icon.
        assertEquals(R.drawable.switch_icon_1, shadowOf(reopened.getDrawable()).getCreatedFromResId());

        record.performClick();
        record.performClick();
        // Record and stop; with female stored, the male-voice screen is started.
        assertEquals(Change_To_MaleVoice_Activity.class.getName(), next(activity));

        // A second click flips back to male and shows switch_icon_2.
        gender.performClick();
        assertEquals("male", history.getGender());
        assertEquals(R.drawable.switch_icon_2, shadowOf(gender.getDrawable()).getCreatedFromResId());
    }
}
