/*
 * After billing setup succeeds on the splash screen, this checks that setup is done, flags the
 * helper as busy with an async inventory refresh, and runs the query on a new thread that reports
 * to the splash's inventory listener.
 */
package unnamed;

import android.os.Handler;

import com.quatano.ActivitySplash;

public final class SplashSetupListener implements OnIabSetupFinishedListener {

    final ActivitySplash splash;

    public SplashSetupListener(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public final void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) {
            BillingHelper helper = splash.billingHelper;
            OnQueryInventoryFinishedListener listener = splash.inventoryListener;
            // new Handler() binds to the looper of the thread that runs this callback.
            Handler handler = new Handler();
            helper.checkSetupDone("queryInventory");
            helper.flagStartAsync("refresh inventory");
            // Query the inventory off the main thread; results are posted back through the handler
            new Thread(new QueryInventoryTask(helper, handler, listener)).start();
        }
    }
}
