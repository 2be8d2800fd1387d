/*
 * Shows the paged invest history list under the route /business/InvesListVc, relying on
 * BaseListFragment for paging. requestData passes the page number to InvestListPresenter, and the
 * result comes back through showInvestList, which copies the records, next-page flag and current
 * page into a BaseListDTO for onDataLoaded.
 */
package cn.gartania.business.module.company;

import android.os.Bundle;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.InvestList;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;

@Route(path = "/business/InvesListVc")
public class InvestListFragment extends BaseListFragment<InvestListPresenter, InvestList.DataBean> {

    public static InvestListFragment newInstance() {
        Bundle bundle = new Bundle();
        InvestListFragment fragment = new InvestListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(getString(R.string.invest_history));
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Rows use AccountAdapter with the item_pay layout over the base class's dataList.
        return new AccountAdapter(activity, dataList, R.layout.item_pay);
    }

    @Override
    protected void requestData(int pageNo) {
        presenter.loadInvestList(pageNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_list;
    }

    @Override
    protected InvestListPresenter createPresenter() {
        return new InvestListPresenter(this);
    }

    private final String noMoreDataText = CommonUtil.getContext().getString(R.string.no_more_data);

    /**
     * Expects a non-null InvestList; the presenter substitutes an empty one when the response body
     * is null.
     */
    public void showInvestList(InvestList investList) {
        BaseListDTO<InvestList.DataBean> list = new BaseListDTO<>();
        list.setList(investList.getData());
        list.setHasNextPage(investList.isHasNextPage());
        // The page number comes from the response's current page, not from the requested one.
        list.setPageNo(investList.getCurrentPage());
        onDataLoaded(list);
    }

}
