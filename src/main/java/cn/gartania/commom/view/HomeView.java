/*
 * Two-child vertical panel in which the first child is the top view and the second sits directly
 * beneath it; the user can drag either one while the other stays attached. ViewDragHelper captures
 * drags and clamps positions. On release, the top view's position picks between a spring animation
 * to a resting top and a bounded fling that computeScroll settles. Sizes are cached in onLayout,
 * and expandState decides whether each layout snaps the pair to the peek position or keeps the
 * last recorded top. All positions are tops measured downward from this view's top edge.
 */
package cn.gartania.commom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import common.core.math.MathUtils;

import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;
import belvivo.sdk.log.ErrorLogger;

import cn.gartania.commom.R;

public class HomeView extends FrameLayout {

	private View topView;

	private View bottomView;

	private int viewHeight;

	private int contentWidth;

	/**
	 * Height of the lower view left showing below the top view at the peek position, in pixels.
	 */
	private int bottomVisibleHeight;

	private int topViewHeight;

	private int bottomHeight;

	/**
	 * 0 makes each layout place the pair at getFirstMaxTop; 1 keeps them at currentTop.
	 */
	private int expandState = 0;

	private int currentTop = Integer.MAX_VALUE;

	private ViewDragHelper dragHelper;

	/**
	 * A release with the top view at or above this line is flung instead of animated, and
	 * getFirstMinTop never returns less than this value.
	 */
	private int topHeight;

	// never assigned, so the listener branches below never run
	private ScrollListener scroolListener;

	private int springTension;

	private int springFriction;

	/**
	 * Spring for the running animation; replacing it or setting it to null makes older springs
	 * stop moving the views.
	 */
	private PrincipleSpring spring;

	public abstract static class ScrollListener {
	}

	public void setScroolListener(ScrollListener srListener) {
	}

	public void setBottomVisibleHeight(int bottomVisibleHeight) {
		// If the pair rests at the peek position for the old height, it slides to the new one. For
		// example, viewHeight 1000, top view 200 and old height 100 give top 700, and a new height
		// of 150 slides the pair to 650. Otherwise the value is only stored.
		if (topView.getTop() == (viewHeight - topViewHeight
				- this.bottomVisibleHeight)) {
			// Assigned before slideTo so that getFirstMaxTop already uses the new height.
			this.bottomVisibleHeight = bottomVisibleHeight;
			slideTo(getFirstMaxTop());
		}
		this.bottomVisibleHeight = bottomVisibleHeight;
	}

	public HomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.HomeView);
		this.bottomVisibleHeight = (int) array.getDimension(
				R.styleable.HomeView_bottomVisibleHeight, 0);
		this.topHeight = (int) array.getDimension(
				R.styleable.HomeView_homeViewTopHeight, 0);
		this.springTension = array.getInteger(
				R.styleable.HomeView_animalTension, 300);
		this.springFriction = array.getInteger(
				R.styleable.HomeView_animalFriction, 27);
		array.recycle();
		initDragHelper();
	}

	/**
	 * 计算展开缩放的顶部位置
	 */
	private int getFirstMaxTop() {
		// Gives the peek position when the lower view is visible; otherwise the top view sits
		// against the bottom edge with the lower view entirely below it.
		return bottomView.getVisibility() == View.VISIBLE ?
				viewHeight - topViewHeight - bottomVisibleHeight : viewHeight - topViewHeight;
	}

	/**
	 * 计算展开缩放的顶部位置
	 */
	private int getFirstMinTop() {
		// Gives the top that shows the whole lower view under the top view, limited by topHeight.
		// For example, viewHeight 1000, top view 200 and lower view 500 give 300, which becomes
		// 350 if topHeight is 350.
		return (viewHeight - topViewHeight - bottomHeight) > topHeight ?
				viewHeight - topViewHeight - bottomHeight : topHeight;
	}

	private int getFirstStatusTop() {
		return (topViewHeight + bottomHeight + topHeight) < viewHeight ?
				viewHeight - topViewHeight - bottomHeight : topHeight;
	}

	/**
	 * 触摸放大后，最小的topView的位置
	 */
	private int getTouchFirstMinTop() {
		// Like getFirstMinTop without the topHeight limit; it is the highest point a drag can
		// reach.
		return viewHeight - topViewHeight - bottomHeight;
	}

	private void updateTop() {
		currentTop = topView.getTop();
		getFirstStatusTop();
		if (scroolListener != null) {
			throw null;
		}
	}

	private void layoutChildren(boolean isExpand) {
		if (isExpand) {
			//展开状态
			topView.layout(0, getFirstMaxTop(), contentWidth, getFirstMaxTop() + topViewHeight);
			bottomView.layout(0, getFirstMaxTop() + topViewHeight, contentWidth,
					getFirstMaxTop() + topViewHeight + bottomHeight);
		} else {
			// Keeps the lower view's bottom from rising above this view's bottom edge. With
			// viewHeight 1000, top view 200, lower view 500 and currentTop 200, the pair would end
			// at 900, so currentTop becomes 300.
			if ((currentTop + topViewHeight + bottomHeight) < viewHeight) {
				currentTop = viewHeight - bottomHeight - topViewHeight;
				if (scroolListener != null) {
					throw null;
				}
			}
			topView.layout(0, currentTop, contentWidth,
					currentTop + topViewHeight);
			bottomView.layout(0, currentTop + topViewHeight, contentWidth,
					currentTop + topViewHeight + bottomHeight);
		}

	}

	public static boolean isTouchInside(View v, MotionEvent e) {
		if (null == v) {
			return false;
		}
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (e.getRawX() < x
				|| e.getRawX() > (x + v.getWidth())
				|| e.getRawY() < y
				|| e.getRawY() > (y
				+ v.getHeight())) {
			return false;
		}
		return true;
	}

	private void initDragHelper() {

		dragHelper = ViewDragHelper.create(this, dragCallback);
	}

	private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

		@Override
		public boolean tryCaptureView(@NonNull View child, int pointerId) {
			// Either child can be grabbed; the other one follows in onViewPositionChanged.
			return (topView == child) || (bottomView == child);
		}

		@Override
		public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
			// A drag stops the running spring; its release starts a new one.
			spring = null;
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			// Any positive range lets the helper treat children as vertically draggable when it
			// checks touch slop.
			return 1;
		}

		@Override
		public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
			if (child == topView) {
				// The top view stays between the highest drag point and the peek position from
				// getFirstMaxTop.
				if (top > getFirstMaxTop()) {
					top = getFirstMaxTop();
				}
				if (top < getTouchFirstMinTop()) {
					top = getTouchFirstMinTop();
				}
			} else {
				// The lower view stays between fully shown against the bottom edge and fully below
				// it.
				if (top < (viewHeight - bottomHeight)) {
					top = viewHeight - bottomHeight;
				}
				if (top > viewHeight) {
					top = viewHeight;
				}
			}
			return top;
		}

		@Override
		public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
			super.onViewPositionChanged(changedView, left, top, dx, dy);
			if (!ready) {
				return;
			}
			// Re-lays the other child so the two stay stacked with no gap, then records the new
			// top.
			if (changedView == topView) {
				bottomView.layout(0, topView.getBottom(), contentWidth,
						topView.getBottom() + bottomHeight);
			} else {
				topView.layout(0, bottomView.getTop() - topViewHeight, contentWidth,
						bottomView.getTop());
			}

			updateTop();
		}

		@Override
		public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
			super.onViewReleased(releasedChild, xvel, yvel);
			// The release decision uses the top view's position, whichever child was released.
			int top = topView.getTop();
			ErrorLogger.log("HomeView", "status:" + (top > topHeight) + " top:" + top +
					" TopHeight:" + topHeight + " yvel:" + yvel);
			// Upward velocity goes to getFirstMinTop and downward velocity to the peek position.
			// With no velocity, the top is compared with (viewHeight - topHeight) / 2; for
			// example, viewHeight 1000 and topHeight 200 give 400, so a release at 450 returns to
			// the peek position.
			if (top > topHeight) {
				if (yvel < 0) {
					animateTo(getFirstMinTop());
					expandState = 1;
				} else if (yvel > 0) {
					animateTo(getFirstMaxTop());
					expandState = 0;
				} else {
					if (top > ((viewHeight - topHeight) / 2)) {
						animateTo(getFirstMaxTop());
						expandState = 0;
					} else {
						animateTo(getFirstMinTop());
						expandState = 1;
					}
				}
			} else {
				// At or above topHeight, the released child is flung with its velocity, within
				// bounds taken from topHeight and the stacked sizes. The lower view's bounds are
				// offset by the top view's height so the pair moves alike.
				expandState = 1;
				if (releasedChild == topView) {
					dragHelper.flingCapturedView(0, viewHeight - bottomHeight - topViewHeight, 0, topHeight);
				} else {
					dragHelper.flingCapturedView(0, viewHeight - bottomHeight, 0, topHeight + topViewHeight);
				}
				ViewCompat.postInvalidateOnAnimation(HomeView.this);
			}

			if (scroolListener != null) {
				throw null;
			}

		}
	};

	private void animateTo(final int targetTop) {
		// Each call makes a new spring and installs it as the current one, so updates from an
		// earlier spring are ignored from then on.
		final PrincipleSpring current = new PrincipleSpring(springTension, springFriction);
		spring = current;
		final int startTop = topView.getTop();
		spring.setListener(new PrincipleSpring.PrincipleSpringListener() {
			@Override
			public void onPrincipleSpringStart(float f) {
			}

			@Override
			public void onPrincipleSpringStop(float f) {
			}

			@Override
			public void onPrincipleSpringUpdate(float f) {
				// Only the most recent spring moves the children.
				if (spring != current) {
					return;
				}
				// Maps spring progress f linearly from 0..1 onto startTop..targetTop; for example,
				// going from 700 to 300, f = 0.5 gives 500.
				final int cTop = (int) MathUtils.mapValueFromRangeToRange(f, 0.0, 1.0, startTop, targetTop);
				int cHeight = topView.getMeasuredHeight();
				topView.layout(0, cTop, contentWidth, cTop + cHeight);
				bottomView.layout(0, cTop + cHeight, contentWidth, cTop + cHeight + bottomView.getMeasuredHeight());
				updateTop();
			}
		});
		spring.start();

	}

	private void slideTo(int top) {
		// Only the top view is moved; the helper reports each step to onViewPositionChanged, which
		// drags the lower view along.
		dragHelper.smoothSlideViewTo(topView, 0, top);
		ViewCompat.postInvalidateOnAnimation(HomeView.this);
	}

	@Override
	public void computeScroll() {
		// Requests another frame while the helper is still settling a fling or a slide.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are taken by index, the first as the top view and the second as the lower view,
		// and later code uses both without null checks.
		topView = getChildAt(0);
		bottomView = getChildAt(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	private boolean ready = true;

	Runnable enableRunnable = new Runnable() {
		@Override
		public void run() {
			ready = true;
		}
	};

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Each layout cancels the pending enableRunnable and posts a new one 100 ms later.
		removeCallbacks(enableRunnable);
		postDelayed(enableRunnable, 100L);

		// Sizes are cached from measurement here, and they are all 0 before the first layout.
		topViewHeight = topView.getMeasuredHeight();
		contentWidth = topView.getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		bottomHeight = bottomView.getMeasuredHeight();

		boolean isExpand = expandState == 0 ? true : false;
		layoutChildren(isExpand);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		// A down event on either child is kept, so the helper receives the moves that follow. A
		// down event anywhere else is left to the default FrameLayout handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			boolean isUpTouch = isTouchInside(topView, event);
			if (isUpTouch) {
				if (scroolListener != null) {
					throw null;
				}
			}
			if (!isUpTouch) {
				boolean isTouchBottom = isTouchInside(bottomView, event);
				if (isTouchBottom) {
					return true;
				}
				return super.onTouchEvent(event);
			}
		}
		return true;
	}
}
