/*
 * Forms a tree of question entries, each with a code, a name and a child list of the same type
 * that stays null unless set.
 */
package cn.gartania.main.dto;

import java.io.Serializable;
import java.util.List;

public class FeedbackQuestionsBean implements Serializable {

    private String code;
    private String name;
    private List<FeedbackQuestionsBean> questions;
    /**
     * Public with no accessors and not transient, so callers set it directly and it is still
     * serialized; it defaults to false.
     */
    public boolean businessSelect;

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public List<FeedbackQuestionsBean> getQuestions() {
        return this.questions;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestions(List<FeedbackQuestionsBean> questions) {
        this.questions = questions;
    }

}
