/*
 * Shares the picker's SelectionManager through the key in its intent, so marks made here change
 * the same selection the grid shows. MediaLoader loads the album's cursor, and onCursorLoaded
 * turns its rows into the page list and opens the pager on the start item. The mark follows the
 * item on screen: it is redrawn on each page change, after loading and after each toggle. Done
 * sets RESULT_OK, which AlbumActivity takes as the signal to deliver the selection.
 */
package belvivo.sdk.ui.photopicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.ui.photopicker.AlbumRegistry;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.adapter.PreviewMediaAdapter;
import belvivo.sdk.ui.photopicker.entity.Album;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.fragment.PreviewMediaFragment;
import belvivo.sdk.ui.photopicker.loader.MediaLoader;
import belvivo.sdk.ui.photopicker.selection.SelectionManager;
import belvivo.sdk.ui.photopicker.widget.album.AlbumSelectView;

/**
 * Full-screen pages of an album's media, opened on one item. Its mark picks or unpicks the item
 * on screen; done returns RESULT_OK, back RESULT_CANCELED. A tap on the image hides or shows the
 * mark and done.
 */
public class PreviewMediaActivity extends FragmentActivity implements PreviewMediaFragment.OnPreviewClickListener,
        MediaLoader.LoaderCallback {
    private final List<MediaItem> items = new ArrayList<>();
    private SelectionManager selection;
    private MediaItem startItem;
    private MediaLoader loader;
    private ViewPager pager;
    private AlbumSelectView checkView;
    private View doneView;

    /**
     * The extra keys "album" and "media_item" must match the ones onCreate reads.
     */
    public static void start(Activity activity, Album album, MediaItem item, String manageKey, int requestCode) {
        Intent intent = new Intent(activity, PreviewMediaActivity.class)
                .putExtra("album", album).putExtra("media_item", item).putExtra(AlbumActivity.EXTRA_KEY, manageKey);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(AlbumActivity.EXTRA_KEY);
        selection = SelectionManager.registry.get(key);
        // An unknown key leaves nothing to mark, so the screen closes.
        if (selection == null) {
            finish();
            return;
        }
        setContentView(R.layout.uxui_activity_preview);
        pager = findViewById(R.id.uxui_preview_pager);
        checkView = findViewById(R.id.uxui_preview_check);
        doneView = findViewById(R.id.uxui_preview_done);
        startItem = getIntent().getParcelableExtra("media_item");
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the item currently on screen, found from the pager's position.
                toggle(items.get(pager.getCurrentItem()));
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMark(items.get(position));
            }
        });
        loader = new MediaLoader();
        loader.init(this, this);
        // Pages appear only once the loader calls onCursorLoaded.
        loader.load(key, (Album) getIntent().getParcelableExtra("album"));
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        while (cursor.moveToNext()) {
            MediaItem item = MediaItem.fromCursor(cursor);
            // The all-items entry is not a media page, so it is skipped.
            if (!item.isAllItem()) {
                items.add(item);
            }
        }
        // The rows have already been copied into items, so the cursor is closed here.
        cursor.close();
        pager.setAdapter(new PreviewMediaAdapter(getSupportFragmentManager(), items));
        // The start item is found with indexOf, which uses MediaItem equality. If the item is not
        // in the album, -1 is clamped to 0, the first page.
        int start = Math.max(0, items.indexOf(startItem));
        // Passing false makes the pager jump without a scroll animation.
        pager.setCurrentItem(start, false);
        if (!items.isEmpty()) {
            showMark(items.get(start));
        }
    }

    @Override
    public void onLoaderReset() {
    }

    private void showMark(MediaItem item) {
        checkView.setChecked(selection.isSelected(item), selection.getSelectedNumber(item), false);
    }

    private void toggle(MediaItem item) {
        // An item that is already picked can always be removed, even when the selection is full.
        // Only a new pick is checked, first for mixing videos and images, then for the limit.
        if (selection.isSelected(item)) {
            selection.remove(item);
        } else if (selection.hasConflict(item)) {
            Toast.makeText(this, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
        } else if (selection.isFull()) {
            // The limit in the message is the spec's maxSelectable, read from AlbumRegistry under
            // the same key.
            Toast.makeText(this, "您最多只能选择" + AlbumRegistry.registry.get(getIntent().getStringExtra(AlbumActivity.EXTRA_KEY))
                    .getSpec().getMaxSelectable() + "张照片", Toast.LENGTH_SHORT).show();
        } else {
            selection.add(item);
        }
        showMark(item);
    }

    @Override
    public void onPreviewClick() {
        // Done's visibility decides for both views, so the mark and done always hide and show
        // together.
        int visibility = doneView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        doneView.setVisibility(visibility);
        checkView.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loader is null when onCreate finished early.
        if (loader != null) {
            loader.destroy();
        }
    }
}
