/*
 * Asks the window's decor view to lay out again only when the flag is set and the view reports
 * zero width or height, which means its first layout has not run. In every other case, including a
 * null window or view, it does nothing.
 */
package cn.gartania.commom.util;

import android.view.View;
import android.view.Window;

public class WindowUtils {

    /**
     * decorView 尚未完成首次 layout 时请求重新布局
     *
     * @param needRequestLayout 开关
     * @param window            当前window
     */
    public static void requestWindowLayout(boolean needRequestLayout, Window window) {
        if (!needRequestLayout) {
            return;
        }
        if (window == null) {
            return;
        }
        View view = window.getDecorView();
        if (view == null) {
            return;
        }
        //如果当前view的高度和宽度为0，表示没有做first layout工作，这里进行处理
        if (view.getHeight() == 0 || view.getWidth() == 0) {
            view.requestLayout();
        }
    }

}
