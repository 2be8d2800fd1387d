/*
 * Blocks edits that insert characters outside an allowed set. beforeTextChanged saves the field's
 * text before each user edit. onTextChanged checks any insertion of two or more chars, and if one
 * fails isValidChar it restores the saved text and puts the cursor at the end. The selfChanging
 * flag marks that restoring setText, so the callbacks it triggers neither take a new snapshot nor
 * run the check, and its onTextChanged clears the flag.
 */
package cn.gartania.business.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 判断是否包含表情，包含则不显示
 */
public class EmojiFilterWatcher implements TextWatcher {

  private EditText editText;
  /**
   * True only while the watcher restores previousText: it is set just before setText and cleared
   * by the nested onTextChanged that this setText produces.
   */
  private boolean selfChanging;
  private String previousText;
  private int cursorPosition;

  public EmojiFilterWatcher(EditText editText) {
    this.editText = editText;
  }

  /**
   * 是否有非法字符.
   *
   * @param text 文本内容
   * @return false 合法。true 非法
   */
  public static boolean hasInvalidChar(String text) {
    // Checks UTF-16 units one at a time, so either half of a character above U+FFFF fails and
    // marks the whole string invalid; an empty string returns false.
    for (int i = 0, len = text.length(); i < len; i++) {
      char indexAt = text.charAt(i);
      if (!isValidChar(indexAt)) {
        return true;
      }
    }
    return false;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if (!selfChanging) {
      cursorPosition = editText.getSelectionEnd();
      previousText = s.toString();
    }
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (!selfChanging) {
      if (count >= 2) {//表情符号 count 一般都是大于1的, 因为大于Character.MIN_SUPPLEMENTARY_CODE_POINT
        CharSequence input;
        try {
          // Inserted text starts at the position reported for this change; if that range
          // is out of bounds, the check is skipped.
          input = s.subSequence(start, start + count);
        } catch (Exception e) {
          return;
        }
        // The whole field reverts to the text from before the edit, not only the inserted range,
        // and the cursor goes after the last character.
        if (hasInvalidChar(input.toString())) {
          selfChanging = true;
          editText.setText(previousText);
          Editable content = editText.getText();
          if (content instanceof Spannable) {
            Spannable spannable = (Spannable) content;
            Selection.setSelection(spannable, content.length());
          }
        }
      }
    } else {
      selfChanging = false;
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }

  private static boolean isValidChar(char value) {
    // Accepts NUL, tab, LF, CR and the units U+0020 to U+D7FF and U+E000 to U+FFFD. Surrogates
    // D800 to DFFF and FFFE/FFFF fail, so an emoji such as U+1F600, stored as two surrogate chars,
    // is rejected.
    return
        (value == 0x0000)
            || (value == 0x0009)
            || (value == 0x000a)
            || (value == 0x000d)
            || ((value >= 0x0020) && (value <= 0xd7ff))
            || ((value >= 0xe000) && (value <= 0xfffd))
            // a single char never reaches this range
            || ((value >= 0x10000) && (value <= 0x10ffff));
  }
}
