/*
 * Base RecyclerView view holder that keeps an optional click target view and makes every subclass
 * report its view type.
 */
package cn.belvivo.bus.refund.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class BaseVH extends RecyclerView.ViewHolder {

    public View clickView;

    public BaseVH(View itemView) {
        super(itemView);
    }

    public abstract int getViewType();
}
