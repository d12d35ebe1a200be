package kdm.app.world.callvoicechanger.voice_changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingHistory;

/** What the tests of the two voice screens share: the recording, playing, marking and saving. */
final class Voices {
    static final int[] PLAY = {R.id.ImageView03, R.id.ImageView06, R.id.ImageView09, R.id.ImageView12,
            R.id.ImageView13, R.id.ImageView16, R.id.ImageView19, R.id.ImageView25};
    static final int[] LABEL = {R.id.textView3, R.id.TextView01, R.id.TextView02, R.id.TextView03,
            R.id.TextView04, R.id.TextView05, R.id.TextView06, R.id.TextView08};
    /** Sample rates of the recording handed whole to an AudioTrack. */
    static final List<Integer> rates = Collections.synchronizedList(new ArrayList<>());
    static byte[] rec;

    private Voices() {
    }

    static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * A microphone paced at 11025 Hz 16-bit mono, giving the bytes 0, 1, 2, ... (next counts
     * them). Once held, the read under way when hold returns takes 500 ms more.
     */
    static class Mic implements ShadowAudioRecord.AudioRecordSource {
        volatile int next;
        private volatile boolean held;
        private final CountDownLatch reached = new CountDownLatch(1);

        void hold() throws InterruptedException {
            held = true;
            assertTrue(reached.await(5, TimeUnit.SECONDS));
        }

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++) {
                buffer[offset + i] = (byte) next++;
            }
            try {
                if (held) {
                    reached.countDown();
                    Thread.sleep(500);
                }
                Thread.sleep(size * 1000L / 22050);
            } catch (InterruptedException e) {
                return 0;
            }
            return size;
        }
    }

    /**
     * Records the microphone through StartRecordingActivity, opens the voice screen it starts
     * (the stored gender picks it), and listens to AudioTrack.
     */
    static <T extends Activity> T open(Class<T> screen) throws Exception {
        FirstScreenActivity_2.randomNumber = 0;
        Application app = RuntimeEnvironment.getApplication();
        new RecordingHistory(app).setGender(screen == Change_To_MaleVoice_Activity.class ? "female" : "male");
        Mic mic = new Mic();
        ShadowAudioRecord.setSourceProvider(audioRecord -> mic);
        StartRecordingActivity recorder = Robolectric.buildActivity(StartRecordingActivity.class).setup().get();
        recorder.findViewById(R.id.textView2).performClick();
        assertTrue(Host.waitFor(() -> file("AudioRecorder/record_temp.raw").length() > 0));
        recorder.findViewById(R.id.textView2).performClick();
        rec = Files.readAllBytes(file("AudioRecorder/myvoice.mp3").toPath());
        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        rates.clear();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            if (Arrays.equals(data, rec)) {
                rates.add(format.getSampleRate());
            }
        });
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Clicks a row's play view and waits for the recording to reach an AudioTrack at rate. */
    static void play(Activity a, int row, int rate) throws InterruptedException {
        a.findViewById(PLAY[row]).performClick();
        assertTrue("rate " + rate, Host.waitFor(() -> rates.contains(rate)));
    }

    /** Clicks a row's play view; returns the rate SoundPool played the recording at. */
    static float playPool(Activity a, int row) {
        return playPool(a, row, "AudioRecorder/myvoice.mp3");
    }

    /**
     * Clicks a row's play view; returns the rate SoundPool played the file at path at, which it
     * does only once the file has loaded.
     */
    static float playPool(Activity a, int row, String path) {
        a.findViewById(PLAY[row]).performClick();
        SoundPool pool = ReflectionHelpers.getField(a, "soundPool");
        assertTrue(shadowOf(pool).getPathPlaybacks(file(path).getPath()).isEmpty());
        shadowOf(pool).notifyPathLoaded(file(path).getPath(), true);
        return shadowOf(pool).getPathPlaybacks(file(path).getPath()).get(0).rate;
    }

    /**
     * Saves with typed as the name: refused with a toast, nothing is listed, and the low effect
     * then plays the file at path.
     */
    static void assertSaveRefused(Activity a, int saveView, String typed, String path) {
        a.findViewById(saveView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editText1)).setText(typed);
        dialog.findViewById(R.id.textView1).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, File could not save"));
        assertFalse(dialog.isShowing());
        Assert.assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0.5f, playPool(a, 6, path), 0);
    }

    /** Asserts that row, and no other, shows the stop icon and its label in colour. */
    static void assertMarked(Activity a, int row, String colour) {
        for (int i = 0; i < PLAY.length; i++) {
            ImageView play = a.findViewById(PLAY[i]);
            TextView label = a.findViewById(LABEL[i]);
            assertEquals(i == row ? R.drawable.stop_button : R.drawable.play_button,
                    shadowOf(play.getDrawable()).getCreatedFromResId());
            assertEquals(i == row ? Color.parseColor(colour) : Color.WHITE, label.getCurrentTextColor());
        }
    }

    /**
     * Saves through a save view under the dialog's default name, which starts with label;
     * checks the copy, the history and the slot StorePhoneData fills. Returns the name.
     */
    static String save(Activity a, int saveView, String label, int value) throws Exception {
        a.findViewById(saveView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String name = ((TextView) dialog.findViewById(R.id.editText1)).getText().toString();
        assertTrue(name, name.startsWith(label));
        dialog.findViewById(R.id.textView1).performClick();
        assertFalse(dialog.isShowing());
        Assert.assertArrayEquals(rec, Files.readAllBytes(file("AudioRecorder2/" + name + ".mp3").toPath()));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Collections.singletonList(name), new RecordingHistory(app).getSavedNames());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StorePhoneData.class.getName(), next.getComponent().getClassName());
        assertEquals("storedata", next.getStringExtra("Id"));
        Robolectric.buildActivity(StorePhoneData.class, next).create();
        android.content.SharedPreferences slots = app.getSharedPreferences("voice_changer.StorePhoneData", 0);
        assertEquals(name, slots.getString("name0", null));
        assertEquals(value, slots.getInt("value0", 0));
        return name;
    }
}
