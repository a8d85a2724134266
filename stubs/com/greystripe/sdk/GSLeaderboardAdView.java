package com.greystripe.sdk;

import android.content.Context;
import android.util.AttributeSet;

/** Plain stand-in for the Greystripe SDK's GSLeaderboardAdView (not the real SDK). */
public class GSLeaderboardAdView extends PlaceholderBanner {

    public GSLeaderboardAdView(Context context, AttributeSet attrs) {
        super(context, attrs, "Ad (leaderboard)", 0xFF2E7D32); // dark green
    }
}
