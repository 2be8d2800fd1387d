/*
 * Turns the shared reason list into three row kinds: position 0 is a header, entries whose
 * isShowOtherReason is true get an editable "other" row, and the rest get checkbox rows.
 * Single-choice selection is kept in selectedPosition, with -1 meaning none. Tapping the selected
 * row clears it and tapping another row moves it, and each tap asks the activity to recompute the
 * submit button. The typed text lives in inputText, which one shared TextWatcher updates and which
 * every "other" row displays. setInputEnabled(false), together with restoreSelection, gives a
 * read-only view of an earlier refund.
 */
package cn.belvivo.bus.refund.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvivo.bus.R;
import cn.belvivo.bus.utils.ActivityClickListener;
import belvivo.sdk.basis.tool.utils.ListUtils;
import cn.belvivo.bus.refund.RequestRefundActivity;
import cn.belvivo.bus.refund.entity.ReasonList;
import cn.belvivo.bus.refund.holder.BaseVH;
import cn.belvivo.bus.widget.ScrollEditText;

import java.util.List;

/**
 * @描述 申请退款adapter
 */

public class RefundReasonAdapter extends RecyclerView.Adapter {

    /**
     * The same list object the activity fills; it is not copied here.
     */
    private List<ReasonList> reasons;

    private Context context;

    /**
     * One text for the "other" row, written by textWatcher, restoreSelection and
     * setOtherReasonText.
     */
    private String inputText;

    private int selectedPosition = -1;

    /**
     * Index of the first "other" row, or -1; the click handler uses it to hide the keyboard when
     * the selection leaves that row.
     */
    private int otherReasonPosition = -1;

    private boolean enabled = true;

    /**
     * A single instance attached to each bound EditVH input; after every edit it stores the text
     * and refreshes the counter.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            inputText = editable.toString();
            refreshTextNum();
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseVH) holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Detaches the shared watcher so a reused edit field does not keep reporting into
        // inputText.
        releaseViewHolder((BaseVH) holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives 3 (header), "other" entries give 2 and the rest give 1; e.g. [blank, A,
        // Other, B] gives 3, 1, 2, 1.
        return position == 0 ? 3 : isOtherReason(reasons.get(position)) ? 2 : 1;
    }

    public RefundReasonAdapter(Context context, List<ReasonList> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public BaseVH createHolder(@NonNull ViewGroup parent, int viewType) {
        BaseVH viewHolder;
        switch (viewType) {
            case 1: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.bus_item_reason, parent, false);
                viewHolder = new SelectVH(itemView);
                break;
            }
            case 2: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.bus_reason_other, parent, false);
                viewHolder = new EditVH(itemView);
                break;
            }
            // Type 3 (the header) falls through to here.
            default: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.bus_item_header, parent, false);
                viewHolder = new TitleVH(itemView);
                break;
            }
        }
        return viewHolder;
    }

    public void releaseViewHolder(@NonNull BaseVH holder) {
        if (holder instanceof EditVH) {
            ((EditVH) holder).inputEdit.removeTextChangedListener(textWatcher);
        }
        super.onViewRecycled(holder);
    }

    public void bindViewHolder(@NonNull BaseVH holder, int position) {
        ReasonList reasonBean = reasons.get(position);
        // the header row is not selectable
        if (holder.getViewType() != 0) {
            holder.clickView.setOnClickListener(new ActivityClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the holder's position at tap time. Example: with row 2 selected,
                    // tapping row 2 clears the selection; tapping row 4 redraws row 2, hides the
                    // keyboard if row 2 was the "other" row, then selects and redraws row 4.
                    if (selectedPosition == holder.getAdapterPosition()) {
                        selectedPosition = -1;
                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        if (selectedPosition != -1) {
                            notifyItemChanged(selectedPosition);
                            if (selectedPosition == otherReasonPosition) {
                                dismissEditText(null);
                            }
                        }
                        selectedPosition = holder.getAdapterPosition();
                        notifyItemChanged(holder.getAdapterPosition());
                    }

                    if (context instanceof RequestRefundActivity) {
                        ((RequestRefundActivity) context).updateSubmitState();
                    }
                }
            }));
        }

        if (holder instanceof SelectVH) {
            SelectVH viewHolder = (SelectVH) holder;
            // With enabled false, taps and checkbox changes are blocked.
            viewHolder.clickView.setEnabled(enabled);
            viewHolder.checkBox.setEnabled(enabled);
            if (selectedPosition == position) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

            viewHolder.reasonText.setText(reasonBean.getReason());
        } else if (holder instanceof EditVH) {
            EditVH viewHolder = (EditVH) holder;
            // Each "other" row shows the shared inputText, so the text survives rebinding.
            viewHolder.inputEdit.setText(inputText);
            viewHolder.otherText.setText(reasonBean.getReason());
            viewHolder.clickView.setEnabled(enabled);
            viewHolder.checkBox.setEnabled(enabled);
            // Read-only selected row: it is checked, shows the current length, and the field is
            // made unfocusable; no watcher is attached on this path.
            if (!enabled && selectedPosition == position) {
                viewHolder.checkBox.setChecked(true);
                updateCharCount(viewHolder.numText);
                clearEditFocus(viewHolder.inputEdit);
            } else {
                if (!TextUtils.isEmpty(inputText)) {
                    //设置光标在末尾
                    viewHolder.inputEdit.setSelection(inputText.length());
                }
                // When selected, the field is focused, the keyboard is requested and the input
                // area is shown with a live count; otherwise the area is hidden and the counter
                // reads zero.
                if (selectedPosition == position) {
                    viewHolder.checkBox.setChecked(true);
                    focusEditText(viewHolder.inputEdit);
                    setNumberHint(viewHolder.numText, true);
                    viewHolder.inputLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkBox.setChecked(false);
                    dismissEditText(viewHolder.inputEdit);
                    setNumberHint(viewHolder.numText, false);
                    viewHolder.inputLayout.setVisibility(View.GONE);
                }
                viewHolder.inputEdit.addTextChangedListener(textWatcher);
            }

        }
    }

    /**
     * The activity's showKeyboard does nothing when refundCode is nonzero.
     */
    private void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if (context instanceof RequestRefundActivity) {
            ((RequestRefundActivity) context).showKeyboard(editText);
        }
    }

    /**
     * Accepts null, since the click handler calls dismissEditText(null) just to hide the keyboard.
     */
    private void clearEditFocus(EditText editText) {
        if (editText != null) {
            editText.clearFocus();
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    private void dismissEditText(EditText editText) {
        clearEditFocus(editText);
        if (context instanceof RequestRefundActivity) {
            ((RequestRefundActivity) context).hideKeyboard(editText);
        }
    }

    /**
     * Rescans for the first "other" row on each edit; the local variable falls back to 0 when none
     * is found and does not touch the field of the same name.
     */
    private void refreshTextNum() {
        if (!ListUtils.isEmpty(reasons)) {
            int otherReasonPosition = 0;
            for (int index = 0; index < reasons.size(); index++) {
                ReasonList reasonBean = reasons.get(index);
                if (isOtherReason(reasonBean)) {
                    otherReasonPosition = index;
                    break;
                }
            }
            if (context instanceof RequestRefundActivity) {
                ((RequestRefundActivity) context).updateTextNum(otherReasonPosition);
            }
        }
    }


    /**
     * description：刷新adapter的状态
     */
    public void findOtherReasonPosition() {
        if (!ListUtils.isEmpty(reasons)) {
            for (int index = 0; index < reasons.size(); index++) {
                ReasonList reasonBean = reasons.get(index);
                if (isOtherReason(reasonBean)) {
                    otherReasonPosition = index;
                    return;
                }
            }
        } else {
            otherReasonPosition = -1;
        }
    }

    /**
     * Code 0 does nothing. Otherwise the text is stored and the first row whose code matches is
     * selected; with no match the selection is unchanged. The caller must notify the adapter
     * afterwards.
     */
    public void restoreSelection(int reason,String content) {
        if (reason==0){
            return;
        }
        this.inputText=content;
        setOtherReasonText(inputText);
        if (!ListUtils.isEmpty(reasons)) {
            for (int i = 0; i < reasons.size(); i++) {
                ReasonList reasonBean = reasons.get(i);
                int code=reasonBean.getReasonCode();
                if (reason == code) {
                    selectedPosition = i;
                    return;
                }
            }
        }
    }

    /**
     * Redraws every row so the bind logic applies the new state.
     */
    public void setInputEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * Without focus the counter shows 0 typed and 100 left; with focus it shows the actual counts.
     */
    public void setNumberHint(TextView numView, boolean isFocus) {
        if (!isFocus) {
            numView.setText(String.format(context.getString(R.string.bus_sure_submit_num), 0, 100));
        } else {
            updateCharCount(numView);
        }
    }

    public void updateCharCount(TextView numView) {
        // A null or empty text counts as 0; e.g. 12 characters gives 12 and 88.
        int length = TextUtils.isEmpty(inputText) ? 0 : inputText.length();
        numView.setText(String.format(context.getString(R.string.bus_sure_submit_num), length, 100 - length));
    }

    public String getOtherReasonText() {
        return inputText;
    }

    public void setOtherReasonText(String inputReasonText) {
        this.inputText = inputReasonText;
    }

    /**
     * Returns the label of the selected row, or "" when nothing is selected.
     */
    public String getSelectedReason() {
        return selectedPosition >= 0 ? reasons.get(selectedPosition).getReason() : "";
    }

    public boolean hasSelection() {
        return selectedPosition != -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private boolean isOtherReason(ReasonList reasonBean) {
        return reasonBean.isShowOtherReason();
    }


    /**
     * The whole row is the click view, but the bind logic never attaches a listener to it because
     * getViewType is 0.
     */
    public static class TitleVH extends BaseVH {

        public TitleVH(View itemView) {
            super(itemView);
            this.clickView = itemView;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    /**
     * Checkbox row whose checked state is redrawn from selectedPosition on each bind.
     */
    public static class SelectVH extends BaseVH {

        public AppCompatCheckBox checkBox;

        public TextView reasonText;

        public SelectVH(View itemView) {
            super(itemView);
            this.clickView = itemView;
            checkBox = clickView.findViewById(R.id.bus_item_cancel_check);
            reasonText = clickView.findViewById(R.id.bus_item_cancel_text);
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Only bus_item_click_root toggles selection. getViewType returns 1, like SelectVH; the bind
     * logic only compares it with 0 and uses instanceof to tell the row kinds apart.
     */
    public static class EditVH extends BaseVH {

        public View inputLayout;

        public AppCompatCheckBox checkBox;

        private TextView otherText;

        public ScrollEditText inputEdit;

        private TextView numText;

        public EditVH(View itemView) {
            super(itemView);
            this.clickView = itemView.findViewById(R.id.bus_item_click_root);
            inputEdit = itemView.findViewById(R.id.bus_item_text_input);
            numText = itemView.findViewById(R.id.bus_item_text_num);
            otherText = itemView.findViewById(R.id.bus_item_other_text);
            checkBox = itemView.findViewById(R.id.bus_item_cancel_check);
            inputLayout = itemView.findViewById(R.id.bus_item_text_input_layout);
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }
}
