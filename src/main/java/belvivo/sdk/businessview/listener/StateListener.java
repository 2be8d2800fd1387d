package belvivo.sdk.businessview.listener;

/**
 * Notifies the selection of a tab, and a tap on the tab already selected, by the tab's position.
 */
public interface StateListener {
    void onTabReselect(int position);
    void onTabSelect(int position);
}
