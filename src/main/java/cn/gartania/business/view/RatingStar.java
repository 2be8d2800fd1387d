/*
 * Draws a row of starCount stars, with empty backgrounds overlaid by filled stars up to the
 * rounded mark, and can let touches set a whole-number mark. onMeasure computes starSize and
 * offsetX, which onDraw and getStarIndexAt both rely on. A touch goes through getStarIndexAt to
 * setStarNumber, which notifies the listener and invalidates the view to trigger a redraw. Touch
 * handling is active only when the clickAble attribute is true.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.business.R;

public class RatingStar extends View {

    /**
     * Kept for the dp conversion in onMeasure.
     */
    private Context context;
    private Drawable emptyDrawable;
    private Drawable badDrawable;
    private Drawable notBadDrawable;
    private int starSpacing = 0;
    private int starSize;
    private int starCount = 5;
    /**
     * Starts at 5, so every star is drawn filled until a mark is set.
     */
    private float starMark = 5;
    /**
     * clickable here is this view's own flag from the clickAble attribute, separate from View's
     * clickable state set in initAttributes.
     */
    private boolean selectable = true,clickable;
    /**
     * Left offset that centres the row when the view is wider than the 302dp reference width.
     */
    private int offsetX;
    private OnRatingChangeListener changeListener;

    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }

    /**
     * Maps a touch x to a 1-based star index. Each star's bound lies halfway into the spacing after
     * it, and anything beyond the last bound is the last star. Example: offsetX 0, starSize 40,
     * starSpacing 10 and five stars gives x≤45→1, ≤95→2, ≤145→3, ≤195→4, anything beyond→5.
     */
    private int getStarIndexAt(int x) {
        for (int i = 1; i < starCount; i++) {
            if (x <= starSize * i + offsetX + (starSpacing / 2) * (2 * i - 1)) {
                return i;
            }
        }
        return starCount;
    }

    public RatingStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        this.context = context;
    }

    public RatingStar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        this.context = context;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setClickable(true);
        // Defaults: spacing 0, five stars, clickAble false; a missing drawable stays null, which
        // makes onDraw draw nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starSpacing = (int) a.getDimension(R.styleable.RatingBar_starDistance, 0);
        starCount = a.getInteger(R.styleable.RatingBar_starCount, 5);
        emptyDrawable = a.getDrawable(R.styleable.RatingBar_starEmpty);
        notBadDrawable = a.getDrawable(R.styleable.RatingBar_starNotBad);
        badDrawable = a.getDrawable(R.styleable.RatingBar_starBad);
        clickable = a.getBoolean(R.styleable.RatingBar_clickAble, false);
        a.recycle();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (notBadDrawable == null || emptyDrawable == null || badDrawable == null) {
            return;
        }
        // Every slot gets an empty background; star j starts at x = offsetX + j * (starSpacing +
        // starSize).
        for (int j = 0; j < starCount; j++) {
            if (j == 0) {
                emptyDrawable.setBounds(offsetX, 0, offsetX + starSize, starSize);
                emptyDrawable.draw(canvas);
            } else {
                emptyDrawable.setBounds(offsetX + (starSpacing + starSize) * j, 0, offsetX + (starSpacing + starSize) * j + starSize, starSize);
                emptyDrawable.draw(canvas);
            }
        }
        // Math.round picks how many stars are filled: 3.6 rounds to 4, so stars 0 to 3 are filled.
        // A mark of 1 or less still fills the first star.
        if (starMark > 1) {
            notBadDrawable.setBounds(offsetX + (starSpacing + starSize) * 0, 0, offsetX + (starSpacing + starSize) * 0 + starSize, starSize);
            notBadDrawable.draw(canvas);
            double round = Math.round(starMark);
            for (int i = 1; i < round; i++) {
                // In read-only mode, when the mark is not whole, the last filled star from index 3
                // on uses badDrawable. For example, 4.6 rounds to 5, so star index 4 is drawn with
                // badDrawable. A mark of 3.4 rounds to 3, the loop never reaches index 3, and no
                // bad star is drawn.
                if (i >= 3 && !clickable) {
                    if ((i == (round - 1)) && (round != starMark)) {
                        badDrawable.setBounds(offsetX + (starSpacing + starSize) * i, 0, offsetX + (starSpacing + starSize) * i + starSize, starSize);
                        badDrawable.draw(canvas);
                    } else {
                        notBadDrawable.setBounds(offsetX + (starSpacing + starSize) * i, 0, offsetX + (starSpacing + starSize) * i + starSize, starSize);
                        notBadDrawable.draw(canvas);
                    }
                } else {
                    notBadDrawable.setBounds(offsetX + (starSpacing + starSize) * i, 0, offsetX + (starSpacing + starSize) * i + starSize, starSize);
                    notBadDrawable.draw(canvas);
                }
            }
        } else {
            notBadDrawable.setBounds(offsetX + (starSpacing + starSize) * 0, 0, offsetX + (starSpacing + starSize) * 0 + starSize, starSize);
            notBadDrawable.draw(canvas);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 302dp is the reference row width; starSize is also capped by the measured height.
        final int initSize = SizeUtil.dpToPx(302,context);
        final int offsetSize = widthSize - initSize;
        // For a wider view, the stars are sized as for 302dp and centred. At 3x density, a width
        // of 1000 gives initSize 906, offsetX 47, and with no spacing and five stars starSize is
        // min(height, 181). Otherwise the stars divide the actual width, with integer division.
        if (offsetSize > 0){
            starSize = Math.min(heightSize, (initSize - starSpacing * (starCount - 1)) / starCount);
            offsetX = offsetSize / 2;
        }else{
            starSize = Math.min(heightSize, (widthSize - starSpacing * (starCount - 1)) / starCount);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read-only stars fall back to View's default touch handling.
        if (!clickable){
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        // x is clamped to the measured width so getStarIndexAt sees an in-range position.
        if (x < 0) {
            x = 0;
        }
        int measuredWidth = getMeasuredWidth();
        if (x > measuredWidth) {
            x = measuredWidth;
        }
        // Only ACTION_DOWN changes the mark; later events are consumed by the true return but
        // ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int starIndexAt = getStarIndexAt(x);
            // getStarIndexAt returns 1 to starCount for a positive count, and an index of 0 is
            // raised to 1.
            if (starIndexAt <= starCount && starIndexAt >= 0) {
                setStarNumber(starIndexAt > 0 ? starIndexAt : 1);
            }
        }
        return true;
    }

    public void setOnChangeListener(OnRatingChangeListener l) {
        this.changeListener = l;
    }

    /**
     * Any float is accepted without clamping, and the listener fires even when the mark is
     * unchanged.
     */
    public void setStarNumber(float mark) {
        this.starMark = mark;
        if (this.changeListener != null) {
            changeListener.onRatingChanged(starMark);
        }
        invalidate();
    }


}
