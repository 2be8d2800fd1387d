package cn.gartania.business.view.drag;

/**
 * Handed to DragScrollView.setDragAdsorb to decide where a released drag snaps to.
 */
public interface DragAdsorbHandler {
}
