/*
 * Extends JSBRequestParams with an int type, two int flags showAny and anyClickable, and a city
 * code and a city name as Strings. The flags are ints rather than booleans, so any value can be
 * set. Unset, they read 0 and the two city Strings read null.
 */
package cn.gartania.biz.common.DTO.webView;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

public class OpenOfficalAddressParams extends JSBRequestParams {
    private int type;
    private int showAny;
    private int anyClickable;
    private String cityCode;
    private String cityName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowAny() {
        return showAny;
    }

    public void setShowAny(int showAny) {
        this.showAny = showAny;
    }

    public int getAnyClickable() {
        return anyClickable;
    }

    public void setAnyClickable(int anyClickable) {
        this.anyClickable = anyClickable;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
