// A plain stand-in for the Facebook Audience Network SDK: no network, no real ad.
package com.facebook.ads;

public interface AdListener {

    /** Loaded. */
    void a(Ad ad);

    void onError(Ad ad, AdError error);

    /** Clicked. */
    void b(Ad ad);

    /** Impression. */
    void c(Ad ad);
}
