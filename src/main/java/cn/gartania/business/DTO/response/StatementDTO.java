/*
 * Holds a title, subtitle and content; each setter returns this, so new
 * StatementDTO().setTitle(a).setContent(b) builds an instance in one expression, leaving subTitle
 * null, and unlike its neighbours it is not Serializable.
 */
package cn.gartania.business.DTO.response;

public class StatementDTO {
    private String content;
    private String subTitle;
    private String title;

    public String getContent() {
        return content;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public StatementDTO setContent(String content) {
        this.content = content;
        return this;
    }

    public StatementDTO setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public StatementDTO setTitle(String title) {
        this.title = title;
        return this;
    }
}
