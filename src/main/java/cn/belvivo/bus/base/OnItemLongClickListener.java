package cn.belvivo.bus.base;

import android.view.View;

/**
 * Hears a long press on a list row, with the row's data index.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
