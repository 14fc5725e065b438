package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not part of this build: it places no ad, and the ad area
 * stays empty.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static void attach(Activity activity, LinearLayout adLayout) {
    }
}
