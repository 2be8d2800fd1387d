/*
 * Opens the payment list by setting its page type and the route path of the fragment to host,
 * which matches the route on PayListFragment. It has no presenter.
 */
package cn.gartania.business.module.money;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.commom.base.BaseActivityPresenter;

@Route(path = "/business/walletPayLisVc")
public class PayListActivity extends FmActivity {

    @Override
    protected void initData() {
        super.initData();
        this.pageType = 3;
        this.webUrl = "/business/walletPayListFragment";
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }
}
