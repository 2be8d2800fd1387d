/*
 * Holds one media row as a Parcelable value. fromCursor reads a MediaStore cursor row by column
 * name and hands the values to the full constructor, which also derives a content Uri from the
 * mime type and the numeric id. writeToParcel and the Parcel constructor move the fields in the
 * same order, so the Uri travels with the item rather than being rebuilt. equals and hashCode both
 * cover the same ten fields, including uri.
 */
package belvivo.sdk.ui.photopicker.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import belvivo.sdk.ui.photopicker.MimeType;

import java.util.Arrays;

public class MediaItem implements Parcelable {
    private String id;
    private String path;
    private String displayName;
    private String mimeType;
    private long size;
    private int width;
    private int height;
    private String bucketId;
    private long duration;

    private Uri uri;

    /**
     * Holds the string "-1"; isAllItem compares id against it.
     */
    public static final String ALL_ID = String.valueOf(-1);


    /**
     * Reads each column by name from the cursor's current row, so the caller must position the
     * cursor first; "duration" is looked up as a literal column name.
     */
    public static MediaItem fromCursor(Cursor cursor) {
        return new MediaItem(
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)),
                cursor.getLong(cursor.getColumnIndex("duration")));
    }

    public MediaItem() {
    }

    public MediaItem(String id, String path, String displayName, String mimeType, long size, int width, int height, String bucketId, long duration) {
        this.id = id;
        this.path = path;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.bucketId = bucketId;
        this.duration = duration;

        // Picks the collection by how MimeType classifies the type: images first, then video, else
        // the generic external files collection.
        Uri contentUri;
        if (isImage()) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        // Long.parseLong throws on a null or non-numeric id; the exception is caught and uri stays
        // null. For example, id "42" for an image gives the images collection Uri ending in /42,
        // and ALL_ID "-1" parses and yields a Uri ending in /-1.
        try {
            Uri uri = ContentUris.withAppendedId(contentUri, Long.parseLong(id));
            this.uri = uri;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public boolean isAllItem() {
        return ALL_ID.equals(id);
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Exact class comparison, so an instance of a subclass is never equal to a plain
        // MediaItem.
        if (object == null || MediaItem.class != object.getClass()) {
            return false;
        }
        final MediaItem that = (MediaItem) object;
        return size == that.size && width == that.width && height == that.height && duration == that.duration &&
                equalsSafe(this.id, that.id) && equalsSafe(this.path, that.path)
                && equalsSafe(this.displayName, that.displayName) && equalsSafe(this.mimeType, that.mimeType)
                && equalsSafe(this.bucketId, that.bucketId) && equalsSafe(this.uri, that.uri);
    }

    public long getSize() {
        return size;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * The varargs box the primitive fields, and Arrays.hashCode counts a null element as 0.
     */
    public int hash(Object... set) {
        return Arrays.hashCode(set);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal items always hash alike.
        return hash(id,path,displayName,mimeType,size,width,height,bucketId,duration,uri);
    }

    /**
     * Two nulls compare equal, and null against non-null is false, without calling equals on null.
     */
    public boolean equalsSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.path);
        dest.writeString(this.displayName);
        dest.writeString(this.mimeType);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.bucketId);
        dest.writeLong(this.duration);
        // The read order in the Parcel constructor must match this write order exactly.
        dest.writeParcelable(this.uri, flags);
    }

    /**
     * Restores uri from the parcel instead of recomputing it from id and mime type.
     */
    protected MediaItem(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
        this.displayName = in.readString();
        this.mimeType = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.bucketId = in.readString();
        this.duration = in.readLong();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
