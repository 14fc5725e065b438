package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: a screen names its layout and title, and initScreen() sets the content
 * view and the title from them.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract String getActivityTitle();

    protected abstract void initContentView();

    protected boolean showsAds() {
        return false;
    }

    /** The app's screens, by class name. */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getScreenTitle() {
        return getActivityTitle();
    }

    protected boolean shouldShowPromo() {
        return false;
    }

    /** The banner itself is placed by the screen, into its own ad layout. */
    public void loadBanner() {
    }

    protected void initScreen() {
        initContentView();
        setTitle(getActivityTitle());
    }

    public static class PromoHelper {
        /** The promo id "none" means the screen has no promo. */
        public boolean shouldShow(Context context, String promoId) {
            return !"none".equals(promoId);
        }
    }
}
