/*
 * ImageLoader.load starts the task on a cache miss. doInBackground decodes on a worker thread, and
 * onPostExecute then caches the result and shows it on the main thread. The caller must tag the
 * view with the path beforehand, or the image is cached but not set.
 */
package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset into a thumbnail no smaller than the view, off the main thread, and caches it.
 * The image is set only if the view's tag still names this path (a recycled view names another).
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;
    private final Resources resources;
    private final int size;

    public ThumbnailLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        resources = imageView.getResources();
        // Uses the layout width: missing params give 0, and MATCH_PARENT or WRAP_CONTENT give
        // negative values; any size up to 0 turns sampling off.
        size = imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : 0;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while the shorter side would still reach size after one more
            // halving: a 400x300 asset with size 64 stops at 4 and decodes to 100x75.
            while (size > 0 && Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            return new BitmapDrawable(resources, decode(options));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // Opens a new stream for each pass, since the bounds pass has consumed the previous one.
        InputStream stream = resources.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null || drawable.getBitmap() == null) {
            return;
        }
        // Caches the result even when the view now shows another path, so the next load of this
        // path hits the cache.
        ImageLoader.getInstance(imageView.getContext()).cache.put(path, drawable);
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
