/*
 * Hosts one dynamic template view and keeps it in step with the data it is given, choosing between
 * building a new view and rebinding the existing one. loadFromAssets renders a given
 * bizId/templateId directly, while loadByCondition asks DynamicRegistry to resolve them from
 * containerId and a conditionKey; both run renderTemplate on the main thread. renderTemplate
 * either rebinds the existing rootView, skipping the bind when the data digest is unchanged, or
 * builds a new view, binds the data, registers any template JS and wires its lifecycle. The
 * setVisibility override turns visibility changes into appear/disappear notifications for the
 * template. destroy(), run on detach unless selfLifeCycle is set, releases the JS, registry and
 * template resources.
 */
package belvivo.sdk.dynamic;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.dynamic.action.ActionDispatcher;
import belvivo.sdk.dynamic.action.TrackEventReporter;
import belvivo.sdk.dynamic.gaiax.TemplateSourceExtension;
import belvivo.sdk.dynamic.richtext.TextProcessor;
import belvivo.sdk.dynamic.extension.debug.DebugReporter;
import belvivo.sdk.dynamic.js.JSLifecycleHelper;
import belvivo.sdk.dynamic.registry.DynamicRegistry;
import belvivo.sdk.dynamic.util.CheckWhiteManager;
import belvivo.sdk.log.Logger;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXTemplateEngine;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;
import com.alibaba.gaiax.template.GXTemplateInfo;

import java.util.HashMap;

public class DynamicView extends FrameLayout {

  /**
   * The template view built by the engine; null before the first successful render and after
   * destroy(), which makes the next render build a new view.
   */
  private View rootView;
  /** A root view that destroy() gave up; it stays shown until the next template replaces it. */
  private View destroyedRootView;

  private DynamicLoadListener loadListener;
  private JSONObject dynamicData;

  /**
   * Registry key used with hashCode() when querying and releasing templates; comes from the
   * container_id attribute or setContainerId.
   */
  private String containerId;

  private String bizId;
  private String templateId;

  /**
   * When true, every non-cache rebind skips the unchanged-data shortcut and fires an appear
   * notification.
   */
  private boolean reloadShow;

  /**
   * Mode and size from the last onMeasure spec. A template bind reuses them to decide which
   * dimensions are fixed.
   */
  private int widthMeasureMode;
  private int measuredWidth;
  private int heightMeasureMode;
  private int measuredHeight;

  /**
   * The last scheduled render; kept so destroy() can drop it if it is still queued on the handler.
   */
  private Runnable reloadRunnable;
  private JSONObject extendData;

  /**
   * 仅仅加载本地模板
   */
  private boolean onlyLocal;
  /**
   * 数据是否已绑定
   */
  private boolean dataBound;



  private ImageView debugIconView;

  private TextView debugTextView;
  private CheckWhiteManager whiteScreenChecker;


  /**
   * When true, detaching from the window does not call destroy(), so the owner must call it.
   */
  private boolean selfLifeCycle;

  /**
   * JS 交互实例
   */
  private Object jsContext;
  /**
   * Id returned by the JS engine when a template with JS is registered; passed with jsContext to
   * bind and unbind the JS lifecycle.
   */
  private long jsComponentId;

  private Handler handler = new Handler(Looper.getMainLooper());


  public DynamicView(@NonNull Context context) {
    this(context, null);
  }

  public DynamicView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Reads the XML attributes; each boolean flag defaults to false when absent.
   */
  public DynamicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DynamicView);

    containerId = a.getString(R.styleable.DynamicView_container_id);
    reloadShow = a.getBoolean(R.styleable.DynamicView_reload_show, false);
    selfLifeCycle = a.getBoolean(R.styleable.DynamicView_your_self_life_cycle, false);
    onlyLocal = a.getBoolean(R.styleable.DynamicView_only_local, false);
    a.recycle();

  }

  public String getContainerId() {
    return containerId;
  }

  /**
   * debug 模式下展示调试信息在 view 上
   */
  private void showDebugInfo() {
    if (!DynamicSdk.isDebug()) {
      return;
    }

    if (debugIconView == null) {
      setBackgroundResource(R.drawable.dynamic_sdk_bg_debug);
      debugIconView = new ImageView(getContext());
      LayoutParams params = new LayoutParams(SizeUtil.dpToPx(10.0F), SizeUtil.dpToPx(10.0F));
      debugIconView.setImageResource(R.drawable.dynamic_sdk_ic_debug);
      params.gravity = Gravity.TOP | Gravity.RIGHT;
      addView(debugIconView, params);

      debugTextView = new TextView(getContext());
      // Ids longer than 10 characters are cut to their last 5, e.g. "abcdefghijkl" (12 chars)
      // shows as "...hijkl"; shorter or null ids are shown unchanged.
      if (bizId != null && bizId.length() > 10) {
        debugTextView.setText("..." + bizId.substring(bizId.length() - 5, bizId.length()));
      } else {
        debugTextView.setText(bizId);
      }
      params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.TOP | Gravity.RIGHT;
      addView(debugTextView, params);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Detach counts as the end of life unless the owner has taken over the lifecycle.
    if (!selfLifeCycle) {
      destroy();
    }
  }

  /**
   * 需要 selfLifeCycle 时调用
   */
  public void destroy() {
    // The JS engine is told to destroy and unregister the component before the reference is
    // dropped; the view itself stays attached until removeCurrentViews clears it.
    if (rootView != null) {
      Logger.info("DynamicSDK", this + " js unregisterComponent");
      GXJSEngineProxy.Companion.getInstance().onDestroy(rootView);
      GXJSEngineProxy.Companion.getInstance().unregisterComponent(rootView);

      destroyedRootView = rootView;
      rootView = null;
    }

    loadListener = null;
    if (reloadRunnable != null) {
      handler.removeCallbacks(reloadRunnable);
    }
    unbindJsLifecycle();
    // Releases the registry entry keyed by this instance's hashCode and containerId, matching the
    // key used in queryTemplate.
    DynamicRegistry.release(hashCode(), containerId);
    TemplateSourceExtension.removeTemplate(templateId);
    if (whiteScreenChecker != null) {
      whiteScreenChecker.onDestroy();
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // templateId is only set once a template has been built, so layout before any load does
    // nothing.
    if (templateId == null) {
      // 未调用 loadFromAssets 之前
      return;
    }

    if (changed) {
      // A size change after a successful bind re-renders with cache=true, which rebinds without
      // the data-digest shortcut and without listener or appear callbacks. Clearing dataBound
      // afterwards means only one such re-render happens per bind.
      if (dataBound) {
        Logger.debug("DynamicSDK", "onLayout changed");
        renderTemplate(getContext(), bizId, templateId, dynamicData, true);
        dataBound = false;
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Stores the spec of every measure pass so a later bind can pass the exact sizes to the
    // engine.
    widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
    measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
    measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

    if (DynamicSdk.isDebug()) {
      logViewHierarchy(this);
    }

    Logger.debug("DynamicSDK", "onMeasure measureSpecModeWidth EXACTLY is "
        + (widthMeasureMode == MeasureSpec.EXACTLY) + " MeasureSpecModeHeight EXACTLY is " + (heightMeasureMode == MeasureSpec.EXACTLY));
    Logger.debug("DynamicSDK", "onMeasure measureSpecWidth is " + measuredWidth + " measureSpecHeight is " + measuredHeight);
  }

  /**
   * 设置从本地 assets 目录加载模板
   *
   * @param jsContext    用于 js 交互
   * @param bizId        模板 appid
   * @param templateId   模板 id
   * @param dynamicData  数据
   * @param loadListener 加载回调
   */
  public void loadFromAssets(Object jsContext, final String bizId, final String templateId, final JSONObject dynamicData, DynamicLoadListener loadListener) {
    Logger.info("DynamicSDK", "loadDynamicUI assetsDir " + bizId + " templateName " + templateId);
    this.jsContext = jsContext;
    this.loadListener = loadListener;
    // Stored so destroy() can cancel it. On this path onLoadStart fires before every render.
    reloadRunnable = new Runnable() {
      @Override
      public void run() {
        if (loadListener != null) {
          loadListener.onLoadStart();
        }
        renderTemplate(getContext(), bizId, templateId, dynamicData, false);
      }
    };

    // Runs at once on the main thread, otherwise posts to the main-thread handler, since the
    // render touches views.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      reloadRunnable.run();
    } else {
      handler.post(reloadRunnable);
    }
  }

  /**
   * 按 conditionKey 加载模板和数据，无加载回调
   *
   * @param jsContext    用于 js 交互
   * @param conditionKey conditionKey
   * @param dynamicData  数据
   */
  public void loadDynamicData(Object jsContext, String conditionKey, JSONObject dynamicData) {
    loadByCondition(jsContext, conditionKey, dynamicData, null);
  }

  /**
   * 设置加载的模板和数据
   *
   * @param jsContext    用于 js 交互
   * @param conditionKey conditionKey
   * @param dynamicData  数据
   * @param loadListener 加载回调
   */
  public void loadByCondition(Object jsContext, final String conditionKey, final JSONObject dynamicData, final DynamicLoadListener loadListener) {
    Logger.info("DynamicSDK", "loadDynamicUI containerId " + containerId + " conditionKey " + conditionKey + " dynamicData " + dynamicData);
    this.jsContext = jsContext;
    this.loadListener = loadListener;

    // Unlike loadFromAssets, onLoadStart fires once here, before the registry query, not inside
    // the posted render.
    if (loadListener != null) {
      loadListener.onLoadStart();
    }
    DebugReporter.onLoadStart(containerId, conditionKey);
    DynamicRegistry.queryTemplate(hashCode(), containerId, conditionKey, onlyLocal, new DynamicRegistry.RegistryCallback() {
      @Override
      public void onResult(final String containerId, final String bizId, final String templateId) {
        Logger.info("DynamicSDK", "loadDynamicUI containerId " + containerId + " conditionKey " + conditionKey + " bizId " + bizId + " templateId " + templateId);
        // The registry callback may arrive on any thread, so the render is wrapped to be run or
        // posted on the main thread.
        reloadRunnable = new Runnable() {
          @Override
          public void run() {

            // A match without a bizId or templateId counts as a failed load: the view goes GONE
            // and onLoadFail fires.
            if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(templateId)) {
              showFailed();
            } else {
              DebugReporter.onTemplateMatched(containerId, conditionKey, templateId);
              renderTemplate(getContext(), bizId, templateId, dynamicData, false);
            }
          }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
          reloadRunnable.run();
        } else {
          handler.post(reloadRunnable);
        }
      }
    });
  }

  private void bindJsLifecycle() {
    JSLifecycleHelper.bindLifecycle(jsContext, jsComponentId);
  }

  private void unbindJsLifecycle() {
    JSLifecycleHelper.unbindLifecycle(jsContext, jsComponentId);
  }

  private void checkWhiteScreen(String templateId, String bizId) {
    // White-screen checking runs only when the remote config value "white_screen_enable" is 1; the
    // checker is created once and reused for later renders.
    int isCheck =
        RemoteConfigManager.getConfig("dynamic_view").getIntValue("white_screen_enable");
    if (isCheck == 1) {
      if (whiteScreenChecker == null) {
        whiteScreenChecker = new CheckWhiteManager();
      }
      HashMap<String, String> labels = new HashMap<>();
      labels.put("param1", templateId);
      labels.put("param2", bizId);
      labels.put("param3", containerId);
      whiteScreenChecker.checkWhite(rootView, labels);
    }
  }

  /**
   * Stores the data as the current data, replacing null with an empty object, and adds extendData
   * under "DynamicExtend". The returned wrapper routes text through TextProcessor, gestures to
   * ActionDispatcher and manual click/exposure tracks to TrackEventReporter.
   */
  private GXTemplateEngine.GXTemplateData getTemplateData(JSONObject dynamicData) {
    this.dynamicData = dynamicData;
    if (this.dynamicData == null) {
      // DynamicData 必须有值，不能为空。
      this.dynamicData = new JSONObject();
    }

    // DynamicExtend 保留字段。
    if (extendData != null) {
      this.dynamicData.put("DynamicExtend", extendData);
    }

    // Build GXTemplateData。
    GXTemplateEngine.GXTemplateData templateData = new GXTemplateEngine.GXTemplateData(this.dynamicData);

    // Setup DataListener.
    templateData.setDataListener(new GXTemplateEngine.GXIDataListener() {

      @Nullable
      @Override
      public CharSequence onTextProcess(@NonNull GXTemplateEngine.GXTextData textData) {
        return TextProcessor.process(textData);
      }
    });

    // Setup EventListener.
    templateData.setEventListener(new GXTemplateEngine.GXIEventListener() {

      @Override
      public void onGestureEvent(@NonNull GXTemplateEngine.GXGesture gesture) {
        // templateId here is the field read at event time, and dynamicData is this method's
        // argument, which may be null even though the stored copy is not.
        Logger.info("DynamicSDK", "onGestureEvent eventParams : " + gesture.getEventParams());
        // 透传点击事件。
        ActionDispatcher.dispatchAction(templateId, gesture.getEventParams(), dynamicData, jsContext, DynamicView.this);
      }

      @Override
      public void onAnimationEvent(@NonNull GXTemplateEngine.GXAnimation animation) {
      }

      @Override
      public void onScrollEvent(@NonNull GXTemplateEngine.GXScroll scroll) {
      }
    });

    // Setup TrackListener.
    templateData.setTrackListener(new GXTemplateEngine.GXITrackListener() {

      @Override
      public void onManualClickTrackEvent(@NonNull GXTemplateEngine.GXTrack track) {
        Logger.info("DynamicSDK", "onManualClickTrackEvent trackParams : " + track.getTrackParams());
        // 透传点击打点。
        TrackEventReporter.reportPlainEvent(track.getTrackParams());
      }

      @Override
      public void onManualExposureTrackEvent(@NonNull GXTemplateEngine.GXTrack track) {
        Logger.info("DynamicSDK", "onManualExposureTrackEvent trackParams : " + track.getTrackParams());
        // 透传曝光打点。
        TrackEventReporter.reportShowTrack(track.getTrackParams());
      }

      @Override
      public void onTrackEvent(@NonNull GXTemplateEngine.GXTrack track) {
        Logger.info("DynamicSDK", "onTrackEvent trackParams : " + track.getTrackParams());
      }
    });

    return templateData;
  }

  /**
   * If a view exists for the same bizId and templateId the data is rebound into it; otherwise the
   * old views are removed and a new view is created. cache=true marks a re-render after a layout
   * change and suppresses the listener success call and the appear notification.
   */
  private void renderTemplate(Context context, String bizId, String templateId, JSONObject dynamicData, boolean cache) {
    if (rootView != null
        && TextUtils.equals(bizId, this.bizId)
        && TextUtils.equals(templateId, this.templateId)) {
      try {
        // The shortcut applies only when both old and new data exist, reloadShow is off and this
        // is not a layout re-render.
        if (dynamicData != null && this.dynamicData != null && !reloadShow && !cache) {
          // DynamicExtend 保留字段。
          if (extendData != null) {
            // The extension is added to the new data first so both digests cover the same
            // "DynamicExtend" key; getTemplateData already put it into the stored data.
            dynamicData.put("DynamicExtend", extendData);
          }
          String newMD5String =
              MD5Util.getMD5Str(dynamicData.toJSONString().getBytes());
          String oldMD5String =
              MD5Util.getMD5Str(this.dynamicData.toJSONString().getBytes());
          if (TextUtils.equals(newMD5String, oldMD5String)) {

            // 数据相同，不需要重新 bindData。
            setVisibility(VISIBLE);
            if (loadListener != null) {
              loadListener.onLoadSuccess();
            }
            return;
          }
        }
      } catch (Exception e) {
        // A failure while computing the digests is only printed, and the data is then rebound as
        // if it had changed.
        e.printStackTrace();
      }

      // Update DynamicData。
      GXTemplateEngine.GXTemplateData templateData = getTemplateData(dynamicData);

      // Passes a dimension only when its last measure mode was EXACTLY, otherwise null; e.g. width
      // EXACTLY 1080 with height AT_MOST 500 gives (1080f, null).
      GXTemplateEngine.GXMeasureSize size = new GXTemplateEngine.GXMeasureSize(widthMeasureMode == View.MeasureSpec.EXACTLY
          ? Float.valueOf(measuredWidth) : null, heightMeasureMode == View.MeasureSpec.EXACTLY
          ? Float.valueOf(measuredHeight) : null);

      if (DynamicSdk.isDebug()) {
        Logger.debug("DynamicSDK", "dynamicView width : " + size.getWidth() + " height : " + size.getHeight());
      }

      // 绑定数据。
      try {
        GXTemplateEngine.Companion.getInstance().bindData(rootView, templateData, size);
        dataBound = true;
      } catch (Exception e) {
        e.printStackTrace();
        DebugReporter.onError(containerId, templateId, templateId, e);
        DebugReporter.onBindDataError(containerId, bizId, templateId, e);
      }
      // The JS engine is told the view was reused even when the bind threw.
      GXJSEngineProxy.Companion.getInstance().onReuse(rootView);

      // LoadSuccess。
      setVisibility(VISIBLE);
      if (loadListener != null && !cache) {
        loadListener.onLoadSuccess();
      }
      // With reloadShow the appear notification is sent on every fresh rebind, since
      // setVisibility(VISIBLE) fires it only on a visibility change.
      if (reloadShow && !cache) {
        notifyAppear();
      }
    } else {
      removeCurrentViews();
      // Reset so the setVisibility(VISIBLE) at the end of this render sends an appear for the new
      // view even if this view is already VISIBLE.
      lastVisible = false;
      this.bizId = bizId;
      this.templateId = templateId;

      // Build TemplateItem。
      GXTemplateEngine.GXTemplateItem templateItem = new GXTemplateEngine.GXTemplateItem(context, this.bizId, this.templateId);

      // MeasureSpec。
      GXTemplateEngine.GXMeasureSize size = new GXTemplateEngine.GXMeasureSize(widthMeasureMode == View.MeasureSpec.EXACTLY
          ? Float.valueOf(getWidth()) : null, heightMeasureMode == View.MeasureSpec.EXACTLY
          ? Float.valueOf(getHeight()) : null);

      if (DynamicSdk.isDebug()) {
        Logger.debug("DynamicSDK", "dynamicView width : " + size.getWidth() + " height : " + size.getHeight());
      }

      // Update DynamicData。
      GXTemplateEngine.GXTemplateData templateData = getTemplateData(dynamicData);

      // 模板 view 生成。
      try {
        rootView = GXTemplateEngine.Companion.getInstance().createView(templateItem, size, null);
      } catch (Exception e) {
        // A failed build leaves rootView null, which skips binding and JS registration and ends in
        // showFailed().
        rootView = null;
        DebugReporter.onError(containerId, templateId, templateId, e);
        DebugReporter.onCreateViewError(containerId, bizId, templateId, e);
        e.printStackTrace();
      }

      // 绑定数据。
      try {
        if (rootView != null) {
          GXTemplateEngine.Companion.getInstance().bindData(rootView, templateData, size);
          dataBound = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
        DebugReporter.onError(containerId, templateId, templateId, e);
        DebugReporter.onBindDataError(containerId, bizId, templateId, e);
      }

      if (rootView != null) {
        try {
          // The component is registered with the JS engine only when the template carries
          // non-empty JS text.
          GXTemplateInfo gxTemplateInfo = GXTemplateInfo.Companion.createTemplate(templateItem);
          String jsText = gxTemplateInfo.template.getJs();
          if (!TextUtils.isEmpty(jsText)) {
            jsComponentId = GXJSEngineProxy.Companion.getInstance().registerComponent(rootView);
          }
        } catch (Exception e) {
          e.printStackTrace();
          DebugReporter.onError(containerId, templateId, templateId, e);
          DebugReporter.onRegisterJsError(containerId, bizId, templateId, e);
        }
      }

      // LoadFailed OR LoadSuccess
      if (rootView == null) {
        showFailed();
      } else {
        // onLoadSuccess is called before the view is added and shown.
        if (loadListener != null) {
          loadListener.onLoadSuccess();
        }

        // Added at index 0 so it sits beneath the debug icon and label added later.
        addView(rootView, 0);
        bindJsLifecycle();
        GXJSEngineProxy.Companion.getInstance().onReady(rootView);
        // Also fires the first appear notification, since lastVisible was reset above.
        setVisibility(View.VISIBLE);
        showDebugInfo();
        DebugReporter.onRenderSuccess(containerId, templateId, templateId);

        // 白屏检测
        checkWhiteScreen(templateId, bizId);
      }
    }
  }

  private void notifyAppear() {
    if (rootView == null) {
      return;
    }
    GXTemplateEngine.Companion.getInstance().onAppear(rootView);
  }

  private void notifyDisappear() {
    if (rootView == null) {
      return;
    }
    GXTemplateEngine.Companion.getInstance().onDisappear(rootView);
  }

  private boolean lastVisible;

  @Override
  public void setVisibility(int visibility) {
    // The previous visibility is read before the change so the transition can be detected.
    int lastVisibility = getVisibility();
    super.setVisibility(visibility);
    if (rootView == null) {
      // 未调用 loadFromAssets 之前
      return;
    }
    // Becoming VISIBLE sends appear if the view was not visible before, or if it was but the
    // template has not yet been told it appeared. Any other value sends disappear.
    if (visibility == View.VISIBLE) {
      if (lastVisibility != View.VISIBLE) {
        notifyAppear();
      } else {
        if (!lastVisible) {
          notifyAppear();
        }
      }
      lastVisible = true;
    } else if (visibility != View.VISIBLE) {
      notifyDisappear();
      lastVisible = false;
    }
  }

  private void showFailed() {
    // Hides the whole view, which also sends disappear when a root view exists, before the
    // listener hears of the failure.
    setVisibility(GONE);
    if (loadListener != null) {
      loadListener.onLoadFail();
    }
  }

  private void logViewHierarchy(View view) {
    if (view == null) {
      return;
    }
    // Logs this view and walks up through every ancestor that is a View.
    Logger.debug("DynamicSDK", "HierarchyInfo : " + view + " visibility : " + getVisibility() + " width : " + view.getWidth() + " height : " + view.getHeight());
    if (view.getParent() instanceof View) {
      logViewHierarchy((View) view.getParent());
    }
  }

  /**
   * 关闭和隐藏 event route 处理
   */
  public void handleRouteEvent(String route, JSONObject data) {
    // Only these two routes are handled; any other route is ignored.
    if (TextUtils.equals(route, "/dynamicView/closeWindow")) {
      ActionDispatcher.finishOrDismiss(jsContext);
    } else if (TextUtils.equals(route, "/dynamicView/removeFromSuperview")) {
      ActionDispatcher.removeFromParent(this);
    }
  }

  private void removeCurrentViews() {
    if (rootView != null) {
      removeView(rootView);
    }
    // Also clears a view left behind by destroy(), so only the new template remains.
    if (destroyedRootView != null) {
      removeView(destroyedRootView);
      destroyedRootView = null;
    }
    // Only the debug icon is removed here, not the debug label.
    if (debugIconView != null && debugIconView.getParent() != null) {
      removeView(debugIconView);
    }
  }

  public void setContainerId(String containerId) {
    this.containerId = containerId;
  }

  /**
   * The extension is applied at the next bind, not to data already bound.
   */
  public void setExtendData(JSONObject data) {
    this.extendData = data;
  }

  public void setOnlyLocal(boolean local) {
    this.onlyLocal = local;
  }

  public void setReloadShow(boolean reloadShow) {
    this.reloadShow = reloadShow;
  }

  /**
   * A non-cache load calls onLoadStart first and ends in either onLoadSuccess or onLoadFail.
   */
  public interface DynamicLoadListener {

    /**
     * 加载成功
     */
    void onLoadSuccess();

    /**
     * 加载失败
     */
    void onLoadFail();

    /**
     * 开始加载
     */
    void onLoadStart();
  }

}
