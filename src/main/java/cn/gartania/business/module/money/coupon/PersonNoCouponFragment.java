/*
 * Shows unusable personal coupons as a paged list. requestData goes to PersonNoCouponPresenter,
 * whose results come back through onCouponsLoaded into the base onDataLoaded.
 */
package cn.gartania.business.module.money.coupon;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;

@Route(path = "/business/PersonNoCouponFragment")
public class PersonNoCouponFragment extends BaseListFragment<PersonNoCouponPresenter, PersonCoupon> {
    @Override
    protected void initView2(Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
    }

    @Override
    protected void addLoadingFooter() {
        super.addLoadingFooter();
        // -1 is the ARGB int 0xFFFFFFFF, which gives the footer an opaque white background.
        this.footerView.setBackgroundColor(-1);
    }

    @Override
    protected void initData() {
        super.initData();
        this.toolbarTitle.setText(this.activity.getString(R.string.can_not_use_coupon));
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Uses the same row layout resource as the usable-coupon list's adapter.
        return new PersonNoCouponAdapter(this.activity, this.dataList, R.layout.bs_rv_item_person_no_coupon);
    }

    @Override
    protected void requestData(int page) {
        this.presenter.loadPage(page);
    }

    public void onCouponsLoaded(BaseListDTO<PersonCoupon> baseListDTO) {
        super.onDataLoaded(baseListDTO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_no_coupon;
    }

    @Override
    protected PersonNoCouponPresenter createPresenter() {
        return new PersonNoCouponPresenter(this);
    }

    @Override
    protected void initArguments(Bundle bundle) {
    }

    /**
     * Left empty, so no child click listener is registered and row children have no tap handling
     * here.
     */
    @Override
    protected void initPresenter() {
    }
}
