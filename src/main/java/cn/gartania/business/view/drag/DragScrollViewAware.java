package cn.gartania.business.view.drag;

/**
 * A view inside a DragScrollView that wants to know its container; DragScrollView hands itself to
 * every such view of its content when it sets up dragging.
 */
public interface DragScrollViewAware {
    void setDragScrollView(DragScrollView dragScrollView);
}
