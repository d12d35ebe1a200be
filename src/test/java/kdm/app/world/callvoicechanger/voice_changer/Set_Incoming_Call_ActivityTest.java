/*
 * Tests with Robolectric that the incoming-call voice list shows the recordings saved in
 * RecordingHistory, and that a tapped row is still checked when the screen is rebuilt, apart from
 * the outgoing screen's choice. The @Before step seeds two voices, open builds a fresh activity
 * through setup on each call, and tap clicks a row as a user would.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingHistory;

@RunWith(RobolectricTestRunner.class)
public class Set_Incoming_Call_ActivityTest {

    @Before
    public void saveVoices() {
        RecordingHistory history = new RecordingHistory(RuntimeEnvironment.getApplication());
        // The first test expects exactly these two rows, with "robot" in row 1.
        history.addRecording("kid", "16000");
        history.addRecording("robot", "10");
    }

    private static ListView open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get().findViewById(R.id.call_voice_list);
    }

    private static void tap(ListView list, int row) {
        // The row index is passed as both the position and the id.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void incomingChoiceIsRemembered() {
        ListView list = open(Set_Incoming_Call_Activity.class);
        assertEquals(2, list.getChildCount());
        assertEquals("robot", ((TextView) list.getChildAt(1)).getText().toString());
        tap(list, 1);
        // A newly built screen is queried, not the tapped one, so the choice has to be stored
        // rather than held in the view.
        assertEquals(1, open(Set_Incoming_Call_Activity.class).getCheckedItemPosition());
    }

    @Test
    public void outgoingChoiceIsKeptApartFromIncoming() {
        tap(open(Set_Incoming_Call_Activity.class), 0);
        tap(open(Set_Outgoing_Call_Activity.class), 1);
        assertEquals(1, open(Set_Outgoing_Call_Activity.class).getCheckedItemPosition());
        assertEquals(0, open(Set_Incoming_Call_Activity.class).getCheckedItemPosition());
    }
}
