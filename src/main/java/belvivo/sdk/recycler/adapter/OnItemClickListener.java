/*
 * Receives the tapped row's view and its adapter position at the moment of the tap.
 */
package belvivo.sdk.recycler.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
