/*
 * Starts the given intent from the given activity, so screens are opened through this call.
 */
package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import android.app.Activity;
import android.content.Intent;

/** Opens the app's screens. */
public final class Navigator {
    private Navigator() {
    }

    public static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
