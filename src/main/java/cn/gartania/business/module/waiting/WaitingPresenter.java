/*
 * Runs the waiting page shown after a ride order exists: it polls the server on timers, submits
 * and retries call-car requests, and opens the dialogs that server replies call for. Most polls
 * are one-shot timers that schedule the next run from their own callbacks. Each poll keeps its
 * Subscription in a field, so starting it again cancels the pending run. The methods share
 * pageData, whose mCallCar supplies the order number for most requests, and fragment.currentState,
 * which stops polling once it reads 4. setPageData has to run before any method that reads
 * pageData, and notifyShow starts the queue poll on every show but the driver and status polls
 * only from the second show on.
 */
package cn.gartania.business.module.waiting;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.page.DynamicPageDialog;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.event.CallCarSuccess;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.page.WaitingPageData;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.CarType;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.EstimatePriceList;
import cn.gartania.biz.common.DTO.response.HomeAd;
import cn.gartania.biz.common.DTO.response.NearCar;
import cn.gartania.biz.common.DTO.response.NearDriversBean;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.OrderStatus;
import cn.gartania.biz.common.DTO.response.QueueInfo;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.cancel.CancelOrderHelper;
import cn.gartania.biz.common.second.OrderPageFactory;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.DTO.response.CancelDTO;
import cn.gartania.business.DTO.response.ConfigDTO;
import cn.gartania.business.DTO.response.StatementDTO;
import cn.gartania.business.R;
import cn.gartania.business.helper.NetworkErrorUtil;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.confirm.ConfirmPresenter.ConfirmCallback;
import cn.gartania.business.module.orderlist.OrderListFragemnt;
import cn.gartania.business.module.pay.PayFragment;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.AppActivityTracker;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.base.Event;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.TimeTracker;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Presenter for waiting page
 */
class WaitingPresenter extends BasePresenter2<WaitingFragment> {

    /**
     * Set by the elapsed-time ticker to the seconds part (0–59) of the shown time. It stays -1
     * until the first tick.
     */
    public long countdownSeconds = -1;
    /**
     * Supplied through setPageData. Its mCallCar is replaced after a successful callCar or
     * confirmOrder, so later polls use the new order number.
     */
    private WaitingPageData pageData;
    /**
     * Shared cache for the dialogs below. cancelCarDialog and callCarFailedDialog are built once
     * and shown again on later calls. The others are rebuilt only when the previous one is not
     * showing.
     */
    private Dialog messageDialog;
    private Dialog confirmDialog;
    private Dialog unfinishedOrderDialog;
    private Dialog cancelCarDialog;
    private Dialog callCarFailedDialog;
    private Dialog priceLessDialog;

    /**
     * Built in the constructor from the same fragment. It shows the statement content fetched for
     * business error codes 24000–24999 and is dismissed in onCleanup.
     */
    private final StatementDialogHolder statementHelper;
    /**
     * Filled from the car-type response in loadEstimatePrices and searched by findBizType to
     * supply missing bizVO values.
     */
    private ArrayList<CarType.BizsBean> bizTypes;
    /**
     * Holds the 4-second user-status upload. Only stopUserStatusUpload and notifyDestroy end it,
     * because it is not bound to the page lifecycle.
     */
    private Subscription pollSubscription;
    /**
     * Holds the pending order-status poll. pollOrderStatus replaces it, and unsubscribeOrderStatus
     * cancels it and sets it to null.
     */
    private Subscription orderStatusSubscription;
    /**
     * Holds the pending queue-info poll. It is cancelled before each restart and after a
     * successful confirmOrder.
     */
    private Subscription queueSubscription;
    private Subscription countdownSubscription;
    private DynamicPageDialog dispatchPopup;
    /**
     * True from construction until the first notifyShow, which therefore skips starting the driver
     * and status polls.
     */
    private boolean firstResume;
    private Subscription nearbyDriversSubscription;
    /**
     * Starts at the server-adjusted time of construction and is sent with every requestCallCar.
     * Only a successful submission moves it forward.
     */
    private long lastCallTime = DateUtil2.currentServerTimeMillis();

    public WaitingPresenter(WaitingFragment fragment) {
        super(fragment);
        // The statement holder needs the fragment to show its dialog, so it is created together
        // with the presenter.
        statementHelper = new StatementDialogHolder(fragment);
        firstResume = true;
    }

    /**
     * Set page data
     */
    public void setPageData(WaitingPageData pageData) {
        this.pageData = pageData;
    }

    /**
     * Show cancel car dialog
     */
    public void showCancelCarDialog() {
        // Records a tracking click each time the user asks to cancel, even when the cached dialog
        // is only shown again.
        Tracker.click("J163202");
        // The dialog is reused, so the listener built on the first call stays in effect for the
        // whole life of the presenter.
        if (cancelCarDialog != null) {
            cancelCarDialog.show();
            return;
        }

        // The left button cancels the use of the car and the right button keeps waiting. Both
        // buttons record the same tracking event, with param1 set to 1 or 2 to tell them apart.
        cancelCarDialog = DialogUtils.showConfirm(fragment.activity, getString2(R.string.cancel_car_content), null,
                getString2(R.string.cancel_use_car), getString2(R.string.wait_again), false, false, false, new DialogUtils.DialogListener() {
                    @Override
                    public boolean onLeftClick() {
                        UXDetector.event("F200270");
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("param1", "1");
                        Tracker.clickWithParams("J163145", null, map1);
                        // Sends the cancel request before the default left-click handling. The
                        // request runs on its own, and the page closes only when the server
                        // confirms the cancel.
                        cancelOrder();
                        return super.onLeftClick();
                    }

                    @Override
                    public boolean onRightClick() {
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("param1", "2");
                        Tracker.clickWithParams("J163145", null, map1);
                        return true;
                    }
                });
    }

    /**
     * Show call car failed dialog
     */
    public void showCallCarFailedDialog(String message) {
        // Cancels a cancel-car dialog first, so the failure dialog is not stacked on top of a
        // stale cancel prompt.
        Tracker.click("F200077");
        if (cancelCarDialog != null) {
            cancelCarDialog.cancel();
        }

        // A cached failure dialog is shown again as it is, so the text from its first creation is
        // kept even when a different message is passed in later.
        if (callCarFailedDialog != null) {
            callCarFailedDialog.show();
            return;
        }

        // A null or empty server message falls back to the default failure text.
        String content = TextUtils.isEmpty(message) ? getString2(R.string.call_car_faild_content) : message;

        callCarFailedDialog = DialogUtils.showConfirm(fragment.activity, content, null,
                getString2(R.string.cancel_use_car), getString2(R.string.call_again), false, false, false,
                new DialogUtils.DialogListener() {
                    @Override
                    public boolean onLeftClick() {
                        // Choosing to cancel the use of the car closes the page with its exit
                        // animation, without sending a cancel request.
                        fragment.finishWithAnimation();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("param1", "1");
                        Tracker.clickWithParams("J163273", null, map);
                        return super.onLeftClick();
                    }

                    @Override
                    public boolean onRightClick() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("param1", "2");
                        Tracker.clickWithParams("J163273", null, map);
                        // Retries the same order through continueCall. This handler returns false,
                        // unlike the others here, and a successful callCar cancels this dialog
                        // itself.
                        callCar(pageData.mCallCar.getOrderNo());
                        return false;
                    }
                });
    }

    /**
     * Show free dispatch dialog
     */
    public void showFreeDispatchDialog(OrderDetail orderDetail) {
        // Any popup still on screen is dismissed before the new content is requested, so at most
        // one free-dispatch popup is visible.
        Logger.i("waitF", "getFreeDispatchDialog");
        if (dispatchPopup != null && dispatchPopup.isShowing()) {
            dispatchPopup.dismiss();
        }
        // The order number is turned into a string by appending an empty string.
        BusinessApi2.getInstance().getFreeSchedulePop(orderDetail, pageData.mCallCar.getOrderNo() + "")
                .subscribe(new BusinessSubscriber<JSONObject>() {

                    @Override
                    protected void onFailed(int errCode, String error) {
                        super.onFailed(errCode, error);
                        Tracker.click("F200458");
                        Logger.i("waitF", "getFreeDispatchDialog fail:" + errCode + "  message:" + error);
                    }

                    @Override
                    protected void onCCSuccess(JSONObject data) {
                        // All parsing and display below sits inside a catch of Throwable, so a
                        // malformed payload only prints a stack trace and no popup appears.
                        if (null != data) {
                            try {
                                // The raw text is captured before driverNo is rewritten, so the
                                // tracking event below reports the payload exactly as the server
                                // sent it.
                                String dataString = data.getJSONObject("driverFreeSchedulePop").toJSONString();
                                JSONObject jsonObject = data.getJSONObject("driverFreeSchedulePop");
                                if (null == jsonObject) {
                                    return;
                                }
                                // Rewrites driverNo in place from a number to its string form, for
                                // example 123 becomes "123", before the object is handed to the
                                // dynamic page. getLongValue gives 0 when the key is absent, so
                                // the popup then receives "0".
                                long oldDriverNo = jsonObject.getLongValue("driverNo");
                                Logger.i("waitF", "原始司机id:" + oldDriverNo);
                                Logger.i("waitF", "getFreeDispatchDialog  data:" + dataString);
                                jsonObject.remove("driverNo");
                                jsonObject.put("driverNo", oldDriverNo + "");
                                Logger.i("waitF", "getFreeDispatchDialog  修正后数据:" + jsonObject.toJSONString());
                                // An empty payload text is only recorded for tracking; the popup
                                // is still built and shown.
                                if (TextUtils.isEmpty(dataString)) {
                                    Tracker.click("F200461");
                                }
                                // The dynamic dialog renders the corrected object under the fixed
                                // page keys shown.
                                dispatchPopup = new DynamicPageDialog(fragment.getActivity(),
                                        "enterprise_dispatch", "null_dispatchPopup", jsonObject);
                                dispatchPopup.show();
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("info", dataString);
                                UXDetector.event("J46004454", map1);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Check if order is finished
     */
    public boolean isOrderFinished() {
        // Every poller and completeOrder checks this first, so once currentState becomes 4 no new
        // poll or order-page switch starts.
        return fragment.currentState == 4;
    }

    /**
     * Poll nearby drivers
     */
    public void startNearbyDriverPolling(int delay) {
        // Gives up silently when there is no start point, the order is finished or there is no
        // call-order data, and no further poll is scheduled.
        if (pageData.mStart == null) {
            return;
        }
        if (isOrderFinished()) {
            return;
        }
        // Cancels a pending run first, so repeated calls keep a single polling chain.
        unsubscribeQuietly(nearbyDriversSubscription);
        CallOrderDTO callOrderDTO = pageData.mCallOrderDTO;
        if (callOrderDTO == null) {
            return;
        }
        // Joins only the service types marked isCall into a comma list. For example, types 1
        // (called), 2 (not called) and 3 (called) give "1,3".
        StringBuilder serviceTypeBuilder = new StringBuilder();
        boolean isFirst = true;
        for (ConfirmPrice price : callOrderDTO.serviceTypePrice) {
            if (!price.isCall) {
                continue;
            }
            if (!isFirst) {
                serviceTypeBuilder.append(",");
            }
            isFirst = false;
            serviceTypeBuilder.append(price.serviceType);
        }
        // Waits delay milliseconds and then fetches nearby cars. bindUntilHide drops the request
        // when the page is hidden.
        nearbyDriversSubscription = Observable.timer(delay, TimeUnit.MILLISECONDS).flatMap(new Func1<Long, Observable<BaseEntity<NearCar>>>() {
            @Override
            public Observable<BaseEntity<NearCar>> call(Long aLong) {
                // Reads mStart and mCallCar when the timer fires, not when the poll is scheduled,
                // so an order replaced in between is picked up.
                return BusinessApi.getInstance().fetchNearCars(pageData.mStart.lat, pageData.mStart.lng, null,
                        serviceTypeBuilder.toString(), pageData.mStart.cityCode, pageData.mCallCar.getOrderNo() + "", null, "2", null);
            }
        }).compose(bindUntilHide()).subscribe(new BusinessSubscriber<NearCar>() {
            @Override
            protected void onCCSuccess(NearCar nearCar) {
                // A null driver list clears the map markers and passes -1 as the time.
                if (nearCar.getNearByDriverVOs() == null) {
                    fragment.updateMapElements(-1, new ArrayList<CaocaoMapElement>());
                    return;
                }
                // An empty list also clears the markers, but a non-zero server time is kept. For
                // example, time 0 becomes -1 while time 5 is passed on as 5.
                if (nearCar.getNearByDriverVOs().size() == 0) {
                    int t = nearCar.getTime() == 0 ? -1 : nearCar.getTime();
                    fragment.updateMapElements(t, new ArrayList<CaocaoMapElement>());
                    return;
                }
                ArrayList<NearDriversBean> list = nearCar.getNearByDriverVOs();
                ArrayList<CaocaoMapElement> elementList = new ArrayList<>();
                // Turns each driver into a map element keyed by its driver number as a string,
                // with its heading cast to float and its latitude and longitude.
                for (NearDriversBean item : list) {
                    String icon = item.getIcon();
                    if (TextUtils.isEmpty(icon)) {
                        //暂无司机图标
                        icon = nearCar.getDefaultIcon();
                    }
                    elementList.add(new CaocaoMapElement(item.getDriverNo() + "", (float) item.getDirection(),
                            item.getLt(), item.getLg(), icon));
                }
                // The timer is reported only on this path, where at least one driver came back.
                TimeTracker.reportTimer(fragment.timerKey, "F210010");
                fragment.updateMapElements(nearCar.getTime(), elementList);
            }

            @Override
            protected void onFailed(int code, String error) {
                super.onFailed(code, error);
                Event event = eventSubject.getValue();
                if (event == Event.RESUME) {

                }
            }

            // The next poll is scheduled 10000 ms later only while eventSubject.getValue() reports
            // Event.RESUME, so polling stops once the page leaves that state.
            @Override
            protected void onFinish() {
                super.onFinish();
                if (eventSubject.getValue() == Event.RESUME) {
                    startNearbyDriverPolling(10000);
                }
            }
        });
    }

    /**
     * Load estimate prices
     */
    public void loadEstimatePrices() {
        // Starts the ad load alongside the estimate, then fetches car types for the start city and
        // chains the price estimate on that result.
        final CallOrderDTO callOrderDTO = pageData.mCallOrderDTO;
        loadAd();
        BusinessApi.getInstance().fetchCarType(callOrderDTO.startCityCode).flatMap(new Func1<BaseEntity<CarType>, Observable<BaseEntity<EstimatePriceList>>>() {
            @Override
            public Observable<BaseEntity<EstimatePriceList>> call(BaseEntity<CarType> carTypeBaseEntity) {
                // Only code 0 counts as a car-type success. Any other code clears the estimate
                // shown by the fragment.
                int SUCCESS_CODE = 0;
                if (carTypeBaseEntity.code == SUCCESS_CODE) {
                    // Cached so that prices returned without a bizVO can be matched to a car type
                    // afterwards.
                    bizTypes = carTypeBaseEntity.data.getBizs();
                    ArrayList<ConfirmPrice> list = callOrderDTO.serviceTypePrice;
                    StringBuilder serviceTypeBuilder = new StringBuilder();
                    boolean isFirst = true;
                    // Unlike the nearby-driver poll, this list includes every service type on the
                    // order, whether or not it is marked isCall.
                    for (ConfirmPrice item : list) {
                        if (!isFirst) {
                            serviceTypeBuilder.append(",");
                        }
                        isFirst = false;
                        serviceTypeBuilder.append(item.serviceType);
                    }
                    return BusinessApi2.getInstance().estimatePriceByOrder(callOrderDTO, serviceTypeBuilder.toString(), "", null, "10", "");
                } else {
                    fragment.clearEstimate();
                }
                return null;
            }
        }).compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<EstimatePriceList>() {
            @Override
            protected void onCCSuccess(EstimatePriceList priceList) {
                // A null or empty price list leaves the current estimate untouched. Only a failure
                // clears it.
                if (priceList == null) {
                    return;
                }
                ArrayList<EstimatePrice> priceItemList = priceList.getEstimatePriceList();
                if (priceItemList == null) {
                    return;
                }
                if (priceItemList.size() == 0) {
                    return;
                }
                // Fills a missing bizVO from the cached car types. An unmatched service type gets
                // an empty bean from findBizType, not null.
                for (EstimatePrice item : priceItemList) {
                    if (item.getBizVO() == null) {
                        item.setBizVO(findBizType(item.getServiceType()));
                    }
                }
                fragment.setEstimateList(priceItemList);
                fragment.setCouponDesc(priceList.getCouponDesc());
            }

            @Override
            protected void onFailed(int errCode, String error) {
                super.onFailed(errCode, error);
                // A failed estimate request clears the estimate area, so stale prices are not left
                // on screen.
                fragment.clearEstimate();
            }
        });
    }

    /**
     * Query priority dispatch and free dispatch rights (real-time orders only)
     */
    public void queryDesignateRights(long orderNo) {
        Logger.i("waitF", "查询权益状态: " + orderNo);
        // Only order type 1 queries these rights. For other types the fragment's handleOrderDetail
        // is never called from here.
        if (pageData.mOrderType != 1) {
            Logger.i("waitF", "当前订单非实时单，不获取优先派单和免费调度权益");
            return;
        }
        // Fetches the order detail under the tag "appOrderNoDesignate", bound to page visibility.
        BusinessApi.getInstance().fetchOrderDetail(orderNo, "appOrderNoDesignate").compose(bindUntilHide()).subscribe(new BusinessSubscriber<OrderDetail>() {
            @Override
            protected void onCCSuccess(OrderDetail orderDetail) {
                if (orderDetail == null) {
                    return;
                }
                fragment.handleOrderDetail(orderDetail);
            }

            @Override
            protected void onFailed(int errCode, String error) {
                super.onFailed(errCode, error);
                // On failure the fragment still gets a call, with null, so it can handle the
                // missing detail itself.
                fragment.handleOrderDetail(null);
            }
        });
    }

    /**
     * startUserStatusUpload
     */
    public void startUserStatusUpload(final String orderNo) {
        // Replaces any running upload, so repeated starts never run two intervals at once.
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        // Fires at once and then every 4000 ms on the main thread. Ticks that arrive while the
        // subscriber is busy are dropped instead of queued.
        pollSubscription = Observable.interval(0, 4000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).onBackpressureDrop().subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long o) {
                        // While the app is in the background a tick is skipped but the interval
                        // keeps running, so uploads resume as soon as the app returns.
                        if (AppActivityTracker.isInBackground()) {
                            Logger.i("waitF", "后台，不上报免费调度前后台状态");
                            return;
                        }
                        uploadUserStatus(orderNo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only prints the stack trace, and the interval then ends without
                        // restarting.
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * stopUserStatusUpload
     */
    public void stopUserStatusUpload() {
        Logger.i("waitF", "停止上报免费调度前后台状态");

        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        // Setting the field to null makes a later startUserStatusUpload begin clean.
        pollSubscription = null;
    }

    /**
     * realUserStatusUpload
     */
    public void uploadUserStatus(String orderNo) {
        // Each call is a separate request that is not bound to the page lifecycle. Failures are
        // only tracked, and the success result is ignored.
        Logger.i("waitF", "realUserStatusUpload");
        BusinessApi2.getInstance().recordAlive(orderNo).subscribe(new BusinessSubscriber<String>() {

            @Override
            protected void onFailed(int errCode, String error) {
                super.onFailed(errCode, error);
                Tracker.click("F200460");
            }

            @Override
            protected void onCCSuccess(String s) {

            }
        });
    }

    /**
     * useDispatchSelect
     */
    public void selectDispatch(String chooseResult, String driverNo, OrderDetail orderDetail) {
        Logger.i("waitF", "useDispatchSelect");

        // Sends the user's choice and the driver number to the server. Only a failure leaves a
        // trace, as a tracking click and a log line.
        BusinessApi2.getInstance().chooseDriver(chooseResult, driverNo, orderDetail).subscribe(new BusinessSubscriber<String>() {

            @Override
            protected void onFailed(int errCode, String error) {
                super.onFailed(errCode, error);
                Tracker.click("F200459");
                Logger.i("waitF", "useDispatchSelect fail:" + error);
            }

            @Override
            protected void onCCSuccess(String s) {

            }
        });
    }

    /**
     * Start countdown
     */
    public void startCountdown(final TextView timerView, final long startTime) {
        // Cancels any running ticker, so only one updates the view.
        unsubscribeQuietly(countdownSubscription);

        // Ticks once per second on the main thread starting at 0, so the first text appears at
        // once. It stops after 7200 ticks or when the view is destroyed.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(60 * 120).compose(bindUntilDestroyView()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Shows the time counting up from startTime. For example, startTime 125 at
                        // tick 0 gives 2 minutes and 5 seconds, shown as "02:05", and tick 60
                        // gives "03:05".
                        long time = startTime + aLong;
                        long minuteTime = time / 60;
                        long secondTime = time % 60;
                        countdownSeconds = secondTime;

                        String minute = String.valueOf(minuteTime);
                        String second = String.valueOf(secondTime);
                        // Minutes get one leading zero only below 10, so 100 minutes or more show
                        // three digits.
                        if (minuteTime < 10) {
                            minute = "0" + minute;
                        }
                        String zeroStr = "";
                        if (secondTime < 10) {
                            zeroStr = "0";
                        }

                        timerView.setText(minute + ":" + zeroStr + second);
                    }
                });

    }

    /**
     * Stop countdown
     */
    public void stopCountdown() {
        // Unlike unsubscribeQuietly, this also sets the field to null.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        countdownSubscription = null;
    }

    /**
     * Start queue polling
     */
    public void startQueuePolling(int delay) {

        // Returns without polling when currentState is 1, when the order is finished, when the
        // order type is not 1, or when no call-car result exists yet.
        if (fragment.currentState == 1) {
            return;
        }
        if (isOrderFinished()) {
            return;
        }
        if (pageData.mOrderType != 1) {
            return;
        }
        if (pageData.mCallCar == null) {
            return;
        }
        // Cancels the pending run, so only one queue-polling chain is alive.
        unsubscribeQuietly(queueSubscription);
        queueSubscription = Observable.timer(delay, TimeUnit.MILLISECONDS).flatMap(new Func1<Long, Observable<BaseEntity<QueueInfo>>>() {
            @Override
            public Observable<BaseEntity<QueueInfo>> call(Long aLong) {
                return BusinessApi.getInstance().fetchQueueInfo(pageData.mCallCar.getOrderNo());
            }
        }).compose(bindUntilHide()).subscribe(new BusinessSubscriber<QueueInfo>() {

            @Override
            protected void onCCSuccess(QueueInfo queueInfo) {
                // During the dispatch stage the response is ignored, but onFinish may still
                // schedule the next poll.
                if (fragment.isDispatchStage()) {
                    return;
                }
                // Order status 4 in the queue response resets the fragment to its first page
                // instead of showing the queue.
                if (queueInfo.getOrderStatus() == 4) {
                    fragment.resetToFirstPage();
                    return;
                }
                if (queueInfo.getQueueInfo() == null) {
                    return;
                }
                fragment.showQueue(queueInfo.getQueueInfo());
            }

            // Re-polls every 10000 ms only while eventSubject.getValue() reports Event.RESUME and the
            // fragment is still queued.
            @Override
            protected void onFinish() {
                super.onFinish();
                if (eventSubject.getValue() == Event.RESUME && fragment.isQueued) {
                    startQueuePolling(10000);
                }
            }
        });
    }

    /**
     * Start order status polling
     */
    protected void pollOrderStatus(int delay) {
        // Cancels the pending poll before the guards, so a call after the order has finished still
        // stops any scheduled status request.
        unsubscribeOrderStatus();
        if (isOrderFinished()) {
            return;
        }
        if (pageData.mCallCar == null) {
            return;
        }
        // Waits delay milliseconds and then fetches the status of the current order number, bound
        // to page visibility.
        orderStatusSubscription = Observable.timer(delay, TimeUnit.MILLISECONDS).flatMap((new Func1<Long, Observable<BaseEntity<OrderStatus>>>() {

            @Override
            public Observable<BaseEntity<OrderStatus>> call(Long aLong) {
                return BusinessApi.getInstance().fetchOrderStatus(pageData.mCallCar.getOrderNo());
            }
        })).compose(bindUntilHide()).subscribe(new BusinessSubscriber<OrderStatus>(false) {
            @Override
            protected void onCCSuccess(OrderStatus orderStatus) {
                if (orderStatus == null) {
                    return;
                }
                // In the dispatch stage the status is not acted on, and the next check is 10 s
                // later.
                if (fragment.isDispatchStage()) {
                    pollOrderStatus(10000);
                    return;
                }
                byte status = orderStatus.getOrderStatus();
                // Status 0 means no decision yet, so polling continues every 10 s.
                if (orderStatus.getOrderStatus() == 0) {
                    pollOrderStatus(10000);
                    return;
                }
                // Status 4 or 10, with whoRevoke 4 and a non-empty message, shows the cancel
                // dialog and ends polling, so the switch below is not reached.
                if ((status == 4 || status == 10) && 4 == orderStatus.getWhoRevoke() && !TextUtils.isEmpty(orderStatus.getShowMsg())) {
                    CancelOrderHelper.showCancelDialog(String.valueOf(pageData.mCallCar.getOrderNo()), orderStatus.getShowMsg());
                    return;
                }
                // Only status 1 continues polling. Statuses 2, 3, 8, 9, 12 and any unlisted value
                // go through completeOrder. Status 4 resets the page. Statuses 5, 6, 7, 10, 13 and
                // 14 post CallCarSuccess and replace the page with the payment fragment for this
                // order. Every branch except status 1 ends the polling chain.
                switch (orderStatus.getOrderStatus()) {
                    case 1:
                        pollOrderStatus(10000);
                        break;
                    case 2:
                    case 3:
                    case 8:
                    case 9:
                    case 12:
                        completeOrder();
                        break;
                    case 4: {
                        HashMap<String, String> map2 = new HashMap<>(1);
                        map2.put("param2", "2");
                        map2.put("param1", "1");
                        Tracker.clickWithParams("J161136", null, map2);
                        fragment.resetToFirstPage();
                    }
                    break;
                    case 5:
                    case 10: {
                        EventBus.getDefault().post(new CallCarSuccess());
                        fragment.replaceAndFinish(PayFragment.newInstance(pageData.mCallCar.getOrderNo()));
                        break;
                    }
                    case 6:
                    case 7:
                    case 13:
                    case 14: {
                        EventBus.getDefault().post(new CallCarSuccess());
                        fragment.replaceAndFinish(PayFragment.newInstance(pageData.mCallCar.getOrderNo()));
                        break;
                    }
                    default: {
                        completeOrder();
                        break;
                    }
                }
            }

            @Override
            protected void onFailed(int code, String error) {
                super.onFailed(code, error);
                // A failed request retries after 10 s, so status polling keeps going through
                // errors until the page is hidden or the order finishes.
                pollOrderStatus(10000);
            }
        });
    }

    /**
     * Cleanup
     */
    @Override
    public void onCleanup() {
        // Dismisses the dialogs built from call-car errors and the statement dialog. The
        // cancel-car and call-failed dialogs are handled by dismissDialogs instead.
        super.onCleanup();
        if (priceLessDialog != null) {
            priceLessDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (unfinishedOrderDialog != null) {
            unfinishedOrderDialog.dismiss();
        }
        if (statementHelper != null) {
            statementHelper.dismissDialog();
        }
    }

    /**
     * Call car
     */
    public void callCar(long orderNo) {
        // Resubmits an existing order by its number through continueCall. The loading indicator
        // shown here is hidden in onFinish whatever the outcome.
        Tracker.click("J46004448");
        DialogUtils.showLoadingCurrent();
        BusinessApi.getInstance().continueCall(orderNo).compose(bindUntilHide()).subscribe(new BusinessSubscriber<CallCar>(true) {
            @Override
            protected void onCCSuccess(CallCar callCar) {
                Tracker.click("F200072");
                // Replaces the stored call-car result before updating the fragment, so every later
                // poll reads the new order data. It then cancels the failure dialog that offered
                // this retry.
                pageData.mCallCar = callCar;
                fragment.updateCallCar(callCar);
                fragment.refreshOrder(callCar);
                if (callCarFailedDialog != null) {
                    callCarFailedDialog.cancel();
                }
            }

            @Override
            protected boolean onBizError(BaseEntity entity) {
                Tracker.click("J46906036");
                // Business code 23005 closes the page before the default error handling runs.
                if (entity != null && entity.code == 23005) {
                    fragment.finish();
                }
                return super.onBizError(entity);
            }

            @Override
            protected void onFailed(int code, String error) {
                super.onFailed(code, error);
                // Records the failure code and message for tracking.
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("param1", "" + code);
                map1.put("param2", error);
                Tracker.clickWithParams("F200073", null, map1);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoadingCurrent();
            }
        });
    }

    /**
     * Confirm order
     */
    public void confirmOrder(ArrayList<EstimatePrice> prices, boolean acceptCp, boolean useSeckill) {
        // Counts the estimates whose car type has typeDefaultChoose set. For example, three prices
        // with two of them chosen give 2, which the fragment receives after a successful call.
        int moreCarCount = 0;
        CallOrderDTO order = pageData.mCallOrderDTO;
        for (EstimatePrice price : prices) {
            if (price.getBizVO().isTypeDefaultChoose()) {
                moreCarCount++;
            }
        }
        ArrayList<ConfirmPrice> modifiedPrice = order.serviceTypePrice;
        // Walks the order's prices from last to first, leaving entries already marked isCall as
        // they are. Each other entry copies values from the first estimate with the same service
        // type. An entry with no matching estimate keeps its old values.
        for (int i = modifiedPrice.size() - 1; i >= 0; i--) {
            ConfirmPrice confirmPrice = modifiedPrice.get(i);
            if (confirmPrice.isCall) {
                continue;
            }
            for (EstimatePrice price : prices) {
                if (price.getServiceType() != confirmPrice.serviceType) {
                    continue;
                }
                confirmPrice.copyValue(price);
                break;
            }
        }

        DialogUtils.showLoading(fragment.activity);
        final int count = moreCarCount;
        // The page is put in state 3 while the request runs. Success moves it to state 2, and a
        // business error other than 10000 keeps it at 3.
        fragment.currentState = 3;
        BusinessApi2.getInstance().callCar(pageData.mCallCar.getOrderNo(), order, acceptCp, useSeckill).compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<CallCar>() {

                    @Override
                    protected void onCCSuccess(CallCar callCar) {
                        Tracker.click("F200060");
                        // Remembers on the order data that drivers covered by acceptCp were
                        // accepted.
                        if (acceptCp) {
                            pageData.mCallOrderDTO.acceptCPDriver = "1";
                        }
                        pageData.mCallCar = callCar;
                        fragment.onMoreCarsAdded(count);
                        fragment.currentState = 2;
                        // After a successful call the queue poll is stopped and status polling
                        // starts 5 s later.
                        unsubscribeQuietly(queueSubscription);
                        pollOrderStatus(5000);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        // Code 10000 shows a one-button dialog that returns the fragment to its
                        // recall state. Other codes show the server message as a toast.
                        if (entity.code == 10000) {
                            showMessageDialog(entity.message);
                        } else {
                            ToastHelper.showMessage(entity.message);
                            fragment.currentState = 3;
                        }
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onFailed(int code, String error) {
                        super.onFailed(code, error);
                        Tracker.click("F200061");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(fragment.activity);
                    }
                });

    }

    /**
     * Notify destroy
     */
    @Override
    public void notifyDestroy() {
        // Only the user-status upload is stopped here. The other subscriptions end through their
        // lifecycle bindings.
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        pollSubscription = null;
    }

    /**
     * Dismiss dialogs
     */
    public void dismissDialogs() {
        // Only dialogs on screen are cancelled. They stay cached, so the next show calls reuse
        // them.
        if (cancelCarDialog != null && cancelCarDialog.isShowing()) {
            cancelCarDialog.cancel();
        }
        if (callCarFailedDialog != null && callCarFailedDialog.isShowing()) {
            callCarFailedDialog.cancel();
        }
    }

    /**
     * Every show restarts the queue poll at once. From the second show on, the nearby-driver and
     * order-status polls also restart with no delay.
     */
    @Override
    public void notifyShow() {
        super.notifyShow();
        startQueuePolling(0);
        if (firstResume) {
            firstResume = false;
        } else {
            startNearbyDriverPolling(0);
            pollOrderStatus(0);
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Cancels the current order with reason code 12 and the user's token. The loading
        // indicator is hidden in onFinish.
        Tracker.click("F200076");
        DialogUtils.showLoading(fragment.activity);
        BusinessApi2.getInstance().cancelOrderByCustomer(pageData.mCallCar.getOrderNo(), 12, UserManager.getToken()).compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<CancelDTO>(true) {


                    @Override
                    protected void onCCSuccess(CancelDTO cancelDTO) {
                        // A confirmed cancel records tracking with param2 set to 1 and closes the
                        // page with its animation. The status poll sends the same event with
                        // param2 set to 2.
                        Tracker.click("F200069");
                        HashMap<String, String> map2 = new HashMap<>(2);
                        map2.put("param2", "1");
                        map2.put("param1", "1");
                        Tracker.clickWithParams("J161136", null, map2);
                        fragment.finishWithAnimation();
                    }

                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        UXDetector.event("F200269");
                        int code = entity.code;
                        // For codes 10023, 10025 and 25020 the page fetches the order detail
                        // through completeOrder and moves to the order page instead of staying.
                        if (code == 10023 || code == 10025 || code == 25020) {
                            completeOrder();
                        }
                        return super.onBizError(entity);

                    }

                    @Override
                    protected void onFailed(int code, String error) {
                        super.onFailed(code, error);
                        // Failures that NetworkErrorUtil reports as retryable are not tracked.
                        if (!NetworkErrorUtil.isRetryableErrorCode(code)) {
                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put("param1", "" + code);
                            map1.put("param2", error);
                            Tracker.clickWithParams("F200070", "", map1);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(fragment.activity);
                    }
                });
    }

    /**
     * Find biz type by service type
     */
    private CarType.BizsBean findBizType(int serviceType) {
        // Linear search on typeNo. When nothing matches, a new empty bean is returned, so callers
        // can set it as bizVO without a null check.
        for (CarType.BizsBean item : bizTypes) {
            if (item.getTypeNo() == serviceType) {
                return item;
            }
        }
        return new CarType.BizsBean();
    }

    /**
     * Navigate to order detail
     */
    private void navigateToOrder(long orderNo) {
        // Shows the loading indicator and lets OrderPageFactory fetch the order detail and open
        // its page.
        DialogUtils.showLoadingCurrent();
        OrderPageFactory.requestOrderDetail(this, fragment, orderNo, true, false, null);
    }

    /**
     * Request call car
     */
    public void requestCallCar(CallOrderDTO callOrderDTO, boolean callEvenLowPrice) {
        // Submits the order with the low-price override flag and the time of the last successful
        // submission.
        DialogUtils.showLoading(fragment.activity);
        BusinessApi.getInstance().submitCallOrderSimple(callOrderDTO, callEvenLowPrice,lastCallTime).compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<CallCar>() {
                    @Override
                    protected void onCCSuccess(CallCar callCar) {
                        // Moves lastCallTime only after the server accepts the call, so a rejected
                        // call sends the old time on the next attempt.
                        lastCallTime = DateUtil2.currentServerTimeMillis();
                        // A repeat-call notice from the server is shown as a toast, but the result
                        // is still stored and the page moves on to more car types.
                        if (!TextUtils.isEmpty(callCar.getRepeatCallMsg())) {
                            ToastHelper.showMessage(callCar.getRepeatCallMsg());
                        }
                        // Stores the result on the fragment's own page data before asking it to
                        // show more car types.
                        fragment.pageData.mCallCar = callCar;
                        fragment.showMoreCarTypes();
                    }

                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        int code = entity.code;
                        // Codes 24000–24999 fetch statement content for that code, report the
                        // error and return before the switch below.
                        if (code >= 24000 && code <= 24999) {
                            showStatement(code);
                            reportCallError(entity);
                            return true;
                        }

                        switch (code) {
                            // Code 10125 reads the unfinished order's number from the response
                            // data and offers to open that order.
                            case 10125: {
                                long orderNo = JsonUtils.getLong(JsonUtils.toJson(entity.data), "orderNo");
                                showUnfinishedOrderDialog(orderNo);
                                break;
                            }
                            // Code 10126 offers the order list, since no order number is used.
                            case 10126: {
                                showUnfinishedOrderDialog(null);
                                break;
                            }

                            case 10127: {
                                UXDetector.event("F200216");
                                // An order number of 0 is treated as absent, and the dialog then
                                // opens the order list instead of one order.
                                long orderNo = JsonUtils.getLong(JsonUtils.toJson(entity.data), "orderNo");
                                if (orderNo != 0) {
                                    showUnfinishedOrderDialog(orderNo);
                                } else {
                                    showUnfinishedOrderDialog(null);
                                }
                                Logger.i("waitF", "code :" + entity.code);
                                Tracker.click("F200104");
                            }
                            break;
                            // These four codes offer to call again at the lower price through the
                            // price-less dialog.
                            case 41001:
                            case 41002:
                            case 41005:
                            case 90007:
                                showPriceLessDialog();
                                break;
                            case 41010: {
                                showActionDialog("管理规则变更，请在叫单时填写备注信息", getString2(R.string.i_know), 2);
                            }
                            case 1100086: {
                                showActionDialog("根据防疫要求，请在叫单时进行实名认证", getString2(R.string.i_know), 2);
                            }
                            break;
                            // These codes show the server's own message with an acknowledge button
                            // that does nothing more.
                            case 41018:
                            case 41019:
                            case 41020:
                            case 41021:
                            case 41022:
                            case 50007:
                            case 50008: {
                                String message = entity.message;
                                showActionDialog(message, getString2(R.string.i_know), 0);
                            }
                            break;
                            // The no-coupon dialog uses action 1, so confirming resets the
                            // estimate.
                            case 1100082: {
                                String message = getString2(R.string.no_coupon);
                                showActionDialog(message, getString2(R.string.confirm), 1);
                            }
                            break;
                            case 1100085: {
                                showActionDialog(entity.message, getString2(R.string.confirm), 0);
                            }
                            break;
                            // The pay prompt opens the listed web page only when the right button
                            // is pressed.
                            case 1200001: {
                                showConfirmDialog(getString2(R.string.bs_order_need2pay), getString2(R.string.cancel), getString2(R.string.bs_to_pay), new
                                        ConfirmCallback() {
                                            @Override
                                            public void onConfirm() {
                                                WebLinkHelper.openWebPageWithTitle("offical/applicant/list/after?", true);
                                            }
                                        });

                            }
                            break;
                            // Any other code shows the server message as a toast.
                            default: {
                                ToastHelper.showMessage(entity.message);
                            }
                        }

                        // Each code handled in the switch is reported the same way, and true is
                        // returned for all of them.
                        reportCallError(entity);
                        return true;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(fragment.activity);
                    }
                });
    }

    /**
     * Apply estimate prices
     */
    public void applyEstimatePrices(ArrayList<EstimatePrice> prices) {
        // Rebuilds the order's price list from the given estimates, one ConfirmPrice each, and
        // then submits without the low-price override.
        CallOrderDTO orderDTO = pageData.mCallOrderDTO;
        ArrayList<ConfirmPrice> serviceTypePrices = orderDTO.serviceTypePrice;
        // A missing list is replaced by a new one, and the rebuilt list is assigned back to the
        // order, so the order always ends up with a non-null list.
        if (serviceTypePrices == null) {
            serviceTypePrices = new ArrayList<>();
        }
        serviceTypePrices.clear();
        for (EstimatePrice price : prices) {
            ConfirmPrice item = ConfirmPrice.getConfirmPrice(price);
            serviceTypePrices.add(item);
        }
        orderDTO.serviceTypePrice = serviceTypePrices;
        requestCallCar(orderDTO, false);
    }

    /**
     * Does nothing while a message dialog is on screen. The dialog has only a right button, which
     * returns the fragment to its recall state.
     */
    private void showMessageDialog(String message) {
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        messageDialog = DialogUtils.showConfirm(fragment.activity, message, null, null,
                getString2(R.string.i_know), false, false, false, new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        fragment.showRecallState();
                        return true;
                    }
                });
    }

    /**
     * Shares the confirmDialog field with showActionDialog, so while either dialog is on screen
     * the other one is not shown.
     */
    private void showConfirmDialog(final String message, String cancel, String confirm, final ConfirmCallback callback) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = DialogUtils.showConfirm(fragment.activity, message, null, cancel, confirm,
                false, false, false, new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        if (null != callback) {
                            callback.onConfirm();
                        }
                        return true;
                    }
                });
    }

    /**
     * action 1 reloads the estimate, action 2 closes the page, other values do nothing
     */
    private void showActionDialog(String contentStr, String msg, final int action) {
        // Checks the same shared confirmDialog field, so a new action dialog is not shown while a
        // confirm or action dialog is visible.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = DialogUtils.showConfirm(fragment.activity, contentStr, null,
                null, msg, false, false, false, new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        if (action == 1) {
                            fragment.resetEstimate();
                        } else if (action == 2) {
                            fragment.finish();
                        }
                        return true;
                    }
                });
    }

    /**
     * Shows the loading indicator while statement content for the code is fetched, then hands the
     * content and the code to the statement holder.
     */
    private void showStatement(final int code) {
        DialogUtils.showLoading(fragment.activity);
        BusinessApi2.getInstance().queryPopUpContent(code).compose(bindUntilHide()).subscribe(new BusinessSubscriber<StatementDTO>(true) {
            @Override
            protected void onCCSuccess(StatementDTO statementDTO) {
                statementHelper.showStatement(statementDTO, code);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoading(fragment.activity);
            }
        });
    }

    /**
     * Does nothing if the dialog is already on screen. Pressing the right button resubmits the
     * current order with the low-price override set.
     */
    public void showPriceLessDialog() {
        if (null != priceLessDialog && priceLessDialog.isShowing()) {
            return;
        }
        String title = getString2(R.string.price_less);
        priceLessDialog = DialogUtils.showConfirm(fragment.activity, title, null, getString2(R.string.cancel_use_car), getString2(R.string.call_again), false, false, false, new DialogUtils.DialogListener() {
            @Override
            public boolean onRightClick() {
                requestCallCar(pageData.mCallOrderDTO, true);
                return true;
            }
        });
    }

    /**
     * The boxed Long lets null mean no known order. Then the right button opens the order list,
     * and otherwise it opens that order's detail.
     */
    private void showUnfinishedOrderDialog(final Long orderNo) {
        if (null != unfinishedOrderDialog && unfinishedOrderDialog.isShowing()) {
            return;
        }
        unfinishedOrderDialog = DialogUtils.showConfirm(fragment.activity, getString2(R.string.order_unfinish), null,
                getString2(R.string.neglect), getString2(R.string.go_to_look), false, true, false, new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        // 没有订单号时到订单列表
                        if (orderNo == null) {
                            fragment.pushFragment(OrderListFragemnt.newInstance());
                        } else {
                            // 明确知道的订单号，直接到订单详情
                            navigateToOrder(orderNo);
                        }
                        return true;
                    }
                });
    }

    /**
     * Sends the business code and message as one show event, called for each error handled in
     * requestCallCar.
     */
    private void reportCallError(BaseEntity entity) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("param1", String.valueOf(entity.code));
        map.put("param2", entity.message);
        Tracker.show("J161130", null, 0, map);
    }

    /**
     * Complete order
     */
    protected void completeOrder() {
        // Skips when the order is already finished. Otherwise it fetches the full order detail
        // under the tag "appCompleteOrder" and moves to the matching order page.
        if (isOrderFinished()) {
            return;
        }
        BusinessApi.getInstance().fetchOrderDetail(pageData.mCallCar.getOrderNo(), "appCompleteOrder")
                .compose(bindUntilHide()).subscribe(new BusinessSubscriber<OrderDetail>(false) {

            @Override
            protected void onCCSuccess(OrderDetail orderDetail) {
                Tracker.click("F200066");
                if (orderDetail == null) {
                    return;
                }
                // Updates the shared server-time offset from the detail's time. For example, a
                // server time of 1,000,500 ms against a local time of 1,000,000 ms gives an offset
                // of +500 ms. A zero or negative time leaves the offset unchanged.
                if (orderDetail.getCurrentTime() > 0) {
                    RetrofitClient.getInstance().getConfig().getServerTime().timeOffset = orderDetail.getCurrentTime() - System.currentTimeMillis();
                }
                // Posts the success event before the page switch, so listeners hear of it while
                // this page is still in place.
                EventBus.getDefault().post(new CallCarSuccess());
                OrderPageFactory.switchToOrderPage(fragment, orderDetail, false);

            }

            @Override
            protected boolean onBizError(BaseEntity entity) {
                UXDetector.event("F200266");
                return super.onBizError(entity);
            }

            @Override
            protected void onFailed(int code, String error) {
                super.onFailed(code, error);
                Tracker.click("F200067");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoading(fragment.activity);
            }
        });

    }

    /**
     * Refresh estimate prices
     */
    public void refreshEstimatePrices() {
        // Asks for coupon-aware estimates for the current order number, bound to the view
        // lifecycle.
        Tracker.click("J46004446");
        BusinessApi2.getInstance().getCouponEstimate(pageData.mCallCar.getOrderNo() + "", "1")
                .compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<EstimatePriceList>() {
            @Override
            protected void onCCSuccess(EstimatePriceList priceList) {
                Tracker.click("J46004447");
                if (priceList == null) {
                    return;
                }
                if (priceList.getEstimatePriceList() == null) {
                    return;
                }
                if (priceList.getEstimatePriceList().size() == 0) {
                    return;
                }
                // Clears typeDefaultChoose on every returned car type, so none of the refreshed
                // prices would count toward confirmOrder's tally as returned.
                for (EstimatePrice price : priceList.getEstimatePriceList()) {
                    price.getBizVO().setTypeDefaultChoose(false);
                }
                fragment.updatePrices(priceList.getEstimatePriceList());
                fragment.setCouponDesc(priceList.getCouponDesc());
            }

            @Override
            protected void onFailed(int errCode, String error) {

                HashMap<String, String> map1 = new HashMap<>();
                map1.put("param1", "" + errCode);
                map1.put("param2", error);
                // Retryable and non-retryable failures are tracked under different event keys,
                // each with the code and message.
                if (NetworkErrorUtil.isRetryableErrorCode(errCode)) {
                    Tracker.clickWithParams("J46004447", "", map1);
                } else {
                    Tracker.clickWithParams("J46906085", "", map1);
                }
                super.onFailed(errCode, error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoading(fragment.activity);
            }
        });
    }

    /**
     * Load advertisement
     */
    private void loadAd() {

        // Clears any previous ad before the request, so a failed or empty response leaves no stale
        // ad on screen.
        fragment.showAd(null);
        BusinessApi.getInstance().fetchHomeAds("123", "13", System.currentTimeMillis()).compose(this.bindUntilDestroyView()).subscribe(new BusinessSubscriber<List<HomeAd>>() {
            @Override
            protected void onCCSuccess(List<HomeAd> homeAds) {
                // Only the first detail of the first ad is shown. An empty list or empty detail
                // list leaves the ad cleared.
                if (homeAds != null && homeAds.size() != 0) {
                    HomeAd ad = homeAds.get(0);
                    if (ad.getDetail() != null && ad.getDetail().size() != 0) {
                        AdInfo adInfo = ad.getDetail().get(0);
                        fragment.showAd(adInfo);
                    }
                }
            }
        });
    }

    /**
     * Null-safe cancel that leaves the field as it is. The next start call overwrites the field.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Unlike unsubscribeQuietly, this sets the field to null after cancelling.
     */
    private void unsubscribeOrderStatus() {
        if (orderStatusSubscription != null) {
            orderStatusSubscription.unsubscribe();
            orderStatusSubscription = null;
        }
    }

    public void loadTimeoutTipConfig(String scene) {
        // Fetches the config for the given scene under the fixed key shown and passes it to the
        // fragment for its bubble.
        BusinessApi2.getInstance().queryConfig(scene, "lsgw_config_book_recommendTime")
                .compose(bindUntilHide()).subscribe(new BusinessSubscriber<ConfigDTO>(false) {
            @Override
            protected void onCCSuccess(ConfigDTO configDTO) {
                fragment.handleBubbleConfig(configDTO);
                Logger.i("waitp", "getTimeoutTipConfig:" + configDTO.toString());
            }

            @Override
            protected void onFinish() {
                super.onFinish();

            }
        });
    }
}
