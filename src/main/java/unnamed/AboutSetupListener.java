/*
 * Receives the billing setup result for the about screen; the callback checks for failure but
 * takes no action in either case.
 */
package unnamed;

import com.quatano.ActivityAbout;

public final class AboutSetupListener implements OnIabSetupFinishedListener {

    final ActivityAbout activity;

    public AboutSetupListener(ActivityAbout about) {
        activity = about;
    }

    @Override
    public final void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) { }
    }
}
