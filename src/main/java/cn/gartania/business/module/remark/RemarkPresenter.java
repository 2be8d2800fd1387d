/*
 * Drives the remark step of placing a ride order: it loads remark tags and recent cost-center data
 * together for the fragment, then submits the call-car request and reacts to its outcome.
 * fetchRemarkData zips two wrapped requests that each emit a result entity, so the page is built
 * only when cost-center data arrives with code 0. callCar leads into realCallCar, which reads the
 * shared route selection from ConfirmState, writes a JSON extension payload into the CallBean and
 * sends it. Success posts an event, uploads the route and opens the waiting page, while business
 * errors are routed by code to one of several dialogs. Dialog references are kept in fields so
 * repeated errors don't stack them and onCleanup can dismiss them.
 */
package cn.gartania.business.module.remark;

import android.app.Dialog;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.upload.RouteUploader;
import belvivo.sdk.strategy.upload.util.PathCodec;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.RecentCostCenter;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.biz.common.second.OrderPageFactory;
import cn.gartania.business.DTO.BizExtInfo;
import cn.gartania.business.DTO.ExtPoiInfo;
import cn.gartania.business.DTO.MarkerLocation;
import cn.gartania.business.DTO.NaviLocation;
import cn.gartania.business.DTO.StartLocationExt;
import cn.gartania.business.DTO.event.CallOrderSuccessEvent;
import cn.gartania.business.DTO.response.RemarkTagsList;
import cn.gartania.business.DTO.response.StatementDTO;
import cn.gartania.business.R;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.helper.NetworkErrorUtil;
import cn.gartania.business.helper.RouteTrackHelper;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.confirm.ConfirmPresenter;
import cn.gartania.business.module.confirm.ConfirmState;
import cn.gartania.business.module.orderlist.OrderListFragemnt;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.belvivo.rxretrofit.BaseEntity;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

class RemarkPresenter extends BasePresenter2<RemarkFragment> {

    /**
     * Server-clock timestamp sent with every call-car request; it is set when the presenter is
     * built and refreshed only after a successful call, so a retry after a failure reuses the old
     * value.
     */
    private long requestTime = DateUtil2.currentServerTimeMillis();
    /**
     * Id of the route for the call in progress; generatePathId sets it, uploadPath reads it, and
     * onFinish of the call-car request resets it to empty.
     */
    private String pathId = "";
    private Dialog priceLessDialog;// 不够价弹窗
    private Dialog unfinishOrderDialog;
    private Dialog confirmDialog;
    private Dialog repeatCallDialog;
    private Dialog otherDialog;

    /**
     * Shows the statement popup for call-car error codes in the 24000–24999 range and is dismissed
     * together with the other dialogs in onCleanup.
     */
    private final StatementDialogHelper statementPresenter;

    public RemarkPresenter(RemarkFragment fragment) {
        super(fragment);
        statementPresenter = new StatementDialogHelper(fragment);
    }

    //费用中心信息
    private Observable<BaseEntity<RecentCostCenter>> fetchRecentCostCenter() {
        // Wraps the cost-center request so that both success and failure come out as a BaseEntity
        // followed by completion; code 0 marks success, and on failure the entity carries the
        // failure code and message with null data, which lets the zip in fetchRemarkData receive a
        // value instead of an error.
        return Observable.create(new Observable.OnSubscribe<BaseEntity<RecentCostCenter>>() {
            @Override
            public void call(Subscriber<? super BaseEntity<RecentCostCenter>> subscriber) {
                BusinessApi.getInstance().fetchRecentCostCenters().subscribe(new BusinessSubscriber<RecentCostCenter>() {
                    @Override
                    protected void onCCSuccess(RecentCostCenter data) {
                        BaseEntity<RecentCostCenter> result = new BaseEntity<>();
                        result.code = 0;
                        result.data = data;
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        UXDetector.event("F200489");
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        BaseEntity<RecentCostCenter> result = new BaseEntity<>();
                        result.code = code;
                        result.data = null;
                        result.message = message;
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    private String generatePathId(int addressLocation) {
        // The id is an MD5 of the user id, the literal "3", the selected route index and the
        // current local time in milliseconds, so two calls a millisecond apart get different ids;
        // the result is both stored in the field and returned.
        pathId = MD5Util.getMD5Str((UserManager.getUserId() + "3" + addressLocation + System.currentTimeMillis()).getBytes());
        return pathId;
    }

    /**
     * 打开订单详情
     *
     * @param orderNo
     */
    private void openOrderDetail(long orderNo) {
        // Shows the loading indicator before asking OrderPageFactory to load the detail of the
        // given order number.
        DialogUtils.showLoadingCurrent();
        OrderPageFactory.requestOrderDetail(this, fragment, orderNo, true, false, null);
    }

    private String encodePath(String path) {
        // Empty or null paths yield "" without calling the codec, and an IOException from the
        // codec also yields "", so the caller always gets a non-null string.
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        try {
            path = PathCodec.encode(path);
        } catch (IOException e) {
            e.printStackTrace();
            path = "";
        }
        return path;
    }

    private Observable<BaseEntity<RemarkTagsList>> fetchRemarkTags(final int situationId, final String ruleId) {
        // Same wrapping as fetchRecentCostCenter: success emits code 0 with the tag list, and
        // failure emits the failure code and message with null data.
        return Observable.create(new Observable.OnSubscribe<BaseEntity<RemarkTagsList>>() {
            @Override
            public void call(Subscriber<? super BaseEntity<RemarkTagsList>> subscriber) {
                BusinessApi2.getInstance().queryRemarkTags(situationId, ruleId).subscribe(new BusinessSubscriber<RemarkTagsList>() {
                    @Override
                    protected void onCCSuccess(RemarkTagsList data) {
                        BaseEntity<RemarkTagsList> result = new BaseEntity<>();
                        result.code = 0;
                        result.data = data;
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        UXDetector.event("F200488");
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        BaseEntity<RemarkTagsList> result = new BaseEntity<>();
                        result.code = code;
                        result.data = null;
                        result.message = message;
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                });
            }
        });

    }

    private void realCallCar(final CallBean bean, boolean accepted) {
        // Loading and the disabled confirm button are undone in onFinish of the request below, so
        // every path through this method ends there.
        DialogUtils.showLoading(fragment.activity);
        fragment.setConfirmEnabled(false);
        // Route choice made on the confirm page is read from static ConfirmState fields, so these
        // must be filled before this method runs.
        PathResult pathResult = ConfirmState.pathResult;
        final int selectedIndex = ConfirmState.selectedIndex;
        int routeStatus = ConfirmState.routeStatus;
        // A new path id is made for every attempt, including retries, and the same value is sent
        // with the call, used for the waiting page and read back by uploadPath.
        final String newPathId = generatePathId(selectedIndex);

        // Index -1 marks a charter order with no route, so no custom route id is sent.
        if (selectedIndex != -1) {// 是路径
            // A route id is sent only when routeStatus is 1, a route result exists and the
            // selected index isn't 1; for example status 1 with index 0 sends pathResult's route
            // id, while index 1 sends "".
            if (routeStatus == 1 && selectedIndex != 1 && pathResult != null) { // 用户偏好的轨迹
                bean.customizeRouteId = pathResult.getRouteID();
            } else {
                bean.customizeRouteId = "";
            }
            Logger.i("RemarkP", "realCallCar  customizeRouteId:" + bean.customizeRouteId + "  pathID:" + newPathId + "  end");
        } else {// 包车单
            bean.customizeRouteId = "";
            Logger.i("RemarkP", "realCallCar 包车单下单叫车");
        }

        // Everything that builds the extension payload sits in one catch-all, so a failure here is
        // only logged and the order is still placed without an updated bizExtInfo.
        try {
            ExtPoiInfo extPoiInfo = new ExtPoiInfo();
            NaviLocation naviLocation = new NaviLocation();
            MarkerLocation markerLocation = new MarkerLocation();
            // Without a route result neither the navigation end nor the marker end is added,
            // leaving extPoiInfo with only the optional start details.
            if (pathResult != null) {
                // Navigation end is added only when both coordinates are positive; a zero latitude
                // or longitude leaves it out entirely.
                if (pathResult.getNaviEndLat() > 0 && pathResult.getNaviEndLng() > 0) {
                    naviLocation.setNaviEndLat(pathResult.getNaviEndLat());
                    naviLocation.setNaviEndLng(pathResult.getNaviEndLng());
                    naviLocation.setNaviEndPoi(pathResult.getNaviEndPoi());
                    extPoiInfo.setNaviEndLocation(naviLocation);
                }
                // Marker end prefers the route's marked coordinates when both are positive and
                // otherwise falls back to the order's end address, so it is always present when a
                // route result exists.
                if (pathResult.getMarkEndLat() > 0 && pathResult.getMarkEndLng() > 0) {
                    markerLocation.setMarkerEndLat(pathResult.getMarkEndLat());
                    markerLocation.setMarkerEndLng(pathResult.getMarkEndLng());
                    try {
                        // Reporting the gap between the marked end and the order end is wrapped
                        // separately so a tracking failure can't drop the marker data.
                        reportEndLocationDiff(pathResult, bean.mEndAddressInfo);
                    } catch (Throwable throwable) {
                    }
                } else {
                    markerLocation.setMarkerEndLat(bean.mEndAddressInfo.getLat());
                    markerLocation.setMarkerEndLng(bean.mEndAddressInfo.getLng());
                }
                markerLocation.setMarkerEndPoi(bean.mEndAddressInfo.getPoiId());
                extPoiInfo.setMarkerEndLocation(markerLocation);
            }
            StartLocationExt startLocationExt = null;
            // Start details are built only if there is a guide rule id or a live-view picture; if
            // both are empty no StartLocationExt is made.
            if (!TextUtils.isEmpty(bean.guide_ruleId) || !TextUtils.isEmpty(bean.realisticPic)) {
                startLocationExt = new StartLocationExt();
                startLocationExt.setRouteName(bean.guide_routeName);
                startLocationExt.setAreaIndex(bean.guide_areaIndex);
                startLocationExt.setRuleId(bean.guide_ruleId);
                startLocationExt.setRealisticPic(bean.realisticPic);
                extPoiInfo.setStartLocationExt(startLocationExt);
            }
            BizExtInfo bizExtInfo = new BizExtInfo();
            bizExtInfo.setExtPoiInfo(extPoiInfo);
            if (startLocationExt != null) {
                // The start details are also stored on the bean as their own JSON string, apart
                // from the copy inside bizExtInfo.
                String startLocationExtData = bean.startLocationExt = JSON.toJSONString(startLocationExt);
                bizExtInfo.setStartLocationExt(startLocationExt);
                if (!TextUtils.isEmpty(bean.realisticPic)) {
                    bizExtInfo.setStartLocationExt_realisticPic(bean.realisticPic);
                } else {
                    bizExtInfo.setStartLocationExt_realisticPic("");
                }
                Logger.i("RemarkP", "实景图信息不为空:" + startLocationExtData);
            }
            // Circular-reference detection is turned off so that fastjson writes repeated objects
            // in full instead of as references.
            bean.bizExtInfo = JSON.toJSONString(bizExtInfo, SerializerFeature.DisableCircularReferenceDetect);
            Logger.i("RemarkP", "bizExtInfo:" + bean.bizExtInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Extra parameters collected on the confirm page are passed only when non-empty; an empty
        // or null map becomes null.
        HashMap<String, String> extras = ConfirmState.extras;
        RouteTrackHelper.fillEmptyAddressNames(bean);

        BusinessApi.getInstance().callCarWithBean(bean,
                accepted,
                newPathId,
                requestTime,
                CollectionUtil.isMapEmpty(extras) ? null : extras).subscribe(new BusinessSubscriber<CallCar>() {
            @Override
            protected void onCCSuccess(CallCar car) {
                // Refreshing the timestamp here means the next order gets a new request time.
                requestTime = DateUtil2.currentServerTimeMillis();
                //提示repeatCallMsg
                if (!TextUtils.isEmpty(car.getRepeatCallMsg())) {
                    ToastHelper.showMessage(car.getRepeatCallMsg());
                }
                CallOrderSuccessEvent callOrderSuccessEvent = new CallOrderSuccessEvent();
                callOrderSuccessEvent.setServiceType(bean.callServiceType);
                EventBus.getDefault().post(callOrderSuccessEvent);
                // 上传轨迹
                uploadPath(bean, pathResult);
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", String.valueOf(car.getOrderNo()));// 当前订单号
                map.put("param2", "2");
                Tracker.onCustomEvent("J163120", null, 0, map);
                // The waiting page receives the order result plus an order summary carrying the
                // same path id sent to the server.
                CallOrderDTO callOrderDTO = CallOrderDTO.getCallOrderDTO(bean, newPathId);
                fragment.startWaitingPage(car, callOrderDTO);
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                UXDetector.event("F200485");
                // Codes from 24000 to 24999 are all handled alike; for example 24015 loads the
                // statement popup for 24015, reports the error, and returns early so the shared
                // report at the end doesn't run a second time.
                int code = baseEntity.code;
                if (code >= 24000 && code <= 24999) {
                    UXDetector.event("F200224");
                    loadStatement(baseEntity.code);
                    // 做数据上报处理
                    reportCallError(baseEntity.code, baseEntity.message);
                    return true;
                }
                // Every other code is mapped to a dialog, toast or page change below and then
                // reported once after the switch; the method returns true in every branch.
                switch (code) {
                    case 41001:
                    case 41002:
                    case 41005:
                    case 90007:
                    case 20008:
                        UXDetector.event("F200217");
                        showPriceLessDialog();
                        break;
                    case 10125:  // 未完成订单
                        UXDetector.event("F200216");
                        // The unfinished order number is read from the entity's data by converting
                        // it to JSON first, then opening that order's detail when the user taps
                        // through.
                        long orderNo = JsonUtils.getLong(JsonUtils.toJson(baseEntity.data), "orderNo");
                        showUnfinishOrderDialog(orderNo);
                        break;
                    case 10126:
                        // No order number is passed, so the dialog's button opens the order list
                        // instead of a detail page.
                        showUnfinishOrderDialog(null);
                        break;
                    case 10127:// 有未完成的订单
                        UXDetector.event("F200216");
                        long longOrderNo = JsonUtils.getLong(JsonUtils.toJson(baseEntity.data), "orderNo");
                        // An order number of 0 is treated as absent and leads to the order list.
                        if (longOrderNo != 0) {
                            showUnfinishOrderDialog(longOrderNo);
                        } else {
                            showUnfinishOrderDialog(null);
                        }

                        Logger.i("RemarkP", "code :" + baseEntity.code);
                        Tracker.onEvent("F200104");
                        break;
                    case 1100082:// 没有可用的券
                        UXDetector.event("F200219");
                        showNoticeDialog(getString2(R.string.no_coupon), getString2(R.string.confirm));
                        break;
                    case 1100085:
                        UXDetector.event("F200220");
                        // Any showing copy of this dialog is closed first so the newest server
                        // message replaces it instead of stacking.
                        if (repeatCallDialog != null && repeatCallDialog.isShowing()) {
                            repeatCallDialog.dismiss();
                        }
                        repeatCallDialog = DialogUtils.showConfirm(fragment.activity,
                                null,
                                baseEntity.message,
                                null,
                                getString2(R.string.confirm),
                                false,
                                false,
                                false,
                                new DialogUtils.DialogListener() {
                                    @Override
                                    public boolean onRightClick() {
                                        return true;
                                    }
                                });
                        repeatCallDialog.show();
                        break;
                    case 1100086: // 未完成实名认证
                        UXDetector.event("F200221");
                        fragment.startRealAuthentication();
                        ToastHelper.showMessage(baseEntity.message);
                        break;
                    case 1200001:
                        UXDetector.event("F200222");
                        showConfirmDialog(getString2(R.string.bs_order_need2pay),
                                getString2(R.string.cancel),
                                getString2(R.string.bs_to_pay),
                                new ConfirmPresenter.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        WebLinkHelper.openWebPageWithTitle("offical/applicant/list/after?", true);
                                    }
                                });
                        break;
                    case 1300001:
                        UXDetector.event("F200225");
                        showKnownDialog(baseEntity.message);
                        break;
                    // The server now demands a comment, so the rule is switched to required on the
                    // bean and the remark section is redrawn; if the bean has no situation or
                    // rule, nothing is shown.
                    case 41010://重新渲染评论区
                        UXDetector.event("F200218");
                        SituationsBean situationsBean = bean.situationsBean;
                        if (situationsBean != null && situationsBean.getCustomerRule() != null) {
                            situationsBean.getCustomerRule().setIsCommentMust(1);
                            fragment.showCompanyRemark();
                            ToastHelper.showMessage(baseEntity.message);
                        }
                        break;
                    case 41018:
                    case 41019:
                    case 41020:
                    case 41021:
                    case 41022:
                    case 50007:
                    case 50008:
                        UXDetector.event("F200236");
                        showNoticeDialog(baseEntity.message, getString2(R.string.i_know));
                        break;
                    default:
                        // Unlisted codes fall back to a toast of the server message, with the code
                        // attached to the tracked event.
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("param1", baseEntity.code + "");
                        UXDetector.event("F200226", extra);
                        ToastHelper.showMessage(baseEntity.message);
                        break;

                }
                reportCallError(baseEntity.code, baseEntity.message);
                return true;
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastHelper.showMessage(message);
                reportCallError(code, message);
                // The extra event is logged only for codes NetworkErrorUtil treats as retryable;
                // the toast and report happen for all failures.
                if (NetworkErrorUtil.isRetryableErrorCode(code)) {
                    UXDetector.event("F200223");
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoadingCurrent();
                fragment.setConfirmEnabled(true);
                // Clearing the id here keeps a later request from reusing this attempt's path id.
                pathId = "";
            }
        });
    }

    /**
     * Fetches the popup content for the given error code, bound until the view hides, and hands it
     * with the same code to the statement helper; the loading shown first is hidden in onFinish
     * whether or not the fetch succeeded.
     */
    private void loadStatement(int eventCode) {
        DialogUtils.showLoading(fragment.activity);
        BusinessApi2.getInstance().queryPopUpContent(eventCode)
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<StatementDTO>(true) {
                    @Override
                    protected void onCCSuccess(StatementDTO dto) {
                        statementPresenter.showStatementDialog(dto, eventCode);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(fragment.activity);
                    }
                });
    }

    /**
     * Shares the confirmDialog field with showNoticeDialog, so while either one is visible a new
     * request for either is dropped.
     */
    private void showConfirmDialog(final String content, final String leftText, final String rightText, final ConfirmPresenter.ConfirmCallback callback) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = DialogUtils.showConfirm(fragment.activity,
                content,
                null,
                leftText,
                rightText,
                false,
                false,
                false,
                new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        return true;
                    }
                });
    }

    // 共同的提示框
    private void showNoticeDialog(String content, String btnText) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = DialogUtils.showConfirm(fragment.activity,
                content,
                null,
                null,
                btnText,
                false,
                false,
                false,
                new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        fragment.returnRemarkResult();
                        return true;
                    }
                });
    }

    private void showKnownDialog(String message) {
        // An empty message shows nothing.
        if (TextUtils.isEmpty(message)) return;
        DialogUtil.showSingle(fragment.getActivity(), message, null, "知道了", false, false, null);
    }

    /**
     * A null order number means the dialog's button opens the order list; a number opens that
     * order's detail. A second request while the dialog is visible is ignored.
     */
    private void showUnfinishOrderDialog(final Long orderNo) {
        if (unfinishOrderDialog != null && unfinishOrderDialog.isShowing()) {
            return;
        }
        unfinishOrderDialog = DialogUtils.showConfirm(fragment.activity,
                getString2(R.string.order_unfinish),
                null,
                getString2(R.string.neglect),
                getString2(R.string.go_to_look),
                false,
                true,
                false,
                new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        if (orderNo == null) {
                            fragment.pushFragment(OrderListFragemnt.newInstance());
                        } else {
                            openOrderDetail(orderNo);
                        }
                        return true;
                    }
                });
    }

    private void reportEndLocationDiff(PathResult pathResult, AddressInfo orederEndAddressInfo) {
        // Exact double comparison: any difference in latitude or longitude, however small, sends
        // both coordinate pairs as one tracked event.
        if (pathResult.getMarkEndLat() != orederEndAddressInfo.getLat() || pathResult.getMarkEndLng() != orederEndAddressInfo.getLng()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderEndLat", orederEndAddressInfo.getLat() + "");
            map.put("orderEndLng", orederEndAddressInfo.getLng() + "");
            map.put("markEndLat", pathResult.getMarkEndLat() + "");
            map.put("markEndLng", pathResult.getMarkEndLng() + "");
            Tracker.onEventWithLabel("F200210", "", map);
        }
    }

    private void reportCallError(int errorCode, String errorMsg) {
        // Sends the error code and message as param1 and param2 of one tracked event; called once
        // per failed call, whether a business error or a request failure.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("param1", String.valueOf(errorCode));
        map.put("param2", errorMsg);
        Tracker.onCustomEvent("J161130", null, 0, map);
    }

    private void uploadPath(CallBean bean, PathResult pathResult) {
        // Orders without a route result, such as charter orders, have no route to upload.
        if (pathResult == null) {
            Logger.i("RemarkP", "uploadPath pathResult = null 当前订单类型为:" + bean.mOrderType);
            return;
        }
        ArrayList<CaocaoRouteResult> paths = new ArrayList<>();
        CaocaoRouteResult result = new CaocaoRouteResult();
        // Sends a single route entry whose id must match the one sent with the order, so this has
        // to run before onFinish clears pathId.
        result.setPathId(pathId);
        result.setPathCode(encodePath(pathResult.getPath()));
        paths.add(result);
        RouteUploader.getInstance().upload(ApiConfig.uploadKey, 3, paths);
    }

    /**
     * Public entry for placing the order; it shows loading and disables the confirm button, and
     * realCallCar does the rest.
     */
    public void callCar(CallBean callBean, boolean accepted) {
        DialogUtils.showLoading(fragment.activity);
        fragment.setConfirmEnabled(false);
        realCallCar(callBean, accepted);
    }

    public void fetchRemarkData(SituationsBean bean) {
        rx.Observable<BaseEntity<RemarkTagsList>> observable;
        // When a comment isn't required, the tag request is skipped and replaced by a source that
        // emits null once; the zip below handles that null by leaving remarkTags unset.
        if (bean.getCustomerRule() != null && bean.getCustomerRule().getIsCommentMust() == 0) {
            observable = rx.Observable.create(new rx.Observable.OnSubscribe<BaseEntity<RemarkTagsList>>() {
                @Override
                public void call(Subscriber<? super BaseEntity<RemarkTagsList>> subscriber) {
                    subscriber.onNext(null);
                }
            });
        } else {
            // The rule id is passed as a string, or "" when there is no customer rule.
            String paasRuleId = "";
            if (bean.getCustomerRule() != null) {
                paasRuleId = bean.getCustomerRule().getRuleId() + "";
            }
            observable = fetchRemarkTags(bean.getId(), paasRuleId);
        }
        Observable
                .zip(observable,
                        fetchRecentCostCenter(),
                        new Func2<BaseEntity<RemarkTagsList>, BaseEntity<RecentCostCenter>, RemarkPageData>() {
                            @Override
                            public RemarkPageData call(BaseEntity<RemarkTagsList> remarkTagsListBaseEntity,
                                                       BaseEntity<RecentCostCenter> recentCostCenterBaseEntity) {
                                // Cost-center data decides the outcome: if its code isn't 0 the
                                // result is null and the error page shows, while failed or missing
                                // remark tags only leave remarkTags empty; for example cost code 0
                                // with tag code 500 still builds the page.
                                if (recentCostCenterBaseEntity != null && recentCostCenterBaseEntity.code == 0) {
                                    RemarkPageData pageData = new RemarkPageData();
                                    pageData.costCenters = recentCostCenterBaseEntity.data.getRecentOrderCostList();
                                    pageData.defaultCostCenters = recentCostCenterBaseEntity.data.getChooseCostCenter();
                                    pageData.costCenterCount = recentCostCenterBaseEntity.data.getEmpCostCenterCount();
                                    if (remarkTagsListBaseEntity != null && remarkTagsListBaseEntity.code == 0 && remarkTagsListBaseEntity.data != null) {
                                        pageData.remarkTags = remarkTagsListBaseEntity.data;
                                    }
                                    return pageData;
                                }
                                return null;
                            }
                        })
                .compose(bindUntilHide())
                .subscribe(new Subscriber<RemarkPageData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.showErrorPage();
                    }

                    @Override
                    public void onNext(RemarkPageData remarkPageData) {
                        if (remarkPageData == null) {
                            fragment.showErrorPage();
                            return;
                        }
                        fragment.applyCostCenterData(remarkPageData);
                    }
                });
    }

    @Override
    public void onCleanup() {
        super.onCleanup();
        if (priceLessDialog != null) {
            priceLessDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (unfinishOrderDialog != null) {
            unfinishOrderDialog.dismiss();
        }
        if (repeatCallDialog != null) {
            repeatCallDialog.dismiss();
        }
        if (otherDialog != null) {
            otherDialog.dismiss();
        }
        if (statementPresenter != null) {
            statementPresenter.dismissDialog();
        }
    }

    /**
     * Ignored while the dialog is already visible; its right button asks the fragment to submit
     * the order again with true, which reaches callCar as the accepted flag.
     */
    public void showPriceLessDialog() {
        if (priceLessDialog != null && priceLessDialog.isShowing()) {
            return;
        }

        priceLessDialog = DialogUtils.showConfirm(fragment.activity,
                getString2(R.string.price_less),
                null,
                getString2(R.string.cancel_use_car),
                getString2(R.string.call_again),
                false, false, false,
                new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        fragment.submitCallOrder(true);
                        return true;
                    }
                });
    }
}
