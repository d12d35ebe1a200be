// A plain stand-in for the Facebook Audience Network SDK: no network, no real ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    /** Displayed. */
    void d(Ad ad);

    /** Dismissed. */
    void e(Ad ad);
}
