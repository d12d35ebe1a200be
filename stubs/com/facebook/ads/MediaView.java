// A plain stand-in for the Facebook Audience Network SDK: no network, no real ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one solid colour as the ad's media. */
    public void setNativeAd(NativeAd ad) {
        setBackground(new ColorDrawable(Color.GRAY));
    }
}
