/*
 * Paged list with pull-to-refresh on a RecyclerView: subclasses supply the adapter and
 * requestData, then report back through onDataLoaded or, on failure, through showFooterMessage
 * with the network error text. refreshData and a pull-down load firstPageNo, and scrolling near
 * the end loads the next page. loadPage clears hasNextPage, so no further page is requested until
 * onDataLoaded sets it from the response. previousPageNo keeps the page from before a refresh, so
 * a failed refresh can return to it, and an error view replaces the list while it is empty.
 */
package cn.gartania.biz.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.util.ArrayList;

/**
 * 用于支持分页、下拉刷新和上拉加载的列表
 *
 * @param <T> 列表数据类型
 */
public abstract class BaseListFragment<E extends BasePresenter2, T> extends BaseFragment<E> {

    /**
     * Read from the application context when the fragment is built; the footer shows it once there
     * is no next page.
     */
    public String noDataText = CommonUtil.getContext().getString(R.string.NO_DATA);

    public int firstPageNo = 1;
    protected ArrayList<T> dataList = new ArrayList<T>();
    protected int pageNo = firstPageNo, previousPageNo;
    protected boolean hasNextPage = true, pendingRefresh, firstLoad;
    /**
     * Set when a failed refresh restores pageNo, so the footer retry reloads the first page.
     */
    protected boolean refreshFailed;
    protected View footerView;
    private LinearLayoutManager layoutManager;
    private TextView loadingText;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected BusinessErrorNoneView errorView;
    protected boolean refreshOffsetApplied = false;
    protected BaseAdapter adapter;

    private void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    /**
     * 创建adapter
     *
     * @return 列表适配器
     */
    protected abstract BaseAdapter createAdapter();

    /**
     * 请求数据
     *
     * @param pageNo 页码
     */
    protected abstract void requestData(int pageNo);

    /**
     * 初始化Presenter
     */
    protected void initPresenter() {}

    /**
     * 初始化视图
     *
     * @param savedInstanceState 之前存储的数据
     */
    @Override
    protected void initView2(Bundle savedInstanceState) {
        // A tap on the error view reloads the current pageNo.
        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Saves the current page before jumping back to the first one, so a failed refresh
                // can restore it.
                previousPageNo = pageNo;
                loadPage(pageNo = firstPageNo);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 接近列表末尾时加载下一页
                if (hasNextPage && layoutManager.findLastCompletelyVisibleItemPosition() > dataList.size() - 3) {
                    showFooterMessage("正在加载中...");
                    loadPage(++pageNo);
                }
            }
        });

        initPresenter();

    }

    /**
     * The footer is inflated once, and its text doubles as the retry button; loadingText stays
     * null until this runs, which showFooterMessage checks.
     */
    protected void addLoadingFooter() {
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_triplist_bottom,
                    recyclerView, false);
            loadingText = (TextView) footerView.findViewById(R.id.tv_loading);
            setClickListeners(loadingText);
            adapter.setFooterView(footerView);
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Loads here unless pendingRefresh is set, in which case onShown does the load.
        if (!pendingRefresh) {
            refreshData();
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (pendingRefresh) {
            refreshData();
        }
    }

    @Override
    protected void initData() {

        firstLoad = true;

        refreshLayout.setColorSchemeColors(Color.parseColor("#FF0F9B70"));

        // With no data yet, the error view is shown in status 4 in place of the list. Setting
        // refreshOffsetApplied makes the first onDataLoaded move the refresh indicator back to its
        // normal offset.
        if (dataList.size() == 0) {
            refreshOffsetApplied = true;
            if (firstLoad){
                setVisible(errorView);
                errorView.setPageStatus(4);
                refreshLayout.setVisibility(View.INVISIBLE);
            } else {
                refreshLayout.setProgressViewOffset(false, 0, SizeUtil.dpToPx(24.0F));
            }
            refreshLayout.setRefreshing(true);
            pageNo = firstPageNo;
        }

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // The footer is added here only when data is already present; otherwise onDataLoaded adds
        // it with the first items.
        if (footerView == null && dataList.size() > 0) {
            addLoadingFooter();
        }
    }

    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Every request passes through here and clears hasNextPage and refreshFailed first;
     * onDataLoaded or an error message sets them again.
     */
    protected void loadPage(int pageNo) {
        hasNextPage = false;
        refreshFailed = false;
        requestData(pageNo);
    }

    protected void hideLoadingFooter() {
        if (footerView == null) {
            return;
        }


        footerView.setVisibility(View.INVISIBLE);
    }

    protected void resetRefreshOffset() {
        if (refreshOffsetApplied) {
            refreshOffsetApplied = false;
            refreshLayout.setProgressViewOffset(false, SizeUtil.dpToPx(-48.0F), SizeUtil.dpToPx(24.0F));
        }
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        // Retry works only while the footer shows exactly the network error text set by
        // showFooterMessage; taps on any other footer text are ignored.
        if (v.getId() == R.id.tv_loading && loadingText.getText().toString().equals("网络连接错误,点击重新加载")) {
            retryFooterLoad();
        }
    }

    /**
     * The footer's retry: the page that failed, or the first page again after a failed refresh.
     */
    protected void retryFooterLoad() {
        // Example: at page 3, a refresh sets pageNo to 1 and previousPageNo to 3. Its failure
        // restores pageNo 3 and sets refreshFailed, so this tap sets pageNo back to 1 and retries
        // the refresh.
        if (refreshFailed) {
            previousPageNo = pageNo;
            pageNo = firstPageNo;
        }
        loadPage(pageNo);
        showFooterMessage("正在加载中...");
    }

    protected void retryLoad() {
        // During the first load the list stays hidden behind status 4; later loads show the list
        // with the refresh spinner.
        if (firstLoad){
            errorView.setPageStatus(4);
            refreshLayout.setVisibility(View.INVISIBLE);
        }else{
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(true);
        }
        loadPage(pageNo);
    }

    protected void refreshData() {
        recyclerView.scrollToPosition(0);// 定位到首页
        showRefreshing();
        previousPageNo = pageNo;
        loadPage(pageNo = firstPageNo);
    }

    protected void onDataLoaded(BaseListDTO<T> data) {
        resetRefreshOffset();
        refreshLayout.setVisibility(View.VISIBLE);
        setInvisible(errorView);

        // A null list restores the views but leaves hasNextPage false from loadPage, so scrolling
        // requests no more pages.
        if (data.getList() == null) {
            return;
        }

        // A first page replaces the data; any other page is appended.
        if (data.getPageNo() == firstPageNo) {// 如果是第一页, 则数据源清空
            recyclerView.scrollToPosition(0);// 定位到首页
            dataList.clear();
        }

        dataList.addAll(data.getList());

        if (dataList.size() > 0) {
            addLoadingFooter();
        }

        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }

        hasNextPage = data.isHasNextPage();
        // With no next page the footer shows noDataText, but on a first page the footer is hidden,
        // so a single-page list shows no end message.
        if (!hasNextPage) {
            showFooterMessage(noDataText);

            if (data.getPageNo() == firstPageNo) {
                hideLoadingFooter();
            }
        }

        // An empty result hides the list and shows the error view in status 1.
        if (dataList.size() == 0) {
            refreshLayout.setVisibility(View.INVISIBLE);
            errorView.setPageStatus(1);
            setVisible(errorView);
        }

        adapter.notifyDataSetChanged();
    }

    public void showFooterMessage(String msg) {
        if (msg.equals("网络连接错误,点击重新加载")) {
            if (dataList.size() == 0) {
                refreshLayout.setVisibility(View.INVISIBLE);
                setVisible(errorView);
                errorView.setPageError();
            }

            // A failed refresh over existing data keeps the old list: pageNo returns to
            // previousPageNo, and refreshFailed makes the footer retry reload the first page.
            if (pageNo == firstPageNo && dataList.size() > 0) {
                pageNo = previousPageNo;
                refreshFailed = true;
            }

        }
        if (loadingText != null) {
            loadingText.setText(msg);
        }
    }

    @Override
    protected void setListeners() {
        // Binds the three views that initView2, initData and the load methods use, so it must run
        // before them.
        recyclerView = (RecyclerView) findView(R.id.recycler_list);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipReshLayout);
        errorView = (BusinessErrorNoneView) findView(R.id.business_error);
    }

}
