/*
 * Plays the push_bottom_in animation resource on a view, loading it with the application context
 * on each call. The view must not be null.
 */
package cn.gartania.commom.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.commom.R;

public class ViewAnimationUtils {

    public static void slideInFromBottom(View view) {
        Animation animation = AnimationUtils
                .loadAnimation(CommonUtil.getContext(), R.anim.push_bottom_in);
        view.startAnimation(animation);
    }
}
