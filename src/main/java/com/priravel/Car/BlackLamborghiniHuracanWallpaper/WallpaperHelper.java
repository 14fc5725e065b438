package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

/** What the device offers for setting a wallpaper besides WallpaperManager.setStream. */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /** The "set as" route exports the photo first, so it needs mounted external storage. */
    public static boolean isSupported() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The system's wallpaper picker came with API level 7. */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    public static void openPicker(Activity activity) {
        activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }
}
