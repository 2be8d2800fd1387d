/*
 * Sets the status bar text to light or dark, and reads the status bar height.
 * setStatusBarLightText and setStatusBarDarkText set the standard system UI flags on API 23 and
 * above. On API 19 and above they then try both vendor paths: MIUI through a reflective
 * setExtraFlags call on the window, and Meizu through a reflective flag field in the window's
 * layout params. Both vendor methods return false without acting above API 27, and a reflection
 * failure also leaves them returning false.
 */
package cn.gartania.commom.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 * 
 * 功能：
 * 1. 状态栏高度获取
 * 2. 状态栏文字颜色设置
 * 3. 支持 MIUI、Meizu 等系统
 */
public class StatusBarUtil {

    /**
     * 设置 Meizu 状态栏深色文字
     * 
     * 功能：设置状态栏深色文字（适配 Meizu 系统）
     * 
     * @param window Window 实例
     * @param dark 是否深色文字
     * @return 是否设置成功
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {

        // Above API 27 the vendor flag is skipped, and only the standard flag set by the callers
        // takes effect.
        if (android.os.Build.VERSION.SDK_INT > 27) {
            return false;
        }

        boolean success = false;

        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field and is then set or cleared in the per-window
                // meizuFlags. For example, with bit 4 and flags 1, dark gives 5 and light gives 1.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params only take effect once they are written back with
                // setAttributes.
                window.setAttributes(lp);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * 获取状态栏高度
     * 
     * 功能：获取系统状态栏高度
     * 
     * @param context 上下文
     * @return 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so the height then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * 设置 MIUI 状态栏深色文字
     * 
     * 功能：设置状态栏深色文字（适配 MIUI 系统）
     * 
     * @param window Window 实例
     * @param dark 是否深色文字
     * @return 是否设置成功
     */
    public static boolean setMiuiStatusBarDarkIcon(Window window, boolean dark) {

        if (android.os.Build.VERSION.SDK_INT > 27) {
            return false;
        }

        boolean success = false;

        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // The call takes a value and a mask. Passing the flag as both sets it, and
                    // passing 0 with the flag as mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // Exceptions are swallowed without logging, so a window lacking these members just
                // gives false.
                success = true;
            } catch (Exception e) {

            }
        }
        return success;
    }


    /**
     * 设置状态栏白字
     * 
     * 功能：设置状态栏文字为白色
     * 
     * @param activity Activity 实例
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void setStatusBarLightText(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /**
             * 修改状态栏文字颜色为白色
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Replaces the whole visibility value with LAYOUT_FULLSCREEN only. This clears
                // LIGHT_STATUS_BAR so the icons turn light, and clears any other visibility flags
                // set earlier.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            /**
             * 适配 Miui 和魅族
             */
            setMiuiStatusBarDarkIcon(activity.getWindow(), false);

            setMeizuStatusBarDarkIcon(activity.getWindow(), false);
        }
    }


    /**
     * 设置状态栏黑字
     * 
     * 功能：设置状态栏文字为黑色
     * 
     * @param activity Activity 实例
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void setStatusBarDarkText(Activity activity) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // LIGHT_STATUS_BAR gives dark icons. LAYOUT_FULLSCREEN is kept so the layout still
                // extends under the status bar, as in the light variant.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            /**
             * 适配 Miui 和魅族
             */
            setMiuiStatusBarDarkIcon(activity.getWindow(), true);

            setMeizuStatusBarDarkIcon(activity.getWindow(), true);
        }
    }
}
