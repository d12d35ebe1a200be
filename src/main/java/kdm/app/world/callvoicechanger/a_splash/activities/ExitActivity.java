/*
 * Shows an exit screen that promotes other apps and, when the user confirms, shows an interstitial
 * ad or a thank-you dialog before finishing. onCreate starts loading an interstitial and a native
 * content ad in the background and binds the Yes/No views. App lists arrive either through
 * onAppsLoaded from AppListLoader or through parseExitJson from a cached JSON preference, and
 * showApps splits them between a top grid and a lower grid. The last loaded list is kept in the
 * shared static AppConfig.exitAppList. Leaving the screen happens through showExitDialog, and a
 * NetworkChangeReceiver is registered only while the activity is resumed.
 */
package kdm.app.world.callvoicechanger.a_splash.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.adapter.AppListAdapter;
import kdm.app.world.callvoicechanger.a_splash.adapter.ExitAppAdapter;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;
import kdm.app.world.callvoicechanger.a_splash.model.AppInfo;
import kdm.app.world.callvoicechanger.a_splash.loaders.AppListLoader;
import kdm.app.world.callvoicechanger.a_splash.receiver.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AppListLoader.AppListCallback {

    /**
     * Stays null until the native ad loader's success callback fires; showExitDialog hides its ad
     * view while this is still null.
     */
    public NativeContentAd nativeAd;
    private TextView yesView, noView;
    /**
     * A new receiver is created in each onResume and unregistered in onPause, so those two calls
     * must stay paired.
     */
    private NetworkChangeReceiver networkReceiver;
    private RecyclerView topAppList, appList;
    private AppListAdapter appAdapter;
    private LinearLayout responseLayout;
    private ExitAppAdapter exitAdapter;
    /**
     * Fetches remote app lists and parses JSON arrays into AppInfo lists; remote results come back
     * through onAppsLoaded.
     */
    private AppListLoader appListLoader;
    private InterstitialAd interstitialAd;
    /**
     * topLayoutManager is rebuilt on every showApps call to match the number of top apps, while
     * appLayoutManager is created once in onCreate with three columns.
     */
    private GridLayoutManager topLayoutManager, appLayoutManager;

    /**
     * Creates the interstitial and attaches its listener but does not request an ad;
     * requestInterstitial does that afterwards.
     */
    private void loadInterstitial(Context context) {

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
        // Only onAdClosed() does more than call super. The exit dialog is shown from it, so after a
        // shown interstitial the dialog still appears.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showExitDialog(ExitActivity.this, nativeAd);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * The first three entries, or fewer if the list is shorter, go to the top grid and the rest go
     * to the lower grid. With 5 apps, the top grid gets indices 0–2 in three columns and the lower
     * grid gets 3 and 4. With 2 apps, the top grid has two columns and the lower list is empty. A
     * null or empty list leaves both grids untouched.
     */
    private void showApps(ArrayList<AppInfo> apps) {

        if (apps != null && apps.size() > 0) {

            ArrayList<AppInfo> topApps = new ArrayList<>();
            ArrayList<AppInfo> otherApps = new ArrayList<>();

            if (apps.size() == 1) {

                topApps.add(apps.get(0));
            } else if (apps.size() == 2) {

                topApps.add(apps.get(0));
                topApps.add(apps.get(1));

            } else {

                topApps.add(apps.get(0));
                topApps.add(apps.get(1));
                topApps.add(apps.get(2));
            }

            // Starting at index 3 means this adds nothing when there are three apps or fewer.
            for (int i = 3; i < apps.size(); i++) {

                otherApps.add(apps.get(i));
            }

            // The first call creates both adapters. Later calls reuse them through setApps, which
            // refills each adapter's own list.
            if (exitAdapter == null) {

                // The column count equals the number of top apps, so one or two tiles still span
                // the full width.
                if (topApps.size() == 1) {
                    topLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
                } else if (topApps.size() == 2) {
                    topLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
                } else {
                    topLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                }

                exitAdapter = new ExitAppAdapter(this, topApps);
                topAppList.setLayoutManager(topLayoutManager);
                topAppList.setAdapter(exitAdapter);

                if (appAdapter == null) {
                    appAdapter = new AppListAdapter(this, otherApps);
                    // appLayoutManager was created in onCreate, so it exists by the time a list
                    // arrives.
                    appList.setLayoutManager(appLayoutManager);
                    appList.setAdapter(appAdapter);
                } else {
                    appAdapter.setApps(otherApps);
                }
            } else {

                if (topApps.size() == 1) {
                    topLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
                } else if (topApps.size() == 2) {
                    topLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
                } else {
                    topLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                }

                // A fresh manager is installed because the number of top apps, and so the column
                // count, can change between loads.
                topAppList.setLayoutManager(topLayoutManager);
                exitAdapter.setApps(topApps);
                appAdapter.setApps(otherApps);

            }
        }
    }

    /**
     * The path depends on the flag, and the loader passes the same flag back to onAppsLoaded,
     * which acts on exit lists only.
     */
    private void loadAppLinks(boolean isExit) {

        if (isExit) {
            appListLoader.loadAppList(this, "/app_link/sample_studio_exit/", isExit);
        } else {
            appListLoader.loadAppList(this, "/app_link/sample_studio_splash/", isExit);
        }
    }

    /**
     * On success the ad is stored in nativeAd for a later showExitDialog call. On failure an error
     * is only logged and nativeAd stays as it was.
     */
    private void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

            @Override
            public void onContentAdLoaded(NativeContentAd nativeAdResult) {
                nativeAd = nativeAdResult;
            }
        });

        // Video content in the native ad starts with sound on.
        VideoOptions options = new VideoOptions.Builder().setStartMuted(false).build();

        builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().setVideoOptions(options).build());

        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("h", "Failed to load native ad:: " + errorCode);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Both Yes and No send their taps to this activity's onClick.
     */
    private void bindViews() {

        appList = (RecyclerView) findViewById(R.id.rvAppList);
        topAppList = (RecyclerView) findViewById(R.id.rvAppList_top);
        yesView = (TextView) findViewById(R.id.txtYes);
        yesView.setOnClickListener(this);
        noView = (TextView) findViewById(R.id.txtNo);
        noView.setOnClickListener(this);
        responseLayout = (LinearLayout) findViewById(R.id.ll_response);
    }

    /**
     * This is the offline source of the exit list: JSON cached in preferences under "exit_json".
     * If the preference is empty, nothing happens. Non-empty "ac_link" and "privacy_link" values
     * are copied into AppConfig. A missing "data" key or malformed JSON throws JSONException,
     * which is printed, and the grids keep their previous contents.
     */
    private void parseExitJson() {

        String config = AppConfig.getPreference(ExitActivity.this, "exit_json");

        if (!TextUtils.isEmpty(config)) {

            try {
                JSONObject jsonObject = new JSONObject(config);

                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppConfig.acLink = jsonObject.optString("ac_link");
                }

                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppConfig.privacyLink = jsonObject.optString("privacy_link");
                }

                JSONArray dataArray = jsonObject.getJSONArray("data");

                // An empty array still resets AppConfig.exitAppList to an empty list, although
                // showApps then changes nothing on screen.
                if (dataArray.length() != 0) {

                    AppConfig.exitAppList = appListLoader.parseAppList(dataArray);
                    showApps(AppConfig.exitAppList);
                } else {
                    AppConfig.exitAppList = new ArrayList<>();
                    showApps(AppConfig.exitAppList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing unless loadInterstitial has already created the ad object.
     */
    private void requestInterstitial() {

        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * If no interstitial is ready yet, the dialog opens right away. Otherwise the dialog opens
     * later from the listener's onAdClosed.
     */
    private void showInterstitialOrExit() {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            showExitDialog(this, nativeAd);
        }

    }

    /**
     * The dialog is a full-screen translucent window. Its send_feedback view opens this app's
     * store page, and its exit_dialogtext view dismisses the dialog and finishes the activity with
     * RESULT_OK. Cancelling the dialog runs an empty listener, so it only closes the dialog and
     * the activity stays open.
     */
    public void showExitDialog(Context context, NativeContentAd nativeExitAd) {

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ad_thankyou_dialog);
        dialog.setCancelable(true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        TextView header = (TextView) dialog.findViewById(R.id.send_feedback);

        header.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                // The flags open the store page as a separate document with no history entry. If
                // no app handles the market scheme, the catch opens the store's web page for the
                // same package instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        TextView title = (TextView) dialog.findViewById(R.id.exit_dialogtext);

        title.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ExitActivity.this.setResult(Activity.RESULT_OK);
                ExitActivity.this.finish();

            }
        });

        LinearLayout parentLayout = (LinearLayout) dialog.findViewById(R.id.ll_bg);

        // The background is first chosen by connectivity. If there is no ad, the else branch below
        // overrides it with ad_shape_exit3.
        if (AppConfig.isNetworkAvailable(context)) {
            parentLayout.setBackgroundResource(R.drawable.ad_shape_exit2);
        } else {
            parentLayout.setBackgroundResource(R.drawable.ad_shape_exit3);
        }

        NativeContentAdView adView = (NativeContentAdView) dialog.findViewById(R.id.ncavAd);

        // Each asset view is registered with the ad view and then filled. setNativeAd runs last,
        // binding the ad to the views that were registered.
        if (nativeExitAd != null) {

            adView.setVisibility(View.VISIBLE);
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
            adView.setImageView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
            adView.setLogoView(adView.findViewById(R.id.contentad_logo));
            adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeExitAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeExitAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeExitAd.getCallToAction());
            ((TextView) adView.getAdvertiserView()).setText(nativeExitAd.getAdvertiser());

            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeExitAd.getImages();

            // Only the first image is used. With no images, the image view keeps whatever it shows
            // from the layout.
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }

            com.google.android.gms.ads.formats.NativeAd.Image logoImg = nativeExitAd.getLogo();
            // A missing logo is made INVISIBLE, so it still takes its space in the layout.
            if (logoImg == null) {
                adView.getLogoView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getLogoView()).setImageDrawable(logoImg.getDrawable());
                adView.getLogoView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(nativeExitAd);

        } else {
            adView.setVisibility(View.GONE);
            parentLayout.setBackgroundResource(R.drawable.ad_shape_exit3);

        }

        dialog.show();
    }

    /**
     * Results for the splash list (false) are ignored here. A null exit list becomes an empty
     * list, so this path never leaves AppConfig.exitAppList null.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> apps, boolean isExitList) {

        if (isExitList) {

            if (apps != null) {
                AppConfig.exitAppList = apps;
            } else {
                AppConfig.exitAppList = new ArrayList<>();
            }

            showApps(AppConfig.exitAppList);
        }
    }

    /**
     * When online, this starts a remote exit-list load and meanwhile shows any list already held
     * in AppConfig.exitAppList. When offline, it falls back to the cached JSON through
     * parseExitJson.
     */
    public void refreshAppLinks() {

        if (AppConfig.isNetworkAvailable(this)) {

            loadAppLinks(true);

            if (AppConfig.exitAppList.size() > 0) {
                showApps(AppConfig.exitAppList);
            } else {

                loadAppLinks(true);
            }

        } else {
            parseExitJson();
        }
    }

    /**
     * Opens this app's store page, or shows a toast if no app can handle the market link.
     */
    public void rateApp() {

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The empty body means Back does nothing here; the screen is left through the Yes/No views or
     * the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Yes goes to the interstitial or the dialog. No starts SplashActivity with NEW_TASK and
     * CLEAR_TASK, which clears the existing task, and then finishes this screen.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.txtYes) {
            showInterstitialOrExit();
        } else if (view.getId() == R.id.txtNo) {

            startActivity(new Intent(ExitActivity.this, SplashActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else if (view.getId() == R.id.llRateUs) {
            rateApp();
        }
    }

    /**
     * The fullscreen flag is added before setContentView. Ad requests start here and finish
     * asynchronously, so either ad may still be missing when Yes is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_exit);

        loadInterstitial(this);
        requestInterstitial();

        // appListLoader must exist before any refresh, and bindViews must run before showApps
        // touches the grids.
        appListLoader = new AppListLoader();

        bindViews();

        //New Native Ad (in Admob)  //
        loadNativeAd();

        appLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    }

    /**
     * Undoes the registration made in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * The receiver is given this activity and receives connectivity broadcasts only while the
     * screen is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

}
