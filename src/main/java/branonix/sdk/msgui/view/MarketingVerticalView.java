/*
 * Two-line marketing ticker: two copies of one layout are stacked, each holding a title and a
 * content TextView. Each queued bean slides in from below while the current one leaves upward.
 * setLayoutRes inflates the pair once the height is known, either immediately or after the next
 * global layout. enqueueBean appends to a FIFO queue and starts a slide when the second copy
 * exists and nothing is animating. Every finished slide rotates the outgoing copy to the end and
 * chains the next bean. setData before inflation is stored as pendingBean and applied to the first
 * copy during inflation.
 */
package branonix.sdk.msgui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import branonix.sdk.msgui.bean.MsgData;

import java.util.LinkedList;

public class MarketingVerticalView extends RelativeLayout {
    private ValueAnimator animator;
    private int measuredHeight;
    private TextView titleView;
    private TextView contentView;
    private boolean animating = false;
    /**
     * Holds beans waiting to slide in, oldest first. A null entry is accepted and consumed without
     * changing the texts.
     */
    private LinkedList<MsgData.MarketingBean> beanQueue = new LinkedList<>();
    private MsgData.MarketingBean pendingBean = null;
    private int maxQueueSize = Integer.MAX_VALUE;

    public MarketingVerticalView(Context context) {
        super(context);
    }

    public MarketingVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarketingVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*后测量一次子view */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /*若xml文件中未设置高度，须在onMeasure后才能获取*/
        measuredHeight = getMeasuredHeight();
        // Pushes the second copy up by the full height so it stays out of view between slides;
        // setSlideOffset replaces this on every frame.
        View childAt = getChildAt(1);
        if (childAt != null) {
            childAt.setTranslationY(-measuredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        /*后布局子view*/
        super.onLayout(changed, l, t, r, b);
    }


    public MarketingVerticalView setLayoutRes(@LayoutRes final int layoutRes) {
        // A nonzero height means layout has run, so inflation happens now. Otherwise a one-shot
        // global layout listener reads the height first and removes itself after one call.
        if (measuredHeight != 0) {
            inflateItems(layoutRes);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    measuredHeight = getMeasuredHeight();
                    inflateItems(layoutRes);
                }
            });
        }

        return this;
    }

    /**
     * 填充数据
     */
    private void inflateItems(@LayoutRes int layoutRes) {
        // The layout root must be a ViewGroup whose child 0 is the title TextView and child 1 the
        // content TextView. The code reads both by index.
        View.inflate(getContext(), layoutRes, this);
        /*重新设置setText的文案*/
        if (pendingBean != null) {
            // The pending bean fills the first copy before the second copy is inflated, so index 0
            // here is the copy just added.
            ViewGroup childAt = (ViewGroup) getChildAt(0);
            titleView = (TextView) childAt.getChildAt(0);
            contentView = (TextView) childAt.getChildAt(1);
            titleView.setText(pendingBean.getTitle());
            contentView.setText(pendingBean.getContent());
        }
        View.inflate(getContext(), layoutRes, this);
        // Both copies start untranslated; the next measure pass moves the second one up again.
        resetPositions();

        /*初始化完成后检查已有缓存Data*/
        if (beanQueue.size() > 0) {
            // Beans queued before the layout was ready start playing here.
            showNext();
        }
    }

    private void resetPositions() {
        getChildAt(0).setTranslationY(0);
        getChildAt(1).setTranslationY(0);
    }

    public void setAnimTime(long duration) {
        animDuration = duration;
    }

    private void setSlideOffset(int value) {
        getChildAt(0).setTranslationY(-value);
        // With a height of 50 and a value of 20, child 0 is at -20 and child 1 at 30. At 50, child
        // 0 is at -50 and child 1 rests at 0.
        getChildAt(1).setTranslationY(measuredHeight - value);
    }

    private void showNext() {
        createAnimator();
        animating = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (beanQueue.size() == 0) {
                    return;
                }
                animator.setIntValues(0, measuredHeight);
                animator.start();
                // Child 1 is the incoming slot and is filled as the slide starts. A null bean
                // leaves the texts that slot held from its previous turn.
                ViewGroup childAt = (ViewGroup) getChildAt(1);
                TextView titleText = (TextView) childAt.getChildAt(0);
                TextView contentText = (TextView) childAt.getChildAt(1);
                MsgData.MarketingBean bean = beanQueue.remove(0);
                if (bean != null) {
                    titleText.setText(bean.getTitle());
                    contentText.setText(bean.getContent());
                }
            }
        }, 30);
    }

    private void createAnimator() {
        // The animator is built once, and its duration is fixed then. Later setAnimTime calls do
        // not reach it. Its distance is set to the current height before each start.
        if (animator == null) {

            animator = ValueAnimator.ofInt(0, measuredHeight);
            animator.setDuration(animDuration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();

                    setSlideOffset(animatedValue);

                    // ofInt ends exactly on the height it was given, which triggers the rotation
                    // on the final frame.
                    if (animatedValue == measuredHeight) {
                        View childView = getChildAt(0);
                        // Removing and re-adding the outgoing child moves it to the end. Index 0
                        // stays the shown bean and index 1 the next slot.
                        removeView(childView);
                        /*将顶部的view移到最底部,在childView的translationY恰为measuredHeight时,view在最上方*/
                        addView(childView);
                        // Cleared before chaining, so showNext can set it again for the next bean.
                        animating = false;

                        if (beanQueue.size() > 0) {
                            showNext();
                        }
                    }

                }
            });
        }

    }

    private long animDuration = 300;

    /**
     * The bean must not be null, because its getters are called directly. Before inflation, only
     * the latest bean is kept, and it is shown when the layout is inflated.
     */
    public void setData(MsgData.MarketingBean bean) {
        ViewGroup childAt = (ViewGroup) getChildAt(0);
        if (childAt != null) {
            this.titleView = (TextView) childAt.getChildAt(0);
            this.contentView = (TextView) childAt.getChildAt(1);
            titleView.setText(bean.getTitle());
            contentView.setText(bean.getContent());
        } else {
            pendingBean = bean;
        }
    }

    public void enqueueBean(MsgData.MarketingBean bean) {
        // A full queue drops its oldest bean first. The default limit of Integer.MAX_VALUE makes
        // this unreachable in practice.
        if (beanQueue.size() >= maxQueueSize) {
            beanQueue.remove(0);
        }
        beanQueue.add(bean);
        // Before inflation, the second child is missing and beans wait in the queue until
        // inflateItems starts them.
        if (getChildAt(1) != null && !animating) {
            showNext();
        }
    }

}
