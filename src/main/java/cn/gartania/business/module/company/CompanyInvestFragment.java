/*
 * Hosts a two-page pager of online and offline recharge panels under the route
 * /business/enterpriseInvestVc. setListeners finds the tab layout and pager, initView2 builds the
 * InvestAdapter and links the tabs to the pager, and each onResume reloads the recharge options
 * and the company bank account and pushes them into the adapter. Submitting an amount is passed on
 * to InvestPresenter. The view fields are null until setListeners has run, and the adapter is null
 * until initView2 has run.
 */
package cn.gartania.business.module.company;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.DTO.response.CompanyBankAccount;
import cn.gartania.business.DTO.response.RechargeOption;
import cn.gartania.business.R;
import cn.gartania.business.helper.EventTrackUtil;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.home.HomeTabHelper;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.UserManager;

import com.google.android.material.tabs.TabLayout;

@Route(path = "/business/enterpriseInvestVc")
public class CompanyInvestFragment extends BaseFragment<InvestPresenter> {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created in initView2; both load callbacks write into it, so they depend on initView2 having
     * run first.
     */
    private InvestAdapter pagerAdapter;


    @Override
    protected void initArguments(Bundle bundle) {

    }

    public static CompanyInvestFragment newInstance() {
        Bundle bundle = new Bundle();
        CompanyInvestFragment fragment = new CompanyInvestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView2(Bundle bundle) {
        pagerAdapter = new InvestAdapter(CompanyInvestFragment.this);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(activity.getString(R.string.company_invest));
        // Posting runs the tab adjustment later on the main thread's message queue, after the
        // TabLayout has been attached.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                HomeTabHelper.layoutTabs(tabLayout, R.dimen.company_invest);
            }
        });
    }

    @Override
    protected InvestPresenter createPresenter() {
        // Returns the existing presenter when one is set, so the load methods below reuse it for
        // their bindUntilHide transformer instead of building a new presenter on each call.
        if (presenter != null) {
            return presenter;
        }
        return new InvestPresenter(this);
    }

    public void invest(long amount, String channelType, String subChannelType) {
        presenter.submitInvest(amount, channelType, subChannelType);
    }

    public void loadBankAccount() {
        // The bank account for the current company number goes to the offline panel; on failure
        // null is passed on instead.
        BusinessApi2.getInstance().getBankAccount(UserManager.getCompanyNo()).compose(createPresenter().bindUntilHide()).subscribe(new BusinessSubscriber<CompanyBankAccount>() {

            @Override
            protected void onCCSuccess(CompanyBankAccount o) {
                pagerAdapter.setBankAccount(o);
            }

            @Override
            protected void onFailed(int resultCode, String message) {
                super.onFailed(resultCode, message);
                pagerAdapter.setBankAccount(null);
            }
        });
    }

    /**
     * isSelect is forwarded unchanged to the adapter; onResume passes false.
     */
    public void loadRechargeOption(boolean isSelect) {
        BusinessApi2.getInstance().getRechargeOptions().compose(createPresenter().bindUntilHide()).subscribe(new BusinessSubscriber<RechargeOption>() {
            @Override
            protected void onCCSuccess(RechargeOption recharge) {
                pagerAdapter.setRechargeOption(recharge, isSelect);
            }

            @Override
            protected void onFailed(int resultCode, String message) {
                super.onFailed(resultCode, message);
                EventTrackUtil.trackEventIfFailed(resultCode, message, "J47006252");
                // A null option is dropped by InvestAdapter.setRechargeOption, so after a failure
                // the panels keep whatever they last showed.
                pagerAdapter.setRechargeOption(null, isSelect);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideSoftKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning to this screen refreshes the options and
        // the bank account.
        loadRechargeOption(false);
        loadBankAccount();
    }

    @Override
    protected void setListeners() {
        // These lookups fill the fields that initView2 and initData use.
        tabLayout = (TabLayout) findView(R.id.tablayout);
        viewPager = (ViewPager) findView(R.id.viewpage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invest;
    }
}
