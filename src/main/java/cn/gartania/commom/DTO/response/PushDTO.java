/*
 * Holds push message fields as public Strings with no accessors; each field stays null until it is
 * assigned directly.
 */
package cn.gartania.commom.DTO.response;

public class PushDTO {
    public String id;
    public String params;
    public String title;
    public String subTitle;
    public String type;
    public String url;//跳转url
    public String pushView;
    public String _ALIYUN_NOTIFICATION_ID_;
}
