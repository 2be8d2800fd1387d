/*
 * Fetches one page of rules for a situation and turns each entry into rule rows. It marks the rows
 * already chosen in RuleActivity and passes the page to RuleListFragment.
 */
package cn.gartania.company.moudle.rule;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.RuleListDTO;
import cn.gartania.company.dto.UpmsRuleDto;
import cn.gartania.company.dto.UpmsRuleInfo;

import java.util.ArrayList;

import rx.Subscription;

public class RuleListPresenter extends BasePresenter2<RuleListFragment> {

    private final int pageSize = 50;
    private Subscription subscription;

    public RuleListPresenter(RuleListFragment fragment) {
        super(fragment);
    }

    /**
     * Matches on situation id and rule id against the host activity's selectedRules, so rows stay
     * marked across tab switches and reloads. The host must be a RuleActivity.
     */
    private boolean isSelectedRule(UpmsRuleInfo.UpmsRuleDto rule) {
        ArrayList<UpmsRuleDto> selectedRules = ((RuleActivity) fragment.activity).selectedRules;
        if (null == selectedRules) {
            return false;
        }
        for (UpmsRuleDto selectedRule : selectedRules) {
            if (rule.situationId == selectedRule.getSituationId() && selectedRule.getRuleId() == rule.ruleId) {
                return true;
            }
        }
        return false;
    }

    public void loadRules(long situationId, int pageNo) {
        // Tied to the fragment's view through bindUntilDestroyView, and always asks for 50 rules
        // per page.
        subscription = CompanyRepository.getInstance().getCompanyRuleDetail(situationId, pageNo, pageSize)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<RuleListDTO>() {
                    @Override
                    protected void onCCSuccess(RuleListDTO data) {
                        // A null list counts as an empty page. Each entry can carry an approval, a
                        // travel and a universal rule, and each non-null one becomes its own row
                        // in that order. One entry with all three gives three rows.
                        ArrayList<RuleListDTO.RueDetailDTO> rueDetails = null != data.list ? data.list : new ArrayList<>();
                        ArrayList<UpmsRuleInfo.UpmsRuleDto> rules = new ArrayList<>();
                        for (RuleListDTO.RueDetailDTO rueDetail : rueDetails) {
                            if (null != rueDetail.approvalRuleVo) {
                                rules.add(rueDetail.approvalRuleVo);
                            }
                            if (null != rueDetail.travelRuleVo) {
                                rules.add(rueDetail.travelRuleVo);
                            }
                            if (null != rueDetail.universalRuleVo) {
                                rules.add(rueDetail.universalRuleVo);
                            }
                        }
                        UpmsRuleInfo upmsRuleInfo = new UpmsRuleInfo();
                        upmsRuleInfo.setHasNextPage(data.hasNextPage);
                        // The page number is the requested one, not a value from the response.
                        upmsRuleInfo.setPageNo(pageNo);
                        upmsRuleInfo.setList(rules);
                        // Selection is recomputed for every row from selectedRules instead of
                        // being taken from the server data.
                        for (UpmsRuleInfo.UpmsRuleDto rule : rules) {
                            rule.nativeIsSelect = isSelectedRule(rule);
                        }
                        fragment.showRules(upmsRuleInfo);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // A failure shows a tappable footer message, and onFinish stops the
                        // refresh indicator.
                        fragment.showFooterMessage("网络连接错误,点击重新加载");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        fragment.stopRefreshing();
                    }
                });

    }

}
