/*
 * Runs the home screen of FirstFragment. It calls BusinessApi and HomeRepository, folds their
 * replies into a HomeData, and either hands the result to the fragment or pushes a routed
 * fragment. refreshHome and refreshApprovalHome zip several fetch Observables. On onFailed, each
 * fetch wrapper emits null or an empty object and then completes, so one failed request does not
 * stop the zip. fillHomeData checks whether an order in status 1 should replace the home data with
 * the dispatch page. Two held Subscriptions let a repeated refresh cancel the previous one, and
 * the bindUntil helpers tie requests to the fragment's view or visibility.
 */
package cn.gartania.main.moudle.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.page.WaitingPageData;
import cn.gartania.biz.common.DTO.response.Approval;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.ConditionCardsBean;
import cn.gartania.biz.common.DTO.response.ConfigDTO;
import cn.gartania.biz.common.DTO.response.CostCenter;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.HomeAd;
import cn.gartania.biz.common.DTO.response.HomeOtherDTO;
import cn.gartania.biz.common.DTO.response.HomeTopData;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.PushData;
import cn.gartania.biz.common.DTO.response.SituationChangeDTO;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.StartEndLocation;
import cn.gartania.biz.common.DTO.response.TravelCardsBean;
import cn.gartania.biz.common.DTO.response.UpmsApprovalSituation;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.OrderPageFactory;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.popup.PopupManager;
import cn.gartania.commom.popup.PopupTask;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.NetworkErrorUtils;
import cn.gartania.commom.util.TimeTracker;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.R;
import cn.gartania.main.dto.CommonRoutes;
import cn.gartania.main.dto.HomeAggregation;
import cn.gartania.main.dto.HomeConfig;
import cn.gartania.main.dto.HomeNoticeConfig;
import cn.gartania.main.dto.OrdersBean;
import cn.gartania.main.dto.SensitiveOrder;
import cn.gartania.main.dto.SituationChange;
import cn.gartania.main.dto.UnfinishorderList;
import cn.gartania.main.dto.vip.CompanyUserIdentity;
import cn.gartania.main.home.HomeRepository;
import cn.gartania.main.main.SensitiveOrderCheck;
import cn.gartania.main.main.UnfinishedOrderCheck;
import cn.gartania.main.util.HomeNoticeLabels;
import cn.gartania.main.util.LogUploader;
import cn.gartania.main.util.XorCodec;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.ResultSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func3;
import rx.functions.Func6;

/**
 * @description: 首页相关逻辑
 * @className: HomePresenter
 * @packageName: cn.gartania.main.moudle.home
 */
public class HomePresenter extends BasePresenter2<FirstFragment> {

    /**
     * Holds the last situations request so refreshSituations can unsubscribe it before starting
     * another; only one response can then reach the fragment.
     */
    private Subscription situationsSubscription;
    /**
     * Holds the zipped refreshHome request; a new refresh unsubscribes it first, so an older,
     * slower reply cannot overwrite newer home data.
     */
    private Subscription homeSubscription;

    public HomePresenter(FirstFragment fragment) {
        super(fragment);
    }

    /**
     * Shows a loading dialog, fetches the situation list, shows it on the fragment and then calls
     * startRouteOrder with the same list. The fragment list is updated before the route is
     * checked, so it is refreshed even when the route ends in a "not supported" toast.
     */
    public void routeToSituation(CommonRoutes routes) {
        DialogUtils.showLoading(fragment.activity);
        BusinessApi.getInstance()
                .fetchUpmsSituations()
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<UpmsSituations>(true) {

                    @Override
                    protected void onCCSuccess(UpmsSituations t) {
                        // A null reply becomes an empty list. findSituation iterates the list
                        // without a null check, so this substitution keeps it working; with no
                        // match the route ends in the "not supported" toast.
                        if (t == null) {
                            t = new UpmsSituations();
                            t.setSituations(new ArrayList<>());
                        }
                        fragment.showSituations(t);
                        startRouteOrder(routes, t);
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Closing the dialog in onFinish, not in each branch, lets one call cover
                        // both the success path and the failure path.
                        DialogUtils.hideLoading(fragment.activity);
                    }
                });
    }

    /**
     * 打开审批页面
     *
     * @param situation 用车情形
     * @param center    成本中心
     * @param bean      相关信息
     */
    public void openApprovalPage(SituationsBean situation, CostCenter center, Approval.ApprovalCardsBean bean) {

        // Stays null when the card carries neither location. If only one of the two is set, the
        // other field of the new StartEndLocation is set to null.
        StartEndLocation startEndLocation = null;
        if (bean.getStartLocation() != null || bean.getEndLocation() != null) {
            startEndLocation = new StartEndLocation();
            startEndLocation.setEndLocation(bean.getEndLocation());
            startEndLocation.setStartLocation(bean.getStartLocation());
        }

        // Only the approval id travels to the next page through otherDTO; the cost center argument
        // is not read here.
        HomeOtherDTO homeOtherDTO = new HomeOtherDTO();
        homeOtherDTO.approvalId = bean.getApprovalId();

        BaseFragment callFragment = (BaseFragment) Router.getFragment("/business/HomeFragment");
        Bundle bundle = new Bundle();
        //用车数据
        bundle.putSerializable("situationsBean",
                JsonUtils.deepCopy(situation));

        bundle.putSerializable("startEnd",
                JsonUtils.deepCopy(startEndLocation));

        //审批数据

        bundle.putSerializable("otherDTO", homeOtherDTO);
        callFragment.setArguments(bundle);
        fragment.pushFragment(callFragment);

        // Tracking is skipped for a null situation. param1 is the id as text, e.g. id 42 becomes
        // "42".
        if (situation != null) {
            Map<String, String> buriedParams = new HashMap<>();
            buriedParams.put("param1", "" + situation.getId());
            Tracker.eventWithParams("F200192", "", buriedParams);
        }
    }

    /**
     * Books a saved route. The route's situation must exist in the list, have permission and carry
     * a customer rule whose orderTypes contains "1" or "2". Every other case shows the same "not
     * supported" toast and stops. Once accepted, the start and end are copied from the route, the
     * start city is refreshed by reverse geocoding, and then the confirm page opens.
     */
    public void startRouteOrder(CommonRoutes mRouteData, UpmsSituations situations) {
        SituationsBean s = findSituation(mRouteData.getSituationId(), situations);
        if (s != null) {
            if (!s.isHasPermission()) {
                ToastHelper.showMessage(getString2(R.string.bs_main_order_not_support));
                return;
            }
            if (s.getCustomerRule() != null) {
                String orderTypes = s.getCustomerRule().getOrderTypes();
                if (TextUtils.isEmpty(orderTypes)) {
                    ToastHelper.showMessage(getString2(R.string.bs_main_order_not_support));
                } else {
                    // The match is by substring, so "1" wins whenever it appears. For example,
                    // "1,2" gives 1, "2" gives 2, "12" gives 1 and "3" ends in the toast.
                    int type = 1;
                    if (!orderTypes.contains(String.valueOf(1))) {
                        if (orderTypes.contains(String.valueOf(2))) {
                            type = 2;
                        } else {
                            ToastHelper.showMessage(getString2(R.string.bs_main_order_not_support));
                            return;
                        }
                    }

                    final CallBean callBean = new CallBean();
                    callBean.mOrderType = type;
                    // The source type tells the confirm page that the call began from the home
                    // screen.
                    callBean.sourceType = CallBean.TYPE_HOME_FIRST;

                    // The start and end addresses are filled field by field from the route's start
                    // and end values; the city name is not set here.
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setCityCode(mRouteData.getStartCityCode());
                    addressInfo.setPoiId(mRouteData.getStartPoiId());
                    addressInfo.setName(mRouteData.getStartLocation());
                    addressInfo.setAdName(mRouteData.getStartDistrict());
                    addressInfo.setAdCode(mRouteData.getStartDistrictCode());
                    addressInfo.setLat(mRouteData.getStartLt());
                    addressInfo.setLng(mRouteData.getStartLg());
                    callBean.mStartAddressInfo = addressInfo;

                    AddressInfo endAddressInfo = new AddressInfo();
                    endAddressInfo.setCityCode(mRouteData.getEndCityCode());
                    endAddressInfo.setPoiId(mRouteData.getEndPoiId());
                    endAddressInfo.setName(mRouteData.getEndLocation());
                    endAddressInfo.setAdName(mRouteData.getEndDistrict());
                    endAddressInfo.setAdCode(mRouteData.getEndDistrictCode());
                    endAddressInfo.setLat(mRouteData.getEndLt());
                    endAddressInfo.setLng(mRouteData.getEndLg());
                    callBean.mEndAddressInfo = endAddressInfo;
                    callBean.situationsBean = s;

                    if (s == null) {
                        return;
                    }
                    // Reverse geocodes the start coordinates. The confirm page opens only from
                    // inside the callback, so it waits for the search to finish.
                    CaocaoLatLng latLng = new CaocaoLatLng(callBean.mStartAddressInfo.getLat(), callBean.mStartAddressInfo.getLng());
                    CCSearch.getInstance().createGeographyManager().regeocodeSearch(fragment.getActivity(), latLng, new CaocaoOnRegeoListener() {
                        @Override
                        public void onRegeocodeSearched(CaocaoAddressInfo cityInfo, CaocaoLatLng latLng, int i) {
                            // The start city name and code are overwritten only when the search
                            // returns code 1000 and a non-null address. Otherwise the start keeps
                            // the city code from the route and has no city name.
                            if (i == 1000 && cityInfo != null) {
                                callBean.mStartAddressInfo.setCityName(cityInfo.getCityName());
                                callBean.mStartAddressInfo.setCityCode(cityInfo.getCityCode());
                            }
                            // The confirm page opens whether or not the search succeeded.
                            openConfirmPage(callBean);
                        }
                    });


                }
            } else {
                ToastHelper.showMessage(getString2(R.string.bs_main_order_not_support));
            }
        } else {
            ToastHelper.showMessage(getString2(R.string.bs_main_order_not_support));
        }
    }

    /**
     * Reports a situation change id to the server as consumed. The reply is ignored, and nothing
     * is sent when the user is logged out.
     */
    public void consumeSituationChange(String changeId) {
        if (UserManager.isLoggedOut()) {
            return;
        }
        BusinessApi.getInstance()
                .submitConsumption(changeId)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                    }
                });
    }

    /**
     * Does a linear search for the first situation with a matching id, or returns null. data and
     * its list must be non-null.
     */
    private SituationsBean findSituation(long situationId, UpmsSituations data) {
        List<SituationsBean> situations = data.getSituations();
        for (SituationsBean s : situations) {
            if (situationId == s.getId()) {
                return s;
            }
        }
        return null;
    }

    /**
     * Reuses any arguments the routed fragment already has and adds CALL_PARMS to them, so
     * existing arguments are kept. The local variable named fragment hides the presenter's field.
     */
    private void openConfirmPage(CallBean callBean) {
        BaseFragment fragment = (BaseFragment) Router.getFragment("/business/confirmVc");
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("CALL_PARMS", JsonUtils.deepCopy(callBean));
        fragment.setArguments(bundle);
        // this.fragment is needed here because the local variable shadows the field; the new page
        // is pushed from the home fragment.
        this.fragment.pushFragment(fragment);
    }

    /**
     * Wraps the repository's home aggregation call in an Observable that emits one value and
     * completes. The first event is recorded when this method is called, not when it is
     * subscribed. Observable.create runs the request again for every subscription.
     */
    public Observable<HomeAggregation> fetchHomeAggregation() {
        Tracker.event("J46004499");
        return Observable.create(new Observable.OnSubscribe<HomeAggregation>() {
            @Override
            public void call(Subscriber<? super HomeAggregation> subscriber) {

                HomeRepository.getInstance()
                        .getHomeAggregation()
                        .subscribe(new BusinessSubscriber<HomeAggregation>() {

                            @Override
                            protected void onCCSuccess(HomeAggregation homeAggregation) {
                                Tracker.event("J46004500");
                                subscriber.onNext(homeAggregation);
                                subscriber.onCompleted();
                            }

                            // Records events and then defers to the base handler. Whether a
                            // business error also reaches onFailed and emits the fallback depends
                            // on BusinessSubscriber.
                            @Override
                            protected boolean onBizError(BaseEntity entity) {
                                Tracker.event("J46905977");
                                UXDetector.event("J46004533");
                                return super.onBizError(entity);
                            }

                            @Override
                            protected void onFailed(int errorCode, String message) {
                                super.onFailed(errorCode, message);
                                // For network errors this records the same event that success
                                // records.
                                if (NetworkErrorUtils.isNetworkError(errorCode)) {
                                    Tracker.event("J46004500");
                                }
                                // The fallback has an empty order list and no routes, so
                                // fillOrders finds no order in status 1 and the zip still produces
                                // home data.
                                HomeAggregation homeAggregation = new HomeAggregation();
                                homeAggregation.setMultiOrderVo(new UnfinishorderList());
                                homeAggregation.setCustomerRouteVos(new ArrayList<>());
                                subscriber.onNext(homeAggregation);
                                subscriber.onCompleted();
                            }
                        });
            }
        });

    }

    /**
     * Emits the approval reply, or null on failure. fillApprovalCards turns null into an empty
     * Approval.
     */
    public Observable<Approval> fetchApproval() {
        return Observable.create(new Observable.OnSubscribe<Approval>() {
            @Override
            public void call(Subscriber<? super Approval> subscriber) {
                BusinessApi.getInstance().fetchApproval().subscribe(new BusinessSubscriber<Approval>() {
                    @Override
                    protected void onCCSuccess(Approval approval) {
                        subscriber.onNext(approval);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Emits the ads for a position and client pair, or null on failure. fillAds skips a null list,
     * so no ads are shown for that slot.
     */
    public Observable<List<HomeAd>> fetchHomeAds(final String position, final String client) {
        return Observable.create(new Observable.OnSubscribe<List<HomeAd>>() {
            @Override
            public void call(Subscriber<? super List<HomeAd>> subscriber) {
                BusinessApi.getInstance().fetchHomeAdsByPosition(position, client).subscribe(new BusinessSubscriber<List<HomeAd>>() {
                    @Override
                    protected void onCCSuccess(List<HomeAd> list) {
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Does nothing without a user id. The user id is passed as the uid argument, and the phone,
     * after XorCodec.xorTransform, as the deviceId argument.
     */
    public void requestLogUpload() {
        if (TextUtils.isEmpty(UserManager.getUserId())) {
            return;
        }
        String uid = UserManager.getUserId();

        // The app id sent with the request is this application's package name.
        String appId = CommonUtil.getContext().getPackageName();
        String deviceId = UserManager.getPhone();
        deviceId = XorCodec.xorTransform(deviceId);
        // A new LogUploader is created on every call; this method holds no uploader state.
        LogUploader logUploader = new LogUploader();
        logUploader.requestNeedUpload(deviceId, uid, appId);
    }

    /**
     * Shows the loading dialog and passes this presenter and the fragment, cast to BaseFragment,
     * to OrderPageFactory with both flags set to true.
     */
    public void openOrderDetail(long orderId) {
        DialogUtils.showLoading(fragment.activity);
        OrderPageFactory.requestOrderDetail(this, (BaseFragment) fragment, orderId, true, true, null);
    }

    /**
     * Reloads only the situation list. A previous request is cancelled first. Success shows the
     * list, using an empty one for a null reply. Failure clears the fragment's situations. The
     * load timer is reported when the request finishes.
     */
    public void refreshSituations() {
        if (UserManager.isLoggedOut()) {
            return;
        }
        if (situationsSubscription != null) {
            situationsSubscription.unsubscribe();
        }
        Tracker.event("F200032");
        situationsSubscription = BusinessApi.getInstance().fetchUpmsSituations()
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<UpmsSituations>() {

                    @Override
                    protected void onCCSuccess(UpmsSituations t) {
                        if (t == null) {
                            t = new UpmsSituations();
                            t.setSituations(new ArrayList<>());
                            Tracker.event("F200034");
                        } else {
                            Tracker.event("F200033");
                        }
                        fragment.showSituations(t);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        Tracker.event("F200034");
                        UXDetector.event("F200284");
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        fragment.clearSituations();
                    }

                    @Override
                    protected void onFinish() {
                        // The timer keyed by fragment.timerKey is reported before the base
                        // onFinish runs, for success and failure alike.
                        TimeTracker.reportTimer(fragment.timerKey, "F210002");
                        super.onFinish();
                    }
                });
    }

    /**
     * Loads the situation attached to an approval card and opens the approval page. A reply
     * without a customer rule shows a toast and goes no further.
     */
    public void openApprovalSituation(Approval.ApprovalCardsBean bean) {
        if (UserManager.isLoggedOut()) {
            return;
        }

        DialogUtils.showLoading(fragment.activity);
        BusinessApi
                .getInstance()
                .fetchApprovalSituation(bean.getApprovalId())
                .subscribe(new BusinessSubscriber<UpmsApprovalSituation>() {

                    @SuppressLint("NumberParseDetector")
                    @Override
                    protected void onCCSuccess(UpmsApprovalSituation t) {
                        // The customer rule must be present because it is the only rule data
                        // handed to the next page.
                        if (t.getCustomerRule() == null) {
                            ToastHelper.showMessage(getString2(R.string.home_approval_no));
                            return;
                        }
                        CustomerRuleBean customerRuleBean = t.getCustomerRule();
                        SituationsBean situationsBean = new SituationsBean();
                        situationsBean.setCustomerRule(customerRuleBean);
                        // The company number is parsed with Integer.valueOf, so it must be a
                        // decimal text in int range, e.g. "1024" gives 1024. Users without a
                        // company get no company id.
                        if (!UserManager.hasNoCompany()) {
                            situationsBean.setCompanyId(Integer.valueOf(UserManager.getCompanyNo()));
                        }

                        situationsBean.setName(t.getName());
                        situationsBean.setId(t.getId());
                        // The reply's cost center is passed on, and the original card supplies the
                        // approval id and any locations.
                        openApprovalPage(situationsBean, t.getCostCenter(), bean);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // Business code 90007 also removes this card from the home list. Every
                        // business error shows the server message, and returning true stops the
                        // base handler.
                        if (baseEntity.code == 90007) {
                            fragment.removeApprovalCard(bean.getApprovalId());
                        }
                        ToastHelper.showMessage(baseEntity.message);
                        return true;
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        ToastHelper.showMessage(message);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(fragment.activity);
                    }
                });
    }

    /**
     * Asks the server for unread messages and parses the hasUnreadMessage flag from the JSON text.
     * A missing flag counts as false, so the badge is hidden.
     */
    public void checkUnreadMessage() {
        if (UserManager.isLoggedOut()) {
            return;
        }
        BusinessApi.getInstance().fetchHasUnreadMessage()
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<String>() {

                    @Override
                    protected void onCCSuccess(String t) {
                        Boolean b = JsonUtils.getBoolean2(t, "hasUnreadMessage");
                        if (b == null) {
                            b = Boolean.FALSE;
                        }
                        fragment.setNewMessageVisible(b);
                    }
                });
    }

    /**
     * Refreshes only the approval cards. A null reply leaves the current cards in place.
     */
    public void refreshApproval() {
        BusinessApi.getInstance().fetchApproval().compose(bindUntilHideOrDestroy()).subscribe(new BusinessSubscriber<Approval>() {
            @Override
            protected void onCCSuccess(Approval approval) {
                //刷新失败,不处理, 不提示
                if (approval == null) {
                    return;
                }
                fragment.updateApproval(approval);
            }
        });
    }

    /**
     * Fetches a customer rule and passes it with the situation id to jumpMapUseCar. Only failure
     * code 47012 shows the message and reloads the condition cards; other failures get only the
     * base handling.
     */
    public void fetchCustomerRule(long ruleId, final long situationId) {
        BusinessApi.getInstance().fetchCustomerRule(ruleId).subscribe(new BusinessSubscriber<CustomerRuleBean>() {
            @Override
            protected void onCCSuccess(CustomerRuleBean t) {
                fragment.jumpMapUseCar(t, situationId);
            }

            @Override
            protected void onFailed(int errorCode, String message) {
                super.onFailed(errorCode, message);
                if (errorCode == 47012) {
                    ToastHelper.showMessage(message);
                    fragment.refreshConditionCards();
                }
            }
        });
    }

    /**
     * Marks an approval card read on the server. The loading dialog is shown only when openDetail
     * is true, while hideLoading runs on finish in both cases. The detail page opens only after a
     * successful mark.
     */
    public void cancelOrderById(final String approvalId, final boolean openDetail) {
        if (openDetail) {
            DialogUtils.showLoading(fragment.activity);
        }
        BusinessApi
                .getInstance()
                .markApprovalCardRead(approvalId)
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(fragment.activity);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        if (openDetail) {
                            fragment.openApprovalDetail(approvalId);
                        }
                    }
                });
    }

    /**
     * Marks a condition rule receipt read and, on success, removes that card from the fragment. It
     * uses the current-page loading dialog rather than the fragment's activity.
     */
    public void markConditionRuleReceiptRead(final long receiptId) {
        DialogUtils.showLoadingCurrent();
        BusinessApi.getInstance().markConditionRuleReceiptRead(receiptId)
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String t) {
                        fragment.removeConditionCardById(receiptId);
                    }
                });
    }

    /**
     * Reports a travel card as read; the reply is ignored.
     */
    public void submitTravelCard(TravelCardsBean bean) {
        HomeRepository.getInstance().readTravel(bean).subscribe(new BusinessSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
            }
        });
    }

    /**
     * Emits the condition cards, or null on failure. With null, fillApprovalCards adds no
     * condition cards to the result.
     */
    public Observable<ArrayList<ConditionCardsBean>> fetchConditionCards() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<ConditionCardsBean>>() {
            @Override
            public void call(Subscriber<? super ArrayList<ConditionCardsBean>> subscriber) {
                BusinessApi.getInstance().fetchConditionCards().subscribe(new BusinessSubscriber<ArrayList<ConditionCardsBean>>() {

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onCCSuccess(ArrayList<ConditionCardsBean> list) {
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Emits the situation changes, or null on failure. fillSituationChanges turns null into an
     * empty list.
     */
    public Observable<SituationChangeDTO> fetchSituationChanges() {
        return Observable.create(new Observable.OnSubscribe<SituationChangeDTO>() {
            @Override
            public void call(Subscriber<? super SituationChangeDTO> subscriber) {
                BusinessApi.getInstance().fetchSituationChanges().subscribe(new BusinessSubscriber<SituationChangeDTO>() {
                    @Override
                    protected void onCCSuccess(SituationChangeDTO situationChange) {
                        subscriber.onNext(situationChange);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * A lighter refresh. It zips only the aggregation, the approvals and the condition cards, with
     * no ads and no situation changes, and sends the result to refreshHomeData. The zip arguments
     * come in the order aggregation, approval, conditions, which is not the order the Observables
     * are declared in.
     */
    public void refreshApprovalHome() {
        Observable<Approval> approvalObservable = fetchApproval();
        Observable<HomeAggregation> aggregationObservable = fetchHomeAggregation();
        Observable<ArrayList<ConditionCardsBean>> conditionObservable = fetchConditionCards();

        // The zip fires once it has one value from each source. Each wrapper emits a single value
        // on success or onFailed, so the combine function runs once per refresh.
        Observable.zip(aggregationObservable, approvalObservable, conditionObservable, new Func3<HomeAggregation, Approval, ArrayList<ConditionCardsBean>, HomeData>() {
            @Override
            public HomeData call(HomeAggregation homeAggregation, Approval approval, ArrayList<ConditionCardsBean> conditionCards) {
                HomeData homeData = new HomeData();
                // topDataList must exist before filling, because every fill step appends to it.
                homeData.topDataList = new ArrayList<>();
                fillHomeData(homeAggregation, approval, conditionCards, homeData);
                return homeData;
            }
        }).compose(bindUntilHideOrDestroy())
                .subscribe(new ResultSubscriber<HomeData>() {
                    @Override
                    protected void onSuccess(HomeData homeData) {
                        fragment.refreshHomeData(homeData);
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        // A failed zip passes null, so the fragment gets an explicit empty
                        // refresh.
                        fragment.refreshHomeData(null);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Returns true when fillOrders found an order in status 1 and started the dispatch page. In
     * that case no approval or condition cards are added. A null aggregation goes straight to the
     * cards.
     */
    protected boolean fillHomeData(HomeAggregation homeAggregation, Approval approval, ArrayList<ConditionCardsBean> conditionCards, HomeData homeData) {
        if (homeAggregation != null) { // 过滤无效数据
            // 正在呼车中
            if (fillOrders(homeAggregation, homeData)) {
                return true;
            }
        }
        fillApprovalCards(approval, conditionCards, homeData);
        return false;
    }

    /**
     * Scans the unfinished orders. The first order in status 1 is turned into a WaitingPageData,
     * resumed through resumeOrderDetail, and makes the method return true right away. Otherwise
     * every order goes to the top of the list, and the routes and the sensitive order popup are
     * handled. That path returns false.
     */
    public boolean fillOrders(HomeAggregation homeAggregation, HomeData homeData) {
        if (homeAggregation.getMultiOrderVo() != null) {
            UnfinishorderList list = homeAggregation.getMultiOrderVo();
            List<OrdersBean> allOrders = list.getOrders();
            if (allOrders == null) {
                allOrders = new ArrayList<>();
            }
            for (OrdersBean ordersBean : allOrders) {
                if (ordersBean.getOrderStatus() == 1) {
                    CallCar info = new CallCar();
                    info.setOrderNo(ordersBean.getOrderNo());
                    // The dispatched time is divided by 1000 before it is stored, e.g. 5000
                    // becomes 5.
                    info.setDispatchedTime(ordersBean.getDispatchedTime() / 1000);
                    info.setWaitTime(ordersBean.getWaitTime());
                    info.setMoreCallWaitTime(ordersBean.getMoreCallWaitTime());
                    info.setOrderTime(ordersBean.getOrderTime());

                    WaitingPageData pageData = new WaitingPageData();
                    pageData.mCallCar = info;
                    pageData.name = ordersBean.getWhoName();
                    pageData.mPayType = ordersBean.getOwner();
                    pageData.phone = ordersBean.getWhoTel();
                    pageData.mOrderType = ordersBean.getOrderType();
                    pageData.startAddress = ordersBean.getStartLoc();
                    pageData.endAddress = ordersBean.getEndLoc();
                    // If the callback info fails to parse, mCallOrderDTO stays unset and the
                    // dispatch page still opens.
                    try {
                        pageData.mCallOrderDTO = JsonUtils.parseObject(ordersBean.getAppCallBackInfo(), CallOrderDTO.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The order is removed from the list being iterated and the method returns at
                    // once, so the loop never advances past the change.
                    allOrders.remove(ordersBean);
                    // This starts a network request and page change from inside the zip's combine
                    // function, so it happens before the subscriber sees the result.
                    resumeOrderDetail(pageData);
                    return true;
                }
            }
            // The same list fills both the top cards and homeData.orders. Orders come first in
            // topDataList because they are added before any cards.
            homeData.topDataList.addAll(allOrders);
            homeData.orders = allOrders;
        }
        if (homeAggregation.getCustomerRouteVos() != null) {
            ArrayList<CommonRoutes> routes = homeAggregation.getCustomerRouteVos();
            homeData.routes = routes;
        }
        if (null != homeAggregation.getSensitiveOrderVo()) {
            SensitiveOrder sensitiveOrderVos = homeAggregation.getSensitiveOrderVo();
            // The sensitive order popup is queued only when both counters are above zero. The same
            // key, 80, is used for the task and its callback.
            if (sensitiveOrderVos.sensitiveOrderNeedRemark > 0 && sensitiveOrderVos.latestSensitiveOrderNo > 0) {
                PopupManager.getInstance()
                        .enqueue(new PopupTask(80))
                        .registerCallback(80, new SensitiveOrderCheck(sensitiveOrderVos, fragment.activity))
                        .dispatch();
            }
        }
        return false;
    }

    /**
     * Appends cards to topDataList in the order approval cards, condition cards, travel cards. A
     * null approval or null card lists become empty ones, so the fragment gets a non-null
     * approval. Null condition cards leave the conditionCards field and the top list unchanged.
     */
    protected void fillApprovalCards(Approval approval, ArrayList<ConditionCardsBean> conditionCards, HomeData homeData) {
        if (approval == null) {
            approval = new Approval();
        }
        if (approval.getApprovalCards() == null) {
            approval.setApprovalCards(new ArrayList<>());
        }
        homeData.topDataList.addAll(approval.getApprovalCards());
        if (approval.getTravelCards() == null) {
            approval.setTravelCards(new ArrayList<>());
        }
        if (conditionCards != null) {
            // The list is cleared before it is refilled, so a reused HomeData does not keep old
            // condition cards.
            homeData.conditionCards.clear();
            homeData.conditionCards.addAll(conditionCards);
            homeData.topDataList.addAll(conditionCards);
        }
        homeData.topDataList.addAll(approval.getTravelCards());
        homeData.approval = approval;
    }

    /**
     * The full home refresh. Notice config, company identity and banner text load on their own.
     * The main data comes from a six-way zip of aggregation, approvals, situation changes, two ad
     * slots and condition cards. Nothing runs when the user is logged out.
     */
    public void refreshHome() {
        if (UserManager.isLoggedOut()) {
            return;
        }
        fetchNoticeConfig();
        fetchCompanyIdentity();
        fetchBannerText();

        if (homeSubscription != null) {
            homeSubscription.unsubscribe();
        }

        Tracker.event("F200112");
        Observable<HomeAggregation> homeAggregationObservable = fetchHomeAggregation();
        Observable<Approval> approvalObservable = fetchApproval();
        Observable<SituationChangeDTO> situationChangeDTOObservable = fetchSituationChanges();
        Observable<ArrayList<ConditionCardsBean>> conditionCardsObservable = fetchConditionCards();
        // Both ad slots use client "13": position "111" fills the bottom list and "113" fills the
        // single top ad.
        Observable<List<HomeAd>> bottomObservable = fetchHomeAds("111", "13");
        Observable<List<HomeAd>> topObservable = fetchHomeAds("113", "13");

        // Ads are filled first. If fillHomeData reports an order in status 1, the situation
        // changes are skipped and the partly filled data is returned while the dispatch page
        // opens.
        homeSubscription = Observable.zip(homeAggregationObservable, approvalObservable, situationChangeDTOObservable, bottomObservable, topObservable, conditionCardsObservable, new Func6<HomeAggregation, Approval, SituationChangeDTO, List<HomeAd>, List<HomeAd>, ArrayList<ConditionCardsBean>, HomeData>() {
            @Override
            public HomeData call(HomeAggregation homeAggregation, Approval approval, SituationChangeDTO situationChangeDTO, List<HomeAd> bottomAds, List<HomeAd> topAds, ArrayList<ConditionCardsBean> conditionCards) {
                HomeData homeData = new HomeData();
                homeData.topDataList = new ArrayList<>();
                fillAds(bottomAds, topAds, homeData);
                if (fillHomeData(homeAggregation, approval, conditionCards, homeData)) {
                    return homeData;
                }
                fillSituationChanges(situationChangeDTO, homeData);
                return homeData;
            }
        }).compose(bindUntilDestroyView())
                .subscribe(new ResultSubscriber<HomeData>() {
                    @Override
                    protected void onSuccess(HomeData homeData) {
                        fragment.showHomeData(homeData);
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        // When the zip fails, no home data is shown; instead an
                        // UnfinishedOrderCheck is registered under key 70 with zero values.
                        PopupManager.getInstance().registerCallback(70, new UnfinishedOrderCheck(fragment, 0, 0L));
                    }

                    // This empty override replaces the base onFinish, so nothing extra runs when
                    // the zip ends.
                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * The bottom ads are the concatenated detail lists of every non-null ad that has details. The
     * top ad is the first entry of the first top ad with a non-empty detail list. For example,
     * with top ads A (empty) and B ([x, y]), the result is x.
     */
    private void fillAds(List<HomeAd> bottomAds, List<HomeAd> topAds, HomeData homeData) {
        if (bottomAds != null) {
            ArrayList<AdInfo> adInfoList = new ArrayList<>();
            for (HomeAd bottomAd : bottomAds) {
                if (bottomAd != null && bottomAd.getDetail() != null) {
                    adInfoList.addAll(bottomAd.getDetail());
                } else {
                    continue;
                }
            }
            homeData.adList = adInfoList;
        }

        // With no usable top ad, homeData.adInfo is left as it was.
        if (topAds != null) {
            for (HomeAd topAD : topAds) {
                List<AdInfo> detail = topAD.getDetail();
                if (detail == null || detail.size() == 0) {
                    continue;
                }
                AdInfo adInfo = detail.get(0);
                homeData.adInfo = adInfo;
                break;
            }
        }
    }

    /**
     * Keeps pushes whose type starts with "1" or "2" and parses each body into a SituationChange.
     * The id, type and create time are copied from the push, e.g. type "21" is kept and "3" is
     * skipped. A body that fails to parse is dropped without stopping the loop.
     */
    private void fillSituationChanges(SituationChangeDTO situationChangeDTO, HomeData homeData) {
        if (situationChangeDTO == null) {
            homeData.situationChanges = new ArrayList<>();
        } else {
            if (situationChangeDTO.getList() == null) {
                // A null list is replaced in place, so the loop below sees an empty list.
                situationChangeDTO.setList(new ArrayList<>());
            }
            ArrayList<SituationChange> changes = new ArrayList<>();
            for (PushData pushData : situationChangeDTO.getList()) {
                if (TextUtils.isEmpty(pushData.getPushType())) {
                    continue;
                }
                if (pushData.getPushType().startsWith("1") || pushData.getPushType().startsWith("2")) {
                    try {
                        SituationChange situations = JSON.parseObject(pushData.getPushBody(), SituationChange.class);
                        situations.setId(pushData.getId());
                        situations.setPushType(pushData.getPushType());
                        situations.setCreateTime(pushData.getCreateTime());
                        changes.add(situations);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            homeData.situationChanges = changes;
        }
    }

    /**
     * Only approval cards can be withdrawn; any other top item is ignored. On success the card is
     * marked through markApprovalWithdrawable.
     */
    public void revokeApproval(HomeTopData topData) {
        if (!(topData instanceof Approval.ApprovalCardsBean)) {
            return;
        }
        final String approvalId = ((Approval.ApprovalCardsBean) topData).getApprovalId();
        BusinessApi.getInstance().withdrawApproval(approvalId).subscribe(new BusinessSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                fragment.markApprovalWithdrawable(approvalId);
            }
        });
    }

    /**
     * Loads the welcome text for the rebate card. Failure passes null so the fragment can hide or
     * reset the card.
     */
    private void fetchBannerText() {
        if (UserManager.isLoggedOut()) {
            return;
        }
        HomeRepository.getInstance().getWelcomePage()
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<String>() {

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        fragment.showRebateCard(null);
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        fragment.showRebateCard(result);
                    }
                });

    }

    /**
     * Loads the notice config and compares it with the static values in HomeNoticeLabels. The
     * conditions are refreshed only when the first config string or the coupon text changed. The
     * static fields outlive this presenter, so an unchanged config causes no refresh.
     */
    private void fetchNoticeConfig() {
        HomeRepository.getInstance().getHomeConfig("appNewFunctionNoticeConfig")
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<HomeConfig>() {

                    @Override
                    protected void onCCSuccess(HomeConfig homeConfig) {
                        // A null coupon description becomes "", so the equals call below has a
                        // receiver.
                        if (homeConfig.personalBestCouponDesc == null) {
                            homeConfig.personalBestCouponDesc = "";
                        }
                        boolean isUseful = false;
                        List<ConfigDTO> configList = homeConfig.bizConfigDTOS;
                        if (configList != null && configList.size() > 0) {
                            String labels = homeConfig.bizConfigDTOS.get(0).getConfigString();
                            // The label list is parsed only when its text differs from the cached
                            // one, and the cache is updated in the same step.
                            if (!labels.equals(HomeNoticeLabels.cachedLabel)) {
                                isUseful = true;
                                HomeNoticeLabels.cachedLabel = labels;
                                HomeNoticeLabels.noticeList = JsonUtils.parseList(labels, HomeNoticeConfig.class);
                            }
                        }

                        if (!homeConfig.personalBestCouponDesc.equals(HomeNoticeLabels.defaultLabel)) {
                            isUseful = true;
                            HomeNoticeLabels.defaultLabel = homeConfig.personalBestCouponDesc;
                        }

                        if (isUseful) {
                            fragment.refreshConditions();
                        }
                    }
                });
    }

    /**
     * Clears HomePageCache before opening the dispatch page with the waiting data, so the home
     * page does not keep cached state from before the order resumed.
     */
    private void openDispatchPage(WaitingPageData pageData) {
        HomePageCache.clear();
        BaseFragment callFragment = (BaseFragment) Router.getFragment("/business/dispatchVc");
        Bundle bundle = new Bundle();
        bundle.putSerializable("waiting_page", pageData);
        callFragment.setArguments(bundle);
        fragment.pushFragment(callFragment);
    }

    /**
     * Fetches the order detail to finish the waiting data. When present, the detail supplies the
     * start location with accuracy 0, its city code from the cost city, the callback info and the
     * receipt ids. The dispatch page opens after success or failure, with less data after a
     * failure.
     */
    private void resumeOrderDetail(final WaitingPageData pageData) {
        BusinessApi.getInstance().fetchOrderDetail(pageData.mCallCar.getOrderNo(), "appCompleteOrder")
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<OrderDetail>(true) {

                    @Override
                    protected void onCCSuccess(OrderDetail detail) {
                        if (detail != null) {
                            LocationInfo location = new LocationInfo(detail.getOrderStartLt(), detail.getOrderStartLg(), 0.0f);

                            location.cityCode = detail.getCostCity();
                            pageData.mStart = location;
                            pageData.appCallBackInfo = detail.getCallbackInfo();
                            pageData.preRuleReceiptId = detail.getConditionRuleReceiptIds();
                        }
                        openDispatchPage(pageData);
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        openDispatchPage(pageData);
                    }
                });
    }

    /**
     * Loads the company identity for the VIP card. Failure passes null.
     */
    private void fetchCompanyIdentity() {
        if (UserManager.isLoggedOut()) {
            return;
        }
        HomeRepository.getInstance().getCompanyUserIdentity().compose(bindUntilHide()).subscribe(new BusinessSubscriber<CompanyUserIdentity>() {

            @Override
            protected void onCCSuccess(CompanyUserIdentity companyUserIdentity) {
                fragment.showVipCard(companyUserIdentity);
            }

            @Override
            protected void onFailed(int errorCode, String message) {
                super.onFailed(errorCode, message);
                fragment.showVipCard(null);
            }
        });

    }

    /**
     * Opens the booking page for a chosen situation. A null bean does nothing. Id 0 opens at once
     * with the bean as it is. Any other id first loads the last used rule, which replaces the
     * bean's rule only when non-null. Both paths record the same event with the id.
     */
    public void selectSituation(SituationsBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getId() == 0) {
            BaseFragment callFragment = (BaseFragment) Router.getFragment("/business/HomeFragment");
            Bundle bundle = new Bundle();
            //用车数据
            bundle.putSerializable("situationsBean",
                    JsonUtils.deepCopy(bean));
            callFragment.setArguments(bundle);
            fragment.pushFragment(callFragment);

            Map<String, String> buriedParams = new HashMap<>();
            buriedParams.put("param1", "" + bean.getId());
            Tracker.eventWithParams("F200192", "", buriedParams);
            return;
        }

        // The dialog shown here is hidden in onFinish for this request; the id 0 path shows no
        // dialog.
        DialogUtils.showLoading(fragment.activity);

        HomeRepository.getInstance().getLastUsedRule(bean.getId())
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<CustomerRuleBean>(true) {
                    @Override
                    protected void onCCSuccess(CustomerRuleBean customerRuleBean) {
                        if (customerRuleBean != null) {
                            bean.setCustomerRule(customerRuleBean);
                        }
                        BaseFragment callFragment = (BaseFragment) Router.getFragment("/business/HomeFragment");
                        Bundle bundle = new Bundle();
                        //用车数据
                        bundle.putSerializable("situationsBean",
                                JsonUtils.deepCopy(bean));
                        // startEnd is put explicitly as null, so this path carries no preset start
                        // or end.
                        bundle.putSerializable("startEnd", null);
                        callFragment.setArguments(bundle);
                        fragment.pushFragment(callFragment);

                        Map<String, String> buriedParams = new HashMap<>();
                        buriedParams.put("param1", "" + bean.getId());
                        Tracker.eventWithParams("F200192", "", buriedParams);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(fragment.activity);
                    }
                });


    }
}
