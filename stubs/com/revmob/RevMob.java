package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.RevMobFullscreen;

/** Plain stand-in for the RevMob SDK's RevMob class (not the real SDK); no network. */
public final class RevMob {

    private static RevMob session;

    private RevMob() { }

    /** Begins the session, or returns the one already begun. */
    public static RevMob start(Activity activity, String appId) {
        return session();
    }

    /**
     * The app's one session. One is begun here too when start() was never reached (the splash
     * skips it when the inventory query fails), so the manager's ads still have a session.
     */
    public static RevMob session() {
        if (session == null) session = new RevMob();
        return session;
    }

    public RevMobFullscreen createFullscreen(Activity activity, String placementId, RevMobAdsListener listener) {
        return new RevMobFullscreen(activity, listener);
    }
}
