/*
 * Shows the detail page of one order on top of a map fragment owned by the host activity: once the
 * map loads, it asks the presenter for the order and asks PayMapHelper to draw the trip route. The
 * presenter then calls back into public methods such as showOrderDetail, setEvaluateData,
 * onCollectStateChanged and setCollectSelected, which update the driver, payment, evaluation and
 * route-collect views. setListeners looks up mapFragment and every view, and initData creates
 * PayMapHelper; initView2 and the map callbacks use both. The route-collect button follows the
 * route midpoint on screen as the camera moves. EventBus handlers, registered in initView2 and
 * unregistered in onDestroyView, handle IM unread counts and red-flower events.
 */
package cn.gartania.business.module;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.businessview.BusinessPointsLoadingView;
import belvivo.sdk.businessview.RetryListener;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.page.DynamicPageDialog;
import belvivo.sdk.dynamic.util.DynamicInterfaceUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.event.EventBusIMMsg;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.business.dialog.EvaluationDialog;
import cn.gartania.business.dialog.TripDetailDialog;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.module.pay.DriverPayView;
import cn.gartania.business.module.pay.PayApprovalView;
import cn.gartania.business.module.pay.PayMapHelper;
import cn.gartania.business.module.service.dialog.LeaveMessageDialog;
import cn.gartania.business.module.service.dynamic.FlowerCloseRemarkService;
import cn.gartania.business.module.service.dynamic.GiveFlower4DriverService;
import cn.gartania.business.module.service.dynamic.SendRedFlowerService;
import cn.gartania.business.module.service.dynamic.SendRedFlowerSuccessService;
import cn.gartania.commom.constant.BusinessTime;
import cn.gartania.commom.util.PriceFormatter;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ViewAnimationUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BusinessTime(value = "F210017")
@Route(path = "/business/orderDetailVc")
public class OrderDetailFragment extends BaseFragment<OrderDetailPresenter> implements PayMapHelper.MapStateListener {

    /**
     * Shift subtracted from the midpoint's screen x so the collect button sits to the left of it;
     * if the 159 dp come out as 477 px, a midpoint at x=500 gives the button a translationX of 23.
     */
    public static final int MARKER_OFFSET_X = SizeUtil.dpToPx(159f);
    /**
     * 司机支付信息展示
     */
    private DriverPayView driverPayView;
    /**
     * 需要移动的布局
     */
    private LinearLayout orderDetailsLayout;
    /**
     * 地图
     */
    private CaocaoMapFragment mapFragment;
    /**
     * 目标订单号
     */
    private long orderNo;
    /**
     * 订单信息
     */
    private OrderDetail orderDetail;
    /**
     * 封装了画线以及地图的诸多事务
     */
    private PayMapHelper driverPayPresenter;
    /**
     * Static, so one value is shared by every instance; onDestroyView sets it back to false.
     */
    public static boolean isPageShowing = false;
    /**
     * Passed to every loadOrderDetail call; its retry listener reloads the same order, and
     * showOrderDetail resets its minimum height to 0 once data arrives.
     */
    private BusinessPointsLoadingView loadingView;
    /**
     * 待评价
     */
    private View toEvaluateView;
    /**
     * 评价超时
     */
    private TextView evaluateTimeoutText;
    /**
     * 好评/差评
     */
    private View evaluateTypeView;
    /**
     * 已取消
     */
    private View cancelView;
    /**
     * 支付金额
     */
    private TextView payAmountText;
    /**
     * Bound to the order in showOrderDetail; onShown reads its payClicked flag, and onDestroyView
     * releases it.
     */
    protected PayApprovalView outRulePresenter;
    /**
     * 评价弹窗
     */
    private EvaluationDialog evaluateDialog;
    /**
     * The good and bad tag maps are kept so that a reused evaluation dialog can be refreshed
     * through setOptions with the latest set.
     */
    private LinkedHashMap<String, CharSequence> badTagMap;
    private LinkedHashMap<String, CharSequence> goodTagMap;
    /**
     * 评价弹窗需要的参数
     */
    private String evaluateTagsText;
    private String evaluateCommentText;
    /**
     * 开始的时候是否显示评价弹窗
     */
    private boolean showEvaluateOnStart;
    /**
     * 安全弹窗
     */
    private DynamicPageDialog securityDialog;
    /**
     * 是否显示收藏路线按钮
     */
    private boolean routeVisible;
    /**
     * 收藏路线的id
     */
    private String routeCollectId;
    /**
     * 收藏路线图标
     */
    private ImageView collectIcon;
    /**
     * 收藏路线标题
     */
    private TextView collectTitle;
    /**
     * 收藏路线按钮
     */
    private View routeMarkerView;
    /**
     * 路线中点
     */
    private CaocaoLatLng routeMidpoint;
    /**
     * 送小红花弹窗
     */
    private LeaveMessageDialog flowerDialog;

    /**
     * 计算总路程
     * @return
     */
    private long calculateTotalDistance() {
        // Summed as double so the fraction of each segment is kept; the total is rounded once on
        // return.
        double totalDistance = 0;
        // Reads the same midpoint list that findMidpointLatLng walks, so both methods measure
        // identical segments; a list that CollectionUtil reports as empty gives a total of 0.
        ArrayList<CaocaoLatLng> lineList = driverPayPresenter.getMidPoints();
        if (!CollectionUtil.isCollectionEmpty(lineList)) {
                // Each point is paired with the one after it, so n points make n-1 segments and
                // the last point adds nothing.
                for (int i =0; i < lineList.size(); i++) {
                    CaocaoLatLng currentPoint = lineList.get(i);
                    CaocaoLatLng nextPoint = null;

                    // Check if there is next point
                    if (i + 1 < lineList.size()) {
                        nextPoint = lineList.get(i + 1);
                    }

                    if (nextPoint != null) {
                        // Calculate the distance between current and next point
                        double distance = AMapUtils.calculateLineDistance(
                                new CaocaoLatLng(currentPoint.getLat(), currentPoint.getLng()),
                                new CaocaoLatLng(nextPoint.getLat(), nextPoint.getLng())
                        );
                        // The sum stays a double, so fractions of each segment are kept; for
                        // example, segments of 120.4 and 80.3 sum to 200.7, which rounds to 201 on
                        // return.
                        totalDistance += distance;
                    }
                }
            }
        return Math.round(totalDistance);
    }

    /**
     * A new map is built on every call, used by the collect-state event and by the collect and
     * cancel click events.
     */
    private HashMap<String, String> buildTrackParams() {
        HashMap<String, String> param = new HashMap<>();
        // Shared by the route-collect tracking events: param1 is the order number, param2 the
        // company number.
        param.put("param1", orderNo + "");
        param.put("param2", String.valueOf(UserManager.getCompanyNo()));
        return param;
    }

    /**
     * 移动调整地图的上下左右边距
     */
    private void updateMapPadding() {
        // Returns early until initData has created the helper. The bottom padding is the measured
        // height of the details layout, so it is only right after a layout pass; this is why
        // showOrderDetail posts its call.
        if (driverPayPresenter == null) {
            return;
        }
        // 留出一些边距
        driverPayPresenter.fitCamera(mapFragment.getMap(), SizeUtil.dpToPx(10), SizeUtil.dpToPx(10), SizeUtil.dpToPx(50), orderDetailsLayout.getMeasuredHeight());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderdetail;
    }

    /**
     * Opens without the evaluation dialog on start; refreshPage uses this form.
     */
    public static OrderDetailFragment newInstance(long orderNo) {
        return newInstance(orderNo, false);
    }

    /**
     * The keys "order_no" and "showEva" must match the ones initArguments reads back.
     */
    public static OrderDetailFragment newInstance(long orderNo, boolean showEva) {
        Bundle bundle = new Bundle();
        bundle.putLong("order_no", orderNo);
        bundle.putBoolean("showEva", showEva);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // If "order_no" is missing, Bundle.getLong returns 0 and the page loads order 0.
        orderNo = bundle.getLong("order_no");
        showEvaluateOnStart = bundle.getBoolean("showEva", false);
    }

    @Override
    protected void initData() {
        // Bound to the fl_out_rule container; the order itself arrives later, in showOrderDetail.
        outRulePresenter = new PayApprovalView(orderNo, findView(R.id.fl_out_rule), this);
        //订单详情界面地图的页面辅助类
        driverPayPresenter = new PayMapHelper(new PayMapHelper.RouteSuccessListener() {
            @Override
            public void onSuccess() {
                // Runs only after the helper reports a drawn route. The midpoint is computed here
                // because it reads the helper's midpoint list, and the padding can then fit the
                // route.
                updateMapPadding();
                routeMidpoint = findMidpointLatLng();
            }
        });
        //注册监听
        driverPayPresenter.setStateListener(this);
    }

    @Override
    protected void initView2(Bundle bundle) {
        Tracker.event("F200173");
        // Slides the details panel in from the bottom when the view is set up.
        ViewAnimationUtils.slideInFromBottom(orderDetailsLayout);
        //EventBus注册
        EventBus.getDefault().register(this);
        //设置各种点击事件
        setClickListeners(findView(R.id.rv_good), findView(R.id.rv_bad), findView(R.id.tv_evaluate), payAmountText, findView(R.id.tv_money_yuan), findView(R.id.img_position), loadingView);
        // Loading waits for the map because both the route drawing and the camera listener need
        // mapFragment.getMap(). The camera listener is attached last, so the route button only
        // starts following the camera after loading has begun.
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //地图视角移到当前地址
                CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
                // Without a saved address, the camera stays where it is until the route fit moves
                // it.
                if (addressInfo != null) {
                    mapFragment.animateTo(addressInfo.getLat(), addressInfo.getLng());
                }
                //获取订单详情数据
                presenter.loadOrderDetail(orderNo, loadingView);
                //地图上展示行程信息
                driverPayPresenter.load(presenter, mapFragment.getMap(), String.valueOf(orderNo));
                mapFragment.getMap().setOnCameraChangeListener(cameraChangeListener);
            }
        });
        // Retry reloads only the order detail; the route drawn by driverPayPresenter.load is not
        // requested again.
        loadingView.setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                presenter.loadOrderDetail(orderNo, loadingView);
            }
        });
    }

    /**
     * 监听地图的视角变化
     */
    private final CaocaoOnCameraChangeListener cameraChangeListener = new CaocaoOnCameraChangeListener() {

        // Repositions the button both during the camera change and when it finishes, so it follows
        // the midpoint while the map moves and settles when the map stops.
        @Override
        public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {
            updateRouteMarkerPosition();
        }

        @Override
        public void onCameraMoveStarted(int i) {
        }

        @Override
        public void onCameraMove() {
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {
            updateRouteMarkerPosition();
        }

        @Override
        public void onCameraIdle() {
        }

        @Override
        public void onCameraMoveCanceled() {
        }
    };

    /**
     * 将收藏路线按钮移到路线中点在屏幕上的位置
     */
    private void updateRouteMarkerPosition() {
        // The button stays put until a collect-state callback sets routeVisible and until the
        // route success callback has found a midpoint.
        if (!routeVisible || routeMidpoint == null) {
            return;
        }
        if (mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        // The map projection turns the midpoint's latitude and longitude into pixel coordinates
        // inside the map view.
        Point point = mapFragment.getMap().getProjection().toScreenLocation(new CaocaoLatLng(routeMidpoint.getLat(), routeMidpoint.getLng()));
        if (point == null) {
            return;
        }
        // Only x is shifted; y is used as is, so the button's top edge lines up with the
        // midpoint's screen y.
        routeMarkerView.setTranslationX(point.x - MARKER_OFFSET_X);
        routeMarkerView.setTranslationY(point.y);
        routeMarkerView.setVisibility(View.VISIBLE);
        Logger.e("onCameraChangeFinish", "x:" + point.x + "y:" + point.y);
    }

    /**
     * 求路线中点
     */
    private CaocaoLatLng findMidpointLatLng() {
        // 累计路程，超过总路程一半时的点即为中点
        long halfDistance = calculateTotalDistance() / 2;
        // Running sum compared with halfDistance, which is the rounded total halved with integer
        // division; for example, a total of 601 gives 300.
        double distance = 0;
        ArrayList<CaocaoLatLng> lineList = driverPayPresenter.getMidPoints();
        // An empty list has no midpoint; callers then leave the route button hidden, because
        // updateRouteMarkerPosition returns on null.
        if (CollectionUtil.isCollectionEmpty(lineList)) {
            return null;
        }
        for (int i = 0; i < lineList.size(); i++) {
            CaocaoLatLng point = lineList.get(i);
            CaocaoLatLng nextPoint = null;

            // Check if there is a next point
            if (i + 1 < lineList.size()) {
                nextPoint = lineList.get(i + 1);
            }

            if (nextPoint != null) {
                // Calculate the distance between two points in the polyline
                double tmpDistance = AMapUtils.calculateLineDistance(
                        new CaocaoLatLng(point.getLat(), point.getLng()),
                        new CaocaoLatLng(nextPoint.getLat(), nextPoint.getLng()));
                distance += tmpDistance;
                // Returns the start point of the segment that crosses the halfway mark. For
                // example, with segments of 100, 300 and 200 the half is 300; the sums are 100,
                // then 400, so the second point is returned.
                if (distance > halfDistance) {
                    return point;
                }
            }
        }
        // Reached when no running sum goes past half. For example, a single point, or segments
        // that all have zero length (a total of 0, a half of 0, and 0 is not greater than 0).
        return null;
    }

    /**
     * 打开评价弹窗
     */
    public void setEvaluateData(LinkedHashMap<String, CharSequence> goodTagMap, LinkedHashMap<String, CharSequence> badTagMap, String evaluateTagsText, String evaluateCommentText, Boolean showGood) {
        // Stores the values before showing, because the dialog is built from them the first time
        // and refreshed from them on later calls.
        this.badTagMap = badTagMap;
        this.goodTagMap = goodTagMap;
        this.evaluateTagsText = evaluateTagsText;
        this.evaluateCommentText = evaluateCommentText;
        showEvaluateDialog(showGood);
    }

    private void showEvaluateDialog(Boolean showGood) {
        Logger.i("OrderDF", "触发展示评价弹窗");
        // Does not open a second copy while the dialog is open, and does not open it over the
        // security dialog.
        if (evaluateDialog != null && evaluateDialog.isShowing()) {
            Logger.i("OrderDF", "评价弹窗已展示");
            return;
        }
        if (securityDialog != null && securityDialog.isShowing()) {
            Logger.i("OrderDF", "安全弹窗正在展示");
            return;
        }
        // The dialog is created once and reused; later calls only refresh its options.
        if (evaluateDialog == null) {
            Logger.i("OrderDF", "评价弹窗空");
            evaluateDialog = new EvaluationDialog(activity, goodTagMap, badTagMap, evaluateTagsText, evaluateCommentText);
            evaluateDialog.setSubmitListener(new EvaluationDialog.OnEvaluateSubmitListener() {
                @Override
                public void onSubmit(int score, String idList, String otherContent, String tags, boolean isScore) {
                    // Submits through the presenter with this page's order number, not one taken
                    // from the dialog.
                    presenter.submitEvaluate(score, idList, otherContent, tags, orderNo, isScore);
                }
            });
        } else {
            Logger.i("OrderDF", "评价弹窗不为空");
        }
        // Runs on both the new-dialog and reused-dialog paths, so a reused dialog shows the latest
        // tags and texts.
        evaluateDialog.setOptions(goodTagMap, badTagMap, evaluateTagsText, evaluateCommentText);
        // A null showGood opens the dialog only if the page was created with showEva true, and
        // passes null on as the type; true or false opens it on the good or bad side every time.
        if (showGood == null) {
            Logger.i("OrderDF", "showGood is null");
            if (showEvaluateOnStart) {
                Logger.i("OrderDF", "showGood(null)");
                evaluateDialog.showWithType(null);
            }
        } else {
            Logger.i("OrderDF", "showGood(showGood)");
            evaluateDialog.showWithType(showGood);
        }
    }

    /**
     * 展示动态页面弹窗
     */
    public void showDynamicPage(String s, String pageId) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            JSONObject param = JSON.parseObject(s);
            // The condition is looked up from the "dynamicProtocolDTO" field for this pageId; if
            // none is found, no dialog is shown.
            DynamicInterfaceUtil.ConditionInfo conditionInfo = DynamicInterfaceUtil.getConditionInfo(param.getString("dynamicProtocolDTO"), pageId);
            if (conditionInfo == null) {
                return;
            }
            JSONObject object = new JSONObject();
            // The page context is taken from the loaded orderDetail; any exception while building
            // it or parsing the JSON is caught below, and no dialog appears.
            object.put("orderNo", orderDetail.getOrderNo());
            object.put("orderStatus", orderDetail.getOrderStatus());
            object.put("driverNo", orderDetail.getDriverNo());
            object.put("demandNo", orderDetail.getOrderNo());
            object.put("orderFinishTime", orderDetail.getCheckOutTime());
            DynamicPageDialog dialog = new DynamicPageDialog(getActivity(), pageId, conditionInfo.getConditionKey(), param, object);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏状态变化
     */
    public void onCollectStateChanged(int state, String routeId) {
        // 1：收藏成功，2：取消成功
        //tracker
        this.routeCollectId = routeId;
        // The tracking event fires before the switch, so it is sent for every state, including
        // values outside 1 and 2, which only update routeCollectId.
        Tracker.customEvent("J161210", "", buildTrackParams());
        // Both known states set routeVisible to true, so the button is repositioned and shown
        // whether the route was just collected or just un-collected.
        switch (state) {
            case 1:
                collectIcon.setSelected(true);
                collectTitle.setText("已收藏");
                routeVisible = true;
                updateRouteMarkerPosition();
                break;
            case 2:
                collectTitle.setText("收藏路线");
                collectIcon.setSelected(false);
                routeVisible = true;
                updateRouteMarkerPosition();
                break;
        }
    }

    /**
     * 收到IM消息，更新未读数
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ImMessage(EventBusIMMsg msg) {
        // Ignored until an order is loaded; the order's driver number is turned into a string and
        // compared with the message's. ThreadMode.MAIN runs this on the main thread, so the view
        // can be updated directly.
        if (orderDetail == null || !String.valueOf(orderDetail.getDriverNo()).equals(msg.getDriverNo())) {
            return;
        }
        driverPayView.setUnRead(msg.getCount());
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter(this);
    }

    /**
     * 展示订单详情
     */
    public void showOrderDetail(OrderDetail orderDetail) {
        // If the helper reports that the end location should be used, the map is cleared and the
        // route is redrawn from this order, and then the camera is refit.
        if (driverPayPresenter != null && orderDetail != null) {
            driverPayPresenter.setOrderDetail(orderDetail);
            if (driverPayPresenter.shouldUseEndLocation()) {
                mapFragment.clear(true);
                driverPayPresenter.updateRoute(mapFragment.getMap());
                updateMapPadding();
            }
        }
        if (outRulePresenter != null) {
            LayoutTransition transition = orderDetailsLayout.getLayoutTransition();
            // Passes the layout transition's appearing duration to scheduleRefresh, or 0 when the
            // details layout has no transition.
            outRulePresenter.bindOrder(orderDetail).scheduleRefresh(transition == null ? 0 : transition.getDuration(LayoutTransition.APPEARING));
        }
        loadingView.setMinimumHeight(0);

        HashMap<String, String> params = new HashMap<>();
        // param1 is "2" when the status is 4 (cancelled, per the status branch below) and "1"
        // otherwise.
        params.put("param1", orderDetail.getOrderStatus() == 4 ? "2" : "1");
        Tracker.customEvent("J161167", null, params);
        // The field is assigned only here; the lines above use the parameter directly.
        this.orderDetail = orderDetail;
        // A red-flower equity of 1 is passed as true; any other value is passed as false.
        driverPayView.setData(DriverPayView.getDriverInfo(orderDetail, orderNo), this, this.orderDetail.getRedFlowerEquity() == 1, false);
        // The driver view is made visible first and then hidden again just below when the order
        // has no driver info, so the final state depends only on that check.
        setVisible(driverPayView, findView(R.id.money_layout));
        // 无司机信息时隐藏司机视图
        if (DriverPayView.isEmptyDriverInfo(this.orderDetail)) {
            Logger.i("OrderDF", "订单取消，无司机信息");
            //tracker
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", this.orderDetail.getOrderNo() + "");
            Tracker.showEvent("F200462", "", param);
            setGone(driverPayView);
        }
        payAmountText.setText(PriceFormatter.formatPrice(this.orderDetail.getPayAmount()));
        // Status 7 shows the to-evaluate entry. Status 4 shows the cancelled view and hides the
        // money row. Statuses 13 and 14 hide all four evaluation views. Status 6 with evaluateType
        // 0 shows the good or bad result. Any other status 6, and every remaining status, shows
        // the timeout text.
        int status = this.orderDetail.getOrderStatus();
        if (status == 7) {// 待评价
            setVisible(toEvaluateView);
            setGone(cancelView, evaluateTypeView, evaluateTimeoutText);
        } else if (status == 4) {//已取消
            setVisible(cancelView);
            setGone(toEvaluateView, evaluateTypeView, evaluateTimeoutText, findView(R.id.money_layout));
        } else if (status == 13 || status == 14) {
            setGone(toEvaluateView, evaluateTypeView, cancelView);
            setGone(evaluateTimeoutText);
        } else if (status == 6) {
            if (this.orderDetail.getEvaluateType() == 0) {
                setGone(cancelView, evaluateTimeoutText, toEvaluateView);
                setVisible(evaluateTypeView);
                TextView typeView = findView(R.id.tv_evaluate_type);
                // A customer score of 1 selects the view and shows the good text; any other score
                // shows the not-good text.
                int customerScore = this.orderDetail.getCustomerScore();
                typeView.setSelected(customerScore == 1);
                typeView.setText(this.activity.getString(customerScore == 1 ? R.string.business_good : R.string.business_no_good));
            } else {// 其它情况，隐藏
                setGone(toEvaluateView, evaluateTypeView, cancelView);
                setVisible(evaluateTimeoutText);
            }
        } else {
            setGone(toEvaluateView, evaluateTypeView, cancelView);
            setVisible(evaluateTimeoutText);
        }
        setVisible(findView(R.id.img_position));
        // Posted so the padding is computed after the visibility changes above have been measured
        // and laid out.
        orderDetailsLayout.post(new Runnable() {
            @Override
            public void run() {
                updateMapPadding();
            }
        });
        Tracker.event("F200178");
        // Only status 7 loads evaluation labels; the null argument differs from the true and false
        // that the good and bad buttons pass.
        if (status == 7) {// 待评价
            setVisible(toEvaluateView);
            setGone(cancelView, evaluateTypeView, evaluateTimeoutText);
            // 加载评价标签
            this.presenter.loadEvaluateLabels(orderNo, null, true);
        }
    }

    @Override
    protected void setListeners() {
        //获取Activity对象中的地图
        mapFragment = activity.resetMap(false);
        driverPayView = findView(R.id.layout_driver_view);
        orderDetailsLayout = findView(R.id.orderdetails);
        payAmountText = findView(R.id.tv_pay_money);
        evaluateTimeoutText = findView(R.id.tv_evaluate_timeout);
        toEvaluateView = findView(R.id.rv_to_evaluate);
        loadingView = findView(R.id.loading_detail);
        evaluateTypeView = findView(R.id.rv_evaluate_type);
        cancelView = findView(R.id.ll_cancel);
        collectIcon = findView(R.id.iv_star);
        routeMarkerView = findView(R.id.route_view);
        collectTitle = findView(R.id.tv_route_title);
        // The route button's clicks are routed through ClickProxy into onClick below.
        routeMarkerView.setOnClickListener(new ClickProxy(this));
        // Shares sendRedFlower with the SendRedFlowerService EventBus handler, so both entry
        // points apply the same status check.
        driverPayView.setSendFlowerInterface(new DriverPayView.SendFlowerListener() {
            @Override
            public void onSendFlower() {
                //发小红花
                sendRedFlower();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_pay_money || v.getId() == R.id.tv_money_yuan) {
            // 跳转费用详情页面
            UXDetector.event("F200276");
            Tracker.event("J163215");
            String sb = "offical/fee/view?colorType=1&orderNo={0}&uid={1}&token={2}";
            // The order number is turned into a String before MessageFormat fills {0}, because
            // MessageFormat would format a number with grouping separators (1234567 becomes
            // 1,234,567).
            WebLinkHelper.openWebPageWithTitle(MessageFormat.format(sb, String.valueOf(orderNo), UserManager.getUserId(), UserManager.getToken()), true);
        } else if (v.getId() == R.id.rv_good) {
            // Reuses the dialog if it exists; otherwise it asks the presenter for labels, which
            // leads to setEvaluateData opening the dialog on the chosen side.
            if (evaluateDialog != null) {
                evaluateDialog.showWithType(true);
            } else {
                presenter.loadEvaluateLabels(orderNo, true, true);
            }
        } else if (v.getId() == R.id.rv_bad) {
            if (evaluateDialog != null) {
                evaluateDialog.showWithType(false);
            } else {
                presenter.loadEvaluateLabels(orderNo, false, true);
            }
        } else if (v.getId() == R.id.tv_evaluate) {
            // Opens the trip detail dialog with the order as currently loaded.
            TripDetailDialog dialog = new TripDetailDialog(activity, orderDetail);
            dialog.show();
        } else if (v.getId() == R.id.img_position) {
            // Refits the camera to the route with the same padding used after loading.
            updateMapPadding();
        } else if (v.getId() == R.id.route_view) {
            //收藏路线
            if (collectIcon.isSelected()) {
                //取消收藏
                //tracker
                Tracker.customEvent("J161212", "", buildTrackParams());
                presenter.cancelCollectRoute(UserManager.getUserId(), routeCollectId);
            } else {
                //收藏路线
                //tracker
                Tracker.customEvent("J161211", "", buildTrackParams());
                UXDetector.event("F200257");
                presenter.collectRoute(orderDetail);
            }
        }
    }

    /**
     * 更换视图
     */
    public void setCollectSelected(String routeId) {
        // Unlike onCollectStateChanged, this also swaps the drawable and leaves routeVisible and
        // the button position untouched.
        this.routeCollectId = routeId;
        collectIcon.setSelected(true);
        collectIcon.setImageResource(R.drawable.bs_icon_mark_press);
        collectTitle.setText("已收藏");
    }

    /**
     * 更换视图
     */
    public void setCollectUnselected() {
        collectTitle.setText("收藏路线");
        collectIcon.setSelected(false);
        collectIcon.setImageResource(R.drawable.bs_icon_mark_normal);
    }

    /**
     * Each PayMapHelper state callback here only sends one tracking event.
     */
    @Override
    public void onRouteDrawn() {
        //tracker
        Tracker.event("F200189");
    }

    @Override
    public void onRequestSuccess() {
        Tracker.event("F200188");
    }

    @Override
    public void onRequestStart() {
        Tracker.event("F200185");
    }

    @Override
    public void onRequestFailed() {
        Tracker.event("F200187");
    }

    @Override
    public void onRouteIdle() {
        Tracker.event("F200190");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1234 with RESULT_OK marks the driver view as complained; other results
        // are left to the base class.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            if (driverPayView != null) {
                driverPayView.setComplained(true);
            }
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        // 刷新评价按钮
        if (outRulePresenter != null && outRulePresenter.payClicked) {
            presenter.refreshOrderView(orderDetail);
        }
    }


    @Override
    public void onDestroyView() {
        Logger.i("OrderDF", "onDestroyView");
        super.onDestroyView();
        // The approval view is released and the EventBus subscription removed after the base class
        // has torn down the view.
        if (outRulePresenter != null) {
            outRulePresenter.release();
        }
        isPageShowing = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关闭评价弹窗并重新打开当前订单详情
     */
    public void refreshPage() {
        if (evaluateDialog != null) {
            evaluateDialog.dismiss();
        }
        // Closes an open evaluation dialog first, then replaces this page with a new instance for
        // the same order, created with showEva false.
        replaceAndFinishWithAnim(newInstance(orderNo), 0, 0, 0, 0);
    }

    @Subscribe
    public void giveFlower4Driver(GiveFlower4DriverService.ServiceResult result) {
        // Ignored until an order is loaded or while a flower dialog is open; otherwise a new
        // dialog is created each time.
        if (orderDetail == null) {
            return;
        }
        if (flowerDialog != null && flowerDialog.isShowing()) {
            return;
        }
        flowerDialog = new LeaveMessageDialog(getActivity(), orderDetail.getDriverNo() + "",
                orderDetail.getOrderNo() + "", this);
        flowerDialog.show();
    }

    @Subscribe
    public void sendSuccess(SendRedFlowerSuccessService.ServiceResult result) {
        //小红花发送成功后刷新订单
        presenter.loadOrderDetail(orderNo, loadingView);
    }

    @Subscribe
    public void flowerCloseRemark(FlowerCloseRemarkService.ServiceResult result) {
    }

    @Subscribe
    public void sendRedFlowerMsg(SendRedFlowerService.ServiceResult result) {
        //发小红花
        sendRedFlower();
    }

    public void sendRedFlower(){
        if (orderDetail == null) {
            return;
        }
        // Status 4 or 13 only shows a toast; any other status submits the order info, with the
        // order number passed as a string in two places.
        if (orderDetail.getOrderStatus() != 4 &&orderDetail.getOrderStatus() != 13) {
            presenter.submitOrderInfo(orderDetail.getCostCity(), orderDetail.getOrderType(), orderDetail.getOrderNo() + "",
                    orderDetail.getOrderStatus(), orderDetail.getOrderNo() + "", "red_flower", "29", "littleRedFlowerCommon",
                    orderDetail.getCheckOutTime());
        } else {
            ToastUtil.showMessage("订单已取消无法送小红花");
        }
    }
}
