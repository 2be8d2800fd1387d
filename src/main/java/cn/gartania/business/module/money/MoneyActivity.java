package cn.gartania.business.module.money;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.commom.base.BaseActivityPresenter;

/**
 * This activity hosts the wallet fragment. pageType and webUrl are assigned after
 * super.initData(), so they override the base values.
 */
@Route(path = "/business/walletViewVc")
public class MoneyActivity extends FmActivity {
    @Override
    protected void initData() {
        super.initData();
        this.pageType = 3;
        this.webUrl = "/business/walletViewFragment";
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }
}
