package cn.gartania.business.view.drag;

/**
 * Follows a DragAnimView height animation: each step's height change (old minus new) and its start
 * and end.
 */
public interface ViewChangeAnimListener {
    void onViewChanged(int deltaHeight);

    void onAnimationStart();

    void onAnimationEnd();
}
