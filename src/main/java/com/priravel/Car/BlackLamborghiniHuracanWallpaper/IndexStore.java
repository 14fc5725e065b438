package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import android.content.Context;

/** The gallery index last shown, kept in the app's preferences; 0 is the first gallery. */
public final class IndexStore {
    private IndexStore() {
    }

    public static int loadLastIndex(Context context) {
        return context.getSharedPreferences("IndexStore", Context.MODE_PRIVATE).getInt("last_index", 0);
    }
}
