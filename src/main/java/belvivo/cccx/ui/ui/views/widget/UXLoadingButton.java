package belvivo.cccx.ui.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A frame around a button. Clicks on the button reach this view's click listener with this view
 * as their source; enabling passes to the button.
 */
public class UXLoadingButton extends FrameLayout {
    private final Button button;

    public UXLoadingButton(Context context) {
        this(context, null);
    }

    public UXLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Button(context);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Button getButton() {
        return button;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(listener);
        button.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(UXLoadingButton.this);
            }
        });
    }
}
