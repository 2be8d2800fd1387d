/*
 * Vertical LinearLayout used as an item inside a DragScrollView's content, whose own height tracks
 * the height of its first child. The constructor reads align_dir, optionally inflates
 * getLayoutId() into itself, takes the first child as contentView, and then calls
 * onContentInflated for subclasses. A global-layout listener pins the layout height to a pixel
 * value; when the child's height changes, refreshHeight calls fitToContent, which sets the new
 * height through applyHeight. applyHeight passes the height delta to the DragScrollView, which was
 * injected through DragScrollViewAware, so the scroll view can shift its top and content height.
 */
package cn.gartania.business.view.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gartania.business.R;

/**
 * 拖拽组合弹窗,item内容View
 */
public class DragItemView extends LinearLayout implements DragScrollViewAware {
    protected int alignDir; //对齐方向，为2时高度变化同步调整弹窗顶部位置
    protected View contentView; // 内容 View
    protected DragScrollView scrollView; //弹窗 View
    /**
     * Last child height seen by the listener. It starts at 0, so the first layout with a non-zero
     * child height triggers a fit.
     */
    protected int lastContentHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 固定当前高度，内容高度变化时重新适配
            getLayoutParams().height = getHeight();
            if (lastContentHeight != contentView.getHeight()) {

                lastContentHeight = contentView.getHeight();
                refreshHeight();
            }
        }
    };

    public DragItemView(@NonNull Context context) {
        this(context, null);
    }

    public DragItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.DragItemView);
        alignDir = arr.getInt(R.styleable.DragItemView_align_dir, 2);
        arr.recycle();
        // getLayoutId and onContentInflated run from this constructor, so overrides execute before
        // the subclass constructor body and its field initializers.
        initContent();
        this.setOrientation(VERTICAL);
    }

    protected int getLayoutId() {
        // 0 means nothing is inflated and whatever child is already present is used.
        return 0;
    }

    protected void initContent() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
        // 获取 View 下的第一个子 View 作为内容 View
        contentView = getChildAt(0);

        // 子类重写添加子类逻辑
        onContentInflated();
    }

    protected void onContentInflated() {
        // to override
    }

    protected void fitToContent() {
        // 内容区域的高度 = contentView高度 + 内边距
        int targetHeight = contentView.getHeight() + getPaddingTop() + getPaddingBottom();
        // The second argument is the old height minus the new one. For example, a height of 400
        // with 300 of content and no padding gives a target of 300 and a delta of +100.
        applyHeight(targetHeight, getHeight() - targetHeight);
    }

    /***
     * 设置当前 View 的高度
     *
     * @param height          目标高度
     * @param deltaHeight 当前高度的偏移，即距离上一次高度的变化
     */
    protected void applyHeight(int height, int deltaHeight) {
        //通知弹窗高度变化，以便更新顶部位置
        if (scrollView != null)
            scrollView.onChildScrolled(this, deltaHeight, alignDir == 2);
        getLayoutParams().height = height;
        requestLayout();
    }


    protected void refreshHeight() {
        // Compares the whole view's height with the child's height. Any difference goes through
        // fitToContent; otherwise only a relayout is requested so the measure pass runs again.
        if (getHeight() != contentView.getHeight()) {
            fitToContent();
        } else {
            // 触发 View 的刷新, 重新执行 measure 流程
            requestLayout();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contentView == null) contentView = this.getChildAt(0);
        if (contentView != null)
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contentView != null)
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() <= 0) return;
        if (contentView == null) contentView = this.getChildAt(0);
        if (contentView == null) return;
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // A near-unbounded AT_MOST height lets the child measure its full natural height while
        // this view's height is pinned. The listener then sees the real content height.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Width follows the parent's spec and the child's own layout width.
        int widthSpec = LinearLayout.getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
        contentView.measure(widthSpec, heightSpec);
    }

    @Override
    public void setDragScrollView(DragScrollView dragScrollView) {
        // Called when DragScrollView walks its view tree. Until then scrollView is null and
        // applyHeight only resizes this view.
        scrollView = dragScrollView;
    }

}
