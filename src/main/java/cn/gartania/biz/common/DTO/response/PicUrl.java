/*
 * Pairs a numeric company id with a picture URL string; both accessors store and return values
 * unchanged.
 */
package cn.gartania.biz.common.DTO.response;

public class PicUrl {
    private int companyId;
    private String pictureUrl;

    public int getCompanyId() {
        return companyId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setCompanyId(int cid) {
        this.companyId = cid;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
