/*
 * Parcelable bus list holding a service phone number and the buses offered; it is read back from a
 * parcel in the order it was written.
 */
package cn.belvivo.bus.publish.entity;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class BusListInfo implements Parcelable {

    private String servicePhone;//车队出行电话
    private ArrayList<BusInfo> busList;

    public BusListInfo() {
    }

    protected BusListInfo(Parcel in) {
        servicePhone = in.readString();
        // The list is rebuilt with BusInfo.CREATOR; a null list is written as a null marker and
        // read back as null, not as an empty list.
        busList = in.createTypedArrayList(BusInfo.CREATOR);
    }

    public static final Creator<BusListInfo> CREATOR = new Creator<BusListInfo>() {
        @Override
        public BusListInfo createFromParcel(Parcel in) {
            return new BusListInfo(in);
        }

        @Override
        public BusListInfo[] newArray(int size) {
            return new BusListInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(servicePhone);
        dest.writeTypedList(busList);
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public ArrayList<BusInfo> getBusList() {
        return busList;
    }

    public void setBusList(ArrayList<BusInfo> busList) {
        this.busList = busList;
    }
}
