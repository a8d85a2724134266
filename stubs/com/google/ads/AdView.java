package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Plain stand-in for the AdMob SDK's AdView (not the real SDK): a solid "Ad" banner, hidden
 * until loadAd().
 */
public class AdView extends TextView {

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF37474F); // blue grey
        setGravity(Gravity.CENTER);
        int height = Math.round(size.heightDp * activity.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setVisibility(View.GONE);
    }

    public void loadAd(AdRequest request) {
        setVisibility(View.VISIBLE);
    }

    public void destroy() {
        setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
    }
}
