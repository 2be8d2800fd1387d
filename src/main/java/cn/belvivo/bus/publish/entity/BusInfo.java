/*
 * Parcelable bus entry holding its id, a fee id, an icon url or path, and a description;
 * BusInfoAdapter shows it and BusListInfo carries it. The parcel constructor reads the fields in
 * the same order writeToParcel writes them, so a change in one must be mirrored in the other.
 */
package cn.belvivo.bus.publish.entity;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

@Keep
public class BusInfo implements Parcelable {
    private long busId;
    private long feeId;
    private String busIcon;
    private String busDesc;

    public BusInfo(){

    }

    protected BusInfo(Parcel in) {
        busId = in.readLong();
        feeId = in.readLong();
        busIcon = in.readString();
        busDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(busId);
        dest.writeLong(feeId);
        dest.writeString(busIcon);
        dest.writeString(busDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusInfo> CREATOR = new Creator<BusInfo>() {
        @Override
        public BusInfo createFromParcel(Parcel in) {
            return new BusInfo(in);
        }

        @Override
        public BusInfo[] newArray(int size) {
            return new BusInfo[size];
        }
    };

    public long getBusId() {
        return busId;
    }

    /**
     * Takes an int, widened into the long field, so ids beyond int range cannot be set through
     * this method.
     */
    public void setBusId(int busId) {
        this.busId = busId;
    }

    public String getBusIcon() {
        return busIcon;
    }

    public void setBusIcon(String busIcon) {
        this.busIcon = busIcon;
    }

    public String getBusDesc() {
        return busDesc;
    }

    public void setBusDesc(String busDesc) {
        this.busDesc = busDesc;
    }

    public long getFeeId() {
        return feeId;
    }

    public void setFeeId(long feeId) {
        this.feeId = feeId;
    }
}
