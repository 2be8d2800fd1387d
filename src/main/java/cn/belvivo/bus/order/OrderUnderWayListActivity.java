/*
 * Shows the passenger's underway bus orders as a paged list with pull-to-refresh. onCreate builds
 * the views, wires the listeners and starts the first load. reloadOrders resets the paging state,
 * and loadOrders fetches one page, appends it to orderList and notifies the adapter; the adapter's
 * load-more listener asks hasMore and calls loadOrders(false) for later pages. Tapping an order
 * opens its detail screen with request code 12. When that screen returns RESULT_OK with an
 * orderId, only that order's status is fetched again and patched into its row, instead of
 * reloading the list.
 */
package cn.belvivo.bus.order;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.bus.R;
import cn.belvivo.bus.api.ApiCallback;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.base.BusBaseActivity;
import cn.belvivo.bus.base.OnItemClickListener;
import cn.belvivo.bus.base.PageRecyclerViewAdapter;
import cn.belvivo.bus.base.RecyclerViewHelper;
import cn.belvivo.bus.utils.ActivityClickListener;
import cn.belvivo.bus.utils.BusConfig;
import belvivo.sdk.basis.tool.utils.ListUtils;
import cn.belvivo.bus.order.adapter.BusOrderListAdapter;
import cn.belvivo.bus.order.entity.BusOrder;
import cn.belvivo.bus.order.entity.BusOrderInfo;
import cn.belvivo.bus.order.entity.BusOrderStatusInfo;
import cn.belvivo.bus.widget.DividerItemDecoration;
import cn.belvivo.bus.widget.EmptyView;
import cn.belvivo.bus.widget.SafeLinearLayoutManager;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

@Route(path = "/bus/passenger_order_underway_list")
public class OrderUnderWayListActivity extends BusBaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView orderRecyclerView;
    private EmptyView emptyView;
    private BusOrderListAdapter orderAdapter;

    /**
     * Backing list handed to the adapter in initViews; pages are appended to it, and reloadOrders
     * clears it.
     */
    private ArrayList<BusOrderInfo> orderList = new ArrayList<>();
    /**
     * Count of pages loaded so far and sent with each request; 0 means the next request asks for
     * the first page.
     */
    private int pageIndex = 0;
    /**
     * Value taken from the previous response's extra info and sent back with the next request;
     * null before the first page.
     */
    private String pageCursor;
    /**
     * Gate read by loadOrders and by the adapter's load-more listener; it must be set back to true
     * before a reload, or loadOrders returns at once.
     */
    private boolean hasMore = true;


    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The status bar is set up before the content view is set, and the same ImmersionBar is
        // destroyed again in onDestroy.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();
        setContentView(R.layout.bus_order_list);
        // initViews must run first, because initListeners and startInitialLoad both use the
        // adapter and the views it creates.
        initViews();
        initListeners();
        startInitialLoad();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.topbar_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12 matches the code passed to navigation in the item click listener, so
        // only returns from the order detail screen get here.
        if (resultCode == RESULT_OK && requestCode == 12) {
            if (data != null) {
                String orderId = data.getStringExtra("orderId");
                if (!TextUtils.isEmpty(orderId)) {
                    refreshOrderStatus(orderId);
                }
            }
        }
    }

    /**
     * setRefreshing(true) shows the spinner but does not call the OnRefreshListener, so the reload
     * is started by hand.
     */
    protected void startInitialLoad() {
        refreshLayout.setRefreshing(true);
        reloadOrders();
    }

    /**
     * Fetches the status of one order and hands it to the adapter, which redraws only the matching
     * row, and only when its status changed; failure and finish just defer to the base callback.
     */
    private void refreshOrderStatus(String orderId) {
        BusApi.getOrderStatus(BusConfig.getToken(), orderId)
                .bindActivity(this).execute(new ApiCallback<BusOrderStatusInfo>() {
            @Override
            protected void onCCSuccess(BusOrderStatusInfo data) {
                onStatusLoaded(data);
            }

            protected void onStatusLoaded(BusOrderStatusInfo orderInfo) {
                orderAdapter.updateOrderStatus(orderInfo);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * refresh is true for the first page, pull-to-refresh and retry, which use the swipe spinner
     * and the retry view. It is false for load-more, which shows a loading dialog and reports done
     * or error to the adapter's footer.
     */
    private void loadOrders(final boolean refresh) {
        if (!hasMore) {
            return;
        }
        if (!refresh) {
            showLoading();
        }
        BusApi.queryUnderwayOrderList(BusConfig.getToken(), pageIndex, pageCursor)
                .bindActivity(this)
                .execute(new ApiCallback<BusOrder>(true) {
                    @Override
                    protected void onCCSuccess(BusOrder data) {
                        onOrdersLoaded(data);
                    }

                    protected void onOrdersLoaded(BusOrder orders) {
                        // An empty first page ends paging and leaves the list untouched, so
                        // updateEmptyState then shows the empty view.
                        if (ListUtils.isEmpty(orders.getOrderList()) && pageIndex == 0) {
                            hasMore = false;
                        } else {
                            // The cursor and the page index only move forward when a page arrives.
                            // For example, a page of 7 after one full page sets pageIndex to 2 and
                            // hasMore to false.
                            pageCursor = orders.getExtraInfo();
                            pageIndex++;
                            // a full page of 10 means more pages may follow
                            hasMore = orders.getOrderList().size() == 10;
                            orderList.addAll(orders.getOrderList());
                            orderAdapter.notifyDataSetChanged();
                        }
                        // Runs in both branches, so the list and the empty view always match the
                        // current orderList.
                        updateEmptyState();
                        // Only load-more opened the footer's loading state, so only load-more
                        // closes it.
                        if (!refresh) {
                            orderAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ToastUtil.showMessage(msg);
                        if (refresh) {
                            // A failed refresh replaces the list with a retry view; a failed
                            // load-more keeps the rows and only marks the footer with an error.
                            showLoadError();
                        } else {
                            orderAdapter.loadMoreError();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so the dialog and the swipe spinner
                        // are never left showing.
                        dismissDialog();
                        if (refresh) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * The retry calls loadOrders(true) without resetting paging, so it goes on from the current
     * pageIndex and pageCursor.
     */
    private void showLoadError() {
        orderRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showRetry(R.string.bus_load_fail, R.drawable.bus_img_default_load, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrders(true);
            }
        });
    }

    private void updateEmptyState() {
        if (ListUtils.isEmpty(orderList)) {
            orderRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmpty(R.string.bus_my_order_list_empty, R.drawable.bus_img_default_order);
        } else {
            emptyView.setVisibility(View.GONE);
            orderRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The rows are cleared and the adapter notified before the request, so old rows never show
     * while the new first page loads.
     */
    private void reloadOrders() {
        hasMore = true;
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        pageIndex = 0;
        pageCursor = null;
        loadOrders(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void doFinish() {

    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.bus_order_list_refresh);
        refreshLayout.setColorSchemeColors(Color.parseColor("#FF0F9B70"));
        orderRecyclerView = (RecyclerView) findViewById(R.id.bus_order_list_rv);
        emptyView = (EmptyView) findViewById(R.id.bus_order_list_empty);
        ((TextView) findViewById(R.id.topbar_title)).setText(R.string.bus_my_order_underway_list);

        RecyclerViewHelper.setup(orderRecyclerView);
        orderRecyclerView.setLayoutManager(new SafeLinearLayoutManager(this));
        orderAdapter = new BusOrderListAdapter(this, orderList, 2);
        orderRecyclerView.setAdapter(orderAdapter);

        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        divider.setDivider(getResources().getDrawable(R.drawable.bus_item_height));
        orderRecyclerView.addItemDecoration(divider);

        // Lets the adapter's footer ask whether more pages exist and request the next one through
        // loadOrders(false).
        orderAdapter.setLoadMoreListener(new PageRecyclerViewAdapter.LoadMoreListener() {
            @Override
            public boolean hasMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                loadOrders(false);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadOrders();
            }
        });
    }

    private void initListeners() {
        findViewById(R.id.topbar_back).setOnClickListener(new ActivityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The order id is passed to the detail screen as a string, and request code 12
                // sends the result back to onActivityResult.
                TrackSdk.onClick("B010058");
                BusOrderInfo order = orderAdapter.getItem(position);
                long orderId = order.getOrderId();
                Router.build("/bus/passenger_order_detail").withString("orderId", String.valueOf(orderId))
                        .navigation(OrderUnderWayListActivity.this, 12);
            }
        });
    }
}
