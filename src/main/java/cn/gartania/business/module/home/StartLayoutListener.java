/*
 * Single visibility callback; HomeViewBase stores one through setStartLayoutListener.
 */
package cn.gartania.business.module.home;

public interface StartLayoutListener {
    void onStartLayoutChanged(boolean visible);
}
