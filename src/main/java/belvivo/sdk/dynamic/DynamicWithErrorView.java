/*
 * Wraps a DynamicView with a loading/error view and the ability to retry a load. Each load records
 * its arguments and whether it used template ids or a condition key, so onRetry can replay the
 * same call. The DynamicView listener callbacks are passed on to an optional outside callback and
 * also show the loading spinner, hide it on success or show the error state and send a UXDetector
 * event on failure.
 */
package belvivo.sdk.dynamic;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.businessview.BusinessPointsLoadingView;
import belvivo.sdk.businessview.RetryListener;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class DynamicWithErrorView extends FrameLayout implements RetryListener {

  private DynamicView dynamicView;
  /**
   * Optional outer listener; set it before a load, since each load's callbacks read it at call
   * time.
   */
  private DynamicView.DynamicLoadListener loadCallback;
  private BusinessPointsLoadingView loadingView;

  private Object jsContext;
  private String bizId;
  private String templateId;
  private JSONObject dynamicData;
  private String conditionKey;

  /**
   * Loading view size in dp from attributes or setters; applied only when the next load starts.
   */
  private int loadingHeight;
  private int loadingWidth;
  /**
   * True after loadWithData, false after loadWithCondition; selects which call onRetry repeats.
   */
  private boolean useDataMode;

  private String containerId;
  private boolean reloadShow;

  /**
   * This constructor reads no attributes, so containerId stays unset and reloadShow is false.
   */
  public DynamicWithErrorView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public DynamicWithErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DynamicWithErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DynamicWithErrorView);
    containerId = a.getString(R.styleable.DynamicWithErrorView_dy_container_id);
    loadingHeight = a.getInteger(R.styleable.DynamicWithErrorView_loading_height, 0);
    loadingWidth = a.getInteger(R.styleable.DynamicWithErrorView_loading_width, 0);
    reloadShow = a.getBoolean(R.styleable.DynamicWithErrorView_dy_reload_show, false);
    a.recycle();
    initView(context);
  }

  /**
   * The inflated layout must contain both the dynamic view and the loading view, since both are
   * used without null checks.
   */
  void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.dynamic_layout_with_error_view, this, true);
    dynamicView = this.findViewById(R.id.dynamic_view);
    loadingView = this.findViewById(R.id.dynamic_view_point_loading_view);
    // The attribute container id is passed on only when set, leaving any id the inner view got
    // from its own attributes.
    if (!TextUtils.isEmpty(containerId)) {
      dynamicView.setContainerId(containerId);
    }
    dynamicView.setReloadShow(reloadShow);
    loadingView.setRetryListener(this);
  }

  public void setExtendData(JSONObject data) {
    dynamicView.setExtendData(data);
  }

  /**
   * Goes straight to the inner view; the containerId field read at construction is not updated.
   */
  public void setContainerId(String containerId) {
    dynamicView.setContainerId(containerId);
  }

  public void setDynamicLoadCallback(DynamicView.DynamicLoadListener loadCallback) {
    this.loadCallback = loadCallback;
  }

  public String getContainerId() {
    return dynamicView.getContainerId();
  }

  public DynamicView getDynamicView() {
    return dynamicView;
  }

  public void loadWithData(Object jsContext, String bizId, String templateId, JSONObject dynamicData) {
    applyLoadingSize();
    this.jsContext = jsContext;
    this.bizId = bizId;
    this.templateId = templateId;
    this.dynamicData = dynamicData;
    useDataMode = true;
    // On this path the inner view calls onLoadStart before each render, so the spinner shows again
    // on each retry.
    dynamicView.loadFromAssets(jsContext, bizId, templateId, dynamicData, new DynamicView.DynamicLoadListener() {
      @Override
      public void onLoadSuccess() {
        if (loadCallback != null) {
          loadCallback.onLoadSuccess();
        }
        loadingView.setVisibility(GONE);
        loadingView.stopRefresh();
      }

      @Override
      public void onLoadFail() {
        if (loadCallback != null) {
          loadCallback.onLoadFail();
        }
        loadingView.setVisibility(VISIBLE);
        loadingView.showError();
        try {
          HashMap<String, String> labels = new HashMap<>();
          labels.put("param1", dynamicView.getContainerId());
          // conditionKey here is the field from the last loadWithCondition call, or null if there
          // was none.
          labels.put("param2", conditionKey);
          // The event is wrapped so a failure in reporting cannot escape the load callback.
          UXDetector.event("F1003724", labels);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onLoadStart() {
        if (loadCallback != null) {
          loadCallback.onLoadStart();
        }
        loadingView.setVisibility(VISIBLE);
        loadingView.startLoading();
      }
    });
  }

  public void loadWithCondition(Object jsContext, String conditionKey, JSONObject dynamicData) {
    applyLoadingSize();
    useDataMode = false;
    this.jsContext = jsContext;
    this.conditionKey = conditionKey;
    this.dynamicData = dynamicData;
    // Here onLoadStart fires once before the registry query, then success or failure follows from
    // the matched template.
    dynamicView.loadByCondition(jsContext, conditionKey, dynamicData, new DynamicView.DynamicLoadListener() {
      @Override
      public void onLoadSuccess() {
        if (loadCallback != null) {
          loadCallback.onLoadSuccess();
        }
        loadingView.setVisibility(GONE);
        loadingView.stopRefresh();
      }

      @Override
      public void onLoadFail() {
        if (loadCallback != null) {
          loadCallback.onLoadFail();
        }
        loadingView.setVisibility(VISIBLE);
        loadingView.showError();
        try {
          HashMap<String, String> labels = new HashMap<>();
          labels.put("param1", dynamicView.getContainerId());
          labels.put("param2", conditionKey);
          UXDetector.event("F1003724", labels);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onLoadStart() {
        if (loadCallback != null) {
          loadCallback.onLoadStart();
        }
        loadingView.setVisibility(VISIBLE);
        loadingView.startLoading();
      }
    });
  }

  /**
   * Replays the last load with its stored arguments, which also re-applies the loading view size.
   */
  @Override
  public void onRetry() {
    if (useDataMode) {
      loadWithData(jsContext, bizId, templateId, dynamicData);
    } else {
      loadWithCondition(jsContext, conditionKey, dynamicData);
    }
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Forwarded so the inner view sends appear or disappear notifications to its template.
    dynamicView.setVisibility(visibility);
  }

  private void applyLoadingSize() {
    ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
    // The height is always replaced, so a loadingHeight of 0 gives a zero height; the width
    // changes only when loadingWidth is non-zero, e.g. 48 sets dpToPx(48).
    lp.height = SizeUtil.dpToPx(loadingHeight);
    if (loadingWidth != 0) {
      lp.width = SizeUtil.dpToPx(loadingWidth);
    }
    loadingView.setLayoutParams(lp);
  }

  public int getLoadingHeight() {
    return loadingHeight;
  }

  public void setLoadingHeight(int loadingHeight) {
    this.loadingHeight = loadingHeight;
  }

  public int getLoadingWidth() {
    return loadingWidth;
  }

  public void setLoadingWidth(int loadingWidth) {
    this.loadingWidth = loadingWidth;
  }
}
