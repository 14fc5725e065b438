/*
 * Drives Gallery187490 under Robolectric through its thumbnail grid, the handoff to
 * Gallery187490_Content and the long-press menu's wallpaper and share items. It also covers the
 * storage permission flow and the fallbacks when no app takes the set-as intent. AsyncTasks go to
 * a paused executor, so thumbnails decode only when a test calls background.runAll(), and idle()
 * then delivers their results on the main looper. choose() is the shared way into the context menu
 * and also checks its title and its two items.
 */
package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Gallery187490Test {
    /**
     * Asset names in grid order; asset() reads them to get the bytes that an export or a share
     * must match.
     */
    private static final String[] PHOTOS = {"photo1.png", "photo2.png", "photo3.png"};
    /**
     * Holds submitted AsyncTasks until runAll(), so each test decides when thumbnails decode.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private Gallery187490 activity;
    private RecyclerView grid;

    @Before
    public void launch() {
        // Must come before the activity is built, since setup already queues the thumbnail tasks.
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(Gallery187490.class).setup().get();
        grid = activity.findViewById(R.id.recycler);
    }

    @Test
    public void launchShowsTitleAndOneThumbnailPerPhoto() {
        // Decodes every queued thumbnail; the idle() that follows runs onPostExecute, which sets
        // the thumbnails on the views.
        background.runAll();
        idle();

        assertEquals(activity.getString(R.string.Gallery187490_activity_title), activity.getTitle());
        assertFalse(activity.shouldShowPromo());
        // Expected decoded width and height of each cell's thumbnail, in cell order.
        int[][] sizes = {{96, 64}, {64, 96}, {80, 80}};
        assertEquals(sizes.length, grid.getChildCount());
        for (int i = 0; i < sizes.length; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(sizes[i][0], bitmap.getWidth());
            assertEquals(sizes[i][1], bitmap.getHeight());
        }
    }

    @Test
    public void tapOpensThePhotoOnTheContentScreen() {
        // Taps the second cell, so position 1 must reach the content screen.
        grid.getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery187490_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));
        // Masks the flags, so other flags on the intent do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starts the content screen with the very intent the tap produced, checking the handoff
        // end to end.
        Gallery187490_Content content = Robolectric.buildActivity(Gallery187490_Content.class, intent).setup().get();
        Bitmap photo = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // 64 by 96 matches the second thumbnail, so the photo shown is the tapped one.
        assertEquals(64, photo.getWidth());
        assertEquals(96, photo.getHeight());
    }

    @Test
    public void wallpaperExportsEachPhotoUnderANewNameAndOffersSetAs() throws IOException {
        // Grants the permission up front, so the wallpaper item exports at once instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        choose(0, R.string.photo_context_menu_wallpaper);
        // A second export into the same folder must not overwrite the first, so it gets the name
        // wallpaper1.png.
        choose(2, R.string.photo_context_menu_wallpaper);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Black Lamborghini Huracan");
        assertArrayEquals(asset(0), Files.readAllBytes(new File(folder, "wallpaper.png").toPath()));
        assertArrayEquals(asset(2), Files.readAllBytes(new File(folder, "wallpaper1.png").toPath()));
        // The first broadcast is the media scan of the first export.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(folder, "wallpaper.png").getPath(), scan.getData().getPath());
        // The export is also inserted into MediaStore, with its file path in DATA.
        assertEquals(new File(folder, "wallpaper.png").getPath(), shadowOf(activity.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("content", attach.getData().getScheme());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Both the read and the write Uri grants must be set on the attach intent.
        assertEquals(grants, attach.getFlags() & grants);
    }

    @Test
    public void wallpaperWithoutPermissionRequestsItFirst() {
        // With neither the permission nor a rationale flag, the permission is requested directly.
        choose(1, R.string.photo_context_menu_wallpaper);
        PermissionsRequest direct = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, direct.requestCode);

        // Once a rationale is due, choosing wallpaper shows a dialog with the permission message
        // instead of requesting.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        choose(1, R.string.photo_context_menu_wallpaper);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Declining the rationale requests nothing, so the last request is still the direct one.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertSame(direct, shadowOf(activity).getLastRequestedPermission());
        // This time the rationale's positive button is pressed, which issues the request.
        choose(1, R.string.photo_context_menu_wallpaper);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Clears earlier starts so the test can show that a denial starts nothing.
        shadowOf(activity).clearNextStartedActivities();
        // A denied result starts nothing; the granted result below resumes the export and opens
        // the set-as chooser.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }

    @Test
    public void withoutASetAsAppTheWallpaperFallsBackToThePickerOrSetStream() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With activity checks on, starting an intent that nothing resolves throws, so the set-as
        // chooser cannot start here.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        // Registers a system picker so the live wallpaper chooser intent resolves.
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), picker);
        choose(0, R.string.photo_context_menu_wallpaper);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // a platform before the picker, whose storage is mounted for the export
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Saved so the finally block below can restore the real level for later tests.
        int sdk = Build.VERSION.SDK_INT;
        // Below ECLAIR_MR1, WallpaperHelper.isAvailable() is false, so the picker is skipped and
        // the photo is set through WallpaperManager directly.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ECLAIR);
        try {
            choose(1, R.string.photo_context_menu_wallpaper);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Photo 1 is 64 wide, so this is the photo that became the system wallpaper.
        assertEquals(64, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        // Two change broadcasts must still produce a single success toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStreamsEachPhotoThroughFileAssetProvider() throws IOException {
        for (int cell : new int[]{0, 2}) {
            choose(cell, R.string.photo_context_menu_share);
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The share type is image/jpeg even for png assets.
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Reading the Uri goes through FileAssetProvider.openAssetFile, so the bytes must
            // equal the asset's.
            try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
                assertArrayEquals(asset(cell), in.readAllBytes());
            }
        }
        // Uses the provider's authority with a path that names no asset.
        Uri missing = Uri.parse("content://com.priravel.Car.BlackLamborghiniHuracanWallpaper.provider.FileAssetProvider"
                + "/Gallery187490/gallery_0/missing.png");
        // The provider turns the asset IOException into FileNotFoundException, which reaches the
        // caller of openInputStream.
        assertThrows(FileNotFoundException.class, () -> activity.getContentResolver().openInputStream(missing));
    }

    /** Long-presses a grid cell and picks an item of its context menu. */
    private void choose(int cell, int item) {
        // The long press opens the context menu as an AlertDialog.
        grid.getChildAt(cell).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
        List<String> titles = new ArrayList<>();
        // Collects the item titles, so the next assertion checks for exactly wallpaper and then
        // share, in that order.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getListView().getAdapter().getItem(i)).getTitle().toString());
        }
        assertEquals(Arrays.asList(activity.getString(R.string.photo_context_menu_wallpaper),
                activity.getString(R.string.photo_context_menu_share)), titles);
        // Clicks by the position of the wanted title, so no item index is hard-coded.
        shadowOf(menu).clickOnItem(titles.indexOf(activity.getString(item)));
        // Runs the work that the click posted to the main looper.
        idle();
    }

    private byte[] asset(int index) throws IOException {
        try (InputStream in = activity.getAssets().open("Gallery187490/gallery_0/" + PHOTOS[index])) {
            return in.readAllBytes();
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, including AsyncTask results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
