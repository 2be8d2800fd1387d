/*
 * Shows the company wallet: balances at the top and the latest investment records in a list, with
 * buttons to invest, to open the invoice page and to see the full history. Every time the fragment
 * is shown it switches to the outer status view and asks AccountPresenter to loadAccount.
 * bindBalanceInfo and bindInvestAmounts fill the top area in two- or three-amount layouts.
 * bindInvestList and updateListState fill the list and restore the top area, and showListError
 * marks a failed load. setListeners looks up the views and initData creates the adapter, so both
 * must run before any of these methods.
 */
package cn.gartania.business.module.company;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.InvestList;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.commom.util.PriceFormatter;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.util.ArrayList;

@Route(path = "/business/enterpriseWalletFragment")
public class AccountFragment extends BaseFragment<AccountPresenter> {

    private TextView tvNameFirst;
    private TextView tvNameSecond;
    private TextView tvMoneyFirst;
    private TextView tvMoneySecond;
    private TextView tvUsableMoney;
    private View investButton;
    private View rightTitleView;
    private RecyclerView recyclerView;

    private ArrayList<InvestList.DataBean> dataList;
    private AccountAdapter accountAdapter;
    private View headerView;
    private View bottomView;

    private View topView;
    private BusinessErrorNoneView errorNoneView;
    private TextView tvNameThird;
    private TextView tvMoneyThird;
    private BusinessErrorNoneView errorOutView;

    @Override
    protected void initArguments(Bundle arguments) {

    }

    public static AccountFragment newInstance() {

        Bundle args = new Bundle();

        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }


    @Override
    protected void initView2(Bundle savedInstanceState) {
        setClickListeners(investButton, rightTitleView);
        // Retrying puts the page back into the loading state before reloading the account.
        errorOutView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View v) {
                showErrorState();
                presenter.loadAccount();
            }
        });
    }

    /**
     * Hides the top area (INVISIBLE keeps its space) and shows the outer status view with page
     * status 4. It is used before each account load, and updateListState undoes it.
     */
    private void showErrorState() {
        topView.setVisibility(View.INVISIBLE);
        errorOutView.setVisibility(View.VISIBLE);
        errorOutView.setPageStatus(4);
    }

    @Override
    protected void onShown() {
        super.onShown();
        showErrorState();
        presenter.loadAccount();
    }

    @Override
    protected void initData() {
        // The adapter keeps this same list instance, so bindInvestList refills it in place and
        // notifies rather than replacing it.
        dataList = new ArrayList<>();
        accountAdapter = new AccountAdapter(activity, dataList, R.layout.item_pay);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(accountAdapter);

        toolbarTitle.setText(getString(R.string.company_account));
        ((ImageView) findView(R.id.iv_back)).setImageResource(R.drawable.back_button);
        toolbarTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
        findView(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(activity, R.color.car_green));
    }


    /**
     * An empty list shows the inner status view with page status 1 instead of the list. In both
     * cases the top area returns and the outer status view is hidden, ending the state set by
     * showErrorState.
     */
    public void updateListState() {
        if (dataList.size() == 0) {
            setGone(recyclerView);
            setVisible(errorNoneView);
            errorNoneView.setPageStatus(1);
        } else {
            setVisible(recyclerView);
            setGone(errorNoneView);
        }
        topView.setVisibility(View.VISIBLE);
        errorOutView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected AccountPresenter createPresenter() {

        this.isInitialized = true;
        return new AccountPresenter(this);
    }

    public void bindInvestList(InvestList investList) {
        // The header is inflated and attached on the first bind only; later binds just replace the
        // rows.
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.item_pay_head, recyclerView, false);
            TextView tvHead = headerView.findViewById(R.id.tv_head);
            tvHead.setText(activity.getString(R.string.invest_history));
            accountAdapter.setHeaderView(headerView);
        }
        recyclerView.scrollToPosition(0);

        dataList.clear();
        // Expects investList.getData() to be non-null, since addAll is called on it directly.
        dataList.addAll(investList.getData());
        accountAdapter.notifyDataSetChanged();

        // The "look more" footer is added the first time a page reports more data and then stays
        // attached for later binds.
        if (investList.isHasNextPage() && bottomView == null) {
            bottomView = LayoutInflater.from(getContext()).inflate(R.layout.item_pay_bottom, recyclerView, false);
            TextView tvLoading = bottomView.findViewById(R.id.tv_loading);
            // Clicks on the footer reach this fragment's onClick, which opens InvestListFragment.
            tvLoading.setOnClickListener(this);
            tvLoading.setText(getString(R.string.look_more
            ));
            tvLoading.setBackgroundColor(Color.WHITE);
            accountAdapter.setFooterView(bottomView);
        }
    }

    /**
     * Two-amount layout: the usable balance plus the limit and frozen amounts. The third name and
     * value are hidden, so a later bindInvestAmounts has to make them visible again.
     */
    public void bindBalanceInfo(long balance, long settleAccounts, long balanceReal) {
        tvUsableMoney.setText(PriceFormatter.formatPrice(balance));
        tvNameFirst.setText(activity.getString(R.string.amount_limit));
        tvNameSecond.setText(activity.getString(R.string.amount_frezze));
        tvMoneyFirst.setText(PriceFormatter.formatPrice(settleAccounts));
        tvMoneySecond.setText(PriceFormatter.formatPrice(balanceReal));
        tvMoneyThird.setVisibility(View.GONE);
        tvNameThird.setVisibility(View.GONE);
    }

    /**
     * Three-amount layout: own, given and frozen amounts. It also reveals the invest button and
     * the invoice title, which bindBalanceInfo does not touch.
     */
    public void bindInvestAmounts(long balance, long personAmount, long companyAmount, long balanceReal) {
        investButton.setVisibility(View.VISIBLE);
        rightTitleView.setVisibility(View.VISIBLE);
        tvUsableMoney.setText(PriceFormatter.formatPrice(balance));
        tvMoneyFirst.setText(PriceFormatter.formatPrice(personAmount));
        tvNameFirst.setText(activity.getString(R.string.amount_self));
        tvNameThird.setText(activity.getString(R.string.amount_frezze));
        tvNameSecond.setText(activity.getString(R.string.amount_give));
        tvMoneySecond.setText(PriceFormatter.formatPrice(companyAmount));
        tvMoneyThird.setText(PriceFormatter.formatPrice(balanceReal));
        tvMoneyThird.setVisibility(View.VISIBLE);
        tvNameThird.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Invest first loads the invoice configuration for the user's company through the
        // presenter; openCompanyInvest is the separate entry that pushes the invest page.
        if (v.getId() == R.id.tv_to_invest) {
            Tracker.trackEvent("J163172");
            presenter.loadInvoiceConfig(UserManager.getCompanyNo());
        } else if (v.getId() == R.id.tv_loading) {
            pushFragment(InvestListFragment.newInstance());
        } else if (v.getId() == R.id.tv_right_title) { // 发票
            WebLinkHelper.openWebPageWithTitle("offical/invoice/company", true);
        }
    }

    /**
     * Hides the list and turns the outer status view into an error, whose click handler retries
     * the load.
     */
    public void showListError() {
        recyclerView.setVisibility(View.GONE);
        errorOutView.setPageError();
    }

    public void openCompanyInvest() {
        pushFragment(CompanyInvestFragment.newInstance());
    }

    /**
     * Every view field is looked up here, and the other methods use these fields, so they stay
     * null until this has run.
     */
    @Override
    protected void setListeners() {
        topView = findView(R.id.rv_account_top);
        tvNameFirst = (TextView) findView(R.id.tv_name_first);
        tvNameSecond = (TextView) findView(R.id.tv_name_second);
        tvNameThird = (TextView) findView(R.id.tv_name_third);
        tvMoneyFirst = (TextView) findView(R.id.tv_money_first);
        tvMoneySecond = (TextView) findView(R.id.tv_money_second);
        tvMoneyThird = (TextView) findView(R.id.tv_money_third);
        tvUsableMoney = (TextView) findView(R.id.tv_can_use_money);
        investButton = findView(R.id.tv_to_invest);
        rightTitleView = findView(R.id.tv_right_title);
        errorNoneView = (BusinessErrorNoneView) findView(R.id.business_error);
        errorOutView = (BusinessErrorNoneView) findView(R.id.business_error_out);
        recyclerView = (RecyclerView) findView(R.id.recycle_list);
    }


}
