/*
 * Paging adapter that takes over the footer slot with a frame holding loading, failed and no-more
 * views, and tracks one of four load states. Attaching it to a RecyclerView builds that footer and
 * adds a scroll listener. When the state is LOADING_COMPLETE and the last visible row is near the
 * end, the listener asks LoadMoreListener for the next page. Callers report the result through
 * loadMoreComplete or loadMoreError, which switch the footer 300 ms later. Tapping the failed view
 * retries the load.
 */
package cn.belvivo.bus.base;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.belvivo.bus.R;

import java.util.List;

/**
 * 分页
 *
 * <p>
 * 实现滑动到最后进行自动加载更多的相关操作
 * </p>
 */
public abstract class PageRecyclerViewAdapter<T, Vh extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T, Vh> {

    private View failedView;
    private View loadingView;
    private View noMoreView;

    private LoadMoreListener loadMoreListener;
    /**
     * Holds one of the constants at the end of the class; the initial 0 equals LOADING_COMPLETE,
     * so scrolling can start the first load.
     */
    private int loadState = 0;
    /**
     * Read by updateNoMoreView to choose between showing the no-more view and hiding the whole
     * footer; starts as true.
     */
    private boolean hasMore = true;

    public PageRecyclerViewAdapter(Context context) {
        super(context);
    }

    public PageRecyclerViewAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The footer is built only on the first attach and starts hidden through LOADING_COMPLETE.
        if (footerView == null) {
            // 初始化FooterView
            initFooterView();
            setLoadState(LOADING_COMPLETE);
        }
        // 添加RecyclerView滑动监听
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 初始化FooterView的布局
     */
    public void initFooterView() {
        // Inflated against recyclerView without attaching, so it gets RecyclerView layout params;
        // this needs recyclerView, which super.onAttachedToRecyclerView has just set.
        FrameLayout footerLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.bus_layout_page_load_empty_footer, recyclerView, false);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // 横向RecyclerView时FooterView宽高自适应
        if (layoutManager instanceof LinearLayoutManager) {
            // In a horizontal list the footer root wraps its content, so it does not take the full
            // list size.
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                View footerRoot = footerLayout.findViewById(R.id.layout_page_load_empty_footer_root);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) footerRoot.getLayoutParams();
                params.width = RecyclerView.LayoutParams.WRAP_CONTENT; //动态改变宽度
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT; //动态改变高度
                footerRoot.setLayoutParams(params);
            }
        }

        // Views that already exist are kept; only missing ones are inflated.
        if (failedView == null) {
            failedView = LayoutInflater.from(context).inflate(R.layout.bus_layout_page_load_failed, footerLayout, false);
        }

        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.bus_layout_page_load_loading, footerLayout, false);
        }

        if (noMoreView == null) {
            noMoreView = LayoutInflater.from(context).inflate(R.layout.bus_layout_page_load_no_more, footerLayout, false);
        }

        // All three views sit stacked in one frame, and setLoadState chooses which one is visible.
        footerLayout.addView(failedView);
        footerLayout.addView(loadingView);
        footerLayout.addView(noMoreView);
        // Calls super directly, because this class's own setFooterView always throws.
        super.setFooterView(footerLayout);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view and requests the page again; loadMoreListener must
                // be set by then.
                setLoadState(LOADING);
                loadMoreListener.onLoadMore();
            }
        });
    }

    @Override
    @Deprecated
    public void setFooterView(View footerView) {
        throw new IllegalStateException("footerView is default set to used for load more");
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Skips callbacks with no movement, such as those RecyclerView makes after a layout
            // change.
            if (loadMoreListener == null || (dx == 0 && dy == 0)) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            // Only LOADING_COMPLETE can trigger a load, so a request that is in flight, failed or
            // finished is not repeated by scrolling.
            if (loadState == LOADING_COMPLETE) {
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItemPosition = RecyclerViewHelper.getLastVisiblePosition(recyclerView.getLayoutManager());
                if (loadMoreListener.hasMore()) {
                    // 最后可见位置距末尾不足2个Item时触发加载更多
                    if (totalItemCount <= (lastVisibleItemPosition + 2)) {
                        if (loadState != LOADING) {
                            setLoadState(LOADING);
                        }
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        }

    };

    /**
     * After 300 ms the state becomes MERE_NO_MORE when there is no listener or no more data, and
     * otherwise LOADING_COMPLETE, which lets scrolling trigger the next page again.
     */
    public void loadMoreComplete() {
        // 延时更新加载状态
        recyclerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (loadMoreListener == null || !loadMoreListener.hasMore()) {
                    setLoadState(MERE_NO_MORE);
                } else {
                    setLoadState(LOADING_COMPLETE);
                }
            }
        }, 300);
    }

    public void loadMoreError() {
        recyclerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (loadMoreListener == null || !loadMoreListener.hasMore()) {
                    // A failure when there are no more pages goes back to the hidden footer
                    // instead of offering a retry.
                    setLoadState(LOADING_COMPLETE); // 数据已经最后一页
                } else {
                    setLoadState(LOADING_ERROR);
                }
            }
        }, 300);
    }

    /**
     * footerView, loadingView and failedView are used without null checks, so the adapter must
     * already be attached; only noMoreView is checked.
     */
    protected void setLoadState(int state) {
        loadState = state;
        if (state == LOADING) {
            footerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            failedView.setVisibility(View.GONE);

        } else if (state == LOADING_ERROR) {
            footerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            failedView.setVisibility(View.VISIBLE);

        } else if (state == LOADING_COMPLETE) {
            // In the idle state the whole footer is hidden.
            footerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            failedView.setVisibility(View.GONE);

        } else if (state == MERE_NO_MORE) {
            updateNoMoreView();
        }
    }

    /**
     * 更新底部加载至末尾的显示界面
     */
    private void updateNoMoreView() {
        // With hasMore true the no-more view is shown if it exists; otherwise, or with hasMore
        // false, the whole footer is hidden.
        if (hasMore) {
            // 为了兼容无底部提示布局的界面
            loadingView.setVisibility(View.GONE);
            if (noMoreView != null) {
                footerView.setVisibility(View.VISIBLE);
                noMoreView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            failedView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            failedView.setVisibility(View.GONE);
        }
    }

    public interface LoadMoreListener {

        /**
         * 是否还有更多
         *
         * @return 是否
         */
        boolean hasMore();

        /**
         * 执行加载更多操作
         */
        void onLoadMore();

    }

    /**
     * Load state values stored in loadState.
     */
    private static final int LOADING_COMPLETE = 0;
    private static final int LOADING = 1;
    private static final int LOADING_ERROR = 2;
    private static final int MERE_NO_MORE = 3;

}
