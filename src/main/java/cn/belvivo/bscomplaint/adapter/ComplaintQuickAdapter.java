/*
 * Binds a list of complaint reasons to rows inflated from a layout the caller chooses, showing
 * each reason's content and marking its row selected when it is checked. Taps go to the listener
 * with the tapped item. The adapter itself does not toggle checked state, so the caller updates
 * the items and notifies the adapter to redraw.
 */
package cn.belvivo.bscomplaint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.bscomplaint.complaint.R;
import cn.belvivo.bscomplaint.model.ComplaintItem;

import java.util.List;

/**
 * The complaint reasons, one row each from the layout given (its text view complaint_reason_text
 * shows the reason, selected while ticked); a tap tells the listener.
 */
public class ComplaintQuickAdapter extends RecyclerView.Adapter<ComplaintQuickAdapter.Holder> {
    private final int layoutId;
    /**
     * Held by reference, not copied, so the caller's later edits appear after a notify call.
     */
    private final List<ComplaintItem> items;
    private OnItemClickListener listener;

    public ComplaintQuickAdapter(int layoutId, List<ComplaintItem> items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself, while the parent's layout
        // params still apply.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final ComplaintItem item = items.get(position);
        holder.text.setText(item.getContent());
        holder.text.setSelected(item.isChecked());
        // The listener is read at tap time, so one set after binding still receives taps; the item
        // is the one bound here, captured by the click handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            // Every row layout passed in needs a view with this id, or binding fails on a null
            // text view.
            text = itemView.findViewById(R.id.complaint_reason_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ComplaintItem item);
    }
}
