/*
 * An EditText that takes the XML hint away from the framework and draws it itself while the field
 * is empty. The hint is drawn right-aligned at the inner right edge and centred vertically. It
 * also offers a single text-change listener backed by one lazily added TextWatcher.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cn.gartania.commom.session.TextWatcherAdapter;

/**
 * @Description 实名认证的编辑框，提示文字靠右绘制
 */
public class RealAuthenticationEditText extends AppCompatEditText {

    private Paint hintPaint;
    private CharSequence hintText;
    private int hintColor;

    public RealAuthenticationEditText(Context context) {
        super(context);
        initHint();
    }

    public RealAuthenticationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHint();

    }

    public RealAuthenticationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHint();
    }

    /**
     * The hint is captured before being cleared, so the framework's own left-side hint never
     * shows. The paint copies the text size once, so later setHint or setTextSize calls are not
     * reflected.
     */
    private void initHint() {
        hintText = this.getHint();
        setHint("");
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        hintPaint.setTextSize(getTextSize());
        hintPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws only when there is a captured hint and the field is empty.
        if (!TextUtils.isEmpty(hintText) && TextUtils.isEmpty(getText())) {
            canvas.save();
            ColorStateList hintTextColors = getHintTextColors();
            if (hintTextColors != null) {
                int currentHintTextColor = hintTextColors.getColorForState(getDrawableState(), 0);
                // The paint colour is updated only when the state colour changes, for example when
                // focus changes the hint colour.
                if (currentHintTextColor != hintColor) {
                    hintColor = currentHintTextColor;
                    hintPaint.setColor(currentHintTextColor);
                }
            }
            Paint.FontMetricsInt i = hintPaint.getFontMetricsInt();
            // Centres the text box vertically: with height 100, top -30 and bottom 8, the baseline
            // is (100 - 8 - 30) / 2 + 30 = 61, leaving 31px above and below.
            int baseline = (getHeight() - i.bottom + i.top) / 2 - i.top;
            // With RIGHT alignment, x is the text's end; adding scrollX cancels the canvas scroll
            // translation, so the hint stays at the padding edge.
            canvas.drawText(hintText, 0, hintText.length(), getWidth() - getPaddingRight() + getScrollX(), baseline, hintPaint);
            canvas.restore();
        }
    }

    /**
     * 增加输入框文本改变的监听
     * @param listener
     */
    public void setOnTextChange(OnTextChangedListener listener) {
        // Later calls just swap the listener, and null silences it; the watcher is added only
        // once, so repeated calls don't stack.
        this.listener = listener;
        if (textWatcher == null) {
            textWatcher = new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (RealAuthenticationEditText.this.listener != null) {
                        RealAuthenticationEditText.this.listener.onTextChanged(s, start, before, count);
                    }
                }
            };
            addTextChangedListener(textWatcher);
        }
    }

    private OnTextChangedListener listener;
    private TextWatcher textWatcher;

    /**
     * TextChange的回调
     */
    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
