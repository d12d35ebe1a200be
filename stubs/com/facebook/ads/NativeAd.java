// A plain stand-in for the Facebook Audience Network SDK: no network, no real ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Load: succeeds on the main looper. */
    public void c() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a(NativeAd.this);
            }
        });
    }

    /** Icon. */
    public Image e() {
        return new Image();
    }

    /** Title. */
    public String g() {
        return "Sample ad";
    }

    /** Body. */
    public String h() {
        return "Ad body";
    }

    /** Call to action. */
    public String i() {
        return "Open";
    }

    /** Social context. */
    public String j() {
        return "Sponsored";
    }

    /** Shows one solid colour; nothing is downloaded. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(Color.GRAY));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static class Image {
    }
}
