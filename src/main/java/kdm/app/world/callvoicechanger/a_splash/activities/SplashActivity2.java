/*
 * Main menu screen reached from SplashActivity. It is shown full screen, with buttons that open
 * the store link, the voice-changer screen FirstScreenActivity_2, a rating page, an image share,
 * the privacy web view and an interstitial. onCreate builds a Google Mobile Ads interstitial and a
 * com.facebook.ads interstitial and asks for storage, audio and call permissions. It also starts
 * adRefreshTask, which swaps a new custom native ad from AdLoader into fl_adplaceholder every
 * three seconds until onDestroy. Links come from the static AppConfig.acLink and
 * AppConfig.privacyLink, and refreshAds can refill AdLoader.ads from the cached ads_json
 * preference when offline. Back opens ExitActivity with request code 1010, and its OK result makes
 * this screen report OK and finish, which SplashActivity in turn treats as its cue to finish.
 */
package kdm.app.world.callvoicechanger.a_splash.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.ads.AdData;
import kdm.app.world.callvoicechanger.a_splash.ads.AdLoader;
import kdm.app.world.callvoicechanger.a_splash.loaders.NativeAdLoader;
import kdm.app.world.callvoicechanger.a_splash.receiver.NetworkChangeReceiver;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;
import kdm.app.world.callvoicechanger.voice_changer.FirstScreenActivity_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity2 extends Activity implements View.OnClickListener {


    /**
     * Created along with the activity on the main thread, so the posted refresh task runs there
     * and may touch views.
     */
    Handler handler = new Handler();
    /**
     * Once first posted in onCreate, the task reposts itself, so loadNativeAd runs every 3000 ms
     * until onDestroy removes it.
     */
    Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {
            Log.e("adload 3", " ");
            loadNativeAd();

            handler.postDelayed(adRefreshTask, 3000);
        }
    };
    /**
     * Holds the share Uri built in shareImage: a FileProvider content Uri on API 23 and up,
     * otherwise a file Uri.
     */
    Uri uri;
    private ImageView adImageView;
    private AppConfig appConfig;
    /**
     * Used only to parse the cached ads JSON in parseAdsJson.
     */
    private NativeAdLoader shareAdLoader;
    private InterstitialAd interstitialAd;
    private NetworkChangeReceiver networkReceiver;

    /**
     * Returns false only on API 23+ when the permission is not granted and no rationale should be
     * shown, and it adds the permission to permissionsList whenever it is not granted, whatever
     * the return value. Example: audio denied once, with a rationale due, is added to the list yet
     * the method returns true.
     */
    private boolean checkPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23)
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // No rationale to show: report the permission as needed
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        return true;
    }

    /**
     * Google Mobile Ads interstitial, null until loadAdMobInterstitial runs in onCreate;
     * loadAdMobAd and showAdMobAd both check for that.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Builds the interstitial and its listener. The listener's onAdClosed() calls loadAdMobAd, so
     * another request follows that callback.
     */
    private void loadAdMobInterstitial(Context context) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdMobAd();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Only builds the ad and its listener; showInterstitialAd issues the first loadAd() call.
     */
    private void loadInterstitialAd(final Context context) {
        interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                android.util.Log.e("fb_Error_msg", "Loading: ");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                android.util.Log.e("fb_Error_msg", "onError: " + error.getErrorMessage());

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                android.util.Log.e("fb_Error_msg", "Impression: ");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                android.util.Log.e("fb_Error_msg", "Display");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Load the next interstitial
                interstitialAd.loadAd();


            }
        });
    }

    private void showInterstitialAd() {
        // Same guard as in SplashActivity: loadAd() is called only while isAdLoaded() returns
        // false.
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();


        }
    }

    private void parseAdsJson() {
        // Reads the cached ads response; nothing changes when it is null or empty.
        String json = AppConfig.getPreference(this, "ads_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                // getBoolean throws when status is missing or not a boolean, which lands in the
                // catch, and a false status leaves AdLoader.ads untouched. Example:
                // {"status":false,"data":[...]} changes nothing.
                boolean status = object.getBoolean("status");
                if (status) {
                    JSONArray array = object.getJSONArray("data");
                    // An empty data array also keeps the previous ads; only a non-empty array
                    // replaces them, and a null parse result becomes a new empty list.
                    if (array.length() != 0) {
                        ArrayList<AdData> adList = shareAdLoader.parseNativeAds(array);
                        if (adList != null) {
                            AdLoader.ads = adList;
                        } else {
                            AdLoader.ads = new ArrayList<>();
                        }


                    }
                }
            } catch (JSONException e) {
                // A malformed cache is only logged, leaving AdLoader.ads as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds a separate AdLoader; it is final so the callback below can fill views from
     * the same instance that fetched the ad.
     */
    private void loadNativeAd() {
        final AdLoader loader=new AdLoader(this);
        loader.setListener(new AdLoader.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("adload finish", " ");
                // The placeholder is cleared only after a successful load, so a failed request
                // keeps the previous ad on screen.
                FrameLayout layout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                PercentRelativeLayout adLayout = (PercentRelativeLayout) getLayoutInflater().inflate(R.layout.ad_publisher_native, null);


                ImageView mainImageView = (ImageView) adLayout.findViewById(R.id.contentad_image);
                View cta = adLayout.findViewById(R.id.contentad_call_to_action);

                // The loader that fetched the ad fills the content image and binds the
                // call-to-action view.
                loader.showBitmap(mainImageView);
                loader.bindClickToStore(cta);

                layout.removeAllViews();
                layout.addView(adLayout);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                Log.e("adload error", " "+ errorMsg);

            }
        });
        loader.requestAd();
    }

    private void shareImage() {

        // The banner image is decoded from resources on every share and written as a PNG at
        // quality 100, replacing any earlier image.png in the external cache directory.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.banner);

        File file = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream out = new FileOutputStream(file);

            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            // Any failure while writing is rethrown unchecked, ending the share before the intent
            // is built.
            throw new RuntimeException(e);

        }
        // Share Intent
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The text extra is a store link built from this app's package name and is sent along with
        // the image.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // From API 23 the file is exposed through a FileProvider, and the authority string must
        // match the provider declared for the app or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(SplashActivity2.this, "kdm.app.world.callvoicechanger.provider", file);

        } else {
            uri = Uri.fromFile(file);
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image using"));
    }


    /**
     * Collects every one of the four permissions not yet granted and requests them in a single
     * call with code 124, which onRequestPermissionsResult handles; when all are granted, nothing
     * is requested.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final List<String> permissionsList = new ArrayList<String>();
            final List<String> permissionsNeeded = new ArrayList<String>();
            if (!checkPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!checkPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");
            if (!checkPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
                permissionsNeeded.add("To Record Audio");
            if (!checkPermission(permissionsList, Manifest.permission.CALL_PHONE))
                permissionsNeeded.add("Call Phone");
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        124);
            }


        }
    }


    /**
     * Issues a fresh default request, and does nothing before loadAdMobInterstitial has created
     * the ad; the listener also calls it after every close.
     */
    private void loadAdMobAd() {
        if (adMobInterstitial != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitial.loadAd(adRequest);
        }
    }

    private void showAdMobAd() {
        // show() is called only while isLoaded() returns true.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    /**
     * Opens AppConfig.acLink, filled from the splash JSON in SplashActivity, only when it is set
     * and non-empty; if no app handles the Uri, a toast is shown instead.
     */
    private void openStorePage() {
        try {
            if (AppConfig.acLink != null && !AppConfig.acLink.equals("")) {
                Uri uri = Uri.parse(AppConfig.acLink);
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(gotoMarket);
            }
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(SplashActivity2.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Always requests one native ad. When offline, it then reloads AdLoader.ads from the cached
     * ads_json and requests again.
     */
    public void refreshAds() {
        loadNativeAd();
        if (!AppConfig.isNetworkAvailable(this)) {
            parseAdsJson();
            loadNativeAd();
        }
    }

    public void rateApp() {

        // Uses the market scheme with this app's package name; the toast covers devices with no
        // handler for that scheme.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(gotoMarket);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(SplashActivity2.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. Code 1010 is the ExitActivity started from onBackPressed,
        // and its OK result is passed on as OK before this screen finishes, which lets
        // SplashActivity finish too. Code 3 only finishes, and code 111 from the create button is
        // left unhandled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    finish();
                    break;
                case 1010:
                    setResult(RESULT_OK);
                    finish();
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; it opens ExitActivity and waits for its result.
        startActivityForResult(new Intent(SplashActivity2.this, ExitActivity.class), 1010);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_mywok:
                openStorePage();
                break;
            case R.id.iv_create:
                // The create screen opens first, and the Google Mobile Ads interstitial is shown
                // afterwards only if it has already loaded.
                startActivityForResult(new Intent(SplashActivity2.this, FirstScreenActivity_2.class), 111);
                showAdMobAd();
                break;
            case R.id.iv_rate:
                rateApp();
                break;
            case R.id.iv_share:
                shareImage();
                break;
            case R.id.iv_privacy:

                // The privacy page needs both a network and a non-null AppConfig.privacyLink; if
                // either is missing, the same connection toast appears.
                if (AppConfig.isNetworkAvailable(this) && AppConfig.privacyLink != null) {
                    startActivity(new Intent(SplashActivity2.this, WebActivity.class));
                } else {
                    Toast.makeText(this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_ad:
                showAdMobAd();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The title feature must be requested before setContentView, since window features cannot
        // be changed once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.ad_activity_splash2);

        // Both interstitials are built and their first loads requested before anything else, so
        // they can load while the menu is on screen.
        loadAdMobInterstitial(this);
        loadAdMobAd();
        loadInterstitialAd(this);
        showInterstitialAd();
        appConfig =AppConfig.getInstance(this);

        shareAdLoader = new NativeAdLoader();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }

        // The first refresh runs three seconds after creation, and from then on the task reposts
        // itself.
        handler.postDelayed(adRefreshTask, 3000);
        adImageView = (ImageView) findViewById(R.id.iv_ad);
        // The iv_ad background must be an AnimationDrawable or this cast fails; starting it keeps
        // the ad button animating.
        AnimationDrawable drawable = (AnimationDrawable) adImageView.getBackground();
        drawable.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver that onResume registered.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the self-reposting task would keep running and loading ads after the
        // activity is destroyed.
        handler.removeCallbacks(adRefreshTask);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 124:
                // Every requested permission starts as granted, so one absent from this callback's
                // arrays does not count as denied; the loop then writes the real results over
                // these entries.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initialize the map with all requested permissions
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for the storage permissions
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Storage permissions granted

                } else {
                    // Permission Denied
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // Only the two storage permissions decide the outcome: if either is
                        // denied, a toast is shown and the screen finishes, while audio and call
                        // denials are ignored. Example: if only RECORD_AUDIO was requested and
                        // denied, the screen stays open.
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers a fresh receiver for CONNECTIVITY_ACTION on each resume, handed this activity;
        // onPause unregisters it.
        networkReceiver = new NetworkChangeReceiver(this);
        IntentFilter mIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, mIntentFilter);
    }
}
