/*
 * Drives the splash screen from RevMob fullscreen ad events. Whether an ad arrives or not, the
 * finish runnable is cancelled and the splash dialog dismissed. A received ad is then shown, while
 * a missing ad leads straight to the manager activity. Clicking or dismissing the ad marks the
 * splash as pending finish.
 */
package unnamed;

import com.quatano.ActivitySplash;
import com.revmob.RevMobAdsListener;

public final class SplashRevMobListener implements RevMobAdsListener {

    final ActivitySplash splash;

    public SplashRevMobListener(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public final void onRevMobAdClicked() {
        ActivitySplash.markFinishPending(splash);
    }

    @Override
    public final void onRevMobAdDismiss() {
        ActivitySplash.markFinishPending(splash);
    }

    @Override
    public final void onRevMobAdDisplayed() { }

    @Override
    public final void onRevMobAdNotReceived(String message) {
        splash.handler.removeCallbacks(ActivitySplash.getFinishRunnable(splash));
        splash.dismissDialog();
        splash.startManagerActivity();
    }

    @Override
    public final void onRevMobAdReceived() {
        splash.handler.removeCallbacks(ActivitySplash.getFinishRunnable(splash));
        splash.dismissDialog();
        ActivitySplash.getFullscreenAd(splash).show();
    }
}
