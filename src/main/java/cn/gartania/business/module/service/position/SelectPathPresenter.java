/*
 * Drives a bottom panel that offers the rider an alternative route during a trip, and reports
 * whether the driver's switch to it succeeded. Order updates arrive through updateOrder, which
 * stores the order that every other method reads and may trigger a query for optional routes; the
 * result comes back through selectPathEstimate, which stores the route info and may slide the
 * panel in. A confirm tap submits the route and starts a wait that ends through setAwaitingSwitch
 * and a later updateOrder, or by timeout. The route info stored here is also handed to the caller
 * of requestRoutes, and a tap on a route comes back through onRouteSelected.
 */
package cn.gartania.business.module.service.position;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastCustomUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.businessview.util.ViewUtils2;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.business.DTO.route.select.OptionalRouteInfo;
import cn.gartania.business.R;
import cn.gartania.business.helper.PathOrderPrefs;
import cn.gartania.business.module.service.ServiceFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPathPresenter implements SelectPathWrap.Callback {

    /**
     * Values of the order's select-path status that updateOrder compares against to end a pending
     * switch; requestRoutes also treats the switched status as "no more routes to offer".
     */
    public static int STATUS_SWITCHED = 2;
    public static int STATUS_SWITCH_FAILED = 3;

    private View rootView;
    private ServiceFragment fragment;
    private CountDownTimer autoCloseTimer;
    private CountDownTimer switchTimer;
    private SelectPathListener listener;
    private OptionalRouteInfo routeInfo;
    private CaocaoOnMarkerClickListener markerClickListener;
    private PositionTag callback;
    private TextView titleView;
    private TextView routeMsgView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    private OrderDetail order;
    /**
     * True from the start of the slide-in until hideSelectPath, so a second showSelectPath updates
     * text and handlers without replaying the entrance animation.
     */
    private boolean showing;
    /**
     * Set on confirm and cleared only by a switch result in updateOrder, the switch timeout, or
     * setAwaitingSwitch(false); while set, further confirm taps are ignored.
     */
    private boolean switching;

    @Override
    public OptionalRouteInfo requestRoutes(CaocaoOnMarkerClickListener markerClickListener, PositionTag callback) {
        this.markerClickListener = markerClickListener;
        this.callback = callback;
        if (order != null && order.getSelectPathStatus() == STATUS_SWITCHED) {
            return null;
        }
        return routeInfo;
    }

    /**
     * Looks up the panel's text views once; rootView must contain all these ids.
     */
    public SelectPathPresenter(View rootView, ServiceFragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
        titleView = rootView.findViewById(R.id.tv_select_path_title);
        routeMsgView = rootView.findViewById(R.id.tv_select_path_msg);
        messageView = rootView.findViewById(R.id.tv_select_path_message);
        cancelView = rootView.findViewById(R.id.tv_select_path_cancel);
        confirmView = rootView.findViewById(R.id.tv_select_path_confirm);
    }

    @Override
    public void onRouteSelected(OptionalRouteInfo.OptionalRoute route, OptionalRouteInfo optionalRouteInfo) {
        showSelectPath(route, true, optionalRouteInfo);
    }

    /**
     * Reads the remaining time from the stored routeInfo rather than an argument, so
     * selectPathEstimate must have stored info with a snapshot first. Differences of 120 seconds
     * or less are phrased as unchanged; larger ones are cut to whole minutes. Example: route 1500
     * s against 1200 s remaining gives 300 s, so 5 minutes, worded as added because the route is
     * slower.
     */
    public String buildRouteDesc(OptionalRouteInfo.OptionalRoute route, String routeDetail) {
        OptionalRouteInfo.EtaInfoSnapshot etaInfo = routeInfo.getEtaInfoSnapshot();

        StringBuilder sb = new StringBuilder();

        long diffSeconds = Math.abs(route.getAllTime() - etaInfo.getRemainTime());
        sb.append("预估");
        if (diffSeconds > 120) {
            sb.append("时间");
            String timeStr = "";

            long timeDiff = diffSeconds / 60;
            timeStr = timeDiff + "分钟";

            if (route.getAllTime() < etaInfo.getRemainTime()) {
                sb.append("节省");
            } else {
                sb.append("增加");
            }

            sb.append(timeStr);
        } else {
            sb.append("时间不变");
        }
        sb.append("，" + routeDetail);
        return sb.toString();
    }


    /**
     * showByClick separates a user tap on a route from the automatic prompt; it picks the tracking
     * event here and in reportSelectPath, and the title below.
     */
    private void showSelectPath(final OptionalRouteInfo.OptionalRoute route, final boolean showByClick, final OptionalRouteInfo optionalRouteInfo) {
        Logger.i("SelectPathH", "call showSelectPath");
        UXDetector.event("J46004480");

        if (!showing) {
            showing = true;

            // The panel starts 194dp below its resting place and slides up to 0; hideSelectPath
            // slides it back by the same amount.
            int targetTrans = ViewUtils2.dp2px(194);
            rootView.setVisibility(View.VISIBLE);
            rootView.setTranslationY(targetTrans);

            rootView.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the panel is fully up, the fragment's own bottom content is pushed
                    // 500dp down out of view; hideSelectPath puts it back to 0.
                    fragment.getBottomContentView().setTranslationY(ViewUtils2.dp2px(500));
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).translationY(0).start();

            if (showByClick) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("param1", String.valueOf(order.getOrderNo()));
                Tracker.trackShow("F5783149", null, params);
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("param1", String.valueOf(order.getOrderNo()));
                Tracker.trackShow("F5783152", null, params);
            }
        }

        // Handlers are rebound on every call so the confirm action always submits the route from
        // the latest call.
        rootView.findViewById(R.id.iv_select_path_close_layout).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelectPath();
            }
        }));

        cancelView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelectPath();
                ToastCustomUtil.info("司机将继续按原路线行驶");
            }
        }));
        confirmView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UXDetector.event("J46004484");

                if (switching) {
                    return;
                }
                switching = true;
                fragment.showLoadingDialog(false);
                // Type-5 routes are submitted with 50 instead of the default 60.
                int filterRule = 60;

                if (route.getCalculateRouteType() == 5) {
                    filterRule = 50;
                }

                // Needs a non-null order, so updateOrder must have run first; the outcome comes
                // back later through setAwaitingSwitch and updateOrder.
                fragment.createPresenter().submitRoute(String.valueOf(order.getOrderNo()), order.getBizExtInfo(), filterRule, route.getEstimateId(), route);

                reportSelectPath(route, showByClick, optionalRouteInfo);
            }
        }));

        // One 10-second timer is reused; a repeat call cancels and restarts it, so each new route
        // gets the full countdown.
        if (autoCloseTimer == null) {
            autoCloseTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, never below 1: at 9500 ms it reads 9, and a final
                    // tick at 400 ms would read 1 rather than 0.
                    cancelView.setText("取消 (" + Math.max(millisUntilFinished / 1000, 1) + "s)");
                }

                @Override
                public void onFinish() {
                    // Letting the countdown run out does the same as tapping cancel: the panel
                    // closes and the driver keeps the original route.
                    hideSelectPath();
                    ToastCustomUtil.info("司机将继续按原路线行驶");
                }
            };
        } else {
            autoCloseTimer.cancel();
        }
        autoCloseTimer.start();

        // The avoidance title is used only for the automatic prompt with choose-route type 2 and a
        // snapshot present; taps and other types get the generic title.
        if (!showByClick && optionalRouteInfo.getEtaInfoSnapshot() != null && optionalRouteInfo.getChooseRouteType() == 2) {

            long saveMinunt = (optionalRouteInfo.getEtaInfoSnapshot().getRemainTime() - route.getAllTime()) / 60;

            titleView.setText("找到避堵路线，比原路线快");
            routeMsgView.setVisibility(View.VISIBLE);
            routeMsgView.setText(buildRouteDesc(route, route.getSceneDesc()));

            // The extra message is shown only when the route has a positive estimated cost and the
            // user is not the owner driver.
            if (route.getEstimateCost() > 0) {
                if (fragment.isOwnerDriver()) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                }
            } else {
                messageView.setVisibility(View.GONE);
            }
        } else {
            titleView.setText("发现新路线");
            routeMsgView.setVisibility(View.VISIBLE);
            routeMsgView.setText(buildRouteDesc(route, route.getSceneDesc()));

            if (route.getEstimateCost() > 0) {
                if (fragment.isOwnerDriver()) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                }
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the auto-close countdown so a closed panel does not fire its close toast later.
     */
    private void hideSelectPath() {
        Logger.i("SelectPathH", " call closeSelectRouteView");

        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
        showing = false;

        int targetTrans = ViewUtils2.dp2px(194);

        // The bottom content is restored at once, before the panel has finished sliding away.
        fragment.getBottomContentView().setTranslationY(0);

        // animate() returns the view's single animator, so this listener replaces the one set on
        // showing and the view only becomes GONE after the slide-down ends.
        rootView.animate().translationY(targetTrans).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Builds the tracking payload for a confirm tap. Each route is written as tag、time
     * difference、distance difference against the original route. Example: 1200 s and 8000 m
     * remaining, a route of 900 s and 9000 m gives "tag、300、1000". Any exception, such as a
     * missing snapshot, is only printed, so reporting cannot stop the submission.
     */
    private void reportSelectPath(OptionalRouteInfo.OptionalRoute route, boolean show, OptionalRouteInfo optionalRouteInfo) {
        try {

            Map<String, String> params = new HashMap<String, String>();

            int remainTime = optionalRouteInfo.getEtaInfoSnapshot().getRemainTime();
            int remainDistance = optionalRouteInfo.getEtaInfoSnapshot().getRemainDistance();

            String routeSelStr = route.getClassifyTag() + "、"
                    + (int) Math.abs(route.getAllTime() - remainTime) + "、"
                    + Math.abs(route.getAllLength() - remainDistance);


            // The original route is written as its remaining time and distance with no tag.
            String route1Str = remainTime + "、" + remainDistance;

            String route2Str = "";
            String route3Str = "";

            List<OptionalRouteInfo.OptionalRoute> optionalRoutes = optionalRouteInfo.getOptionalRoutes();

            for (OptionalRouteInfo.OptionalRoute o : optionalRoutes) {

                String classifyTag = o.getClassifyTag();
                int chaDistance = Math.abs(o.getAllLength() - remainDistance);

                String route4Str = classifyTag + "、" + (int) Math.abs(o.getAllTime() - remainTime) + "、" + chaDistance;

                // Only the first two optional routes are reported, as route2 and route3; later
                // ones are dropped, and both stay empty when the list is empty.
                if (TextUtils.isEmpty(route2Str)) {
                    route2Str = route4Str;
                } else if (TextUtils.isEmpty(route3Str)) {
                    route3Str = route4Str;
                }
            }

            params.put("orderNo", String.valueOf(order.getOrderNo()));
            params.put("routeSel", routeSelStr);
            params.put("route1", route1Str);
            params.put("route2", route2Str);
            params.put("route3", route3Str);

            if (show) {
                Tracker.trackClick("F5783150", null, params);
            } else {
                Tracker.trackClick("F5783153", null, params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Deprecated
    public boolean isShowing() {
        return showing;
    }

    /**
     * Returns without storing anything when no order has been set yet, so routes arriving before
     * the first updateOrder are discarded.
     */
    public void selectPathEstimate(OptionalRouteInfo optionalRouteInfo, EstimatePrice estimatePrice) {
        if (order == null) {
            return;
        }

        Logger.i("SelectPathH", "call selectPathEstimate");

        // Stored before any check, so requestRoutes and buildRouteDesc see this info even when no
        // prompt is shown.
        this.routeInfo = optionalRouteInfo;

        if (fragment != null) {
            fragment.startRouteSelect();
        }

        if (optionalRouteInfo != null && optionalRouteInfo.getChooseRouteType() == 2) {
            // The prompt appears automatically only when the stored show-order is not yet this
            // order's number.
            if (order.getOrderNo() != PathOrderPrefs.getShowOrder()) {
                OptionalRouteInfo.EtaInfoSnapshot etaInfo = optionalRouteInfo.getEtaInfoSnapshot();
                List<OptionalRouteInfo.OptionalRoute> optionalRoutes = optionalRouteInfo.getOptionalRoutes();

                if (etaInfo != null && optionalRoutes != null) {
                    // Picks the first route flagged as recommended that is faster than the
                    // remaining time, records the order so it is not prompted again, and shows it
                    // once.
                    for (OptionalRouteInfo.OptionalRoute route : optionalRoutes) {
                        if (route.isRecommendFlag() && route.getAllTime() < etaInfo.getRemainTime()) {
                            PathOrderPrefs.setShowOrder(order.getOrderNo());
                            showSelectPath(route, false, optionalRouteInfo);
                            break;
                        }
                    }
                }
            }
        }

        // The route-list exposure is tracked on every call that has a snapshot and at least one
        // route, whether or not the panel was shown.
        if (optionalRouteInfo != null) {

            OptionalRouteInfo.EtaInfoSnapshot etaInfo = optionalRouteInfo.getEtaInfoSnapshot();
            List<OptionalRouteInfo.OptionalRoute> optionalRoutes = optionalRouteInfo.getOptionalRoutes();

            if (etaInfo != null && optionalRoutes != null && optionalRoutes.size() > 0 && order != null) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("param1", String.valueOf(order.getOrderNo()));
                Tracker.trackShow("F5783154", null, params);
            }
        }
    }


    /**
     * Called with true while the submitted switch is awaited and with false to abandon it. In both
     * cases the panel is hidden.
     */
    public void setAwaitingSwitch(boolean isSelectPath) {
        if (isSelectPath) {
            if (switchTimer == null) {
                // A single 5-second wait; when it runs out with no result from updateOrder, the
                // switch is treated as failed and the listener hears false.
                switchTimer = new CountDownTimer(5000, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        Logger.i("SelectPathH", "confirmSelectPathTimer onFinish");
                        switching = false;
                        fragment.dismissDialogs();

                        ToastCustomUtil.error("路线切换失败", "司机将继续按原路线行驶");
                        if (listener != null) {
                            listener.onSwitchResult(false);
                        }

                        Tracker.trackEvent("F5783236", null);
                    }
                };
            } else {
                // Restarting the timer on a repeat call gives each submission a full 5 seconds.
                switchTimer.cancel();
            }
            switchTimer.start();

            hideSelectPath();
        } else {
            switching = false;
            fragment.dismissDialogs();

            hideSelectPath();
        }
    }

    /**
     * The order must be non-null: it is dereferenced at once and kept for all later methods.
     */
    public void updateOrder(OrderDetail order) {
        this.order = order;
        // Optional routes are queried only for order status 3 with no completed switch; otherwise
        // no query is made and only startRouteSelect is called.
        if (order.getOrderStatus() == 3 && order.getSelectPathStatus() != SelectPathPresenter.STATUS_SWITCHED) {
            fragment.createPresenter().queryOptionalRoute(order.getCostCity(), order);
        } else {
            fragment.startRouteSelect();
            Logger.i("SelectPathH", "updateOrder not queryOptionalRoute");
        }

        // Settles a pending switch from the order's status. Any status other than switched or
        // failed leaves the wait and the 5-second timer running.
        if (switching) {
            Logger.i("SelectPathH", "updateOrder isSelectPath true");

            if (order.getSelectPathStatus() == SelectPathPresenter.STATUS_SWITCHED) {
                // Cancelling the timeout here keeps it from also reporting a failure after the
                // success.
                if (switchTimer != null) {
                    switchTimer.cancel();
                }

                fragment.dismissDialogs();
                switching = false;

                ToastCustomUtil.succ("路线切换成功", "司机将按新路线行驶");

                if (listener != null) {
                    listener.onSwitchResult(true);
                }

                fragment.startRouteSelect();
                fragment.stopRouteSelect();

                Map<String, String> params = new HashMap<String, String>();
                params.put("param1", String.valueOf(order.getOrderNo()));
                params.put("param2", "1");
                // Success and failure share this tracking event, told apart by param2: 1 for
                // switched, 2 for failed.
                Tracker.trackClick("F5783151", null, params);
            } else if (order.getSelectPathStatus() == SelectPathPresenter.STATUS_SWITCH_FAILED) {
                Logger.i("SelectPathH", "updateOrder isSelectPath false");

                if (switchTimer != null) {
                    switchTimer.cancel();
                }
                fragment.dismissDialogs();
                switching = false;

                ToastCustomUtil.error("路线切换失败", "司机将继续按原路线行驶");
                if (listener != null) {
                    listener.onSwitchResult(false);
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("param1", String.valueOf(order.getOrderNo()));
                params.put("param2", "2");
                Tracker.trackClick("F5783151", null, params);
            }
        }
    }

    public void setOnSelectPathListener(SelectPathListener listener) {
        this.listener = listener;
    }

    /**
     * Receives true when the order reports the switch done and false on a failed status or on the
     * 5-second timeout.
     */
    public interface SelectPathListener {
        void onSwitchResult(boolean succ);
    }
}
