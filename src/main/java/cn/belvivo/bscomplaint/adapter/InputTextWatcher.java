package cn.belvivo.bscomplaint.adapter;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A text watcher of one text box, which its methods may change.
 */
public abstract class InputTextWatcher implements TextWatcher {
    protected final EditText editText;

    public InputTextWatcher(EditText editText) {
        this.editText = editText;
    }
}
