/*
 * Runs the pay screen's server calls for PayFragment: loading the bill, agreeing to or questioning
 * its fees, creating the payment, loading a notice banner and checking order status. Each method
 * starts one BusinessApi or BusinessApi2 request. Its BusinessSubscriber callbacks show or hide
 * the loading dialog, toast errors, record tracking events and call back into the inherited
 * fragment reference. A loadBillDetail failure with code 10123 leads to checkOrderStatus.
 * retryOrderStatus reschedules itself through the shared retryCount until it gets a final status
 * or passes the limit. Both status methods cancel their previous Subscription before starting
 * another, so at most one of each is pending.
 */
package cn.gartania.business.module.pay;

import belvivo.sdk.businessview.BusinessPointsLoadingView;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.OrderStatus;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.R;
import cn.gartania.business.helper.NetworkErrorUtil;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.pay.query.PayFeeUtils;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.TimeTracker;
import cn.gartania.commom.util.ToastHelper;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Extends BasePresenter2 with PayFragment as its view type, so every callback reaches the screen
 * through the inherited fragment field.
 */
class PayPresenter extends BasePresenter2<PayFragment> {

  /**
   * Counts polls made by retryOrderStatus. Its success and failure paths share it, and it is reset
   * to 0 only once the limit is passed.
   */
  private int retryCount;
  /**
   * The pending delayed poll. Each retryOrderStatus call unsubscribes it and then replaces it.
   */
  private Subscription retrySubscription ;
  /**
   * The pending check from checkOrderStatus. It is cancelled before a new one starts.
   */
  private Subscription statusSubscription;


  public PayPresenter(PayFragment payFragment) {
    super(payFragment);
  }

  /**
   * Sends agreement to the bill fees for orderNo under a loading dialog, and success reloads the
   * bill. Failure codes 1700001, 1700003 and 1700004 toast and reload the bill, 1700002 goes to
   * PayFeeUtils.showDialogThenBack, and any other code only toasts.
   */
  public void confirmPay(String orderNo){
    DialogUtils.showLoadingCurrent();
    BusinessApi2.getInstance().agreeBillFee(orderNo)
        .subscribe(new BusinessSubscriber<String>() {
          @Override
          protected void onFailed(int code, String message) {
            super.onFailed(code, message);
            switch (code) {
              case 1700001:
              case 1700003:
              case 1700004:
                ToastHelper.showError(message);
                fragment.reloadBill();
                break;
              case 1700002:
                PayFeeUtils.showDialogThenBack(fragment, message);
                break;
              default:
                ToastHelper.showError(message);
                break;
            }
          }

          @Override
          protected void onFinish() {
            super.onFinish();
            // Pairs with the showLoadingCurrent call made before the request.
            DialogUtils.hideLoadingCurrent();
          }

          @Override
          protected void onCCSuccess(String s) {
            fragment.reloadBill();
          }

        });
  }

  /**
   * Sends a fee question for orderNo with questionFeeInfo. Handling matches confirmPay: codes
   * 1700005 to 1700007 are listed separately but, like the default, only toast.
   */
  public void questionBill(String orderNo, String questionFeeInfo) {
    DialogUtils.showLoadingCurrent();
    BusinessApi2.getInstance().questionBillFee(orderNo, questionFeeInfo)
        .subscribe(new BusinessSubscriber<String>() {
          @Override
          protected void onFailed(int code, String message) {
            super.onFailed(code, message);
            switch (code) {
              case 1700001:
              case 1700003:
              case 1700004:
                ToastHelper.showError(message);
                fragment.reloadBill();
                break;
              case 1700002:
                PayFeeUtils.showDialogThenBack(fragment, message);
                break;
              case 1700005:
              case 1700006:
              case 1700007:
                ToastHelper.showError(message);
                break;
              default:
                ToastHelper.showError(message);
                break;
            }
          }

          @Override
          protected void onFinish() {
            super.onFinish();
            DialogUtils.hideLoadingCurrent();
          }

          @Override
          protected void onCCSuccess(String s) {
            fragment.reloadBill();
          }

        });
  }

  /**
   * 加载账单详情
   */
  public void loadBillDetail(long orderId, BusinessPointsLoadingView loadingView, String orderNo, String domainFlag) {
    {
      // Tracks entry and puts loadingView into its loading state. It then queries the bill with
      // the fixed tag "appOrderBillInfo"; success shows the content and hands the BillDetail to
      // the fragment.
      Tracker.trackEvent("F200145");

      loadingView.startLoading();
      BusinessApi2.getInstance().queryCalculateBill(orderId, orderNo, domainFlag, "appOrderBillInfo")
          .subscribe(new BusinessSubscriber<BillDetail>(true) {
            @Override
            protected void onCCSuccess(BillDetail billDetail) {
              /**
               * 加载订单信息详情成功
               */
              Tracker.trackEvent("F200148");
              loadingView.showContent();
              fragment.showBillDetail(billDetail);
              Tracker.trackEvent("F200149");
            }

            @Override
            protected boolean onBizError(BaseEntity entity) {
              // Reports the business error code as param1, then leaves handling to the base class
              // and returns its result.
              HashMap<String, String> param = new HashMap<>();
              param.put("param1", entity.code + "");
              UXDetector.event("F200233", param);
              return super.onBizError(entity);
            }

            @Override
            protected void onFailed(int code, String message) {
              super.onFailed(code, message);

              // Only codes that NetworkErrorUtil does not treat as retryable are tracked, with
              // both code and message.
              if (!NetworkErrorUtil.isRetryableErrorCode(code)) {
                HashMap<String, String> param = new HashMap<>();
                param.put("param1", code + "");
                param.put("param2", message);  //错误信息
                Tracker.trackEventWithParams("F200146", "", param);
              }

              // The error state is shown for every failure, including 10123.
              loadingView.showError();

              // Code 10123 also asks for the order status, which may open order detail, finish the
              // screen or open the cancel reason.
              if (code == 10123) {
                checkOrderStatus(orderId);
              }
            }

            @Override
            protected void onFinish() {
              super.onFinish();
              // Reports the fragment's timer under fragment.timerKey when the request finishes.
              TimeTracker.reportTimer(fragment.timerKey, "F210016");
            }
          });
    }
  }

  //检查订单状态
  public void checkOrderStatus(long orderNo){
     // Cancels any earlier check so that only the newest response acts on the fragment.
     if (statusSubscription != null) {
       statusSubscription.unsubscribe();
     }
     statusSubscription =BusinessApi.getInstance().fetchOrderStatus(orderNo)
        .compose(bindUntilDestroyView())
         .subscribe(new BusinessSubscriber<OrderStatus>() {
           @Override
           protected void onCCSuccess(OrderStatus data) {
            int status = data.getOrderStatus();
            // Statuses 4, 6 and 7 open order detail. Statuses 13 and 14 finish the screen when
            // whoRevoke is 4 and otherwise open the cancel reason. Any other status does nothing.
            switch (status){
              case 4:
                fragment.jumpToOrderDetail();
                break;
              case 6:
              case 7:
                fragment.jumpToOrderDetail();
                break;
              case 13:
              case 14:
                if(data.getWhoRevoke()==4){
                  fragment.finish();
                }else{
                  fragment.openCancelReason();
                }
                break;
            }
           }
         });
  }


  /**
   * Waits time seconds, then fetches the order status. Statuses 6 and 7 toast success, track and
   * open order detail; 13 and 14 toast success, then finish or open the cancel reason by
   * whoRevoke, as in checkOrderStatus. Any other status, or a failed request, polls again after 2
   * seconds while retryCount is 3 or less. Starting from 0, counts 0, 1, 2 and 3 retry, so there
   * are at most four extra polls. At 4 the count resets, then showPayFailed (status) or
   * dismissLoading (failure) runs.
   */
  public void retryOrderStatus(long orderNo , int time){
     // Cancels a poll still waiting on its timer, so repeated calls never leave two polls pending.
     if (retrySubscription != null) {
       retrySubscription.unsubscribe();
     }
     // Observable.timer emits once after the delay, and flatMap swaps that tick for the status
     // request.
     retrySubscription= Observable.timer(time,TimeUnit.SECONDS)
        .flatMap(new Func1<Long, Observable<BaseEntity<OrderStatus>>>() {
          @Override
          public Observable<BaseEntity<OrderStatus>> call(Long aLong) {
            return BusinessApi.getInstance().fetchOrderStatus(orderNo);
          }
        })
        .compose(bindUntilDestroyView())
        .subscribe(new BusinessSubscriber<OrderStatus>() {
          @Override
          protected void onCCSuccess(OrderStatus data) {
            int status = data.getOrderStatus();
            switch (status){
              case 6:
              case 7:
                ToastHelper.showSuccess(getString2(R.string.pay_success));
                Tracker.trackEvent("F200170");
                fragment.jumpToOrderDetail();
                break;
              case 13:
              case 14:
                ToastHelper.showSuccess(getString2(R.string.pay_success));
                if(data.getWhoRevoke()==4){
                  fragment.finish();
                }else{
                  fragment.openCancelReason();
                }
                break;
              default:
                if(retryCount<=3){
                  retryCount++;
                  retryOrderStatus(orderNo,2);
                }else{
                  retryCount=0;
                  fragment.showPayFailed(data);
                }
                break;
            }

          }

          @Override
          protected void onFailed(int code, String message) {
            super.onFailed(code, message);
            // Tracks every failed poll before deciding whether to retry.
            Tracker.trackEvent("F200171");
            if(retryCount<=3){
              retryCount++;
              retryOrderStatus(orderNo,2);
            }else{
              retryCount=0;
              fragment.dismissLoading();
            }
          }
        });
  }

  /**
   * Loads the pay notice with the fixed arguments "172" and "13" and passes the returned string to
   * showAdView. Failures get only the base handling.
   */
  public void loadPayNotice(){
    BusinessApi2.getInstance().queryBannerList("172", "13")
        .subscribe(new BusinessSubscriber<String>() {
          @Override
          protected void onFailed(int code, String message) {
            super.onFailed(code, message);
          }

          @Override
          protected void onCCSuccess(String data) {
            fragment.showAdView(data);
          }
        });
  }

  /**
   * Creates the payment from the amounts, channel and type chosen on the screen plus the
   * BillDetail. Success calls fragment.onRetry().
   */
  public void createPayOrder(long orderId, long costAmount, int payChannel, final int payType,
                             long payAmount, long walletPayAmount, BillDetail billDetail) {

    // Errors while showing the loading dialog are caught and printed, so they cannot stop the
    // payment request.
    try {
      DialogUtils.showLoadingCurrent();
    } catch (Exception e) {
      e.printStackTrace();
    }
    //支付请求
    Tracker.trackEvent("F200153");
    BusinessApi2.getInstance().payOrder(orderId, costAmount, payChannel, payType, payAmount, walletPayAmount, billDetail)
        .subscribe(new BusinessSubscriber<String>() {
          @Override
          protected boolean onBizError(BaseEntity entity) {
            // Each business error is reported with its code and payType before the code-specific
            // branch.
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", entity.code + "");
            params.put("param2", payType + "");
            UXDetector.event("F200235", params);
            // Code 10 passes entity.data as text to handlePayMessage, 25006 toasts, 100001 reloads
            // and toasts, and 1200009 opens the over-distance dialog. Codes 10, 25006 and 1200009
            // also track F200156. Any other code toasts and sends a second event with the same
            // params.
            switch (entity.code) {
              case 10:
                Tracker.trackEvent("F200156");
                fragment.handlePayMessage(entity.data.toString());
                break;
              case 25006:
                Tracker.trackEvent("F200156");
                ToastHelper.showError(entity.message);
                break;
              case 100001:
                fragment.retryLoad();
                ToastHelper.showError(entity.message);
                break;
              case 1200009:
                Tracker.trackEvent("F200156");
                fragment.showOverDistanceDialog();
                break;
              default:
                ToastHelper.showError(entity.message);
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("param1", entity.code + "");
                params1.put("param2", payType + "");
                UXDetector.event("J46004453", params1);
            }
            // Base handling still runs after every branch, and its result is what this method
            // returns.
            return super.onBizError(entity);
          }

          @Override
          protected void onFailed(int code, String message) {
            super.onFailed(code, message);
            Tracker.trackEvent("F200154");
            // Reports the request failure with param1 "2" and the order id.
            HashMap<String, String> map = new HashMap<>(2);
            map.put("param1", "2");
            map.put("param2", String.valueOf(orderId));
            Tracker.trackEventWithParams("J161138", null, map);
          }

          @Override
          protected void onFinish() {
            super.onFinish();
            DialogUtils.hideLoadingCurrent();
          }

          @Override
          protected void onCCSuccess(String aLong) {
            fragment.onRetry();
          }
        });
  }



}
