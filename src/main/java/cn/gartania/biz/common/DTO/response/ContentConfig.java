/*
 * Holds one piece of configured display content (text, picture list, codes and style settings) as
 * ten private fields, each with a plain getter and setter and no logic or checks between them.
 */
package cn.gartania.biz.common.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ContentConfig implements Serializable {
    private String closeAction;
    private String confirm;
    private String content;
    private String extBizData;
    /**
     * The list is stored and returned by reference, so a caller that edits the list from getPic
     * also changes this object; it stays null until set.
     */
    private ArrayList<String> pic;
    private String popCode;
    /**
     * Kept as a String rather than a number, so any caller that needs a duration must parse it and
     * handle null or non-numeric text.
     */
    private String stayDuration;
    private String styleType;
    private String subTitle;
    private String title;

    public String getCloseAction() {
      return this.closeAction;
    }

    public String getConfirm() {
      return this.confirm;
    }

    public String getContent() {
      return this.content;
    }

    public String getExtBizData() {
      return this.extBizData;
    }

    public ArrayList<String> getPic() {
      return this.pic;
    }

    public String getPopCode() {
      return this.popCode;
    }

    public String getStayDuration() {
      return this.stayDuration;
    }

    public String getStyleType() {
      return this.styleType;
    }

    public String getSubTitle() {
      return this.subTitle;
    }

    public String getTitle() {
      return this.title;
    }

    public void setCloseAction(String closeAction) {
      this.closeAction = closeAction;
    }

    public void setConfirm(String confirm) {
      this.confirm = confirm;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setExtBizData(String extBizData) {
      this.extBizData = extBizData;
    }

    public void setPic(ArrayList<String> pic) {
      this.pic = pic;
    }

    public void setPopCode(String popCode) {
      this.popCode = popCode;
    }

    public void setStayDuration(String stayDuration) {
      this.stayDuration = stayDuration;
    }

    public void setStyleType(String styleType) {
      this.styleType = styleType;
    }

    public void setSubTitle(String subTitle) {
      this.subTitle = subTitle;
    }

    public void setTitle(String title) {
      this.title = title;
    }
}
