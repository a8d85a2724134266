package unnamed;

import com.quatano.ActivitySplash;

public final class SplashStartRunnable implements Runnable {

    final ActivitySplash splash;

    public SplashStartRunnable(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        // The 6-second timer dismisses the splash dialog and opens ActivityManager.
        splash.dismissDialog();
        splash.startManagerActivity();
    }
}
