/*
 * Shows a grid of thumbnails for images bundled in the app's assets and lets the user open one,
 * set it as wallpaper, or share it. onCreate sizes the grid from the display and gives the adapter
 * the asset list. Each holder forwards taps to onItemSelected and builds a long-press menu whose
 * item ids carry the adapter position. onContextItemSelected sends the wallpaper choice through a
 * storage permission check, keeping the position in selectedPosition so onRequestPermissionsResult
 * can finish the job later. Setting wallpaper either copies the asset into the shared pictures
 * folder and offers it to other apps through a chooser, or streams it straight to the wallpaper
 * manager. In the direct case the wallpaperPending flag ties the call to a receiver that confirms
 * the change.
 */
package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery187490 extends AndromoActivity implements OnPhotoSelectListener {
    private static boolean wallpaperEnabled = !LicenseChecker.isLicensed();
    private static boolean shareEnabled = true;
    private static AndromoActivity.PromoHelper promoHelper = new AndromoActivity.PromoHelper();
    /**
     * Holds -1 until onCreate fills it from IndexStore, so a value that is already set is not
     * reloaded.
     */
    int galleryIndex = -1;
    ThumbnailAdapter adapter;
    private int lastIndex = -1;
    /**
     * Set to true just before a direct setStream call and cleared on failure or when
     * WallpaperReceiver sees the change broadcast, so the success toast appears only for changes
     * this screen started.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    // layout manager stuff
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * Mode 1 selects a grid with spacing decoration; 0 or any other value selects a single-column
     * list without decoration.
     */
    private int layoutMode = 1;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    // permission checks for saving files on marshmallow+
    int requestCode;
    /**
     * Carries the chosen position across the asynchronous permission request until the result
     * callback can use it.
     */
    private int selectedPosition;

    // copies an asset image into the public pictures folder
    private Uri exportToPictures(int index, boolean sendBroadcast) {
        String path = getPhotoPath(index);
        Uri fileUri = null;
        File exportFile = null;

        if (path != "") {
            fileUri = Uri.parse(path);
            if (fileUri != null) {
                // export the file
                String contentPath = null;
                String filename = fileUri.getLastPathSegment();
                String extension = filename.substring(filename.lastIndexOf("."));

                // determine a filename
                if (sendBroadcast) {
                    if ((filename == null) || ("".equals(filename))) {
                        filename = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else if ((filename == null) || ("".equals(filename))) {
                    filename = "image";
                    extension = ".jpg";
                }

                // determine a save location and file
                final File pictureFolder;
                // On FROYO and later the public pictures directory API is used; older builds
                // assemble the same Pictures subfolder by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictureFolder = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            , File.separator + "Black Lamborghini Huracan");
                } else {
                    pictureFolder = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                                    + File.separator + "Black Lamborghini Huracan");
                }

                if (!pictureFolder.exists()) {
                    pictureFolder.mkdirs();
                }

                contentPath = pictureFolder.getAbsolutePath();
                if (contentPath != null) {
                    contentPath = buildUniquePath(contentPath,
                            filename, extension);
                }

                if (contentPath != null) {
                    fileUri = Uri.parse(contentPath);
                    if (fileUri != null) {
                        exportFile = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }

                // create the file
                if (exportFile != null) {
                    try {
                        // The descriptor comes from the asset path, and copyAsset closes both
                        // streams whether or not the copy succeeds.
                        copyAsset(getResources().getAssets().openFd(path), exportFile);
                        // update the media pool
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partly written copy so a failed export leaves no truncated
                        // image behind.
                        exportFile.delete();
                    }
                }
            }
        }

        return fileUri;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
     * that row's content Uri. If no row matches and the file exists, it inserts a row holding only
     * the path and returns the Uri from the insert. Otherwise it returns null. The chooser needs a
     * content Uri rather than a file path.
     */
    private static Uri findMediaUri(Context context, File file) {
        ContentResolver resolver = context.getContentResolver();
        String path = file.getAbsolutePath();

        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        // The cursor is closed on both the match and no-match branches before the method moves on.
        if (cur != null && cur.moveToFirst()) {
            int id = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
            cur.close();

            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cur != null) {
            cur.close();
        }

        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    private static String buildUniquePath(String path, String filename, String extension) {
        String testFilename = filename + extension;
        int count = 0;
        File testFile = new File(path, testFilename);
        while (testFile.exists()) {
            count++;
            testFilename = filename + Integer.toString(count) + extension;
            testFile = new File(path, testFilename);
        }
        return "file://" + path + File.separator + testFilename;
    }

    /**
     * Copies through an 8 KB buffer. A read or write error is saved, then both streams are closed,
     * and the last error seen is rethrown. A failure while closing therefore replaces an earlier
     * copy error, and the caller deletes dest when anything is thrown.
     */
    private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException {
        InputStream stream = null;
        OutputStream oStream = null;
        IOException error = null;
        try {
            byte[] buffer = new byte[8192];

            stream = new BufferedInputStream(afd.createInputStream());
            oStream = new BufferedOutputStream(new FileOutputStream(dest));

            int count = 0;
            while ((count = stream.read(buffer)) != -1) {
                oStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            error = e;
        } finally {
            if (error != null) {
                error.printStackTrace();
            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    error = e;
                }
            }

            if (oStream != null) {
                try {
                    oStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    error = e;
                }
            }

            if (error != null) {
                throw error;
            }
        }
    }

    /**
     * Maps a grid position to the full-size asset by indexing the photo_files array and prefixing
     * the gallery asset folder. An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        String path = "";
        String[] files = getResources().getStringArray(R.array.Gallery187490_photo_files);
        if (files[index] != "") {
            path = "Gallery187490/gallery_0/" + files[index];
        }
        return path;
    }

    private void setAsWallpaper(int index) {
        if (!wallpaperEnabled) {
            return;
        }
        // GINGERBREAD and later, or any device where WallpaperHelper reports support, use the
        // export-and-chooser route. Only older unsupported devices write the wallpaper directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSupported()) {
            launchSetAsChooser(index);
        } else {
            // use plain old set wallpaper
            String path = getPhotoPath(index);

            if (path != "") {
                try {
                    // The flag is raised before setStream so the wallpaper-changed broadcast
                    // caused by this call finds it set.
                    wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(path);
                    try {
                        WallpaperManager.getInstance(this).setStream(stream);
                    } finally {
                        stream.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the asset and asks the user which app should use it, for example a wallpaper or
     * contact photo setter. If no app accepts the request, it falls back to WallpaperHelper's
     * picker, or else to a direct setStream.
     */
    private void launchSetAsChooser(int index) {
        if (!wallpaperEnabled) {
            return;
        }
        Uri exportUri = null;
        String path = getPhotoPath(index);
        if (path == "") {
            return;
        }
        // export file
        exportUri = exportToPictures(index, wallpaperEnabled);

        // get the content uri
        Uri contentUri = findMediaUri(this, new File(exportUri.getPath()));

        if (contentUri != null) {
            final String mimeType = "image/*";
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(contentUri, mimeType);
            intent.putExtra("mimeType", mimeType);
            // The grant flags let the chosen app read the MediaStore content Uri, which it could
            // not otherwise open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent
                    , getString(R.string.set_as_chooser_title));
            // The chooser starts in a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //launch the picker
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException anfe) {
                //no app can accept ATTACH_DATA, set directly instead (if available)
                if (WallpaperHelper.isAvailable()) {
                    // Reached only when no activity can handle ATTACH_DATA.
                    WallpaperHelper.openPicker(this);
                } else {
                    // use plain old set wallpaper
                    try {
                        if (path != "") {
                            try {
                                wallpaperPending = true;
                                InputStream stream = getResources().getAssets().open(path);
                                try {
                                    WallpaperManager.getInstance(this).setStream(stream);
                                } finally {
                                    stream.close();
                                }
                            } catch (IOException e) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch (NullPointerException e) {
                        // ignored
                    }
                }
            }
        }
    }

    @Override
    public final void onItemSelected(int position) {
        // Resolves the detail screen class by name at runtime. If the class is absent the tap does
        // nothing. CLEAR_TOP reuses an existing detail screen, and index_position tells it which
        // photo to show.
        try {
            Class<?> cls =
                    Class.forName("com.priravel.Car.BlackLamborghiniHuracanWallpaper.Gallery187490_Content" );
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.open(this, intent);
        }
        catch(ClassNotFoundException e) {
            // content screen not present
        }
    }

    @Override
    protected final boolean showsAds() { return false; }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery187490_activity_title);
    }

    @Override
    protected final boolean shouldShowPromo() {
        return promoHelper.shouldShow(this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadBanner() {
        super.loadBanner();
        AdHelper.attach(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position stored by ThumbnailHolder.onCreateContextMenu. The
        // group id selects the action: 1 for wallpaper and 3 for share.
        int index = item.getItemId();
        // This filters out a holder whose position was unknown when the menu was built.
        if (index != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestCode = 2;
                        selectedPosition = index;
                        // With the permission already granted the wallpaper is set at once.
                        // Otherwise either a rationale dialog or the system request runs, and the
                        // result comes back through onRequestPermissionsResult with code 2.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String permissionText = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button asks for the permission; cancel
                                        // just closes the dialog and nothing is set.
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery187490.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        requestCode);
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this)
                                        .setMessage(permissionText)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();

                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        requestCode);
                            }
                        } else {
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent sendIntent = null;
                        if (shareEnabled) {
                            sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/jpeg");
                            // Shares through a content Uri made from the app's asset provider
                            // authority plus the asset path, so the receiving app streams the
                            // image without a copy being written.
                            String path = getPhotoPath(index);
                            if (path != "") {
                                sendIntent.putExtra(Intent.EXTRA_STREAM
                                        , Uri.parse("content://com.priravel.Car.BlackLamborghiniHuracanWallpaper.provider.FileAssetProvider/" + path));
                                sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));

                            } else {
                                // Leaves sendIntent null for an empty path, so nothing is started.
                                sendIntent = null;
                            }
                        }
                        if (sendIntent != null) {
                            startActivity(sendIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register to catch wallpaper changes
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole life of the activity so the confirmation toast can fire even
        // after an external app applies the wallpaper.
        registerReceiver(wallpaperReceiver, filter);

        // retrieve the last loaded index
        if (galleryIndex == -1) {
            galleryIndex = IndexStore.loadLastIndex(this);
        }
        initScreen();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // determine a column span based on the size of the view
            columnWidth = (Math.min((display.getWidth() / 3), (display.getHeight() / 3)));
            spanCount = (display.getWidth() / columnWidth);

            // Rounds the column count up when the width is not an exact multiple. For a 1920x1080
            // landscape display the width is 360 and 1920 / 360 gives 5, but 5 < 5.33, so
            // spanCount becomes 6.
            if (spanCount < (double) display.getWidth() / (double) columnWidth) {
                spanCount++;
            }

            // determine the actual column width for display
            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // columnWidth becomes the square thumbnail size, and this activity receives taps
            // through OnPhotoSelectListener.
            adapter = new ThumbnailAdapter(this, columnWidth, this);

            if (layoutMode == 1) {
                // Spacing is added only in grid mode, matching the GridLayoutManager chosen above.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

        AdHelper.attach(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position saved in onContextItemSelected before the permission
                    // request was made.
                    setAsWallpaper(selectedPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        Resources resources;
        /**
         * Thumbnails are read from photo_index_files, while getPhotoPath uses photo_files for the
         * full image. Both arrays are indexed by the same position, so their entries must stay in
         * the same order.
         */
        int photoFilesRes = R.array.Gallery187490_photo_index_files;
        String[] photoFiles;
        private int thumbSize;
        private OnPhotoSelectListener listener;
        private ImageLoader imageLoader = null;

        public ThumbnailAdapter(Context context, int thumbnailSize, OnPhotoSelectListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesRes);
            thumbSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            if (thumbHolder != null) {
                if (thumbHolder.thumbnail != null) {
                    // The path is stored as the view's tag while a load may be pending. The tag is
                    // cleared once the drawable is applied right away.
                    String path = "Gallery187490/gallery_0/" + photoFiles[position];
                    ThumbnailLoadTask task = new ThumbnailLoadTask(thumbHolder.thumbnail, path);
                    // set the tag on the imageview
                    thumbHolder.thumbnail.setTag(path);
                    // load the image from the thumbnail cache
                    BitmapDrawable drawable = imageLoader.load(path, task);

                    // if the image is returned right away, set the thumb now
                    if (drawable != null) {
                        thumbHolder.thumbnail.setImageDrawable(drawable);
                        thumbHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, thumbSize, listener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            private OnPhotoSelectListener listener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView, int thumbnailSize, OnPhotoSelectListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // The long-press menu is attached only when at least one of the wallpaper or share
                // actions is enabled.
                if (Gallery187490.wallpaperEnabled || Gallery187490.shareEnabled) {
                    // set up context menu
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Forces each thumbnail to a square of the computed column width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    int position = getAdapterPosition();
                    listener.onItemSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position is passed as the menu item id. onContextItemSelected rejects
                // RecyclerView.NO_POSITION, which appears when the holder is not bound to a
                // position.
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group ids 1 and 3 must match the cases in onContextItemSelected.
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * An inner class, so it can read and clear the activity's wallpaperPending flag. It shows the
     * success toast only when this screen started the change.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
