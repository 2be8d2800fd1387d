/*
 * Supplies CompanyFragment with role information and decides which coupon page to open.
 * loadRoleInfo stores the fetched role in UserManager before asking the fragment to refresh.
 * loadCoupons shows a loading dialog and asks for one available coupon; if any exist the coupon
 * page opens at once, otherwise the unavailable coupons are queried and the subscriber opens
 * either the coupon page or the coupon explanation. The loading dialog is hidden in onFinish.
 */
package cn.gartania.business.module.company;

import cn.gartania.biz.common.DTO.response.CouponList;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.belvivo.rxretrofit.BaseEntity;

import rx.functions.Func1;

class CompanyPresenter extends BasePresenter2<CompanyFragment> {
    public CompanyPresenter(CompanyFragment fragment) {
        super(fragment);
    }

    public void loadRoleInfo() {
        BusinessApi2.getInstance()
                .getRoleInfo()
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<RoleInfo>() {
                    @Override
                    protected void onCCSuccess(RoleInfo data) {
                        // Stored before refreshCompanyInfo runs, so anything that reads the role
                        // from UserManager during the refresh sees the new value.
                        UserManager.setRoleInfo(data);
                        fragment.refreshCompanyInfo();
                    }
                });
    }

    public void loadCoupons() {
        DialogUtils.showLoadingCurrent();
        // Page 1 with size 1 is enough, because only the total count is read.
        BusinessApi.getInstance()
                .fetchAvailableCoupons(UserManager.getCompanyNo(), 1, 1)
                .flatMap(new Func1<BaseEntity<CouponList>, rx.Observable<BaseEntity<CouponList>>>() {
                    @Override
                    public rx.Observable<BaseEntity<CouponList>> call(BaseEntity<CouponList> couponListBaseEntity) {
                        // A non-zero code shows the server message and no unavailable-coupon
                        // request is made.
                        if (couponListBaseEntity.code != 0) {
                            ToastHelper.showMessage(couponListBaseEntity.message);
                            return null;
                        } else if (couponListBaseEntity.data == null) {
                            return null;
                        } else if (couponListBaseEntity.data.getTotalCount() > 0) {
                            fragment.openCouponPage();
                            return null;
                        } else {
                            return BusinessApi.getInstance().fetchUnavailableCoupons(UserManager.getCompanyNo(), 1, 1);
                        }
                    }
                })
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<CouponList>() {
                    @Override
                    protected void onCCSuccess(CouponList list) {

                        // A null body is ignored, so neither page opens.
                        if (list == null) {
                            return;
                        }
                        // Unavailable coupons also open the coupon page; only when both counts are
                        // 0 is the explanation shown.
                        if (list.getTotalCount() > 0) {
                            fragment.openCouponPage();
                        } else {
                            fragment.openCouponExplain();
                        }
                    }


                    @Override
                    protected void onFailed(int resultCode, String message) {
                        super.onFailed(resultCode, message);
                        ToastHelper.showMessage(message);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Pairs with showLoadingCurrent at the start of loadCoupons.
                        DialogUtils.hideLoadingCurrent();
                    }
                });
    }

}
