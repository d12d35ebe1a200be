// A plain stand-in for the AdMob SDK: no network, no real ad.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {

    public CharSequence getHeadline() {
        return "Sample ad";
    }

    public List<NativeAd.Image> getImages() {
        // Always one plain grey image here, unlike AdMob, which gives the ad's own images.
        return Collections.singletonList(new NativeAd.Image());
    }

    public CharSequence getBody() {
        return "Ad body";
    }

    /** None. */
    public NativeAd.Image getLogo() {
        return null;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public CharSequence getAdvertiser() {
        return "Advertiser";
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
