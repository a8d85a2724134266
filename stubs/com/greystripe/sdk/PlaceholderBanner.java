package com.greystripe.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Shared base of the plain Greystripe stand-ins (not the real SDK): a solid "Ad" banner. */
abstract class PlaceholderBanner extends TextView {

    PlaceholderBanner(Context context, AttributeSet attrs, String text, int colour) {
        super(context, attrs);
        setText(text);
        setTextColor(Color.WHITE);
        setBackgroundColor(colour);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE); // hidden until the first refresh()
    }

    /** Loads the ad again: shows it and redraws. */
    public void refresh() {
        setVisibility(View.VISIBLE);
        invalidate();
    }
}
