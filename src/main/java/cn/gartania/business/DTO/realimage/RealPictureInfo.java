/*
 * Serializable holder for picture display data: a status flag, picture references and three title
 * strings. It has plain accessors and no logic, and @Keep tells code shrinkers to leave its names
 * in place.
 */
package cn.gartania.business.DTO.realimage;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RealPictureInfo implements Serializable {

    /**
     * This is a primitive boolean, so it reads false until set.
     */
    private boolean callStatus;
    private String defaultPic;
    /**
     * Kept as an opaque string that nothing here parses.
     */
    private String abResp;
    /**
     * Holds the list as one String, not a collection. Nothing in this class splits or decodes it.
     */
    private String realistPicList;

    /**
     * The three title fields are independent, and none falls back to another when it is null.
     */
    private String subTitle;
    private String picTitle;
    private String mainTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public boolean isCallStatus() {
        return callStatus;
    }

    public void setCallStatus(boolean callStatus) {
        this.callStatus = callStatus;
    }

    public String getDefaultPic() {
        return defaultPic;
    }

    public void setDefaultPic(String defaultPic) {
        this.defaultPic = defaultPic;
    }

    public String getAbResp() {
        return abResp;
    }

    public void setAbResp(String abResp) {
        this.abResp = abResp;
    }

    public String getRealistPicList() {
        return realistPicList;
    }

    public void setRealistPicList(String realistPicList) {
        this.realistPicList = realistPicList;
    }


}
