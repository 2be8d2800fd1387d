/*
 * Shows a paged order history. requestData asks the presenter for a page, and onListLoaded puts
 * the in-progress orders from page 1 ahead of the paged rows. EventBus events either patch one
 * in-progress row or reload page 1. A tap opens a detail flow chosen by status and remembers the
 * row in selectedBean, so onShown can refresh that row's status once on return. A long press
 * confirms and then deletes through the presenter. The subscriber is registered in initView2 and
 * unregistered in onDestroyView.
 */
package cn.gartania.business.module.orderlist;

import android.os.Bundle;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.TripList;
import cn.gartania.biz.common.DTO.response.TripList.PagerBean.ListBean;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.business.module.OrderDetailFragment;
import cn.gartania.commom.DTO.EnventCancel;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.DTO.response.OrderMessage;
import cn.gartania.commom.DTO.response.PayBill;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.constant.BusinessTime;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.UserManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

/**
 * 历史订单
 */
@BusinessTime("F210019")
@Route(path = "/business/orderListFragment")
public class OrderListFragemnt extends BaseListFragment<OrderListPresenter, ListBean> {
    /**
     * In-progress orders from the latest page-1 response; these are the only rows that status
     * events update.
     */
    private List<ListBean> processingList;
    /**
     * Row last opened from the list; onShown refreshes its status once and then clears it.
     */
    private ListBean selectedBean;
    /**
     * Makes only the first requestData call of this instance delayed.
     */
    private boolean firstRequest = true;

    public static OrderListFragemnt newInstance() {
        Bundle args = new Bundle();
        OrderListFragemnt fragment = new OrderListFragemnt();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Searches only processingList, updates the first bean whose orderNo matches with the
     * presenter's label for the new status, and redraws that row; nothing happens when the list is
     * null or the order is only in the paged part.
     */
    private void updateOrderStatus(long orderNo, int orderStatus) {
        if (processingList == null) {
            return;
        }
        for (ListBean listBean : processingList) {
            if (listBean.getOrderNo() == orderNo) {
                listBean.setOrderStatus(orderStatus);
                listBean.setOrderStatusStr(presenter.getOrderStatusText(orderStatus));
                // indexOf returns -1 once the bean has left dataList (for example after a delete),
                // so no notify is sent for it.
                int position = dataList.indexOf(listBean);
                if (position >= 0) {
                    adapter.notifyItemChanged(position);
                }
                break;
            }
        }
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        // 开发票
        setClickListeners(toolbarRightText);
        // Registration lasts as long as the view, matching the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * The position comes from the long press that opened the dialog, so the delete is skipped if
     * the list has since shrunk below it.
     */
    public void removeItem(int position) {
        if (dataList.size() > position) {
            adapter.delete(position);
        }
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    /**
     * With both lists null, an empty DTO carrying only pageNo is passed on. Otherwise page 1
     * clears processingList and puts in-progress orders first. Example: page 1 with 2 in-progress
     * and 10 paged orders yields 12 rows, in-progress first. Page 2 yields only its paged rows and
     * keeps page 1's processingList.
     */
    public void onListLoaded(TripList result) {
        BaseListDTO<ListBean> dto = new BaseListDTO<>();
        dto.setPageNo(pageNo);
        // Calls getPager() without a null check; the presenter drops responses with a null pager
        // before calling this.
        if (result.getPager().getList() == null && result.getProcessing() == null) {
            onDataLoaded(dto);
            return;
        }
        if (pageNo == 1) {
            processingList = null;
        }
        dto.setList(new ArrayList<>());
        if (pageNo == 1 && result.getProcessing() != null && result.getProcessing().size() > 0) {
            processingList = result.getProcessing();
            dto.getList().addAll(processingList);
        }
        // hasNextPage is set only when the paged list is present; otherwise the DTO keeps its
        // default.
        if (result.getPager() != null && result.getPager().getList() != null) {
            dto.getList().addAll(result.getPager().getList());
            dto.setHasNextPage(result.getPager().isHasNextPage());
        }
        onDataLoaded(dto);
    }

    /**
     * Called after the presenter refreshes one order's status; it redraws only if the bean is
     * still in dataList.
     */
    public void refreshItem(ListBean bean) {
        int position = dataList.indexOf(bean);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Refreshes only the row opened last, once per return, because selectedBean is cleared
        // straight after.
        if (selectedBean != null) {
            presenter.refreshOrderStatus(selectedBean);
            selectedBean = null;
        }
    }

    /**
     * Delivered on the main thread, so the adapter notify inside updateOrderStatus runs on the UI
     * thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onOrderMessage(OrderMessage orderMessage) {
        updateOrderStatus(orderMessage.getOrderNo(), orderMessage.getOrderStatus());
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(getString(R.string.bs_my_order));
        toolbarRightText.setText(getString(R.string.openbill));
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new OrderListAdapter(activity, dataList, R.layout.item_order_list);
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this clears the base class flag pendingRefresh.
        pendingRefresh = false;
        return R.layout.fragment_order_list;
    }

    @Override
    protected void requestData(final int page) {
        // 首次加载延迟 300ms 再请求
        if (firstRequest) {
            firstRequest = false;
            // The timer is bound to the view lifetime, so no load is made if the view is destroyed
            // within the delay; later pages and refreshes call the presenter at once.
            Observable.timer(300L, TimeUnit.MILLISECONDS).compose(presenter.bindUntilDestroyView()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    presenter.loadOrderList(page);
                }
            });
        } else {
            presenter.loadOrderList(page);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the toolbar's right text is handled here; the click is tracked before the invoice
        // page opens with its title flag set to true.
        if (v.getId() == R.id.toolbar_right) {
            Tracker.click("J163129");

            String url = "offical/invoice/index";
            // The user id, token and company number are sent as query parameters to the invoice page.
            String params = MessageFormat.format("uid={0}&token={1}&companyNo={2}", UserManager.getUserId(),
                    UserManager.getToken(), UserManager.getCompanyNo());

            WebLinkHelper.openWebPageWithTitle(url + "?" + params, true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void orderCancel(EnventCancel event) {
        // Only the top fragment reloads; it resets to page 1, which also replaces processingList
        // in onListLoaded.
        if (!isTopFragment()) {
            return;
        }
        pageNo = 1;
        loadPage(1);
    }

    /**
     * 订单状态改变通知
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void orderStatusChange(PayBill orderStatus) {
        // PayBill events are handled exactly like OrderMessage: only a matching in-progress row
        // changes.
        updateOrderStatus(orderStatus.getOrderNo(), orderStatus.getOrderStatus());
    }

    @Override
    protected void initPresenter() {
        // The long press is consumed but ignored while the fragment is not visible. In the dialog,
        // the left button tracks param1 as "1" and closes. The right button deletes and tracks
        // param1 as "2" only while po is still in range.
        adapter.setChildLongClickListener(new BaseAdapter.OnChildLongClickListener() {
            @Override
            public boolean onLongClick2(BaseAdapter.BaseHolder holder, View v, final int po) {
                if (!isVisible()) {
                    return true;
                }
                Tracker.event("J163130", null);
                DialogUtils.showConfirm(activity, activity.getString(R.string.business_delete_confirm), null, activity.getString(R.string.cancel), activity.getString(R.string.confirm), true, true, false, true, new DialogUtils.DialogListener() {
                    @Override
                    public boolean onLeftClick() {
                        HashMap<String, String> m = new HashMap<>();
                        m.put("param1", "1");
                        Tracker.eventWithParams("J163131", null, m);
                        return super.onLeftClick();
                    }

                    @Override
                    public boolean onRightClick() {
                        if (dataList.size() > po) {
                            presenter.deleteOrder(po, dataList.get(po).getOrderNo());
                            HashMap<String, String> m = new HashMap<>();
                            m.put("param1", "2");
                            Tracker.eventWithParams("J163131", null, m);
                        }
                        return true;
                    }
                });
                return true;
            }
        }, R.id.item);
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View view, int position) {
                // Drops stale positions outside dataList before indexing into it.
                if (dataList.size() <= position || position < 0) {
                    return;
                }
                // Statuses 1, 2, 3, 5, 8, 9, 10, 11 and 12 open through the presenter's detail
                // request; 4, 6, 7, 13 and 14 push OrderDetailFragment directly. Any other status
                // does nothing and leaves selectedBean unchanged.
                switch (dataList.get(position).getOrderStatus()) {
                    case 2:
                    case 3:
                    case 1:
                    case 5:
                    case 11: // 改派中
                    case 9:
                    case 12:
                    case 10: // 待支付
                    case 8:
                        selectedBean = dataList.get(position);
                        presenter.showOrderDetail(dataList.get(position).getOrderNo());
                        break;
                    case 14:
                    case 13:
                    case 4: // 已取消
                    case 6:
                    case 7:
                        selectedBean = dataList.get(position);
                        pushFragment(OrderDetailFragment.newInstance(dataList.get(position).getOrderNo()));
                        break;
                    default:
                        break;
                }
            }
        }, R.id.item);
    }
}
