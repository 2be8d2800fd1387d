/*
 * A FrameLayout that inflates an input field and a character counter, then applies hint, height,
 * bottom padding and maximum length from XML attributes. When the maximum length is positive, a
 * length filter is installed and the counter shows "typed/max", updated by a text watcher on every
 * change. Otherwise the counter is hidden and the watcher does nothing.
 */
package belvivo.sdk.businessview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.businessview.R;

public class BusinessEditText extends FrameLayout {
    private EditText editText;
    private TextView countView;
    private String maxLengthText;

    public BusinessEditText(Context context) {
        this(context, null);
    }

    public BusinessEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this layout, so the two views looked up below must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.layout_edit_text, this);
        editText = findViewById(R.id.et_business);
        countView = findViewById(R.id.tv_count);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BusinessEditText);

        editText.setHint(a.getString(R.styleable.BusinessEditText_etHint));

        // The default is -1, so only positive attribute values change the height; zero or an unset
        // value keeps the layout's own height.
        float etHeight = a.getDimension(R.styleable.BusinessEditText_etHeight, -1);
        if (etHeight > 0) {
            editText.getLayoutParams().height = (int) etHeight;
        }

        float etPaddingBottom = a.getDimension(R.styleable.BusinessEditText_etPaddingBottom, -1);
        if (etPaddingBottom > 0) {
            editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), editText.getPaddingRight(), (int) etPaddingBottom);
        }

        // With a value such as 50, input is capped at 50 characters and the counter starts at
        // "0/50". Zero or a negative value hides the counter instead.
        int maxLenth = a.getInteger(R.styleable.BusinessEditText_etMaxLenth, -1);
        if (maxLenth > 0) {
            // setFilters replaces any filters already set on the field, such as ones from the
            // inflated layout.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenth)});
            maxLengthText = String.valueOf(maxLenth);
            countView.setText("0/".concat(maxLengthText));
        } else {
            countView.setVisibility(View.GONE);
        }
        a.recycle();

        // Registered after maxLengthText is set, so the counter watcher knows whether a limit
        // exists.
        addCountListener();
    }

    private void addCountListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text rather than the changed range, so pasting or
                // deleting keeps the counter exact.
                int length = s.toString().length();
                setTvText(length);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setTvText(int length) {
        // the counter is hidden when no max length is set
        if (maxLengthText == null) {
            return;
        }
        // The hint colour is used when empty, otherwise the text colour, e.g. "3/50" in the text
        // colour after three characters.
        int color = length == 0 ? R.color.text_hint : R.color.text_color;
        countView.setTextColor(ContextCompat.getColor(getContext(), color));
        countView.setText(String.valueOf(length).concat("/".concat(maxLengthText)));
    }

    /**
     * Adds a watcher alongside the counter watcher rather than replacing it.
     */
    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public EditText getEt() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }
}
