/*
 * Plain bean for one banner record: two image addresses, a numeric id and sort code, and three
 * timestamps. The timestamps are typed as Object, so any value type can be stored and callers must
 * check the type before using one.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

@Keep
public class SosBannerInfo {
    private String bannerUrl;
    private String coverUrl;
    private Object createTime;
    private Object effectTime;
    private int id;
    private int sortCode;
    private Object updateTime;

    public String getBannerUrl() { return bannerUrl; }

    public String getCoverUrl() { return coverUrl; }

    public Object getCreateTime() { return createTime; }

    public Object getEffectTime() { return effectTime; }

    public int getId() { return id; }

    public int getSortCode() { return sortCode; }

    public Object getUpdateTime() { return updateTime; }

    public void setBannerUrl(String bannerUrl) { this.bannerUrl = bannerUrl; }

    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public void setCreateTime(Object createTime) { this.createTime = createTime; }

    public void setEffectTime(Object effectTime) { this.effectTime = effectTime; }

    public void setId(int id) { this.id = id; }

    public void setSortCode(int sortCode) { this.sortCode = sortCode; }

    public void setUpdateTime(Object updateTime) { this.updateTime = updateTime; }
}
