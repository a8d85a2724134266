package com.google.ads;

/** Plain stand-in for the AdMob SDK's AdSize (not the real SDK). */
public final class AdSize {

    /** Full width, 50dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
