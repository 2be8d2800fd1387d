/*
 * Rejects multi-character insertions into an EditText, such as pastes, when they contain
 * characters outside the allowed set, by writing back the text saved just before the edit.
 * beforeTextChanged takes a snapshot of the text, onTextChanged checks only the inserted slice,
 * and restoringText makes the watcher ignore the callbacks caused by its own setText. The watcher
 * has to be added to the same EditText that is passed to the constructor.
 */
package cn.gartania.company.helper;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public class IllegalCharTextWatcher implements TextWatcher {
    private EditText editText;

    // Set while the previous text is written back, so that change is not checked again.
    private boolean restoringText;
    private String previousText;
    private int cursorPosition;

    public IllegalCharTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * Returns true at the first disallowed char; an empty string returns false, and null throws
     * NullPointerException.
     */
    public static boolean containsIllegalChar(String s) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (!isValidChar(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!restoringText) {
            // The snapshot is taken before every edit that is not a restore, so a rejected
            // insertion can be undone back to exactly this text.
            cursorPosition = editText.getSelectionEnd();
            previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!restoringText) {
            // Only insertions of two or more chars are checked, so typing one character at a time
            // is never filtered.
            if (count >= 2) {
                CharSequence newText;
                try {
                    // The inserted text runs from start for count characters. An out-of-range
                    // slice skips the check.
                    newText = s.subSequence(start, start + count);
                } catch (Exception e) {
                    return;
                }
                if (containsIllegalChar(newText.toString())) {
                    // The flag must be set before setText, because setText re-enters these
                    // callbacks synchronously; the next onTextChanged sees the flag and clears it
                    // instead of checking the restored text again.
                    restoringText = true;
                    editText.setText(previousText);
                    Editable spannable = editText.getText();
                    if (spannable instanceof Spannable) {
                        // The cursor is placed at the end of the restored text.
                        Selection.setSelection(spannable, spannable.length());
                    }
                }
            }
        } else {
            restoringText = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private static boolean isValidChar(char p) {
        // Allowed chars are NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to
        // 0xFFFD. Surrogate halves 0xD800 to 0xDFFF match no range, so characters beyond U+FFFF,
        // which are stored as surrogate pairs, count as illegal.
        return (p == 0x0) ||
                (p == 0x9) ||
                (p == 0xA) ||
                (p == 0xD) ||
                ((p >= 0x20) && (p <= 0xD7FF)) ||
                ((p >= 0xE000) && (p <= 0xFFFD)) ||
                ((p >= 0x10000) && (p <= 0x10FFFF));
    }
}
