/*
 * Runs one MediaStore query per load call on a fresh background thread and posts the resulting
 * cursor to the main thread, where LoaderCallback.onCursorLoaded takes ownership of it. query
 * builds the selection from the spec looked up by manageKey and from the album. It falls back to
 * an empty cursor when the resolver returns none, and for the all album with the camera on it puts
 * a one-row capture cursor first. init must run before load; once destroy has run, each result
 * that arrives is closed instead of delivered.
 */
package belvivo.sdk.ui.photopicker.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.ui.photopicker.AlbumRegistry;
import belvivo.sdk.ui.photopicker.config.SelectionSpec;
import belvivo.sdk.ui.photopicker.entity.Album;
import belvivo.sdk.ui.photopicker.entity.MediaItem;

/**
 * Queries MediaStore off the main thread for an album's media (images, videos or both, after the
 * picker's spec), newest first, and hands the cursor back on the main thread. With the camera on,
 * the "all" album starts with the capture row (id MediaItem.ALL_ID).
 */
public class MediaLoader {
    /**
     * Column order here is the order of every row, including the hand-built capture row in query,
     * which has one value per column.
     */
    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.BUCKET_ID, "duration"};

    private Context context;
    private LoaderCallback callback;
    /**
     * Written by destroy and read by the posted runnables; volatile makes the write seen on the
     * main thread. It is never reset, so after destroy every later load is dropped too.
     */
    private volatile boolean destroyed;

    public void init(Context context, LoaderCallback callback) {
        // The application context keeps the loader from holding on to an Activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void load(String manageKey, final Album album) {
        // The spec is read on the calling thread, before the background thread starts.
        final SelectionSpec spec = AlbumRegistry.registry.get(manageKey).getSpec();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Cursor cursor = query(spec, album);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A dropped cursor is closed here, as no callback will own it.
                        if (destroyed) {
                            cursor.close();
                        } else {
                            callback.onCursorLoaded(cursor);
                        }
                    }
                });
            }
        }, "media-loader").start();
    }

    private Cursor query(SelectionSpec spec, Album album) {
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.SIZE + ">0 AND ");
        List<String> args = new ArrayList<>();
        // When both image-only and video-only are set, image-only wins.
        if (spec.isImageOnly() || spec.isVideoOnly()) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(spec.isImageOnly() ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?,?)");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        if (album != null && !album.isAll()) {
            selection.append(" AND " + MediaStore.MediaColumns.BUCKET_ID + "=?");
            args.add(album.getId());
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, selection.toString(),
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // ContentResolver.query may return null; an empty cursor with the same columns keeps the
        // callback's input non-null.
        if (cursor == null) {
            cursor = new MatrixCursor(PROJECTION);
        }
        if (spec.isShowCamera() && (album == null || album.isAll())) {
            MatrixCursor capture = new MatrixCursor(PROJECTION);
            capture.addRow(new Object[]{MediaItem.ALL_ID, "", "", "", 0, 0, 0, "", 0});
            // MergeCursor walks capture first, so the capture row sits at position 0 ahead of the
            // media.
            cursor = new MergeCursor(new Cursor[]{capture, cursor});
        }
        return cursor;
    }

    /**
     * Results still on their way are dropped.
     */
    public void destroy() {
        destroyed = true;
        if (callback != null) {
            callback.onLoaderReset();
        }
    }

    public interface LoaderCallback {
        void onCursorLoaded(Cursor cursor);

        void onLoaderReset();
    }
}
