/*
 * Second splash screen: it shows a three-column grid of promoted apps and a start button, and
 * prepares ads for the next screen. App lists come from network requests through AppListLoader,
 * whose results return to onAppsLoaded and are kept in the static AppConfig.appList and
 * AppConfig.exitAppList. When initAds finds no network, they come instead from the cached
 * splash_json preference, parsed in parseSplashJson. Native ad data returned to onNativeAdsLoaded
 * goes into the static AdLoader.ads, and a com.facebook.ads interstitial and native ad load
 * alongside. onCreate must run first because it creates the loaders and the grid layout manager
 * that initAds and showAppList use, and tapping the start layout opens SplashActivity2 with
 * request code 1010.
 */
package kdm.app.world.callvoicechanger.a_splash.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.adapter.AppListAdapter;
import kdm.app.world.callvoicechanger.a_splash.ads.AdData;
import kdm.app.world.callvoicechanger.a_splash.ads.AdLoader;
import kdm.app.world.callvoicechanger.a_splash.loaders.AppListLoader;
import kdm.app.world.callvoicechanger.a_splash.loaders.NativeAdLoader;
import kdm.app.world.callvoicechanger.a_splash.model.AppInfo;
import kdm.app.world.callvoicechanger.a_splash.receiver.NetworkChangeReceiver;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;
import kdm.app.world.callvoicechanger.a_splash.utils.TokenTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, AppListLoader.AppListCallback, NativeAdLoader.NativeAdCallback {


    /**
     * Issues the splash and exit app-list requests, and also parses the cached JSON array in
     * parseSplashJson.
     */
    private AppListLoader appListLoader;
    /**
     * Created anew in each onResume and unregistered in onPause, so it receives connectivity
     * broadcasts only while this screen is in the foreground.
     */
    private NetworkChangeReceiver networkReceiver;
    private LinearLayout startLayout;
    private RecyclerView appRecycler;
    private LinearLayout responseLayout;
    private NativeAdLoader shareAdLoader;
    /**
     * Three-column vertical grid built in onCreate; it is attached to the recycler only when
     * showAppList first creates the adapter.
     */
    private GridLayoutManager layoutManager;

    /**
     * Null until the first showAppList call; later calls reuse it and only swap the list.
     */
    private AppListAdapter appAdapter;
    private NestedScrollView scrollView;
    private InterstitialAd interstitialAd;
    private LinearLayout nativeAdContainer;
    /**
     * Replaced by every loadNativeAd call; the load callback reads its texts, icon and media from
     * this field.
     */
    private NativeAd nativeAd;
    /**
     * Root of the most recently inflated native ad unit, the only child of nativeAdContainer after
     * a successful load.
     */
    private LinearLayout adUnitView;

    /**
     * Must run after setContentView in onCreate, since each lookup searches the inflated
     * ad_activity_splash layout; it also routes taps on the start layout to onClick.
     */
    private void bindViews() {
        appRecycler = (RecyclerView) findViewById(R.id.recycler_all_apps);
        appRecycler.setFocusable(false);
        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        startLayout.setOnClickListener(this);
        responseLayout = (LinearLayout) findViewById(R.id.ll_response);

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
    }


    /**
     * Passes this activity, which implements NativeAdCallback, to the loader along with
     * AppConfig.appLinkPath; onNativeAdsLoaded is this activity's implementation of that callback.
     */
    private void requestShareAds() {

        shareAdLoader.loadNativeAds(this, AppConfig.appLinkPath);

    }

    private void requestToken() {
        // Skips the token task whenever the boolean preference "token" is true; the task receives
        // the app_name string as its only argument.
        if (!AppConfig.getBooleanPreference(this, "token")) {
            TokenTask task = new TokenTask(this);
            String appName = getResources().getString(R.string.app_name);
            task.execute(appName);
        }
    }


    private void parseSplashJson() {
        // Reads the splash response cached in preferences; a null or empty value leaves the links
        // and lists as they were.
        String json = AppConfig.getPreference(this, "splash_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);

                // optString returns an empty string, not null, for a missing key, so the emptiness
                // check is what keeps a previously set link when the cache omits or blanks it.
                if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {

                    AppConfig.acLink = object.optString("ac_link");

                }
                if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {

                    AppConfig.privacyLink = object.optString("privacy_link");

                }

                // getJSONArray throws when "data" is missing or not an array, which skips both
                // branches below; the two links may already have been updated by then.
                JSONArray array = object.getJSONArray("data");
                // Example: {"data":[]} sets AppConfig.appList to a new empty list and still makes
                // the grid visible, with no items.
                if (array.length() != 0) {
                    AppConfig.appList = appListLoader.parseAppList(array);
                    showAppList(AppConfig.appList);
                } else {
                    AppConfig.appList = new ArrayList<>();

                    showAppList(AppConfig.appList);

                }
            } catch (JSONException e) {
                // A malformed cache is only logged; whatever was assigned before the failure
                // stays.
                e.printStackTrace();
            }
        }
    }


    /**
     * Makes the grid visible even for an empty list.
     */
    private void showAppList(ArrayList<AppInfo> appList) {
        appRecycler.setVisibility(View.VISIBLE);
        // The first call builds the adapter around the given list and attaches the layout manager
        // from onCreate; later calls hand the new list to the existing adapter through setApps.
        if (appAdapter == null) {
            appAdapter = new AppListAdapter(this, appList);
            appRecycler.setLayoutManager(layoutManager);
            appRecycler.setAdapter(appAdapter);
        } else {
            appAdapter.setApps(appList);
        }
    }


    /**
     * Only builds the ad and its listener; requestInterstitialAd issues the first loadAd() call.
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

            // Each dismissal starts a fresh load, so the next showInterstitialIfReady call can
            // find a loaded ad.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Load the next interstitial
                interstitialAd.loadAd();


            }
        });
    }

    private void requestInterstitialAd() {
        // Does nothing until loadInterstitialAd has run, and calls loadAd() only while isAdLoaded()
        // returns false.
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }


    /**
     * Stores the result in the static AdLoader.ads; a null or empty result becomes a new empty
     * list, so this path never leaves the field null.
     */
    @Override
    public void onNativeAdsLoaded(ArrayList<AdData> ads) {
        if (ads != null && ads.size() > 0) {
            AdLoader.ads = ads;

        } else {

            AdLoader.ads = new ArrayList<>();

        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AppInfo> appList, boolean isExit) {

        // isExit picks the target list: true fills AppConfig.exitAppList without touching the
        // screen, and false fills AppConfig.appList and refreshes the grid.
        if (isExit) {
            if (appList != null)
                AppConfig.exitAppList = appList;
            else {

                AppConfig.exitAppList = new ArrayList<>();

            }
        } else {
            if (appList != null)
                AppConfig.appList = appList;
            else {
                AppConfig.appList = new ArrayList<>();

            }


            showAppList(AppConfig.appList);

            // The response layout is hidden only for a non-null empty list, and a null list
            // becomes an empty AppConfig.appList but leaves the layout visible. Example: [] gives
            // GONE, null gives VISIBLE and three apps give VISIBLE.
            if (appList != null && appList.size() == 0) {
                responseLayout.setVisibility(View.GONE);
            } else {
                responseLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The endpoint depends on the state, and isExit is passed through so onAppsLoaded stores
     * the result in the matching list.
     */
    private void loadAppLinks(boolean isExit) {
        if (isExit) {
            appListLoader.loadAppList(this, "/app_link/kdm_app_world_exit/", isExit);
        } else {
            appListLoader.loadAppList(this, "/app_link/kdm_app_world_splash/", isExit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1010 is the code onClick uses to start SplashActivity2, so an OK result from that screen
        // finishes this one.
        if (resultCode == RESULT_OK && requestCode == 1010) {
            if (data != null) {
                // OK is passed on to this activity's caller only when the returned intent carries
                // isExit set to true; with a null intent or a false extra the activity just
                // finishes.
                if (data.getBooleanExtra("isExit", false))
                    setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Leaving out super.onBackPressed() makes Back do nothing here, so the only way onward is the
     * start layout.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start:

                // The next screen starts before the interstitial check, so the tap goes ahead
                // whether or not an ad is ready.
                startActivityForResult(new Intent(SplashActivity.this, SplashActivity2.class), 1010);

                showInterstitialIfReady();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_splash);
        // The interstitial is built and its first load requested ahead of the view setup, so it
        // can load while this screen is on display.
        loadInterstitialAd(this);
        requestInterstitialAd();
        // Both loaders must exist before initAds or parseSplashJson runs, since those call into
        // them.
        appListLoader = new AppListLoader();
        shareAdLoader = new NativeAdLoader();
        bindViews();
        scrollView = (NestedScrollView) findViewById(R.id.scroll_app_ad);
        // Three columns, scrolling vertically, not reversed.
        layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume registers a fresh receiver for CONNECTIVITY_ACTION, handed this activity,
        // which onPause then unregisters.
        networkReceiver = new NetworkChangeReceiver(this);
        IntentFilter mIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, mIntentFilter);
    }

    public void showInterstitialIfReady() {


        // Acts only when isAdLoaded() returns true; otherwise the click goes on without an ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // Show the ad
            interstitialAd.show();
        }
    }


    /**
     * Each call creates a new NativeAd in the field and issues loadAd() on it. When the listener's
     * onAdLoaded() runs, the inflated unit replaces everything in the container.
     */
    public void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Runs when the request succeeds: the unit is inflated without attaching, so the
                // container can be cleared first and left holding just this unit.
                LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
                // Add the Ad view into the ad container.
                adUnitView = (LinearLayout) inflater.inflate(
                        R.layout.ad_unit, nativeAdContainer, false);
                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
                }
                nativeAdContainer.addView(adUnitView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adUnitView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adUnitView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adUnitView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adUnitView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adUnitView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adUnitView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                // Show the ad media.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) adUnitView.findViewById(R.id.ad_choices_container);
                // The AdChoices icon goes into its own container inside the inflated unit.
                AdChoicesView adChoicesView = new AdChoicesView(SplashActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the title and call to action
                List<View> clickableViews = new ArrayList<>();
                // The container is the view registered with the ad, with only the title and the
                // call-to-action button as click targets.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public void initAds() {
        // Online, every request below is issued; offline, only the cached splash_json is read
        // through parseSplashJson and none of the ad loaders are called.
        if (AppConfig.isNetworkAvailable(SplashActivity.this)) {
            requestToken();
            loadAppLinks(false);

            loadNativeAd();
            requestShareAds();

            // A non-empty cached AppConfig.appList is shown at once; an empty one triggers another
            // splash-list request on top of the one issued above.
            if (AppConfig.appList.size() > 0) {
                showAppList(AppConfig.appList);
            } else {
                loadAppLinks(false);
            }

            // The exit list is requested only while it is empty, so a filled list is reused by
            // later calls.
            if (AppConfig.exitAppList.size() <= 0) {
                loadAppLinks(true);
            }
        } else {
            // Offline: use the saved splash data
            parseSplashJson();
        }
    }
}
