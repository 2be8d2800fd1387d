/*
 * Serializable display settings: background image, top text, text color, text size and icon, plus
 * the service types they apply to. @Keep stops shrinking tools from removing or renaming the class
 * or its members. Values are stored exactly as given: the color string is not parsed, and no field
 * is checked or defaulted beyond Java's own null and 0.
 */
package cn.gartania.biz.common.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class SafetSpecialConfigDTO implements Serializable {
    private String safetSpecialBackground; // 背景图
    private String safetSpecialFont; // 顶部包含的文案
    private String safetSpecialFontColor; //字体颜色
    /**
     * Measured in sp, per the comment. It stays 0 until set, which is a valid int but not a usable
     * text size.
     */
    private int safetSpecialFontSize; //字体大小 sp
    private String safetSpecialIcon; // 图标地址
    /**
     * Declared as ArrayList rather than List, so the field type itself is Serializable. An unset
     * list is null, not empty.
     */
    private ArrayList<Integer> serviceTypes; // 服务车型列表

    public String getSafetSpecialBackground() {
        return this.safetSpecialBackground;
    }

    public String getSafetSpecialFont() {
        return this.safetSpecialFont;
    }

    public String getSafetSpecialFontColor() {
        return this.safetSpecialFontColor;
    }

    public int getSafetSpecialFontSize() {
        return this.safetSpecialFontSize;
    }

    public String getSafetSpecialIcon() {
        return this.safetSpecialIcon;
    }

    public ArrayList<Integer> getServiceTypes() {
        return this.serviceTypes;
    }

    public void setSafetSpecialBackground(String safetSpecialBackground) {
        this.safetSpecialBackground = safetSpecialBackground;
    }

    public void setSafetSpecialFont(String safetSpecialFont) {
        this.safetSpecialFont = safetSpecialFont;
    }

    public void setSafetSpecialFontColor(String safetSpecialFontColor) {
        this.safetSpecialFontColor = safetSpecialFontColor;
    }

    public void setSafetSpecialFontSize(int safetSpecialFontSize) {
        this.safetSpecialFontSize = safetSpecialFontSize;
    }

    public void setSafetSpecialIcon(String safetSpecialIcon) {
        this.safetSpecialIcon = safetSpecialIcon;
    }

    public void setServiceTypes(ArrayList<Integer> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }
}
