/*
 * Vertical text ticker that stacks two copies of one layout and slides each queued string in from
 * below while the current one leaves upward. setLayoutRes inflates the pair once the view's height
 * is known, either at once or on the next global layout. enqueueText appends to a FIFO queue and
 * starts a slide when the second copy exists and no slide is running. Each finished slide moves
 * the outgoing copy to the end and chains the next slide while texts remain. setText called before
 * inflation is stored and applied when the first copy is inflated.
 */
package branonix.sdk.msgui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

public class ImVerticalView extends RelativeLayout {
    private ValueAnimator animator;
    private int measuredHeight;
    private boolean animating = false;
    private LinkedList<String> textQueue = new LinkedList<>();
    private String pendingText;
    private TextView textView;
    private int maxQueueSize = Integer.MAX_VALUE;

    public ImVerticalView(Context context) {
        super(context);
    }

    public ImVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*后测量一次子view */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /*若xml文件中未设置高度，须在onMeasure后才能获取*/
        measuredHeight = getMeasuredHeight();
        // Shifts the second copy up by the full height so it sits out of view between slides;
        // setSlideOffset overrides this on every animation frame.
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


    public ImVerticalView setLayoutRes(@LayoutRes final int layoutRes) {
        // A nonzero height means layout has already happened, so inflation runs now. Otherwise the
        // listener waits for the first global layout, reads the height, removes itself so it runs
        // only once, and then inflates.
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
        // The layout's root must be a TextView, because child 0 is cast to TextView. The pending
        // text goes into this first copy before the second copy is inflated.
        View.inflate(getContext(), layoutRes, this);
        /*重新设置setText的文案*/
        if (!TextUtils.isEmpty(pendingText)) {
            textView = (TextView) getChildAt(0);
            textView.setText(pendingText);
        }
        View.inflate(getContext(), layoutRes, this);
        // Both copies start untranslated; the next measure pass moves the second one up again.
        resetPositions();

        /*初始化完成后检查已有缓存Data*/
        if (textQueue.size() > 0) {
            // Texts queued before inflation start playing here.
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
        // With a height of 40 and a value of 10, child 0 sits at -10 and child 1 at 30. At 40,
        // child 0 is fully above at -40 and child 1 rests at 0.
        getChildAt(1).setTranslationY(measuredHeight - value);
    }

    private void showNext() {
        createAnimator();
        animating = true;
        // The text is taken from the queue in the same runnable that starts the animator, so the
        // incoming copy receives its text as the slide begins.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (textQueue.size() == 0) {
                    return;
                }
                animator.start();
                ((TextView) getChildAt(1)).setText(textQueue.remove(0));
            }
        }, 30);
    }

    private void createAnimator() {
        if (animator == null) {

            // The animator is built once, with the height and duration current at that moment. A
            // later setAnimTime call or a height change does not reach it.
            animator = ValueAnimator.ofInt(0, measuredHeight);
            animator.setDuration(animDuration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();

                    setSlideOffset(animatedValue);

                    // ofInt ends exactly on its end value, so the final frame matches the height
                    // and triggers the rotation.
                    if (animatedValue == measuredHeight) {
                        View childView = getChildAt(0);
                        // Removing and re-adding the outgoing child moves it to the end. Index 0
                        // is then always the shown text and index 1 the slot for the next one.
                        removeView(childView);
                        /*将顶部的view移到最底部,在childView的translationY恰为measuredHeight时,view在最上方*/
                        addView(childView);
                        // The flag is cleared before chaining, and showNext sets it again if
                        // another text follows.
                        animating = false;

                        if (textQueue.size() > 0) {
                            showNext();
                        }
                    }

                }
            });
        }

    }

    private long animDuration = 300;

    /**
     * Once inflated, the text is written straight into the first copy. Before that, only the
     * latest value is kept.
     */
    public void setText(String s) {
        View childAt = getChildAt(0);
        if (childAt != null) {
            ((TextView) childAt).setText(s);
        } else {
            pendingText = s;
        }
    }

    public void enqueueText(String text) {
        // When the queue is full, the oldest entry is dropped. With the default limit of
        // Integer.MAX_VALUE, this does not happen in practice.
        if (textQueue.size() >= maxQueueSize) {
            textQueue.remove(0);
        }
        textQueue.add(text);
        // Before inflation, the second child is absent and texts simply wait, because inflateItems
        // starts them.
        if (getChildAt(1) != null && !animating) {
            showNext();
        }
    }

}
