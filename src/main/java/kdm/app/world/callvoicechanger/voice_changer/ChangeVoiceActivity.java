/*
 * Lets the user hear a stored voice recording with eight effects and save a copy tagged with one
 * of them. Six effects stream the whole file through an AudioTrack at a chosen sample rate, and
 * two play it through a SoundPool at half speed or 1.2× speed. The play_* and save_* handlers are
 * wired from the layout. Each play handler starts audio and then highlights its row. Each save
 * handler sets sampleRate and opens a naming dialog, which copies the file, records the name with
 * sampleRate, and opens StorePhoneData. The fields sampleRate, audioData, audioTrack, soundPool
 * and streamId are shared by all these paths.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.apache.commons.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingHistory;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingStore;

/**
 * Handlers with a View parameter are reached from the layout, so renaming them breaks the screen
 * at click time.
 */
public class ChangeVoiceActivity extends Activity {

    private boolean isReady = true;
    /**
     * Holds the rate of the latest play or save. openSavedList reads it as the value stored with
     * the saved name, so it must be set before the save dialog opens.
     */
    int sampleRate = 11025;
    private int bufferSize;
    private AudioTrack audioTrack;
    private SoundPool soundPool;
    /**
     * Filled once from the working recording on the first playPitch call and reused by every later
     * six-rate play.
     */
    byte[] audioData;
    boolean isPlaying = false;
    protected String fileName;
    /**
     * Once a save succeeds, the two speed effects load the copy named by fileName instead of the
     * working recording.
     */
    private boolean useSavedFile;
    private InterstitialAd interstitialAd;

    /**
     * Used directly as AudioTrack sample rates. A higher value plays the same bytes faster, so
     * 18500 takes about 11025/18500 ≈ 0.6 of the time 11025 would.
     */
    int babyPitch = 18500;
    TextView voiceLabel1, voiceLabel2, voiceLabel3, voiceLabel4, voiceLabel5, voiceLabel6, voiceLabel7, voiceLabel8;
    TextView selectedVoiceLabel;
    ImageView voiceButton1, voiceButton2, voiceButton3, voiceButton4, voiceButton5, voiceButton6, voiceButton7, voiceButton8;
    int prankPitch = 7500;
    /**
     * Counts how often the file has been read. Only 0 versus non-zero matters: playPitch loads
     * only while it is 0, and onBackPressed stops the track only once it is non-zero.
     */
    int loadCount = 0;
    int pitch10 = 15800;
    int pitch16 = 14499;
    int pitch25 = 13999;
    int pitch35 = 13155;
    int unusedPitch = 12522;
    boolean isSaved = false;
    /**
     * History and store both receive each saved name with its rate in openSavedList.
     */
    RecordingHistory recordingHistory = new RecordingHistory(ChangeVoiceActivity.this);
    RecordingStore recordingStore = RecordingStore.getInstance();
    /**
     * Zero until a SoundPool clip starts. go_back tests it before stopping; playPitch and
     * onBackPressed pause or stop it even when it is 0.
     */
    private int streamId = 0;


    /**
     * Starts loading a full-screen interstitial ad and shows it from the load callback as soon as
     * it arrives. Load errors are ignored, so the screen works without an ad.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The check guards against showing an ad that is no longer loaded when the
                // callback fires.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Builds and shows the naming dialog. The default name is the hidden label's text plus a
     * timestamp, and Save hands the typed name to saveCopy through the fileName field.
     */
    @SuppressLint("ResourceType")
    private void showSaveDialog() {

        final Dialog dialog = new Dialog(ChangeVoiceActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save_file);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView headertext = (TextView) dialog.findViewById(R.id.textView5);
        TextView saveBt = (TextView) dialog.findViewById(R.id.textView1);
        TextView cancelBt = (TextView) dialog.findViewById(R.id.TextView01);
        final EditText newName = (EditText) dialog.findViewById(R.id.editText1);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "arial_round_style.otf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "arial_round_style2.otf");
        headertext.setTypeface(typeface);
        saveBt.setTypeface(typeface2);
        cancelBt.setTypeface(typeface2);
        // The label was set by the save_* caller, so a baby save suggests, for example, "Little
        // Baby Girl-05-03-2021 14:07:09". The colons and spaces become part of the file name.
        newName.setText(selectedVoiceLabel.getText().toString() + "-" + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
        // Puts the cursor at the end so the user can append to the suggested name.
        if (newName.getText().length() > 0) {
            newName.setSelection(newName.getText().length());
        }
        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String typedName = newName.getText().toString();
                    // An empty name skips the copy and the list update entirely, and leaves
                    // fileName as it was.
                    if (typedName.length() > 0) {
                        fileName = typedName;
                        saveCopy();
                    } else {
                        showToast("Sorry, File could not save, because you have not enter file name properly.");
                    }
                    // The dialog closes in both branches. A failed copy is reported by saveCopy's
                    // own toast.
                    dialog.dismiss();
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "Error :" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();

            }

        });
        cancelBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Shares the working recording, not a saved copy, so the shared audio carries no effect. It
     * uses a file URI with a chooser titled "Share Sound File".
     */
    public void Share_Voice(View v) {
        String voicePath = new File(Environment.getExternalStorageDirectory().getPath() +
                "/AudioRecorder/myvoice.mp3").getAbsolutePath();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("audio/mp3*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(voicePath)));
        startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
    }

    /**
     * Copies the working recording to AudioRecorder2/<fileName>.mp3 and then records it in the
     * lists. fileName must be set first, and an existing file of the same name is overwritten by
     * the copy.
     */
    public void saveCopy() {
        try {
            FileUtils.copyFile(new File(Environment.getExternalStorageDirectory().getPath() + "/AudioRecorder/myvoice.mp3"), new File(Environment.getExternalStorageDirectory().getPath() + "/AudioRecorder2/" + fileName + ".mp3"));
            // Set only once the copy exists, so the effects never load a missing file.
            useSavedFile = true;
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing was saved: no entry is added and the effects play the working recording.
            useSavedFile = false;
            showToast("Sorry, File could not save.");
            return;
        }
        // Reached only after a successful copy, so the lists never name a file that was not
        // written.
        openSavedList();
    }

    // The pitch is changed by playing the raw recording back at a different sample rate.
    public void playPitch(int pitch) {
        // Silences any speed effect so it does not play on top of the new rate.
        if (soundPool != null) {
            soundPool.pause(streamId);
        }
        // The old track is released here because a new one is created further down on every call.
        // Without this, each tap would leak a native audio track.
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
        // Kept in the field so a later save without a new choice would still see this rate. save_*
        // overwrites it anyway.
        sampleRate = pitch;
        // The file is read only on the first call. Recordings made after that are not picked up
        // until the activity is recreated.
        if (loadCount == 0) {
            loadCount++;

            // Computed once, for 8000 Hz, and reused as the buffer size for every later track at
            // any rate.
            bufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            // If the file is missing, the stream stays null and File.length() is 0, so audioData
            // is empty and the track plays nothing.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/AudioRecorder/myvoice.mp3");

            DataInputStream dis = null;
            try {
                dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file), 8000));
            } catch (FileNotFoundException e) {
                showToast("fILE NOT FOUND:" + e.getMessage());
            }

            int i = 0;
            // Read the whole recording into memory once
            audioData = new byte[(int) file.length()];

            if (dis != null) {
                try {
                    // Reads byte by byte until the buffered stream reports nothing left. An
                    // IOException on one byte shows a toast and retries without advancing i.
                    while (dis.available() > 0) {
                        try {
                            audioData[i] = dis.readByte();
                            i++;
                        } catch (IOException e) {
                            showToast("I/O Exception:" + e.getMessage());
                        }
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // A new track is built on every call; the previous one is stopped and released above.
        // MODE_STREAM means the samples are pushed by streamAudio after play().
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

        audioTrack.play();

        streamAudio(audioData);
    }

    /**
     * Resets all eight rows to the play icon and white text, then marks only the named row with
     * the stop icon and green. An unknown value leaves every row reset.
     */
    public void highlightButton(String value) {
        voiceButton1.setImageResource(R.drawable.play_button);
        voiceButton2.setImageResource(R.drawable.play_button);
        voiceButton3.setImageResource(R.drawable.play_button);
        voiceButton4.setImageResource(R.drawable.play_button);
        voiceButton5.setImageResource(R.drawable.play_button);
        voiceButton6.setImageResource(R.drawable.play_button);
        voiceButton7.setImageResource(R.drawable.play_button);
        voiceButton8.setImageResource(R.drawable.play_button);
        voiceLabel1.setTextColor(Color.WHITE);
        voiceLabel2.setTextColor(Color.WHITE);
        voiceLabel3.setTextColor(Color.WHITE);
        voiceLabel4.setTextColor(Color.WHITE);
        voiceLabel5.setTextColor(Color.WHITE);
        voiceLabel6.setTextColor(Color.WHITE);
        voiceLabel7.setTextColor(Color.WHITE);
        voiceLabel8.setTextColor(Color.WHITE);

        // Row mapping from the callers: type1 baby, type2–type5 the four ages, type6 prank, type7
        // low pitch, type8 high pitch.
        switch (value) {
            case "type1":
                voiceButton1.setImageResource(R.drawable.stop_button);
                voiceLabel1.setTextColor(Color.parseColor("#0F7F14"));
                break;
            case "type2":
                voiceButton2.setImageResource(R.drawable.stop_button);
                voiceLabel2.setTextColor(Color.parseColor("#0F7F14"));
                break;
            case "type3":
                voiceButton3.setImageResource(R.drawable.stop_button);
                voiceLabel3.setTextColor(Color.parseColor("#0F7F14"));
                break;
            case "type4":
                voiceButton4.setImageResource(R.drawable.stop_button);
                voiceLabel4.setTextColor(Color.parseColor("#0F7F14"));
                break;
            case "type5":
                voiceButton5.setImageResource(R.drawable.stop_button);
                voiceLabel5.setTextColor(Color.parseColor("#0F7F14"));
                break;
            case "type6":
                voiceButton6.setImageResource(R.drawable.stop_button);
                voiceLabel6.setTextColor(Color.parseColor("#0F7F14"));
                break;
            case "type7":
                voiceButton7.setImageResource(R.drawable.stop_button);
                voiceLabel7.setTextColor(Color.parseColor("#0F7F14"));
                break;
            case "type8":
                voiceButton8.setImageResource(R.drawable.stop_button);
                voiceLabel8.setTextColor(Color.parseColor("#0F7F14"));
                break;
        }


    }

    /**
     * Pushes the whole buffer to the track on a background task. Nothing is done when it finishes,
     * so playback simply ends when the data runs out.
     */
    public void streamAudio(byte[] data) {

        final AudioTrack track = audioTrack;
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... paramss) {

                // In MODE_STREAM this write does not return until all bytes are queued, which is
                // why it runs off the UI thread. It writes to the track current when streamAudio
                // was called, even if a later play has replaced the field.
                track.write(data, 0, data.length);

                return null;
            }

            @Override
            protected void onPostExecute(String result) {


            }
        }.execute();

    }

    ArrayList<String> voiceNames = new ArrayList<String>();

    /**
     * Adds fileName with the current sampleRate to both the history and the store, then opens
     * StorePhoneData in its "storedata" mode. This activity stays on the back stack.
     */
    public void openSavedList() {
        // The history keeps the rate as text, the store as an int. For a 16-years save both hold
        // 14499.
        recordingHistory.addRecording(fileName, "" + sampleRate);
        recordingStore.saveEntry(fileName, sampleRate);
        Intent myIntent = new Intent(getBaseContext(), StorePhoneData.class);
        Bundle b = new Bundle();
        b.putString("Id", "storedata");
        myIntent.putExtras(b);
        startActivity(myIntent);

    }


    /**
     * Plays the recording, or the saved copy after a save, through a one-stream SoundPool at a
     * changed speed. Only "low" (case-insensitive) selects 0.5; any other value selects 1.2.
     */
    public void playSoundEffect(String value) {
        // The track is only stopped here, not released; playPitch releases it on its next call.
        if (audioTrack != null) {
            audioTrack.stop();
        }
        int id;
        // Releasing the old pool also ends any clip it was playing before a fresh pool is built.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The clip is played once it has loaded, since a play before that is not heard. Rate 0.5f
        // plays it at half speed (low), 1.2f faster (high). The stream id is kept, so later pause
        // or stop calls reach it.
        final float rate = value.equalsIgnoreCase("low") ? 0.5f : 1.2f;
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                streamId = pool.play(sampleId, 1, 1, 0, 0, rate);
            }
        });
        // load returns 0 when the path cannot be queued, which the branches below report as
        // "Please Try Again."
        if (useSavedFile) {
            id = soundPool.load(Environment.getExternalStorageDirectory().getPath() + "/AudioRecorder2/" + fileName + ".mp3", 0);
        } else {
            id = soundPool.load(Environment.getExternalStorageDirectory().getPath() + "/AudioRecorder/myvoice.mp3", 0);
        }
        // On success, sampleRate becomes 10 for low or 20 for high, the same markers
        // save_low_pitch and save_high_pitch store. These values are not used as AudioTrack rates
        // here.
        if (value.equalsIgnoreCase("low")) {
            if (id != 0) {
                sampleRate = 10;
            } else {
                showToast("Please Try Again.");
            }
        } else {
            if (id != 0) {
                sampleRate = 20;
            } else {
                showToast("Please Try Again.");
            }
        }
    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Stops any playing track and effect and closes the screen without opening another. Track and
     * pool are stopped, not released.
     */
    public void go_back(View v) {
        try {

            if (audioTrack != null) {
                audioTrack.stop();
            }
            // A null pool is absorbed by the catch so finish() still runs.
            if (streamId != 0)
                soundPool.stop(streamId);
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }

        finish();
    }

    /**
     * Stops audio, then opens StorePhoneData in "savedvoicelist" mode and closes this screen. Any
     * exception from stopping is swallowed so navigation always happens.
     */
    @Override
    public void onBackPressed() {
        try {

            // After the first playPitch call the track is stopped here and again just below. A
            // null audioTrack here ends the try block early and skips the remaining stops.
            if (loadCount > 0) {
                audioTrack.stop();
                if (streamId != 0)
                    soundPool.stop(streamId);
            }
            if (audioTrack != null) {
                audioTrack.stop();
            }
            if (soundPool != null) {
                soundPool.stop(streamId);
            }
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }

        Intent myIntent = new Intent(getBaseContext(), StorePhoneData.class);
        Bundle b = new Bundle();
        b.putString("Id", "savedvoicelist");
        myIntent.putExtras(b);
        startActivity(myIntent);
        finish();
    }

    /**
     * Binds the views and starts the ad load. The eight labels and buttons must be found here,
     * because highlightButton touches all of them on the first play.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_voice_new_screen);
        loadInterstitial();
        TextView textView1 = (TextView) findViewById(R.id.textView1);
        selectedVoiceLabel = (TextView) findViewById(R.id.textView2);
        // The label is hidden but still used: the save dialog builds its default file name from
        // this text.
        selectedVoiceLabel.setText("No Voice Type selected");
        selectedVoiceLabel.setVisibility(View.GONE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "arial_round_style.otf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "arial_round_style2.otf");
        textView1.setTypeface(typeface);
        voiceLabel1 = (TextView) findViewById(R.id.textView3);
        voiceLabel2 = (TextView) findViewById(R.id.TextView01);
        voiceLabel3 = (TextView) findViewById(R.id.TextView02);
        voiceLabel4 = (TextView) findViewById(R.id.TextView03);
        voiceLabel5 = (TextView) findViewById(R.id.TextView04);
        voiceLabel6 = (TextView) findViewById(R.id.TextView05);
        voiceLabel7 = (TextView) findViewById(R.id.TextView06);
        voiceLabel8 = (TextView) findViewById(R.id.TextView08);

        // Only the first three labels get the second typeface; the others keep the layout's font.
        voiceLabel1.setTypeface(typeface2);
        voiceLabel2.setTypeface(typeface2);
        voiceLabel3.setTypeface(typeface2);
        voiceButton1 = (ImageView) findViewById(R.id.ImageView03);
        voiceButton2 = (ImageView) findViewById(R.id.ImageView06);
        voiceButton3 = (ImageView) findViewById(R.id.ImageView09);
        voiceButton4 = (ImageView) findViewById(R.id.ImageView12);
        voiceButton5 = (ImageView) findViewById(R.id.ImageView13);
        voiceButton6 = (ImageView) findViewById(R.id.ImageView16);
        voiceButton7 = (ImageView) findViewById(R.id.ImageView19);
        voiceButton8 = (ImageView) findViewById(R.id.ImageView25);
    }

    /**
     * Each play handler starts audio before updating the label and highlight. A failure in
     * playback therefore leaves the previous row highlighted.
     */
    public void play_10_year(View v) {
        playPitch(pitch10);
        selectedVoiceLabel.setText("10 Years Girl Voice");
        highlightButton("type2");
    }

    public void play_16_year(View v) {
        playPitch(pitch16);
        selectedVoiceLabel.setText("16 Years Girl Voice");
        highlightButton("type3");
    }

    public void play_25_year(View v) {
        playPitch(pitch25);
        selectedVoiceLabel.setText("25 Years Girl Voice");
        highlightButton("type4");
    }

    public void play_35_year(View v) {
        playPitch(pitch35);
        selectedVoiceLabel.setText("35 Years Girl Voice");
        highlightButton("type5");
    }

    public void play_baby(View v) {
        playPitch(babyPitch);
        selectedVoiceLabel.setText("Baby Voice");
        highlightButton("type1");
    }

    /**
     * The two speed effects go through playSoundEffect instead of playPitch, so they do not use
     * audioData or loadCount.
     */
    public void play_high_pitch(View v) {
        playSoundEffect("high");
        selectedVoiceLabel.setText("High-Pitch Girl Voice");
        highlightButton("type8");
    }

    public void play_low_pitch(View v) {
        playSoundEffect("low");
        selectedVoiceLabel.setText("Low-Pitch Girl Voice");
        highlightButton("type7");
    }

    public void play_prank(View v) {
        playPitch(prankPitch);
        selectedVoiceLabel.setText("Prank Voice");
        highlightButton("type6");
    }

    /**
     * Save handlers set only sampleRate and the label, then open the dialog; they play nothing.
     * The label text differs from the play handler's label and becomes the suggested file-name
     * prefix.
     */
    public void save_10_year(View v) {
        sampleRate = pitch10;
        selectedVoiceLabel.setText("10 Years Girl Voice ");
        showSaveDialog();
    }

    public void save_16_year(View v) {
        sampleRate = pitch16;
        selectedVoiceLabel.setText("18 Years Girl Voice");
        showSaveDialog();
    }

    public void save_25_year(View v) {
        sampleRate = pitch25;
        selectedVoiceLabel.setText("Beautiful Girl Voice");
        showSaveDialog();
    }

    public void save_35_year(View v) {
        sampleRate = pitch35;
        selectedVoiceLabel.setText("Lady Voice");
        showSaveDialog();
    }

    public void save_baby(View v) {
        sampleRate = babyPitch;
        selectedVoiceLabel.setText("Little Baby Girl");
        showSaveDialog();
    }

    /**
     * 20 and 10 mirror the markers playSoundEffect sets for the high and low effects.
     */
    public void save_high_pitch(View v) {
        sampleRate = 20;
        selectedVoiceLabel.setText("Robot Girl Voice");
        showSaveDialog();
    }

    public void save_low_pitch(View v) {
        sampleRate = 10;
        selectedVoiceLabel.setText("Old Lady Voice");
        showSaveDialog();
    }

    /**
     * Here the label is set before the rate, but both are in place before the dialog reads them,
     * so the order has no effect.
     */
    public void save_prank(View v) {

        selectedVoiceLabel.setText("Alien Prank Voice");
        sampleRate = prankPitch;
        showSaveDialog();
    }

}
