/*
 * Builds a loading placeholder: the view inflates a fixed layout into itself and gives each of the
 * 45 placeholder views listed in initView its own animated ShimmerDrawable background. Both
 * constructors run initView, so the placeholders are set up as soon as the view exists, whether it
 * is created in code or from XML. createBackground builds and attaches a new drawable for each
 * view, and setBackgroundDrawable installs it using the background API that the running platform
 * offers.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.business.R;

/**
 * @Description 服务加载页面view
 */
public class ConfirmLoadingView extends FrameLayout {

    /**
     * Creation from code; it goes through the same initView setup as the XML constructor.
     */
    public ConfirmLoadingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Creation from XML; the attributes reach only FrameLayout, and initView reads none of them.
     */
    public ConfirmLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds a new drawable for each view from two colors, a size of 5 dp converted to pixels,
     * 1000 and a linear interpolator, then attaches it to that view.
     */
    private ShimmerDrawable createBackground(final View view) {
        ShimmerDrawable background = new ShimmerDrawable(Color.parseColor("#F7F7FA"), Color.parseColor("#EBEDF0"),
            SizeUtil.dpToPx(5), 1000, new LinearInterpolator());
        background.attachToView(view);
        return background;
    }

    /**
     * The name overloads View.setBackgroundDrawable(Drawable); this one takes the target view and
     * gives it a fresh shimmer background.
     */
    private void setBackgroundDrawable(View view) {
        final ShimmerDrawable shimmerDrawable = createBackground(view);
        // View.setBackground exists only from API 16 (JELLY_BEAN); older devices need the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(shimmerDrawable);
        } else {
            // This calls the framework method on the child view, not the private helper of this
            // class.
            view.setBackgroundDrawable(shimmerDrawable);
        }
    }

    void initView(Context context) {
        // With attachToRoot true, inflate adds the layout's content to this FrameLayout and
        // returns this view, so the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.bs_confirm_loading_view, this, true);
        View v_two = view.findViewById(R.id.v_two);
        View v_three = view.findViewById(R.id.v_three);
        View v_four = view.findViewById(R.id.v_four);
        View v_five = view.findViewById(R.id.v_five);
        View v_six = view.findViewById(R.id.v_six);
        View v_second_two = view.findViewById(R.id.v_second_two);
        View v_second_three = view.findViewById(R.id.v_second_three);
        View v_second_four = view.findViewById(R.id.v_second_four);
        View v_second_five = view.findViewById(R.id.v_second_five);
        View v_second_six = view.findViewById(R.id.v_second_six);
        View v_third_two = view.findViewById(R.id.v_third_two);
        View v_third_three = view.findViewById(R.id.v_third_three);
        View v_third_four = view.findViewById(R.id.v_third_four);
        View v_third_five = view.findViewById(R.id.v_third_five);
        View v_third_six = view.findViewById(R.id.v_third_six);
        View v_five_two = view.findViewById(R.id.v_five_two);
        View v_five_three = view.findViewById(R.id.v_five_three);
        View v_five_four = view.findViewById(R.id.v_five_four);
        View v_five_five = view.findViewById(R.id.v_five_five);
        View v_five_six = view.findViewById(R.id.v_five_six);
        View v_six_two = view.findViewById(R.id.v_six_two);
        View v_six_three = view.findViewById(R.id.v_six_three);
        View v_six_four = view.findViewById(R.id.v_six_four);
        View v_six_five = view.findViewById(R.id.v_six_five);
        View v_six_six = view.findViewById(R.id.v_six_six);
        View v_seven_two = view.findViewById(R.id.v_seven_two);
        View v_seven_three = view.findViewById(R.id.v_seven_three);
        View v_seven_four = view.findViewById(R.id.v_seven_four);
        View v_seven_five = view.findViewById(R.id.v_seven_five);
        View v_seven_six = view.findViewById(R.id.v_seven_six);
        View v_eight_two = view.findViewById(R.id.v_eight_two);
        View v_eight_three = view.findViewById(R.id.v_eight_three);
        View v_eight_four = view.findViewById(R.id.v_eight_four);
        View v_eight_five = view.findViewById(R.id.v_eight_five);
        View v_eight_six = view.findViewById(R.id.v_eight_six);
        View v_nine_two = view.findViewById(R.id.v_nine_two);
        View v_nine_three = view.findViewById(R.id.v_nine_three);
        View v_nine_four = view.findViewById(R.id.v_nine_four);
        View v_nine_five = view.findViewById(R.id.v_nine_five);
        View v_nine_six = view.findViewById(R.id.v_nine_six);
        View v_ten_two = view.findViewById(R.id.v_ten_two);
        View v_ten_three = view.findViewById(R.id.v_ten_three);
        View v_ten_four = view.findViewById(R.id.v_ten_four);
        View v_ten_five = view.findViewById(R.id.v_ten_five);
        View v_ten_six = view.findViewById(R.id.v_ten_six);
        // Each placeholder gets its own drawable, so the order of these calls does not matter.
        setBackgroundDrawable(v_two);
        setBackgroundDrawable(v_three);
        setBackgroundDrawable(v_four);
        setBackgroundDrawable(v_five);
        setBackgroundDrawable(v_six);
        setBackgroundDrawable(v_second_two);
        setBackgroundDrawable(v_second_three);
        setBackgroundDrawable(v_second_four);
        setBackgroundDrawable(v_second_five);
        setBackgroundDrawable(v_second_six);
        setBackgroundDrawable(v_third_two);
        setBackgroundDrawable(v_third_three);
        setBackgroundDrawable(v_third_four);
        setBackgroundDrawable(v_third_five);
        setBackgroundDrawable(v_third_six);
        setBackgroundDrawable(v_five_two);
        setBackgroundDrawable(v_five_three);
        setBackgroundDrawable(v_five_four);
        setBackgroundDrawable(v_five_five);
        setBackgroundDrawable(v_five_six);
        setBackgroundDrawable(v_six_two);
        setBackgroundDrawable(v_six_three);
        setBackgroundDrawable(v_six_four);
        setBackgroundDrawable(v_six_five);
        setBackgroundDrawable(v_six_six);
        setBackgroundDrawable(v_seven_two);
        setBackgroundDrawable(v_seven_three);
        setBackgroundDrawable(v_seven_four);
        setBackgroundDrawable(v_seven_five);
        setBackgroundDrawable(v_seven_six);
        setBackgroundDrawable(v_eight_two);
        setBackgroundDrawable(v_eight_three);
        setBackgroundDrawable(v_eight_four);
        setBackgroundDrawable(v_eight_five);
        setBackgroundDrawable(v_eight_six);
        setBackgroundDrawable(v_nine_two);
        setBackgroundDrawable(v_nine_three);
        setBackgroundDrawable(v_nine_four);
        setBackgroundDrawable(v_nine_five);
        setBackgroundDrawable(v_nine_six);
        setBackgroundDrawable(v_ten_two);
        setBackgroundDrawable(v_ten_three);
        setBackgroundDrawable(v_ten_four);
        setBackgroundDrawable(v_ten_five);
        setBackgroundDrawable(v_ten_six);
    }
}
