/*
 * Shows the home menu: four tiles that each start another activity and then show a full-screen
 * interstitial if one has loaded. A native content ad is placed in a placeholder frame. onCreate
 * creates and requests the interstitial, and a new request is sent each time one is closed.
 * onCreate also draws a random number from 1 to 4 into a static field. onStart and onStop keep
 * isVisible in step with whether the screen is shown.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;
import java.util.Random;

import kdm.app.world.callvoicechanger.R;

public class FirstScreenActivity_2 extends Activity {
    /**
     * Drawn again in each onCreate: nextInt(4) gives 0 to 3, and adding one gives 1 to 4. Because
     * it is static, it holds the latest draw and can be read without an instance.
     */
    public static int randomNumber;
    RelativeLayout recordLayout, savedListLayout, callSettingsLayout, settingsLayout;
    private InterstitialAd interstitialAd;
    boolean isVisible = false;


    /**
     * Does nothing before setupInterstitial has created the ad. onCreate calls the two in that
     * order.
     */
    private void loadAd() {
        // Load the interstitial ad
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
    /**
     * Only onAdClosed adds behaviour; the other callbacks just call the base class, so a failed
     * load is not retried.
     */
    private void setupInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int errCode) {
                super.onAdFailedToLoad(errCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // onAdClosed() sends a new request, so another ad is pending for the next tile tap.
                loadAd();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }





    //NATIVE ADS PARSE
    private void populateNativeAd(NativeContentAd nativeAd, NativeContentAdView adView) {
        // Registers each asset view with the ad view and fills them. setNativeAd is called last,
        // after all the views are bound.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());

        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is shown. An empty list leaves the image view as it was inflated.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoIcon = nativeAd.getLogo();
        // INVISIBLE keeps the logo's space in the layout, so the other assets do not shift when an
        // ad has no logo.
        if (logoIcon == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoIcon.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Each tile handler calls this after startActivity, so navigation happens whether or not an ad
     * is ready. With no ad loaded, the tap only navigates.
     */
    private void showInterstitialIfReady() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Requests one content-type native ad, with any video set to start unmuted. A failure only
     * logs its error code.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                // The placeholder is looked up when the ad loads, and removeAllViews keeps only
                // the newest ad inside it.
                FrameLayout mAdPlaceHolder = (FrameLayout) FirstScreenActivity_2.this.findViewById(R.id.fl_adplaceholder);
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.ad_content_big, null);
                populateNativeAd(contentAd, adView);
                mAdPlaceHolder.removeAllViews();
                mAdPlaceHolder.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions gNativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(gNativeAdOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Handle the failure by logging, altering the UI, and so on.
                Log.e("tess", "Failed to load native ad:: " + i);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * The native ad is requested first, then the interstitial is set up and requested, so both
     * requests are pending before the tiles are wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_screen_activity_2);
        loadNativeAd();


        setupInterstitial(FirstScreenActivity_2.this);
        loadAd();

        // The back arrow takes the same path as the system back button.
        ImageView back_image = (ImageView) findViewById(R.id.ic_back);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        recordLayout = (RelativeLayout) findViewById(R.id.RelativeLayout03);
        savedListLayout = (RelativeLayout) findViewById(R.id.RelativeLayout02);
        callSettingsLayout = (RelativeLayout) findViewById(R.id.RelativeLayout05);
        settingsLayout = (RelativeLayout) findViewById(R.id.RelativeLayout09);

        //RANDOM INTEGER CODE
        Random mRandom = new Random();
        randomNumber = mRandom.nextInt( 4) + 1;
        Log.e("random", "onCreate: "+randomNumber   );


        // Every tile follows the same order: start the target activity, then try to show the
        // interstitial.
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                startActivity(new Intent(getApplicationContext(), StartRecordingActivity.class));
                showInterstitialIfReady();

            }
        });

        savedListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(), SavedVoiceList.class));
                showInterstitialIfReady();

            }
        });

        callSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(v.getContext(), Call_Setting_Activity.class));
                showInterstitialIfReady();
            }
        });

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(v.getContext(), SettingActivity.class));
                showInterstitialIfReady();

            }
        });

    }

    /**
     * isVisible is true only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;

    }

}
