/*
 * Drives the order detail screen. It loads the order through OrderPageFactory and hands it to the
 * fragment, then asks the server whether the order's route is collected. It also lets the user
 * collect or uncollect that route, fetch evaluation tags, submit an evaluation and request a
 * dynamic page for a container. Each public method starts a request and reports back only through
 * fragment callbacks. Loading dialogs are hidden in onFinish, so they close on success and failure
 * alike.
 */
package cn.gartania.business.module;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.businessview.BusinessPointsLoadingView;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.EvaluateDto;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.DTO.route.CollectRoute;
import cn.gartania.business.DTO.route.CollectRouteResult;
import cn.gartania.business.R;
import cn.gartania.business.helper.NetworkErrorUtil;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.biz.common.second.OrderPageFactory;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.TimeTracker;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

class OrderDetailPresenter extends BasePresenter2<OrderDetailFragment> {

    public OrderDetailPresenter(OrderDetailFragment fragment) {
        super(fragment);
    }

    /**
     * Writes longitude first, then latitude, joined by a comma; for example, lng 121.47 and lat
     * 31.23 give "121.47,31.23". A null point gives null. queryCollectStatus builds the same
     * lng,lat order by hand.
     */
    private String formatLatLng(CaocaoLatLng latLng) {
        if (latLng == null) {
            return null;
        } else {
            return latLng.getLng() + "," + latLng.getLat();
        }
    }

    /**
     * 取消收藏某条路线
     */

    public void cancelCollectRoute(String uid, String routeKey){
        // Removes the route identified by routeKey for the given user. On success the fragment
        // turns its collect control back to unselected; a failure adds a generic failure toast
        // after the base handling.
        BusinessApi2.getInstance().cancelCollectRoute(uid, routeKey)
                .compose(bindToLifecycle())
                .subscribe(new BusinessSubscriber<Object>() {
                    @Override
                    protected void onCCSuccess(Object obj) {
                        ToastUtil.showMessage("已取消，不再优先推荐此路线");
                        fragment.setCollectUnselected();
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ToastUtil.showMessage("操作失败");
                    }
                });
    }

    /**
     * Collects the order's route for the current user. It sends the start and end names, both
     * points in lng,lat form, the order number as text, and two fixed trailing values.
     */
    public void collectRoute(OrderDetail detail){
        String from = detail.getStartLoc();
        String to = detail.getEndLoc();
        BusinessApi2.getInstance().collectRoute(UserManager.getUserId(),
                from,
                to,
                formatLatLng(new CaocaoLatLng(detail.getOrderStartLt(), detail.getOrderStartLg())),
                formatLatLng(new CaocaoLatLng(detail.getOrderEndLt(), detail.getOrderEndLg())),
                detail.getOrderNo() + "", "", "2").compose(bindUntilDestroy()).subscribe(new BusinessSubscriber<CollectRoute>() {
            @Override
            protected void onCCSuccess(CollectRoute collectRoute) {

                // A response counts as collected only when it carries a non-empty route key.
                // Otherwise nothing is shown and the fragment state stays as it was.
                if(collectRoute != null && !TextUtils.isEmpty(collectRoute.getRouteKey())) {
                    ToastUtil.showMessage("已收藏，下次优先推荐此路线");
                    fragment.setCollectSelected(collectRoute.getRouteKey());
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ToastUtil.showMessage("操作失败");
            }
        });
    }

    /**
     * Submits an evaluation behind a loading dialog. Success shows a toast and reloads the page so
     * it reflects the submitted evaluation.
     */
    public void submitEvaluate(int score, String tagCodes, String content, String source, long orderNo, boolean anonymous) {
        DialogUtils.showLoadingCurrent();
        BusinessApi.getInstance()
                .submitEvaluation(score, tagCodes, content, source, orderNo, anonymous)
                .compose(bindToLifecycle())
                .subscribe(new BusinessSubscriber<String>(true) {

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // Business errors are reported as a UX event first; the base class still
                        // decides the outcome, and its return value is passed through unchanged.
                        UXDetector.event("F200271");
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onCCSuccess(String o) {
                        ToastHelper.showSuccess(getString2(R.string.evaluate_success));

                        fragment.refreshPage();
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // After the base failure handling, code 25023 also reloads the page; all
                        // other codes leave the page as it is.
                        switch (code) {
                            case 25023:
                                fragment.refreshPage();
                                break;
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }
                });
    }

    /**
     * 提交订单信息，成功后在指定容器中打开返回的页面
     */
    public void submitOrderInfo(String cityCode, int bizType, String orderNo, int auditStatus,
                                String phone, final String containerId ,String equityType, String functionScene,long orderFinishTime) {
        // bizType and auditStatus are sent as decimal strings, so 3 becomes "3", and phone goes
        // under the demandNo key.
        HashMap<String, String> orderInfo = new HashMap();
        orderInfo.put("orderNo", orderNo);
        orderInfo.put("cityCode", cityCode);
        orderInfo.put("orderType", String.valueOf(bizType));
        orderInfo.put("orderStatus", String.valueOf(auditStatus));
        orderInfo.put("demandNo", phone);
        // Uses an empty string when there is no best known location, so the key is always present.
        orderInfo.put("positionCityCode", LocationHelper.getBestLocation() == null? "" :LocationHelper.getBestLocation().getCityCode());
        orderInfo.put("containerId", containerId);
        orderInfo.put("functionScene",functionScene);

        // extInfo is added only for a non-empty equityType. It is a JSON object string holding
        // equityType, sourceChannel fixed at 2, and orderFinishTime.
        if(!TextUtils.isEmpty(equityType)){
            JSONObject equityObj = new JSONObject();
            equityObj.put("equityType", equityType);
            equityObj.put("sourceChannel", 2);
            equityObj.put("orderFinishTime", orderFinishTime);
            orderInfo.put("extInfo", equityObj.toJSONString());
        }

        // dismissDialogs in onFinish closes this dialog, whichever way the request ends.
        fragment.showLoadingDialog(true);
        BusinessApi2.getInstance()
                .queryCommonPopUpDynamic(orderInfo)
                .compose(bindUntilDestroy())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String url) {
                        // The returned string is opened as a page in the container the caller
                        // named.
                        fragment.showDynamicPage(url, containerId);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ToastHelper.showMessage(msg);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        fragment.dismissDialogs();
                    }
                });
    }

    /**
     * 拉取评价标签
     */
    public void loadEvaluateLabels(long orderNo, final Boolean isAppeared, boolean showLoading) {
        // Loading is shown only when asked for, but onFinish hides the current loading dialog
        // either way.
        if (showLoading) {
            DialogUtils.showLoadingCurrent();
        }
        BusinessApi.getInstance()
                .fetchEvaluate(orderNo)
                .compose(bindToLifecycle())
                .subscribe(new BusinessSubscriber<EvaluateDto>(true) {

                    @Override
                    protected void onCCSuccess(EvaluateDto evaluateDto) {
                        // Insertion-ordered maps keep tags in server order, keyed by tag code as
                        // text. A repeated code replaces the message but keeps its first position.
                        // The descriptions keep their string-resource defaults when no label group
                        // with that score code arrives.
                        LinkedHashMap<String, CharSequence> badTags = new LinkedHashMap<>();
                        LinkedHashMap<String, CharSequence> goodTags = new LinkedHashMap<>();
                        String goodDesc = getString2(R.string.business_good);
                        String badDesc = getString2(R.string.business_no_good);
                        List<EvaluateDto.LabelsBean> labels = evaluateDto.getLabels();
                        // Without labels, the fragment is not updated.
                        if (labels == null) {
                            return;
                        }
                        for (EvaluateDto.LabelsBean bean : labels) {
                            // Score code 1 fills the good group and 2 fills the bad group; other
                            // codes are skipped. If two labels share a code, the later description
                            // wins and their tags merge.
                            if (bean.getScoreCode() == 1) {
                                goodDesc = bean.getScoreDesc();
                                List<EvaluateDto.LabelsBean.TagsBean> tags = bean.getTags();
                                for (EvaluateDto.LabelsBean.TagsBean tag : tags) {
                                    goodTags.put(tag.getCode() + "", tag.getMsg());
                                }
                            }
                            if (bean.getScoreCode() == 2) {
                                badDesc = bean.getScoreDesc();
                                List<EvaluateDto.LabelsBean.TagsBean> tags = bean.getTags();
                                for (EvaluateDto.LabelsBean.TagsBean tag : tags) {
                                    badTags.put(tag.getCode() + "", tag.getMsg());
                                }
                            }
                        }
                        fragment.setEvaluateData(badTags, goodTags, goodDesc, badDesc, isAppeared);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }
                });
    }


    /**
     * On success this renders the order, starts the collect-status query and shows content. The
     * load timer is reported on both success and failure.
     */
    public void loadOrderDetail(long orderNo, final BusinessPointsLoadingView loadingView) {
        Tracker.track("F200174");
        loadingView.startLoading();
        OrderPageFactory.queryOrderDetail(this, fragment, orderNo, new OrderPageFactory.OrderCallback() {
            @Override
            public void onSuccess(OrderDetail data) {
                Tracker.track("F200177");
                TimeTracker.reportTimer(fragment.timerKey, "F210018");
                fragment.showOrderDetail(data);
                queryCollectStatus(data);
                loadingView.showContent();
            }

            @Override
            public void onFailed2(int code, String msg) {
                super.onFailed2(code, msg);
                TimeTracker.reportTimer(fragment.timerKey, "F210018");
                // The failure code and message go as param1 and param2 to both the UX detector and
                // the tracker.
                HashMap<String, String> map = new HashMap();
                map.put("param1", code + "");
                map.put("param2", msg);
                UXDetector.event("J46004449", map);
                Tracker.trackWithParams("J46104773", "", map);
                loadingView.showError();
                // For retryable codes, the same event as a successful load is tracked too.
                if (NetworkErrorUtil.isRetryableErrorCode(code)) {
                    Tracker.track("F200177");
                }
            }
        });
    }

    /**
     * Re-queries the order only to refresh the approval text through the fragment's
     * outRulePresenter; the rest of the page is not redrawn. Nothing happens for a null order, a
     * null response, or a fragment without an outRulePresenter.
     */
    public void refreshOrderView(OrderDetail data){
        if (data == null) {
            return;
        }
        OrderPageFactory.queryOrderDetail(this, fragment, data.getOrderNo(), new OrderPageFactory.OrderCallback() {
            @Override
            public void onSuccess(OrderDetail data) {
                if(data == null){
                    return;
                }
                if(fragment.outRulePresenter == null){
                    return;
                }
                fragment.outRulePresenter.bindOrder(data).updateApprovalText();
            }

            @Override
            public void onFailed2(int code, String msg) {
                super.onFailed2(code, msg);
            }
        });
    }

    /**
     * Asks whether the order's route is already collected and passes the status and route key to
     * the fragment, so its collect control matches the server. Apart from the base handling,
     * failures are only logged.
     */
    public void queryCollectStatus(OrderDetail detail) {
        if (detail == null) {
            return;
        }

        BusinessApi2.getInstance()
                .queryCollectRouteStatus(UserManager.getUserId(),
                        detail.getOrderStartLg() + "," + detail.getOrderStartLt(),
                        detail.getOrderEndLg() + "," + detail.getOrderEndLt(),
                        detail.getOrderNo() + "",
                        detail.getCostCity())
                .compose(bindToLifecycle())
                .subscribe(new BusinessSubscriber<CollectRouteResult>() {
                    @Override
                    protected void onCCSuccess(CollectRouteResult collectRouteResult) {
                        if (collectRouteResult == null) {
                            return;
                        }
                        fragment.onCollectStateChanged(collectRouteResult.getCollectStatus(), collectRouteResult.getRouteKey());
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        Logger.i("OrderDetailP", "查询路线收藏状态失败");
                    }
                });
    }

}
