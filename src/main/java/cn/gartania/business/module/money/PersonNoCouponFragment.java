/*
 * Lists the user's unusable coupons with the same paging flow as the usable list: loadPage asks
 * PersonNoCouponPresenter for a page, and onDataLoaded passes the result to setListData. It reuses
 * the usable-coupon fragment's screen layout, but with its own adapter and row layout.
 * PersonCouponFragment opens it from its toolbar.
 */
package cn.gartania.business.module.money;

import android.graphics.Color;
import android.os.Bundle;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BasePresenter;

public class PersonNoCouponFragment extends BaseListFragment {
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    public static PersonNoCouponFragment newInstance() {
        return new PersonNoCouponFragment();
    }

    @Override
    protected void loadPage(int index) {
        ((PersonNoCouponPresenter) presenter).requestNoCoupons(index);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new PersonNoCouponAdapter(mContext,listData,R.layout.rv_item_person_no_coupon);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleView.setText(mContext.getString(R.string.can_not_use_coupon));
    }

    @Override
    protected void initAdapterListener() {

    }

    @Override
    protected void initViews(Bundle mBundle) {
        super.initViews(mBundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_coupon;
    }

    @Override
    protected void initData(Bundle mBundle) {

    }

    @Override
    protected void initListView() {
        super.initListView();
        contentLayout.setBackgroundColor(Color.WHITE);
    }

    protected PersonNoCouponPresenter createPresenter() {
        return new PersonNoCouponPresenter(this);
    }

    public void onDataLoaded(BaseListDTO<PersonCoupon> personCoupons) {
        // Unlike the usable-coupon list, no notice header is added before the data.
        setListData(personCoupons);
    }
}
