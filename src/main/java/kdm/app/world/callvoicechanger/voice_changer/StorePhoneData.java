/*
 * Reads, adds and removes recording entries in this activity's private preferences, using 20
 * numbered slots that each hold a name and a value; a value of 0 marks a slot as free. The
 * activity has no layout: onCreate picks one action from the "Id" extra, runs it and finishes at
 * once, and data passes through the shared RecordingStore instance.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kdm.app.world.callvoicechanger.voice_changer.other.RecordingStore;

public class StorePhoneData extends Activity {
	String[] savedNames;
	int savedValues[];
	private String extraId = null;
	RecordingStore recordingStore = RecordingStore.getInstance();

	String pendingName = null;

	/**
	 * Dispatches on the Id extra; an unrecognised value does nothing, and without extras no action
	 * runs.
	 */
	public void handleIntent() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			extraId = b.getString("Id");
			if (extraId.equalsIgnoreCase("storedata")) {
				saveRecord();
			} else if (extraId.equalsIgnoreCase("savedvoicelist")) {
				loadSavedList();
			} else if (extraId.equalsIgnoreCase("deleting_file")) {
				deleteRecord();
			}
		}

	}

	public void showToast(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Writes into the first slot whose value is 0; when all 20 slots are taken, nothing is saved
	 * and no toast appears.
	 */
	public void saveRecord() {
		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		for (int i = 0; i < 20; i++) {
			if (settings.getInt("value" + i, 0) == 0) {
				prefEditor.putString("name" + i, recordingStore.getName());
				prefEditor.putInt("value" + i, recordingStore.getValue());
				prefEditor.commit();
				showToast("File saved successfuly");
				break;
			}
		}
	}

	/**
	 * Matches on both value and name, so an entry with the same name but another value stays.
	 * Returns true whether or not a slot matched.
	 */
	public boolean deleteRecord() {
		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		for (int i = 0; i < 20; i++) {
			// Only the first slot holding the selected name and value is cleared.
			if (settings.getInt("value" + i, 0) == recordingStore
					.getSelectedValue() && recordingStore.getSelectedName()
					.equals(settings.getString("name" + i, "empty"))) {
				prefEditor.putString("name" + i, "empty");
				prefEditor.putInt("value" + i, 0);
				prefEditor.commit();
				break;
			}
		}
		return true;
	}

	/**
	 * Collects filled slots in slot order into compact arrays, so gaps left by deletions disappear
	 * and array positions no longer match slot numbers.
	 */
	public void loadSavedList() {
		int count = 0;
		List<String> names = new ArrayList<String>();
		List<Integer> values = new ArrayList<Integer>();
		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
		savedNames = new String[20];
		savedValues = new int[20];

		for (int i = 0; i < 20; i++) {
			if (settings.getInt("value" + i, 0) != 0) {

				names.add(settings.getString("name" + i, "empty"));
				values.add(settings.getInt("value" + i, 0));
				count++;
			}
		}
		// When no slot is filled, the store's records are set to empty arrays, so a deleted last
		// record does not stay listed.
		if (count != 0) {
			savedNames = new String[names.size()];
			savedValues = new int[names.size()];
			names.toArray(savedNames);
			for (int i = 0; i < values.size(); i++) {
				savedValues[i] = values.get(i);
			}
			recordingStore.setRecords(savedNames, savedValues);
		} else {
			recordingStore.setRecords(new String[0], new int[0]);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
		finish();
	}
}
