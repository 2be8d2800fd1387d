/*
 * The rows are built in createContentView when the sheet is first shown: one TextView per number
 * in list order, then a cancel row. A number tap calls dismiss, which does not fire the cancel
 * listener, so it reports only onOk. The cancel row calls cancel, which reaches onExit through the
 * listener set in the constructor.
 */
package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.ui.common.R;

/**
 * A bottom sheet listing a contact's phone numbers: a tap on one closes it and reports that
 * number to onOk; cancel, back or an outside tap report onExit.
 */
public class ContactNumSelectDialog extends UXBottomDialog {
    /**
     * Read at first show, so it must not be null then; an empty list leaves just the cancel row.
     */
    private final List<String> numbers;
    private final CallBack callBack;

    public ContactNumSelectDialog(Context context, List<String> numbers, CallBack callBack) {
        super(context);
        this.numbers = numbers;
        this.callBack = callBack;
        // Every cancel path, the cancel row included, ends here, so onExit is reported from one
        // place.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (ContactNumSelectDialog.this.callBack != null) {
                    ContactNumSelectDialog.this.callBack.onExit();
                }
            }
        });
    }

    @Override
    protected View createContentView() {
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final String number : numbers) {
            row(list, number, mContext.getResources().getColor(R.color.uxui_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes first, so the sheet is already going away when onOk runs.
                    dismiss();
                    if (callBack != null) {
                        callBack.onOk(number);
                    }
                }
            });
        }
        row(list, mContext.getString(R.string.uxui_cancel), mContext.getResources().getColor(R.color.uxui_text_second))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel();
                    }
                });
        return list;
    }

    private TextView row(LinearLayout list, String text, int color) {
        TextView row = new TextView(mContext);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        // Rows are at least 52 dp tall; multiplying by density turns dp into pixels, for example
        // 156 px at density 3.
        row.setMinHeight((int) (52 * mContext.getResources().getDisplayMetrics().density));
        list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public interface CallBack {
        void onExit();

        void onOk(String number);
    }
}
