package kdm.app.world.callvoicechanger.voice_changer.other;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The saved recordings (name and rate, in saving order), the gender and the voices chosen for
 * calls, kept in the "recording_history" preferences file. The context is only stored here: the
 * activities create this in field initialisers, so the preferences are reached inside the
 * methods.
 */
public class RecordingHistory {
    private static final String PREFS_NAME = "recording_history";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_COUNT = "count";
    private static final String KEY_NAME = "name";
    private static final String KEY_RATE = "rate";
    private static final String KEY_CALL_VOICE = "_call_voice";

    private final Context context;

    public RecordingHistory(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null until a gender has been set.
     */
    public String getGender() {
        return getPreferences().getString(KEY_GENDER, null);
    }

    public void setGender(String gender) {
        getPreferences().edit().putString(KEY_GENDER, gender).commit();
    }

    public void clearGender() {
        getPreferences().edit().remove(KEY_GENDER).commit();
    }

    /**
     * Appends a recording after those already saved, as "name"+i and "rate"+i.
     */
    public void addRecording(String name, String rate) {
        SharedPreferences settings = getPreferences();
        int count = settings.getInt(KEY_COUNT, 0);
        settings.edit()
                .putString(KEY_NAME + count, name)
                .putString(KEY_RATE + count, rate)
                .putInt(KEY_COUNT, count + 1)
                .commit();
    }

    public ArrayList<String> getSavedNames() {
        SharedPreferences settings = getPreferences();
        ArrayList<String> names = new ArrayList<String>();
        int count = settings.getInt(KEY_COUNT, 0);
        for (int i = 0; i < count; i++) {
            names.add(settings.getString(KEY_NAME + i, ""));
        }
        return names;
    }

    /**
     * Removes every recording saved under this name; the later ones move up so the order is kept.
     */
    public void removeName(String name) {
        SharedPreferences settings = getPreferences();
        SharedPreferences.Editor editor = settings.edit();
        int count = settings.getInt(KEY_COUNT, 0);
        int kept = 0;
        for (int i = 0; i < count; i++) {
            String savedName = settings.getString(KEY_NAME + i, "");
            if (!savedName.equals(name)) {
                editor.putString(KEY_NAME + kept, savedName);
                editor.putString(KEY_RATE + kept, settings.getString(KEY_RATE + i, ""));
                kept++;
            }
        }
        for (int i = kept; i < count; i++) {
            editor.remove(KEY_NAME + i);
            editor.remove(KEY_RATE + i);
        }
        editor.putInt(KEY_COUNT, kept);
        editor.commit();
    }

    /**
     * The saved voice chosen for a call type ("incoming" or "outgoing"), or null when none is.
     */
    public String getCallVoice(String callType) {
        return getPreferences().getString(callType + KEY_CALL_VOICE, null);
    }

    public void setCallVoice(String callType, String name) {
        getPreferences().edit().putString(callType + KEY_CALL_VOICE, name).commit();
    }
}
