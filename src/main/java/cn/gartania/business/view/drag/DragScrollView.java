/*
 * FrameLayout that hosts one child as a draggable sheet, positioned by currentTop, the child's top
 * offset inside this view. On attach it builds a DragHelper, hides the child and hands itself to
 * every DragScrollViewAware descendant. A posted runnable then records the content height, turns
 * item counts into default and minimum visible heights, and places the child at its default top.
 * Drags pass through DragCallback into clampDraggedTop and onViewPositionChanged; releases settle
 * through settleToTop, with the animation driven from computeScroll. Items report height changes
 * through onChildScrolled, each layout re-clamps the top in relayoutContent, and listeners receive
 * top, height, visible-height and snap-status changes.
 */
package cn.gartania.business.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import belvivo.sdk.log.ErrorLogger;

/**
 * 拖拽组合弹窗控件
 */
public class DragScrollView extends FrameLayout {
    protected DragHelper dragHelper; // 拖拽辅助类

    protected ViewGroup contentView; // 整个弹窗视图
    protected ViewGroup exposureView; // 控制显示container
    /**
     * The visible part of the sheet is getHeight() - currentTop, so a larger value shows less.
     */
    protected int currentTop; // 头部位置
    /**
     * updateShowHeights turns the counts into pixel heights, and the extra heights are added on
     * top. For example, a default show height of 300 with an extra of 40 gives a default visible
     * height of 340.
     */
    protected int defShowCount, minShowCount; // 初始显示item个数，最小显示个数
    protected int defShowHeight, minShowHeight; //初始显示高度，最小显示高度
    protected int defExtraHeight, minExtraHeight; //初始container需要携带的额外高度
    protected int contentHeight; //contentView的实际内容高度

    /**
     * Boxed so that null means unset; isOverScrollEnabled then falls back to isMinHeightLimited.
     */
    protected Boolean overScroll;
    protected boolean laidOut; // contentView是否已完成初始定位
    protected boolean disableScroll;
    private boolean ignoreMinHeight; // 布局时忽略最小显示高度限制(默认为false)
    private boolean limitMinHeight = true; // 布局时是否限制最小显示高度
    protected DragAdsorbHandler dragAdsorbHandler;

    /**
     * Touches above currentTop + touchOffset get default handling, and every reported show height
     * has this value subtracted.
     */
    private int touchOffset; //触摸可偏移距离
    /**
     * A value of 0 or less turns off the per-move cap in clampDraggedTop.
     */
    private int maxScrollDistance; //限制最大滑动距离

    protected TopChangeListener topChangeListener; //top发生变化时候的监听回调
    protected HeightChangeListener heightChangeListener; //高度发生变化时候的监听回调
    protected ShowHeightChangeListener showHeightChangeListener; //touchOffset显示部分的高度发生变化时候的监听回调
    private AdsorbStatusListener adsorbListener; //展开缩起状态监听
    protected VisibilityCallback visibilityCallback; //显示隐藏回调
    protected InitHeightCallback initHeightCallback; //测算高度回调

    public DragScrollView(@NonNull Context context) {
        super(context);
    }

    public DragScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 递归注册view树，让子View获取弹窗容器
     */
    private void setDragScrollView(View view) {
        if (view == null) return;
        if (view instanceof DragScrollViewAware) {
            ((DragScrollViewAware) view).setDragScrollView(this);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setDragScrollView(viewGroup.getChildAt(i));
            }
        }
    }

    private void applyDefaultTop() {
        // The top is the view height minus defShowHeight + defExtraHeight, so 1000 - 340 gives 660
        // before clamping.
        int defaultTop = getHeight() - getDefExtraShowHeight();
        ErrorLogger.log("onViewPositionChanged", "toptoptoptoptoptoptoptoptoptoptop:" + defaultTop);
        currentTop = clampTop(defaultTop);
        laidOut = true;
        // offsetTopAndBottom shifts by a difference, so subtracting the child's current top moves
        // it exactly to currentTop.
        ViewCompat.offsetTopAndBottom(contentView, currentTop - contentView.getTop());
        // initDragHelper made the child INVISIBLE, so it appears only after it has been placed.
        contentView.setVisibility(View.VISIBLE);
        ErrorLogger.log("onViewPositionChanged", "mMarginTopmMarginTopmMarginTopmMarginTopmMarginTop:" + currentTop);
    }

    protected int clampTop(int top) {
        return clampTopWithLimit(top, false);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        try {
            // continueSettling keeps returning true while a settle animation runs, and invalidate
            // schedules the next computeScroll frame. Exceptions are printed and swallowed.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 限制top范围，同时限制最大top
     */
    protected int clampTopWithLimit(int top, boolean maxLimitDef) {
        return clampTopInRange(top, maxLimitDef, true);
    }

    /**
     * The upper bound (maxTop) applies only when limitMinHeight is true; the lower bound getMinTop
     * always applies. With a height of 1000, content of 600 and a visible limit of 200, the range
     * is 400..800: 900 becomes 800 and 300 becomes 400.
     */
    protected int clampTopInRange(int top, boolean maxLimitDef, boolean limitMinHeight) {
        if (limitMinHeight) {
            int maxTop = getMaxTop(maxLimitDef);
            if (top > maxTop) top = maxTop;
        }
        int minTop = getMinTop();
        if (top < minTop) return minTop;
        return top;
    }

    /**
     * 子类尺寸发生变化调用
     */
    public void onChildScrolled(View childView, int deltaHeight, boolean autoTop) {
        // With autoTop, an item that shrinks by 50 (delta +50) lowers the top by 50, and
        // contentHeight drops by the same delta.
        if (autoTop) currentTop = currentTop + deltaHeight;
        contentHeight = contentHeight - deltaHeight;
        //高度变化后重新限制顶部位置
        if (ignoreMinHeight) {
            //不限制最小高度
            currentTop = clampTopInRange(currentTop, false, false);
        } else {
            //限制不能比最大高度低的滑动
            currentTop = clampTop(currentTop);
        }
        if (topChangeListener != null) {
            topChangeListener.onTopChanged(currentTop);
        }
    }

    public void settleTop() {
        // maxLimitDef selects the extra-inclusive visible height in getMaxTop's branches before
        // the settle.
        int distinctTop = clampTopWithLimit(currentTop, true);
        settleToTop(distinctTop);
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getCurrentHeight() {
        return getHeight() - currentTop;
    }

    /**
     * 初始期望显示高度，包括额外高度
     */
    public int getDefExtraShowHeight() {
        return defShowHeight + defExtraHeight;
    }

    public int getDefShowHeight() {
        // The default visible height without the touch band.
        return getDefExtraShowHeight() - touchOffset;
    }

    public int getDefaultTop() {
        return clampTop(getHeight() - getDefExtraShowHeight());
    }

    public int getMarginTop() {
        return currentTop;
    }

    /**
     * 最小期望显示高度，包括额外高度
     */
    protected int getMinExtraShowHeight() {
        return minShowHeight + minExtraHeight;
    }

    public int getMinTop() {
        // The top at which the content's bottom meets this view's bottom. It is negative when the
        // content is taller than this view.
        return getHeight() - contentHeight;
    }


    public VisibilityCallback getVisibilityCallback() {
        if (visibilityCallback == null) {
            // Created on first use, so callers of this getter never get null.
            visibilityCallback = new DragOffsetHelper();
        }
        return visibilityCallback;
    }


    protected int clampDraggedTop(@NonNull View child, int top, int dy) {
        getVisibilityCallback().setDragging(true);
        // Returning the child's own top leaves it where it is while scrolling is disabled.
        if (disableScroll) return child.getTop();
        int operateShowHeight = getMinExtraShowHeight();
        // The lowest top allowed while dragging, showing the minimum extra-inclusive height or all
        // of the content if that is shorter. For example, a height of 1000, a minimum of 200+0 and
        // content of 600 give 800.
        int minShowTop = getHeight() - Math.min(operateShowHeight, contentHeight);
        if (top > minShowTop) {
            if (isOverScrollEnabled()) {//支持顶部位置按比例减速
                // Past that limit the child moves by 40% of the finger movement, so dy 50 moves it
                // 20 px.
                return child.getTop() + (int) (0.4f * dy);
            } else {
                return minShowTop;
            }
        } else {
            int minTop = getMinTop();
            if (top < minTop) return minTop;
            //限制滑动最大距离
            if (Math.abs(dy) > maxScrollDistance && maxScrollDistance > 0) {
                if (dy > 0) {
                    return child.getTop() + maxScrollDistance;
                } else {
                    return child.getTop() - maxScrollDistance;
                }
            }
            return top;
        }
    }

    /**
     * 计算子View含外边距的高度，GONE时为0
     */
    public int measureChildHeight(View child) {
        if (child.getVisibility() == View.GONE) return 0;
        // The cast requires the child to use MarginLayoutParams; any other type throws
        // ClassCastException.
        MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
        return child.getHeight() + mlp.topMargin + mlp.bottomMargin;
    }

    public int getMaxTop(boolean maxLimitDef) {
        int displayExtraHeight;
        // Chooses a visible height. When the default and minimum heights are equal, the choice
        // depends on dragAdsorbHandler; otherwise maxLimitDef picks the minimum plus its extra, or
        // the bare minimum. The result is capped by contentHeight. For example, a height of 1000,
        // a minimum of 200, an extra of 40 and content of 600 give 760 with maxLimitDef and 800
        // without.
        if (defShowHeight == minShowHeight) {
            if (dragAdsorbHandler == null) {
                //不可拖拽吸附，直接最小限制
                displayExtraHeight = getMinExtraShowHeight();
            } else {
                //可拖拽吸附
                if (maxLimitDef) {
                    displayExtraHeight = getDefExtraShowHeight();
                } else {
                    displayExtraHeight = minShowHeight;
                }

            }
        } else {
            //默认高度与最小高度不同
            if (maxLimitDef) {
                displayExtraHeight = getMinExtraShowHeight();
            } else {
                displayExtraHeight = minShowHeight;
            }
        }
        return getHeight() - Math.min(displayExtraHeight, contentHeight);
    }

    protected void initContentHeight() {
        // Passes exposureView when one is set, otherwise the content, together with this view's
        // height.
        getVisibilityCallback().setContainer((exposureView == null) ? contentView : exposureView, getHeight());
        //优先计算出界面展示高度
        contentHeight = contentView.getHeight();
        if (initHeightCallback != null) {
            initHeightCallback.onInitialized();
        }
        updateShowHeights();
    }

    /**
     * 根据显示item个数计算显示高度
     */
    protected void updateShowHeights() {
        int initShowHeight = 0, autoShowHeight = 0;
        // Sums the first defShowCount children, and the first minShowCount of those also count
        // toward the minimum. For example, items of 100, 120 and 80 with counts 2 and 1 give 220
        // and 100. Missing children add nothing, and minShowCount beyond defShowCount has no extra
        // effect.
        for (int i = 0; i < defShowCount; i++) {
            View v = contentView.getChildAt(i);
            if (v == null) continue;
            initShowHeight += measureChildHeight(v);
            if (i < minShowCount) {
                autoShowHeight += measureChildHeight(v);
            }
        }
        // A sum of 0 keeps any pixel height given through setDefShowHeight.
        if (initShowHeight != 0) {
            defShowHeight = initShowHeight;
            //当前界面展示高度根据item计算出来了
        }
        if (autoShowHeight != 0) {
            minShowHeight = autoShowHeight;
        } else if (minShowHeight == 0) {
            minShowCount = defShowCount;
            minShowHeight = defShowHeight;
            minExtraHeight = defExtraHeight;
        }
    }


    protected void initDragHelper() {
        dragHelper = DragHelper.create(this, 0.2f, new DragCallback());
        dragHelper.setSettleDuration(1000);
        // The first child must be a ViewGroup for this cast.
        contentView = (ViewGroup) getChildAt(0);
        contentView.setVisibility(View.INVISIBLE);
        setDragScrollView(contentView);
    }

    public boolean isMinHeightLimited() {
        // True when the capped minimum visible height is below the content height, leaving room to
        // drag past it. For example, a minimum of 200 and content of 600 compare tops of 800 and
        // 400, giving true; content of 150 or less against 200 gives false.
        int maxHeight = Math.min(minShowHeight, contentHeight);
        return (getHeight() - maxHeight) != (getHeight() - contentHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initDragHelper();

        // Posted so it runs after the first layout, when getHeight() and the content height are
        // real.
        post(new Runnable() {
            @Override
            public void run() {
                initContentHeight();
                applyDefaultTop();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //内容区域上方的按下事件交给默认处理
        if (ev.getY() < currentTop + touchOffset && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                getVisibilityCallback().restoreFlags();
            }
            if (dragHelper != null) {
                return dragHelper.shouldInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every layout pass puts the child back at its layout position, so the offset has to be
        // re-applied each time.
        super.onLayout(changed, left, top, right, bottom);
        relayoutContent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under an UNSPECIFIED height spec only the default measure is used.
        if (heightSpecMode == MeasureSpec.UNSPECIFIED) return;

        if (getChildCount() > 0) {
            View child = getChildAt(0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A near-unbounded AT_MOST height lets the content report its full height, even when
            // that is taller than this view.
            int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            widthMeasureSpec = FrameLayout.getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            child.measure(widthMeasureSpec, heightSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        //内容区域上方的按下事件交给默认处理，参考onInterceptTouchEvent
        if (e.getY() < currentTop + touchOffset && e.getAction() == MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(e);
        }
        try {
            if (dragHelper != null) {
                dragHelper.processTouchEvent(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    protected boolean isOverScrollEnabled() {
        if (overScroll != null) return overScroll.booleanValue();
        return isMinHeightLimited();
    }

    protected boolean canCaptureView(@NonNull View child, int activePointerId) {
        // Only the first child can be captured for dragging.
        return getChildAt(0) == child;
    }

    protected int getVerticalDragRange(View child) {
        return 1;
    }


    protected void relayoutContent() {
        if (contentView != null) {
            contentHeight = contentView.getHeight();
            updateShowHeights();
            if (ignoreMinHeight) {
                currentTop = clampTopInRange(currentTop, false, false);
            } else {
                //按limitMinHeight决定是否限制最小显示高度
                currentTop = clampTopInRange(currentTop, false, limitMinHeight);
            }
            // super.onLayout has just placed the child, so offsetting by currentTop moves it down
            // from its layout position.
            ViewCompat.offsetTopAndBottom(contentView, currentTop);
            if (heightChangeListener != null) heightChangeListener.onHeightChanged(contentHeight);
            if (showHeightChangeListener != null)
                showHeightChangeListener.onShowHeightChanged(getCurrentHeight() - touchOffset);
            if (topChangeListener != null) topChangeListener.onTopChanged(currentTop);
        }
    }

    protected void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        // Tracks each position DragHelper applies during a drag or settle.
        currentTop = top;
        ErrorLogger.log("onViewPositionChanged", "" + currentTop);
        if (topChangeListener != null) topChangeListener.onTopChanged(top);
        getVisibilityCallback().onScroll(currentTop);
    }

    protected void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        getVisibilityCallback().setDragging(false);
        //根据松手时的速度偏移目标位置
        int destTop = clampTop((int) (currentTop + yvel / 6f));
        if (dragAdsorbHandler != null) {
            if (destTop < 0) {
                throw null;
            }
            throw null;
        }
        settleToTop(destTop);
    }

    public void setAdsorbStatusChangeListener(AdsorbStatusListener adsorbListener) {
        this.adsorbListener = adsorbListener;
    }

    /**
     * 默认显示item数量
     *
     * @param defShowCount
     */
    public void setDefShowCount(int defShowCount) {
        this.defShowCount = defShowCount;
    }

    /**
     * 默认显示高度
     *
     * @param defShowHeight
     */
    public void setDefShowHeight(int defShowHeight) {
        this.defShowHeight = defShowHeight;
    }

    /**
     * 禁用滚动
     *
     * @param disableScroll
     */
    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    public void setDragAdsorb(DragAdsorbHandler dragAdsorbHandler) {
    }

    /**
     * 设置控制显隐container
     *
     * @param viewGroup
     */
    public void setExposureView(ViewGroup viewGroup) {
        this.exposureView = viewGroup;
    }

    /**
     * 忽略最小高度
     *
     * @param ignored
     */
    public void setIgnoreMinHeight(boolean ignored) {
        this.ignoreMinHeight = ignored;
    }


    public void setInitHeightCallbackListener(InitHeightCallback initHeightCallback) {
        this.initHeightCallback = initHeightCallback;
    }

    /**
     * 限制最小可拉动高度
     *
     * @param limitMinHeight
     */
    public void setLimitMinHeight(boolean limitMinHeight) {
        this.limitMinHeight = limitMinHeight;
    }

    /**
     * 最大滑动距离
     *
     * @param maxScrollDistance
     */
    public void setMaxScrollDistance(int maxScrollDistance) {
        this.maxScrollDistance = maxScrollDistance;
    }

    /**
     * 最小显示item数量
     *
     * @param minShowCount
     */
    public void setMinShowCount(int minShowCount) {
        this.minShowCount = minShowCount;
    }

    /**
     * 最小显示高度
     *
     * @param minShowHeight
     */
    public void setMinShowHeight(int minShowHeight) {
        this.minShowHeight = minShowHeight;
    }

    public void setOnHeightChangeListener(HeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }

    public void setOnShowHeightChangeListener(ShowHeightChangeListener showHeightChangeListener) {
        this.showHeightChangeListener = showHeightChangeListener;
    }

    public void setOnTopChangeListener(TopChangeListener topChangeListener) {
        this.topChangeListener = topChangeListener;
    }

    /**
     * 允许超过minHeight时滑动
     *
     * @param overScroll
     */
    public void setOverScroll(Boolean overScroll) {
        this.overScroll = overScroll;
    }

    public void setShowExtraHeight(int defExtraHeight) {
        this.defExtraHeight = defExtraHeight;
    }

    public void setTouchOffset(int touchOffset) {
        this.touchOffset = touchOffset;
        if (showHeightChangeListener != null)
            showHeightChangeListener.onShowHeightChanged(getCurrentHeight() - touchOffset);
    }

    /**
     * 可自定义显隐回调
     *
     * @param visibilityAggregator
     */
    public void setVisibilityCallback(VisibilityCallback visibilityAggregator) {
        this.visibilityCallback = visibilityAggregator;
    }

    /**
     * 设置到指定位置
     *
     * @param top
     */
    public void settleToTop(int top) {
        if (dragHelper == null) return;
        ErrorLogger.log("onTopChangeListener14", "" + currentTop);
        // smoothSlideTo returns true when the settle animation still has to run; the invalidations
        // start the computeScroll loop.
        if (dragHelper.smoothSlideTo(contentView, 0, top)) {
            ViewCompat.postInvalidateOnAnimation(contentView);
            postInvalidate();
        }
        if (showHeightChangeListener != null) {
            // Reports the target visible height at once, before the slide finishes.
            showHeightChangeListener.onShowHeightChanged((getHeight() - top) - touchOffset);
        }
        if (adsorbListener != null) {
            //返回当前已经吸附位置
            int status = 0;
            // Status codes mean -1 minimum height, -2 default height, -4 full content shown, and
            // -3 top at or above 0. They are tested in that order, so when positions coincide the
            // first match wins.
            if (top == getHeight() - getMinExtraShowHeight()) {
                status = -1;
            } else if (top == getHeight() - getDefExtraShowHeight()) {
                status = -2;
            } else if (top == getMinTop()) {
                status = -4;
            } else if (top <= 0) {
                status = -3;
            }
            if (status != 0) {
                int adsorbStatus = status;
                // Delivered after 1000 ms, the same as the settle duration set in initDragHelper.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ErrorLogger.log("DRAGxxxxxxxxxxxx", "22222222222222:" + adsorbStatus);
                        adsorbListener.onAdsorbStatusChanged(adsorbStatus);
                    }
                }, 1000);
            }
        }
    }

    public void snapToDefault() {
        int defaultTop = clampTop(getHeight() - getDefExtraShowHeight());
        settleToTop(defaultTop);
    }

    public void setDefShowCount(int showCount, int showHeight) {
        this.defShowCount = showCount;
        // The second argument sets the extra height added to the default, not a pixel show height.
        this.defExtraHeight = showHeight;
    }

    public void setMinShowCount(int showCount, int showHeight) {
        this.minShowCount = showCount;
        // The second argument sets the extra height added to the minimum.
        this.minExtraHeight = showHeight;
    }

    //通知展示高度变化
    public interface ShowHeightChangeListener {
        void onShowHeightChanged(int showHeight);
    }

    //通知top变化
    public interface TopChangeListener {
        void onTopChanged(int newMarginTop);
    }

    //通知吸附状态变化
    public interface AdsorbStatusListener {
        void onAdsorbStatusChanged(int status);
    }

    //通知内容高度变化
    public interface HeightChangeListener {
        void onHeightChanged(int height);
    }

    //对外提供contentHeight初始化高度
    public interface InitHeightCallback {
        void onInitialized();
    }


    /**
     * Each callback forwards to a protected method of the view, so subclasses override those
     * methods rather than this class.
     */
    protected class DragCallback extends DragHelper.DragHelperCallback {
        @Override
        public int clampDraggedTop(@NonNull View child, int top, int dy) {
            return DragScrollView.this.clampDraggedTop(child, top, dy);
        }

        @Override
        public int getVerticalDragRange(View child) {
            return DragScrollView.this.getVerticalDragRange(child);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            DragScrollView.this.onViewPositionChanged(changedView, left, top, dx, dy);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            DragScrollView.this.onViewReleased(releasedChild, xvel, yvel);
        }

        @Override
        public boolean canCaptureView(@NonNull View child, int activePointerId) {
            return DragScrollView.this.canCaptureView(child, activePointerId);
        }
    }

}
