/*
 * A mutable point whose two public fields can be read and written directly or through the
 * accessors. It crosses Android component boundaries as a Parcel of two doubles, and it can also
 * go through Java serialization.
 */
package belvivo.sdk.map.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A point on the map, in degrees. Map-vendor neutral; the adapters turn it into their own type.
 */
public class CaocaoLatLng implements Parcelable, Serializable {

    public double lat;
    public double lng;

    public CaocaoLatLng() {
    }

    public CaocaoLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        return "CaocaoLatLng{lat=" + lat + ", lng=" + lng + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads in this same order, so lat must be written first.
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    public static final Creator<CaocaoLatLng> CREATOR = new Creator<CaocaoLatLng>() {
        @Override
        public CaocaoLatLng createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readDouble is lat and the
            // second is lng, matching writeToParcel.
            return new CaocaoLatLng(source.readDouble(), source.readDouble());
        }

        @Override
        public CaocaoLatLng[] newArray(int size) {
            return new CaocaoLatLng[size];
        }
    };
}
