package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.RevMobFullscreen;

/** Plain stand-in for the RevMob SDK's RevMob class (not the real SDK); no network. */
public final class RevMob {

    private static RevMob session;

    private RevMob() { }

    /** Begins the session, or returns the one already begun. */
    public static RevMob start(Activity activity, String appId) {
        if (session == null) session = new RevMob();
        return session;
    }

    /** The session begun by start(), or null before it. */
    public static RevMob session() {
        return session;
    }

    public RevMobFullscreen createFullscreen(Activity activity, String placementId, RevMobAdsListener listener) {
        return new RevMobFullscreen(activity, listener);
    }
}
