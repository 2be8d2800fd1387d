/*
 * Shows a bottom dialog listing GuideItem rows in a RecyclerView and reports the user's choices
 * through a GuideSelectListener. Row taps travel from ListAdapter through the ItemClickListener
 * methods into the dialog. The dialog keeps its own selectedIndex for the confirm button and
 * forwards each pick to the listener, while a row's own button confirms that row at once. The
 * listener must be set before show() for the initial onSelect(0) to reach it, and the window lets
 * outside touches pass through without dimming.
 */
package cn.gartania.business.module.service.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.endrp.widget.confirm.RpLinearLayoutManager;

import cn.gartania.business.R;

import java.util.List;

public class GuideUpdateStartDialog extends UXTempBottomDialog implements View.OnClickListener, ItemClickListener {

    /**
     * Index reported by the confirm button. It starts at 0 while the adapter starts with no
     * highlighted row (-1), so confirming before any tap reports row 0, matching the onSelect(0)
     * sent by show().
     */
    private int selectedIndex = 0;
    private ListAdapter adapter;
    private RecyclerView recyclerView;
    private List<GuideItem> items;
    /**
     * Receives select, confirm and cancel events; until setOnSelectListener is called it is null
     * and every event is dropped.
     */
    private GuideSelectListener listener;
    private String title;
    private String subtitle;

    /**
     * The list is kept by reference and handed to the adapter as is; a null or empty list gives an
     * empty RecyclerView.
     */
    public GuideUpdateStartDialog(@NonNull Context context, List<GuideItem> items, String title, String subtitle) {
        super(context);
        this.items = items;
        this.title = title;
        this.subtitle = subtitle;
    }


    @Override
    public void onItemSelect(int index) {
        selectedIndex = index;
        if (listener != null) {
            listener.onSelect(index);
        }
    }

    /**
     * A row's own button confirms that row straight away; unlike the confirm button, it neither
     * changes selectedIndex nor dismisses the dialog.
     */
    @Override
    public void onItemButtonClick(int index) {
        if (listener != null) {
            listener.onConfirm(index);
        }

    }

    /**
     * The views that onCreate looks up (title, subtitle, rv_list and the three buttons) must exist
     * in this layout, or the lookups there fail.
     */
    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.bs_dialog_guide_update_start, null);
    }

    /**
     * The close icon dismisses without calling onCancel, while the cancel button calls onCancel
     * first, so the listener only hears about the cancel button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            // Anything thrown by onConfirm is swallowed so that dismiss() below still runs.
            try {
                if (listener != null && selectedIndex >= 0) {
                    listener.onConfirm(selectedIndex);
                }
            } catch (Throwable e) {

            }
            dismiss();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // let touches outside the dialog reach the windows behind it, without dimming them
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setDimAmount(0);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvSubTitle = findViewById(R.id.tv_sub_title);
        recyclerView = findViewById(R.id.rv_list);
        // The adapter starts at -1, so no row gets the selected background until the user taps
        // one.
        adapter = new ListAdapter(getContext(), items, -1);
        adapter.setOnAdapterClickListener(this);
        recyclerView.setLayoutManager(new RpLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.smoothScrollToPosition(0);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        // Title and subtitle replace the layout's text only when non-empty; a null or empty value
        // keeps whatever the layout sets.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubTitle.setText(subtitle);
        }
    }


    public void setOnSelectListener(GuideSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Announces row 0 as the initial selection once the dialog is on screen, but only if a
     * listener is already set and the list has items; the adapter's highlight is left unchanged.
     */
    @Override
    public void show() {
        super.show();
        if (this.listener != null && items != null && !items.isEmpty()) {
            listener.onSelect(0);
        }
    }

    public interface GuideSelectListener {
        void onSelect(int index);
        void onConfirm(int index);

        void onCancel();
    }

    /**
     * Binds GuideItem rows and tracks which row is highlighted; its selectedIndex is separate from
     * the dialog's and changes only on a row tap.
     */
    public static class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<GuideItem> items;
        private int selectedIndex;
        private ItemClickListener listener;

        public ListAdapter(Context context, List<GuideItem> items, int selectedIndex) {
            this.context = context;
            this.items = items;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A position past the end of the list leaves the recycled row showing what it was
            // bound to before.
            if (items == null || position >= items.size()) {
                return;
            }
            ViewHolder viewHolder = (ViewHolder) holder;
            GuideItem item = items.get(position);
            viewHolder.nameView.setText(item.getName());
            // The row at selectedIndex gets the selected background; with -1 no row does.
            if (position == selectedIndex) {
                viewHolder.background.setBackgroundResource(R.drawable.bs_bg_guide_update_start_item_select);
            } else {
                viewHolder.background.setBackgroundResource(R.drawable.bs_bg_guide_update_start_item);
            }
            if (!TextUtils.isEmpty(item.getLabel())) {
                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setText(item.getLabel());
            } else {
                viewHolder.labelView.setVisibility(View.GONE);
            }
            // The button reports the position of its own row, captured at bind time.
            viewHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemButtonClick(position);
                    }
                }
            });
            // Tapping a row moves the highlight and rebinds every row so the old one loses its
            // selected background. It then reports the new index to the dialog.
            viewHolder.background.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemSelect(selectedIndex);
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bs_dialog_guide_update_start_item, parent, false));
        }

        public void setOnAdapterClickListener(ItemClickListener listener) {
            this.listener = listener;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View background;
        private TextView buttonView;
        private TextView labelView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            background = itemView.findViewById(R.id.ll_item_bg);
            buttonView = itemView.findViewById(R.id.tv_btn);
            labelView = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * Plain holder for one row: name is always shown, and label only when it is non-empty.
     */
    public static class GuideItem {
        private String name;
        private String label;

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
