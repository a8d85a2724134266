/*
 * Builds ActivityManager through Host, with or without removed ads. It checks that the menu
 * buttons open the right fragment or activity and that back closes the More Apps overlay before
 * leaving. It also checks that each mode starts a quiz of its own length and that stored high
 * scores appear. Finally it checks that the ad layouts, orientation and banner refresh follow the
 * screen size and the removeAds flag.
 */
package com.quatano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.greystripe.sdk.GSLeaderboardAdView;
import com.greystripe.sdk.GSMobileBannerAdView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * ActivityManager's screens: the main menu, the modes, back, high scores and the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    @Test
    public void mainMenuOpensEachScreen() {
        ActivityManager manager = Host.startManager(false).get();
        Host.click(manager, R.id.btnPlay);
        assertTrue(Host.frame(manager) instanceof FragmentMode);
        // Back from a menu screen returns to FragmentMain.
        manager.onBackPressed();
        Host.idle();
        Host.click(manager, R.id.btnHiScore);
        assertTrue(Host.frame(manager) instanceof FragmentHiScore);
        manager.onBackPressed();
        Host.idle();
        assertTrue(Host.frame(manager) instanceof FragmentMain);
        Host.click(manager, R.id.btnAbout);
        assertEquals(ActivityAbout.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());

        ViewGroup content = manager.findViewById(android.R.id.content);
        Host.click(manager, R.id.btnMore);
        // More Apps is added to the content view as a second child, not as a fragment.
        assertEquals(2, content.getChildCount());
        assertEquals("More Apps", ((TextView) content.getChildAt(1)).getText().toString());
    }

    @Test
    public void backClosesMoreAppsFirstThenLeavesTheScreen() {
        ActivityManager manager = Host.startManager(false).get();
        ViewGroup content = manager.findViewById(android.R.id.content);
        Host.click(manager, R.id.btnMore);
        // The first back only removes the overlay; the second pops FragmentMain and finishes the
        // activity.
        manager.onBackPressed();
        Host.idle();
        assertEquals(1, content.getChildCount());
        assertTrue(Host.frame(manager) instanceof FragmentMain);
        assertFalse(manager.isFinishing());

        manager.onBackPressed();
        Host.idle();
        assertNull(Host.frame(manager));
        assertTrue(manager.isFinishing());
    }

    @Test
    public void eachModeStartsAQuizWithItsCount() {
        ActivityManager manager = Host.startManager(true).get();
        int[] buttons = {R.id.btnSurvival, R.id.btnTen, R.id.btnTwenty, R.id.btnFifty, R.id.btnAll};
        // Survival and Fifty both show 50 questions, and All shows 100.
        String[] counts = {"1/50", "1/10", "1/20", "1/50", "1/100"};
        Host.click(manager, R.id.btnPlay);
        for (int i = 0; i < buttons.length; i++) {
            Host.click(manager, buttons[i]);
            assertTrue(Host.frame(manager) instanceof FragmentQuiz);
            // The counter is read only after five seconds of looper time, letting the steps the
            // quiz posted on opening run.
            Host.advance(5000);
            assertEquals(counts[i], ((TextView) manager.findViewById(R.id.txtNumQuestion)).getText().toString());
            manager.onBackPressed();
            Host.idle();
            assertTrue(Host.frame(manager) instanceof FragmentMode);
        }
    }

    @Test
    public void highScoresShowTheStoredTopThree() {
        // Unset keys read as 0, as txtAllHi3 shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedBunny", Context.MODE_PRIVATE).edit()
                .putInt("ten1", 900).putInt("survival2", 450).commit();
        ActivityManager manager = Host.startManager(true).get();
        Host.click(manager, R.id.btnHiScore);
        assertEquals("900", text(manager, R.id.txtTenHi1));
        assertEquals("450", text(manager, R.id.txtSurvivalHi2));
        assertEquals("0", text(manager, R.id.txtAllHi3));
    }

    @Test
    public void mainScreenWithAdsHoldsBothBannersAndRefreshesGreyStripe() {
        ActivityController<ActivityManager> controller = Host.startManager(false);
        ActivityManager manager = controller.get();
        LinearLayout bottom = manager.findViewById(R.id.viewFragBottom);
        assertTrue(bottom.getChildAt(0) instanceof AdView && bottom.getChildAt(0).isShown());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, manager.getRequestedOrientation());

        View banner = manager.findViewById(R.id.gsBanner);
        assertTrue(banner instanceof GSMobileBannerAdView && banner.isShown());
        // The banner is hidden by hand to see the refresh bring it back: still hidden at 59 s,
        // shown again at 60 s.
        banner.setVisibility(View.GONE);
        Host.advance(59000);
        assertFalse(banner.isShown());
        Host.advance(1000);
        assertTrue(banner.isShown());

        // After pause the refresh stops, so two minutes later the banner is still gone.
        controller.pause();
        banner.setVisibility(View.GONE);
        Host.advance(120000);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void removedAdsGiveTheAdsFreeLayout() {
        ActivityManager manager = Host.startManager(true).get();
        assertNull(manager.findViewById(R.id.gsBanner));
        assertNull(manager.findViewById(R.id.viewFragBottom));
        assertTrue(Host.frame(manager) instanceof FragmentMain);
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreensTurnToLandscapeWithTheLeaderboard() {
        ActivityManager manager = Host.startManager(false).get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, manager.getRequestedOrientation());
        assertTrue(manager.findViewById(R.id.gsBanner) instanceof GSLeaderboardAdView);
    }

    @Test
    public void aRecreatedManagerKeepsItsScreenAndTheFinishAdId() throws Exception {
        ActivityManager manager = Host.startManager(false).recreate().get();
        assertTrue(Host.frame(manager) instanceof FragmentMain);
        // The field is private, so reflection reads it to check that the recreated activity set it
        // from the resource.
        Field finishId = ActivityManager.class.getDeclaredField("revmobFinishId");
        finishId.setAccessible(true);
        assertEquals(manager.getString(R.string.revmob_finish_id), finishId.get(manager));
    }

    static String text(ActivityManager manager, int id) {
        return ((TextView) manager.findViewById(id)).getText().toString();
    }
}
