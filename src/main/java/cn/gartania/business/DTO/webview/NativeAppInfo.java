package cn.gartania.business.DTO.webview;

/**
 * Public fields with no accessors; each one is null until assigned.
 */
public class NativeAppInfo {
    //app版本
    public String appVersion;
    //渠道号
    public String appChanel;
    //移动端品牌
    public String mpBrand;
    //移动端型号
    public String mpModal;
    //客户端设备id
    public String customerDeviceId;
    //系统版本
    public String osVersion;
    //移动端操作系统
    public String mpType;

}
