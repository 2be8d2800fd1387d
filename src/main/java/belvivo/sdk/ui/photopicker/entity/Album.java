/*
 * Names one media folder by its bucket id and display name, or with ALL_ID every medium, and
 * travels between components as a Parcelable.
 */
package belvivo.sdk.ui.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A folder (MediaStore bucket) of media, or with id ALL_ID every medium the picker may list.
 */
public class Album implements Parcelable {
    /**
     * The string "-1", which MediaLoader reads as no bucket filter.
     */
    public static final String ALL_ID = String.valueOf(-1);

    private final String id;
    private final String displayName;

    public Album(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public static Album all() {
        return new Album(ALL_ID, "");
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isAll() {
        return ALL_ID.equals(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id then name; createFromParcel reads them back in the same order, so the two must
        // change together.
        dest.writeString(id);
        dest.writeString(displayName);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source.readString(), source.readString());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
