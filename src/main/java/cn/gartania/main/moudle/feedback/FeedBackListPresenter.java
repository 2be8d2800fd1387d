/*
 * Loads the feedback categories from HomeRepository and reports back to FeedBackListActivity. A
 * non-null result goes to showQuestions; a null result or a failure goes to showError.
 */
package cn.gartania.main.moudle.feedback;

import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.main.dto.FeedBackQuestion;
import cn.gartania.main.home.HomeRepository;

public class FeedBackListPresenter extends BaseActivityPresenter<FeedBackListActivity> {
    public FeedBackListPresenter(FeedBackListActivity activity) {
        super(activity);
    }

    public void loadQuestions() {
        HomeRepository.getInstance().getFeedbackQuestions()
                .subscribe(new BusinessSubscriber<FeedBackQuestion>() {
                    @Override
                    protected void onCCSuccess(FeedBackQuestion questions) {
                        if (questions == null) {
                            activity.showError();
                        } else {
                            activity.showQuestions(questions);
                        }
                    }

                    @Override
                    protected void onFailed(int errCode, String errDesc) {
                        // The base handling of the failure runs before the screen switches to its
                        // error state.
                        super.onFailed(errCode, errDesc);
                        activity.showError();
                    }
                });

    }
}
