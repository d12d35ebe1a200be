/*
 * Runs the shared Voices checks on the male screen. Rows 2, 3 and 5 play at their rates and row 7
 * plays through the pool at 1.2, each marked grey. The baby button saves at 18500, and empty or
 * 300-character names are refused.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import static kdm.app.world.callvoicechanger.voice_changer.Voices.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kdm.app.world.callvoicechanger.R;

@RunWith(RobolectricTestRunner.class)
public class Change_To_MaleVoice_ActivityTest {

    /** The 16-year, 25-year and prank rows are cases 2, 3 and 5 of updateButtons. */
    @Test
    public void presetsPlayMarkTheirOwnRowAndSaveUnderATypedName() throws Exception {
        Change_To_MaleVoice_Activity a = open(Change_To_MaleVoice_Activity.class);
        // Pairs of row and rate; here the prank row plays at 8500.
        int[][] rowRates = {{2, 14499}, {3, 13999}, {5, 8500}};
        for (int[] r : rowRates) {
            play(a, r[0], r[1]);
            assertMarked(a, r[0], "#E0E0E0");
        }
        assertEquals(1.2f, playPool(a, 7), 0);
        assertMarked(a, 7, "#E0E0E0");
        String name = save(a, R.id.save_baby, "Small Kid Voice", 18500);
        assertSaveRefused(a, R.id.save_prank, "", "AudioRecorder2/" + name + ".mp3");
        assertSaveRefused(a, R.id.save_prank, "x".repeat(300), "AudioRecorder/myvoice.mp3");
    }
}
