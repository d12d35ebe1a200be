/*
 * Loads one house ad, picked at random from a shared static list, and tells a listener once both
 * its picture and its click link are in hand. requestAd shuffles the list and hands the first
 * entry to loadAd, which starts an asynchronous Glide bitmap load and records the link. checkReady
 * then fires onAdLoaded when the bitmap arrives, and only while the loaded flag is still false.
 * All load state lives in static fields, so every instance shares it, and constructing a new
 * loader clears whatever an earlier one had loaded. After loading, showBitmap and bindClickToStore
 * put the picture and the link onto views.
 */
package kdm.app.world.callvoicechanger.a_splash.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Collections;

public class AdLoader {

    /**
     * An empty string means no link yet: checkReady treats it as not ready, and reset restores it.
     */
    private static String clickUrl = "";
    private final String TAG = "PubAdInterstitial";
    private AdListener listener;
    private Context context;
    /**
     * Static, so the bitmap outlives any one AdLoader until reset clears it or the next image load
     * replaces it.
     */
    private static Bitmap loadedBitmap;
    private static boolean showing = false;
    /**
     * Makes onAdLoaded fire at most once per reset; after a successful load, a later requestAd
     * fetches a new image but sends no second notice while this stays true.
     */
    private static boolean loaded = false;
    /**
     * Public and static; requestAd shuffles it in place, so its order changes for every reader.
     */
    public static ArrayList<AdData> ads = new ArrayList<>();

    public AdLoader(Context c) {
        context = c;
        // Clears the static state shared with any earlier loader, so a new instance starts
        // unloaded.
        reset();
    }

    /**
     * Glide delivers the bitmap asynchronously, after loadAd has already returned; with a null
     * context no request is made and no callback ever fires.
     */
    private void loadImage(String url) {
        if (context != null) {
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null && !resource.equals("")) {
                        loadedBitmap = resource;
                        checkReady();
                    } else
                        AdLoader.this.onLoadFailed("Can't load ad1 try again");
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // Any Glide failure resets all state and reports the fixed message to the
                    // listener.
                    AdLoader.this.onLoadFailed("Can't load ad1 try again");
                }
            });
        }
    }

    private void loadAd(AdData appData) {
        try {
            String link = appData.getImageUrl();
            loadImage(link);
            // If the link is null while nothing is loaded, the checkReady call below throws, and
            // the catch reports that as a failure.
            clickUrl = appData.getLink();
            // The bitmap is normally still null here, so this call usually only finds the ad not
            // ready; the ready notice comes from onResourceReady.
            checkReady();
        } catch (Exception e) {
            onLoadFailed("" + e.getMessage());
        }
    }

    private void onLoadFailed(String message) {
        // State is reset before the listener is called, so a listener that calls requestAd again
        // starts from cleared state.
        reset();
        if (listener != null) {
            listener.onAdFailed(message);
        }
    }

    private void checkReady() {
        if (!loaded) {
            // Both are required: a non-empty link and a bitmap.
            if (!clickUrl.equalsIgnoreCase("") && loadedBitmap != null) {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            } else
                loaded = false;
        }
    }

    private static void reset() {
        clickUrl = "";
        loadedBitmap = null;
        showing = false;
        loaded = false;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline.
     */
    public Boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * setListener must be called first; without a listener, or while showing, the method only
     * logs.
     */
    public void requestAd() {
        if (isOnline(context)) {
            if (listener != null) {
                if (!showing) {
                    if (ads != null && ads.size() > 0) {
                        // Shuffling and then taking index 0 gives a random pick on each call; a
                        // null entry at index 0 fails the request rather than trying the next
                        // entry.
                        Collections.shuffle(ads);
                        try {
                            if (ads.get(0) != null)
                                loadAd(ads.get(0));
                            else
                                onLoadFailed("No Ads Found");
                        } catch (Exception e) {
                            onLoadFailed("" + e.getMessage());
                        }
                    } else if (ads == null) {
                        onLoadFailed("No Ads Found");
                    } else if (ads.size() <= 0) {
                        onLoadFailed("No Ads Found");
                    }
                } else {
                    loaded = false;
                    Log.v(TAG, "Can't load while showing ad.");
                }
            } else {
                loaded = false;
                Log.v(TAG, "First you have to set PubAdListener.");
            }
        } else {
            // Offline, the same pick-and-load path still runs after loaded is cleared; the
            // connection problem is only logged at the end.
            loaded = false;
            if (listener != null) {
                if (!showing) {
                    if (ads != null && ads.size() > 0) {
                        Collections.shuffle(ads);
                        try {
                            if (ads.get(0) != null)
                                loadAd(ads.get(0));
                            else
                                onLoadFailed("No Ads Found");
                        } catch (Exception e) {
                            onLoadFailed("" + e.getMessage());
                        }
                    } else if (ads == null) {
                        onLoadFailed("No Ads Found");
                    } else if (ads.size() <= 0) {
                        onLoadFailed("No Ads Found");
                    }
                } else {
                    loaded = false;
                    Log.v(TAG, "Can't load while showing ad.");
                }
            } else {
                loaded = false;
                Log.v(TAG, "First you have to set PubAdListener.");
            }
            Log.v(TAG, "Check your internet connection.");
        }
    }

    public void bindClickToStore(View dialog) {//opens the ad's link when the view is clicked
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The click reads clickUrl when it happens, not when the listener is bound, so
                    // a later load changes the target.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(clickUrl)));
                } catch (ActivityNotFoundException e) {
                    if (context != null) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Before a load completes, or after reset, the bitmap is null and the ImageView is left with
     * no image.
     */
    public void showBitmap(ImageView imageView) {
        imageView.setImageBitmap(loadedBitmap);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * A concrete class with empty methods, so a caller overrides only the callbacks it needs.
     */
    public static class AdListener {
        public void onAdLoaded() {
        }

        public void onAdFailed(String error) {
        }
    }
}
