package com.revmob;

/** Plain stand-in for the RevMob SDK's RevMobAdsListener (not the real SDK). */
public interface RevMobAdsListener {

    void onRevMobAdClicked();

    void onRevMobAdDismiss();

    void onRevMobAdDisplayed();

    void onRevMobAdNotReceived(String message);

    void onRevMobAdReceived();
}
