/*
 * intent() registers the spec under a fresh key and passes only that key. This lets this screen,
 * its MediaFragment and the preview find the same SelectionManager and options in the static
 * registries. Picking happens in the fragment's grid. Done, a single media tap, an accepted
 * preview or a captured photo all end in deliver(), which hands URIs and paths to the spec's
 * listener and finishes. onDestroy drops the key only when the activity is really finishing.
 */
package belvivo.sdk.ui.photopicker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belvivo.sdk.ui.photopicker.AlbumRegistry;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.adapter.MediaCursorAdapter;
import belvivo.sdk.ui.photopicker.config.SelectionSpec;
import belvivo.sdk.ui.photopicker.entity.Album;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.fragment.MediaFragment;
import belvivo.sdk.ui.photopicker.listener.SelectionListener;
import belvivo.sdk.ui.photopicker.selection.SelectionManager;

/**
 * The picker: a grid of the device's photos (and videos, after the spec) with a capture cell.
 * Done hands what is picked to the spec's listener and closes the picker.
 */
public class AlbumActivity extends FragmentActivity implements MediaCursorAdapter.OnCheckChangeListener,
        MediaCursorAdapter.OnCaptureClickListener, MediaCursorAdapter.OnMediaClickListener {
    /**
     * This is the intent extra name for the registry key; PreviewMediaActivity reads the same
     * name.
     */
    static final String EXTRA_KEY = "manage_key";
    private static final int REQUEST_PREVIEW = 1;
    private static final int REQUEST_CAPTURE = 2;

    private String key;
    private SelectionManager selection;
    private MediaFragment fragment;
    private TextView doneView;
    private Uri captureUri;

    public static void start(Activity activity, SelectionSpec spec) {
        activity.startActivity(intent(activity, spec));
    }

    public static Intent intent(Context context, SelectionSpec spec) {
        // Each call registers a new entry. The picker opened with this intent removes that entry
        // in its onDestroy.
        return new Intent(context, AlbumActivity.class).putExtra(EXTRA_KEY, AlbumRegistry.register(spec));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getStringExtra(EXTRA_KEY);
        selection = SelectionManager.registry.get(key);
        // Without a registered selection, because the key is missing or already unregistered,
        // there is nothing to show, so the screen closes at once.
        if (selection == null) {
            finish();
            return;
        }
        setContentView(R.layout.uxui_activity_album);
        doneView = findViewById(R.id.uxui_album_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(selection.getSelected());
            }
        });
        fragment = (MediaFragment) getSupportFragmentManager().findFragmentById(R.id.uxui_album_container);
        // After recreation the fragment manager restores the old fragment. Adding one only when
        // none is found keeps a second grid out of the container.
        if (fragment == null) {
            fragment = MediaFragment.newInstance(Album.all(), key);
            getSupportFragmentManager().beginTransaction().add(R.id.uxui_album_container, fragment).commit();
        }
        updateDone();
    }

    private void updateDone() {
        int count = selection.getSelected().size();
        // With 3 items picked, the label reads the done text followed by "(3)". With none picked
        // it shows the plain done text and is disabled, so done never delivers an empty list.
        doneView.setText(count > 0 ? getString(R.string.uxui_album_done) + "(" + count + ")" : getString(R.string.uxui_album_done));
        doneView.setEnabled(count > 0);
    }

    @Override
    public void onCheckedChanged(MediaCursorAdapter.MediaHolder holder, boolean checked, MediaItem item) {
        updateDone();
    }

    @Override
    public void onMediaClick(MediaItem item) {
        // Tapping a media item bypasses the selection and returns just that item.
        finishWithResult(Collections.singletonList(item));
    }

    @Override
    public void onCaptureClick() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The row is inserted first so the camera app writes the image into it. The insert may
        // return null.
        captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // When no camera app exists, the empty row is removed from the media store.
            if (captureUri != null) {
                getContentResolver().delete(captureUri, null, null);
            }
            captureUri = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW) {
            // The preview's done button returns RESULT_OK, so the current selection is delivered.
            if (resultCode == RESULT_OK) {
                finishWithResult(selection.getSelected());
            } else {
                // On back from the preview, picks may have changed on the shared selection, so the
                // grid and the done label are redrawn.
                fragment.refreshAdapter();
                updateDone();
            }
        } else if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && captureUri != null) {
            deliver(Collections.singletonList(captureUri), Collections.singletonList(pathOf(captureUri)));
        } else if (requestCode == REQUEST_CAPTURE && captureUri != null) {
            // When capture is cancelled or fails, the empty row inserted for it is deleted.
            getContentResolver().delete(captureUri, null, null);
            captureUri = null;
        }
    }

    private String pathOf(Uri uri) {
        // Reads the file path from the DATA column. The result is null when no row is found.
        // Try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private void finishWithResult(List<MediaItem> items) {
        List<Uri> uris = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            uris.add(item.getUri());
            paths.add(item.getPath());
        }
        deliver(uris, paths);
    }

    private void deliver(List<Uri> uris, List<String> paths) {
        // The listener gets parallel lists: index i of uris and index i of paths belong to the
        // same item.
        SelectionListener listener = AlbumRegistry.registry.get(key).getSpec().getOnSelectedListener();
        if (listener != null) {
            listener.onSelected(uris, paths, false);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false on a configuration change, so the key is kept and the recreated
        // activity still finds its selection.
        if (isFinishing() && key != null) {
            AlbumRegistry.unregister(key);
        }
    }
}
