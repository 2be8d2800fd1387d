/*
 * Holds a driver's name, title, photo string, carNo, car age and driving age, plus a list of
 * verification items of the nested DriverVerifyInfo type. SecurityDialogInfoDTO keeps one as
 * inlineDriverVerification. Neither class computes anything; every member is a field with a getter
 * and setter.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SecurityDriverInfo implements Serializable {

    /**
     * Both ages are raw ints with no unit fixed here, and a never-set value reads 0.
     */
    private int carAge;
    private String carNo;
    private String driverPhoto;
    private int drivingAge;
    /**
     * The list is stored and returned by reference, with no null or empty default.
     */
    private List<DriverVerifyInfo> inlineDriverSecurityInfoList;
    private String name;
    private String title;


    public int getCarAge() {
        return carAge;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public int getDrivingAge() {
        return drivingAge;
    }

    public List<DriverVerifyInfo> getInlineDriverSecurityInfoList() {
        return inlineDriverSecurityInfoList;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setCarAge(int carAge) {
        this.carAge = carAge;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public void setDrivingAge(int drivingAge) {
        this.drivingAge = drivingAge;
    }

    public void setInlineDriverSecurityInfoList(List<DriverVerifyInfo> inlineDriverSecurityInfoList) {
        this.inlineDriverSecurityInfoList = inlineDriverSecurityInfoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Keep
    public static class DriverVerifyInfo implements Serializable {

        private String desc;
        private int displayItemType;
        /**
         * Defaults to false when never set, so an absent value reads as not passed.
         */
        private boolean passFlag;
        private String title;

        public String getDesc() {
            return desc;
        }

        public int getDisplayItemType() {
            return displayItemType;
        }

        public String getTitle() {
            return title;
        }

        public boolean isPassFlag() {
            return passFlag;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDisplayItemType(int displayItemType) {
            this.displayItemType = displayItemType;
        }

        public void setPassFlag(boolean passFlag) {
            this.passFlag = passFlag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
