// Stand-in for ImmersionBar's keyboard listener (com.gyf.barlibrary), which no registry serves.
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
