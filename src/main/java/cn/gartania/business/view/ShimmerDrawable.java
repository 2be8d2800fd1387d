/*
 * Paints a rounded rectangle in a base color, then a horizontal gradient band (base, highlight,
 * base) that a repeating ValueAnimator sweeps across it. The first draw with a real canvas size
 * allocates two offscreen bitmaps and starts the animator. Each animator tick stores offset and
 * invalidates, and draw repaints both layers. attachToView must be called before draw, because
 * draw reads viewRef. draw releases the animator and bitmaps once the view is gone or no longer
 * uses this drawable as its background, and detaching the view from its window releases them too.
 */
package cn.gartania.business.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import java.lang.ref.WeakReference;

public class ShimmerDrawable extends ShapeDrawable {
  /**
   * width and height are the canvas size taken on the first draw; they are only read again when
   * the animator is null.
   */
  private int baseColor, highlightColor, width, height, duration;
  private float startX, endX;
  private int offset;
  private int[] gradientColors;
  private WeakReference<View> viewRef;
  private Canvas baseCanvas, gradientCanvas;
  private Bitmap baseBitmap, gradientBitmap;
  private ValueAnimator animator;

  private TimeInterpolator interpolator;

  public ShimmerDrawable(int gradientStart, int gradientCenter,
      float cornerRadius, int duration, TimeInterpolator interpolator) {
    super();
    // All eight radii (x and y for each corner) are equal, so every corner is rounded alike.
    setShape(createRectShape(cornerRadius));
    configSelf(gradientStart, gradientCenter, duration, interpolator);
  }


  private RoundRectShape createRectShape(float radius) {
    return new RoundRectShape(new float[] { radius, radius, radius, radius, radius, radius, radius, radius }, null,
        null);
  }


  private void configSelf(int baseColor, int highlightColor, int duration, TimeInterpolator interpolator) {
    this.duration = duration;
    this.interpolator = interpolator;
    this.baseColor = baseColor;
    this.highlightColor = highlightColor;

    // Base, highlight, base makes the band fade out on both sides; draw places these at 0, 0.4 and
    // 0.8 of the band, and CLAMP keeps the base color past 0.8.
    gradientColors = new int[] { baseColor, highlightColor, baseColor };
  }

  private void startAnimation() {
    // Releasing first means a restart never keeps the previous animator or bitmaps alive.
    releaseResources();

    if (width == 0 || height == 0) {
      return;
    }

    // ALPHA_8 keeps only coverage; when this bitmap is drawn, its color comes from the paint's
    // gradient shader.
    gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
    gradientCanvas = new Canvas(gradientBitmap);

    baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    baseCanvas = new Canvas(baseBitmap);

    startX = -width;
    // Offset runs from -width to width, so with width 300 the band goes from [-300, 0], fully
    // left, to [300, 600], fully right.
    animator = ValueAnimator.ofInt((int) -width, (int) width);
    animator.setDuration(duration);
    animator.setInterpolator(interpolator);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        offset = (int) animation.getAnimatedValue();
        invalidateSelf();
      }
    });
    animator.start();
  }

  protected void attachToView(View view) {
    viewRef = new WeakReference<View>(view);
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        releaseResources();
      }
    });
  }


  public void releaseResources() {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }

    if (gradientBitmap != null) {
      if (!gradientBitmap.isRecycled()) {
        gradientBitmap.recycle();
      }

      gradientBitmap = null;
    }

    if (baseBitmap != null) {
      if (!baseBitmap.isRecycled()) {
        baseBitmap.recycle();
      }

      baseBitmap = null;
    }
  }


  @Override
  public void draw(Canvas canvas) {

    // Without a size or shape, drawing falls back to the plain ShapeDrawable path.
    if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0 || getShape() == null) {
      super.draw(canvas);
      return;
    }

    if (viewRef.get() == null || viewRef.get().getBackground() != this) {
      releaseResources();
      return;
    }

    // The animation starts lazily, once a canvas with a real size is available.
    if (animator == null) {
      width = canvas.getWidth();
      height = canvas.getHeight();
      startAnimation();
    }

    // Draw base canvas.
    getPaint().setShader(null);
    getPaint().setColor(baseColor);
    getShape().draw(baseCanvas, getPaint());

    canvas.drawBitmap(baseBitmap, 0, 0, getPaint());

    // The gradient spans [offset, offset + width] and moves with each animator tick.
    startX = offset;
    endX = startX + width;

    // Update and draw gradient mask
    getPaint().setShader(new LinearGradient(startX, 0, endX, 0, gradientColors, new float[] { 0f, 0.4f, 0.8f },
        Shader.TileMode.CLAMP));

    getShape().draw(gradientCanvas, getPaint());

    canvas.drawBitmap(gradientBitmap, 0, 0, getPaint());
  }


}
