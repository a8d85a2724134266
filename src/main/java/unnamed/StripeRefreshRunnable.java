/*
 * Refreshes the grey stripe fragment's ad. It refreshes the leaderboard view when the screen_large
 * resource is true and the banner view otherwise.
 */
package unnamed;

import com.quatano.FragmentGreyStripe;
import com.quatano.R;

public final class StripeRefreshRunnable implements Runnable {

    final FragmentGreyStripe stripe;

    public StripeRefreshRunnable(FragmentGreyStripe stripe) {
        this.stripe = stripe;
    }

    @Override
    public final void run() {

        if (stripe.getResources().getBoolean(R.bool.screen_large)) {
            FragmentGreyStripe.getLeaderboardAdView(stripe).refresh();

        } else {
            FragmentGreyStripe.getBannerAdView(stripe).refresh();
        }
    }
}
