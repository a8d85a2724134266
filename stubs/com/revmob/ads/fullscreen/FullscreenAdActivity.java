package com.revmob.ads.fullscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Plain stand-in for the RevMob SDK's full-screen ad activity (not the real SDK). */
public class FullscreenAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Ad");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFE65100); // dark orange
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> finish()); // a tap closes it, like Back
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) RevMobFullscreen.dismissShowing();
    }
}
