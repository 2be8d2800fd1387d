/*
 * Shows the user's usable personal coupons as a paged list built on BaseListFragment. requestData
 * goes to PersonCouponPresenter.loadPage, whose results come back through onCouponsLoaded or, on
 * failure, through showFooterMessage with the network error text. A custom footer and a custom
 * error view carry links to unusable coupons and to the coupon rules, routed through onClick. Taps
 * on a row's registered child views reach onClick2, which either starts a personally paid ride or
 * offers to open another app.
 */
package cn.gartania.business.module.money.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.SituationsHolder;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.view.BusinessErrorNoneView;

/**
 * 个人可用卡券List页
 */
@Route(path = "/business/persionEfCouponFragment")
public class PersonCouponFragment extends BaseListFragment<PersonCouponPresenter, PersonCoupon>
        implements BaseAdapter.OnChildClickListener {
    /**
     * Kept so onDestroy can cancel the confirm dialog if it is still open.
     */
    private Dialog noticeDialog;

    public static PersonCouponFragment newInstance() {
        return new PersonCouponFragment();
    }

    @Override
    protected void initArguments(Bundle arguments) {
    }

    private void addNoneView() {
        // Used as the error view's custom content; both its rule link and its unusable-coupons
        // link are handled in onClick.
        View header = LayoutInflater.from(activity)
                .inflate(R.layout.bs_layout_none_view, null, false);
        View footer = header.findViewById(R.id.tv_none_disabl);
        header.findViewById(R.id.tv_person_coupon_ruler).setOnClickListener(this);
        footer.setOnClickListener(this);
        errorView.setCustomView(header);
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        super.initView2(savedInstanceState);

        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad();
            }
        });
        addNoneView();
    }

    /**
     * These are set once in addLoadingFooter and read by showFooterMessage and onClick, so both
     * assume the footer has already been added.
     */
    private TextView couponLoadingText;
    private TextView disabledText;
    private View noticeView;

    @Override
    protected void addLoadingFooter() {
        // The null check means the footer and its three view references are created only once,
        // however often this is called.
        if (this.footerView == null) {
            footerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.bs_item_couponlist_bottom, recyclerView, false);
            couponLoadingText = footerView.findViewById(R.id.tv_coupon_loading);
            disabledText = footerView.findViewById(R.id.tv_disabl);
            noticeView = footerView.findViewById(R.id.rv_person_coupon_notice);
            setClickListeners(couponLoadingText, disabledText, noticeView);
            adapter.setFooterView(footerView);
        }
    }

    /**
     * Has no body, so the base behaviour does not run; showFooterMessage switches which footer
     * views are visible instead.
     */
    @Override
    protected void hideLoadingFooter() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new PersonCouponAdapter(this.activity, this.dataList, R.layout.bs_rv_item_person_no_coupon);
    }

    @Override
    protected void requestData(int page) {
        this.presenter.loadPage(page);
    }

    @Override
    public void onClick2(BaseAdapter.BaseHolder baseHolder, View view, int i) {
        if (view.getId() == R.id.tv_coupon_use) {
            Tracker.trackEvent("J163288");
            // Uses the cached situations when present. With nothing cached, the presenter fetches
            // them, stores them, and navigates only if personal payment is allowed.
            if (SituationsHolder.getSituations() == null) {
                presenter.checkPersonalPayApply();
            } else if (SituationsHolder.getSituations().isCanPersonalPayApply()) {
                navigateToUseCarNow();
            } else {
                ToastHelper.showMessage("贵公司暂未开启个人支付用车，请联系管理员");
            }
        } else {
            // Any other registered child click opens a confirm dialog whose right button launches
            // another app by package name.
            noticeDialog = DialogUtils.showConfirm(activity, activity.getString(R.string.person_cccx_title),
                    null,
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.allow), true, true, false, new DialogUtils.DialogListener() {
                        @Override
                        public boolean onRightClick() {
                            try {
                                // getLaunchIntentForPackage returns null when that package is not
                                // installed, so setFlags throws and the catch opens a download web
                                // page in a browser instead.
                                Intent launchIntent = activity.getPackageManager().
                                        getLaunchIntentForPackage("cn.belvivo.user");
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                activity.startActivity(launchIntent);
                            } catch (Exception e) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse("https://mobile.example/activity/download.html");
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Each id here belongs to a view wired in addNoneView or addLoadingFooter.
        if (id == R.id.tv_disabl || id == R.id.tv_none_disabl) {
            // 不可用卡券
            Router.navigate("/business/PersonNoCouponActivity");
        } else if (id == R.id.rv_person_coupon_notice || id == R.id.tv_person_coupon_ruler) {
            WebLinkHelper.openWebPageWithTitle("offical/basic/coupon", true);
        } else if (id == R.id.tv_coupon_loading) {
            // Only the network error text makes the loading line retry. It must match the literal
            // the presenter passes on failure, so changing either one breaks the retry tap.
            String text = couponLoadingText.getText().toString();
            if (text.equals("网络连接错误,点击重新加载")) {
                retryFooterLoad();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != noticeDialog) {
            noticeDialog.cancel();
        }
    }

    @Override
    protected void initPresenter() {
        // Registers the two child ids whose clicks reach onClick2.
        this.adapter.setChildClickListener(this, R.id.tv_2_cccx, R.id.tv_coupon_use);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_coupon;
    }

    @Override
    public void showFooterMessage(String msg) {
        // msg must be non-null. A network error with an empty list hides the list and shows the
        // error page. The same error during a first-page refresh with rows already loaded restores
        // the previous page number and sets refreshFailed.
        if (msg.equals("网络连接错误,点击重新加载")) {
            if (this.dataList.size() == 0) {
                this.refreshLayout.setVisibility(View.INVISIBLE);
                setVisible(this.errorView);
                this.errorView.setPageError();
            }
            if (this.pageNo == this.firstPageNo && this.dataList.size() > 0) {
                this.pageNo = this.previousPageNo;
                this.refreshFailed = true;
            }
        }
        if (this.footerView == null) {
            return;
        }
        // noDataText shows the unusable-coupons link and the notice in place of the loading line;
        // any other message is shown as text and hides those two views.
        if (this.noDataText.equals(msg)) {
            this.couponLoadingText.setVisibility(View.GONE);
            this.disabledText.setVisibility(View.VISIBLE);
            this.noticeView.setVisibility(View.VISIBLE);
            return;
        }
        this.couponLoadingText.setVisibility(View.VISIBLE);
        this.couponLoadingText.setText(msg);
        this.disabledText.setVisibility(View.GONE);
        this.noticeView.setVisibility(View.GONE);
    }

    public void onCouponsLoaded(BaseListDTO<PersonCoupon> baseListDTO) {
        onDataLoaded(baseListDTO);
    }

    @Override
    protected PersonCouponPresenter createPresenter() {
        return new PersonCouponPresenter(this);
    }

    public void navigateToUseCarNow() {
        // Builds a situation with id 0 and a fixed name and passes it under the SITUATION key to
        // the ride screen route.
        SituationsBean situationsBean = new SituationsBean();
        situationsBean.setName("个人支付用车");
        situationsBean.setId(0);
        Router.build("/business/mapUseCarNow").withSerializable("SITUATION", situationsBean).navigation();
    }
}
