/*
 * Parcelable schedule with a date time, a start time text and an ordered list of addresses;
 * ScheduleAddressAdapter shows the first entry as the start and the last as the end. The no-arg
 * constructor seeds an empty start and an empty end, so a new schedule already lists two address
 * rows. A schedule rebuilt from a parcel keeps only what was written. ScheduleAddress carries one
 * stop as text and coordinates plus an AddressItem, and its setters for map results copy name,
 * coordinates and city code into the string fields.
 */
package cn.belvivo.bus.publish.entity;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ScheduleInfo implements Parcelable {
    private long dateTime;
    private String startTime;
    private List<ScheduleAddress> locations;

    /**
     * Two blank addresses are added so a fresh schedule has a start and an end row; code that
     * fills locations by index can rely on indexes 0 and 1 existing until setLocations replaces
     * the list.
     */
    public ScheduleInfo() {
        locations = new ArrayList<>();
        ScheduleAddress start = new ScheduleAddress();
        locations.add(start);
        ScheduleAddress end = new ScheduleAddress();
        locations.add(end);
    }

    protected ScheduleInfo(Parcel in) {
        dateTime = in.readLong();
        startTime = in.readString();
        // No default addresses are added here: the list holds exactly what was written, or null if
        // a null list was written.
        locations = in.createTypedArrayList(ScheduleAddress.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dateTime);
        dest.writeString(startTime);
        dest.writeTypedList(locations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScheduleInfo> CREATOR = new Creator<ScheduleInfo>() {
        @Override
        public ScheduleInfo createFromParcel(Parcel in) {
            return new ScheduleInfo(in);
        }

        @Override
        public ScheduleInfo[] newArray(int size) {
            return new ScheduleInfo[size];
        }
    };

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<ScheduleAddress> getLocations() {
        return locations;
    }

    /**
     * Replaces the list itself, so the two seeded entries may be dropped.
     */
    public void setLocations(List<ScheduleAddress> locations) {
        this.locations = locations;
    }

    @Keep
    public static class ScheduleAddress implements Parcelable {
        private int seq;//序号
        private String address;//地址
        private String citycode;//城市编码
        private String longitude;
        private String latitude;
        private AddressItem addressInfo;//地址信息

        public ScheduleAddress() {
        }

        /**
         * Reads the five fields in writeToParcel's order; addressInfo is not part of the parcel,
         * so a copy made this way has a null addressInfo.
         */
        protected ScheduleAddress(Parcel in) {
            seq = in.readInt();
            address = in.readString();
            citycode = in.readString();
            longitude = in.readString();
            latitude = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(seq);
            dest.writeString(address);
            dest.writeString(citycode);
            dest.writeString(longitude);
            dest.writeString(latitude);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ScheduleAddress> CREATOR = new Creator<ScheduleAddress>() {
            @Override
            public ScheduleAddress createFromParcel(Parcel in) {
                return new ScheduleAddress(in);
            }

            @Override
            public ScheduleAddress[] newArray(int size) {
                return new ScheduleAddress[size];
            }
        };

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public AddressItem getAddressInfo() {
            return addressInfo;
        }

        /**
         * Stores the item only; address, coordinates and city code are left as they were, unlike
         * setNewAddressInfo.
         */
        public void setAddressInfo(AddressItem addressInfo) {
            this.addressInfo = addressInfo;
        }

        /**
         * Copies the item's name, lat, lng and city code into the string fields and keeps the
         * item. Lat and lng become text by string concatenation, so 31.23 becomes "31.23".
         */
        public void setNewAddressInfo(AddressItem addressInfo) {
            setAddress(addressInfo.getName());
            setLatitude(addressInfo.getLat() + "");
            setLongitude(addressInfo.getLng() + "");
            setCitycode(addressInfo.getCityCode());
            this.addressInfo = addressInfo;
        }

        /**
         * Fills the same fields from the map SDK's address info, using its title as the address.
         * It then builds a fresh AddressItem with that info's city code, city name, lat and lng;
         * the title is not copied into that item.
         */
        public void setAddressInfo(CaocaoAddressInfo info) {
            setAddress(info.getTitle());
            setLatitude(info.getLat() + "");
            setLongitude(info.getLng() + "");
            setCitycode(info.getCityCode());

            addressInfo = new AddressItem();
            addressInfo.setCityCode(info.getCityCode());
            addressInfo.setCityName(info.getCityName());
            addressInfo.setLat(info.getLat());
            addressInfo.setLng(info.getLng());
        }

    }
}
