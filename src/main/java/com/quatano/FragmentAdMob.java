package com.quatano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Shows a smart banner AdMob ad at the bottom of its layout.
 */
public class FragmentAdMob extends Fragment {
	private AdView adView;
	
	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		View view;
		LinearLayout layout;
		String id;

		view = inflater.inflate(R.layout.fragment_admob, container, false);
		layout = (LinearLayout)view.findViewById(R.id.viewFragBottom);

		// Add an admob advertisement
		id = t.getResources().getString(R.string.admob_id);
		// SMART_BANNER sizes the banner to the screen width. A new AdView is created each time
		// this runs.
		adView = new AdView(t, AdSize.SMART_BANNER, id);
		layout.addView(adView);
		adView.loadAd(new AdRequest());

		return view;
	}

	@Override
	public final void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
	}

	@Override
	public final void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
	}
	
	@Override
	public final void o() {
		// adView is still null if no view was ever created.
		super.o();
		
		// Destroy the ad view
		if(adView != null) adView.destroy();
	}
}
