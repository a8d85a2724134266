/*
 * Shows the About screen and sells a single in-app item that removes ads. onCreate reads the
 * "removeAds" flag from the "sharedBunny" preferences. Only when that flag is false does it load
 * the SKU, build a BillingHelper and start its setup with an AboutSetupListener. clickPro launches
 * the purchase flow and records the request code, listener and item type on the helper, so that
 * onActivityResult can hand the returned result back to it. Static helpers let other classes read
 * the SKU and set adsRemoved; saveAdsPreference and updateViews then store and show that flag.
 */
package com.quatano;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import unnamed.AboutPurchaseListener;
import unnamed.AboutSetupListener;
import unnamed.BillingHelper;
import unnamed.OnIabPurchaseFinishedListener;
import unnamed.IabResult;
import unnamed.Purchase;

public class ActivityAbout extends Activity {
	/**
	 * Null whenever ads were already removed at creation, because onCreate builds it only in the
	 * other case; onDestroy disposes it and clears it again.
	 */
	BillingHelper billingHelper;
	/**
	 * Created in the constructor around this activity; clickPro passes it to the helper as the
	 * receiver of purchase results.
	 */
	OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * Loaded from "removeAds" in onCreate. It decides both what updateViews shows and what
	 * saveAdsPreference writes back.
	 */
	private boolean adsRemoved;
	
	/**
	 * Assigned only in onCreate when ads are not removed, so it stays null otherwise.
	 */
	private String sku;
	
	public ActivityAbout() {
		super();
		this.purchaseListener = new AboutPurchaseListener(this);
		this.adsRemoved = false;
	}

	public static String getSku(ActivityAbout about) {
		return about.sku;
	}
	
	/**
	 * Tests only the purchase's data field, so passing a null purchase throws a
	 * NullPointerException.
	 */
	public static boolean hasPurchaseData(Purchase purchase) {
		return purchase.purchaseData != null;
	}

	public static void markAdsRemoved(ActivityAbout about) {
		about.adsRemoved = true;
	}
	
	/**
	 * Only reads adsRemoved. onStart calls it, so a later change to the flag shows up only after
	 * another call.
	 */
	public final void updateViews() {
		if(adsRemoved) {
			// Remove the "Go Pro" button
			findViewById(R.id.btnGoPro).setVisibility(View.GONE);

			// Update the gratitude text
			((TextView)findViewById(R.id.txtGratitude)).setText(getString(R.string.paidGratitude));
		} else {
			// Make sure the "Go Pro" button is visible
			findViewById(R.id.btnGoPro).setVisibility(View.VISIBLE);

			// Update the gratitude text 
			((TextView)findViewById(R.id.txtGratitude)).setText(getString(R.string.freeGratitude));
		}
	}
	
	/**
	 * A neutral button with a null listener still closes the dialog when tapped, because Android
	 * dialog buttons dismiss by default.
	 */
	public final void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
			
	    AlertDialog dialog=builder.create();
	    dialog.show();
	}
	
	/**
	 * Swaps the content view and the spinner so that exactly one of them is visible.
	 */
	public final void showProgress(boolean show) {
		if(show) {
			findViewById(R.id.viewAbout).setVisibility(View.GONE);
			findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.viewAbout).setVisibility(View.VISIBLE);
			findViewById(R.id.pbWait).setVisibility(View.GONE);
		}
	}
	
	/**
	 * commit() writes to disk synchronously and returns whether the write succeeded; that result
	 * is ignored here.
	 */
	public final void saveAdsPreference() {
		SharedPreferences.Editor prefsEditor;
		SharedPreferences prefs;

		prefs = getSharedPreferences("sharedBunny", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putBoolean("removeAds", adsRemoved);
		prefsEditor.commit();
	}
	
	public void clickPro(View v) {
		BillingHelper helper;
		String itemSku;
		OnIabPurchaseFinishedListener listener;
		IabResult result;
		Bundle buyIntentBundle;
		PendingIntent pendingIntent;
		int response;

		showProgress(true);
		
		// Launch the purchase flow for the remove ads item
		helper = billingHelper;
		itemSku = sku;
		listener = purchaseListener;
		// The setup check and the async flag must come before any billing call. Every failure
		// branch below calls flagEndAsync, while the successful launch leaves the operation open.
		helper.checkSetupDone("launchPurchaseFlow");
		helper.flagStartAsync("launchPurchaseFlow");

		if ("inapp".equals("subs") && !helper.subscriptionsSupported) {
			helper.flagEndAsync();
			result = new IabResult(-1009, "Subscriptions are not available.");
			if (listener != null) {
				listener.onIabPurchaseFinished(result, null);
			}
		} else {
			try {
				helper.logDebug("Constructing buy intent for " + itemSku + ", item type: inapp");
				buyIntentBundle = helper.billingService.getBuyIntent(3, helper.context.getPackageName(), itemSku, "inapp", "");
				// Any non-zero code counts as failure and is passed to the listener unchanged
				// inside the IabResult.
				response = helper.getResponseCode(buyIntentBundle);
				if (response != 0) {
					helper.logError("Unable to buy item, Error response: " + BillingHelper.describeResponse(response));
					helper.flagEndAsync();
					result = new IabResult(response, "Unable to buy item");
					if (listener != null) {
						listener.onIabPurchaseFinished(result, null);
					}
				} else {
					// The helper must hold the same request code that is passed to
					// startIntentSenderForResult, together with the listener and item type, so
					// that handleActivityResult can match the returned result and report it.
					pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
					helper.logDebug("Launching buy intent for " + itemSku + ". Request code: 12434");
					helper.requestCode = 12434;
					helper.purchaseListener = listener;
					helper.itemType = "inapp";
					startIntentSenderForResult(pendingIntent.getIntentSender(), 12434, new Intent(), 0, 0, 0);
				}
			} catch (IntentSender.SendIntentException e) {
				helper.logError("SendIntentException while launching purchase flow for sku " + itemSku);
				e.printStackTrace();
				// Each failure path ends the operation and reports through the listener with a null
				// purchase. This method never hides the progress view it showed at the start.
				helper.flagEndAsync();
				result = new IabResult(-1004, "Failed to send intent.");
				if (listener != null) {
					listener.onIabPurchaseFinished(result, null);
				}
			} catch (RemoteException e) {
				helper.logError("RemoteException while launching purchase flow for sku " + itemSku);
				e.printStackTrace();
				helper.flagEndAsync();
				result = new IabResult(-1001, "Remote exception while starting purchase flow");
				if (listener != null) {
					listener.onIabPurchaseFinished(result, null);
				}
			}
		}
	}
	
	/**
	 * The helper returns true when it consumed the result, for example one carrying request code
	 * 12434. Any other result falls through to the default handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the billing helper for handling
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			// Not handled by the billing helper, so pass it to super for handling
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * The flag is read before the layout is set. Devices whose screen_large resource is true are
	 * locked to landscape, and all others to portrait.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences prefs;
		String title, dolan, jimmy, and, shake, the, bake;
		
		super.onCreate(savedInstanceState);
		
		prefs = getSharedPreferences("sharedBunny", Context.MODE_PRIVATE);
		adsRemoved = prefs.getBoolean("removeAds", false);

		setContentView(R.layout.activity_about);
		if(getResources().getBoolean(R.bool.screen_large)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if(!adsRemoved) {
			sku = getResources().getString(R.string.sku_remove_ads);

	        dolan = getResources().getString(R.string.dolan);
	        the = getResources().getString(R.string.the);
	        shake = getResources().getString(R.string.shake);
	        and = getResources().getString(R.string.and);
	        bake = getResources().getString(R.string.bake);
	        jimmy = getResources().getString(R.string.jimmy);

	        title = new String();
	        // The pieces are joined in the fixed order shake, bake, dolan, jimmy, and, the. The
	        // helper receives only the joined string, so reordering these operands changes what it
	        // gets.
	        title = shake + bake + dolan + jimmy + and + the;
	        
			billingHelper = new BillingHelper(this, title);
			billingHelper.startSetup(new AboutSetupListener(this));
		}
	}
	
	/**
	 * Disposing releases the helper, and clearing the field keeps the disposed instance from being
	 * reused.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Garbage collection
		if(billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}

	/**
	 * Runs each time the screen becomes visible, so the button and text match the current
	 * adsRemoved.
	 */
	@Override
	public void onStart() {
		super.onStart();

		updateViews();
	}
}
