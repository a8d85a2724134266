package com.quatano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import unnamed.SplashStartRunnable;
import unnamed.SplashInventoryListener;
import unnamed.SplashRevMobListener;
import unnamed.SplashSetupListener;
import unnamed.BillingHelper;
import unnamed.OnQueryInventoryFinishedListener;
import unnamed.Purchase;

/**
 * Splash screen that sets up billing and then opens ActivityManager, either when the 6-second
 * timer fires or on a pending finish.
 */
public class ActivitySplash extends Activity {
    public OnQueryInventoryFinishedListener inventoryListener;
    public final Handler handler = new Handler();
    public BillingHelper billingHelper;
    
	private Runnable finishRunnable;
    RevMobAdsListener adsListener;
    
	private String initId;
	private String bunnyId;
	private RevMob revMob;
	private RevMobFullscreen fullscreenAd;
	private boolean finishPending;
	private boolean adsRemoved;
    Dialog splashDialog;
    
	public ActivitySplash() {
		super();
		this.finishRunnable = new SplashStartRunnable(this);
		this.inventoryListener = new SplashInventoryListener(this);
		this.adsListener = new SplashRevMobListener(this);
		
		this.finishPending = false;
		this.adsRemoved = false;
	}

	public static Runnable getFinishRunnable(ActivitySplash splash) {
		return splash.finishRunnable;
	}

	public static void setAdsRemoved(ActivitySplash splash, boolean removed) {
		splash.adsRemoved = removed;
	}
	
	public static boolean hasPurchaseData(Purchase purchase) {
		return purchase.purchaseData != null;
	}

	public static boolean isAdsRemoved(ActivitySplash splash) {
		return splash.adsRemoved;
	}

	public static RevMobFullscreen getFullscreenAd(ActivitySplash splash) {
		return splash.fullscreenAd;
	}

	public static void markFinishPending(ActivitySplash splash) {
		splash.finishPending = true;
	}

	public final void dismissDialog() {
		if(splashDialog != null) {
			splashDialog.dismiss();
			splashDialog = null;
		}
	}
	
	/**
	 * Same file and key that ActivityManager and ActivityAbout read. commit writes synchronously.
	 */
	public final void saveAdsPreference() {
		SharedPreferences.Editor prefsEditor;
		SharedPreferences prefs;

		prefs = getSharedPreferences("sharedBunny", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putBoolean("removeAds", adsRemoved);
		prefsEditor.commit();
	}
	
	/**
	 * finish() removes the splash, so Back from the manager does not return here.
	 */
	public final void startManagerActivity() {
		Intent intent;
		
		// Start the manager class
		intent = new Intent();
		intent.setClass(this, ActivityManager.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Starts the RevMob session that ActivityManager later retrieves through RevMob.session().
	 */
	public final void initRevMob() {
        bunnyId = getResources().getString(R.string.revmob_bunny_id);
        initId = getResources().getString(R.string.revmob_init_id);
        revMob = RevMob.start(this, bunnyId);
        fullscreenAd = revMob.createFullscreen(this, initId, adsListener);
	}
	
	/**
	 * billingHelper is always created in onCreate here, so it is non-null until onDestroy.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the billing helper for handling
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			// Not handled by the billing helper, so pass it to super for handling
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String title, dolan, jimmy, and, shake, the, bake;
		
		// Call the super class method
		super.onCreate(savedInstanceState);

		// Set the layout and orientation
		setContentView(R.layout.dialog_splash);
		if(getResources().getBoolean(R.bool.screen_large)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Show the splashscreen as a dialog
		splashDialog = new Dialog(this, R.style.SplashScreen);
		splashDialog.setContentView(R.layout.dialog_splash);
		// The dialog is not cancelable, so Back cannot dismiss it. It is only closed by onPause or
		// dismissDialog.
		splashDialog.setCancelable(false);
		splashDialog.show();
		
		// Make sure we stop the timer from completing
		handler.removeCallbacks(finishRunnable);

        // Start the timer that runs the finish runnable
		handler.postDelayed(finishRunnable, 6000);

        dolan = getResources().getString(R.string.dolan);
        shake = getResources().getString(R.string.shake);
        jimmy = getResources().getString(R.string.jimmy);
        the = getResources().getString(R.string.the);
        bake = getResources().getString(R.string.bake);
        and = getResources().getString(R.string.and);

        title = new String();
        // Joined in the same order as in ActivityAbout.
        title = shake + bake + dolan + jimmy + and + the;
        
        // Set up the billing helper
		billingHelper = new BillingHelper(this, title);
		billingHelper.startSetup(new SplashSetupListener(this));
	}

	public void onDestroy() {
		super.onDestroy();
		
		// Garbage collection
		if(revMob != null) {
			revMob = null;
		}
		if(fullscreenAd != null) {
			fullscreenAd = null;
		}
		if(billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}

	/**
	 * A pause cancels the 6-second timer and closes the dialog. onResume reposts the timer unless
	 * finishPending leads on to ActivityManager at once.
	 */
	public void onPause() {
		super.onPause();
		
		// Make sure we stop the timer from completing
		handler.removeCallbacks(finishRunnable);
		
		// Dismiss the splash screen
		if(splashDialog != null) {
			splashDialog.dismiss();
			splashDialog = null;
		}
	}

	public void onResume() {
		super.onResume();
		
		// Start the manager if it is pending
		if(finishPending) {
			finishPending = false;
			startManagerActivity();
		} else {
			// Restart the timer that onPause cancelled
			handler.removeCallbacks(finishRunnable);
			handler.postDelayed(finishRunnable, 6000);
		}
	}

	public void onStart() {
		super.onStart();
	}
	
	public void onStop() {
		super.onStop();
	}
}
