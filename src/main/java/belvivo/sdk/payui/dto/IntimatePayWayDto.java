/*
 * Extends the common payment-way data with a count and a list of users, each user carrying an
 * availability flag, an amount, an id, a type, a name and a selection flag. An instance can be
 * built empty and filled field by field, or built from an existing PayWayBaseDto and then given
 * its count and user list separately.
 */
package belvivo.sdk.payui.dto;

import java.util.List;

public class IntimatePayWayDto extends PayWayBaseDto {

    /**
     * Set on its own and not derived from intimateUsers, so the count and the list size can
     * differ.
     */
    private int intimateNum;
    /**
     * Null until setIntimateUsers is called, and the getter returns this same list, so changes
     * made through it reach this object.
     */
    private List<IntimateUsersBean> intimateUsers;

    public IntimatePayWayDto() {
    }

    /**
     * Copies only name, payWay, sortIndex and selected, so the amounts, availability flags,
     * isUsable and uiParam keep their defaults of 0 or null. baseDto must not be null.
     */
    public IntimatePayWayDto(PayWayBaseDto baseDto) {
        this.name = baseDto.name;
        this.payWay = baseDto.payWay;
        this.sortIndex = baseDto.sortIndex;
        this.selected = baseDto.selected;
    }


    public int getIntimateNum() {
        return intimateNum;
    }

    public void setIntimateNum(int intimateNum) {
        this.intimateNum = intimateNum;
    }

    public List<IntimateUsersBean> getIntimateUsers() {
        return intimateUsers;
    }

    public void setIntimateUsers(List<IntimateUsersBean> intimateUsers) {
        this.intimateUsers = intimateUsers;
    }

    @Override
    public String toString() {
        return "IntimatePayWayDto{" +
                "selected=" + selected +
                ", intimateNum=" + intimateNum +
                ", intimateUsers=" + intimateUsers +
                ", name='" + name + '\'' +
                ", payWay=" + payWay +
                ", sortIndex=" + sortIndex +
                '}';
    }

    /**
     * One entry in intimateUsers, using int flags rather than booleans and a long amount.
     */
    public static class IntimateUsersBean {

        private int isAvailable;
        private long availableAmount;
        private String userNo;
        private int userType;
        private String userName;
        private int selected;

        public int getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public long getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(long availableAmount) {
            this.availableAmount = availableAmount;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }


        @Override
        public String toString() {
            return "IntimateUsersBean{" +
                    "isAvailable=" + isAvailable +
                    ", availableAmount=" + availableAmount +
                    ", userNo='" + userNo + '\'' +
                    ", userType=" + userType +
                    ", userName='" + userName + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }
}
