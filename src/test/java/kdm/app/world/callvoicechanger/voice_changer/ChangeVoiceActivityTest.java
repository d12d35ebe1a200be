/*
 * Checks each preset of ChangeVoiceActivity using the shared Voices helpers. Rows 0 to 5 play at
 * their sample rates, rows 6 and 7 play through a sound pool at rates 0.5 and 1.2, and every
 * played row is marked green. Each save button offers a name starting with its label and '-'.
 * Empty and over-long names are refused. Pressing back starts StorePhoneData with Id
 * "savedvoicelist", which loads the store holding only the saved voice.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import static kdm.app.world.callvoicechanger.voice_changer.Voices.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingStore;

@RunWith(RobolectricTestRunner.class)
public class ChangeVoiceActivityTest {
    /**
     * The colour a row takes once its preset has played.
     */
    private static final String GREEN = "#0F7F14";

    @Test
    public void eachPresetPlaysAtItsRateAndMarksItsRow() throws Exception {
        ChangeVoiceActivity a = open(ChangeVoiceActivity.class);
        // Rate of row i. For example, row 1 plays at 15800, which is also the value the 10-year
        // save stores below.
        int[] trackRates = {18500, 15800, 14499, 13999, 13155, 7500};
        for (int row = 0; row < trackRates.length; row++) {
            play(a, row, trackRates[row]);
            assertMarked(a, row, GREEN);
        }
        assertEquals(0.5f, playPool(a, 6), 0);
        assertMarked(a, 6, GREEN);
        assertEquals(1.2f, playPool(a, 7), 0);
        assertMarked(a, 7, GREEN);
    }

    @Test
    public void saveStoresTheVoiceAndBackLoadsTheList() throws Exception {
        ChangeVoiceActivity a = open(ChangeVoiceActivity.class);
        int[] saves = {R.id.save_baby, R.id.save_10_year, R.id.save_16_year, R.id.save_25_year,
                R.id.save_35_year, R.id.save_prank, R.id.save_low_pitch, R.id.save_high_pitch};
        // Labels line up with the save buttons by index. The second label ends with a space, so
        // its name begins "10 Years Girl Voice -".
        String[] labels = {"Little Baby Girl", "10 Years Girl Voice ", "18 Years Girl Voice",
                "Beautiful Girl Voice", "Lady Voice", "Alien Prank Voice", "Old Lady Voice", "Robot Girl Voice"};
        for (int row = 0; row < saves.length; row++) {
            a.findViewById(saves[row]).performClick();
            Dialog offered = ShadowDialog.getLatestDialog();
            String offeredName = ((TextView) offered.findViewById(R.id.editText1)).getText().toString();
            assertTrue(offeredName, offeredName.startsWith(labels[row] + "-"));
            offered.dismiss();
        }
        String name = save(a, R.id.save_10_year, "10 Years Girl Voice -", 15800);

        // An empty name and a 300-character name are both refused.
        assertSaveRefused(a, R.id.save_prank, "", "AudioRecorder2/" + name + ".mp3");
        assertSaveRefused(a, R.id.save_prank, "x".repeat(300), "AudioRecorder/myvoice.mp3");

        a.onBackPressed();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("savedvoicelist", next.getStringExtra("Id"));
        // Creating the started StorePhoneData loads the saved list into RecordingStore.
        Robolectric.buildActivity(StorePhoneData.class, next).create();
        assertArrayEquals(new String[] {name}, RecordingStore.getInstance().getNames());
        assertArrayEquals(new int[] {15800}, RecordingStore.getInstance().getValues());
    }
}
