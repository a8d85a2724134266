package com.greystripe.sdk;

import android.content.Context;
import android.util.AttributeSet;

/** Plain stand-in for the Greystripe SDK's GSMobileBannerAdView (not the real SDK). */
public class GSMobileBannerAdView extends PlaceholderBanner {

    public GSMobileBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs, "Ad", 0xFF1565C0); // dark blue
    }
}
