/*
 * Shows the passenger's orders as a paged list with pull-to-refresh and load-more. Pages come from
 * queryOrderList using pageIndex plus the server's nextPageInfo cursor and are appended to the
 * OrderListModel view model, whose LiveData observer copies the whole list into orders, the list
 * handed to the adapter. hasMore gates every request, so refreshList must reset it together with
 * the paging state. Tapping an item opens the detail screen with request code 12; when that screen
 * returns, only that order's status is queried again and updated in the adapter.
 */
package cn.belvivo.bus.order;

import android.app.Activity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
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
import cn.belvivo.bus.base.PageRecyclerViewAdapter;
import cn.belvivo.bus.base.RecyclerViewHelper;
import cn.belvivo.bus.base.OnItemClickListener;
import cn.belvivo.bus.utils.ActivityClickListener;
import cn.belvivo.bus.utils.BusConfig;
import cn.belvivo.bus.utils.H5Router;
import belvivo.sdk.basis.tool.utils.ListUtils;
import cn.belvivo.bus.order.adapter.BusOrderListAdapter;
import cn.belvivo.bus.order.entity.BusOrder;
import cn.belvivo.bus.order.entity.BusOrderInfo;
import cn.belvivo.bus.order.entity.BusOrderStatusInfo;
import cn.belvivo.bus.order.viewmodel.OrderListModel;
import cn.belvivo.bus.widget.DividerItemDecoration;
import cn.belvivo.bus.widget.EmptyView;
import cn.belvivo.bus.widget.SafeLinearLayoutManager;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

/**
 * 用户 订单列表
 */
@Route(path = "/bus/passenger_order_list")
public class OrderListActivity extends BusBaseActivity {

    private OrderListModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private BusOrderListAdapter adapter;
    /**
     * Passed to the adapter's constructor; the observer clears and refills this object instead of
     * replacing the reference.
     */
    private ArrayList<BusOrderInfo> orders = new ArrayList<>();
    /**
     * Number of pages loaded so far, sent as the next page number; 0 means the first page.
     */
    private int pageIndex = 0;
    /**
     * Becomes false once an empty first page or a page shorter than 10 arrives; loadOrders sends
     * nothing while it is false.
     */
    private boolean hasMore = true;
    /**
     * Cursor returned with each page and sent back with the next request; reset to empty on
     * refresh.
     */
    private String nextPageInfo = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();
        setContentView(R.layout.bus_order_list);
        initViews();
        initListeners();
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 12 matches the code used when opening the detail screen, whose finish always returns
        // RESULT_OK with its orderId.
        if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            if (data != null) {
                String orderId = data.getStringExtra("orderId");
                if (!TextUtils.isEmpty(orderId)) {
                    loadOrderStatus(orderId);
                }
            }
        }
    }

    protected void initViewModel() {
        OrderListModel.OrderListModelFactory factory = new OrderListModel.OrderListModelFactory("1111");
        viewModel = new ViewModelProvider(this, factory).get(OrderListModel.class);
        viewModel.setLifecycle(getLifecycle());
        viewModel.getOrders().observe(this, new Observer<ArrayList<BusOrderInfo>>() {
            @Override
            public void onChanged(@Nullable ArrayList<BusOrderInfo> result) {
                onOrdersChanged(result);
            }

            public void onOrdersChanged(@Nullable ArrayList<BusOrderInfo> result) {
                // Clears and refills the list the adapter was given, then notifies it of the full
                // current contents.
                orders.clear();
                orders.addAll(result);
                adapter.notifyDataSetChanged();
            }

        });
        // The first load counts as a refresh, so the swipe spinner is shown here instead of the
        // loading dialog, which loadOrders skips for refreshes.
        refreshLayout.setRefreshing(true);
        loadOrders(true);
    }

    /**
     * 获取订单当前状态
     */
    private void loadOrderStatus(String orderId) {
        BusApi.queryOrderStatus(BusConfig.getCityCode(), orderId)
                .bindLifecycle(this)
                .subscribe(new ApiCallback<BusOrderStatusInfo>() {
                    @Override
                    protected void onCCSuccess(BusOrderStatusInfo result) {
                        onStatusLoaded(result);
                    }

                    protected void onStatusLoaded(BusOrderStatusInfo result) {
                        // Only the matching row's status changes; a failure leaves the row as it
                        // was and shows no message.
                        adapter.updateOrderStatus(result);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void loadOrders(final boolean isRefresh) {
        // Used for both refresh and load-more; nothing happens while hasMore is false.
        if (hasMore) {
            if (!isRefresh) {
                showLoading();
            }
            BusApi.queryOrderList(BusConfig.getCityCode(), pageIndex, nextPageInfo)
                    .bindLifecycle(this)
                    .subscribe(new ApiCallback<BusOrder>() {
                        @Override
                        protected void onCCSuccess(BusOrder result) {
                            onOrdersLoaded(result);
                        }

                        protected void onOrdersLoaded(BusOrder result) {
                            // An empty first page ends paging without touching the view model.
                            // Otherwise a full page keeps paging open: 10 items give hasMore true
                            // and pageIndex 1, while 7 items set hasMore to false.
                            if (ListUtils.isEmpty(result.getOrderList()) && pageIndex == 0) {
                                hasMore = false;
                            } else {
                                // On refresh the view model is cleared only once new data arrives,
                                // just before the new page is appended.
                                if (isRefresh) {
                                    viewModel.clearOrders();
                                }
                                nextPageInfo = result.getExtraInfo();
                                pageIndex++;
                                hasMore = result.getOrderList().size() == 10;
                                viewModel.appendOrders(result.getOrderList());
                            }
                            updateEmptyView();
                            if (!isRefresh) {
                                adapter.loadMoreComplete();
                            }
                        }

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            super.onFailed(errCode, errMsg);
                            ToastUtil.showMessage(errMsg);
                            // A failed refresh replaces the list with the retry view; a failed
                            // load-more is only reported to the adapter.
                            if (isRefresh) {
                                showLoadError();
                            } else {
                                adapter.loadMoreError();
                            }
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            dismissDialog();
                            // Only a refresh started the swipe spinner, so only a refresh stops
                            // it.
                            if (isRefresh) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    });
        }
    }

    /**
     * Reads orders, the list the view model observer fills.
     */
    private void updateEmptyView() {
        if (ListUtils.isEmpty(orders)) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmpty(R.string.bus_my_order_list_empty, R.drawable.bus_img_default_order);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadError() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showRetry(R.string.bus_load_fail, R.drawable.bus_img_default_load, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // hasMore is reset before loading, otherwise the guard in loadOrders would block a refresh
        // after the last page has been reached.
        hasMore = true;
        orders.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        nextPageInfo = "";
        loadOrders(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void doFinish() {
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        refreshLayout = findViewById(R.id.bus_order_list_refresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.bus_color_ff0f9b70));

        recyclerView = findViewById(R.id.bus_order_list_rv);
        emptyView = findViewById(R.id.bus_order_list_empty);

        TextView title = findViewById(R.id.topbar_title);
        title.setText(R.string.bus_my_order_list);
        TextView rightMenu = findViewById(R.id.topbar_right_menu);
        rightMenu.setText(R.string.bus_my_order_list_invoice);
        rightMenu.setVisibility(View.VISIBLE);

        RecyclerViewHelper.setup(recyclerView);
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(this));
        adapter = new BusOrderListAdapter(this, orders, 1);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setDivider(getResources().getDrawable(R.drawable.bus_item_height));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Gives the adapter the current hasMore value, and each load-more request goes through
        // loadOrders(false), which uses the loading dialog instead of the swipe spinner.
        adapter.setLoadMoreListener(new PageRecyclerViewAdapter.LoadMoreListener() {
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
            public void onRefresh() {
                refreshList();
            }
        });
    }

    /**
     * 初始化事件
     */
    private void initListeners() {
        //返回按钮
        findViewById(R.id.topbar_back).setOnClickListener(new ActivityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
        findViewById(R.id.topbar_right_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackSdk.onClick("");
                // The invoice page URL carries the company name and the current city code as query
                // parameters.
                H5Router.open(BusConfig.getH5BaseUrl() + "bus-h5/invoice/choose?companyId=" +
                        BusConfig.getCompanyName() +
                        "&cityCode=" +
                        BusConfig.getCurrentCityCode());
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TrackSdk.onClick("");
                //item 的所有点击跳转详情页面，其余事件不做区分
                long orderId = adapter.getItem(position).getOrderId();
                // Request code 12 sends the detail screen's result back to onActivityResult, which
                // refreshes just this order's status.
                Router.build("/bus/passenger_order_detail").withString("orderId", String.valueOf(orderId)).navigate(OrderListActivity.this, 12);
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.topbar_back) {
            finish();
        }
    }
}
