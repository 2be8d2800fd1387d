/*
 * Carries a city code and name on top of the bridge's request parameters; both are null until they
 * are set.
 */
package cn.belvivo.bus.service.handler.params;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * The city a page gets back from nativeSelectCity.
 */
public class CitySelectJSBRequestParams extends JSBRequestParams {
    private String cityCode;
    private String cityName;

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
