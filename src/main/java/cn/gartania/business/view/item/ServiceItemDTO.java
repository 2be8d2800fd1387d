/*
 * Serializable holder for one service item's card type, name, seq, content, disable value and
 * extendInfo. @Keep stops code shrinking from removing or renaming the class.
 */
package cn.gartania.business.view.item;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ServiceItemDTO implements Serializable {

    private int cardType;
    private String content;
    private String name;
    private int seq;

    /**
     * The factory in ServiceItemBase never sets this, so items built there keep 0.
     */
    private int disable;
    private String extendInfo;

    public int getCardType() {
        return cardType;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public int getSeq() {
        return seq;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }


}
