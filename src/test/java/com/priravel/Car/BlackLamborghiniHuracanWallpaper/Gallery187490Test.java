package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Gallery187490Test {
    private final PausedExecutorService background = new PausedExecutorService();
    private Gallery187490 activity;
    private RecyclerView grid;

    @Before
    public void launch() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(Gallery187490.class).setup().get();
        grid = activity.findViewById(R.id.recycler);
    }

    @Test
    public void launchShowsTitleAndOneThumbnailPerPhoto() {
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.Gallery187490_activity_title), activity.getTitle());
        assertFalse(activity.shouldShowPromo());
        int[][] sizes = {{96, 64}, {64, 96}, {80, 80}};
        assertEquals(sizes.length, grid.getChildCount());
        for (int i = 0; i < sizes.length; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(sizes[i][0], bitmap.getWidth());
            assertEquals(sizes[i][1], bitmap.getHeight());
        }
    }
}
