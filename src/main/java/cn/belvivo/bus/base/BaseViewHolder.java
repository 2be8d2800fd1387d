/*
 * Base view holder that makes itself the click listener of its item view when constructed, and
 * forwards each click to an optional OnItemClickListener.
 */
package cn.belvivo.bus.base;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * 说明：通用ViewHolder，包含基于position的onItemClick事件
 */


public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected OnItemClickListener listener;

    protected BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition counts a header row, unlike BaseRecyclerViewAdapter.onClick,
            // which subtracts one for it.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
