/*
 * Serializable holder for a remark page's data: the tag list, a previous remark text, an int type,
 * and a public int constant.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;
import java.util.ArrayList;

public class RemarkTagsList implements Serializable {

    /**
     * Public static constant, so other classes can compare against 1 by name instead of a bare
     * literal.
     */
    public static final int TYPE_INPUT = 1;//输入

    /**
     * Null until set. Nothing here creates an empty list, so callers iterating it must check for
     * null.
     */
    private ArrayList<RemarkTag> remarkTagsList;

    private String historyRemark;//历史备注

    private int tagType;//备注页面回显类型,如果是上一次备注,则回显用户上一次的选择,

    public String getHistoryRemark() {
        return historyRemark;
    }


    public ArrayList<RemarkTag> getRemarkTagsList() {
        return remarkTagsList;
    }

    public int getTagType() {
        return tagType;
    }

    public void setHistoryRemark(String historyRemark) {
        this.historyRemark = historyRemark;
    }

    public void setRemarkTagsList(ArrayList<RemarkTag> remarkTagsList) {
        this.remarkTagsList = remarkTagsList;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
