/*
 * Relays RevMob ad events to the manager activity. Whether an ad arrived is stored as a loaded
 * flag, and a click or a dismissal marks the activity as pending finish.
 */
package unnamed;

import com.quatano.ActivityManager;
import com.revmob.RevMobAdsListener;

public final class ManagerRevMobListener implements RevMobAdsListener {

    final ActivityManager manager;

    public ManagerRevMobListener(ActivityManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onRevMobAdClicked() {
        ActivityManager.setPendingFinish(manager);
    }

    @Override
    public final void onRevMobAdDismiss() {
        ActivityManager.setPendingFinish(manager);
    }

    @Override
    public final void onRevMobAdDisplayed() { }

    @Override
    public final void onRevMobAdNotReceived(String message) {
        // A missed ad sets the flag back to false, so an earlier loaded state does not carry over.
        ActivityManager.setAdLoaded(manager, false);
    }

    @Override
    public final void onRevMobAdReceived() {
        ActivityManager.setAdLoaded(manager, true);
    }
}
