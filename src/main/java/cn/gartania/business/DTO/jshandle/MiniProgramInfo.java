/*
 * Request parameters for a JS bridge call. They add a name, an integer type and a path to what
 * JSBRequestParams carries, and the class is Serializable. @Keep tells code shrinkers to leave its
 * members in place.
 */
package cn.gartania.business.DTO.jshandle;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

import java.io.Serializable;

@Keep
public class MiniProgramInfo extends JSBRequestParams implements Serializable {
    private String miniProgramName;
    /**
     * This is a primitive int, so it reads 0 when never set, and no range of values is checked
     * here.
     */
    private int miniProgramType;
    private String path;

    public String getMiniProgramName() {
        return miniProgramName;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public String getPath() {
        return path;
    }

    public void setMiniProgramName(String miniProgramName) {
        this.miniProgramName = miniProgramName;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
