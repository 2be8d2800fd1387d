/*
 * Turns an order's status into the page fragment that shows it, and fetches order details from the
 * server. requestOrderDetail subscribes to the detail request, records the gap between server and
 * device clocks, optionally swaps the current fragment for the page from createPageByStatus, and
 * reports to an OrderCallback. queryOrderDetail is the fetch-only form. switchToOrderPage and
 * replaceWithOrderPage build the page the same way and differ only in the navigation call they
 * make.
 */
package cn.gartania.biz.common.second;

import android.os.Bundle;
import android.text.TextUtils;

import belvivo.sdk.router.Router;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.page.WaitingPageData;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.R;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

public class OrderPageFactory {

    /**
     * Picks a routed fragment by order status and packs its arguments. Status 1 gets a
     * waiting-page bundle, and statuses 2, 3, 8, 9, 11 and 12 get the whole detail. Statuses 4, 6,
     * 7, 13, 14, 5 and 10 get only the order number. Any other status returns null, which both
     * navigation helpers treat as a reason to do nothing.
     */
    public static BaseFragment createPageByStatus(OrderDetail detail, CallCar mCallCar) {
        switch (detail.getOrderStatus()) {
            case 1: {
                // A passed-in CallCar is reused and mutated: its order number is overwritten with
                // this order's, so the caller's object changes too.
                if (mCallCar == null) {
                    mCallCar = new CallCar();
                }
                mCallCar.setOrderNo(detail.getOrderNo());
                WaitingPageData data = new WaitingPageData();
                data.mCallCar = mCallCar;
                data.name = detail.getWhoName();
                data.mPayType = detail.getOwner();
                data.phone = detail.getWhoTel();
                data.mOrderType = detail.getOrderType();
                data.startAddress = detail.getStartLoc();
                data.appCallBackInfo = detail.getCallbackInfo();
                data.preRuleReceiptId = detail.getConditionRuleReceiptId();
                if (!TextUtils.isEmpty(detail.getCallbackInfo())) {
                    // Callback info that fails to parse is ignored. The three guide fields then
                    // keep their defaults, and the rest of the page data is still sent.
                    try {
                        CallOrderDTO dto = JSON.parseObject(detail.getCallbackInfo(), CallOrderDTO.class);
                        data.guide_areaIndex = dto.guide_areaIndex;
                        data.guide_routeName = dto.guide_routeName;
                        data.guide_ruleId = dto.guide_ruleId;
                    } catch (Throwable e) {
                    }
                }
                {
                    // The start point uses the order's start coordinates, and its city code comes
                    // from the cost city.
                    LocationInfo info = new LocationInfo(detail.getOrderStartLt(), detail.getOrderStartLg(), 0);
                    info.cityCode = detail.getCostCity();
                    data.mStart = info;
                }
                BaseFragment fragment = (BaseFragment) Router.getFragment("/business/dispatchVc");
                Bundle bundle = new Bundle();
                // Each target reads its own key: "waiting_page" here, "order_message" or
                // "order_no" in the other branches.
                bundle.putSerializable("waiting_page", data);
                fragment.setArguments(bundle);
                return fragment;
            }
            case 2:
            case 8:
            case 3:
            case 9:
            case 11:
            case 12: {
                BaseFragment fragment = (BaseFragment) Router.getFragment("/business/serviceFragment");
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_message", detail);
                fragment.setArguments(bundle);
                return fragment;
            }
            case 4:
            case 14:
            case 13:
            case 7:
            case 6: {
                BaseFragment fragment = (BaseFragment) Router.getFragment("/business/orderDetailVc");
                Bundle bundle = new Bundle();
                bundle.putLong("order_no", detail.getOrderNo());
                fragment.setArguments(bundle);
                return fragment;
            }
            case 5:
            case 10: {
                BaseFragment fragment = (BaseFragment) Router.getFragment("/business/payViewVc");
                Bundle bundle = new Bundle();
                bundle.putLong("order_no", detail.getOrderNo());
                fragment.setArguments(bundle);
                return fragment;
            }
            default:
                return null;
        }
    }

    /**
     * load the order detail without switching the current page
     */
    public static <W extends BaseFragment, T extends BasePresenter2<?>>
    void queryOrderDetail(T presenter, W fragment, long orderNo, final OrderCallback callback) {
        // With switchPage false only the callback sees the result, and the animated flag goes
        // unused.
        requestOrderDetail(presenter, fragment, orderNo, false, false, callback);
    }

    /**
     * Only onSuccess must be implemented; the failure and finish hooks do nothing by default.
     */
    public static abstract class OrderCallback {
        public abstract void onSuccess(OrderDetail orderDetail);

        public void onFailed2(int code, String message) {
        }

        public void onFinish2() {
        }
    }

    public static <W extends BaseFragment, T extends BasePresenter2<?>>
    void requestOrderDetail(T presenter, final W fragment, long orderNo, final boolean switchPage, final boolean animated,
                            final OrderCallback callback) {
        Observable observable = BusinessApi.getInstance().fetchOrderDetail(orderNo, "appCompleteOrder");
        // Without a presenter the request is not bound to any view lifecycle.
        if (presenter != null) observable = observable.compose(presenter.bindUntilDestroyView());
        observable.subscribe(new BusinessSubscriber<OrderDetail>(true) {
            @Override
            protected void onCCSuccess(OrderDetail orderDetail) {
                if (null != orderDetail && orderDetail.getCurrentTime() > 0) {
                    // Stores server time minus device time, which
                    // DateUtil2.currentServerTimeMillis adds back. A server time of 1,000,500 ms
                    // against a device time of 1,000,000 ms stores 500. A missing or zero server
                    // time leaves the previous offset in place.
                    RetrofitClient.getInstance().getConfig().getServerTimeInfo().timeOffset = orderDetail.getCurrentTime() - System.currentTimeMillis();
                }
                // The callback still runs when the detail is null, so onSuccess implementations
                // must handle null.
                if (switchPage && orderDetail != null) replaceWithOrderPage(fragment, orderDetail, animated);
                if (null != callback) {
                    callback.onSuccess(orderDetail);
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                if (null != callback) {
                    callback.onFailed2(code, msg);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // A caller that supplies a callback takes over hiding the loading dialog. With no
                // callback, both the fragment's activity loading and the current loading are
                // hidden here.
                if (null != callback) {
                    callback.onFinish2();
                } else {
                    DialogUtils.hideLoading(fragment.activity);
                    DialogUtils.hideLoadingCurrent();
                }
            }
        });
    }

    /**
     * switch the order status page by order detail
     *
     * @param detail
     */
    public static void switchToOrderPage(BaseFragment context, OrderDetail detail, boolean animated) {
        BaseFragment orderPage = createPageByStatus(detail, null);
        if (orderPage == null) return;
        // Animated mode uses right-in/left-out slides plus the reverse pair for going back;
        // otherwise all four animation ids are 0.
        if (animated) {
            context.replaceAndFinishWithAnim(orderPage, R.anim.page_anim_right_in, R.anim.page_anim_left_out, R.anim.page_anim_left_in, R.anim.page_anim_right_out);
        } else {
            context.replaceAndFinishWithAnim(orderPage, 0, 0, 0, 0);
        }
    }

    /**
     * switch the order status page by order detail
     *
     * @param detail
     */
    public static void replaceWithOrderPage(BaseFragment context, OrderDetail detail, boolean animated) {
        BaseFragment orderPage = createPageByStatus(detail, null);
        if (orderPage == null) return;
        // Animated mode pushes the page; otherwise it navigates with no animation.
        if (animated) {
            context.pushFragment(orderPage);
        } else {
            context.navigateToNoAnim(orderPage);
        }
    }
}
