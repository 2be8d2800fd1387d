/*
 * Event carrying one URL string, given to the constructor.
 */
package cn.gartania.biz.common.DTO.event;

/**
 * 描述: 打开Url
 */
public class OpenUrl {
    public String url;
    public OpenUrl(String url){
        this.url = url;
    }
}
