/*
 * Shows a Greystripe ad and refreshes it on a timer while the fragment is resumed. onCreateView
 * inflates one layout and casts its gsBanner view to a leaderboard view on large screens or a
 * mobile banner otherwise, so only one of the two ad fields is set per instance. onResume
 * schedules refreshTask on the handler after refreshIntervalSeconds, and onPause cancels it. The
 * static getters return whichever field was set, and null for the other.
 */
package com.quatano;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.greystripe.sdk.GSLeaderboardAdView;
import com.greystripe.sdk.GSMobileBannerAdView;

import unnamed.StripeRefreshRunnable;

public class FragmentGreyStripe extends Fragment {
	
	private GSLeaderboardAdView leaderboardAd;
	private GSMobileBannerAdView bannerAd;
	private int refreshIntervalSeconds = 60;
	final Handler handler = new Handler();
	/**
	 * Built around this fragment, so it runs on the handler only between onResume and onPause.
	 */
	private Runnable refreshTask = new StripeRefreshRunnable( this );

	/**
	 * Null on small screens, because only bannerAd is assigned there.
	 */
	public static GSLeaderboardAdView getLeaderboardAdView( FragmentGreyStripe stripe ) {
		return stripe.leaderboardAd;
	}

	public static GSMobileBannerAdView getBannerAdView( FragmentGreyStripe stripe ) {
		return stripe.bannerAd;
	}

	@Override
	public final View onCreateView( final LayoutInflater inflater, 
									final ViewGroup container, Bundle savedInstanceState ) {
		final View v = inflater.inflate(R.layout.fragment_greystripe, container, false);
		
		// Both branches look up the same id, so the layout must place a view of the matching class
		// under gsBanner; a wrong type fails the cast.
		if ( this.getResources().getBoolean( R.bool.screen_large )) {
			//Tablet / Large screen device
			leaderboardAd = ( GSLeaderboardAdView ) v.findViewById(R.id.gsBanner);
			leaderboardAd.refresh();
		}
		else {
			//Phone / Small screen device
			bannerAd = ( GSMobileBannerAdView ) v.findViewById( R.id.gsBanner );
			bannerAd.refresh();
		}
		
		return v;
	}

	@Override
	public final void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override
	public final void onActivityCreated( final Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		handler.removeCallbacks( refreshTask );
		// Removing first stops repeated resumes from stacking duplicate posts; 60 seconds times
		// 1000 gives a 60000 ms delay.
		handler.postDelayed( refreshTask, refreshIntervalSeconds * 1000 );
	}


	@Override
	public final void onPause() {
		super.onPause();
		
		if( handler != null ){
			handler.removeCallbacks( refreshTask );
		}
	}

}
