package cn.belvivo.bus.widget;

import android.content.Context;

import com.belvivo.im.imui.view.CatchLinearLayoutManager;

/**
 * A vertical list layout that survives a layout pass on data changed without a notify (the
 * list's "inconsistency detected" error): the chat's CatchLinearLayoutManager under the name the
 * bus pages use.
 */
public class SafeLinearLayoutManager extends CatchLinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }
}
