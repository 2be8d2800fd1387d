/*
 * View helpers for voice messages: a bubble width that grows in ten-second steps with the message
 * length, start and stop of frame animations on an ImageView's drawable, and two fixed alpha
 * levels for groups of image views.
 */
package com.belvivo.im.view.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;

/**
 * Description：
 * <p>
 *     view相关辅助类
 * </p>
 *
 */

public class ViewUtils {


    private ViewUtils(){

    }
    /**
     * Picks a step from 1 to 51 by ten-second bucket, takes that many sixtieths of the available
     * width, then adds a 50 dp base. Example: a 1080 px screen at 3x density gives a base of 150
     * and a maximum of (1080-150-165)*2/3 = 510. A 15 s message picks 11, so 11*510/60 = 93, plus
     * 150 = 243 px.
     */
    public static int adapterVoiceWidth(Context context, int screenWidth,long showSecond){


        int resultLastSecond=(int)showSecond;
        int proportion=1;
        if(showSecond<11){
            proportion=1;
        }else if(showSecond<21){
            proportion=11;
        }
        else if(showSecond<31){
            proportion=21;
        }
        else if(showSecond<41){
            proportion=31;
        }
        else if(showSecond<51){
            proportion=41;
        }else{
            proportion=51;
        }
        int kidKnowScreenWidth=SizeUtil.dpToPx(50,context);//中间的一个小空隙
        int voiceMaxWidth = (screenWidth-kidKnowScreenWidth-165)*2/3;


        int result=(proportion*voiceMaxWidth/60);
        Logger.log("result:"+result+"   voiceTotal:"+voiceMaxWidth);

        // A narrow screen makes voiceMaxWidth negative; then only the base width is returned.
        if(result<0){
            return kidKnowScreenWidth;
        }
        result += kidKnowScreenWidth;

        return result;
    }


    /**
     * Does nothing unless the drawable is a running AnimationDrawable.
     */
    public static void abortAnimation(ImageView imageView) {
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
            if (null != anim && anim.isRunning()) {
                anim.stop();
            }
        }

    }

    public static void startVoicePlayAnimation(ImageView imageView) {
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
            if (null != anim ) {
                if (!anim.isRunning()) {
                    anim.start();
                } else {
                    // A running animation is stopped first so that start replays it from the first
                    // frame.
                    anim.stop();
                    anim.start();
                }
            }
        }
    }
    /**
     * 这一段的透明度都是一样的
     */
    public static void setImageViewAlphaNormal(ImageView... imagViews) {
        for (int i = 0; i < imagViews.length; i++) {
            imagViews[i].setAlpha(1.0f);
        }
    }

    /**
     * 这一段的透明度都是一样的
     */
    public static void setImageViewAlphaDim(ImageView... imagViews) {
        for (int i = 0; i < imagViews.length; i++) {
            imagViews[i].setAlpha(0.2f);
        }
    }
}
