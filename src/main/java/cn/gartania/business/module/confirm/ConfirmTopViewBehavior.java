/*
 * Slides a LinearLayout header up as its RelativeLayout sibling in the CoordinatorLayout moves
 * down, hiding it fully once that sibling's top reaches collapseDistance.
 */
package cn.gartania.business.module.confirm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class ConfirmTopViewBehavior extends CoordinatorLayout.Behavior<LinearLayout> {


    int collapseDistance;
    int headerHeight;

    public ConfirmTopViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapseDistance = SizeUtil.dpToPx(100);//在y轴上消失的距离
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull LinearLayout child, @NonNull View dependency) {
        return dependency instanceof RelativeLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull LinearLayout child, @NonNull View dependency) {
        // The height is cached on the first nonzero measure; while it is 0 the child stays
        // invisible and is not moved.
        if (headerHeight == 0) {
            headerHeight = child.getMeasuredHeight();
            child.setVisibility(headerHeight == 0 ? View.INVISIBLE : View.VISIBLE);
        }

        if (headerHeight == 0) {
            return true;
        }

        int translationByDependent;
        // Example with collapseDistance 300 and header 150: top 100 gives distance 200, which is
        // above 0, so no shift; top 200 gives 100 - 150 = -50; top 300 or more gives -150.
        int top = dependency.getTop();
        if (top >= collapseDistance) {
            translationByDependent = -headerHeight;
        } else if (top < 0) {
            translationByDependent = 0;
        } else {
            int distance = collapseDistance - top;
            translationByDependent = distance - headerHeight > 0 ? 0 : distance - headerHeight;
        }
        // The cast throws unless the CoordinatorLayout sits in a RelativeLayout; its top margin is
        // subtracted from the shift.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        int topMargin = lp.topMargin;
        child.setTranslationY((float) (translationByDependent - topMargin));
        return true;
    }
}
