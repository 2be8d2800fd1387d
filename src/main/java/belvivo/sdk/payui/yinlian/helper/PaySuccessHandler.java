/*
 * JavaScript-bridge handler for "nativeFinish". It replies to the page, finishes the activity, and
 * then reports success through YinLianPayUtil.sListener with a result built from the charge flag,
 * the current trade number and the recharge type, before calling YinLianPayUtil.exitPay.
 */
package belvivo.sdk.payui.yinlian.helper;

import android.app.Activity;

import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

public class PaySuccessHandler extends JSBHandler {
  private static final String METHOD_NAME = "nativeFinish";
  private boolean mIsCharge;
  private Activity activity;
  private int mRechargeType;
  public static final int RECHARGE_SELF = 1;
  public static final int RECHARGE_OTHER = 2;

  public PaySuccessHandler(Activity activity, boolean isCharge, int rechargeType) {
    this.activity = activity;
    this.mIsCharge = isCharge;
    this.mRechargeType = rechargeType;
  }

  @Override public String getMethodName() {
    return METHOD_NAME;
  }

  @Override protected void handle(JSBRequestParams params, CallBackFunction function) {
    JSBResponseEntity entity = new JSBResponseEntity();
    function.onCallBack(entity.toJsonString());
    activity.finish();
    // An absent YinLianPayUtil.dto gives an empty trade number rather than a null one.
    String tradeNo = YinLianPayUtil.dto == null ? "" : YinLianPayUtil.dto.tradeNo;
    // Any value other than RECHARGE_OTHER is reported as RECHARGE_SELF; for example, 0 or 3
    // becomes 1.
    int rechargeType = RECHARGE_SELF;
    if (mRechargeType == RECHARGE_OTHER) {
      rechargeType = RECHARGE_OTHER;
    }
    YinLianPayUtil.sListener.onSuccess(YinLianPayUtil.getPayOrChargeResult(mIsCharge, tradeNo, rechargeType));
    YinLianPayUtil.exitPay();
  }
}
