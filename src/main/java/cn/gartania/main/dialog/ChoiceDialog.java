/*
 * Lists string choices in a dialog with a cancel button. setChoices and setListener are chained
 * before display. createView inflates one row per choice into the container and wires each row's
 * text to report its index; cancel reports to the listener and dismisses.
 */
package cn.gartania.main.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gartania.commom.base.BaseDialog;
import cn.gartania.main.R;

import java.util.ArrayList;

public class ChoiceDialog extends BaseDialog {
    private ArrayList<String> choices;
    private LinearLayout itemContainer;
    private View cancelButton;
    private Listener listener;

    public ChoiceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void createView() {
        itemContainer = (LinearLayout) findViewById(R.id.ll_item);
        cancelButton = findViewById(R.id.tv_cancle);
        setOnClick(cancelButton);

        // With no choices, only the cancel button is wired and the list stays empty.
        if (choices == null) return;
        boolean first = true;
        for (String s : choices) {
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // explicitly.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.home_item_chocie, itemContainer, false);
            TextView choice = (TextView) item.findViewById(R.id.tv_choice);
            // The divider is hidden on the first row only, so lines appear between rows and not
            // above the list.
            item.findViewById(R.id.line).setVisibility(first ? View.GONE : View.VISIBLE);
            choice.setText(s);
            itemContainer.addView(item);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is found by text in choices at click time, so duplicate labels all
                    // report the first match. A choice tap does not dismiss the dialog.
                    String text = choice.getText().toString();
                    int index = choices.indexOf(text);
                    if (listener != null) {
                        listener.onChoiceSelected(index);
                    }
                }
            });
            first = false;
        }
    }

    public ChoiceDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public ChoiceDialog setChoices(ArrayList<String> choices) {
        this.choices = choices;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_dialog_choice_pic;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_cancle) {
            if (listener != null) {
                listener.cancel();
            }
            // The listener runs before the dialog is dismissed.
            dismiss();
        }
    }

    public interface Listener {
        void onChoiceSelected(int index);
        void cancel();
    }
}
