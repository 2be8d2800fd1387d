package cn.belvivo.bus.publish.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import cn.belvivo.bus.R;

import java.util.ArrayList;

/**
 * Picks how many days the bus is hired for, from the options given (texts such as "2天"); it
 * opens on the current one. Without options there is nothing to pick, and confirming gives null.
 */
public class DayPickerDialog extends Dialog {
    private final ArrayList<String> options;
    private final NumberPicker picker;
    private DayPickerListener listener;

    public DayPickerDialog(Activity activity, ArrayList<String> options, String current) {
        super(activity);
        setContentView(R.layout.bus_dialog_day_picker);
        this.options = options;
        picker = findViewById(R.id.np_days);
        if (options == null || options.isEmpty()) {
            picker.setVisibility(View.GONE);
        } else {
            picker.setMinValue(0);
            picker.setMaxValue(options.size() - 1);
            picker.setDisplayedValues(options.toArray(new String[0]));
            picker.setWrapSelectorWheel(false);
            picker.setValue(Math.max(0, options.indexOf(current)));
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDaySelected(getSelected());
                }
                dismiss();
            }
        });
    }

    /** The option shown, or null without options. */
    private String getSelected() {
        return options == null || options.isEmpty() ? null : options.get(picker.getValue());
    }

    public DayPickerDialog setListener(DayPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DayPickerListener {
        void onDaySelected(String text);
    }
}
