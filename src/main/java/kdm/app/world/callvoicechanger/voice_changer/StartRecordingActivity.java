/*
 * Records microphone audio to a raw file on a background thread and, when the user stops, wraps it
 * as a WAV file and opens a voice-changing screen chosen by the stored gender. The record button
 * drives the flow: a first tap starts the dot animation, the on-screen timer and startRecording. A
 * second tap clears the timer and calls openChangedVoiceScreen, which stops the recorder, joins
 * the writer thread and converts the file before the next screen starts. isRecording, audioRecord
 * and bufferSize are shared between the UI thread and the writer thread. The screen also loads a
 * native ad, may show a rate dialog after one second, and toggles the stored gender.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;
import kdm.app.world.callvoicechanger.voice_changer.other.DebugLog;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingHistory;

public class StartRecordingActivity extends Activity
{
    ImageView switchButton;
    TextView recordButton;
    ImageView dotImage;
    RelativeLayout recordLayout;
    /**
     * Slides a view 200 pixels to the right of its own position; it is configured and started in
     * Start_Image_Animation and cancelled when recording stops.
     */
    TranslateAnimation slideAnimation = new TranslateAnimation(0, 200, 0, 0);
    /**
     * Frames are added by startDotAnimation, and the same drawable is stopped when recording
     * stops.
     */
    AnimationDrawable dotAnimation = new AnimationDrawable();
    /**
     * Set by startRecording from AudioRecord.getMinBufferSize; it is used as the read size in
     * recordAudio and as the copy buffer size in convertToWav.
     */
    private int bufferSize = 0;
    /**
     * Holds the gender and the saved names that this screen reads and writes.
     */
    RecordingHistory settings = new RecordingHistory(this);
    String gender = "female";
    TextView timerText;
    Handler handler;
    /**
     * Elapsed recording time, advanced by timerTask and reset to zero when recording stops.
     */
    long hours = 0, minutes = 0;
    private AudioRecord audioRecord = null;
    private Thread recordingThread = null;
    /**
     * Cleared by stopRecording to end the loop in recordAudio, which runs on the writer thread.
     */
    private boolean isRecording = false;
    /**
     * Guards against starting a second recorder: it is cleared when one starts and set again in
     * openChangedVoiceScreen.
     */
    boolean canStart = true;
    Boolean isEnabled = false;
    /**
     * True from the start tap until the stop tap or a back press; it decides which branch the
     * record button takes and whether timerTask blanks the clock.
     */
    boolean timerRunning = false;
    long seconds = 0;
    private boolean paused = false;
    private static int[] sampleRates = {8000, 11025, 22050, 44100};
    /**
     * Compared with FirstScreenActivity_2.randomNumber in onCreate; the rate dialog is scheduled
     * only when the two are equal.
     */
    int firstScreenFlag = 1;

    /**
     * Each asset view is registered by id before it is filled, because the getters below return
     * the views registered here; setNativeAd is called last, after all views are set.
     */
    private void populateAdView(NativeContentAd nativeAd, NativeContentAdView nativeContentAdView) {
        nativeContentAdView.setHeadlineView(nativeContentAdView.findViewById(R.id.contentad_headline));
        nativeContentAdView.setImageView(nativeContentAdView.findViewById(R.id.contentad_image));
        nativeContentAdView.setBodyView(nativeContentAdView.findViewById(R.id.contentad_body));
        nativeContentAdView.setCallToActionView(nativeContentAdView.findViewById(R.id.contentad_call_to_action));
        nativeContentAdView.setLogoView(nativeContentAdView.findViewById(R.id.contentad_logo));
        nativeContentAdView.setAdvertiserView(nativeContentAdView.findViewById(R.id.contentad_advertiser));

        ((TextView) nativeContentAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeContentAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) nativeContentAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) nativeContentAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is shown; with an empty list the image view keeps whatever it held.
        if (images.size() > 0) {
            ((ImageView) nativeContentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logoImage = nativeAd.getLogo();
        if (logoImage == null) {
            // INVISIBLE rather than GONE keeps the logo's space in the layout.
            nativeContentAdView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeContentAdView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            nativeContentAdView.getLogoView().setVisibility(View.VISIBLE);
        }
        nativeContentAdView.setNativeAd(nativeAd);
    }

    /**
     * Reposts itself every second before doing its work, so one post from the start tap keeps it
     * running until removeCallbacks. Example: at 0:0:59 the next tick makes seconds 60, which
     * rolls over to 0:1:0. Values are not zero padded, so 65 seconds shows as 0:1:5.
     */
    private Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            seconds++;
            if(seconds>=60)
            {
                seconds = 0;
                minutes++;
                if(minutes>=60)
                {
                    minutes=0;
                    hours++;

                }
            }
            timerText.setText(hours+":"+minutes+":"+seconds);
            // A tick that runs after the stop flag is cleared blanks the text and zeroes the
            // counters instead of leaving a stale time.
            if(!timerRunning)
            {
                timerText.setText("");
                seconds = 0;
                minutes = 0;
                hours = 0;
            }
        }
    };
    /**
     * Builds the 44-byte RIFF header for 16-bit PCM that goes in front of the raw samples. Every
     * multi-byte field is little-endian, low byte first. Example: one second of mono audio at
     * 11025 Hz is 22050 data bytes, stored at bytes 40 to 43 as 0x22, 0x56, 0, 0, and totalDataLen
     * is 22086.
     */
    private void writeWavHeader(FileOutputStream out, long totalAudioLen,
                                long totalDataLen, long longSampleRate, int channels, long byteRate) throws IOException {
        byte[] wavHeader = new byte[44];
        wavHeader[0] = 'R';  // RIFF/WAVE header
        wavHeader[1] = 'I';
        wavHeader[2] = 'F';
        wavHeader[3] = 'F';
        // The RIFF size counts the file after these first 8 bytes, which is the audio length plus
        // 36.
        wavHeader[4] = (byte) (totalDataLen & 0xff);
        wavHeader[5] = (byte) ((totalDataLen >> 8) & 0xff);
        wavHeader[6] = (byte) ((totalDataLen >> 16) & 0xff);
        wavHeader[7] = (byte) ((totalDataLen >> 24) & 0xff);
        wavHeader[8] = 'W';
        wavHeader[9] = 'A';
        wavHeader[10] = 'V';
        wavHeader[11] = 'E';
        wavHeader[12] = 'f';  // 'fmt ' chunk
        wavHeader[13] = 'm';
        wavHeader[14] = 't';
        wavHeader[15] = ' ';
        wavHeader[16] = 16;  // 4 bytes: size of 'fmt ' chunk
        wavHeader[17] = 0;
        wavHeader[18] = 0;
        wavHeader[19] = 0;
        // In the WAV format field, 1 marks uncompressed PCM.
        wavHeader[20] = 1;  // format = 1
        wavHeader[21] = 0;
        // Only the low byte carries the channel count; convertToWav passes 1.
        wavHeader[22] = (byte) channels;
        wavHeader[23] = 0;
        wavHeader[24] = (byte) (longSampleRate & 0xff);
        wavHeader[25] = (byte) ((longSampleRate >> 8) & 0xff);
        wavHeader[26] = (byte) ((longSampleRate >> 16) & 0xff);
        wavHeader[27] = (byte) ((longSampleRate >> 24) & 0xff);
        wavHeader[28] = (byte) (byteRate & 0xff);
        wavHeader[29] = (byte) ((byteRate >> 8) & 0xff);
        wavHeader[30] = (byte) ((byteRate >> 16) & 0xff);
        wavHeader[31] = (byte) ((byteRate >> 24) & 0xff);
        // Block align is channels * bitsPerSample / 8. For mono that is 1 * 16 / 8 = 2 bytes per
        // frame.
        wavHeader[32] = (byte) (channels * 16 / 8);  // block align
        wavHeader[33] = 0;
        // The fixed 16 bits per sample matches ENCODING_PCM_16BIT in startRecording.
        wavHeader[34] = 16;  // bits per sample
        wavHeader[35] = 0;
        wavHeader[36] = 'd';
        wavHeader[37] = 'a';
        wavHeader[38] = 't';
        wavHeader[39] = 'a';
        // The data chunk size is the raw file length alone, without the header.
        wavHeader[40] = (byte) (totalAudioLen & 0xff);
        wavHeader[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        wavHeader[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        wavHeader[43] = (byte) ((totalAudioLen >> 24) & 0xff);

        out.write(wavHeader, 0, 44);
    }
    /**
     * Writes a header sized from the raw file's length, then copies the raw bytes unchanged in
     * bufferSize chunks, so the rate and sample size here must match what startRecording used.
     * Errors are printed and otherwise ignored; if the input file is missing, the output file is
     * never opened.
     */
    private void convertToWav(String inputPath,String outputPath){
        long totalAudioLen = 0;
        // Placeholder values; both lengths are recomputed from the input file below.
        long totalDataLen = totalAudioLen + 36;
        // The format startRecording captures: 11025 Hz, 16-bit, mono.
        long longSampleRate =11025;
        int channels = 1;
        // For 11025 Hz, 16-bit, 1 channel this is 16 * 11025 * 1 / 8 = 22050 bytes per second.
        long byteRate = 16 * longSampleRate * channels/8; // Sample Rate * 16  * Our channel/8

        byte[] data = new byte[bufferSize];

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(inputPath);
            try {
                out = new FileOutputStream(outputPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // The size is read before the copy starts, so the header matches the copied bytes
                // only if the raw file has stopped growing, which stopRecording ensures by joining
                // the writer thread first.
                totalAudioLen = in.getChannel().size();
                totalDataLen = totalAudioLen + 36;
                DebugLog.log("File size: " + totalDataLen);
                writeWavHeader(out,totalAudioLen,totalDataLen,longSampleRate,channels,byteRate);
                int read;
                // Only the bytes each read returned are copied.
                while ((read = in.read(data)) != -1) {
                    out.write(data, 0, read);

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both files are closed on every path.
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(out);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
    }
    /**
     * Requests one content ad. On success a fresh small ad view is inflated and replaces anything
     * in fl_adplaceholder; a failure is only logged and leaves the placeholder as it was.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                      @Override
                      public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                          FrameLayout frameLayout =
                                  (FrameLayout) findViewById(R.id.fl_adplaceholder);
                          NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                                  .inflate(R.layout.ad_content_small, null);
                          populateAdView(nativeContentAd, adView);
                          frameLayout.removeAllViews();
                          frameLayout.addView(adView);

                       }
                  });
        // Video in the ad starts with its sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("rina", "Failed to load native ad:: "+errorCode);
            }

        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

   /**
    * AppConfig.enabled is static and is set by openPlayStore, so after a rate-now tap this check
    * skips the dialog.
    */
   private void scheduleRateDialog(){
       if (AppConfig.enabled == false) {
           new Handler().postDelayed(new Runnable() {

               @Override
               public void run() {
                   // Not shown once the screen has been left.
                   if (!isFinishing())
                       showRateDialog();
               }

           }, 1000L);
       }

   }
    /**
     * All three buttons dismiss the dialog, and only rate now also opens the store and sets
     * AppConfig.enabled through openPlayStore. Back cancels the dialog, but touches outside it do
     * not.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(StartRecordingActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The dialog covers the full screen.
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setContentView(R.layout.ad_rate_dialog);

            TextView remindLater = (TextView) dialog.findViewById(R.id.remind);
            remindLater.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
        TextView noThanks = (TextView) dialog.findViewById(R.id.nothanks);
        noThanks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView rateButton = (TextView) dialog.findViewById(R.id.ratenow);
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlayStore();
                    dialog.dismiss();

                }


            });
        dialog.show();
    }
    /**
     * Creates the AudioRecorder folder on external storage if needed. convertToWav writes a WAV
     * header and PCM data to this path, and each recording overwrites it.
     */
    private String getOutputPath(){

        File path = new File(Environment.getExternalStorageDirectory()
                .getPath(), "AudioRecorder");
        if (!path.exists()) {
            path.mkdirs();
        }
        return (path.getAbsolutePath() + "/myvoice.mp3");
    }

    /**
     * Called for its side effects as well as its result: it creates the AudioRecorder folder if
     * absent and deletes record_temp.raw in the storage root, then returns the path of
     * record_temp.raw inside AudioRecorder.
     */
    private String getTempRecordPath() {
        String SDCardPath = Environment.getExternalStorageDirectory()
                .getPath();
        File path = new File(SDCardPath, "AudioRecorder");
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(SDCardPath, "record_temp.raw");
        if(file.exists()){
            file.delete();
        }
        return (path.getAbsolutePath() + "/record_temp.raw");
    }

    /**
     * Opens the microphone at 11025 Hz, mono, 16-bit, with the smallest buffer the device allows,
     * then starts the writer thread. isRecording is set and the thread started even when the
     * recorder did not initialize.
     */
    private void startRecording(){
         bufferSize = AudioRecord.getMinBufferSize(11025,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                11025, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if(audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
        {
            audioRecord.startRecording();
        }
        isRecording = true;
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                recordAudio();
            }
        },"AudioRecorder Thread");
        recordingThread.start();

    }
    /**
     * Runs on the writer thread and streams raw samples into the temporary file until isRecording
     * is cleared, then closes the file. Opening the file truncates any earlier recording there; if
     * it cannot be opened, the thread ends at once and nothing is recorded.
     */
    private void recordAudio(){
        byte [] data = new byte[bufferSize];
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(getTempRecordPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(fos!=null){
            while(isRecording)

           {
               //number of bytes read
               int bytesread = audioRecord.read(data, 0, bufferSize);

               //skip the write when nothing was read: an error code, as when audiorecord was not
               //initialized correctly, or no data
               if(bytesread > 0)
               {
                   try {
                       fos.write(data, 0, bytesread);
                   } catch (IOException e) {
                       e.printStackTrace();

                   }
               }
           }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * isRecording is cleared and the writer thread waited for before stop and release, so the
     * recorder is not released under a read and the file is closed before it is converted. The
     * temporary file is converted before it is deleted, and conversion runs even when no recorder
     * existed.
     */
    private void stopRecording(){
        if(null != audioRecord){
            isRecording = false;
            try {
                recordingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(audioRecord.getState() == AudioRecord.STATE_INITIALIZED){
                audioRecord.stop();
            }
            audioRecord.release();
            // Clearing both fields makes a later stopRecording skip this block.
            audioRecord = null;
            recordingThread = null;
        }
        convertToWav(getTempRecordPath(),getOutputPath());
        deleteTempFile();
    }

    /**
     * Removes the raw recording once its WAV copy has been written.
     */
    private void deleteTempFile() {

        File file = new File(getTempRecordPath());
        file.delete();
    }

    /**
     * Opens SettingActivity on top of this screen; the View argument only supplies the Context.
     */
    public void Add_New_Voice(View view)
    {
        Intent call = new Intent(view.getContext(), SettingActivity.class);
        startActivity(call);
    }

    public void Call_Setting(View view)
    {
        Intent call = new Intent(view.getContext(), Call_Setting_Activity.class);
        startActivity(call);
    }

    /**
     * Uses the application context rather than the view's context to start SavedVoiceList.
     */
    public void Show_Saved_Record(View view)
    {
        Intent call = new Intent(getApplicationContext(), SavedVoiceList.class);
        startActivity(call);
    }
    /**
     * Runs slideAnimation on the given view for 1.5 s per pass, repeating without end and holding
     * its end position; any error while starting it is swallowed.
     */
    public void Start_Image_Animation(View view)
    {
        try 
		{
        slideAnimation.setDuration(1500);
        slideAnimation.setFillAfter(true);
        slideAnimation.setRepeatCount(Animation.INFINITE);
        slideAnimation.setRepeatMode(-1);
        view.startAnimation(slideAnimation);
		}
		catch(OutOfMemoryError err)
		{
		Log.e("Error bitmatp ", "Chanig image aniamtion");	
		}
		catch(NullPointerException err){
		
		}
		catch(Exception e){
		
		}
	}
	/**
	 * AppConfig.enabled is set before the launch, so the flag is set even when no store app
	 * handles the link and the toast is shown instead.
	 */
	public void openPlayStore(){
		
		AppConfig.enabled=true;
		
		final String appPackageName = this.getPackageName();
    try {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
        Toast.makeText(this,"You don't have Google Play installed",Toast.LENGTH_LONG).show();
    }
        
	}
    public void showToast(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * isStorageAvailable returns true unconditionally, so only canStart decides whether a
     * recording starts; a start request while one is already running is ignored.
     */
    public void tryStartRecording()
    {
        if(!isStorageAvailable())
        {
            showToast("Sorry,Your's Phone have no memory OR SdCard inserted");
        }
        else
        {
            if(canStart)
            {
                recordButton.setText("Stop Recording");
                canStart = false;
                startRecording();
            }
        }
    }
    public void showAppToast(String msg)
    {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
    /**
     * stopRecording runs on the UI thread and waits for the writer thread and the conversion, so
     * the WAV file is complete before the next screen starts. A stored female gender opens
     * Change_To_MaleVoice_Activity; any other value, including a missing one, opens
     * ChangeVoiceActivity.
     */
    public void openChangedVoiceScreen()
    {
        canStart = true;
        stopRecording();
        Intent i ;
        // Concatenating with an empty string turns a null gender into the text "null", so the
        // comparison below cannot throw.
        gender = ""+settings.getGender();
        if (gender.equalsIgnoreCase("female"))
            i = new Intent(this,Change_To_MaleVoice_Activity.class);
        else
            i = new Intent(this,ChangeVoiceActivity.class);
        startActivity(i);
    }
    /**
     * Shows the dot as a looping background animation that alternates two drawables every 600 ms.
     * The foreground image is cleared first so it does not cover the background.
     */
    public void startDotAnimation()
    {
        try
        {
            dotImage.setImageResource(0);
            dotAnimation.addFrame(getResources().getDrawable(R.drawable.circle_shape_red_color), 600);
            dotAnimation.addFrame(getResources().getDrawable(R.drawable.circle_shape_jamon_bg), 600);
            dotAnimation.setOneShot(false);
            dotImage.setBackgroundDrawable(dotAnimation);
            dotAnimation.start();
        }
        catch(OutOfMemoryError err)
        {
            Log.e("Error bitmatp ", "Chanig image aniamtion");
        }
        catch (NullPointerException er)
        {

        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Makes sure the AudioRecorder2 folder exists on external storage. Both paths name the same
     * folder, so the second check finds it already made.
     */
    public void createFolders()
    {
        String filepath = Environment.getExternalStorageDirectory().getPath()+ "/AudioRecorder2/";
        String filepath2 = Environment.getExternalStorageDirectory().getPath()+ "/AudioRecorder2/";

        File mFile = new File(""+filepath);
        File mFile2 = new File(""+filepath2);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        if (!mFile2.exists()) {
            mFile2.mkdirs();
        }
    }
    public boolean isStorageAvailable()
    {
        return true;
    }
    @Override
    public void onBackPressed() {
        // A recording still running is stopped with its timer, so the recorder is released.
        if (timerRunning) {
            timerRunning = false;
            handler.removeCallbacks(timerTask);
            stopRecording();
        }
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_recording_activity);
        loadNativeAd();
        if(FirstScreenActivity_2.randomNumber == firstScreenFlag)
        {
            scheduleRateDialog();
        }
        switchButton=(ImageView)findViewById(R.id.imageView1);
        dotImage = (ImageView)findViewById(R.id.dotimageview);
        dotImage.setImageResource(R.drawable.circle_shape_jamon_bg);
        TextView textButton = (TextView)findViewById(R.id.textView4);
        recordButton = (TextView)findViewById(R.id.textView2);
        timerText = (TextView)findViewById(R.id.textView1);
        recordLayout = (RelativeLayout)findViewById(R.id.relativeLayout1);
        // The font is loaded from the app's assets and shared by the timer, the record button and
        // the second label.
        Typeface font = Typeface.createFromAsset(getAssets(), "arial_round_style.otf");
        timerText.setTypeface(font);
        ImageView iv_back=(ImageView)findViewById(R.id.ic_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        recordButton.setTypeface(font);
        textButton.setTypeface(font);
        gender = ""+settings.getGender();
        timerText.setText("");
        // Bound to the main looper so timerTask can update timerText directly.
        handler = new Handler(getMainLooper());
        recordButton.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Stop branch: timerRunning is cleared before openChangedVoiceScreen and
                        // the callbacks are removed afterwards. The counters are zeroed so the
                        // next start counts from zero.
                        if(timerRunning)
                        {
                            timerText.setText("");
                            recordButton.setText("Start Recording");
                            dotImage.setImageResource(R.drawable.circle_shape_jamon_bg);
                            timerRunning = false;
                            slideAnimation.cancel();
                            dotAnimation.stop();
                            recordButton.setTextColor(Color.parseColor("#120883"));
                            openChangedVoiceScreen();
                            handler.removeCallbacks(timerTask);
                            seconds= 0;
                            minutes = 0;
                            hours = 0;
                        }
                        else
                        {
                            // Start branch: the label is set here even if tryStartRecording finds
                            // a recording already started. Posting with no delay makes the first
                            // tick show 0:0:1 at once.
                            recordButton.setText("Stop recording");
                            startDotAnimation();
                            timerRunning = true;
                            recordButton.setTextColor(Color.parseColor("#FF3322"));
                            tryStartRecording();
                            handler.postDelayed(timerTask, 0);
                        }

                    }
                }
        );
        createFolders();
        // When the saved-names list begins with file0, that entry is removed each time the screen
        // is created.
        ArrayList<String> savedFilesList = settings.getSavedNames();
        if(savedFilesList.size()>0){
            if(savedFilesList.get(0).equalsIgnoreCase("file0"))
            {
                settings.removeName("file0");
            }
        }
        gender = ""+settings.getGender();
        if (gender.equalsIgnoreCase("female"))
            switchButton.setImageResource(R.drawable.switch_icon_1);
        else
            switchButton.setImageResource(R.drawable.switch_icon_2);
        // Toggles the stored gender: female becomes male, and any other value becomes female. The
        // icon and the toast follow the new value.
        switchButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        gender = ""+settings.getGender();
                        if (gender.equalsIgnoreCase("female"))
                        {
                            switchButton.setImageResource(R.drawable.switch_icon_2);
                            settings.clearGender();
                            settings.setGender("male");
                            showAppToast("You have selected MALE as your Gender");
                        }
                        else
                        {
                            switchButton.setImageResource(R.drawable.switch_icon_1);
                            settings.clearGender();
                            settings.setGender("female");
                            showAppToast("You have selected FEMALE as your Gender");
                        }
                    }
                }
        );
    }
    @Override
    public void onStart()
    {
        super.onStart();
    }
    @Override
    public void onStop()
    {
        super.onStop();
    }
}
