/*
 * Adds custom functions to GaiaX expressions. dynamicUI returns a device measure by name,
 * containOf tests substring containment, and the three getSkin functions look up skin colors, text
 * and image paths through UXSkin. Arguments arrive as long handles that GXAnalyze unwraps, and
 * results are wrapped back the same way. A null return covers an unknown function name, a wrong
 * argument count, non-string arguments, an unknown measure name or an empty skin value.
 */
package belvivo.sdk.dynamic.gaiax;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.ui.common.util.StatusBarUtil;
import belvivo.sdk.skin.UXSkin;

import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.analyze.GXAnalyze;

//自定义的UI方法和变量
public class UiFunctionExpression implements GXRegisterCenter.GXIExtensionFunctionExpression {

  @Nullable
  @Override
  public Long execute(@NonNull String s, @NonNull long[] args) {
    //利用参数取 参数值

    if (TextUtils.equals(s, "dynamicUI")) {//使用动态的UI变量
      // dynamicUI takes exactly one string argument that names the measure.
      if (args.length == 1) {
        Object value = GXAnalyze.Companion.wrapAsGXValue(args[0]).getValue();
        if (value instanceof String) {

          if (TextUtils.equals("statusBarHeight", (CharSequence) value)) {
            // The pixel value is converted to dp and cast to long, so a fractional dp result such
            // as 24.5 is truncated to 24.
            int statusHeight = StatusBarUtil.getStatusBarHeight(CommonUtil.getContext());

            return GXAnalyze.Companion.createValueLong(
                (long) SizeUtil.px2dp(statusHeight, CommonUtil.getContext()));
          }

          if (TextUtils.equals("screenHeight", (CharSequence) value)) {
            int height = DeviceUtil.getHeight();

            return GXAnalyze.Companion.createValueLong(
                (long) SizeUtil.px2dp(height, CommonUtil.getContext()));
          }
          if (TextUtils.equals("screenWidth", (CharSequence) value)) {
            int width = DeviceUtil.getWidth();

            return GXAnalyze.Companion.createValueLong(
                (long) SizeUtil.px2dp(width, CommonUtil.getContext()));
          }
          // Always 0, whatever the device.
          if (TextUtils.equals("bottomHeight", (CharSequence) value)) {//底部安全高度
            return GXAnalyze.Companion.createValueLong(0);
          }
        }
      }
    } else if (TextUtils.equals(s, "containOf")) {
      if (args.length == 2) {
        Object value0 = GXAnalyze.Companion.wrapAsGXValue(args[0]).getValue();
        Object value1 = GXAnalyze.Companion.wrapAsGXValue(args[1]).getValue();
        // The first argument is searched for the second, so containOf("abc","b") is true and
        // containOf("b","abc") is false.
        if (value0 instanceof String && value1 instanceof String) {
          return GXAnalyze.Companion.createValueBool(
              ((String) value0).contains((CharSequence) value1));
        }
      }
    } else if (TextUtils.equals(s, "getSkinColor")) {//获得皮肤的颜色
      if (args.length == 2) {
        Object value0 = GXAnalyze.Companion.wrapAsGXValue(args[0]).getValue();
        Object value1 = GXAnalyze.Companion.wrapAsGXValue(args[1]).getValue();

        if (value0 instanceof String && value1 instanceof String) {
          // The first argument goes to UXSkin's first parameter and the second to its second; an
          // empty or null result falls through to the final null.
          String color = UXSkin.getColorValue((String) value0, (String) value1);
          if (!TextUtils.isEmpty(color)) {
            return GXAnalyze.Companion.createValueString(color);
          }
        }
      }
    } else if (TextUtils.equals(s, "getSkinText")) {//获得皮肤的文字
      if (args.length == 2) {
        Object value0 = GXAnalyze.Companion.wrapAsGXValue(args[0]).getValue();
        Object value1 = GXAnalyze.Companion.wrapAsGXValue(args[1]).getValue();

        if (value0 instanceof String && value1 instanceof String) {
          String text = UXSkin.getText((String) value0, (String) value1);
          if (!TextUtils.isEmpty(text)) {
            return GXAnalyze.Companion.createValueString(text);
          }
        }
      }
    } else if (TextUtils.equals(s, "getSkinImagePath")) {//获得皮肤的图片路径
      if (args.length == 2) {
        Object value0 = GXAnalyze.Companion.wrapAsGXValue(args[0]).getValue();
        Object value1 = GXAnalyze.Companion.wrapAsGXValue(args[1]).getValue();

        if (value0 instanceof String && value1 instanceof String) {
          String imagePath = UXSkin.getDrawablePathValue((String) value0, (String) value1);
          if (!TextUtils.isEmpty(imagePath)) {
            return GXAnalyze.Companion.createValueString(imagePath);
          }
        }
      }
    }
    return null;
  }
}
