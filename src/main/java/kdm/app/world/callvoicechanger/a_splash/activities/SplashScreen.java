/*
 * Full-screen launch screen that loads one Google Mobile Ads interstitial and then moves on to
 * SplashActivity. The hand-off follows one of three routes. The ad loads, SplashActivity opens,
 * the ad shows over it, and closing the ad finishes this screen. Otherwise the load fails and
 * three seconds pass, or fifteen seconds pass after the layout is shown. All three routes read and
 * clear the shared handOffPending flag.
 */
package kdm.app.world.callvoicechanger.a_splash.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kdm.app.world.callvoicechanger.R;

/**
 * First screen. It requests an interstitial and then hands off to SplashActivity. Every path clears
 * handOffPending first, so SplashActivity starts once. Leaving the screen clears it too, so nothing
 * hands off or shows the ad afterwards.
 */
public class SplashScreen extends AppCompatActivity {

    InterstitialAd adMobInterstitial;
    /**
     * Set true right after the ad request in loadAdMobInterstitial; every route checks it before
     * acting.
     */
    boolean handOffPending = false;

    private void showSplashLayout() {
        setContentView(R.layout.ad_spash_screen);
        // Fallback in case the ad never shows
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handOffPending)
                    goToSplashAndFinish();
            }
        }, 15000);
        loadAdMobInterstitial();
    }

    private void loadAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(SplashScreen.this.getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        // Setting this after the request lets both the failure route and the 15-second timer act
        // on it.
        handOffPending = true;
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load waits 3000 ms, then hands off and finishes if still pending;
                // destroying the screen in between cancels this.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (handOffPending)
                            goToSplashAndFinish();
                    }
                }, 3000);
            }

            @Override
            public void onAdLoaded() {
                // Starts SplashActivity without finishing, so this screen stays underneath until
                // the listener's onAdClosed() finishes it.
                if (adMobInterstitial.isLoaded() && handOffPending) {

                    openSplashAndClose();
                    handOffPending = false;
                    adMobInterstitial.show();

                }
            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    private void openSplashAndClose() {
        handOffPending = false;
        startActivity(new Intent(SplashScreen.this, SplashActivity.class));
    }

    /**
     * Unlike openSplashAndClose, this finishes right away; both timed routes use it.
     */
    private void goToSplashAndFinish() {
        handOffPending = false;
        startActivity(new Intent(SplashScreen.this, SplashActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showSplashLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handOffPending = false;
    }
}
