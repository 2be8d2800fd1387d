/*
 * Turns a deep link into arguments for the routed home fragment by fetching an approval situation.
 * handleDeepLink is the entry point. Type "1" links go to loadSituationFromLink, which queries by
 * the link's id and adds city and coordinate details. Other links parse start and end locations,
 * query by approvalId, and must pass checkSituationUsable first. A failed request on either path
 * calls showPageError on the activity, and an unusable situation finishes it.
 */
package cn.gartania.business.module.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.router.Router;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.CallLocation;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.HomeOtherDTO;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.StartEndLocation;
import cn.gartania.biz.common.DTO.response.UpmsApprovalSituation;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

class HomeActivityPresenter extends BaseActivityPresenter<HomeActivity> {

    public HomeActivityPresenter(HomeActivity activity) {
        super(activity);
    }

    /**
     * Returns false after a toast when the rule is missing. It also fails when a counted rule has
     * no uses left, or when an uncounted rule has no remaining amount but the link's amount is
     * non-zero. Each of the last two failures also logs an analytics event with the situation id
     * and travel rule id.
     */
    private boolean checkSituationUsable(UpmsApprovalSituation approvalSituation, Uri uri) {
        CustomerRuleBean customerRuleBean = approvalSituation.getCustomerRule();
        if (customerRuleBean == null) {
            ToastHelper.showMessage("规则不可用");
            return false;
        }
        CustomerRuleBean rule = approvalSituation.getCustomerRule();
        // Example: useCount 3 with remainUseCount 0 is rejected. A useCount of 0 skips this test
        // whatever remainUseCount is.
        if (rule.getUseCount() > 0 && rule.getRemainUseCount() <= 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "" + approvalSituation.getId());
            map.put("param2", "" + approvalSituation.getTravelRuleId());
            UXDetector.event("F200250", map);
            ToastHelper.showMessage(activity.getString(R.string.bs_com_time_is_over));
            return false;
        }

        //剩余额度
        Integer remainAmount = 0;
        //用车可用金额
        Integer amount = 0;
        // An absent, empty or literal "null" parameter keeps 0. A non-numeric amount throws before
        // remainAmount is read, so both stay 0; a bad remainAmount keeps the amount already
        // parsed.
        try {
            String sAmount = uri.getQueryParameter("amount");
            if (!TextUtils.isEmpty(sAmount) && !"null".equals(sAmount)) {
                amount = Integer.valueOf(sAmount);
            }
            String sRemainAmount = uri.getQueryParameter("remainAmount");
            if (!TextUtils.isEmpty(sRemainAmount) && !"null".equals(sRemainAmount)) {
                remainAmount = Integer.valueOf(sRemainAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: useCount 0, remainAmount missing and amount=50 is rejected. The same link with
        // amount=0 passes, as does any link whose rule has useCount above 0.
        if (rule.getUseCount() <= 0 && remainAmount <= 0 && amount != 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "" + approvalSituation.getId());
            map.put("param2", "" + approvalSituation.getTravelRuleId());
            UXDetector.event("F200251", map);
            ToastHelper.showMessage("用车余额不足，无法用车");
            return false;
        }
        return true;
    }

    /**
     * The link parameters are read into finals before the request so the asynchronous success
     * callback can use them.
     */
    private void loadSituationFromLink(final Uri uri) {
        final String cityCode = uri.getQueryParameter("cityCode");
        final String id = uri.getQueryParameter("id");
        final String cityName = uri.getQueryParameter("cityName");
        final String lg = uri.getQueryParameter("lg");
        final String lt = uri.getQueryParameter("lt");
        BusinessApi2.getInstance().queryApprovalSituation(id)
                .subscribe(new BusinessSubscriber<UpmsApprovalSituation>() {
                    @Override
                    protected void onCCSuccess(UpmsApprovalSituation approvalSituation) {
                        // Any exception while building the fragment ends in showLoadFailed. That
                        // includes a non-numeric company number below, which is not caught separately
                        // here.
                        try {
                            CustomerRuleBean rule = approvalSituation.getCustomerRule();
                            SituationsBean situation = new SituationsBean();
                            situation.setCustomerRule(rule);
                            if (!UserManager.hasNoCompany()) {
                                situation.setCompanyId(Integer.valueOf(UserManager.getCompanyNo()));
                            }
                            situation.setName(approvalSituation.getName());
                            situation.setId(approvalSituation.getId());
                            BaseFragment fragment = (BaseFragment) Router.navigation("/business/HomeFragment");
                            Bundle args = new Bundle();
                            args.putSerializable("situationsBean", JsonUtils.deepCopy(situation));
                            // Carries the link context. travelCityDetailId takes the link's id;
                            // lat comes from lt and lng from lg.
                            HomeOtherDTO otherDTO = new HomeOtherDTO();
                            otherDTO.cityCode = cityCode;
                            otherDTO.travelCityDetailId = id;
                            otherDTO.cityName = cityName;
                            otherDTO.travelRuleId = approvalSituation.getTravelRuleId();
                            // A missing or non-numeric coordinate leaves lat or lng unset without
                            // aborting. A null string also throws from parseDouble and is caught
                            // here; if lt parses but lg fails, lat is kept.
                            try {
                                otherDTO.lat = Double.parseDouble(lt);
                                otherDTO.lng = Double.parseDouble(lg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            otherDTO.travelCreateTime = approvalSituation.getTravelCreateTime();
                            args.putSerializable("otherDTO", otherDTO);
                            fragment.setArguments(args);
                            activity.showFragmentHidingError(fragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.showPageError();
                        }
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        activity.showPageError();
                    }
                });
    }

    /**
     * Type "1" links go to loadSituationFromLink. Other links carry JSON start/end locations, and
     * any that are empty or not valid JSON stay unset in startEndLocation.
     */
    protected void handleDeepLink(Uri uri) {
        String type = uri.getQueryParameter("type");
        if ("1".equals(type)) {
            loadSituationFromLink(uri);
            return;
        }
        // Each location is parsed on its own, so a bad endLocation does not discard a valid
        // startLocation.
        String startLocationStr = uri.getQueryParameter("startLocation");
        StartEndLocation startEndLocation = new StartEndLocation();
        if (!TextUtils.isEmpty(startLocationStr)) {
            try {
                CallLocation beginLocationLt = JSON.parseObject(startLocationStr, CallLocation.class);
                startEndLocation.setStartLocation(beginLocationLt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String endLocationStr = uri.getQueryParameter("endLocation");
        if (!TextUtils.isEmpty(endLocationStr)) {
            try {
                CallLocation endLocationLt = JSON.parseObject(endLocationStr, CallLocation.class);
                startEndLocation.setEndLocation(endLocationLt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This path queries by approvalId, not by the id parameter that type "1" links use.
        final String id = uri.getQueryParameter("approvalId");
        activity.showLoadError();
        BusinessApi.getInstance().fetchApprovalSituation(id).subscribe(new BusinessSubscriber<UpmsApprovalSituation>(true) {
            @Override
            protected void onCCSuccess(UpmsApprovalSituation approvalSituation) {
                // An unusable situation closes the activity; checkSituationUsable has already
                // shown the reason.
                if (!checkSituationUsable(approvalSituation, uri)) {
                    activity.finish();
                    return;
                }
                CustomerRuleBean rule = approvalSituation.getCustomerRule();
                SituationsBean situation = new SituationsBean();
                situation.setCustomerRule(rule);
                if (!UserManager.hasNoCompany()) {
                    // Here a non-numeric company number only skips the company id. In
                    // loadSituationFromLink the same failure aborts loading.
                    try {
                        situation.setCompanyId(Integer.valueOf(UserManager.getCompanyNo()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                situation.setName(approvalSituation.getName());
                situation.setId(approvalSituation.getId());
                BaseFragment fragment = (BaseFragment) Router.navigation("/business/HomeFragment");
                Bundle args = new Bundle();
                args.putSerializable("situationsBean", JsonUtils.deepCopy(situation));
                // Either location inside may be unset when its parameter was missing or failed to
                // parse.
                args.putSerializable("startEnd", JsonUtils.deepCopy(startEndLocation));
                HomeOtherDTO homeOtherDTO = new HomeOtherDTO();
                // Only approvalId is filled on this path; city and coordinates stay unset, unlike
                // in loadSituationFromLink.
                homeOtherDTO.approvalId = id;
                args.putSerializable("otherDTO", homeOtherDTO);
                fragment.setArguments(args);
                activity.showFragmentHidingError(fragment);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                activity.showPageError();
            }
        });
    }

}
