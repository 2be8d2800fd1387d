/*
 * Submits the chosen cancel reason and add-black flag. For codes "3" and "4" it then asks for
 * recall order info and may offer a new order in NewOrderDialog, while other codes finish the
 * fragment after a successful submit. Loading is shown at submit; for recall codes it stays up
 * through the submit's onFinish and is hidden by the recall request's onFinish, so both requests
 * share one loading period. Any recall answer that fails a check, a recall error, or the user's
 * dialog choice finishes the fragment. Both requests are bound with bindUntilDestroyView.
 */
package cn.gartania.business.module.cancelreason;

import android.content.Intent;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.business.DTO.response.OrderBaseVo;
import cn.gartania.business.DTO.response.ReCallOrderInfoVo;
import cn.gartania.business.dialog.NewOrderDialog;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.confirm.ConfirmActivity;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;

class CancelReasonPresenter extends BasePresenter2<CancelReasonFragment> {
  /**
   * Held so a repeat call to showRecallDialog cancels the previous dialog and the listener can
   * dismiss it.
   */
  private NewOrderDialog dialog;

  public CancelReasonPresenter(CancelReasonFragment fragment) {
    super(fragment);
  }

  /**
   * 判断是否需要请求召回接口
   * @param reasonCode 取消原因代码
   * @return 原因代码为 3（联系不到司机）或 4（司机太远）时返回 true
   */
  private boolean needsRecall(String reasonCode) {
    return "3".equals(reasonCode) || "4".equals(reasonCode);
  }


  /**
   * 获取召回订单信息
   * @param orderNo 取消的订单号
   */
  private void fetchRecallInfo(String orderNo) {
    BusinessApi2.getInstance()
            .getReCallOrderInfo(orderNo)
            .compose(bindUntilDestroyView())
            .subscribe(new BusinessSubscriber<ReCallOrderInfoVo>() {

              @Override
              protected void onCCSuccess(ReCallOrderInfoVo data) {
                // A null answer means nothing can be offered, so the page simply closes.
                if (data == null) {
                  fragment.finish();
                  return;
                }

                OrderBaseVo orderBaseVo = data.orderDetailVo.orderBaseVo;

                int situationId = orderBaseVo.situationId;

                CustomerRuleBean upmsBean = data.upmsCustomerRuleDto;
                // A missing customer rule is tolerated only for situationId 0.
                if (upmsBean == null && situationId != 0) {
                  fragment.finish();
                  return;
                }
                // Situation 0 also needs personalPaySwitch to be on.
                if (situationId == 0 && !data.companySwitchVo.personalPaySwitch) {
                  fragment.finish();
                  return;
                }

                // Only orderType 1 continues. Any other type finishes the fragment.
                if (1 != orderBaseVo.orderType) {
                  fragment.finish();
                  return;
                }

                // Allowed situations are 0, 1, 2, 4, 5 and 6. For example, situationId 3 or 7
                // finishes the fragment.
                boolean ssRecall = situationId == 0
                        || situationId == 1
                        || situationId == 2
                        || situationId == 4
                        || situationId == 5
                        || situationId == 6;

                if (!ssRecall) {
                  fragment.finish();
                  return;
                }


                if (upmsBean != null) {
                  String orderTypes = upmsBean.getOrderTypes();
                  // contains is a substring check, so "12" or "10" passes, while "3,4" finishes
                  // the fragment.
                  if (!orderTypes.contains("1") && !orderTypes.contains("2")) {
                    fragment.finish();
                    return;
                  }
                }

                showRecallDialog(data);

              }

              @Override
              protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // A failed recall lookup also closes the page rather than leaving it open.
                fragment.finish();
              }

              @Override
              protected void onFinish() {
                super.onFinish();
                // Hides the loading that submitCancelReason left up for recall codes.
                DialogUtils.hideLoading(fragment.activity);
              }
            });
  }

  /**
   * 显示召回弹窗
   */
  private void showRecallDialog(ReCallOrderInfoVo info) {
    // Cancels any dialog still held before a new one replaces the field.
    if (dialog != null) {
      dialog.cancel();
    }
    Tracker.trackEvent("J163290");
    dialog = new NewOrderDialog(fragment.activity, info);
    dialog.setListener(
            new NewOrderDialog.OnNewOrderActionListener() {
              @Override
              public void onConfirm() {
                Tracker.trackEvent("J163291");
                dialog.dismiss();
                // The call parameters and the extra data from the recall info are handed to
                // ConfirmActivity as intent extras.
                Intent intent = new Intent(fragment.activity, ConfirmActivity.class);
                intent.putExtra("CALL_PARMS", info.getCallBean());
                intent.putExtra("other", info.getOtherDTO());
                fragment.finish();
                fragment.activity.startActivity(intent);
              }

              @Override
              public void cancel() {
                dialog.dismiss();
                fragment.finish();
              }
            });
    dialog.show();
  }

  /**
   * 提交取消原因接口
   * @param orderNo 订单编号
   * @param reasonCode 原因代码
   */
  public void submitCancelReason(String orderNo, String reasonCode, String reasonText,boolean addBlack) {
    // For recall codes this loading is hidden by fetchRecallInfo, not by this request.
    DialogUtils.showLoading(fragment.activity);
    BusinessApi2.getInstance().updateCancelReasonAndBlackDriver(orderNo, reasonCode, reasonText,addBlack)
            .compose(bindUntilDestroyView())
            .subscribe(
                    new BusinessSubscriber<String>(true) {
                      @Override
                      protected void onFailed(int errCode, String errMsg) {
                        // Hides loading here because onFinish skips hiding for recall codes, and a
                        // failed submit never reaches fetchRecallInfo; the page stays open.
                        super.onFailed(errCode, errMsg);
                        DialogUtils.hideLoading(fragment.activity);
                      }

                      @Override
                      protected void onFinish() {
                        super.onFinish();
                        // For codes "3" and "4" the loading is left up for fetchRecallInfo to
                        // hide.
                        if (!needsRecall(reasonCode)) {
                          DialogUtils.hideLoading(fragment.activity);
                        }
                      }

                      @Override
                      protected void onCCSuccess(String data) {
                        // Success with code "3" or "4" moves on to the recall lookup; any other
                        // code closes the page.
                        if (needsRecall(reasonCode)) {
                          fetchRecallInfo(orderNo);
                        } else {
                          fragment.finish();
                        }
                      }
                    });
  }
}
