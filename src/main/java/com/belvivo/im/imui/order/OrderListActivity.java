/*
 * Shows the current user's orders in a dimmed screen that slides in from the bottom, and returns
 * the order the user taps to the caller. refresh() fetches the first page of 20 with an empty
 * cursor and replaces the list. loadMore() fetches the next page with the cursor saved from the
 * previous reply and appends it. Both methods share hasMore and queryInfo, and the adapter's
 * load-more helper reads hasMore, so another page is requested only after a full page came back.
 * Each reply is flattened into one list in a fixed order: in-service orders, then waiting orders,
 * then finished ones, with the first two groups tagged with a service status for the adapter.
 */
package com.belvivo.im.imui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.recycler.ObjectUtils;
import belvivo.sdk.recycler.adapter.OnItemClickListener;
import belvivo.sdk.recycler.adapter.PageRecyclerViewAdapter;
import belvivo.sdk.recycler.widget.DividerItemDecoration;
import belvivo.sdk.recycler.widget.EmptyView;
import belvivo.sdk.recycler.widget.RefreshLayout;
import belvivo.sdk.track.Tracker;

import com.belvivo.im.ImAppInfo;
import com.belvivo.im.R;
import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.IMOrderResult;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListActivity extends AppCompatActivity implements View.OnClickListener{
    private EmptyView mEmptyView;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderListAdapter mOrderListAdapter;
    /**
     * Paging cursor taken from getBizNumInfo of the last successful reply; refresh() always sends
     * an empty string instead, which starts again from the first page.
     */
    private String queryInfo = "";
    /**
     * Set after every successful reply to whether that reply was a full page of 20, and read by
     * canLoadMore, so it alone decides whether loadMore is offered again.
     */
    private boolean hasMore = true; //是否有下一页

    /**
     * Requests the next 20 orders after the saved cursor and appends them; the request runs on the
     * IO scheduler and both callbacks run on the main thread, where the adapter may be changed.
     */
    private void loadMore() {
        ImServer.server()
                .getOrderList(BasicInfoManager.getInstance().getUid(), 20, queryInfo, ImAppInfo.getOrderType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CCSubscriber<IMOrderResult>() {

                    @Override
                    protected void onFailed(int i, String msg) {
                        // On failure hasMore and queryInfo keep their old values, so the next
                        // loadMore asks for the same page again.
                        super.onFailed(i, msg);
                        // 加载更多失败
                        mOrderListAdapter.onLoadMoreFailed();

                    }

                    @Override
                    protected void onCCSuccess(IMOrderResult imOrderResult) {
                        // Counts every order in the reply, treating a missing or empty group as 0.
                        // Example: 8 waiting, 2 in service and 10 finished give 20, so hasMore is
                        // true; 3 + 0 + 5 = 8 gives false and paging stops; more than 20 also
                        // gives false.
                        int total = (ObjectUtils.isEmpty(imOrderResult.getWaitService()) ? 0 : imOrderResult.getWaitService().size()) +
                                (ObjectUtils.isEmpty(imOrderResult.getInService()) ? 0 : imOrderResult.getInService().size()) +
                                (ObjectUtils.isEmpty(imOrderResult.getFinished()) ? 0 : imOrderResult.getFinished().size());
                        hasMore = total == 20;
                        // Stored before any rows are added so the next loadMore continues after
                        // this page.
                        queryInfo = imOrderResult.getBizNumInfo();
                        // Groups are appended as in-service, waiting, finished, so that is the
                        // on-screen order within each page; finished orders keep whatever service
                        // status the server sent.
                        if(!ObjectUtils.isEmpty(imOrderResult.getInService())) {
                            //给服务中的订单添加标识，供adapter使用
                            for (IMOrder order : imOrderResult.getInService()) {
                                order.setServiceStatus(2);
                            }
                            mOrderListAdapter.addAll(imOrderResult.getInService());
                        }
                        if (!ObjectUtils.isEmpty(imOrderResult.getWaitService())) {
                            //给待服务的订单添加标识，供adapter使用
                            for (IMOrder order : imOrderResult.getWaitService()) {
                                order.setServiceStatus(1);
                            }
                            mOrderListAdapter.addAll(imOrderResult.getWaitService());
                        }
                        if (!ObjectUtils.isEmpty(imOrderResult.getFinished())) {
                            mOrderListAdapter.addAll(imOrderResult.getFinished());
                        }
                        // Reported after all groups are appended, also when the reply held no
                        // orders.
                        mOrderListAdapter.onLoadMoreSuccess();
                    }
                });
    }

    /**
     * Reloads from the first page: resets the adapter's paging state, requests 20 orders with an
     * empty cursor and, on success, replaces the whole list. It runs at start, on pull-to-refresh
     * and from the retry button.
     */
    private void refresh() {
        mOrderListAdapter.resetState();
        ImServer.server().getOrderList(BasicInfoManager.getInstance().getUid(), 20, "", ImAppInfo.getOrderType()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CCSubscriber<IMOrderResult>() {

                    @Override
                    protected void onFailed(int i, String msg) {
                        super.onFailed(i, msg);
                        // The failure view's click handler shows loading again and calls
                        // refresh(), so the user can retry any number of times.
                        mEmptyView.resetAsFailed(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.showLoading();
                                refresh();
                            }
                        });
                        // Stops the swipe spinner here and in the success path, or it would keep
                        // spinning.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onCCSuccess(IMOrderResult imOrderResult) {
                        int total = (ObjectUtils.isEmpty(imOrderResult.getWaitService()) ? 0 : imOrderResult.getWaitService().size()) +
                                (ObjectUtils.isEmpty(imOrderResult.getInService()) ? 0 : imOrderResult.getInService().size()) +
                                (ObjectUtils.isEmpty(imOrderResult.getFinished()) ? 0 : imOrderResult.getFinished().size());
                        hasMore = total == 20;
                        // Cleared only once a reply arrives, so the old rows stay visible while
                        // the request is in flight.
                        mOrderListAdapter.clear();
                        queryInfo = imOrderResult.getBizNumInfo();
                        // When all three groups are missing or empty, the empty state is shown
                        // instead of a blank list; the empty view is hidden only when at least one
                        // order was added.
                        if (ObjectUtils.isEmpty(imOrderResult.getWaitService()) &&
                                ObjectUtils.isEmpty(imOrderResult.getFinished()) &&
                                ObjectUtils.isEmpty(imOrderResult.getInService())) {
                            // 空数据
                            mEmptyView.showEmpty(R.string.im_data_empty_info, R.drawable.recycler_blank_img_err);

                        } else {
                            // Same tagging and group order as loadMore, so the first page and
                            // later pages sort alike.
                            if (!ObjectUtils.isEmpty(imOrderResult.getInService())) {
                                //给服务中的订单添加标识，供adapter使用
                                for (IMOrder order : imOrderResult.getInService()) {
                                    order.setServiceStatus(2);
                                }
                                mOrderListAdapter.addAll(imOrderResult.getInService());
                            }
                            if (!ObjectUtils.isEmpty(imOrderResult.getWaitService())) {
                                //给待服务的订单添加标识，供adapter使用
                                for (IMOrder order : imOrderResult.getWaitService()) {
                                    order.setServiceStatus(1);
                                }
                                mOrderListAdapter.addAll(imOrderResult.getWaitService());
                            }
                            if (!ObjectUtils.isEmpty(imOrderResult.getFinished())) {
                                mOrderListAdapter.addAll(imOrderResult.getFinished());
                            }
                            mEmptyView.hide();
                        }

                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Opens the list for a result, so the selected order comes back through the caller's
     * onActivityResult with requestCode; the transition override follows startActivityForResult so
     * it applies to this opening.
     */
    public static void startOrderList(Activity context, int requestCode) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.sdk_im_bottom_in, R.anim.sdk_im_bottom_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same animation pair as the opening, so closing by back, by the top area or by a
        // selection all animate alike.
        overridePendingTransition(R.anim.sdk_im_bottom_in, R.anim.sdk_im_bottom_out);
    }

    @Override
    public void onClick(View v) {
        // The back icon and the area above the sheet both close the screen without setting a
        // result.
        if(v.getId()==R.id.iv_back || v.getId() == R.id.iv_top_space) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons over a transparent fill; this ImmersionBar state is released again
        // in onDestroy.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, android.R.color.transparent) //在根布局加 paddingtop为statusHeight
                .init();
        // Dims whatever lies behind this window to half strength; the params are changed, the dim
        // flag added and the params written back before the layout is set.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5F;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        setContentView(R.layout.im_activity_order_list);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_top_space).setOnClickListener(this);

        // Pull-to-refresh always restarts from the first page and drops the saved cursor.
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The special passenger app gets a white top-rounded sheet, 24dp side padding and a
        // divider between rows. Other apps get a grey sheet and 8dp padding with no divider, and
        // there the adapter uses driver rows that draw their own card backgrounds.
        if(ImAppInfo.isSpecialPassengerApp()) {
            ((View) refreshLayout.getParent()).setBackgroundResource(R.drawable.sdk_im_shape_white_top_r16);
            recyclerView.setPadding(SizeUtil.dpToPx(24), 0,SizeUtil.dpToPx(24), 0);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
            itemDecoration.setDrawable(new ColorDrawable(getResources().getColor(R.color.im_color_e7e7e8)));
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            ((View) refreshLayout.getParent()).setBackgroundResource(R.drawable.sdk_im_shape_efeff3_top_r16);
            recyclerView.setPadding(SizeUtil.dpToPx(8), 0,SizeUtil.dpToPx(8), 0);
        }

        // The adapter is created before the helpers are attached and before refresh() runs,
        // because every callback writes into it.
        mOrderListAdapter = new OrderListAdapter(this);
        mOrderListAdapter.setNoMoreFooterStr(getResources().getString(R.string.im_item_no_more));
        recyclerView.setAdapter(mOrderListAdapter);

        // The adapter asks canLoadMore before calling onLoadMore, and hasMore is the only thing
        // that helper checks.
        mOrderListAdapter.setOnLoadMoreHelper(new PageRecyclerViewAdapter.OnLoadMoreHelper() {

            @Override
            public boolean canLoadMore() {
                // 是否还有更多
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                loadMore();
            }
        });

        mOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the tapped order's biz code, order number and app type to the tracker,
                // then hands the order back under the select_order extra.
                IMOrder order = mOrderListAdapter.getItemInfo(position);
                Map<String, String> userinfo = new HashMap<>();
                userinfo.put("param1", order.getBiz()+"");
                userinfo.put("param2", order.getOrderNo());
                userinfo.put("param3", ImAppInfo.getAppType());
                Tracker.track("E050609", null, userinfo);

                Intent intent = new Intent();
                intent.putExtra("select_order", order);
                // -1 is the platform's RESULT_OK value, which the caller receives together with
                // the select_order extra.
                setResult(-1, intent);
                finish();
            }
        });

        // Loading is shown before the first request; refresh() later switches the view to empty,
        // failed or hidden.
        mEmptyView = findViewById(R.id.emptyview);
        mEmptyView.showLoading(); //显示加载图标
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }
}
