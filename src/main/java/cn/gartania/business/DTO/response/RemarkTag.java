/*
 * Serializable bean, protected by @Keep from shrinking, for one remark tag: its text, hit text,
 * numeric id, required flag and int type, each with a plain getter and setter.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RemarkTag implements Serializable {

    private String remarkTag;
    private String tagHitText;

    private long tagId;

    private boolean isRequired;//是否必选

    /**
     * When unset, this reads 0 and isRequired reads false. The accessors keep the tagTpye
     * spelling, so renaming the field means renaming both of them too.
     */
    private int tagTpye;//标签类型


    public String getRemarkTag() {
        return remarkTag;
    }


    public String getTagHitText() {
        return tagHitText;
    }

    public long getTagId() {
        return tagId;
    }

    public int getTagTpye() {
        return tagTpye;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRemarkTag(String remarkTag) {
        this.remarkTag = remarkTag;
    }


    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setTagHitText(String tagHitText) {
        this.tagHitText = tagHitText;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTagTpye(int tagTpye) {
        this.tagTpye = tagTpye;
    }
}
