package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Plain stand-in for the Chartboost SDK's Chartboost class (not the real SDK). "More Apps" is a
 * plain placeholder view laid over the activity's content; nothing is fetched.
 */
public final class Chartboost {

    private static final Chartboost INSTANCE = new Chartboost();

    private Activity activity;
    private ChartboostDelegate delegate;
    private View moreApps; // the shown placeholder, or null

    private Chartboost() { }

    public static Chartboost sharedChartboost() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        if (activity != this.activity) moreApps = null; // a view shown in another activity is gone
        this.activity = activity;
        this.delegate = delegate;
    }

    public void startSession() { }

    public void onStart(Activity activity) { }

    public void onStop(Activity activity) { }

    public void onDestroy(Activity activity) {
        if (activity == this.activity) {
            this.activity = null;
            delegate = null;
            moreApps = null;
        }
    }

    public void cacheMoreApps() {
        if (delegate != null && delegate.shouldRequestMoreApps()) delegate.didCacheMoreApps();
    }

    public void showMoreApps() {
        if (activity == null || delegate == null || moreApps != null) return;
        if (!delegate.shouldDisplayMoreApps()) return;
        TextView view = new TextView(activity);
        view.setText("More Apps");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF4A148C); // deep purple
        view.setGravity(Gravity.CENTER);
        view.setClickable(true); // keeps taps off the content below
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moreApps = view;
        delegate.didShowMoreApps();
    }

    /** Closes the shown More Apps view; false when none is shown. */
    public boolean onBackPressed() {
        if (moreApps == null) return false;
        ViewGroup parent = (ViewGroup) moreApps.getParent();
        if (parent != null) parent.removeView(moreApps);
        moreApps = null;
        if (delegate != null) {
            delegate.didDismissMoreApps();
            delegate.didCloseMoreApps();
        }
        return true;
    }
}
