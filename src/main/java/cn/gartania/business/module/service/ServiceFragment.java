/*
 * Runs the in-service order screen. It holds one OrderDetail and redraws the map route, driver
 * card, message bar, start markers and bottom sheet from that order's status. For statuses 4, 5,
 * 7, 10, 13 and 14 it replaces itself with a payment or order-detail fragment. Updates come in
 * through EventBus subscribers, socket and dispatcher listeners, a location listener and
 * ServicePresenter callbacks. Many of them ask the presenter to refresh the order, and
 * onOrderDetailRefreshed then swaps the held order and runs refreshOrderUi. Car-flashing by
 * shaking the phone, pickup-change guidance, route selection, banner ads and a single-slot pop-up
 * all read this same order state.
 */
package cn.gartania.business.module.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.page.DynamicPageDialog;
import belvivo.sdk.dynamic.util.DynamicInterfaceUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMyLocationChangeListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.recycler.RecyclerUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.rp.RpResultListener;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.DrawData;
import belvivo.sdk.rp.query.RpClient;
import belvivo.sdk.rp.query.RpQuery;
import belvivo.sdk.rp.util.DistanceUtil;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.event.WifiConnectEvent;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.biz.common.DTO.DriverLocation;
import cn.gartania.biz.common.DTO.event.EventBusIMMsg;
import cn.gartania.biz.common.DTO.event.SecurityEvent;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.FixedLineAddress;
import cn.gartania.biz.common.DTO.response.MidPoints;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.OrderStatus;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.listener.MessageDispatcher;
import cn.gartania.biz.common.listener.MessageListener;
import cn.gartania.business.DTO.BizExtInfo;
import cn.gartania.business.DTO.CollectRoutePop;
import cn.gartania.business.DTO.event.AirDismissEvent;
import cn.gartania.business.DTO.event.FreshDetailEvent;
import cn.gartania.business.DTO.event.MissWayEvent;
import cn.gartania.business.DTO.event.TrackEvent;
import cn.gartania.business.DTO.night.EntranceShareInfoData;
import cn.gartania.business.DTO.response.AirSwitchDTO;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.DTO.response.SmartCarButtons;
import cn.gartania.business.DTO.response.SmartCarExtInfo;
import cn.gartania.business.DTO.response.SmartCarService;
import cn.gartania.business.DTO.response.VehicleControlInfo;
import cn.gartania.business.DTO.route.select.OptionalRouteInfo;
import cn.gartania.business.R;
import cn.gartania.business.config.ConfigJsonUtils;
import cn.gartania.business.dialog.AirSwitchDialog;
import cn.gartania.business.dialog.HelpDialog;
import cn.gartania.business.dialog.NightSafetyDialog;
import cn.gartania.business.dialog.SaveRouteDuringDialog;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.helper.RemarkTagHelper;
import cn.gartania.business.helper.ShakeDetector;
import cn.gartania.business.helper.SoundPlayer;
import cn.gartania.business.module.OrderDetailFragment;
import cn.gartania.business.module.change.ChangeConfirmFragment;
import cn.gartania.business.module.event.ChangeStartSuccess;
import cn.gartania.business.module.event.GuideUrlEvent;
import cn.gartania.business.module.event.OpenSafeServiceEvent;
import cn.gartania.business.module.event.RealImageClick;
import cn.gartania.business.module.event.SecurityMsgBarReloadEvent;
import cn.gartania.business.module.event.SecurityShareServiceEvent;
import cn.gartania.business.module.extend.ServiceExtendManager;
import cn.gartania.business.module.home.dialog.RuleGuideDialog;
import cn.gartania.business.module.pay.PayFragment;
import cn.gartania.business.module.service.dialog.LeaveMessageDialog;
import cn.gartania.business.module.service.dynamic.ClickFlowerNumService;
import cn.gartania.business.module.service.dynamic.GiveFlower4DriverService;
import cn.gartania.business.module.service.dynamic.SendRedFlowerService;
import cn.gartania.business.module.service.dynamic.SendRedFlowerSuccessService;
import cn.gartania.business.module.service.position.DriverPositionHolder;
import cn.gartania.business.module.service.position.SelectPathPresenter;
import cn.gartania.business.module.service.position.SelectPathWrap;
import cn.gartania.business.module.service.startchange.StartChangeOpManager;
import cn.gartania.business.module.updatestart.UpdateStartQuery;
import cn.gartania.business.b.LsgwConfigCache;
import cn.gartania.business.view.drag.DragScrollView;
import cn.gartania.business.view.item.event.ChangeAddressEvent;
import cn.gartania.business.view.item.event.DialogClick;
import cn.gartania.business.view.item.event.OrderCancelEvent;
import cn.gartania.business.view.item.event.ShareEvent;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CancelSystem;
import cn.gartania.commom.DTO.EnventCancel;
import cn.gartania.commom.DTO.SoketSuccess;
import cn.gartania.commom.DTO.event.NetChangeNeedPostDelay;
import cn.gartania.commom.DTO.event.RouteSelectEvent;
import cn.gartania.commom.DTO.event.SmartCarStatusChange;
import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.DTO.response.OrderMessage;
import cn.gartania.commom.DTO.response.PayBill;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.NettyManager;
import cn.gartania.commom.constant.BusinessTime;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.GpsAndNetWorkUtils;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ViewUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Implements five listener interfaces so one instance receives map touches, marker clicks, socket
 * messages, network changes and dispatcher cancel notices. The dispatcher and socket listeners are
 * attached in initView2, the map ones in onShown, and the network one in onCreate. They are
 * detached again in onDestroyView or onDestroy.
 */
@Route(path = "/business/serviceFragment")
@BusinessTime(value = "F210011")
public class ServiceFragment extends BaseFragment<ServicePresenter>
        implements MessageListener, NettyManager.MessageListener, CaocaoOnMapTouchListener, GpsAndNetWorkUtils.NetworkStatusListener, CaocaoOnMarkerClickListener {

    /**
     * Static, so one subscription is shared by every instance of this fragment;
     * releaseOrderResources and onAirDismissEvent unsubscribe it and reset it to null.
     */
    private static Subscription airSubscription;
    /**
     * Also static and shared across instances; onDestroy unsubscribes it and clears the reference.
     */
    private static Subscription destroySubscription;
    /**
     * The order this screen renders. onOrderDetailRefreshed replaces it as a whole, while status
     * callbacks, onFragmentResult and the flower handlers change single fields in place. Most
     * methods dereference it without a null check.
     */
    protected OrderDetail orderDetail;
    /**
     * Taken from the activity in setListeners. initView2 attaches the map-loaded and location
     * listeners to it, so setListeners has to run first.
     */
    protected CaocaoMapFragment mapFragment;
    private OrderShareHelper<ServiceFragment> shareHelper;
    /**
     * Created lazily in refreshOrderUi and destroyed and nulled by releaseOrderResources. The next
     * refreshOrderUi therefore builds a fresh one, which is why most callers null-check it.
     */
    private PassengerRouteController passengerRouteController;
    /**
     * Copied from SmartCarService.getFunction. onNetworkChanged skips the car query when it is
     * below 1. It starts at 1, so a network change before the first service response still
     * queries.
     */
    private int smartCarFunction = 1;
    private ServiceStartMarkers startMarkers;
    /**
     * Made visible only while the order status is 11, by refreshOrderUi.
     */
    private View reassignmentView;//待指派View
    /**
     * Bottom sheet whose visible height is clamped, debounced and turned into the map's bottom
     * padding.
     */
    private DragScrollView dragScrollView;
    /**
     * Added to bottomViews in setListeners, so it gets onOrderDetailChanged on every
     * refreshOrderUi.
     */
    private ServiceLaterView laterView;

    private View walkView;//步行按钮

    private TextView driverArriveTips;//到达时间提示

    //增值服务-安全异常提醒弹窗
    private DynamicPageDialog safetyDialog;

    private TextView serviceTitle;//行程页面标题
    /**
     * Set by a matching dispatcher message or an EnventCancel event. onShown then goes back home
     * instead of refreshing the order.
     */
    private boolean orderCancelled;//订单是否已经取消
    /**
     * Built once by showHelpDialog and reused afterwards; backToHome cancels it.
     */
    private HelpDialog helpDialog;//帮助弹框
    private LinearLayout bannerContainer;

    private ServiceMessageBarController messageBarController;//底部消息条
    private ShakeDetector shakeDetector;   //摇一摇检测器
    /**
     * Once showDynamicPopUp has created it, it is kept, so later aggregated pop-up results are
     * only logged.
     */
    private DynamicPageDialog dynamicDialog;
    /**
     * The last dialog from showErrorDialog, kept so isErrorDialogShowing can block a second error
     * dialog.
     */
    private Dialog errorDialog;
    private DriverServiceView driverServiceView;
    /**
     * The last smart-car service response. While it is null, handleShake tears down shake
     * detection instead of reacting.
     */
    private SmartCarService smartCarService;//智能车控服务
    /**
     * Built by initRoutePicker or by checkNearStartAndRoute, whichever runs first. Both attach
     * listeners that behave the same way.
     */
    private GuidePointController routePicker;
    /**
     * The single pop-up slot. showPopView and showFlashDialog both refuse to open anything while
     * it is showing.
     */
    private Dialog popDialog;
    /**
     * The last button of type "flashing" in the service response, or null. It gates handleShake
     * and the status-12 overlay.
     */
    private SmartCarButtons flashingButton;
    /**
     * Rebuilt on every showShakeDialog call. It is dismissed when shake detection is turned off or
     * when an error dialog takes its place.
     */
    private DynamicPageDialog shakeDialog;   //摇一摇设置弹窗

    /**
     * A new instance is made only when none is showing, so repeated give-flower events do not
     * stack dialogs.
     */
    private LeaveMessageDialog flowerDialog;
    private static final String TAG = "serviceF";

    /**
     * Set by WifiConnectEvent. onSmartCarService clears it at the first wifi button that has ext
     * params, so one connect event is tracked at most once.
     */
    private boolean wifiConnected = false;
    /**
     * 双闪状态
     */
    private int flashingStatus;

    /**
     * 双闪倒计时剩余时间(秒)
     */
    private long flashingTime;

    /**
     * 双闪结果
     */
    private int flashingResult = 2;

    /**
     * 双闪倒计时Handler
     */
    private Handler delayHandler;

    /**
     * 是否已经展现双闪信息框
     */
    private boolean isShowFlashPop;

    /**
     * 服务中路线选择开关 默认关闭
     */
    private boolean routeSwitchOpen = false;

    /**
     * Main-thread handler used for the refresh after the flash countdown and for the delayed
     * flashing request. showFlashDialog and onDestroyView clear every message pending on it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private View locationView;//地图右下角定位按钮
    private View bottomView;
    /**
     * Latest non-null location from myLocationListener. It stays null until the first fix, and the
     * walking route and pickup recommendation both read it.
     */
    private UXLocation currentLocation;
    /**
     * Start address filled by onStartAddressResult. changeAddress uses whether it is set to choose
     * between checking pass status directly and reverse-geocoding first. openChangeConfirm passes
     * it along.
     */
    private AddressInfo addressInfo;
    /**
     * Last mid-point data from the presenter. openChangeConfirm reads its distance and minutes
     * when the trip starts from the car's current position.
     */
    private MidPoints midPoints;

    @Override
    protected void initArguments(Bundle arguments) {
        // The caller has to supply an OrderDetail under "order_message". Nearly every later method
        // dereferences orderDetail without a null check.
        orderDetail = (OrderDetail) arguments.getSerializable("order_message");
        // Optional JSON; handleStartChangeState reads a route path and a parked guide title from
        // it.
        extInfo = arguments.getString("extInfo");
        //@start 绑定插件
        ServiceExtendManager.getInstance().setViewProvider(new ServiceExtendManager.ViewProvider() {
            @Override
            public View getView() {
                // Resolved at call time, so the extension manager gets null before this fragment's
                // view exists and after it is destroyed.
                return ServiceFragment.this.getView();
            }
        });

        // Hands the initial order to the extension manager; onOrderDetailRefreshed later sends
        // replacements through onOrderChanged.
        ServiceExtendManager.getInstance().syncOrder(orderDetail);

        //@end
        startChangeManager = new StartChangeOpManager();
        // Has to follow the creation of startChangeManager, because for statuses 9 and 3 this call
        // uses it.
        handleStartChangeState();
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        try {
            // Status 9 and every other status send different entry events. The catch swallows any
            // error, including one from a null order.
            if (orderDetail.getOrderStatus() == 9) {
                Tracker.event("F200120");
            } else {
                Tracker.event("F200139");
            }
        } catch (Throwable e) {

        }
        // Arms the one-shot show event that refreshOrderUi sends for statuses 3, 8, 9 and 12.
        trackPending = true;
        refreshLayout();

        // Dispatcher cancel notices arrive in onMessage(String); onDestroy unregisters.
        MessageDispatcher.register(this);

        // guideAddress and walkView are fields assigned in setListeners, so that method must
        // already have run for their clicks to reach onClick.
        setClickListeners(findView(R.id.img_help), findView(R.id.img_walk), findView(R.id.location)
                , findView(R.id.location), guideAddress, findView(R.id.img_help), walkView
                , findView(R.id.tv_cancel_reassignment), findView(R.id.tv_contact_service_reassignment));

        // Socket messages arrive in onMessage(Msg); onDestroyView removes this listener.
        NettyManager.getInstance(CommonUtil.getContext()).addListener(this);

        // Enables every @Subscribe method below; onDestroyView unregisters.
        EventBus.getDefault().register(this);

        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // With no route controller yet there are no order elements to keep, so the map is
                // cleared before the first draw.
                if (passengerRouteController == null) {
                    mapFragment.clear(true);
                }
                // After a restore, the map-loaded callback reuses onResume's queries instead of a
                // full refreshOrderUi.
                if (savedInstanceState != null) {
                    ServiceFragment.this.onResume();
                } else {
                    refreshOrderUi();
                }
            }
        });

        // Each location change stores currentLocation, redraws the walking route, and flushes any
        // parked pickup guide text.
        mapFragment.addCaocaoOnMyLocationChangeListener(myLocationListener);
        requestLocationPermission();
        presenter.queryPickupHint(orderDetail);
        // Passes true here, while changeAddress and onStartAddressResult pass false for the same
        // check.
        presenter.checkPassStatus(orderDetail.getOrderNo(), true);
        presenter.queryPopViews(orderDetail);

        try {
            // Route switching turns on only for the exact string "1". A different value, an absent
            // key or any thrown error leaves it off.
            String configValue = RemoteConfigManager.get("lsgw_business_pathswitch")
                    .getString("pathSwitchInServiceSwitch");
            routeSwitchOpen = TextUtils.equals("1", configValue);
            Logger.i(TAG, "routeSelectSwitchOpen:" + routeSwitchOpen);
            Logger.i(TAG, "configValue:" + configValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取到智能车配置
     *
     * @param vehicleControlInfo
     */
    public void onSmartCarInfo(VehicleControlInfo vehicleControlInfo) {
        // Unlike onSmartCarService, this path binds a dynamic card from the button list and never
        // starts shake detection. A null or empty list hides the card and stops shaking through
        // updateSmartCarButtons(null).
        List<VehicleControlInfo.ButtonInfo> buttonInfoDTOS = vehicleControlInfo.getButtonInfoDTOS();
        if (buttonInfoDTOS != null && buttonInfoDTOS.size() > 0) {
            findView(R.id.bs_service_smart_car_card).setVisibility(View.VISIBLE);
            DynamicView smartCarCard = (DynamicView) findView(R.id.bs_service_smart_car_card);
            ServiceCardViews.bindSmartCabinCard(smartCarCard, vehicleControlInfo, orderDetail.getOrderNo());
        } else {
            Logger.i("serviceF", "onQuerySmartCabinInfoSuccess - 当前订单不支持智能车控，不展示车控入口");
            findView(R.id.bs_service_smart_car_card).setVisibility(View.GONE);
            //更新智能车数据回调
            updateSmartCarButtons(null);
        }
    }

    /**
     * Entry for the service response. It stores the response, decides whether the car card shows,
     * finds the flashing button, and passes it to updateSmartCarButtons, which starts or stops
     * shake detection.
     */
    public void onSmartCarService(SmartCarService smartCarService) {
        this.smartCarService = smartCarService;
        // A null response stops shake detection but keeps the previous smartCarFunction.
        if (smartCarService == null) {
            updateSmartCarButtons(null);
            return;
        }
        smartCarFunction = smartCarService.getFunction();
        // The card needs a positive function value and at least one button. For example, function
        // 1 with an empty list still hides it.
        boolean hasService = smartCarFunction > 0 && !RecyclerUtil.isEmpty(smartCarService.getButtons());
        findView(R.id.bs_service_smart_car_card).setVisibility(hasService ? View.VISIBLE : View.GONE);
        if (!hasService) {
            Logger.i("serviceF", "当前订单不支持智能车控，不展示车控入口");
            //更新智能车数据回调
            updateSmartCarButtons(null);
            return;
        }
        // Reset before the scan, so a response without a flashing button drops the previous one.
        flashingButton = null;
        try {
            for (SmartCarButtons button : smartCarService.getButtons()) {
                // There is no break, so if several buttons have type "flashing" the last one wins.
                if (TextUtils.equals("flashing", button.getFunctionType())) {
                    flashingButton = button;
                }
                // The wifi flag is consumed only when a wifi button carries ext params; otherwise
                // it stays set for the next response.
                if (wifiConnected && TextUtils.equals("wifi", button.getFunctionType())) {
                    SmartCarExtInfo extParamMap = button.getExtParamMap();
                    if (extParamMap != null) {
                        Tracker.event("F200254");
                        wifiConnected = false;
                        if (TextUtils.equals("1", extParamMap.getWifiStatus())) {
                            Tracker.event("F200255");
                        }
                    }
                }
            }
            // Sits inside the try, so an exception while scanning skips the update. A null
            // flashingButton here turns shake detection off.
            updateSmartCarButtons(flashingButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * An error alert needs a failure with a non-empty message, no error dialog already open, and
     * flashingResult other than 1. An open shake dialog is closed first so the two never overlap.
     */
    public void showAlertIfNeeded(boolean success, String msg) {
        if (!success && !TextUtils.isEmpty(msg) && !isErrorDialogShowing() && !isFlashingOn()) {
            if (shakeDialog != null) {
                shakeDialog.dismiss();
            }
            showErrorDialog(msg);
        }
    }

    /**
     * The raw JSON goes under "data" and order and driver fields under "DynamicExtend". Both
     * conditionKey and containerId must be present, or nothing is shown.
     */
    public void showSafeExceptionPopUp(String res) {
        if (TextUtils.isEmpty(res)) {
            return;
        }


        Logger.i(TAG, "specificPopUpContent success");

        try {
            JSONObject json = JSON.parseObject(res);
            JSONObject data = new JSONObject();
            data.put("data", json);

            // The keys are read from the raw payload here, while showDynamicPopUp reads them from
            // the wrapped object.
            String conditionKey = RemarkTagHelper.getDynamicProtocolValueDirect(json, "conditionKey");
            String containerId = RemarkTagHelper.getDynamicProtocolValueDirect(json, "containerId");

            if (TextUtils.isEmpty(conditionKey) || TextUtils.isEmpty(containerId)) {
                Logger.i(TAG, "safetSpecialExceptionReminderPopUp conditionKey id error");
                return;
            }

            JSONObject dynamicExtend = new JSONObject();
            dynamicExtend.put("orderNo", orderDetail.getOrderNo());
            dynamicExtend.put("driverInfo", orderDetail.getDriverName() + " " + orderDetail.getCarNumber());
            dynamicExtend.put("carInfo", orderDetail.getCarColor() + "•" + orderDetail.getCarType());
            // Fixed values sent to the dynamic page with every safety pop-up.
            dynamicExtend.put("bizNo", 10);
            dynamicExtend.put("uType", 1);

            data.put("DynamicExtend", dynamicExtend);

            Logger.i(TAG, "safetSpecialExceptionReminderPopUp conditionKey:" + conditionKey + "  containerId:" + containerId);
            Logger.i(TAG, "safetSpecialExceptionReminderPopUp data:" + data.toJSONString());

            // The dialog is built once, from the first payload that passes the key check. Later
            // calls only re-show that same instance when it is closed.
            if (safetyDialog == null) {
                safetyDialog = new DynamicPageDialog(ActivityStateMonitor.getCurrentActivity(),
                        containerId, conditionKey, "", "", data);
            }

            if (safetyDialog.isShowing()) {
                return;
            }

            safetyDialog.show();


        } catch (Throwable e) {

        }

    }

    /**
     * Only marks the walk button as selected when it is visible; a hidden button stays unselected.
     */
    public void setWalkSelected() {
        if (walkView != null && walkView.getVisibility() == View.VISIBLE) {
            walkView.setSelected(true);
        }
    }

    /**
     * An unchanged status returns at once, so repeated notices neither redraw nor re-arm tracking.
     * After syncOrderStatus has already written the same value, this call does nothing.
     */
    public void onOrderStatusChange(int status, OrderStatus orderStatus) {


        if (orderDetail.getOrderStatus() == status) {
            return;
        }

        // Wait minutes, arrival time and the driver-cancel flag are copied only when the caller
        // passes the full status object.
        if (orderStatus != null) {
            orderDetail.setDriverWaitMinute(orderStatus.getDriverWaitMinute());
            orderDetail.setArrivedTime(orderStatus.getArrivedTime());
            orderDetail.setCanDriverCancel(orderStatus.isCanDriverCancel());
        }
        orderDetail.setOrderStatus(status);
        // Re-arms the one-shot page event so the new status is tracked once.
        trackPending = true;
        refreshOrderUi();
    }

    /**
     * Central redraw. It queries the message bar and ads, makes sure a route controller exists,
     * and pushes the status to every sub-view. Then the per-status branch runs, which may release
     * resources and replace this fragment.
     */
    private void refreshOrderUi() {

        presenter.queryMessageBar(orderDetail);


        //载入广告
        presenter.loadHomeAds(orderDetail.getOrderStatus());

        // A controller rebuilt after releaseOrderResources gets its own ETA listener; the listener
        // is attached once per controller.
        if (passengerRouteController == null) {
            passengerRouteController = new PassengerRouteController(getContext(), mapFragment, orderDetail);
            passengerRouteController.setOnEtaUpdateListener(new PassengerRouteController.OnEtaUpdateListener() {
                @Override
                public void onEtaUpdate(long eta, float distance) {
                    // The ad dialog is queried only in status 3, only until a guide pop-up has
                    // shown, and only when distance < 1000 or eta < 180. For example, eta 200 with
                    // distance 800 triggers it, but eta 200 with distance 1500 does not.
                    if (!guidePopupShown && orderDetail.getOrderStatus() == 3 && (distance < 1000 || eta < 3 * 60)) {
                        presenter.queryAdDialog(orderDetail);
                    }
                }
            });
        }
        passengerRouteController.setOrderStatus(orderDetail.getOrderStatus(), orderDetail.getRelayOrderInfoBean());
        driverServiceView.setOrderStatus(orderDetail.getOrderStatus(), buildDriverInfo());
        driverServiceView.showMissWay(orderDetail.getOrderStatus());

        // Status 11 shows the reassignment view; every other status hides it.
        reassignmentView.setVisibility(orderDetail.getOrderStatus() == 11 ? View.VISIBLE : View.GONE);


        // Parameters for the one-shot show event sent after the switch.
        HashMap<String, String> extra = new HashMap<>(2);
        extra.put("param1", String.valueOf(orderDetail.getOrderNo()));
        extra.put("param2", String.valueOf(orderDetail.getSituationId()));

        ServiceTitleHelper.bind(orderDetail, driverArriveTips, serviceTitle);

        messageBarController.setOrderDetail(orderDetail);
        messageBarController.refreshByOrderStatus();
        // Every bottom view registered in setListeners receives the same order object.
        for (OrderDetailListener view : bottomViews) {
            view.onOrderDetailChanged(orderDetail);
        }

        // Marker style depends on whether a guide link exists and on the modified-start flag, both
        // kept up to date by other callbacks.
        startMarkers.updateMarkers(orderDetail, mapFragment, TextUtils.isEmpty(guideUrl), startLocationModified);

        String trackId = null;
        // Statuses with no case here, such as 1 or 6, only get the shared redraw above.
        switch (orderDetail.getOrderStatus()) {
            case 2:
                setGone(walkView);
                // A zero value skips driver polling for status 2; any other value starts it.
                if (orderDetail.getOrderAbout2StartServiceTime() != 0) {
                    loadDriverInfo();
                }
                break;
            case 3:
            case 8:
                // The trip-record check runs only when the message bar is not already in record
                // mode.
                if (messageBarController != null && !messageBarController.isRecordMode()) {
                    presenter.checkTripRecord(orderDetail.getOrderNo());
                }
                if (orderDetail != null) {
                    Logger.i(TAG, "reset order queryPriorityMessageBar");
                    presenter.queryPriorityMessageBar(orderDetail);
                }
                presenter.reset();

                guideAddress.setVisibility(View.GONE);
                presenter.clearRouteDrawer();
                setGone(walkView);
                //关闭定位功能
                mapFragment.setMyLocationEnable(false);
                // The last argument is false for order types 5 and 6 and true for every other
                // type.
                presenter.refreshMidPoints(orderDetail.getOrderNo(), !(orderDetail.getOrderType() == 6 || orderDetail.getOrderType() == 5));
                loadDriverInfo();
                trackId = "J161134";
                break;
            case 4:
            case 7:
            case 13:
            case 14:
                // Released before the replacement, so route drawing, polling and the air
                // subscription do not outlive this screen.
                releaseOrderResources();
                replaceAndFinish(OrderDetailFragment.newInstance(orderDetail.getOrderNo()));
                break;
            case 5:
            case 10:
                releaseOrderResources();
                replaceAndFinish(PayFragment.newInstance(orderDetail.getOrderNo()));
                break;
            case 9:
                presenter.queryPickupHint(orderDetail);
                // Status 9 refreshes the pickup hint, redraws the walking route, shows the walk
                // button and restarts driver polling.
                updateDriverRoute();
                setVisible(walkView);
                loadDriverInfo();
                trackId = "J161132";
                break;
            case 11:
                // Status 11 keeps the controller but removes its map elements.
                passengerRouteController.clearMapElements();
                break;
            case 12:
                // Status 12 repeats the status-9 steps with a different event id.
                presenter.queryPickupHint(orderDetail);
                updateDriverRoute();
                setVisible(walkView);
                loadDriverInfo();
                trackId = "J161133";
                break;
        }
        // onShown and onOrderDetailRefreshed call this method repeatedly with the same status, but
        // the event is sent once per arming.
        if (trackId != null && trackPending) {
            trackPending = false;
            Tracker.show(trackId, null, extra);
        }

        refreshLayout();
    }


    /**
     * Armed by initView2, onOrderStatusChange and onOrderMessage; refreshOrderUi clears it when it
     * sends a show event.
     */
    private boolean trackPending;
    /**
     * Guide text parked until the next location callback. It is filled from extInfo or from a
     * socket message received in the background, and flushed by myLocationListener.
     */
    private String pendingTitle = "";
    private String pendingSubTitle = "";
    private String pendingSource = "";
    /**
     * Replaced by the argument, which can be null; handleStartChangeState checks it with
     * TextUtils.isEmpty, which accepts both null and empty.
     */
    private String extInfo = "";

    private void updateDriverRoute() {
        // Runs only in status 9 or 12, and only when UserManager.getPhone() equals the order's
        // whoTel. currentLocation can still be null before the first location callback.
        if (orderDetail != null && (9 == orderDetail.getOrderStatus() || 12 == orderDetail.getOrderStatus()) && UserManager.getPhone().equals(orderDetail.getWhoTel())) {
            presenter.onBlueLocateTap(currentLocation, orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg(), walkView);
        }
    }

    /**
     * Sets the overlay text. Status 1 means flashing is on and shows a seconds countdown while
     * flashingTime > 0; any other status shows the shake hint.
     */
    private void setFlashInfoWindow(int flashingStatus) {
        if (passengerRouteController == null) {
            return;
        }
        Logger.d(TAG, "setFlashInfoWindow");
        boolean isFlashingOpen = flashingStatus == 1;
        ServiceInfoView.FlashInfo flashInfo = new ServiceInfoView.FlashInfo();
        if (isFlashingOpen) {
            Logger.d(TAG, "setFlashInfoWindow isFlashingOpen = true");
            flashInfo.setIcon(R.drawable.bs_travel_icon_pop_car_light);
            long flashingTime = this.flashingTime;
            Logger.d(TAG, "setFlashInfoWindow isFlashingOpen = true,flashingTime = " + flashingTime);
            if (flashingTime > 0) {
                flashInfo.setText("车辆双闪已开启(" + flashingTime + "s)");
                // Removing before posting keeps a single countdown chain, even when this runs
                // again mid-countdown.
                delayHandler.removeCallbacks(flashRunnable);
                delayHandler.postDelayed(flashRunnable, 1000);
            } else {
                flashInfo.setText("车辆双闪已开启");
            }
        } else {
            Logger.d(TAG, "setFlashInfoWindow isFlashingOpen = false");
            flashInfo.setIcon(R.drawable.bs_travel_icon_pop_shake_phone);
            flashInfo.setText("摇一摇开启双闪寻车");
        }
        passengerRouteController.setOverlayListener(flashInfo);
    }

    /**
     * Ticks once a second: it shows the remaining seconds, decrements the field, and reposts
     * itself. Traced from 2: it shows 2s and sets 1, then shows 1s and sets 0. The next tick sees
     * 0, shows the plain text and schedules an order refresh one second later, with no further
     * tick.
     */
    private final Runnable flashRunnable = new Runnable() {

        @Override
        public void run() {
            if (passengerRouteController == null) {
                return;
            }
            // Copied to a local so the display and the zero check use the same value read at the
            // start of this tick.
            long flashingTime = ServiceFragment.this.flashingTime;
            Logger.d(TAG, "flashRunnable flashingTime = " + flashingTime);
            if (flashingTime > 0) {
                passengerRouteController.setFlashDesc("车辆双闪已开启(" + flashingTime + "s)");
                delayHandler.postDelayed(this, 1000);
                ServiceFragment.this.flashingTime = flashingTime - 1;
            }
            if (flashingTime == 0) {
                passengerRouteController.setFlashDesc("车辆双闪已开启");
                Logger.i("serviceF", "双闪倒计时结束后，刷新一下订单详情");
                // Posted on uiHandler, so showFlashDialog or onDestroyView clearing that handler
                // drops this refresh.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null && orderDetail != null) {
                            presenter.refreshOrderDetail(orderDetail);
                        }
                    }
                }, 1000);
            }
        }

    };

    @Override
    public ServicePresenter createPresenter() {
        return new ServicePresenter(this);
    }

    /**
     * Route detail goes only to the route-select view; a null detail is logged and dropped.
     */
    public void onRouteDetail(OrderDetail detail) {
        Logger.i(TAG, "getRouteDetailCallback");
        if (detail == null) {
            Logger.i(TAG, "getOrderDetailCallback order = null");
        } else {
            Logger.i(TAG, "start updateOrder");
            routeSelectView.updateOrder(detail);
        }
    }

    /**
     * Stores the result as startLocationModified and redraws the start markers once they exist.
     */
    public void onModifyStartResult(boolean result) {
        Logger.i(TAG, "checkModifyStartLocationResult:" + result);
        startLocationModified = result;
        if (startMarkers != null) {
            startMarkers.updateMarkers(orderDetail, mapFragment, TextUtils.isEmpty(guideUrl), startLocationModified);
        }

    }

    /**
     * Compares the dispatcher's order number as a string with the current order. It only sets the
     * flag, which onShown acts on later.
     */
    @Override
    public void onMessage(String orderNo) {
        if (orderDetail != null && orderNo != null && orderNo.equals("" + orderDetail.getOrderNo())) {
            orderCancelled = true;
        }
    }

    /**
     * Re-broadcasts the new start as ChangeStartSuccess, which changeStartSuccess below also
     * receives, then refreshes the order.
     */
    public void onChangeStartSuccess(AddressInfo addressInfo) {
        ChangeStartSuccess changeSuccess = new ChangeStartSuccess();
        changeSuccess.setLat(addressInfo.getLat());
        changeSuccess.setLng(addressInfo.getLng());
        EventBus.getDefault().post(changeSuccess);
        presenter.refreshOrderDetail(this.orderDetail);

    }

    /**
     * Shows the aggregated pop-up at most once per fragment. guidePopupShown blocks repeats, and
     * an existing dynamicDialog blocks re-creation.
     */
    public void showDynamicPopUp(String res) {
        if (TextUtils.isEmpty(res)) {
            Logger.i(TAG, "onQueryPopUpAggResult is null");
        } else {
            if (guidePopupShown) {
                Logger.i(TAG, "onQueryPopUpAggResult 当前生命周期已展示过");
                return;
            }
            Logger.i(TAG, "onQueryPopUpAggResult not null");
            if (dynamicDialog != null) {
                Logger.i(TAG, "onQueryPopUpAggResult dynamicDialog 已存在");
            } else {
                Logger.i(TAG, "onQueryPopUpAggResult dynamicDialog 展示弹窗");
                JSONObject data = new JSONObject();
                data.put("data", JSON.parse(res));
                Logger.i(TAG, "dy data:" + data.toJSONString());

                JSON.parseObject(res);
                // Keys are read from the wrapper object, unlike showSafeExceptionPopUp.
                String conditionKey = RemarkTagHelper.getDynamicProtocolValue(data, "conditionKey");
                String containerId = RemarkTagHelper.getDynamicProtocolValue(data, "containerId");
                Logger.i(TAG, "conditionKey:" + conditionKey + "  containerId:" + containerId);
                // Needs an attached activity and both keys. Otherwise nothing shows and
                // guidePopupShown stays false, so a later result can still show.
                if (getActivity() != null && !TextUtils.isEmpty(containerId) && !TextUtils.isEmpty(conditionKey)) {
                    dynamicDialog = new DynamicPageDialog(getActivity(),
                            containerId, conditionKey, data);
                    dynamicDialog.show();
                    // Also stops the status-3 ETA listener from querying the ad dialog.
                    guidePopupShown = true;
                    dynamicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Logger.i(TAG, " dynamicDialog 弹窗关闭，尝试触发待评价弹窗");
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens the shake dialog, then reacts to the flashing status. Status 1 plays the success sound
     * and vibrates 400 ms. Any other status plays the shake sound and, one second later, sets
     * flashingResult to 3 and asks the presenter for the order action.
     */
    private void showFlashDialog(SmartCarExtInfo info) {
        //悬浮弹窗协议弹窗互斥
        if (popDialog != null && popDialog.isShowing()) {
            return;
        }

        // Also refuses when another shake dialog or an error dialog is up, or when info or the
        // order is null.
        if ((shakeDialog != null && shakeDialog.isShowing()) || isErrorDialogShowing()
                || info == null || orderDetail == null) {
            Logger.i(TAG, "摇一摇弹窗正在展示，或者错误弹窗正在展示");
            return;
        }

        showShakeDialog(info);
        //开启双闪，双闪结果
        if (info.getFlashingStatus() == 1) {
            // Any failure getting or using the vibrator is caught, so the buzz is simply skipped.
            SoundPlayer.playShakeSuccessSound();
            try {
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(400);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SoundPlayer.playShakeSound();
            //开启双闪
            uiHandler.removeCallbacksAndMessages(null);
            // The handler was just cleared of every pending message, including a countdown
            // refresh, so only this delayed request stays queued.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //主动上传结果
                    flashingResult = 3;
                    // Result 3 is neither 0 nor 1, so isFlashingOn stays false until the server
                    // reports 1.
                    presenter.requestOrderAction(orderDetail.getOrderNo());
                }
            }, 1000);
        }
    }

    /**
     * Shake callback. It acts only in status 9 or 12 with a known service and flashing button:
     * status 9 shows a toast, and status 12 opens the dialog once per order. In any other state it
     * stops detection and closes the dialog.
     */
    private void handleShake() {
        if (smartCarService != null && flashingButton != null && (orderDetail.getOrderStatus() == 9 || orderDetail.getOrderStatus() == 12)) {
            if (orderDetail.getOrderStatus() == 9) {
                UXToast.show("将在司机到达上车点后发起双闪");
                return;
            }
            //该行程是否已唤醒过摇一摇弹窗
            if (TextUtils.equals(LsgwConfigCache.getLastShakeOrderNo(), "" + orderDetail.getOrderNo())) {
                Logger.i(TAG, "该订单已展示过摇一摇弹窗");
                return;
            }
            showFlashDialog(flashingButton.getExtParamMap());
        } else {
            if (shakeDetector != null) {
                shakeDetector.unregisterSensor();
                shakeDetector = null;
            }
            if (shakeDialog != null && shakeDialog.isShowing()) {
                shakeDialog.dismiss();
            }
        }
    }

    /**
     * Hides the info window only while dragging in status 3. Any non-move action shows it again,
     * in every status.
     */
    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (orderDetail.getOrderStatus() == 3) {
                passengerRouteController.setInfoWindowHidden(true);
            }
        } else {
            passengerRouteController.setInfoWindowHidden(false);
        }
    }

    /**
     * The start-station marker opens the pickup picture rules, and both change-start markers open
     * the change flow. Any other marker, including null, goes to route selection if it is active.
     * The click is always consumed.
     */
    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        if (marker != null && ServiceStartMarkers.stationStartKey.equals(marker.getObject())) {
            showRuleGuideDialog();
        } else if (marker != null && ServiceStartMarkers.changeStartKey.equals(marker.getObject())) {
            requestChangeStart();
            UXDetector.event("J46204842");
        } else if (marker != null && ServiceStartMarkers.changeStartPointKey.equals(marker.getObject())) {
            requestChangeStart();
            UXDetector.event("J46204842");
        } else {
            if (routeSelectPresenter != null) {
                routeSelectPresenter.onMarkerClick(marker);
            }

        }
        return true;
    }

    /**
     * Turns the flashing feature on or off. In status 9 or 12 with ext params it copies the result
     * and countdown, drives the status-12 overlay, starts shake detection once and updates an open
     * shake dialog. Otherwise it stops detection and closes the dialog.
     */
    public void updateSmartCarButtons(SmartCarButtons smartCarButtons) {
        boolean isShakeOpen = (orderDetail.getOrderStatus() == 9 || orderDetail.getOrderStatus() == 12);//当前行程状态需要 摇一摇内容， 都用isShakeOpen表示

        // 双闪倒计时逻辑
        if (orderDetail.getOrderStatus() == 3 || orderDetail.getOrderStatus() == 8) {
            Logger.d(TAG, "case OrderState.ON_CAR, setShowFlash(false)");
            // Statuses 3 and 8 collapse the overlay whatever button is passed; this needs a
            // non-null route controller.
            passengerRouteController.setOverlayExpanded(false);
        }

        if (smartCarButtons != null && smartCarButtons.getExtParamMap() != null && isShakeOpen) {
            // These two fields feed isFlashingOn and the countdown in setFlashInfoWindow.
            flashingResult = smartCarButtons.getExtParamMap().getFlashingResult();
            flashingTime = smartCarButtons.getExtParamMap().getFlashingTime();

            if (orderDetail.getOrderStatus() == 12) {
                Logger.d(TAG, "case OrderState.DRIVER_ARRIVED isShowFlashing=" + (flashingButton != null) + " ,isShowFlashPop=" + isShowFlashPop);
                // Expansion depends on the flashingButton field, not on the argument.
                // isShowFlashPop remembers a past expansion so the overlay can be collapsed later.
                if (flashingButton != null) {
                    isShowFlashPop = true;
                    passengerRouteController.setOverlayExpanded(true);
                    setFlashInfoWindow(flashingButton.getExtParamMap().getFlashingStatus());
                } else if (isShowFlashPop) {
                    passengerRouteController.setOverlayExpanded(false);
                }
            }
            //摇一摇监听
            if (shakeDetector == null) {
                shakeDetector = new ShakeDetector(getContext());
                shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
                    @Override
                    public void onShake() {
                        handleShake();
                    }
                });
                shakeDetector.registerSensor();
            }

            if (shakeDialog != null && shakeDialog.isShowing()) {
                // If the dialog was built with status 0 and the server now reports flashing on, it
                // is rebuilt with the new params and plays feedback. If the result is 0 instead,
                // an error dialog replaces it.
                if (isFlashingOn() && flashingStatus == 0) {
                    //更新摇一摇弹窗
                    showShakeDialog(smartCarButtons.getExtParamMap());
                    //打开双闪震动
                    SoundPlayer.playShakeSuccessSound();
                    try {
                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (flashingResult == 0) {
                    showErrorDialog("车辆连接异常，请稍后重试");
                    shakeDialog.dismiss();
                }
            }


        } else {
            //停止摇一摇监听
            if (shakeDetector != null) {
                shakeDetector.unregisterSensor();
                shakeDetector = null;
            }
            if (shakeDialog != null && shakeDialog.isShowing()) {
                shakeDialog.dismiss();
            }
        }
    }


    /**
     * True only when an error dialog exists and is currently showing.
     */
    private boolean isErrorDialogShowing() {
        return errorDialog != null && errorDialog.isShowing();
    }

    /**
     * Sets flashingResult to 0, so isFlashingOn turns false. Does nothing while an error dialog is
     * already showing.
     */
    private void showErrorDialog(String content) {
        if (isErrorDialogShowing()) {
            return;
        }
        flashingResult = 0;
        errorDialog = DialogUtil.showSingle(getActivity(), content,
                "知道了", null);
    }

    /**
     * When the activity's page id is not 1, the whole activity finishes. Page id 1 pops back to
     * the home route and closes the share and help dialogs.
     */
    private void backToHome() {
        if (activity.getPageId() != 1) {
            activity.finish();
        } else {
            popBackStackTo("/business/homePageVc");
            if (shareHelper != null) {
                shareHelper.dismissShareDialog();
            }
            if (helpDialog != null) {
                helpDialog.cancel();
            }
        }
    }

    /**
     * Forwards priority text to the message bar if it has been created.
     */
    public void setDefaultBottomContent(String content) {
        if (messageBarController != null) {
            messageBarController.setPriorityMessage(content);
        }
    }

    /**
     * Only result 1 counts as on. The initial value 2, the requested value 3, and 0 after an error
     * all count as off.
     */
    public boolean isFlashingOn() {
        return flashingResult == 1;
    }

    /**
     * Without a route controller the cancel dialog gets 0 for both overlay ratio and wait time.
     */
    private void showCancelDialog() {
        if (passengerRouteController != null) {
            presenter.showCancelDialog(orderDetail, passengerRouteController.getOverlayRatio(), passengerRouteController.getOverlayWaitTime());
        } else {
            presenter.showCancelDialog(orderDetail, 0, 0);
        }
    }

    /**
     * Rebuilds the shake dialog from the car ext params. Status and both images come from the
     * server, the countdown is fixed at 5, and the plate is split into its first character and the
     * rest. For example, "A12345" gives "A" and "12345", while a one-character plate goes whole
     * into the first key with an empty second.
     */
    private void showShakeDialog(final SmartCarExtInfo info) {
        // Kept so updateSmartCarButtons can tell the dialog was built before flashing turned on.
        flashingStatus = info.getFlashingStatus();
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        params.put("flashingStatus", info.getFlashingStatus());
        params.put("flashingPopupsImage1", info.getFlashingPopupsImage1());
        params.put("flashingPopupsImage2", info.getFlashingPopupsImage2());
        params.put("flashingTime", 5);
        if (orderDetail != null) {
            String carNumber = orderDetail.getCarNumber();
            if (!TextUtils.isEmpty(carNumber)) {
                String carFistKey = carNumber;
                String carLastKey = "";
                if (carNumber.length() > 1) {
                    carFistKey = carNumber.substring(0, 1);
                    carLastKey = carNumber.substring(1);
                }
                params.put("firstCarNumber", carFistKey);
                params.put("secondCarNumber", carLastKey);
            }

        }
        data.put("data", params);
        if (shakeDialog != null && shakeDialog.isShowing()) {
            shakeDialog.dismiss();
        }
        // Records this order so handleShake will not reopen the dialog for it.
        LsgwConfigCache.setLastShakeOrderNo("" + orderDetail.getOrderNo());
        UXDetector.event("J46004463");
        shakeDialog = new DynamicPageDialog(getActivity(),
                "shake_dialog", "null_shakeDialog", "", "", data);
        shakeDialog.show();
        // The extra detector event is sent only for dialogs built while flashing is still off.
        if (info.getFlashingStatus() == 0) {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("dialogJson", data.toJSONString());
            extras.put("flashingResult", String.valueOf(info.getFlashingResult()));
            UXDetector.event("J45904410", extras);
        }
    }

    /**
     * 展示上车点实景图规则弹窗
     */
    private void showRuleGuideDialog() {
        // Reads startLocationExt.realisticPic from the order's biz JSON as a string array. A parse
        // error, absent key, empty array, detached activity or an already open dialog leaves
        // nothing new shown.
        UXDetector.event("J46004460");
        if (orderDetail != null) {

            JSONObject locationBizExt = null;
            try {
                JSONObject bizExt = JSON.parseObject(orderDetail.getBizExtInfo());
                locationBizExt = bizExt.getJSONObject("startLocationExt");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (locationBizExt != null) {
                String extStr = locationBizExt.getString("realisticPic");
                if (!TextUtils.isEmpty(extStr)) {
                    String[] detailImgsticPic = JSON.parseObject(extStr, String[].class);
                    if (!CollectionUtil.isArrayEmpty(detailImgsticPic) && getActivity() != null) {
                        if (realisticPicDialog != null && realisticPicDialog.isShowing()) {
                            return;
                        }
                        realisticPicDialog = new RuleGuideDialog(getActivity(), detailImgsticPic, orderDetail.getStartLoc());
                        realisticPicDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Handles extInfo first: a route path is opened at once, and the titles are parked until the
     * next location. Then, in status 9, it starts the pickup-change checks unless this order has
     * already shown the guide; status 3 cancels those checks.
     */
    private void handleStartChangeState() {
        if (!TextUtils.isEmpty(extInfo)) {
            // Malformed extInfo makes parseObject throw here; only a null result is tolerated.
            JSONObject o = JSON.parseObject(extInfo);
            if (o != null) {
                String path = o.getString("path");
                if (!TextUtils.isEmpty(path)) {
                    Router.open(path);
                }
                pendingTitle = o.getString("title");
                pendingSubTitle = o.getString("subTitle");
                pendingSource = o.getString("source");
            }
        }
        if (orderDetail == null) {
            return;
        }
        if (orderDetail.getOrderStatus() == 9) {
            if (!TextUtils.equals(LsgwConfigCache.getGuideUpdateStartOrder(), "" + orderDetail.getOrderNo())) {
                // The judgement's Boolean result is passed to checkStartChangePrompt as its last
                // argument.
                startChangeManager.startCallOtherJudgement(orderDetail, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean ishas) {
                        presenter.checkStartChangePrompt(orderDetail.getOrderStatus(), orderDetail.getOrderNo(), orderDetail.getBizExtInfo(), ishas);
                        return null;
                    }
                });
                // Returns title, subtitle and source, which go to updateStartChangeStrategy; that
                // method reads currentLocation at the moment of the call.
                startChangeManager.startStandOrMoveJudgement(orderDetail, orderDetail.getStartServiceTime(), new Function3<String, String, String, Unit>() {
                    @Override
                    public Unit invoke(String changeStartOpTitle, String changeStartOpSubTitle, String source) {
                        updateStartChangeStrategy(changeStartOpTitle, changeStartOpSubTitle, source);
                        return null;
                    }
                });
                presenter.fetchStartChangeRoute(startChangeManager, orderDetail.getOrderNo());
            }
        } else if (orderDetail.getOrderStatus() == 3) {
            startChangeManager.cancelAllSubscriptions();
        }
    }

    private void loadDriverInfo() {
        // Route elements are cleared in every status except 2.
        if (orderDetail.getOrderStatus() != 2 && passengerRouteController != null) {
            passengerRouteController.clearMapElements();
        }
        // The passenger flag uses the same getPhone-to-whoTel match as updateDriverRoute.
        boolean isPassenger = UserManager.getPhone().equals(orderDetail.getWhoTel());
        // Driver polling starts from offset 0 each time this runs.
        presenter.startDriverPolling(orderDetail.getDriverNo(), 0, isPassenger);
    }

    private CaocaoOnMyLocationChangeListener myLocationListener = new CaocaoOnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(UXLocation location) {
            // A null location leaves currentLocation unchanged and skips the route redraw, but
            // still flushes parked text, which then queries with the previous location.
            if (location != null) {
                currentLocation = location;
                updateDriverRoute();
            }
            // Needs both title and subtitle; the source may be empty. The fields are cleared after
            // use so the guide is requested once.
            if (!TextUtils.isEmpty(pendingTitle) && !TextUtils.isEmpty(pendingSubTitle)) {
                updateStartChangeStrategy(pendingTitle, pendingSubTitle, pendingSource);
                pendingTitle = "";
                pendingSubTitle = "";
                pendingSource = "";
            }
        }
    };

    /**
     * Kept from the latest updateStartChangeStrategy call, because the asynchronous recommendation
     * result shows them later.
     */
    private String guideTitle;
    private String guideSubTitle;
    private String guideSource;
    private List<APoint> routePoints;

    /**
     * Builds the picker once around the order start. Choosing a point sends it with the parsed biz
     * ext info, or null if parsing fails. Showing the guide records the order so
     * handleStartChangeState skips it later, and cancelling opens the manual change flow.
     */
    private void initRoutePicker() {
        if (routePicker == null) {
            routePicker = new GuidePointController(mapFragment.getMap(), activity, orderDetail.getCostCity(),
                    orderDetail.getOrderStartLt(),
                    orderDetail.getOrderStartLg(),
                    "" + orderDetail.getOrderNo());

            routePicker.setListener(new GuidePointController.GuidePointListener() {
                @Override
                public void onPointChosen(APoint point) {
                    BizExtInfo extInfo = null;
                    try {
                        extInfo = JSON.parseObject(orderDetail.getBizExtInfo(), BizExtInfo.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    presenter.updateStartLocation(point, "" + orderDetail.getOrderNo(), extInfo);
                }

                @Override
                public void onGuideShown() {
                    LsgwConfigCache.setGuideUpdateStartOrder("" + orderDetail.getOrderNo());
                }

                @Override
                public void onGuideCancelled() {
                    requestChangeStart();
                }

                @Override
                public void onGuideDismissed() {

                }
            });
        }
    }

    /**
     * Queries recommended pickup points around currentLocation. When the result's recommend type
     * is 3, it shows them with the stored title and subtitle; other types are only logged. Any
     * failure, including a null currentLocation, is caught and logged.
     */
    private void updateStartChangeStrategy(String changeStartOpTitle, String changeStartOpSubTitle, String source) {
        Logger.i("StartChangeO", "updateStartChangeOpStrategy");
        try {
            guideTitle = changeStartOpTitle;
            guideSubTitle = changeStartOpSubTitle;
            guideSource = source;
            RpClient recommendClient = new RpClient()
                    .appKey(ApiConfig.rpAppKey)
                    .map(mapFragment.getMap())
                    .scene(1)
                    .context(getActivity());

            recommendClient.listener(new RpResultListener() {
                @Override
                public void onLocate(CaocaoLatLng caocaoLatLng) {
                }

                @Override
                public void onResult(@Nullable CaocaoLatLng caocaoLatLng, @Nullable RpInfo rpInfo, @Nullable List<APoint> list) {
                    if (rpInfo != null && rpInfo.getRecommendType() == 3) {
                        Logger.i("StartChangeO", "onResult: " + rpInfo.getRecommendType());
                        routePoints = list;
                        try {
                            initRoutePicker();
                            // Errors while building or showing the picker are swallowed.
                            routePicker.showGuidePoints(routePoints, guideTitle, guideSubTitle);
                        } catch (Throwable throwable) {
                        }
                    } else {
                        Logger.i("StartChangeO", "onResult: else");
                    }

                }

                @Override
                public void onDraw(DrawData drawData) {

                }
            }).build().query(new RpQuery().cityCode(orderDetail.getCostCity())
                    .lat(currentLocation.getLat())
                    .lng(currentLocation.getLng()));
            Logger.i("StartChangeO", "updateStartChangeOpStrategy queryPoint:");
        } catch (Throwable throwable) {
            Logger.i("StartChangeO", "updateStartChangeOpStrategy e:" + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Single tracking parameter: the current order status as text.
     */
    @NonNull
    private HashMap<String, String> buildOrderStatusParams() {
        HashMap<String, String> extra = new HashMap<>(1);
        extra.put("param1", String.valueOf(orderDetail.getOrderStatus()));
        return extra;
    }

    private StartChangeOpManager startChangeManager;

    /**
     * Greys out the driver card's change button, if the card exists.
     */
    protected void disableChangeButton() {
        if (driverServiceView != null) {
            driverServiceView.setChangeEnableFalse();
        }
    }

    /***
     * 申请修改上车点
     */
    private void requestChangeStart() {

        // Both limits come from the same remote config entry: distance is the change range and
        // pickUpDistance the cutoff for refusing a change.
        long distance = ConfigJsonUtils.getLongConfig("lsgw_waitdriver_change_start", "distance");
        long pickUpRange = ConfigJsonUtils.getLongConfig("lsgw_waitdriver_change_start", "pickUpDistance");
        // Refuses when the holder value is non-zero and below the cutoff. With cutoff 200, a value
        // of 150 shows the toast, 250 proceeds, and exactly 0 skips the check.
        if (DriverPositionHolder.bearing != 0f
                && DriverPositionHolder.bearing < pickUpRange) {
            Tracker.event("J46204847");
            ToastHelper.showMessage("司机即将到达，不支持修改上车点，请联系司机沟通");
            return;
        }
        // A positive rule id fetches situation rules first, which come back through
        // onQuerySituationRulerResult. Otherwise the page opens without limit areas.
        if (orderDetail.getRuleId() > 0) {
            presenter.querySituationRuler(distance, pickUpRange, orderDetail);
        } else {
            navigateToUpdateStart(distance, pickUpRange, null);
        }
    }

    /**
     * Packs the order's start, car and driver data plus the limits into a query and opens the
     * update-start page. Biz ext info that cannot be parsed is sent as null.
     */
    private void navigateToUpdateStart(long range, long pickUpRange, List<UpdateStartQuery.LimitArea> limitAreas) {
        UpdateStartQuery query = new UpdateStartQuery();
        query.setPickUpRange(pickUpRange);
        query.setRange(range);
        query.setStartLat(orderDetail.getOrderStartLt());
        query.setStartLng(orderDetail.getOrderStartLg());
        query.setStartAddressName(orderDetail.getStartLoc());
        query.setOrderNo("" + orderDetail.getOrderNo());
        query.setCarNumber(orderDetail.getCarNumber());
        query.setDriverNo("" + orderDetail.getDriverNo());
        query.setCarInfo(orderDetail.getCarColor() + " " + orderDetail.getCarType());
        query.setCityCode(orderDetail.getCostCity());
        query.setLimitAreaList(limitAreas);
        BizExtInfo bizExtInfo;
        try {
            bizExtInfo = JSON.parseObject(orderDetail.getBizExtInfo(), BizExtInfo.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            bizExtInfo = null;
        }
        Router.build("/business/updateStartAddressVc").withSerializable("query", query)
                .withSerializable("bizExtInfo", bizExtInfo).withSerializable("orderDetail", orderDetail).navigation();
    }

    /**
     * Turns the rule's point list and route list into limit areas, keeping only circles that reach
     * within range of the start. With range 500 and radius 300, a centre 700 away is kept (700 <=
     * 800) and one 900 away is dropped. No rule or no limit object opens the page with null areas.
     */
    public void onQuerySituationRulerResult(long range, long pickUpRange, SituationRuler ruler) {
        if (ruler != null && ruler.getUpmsRuleAddressLimitDto() != null) {
            double startLat = orderDetail.getOrderStartLt();
            double startLng = orderDetail.getOrderStartLg();
            List<UpdateStartQuery.LimitArea> limitAreas = new ArrayList<>();
            FixedAddress addressLimit = ruler.getUpmsRuleAddressLimitDto();
            // 只保留与上车点距离在可修改范围内的限制区域
            List<FixedAddress.AddressListBean> addressList = addressLimit.getAddressList();
            // A null or empty point list adds nothing, and the route list is still checked below.
            if (addressList != null && addressList.size() > 0) {
                for (FixedAddress.AddressListBean bean : addressList) {
                    UpdateStartQuery.LimitArea area = new UpdateStartQuery.LimitArea();
                    area.setLat(bean.getLt());
                    area.setLng(bean.getLg());
                    area.setRange(bean.getRadius());
                    if (DistanceUtil.distance(new CaocaoLatLng(startLat, startLng),
                            new CaocaoLatLng(bean.getLt(), bean.getLg())) <= bean.getRadius() + range) {
                        limitAreas.add(area);
                    }
                }
            }
            List<FixedLineAddress> routeList = addressLimit.getRouteList();
            if (routeList != null && routeList.size() > 0) {
                for (FixedLineAddress address : routeList) {
                    UpdateStartQuery.LimitArea area = new UpdateStartQuery.LimitArea();
                    // Line type 1 uses the route's start point and radius; any other type uses its
                    // end point and radius.
                    boolean isStart = address.getLineType() == 1;
                    area.setLat(isStart ? address.getStartLt() : address.getEndLt());
                    area.setLng(isStart ? address.getStartLg() : address.getEndLg());
                    area.setRange(isStart ? address.getStartRadius() : address.getEndRadius());
                    if (DistanceUtil.distance(new CaocaoLatLng(startLat, startLng),
                            new CaocaoLatLng(area.getLat(), area.getLng())) <= range + area.getRange()) {
                        limitAreas.add(area);
                    }
                }
            }
            navigateToUpdateStart(range, pickUpRange, limitAreas);
        } else {
            navigateToUpdateStart(range, pickUpRange, null);
        }
    }

    @Override
    protected void setListeners() {
        // Rebinds the map for this screen and looks up the views that initView2, initData and
        // refreshOrderUi use, so it has to run before them.
        mapFragment = activity.resetMap(true);
        driverServiceView = (DriverServiceView) findView(R.id.driver_info_view);
        walkView = findView(R.id.img_walk);
        driverArriveTips = (TextView) findView(R.id.tv_driver_arrive_tips);
        serviceTitle = (TextView) findView(R.id.tv_service_title);
        bannerContainer = (LinearLayout) findView(R.id.ll_banner_container);
        locationView = findView(R.id.rv_location);
        bottomView = findView(R.id.fl_bottom_view);
        guideAddress = (TextView) findView(R.id.tv_guide_address);

        reassignmentView = findView(R.id.reassignment_view);

        laterView = (ServiceLaterView) findView(R.id.service_later_view);
        bottomViews.add(laterView);
        dragScrollView = (DragScrollView) findView(R.id.bs_order_drag_layout);
        // The sheet shows two items plus 24 dp by default and never fewer than two.
        dragScrollView.setDefShowCount(2, SizeUtil.dpToPx(24));
        dragScrollView.setMinShowCount(2);
        // Posted so the location button is measured before its height becomes the touch offset.
        dragScrollView.post(new Runnable() {
            @Override
            public void run() {
                dragScrollView.setTouchOffset(locationView.getHeight());
                defShowHeight = dragScrollView.getDefShowHeight();
            }
        });
        dragScrollView.setOnShowHeightChangeListener(new DragScrollView.ShowHeightChangeListener() {
            @Override
            public void onShowHeightChanged(int showHeight) {
                // Clamped to the default height, so dragging higher does not change map padding.
                // Changes are debounced 100 ms before updateBottomHeight runs.
                showHeight = Math.min(showHeight, dragScrollView.getDefShowHeight());
                if (lastShowHeight != showHeight) {
                    lastShowHeight = showHeight;
                    dragScrollView.removeCallbacks(defShowRunnable);
                    dragScrollView.postDelayed(defShowRunnable, 100);
                }
            }
        });
        // Receives presenter, so the presenter has to exist by this point.
        shareHelper = new OrderShareHelper<>(activity, orderDetail, presenter);
        //@start 绑定事件
        ServiceExtendManager.getInstance().onViewCreated();
        //@end
    }

    /**
     * Visible sheet height; 0 until measured, and updateMapPadding does nothing while it is 0.
     */
    private int defShowHeight;
    private int lastShowHeight;
    /**
     * Pushes the last clamped sheet height into the map padding once the debounce delay has
     * passed.
     */
    private final Runnable defShowRunnable = new Runnable() {
        @Override
        public void run() {
            updateBottomHeight(lastShowHeight);
        }
    };

    /**
     * Stores the points for openChangeConfirm and forwards them to the route controller if one
     * exists.
     */
    public void setMidPoints(MidPoints midPoints) {
        this.midPoints = midPoints;
        if (passengerRouteController != null) {
            passengerRouteController.updateMidPoints(midPoints);
        }
    }

    /**
     * Records the sheet height as the new default and recomputes the map padding from it.
     */
    public void updateBottomHeight(int height) {
        defShowHeight = height;
        updateMapPadding();
    }

    /**
     * Bottom padding is the sheet height plus 80 dp: 600 px at density 3 gives 600 + 240 = 840.
     * Skipped while there is no route controller, no measured height, or the route-select view is
     * showing.
     */
    private void updateMapPadding() {
        if (passengerRouteController != null && defShowHeight != 0 && !routeSelectView.isShowing()) {
            int left = ViewUtils2.dp2px(80);
            int top = ViewUtils2.dp2px(100);
            int right = ViewUtils2.dp2px(80);
            setMapPadding(left, top, right, defShowHeight + ViewUtils2.dp2px(80));
        }
    }

    /**
     * Only the bottom value is used: it is stored in a static of OrderCameraHelper before the
     * controller refits the map. Needs a non-null controller.
     */
    public void setMapPadding(int left, int top, int right, int bottom) {

        OrderCameraHelper.paddingBottom = bottom;
        passengerRouteController.updateMapView();
    }

    /**
     * Returns the bottom content container from the fragment's layout.
     */
    public View getBottomContentView() {
        return findView(R.id.bs_service_content);
    }

    /**
     * Sends one show event per ad first, then rebuilds the banner list. An empty list hides the
     * container and sets its height to 0.
     */
    public void showBannerAds(List<AdInfo> adInfos) {
        for (AdInfo info : adInfos) {
            HashMap<String, String> param = RouteHelper.toAdParams(info);

            // The event id depends on whether the presenter treats the current status as
            // dispatching.
            Tracker.show(presenter.isDispatchStatus(orderDetail.getOrderStatus()) ? "J161178" : "J161180", null, param);
        }
        // 清除广告
        bannerContainer.removeAllViews();
        ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
        if (adInfos.size() == 0) {
            setGone(bannerContainer);
            bannerContainer.measure(0, 0);
            if (params != null) {
                params.height = 0;
            }
            refreshLayout();
            return;
        }
        // Each banner is the screen width minus 22 dp, with height 0.362 times that width. At 1080
        // px wide and density 3 that is 1014 by 367.
        int adWidth = DeviceUtil.getWidth() - ViewUtils2.dp2px(22);
        int adHeight = (int) (adWidth * 0.362);
        for (AdInfo adInfo : adInfos) {
            View adItem = LayoutInflater.from(getContext()).inflate(R.layout.ad_item_view, bannerContainer, false);
            ViewGroup.MarginLayoutParams bannerLayoutParams = (ViewGroup.MarginLayoutParams) adItem.getLayoutParams();
            bannerLayoutParams.height = adHeight;
            bannerLayoutParams.width = adWidth;
            adItem.setLayoutParams(bannerLayoutParams);
            ImageView imageView = (ImageView) adItem.findViewById(R.id.iv_banner_view);
            setVisible(imageView);
            // The ad travels on the view tag so the shared click listener knows which ad was
            // tapped.
            adItem.setTag(adInfo);
            ImageLoader.loadImageWithPlaceholder(activity, imageView,
                    adInfo.getMaterialUrl(), R.drawable.customer_default_logo);

            adItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdInfo info = (AdInfo) v.getTag();
                    HashMap<String, String> param = RouteHelper.toAdParams(info);

                    Tracker.click(presenter.isDispatchStatus(orderDetail.getOrderStatus()) ? "J161179" : "J161181", null, param);
                    RouteHelper.route(activity, info.getLinkUrl());
                }
            });
            bannerContainer.addView(adItem);
            adInfo.getDisplaySeconds();
        }
        refreshLayout();
        bannerContainer.setVisibility(View.VISIBLE);
        // Height is each banner plus 8 dp, plus one more 8 dp. Two 367 px banners at density 3
        // give 2 × (367 + 24) + 24 = 806.
        int height = adInfos.size() * (adHeight + ViewUtils2.dp2px(8)) + ViewUtils2.dp2px(8);
        bannerContainer.measure(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (params != null) {
            params.height = height;
        }

        // Posted so the sheet snaps only after the new banner height has been laid out.
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                dragScrollView.snapToDefault();
            }
        });
    }

    /**
     * Loads guide spots only when the cached location is within radius, in straight-line distance,
     * of the order start. With radius 300, 250 away proceeds and 350 away returns. The picker is
     * created here if initRoutePicker has not already built it.
     */
    public void checkNearStartAndRoute(String guideType, String tagId, int radius) {

        LocationInfo mStartLocation = LocationHelper.getCachedLocation();
        if (mStartLocation == null) {
            return;
        }

        if (AMapUtils.calculateLineDistance(
                new CaocaoLatLng(mStartLocation.getLat(), mStartLocation.getLng()),
                new CaocaoLatLng(orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg())) > radius) {
            return;
        }

        if (routePicker == null) {
            routePicker = new GuidePointController(mapFragment.getMap(), activity,
                    orderDetail.getCostCity(),
                    orderDetail.getOrderStartLt(),
                    orderDetail.getOrderStartLg(),
                    "" + orderDetail.getOrderNo());

            routePicker.setListener(new GuidePointController.GuidePointListener() {
                @Override
                public void onPointChosen(APoint point) {
                    BizExtInfo extInfo = null;
                    try {
                        extInfo = JSON.parseObject(orderDetail.getBizExtInfo(), BizExtInfo.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    presenter.updateStartLocation(point, "" + orderDetail.getOrderNo(), extInfo);
                }

                @Override
                public void onGuideShown() {

                    LsgwConfigCache.setGuideUpdateStartOrder("" + orderDetail.getOrderNo());

                }

                @Override
                public void onGuideCancelled() {
                    requestChangeStart();
                }

                @Override
                public void onGuideDismissed() {

                }

            });
        }

        routePicker.loadSpots(guideType, tagId);
    }

    /**
     * Link text to the pickup picture page. It is shown in status 9 and 12 once a link arrives,
     * and hidden by refreshOrderUi in statuses 3 and 8.
     */
    private TextView guideAddress;
    /**
     * Latest pickup picture link; whether it is empty also selects the start marker style.
     */
    private String guideUrl;
    /**
     * Set when the aggregated pop-up shows. It blocks further aggregated pop-ups and the status-3
     * ad query.
     */
    private boolean guidePopupShown = false;

    /**
     * 上车点实景图引导链接
     *
     * @param detailImgUrl
     */
    public void onGuideUrlReceived(String detailImgUrl) {
        //需要引导的地址为空，就不弹了
        if (TextUtils.isEmpty(orderDetail.getStartLoc())) {
            return;
        }
        //引导链接第一次获取的时候打点
        if (TextUtils.isEmpty(guideUrl)) {
            // Tracked only when no link has been stored yet, so the first arrival is counted once.
            Tracker.show("J163166", null);
        }
        guideUrl = detailImgUrl;
        // The address text is shown only in status 9 or 12, but the link is stored in every
        // status.
        if (orderDetail.getOrderStatus() == 9 || orderDetail.getOrderStatus() == 12) {
            guideAddress.setVisibility(View.VISIBLE);
            String result = MessageFormat.format(activity.getString(R.string.business_to_guide), orderDetail.getStartLoc());
            guideAddress.setText(result);
        }

        // A non-empty link is broadcast as GuideUrlEvent and restores the normal start marker.
        if (!TextUtils.isEmpty(guideUrl)) {
            Logger.i(TAG, "请求到了实景图");
            EventBus.getDefault().post(new GuideUrlEvent(guideUrl));
            startMarkers.restoreStartMarker();
        }
        refreshLayout();
    }

    /**
     * One pop-up at a time, so the popDialog slot must be free. Each alias builds its own dialog.
     * The two security aliases need both dynamic keys; without them an event is logged and the
     * method returns.
     */
    public void showPopView(String alias, JSONObject data, JSONObject baseData) {
        //悬浮弹窗协议弹窗互斥
        if (popDialog != null && popDialog.isShowing()) {
            return;
        }
        Logger.i("serviceF", "onPopViewShow:" + alias);
        switch (alias) {
            case "securityGuardPop":

                String conditionKey = RemarkTagHelper.getDynamicProtocolValue(data, "conditionKey");
                String containerId = RemarkTagHelper.getDynamicProtocolValue(data, "containerId");
                Logger.i("serviceF", "securityGuardPop conditionKey:" + conditionKey + "  containerId:" + containerId);

                if (TextUtils.isEmpty(conditionKey) || TextUtils.isEmpty(containerId)) {
                    Tracker.event("J47006326");
                    return;
                }

                popDialog = new DynamicPageDialog(activity, containerId,
                        conditionKey, data, baseData);
                UXDetector.event("J47006290");
                break;
            case "nightSecurityGuardPopup":

                String conditionKeyNight = RemarkTagHelper.getDynamicProtocolValue(data, "conditionKey");
                String containerIdNight = RemarkTagHelper.getDynamicProtocolValue(data, "containerId");
                Logger.i("serviceF", "nightSecurityGuardPopup conditionKey:" + conditionKeyNight + "  containerId:" + containerIdNight);

                if (TextUtils.isEmpty(conditionKeyNight) || TextUtils.isEmpty(containerIdNight)) {
                    Tracker.event("J47006326");
                    return;
                }

                popDialog = new DynamicPageDialog(activity, containerIdNight,
                        conditionKeyNight, data, baseData);
                break;
            case "driverWaitPop":
                //行程等待时间弹窗
                popDialog = new DynamicPageDialog(activity, "gb_waitdriver_popupView",
                        "null_SVIPFreeWait", data, baseData);
                UXDetector.event("J46004496");
                break;
            case "ventilationPop":
                AirSwitchDTO airSwitchDTO = null;
                try {
                    airSwitchDTO = data.getJSONObject("data").toJavaObject(AirSwitchDTO.class);
                } catch (Exception ignored) {

                }
                if (airSwitchDTO == null) {
                    return;
                }
                popDialog = new AirSwitchDialog(activity, airSwitchDTO);
                UXDetector.event("J46004466");
                break;
            case "upLevelPop":
                popDialog = new DynamicPageDialog(activity, "gb_waitdriver_popupView",
                        "null_upLevelPop", data, baseData);
                UXDetector.event("J46004464");
                break;
            // The route dialog opens through navigateTo instead of the slot. This case falls
            // through into default, so popDialog is null and the final step shows nothing.
            case "collectRoutePop":
                popDialog = null;
                CollectRoutePop collectRoutePop = null;
                try {
                    collectRoutePop = data.getJSONObject("data").toJavaObject(CollectRoutePop.class);
                } catch (Throwable ignored) {
                }

                if (collectRoutePop == null) {
                    return;
                }
                try {
                    SaveRouteDuringDialog routeDuringDialog = new SaveRouteDuringDialog(getContext(), collectRoutePop, (BaseActivity) getActivity(), orderDetail, getChildFragmentManager());
                    navigateTo(routeDuringDialog, 0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UXDetector.event("J46004465");
            default:
                popDialog = null;
        }

        // Unknown aliases end here with an empty slot, so nothing is shown.
        if (popDialog != null) {
            popDialog.show();
        }
    }

    //订单取消消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancel(OrderCancelEvent orderCancelEvent) {
        // Closes the driver card's more-popup before opening the cancel dialog.
        UXDetector.event("F200259");
        Tracker.event("F200126");
        dismissMoreDialog();
        showCancelDialog();
    }

    //系统取消订单消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelSystem(CancelSystem cancelSystem) {

        if (orderDetail == null) {
            return;
        }

        // needFinish comes from the base class; while it is set, system cancels are ignored.
        if (needFinish) {
            return;
        }

        // Order numbers are compared as strings. A match only refreshes the order and leaves the
        // status reaction to the refresh.
        if (("" + orderDetail.getOrderNo()).equals(cancelSystem.getOrderNo())) {
            presenter.refreshOrderDetail(orderDetail);
        }


    }

    //修改目的地
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAddress(ChangeAddressEvent changeAddressEvent) {
        dismissMoreDialog();
        // Status 11 refuses destination changes with a toast.
        if (orderDetail.getOrderStatus() == 11) {
            ToastHelper.showMessage(activity.getString(R.string.business_reassignment_can_not_change_address));
            return;
        }
        UXDetector.event("F200274");
        Tracker.click("J161112", null, buildOrderStatusParams());
        // With a known start address it checks pass status directly. Otherwise it reverse-geocodes
        // the start, and onStartAddressResult fills addressInfo and makes the same check.
        if (addressInfo != null) {
            presenter.checkPassStatus(orderDetail.getOrderNo(), false);
        } else {
            presenter.regeocodeCenter(orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg());
        }
    }

    //修改上车点成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStartSuccess(ChangeStartSuccess changeStartSuccess) {
        if (changeStartSuccess == null) {
            return;
        }
        // Clears the modified-start flag, redraws the start markers, and redraws the walking route
        // to the new start point.
        startLocationModified = false;
        if (startMarkers != null) {
            startMarkers.updateMarkers(orderDetail, mapFragment, TextUtils.isEmpty(guideUrl), startLocationModified);
        }

        presenter.clearRouteDrawer();
        presenter.onBlueLocateRetry(currentLocation, changeStartSuccess.getLat(), changeStartSuccess.getLng(), walkView);
    }

    /**
     * Forwards the click type to the driver card when both the event and the card exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogClick(DialogClick dialogClick) {
        if (dialogClick != null && driverServiceView != null) {
            driverServiceView.onDialogClick(dialogClick.type);
        }
    }

    /**
     * Unlike dynamicDialog, this dialog is local and not kept, so every call with a valid protocol
     * opens a new one.
     */
    public void showDynamicPopup(String protocolJson, String containerId) {
        if (!TextUtils.isEmpty(protocolJson)) {
            try {
                JSONObject jsonObject = JSON.parseObject(protocolJson);
                DynamicInterfaceUtil.ConditionInfo conditionInfo = DynamicInterfaceUtil.getConditionInfo(jsonObject.getString("dynamicProtocolDTO"), containerId);
                if (conditionInfo != null) {
                    JSONObject data = new JSONObject();
                    data.put("orderNo", orderDetail.getOrderNo());
                    data.put("orderStatus", orderDetail.getOrderStatus());
                    data.put("driverNo", orderDetail.getDriverNo());
                    data.put("demandNo", orderDetail.getOrderNo());
                    data.put("orderFinishTime", orderDetail.getCheckOutTime());
                    DynamicPageDialog dynamicDialog = new DynamicPageDialog(getActivity(),
                            containerId, conditionInfo.getConditionKey(), jsonObject, data);
                    dynamicDialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Set from onModifyStartResult and cleared by changeStartSuccess; it selects the start marker
     * style.
     */
    private boolean startLocationModified = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void routeStatusChange(RouteSelectEvent routeSelectEvent) {
        Logger.i(TAG, "call routeStatusChange");
        if (orderDetail == null) {
            return;
        }
        if (routeSelectEvent == null) {
            return;
        }
        Logger.i(TAG, "cmd: " + routeSelectEvent.getCmd());
        // Takes the absolute value, so positive and negative forms of 1525 and 1526 both match;
        // other commands do nothing.
        switch (Math.abs(routeSelectEvent.getCmd())) {
            case 1525:
                if (orderDetail != null && presenter != null) {
                    presenter.queryRouteStatus(orderDetail.getOrderNo(), orderDetail.getOrderType());
                }
                break;
            case 1526:
                if (orderDetail != null && presenter != null) {
                    presenter.queryOptionalRoute(orderDetail.getCostCity(), orderDetail);
                }
                break;
        }
    }

    //订单取消消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderCancel(EnventCancel orderCancelEvent) {

        // Ignored for other orders.
        if (orderDetail == null) {
            return;
        }

        if (!orderCancelEvent.getOrderNo().equals(String.valueOf(orderDetail.getOrderNo()))) {
            return;
        }
        // Only the top fragment navigates now; otherwise orderCancelled makes onShown go home
        // later.
        if (isTopFragment()) {
            backToHome();
        }
        orderCancelled = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChange(PayBill payBill) {
        // Order numbers are compared as primitives; another order's bill is ignored.
        if (payBill.getOrderNo() != orderDetail.getOrderNo()) {
            return;
        }
        // Nothing happens after state is saved, since replacing fragments then is not allowed.
        if (isStateSaved()) {
            return;
        }
        // Origins 7 and 9 close this screen with a toast. Any other origin releases resources and
        // moves to payment for status 5, or to order detail otherwise.
        if (payBill.getOrigin() != 7 && payBill.getOrigin() != 9) {
            releaseOrderResources();
            orderDetail.setOrderStatus(payBill.getOrderStatus());
            if (payBill.getOrderStatus() == 5) {
                replaceAndFinish(PayFragment.newInstance(orderDetail.getOrderNo()));
            } else {
                replaceAndFinish(OrderDetailFragment.newInstance(orderDetail.getOrderNo()));
            }
            return;
        }
        finish();
        ToastHelper.showMessage("行程已结束");
    }

    /**
     * Re-arms tracking before the saved-state check, so a message received while saved is still
     * tracked on the next refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessage(OrderMessage orderMessage) {
        if (orderDetail.getOrderNo() != orderMessage.getOrderNo()) {
            return;
        }
        trackPending = true;
        if (isStateSaved()) {
            return;
        }
        Logger.i(TAG, "tcp message 触发刷新订单信息");
        presenter.refreshOrderDetail(orderDetail);
        // Status 9 runs the modify-start check. Status 3 saves start history, writes status 3
        // locally before the refresh returns, and reloads the priority message bar.
        if (orderMessage.getOrderStatus() == 9) {
            Logger.i(TAG, "tcp message 等待接驾，触发修改上车点逻辑检查");
            presenter.checkModifyStartPoint(orderMessage.getOrderNo(), orderMessage.getOrderStatus());
        } else if (orderMessage.getOrderStatus() == 3) {
            startChangeManager.saveStartHistory(orderMessage);
            Logger.i(TAG, "tcp message 行程中，尝试拉取安全消息条");
            orderDetail.setOrderStatus(3);
            presenter.queryPriorityMessageBar(orderDetail);
        }
    }

    /**
     * Refreshes the order whenever this event arrives and both presenter and order exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshOrder(FreshDetailEvent event) {
        Logger.i(TAG, "触发到了司乘同显不匹配，刷新订单信息");
        if (presenter != null && orderDetail != null) {
            presenter.refreshOrderDetail(orderDetail);
        }
    }

    /**
     * Driver numbers are compared as strings; only the current driver's unread count is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ImMessage(EventBusIMMsg imMsg) {
        if (!String.valueOf(orderDetail.getDriverNo()).equals(imMsg.getDriverNo())) {
            return;
        }
        driverServiceView.setUnRead(imMsg.getCount());
    }

    /**
     * A successful socket connection triggers an order refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void soketSucess(SoketSuccess soketSuccess) {
        presenter.refreshOrderDetail(orderDetail);
    }

    /**
     * Opens the same pickup picture rules as tapping the start-station marker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowRuleGuideDialog(RealImageClick realImageClick) {
        showRuleGuideDialog();
    }

    /**
     * Hides the driver card's miss-way prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMissWayEvent(MissWayEvent event) {
        if (driverServiceView != null) {
            driverServiceView.hideMissWay();
        }
    }

    /**
     * Opens help only while this fragment is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenSafeServiceEvent(OpenSafeServiceEvent event) {
        if (orderDetail == null) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        showHelpDialog();
    }

    /**
     * Only while visible: it fetches the specific safety pop-up and reloads the priority message
     * bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecurityEvent(SecurityEvent event) {
        Logger.i(TAG, "收到 行程中夜间安全消息条");
        if (orderDetail == null) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (presenter != null && orderDetail != null) {
            presenter.fetchSpecificPopUp(this, orderDetail);
            presenter.queryPriorityMessageBar(orderDetail);
        }
    }

    /**
     * Reloads the priority message bar only while visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecurityMsgBarReloadService(SecurityMsgBarReloadEvent event) {
        if (orderDetail == null) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (presenter != null && orderDetail != null) {
            presenter.queryPriorityMessageBar(orderDetail);
        }
    }

    /**
     * Requests the camera guard entrance for the current order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecurityShareServiceEvent(SecurityShareServiceEvent event) {
        Logger.i(TAG, "收到 SecurityShareServiceEvent");
        if (presenter != null) {
            presenter.fetchCameraGuardEntrance(orderDetail);
        }
    }

    /**
     * Car status pushed over the socket triggers a car-service query with fromNetChange false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartCarStatusChange(SmartCarStatusChange change) {
        Logger.i(TAG, "SmartCarStatusChange tcp收到车控信息");
        querySmartCar(false);
    }

    /**
     * Sends a click or show event with the order number and air status; any error is caught.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrack(TrackEvent event) {
        try {
            long orderNo = orderDetail.getOrderNo();
            String airStatus = event.getAirStatus();
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", "" + orderNo);
            params.put("param2", airStatus);
            if (event.isClick()) {
                Tracker.click(event.getEventId(), "", params);
            } else {
                Tracker.show(event.getEventId(), "", params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only raises the flag; the next onSmartCarService consumes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnectEvent(WifiConnectEvent event) {
        wifiConnected = true;
    }

    /**
     * Starts at -1 so the first layout pass always counts as a change.
     */
    private int bottomViewHeight = -1;
    private List<OrderDetailListener> bottomViews = new ArrayList<OrderDetailListener>();//底部加载view的list
    /**
     * Watches the message bar container and calls refreshLayout only when its height changes.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            if (messageBarController == null) {
                return;
            }
            View messageContainer = messageBarController.getContainer();
            if (messageContainer == null) {
                return;
            }
            int height = messageContainer.getHeight();
            if (bottomViewHeight != height) {
                bottomViewHeight = height;
                refreshLayout();
            }
        }
    };

    /**
     * Copies display fields from the order. The car text is the plate, a space, then the color, so
     * an empty plate with color "white" gives " white" and a null color leaves a trailing space.
     */
    public DriverInfo buildDriverInfo() {
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.carName = orderDetail.getCarType();
        driverInfo.carNum = orderDetail.getCarNumber();
        if (TextUtils.isEmpty(driverInfo.carNum)) {
            driverInfo.carNum = "";
        }
        driverInfo.carNum += " " + (orderDetail.getCarColor() == null ? "" : orderDetail.getCarColor());
        driverInfo.ratedCount = orderDetail.getDriverEvaluateRate() + "";
        driverInfo.driverName = orderDetail.getDriverName();
        driverInfo.driverPhone = orderDetail.getDriverPhone();
        driverInfo.driverPhoto = orderDetail.getDriverPhoto();
        driverInfo.driverNo = String.valueOf(orderDetail.getDriverNo());
        driverInfo.orderNo = String.valueOf(orderDetail.getOrderNo());
        driverInfo.orderState = orderDetail.getOrderStatus();
        driverInfo.driverType = orderDetail.getDriverType();
        driverInfo.canContactDriver = orderDetail.isCanContactDriver();
        driverInfo.whoName = orderDetail.getWhoName();
        driverInfo.whoTel = orderDetail.getWhoTel();
        return driverInfo;
    }

    /**
     * The driver card gets its data first, then the message bar and start markers are created.
     * refreshOrderUi needs all of them, and the route-select view is made once.
     */
    @Override
    protected void initData() {

        DriverInfo driverInfo = buildDriverInfo();
        driverServiceView.setData(driverInfo, orderDetail);
        initBottomView();
        startMarkers = new ServiceStartMarkers(this);
        if (routeSelectView == null) {
            routeSelectView = new SelectPathPresenter(findView(R.id.bs_service_route_select), this);
        }
    }

    /**
     * Copies only the cancel fee rule, time limit and locations into the held order, then redraws.
     * Requires the message bar to exist.
     */
    public void onOrderCancelRuleUpdated(OrderDetail detail) {
        if (orderDetail != null && messageBarController != null) {
            orderDetail.setCancelFeeRule(detail.getCancelFeeRule());
            orderDetail.setTimeLimit(detail.getTimeLimit());
            orderDetail.setLocations(detail.getLocations());
            messageBarController.setOrderDetail(orderDetail);
            if (passengerRouteController != null) {
                passengerRouteController.updateOrder(orderDetail);
            }
            refreshOrderUi();
        }
    }

    /**
     * The reservation check compares the old order with the new one, so it has to run before
     * orderDetail is replaced. A non-type-1 order moving from status 2 to 9 or 12 re-queries
     * pop-ups.
     */
    public void onOrderDetailRefreshed(OrderDetail detail) {
        if (orderDetail.getOrderType() != 1 && orderDetail.getOrderStatus() == 2
                && (detail.getOrderStatus() == 9 || detail.getOrderStatus() == 12)) {
            Logger.d(TAG, "预约单开始服务，请求弹窗聚合接口");
            presenter.queryPopViews(detail);
        }
        orderDetail = detail;
        ServiceExtendManager.getInstance().onOrderChanged(orderDetail);
        if (driverServiceView != null) {
            driverServiceView.updateOrderRefresh(buildDriverInfo(), orderDetail);
        }
        if (messageBarController != null) {
            messageBarController.setOrderDetail(orderDetail);
        }
        if (passengerRouteController != null) {
            passengerRouteController.updateOrder(orderDetail);
        }
        // Redraws from the new order and then re-queries the car service, which only proceeds in
        // statuses 3, 8, 9 and 12.
        refreshOrderUi();
        querySmartCar(false);
    }

    /**
     * Creates addressInfo on first use and copies the geocoded start into it, then checks pass
     * status as changeAddress would.
     */
    public void onStartAddressResult(CaocaoAddressInfo caocaoAddressInfo) {
        if (addressInfo == null) {
            addressInfo = new AddressInfo();
        }
        AddressConverter.copyFromCaocaoAddress(caocaoAddressInfo, addressInfo);
        presenter.checkPassStatus(orderDetail.getOrderNo(), false);
    }

    /**
     * Resets the message bar with -1 as its first argument, then runs refreshLayout.
     */
    public void resetMessageBar() {
        if (messageBarController != null) {
            messageBarController.updateView(-1, orderDetail);
        }
        refreshLayout();
    }

    /**
     * 增值服务-分享夜间安全
     *
     * @param data
     */
    public void showNightSafetyDialog(EntranceShareInfoData data) {
        // A null payload shows nothing. The share data and order are attached after show(), and
        // any error is caught and printed.
        if (data == null) {
            return;
        }
        try {
            NightSafetyDialog dialog = new NightSafetyDialog(ActivityStateMonitor.getCurrentActivity(), "",
                    "", "夜深了，示例专车安全送我到达", "", "点击查看我的安全行程");
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.setShareInfoData(data, orderDetail);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化底部消息条
     */
    public void initBottomView() {
        // The layout listener is attached only when the controller has a container; onDestroy
        // removes it.
        messageBarController = new ServiceMessageBarController(findView(R.id.ll_service_bottom_top_view), orderDetail, getView());
        View container = messageBarController.getContainer();
        if (container != null) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }


    }

    /**
     * Always posts NetChangeNeedPostDelay. The car query follows only when smartCarFunction is at
     * least 1, delayed 200 ms on the bottom view and flagged as coming from a network change.
     */
    @Override
    public void onNetworkChanged() {
        EventBus.getDefault().post(new NetChangeNeedPostDelay());
        if (smartCarFunction < 1) {
            Logger.i("serviceF", "onNetworkStatusChanged 当前订单不支持智能车控");
            return;
        }
        try {
            bottomView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    querySmartCar(true);
                }
            }, 200);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Owner values 1 and 3 count; a null order gives false.
     */
    public boolean isOwnerDriver() {
        if (orderDetail == null) return false;
        return (orderDetail.getOwner() == 1 || orderDetail.getOwner() == 3);
    }

    /**
     * Statuses 9, 2 and 12 use the order start. Other statuses use the car's current position plus
     * mid-point distance and minutes, and mark the start as current. Resources are released and
     * the map cleared before the confirm fragment opens with request code 1.
     */
    public void openChangeConfirm() {
        CaocaoLatLng startLatLng = null;
        float distance = 0f;
        long minute = 0;
        boolean isCurrentStart = false;
        if (orderDetail.getOrderStatus() == 9 ||
                orderDetail.getOrderStatus() == 2 ||
                orderDetail.getOrderStatus() == 12) {
            startLatLng = new CaocaoLatLng(orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg());
        } else {
            startLatLng = passengerRouteController.getCarPosition();
            isCurrentStart = true;
            if (midPoints != null) {
                distance = (float) midPoints.getDistance();
                minute = midPoints.getMinute();
            }
        }
        releaseOrderResources();
        mapFragment.clear(true);
        // Resets the presenter's time counter before leaving this screen.
        presenter.currentTime = 0;
        startFragmentForResult(1, ChangeConfirmFragment.newInstance(addressInfo, startLatLng,
                distance, minute,
                orderDetail.getUseTime(), String.valueOf(orderDetail.getServiceType()),
                orderDetail.getOrderType(), orderDetail.getOrderNo(),
                orderDetail.getOrderStatus(), isCurrentStart, orderDetail.getStartLocationExt()));
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            ToastHelper.showMessage(getString(R.string.change_success));
            disableChangeButton();
            AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("END_ADDRESS");

            //地图更新终点
            orderDetail.setOrderEndLg(addressInfo.getLng());
            // The end point is written before the refresh so the map uses it immediately.
            orderDetail.setOrderEndLt(addressInfo.getLat());
            presenter.refreshOrderDetail(orderDetail);

        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (orderCancelled) {
            backToHome();
            return;
        }
        presenter.refreshOrderDetail(orderDetail);
        if (driverServiceView != null) {
            driverServiceView.fetchUnreadCount();
        }
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.getMap().setOnMapTouchListener(this);
            mapFragment.getMap().setOnMarkerClickListener(this);
        }
        refreshOrderUi();
    }

    /**
     * Without a thread mode these handlers run on the thread that posts the event.
     */
    @Subscribe
    public void sendRedFlower(SendRedFlowerService.ServiceResult serviceResult) {
        presenter.updateOrderExtInfo(orderDetail.getCostCity(),
                orderDetail.getOrderType(), "" + orderDetail.getOrderNo(), orderDetail.getOrderStatus(),
                "" + orderDetail.getOrderNo(), "red_flower",
                "29", "littleRedFlowerCommon", orderDetail.getCheckOutTime());
        UXDetector.event("J46004473");
    }

    @Subscribe
    public void giveFlower4Driver(GiveFlower4DriverService.ServiceResult serviceResult) {
        // A new leave-message dialog is made only when none is showing.
        if (flowerDialog == null || !flowerDialog.isShowing()) {
            flowerDialog = new LeaveMessageDialog(getActivity(), "" + orderDetail.getDriverNo(), "" + orderDetail.getOrderNo(), this);
            flowerDialog.show();
        }
    }

    /**
     * Same update path as sendRedFlower above, but with the flower-result type and a null code.
     */
    @Subscribe
    public void sendRedFlower(ClickFlowerNumService.ServiceResult serviceResult) {
        presenter.updateOrderExtInfo(orderDetail.getCostCity(),
                orderDetail.getOrderType(), "" + orderDetail.getOrderNo(), orderDetail.getOrderStatus(), "" + orderDetail.getOrderNo(),
                "flower_result", null, "littleRedFlowerRankCommon", orderDetail.getCheckOutTime());
        UXDetector.event("J46004474");
    }

    /**
     * Marks the order's flower status as 1 and refreshes the driver card from the updated order.
     */
    @Subscribe
    public void sendRedFlowerSuccess(SendRedFlowerSuccessService.ServiceResult serviceResult) {
        //刷新小红花样式
        orderDetail.setRedFlowerStatus(1);
        driverServiceView.updateOrderRefresh(buildDriverInfo(), orderDetail);
    }

    /**
     * Destroys and nulls the route controller so the next refreshOrderUi rebuilds it, closes the
     * share dialog and resets the presenter. The shared air subscription is also unsubscribed and
     * nulled.
     */
    public void releaseOrderResources() {
        if (passengerRouteController != null) {
            passengerRouteController.destroy();
            passengerRouteController = null;
        }

        if (shareHelper != null) {
            shareHelper.dismissShareDialog();
        }
        //停止查询详情
        presenter.reset();

        if (airSubscription != null) {
            airSubscription.unsubscribe();
        }

        airSubscription = null;

    }

    @Override
    public boolean onMessage(Msg msg) {
        switch (Math.abs(msg.getCmd())) {
            case 2400:
            case 2300:
                if (presenter != null) {
                    presenter.pollOrderDetail(orderDetail, 0);
                }
            default:
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAirDismissEvent(AirDismissEvent event) {
        if (airSubscription != null) {
            airSubscription.unsubscribe();
        }
        airSubscription = null;
        if (driverServiceView != null) {
            driverServiceView.hideAirSwitch();
        }
    }

    /**
     * Sets the message bar's safety text if the bar has been created.
     */
    public void setBottomTitle(String title) {
        if (messageBarController != null) {
            messageBarController.setSafeMessage(title);
        }
    }


    //分享按钮
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void share(ShareEvent shareEvent) {
        // Closes the more-popup first. Status 11 refuses sharing with a toast; otherwise a click
        // is tracked and the share helper opens.
        UXDetector.event("F200272");
        dismissMoreDialog();
        HashMap<String, String> extra = buildOrderStatusParams();
        if (orderDetail.getOrderStatus() == 11) {
            ToastHelper.showMessage(activity.getString(R.string.business_reassignment_can_not_share));
            return;
        }
        Tracker.click("J161108", null, extra);
        if (shareHelper != null) {
            shareHelper.share();
        }
    }


    /**
     * Needs routeSelectView, which initData creates.
     */
    public void setRouteSelectEnabled(boolean state) {
        routeSelectView.setAwaitingSwitch(state);
    }

    /**
     * Removes route-selection markers if selection has started.
     */
    public void stopRouteSelect() {
        if (routeSelectPresenter != null) {
            routeSelectPresenter.removeMarkers();
        }
    }

    /**
     * Creates the wrapper and attaches it to the map once, then refreshes it on every call.
     */
    public void startRouteSelect() {
        if (routeSelectPresenter == null) {
            routeSelectPresenter = new SelectPathWrap(routeSelectView);
            routeSelectPresenter.attach(mapFragment.getMap(), getContext(), this);
        }
        routeSelectPresenter.refresh();
    }

    /**
     * Forwards the driver position to the route controller and re-posts non-null positions on
     * EventBus.
     */
    public void onDriverLocation(DriverLocation location) {
        if (passengerRouteController != null) {
            passengerRouteController.onDriverLocation(location);
        }
        if (location != null) {
            EventBus.getDefault().post(location);
        }
    }


    /**
     * Writes the status without redrawing. A later onOrderStatusChange with the same value returns
     * early, since it sees no change.
     */
    public void syncOrderStatus(int status) {
        Logger.i(TAG, "syncOrderStatus:" + status);
        if (orderDetail != null) {
            orderDetail.setOrderStatus(status);
        }

    }

    /**
     * Created once in initData; route detail, estimates and map padding all go through it.
     */
    private SelectPathPresenter routeSelectView;

    /**
     * Created lazily by startRouteSelect and released in onDestroyView.
     */
    private SelectPathWrap routeSelectPresenter;

    /**
     * 展示路线方案
     */
    public void selectPathEstimate(OptionalRouteInfo optionalRouteInfo, EstimatePrice estimatePrice) {
        // Passes the route option and price estimate straight to the route-select view.
        Logger.i(TAG, "call selectPathEstimate");
        routeSelectView.selectPathEstimate(optionalRouteInfo, estimatePrice);
    }

    /**
     * Reports the remote route-switch flag read in initView2.
     */
    public boolean isRouteSwitchOpen() {
        return routeSwitchOpen;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        HashMap<String, String> extra = buildOrderStatusParams();

        int id = v.getId();
        // The location button only refits the map around the route, and only when a controller
        // exists.
        if (id == R.id.location) {
            //点击定位按钮
            UXDetector.event("J46004476");
            if (passengerRouteController != null) {
                passengerRouteController.updateMapView();
            }
        } else if (id == R.id.img_help) {
            //点击帮助按钮
            UXDetector.event("J46004475");
            // Help taps are tracked with the status parameter before the dialog opens.
            Tracker.click("J161109", null, extra);
            showHelpDialog();
        } else if (id == R.id.img_walk) {
            //点击步行图标
            UXDetector.event("J46004459");
            // The walk icon toggles: a selected icon hides the route and clears its selection,
            // otherwise the route is redrawn from currentLocation to the order start.
            Tracker.click("J161188", null, buildOrderStatusParams());
            if (v.isSelected()) {//隐藏路线
                v.setSelected(false);
                presenter.clearRouteDrawer();
                Logger.e("BusinessLog", "隐藏步行路线");
            } else {//显示路线
                presenter.onBlueLocateRetry(currentLocation, orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg(), walkView);
            }
        } else if (id == R.id.tv_guide_address) {
            // Opens the stored pickup picture link.
            Tracker.event("J163167");
            WebLinkHelper.openWebPageWithTitle(guideUrl, true);
        } else if (id == R.id.tv_contact_service_reassignment) {
            Tracker.event("J161121");
            WebLinkHelper.openWebPageWithTitle("passenger-main/service/serviceIndex?clientFlag=2", true);
        } else if (id == R.id.tv_cancel_reassignment) {
            // The reassignment view's cancel button uses the same cancel dialog as the cancel
            // event.
            showCancelDialog();
        }
    }

    /**
     * Kept so showRuleGuideDialog can skip opening a second one while it is showing.
     */
    private RuleGuideDialog realisticPicDialog;//实景图规则页面


    /**
     * Queries the car service only in statuses 3, 8, 9 and 12; other statuses are logged.
     */
    private void querySmartCar(boolean fromNetChange) {
        if (presenter == null || orderDetail == null) {
            Logger.i(TAG, "极端场景");
            return;
        }
        int orderStatus = orderDetail.getOrderStatus();
        if (orderStatus == 12 ||
                orderStatus == 9 ||
                orderStatus == 3 ||
                orderStatus == 8) {
            presenter.querySmartCarService(orderDetail.getOrderNo(), fromNetChange);
        } else {
            Logger.i(TAG, "querySmartCarService 订单状态触发:" + orderStatus);
        }
    }

    /**
     * 展示帮助弹框
     */
    private void showHelpDialog() {
        // Needs an attached context. The dialog is built once with the order it first sees and
        // re-shown if closed.
        if (getContext() == null) {
            return;
        }
        if (helpDialog == null) {
            helpDialog = new HelpDialog(this, orderDetail);
        }
        if (helpDialog.isShowing()) {
            return;
        }
        helpDialog.show();
    }

    /**
     * Any error from the driver card, including a null card, is caught.
     */
    private void dismissMoreDialog() {
        try {
            //关闭更多按钮Dialog
            driverServiceView.dismissMorePopup();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tcpMessage(Msg msg) {
        if (msg == null) {
            return;
        }
        if (msg.getCmd() == -1528) {
            Logger.i("serviceF", "tcp 乘客迷路了");
            if (ActivityStateMonitor.isAppOnForeground()) {
                if (presenter != null) {
                    presenter.checkStartChangePrompt(orderDetail.getOrderStatus(), orderDetail.getOrderNo(), orderDetail.getBizExtInfo(), startChangeManager.isCallOtherBlocked(orderDetail));
                }
            } else {
                Logger.i("serviceF", "收到迷路tcp，当前app在后台");
                startChangeManager.showNotification(startChangeManager.getNoPickupTitle(), startChangeManager.getNoPickupSubTitle(), "1", "" + orderDetail.getOrderNo());
                pendingTitle = startChangeManager.getNoPickupTitle();
                pendingSubTitle = startChangeManager.getNoPickupSubTitle();
                pendingSource = "1";
            }
        } else if (msg.getCmd() == -1534) {
            if (!ActivityStateMonitor.isAppOnForeground() && startChangeManager.isStandOrMoveEnabled(orderDetail)) {
                startChangeManager.showNotification(startChangeManager.getFarTitle(), startChangeManager.getFarSubTitle(), "4", "" + orderDetail.getOrderNo());
                pendingTitle = startChangeManager.getFarTitle();
                pendingSubTitle = startChangeManager.getFarSubTitle();
                pendingSource = "4";
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the calling thread's looper; setFlashInfoWindow and the countdown post on it,
        // and onDestroy removes the countdown.
        delayHandler = new Handler();

        try {
            // A failure preloading sounds or registering the network listener is caught, so shake
            // sounds or network updates may be absent.
            SoundPlayer.preload();
            GpsAndNetWorkUtils.registerNetworkStatusChangedListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (routeSelectPresenter != null) {
            routeSelectPresenter.setPathsVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //@start 绑定插件
        ServiceExtendManager.getInstance().onResume();
        //@end
        if (routeSelectPresenter != null) {
            routeSelectPresenter.setPathsVisible(true);
        }
        // The resume queries need both presenter and order. They re-check route status, the
        // modify-start point, the start-change prompt, ads and the priority message bar.
        if (presenter != null && orderDetail != null) {
            presenter.queryRouteStatus(orderDetail.getOrderNo(), orderDetail.getOrderType());
            presenter.checkModifyStartPoint(orderDetail.getOrderNo(), orderDetail.getOrderStatus());
            presenter.checkStartChangePrompt(orderDetail.getOrderStatus(), orderDetail.getOrderNo(), orderDetail.getBizExtInfo(), startChangeManager.isCallOtherBlocked(orderDetail));
            presenter.loadHomeAds(orderDetail.getOrderStatus());
            presenter.queryPriorityMessageBar(orderDetail);
        }

    }

    @Override
    public void onDestroy() {
        // Tears down listeners and state that live as long as the fragment. The view-bound parts
        // are handled in onDestroyView.
        Logger.i("serviceF", "onDestroy");
        super.onDestroy();
        //@start 解绑插件
        ServiceExtendManager.getInstance().onDestroy();
        //@end
        MessageDispatcher.unregister(this);
        // Clears the bottom views and removes the message bar's layout listener before releasing
        // the bar.
        bottomViews.clear();
        if (messageBarController != null) {
            View container = messageBarController.getContainer();
            if (container != null) {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            messageBarController.release();
        }
        if (destroySubscription != null) {
            destroySubscription.unsubscribe();
            destroySubscription = null;
        }
        GpsAndNetWorkUtils.unregisterNetworkStatusChangedListener(this);
        if (shakeDetector != null) {
            shakeDetector.unregisterSensor();//关闭监听器
            shakeDetector = null;
        }
        // Stops the flash countdown; messages on uiHandler were already cleared in onDestroyView.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(flashRunnable);
        }
        //清除司机位置
        try {
            // The shared driver position is cleared, and any error doing so is ignored.
            DriverPositionHolder.clearPosition();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.getMap().setOnMapTouchListener(null);
            mapFragment.getMap().setOnMarkerClickListener(null);
            mapFragment.removeCaocaoOnMyLocationChangeListener(myLocationListener);
        }
        NettyManager.getInstance(CommonUtil.getContext()).removeListener(this);
        EventBus.getDefault().unregister(this);
        releaseOrderResources();
        if (routeSelectPresenter != null) {
            routeSelectPresenter.release();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (routePicker != null) {
            routePicker.dismissDialog();
        }
        if (startChangeManager != null) {
            startChangeManager.cancelAllSubscriptions();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    private void refreshLayout() {
    }
}
