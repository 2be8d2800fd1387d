/*
 * A bottom dialog whose list is driven by RpConfirmEndDialogAdapter. A row tap marks that row in
 * the adapter and reports onSelect. Confirm reports the adapter's current selection and close
 * reports onClose, and both then dismiss. The adapter is built in the constructor, so setItems,
 * setSelectedIndex and setThemeColor work before or after the dialog is shown. The title views
 * exist only after onCreate, so titles given earlier are stored and shown then. A touch outside
 * does not close the dialog.
 */
package belvivo.sdk.endrp.widget.confirm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.rp.R;

import java.util.List;

/**
 * The drop-off point picker: a list of the fence's points, one chosen, with confirm and close.
 */
public class ConfirmEndDialog extends UXTempBottomDialog {

    public interface OnSelectListener {

        void onSelect(int index);

        void onConfirm(int index);

        void onClose();
    }

    private final RpConfirmEndDialogAdapter adapter;
    private String mainTitle;
    private String subTitle;
    /**
     * May stay null. Every callback checks it, so without a listener the dialog still selects rows
     * and dismisses.
     */
    private OnSelectListener listener;
    private TextView titleView;
    private TextView subTitleView;
    private View confirmView;

    public ConfirmEndDialog(@NonNull Context context, List<RpConfirmEndDialogAdapter.ConfirmEndItem> items, int selectIndex,
                            String mainTitle, String subTitle) {
        super(context);
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        // The row listener reads the adapter field. That field is assigned before any row can
        // bind, because rows bind only after setAdapter in onCreate.
        adapter = new RpConfirmEndDialogAdapter(new RpConfirmEndDialogAdapter.OnRowClickListener() {
            @Override
            public void onRowClick(int position) {
                // The selection changes before the listener runs. The value passed is the row's
                // adapter position, not ConfirmEndItem.getIndex.
                adapter.setSelected(position);
                if (listener != null) {
                    listener.onSelect(position);
                }
            }
        });
        adapter.setItems(items, selectIndex);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.sdk_recomend_dialog_confirm_end, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.rp_tv_end_title);
        subTitleView = findViewById(R.id.rp_tv_end_sub_title);
        confirmView = findViewById(R.id.rp_btn_end_confirm);
        RecyclerView list = findViewById(R.id.rp_rv_end_points);
        list.setLayoutManager(new RpLinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the selected position. That is selectIndex from the constructor or
                    // setItems until a row tap or setSelectedIndex changes it, and it is not
                    // range-checked.
                    listener.onConfirm(adapter.getSelected());
                }
                dismiss();
            }
        });
        findViewById(R.id.rp_iv_end_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });
        // Shows the titles stored by the constructor or an earlier setTitles, now that the views
        // exist.
        showTitles();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setTitles(String mainTitle, String subTitle) {
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        showTitles();
    }

    private void showTitles() {
        // Before onCreate both views are null, so setTitles only stores the strings. subTitleView
        // is looked up together with titleView.
        if (titleView != null) {
            titleView.setText(mainTitle);
            subTitleView.setText(subTitle);
        }
    }

    public void setItems(List<RpConfirmEndDialogAdapter.ConfirmEndItem> items, int selectIndex) {
        adapter.setItems(items, selectIndex);
    }

    public void setSelectedIndex(int index) {
        adapter.setSelected(index);
    }

    /**
     * The colour of the chosen row.
     */
    public void setThemeColor(int color) {
        adapter.setThemeColor(color);
    }
}
