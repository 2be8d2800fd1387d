/*
 * Shows a good/bad rating dialog in which the RatingPicker reports a choice through
 * onRatingChanged, which then swaps the tag set, prompt and input hint and resets the input. Tag
 * selections and text edits call updateSubmitState, which uses submitView's selected flag as its
 * enabled state. onClick then sends the type, the selected tag ids and texts, the typed content
 * and the blacklist choice to OnEvaluateSubmitListener. A global layout listener on hopeView
 * detects the soft keyboard and enlarges the remark area while it is up, and hint views mark when
 * the tag area can scroll. createView must have run before showWithType, because it builds
 * bottomHelper and tagAdapter.
 */
package cn.gartania.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.Tracker;

import cn.gartania.business.R;
import cn.gartania.business.view.BusinessLimitScrollView;
import cn.gartania.business.view.EmojiFilterWatcher;
import cn.gartania.business.view.FlowLayout;
import cn.gartania.business.view.FlowTagHelper;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.ViewUtils2;
import cn.gartania.commom.util.WindowUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class EvaluationDialog extends BaseDialog
        implements RatingPicker.OnRatingChangeListener, View.OnClickListener {

  /**
   * Passed to DialogUtils.showConfirm for the blacklist confirmation, instead of this dialog's own
   * context.
   */
  private Activity activity;

  /**
   * Stores the tag options and the labels for the two rating buttons. The labels are read in
   * setupTexts during createView, and the options are read in onRatingChanged.
   */
  public EvaluationDialog(
          Activity activity,
          LinkedHashMap<String, CharSequence> badOptions,
          LinkedHashMap<String, CharSequence> goodOptions,
          String goodTags,
          String badTags) {
    super(activity);
    this.activity = activity;
    this.badOptions = badOptions;
    this.goodOptions = goodOptions;
    this.goodText = goodTags;
    this.badText = badTags;
  }

  private LinkedHashMap<String, CharSequence> badOptions;
  private LinkedHashMap<String, CharSequence> goodOptions;
  private String goodText;
  private String badText;

  /** 差评标签 */
  private FlowLayout badFlowLayout;
  /** 提交按钮 */
  private View submitView;
  /** 期望提示文案 */
  private TextView hopeView;
  /** 好评差评选择区域 */
  private View bottomInfoView;
  /** 可向下滚动提示 */
  private View scrollBottomView;
  /** 可向上滚动提示 */
  private View scrollTopView;
  /** 好评差评选择器 */
  private RatingPicker bottomHelper;
  /** 评价标签适配器 */
  private FlowTagHelper tagAdapter;
  /** 评价文字输入框 */
  private EditText badEditText;
  /** 加入黑名单 */
  private View selectView;
  /** 加入黑名单 */
  private View blackView;
  /** 是否为差评 */
  private boolean isBad;
  /** 监听 */
  private OnEvaluateSubmitListener listener;
  /** 加入黑名单提示语 */
  private Dialog blackDialog;

  private BusinessLimitScrollView scrollView;

  private TextView countView;

  private View remarkLine;

  private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
          new ViewTreeObserver.OnGlobalLayoutListener() {
            // Holds the last visible-frame height handled. Layout passes that leave it unchanged,
            // including those caused by this listener's own padding and size changes, do nothing.
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
              Rect r = new Rect();
              if (hopeView == null) {
                return;
              }
              hopeView.getWindowVisibleDisplayFrame(r);

              if (r.height() == lastHeight) {
                return;
              }
              lastHeight = r.height();
              // 剩余高度<屏幕的3/4，视为出现软键盘
              if (r.height() < DeviceUtil.getHeight() * 3 / 4) {
                // The bottom padding is the remark area's current height minus 25dp, read before
                // the 80dp height set below takes effect.
                hopeView.setPadding(0, 0, 0, remarkLine.getHeight() - ViewUtils2.dp2px(25f));
                ViewUtils2.showViews(countView);
                badEditText.setPadding(
                        badEditText.getPaddingLeft(),
                        badEditText.getPaddingTop(),
                        badEditText.getPaddingRight(),
                        ViewUtils2.dp2px(21f));
                ViewGroup.LayoutParams lp = remarkLine.getLayoutParams();
                // While the keyboard is up, the remark area is 80dp tall, the count is visible and
                // the input has 21dp of bottom padding.
                lp.height = ViewUtils2.dp2px(80f);
                remarkLine.setLayoutParams(lp);
              } else {
                // When the keyboard goes away, the area shrinks back only if the input is empty,
                // so typed text keeps the 80dp layout.
                adjustInputHeight();
                hopeView.setPadding(0, 0, 0, 0);
              }
            }
          };

  /**
   * A bad rating needs at least one selected tag, and typed text alone does not enable submit. A
   * good rating can always be submitted.
   */
  private void updateSubmitState() {
    if (isBad) {
      if (TextUtils.isEmpty(tagAdapter.getSelectedTags())) {
        submitView.setSelected(false);
      } else {
        submitView.setSelected(true);
      }
    } else {
      submitView.setSelected(true);
    }
  }

  /**
   * An unchecked cast to whatever type the assignment expects; an id bound to another view type
   * fails with ClassCastException at the call site.
   */
  @SuppressWarnings("unchecked")
  private <T extends View> T findView(int id) {
    return (T) findViewById(id);
  }

  private void bindViews() {
    badFlowLayout = findView(R.id.ev_bad_flowlayout);
    badEditText = findView(R.id.business_eva_bad_et);
    submitView = findView(R.id.tv_to_evaluate);
    hopeView = findView(R.id.tv_you_hope);
    bottomInfoView = findView(R.id.ll_bottom_info);
    scrollBottomView = findView(R.id.child_scroll_view_bottom);
    scrollTopView = findView(R.id.child_scroll_view_top);
    scrollView = findView(R.id.child_scroll_view);
    countView = findView(R.id.eva_tv_count);
    selectView = findView(R.id.img_select);
    blackView = findView(R.id.ll_add_black);
    remarkLine = findView(R.id.business_eva_line_remark);
  }

  private void setupTexts() {
    TextView tvRight = findView(R.id.tv_not_bad);
    tvRight.setText(goodText);
    TextView tvBad = findView(R.id.tv_bad);
    tvBad.setText(badText);
  }

  private void setupListeners() {
    hopeView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    bottomHelper = new RatingPicker(bottomInfoView);
    bottomHelper.setListener(this);
    submitView.setOnClickListener(this);
    selectView.setOnClickListener(this);
    // Starts with no tags; onRatingChanged fills it with the good or bad set.
    tagAdapter = new FlowTagHelper(getContext(), new LinkedHashMap<>(), R.layout.item_evaluate);
    badFlowLayout.setAdapter(tagAdapter);
    tagAdapter.setOnTagSelectedListener(
            new FlowTagHelper.OnTagSelectedListener() {
              @Override
              public void onSelectionChanged(boolean isVisible, String res, String tags) {
                updateSubmitState();
              }
            });
    scrollView.setOnScrollChangeListener(
            new NestedScrollView.OnScrollChangeListener() {
              @Override
              public void onScrollChange(
                      NestedScrollView v,
                      int scrollX,
                      int scrollY,
                      int oldScrollX,
                      int oldScrollY) {

                // Direction 1 checks for more content below and -1 for more above. Each hint is
                // set INVISIBLE rather than GONE, so it keeps its space and the layout does not
                // shift.
                if (scrollView.canScrollVertically(1)) {
                  scrollBottomView.setVisibility(View.VISIBLE);
                } else {
                  scrollBottomView.setVisibility(View.INVISIBLE);
                }

                if (scrollView.canScrollVertically(-1)) {
                  scrollTopView.setVisibility(View.VISIBLE);
                } else {
                  scrollTopView.setVisibility(View.INVISIBLE);
                }
              }
            });
    findView(R.id.iv_rate_close).setOnClickListener(this);
    badEditText.addTextChangedListener(new EmojiFilterWatcher(badEditText));
    badEditText.addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {}

              @Override
              public void afterTextChanged(Editable s) {
                String str = badEditText.getText().toString();
                if (TextUtils.isEmpty(str)) {
                  // The count shows the input's character count against 100, for example "37/100".
                  countView.setText("0/100");
                  updateSubmitState();
                } else {
                  updateSubmitState();
                  countView.setText(str.length() + "/100");
                }
              }
            });
  }

  /**
   * Collapses the remark area to 40dp, hides the count and removes the input's bottom padding, but
   * only when the input is empty.
   */
  private void adjustInputHeight() {
    if (remarkLine == null) {
      return;
    }
    if (TextUtils.isEmpty(ViewUtils2.getTextSafely(badEditText))) {
      ViewGroup.LayoutParams lp = remarkLine.getLayoutParams();
      lp.height = ViewUtils2.dp2px(40f);
      remarkLine.setLayoutParams(lp);
      ViewUtils2.hideViews(countView);
      badEditText.setPadding(
              badEditText.getPaddingLeft(),
              badEditText.getPaddingTop(),
              badEditText.getPaddingRight(),
              ViewUtils2.dp2px(0f));
      remarkLine.requestLayout();
    }
  }

  private void showToast(String text) {
    ToastHelper.showMessage(text);
  }

  @Override
  public void onRatingChanged(boolean isBad) {
    // Each switch resets the form: the tags are emptied and refilled with the new set and the text
    // is cleared. Submit then starts enabled for good and disabled for bad until a tag is picked.
    this.isBad = isBad;
    blackView.setVisibility(isBad ? View.VISIBLE : View.GONE);
    HashMap<String, String> param1 = new HashMap<>();
    param1.put("param1", isBad ? "2" : "1");
    // The tracking parameter is "2" for a bad rating and "1" for a good one.
    Tracker.trackEventWithParams("J163210", null, param1);
    badEditText.clearFocus();
    hideKeyboard();
    tagAdapter.setItems(new LinkedHashMap<>());
    // Posted so the check runs after the new tags are laid out. It only ever shows the bottom hint
    // and leaves hiding it to the scroll listener.
    scrollView.post(
            new Runnable() {
              @Override
              public void run() {
                if (scrollView.canScrollVertically(1)) {
                  scrollBottomView.setVisibility(View.VISIBLE);
                }
              }
            });
    findView(R.id.ll_bad_bottom_info).setVisibility(View.VISIBLE);
    // Clearing the text fires the count watcher, whose updateSubmitState result is then replaced
    // by the setSelected call on the next line.
    badEditText.setText("");
    submitView.setSelected(!isBad);
    if (isBad) {
      hopeView.setText(getContext().getString(R.string.business_hope_bad));
      tagAdapter.setItems(badOptions);
      badEditText.setHint(getContext().getString(R.string.business_driver_bad));
    } else {
      tagAdapter.setItems(goodOptions);
      hopeView.setText(getContext().getString(R.string.business_hope_good));
      badEditText.setHint(getContext().getString(R.string.business_driver_good));
    }
  }

  @Override
  protected void createView() {
    bindViews();
    setupTexts();
    setupListeners();
  }

  @Override
  public void dismiss() {
    // Also dismisses any open blacklist confirmation, so it is not left showing after this dialog
    // closes.
    super.dismiss();
    Tracker.trackEvent("J163211");
    if (blackDialog != null) {
      blackDialog.dismiss();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_evaluation;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Removing before adding keeps the listener registered only once, because setupListeners
    // already added it during createView.
    if (hopeView != null) {
      hopeView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
      hopeView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_rate_close) {
      cancel();
    } else if (v.getId() == R.id.tv_to_evaluate) {
      if (submitView.isSelected()) {
        Tracker.trackEvent("J163212");
        if (listener != null) {
          // The blacklist toggle counts only for a bad rating, so a toggle left selected before
          // switching to good sends false.
          boolean black = selectView.isSelected() && isBad;
          // Sends type 2 for bad and 1 for good. The dialog stays open after onSubmit, because
          // nothing here dismisses it.
          listener.onSubmit(
                  isBad ? 2 : 1,
                  tagAdapter.getSelectedTags(),
                  tagAdapter.getSelectedTexts(),
                  badEditText.getText().toString(),
                  black);
        }
      } else {
        showToast(CommonUtil.getContext().getString(R.string.please_choice_tips_or_input));
      }
    } else if (selectView == v) {
      HashMap<String, String> param1 = new HashMap<>();
      // Turning the toggle off happens at once. Turning it on goes through the confirmation
      // dialog, and the toggle is selected only in onRightClick.
      if (selectView.isSelected()) {
        param1.put("param1", "2");
        selectView.setSelected(false);
      } else {
        param1.put("param1", "1");
        // Any earlier confirmation is cancelled first, so only one is open at a time.
        if (blackDialog != null) {
          blackDialog.cancel();
        }
        blackDialog =
                DialogUtils.showConfirm(
                        activity,
                        getContext().getString(R.string.bs_move_driver_black),
                        null,
                        getContext().getString(R.string.bs_not_add_black),
                        getContext().getString(R.string.bs_add_black_confirm),
                        false,
                        false,
                        false,
                        new DialogUtils.DialogListener() {
                          @Override
                          public boolean onRightClick() {
                            selectView.setSelected(true);
                            Tracker.trackEvent("J163305");
                            return true;
                          }
                        });
      }
      // Logged when the toggle is tapped, whatever the user then chooses: "1" when a confirmation
      // opens and "2" when the toggle is turned off.
      Tracker.trackEventWithParams("J163304", null, param1);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (hopeView != null) {
      hopeView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    WindowUtils.requestWindowLayout(hasFocus, getWindow());
  }

  public void hideKeyboard() {
    InputMethodManager imm =
            (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    View v = getCurrentFocus();
    // Does nothing when no view has focus or the focused view has no window token.
    if (v != null
            && v.getWindowToken() != null
            && imm != null) {
      imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Only replaces the fields. The tag sets take effect at the next onRatingChanged, and the labels
   * only when setupTexts runs.
   */
  public void setOptions(
          LinkedHashMap<String, CharSequence> badOptions,
          LinkedHashMap<String, CharSequence> goodOptions,
          String goodTags,
          String badTags) {
    this.badOptions = badOptions;
    this.goodOptions = goodOptions;
    this.goodText = goodTags;
    this.badText = badTags;
  }

  public void setSubmitListener(OnEvaluateSubmitListener listener) {
    this.listener = listener;
  }

  /**
   * A null type shows the dialog with nothing preselected. Otherwise it logs the preset and calls
   * performSelect, which needs the bottomHelper built in createView.
   */
  public void showWithType(Boolean type) {
    super.show();
    Tracker.trackEvent("J163209");
    if (type != null) {
      HashMap<String, String> param1 = new HashMap<>();
      param1.put("param1", type ? "1" : "2");
      Tracker.trackEventWithParams("J163216", null, param1);
      bottomHelper.performSelect(type);
    }
  }

  public interface OnEvaluateSubmitListener {
    /**
     * resIds and resValues are what FlowTagHelper reports for the selected tags, and content may
     * be an empty string.
     */
    void onSubmit(
            int type, String resIds, String resValues, String content, boolean addToBlackList);
  }

}
