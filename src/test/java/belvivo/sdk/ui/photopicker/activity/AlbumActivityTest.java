/*
 * Drives the photo album screen. Three JPEG rows are inserted into a MediaStore provider, the
 * album opens with a limit of two, and the test marks three photos, previews one and finishes; the
 * picked paths reach the test through the SelectionListener. The inner MediaRows provider keeps
 * inserted rows in a list and answers every query with all of them. tapMark clicks a cell's
 * selection mark and then lets the main looper run for 200 ms.
 */
package belvivo.sdk.ui.photopicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvivo.sdk.ui.photopicker.MimeType;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.config.SelectionSpec;
import belvivo.sdk.ui.photopicker.listener.SelectionListener;
import belvivo.sdk.ui.photopicker.widget.album.AlbumSelectView;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void picksTwoPhotosAndRefusesAThird() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registering MediaRows under the MediaStore authority makes the resolver route the image
        // inserts and the album's queries to it.
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaRows.class).create(media);
        // Three rows give paths p1 to p3 with ids 1 to 3, in insert order.
        for (int i = 1; i <= 3; i++) {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.MediaColumns.DATA, "/sdcard/DCIM/p" + i + ".jpg");
            photo.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            photo.put(MediaStore.MediaColumns.SIZE, 2048);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        }
        final List<String> picked = new ArrayList<>();
        // Images only, with at most two selectable; the listener collects the chosen paths.
        SelectionSpec spec = new SelectionSpec().setMimeTypes(MimeType.ofImage()).setMaxSelectable(2)
                .setOnSelectedListener(new SelectionListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList, boolean originOn) {
                        picked.addAll(pathList);
                    }
                });
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, AlbumActivity.intent(app, spec)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv);
        // Waits up to about two seconds for four children: the capture cell plus the three photos.
        for (int i = 0; i < 200 && grid.getChildCount() < 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Row 0 is the capture cell; the photos follow.
        tapMark(grid, 1);
        tapMark(grid, 2);
        // The third mark is over the limit of two, so it must raise the limit toast and leave the
        // done count at 2.
        tapMark(grid, 3);

        assertEquals("您最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2)", ((android.widget.TextView) activity.findViewById(R.id.uxui_album_done)).getText().toString());

        // Tapping a picked photo previews it among the others, with its place in the picking.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The preview is built from the intent the album started, so it receives what the album
        // passed for the tapped photo.
        PreviewMediaActivity preview = Robolectric.buildActivity(PreviewMediaActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager pager = preview.findViewById(R.id.uxui_preview_pager);
        // Waits, idling the main looper, until the pager has an adapter.
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Grid position 2 is p2. Because the capture cell is not a page, p2 sits at page 1 of the
        // three.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The check shows 2 because p2 was the second photo picked.
        assertEquals(2, ((AlbumSelectView) preview.findViewById(R.id.uxui_preview_check)).getNumber());
        activity.findViewById(R.id.uxui_album_done).performClick();
        // Paths arrive in the order they were picked, and the refused p3 is absent.
        assertEquals(Arrays.asList("/sdcard/DCIM/p1.jpg", "/sdcard/DCIM/p2.jpg"), picked);
        assertTrue(activity.isFinishing());
    }

    /**
     * MediaStore as the device has it: rows inserted through the resolver, listed by query.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * Rows in insert order; a row's index plus one is its _ID.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are copied so that adding _ID does not change the caller's ContentValues.
            ContentValues row = new ContentValues(values);
            row.put(MediaStore.MediaColumns._ID, rows.size() + 1);
            rows.add(row);
            // The returned uri has the new _ID appended; for example, the third insert returns the
            // given uri with 3 on the end.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Ignores the selection, its arguments and the sort order: every row comes back in insert
         * order, with columns in projection order and null for any column a row lacks.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Looks the holder up by adapter position, so the grid must already have laid out that
     * position.
     */
    private static void tapMark(RecyclerView grid, int position) {
        View mark = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sv_num);
        mark.performClick();
        // Advances 200 ms of looper time so posted or delayed work from the click runs before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
