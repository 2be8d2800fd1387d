/*
 * Holds the rows and one selected position. Every change to the items, the selection or the theme
 * colour calls notifyDataSetChanged, so all rows rebind and recolour. Binding colours the selected
 * row's label with themeColor and the other labels with a fixed colour. It also sets the row
 * view's selected state and wires a click that passes the bound position to the listener. The
 * selected position is not checked against the list, so a value outside it highlights no row.
 */
package belvivo.sdk.endrp.widget.confirm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.rp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the drop-off point picker; the chosen row is shown in the theme colour.
 */
public class RpConfirmEndDialogAdapter extends RecyclerView.Adapter<RpConfirmEndDialogAdapter.Holder> {

    /**
     * A row: the point's label and text, and its place in the strategy's list.
     */
    public static class ConfirmEndItem {

        private String label;
        private String showText;
        /**
         * The adapter never reads this; selection and clicks use row positions.
         */
        private int index;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    interface OnRowClickListener {
        void onRowClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView text;

        Holder(View view) {
            super(view);
            label = view.findViewById(R.id.rp_tv_end_label);
            text = view.findViewById(R.id.rp_tv_end_text);
        }
    }

    private List<ConfirmEndItem> items = new ArrayList<>();
    private int selected;
    /**
     * Used until setThemeColor replaces it.
     */
    private int themeColor = 0xff2492ff;
    private final OnRowClickListener listener;

    RpConfirmEndDialogAdapter(OnRowClickListener listener) {
        this.listener = listener;
    }

    void setItems(List<ConfirmEndItem> items, int selected) {
        // A null list becomes an empty one, so getItemCount never throws. A given list is kept,
        // not copied, so later changes to it show only after another notify.
        this.items = items == null ? new ArrayList<ConfirmEndItem>() : items;
        this.selected = selected;
        notifyDataSetChanged();
    }

    void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    int getSelected() {
        return selected;
    }

    void setThemeColor(int color) {
        themeColor = color;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_recomend_item_confirm_end, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        ConfirmEndItem item = items.get(position);
        holder.label.setText(item.getLabel());
        holder.text.setText(item.getShowText());
        holder.label.setTextColor(position == selected ? themeColor : 0xff333333);
        // Sets the row view's selected state, which state-list drawables in the row can react to.
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. It stays correct because every data
                // change here rebinds all rows through notifyDataSetChanged.
                listener.onRowClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
