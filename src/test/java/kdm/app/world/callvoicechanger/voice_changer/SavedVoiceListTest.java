/*
 * Checks that SavedVoiceList lists saved voices in save order and plays each one. Values 10 and 20
 * go through a sound pool at rates 0.5 and 1.2, while 16000 plays through an AudioTrack at that
 * sample rate. Deleting a row removes its file, row and history entry. A missing file toasts
 * instead. Each save and list load goes through StorePhoneData, which the test builds by hand.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingHistory;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingStore;

@RunWith(RobolectricTestRunner.class)
public class SavedVoiceListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The store is a singleton, so it is emptied before each test.
        RecordingStore.getInstance().setRecords(new String[0], new int[0]);
    }

    /** Saves a voice as the voice screens do. */
    private File save(String name, int value) throws Exception {
        // Saved voices live at AudioRecorder2/<name>.mp3 under external storage; four bytes are
        // enough for the list to find them.
        File file = new File(Environment.getExternalStorageDirectory(), "AudioRecorder2/" + name + ".mp3");
        FileUtils.writeByteArrayToFile(file, new byte[] {1, 2, 3, 4});
        // The history keeps the value as text, so it is passed as a string.
        new RecordingHistory(app).addRecording(name, "" + value);
        RecordingStore.getInstance().saveEntry(name, value);
        // The "storedata" Id makes StorePhoneData persist the store that was just updated.
        Robolectric.buildActivity(StorePhoneData.class,
                new Intent(app, StorePhoneData.class).putExtra("Id", "storedata")).create();
        return file;
    }

    /** Runs the StorePhoneData the screen started. */
    private void runStarted() {
        Robolectric.buildActivity(StorePhoneData.class, shadowOf(app).getNextStartedActivity()).create();
    }

    private ListView open() {
        // The screen starts a StorePhoneData to load the list, which is run by hand. Pausing and
        // resuming then refreshes the rows, and advancing zero time runs the posted update.
        ActivityController<SavedVoiceList> screen = Robolectric.buildActivity(SavedVoiceList.class).setup();
        runStarted();
        screen.pause().resume();
        Host.advance(0);
        return screen.get().findViewById(R.id.saved_voice_list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.voice_name)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks the row and reads the private soundPool by reflection. No playback may happen before
     * the file reports loaded; after that, the rate of the first playback is returned.
     */
    private static float poolRate(ListView list, int row, File file) {
        list.performItemClick(list.getChildAt(row), row, row);
        SoundPool pool = ReflectionHelpers.getField(list.getContext(), "soundPool");
        assertTrue(shadowOf(pool).getPathPlaybacks(file.getPath()).isEmpty()); // not before it loads
        shadowOf(pool).notifyPathLoaded(file.getPath(), true);
        return shadowOf(pool).getPathPlaybacks(file.getPath()).get(0).rate;
    }

    @Test
    public void listsPlaysAtSavedRateAndDeletes() throws Exception {
        File low = save("low", 10);
        save("deep", 16000);
        File high = save("high", 20);
        File deepToo = save("deep too", 16000);
        AtomicInteger rate = new AtomicInteger();
        // Records the sample rate of audio written to any AudioTrack.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> rate.set(format.getSampleRate()));
        ListView list = open();
        assertEquals(List.of("low", "deep", "high", "deep too"), names(list));

        list.performItemClick(list.getChildAt(1), 1, 1);
        // The 16000 row plays through the track, so its format's sample rate becomes 16000.
        assertTrue(Host.waitFor(() -> rate.get() == 16000));
        assertEquals(0.5f, poolRate(list, 0, low), 0);
        assertEquals(1.2f, poolRate(list, 2, high), 0);

        list.getChildAt(3).findViewById(R.id.delete_voice).performClick();
        // The delete starts a StorePhoneData that must run to store the shorter list.
        runStarted();
        Host.advance(0);
        assertFalse(deepToo.exists());
        List<String> kept = List.of("low", "deep", "high");
        assertEquals(kept, names(list));
        // Reopening the screen shows that the deletion was persisted, not only removed from the
        // view.
        assertEquals(kept, names(open()));
        assertEquals(kept, new RecordingHistory(app).getSavedNames());
    }

    @Test
    public void missingFileToasts() throws Exception {
        // The entry stays in the store while its file is deleted, so the click must toast.
        save("gone", 8000).delete();
        ListView list = open();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("File not found: gone", ShadowToast.getTextOfLatestToast());
    }
}
