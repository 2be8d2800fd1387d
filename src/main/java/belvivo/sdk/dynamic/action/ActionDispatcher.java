/*
 * Turns an action from a dynamic template into an effect. dispatchAction reads json.action.url,
 * resolveUri fills ${...} placeholders from the context and rebuilds the query, and
 * reportNativeEvent forwards named events to the JS engine. The resolved link then closes the
 * bound window, removes the view, goes to the callback set at init, or opens through Router.
 * Failures are sent to DebugReporter.
 */
package belvivo.sdk.dynamic.action;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import belvivo.sdk.dynamic.DynamicDataSource;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.extension.debug.DebugReporter;
import belvivo.sdk.router.Router;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;
import com.alibaba.gaiax.utils.GXExtJsonKt;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 事件分发
 */
public class ActionDispatcher {

  private static DynamicDataSource callback;

  /**
   * Finishes an Activity that is not already finishing, otherwise dismisses a showing Dialog; any
   * other object, including null, is ignored.
   */
  public static void finishOrDismiss(Object obj) {
    if (obj instanceof Activity) {
      Activity activity = (Activity) obj;
      if (!activity.isFinishing()) {
        activity.finish();
        return;
      }
    }

    if (obj instanceof Dialog) {
      Dialog dialog = (Dialog) obj;
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  }

  private static void reportNativeEvent(Uri uri) {

    // Only links carrying nativeEventName are sent; userData then holds every named query
    // parameter, nativeEventName itself included, as decoded strings.
    String nativeEventName = uri.getQueryParameter("nativeEventName");

    if (!TextUtils.isEmpty(nativeEventName)) {

      JSONObject userData = new JSONObject();

      Set<String> parameters = uri.getQueryParameterNames();

      for (String key : parameters) {
        if (TextUtils.isEmpty(key)) {
          continue;
        }

        userData.put(key, uri.getQueryParameter(key));
      }

      JSONObject nativeEventData = new JSONObject();
      nativeEventData.put("userData", userData);
      nativeEventData.put("type", nativeEventName);

      GXJSEngineProxy.Companion.getInstance().dispatchNativeEvent(nativeEventData);
    }

  }

  /**
   * @param json 纯事件消息体
   */
  public static void dispatchAction(String source, JSONObject json, JSONObject context,
      Object boundObj, DynamicView dynamicView) {

    if (json == null) {
      return;
    }
    JSONObject action = json.getJSONObject("action");
    if (action == null) {
      return;
    }

    String oriUrl = action.getString("url");
    if (TextUtils.isEmpty(oriUrl)) {
      return;
    }
    try {
      final Uri linkUri = resolveUri(oriUrl, context);
      if (linkUri == null) {
        return;
      }
      // The native event goes out before any routing, so even databinding2js links, which stop
      // right after, still reach the JS engine.
      reportNativeEvent(linkUri);

      // This check runs on the raw URL, while the two path checks below use the resolved link.
      if (oriUrl.contains("/dynamicView/databinding2js")) {
        return;
      }

      //finishWindow
      if (TextUtils.equals("/dynamicView/closeWindow", linkUri.getPath())) {//close window
        finishOrDismiss(boundObj);
        return;
      }

      //删除View
      if (TextUtils.equals("/dynamicView/removeFromSuperview", linkUri.getPath())) {
        removeFromParent(dynamicView);
        return;
      }

      // caocaoScheme must be exactly "true" and closeDynamicWindow exactly "1"; any other value,
      // or a missing one, counts as false.
      String caocaoScheme = linkUri.getQueryParameter("caocaoScheme");
      boolean isCaocaoScheme = false;
      if (TextUtils.equals(caocaoScheme, "true")) {
        isCaocaoScheme = true;
      }

      String closeDynamicWindow = linkUri.getQueryParameter("closeDynamicWindow");

      boolean closeWindow = false;
      if (TextUtils.equals(closeDynamicWindow, "1")) {
        closeWindow = true;
      }

      if (isCaocaoScheme) {

        // With no callback set, the link is dropped and the window stays open even when
        // closeDynamicWindow=1.
        if (callback != null) {
          callback.openUrl(linkUri.toString());

          if (closeWindow) {
            finishOrDismiss(boundObj);
          }
        }

        return;
      }

      try {
        Router.open(linkUri);
      } catch (Exception e) {
        DebugReporter.reportActionFailed(source, oriUrl);
      }
      // Runs even when Router.open failed, so the window still closes after a reported failure.
      if (closeWindow) {
        finishOrDismiss(boundObj);
      }
    } catch (Exception e) {
      e.printStackTrace();
      DebugReporter.reportActionFailed(source, oriUrl);
    }
  }


  private static Uri resolveUri(String oriUrl, JSONObject context) {

    Pattern p = Pattern.compile("\\$\\{(.*?)\\}");

    // 获取要匹配的字符串
    Matcher m = p.matcher(oriUrl);

    while (m.find()) {

      String replaceStr = m.group();
      // 获取${}中的值
      Object value = GXExtJsonKt.getAnyExt(context, m.group().replace("${", "").replace("}", ""));

      if (value != null) {
        oriUrl = oriUrl.replace(replaceStr, value.toString());
      } else {
        //没有值的话，就置空
        oriUrl = oriUrl.replace(replaceStr, "");
      }
    }
    try {
      Uri linkUri = Uri.parse(oriUrl);

      // The query is rebuilt from getQueryParameterNames, so a repeated key keeps only its first
      // value. A value that is exactly "$" is replaced by the whole context as a JSON string.
      Uri.Builder linkBuilder = linkUri.buildUpon().clearQuery();

      Set<String> parameters = linkUri.getQueryParameterNames();

      for (String key : parameters) {
        if (TextUtils.isEmpty(key)) {
          continue;
        }
        String value = linkUri.getQueryParameter(key);

        if (TextUtils.equals(value, "$")) {
          linkBuilder.appendQueryParameter(key, context.toJSONString());
        } else {
          linkBuilder.appendQueryParameter(key, value);
        }
      }
      return linkBuilder.build();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static void removeFromParent(DynamicView view) {

    if (view == null) {
      return;
    }

    try {
      // Removal is posted to the view's queue, and the parent is checked again when it runs, since
      // the view may have been detached by then.
      view.post(new Runnable() {
        @Override
        public void run() {
          if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
          }
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public static void setCallback(DynamicDataSource dataSource) {
    callback = dataSource;
  }

}
