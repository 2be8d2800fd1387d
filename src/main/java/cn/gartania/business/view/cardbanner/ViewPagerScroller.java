package cn.gartania.business.view.cardbanner;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * viewPager滚动效果
 */
public class ViewPagerScroller extends Scroller {

  /**
   * Used when setDuration is never called.
   */
  private int duration = 200;

  public ViewPagerScroller(Context context) {
    super(context);
  }

  /**
   * 替换ViewPager的mScroller，以控制其滑动速度
   */
  public void attachToPager(ViewPager viewPager) {
    if (viewPager == null) {
      return;
    }
    try {
      //通过class文件获取mScroller变量的对象
      Class<?> viewpager = ViewPager.class;
      // getDeclaredField looks only at the given class, so the lookup uses ViewPager itself,
      // which declares mScroller, and also works on a ViewPager subclass.
      Field field = viewpager.getDeclaredField("mScroller");
      //私有属性设为可写
      field.setAccessible(true);
      field.set(viewPager, this);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置滑动速度
   *
   * @param duration 1个page的滚动时间ms
   */
  public void setDuration(int duration) {
    this.duration = duration;
  }

  /**
   * This form does not apply this.duration.
   */
  @Override public void startScroll(int startX, int startY, int dx, int dy) {
    super.startScroll(startX, startY, dx, dy);
  }

  @Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    //忽略传入的时长，使用setDuration设置的时长
    super.startScroll(startX, startY, dx, dy, this.duration);
  }
}
