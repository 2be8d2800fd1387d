/*
 * Builds one editable row for each other fee in BillDetail and checks the edits before handing
 * them to PayFragment. createContentView inflates the dialog and calls renderFeeItems. Each row
 * keeps the fee key in its name view's tag and the original value, as a string, in its amount
 * view's tag. A text watcher and a focus listener hold each amount to a plain number with at most
 * two decimals and toggle the row's delete icon. On submit, isAmountUnchanged fills totalInputFee
 * and isOverOtherFee then reads it, so they must run in that order.
 */
package cn.gartania.business.module.pay.query;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.R;
import cn.gartania.business.module.pay.PayFragment;
import cn.gartania.commom.util.PriceFormatter;
import cn.gartania.commom.util.ToastHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Bottom dialog for editing the driver's other fees, one row each. On submit, unchanged amounts
 * open a confirm dialog and a total above the original sum shows an error. Anything else is sent
 * as JSON through requestQuestionBill.
 */
public class FeeQueryDialog extends UXBottomDialog implements View.OnClickListener {


  private PayFragment payFragment;
  private BillDetail billDetail; //账单详情
  /**
   * Created the first time it is needed and reused for later submits with unchanged amounts.
   */
  private MiddleConfirmDialog sameFeeDialog;

  private LinearLayout feeListLayout;
  private TextView submitButton;
  private ImageView closeButton;

  /**
   * On any focus change it completes a trailing "." with "00" ("12." becomes "12.00") and moves
   * the cursor to the end. It then shows the row's delete icon only while the field has focus,
   * finding the icon through the field's parent row. Errors are caught and printed.
   */
  private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      try {
        if (v instanceof EditText) {
          String amountText = ((EditText) v).getText().toString();
          amountText = amountText.endsWith(".") ? (amountText + "00") : amountText;
          ((EditText) v).setText(amountText);
          ((EditText) v).setSelection(amountText.length());
        }
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).findViewById(R.id.bs_fee_request_item_delete).setVisibility(
              hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }

    }
  };
  /**
   * Sum of the converted row amounts. isAmountUnchanged writes it and isOverOtherFee reads it.
   */
  private long totalInputFee;


  /**
   * @param billDetail 账单详情
   */
  public FeeQueryDialog(@NonNull Context context, BillDetail billDetail, PayFragment payFragment) {
    super(context);
    this.billDetail = billDetail;
    this.payFragment = payFragment;
    setCancelable(false);
    // The window pans when the keyboard opens instead of resizing.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }


  /**
   * Normalizes each edit of an amount field and keeps the delete icon in step with whether the
   * field is empty.
   */
  private void addAmountWatcher(final EditText editText, final View deleteImg) {
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        // A leading "." gets a zero in front: ".5" becomes "0.5".
        if (content.startsWith(".")) {
          content = "0" + content;
        }

        // Drops one leading zero unless a point follows it: "05" becomes "5", "0.5" stays, and
        // "005" becomes "05".
        if (content.startsWith("0") && content.length() > 1) {
          if (!content.substring(1, 2).equals(".")) {
            content = content.substring(1);
          }
        }

        if (content.contains(".")) {
          int pointIndex = content.indexOf(".");

          // Keeps at most two digits after the first point. "1.234" has its point at index 1 and
          // three decimals, so it is cut to "1.23".
          if (content.length() - 1 - pointIndex > 2) {
            content = content.substring(0, pointIndex + 2 + 1);
          }
        }

        // A doubled point at the end is cut back to just after the first point: "1.." becomes
        // "1.".
        if (content.endsWith("..")) {
          content = content.substring(0, content.indexOf(".") + 1);
        }

        // A second point typed after the decimals is dropped: "1.2." becomes "1.2".
        if (content.endsWith(".") && content.indexOf(".") != content.lastIndexOf(".")) {
          content = content.substring(0, content.lastIndexOf("."));
        }

        // The watcher is removed around setText because setText fires onTextChanged again, which
        // would otherwise recurse. The cursor then goes back to the end.
        editText.removeTextChangedListener(this);
        editText.setText(content);
        editText.setSelection(content.length());
        editText.addTextChangedListener(this);
      }

      @Override
      public void afterTextChanged(Editable s) {

        if (s == null || s.toString().length() < 1) {
          setDeleteVisible(false, deleteImg);

        } else {
          setDeleteVisible(true, deleteImg);
        }
      }
    });
  }

  // 汇总输入金额，并判断是否全部与原始金额相同
  private boolean isAmountUnchanged() {

    // Returns true only if every row's converted text equals the original value stored in its
    // amount tag, and it rebuilds totalInputFee from zero on the way. If a row fails to parse, the
    // exception is caught and printed, and the flag and total cover only the rows read before it.
    boolean unchanged = true;
    try {
      int childCount = feeListLayout.getChildCount();
      totalInputFee = 0;
      for (int i = 0; i < childCount; i++) {
        ViewGroup itemView = (ViewGroup) feeListLayout.getChildAt(i);
        EditText amountView = itemView.findViewById(R.id.bs_fee_request_item_amount);

        String feeString = PayFeeUtils.
            toCentString(amountView.getText().toString());
        Logger.i("QueryEdit","获取当前输入框费用，原值：" + amountView.getText().toString()
            + "  转为分的值：" + feeString);
        totalInputFee += Long.parseLong(feeString);
        if (!feeString.equals((String) amountView.getTag())) {
          unchanged = false;
        }

      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return unchanged;
  }

  /**
   * 生成付款的JSON请求
   */
  private String buildFeeJson() {
    String json = null;
    // Maps each row's fee key, taken from the name view's tag, to its converted amount. If a row
    // fails to parse, the exception is caught and the JSON holds only the earlier rows.
    Map<String, Long> feeMapRequest = new HashMap<>();
    try {
      int childCount = feeListLayout.getChildCount();
      for (int i = 0; i < childCount; i++) {
        ViewGroup child = (ViewGroup) feeListLayout.getChildAt(i);
        EditText amountView = child.findViewById(R.id.bs_fee_request_item_amount);
        TextView nameView = child.findViewById(R.id.bs_fee_request_item_name);

        long value = Long.parseLong(PayFeeUtils.toCentString(amountView.getText().toString()));
        String nameTag = (String) nameView.getTag();
        feeMapRequest.put(nameTag, value);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    json =  JSON.toJSONString(feeMapRequest);
    Logger.i("QueryEdit", "getBillFeeQuestion:" + json);
    return json;
  }

  /**
   * 设置删除按钮 布局
   */
  private void setDeleteVisible(boolean visible, View deleteView) {

    deleteView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * 检测输入金额是否超过其他费用总和
   *
   * @return 是否超过 - true 金额超过 其他费用总和
   */
  private boolean isOverOtherFee() {
    boolean isOver = false;
    // A null fee map means there is nothing to exceed, so the result stays false.
    HashMap<String, Long> driverOtherFeeInfo = billDetail.getDriverOtherFeeInfo();
    if (driverOtherFeeInfo != null) {
      //计算 driverOtherFeeInfo 哈希表，所有额外费用。
      long otherFees = 0;
      for (HashMap.Entry<String, Long> entry : driverOtherFeeInfo.entrySet()) {
        otherFees += entry.getValue();
      }
      // For example, fees of 500 and 300 sum to 800, so inputs totalling 900 give true and onClick
      // shows the error toast instead of submitting.
      isOver = totalInputFee > otherFees;

    }

    return isOver;
  }

  private void showSameFeeDialog() {
    // Shown only while the fragment is attached, because the strings and context come from it.
    if (payFragment != null && !payFragment.isDetached()) {
      String title = payFragment.getString(R.string.bs_fee_request_same_title);
      String cancel = payFragment.getString(R.string.bs_fee_request_same_keep);
      String submit = payFragment.getString(R.string.bs_fee_request_same_change);
      if (sameFeeDialog==null){
        sameFeeDialog = new MiddleConfirmDialog(payFragment.getContext(), title, "", cancel, submit, false,
            new MiddleConfirmDialog.MiddleConfirmCallback() {
              @Override
              public void onLeftClick(String s) {
                Tracker.trackAction("J163318", "");
                // The left (keep) button reopens the question dialog through the fragment, and the
                // right button only dismisses this confirm dialog.
                payFragment.showQuestionDialog(billDetail);
              }

              @Override
              public void onRightClick(String s) {
                Tracker.trackAction("J163319", "");
                sameFeeDialog.dismiss();
              }

              @Override
              public void onCancel() {
              }
            });
      }
      sameFeeDialog.show();
      Tracker.trackAction("J163317", "");
    }

  }

  @Override
  protected View createContentView() {
    // Inflated without a parent. The close and submit buttons reach onClick through ClickProxy
    // wrappers.
    View view = LayoutInflater.from(mContext).inflate(R.layout.bs_dialog_fee_query_info, null);
    this.closeButton = view.findViewById(R.id.bs_fee_request_info_close);
    submitButton = view.findViewById(R.id.bs_fee_request_pay_submit);
    feeListLayout = view.findViewById(R.id.bs_fee_request_info_list);

    closeButton.setOnClickListener(new ClickProxy(this));
    submitButton.setOnClickListener(new ClickProxy(this));
    renderFeeItems();

    return view;
  }

  /**
   * Rebuilds the rows from billDetail's other-fee map, and a null billDetail leaves the list as it
   * is. Clearing the list first means a second call replaces the rows instead of duplicating them.
   */
  public void renderFeeItems() {
    if(billDetail==null){
      return;
    }
    ArrayList<QueryExtFee> queryFeeList = PayFeeUtils.toExtFeeList(billDetail.getDriverOtherFeeInfo());

    //移除全部，然后重新添加
    feeListLayout.removeAllViews();
    int itemIndex = 0;
    int lastIndex = queryFeeList.size() - 1;
    //将费用项加载到布局中，动态生成子布局
    for (QueryExtFee queryFee : queryFeeList) {
      View itemView = LayoutInflater.from(getContext()).inflate(R.layout.bs_fee_request_item, null, false);
      TextView nameView = itemView.findViewById(R.id.bs_fee_request_item_name);
      EditText amountEdit = itemView.findViewById(R.id.bs_fee_request_item_amount);


      // The name text shows the fee's label, while its tag holds the raw fee key used by
      // buildFeeJson. The amount tag holds the original value as a string for isAmountUnchanged.
      nameView.setText(PayFeeUtils.getFeeLabel(queryFee.getFeeName()) + "：");
      nameView.setTag(queryFee.getFeeName());
      amountEdit.setText(PriceFormatter.formatPrice(queryFee.getFeeValue()));
      amountEdit.setTag(String.valueOf(queryFee.getFeeValue()));

      // Only the last row gets IME_ACTION_NONE.
      if (itemIndex == lastIndex) {
        amountEdit.setImeOptions(EditorInfo.IME_ACTION_NONE);
      }

      amountEdit.setOnFocusChangeListener(focusListener);
      addAmountWatcher(amountEdit, itemView.findViewById(R.id.bs_fee_request_item_delete));
      PayFeeUtils.disableLongClick(amountEdit);
      itemView.findViewById(R.id.bs_fee_request_item_delete)
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              amountEdit.setText("");
            }
          });
      feeListLayout.addView(itemView);
      // Rows are inflated with no root, so they have no LayoutParams until addView, where the
      // LinearLayout supplies LinearLayout.LayoutParams. This cast and the 50dp height with 8dp
      // margins must therefore come after addView.
      LinearLayout.LayoutParams params = 
          (LinearLayout.LayoutParams) itemView.getLayoutParams();
      params.height = SizeUtil.dpToPx(50f);
      params.setMargins(0, SizeUtil.dpToPx(8f), 0, SizeUtil.dpToPx(8f));
      itemView.setLayoutParams(params);
      itemIndex++;
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.bs_fee_request_info_close) {
      Tracker.trackAction("J163315", "");
      // Close reopens the question dialog through the fragment with the same BillDetail.
      payFragment.showQuestionDialog(billDetail);

    } else if (id == R.id.bs_fee_request_pay_submit) {
      //1. 判断额外支付费用是不是相同的。
      //2. 请求支付。

      Tracker.trackAction("J163316", "");
      // isAmountUnchanged runs first because it computes totalInputFee for isOverOtherFee.
      // Unchanged amounts take priority over the over-total check.
      if (isAmountUnchanged()) {
        showSameFeeDialog();

      } else if (isOverOtherFee()) {
        ToastHelper.showError(CommonUtil.getContext().getString(R.string.bs_fee_request_out_title));

      } else {
        //开始请求付款
        payFragment.requestQuestionBill(buildFeeJson());
      }

    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    try {
      // Drops the focus listener, unhooks it from each amount field and removes all rows. Errors
      // are caught and printed.
      focusListener = null;
      int childCount = feeListLayout.getChildCount();
      for (int i = 0; i < childCount; i++) {
        ViewGroup parent = (ViewGroup) feeListLayout.getChildAt(i);
        EditText amountView = parent.findViewById(R.id.bs_fee_request_item_amount);
        amountView.setOnFocusChangeListener(null);
      }
      //进行最后清空
      feeListLayout.removeAllViews();

    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public void show() {
    super.show();
    // The show event is tracked after the dialog is shown.
    Tracker.trackShow("J163314","");
  }
}
