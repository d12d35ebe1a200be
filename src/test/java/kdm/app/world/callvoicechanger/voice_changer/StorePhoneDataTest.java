/*
 * Tests StorePhoneData, which does one job chosen by its "Id" extra and is already finishing after
 * onCreate: "storedata" writes the store's pending entry into a free slot, "savedvoicelist" loads
 * the filled slots into RecordingStore, and "deleting_file" clears a slot. Slots are nameN/valueN
 * pairs in the "voice_changer.StorePhoneData" preferences, and a value of 0 marks a slot free.
 * values reads slots 0 to 19.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kdm.app.world.callvoicechanger.voice_changer.other.RecordingStore;

@RunWith(RobolectricTestRunner.class)
public class StorePhoneDataTest {
    private final RecordingStore store = RecordingStore.getInstance();
    private SharedPreferences slots;

    @Before
    public void setUp() {
        // RecordingStore is shared through getInstance, so each test resets its pending entry, its
        // records and its selection.
        store.saveEntry(null, 0);
        store.setRecords(new String[0], new int[0]);
        store.setSelectedValue(0);
        slots = RuntimeEnvironment.getApplication().getSharedPreferences("voice_changer.StorePhoneData", 0);
    }

    /** Fills slot i with the value values[i], named "v" + that value. */
    private void fill(int... values) {
        SharedPreferences.Editor editor = slots.edit();
        for (int i = 0; i < values.length; i++) {
            // For example, fill(10, 0, 20) writes v10/10, v0/0 and v20/20 into slots 0 to 2, and
            // the 0 leaves slot 1 free.
            editor.putString("name" + i, "v" + values[i]).putInt("value" + i, values[i]);
        }
        editor.commit();
    }

    private int[] values() {
        return IntStream.range(0, 20).map(i -> slots.getInt("value" + i, 0)).toArray();
    }

    private void run(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorePhoneData.class).putExtra("Id", id);
        // Only create runs, and the activity must already be finishing after it.
        assertTrue(Robolectric.buildActivity(StorePhoneData.class, intent).create().get().isFinishing());
    }

    @Test
    public void storeFillsTheFirstFreeSlotAndToasts() {
        fill(15800, 0, 7500);
        // Slot 0 holds 15800 and slot 1 is free, so kid/14499 goes into slot 1 while slot 2 keeps
        // 7500.
        store.saveEntry("kid", 14499);
        run("storedata");
        assertEquals("kid", slots.getString("name1", null));
        assertArrayEquals(new int[] {15800, 14499, 7500}, IntStream.of(values()).limit(3).toArray());
        assertEquals(0, values()[3]);
        assertEquals("File saved successfuly", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeWithAllSlotsFullSavesNothing() {
        // Values 1 through 20 fill all 20 slots, so there is no free slot, and no toast is shown.
        int[] full = IntStream.rangeClosed(1, 20).toArray();
        fill(full);
        store.saveEntry("kid", 14499);
        run("storedata");
        assertArrayEquals(full, values());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void loadPutsFilledSlotsInTheStoreAndEmptiesItWhenNoneIs() {
        store.setRecords(new String[] {"old"}, new int[] {1});
        run("savedvoicelist");
        // With no slot filled, the old record is replaced by empty arrays.
        assertArrayEquals(new String[0], store.getNames());
        fill(10, 0, 20);
        run("savedvoicelist");
        // Slot 1 holds 0 and is skipped, so only slots 0 and 2 are loaded, in slot order.
        assertArrayEquals(new String[] {"v10", "v20"}, store.getNames());
        assertArrayEquals(new int[] {10, 20}, store.getValues());
    }

    @Test
    public void deleteClearsTheFirstSlotHoldingTheSelectedNameAndValue() {
        fill(20, 7500, 7500, 7500);
        // Slot 1 keeps 7500 under another name, so only slots 2 and 3 match both v7500 and 7500.
        // The first of them, slot 2, is set to 0 and named "empty", and slot 3 is kept.
        slots.edit().putString("name1", "Baby Ann").commit();
        store.setSelectedName("v7500");
        store.setSelectedValue(7500);
        run("deleting_file");
        assertArrayEquals(new int[] {20, 7500, 0, 7500}, IntStream.of(values()).limit(4).toArray());
        assertEquals("empty", slots.getString("name2", null));
        // v20 together with the still-selected 7500 matches no slot, because name and value must
        // both match, so nothing changes.
        store.setSelectedName("v20");
        run("deleting_file");
        assertArrayEquals(new int[] {20, 7500, 0, 7500}, IntStream.of(values()).limit(4).toArray());
    }
}
