/*
 * Request parameters extending JSBRequestParams that add one String of extra domains, stored and
 * returned exactly as passed.
 */
package cn.gartania.business.DTO.webview;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

@Keep
public class DiagnoseParam extends JSBRequestParams{

   private String extraDomains;

    public String getExtraDomains() {
        return extraDomains;
    }

    public void setExtraDomains(String extraDomains) {
        this.extraDomains = extraDomains;
    }

}
