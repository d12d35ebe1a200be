// A plain stand-in for the Facebook Audience Network SDK: no network, no real ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Load: succeeds on the main looper. */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.a(InterstitialAd.this);
            }
        });
    }

    /** Is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Show: a loaded ad is used up and reports displayed, then dismissed. */
    public void c() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.d(InterstitialAd.this);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.e(InterstitialAd.this);
            }
        });
    }
}
