package cn.gartania.business.view.drag;

import android.view.ViewGroup;

/**
 * Told by DragScrollView where its content sits, so the views inside can follow what is shown.
 */
public interface VisibilityCallback {
    void onScroll(int offset);

    void setContainer(ViewGroup container, int height);

    void setDragging(boolean dragging);

    void restoreFlags();
}
