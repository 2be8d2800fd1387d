/*
 * Shows the paged payment list. requestData hands the page number to PayListPresenter, whose
 * results come back through showPayList into the base list handling, and PayListAdapter draws the
 * rows. Opening the page logs a show event and sets the toolbar title.
 */
package cn.gartania.business.module.money;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.AllMoney;
import cn.gartania.biz.common.DTO.response.PayList;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

@Route(path = "/business/walletPayListFragment")
public class PayListFragment extends BaseListFragment<PayListPresenter, AllMoney.PayListBean> {

    public static PayListFragment newInstance() {
        PayListFragment fragment = new PayListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        Tracker.trackShowEvent("J161149", null);
        toolbarTitle.setText(getString(R.string.pay_detail));
    }

    @Override
    protected PayListPresenter createPresenter() {
        return new PayListPresenter(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_list;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps this fragment's dataList, so its last-row check uses the size of this
        // same list.
        return new PayListAdapter(this, dataList, R.layout.item_pay);
    }

    @Override
    protected void requestData(int i) {
        presenter.loadPayList(i);
    }

    public void showPayList(PayList payList) {
        onDataLoaded(payList);
    }
}
