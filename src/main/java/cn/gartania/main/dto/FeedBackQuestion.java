/*
 * Wraps a list of question entries in a Serializable holder; Java serializes it only if the list's
 * concrete class is serializable too.
 */
package cn.gartania.main.dto;

import java.io.Serializable;
import java.util.List;

public class FeedBackQuestion implements Serializable {
    private List<FeedbackQuestionsBean> feedbackQuestions;

    public List<FeedbackQuestionsBean> getFeedbackQuestions() {
        return feedbackQuestions;
    }

    public void setFeedbackQuestions(List<FeedbackQuestionsBean> feedbackQuestions) {
        this.feedbackQuestions = feedbackQuestions;
    }

}
