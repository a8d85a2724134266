/*
 * Inflates the banner layout, puts an AdMob smart banner into its bottom container and loads it
 * with a default request. onDestroy releases the banner.
 */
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

public class FragmentAdMob extends Fragment {
	private AdView adView;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		LinearLayout layout;
		String id;

		view = inflater.inflate(R.layout.fragment_admob, container, false);
		layout = (LinearLayout)view.findViewById(R.id.viewFragBottom);

		// Add an admob advertisement
		id = getActivity().getResources().getString(R.string.admob_id);
		// The ad unit id comes from resources, and SMART_BANNER adapts its size to the screen
		// width.
		adView = new AdView(getActivity(), AdSize.SMART_BANNER, id);
		layout.addView(adView);
		adView.loadAd(new AdRequest());

		return view;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * adView is still null when onCreateView never ran, hence the check.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		
		// Destroy the ad view
		if(adView != null) adView.destroy();
	}
}
