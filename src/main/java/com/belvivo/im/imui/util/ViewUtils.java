/*
 * Stops or restarts frame animations on voice ImageViews and sizes voice message views by their
 * duration.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.ErrorLogger;

public class ViewUtils {

    private ViewUtils() {
    }

    public static void abortAnimation(ImageView imageView) {
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
        }
    }

    public static void startVoicePlayAnimation(ImageView imageView) {

        if (imageView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();

            // A running animation is stopped and then started so it restarts from the first frame,
            // because start() alone does nothing while it runs.
            if (animation != null) {
                if (!animation.isRunning()) {
                    animation.start();
                } else {
                    animation.stop();
                    animation.start();
                }
            }

        }
    }

    /**
     * Description : 适配语音View的宽度
     *
     * @param length:语音的长度
     */
    public static int adapterVoiceWidth(Context context, int screenWidth, long length) {
        int dimen;
        // Durations fall into buckets of ten: below 11 gives 1, 11 to 20 gives 11, and so on up to
        // 51 for 51 and above. With screenWidth 1080 and dpToPx(50) returning 150, voiceWidth is
        // (1080-150-165)*2/3 = 510. A length of 15 then gives 11*510/60 = 93, for a width of 243.
        if (length < 11) {
            dimen = 1;
        } else if (length < 21) {
            dimen = 11;
        } else if (length < 31) {
            dimen = 21;
        } else if (length < 41) {
            dimen = 31;
        } else if (length < 51) {
            dimen = 41;
        } else {
            dimen = 51;
        }

        int maxWidth = SizeUtil.dpToPx(50, context);
        int voiceWidth = (screenWidth - maxWidth - 165) * 2 / 3;
        int result = dimen * voiceWidth / 60;
        ErrorLogger.log("result:" + result + "   voiceTotal:" + voiceWidth);
        // A negative result, possible only when the screen is narrower than 50dp plus 165 px,
        // falls back to the 50dp minimum.
        return result >= 0 ? maxWidth + result : maxWidth;
    }

}
