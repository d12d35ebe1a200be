package kdm.app.world.callvoicechanger.voice_changer;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingHistory;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingStore;

/**
 * The voices saved in StorePhoneData's slots, a row a name. A tap plays AudioRecorder2/<name>.mp3
 * at its saved value as the voice screens do; each row's Delete removes the file and the entry.
 */
public class SavedVoiceList extends Activity {
    RecordingStore recordingStore = RecordingStore.getInstance();
    RecordingHistory recordingHistory = new RecordingHistory(this);
    ArrayList<String> savedNames = new ArrayList<String>();
    ArrayList<Integer> savedValues = new ArrayList<Integer>();
    ArrayAdapter<String> adapter;
    private AudioTrack audioTrack;
    private SoundPool soundPool;
    private int streamId = 0;

    private String getVoicePath(String name) {
        return Environment.getExternalStorageDirectory().getPath() + "/AudioRecorder2/" + name + ".mp3";
    }

    /**
     * 10 and 20 mark the low and high effects, played through a SoundPool at 0.5 and 1.2. Any
     * other value is the sample rate an AudioTrack plays the raw bytes at.
     */
    public void playVoice(String name, int value) {
        stopPlaying();
        if (value == 10 || value == 20) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            final float rate = value == 10 ? 0.5f : 1.2f;
            // Played once loaded, since a play before that is not heard.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    streamId = pool.play(sampleId, 1, 1, 0, 0, rate);
                }
            });
            int id = soundPool.load(getVoicePath(name), 0);
            // An id of 0 is a failed load.
            if (id == 0) {
                showToast("Please Try Again.");
            }
            return;
        }
        final byte[] data;
        try {
            data = FileUtils.readFileToByteArray(new File(getVoicePath(name)));
        } catch (IOException e) {
            showToast("File not found: " + name);
            return;
        }
        // Sized for 8000 Hz mono 16-bit, as the voice screens size theirs.
        int bufferSize = AudioTrack.getMinBufferSize(8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC,
                value, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack = track;
        track.play();
        // In MODE_STREAM the write blocks until all bytes are queued, so it runs off the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                track.write(data, 0, data.length);
                return null;
            }
        }.execute();
    }

    public void stopPlaying() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        if (soundPool != null) {
            if (streamId != 0) {
                soundPool.stop(streamId);
            }
            soundPool.release();
            soundPool = null;
            streamId = 0;
        }
    }

    /**
     * Deletes the file, has StorePhoneData clear the slot holding the row's name and value, and
     * drops the row from the list, from RecordingStore's records and from RecordingHistory, which
     * the call voice screens list.
     */
    public void deleteVoice(int position) {
        stopPlaying();
        String name = savedNames.get(position);
        new File(getVoicePath(name)).delete();
        recordingHistory.removeName(name);
        recordingStore.setSelectedName(name);
        recordingStore.setSelectedValue(savedValues.get(position));
        savedNames.remove(position);
        savedValues.remove(position);
        String[] names = new String[savedNames.size()];
        int[] values = new int[savedValues.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = savedNames.get(i);
            values[i] = savedValues.get(i);
        }
        recordingStore.setRecords(names, values);
        adapter.notifyDataSetChanged();

        Intent myIntent = new Intent(getBaseContext(), StorePhoneData.class);
        Bundle b = new Bundle();
        b.putString("Id", "deleting_file");
        myIntent.putExtras(b);
        startActivity(myIntent);
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void go_back(View view) {
        stopPlaying();
        finish();
    }

    @Override
    public void onBackPressed() {
        stopPlaying();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_voice_list);
        ListView listView = (ListView) findViewById(R.id.saved_voice_list);
        adapter = new ArrayAdapter<String>(this, R.layout.saved_voice_row, R.id.voice_name, savedNames) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.findViewById(R.id.delete_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteVoice(position);
                    }
                });
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playVoice(savedNames.get(position), savedValues.get(position));
            }
        });

        // StorePhoneData loads the filled slots into RecordingStore; onResume shows them.
        Intent myIntent = new Intent(getBaseContext(), StorePhoneData.class);
        Bundle b = new Bundle();
        b.putString("Id", "savedvoicelist");
        myIntent.putExtras(b);
        startActivity(myIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        savedNames.clear();
        savedValues.clear();
        String[] names = recordingStore.getNames();
        int[] values = recordingStore.getValues();
        for (int i = 0; i < names.length; i++) {
            savedNames.add(names[i]);
            savedValues.add(values[i]);
        }
        adapter.notifyDataSetChanged();
    }
}
