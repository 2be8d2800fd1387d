/*
 * Shows CardEntity items in a ViewPager as template-engine cards and loops them by giving the
 * adapter Integer.MAX_VALUE pages, with page p showing card p % count. setBannerData fills the
 * list, installs a 1000 ms scroller, sets the adapter and jumps to a middle page that maps to card
 * 0. start then posts a main-thread task that advances one page every 5 seconds. A touch down
 * stops the auto-advance, and up or cancel restarts it. Page callbacks go to an optional
 * ScaleIndicator and report the selected card index to the listener.
 */
package cn.gartania.business.view.cardbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.gartania.business.R;

import com.alibaba.gaiax.GXTemplateEngine;

import java.util.ArrayList;

/**
 * 卡片轮播banner
 */
@Keep public class CardBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
  private static final String TAG = "CardBanner";
  /**
   * Delay before each auto-advance step, counted again from each touch release.
   */
  private static final long WAITING_TIME = 5 * 1000;

  private ViewPager viewPager;
  private ScaleIndicator indicator;

  /**
   * Null until start is called; startTask and stopTask do nothing before then.
   */
  private Handler mHandler;
  private Runnable task;
  /**
   * Set both by the auto task and by onPageScrolled, so the next auto step continues from the page
   * the user swiped to.
   */
  private int selectPosition = 0;

  private boolean isResume = true;
  private OnCardSelectedListener clickListener;
  private ArrayList<CardEntity> cards = new ArrayList<>();

  public CardBanner(@NonNull Context context) {
    super(context);
    init(context);
  }

  public CardBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CardBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public CardBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View root = inflater.inflate(R.layout.bs_layout_card_banner, this, true);
    viewPager = root.findViewById(R.id.banner_viewpager);
  }

  private void startTask() {
    // With fewer than two cards there is nothing to rotate.
    if (mHandler == null || (cards != null && cards.size() < 2)) {
      return;
    }
    // The runnable posts itself again, so this single post keeps the loop running until stopTask
    // removes it.
    mHandler.postDelayed(task, WAITING_TIME);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // removeCallbacksAndMessages(null) drops every pending post of this handler, including the
        // auto-advance task.
        stopTask();
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_OUTSIDE:
        // The next auto step comes WAITING_TIME after the finger lifts.
        startTask();
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  public void onEventPause() {
    // isResume is only passed on to the listener; it does not pause the rotation.
    isResume = false;
  }

  public void onEventResume() {
    isResume = true;
  }

  /**
   * 设置数据
   *
   * @param cardModels 卡片数据
   * @param indicator 指示器
   */
  public void setBannerData(ArrayList<CardEntity> cardModels, ScaleIndicator indicator) {
    if (cardModels == null) {
      return;
    }
    this.indicator = indicator;
    cards.clear();
    cards.addAll(cardModels);

    // A new scroller replaces the pager's internal one on each call, so page scrolls that pass a
    // duration, manual or automatic, animate over 1000 ms.
    ViewPagerScroller vps = new ViewPagerScroller(getContext());
    vps.setDuration(1000);
    vps.attachToPager(viewPager);

    if (cardModels.size() <= 1) {
      viewPager.setAdapter(new BannerPagerAdapter());
      viewPager.setFocusable(true);
      selectPosition = 0;
      viewPager.setCurrentItem(0);
    } else {
      viewPager.setAdapter(new BannerPagerAdapter());
      viewPager.setFocusable(true);
      // Picks a page near the middle that maps to card 0, so swipes in either direction have room.
      // With 4 cards: 1073741823 % 4 = 3, giving page 1073741820, and 1073741820 % 4 = 0.
      selectPosition = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % cardModels.size();
    }
    // Removing first keeps repeated setBannerData calls from registering this listener twice.
    viewPager.removeOnPageChangeListener(this);
    viewPager.addOnPageChangeListener(this);
    viewPager.setCurrentItem(selectPosition);
  }

  public void setClickListener(OnCardSelectedListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * 开始
   */
  public void start() {
    if (cards != null && cards.size() < 2) {
      return;
    }
    // 开启轮播任务
    stopTask();
    mHandler = new Handler(Looper.getMainLooper());
    task = new Runnable() {
      @Override public void run() {
        // Steps from selectPosition, which onPageScrolled keeps in step with the page on screen.
        selectPosition = selectPosition + 1;
        viewPager.setCurrentItem(selectPosition);
        mHandler.postDelayed(this, WAITING_TIME);
      }
    };
    startTask();
  }

  /**
   * 停止
   */
  public void stop() {
    stopTask();
  }

  public void stopTask() {
    if (mHandler == null) {
      return;
    }
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // While scrolling, position is the left-hand page, so selectPosition follows manual swipes.
    selectPosition = position;
    if (indicator != null) {
      indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override public void onPageSelected(int position) {
    if (clickListener != null) {
      // Page to card index: with 3 cards, page 1073741824 gives 1.
      clickListener.onCardSelected(position % cards.size(), isResume);
    }
    if (indicator != null) {
      indicator.onPageSelected(position);
    }
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  public interface OnCardSelectedListener {

    /**
     * 卡片被选中
     *
     * @param position 卡片所在位置
     * @param isResume 所属页面是否是前台
     */
    void onCardSelected(int position, boolean isResume);
  }

  /**
   * viewpager适配器
   */
  public class BannerPagerAdapter extends PagerAdapter {

    @Override public int getCount() {
      // Returns 0, 1 or MAX_VALUE: a single card gets one fixed page with no looping.
      if (cards == null || cards.size() == 0) {
        return 0;
      }
      if (cards.size() == 1) {
        return 1;
      }
      return Integer.MAX_VALUE;
    }

    @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }

    @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView(((View) object));
    }

    @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // The same card index mapping as onPageSelected; each card's page is built fresh on every
      // instantiation.
      int dataPosition = position % cards.size();
      CardEntity card = cards.get(dataPosition);

      // 创建bannerContainer
      View head = LayoutInflater.from(CardBanner.this.getContext()).inflate(card.getResource(), null, false);
      container.addView(head);

      // 创建轮播卡片子卡片，并add
      Context context = head.getContext();
      GXTemplateEngine.Companion.getInstance().init(context);
      GXTemplateEngine.GXTemplateItem templateItem =
          new GXTemplateEngine.GXTemplateItem(context, card.getCardBizId(), card.getTemplateId());
      GXTemplateEngine.GXMeasureSize measureSize =
          new GXTemplateEngine.GXMeasureSize((float) DeviceUtil.getWidth(), (float) DeviceUtil.getHeight());
      View cardView = GXTemplateEngine.Companion.getInstance().createView(templateItem, measureSize, null);
      ((FrameLayout) head).removeAllViews();
      ((FrameLayout) head).addView(cardView, 0);
      GXTemplateEngine.GXTemplateData data = new GXTemplateEngine.GXTemplateData(card.getData());
      GXTemplateEngine.Companion.getInstance().bindData(cardView, data, measureSize);
      // The head view is the page key: isViewFromObject matches it by identity and destroyItem
      // removes it.
      return head;
    }
  }
}
