package com.google.ads;

/** Plain stand-in for the AdMob SDK's AdRequest (not the real SDK): carries nothing. */
public final class AdRequest {
}
