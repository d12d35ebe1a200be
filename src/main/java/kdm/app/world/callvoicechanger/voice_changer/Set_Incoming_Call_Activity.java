/*
 * Lists the names saved in RecordingHistory for a single choice and stores the tapped name under
 * the call type from getCallType, checking on opening the row stored before.
 * Set_Outgoing_Call_Activity changes only getCallType and getScreenTitle, so the layout, list and
 * storing are shared.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingHistory;

/**
 * Lists the saved voices; the one tapped is remembered as the voice for incoming calls and shown
 * checked. Set_Outgoing_Call_Activity is this screen for outgoing calls.
 */
public class Set_Incoming_Call_Activity extends Activity {
    /**
     * Can be built in a field initialiser, before onCreate, because RecordingHistory only keeps
     * the context until a method reads the preferences.
     */
    RecordingHistory recordingHistory = new RecordingHistory(this);
    ArrayList<String> savedNames = new ArrayList<String>();

    /**
     * The call type the choice is remembered under in RecordingHistory.
     */
    protected String getCallType() {
        return "incoming";
    }

    protected String getScreenTitle() {
        return "Incoming call voice";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_call_voice);
        TextView title = (TextView) findViewById(R.id.call_voice_title);
        title.setText(getScreenTitle());
        final ListView listView = (ListView) findViewById(R.id.call_voice_list);
        savedNames = recordingHistory.getSavedNames();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, savedNames));
        // indexOf gives -1 when no voice is stored (null) or the stored name is no longer in the
        // list, and then no row is checked; with a name saved twice the first row is checked.
        int chosen = savedNames.indexOf(recordingHistory.getCallVoice(getCallType()));
        if (chosen >= 0) {
            listView.setItemChecked(chosen, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is stored rather than the position, so onCreate finds it again by name
                // the next time the screen opens.
                recordingHistory.setCallVoice(getCallType(), savedNames.get(position));
                listView.setItemChecked(position, true);
            }
        });
    }
}
