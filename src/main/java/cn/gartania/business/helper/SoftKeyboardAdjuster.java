/*
 * Shrinks an activity's root content view while the soft keyboard is up and brings it back to full
 * height afterwards. bind creates one adjuster per activity instance, keyed by class name and
 * identity hash, and records each requesting tag for it. The adjuster listens for global layout
 * passes, records the content height on the first pass, and resizes the view whenever the visible
 * window height changes. unbind removes a tag; when the last tag for an activity is gone, it hides
 * an open keyboard, detaches the listener, restores the recorded height and drops both map
 * entries.
 */
package cn.gartania.business.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 软键盘弹出或收起时调整内容布局高度
 */
public class SoftKeyboardAdjuster {
    /**
     * First child of android.R.id.content; its layout params are the ones resized.
     */
    private View contentView;
    private FrameLayout.LayoutParams contentParams;

    /**
     * Cleared after the first layout callback, which records fullHeight.
     */
    private boolean firstLayout = true;
    private int statusBarHeight;
    /**
     * Visible height at the last adjustment. It starts at 0, so the first layout pass always
     * adjusts.
     */
    private int lastVisibleHeight;

    /**
     * One adjuster per activity instance, shared by every tag. requesters holds the tags still
     * bound to each instance.
     */
    private static HashMap<String, SoftKeyboardAdjuster> instances = new HashMap<>();
    private static HashMap<String, ArrayList<String>> requesters = new HashMap<>();

    /**
     * fullHeight is recorded before the first adjustment so that the keyboard-closed branch has a
     * height to restore.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (firstLayout) {
                fullHeight = contentView.getHeight();
                firstLayout = false;
            }
            adjustContentHeight();
        }
    };
    /**
     * Content height at the first layout, used as the keyboard-closed height. It stays 0 until
     * then, and restoreContentHeight treats 0 as nothing to restore.
     */
    private int fullHeight;

    private SoftKeyboardAdjuster(Activity activity) {
        // Reads the platform status_bar_height dimension; on API 19 and above it is added back
        // when the view shrinks.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The content frame must already have a child, because the listener is attached to that
        // child's view tree.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleFrameHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * The instance is built only on the first bind for the activity. Binding an existing tag
     * again adds nothing.
     */
    public static SoftKeyboardAdjuster bind(Activity activity, String requestTag) {
        if (instances == null) {
            synchronized (SoftKeyboardAdjuster.class) {
                if (instances == null) {
                    instances = new HashMap<>();
                    requesters = new HashMap<>();
                }
            }
        }
        // Each activity instance has its own key, so two live instances of the same class get
        // separate adjusters.
        String key = keyOf(activity);
        if (instances.get(key) == null) {
            synchronized (SoftKeyboardAdjuster.class) {
                if (instances.get(key) == null)
                    instances.put(key, new SoftKeyboardAdjuster(activity));
            }
        }

        ArrayList<String> keyRequesters = requesters.get(key);
        if (keyRequesters == null) {
            keyRequesters = new ArrayList<>();
            keyRequesters.add(requestTag);
            requesters.put(key, keyRequesters);
        } else {
            if (!keyRequesters.contains(requestTag))
                keyRequesters.add(requestTag);
        }

        return instances.get(key);
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View peekDecorView = activity.getWindow().peekDecorView();
        if (peekDecorView != null && imm != null) {
            IBinder back = peekDecorView.getWindowToken();
            //隐藏软件盘
            imm.hideSoftInputFromWindow(back, 0);
        }
    }

    /**
     * Treats the keyboard as open when the root view is taller than the visible frame by more than
     * a quarter. Example: root 2000 px and visible 1200 px give a difference of 800, which is more
     * than 500, so the keyboard counts as open.
     */
    private boolean checkKeyboardOpen() {
        int currentVisibleContentHeight = getVisibleFrameHeight();
        int screenHeight = contentView.getRootView().getHeight();
        int heightDifference = screenHeight - currentVisibleContentHeight;

        boolean visible = heightDifference > screenHeight / 4;

        return visible;
    }

    /**
     * Returns false for an activity that was never bound or has already been unbound.
     */
    public static boolean isKeyboardOpen(Activity activity) {
        SoftKeyboardAdjuster instance = instances.get(keyOf(activity));
        if (instance == null) return false;
        return instance.checkKeyboardOpen();
    }

    private static String keyOf(Activity activity) {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    private void adjustContentHeight() {
        int currentVisibleContentHeight = getVisibleFrameHeight();
        // Skips the work unless the visible height has changed since the last adjustment.
        if (currentVisibleContentHeight != lastVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int heightDifference = screenHeight - currentVisibleContentHeight;

            if (heightDifference > (screenHeight / 4)) {
                // keyboard covers more than a quarter of the screen, treated as opened
                // adjust content view height
                // >= 4.4.x
                if (Build.VERSION.SDK_INT >= 19) {
                    // Example with root 2000, visible 1200 and status bar 60: the height becomes
                    // 2000 - 800 + 60 = 1260 on API 19 and above, or 1200 below.
                    contentParams.height = screenHeight - heightDifference + statusBarHeight;
                }
                // < 4.4.x
                else {
                    contentParams.height = screenHeight - heightDifference;
                }
            } else {
                // keyboard treated as closed, restore the full height
                contentParams.height = fullHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = currentVisibleContentHeight;
        }
    }

    private void restoreContentHeight() {
        if (fullHeight == 0) return;
        contentParams.height = fullHeight;
        contentView.requestLayout();
    }

    /**
     * Unknown activities and tags are ignored, and any remaining tag keeps the adjuster attached.
     */
    public static void unbind(Activity activity, String requestTag) {
        if (requesters == null || instances == null) return;

        String key = keyOf(activity);
        ArrayList<String> keyRequesters = requesters.get(key);
        if (keyRequesters == null) return;
        if (!keyRequesters.contains(requestTag)) return;

        keyRequesters.remove(requestTag);
        if (keyRequesters.size() == 0) {
            SoftKeyboardAdjuster instance = instances.get(key);
            if (instance != null) {
                if (SoftKeyboardAdjuster.isKeyboardOpen(activity))
                    SoftKeyboardAdjuster.hideSoftInput(activity);
                // The listener is removed before the height is restored, so later layout passes no
                // longer resize the view.
                instance.detach();
                instance.restoreContentHeight(); //restore height before bind
            }
            requesters.remove(key);
            instances.remove(key);
        }
    }

    /**
     * Only stops the resizing; the instance stays in the map until unbind removes its last tag.
     */
    public void detach() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
