/*
 * Groups a list of AdInfo entries with a page number and three descriptive strings, exposed
 * through plain accessors.
 */
package cn.gartania.biz.common.DTO.response;

import cn.gartania.commom.DTO.response.AdInfo;

import java.util.List;

public class MessageAdList {
    private String bizline;
    private List<AdInfo> detail;
    private int pageNum;
    private String position;
    private String terminal;

    public String getBizline() {
        return this.bizline;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object; it is null until setDetail is called.
     */
    public List<AdInfo> getDetail() {
        return this.detail;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public String getPosition() {
        return this.position;
    }

    public String getTerminal() {
        return this.terminal;
    }

    public void setBizline(String bizline) {
        this.bizline = bizline;
    }

    public void setDetail(List<AdInfo> detail) {
        this.detail = detail;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
