/*
 * Builds a StateListDrawable from five optional drawable attributes of the UXUIStateListDrawable
 * styleable. It returns null when none of the five is set, so callers must handle a missing
 * drawable.
 */
package belvivo.sdk.ui.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import belvivo.sdk.ui.common.R;

public class StateDrawableFactory {
    public static StateListDrawable createStateListDrawable(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UXUIStateListDrawable);
        Drawable selectedDrawable = a.getDrawable(R.styleable.UXUIStateListDrawable_uxui_shape_selected_drawable);
        Drawable pressedDrawable = a.getDrawable(R.styleable.UXUIStateListDrawable_uxui_shape_pressed_drawable);
        Drawable checkedDrawable = a.getDrawable(R.styleable.UXUIStateListDrawable_uxui_shape_checked_drawable);
        Drawable disabledDrawable = a.getDrawable(R.styleable.UXUIStateListDrawable_uxui_shape_disabled_drawable);
        Drawable enabledDrawable =  a.getDrawable(R.styleable.UXUIStateListDrawable_uxui_shape_enable_drawable);

        // The TypedArray is recycled on both return paths, because it must not be used once
        // released.
        if(selectedDrawable == null && checkedDrawable == null && pressedDrawable == null && disabledDrawable == null && enabledDrawable == null) {
            a.recycle();
            return null;
        }

        // StateListDrawable uses the first state set that matches the view's state, so the order
        // is the priority. Disabled wins first, then pressed, selected and checked, and enabled
        // comes last. An enabled, pressed view therefore matches the pressed entry before the
        // enabled one.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);

        a.recycle();
        return stateListDrawable;

    }
}
