/*
 * Network side of the order list. It loads trip pages with a fixed status filter in descending
 * order, deletes orders, opens order detail and re-fetches one order's status. Each result goes
 * back through fragment.onListLoaded, removeItem or refreshItem. List and delete requests are
 * bound to the view's lifetime and the status refresh to the hide event. getOrderStatusText maps
 * status codes to the labels that the fragment also uses for event updates.
 */
package cn.gartania.business.module.orderlist;

import belvivo.sdk.detector.UXDetector;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.OrderStatus;
import cn.gartania.biz.common.DTO.response.TripList;
import cn.gartania.biz.common.DTO.response.TripList.PagerBean.ListBean;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.OrderPageFactory;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.TimeTracker;
import cn.gartania.commom.util.ToastHelper;

import com.belvivo.rxretrofit.BaseEntity;

import rx.Subscription;

class OrderListPresenter extends BasePresenter2<OrderListFragemnt> {
    /**
     * Holds only the latest list request, so a new page request can cancel one still in flight.
     */
    private Subscription requestSubscription;

    public OrderListPresenter(OrderListFragemnt fragment) {
        super(fragment);
    }

    public void loadOrderList(int page) {
        // 每次有新请求过来时，取消上次的请求
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        // The status filter string and the DESC order are passed to the API exactly as given.
        requestSubscription = BusinessApi.getInstance().fetchTripList(page, "2,4,6,7,11,13,14", "DESC").compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<TripList>() {
            @Override
            protected void onCCSuccess(TripList result) {
                // A null result or a null pager is dropped without calling onListLoaded, which
                // keeps getPager() non-null for the fragment.
                if (result == null || result.getPager() == null) {
                    return;
                }
                fragment.onListLoaded(result);
            }

            @Override
            protected boolean onBizError(BaseEntity bizError) {
                //埋点
                UXDetector.event("F200285");
                return super.onBizError(bizError);
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                // Adds a tap-to-reload footer message on top of the base failure handling.
                fragment.showFooterMessage("网络连接错误,点击重新加载");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Reports the load timer under the fragment's timerKey and stops the
                // pull-to-refresh indicator.
                TimeTracker.reportTimer(fragment.timerKey, "F210020");
                fragment.stopRefreshing();
            }
        });
    }

    public void deleteOrder(final int po, long orderNo) {
        // The loading dialog shown here is hidden in onFinish; on success the row at po is
        // removed, with removeItem checking the range again.
        DialogUtils.showLoading(fragment.activity);
        // The order number is sent as its decimal string.
        BusinessApi2.getInstance().deleteOrderFromAppList("" + orderNo).compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<String>(true) {
            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoading(fragment.activity);
            }

            @Override
            protected void onCCSuccess(String result) {
                ToastHelper.showMessage(fragment.activity.getString(R.string.business_delete_success));
                fragment.removeItem(po);
            }
        });
    }

    public void showOrderDetail(long orderNo) {
        DialogUtils.showLoadingCurrent();
        // Shows the loading dialog, then hands the detail request to OrderPageFactory with this
        // presenter and the fragment.
        OrderPageFactory.requestOrderDetail(this, (BaseFragment) fragment, orderNo, true, true, null);

    }

    public void refreshOrderStatus(final ListBean bean) {
        // Bound until hide, so a response arriving after the fragment is hidden is not applied to
        // the row.
        BusinessApi.getInstance().fetchOrderStatus(bean.getOrderNo()).compose(bindUntilHide()).subscribe(new BusinessSubscriber<OrderStatus>() {
            @Override
            protected void onCCSuccess(OrderStatus result) {
                byte status = result.getOrderStatus();
                // The byte status widens to int for this comparison; an unchanged status skips
                // both the label update and the redraw.
                if (bean.getOrderStatus() == status) {
                    return;
                }
                bean.setOrderStatus(status);
                bean.setOrderStatusStr(getOrderStatusText(result.getOrderStatus()));
                fragment.refreshItem(bean);
            }
        });
    }

    /**
     * 显示订单服务状态
     */
    protected String getOrderStatusText(int orderStatus) {
        // 2 maps to 待服务; 5 and 10 to 待支付; 4, 13 and 14 to 已取消; 6 and 7 to 已完成; 9 and 12 to 接驾中; 11
        // to 改派中. Every other code, such as 1, 3 or 8, becomes 行程中.
        String orderStatusText = "";
        switch (orderStatus) {
            case 2:// 2:待服务
                orderStatusText = "待服务";
                break;
            case 5:
            case 10:
                orderStatusText = "待支付";
                break;
            case 4:// 订单取消
            case 13:
            case 14:
                orderStatusText = "已取消";
                break;
            case 6:
            case 7:
                orderStatusText = "已完成";
                break;
            case 9: // 接驾中
            case 12:
                orderStatusText = "接驾中";
                break;
            case 11: // 改派中
                orderStatusText = "改派中";
                break;
            default:
                orderStatusText = "行程中";
                break;
        }
        return orderStatusText;
    }
}
