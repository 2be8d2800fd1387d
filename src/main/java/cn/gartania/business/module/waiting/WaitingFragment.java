/*
 * Runs the screen shown while a placed ride request waits for a driver. It reads WaitingPageData
 * from its arguments, finds its views in setListeners, fills static text in initData, and in
 * initView2 starts presenter polling, registers with EventBus and MessageDispatcher, and sets up
 * the map once it has loaded. currentState is set to 1 at start, to 2 by the second page or the
 * more-car-types view, and to 4 by the recall view; isDispatchStage (state 3 or 4) makes the
 * cancel handlers ignore events. Delayed work runs through a main-looper handler for the timeout
 * bubble and through Rx streams bound to the presenter lifecycle. Push events are filtered by
 * order number before they reset the page, start priority dispatch or set pendingExit.
 */
package cn.gartania.business.module.waiting;

import rx.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.page.WaitingPageData;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.QueueInfo;
import cn.gartania.biz.common.listener.MessageDispatcher;
import cn.gartania.biz.common.listener.MessageListener;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.DTO.event.UseDispatchEvent;
import cn.gartania.business.DTO.response.BubbleConfig;
import cn.gartania.business.DTO.response.ConfigDTO;
import cn.gartania.business.DTO.response.WaitTimeoutTip;
import cn.gartania.business.R;
import cn.gartania.business.config.SkinViewHelper;
import cn.gartania.business.helper.AnimationHelper;
import cn.gartania.business.helper.EmptyAnimationListener;
import cn.gartania.business.helper.RouteTrackHelper;
import cn.gartania.business.helper.WaitBubbleHelper;
import cn.gartania.business.view.BreathView;
import cn.gartania.business.view.MyBottomSheetBehavior;
import cn.gartania.commom.DTO.CancelSystem;
import cn.gartania.commom.DTO.EnventCancel;
import cn.gartania.commom.DTO.SoketSuccess;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.DTO.response.OrderMessage;
import cn.gartania.commom.DTO.response.PayBill;
import cn.gartania.commom.DTO.response.QueueUp;
import cn.gartania.commom.base.CommonBaseFragment;
import cn.gartania.commom.constant.BusinessTime;
import cn.gartania.commom.map.MapDelegateHelper;
import cn.gartania.commom.map.MapHeightUtils;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

@Route(path = "/business/dispatchVc")
@BusinessTime("F210009")
public class WaitingFragment extends BaseFragment<WaitingPresenter> implements MessageListener {

    /**
     * Peek height used while the timeout bubble is expanded. It is larger than the 430dp set by
     * resetTimeoutHint so the 112dp tip layout fits inside the sheet.
     */
    private static final int maxPeekHeight = SizeUtil.dpToPx(508);
    protected View bottomWaitLayout;
    private UXImageView startImage;
    private UXImageView endImage;
    private UXImageView overImage;
    private TextView willCancelText;
    private TextView titleText;
    private TextView tipsText;
    private TextView titleTimeText;
    private TextView namePhoneText;
    protected WaitingPageData pageData;
    private View queueLayout;
    private View timeLayout;
    private TextView rankText;
    private TextView waitText;
    private View firstPageLayout;
    /**
     * Set by handleOrderDetail and may stay null. The TCP handlers and refreshOrder modify it only
     * when it is non-null.
     */
    public OrderDetail orderDetail;
    private View secondPageLayout;


    private BubbleConfig bubbleConfig;
    /**
     * Set by finishWithAnimation; while it is true, resetToFirstPage returns at once, so a late
     * cancel event cannot rebuild the first page during the slide-out.
     */
    private boolean isAnimatingOut;

    /**
     * Created only in the map-loaded callback; until then updateMapElements drops its elements.
     */
    private CaocaoMapElementDelegate mapElementDelegate;

    /**
     * Assigned 1 in initView2, 2 in showSecondPage and showMoreCarTypes, and 4 in showRecallState.
     * onClick and adjustBottomMargin behave differently when it is 4.
     */
    protected int currentState;
    /**
     * Set by showQueue and by the first matching QueueUp event, and cleared by resetToFirstPage.
     * While it is true, updatePrices and checkMoreCallTimeout do nothing.
     */
    protected boolean isQueued;

    /**
     * Both controllers are built in initData on contentView; methods that use them must not run
     * before that.
     */
    private WaitingTopBar buttonController;
    private CallMorePanel priceController;

    protected MyBottomSheetBehavior<View> bottomSheetBehavior;

    private View hideButton;
    protected TextView callNowButton;

    private CaocaoMapFragment mapFragment;
    private BreathView breathView;
    private View positioningLayout;
    private View bottomLayout;
    private View waitTopLayout;
    protected View callBottomLayout;
    protected View coordinatorLayout;

    /**
     * Lets adjustMapCenter shift the map only once per fragment instance.
     */
    public boolean isMapAdjusted = false;
    /**
     * Set when a cancel arrives for this order. onShown calls exitPage while it is true, so an
     * exit requested while the page was hidden happens when it is shown again.
     */
    private boolean pendingExit;

    /**
     * The first onResume is skipped because initView2 has already queried designate rights for the
     * order.
     */
    private boolean skipFirstResume = true;

    /**
     * Refilled from the config on every handleBubbleConfig call, so old tips never carry over.
     */
    private ArrayList<WaitTimeoutTip> timeoutTips = new ArrayList<>();
    /**
     * Main-looper handler that holds the delayed bubble task. clearPendingCallbacks and onDestroy
     * empty it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Parses the TCP payload as JSON and compares its "orderNo" string with the current order
     * number rendered as text. For example, {"orderNo":"123"} matches when getOrderNo() is 123.
     * Empty content returns false.
     */
    private boolean isCurrentOrder(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        JSONObject m = JSON.parseObject(msg);
        String rootOrderNo = m.getString("orderNo");
        // Prefixing "" turns the numeric order number into a string so it can be compared as text
        // with the JSON field.
        boolean result = TextUtils.equals("" + pageData.mCallCar.getOrderNo(), rootOrderNo);
        Logger.i("waitF", "isCurrentOrder:" + result + "tcp order:" + rootOrderNo + "  ");
        return result;
    }

    /**
     * Stores the page data under "waiting_page", the key that initArguments reads back.
     */
    public static WaitingFragment newInstance(@NonNull WaitingPageData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("waiting_page", data);
        WaitingFragment fragment = new WaitingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Ends the page tracking that initView2 started, adding the order number as param1 when it is
     * known. Called from onDestroyView and, when the page is finishing, from onHiddenChanged.
     */
    private void reportOrderTrack() {
        HashMap<String, String> extra = new HashMap<String, String>();
        if (pageData != null && pageData.mCallCar != null) {
            extra.put("param1", String.valueOf(pageData.mCallCar.getOrderNo()));
        }
        Tracker.pageEnd(this, "J161131T", null, extra);
    }

    /**
     * Returns 60% of the device height, truncated; for example 2000px gives 1200. Falls back to
     * 430dp when that product is 0.
     */
    public int getDefaultPeekHeight() {
        int height = (int) (DeviceUtil.getHeight() * 0.60);
        return height == 0 ? SizeUtil.dpToPx(430) : height;
    }

    /**
     * Removes every callback and message on the handler, which cancels any bubble task queued by
     * scheduleBubble.
     */
    private void clearPendingCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A positive state pulls the positioning view down with a -38dp bottom margin; zero or
     * negative uses -22dp. startPriorityDispatch passes 1.
     */
    private void setPositioningMargin(int state) {
        View view = findView(R.id.rv_positioning);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (state > 0) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, -SizeUtil.dpToPx(38));
        } else {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, -SizeUtil.dpToPx(22));
        }
        view.setLayoutParams(params);
    }

    /**
     * Scrolling is enabled while the page is hidden and disabled again in onShown. The method
     * returns early if the map fragment or its map is null.
     */
    @Override
    protected void notifyPresenterHidden() {
        super.notifyPresenterHidden();
        if (mapFragment == null) {
            return;
        }
        if (mapFragment.getMap() == null) {
            return;
        }
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
    }

    @Override
    protected WaitingPresenter createPresenter() {
        return new WaitingPresenter(this);
    }

    /**
     * Rebuilds timeoutTips, asks WaitBubbleHelper for the config matching the current show count,
     * and schedules the bubble only when it is open and has a positive trigger time. Every other
     * path calls resetTimeoutHint, so the tip returns to its collapsed 34dp form.
     */
    public void handleBubbleConfig(ConfigDTO dto) {
        timeoutTips.clear();
        timeoutTips.addAll(WaitBubbleHelper.parseTimeoutTips(dto));
        if (timeoutTips == null || timeoutTips.size() < 1) {
            Logger.i("WaitD", "预约单。引导配置为空");
            resetTimeoutHint();
            return;
        }
        // showTime travels with the config to showTimeoutHint, which passes it back to
        // WaitBubbleHelper.updateShowTime once the bubble is actually shown.
        int showTime = WaitBubbleHelper.getShowTime();

        bubbleConfig = WaitBubbleHelper.getBubbleConfig(showTime, timeoutTips);
        if (bubbleConfig == null) {
            resetTimeoutHint();
            return;
        }
        int triggerTime = bubbleConfig.getTriggerTimeInt();
        if (bubbleConfig.isBubbleOpen() && triggerTime > 0) {
            scheduleBubble(showTime, bubbleConfig);
        } else {
            Logger.i("WaitD", "触发时间为0或引导ui开关未开启");
            resetTimeoutHint();
        }
    }

    /**
     * The delay is the trigger time minus the time already dispatched, in seconds, with a minimum
     * of 1. For example, trigger 120 and dispatched 30 gives 90, posted as 90000 ms. Dispatched
     * 150 gives 1 s. Any exception is swallowed, and then no bubble is scheduled.
     */
    public void scheduleBubble(int showTime, BubbleConfig bubbleConfig) {
        if (bubbleConfig == null) {
            return;
        }
        try {
            int trigger = bubbleConfig.getTriggerTimeInt();
            long dispatchedTime = 0;
            if (pageData != null && pageData.mCallCar != null) {
                dispatchedTime = pageData.mCallCar.getDispatchedTime();
            }
            // The cast truncates the long to an int before the comparison with trigger.
            int divider = (int) dispatchedTime;
            int triggerTime = trigger > divider ? trigger - divider : 1;
            if (handler == null) {
                // Recreates the handler if it has been cleared, so posting never runs against
                // null.
                handler = new Handler(Looper.getMainLooper());
            }
            Runnable bubbleTask = new Runnable() {
                @Override
                public void run() {
                    showTimeoutHint(showTime, bubbleConfig);
                }
            };
            // The task keeps showTime and this config. clearPendingCallbacks (run for the TCP
            // dispatch commands) and onDestroy cancel it before it runs.
            handler.postDelayed(bubbleTask, triggerTime * 1000L);
        } catch (Throwable t) {
        }
    }

    /**
     * Applies the breathing theme, zooms the map to level 14 around the current camera target,
     * lowers the positioning view and shows the benefits bar sized from the current peek height.
     * Every shown caller passes this as fragment. Any throwable is printed and swallowed, leaving
     * the screen as it was.
     */
    private void startPriorityDispatch(WaitingFragment fragment, boolean showBenifitsBar, int type) {

        fragment.setBreathing(showBenifitsBar);
        //手动移动地图
        try {
            CaocaoLatLng position = mapFragment.getMap().getCameraPosition().getTarget();
            mapFragment.moveTo(position.lat, position.lng, 14);

            setPositioningMargin(1);
            int bottomHeight = bottomSheetBehavior.getPeekHeight();
            WaitingBenefitsBar.showBenefitsBars(this, bottomSheetBehavior, bottomHeight, findView(R.id.bs_wait_priority_dispatch_msg_bar), getContext(), showBenifitsBar, type);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapsed counterpart of showTimeoutHint: 430dp peek, 34dp tip layout, and the full image,
     * left image and text hidden.
     */
    public void resetTimeoutHint() {
        bottomSheetBehavior.setPeekHeight(SizeUtil.dpToPx(430));
        View mRLWaitTimeoutTip = findView(R.id.bs_wait_timeout_hit_layout);
        if (mRLWaitTimeoutTip != null) {
            ViewGroup.LayoutParams layoutParams = mRLWaitTimeoutTip.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(34);
            mRLWaitTimeoutTip.setLayoutParams(layoutParams);
        }
        findView(R.id.bs_wait_timeout_hit_image_full).setVisibility(View.GONE);
        findView(R.id.bs_wait_timeout_hit_image_left).setVisibility(View.GONE);
        findView(R.id.bs_wait_timeout_hit_text_layout).setVisibility(View.GONE);
    }

    /**
     * Does nothing unless both title and content are non-empty. Otherwise it expands the peek to
     * maxPeekHeight and the tip to 112dp, shows the three tip views, fills the text, records
     * showTime and reports the show event.
     */
    public void showTimeoutHint(int showTime, BubbleConfig bubbleConfig) {
        if (bubbleConfig == null) {
            return;
        }
        final String bubbleTitle = bubbleConfig.getTitle();  //标题
        final String bubbleContent = bubbleConfig.getContent(); //描述
        if (TextUtils.isEmpty(bubbleContent) || TextUtils.isEmpty(bubbleTitle)) {
            return;
        }
        bottomSheetBehavior.setPeekHeight(maxPeekHeight);
        View mRLWaitTimeoutTip = findView(R.id.bs_wait_timeout_hit_layout);
        if (mRLWaitTimeoutTip != null) {
            //标准高度是34
            ViewGroup.LayoutParams layoutParams = mRLWaitTimeoutTip.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(112);
            mRLWaitTimeoutTip.setLayoutParams(layoutParams);
        }
        findView(R.id.bs_wait_timeout_hit_image_full).setVisibility(View.VISIBLE);
        findView(R.id.bs_wait_timeout_hit_image_left).setVisibility(View.VISIBLE);
        findView(R.id.bs_wait_timeout_hit_text_layout).setVisibility(View.VISIBLE);
        TextView mTitle = findView(R.id.bs_wait_timeout_hit_title);
        TextView mTVTips = findView(R.id.bs_wait_timeout_hit_content);
        mTitle.setText(bubbleTitle);
        mTVTips.setText(bubbleContent);
        WaitBubbleHelper.updateShowTime(showTime);
        Tracker.showEvent("J163324", "");
    }

    /**
     * Switches the breath view theme and the second marker drawable together. Skipped while
     * breathView has not yet been found.
     */
    private void setBreathing(boolean isBreathing) {
        if (breathView == null) {
            return;
        }
        breathView.applyTheme(isBreathing);
        findView(R.id.img_middle_second).setBackgroundResource(isBreathing ? R.drawable.bs_map_svip_normal : R.drawable.bs_map_bubble_normal);
    }

    /**
     * Later code dereferences pageData and pageData.mCallCar without checks, so the bundle is
     * expected to hold a page data object created by newInstance.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        pageData = (WaitingPageData) bundle.getSerializable("waiting_page");
        presenter.setPageData(pageData);
    }

    /**
     * Relies on the views found in setListeners (callNowButton, hideButton, mapFragment). Sets
     * state 1, registers for push messages and EventBus, starts tracking, passes 5000 to
     * pollOrderStatus, queries designate rights and defers all map work until the map reports it
     * is loaded.
     */
    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        Tracker.event("F200058");
        currentState = 1;

        MessageDispatcher.register(this);

        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("param1", String.valueOf(pageData.mCallCar.getOrderNo()));
        Tracker.eventWithParams("J161131", null, extra);
        Tracker.pageStart(this, "J161131T");

        setClickListeners(findView(R.id.tv_cancel_car), findView(R.id.location), callNowButton, hideButton);
        presenter.pollOrderStatus(5000);
        presenter.queryDesignateRights(pageData.mCallCar.getOrderNo());
        EventBus.getDefault().register(this);
        // Moves the map's center point 82dp above the middle, clears old overlays, locks
        // scrolling, creates the element delegate, starts nearby-driver polling and centres on the
        // start point or the saved address.
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2, (MapHeightUtils.getMapViewHeight(mapFragment) / 2) - SizeUtil.dpToPx(82));
                mapFragment.clear(true);
                mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);
                mapElementDelegate = MapDelegateHelper.configureMapDelegate(mapFragment);
                presenter.startNearbyDriverPolling(0);
                if (pageData.mStart != null) {
                    mapFragment.moveTo(pageData.mStart.lat, pageData.mStart.lng, 15f);
                } else if (UserManager.getAddressInfo() != null) {
                    mapFragment.moveTo(UserManager.getAddressInfo().getLat(), UserManager.getAddressInfo().getLng(), 15f);
                }

                // sourceType 1 slides the card in and then plays the per-second loading sequence,
                // which ends in playDispatchAnimation. Any other source skips straight to the
                // timer and the second page.
                if (pageData.sourceType == 1) {
                    AnimationHelper.startBottomInAnimation(bottomWaitLayout, new EmptyAnimationListener() {

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            startLoadingAnimation();
                        }
                    });
                } else {
                    showDispatchedTimer();
                    showSecondPage();

                }
            }
        });
        requestLocationPermission();
    }

    /**
     * Unless the hosting activity reports page id 1, the whole activity is finished. Otherwise the
     * fragment stack is popped back to the home route and open dialogs are dismissed.
     */
    private void exitPage() {
        if (activity.getPageId() != 1) {
            activity.finish();
            return;
        }
        popBackStackTo("/business/homePageVc");
        presenter.dismissDialogs();
    }

    /**
     * The cancel deadline is orderTime plus waitTime seconds converted to milliseconds. For
     * example, an order at 10:00 with waitTime 600 shows 10:10.
     */
    private void updateCancelTip() {
        String willCancelString = activity.getString(R.string.bs_order_will_cancel);
        String orderTimeString = DateUtil2.formatHourMinute(pageData.mCallCar.getOrderTime() + pageData.mCallCar.getWaitTime() * 1000);
        willCancelString = MessageFormat.format(willCancelString, orderTimeString);

        SpannableString string = new SpannableString(willCancelString);
        // Colors the characters from index 1 up to the length of the time plus 1. A five-character
        // time such as "10:10" colors indices 1 to 5, so the time is expected at index 1 of the
        // formatted string.
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_ff19a67e)), 1, orderTimeString.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        willCancelText.setText(string);
    }

    /**
     * interval emits 0, 1, 2, … once per second starting immediately. take limits it to 3 ticks
     * for order types 5 and 6 and to 4 otherwise. For 5 and 6 the ticks are start image, over
     * image, then dispatch animation. Other types go start, end, over, then dispatch at tick 3.
     * Binding to the presenter lifecycle stops the ticks when that lifecycle ends.
     */
    private void startLoadingAnimation() {
        boolean isSpecial;
        // isSpecial is assigned inside the expression so the subscriber below can reuse it. Types
        // 5 and 6 also hide the end address in initData, which is why the end image is skipped for
        // them.
        int delta = ((isSpecial = pageData.mOrderType == 5 || pageData.mOrderType == 6) ? 3 : 4);
        // 每秒推进一步加载动画，最后一步切到派单动画
        Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(delta)
                .compose(presenter.bindToLifecycle())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        switch (aLong.intValue()) {
                            case 0:
                                ImageLoader.loadCircleImage(activity, R.drawable.bs_loading_wait, startImage);
                                break;
                            case 1:
                                ImageLoader.loadCircleImage(activity, R.drawable.bs_loading_wait, isSpecial ? overImage : endImage);
                                break;
                            case 2:
                                if (isSpecial) {
                                    playDispatchAnimation();
                                } else {
                                    ImageLoader.loadCircleImage(activity, R.drawable.bs_loading_wait, overImage);
                                }
                                break;
                            case 3:
                                if (isSpecial) {
                                    break;
                                }
                                playDispatchAnimation();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Starts the dispatch timer before the card slides out. The second page appears when the
     * slide-out ends, and showSecondPage slides the card back in.
     */
    private void playDispatchAnimation() {
        showDispatchedTimer();
        AnimationHelper.startBottomOutAnimation(bottomWaitLayout, new EmptyAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                showSecondPage();
            }
        });
    }

    /**
     * Starts the presenter countdown in the title from the call car's dispatched time and makes
     * the breath view visible and animated. updateCallCar calls it again with new order data.
     */
    private void showDispatchedTimer() {
        presenter.startCountdown(titleTimeText, pageData.mCallCar.getDispatchedTime());
        breathView.start();
        breathView.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the first page for the second, switches the map marker, sets state 2, starts queue
     * polling and the more-call timeout check, and slides the card in. For order type 2 with a
     * start point it also requests the timeout tip config for that city.
     */
    private void showSecondPage() {
        secondPageLayout.setVisibility(View.VISIBLE);
        findView(R.id.img_middle_first).setVisibility(View.GONE);
        findView(R.id.img_middle_second).setVisibility(View.VISIBLE);
        firstPageLayout.setVisibility(View.GONE);
        updateSelectedTypes();
        titleText.setText(activity.getString(R.string.bs_wait_title_second_first));

        UXImageView imageView = findView(R.id.iv_loading_2);
        ImageLoader.loadCircleImage(activity, R.drawable.bs_loading_car_2, imageView);

        currentState = 2;

        presenter.startQueuePolling(0);
        checkMoreCallTimeout(true);
        AnimationHelper.startBottomInAnimation(bottomWaitLayout, null);

        //预约单 检测一下引导
        if (pageData != null && pageData.mStart != null && pageData.mOrderType == 2) {
            presenter.loadTimeoutTipConfig(pageData.mStart.cityCode);
        }
    }

    /**
     * Ignored when there is no call order DTO or the order is queued. Otherwise it fixes the
     * coordinator margin and resets the peek to the default height before showing the prices.
     */
    public void updatePrices(ArrayList<EstimatePrice> prices) {
        if (pageData.mCallOrderDTO == null) {
            return;
        }
        if (isQueued) {
            return;
        }
        adjustBottomMargin();
        int peekHeight = getDefaultPeekHeight();
        // The peek height is only set when it differs, so repeated price updates do not re-layout
        // the sheet.
        if (peekHeight != 0 && bottomSheetBehavior.getPeekHeight() != peekHeight) {
            bottomSheetBehavior.setPeekHeight(peekHeight);
        }
        priceController.showPrices(prices);
    }

    /**
     * Shows the loading state first so the panel is not left showing old prices while the
     * presenter reloads.
     */
    protected void resetEstimate() {
        priceController.showLoadingState();
        presenter.loadEstimatePrices();
    }

    public void clearEstimate() {
        priceController.showError();

    }

    public void setEstimateList(ArrayList<EstimatePrice> prices) {
        priceController.showPriceList(prices);
    }

    /**
     * Locks map scrolling again, because notifyPresenterHidden unlocked it, and performs any exit
     * deferred by pendingExit.
     */
    @Override
    protected void onShown() {
        super.onShown();
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);
        if (pendingExit) {
            exitPage();
        }
    }

    public void showAd(AdInfo ad) {
        priceController.setAdInfo(ad);
    }

    public boolean isDispatchStage() {
        return currentState == 3 || currentState == 4;
    }

    /**
     * Recall view: state 4, positioning and bottom layouts hidden, call bar shown with the recall
     * label. The peek is set to the coordinator's measured height and the sheet state to 4. The
     * button is disabled while resetEstimate reloads prices.
     */
    public void showRecallState() {
        Tracker.event("F200059");
        currentState = 4;
        adjustBottomMargin();
        buttonController.updateForStatus(currentState);
        positioningLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        callBottomLayout.setVisibility(View.VISIBLE);
        callNowButton.setText("重新呼叫");

        int peekHeight = coordinatorLayout.getMeasuredHeight();
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setState(4);
        setCallNowEnabled(false);
        resetEstimate();
    }

    public void setCallNowEnabled(boolean enable) {
        callNowButton.setEnabled(enable);
    }

    /**
     * availableSpace is the positioning top minus the bottom layout's bottom plus the top bar
     * height. A result of zero or less becomes a negative top margin that lifts the coordinator.
     * For example, 300 - 500 + 150 gives -50. In state 4 the margin is always 0.
     */
    public void adjustBottomMargin() {
        int topMargin = 0;
        if (currentState != 4) {
            int availableSpace = positioningLayout.getTop() - bottomLayout.getBottom() + waitTopLayout.getMeasuredHeight();
            if (availableSpace <= 0) {
                topMargin = availableSpace;
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coordinatorLayout.getLayoutParams();
        params.topMargin = topMargin;
        coordinatorLayout.setLayoutParams(params);
    }

    /**
     * Returns to the first-page wording after the order was cancelled by the system. It clears the
     * queue flag, stops the breath view and countdown, and shows the failure dialog. The bubble
     * toast is used when the bubble's popup is open, otherwise empty text.
     */
    public void resetToFirstPage() {
        if (isAnimatingOut) {
            return;
        }
        isQueued = false;
        findView(R.id.rv_positioning).setVisibility(View.INVISIBLE);
        breathView.stop();
        breathView.setVisibility(View.INVISIBLE);
        presenter.stopCountdown();
        if (bubbleConfig != null && bubbleConfig.isPopOpen()) {
            Tracker.showEvent("J163325", "");
            presenter.showCallCarFailedDialog(bubbleConfig.getToast());
        } else {
            presenter.showCallCarFailedDialog("");
        }
        timeLayout.setVisibility(View.GONE);
        queueLayout.setVisibility(View.GONE);
        willCancelText.setVisibility(View.VISIBLE);
        titleText.setText(activity.getString(R.string.bs_wait_title_first));
    }

    /**
     * A null or empty description hides the coupon line instead of showing blank text.
     */
    public void setCouponDesc(String desc) {
        TextView view = findView(R.id.bs_wait_coupon_desc);
        if (!TextUtils.isEmpty(desc)) {
            view.setVisibility(View.VISIBLE);
            view.setText(desc);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void cancelCall() {
        Tracker.event("F200075");
        Tracker.event("J163250");
        presenter.showCancelCarDialog();
    }

    /**
     * Dialogs are dismissed after the replacement, so none stay attached to the page being left.
     */
    @Override
    public void replaceAndFinishWithAnim(CommonBaseFragment fragment, int enterAnim, int outAnim, int popEnter, int popOut) {
        super.replaceAndFinishWithAnim(fragment, enterAnim, outAnim, popEnter, popOut);
        presenter.dismissDialogs();

    }

    /**
     * Counts the prices marked isCall and joins the names of the first three with commas. "等" is
     * added when there are more than three, then the count. For example, four selected types A, B,
     * C and D give "A,B,C等4"; two types A and B give "A,B2".
     */
    protected void updateSelectedTypes() {
        if (pageData.mCallOrderDTO == null) {
            return;
        }
        ArrayList<ConfirmPrice> prices = pageData.mCallOrderDTO.serviceTypePrice;
        int totalChecked = 0;
        boolean moreThanOne = false;
        StringBuilder serviceTypes = new StringBuilder();
        for (ConfirmPrice price : prices) {
            if (!price.isCall) {
                continue;
            }
            ++totalChecked;
            if (totalChecked <= 3) {
                if (moreThanOne) {
                    serviceTypes.append(",");
                }
                serviceTypes.append(price.serviceTypeName);
                moreThanOne = true;
            }

        }
        if (totalChecked > 3) {
            serviceTypes.append("等");
        }
        serviceTypes.append(totalChecked);
        tipsText.setText(MessageFormat.format("已选择{0}个车型", serviceTypes.toString()));
    }

    /**
     * Sets isQueued, hides the call bar and shows the queue layout. The show event is tracked only
     * when the queue layout was not already visible. The estimate row follows isDisplayEstimate,
     * and a zero wait or rank leaves the previous text in place.
     */
    public void showQueue(QueueInfo.QueueInfoBean info) {
        isQueued = true;
        callBottomLayout.setVisibility(View.INVISIBLE);
        priceController.resetPriceList();
        titleText.setText(activity.getString(R.string.bs_wait_title_second));
        findView(R.id.rv_positioning).setVisibility(View.VISIBLE);
        if (queueLayout.getVisibility() != View.VISIBLE) {
            Tracker.showEvent("J161189", null);
        }
        timeLayout.setVisibility(info.isDisplayEstimate() ? View.VISIBLE : View.GONE);
        queueLayout.setVisibility(View.VISIBLE);
        String willCancelString = activity.getString(R.string.bs_order_will_cancel_queue);
        SpannableString string = new SpannableString(willCancelString);
        // Colors characters 2 to 5 of the queue cancel string, so the highlighted part is expected
        // at that fixed position in the resource.
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_ff19a67e)), 2, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        willCancelText.setText(string);
        if (info.getEstimateWaitMinutes() != 0) {
            waitText.setText(String.valueOf(info.getEstimateWaitMinutes()));
        }
        if (info.getRank() != 0) {
            rankText.setText(String.valueOf(info.getRank()));
        }
    }

    /**
     * Ignored when there is no call car, the page is finishing, the dispatch stage has been
     * reached, or the order number differs. The number is compared as text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelSystem(CancelSystem message) {
        if (pageData.mCallCar == null) {
            return;
        }
        if (needFinish) {
            return;
        }
        if (isDispatchStage()) {
            return;
        }
        if (!(pageData.mCallCar.getOrderNo() + "").equals(message.getOrderNo())) {
            return;
        }
        resetToFirstPage();
    }

    /**
     * Runs only once. It speeds up the breath view, moves the map center up by height pixels and
     * gives both markers the same bottom margin so they stay on the center point. For example,
     * height 200 puts the center at half the map height minus 200.
     */
    public void adjustMapCenter(int height) {
        if (isMapAdjusted) {
            return;
        }
        breathView.setFastSpeed();
        isMapAdjusted = true;
        mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2, MapHeightUtils.getMapViewHeight(mapFragment) / 2 - height);
        try {
            View mapIcon = findView(R.id.img_middle_first);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapIcon.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, height);
            mapIcon.setLayoutParams(layoutParams);
            View mapIcon_2 = findView(R.id.img_middle_second);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mapIcon_2.getLayoutParams();
            layoutParams2.setMargins(0, 0, 0, height);
            mapIcon_2.setLayoutParams(layoutParams2);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Replaces the call car data, then restarts the timer and cancel tip from it and passes 10000
     * to pollOrderStatus.
     */
    public void updateCallCar(CallCar callCar) {
        pageData.mCallCar = callCar;
        showDispatchedTimer();
        updateCancelTip();
        presenter.pollOrderStatus(10000);
    }

    public void updateMapElements(int distance, ArrayList<CaocaoMapElement> elements) {
        if (mapElementDelegate != null) {
            mapElementDelegate.updateElements(elements);
        }
    }

    /**
     * Only messages for this order are handled, and nothing runs after state is saved. Order
     * statuses 2, 3, 8, 9 and 12 ask the presenter to complete the order; every matching message
     * is tracked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessage(OrderMessage message) {
        if (pageData.mCallCar.getOrderNo() != message.getOrderNo()) {
            return;
        }
        if (isStateSaved()) {
            return;
        }
        Tracker.event("F200065");
        switch (message.getOrderStatus()) {
            case 2:
            case 3:
            case 8:
            case 9:
            case 12:
                presenter.completeOrder();
                break;
        }
    }

    /**
     * Only the first QueueUp for this order starts queue polling; later ones are dropped by the
     * isQueued check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queue(QueueUp queueUp) {
        if (pageData.mCallCar.getOrderNo() != queueUp.getOrderNo()) {
            return;
        }
        if (isQueued) {
            return;
        }
        isQueued = true;
        presenter.startQueuePolling(0);
    }

    /**
     * A socket (re)connection triggers an immediate status poll (0).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void soketSucess(SoketSuccess soketSuccess) {
        presenter.pollOrderStatus(0);
    }

    /**
     * A pay-bill event for this order triggers an immediate status poll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChange(PayBill payBill) {
        if (payBill.getOrderNo() != pageData.mCallCar.getOrderNo()) {
            return;
        }
        presenter.pollOrderStatus(0);
    }

    /**
     * After the same filters as cancelSystem, the page exits at once if it is the top fragment.
     * pendingExit is set in every matching case, so a hidden page exits on its next onShown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderCancel(EnventCancel enventCancel) {
        if (pageData.mCallCar == null) {
            return;
        }

        if (isDispatchStage()) {
            return;
        }
        if (!enventCancel.getOrderNo().equals(String.valueOf(pageData.mCallCar.getOrderNo()))) {
            return;
        }
        if (isTopFragment()) {
            exitPage();
        }
        pendingExit = true;
    }

    /**
     * A dispatcher message equal to the order number only sets pendingExit; the exit itself waits
     * for onShown.
     */
    @Override
    public void onMessage(String message) {
        if (isDispatchStage()) {
            return;
        }
        if (pageData.mCallCar == null || message == null) {
            return;
        }
        if (message.equals(pageData.mCallCar.getOrderNo() + "")) {
            pendingExit = true;
        }
    }

    /**
     * The call button applies the estimate prices in state 4 and otherwise submits a call. The
     * hide button finishes the page in state 4 and otherwise sets the bottom sheet to state 4.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel_car) {
            UXDetector.event("F200267");
            cancelCall();
        } else if (id == R.id.toolbar_bt_back) {
            isCacheEnabled();
        } else if (id == R.id.location) {
            if (pageData.mStart != null) {
                mapFragment.animateTo(pageData.mStart.lat, pageData.mStart.lng, 15f);
            } else if (UserManager.getAddressInfo() != null) {
                mapFragment.animateTo(UserManager.getAddressInfo().getLat(), UserManager.getAddressInfo().getLng(), 15f);
            }
        } else if (view == callNowButton) {
            UXDetector.event("F200268");
            if (currentState == 4) {
                presenter.applyEstimatePrices(priceController.getPrices());
            } else {
                submitCall(false);
            }
        } else if (view == hideButton) {
            if (currentState == 4) {
                finish();
            } else {
                bottomSheetBehavior.setState(4);
            }
        }
    }

    /**
     * notShowSucess is passed through unchanged; the prices and the pregnant-car choice come from
     * the panel.
     */
    protected void submitCall(boolean notShowSucess) {
        Tracker.event("F200064");
        presenter.confirmOrder(priceController.getPrices(), notShowSucess, priceController.isPregnantCarSelected());
    }

    /**
     * Lets a caller stop EventBus delivery before the fragment is destroyed; onDestroy unregisters
     * again.
     */
    public void beforeFinish() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removing the handler callbacks keeps a queued bubble task from touching views after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.notifyDestroy();
        }
    }

    /**
     * Despite its name, this finds and caches the views that initData, initView2 and the click
     * handling dereference. The map fragment comes from activity.resetMap(true), and the bottom
     * sheet behavior is attached to bottomWaitLayout. The call button starts disabled.
     */
    @Override
    protected void setListeners() {
        titleTimeText = findView(R.id.tv_title_time);
        mapFragment = activity.resetMap(true);
        breathView = findView(R.id.breathView);
        titleText = findView(R.id.tv_wait_title);
        tipsText = findView(R.id.tv_wait_tips);
        timeLayout = findView(R.id.ll_time);
        waitText = findView(R.id.tv_wait);
        queueLayout = findView(R.id.ll_queue);
        rankText = findView(R.id.tv_queue);
        namePhoneText = findView(R.id.tv_name_phone);
        willCancelText = findView(R.id.tv_will_cancel);
        bottomWaitLayout = findView(R.id.rv_bottom_wait);
        startImage = findView(R.id.img_start);
        endImage = findView(R.id.img_end);
        overImage = findView(R.id.img_over);
        firstPageLayout = findView(R.id.ll_first_page);
        secondPageLayout = findView(R.id.ll_second_page);
        bottomSheetBehavior = MyBottomSheetBehavior.from(bottomWaitLayout);
        coordinatorLayout = findView(R.id.coordinatorlayout);
        callNowButton = findView(R.id.tv_call_callnow);
        callBottomLayout = findView(R.id.rv_bottom_call);
        hideButton = findView(R.id.iv_top_hide);
        callNowButton.setEnabled(false);
        positioningLayout = findView(R.id.rv_positioning);
        bottomLayout = findView(R.id.ll_bottom);
        waitTopLayout = findView(R.id.rv_wait_top);

        SkinViewHelper.applyWaitBottomCardSkin(findView(R.id.bg_wait_card_top));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wait;
    }

    /**
     * The passenger line appears only when a phone is set and it differs from
     * UserManager.getPhone(). A null name becomes "" so the text does not read "null".
     */
    @Override
    protected void initData() {
        // The price and top-bar controllers share contentView with this fragment.
        buttonController = new WaitingTopBar(contentView, this);
        priceController = new CallMorePanel(contentView, this);
        ImageLoader.loadSquareImage(activity, R.drawable.bs_loading_wait, startImage);
        ImageLoader.loadSquareImage(activity, R.drawable.bs_loading_wait, endImage);
        ImageLoader.loadSquareImage(activity, R.drawable.bs_loading_wait, overImage);
        // Pay type 3 replaces the left label text.
        if (pageData.mPayType == 3) {
            final TextView left = findView(R.id.tv_left);
            left.setText(activity.getString(R.string.business_person_self));
        }

        // Order types 5 and 6 hide the end address row.
        if (pageData.mOrderType == 6 || pageData.mOrderType == 5) {
            final View llAddressEnd = findView(R.id.ll_address_end);
            llAddressEnd.setVisibility(View.GONE);
        }

        // Only sourceType 1 fills the start and end address lines from the page data.
        if(pageData.sourceType == 1) {
            final TextView tvAddressStart = findView(R.id.tv_address_start);
            tvAddressStart.setText(MessageFormat.format(activity.getString(R.string.bs_wait_start_address), pageData.startAddress));
            final TextView tvAddressEnd = findView(R.id.tv_address_end);
            tvAddressEnd.setText(MessageFormat.format(activity.getString(R.string.bs_wait_end_address), pageData.endAddress));
        }

        if (!TextUtils.isEmpty(pageData.phone) && !UserManager.getPhone().equals(pageData.phone)) { //是否代人乘车
            String text = activity.getString(R.string.bs_wait_passage);
            namePhoneText.setVisibility(View.VISIBLE);
            if (pageData.name == null) {
                pageData.name = "";
            }
            namePhoneText.setText(MessageFormat.format(text, pageData.name, pageData.phone));
        }
        updateCancelTip();
    }

    /**
     * Unregisters from push messages, dismisses presenter dialogs and ends page tracking.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageDispatcher.unregister(this);
        if (presenter != null) {
            presenter.dismissDialogs();
        }
        reportOrderTrack();
    }

    /**
     * Ends tracking when the page is hidden while finishing, as onDestroyView does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (needFinish) {
            if (hidden) {
                reportOrderTrack();
            }
        }
    }

    /**
     * Later resumes re-query designate rights; any throwable, such as from missing call car data,
     * is swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        try {
            if (null != presenter) {
                presenter.queryDesignateRights(pageData.mCallCar.getOrderNo());
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Applies only to order type 1 with a call order DTO and no queue. The wait is orderTime plus
     * moreCallWaitTime minus server time. For example, 1000000 + 60000 - 1030000 gives 30000 ms.
     * The timer then calls this with false, which forces the wait to 0 and refreshes the
     * estimates.
     */
    public void checkMoreCallTimeout(boolean fromQuery) {
        if (pageData.mCallOrderDTO == null || pageData.mOrderType != 1) {
            return;
        }
        if (isQueued) {
            return;
        }
        long nextTime = pageData.mCallCar.getOrderTime() +
                pageData.mCallCar.getMoreCallWaitTime() - DateUtil2.currentServerTimeMillis();
        if (!fromQuery) {
            nextTime = 0;
        }
        if (nextTime <= 0) {
            presenter.refreshEstimatePrices();
            return;
        }
        Observable.timer(nextTime, TimeUnit.MILLISECONDS)
                .compose(presenter.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        checkMoreCallTimeout(false);
                    }
                });
    }

    /**
     * Reports the isFinishing flag.
     */
    @Override
    public boolean isCacheEnabled() {
        return isFinishing;
    }

    /**
     * Toasts the number of added types when it is positive, refreshes the cancel tip, clears the
     * selected prices and forces an immediate estimate refresh, subject to the
     * checkMoreCallTimeout guards.
     */
    public void onMoreCarsAdded(int size) {
        if (size > 0) {
            ToastHelper.showMessage("已增加" + size + "种车型");
        }
        updateCancelTip();
        priceController.removeSelectedPrices();
        checkMoreCallTimeout(false);
    }

    /**
     * Null detail stops the user status upload. Otherwise the detail is kept, the upload starts
     * for its order number, and priority dispatch type 1 is shown.
     */
    public void handleOrderDetail(OrderDetail detail) {
        if (detail == null) {
            presenter.stopUserStatusUpload();
            return;
        }
        orderDetail = detail;
        detail.getPriorityDispatchDelaySec();
        detail.getPriorityDispatch();
        presenter.startUserStatusUpload(orderDetail.getOrderNo() + "");
        startPriorityDispatch(this, true, 1);
    }

    /**
     * Four command codes are handled; other commands are ignored. Each is tracked, logged,
     * filtered by isCurrentOrder and then updates orderDetail's free-dispatch value. Each calls
     * startPriorityDispatch and clears pending bubble callbacks. The cases differ in upload
     * control, the dialog, the toast and the rights query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tcpMessage(Msg message) {
        if (message == null) {
            return;
        }
        switch (message.getCmd()) {
            case -4501:
                RouteTrackHelper.trackEvent("F200454", message.getContent());
                Logger.i("waitF", "tcp 免费调度权益触发:" + message.getContent());
                if (!isCurrentOrder(message.getContent())) {
                    Logger.i("waitF", "tcp 免费调度权益触发:非当前订单");
                    return;
                }
                if (orderDetail != null) {
                    orderDetail.setFreeDispatch(1);
                }
                startPriorityDispatch(this, true, 1);
                clearPendingCallbacks();
                presenter.startUserStatusUpload(pageData.mCallCar.getOrderNo() + "");
                break;
            case -4502:
                RouteTrackHelper.trackEvent("F200455", message.getContent());
                Logger.i("waitF", "tcp 圈中司机:" + message.getContent());
                if (!isCurrentOrder(message.getContent())) {
                    Logger.i("waitF", "tcp 圈中司机:非当前订单");
                    return;
                }
                if (orderDetail != null) {
                    orderDetail.setFreeDispatch(2);
                }
                startPriorityDispatch(this, true, 2);
                clearPendingCallbacks();
                if (orderDetail != null) {
                    presenter.showFreeDispatchDialog(orderDetail);
                }
                break;
            case -4503:
                RouteTrackHelper.trackEvent("F200456", message.getContent());
                Logger.i("waitF", "tcp 免费调度，司机拒绝服务:" + message.getContent());
                if (!isCurrentOrder(message.getContent())) {
                    Logger.i("waitF", "tcp 司机拒绝服务:非当前订单");
                    return;
                }
                clearPendingCallbacks();
                presenter.stopUserStatusUpload();
                if (orderDetail != null) {
                    orderDetail.setFreeDispatch(1);
                }
                startPriorityDispatch(this, true, 1);
                ToastHelper.showMessage("抱歉，司机因故无法服务，正在为您重新调度");
                break;
            case -4504:
                RouteTrackHelper.trackEvent("F200457", message.getContent());
                Logger.i("waitF", "tcp 免费调度，长时间无司机:" + message.getContent());
                if (!isCurrentOrder(message.getContent())) {
                    Logger.i("waitF", "tcp 长时间无司机:非当前订单");
                    return;
                }
                presenter.stopUserStatusUpload();
                if (orderDetail != null) {
                    orderDetail.setFreeDispatch(3);
                }
                startPriorityDispatch(this, true, 3);
                clearPendingCallbacks();
                presenter.queryDesignateRights(pageData.mCallCar.getOrderNo());
                break;
        }
    }

    /**
     * Returns to state 2 with the positioning and bottom layouts visible and the default peek, and
     * sets the bottom sheet state to 4. The call bar is hidden until prices arrive, and the
     * more-call timeout check is scheduled again.
     */
    public void showMoreCarTypes() {
        currentState = 2;
        updateSelectedTypes();
        buttonController.updateForStatus(currentState);
        priceController.resetPriceList();
        positioningLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setPeekHeight(getDefaultPeekHeight());
        bottomSheetBehavior.setState(4);
        callBottomLayout.setVisibility(View.INVISIBLE);
        callNowButton.setText("呼叫更多车型");
        checkMoreCallTimeout(true);
    }

    /**
     * Passes the action and driver number to the presenter together with the current orderDetail,
     * which may still be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void useDispatchEvent(UseDispatchEvent useDispatchEvent) {
        if (useDispatchEvent == null) {
            return;
        }
        Logger.i("waitF", "useDispatchEvent 收到动态化弹窗路由数据，driverNo:" + useDispatchEvent.driverNo + " action:" + useDispatchEvent.action);

        String driverNo = useDispatchEvent.driverNo;
        String action = useDispatchEvent.action;
        presenter.selectDispatch(action, driverNo,orderDetail);
    }

    /**
     * Copies a new order number into both the call car and the detail. Order type 2 resets the
     * tip, shows positioning and re-runs showSecondPage, which restarts queue polling, before
     * requesting tip config. Other types only re-query designate rights.
     */
    public void refreshOrder(CallCar callCar) {
        if (callCar != null) {
            pageData.mCallCar.setOrderNo(callCar.getOrderNo());
            if (orderDetail != null) {
                orderDetail.setOrderNo(callCar.getOrderNo());
            }
        }

        if (pageData != null && pageData.mStart != null) {
            if (pageData.mOrderType == 2) {
                resetTimeoutHint();
                findView(R.id.rv_positioning).setVisibility(View.VISIBLE);
                showSecondPage();
                presenter.loadTimeoutTipConfig(pageData.mStart.cityCode);
            } else {
                Logger.i("WaitD", "继续叫车成功，当前订单非预约单");
                presenter.queryDesignateRights(pageData.mCallCar.getOrderNo());
            }
        }
    }

    /**
     * isAnimatingOut is set before the slide-out, so a cancel arriving during the animation does not
     * reset to the first page. clearAnimation stops any running animation first.
     */
    public void finishWithAnimation() {
        isAnimatingOut = true;
        bottomWaitLayout.clearAnimation();
        AnimationHelper.startBottomOutAnimation(bottomWaitLayout, new EmptyAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // finish runs only after the slide-out animation ends.
                finish();
            }
        });
    }

    /**
     * Fixed page type 1 for this page.
     */
    public int getPageType() {
        return 1;
    }
}
