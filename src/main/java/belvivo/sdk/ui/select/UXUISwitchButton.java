/*
 * Adapts SwitchCompat's check-change callback to a listener that receives the UXUISwitchButton
 * instead of a plain CompoundButton.
 */
package belvivo.sdk.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch whose listener hears the switch itself.
 */
public class UXUISwitchButton extends SwitchCompat {

    public UXUISwitchButton(Context context) {
        super(context);
    }

    public UXUISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // Overloads, not overrides, the platform setter: it wraps the listener in one that
        // forwards the change with this button, and null clears the listener.
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(UXUISwitchButton.this, isChecked);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(UXUISwitchButton button, boolean isChecked);
    }
}
