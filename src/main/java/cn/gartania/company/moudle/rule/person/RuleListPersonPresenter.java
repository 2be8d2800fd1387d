/*
 * Loads the person's rules and confirms a chosen one for RuleListPersonFragment. loadRules
 * requests one page, flattens each detail's rule groups into one list and marks the rule whose id
 * matches ruleId. It wraps that list with the page number and hasNextPage and hands it to
 * showRules. If the load fails, it shows a retry message in the footer, and when the load finishes
 * it stops the refresh indicator. confirmRule shows a loading dialog, fetches the customer rule
 * for the chosen rule and passes it to finishWithRule. Both requests are bound to the fragment's
 * view lifetime through bindUntilDestroyView.
 */
package cn.gartania.company.moudle.rule.person;

import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.RuleListDTO;
import cn.gartania.company.dto.UpmsRuleInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;

public class RuleListPersonPresenter extends BasePresenter2<RuleListPersonFragment> {
    public RuleListPersonPresenter(RuleListPersonFragment fragment) {
        super(fragment);
    }

    public void loadRules(long corpId, final long ruleId, final int pageNo) {
        // Requests up to 200 entries per page for the given id and page number.
        CompanyRepository.getInstance().getEmpRuleDetail(corpId, pageNo, 200)
                .compose(this.<BaseEntity<RuleListDTO>>bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<RuleListDTO>() {
                    @Override
                    protected void onCCSuccess(RuleListDTO ruleListDTO) {
                        ArrayList<RuleListDTO.RueDetailDTO> ruleDtos = ruleListDTO.list;
                        ArrayList<UpmsRuleInfo.UpmsRuleDto> rueDetails = new ArrayList<>();
                        // Flatten the approval, travel and universal rules into one list
                        for (RuleListDTO.RueDetailDTO ruleDetailDTO : ruleDtos) {
                            UpmsRuleInfo.UpmsRuleDto approvalRuleVo = ruleDetailDTO.approvalRuleVo;
                            if (approvalRuleVo != null) {
                                rueDetails.add(approvalRuleVo);
                            }
                            UpmsRuleInfo.UpmsRuleDto travelRuleVo = ruleDetailDTO.travelRuleVo;
                            if (travelRuleVo != null) {
                                rueDetails.add(travelRuleVo);
                            }
                            UpmsRuleInfo.UpmsRuleDto universalRuleVo = ruleDetailDTO.universalRuleVo;
                            if (universalRuleVo != null) {
                                rueDetails.add(universalRuleVo);
                            }
                        }
                        // Select and expand the currently applied rule
                        for (int i = 0; i < rueDetails.size(); i++) {
                            UpmsRuleInfo.UpmsRuleDto ruleDetail = rueDetails.get(i);
                            if (ruleDetail.ruleId == ruleId) {
                                ruleDetail.nativeIsSelect = true;
                                ruleDetail.nativeIsOpen = true;
                                ((RuleListPersonFragment)fragment).setSelectedPosition(i);
                                break;
                            }
                        }
                        // Echoes the requested pageNo and the server's hasNextPage so the base
                        // list can tell a first page from a later one.
                        UpmsRuleInfo rueDetailDTOS = new UpmsRuleInfo();
                        rueDetailDTOS.setHasNextPage(ruleListDTO.hasNextPage);
                        rueDetailDTOS.setPageNo(pageNo);
                        rueDetailDTOS.setList(rueDetails);
                        ((RuleListPersonFragment)fragment).showRules(rueDetailDTOS);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);

                        ((RuleListPersonFragment)fragment).showFooterMessage("网络连接错误,点击重新加载");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        ((RuleListPersonFragment)fragment).stopRefreshing();
                    }
                });
    }

    /**
     * A null selection returns before the loading dialog is shown, so no dialog is left open.
     */
    public void confirmRule(UpmsRuleInfo.UpmsRuleDto ruleDetail) {
        if (ruleDetail==null){
            return;
        }
        DialogUtils.showLoading(fragment.activity);
        CompanyRepository.getInstance().getCustomerRule(ruleDetail)
                .compose(this.<BaseEntity<CustomerRuleBean>>bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<CustomerRuleBean>(true) {
                    @Override
                    protected void onCCSuccess(CustomerRuleBean rule) {
                        ((RuleListPersonFragment)fragment).finishWithRule(rule);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(fragment.activity);
                    }
                });
    }
}
