package cn.belvivo.bus.base;

import android.view.View;

/**
 * Hears a tap on a list row (or a view in it), with the row's data index.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
