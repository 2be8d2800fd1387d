/*
 * Extends JSBRequestParams with five Strings: a URL, an image, a title, the content and a desc.
 * None is checked or defaulted, so any field that is not set stays null, and a reader must handle
 * that for each one separately.
 */
package cn.gartania.biz.common.DTO.webView;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

public class ShareParams extends JSBRequestParams {
    private String shareUrl;
    private String shareImg;
    private String shareTitle;
    private String shareContent;
    /**
     * desc is stored apart from shareContent, and neither getter falls back to the other.
     */
    private String desc;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
