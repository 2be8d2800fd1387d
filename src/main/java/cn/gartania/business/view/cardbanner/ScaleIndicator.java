/*
 * Draws a row of mNum dots centered in the view. The current and next dots are drawn as pills
 * whose widths share one dot gap, so one shrinks as the other grows, and the other dots are
 * circles in the default color. onPageScrolled maps the pager position to an indicator position,
 * infers the direction from the change in pixel offset, and calls move. move stores the position,
 * the direction and the offset scaled by the gap, then invalidates. setIndicatorSize resets the
 * state to the initial layout.
 */
package cn.gartania.business.view.cardbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * 缩放指示器
 */
@Keep public class ScaleIndicator extends View {
  private static final String TAG = "Indicator";
  /**
   * Stays at 3 until setIndicatorSize is called.
   */
  private int mNum = 3;// indicator number
  private float mRadius = SizeUtil.dpToPx(2);// ball radius
  /**
   * In pixels, from 0 to mDistance after move.
   */
  private float mOffset = 0;// ball move offset
  private Paint paintStroke, paintFill;
  private int mSelected_color = 0xFF28282D;
  private int mDefault_color = 0x3328282D;
  private float mDistance = SizeUtil.dpToPx(6);// gap between balls
  private int mPosition = 0;// indexing position
  private boolean mIsLeft;
  /**
   * On the first draw, dot 0 is a full filled pill and dot 1 a default-colored dot; then the flag
   * clears.
   */
  private boolean isInit = true;
  private RectF rectF = new RectF();
  private void freshRect(float left, float top, float right, float bottom) {
    rectF.set(left, top, right, bottom);
  }
  /**
   * Previous pixel offset, compared in tens of pixels to tell the scroll direction.
   */
  private int lastValue = -1;

  public ScaleIndicator(Context context) {
    super(context);
    init();
  }

  private void init() {
    paintStroke = new Paint();
    paintFill = new Paint();
    paintFill.setStyle(Paint.Style.FILL_AND_STROKE);
    paintFill.setColor(mSelected_color);
    paintFill.setAntiAlias(true);
    paintFill.setStrokeWidth(3);
    paintStroke.setStyle(Paint.Style.FILL_AND_STROKE);
    paintStroke.setColor(mDefault_color);
    paintStroke.setAntiAlias(true);
    paintStroke.setStrokeWidth(3);
  }

  public ScaleIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ScaleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public ScaleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  public void move(float offset, int position, boolean isLeft) {
    mPosition = position;
    mIsLeft = isLeft;
    mOffset = offset * mDistance;
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mNum <= 0) return;
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    canvas.translate(width / 2, height / 2);
    // Each dot counts as 2r plus one gap: with 3 dots, radius 2dp and gap 6dp that is 30dp, so
    // drawing starts at -15dp from the center.
    float midTotalLength = mDistance * mNum + mRadius * 2 * mNum;

    float currentDistance = -midTotalLength / 2;
    Paint currentColor;
    int currentPos = 0, nextPos = 0;
    if (isInit) {
      mOffset = 0;
      currentPos = 1;
      nextPos = 0;
      isInit = false;
    } else {
      // Wraps the loop edges (0 becomes mNum, mNum+1 becomes 1), so mPosition runs from 1 to mNum.
      if (mPosition == 0) {
        mPosition = mNum;
      } else if (mPosition == mNum + 1) {
        mPosition = 1;
      }
      // With 3 dots, moving right and mPosition 1, currentPos -1 wraps to 2 and nextPos wraps to
      // 0.
      if (mIsLeft) {
        currentPos = mPosition - 1;
      } else {
        currentPos = mPosition - 2;
        if (currentPos == -1) {
          currentPos = mNum - 1;
        } else if (currentPos == -2) {
          currentPos = mNum - 2;
        }
      }
      if (mIsLeft) {
        nextPos = currentPos == 0 ? mNum - 1 : currentPos - 1;
      } else {
        nextPos = currentPos == mNum - 1 ? 0 : currentPos + 1;
      }

      // Moving right, the offset is measured from the other side, so the current pill takes the
      // remainder of the gap.
      mOffset = mIsLeft ? mOffset : mDistance - mOffset;
    }

    for (int i = 0; i < mNum; i++) {
      if (i == nextPos) {
        float right = currentDistance + 2 * mRadius + mDistance - mOffset;
        freshRect(currentDistance, -mRadius, right, mRadius);
        currentColor = (mOffset == mDistance) ? paintStroke : paintFill;
        canvas.drawRoundRect(rectF, mRadius, mRadius, currentColor);
        currentDistance = right + mDistance;
      } else if (i == currentPos) {
        float right = currentDistance + mOffset + 2 * mRadius;
        freshRect(currentDistance, -mRadius, right, mRadius);
        currentColor = mOffset == 0 ? paintStroke : paintFill;
        canvas.drawRoundRect(rectF, mRadius, mRadius, currentColor);
        currentDistance = right + mDistance;
      } else {
        currentDistance = currentDistance + mRadius;
        canvas.drawCircle(currentDistance, 0, mRadius, paintStroke);
        currentDistance += mRadius + mDistance;
      }
    }
  }

  public void onPageScrolled(int position, float offset, int pixelOffset) {
    int targetPosition;
    // Java's % keeps the sign, so only positions at or above the shift give 0..mNum-1;
    // CardBanner's large page numbers do.
    if (mNum == 2) {
      targetPosition = (position) % mNum;
    } else if (mNum == 3) {
      targetPosition = (position - 1) % mNum;
    } else {
      targetPosition = (position - (mNum - 2)) % mNum;
    }
    boolean left = mIsLeft;
    // Offsets are compared in tens of pixels, so jitter under 10 px does not flip the direction; a
    // growing offset sets left true.
    if (lastValue / 10 > pixelOffset / 10) left = false;
    else if (lastValue / 10 < pixelOffset / 10) left = true;
    if (offset != 0f && pixelOffset != 0) {
      move(offset, targetPosition, left);
    } else {
      mPosition = (targetPosition);
    }
    // This call runs every time, storing the position, direction and scaled offset and
    // invalidating.
    move(offset, targetPosition, left);
    lastValue = pixelOffset;
  }

  public void onPageSelected(int position) {

  }

  public void setIndicatorSize(int size) {
    // The next draw then starts again from the initial layout.
    mNum = size;
    mPosition = 0;
    isInit = true;
    invalidate();
  }
}
