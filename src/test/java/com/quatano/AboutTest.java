/*
 * Drives ActivityAbout under Robolectric with the billing service bound. It checks the free and
 * paid gratitude texts and that Go Pro opens the store's purchase screen with request code 12434
 * while showing the wait spinner. It also checks how the screen reacts to each purchase outcome.
 */
package com.quatano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.android.vending.billing.IInAppBillingService;

import unnamed.IabResult;
import unnamed.Purchase;

/**
 * ActivityAbout: the free and paid texts, Go Pro through the store, and the purchase's outcomes
 * (those begin behind the purchase check).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    ActivityAbout about;

    /**
     * Runs before each test, so BillingHelper's bind intent reaches a service and setup can
     * finish.
     */
    @Before
    public void bindStore() {
        Host.bindStore();
    }

    /**
     * The flag is written before the activity is built, so the screen starts in its free or paid
     * form.
     */
    void open(boolean adsRemoved) {
        Host.storeAdsRemoved(adsRemoved);
        about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
    }

    String gratitude() {
        return ((TextView) about.findViewById(R.id.txtGratitude)).getText().toString();
    }

    /**
     * Reads the message of the most recent AlertDialog.
     */
    String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void goProRunsThePurchaseFlowAndABackOutShowsAnAlert() {
        open(false);
        assertEquals(about.getString(R.string.freeGratitude), gratitude());
        assertTrue(Host.shown(about, R.id.btnGoPro));

        Host.click(about, R.id.btnGoPro);
        ShadowActivity.IntentSenderRequest request = shadowOf(about).getLastIntentSenderRequest();
        // 12434 is the code the activity gives the purchase flow; the same number must be fed back
        // below for handleActivityResult to claim the result.
        assertEquals(12434, request.requestCode);
        assertTrue(Host.shown(about, R.id.pbWait));

        // The store's purchase screen is not rebuilt: the user backs out of it.
        shadowOf(about).callOnActivityResult(12434, Activity.RESULT_CANCELED, null);
        assertFalse(Host.shown(about, R.id.pbWait));
        assertTrue(Host.shown(about, R.id.viewAbout));
        // The alert carries IabResult text for -1005, whose description reads "User canceled".
        assertTrue(alert().contains("User canceled"));
    }

    /**
     * The stub answers getBuyIntent with response 7, so no purchase screen opens. Restoring the
     * bound service and tapping again checks that the refused attempt did not block a new purchase
     * flow.
     */
    @Test
    public void aRefusedBuyIntentLetsTheNextTapReachTheStore() {
        open(false);
        IInAppBillingService store = about.billingHelper.billingService;
        about.billingHelper.billingService = new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle refused = new Bundle();
                refused.putInt("RESPONSE_CODE", 7);
                return refused;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                return null;
            }
        };
        Host.click(about, R.id.btnGoPro);
        assertTrue(alert().contains("Unable to buy item"));

        about.billingHelper.billingService = store;
        Host.click(about, R.id.btnGoPro);
        assertEquals(12434, shadowOf(about).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void storedRemoveAdsShowsThePaidText() {
        open(true);
        assertEquals(about.getString(R.string.paidGratitude), gratitude());
        assertFalse(Host.shown(about, R.id.btnGoPro));
    }

    @Test
    public void purchaseOutcomes() throws Exception {
        open(false);
        // The spinner is shown first so each outcome can be checked for hiding it.
        about.showProgress(true);
        about.purchaseListener.onIabPurchaseFinished(new IabResult(6, "Store error"), null);
        // IabResult's toString starts with its message, e.g. "IabResult: Store error (response:
        // 6:Error)".
        assertTrue(alert().startsWith("IabResult: Store error"));
        assertFalse(Host.shown(about, R.id.pbWait));

        Purchase purchase = new Purchase("{\"productId\":\"" + about.getString(R.string.sku_remove_ads) + "\"}");
        // The SKU is right but the purchase data is null, so the activity rejects it despite the
        // success code.
        purchase.purchaseData = null;
        about.showProgress(true);
        about.purchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        assertEquals("Error purchasing. Authenticity verification failed.", alert());
        assertFalse(Host.shown(about, R.id.pbWait));

        purchase = new Purchase("{\"productId\":\"" + about.getString(R.string.sku_remove_ads) + "\"}");
        // With data present the purchase is accepted: removeAds is saved, and the paid text
        // replaces the Go Pro button.
        about.purchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        assertEquals("Thank you for going PRO!", alert());
        assertTrue(about.getSharedPreferences("sharedBunny", Context.MODE_PRIVATE).getBoolean("removeAds", false));
        assertEquals(about.getString(R.string.paidGratitude), gratitude());
        assertFalse(Host.shown(about, R.id.btnGoPro));
    }
}
