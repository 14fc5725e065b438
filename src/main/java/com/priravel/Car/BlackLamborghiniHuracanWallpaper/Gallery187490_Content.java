/*
 * Reads the position from the starting intent, looks that file name up in the photo list resource
 * and decodes the asset under Gallery187490/gallery_0 into the photo view. initScreen() runs first
 * because it sets the layout that holds R.id.photo.
 */
package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the photo at the position that Gallery187490 hands over in "index_position". */
public class Gallery187490_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen();
        // Without the extra, the first photo is shown.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] files = getResources().getStringArray(R.array.Gallery187490_photo_files);
        try {
            InputStream stream = getAssets().open("Gallery187490/gallery_0/" + files[position]);
            try {
                ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(stream, null));
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            // If the asset cannot be opened, the screen stays up without the photo.
            e.printStackTrace();
        }
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery187490_activity_title);
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_content_main);
    }
}
