// A plain stand-in for the AdMob SDK: no network, no real ad.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public static class Image {
        /** Its drawable: one solid colour. */
        public Drawable getDrawable() {
            return new ColorDrawable(Color.GRAY);
        }
    }
}
