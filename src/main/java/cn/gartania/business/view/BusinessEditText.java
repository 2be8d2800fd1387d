/*
 * Wraps an EditText with a character counter shown as "typed/max", configured from the etHint,
 * etHeight and etMaxLenth attributes in the constructor. A positive max length installs a length
 * filter and shows the counter. Otherwise the counter is hidden and maxLengthText stays null,
 * which makes the counter watcher's updates do nothing. Callers reach the inner field through
 * getEt, getText, setHint and addTextWatcher.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.gartania.business.R;
import cn.gartania.commom.session.TextWatcherAdapter;

public class BusinessEditText extends FrameLayout {

    private EditText editText;
    private TextView countView;
    /**
     * Null when no positive max length was given, and setTvText uses that as its signal to skip
     * updates.
     */
    private String maxLengthText;

    public BusinessEditText(Context context) {
        this(context, null);
    }

    public BusinessEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout as this view's children, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_edit_text, this);
        editText = (EditText) findViewById(R.id.et_business);
        countView = (TextView) findViewById(R.id.tv_count);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.BusinessEditText);
        String hintText = t.getString(R.styleable.BusinessEditText_etHint);
        editText.setHint(hintText);
        // The default of -1 means that an unset or non-positive height leaves the layout's own
        // height untouched.
        float height = t.getDimension(R.styleable.BusinessEditText_etHeight, -1);
        if (height > 0) {
            editText.getLayoutParams().height = (int) height;
        }
        int maxLength = t.getInteger(R.styleable.BusinessEditText_etMaxLenth, -1);
        if (maxLength > 0) {
            // setFilters replaces any filters already on the field; with a max of 50 the counter
            // starts at "0/50".
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            maxLengthText = String.valueOf(maxLength);
            countView.setText("0/".concat(maxLengthText));
        } else {
            countView.setVisibility(View.GONE);
        }
        // The TypedArray is recycled only after every attribute has been read.
        t.recycle();
        setupCountWatcher();
    }

    private void setupCountWatcher() {
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                super.onTextChanged(text, i, i1, i2);
                // Counts the whole current text, so "abc" with a max of 20 shows "3/20".
                int count = text.toString().length();
                setTvText(count);
            }
        });
    }

    /**
     * Extra watchers run alongside the counter watcher, which stays attached.
     */
    public void addTextWatcher(TextWatcherAdapter watcher) {
        editText.addTextChangedListener(watcher);
    }

    public EditText getEt() {
        return editText;
    }

    private void setTvText(int num) {
        // no max length set: the counter is hidden
        if (maxLengthText == null) {
            return;
        }
        // An empty field shows the counter in the hint color, and any other count uses the normal
        // text color.
        countView.setTextColor(ContextCompat
                                       .getColor(getContext(), num == 0 ? R.color.text_hint : R.color.text_color));
        countView.setText(String.valueOf(num).concat("/".concat(maxLengthText)));
    }

    public void setHint(String text) {
        editText.setHint(text);
    }

    public String getText() {
        return editText.getText().toString();
    }
}
