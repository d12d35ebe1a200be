/*
 * Plays one recorded clip, AudioRecorder/myvoice.mp3 on external storage, in eight voice styles
 * and saves a named copy of it. Six styles go through playVoice. It reads the file's bytes once
 * into audioData and streams them into a new AudioTrack whose sample rate is the style's pitch
 * value. The high and low styles go through playWithSoundPool, which loads the file into a
 * SoundPool and plays it at rate 1.2 or 0.5. Each play or save click sets sampleRate and the
 * hidden statusText. A save click opens showSaveDialog, whose OK path runs copyVoiceFile and then
 * saveAndOpenList, which records the name with sampleRate. audioTrack, soundPool and streamId are
 * shared fields, so each play and the two exit paths can stop whatever the other engine started.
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

public class Change_To_MaleVoice_Activity extends Activity
{


    TextView voiceLabel1, voiceLabel2, voiceLabel3, voiceLabel4, voiceLabel5, voiceLabel6, voiceLabel7, voiceLabel8;
    ImageView playButton1, playButton2, playButton3, playButton4, playButton5, playButton6, playButton7, playButton8;
    /**
     * Filled from the file only on the first playVoice call and reused by every later one, so a
     * recording changed afterwards is not picked up while this activity lives.
     */
    byte[] audioData;
    /**
     * Hidden in onCreate, but its text is the style name that showSaveDialog puts at the start of
     * the suggested file name.
     */
    TextView statusText;
    /**
     * Starts at 11025 and is overwritten by every play and save click: a pitch value for the
     * AudioTrack styles, or 10 or 20 for the SoundPool styles. saveAndOpenList records whatever it
     * holds when a save succeeds.
     */
    int sampleRate = 11025;
    /**
     * The pitch fields are passed to AudioTrack as sample rates in Hz, so a larger value plays the
     * same bytes faster and higher.
     */
    int babyPitch = 18500;
    /**
     * Set only by a non-empty name in the save dialog, so it is null until the first save.
     * copyVoiceFile and playWithSoundPool build the AudioRecorder2/<fileName>.mp3 path from it.
     */
    protected String fileName;
    boolean unusedFlag = false;

    RecordingHistory recordingHistory = new RecordingHistory(this);
    boolean savedFlag = false;
    RecordingStore recordingStore = RecordingStore.getInstance();

    private boolean usingSavedFile;
    private InterstitialAd interstitialAd;
    int defaultPitch = 110222;
    private boolean playing = true;


    private AudioTrack audioTrack;

    int prankPitch = 8500;
    /**
     * Serves only as the first-call gate in playVoice: it goes from 0 to 1 and is never reset.
     * onBackPressed reads it as a sign that audioTrack has been created.
     */
    int playCount = 0;
    int kidPitch = 14499;
    private SoundPool soundPool;
    /**
     * Computed once, for 8000 Hz mono 16-bit, and reused as the buffer size for every later track,
     * whatever that track's rate.
     */
    private int minBufferSize;
    /**
     * 0 means no stream id has been kept. playWithSoundPool stores one once its clip has loaded.
     */
    private int streamId = 0;
    int teenPitch = 15800;


    int youngMalePitch = 13155;
    int malePitch = 13999;
    ArrayList<String> savedFileNames = new ArrayList<String>();


    //interstitial
    private void loadInterstitialAd(){
        // Called once from onCreate. The listener shows the ad as soon as it arrives, so it can
        // cover this screen at any point after launch. Errors are ignored, so a failed load is not
        // retried.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));

        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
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
            public void onError(Ad ad, AdError error) {


            }

        });

        interstitialAd.loadAd();
    }


    //DIALOG WITH SAVING FEATURES
    @SuppressLint("ResourceType")
    private void showSaveDialog() {
        // Builds a title-less, cancelable dialog on a transparent window. Every save_* method sets
        // statusText and sampleRate before calling this.
        final Dialog dialog = new Dialog(Change_To_MaleVoice_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save_file);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.textView5);
        TextView okButton = (TextView) dialog.findViewById(R.id.textView1);
        TextView noButton = (TextView) dialog.findViewById(R.id.TextView01);
        final EditText editText1 = (EditText) dialog.findViewById(R.id.editText1);

        Typeface myEditorFont1 = Typeface.createFromAsset(getAssets(),
                "arial_round_style.otf");
        Typeface myEditorFont2 = Typeface.createFromAsset(getAssets(),
                "arial_round_style2.otf");
        dialogTitle.setTypeface(myEditorFont1);

        okButton.setTypeface(myEditorFont2);

        noButton.setTypeface(myEditorFont2);

        // The suggestion is statusText followed directly by the time as day-month-year
        // hours:minutes:seconds, with no separator, so after save_baby it starts with "Small Kid
        // Voice" and the digits follow.
        String tempFilename = statusText.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = sdf.format(Calendar.getInstance().getTime());
        tempFilename = (tempFilename + formattedDate);
        editText1.setText(tempFilename);

        // Moves the cursor after the suggested text, so typing adds to the end of it.
        if (editText1.getText().length() > 0) {
            editText1.setSelection(editText1.getText().length());
        }

        // With a non-empty name, copyVoiceFile runs on the UI thread before the dialog closes. On
        // success it also opens the saved list, and on failure it shows its own toast.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    String typedName = editText1.getText().toString();

                    // An empty name is refused with a toast and leaves fileName as it was. The
                    // dialog is dismissed in both cases.
                    if (typedName.length() > 0) {
                        fileName = typedName;

                        copyVoiceFile();
                    } else {
                        showToast("Sorry, File could not save, because you have not enter file name properly.");
                    }
                    dialog.dismiss();

                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(),
                            "Error :" + e.getMessage(), Toast.LENGTH_LONG)
                            .show();
                }
                dialog.dismiss();



            }
        });

        // Closes the dialog without touching fileName, sampleRate or any file.
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }



    /**
     * Always shares the unsaved recording AudioRecorder/myvoice.mp3, never a named copy, passing
     * it through a chooser as a file Uri in EXTRA_STREAM. It does not check that the file exists
     * first.
     */
    public void Share_Voice(View V)
    {
        File file=new File(Environment.getExternalStorageDirectory().getPath() +"/AudioRecorder/"+"myvoice.mp3");

        String file_path=file.getAbsolutePath();

        Intent shareIntent=new Intent(Intent.ACTION_SEND);

        shareIntent.setType("audio/mp3*");

        Uri uri=Uri.fromFile(new File(file_path));

        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,uri);

        startActivity(Intent.createChooser(shareIntent,"Share Sound File"));


    }

    //FILE COPY FUNCTION
    public void copyVoiceFile() {
        // Copies the current recording under the name typed in the dialog. Both paths are built
        // from external storage at call time.
        try {
            // The first path is the recording and the second is AudioRecorder2/<fileName>.mp3.
            FileUtils.copyFile(new File(Environment.getExternalStorageDirectory()
                            .getPath()
                            +"/AudioRecorder/"+"myvoice.mp3"),
                    new File(Environment.getExternalStorageDirectory().getPath()
                            +"/AudioRecorder2/" +fileName + ".mp3"));
            // Set once the copy exists. From then on playWithSoundPool loads
            // AudioRecorder2/<fileName>.mp3 instead of myvoice.mp3.
            usingSavedFile = true;

        } catch (IOException e) {
            e.printStackTrace();
            // Nothing was saved: no entry is recorded and playWithSoundPool loads myvoice.mp3.
            usingSavedFile = false;
            showToast("Sorry, File could not save.");
            return;
        }

        // Runs only once the copy exists, so the name and rate are recorded for a real file.
        saveAndOpenList();

    }




    //ON ALL PLAY BUTTON CLICK

    public void playVoice(int pitch) {



        // Before a new track is made, both engines are silenced: the SoundPool stream is paused,
        // and the last track is stopped and released.
        if(soundPool!=null)
        {
            soundPool.pause(streamId);
        }

        //NULL CHECK
        if(audioTrack!=null)
        {
            audioTrack.stop();
            audioTrack.release();
        }


        // Every save_* method sets sampleRate again itself, so this value is recorded only if no
        // save handler changes it first.
        sampleRate = pitch;

        // Only the first call reads the file. playCount is raised before the read, so a missing or
        // unreadable file is not read again, and later plays reuse whatever bytes the first call
        // stored.
        if (playCount == 0) {
            playCount++;
            minBufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

            File file = new File(Environment
                    .getExternalStorageDirectory().getPath()
                    + "/AudioRecorder/"+"myvoice.mp3");
            // File.length() is 0 for a missing file, so in that case audioData becomes an empty
            // array and the play streams nothing.
            long size = file.length();

            DataInputStream in = null;

            try {
                in = new DataInputStream(new BufferedInputStream(new FileInputStream(file), 8000));
            } catch (FileNotFoundException e) {
                showToast("fILE NOT FOUND:" + e.getMessage());
            }

            audioData = new byte[(int) size];

            int i = 0;

            if (in != null) {
                try {
                    // Reads one byte per call until available() reports nothing left. Here i
                    // indexes audioData, which is sized from the length read just above.
                    while (in.available() > 0) {
                        try {
                            audioData[i] = in.readByte();
                            i++;
                        } catch (IOException e) {
                            showToast("I/O Exception:" + e.getMessage());
                        }
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }

        // A new track is made on every play at that rate. The one stopped and released above is
        // replaced in the field.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, pitch,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);

        // Each 16-bit mono sample is two bytes, so 31600 bytes hold 15800 samples. That lasts one
        // second at teenPitch 15800, about 0.85 s at babyPitch 18500 and about 1.86 s at
        // prankPitch 8500.
        audioTrack.play();



        writeAudioAsync(audioData);


        }


    /**
     * Resets all eight buttons to the play image and all labels to white. It then marks the button
     * named by currentButton with the stop image and a light grey label. Any string other than
     * type1 to type8 leaves all of them reset.
     */
    public void updateButtons(String currentButton) {
        int currentPlayingButtonId = -1;

        playButton1.setImageResource(R.drawable.play_button);
        playButton2.setImageResource(R.drawable.play_button);
        playButton3.setImageResource(R.drawable.play_button);
        playButton4.setImageResource(R.drawable.play_button);
        playButton5.setImageResource(R.drawable.play_button);
        playButton6.setImageResource(R.drawable.play_button);
        playButton7.setImageResource(R.drawable.play_button);
        playButton8.setImageResource(R.drawable.play_button);

        voiceLabel1.setTextColor(Color.WHITE);
        voiceLabel2.setTextColor(Color.WHITE);
        voiceLabel3.setTextColor(Color.WHITE);
        voiceLabel4.setTextColor(Color.WHITE);
        voiceLabel5.setTextColor(Color.WHITE);
        voiceLabel6.setTextColor(Color.WHITE);
        voiceLabel7.setTextColor(Color.WHITE);
        voiceLabel8.setTextColor(Color.WHITE);

        // Check the current playing button
        switch (currentButton) {
            // type1 is the baby button, type2 to type5 are the 10, 16, 25 and 35 year buttons,
            // type6 is prank, type7 is low and type8 is high, as the play_ handlers pass them.
            case "type1":
                currentPlayingButtonId = 0;
                break;
            case "type2":
                currentPlayingButtonId = 1;
                break;
            case "type3":
                currentPlayingButtonId = 2;
                break;
            case "type4":
                currentPlayingButtonId = 3;
                break;
            case "type5":
                currentPlayingButtonId = 4;
                break;
            case "type6":
                currentPlayingButtonId = 5;
                break;
            case "type7":
                currentPlayingButtonId = 6;
                break;
            case "type8":
                currentPlayingButtonId = 7;
                break;
        }

        switch (currentPlayingButtonId) {
            case 0:
                playButton1.setImageResource(R.drawable.stop_button);
                voiceLabel1.setTextColor(Color.parseColor("#E0E0E0"));
                break;
            case 1:
                playButton2.setImageResource(R.drawable.stop_button);
                voiceLabel2.setTextColor(Color.parseColor("#E0E0E0"));
                break;
            case 2:
                playButton3.setImageResource(R.drawable.stop_button);
                voiceLabel3.setTextColor(Color.parseColor("#E0E0E0"));
                break;
            case 3:
                playButton4.setImageResource(R.drawable.stop_button);
                voiceLabel4.setTextColor(Color.parseColor("#E0E0E0"));
                break;
            case 4:
                playButton5.setImageResource(R.drawable.stop_button);
                voiceLabel5.setTextColor(Color.parseColor("#E0E0E0"));
                break;
            case 5:
                playButton6.setImageResource(R.drawable.stop_button);
                voiceLabel6.setTextColor(Color.parseColor("#E0E0E0"));
                break;
            case 6:
                playButton7.setImageResource(R.drawable.stop_button);
                voiceLabel7.setTextColor(Color.parseColor("#E0E0E0"));
                break;
            case 7:
                playButton8.setImageResource(R.drawable.stop_button);
                voiceLabel8.setTextColor(Color.parseColor("#E0E0E0"));
                break;
        }
    }

    /**
     * The task writes to the track current when it is queued, even if a later play replaces the
     * field before it runs.
     */
    public void writeAudioAsync(final byte[] data) {
        final AudioTrack track = audioTrack;
        // In stream mode, AudioTrack.write blocks until all bytes are handed to the track, so the
        // whole buffer is written on a background thread. onPostExecute only forwards the null
        // result to the empty publishResult.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Perform the AudioTrack operations here
                track.write(data, 0, data.length);
                return null;
            }

            protected void publishResult(String result) {
            }

            @Override
            protected void onPostExecute(String result) {
                publishResult(result);
            }
        }.execute();
    }


    /**
     * Runs only after a successful copy. The name goes to RecordingHistory with the rate as a
     * string and to RecordingStore with the rate as an int. StorePhoneData then opens with Id
     * "storedata", and this activity is not finished.
     */
    public void saveAndOpenList() {

        recordingHistory.addRecording(fileName, "" + sampleRate);
        recordingStore.saveEntry(fileName, sampleRate);


        Intent intent = new Intent(getBaseContext(), StorePhoneData.class);
        Bundle b = new Bundle();
        b.putString("Id", "storedata");
        intent.putExtras(b);
        startActivity(intent);
    }


    /**
     * Plays the recording, or the named copy once one exists, through a SoundPool. The track is
     * only stopped here, not released; the next playVoice call releases it.
     */
    public void playWithSoundPool(String type) {


        //NULL CHECK
        if(audioTrack!=null)
        {
            audioTrack.stop();
        }


        // A new pool with room for one stream is made on every call; the last one is released.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The clip plays once it has loaded, since a play before that is not heard. Rate 0.5 plays
        // at half speed, an octave lower; 1.2 is faster and higher. Its stream id is kept.
        final float rate = type.equalsIgnoreCase("low") ? 0.5f : 1.2f;
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                streamId = pool.play(sampleId, 1, 1, 0, 0, rate);
            }
        });
        // The play itself happens in the load listener. This method only checks the id that load
        // returns, and the code treats zero as a failed load.
        int soundId = 0;
        if (usingSavedFile) {

            soundId = soundPool.load(Environment.getExternalStorageDirectory().getPath()
                    +"/AudioRecorder2/" +fileName + ".mp3", 0);

        } else
        {

            soundId = soundPool.load(Environment.getExternalStorageDirectory().getPath()
                    +"/AudioRecorder/"+"myvoice.mp3", 0);

        }

        // On a non-zero id, sampleRate becomes 10 for low or 20 for high, the same values
        // save_low_pitch and save_high_pitch set. On zero, a toast asks for a retry and sampleRate
        // keeps its old value.
        if (type.equalsIgnoreCase("low")) {
            if (soundId != 0) {
                sampleRate = 10;



            } else {
                showToast("Please Try Again.");
            }
        } else {
            if (soundId != 0) {
                sampleRate = 20;




            } else {
                showToast("Please Try Again.");
            }
        }
    }

    /**
     * Every user-facing error in this class goes through here except the one in the save dialog's
     * catch.
     */
    public void showToast(String message) {

        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }



    public void go_back(View view)
    {
        // Both engines are stopped. Every exception is swallowed so that finish() always runs.
        try {
            if (audioTrack != null) {
                audioTrack.stop();
            }

            // A non-zero streamId means a SoundPool clip has started, so soundPool has been
            // created by then.
            if (streamId != 0) {
                soundPool.stop(streamId);
            }
        }
        catch(NullPointerException npe)
        {

        }
        catch(Exception e)
        {

        }
        finish();
    }




    /**
     * Unlike go_back, leaving this way opens StorePhoneData with Id "savedvoicelist" and then
     * finishes this activity.
     */
    @Override
    public void onBackPressed()
    {

        try {
            // Each engine may be stopped twice below. Any exception from these calls is swallowed,
            // so the navigation after this block always runs.
            if (playCount > 0) {
                audioTrack.stop();

                if (streamId != 0) {
                    soundPool.stop(streamId);
                }
            }

            if(audioTrack!=null)
            {
                audioTrack.stop();
            }

            if(soundPool!=null)
            {
                soundPool.stop(streamId);
            }

        }
        catch(NullPointerException npe)
        {

        }
        catch(Exception e)
        {

        }



        Intent intent = new Intent(getBaseContext(), StorePhoneData.class);
        Bundle b = new Bundle();
        b.putString("Id", "savedvoicelist");
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }



    /**
     * Only sets up views: no audio is read until the first play click, while the interstitial
     * request starts at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_to_male_voice_activity);

        loadInterstitialAd();

        TextView topTextview = (TextView) findViewById(R.id.textView1);
        statusText = (TextView) findViewById(R.id.textView2);
        statusText.setText("No Voice Type selected");
        statusText.setVisibility(View.GONE);

        Typeface myEditorFont1 = Typeface.createFromAsset(getAssets(),
                "arial_round_style.otf");
        Typeface myEditorFont2 = Typeface.createFromAsset(getAssets(),
                "arial_round_style2.otf");

        topTextview.setTypeface(myEditorFont1);

        // All eight labels and buttons must be found here before any click, since updateButtons
        // touches every one of them.
        voiceLabel1 = (TextView) findViewById(R.id.textView3);
        voiceLabel2 = (TextView) findViewById(R.id.TextView01);
        voiceLabel3 = (TextView) findViewById(R.id.TextView02);
        voiceLabel4 = (TextView) findViewById(R.id.TextView03);
        voiceLabel5 = (TextView) findViewById(R.id.TextView04);
        voiceLabel6 = (TextView) findViewById(R.id.TextView05);
        voiceLabel7 = (TextView) findViewById(R.id.TextView06);
        voiceLabel8 = (TextView) findViewById(R.id.TextView08);

        voiceLabel1.setTypeface(myEditorFont2);
        voiceLabel2.setTypeface(myEditorFont2);
        voiceLabel3.setTypeface(myEditorFont2);

        playButton1 = (ImageView) findViewById(R.id.ImageView03);
        playButton2 = (ImageView) findViewById(R.id.ImageView06);
        playButton3 = (ImageView) findViewById(R.id.ImageView09);
        playButton4 = (ImageView) findViewById(R.id.ImageView12);
        playButton5 = (ImageView) findViewById(R.id.ImageView13);
        playButton6 = (ImageView) findViewById(R.id.ImageView16);
        playButton7 = (ImageView) findViewById(R.id.ImageView19);
        playButton8 = (ImageView) findViewById(R.id.ImageView25);
    }

    //ON ALL CLICK ACTIONS
    public void play_10_year(View v) {
        // Each play handler starts the sound first, then sets statusText and highlights its button
        // with the type key that updateButtons maps to it.
        playVoice(teenPitch);
        statusText.setText("10 Years Girl Voice");
        updateButtons("type2");
    }

    public void play_16_year(View v) {
        playVoice(kidPitch);
        statusText.setText("16 Years Girl Voice");
        updateButtons("type3");
    }

    public void play_25_year(View v) {
        playVoice(malePitch);
        statusText.setText("25 Years Girl Voice");
        updateButtons("type4");
    }

    public void play_35_year(View v) {
        playVoice(youngMalePitch);
        statusText.setText("35 Years Girl Voice");
        updateButtons("type5");
    }

    public void play_baby(View v) {
        playVoice(babyPitch);
        statusText.setText("Baby Voice");
        updateButtons("type1");
    }

    public void play_high_pitch(View v) {
        // The high and low styles change the SoundPool playback rate instead of an AudioTrack
        // sample rate.
        playWithSoundPool("high");
        statusText.setText("High-Pitch Girl Voice");
        updateButtons("type8");

    }

    public void play_low_pitch(View v) {
        playWithSoundPool("low");
        statusText.setText("Low-Pitch Girl Voice");
        updateButtons("type7");

    }

    public void play_prank(View v) {
        playVoice(prankPitch);
        statusText.setText("Prank Voice");
        updateButtons("type6");

    }

    /**
     * Each save handler fixes sampleRate and the statusText used as the name prefix, then opens
     * the dialog. Nothing is written until OK is pressed with a non-empty name.
     */
    public void save_10_year(View v) {
        sampleRate = teenPitch;
        statusText.setText("Teenage Boy voice");

        showSaveDialog();
    }

    public void save_16_year(View v) {
        sampleRate = kidPitch;
        statusText.setText("Small Kid Voice");
        showSaveDialog();
    }

    public void save_25_year(View v) {
        sampleRate = malePitch;
        statusText.setText("Teenage Boy Voice");
        showSaveDialog();
    }

    public void save_35_year(View v) {
        sampleRate = youngMalePitch;
        statusText.setText("Teenage Boy Voice");
        showSaveDialog();
    }

    public void save_baby(View v) {
        sampleRate = babyPitch;
        statusText.setText("Small Kid Voice");
        showSaveDialog();
    }

    public void save_high_pitch(View v) {
        // 20 and 10 match what playWithSoundPool stores for the high and low styles.
        sampleRate = 20;
        statusText.setText("Robot Girl Voice");
        showSaveDialog();
    }

    public void save_low_pitch(View v) {
        sampleRate = 10;
        statusText.setText("Nervous voice style");
        showSaveDialog();
        }
    public void save_prank(View v) {
        statusText.setText("Male voice style");
        sampleRate = prankPitch;
        showSaveDialog();
    }

}
