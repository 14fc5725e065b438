package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** Thumbnails by asset path: a memory cache, filled by ThumbnailLoadTask when it misses. */
public final class ImageLoader {
    private static ImageLoader instance;
    final LruCache<String, BitmapDrawable> cache;

    private ImageLoader() {
        // an eighth of the heap, counted in kilobytes
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Returns the cached thumbnail, or null after starting the task that loads it. */
    public BitmapDrawable load(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }
}
