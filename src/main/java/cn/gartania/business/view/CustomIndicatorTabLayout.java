/*
 * Replaces TabLayout's own indicator with a bitmap drawn under the tabs from a drawable resource.
 * The two-argument constructor loads the bitmap and sets needsInit, so the first onLayout measures
 * the strip, makes every tab the same width through the private tab strip reached by reflection,
 * and stores tabWidth and the indicator's left and top. animateIndicatorTo slides indicatorOffset
 * in steps of tabWidth, and dispatchDraw paints the bitmap at left plus offset. With the
 * one-argument constructor the bitmap stays null, so no indicator is drawn and setup does nothing.
 */
package cn.gartania.business.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.business.R;
import cn.gartania.commom.util.ViewUtils2;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class CustomIndicatorTabLayout extends TabLayout {
  private Bitmap indicatorBitmap;
  protected boolean needsInit;

  private int tabWidth;
  private int stripWidth;
  private int indicatorOffset;
  private int indicatorLeft;
  private int indicatorTop;
  private ValueAnimator indicatorAnimator;

  /**
   * Renders the drawable at its intrinsic size, keeping alpha unless the drawable reports itself
   * opaque; Bitmap.createBitmap throws when either intrinsic dimension is not positive.
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    Bitmap bitmap = Bitmap.createBitmap(
            width,
            height,
            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }

  public CustomIndicatorTabLayout(Context context) {
    super(context);
  }

  public CustomIndicatorTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    indicatorBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.common_travel_home_green_shape));//tab上滑动图标
    needsInit = true;
  }

  private void updateIndicator(LinearLayout stripLayout, int width) {
    if (indicatorBitmap == null) return;
    if (getTabCount() == 0) return;
    // Integer division; example: a width of 1080 with 4 tabs gives 270.
    tabWidth = width / getTabCount();
    View tabView = stripLayout.getChildAt(0);
    if (null != tabView) {
      //画图片的left位置
      indicatorLeft = ViewUtils2.dp2px(1) + tabView.getLeft() + Math.abs(tabWidth - indicatorBitmap.getWidth()) / 2;
      // Places the bitmap 10 dp above the layout's bottom edge, measured from its top.
      indicatorTop = getBottom() - getTop() - indicatorBitmap.getHeight() - SizeUtil.dpToPx(10);
    }
  }

  public void animateIndicatorTo(int position) {
    int currentOffset = indicatorOffset;
    // This assumes equal tab widths as set by setupTabs; before the first layout tabWidth is 0, so
    // every target is 0.
    int newOffset = position * tabWidth;
    // Cancels a running slide so two animators never write indicatorOffset at once; the new one
    // starts from wherever the old one stopped.
    if (indicatorAnimator != null) indicatorAnimator.cancel();
    indicatorAnimator = ValueAnimator.ofInt(currentOffset, newOffset);
    indicatorAnimator.setDuration(250);
    indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        indicatorOffset = (Integer) animation.getAnimatedValue();
        invalidate();
      }
    });
    indicatorAnimator.start();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    if (indicatorBitmap == null) {
      super.dispatchDraw(canvas);
      return;
    }
    // Drawn before super.dispatchDraw, so the tabs paint over the bitmap.
    canvas.save();
    canvas.translate(indicatorLeft + indicatorOffset, indicatorTop);
    canvas.drawBitmap(indicatorBitmap, 0, 0, null);
    canvas.restore();
    super.dispatchDraw(canvas);
  }

  protected void setupTabs() {
    LinearLayout tabStrip = getTabStrip();
    if (tabStrip == null) return;
    for (int i = 0; i < tabStrip.getChildCount(); i++) {
      LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(i);
      // Gives each tab an equal share of stripWidth, which matches the tabWidth that
      // updateIndicator uses.
      tabView.setLayoutParams(new LinearLayout.LayoutParams(stripWidth / getTabCount(), LinearLayout.LayoutParams.WRAP_CONTENT));
      tabView.setClipChildren(false);
      tabView.setClipToPadding(false);
      tabView.setPadding(ViewUtils2.dp2px(2), ViewUtils2.dp2px(16), ViewUtils2.dp2px(2), 0);
    }
    updateIndicator(tabStrip, stripWidth);
  }

  @Nullable
  public LinearLayout getTabStrip() {
    Field tabStripField = null;
    try {
      // Reads Material TabLayout's private strip field by name; if the field is absent, this
      // returns null and setupTabs does nothing.
      tabStripField = TabLayout.class.getDeclaredField("slidingTabIndicator");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    if (tabStripField == null) return null;
    tabStripField.setAccessible(true);
    LinearLayout tabStrip = null;
    try {
      tabStrip = (LinearLayout) tabStripField.get(this);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    if (tabStrip == null) return null;
    tabStrip.setClipChildren(false);
    return tabStrip;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // needsInit makes the tab setup run only once, on the first layout after the two-argument
    // constructor.
    if (!needsInit) return;
    needsInit = false;
    //指示器宽
    if (stripWidth == 0) {
      stripWidth = getMeasuredWidth();
    } else {
      stripWidth = tabWidth * getTabCount();
    }
    setupTabs();
  }

}
