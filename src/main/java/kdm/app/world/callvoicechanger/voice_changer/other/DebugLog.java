package kdm.app.world.callvoicechanger.voice_changer.other;

import android.util.Log;

/**
 * Writes debug messages to the Android log under one tag.
 */
public class DebugLog {
    private static final String TAG = "CallVoiceChanger";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
