/*
 * Serializable message made of a content string and a list of style entries; it only holds the
 * values it was given, and both stay null until set.
 */
package cn.gartania.main.dto.vip;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class TrumpetMsg implements Serializable {
    private String content;
    private ArrayList<MsgStyle> styleList;

    public String getContent() {
        return content;
    }

    public ArrayList<MsgStyle> getStyleList() {
        return styleList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStyleList(ArrayList<MsgStyle> styleList) {
        this.styleList = styleList;
    }
}
