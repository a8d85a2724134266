package com.revmob.ads.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.revmob.RevMobAdsListener;

/**
 * Plain stand-in for the RevMob SDK's RevMobFullscreen (not the real SDK). The ad is a local
 * placeholder; it "arrives" on the main thread after creation, as a network answer would.
 */
public final class RevMobFullscreen {

    static RevMobFullscreen showing; // the ad whose FullscreenAdActivity is open

    private final Activity activity;
    private final RevMobAdsListener listener;

    public RevMobFullscreen(Activity activity, RevMobAdsListener listener) {
        this.activity = activity;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRevMobAdReceived();
        });
    }

    public void show() {
        showing = this;
        activity.startActivity(new Intent(activity, FullscreenAdActivity.class));
        if (listener != null) listener.onRevMobAdDisplayed();
    }

    /** Called when the ad activity closes: reports the dismiss to the ad that opened it. */
    static void dismissShowing() {
        RevMobFullscreen ad = showing;
        showing = null;
        if (ad != null && ad.listener != null) ad.listener.onRevMobAdDismiss();
    }
}
