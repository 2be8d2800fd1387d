/*
 * Wraps a given view in a focusable popup sized to fit the text of its im_tv_retry TextView, and
 * shows it below an anchor view.
 */
package com.belvivo.im.imui.dialog;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivo.im.R;

/**
 * 重新发送层
 */
public class RetrySendDialog {

    private PopupWindow mWindow;
    private View mView;
    private int mWith = 200;
    private int mHeight = 200;

    public RetrySendDialog(View view) {
        this.mView = view;
        TextView tv = (TextView) view.findViewById(R.id.im_tv_retry);
        TextPaint paint = tv.getPaint();
        Rect rect = new Rect();
        // Size comes from the measured text bounds plus the TextView padding; bounds of 80x20 with
        // 10 px padding on every side give a 100x40 popup.
        paint.getTextBounds(tv.getText().toString(), 0, tv.getText().toString().length(), rect);
        int h = rect.height();
        int w = rect.width();

        int width = w + tv.getPaddingRight() + tv.getPaddingLeft();
        int height = h + tv.getPaddingTop() + tv.getPaddingBottom();
        mWindow = new PopupWindow(mView, width, height, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        // Being outside-touchable with a background set lets a tap outside the popup close it.
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
    }

    public void show(View anchor) {
        // Offsets of 0 place the popup directly under the anchor's bottom-left corner.
        mWindow.showAsDropDown(anchor, 0, 0);
    }
}
