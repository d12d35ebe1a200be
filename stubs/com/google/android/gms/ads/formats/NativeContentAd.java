// A plain stand-in for the AdMob SDK: no network, no real ad.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {

    /** Headline. */
    public CharSequence b() {
        return "Sample ad";
    }

    /** Images. */
    public List<NativeAd.Image> c() {
        return Collections.singletonList(new NativeAd.Image());
    }

    /** Body. */
    public CharSequence d() {
        return "Ad body";
    }

    /** Logo: none. */
    public NativeAd.Image e() {
        return null;
    }

    /** Call to action. */
    public CharSequence f() {
        return "Open";
    }

    /** Advertiser. */
    public CharSequence g() {
        return "Advertiser";
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
