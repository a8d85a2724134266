/*
 * Opens ActivitySplash with the billing bind action declared unbindable and removeAds stored as
 * false. Each branch is then driven either by calling the splash's listeners directly or by moving
 * the clock forward. next() gives the class name of the activity the splash started, or null.
 * Robolectric's getNextStartedActivity takes the intent off its queue, so each start can be read
 * once. adsRemoved() reads the flag the splash keeps in the sharedBunny preferences.
 */
package com.quatano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.revmob.ads.fullscreen.FullscreenAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.IabResult;
import unnamed.Inventory;
import unnamed.Purchase;

/**
 * The splash's branches after the inventory query and the RevMob answer. The store is unbound
 * here, so each answer is handed in as the query would.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    ActivityController<ActivitySplash> controller;
    ActivitySplash splash;

    @Before
    public void openSplash() {
        // Binding is refused, so no query answer ever arrives on its own. The timer tests rely on
        // this.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        Host.storeAdsRemoved(false);
        controller = Robolectric.buildActivity(ActivitySplash.class).setup();
        splash = controller.get();
    }

    String next() {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    boolean adsRemoved() {
        return splash.getSharedPreferences("sharedBunny", Context.MODE_PRIVATE).getBoolean("removeAds", false);
    }

    @Test
    public void failedQueryGoesStraightToTheManager() {
        // A non-zero response with no inventory sends the splash straight to the manager and
        // finishes it.
        splash.inventoryListener.onQueryInventoryFinished(new IabResult(6, "Error"), null);
        Intent manager = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityManager.class.getName(), manager.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The started intent is built into a real ActivityManager to check that it opens on
        // FragmentMain.
        assertTrue(Host.frame(Robolectric.buildActivity(ActivityManager.class, manager).setup().get()) instanceof FragmentMain);
    }

    @Test
    public void nothingOwnedKeepsTheAdsAndShowsTheSplashAd() {
        // Response 0 with an empty inventory means nothing is owned. The flag stays false and,
        // after idling, RevMob's fullscreen ad activity is started.
        splash.inventoryListener.onQueryInventoryFinished(new IabResult(0, "OK"), new Inventory());
        assertFalse(adsRemoved());
        Host.idle();
        assertEquals(FullscreenAdActivity.class.getName(), next());
    }

    @Test
    public void ownedRemoveAdsIsStoredAndSkipsTheAd() throws Exception {
        Inventory inventory = new Inventory();
        String sku = splash.getString(R.string.sku_remove_ads);
        // A purchase whose JSON names the remove-ads SKU, stored under that SKU.
        inventory.purchases.put(sku, new Purchase("{\"productId\":\"" + sku + "\"}"));
        splash.inventoryListener.onQueryInventoryFinished(new IabResult(0, "OK"), inventory);
        assertTrue(adsRemoved());
        assertEquals(ActivityManager.class.getName(), next());
    }

    @Test
    public void unboundStoreOpensTheManagerAfterSixSeconds() {
        // With no answer arriving, the splash opens the manager by itself after 6000 ms.
        Host.advance(6000);
        assertEquals(ActivityManager.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPauseBeforeTheTimerStillOpensTheManagerAfterResuming() {
        Host.advance(3000);
        controller.pause().resume();
        Host.advance(5000);
        // At 8 s nothing has opened yet. The manager appears at 9 s, which is six seconds after
        // the resume at 3 s.
        assertNull(next());
        Host.advance(1000);
        assertEquals(ActivityManager.class.getName(), next());
    }

    @Test
    public void noAdGoesStraightToTheManager() {
        // With no ad to show, the manager opens at once.
        splash.adsListener.onRevMobAdNotReceived("no fill");
        assertEquals(ActivityManager.class.getName(), next());
        assertTrue(splash.isFinishing());
    }
}
