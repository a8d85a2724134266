package unnamed;

import com.quatano.ActivitySplash;

public final class SplashStartRunnable implements Runnable {

    final ActivitySplash splash;

    public SplashStartRunnable(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        // Running this only dismisses the splash dialog.
        splash.dismissDialog();
    }
}
