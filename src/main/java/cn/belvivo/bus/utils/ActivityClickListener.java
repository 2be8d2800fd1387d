package cn.belvivo.bus.utils;

import android.view.View;

import belvivo.sdk.basis.tool.utils.ClickProxy;

/**
 * The click listener of the bus pages: passes a click on, but not a second one that follows too
 * soon.
 */
public class ActivityClickListener extends ClickProxy {

    public ActivityClickListener(View.OnClickListener listener) {
        super(listener);
    }
}
