package com.quatano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.revmob.ads.fullscreen.FullscreenAdActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part in tests: the store's stand-in bound for BillingHelper, looper steps, clicks.
 */
public final class Host {

    private Host() { }

    /** Binds the store's stand-in for BillingHelper's bind intent, as a device with the store would. */
    public static void bindStore() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.setupService(InAppBillingService.class).onBind(bind));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, letting other threads finish their part. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void storeAdsRemoved(boolean removed) {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedBunny", Context.MODE_PRIVATE)
                .edit().putBoolean("removeAds", removed).commit();
    }

    /** ActivityManager as the splash opens it, with or without "removeAds" stored. */
    public static ActivityController<ActivityManager> startManager(boolean adsRemoved) {
        storeAdsRemoved(adsRemoved);
        return Robolectric.buildActivity(ActivityManager.class).setup();
    }

    /** Opens the placeholder ad that the activity started, and closes it as a user would. */
    public static void closeAd(Activity opener) {
        Intent ad = shadowOf(opener).getNextStartedActivity();
        ActivityController<FullscreenAdActivity> controller = Robolectric.buildActivity(FullscreenAdActivity.class, ad).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
    }

    public static Object frame(ActivityManager manager) {
        return manager.getSupportFragmentManager().findFragmentById(R.id.viewFragmentFrame);
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
