/*
 * Parcelable record of one bound bank card, as returned in the card-list response. writeToParcel
 * and the Parcel constructor must handle the same six fields in the same order and with the same
 * types; if one of them changes alone, every later field is read from the wrong slot.
 */
package belvivo.sdk.payui.yinlian.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBankCardDTO implements Parcelable {

    public String phoneNo;
    public String bankCardNo;
    public String bankName;
    public int cardType;
    public String unionPayToken;
    public int isLastUsed;

    public UserBankCardDTO() {
    }

    public static final Creator<UserBankCardDTO> CREATOR = new Creator<UserBankCardDTO>() {
        @Override
        public UserBankCardDTO createFromParcel(Parcel in) {
            return new UserBankCardDTO(in);
        }

        @Override
        public UserBankCardDTO[] newArray(int size) {
            return new UserBankCardDTO[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the record holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNo);
        dest.writeString(this.bankCardNo);
        dest.writeString(this.bankName);
        dest.writeInt(this.cardType);
        dest.writeString(this.unionPayToken);
        dest.writeInt(this.isLastUsed);
    }

    protected UserBankCardDTO(Parcel in) {
        this.phoneNo = in.readString();
        this.bankCardNo = in.readString();
        this.bankName = in.readString();
        this.cardType = in.readInt();
        this.unionPayToken = in.readString();
        this.isLastUsed = in.readInt();
    }
}
