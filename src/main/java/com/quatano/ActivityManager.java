/*
 * Hosts the game's screens as fragments in viewFragmentFrame and routes every button press they
 * report through onButtonSelected. When ads are not removed, onResume creates a fullscreen ad, and
 * static setters let other classes set adLoaded and pendingFinish. When the last question is
 * answered, the results bundle is kept and the ad is shown if loaded; otherwise the finish screen
 * appears at once. Once pendingFinish is set, the next onResume clears both flags and shows the
 * finish screen with the kept bundle. The Chartboost library is set up in onStart, stopped in
 * onStop and destroyed in onDestroy, and it gets the first chance to handle a back press.
 */
package com.quatano;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import unnamed.ManagerChartboostListener;
import unnamed.ManagerRevMobListener;
import unnamed.ButtonSelectedListener;

public class ActivityManager extends FragmentActivity implements ButtonSelectedListener {
	/**
	 * Read in onCreate and used for every fullscreen ad this activity creates.
	 */
	private String revmobFinishId;
	RevMobAdsListener adsListener;
	private ChartboostDelegate chartboostDelegate;

	private RevMob revMob;
	private RevMobFullscreen fullscreenAd;
	private Chartboost chartboost;
	/**
	 * Holds the finish results while the fullscreen ad is on screen, until onResume passes them to
	 * showFinishFragment.
	 */
	private Bundle savedBundle;

	/**
	 * Set through setPendingFinish and cleared by onResume or onDestroy.
	 */
	private boolean pendingFinish;
	private boolean adLoaded;
	private boolean adsRemoved;

	public ActivityManager() {
		super();
		this.adsListener = new ManagerRevMobListener(this);
		this.chartboostDelegate = new ManagerChartboostListener(this);
		this.pendingFinish = false;
		this.adLoaded = false;
		this.adsRemoved = false;
	}

	/**
	 * When ads are not removed, it first creates a new fullscreen ad from the session set in
	 * onResume. It then removes the current fragment and adds a FragmentFinish in two separate
	 * transactions, neither of which goes on the back stack.
	 */
	private void showFinishFragment(Bundle results) {
		FragmentTransaction transaction;

		// Show the finish fragment
		if (!adsRemoved) {
			fullscreenAd = revMob.createFullscreen(this, revmobFinishId, adsListener);
		}
		Fragment fragQuiz = getSupportFragmentManager().findFragmentById(R.id.viewFragmentFrame);
		getSupportFragmentManager().beginTransaction().remove(fragQuiz).commit();
		fragQuiz = new FragmentFinish();
		fragQuiz.setArguments(results);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.viewFragmentFrame, fragQuiz);
		transaction.commit();
	}
	
	public static void setPendingFinish(ActivityManager mgr) {
		mgr.pendingFinish = true;
	}

	public static void setAdLoaded(ActivityManager mgr, boolean val) {
		mgr.adLoaded = val;
	}
	
	public static Chartboost getChartboost(ActivityManager mgr) {
		return mgr.chartboost;
	}
	
	/**
	 * Play, high score and the quiz modes replace the frame's fragment and push a back stack
	 * entry, so Back returns to the previous screen.
	 */
	@Override
	public final void onButtonSelected(View v, Bundle bundle) {
		FragmentTransaction transaction;

		// Handle the selected button
		switch (v.getId()) {
			case R.id.btnPlay:
			    Fragment modeFrag = new FragmentMode();
			    transaction = getSupportFragmentManager().beginTransaction();
			    transaction.replace(R.id.viewFragmentFrame, modeFrag);
			    transaction.addToBackStack(null);
			    transaction.commit();

			    break;

			case R.id.btnAbout:
				Intent intent = new Intent(this, ActivityAbout.class);
				startActivity(intent);
				break;

			case R.id.btnMore:
				chartboost.showMoreApps();
				break;

			case R.id.btnHiScore:
			    Fragment scoreFrag = new FragmentHiScore();
			    transaction = getSupportFragmentManager().beginTransaction();
			    transaction.replace(R.id.viewFragmentFrame, scoreFrag);
			    transaction.addToBackStack(null);
			    transaction.commit();

				break;

			case R.id.btnSurvival:
			case R.id.btnAll:
			case R.id.btnFifty:
			case R.id.btnTwenty:
			case R.id.btnTen:
				// Create the quiz fragment and pass in data from the button
				Fragment quizFrag = new FragmentQuiz();
			    transaction = getSupportFragmentManager().beginTransaction();
				quizFrag.setArguments(bundle);
			    transaction.replace(R.id.viewFragmentFrame, quizFrag);
			    transaction.addToBackStack(null);
			    transaction.commit();

			    break;

			case R.id.btnRetry:
				// Replace the finish fragment with a new quiz fragment and pass in data from the button
				Fragment fragQuiz = getSupportFragmentManager().findFragmentById(R.id.viewFragmentFrame);
				// Remove-then-add, without a back stack entry, so retrying again and again never
				// makes the back history longer.
				getSupportFragmentManager().beginTransaction().remove(fragQuiz).commit();
				fragQuiz = new FragmentQuiz();
				fragQuiz.setArguments(bundle);
				transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.viewFragmentFrame, fragQuiz);
				transaction.commit();

				break;

			case R.id.btnMenu:
				// Remove the finish fragment and pop the back stack
				Fragment fragFinish = getSupportFragmentManager().findFragmentById(R.id.viewFragmentFrame);
				getSupportFragmentManager().beginTransaction().remove(fragFinish).commit();
				// Pops the most recent back stack entry after the finish fragment is removed.
				getSupportFragmentManager().popBackStack();

				break;
				
			case R.id.viewQuestion:
				// This question is answered, and it's the last question, so show the ad if ready, otherwise just go to the
				// finish fragment
				if(adLoaded) {
					// The bundle is saved before show() so that onResume can still build the
					// finish screen after the ad closes.
					savedBundle = bundle;
					fullscreenAd.show();
				} else {
					showFinishFragment(bundle);
				}
				
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Let Chartboost handle the back press first, otherwise proceed with a regular back key event
		if(!chartboost.onBackPressed()) {
			Fragment fragQuiz = getSupportFragmentManager().findFragmentById(R.id.viewFragmentFrame);
			getSupportFragmentManager().beginTransaction().remove(fragQuiz).commit();
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences prefs;

		super.onCreate(savedInstanceState);
		
		prefs = getSharedPreferences("sharedBunny", Context.MODE_PRIVATE);
		adsRemoved = prefs.getBoolean("removeAds", false);
		
		// The no-ads layout is chosen from the stored flag, which is read before the view is set.
		setContentView(adsRemoved ? R.layout.activity_main_noads : R.layout.activity_main);
		if(getResources().getBoolean(R.bool.screen_large)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		revmobFinishId = getResources().getString(R.string.revmob_finish_id);

		// Display the first screen of the application, as long as this isn't a re-init
		if (findViewById(R.id.viewFragmentFrame) != null) {
			// On re-creation the FragmentManager restores the fragments it already had, so adding
			// FragmentMain again would stack a second copy.
			if (savedInstanceState != null) {
				return;
			}
			Fragment firstFrag = new FragmentMain();
			getSupportFragmentManager().beginTransaction().add(R.id.viewFragmentFrame, firstFrag).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		chartboost.onDestroy(this);

		if(revMob != null) {
			revMob = null;
		}
		if(fullscreenAd != null) {
			fullscreenAd = null;
		}
		// Resetting both flags keeps a stale ad state from affecting the next creation.
		pendingFinish = false;
		adLoaded = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(!adsRemoved) {
			// After an ad, pendingFinish wins: both flags clear and the finish screen shows
			// savedBundle. Otherwise a new session and ad are requested only while no ad is
			// loaded.
			if(pendingFinish) {
				pendingFinish = false;
				adLoaded = false;
				showFinishFragment(savedBundle);
			} else if(!adLoaded) {
				revMob = RevMob.session();
				fullscreenAd = revMob.createFullscreen(this, revmobFinishId, adsListener);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		String id;
		String sig;

		// Get references to the ad service objects
		chartboost = Chartboost.sharedChartboost();
		id = getResources().getString(R.string.chartboost_id);
		sig = getResources().getString(R.string.chartboost_sig);
		// Order matters: onCreate registers the id, signature and delegate, startSession and
		// cacheMoreApps prepare the content that btnMore shows, and onStart comes last.
		chartboost.onCreate(this, id, sig, chartboostDelegate);

		// Start the session and cache more apps
		chartboost.startSession();
		chartboost.cacheMoreApps();
		
		// Lastly, the chartboost onStart
		chartboost.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Balances the Chartboost onStart call made in onStart.
		chartboost.onStop(this);
	}
}
