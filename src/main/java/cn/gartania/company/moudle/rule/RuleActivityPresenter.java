/*
 * Loads the rule situations for RuleActivity and reports the outcome back to it.
 */
package cn.gartania.company.moudle.rule;

import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.RuleSituation;

import java.util.List;

public class RuleActivityPresenter extends BaseActivityPresenter<RuleActivity> {


    public RuleActivityPresenter(RuleActivity activity) {
        super(activity);
    }

    public void loadSituations() {
        // Tied to the activity's lifetime through bindUntilDestroy. A null or empty result is
        // handled like a failure and shows the error view, so showSituations only receives a
        // non-empty list. The loading indicator is dismissed in onFinish, not in each branch.
        CompanyRepository.getInstance().getSituationList(1)
                .compose(bindUntilDestroy())
                .subscribe(new BusinessSubscriber<List<RuleSituation>>() {
                    @Override
                    protected void onCCSuccess(List<RuleSituation> detail) {
                        if (null == detail || detail.size() == 0) {
                            activity.showError();
                        } else {
                            activity.showSituations(detail);
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        activity.showError();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }
}
