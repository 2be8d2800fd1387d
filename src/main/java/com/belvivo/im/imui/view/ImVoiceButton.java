/*
 * Draws a label centred on top of whatever the parent class draws. The label comes from
 * android:text when the view is built and later from setText.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The hold-to-talk button of the customer service: the recording button, showing its label
 * ("hold to talk", "release to send") in place of an icon.
 */
public class ImVoiceButton extends ImageViewVoiceButton {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text;

    public ImVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed dark colour; the size is 15 scaled pixels, so the label follows the user's font
        // scale.
        textPaint.setColor(Color.parseColor("#28282D"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        android.content.res.TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        text = array.getText(0);
        array.recycle();
    }

    public void setText(CharSequence text) {
        this.text = text;
        // The content description follows the label, and invalidate draws the new label.
        setContentDescription(text);
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            // Centres the text vertically: ascent is negative and descent positive, so with ascent
            // -14 and descent 4 the baseline sits 5 pixels below the middle.
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text.toString(), getWidth() / 2f, baseline, textPaint);
        }
    }
}
