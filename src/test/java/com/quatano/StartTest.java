package com.quatano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start in its host: the launcher opens the splash, which sets up billing, queries
 * the inventory, shows RevMob's splash ad and, once the ad is closed, opens the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startEndsOnTheMainMenu() throws InterruptedException {
        Host.bindStore();
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        Host.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);

        // The store owns nothing, so the ads stay on and the splash ad shows.
        splash.pause().stop();
        Host.closeAd(splash.get());
        splash.restart().resume();

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ActivityManager.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        ActivityManager manager = Robolectric.buildActivity(ActivityManager.class, next).setup().get();
        assertTrue(Host.frame(manager) instanceof FragmentMain);
        assertTrue(Host.shown(manager, R.id.btnPlay));
        System.out.println("Main menu shown");
    }
}
