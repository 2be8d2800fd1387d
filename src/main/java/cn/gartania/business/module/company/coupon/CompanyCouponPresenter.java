/*
 * Presenter for the available-coupon list. The first page combines two requests: the header amount
 * and the coupon page. Later pages request coupons only. Every request is bound to the screen's
 * visibility with bindUntilHide. Results go back to the fragment through dispatchCoupons,
 * onCouponsLoaded and setAmount, and each path ends with stopRefreshing so the pull-to-refresh
 * state clears.
 */
package cn.gartania.business.module.company.coupon;

import cn.gartania.biz.common.DTO.response.Coupon;
import cn.gartania.biz.common.DTO.response.CouponList;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.UserManager;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

class CompanyCouponPresenter extends BasePresenter2<CompanyCouponFragment> {

  public CompanyCouponPresenter(CompanyCouponFragment companyCouponFragment) {
    super(companyCouponFragment);
  }

  // 获取头部显示的账户金额
  private Observable<BaseEntity<String>> fetchExtraInfo(final String companyNo) {
    // Wraps the callback-style API into an Observable that emits exactly one entity and then
    // completes. On success the code is 0 and the data is filled. On failure the code and message
    // are set and the data is null. Failures are reported in the entity rather than through
    // onError, so zip always receives a value from this side.
    return Observable.create(new Observable.OnSubscribe<BaseEntity<String>>() {
      @Override
      public void call(final Subscriber<? super BaseEntity<String>> subscriber) {
        BusinessApi.getInstance()
                   .fetchUsedCouponAmount(companyNo)
                   .subscribe(new BusinessSubscriber<String>() {
                     @Override
                     protected void onCCSuccess(String data) {
                       BaseEntity<String> entity = new BaseEntity<>();
                       entity.code = 0;
                       entity.data = data;
                       subscriber.onNext(entity);
                       subscriber.onCompleted();
                     }

                     @Override
                     protected void onFailed(int errorCode, String errorMsg) {
                       super.onFailed(errorCode, errorMsg);
                       BaseEntity<String> entity = new BaseEntity<>();
                       entity.code = errorCode;
                       entity.data = null;
                       entity.message = errorMsg;
                       subscriber.onNext(entity);
                       subscriber.onCompleted();
                     }
                   });
      }
    });
  }

  /**
   * Same single-emission wrapper as fetchExtraInfo, but for one page of available coupons. A
   * failure arrives as an entity with a non-zero code, not as an error.
   */
  private Observable<BaseEntity<CouponList>> fetchCouponPage(final String companyNo, final int pageNo, final int pageSize) {
    return Observable.create(new Observable.OnSubscribe<BaseEntity<CouponList>>() {
      @Override
      public void call(final Subscriber<? super BaseEntity<CouponList>> subscriber) {
        BusinessApi.getInstance()
                   .fetchAvailableCoupons(companyNo, pageNo, pageSize)
                   .subscribe(new BusinessSubscriber<CouponList>() {
                     @Override
                     protected void onCCSuccess(CouponList data) {
                       BaseEntity<CouponList> entity = new BaseEntity<>();
                       entity.code = 0;
                       entity.data = data;
                       subscriber.onNext(entity);
                       subscriber.onCompleted();
                     }

                     @Override
                     protected void onFailed(int errorCode, String errorMsg) {
                       super.onFailed(errorCode, errorMsg);
                       BaseEntity<CouponList> entity = new BaseEntity<>();
                       entity.code = errorCode;
                       entity.data = null;
                       entity.message = errorMsg;
                       subscriber.onNext(entity);
                       subscriber.onCompleted();
                     }
                   });
      }
    });
  }

  public void loadPage(final int page) {
    // Page size is fixed at 10 on both paths.
    if (page == fragment.firstPageNo) {
      //第一页加载，额外信息
      Observable.zip(fetchExtraInfo(UserManager.getCompanyNo()), fetchCouponPage(UserManager.getCompanyNo(), page, 10),
              new Func2<BaseEntity<String>, BaseEntity<CouponList>, String>() {
                @Override
                public String call(BaseEntity<String> entity, BaseEntity<CouponList> entity2) {
                  // Only when both requests succeed are the coupons and amount pushed to the
                  // fragment. Otherwise null is returned, nothing is dispatched and the list keeps
                  // what it had.
                  if (entity.code == 0 && entity2.code == 0) {
                    Long amount = 0L;
                    try {
                      // An amount string that cannot be parsed, such as a null or non-numeric
                      // value, is logged and shown as 0.
                      amount = Long.valueOf(entity.data);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                    // Coupons go first because dispatchCoupons creates the header that setAmount
                    // writes into.
                    dispatchCoupons(entity2.data, page);
                    fragment.setAmount(amount);
                    return "";
                  }
                  return null;
                }
              }).compose(bindUntilHide())
              .subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                  // Success and failure signalled by a null value both end here, so refreshing
                  // always stops once the combined stream completes.
                  fragment.stopRefreshing();
                }

                @Override
                public void onError(Throwable e) {
                  fragment.stopRefreshing();
                  fragment.showFooterMessage("网络连接错误,点击重新加载");
                }

                @Override
                public void onNext(String s) {
                  // A null value means at least one of the two requests failed, so the footer
                  // shows the network-error prompt.
                  if (s == null) {
                    fragment.showFooterMessage("网络连接错误,点击重新加载");
                  }
                }
              });
      // The first page is fully handled by the combined request, so the single-request path below
      // must not run too.
      return;
    }

    BusinessApi.getInstance()
               .fetchAvailableCoupons(UserManager.getCompanyNo(), page, 10)
               .compose(bindUntilHide())
               .subscribe(new BusinessSubscriber<CouponList>() {
                 @Override
                 protected void onCCSuccess(CouponList data) {
                   dispatchCoupons(data, page);
                 }

                 @Override
                 protected void onFailed(int errorCode, String errorMsg) {
                   super.onFailed(errorCode, errorMsg);
                   fragment.showFooterMessage("网络连接错误,点击重新加载");
                 }

                 @Override
                 protected void onFinish() {
                   super.onFinish();
                   fragment.stopRefreshing();
                 }
               });
  }

  /**
   * Turns an API page into the list format the fragment expects. A total count of 0 becomes a
   * one-item list holding a placeholder Coupon with dataType 300, which the adapter renders as the
   * empty-state row. In that case hasNextPage is left unset. Otherwise the page items and the
   * next-page flag are copied over.
   */
  private void dispatchCoupons(CouponList data, int pageNo) {
    BaseListDTO<Coupon> listDTO = new BaseListDTO<>();
    listDTO.setPageNo(pageNo);
    if (data.getTotalCount() == 0) {
      ArrayList<Coupon> objects = new ArrayList<>();
      Coupon object = new Coupon();
      object.dataType = 300;
      objects.add(object);
      listDTO.setList(objects);
      fragment.onCouponsLoaded(listDTO);
    } else {
      listDTO.setList(data.getData());
      listDTO.setHasNextPage(data.isHasNextPage());
      fragment.onCouponsLoaded(listDTO);
    }
  }
}
